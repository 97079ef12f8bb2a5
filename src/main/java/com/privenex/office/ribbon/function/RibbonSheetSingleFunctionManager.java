/*
 * Handles spreadsheet ribbon commands. It runs freeze panes, reports checked states for freeze,
 * sheet protection and filtering, and applies enable rules for protect/unprotect and clearing
 * filters. Every other event goes to the superclass. The constructor casts the context to
 * UxSheetEditorActivity. The private helpers test the core's cell type values for a merged, empty
 * or single selection.
 */
package com.privenex.office.ribbon.function;

import android.content.Context;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.EV;
import com.privenex.office.sheet.UxSheetEditorActivity;

public class RibbonSheetSingleFunctionManager extends RibbonSingleFunctionManager {
	
	public interface SHEET_HALIGN_TYPE {
		public static final int HALIGN_GENERAL	= 0; // 자동 맞춤
		public static final int HALIGN_LEFT	= 1; // 왼쪽 맞춤
		public static final int HALIGN_CENTER	= 2; // 가운데 맞춤
		public static final int HALIGN_RIGHT	= 3; // 오른쪽 맞춤
		public static final int HALIGN_FILL	= 4; // 채우기
		public static final int HALIGN_JUSTIFY	= 5; // 양쪽 맞춤
		public static final int HALIGN_CENTER_CONTINUOUS	= 6; // 연속 맞춤
		public static final int HALIGN_DISTRIBUTE	= 7; // 균등 분할
	}
	public interface SHEET_VALIGN_TYPE {
		public static final int VALIGN_TOP	= 0; // 위쪽 맞춤
		public static final int VALIGN_MIDDLE	= 1; // 가운데 맞춤
		public static final int VALIGN_BOTTOM	= 2; // 아래쪽 맞춤
		public static final int VALIGN_JUSTIFY	= 3; // 양쪽 맞춤
		public static final int VALIGN_DISTRIBUTE	= 4; // 균등 분할
	}

	private UxSheetEditorActivity mActivity;

	public RibbonSheetSingleFunctionManager(Context context) {
		super(context);
		mActivity = (UxSheetEditorActivity)context;
	}
	
	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent commandEvent, Object... object) {
		switch(commandEvent) {
		case VIEW_SHEET_FREEZE_PANES : 
			// The resulting checked state is read later from isFreezeSheet, not taken from this
			// call.
			mCoreInterface.setFixFrame();
			return true;
		default :
			return super.execute(category, commandEvent, object);
		}
	}
	
	@Override
	public boolean isChecked(RibbonCommandEvent commandEvent) {
		switch (commandEvent) {
		case VIEW_SHEET_FREEZE_PANES :
			return mCoreInterface.isFreezeSheet();
		case PROTECT_AND_UNPROTECT_SHEET:
			return mCoreInterface.isCurrentSheetProtected();
			
		case CELL_FILTER:			
			return mCoreInterface.getIsSheetFilterEnable();
			
		default :
			return super.isChecked(commandEvent);
		}
	}

	@Override
	public boolean isEnable(RibbonCommandEvent commandEvent) {
        switch (commandEvent) {
		case PROTECT_AND_UNPROTECT_SHEET:
			// Disabled while the document contains a pivot table or a cell is being edited.
			return !((UxSheetEditorActivity)mContext).IsPivotTableInDoc() && !mActivity.isEditingCell();
			
		// Enabled only when the core reports a filter change made by command and, falling through,
		// the ribbon provider also allows it.
		case CELL_FILTER_CLEAR:
			boolean result = mCoreInterface.isSheetFilterStateChangedByCommand();
			if (!result)
				return false;
			// otherwise use the ribbon provider state below

		default:
			// Contexts that are not a UxDocViewerBase report every such command as enabled.
			return mContext instanceof UxDocViewerBase ? ((UxDocViewerBase)mContext).getRibbonProvider().getRibbonCommandActValue(commandEvent) : true;
        }
    }
	
	private boolean isMergedCells(EV.SHEET_FORMAT_INFO a_SelectedFormatInfo) {
		// Merged means bit 32 is set. A value equal to the literal 0xffffffff has that bit too but
		// is excluded; e.g. 0x21 counts as merged.
		if( (a_SelectedFormatInfo.dwCellType & (32) ) != 0 && a_SelectedFormatInfo.dwCellType != 0xffffffff) {
			return true;
		}
		return false;
	}
	
	private boolean isEmptyCell(EV.SHEET_FORMAT_INFO a_SelectedFormatInfo) {
		// A cell type of zero is treated as an empty cell.
		if(a_SelectedFormatInfo.dwCellType == 0)
			return true;
		return false;
	}
	
	private boolean isSingleCell() {
		// Single only when the core's current cell type is exactly 256; any other value, including
		// combined bits, returns false.
		if(mCoreInterface.getCellType() == 256)
			return true;
		
		return false;
	}

}
