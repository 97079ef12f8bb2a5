package com.privenex.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * ScrollView of the chart data sheet that keeps the selected cell in sight.
 */
public class ScrollView2 extends ScrollView {

	public ScrollView2(Context context) {
		super(context);
	}

	public ScrollView2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollView2(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	/**
	 * Scrolls this view, and any scrolling parent between it and the cell, so the cell is shown.
	 */
	public void setSelectedView(View view) {
		if (view == null)
			return;
		// The rect is in the cell's own coordinates, so it starts at 0,0 and covers the whole
		// cell.
		Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());
		// false lets each parent scroll smoothly instead of jumping.
		view.requestRectangleOnScreen(rect, false);
	}
}
