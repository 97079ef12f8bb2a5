package com.privenex.akaribbon.support.panelui;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandExecutor;
import com.privenex.akaribbon.rule.RibbonHidableCommand;
import com.privenex.akaribbon.rule.RibbonToggleStatusChangeListener;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.RibbonUnitStatusObserver;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.ui.IRibbonUnitImplBeautifier;
import com.privenex.akaribbon.rule.ui.RibbonUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * A composite unit that holds child IRibbonUnits built through Builder, where each child's display
 * state is set from its priority. Listener, executor and notification calls fan out to the
 * children present at call time. Notifications reach only children that are
 * RibbonUnitStatusObserver; hidable-status updates also require a RibbonHidableCommand.
 */
public class ContainerRibbonUnit extends IRibbonUnitImplBeautifier implements RibbonUnitStatusObserver {

    //* Composite Pattern */
    private List<IRibbonUnit> units;

    private ContainerRibbonUnit(Builder builder) {
        // The builder's list is taken by reference, so units the builder adds after build() also
        // appear in this container.
        units = builder.units;
    }

    public void addUnit(IRibbonUnit ribbonUnit) {
        units.add(ribbonUnit);
    }

    public List<IRibbonUnit> getUnits() {
        // Returns the live list, so a caller's edits change the container directly.
        return units;
    }

    public int containerSize() {
        return units.size();
    }

    @Override
    public boolean hasToBeNotifiedUpdateStatus() {
        // Always true, so the container takes status updates, which its notify methods relay to
        // children.
        return true;
    }

    public void setRibbonCommandExecutor(RibbonCommandExecutor executor) {
        // Only the units present now receive the executor; a unit added later through addUnit gets
        // none unless this is called again. The same holds for the listener setters below.
        for (IRibbonUnit eachUnit : units) {
            eachUnit.setRibbonCommandExecutor(executor);
        }
    }

    public void setToggleStatusChangeListener(RibbonToggleStatusChangeListener ribbonToggleStatusChangeListener) {
        for (IRibbonUnit eachUnit : units) {
            eachUnit.setToggleStatusChangeListener(ribbonToggleStatusChangeListener);
        }
    }

    public void setOnUpdateUnitStatusListener(RibbonUnit.OnUpdateStatusListener updateStatusListener) {
        for (IRibbonUnit eachUnit : units) {
            eachUnit.setOnUpdateUnitStatusListener(updateStatusListener);
        }
    }

    public void setOnRibbonTabChangeListener(RibbonUnit.OnRibbonTabChangeListener ribbonTabChangeListener) {
        for (IRibbonUnit eachUnit : units) {
            eachUnit.setOnRibbonTabChangeListener(ribbonTabChangeListener);
        }
    }

    public void setOnOtherUnitExecutedListener(RibbonUnit.OnOtherUnitExecutedListener otherUnitExecutedListener) {
        for (IRibbonUnit eachUnit : units) {
            eachUnit.setOnOtherUnitExecutedListener(otherUnitExecutedListener);
        }
    }

    public void notifyEnableStatusChanged() {
        // A child that is not a RibbonUnitStatusObserver is skipped. For example, with three
        // children where only the second observes, only the second is notified.
        for (int i = 0; i < units.size(); i++) {
            IRibbonUnit eachUnit = units.get(i);
            if (eachUnit instanceof RibbonUnitStatusObserver)
                ((RibbonUnitStatusObserver) eachUnit).notifyEnableStatusChanged();
        }
    }

    public void notifyCheckStatusChanged() {
        for (int i = 0; i < units.size(); i++) {
            IRibbonUnit eachUnit = units.get(i);
            if (eachUnit instanceof RibbonUnitStatusObserver)
                ((RibbonUnitStatusObserver) eachUnit).notifyCheckStatusChanged();
        }
    }

    public void notifyVisibleStatusChanged() {
        for (int i = 0; i < units.size(); i++) {
            IRibbonUnit eachUnit = units.get(i);
            if (eachUnit instanceof RibbonUnitStatusObserver)
                ((RibbonUnitStatusObserver) eachUnit).notifyVisibleStatusChanged();
        }
    }

    public void notifyUnitStatusUpdate() {
        for (int i = 0; i < units.size(); i++) {
            IRibbonUnit eachUnit = units.get(i);
            if (eachUnit instanceof RibbonUnitStatusObserver)
                ((RibbonUnitStatusObserver) eachUnit).notifyUnitStatusUpdate();
        }
    }

    public void notifyTabChanged() {
        for (int i = 0; i < units.size(); i++) {
            IRibbonUnit eachUnit = units.get(i);
            if (eachUnit instanceof RibbonUnitStatusObserver)
                ((RibbonUnitStatusObserver) eachUnit).notifyTabChanged();
        }
    }

    public void notifyUnitExecuted(IRibbonUnit executedUnit) {
        for (int i = 0; i < units.size(); i++) {
            IRibbonUnit eachUnit = units.get(i);
            if (eachUnit instanceof RibbonUnitStatusObserver)
                ((RibbonUnitStatusObserver) eachUnit).notifyUnitExecuted(executedUnit);
        }
    }

    @Override
    public void notifyHidableStatusChanged() {
        for (int i = 0; i < units.size(); i++) {
            IRibbonUnit eachUnit = units.get(i);
            // Both conditions must hold: an observer child whose command is not a
            // RibbonHidableCommand is skipped here, unlike in the other notify methods.
            if (eachUnit instanceof RibbonUnitStatusObserver
                    && eachUnit.getRibbonCommand() instanceof RibbonHidableCommand)
                ((RibbonUnitStatusObserver) eachUnit).notifyHidableStatusChanged();
        }
    }

    @Override
    public void notifyLocaleStatusChanged() {
        for (int i = 0; i < units.size(); i++) {
            IRibbonUnit eachUnit = units.get(i);
            // Locale updates go to every observer child, whatever its command type.
            if (eachUnit instanceof RibbonUnitStatusObserver)
                ((RibbonUnitStatusObserver) eachUnit).notifyLocaleStatusChanged();
        }
    }

    @Override
    public void setTextWithResId(int resId) {
    }

    public static class Builder {
        private List<IRibbonUnit> units = null;

        public Builder() {
            units = new ArrayList<IRibbonUnit>();
        }

        public Builder addUnit(IRibbonUnit ribbonUnit, RibbonUnitPriority priority) {
            // The three WITH_TEXT priorities map to FULL, ICON_ONLY to SHRINK and HIDDEN to
            // INVISIBLE. Any other constant leaves the display state unchanged, and a null
            // priority throws on the switch.
            switch (priority) {
                case WITH_TEXT_HIGH:
                case WITH_TEXT_MIDDLE:
                case WITH_TEXT_LOW:
                    ribbonUnit.setDisplayState(UnitDisplayState.FULL);
                    break;
                case ICON_ONLY:
                    ribbonUnit.setDisplayState(UnitDisplayState.SHRINK);
                    break;
                case HIDDEN:
                    ribbonUnit.setDisplayState(UnitDisplayState.INVISIBLE);
                    break;
                default:
                    break;
            }
            // The unit is added whatever its priority, so even hidden units stay in the container
            // and keep receiving fan-out calls.
            units.add(ribbonUnit);
            return this;
        }

        public ContainerRibbonUnit build() {
            return new ContainerRibbonUnit(this);
        }
    }

}
