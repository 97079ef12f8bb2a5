/*
 * A wrapper around an AlertDialog that asks for a document password and shows a read-only notice
 * under the field. OK passes the typed text to the listener's onPasswordEntered. The Cancel
 * button, a dialog cancel, or cancel() calls onCanceled. The OK button stays enabled only while
 * the field is non-empty, and the IME Done key presses it. The window's soft input mode is saved
 * once at construction and restored by dismiss, which the button handler also uses. When the retry
 * flag or reTry(true) applies, the field shows an incorrect-password error until the user types.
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

public class UiPasswordProtectedDialog {

    /**
     * This is the window's soft input mode as it stood after setup; dismiss restores it before
     * closing.
     */
    private final int mSoftInputMode;

    private AlertDialog mDialog;
    private EditText mEditText;
    private TextView mTextView;
    private OnPasswordAskedDialogListener mOnPasswordAskedListener;
    /**
     * When true, init puts the incorrect-password error on the field before the dialog is first
     * shown.
     */
    private boolean mRetry = false;
    public UiPasswordProtectedDialog(final Context context, boolean retry) {
        mRetry = retry;

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = li.inflate(R.layout.frame_fragment_filemanager_password_protected,  null);
        mEditText = (EditText) view.findViewById(R.id.password);
        mTextView = (TextView) view.findViewById(R.id.readonlyTextview);
        String errMsg = context.getString(R.string.string_read_password_doc_readonly);
        mTextView.setText(errMsg);

        mDialog = (AlertDialog) DlgFactory.createDefaultDialogWithView(context,
                    context.getResources().getString(R.string.string_filemanager_accountadd_password), 0, null,
                    context.getResources().getString(android.R.string.ok),
                    context.getResources().getString(android.R.string.cancel),null, view, false,new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int position) {
                // With no listener set, either button only closes the dialog.
                if (mOnPasswordAskedListener == null) {
                    dismiss();
                } else {
                    if (bPositive) {
                        // The text is passed exactly as typed, with no trimming.
                        String password = mEditText.getText().toString();
                        mOnPasswordAskedListener.onPasswordEntered(password);
                    } else if (bNegative) {
                        mOnPasswordAskedListener.onCanceled();
                    }
                    // Both buttons close through dismiss(), so the soft input mode is restored. A
                    // plain dismiss does not fire the cancel listener, so OK does not also report
                    // onCanceled.
                    dismiss();
                }
            }
        });

        // init must run after mDialog is assigned, because it sets the dialog's title and button
        // behaviour.
        init();

        mSoftInputMode = mDialog.getWindow().getAttributes().softInputMode;
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Focusing the field and raising the keyboard on show lets typing start at once.
                mEditText.requestFocus();
                EditorUtil.showIme(context, mEditText);
            }
        });

        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // This runs for cancellations such as the back key, and also when cancel() calls
                // mDialog.cancel().
                if (mOnPasswordAskedListener != null) {
                    mOnPasswordAskedListener.onCanceled();
                }
            }
        });
    }

    public void dismiss() {
        // The saved mode is restored before the window closes.
        mDialog.getWindow().setSoftInputMode(mSoftInputMode);
        mDialog.dismiss();
    }

    public void cancel() {
        // A listener must be set first, because it is called here without a null check.
        mOnPasswordAskedListener.onCanceled();
        mDialog.cancel();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show() {
        mDialog.show();

        // Buttons exist only once the dialog is shown, so OK's starting state is set here: an
        // empty field leaves it disabled.
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(mEditText.getText().length() > 0);
    }

    private void init() {
        mDialog.setTitle(R.string.string_filemanager_accountadd_password);

        TextWatcher textWatcher = new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void afterTextChanged(Editable s) {
                // Every edit re-checks the length and clears any error shown on the field.
                mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s != null && s.length() > 0);
                mEditText.setError(null);
            }
        };

        if(mRetry){
            mEditText.setError(mDialog.getContext().getResources().getString(R.string.incorrect_password_message));
        }
        mEditText.addTextChangedListener(textWatcher);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                boolean shouldContinue = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Done takes the same path as pressing OK, and returning true consumes the
                    // action; other actions return false and get default handling.
                    mDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    shouldContinue = true;
                }
                return shouldContinue;
            }
        });

    }


    public void setOnPasswordEnterListener(OnPasswordAskedDialogListener onPasswordEnterListener) {
        mOnPasswordAskedListener = onPasswordEnterListener;
    }

    /**
     * Reloads the title, notice and button labels from resources, for example after a language
     * change. getButton needs the dialog to have been shown.
     */
    public void onLocale(){

        mDialog.setTitle(R.string.string_filemanager_accountadd_password);
        String errMsg = mDialog.getContext().getString(R.string.string_read_password_doc_readonly);
        mTextView.setText(errMsg);
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(android.R.string.ok);
        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(android.R.string.cancel);
    }

    public   void reTry(boolean re){
    // Passing false leaves any error already on the field unchanged.
    if(re){
        mEditText.setError(mDialog.getContext().getResources().getString(R.string.incorrect_password_message));
    }
}

    /**
     * onPasswordEntered receives the raw field text. onCanceled comes from the Cancel button, a
     * dialog cancel, or cancel().
     */
    public interface OnPasswordAskedDialogListener {
        public void onPasswordEntered(String password);
        public void onCanceled();
    }


}
