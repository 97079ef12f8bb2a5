package com.privenex.akaribbon.rule;

import android.view.View;

/**
 * Popup that shows the desk of a minimized group under its ribbon icon.
 */
public interface RibbonPopup {
	/**
	 * anchor is the group's ribbon icon that the popup shows under.
	 */
	void show(View anchor, int offsetX, int offsetY);
	void hide();
	boolean isVisible();
	void detachDesk();
}
