/*
 * Enables memo-editing rules only when the core reports a memo or comment at the current position
 * and the base condition check also passes.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class MemoEditChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	public MemoEditChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public boolean check() {
		boolean bExistComment = false;
		
		// Types 1 and 3 need an activated memo id other than -1, and type 2 needs non-null comment
		// text. Any other type returns the base check alone.
		if( m_oManager.getDocType() == 1 || m_oManager.getDocType() == 3 )
			bExistComment = mCoreInterface.getActivatedMemoId()!= -1;
		else if( m_oManager.getDocType() == 2 )
			bExistComment = (mCoreInterface.getCommentText() != null);
		else
			return super.check();
		
		return (bExistComment && super.check());
	}
}
