package com.privenex.akaribbon.rule;

/**
 * Told when key focus leaves the ribbon groups in the given direction.
 */
public interface OnRibbonFocusOutListener {
	/**
	 * direction is the key direction focus was moving in when it left.
	 */
	void OnFocusOut(RibbonKeyDirection direction);
}
