/*
 * A ribbon unit with no layout setup of its own. After normal command binding, it hands the
 * command event and the view with id text to the command when the command implements
 * RibbonDataAccessExtension.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.view.View;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;

/**
 * SpinnerRibbonUnit class
 * Spinner 대체 Ribbon UI
 * 
 */
public class SpinnerRibbonUnit extends RibbonUnit {

    public SpinnerRibbonUnit(Context context, View rootView) {
        super(context, rootView);
    }

    @Override
    protected void setupUnitLayout() {
    }

    @Override
    public void setCommand(RibbonCommand ribbonCommand, RibbonCommandEvent ribbonCommandEvent) {
        super.setCommand(ribbonCommand, ribbonCommandEvent);
        // Commands without the data-access extension get only the base binding.
        if (ribbonCommand instanceof RibbonDataAccessExtension) {
            ((RibbonDataAccessExtension)ribbonCommand).sendData(ribbonCommandEvent, mView.findViewById(R.id.text));
        }
    }

    @Override
    public void setCommand(RibbonCommand ribbonCommand, RibbonCommandEvent ribbonCommandEvent, String shortcutKey) {
        super.setCommand(ribbonCommand, ribbonCommandEvent, shortcutKey);
        if (ribbonCommand instanceof RibbonDataAccessExtension) {
            ((RibbonDataAccessExtension)ribbonCommand).sendData(ribbonCommandEvent, mView.findViewById(R.id.text));
        }
    }
}
