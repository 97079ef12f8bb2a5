package com.prilaria.office.uxcontrol.inlinepopup.inlineButton;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.googleservice.translation.GoogleTranslationHelper;
import com.privenex.office.common.UxDocViewerBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the windows of an inline popup for one document kind: the main row of function buttons,
 * the "more" list for the rest and the sub-menu dialog. Each document kind decides per function
 * (a FunctionType ordinal) whether its button is shown and enabled. A button's tag is its
 * FunctionType ordinal.
 */
public abstract class UiInlineButton {

	// Buttons in the main row; further functions go to the "more" list.
	private static final int MAIN_BUTTON_COUNT = 4;

	// Object states (enableObjectState): 1 is "a hyperlink is selected".
	private static final int STATE_HYPERLINK = 1;

	protected UxDocViewerBase mActivity;
	protected GoogleTranslationHelper mTranslationHelper;

	/**
	 * Object states 0 to 7. enableObjectState drops any other index.
	 */
	private final boolean[] mObjectState = new boolean[8];
	/**
	 * Stays NONE until a popup is created.
	 */
	private int mInlineId = UiInlineFunction.InlineType.NONE.ordinal();
	private LinearLayout mMenuLayout;
	private LinearLayout mMoreLayout;
	private PopupWindow mMainPopup;
	/**
	 * Filled by createMainPopup and read by createMorePopup, so the "more" list always belongs to
	 * the last main popup.
	 */
	private final List<UiInlineFunction.FunctionType> mMoreFunctions = new ArrayList<UiInlineFunction.FunctionType>();
	private View.OnClickListener mMenuListener;

	public UiInlineButton(UxDocViewerBase a_activity, View.OnClickListener a_listener) {
		mActivity = a_activity;
		mMenuListener = a_listener;
		mTranslationHelper = new GoogleTranslationHelper(a_activity);
	}

	// Document kind: 0 editor, 1 word / hwp, 2 sheet, 3 slide, 4 text.
	protected abstract int convertDocType();

	protected abstract boolean checkEnable(int a_nFunctionType);

	protected abstract boolean checkVisiable(int a_nFunctionType);

	protected abstract boolean isEnableFunction(int a_nFunctionType);

	public int getInlineId() {
		return mInlineId;
	}

	public void enableObjectState(int a_nState, boolean a_bEnable) {
		// Out-of-range states are ignored silently.
		if (a_nState >= 0 && a_nState < mObjectState.length)
			mObjectState[a_nState] = a_bEnable;
	}

	// The functions of a popup kind that are shown now.
	private List<UiInlineFunction.FunctionType> getVisibleFunctions(int a_nInlineId) {
		List<UiInlineFunction.FunctionType> list = new ArrayList<UiInlineFunction.FunctionType>();
		// a_nInlineId must be an InlineType ordinal, or values()[...] throws
		// ArrayIndexOutOfBoundsException.
		for (UiInlineFunction.FunctionType type : UiInlineFunction.getFunctions(UiInlineFunction.InlineType.values()[a_nInlineId])) {
			boolean isHyperlink = type == UiInlineFunction.FunctionType.RUN_HYPERLINK || type == UiInlineFunction.FunctionType.EDIT_HYPERLINK
					|| type == UiInlineFunction.FunctionType.REMOVE_HYPERLINK;
			// Hyperlink functions are dropped before the subclass is asked, unless the hyperlink
			// state is set.
			if (isHyperlink && !mObjectState[STATE_HYPERLINK])
				continue;
			if (checkVisiable(type.ordinal()))
				list.add(type);
		}
		return list;
	}

	private int dp(float a_fValue) {
		// Converts dp to pixels, truncated. For example, 40 dp at density 2.0 gives 80 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, a_fValue, mActivity.getResources().getDisplayMetrics());
	}

	private TextView makeButton(UiInlineFunction.FunctionType a_eType, View.OnClickListener a_oListener) {
		TextView button = new TextView(mActivity);
		button.setText(UiInlineFunction.getTitle(mActivity, a_eType));
		// The tag is the function's ordinal, so a click listener recovers the function with
		// FunctionType.values()[tag].
		button.setTag(a_eType.ordinal());
		button.setTextColor(Color.WHITE);
		button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		button.setGravity(Gravity.CENTER);
		button.setMinHeight(dp(40));
		button.setPadding(dp(12), 0, dp(12), 0);
		button.setBackgroundResource(R.drawable.inline_popup_1section_selector);
		// Both checks must pass. A disabled button stays in place but is dimmed to 40 % alpha and
		// gets no clicks.
		boolean bEnable = checkEnable(a_eType.ordinal()) && isEnableFunction(a_eType.ordinal());
		button.setEnabled(bEnable);
		button.setAlpha(bEnable ? 1f : 0.4f);
		button.setOnClickListener(a_oListener);
		return button;
	}

	/**
	 * The main row for popup kind a_nPopupType (an InlineType ordinal), or null when nothing is to
	 * be shown for it. Functions beyond the row go to the "more" list, opened by the last button.
	 */
	public PopupWindow createMainPopup(int a_nPopupType, View.OnClickListener a_oMenuListener, View.OnClickListener a_oMoreListener) {
		// An out-of-range kind returns null and leaves mInlineId unchanged.
		if (a_nPopupType < 0 || a_nPopupType >= UiInlineFunction.InlineType.values().length)
			return null;
		// The id and listener are recorded before the empty check, so they change even when null
		// is returned.
		mInlineId = a_nPopupType;
		mMenuListener = a_oMenuListener;
		List<UiInlineFunction.FunctionType> functions = getVisibleFunctions(a_nPopupType);
		if (functions.isEmpty())
			return null;

		mMenuLayout = new LinearLayout(mActivity);
		mMenuLayout.setOrientation(LinearLayout.HORIZONTAL);
		mMenuLayout.setBackgroundColor(0xE0303030);
		// Cleared on every main popup, so the list never carries functions of an earlier kind.
		mMoreFunctions.clear();
		for (int i = 0; i < functions.size(); i++) {
			// A "more" button would take the fifth slot anyway, so exactly five functions all go
			// in the row. For example, 4 gives 4 buttons, 5 gives 5, and 6 gives 4 plus "more"
			// holding 2.
			if (i < MAIN_BUTTON_COUNT || functions.size() == MAIN_BUTTON_COUNT + 1)
				mMenuLayout.addView(makeButton(functions.get(i), a_oMenuListener));
			else
				mMoreFunctions.add(functions.get(i));
		}
		if (!mMoreFunctions.isEmpty()) {
			CheckableLinearLayout more = new CheckableLinearLayout(mActivity);
			more.setGravity(Gravity.CENTER);
			more.setBackgroundResource(R.drawable.inline_popup_1section_selector);
			TextView dots = new TextView(mActivity);
			// U+22EE, the vertical ellipsis.
			dots.setText("\u22EE");
			dots.setTextColor(Color.WHITE);
			dots.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			dots.setPadding(dp(12), 0, dp(12), 0);
			more.addView(dots);
			more.setOnClickListener(a_oMoreListener);
			// The "more" button fills the row height.
			mMenuLayout.addView(more, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		// Measured now so getMenuMeasuredWidth/Height hold real sizes for placing the popup before
		// it is shown.
		mMenuLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

		// Not focusable at first; setFocusable changes that.
		mMainPopup = new PopupWindow(mMenuLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		mMainPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return mMainPopup;
	}

	// The "more" list of the last main popup (empty when everything fits the row).
	public PopupWindow createMorePopup() {
		mMoreLayout = new LinearLayout(mActivity);
		mMoreLayout.setOrientation(LinearLayout.VERTICAL);
		mMoreLayout.setBackgroundColor(0xE0303030);
		for (UiInlineFunction.FunctionType type : mMoreFunctions) {
			// This uses the listener of the last createMainPopup, or the constructor's one before
			// any.
			TextView button = makeButton(type, mMenuListener);
			button.setGravity(Gravity.CENTER_VERTICAL);
			mMoreLayout.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Measured so getMorePopupWidth and getMoreMeasuredHeight hold its size.
		mMoreLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		PopupWindow popup = new PopupWindow(mMoreLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		return popup;
	}

	/**
	 * Dialog listing the functions of popup kind a_nInlineId, or null when it has none to show.
	 */
	public Dialog createSubPopup(int a_nInlineId, View.OnClickListener a_oListener) {
		List<UiInlineFunction.FunctionType> functions = getVisibleFunctions(a_nInlineId);
		if (functions.isEmpty())
			return null;
		// mInlineId changes only when a dialog is actually made.
		mInlineId = a_nInlineId;
		LinearLayout list = new LinearLayout(mActivity);
		list.setOrientation(LinearLayout.VERTICAL);
		list.setBackgroundColor(0xE0303030);
		final Dialog dialog = new AlertDialog.Builder(mActivity).setView(list).create();
		for (UiInlineFunction.FunctionType type : functions) {
			final View.OnClickListener listener = a_oListener;
			TextView button = makeButton(type, new View.OnClickListener() {
				public void onClick(View v) {
					// The dialog closes before the listener runs, so the listener may open another
					// window over it.
					dialog.dismiss();
					listener.onClick(v);
				}
			});
			list.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		return dialog;
	}

	// A focusable popup takes key events (keyboard use); otherwise the document keeps them.
	public void setFocusable(boolean a_bFocusable) {
		// Only the main popup is affected. Before the first createMainPopup this does nothing.
		// PopupWindow applies the change when it is next shown or updated.
		if (mMainPopup != null)
			mMainPopup.setFocusable(a_bFocusable);
	}

	public int getMenuMeasuredWidth() {
		// 0 until a main popup has been created.
		return mMenuLayout != null ? mMenuLayout.getMeasuredWidth() : 0;
	}

	public int getMenuMeasuredHeight() {
		return mMenuLayout != null ? mMenuLayout.getMeasuredHeight() : 0;
	}

	public int getMorePopupWidth() {
		return mMoreLayout != null ? mMoreLayout.getMeasuredWidth() : 0;
	}

	public int getMoreMeasuredHeight() {
		return mMoreLayout != null ? mMoreLayout.getMeasuredHeight() : 0;
	}
}
