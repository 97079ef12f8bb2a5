// Stand-in for com.daimajia.swipe.implments.SwipeItemRecyclerMangerImpl of the AndroidSwipeLayout library: keeps at most one row open across recycling.
package com.daimajia.swipe.implments;

import android.view.View;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.HashSet;
import java.util.Set;

public class SwipeItemRecyclerMangerImpl {
    private final RecyclerSwipeAdapter<?> mAdapter;
    private final Set<SwipeLayout> mShownLayouts = new HashSet<>();
    private int mOpenPosition = -1;

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        mAdapter = adapter;
    }

    /** Ties the row's swipe layout to the position and shows the position's open state. */
    public void bindView(View view, int position) {
        int resId = mAdapter.getSwipeLayoutResourceId(position);
        SwipeLayout swipeLayout = view.findViewById(resId);
        if (swipeLayout == null)
            return;

        PositionListener listener = (PositionListener) swipeLayout.getTag(resId);
        if (listener == null) {
            listener = new PositionListener();
            swipeLayout.addSwipeListener(listener);
            swipeLayout.setTag(resId, listener);
            mShownLayouts.add(swipeLayout);
        }
        listener.position = position;

        if (position == mOpenPosition)
            swipeLayout.open(false);
        else
            swipeLayout.close(false);
    }

    public void closeAllItems() {
        mOpenPosition = -1;
        for (SwipeLayout layout : mShownLayouts)
            layout.close(true);
    }

    private class PositionListener implements SwipeLayout.SwipeListener {
        int position;

        /** Opening one row closes the others. */
        @Override
        public void onOpen(SwipeLayout layout) {
            mOpenPosition = position;
            for (SwipeLayout other : mShownLayouts) {
                if (other != layout)
                    other.close(true);
            }
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (mOpenPosition == position)
                mOpenPosition = -1;
        }
    }
}
