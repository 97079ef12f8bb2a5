/*
 * Builds lists of group resize rules, each pairing the group's desk with a mapping from a unit's
 * stored priority to the priority it should be treated as. A rule's width is the sum, per desk
 * section, of its units' widths in FULL or SHRINK state as chosen by the mapped priority, plus
 * dividers between sections and the desk's left and right insets. Installing a rule pushes the
 * same mapping onto the units as display states and then shows or hides each unit to match. In the
 * shrink list each later rule turns more text priorities into icon-only ones.
 */
package com.privenex.akaribbon.rule.resize;

import com.privenex.akaribbon.rule.AbstractGroupDesk;
import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.UnitDisplayState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GROUP 의 크기를 줄이거나 확장하는 룰.
 */
public class RibbonGroupResizeRuleSet {
    
    /**
     * Only the identity rule, so under this set units keep their own priorities.
     */
    public static List<RibbonGroupResizeRule> getRibbonGroupRuleSetMirror(AbstractRibbonGroup<?> ribbonGroup) {
        List<RibbonGroupResizeRule> result = new ArrayList<RibbonGroupResizeRule>();
        result.add(new Mirror(ribbonGroup.getDesk()));
        return result;
    }

    /**
     * Four rules, each later one mapping a wider band of text priorities to ICON_ONLY: none, then
     * LOW, then LOW and MIDDLE, then LOW, MIDDLE and HIGH. The last entry is the most compact
     * state, which the rotation rules compare a group's current rule against.
     */
    public static List<RibbonGroupResizeRule> getRibbonGroupRuleSetShrink(AbstractRibbonGroup<?> ribbonGroup) {
        List<RibbonGroupResizeRule> result = new ArrayList<RibbonGroupResizeRule>();
        result.add(new Mirror(ribbonGroup.getDesk()));
        result.add(new Low2Shrink(ribbonGroup.getDesk()));
        result.add(new Middle2Shrink(ribbonGroup.getDesk()));
        result.add(new Full2Shrink(ribbonGroup.getDesk()));
        return result;
    }

    /**
     * Same contents as the mirror set: one identity rule.
     */
    public static List<RibbonGroupResizeRule> getRibbonGroupRuleSetNone(AbstractRibbonGroup<?> ribbonGroup) {
        List<RibbonGroupResizeRule> result = new ArrayList<RibbonGroupResizeRule>();
        result.add(new Mirror(ribbonGroup.getDesk()));
        return result;
    }

    /**
     * Turns HIDDEN units into icon-only ones and leaves every other priority unchanged.
     */
    public static final class RevealHidden extends AbstractRibbonGroupResizeRule {
        public RevealHidden(AbstractGroupDesk desk) {
            super(desk, new Mapping() {
                @Override
                public RibbonUnitPriority map(RibbonUnitPriority from) {
                    switch (from) {
                        case HIDDEN:
                            return RibbonUnitPriority.ICON_ONLY;
                    }
                    return from;
                }
            });
        }
    }

    /**
     * Swaps ICON_ONLY and HIDDEN: icon-only units become hidden and hidden ones become icon-only,
     * while all other priorities pass through.
     */
    public static final class Shrink2Hidden extends AbstractRibbonGroupResizeRule {
        public Shrink2Hidden(AbstractGroupDesk desk) {
            super(desk, new Mapping() {
                @Override
                public RibbonUnitPriority map(RibbonUnitPriority from) {
                    switch (from) {
                        case ICON_ONLY:
                            return RibbonUnitPriority.HIDDEN;
                        case HIDDEN:
                            return RibbonUnitPriority.ICON_ONLY;
                    }
                    return from;
                }
            });
        }
    }

    /**
     * Shrinks every text priority (HIGH, MIDDLE, LOW) to ICON_ONLY; HIDDEN and NO_CHANGE are left
     * as they are.
     */
    public static final class Full2Shrink extends AbstractRibbonGroupResizeRule {
        public Full2Shrink(AbstractGroupDesk desk) {
            super(desk, new Mapping() {
                @Override
                public RibbonUnitPriority map(RibbonUnitPriority from) {
                    switch (from) {
                        case WITH_TEXT_HIGH:
                        case WITH_TEXT_MIDDLE:
                        case WITH_TEXT_LOW:
                            return RibbonUnitPriority.ICON_ONLY;
                    }
                    return from;
                }
            });
        }
    }

    /**
     * Shrinks MIDDLE and LOW text units to icons while HIGH ones keep their text.
     */
    public static final class Middle2Shrink extends AbstractRibbonGroupResizeRule {
        public Middle2Shrink(AbstractGroupDesk desk) {
            super(desk, new Mapping() {
                @Override
                public RibbonUnitPriority map(RibbonUnitPriority from) {
                    switch (from) {
                        case WITH_TEXT_MIDDLE:
                        case WITH_TEXT_LOW:
                            return RibbonUnitPriority.ICON_ONLY;
                    }
                    return from;
                }
            });
        }
    }

    /**
     * Shrinks only LOW text units to icons, the smallest step beyond the identity rule.
     */
    public static final class Low2Shrink extends AbstractRibbonGroupResizeRule {
        public Low2Shrink(AbstractGroupDesk desk) {
            super(desk, new Mapping() {
                @Override
                public RibbonUnitPriority map(RibbonUnitPriority from) {
                    switch (from) {
                        case WITH_TEXT_LOW:
                            return RibbonUnitPriority.ICON_ONLY;
                    }
                    return from;
                }
            });
        }
    }

    /**
     * Identity mapping: each unit is measured and installed at the priority it is stored under.
     */
    public static final class Mirror extends AbstractRibbonGroupResizeRule {
        public Mirror(AbstractGroupDesk desk) {
            super(desk, new Mapping() {
                @Override
                public RibbonUnitPriority map(RibbonUnitPriority from) {
                    return from;
                }
            });
        }
    }

    /**
     * Maps a unit's stored priority to the priority the rule treats it as; each rule fixes one
     * mapping at construction.
     */
    interface Mapping {
        RibbonUnitPriority map(RibbonUnitPriority from);
    }

    /**
     * Shared logic for mapping-based rules; subclasses only supply the mapping, and both width
     * measurement and install read it the same way per priority.
     */
    protected static abstract class AbstractRibbonGroupResizeRule extends BaseRibbonGroupResizeRule<AbstractGroupDesk> {
        protected Mapping mapping;

        protected AbstractRibbonGroupResizeRule(AbstractGroupDesk desk, Mapping mapping) {
            super(desk);
            this.mapping = mapping;
        }

        /**
         * Sums the widths of the given units, FULL units at their full width and SHRINK units at
         * their shrunk width; for example two full units of 60 and one shrunk unit of 24 give 144.
         */
        protected int getWidth(int gap, List<IRibbonUnit> fullSettings, List<IRibbonUnit> shrinkSettings) {
            int result = 0;
            for (IRibbonUnit unit : fullSettings) {
                result += unit.getWidth(UnitDisplayState.FULL);
            }
            for (IRibbonUnit unit : shrinkSettings) {
                result += unit.getWidth(UnitDisplayState.SHRINK);
            }
            return result;
        }

        /**
         * Adds the section widths, one vertical divider before each section after the first, and
         * the desk's horizontal insets. Example: sections of 100 and 80, a divider of 1 and insets
         * of 4 and 4 give 100 + 1 + 80 + 8 = 189. The parent height does not enter the result.
         */
        @Override
        public int getWidth(int parentHeight, int gap) {
            int result = 0;
            int deskSectionIndex = 0;
            for (AbstractGroupDesk.DeskSection deskSection : desk.getDeskSections()) {
                if (deskSectionIndex > 0) {
                    result += desk.getVerticalDividerWidth();
                }
                result += getPreferredUnitWidth(deskSection, gap);
                deskSectionIndex++;
            }
            return result + (desk.getInsets().left + desk.getInsets().right);
        }

        // FIXME 현재 Group 보다는 RibbonUnitResizeState XML 을 보고 Width 를 계산하는 것이 좋겠다.
        protected int getPreferredUnitWidth(AbstractGroupDesk.DeskSection deskSection, int gap) {
            // Both buckets exist up front so getWidth receives a list for each state even when no
            // unit falls into it.
            Map<UnitDisplayState, List<IRibbonUnit>> mapped = new HashMap<UnitDisplayState, List<IRibbonUnit>>();
            mapped.put(UnitDisplayState.FULL, new ArrayList<IRibbonUnit>());
            mapped.put(UnitDisplayState.SHRINK, new ArrayList<IRibbonUnit>());
            // Walks every priority so each unit of the section is looked up under the priority it
            // is stored with, then sorted by what the mapping turns that priority into.
            for (RibbonUnitPriority elementPriority : RibbonUnitPriority.values()) {
                RibbonUnitPriority mappedPriority = mapping.map(elementPriority);
                List<IRibbonUnit> units = deskSection.getRibbonUnits(elementPriority);
                for (IRibbonUnit unit : units) {
                    // NO_CHANGE and the text priorities count at full width and ICON_ONLY at
                    // shrunk width; a unit mapped to HIDDEN lands in neither bucket and adds
                    // nothing to the width.
                    switch (mappedPriority) {
                        case NO_CHANGE:
                        case WITH_TEXT_HIGH:
                        case WITH_TEXT_MIDDLE:
                        case WITH_TEXT_LOW:
                            mapped.get(UnitDisplayState.FULL).add(unit);
                            break;
                        case ICON_ONLY:
                            mapped.get(UnitDisplayState.SHRINK).add(unit);
                            break;
                    }
                }
            }
            return getWidth(gap, mapped.get(UnitDisplayState.FULL), mapped.get(UnitDisplayState.SHRINK));
        }

        /**
         * Applies the mapping to every unit of every section, setting its display state and then
         * showing or hiding it.
         */
        @Override
        public void install(int parentHeight, int gap) {
            for (AbstractGroupDesk.DeskSection deskSection : desk.getDeskSections()) {
                for (RibbonUnitPriority elementPriority : RibbonUnitPriority.values()) {
                    RibbonUnitPriority mappedPriority = mapping.map(elementPriority);
                    List<IRibbonUnit> units = deskSection.getRibbonUnits(elementPriority);
                    for (IRibbonUnit unit : units) {
                        // A unit mapped to NO_CHANGE gets no new state here and keeps whatever
                        // state it already had.
                        switch (mappedPriority) {
                            case WITH_TEXT_HIGH:
                            case WITH_TEXT_MIDDLE:
                            case WITH_TEXT_LOW:
                                unit.setDisplayState(UnitDisplayState.FULL);
                                break;
                            case ICON_ONLY:
                                unit.setDisplayState(UnitDisplayState.SHRINK);
                                break;
                            case HIDDEN:
                                unit.setDisplayState(UnitDisplayState.INVISIBLE);
                                break;
                        }
                        // Visibility is decided after the state change, so a unit leaving
                        // INVISIBLE is shown again and one entering it is hidden.
                        if (unit.getDisplayState() == UnitDisplayState.INVISIBLE) {
                            unit.hide();
                        } else {
                            unit.show();
                        }
                    }
                }
            }
        }
    }
}
