/*
 * Disables a rule while a viewer-based editor's surface view is in either of two header/footer
 * edit mode values, and otherwise defers to the base condition check.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class HeaderFooterModeChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public HeaderFooterModeChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}
	
	@Override
	public final boolean check() {
		// Editors that are not UxDocViewerBase skip the mode lookup and go straight to the base
		// check.
		if( m_oManager.getEditor() instanceof UxDocViewerBase ) {
			int nHeaderFooterMode = ((UxDocViewerBase)m_oManager.getEditor()).getSurfaceView().getHedaerFooterEditMode();
			// header or footer edit mode
			if( nHeaderFooterMode == 67108864
					|| nHeaderFooterMode == 134217728) {
				return false;
			}
		}
		return super.check();
	}
	
}
