package com.privenex.akaribbon.rule.resize;

import com.privenex.akaribbon.rule.RibbonTab;

/**
 * Rotation rule over the groups of one tab.
 */
public abstract class BaseRibbonGroupResizeRotationRule implements RibbonGroupResizeRotationRule {

	/**
	 * The tab whose groups next() picks from, set at construction.
	 */
	protected RibbonTab ribbonTab;

	public BaseRibbonGroupResizeRotationRule(RibbonTab ribbonTab) {
		this.ribbonTab = ribbonTab;
	}
}
