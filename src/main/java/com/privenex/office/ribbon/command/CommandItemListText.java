/*
 * Supplies the plain-text choice commands: encoding selection, text size, screen brightness and
 * screen filter. When DeviceUtil does not report a phone, the final two entries are replaced with
 * fragment-backed NORMAL-unit items.
 */
package com.privenex.office.ribbon.command;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.util.DeviceUtil;

class CommandItemListText extends CommandItemList 
{
	/**
	 * TXT_ENCODING and PANEL_TXT_ENCODING name the same fragment class but differ in unit type.
	 * TXT_ENCODING uses FONT_FACE with zero image and title ids, while the panel entry uses NORMAL
	 * with real resources.
	 */
	private CommandItem[] m_TxtCommandItemArray = 
	{					
		new CommandItem(RibbonCommandEvent.TXT_ENCODING		, CommandItem.TAB_HOME	, "com.prilaria.office.uxcontrol.fragment.text.UiHomeEncodingFragment"		, UiMakeUnitFactory.UnitType.FONT_FACE 	, 0, 0),
		new CommandItem(RibbonCommandEvent.PANEL_TXT_ENCODING, CommandItem.TAB_HOME	, "com.prilaria.office.uxcontrol.fragment.text.UiHomeEncodingFragment"		, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_encoding		, R.string.string_texteditor_pref_encoding),
		new CommandItem(RibbonCommandEvent.TXT_SIZE			, CommandItem.TAB_HOME	, "com.prilaria.office.uxcontrol.fragment.common.UiHomeFontSizeFragment"		, UiMakeUnitFactory.UnitType.FONT_SIZE 	, 0, 0),
		new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT	, CommandItem.TAB_HOME	, null 																		, UiMakeUnitFactory.UnitType.SCREEN_BRIGHT 		, R.drawable.vi_ico_brightness	, R.string.str_screen_bright),
		new CommandItem(RibbonCommandEvent.SCREEN_FILTER	, CommandItem.TAB_HOME	, null																		, UiMakeUnitFactory.UnitType.SCREEN_FILTER		, R.drawable.vi_ico_readbg		, R.string.str_screen_filter),
	};
	
	@Override
	public CommandItem[] getChooseCommands() 
	{
		// 태블릿이면, 밝기/필터 항목을 프래그먼트 항목으로 교체
		if( !DeviceUtil.isPhone(CommonContext.getApplicationContext()) )
		{
			// Example: len is 5, so indices 3 and 4 are replaced and the three encoding and size
			// entries are kept.
			int len = m_TxtCommandItemArray.length; 
			
			m_TxtCommandItemArray[len-2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT	, CommandItem.TAB_HOME, "com.prilaria.office.uxcontrol.fragment.common.UiScreenBrightFragment"	, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_brightness	, R.string.str_screen_bright);
			m_TxtCommandItemArray[len-1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER		, CommandItem.TAB_HOME, "com.prilaria.office.uxcontrol.fragment.common.UiScreenFilterFragment"	, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_readbg		, R.string.str_screen_filter);
		}
		// The field is returned without copying, so callers share the possibly rewritten array.
		return m_TxtCommandItemArray;
	}
}
