/*
 * A command in the FUNCTION category whose execution only shows a short toast naming the event and
 * then reports success.
 */
package com.privenex.akaribbon.rule.external;

import android.content.Context;
import android.widget.Toast;

import com.privenex.akaribbon.rule.AbstractRibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;

public class RibbonFunction extends AbstractRibbonCommand{

    private Context context;

    public RibbonFunction(Context context){
        this.context = context;
    }

    @Override
    public RibbonCommandCategory getCommandCategory(RibbonCommandEvent a_eEvent) {
        return RibbonCommandCategory.FUNCTION;
    }

    @Override
    public boolean execute(RibbonCommandCategory a_eCategory, RibbonCommandEvent a_eEvent, Object... a_oParam){
        // The message is built from the event's toString, so each event gets its own text; true is
        // returned for every event.
        Toast.makeText(context, a_eEvent.toString() + " function has been executed", Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * These queries ignore the event: visibility is always 0, and the command is never enabled or
     * checked.
     */
    @Override
    public int isVisible(RibbonCommandEvent a_eEvent) {
        int nRet = 0;
        return nRet;
    }

    @Override
    public boolean isEnable(RibbonCommandEvent a_eEvent) {
        boolean bRet = false;
        return bRet;
    }

    @Override
    public boolean isChecked(RibbonCommandEvent a_eEvent) {
        boolean bRet = false;
        return bRet;
    }
}
