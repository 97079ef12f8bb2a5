/*
 * Builds the spreadsheet viewer's home group in panel form. The constructor keeps the activity and
 * unit factory. getViewModeHomeTabGroupSet asks the private builder for a group on a zero-padded
 * PanelGroupDesk and returns it as the only entry of a new list.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.support.panelui.PanelGroupDesk;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

public class SheetPanelGroup implements SheetGroupMaker {
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public SheetPanelGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet() {
		ArrayList<RibbonGroupSetItem> oRibbonGroupSet = new ArrayList<RibbonGroupSetItem>();
		oRibbonGroupSet.add( new RibbonGroupSetItem( getViewModeHomeGroup() ) );
		return oRibbonGroupSet;
	}
	
	private RibbonGroup getViewModeHomeGroup() {
		PanelGroupDesk panelGroupDesk = new PanelGroupDesk(mActivity);
		// Vertical padding is cleared before the desk is passed to the RibbonGroup constructor, so
		// the group is built on the adjusted desk.
		panelGroupDesk.setVerticalPadding(0);
		RibbonGroup viewGroup = new RibbonGroup(mActivity, "", panelGroupDesk);
		// Brightness is icon-only. Freeze panes, find and orientation show low-priority text, each
		// in its own section.
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), 			RibbonUnitPriority.ICON_ONLY);
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES), RibbonUnitPriority.WITH_TEXT_LOW);
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), 				RibbonUnitPriority.WITH_TEXT_LOW);;
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_ORIENTATION), 		RibbonUnitPriority.WITH_TEXT_LOW);;
		// The trailing divider closes the last section, as in the other panel builders.
		viewGroup.divideSection();
		return viewGroup;
	}
}
