/*
 * A FUNCTION-category command that works like RibbonFunction, but it shows a fixed toast only for
 * the NONE and MAX events and reports itself as enabled.
 */
package com.privenex.akaribbon.rule.external;

import android.content.Context;
import android.widget.Toast;

import com.privenex.akaribbon.rule.AbstractRibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;

public class RibbonFunctionManager extends AbstractRibbonCommand{

    protected Context context;

    public RibbonFunctionManager(Context context){
        this.context = context;
    }

    @Override
    public RibbonCommandCategory getCommandCategory(RibbonCommandEvent a_eEvent) {
        return RibbonCommandCategory.FUNCTION;
    }

    @Override
    public boolean execute(RibbonCommandCategory a_eCategory, RibbonCommandEvent a_eEvent, Object... a_oParam){
        // Events other than NONE and MAX fall through without a toast, yet execute still returns
        // true; a null event throws NullPointerException at the switch.
        switch (a_eEvent) {
            case NONE:
                Toast.makeText(context, "NONE event function has been executed", Toast.LENGTH_SHORT).show();
                break;
            case MAX:
                Toast.makeText(context, "MAX event function has been executed", Toast.LENGTH_SHORT).show();
                break;
        }
        return true;
    }

    @Override
    public int isVisible(RibbonCommandEvent a_eEvent) {
        int nRet = 0;
        return nRet;
    }

    /**
     * Always enabled here, unlike RibbonFunction, while visibility stays 0 and checked stays false
     * for every event.
     */
    @Override
    public boolean isEnable(RibbonCommandEvent a_eEvent) {
        boolean bRet = true;
        return bRet;
    }

    @Override
    public boolean isChecked(RibbonCommandEvent a_eEvent) {
        boolean bRet = false;
        return bRet;
    }
}
