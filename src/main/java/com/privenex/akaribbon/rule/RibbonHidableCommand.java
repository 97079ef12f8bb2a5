package com.privenex.akaribbon.rule;

/**
 * A command whose unit is hidden from the group while shouldBeHidden answers true.
 */
public interface RibbonHidableCommand extends RibbonCommand {
	/**
	 * Asked per event, so one command can hide some of its units and keep others.
	 */
	boolean shouldBeHidden(RibbonCommandEvent event);
}
