package com.privenex.akaribbon.rule;

/**
 * Display of a unit: icon and text, icon only, or nothing.
 */
public enum UnitDisplayState {
	/**
	 * Widest first: each state shows less of the unit than the one above it.
	 */
	FULL,
	SHRINK,
	INVISIBLE
}
