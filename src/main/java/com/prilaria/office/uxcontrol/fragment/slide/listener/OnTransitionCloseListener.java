/*
 * Callback that receives the position of a transition being closed.
 */
package com.prilaria.office.uxcontrol.fragment.slide.listener;

public interface OnTransitionCloseListener {
    void onTransitionClose(int transitionPosition);
}
