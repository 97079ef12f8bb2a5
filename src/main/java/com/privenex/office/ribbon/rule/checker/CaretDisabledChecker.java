/*
 * Disables a ribbon rule while the toolbar updater reports inner-text editing for the manager's
 * current object type, and otherwise defers to the base condition check.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class CaretDisabledChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	public CaretDisabledChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public boolean check() {
		UxDocEditorBase oEditor = (UxDocEditorBase)m_oManager.getEditor();
		boolean bIsCaretDisabled = !oEditor.getToolBarUpdater().isEditingInnerText(m_oManager.getObjType());
		// The && short-circuits, so the base check runs only when the caret is disabled.
		return (bIsCaretDisabled && super.check());
	}

}
