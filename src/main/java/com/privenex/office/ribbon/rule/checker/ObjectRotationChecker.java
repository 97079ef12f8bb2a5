/*
 * Decides whether rotation commands apply to the current selection when the editor's object
 * handler is an EvEditorObjectProc. Any other handler defers to the base condition check.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.EvEditorObjectProc;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class ObjectRotationChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public ObjectRotationChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public final boolean check() {
		UxDocEditorBase oEditor = (UxDocEditorBase)m_oManager.getEditor();
		
		if( oEditor.getObjectHandler() instanceof EvEditorObjectProc ) {
			EvEditorObjectProc oHandler = (EvEditorObjectProc)oEditor.getObjectHandler();
			
			if( !oHandler.isMultiRotatable() ) {
				return false;
			} else {
				// With more than one object selected, the rule holds if at least one of them is
				// rotatable; a single object needs getIsRotateEnable to be true.
				if( oHandler.getMultiObjCount() > 1 ) {
					return oHandler.getMultiInfo().hasRotatableObject();
				} else if( !oHandler.getIsRotateEnable() ) {
					return false;
				} 
			}
		} else {
			return super.check();
		}
		// A handler that passes these tests returns true without the base check.
		return true;
	}
}
