/*
 * Disables a rule in a doc type 1 UxWordEditorActivity in header/footer mode, when the object type
 * is 3 or the core shows a caret. Otherwise the base condition check decides.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;
import com.privenex.office.word.UxWordEditorActivity;

public class TextCaretHeaderFooterModeChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public TextCaretHeaderFooterModeChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public final boolean check() {
		// getCaretInfo is queried only when the object type is not 3, and the instanceof test
		// guards the cast.
		if( ( m_oManager.getObjType() == 3 
				||mCoreInterface.getCaretInfo().bCaret == 1 )
				&& m_oManager.getDocType() == 1
				&& m_oManager.getEditor() instanceof UxWordEditorActivity 
				&& ((UxWordEditorActivity)m_oManager.getEditor()).IsHeaderFooterMode() )
			return false;
		return super.check();
	}
}
