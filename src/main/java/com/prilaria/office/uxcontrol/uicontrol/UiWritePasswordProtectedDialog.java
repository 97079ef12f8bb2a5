/*
 * Asks for a document's write password, with OK, Cancel and a read-only button, and reports the
 * outcome through OnWritePasswordAskedDialogListener. The dialog is built in the constructor,
 * where init wires the input field, and a listener must be set before any button is pressed. OK
 * stays disabled while the field is empty, the keyboard's Done action clicks OK, and a retry shows
 * an incorrect-password error on the field.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.util.EditorUtil;

public class UiWritePasswordProtectedDialog
{
	public interface OnWritePasswordAskedDialogListener
	{
		/**
		 * Called when a password of a password protected document has been
		 * entered.
		 * @param password
		 *            the password the client entered
		 */
		public void onPasswordEntered(String password);
		
		/**
		 * Called from the read-only button with whatever text is in the field, which may be empty.
		 */
		public void onPasswordEnteredReadOnly(String password);

		/**
		 * Called when the dialog has been canceled.
		 */
		public void onCanceled();
	}

	/**
	 * Soft input mode captured before the dialog is shown; dismiss restores it after the IME has
	 * been forced open on show.
	 */
	private final int mSoftInputMode;

	// The {@link AlertDialog} which is beeing displayed by this dialog.
	private AlertDialog mDialog;

	// The {@link EditText} where the password is entered
	private EditText mEditText;
	private TextView mTextView;
	
	/**
	 * When true, the field opens with the incorrect-password error.
	 */
	private boolean mRetry = false;
	
	// The {@link OnWritePasswordAskedDialogListener} which is notified on each event this dialog
	// raises.
	private OnWritePasswordAskedDialogListener mOnWritePasswordAskedListener;

	public UiWritePasswordProtectedDialog(final Context context, boolean retry)
	{
		super();
		mRetry = retry;
		
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.frame_fragment_filemanager_password_protected,
				null);
		
		mEditText = (EditText) view.findViewById(R.id.password);
		mTextView = (TextView) view.findViewById(R.id.readonlyTextview);
		String errMsg = context.getString(R.string.string_write_password_doc_readonly);
		mTextView.setText(errMsg);
		
		String neutralMsg = context.getResources().getString(R.string.string_common_title_readonly);
		// Drops the first and last characters of the title: a string of n characters yields its
		// middle n - 2, and fewer than two characters throws.
		neutralMsg = neutralMsg.subSequence(1, neutralMsg.length() - 1).toString();
		mDialog = (AlertDialog) DlgFactory.createDefaultDialogWithView(context,
				context.getResources().getString(R.string.string_filemanager_accountadd_password),
				0, null,
				context.getResources().getString(android.R.string.ok),
				context.getResources().getString(android.R.string.cancel),
				neutralMsg, 
				view,
				false, new DialogListener()
				{
					@Override
					public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int which)
					{
						// Without a listener, any button only closes the dialog.
						if (mOnWritePasswordAskedListener == null)
						{
							dismiss();
							return;
						}
						
						if(bPositive)
						{
							String password = mEditText.getText().toString();
							mOnWritePasswordAskedListener.onPasswordEntered(password);
						}
						else if(bNegative)
						{
							mOnWritePasswordAskedListener.onCanceled();
						}
						else
						{
							String password = mEditText.getText().toString();
							mOnWritePasswordAskedListener.onPasswordEnteredReadOnly(password);
						}
						dismiss();
					}
				});
		init();

		// Captured after init and before show, so it holds the window's starting mode.
		mSoftInputMode = mDialog.getWindow().getAttributes().softInputMode;
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				// Focus and keyboard are requested only once the dialog is on screen.
				mEditText.requestFocus();
				EditorUtil.showIme(context, mEditText);
			}
		});
		
		mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				mOnWritePasswordAskedListener.onCanceled();
			}
		});
	}

	/**
	 * Dismisses the dialog
	 */
	public void dismiss()
	{
		// Restored before dismissing, so the window's keyboard mode returns to its starting value.
		mDialog.getWindow().setSoftInputMode(mSoftInputMode);
		mDialog.dismiss();
	}
	
	public void cancel()
	{
		mOnWritePasswordAskedListener.onCanceled();
		mDialog.cancel();
	}

	/**
	 * @return True if the dialog is currently being displayed
	 */
	public boolean isShowing()
	{
		return mDialog.isShowing();
	}

	/**
	 * Shows the dialog
	 */
	public void show()
	{
		// Dialog buttons exist only after show, so the OK state is set here and not in the
		// constructor.
		mDialog.show();
		// check for initial state
		mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(mEditText.getText().length() > 0);
	}

	private void init()
	{
		// setting up default title
		mDialog.setTitle(R.string.string_filemanager_accountadd_password);

		TextWatcher textWatcher = new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				// Any edit enables OK only for non-empty text and clears a previous error.
				mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s != null && s.length() > 0);
				// remove error message if any
				mEditText.setError(null);
			}
		};
		
		if (mRetry)
		{
			mEditText.setError(mDialog.getContext().getResources().getString(R.string.incorrect_password_message));
		}

		mEditText.addTextChangedListener(textWatcher);


		mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				boolean ret = false;
				// Done routes through the OK button's click, so it follows the same listener path
				// as a tap.
				if (actionId == EditorInfo.IME_ACTION_DONE)
				{
					mDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
					ret = true;
				}
				return ret;
			}
		});

	}
	
	/**
	 * Sets the {@link OnWritePasswordAskedDialogListener}
	 *
	 * @param onPasswordEnterListener
	 */
	public void setOnWritePasswordEnterListener(OnWritePasswordAskedDialogListener onPasswordEnterListener)
	{
		this.mOnWritePasswordAskedListener = onPasswordEnterListener;
	}
	
	/**
	 * Reloads every visible string from resources, with the same trimming of the read-only label;
	 * the buttons must already exist, so this runs after show.
	 */
	public void onLocale()
	{
		mDialog.setTitle(R.string.string_filemanager_accountadd_password);
		String errMsg = mDialog.getContext().getString(R.string.string_write_password_doc_readonly);
		mTextView.setText(errMsg);
		mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(android.R.string.ok);
		mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(android.R.string.cancel);
		String neutralMsg = mDialog.getContext().getResources().getString(R.string.string_common_title_readonly);
		neutralMsg = neutralMsg.subSequence(1, neutralMsg.length() - 1).toString();
		mDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText(neutralMsg);
	}

	public void reTry(boolean re)
	{
		// Only sets the error; it is cleared by the next edit, not by passing false.
		if (re)
		{
			mEditText.setError(mDialog.getContext().getResources().getString(R.string.incorrect_password_message));
		}
	}
}
