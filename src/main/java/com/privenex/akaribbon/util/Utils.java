package com.privenex.akaribbon.util;

import android.content.Context;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;

/**
 * Small helpers of the ribbon library.
 */
public class Utils {

	public static int dipToPixel(Context context, float dip) {
		// Truncates toward zero: 1.5 dip at density 1.5 is 2.25 pixels, returned as 2.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}

	/**
	 * Hides the soft keyboard of the view that is typing into it. The application context has no
	 * window token, so the keyboard is toggled, and only while an editor takes text.
	 */
	public static void hideCurrentIme(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without the isAcceptingText check the toggle could open a keyboard instead of hiding
		// one.
		if (imm != null && imm.isAcceptingText()) {
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
