package com.privenex.akaribbon.rule;

/**
 * How a command is run: a plain function, a menu or gallery popup at the unit, the group's expand
 * menu, or the close button of a modal tab.
 */
public enum RibbonCommandCategory {
	FUNCTION,
	MENU,
	GALLERY_MENU,
	/**
	 * Opens the owning group's expand menu, not a popup at the unit.
	 */
	EXPAND_MENU,
	MODAL_CLOSE
}
