/*
 * Receives the document core's editor callbacks and turns them into work for the owning
 * UxDocEditorBase. Most of them post numeric message codes to the editor's m_oHandler, so the
 * editor reacts in its message loop. Others call editor methods directly, update the shared
 * EvObjectProc selection state, or pass clipboard results to IClipboardHelper. Thumbnail callbacks
 * feed the StyleThumbnailManager singleton, and several callbacks only log.
 */
package com.privenex.office.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmSettingData;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.saf.SafHelper;
import com.privenex.util.EditorUtil;

import java.io.File;

public class ICoDocEditorCB implements UDM.USER_DEFINE_MESSAGE, E, E.EV_ERROR_CODE, E.EV_UNREDO_ACTION, EvListener.EditorListener
{

	private static final String LOG_CAT_TAG = "ICoDocEditorCB";
	protected UxDocEditorBase m_oEditor = null;
	protected EvObjectProc m_oObjectHandler = null;
	protected IClipboardHelper m_oClipBoard = null;

	/**
	 * The context must be a UxDocEditorBase, or the cast throws ClassCastException.
	 */
	public ICoDocEditorCB(Context a_context, EvObjectProc a_oObj, IClipboardHelper a_oClipBoardHelper)
	{
		m_oEditor = (UxDocEditorBase)a_context;
		m_oObjectHandler = a_oObj;
		m_oClipBoard = a_oClipBoardHelper;
	}
	
	// 문서 Save 콜백
	@Override
	public void OnSaveDoc(int bOk)
	{
		CoLog.d(LOG_CAT_TAG, "OnSaveDoc "+ bOk);

		// The message starts with arg1 1 and arg2 set to the core result. The switch below only
		// rewrites these values, and the message is sent for every result.
		Message oMessage = new Message();
		oMessage.what = -269;
		// arg1 = 1 이면 Core에서 저장 된 경우, arg1 = 0 이면 Editor 에서 저장 한 경우
		oMessage.arg1 = 1;
		oMessage.arg2 = bOk;
		
		// 세이브 상태 조건별 처리.
		switch( bOk ) {
		case -19:
			CoLog.d(LOG_CAT_TAG, "kPoErrFileNotModified = ");
			// Only the save-then-email flow reports an unmodified file as an editor-side save
			// (arg1 0), and arg2 stays -19.
			if (m_oEditor.getSaveType() == UxOfficeBaseActivity.SAVETYPE.SavingThenEmail)
				oMessage.arg1 = 0;
			break;
		case 1:
			CoLog.d(LOG_CAT_TAG, "kPoProcessSucess | kPoErrFileNotModified = ");

			// Save As로 저장해도 File path가 없을때( Sd 없는 단말에서 save as하는 경우 발생 )
			if(m_oEditor.m_strSavePath != null){
				// A success is downgraded to arg1 0, arg2 2, and the backup is skipped, when the
				// saved file is missing or empty, or when the path needs SAF on SD or USB. For
				// example, a zero-length file gives arg1 0, arg2 2.
				File saveFile = new File(m_oEditor.m_strSavePath);
				if((false == saveFile.exists() ||  0 == saveFile.length()))
				{
					oMessage.arg1 = 0;
					oMessage.arg2 = 2;
					CoLog.d(LOG_CAT_TAG, "kPoProcessSucess | File is not exist = ");
					break;
				}

				// kitkat 이상의 Saf 영역에 대해 Save Error -> 외부저장소
				if(true == SafHelper.isNeedSafOnSd(m_oEditor.m_strSavePath)) {
					oMessage.arg1 = 0;
					oMessage.arg2 = 2;
					break;
				}

				if(true == SafHelper.isNeedSafOnUsb(m_oEditor.m_strSavePath)) {
					oMessage.arg1 = 0;
					oMessage.arg2 = 2;
					break;
				}
			}else{
				//Save As인 경우 saf대응으로 인한 저장경로 초기값이 String Null일수 있다 ( Save sd-> save as sd )
				if(m_oEditor.getSaveMode() == 1 || m_oEditor.getSaveMode() == 2){
					// With no save path, save modes 1 and 2 report arg1 1, arg2 -18 instead of
					// success.
					oMessage.arg1 = 1;
					oMessage.arg2 = -18;
					CoLog.d(LOG_CAT_TAG, "kPoProcessSucess | File is not exist = ");
					break;
				}
			}

			oMessage.arg1 = 0;
			Boolean bUse = FmSettingData.getFmSetting_BackupFile(m_oEditor);
			// A backup is made only when the backup setting is on, the save mode is 1 and the file
			// exists. Mode 1 with a null path has already broken out above, so new File never gets
			// null here.
			if (bUse && m_oEditor.getSaveMode() == 1){
				File saveFile = new File(m_oEditor.m_strSavePath);
				if(saveFile.exists()){
					CoCoreFunctionInterface.getInstance().createBackupFile(m_oEditor, m_oEditor.m_strSavePath);
				}
			}
			break;
		default:
			break;
		}
		m_oEditor.m_oHandler.sendMessage(oMessage);
	}
	@Override
	public void OnBookMarkEditorMode() {
		CoLog.d(LOG_CAT_TAG, "OnBookMarkEditorMode");
	}
	
	@Override
	@Deprecated
	public void OnEditOrViewMode(int bEditMode, int EV_EDITOR_TYPE)
	{
		CoLog.d(LOG_CAT_TAG, "OnEditOrViewMode");
		// bEditMode 1 maps to view mode 0, and anything else maps to 1. The editor switches and
		// rebuilds its menu only when that value differs from its current mode.
		int nMode = 1;

		if (bEditMode == 1)
			nMode = 0;

		if(nMode != m_oEditor.getViewMode())
		{
			m_oEditor.changeEditViewMode(nMode,EV_EDITOR_TYPE);
			m_oEditor.invalidateOptionsMenu();
		}
	}
	
	@Override
	public void OnNewDoc(final int bOk)
	{
		CoLog.d(LOG_CAT_TAG, "OnNewDoc");
		// m_bLoadComplete is set at once on the calling thread, while onNewDoc runs later, when
		// m_oHandler handles the posted Runnable.
		m_oEditor.m_bLoadComplete = true;
		m_oEditor.m_oHandler.post(new Runnable() {
			@Override
			public void run() {
				m_oEditor.onNewDoc(bOk);
			}
		});
	}

	@Override
	public void OnModifiedDoc() {
		
	}


	@Override
	public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY param) {
		CoLog.d(LOG_CAT_TAG, "OnObjectPoints");
		m_oObjectHandler.setObjectInfo(param);			
	}

	@Override
	public void OnHidAction(int EEV_HID_ACTION) {
		CoLog.d(LOG_CAT_TAG, "OnHidAction");
	}
	@Override
	public void OnInsertTableMode() {
		CoLog.d(LOG_CAT_TAG, "OnInsertTableMode");
	}
	@Override
	public void OnIMEInsertMode() {
		CoLog.d(LOG_CAT_TAG, "OnIMEInsertMode");
	}
	public void OnPaperLayoutMode() {
		CoLog.d(LOG_CAT_TAG, "OnPaperLayoutMode");
	}
	@Override
	public void OnUndoOrRedo(boolean bUndo, int nAction, int nPage1, int nPage2) {
		CoLog.d(LOG_CAT_TAG, "OnUndoOrRedo");
		// Action 0 sends -769 (doc type 3 only) and -2304, then falls into the block it shares
		// with actions 5 to 13. Any other action reaches only the final -2048. Example: action 6
		// in doc type 1 sends -258, -268, -287, -1304, then -775 with nIndex nPage1, then -2048.
		switch (nAction)
		{
			case 0:
			{
				if (m_oEditor.getDocType() == 3)
					m_oEditor.m_oHandler.sendEmptyMessage(-769);
				m_oEditor.m_oHandler.sendEmptyMessage(-2304);
			}
			// falls through
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 12:
			case 13:
			{
				m_oEditor.m_oHandler.sendEmptyMessage(-258);
				if (m_oEditor.getDocType() == 1 || m_oEditor.getDocType() == 3)
					m_oEditor.m_oHandler.sendEmptyMessage(-268);
				if (m_oEditor.getDocType() == 1)
					m_oEditor.m_oHandler.sendEmptyMessage(-287);
				if (nAction == 6) {
					m_oEditor.m_oHandler.sendEmptyMessage(-1304);
					EditorUtil.sendUserMessage(m_oEditor.m_oHandler, -775, "nIndex", nPage1);
				}
				break;
			}
			default: break;
		}
		m_oEditor.m_oHandler.sendEmptyMessage(-2048);
	}
	public String getClipBoardData()
	{
		CoLog.d(LOG_CAT_TAG, "getClipBoardData");
		String data = m_oClipBoard.getClipboardText();
		// Empty text becomes null, so callers have only one no-data value to test.
		if(data == null || data.isEmpty())
			data = null;

		return data;
	}
	@Override
	public void OnEditCopyCut(int caller, int nType, int nResult, String text, String xmlData, String htmlData, int a_nRetMode, String imgPath) {
		CoLog.d(LOG_CAT_TAG, "OnEditCopyCut");
		// This reads the IClipboardHelper singleton, not the helper given to the constructor; the
		// local hides the field for the rest of the method.
		IClipboardHelper m_oClipBoard = IClipboardHelper.getInstance();
		if (m_oClipBoard == null)
			return;

		// Doc type 3 with return mode 2 drops the result: there is no failure call, no clipboard
		// update and no -2048.
		if(m_oEditor != null && m_oEditor.getDocType() == 3 && a_nRetMode == 2)
		{
			return;
		}
		if(nResult == -1)
		{
			m_oEditor.onCopyFailed(nResult);
		}
		else{
			m_oClipBoard.OnEditCopyCut(caller, nType, nResult, text, xmlData, htmlData, a_nRetMode, imgPath, m_oObjectHandler.getObjectType());
			m_oEditor.m_oHandler.sendEmptyMessage(-2048);
		}
	}
	@Override
	public void OnCoreNotify(int a_notifyCode){
		CoLog.d(LOG_CAT_TAG, "OnCoreNotify");
		// Codes 5 and 6 set the object handler's multi-selection flag before telling the editor,
		// so the editor's callback already sees the new mode.
		switch (a_notifyCode) {
			case 1:
				m_oEditor.onMultiSelectionModeLimitNumber();
				break;
			case 5:
				m_oObjectHandler.setMultiSelectionMode(false);
				m_oEditor.onMultiSelectionModeFinished();
				break;
			case 6:
				m_oObjectHandler.setMultiSelectionMode(true);
				m_oEditor.onMultiSelectionModeStarted();
				break;
			default: break;
		}
	}
	@Override
	public void OnCoreNotify2(int a_notifyCode, int pData){
		CoLog.d(LOG_CAT_TAG, "OnCoreNotify2");
	}
	@Override
	public void OnInsertFreeformShapes()
	{
		m_oEditor.onStopDrawing();
		m_oEditor.setInsertShapeMode(0);
	}
	@Override
	public void OnFlickingEnd() {
	}
	@Override
	public void OnChangeScreenEnd()
	{
		m_oEditor.m_oHandler.sendEmptyMessage( -297 );
	}

	public void OnTrackReviewModeInfo(int nReviewMode) {
		
	}

	@Override
	public void OnGetThumbnailPreview() 
	{
		CMLog.e("StyleThumbnailManager", "OnGetThumbnailPreview");
		StyleThumbnailManager.getInstance().OnBitmapCreateCompleted();		
	}

	@Override
	public Bitmap OnGetThumbnailPreviewBitmap(int nEventType, int nThumbnailIdx, int nWidth, int nHeight) {

		Bitmap bitmap = null;

		try {
			// On OutOfMemoryError, null is returned and nothing is recorded. A non-positive size
			// throws IllegalArgumentException, which is not caught.
			bitmap = Bitmap.createBitmap(nWidth, nHeight, Bitmap.Config.RGB_565);
		} catch (OutOfMemoryError e) {
			return bitmap;
		}

		CMLog.e("StyleThumbnailManager", "nThumbnailIdx " + nThumbnailIdx + "  nEventType " + nEventType);
		// The bitmap is stored by arrival order under nEventType, and nThumbnailIdx is only
		// logged. The same instance is returned, so whatever the caller draws into it shows in the
		// manager's list.
		StyleThumbnailManager.getInstance().updateThumbnail(nEventType, nThumbnailIdx, bitmap);

	return bitmap;
	}		
}
