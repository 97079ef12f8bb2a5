/*
 * A MENU-category command that owns one RibbonMenuPopup and opens it as a drop-down for the NONE
 * and MAX events. It reports the popup's open state to a single registered
 * RibbonExecuteStatusListener: true right after showing and false on dismissal. The anchor view
 * and the offsets arrive through the execute varargs.
 */
package com.privenex.akaribbon.rule.external;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;

public class RibbonMenuManager implements RibbonCommand{
    /**
     * Holds one listener at a time, and registering replaces it; this slot is separate from the
     * popup's own listener field.
     */
    RibbonExecuteStatusListener mExecuteStatusListener;

    /**
     * Created once in the constructor and reused by every execute call.
     */
    private RibbonMenuPopup popup;

    public RibbonMenuManager(Context context){
        popup = new RibbonMenuPopup(context);
    }

    @Override
    public RibbonCommandCategory getCommandCategory(RibbonCommandEvent a_eEvent) {
        return RibbonCommandCategory.MENU;
    }

    @Override
    public boolean execute(final RibbonCommandCategory a_eCategory, RibbonCommandEvent a_eEvent, Object... a_oParam){
        switch (a_eEvent) {
            case NONE: {
                final View anchor = (View) a_oParam[1];
                int xPos = (int) a_oParam[2];
                int yPos = (int) a_oParam[3];
                // Set before show so that dismissal reports false. Each call replaces the previous
                // dismiss listener, and the field is read only at dismiss time, so unregistering
                // before then suppresses the false report.
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (null != mExecuteStatusListener) {
                            mExecuteStatusListener.OnChangeStatus(false);
                        }
                    }
                });
                popup.show(anchor, xPos, yPos, "NONE event popup");
                if (null != mExecuteStatusListener) {
                    mExecuteStatusListener.OnChangeStatus(true);
                }
                break;
            }
            // Same as the NONE branch except for the popup text.
            case MAX: {
                final View anchor = (View) a_oParam[1];
                int xPos = (int) a_oParam[2];
                int yPos = (int) a_oParam[3];
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (null != mExecuteStatusListener) {
                            mExecuteStatusListener.OnChangeStatus(false);
                        }
                    }
                });
                popup.show(anchor, xPos, yPos, "MAX event popup");
                if (null != mExecuteStatusListener) {
                    mExecuteStatusListener.OnChangeStatus(true);
                }
                break;
            }
        }
        return true;
    }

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

    @Override
    public String getDescription(RibbonCommandEvent a_eEvent){
        return null;
    }

    @Override
    public String getTitle(RibbonCommandEvent a_eEvent){
        return null;
    }

    @Override
    public void registerExecuteStatusListener(RibbonExecuteStatusListener listener)
    {
        mExecuteStatusListener = listener;
    }

    /**
     * Clears the slot only when given the same instance that is registered; any other listener is
     * ignored.
     */
    @Override
    public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener listener)
    {
        if(mExecuteStatusListener== listener)
        {
            mExecuteStatusListener = null;
        }
    }
}
