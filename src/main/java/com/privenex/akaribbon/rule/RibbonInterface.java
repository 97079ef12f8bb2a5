/*
 * Hosts the ribbon's tabs and shows the groups of the selected tab as this layout's children. Each
 * tab is kept twice: in a key map for lookup and in an ordered list whose positions match the
 * child views of the attached tab strip, so adding or removing a tab updates both collections and
 * the strip view. selectRibbonTab swaps in the new tab's groups and moves the enabled unit status
 * from the old tab to the new one. doLayout then narrows groups one resize rule at a time, in
 * rotation order, until they fit the width. Strip clicks, shortcut reveals and key focus moves
 * come back through listener callbacks and end in the same selection and focus methods.
 */
package com.privenex.akaribbon.rule;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRotationRule;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.rule.ui.RibbonTabGroup;
import com.privenex.akaribbon.support.panelui.RibbonNavGroup;
import com.privenex.akaribbon.util.CoLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RibbonInterface extends LinearLayout implements RibbonExternalInterface, RibbonTabGroup.OnRibbonTabGroupStatusListener {

	private final String LOG_TAG = "BaseRibbonLayout";
	private Context context;

	/**
	 * Tab strip view, null until setRibbonTabGroup; several methods below use it without a null
	 * check, so it must be attached before they run.
	 */
	private RibbonTabGroup mUiRibbonTabGroup;
	/**
	 * Key to tab, used for lookups by key; the key is also recovered from the tab in
	 * getCurrentTabKey.
	 */
	private Map<String, RibbonTab> mRibbonTabMap;
	/**
	 * Tab order; a tab's index here is the index of its item view in the strip and the index
	 * passed to selectRibbonTab.
	 */
	private List<RibbonTab> mRibbonTabList;
	private RibbonTab mCurrentTab;
	/**
	 * False after a selection or locale change, so the next doLayout lays out every group again;
	 * restructure does nothing while it is false.
	 */
	private boolean mInit = false;
	/**
	 * Pixel gap read from resources, added into each group's width during layout.
	 */
	private int mDividerGap = 0;
	/**
	 * True only while removeRibbonTab runs, including the reselect it may trigger, so callbacks
	 * can tell a removal from a user tab change.
	 */
	private boolean mIsRemovingTabCheckFlag = false;

	private OnRibbonTabStatusListener m_oOnRibbonTabStatusListener;
	private OnRibbonFocusOutListener m_oOnRibbonFocusOutListener;
	/**
	 * Tab whose groups were locked, kept so that unlocking reaches the same tab even if the
	 * current tab changed meanwhile.
	 */
	private RibbonTab lockedTab;

	/**
	 * The three constructors set up the same state; only the super call differs.
	 */
	public RibbonInterface(Context context) {
		super(context);
		this.context = context;
		mRibbonTabMap = new HashMap<String, RibbonTab>();
		mRibbonTabList = new ArrayList<RibbonTab>();
		m_oRibbonTabGroupSetManager = new RibbonTabGroupSetManager();
		mDividerGap = context.getResources().getDimensionPixelSize(R.dimen.ribbon_layout_diver_gap);
	}

	public RibbonInterface(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mRibbonTabMap = new HashMap<String, RibbonTab>();
		mRibbonTabList = new ArrayList<RibbonTab>();
		m_oRibbonTabGroupSetManager = new RibbonTabGroupSetManager();
		mDividerGap = context.getResources().getDimensionPixelSize(R.dimen.ribbon_layout_diver_gap);
	}

	public RibbonInterface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		mRibbonTabMap = new HashMap<String, RibbonTab>();
		mRibbonTabList = new ArrayList<RibbonTab>();
		m_oRibbonTabGroupSetManager = new RibbonTabGroupSetManager();
		mDividerGap = context.getResources().getDimensionPixelSize(R.dimen.ribbon_layout_diver_gap);
	}

	/**
	 * Modal tabs go to the front of the list and the strip; other tabs are appended. A repeated
	 * key only replaces the map entry, and the earlier tab stays in the list and strip.
	 */
	public void addRibbonTab(RibbonTab tab, String tabKey) {

		if (tab != null) {
			mRibbonTabMap.put(tabKey, tab);
			tab.setFocusChangeListener(this);
			if (!tab.isModal()) {
				mRibbonTabList.add(tab);
				addRibbonTabView(tab, null);
			} else {
				mRibbonTabList.add(0, tab);
				addRibbonTabView(0, tab, null);
			}
		}
	}

	/**
	 * Always appends, with no modal check, and gives the strip item a shortcut label.
	 */
	public void addRibbonTab(RibbonTab tab, String tabKey, String shortcutText) {
		if (tab != null) {
			mRibbonTabMap.put(tabKey, tab);
			mRibbonTabList.add(tab);
			tab.setFocusChangeListener(this);
			addRibbonTabView(tab, shortcutText);
		}
	}

	/**
	 * Needs at least one tab already in the list, since it reads the last one. If that last tab is
	 * modal, the new tab goes just before it: [Home, Insert, Modal] gives insertLocation 2 and
	 * [Home, Insert, tab, Modal].
	 */
	public void addRibbonTabContextual(RibbonTab tab, String tabKey, String shortcutText) {
		if (tab != null) {
			mRibbonTabMap.put(tabKey, tab);
			RibbonTab lastTab = mRibbonTabList.get(mRibbonTabList.size() - 1);

			//모달이었던 경우
			if (lastTab.isModal()) {
				int insertLocation = mRibbonTabList.size() - 1;
				mRibbonTabList.add(insertLocation, tab);
				tab.setFocusChangeListener(this);
				addRibbonTabView(insertLocation, tab, shortcutText);
			} else {
				mRibbonTabList.add(tab);
				tab.setFocusChangeListener(this);
				addRibbonTabView(tab, shortcutText);
			}
		}
	}
	
	/**
	 * Tracks which group set each tab shows; used by updateRibbonGroupStatus and
	 * notifyLocaleChanged.
	 */
	RibbonTabGroupSetManager m_oRibbonTabGroupSetManager;
	
	public RibbonTabGroupSetManager getRibbonTabGroupSetManager(){
		return m_oRibbonTabGroupSetManager;
	}

	/**
	 * Empties the strip, list and map; mCurrentTab and the group views already in this layout are
	 * left as they are.
	 */
	public void clearAllRibbonTabs() {
		if (mUiRibbonTabGroup != null)
			mUiRibbonTabGroup.removeAllViews();

		mRibbonTabList.clear();
		mRibbonTabMap.clear();
	}

	public void removeRibbonTab(String tabKey) {
		if (tabKey != null) {
			mIsRemovingTabCheckFlag = true;
			if (mRibbonTabMap.containsKey(tabKey)) {
				// The strip index is taken from the list before the tab is removed from it, so it
				// still points at this tab's item.
				if (mUiRibbonTabGroup != null)
					mUiRibbonTabGroup.removeViewAt(mRibbonTabList.indexOf(mRibbonTabMap.get(tabKey)));

				RibbonTab removeTab = mRibbonTabMap.get(tabKey);
				boolean currentTabIsRemoveTab = false;
				if (removeTab.equals(mCurrentTab)) {
					currentTabIsRemoveTab = true;
				}
				mRibbonTabList.remove(removeTab);

				mRibbonTabMap.remove(tabKey);

				// With the current tab gone, the first tab is selected; if no tabs remain,
				// selectRibbonTab returns early and mCurrentTab still holds the removed tab.
				if (currentTabIsRemoveTab) {
					selectRibbonTab(0);
				}
			}
			mIsRemovingTabCheckFlag = false;
		}
	}

	public int getRibbonTabCount() {
		return mRibbonTabList.size();
	}

	public boolean isRemovingTab() {
		return mIsRemovingTabCheckFlag;
	}

	public boolean hasRibbonTab(String tabKey) {
		return (mRibbonTabMap.get(tabKey) != null);
	}

	/**
	 * Reverse lookup by identity; returns null when no tab is selected or the current tab was
	 * removed from the map. If one tab is stored under two keys, HashMap iteration order decides
	 * which key is returned.
	 */
	public String getCurrentTabKey() {
		if (mRibbonTabMap.containsValue(mCurrentTab)) {
			for (String tabKey : mRibbonTabMap.keySet()) {
				if (mCurrentTab == mRibbonTabMap.get(tabKey)) {
					return tabKey;
				}
			}
		} else {
			return null;
		}
		return null;
	}

	/**
	 * Builds one strip item. Modal is checked first, so a tab that is both modal and contextual
	 * gets the modal layout and theme colors. If no strip is attached, the view is dropped, and
	 * list positions then stop matching strip children.
	 */
	private void addRibbonTabView(RibbonTab tab, String shortcutText) {

		View oView;
		Drawable backgroundDrawable;
		android.content.res.ColorStateList textColorStateList;

		TypedArray resource = context.getTheme().obtainStyledAttributes(R.styleable.ThemeRibbon);
		
		if (tab.isModal()) {
			oView = LayoutInflater.from(context).inflate(R.layout.ribbon_modal_tab_item_layout, mUiRibbonTabGroup, false);
			backgroundDrawable = resource.getDrawable(R.styleable.ThemeRibbon_ribbonModalTabBackground);
			textColorStateList = resource.getColorStateList(R.styleable.ThemeRibbon_ribbonModalTabTextColor);
		} else if (tab.isContextualTab()) {
			oView = LayoutInflater.from(context).inflate(R.layout.ribbon_contextual_tab_item_layout, mUiRibbonTabGroup, false);
			backgroundDrawable = resource.getDrawable(R.styleable.ThemeRibbon_ribbonContextualTabBackground);
			textColorStateList = resource.getColorStateList(R.styleable.ThemeRibbon_ribbonContextualTabTextColor);
		} else {
			oView = LayoutInflater.from(context).inflate(R.layout.ribbon_tab_item_layout, mUiRibbonTabGroup, false);
			backgroundDrawable = resource.getDrawable(R.styleable.ThemeRibbon_ribbonTabItemBackground);
			textColorStateList = resource.getColorStateList(R.styleable.ThemeRibbon_ribbonTabItemTextColor);
		}

		if (backgroundDrawable != null) {
			// setBackground exists only from API 16, so API 15 and below use the older setter.
			if (Build.VERSION.SDK_INT <= 15) {
				oView.setBackgroundDrawable(backgroundDrawable);
			} else {
				oView.setBackground(backgroundDrawable);
			}
		}

		// Zero means no icon, so the layout's default icon view is left as it is.
		if (tab.getIconRes() != 0) {
			ImageView oIconView = (ImageView) oView.findViewById(R.id.icon);
			oIconView.setImageResource(tab.getIconRes());
		}

		// Resources.getString throws if the title id is not a string resource.
		String title = context.getResources().getString(tab.getTitleId());

		if (title != null && title.length() > 0) {
			TextView otextView = (TextView) oView.findViewById(R.id.title);
			otextView.setText(title);

			if (textColorStateList != null) {
				otextView.setTextColor(textColorStateList);
			}
		}

		// The shortcut label is filled only for non-empty text; otherwise the layout's default is
		// kept.
		if (shortcutText != null && shortcutText.length() > 0) {
			TextView oShortCutView = (TextView) oView.findViewById(R.id.shortcut);
			oShortCutView.setText(shortcutText);
		}

		if (mUiRibbonTabGroup != null) {
			mUiRibbonTabGroup.addView(oView);
		}
	}

	/**
	 * Same construction as the method above, but inserts the item at location so strip order
	 * follows the list insert made by the caller.
	 */
	private void addRibbonTabView(int location, RibbonTab tab, String shortcutText) {

		View oView;
		Drawable backgroundDrawable;
		android.content.res.ColorStateList textColorStateList;

		TypedArray resource = context.getTheme().obtainStyledAttributes(R.styleable.ThemeRibbon);
		
		if (tab.isModal()) {
			oView = LayoutInflater.from(context).inflate(R.layout.ribbon_modal_tab_item_layout, mUiRibbonTabGroup, false);
			backgroundDrawable = resource.getDrawable(R.styleable.ThemeRibbon_ribbonModalTabBackground);
			textColorStateList = resource.getColorStateList(R.styleable.ThemeRibbon_ribbonModalTabTextColor);
		} else if (tab.isContextualTab()) {
			oView = LayoutInflater.from(context).inflate(R.layout.ribbon_contextual_tab_item_layout, mUiRibbonTabGroup, false);
			backgroundDrawable = resource.getDrawable(R.styleable.ThemeRibbon_ribbonContextualTabBackground);
			textColorStateList = resource.getColorStateList(R.styleable.ThemeRibbon_ribbonContextualTabTextColor);
		} else {
			oView = LayoutInflater.from(context).inflate(R.layout.ribbon_tab_item_layout, mUiRibbonTabGroup, false);
			backgroundDrawable = resource.getDrawable(R.styleable.ThemeRibbon_ribbonTabItemBackground);
			textColorStateList = resource.getColorStateList(R.styleable.ThemeRibbon_ribbonTabItemTextColor);
		}

		if (backgroundDrawable != null) {
			if (Build.VERSION.SDK_INT <= 15) {
				oView.setBackgroundDrawable(backgroundDrawable);
			} else {
				oView.setBackground(backgroundDrawable);
			}
		}

		if (tab.getIconRes() != 0) {
			ImageView oIconView = (ImageView) oView.findViewById(R.id.icon);
			oIconView.setImageResource(tab.getIconRes());
		}

		String title = context.getResources().getString(tab.getTitleId());

		if (title != null && title.length() > 0) {
			TextView otextView = (TextView) oView.findViewById(R.id.title);
			otextView.setText(title);

			if (textColorStateList != null) {
				otextView.setTextColor(textColorStateList);
			}
		}

		if (shortcutText != null && shortcutText.length() > 0) {
			TextView oShortCutView = (TextView) oView.findViewById(R.id.shortcut);
			oShortCutView.setText(shortcutText);
		}

		if (mUiRibbonTabGroup != null) {
			mUiRibbonTabGroup.addView(oView, location);
		}
	}

	@Override
	public void setRibbonTabGroup(RibbonTabGroup a_oRibbonTabGroup) {
		mUiRibbonTabGroup = a_oRibbonTabGroup;
		mUiRibbonTabGroup.setOnTabGroupStatusListener(this);
	}

	@Override
	public void setRibbonNavGroup(RibbonNavGroup a_oRibbonNavGroup) {

	}

	@Override
	public void setOnRibbonTabStatusListener(OnRibbonTabStatusListener a_OnRibbonTabStatusListener) {
		m_oOnRibbonTabStatusListener = a_OnRibbonTabStatusListener;
	}

	public void setRibbonFocusOutListener(OnRibbonFocusOutListener listener) {
		m_oOnRibbonFocusOutListener = listener;
	}

	@Override
	public void selectRibbonTabByTabKey(String tabKey) {
		// An unknown key makes indexOf return -1, and selectRibbonTab then falls back to the last
		// tab.
		int nIndex = mRibbonTabList.indexOf(mRibbonTabMap.get(tabKey));
		selectRibbonTab(nIndex);
	}

	@Override
	public void selectRibbonTab(int index) {

		if (mRibbonTabList.size() < 1) {
			return;
		}
		
		mInit = false;

		if ( mCurrentTab != null ) {
			// Repeats the fallback used below, only to decide whether the old tab gets a
			// tabChanged notice.
			RibbonTab nextTab = (index >= 0 && index < mRibbonTabList.size()) ? mRibbonTabList.get(index) : mRibbonTabList.get(mRibbonTabList.size() - 1);
			if (mCurrentTab != nextTab) {
				mCurrentTab.getNotificationCenter().tabChanged();
			}
			
			// 한번에 한탭만 unit status 가 유효해야 하기 때문에 change 전에 탭내 유닛들의 상태를 disable 해준다.
			mCurrentTab.disableStatusCenter();
		}

		try {
			mCurrentTab = mRibbonTabList.get(index);
		} catch (IndexOutOfBoundsException e) {
			mCurrentTab = mRibbonTabList.get(mRibbonTabList.size() - 1);
		}

		// The old tab's group views are removed and the new tab's groups added; each group gets
		// the focus-out listener.
		this.removeAllViews();
		

		if (mCurrentTab != null) {

			for (AbstractRibbonGroup<?> group : mCurrentTab.getGroups()) {
				this.addView(group);
				group.setRibbonFocusOutListener(m_oOnRibbonFocusOutListener);
			}

			updateUI();
		}
		// 현재 탭의 unit status 만 enable 시킨다.
		if ( mCurrentTab != null ) {
			mCurrentTab.enableStatusCenter();
		}

		if (mUiRibbonTabGroup != null) {
			// Passes the raw index even when the fallback picked the last tab.
			mUiRibbonTabGroup.setCheckedItem(index);
		}

		if (m_oOnRibbonTabStatusListener != null) {
			m_oOnRibbonTabStatusListener.onTabChanged(index);
		}

        // Locales are compared by reference. A tab that last saw an older locale gets
        // localeChanged and a relayout when it is next selected, since notifyLocaleChanged only
        // notifies the tab that is current at that time.
        if(mCurrentTab.getLocale() != mCurrentLocale) {
            mCurrentTab.getNotificationCenter().localeChanged();
            mCurrentTab.setLocale(mCurrentLocale);
            requestLayout();
        }
	}

	@Override
	public void uncheckedRibbonTab() {
		// -1 leaves no strip item checked; the strip must be attached.
		mUiRibbonTabGroup.setCheckedItem(-1);
	}

	@Override
	public void updateRibbonStatus() {
		if (mCurrentTab != null) {
			mCurrentTab.updateStatus();
		}
	}

	@Override
	public void updateRibbonGroupStatus(String status) {

		for (RibbonTab tab : mRibbonTabList) {
			boolean isGroupSetChanged = false;
			String groupSet = tab.getGroupSetByStatus(status);

			if (tab.isAcceptableStatus(status)) {

				isGroupSetChanged = m_oRibbonTabGroupSetManager.updateGroupSet(tab, groupSet);

			}

			if(isGroupSetChanged){
			// Strip child index equals list index, so this is the tab's item view.
			View tabView = mUiRibbonTabGroup.getChildAt(mRibbonTabList.indexOf(tab));
			TextView oTitleView = (TextView) tabView.findViewById(R.id.title);
			
			m_oRibbonTabGroupSetManager.updateGroupSetTitle(oTitleView, groupSet);

			if (mCurrentTab != null && mCurrentTab.equals(tab))
				selectRibbonTab(mRibbonTabList.indexOf(mCurrentTab));
			}
		}

	}

	@Override
	public void revealShortcut(boolean reveal) {

		if (mUiRibbonTabGroup != null) {
			mUiRibbonTabGroup.revealShortcut(reveal);
		}
	}

	@Override
	public boolean isShortcutRevealed() {
		return mUiRibbonTabGroup != null && mUiRibbonTabGroup.isShortcutRevealed();
	}

	/**
	 * Returns the strip's result, or 0 with no strip; a result of 2 also moves focus to the
	 * current tab's strip item.
	 */
	public int runShortcutKeyCheck(String shortcut) {
		int m_nShortcutCheckResult = 0;
		if (this.mUiRibbonTabGroup != null) {
			m_nShortcutCheckResult = this.mUiRibbonTabGroup.runShortcutKeyCheck(shortcut);
			if (m_nShortcutCheckResult == 2) {
				this.focusCurrentTab();
			}
		}
		return m_nShortcutCheckResult;
	}

	/**
	 * Callers ensure mCurrentTab is not null.
	 */
	private void updateUI() {
		List<AbstractRibbonGroup<?>> groups = mCurrentTab.getGroups();
		for (int i = 0; i < groups.size(); i++) {
			groups.get(i).updateUI();
		}
	}

	/**
	 * First pass picks a resize rule per group so the tab fits; second pass places groups left to
	 * right. The result depends only on the current tab's groups, the divider gap and the given
	 * bounds.
	 */
	public void doLayout(boolean changed, int left, int top, int right, int bottom) {

		int x = 0;
		int y = 0;

		if (mCurrentTab != null) {
			int groupIndex = 0;

			for (AbstractRibbonGroup<?> group : mCurrentTab.getGroups()) {
				RibbonUtilities.checkResizeRuleSetConsistency(group);
			}
			for (AbstractRibbonGroup<?> group : mCurrentTab.getGroups()) {
				List<RibbonGroupResizeRule> RuleSet = group.getResizeRuleSet();
				// Every group is reset to its first rule, so the narrowing below is worked out
				// again from scratch on each layout.
				RibbonGroupResizeRule last = RuleSet.get(0);
				group.setCurrentResizeRule(last);
			}

			int parentGroupHeight = bottom - top;
			int parentWidth = right - left;
			if (mCurrentTab.getGroupCount() > 0) {
				boolean noMore = true;
				int totalWidth = 0;
				
				RibbonGroupResizeRotationRule resizeSequencingRule = mCurrentTab.getResizeRotationRule();
				// The rotation decides which group gives up width next; reset makes every layout
				// start the rotation at the same place.
				resizeSequencingRule.reset();
				
				AbstractRibbonGroup<?> currToTakeFrom = resizeSequencingRule.next();

                while (true) {

                    // The loop ends when every group is on its last rule, when the total fits, or
                    // when the rotation has no more groups.
                    noMore = true;

					for (AbstractRibbonGroup<?> group : mCurrentTab.getGroups()) {
						RibbonGroupResizeRule currentResizeRule = group.getCurrentResizeRule();
						List<RibbonGroupResizeRule> resizeRuleSet = group.getResizeRuleSet();

						if (currentResizeRule != resizeRuleSet.get(resizeRuleSet.size() - 1)) {
							noMore = false;
							break;
						}
					}

					if (noMore) {
						break;
					}

					// Total starts with one divider gap and adds each group's insets and its
					// current rule's width at full height, plus divider gaps between groups.
					totalWidth = mDividerGap;
					for (AbstractRibbonGroup<?> ribbonGroup : mCurrentTab.getGroups()) {

						if (groupIndex > 0) {
							totalWidth += mDividerGap;
						}
						int requiredGroupWidth = 0;
						RibbonGroupResizeRule currentResizeRule = ribbonGroup.getCurrentResizeRule();

						AbstractGroupDesk desk = ribbonGroup.getDesk();
						if (desk == null) {
							desk = ribbonGroup.getPopupRibbonGroup().getDesk();
						}

						int ribbonGroupHeight = parentGroupHeight;
						int parentHeight = ribbonGroupHeight;
						requiredGroupWidth = currentResizeRule.getWidth(parentHeight, 0);

						totalWidth += ribbonGroup.getInsets().left + ribbonGroup.getInsets().right + requiredGroupWidth;

						groupIndex++;
					}

					// Fits, for example, when parentWidth is 1000 and the total is 960; at 1040
					// the next group in rotation steps down one rule and the total is summed
					// again.
					if (totalWidth < parentWidth) {
						break;
					}

					if (currToTakeFrom == null) {
						break;
					}

					List<RibbonGroupResizeRule> RuleSet = currToTakeFrom.getResizeRuleSet();
					int currRuleIndex = RuleSet.indexOf(currToTakeFrom.getCurrentResizeRule());

					// A group already on its last rule is left as it is, and the rotation simply
					// moves on.
					if (currRuleIndex == (RuleSet.size() - 1)) {
					} else {
						currToTakeFrom.setCurrentResizeRule(RuleSet.get(currRuleIndex + 1));
					}

                    currToTakeFrom = resizeSequencingRule.next();

                }
            }
			
			groupIndex = 0;
			for (AbstractRibbonGroup<?> ribbonGroup : mCurrentTab.getGroups()) {

				int dividerGap = mDividerGap;
				int requiredGroupWidth = 0;

				RibbonGroupResizeRule currentResizeRule = ribbonGroup.getCurrentResizeRule();

				AbstractGroupDesk desk = ribbonGroup.getDesk();
				if (desk == null) {
					desk = ribbonGroup.getPopupRibbonGroup().getDesk();
				}
				
				int ribbonGroupHeight = parentGroupHeight;

				int parentHeight = ribbonGroupHeight;

				requiredGroupWidth = currentResizeRule.getWidth(parentHeight, 0);

				x += ribbonGroup.getInsets().left;
				// The rect includes the divider gap: left inset 4, width 200 and gap 8 give x from
				// 4 to 212, and the next group starts at 216 after the right inset of 4.
				ribbonGroup.setRibbonRect(x, y, x + requiredGroupWidth + dividerGap, y + ribbonGroupHeight);

				// Groups are laid out in full only after a selection or locale reset, or when
				// bounds changed, and only once they have a height.
				if ((!mInit || changed) && ribbonGroup.getHeight() > 0) {
					ribbonGroup.doLayout(0, 0, requiredGroupWidth + dividerGap, ribbonGroupHeight);
				}
				
				CoLog.d("Insets", "right: "+ribbonGroup.getInsets().right);
				x += requiredGroupWidth + dividerGap + ribbonGroup.getInsets().right;

				

				groupIndex++;
			}
			
			// Marks the first layout since the last reset as done, which also lets restructure
			// run.
			if ( !mInit ) { 
				mInit = true; 
			}
		}
	}

	/**
	 * Called by the strip. A different tab is selected and its unit status refreshed unless a
	 * command is running; clicking the current tab repeats the index to the listener and reports
	 * the click.
	 */
	public void onTabChanged(RibbonTabGroup group, View checkedView, int checkedindex) {

		if (!mRibbonTabList.get(checkedindex).equals(mCurrentTab)) {
			selectRibbonTab(checkedindex);
			if (!mCurrentTab.getNotificationCenter().isCommandExcuting()) {
				mCurrentTab.getNotificationCenter().updateUnitStatus();
			}
		} else {
			if (m_oOnRibbonTabStatusListener != null) {
				m_oOnRibbonTabStatusListener.onTabChanged(checkedindex);
				m_oOnRibbonTabStatusListener.onCurrentTabClick();
			}
		}

	}

	@Override
	public void onShortCutRevealed(int tabIndex) {
		
		mUiRibbonTabGroup.revealShortcut(false);
		
		selectRibbonTab(tabIndex);
		
	}

	@Override
	public void OnFocusMoveFromGroupToTab(RibbonTab tab, RibbonKeyDirection direction) {
		int tabIndex = this.mRibbonTabList.indexOf(tab);
		if (tabIndex < 0)
			return;
		mUiRibbonTabGroup.setFocusedItem(tabIndex);
	}

	@Override
	public void OnFocusOut(RibbonKeyDirection direction) {
		switch (direction) {
		case UP:
			break;
		case DOWN:
			this.mCurrentTab.initFocus();
			break;
		case LEFT:
			int index = mRibbonTabList.indexOf(mCurrentTab);
			if ( index == 0 ) {
				if (m_oOnRibbonTabStatusListener != null)
					m_oOnRibbonTabStatusListener.OnFocusOut(direction);
			} else {
				mUiRibbonTabGroup.setFocusedItem(index-1);
			}
			break;
		case RIGHT:
			index = mRibbonTabList.indexOf(mCurrentTab);
			if ( index == (mRibbonTabList.size()-1) ) {
				if (m_oOnRibbonTabStatusListener != null)
					m_oOnRibbonTabStatusListener.OnFocusOut(direction);
			} else {
				mUiRibbonTabGroup.setFocusedItem(index+1);
			}
			break;
		}
	}

	/**
	 * Arrow keys on the pin button are consumed. Tab focuses the first enabled unit across the
	 * current tab's groups and Shift+Tab the last; with no enabled unit, Tab is not consumed.
	 */
	public void setPinButton(CheckBox mPinButton) {
		mPinButton.setOnKeyListener(new OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean bRet = false;

				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_DPAD_LEFT:
					case KeyEvent.KEYCODE_DPAD_RIGHT:
					case KeyEvent.KEYCODE_DPAD_UP:
					case KeyEvent.KEYCODE_DPAD_DOWN:
						bRet = true;
						break;
					case KeyEvent.KEYCODE_TAB:
						mRibbonTabList.indexOf(mCurrentTab);
						if (event.isShiftPressed()) {
							int RIBBON_GROUP_SIZE = mCurrentTab.getGroups().size() - 1;
							for (int mGroupIndex = RIBBON_GROUP_SIZE; mGroupIndex >= 0; mGroupIndex--) {
								// Each group is cast to RibbonGroup and only its unit list 0 is
								// searched.
								List<IRibbonUnit> mListRibbonUnit = ((RibbonGroup) mCurrentTab.getGroups().get(mGroupIndex)).getRibbonUnits(0);
								int RIBBON_UNIT_SIZE = mListRibbonUnit.size() - 1;
								for (int mRibbonUnitIndex = RIBBON_UNIT_SIZE; mRibbonUnitIndex >= 0; mRibbonUnitIndex--) {
									IRibbonUnit mRibbonUnit = mListRibbonUnit.get(mRibbonUnitIndex);
									View mRibbonUnitView = mRibbonUnit.getView();
									if (mRibbonUnitView.isEnabled()) {
										mRibbonUnitView.requestFocus();
										return true;
									}
								}
							}
						} else {
							int RIBBON_GROUP_SIZE = mCurrentTab.getGroups().size() - 1;
							for (int mGroupIndex = 0; mGroupIndex <= RIBBON_GROUP_SIZE; mGroupIndex++) {
								List<IRibbonUnit> mListRibbonUnit = ((RibbonGroup) mCurrentTab.getGroups().get(mGroupIndex)).getRibbonUnits(0);
								int RIBBON_UNIT_SIZE = mListRibbonUnit.size() - 1;
								for (int mRibbonUnitIndex = 0; mRibbonUnitIndex <= RIBBON_UNIT_SIZE; mRibbonUnitIndex++) {
									IRibbonUnit mRibbonUnit = mListRibbonUnit.get(mRibbonUnitIndex);
									View mRibbonUnitView = mRibbonUnit.getView();
									if (mRibbonUnitView.isEnabled()) {
										mRibbonUnitView.requestFocus();
										return true;
									}
								}
							}
						}
					}
				}
				return bRet;
			}
		});
	}

	public void initRibbonFocus() {
		if (mCurrentTab != null) {
			mCurrentTab.initFocus();
		}
	}

	/**
	 * Focuses the strip item at the current tab's list index.
	 */
	public void focusCurrentTab() {
		if (mCurrentTab != null) {
			mUiRibbonTabGroup.setFocusedItem(mRibbonTabList.indexOf(mCurrentTab));
		}
	}

	/**
	 * Sends the tab-changed notice to the current tab without changing tabs.
	 */
	public void hideRibbonIconPopup() {
		if (mCurrentTab != null)
			mCurrentTab.getNotificationCenter().tabChanged();
	}

	// 탭 속성이 custom 일때 최소 가로사이즈를 계산한다.
	public int getMinimumWidthOfCustomTab(String tabKey) {
		// Sums the second rule's width of each group at this view's measured height, so the key
		// must exist and every group needs at least two rules.
		RibbonTab ribbonTab = mRibbonTabMap.get(tabKey);
		int width = 0;

		List<AbstractRibbonGroup<?>> groupList = ribbonTab.getGroupList();
		for (AbstractRibbonGroup<?> group : groupList) {
			RibbonGroupResizeRule ribbonGroupResizeRule =group.getResizeRuleSet().get(1);
			width += ribbonGroupResizeRule.getWidth(getMeasuredHeight(), 0);
		}

		return width;

	}

    @Override
    public void onClose() {
        String tabKey = getCurrentTabKey();
        mCurrentTab.executeCloseCommand();
        removeRibbonTab(tabKey);
    }

    @Override
    public boolean isModal() {
        // Needs a current tab.
        return mCurrentTab.isModal();
    }

    @Override
    public void lockCommandExecution() {
    	if ( mCurrentTab != null ) {
    		List<AbstractRibbonGroup<?>> groupList = mCurrentTab.getGroupList();
    		for(AbstractRibbonGroup<?> group : groupList){
    			group.lockCommandExecution();
    		}

    		lockedTab = mCurrentTab;
    	}
    }

    @Override
    public void unlockCommandExecution() {
    	if ( lockedTab != null ) {
    		List<AbstractRibbonGroup<?>> groupList = lockedTab.getGroupList();
    		for(AbstractRibbonGroup<?> group : groupList){
    			group.unlockCommandExecution();
    		}

    		lockedTab = null;
    	}
    }

	@Override
	public void restructure() {
		
		if ( mInit ) {
			
			updateRibbonStatus();
			
			List<AbstractRibbonGroup<?>> groups = mCurrentTab.getGroups();
			
			for(int i=0;i<groups.size();i++) {
				groups.get(i).restructure();
			}
		}
		
	}

    /**
     * Null until the first notifyLocaleChanged; compared by reference in selectRibbonTab and
     * below.
     */
    private Locale mCurrentLocale;

    @Override
    public void notifyLocaleChanged(Locale locale, String contextualGroupSetKey) {

        for (RibbonTab tab : mRibbonTabList) {

            View tabView = mUiRibbonTabGroup.getChildAt(mRibbonTabList.indexOf(tab));
            TextView oTitleView = (TextView) tabView.findViewById(R.id.title);

            if ( oTitleView == null ) {
            	return;
            }
            
            if (contextualGroupSetKey != null && tab.isContextualTab()) {

                String groupSet = tab.getGroupSetByStatus(contextualGroupSetKey);

		        if(m_oRibbonTabGroupSetManager.getGroupSetTitleId(groupSet) > 0)
		            oTitleView.setText(m_oRibbonTabGroupSetManager.getGroupSetTitleId(groupSet));

            } else {
                oTitleView.setText(tab.getTitleId());
            }
        }

        if(mCurrentLocale != locale) {
            mCurrentTab.getNotificationCenter().localeChanged();
            mInit = false;
            mCurrentLocale = locale;
            requestLayout();
        }
    }
}
