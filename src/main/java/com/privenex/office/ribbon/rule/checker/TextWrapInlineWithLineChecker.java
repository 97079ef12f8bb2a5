/*
 * For doc type 1 with wrap type 1, a rule can hold only for object types 0 and 3, and only if the
 * base check passes. Every other case returns the base condition check.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class TextWrapInlineWithLineChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public TextWrapInlineWithLineChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public final boolean check() {
		if( m_oManager.getDocType() == 1 ) {
			int textWrapType = mCoreInterface.getTextWrapType();
			if( textWrapType == 1 ) { // inline
				// Example: object type 5 with wrap type 1 returns false without running the base
				// check.
				if( m_oManager.getObjType() == 0 || m_oManager.getObjType() == 3 )
					return super.check();
				return false;
			}
			return super.check();
		}
		return super.check();
	}
}
