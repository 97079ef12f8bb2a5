package com.privenex.office.link.minidrawer;

/**
 * A drawer pane that opens and closes beside the content.
 */
public interface ISlidingPane {
	void openDrawer();
	void closeDrawer();
	/**
	 * Whether the pane is open, as left by openDrawer or closeDrawer.
	 */
	boolean isDrawerOpened();
}
