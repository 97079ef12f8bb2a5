/*
 * Builds the single view-mode home group for the Hwp document ribbon from units obtained through
 * the unit factory. The constructor captures the activity and the factory.
 * getViewModeHomeTabGroupSet calls the private builder, which creates a FrameGroupDesk and an
 * untitled RibbonGroup and adds units in four sections. The finished group is returned as the only
 * item of a new list.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.FrameGroupDesk;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

public class HwpRibbonGroup implements HwpGroupMaker {
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public HwpRibbonGroup(Activity activity) {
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
		FrameGroupDesk groupDesk = new FrameGroupDesk(mActivity);
		// The empty string gives the group no title, and the frame desk passed here is the group's
		// container.
		RibbonGroup viewGroup = new RibbonGroup(mActivity, "", groupDesk);
		// Units appear in the order they are added. The two screen units share a section with
		// middle text priority, while the page and navigation units that follow are icon-only.
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), 		RibbonUnitPriority.WITH_TEXT_MIDDLE);
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_FILTER), 		RibbonUnitPriority.WITH_TEXT_MIDDLE);
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.VIEW_ONE_PAGE), 		RibbonUnitPriority.ICON_ONLY);
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.VIEW_PAGE_WIDTH), 	RibbonUnitPriority.ICON_ONLY);
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), 			RibbonUnitPriority.ICON_ONLY);
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.MOVE_TO), 			RibbonUnitPriority.ICON_ONLY);
		viewGroup.divideSection();
		// Text-to-speech keeps high text priority, unlike orientation, which shares its final
		// section and is icon-only.
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), 		RibbonUnitPriority.WITH_TEXT_HIGH);
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_ORIENTATION), 	RibbonUnitPriority.ICON_ONLY);
		return viewGroup;
	}
}
