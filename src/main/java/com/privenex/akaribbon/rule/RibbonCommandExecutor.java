package com.privenex.akaribbon.rule;

/**
 * Runs the commands of its units (the owning ribbon group).
 */
public interface RibbonCommandExecutor {

	/**
	 * Returns true when the command left a popup showing.
	 */
	boolean execute(IRibbonUnit callerUnit);

	void showDescription(IRibbonUnit callerUnit, String title, String description);

	/**
	 * Pairs with showDescription for the same unit.
	 */
	void hideDescription(IRibbonUnit callerUnit);

	void OnRibbonUnitFired();
}
