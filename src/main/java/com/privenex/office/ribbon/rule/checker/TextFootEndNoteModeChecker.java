/*
 * Disables a rule when the core's caret info reports frame type 3 or 17, and otherwise returns the
 * base condition check.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class TextFootEndNoteModeChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public TextFootEndNoteModeChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public final boolean check() {
		// Caret info is read from the core on every check.
		EV.CARET_INFO stCaretInfo = mCoreInterface.getCaretInfo();
		// caret inside a footnote or endnote frame
		if( stCaretInfo.nFrameType == 3
				|| stCaretInfo.nFrameType == 17 )
			return false;
		return super.check();
	}
}
