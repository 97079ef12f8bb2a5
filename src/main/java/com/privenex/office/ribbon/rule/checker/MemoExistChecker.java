/*
 * Enables a rule only when the document holds at least one memo or comment and the base condition
 * check also passes.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class MemoExistChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	public MemoExistChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public boolean check() {
		boolean bExistComment = false;
		
		// Types 1 and 3 look for a first memo id other than -1, and type 2 for comments on the
		// current sheet. Other types return the base check alone.
		if( m_oManager.getDocType() == 1 || m_oManager.getDocType() == 3 )
			bExistComment = mCoreInterface.getFirstMemoId() != -1;
		else if( m_oManager.getDocType() == 2 )
			bExistComment = mCoreInterface.hasCurSheetComments();
		else
			return super.check();
		
		return (bExistComment && super.check());
	}
}
