/*
 * Keeps at most one header view at child index 0 of a LinearLayout and offers child operations
 * that skip it. setHeaderView replaces any previous header, and the count, removal and visibility
 * helpers act only on the other children. The last visibility applied through
 * setVisibilityWithoutHeader is remembered for getChildVisibility.
 */
package com.torvoro.service.component;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class HeaderLinearLayout extends LinearLayout {
    /**
     * Child index at which setHeaderView inserts the header, placing it before every other child.
     */
    private static final int HEADER_ITEM = 0;
    private static final int LIST_ITEM = 1;

    private View mHeaderView = null;
    /**
     * Last value passed to setVisibilityWithoutHeader; VISIBLE until that is first called.
     */
    private int mChildVisibility = View.VISIBLE;

    public HeaderLinearLayout(Context context) {
        super(context);
    }

    public HeaderLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HeaderLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * A null header throws; an existing header is removed before the new one is inserted at index
     * 0, so only one header is present at a time.
     */
    public void setHeaderView(View headerView) {

        if(headerView == null)
        {
            throw new NullPointerException("Add header fail, view is NULL");
        }

        if (mHeaderView != null) {
            removeView(mHeaderView);
        }

        mHeaderView = headerView;
        addView(headerView, HEADER_ITEM);

        invalidate();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public boolean isExistHeader() {
        if( getHeaderView() != null ){
            return true;
        }

        return false;
    }

    /**
     * A header plus five rows gives 5; with no header all children count.
     */
    public int getChildCountWithoutHeader() {
        int count = getChildCount();
        if(mHeaderView != null)
            count -= 1;

        return count;
    }

    public void removeAllViewsWithoutHeader(){

        int count = getChildCount();

        for(int i = 0; i < count; ++i) {
            View view = getChildAt(i);
            // After a removal the following children shift down one place, so i is stepped back to
            // look at the same position again.
            if(view != null && !view.equals(mHeaderView)) {
                removeView(view);
                --i;
            }
        }
    }

    /**
     * Removes only the first non-header child and reports whether one was removed; with no
     * children or only the header it returns false.
     */
    public boolean removeViewsWithoutHeader() {
        int count = getChildCount();

        boolean bRet = false;
        for(int i = 0; i < count; ++i) {
            View view = getChildAt(i);
            if(view != null && !view.equals(mHeaderView)) {
                removeView(view);
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    /**
     * Each pass removes one non-header child; passes beyond the number of such children remove
     * nothing.
     */
    public void removeViewsWithoutHeader(int itemCount) {
        for(int i = 0; i < itemCount; ++i) {
            removeViewsWithoutHeader();
        }
    }

    /**
     * The value is stored even when there are no children, and the header's visibility is left
     * unchanged.
     */
    public void setVisibilityWithoutHeader(int visibility) {
        mChildVisibility = visibility;

        int count = getChildCount();

        for(int i = 0; i < count; ++i) {
            View view = getChildAt(i);
            if(view != null && !view.equals(mHeaderView)) {
                view.setVisibility(visibility);
            }
        }
    }

    public int getChildVisibility(){
        return mChildVisibility;
    }

}
