/*
 * For doc type 1, disables a rule whenever the core reports wrap type 1. Every other wrap type,
 * and every other doc type, returns the base condition check.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class TextWrapNotInlineWithLineChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	public TextWrapNotInlineWithLineChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public final boolean check() {
		if( m_oManager.getDocType() == 1 ) {
			if( mCoreInterface.getTextWrapType() == 1 )	// inline
				return false;
			return super.check();
		}
		return super.check();
	}

}
