package com.privenex.common.base;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's full-screen dialog fragments; Back closes the dialog.
 */
public class DialogFragmentBase extends DialogFragment {

	/**
	 * Returns whether the back press was handled; the default closes the dialog.
	 */
	public boolean onBackPressed() {
		// Allows state loss so Back still closes the dialog after the activity has saved its
		// state.
		dismissAllowingStateLoss();
		return true;
	}
}
