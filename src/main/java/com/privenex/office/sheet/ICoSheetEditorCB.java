/*
 * Receives sheet-editor callbacks declared by EvListener.SheetEditorListener and turns them into
 * work on the sheet editor activity: edit-mode changes on the toolbar status helper, handler
 * messages, toasts, inline cell editor layout, and delegated activity calls. The formula field,
 * the inline cell field and the status helper are fetched from the activity lazily and re-fetched
 * while null, because each callback may arrive before the activity has them. Several callbacks act
 * only when the activity reports document type 2, and many others only log or do nothing. Copy/cut
 * results go either to the activity's failure path or to the clipboard helper singleton.
 */
package com.privenex.office.sheet;

import android.content.Context;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.ICoDocEditorCB;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;

import java.util.Arrays;
import java.util.Date;

public class ICoSheetEditorCB extends ICoDocEditorCB implements UDM.USER_DEFINE_MESSAGE, E.EV_EDITOR_TYPE, E.EV_SHEET_EDITOR_STATUS, E.EV_SHEET_FORMAT, E.EV_VIEW_MODE, EvListener.SheetEditorListener
{
	private static final String LOG_CAT_TAG = "ICoSheetEditorCB";
	
	/**
	 * Set from the constructor's context, so constructing this with any context that is not a
	 * UxSheetEditorActivity throws ClassCastException.
	 */
	private UxSheetEditorActivity mSheetActivity = null;
	
	private EditText        m_etFormula;
	private EditText        m_etCell;

	/**
	 * Holds the string resource id of the last error sent to the activity handler; stays -1 until
	 * the first formula or circular-reference error.
	 */
	private int				m_nErrMsgId = -1;
	/**
	 * May still be null after construction; most callbacks below retry getToolBarUpdater() before
	 * using it and quietly skip their work if it is still null.
	 */
	private UxSheetCoreStatusHelper m_oUpdater = null;
	
	public ICoSheetEditorCB(Context a_context, EvObjectProc a_oObj, IClipboardHelper a_ClipBoardHelper)
	{
		super(a_context, a_oObj, a_ClipBoardHelper);

		mSheetActivity = (UxSheetEditorActivity)a_context;
		m_oUpdater = (UxSheetCoreStatusHelper) mSheetActivity.getToolBarUpdater();
	}
	
	/**
	 * Fetches each widget only while its field is null, so repeated calls are cheap; either field
	 * can stay null if the activity has not created that widget yet.
	 */
	private void initEditText() 
	{
	    if ( m_etFormula == null ) {
        	m_etFormula = mSheetActivity.getFormulaEditText();
        }
        if ( m_etCell == null ) {
        	m_etCell = mSheetActivity.getCellInlineEditText();
        }
	}

	@Override
	public void OnSheetFunction(int SHEET_EDITOR_STATUS,
			int EEV_SHEET_FUNCTION_ERROR, int EEV_SHEET_FUNCTION_ERROR_CODE) {
		CoLog.d(LOG_CAT_TAG, "OnSheetFunction");
		initEditText();
		
		// Status 16 is passed straight on as the edit mode; every other status picks mode 4 while
		// the formula field has focus and mode 1 otherwise.
		if(SHEET_EDITOR_STATUS == 16) {
			setEditMode( 16 );

			// Both values must be positive; the inline cell edit is cancelled first, then the
			// invalid-formula string id goes to the activity handler as the message what.
			if(EEV_SHEET_FUNCTION_ERROR > 0 && EEV_SHEET_FUNCTION_ERROR_CODE > 0) {
				mSheetActivity.cancelCellInputEdit();
				
				m_nErrMsgId = R.string.string_errmsg_invalid_formula;
				sendMessageToActivity(m_nErrMsgId);
			}
			
		}
		else {
			if (m_etFormula.isFocused() == false) {
				setEditMode( 1 );
			} else {
				setEditMode( 4 );
			}
		}	
	}

	@Override
	public void OnSheetEdit(int EEV_SHEET_EDIT,
			int EEV_SHEET_EDITOR_RESULT) {
		CoLog.d(LOG_CAT_TAG, "OnSheetEdit");
	}

	@Override
	public void OnSheetProtection(int EEV_SHEET_EDITOR_RESULT) {
		CoLog.d(LOG_CAT_TAG, "OnSheetProtection");

		// Only result 1 notifies the activity that protection changed, but message -517 is sent
		// for every result, with the result in arg1.
		if( EEV_SHEET_EDITOR_RESULT == 1 )
		{
			mSheetActivity.notifySheetProtectedChanged();
		}
		
		Message message = mSheetActivity.m_oHandler.obtainMessage( -517 );
		message.arg1 = EEV_SHEET_EDITOR_RESULT;
		mSheetActivity.m_oHandler.sendMessage(message);
	}
	
	@Override
	public void OnSheetSort(int EEV_SHEET_EDITOR_RESULT) {
		CoLog.d(LOG_CAT_TAG, "OnSheetSort");
		// Sort results reach the activity only for document type 2; other types drop them.
		if( mSheetActivity.getDocType() == 2 ) {
			mSheetActivity.OnSheetSort(EEV_SHEET_EDITOR_RESULT);
		}
	}

	@Override
	public void OnSheetFocus() {
		CoLog.d(LOG_CAT_TAG, "OnSheetFocus");
		// Acts only when the formula field, cell field, status helper and its format info all
		// exist; a missing piece ends the call with no change.
		if ( m_etFormula == null ) {
        	m_etFormula = mSheetActivity.getFormulaEditText();
        }
		if(m_etFormula != null)
		{
			if ( m_etCell == null ) {
				m_etCell = mSheetActivity.getCellInlineEditText();
	        }
			
			if(m_etCell != null)
			{
				if(m_oUpdater == null)
					m_oUpdater = (UxSheetCoreStatusHelper) mSheetActivity.getToolBarUpdater();
				
				if(m_oUpdater != null) {
					if(m_oUpdater.m_sFormatInfo != null) {
						// This switch has only a default branch, so every wFormat value takes the
						// same path.
						switch (m_oUpdater.m_sFormatInfo.wFormat) {
						default:
							int nHAlign = m_oUpdater.m_sFormatInfo.wHorizontalAlignment;
							int nVAlign = m_oUpdater.m_sFormatInfo.wVerticalAlignment;
							
							// horizontal 265/266/267 = left/center/right, vertical 269/270/271 = top/center/bottom
							switch(nHAlign)
							{
								case 265:
									// A vertical value other than 269, 270 or 271 leaves the
									// current gravity unchanged; for example H=265 and V=272 sets
									// nothing.
									if(nVAlign == 269)
										m_etCell.setGravity(Gravity.TOP|Gravity.LEFT);
									else if(nVAlign == 270)
										m_etCell.setGravity(Gravity.CENTER|Gravity.LEFT);
									else if(nVAlign == 271)
										m_etCell.setGravity(Gravity.BOTTOM|Gravity.LEFT);
									break;
									
								case 267:
									if(nVAlign == 269)
										m_etCell.setGravity(Gravity.TOP|Gravity.RIGHT);
									else if(nVAlign == 270)
										m_etCell.setGravity(Gravity.CENTER|Gravity.RIGHT);
									else if(nVAlign == 271)
										m_etCell.setGravity(Gravity.BOTTOM|Gravity.RIGHT);
									break;
									
								// Centre alignment combines differently: H=266 with V=270 becomes
								// plain Gravity.CENTER, while V=269 becomes TOP with
								// CENTER_HORIZONTAL.
								case 266:
									if(nVAlign == 269)
										m_etCell.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
									else if(nVAlign == 270)
										m_etCell.setGravity(Gravity.CENTER);
									else if(nVAlign == 271)
										m_etCell.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
									break;
								// Any horizontal value outside 265 to 267 falls back to vertically
								// centred, left-aligned text whatever the vertical value is.
								default:
									m_etCell.setGravity(Gravity.CENTER|Gravity.LEFT);
								}
							// After gravity is set, the inline editor is restyled, the formula
							// field is allowed two lines, and the inline editor is moved; the
							// formula selection is refreshed only while the cell field holds
							// focus.
							mSheetActivity.cellInlineEditStyle();
							m_etFormula.setSingleLine(false);
							m_etFormula.setMaxLines(2);
							mSheetActivity.moveCellInlineEdit();
							
							if(m_etCell.isFocused()) {
							    mSheetActivity.getFormulaEditText().onSetEditSelection();
							}		
							break;
						}
					}
				}
			}
		}
	}

	@Override
	public void OnSheetInputField(int EEV_SHEET_EDITOR_RESULT,int EV_SHEET_INPUTFIELD_RESULT) {
		CoLog.d(LOG_CAT_TAG, "OnSheetInputField");
		
		// Only editor result 1 is handled. Input-field results 1 and 6 both give edit mode 1; any
		// other result consults the status helper.
		if (EEV_SHEET_EDITOR_RESULT == 1) {
			if (EV_SHEET_INPUTFIELD_RESULT == 1) {
				setEditMode(1);
			} else if(EV_SHEET_INPUTFIELD_RESULT == 6) {
				setEditMode(1);
			} else {
				if(m_oUpdater == null)
					m_oUpdater = (UxSheetCoreStatusHelper) mSheetActivity.getToolBarUpdater();
				
				if(m_oUpdater != null) {
					// In selection-function mode the edit mode is left alone and only
					// onChangeImm(false) is called; otherwise mode 4 is chosen while a cell is
					// being edited, and mode 1 otherwise.
					if(m_oUpdater.isSelectionFunctionMode()) {
						mSheetActivity.onChangeImm( false );
					} else {
						if(mSheetActivity.isEditingCell()) {
							setEditMode( 4 );
						} else {
							setEditMode( 1 );
						}
					}						
				}
			}
		}
	}

	@Override
	public void OnChartModifyInfo(int a_nType, int nStatus) 
	{
		CoLog.d(LOG_CAT_TAG, "OnChartModifyInfo");
		mSheetActivity.OnChartModifyInfo(a_nType, nStatus);
	}
	
	@Override
	public void OnSheetNextCommentSearchFinish()
	{
		mSheetActivity.onCommentSearchFinish(true);
	}
	
	@Override
	public void OnSheetPrevCommentSearchFinish()
	{
		mSheetActivity.onCommentSearchFinish(false);
	}
	
	@Override
	public void OnSheetOperationState( int operation, int state )
	{
		mSheetActivity.onSheetOperationHandler( operation, state );
	}
	
	@Override
	public void OnSheetMemoNavigate(int EEV_SHEET_EDITOR_STATUS) 
	{
		CoLog.d( LOG_CAT_TAG, "OnSheetMemoNavigate" );
	}	

	@Override
	public void OnSetNameBoxText(String text) 
	{
		CoLog.d( LOG_CAT_TAG, "OnSetNameBoxText" );
	}
	
	/**
	 * Last formatted time and date strings; each request overwrites them.
	 */
	private String strSystemTime = null;
	private String strSystemDate = null;
	
	@Override
	public String OnGetSystemTime( int nHour, int nMinute, double nSecond )
	{
		CoLog.d(LOG_CAT_TAG, "OnGetSystemTime");

		// Starts from the current moment so that only hour, minute and second are replaced; the
		// fractional second is cut off, so 12.9 becomes 12.
		Date date = new Date();
		date.setHours(nHour);
		date.setMinutes(nMinute);
		date.setSeconds((int)nSecond);
		
		// Uses the device's time format for the activity, so the same inputs can come out in
		// 12-hour or 24-hour form depending on settings.
		strSystemTime = DateFormat.getTimeFormat(mSheetActivity).format(date).toString();
	    return ( strSystemTime != null ) ? strSystemTime : null;
	}
	
	@Override
	public String OnGetSystemDate( int nYear, int nMonth, int nDay )
	{
		CoLog.d(LOG_CAT_TAG, "OnGetSystemDate");

		Date date = new Date();
		// java.util.Date counts years from 1900 and months from zero, so the year is reduced by
		// 1900 and the month by 1 before being set.
		date.setYear(nYear - 1900);
		date.setMonth(nMonth -1);
		date.setDate(nDay);
		
		// Formatted with the device's long date format for the activity.
		strSystemDate = DateFormat.getLongDateFormat(mSheetActivity).format(date).toString();
		return ( strSystemDate != null ) ? strSystemDate : null;
	}
	
	@Override
	public String OnGetFormulaFieldText() 
	{
		CoLog.d(LOG_CAT_TAG, "OnGetFormulaFieldText");
		initEditText();
	    String szCellText = null;
	    // The inline cell field's text is used while that field has focus; otherwise the formula
	    // field's text is used, and null is returned when neither widget exists.
	    if ( m_etCell != null && m_etCell.isFocused() ) {
			szCellText = m_etCell.getText().toString();
		} else { 
			if ( m_etFormula != null ) {
				szCellText = m_etFormula.getText().toString();
			}
		}
	    return (szCellText == null) ? null : szCellText;
	}
	
	@Override
	public void OnSetFormulaFieldText(String str, boolean bIsCurrentEditSheet) 
	{
		CoLog.d(LOG_CAT_TAG, "OnSetFormulaFieldText - str : [" + str +", bIsCurrentEditSheet : [" + bIsCurrentEditSheet +"]");

		// Text reaches the activity only for document type 2.
		if( mSheetActivity.getDocType() == 2 ) {
			mSheetActivity.OnSetFormulaFieldText(str, bIsCurrentEditSheet);
		}
	}
	
	@Override
	public int[] OnGetFormulaFieldSelection() 
	{
		CoLog.d(LOG_CAT_TAG, "OnGetFormulaFieldSelection");
		
		// Returns {0, 0} when the document type is not 2 or no formula field exists; otherwise
		// returns the pair from getSelPosition().
		int[] nIndex = new int[2];
		
		if( mSheetActivity.getDocType() != 2 ) {
			nIndex[0] = 0;
			nIndex[1] = 0;
			return nIndex;
		} else {
			if ( m_etFormula == null ) {
	        	m_etFormula = mSheetActivity.getFormulaEditText();
	        }
			if( m_etFormula == null ) {
				nIndex[0] = 0;
				nIndex[1] = 0;
				return nIndex;
			}
			
			// Reads the selection through the activity getter rather than the cached field.
			nIndex = mSheetActivity.getFormulaEditText().getSelPosition();
			
			CoLog.d(LOG_CAT_TAG, "OnGetFormulaFieldSelection::int[0]="+nIndex[0]+",int[1]="+nIndex[1]);
			return nIndex;
		}		
	}
	
	@Override
	public void OnSetFormulaFieldSelection(int nStartPos, int nEndPos) 
	{
        CoLog.d( LOG_CAT_TAG, "OnSetFormulaFieldSelection" );		
		
		// Does nothing unless the document type is 2 and a formula field can be found; the
		// activity then applies the positions.
		if( mSheetActivity.getDocType() != 2 ) {
        } else {
        	if ( m_etFormula == null ) {
	        	m_etFormula = mSheetActivity.getFormulaEditText();
	        }
		
			if( m_etFormula != null ) {
				mSheetActivity.OnSetFormulaFieldSelection(nStartPos, nEndPos);
			}
		}
	} 
	
	@Override
	public void OnSetFormulaSelectionEnabled( int nEnabled ) 
	{
        CoLog.d( LOG_CAT_TAG, "OnSetFormulaFieldSelection" );		
		
		// Same gate as the selection setter: document type 2 and an available formula field, else
		// the call is ignored.
		if( mSheetActivity.getDocType() != 2 ) {
        } else {
        	if ( m_etFormula == null ) {
	        	m_etFormula = mSheetActivity.getFormulaEditText();
	        }
		
			if( m_etFormula != null ) {
				mSheetActivity.OnSetFormulaSelectionEnabled(nEnabled);
			}
		}
	}
	
	@Override
	public int[] OnGetSheetScrollIInfo()
	{
		CoLog.d( LOG_CAT_TAG, "OnGetSheetScrollIInfo" );	
		
		// No scroll information is supplied; the caller always receives null.
		return null;
	}
	
	@Override
	public void OnSetSheetScrollIInfo( int nValue, int nMin, int nMax, int nSize, int bHorizontal )
	{
		CoLog.d( LOG_CAT_TAG, "OnSetSheetScrollIInfo" );	
	}

	/**
	 * Forwards the mode to the status helper, fetching it first if needed; the mode is dropped
	 * when the helper is still unavailable.
	 */
	public void setEditMode( int editmode )
	{
		CoLog.d( LOG_CAT_TAG, "setEditMode" );
		if(m_oUpdater == null)
		{
			m_oUpdater = (UxSheetCoreStatusHelper) mSheetActivity.getToolBarUpdater();
		}
		if(m_oUpdater != null)
		{
			m_oUpdater.setEditMode(editmode);
		}
	}
	
	/**
	 * The string resource id itself is the message what, so the activity handler must map these
	 * ids to messages.
	 */
	private void sendMessageToActivity( int a_nMsg )
	{
	    CoLog.d( LOG_CAT_TAG, "sendMessageToActivity" );
        mSheetActivity.getHandler().sendEmptyMessage(a_nMsg);
	}	
	
	
	@Override
	public void OnSheetAutoFilterMenu(final int nHandleId, final int nFocusedIndex, final String[] filterObjArr, final boolean[] nFixedItem,
			final boolean[] nCheckedItem,final int nCount, final int[] nCellPos) {
		CoLog.d(LOG_CAT_TAG, "nHandleId:" + nHandleId +
								"|nFocusedIndex:" + nFocusedIndex +
								"|filterObjArr:" + Arrays.toString(filterObjArr) +
								"|nFixedItem:" + Arrays.toString(nFixedItem) +
								"|nCheckedItem:" + Arrays.toString(nCheckedItem)+
								"|nCount:" + nCount +
								"|nCellPos:" + Arrays.toString(nCellPos));
		// Posting defers onAutoFiltered to the activity handler's thread, after this callback
		// returns; nFixedItem is logged but not passed on.
		mSheetActivity.getHandler().post(new Runnable() {
			@Override
			public void run() {
				mSheetActivity.onAutoFiltered(nHandleId, nCount, filterObjArr, nFocusedIndex, nCheckedItem, nCellPos);
			}
		});
	}

	@Override
	public void OnSheetAutoFilterStatusChanged(int nValue) {
		CoLog.d(LOG_CAT_TAG, "OnSheetAutoFilterStatusChanged");
	}

	@Override
	public void OnSheetAutoFilterIndexCellRect(int[] a_aRects) {
		CoLog.d(LOG_CAT_TAG, "OnSheetAutoFilterIndexCellRect");
		// Rectangles are stored on the object handler inherited from ICoDocEditorCB.
		m_oObjectHandler.setSheetAutoFilterInfo(a_aRects);
	}
	
	@Override
	public void OnSheetPartialLoad(int EEV_SHEET_LOAD_PAGE) 
	{
        if(mSheetActivity != null )
            mSheetActivity.OnSheetPartialLoad(EEV_SHEET_LOAD_PAGE);
	}	
	
	@Override
	public void OnSheetFormulaRangeRect(int a_nCount, int[] a_aRangeRect, int[] a_aCurRect) {
		CoLog.d(LOG_CAT_TAG, "OnSheetFormulaRangeRect");
		mSheetActivity.OnSheetFormulaRangeRect(a_nCount, a_aRangeRect, a_aCurRect);
	}

	@Override
	public void OnSheetFormulaErrInfoRect(int nType, int[] a_aRangeRect) {
		CoLog.d(LOG_CAT_TAG, "OnSheetFormulaErrInfoRect");
		// Type and rectangle are set together, and both are skipped when there is no object
		// handler.
		if(m_oObjectHandler != null)
		{
			m_oObjectHandler.setSheetFormulaErrInfoType(nType);
			m_oObjectHandler.setSheetFormulaErrInfoRect(a_aRangeRect);
		}

	}

	@Override
	public void OnSheetEditBlock() {
		CoLog.d(LOG_CAT_TAG, "OnSheetEditBlock");
		
	}

	@Override
	public void OnSheetDynamicLoading(int a_aProgress) {
		CoLog.d(LOG_CAT_TAG, "OnSheetDynamicLoading");
		
	}

	@Override
	public void OnSheetCircularReferenceWarning() {
		CoLog.d(LOG_CAT_TAG, "OnSheetCircularReferenceWarning");
		
		m_nErrMsgId = R.string.string_errmsg_circular_referencing;
        sendMessageToActivity(m_nErrMsgId);
	}
	
	@Override
	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY param)
	{
		CoLog.d(LOG_CAT_TAG, "OnObjectPoints");
		
		// Base point handling and the refresh message run only when the status helper is
		// available.
		if(m_oUpdater == null)
		{
			m_oUpdater = (UxSheetCoreStatusHelper) mSheetActivity.getToolBarUpdater();
		}
		
		if(m_oUpdater != null)
		{
			super.OnObjectPoints( param );
			// Any pending -1304 is removed before sending a new one, so a burst of point updates
			// leaves at most one such message queued.
			if(mSheetActivity.getHandler().hasMessages(-1304)) {
				mSheetActivity.getHandler().removeMessages(-1304);
			}
			mSheetActivity.getHandler().sendEmptyMessage(-1304);
		}
       
	}
	
	@Override
	public void OnSetDataRange( int row1, int col1, int row2, int col2 )
	{
		mSheetActivity.setChartDataRangeBar(row1, col1, row2, col2 );
	}
	
	@Override
	public void OnSheetAutoFilterContext(int[] a_aFilterRange, int[] a_aIndexRange, int[] a_aDataRange, int[] a_aStartRange)
	{
		mSheetActivity.OnSheetAutoFilterContext(a_aFilterRange, a_aIndexRange, a_aDataRange, a_aStartRange);
	}
	
	@Override
	public void OnFlickingEnd()
	{
		CMLog.e("FULL_VIEW_MODE", "OnFlickingEnd");
		
		// The fling flag is always cleared; the flicking status is reset only when it is currently
		// set.
		mSheetActivity.setFlingFlag(false);
		if(mSheetActivity.getFlickingStatus()) {
			mSheetActivity.setOnFlickingStatus(false);
		}
	}

	@Override
	public void OnSheetAutoFilterStartStateCallBack( int nStart )
	{}

	@Override
	public void OnSheetPivotTableInDocument( boolean bExistPivotTableInDocument, boolean bExistPivotTableInCurrentSheet )
	{
		 mSheetActivity.OnSheetPivotTableInDocument( bExistPivotTableInDocument, bExistPivotTableInCurrentSheet );
	}


	@Override
	public void OnSetDataRange(String rangeString) {
		mSheetActivity.onSetDataRange(rangeString);
	}
    @Override
    public void OnSetRangeInputFieldText(String text) {
        CoLog.d(LOG_CAT_TAG, "OnSetRangeInputFieldText:"+text);

        if( mSheetActivity.getDocType() == 2 ) {
             mSheetActivity.OnSetRangeInputFieldText(text);
        }
   }
    
    @Override
    public EV.SHEET_CELL_MULTIFORMAT[] OnGetTextFontList() {
        return mSheetActivity.OnGetTextFontList();
    }

	@Override
	public void OnSheetSetHyperLinkResult(int nResult) {
        if( mSheetActivity.getDocType() == 2 ) {
            mSheetActivity.OnSheetSetHyperLinkResult(nResult);
        }
	}

	@Override
	public void OnSheetInsertTable(int nResult)
	{	
		// Only result 0 shows an error toast; every other result is ignored.
		if(nResult == 0) // Insert Error 
		{
			Toast.makeText(mSheetActivity, R.string.string_common_msg_dialog_message_error, Toast.LENGTH_SHORT).show();
			return;
		}
	}

	@Override
	public void OnSheetNewDefinedName(int nRet) {
	}

	@Override
	public void OnSheetEditDefinedName(int nRet) {
	}

	@Override
	public void OnSheetDeleteDefinedName(int nRet) {
	}

	@Override
	public void OnSheetPasteDefinedName(int nRet) {
	}

	@Override
	public void OnSheetMakeSelectionDefinedName(int nRet) {
	}

	@Override
	public void OnSheetResizeTable(int nRet) {
	}

	@Override
	public void OnSheetSetTableInfo(int nRet) {
	}

	@Override
	public void OnSheetDeleteDuplicatedTableRow(int nRet) {
	}

	@Override
	public void OnSheetErrorCheck(int nRet, int nIsError, int nRow, int nCol,
			int nLength, String paramString) {
	}
	
	@Override
	public void OnSheetTableTotalsRowMenu(int[] a_pFilterMenus, int nSubTotalFunctionIndex)
	{
	}
		

	@Override
	public void OnEditCopyCut(int caller, int nType, int nResult, final String text, final String xmlData, final String htmlData, final int a_nRetMode, final String imgPath)
	{
		CoLog.d(LOG_CAT_TAG,"OnEditCopyCut");
		
		// Uses the clipboard helper singleton, not the helper passed to the constructor; if it is
		// null the result is dropped.
		IClipboardHelper m_oClipBoard = IClipboardHelper.getInstance();
		
		if( m_oClipBoard == null )
		{
			return;
		}
		
		// error results are reported to the activity, everything else goes to the clipboard
		switch(nResult)
		{
		case -46:
		case -45:
		case -44:
		case -43:
		case -42:
		case -41:
		case -39:
		case -37:
		case -36:
		case -35:
		case -34:
		case -33:
		case -32:
		case -16:
			mSheetActivity.onCopyFailed(nResult);
			break;

		default:
			// Every result not listed above goes to the clipboard with all payloads and the object
			// handler's current object type.
			m_oClipBoard.OnEditCopyCut(caller, nType, nResult, text, xmlData, htmlData, a_nRetMode, imgPath, m_oObjectHandler.getObjectType());
			break;
		}
	
	}
	
	@Override
	public int GetSheetWarningCheckUI(int EEV_SHEET_WARNING_TYPE)
	{
		// Only warning type 8 answers 1; every other type, including unknown ones, answers 0.
		int nRet = 0;
		
		switch(EEV_SHEET_WARNING_TYPE)
		{
		case 8:
			nRet = 1;
			break;
		default :
			break;
		}
		
		return nRet;
	}

	@Override
	public void OnSheetClear(int nRet)
	{
		// Only result -32 shows the merged-cell toast; other results are silent.
		if(nRet == -32)
		{
			
			Toast.makeText(mSheetActivity, R.string.string_text_can_not_merged_cell, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void OnSheetFilterCommandResult(int a_nCommandResult) 
	{
		// Result 1 shows nothing, 2 to 4 show specific toasts (4 with the long duration), and any
		// other code shows the internal error toast.
		switch (a_nCommandResult) 
		{
		case 1:
			break;

		case 2:
			Toast.makeText(mSheetActivity, R.string.string_sheet_filter_multi_selection_error, Toast.LENGTH_SHORT).show();
			break;
			
		case 3:
			Toast.makeText(mSheetActivity, R.string.string_sheet_filter_protection_error, Toast.LENGTH_SHORT).show();
			break;
						
		case 4:
			Toast.makeText(mSheetActivity, R.string.string_sheet_filter_merged_cell_error, Toast.LENGTH_LONG).show();
			break;
			
		default:
			Toast.makeText(mSheetActivity, R.string.string_sheet_filter_internal_error, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	@Override	
	public void OnSheetDataValidationMenu(String[] aJNI_TitleString, int[] aJNI_CellPos, int a_Value2) 
	{
		mSheetActivity.onDataValidation(aJNI_TitleString, aJNI_CellPos, a_Value2);
	}

	@Override		
	public void OnSheetDataValidationDropDownInput(int a_Value) 
	{
	}

	@Override
	public void OnSheetDataValidationError(short nErrorStyle, String strErrorTitle, String Errormessage ) 
	{
		// The data-valid flag is set before the activity is told; the error style, title and
		// message arguments are not passed on.
		mSheetActivity.setDataValid( true );
		mSheetActivity.OnSheetDataValidationError();
	}

	@Override	
	public void  OnSheetDataValidationAnswerError(int nResult) 
	{
		// Only answer result 2 restarts cell editing; other results are ignored.
		switch(nResult)
		{
		case 2:
			mSheetActivity.onStartCellEditing();
			break;
		}
		
	}

	/**
	 * Format strings and locale info come straight from the activity, so their content depends
	 * entirely on its implementation.
	 */
	@Override
	public String OnGetShortDateFormatString()
	{
		return mSheetActivity.OnGetShortDateFormatString();
	}
	
	@Override
	public String OnGetLongDateFormatString()
	{
		return mSheetActivity.OnGetLongDateFormatString();
	}
	
	@Override
	public String OnGetTimeFormatString()
	{
		return mSheetActivity.OnGetTimeFormatString();
	}
	
	@Override
	public EV.LOCALE OnGetLocaleInfo()
	{
		return mSheetActivity.OnGetLocaleInfo();
	}
}
