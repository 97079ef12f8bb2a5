/*
 * Disables a rule while the core engine is in crop mode; outside crop mode the result is whatever
 * the base condition check returns.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class ImageCroppingChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public ImageCroppingChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public final boolean check() {
		if( mCoreInterface.getIsCropMode() )
			return false;
		return super.check();
	}
}
