package com.privenex.office.evengine;

/**
 * The engine's constants. Each nested interface is one enumeration of the engine; classes
 * implement the ones they need and use the names bare. The Java side passes and compares plain
 * numbers, so none of the enumerations needs a member here.
 */
public interface E {
	/**
	 * Every nested interface here is empty, so implementing one brings in no names and no values.
	 * It only marks the class with that enumeration.
	 */
	interface EV_BORDER_STYLE { }
	interface EV_CHART_BAR_TYPE { }
	interface EV_CHAR_INPUT { }
	interface EV_DOCEXTENSION_TYPE { }
	interface EV_EDITOR_TYPE { }
	interface EV_EDIT_CURSOR_MODE { }
	interface EV_EDIT_OBJECT_TYPE { }
	interface EV_ERROR_CODE { }
	interface EV_GUI_EVENT { }
	interface EV_HID_ACTION { }
	interface EV_KEY_TYPE { }
	interface EV_PEN_MODE { }
	interface EV_SCROLL_COMMAND_TYPE { }
	interface EV_SCROLL_FACTOR_TYPE { }
	interface EV_SHAPE_3DFORMAT_BEVELTYPE_PRESET { }
	interface EV_SHAPE_3DROTATION_PRESET { }
	interface EV_SHAPE_FORMAT_SELECTOR { }
	interface EV_SHAPE_LINE_ARROW_TYPE { }
	interface EV_SHAPE_SHADOW_PRESET { }
	/**
	 * Keep the spelling as it stands. Implementing classes name it exactly, so a rename has to
	 * reach each of them.
	 */
	interface EV_SHEERT_CHART_DIMENSIONS { }
	interface EV_SHEET_AREA_SUB_CHART_TYPE { }
	interface EV_SHEET_BAR_SUB_CHART_TYPE { }
	interface EV_SHEET_BUBBLE_SUB_CHART_TYPE { }
	interface EV_SHEET_CELL_TYPE { }
	interface EV_SHEET_CHART_SERIES { }
	interface EV_SHEET_CHART_TYPE { }
	interface EV_SHEET_COLUMN_SUB_CHART_TYPE { }
	interface EV_SHEET_CONDITIONALFORMAT_TYPE { }
	interface EV_SHEET_DOUGHNUT_SUB_CHART_TYPE { }
	interface EV_SHEET_EDITOR_STATUS { }
	interface EV_SHEET_FORMAT { }
	interface EV_SHEET_FUNCTION { }
	interface EV_SHEET_LINE_SUB_CHART_TYPE { }
	interface EV_SHEET_PIE_SUB_CHART_TYPE { }
	interface EV_SHEET_RADAR_SUB_CHART_TYPE { }
	interface EV_SHEET_SCATTER_SUB_CHART_TYPE { }
	interface EV_SHEET_SURFACE_SUB_CHART_TYPE { }
	interface EV_SLIDESHOW_ANIMATION_TYPE { }
	interface EV_SLIDESHOW_PLAY_TYPE { }
	interface EV_STATUS { }
	interface EV_UNREDO_ACTION { }
	interface EV_VIEW_MODE { }
	interface EV_VKEYS { }
	interface EV_ZOOM_TYPE { }
}
