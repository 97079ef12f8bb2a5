/*
 * Builds the pen tab for the frame-based ribbon as one untitled group on a FrameGroupDesk. The
 * group holds the ink tools, colour and thickness, show/hide, and lasso, separated by
 * divideSection calls. Every unit comes from the UiMakeUnitFactory instance for this activity. The
 * pen unit also gets a tab-change listener that ends pen mode whenever the ribbon tab changes.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.FrameGroupDesk;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.office.ribbon.function.RibbonSingleFunctionManager;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

public class CommonRibbonGroup implements CommonGroupMaker {
	
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public CommonRibbonGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getPenTabGroupSet() {
		ArrayList<RibbonGroupSetItem> oRibbonGroupSet = new ArrayList<RibbonGroupSetItem>();
		oRibbonGroupSet.add(new RibbonGroupSetItem(getPenGroup()));
				
		return oRibbonGroupSet;
	}
	
	/**
	 *  펜 탭에 위치하는 펜 그룹 생성.
	 */
	private RibbonGroup getPenGroup() {
		RibbonGroup penGroup = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
		
		// Declared final so the anonymous listener can capture it; the listener reads the unit's
		// command when the tab changes, not at this point.
		final IRibbonUnit oPen = mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_PENCLE);
		// 탭이 바뀌면 펜 모드 종료
		oPen.setOnRibbonTabChangeListener(new RibbonUnit.OnRibbonTabChangeListener() {
			
			@Override
			public void onTabChanged() {
				// The instanceof test is false for a null command, so this also skips null;
				// commands of any other type are left untouched.
				if(oPen.getRibbonCommand() instanceof RibbonSingleFunctionManager) {
					RibbonSingleFunctionManager manager = (RibbonSingleFunctionManager) oPen.getRibbonCommand();
					manager.finishPenMode();
				}
			}
		});
		// The ink modes and lasso are toggle units that all take the same "ink" string, while
		// clear-all, colour, thickness and show/hide are plain units.
		penGroup.addToggleUnit(oPen, RibbonUnitPriority.ICON_ONLY, "ink");
		penGroup.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_HIGHLIGHTER), RibbonUnitPriority.ICON_ONLY, "ink");
		penGroup.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_RULER), RibbonUnitPriority.ICON_ONLY, "ink");
		penGroup.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_ERASER), RibbonUnitPriority.ICON_ONLY, "ink");
		penGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_CLEAR_ALL), RibbonUnitPriority.WITH_TEXT_LOW);
		// Add calls run in order, so units added before this call end up on one side of the
		// division and those after it on the other.
		penGroup.divideSection();
		
		penGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.PEN_COLOR), RibbonUnitPriority.ICON_ONLY);
		penGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.PEN_THICKNESS), RibbonUnitPriority.ICON_ONLY);
		penGroup.divideSection();
		
		penGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.PEN_SHOW_HIDE), RibbonUnitPriority.WITH_TEXT_MIDDLE);
		penGroup.divideSection();
		penGroup.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_LASSO), RibbonUnitPriority.ICON_ONLY, "ink");
		
		return penGroup;
	}
}
