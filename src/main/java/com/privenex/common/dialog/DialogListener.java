package com.privenex.common.dialog;

/**
 * Button callback of the dialogs that DlgFactory makes; position is the chosen list item, or -1
 * for a button.
 */
public interface DialogListener {
	/**
	 * A button sets exactly one flag to true. A list row sets all three to false and passes the
	 * row index.
	 */
	void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int position);
}
