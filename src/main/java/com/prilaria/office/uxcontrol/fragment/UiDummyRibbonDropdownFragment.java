package com.prilaria.office.uxcontrol.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

/**
 * Empty host that UiNavigationController adds to the ribbon panel. Each dropdown popup is a child
 * fragment of it, stacked on the child back stack, so "back" returns to the previous popup and
 * removing the host closes them all.
 */
public class UiDummyRibbonDropdownFragment extends Fragment {

	/**
	 * The popup that showPopupFragment adds next. It may be set before the host is attached, in
	 * which case onActivityCreated shows it.
	 */
	private UiBaseRibbonDropdownFragment mShowingPopup = null;
	private int mPosX = 0;
	private int mPosY = 0;
	private boolean mNoAnimation = false;
	private FrameLayout mContainer = null;

	public static UiDummyRibbonDropdownFragment newInstance() {
		return new UiDummyRibbonDropdownFragment();
	}

	/**
	 * Each popup gets this position when it is added. Changing it later does not move popups
	 * already shown.
	 */
	public void setShowingPosition(int x, int y) {
		mPosX = x;
		mPosY = y;
	}

	public int getShowingPositionX() {
		return mPosX;
	}

	public int getShowingPositionY() {
		return mPosY;
	}

	public void setShowingPopupFragment(UiBaseRibbonDropdownFragment popup) {
		mShowingPopup = popup;
	}

	public UiBaseRibbonDropdownFragment getShowingPopupFragment() {
		return mShowingPopup;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The child popups need a container id inside this fragment's view, so the container is
		// built here with a generated id. Until then mContainer is null and no popup can be added.
		mContainer = new FrameLayout(inflater.getContext());
		mContainer.setId(View.generateViewId());
		mContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		return mContainer;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first popup is shown as soon as the host is attached.
		if (mShowingPopup != null && !mShowingPopup.isAdded())
			showPopupFragment(true);
	}

	/**
	 * Stacks the current popup over the ones already shown.
	 */
	public void showPopupFragment(boolean isAnimation) {
		// Before onCreateView the call is dropped, not queued; onActivityCreated shows the first
		// popup later.
		if (mShowingPopup == null || mContainer == null)
			return;
		mShowingPopup.setShowingPosition(mPosX, mPosY);
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		if (isAnimation)
			ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		// The tag is the popup's class string, so two popups of one class share a tag. The back
		// stack entry is named after the popup's shown fragment, or left unnamed when it has none.
		ft.add(mContainer.getId(), mShowingPopup, mShowingPopup.getClass().toString())
				.addToBackStack(mShowingPopup.getShowingFragment() != null ? mShowingPopup.getShowingFragment().getClass().getSimpleName() : null)
				.commitAllowingStateLoss();
	}

	/**
	 * Closes the popups at once, without the exit animation.
	 */
	public void dismissNoAnimationPhoneUI() {
		// Set before popping so the exit fade in onCreateAnimation lasts 0 ms. It stays set for
		// this instance.
		mNoAnimation = true;
		// A null name with INCLUSIVE pops the parent's whole back stack, which removes this host
		// and every child popup with it.
		if (getFragmentManager() != null)
			getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	/**
	 * Back closes the top popup, or all of them when only one is left.
	 */
	public boolean onBackButtonPressed() {
		if (!isAdded())
			return false;
		// With one entry left, popping would leave an empty host, so the controller closes
		// everything instead.
		if (getChildFragmentManager().getBackStackEntryCount() > 1)
			getChildFragmentManager().popBackStackImmediate();
		else
			UiNavigationController.getInstance().dismiss();
		// While added, the press is always consumed.
		return true;
	}

	// Animations are made here: the controller's transaction names no anim resources.
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		Animation animation = enter ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
		// A 150 ms fade, or an instant switch after dismissNoAnimationPhoneUI.
		animation.setDuration(mNoAnimation ? 0 : 150);
		return animation;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// The popups are children of this host, so its detach means none of them is left.
		UiNavigationController.getInstance().onDetachedAllFragment();
	}
}
