/*
 * Placeholder ribbon menu command: it belongs to the MENU category, never executes, is never
 * checked and has no title or description. Its only live query is isEnable, which asks the global
 * edit viewer's ribbon provider.
 */
package com.privenex.office.ribbon.function;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;
import com.privenex.office.common.UxDocViewerBase;

public class ribbonDummyMenu implements RibbonCommand {

    @Override
    public RibbonCommandCategory getCommandCategory(RibbonCommandEvent command) {
        return RibbonCommandCategory.MENU;
    }

    @Override
    public boolean execute(RibbonCommandCategory ribbonCommandCategory, RibbonCommandEvent command, Object... arg) {
        return false;
    }

    @Override
    public boolean isEnable(RibbonCommandEvent command) {
        boolean bEnable = true;

        // Uses the viewer returned by CommonContext.getEditViewer() rather than a stored context;
        // when that is not a UxDocViewerBase, every command stays enabled.
        if(CommonContext.getEditViewer() instanceof UxDocViewerBase)
            bEnable =  ((UxDocViewerBase)CommonContext.getEditViewer()).getRibbonProvider().getRibbonCommandActValue(command);

        return bEnable;
    }

    @Override
    public boolean isChecked(RibbonCommandEvent command) {
        return false;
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

    @Override
    public void registerExecuteStatusListener(RibbonExecuteStatusListener listener) {

    }

    @Override
    public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener listener) {

    }
}
