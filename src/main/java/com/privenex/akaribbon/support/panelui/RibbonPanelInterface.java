/*
 * Hosts the groups of one selected ribbon tab and keeps an ordered tab list in step with the item
 * positions of a RibbonNavGroup. Tabs are registered by key in a map and by position in a list;
 * each add, remove or select mirrors the same position onto the nav group, so list indices double
 * as nav item indices. Selecting a tab replaces this layout's child views with that tab's groups
 * and moves the tab's status and notification centers from the old tab to the new one. Tabs added
 * before setRibbonNavGroup get no nav item, so the nav group has to be set first. A locale passed
 * to notifyLocaleChanged is stored and pushed to each tab when it is next selected.
 */
package com.privenex.akaribbon.support.panelui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.OnRibbonFocusOutListener;
import com.privenex.akaribbon.rule.OnRibbonTabStatusListener;
import com.privenex.akaribbon.rule.RibbonExternalInterface;
import com.privenex.akaribbon.rule.RibbonKeyDirection;
import com.privenex.akaribbon.rule.RibbonTab;
import com.privenex.akaribbon.rule.RibbonTabGroupSetManager;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.rule.ui.RibbonTabGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RibbonPanelInterface extends LinearLayout implements  RibbonExternalInterface, RibbonNavGroup.OnRibbonNavGroupStatusListener  {
    
    private final String LOG_TAG 				= 	"BaseRibbonLayout";
    private final int NOT_LOCATION                =   -1;
    
    private OnRibbonFocusOutListener        m_oOnRibbonFocusOutListener;
    /**
     * Key-to-tab lookup; the same tab can be reached by key here and by position in
     * mRibbonTabList.
     */
    private Map<String, RibbonTab>			mRibbonTabMap;
    /**
     * Tab order; each position matches the nav group item at the same index, which is why every
     * insert or removal here is mirrored there.
     */
    private List<RibbonTab>				    mRibbonTabList;
    private RibbonNavGroup					mUiRibbonNavGroup;
    private RibbonTab                       mCurrentTab;
    /**
     * True only between a completed tab switch and the start of the next one; restructure() checks
     * it.
     */
    private boolean                         mInit = false;
    
    private int                             mDividerGap = 0;
    
    private Context                         context;
    /**
     * Null until notifyLocaleChanged first runs; selectRibbonTab pushes it to the newly selected
     * tab.
     */
    private Locale	                        mCurrentLocale;
    
    /**
     * Raised for the whole of removeRibbonTab, including the replacement selection it may trigger,
     * and read through isRemovingTab().
     */
    private boolean                         mIsRemovingTabCheckFlag = false;

    RibbonTabGroupSetManager                m_oRibbonTabGroupSetManager;
    
    private OnRibbonTabStatusListener       m_oOnRibbonTabStatusListener;
    
    /**
     * All three constructors run the same setup, so the tab map, list and group set manager exist
     * before any add or select call.
     */
    public RibbonPanelInterface(Context context) {
        super(context);
        this.context = context;
        mRibbonTabMap = new HashMap<String, RibbonTab>();
        mRibbonTabList = new ArrayList<RibbonTab>();
        m_oRibbonTabGroupSetManager = new RibbonTabGroupSetManager();
        mDividerGap = context.getResources().getDimensionPixelSize(R.dimen.ribbon_layout_diver_gap);
    }

    public RibbonPanelInterface(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mRibbonTabMap = new HashMap<String, RibbonTab>();
        mRibbonTabList = new ArrayList<RibbonTab>();
        m_oRibbonTabGroupSetManager = new RibbonTabGroupSetManager();
        mDividerGap = context.getResources().getDimensionPixelSize(R.dimen.ribbon_layout_diver_gap);
    }

    public RibbonPanelInterface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        mRibbonTabMap = new HashMap<String, RibbonTab>();
        mRibbonTabList = new ArrayList<RibbonTab>();
        m_oRibbonTabGroupSetManager = new RibbonTabGroupSetManager();
        mDividerGap = context.getResources().getDimensionPixelSize(R.dimen.ribbon_layout_diver_gap);
    }

    /**
     * Non-modal tabs are appended; modal tabs go to position 0 in both the list and the nav group,
     * so modal tabs end up at the front.
     */
    @Override
    public void addRibbonTab(final RibbonTab a_oRibbonTab, final String a_strKey) {
        if (a_oRibbonTab != null) {
            mRibbonTabMap.put(a_strKey, a_oRibbonTab);
            a_oRibbonTab.setFocusChangeListener(RibbonPanelInterface.this);
            
            if (!a_oRibbonTab.isModal()) {
                mRibbonTabList.add(a_oRibbonTab);
                addRibbonTabView(a_oRibbonTab, null);
            } else {
                mRibbonTabList.add(0, a_oRibbonTab);
                addRibbonTabView(0, a_oRibbonTab, null);
            }
        }
    }
    
    @Override
    public void addRibbonTab(final RibbonTab a_oRibbonTab, final String a_strKey, final String a_strShortcut) {
        if (a_oRibbonTab != null) {
            mRibbonTabMap.put(a_strKey, a_oRibbonTab);
            mRibbonTabList.add(a_oRibbonTab);
            a_oRibbonTab.setFocusChangeListener(RibbonPanelInterface.this);
            addRibbonTabView(a_oRibbonTab, a_strShortcut);
        }
    }
    
    @Override
    public void addRibbonTabContextual(final RibbonTab a_oRibbonTab, final String a_strKey, final String a_strShortcut) {
        if (a_oRibbonTab != null) {
            mRibbonTabMap.put(a_strKey, a_oRibbonTab);
            RibbonTab oRibbonTabLast = mRibbonTabList.get(mRibbonTabList.size() - 1);
            
            if (oRibbonTabLast.isModal() == true) {
                int location = mRibbonTabList.size() - 1;
                mRibbonTabList.add(location, a_oRibbonTab);
                a_oRibbonTab.setFocusChangeListener(RibbonPanelInterface.this);
                addRibbonTabView(location, a_oRibbonTab, a_strShortcut);
            } else {
                mRibbonTabList.add(a_oRibbonTab);
                a_oRibbonTab.setFocusChangeListener(RibbonPanelInterface.this);
                addRibbonTabView(a_oRibbonTab, a_strShortcut);
            }
        }
    }

    @Override
    public RibbonTabGroupSetManager getRibbonTabGroupSetManager() {
        return m_oRibbonTabGroupSetManager;
    }
    
    @Override
    public void clearAllRibbonTabs() {
        if (mUiRibbonNavGroup != null) {
            mUiRibbonNavGroup.removeAll();
        }
        
        mRibbonTabList.clear();
        mRibbonTabMap.clear();
    }
    
    @Override
    public void uncheckedRibbonTab()
    {
    	// Nothing to do
    }

    @Override
    public void removeRibbonTab(final String a_strTabKey) {
        if(a_strTabKey != null){
            mIsRemovingTabCheckFlag = true;
            
            // Unknown keys change nothing except raising and lowering the flag.
            if (mRibbonTabMap.containsKey(a_strTabKey) == true) {
                if (mUiRibbonNavGroup != null) {
                    // The nav item is removed before the list entry, because its index is taken
                    // from the list and would shift after the list removal.
                    mUiRibbonNavGroup.removeAtIndex(mRibbonTabList.indexOf(mRibbonTabMap.get(a_strTabKey)));
                }
                
                RibbonTab currentTab = mRibbonTabMap.get(a_strTabKey);
                
                boolean bRemoveForCurrentTab = false;
                if( currentTab.equals(mCurrentTab)){
                    bRemoveForCurrentTab = true;
                }
                mRibbonTabList.remove(currentTab);
                mRibbonTabMap.remove(a_strTabKey);
                
                // Only removing the selected tab picks a replacement: with [A, B, C, D], C
                // selected and D contextual, removing C leaves [A, B, D] and index 2 (D) is
                // selected; if the last tab is not contextual, index 0 is chosen.
                if(bRemoveForCurrentTab){
                    if(mRibbonTabList != null && mRibbonTabList.size() != 0 && mRibbonTabList.get(mRibbonTabList.size() - 1).isContextualTab()){
                        selectRibbonTab(mRibbonTabList.size() - 1);
                    }else{
                        selectRibbonTab(0);
                    }
                }
            }
            mIsRemovingTabCheckFlag = false;
        }
    }
    
    public int getRibbonTabCount() {
        return mRibbonTabList.size();
    }
    
    public boolean isRemovingTab(){
        return mIsRemovingTabCheckFlag;
    }
    
    @Override
    public boolean hasRibbonTab(final String a_strTabKey) {
        // Same answer as containsKey unless a key maps to null, which addRibbonTab never stores.
        return (mRibbonTabMap.get(a_strTabKey) != null) ? true : false;
    }
    
    @Override
    public String getCurrentTabKey() {
        
        // Reverse lookup: containsValue matches by equals, while the loop then matches by
        // reference. If one tab is registered under several keys, HashMap iteration order decides
        // which key is returned.
        if(mRibbonTabMap.containsValue(mCurrentTab)){
            String tabKey = null;
            for(String key : mRibbonTabMap.keySet()){
                if( mCurrentTab == mRibbonTabMap.get(key)){
                    tabKey = key;
                    break;
                }
            }
            return tabKey;
        } else {
            return null;
        }
    }
    
    /**
     * NOT_LOCATION (-1) makes the three-argument version append instead of insert.
     */
    private void addRibbonTabView(final RibbonTab a_oRibbonTab, final String a_strShortcut) {
        addRibbonTabView(NOT_LOCATION, a_oRibbonTab, a_strShortcut);
    }
    
    /**
     * Picks the theme background and text colors by tab kind, with modal taking precedence over
     * contextual, then adds or inserts a nav item titled from the tab's title resource. Nothing
     * happens on screen if no nav group has been set.
     */
    private void addRibbonTabView(int index, final RibbonTab a_oRibbonTab, final String a_strShortcut) {
        Resources.Theme theme = context.getTheme();
        
        TypedArray typedArray = theme.obtainStyledAttributes(R.styleable.ThemeRibbon);
        final Drawable oBackground;
        final ColorStateList oTextColor;
        if (a_oRibbonTab.isModal() == true) {
            oBackground = typedArray.getDrawable(R.styleable.ThemeRibbon_ribbonNavModalTabBackground);
            oTextColor = typedArray.getColorStateList(R.styleable.ThemeRibbon_ribbonModalTabTextColor);
        } else if (a_oRibbonTab.isContextualTab() == true) {
            oBackground = typedArray.getDrawable(R.styleable.ThemeRibbon_ribbonNavContextualTabBackground);
            oTextColor = typedArray.getColorStateList(R.styleable.ThemeRibbon_ribbonContextualTabTextColor);
        } else {
            oBackground = typedArray.getDrawable(R.styleable.ThemeRibbon_ribbonNavItemBackground);
            oTextColor = typedArray.getColorStateList(R.styleable.ThemeRibbon_ribbonTabItemTextColor);
        }
        
        // Two-state list: a checked item uses the theme's checked color for this tab kind, and
        // every other state falls back to one fixed unchecked color shared by all tab kinds.
        int[][] states = new int[][] {
            new int[] {android.R.attr.state_checked}, // checked
            new int[] {}  // default
        };
        int[] colors = new int[] {
                oTextColor.getColorForState(new int[] {android.R.attr.state_checked}, 0),
                context.getResources().getColor(R.color.ribbon_nav_spinner_dropdown_text_normal)
        };
        final ColorStateList oColorStateList = new ColorStateList(states, colors);
        
        if (index == NOT_LOCATION) {
            if (mUiRibbonNavGroup != null) {
                mUiRibbonNavGroup.addTab(context.getResources().getString(a_oRibbonTab.getTitleId()), oColorStateList,
                        oBackground);
            }
        } else {
            if (mUiRibbonNavGroup != null) {
                mUiRibbonNavGroup.addTabAtIndex(index, context.getResources().getString(a_oRibbonTab.getTitleId()), oColorStateList,
                        oBackground);
            }
        }
    }
    
    @Override
    public void setRibbonNavGroup(RibbonNavGroup a_oRibbonNavGroup) {
        mUiRibbonNavGroup = a_oRibbonNavGroup;
        mUiRibbonNavGroup.setOnNavGroupStatusListener(this);
    }
    
    @Override
    public void setOnRibbonTabStatusListener(final OnRibbonTabStatusListener a_OnRibbonTabStatusListener) {
        m_oOnRibbonTabStatusListener = a_OnRibbonTabStatusListener;
    }
    
    public void setRibbonFocusOutListener(OnRibbonFocusOutListener a_oOnRibbonFocusOutListener) {
        this.m_oOnRibbonFocusOutListener = a_oOnRibbonFocusOutListener;
    }
    
    @Override
    public void selectRibbonTabByTabKey(final String a_strTabKey) {
        
        final int nIndex = mRibbonTabList.indexOf(mRibbonTabMap.get(a_strTabKey));
        
        selectRibbonTab(nIndex);
    }

    @Override
    public void selectRibbonTab(final int index) {
        
        if(mRibbonTabList.size() < 1){
            return;
        }
        
        // Cleared here and set again once the new tab's groups are added below, so restructure()
        // does nothing while a tab is being switched.
        this.mInit = false;
        
        if(mCurrentTab != null){
            
            // tabChanged() goes to the outgoing tab only when the resolved target differs, while
            // disableStatusCenter() runs even when the same tab is selected again.
            if(mCurrentTab != mRibbonTabList.get(index >= 0 && index < mRibbonTabList.size() ? index : mRibbonTabList.size() - 1)){
                mCurrentTab.getNotificationCenter().tabChanged();
            }
            mCurrentTab.disableStatusCenter();
        }

        // An index past the end falls back to the last tab. A negative index also throws
        // IndexOutOfBoundsException and lands on the last tab. The comparison above resolves a bad
        // index to the same last tab.
        try{
            this.mCurrentTab = mRibbonTabList.get(index);
            
        } catch(IndexOutOfBoundsException exception) {
            this.mCurrentTab = mRibbonTabList.get(mRibbonTabList.size() - 1);
        }
        
        // The previous tab's groups are dropped before the new ones are added, so only the current
        // tab's groups are ever children here.
        removeAllViews();
        
        if (mCurrentTab != null) {
            for (AbstractRibbonGroup<?> group : mCurrentTab.getGroups()) {
                addView(group, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                group.setRibbonFocusOutListener(m_oOnRibbonFocusOutListener);
            }
            // Applies each group's first resize rule before mInit is set, so restructure() cannot
            // run on half-built groups.
            updateUI();
            this.mInit = true;
        }
        
        if(mCurrentTab != null){
            mCurrentTab.enableStatusCenter();
            // Unit status is refreshed only while no command is running on the notification
            // center.
            if(!mCurrentTab.getNotificationCenter().isCommandExcuting()){
                mCurrentTab.getNotificationCenter().updateUnitStatus();
            }
        }
        
        if (mUiRibbonNavGroup != null) {
            // The nav group and listener get the index as passed in, not the resolved one, so
            // callers pass a valid position to keep them matching mCurrentTab.
            mUiRibbonNavGroup.setCheckedItem(index);
        }
        
        if(m_oOnRibbonTabStatusListener != null){
        	m_oOnRibbonTabStatusListener.onTabChanged(index);
        }
        
        // Locales are compared by reference; a tab selected after notifyLocaleChanged receives the
        // stored locale here and is told to refresh.
        if(mCurrentTab.getLocale() != mCurrentLocale){
            mCurrentTab.setLocale(mCurrentLocale);
            mCurrentTab.getNotificationCenter().localeChanged();
        }
    }
    
    @Override
    public void updateRibbonStatus()
    {
        if(mCurrentTab != null){
            mCurrentTab.updateStatus();
        }
    }
    
    @Override
    public void updateRibbonGroupStatus(final String a_strStatus)
    {
        // Each tab that accepts the status switches to the group set mapped to it; a tab whose set
        // changed gets a new nav title when the manager has a title id above 0, and if it is the
        // current tab it is selected again to rebuild its views.
        for(RibbonTab oRibbonTab : mRibbonTabList){
            String strGroupSetKey = oRibbonTab.getGroupSetByStatus(a_strStatus);
            boolean bChanged = false;
            
            if(oRibbonTab.isAcceptableStatus(a_strStatus)){
                bChanged = m_oRibbonTabGroupSetManager.updateGroupSet(oRibbonTab, strGroupSetKey);
            }
            
            if(bChanged){
                
                String title = null;
                if(m_oRibbonTabGroupSetManager.getGroupSetTitleId(strGroupSetKey) > 0){
                    title = context.getResources().getString(m_oRibbonTabGroupSetManager.getGroupSetTitleId(strGroupSetKey) );
                }
                
                if(title != null){
                    mUiRibbonNavGroup.changeTabAtIndex(mRibbonTabList.indexOf(oRibbonTab), title);
                }
                
                if( mCurrentTab != null && mCurrentTab.equals(oRibbonTab) ){
                    selectRibbonTab( mRibbonTabList.indexOf(mCurrentTab) );
                }
            }
        }
    }
    
    @Override
    public void revealShortcut(final boolean a_bReveal) {
        
        if (mUiRibbonNavGroup != null) {
            mUiRibbonNavGroup.revealShortcut(a_bReveal);
        }
    }
    
    @Override
    public void setRibbonTabGroup(RibbonTabGroup a_oRibbonTabGroup) {
    }
    
    @Override
    public boolean isShortcutRevealed() {
        return (mUiRibbonNavGroup != null && mUiRibbonNavGroup.isShortcutRevealed()) ? true : false;
    }

    public int runShortcutKeyCheck(final String a_strShortcut) {
        // Stays 0 when no nav group is set; otherwise the nav group's result is returned
        // unchanged.
        int m_nShortcutCheckResult = 0;
        
        if (mUiRibbonNavGroup != null) {
            m_nShortcutCheckResult = mUiRibbonNavGroup.runShortcutKeyCheck(a_strShortcut);
            
            // On a result of 2, keyboard focus moves to the current tab's nav item.
            if (m_nShortcutCheckResult == 2) {
                focusCurrentTab();
            }
        }
        return m_nShortcutCheckResult;
    }
    
    
    
    // Applies the first resize rule of each group of the current tab.
    private void updateUI() {
        
        // Each group must hold at least one resize rule, since get(0) is read unconditionally.
        List<AbstractRibbonGroup<?>> groups = mCurrentTab.getGroups();
        
        for(int i = 0; i < groups.size(); i++) {
            
            AbstractRibbonGroup<?> group = groups.get(i);
            RibbonGroupResizeRule rule = (group.getResizeRuleSet()).get(0);
            group.setCurrentResizeRule(rule);
            group.updateUI();
        }
    }



	/**
	 * Callback from the nav group. Picking another tab selects it; picking the tab already shown
	 * reports onTabChanged and then onCurrentTabClick to the listener without rebuilding the
	 * views.
	 */
	@Override
	public void onTabChanged(RibbonNavGroup a_oRibbonNavGroup,
			View a_oView, int a_nPosition) {
	    if(!mRibbonTabList.get(a_nPosition).equals(mCurrentTab)){
	        selectRibbonTab(a_nPosition);
	    } else {
	        if (m_oOnRibbonTabStatusListener != null) {
    			m_oOnRibbonTabStatusListener.onTabChanged(a_nPosition);
	        	m_oOnRibbonTabStatusListener.onCurrentTabClick();
			}
	        
	    }
		
	}

	@Override
	public void onShortCutRevealed(final int a_nPosition) {
		// Shortcut hints are hidden before the chosen tab is selected.
		mUiRibbonNavGroup.revealShortcut(false);
        selectRibbonTab(a_nPosition);
	}

    @Override
    public void OnFocusMoveFromGroupToTab(RibbonTab a_oRibbonTab, RibbonKeyDirection a_nDirection) {
        // Tabs not in the list give -1 and are ignored; otherwise only nav focus moves, and the
        // selection stays as it is.
        int index = mRibbonTabList.indexOf(a_oRibbonTab);
        if ( index >= 0) {
            mUiRibbonNavGroup.setFocusedItem(index);
        }
    }

    @Override
    public void OnFocusOut(RibbonKeyDirection a_nDirection) {
        // LEFT and RIGHT move nav focus to the neighbouring tab item, or hand focus out to the
        // listener at the ends; with three tabs and index 2 selected, RIGHT goes to the listener
        // and LEFT focuses item 1. DOWN gives focus to the current tab's content, and other
        // directions do nothing.
        switch(a_nDirection) {
            case LEFT: {
                int index = mRibbonTabList.indexOf(mCurrentTab);
                if (index == 0) {
                    if (m_oOnRibbonTabStatusListener != null) {
                       m_oOnRibbonTabStatusListener.OnFocusOut(a_nDirection);
                    }
                } else {
                    mUiRibbonNavGroup.setFocusedItem( index - 1);
                }
                break;
            }
            case RIGHT: {
                int index = mRibbonTabList.indexOf(mCurrentTab);
                if (index == mRibbonTabList.size() -1) {
                    if (m_oOnRibbonTabStatusListener != null) {
                       m_oOnRibbonTabStatusListener.OnFocusOut(a_nDirection);
                    }
                } else {
                    mUiRibbonNavGroup.setFocusedItem( index + 1);
                }
                break;
            }
            case DOWN:
                mCurrentTab.initFocus();
                break;
            default:
        }
    }

    public void setPinButton(CheckBox button) {
        // Arrow keys on the pin button are consumed, so the D-pad cannot move focus away from it;
        // only TAB moves focus into the current tab.
        button.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Key-up and other actions return false and fall through to default handling.
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                    switch(keyCode){
                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            return true;
                        case KeyEvent.KEYCODE_DPAD_DOWN:
                            return true;
                        case KeyEvent.KEYCODE_TAB:
                            int index = mRibbonTabList.indexOf(mCurrentTab);
                            // Shift+TAB scans groups and their units from the end and focuses the
                            // last enabled unit; plain TAB scans from the start and focuses the
                            // first one. Every group must be a RibbonGroup for the cast, and only
                            // units from getRibbonUnits(0) are considered.
                            if(event.isShiftPressed()){
                                final int RIBBON_GROUP_SIZE = mCurrentTab.getGroups().size() - 1;
                                for(int mGroupIndex = RIBBON_GROUP_SIZE; mGroupIndex >= 0; --mGroupIndex){
                                    List<IRibbonUnit> mListRibbonUnit = ((RibbonGroup)mCurrentTab.getGroups().get(mGroupIndex)).getRibbonUnits(0);
                                    final int RIBBON_UNIT_SIZE = mListRibbonUnit.size() - 1;
                                    for(int mRibbonUnitIndex = RIBBON_UNIT_SIZE; mRibbonUnitIndex >= 0; --mRibbonUnitIndex){
                                        IRibbonUnit mRibbonUnit = mListRibbonUnit.get(mRibbonUnitIndex);
                                        View mRibbonUnitView = mRibbonUnit.getView();
                                        if(mRibbonUnitView.isEnabled()){
                                            mRibbonUnitView.requestFocus();
                                            return true;
                                        }
                                    }
                                }
                            }else{
                                final int RIBBON_GROUP_SIZE = mCurrentTab.getGroups().size() - 1;
                                for(int mGroupIndex = 0; mGroupIndex <= RIBBON_GROUP_SIZE; ++mGroupIndex){
                                    List<IRibbonUnit> mListRibbonUnit = ((RibbonGroup)mCurrentTab.getGroups().get(mGroupIndex)).getRibbonUnits(0);
                                    final int RIBBON_UNIT_SIZE = mListRibbonUnit.size() - 1;
                                    for(int mRibbonUnitIndex = 0; mRibbonUnitIndex <= RIBBON_UNIT_SIZE; ++mRibbonUnitIndex){
                                        IRibbonUnit mRibbonUnit = mListRibbonUnit.get(mRibbonUnitIndex);
                                        View mRibbonUnitView = mRibbonUnit.getView();
                                        if(mRibbonUnitView.isEnabled()){
                                            mRibbonUnitView.requestFocus();
                                            return true;
                                        }
                                    }
                                }
                            }
                            // No enabled unit found, so the key is left to default handling.
                            return false;
                        default:
                            return false;
                    }
                }
                return false;
            }
        });
    }

    public void initRibbonFocus(){
	    if(mCurrentTab != null){
	        mCurrentTab.initFocus();
	    }
	}

    /**
     * Moves nav focus to the selected tab's item without changing the selection; needs a nav group
     * once a tab is current.
     */
    public void focusCurrentTab() {
        if(mCurrentTab != null){
            mUiRibbonNavGroup.setFocusedItem(mRibbonTabList.indexOf(mCurrentTab));
        }
    }

    /**
     * Sends the current tab the same tabChanged notice that a tab switch sends, without switching
     * tabs.
     */
    public void hideRibbonIconPopup() {
        if(mCurrentTab!=null){
            mCurrentTab.getNotificationCenter().tabChanged();
        }
    }

    /**
     * Sums, over the tab's groups, the width that each group's second resize rule reports for this
     * layout's measured height. The key must be registered and every group must hold at least two
     * rules.
     */
    public int getMinimumWidthOfCustomTab( String tabkey ){
        int mMinWidthRibbonTab = 0;
        RibbonTab ribbonTab = mRibbonTabMap.get(tabkey);
        List<AbstractRibbonGroup<?>> mGroups = ribbonTab.getGroupList();
        for(AbstractRibbonGroup<?> mItem : mGroups){
            RibbonGroupResizeRule report = mItem.getResizeRuleSet().get(1);
            mMinWidthRibbonTab += report.getWidth(getMeasuredHeight(), 0);
        }
        return mMinWidthRibbonTab;
    }

    @Override
    public void onClose() {
        // The key is read before anything changes, so removeRibbonTab then removes this tab and,
        // since it was current, selects a replacement.
        String tabKey = getCurrentTabKey();
        mCurrentTab.executeCloseCommand();
        removeRibbonTab(tabKey);
    }
    
    @Override
    public boolean isModal() {
        // Needs a current tab; it answers for the shown tab only.
        return mCurrentTab.isModal();
    }

    @Override
    public void lockCommandExecution()
    {
        // Locking and unlocking act only on the current tab's groups and do nothing before any tab
        // is selected.
        if(mCurrentTab != null){
            List<AbstractRibbonGroup<?>> groupList = mCurrentTab.getGroupList();
            for(AbstractRibbonGroup<?> group : groupList){
                group.lockCommandExecution();
            }
        }
    }
    
    @Override
    public void unlockCommandExecution()
    {
        if(mCurrentTab != null){
            if(mCurrentTab != null){
                List<AbstractRibbonGroup<?>> groupList = mCurrentTab.getGroupList();
                for(AbstractRibbonGroup<?> group : groupList){
                    group.unlockCommandExecution();
                }
            }
        }
    }
    
    @Override
    public void restructure() {
        // Skipped during a tab switch, when mInit is false, so groups are not restructured while
        // the child views are being replaced.
        if (mInit) {
            List<AbstractRibbonGroup<?>> groups = mCurrentTab.getGroups();
            for (int i = 0; i < groups.size(); i++) {
                groups.get(i).restructure();
            }
        }
    }
    
    @Override
    public void notifyLocaleChanged(Locale locale , String a_strContextualGroupSetKey) {
        
        // Retitles every nav item: contextual tabs use the title of the group set mapped to the
        // given key when its title id is above 0, and other tabs (or all tabs when the key is
        // null) reload their own title, skipped if empty.
        for(int i = 0; i < mRibbonTabList.size(); i++){
            RibbonTab oRibbonTab = mRibbonTabList.get(i);
            
            if(a_strContextualGroupSetKey != null && oRibbonTab.isContextualTab()){
                String strGroupSetKey = oRibbonTab.getGroupSetByStatus(a_strContextualGroupSetKey);
                String strTitle = null;
                if(m_oRibbonTabGroupSetManager.getGroupSetTitleId(strGroupSetKey) > 0){
                    strTitle = context.getResources().getString(m_oRibbonTabGroupSetManager.getGroupSetTitleId(strGroupSetKey) );
                }
                
                if(strTitle != null){
                    mUiRibbonNavGroup.changeTabAtIndex(mRibbonTabList.indexOf(oRibbonTab), strTitle);
                }
            }else{
                String strTitle = context.getResources().getString( oRibbonTab.getTitleId());
                if (strTitle != null && strTitle.length() != 0) {
                    mUiRibbonNavGroup.changeTabAtIndex(i, strTitle);
                }
            }
        }
        
        // Only the current tab is notified now; other tabs pick up the stored locale in
        // selectRibbonTab because their locale no longer matches by reference.
        if(mCurrentLocale != locale){
            mCurrentTab.getNotificationCenter().localeChanged();
            mCurrentLocale = locale;
        }
    }

}
