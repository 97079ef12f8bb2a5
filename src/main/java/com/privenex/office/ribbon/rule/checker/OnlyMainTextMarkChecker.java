/*
 * Reports the rule as met for every editor type: check returns true and never calls the base
 * condition check.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class OnlyMainTextMarkChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	public OnlyMainTextMarkChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public boolean check() {
		
		if ( m_oManager.getEditor() instanceof UxDocEditorBase ) {
		}

		return true;
	}
}
