/*
 * Handles the spell-check command for a word editor as a hidable ribbon command: it hides
 * SPELL_CHECK when the activity does not support a spell checker, toggles it on execute and shows
 * it checked while it runs. Every other command is not hidden, not executed, enabled and
 * unchecked. The context is cast to UxWordEditBaseActivity only inside the SPELL_CHECK branches.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;
import com.privenex.akaribbon.rule.RibbonHidableCommand;
import com.privenex.office.word.UxWordEditBaseActivity;

public class RibbonWordHidableFunctionManager implements RibbonHidableCommand {

    protected Context mContext;

    public RibbonWordHidableFunctionManager(Context context) {
        mContext = context;
    }

    @Override
    public boolean shouldBeHidden(RibbonCommandEvent command) {

        boolean bHiddenMode = false;
        switch(command) {
            case SPELL_CHECK: {
                // Hidden exactly when spell checking is unsupported, the reverse of the support
                // flag.
                bHiddenMode = !((UxWordEditBaseActivity)mContext).isSupportSpellChecker();
                break;
            }
            default:
        }
        return bHiddenMode;
    }

    @Override
    public void registerExecuteStatusListener(RibbonExecuteStatusListener listener) {

    }

    @Override
    public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener listener) {
    }

    @Override
    public RibbonCommandCategory getCommandCategory(RibbonCommandEvent command) {
        return RibbonCommandCategory.FUNCTION;
    }

    @Override
    public boolean execute(RibbonCommandCategory ribbonCommandCategory, RibbonCommandEvent command, Object... arg) {
        // Returns true only for SPELL_CHECK; other commands are ignored.
        boolean bRet = false;
        switch(command) {
            case SPELL_CHECK:
                ((UxWordEditBaseActivity)mContext).toggleSpellChecker();
                bRet = true;
                break;
        }

        return bRet;
    }

    @Override
    public boolean isEnable(RibbonCommandEvent command) {

        boolean bEnable  = true;
        return bEnable;
    }

    @Override
    public boolean isChecked(RibbonCommandEvent command) {

        boolean bChecked = false;
        switch(command) {
            case SPELL_CHECK:
                bChecked = ((UxWordEditBaseActivity)mContext).isSpellCheckerRunning();
                break;
        }

        return bChecked;
    }

    @Override
    public int isVisible(RibbonCommandEvent command) {
        // Returns 0 for every command.
        int iVisible = 0;
        return iVisible;
    }

    @Override
    public String getTitle(RibbonCommandEvent command) {
        return null;
    }

    @Override
    public String getDescription(RibbonCommandEvent command) {
        return null;
    }
}
