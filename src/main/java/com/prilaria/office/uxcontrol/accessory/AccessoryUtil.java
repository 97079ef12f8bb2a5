package com.prilaria.office.uxcontrol.accessory;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * View lookups for keyboard focus moves.
 */
public class AccessoryUtil {

	/**
	 * First focusable, shown view inside the group (depth first, in child order), or null.
	 */
	public static View findFirstFocusableView(ViewGroup a_oGroup) {
		// Children are searched in order and each one's subtree before the next sibling, so the
		// first hit in the hierarchy wins.
		for (int i = 0; i < a_oGroup.getChildCount(); i++) {
			View oChild = a_oGroup.getChildAt(i);
			// A hidden child is skipped together with its whole subtree.
			if (oChild.getVisibility() != View.VISIBLE)
				continue;
			// A focusable view with no on-screen area is passed over, but its children are still
			// searched.
			if (oChild.isFocusable() && oChild.isEnabled() && oChild.getGlobalVisibleRect(new Rect()))
				return oChild;
			if (oChild instanceof ViewGroup) {
				View oFound = findFirstFocusableView((ViewGroup) oChild);
				if (oFound != null)
					return oFound;
			}
		}
		return null;
	}
}
