/*
 * Disables a rule when the object type is 5 and the editor is a UxWordEditorActivity in
 * header/footer mode; in every other case the base condition check decides.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;
import com.privenex.office.word.UxWordEditorActivity;

public class ImageObjectHeaderFooterModeChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public ImageObjectHeaderFooterModeChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	/**
	 * The instanceof test comes before the cast, so other editor kinds never reach
	 * IsHeaderFooterMode.
	 */
	@Override
	public final boolean check() {
		// image object in a word document's header/footer mode
		if(		   m_oManager.getObjType() == 5
				&& m_oManager.getEditor() instanceof UxWordEditorActivity 
				&& ((UxWordEditorActivity)m_oManager.getEditor()).IsHeaderFooterMode() )
			return false;
		return super.check();
	}
}
