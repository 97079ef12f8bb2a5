/*
 * Keeps one observer list for each kind of ribbon unit change and fans each broadcast out to the
 * matching list. It also keeps a map from shortcut strings to units, used to reveal shortcut
 * badges and to run a unit by its key. Register methods skip an observer already in the list, so a
 * broadcast reaches each registered observer once per list. Unregister does nothing for an
 * observer that is not present. The shortcut-revealed and command-executing flags are plain state
 * read back by callers; no method here checks the executing flag.
 */
package com.privenex.akaribbon.rule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * notification center for ribbon observer pattern
 *
 */
public class RibbonNotificationCenter {

    /**
     * Written only by revealShortcut, so it records the last requested state even when no
     * shortcuts are registered.
     */
    private boolean isShortcutRevealed = false;
    /**
     * Changed only through setCommandExcuting; RibbonTab.updateStatus reads it to skip status
     * refreshes while it is true.
     */
    private boolean isCommandExcuting = false;
    private List<RibbonUnitStatusObserver> unitEnableStatusObservers = new ArrayList<RibbonUnitStatusObserver>();
    private List<RibbonUnitStatusObserver> unitCheckStatusObservers = new ArrayList<RibbonUnitStatusObserver>();
    private List<RibbonUnitStatusObserver> unitVisibleStatusObservers = new ArrayList<RibbonUnitStatusObserver>();
    private List<RibbonUnitStatusObserver> unitStatusUpdateObservers = new ArrayList<RibbonUnitStatusObserver>();
    private List<RibbonUnitStatusObserver> unitTabChangeObservers = new ArrayList<RibbonUnitStatusObserver>();
    /**
     * These observers get the same notifyEnableStatusChanged callback as the enable list, but
     * updateUnitStatus reaches them later, after the check and status-update observers have run.
     */
    private List<RibbonUnitStatusObserver> expandEnableStatusObservers = new ArrayList<RibbonUnitStatusObserver>();
    private List<RibbonUnitStatusObserver> unitExecutedObservers = new ArrayList<RibbonUnitStatusObserver>();
    private List<RibbonUnitStatusObserver> unitHidableStatusObservers = new ArrayList<RibbonUnitStatusObserver>();
    private List<RibbonUnitStatusObserver> unitLocaleStatusObservers = new ArrayList<RibbonUnitStatusObserver>();
    /**
     * Map keys are unique, and registerShortcut also rejects a unit that is already a value, so
     * each unit has at most one key.
     */
    private Map<String, IRibbonUnit> shortcuts = new HashMap<String, IRibbonUnit>();

    public void registerUnitEnableStatusObserver(RibbonUnitStatusObserver observer)    {
        // Duplicate registration is a no-op; contains compares with equals, so an equal but
        // distinct observer also counts as already present.
        if(unitEnableStatusObservers.contains(observer)) return;
        unitEnableStatusObservers.add(observer);
    }

    /**
     * Removing an observer that was never registered leaves the list unchanged and raises no
     * error.
     */
    public void unRegisterUnitEnableStatusObserver(RibbonUnitStatusObserver observer)    {
        if(unitEnableStatusObservers.contains(observer)) {
            unitEnableStatusObservers.remove(observer);
        }
    }

    public void registerUnitCheckStatusObserver(RibbonUnitStatusObserver observer)    {
        if(unitCheckStatusObservers.contains(observer)) return;
        unitCheckStatusObservers.add(observer);
    }

    public void unRegisterUnitCheckStatusObserver(RibbonUnitStatusObserver observer)    {
        if(unitCheckStatusObservers.contains(observer)) {
            unitCheckStatusObservers.remove(observer);
        }
    }

    public void registerUnitVisibleStatusObserver(RibbonUnitStatusObserver observer)    {
        if(unitVisibleStatusObservers.contains(observer)) return;
        unitVisibleStatusObservers.add(observer);
    }

    public void unRegisterUnitVisibleStatusObserver(RibbonUnitStatusObserver observer)    {
        if(unitVisibleStatusObservers.contains(observer)) {
            unitVisibleStatusObservers.remove(observer);
        }
    }

    public void registerUnitStatusUpdateObserver(RibbonUnitStatusObserver observer)    {
        if(unitStatusUpdateObservers.contains(observer)) return;
        unitStatusUpdateObservers.add(observer);
    }

    public void unRegisterUnitStatusUpdateObserver(RibbonUnitStatusObserver observer)    {
        if(unitStatusUpdateObservers.contains(observer)) {
            unitStatusUpdateObservers.remove(observer);
        }
    }

    public void registerUnitTabChangeObserver(RibbonUnitStatusObserver observer)    {
        if(unitTabChangeObservers.contains(observer)) return;
        unitTabChangeObservers.add(observer);
    }

    public void unRegisterUnitTabChangeObserver(RibbonUnitStatusObserver observer)    {
        if(unitTabChangeObservers.contains(observer)) {
            unitTabChangeObservers.remove(observer);
        }
    }

    public void registerExpandEnableObserver(RibbonUnitStatusObserver observer) {
        if(expandEnableStatusObservers.contains(observer)) return;
        expandEnableStatusObservers.add(observer);
    }

    public void unRegisterExpandEnableObserver(RibbonUnitStatusObserver observer)   {
        if(expandEnableStatusObservers.contains(observer)) {
            expandEnableStatusObservers.remove(observer);
        }
    }

    public void registerUnitExecutedObserver(RibbonUnitStatusObserver observer) {
        if(unitExecutedObservers.contains(observer)) return;
        unitExecutedObservers.add(observer);
    }

    public void unRegisterUnitExecutedObserver(RibbonUnitStatusObserver observer)   {
        if(unitExecutedObservers.contains(observer)) {
            unitExecutedObservers.remove(observer);
        }
    }

    public void registerUnitHidableStatusObserver(RibbonUnitStatusObserver observer) {
        if(unitHidableStatusObservers.contains(observer)) return;
        unitHidableStatusObservers.add(observer);
    }

    public void unRegisterUnitHidableStatusObserver(RibbonUnitStatusObserver observer)   {
        if(unitHidableStatusObservers.contains(observer)) {
            unitHidableStatusObservers.remove(observer);
        }
    }

    public void registerUnitLocaleStatusObserver(RibbonUnitStatusObserver observer) {
        if(unitLocaleStatusObservers.contains(observer)) return;
        unitLocaleStatusObservers.add(observer);
    }

    public void unRegisterUnitLocaleStatusObserver(RibbonUnitStatusObserver observer)   {
        if(unitLocaleStatusObservers.contains(observer)) {
            unitLocaleStatusObservers.remove(observer);
        }
    }

    /**
     * Broadcasts in a fixed order: hidable, enable, check, status update, expand-enable, then
     * visible. An observer in several lists therefore sees these callbacks in that sequence.
     * Registering or unregistering on a list from inside one of its callbacks changes the
     * ArrayList being iterated, which its iterator reports as ConcurrentModificationException.
     */
    public void updateUnitStatus() {
        for (RibbonUnitStatusObserver observer : unitHidableStatusObservers) {
            observer.notifyHidableStatusChanged();
        }
        for (RibbonUnitStatusObserver observer : unitEnableStatusObservers) {
            observer.notifyEnableStatusChanged();
        }
        for (RibbonUnitStatusObserver observer : unitCheckStatusObservers) {
            observer.notifyCheckStatusChanged();
        }
        for (RibbonUnitStatusObserver observer : unitStatusUpdateObservers) {
            observer.notifyUnitStatusUpdate();
        }
        for (RibbonUnitStatusObserver observer : expandEnableStatusObservers) {
            observer.notifyEnableStatusChanged();
        }
        for (RibbonUnitStatusObserver observer : unitVisibleStatusObservers) {
            observer.notifyVisibleStatusChanged();
        }
    }

    public void tabChanged() {
        for (RibbonUnitStatusObserver observer : unitTabChangeObservers) {
            observer.notifyTabChanged();
        }
    }

    /**
     * The executed unit is passed unchanged to every observer, so observers can react to that unit
     * only.
     */
    public void unitExecuted(IRibbonUnit unit) {
        for (RibbonUnitStatusObserver observer : unitExecutedObservers) {
            observer.notifyUnitExecuted(unit);
        }
    }

    public void localeChanged() {
        for(RibbonUnitStatusObserver observer : unitLocaleStatusObservers){
            observer.notifyLocaleStatusChanged();
        }
    }

    /**
     * Both checks run before the put, so a rejected call leaves the map unchanged. Example: after
     * mapping "F" to unit A, mapping "F" to unit B throws for the key, and mapping "G" to unit A
     * throws for the unit. containsValue scans every entry.
     */
    public void registerShortcut(String shortcut, IRibbonUnit unit) {
        if (shortcuts.containsKey(shortcut)) {
            throw new RuntimeException("the key has already been registered");
        }
        if (shortcuts.containsValue(unit)) {
            throw new RuntimeException("the unit has already had a shortcut key");
        }
        shortcuts.put(shortcut, unit);
    }

    /**
     * An unknown key is ignored; once a key is removed, its unit may be registered again under a
     * new key.
     */
    public void unRegisterShortcut(String shortcut) {
        if (shortcuts.containsKey(shortcut)) {
            shortcuts.remove(shortcut);
        }
    }

    /**
     * Units are told in HashMap iteration order, which is unspecified, and the flag is stored only
     * after every unit has been called.
     */
    public void revealShortcut(boolean reveal) {
        for (IRibbonUnit unit : shortcuts.values()) {
            unit.revealShortcut(reveal);
        }
        isShortcutRevealed = reveal;
    }

    public boolean isShortcutRevealed() {
        return isShortcutRevealed;
    }

    public void setCommandExcuting(boolean state) {
        isCommandExcuting = state;
    }

    public boolean isCommandExcuting() {
        return isCommandExcuting;
    }

    /**
     * Returns true whenever the key is mapped, whatever the unit's runShortcut does. An unknown
     * key returns false and has no side effects.
     */
    public boolean runShortcut(String shortcut) {
        boolean result = false;
        if (shortcuts.containsKey(shortcut)) {
            shortcuts.get(shortcut).runShortcut();
            result = true;
        }
        return result;
    }
}
