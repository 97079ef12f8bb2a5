package com.privenex.akaribbon.rule;

/**
 * Direction of a key focus move in the ribbon.
 */
public enum RibbonKeyDirection {
	/**
	 * The same directions serve moves inside a group and moves that leave the ribbon.
	 */
	UP,
	DOWN,
	LEFT,
	RIGHT
}
