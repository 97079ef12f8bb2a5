/*
 * Strategies that pick which group of a tab should be resized next. Each rule keeps a cursor into
 * the tab's groups that reset() must set up before next() is called, and next() both returns a
 * group and may move the cursor for the following call. Cursors run from the last group toward the
 * first; the priority-based rules walk priorities in enum order, skipping priorities with no
 * groups, and decide whether to move on by comparing a group's current resize rule with the final
 * entries of its rule set.
 */
package com.privenex.akaribbon.rule.resize;

import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.RibbonGroupPriority;
import com.privenex.akaribbon.rule.RibbonTab;
import com.privenex.akaribbon.rule.ui.RibbonGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 다음에 resize 할 group 을 고르는 규칙들.
 */
public class RibbonResizeRotationRuleSet {

    /**
     * Stays on one group until it reaches one of the last three rules of its set, then moves
     * toward earlier groups and later priorities. Once no group outside the final priority has
     * further shrinking left, it hands control to a sequencingFromLast rule.
     */
    public static class SequencingAfterPriority extends BaseRibbonGroupResizeRotationRule {
        private List<RibbonGroupPriority> properties = new ArrayList<RibbonGroupPriority>();
        private int nextPriority;
        private int nextIndex;
        
        /**
         * Fallback used when checkPriorityRemain finds nothing left to shrink; it is reset
         * together with this rule.
         */
        BaseRibbonGroupResizeRotationRule alternativeRule = null;
        
        public SequencingAfterPriority(RibbonTab ribbonTab) {
            super(ribbonTab);
            alternativeRule = new sequencingFromLast(ribbonTab);
        }
        
        @Override
        public void reset() {
            // Rebuilt on each reset so it reflects the tab's current groups; the get(0) below
            // needs at least one group in the tab.
            properties.clear();
            for (RibbonGroupPriority priority : RibbonGroupPriority.values()) {
                List<AbstractRibbonGroup<?>> groups = ribbonTab.getGroupListByPriority(priority);
                if (groups.size() > 0) properties.add(priority);
            }
            nextPriority = 0;
            // Start at the last group of the first non-empty priority.
            nextIndex = ribbonTab.getGroupListByPriority(properties.get(nextPriority)).size() - 1;
            
            alternativeRule.reset();
        }
        
        @Override
        public AbstractRibbonGroup<?> next() {
            AbstractRibbonGroup<?> group = null;
            if(nextIndex >= 0){
                List<AbstractRibbonGroup<?>> groups = ribbonTab.getGroupListByPriority(properties.get(nextPriority));
                if (groups.size() >= 1) {
                    // Delegation comes before the cursor is used, so once earlier priorities are
                    // exhausted every call goes to the fallback.
                    if(checkPriorityRemain() == false){
                        return (group = alternativeRule.next());
                    }else{
                        group = groups.get(nextIndex);
                        List<RibbonGroupResizeRule> resizeRuleSet = group.getResizeRuleSet();
                        // The cursor advances only while a later priority exists and this group's
                        // current rule is one of the final three of its set; otherwise the same
                        // group is returned again next time. Comparisons stop at the first match,
                        // so reaching the third-from-last entry requires a set of at least three
                        // rules.
                        if (nextPriority < properties.size() - 1 
                                && (group.getCurrentResizeRule() == resizeRuleSet.get(resizeRuleSet.size() - 1) || 
                                    group.getCurrentResizeRule() == resizeRuleSet.get(resizeRuleSet.size() - 2) || 
                                    group.getCurrentResizeRule() == resizeRuleSet.get(resizeRuleSet.size() - 3))) {
                            // At the front of this priority's list the cursor moves to the last
                            // group of the next priority, e.g. from index 0 of priority 0 to index
                            // size-1 of priority 1.
                            if (nextIndex == 0) {
                                nextPriority = nextPriority >= properties.size() - 1 ? 0 : nextPriority + 1;
                                nextIndex = ribbonTab.getGroupListByPriority(properties.get(nextPriority)).size() - 1;
                            } else {
                                nextIndex--;
                            }
                        }
                    }
                }
            }
            return group;
        }
        
        /**
         * True when some group in a priority other than the last is not yet at its last or
         * second-to-last resize rule.
         */
        private boolean checkPriorityRemain(){
            boolean remain = false;
            for (int i = 0; i < properties.size() - 1; i++) {// the last priority is not checked
                List<AbstractRibbonGroup<?>> groups = ribbonTab.getGroupListByPriority(properties.get(i));
                for (AbstractRibbonGroup<?> g : groups) {
                    List<RibbonGroupResizeRule> resizeRuleSet = g.getResizeRuleSet();
                    if (g.getCurrentResizeRule() != resizeRuleSet.get(resizeRuleSet.size() - 1) && 
                        g.getCurrentResizeRule() != resizeRuleSet.get(resizeRuleSet.size() - 2)) {
                        remain = true;
                        // Leaves only the inner loop; remaining priorities are still scanned but
                        // the result stays true.
                        break;
                    }
                }
            }
            return remain;
        }
    }
    
    /**
     * Walks groups from the last to the first, returning the same group until its current rule is
     * the final one in its set, then moving one left; the index stops at 0, so the first group is
     * returned from then on.
     */
    public static class sequencingFromLast extends BaseRibbonGroupResizeRotationRule {
        int nextIndex;
        public sequencingFromLast(RibbonTab ribbonTab) {
            super(ribbonTab);
        }
        
        @Override
        public void reset() {
            nextIndex = ribbonTab.getGroupCount() - 1;
        }
        
        @Override
        public AbstractRibbonGroup<?> next() {
           AbstractRibbonGroup<?> group = ribbonTab.getGroup(nextIndex);
           List<RibbonGroupResizeRule> resizeRuleSet = group.getResizeRuleSet();
           if(group.getCurrentResizeRule() == resizeRuleSet.get(resizeRuleSet.size() - 1)){
               nextIndex--;
               if(nextIndex < 0) nextIndex = 0;
           }
            return group;
        }
    }
    
    /**
     * Cycles through priorities and, within each, from the last group to the first, wrapping from
     * the last priority back to the first. Groups with a gallery are returned repeatedly until
     * their current rule is the last of their set; other groups get one turn per pass.
     */
    public static class RoundRobinByPriority extends BaseRibbonGroupResizeRotationRule {
        private List<RibbonGroupPriority> properties = new ArrayList<RibbonGroupPriority>();
        private int nextPriority;
        private int nextIndex;

        public RoundRobinByPriority(RibbonTab ribbonTab) {
            super(ribbonTab);
        }

        @Override
        public void reset() {
            properties.clear();
            for (RibbonGroupPriority priority : RibbonGroupPriority.values()) {
                List<AbstractRibbonGroup<?>> groups = ribbonTab.getGroupListByPriority(priority);
                if (groups.size() > 0) properties.add(priority);
            }
            nextPriority = 0;
            nextIndex = ribbonTab.getGroupListByPriority(properties.get(nextPriority)).size() - 1;
        }

        @Override
        public AbstractRibbonGroup<?> next() {
            AbstractRibbonGroup<?> group = null;
            if(nextIndex >= 0){
                List<AbstractRibbonGroup<?>> groups = ribbonTab.getGroupListByPriority(properties.get(nextPriority));
                if (groups.size() >= 1) {
                    group = groups.get(nextIndex);
                    
                    // The cast assumes the tab's groups are RibbonGroup instances.
                    if(group != null && ((RibbonGroup)group).hasGallery()){
                        List<RibbonGroupResizeRule> resizeRuleSet = group.getResizeRuleSet();
                        if (group.getCurrentResizeRule() == resizeRuleSet.get(resizeRuleSet.size() - 1)) {
                            if (nextIndex == 0) {
                                nextPriority = (nextPriority == properties.size() - 1) ? 0 : nextPriority + 1;
                                nextIndex = ribbonTab.getGroupListByPriority(properties.get(nextPriority)).size() - 1;
                            } else {
                                nextIndex--;
                            }
                        }
                    }else{
                        // A group without a gallery advances the cursor on every call, whatever
                        // its current rule.
                        if (nextIndex == 0) {
                            nextPriority = (nextPriority == properties.size() - 1) ? 0 : nextPriority + 1;
                            nextIndex = ribbonTab.getGroupListByPriority(properties.get(nextPriority)).size() - 1;
                        } else {
                            nextIndex--;
                        }
                    }
                    
                }
            }
            return group;
        }
    }
    
    /**
     * Plain rotation over all groups from last to first, with no regard to priority or resize
     * state; with three groups it returns 2, 1, 0, 2, 1, 0 and so on.
     */
    public static class RoundRobin extends BaseRibbonGroupResizeRotationRule {
        int nextIndex;
        public RoundRobin(RibbonTab ribbonTab) {
            super(ribbonTab);
        }

        @Override
        public void reset() {
            nextIndex = ribbonTab.getGroupCount() - 1;
        }

        @Override
        public AbstractRibbonGroup<?> next() {
            AbstractRibbonGroup<?> group = ribbonTab.getGroup(nextIndex);
            // The index is stepped after reading, so the wrap to the last group happens only once
            // group 0 has been returned.
            nextIndex--;
            if (nextIndex < 0) {
                nextIndex = ribbonTab.getGroupCount() - 1;
            }
            return group;
        }
    }
}
