package com.privenex.akaribbon.rule.ui;

import com.privenex.akaribbon.rule.IRibbonUnit;

/**
 * Marks a unit that keeps its own fixed size and state (RibbonCustomUnit): the group does not
 * register it for command status notifications.
 */
public interface CustomRibbonUnit extends IRibbonUnit {
}
