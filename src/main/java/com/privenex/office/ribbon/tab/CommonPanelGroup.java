/*
 * Supplies the pen tab for the panel layout as a list of one item: an untitled RibbonGroup on a
 * PanelGroupDesk with no units added.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.support.panelui.PanelGroupDesk;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

public class CommonPanelGroup implements CommonGroupMaker {
	
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public CommonPanelGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getPenTabGroupSet() {
		// A new list is made on every call, so a caller's changes never carry into later calls.
		ArrayList<RibbonGroupSetItem> oRibbonGroupSet = new ArrayList<RibbonGroupSetItem>();
		oRibbonGroupSet.add(new RibbonGroupSetItem(getPenGroup()));
				
		return oRibbonGroupSet;
	}
	
	/**
	 *  펜 탭에 위치하는 빈 펜 그룹 생성.
	 */
	private RibbonGroup getPenGroup() {
		// A new group and desk are built each time; nothing is cached.
		RibbonGroup penGroup = new RibbonGroup(mActivity, "", new PanelGroupDesk(mActivity));
		
		return penGroup;
	}
}
