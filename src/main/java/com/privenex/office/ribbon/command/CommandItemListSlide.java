/*
 * Supplies the presentation choice commands in three groups. Three slide-show start and hide
 * entries are marked with TAB_SLIDE_SHOW. Single-slide view, fit-to-window and slide-note entries
 * are marked with TAB_HOME. Screen brightness and filter entries come last. When DeviceUtil does
 * not report a phone, the two screen entries are replaced with items naming fragment classes and
 * using the NORMAL unit type. The array is then returned for getCommandItemArray to place between
 * the common and property commands.
 */
package com.privenex.office.ribbon.command;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.util.DeviceUtil;

class CommandItemListSlide extends CommandItemList 
{
	/**
	 * Only the first three entries carry TAB_SLIDE_SHOW instead of TAB_HOME. The brightness and
	 * filter entries must remain the final two, since they are replaced by position.
	 */
	private CommandItem[] m_SlideCommandItemArray = 
	{					
		new CommandItem(RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING			, CommandItem.TAB_SLIDE_SHOW, "com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager"	, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.p7_rb_btn_slideshowfirst	, R.string.dm_slide_show_start_first_page),
		new CommandItem(RibbonCommandEvent.SLIDE_SHOW_START_FROM_THIS_SLIDE			, CommandItem.TAB_SLIDE_SHOW, "com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager"	, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.p7_rb_btn_slideshownow		, R.string.dm_slide_show_start_current_page),
		new CommandItem(RibbonCommandEvent.SLIDE_SHOW_CURRENT_PAGE_HIDE				, CommandItem.TAB_SLIDE_SHOW, "com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager"	, UiMakeUnitFactory.UnitType.CHECKABLE	, R.drawable.p7_rb_btn_slidehide		, R.string.string_ribbon_unit_name_slide_show_current_page_hide),
		new CommandItem(RibbonCommandEvent.VIEW_SINGLE_SLIDE						, CommandItem.TAB_HOME	, "com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager"	, UiMakeUnitFactory.UnitType.CHECKABLE	, R.drawable.vi_ico_separate			, R.string.string_slide_menu_single_slide_view),
		new CommandItem(RibbonCommandEvent.VIEW_FIT_WINDOW							, CommandItem.TAB_HOME	, "com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager"	, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_fitslide			, R.string.string_ribbon_unit_name_fit_to_window),
		new CommandItem(RibbonCommandEvent.VIEW_SLIDE_NOTE							, CommandItem.TAB_HOME	, "com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager"	, UiMakeUnitFactory.UnitType.CHECKABLE	, R.drawable.p7_rb_btn_slidenote		, R.string.string_slideeditor_mainmenu_view_slide_note),
		new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT							, CommandItem.TAB_HOME	, null 													, UiMakeUnitFactory.UnitType.SCREEN_BRIGHT 		, R.drawable.vi_ico_brightness			, R.string.str_screen_bright),
		new CommandItem(RibbonCommandEvent.SCREEN_FILTER							, CommandItem.TAB_HOME	, null 													, UiMakeUnitFactory.UnitType.SCREEN_FILTER		, R.drawable.vi_ico_readbg				, R.string.str_screen_filter),
	};
	
	@Override
	public CommandItem[] getChooseCommands() 
	{
		// 태블릿이면, 밝기/필터 항목을 프래그먼트 항목으로 교체
		if( !DeviceUtil.isPhone(CommonContext.getApplicationContext()) )
		{
			// Example: len is 8, so indices 6 and 7 are replaced; the six slide and view entries
			// before them are kept.
			int len = m_SlideCommandItemArray.length; 
			
			// The replacement keeps the same event, visibility, image and title, changing only the
			// class name and the unit type.
			m_SlideCommandItemArray[len-2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT, CommandItem.TAB_HOME, "com.prilaria.office.uxcontrol.fragment.common.UiScreenBrightFragment"		, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_brightness	, R.string.str_screen_bright);
			m_SlideCommandItemArray[len-1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER, CommandItem.TAB_HOME, "com.prilaria.office.uxcontrol.fragment.common.UiScreenFilterFragment"		, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_readbg		, R.string.str_screen_filter);
		}
		// This is the instance's own array, so the tablet variant stays in place for later calls.
		return m_SlideCommandItemArray;
	}
}
