/*
 * Supplies the word-processor choice commands: text style, view-mode list, screen brightness and
 * screen filter. When DeviceUtil does not report a phone, the last two entries are replaced with
 * items naming fragment classes and using the NORMAL unit type.
 */
package com.privenex.office.ribbon.command;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.util.DeviceUtil;

class CommandItemListWordHwp extends CommandItemList 
{
	/**
	 * VIEW_MODE_LIST uses the FONT_FACE unit type with zero image and title ids, like the encoding
	 * entry in the text list.
	 */
	private CommandItem[] m_DocumentCommandItemArray = 
	{
		new CommandItem(RibbonCommandEvent.TEXT_STYLE		, CommandItem.TAB_HOME	, "com.prilaria.office.uxcontrol.fragment.word.UiHomeTextStyleFragment"			, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.p7_rb_btn_stylefont	, R.string.string_word_style),
		new CommandItem(RibbonCommandEvent.VIEW_MODE_LIST	, CommandItem.TAB_HOME	, "com.prilaria.office.uxcontrol.fragment.word.UiViewModeFragment"				, UiMakeUnitFactory.UnitType.FONT_FACE	, 0, 0),
		new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT		, CommandItem.TAB_HOME	, null 																	, UiMakeUnitFactory.UnitType.SCREEN_BRIGHT 		, R.drawable.vi_ico_brightness		, R.string.str_screen_bright),
		new CommandItem(RibbonCommandEvent.SCREEN_FILTER		, CommandItem.TAB_HOME	, null 																	, UiMakeUnitFactory.UnitType.SCREEN_FILTER		, R.drawable.vi_ico_readbg			, R.string.str_screen_filter),
	};
	
	@Override
	public CommandItem[] getChooseCommands() 
	{
		// 태블릿이면, 밝기/필터 항목을 프래그먼트 항목으로 교체
		if( !DeviceUtil.isPhone(CommonContext.getApplicationContext()) )
		{
			// Example: len is 4, so indices 2 and 3 are replaced, leaving text style and view mode
			// at 0 and 1.
			int len = m_DocumentCommandItemArray.length; 
			
			m_DocumentCommandItemArray[len-2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT, CommandItem.TAB_HOME, "com.prilaria.office.uxcontrol.fragment.common.UiScreenBrightFragment"	, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_brightness	, R.string.str_screen_bright);
			m_DocumentCommandItemArray[len-1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER, CommandItem.TAB_HOME, "com.prilaria.office.uxcontrol.fragment.common.UiScreenFilterFragment"	, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_readbg		, R.string.str_screen_filter);
		}
		// The instance's own array is returned, so the replacement stays in effect for later
		// calls.
		return m_DocumentCommandItemArray;
	}
}
