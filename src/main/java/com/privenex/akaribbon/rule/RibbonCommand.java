package com.privenex.akaribbon.rule;

/**
 * A command that ribbon units run. The event tells which command of the implementation is meant.
 */
public interface RibbonCommand {

	/**
	 * One implementation can serve several events, so every method takes the event to say which
	 * one is meant.
	 */
	RibbonCommandCategory getCommandCategory(RibbonCommandEvent event);

	boolean isEnable(RibbonCommandEvent event);

	String getTitle(RibbonCommandEvent event);

	String getDescription(RibbonCommandEvent event);

	/**
	 * Returns true when the command left something showing (a popup or a toggled state).
	 */
	boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... params);

	/**
	 * A View visibility value (View.VISIBLE, View.GONE, ...).
	 */
	int isVisible(RibbonCommandEvent event);

	/**
	 * Read for toggle units.
	 */
	boolean isChecked(RibbonCommandEvent event);

	/**
	 * Listeners hear when the command starts and stops running, and when it has fired.
	 */
	void registerExecuteStatusListener(RibbonExecuteStatusListener listener);

	void unRegisterExecuteStatusListener(RibbonExecuteStatusListener listener);
}
