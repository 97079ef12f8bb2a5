/*
 * Builds the presentation viewer's home group for the frame ribbon. getViewModeHomeTabGroupSet
 * places the group from the private builder into a new one-item list. The builder adds units on a
 * FrameGroupDesk in seven sections, then attaches a shrink resize rule set obtained for the same
 * group. Compared with the panel layout, it adds single-slide view and text find and shows the
 * view and navigation commands as icon-only units.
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

public class SlideRibbonGroup implements SlideGroupMaker {
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public SlideRibbonGroup(Activity activity) {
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
		// Brightness and both slide-show starts keep high text priority. All units from
		// single-slide view onward are icon-only.
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), 					RibbonUnitPriority.WITH_TEXT_HIGH);
		viewGroup.divideSection();
		// The two slide-show starts share a section, and find with move-to is the only other pair.
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING),	RibbonUnitPriority.WITH_TEXT_HIGH);
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SLIDE_SHOW_START_FROM_THIS_SLIDE),RibbonUnitPriority.WITH_TEXT_HIGH);
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.VIEW_SINGLE_SLIDE), 				RibbonUnitPriority.ICON_ONLY);
		viewGroup.divideSection();		
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.VIEW_FIT_WINDOW), 				RibbonUnitPriority.ICON_ONLY);
		viewGroup.divideSection();		
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.VIEW_SLIDE_NOTE), 				RibbonUnitPriority.ICON_ONLY);
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), 						RibbonUnitPriority.ICON_ONLY);
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.MOVE_TO), 						RibbonUnitPriority.ICON_ONLY);
		viewGroup.divideSection();
		viewGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_ORIENTATION), 				RibbonUnitPriority.ICON_ONLY);
		
		// The rule set is attached once the group is complete, and no trailing divider follows
		// orientation.
		viewGroup.setResizeRuleSet( RibbonGroupResizeRuleSet.getRibbonGroupRuleSetShrink(viewGroup));
		
		return viewGroup;
	} 
}
