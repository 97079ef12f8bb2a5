package com.prilaria.office.uxcontrol.customwidget.recyclerview.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;

public class RecyclerViewAdapterUtils {

	/**
	 * Adapter position of the row that holds v, or RecyclerView.NO_POSITION.
	 */
	public static int getViewHolderPosition(View v) {
		View child = v;
		ViewParent parent = v.getParent();
		// Climbs until the parent is the RecyclerView, so child ends as the row's item view.
		while (parent instanceof View && !(parent instanceof RecyclerView)) {
			child = (View) parent;
			parent = parent.getParent();
		}
		// A view outside any RecyclerView, or not attached, has no position.
		if (!(parent instanceof RecyclerView))
			return RecyclerView.NO_POSITION;
		return ((RecyclerView) parent).getChildAdapterPosition(child);
	}
}
