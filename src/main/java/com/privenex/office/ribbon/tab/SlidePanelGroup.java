/*
 * Builds the presentation viewer's home group in panel form. The constructor captures the activity
 * and unit factory. getViewModeHomeTabGroupSet returns a new list holding the group from the
 * private builder, which lays units on a PanelGroupDesk with its vertical padding set to zero. The
 * two slide-show start units share one section, and every other unit gets its own.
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

public class SlidePanelGroup implements SlideGroupMaker{
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public SlidePanelGroup(Activity activity) {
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
		// Padding is set before the desk is passed to the RibbonGroup constructor.
		panelGroupDesk.setVerticalPadding(0);
		RibbonGroup viewGroup = new RibbonGroup(mActivity, "", panelGroupDesk);
		// Only brightness is icon-only. All later units use low text priority.
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), 				RibbonUnitPriority.ICON_ONLY);
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING),	RibbonUnitPriority.WITH_TEXT_LOW);
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SLIDE_SHOW_START_FROM_THIS_SLIDE),RibbonUnitPriority.WITH_TEXT_LOW);
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.VIEW_FIT_WINDOW), 			RibbonUnitPriority.WITH_TEXT_LOW);
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.VIEW_SLIDE_NOTE), 			RibbonUnitPriority.WITH_TEXT_LOW);
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.MOVE_TO), 					RibbonUnitPriority.WITH_TEXT_LOW);
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_ORIENTATION), 			RibbonUnitPriority.WITH_TEXT_LOW);
		// The final divider ends the orientation section, matching the other panel builders.
		viewGroup.divideSection();
		return viewGroup;
	}	
}
