package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

/**
 * Builds the groups of the pen tab,
 * in a ribbon (tablet) or a panel (phone) variant.
 */
public interface CommonGroupMaker {

	/**
	 * A new group set on each call.
	 */
	ArrayList<RibbonGroupSetItem> getPenTabGroupSet();
}
