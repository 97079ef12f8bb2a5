/*
 * Points the tutorial at a built-in toolbar view chosen by a type code; TYPE_OVERFLOW, which picks
 * the overflow menu button, is the only code handled. The view is found once, in the constructor,
 * so the toolbar's menu must already have its children in place at that moment, or construction
 * throws NullPointerException. Any other type code also throws, because findTargetView then finds
 * nothing. getPoint and getRect pass the cached view to ViewTargetInfo.
 */
package com.privenex.tutorial.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ToolbarViewTargetInfo extends TargetInfo {

    private final Toolbar mToolbar;
    private final int mType;
    /**
     * Set once at construction and never looked up again, so it keeps pointing at the same view
     * even if the toolbar later rebuilds its menu.
     */
    private View mTarget;

    /**
     * The only type code handled by the switches below.
     */
    public static final int TYPE_OVERFLOW = 3;

    public ToolbarViewTargetInfo(Toolbar toolbar, int type) {
        mToolbar = toolbar;
        mType = type;
        mTarget = findTargetView();
    }

    @Override
    public Point getPoint() {
        Point point;

        switch (mType) {
            case TYPE_OVERFLOW:
                point = new ViewTargetInfo(mTarget).getPoint();
                break;

            default:
                point = new Point(0, 0);
                break;

        }
        return point;
    }

    @Override
    public Rect getRect() {
        Rect rect;

        switch (mType) {
            case TYPE_OVERFLOW:
                rect = new ViewTargetInfo(mTarget).getRect();
                break;

            default:
                rect = new Rect(0, 0, 0, 0);
                break;
        }
        return rect;
    }

    private View findTargetView() {
        View target = null;
        switch (mType) {
            case TYPE_OVERFLOW:
                target = findToolbarOverflowView();
                break;

            default:
                break;
        }

        // Throwing here means an unhandled type or a missing button fails as soon as the object is
        // built rather than when its position is read.
        if (target == null)
            throw new NullPointerException("Can't find from Toolbar view");

        return target;
    }

    /**
     * Matches the button by the simple name of its class rather than by a type check and returns
     * the first match, or null when none of the ActionMenuView children has that name.
     */
    private View findToolbarOverflowView() {
        int count = mToolbar.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = mToolbar.getChildAt(i);

            if (childView instanceof ActionMenuView) {
                int childCount = ((ActionMenuView) childView).getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View innerChildView = ((ActionMenuView) childView).getChildAt(j);
                    if (innerChildView.getClass().getSimpleName().equals("OverflowMenuButton")) {
                        return innerChildView;
                    }
                }
            }
        }
        return null;
    }
}
