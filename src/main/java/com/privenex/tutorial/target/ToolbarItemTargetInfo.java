/*
 * Points the tutorial at a toolbar action item identified by its menu id. The item view is looked
 * up again on every getPoint and getRect call, so the result follows the toolbar's current layout,
 * and its position comes from ViewTargetInfo. If no matching view is found, null is passed to
 * ViewTargetInfo.
 */
package com.privenex.tutorial.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.View;

public class ToolbarItemTargetInfo extends TargetInfo {

    private final Toolbar mToolbar;
    private final int mMenuId;

    public ToolbarItemTargetInfo(Toolbar toolbar, int menuId) {
        mToolbar = toolbar;
        mMenuId = menuId;
    }

    @Override
    public Point getPoint() {
        return new ViewTargetInfo(findToolbarMenuItemView(mMenuId)).getPoint();
    }

    @Override
    public Rect getRect() {
        return new ViewTargetInfo(findToolbarMenuItemView(mMenuId)).getRect();
    }

    /**
     * Looks only at direct children of ActionMenuViews that are themselves direct children of the
     * toolbar and returns the first view whose id matches. It returns null when no such child has
     * that id.
     */
    private View findToolbarMenuItemView(int menuId) {
        int count = mToolbar.getChildCount();
        for (int i = 0; i < count; i++) {
            View childView = mToolbar.getChildAt(i);

            if (childView instanceof ActionMenuView) {
                int childCount = ((ActionMenuView) childView).getChildCount();
                for (int j = 0; j < childCount; j++) {
                    View innerChildView = ((ActionMenuView) childView).getChildAt(j);
                    if (innerChildView.getId() == menuId) {
                        return innerChildView;
                    }
                }
            }
        }
        return null;
    }
}
