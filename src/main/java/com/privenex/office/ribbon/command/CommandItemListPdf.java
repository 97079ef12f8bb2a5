/*
 * Supplies the PDF-format choice commands: continuous page view, annotation list, screen
 * brightness and screen filter. When DeviceUtil does not report a phone, the last two entries are
 * swapped. The replacements name fragment classes and use the NORMAL unit type, instead of no
 * class name with the SCREEN_BRIGHT and SCREEN_FILTER unit types.
 */
package com.privenex.office.ribbon.command;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;
import com.privenex.util.DeviceUtil;

class CommandItemListPdf extends CommandItemList 
{
	/**
	 * The brightness and filter entries must stay last, because getChooseCommands replaces entries
	 * by position from the end.
	 */
	private CommandItem[] m_PdfCommandItemArray = 
	{					
		new CommandItem(RibbonCommandEvent.VIEWMODE_STRAIGHT_VIEW		, CommandItem.TAB_VISIBLE	, "com.privenex.office.ribbon.function.RibbonPdfSingleFunctionManager"		, UiMakeUnitFactory.UnitType.CHECKABLE	, R.drawable.p7_rb_btn_straightview, R.string.string_pdf_menu_continous_page),
		new CommandItem(RibbonCommandEvent.ANNOTATION_LIST				, CommandItem.TAB_HOME	, "com.prilaria.office.uxcontrol.fragment.pdf.UiPdfAnnotationListFragment"	, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.p7_rb_btn_pdfsticky	, R.string.string_pdf_meue_annotation_list),
		new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT				, CommandItem.TAB_HOME	, null 													, UiMakeUnitFactory.UnitType.SCREEN_BRIGHT 		, R.drawable.vi_ico_brightness	, R.string.str_screen_bright),
		new CommandItem(RibbonCommandEvent.SCREEN_FILTER				, CommandItem.TAB_HOME	, null 													, UiMakeUnitFactory.UnitType.SCREEN_FILTER		, R.drawable.vi_ico_readbg		, R.string.str_screen_filter),
	};
	
	@Override
	public CommandItem[] getChooseCommands() 
	{
		// 태블릿이면, 밝기/필터 항목을 프래그먼트 항목으로 교체
		if( !DeviceUtil.isPhone(CommonContext.getApplicationContext()) )
		{
			// The replacement writes into this instance's own array, so it persists across calls
			// and is simply redone on each later call.
			int len = m_PdfCommandItemArray.length; 
			
			m_PdfCommandItemArray[len-2] = new CommandItem(RibbonCommandEvent.SCREEN_BRIGHT, CommandItem.TAB_HOME, "com.prilaria.office.uxcontrol.fragment.common.UiScreenBrightFragment"	, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_brightness	, R.string.str_screen_bright);
			m_PdfCommandItemArray[len-1] = new CommandItem(RibbonCommandEvent.SCREEN_FILTER, CommandItem.TAB_HOME, "com.prilaria.office.uxcontrol.fragment.common.UiScreenFilterFragment"		, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_readbg		, R.string.str_screen_filter);
		}
		// The field itself is returned rather than a copy, so the caller sees the same array this
		// instance holds.
		return m_PdfCommandItemArray;
	}
}
