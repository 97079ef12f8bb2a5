/*
 * Asks whether to open a document read-only in a Yes/No/Cancel dialog built by DlgFactory. Yes
 * maps to onReadOnly, No to onNotReadOnly, and the Cancel button or a cancel such as the back key
 * maps to onCanceled on the optional listener. Every button press dismisses the dialog. onLocale
 * reloads the message and button labels from resources.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.prilaria.office.reader.team.R;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;

public class UiReadOnlyRecommendDialog {
	public interface OnReadOnlyRecommendDialogListener {
		public void onReadOnly();
		public void onNotReadOnly();
		public void onCanceled();
	}

	private OnReadOnlyRecommendDialogListener mOnReadOnlyRecommendDialogListener;
	private AlertDialog mDialog;

	public UiReadOnlyRecommendDialog(Context context) {
		// The result is cast to the support AlertDialog so that onLocale can reach its buttons
		// later.
		mDialog = (AlertDialog) DlgFactory.createDefaultDialog(context, null, 0, 
				context.getString(R.string.dlg_msg_read_only_recommend), 
				context.getResources().getString(R.string.cm_btn_yes), 
				context.getResources().getString(R.string.cm_btn_no), context.getResources().getString(android.R.string.cancel), false,
				new DialogListener() {
					@Override
					public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int position) {
						// With no listener a press only dismisses; a press that is neither
						// positive nor negative is the neutral Cancel button.
						if(mOnReadOnlyRecommendDialogListener == null) dismiss();
						else {
							if(bPositive) mOnReadOnlyRecommendDialogListener.onReadOnly();
							else if(bNegative) mOnReadOnlyRecommendDialogListener.onNotReadOnly();
							else mOnReadOnlyRecommendDialogListener.onCanceled();
							dismiss();
						}
					}
				});
		
		mDialog.setOnShowListener( new DialogInterface.OnShowListener() {
	        @Override
	        public void onShow(DialogInterface dialog) {
	        }
		});

		// Handles cancels that do not come from a button, such as the back key, so the listener
		// still hears onCanceled.
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if(mOnReadOnlyRecommendDialogListener != null)
					mOnReadOnlyRecommendDialogListener.onCanceled();
			}
		});
	}

	public void dismiss() {
		mDialog.dismiss();
	}

	public void cancel() {
		// The listener must be set before this is called, since it is used without a null check.
		// The dialog is dismissed, not cancelled, so the cancel listener does not call onCanceled again.
		mOnReadOnlyRecommendDialogListener.onCanceled();
		mDialog.dismiss();
	}

	public boolean isShowing() {
		return mDialog.isShowing();
	}

	public void show() {
		mDialog.show();
	}

	public void setReadOnlyRecommendListener(OnReadOnlyRecommendDialogListener onReadOnlyRecommendDialogListener) {
		mOnReadOnlyRecommendDialogListener = onReadOnlyRecommendDialogListener;
	}

	/**
	 * AlertDialog creates its buttons when it is first shown, so getButton returns null before
	 * that.
	 */
	public void onLocale() {
		String errMsg = mDialog.getContext().getString(R.string.dlg_msg_read_only_recommend);
		mDialog.setMessage(errMsg);
		mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.cm_btn_yes);
		mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(R.string.cm_btn_no);
		mDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setText(android.R.string.cancel);
	}
}
