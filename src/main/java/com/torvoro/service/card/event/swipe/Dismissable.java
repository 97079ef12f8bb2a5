package com.torvoro.service.card.event.swipe;

import android.widget.Adapter;

/**
 * Decides which rows of a card list may be swiped away, and in which directions.
 */
public interface Dismissable {
    boolean isDismissable(int position);

    void setAdapter(Adapter adapter);

    /**
     * One direction rule for the whole list, not one per row.
     */
    SwipeDirection getSwipeDirectionAllowed();
}
