/*
 * A Dialog that builds its content from a single layout holding up to three buttons and an
 * optional custom view, plus a Builder that collects settings and applies them. setButton only
 * records each button's text id and a Message. onCreate then sets the layout and setupView looks
 * up the buttons, hides any whose text id is 0, and attaches mButtonHandler. A click sends a copy
 * of that button's Message and then queues a dismiss request, and ButtonHandler runs both in order
 * on the looper. Buttons and the custom view must be set before the dialog is first shown, and the
 * methods that change live buttons have no effect until then.
 */
package com.prilaria.office.uxcontrol.customwidget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.base.R;

import java.lang.ref.WeakReference;

public class StyleableDialog extends Dialog {

	private Button mButtonPositive;
	/**
	 * A text resource id; 0 means the button is hidden when setupButtons runs.
	 */
	private int mButtonPositiveText;
	/**
	 * A template Message; each click sends a copy, so the template stays usable for later clicks.
	 */
	private Message mButtonPositiveMessage;
	private Button mButtonNegative;
	private int mButtonNegativeText;
	private Message mButtonNegativeMessage;
	private Button mButtonNeutral;
	private int mButtonNeutralText;
	private Message mButtonNeutralMessage;
	private final Handler mHandler;
	private CharSequence mTitle;
	private TextView mTitleView;
	private final int mLayoutId;
	private View mView;
	/**
	 * Despite the setter's name, this applies to clicks on all three buttons, not just the
	 * positive one.
	 */
	private boolean mbClickDismiss = true;

	View.OnClickListener mButtonHandler = new View.OnClickListener() {
		public void onClick(View v) {

			Message m = null;

			if (v == mButtonPositive && mButtonPositiveMessage != null) {
				// Android recycles a Message once it is handled, so sending the template itself
				// would work for the first click only.
				m = Message.obtain(mButtonPositiveMessage);
			} else if (v == mButtonNegative && mButtonNegativeMessage != null) {
				m = Message.obtain(mButtonNegativeMessage);
			} else if (v == mButtonNeutral && mButtonNeutralMessage != null) {
				m = Message.obtain(mButtonNeutralMessage);
			}

			if (m != null) {
				m.sendToTarget();
			}

			if (mbClickDismiss) {
				// Post a message so we dismiss after the above handlers are executed
				mHandler.obtainMessage(
						ButtonHandler.MSG_DISMISS_DIALOG, StyleableDialog.this).sendToTarget();
			}
		}
	};

	public StyleableDialog(Context context) {
		super(context);
		mLayoutId = R.layout.styleable_dialog;
		// The handler refers to this dialog only weakly, so queued messages do not keep the dialog
		// reachable.
		mHandler = new ButtonHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setContentView can reset the window attributes, so position, size and dim amount are
		// saved first and restored afterwards, which keeps any values set before show.
		int nX = getWindow().getAttributes().x;
		int nY = getWindow().getAttributes().y;
		int nWidth = getWindow().getAttributes().width;
		int nHeight = getWindow().getAttributes().height;
		float nDimAmount = getWindow().getAttributes().dimAmount;
		setContentView(mLayoutId);
		getWindow().getAttributes().x = nX;
		getWindow().getAttributes().y = nY;
		getWindow().getAttributes().width = nWidth;
		getWindow().getAttributes().height = nHeight;
		getWindow().getAttributes().dimAmount = nDimAmount;

		setupView();
	}

	private void setupView() {
		// Buttons are set up first because the result decides whether the whole button panel is
		// hidden.
		final boolean hasButtons = setupButtons();

		LinearLayout topPanel = (LinearLayout) findViewById(android.support.design.R.id.topPanel);
		setupTitle(topPanel);

		if (mTitlePaddingLeft != 0) {
			setTitlePaddingLeft(mTitlePaddingLeft);
		}

		View buttonPanel = findViewById(android.support.design.R.id.buttonPanel);
		if (!hasButtons) {
			buttonPanel.setVisibility(View.GONE);
		}

		// When a custom view is given, it fills the custom frame; without one, the custom panel is
		// hidden so it takes no space.
		if (mView != null) {
			FrameLayout custom = (FrameLayout) findViewById(android.support.design.R.id.custom);
			custom.addView(mView, new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		} else {
			final View customPanel = findViewById(android.support.design.R.id.customPanel);
			customPanel.setVisibility(View.GONE);
		}
	}

	// The title area is always hidden
	private boolean setupTitle(LinearLayout topPanel) {
		if (!TextUtils.isEmpty(mTitle)) {
		}

		View v = findViewById(android.support.design.R.id.parentPanel);
		topPanel.setVisibility(View.GONE);

		return false;
	}

	/**
	 * Each button is looked up, given the shared click listener and shown only if its text id is
	 * nonzero, while a bit mask records which buttons are visible. The method returns true when at
	 * least one button is shown.
	 */
	public boolean setupButtons() {
		int BIT_BUTTON_POSITIVE = 1;
		int BIT_BUTTON_NEGATIVE = 2;
		int BIT_BUTTON_NEUTRAL = 4;
		int whichButtons = 0;
		Button defaultButton = null;
		mButtonPositive = (Button) findViewById(com.prilaria.office.reader.team.R.id.button2);
		mButtonPositive.setOnClickListener(mButtonHandler);

		if (mButtonPositiveText == 0) {
			mButtonPositive.setVisibility(View.GONE);
		} else {
			mButtonPositive.setText(mButtonPositiveText);
			mButtonPositive.setVisibility(View.VISIBLE);
			defaultButton = mButtonPositive;
			whichButtons = whichButtons | BIT_BUTTON_POSITIVE;
		}

		mButtonNegative = (Button) findViewById(com.prilaria.office.reader.team.R.id.button1);
		mButtonNegative.setOnClickListener(mButtonHandler);

		if (mButtonNegativeText == 0) {
			mButtonNegative.setVisibility(View.GONE);
		} else {
			mButtonNegative.setText(mButtonNegativeText);
			mButtonNegative.setVisibility(View.VISIBLE);

			if (defaultButton == null) {
				defaultButton = mButtonNegative;
			}
			whichButtons = whichButtons | BIT_BUTTON_NEGATIVE;
		}

		mButtonNeutral = (Button) findViewById(com.prilaria.office.reader.team.R.id.button3);
		mButtonNeutral.setOnClickListener(mButtonHandler);

		if (mButtonNeutralText == 0) {
			mButtonNeutral.setVisibility(View.GONE);
		} else {
			mButtonNeutral.setText(mButtonNeutralText);
			mButtonNeutral.setVisibility(View.VISIBLE);

			if (defaultButton == null) {
				defaultButton = mButtonNeutral;
			}
			whichButtons = whichButtons | BIT_BUTTON_NEUTRAL;
		}

		// A lone button is centered. For example, setting only the negative text gives mask 2 and
		// centers the negative button, while positive plus neutral gives mask 5 and nothing is
		// centered.
		if (whichButtons == BIT_BUTTON_POSITIVE) {
			centerButton(mButtonPositive);
		} else if (whichButtons == BIT_BUTTON_NEGATIVE) {
			centerButton(mButtonNegative);
		} else if (whichButtons == BIT_BUTTON_NEUTRAL) {
			centerButton(mButtonNeutral);
		}

		return whichButtons != 0;
	}

	private void centerButton(Button button) {
		// The cast requires the button's parent to be a LinearLayout. A weight of 1 lets the
		// single button take the row so that it can be centered.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.weight = 1.0f;
		button.setLayoutParams(params);
	}

	public void setView(int layoutResId) {
		// The temporary FrameLayout parent lets the inflated root get FrameLayout layout params
		// without being attached; setupView adds the view later.
		mView = getLayoutInflater().inflate(layoutResId, new FrameLayout(getContext()), false);
	}

	public void setView(View view) {
		mView = view;
	}

	public void setPositiveDismiss(boolean a_bDismiss) {
		mbClickDismiss = a_bDismiss;
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		if (mTitleView != null) {
			mTitleView.setText(title);
		}
		mTitle = title;
	}

	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		if (mTitleView != null) {
			mTitleView.setText(titleId);
		}
		mTitle = getContext().getText(titleId);
	}

	private int mTitlePaddingLeft = 0;

	/**
	 * The value is kept so that setupView can apply it again once the dialog has been created.
	 */
	public void setTitlePaddingLeft(int a_nPadding) {
		mTitlePaddingLeft = a_nPadding;
		if (mTitleView != null) {
			mTitleView.setPadding(a_nPadding, mTitleView.getPaddingTop(),
					mTitleView.getPaddingRight(),
					mTitleView.getPaddingBottom());
		}
	}

	public void setButton(int whichButton, int text,
						  DialogInterface.OnClickListener listener, Message msg) {

		// When only a listener is given, the Message carries the button constant in what and the
		// listener in obj, which ButtonHandler unpacks. If both are null, the button still shows
		// but a click can only dismiss the dialog.
		if (msg == null && listener != null) {
			msg = mHandler.obtainMessage(whichButton, listener);
		}

		switch (whichButton) {
			case DialogInterface.BUTTON_POSITIVE:
				mButtonPositiveText = text;
				mButtonPositiveMessage = msg;
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				mButtonNegativeText = text;
				mButtonNegativeMessage = msg;
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				mButtonNeutralText = text;
				mButtonNeutralMessage = msg;
				break;
			default:
				// Only the three DialogInterface button constants are accepted.
				throw new IllegalArgumentException("Button does not exist");
		}
	}

	/**
	 * This has no effect before onCreate, because the button fields are still null then; unknown
	 * button constants are ignored.
	 */
	public void setButtonEnable(int whichButton, boolean abEnable) {
		switch (whichButton) {
			case DialogInterface.BUTTON_POSITIVE:
				if (mButtonPositive != null) {
					mButtonPositive.setEnabled(abEnable);
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				if (mButtonNegative != null) {
					mButtonNegative.setEnabled(abEnable);
				}
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				if (mButtonNeutral != null) {
					mButtonNeutral.setEnabled(abEnable);
				}
				break;
		}
	}

	public void setButtonFocusable(int whichButton, boolean abEnable) {
		switch (whichButton) {
			case DialogInterface.BUTTON_POSITIVE:
				if (mButtonPositive != null) {
					mButtonPositive.setFocusable(abEnable);
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				if (mButtonNegative != null) {
					mButtonNegative.setFocusable(abEnable);
				}
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				if (mButtonNeutral != null) {
					mButtonNeutral.setFocusable(abEnable);
				}
				break;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent a_event) {
		return super.dispatchTouchEvent(a_event);
	}

	/**
	 * Returns null until onCreate has looked up the buttons.
	 */
	public Button getButtonPositive() {
		if (mButtonPositive == null) return null;

		return mButtonPositive;
	}

	public Button getButtonNegative() {
		if (mButtonNegative == null) return null;

		return mButtonNegative;
	}

	/**
	 * Changes only the live button and leaves mButtonPositiveText alone, so a button hidden
	 * because its stored id was 0 stays hidden.
	 */
	public void setButtonPositiveText(int a_name) {
		if (mButtonPositive != null) {
			mButtonPositive.setText(a_name);
		}
	}

	public void setButtonNegativeText(int a_name) {
		if (mButtonNegative != null) {
			mButtonNegative.setText(a_name);
		}
	}

	public void setButtonNeutralText(int a_name) {
		if (mButtonNeutral != null) {
			mButtonNeutral.setText(a_name);
		}
	}

	/**
	 * Dismisses even when the dialog is not cancelable, and then lets the base class do its own
	 * back handling.
	 */
	public void onBackPressed() {
		dismiss();
		super.onBackPressed();
	}

	private static final class ButtonHandler extends Handler {
		// Button clicks have Message.what as the BUTTON{1,2,3} constant
		private static final int MSG_DISMISS_DIALOG = 1;

		private final WeakReference<DialogInterface> mDialog;

		public ButtonHandler(DialogInterface dialog) {
			mDialog = new WeakReference<DialogInterface>(dialog);
		}

		@Override
		public void handleMessage(Message msg) {
			// Button messages use the DialogInterface constants, which are -1, -2 and -3, so they
			// cannot clash with MSG_DISMISS_DIALOG, which is 1. The listener gets the dialog from
			// the weak reference, which may be null if it has been collected.
			switch (msg.what) {
				case DialogInterface.BUTTON_POSITIVE:
				case DialogInterface.BUTTON_NEGATIVE:
				case DialogInterface.BUTTON_NEUTRAL:
					((DialogInterface.OnClickListener) msg.obj).onClick(mDialog.get(), msg.what);
					break;

				case MSG_DISMISS_DIALOG:
					((DialogInterface) msg.obj).dismiss();
			}
		}
	}

	/**
	 * Collects the title, buttons, view, listeners and flags, and applies them to a new
	 * StyleableDialog in create().
	 */
	public static class Builder {
		private final Context mContext;
		private final int mTheme;
		private CharSequence mTitle;

		private DialogInterface.OnClickListener mNegativeButtonListener;
		private int mNegativeButtonText;

		private DialogInterface.OnClickListener mNeutralButtonListener;
		private int mNeutralButtonText;

		/**
		 * Defaults to false, so built dialogs cannot be cancelled unless setCancelable(true) is
		 * called.
		 */
		private boolean mCancelable;

		private DialogInterface.OnCancelListener mOnCancelListener;

		private DialogInterface.OnKeyListener mOnKeyListener;

		private DialogInterface.OnClickListener mPositiveButtonListener;
		private int mPositiveButtonText;

		private View mView;
		private boolean mbClickDismiss = true;

		public Builder(Context context) {
			this(context, 0);
		}

		public Builder(Context context, int theme) {
			mContext = context;
			mTheme = theme;
		}

		public StyleableDialog create() {
			final StyleableDialog dialog;
			if (mTheme == 0) {
				dialog = new StyleableDialog(mContext);
			} else {
				dialog = new StyleableDialog(mContext);
			}

			// requestWindowFeature must come before content is set, and create runs before show
			// triggers onCreate, so the order holds.
			if (mTitle != null) {
				dialog.setTitle(mTitle);
			} else {
				// Hide the empty space where the title would have gone
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}

			if (mView != null) {
				dialog.setView(mView);
			}

			// Buttons whose text id is still 0 are skipped and stay hidden in the dialog.
			if (mPositiveButtonText != 0) {
				dialog.setButton(DialogInterface.BUTTON_POSITIVE, mPositiveButtonText,
						mPositiveButtonListener, null);
			}

			if (mNegativeButtonText != 0) {
				dialog.setButton(DialogInterface.BUTTON_NEGATIVE, mNegativeButtonText,
						mNegativeButtonListener, null);
			}

			if (mNeutralButtonText != 0) {
				dialog.setButton(DialogInterface.BUTTON_NEUTRAL, mNeutralButtonText,
						mNeutralButtonListener, null);
			}

			dialog.setCancelable(mCancelable);
			dialog.setPositiveDismiss(mbClickDismiss);

			// Passed on even when null, which replaces any cancel listener the dialog already had.
			dialog.setOnCancelListener(mOnCancelListener);

			if (mOnKeyListener != null) {
				dialog.setOnKeyListener(mOnKeyListener);
			}


			return dialog;
		}

		public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
			mNegativeButtonText = textId;
			mNegativeButtonListener = listener;
			return this;
		}

		public Builder setNeutralButton(int textId, DialogInterface.OnClickListener listener) {
			mNeutralButtonText = textId;
			mNeutralButtonListener = listener;
			return this;
		}

		public Builder setCancelable(boolean cancelable) {
			mCancelable = cancelable;
			return this;
		}

		public Builder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
			mOnCancelListener = onCancelListener;
			return this;
		}

		public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
			mOnKeyListener = onKeyListener;
			return this;
		}

		public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
			mPositiveButtonText = textId;
			mPositiveButtonListener = listener;
			return this;
		}

		public Builder setTitle(CharSequence title) {
			mTitle = title;
			return this;
		}

		public Builder setTitle(int titleId) {
			mTitle = mContext.getText(titleId);
			return this;
		}

		public Builder setView(View view) {
			mView = view;
			return this;
		}

		public Builder setPositiveDismiss(boolean a_bClickDismiss) {
			mbClickDismiss = a_bClickDismiss;
			return this;
		}

		/**
		 * Each call builds and shows a new dialog, so calling it twice shows two dialogs.
		 */
		public StyleableDialog show() {
			final StyleableDialog dialog = create();
			dialog.show();
			return dialog;
		}
	}
}
