package com.privenex.akaribbon.rule;

/**
 * Told when key focus moves up from a tab's groups to the tab strip.
 */
public interface RibbonTabFocusChangeListener {
	/**
	 * tab is the tab whose groups focus leaves; direction is the key move that left them.
	 */
	void OnFocusMoveFromGroupToTab(RibbonTab tab, RibbonKeyDirection direction);
}
