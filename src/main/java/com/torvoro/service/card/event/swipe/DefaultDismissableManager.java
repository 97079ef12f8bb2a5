/*
 * Dismiss rule that allows swiping any card away in both directions.
 */
package com.torvoro.service.card.event.swipe;

/**
 * Default dismissable manager
 */
public class DefaultDismissableManager extends AbstractDismissableManager {

    @Override
    public SwipeDirection getSwipeDirectionAllowed() {
        return SwipeDirection.BOTH;
    }
}
