/*
 * Lookup table from integer UI event ids to ribbon tab-group key strings, together with string
 * constants naming the available group keys. put, get and contain are thin wrappers over one
 * HashMap, so the usual order is to fill the map with put and then query it with contain or get.
 */
package com.privenex.office.ribbon;

import java.util.HashMap;

/**
 * HashMap<Integer, String> m_oRibbonTabConvertMap;
 * m_oRibbonTabConvertMap 에 있는 UiEvent 값에 따른
 * 아래에 있는 문자열(Action)을 보여주게 된다.
 */
class UxRibbonTabGroupKeyMapConverter {

	/**
	 * Group-set keys that put can pair with a UI event id; the map stores plain strings, so get
	 * returns whatever string was stored, which need not be one of these constants.
	 */
	public static final String RIBBON_GROUP_SET_KEY_DEFAULT = "default";
	public static final String RIBBON_GROUP_SET_KEY_AUDIO = "audio";
	public static final String RIBBON_GROUP_SET_KEY_VIDEO = "video";
	public static final String RIBBON_GROUP_SET_KEY_TABLE = "table";
	public static final String RIBBON_GROUP_SET_KEY_IMAGE = "image";
	public static final String RIBBON_GROUP_SET_KEY_LINE = "line";
	public static final String RIBBON_GROUP_SET_KEY_TEXTFRAME = "textframe";
	public static final String RIBBON_GROUP_SET_KEY_CHART = "chart";

	public static final String RIBBON_GROUP_SET_KEY_MULTI = "multi";
	public static final String RIBBON_GROUP_SET_KEY_GROUP = "group";
	public static final String RIBBON_GROUP_SET_KEY_FOOTER = "footer";
	public static final String RIBBON_GROUP_SET_KEY_HEADER = "header";
	public static final String RIBBON_GROUP_SET_KEY_SPARKLINE = "tab_sparkline";
	public static final String RIBBON_GROUP_SET_KEY_D_SPARKLINE = "double_tab_sparkline";
	public static final String RIBBON_GROUP_SET_KEY_OUTLINE = "tab_outline";
	public static final String RIBBON_GROUP_SET_KEY_READING = "tab_reading";
	public static final String RIBBON_GROUP_SET_KEY_BLACK_WHITE = "black_white";
	public static final String RIBBON_GROUP_SET_KEY_SLIDE_MASTER = "slide_master";
	public static final String RIBBON_GROUP_SET_KEY_PRINTED_MASTER = "printed_master";
	public static final String RIBBON_GROUP_SET_KEY_TEXTFRAME_GROUP = "textframe_group";
	public static final String RIBBON_GROUP_SET_KEY_TABLE_GROUP = "table_group";
	public static final String RIBBON_GROUP_SET_KEY_CHART_GROUP = "chart_group";
	public static final String RIBBON_GROUP_SET_KEY_SHAPE_GROUP = "shape_group";
	public static final String RIBBON_GROUP_SET_KEY_LINE_GROUP = "line_group";
	public static final String RIBBON_GROUP_SET_KEY_GROUP_GROUP = "group_group";
	public static final String RIBBON_GROUP_SET_KEY_GRAY = "gray";
	

	// UI Event ID 에 따른 자신의 탭아이디를 변경해 주기 위해 필요한 값.
	HashMap<Integer, String> m_oRibbonTabConvertMap;

	public UxRibbonTabGroupKeyMapConverter() {
		
		m_oRibbonTabConvertMap = new HashMap<Integer, String>();
	}
	
	
	public void put(Integer uievent_key, String ribbon_group_key)
	{
		// Putting an id that is already present replaces its earlier key, and HashMap accepts a
		// null id and null values.
		m_oRibbonTabConvertMap.put(uievent_key, ribbon_group_key);
	}
	
	public String get(Integer uievent_key)
	{
		// Returns null for an unknown id and also for an id stored with a null value; contain
		// tells the two cases apart.
		return m_oRibbonTabConvertMap.get(uievent_key);
	}
	
	public boolean	contain(Integer uievent_key)
	{
		// True for any id that has been put, even one mapped to null.
		return m_oRibbonTabConvertMap.containsKey(uievent_key);
	}
}
