/*
 * Enables a ribbon rule only while inner text is being edited for the current object type, and
 * only if the base condition check also passes.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class CaretEnabledChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	public CaretEnabledChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public boolean check() {
		UxDocEditorBase oEditor = (UxDocEditorBase)m_oManager.getEditor();
		// Defaults to true so that an editor with no toolbar updater yet falls through to the base
		// check alone.
		boolean bIsCaretEnabled = true;
		if( oEditor.getToolBarUpdater() != null )
			bIsCaretEnabled = oEditor.getToolBarUpdater().isEditingInnerText(m_oManager.getObjType());
		return (bIsCaretEnabled && super.check());
	}

}
