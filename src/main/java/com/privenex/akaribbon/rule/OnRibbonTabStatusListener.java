package com.privenex.akaribbon.rule;

/**
 * Listener of the ribbon tab strip: tab selection, shortcut reveal and key focus leaving the tabs.
 */
public interface OnRibbonTabStatusListener {
	void onTabChanged(int index);
	void onShortCutRevealed(int index);
	void OnFocusOut(RibbonKeyDirection direction);
	/**
	 * The tab that is already selected was clicked again.
	 */
	void onCurrentTabClick();
}
