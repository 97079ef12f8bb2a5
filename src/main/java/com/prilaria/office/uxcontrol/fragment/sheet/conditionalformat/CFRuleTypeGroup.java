/*
 * Integer ids for the six rule groups that CFItem.getConditionalFormatType switches on, valued 1
 * to 6.
 */
package com.prilaria.office.uxcontrol.fragment.sheet.conditionalformat;

/**
 * for Conditional format Rule Type
 */
public interface CFRuleTypeGroup {
    int HIGHLIGHT_CELLS = 1;
    int TOP_BOTTOM = 2;
    int COLOR_SCALES = 3;
    int ICON_SET = 4;
    int DATA_BARS = 5;
    int DELETE_RULE = 6;
}
