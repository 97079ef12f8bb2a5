/*
 * For doc types 1 and 3, the rule holds only while a caret is shown and the base check passes.
 * Other document types depend only on the base condition check.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class NoneObjectTextWrapChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	public NoneObjectTextWrapChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public boolean check() {
		
		if( m_oManager.getDocType() == 3 || m_oManager.getDocType() == 1 ) {
			
			EV.CARET_INFO caretInfo = mCoreInterface.getCaretInfo();
			// A bCaret value other than 1 falls through to the final false, so the base check is
			// not run.
			if( caretInfo.bCaret == 1 )
				return super.check();
		} else {
			return super.check();
		}
		
		return false;
	}

}
