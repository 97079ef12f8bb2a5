/*
 * Adds the spell-check command to the base ribbon function handling for a word editor: SPELL_CHECK
 * toggles the spell checker, is enabled only where the activity supports one and is checked while
 * it runs. Every other command and state query falls through to RibbonSingleFunctionManager.
 * Unlike the hidable word manager, an unsupported spell checker leaves the button disabled rather
 * than hidden.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.word.UxWordEditBaseActivity;

public class RibbonWordSingleFunctionManager extends RibbonSingleFunctionManager {

    public RibbonWordSingleFunctionManager(Context context) {
        super(context);
    }

    @Override
    public boolean execute(RibbonCommandCategory ribbonCommandCategory, RibbonCommandEvent command, Object... arg) {
        boolean bRet = false;
        switch(command) {
            case SPELL_CHECK:
                ((UxWordEditBaseActivity)mContext).toggleSpellChecker();
                bRet = true;
                break;

            default: {
                bRet = super.execute(ribbonCommandCategory, command, arg);
            }
        }
        return bRet;
    }

    @Override
    public boolean isEnable(RibbonCommandEvent command) {
        boolean bEnable = true;
        switch(command) {
            case SPELL_CHECK:
                bEnable = ((UxWordEditBaseActivity)mContext).isSupportSpellChecker();
                break;
            default: {
                bEnable = super.isEnable(command);
            }
        }
        return bEnable;
    }

    @Override
    public boolean isChecked(RibbonCommandEvent command) {
        boolean bChecked = false;
        switch (command) {
            case SPELL_CHECK:
                bChecked = ((UxWordEditBaseActivity)mContext).isSpellCheckerRunning();
                break;
            default: {
                bChecked = super.isChecked(command);
            }
        }
        return bChecked;
    }
}
