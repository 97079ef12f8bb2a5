/*
 * Decides whether table drawing is enabled from the object handler's current object type, and
 * never consults the base condition check.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class TableDrawedtablechecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	public TableDrawedtablechecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public boolean check() {
		boolean bRet = false;
		int objectType = ((UxDocEditorBase)m_oManager.getEditor()).getObjectHandler().getObjectType();
		
		// For object type 4, lasso mode allows drawing even while multi-selection mode is on; with
		// lasso off, only a non-multi-selection state allows it.
		if( objectType == 4 ) {
			boolean bMultiSelectionMode = ((UxDocEditorBase)m_oManager.getEditor()).getObjectHandler().isMultiselectionMode();
			boolean bLassoMode = CoCoreFunctionInterface.getInstance().isLassoMode();
			/*
			 *	lasso mode가 true일 경우 테이블 그리기가 가능하다. (FE에서 제어)
			 *	multiselect mode 또는 multimode 가 true일 경우 그리기 불가가 된다. (FE에서 제어)
			 */
			if ( bLassoMode || !bMultiSelectionMode )
			    	bRet = true;
			else 
				bRet = false;
		} else if ( objectType == 113 ) {
			// Object type 113 disables drawing, and any type other than 4 or 113 enables it.
			bRet = false;
		} else {
			bRet = true;
		}
		return bRet;
	}

}
