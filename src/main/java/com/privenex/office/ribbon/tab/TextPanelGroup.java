/*
 * Builds the plain-text viewer's home group in panel form. The constructor stores the activity and
 * unit factory. getHomeTabGroupSet wraps the group from the private builder in a new one-item
 * list. The builder lays units on a PanelGroupDesk in four sections and closes with a trailing
 * divider.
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

public class TextPanelGroup implements TextGroupMaker {
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public TextPanelGroup(Activity activity) {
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
		PanelGroupDesk panelGroupDesk = new PanelGroupDesk(mActivity);
		RibbonGroup homeGroup = new RibbonGroup(mActivity, "", panelGroupDesk);
		// Brightness and filter are icon-only, each alone in its section.
		homeGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), 		RibbonUnitPriority.ICON_ONLY);
		homeGroup.divideSection();
		homeGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_FILTER), 		RibbonUnitPriority.ICON_ONLY);
		homeGroup.divideSection();
		// Font size and text encoding share a section with high text priority.
		homeGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.FONT_SIZE_PANEL), 	RibbonUnitPriority.WITH_TEXT_HIGH);
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.PANEL_TXT_ENCODING), 	RibbonUnitPriority.WITH_TEXT_HIGH);;
		homeGroup.divideSection();
		homeGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), 		RibbonUnitPriority.WITH_TEXT_HIGH);
		// Orientation drops to low text priority, while text-to-speech in the same section stays
		// high.
		homeGroup.addUnit( mFactory.createUnit(RibbonCommandEvent.SCREEN_ORIENTATION), 	RibbonUnitPriority.WITH_TEXT_LOW);
		homeGroup.divideSection();
		return homeGroup;
	}
}
