/*
 * A GridView in which clicks on positions 1 and 2 are reported as handled but do nothing else.
 * They never reach the item-click listener, and they play no click sound and send no accessibility
 * event. Any other position follows the usual path: click sound, a clicked accessibility event for
 * the view, then the listener callback.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.GridView;

/**
 * GridView Impl
 */
public class InsertTableGridView extends GridView {

    public InsertTableGridView(Context context) {
        super(context);
    }

    public InsertTableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsertTableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public InsertTableGridView(Context context, AttributeSet attrs, int defStyleAttr,
                               int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        boolean handled = false;
        // Positions 1 and 2 are consumed without notifying the listener
        if (position == 1 || position == 2) {
            handled = true;
            return handled;
        }
        // With no listener set, the method returns false and nothing else happens, so the click
        // counts as unhandled.
        OnItemClickListener listener = getOnItemClickListener();
        if (listener != null) {
            playSoundEffect(SoundEffectConstants.CLICK);
            // The view may be null, so the accessibility event is sent only when a view is
            // present. The listener still gets called.
            if (view != null) {
                view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
            }
            listener.onItemClick(this, view, position, id);
            handled = true;
        }
        return handled;
    }

}
