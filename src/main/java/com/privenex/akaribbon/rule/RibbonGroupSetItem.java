/*
 * Holds a ribbon group together with its group priority, both read back through getters. The
 * one-argument constructor, like the two-argument one given a null priority, keeps the default
 * THEREST.
 */
package com.privenex.akaribbon.rule;

public class RibbonGroupSetItem {

	RibbonGroupPriority GroupPriorty = RibbonGroupPriority.THEREST;
	AbstractRibbonGroup<?> RibbonGroup;
	
	public RibbonGroupSetItem (AbstractRibbonGroup<?> RibbonGroup) {
		this.RibbonGroup = RibbonGroup;
	}
	
	public RibbonGroupSetItem (AbstractRibbonGroup<?> RibbonGroup, RibbonGroupPriority GroupPriorty) {
		this.RibbonGroup = RibbonGroup;
		if ( GroupPriorty != null )
			this.GroupPriorty = GroupPriorty;
	}
	
	public RibbonGroupPriority getRibbonGroupPriority () {
		return GroupPriorty;
	}
	
	public AbstractRibbonGroup<?> getRibbonGroup () {
		return RibbonGroup;
	}
}
