/*
 * For doc type 1, disables a rule when the core reports text wrap type 0, 2, 3 or 6. Any other
 * wrap type, and any other doc type, defers to the base condition check.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class TextLineChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	public TextLineChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public boolean check() {
		if( m_oManager.getDocType() == 1 ) {
			int textWrapType = mCoreInterface.getTextWrapType();
			if (textWrapType == 2 ||
				textWrapType == 3  || 
				textWrapType == 0	  || 
				textWrapType == 6)
				return false;
		}
		
		return super.check();
	}
}
