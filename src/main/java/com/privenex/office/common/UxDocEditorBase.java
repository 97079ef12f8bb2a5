/*
 * Adds editing on top of the document viewer base. It dispatches engine and worker messages in
 * handleMessage, runs the save, save-as, PDF and format export, email and upload flows, and drives
 * the inline popups, pen drawing, soft keyboard and shortcut keys. A save request stores its
 * destination in m_strSavePath and any follow-up action in m_eSavingType. The engine or a copy
 * thread then reports back through the handler, and a pending follow-up (print, email, send,
 * upload or close) is run by posting -1299. onCreate builds the object processor, clipboard
 * helper, editor callback and popup indicator that the popup, gesture and touch code use later,
 * and onDestroy releases them. View-mode changes swap the gesture detector and object handler
 * between their editor and viewer variants.
 */
package com.privenex.office.common;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.accessory.ALog;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.prilaria.office.uxcontrol.uicontrol.UiFindCallback;
import com.prilaria.office.uxcontrol.uicontrol.UiMessageDialog;
import com.prilaria.office.uxcontrol.uicontrol.common.UiDrawingToolbar;
import com.prilaria.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.prilaria.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.prilaria.office.uxcontrol.uicontrol.common.UiHwpDrawingToolbar;
import com.prilaria.office.uxcontrol.uicontrol.common.UiPopupIndicator;
import com.prilaria.office.uxcontrol.uicontrol.common.UiTableInlinePopup;
import com.prilaria.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.prilaria.office.uxcontrol.uicontrol.common.pendrawing.UiPenDrawingData;
import com.prilaria.office.uxcontrol.uicontrol.word.UiTextToSpeechPanel;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.CommonContext;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.CoNotification;
import com.privenex.common.UDM;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.common.helpers.PhClipboardHelper;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.filemanager.bookclip.BookClipHelper;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxEditorGestureDetector;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.gesture.UxPanningGestureDetector;
import com.privenex.office.saf.SafCopyThread;
import com.privenex.office.saf.SafHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.io.File;

/**
 * Abstract editor activity base; subclasses must supply getContexResID. It is its own save-path
 * dialog listener, unit-view command listener, object-change listener and rewarded-ad listener, so
 * those components call straight back into this activity. setSheetBarShow and setSlideManagerShow
 * cast m_Activity to the sheet or slide activity, so they may only run in those subclasses.
 */
public abstract class UxDocEditorBase extends UxDocViewerBase implements
		UDM.USER_DEFINE_MESSAGE,
		PdfExportRewardedAdController.OnPdfExportRewardedAdListener,
		OnObjectChangedListener, com.privenex.office.evengine.E.EV_EDIT_OBJECT_TYPE,
		com.privenex.office.evengine.E.EV_PEN_MODE,
		UiFileSaveDialogFragment.OnSavePathDialogListener, UiUnitView.OnCommandListener {

	// Insert Image(Sheet) filepath, max resolution
	private static int MAX_IMAGESIZE = 1024;
	/**
	 * Fixed scratch paths under the file manager root. The leading dot keeps the files out of
	 * ordinary directory listings.
	 */
	private static final String TEMP_IMAGEPATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.capture_temp.bmp";
	private static final String SHEETTEMP_IMAGEPATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.sheet_temp_image.jpg";

	/**
	 * Passed to the ribbon by changeEditViewMode and reset to false right after. A caller that
	 * wants the change marked as user-made must set it just before calling changeEditViewMode.
	 */
	boolean mChangedByUser;
	/**
	 * Created lazily on the first request to show the soft keyboard, then reused. It reports
	 * RESULT_SHOWN to showImeChangeSuccess.
	 */
	private IMEResultReceiver mImeResultReceiver;
	/**
	 * Shape id last passed to setInsertShapeMode. Values 110 and 111 enable the line-insert
	 * handling in dispatchTouchEvent, 110 alone also blocks inline popups through
	 * isSkipInlineToast, and 110 to 112 make the editor gesture detector ignore flings.
	 */
	private int mInsertShapeMode;
	/**
	 * Built once by showCloseConfirm and reused on later close attempts. onChangeLocale rewrites
	 * its texts only while it is visible, because showCloseConfirm resets them every time it opens
	 * the dialog.
	 */
	private UiMessageDialog mSaveConfirmDialog;

	/**
	 * Taken from the singleton in onCreate and nulled in onDestroy. setCurrentObjectItem fetches
	 * it again when it is null, unless the activity is finishing.
	 */
	protected DocSelectObcjectItem mSelectObjectItem;		//	DocObjectSelectItem class instance.
	/**
	 * Created the first time an unmodified document with a failed cloud upload is closed, then
	 * shown again on later attempts.
	 */
	private Dialog mUploadConfirmDialog;
	/**
	 * Constructed in onCreate from the editor object processor and the clipboard helper, so both
	 * must exist first.
	 */
	protected ICoDocEditorCB	m_oEditorCB	= null;			//	IDocEditorCallBack

	/**
	 * Set when the shortened legacy-format path already exists, and consumed by
	 * eUC_File_SaveAsOverwite once the user confirms the overwrite.
	 */
	private String m_strOverwritePath = "";
	/**
	 * Paste-cell flags are only stored and returned by this class, through their setters and
	 * getters.
	 */
	private boolean m_bCanPasteCell = false;
	private boolean m_bCanPasteFormatCell = false;

	/**
	 * Inline popup selection state. clearObjectInlinePopupInfo resets all five fields, and -1
	 * means no selected type.
	 */
	public boolean m_bIsMemoText = false;
	public boolean m_bIsHyperlink = false;
	public boolean m_bIsPhoneNumber = false;
	public int m_nSelectedObjectType = -1;
	public int m_nPopupSelectType = -1;

	protected boolean m_bShowIME = false;
	/**
	 * Created in onCreate, added over the content as a wrap-content view and started hidden.
	 * dispatchTouchEvent hides it again when a touch lands outside both the object and the
	 * indicator.
	 */
	protected UiPopupIndicator m_oIndicator = null;

	/**
	 * Save dialog fragment, used on tablets only. SAF permission results refresh its folder lists,
	 * and notifyRestoreSaveDialog replaces it with a restored instance.
	 */
	UiFileSaveDialogFragment m_oFileSaveDialog = null;

	/**
	 * Bound to the looper of the thread that constructs the activity. pasteDelayed posts an empty
	 * message with a 100 ms delay, and this handler then runs the clipboard paste. Messages are
	 * not merged, so two calls within the delay paste twice.
	 */
	Handler 		m_oPasteHandler = new Handler() {

		@Override
        public void handleMessage(Message msg) {

			m_oClipBoard.doPaste(2);
        }
    };

	protected UiFindCallback mFindCallback = null;
	protected boolean m_bIsFinishedResume = false;

	/**
	 * Last touch action and coordinates, written by dispatchTouchEvent. onConfigurationChanged
	 * uses them to send the engine a move at that point when a finger was still down or moving
	 * during the change.
	 */
	private int		mPrevTouchType = 0/*DOWN*/, mPrevTouchX=0, mPrevTouchY=0;
	/**
	 * Pen drawing visibility is kept separately for each view mode. View mode starts shown and
	 * edit mode hidden. showPenDrawUndo writes the value for the current mode, and isShowPenDraw
	 * and updatePenDrawShow read it.
	 */
	private boolean mViewPenDraw = true, mEditPenDraw = false;
	/**
	 * Set when the ad reward arrives while the activity is paused. onResume then opens the PDF
	 * export dialog and clears the flag.
	 */
	private boolean mOnResumeWillShowPdfExport = false;
	/**
	 * Constant style number returned by getCurrentShapeStyleNum.
	 */
	private final int mStyle_num = 1;

	public UiFindCallback getFindCallback(){
		return mFindCallback;
	}

	public UxCoreStatusHelper getToolBarUpdater(){
		return m_oCoreStatusHelper;
	}

	/**
	 * Dispatches messages from the engine and from save and copy workers by msg.what; unlisted
	 * codes go to the base handler. mProgressDialog is created before the switch, so every case
	 * can call isShowing on it without a null check. szTitle defaults to the app title, and only
	 * -276 replaces it.
	 */
	@Override
    protected void handleMessage( Message msg ) {

        Bundle	oBundle = msg.getData();
    	String szTitle = getResources().getString( R.string.string_progress_app_name_version );

    	if( mProgressDialog == null )
    		mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));

    	String szContent;

        switch (msg.what) {

        	// Re-applies the free-draw detector's own current pen mode to itself. Any other
        	// detector type is left untouched.
        	case -2304: {
        		UxGestureDetector oGesture = getSurfaceView().getGestureDetector();
        		if (null != oGesture && oGesture instanceof UxFreeDrawGestureDetector) {
        			UxFreeDrawGestureDetector fGesture = (UxFreeDrawGestureDetector)oGesture;
        			fGesture.setPenMode(fGesture.getPenMode());
        		}
        	}
        	break;

        	// Clears the engine-busy flag, then posts the ribbon state refresh so that it runs
        	// after this message has been handled rather than inside it.
        	case -2048:
        		setEngineInProgress(false);

        		new Handler().post(new Runnable() {
        			@Override
        			public void run() {
        				if(mRibbonProvider != null)
        					mRibbonProvider.updateRibbonUnitState();
        			}
        		});

        		break;

        	// An arg1 of 0 means success: the database is updated, msg.obj is shown as the saved
        	// path (with PDF export wording in save mode 5), and -1299 is queued for any pending
        	// follow-up. The break inside the if keeps success away from the error handling below
        	// it.
        	case -1555:
        		if( msg.arg1 == 0 ) {
        			updateDatabase();
        			if( getSaveMode() == 5 ) {
        				showToast(getString(R.string.string_pdf_export_path, (String) msg.obj), 0);
        			} else {
        				showToast(getString(R.string.string_save_path, (String) msg.obj), 0);
        			}
        			m_oHandler.sendEmptyMessage(-1299);
        			invalidateOptionsMenu();
        			break;
        		}

        		showToast(getString(R.string.string_common_filesave_resultmsg_error), 0);
        		// remove the file left behind by the failed copy
        		File file = mEngineSavePath != null ? new File(mEngineSavePath) : null;
        		if( file != null && file.exists() ) {
        			file.delete();
        		}
        		// Cleared so that no later step reads the stale temporary path.
        		mEngineSavePath = null;
        		break;

            // Closes progress, clears the busy flag and registers the engine listener again
            // through setEvListener.
            case -1302:

                if( mProgressDialog.isShowing() ) {
                	mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                setEvListener();
            	break;

            // Gives keyboard focus back to the document surface. The view is first made focusable
            // in both modes if needed, because requestFocus has no effect on a view that cannot
            // take focus.
            case -1301:
            	if( m_oSurfaceView != null ) {
            		if( !m_oSurfaceView.isFocusable() ) {
            			m_oSurfaceView.setFocusable(true);
            			m_oSurfaceView.setFocusableInTouchMode(true);
            		}
            		m_oSurfaceView.requestFocus();
            	}
            	break;

            // Runs the follow-up recorded in m_eSavingType after a save. The print variants are
            // handled first, then email and send, then upload and close. Each branch sets the type
            // back to None after using it, so a later check cannot match the same request again.
            // Save mode is reset to 0 at the end whichever branch ran.
            case -1299:	// MSG_PROCESS_AFTER_SAVE
            	CMLog.v("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_PROCESS_AFTER_SAVE");
            	if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.ExportPDFThenPrint) {
            		m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
            		// The exported PDF path is handed to the print dialog and then cleared.
            		showCloudPrintDialog(m_strSavePath);
            		m_strSavePath = null;
            	} else if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenPrint) {
            		m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
            	} else if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenChangePrintPage) {
            		CMLog.i("PRINT", "UxDocEditorBase - handleMessage() - case MSG_PROCESS_AFTER_SAVE : m_eSavingType : [SavingThenChangePrintPage]" );
            		m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
            		mPoCloudPrintManager.notifyPageChanged();
                }

            	// SavingThenEmail and SavingThenSend are checked in turn; each branch resets the
            	// type once it has handled it.
            	if(m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenEmail) {
            		m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
            		FmFileUtil.onAttachFile(this, m_strFilePath);
            	}

            	if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenSend) {
            		m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
            		sendEmail();
            	}

                // Starts the upload of the saved file. Unless the saved file is a PDF or save mode
                // is 7, the saved path becomes the document's current path. The starred timestamp
                // is reset only when save mode is 2 and mSaveModeType is none of EXPORT_PDF,
                // EXPORT_PO_FORMAT, MAKE_DUPLICATE or SEND_EMAIL.
                if(m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenUpload) {
                	CMLog.e("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_PROCESS_AFTER_SAVE, m_strSavePath : [" + m_strSavePath + "], getUploadPath : [" + getServiceData().getUploadPath() + "]");
                    getServiceInterface().startUpload(m_strSavePath, getServiceData().getUploadPath(), getSaveMode());
                    if (m_strSavePath != null && !FmFileUtil.getFileExtString(m_strSavePath).equalsIgnoreCase("pdf") && getSaveMode() != 7) {
                    	m_strFilePath = m_strSavePath;
                    }
                	m_strSavePath = null;
                	if (mSaveModeType != UiFileSaveDialogFragment.SaveMode.EXPORT_PDF.ordinal() && mSaveModeType != UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT.ordinal()
                			&& mSaveModeType != UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE.ordinal() && mSaveModeType != UiFileSaveDialogFragment.SaveMode.SEND_EMAIL.ordinal()
                			&& getSaveMode() == 2) {
                		getServiceData().setStarredDataTime(0L);
                	}
              		m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
                }
                else if(m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenClose )
                {
                	// For local storage, records the last access time of the saved file.
                	// m_strSavePath must still be non-null here, because new File(null) throws
                	// NullPointerException. The closing ad then runs, or the activity finishes
                	// when showEditorFinishAd returns false.
                	if( getServiceData().getTargetStorageData().getServiceStorageType() == PoServiceStorageType.LocalStorage ) {
                    	FmFileItem updateFile = FmFileUtil.makeFileItem(new File(m_strSavePath));
                		getServiceInterface().setLastAccessTime(updateFile, FmOperationMode.LocalStorage);
                    }
                	// AD
                	if( !showEditorFinishAd() )
                		finish();
                }
                else if( m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingUploadAndClose )
                {
                    // Same upload and starred-time rule as SavingThenUpload, but the close
                    // follows: the closing ad is shown, or the activity finishes.
                    getServiceInterface().startUpload(m_strSavePath, getServiceData().getUploadPath(), getSaveMode());
                	m_strSavePath = null;
                	getServiceData().getTargetStorageData();
                	if (mSaveModeType != UiFileSaveDialogFragment.SaveMode.EXPORT_PDF.ordinal() && mSaveModeType != UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT.ordinal()
                			&& mSaveModeType != UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE.ordinal() && mSaveModeType != UiFileSaveDialogFragment.SaveMode.SEND_EMAIL.ordinal()
                			&& getSaveMode() == 2) {
                		getServiceData().setStarredDataTime(0L);
                	}

                	m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
                	// AD
                	if( !showEditorFinishAd() )
                		finish();
                }

            	setSaveMode(0);
            	break;

        	// All three codes only close the progress dialog, if one is showing, and clear the
        	// engine-busy flag.
        	case -773:
        	case -772:
        	case -771:
        		if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        		setEngineInProgress(false);
        		break;

            // Listed so these codes are consumed here and never reach the base class handler.
            case -314:
            case -297:
            case -271:
            case -267:
            	break;

            // Progress comes from the bundle key "count", default 0. It is applied only while the
            // PDF export dialog is visible; that dialog's maximum is 100, so 37 shows as 37 of
            // 100.
            case -294:	// MSG_LOADINGPROGRESS_COUNT
            	if( mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing() ) {
            		int nProgressCount = oBundle.getInt("count", 0);
            		CMLog.v("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_LOADINGPROGRESS_COUNT, nProgressCount : [" + nProgressCount + "]");
            		mPDFExportProgressDialog.setProgress(nProgressCount);
            	}
            	break;

        	case -292:
        		finish();
        		break;

        	// Finishes only when the pending action is SavingThenClose; otherwise the message is
        	// dropped.
        	case -285:
        		if( m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenClose ) {
        			finish();
        		}
        		break;

            // Clears misFirstFind, which -264 and -265 set back to true, then closes progress.
            case -281:
            	misFirstFind = false;

                if( mProgressDialog.isShowing() ) {
                	mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
            	break;

            // Sets the zoom mode again only when it is already 4 or 1. Any other zoom mode is left
            // alone.
            case -279:
            	if( m_oCoreInterface.getZoomMode() == 4 ) {
            		m_oCoreInterface.setZoomMode(4);
            		break;
            	}
            	if( m_oCoreInterface.getZoomMode() == 1 ) {
            		m_oCoreInterface.setZoomMode(1);
            	}
            	break;

			// After clearing the progress state, shows a one-button error dialog for a failed
			// image insert. The button only hides the dialog.
			case -278: {
				if(mProgressDialog.isShowing())
				{
					mProgressDialog.dismiss();
				}

				setEngineInProgress(false);

				int nStrId = R.string.string_err_image_insert_fail;
				m_oMsgDialog = new UiMessageDialog(this, getResources().getString( R.string.string_errmsg_title_error ), getResources().getString( nStrId ), UiEnum.EUnitStyle.eUS_Dialog1Button);
				m_oMsgDialog.createView();
				m_oMsgDialog.registerCommandListener(new UiUnitView.OnCommandListener() {
					@Override
					public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {
						m_oMsgDialog.show(false);
					}
				});
				m_oMsgDialog.show(true);
				break;
			}

			// Same pattern for a storage write failure, except that the negative dismiss command
			// is set to none before the listener is attached.
			case -277: {
				if(mProgressDialog.isShowing())
				{
					mProgressDialog.dismiss();
				}

				setEngineInProgress(false);

				int nStrId = R.string.string_err_cannot_write_on_sdcard;
				m_oMsgDialog = new UiMessageDialog(this, getResources().getString( R.string.string_errmsg_title_error ), getResources().getString( nStrId ), UiEnum.EUnitStyle.eUS_Dialog1Button);
				m_oMsgDialog.createView();
				m_oMsgDialog.setNegativeDismissCommand(UiEnum.EUnitCommand.eUC_None, 0);
				m_oMsgDialog.registerCommandListener(new UiUnitView.OnCommandListener() {
					@Override
					public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {
						m_oMsgDialog.show(false);
					}
				});
				m_oMsgDialog.show(true);
				break;
			}

			// The title here comes from a different resource class than the default title; the
			// dialog keeps its earlier cancelable setting.
			case -276:
				szTitle = getResources().getString( com.microsoft.onedrivesdk.R.string.app_name );
				szContent = getResources().getString( R.string.string_info_inserting_image );
				mProgressDialog.setTitle(szTitle);
				mProgressDialog.setMessage(szContent);
				mProgressDialog.show();
				break;

			// Replace progress is made non-cancelable. That setting stays on mProgressDialog for
			// later uses that do not set it again.
			case -273:
				szContent = getResources().getString( R.string.string_progress_replacing );
				mProgressDialog.setTitle(szTitle);
				mProgressDialog.setMessage(szContent);
				mProgressDialog.setCancelable(false);
				mProgressDialog.show();
				break;

			case -272:
				showSaveProgressBar(-272);
				break;

            // Handles the engine's save result. Both progress dialogs are closed first whatever
            // the outcome. In email mode the result goes straight to sendEmailIntent. arg1 0 is
            // success; arg1 1 is failure, with arg2 carrying the error code that is shown in the
            // toast.
            case -269:	// MSG_SAVE_DOCUMENT_RESULT
            	CMLog.v("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_SAVE_DOCUMENT_RESULT, msg.arg1 : [" + msg.arg1 + "]");

            	if (m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenChangePrintPage) {
            		CMLog.i("PRINT", "UxDocEditorBase - handleMessage() - case MSG_SAVE_DOCUMENT_RESULT, msg.arg1 : [" + msg.arg1 + "]" );
            	}

            	CMLog.e("EvAutoSavePro", "autosave result");

            	if (mProgressDialog != null && mProgressDialog.isShowing()) {
            		mProgressDialog.dismiss();
            	}

            	if(mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing())
            		mPDFExportProgressDialog.dismiss();

            	setEngineInProgress(false);

            	if( m_bEmailSendingMode ) {
            		sendEmailIntent();
            		break;
            	}

            	if( msg.arg1 == 0 ) {
            		boolean bIsPdfFileSaved = false;

            		// When a non-PDF file was saved to a path other than the current one,
            		// BookClipHelper.CopyFile runs from the old path to the new one. For every
            		// save mode except 7 the saved path then becomes the current document path,
            		// and the template flag is cleared.
            		if( m_strSavePath != null ) {
            			bIsPdfFileSaved = FmFileUtil.getFileExtString(m_strSavePath).equalsIgnoreCase("pdf");
            			if(!bIsPdfFileSaved) {
            				 if( m_strSavePath.equals(m_strFilePath) == false )
            				 {
            					 // saveas 가 아닐때는 로컬 파일을 직접 수정하므로 파일을 Copy 할 필요없다.
            					 BookClipHelper oBookClipHelper = new BookClipHelper();
            					 oBookClipHelper.CopyFile(m_strFilePath, m_strSavePath);
            				 }
            				 if( getSaveMode() != 7 ) {
            					 m_strFilePath = m_strSavePath;
            				 }
            				 m_bFormatTemplateFile = false;
            			}
            		}

            		if( getSaveMode() == 2 ) {
            			clearNewFile();
            		}
            		// After a successful save the engine's undo history is reset.
            		m_oCoreInterface.setResetUndoData();

            		m_oSurfaceView.requestLayout();

            		if( m_eSavingType != UxOfficeBaseActivity.SAVETYPE.ExportPDFThenPrint && !bIsPdfFileSaved && getSaveMode() != 7) {
            			// 타이틀 재설정... SaveAs 로 저장된 경로와 파일명
						getSupportActionBar().setTitle(FmFileUtil.getFullName(m_strSavePath));
            		}

            		// Chooses the folder shown in the toast and passed to the SAF copy. For a
            		// restored file it is the upload path, falling back to the original folder; in
            		// save mode 1 that value is also stored as the upload path. Other files use,
            		// in order, the upload path, the save path's folder for SD or USB targets, the
            		// current path, then the save path's folder. Example: a restored file in mode
            		// 1 with no upload path uses m_strRestoreOriginalFilePath.
            		String szSavePath;

            		if (isRestoreFile()) {

            			if (getSaveMode() == 1) {
	                   		String originalFilePath = getServiceData().getUploadPath() != null ? getServiceData().getUploadPath() : m_strRestoreOriginalFilePath;
            				szSavePath = originalFilePath;
	                   		getServiceData().setUploadPath(originalFilePath);
            			} else
            				szSavePath = getServiceData().getUploadPath();

                       	if (getSaveMode() == 2 || getSaveMode() == 1) {
                       		m_nFileOption = UxDocViewerBase.FILE_OPTION.OPTION_NONE;
                       	}

            		} else if (getServiceData().getUploadPath() != null){
            			szSavePath = getServiceData().getUploadPath();
            		}
            		else if( SafHelper.isNeedSafOnSd(m_strSavePath) )
            			szSavePath = FmFileUtil.getPath(m_strSavePath);
            		else if( SafHelper.isNeedSafOnUsb(m_strSavePath) )
            			szSavePath = FmFileUtil.getPath(m_strSavePath);
            		else if ( getCurrentPath() != null)
            			szSavePath = getCurrentPath();
            		else
            			szSavePath = FmFileUtil.getPath(m_strSavePath);

            		if( !bIsPdfFileSaved && getSaveMode() != 7 ) {
            			// change view mode and refresh
            			changeEditViewMode(1, getDocExtensionType());
            			invalidateOptionsMenu();

            			updateDatabase();

            			// An arg2 of 2 hands the temporary engine output to a SafCopyThread
            			// reporting to m_oHandler. The break skips the toast and all follow-up
            			// handling in this case.
            			if( msg.arg2 == 2 ) { // SAF 를 통해서 외부 스토리지 경로에 저장한 경우
	            			SafCopyThread thread = new SafCopyThread(mEngineSavePath, m_strSavePath, szSavePath, m_oHandler);
	            			thread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	            			break;
            			}
            			// show save messagebox.
            			showSavePathToast(szSavePath);
            		} else if( getSaveMode() == 5 ) {
            			if( msg.arg2 == 2 ) {
            				SafCopyThread thread = new SafCopyThread(mEngineSavePath, m_strSavePath, szSavePath, m_oHandler);
            				thread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            				break;
            			}
            			showExportPathToast(szSavePath);
            			mPdfExportRewardedAd.increasePdfExportSuccessCount();
            		} else if( getSaveMode() == 7 ) {
            			showSavePathToast(szSavePath);
            		}

                    if(m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenUpload || m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenClose
                    		|| m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingUploadAndClose || m_eSavingType == UxOfficeBaseActivity.SAVETYPE.ExportPDFThenPrint) {
                		m_oHandler.sendEmptyMessage(-1299);
                		// Breaking here skips the reset of m_strSavePath at the end of this case,
                		// so the -1299 handler still sees the saved path for upload, close or
                		// print.
                		break;
                	}

                    if (getSaveMode() == 2 || getSaveMode() == 1) {
                    	m_nFileOption = UxDocViewerBase.FILE_OPTION.OPTION_NONE;
                    }
                    // Any other pending type, such as send, email or a print variant, is also run
                    // through -1299, but only after the file option and menu have been refreshed.
                    if(m_eSavingType != UxOfficeBaseActivity.SAVETYPE.None)
                    	m_oHandler.sendEmptyMessage(-1299);

                    invalidateOptionsMenu();
            	} else if( msg.arg1 == 1 ) {
            		if( getSaveMode() == 5 && mPdfExportRewardedAd.isObtainAdRewarded() ) {
            			showPdfExportRewardedADErrorPopup();
            		} else {
            			String errMsg = getString(R.string.string_common_filesave_resultmsg_error)+"("+msg.arg2+")";
                		CMLog.e("SAVE_RESULT_FAIL", errMsg);
            			showToast(errMsg, 0);
            		}
            	}
                // Reached on failure and on the paths without an early break; the next save
                // request then starts from a null path.
                m_strSavePath = null;
            	break;

            case -268:
            	m_oCaretHandler.updateCaret();
            	break;

            case -266:
                if( mProgressDialog.isShowing() ) {
                	mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                showToast( getResources().getString(R.string.string_common_search_fail), 0 );
            	break;

            // Search reached the end: misFirstFind is set, progress closes and a toast reports it.
            // -264 does the same with a no-result message.
            case -265:
            	misFirstFind = true;

                if( mProgressDialog.isShowing() ) {
                	mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                showToast( getResources().getString(R.string.string_common_search_end), 0 );
            	break;

            case -264:
            	misFirstFind = true;

                if( mProgressDialog.isShowing() ) {
                	mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                showToast( getResources().getString( R.string.string_common_search_no ), 0 );
            	break;

            // Replace-all report from the bundle key "Count". 0 gives the none-replaced text,
            // exactly 100 gives the replace-again text, and any other value fills the count into
            // the replaced message, so 7 reports seven replacements.
            case -260:

                if( mProgressDialog.isShowing() ) {
                	mProgressDialog.dismiss();
                }
                setEngineInProgress(false);

                if(oBundle != null) {
	            	int nCount = oBundle.getInt("Count", 0);
	            	String strMessage;
	            	if(nCount == 0) {
	            		strMessage = getResources().getString(R.string.string_search_no_replaced);
	            	}
	                else if(nCount == 100) {
	                	strMessage = getString(R.string.string_text_editor_replace_all_again);
	                } else {
	                	strMessage = getString(R.string.string_search_replaced, nCount);
	                }
	                showToast(strMessage, 0);
                }
            	break;

            default:
            	super.handleMessage(msg);
            	break;
        }
    }

	@Override
	public void onTotalLoadComplete() {

		super.onTotalLoadComplete();
	}

	@Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {

        super.onMultiWindowModeChanged(isInMultiWindowMode);

        CMLog.e("LC", "UxDocViewerBase - onMultiWindowModeChanged() - isInMultiWindowMode : [" + isInMultiWindowMode + "]");
    }

	/**
	 * The drawing toolbar's own update is delayed by 300 ms through the surface view's queue. If
	 * the last recorded touch was a down or a move, a synthetic move at that point is sent to the
	 * engine first. Any action mode is finished before the base class applies the new
	 * configuration.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if(mDrawingToolbar != null && mDrawingToolbar instanceof UiDrawingToolbar) {

			m_oSurfaceView.postDelayed(new Runnable() {

				@Override
				public void run() {
					((UiDrawingToolbar)mDrawingToolbar).onConfigurationChanged();
				}

			}, 300L);
		}

		if (mPrevTouchType == MotionEvent.ACTION_DOWN/*DOWN*/ || mPrevTouchType == MotionEvent.ACTION_MOVE/*MOVE*/)		// 0 - ACTION_DOWN, 2 - ACTION_MOVE
			m_oCoreInterface.sendCommonHIDEvent(2/*MOVE*/, mPrevTouchX, mPrevTouchY, 0, 0, 0);

		finishActionMode();

		super.onConfigurationChanged(newConfig);
	}

	/**
	 * Forwards the new orientation to a visible find bar and to an active TTS panel before the
	 * base class handles it.
	 */
	@Override
	protected void onChangeOrientation(int a_nOrientation) {

		if( mFindCallback != null && mFindCallback.isShow() )
			mFindCallback.onOrientationChanged(a_nOrientation);
	    if( isTTSMode() )
	        m_oTTSSelectPanel.changeOrientation();

		super.onChangeOrientation(a_nOrientation);
	}

	/**
	 * Rebuilds a visible save-confirm dialog for the new locale. It is hidden, cleared of
	 * duplicates, given title, message and three button labels from resources, and shown again.
	 * This always uses the normal close message, even for restored files.
	 */
	@Override
	protected void onChangeLocale() {

		// 1. Find R/B way
		if( mFindCallback != null && mFindCallback.isShow() ) {
			mFindCallback.onLocale();
		}

		// 2. save confirm dialog.
		boolean bSaveConfirmDialog = false;

		if( mSaveConfirmDialog != null && mSaveConfirmDialog.isVisiable() )
			bSaveConfirmDialog = true;

		if( bSaveConfirmDialog ) {

            mSaveConfirmDialog.clearDuplication();
            mSaveConfirmDialog.show(false);

            mSaveConfirmDialog.setTitle( getResources().getString(R.string.string_doc_close_save_confirm_Title) );
            mSaveConfirmDialog.setTextMessage( getResources().getString(R.string.string_doc_close_save_confirm_message) );

            mSaveConfirmDialog.setPositiveText(R.string.string_filesave_save);
            mSaveConfirmDialog.setNeutralText(R.string.string_common_button_cancel);
            mSaveConfirmDialog.setNegativeText(R.string.string_filesave_nosave);

            mSaveConfirmDialog.show(true);
        }

		super.onChangeLocale();
	}

	/**
	 * Passing true calls setShowPanel(false) and passing false calls setShowPanel(true). Returns
	 * true when a sheet bar exists and false otherwise; m_Activity must be a UxSheetEditorActivity
	 * or the cast throws.
	 */
	private boolean setSheetBarShow( boolean a_bIsShow ) {

		boolean bResult = false;

		if( ((UxSheetEditorActivity)m_Activity).getSheetBar() != null ) {
			if( a_bIsShow ) {
				((UxSheetEditorActivity)m_Activity).getSheetBar().setShowPanel( false );
			}
			else {
				((UxSheetEditorActivity)m_Activity).getSheetBar().setShowPanel( true );
			}
			bResult = true;
		}

		return bResult;
	}

	/**
	 * Returns false only when no thumbnail panel exists. Showing opens the panel only if it is not
	 * already visible; hiding uses the variant without a thread.
	 */
	private boolean setSlideManagerShow( boolean a_bIsShow ) {

		boolean bResult = false;

		if( ((UxSlideEditorActivity)m_Activity).getSlideThumbnailPanel() == null ) {
			return bResult;
		}

		if( a_bIsShow ) {
			if( !((UxSlideEditorActivity)m_Activity).getSlideThumbnailPanel().isVisible() )
				((UxSlideEditorActivity)m_Activity).showSlideThumbnailPanelWithOrientation( false );
		}
		else {
			((UxSlideEditorActivity)m_Activity).hideSlideThumbnailPanelNoThread();
		}
		bResult = true;

		return bResult;
	}

	/**
	 * The base handling runs first. Request codes 60, 71, 111, 300 and 400 carry a picked pen
	 * color, the save screen's result, processed text, and SD or USB write-permission results; any
	 * other code is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode) {

			case 60:	// pen color selection

				if(data != null && mDrawingToolbar != null && mDrawingToolbar instanceof UiDrawingToolbar) {

					// A missing color extra falls back to 0. The color is applied only to the
					// UiDrawingToolbar variant.
					int nColor = data.getIntExtra("color", 0);
					mDrawingToolbar.setPenColor(nColor);
				}

				break;

			case 71:	// REQ_ACTION_DOCSAVE
				CMLog.d("PDF_EXPORT", "UxDocEditorBase - onActivityResult() - requestCode : [ACTIVITY_REQUEST.REQ_ACTION_DOCSAVE], resultCode : [" + resultCode + "]");
				// -1 and 0 are Activity.RESULT_OK and RESULT_CANCELED. On OK, data must be
				// non-null; its SaveMode index, paths and storage data are passed to
				// OnFilePathSelected just as the tablet dialog would pass them. A cancel clears
				// the pending follow-up.
				if (resultCode == -1) {
					Bundle bundle = data.getExtras();
					OnFilePathSelected(UiFileSaveDialogFragment.SaveMode.values()[bundle.getInt("SaveMode")], bundle.getString("uploadPath"),bundle.getString("localPath"), (PoServiceInterface.PoServiceStorageData)bundle.getParcelable("storageData"));

				} else if (resultCode == 0) {
					OnSaveDialogCancelDismiss();
				}
				break;

        	case 111:	// text processed by another app
        		if (resultCode == -1 && data != null) {

        			// The processed text replaces the selection through the engine's editDocument
        			// call. Nothing happens when the other app returns no text.
        			CharSequence text = data
        					.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
        			if (text != null) {
        				CoCoreFunctionInterface.getInstance().editDocument(
        						2, 0,
        						text.toString());
        			}
        		}
        		break;

			case 300 : // 특정 폴더(SD카드)에 대한 쓰기권한
				// If the SD card permission cannot be persisted, the permission prompt is shown
				// again. Otherwise an open tablet save dialog reloads its folders so that the
				// newly writable location appears.
				if (ExtStorageUtils.takeExtSDcardUriPersistPermission(this, resultCode, data) == false) {
					SafHelper.showNeedToExtSDCardWritePermission(this,true);
				} else {
					// 파일 리스트 재 출력
					if (m_oFileSaveDialog != null) {
						m_oFileSaveDialog.refreshFolderList();
					}
					Toast.makeText(this, getString(R.string.saf_permission_after_get_toast_msg), Toast.LENGTH_LONG).show();
				}
				break;
			case 400 : // 특정 폴더(유에스비)에 대한 쓰기권한
				// USB counterpart of the SD card case, with its own prompt and folder refresh.
				if (ExtStorageUtils.takeUSBUriPersistPermission(this, resultCode, data) == false) {
					SafHelper.showNeedToUSBWritePermission(this,true);
				} else {
					// 파일 리스트 재 출력
					if (m_oFileSaveDialog != null) {
						m_oFileSaveDialog.refreshFolderListForUSB();
					}
					Toast.makeText(this, getString(R.string.saf_permission_after_get_toast_msg), Toast.LENGTH_LONG).show();
				}
				break;

			default:
				break;
		}
	}

	/**
	 * The processor, clipboard helper and callback read m_oSurfaceView, getDocType and
	 * m_nDocExtensionType after the base onCreate has run. The callback needs the processor and
	 * the clipboard helper, and the indicator must exist before it is handed to the processor.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	    mEvEditorObjectProc = new EvEditorObjectProc(this, m_oSurfaceView, getDocType());
	    // A long click on the document reaches onCreateContextMenu, which opens the inline popup.
	    registerForContextMenu(m_oSurfaceView);

	    m_oClipBoard = new PhClipboardHelper(this, m_nDocExtensionType);
	    m_oEditorCB = new ICoDocEditorCB(this, mEvEditorObjectProc, m_oClipBoard);

	    // create popup indicator
	    m_oIndicator = new UiPopupIndicator(this);
	    mEvEditorObjectProc.setIndicator(m_oIndicator);

	    FrameLayout.LayoutParams oParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
	    addContentView(m_oIndicator, oParam);
	    // The indicator starts hidden and appears only when the object processor asks for it.
	    m_oIndicator.alwaysShow(false);

	    mEvEditorObjectProc.addOnObjectChangedListener(this);

	    mSelectObjectItem = DocSelectObcjectItem.getInstance();

  	    // Pen drawing data is initialized on tablets only.
  	    if( mIsTablet )
  	    	UiPenDrawingData.init(this);

  	    // The rewarded-ad controller gets this activity both as context and as its listener.
  	    mPdfExportRewardedAd = new PdfExportRewardedAdController(this, this);

	}

	/**
	 * Drops references, and closes both progress dialogs only when the activity is not finishing.
	 * It then clears a preference file, detaches from the object processor and removes the
	 * POL/temp tree on external storage before the base teardown.
	 */
	@Override
	public void onDestroy() {

		if( m_oClipBoard != null )
			m_oClipBoard = null;

		if( m_oTTSSelectPanel != null ) {
		    m_oTTSSelectPanel.finalize();
		    m_oTTSSelectPanel = null;
		}

		if (mSelectObjectItem != null)
			mSelectObjectItem = null;

		if( !isFinishing() ) {
			if( mProgressDialog != null && mProgressDialog.isShowing() )
		    	mProgressDialog.dismiss();

			if( mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing() )
				mPDFExportProgressDialog.dismiss();
		}


		// Clearing this preference file on every destroy means each editor session starts with an
		// empty ObjectTypeEditPanelTab store.
		SharedPreferences prf = this.getSharedPreferences("ObjectTypeEditPanelTab", MODE_PRIVATE);
		SharedPreferences.Editor edit = prf.edit();
		edit.clear();
		edit.apply();

		mEvEditorObjectProc.removeOnObjectChangedListener(this);

		// 임시 폴더의 파일들 모두 삭제.
		deleteTempFiles(Environment.getExternalStorageDirectory().getPath() + "/POL/temp/");
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Stays false from pause until onPostResume sets it again.
	 */
	@Override
    public void onPause() {
		m_bIsFinishedResume = false;
    	super.onPause();
    }

	/**
	 * The engine listener is registered before the base resume runs. A PDF export dialog deferred
	 * while paused is shown afterwards and the flag is cleared.
	 */
	@Override
	public void onResume() {
		setEvListener();
		super.onResume();

		if (mOnResumeWillShowPdfExport) {
			showPdfExportDialog();
			mOnResumeWillShowPdfExport = false;
		}
	}

	/**
	 * The ribbon is rebuilt before the resume is marked finished, so m_bIsFinishedResume true
	 * means the ribbon is in place.
	 */
	@Override
    protected void onPostResume() {

    	super.onPostResume();
    	mRibbonProvider.restructureRibbonInterface();

    	m_bIsFinishedResume = true;
    }

	/**
	 * Returns false, so no menu is shown, while an action mode is enabled or the engine is busy.
	 * isActionModeEnabled returns false in this class, so here only the busy check can block.
	 * Otherwise a surface layout is requested and the base prepares the menu.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		if (!isActionModeEnabled()) {
			getSurfaceView().requestLayout();

	    	if( !isEngineInProgress()  ) {
	    		return super.onPrepareOptionsMenu(menu);
	    	}
		}

		return false;
	}

	/**
	 * Pops one entry from the framework fragment manager's back stack, if there is any.
	 */
	protected void hideFragment() {

		if( getFragmentManager().getBackStackEntryCount() > 0 )
			getFragmentManager().popBackStack();

	}

	/**
	 * The inline popup and the top fragment are always hidden first. Home acts as back and print
	 * starts cloud printing, and the base handler still receives every item and returns its
	 * result.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem a_menuItem) {

		hideInlinePopup();

		hideFragment();

    	int itemID = a_menuItem.getItemId();

    	if( itemID == android.R.id.home ) {
    		onBackPressed();
    	}
    	else if (itemID == R.id.menu_print) {
    		cloudPrintProc();
		}

		return super.onOptionsItemSelected(a_menuItem);
	}

    /**
     * When a nonzero id arrives in doc type 2 while the previous mode was 110 or 111, a down (0)
     * and an up (3) are sent at the end point of the current object. Flings are then ignored for
     * 110 to 112 unless the detector is free-draw, and re-enabled for all other ids; that branch
     * requires a UxEditorGestureDetector.
     */
    public void setInsertShapeMode(int a_shapeId) {
    	if(0 != a_shapeId && getDocType() == 2 && (mInsertShapeMode == 110 || mInsertShapeMode == 111)) {
			// 생성된 라인또는 Shape에 터치 발생시키기
			int posX = mEvEditorObjectProc.getObjectInfo().endRangePoint.x;
			int posY = mEvEditorObjectProc.getObjectInfo().endRangePoint.y;

			m_oCoreInterface.sendCommonHIDEvent(0, posX, posY, 0, 1, 1);
			m_oCoreInterface.sendCommonHIDEvent(3, posX, posY, 0, 1, 1);
		}

    	mInsertShapeMode = a_shapeId;

    	if( mInsertShapeMode != 110 && mInsertShapeMode != 111 && mInsertShapeMode != 112 ) {

			((UxEditorGestureDetector)m_oGestureDetector).setIgnoreFling(false);

		} else if(!(m_oGestureDetector instanceof UxFreeDrawGestureDetector)) {
			//Line Insert Mode.
			((UxEditorGestureDetector)m_oGestureDetector).setIgnoreFling(true);
		}
    }

	@Override
	protected void onLoadCompleteFirstStep() {

		super.onLoadCompleteFirstStep();
	}

	@Override
	protected void onLoadCompleteLegacyStep() {

        super.onLoadCompleteLegacyStep();
	}

	/**
	 * Password-protected or read-only documents are forced into view mode 1, with a toast only for
	 * protected ones; all others open in the start view mode. If the resulting mode differs from
	 * the start mode, the title is set again. A processing error shows a dialog and clears
	 * m_bLoadComplete.
	 */
	@Override
	protected void onLoadCompleteFinalStep() {

		mProtectedDoc = m_oCoreInterface.isPasswordDoc();
		boolean isReadOnly = isReadOnly();
		if( mProtectedDoc || isReadOnly ) {
			changeEditViewMode(1, getDocExtensionType());
			if( mProtectedDoc ) {
				showToast(R.string.string_common_doc_protect, Toast.LENGTH_SHORT);
			}
        } else {
        	changeEditViewMode(getStartViewMode(), getDocExtensionType());
        }
		if( getStartViewMode() != getViewMode() )
			setTitle();


        invalidateOptionsMenu();

		if (m_bProcessingError) {
			m_oMsgDialog = new UiMessageDialog(UxDocEditorBase.this,
					getResources().getString(R.string.string_sheet_contextmenu_insert_function_category_info),
					getResources().getString(R.string.string_err_missed_object), UiEnum.EUnitStyle.eUS_Dialog1Button);
			m_oMsgDialog.createView();
			m_oMsgDialog.show(true);

			m_bLoadComplete = false;
		}

		// The engine is given the marking handle area size as its indicator margin, in pixels,
		// before the base final step runs.
		int textMarkingHandleAreaSize = getResources().getDimensionPixelSize(R.dimen.text_marking_handle_area_size);
		m_oCoreInterface.setMarginForMarkingIndicator(textMarkingHandleAreaSize, textMarkingHandleAreaSize);

		super.onLoadCompleteFinalStep();
	}

    /**
     * Builds the drawing toolbar on first use, the UiHwpDrawingToolbar variant when
     * getDocExtensionType is 3. Its dismiss listener restores editor or viewer gestures by view
     * mode, turns pen mode off in viewer mode, re-initializes the viewer object handler and shows
     * the ribbon again.
     */
    protected void OnStartDrawing() {

		if (null == mDrawingToolbar) {

			if (getDocExtensionType() == 3) {
				mDrawingToolbar = new UiHwpDrawingToolbar(this);
			} else {
				mDrawingToolbar = new UiDrawingToolbar(this);
			}

			mDrawingToolbar.setOnDismissListenr(new UiBaseDrawingToolbar.OnDismissListenr() {

				@Override
				public void onDismiss() {

					mIsShowDrawingPanel = false;
					mIsPenDrawNumberSetting = false;

					if(getViewMode() == 0)
						setGestureDetector(UxDocViewerBase.GestureStatus.Editor);
					else {
						setGestureDetector(UxDocViewerBase.GestureStatus.Viewer);
						m_oCoreInterface.setPenMode(0, true);
					}
					if (null != mEvViewerObjectProc) {
						mEvViewerObjectProc.initialize();
						m_oSurfaceView.drawAllContents();
					}


					onDrawingToolbarDismiss();

					if( getRibbonProvider() != null )
						getRibbonProvider().showLayout(true);
				}
			});
		}

		if (getViewMode() == 0) {
		}

		// Starting again while the toolbar is showing does nothing. Only the UiDrawingToolbar
		// variant switches to free-draw gestures before the toolbar appears and the ribbon is
		// hidden.
		if (!isShowingDrawingToolbar()) {
			if (mDrawingToolbar instanceof UiDrawingToolbar)
				setGestureDetector(UxDocViewerBase.GestureStatus.FreeDraw);

			showDrawingToolbar(true);

	     	if( getRibbonProvider() != null )
				getRibbonProvider().showLayout(false);
		}
	}

	/**
	 * On phones, hides the toolbar and sets the banner and toolbar-hide flags. On tablets, acts
	 * only when the Pen ribbon tab is current and a free-draw detector is active: pen mode goes
	 * off and gestures follow the view mode. onStopDrawingMode then runs in every case.
	 */
	@Override
	protected void onStopDrawing() {

		if( mIsPhone ) {
			if( isShowingDrawingToolbar() ) {
				showDrawingToolbar(false);
				mBannerWillbeShown = true;
				mDrawingToolbarWillbeHide = true;
			}
		} else {
			if("Pen".equals(mRibbonProvider.getCurrentRibbonTab())) {
				UxGestureDetector oGesture = getGestureDetector();
				if (null != oGesture && oGesture instanceof UxFreeDrawGestureDetector) {
					((UxFreeDrawGestureDetector)oGesture).setPenMode(0);
					m_oCoreInterface.setPenDrawViewMode(0);
					if(isViewerMode())
						setGestureDetector(UxDocViewerBase.GestureStatus.Viewer);
					else
						setGestureDetector(UxDocViewerBase.GestureStatus.Editor);
				}
			}
		}

		onStopDrawingMode();
	}

	/**
	 * The background is set synchronously, while the show or hide is posted to the main looper.
	 * The posted task clears the background after the toolbar changes. Showing turns pen drawing
	 * on before the toolbar appears.
	 */
	private void showDrawingToolbar(final boolean bShow) {

		// 로딩하는 시간을 숨기기 위해
		getSurfaceView().setBackgroundResource(R.color.doc_bg_color);

		if (bShow) {

			final Handler browserHandler = new Handler();
			browserHandler.post(new Runnable() {

				@Override
				public void run() {
					showPenDraw(true);
					mDrawingToolbar.show(bShow); // show drawing toolbar.
					getSurfaceView().setBackgroundResource(0);
				}
			});

		} else {

			final Handler browserHandler = new Handler();
			browserHandler.post(new Runnable() {

				@Override
				public void run() {

					mDrawingToolbar.show(bShow); // hide drawing toolbar.
					getSurfaceView().setBackgroundResource(0);
				}
			});
		}
	}

	public void changeEditViewMode(final int EV_VIEW_MODE) {
		changeEditViewMode(EV_VIEW_MODE, getDocExtensionType());
	}

	/**
	 * Saves and closes an open memo, records the mode and hides the keyboard in view mode 1. The
	 * engine then switches mode at the surface's current size. Selections are released, listeners
	 * registered again, and the ribbon is told whether the user caused the change before that flag
	 * is reset.
	 */
	public void changeEditViewMode(final int EV_VIEW_MODE, final int EV_EDITOR_TYPE) {
		if (isMemoShowing())
			saveAndhideMemo();

		m_nViewMode = EV_VIEW_MODE;

		if(getViewMode() == 1)
			showIme(false);

		m_oCoreInterface.changeMode(EV_VIEW_MODE, m_oSurfaceView.getWidth(), m_oSurfaceView.getHeight(), true, true, true);

		// Mode 0 turns pen mode off and installs the editor gestures and the editor object
		// handler, and shows the action bar. Every other mode stops cropping, installs the viewer
		// pair and closes the dictionary view.
		if( EV_VIEW_MODE == 0 ) {
			CoCoreFunctionInterface.getInstance().setPenMode(0, false);
			// 1. set editor gesture detector.
			setGestureDetector(UxDocViewerBase.GestureStatus.Editor);
			// 2. set editor object handler.
			if( m_oSurfaceView != null && mEvEditorObjectProc != null ) {
				mEvEditorObjectProc.initialize();
				m_oSurfaceView.setObjectHandler(mEvEditorObjectProc);
			}
			if(!getSupportActionBar().isShowing()) {
				getSupportActionBar().show();
			}

		} else {
			m_oCoreInterface.stopCropMode();
			// 1. set viewer to gesture detector.
			setGestureDetector(UxDocViewerBase.GestureStatus.Viewer);

			// 2. set viewer object handler.
			if ( m_oSurfaceView!= null && mEvViewerObjectProc != null ) {
				mEvViewerObjectProc.initialize();
				m_oSurfaceView.setObjectHandler(mEvViewerObjectProc);
			}

			hideDictionaryView();
		}

		m_oCoreInterface.releaseAllSelectedObject();

		setEvListener();

		mRibbonProvider.onChangeViewMode(mChangedByUser);

		mChangedByUser = false;

		if (mIsPhone) {
			initRibbonTabNavigationBarEvent();    //뷰 모드 변경시 메뉴를 갱신 해준다.
		}

	}

	public void clearObjectInlinePopupInfo(){

		m_bIsMemoText = false;
		m_bIsHyperlink = false;
		m_bIsPhoneNumber = false;
		m_nSelectedObjectType = -1;
		m_nPopupSelectType = -1;
	}

	/**
	 * Resets the memo state, then looks up a memo at the caret position only while track markup
	 * state 0 is shown. A found id sets m_bMemoText, and m_nMemoID takes whatever was returned,
	 * including -1.
	 */
	@Override
	public void setbMemoText(){

		EV.CARET_INFO oInfo = m_oCoreInterface.getCaretInfo();

		m_bMemoText = false;
		m_nMemoID = -1;

		if(m_oCoreInterface.getTrackMarkupShowState(0)) {

			int memoid = m_oCoreInterface.getMemoIdByPoint(oInfo.nX, oInfo.nY);

			if(memoid != -1){
				m_bMemoText = true;
			}
			m_nMemoID = memoid;
		}
	}

	/**
	 * Same lookup as setbMemoText, but at the given point instead of the caret.
	 */
	@Override
	public void setbMemoTextByPoint(int x, int y){

		m_bMemoText = false;
		m_nMemoID = -1;

		if(m_oCoreInterface.getTrackMarkupShowState(0)) {
			int memoid = m_oCoreInterface.getMemoIdByPoint(x, y);

			if(memoid != -1){
				m_bMemoText = true;
			}
			m_nMemoID = memoid;
		}
	}

	@Override
	public void setbAddMemoText(){
		m_bAddMemoText = true;
	}

	/**
	 * Change case is disabled when getLanguageType returns 35 or 19 for the selection. It is
	 * enabled otherwise, including when nothing is selected.
	 */
	@Override
	public void setbChangeCase(){

		String szSelectedString = m_oCoreInterface.getSelectedString();
		if( szSelectedString != null) {

			int nLanguage = getLanguageType(szSelectedString);

			if(nLanguage == 35 || nLanguage == 19) {
				m_bChangeCase = false;
				return;
			}
		}
		m_bChangeCase = true;
	}

	/**
	 * Strips digits, whitespace and punctuation, then compares the byte count from getBytes in the
	 * default charset with the character count. An empty remainder returns 35, one byte per
	 * character returns 7, three bytes per character returns 19, and anything else returns -1.
	 * With UTF-8, "a1 b." becomes "ab", 2 bytes for 2 characters, so it returns 7.
	 */
	public int getLanguageType(String szText){

		//특수문자 및 공백, 개행제거
		String reg = "\\p{Digit}|\\p{Space}|\\p{Punct}";
		String sFindString = szText.replaceAll(reg, "");

		if(sFindString.length() == 0) {
			return 35;
		}

		if(sFindString.getBytes().length == sFindString.length()) {
			return 7;
		} else if(sFindString.getBytes().length == sFindString.length() * 3) {
			return 19;
		}

		return -1;
	}

	/**
	 * Missing info, an unused link or an empty link clears both hyperlink flags. Otherwise the
	 * auto flag is set when bAutoHyper is true and keeps its earlier value when it is false.
	 * Bookmark status follows link type 1, and the info is stored through setHyperLinkInInfo.
	 */
	@Override
	public void setbHyperLink(){

		EV.HYPER_LINK_EDITOR oInfo = m_oCoreInterface.getHyperLinkInfo();

		if( oInfo == null || !oInfo.bUse || oInfo.szHyperLink == null || oInfo.szHyperLink.length() <= 0 ) {
			m_bHyperLink = false;
	    	m_bAutoHyperLink = false;
	    }
		else {
			if( oInfo.bAutoHyper ) {
				m_bAutoHyperLink = true;
			}

			m_bBookMarkHyperLink = (oInfo.nLinkType == 1);

			m_bHyperLink = true;
			setHyperLinkInInfo(oInfo);
		}
	}

	/**
	 * Starts with both flags cleared. Null info or link type 11 returns with them cleared. Types 5
	 * to 9 count as links even with empty text; any other type needs a non-empty szHyperLink.
	 * Example: type 7 with empty text is accepted, while type 2 with empty text returns with no
	 * link.
	 */
	@Override
	public void setbHyperLinkByPoint(int x, int y){

    	m_bHyperLink = false;
    	m_bAutoHyperLink = false;
    	EV.HYPER_LINK_EDITOR oInfo = m_oCoreInterface.getHyperLinkInfo(x, y);

		if(oInfo == null || oInfo.nLinkType == 11) {
			return;
		}

    	switch(oInfo.nLinkType) {
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				m_bHyperLink = true;
				break;
			default:
				break;
		}

    	if( !m_bHyperLink ) {
			if(TextUtils.isEmpty(oInfo.szHyperLink)) {
	    		return;
	    	}
    	}

		m_bHyperLink = true;

    	m_bAutoHyperLink = oInfo.bAutoHyper;
		m_bBookMarkHyperLink = (oInfo.nLinkType == 1);

    	setHyperLinkInInfo(oInfo);
	}

	/**
	 * When szHyperLink is non-null, the result is simply whether it contains "tel:", whatever bUse
	 * says, so "tel:123" gives true. Null info or a null string leaves the flag false.
	 */
	@Override
	public void setbPhoneNumber(){

		EV.HYPER_LINK_EDITOR oInfo = m_oCoreInterface.getHyperLinkInfo();

		if(oInfo == null)
			m_bPhoneNumber = false;

		if( oInfo != null) {
	    	if( oInfo.bUse != true ) {
	    		m_bPhoneNumber = false;
	    	}

	    	if( oInfo.szHyperLink == null || oInfo.szHyperLink.length() <= 0 ) {
	    		m_bPhoneNumber = false;
	    	}

	    	if( oInfo.szHyperLink != null ) {

	    		m_bPhoneNumber = oInfo.szHyperLink.contains("tel:");
	    	}
		}
	}

	public void setbCanPasteCell(boolean bCan){

		m_bCanPasteCell = bCan;
	}

	public void setbCanPasteFormatCell(boolean bCan){

		m_bCanPasteFormatCell = bCan;
	}

	public boolean getbCanPasteCell(){

		return m_bCanPasteCell;
	}

	public boolean getbCanPasteFormatCell(){

		return m_bCanPasteFormatCell;
	}

	@Override
	public void openObjectInlinePopup(boolean bFocusable) {
		openObjectInlinePopup(bFocusable, false);
	}

	/**
	 * Does nothing in TTS mode or while mInsertShapeMode is 110. View mode 1 uses the base popup.
	 * Otherwise it records the current object, refreshes the button states and the five object
	 * states from the setb methods, and maps the engine's object type to a popup layout. Unknown
	 * types return without a popup.
	 */
	@Override
	public void openObjectInlinePopup(boolean bFocusable, boolean bPosition)
	{
		if( isTTSMode() ) return;

	   	if( isSkipInlineToast() ) return;

		if( m_nViewMode == 1) {

			super.openObjectInlinePopup(bFocusable, bPosition);

		} else {

			setCurrentObjectItem();

			updateEnabledObjectInlinePopupButtons();

			mInlinePopup.enableObjectState(0, m_bMemoText);
			mInlinePopup.enableObjectState(4, m_bAddMemoText);
			mInlinePopup.enableObjectState(1, m_bHyperLink);
			mInlinePopup.enableObjectState(2, m_bPhoneNumber);
			mInlinePopup.enableObjectState(5, m_bChangeCase);

			int nSelectedObjType = mEvEditorObjectProc.getObjectType();

			int nInlineType;
	 		switch(nSelectedObjType) {
				// With a visible caret the text-cursor layout is used. Without one, doc type 3
				// gets the NONE layout and every other type shows nothing.
				case 0: //	커서일 때

					if(m_oCaretHandler.isCaretEnable()) {
						m_oCoreInterface.getCaretBeforeString(1);
						m_oCoreInterface.getCaretAfterString(1);
						nInlineType = UiInlineFunction.InlineType.TEXT_CURSOR.ordinal();
					} else if(getDocType() == 3) {
						nInlineType = UiInlineFunction.InlineType.NONE.ordinal();
					} else{return;}
					break;

	 			case 1:
	 				nInlineType = UiInlineFunction.InlineType.SHEET_CELL.ordinal();
	 				break;

	 			case 2:
					nInlineType = UiInlineFunction.InlineType.TABLE_CELL.ordinal();
					break;

	 			case 3:
	 				nInlineType = UiInlineFunction.InlineType.TEXT_BLOCK.ordinal();
	 				break;

	 			case 5:
	 			case 25:
	 				nInlineType = UiInlineFunction.InlineType.IMAGE.ordinal();
	 				break;

				// Inside a shape, the text-frame layout is used only when a caret is active and
				// the clipboard holds text; otherwise the shape layout is used.
				case 6:
				case 7:
				case 512: {
					// 도형 내부 캐럿
					if(m_oCaretHandler.isCaretEnable() && getClipboardManager().hasText()) {
						nInlineType = UiInlineFunction.InlineType.TEXT_FRAME.ordinal();
					} else {
						nInlineType = UiInlineFunction.InlineType.SHAPE.ordinal();
					}
					break;
				}

				case 8:
					nInlineType = UiInlineFunction.InlineType.CHART.ordinal();
					break;

	 			case 9:
	 			case 96:
	 				nInlineType = UiInlineFunction.InlineType.LINE.ordinal();
					break;

	 			// A group whose rotation is not enabled gets the group-with-chart layout.
	 			case 10:
					nInlineType = UiInlineFunction.InlineType.GROUP.ordinal();
					if(!mEvEditorObjectProc.getIsRotateEnable())
						nInlineType = UiInlineFunction.InlineType.GROUP_WITH_CHART.ordinal();
					break;

				// OLE objects get a not-supported toast instead of a popup.
				case 14:
	 				showToast(getString(R.string.string_sheet_not_support_ole_object), 0);
	 				return;

	 			case 15:
		     	case 17:
		     	case 18:
					nInlineType = UiInlineFunction.InlineType.SHAPE.ordinal();
					break;

	 			case 16: //video object
					nInlineType = UiInlineFunction.InlineType.VIDEO.ordinal();
					break;

				case 19:
					nInlineType = UiInlineFunction.InlineType.PEN_DRAW.ordinal();
					break;

				case 113:
				case 121:
					nInlineType = UiInlineFunction.InlineType.MULTI.ordinal();
					break;

				case 196:
					nInlineType = UiInlineFunction.InlineType.SHAPE.ordinal();
					break;

				// A SmartArt object whose base type is 5 gets the child layout, and any other gets
				// the whole SmartArt layout.
				case 197: {
					if (mEvEditorObjectProc.getObjectBaseType() == 5) {
						nInlineType = UiInlineFunction.InlineType.SMARTART_CHILD.ordinal();
					} else {
						nInlineType = UiInlineFunction.InlineType.SMARTART.ordinal();
					}
					break;
				}

				default:
					return;
	 		}

	 		// if popup available , show it
			if( !mInlinePopup.create(nInlineType) )
				return;

	 		mInlinePopup.show(bFocusable);
	 		if( m_oIndicator != null ) {
	 			m_oIndicator.alwaysShow(false);
	 		}
		}
	}

	/**
	 * A long press never builds a real menu; it only decides on the inline popup. The listed types
	 * always open it. For other types an open popup is hidden; otherwise it opens only when
	 * isEqualObjectType holds and either isEqaulObject holds or the type is 0, and is hidden in
	 * every other case.
	 */
	@Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

		setCurrentObjectItem();

		int nType = mSelectObjectItem.getCurrentObjcetType();
		switch (nType) {
			case 2:
			case 3:
			case 4:
			case 113:
			case 114:
			case 115:
			case 116:
			case 117:
			case 118:
			case 119:
			case 120:
			case 121:
			case 196:
				openObjectInlinePopup(false);
				break;
			default : {
				if (mInlinePopup.isShow()) {
					mInlinePopup.hide();
				} else if (mSelectObjectItem.isEqualObjectType())	{

					if(mSelectObjectItem.isEqaulObject() || nType == 0) {
						openObjectInlinePopup(false);
					}else{
						mInlinePopup.hide();
					}
				} else {
					mInlinePopup.hide();
				}
				break;
			}
		}
	}

	/**
	 * The object type is stored first. For type 0 with a visible caret (bCaret 1), the caret point
	 * and frame type are stored; every other type stores the processor's object rectangle instead.
	 */
	public void setCurrentObjectItem() {

		if( mSelectObjectItem == null ) {
			if( isFinishing() )
				return;
			mSelectObjectItem = DocSelectObcjectItem.getInstance();
		}

		int nType = m_oCoreInterface.getCurrentObjectType();
		mSelectObjectItem.setObjcetType(nType);

		switch (nType) {
			case 0: {
				EV.CARET_INFO oCaretInfo = m_oCoreInterface.getCaretInfo();
				if( oCaretInfo.bCaret == 1 ) {
					mSelectObjectItem.setCaretInfo(oCaretInfo.nX, oCaretInfo.nY, oCaretInfo.nFrameType);
				}
				break;
			}
			default:
				mSelectObjectItem.setObjectRectInfo(mEvEditorObjectProc.getActuallObjectRect());
				break;
		}
	}

	public void setSavePath(String a_strNewPath) {
		m_strSavePath = a_strNewPath;
	}

	/**
	 * No-op defaults. Together with isActionModeEnabled returning false, they leave
	 * onConfigurationChanged and onPrepareOptionsMenu unaffected by action modes.
	 */
	public void finishActionMode() {

	}

	public void finishActionModeInCropping() {

	}

	public boolean isActionModeEnabled() {
		return false;
	}

	/**
	 * Receives the button commands that the close and overwrite dialogs send to this activity.
	 */
	@Override
	public void onCommand( UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object ...a_aoArgs )  {

		switch( a_eCommand ) {
        	// Files that cannot be saved in place (guide, read-only, zip temp, format documents,
        	// or direct saving disabled) open the save dialog with close pending. Otherwise a
        	// protected document goes to save-as, and any other document saves in place with close
        	// pending.
        	case eUC_Doc_Close_Save_Confirm:
				if(isGuideFile() || isReadOnly() || isZipTempFile() || FmFileUtil.isFormatDocumentsType(m_strFilePath) || !getServiceInterface().isEnableDirectSaving()) {
					showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);

					m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingThenClose;
				} else {
					if( m_oCoreInterface != null ) {

						// 암호설정 된 문서는 다른 이름으로 저장
						if(mProtectedDoc) {
							doSaveAs();
						}else{
							m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingThenClose;
							requestSave();
						}
					}

					// requestSave switches the type to SavingThenUpload for a remote target. This
					// upgrades it so that the window still closes once the upload has started.
					if(m_eSavingType == UxOfficeBaseActivity.SAVETYPE.SavingThenUpload)
						m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingUploadAndClose;
				}
				break;

			// Shows the closing ad dialog, or an interstitial when showADCloseDlg returns false. A
			// BadTokenException, thrown when the window is no longer valid, just finishes the
			// activity.
			case eUC_Doc_Close_Save_No:
				 /** 닫기 광고 다이얼로그 표시 확인 **/
				try {
					if (!PoEditorAd.showADCloseDlg(this)) {
						 /** 전면 광고 - Closing ad 로딩 및 호출 **/
						PoEditorAd.showInterstitialAdWithProgress(this, true, false);
					}
				} catch (WindowManager.BadTokenException e) {
					CMLog.e("PO_AD", e.getMessage());
					finish();
				}
				break;

			case eUC_Doc_Close_Save_Cancel:
				m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
				break;

			case eUC_Doc_Edit_Send_Save_Confirm:
				m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingThenSend;
				showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);
				break;

			case eUC_Doc_Edit_Print_Save_Confirm:
				m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingThenPrint;
				showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);
				break;

        	// For a four-letter extension, the last character is dropped to form the sibling path,
        	// so report.docx becomes report.doc. If that file exists, an overwrite confirmation is
        	// raised, the path is remembered and the case ends. In every other case the document
        	// saves to its current path.
        	case eUC_Save_to_2003_format_Confirm:
        		{
        			String szExt = FmFileUtil.getFileExtString( m_strFilePath );
        			if( szExt.length() == 4 ) { // 확장자명이 4글자 인 docx, pptx, xlsx file 의 경우에만 해당..
        	    		String szTmpFilePath = m_strFilePath.substring(0, m_strFilePath.length() - 1);
        	    		if( FmFileUtil.isExist(szTmpFilePath) ) {
        					// '%s 이름의 문서가 이미 존재합니다.'
        					CoNotification.Confirm(this, this, R.string.string_common_contextmenu_saveas,	R.string.string_common_filesave_overwrite, UiEnum.EUnitCommand.eUC_File_SaveAsOverwite);
        					m_strOverwritePath = szTmpFilePath;
        	        		break;
        	    		}
        			}
        		}

        		setSavePath(m_strFilePath);
        		showSaveProgressBar(-272);
                saveDocument(this, m_strFilePath);
        		break;

        	// The confirmed overwrite saves to the remembered path with the usual progress dialog.
        	case eUC_File_SaveAsOverwite:
        		setSavePath(m_strOverwritePath);
                showSaveProgressBar(-272);
                saveDocument(this, m_strOverwritePath);
        		break;

           	default:
        		break;
		}
	}

	/**
	 * Refuses before the document has fully loaded, and does nothing while m_strSavePath is
	 * non-null. Restored files go to onRestoreFileSave. Cloud documents without a network only get
	 * a toast, and an unmodified document whose earlier upload failed is uploaded again without
	 * saving.
	 */
	@Override
	public void requestSave() {

		CMLog.i("SAVE", "UxDocEditorBase - requestSave()");

		if( isTotalLoadCompleted() == false ) {
			CMLog.e("SAVE", "UxDocEditorBase - requestSave() - isTotalLoadCompleted() == false");
			showToast( getString(R.string.string_text_filesave_error), 0);
		} else if( m_strSavePath == null ) {

			FmFileUtil.setFileOpenedByReflowTextMode(getApplicationContext(), new File(getFilePath()), false);

			if(isRestoreFile()) {
				onRestoreFileSave();
			}
            else if ( getServiceInterface().getOpenServiceStorageType().isCloudStorage() && !DeviceUtil.isNetworkEnable(this) ) {
                showToast(getString(R.string.string_err_network_connect), 0);
                m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
            }
            else if(getServiceData().IsCloudUploadFail() && !CoCoreFunctionInterface.getInstance().isModified()) {
                getServiceInterface().startUpload(m_strFilePath, getServiceData().getUploadPath(), getSaveMode());
            }
            else{

            	// A fresh USBStorageScanner is created just before isPathExternalOnKitKat, which
            	// reads its mount state.
            	mUsbStorageScanner = new USBStorageScanner(CommonContext.getApplicationContext());

            	if( !isPathExternalOnKitKat(m_strFilePath) ) {
                	setSaveMode(1);
                    showSaveProgressBar( -272 );
                    // Saves here run in save mode 1. A non-local target marks the save for upload
                    // by the -1299 handler.
                    getServiceData().setTargetStorageData(getServiceData().getTargetStorageData());

					if( getServiceData().getTargetStorageData().getServiceStorageType() != PoServiceStorageType.LocalStorage  ){
						m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingThenUpload;
					}

                    // For SD or USB targets that need SAF: when write permission can be granted
                    // but the location is not yet writable, progress closes and the permission
                    // prompt replaces the save. Otherwise the engine writes to a temporary path,
                    // and m_strSavePath keeps the real destination for the result handler's copy.
                    if( SafHelper.isNeedSafOnSd(m_strFilePath) )
                    {
                        boolean bExtStorageGranted = ExtStorageUtils.isAvailableGrantExtSdcardWritePermission();
                        boolean bExtStorageWritable = ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.SD_CARD_PATH());

                        if(bExtStorageGranted && !bExtStorageWritable)
                        {
                            if( mProgressDialog != null && mProgressDialog.isShowing() ){
                                mProgressDialog.dismiss();
                            }

                            if( mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing() ){
                                mPDFExportProgressDialog.dismiss();
                            }

                            SafHelper.showNeedToExtSDCardWritePermission(this,false);
                        }
                        else
                        {
                            mEngineSavePath = getTempSavePathForSAF(m_strFilePath);
                            saveDocument(this, mEngineSavePath);
                            m_strSavePath = m_strFilePath;
                        }
                    }
                    else if( SafHelper.isNeedSafOnUsb(m_strFilePath) )
                    {
                        boolean bExtStorageGranted = ExtStorageUtils.isAvailableGrantUSBWritePermission ();
                        boolean bExtStorageWritable = ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.USB_PATH());

                        if(bExtStorageGranted && !bExtStorageWritable)
                        {
                            if( mProgressDialog != null && mProgressDialog.isShowing() ){
                                mProgressDialog.dismiss();
                            }

                            if( mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing() ){
                                mPDFExportProgressDialog.dismiss();
                            }

                            SafHelper.showNeedToUSBWritePermission(this,false);

                        }
                        else
                        {
                            mEngineSavePath = getTempSavePathForSAF(m_strFilePath);
                            saveDocument(this, mEngineSavePath);
                            m_strSavePath = m_strFilePath;
                        }
                    }
                    else
                    {
                        // A plain local target is saved in place, with the save path equal to the
                        // current file path.
                        m_strSavePath = m_strFilePath;
                        saveDocument(this, m_strSavePath);
                    }
                }
            }
		}
	}

	/** Restore File Logic */
	private void onRestoreFileSave(){
		// If the original folder still exists and is not restricted, saves there under the current
		// file's full name in save mode 1. A missing folder opens the save dialog instead; a
		// restricted folder relies on the dialog raised inside isPathExternalOnKitKat.
		if( FmFileUtil.isExist(m_strRestoreOriginalFilePath) ){
			if( !isPathExternalOnKitKat( m_strRestoreOriginalFilePath ) ){
				setSaveMode(1);
				showSaveProgressBar( -272 );
				m_strSavePath = m_strRestoreOriginalFilePath + "/" + FmFileUtil.getFullName(m_strFilePath);
				saveDocument(this, m_strSavePath);
			}
		}
		else{
			showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);
		}
	}

	/**
	 * 저장 경로가 제한된 외부 경로인 경우 안내 다이얼로그를 띄우고 true 를 반환한다.
	 * */
	private boolean isPathExternalOnKitKat(String a_strPath) {

    	// On API 23 and up, a path inside the app's files or cache directory is restricted only
    	// while USB storage is mounted, and a null scanner counts as nothing mounted. On API 19,
    	// any path under the SD card root is restricted. API levels 20 to 22 and below 19 always
    	// return false.
    	boolean bIsKitKat = false;

    	if (Build.VERSION.SDK_INT >= 23){
    		if( mUsbStorageScanner != null && mUsbStorageScanner.isMountedUSBStorage() ) {
    			if( a_strPath.contains( getFilesDir().getPath() ) || a_strPath.contains( getCacheDir().getPath() ) ) {
    				PoLinkServiceUtil.showKitkatLimitationInformDialog(this, new DialogListener() {
    					@Override
    					public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int position) {
    						showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);
    					}
    				});

    				bIsKitKat = true;
    			}
    		}
    	} else if (Build.VERSION.SDK_INT == 19) {
    		if( a_strPath.startsWith(FmFileDefine.SD_CARD_PATH()) ) {
    			PoLinkServiceUtil.showKitkatLimitationInformDialog(this, new DialogListener() {
    				@Override
    				public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int position) {
    					showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);
    				}
    			});

    			bIsKitKat = true;
    		}
    	}

    	return bIsKitKat;
    }

	@Override
	protected void OnTextToSpeachString(String text) {
		super.OnTextToSpeachString(text);
	}

	/**
	 * Asks for confirmation first. Only the positive button opens the save dialog with the given
	 * mode, and cancel does nothing.
	 */
	protected void showSaveDialogPassword( final UiFileSaveDialogFragment.SaveMode aSaveMode ) {

		Dialog dlg = DlgFactory.createDefaultDialog(
				m_Activity,
				m_Activity.getString(R.string.string_common_contextmenu_saveas), 0,
				m_Activity.getString(R.string.string_save_as_in_password_document),
				m_Activity.getString(R.string.confirm),
				m_Activity.getString(R.string.cancel),
				null,
				false, new DialogListener() {
					@Override
					public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int position) {

						if(bPositive) {
							showSaveDialog(aSaveMode);
						}
					}
				});
		dlg.show();
    }

	/**
	 * Tablets show the dialog fragment unless one is already visible, wiring this activity as
	 * listener and service interface. Phones start UiFileSaveActivity with request code 71, whose
	 * result reaches the same OnFilePathSelected through onActivityResult. Both start a restored
	 * file in its original folder.
	 */
	@Override
	protected void showSaveDialog(final UiFileSaveDialogFragment.SaveMode aSaveMode) {

		CMLog.d("PDF_EXPORT", "UxDocEditorBase - showSaveDialog() - aSaveMode : [" + aSaveMode + "], m_strFilePath : [" + m_strFilePath + "]");
		String strFullPath = m_strFilePath;
        if(mIsTablet ) {
			if( m_oFileSaveDialog == null || !m_oFileSaveDialog.isVisible() ) {
				m_oFileSaveDialog = UiFileSaveDialogFragment.newInstance(aSaveMode);
				m_oFileSaveDialog.setFileName(strFullPath);

				//special handling for Restore Files.
				if(isRestoreFile()){
					m_oFileSaveDialog.setCurrentPath(m_strRestoreOriginalFilePath);
				}
                m_oFileSaveDialog.setNewDoc(false);
				m_oFileSaveDialog.show(getSupportFragmentManager(), "file_save");
				m_oFileSaveDialog.setOpenStorageType(getServiceInterface().getOpenServiceStorageType().ordinal());
				m_oFileSaveDialog.setOnSaveListener(this, this);
				m_oFileSaveDialog.setServiceInterface(getServiceInterface());
            }
        } else {
            Intent intent = new Intent(getApplicationContext(), UiFileSaveActivity.class);
            intent.putExtra("PoServiceStorageData", getServiceData().getTargetStorageData());
            intent.putExtra("SaveMode", aSaveMode.ordinal());
            intent.putExtra("Filepath", strFullPath);
            intent.putExtra("docextensionType", m_nDocExtensionType);
            intent.putExtra("isNewDoc", false);
            intent.putExtra("openStorage", getServiceInterface().getOpenServiceStorageType().ordinal());

            //special handling for Restore Files.
            if(isRestoreFile()){
            	intent.putExtra("currentPath", m_strRestoreOriginalFilePath);
            }

            startActivityForResult(intent, 71);
        }
	}

    /**
     * Refuses before the document has fully loaded. A read-only document goes through the
     * confirmation prompt before the save dialog.
     */
    public void doSaveAs() {
		CMLog.i("SAVE", "UxDocEditorBase - doSaveAs()");
		if( isTotalLoadCompleted() == false ) {
			CMLog.e("SAVE", "UxDocEditorBase - doSaveAs() - isTotalLoadCompleted() == false");
			showToast( getString(R.string.string_text_filesave_error), 0);
		} else {
	        if( isReadOnly() ) {
				showSaveDialogPassword( UiFileSaveDialogFragment.SaveMode.SAVE );
			} else {
				showSaveDialog( UiFileSaveDialogFragment.SaveMode.SAVE );
			}
		}
	}

	/**
	 * Marks the file as deleted when its path no longer exists. Files that cannot be saved in
	 * place open the save dialog when modified, and always for web links; otherwise a not-modified
	 * toast is shown. Every other file goes to requestSave.
	 */
	public void doSave() {
		if (!(new File(m_strFilePath).exists()))
			m_bDeletedFile = true;

		if(isGuideFile() || isReadOnly() || isWeblinkFile() || isZipTempFile() || FmFileUtil.isFormatDocumentsType(m_strFilePath) || !getServiceInterface().isEnableDirectSaving()) {

			if(getToolBarUpdater().isModified() || isWeblinkFile())
				showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);
			else
				showToast(getString(R.string.string_caution_not_modified), 0);
		} else {
			requestSave();
		}
	}

	/**
	 * Sets zoom mode 1 and creates a new one-touch TTS panel. The panel is shown before it is
	 * initialized, and the surface is laid out again.
	 */
	@Override
	public void onContextMenuTTSSelect() {

		m_oCoreInterface.setZoomMode(1);

		m_oTTSSelectPanel = new UiTextToSpeechPanel(this, true/*원터치 TTS*/);
		m_oTTSSelectPanel.show(true);
		m_oTTSSelectPanel.initialize();

		getSurfaceView().requestLayout();
	}

	/**
	 * When the caret state is 2, caretMark(4, 0) is sent to the engine. The keyboard is hidden in
	 * every case.
	 */
	@Override
	public void cancelTextMark() {
		int eMode = m_oCoreInterface.getCaretInfo().bCaret;
		if(2 == eMode) {
			m_oCoreInterface.caretMark(4, 0);
		}

		EditorUtil.hideIme(this, m_oSurfaceView.getWindowToken());
	}

	@Override
	public boolean isTTSMode() {
		return m_oTTSSelectPanel != null && (m_oTTSSelectPanel.isTTSMode() );
	}

	public boolean isSkipInlineToast() {
		return ( mInsertShapeMode == 110 );
	}

	/**
	 * Base shortcuts take priority. Each matched combination here returns true for both key down
	 * and key up, so the up event is consumed too. Print, redo, undo and the popup act only on
	 * ACTION_DOWN, while Ctrl+F starts find mode without an action check. Redo and undo are
	 * ignored in view mode 1.
	 */
	@Override
	public boolean processCommonShortcutKey(View view, int action, int keyCode, int metaState, boolean bByEditable) {
        if(super.processCommonShortcutKey(view, action, keyCode, metaState, bByEditable)) {
        	return true;
        }

        switch (keyCode) {

        	// Find (Ctrl+F)
        	case KeyEvent.KEYCODE_F:
        		if( (metaState & KeyEvent.META_CTRL_ON) != 0 ) {
        			startFindMode();
        			return true;
        		}
        		break;

        	// Print (Ctrl+P)
        	case KeyEvent.KEYCODE_P:
        		if( (metaState & KeyEvent.META_CTRL_ON) != 0 ) {
        			// Print runs on key down: the key handler drops an up that comes within 300 ms of the down.
        			if(action == KeyEvent.ACTION_DOWN) {
        				cloudPrintProc();
        			}
        			return true;
        		}
        		break;

        	// Redo (Ctrl+Y)
        	case KeyEvent.KEYCODE_Y:
        		if( m_nViewMode != 1 && (metaState & KeyEvent.META_CTRL_ON) != 0 ) {
        			if(action == KeyEvent.ACTION_DOWN && m_oCoreInterface != null && m_oCoreInterface.canRedo()) {
        				m_oCoreInterface.reDo();
        			}
        			return true;
        		}
        		break;

        	// Undo (Ctrl+Z)
        	case KeyEvent.KEYCODE_Z:
        		if( m_nViewMode != 1 && (metaState & KeyEvent.META_CTRL_ON) != 0 ) {
        			CMLog.e("NPC-6097", "UxDocEditorBase - processCommonShortcutKey() - Ctrl + Z, action : ["+action+"]");
        			// Undo also needs the status helper and an idle engine. It sets the busy flag
        			// before calling unDo, so a second Ctrl+Z is ignored until a handler clears
        			// the flag through setEngineInProgress(false).
        			if(action == KeyEvent.ACTION_DOWN && m_oCoreStatusHelper != null) {
        				boolean undo =  m_oCoreInterface.canUndo();
        				CMLog.e("NPC-6097", "UxDocEditorBase - processCommonShortcutKey() - Ctrl + Z, m_oCoreInterface.canUndo() : ["+undo+"]");
        				if( undo && !isEngineInProgress() ) {
        					setEngineInProgress( true );
        					m_oCoreInterface.unDo();
        				}
        			}
        			return true;
        		}
        		break;

        	// Inline popup (Shift+F10)
        	case KeyEvent.KEYCODE_F10:
        		if( (metaState & KeyEvent.META_SHIFT_ON) != 0 ) {
        			if (action == KeyEvent.ACTION_DOWN) {
        				updateEnabledObjectInlinePopupButtons();
        				UxDocViewerBase.ObjectInlinePopupController oController = getObjectInlinePopupController();
        				oController.show(false, true);
        			}
        			return true;
        		}
        		break;

        	default:
        		break;
		}
		return false;
	}

	/**
	 * With the status helper present, command key 1 with C, X or V returns false, so those keys
	 * are not handled here. Everything else goes to the base. Without the helper, no key is
	 * handled.
	 */
	@Override
	public boolean processShortcutKey(View v, int action, int nCmdKey, int nSubKey) {
		ALog.d(">> focus view " + getCurrentFocus());
		if (m_oCoreStatusHelper != null) {
			if (nCmdKey == 1)	{
				switch (nSubKey)
				{
					case KeyEvent.KEYCODE_C:
					case KeyEvent.KEYCODE_X:
					case KeyEvent.KEYCODE_V:
						return false;
					default:
						break;
				}
			}
			return super.processShortcutKey(v, action, nCmdKey, nSubKey);
		}
		return false;
	}

	public void focusSurface() {
		if( m_oSurfaceView != null ) {
			m_oSurfaceView.requestFocus();
		}
	}

	/**
	 * Focuses the surface, then passes one synthetic down event at (50, 50) to the gesture
	 * detector's down and up handlers. The caret is then updated and the event recycled. Both
	 * times come from uptimeMillis, the time base MotionEvent.obtain expects.
	 */
	@Override
	public void sendDummyEvent() {

		if (	m_oSurfaceView != null && m_oGestureDetector != null && m_oCaretHandler != null) {

			// 터치 이벤트로 서페스뷰에 포커스를 준다.
			m_oSurfaceView.requestFocus();

			long downTime = SystemClock.uptimeMillis();
			long eventTime = SystemClock.uptimeMillis();
			MotionEvent e = MotionEvent.obtain(downTime, eventTime, MotionEvent.ACTION_DOWN, 50, 50, 0);
			m_oGestureDetector.onTouchDown(e);
			m_oGestureDetector.onTouchUp(e);

			// Caret Rect 표시
			m_oCaretHandler.updateCaret();
			e.recycle();
		}
	}

	@Override
	public void showCursor() {

		if (	m_oSurfaceView != null && m_oGestureDetector != null && m_oCaretHandler != null ) {
			// Caret Rect 표시
			m_oSurfaceView.requestFocus();
			m_oCaretHandler.updateCaret();
		}
	}

	public void toolbarDefocus(){

	}

	/**
	 * Show requests are dropped in view mode 1; hide requests always go through.
	 */
	public void showIme(boolean a_bShow) {

		if(getViewMode() == 1 && a_bShow)
			return;

		showIme(a_bShow, m_oSurfaceView);
	}

	/**
	 * Updates the object handler only when a caret exists, that is when bCaret is non-zero.
	 */
	private void showCaretIndicator() {
		EV.CARET_INFO oCaretInfo = m_oCoreInterface.getCaretInfo();

		if (oCaretInfo.bCaret != 0) {

			getObjectHandler().setCaretInfo(oCaretInfo);
		}
	}

	/**
	 * On phones, showing is skipped while ribbon content is open and the ribbon does not allow the
	 * next keyboard. The caret indicator is updated unless either status bit 0x4000000 or
	 * 0x8000000 is set. With an accessory keyboard the soft keyboard is hidden instead, and the
	 * ribbon is told only when the show or hide call succeeds.
	 */
	public void showIme(boolean a_bShow, View view) {

		boolean bResult;

		if (a_bShow) {

			if( mIsPhone &&  mRibbonProvider!= null && mRibbonProvider.getRibbonTabGroupManager().isRibbonContentShow() && !mRibbonProvider.isNextImeAllow())
				return;

			EV.BWP_OP_INFO oInfo = m_oCoreInterface.getBWPInfo();
			if( (oInfo.nStatusOP & 0x4000000) != 0x4000000 && (oInfo.nStatusOP & 0x8000000) != 0x8000000 ) {
	    		showCaretIndicator();
			}

    		// 외부 키보드 연결시 해당 기능은 동작하지 않도록 하기 위해
    		if(!EditorUtil.isAccessoryKeyboardState(this)) {

				if (mImeResultReceiver == null)
					mImeResultReceiver = new IMEResultReceiver();
				CMLog.d("SCROLL", "UxDocEditorBase - showIme() run");
    			bResult = EditorUtil.showIme(this, view, mImeResultReceiver);

    			if (bResult && mRibbonProvider != null) {
    				mRibbonProvider.onSoftKeyboardLayoutChange(a_bShow);
    			}
	    	}
	    	else {
	    		bResult = EditorUtil.hideIme(this, view.getWindowToken());
	    		if(bResult)
	    			mRibbonProvider.onKeyboardHideUpdate();
	    	}

		} else {

			bResult = EditorUtil.hideIme(this, view.getWindowToken());
			if(bResult)
    			mRibbonProvider.onKeyboardHideUpdate();
		}

		CMLog.d("SCROLL", "UxDocEditorBase - showIme() - a_bShow : [" + a_bShow + "]  result : [" + bResult + "]");
	}

	public IClipboardHelper getClipboardManager() {
		return m_oClipBoard;
	}

    /**
     * Ends multi-selection mode before releasing the selected objects.
     */
    public void finishAndClearMultiSelectionMode() {
		// multi selection mode finish
    	m_oCoreInterface.finishMultiSelecitonMode();

		// release all objects
    	m_oCoreInterface.releaseAllSelectedObject();
	}

	public void onMultiSelectionModeStarted() {
		showToast( R.string.string_editor_multiselection_mode, 0 );
		mRibbonProvider.updateRibbonUnitState();
	}

	public void onMultiSelectionModeFinished() {
		showToast( R.string.toastpopup_single_select, 0 );
		mRibbonProvider.updateRibbonUnitState();
	}

	/**
	 * Going past the selection limit shows a toast and releases every selected object.
	 */
	public void onMultiSelectionModeLimitNumber() {
		EditorUtil.showToast(this, R.string.string_editor_exceed_multiselection, false);
		m_oCoreInterface.releaseAllSelectedObject();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	public void pasteDelayed() {
		m_oPasteHandler.sendEmptyMessageDelayed(0, 100);
	}

	/**
	 * Offline, an error is shown, worded for airplane mode when it is on. Online, MAKE_DUPLICATE
	 * is recorded for the save-mode checks in the -1299 handler before the dialog opens.
	 */
	public void makeDuplicate(){

		if (!DeviceUtil.isNetworkEnable(m_Activity)) {

			int errorContent = R.string.string_network_not_connect;
			if (FmFileUtil.isAirplaneModeOn(m_Activity)){
				errorContent = R.string.string_network_airplane_mode;
			}

			CoNotification.Error(m_Activity, R.string.cm_error_title, errorContent);
		}
		else{
			mSaveModeType = UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE.ordinal();
			showSaveDialog( UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE );
		}
	}

	// PO Format Export
	public void exportPOFormat(){

		// Records the mode that OnFilePathSelected later treats as a plain file copy.
		CMLog.i("PO_FORMAT_EXPORT", "UxDocEditorBase - exportPOFormat()");

		mSaveModeType = UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT.ordinal();
		showSaveDialog( UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT );
	}

	/**
	 * Blocked before the document has fully loaded and in mobile view. Otherwise the export dialog
	 * opens only once the rewarded ad has been obtained, and the premium dialog is shown instead.
	 */
	public void exportPDFFormat(){

		CMLog.i("PDF_EXPORT", "UxDocEditorBase - exportPDFFormat()");
		if( isTotalLoadCompleted() == false ) {
			CMLog.e("PDF_EXPORT", "UxDocEditorBase - exportPDFFormat() - isTotalLoadCompleted() == false");
			showToast( getString(R.string.string_text_pdf_export_error), 0);

		} else if (getCurrentViewMode() == UxDocViewerBase.UI_VIEW_MODE.MOBILE_VIEW.ordinal()) {
			// 모바일 뷰일때 PDF내보내기 기능 제한
			Toast.makeText(this, getResources().getString(R.string.toastpopup_cannot_pdf_export_for_mobile_view),Toast.LENGTH_SHORT).show();

		} else {
			if(mPdfExportRewardedAd.isObtainAdRewarded()) {
				showPdfExportDialog();
			}else{
				showPremiumDialog(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.PDF_Export);
			}
		}
	}

	/**
	 * Restricted files (guide, read-only, web, protected, format documents) go through the save
	 * dialog in SEND_EMAIL mode when modified and not protected, and are sent as they are
	 * otherwise. Other files record SavingThenEmail; a modified one is first saved to a temporary
	 * copy, and an unmodified one gets a temporary path and is sent at once.
	 */
	public void sendToEmail(){

		if (!(new File(m_strFilePath).exists()))
			m_bDeletedFile = true;

		if(isGuideFile() || isReadOnly() || isWebFile() || mProtectedDoc || FmFileUtil.isFormatDocumentsType(m_strFilePath)) {
			if(getToolBarUpdater().isModified() && !mProtectedDoc) {
				mSaveModeType = UiFileSaveDialogFragment.SaveMode.SEND_EMAIL.ordinal();
				showSaveDialog( UiFileSaveDialogFragment.SaveMode.SEND_EMAIL );
			}
			else
				sendEmail();
		} else {
			if( getToolBarUpdater().isModified() && !mProtectedDoc ) {

				m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingThenEmail;
				OnTempSaveFired();
			} else {
				m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingThenEmail;
				OnTempPathCreate();
				sendEmail();
			}
		}
	}

	/**
	 * The toast appears only when there is no drawing toolbar or when it is showing.
	 */
	public void onOverMultiSelected() {
		 if(mDrawingToolbar == null || mDrawingToolbar.isShowing() )
			   Toast.makeText(this, getResources().getString(R.string.string_editor_exceed_multiselection), Toast.LENGTH_SHORT).show();
	}

	public void onMultiSelectionChanged(int a_nMultiObjCount){

	}

	public void onMultiSelectRelease() {

	}

	public int getCurrentShapeStyleNum() {
		return mStyle_num;
	}

	public UiBaseDrawingToolbar getDrawingToolbar(){
		return mDrawingToolbar;
	}

	public void onConditionalFormatting( boolean show ) {

	}

	/**
	 * Only Panning builds a new detector; any other status keeps m_oGestureDetector as it is.
	 * Whatever detector is current is installed on the surface in every case.
	 */
	@Override
	public void setGestureDetector(UxDocViewerBase.GestureStatus gestureStatus) {

		switch (gestureStatus) {

			case Panning:
				m_oGestureDetector = new UxPanningGestureDetector(this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, this);
				break;

			default:
				break;
		}

		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	/**
	 * Only PANNING changes the detector; other drawing modes are ignored here.
	 */
	public void onStartShapeDrawing( UiEnum.EDrawingMode drawingMode ) {

		switch( drawingMode ) {

			case PANNING:
				setGestureDetector(UxDocViewerBase.GestureStatus.Panning);
				break;

			default:
				break;
		}
	}


	protected void onStopDrawingMode() {

		updateGestureDetectorByViewMode();

		mRibbonProvider.updateRibbonUnitState(true);
	}

	/**
	 * Only view modes 0 and 1 change the detector, and view mode 1 also turns pen mode off.
	 */
	protected void updateGestureDetectorByViewMode() {

		if(getViewMode() == 0)
			setGestureDetector(UxDocViewerBase.GestureStatus.Editor);
		else if(getViewMode() == 1) {
			setGestureDetector(UxDocViewerBase.GestureStatus.Viewer);
			m_oCoreInterface.setPenMode(0, true);
		}
    }


	/**
	 * Only stops drawing; it never starts it.
	 */
	public void closeDrawingOff() {

		if (isShowingDrawingToolbar()) {
			toggleDrawingOnOff();
		}
	}

	/**
	 * Toggles between starting and stopping drawing according to whether the toolbar is showing,
	 * and closes the dictionary view either way.
	 */
	protected void toggleDrawingOnOff(){

		if (!isShowingDrawingToolbar()) {
			OnStartDrawing();
		} else {
			onStopDrawing();
		}

		hideDictionaryView();
	}

	protected void toggleDrawingOnOff(MenuItem a_menuItem) {

		if (!isShowingDrawingToolbar()) {
			OnStartDrawing();
		} else {
			onStopDrawing();
		}

		hideDictionaryView();
	}

	public void OnProtectedMenu(boolean isProtected){

		mRibbonProvider.updateRibbonUnitState();
	}

	public void runHyperlink() {

	}

	public void showChartDataRangeBar(boolean bShow){

	}

	public Bitmap[] getChartThumbnail(){
		return m_oViewerCB.getChartThumbnailBitmap();
	}

	/**
	 * Key code 4 is KeyEvent.KEYCODE_BACK. When the base did not consume it and the find bar is
	 * showing, the find callback is notified, but false is still returned.
	 */
	@Override
	public boolean dispatchKeyEvent( KeyEvent event ) {

		if( super.dispatchKeyEvent(event) == true ) {
			return true;
		}

        if (mFindCallback != null && mFindCallback.isShow() && event.getKeyCode() == 4) {
            mFindCallback.dispatchKeyEvent();
        }

		return false;
	}

	/**
	 * Every touch passes here before the views. The indicator hides on a touch outside both the
	 * object and the indicator while eEditing is 0, with Y shifted by the top bar height for the
	 * indicator test. getAction keeps the pointer index bits, so secondary-pointer events never
	 * equal ACTION_DOWN when recorded.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent a_event) {

		if (m_oIndicator != null && m_oIndicator.IsShowingIndicator() && mEvEditorObjectProc.getObjectInfo().eEditing == 0) {

			// 객체 밖, 인디케이터 밖 영역을 터치하면 인디케이터를 숨긴다.
			if (!mEvEditorObjectProc.isPointInObject((int)a_event.getX(), (int)a_event.getY())
					&& !m_oIndicator.IsPosInIndicator((int) a_event.getX(), (int) a_event.getY() - EditorUtil.getTopBarHeight(this, getSurfaceView()))) {
				m_oIndicator.alwaysShow(false);
			}
		}

		// 라인 삽입 모드
		if(mInsertShapeMode == 110 || mInsertShapeMode == 111 ) {
				// In line-insert modes, a touch outside the surface's visible rectangle sends an
				// up (3) at the object's end point.
				Rect validRect = new Rect();
				m_oSurfaceView.getGlobalVisibleRect(validRect);

				if(!validRect.contains((int)a_event.getX(), (int)a_event.getY())) {
					// 화면 밖 터치 시 생성된 라인 또는 Shape 위치로 이벤트 전송
					int posX = mEvEditorObjectProc.getObjectInfo().endRangePoint.x;
					int posY = mEvEditorObjectProc.getObjectInfo().endRangePoint.y;

					m_oCoreInterface.sendCommonHIDEvent(3, posX, posY, 0, 1, 1);
				}
		}

		// 최종 이벤트 저장
		mPrevTouchType = a_event.getAction();
		mPrevTouchX = (int)a_event.getX();
		mPrevTouchY = (int)a_event.getY();

		return super.dispatchTouchEvent(a_event);
	}


	/**
	 * Returns false only when there is no current file. Otherwise it sets save mode 4, creates the
	 * temporary path on first use, shows progress and asks the engine for an email save there.
	 */
	public boolean OnTempSaveFired() {
		boolean bResult = true;

		if(m_strFilePath == null)
			return false;

			setSaveMode(4);

			if(m_tmpSavePath == null) {
				OnTempPathCreate();
				showSaveProgressBar(-272);
				m_oCoreInterface.emailSaveDocument(m_tmpSavePath);
			} else{
				showSaveProgressBar(-272);
				m_oCoreInterface.emailSaveDocument(m_tmpSavePath);
			}

		return bResult;
	}

	/**
	 * Any open inline popup is dismissed first. The table popup is anchored to the object's start
	 * and end range points.
	 */
	public void openTableInlinePopup() {
		dismissInlinePopup();
		Point ptObjectStart = mEvEditorObjectProc.getObjectInfo().startRangePoint;
		Point ptObjectEnd = mEvEditorObjectProc.getObjectInfo().endRangePoint;
		new UiTableInlinePopup(this).showAtLocation(getSurfaceView(), ptObjectStart, ptObjectEnd);
	}

	/**
	 * Reports false when there is no status helper or the usage limit has been exceeded.
	 */
	public boolean isModified(){

		if( m_oCoreStatusHelper != null && !isUsageExceeded() )
			return m_oCoreStatusHelper.isModified();

		return false;
	}

	/**
	 * Returns true when a dialog was shown and the caller must wait for the answer; view mode
	 * never asks. An unmodified, non-restored document asks only after a failed cloud upload. A
	 * modified or restored document gets the three-button dialog, unless it is protected; its
	 * buttons and a back cancel map to the eUC_Doc_Close commands.
	 */
	public boolean showCloseConfirm(){
		boolean bResult = false;

		if (!isViewerMode()) {
			if (!isModified() && !isRestoreFile()) {
				if (getServiceData().IsCloudUploadFail()) {
					if(mUploadConfirmDialog == null) {
						mUploadConfirmDialog = DlgFactory.createDefaultDialog(this,
								getResources().getString(R.string.string_doc_close_save_confirm_Title),
								0,
								getString(R.string.save_confirm_fail_upload),
								getString(R.string.string_filesave_save),
								getString(R.string.string_filesave_nosave),
								getString(R.string.string_common_button_cancel),
								false,
								new DialogListener() {
									@Override
									public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int position) {
										if(bPositive) {
											onCommand(null, UiEnum.EUnitCommand.eUC_Doc_Close_Save_Confirm);
										} else if (bNegative) {
											onCommand(null, UiEnum.EUnitCommand.eUC_Doc_Close_Save_No);
										} else {
											m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
										}
									}
								});
					}

					mUploadConfirmDialog.show();
					bResult = true;
				}
			} else {

				// 암호설정된 문서 일때 Close 다이얼로그를 출력 하지 않습니다.
				if(!mProtectedDoc) {
					if( mSaveConfirmDialog == null ) {
						if(isRestoreFile()){
							mSaveConfirmDialog = new UiMessageDialog(this, getResources().getString(R.string.string_doc_close_save_confirm_Title),
									getResources().getString(R.string.string_slideshow_save), UiEnum.EUnitStyle.eUS_Dialog3Button);
						}else
							mSaveConfirmDialog = new UiMessageDialog(this, getResources().getString(R.string.string_doc_close_save_confirm_Title),
									getResources().getString(R.string.string_doc_close_save_confirm_message), UiEnum.EUnitStyle.eUS_Dialog3Button);
						mSaveConfirmDialog.createView();
					} else {
						mSaveConfirmDialog.setTitle( getResources().getString(R.string.string_doc_close_save_confirm_Title) );
						if(isRestoreFile()){
							mSaveConfirmDialog.setTextMessage( getResources().getString(R.string.string_slideshow_save) );
						}else
							mSaveConfirmDialog.setTextMessage( getResources().getString(R.string.string_doc_close_save_confirm_message) );
					}

					mSaveConfirmDialog.setPositiveText(R.string.string_filesave_save);
					mSaveConfirmDialog.setNeutralText(R.string.string_common_button_cancel);
					mSaveConfirmDialog.setNegativeText(R.string.string_filesave_nosave);

					mSaveConfirmDialog.setPositiveDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Confirm, 0);
					mSaveConfirmDialog.setNeutralDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Cancel, 0);
					mSaveConfirmDialog.setNegativeDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_No, 0);
					mSaveConfirmDialog.setCancelDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Cancel, 0);

                    mSaveConfirmDialog.registerCommandListener(this);
                    mSaveConfirmDialog.show(true);
                    bResult = true;
				}
			}
		}
		return bResult;
	}

	/**
	 * Hides the inline popup, then tells the engine and the ribbon about the new type. On phones
	 * the navigation panel is dismissed.
	 */
	@Override
	public void onObjectTypeChanged(int a_nNewObjType) {

		if( mInlinePopup != null && mInlinePopup.isShow() )
			mInlinePopup.hide();

		m_oCoreInterface.setCurrentObjectType(a_nNewObjType);
		if( mRibbonProvider != null ) {
			mRibbonProvider.objectTypeChange(a_nNewObjType);
		}
		if(mIsPhone)
			UiNavigationController.getInstance().dismiss();
	}


	@Override
	public void onObjectChangedToSameType() {
		UiNavigationController.getInstance().notifyObjectChangedButSameType();
	}

	/**
	 * Common sink for a chosen save location, from the dialog fragment or the save activity. It
	 * stores the local path, upload target and storage data, then branches. PDF export sends the
	 * array {0} with count 1 in save mode 5, to a SAF temporary path for SD or USB. SEND_EMAIL
	 * does nothing here.
	 */
	@Override
	public void OnFilePathSelected(UiFileSaveDialogFragment.SaveMode a_eSaveMode, String a_szUploadPath, String a_szLocalPath, PoServiceInterface.PoServiceStorageData serviceStoragedata) {

		CMLog.d("PDF_EXPORT", "UxDocEditorBase - OnFilePathSelected() - a_eSaveMode : [" + a_eSaveMode + "], a_szUploadPath : [" + a_szUploadPath + "], a_szLocalPath : [" + a_szLocalPath + "]");

		m_strSavePath = a_szLocalPath;
		setSavethenUpload(a_szUploadPath);
		getServiceData().setTargetStorageData(serviceStoragedata);

		if( a_eSaveMode == UiFileSaveDialogFragment.SaveMode.EXPORT_PDF ) {
			setSaveMode(5);
			showSaveProgressBar(-272);
			int[] nPageArray = new int[1];
			nPageArray[0] = 0;

			if( SafHelper.isNeedSafOnSd(a_szLocalPath) ) {
				mEngineSavePath = getTempSavePathForSAF(a_szLocalPath);
				m_oCoreInterface.exportPDF(mEngineSavePath, 0, nPageArray, nPageArray.length);
			} else if( SafHelper.isNeedSafOnUsb(a_szLocalPath) ) {
				mEngineSavePath = getTempSavePathForSAF(a_szLocalPath);
				m_oCoreInterface.exportPDF(mEngineSavePath, 0, nPageArray, nPageArray.length);
			} else {
				m_oCoreInterface.exportPDF(a_szLocalPath, 0, nPageArray, nPageArray.length);
			}

		} else if( a_eSaveMode == UiFileSaveDialogFragment.SaveMode.SEND_EMAIL ) {

		} else if( a_eSaveMode == UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT ) {

			// Save mode is set to 7, but the SAF branches then replace it with 2, while the
			// DocCopyThread branch keeps 7.
			setSaveMode(7);
			if( SafHelper.isNeedSafOnSd(a_szLocalPath) ) {
				SafCopyThread thread = new SafCopyThread(m_strFilePath, m_strSavePath, null, m_oHandler);
				setSaveMode(2);
				showSaveProgressBar(-272);
				thread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			} else if( SafHelper.isNeedSafOnUsb(a_szLocalPath) ) {
				SafCopyThread thread = new SafCopyThread(m_strFilePath, m_strSavePath, null, m_oHandler);
				setSaveMode(2);
				showSaveProgressBar(-272);
				thread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

			} else {
				DocCopyThread oThread = new DocCopyThread(m_strFilePath, m_strSavePath, m_oHandler);
				if( oThread != null ) {
					showSaveProgressBar(-272);
					oThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			}
        } else {

        	// (i) Engine File Save.
        	if( m_oCoreInterface.isModified() ) {
                setSaveMode(2);
                if( SafHelper.isNeedSafOnSd(a_szLocalPath) ) {
                	mEngineSavePath = getTempSavePathForSAF(a_szLocalPath);
                	showSaveProgressBar(-272);
                	saveDocumentAs(this, mEngineSavePath);
                } else if( SafHelper.isNeedSafOnUsb(a_szLocalPath) ) {
                	mEngineSavePath = getTempSavePathForSAF(a_szLocalPath);
                	showSaveProgressBar(-272);
                	saveDocumentAs(this, mEngineSavePath);
                } else {
                	// Local, Po-Storage
                	showSaveProgressBar(-272);
                	saveDocumentAs(this, a_szLocalPath);
                }
        	} else {

	        	// (ii) Local File 을 복사한다.
                if( SafHelper.isNeedSafOnSd(a_szLocalPath) ) {
                    SafCopyThread thread = new SafCopyThread(m_strFilePath, m_strSavePath, null, m_oHandler);
                	setSaveMode(2);
    				showSaveProgressBar(-272);
    				thread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else if( SafHelper.isNeedSafOnUsb(a_szLocalPath) ) {
                    SafCopyThread thread = new SafCopyThread(m_strFilePath, m_strSavePath, null, m_oHandler);
                	setSaveMode(2);
    				showSaveProgressBar(-272);
    				thread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                } else {
	            	// Local, Po-Storage
	                DocCopyThread oThread = new DocCopyThread(m_strFilePath, m_strSavePath, m_oHandler);
	            	if( oThread != null ) {
	                	setSaveMode(2);
	    				showSaveProgressBar(-272);
	    				oThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	            	}
	    		}
    		}
		}
	}

	/**
	 * A cancelled dialog drops any pending follow-up action.
	 */
	@Override
	public void OnSaveDialogCancelDismiss() {
		m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
	}

	@Override
	public void OnSaveDialogDismiss() {

	}

	public Menu getMenu(){
		return m_oMenu;
	}


	/**
	 * Types 1 and 2 show long unsupported-effect toasts; any other type is ignored.
	 */
	public void OnCoreNotifyToast(int type){
		String msgstring = null;
		switch(type){
		case 1:
			msgstring = getResources().getString(R.string.dm_not_support_3drotation_and_3dbevel);
			showToast( msgstring, Toast.LENGTH_LONG);
			break;
		case 2:
			msgstring = getResources().getString(R.string.dm_not_support_3drotation);
			showToast( msgstring, Toast.LENGTH_LONG);
			break;
		default:
			break;
		}

	}

	/**
	 * Returns 0 when no drawing toolbar has been built yet.
	 */
	public int getToolbarHeight() {
    	return mDrawingToolbar !=null?mDrawingToolbar.getToolbarHeight():0;
    }

	protected void onDrawingToolbarDismiss() {

	}

	public void requestFocusToSurfaceView(){
		m_oSurfaceView.requestFocus();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Ignored while finishing and for any type other than -272. A PDF save path gets the separate
	 * horizontal 0 to 100 dialog fed by -294, so m_strSavePath must be set before the call. Email
	 * mode gets a cancelable loading dialog. The saving dialog keeps its last cancelable setting,
	 * for example false after a -273 replace.
	 */
	public void showSaveProgressBar( int EV_PROGRESS_TYPE )
	{
		if( isFinishing() ) {
			CMLog.e("ssy79", "UxDocEditorBase - showSaveProgressBar() - isFinishing() == true");
			return;
		}

		switch( EV_PROGRESS_TYPE )
		{
			case -272:

			{
				String szTitle 	 = getResources().getString( R.string.string_progress_app_name_version );
				String szContent;

				if( mProgressDialog == null ) {
					mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
				}

				// PDF로 내보내기 진행상황 progressbar display
				if( FmFileUtil.getFileExtString(m_strSavePath) != null
						&& FmFileUtil.getFileExtString(m_strSavePath).equalsIgnoreCase("pdf") ) {
					String fileName = m_strSavePath;

					fileName = FmFileUtil.getFileNameWithPathFromPath(fileName);
					szContent = getString(R.string.string_progress_exporting_pdf, fileName);

					if( mPDFExportProgressDialog == null ) {
						mPDFExportProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
                    	mPDFExportProgressDialog.setProgressStyle(1);	// horizontal
                    	mPDFExportProgressDialog.setIndeterminate(false);
                    	mPDFExportProgressDialog.setMax(100);
					}
					mPDFExportProgressDialog.setTitle(szTitle);
					mPDFExportProgressDialog.setMessage(szContent);
					mPDFExportProgressDialog.setCancelable(true);
					mPDFExportProgressDialog.show();
				}
				else if(m_bEmailSendingMode) {
					szContent = getResources().getString( R.string.string_progress_loading );
					mProgressDialog.setTitle(szTitle);
					mProgressDialog.setMessage(szContent);
					mProgressDialog.setCancelable(true);
					mProgressDialog.show();
				}
				else {
					szContent = getResources().getString( R.string.string_progress_saving );
					mProgressDialog.setTitle(szTitle);
					mProgressDialog.setMessage(szContent);
					mProgressDialog.show();
				}
			}
				break;
		}
	}

	/**
	 * When the menu or overflow appears, drawing is stopped and the inline popup hidden before the
	 * base call.
	 */
	@Override
    public void onMenuVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            // showing panel, overflow
            onStopDrawing();
            hideInlinePopup();
        }

        super.onMenuVisibilityChanged(isVisible);
    }

	@Override
	public boolean onPrepareOptionsPanel(View view, Menu menu) {
		hideInlinePopup();
		return super.onPrepareOptionsPanel(view, menu);
	}

	/**
	 * A modified document is not shared; only a toast is shown.
	 */
	@Override
	public void sendFile() {

		if(isModified())
			Toast.makeText(this, getString(R.string.string_share_via_modified), Toast.LENGTH_SHORT).show();
		else
			super.sendFile();
	}

	/*
   	 *  필기뷰어 상태 업데이트 및 반환 함수
   	 */
	@Override
	public boolean isShowPenDraw(){
		// Returns the flag stored for the current view mode, mode 0 being edit.
		if( m_nViewMode == 0 )
			return mEditPenDraw;
		else
			return mViewPenDraw;
	}

	public void updatePenDrawShow() {
		if( m_nViewMode == 0 )
			CoCoreFunctionInterface.getInstance().setViewerDrawingShow(mEditPenDraw);
		else
			CoCoreFunctionInterface.getInstance().setViewerDrawingShow(mViewPenDraw);

	}

	public void showPenDraw(boolean enable) {
		showPenDrawUndo(enable, false);
	}

	/**
	 * Switches the surface's pen drawing mode, stores the choice for the current view mode, and
	 * sends the engine 1 or 0, with undo flag 1 only when undo is requested.
	 */
	public void showPenDrawUndo(boolean enable, boolean undo) {

		int nUndoOn = 1;

		getSurfaceView().setPenDrawingMode(enable);

		if( m_nViewMode == 0 )
			mEditPenDraw = enable;
		else
			mViewPenDraw = enable;

		CoCoreFunctionInterface.getInstance().setInfraPenShow(enable ? 1 : 0, undo?nUndoOn:0);
	}

	// 문서 종료 후 임시파일 정리용 함수
	private boolean deleteTempFiles(String path) {
		// Deletes children before their directory, because File.delete removes only empty
		// directories. A null listing returns false at once. Individual failures are only logged,
		// and true is returned whenever the listing succeeded.
		boolean returnTask = false;

		File file = new File(path);

		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			File childFile;

			if (childFiles == null) {
				CMLog.w("ssy79", "deleteTempFiles() delete file list is null");
				return returnTask;
			}

			for (int i=0; i<childFiles.length; i++) {
				childFile = childFiles[i];
				deleteTempFiles(childFile.getAbsolutePath());
			}

			try {
				if (file.getAbsolutePath().endsWith("/POL/temp/")) {
					CMLog.d("ssy79", "deleteTempFiles() skip deleting=" + file.getAbsolutePath());
				} else {
                    returnTask = file.delete();
                    CMLog.d("ssy79", "deleteTempFiles() Deleted=" + file.getAbsolutePath() + " (" + returnTask + ")");
                }
			} catch (Exception e) {
				CMLog.w("ssy79", "deleteTempFiles() Failed to delete=" + file.getAbsolutePath());
			}
		} else {
			try {
                returnTask = file.delete();
                CMLog.d("ssy79", "deleteTempFiles() Deleted=" + file.getAbsolutePath() + " (" + returnTask + ")");
			} catch (Exception e) {
				CMLog.w("ssy79", "deleteTempFiles() Failed to delete=" + file.getAbsolutePath());
			}
		}

		return true;
	}

	/**
	 * Only error type -1 shows a toast.
	 */
	public void onCopyFailed(int a_eErrorType)
	{
		if( a_eErrorType == -1) {
			Toast.makeText(this, getResources().getString(R.string.string_err_copy_failed), Toast.LENGTH_SHORT).show();
		}
	}

	public void checkPanel() {

	}

	@Override
	public void sendShareLink() {

	}

	/**
	 * Does nothing without a find callback. Otherwise it keeps the status bar color, starts the
	 * find action mode and releases any selection.
	 */
	@Override
	public void startFindMode() {

		if( mFindCallback != null ) {
			misKeepStatusBarColor = true;
			startActionMode(mFindCallback);
			m_oCoreInterface.releaseAllSelectedObject();
		}
	}

	/**
	 * Non-phone devices adopt the restored fragment and attach this activity as its listener, so
	 * its callbacks reach the current instance.
	 */
	@Override
	public void notifyRestoreSaveDialog(UiFileSaveDialogFragment dialog) {
		if(!DeviceUtil.isPhone(this)) {
			m_oFileSaveDialog = dialog;
			m_oFileSaveDialog.setOnSaveListener(this, this);
		}
	}

	protected void showImeChangeSuccess() {

	}

	public void refreshPODriveFolderList() {
		if(m_oFileSaveDialog != null) {
			m_oFileSaveDialog.refreshPODriveFolderList();
		}
	}


	@Override
	public void OnPdfExportRewardedSuccess() {
		// Rewarded Ad 시청 성공 시 PDF Export Dialog 을 show 한다.
		if(!mIsPause) {
			showPdfExportDialog();
		} else {
			mOnResumeWillShowPdfExport = true;
		}
	}

	/**
	 * The ad is shown only while the loading dialog is still up. If that dialog was already
	 * dismissed, the loaded ad is not shown.
	 */
	@Override
	public void OnPdfExportRewardedLoad() {
		// Rewarded Ad Load 성공
		// Loading Progress 를 dismiss 하고 광고를 보여준다.

		if(mRewardedAdLoadingDlg != null && mRewardedAdLoadingDlg.isShowing()) {
			mRewardedAdLoadingDlg.dismiss();
			mPdfExportRewardedAd.showRewardedAd();
		}
	}

	@Override
	public void OnPdfExportRewardedLoadFail(POAdvertisementDefine.AdErrorResult errorResult) {
		// Rewarded Ad Load 실패

	}

	/**
	 * Only marks the rewarded ad as available in the service data.
	 */
	@Override
	public void OnPdfExportRewardedAvailable() {
		// Rewarded Ad 시청 가능 상태
		getServiceData().setIsAvailableRewardedAd(true);
	}

	@Override
	public String getEditorId() {
		return null;
	}

	protected abstract int getContexResID();

	/**
	 * Results arrive on a Handler created on the thread that first shows the keyboard. Only
	 * RESULT_SHOWN is acted on, and it calls showImeChangeSuccess, which does nothing in this
	 * class.
	 */
	private class IMEResultReceiver extends ResultReceiver {

		public IMEResultReceiver() {
			super(new Handler());
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {

			switch (resultCode) {
				case InputMethodManager.RESULT_SHOWN:
					showImeChangeSuccess();
					break;

				default:
					break;
			}
		}
	}

	/**
	 * Tracks whether its action mode is visible: true from the first prepare until destroy. finish
	 * needs onCreateActionMode to have run first, otherwise m_oMode is null.
	 */
	private abstract static class ObjectActionModeCallback implements ActionMode.Callback {
		private boolean m_bVisible;
		private ActionMode m_oMode;

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			m_oMode = mode;
			return true;
		}

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			m_bVisible = true;
			return true;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			m_bVisible = false;
		}

		public boolean isVisible() {
			return m_bVisible;
		}

		public void finish() {
			m_oMode.finish();
		}
	}
}
