/*
 * Supplies ribbon group sets for a PDF viewer in panel form, using a PanelGroupDesk instead of a
 * frame desk. getHomeTabGroupSet wraps the single home group made by the private builder in a new
 * list. getAnnotationTabGroupSet returns an empty list. The activity and unit factory are fixed at
 * construction and reused by every build.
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

public class PDFPanelGroup implements PDFGroupMaker
{
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;

	public PDFPanelGroup(Activity activity)
	{
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet()
	{
		ArrayList<RibbonGroupSetItem> oRibbonGroupSet = new ArrayList<RibbonGroupSetItem>();
		oRibbonGroupSet.add(new RibbonGroupSetItem(getHomeGroup()));
		return oRibbonGroupSet;
	}

	/**
	 * This method is not marked as an override. It returns a new empty list each time, so callers
	 * receive no annotation groups from this class.
	 */
	public ArrayList<RibbonGroupSetItem> getAnnotationTabGroupSet()
	{
		ArrayList<RibbonGroupSetItem> oRibbonGroupSet = new ArrayList<RibbonGroupSetItem>();
		return oRibbonGroupSet;
	}

	private RibbonGroup getHomeGroup()
	{
		PanelGroupDesk panelGroupDesk = new PanelGroupDesk(mActivity);
		// The group is untitled and laid out on the panel desk created just above.
		RibbonGroup homeGroup = new RibbonGroup(mActivity, "", panelGroupDesk);
		// Every unit after brightness uses low text priority. Each unit sits in its own section,
		// except the final pair of text-to-speech and orientation.
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), 		RibbonUnitPriority.ICON_ONLY);
		homeGroup.divideSection();
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEWMODE_STRAIGHT_VIEW), 	RibbonUnitPriority.WITH_TEXT_LOW);
		homeGroup.divideSection();
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ANNOTATION_LIST), 		RibbonUnitPriority.WITH_TEXT_LOW);
		homeGroup.divideSection();
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_PAGE_WIDTH), 		RibbonUnitPriority.WITH_TEXT_LOW);
		homeGroup.divideSection();
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.MOVE_TO), 				RibbonUnitPriority.WITH_TEXT_LOW);
		homeGroup.divideSection();
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), 		RibbonUnitPriority.WITH_TEXT_LOW);
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_ORIENTATION), 	RibbonUnitPriority.WITH_TEXT_LOW);
		// The trailing divideSection closes the last section. The panel builders share this step,
		// and the frame builders omit it.
		homeGroup.divideSection();
		return homeGroup;
	}
}
