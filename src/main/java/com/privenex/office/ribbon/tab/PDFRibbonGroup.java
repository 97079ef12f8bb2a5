/*
 * Builds the home tab group for the PDF viewer's frame ribbon. The constructor stores the activity
 * and obtains the unit factory. getHomeTabGroupSet delegates to the private builder and returns
 * its group as the sole item of a new list. Unlike the panel variant, this layout uses a
 * FrameGroupDesk, adds one-page view and text find, and sets a different text priority for each
 * unit.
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

public class PDFRibbonGroup implements PDFGroupMaker
{
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public PDFRibbonGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {
		ArrayList<RibbonGroupSetItem> oRibbonGroupSet = new ArrayList<RibbonGroupSetItem>();
		oRibbonGroupSet.add( new RibbonGroupSetItem( getHomeGroup() ) );
		return oRibbonGroupSet;
	}
	
	private RibbonGroup getHomeGroup() {
		// The desk is created inline and not stored, so this class keeps no reference to it.
		RibbonGroup homeGroup = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
		// Text priority drops along the layout: brightness is high, straight view is middle, and
		// the rest are icon-only.
		homeGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), 		RibbonUnitPriority.WITH_TEXT_HIGH);
		
		homeGroup.divideSection();
		homeGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.VIEWMODE_STRAIGHT_VIEW),	RibbonUnitPriority.WITH_TEXT_MIDDLE);
		homeGroup.divideSection();
		homeGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.ANNOTATION_LIST),		RibbonUnitPriority.ICON_ONLY);
		homeGroup.divideSection();
		// One-page and page-width views share a section, as do find with move-to and speech with
		// orientation.
		homeGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.VIEW_ONE_PAGE), 		RibbonUnitPriority.ICON_ONLY);
		homeGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.VIEW_PAGE_WIDTH), 	RibbonUnitPriority.ICON_ONLY);
		homeGroup.divideSection();
		homeGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), 			RibbonUnitPriority.ICON_ONLY);
		homeGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.MOVE_TO), 			RibbonUnitPriority.ICON_ONLY);
		homeGroup.divideSection();
		homeGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), 		RibbonUnitPriority.ICON_ONLY);
		homeGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_ORIENTATION), 	RibbonUnitPriority.ICON_ONLY);
		return homeGroup;
	}
	
}
