package com.privenex.akaribbon.rule;

import android.graphics.Rect;

/**
 * Moves key focus out of a group to its neighbour; returns true when something took the focus.
 */
public interface RibbonGroupFocusChangeListener {
	/**
	 * currRect gives where focus sits in the group as it leaves.
	 */
	boolean nextFocus(AbstractRibbonGroup<?> group, Rect currRect, RibbonKeyDirection keyDirection);
}
