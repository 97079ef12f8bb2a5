/*
 * Supplies the spreadsheet choice commands: freeze panes plus screen brightness and screen filter.
 * When DeviceUtil does not report a phone, the two screen entries are replaced with
 * fragment-backed NORMAL-unit items.
 */
package com.privenex.office.ribbon.command;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.util.DeviceUtil;

class CommandItemListSheet extends CommandItemList 
{
	/**
	 * Freeze panes must stay first and the two screen entries last, because the replacement
	 * indexes from the end.
	 */
	private CommandItem[] m_SheetCommandItemArray = 
	{			
		new CommandItem(RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES 		, CommandItem.TAB_HOME	, "com.privenex.office.ribbon.function.RibbonSheetSingleFunctionManager"	, UiMakeUnitFactory.UnitType.CHECKABLE	, R.drawable.p7_rb_btn_freeze		, R.string.string_sheet_contextmenu_tools_freeze),
		new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT						, CommandItem.TAB_HOME	, null 													, UiMakeUnitFactory.UnitType.SCREEN_BRIGHT	, R.drawable.vi_ico_brightness	, R.string.str_screen_bright),
		new CommandItem(RibbonCommandEvent.SCREEN_FILTER						, CommandItem.TAB_HOME	, null 													, UiMakeUnitFactory.UnitType.SCREEN_FILTER	, R.drawable.vi_ico_readbg		, R.string.str_screen_filter),
	};
	
	@Override
	public CommandItem[] getChooseCommands() 
	{
		// 태블릿이면, 밝기/필터 항목을 프래그먼트 항목으로 교체
		if( !DeviceUtil.isPhone(CommonContext.getApplicationContext()) )
		{
			// Example: len is 3, so indices 1 and 2 are replaced and freeze panes at index 0 is
			// untouched.
			int len = m_SheetCommandItemArray.length; 
			
			m_SheetCommandItemArray[len-2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT	, CommandItem.TAB_HOME, "com.prilaria.office.uxcontrol.fragment.common.UiScreenBrightFragment"	, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_brightness	, R.string.str_screen_bright);
			m_SheetCommandItemArray[len-1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER	, CommandItem.TAB_HOME, "com.prilaria.office.uxcontrol.fragment.common.UiScreenFilterFragment"	, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_readbg	, R.string.str_screen_filter);
		}
		// The field is returned directly, so any tablet replacement is visible to every holder of
		// this array.
		return m_SheetCommandItemArray;
	}
}
