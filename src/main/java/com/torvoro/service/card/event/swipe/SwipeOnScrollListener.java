/*
 * Pauses swipe-to-dismiss while the user drags the list, so a vertical scroll is not read as a
 * swipe on a card.
 */
package com.torvoro.service.card.event.swipe;

import android.widget.AbsListView;

public class SwipeOnScrollListener implements AbsListView.OnScrollListener {
    private SwipeDismissListViewTouchListener mTouchListener;

    public void setTouchListener(SwipeDismissListViewTouchListener touchListener) {
        mTouchListener = touchListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mTouchListener != null) {
            // Disabled only during a finger-driven scroll; idle and fling states turn the touch
            // listener back on.
            mTouchListener.setEnabled(scrollState != AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
