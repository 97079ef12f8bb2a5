/*
 * Builds the HWP view-mode home tab for the panel layout as one untitled group on a PanelGroupDesk
 * with its vertical padding set to zero. The group holds brightness, filter, page width with zoom,
 * move-to, and text-to-speech with orientation, each cluster followed by divideSection. Unit order
 * and priorities match DocumentPanelGroup; the padding call is the only difference in the
 * group-building code.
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

public class HwpPanelGroup implements HwpGroupMaker {
	
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public HwpPanelGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet() {
		ArrayList<RibbonGroupSetItem> oRibbonGroupSet = new ArrayList<RibbonGroupSetItem>();
		// The set holds just this one group, built fresh on each call.
		oRibbonGroupSet.add(new RibbonGroupSetItem(getViewModeHomeGroup()));
				
		return oRibbonGroupSet;
	}
	
	/**
	 * View Mode 홈 탭에 위치하는 그룹 생성 및 유닛 생성.
	 */
	private RibbonGroup getViewModeHomeGroup() {
		PanelGroupDesk panelGroupDesk = new PanelGroupDesk(mActivity);
		// The padding is set on the desk before the desk goes into the RibbonGroup constructor.
		panelGroupDesk.setVerticalPadding(0);
		RibbonGroup viewGroup = new RibbonGroup(mActivity, "", panelGroupDesk);		
		// [보기 탭>부분 행:밝기 조절]
		viewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), RibbonUnitPriority.ICON_ONLY);
		viewGroup.divideSection();
		
		// [부분 행:문서 필터 팝업메뉴]
		viewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_FILTER), RibbonUnitPriority.ICON_ONLY);
		viewGroup.divideSection();
		
		// [보기 탭>부분 행:Zoom/쪽 너비]
		viewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_PAGE_WIDTH), RibbonUnitPriority.WITH_TEXT_HIGH);
		// Page width and zoom share one section, both with text at high priority.
		viewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ZOOM_PANEL), RibbonUnitPriority.WITH_TEXT_HIGH);
		viewGroup.divideSection();
		
		viewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.MOVE_TO), RibbonUnitPriority.WITH_TEXT_HIGH);
		viewGroup.divideSection();
		
		viewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), RibbonUnitPriority.WITH_TEXT_HIGH);
		viewGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_ORIENTATION), RibbonUnitPriority.WITH_TEXT_HIGH);
		viewGroup.divideSection();
		
		return viewGroup;
	}
}
