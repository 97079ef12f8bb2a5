/*
 * Base for swipe-dismiss rules: every position counts as dismissable and the adapter is kept for
 * subclasses, which must choose the allowed swipe direction.
 */
package com.torvoro.service.card.event.swipe;

import android.widget.Adapter;

/**
 * Base dismissable manager
 */
public abstract class AbstractDismissableManager implements Dismissable {
    protected Adapter mAdapter;

    @Override
    public boolean isDismissable(int position) {
        return true;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public abstract SwipeDirection getSwipeDirectionAllowed();
}
