/*
 * Checks that a ribbon group's resize rule list is usable: it must not be empty, and a
 * MinimizeRibbonGroupResizeRule may appear only as the last entry.
 */
package com.privenex.akaribbon.rule;

import com.privenex.akaribbon.rule.resize.MinimizeRibbonGroupResizeRule;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;

import java.util.List;

public class RibbonUtilities {

    public static void checkResizeRuleSetConsistency(AbstractRibbonGroup<?> ribbonGroup) {
    }

    /**
     * Throws IllegalStateException when a check fails. With three rules and the minimize rule at
     * index 1, the test 1 < 2 is true, so it throws; with that rule at index 2 it passes.
     */
    public static void checkResizeRuleSetConsistencyBase(AbstractRibbonGroup<?> ribbonGroup) {
        List<RibbonGroupResizeRule> resizeRuleSet = ribbonGroup.getResizeRuleSet();

        if (resizeRuleSet.size()==0) {
            String message = "Resize Rule list is empty";
            throw new IllegalStateException(message);
        }

        for (int i=0 ; i<resizeRuleSet.size() ; i++) {
            RibbonGroupResizeRule Rule = resizeRuleSet.get(i);

            boolean isIcon = (Rule instanceof MinimizeRibbonGroupResizeRule);
            if (isIcon && i<resizeRuleSet.size()-1) {
                String message = "Icon resize Rule must be the last in the list";
                throw new IllegalStateException(message);
            }
        }
    }

}
