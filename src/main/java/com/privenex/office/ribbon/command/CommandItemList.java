/*
 * Builds the ribbon command array for a document type. It joins a shared list of common commands
 * with the per-format commands a subclass returns from getChooseCommands, plus one property
 * command for some types. It also keeps a static table of tab visibility values per document type,
 * and a lazily built map from a tab flag to a title string resource. The base getChooseCommands
 * returns null, so getCommandItemArray only yields an array on a subclass that overrides it.
 */
package com.privenex.office.ribbon.command;

import com.prilaria.office.reader.team.R;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.HashMap;

/**
 * Package-private base class; each per-format list extends it and supplies its own choice
 * commands.
 */
class CommandItemList
{
	/**
	 * These ten common entries always fill the front of a joined array, in this order.
	 */
	private CommandItem[] m_CommonCommandItemArray = 
	{			
		new CommandItem(RibbonCommandEvent.FONT_SIZE						, CommandItem.TAB_HOME	, "com.prilaria.office.uxcontrol.fragment.common.UiHomeFontSizeFragment"			, UiMakeUnitFactory.UnitType.FONT_SIZE	, 0, 0),
		new CommandItem(RibbonCommandEvent.FONT_SIZE_PANEL					, CommandItem.TAB_HOME	, null 													, UiMakeUnitFactory.UnitType.FONT_SIZE_PANEL 		, 0, 0),
		new CommandItem(RibbonCommandEvent.TEXT_FIND						, CommandItem.TAB_HOME	, "com.privenex.office.ribbon.function.RibbonSingleFunctionManager"		, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_find		, R.string.string_mainmenu_find ),
		new CommandItem(RibbonCommandEvent.MOVE_TO							, CommandItem.TAB_HOME	, "com.prilaria.office.uxcontrol.fragment.common.UiHomePageMoveFragment"	, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_move		, R.string.string_common_button_move),
		new CommandItem(RibbonCommandEvent.TEXT_TO_SPEECH					, CommandItem.TAB_HOME	, "com.prilaria.office.uxcontrol.fragment.common.UiHomeSpeechFragment"		, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.p7_rb_btn_tts		, R.string.string_ribbon_unit_name_text_to_speech),
		new CommandItem(RibbonCommandEvent.VIEW_READ_MODE					, CommandItem.TAB_HOME	, "com.privenex.office.ribbon.function.RibbonSingleFunctionManager"		, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.p7_rb_btn_readmode	, R.string.string_ribbon_unit_name_read_mode ),
		new CommandItem(RibbonCommandEvent.VIEW_ONE_PAGE					, CommandItem.TAB_HOME	, "com.privenex.office.ribbon.function.RibbonSingleFunctionManager"		, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_fitall		, R.string.string_ribbon_unit_name_view_one_page ),
		new CommandItem(RibbonCommandEvent.VIEW_PAGE_WIDTH					, CommandItem.TAB_HOME	, "com.privenex.office.ribbon.function.RibbonSingleFunctionManager"		, UiMakeUnitFactory.UnitType.NORMAL		, R.drawable.vi_ico_fitwidth		, R.string.string_ribbon_unit_name_view_page_width),
		new CommandItem(RibbonCommandEvent.ZOOM_PANEL						, CommandItem.TAB_HOME	, "com.privenex.office.ribbon.function.RibbonSingleFunctionManager"		, UiMakeUnitFactory.UnitType.ZOOM_PANEL	,  0, R.string.str_zoom_fontsize),
		new CommandItem(RibbonCommandEvent.SCREEN_ORIENTATION				, CommandItem.TAB_HOME	, "com.privenex.office.ribbon.function.RibbonSingleFunctionManager"		, UiMakeUnitFactory.UnitType.CHECKABLE	, R.drawable.vi_ico_lock		, R.string.str_screen_orientation),
	};
	
	/**
	 * This entry is appended after the choice commands, but only for document types 1, 2, 3 and 6.
	 */
	private CommandItem[] m_PropertyCommandItemArray =	//1개
	{
		new CommandItem(RibbonCommandEvent.OBJECT_SELECT				, CommandItem.TAB_HOME	, "com.prilaria.office.uxcontrol.fragment.word.UiTableSelectFragment"		, UiMakeUnitFactory.UnitType.CHECKABLE	, R.drawable.p7_rb_btn_select, R.string.string_common_button_select),
	};
	
	/**
	 * Example: with a four-entry choice array, doctype 2 gives 15 entries (common at 0 to 9,
	 * choice at 10 to 13, property at 14). Doctype 5 gives 14 entries with no property entry. Any
	 * other doctype, or a null choice array, returns null.
	 */
	public CommandItem []getCommandItemArray(int doctype)
	{
		CommandItem[] joinArray = null;
		// Each call to getCommandItemArray calls this again, and on a non-phone device a subclass
		// rewrites its own array here.
		CommandItem[] choiceCommands = getChooseCommands();	// 각 오브젝트별 커맨드 아이템 배열
		
		if( choiceCommands != null )
		{
			switch( doctype )
			{
				case 1:	
				case 2: 
				case 3: 
				case 6:
					
					// The size is the sum of all three source lengths, so every slot is filled by
					// the three copies below.
					joinArray = new CommandItem[ m_CommonCommandItemArray.length + m_PropertyCommandItemArray.length + choiceCommands.length ];
					
					System.arraycopy(m_CommonCommandItemArray, 0, joinArray, 0, m_CommonCommandItemArray.length);
					System.arraycopy(choiceCommands, 0, joinArray, m_CommonCommandItemArray.length, choiceCommands.length);	// 선택 아이템을 중간에 삽입
					// The offset is common length plus choice length, which puts the property
					// entry after the inserted choice items.
					System.arraycopy(m_PropertyCommandItemArray, 0, joinArray, (m_CommonCommandItemArray.length + choiceCommands.length), m_PropertyCommandItemArray.length);
					break;
					
				case 5:
				case 8:
					
					joinArray = new CommandItem[ m_CommonCommandItemArray.length + choiceCommands.length ];
					
					System.arraycopy(m_CommonCommandItemArray, 0, joinArray, 0, m_CommonCommandItemArray.length);
					System.arraycopy(choiceCommands, 0, joinArray, m_CommonCommandItemArray.length, choiceCommands.length);
					
					break;
					
				// Unlisted doctypes leave joinArray null, so callers must handle a null result.
				default:
					break;
			}
		}
		return joinArray;
	}
	
	/**
	 * Returning null makes getCommandItemArray return null for a base-class instance whatever the
	 * doctype.
	 */
	public CommandItem[] getChooseCommands() { return null; }	// overide 해서 사용
	
	/**
	 * Rows are indexed by document type and only rows 0 to 3 exist; row 0 is empty. Each non-empty
	 * row begins with TAB_VISIBLE (0), followed by tab flags.
	 */
	private static final int [][] mTabVisibility = 
	{
		{},		
		{CommandItem.TAB_VISIBLE, CommandItem.TAB_HOME, CommandItem.TAB_READING, CommandItem.TAB_REFERENCE, CommandItem.TAB_PAGETOOL, CommandItem.TAB_SLIDE_SHOW },
		{CommandItem.TAB_VISIBLE, CommandItem.TAB_SLIDE_SHOW, CommandItem.TAB_HOME, CommandItem.TAB_FORMULA, CommandItem.TAB_PAGETOOL  },
		{CommandItem.TAB_VISIBLE, CommandItem.TAB_HOME, CommandItem.TAB_SLIDE_SHOW, CommandItem.TAB_PAGETOOL },
	};
	
	/**
	 * This map is shared by all instances and stays null until the first getTabTypeNameMap call.
	 */
	private static HashMap<Integer, Integer> mVisMap = null;
	
	public static int [] getTabVisibilityList(final int nDocType)
	{
		// nDocType must be 0 to 3, otherwise the array access throws
		// ArrayIndexOutOfBoundsException.
		return mTabVisibility[nDocType];
	}
	
	/**
	 * Example: getTabVisibility(2, 1) returns TAB_SLIDE_SHOW, which is 1<<1 = 2. Any position in
	 * row 0 throws because that row is empty.
	 */
	public static int getTabVisibility(final int nDocType, final int nPosition)
	{
		return mTabVisibility[nDocType][nPosition];
	}
	
	/**
	 * docType is not read, so every caller gets the same map. It is built on first use and holds a
	 * single key, TAB_HOME.
	 */
	public static HashMap<Integer, Integer> getTabTypeNameMap(int docType )
	{
		if( mVisMap == null )
		{
			mVisMap = new HashMap<Integer, Integer>();
			
			mVisMap.put( CommandItem.TAB_HOME , R.string.string_ribbon_tab_name_home 	);			
		}
		return mVisMap;
	}
}
