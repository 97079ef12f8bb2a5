/*
 * Keeps three maps keyed by a group-set key: the list of group-set items, an optional icon
 * resource id and an optional title string resource id. The add methods register a key and reject
 * a key that is already registered. removeGroupSet and clearGroupSets drop entries from all three
 * maps together. The update methods look up a key and push its items into a RibbonTab, its icon
 * into an ImageView or its resolved title into a TextView, and each reports whether it changed
 * anything. A separate flag records that group layout measurement has been prepared.
 */
package com.privenex.akaribbon.rule;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class RibbonTabGroupSetManager {
    /**
     * Only prepareGroupLayoutMearsure sets this, and nothing in this class sets it back to false.
     */
    boolean m_bPrepareGroupsetMeasure = false;

    /**
     * This is the primary registration: every add path stores an entry here before it adds an icon
     * or title for the same key.
     */
    Map<String, List<RibbonGroupSetItem>> mRibbonGroupSets = new HashMap<String, List<RibbonGroupSetItem>>();
    Map<String, Integer> mRibbonGroupSetIcons = new HashMap<String, Integer>();
    Map<String, Integer> mRibbonGroupSetTitles = new HashMap<String, Integer>();

    public boolean updateGroupSet(RibbonTab tab, String groupSetKey) {
        boolean bUpdated = true;

        if (mRibbonGroupSets.containsKey(groupSetKey)) {
            List<RibbonGroupSetItem> groupSet = mRibbonGroupSets.get(groupSetKey);
            // The lists are compared with equals, so a tab that already holds an equal list is
            // left untouched and false is returned; an unknown key also returns false.
            if (!groupSet.equals(tab.getRibbonGroupset())) {
                tab.setRibbonGroupset(groupSet);
            } else {
                bUpdated = false;
            }
        } else {
            bUpdated = false;
        }

        return bUpdated;
    }

    public boolean updateGroupSetIcon(ImageView icon, String groupSetKey) {
        boolean bUpdated = false;

        // The assignment inside the condition makes the result true only when the view is non-null
        // and the key has an icon; a null view returns false without looking up the key.
        if ((icon != null) && (bUpdated = mRibbonGroupSetIcons.containsKey(groupSetKey))) {
            int resId = mRibbonGroupSetIcons.get(groupSetKey);
            icon.setImageResource(resId);
        }

        return bUpdated;
    }

    public boolean updateGroupSetTitle(TextView title, String groupSetKey) {
        boolean bUpdated = false;

        if ((title != null) && (bUpdated = mRibbonGroupSetTitles.containsKey(groupSetKey))) {
            Context context = title.getContext();
            // The stored id is resolved to a string through the TextView's own Context resources.
            String strTitle = context.getResources().getString(mRibbonGroupSetTitles.get(groupSetKey));
            title.setText(strTitle);
        }

        return bUpdated;
    }

    public int getGroupSetTitleId(String groupSetKey) {
        // Returns 0 for any key without a title, including keys registered through addGroupSetIcon
        // or the two-argument addGroupSet.
        if (mRibbonGroupSetTitles.containsKey(groupSetKey)) {
            return mRibbonGroupSetTitles.get(groupSetKey);
        }

        return 0;
    }

    public void addGroupSet(String groupSetKey, List<RibbonGroupSetItem> groupSetItems) {
        if (mRibbonGroupSets.containsKey(groupSetKey))
            throw new IllegalArgumentException("already has the groupSetKey with item");

        mRibbonGroupSets.put(groupSetKey, groupSetItems);
    }
    /**
     * A key already in the item map throws inside the two-argument call, before any title is
     * stored.
     */
    public void addGroupSet(String groupSetKey, List<RibbonGroupSetItem> groupSetItems, int titleId) {
        addGroupSet(groupSetKey, groupSetItems);

        if (mRibbonGroupSetTitles.containsKey(groupSetKey))
            throw new IllegalArgumentException("already has the groupSetKey with title");

        mRibbonGroupSetTitles.put(groupSetKey, titleId);
    }

    /**
     * Works like the title form but stores an icon id, so the new key has no title and
     * getGroupSetTitleId returns 0 for it.
     */
    public void addGroupSetIcon(String groupSetKey, List<RibbonGroupSetItem> groupSetItems, int iconId) {
        addGroupSet(groupSetKey, groupSetItems);

        if (mRibbonGroupSetIcons.containsKey(groupSetKey))
            throw new IllegalArgumentException("already has the groupSetKey with icon");

        mRibbonGroupSetIcons.put(groupSetKey, iconId);
    }

    /**
     * Chains through the title form, so the items and the title are stored before the icon.
     */
    public void addGroupSet(String groupSetKey, List<RibbonGroupSetItem> groupSetItems, int titleId, int iconId) {
        addGroupSet(groupSetKey, groupSetItems, titleId);

        if (mRibbonGroupSetIcons.containsKey(groupSetKey))
            throw new IllegalArgumentException("already has the groupSetKey with icon");

        mRibbonGroupSetIcons.put(groupSetKey, iconId);
    }

    /**
     * Throws for an unknown key; icon and title entries are removed only if they exist.
     */
    public void removeGroupSet(String groupSetKey) {
        if (!mRibbonGroupSets.containsKey(groupSetKey)) {
            throw new IllegalArgumentException("does not have the groupSetKey with item");
        }

        mRibbonGroupSets.remove(groupSetKey);
        if (mRibbonGroupSetIcons.containsKey(groupSetKey))
            mRibbonGroupSetIcons.remove(groupSetKey);
        if (mRibbonGroupSetTitles.containsKey(groupSetKey))
            mRibbonGroupSetTitles.remove(groupSetKey);
    }

    /**
     * The interface argument is not used, and the call only marks measurement as prepared.
     */
    public void prepareGroupLayoutMearsure(RibbonExternalInterface a_oInterface) {
        m_bPrepareGroupsetMeasure = true;
    }

    public boolean isPrepareGroupsetMeasure() {
        return m_bPrepareGroupsetMeasure;
    }

    /**
     * Each stored list is emptied in place before the maps are cleared, so a caller still holding
     * a list passed to addGroupSet will find it empty afterward.
     */
    public void clearGroupSets() {
        Collection<List<RibbonGroupSetItem>> groupSetItems = mRibbonGroupSets.values();
        for(List<RibbonGroupSetItem> item : groupSetItems) {
            item.clear();
        }
        mRibbonGroupSets.clear();
        mRibbonGroupSetIcons.clear();
        mRibbonGroupSetTitles.clear();
    }

    /**
     * Returns the HashMap's live key view, which reflects later adds and removes and has no fixed
     * order.
     */
    public Set<String> getGroupKeySet() { return mRibbonGroupSets.keySet(); }
}
