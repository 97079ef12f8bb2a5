package com.privenex.akaribbon.rule;

/**
 * Told when a command starts (true) or stops (false) running, e.g. while its menu is open.
 */
public interface RibbonExecuteStatusListener {
	void OnChangeStatus(boolean isExecute);

	/**
	 * The command of a unit has run.
	 */
	void OnCommandFired();
}
