package com.privenex.akaribbon.rule;

/**
 * Order in which the groups of a tab shrink; groups without a priority of their own get THEREST.
 */
public enum RibbonGroupPriority {
	/**
	 * With one constant, all groups share the same priority.
	 */
	THEREST
}
