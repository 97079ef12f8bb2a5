/*
 * Adds spell checking to the shared single-function ribbon handling for the HWP editor.
 * SPELL_CHECK toggles the checker, is enabled only when the editor supports it, and shows as
 * checked while the checker runs. Every other event goes to the superclass. mContext is cast to
 * UxHwpEditorActivity on each spell-check path, so the manager must be built with that activity.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;
import android.view.View;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.hwp.UxHwpEditorActivity;

public class RibbonHwpSingleFunctionManager extends RibbonSingleFunctionManager {
	View unitView;
	
	public RibbonHwpSingleFunctionManager(Context context) {
		super(context);
	}
	
	@Override
    public RibbonCommandCategory getCommandCategory(RibbonCommandEvent commandEvent) {
		// Returns null for every event instead of deferring to the superclass.
		return null;
    }    
	
	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent commandEvent, Object... object) {
		switch (commandEvent)
		{
			case SPELL_CHECK:
				( (UxHwpEditorActivity) mContext ).toggleSpellChecker();
				
				return true;

			default :
				return super.execute(category, commandEvent, object);
		}
	}

	@Override
	public boolean isEnable(RibbonCommandEvent commandEvent) {
		switch (commandEvent)
		{
			case SPELL_CHECK:
				return ( (UxHwpEditorActivity) mContext ).isSupportSpellChecker();
		}
		return super.isEnable(commandEvent);
	}

	@Override
	public boolean isChecked(RibbonCommandEvent commandEvent) {
		switch (commandEvent)
		{
			case SPELL_CHECK:
				// Checked state reflects whether the checker is running, not just whether the last
				// toggle turned it on.
				if( ( (UxHwpEditorActivity) mContext ).isSpellCheckerRunning() ) {
					return true;
				}
				return false;
		}
		return super.isChecked(commandEvent);
	}

}
