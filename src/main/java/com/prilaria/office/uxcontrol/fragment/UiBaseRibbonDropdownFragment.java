package com.prilaria.office.uxcontrol.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * One dropdown popup: a title bar (back button, title, optional close button) over the content
 * fragment, which is added as this popup's child. On tablets it opens at the position the ribbon
 * gave; on phones it fills the panel width at the bottom.
 */
public class UiBaseRibbonDropdownFragment extends Fragment {

	private UiCommonBaseFragment mShowingFragment = null;
	private LinearLayout mRootView = null;
	private int mPosX = 0;
	private int mPosY = 0;
	private int mOriginalWidth = 0;
	private int mOriginalHeight = 0;

	// fm is the activity's manager; the popup itself is added by UiDummyRibbonDropdownFragment.
	public static UiBaseRibbonDropdownFragment newInstance(FragmentManager fm) {
		return new UiBaseRibbonDropdownFragment();
	}

	public void setShowingFragment(UiCommonBaseFragment fragment) {
		mShowingFragment = fragment;
	}

	public UiCommonBaseFragment getShowingFragment() {
		return mShowingFragment;
	}

	/**
	 * Read only in onCreateView, so a later call does not move a popup already shown.
	 */
	void setShowingPosition(int x, int y) {
		mPosX = x;
		mPosY = y;
	}

	/**
	 * Both stay 0 until the first layout that has a size.
	 */
	public int getOriginalWidth() {
		return mOriginalWidth;
	}

	public int getOriginalHeight() {
		return mOriginalHeight;
	}

	/**
	 * Gives the popup this size (the popups behind the top one take its size).
	 */
	public void requestResize(int width, int height) {
		// Before the view exists, or before it has layout params, the request is dropped.
		if (mRootView == null)
			return;
		ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
		if (lp == null)
			return;
		lp.width = width;
		lp.height = height;
		mRootView.setLayoutParams(lp);
	}

	/**
	 * The ScrollView that the popups and dialogs wrap their content in. A plain ScrollView measures
	 * its content with no height limit, and a ListView or GridView measured so shows its first row
	 * only; here the content gets a limit that no content reaches, so the lists show all their rows
	 * and scroll with the rest.
	 */
	static class PanelScrollView extends ScrollView {

		PanelScrollView(Context context) {
			super(context);
		}

		@Override
		protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
			// The width spec is made as ScrollView does: padding, margins and the width already
			// used.
			int horizontal = getPaddingLeft() + getPaddingRight() + widthUsed;
			if (child.getLayoutParams() instanceof MarginLayoutParams)
				horizontal += ((MarginLayoutParams) child.getLayoutParams()).leftMargin + ((MarginLayoutParams) child.getLayoutParams()).rightMargin;
			// MAX_VALUE >> 2 is 536870911 px, inside the size bits of a MeasureSpec; AT_MOST with
			// this limit lets lists measure every row instead of only the first.
			child.measure(getChildMeasureSpec(parentWidthMeasureSpec, horizontal, child.getLayoutParams().width),
					MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = new LinearLayout(inflater.getContext());
		mRootView.setOrientation(LinearLayout.VERTICAL);
		mRootView.setBackgroundColor(Color.WHITE);
		mRootView.setClickable(true);	// touches on the popup do not reach the background
		// setElevation exists only from API 21; older devices get no shadow.
		if (android.os.Build.VERSION.SDK_INT >= 21)
			mRootView.setElevation(dp(8));
		// Without a fragment the popup is an empty white view.
		if (mShowingFragment == null)
			return mRootView;

		boolean isPanel = UiNavigationController.getInstance().getFragmentUiType() == UiNavigationController.FRAGMENT_UI_TYPE.UI_TYPE_PANEL;
		FrameLayout.LayoutParams lp;
		if (isPanel) {
			// Panel UI: full width, pinned to the bottom.
			lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		} else {
			lp = new FrameLayout.LayoutParams(mShowingFragment.getPopupFragmentWidthFromChild(), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT);
			// Negative positions are clamped, so the popup never starts left of or above the
			// container; x = -20 opens at 0.
			lp.leftMargin = Math.max(0, mPosX);
			lp.topMargin = Math.max(0, mPosY);
		}
		mRootView.setLayoutParams(lp);

		// Title bar: the first popup shows it only when the fragment asks for it.
		boolean hasBack = getParentFragment() != null && getParentFragment().getChildFragmentManager().getBackStackEntryCount() > 1;
		// Without an activity the title stays empty.
		String title = getActivity() != null ? mShowingFragment.getTitleString(getActivity()) : null;
		boolean hasClose = mShowingFragment.getNavigationRightButtonStyle() == NavigationRightButtonStyle.NavigationRightButtonStyle_Close;
		if (hasBack || hasClose || isPanel || mShowingFragment.needShowTitleAlways()) {
			LinearLayout titleBar = new LinearLayout(inflater.getContext());
			titleBar.setOrientation(LinearLayout.HORIZONTAL);
			titleBar.setGravity(Gravity.CENTER_VERTICAL);
			titleBar.setMinimumHeight(dp(48));
			if (hasBack) {
				ImageButton back = new ImageButton(inflater.getContext());
				back.setImageResource(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
				back.setBackgroundColor(Color.TRANSPARENT);
				back.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						UiNavigationController.getInstance().popBackStack();
					}
				});
				titleBar.addView(back, new LinearLayout.LayoutParams(dp(48), dp(48)));
			}
			TextView titleView = new TextView(inflater.getContext());
			titleView.setText(TextUtils.isEmpty(title) ? "" : title);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			titleView.setTextColor(Color.BLACK);
			titleView.setSingleLine(true);
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			// With no back button on the left, the title gets 16 dp so its text is not against the
			// edge.
			titleView.setPadding(hasBack ? 0 : dp(16), 0, dp(16), 0);
			// Width 0 with weight 1: the title takes the space between the buttons and ellipsizes,
			// so the close button stays on the right.
			titleBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
			if (hasClose) {
				ImageButton close = new ImageButton(inflater.getContext());
				close.setImageResource(android.support.v7.appcompat.R.drawable.abc_ic_clear_material);
				close.setBackgroundColor(Color.TRANSPARENT);
				close.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						UiNavigationController.getInstance().dismiss();
					}
				});
				titleBar.addView(close, new LinearLayout.LayoutParams(dp(48), dp(48)));
			}
			mRootView.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}

		FrameLayout content = new FrameLayout(inflater.getContext());
		// The child transaction needs the container's id; View.generateViewId exists only from API
		// 17.
		content.setId(View.generateViewId());
		// By default 8 dp above and below. needRemoveTopBottomPadding makes both 0;
		// needRemoveBottomPadding alone keeps 8 dp on top and 0 below.
		int vertical = mShowingFragment.needRemoveTopBottomPadding() ? 0 : dp(8);
		content.setPadding(0, vertical, 0, mShowingFragment.needRemoveBottomPadding() ? 0 : vertical);
		if (mShowingFragment.doNotAddScrollView()) {
			mRootView.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		} else {
			ScrollView scroll = new PanelScrollView(inflater.getContext());
			scroll.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mRootView.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Tagged by the class's simple name; allowing state loss lets the add run after the state
		// was saved, but such an add is not restored later.
		getChildFragmentManager().beginTransaction().add(content.getId(), mShowingFragment, mShowingFragment.getClass().getSimpleName()).commitAllowingStateLoss();

		// The first layout gives the original size; the popups behind then take it.
		mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				// A layout with no size yet does not count; the listener is removed after the
				// first sized one, so later resizes never overwrite the original size.
				if (mRootView.getWidth() == 0 && mRootView.getHeight() == 0)
					return;
				mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				mOriginalWidth = mRootView.getWidth();
				mOriginalHeight = mRootView.getHeight();
				UiNavigationController.getInstance().requestResizeFragment(mShowingFragment);
			}
		});
		return mRootView;
	}
}
