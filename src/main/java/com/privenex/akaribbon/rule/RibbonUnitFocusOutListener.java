package com.privenex.akaribbon.rule;

import android.graphics.Rect;

/**
 * Moves key focus from a unit to the next one of its group, or out of the ribbon.
 */
public interface RibbonUnitFocusOutListener {
	/**
	 * currentUnitRect locates the unit being left; the result tells whether another unit took
	 * focus.
	 */
	boolean nextFocus(Rect currentUnitRect, RibbonKeyDirection leaveDirection);
	void OnRibbonFocusOut(RibbonKeyDirection leaveDirection);
}
