/*
 * Enables a rule only when the core reports that the open document is not a password document;
 * this check() never calls the base condition check.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class EditableDocChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	public EditableDocChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public boolean check() {
		return !mCoreInterface.isPasswordDoc();
	}

}
