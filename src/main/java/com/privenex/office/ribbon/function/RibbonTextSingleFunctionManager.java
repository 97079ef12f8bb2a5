/*
 * Stub function command for text documents: execute does nothing and returns false, every command
 * is enabled and unchecked, and sendData keeps the TextView handed in through
 * RibbonDataAccessExtension. Visibility, hiding, title and description come from the base class.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;

public class RibbonTextSingleFunctionManager extends RibbonSingleFunctionManager implements RibbonDataAccessExtension {

    TextView mEncodingTextView;

    public RibbonTextSingleFunctionManager(Context context) {
        super(context);
    }

    @Override
    public RibbonCommandCategory getCommandCategory(RibbonCommandEvent command) {
        return RibbonCommandCategory.FUNCTION;
    }

    @Override
    public boolean execute(RibbonCommandCategory ribbonCommandCategory, RibbonCommandEvent command, Object... arg) {
        boolean bRet = false;
        return bRet;
    }

    @Override
    public boolean isEnable(RibbonCommandEvent command) {
        boolean enable = true;
        return enable;
    }

    @Override
    public boolean isChecked(RibbonCommandEvent command) {
        boolean isChecked = false;
        return isChecked;
    }

    @Override
    public void sendData(RibbonCommandEvent command, Object data) {
        // Replaces any earlier view; data that is not a TextView throws ClassCastException, and
        // null clears the field.
        mEncodingTextView = (TextView)data;
    }
}
