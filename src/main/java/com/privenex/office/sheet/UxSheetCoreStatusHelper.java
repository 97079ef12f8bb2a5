/*
 * Holds sheet state read from the core interface (cell selection, format, sheet details, caret,
 * edit status) plus a bit-flag edit mode, and answers state queries from it. update() fetches each
 * cached structure only while it is still null, whereas the updateXxxInfo methods always re-read;
 * the viewer callback's OnDrawBitmap calls those per event. updateCellInfo compares the old and
 * new selected range so that the memo is hidden and the ribbon refreshed only when the selection
 * actually changes. The memo and hyperlink checks query the core on each call rather than using
 * the cache.
 */
package com.privenex.office.sheet;

import com.privenex.common.CoLog;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxEditorCoreStatusHelper;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;

public class UxSheetCoreStatusHelper extends UxEditorCoreStatusHelper implements E.EV_BORDER_STYLE, E.EV_SHEET_CELL_TYPE, E.EV_SHEET_EDITOR_STATUS, E.EV_SHEET_FORMAT
{
	private static final String	LOG_CAT_TAG		= "UxSheetCoreStatusHelper";

	private UxSheetEditorActivity m_oSheetActivity = null;
	/**
	 * Null until first read; update() fills these once, and updateCellInfo, updateFormatInfo and
	 * updateSheetInfo replace them.
	 */
	EV.SHEET_CELL_INFO			m_sCellInfo = null;
	EV.SHEET_FORMAT_INFO		m_sFormatInfo = null;
	EV.SHEET_INFO				m_sSheetInfo = null;
	
	long m_nEditStatus = 0;
	/**
	 * Bit flags: any nonzero value counts as edit mode; bit 4 is tested by isEditTextMode and
	 * isEditFormulaBarMode, 0x10 by isSelectionFunctionMode, 0x40 by IsEditInTextboxMode.
	 */
	protected int m_nEditMode = 0;

	
	public UxSheetCoreStatusHelper(UxSheetEditorActivity a_oActivity, IClipboardHelper a_oClipBoardHelper, EvObjectProc a_oObjectHandler)
	{
		super(a_oActivity, a_oClipBoardHelper, a_oObjectHandler);
		m_oSheetActivity = a_oActivity;
	}	
	
	@Override
	public void update()
	{
		// Only null fields are fetched, so repeated update() calls never refresh cell, format or
		// sheet info; caret info and edit status are re-read every time.
		if(m_sCellInfo == null)
			m_sCellInfo = mCoreInterface.getSheetCellInfo();
		if(m_sFormatInfo == null)
			m_sFormatInfo = mCoreInterface.getSheetFormatInfo();
		if(m_sSheetInfo == null)
			m_sSheetInfo = mCoreInterface.getSheetDetailInfo();
		
		m_oCaretInfo = mCoreInterface.getCaretInfo();
		m_nEditStatus = mCoreInterface.getSheetEditStauts();

		m_oSheetActivity.CheckFunctionBar();
	}

	
	public boolean isCurrentSheetProtected()
	{
		// Re-reads the sheet details on every call instead of using the cache, and overwrites
		// m_sSheetInfo as a side effect.
		m_sSheetInfo = mCoreInterface.getSheetDetailInfo();
		return (m_sSheetInfo.bProtectSheet == 1)? true : false;
	}
	

	public boolean isEditMode()
	{
		return (m_nEditMode == 0)? false : true;
	}
	
	
	public boolean isEditTextMode()
	{
		return ((m_nEditMode & 4) != 0)? true : false;
	}
	
	
	public boolean isEditFormulaBarMode()
	{
		return ((m_nEditMode & 4) != 0)? true : false;
	}
	
	
	public boolean isSelectionFunctionMode()
	{
		return ((m_nEditMode & 0x10) != 0)? true : false;
	}
	
	
	public boolean isSheetTextBox()
	{
		return mCoreInterface.isSheetTextBox();
	}
	
	public void setEditMode(int a_nEditMode)
	{
		CoLog.d(LOG_CAT_TAG, "setEditMode: a_nEditMode = " + a_nEditMode);
		
		m_nEditMode = a_nEditMode;
		// Each call posts message -518 to the activity handler, even when the value is unchanged,
		// e.g. setEditMode(1) twice posts twice.
		m_oSheetActivity.getHandler().sendEmptyMessage(-518);
	}
	
	
	public int getEditMode()
	{
		return m_nEditMode;
	}
	
	
	public void updateEditInfo()
	{
		m_nEditStatus = mCoreInterface.getSheetEditStauts();
	}
	
	
	public void updateCellInfo()
	{
		if(m_sCellInfo == null)
			m_sCellInfo = mCoreInterface.getSheetCellInfo();	// 한번도 안들어왔을 경우
		else
		{
			// The previous corners are saved before the cached object is replaced; e.g. old rows
			// 2..5 and new rows 2..6 differ, so the memo is hidden and the ribbon refreshed, while
			// an identical range does nothing more. The first read takes the null branch and
			// triggers neither.
			int nOldRowStart = m_sCellInfo.tSelectedRange.nRow1;
			int nOldRowEnd = m_sCellInfo.tSelectedRange.nRow2;
			int nOldColStart = m_sCellInfo.tSelectedRange.nCol1;
			int nOldColEnd = m_sCellInfo.tSelectedRange.nCol2;
			
			m_sCellInfo = mCoreInterface.getSheetCellInfo();
			if(nOldRowStart != m_sCellInfo.tSelectedRange.nRow1 || nOldRowEnd != m_sCellInfo.tSelectedRange.nRow2
					|| nOldColStart != m_sCellInfo.tSelectedRange.nCol1 || nOldColEnd != m_sCellInfo.tSelectedRange.nCol2)
			{
				m_oSheetActivity.hideMemo();
				m_oSheetActivity.getRibbonProvider().updateRibbonUnitState();
			}
		}
	}
	
	
	public void updateFormatInfo()
	{
		m_sFormatInfo = mCoreInterface.getSheetFormatInfo();
	}
	
	
	public void updateSheetInfo()
	{
		m_sSheetInfo = mCoreInterface.getSheetDetailInfo();
	}
	
	
	@Override
	public boolean canPaste()
	{
		boolean bRet = true;

		// A protected sheet blocks paste whatever the base class would allow; the sheet details
		// are fetched fresh for this check.
		if(isCurrentSheetProtected() == true)
			bRet = false;
		else
			bRet = super.canPaste();
		
		return bRet;
	}
	
	
	@Override
	public boolean canBullets()
	{
		return true;
	}
	
	
	@Override
	public boolean canFormatCopy()
	{
		return true;
	}
	
	
	@Override
	public boolean canFormatPaste()
	{
		return m_oSheetActivity.getbCanPasteFormatCell();
	}
	
	
	@Override
	public boolean canPasteCell()
	{
		return m_oSheetActivity.getbCanPasteCell();
	}
	
	
	public boolean IsEditInTextboxMode()
	{
		return ((m_nEditMode & 0x40) != 0)? true : false;
	}
	
	public boolean hasMemoInCell()
	{
		boolean bRet = false;
		int nObjType = m_oObjectHandler.getObjectType();
		
		// Only object types 1 and 2 are checked for a comment; any other type returns false
		// without querying the core.
		if(nObjType == 1 || nObjType == 2)
		{
			String szCellMemo = mCoreInterface.getCommentText();
			if(szCellMemo != null && szCellMemo.length() > 0)
				bRet = true;
		}
		
		return bRet;
	}
	
	
	public boolean hasHyperlinkInCell()
	{
		boolean bRet = false;
		
		EV.HYPER_LINK_EDITOR sHyperLinkInfo = mCoreInterface.getSheetHyperLinkInfo();
		// Any nonzero link type counts as a hyperlink, while isBookmarkHyperlink accepts only type
		// 0x20, so a bookmark link satisfies both.
		if(sHyperLinkInfo != null && sHyperLinkInfo.nLinkType != 0)
			bRet = true;
		
		return bRet;
	}
	
	
	public boolean isBookmarkHyperlink()
	{
		boolean bRet = false;
		
		EV.HYPER_LINK_EDITOR sHyperLinkInfo = mCoreInterface.getSheetHyperLinkInfo();
		if(sHyperLinkInfo != null && sHyperLinkInfo.nLinkType == 0x20)
			bRet = true;
		
		return bRet;
	}
	
	
	public boolean hasMemoAtPosition(int x, int y)
	{
		boolean bRet = false;
		
		// Queries the core at the given x, y instead of using the cached cell info; a null or
		// empty comment returns false.
		String szCellMemo = mCoreInterface.getCommentTextAtPos(x, y);
		if(szCellMemo != null && szCellMemo.length() > 0)
			bRet = true;
		
		return bRet;
	}
	
	
	public boolean hasHyperlinkAtPosition(int x, int y)
	{
		boolean bRet = false;
		
		EV.HYPER_LINK_EDITOR sHyperLinkInfo = mCoreInterface.getSheetHyperLinkInfoAtPos(x, y);
		if(sHyperLinkInfo != null && sHyperLinkInfo.nLinkType != 0)
			bRet = true;
		
		return bRet;
	}
	
	
	public boolean isBookmarkHyperlinkAtPosition(int x, int y)
	{
		boolean bRet = false;
		
		EV.HYPER_LINK_EDITOR sHyperLinkInfo = mCoreInterface.getSheetHyperLinkInfoAtPos(x, y);
		if(sHyperLinkInfo != null && sHyperLinkInfo.nLinkType == 0x20)
			bRet = true;
		
		return bRet;
	}
}
