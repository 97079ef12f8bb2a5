/*
 * Implements IRibbonUnit with no behavior: every setter and action does nothing, object getters
 * return null, size getters return 0 and both boolean getters return false. An instance therefore
 * carries no view, state, command, shortcut or size of its own.
 */
package com.privenex.akaribbon.rule.ui;

import android.view.View;
import android.widget.FrameLayout;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonCommandExecutor;
import com.privenex.akaribbon.rule.RibbonToggleStatusChangeListener;
import com.privenex.akaribbon.rule.RibbonUnitFocusOutListener;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.resize.Insets;

public class IRibbonUnitImplBeautifier implements IRibbonUnit {


	@Override
	public void setPriority(RibbonUnitPriority priority) {

	}

	@Override
	public RibbonUnitPriority getPriority() {

		// No priority is stored, so this returns null even after setPriority.
		return null;
	}

	@Override
	public void setDisplayStateSize(UnitDisplayState state, int width,
			int height) {


	}

	@Override
	public void setDisplayState(UnitDisplayState state) {
 

	}

	/**
	 * A null state matches neither FULL nor SHRINK, so the updateUI of CustomGroupDesk and
	 * ResizableVerticalGroupDesk attaches no view for this unit. CustomGroupDesk.doLayout also
	 * files it under a bucket it never places.
	 */
	@Override
	public UnitDisplayState getDisplayState() {

		return null;
	}

	@Override
	public View getView() {

		return null;
	}

	@Override
	public void setUnitRect(int left, int top, int right, int bottom) {
	
	
	}

	@Override
	public void doLayout() {
	


	}

	@Override
	public void show() {
	 


	}

	@Override
	public void hide() {
	


	}

	@Override
	public int getWidth() {
	
		return 0;
	}

	@Override
	public int getHeight() {

		return 0;
	}

	/**
	 * Reporting 0 for every state means width sums such as CustomGroupDesk.getMaxWidth and
	 * getMinWidth gain nothing from this unit.
	 */
	@Override
	public int getWidth(UnitDisplayState state) {

		return 0;
	}

	@Override
	public int getHeight(UnitDisplayState state) {

		return 0;
	}

	@Override
	public Insets getInsets() {

		return null;
	}

	@Override
	public void setInsets(int left, int top, int right, int bottom) {


	}

	@Override
	public void setDisplayStateIcon(UnitDisplayState state, int id) {

	
	}

	@Override
	public void setCommand(RibbonCommand command, RibbonCommandEvent event) {
	 

	}

	@Override
	public void setCommand(RibbonCommand command, RibbonCommandEvent event,
			String shortcutEvt) {
 

	}

	@Override
	public RibbonCommand getRibbonCommand() {

		return null;
	}

	@Override
	public RibbonCommandEvent getRibbonCommandEvent() {

		return null;
	}

	@Override
	public void setRibbonCommandExecutor(RibbonCommandExecutor executor) {


	}

	@Override
	public void setUncheckIfPossible() {
 


	}

	@Override
	public void setToggleStatusChangeListener(
			RibbonToggleStatusChangeListener listener) {
 

	}

	@Override
	public void revealShortcut(boolean isReveal) {
	

		
	}

	@Override
	public void runShortcut() {
	

	}

	@Override
	public String getShortcut() {

		return null;
	}

	@Override
	public void getUnitViewLocation(int[] location) {


	}

	@Override
	public void setOnUpdateUnitStatusListener(
			RibbonUnit.OnUpdateStatusListener onUpdateStatusListener) {
 

	}

	@Override
	public void setOnRibbonTabChangeListener(
			RibbonUnit.OnRibbonTabChangeListener onRibbonTabChangeListener) {
 

	}

	@Override
	public void setShortcutView(FrameLayout shortcutView) {


	}

	@Override
	public void setFocusOutListener(RibbonUnitFocusOutListener listener) {
 

	}

	@Override
	public void setOnFocusChangeListener(RibbonUnit.OnFocusChangeListener listener) {
 

	}

	@Override
	public void setOnOtherUnitExecutedListener(
			RibbonUnit.OnOtherUnitExecutedListener listener) {
	

	}

	@Override
	public void buildUnitView() {
	

	}

	@Override
	public void requestExecute() {

	}

	/**
	 * The flag is ignored, so getUseCustomSize stays false whatever is passed.
	 */
	@Override
	public void setUseCustomSize(boolean useCustomSize) {

		return;
	}

    /**
     * Returning false makes CustomGroupDesk place and measure this unit as a plain side-by-side
     * unit, which also closes any open custom-size pair.
     */
    @Override
    public boolean getUseCustomSize()
    {
        return false;
    }

	@Override
	public boolean hasToBeNotifiedUpdateStatus() {
		return false;
	}

	@Override
	public void setTextWithResId(int resId) {		
	}

	@Override
	public void setDefaultWidthOption(int defaultWidthOption) {
		
	}


}
