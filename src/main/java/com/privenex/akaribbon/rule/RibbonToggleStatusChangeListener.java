package com.privenex.akaribbon.rule;

/**
 * Told when a toggle unit was checked by its command.
 */
public interface RibbonToggleStatusChangeListener {
	/**
	 * changed is the toggle unit that its command has just checked.
	 */
	void onChange(IRibbonUnit changed);
}
