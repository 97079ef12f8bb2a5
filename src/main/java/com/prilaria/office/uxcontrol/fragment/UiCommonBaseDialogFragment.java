package com.prilaria.office.uxcontrol.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;
import com.privenex.office.ribbon.RibbonProvider;

/**
 * Base of the dialogs with a title, the subclass's layout (mView) and OK / Cancel buttons. The
 * buttons do not close the dialog by themselves: onOKButtonClick / onCancelButtonClick decide.
 * As a ribbon command, executing it shows the dialog.
 */
public abstract class UiCommonBaseDialogFragment extends DialogFragment implements RibbonCommand {

	// The subclass's layout, inflated from getLayoutId() before initLayout.
	protected View mView = null;

	/**
	 * Kept so an OK state set before the buttons exist is applied in onShow.
	 */
	private boolean mPositiveButtonEnable = true;
	// False when a subclass builds its own dialog; its window is then left as it set it.
	private boolean mBuiltHere = false;
	private RibbonExecuteStatusListener mExecuteStatusListener = null;

	protected abstract String getTitleString(Context context);

	// Width in dp.
	protected abstract int getDialogWidth();

	protected abstract int getLayoutId();

	protected abstract void initLayout(Dialog dialog);

	protected abstract void onOKButtonClick();

	protected abstract void onCancelButtonClick();

	/**
	 * The default leaves the soft input mode to the system.
	 */
	public int getWindowSoftInputMode() {
		return WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED;
	}

	// True: on a rotation the subclass builds its view again itself.
	protected boolean needReCreateViewOnOrientationChanged() {
		return false;
	}

	// True: on phone UI the dialog takes the whole screen.
	protected boolean isShowAsActivityOnPhoneUI() {
		return false;
	}

	// True: the layout scrolls by itself and is not wrapped in a ScrollView.
	public boolean doNotAddScrollView() {
		return false;
	}

	public void setPositiveButtonEnable(boolean enable) {
		mPositiveButtonEnable = enable;
		// Before the dialog exists the state is only stored.
		if (getDialog() instanceof AlertDialog) {
			Button button = ((AlertDialog) getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
			if (button != null)
				button.setEnabled(enable);
		}
	}

	/**
	 * Shows the dialog over the activity the navigation controller holds.
	 */
	public void show() {
		// With no activity, nothing is shown.
		show(UiNavigationController.getInstance().getActivity());
	}

	public void show(FragmentActivity activity) {
		if (activity == null)
			return;
		// Tagged by the class's simple name.
		show(activity.getSupportFragmentManager(), getClass().getSimpleName());
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Context context = getActivity();
		// The throwaway parent supplies the root's layout params, but mView gets no parent, so it
		// can still be added to the ScrollView.
		mView = LayoutInflater.from(context).inflate(getLayoutId(), new FrameLayout(context), false);
		View content = mView;
		if (!doNotAddScrollView()) {
			// The panel scroll view lets lists in the layout show all their rows.
			ScrollView scroll = new UiBaseRibbonDropdownFragment.PanelScrollView(context);
			scroll.addView(mView);
			content = scroll;
		}

		// No listeners yet: AlertDialog's own handling closes the dialog after a click, so onShow
		// puts the real ones on the buttons.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setView(content)
				.setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, null);
		String title = getTitleString(context);
		if (!TextUtils.isEmpty(title))
			builder.setTitle(title);
		final AlertDialog dialog = builder.create();
		// This must run before the dialog is shown and its content is set.
		if (TextUtils.isEmpty(title))
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// Replaces the buttons' closing clicks once they exist.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			public void onShow(DialogInterface d) {
				Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
				ok.setEnabled(mPositiveButtonEnable);
				ok.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						onOKButtonClick();
					}
				});
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						onCancelButtonClick();
					}
				});
			}
		});
		// The dialog is not shown yet, so the buttons do not exist; onShow applies the OK state
		// stored until then.
		initLayout(dialog);
		mBuiltHere = true;
		return dialog;
	}

	@Override
	public void onStart() {
		super.onStart();
		Dialog dialog = getDialog();
		// A dialog a subclass built itself keeps its window as it set it.
		if (!mBuiltHere || dialog == null || dialog.getWindow() == null)
			return;
		Window window = dialog.getWindow();
		window.setSoftInputMode(getWindowSoftInputMode());
		if (isShowAsActivityOnPhoneUI() && RibbonProvider.isUiTypePhone()) {
			window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		} else {
			// E.g. 400 dp at density 2 is 800 px; on a screen 720 px wide the dialog is 720 px.
			int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getDialogWidth(), getResources().getDisplayMetrics());
			width = Math.min(width, getResources().getDisplayMetrics().widthPixels);
			window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Tells the ribbon the command is no longer running.
		if (mExecuteStatusListener != null)
			mExecuteStatusListener.OnChangeStatus(false);
	}

	// RibbonCommand

	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent event) {
		return RibbonCommandCategory.FUNCTION;
	}

	@Override
	public boolean isEnable(RibbonCommandEvent event) {
		return true;
	}

	@Override
	public String getTitle(RibbonCommandEvent event) {
		return null;
	}

	@Override
	public String getDescription(RibbonCommandEvent event) {
		return null;
	}

	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... args) {
		show();
		// Reports the command as running; onDismiss reports its end.
		if (mExecuteStatusListener != null)
			mExecuteStatusListener.OnChangeStatus(true);
		return true;
	}

	@Override
	public int isVisible(RibbonCommandEvent event) {
		return View.VISIBLE;
	}

	@Override
	public boolean isChecked(RibbonCommandEvent event) {
		return false;
	}

	@Override
	public void registerExecuteStatusListener(RibbonExecuteStatusListener listener) {
		mExecuteStatusListener = listener;
	}

	@Override
	public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener listener) {
		// Only the listener that is registered can remove itself; any other is ignored.
		if (mExecuteStatusListener == listener)
			mExecuteStatusListener = null;
	}
}
