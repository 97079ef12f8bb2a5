package com.com.infraware.office.link.appcompat;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Progress dialog in the AppCompat alert style: a spinner beside the message, or a horizontal bar
 * under it. Style values are those of android.app.ProgressDialog (0 spinner, 1 horizontal).
 */
public class AppCompatProgressDialog extends AppCompatAlertDialog {

	public static final int STYLE_SPINNER = 0;
	public static final int STYLE_HORIZONTAL = 1;

	private int mProgressStyle = STYLE_SPINNER;
	private ProgressBar mProgress;
	private TextView mMessageView;
	private CharSequence mMessage;
	private boolean mIndeterminate = true;
	/**
	 * Defaults for a bar that does not exist yet: a range of 0 to 100, starting at 0.
	 */
	private int mMax = 100;
	private int mProgressVal = 0;

	public AppCompatProgressDialog(Context context) {
		super(context);
	}

	public AppCompatProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Context context = getContext();
		// 20 dp converted to pixels and truncated; a density of 1.5 gives 30 px for the padding
		// and the spinner margin.
		int padding = (int) (context.getResources().getDisplayMetrics().density * 20);
		LinearLayout layout = new LinearLayout(context);
		layout.setPadding(padding, padding, padding, padding);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		mMessageView = new TextView(context);

		// mProgressStyle is read only here, so setProgressStyle only has an effect before the
		// dialog is first created.
		if (mProgressStyle == STYLE_HORIZONTAL) {
			layout.setOrientation(LinearLayout.VERTICAL);
			mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
			layout.addView(mMessageView);
			layout.addView(mProgress, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			layout.setOrientation(LinearLayout.HORIZONTAL);
			mProgress = new ProgressBar(context);
			layout.addView(mProgress);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			params.leftMargin = padding;
			layout.addView(mMessageView, params);
		}
		// setView must come before super.onCreate, which builds the alert layout around this view.
		setView(layout);
		super.onCreate(savedInstanceState);

		// Values set before creation were only stored, and are pushed to the new bar here.
		mProgress.setIndeterminate(mIndeterminate);
		mProgress.setMax(mMax);
		mProgress.setProgress(mProgressVal);
		// Re-applies the stored message now that mMessageView exists. The base alert's own message
		// area is not used.
		setMessage(mMessage);
	}

	public void setProgressStyle(int style) {
		mProgressStyle = style;
	}

	public void setIndeterminate(boolean indeterminate) {
		mIndeterminate = indeterminate;
		// Before onCreate mProgress is null, so the value is only stored and applied later.
		if (mProgress != null)
			mProgress.setIndeterminate(indeterminate);
	}

	public void setMax(int max) {
		mMax = max;
		if (mProgress != null)
			mProgress.setMax(max);
	}

	public void setProgress(int value) {
		mProgressVal = value;
		if (mProgress != null)
			mProgress.setProgress(value);
	}

	@Override
	public void setMessage(CharSequence message) {
		mMessage = message;
		if (mMessageView != null)
			mMessageView.setText(message);
	}

	public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
		setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
	}
}
