package com.privenex.akaribbon.rule;

/**
 * Owner of a modal ribbon tab, closed by the ribbon layout's close button.
 */
public interface RibbonModalTabListener {
	/**
	 * Called when the layout's close button dismisses the modal tab.
	 */
	void onClose();
	boolean isModal();
}
