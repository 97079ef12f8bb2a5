package com.privenex.akaribbon.rule.resize;

/**
 * One size step of a ribbon group: the width the group takes at this step, and putting its units
 * into the display states of this step.
 */
public interface RibbonGroupResizeRule {
	/**
	 * Takes the same parentHeight and gap that install takes for this step.
	 */
	int getWidth(int parentHeight, int gap);
	void install(int parentHeight, int gap);
}
