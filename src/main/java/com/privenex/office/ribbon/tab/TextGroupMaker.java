package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

/**
 * Builds the groups of the home tab of text documents,
 * in a ribbon (tablet) or a panel (phone) variant.
 */
public interface TextGroupMaker {

	/**
	 * A new group set on each call, registered by RibbonProvider under its group set key.
	 */
	ArrayList<RibbonGroupSetItem> getHomeTabGroupSet();
}
