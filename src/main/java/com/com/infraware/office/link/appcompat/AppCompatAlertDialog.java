package com.com.infraware.office.link.appcompat;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * AlertDialog of the support library that can be built and subclassed directly (its own
 * constructors are protected); DlgFactory makes every dialog as one of these.
 */
public class AppCompatAlertDialog extends AlertDialog {

	public AppCompatAlertDialog(Context context) {
		super(context);
	}

	/**
	 * theme is a style resource id; 0 takes the context's default alert dialog theme.
	 */
	public AppCompatAlertDialog(Context context, int theme) {
		super(context, theme);
	}
}
