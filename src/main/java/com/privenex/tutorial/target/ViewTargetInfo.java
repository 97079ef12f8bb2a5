package com.privenex.tutorial.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

/**
 * Target that is an existing view; its place is read from the window on every call. A null view
 * gives (0,0) and an empty rect.
 */
public class ViewTargetInfo extends TargetInfo {

    private final View mView;

    public ViewTargetInfo(View view) {
        mView = view;
    }

    @Override
    public Point getPoint() {
        // The centre follows the rect: a view at x=20 that is 100 wide gives a centre x of 70.
        Rect rect = getRect();
        return new Point(rect.centerX(), rect.centerY());
    }

    @Override
    public Rect getRect() {
        if (mView == null)
            return new Rect(0, 0, 0, 0);

        int[] location = new int[2];
        mView.getLocationInWindow(location);
        // Before layout the width and height are 0, so the rect is empty at the view's location.
        return new Rect(location[0], location[1], location[0] + mView.getWidth(), location[1] + mView.getHeight());
    }
}
