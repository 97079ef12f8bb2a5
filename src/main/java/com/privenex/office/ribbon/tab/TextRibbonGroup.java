/*
 * Builds the single ribbon group for the text screen's home tab. It asks one unit factory for a
 * unit per command and places the units in sections. The constructor sets the activity and factory
 * that getHomeTabGroupSet relies on when it calls getHomeGroup.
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

public class TextRibbonGroup implements TextGroupMaker {

	private Activity mActivity;
	private UiMakeUnitFactory mFactory;

	public TextRibbonGroup(Activity activity) {
		mActivity = activity;
		// The factory is fetched once here and reused for every unit the group creates.
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {
		// Each call builds a fresh group, and the list always holds exactly that one item.
		ArrayList<RibbonGroupSetItem> oRibbonGroupSet = new ArrayList<RibbonGroupSetItem>();
		oRibbonGroupSet.add(new RibbonGroupSetItem(getHomeGroup()));
		return oRibbonGroupSet;
	}

	private RibbonGroup getHomeGroup() {
		RibbonGroup homeGroup = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));

		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), RibbonUnitPriority.WITH_TEXT_HIGH);
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_FILTER), RibbonUnitPriority.WITH_TEXT_MIDDLE);

		// The four divideSection calls split the seven units into runs of two, one, one, one and
		// two, so moving a call moves a boundary.
		homeGroup.divideSection();
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TXT_SIZE), RibbonUnitPriority.ICON_ONLY);

		homeGroup.divideSection();
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TXT_ENCODING), RibbonUnitPriority.ICON_ONLY);

		homeGroup.divideSection();
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), RibbonUnitPriority.ICON_ONLY);

		homeGroup.divideSection();
		// The only units not marked ICON_ONLY are this one and the two screen units at the start.
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), RibbonUnitPriority.WITH_TEXT_MIDDLE);
		homeGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_ORIENTATION), RibbonUnitPriority.ICON_ONLY);

		return homeGroup;
	}

}
