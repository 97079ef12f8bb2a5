/*
 * Passes draw callbacks from the sheet core to the sheet editor and its toolbar status helper,
 * then on to the base viewer callback. OnDrawBitmap first makes sure a UxSheetCoreStatusHelper is
 * at hand. Depending on the call id, it then re-reads edit, cell, format or sheet state, resets
 * the edit mode, checks formula errors or posts handler messages. After the superclass has drawn,
 * one id schedules a delayed move of the inline editors. The constructor needs the viewer to be a
 * UxSheetEditorActivity, or the cast throws.
 */
package com.privenex.office.sheet;

import com.privenex.common.CoLog;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.ICoDocViewerCB;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.E;

public class ICoSheetViewerCB extends ICoDocViewerCB implements E.EV_EDITOR_TYPE, E.EV_GUI_EVENT, E.EV_SHEET_EDITOR_STATUS
{
	private static final String	LOG_CAT_TAG		= "ICoSheetViewerCB";

	/**
	 * Same object as the base viewer, held under its sheet type; the constructor's cast throws
	 * ClassCastException for any other viewer type.
	 */
	private UxSheetEditorActivity m_oEditor = null;
	/**
	 * May be null after construction if the activity has no helper yet, so OnDrawBitmap repeats
	 * the lookup on each call until one is found.
	 */
	UxSheetCoreStatusHelper		m_oToolBarUpdater = null;

	public ICoSheetViewerCB(UxSurfaceView a_oView, EvViewerObjectProc a_oObj, UxDocViewerBase a_oViewer)
	{
		super(a_oView, a_oObj, a_oViewer);
		m_oEditor = (UxSheetEditorActivity)a_oViewer;
		m_oToolBarUpdater = (UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater();
	}
	
	@Override
	public void OnDrawBitmap(int a_nCallId, int a_bShowAutomap, int a_nUpdateActionType, int RectFlag, int[] RectArray)
	{
		CoLog.d(LOG_CAT_TAG, "OnDrawBitmap: a_nCallId = " + a_nCallId + ", a_bShowAutomap = " + a_bShowAutomap);
		if(m_oToolBarUpdater == null)
			m_oToolBarUpdater = (UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater();
		// Without a helper none of the id-specific updates can run, so the call goes straight to
		// the base drawing and returns.
		if(m_oToolBarUpdater == null)
		{
			super.OnDrawBitmap(a_nCallId, a_bShowAutomap, a_nUpdateActionType, RectFlag, RectArray);
			return;
		}
		// a_nCallId is the core GUI event id
		switch(a_nCallId)
		{
		case 2:
		case 5:
		case 6:
		case 7:
		case 8:
		case 9:
		case 10:
		case 11:
		case 45:
		case 256:
		case 261:
		case 263:
		case 264:
		case 773:
			// Edit mode is forced to 1 only when no cell is being edited and bit 0x10 (checked by
			// isSelectionFunctionMode) is clear, so a cell edit in progress keeps its mode flags.
			if(!m_oEditor.isEditingCell() && !m_oToolBarUpdater.isSelectionFunctionMode())
				m_oToolBarUpdater.setEditMode(1);
			m_oToolBarUpdater.updateEditInfo();
			
			m_oEditor.checkFormulaErrInfo();
			break;
			
		case 12:
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
		case 44:
		case 61:
			m_oEditor.checkFormulaErrInfo();
			break;
			
		// Unlike the first group, these ids reset the edit mode to 1 unconditionally, after edit,
		// cell and format state have been re-read.
		case 33:
		case 262:
			m_oToolBarUpdater.updateEditInfo();
			m_oToolBarUpdater.updateCellInfo();
			m_oToolBarUpdater.updateFormatInfo();

			m_oToolBarUpdater.setEditMode(1);
			
			m_oEditor.checkFormulaErrInfo();
			break;
			
		case 265:
		case 266:
		case 267:
		case 268:
		case 269:
		case 270:
		case 271:
		case 285:
			m_oToolBarUpdater.updateEditInfo();
			break;

		case 272:
		case 273:
		case 274:
		case 276:
		case 277:
		case 278:
		case 279:
		case 280:
		case 281:
		case 282:
		case 283:
		case 286:
		case 287:
		case 288:
		case 289:
		case 768:
		case 769:
		case 772:
		case 777:
		case 778:
		case 779:
		case 780:
		case 781:
		case 785:
		case 787:
		
			m_oToolBarUpdater.updateEditInfo();
			m_oToolBarUpdater.updateCellInfo();
			m_oToolBarUpdater.updateFormatInfo();
			
			m_oEditor.checkFormulaErrInfo();
			break;
			
		case 275:
		case 299:
		case 512:
		case 770:
		case 784:
		case 786:
		case 790:
		case 791:
			m_oToolBarUpdater.updateEditInfo();

			m_oEditor.checkFormulaErrInfo();
			break;
			
		case 284:
			m_oToolBarUpdater.updateEditInfo();
			m_oToolBarUpdater.updateCellInfo();
			m_oToolBarUpdater.updateFormatInfo();

			m_oEditor.checkFormulaErrInfo();
			break;
			
		case 771:
			CoLog.d(LOG_CAT_TAG, "OnDrawBitmap: eEV_GUI_SHEET_FUNCTION_EVENT");
			// Message -514 goes to the viewer handler only while the formula edit text exists and
			// selection-function mode is set; otherwise this id does nothing beyond logging.
			if(m_oEditor.getFormulaEditText() != null && m_oToolBarUpdater.isSelectionFunctionMode())
				m_oViewer.m_oHandler.sendEmptyMessage(-514);
			break;

		case 774:
		case 775:
		case 776:
			m_oToolBarUpdater.updateEditInfo();
			m_oToolBarUpdater.updateSheetInfo();
			
			// Only for 776: after the sheet info is refreshed, onChangeImm(false) runs when the
			// sheet is unprotected and the formula edit box has focus.
			if(a_nCallId == 776
					&& !m_oToolBarUpdater.isCurrentSheetProtected()
					&& m_oEditor.getFormulaEditText() != null && m_oEditor.getFormulaEditText().isFocused())
				m_oEditor.onChangeImm(false);
			break;

		case 782:
		case 783:
			m_oToolBarUpdater.updateEditInfo();
			m_oToolBarUpdater.updateCellInfo();
			
			m_oEditor.checkFormulaErrInfo();
			break;

		case 788:
			CoLog.d(LOG_CAT_TAG, "OnDrawBitmap: eEV_GUI_SHEET_FOCUS_EVENT");
			break;
			
		case 789:
			m_oToolBarUpdater.updateEditInfo();
			m_oToolBarUpdater.updateCellInfo();
			m_oToolBarUpdater.updateFormatInfo();
			
			m_oEditor.checkFormulaErrInfo();
			break;
		}
		
		// Every call, handled id or not, reaches the base drawing here, so the second switch
		// always acts after the redraw.
		super.OnDrawBitmap(a_nCallId, a_bShowAutomap, a_nUpdateActionType, RectFlag, RectArray);
		switch(a_nCallId)
		{
		case 44:
			CoLog.d(LOG_CAT_TAG, "OnDrawBitmap: eEV_GUI_CHANGESCREEN_EVENT");
			// After a 300 ms delay, the inline cell editor is moved, and outside viewer mode the
			// textbox editor too.
			m_oEditor.m_oHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					m_oEditor.moveCellInlineEdit();
					if(!m_oEditor.isViewerMode())
						m_oEditor.moveTextboxEditText();
				}
			}, 300);
			break;
		}
	}
}
