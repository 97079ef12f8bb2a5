/*
 * For doc type 2 with object type 1, 11 or 12, disables a rule while the toolbar updater reports
 * inner-text editing. All other combinations defer to the base condition check.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class SheetCellNotInEditModeChecker extends	RibbonGroupEnableRuleSet.SimpleConditionChecker {


	public SheetCellNotInEditModeChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public boolean check() {
		boolean bRet = true;
		
		if( m_oManager.getDocType() == 2 && 
			( m_oManager.getObjType() == 1 || 
			  m_oManager.getObjType() == 12	|| 
			  m_oManager.getObjType() == 11	) ) {
				
			UxDocEditorBase oEditor = (UxDocEditorBase)m_oManager.getEditor();
			bRet = !oEditor.getToolBarUpdater().isEditingInnerText(m_oManager.getObjType());
			// The base check runs only when inner text is not being edited; if either test fails,
			// control reaches the final false.
			if ( bRet && super.check() )
				return true;
		} else {  
			return super.check();
		}		
		return false;
	}

}
