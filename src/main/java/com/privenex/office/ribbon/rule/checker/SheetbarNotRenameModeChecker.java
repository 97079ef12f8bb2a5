/*
 * Returns the base condition check's result. The doc type 2 branch and the fallback both call
 * super.check, so the editor's doc type does not change the outcome.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class SheetbarNotRenameModeChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	public SheetbarNotRenameModeChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public boolean check() {
		// The cast throws ClassCastException if the editor is not a UxDocEditorBase.
		UxDocEditorBase oEditor = (UxDocEditorBase)m_oManager.getEditor();
		if( oEditor.getDocType() == 2 ) {
			return super.check();
		}
		return super.check();
	}

}
