package com.prilaria.office.uxcontrol.accessory;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Base of the keyboard and mouse handlers of an activity: finds views of its window by id,
 * position or focus direction, and tells whether a view is in the action bar.
 */
public class AccessoryHandler {

	protected Activity m_oActivity;

	public AccessoryHandler(Activity a_oActivity) {
		m_oActivity = a_oActivity;
	}

	// Root of the activity's window, or null without a window.
	protected View getRootView() {
		if (m_oActivity == null || m_oActivity.getWindow() == null)
			return null;
		return m_oActivity.getWindow().getDecorView();
	}

	// The (support) action bar view of the window, or null.
	protected View getActionBarView() {
		View oRoot = getRootView();
		return oRoot != null ? oRoot.findViewById(android.support.v7.appcompat.R.id.action_bar) : null;
	}

	protected boolean isContainsActionBar(View a_oView) {
		View oBar = getActionBarView();
		return oBar != null && isDescendant(oBar, a_oView);
	}

	// Whether a_oView lies in the view with id a_nGroupId.
	protected boolean isContainView(Integer a_nGroupId, View a_oView) {
		View oRoot = getRootView();
		// Unboxing a null a_nGroupId throws here.
		View oGroup = oRoot != null ? oRoot.findViewById(a_nGroupId) : null;
		return oGroup != null && isDescendant(oGroup, a_oView);
	}

	private static boolean isDescendant(View a_oAncestor, View a_oView) {
		if (a_oView == null)
			return false;
		if (a_oView == a_oAncestor)
			return true;
		// Walks parents up to the root. A view also counts as its own descendant, as checked
		// above.
		for (ViewParent p = a_oView.getParent(); p != null; p = p.getParent())
			if (p == a_oAncestor)
				return true;
		return false;
	}

	/**
	 * Next focusable view of the action bar from a_oFrom in a_nDirection; with a null a_oFrom,
	 * the first one.
	 */
	protected View findNearFocusableViewInActionBar(int a_nDirection, View a_oFrom) {
		View oBar = getActionBarView();
		if (!(oBar instanceof ViewGroup))
			return null;
		if (a_oFrom == null)
			return AccessoryUtil.findFirstFocusableView((ViewGroup) oBar);
		View oNext = a_oFrom.focusSearch(a_nDirection);
		// focusSearch may return null, or a view outside the bar. Both give null, so focus never
		// leaves the bar through this method.
		return isDescendant(oBar, oNext) ? oNext : null;
	}

	/**
	 * Deepest shown view of the window under x, y (window coordinates), or null.
	 */
	protected View findViewFromCoordinates(float x, float y) {
		View oRoot = getRootView();
		// The casts truncate toward zero, e.g. 10.9 becomes 10.
		return oRoot != null ? findViewAt(oRoot, (int) x, (int) y) : null;
	}

	private static View findViewAt(View a_oView, int x, int y) {
		// Anything not visible is skipped together with all its children.
		if (a_oView.getVisibility() != View.VISIBLE)
			return null;
		int[] loc = new int[2];
		a_oView.getLocationInWindow(loc);
		// Rect.contains excludes the right and bottom edges. Example: a view at x 0 with width 100
		// does not contain x 100.
		Rect rc = new Rect(loc[0], loc[1], loc[0] + a_oView.getWidth(), loc[1] + a_oView.getHeight());
		if (!rc.contains(x, y))
			return null;
		if (a_oView instanceof ViewGroup) {
			ViewGroup oGroup = (ViewGroup) a_oView;
			// Later children are drawn on top.
			for (int i = oGroup.getChildCount() - 1; i >= 0; i--) {
				View oFound = findViewAt(oGroup.getChildAt(i), x, y);
				if (oFound != null)
					return oFound;
			}
		}
		// No child was hit, so the group itself is the deepest match.
		return a_oView;
	}
}
