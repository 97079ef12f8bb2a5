package com.prilaria.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.Formatter;

/**
 * Progress of a cloud upload or download: title, file name and a percent bar, with the
 * transferred and total size when the size is known. Cancelling goes to the cancel listener.
 */
public class TransferProgressDialog extends DialogFragment {

	private static final String KEY_TITLE = "title";
	private static final String KEY_NAME = "name";
	private static final String KEY_TOTAL_SIZE = "total_size";

	private DialogInterface.OnCancelListener mCancelListener = null;
	private ProgressDialog mDialog = null;
	private int mPercent = 0;

	/**
	 * A total size of 0 means unknown: only the percent is shown, with no sizes.
	 */
	public static TransferProgressDialog newInstance(String title, String name) {
		return newInstance(title, name, 0);
	}

	public static TransferProgressDialog newInstance(String title, String name, long totalSize) {
		Bundle args = new Bundle();
		args.putString(KEY_TITLE, title);
		args.putString(KEY_NAME, name);
		args.putLong(KEY_TOTAL_SIZE, totalSize);
		TransferProgressDialog fragment = new TransferProgressDialog();
		fragment.setArguments(args);
		return fragment;
	}

	public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
		mCancelListener = listener;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		mDialog = new ProgressDialog(getActivity());
		mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mDialog.setTitle(getArguments().getString(KEY_TITLE));
		mDialog.setMessage(getArguments().getString(KEY_NAME));
		// Progress is a percent, so the maximum is 100; setPrgress clamps into this range.
		mDialog.setMax(100);
		// A touch outside does not cancel, but Back still does, and that reaches onCancel and the
		// cancel listener.
		mDialog.setCanceledOnTouchOutside(false);
		// Applies a percent that was set before the dialog existed.
		updateProgress();
		return mDialog;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		if (mCancelListener != null)
			mCancelListener.onCancel(dialog);
	}

	// Percent of the transfer (0 to 100).
	public void setPrgress(int percent) {
		mPercent = Math.max(0, Math.min(100, percent));
		updateProgress();
	}

	/**
	 * Does nothing until onCreateDialog has made the dialog; the stored percent is shown then.
	 */
	private void updateProgress() {
		if (mDialog == null)
			return;
		mDialog.setProgress(mPercent);
		long totalSize = getArguments().getLong(KEY_TOTAL_SIZE);
		// The transferred size is estimated from the percent: 2,000,000 bytes at 45% shows about
		// 900,000 of 2,000,000. With no size, the null format hides the numbers.
		if (totalSize > 0)
			mDialog.setProgressNumberFormat(Formatter.formatShortFileSize(getActivity(), totalSize * mPercent / 100)
					+ " / " + Formatter.formatShortFileSize(getActivity(), totalSize));
		else
			mDialog.setProgressNumberFormat(null);
	}
}
