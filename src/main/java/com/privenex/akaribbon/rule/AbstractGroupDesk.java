/*
 * A LinearLayout base for a ribbon group's panel that stores its units in sections. Each section
 * keeps its units both in insertion order and grouped by priority. addUnit creates a first section
 * when none exists and always adds to the last section. It also binds the unit's command executor
 * to the group set through setRibbonGroup. divideSection appends a section together with a
 * matching empty LinearLayout in sectionVerticalDivider, so the two lists stay index-aligned.
 * Subclasses supply doLayout and updateUI.
 */
package com.privenex.akaribbon.rule;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.resize.Insets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public abstract class AbstractGroupDesk extends LinearLayout {

    /**
     * Passed to each unit as its command executor when the unit is added. Set it before adding
     * units: units added earlier keep whatever value was set then, possibly null.
     */
    private AbstractRibbonGroup<?> ribbonGroup;

    /**
     * The default of 1 is always replaced by the dimension resource in each constructor;
     * setVerticalDividerWidth can override it later.
     */
    protected int mVerticalDividerWidth = 1;
    protected Insets mHolderInsets;

    public AbstractGroupDesk(Context context) {
        super(context);
        mVerticalDividerWidth = getResources().getDimensionPixelSize(R.dimen.ribbon_frame_group_vertical_width);
    }

    public AbstractGroupDesk(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVerticalDividerWidth = getResources().getDimensionPixelSize(R.dimen.ribbon_frame_group_vertical_width);
    }

    public AbstractGroupDesk(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mVerticalDividerWidth = getResources().getDimensionPixelSize(R.dimen.ribbon_frame_group_vertical_width);
    }

    public void setRibbonGroup(AbstractRibbonGroup<?> ribbonGroup) {
        this.ribbonGroup = ribbonGroup;
    }

    public AbstractRibbonGroup<?> getRibbonGroup() {
        return ribbonGroup;
    }

    public synchronized void addUnit(IRibbonUnit unit, RibbonUnitPriority priority) {
        if (deskSections.size() == 0) {
            divideSection();
        }
        // Units always go into the most recently created section, so call divideSection before
        // adding the units of a new section.
        deskSections.getLast().addUnit(unit, priority);

        unit.setRibbonCommandExecutor(ribbonGroup);
    }

    public void setInsets(Insets insets) {
        mHolderInsets = insets;
    }

    public Insets getInsets() {
        return mHolderInsets;
    }

    /**
     * Layout params take the width and height from the rectangle. For example, (10, 0, 110, 40)
     * gives 100 by 40, and then the view's edges are set directly.
     */
    public void setDeskRect(int left, int top, int right, int bottom) {
        LayoutParams params = new LinearLayout.LayoutParams(right - left, bottom - top);
        this.setLayoutParams(params);

        setLeft(left);
        setTop(top);
        setRight(right);
        setBottom(bottom);
    }

    public abstract void doLayout();

    public abstract void updateUI();


    // section
    private LinkedList<DeskSection> deskSections = new LinkedList<>();
    protected ArrayList<LinearLayout> sectionVerticalDivider = new ArrayList<>();

    public void startSection() {
        //NOTHING
    }

    public void endSection() {
        //NOTHING
    }

    public List<DeskSection> getDeskSections() {
        return Collections.unmodifiableList(deskSections);
    }

    public int getDeskSectionCount() {
        // Returns 0 until addUnit or divideSection creates a section.
        return deskSections == null ? 1 : deskSections.size();
    }

    public int divideSection() {
        return divideSection((String) null);
    }

    /**
     * Returns the new section's index, so the first call gives 0 and the second gives 1; each call
     * also adds one divider layout.
     */
    public int divideSection(String sectionTitle) {
        DeskSection deskSection = new DeskSection(sectionTitle);
        deskSections.addLast(deskSection);

        // section 별로 divider를 추가한다.
        LinearLayout dividerUnit = new LinearLayout(getContext());
        sectionVerticalDivider.add(dividerUnit);

        return deskSections.size() - 1;
    }

    public void setSectionTitle(int sectionIndex, String sectionTitle) {
        // The index must come from divideSection or fall within getDeskSectionCount, or
        // LinkedList.get throws IndexOutOfBoundsException.
        deskSections.get(sectionIndex).setSectionTitle(sectionTitle);
    }

    public List<IRibbonUnit> getRibbonUnits(int sectionIndex) {
        return Collections.unmodifiableList(deskSections.get(sectionIndex).getRibbonUnits());
    }

    /**
     * Builds a new list in section order, then insertion order within each section. Changing it
     * does not affect the sections.
     */
    public List<IRibbonUnit> getRibbonUnits() {
        List<IRibbonUnit> list = new ArrayList<IRibbonUnit>();
        for (DeskSection section : getDeskSections()) {
            list.addAll(section.getRibbonUnits());
        }
        return list;
    }

    public int getVerticalDividerWidth() {
        return mVerticalDividerWidth;
    }
    public void setVerticalDividerWidth(int width) {
        mVerticalDividerWidth = width;
    }

    public void restructure() {

    }

    public static class DeskSection {

        public String sectionTitle;
        /**
         * Units grouped by priority; a priority's list is created on its first add.
         */
        protected HashMap<RibbonUnitPriority, List<IRibbonUnit>> ribbonUnits = new HashMap<>();
        /**
         * Reverse lookup from unit to priority; a unit added twice keeps only its latest priority
         * here.
         */
        protected HashMap<IRibbonUnit, RibbonUnitPriority> ribbonUnitsPriorities = new HashMap<>();
        protected List<IRibbonUnit> units = new ArrayList<IRibbonUnit>();

        public DeskSection(String sectionTitle) {
            if(sectionTitle == null){
                this.sectionTitle = "";
            }else{
                this.sectionTitle = sectionTitle;
            }
        }

        /**
         * Adding the same unit twice puts it in the lists twice, because neither list checks for
         * duplicates.
         */
        public void addUnit(IRibbonUnit unit, RibbonUnitPriority priority) {
            if (!(ribbonUnits.containsKey(priority))) {
                ribbonUnits.put(priority, new LinkedList<IRibbonUnit>());
            }
            List<IRibbonUnit> unitList = ribbonUnits.get(priority);

            unitList.add(unit);
            ribbonUnitsPriorities.put(unit, priority);
            units.add(unit);
        }

        /**
         * This one static list is returned for every empty priority in all sections, so callers
         * must not add to it.
         */
        public static final List<IRibbonUnit> EMPTY_GALLERY_BUTTONS_LIST = new LinkedList<>();

        public List<IRibbonUnit> getRibbonUnits(RibbonUnitPriority priority) {
            List<IRibbonUnit> result = ribbonUnits.get(priority);
            if (result == null) {
                result = EMPTY_GALLERY_BUTTONS_LIST;
            }
            return result;
        }

        public List<IRibbonUnit> getRibbonUnits() {
            return units;
        }

        /**
         * True once the section holds at least one unit, whatever its priority.
         */
        public boolean isCoreContent() {
            return !units.isEmpty();
        }

        public String getSectionTitle(){
            return sectionTitle;
        }

        public void setSectionTitle(String newTitle) {
            // Null is stored as an empty string, as in the constructor.
            sectionTitle = newTitle == null ? "" : newTitle;
        }
    }
}
