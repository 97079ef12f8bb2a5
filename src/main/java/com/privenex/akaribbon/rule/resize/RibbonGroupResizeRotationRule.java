package com.privenex.akaribbon.rule.resize;

import com.privenex.akaribbon.rule.AbstractRibbonGroup;

/**
 * Picks the group of a tab that shrinks next; reset starts a new layout pass.
 */
public interface RibbonGroupResizeRotationRule {
	void reset();
	/**
	 * The group to shrink at this step; call reset first to begin a new pass.
	 */
	AbstractRibbonGroup<?> next();
}
