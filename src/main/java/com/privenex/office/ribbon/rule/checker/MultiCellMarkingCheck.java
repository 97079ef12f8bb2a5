/*
 * For UxDocEditorBase editors, disables a rule whenever the core engine reports that the cells
 * cannot be merged. Other editors, and selections that can be merged, fall through to the base
 * condition check.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class MultiCellMarkingCheck extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	// 셀병합 하면 안되는 경우 체크 기능.
	public MultiCellMarkingCheck(RibbonCommandActivationManager activationManager) {
		super(activationManager);
		
	}

	@Override
	public boolean check() {
		
		if ( m_oManager.getEditor() instanceof UxDocEditorBase ) {
			
			int markingCnt =
					((UxDocEditorBase)m_oManager.getEditor()).getObjectHandler().getObjectInfo().nObjectMarkingCnt;
			
			// Each check reads the merge answer from the CoCoreFunctionInterface singleton, so the
			// result follows the core's current selection.
			boolean canMergeCheck = CoCoreFunctionInterface.getInstance().canMergeCell();
			
			if ( canMergeCheck == false ) {
				return false;
			}
			
		}
		
		return super.check();
		
	}

 
 	
}
