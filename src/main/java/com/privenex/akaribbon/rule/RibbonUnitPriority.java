package com.privenex.akaribbon.rule;

/**
 * How a unit is shown in a group before resizing; resize rules map these to narrower values.
 * NO_CHANGE keeps the unit's current display state.
 */
public enum RibbonUnitPriority {
	NO_CHANGE,
	/**
	 * Values run from the widest display to the narrowest, ending with HIDDEN.
	 */
	WITH_TEXT_HIGH,
	WITH_TEXT_MIDDLE,
	WITH_TEXT_LOW,
	ICON_ONLY,
	HIDDEN
}
