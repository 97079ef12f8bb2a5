package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

/**
 * Builds the groups of the view-mode home tab of HWP documents,
 * in a ribbon (tablet) or a panel (phone) variant.
 */
public interface HwpGroupMaker {

	/**
	 * A new group set on each call, registered by RibbonProvider under its group set key.
	 */
	ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet();
}
