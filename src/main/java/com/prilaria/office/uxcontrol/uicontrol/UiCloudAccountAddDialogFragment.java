/*
 * Shows a dialog that collects a login ID, a password and, for WebDAV, a server address for the
 * web storage service type passed in the arguments, and reports the result to an
 * OnAccountAddListener. newInstance stores the type, onCreate resolves the service name, and
 * onCreateDialog builds the dialog and keeps its view so onActivityCreated can bind the fields and
 * attach text watchers. Those watchers enable OK only when the ID is valid, the password is
 * non-empty and, for WebDAV, the address is non-empty. mDismissByUser separates closes from OK,
 * Cancel, the back key or recreation from other dismissals, which get a delayed cancel callback.
 * onPause and onResume carry the focused field's selection through shared preferences.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.inputfilter.EmailInputFilter;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.util.StringUtil;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class UiCloudAccountAddDialogFragment extends DialogFragment {
	/**
	 * Password cap: enforced by a LengthFilter and by trimming in the password watcher, which also
	 * counts down from 40 characters.
	 */
	private final int MAX_INPUT_LENGTH = 50;
	private OnAccountAddListener mOnAccountAddListener;
	private TextView mStorageNameView;
	private EditText mIdView;
	private EditText mPasswordView;
	private TableRow mAddressRowView;
	private EditText mAddressEditView;
	private View m_oView;
	private Toast m_oToast;
	private String mServiceName;
	private int mServiceType;
	/**
	 * Written as true on every save; if onActivityCreated finds it, the dialog is closed as a
	 * cancel instead of being restored.
	 */
	public static final String KEY_DIALOG_RECREATE = "KEY_RECREATE";

	/**
	 * Selection range of the focused field, saved in onPause and reapplied in onResume.
	 */
	private int startIndex = 0;
	private int endIndex = 0;
	/**
	 * Set before each dismiss() from OK, Cancel, the back key or recreation so that onDismiss does
	 * not report a second cancel.
	 */
	private boolean mDismissByUser = false;
	public static final String TAG = UiCloudAccountAddDialogFragment.class.getSimpleName();

	/**
	 * OnAccountAdded gets the service type, the trimmed ID (for WebDAV with the address appended)
	 * and the trimmed password; this class always passes false for autologin.
	 */
	public interface OnAccountAddListener {
		public void OnAccountAdded(int stroageType, String id, String password, boolean autologin);
		public void OnAccountCancel();
	}

	public UiCloudAccountAddDialogFragment() {
	}

	/**
	 * Use this factory: onCreate reads the "service" argument back and would fail on a fragment
	 * built without arguments.
	 */
	public static UiCloudAccountAddDialogFragment newInstance(int service) {

		UiCloudAccountAddDialogFragment fragment = new UiCloudAccountAddDialogFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("service", service);
		fragment.setArguments(arguments);

		return fragment;
	}

	/**
	 * An ID of 0 shows nothing. Otherwise one Toast is reused, and a visible one is cancelled
	 * before show so the new text replaces it.
	 */
	private void setErrormessage(int a_nErrorID) {
		if (a_nErrorID != 0) {
			if (m_oToast == null) {
				m_oToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
			}
			String strErrorMeeesage = this.getActivity().getResources().getString(a_nErrorID);
			m_oToast.setText(strErrorMeeesage);
			if (m_oToast.getView() != null && m_oToast.getView().isShown()) {
				m_oToast.cancel();
			}
			m_oToast.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created early so the password watcher can call m_oToast without a null check.
		if (m_oToast == null) {
			m_oToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		}
		mServiceType = getArguments().getInt("service");
		// The name is both displayed and used as the key for the duplicate-account lookup on OK.
		mServiceName = FmWebStorageAccount.getWebStorageNameByServiceType(mServiceType);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Inflated against a throwaway FrameLayout without attaching, so layout params resolve;
		// m_oView is kept because onActivityCreated looks up the fields in it.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.frame_cloud_add_account, new FrameLayout(getActivity()), false);
		m_oView = view;

		Dialog oDlg = DlgFactory.createDefaultDialogWithView(getActivity(), getString(R.string.string_filemanager_enter_account_information), 0, null, getString(android.R.string.ok), getString(android.R.string.cancel), null, m_oView, false, new DialogListener() {

			@Override
			public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int position) {
				if (bPositive) {
					InputMethodManager oImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					oImm.hideSoftInputFromWindow(mIdView.getWindowToken(), 0);

					// ID and password are trimmed but the address is not.
					String loginId = mIdView.getText().toString().trim();
					String password = mPasswordView.getText().toString().trim();
					String serveraddress = mAddressEditView.getText().toString();

					if (mServiceType == WSDefine.ServiceType.WS_WEBDAV) {
						// For WebDAV the stored ID joins user and address with "<>", after
						// addPathDelemeter, so the same user on two servers counts as two
						// accounts.
						loginId = loginId + "<>" + FmFileUtil.addPathDelemeter(serveraddress);
					}

					// On a duplicate only the error toast appears: the listener is not called, yet
					// the dialog is still dismissed below.
					if (FmWebStorageAccount.isExist(getActivity(), mServiceName, loginId) == true) {
						setErrormessage(R.string.string_filemanager_contextmenu_account_exist);
					} else {
						if (mOnAccountAddListener != null)
							mOnAccountAddListener.OnAccountAdded(mServiceType, loginId, password, false);
					}
					mDismissByUser = true;
				} else if (bNegative) {
					InputMethodManager oImm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					oImm.hideSoftInputFromWindow(mIdView.getWindowToken(), 0);

					if (mOnAccountAddListener != null)
						mOnAccountAddListener.OnAccountCancel();
					mDismissByUser = true;
				}
				dismiss();
			}
		});

		// The back key reports a cancel and is consumed by returning true; other keys pass
		// through.
		oDlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (mOnAccountAddListener != null)
						mOnAccountAddListener.OnAccountCancel();
					mDismissByUser = true;
					dismiss();
					return true;
				}
				return false;
			}
		});

		oDlg.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		// Touching outside does not close the dialog, so closing goes through the buttons, the
		// back key or the framework.
		oDlg.setCanceledOnTouchOutside(false);
		return oDlg;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Any dismissal not flagged by the user paths reports OnAccountCancel 500 ms later through
		// a Handler on the current thread's looper.
		if (!mDismissByUser) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (mOnAccountAddListener != null)
						mOnAccountAddListener.OnAccountCancel();
				}
			}, 500);
		}
		super.onDismiss(dialog);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The flag exists only if onSaveInstanceState ran earlier. The method still binds the
		// views afterwards, even when it has just dismissed.
		boolean isRecreate = (savedInstanceState != null) ? savedInstanceState.getBoolean(KEY_DIALOG_RECREATE) : false;
		if (isRecreate) {
			if (mOnAccountAddListener != null)
				mOnAccountAddListener.OnAccountCancel();
			mDismissByUser = true;
			dismiss();
		}

		mStorageNameView = (TextView) m_oView.findViewById(R.id.service_name);
		mStorageNameView.setText(mServiceName);

		mIdView = (EditText) m_oView.findViewById(R.id.id);

		mPasswordView = (EditText) m_oView.findViewById(R.id.password);
		// Typing past 50 characters is blocked here; the watcher shows toasts as the limit nears.
		mPasswordView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_INPUT_LENGTH) });

		mAddressRowView = (TableRow) m_oView.findViewById(R.id.webdav_address_row);
		mAddressEditView = (EditText) m_oView.findViewById(R.id.address);

		// The first time the ID gets focus, OK is disabled and this listener removes itself, so it
		// runs once; only the watchers re-enable OK.
		mIdView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
					v.setOnFocusChangeListener(null);
				}
			}
		});

		// The address row is shown and its watcher attached only for WebDAV.
		if (mServiceType == WSDefine.ServiceType.WS_WEBDAV) {
			mAddressRowView.setVisibility(View.VISIBLE);
			mAddressEditView.addTextChangedListener(mAddressFieldValidator);
		}

		mIdView.setFilters(new EmailInputFilter(getActivity()).getFilters());
		mIdView.addTextChangedListener(mIdFieldValidator);
		mPasswordView.addTextChangedListener(mPasswordFieldValidator);

		// Same one-shot disabling of OK as for the ID field, on first focus of the address field.
		mAddressEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
					v.setOnFocusChangeListener(null);
				}
			}
		});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Always true, so any restored instance is treated as a recreation and closed.
		outState.putBoolean(KEY_DIALOG_RECREATE, true);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Looks up the service's name in WSNameList by service type. For "WebDAV" it accepts
	 * ID_PATTERN or an email, so "john_doe" passes; other services require an email. A null list
	 * or negative type falls back to the email check.
	 */
	private boolean isValidID(CharSequence cs) {

		ArrayList<String> nameList = WebStorageAPI.getInstance().WSNameList;
		boolean bValid = false;
		if (nameList != null && mServiceType >= 0 && nameList.get(mServiceType).equals("WebDAV")) {
			if (ID_PATTERN.matcher(cs).matches() || StringUtil.isValidEmail(cs.toString())) {
				bValid = true;
			} else {
				bValid = false;
			}
			return bValid;
		} else {
			return StringUtil.isValidEmail(cs.toString());
		}
	}

	private boolean hasValidPassword() {

		return mPasswordView.getText().length() > 0;
	}

	/**
	 * onTextChanged disables OK for an empty or invalid ID or an empty password, otherwise enables
	 * it. For WebDAV with an empty address it leaves the button state unchanged. afterTextChanged
	 * toasts the empty user name error.
	 */
	private TextWatcher mIdFieldValidator = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (mIdView.getText().length() == 0 || isValidID(mIdView.getText()) == false || mPasswordView.getText().length() == 0) {
				((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
			} else {
				if (mServiceType == WSDefine.ServiceType.WS_WEBDAV && mAddressEditView.getText().length() <= 0) {
				} else {
					((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (mIdView.getText().length() == 0)
				setErrormessage(R.string.string_accountlist_account_email_error_empty_urser_name);
		}
	};

	/**
	 * afterTextChanged runs after onTextChanged and recomputes the state, so its result wins.
	 * Unlike onTextChanged, it also disables OK when the WebDAV address is empty.
	 */
	private TextWatcher mAddressFieldValidator = new TextWatcher() {
		@Override		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (mIdView.getText().length() == 0 || isValidID(mIdView.getText()) == false || mPasswordView.getText().length() == 0) {
				((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
			} else {
				if (mServiceType == WSDefine.ServiceType.WS_WEBDAV && mAddressEditView.getText().length() <= 0) {
				} else {
					((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
				}
			}		}
		@Override		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override		public void afterTextChanged(Editable s) {
			boolean bIsValidServer = false;
			if (mServiceType == WSDefine.ServiceType.WS_WEBDAV && mAddressEditView.getText().length() <= 0) {
				bIsValidServer = false;
			} else {
				bIsValidServer = true;
			}
			((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(!isValidID(mIdView.getText()) || !hasValidPassword() || !bIsValidServer ? false : true);
		}
	};

	private TextWatcher mPasswordFieldValidator = new TextWatcher() {
		@Override		
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (mPasswordView.getText().length() == 0) {

			} else {
				String strToastMsg;
				Editable str = mPasswordView.getText();
				int nstart = start;
				// nend is the net number of characters inserted by this change.
				int nend = count - before;

				if (str.length() > MAX_INPUT_LENGTH) {
					// Removes the characters beyond 50 from the end of the inserted text. Example:
					// 5 chars pasted at 47 into 47 gives 52, nend 5, and deleting 50..52 leaves
					// 50.
					str.delete(nend - (str.length() - MAX_INPUT_LENGTH) + nstart, nstart + nend);

					strToastMsg = (String) UiCloudAccountAddDialogFragment.this.getActivity().getText(R.string.filemanager_password_limit_msg);
					m_oToast.setText(strToastMsg);

					if (m_oToast.getView() != null && m_oToast.getView().isShown()) {
						m_oToast.cancel();
					}

					m_oToast.show();
				} else if (str.length() < 40) {
					if (m_oToast != null) {
						if (m_oToast.getView() != null && m_oToast.getView().isShown()) {
							m_oToast.cancel();
						}
					}
				} else if (str.length() >= 40 && str.length() < MAX_INPUT_LENGTH) {
					// From 40 to 49 characters the remaining count is formatted in, e.g. length 45
					// shows "5".
					strToastMsg = String.format(UiCloudAccountAddDialogFragment.this.getActivity().getText(R.string.filemanager_filename_alert_msg).toString(), Integer.toString(MAX_INPUT_LENGTH - str.length()));

					m_oToast.setText(strToastMsg);

					if (m_oToast.getView() != null && m_oToast.getView().isShown()) {
						m_oToast.cancel();
					}
					m_oToast.show();

				} else if (str.length() == MAX_INPUT_LENGTH) {
					strToastMsg = (String) UiCloudAccountAddDialogFragment.this.getActivity().getText(R.string.filemanager_password_limit_msg);

					m_oToast.setText(strToastMsg);

					if (m_oToast.getView() != null && m_oToast.getView().isShown()) {
						m_oToast.cancel();
					}
					m_oToast.show();
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (mPasswordView.getText().length() == 0) {
				setErrormessage(R.string.string_accountlist_account_email_error_empty_password);
			} else {
				setErrormessage(0);
			}
			if (mIdView.getText().length() == 0 || isValidID(mIdView.getText()) == false || mPasswordView.getText().length() == 0) {
				((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
			} else {
				if (mServiceType == WSDefine.ServiceType.WS_WEBDAV && mAddressEditView.getText().length() <= 0) {
				} else {
					((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
				}
			}
		}
	};

	/**
	 * Callbacks are skipped while this is null, including after recreation until it is set again.
	 */
	public void setOnAccountAddListener(OnAccountAddListener l) {
		mOnAccountAddListener = l;
	}

	/**
	 * Saves the ID field's selection if it has focus, otherwise the password field's (even when
	 * the address has focus), committed synchronously to "SelectedPref".
	 */
	@Override
	public void onPause() {
		Boolean bIsIdView = true;

		startIndex = 0;
		endIndex = 0;

		if (mIdView.isFocused()) {
			startIndex = mIdView.getSelectionStart();
			endIndex = mIdView.getSelectionEnd();
			bIsIdView = true;
		} else {
			startIndex = mPasswordView.getSelectionStart();
			endIndex = mPasswordView.getSelectionEnd();
			bIsIdView = false;
		}

		SharedPreferences prefs = getActivity().getSharedPreferences("SelectedPref", getActivity().MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();

		prefsEditor.putInt("StartIndex", startIndex);
		prefsEditor.putInt("EndIndex", endIndex);
		prefsEditor.putBoolean("IsIdView", bIsIdView);
		prefsEditor.commit();

		super.onPause();

	}

	/**
	 * Restores into the saved field, defaulting to the ID field and 0..0. Skipped if that field is
	 * empty or shorter than endIndex, e.g. saved 3..7 with 5 characters.
	 */
	@Override
	public void onResume() {
		Boolean bIsIdView;
		SharedPreferences prefs = getActivity().getSharedPreferences("SelectedPref", getActivity().MODE_PRIVATE);
		if (prefs != null) {
			bIsIdView = prefs.getBoolean("IsIdView", true);
			startIndex = prefs.getInt("StartIndex", 0);
			endIndex = prefs.getInt("EndIndex", 0);
			if (bIsIdView) {
				if (mIdView.getText().length() > 0) {
					if (mIdView.getText().length() >= endIndex) {
						mIdView.setSelection(startIndex, endIndex);
					}
				}

			} else {
				if (mPasswordView.getText().length() > 0) {
					if (mPasswordView.getText().length() >= endIndex) {
						mPasswordView.setSelection(startIndex, endIndex);
					}
				}
			}
		}
		super.onResume();
	}

	/**
	 * One or more ASCII letters, digits, underscores, dots or hyphens; matches() requires the
	 * whole ID to fit.
	 */
	private static final Pattern ID_PATTERN = Pattern.compile("[a-zA-Z0-9_.-]{1,}");
}
