package com.privenex.akaribbon.rule;

import com.privenex.akaribbon.rule.ui.RibbonTabGroup;
import com.privenex.akaribbon.support.panelui.RibbonNavGroup;

import java.util.Locale;

/**
 * What the editors see of a ribbon: the tab-strip ribbon (RibbonInterface) or the phone panel
 * (RibbonPanelInterface).
 */
public interface RibbonExternalInterface extends RibbonTabFocusChangeListener, RibbonModalTabListener {

	/**
	 * tabKey is what removeRibbonTab, hasRibbonTab, selectRibbonTabByTabKey and getCurrentTabKey
	 * use to identify the tab.
	 */
	void addRibbonTab(RibbonTab tab, String tabKey);

	void addRibbonTab(RibbonTab tab, String tabKey, String shortcutText);

	void addRibbonTabContextual(RibbonTab tab, String tabKey, String shortcutText);

	RibbonTabGroupSetManager getRibbonTabGroupSetManager();

	void clearAllRibbonTabs();

	void uncheckedRibbonTab();

	void removeRibbonTab(String tabKey);

	boolean hasRibbonTab(String tabKey);

	String getCurrentTabKey();

	void setRibbonTabGroup(RibbonTabGroup ribbonTabGroup);

	void setRibbonNavGroup(RibbonNavGroup ribbonNavGroup);

	void setOnRibbonTabStatusListener(OnRibbonTabStatusListener listener);

	void selectRibbonTabByTabKey(String tabKey);

	/**
	 * index counts tabs in the strip; selectRibbonTabByTabKey selects by key instead.
	 */
	void selectRibbonTab(int index);

	void updateRibbonStatus();

	void updateRibbonGroupStatus(String status);

	void revealShortcut(boolean reveal);

	boolean isShortcutRevealed();

	/**
	 * Pair each lock with unlockCommandExecution.
	 */
	void lockCommandExecution();

	void unlockCommandExecution();

	void restructure();

	void notifyLocaleChanged(Locale locale, String contextualGroupSetKey);
}
