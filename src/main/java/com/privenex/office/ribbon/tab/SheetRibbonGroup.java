/*
 * Builds the spreadsheet viewer's home group for the frame ribbon. getViewModeHomeTabGroupSet
 * wraps the group from the private builder in a new one-item list. The builder lays out four
 * single-unit sections on a FrameGroupDesk and then attaches a shrink resize rule set obtained for
 * that same group.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRuleSet;
import com.privenex.akaribbon.rule.ui.FrameGroupDesk;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

public class SheetRibbonGroup implements SheetGroupMaker {
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public SheetRibbonGroup(Activity activity) {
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
		RibbonGroup viewGroup = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
		// Brightness keeps middle text priority and freeze panes low, while find and orientation
		// are icon-only.
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), 			RibbonUnitPriority.WITH_TEXT_MIDDLE);
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES), RibbonUnitPriority.WITH_TEXT_LOW);
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), 				RibbonUnitPriority.ICON_ONLY);
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_ORIENTATION), 		RibbonUnitPriority.ICON_ONLY);
		
		// The shrink rule set is requested for this group and attached only after every unit and
		// divider has been added.
		viewGroup.setResizeRuleSet( RibbonGroupResizeRuleSet.getRibbonGroupRuleSetShrink(viewGroup));
		
		return viewGroup;
	} 
}
