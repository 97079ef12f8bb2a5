package com.privenex.akaribbon.rule.resize;

import com.privenex.akaribbon.rule.AbstractGroupDesk;

/**
 * Resize rule working on the desk of one group.
 */
public abstract class BaseRibbonGroupResizeRule<T extends AbstractGroupDesk> implements RibbonGroupResizeRule {

	/**
	 * Desk of the group whose width this step measures and whose units it installs.
	 */
	protected T desk;

	public BaseRibbonGroupResizeRule(T desk) {
		this.desk = desk;
	}
}
