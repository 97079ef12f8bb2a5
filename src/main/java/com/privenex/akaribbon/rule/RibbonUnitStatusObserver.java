package com.privenex.akaribbon.rule;

/**
 * Receives the broadcasts of a tab's RibbonNotificationCenter.
 */
public interface RibbonUnitStatusObserver {
	void notifyEnableStatusChanged();
	void notifyCheckStatusChanged();
	void notifyVisibleStatusChanged();
	void notifyUnitStatusUpdate();
	void notifyTabChanged();
	void notifyHidableStatusChanged();
	void notifyLocaleStatusChanged();
	/**
	 * executedUnit is the unit whose command ran; the other calls carry no unit.
	 */
	void notifyUnitExecuted(IRibbonUnit executedUnit);
}
