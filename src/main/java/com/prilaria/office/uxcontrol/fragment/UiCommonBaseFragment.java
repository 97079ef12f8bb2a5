package com.prilaria.office.uxcontrol.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;
import com.privenex.office.common.UxDocViewerBase;

/**
 * Base of the dropdown panels. Each one is also the ribbon command of its unit: executing it
 * shows the fragment through UiNavigationController at the position the ribbon passes, in a
 * popup on tablets or in UiCommonBaseFragmentActivity on phones.
 */
public class UiCommonBaseFragment extends Fragment implements RibbonCommand {

	// The fragment that UiCommonBaseFragmentActivity shows next on phone UI.
	private static UiCommonBaseFragment s_oShowingFragmentForPhone = null;

	/**
	 * The event of the last execute; null until the ribbon runs this command.
	 */
	protected RibbonCommandEvent mRibbonCommandEvent = null;
	private RibbonExecuteStatusListener mExecuteStatusListener = null;

	public static UiCommonBaseFragment getShowingFragmentForPhone() {
		return s_oShowingFragmentForPhone;
	}

	public static void setShowingFragmentForPhone(UiCommonBaseFragment fragment) {
		s_oShowingFragmentForPhone = fragment;
	}

	// Title of the popup / phone activity.
	public String getTitleString(Activity activity) {
		return null;
	}

	// Width the popup takes for this fragment (a size in px or a LayoutParams constant).
	protected int getPopupFragmentWidthFromChild() {
		// The default makes the popup as wide as its content.
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}

	// True: the fragment scrolls by itself, the popup does not wrap it in a ScrollView.
	public boolean doNotAddScrollView() {
		return false;
	}

	/**
	 * True drops the 8 dp the popup puts above and below the content.
	 */
	public boolean needRemoveTopBottomPadding() {
		return false;
	}

	/**
	 * True drops only the 8 dp below the content.
	 */
	public boolean needRemoveBottomPadding() {
		return false;
	}

	// True: the title bar is shown even for the first fragment of a popup.
	protected boolean needShowTitleAlways() {
		return false;
	}

	// True: the popups behind this one shrink to no height while it is shown.
	public boolean needBackFragmentHeightToZero() {
		return false;
	}

	// True: on phone UI the fragment is shown in its own activity.
	protected boolean isShowAsActivityOnPhoneUI() {
		return false;
	}

	protected NavigationRightButtonStyle getNavigationRightButtonStyle() {
		return NavigationRightButtonStyle.NavigationRightButtonStyle_None;
	}

	// Called by UiNavigationController once the fragment has been handed to a popup.
	public void onShow() {
	}

	// Called when this fragment is on top again after the one above it was closed.
	protected void notifyResume() {
	}

	// Called when another object of the same type gets selected while the fragment is shown.
	public void onDocumentObjectChangedToSameType() {
	}

	// Background of a grid / list item view (the check states of the panels' items).
	protected void setViewBackground(View view, Drawable drawable) {
		view.setBackground(drawable);
	}

	protected void updateRibbonUnitState() {
		Activity activity = UiNavigationController.getInstance().getActivity();
		// Only a UxDocViewerBase activity with a ribbon provider is updated; otherwise nothing
		// happens.
		if (activity instanceof UxDocViewerBase && ((UxDocViewerBase) activity).getRibbonProvider() != null)
			((UxDocViewerBase) activity).getRibbonProvider().updateRibbonUnitState();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Reported on every teardown of the view, before onDestroy.
		UiNavigationController.getInstance().requestNotifyFragmentDismiss(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cleared only while it still points here, so a fragment set since stays.
		if (s_oShowingFragmentForPhone == this)
			s_oShowingFragmentForPhone = null;
		// Tells the ribbon the command is no longer running.
		if (mExecuteStatusListener != null)
			mExecuteStatusListener.OnChangeStatus(false);
	}

	// RibbonCommand

	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent event) {
		return RibbonCommandCategory.MENU;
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

	/**
	 * Menu commands get (unit view, group, x, y): the popup opens at x, y.
	 */
	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... args) {
		mRibbonCommandEvent = event;
		int x = 0, y = 0;
		// With fewer than four args, or no Integer at index 2 or 3, the popup opens at 0, 0. E.g.
		// (view, group, 120, 340) opens at 120, 340.
		if (args != null && args.length >= 4 && args[2] instanceof Integer && args[3] instanceof Integer) {
			x = (Integer) args[2];
			y = (Integer) args[3];
		}
		UiNavigationController.getInstance().show(this, x, y);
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
		if (mExecuteStatusListener == listener)
			mExecuteStatusListener = null;
	}
}
