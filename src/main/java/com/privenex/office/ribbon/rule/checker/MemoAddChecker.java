/*
 * Decides whether a memo or comment can be added, and picks the core query by document type.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class MemoAddChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	public MemoAddChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public boolean check() {
		// Type 1 asks canMemoInsert, and type 2 allows adding only when there is no comment text;
		// both skip the base check, which only other doc types reach.
		if( m_oManager.getDocType() == 1 )
			return mCoreInterface.canMemoInsert();
		else if( m_oManager.getDocType() == 2 )
			return (mCoreInterface.getCommentText() == null);
		
		return super.check();
	}
}
