package com.prilaria.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * List that shows a UiTreeListAdapter's tree: the adapter itself indents the rows and expands or
 * collapses the branches.
 */
public class UiTreeListView extends ListView {

	/**
	 * Adds no behaviour of its own to ListView; all tree logic lives in the adapter.
	 */
	public UiTreeListView(Context context) {
		super(context);
	}

	public UiTreeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UiTreeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
