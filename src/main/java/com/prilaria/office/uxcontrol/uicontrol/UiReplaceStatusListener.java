package com.prilaria.office.uxcontrol.uicontrol;

/**
 * Listens for changes to the enabled state of the replace buttons
 */
public interface UiReplaceStatusListener {

	/**
	 * Both flags are passed together, so replace and replace-all can be enabled separately.
	 */
	void setEnabled(boolean replaceEnabled, boolean replaceAllEnabled);

}
