package com.privenex.akaribbon.rule;

/**
 * A command that wants a view of its unit (a label, a colour bar) to write its current value into.
 */
public interface RibbonDataAccessExtension<T> {
	/**
	 * The event names the command, and data is the value to show.
	 */
	void sendData(RibbonCommandEvent event, T data);
}
