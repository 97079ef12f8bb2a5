/*
 * Builds the view-mode home tab for the frame layout as one untitled group on a FrameGroupDesk.
 * Its clusters are brightness with filter, one page with page width, find with move-to, then
 * text-to-speech with orientation. Three divideSection calls separate them. A shrink resize rule
 * set is attached last, once all units are in place.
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

public class DocumentRibbonGroup implements DocumentGroupMaker {
	
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public DocumentRibbonGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet() {
		ArrayList<RibbonGroupSetItem> oRibbonGroupSet = new ArrayList<RibbonGroupSetItem>();
		oRibbonGroupSet.add(new RibbonGroupSetItem(getViewModeHomeGroup()));
				
		return oRibbonGroupSet;
	}
	
	/**
	 * View Mode 홈 탭에 위치하는 그룹 생성 및 유닛 생성.
	 */
	private RibbonGroup getViewModeHomeGroup() {
		RibbonGroup viewGroup = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));
		
		// [부분 행:밝기 조절]
		viewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), RibbonUnitPriority.WITH_TEXT_HIGH);
		
		// [부분 행:문서 필터 팝업메뉴]
		viewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_FILTER), RibbonUnitPriority.WITH_TEXT_HIGH);
		viewGroup.divideSection();
		
		// Unlike the panel layouts, this one adds one-page view and find, and has no zoom panel.
		viewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_ONE_PAGE),  RibbonUnitPriority.ICON_ONLY);
		viewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_PAGE_WIDTH),  RibbonUnitPriority.ICON_ONLY);
		viewGroup.divideSection();
		
		viewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), RibbonUnitPriority.ICON_ONLY);
		viewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.MOVE_TO), RibbonUnitPriority.ICON_ONLY);
		viewGroup.divideSection();
		
		viewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), RibbonUnitPriority.WITH_TEXT_HIGH);
		viewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_ORIENTATION), RibbonUnitPriority.ICON_ONLY);

		// Attached only after the group holds all its units; getRibbonGroupRuleSetShrink is given
		// the group itself.
		viewGroup.setResizeRuleSet(RibbonGroupResizeRuleSet.getRibbonGroupRuleSetShrink(viewGroup));

		return viewGroup;
	}
}
