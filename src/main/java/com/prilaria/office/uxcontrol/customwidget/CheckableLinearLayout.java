package com.prilaria.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The ribbon's checkable LinearLayout under the name the panels and their layouts use.
 */
public class CheckableLinearLayout extends com.privenex.akaribbon.rule.ui.CheckableLinearLayout {

	/**
	 * Only passes the three standard view constructors on, so the class can be inflated from
	 * layouts.
	 */
	public CheckableLinearLayout(Context context) {
		super(context);
	}

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
