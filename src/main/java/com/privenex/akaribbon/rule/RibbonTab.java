/*
 * Models one ribbon tab, built through Builder, holding its groups in insertion order plus an
 * index of them by priority, a map from status strings to group-set IDs, and its own notification
 * center. setRibbonGroupset replaces the groups, attaching each to this tab and making the tab its
 * focus listener. enableStatusCenter then registers each group's observers and shortcuts with the
 * center, and disableStatusCenter undoes that for the groups present at the time. Arrow-key focus
 * moves pass between neighbouring groups through nextFocus. A modal tab can hold a close command
 * that executeCloseCommand fires.
 */
package com.privenex.akaribbon.rule;

import android.graphics.Rect;

import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRotationRule;
import com.privenex.akaribbon.rule.resize.RibbonResizeRotationRuleSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * definition for a Tab in ribbon.
 *
 */
public class RibbonTab implements RibbonGroupFocusChangeListener {

    /**
     * Reserved key in acceptableGroupSetMap: setAcceptableGroupSet rejects it, so only
     * setDefaultGroupSet writes under it.
     */
    public static final String DEFAULT_GROUP_SET = "riibon_tab_default_group_set";
    /**
     * A single static list shared by all tabs, returned by getGroupListByPriority for a priority
     * that has no groups.
     */
    public static final List<AbstractRibbonGroup<?>> EMPTY_BAND_LIST = new LinkedList<AbstractRibbonGroup<?>>();
    /**
     * Maps a priority to its groups in the order they were added; a priority gets a key only when
     * its first group is added.
     */
    private Map<RibbonGroupPriority, List<AbstractRibbonGroup<?>>> priorityMap;
    private ArrayList<AbstractRibbonGroup<?>> groups;
    private Map<String, String> acceptableGroupSetMap;
    private RibbonTabFocusChangeListener mFocusChangeListener = null;
    private Locale knownLocale;

    public static class Builder {

        private int iconRes = 0;
        private final int titleId;
        private boolean isContextual = false;
        private boolean isModal = false;

        public Builder(int titleId) {
            this.titleId = titleId;
        }

        public Builder icon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder isContextual(boolean isContextual) {
            this.isContextual = isContextual;
            return this;
        }

        public Builder isModal(boolean isModal) {
            this.isModal = isModal;
            return this;
        }

        public RibbonTab build() {
            return new RibbonTab(this);
        }
    }

    private int titleId;
    private int iconRes;
    private boolean isContextual;
    private boolean isModal;
    /**
     * Holds the list last passed to setRibbonGroupset; a null argument clears the groups but
     * leaves this field as it was.
     */
    List<RibbonGroupSetItem> oRibbonGroupSet;

    private RibbonGroupResizeRotationRule resizeRotationRule;
    private RibbonNotificationCenter statusCenter;

    private RibbonTab(Builder builder) {
        this.titleId = builder.titleId;
        this.iconRes = builder.iconRes;
        this.isContextual = builder.isContextual;
        this.isModal = builder.isModal;
        this.groups = new ArrayList<AbstractRibbonGroup<?>>();
        this.priorityMap = new HashMap<RibbonGroupPriority, List<AbstractRibbonGroup<?>>>();
        this.acceptableGroupSetMap = new HashMap<String, String>();
        // The default resize rule is built around this tab; setResizeRotationRule can replace it.
        this.resizeRotationRule = new RibbonResizeRotationRuleSet.SequencingAfterPriority(this);
        // Each tab owns its own center, so observers and shortcut keys are scoped per tab, and one
        // key can be registered in two tabs.
        this.statusCenter = new RibbonNotificationCenter();
    }

    public void setDefaultGroupSet(String groupSetID) {
        // Unlike setAcceptableGroupSet, this overwrites any earlier default without complaint.
        acceptableGroupSetMap.put(RibbonTab.DEFAULT_GROUP_SET, groupSetID);
    }

    /**
     * Example: setAcceptableGroupSet("edit", "A") then setAcceptableGroupSet("edit", "B") throws
     * on the second call, and passing DEFAULT_GROUP_SET as the status always throws.
     */
    public void setAcceptableGroupSet(String status, String groupSetID) {
        if (RibbonTab.DEFAULT_GROUP_SET.equals(status)) {
            throw new IllegalArgumentException("the status has been reserved");
        }
        if (acceptableGroupSetMap.containsKey(status)) {
            throw new IllegalArgumentException("already has the same status");
        }
        acceptableGroupSetMap.put(status, groupSetID);
    }

    public String getGroupSetByStatus(String status) {
        // Returns null for a status that was never set.
        return acceptableGroupSetMap.get(status);
    }

    public boolean isAcceptableStatus(String status) {
        return acceptableGroupSetMap.containsKey(status);
    }

    public void setRibbonGroupset(List<RibbonGroupSetItem> oRibbonGroupSet) {
        // Clearing first makes this a full replacement, so groups from an earlier call do not stay
        // in either collection.
        this.groups.clear();
        this.priorityMap.clear();

        if (null == oRibbonGroupSet) {
            return;
        }

        this.oRibbonGroupSet = oRibbonGroupSet;
        for (RibbonGroupSetItem oRibbonGroupSetitem : oRibbonGroupSet) {
            addGroup(oRibbonGroupSetitem.getRibbonGroup(), oRibbonGroupSetitem.getRibbonGroupPriority());
        }
    }

    public List<RibbonGroupSetItem> getRibbonGroupset() {
        return this.oRibbonGroupSet;
    }

    private void addGroup(AbstractRibbonGroup<?> group, RibbonGroupPriority priority) {
        // Each group is linked back to this tab before indexing. Registering the tab as the
        // group's focus listener lets a group hand an edge move back to nextFocus.
        group.setRibbonTab(this);
        this.groups.add(group);
        if (!this.priorityMap.containsKey(priority)) {
            this.priorityMap.put(priority, new LinkedList<AbstractRibbonGroup<?>>());
        }
        List<AbstractRibbonGroup<?>> list = this.priorityMap.get(priority);
        list.add(group);

        group.setFocusChangeListener(this);
    }

    @SuppressWarnings("unused")
    private void setGroupPriority(AbstractRibbonGroup<?> group, RibbonGroupPriority priority) {
        // Acts only on groups already in the tab, moving the group to the end of the target
        // priority's list. Lists under other priorities are left as they are.
        if (this.groups.contains(group)) {
            if (!this.priorityMap.containsKey(priority)) {
                this.priorityMap.put(priority, new LinkedList<AbstractRibbonGroup<?>>());
            }
            List<AbstractRibbonGroup<?>> list = this.priorityMap.get(priority);
            if (list.contains(group)) {
                list.remove(group);
            }
            list.add(group);
        }
    }

    public List<AbstractRibbonGroup<?>> getGroupListByPriority(RibbonGroupPriority priority) {
        List<AbstractRibbonGroup<?>> list = this.priorityMap.get(priority);
        if (list == null) {
            list = RibbonTab.EMPTY_BAND_LIST;
        }
        return list;
    }

    public int getGroupCount() {
        return this.groups.size();
    }

    public AbstractRibbonGroup<?> getGroup(int index) {
        return this.groups.get(index);
    }

    public List<AbstractRibbonGroup<?>> getGroupList() {
        // Returns the live list that setRibbonGroupset clears, whereas getGroups wraps it
        // read-only.
        return this.groups;
    }

    public int getTitleId() {
        return this.titleId;
    }

    /**
     * Registers each group's unit observers and shortcuts, then the group itself as an
     * expand-enable observer. Repeating the observer registrations adds nothing, because the
     * center skips duplicates.
     */
    public void enableStatusCenter() {
        for (AbstractRibbonGroup<?> group : groups) {
            group.registerUnitStatusObservers(statusCenter);
            group.registerShortCut(statusCenter);
            statusCenter.registerExpandEnableObserver(group);
        }
    }

    public void disableStatusCenter() {
        for (AbstractRibbonGroup<?> group : groups) {
            group.unRegisterUnitStatusObservers(statusCenter);
            group.unRegisterShortCut(statusCenter);
            statusCenter.unRegisterExpandEnableObserver(group);
        }
    }

    public void updateStatus() {
        // Skips the refresh entirely while the center's command-executing flag is set; nothing
        // queues the skipped update.
        if (!statusCenter.isCommandExcuting()) {
            statusCenter.updateUnitStatus();
        }
    }

    /**
     * Groups update their shortcut views first; the center then tells the registered units and
     * records the flag.
     */
    public void revealShortcut(boolean show) {
        for (AbstractRibbonGroup<?> group : groups) {
            group.showShortcutView(show);
        }
        statusCenter.revealShortcut(show);
    }

    public boolean isShortcutRevealed() {
        return statusCenter.isShortcutRevealed();
    }

    public boolean runShortcut(String shortcut) {
        return statusCenter.runShortcut(shortcut);
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public boolean isContextualTab() {
        return isContextual;
    }

    public boolean isModal() {
        return isModal;
    }

    public List<AbstractRibbonGroup<?>> getGroups() {
        return Collections.unmodifiableList(groups);
    }

    public RibbonGroupResizeRotationRule getResizeRotationRule() {
        return resizeRotationRule;
    }

    public void setResizeRotationRule(RibbonGroupResizeRotationRule rule) {
        this.resizeRotationRule = rule;
    }

    public RibbonNotificationCenter getNotificationCenter() {
        return statusCenter;
    }

    public void setFocusChangeListener(RibbonTabFocusChangeListener listener) {
        this.mFocusChangeListener = listener;
    }

    /**
     * LEFT and RIGHT move to the adjacent group and pass a zero-width rect that keeps the current
     * top and bottom. LEFT uses x 10000 and RIGHT uses x -1. There is no wrap: LEFT from index 0
     * or RIGHT from the last group returns false. UP returns true only when a tab listener is set,
     * and DOWN falls to default and returns false.
     */
    @Override
    public boolean nextFocus(AbstractRibbonGroup<?> group, final Rect currRect, final RibbonKeyDirection keyDirection) {
        boolean isFocused = false;
        int currIndex;
        AbstractRibbonGroup<?> nextGroup;
        switch (keyDirection) {
            case LEFT:
                currIndex = groups.indexOf(group);
                if (currIndex > 0) {
                    nextGroup = groups.get(currIndex - 1);
                    Rect nextRect = new Rect(10000, currRect.top, 10000, currRect.bottom);
                    isFocused = nextGroup.nextFocus(nextRect, keyDirection);
                }
                break;
            case RIGHT:
                currIndex = groups.indexOf(group);
                if (currIndex < groups.size() - 1) {
                    nextGroup = groups.get(currIndex + 1);
                    Rect nextRect = new Rect(-1, currRect.top, -1, currRect.bottom);
                    isFocused = nextGroup.nextFocus(nextRect, keyDirection);
                }
                break;
            case UP:
                if (mFocusChangeListener != null) {
                    mFocusChangeListener.OnFocusMoveFromGroupToTab(this, keyDirection);
                    isFocused = true;
                }
                break;
            default:
                break;
        }
        return isFocused;
    }

    public void initFocus() {
        // Needs at least one group, since get(0) on an empty list throws
        // IndexOutOfBoundsException. Focus enters the first group as a RIGHT move from a rect at x
        // -1.
        AbstractRibbonGroup<?> nextGroup = groups.get(0);
        Rect nextRect = new Rect(-1, 0, 0, 0);
        nextGroup.nextFocus(nextRect, RibbonKeyDirection.RIGHT);
    }

    private RibbonCommand mModalCloseCommand;
    private RibbonCommandEvent mModalCloseCommandEvent;

    public void setModalCloseCommand(RibbonCommand closeCommand, RibbonCommandEvent event) {
        // Only modal tabs accept a close command; for any other tab this throws before storing
        // anything.
        if (!isModal) {
            throw new UnsupportedOperationException("this tab is not modal");
        }
        mModalCloseCommand = closeCommand;
        mModalCloseCommandEvent = event;
    }

    public void executeCloseCommand() {
        // Does nothing if no close command was set; the stored event is passed along with
        // MODAL_CLOSE.
        if (mModalCloseCommand != null) {
            mModalCloseCommand.execute(RibbonCommandCategory.MODAL_CLOSE, mModalCloseCommandEvent, 0);
        }
    }

    public void setLocale(Locale locale) {
        knownLocale = locale;
    }

    public Locale getLocale() {
        return knownLocale;
    }
}
