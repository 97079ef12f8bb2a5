/*
 * Decides whether footnote or endnote commands are enabled, from the selected object type and the
 * core's canNote answer.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class ObjectFootEndNoteChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	public ObjectFootEndNoteChecker(RibbonCommandActivationManager activationManager) {
		super(activationManager);
	}

	@Override
	public boolean check() {

		// objectType 이 IMAGE 이면 각주 메뉴는 항상 활성화
		if ( ((UxDocEditorBase)m_oManager.getEditor()).getObjectHandler().getObjectType () == 5 ) {
			// This early return skips both canNote and the base check.
			return true;
		}
		
		// For all other object types the core must allow a note and the base check must pass;
		// canNote is queried before the base check.
		boolean canNote = mCoreInterface.canNote();
		
		return (canNote && super.check());
		
	}

 
	


 
 	
}
