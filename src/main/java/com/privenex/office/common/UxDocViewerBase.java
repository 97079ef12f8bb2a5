/*
 * Base activity that opens a document through the shared CoCoreFunctionInterface engine and shows
 * it. It reads the launch extras, binds or creates an engine handle, opens the file, and reacts to
 * engine callbacks for first load, total load, failure, page moves and close. Those callbacks
 * drive a rendering-state object and post numbered messages to m_oHandler, whose handleMessage
 * shows or dismisses progress and error dialogs. Password and read-only failures loop back into
 * openWithPassword calls through dialogs that are built once and reused. It also manages the
 * ribbon full mode, inline popups, memos, printing, PDF export, sharing, and a read position saved
 * on finish and offered again after load.
 */
package com.privenex.office.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.accessory.KeyboardHandler;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.prilaria.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.prilaria.office.uxcontrol.progress.DocumentOpenProgress;
import com.prilaria.office.uxcontrol.uicontrol.UiFileInfoFragment;
import com.prilaria.office.uxcontrol.uicontrol.UiMessageDialog;
import com.prilaria.office.uxcontrol.uicontrol.UiPasswordProtectedDialog;
import com.prilaria.office.uxcontrol.uicontrol.UiPopupMenuHelper;
import com.prilaria.office.uxcontrol.uicontrol.UiReadOnlyRecommendDialog;
import com.prilaria.office.uxcontrol.uicontrol.UiWritePasswordProtectedDialog;
import com.prilaria.office.uxcontrol.uicontrol.common.UiBaseContentPanelFragment;
import com.prilaria.office.uxcontrol.uicontrol.common.UiFileInfoActivity;
import com.prilaria.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.prilaria.office.uxcontrol.uicontrol.common.UiWikiDictionary;
import com.prilaria.office.uxcontrol.uicontrol.common.memo.UiReviewMemoDialog;
import com.prilaria.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.prilaria.office.uxcontrol.uicontrol.word.UiTextToSpeechPanel;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.common.CoLog;
import com.privenex.common.CoNotification;
import com.privenex.common.EvShareHalper;
import com.privenex.common.UDM;
import com.privenex.common.UxDialogManager;
import com.privenex.common.UxSdCardHandler;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.helpers.EvVideoPlayerHelper;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.common.tooltip.UiTooltipHelper;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.MTPSyncManager;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.firebase.analytics.FirebaseAnlyticsUtil;
import com.privenex.googleservice.print.PoPrintInfo;
import com.privenex.googleservice.print.poCloudPrintManager;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.animation.AnimationDelegateEx;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.database.PoBookmarkDBManager;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.GestureStateTracer;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.renderingstate.DocInitState;
import com.privenex.office.renderingstate.DocLoadCompletedState;
import com.privenex.office.renderingstate.DocLoadFailState;
import com.privenex.office.renderingstate.DocLoadingState;
import com.privenex.office.renderingstate.DocState;
import com.privenex.office.renderingstate.DocTotalLoadCompletedState;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.screenfilter.UiScreenBrightContainer;
import com.privenex.office.screenfilter.UiScreenFilterContainer;
import com.privenex.office.screenfilter.UiScreenManager;
import com.privenex.office.spellchecker.SpellChecker;
import com.privenex.office.texteditor.UiDictionaryFragment;
import com.privenex.office.texteditor.manager.UiTextEditorBookmarkFragment;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.PreferencesUtil;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;

/**
 * The activity is itself the listener for menu visibility, cloud print results, gestures, page
 * scrolls, gesture state and unit commands, so those callbacks all arrive here. Subclasses must
 * supply find mode, the engine event listener, ribbon tab navigation events and a gesture detector
 * for each GestureStatus.
 */
public abstract class UxDocViewerBase extends UxOfficeBaseActivity implements ActionBar.OnMenuVisibilityListener, UDM.USER_DEFINE_MESSAGE,
                                                                     UxSdCardHandler, poCloudPrintManager.OnPrintListener,
                                                                     OnGestureDetectEventListener, UxPageScroller.OnPageScrollListener,
                                                                     com.privenex.office.evengine.E.EV_EDITOR_TYPE, GestureStateTracer.GestureStateListener, UiUnitView.OnCommandListener {
    private static final String TAG = UxDocViewerBase.class.getSimpleName();
    /**
     * Fallback folder used when the temp, favorite-temp or bookmark folder can't be created, and
     * when the external cache print folder is missing.
     */
    private final String DEFAULT_PATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/";

    private static final String PREF_KEY_BOOKMARK = "PAGE_NUMBER";
    protected Activity m_Activity = null;
    protected UxSurfaceView m_oSurfaceView = null;
    protected EvEditorObjectProc mEvEditorObjectProc;
    protected EvViewerObjectProc mEvViewerObjectProc;
    protected UiBaseDrawingToolbar mDrawingToolbar;
    protected UiInlinePopup mInlinePopup;
    protected UxPageInfo m_oPageInfo = null;
    protected UiTextToSpeechPanel m_oTTSSelectPanel = null;
    private UiPasswordProtectedDialog mPasswordDialog = null;
    private UiWritePasswordProtectedDialog mWritePasswordDialog = null;
    private UiReadOnlyRecommendDialog mReadOnlyRecommendDialog = null;
    private UiTextEditorBookmarkFragment mTextBookMark;
    private String mStrTempPath;
    private String mStrFavoriteTempPath;
    private String mStrBookMarkPath;
    /**
     * Set to 0 or 1 in initMemberVariable. A value of 1 makes isViewMode and isViewerMode true, so
     * getObjectHandler then returns the viewer object processor instead of the editor one.
     */
    protected int m_nViewMode = -1;
    /**
     * Fixed when the launch extras are read. When it is 1, every open and openWithPassword call
     * passes an edit-symbol mask of 0 instead of mEditSymbolMask.
     */
    protected int m_nStartViewMode = -1;
    protected String m_sOwnerName = null;
    protected String m_sOpenSearchKey = null;
    protected String m_strRestoreOriginalFilePath = null;
    protected boolean m_bRestoreNewFile;

    protected String m_tmpSaveFolderPath = null;
    protected boolean m_bPreviewTempFile = false;
    protected boolean m_bGuideFile = false;
    protected boolean m_bOpenFileSetZoom = false;
    private int m_nNewPptType = -1;
    /**
     * Set only by askRetryOpenDocument. Once true, initEngine skips all handle work and
     * openDocument asks the engine for load type 4 instead of 32.
     */
    private boolean mRetryOpenDocument = false;
    /**
     * Starts at 1 and is reset to 1 by onTotalLoadComplete. onLoadFail stores the failing code
     * here before askDocumentPassword switches on it, so that order must hold.
     */
    protected int mOpenErrorCode = 1;
    protected boolean mOpenFailed;
    int mSaveModeType;

    /**
     * Chosen from the launch extras in initMemberVariable. getSaveDocInfo passes on its ordinal,
     * so reordering the enum below changes the number that code receives.
     */
    public FILE_OPTION m_nFileOption = FILE_OPTION.OPTION_NONE;
    public enum FILE_OPTION {
        OPTION_NONE             ,
        OPTION_NEW_FILE			,
        OPTION_WEB_FILE			,
        OPTION_NEW_TEMPLATE_FILE ,
        OPTION_EXTERNAL_FILE    ,
        OPTION_EXPORT_PDF       ,
        OPTION_RESTORE_FILE     ,
        OPTION_WEBLINK_FILE     ,
        OPTION_ZIP_TEMP_FILE
    };

    protected UxDialogManager m_oDialogMgr = null;
    public UiDictionaryFragment m_oDictionaryFragment;
    protected UiFileInfoFragment m_oFileInfoFragmentDialog;
    protected UiReviewMemoDialog m_oMemo;
    protected EvCaretTask m_oCaretHandler;
    /**
     * Cleared by every openDocument and onLoadFail, and set by onLoadCompleteLegacyStep. While it
     * is false, orientation changes are deferred and onClosedDocument finishes the activity.
     */
    protected boolean m_bLoadCompleted = false;
    /**
     * This class only ever sets it to true, in onLoadComplete, so it records that some load has
     * finished even after a later reopen.
     */
    protected boolean misFirstLoadCompleted = false;
    protected ICoDocViewerCB m_oViewerCB = null;

    private ActionMode m_oImageCropMode = null;

    protected CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();

    protected UxGestureDetector m_oGestureDetector = null;

    protected AppCompatProgressDialog mProgressDialog = null;
    protected DocumentOpenProgress mDocumentOpenProgressDialog = null;

    public Handler m_oHandler = null;

    /**
     * Distinct from m_bLoadCompleted above. This flag gates onPrepareOptionsMenu and makes
     * isReadOnly report false until it is set.
     */
    public boolean m_bLoadComplete = false;

    protected boolean mFindeStatus = false;
    protected boolean mSelectionStatus = false;
    public boolean m_bBackpressLock = false;

    protected boolean mProtectedDoc = false;

    protected UiMessageDialog m_oMsgDialog = null;
    public boolean m_bProcessingError = false;

    public boolean misEngineCloseCalled = false;

    /**
     * True while an engine job runs. Message -290 shows its cancelable progress only while this is
     * set; a cancel, message -258 or message -259 clears it.
     */
    private boolean m_bIsEngineInProgress = false;
    protected void setEngineInProgress(boolean isEngineInProgress) { m_bIsEngineInProgress = isEngineInProgress; }
    public boolean isEngineInProgress() { return m_bIsEngineInProgress; }
    public boolean isInlinePopupShowing() { return mInlinePopup == null ? false : mInlinePopup.isShow(); }
    public void dismissInlinePopup () { if(isInlinePopupShowing() == true) { mInlinePopup.hide(); } }
    public void hideInlinePopup() {
        if (mInlinePopup != null && mInlinePopup.isShow()) {
            mInlinePopup.hide();
        }
    }
    public boolean m_bReplaceAll = false;
    protected boolean m_bDeletedFile = false;

    public UiWikiDictionary getWikiDictionary() { return m_oWikiDic; }
    UiWikiDictionary m_oWikiDic = null;

    /**
     * Non-zero only when this activity created its own engine handle because another app launched
     * it. onResume prefers it over the shared native handle, and onDestroy deletes it.
     */
    private long mInterfaceHandleAddress = 0;
    /**
     * False until openDocument calls initializeEngine. initEngine resets it to false whenever it
     * creates a new handle, so the next open initializes that handle.
     */
    private boolean mIsInit = false;

    protected String m_strSavePath;
    protected String m_tmpSavePath;
    protected String mTempPath= "";

    protected IClipboardHelper m_oClipBoard = null;

    protected UiPopupMenuHelper m_oinsertPopupMenuHelper = null;

    public boolean m_bPassword = false;

    private String mPrintDir = null;


    protected int m_nMemoID = -1;
    protected boolean m_bMemoText = false;
    protected boolean m_bAddMemoText = false;

    protected boolean m_bHyperLink = false;
    protected boolean m_bAutoHyperLink = false;
    protected boolean m_bBookMarkHyperLink = false;
    protected boolean m_bPhoneNumber = false;
    protected boolean m_bChangeCase = false;
    protected EV.HYPER_LINK_EDITOR m_bHyperlinkInfo = null;

    protected AppCompatProgressDialog mPDFExportProgressDialog = null;
    private Timer m_oObjectToastTimer = null;

    protected boolean m_bFormatTemplateFile = false;
    public boolean mIsShowDrawingPanel = false;

    protected boolean mIsPause = false;

    /**
     * Counts drawing sessions. onPenDraw adds one at most once while mIsPenDrawNumberSetting stays
     * true.
     */
    int mPenDrawNumber = 0;
    boolean mIsPenDrawNumberSetting = false;

    public boolean misFirstFind = true;

    public abstract void startFindMode();
    public abstract void setEvListener();
    protected abstract void initRibbonTabNavigationBarEvent();
    protected abstract void setGestureDetector(GestureStatus gestureStatus);

    public enum GestureStatus
    {
        Viewer,
        Editor,
        FreeDraw,
        Panning,
    }
    protected boolean misKeepMobileViewMode = false;
    public enum UI_VIEW_MODE {
        NORMAL_VIEW,
        MOBILE_VIEW,
    }
    /**
     * Both hold UI_VIEW_MODE ordinals rather than enum values. setMobileViewMode copies the
     * current mode into mOriginalViewMode before switching to mobile view.
     */
    protected int mCurrentViewMode = UI_VIEW_MODE.NORMAL_VIEW.ordinal();
    protected int mOriginalViewMode = UI_VIEW_MODE.NORMAL_VIEW.ordinal();
    protected boolean mReserveChangeScreen = false;
    private String mReadModePassword;
    private GestureStateTracer mGestureStateTracer;

    public UiScreenManager mScreenManager;

    private long mDocumentOpenStartTime = 0;

    /**
     * The four states are created once in onCreate and handed out by the getters below. The state
     * objects switch mRenderingState through setRenderingState, starting from DocInitState.
     */
    private DocState mLoadingState;
    private DocState mLoadCompletedState;
    private DocState mTotalLoadCompletedState;
    private DocState mLoadFailState;
    /**
     * The current state. The load, fail, total-load and password paths forward to it, and messages
     * -316 also ask it to show the page number.
     */
    protected DocState mRenderingState;

    public void setRenderingState(DocState state) {
        this.mRenderingState = state;
    }

    public DocState getLoadingState () {
        return mLoadingState;
    }

    public DocState getLoadCompletedState () {
        return mLoadCompletedState;
    }

    public DocState getTotalLoadCompletedState () {
        return mTotalLoadCompletedState;
    }

    public DocState getLoadFailState () {
        return mLoadFailState;
    }

    /**
     * Passed unchanged to every engine open call in openDocument.
     */
    protected int mCodePage = 0;
    /**
     * Holds -1 when there is nothing to restore. onRestoreInstanceState fills it from the saved
     * bundle, and restoreLastViewedPage consumes it once after total load.
     */
    protected int mCurrentPageExceptSlide = -1;

    /**
     * Stays 0 unless openDocument(true) sets it to 0x0E. It reaches the engine only when the
     * document does not start in view mode 1.
     */
    protected int mEditSymbolMask = 0;
    /**
     * Set when OnPageMove reports code 32, which keeps onTotalLoadComplete from marking the
     * document as totally loaded.
     */
    private boolean mIsTruncated = false;

    protected UxCoreStatusHelper m_oCoreStatusHelper = null;
    protected boolean m_bTotalLoadCompleted;

    /**
     * Set by showDocInfo on phones and by setPostResumeRedraw. onPostResume consumes it with a
     * single page redraw.
     */
    private boolean mIsPostResumeRedraw = false;

    public USBStorageScanner mUsbStorageScanner = null;

    public boolean mScrollUp = false;


    /**
     * Hook run first on every load completion; empty here so subclasses can add work ahead of the
     * shared step.
     */
    protected void onLoadCompleteFirstStep() {
    }

    /**
     * The block inside the first check runs once per open, because openDocument clears
     * m_bLoadCompleted again. A rotation that arrives before the load finishes only sets
     * mReserveChangeScreen, and the surface change is replayed here.
     */
    protected void onLoadCompleteLegacyStep() {
        if (m_bLoadCompleted == false) {
            m_bLoadCompleted = true;
            if (mReserveChangeScreen == true) {
                // Replays surfaceChanged with the surface's current size, so the engine picks up a
                // rotation that happened while it was still loading.
                m_oSurfaceView.surfaceChanged(null, 0, m_oSurfaceView.getWidth(), m_oSurfaceView.getHeight());
                mReserveChangeScreen = false;
            }
            CMLog.v("NPC-6129", "UxDocViewerBase onLoadCompleteLegacyStep() - m_bLoadCompleted = true;");
        }

        // The title is computed again after load because isReadOnly only reports the engine's
        // protection state once loading has finished.
        setTitle();

        if( mProgressDialog != null ) {
            mProgressDialog.dismiss();
        }

        if (mDocumentOpenProgressDialog != null) {
            mDocumentOpenProgressDialog.dismiss();
        }

        // File-name checks run only for documents opened by another app that are not restore
        // files, or for external downloads. The invalid-name dialog wins over the length check.
        if((isExcuteByOtherApp() && isRestoreFile() == false) || isExternalDownlaodDoc() == true) {
            if (FmFileUtil.isAvailableFilename(FmFileUtil.getFileName(m_strFilePath)) == false) {
                showNotAvailableFileNameDialog();
            } else if (FmFileUtil.getFileNameFromPath(m_strFilePath).length() > 80) {
                showFileLimitSaveConfirm();
            }
        }

        // Scales the engine's touch margins to the screen density now that a document is open.
        setDeviceResolution();

        mSpellChecker.onLoadComplete();

        // The tooltip is posted 1500 ms later on the activity handler, so it runs on the main
        // thread after the steps above.
        m_oHandler.postDelayed(() -> showCrossMktTooltip(), 1500);
    }

    /**
     * Delegates the last step to whichever rendering state is current, so the outcome depends on
     * the state set before this call.
     */
    protected void onLoadCompleteFinalStep() {
        mRenderingState.onLoadComplete();
    }

    protected void onInitComplete(int EEV_ERROR_CODE) {
        CMLog.e("LC", TAG + " - onInitComplete() - EEV_ERROR_CODE : [" + EEV_ERROR_CODE + "]");
    }

    /**
     * Marks the document as totally loaded before running the shared completion path, as
     * initMemberVariable also does for new_file launches.
     */
    protected void onNewDoc(int bOk) {
		CMLog.i("LC", TAG + " - onNewDoc() - bOk : [" + bOk + "]");
		m_bTotalLoadCompleted = true;
        onLoadComplete();
    }

    /**
     * Final so the step order stays fixed. Subclasses override the three step hooks instead of
     * this method.
     */
    protected final void onLoadComplete()
    {
        CMLog.i("LC", TAG + " - onLoadComplete()");

        misFirstLoadCompleted = true;

        onLoadCompleteFirstStep();
        onLoadCompleteLegacyStep();
        onLoadCompleteFinalStep();

        // Captured only after all three steps ran, so the screen manager's original data reflects
        // the loaded document.
        mScreenManager.saveOriginalData();

        // Makes onPrepareOptionsMenu run again now that loading may have set the flags it reads.
        invalidateOptionsMenu();
    }

    /**
     * Offers a jump back to a saved reading position after load. It shows the panel only when the
     * saved position is not (0,0), differs from the current one, and the activity is not paused.
     * Saved (12,0) while at (1,0) shows it; saved (0,0) never does.
     */
    public void showBookMarkPosition(final int savedPage, final int savedCol){
        final int[] position = getCurrentDocPosition();

        if ((savedPage != 0 || savedCol != 0) &&
                 (position[0] != savedPage || position[1] != savedCol) &&
                 mIsPause == false
                ) {
            // The stub inflates once. After that its id no longer resolves, so later calls skip
            // the inflate.
            ViewStub stub = (ViewStub)findViewById(R.id.stub_panel_holder);
            if (stub != null) {
                stub.inflate();
            }

            Fragment textBookMarkFragment = getFragmentManager().findFragmentByTag("TexteditorBookmark");
            findViewById(com.privenex.akaribbon.R.id.panel).setVisibility(View.VISIBLE);

            // The tag lookup keeps a second call from adding the same fragment twice, while the
            // panel container is still made visible.
            if (textBookMarkFragment == null) {
                mTextBookMark.setOnTextBookmarkListener(new UiTextEditorBookmarkFragment.OnTextBookmarkListener() {
                    @Override
                    public void moveToCursor() {
                        moveBookmarkPage(savedPage, savedCol);
                    }
                });

                // Adding to the back stack is what lets hideTextBookMark remove the panel with
                // popBackStack.
                getFragmentManager().beginTransaction()
                        .add(com.privenex.akaribbon.R.id.panel, mTextBookMark, "TexteditorBookmark")
                        .addToBackStack(null)
                        .commit();
            }

            // Hide the bookmark panel again after five seconds
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // A paused activity has already hidden the panel in onPause, so the delayed
                    // hide does nothing then.
                    if (mIsPause == false) {
                        hideTextBookMark();
                    }
                }
            }, 5000);
        }
    }

    /**
     * Returns {page, 0}. Index 0 is the page and index 1 the column, as saveDocPosition and
     * showBookMarkPosition read them; subclasses can supply a real column.
     */
    protected int[] getCurrentDocPosition() {
        int page;
        page = m_oCoreInterface.getCurrentPageNumber();

        int[] position = {page, 0};
        return position;
    }

    /**
     * Uses the same movePage mode value as restoreLastViewedPage. The column is ignored here, and
     * the panel closes after the jump.
     */
    protected void moveBookmarkPage(int page, int col){
        m_oCoreInterface.movePage(6, page);
        hideTextBookMark();
    }

    /**
     * Pops only while the bookmark fragment is attached, relying on the back-stack entry added in
     * showBookMarkPosition.
     */
    public void hideTextBookMark() {
        if (mTextBookMark != null && mTextBookMark.isAdded()) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Converts the engine's margin values by the display density. For example, a density of 2.0
     * and a control-box margin of 10 give 20. Each call multiplies the values the engine currently
     * returns.
     */
    protected void setDeviceResolution(){
        EV.FRAME_DETECTION_AREA frameDetectionArea = m_oCoreInterface.getFrameDetectionArea();

        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        frameDetectionArea.m_dDeviceDIP = display.density;
        frameDetectionArea.m_nCtrlBoxMargin = (int)(frameDetectionArea.m_nCtrlBoxMargin * frameDetectionArea.m_dDeviceDIP);
        frameDetectionArea.m_nFrameDetectionMargin = (int)(frameDetectionArea.m_nFrameDetectionMargin * frameDetectionArea.m_dDeviceDIP);
        frameDetectionArea.m_nRotCtrlBoxHeight = (int)(frameDetectionArea.m_nRotCtrlBoxHeight * frameDetectionArea.m_dDeviceDIP);
        frameDetectionArea.m_nSheetDetectionMargin = (int)(frameDetectionArea.m_nSheetDetectionMargin * frameDetectionArea.m_dDeviceDIP);
        m_oCoreInterface.setFrameDetectionArea(frameDetectionArea);
    }

	/**
	 * Handles a failed open. Codes -40 and -22 ask for a password again with the retry flag, and
	 * -41, -39 and -5 ask without it. Code -38 reopens with the retry load type. Every other code
	 * posts message -259 with a string chosen for -33, -25 or -7, or the generic cannot-open text.
	 */
	protected void onLoadFail(int a_nErrorCode)
	{
        CMLog.e("LC", TAG + " - onLoadFail() - a_nErrorCode : [" + a_nErrorCode + "]");

		mOpenErrorCode = a_nErrorCode;

		m_bLoadCompleted = false;

		int nStrID = R.string.string_errmsg_cannot_open;
		boolean retry = false;

		// The rendering state is told about the failure before any branch, so it also runs on the
		// password and retry paths that return early.
		mRenderingState.onLoadFail();

		switch (a_nErrorCode)
		{
			case -40:
			case -22:
				retry = true;
				// fall through: the password is asked again
			case -41:
			case -39:
			case -5:
                askDocumentPassword(retry);
                return;

			// A retry goes straight back into openDocument with mRetryOpenDocument set, with no
			// message shown.
			case -38:
				askRetryOpenDocument();
				return;

			case -33:
				nStrID = R.string.string_document_alreay_open;
				break;

			case -25:
				nStrID = R.string.string_errmsg_unsupported_encryption;
				break;

			case -7:
				nStrID = R.string.string_errmsg_view_only;
				break;

			default:
				break;
        }

		// Reached only on the message path; the password and retry cases returned above without
		// setting mOpenFailed.
		mOpenFailed = true;
		if( m_oHandler != null && nStrID != 0 )
		{
			m_oHandler.sendMessage( EditorUtil.createMessage(m_oHandler, -259, "ErrorStrId", nStrID, "ErrorCode", a_nErrorCode) );
		}
	}

	/**
	 * Only code 32 is handled. It marks the document as truncated and posts message -259 with that
	 * code, which handleMessage shows without closing the activity.
	 */
	protected void OnPageMove(int nErrorCode)
	{
		if (nErrorCode == 32 && m_oHandler != null)
		{
			CMLog.d("OnPageMove","nErrorCode is "+nErrorCode);
			mIsTruncated = true;

			int nStrID = R.string.string_errmsg_cannot_open;
			m_oHandler.sendMessage( EditorUtil.createMessage(m_oHandler, -259, "ErrorStrId", nStrID, "ErrorCode", nErrorCode) );
		}
	}

	public UxGestureDetector getGestureDetector() {
		return m_oGestureDetector;
	}

	public UxDialogManager getDialogManager() {
		return m_oDialogMgr;
	}

	/**
	 * Returns without building any dialog when the storage permission check gives -1
	 * (PERMISSION_DENIED). Otherwise it builds the spinner mProgressDialog without showing it, for
	 * later messages to reuse, and shows the document-open progress.
	 */
	protected void showLoadingProgress() {
        int permissionCheck = ActivityCompat.checkSelfPermission(UxDocViewerBase.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CMLog.e("PERMISSION", TAG + " - showLoadingProgress() - permissionCheck : [" + permissionCheck + "]");
        if (permissionCheck != -1) {
            String mFileName = FmFileUtil.getFileName(getFilePath());
            if (mFileName == null || mFileName.equals("")) {
                getText(R.string.string_progress_app_name_version);
            }

            mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCanceledOnTouchOutside(false);
            mProgressDialog.setCancelable(false);

            mDocumentOpenProgressDialog = new DocumentOpenProgress(this);
            if(isFinishing() == false) {
                // Showing can throw BadTokenException when the window has no valid token; the
                // exception is swallowed and the open goes on without the dialog.
                try {
                    mDocumentOpenProgressDialog.show();
                } catch(WindowManager.BadTokenException ex) {
                }
            }

        }
    }

    /**
     * Built once in onCreate and not shown here. It is a horizontal bar from 0 to 100 that the
     * -258, -259 and removeProgress paths hide.
     */
    protected void createPdfExportLoadingProgress() {
        CharSequence strTitle = getText(R.string.string_word_menu_pdf_export);

        mPDFExportProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
        mPDFExportProgressDialog.setTitle(strTitle);
        mPDFExportProgressDialog.setMessage(getString(R.string.string_progress_loading));
        mPDFExportProgressDialog.setIndeterminate(false);
        mPDFExportProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mPDFExportProgressDialog.setMax(100);
        mPDFExportProgressDialog.setCanceledOnTouchOutside(false);
    }

    protected PdfExportRewardedAdController mPdfExportRewardedAd;
    protected AppCompatProgressDialog mRewardedAdLoadingDlg;

    /**
     * A modal dialog that the user can't dismiss by touching outside or by going back. Its only
     * button cancels the pending rewarded-ad request through mPdfExportRewardedAd.
     */
    protected void showRewordedAdLoadingProgress() {

        mRewardedAdLoadingDlg = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
        mRewardedAdLoadingDlg.setCanceledOnTouchOutside(false);
        mRewardedAdLoadingDlg.setCancelable(false);
        mRewardedAdLoadingDlg.setTitle(getString(R.string.string_word_menu_pdf_export));
        mRewardedAdLoadingDlg.setMessage(getString(R.string.pdf_export_rewarded_loading));
        mRewardedAdLoadingDlg.setPositiveButton(getString(R.string.cancel), (dialog, which) -> {
            if (mPdfExportRewardedAd != null) {
                mPdfExportRewardedAd.cancelRewardedAd();
            }
        });
        mRewardedAdLoadingDlg.show();
    }

    /**
     * Must run after setContentView, because it looks up the core surface view. It prepares the
     * engine folders, creates the viewer object processor, callbacks and handler, then copies
     * launch extras into fields. When no extras are present the activity finishes, and every field
     * keeps its default.
     */
    private void initMemberVariable()
	{
		m_oSurfaceView = (UxSurfaceView) findViewById(R.id.UiCoreView);

		{
			m_oPageInfo = new UxPageInfo(this, m_oSurfaceView);
			m_oSurfaceView.setPageInfo(m_oPageInfo);

			// The folders are made here and checked again below by makeDirectory. A path that
			// still isn't a directory is swapped for DEFAULT_PATH before initializeEngine uses it.
			mStrTempPath = FmFileDefine.ENGINE_TEMP_PATH;
			mStrFavoriteTempPath = FmFileDefine.ENGINE_FAVORITE_TEMP_PATH;
            mStrBookMarkPath = getExternalCacheDir().getPath() + "/bookmark/";

            File saveconfrim = new File(mStrTempPath);
            saveconfrim.mkdirs();
			File saveFavoriteconfrim = new File(mStrFavoriteTempPath);
			saveFavoriteconfrim.mkdirs();
            File saveBookMarkconfrim = new File(mStrBookMarkPath);
            saveBookMarkconfrim.mkdirs();
		}

		m_oCoreInterface = CoCoreFunctionInterface.getInstance();

        mEvViewerObjectProc = new EvViewerObjectProc(this, m_oSurfaceView, getDocType());
        m_oViewerCB = new ICoDocViewerCB(m_oSurfaceView, mEvViewerObjectProc, this);

		m_oSurfaceView.setObjectHandler(mEvViewerObjectProc);

		m_oWikiDic = new UiWikiDictionary(this, m_oSurfaceView);

		if(makeDirectory(mStrTempPath) == false)
		{
			mStrTempPath = DEFAULT_PATH;
		}

		if(makeDirectory(mStrFavoriteTempPath) == false)
        {
            mStrFavoriteTempPath = DEFAULT_PATH;
        }

        if(makeDirectory(mStrBookMarkPath) == false)
        {
            mStrBookMarkPath = DEFAULT_PATH;
        }

		m_oDialogMgr = new UxDialogManager();

		// All engine and error messages reach handleMessage through this handler on the main
		// thread.
		m_oHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				UxDocViewerBase.this.handleMessage(msg);
			}
		};

		Bundle extras = getIntent().getExtras();
		if( extras == null )
		{
			finish();

		}else {

			m_bPassword = false;
			setFilePath(extras.getString("key_filename"));
			m_nDocExtensionType = extras.getInt("file_type");

			m_sOpenSearchKey = extras.getString("search-key");
			m_nUpdateTime = extras.getLong("key_updatetime");
			m_sOwnerName = extras.getString("ownerName");
			// Only the first true flag in this chain sets the file option: new, web, external,
			// template, preview-temp, restore, then weblink.
			if (extras.getBoolean("new_file", false))
			{
				m_nFileOption = FILE_OPTION.OPTION_NEW_FILE;
				// A new file has no separate total-load stage here, so it counts as totally loaded
				// from the start.
				m_bTotalLoadCompleted = true;

			} else if (extras.getBoolean("web_file", false)) {
				m_nFileOption = FILE_OPTION.OPTION_WEB_FILE;
			} else if (extras.getBoolean("external_file", false)) {
				m_nFileOption = FILE_OPTION.OPTION_EXTERNAL_FILE;
			} else if (extras.getBoolean("template_file", false)) {
				m_nFileOption = FILE_OPTION.OPTION_NEW_TEMPLATE_FILE;
			} else if (extras.getBoolean("preview_temp_file", false)){
			    m_nFileOption = FILE_OPTION.OPTION_ZIP_TEMP_FILE;
			} else if (extras.getBoolean("open_restore_file", false)) {
				m_nFileOption = FILE_OPTION.OPTION_RESTORE_FILE;
				m_bRestoreNewFile = extras.getBoolean("restore_new_file", false);
				m_strRestoreOriginalFilePath = extras.getString("restore_original_path", null);
			} else if (extras.getBoolean("weblinkfile", false)) {
				m_nFileOption = FILE_OPTION.OPTION_WEBLINK_FILE;
			}

			m_bGuideFile = extras.getBoolean("guide_file", false);
			// Read separately from the option chain, so this flag is set even when an earlier flag
			// already chose the option.
			m_bPreviewTempFile = extras.getBoolean("preview_temp_file", false);

			m_nNewPptType = extras.getInt("ppt_type", 0);
			m_strCurrentPath = extras.getString("current_path");
            // Defaults to true when the extra is absent.
            m_bOpenFileSetZoom = extras.getBoolean("open_file_set_zoom", true);

            mServiceName = extras.getString("service_name", "");
            mAccountID = extras.getString("account_id", "");
            mRealPath = extras.getString("real_path", "");


            m_bExcuteByOtherApp = extras.getBoolean("by_other_app", false);

            // A missing Doc_open_mode counts as 1, which gives view mode 0 unless isUsageExceeded
            // reports true. Any other mode, or exceeded usage, starts in view mode 1.
            if(extras.getInt("Doc_open_mode", 1) == 1 && isUsageExceeded() == false)
            {
                m_nStartViewMode = 0;
                m_nViewMode = 0;

            }else{
                m_nStartViewMode = 1;
                m_nViewMode = 1;
            }

			m_bFormatTemplateFile = extras.getBoolean("format_template_file", false);
		}
	}

	/**
	 * Dispatches the numbered messages posted by the engine callbacks and by onLoadFail. Nothing
	 * is handled once the activity is finishing.
	 */
	protected void handleMessage(Message msg)
	{
		if (isFinishing() == true) {
			return;
		}

		Bundle oBundle = msg.getData();
		final String szTitle = getResources().getString(R.string.string_progress_app_name_version);
		String szContent;
		switch ( msg.what )
		{
		// -317 records a fling in the gesture tracer, the same as onFling.
		case -317:
			mGestureStateTracer.detectFling();
			break;

		// -316 asks the current rendering state to show the page number.
		case -316:
			oBundle.getInt("nIndex");
			mRenderingState.showPageNumber();
			break;

		case -315:
			showZoomRate();
			break;

		// -290 shows a cancelable "please wait" only while an engine job is marked in progress.
		// Cancelling clears that mark, which then makes later -290 messages return early.
		case -290:
			if ( isEngineInProgress() == false )
			{
				return;
			}

			szContent = getResources().getString(R.string.string_progress_pleasewait);
			mProgressDialog.setTitle(szTitle);
			mProgressDialog.setMessage(szContent);
			mProgressDialog.setCancelable(true);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					setEngineInProgress( false );
				}
			});
			mProgressDialog.show();
			break;

		case -286:
			oBundle.getInt("nPageCount");
			break;

		// -284 shows the same text with cancel disabled, without checking the in-progress flag.
		case -284:
			szContent = getResources().getString(R.string.string_progress_pleasewait);
			mProgressDialog.setTitle(szTitle);
			mProgressDialog.setMessage(szContent);
			mProgressDialog.setCancelable(false);
			mProgressDialog.show();
			break;

		case -261:
			oBundle.getInt("nIndex");
			break;

		// -259 reports an error. It dismisses every progress dialog, clears the in-progress flag,
		// then shows a one-button dialog whose text is the chosen string followed by the code, for
		// example "<message> (-33)".
		case -259:
			if( mProgressDialog != null && mProgressDialog.isShowing() == true )
			{
				mProgressDialog.dismiss();
			}

			if( mPDFExportProgressDialog.isShowing() == true )
			{
				mPDFExportProgressDialog.hide();
			}

			if( mDocumentOpenProgressDialog != null && mDocumentOpenProgressDialog.isShowing() == true )
			{
				mDocumentOpenProgressDialog.dismiss();
			}

			setEngineInProgress(false);

			if ( oBundle != null )
			{
				// A missing string id falls back to the generic error title, and a missing code
				// shows as 0.
				int nStrId = oBundle.getInt("ErrorStrId", -1);
				int nCloseOrNot = oBundle.getInt("CloseOrNot", -1);
				int nErrorCode = oBundle.getInt("ErrorCode", 0);
				if (nStrId == -1)
				{
					nStrId = R.string.string_errmsg_title_error;
				}
				String errorMsg = getResources().getString(nStrId) + " (" + nErrorCode + ")";
				m_oMsgDialog = new UiMessageDialog(UxDocViewerBase.this, getResources().getString(R.string.string_errmsg_title_error), errorMsg, UiEnum.EUnitStyle.eUS_Dialog1Button);
				m_oMsgDialog.createView();
				m_oMsgDialog.setNegativeDismissCommand(UiEnum.EUnitCommand.eUC_None, 0);

				// When the sender supplies CloseOrNot, no finish listener is registered, so the
				// activity stays open for any code.
				if(nCloseOrNot == -1)
				{
					// the document stays open only for error 32; every other error closes it
					switch(nErrorCode)
					{
					case 32: break;
					default:
						m_oMsgDialog.registerCommandListener(new UiUnitView.OnCommandListener()
						{
							@Override
							public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs)
							{
								finish();
							}
						});
					};
				}
				// The dialog is shown in every case; only the command listener decides whether
				// dismissing it finishes the activity.
				m_oMsgDialog.show(true);
			}
			break;

		// -258 marks the engine job as finished: progress dialogs go away and the options menu is
		// rebuilt.
		case -258:
			if( mProgressDialog != null && mProgressDialog.isShowing() == true )
			{
				mProgressDialog.dismiss();
			}

			if( mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing() == true )
			{
				mPDFExportProgressDialog.hide();
			}

			setEngineInProgress(false);
			invalidateOptionsMenu();
			break;

		default:
			break;
		}
	}

	/**
	 * Saves the file name without its folder and the current page, which onRestoreInstanceState
	 * reads back.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("current_file_name", FmFileUtil.getFullName(m_strFilePath));
		outState.putInt("current_page_except_slide", m_oCoreInterface.getCurrentPageNumber());
		CMLog.i("LC", TAG + " - onSaveInstanceState()" + " - current_file_name : [" + FmFileUtil.getFullName(m_strFilePath) + "]");
		CMLog.i("LC", TAG + " - onSaveInstanceState()" + " - m_strFilePath : [" + m_strFilePath + "]");
		CMLog.d("ssy79", TAG + " - onSaveInstanceState()" + " - current_file_name : [" + FmFileUtil.getFullName(m_strFilePath) + "]");
		CMLog.d("ssy79", TAG + " - onSaveInstanceState()" + " - m_strFilePath : [" + m_strFilePath + "]");
		super.onSaveInstanceState(outState);
	}
    /**
     * The saved page is always kept for restoreLastViewedPage. The file path is fixed up only when
     * write storage is granted, which also sets misAlreadyReopened so that resumeOpenDocument
     * skips its own open.
     */
    @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
        CMLog.i("LC", TAG + "() - onRestoreInstanceState()" + " - savedInstanceState : [" + savedInstanceState + "]");
        CMLog.d("ssy79", TAG + " - onRestoreInstanceState()" + " - savedInstanceState : [" + savedInstanceState + "]");
        if (savedInstanceState != null) {
            mCurrentPageExceptSlide = savedInstanceState.getInt("current_page_except_slide", -1);
            int permissionCheck = ActivityCompat.checkSelfPermission(UxDocViewerBase.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            CMLog.w("PERMISSION", TAG + " - onRestoreInstanceState() - permissionCheck : [" + permissionCheck + "]");
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                prepareReopenDocument(savedInstanceState);
                misAlreadyReopened = true;
            }
        }

		super.onRestoreInstanceState(savedInstanceState);
	}

    /**
     * Binds an engine handle to the shared interface unless a retry is running or this activity
     * already owns a handle. A launch from another app always gets a new private handle; otherwise
     * a shared native handle is created only when none exists. Either creation resets mIsInit so
     * openDocument initializes the engine again.
     */
    protected void initEngine() {
        misEngineCloseCalled = false;
        CMLog.e("LC", TAG + "() - initEngine()" + " - misEngineCloseCalled : [" + misEngineCloseCalled + "]");
        if (mRetryOpenDocument == false) {
            if (getInterfaceHandleAddress() == 0) {
                if (m_bExcuteByOtherApp == true) {
                    setInterfaceHandleAddress(m_oCoreInterface.initInterfaceHandleAddress());
                    mIsInit = false;
                } else if (m_oCoreInterface.getNativeInterfaceHandle() == 0) {
                    m_oCoreInterface.setNativeInterfaceHandle(m_oCoreInterface.initInterfaceHandleAddress());
                    mIsInit = false;
                }

                // The private handle takes precedence over the shared native one, the same choice
                // onResume makes.
                if (getInterfaceHandleAddress() != 0) {
                    m_oCoreInterface.setInterfaceHandleAddress(getInterfaceHandleAddress(), mTempPath);
                } else if (m_oCoreInterface.getNativeInterfaceHandle() != 0) {
                    m_oCoreInterface.setInterfaceHandleAddress(m_oCoreInterface.getNativeInterfaceHandle(), mTempPath);
                }

                // Listeners are registered only after a handle is bound, so callbacks target that
                // handle.
                setEvListener();
            }
        }
    }

	/**
	 * Keeps a document from being opened twice across permission resumes. It is set after
	 * reopening and cleared by onTotalLoadComplete.
	 */
	protected boolean misAlreadyReopened;

	/**
	 * When the saved file name differs from the current one, it builds a path with the saved name
	 * in the current folder. For example, /a/b/x.docx with the saved name y.docx gives
	 * /a/b/y.docx. That path is taken when it contains the drive prefix, or when the file exists
	 * on disk.
	 */
	protected void prepareReopenDocument(Bundle savedInstanceState) {
        CMLog.i("LC", TAG + "() - prepareReopenDocument()" + " - m_strFilePath1 : [" + m_strFilePath + "]");
		CMLog.e("ssy79", TAG + " - prepareReopenDocument()" + " - m_strFilePath1 : [" + m_strFilePath + "]");
        String currentFileName = FmFileUtil.getFullName(m_strFilePath);
        String savedFileName = savedInstanceState.getString("current_file_name", null);

        if (! currentFileName.equals(savedFileName)) {
            String tempPath = FmFileUtil.getPath(m_strFilePath) + "/" + savedFileName;
            if (tempPath.contains("PATH://drive/")) {
                m_strFilePath = tempPath;
            } else {
                File file = new File(tempPath);
                if (file.exists()) {
                    m_strFilePath = tempPath;
                }
            }
        }
		CMLog.e("ssy79", TAG + " - prepareReopenDocument()" + " - m_strFilePath2 : [" + m_strFilePath + "]");
    }

	/**
	 * Starts an engine open. It does nothing without storage permission, or while any password or
	 * read-only dialog is showing, since those dialogs make their own openWithPassword calls. Load
	 * results come back later through onLoadComplete or onLoadFail.
	 */
	protected void openDocument(boolean bEditSymbolMask) {
        int permissionCheck = ActivityCompat.checkSelfPermission(UxDocViewerBase.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck == -1){
            CMLog.e("LC", TAG + " - launchDocumentByOtherApp() - permissionCheck : [" + permissionCheck + "]");
        } else {
            CMLog.i("LC", TAG + " - launchDocumentByOtherApp() - bEditSymbolMask : [" + bEditSymbolMask + "]");
            if(bEditSymbolMask)
            {
                mEditSymbolMask = 0x0E;
            }

            if ((mPasswordDialog == null || mPasswordDialog.isShowing() == false) &&
                    (mWritePasswordDialog == null || mWritePasswordDialog.isShowing() == false) &&
                    (mReadOnlyRecommendDialog == null || mReadOnlyRecommendDialog.isShowing() == false))
            {
                m_oSurfaceView.setDocExtensionType(m_nDocExtensionType);

                int nWidth = m_oSurfaceView.getWidth();
                int nHeight = m_oSurfaceView.getHeight();

                // The engine is initialized with the surface's size at that moment, once per
                // handle, as tracked by mIsInit.
                if (mIsInit == false) {
                    m_oCoreInterface.initializeEngine(nWidth, nHeight, mStrTempPath, mStrFavoriteTempPath, mStrBookMarkPath, DeviceUtil.getPPI(this));
                    mIsInit = true;
                }


                // Applies the document background, edge and outline colors from resources, and no
                // page edge width, before the open call.
                EV.PROPERTIES properties = m_oCoreInterface.getProperties();
                properties.byPageEdgeWidth = 0;
                Resources resources = getResources();
                properties.dwBgColor = resources.getColor(R.color.doc_bg_color);
                properties.dwEdgeColor = resources.getColor(R.color.doc_edge_color);
                properties.dwOutlineColor = resources.getColor(R.color.doc_outline_color);
                m_oCoreInterface.setProperties(properties);

                int bLandScape = resources.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 1 : 0;

                int locale = EditorUtil.getCurrentLocaleType(resources);

                // Clears the load flag and moves the rendering state to loading before the engine
                // call, because completion may be reported through callbacks.
                m_bLoadCompleted = false;
                mRenderingState.onLoading();

                // Document type 5 opens with load type 0 and no edit-symbol mask. Other types use
                // load type 4 on a retry and 32 otherwise.
                if (getDocType() == 5) {
                    m_oCoreInterface.open(m_strFilePath, nWidth, nHeight, 0, locale, bLandScape, 0, mCodePage);
                } else {

                    int nLoadType;
                    if (mRetryOpenDocument) {
                        nLoadType = 4;
                    } else {
                        nLoadType = 32;
                    }
                    // View mode 1 passes a mask of 0. Otherwise any banner is hidden first, and
                    // misBannerShowing and mBannerWillbeShown record its state at that moment.
                    if (m_nStartViewMode == 1) {
                        m_oCoreInterface.open(m_strFilePath, nWidth, nHeight, nLoadType, locale, bLandScape, 0, mCodePage);
                    } else {
                        if (BannerManager.getInstance().isShowing()) {
                            misBannerShowing = true;
                        }
                        BannerManager.getInstance().hide();
                        if (BannerManager.getInstance().isBannerActive() == false) {
                            mBannerWillbeShown = true;
                        }
                        m_oCoreInterface.open(m_strFilePath, nWidth, nHeight, nLoadType, locale, bLandScape, mEditSymbolMask, mCodePage);
                    }
                }
            }
        }
    }

    protected int getScaleForNewDoc(){
        return 0;
    }

	/**
	 * Setup order matters here. The engine handle is bound before any layout exists,
	 * initMemberVariable needs the inflated layout, and the rendering states and ribbon are
	 * created after the toolbar so that their callbacks find it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		misEngineCloseCalled = false;
        initEngine();

		// Pretend there is no hardware menu key so the overflow menu is always shown
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			if(menuKeyField != null) {
				menuKeyField.setAccessible(true);
				menuKeyField.setBoolean(config, false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

        if(m_nViewMode == 1) {
        	if (Build.VERSION.SDK_INT < 16) {
        		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        	} else {
                View decorView = getWindow().getDecorView();
				// On a phone in landscape with a navigation bar, the bar stays and only the layout
				// goes full screen; every other case also hides navigation.
				int visiviliy = DeviceUtil.hasNaviBar(this) && mIsPhone && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE  ?
						View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        		decorView.setSystemUiVisibility(visiviliy);
        	}
		}

        // Phones inflate the panel layout and register the floating screen-lock button; other
        // devices use the ribbon layout.
        if (mIsPhone) {
            setContentView(R.layout.office_main_panel);
            mScreenLockManager.registerScreenLockButton((FloatingActionButton) findViewById(R.id.screen_lock_button));
        } else {
            setContentView(R.layout.office_main_ribbon);
        }
        // The caret task and the engine's document type both depend on the surface view and the
        // extension type that initMemberVariable sets.
        initMemberVariable();
		m_oCaretHandler = new EvCaretTask(m_oSurfaceView);
        m_oCoreInterface.setDocumentType(m_nDocExtensionType);

		getWindow().setBackgroundDrawableResource(R.color.doc_bg_color);

		// Banner and ad setup happen only in view mode 1, with the banner placed in the document
		// holder.
		if (m_nViewMode == 1) {
			ViewGroup parent = (ViewGroup)findViewById(R.id.holder_layout_word_document_view);
			BannerManager.getInstance().build(this, parent);
			// The interstitial and the exit dialog's ad are asked for with the banner.
			PoEditorAd.loadInterstitialAd(this, false);
			PoEditorAd.createADCloseDlg(this);
		}

        // Called before the toolbar and states exist, so the open progress is already showing
        // while the rest of setup runs.
        showLoadingProgress();

        UiNavigationController.getInstance().setActivity(this);

        mToolbar = (Toolbar) findViewById(com.facebook.ads.R.id.toolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        mToolbar.setTitleTextAppearance(this, R.style.POLink_Document_TextAppearance_Title);
        setSupportActionBar(mToolbar);

        // All four states are built up front and reused. DocInitState is the current state until
        // the first load starts.
        mLoadingState = new DocLoadingState(this);
        mLoadCompletedState = new DocLoadCompletedState(this);
        mTotalLoadCompletedState = new DocTotalLoadCompletedState(this);
        mLoadFailState = new DocLoadFailState(this);
        setRenderingState(new DocInitState(this));

        m_Activity = this;

        setCustomActionBar();
        // Built once with the document type as an argument and reused by showBookMarkPosition.
        mTextBookMark = new UiTextEditorBookmarkFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("docType", getDocType());
        mTextBookMark.setArguments(bundle);

        createPdfExportLoadingProgress();

        setOnMouseRightButtonClickListener(m_oSurfaceView, this);

        setTitle();

        // These helpers must exist before the first gesture or load callback, because those
        // callbacks call them without null checks.
        mSpellChecker = new SpellChecker(this);
        mGestureStateTracer = new GestureStateTracer(this);
        mScreenManager = new UiScreenManager(this);

        mRibbonProvider = new RibbonProvider(this, getSurfaceView(), false);
        mRibbonProvider.initialize(getDocType());

        // Only phones register the tab navigation events through the abstract hook.
        if (mIsPhone) {
            initRibbonTabGroupManagerEvent();
        }
        mRibbonProvider.addOnShowHideChangeListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.document_menu, menu);
		// print goes through the editors' save (UxDocEditorBase.onOptionsItemSelected)
		menu.findItem(R.id.menu_print).setVisible(this instanceof UxDocEditorBase);
		// Kept so later code can reach the inflated menu.
		m_oMenu = menu;
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Until m_bLoadComplete is set, returning false keeps the options menu from showing.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
    {
		return ( m_bLoadComplete == true )? super.onPrepareOptionsMenu( menu ) : false;
	}

	@Override
	protected void onResume() {
        super.onResume();

		// The pending interstitial shows only in view mode 1, and the request is dropped in every
		// case.
		if(misNeedShowInterAd && (m_nViewMode == 1)){
			PoEditorAd.showInterstitialAdWithProgress(this, false, true);
		}
		misNeedShowInterAd = false;

        if( mRibbonProvider != null && mRibbonProvider.isFullMode() ) {
			mRibbonProvider.hideSystemUI();
        }
        // The handle is bound again on each resume, with the same precedence as initEngine, and
        // then the listener is registered again.
        if (getInterfaceHandleAddress() != 0) {
            m_oCoreInterface.setInterfaceHandleAddress(getInterfaceHandleAddress(), mTempPath);
        } else if(m_oCoreInterface.getNativeInterfaceHandle() != 0) {
            m_oCoreInterface.setInterfaceHandleAddress(m_oCoreInterface.getNativeInterfaceHandle(), mTempPath);
        }

		setEvListener();
        mIsPause = false;

        mSpellChecker.onActivityResume();
	}

	@Override
	protected void onPostResume() {
        super.onPostResume();

		// Redraws once after returning from the file-info activity or after setPostResumeRedraw,
		// then clears the request.
		if (mIsPostResumeRedraw == true) {
			m_oCoreInterface.editPageRedrawBitmap();
			mIsPostResumeRedraw = false;
		}
	}


	public UiScreenManager getScreenManager() {
		return mScreenManager;
	}

	public UiScreenBrightContainer getScreenBrightContainer() {
		return mScreenManager.getScreenBrightContainer();
	}

	public UiScreenFilterContainer getScreenFilterContainer() {
		return mScreenManager.getScreenFilterContainer();
	}

    protected poCloudPrintManager mPoCloudPrintManager;

    /**
     * Prints the file at the given path through the cloud print manager, which reports back to
     * this activity's print callbacks. With no network, only a toast is shown.
     */
    protected void showCloudPrintDialog(String strPrintDocPath) {

        CMLog.v("PRINT", TAG + " - showCloudPrintDialog() - strPrintDocPath : [" + strPrintDocPath + "]");

        if (!DeviceUtil.isNetworkEnable(this)) {
            showToast(getString(R.string.cm_err_network_connect), Toast.LENGTH_SHORT);
        } else {


            // The print job records the print folder, the name of the file to print and the
            // engine's current page count.
            PoPrintInfo oPrintInfo = new PoPrintInfo(getPrintDir(), FmFileUtil.getFileNameWithPathFromPath(strPrintDocPath),
                    m_oCoreInterface.getPageCount());
            oPrintInfo.pdfPath = strPrintDocPath;

            mPoCloudPrintManager = new poCloudPrintManager(this, oPrintInfo, this);
            mPoCloudPrintManager.doPrint();
        }
    }

    /**
     * A pending toast is cancelled so it doesn't linger after the activity leaves the screen.
     */
    @Override
    public void onStop() {
        if (m_oToast != null) {
            m_oToast.cancel();
        }

        super.onStop();
    }

	@Override
    public void onDestroy()
    {
        CMLog.i("LC", TAG + " - onDestroy()");

	    // The engine is closed once only; the native handle is deleted only when this activity
	    // made its own for another app, also when finish or back closed the engine before.
	    if (misEngineCloseCalled == false) {
            closeEngineUi();
		}

        if (getInterfaceHandleAddress() != 0) {
            m_oCoreInterface.deleteInterfaceHandle(getInterfaceHandleAddress());
        }


		// The panels and dialog manager are finalized and dropped after the engine is closed.
		if( m_oTTSSelectPanel != null )
		{
			m_oTTSSelectPanel.finalize();
			m_oTTSSelectPanel = null;
		}

		if( m_oDialogMgr != null ) {
            m_oDialogMgr.finalize();
            m_oDialogMgr = null;
        }


        // Progress dialogs are dismissed before the window goes away; removeProgress tolerates a
        // detached window.
        removeProgress();

		// Removes the temporary save folder made by OnTempPathCreate, if one was made.
		if( m_tmpSaveFolderPath != null )
		{
			deleteDirectory( m_tmpSaveFolderPath );
		}
        m_oPageInfo.killPageInfoTimer();

        super.onDestroy();
    }

	/**
	 * Dismisses transient UI when the activity pauses. The bookmark panel is hidden only on the
	 * first pause, and setting mIsPause blocks showBookMarkPosition and its delayed hide until
	 * onResume.
	 */
	@Override
	public void onPause() {
		CMLog.i("LC", TAG + " - onPause()");

		if(m_oTTSSelectPanel != null && m_oTTSSelectPanel.isVisible()) {
			m_oTTSSelectPanel.onPause();
		}

		if(m_oinsertPopupMenuHelper != null ) {
			m_oinsertPopupMenuHelper.dismiss();
		}

		if(m_oGestureDetector != null) {
			m_oGestureDetector.cancelGesture();
		}

        if (mIsPause == false) {
            hideTextBookMark();
            mIsPause = true;
        }
        mSpellChecker.onActivityPause();

        super.onPause();
	}

	/**
	 * Saves the read position, releases engine status, closes the engine at most once, and
	 * releases the inline popup, navigation controller and ribbon. super.finish runs only when no
	 * animation is running; otherwise the animation is cancelled instead.
	 */
	@Override
	public void finish() {
        CMLog.i("LC", TAG + " - finish()");

        // Runs first, while the engine still holds the document, because getCurrentDocPosition
        // reads the page from it.
        saveDocPosition();

        m_oCoreInterface.releaseEngineStatus();

		CoLog.i("UxDocViewerBase", "finish");

	    if (misEngineCloseCalled == false) {
            closeEngineUi();
        }

        if( mInlinePopup != null )
        {
        	mInlinePopup.finish();
        }

        UiNavigationController.getInstance().setActivity(null);

        setResult(Activity.RESULT_OK);

        if (mRibbonProvider != null) {
            mRibbonProvider.release();
        }

        if (AnimationDelegateEx.isAnimationRunning()) {
            AnimationDelegateEx.animationCancel();
        }
        else {
        	super.finish();
		}
	}

	/**
	 * Idempotent: the flag makes any later call from finish, onDestroy, back or a dialog cancel do
	 * nothing.
	 */
	public void closeEngineUi() {
        if (misEngineCloseCalled == false) {
            CMLog.w("LC", TAG + " - closeEngineUi() !!!!!!!!!!!!!!!!!!!!");
            m_oCoreInterface.closeEngine();
            misEngineCloseCalled = true;
        }
    }

	/**
	 * Returns true when the path ends up as a directory, whether it already existed or mkdirs made
	 * it; an existing plain file at the path gives false.
	 */
	protected boolean makeDirectory(String path) {
		File f = new File(path);
		f.mkdirs();

		if(f.exists() == false || f.isDirectory() == false) {
			return false;
		}

		return true;
	}

	/**
	 * Deletes one level: each direct child, then the folder itself. A path that isn't a directory
	 * is left untouched.
	 */
	protected void deleteDirectory(String path) {
		File temp = new File(path);
		if( temp.isDirectory() == true ) {
			File[] filelist = temp.listFiles();
			for( File file : filelist ) {
				file.delete();
			}
			temp.delete();
		}
	}

	/**
	 * Shows the file name without its extension in the action bar, after setConvertTitle trims it.
	 */
	public void setTitle()
    {
        CMLog.f("NPC-6129");
		String strTitle = FmFileUtil.getFullName(m_strFilePath);
		strTitle = FmFileUtil.getFilenameWithoutExt(strTitle);

        CMLog.d("NPC-6129", TAG + " setTitle() - FIRST : strTitle : [" + strTitle + "]");

        getSupportActionBar().setTitle(setConvertTitle(strTitle));

    }

    /**
     * When the name fails the file-name check and contains a colon, only the text after the first
     * colon is kept, so "abc:report" becomes "report". Valid names are returned unchanged.
     */
    private String setConvertTitle(String strTitle) {
        if (FmFileUtil.isAvailableFilename(strTitle) != true && strTitle.contains(":")) {
            int index = strTitle.indexOf(":");
            strTitle = strTitle.substring(index+1, strTitle.length());
        }
        return strTitle;
    }

    /**
     * Replaces m_strFilePath with the given text, then shows its last path segment, with the
     * read-only suffix appended when isReadOnly is true. For example, "/docs/a.docx" shows as
     * "a.docx".
     */
    @Override
    public void setTitle(CharSequence a_strTitle)
    {
        m_strFilePath = a_strTitle.toString();
        if( m_strFilePath != null )
        {
            String strTitle;
            int nIndex = m_strFilePath.lastIndexOf('/');
            if( nIndex == -1 ) {
                strTitle = m_strFilePath;
            }
            else {
                strTitle = m_strFilePath.substring(nIndex+1);
            }

            String strReadOnly = getResources().getString(R.string.string_common_title_readonly);
            if( isReadOnly() == true ) {
                strTitle += strReadOnly;
            }

            if( strTitle != null ) {
                super.setTitle(strTitle);
            }
        }
    }

    /**
     * The inline popup is closed before the configuration change, and the dialog manager lays out
     * its dialogs again.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig)
    {
        dismissInlinePopup();
        m_oDialogMgr.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onChangeOrientation(int orientation)
    {
        if( getSupportActionBar().isShowing() )
        {
            setTitle();
        }

        // A rotation during loading is only recorded; onLoadCompleteLegacyStep applies it once the
        // document is ready.
        if(m_bLoadCompleted == false)
        {
            mReserveChangeScreen = true;
        }

        if (mRibbonProvider != null) {
             mRibbonProvider.onOrientationChanged(orientation);
        }


        if( isTTSMode() )
        {
            m_oTTSSelectPanel.changeOrientation();
        }

        // On phones in action mode, the bar is restored at the end of action mode only if the
        // rotation ended in portrait.
        if (mIsPhone && misActionMode) {
            mActionModeRestoreActionBar = orientation == Configuration.ORIENTATION_PORTRAIT;
        }

        // The floating rotation-lock button shows for a while after each rotation.
        if (mScreenLockManager != null)
            mScreenLockManager.onChangeOrientation();

        super.onChangeOrientation(orientation);
    }

    /**
     * Refreshes the texts of every dialog and panel that is showing, then relayouts the surface
     * for the new locale.
     */
    @Override
    protected void onChangeLocale()
    {
        CoNotification.onLocale(this);

        if( mPasswordDialog != null && mPasswordDialog.isShowing() == true )
        {
            mPasswordDialog.onLocale();
        }

        if( mWritePasswordDialog != null && mWritePasswordDialog.isShowing() == true )
        {
            mWritePasswordDialog.onLocale();
        }

        if( mReadOnlyRecommendDialog != null && mReadOnlyRecommendDialog.isShowing() == true )
        {
            mReadOnlyRecommendDialog.onLocale();
        }

        if(m_oImageCropMode != null)
        {
            m_oImageCropMode.setTitle( getResources().getString(R.string.string_contextmenu_object_mask) );
        }

        if(m_oWikiDic != null && m_oWikiDic.isShowing() == true) {
            m_oWikiDic.onLocale();
        }



        if (getRibbonProvider() != null) {
            getRibbonProvider().onChangeLocal(getResources().getConfiguration().locale);
        }
        getSurfaceView().requestLayout();
        super.onChangeLocale();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 16 with RESULT_OK sends a dummy press to the engine, request 90 handles a print
        // result, and request 20 shows an interstitial.
        if( requestCode == 16 && resultCode == RESULT_OK )
        {
            m_oCoreInterface.sendDummyPressEvent();
        }else if(requestCode == 90) {
            onCloudPrintResult(resultCode);
        } else if (requestCode == 20) {
			PoEditorAd.showInterstitialAdWithProgress(this, false, false);
		}

		// Checked separately from the chain above. The ribbon refresh for request 101 is posted so
		// it runs after the activity result returns.
		if (requestCode == 101) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mRibbonProvider.updateRibbonUnitState();
                }
            });

        }
    }

    /**
     * File.delete removes the print folder only when it is empty. RESULT_OK shows the completion
     * toast and RESULT_CANCELED the copy-error toast; other codes show nothing.
     */
    public void onCloudPrintResult(int resultCode)
    {

        if( mPrintDir != null )
        {
            File temp = new File( mPrintDir );
            if ( temp.isDirectory() == true )
            {
                temp.delete();
            }
        }
        if( resultCode == Activity.RESULT_OK )
        {
            showToast( getString( R.string.dialog_copymove_progress_complete ), Toast.LENGTH_LONG );
        }
        if( resultCode ==  Activity.RESULT_CANCELED )
        {
            showToast( getString(R.string.filemanager_file_copy_error_msg), Toast.LENGTH_LONG );
        }
    }

    /**
     * Creates and returns the docPrint folder in external cache, or DEFAULT_PATH when that folder
     * doesn't exist, and caches the result in mPrintDir for onCloudPrintResult.
     */
    public String getPrintDir( )
    {
        File printDir =  new File( getExternalCacheDir(), "docPrint" );
        printDir.mkdirs();

        if( printDir.exists() == true )
        {
            mPrintDir = printDir.getPath();
        }else {
            mPrintDir = DEFAULT_PATH;
        }

        // A separator is always appended, so callers concatenate a file name directly.
        mPrintDir += "/";
        return mPrintDir;
    }

	public void showTitleProgress(boolean a_bShow) {
        setProgressBarIndeterminateVisibility(a_bShow);
    }

	public void onDraw(Canvas canvas, Bitmap content) { }

	public void onLongPress(int a_nPosX, int a_nPosY) { }
	public void onSheetViewTouched(MotionEvent e){}

	public UxSurfaceView getSurfaceView() { return m_oSurfaceView; }

	public int getViewMode() { return m_nViewMode; }
	@Override
	public boolean isViewMode() { return (getViewMode() == 1); }

	public int getStartViewMode() { return m_nStartViewMode; }

    public UxOfficeBaseActivity.SAVETYPE getSaveType() { return m_eSavingType; }

	/**
	 * Each save variant stores its own save mode, 1, 2 or 6, before the same engine save call, so
	 * the mode is known when the save finishes.
	 */
	public void saveDocument(Context a_oContext, String a_szFullPath) {
		setSaveMode(1);
		m_oCoreInterface.saveDocument(a_oContext, a_szFullPath);
	}

	protected void saveDocumentAs(Context a_oContext, String a_szFullPath) {
		setSaveMode(2);
        m_oCoreInterface.saveDocument(a_oContext, a_szFullPath);
    }

	protected void saveDocumentForPrint(Context a_oContext, String a_szFullPath) {
		setSaveMode(6);
		m_oCoreInterface.saveDocument(a_oContext, a_szFullPath);
	}

	public boolean isRestoreFile() { return m_nFileOption == FILE_OPTION.OPTION_RESTORE_FILE; }
	public boolean isZipTempFile() { return m_nFileOption == FILE_OPTION.OPTION_ZIP_TEMP_FILE; }
	public boolean isGuideFile() { return m_bGuideFile; }

	public void setGuideFile(boolean a_bGuideFile) { m_bGuideFile = a_bGuideFile; }

	public boolean isWebFile() { return (m_nFileOption == FILE_OPTION.OPTION_WEB_FILE); }

	public boolean isExternalFile() { return m_nFileOption == FILE_OPTION.OPTION_EXTERNAL_FILE; }

	public boolean isWeblinkFile() { return m_nFileOption == FILE_OPTION.OPTION_WEBLINK_FILE; }

	/**
	 * Always false before m_bLoadComplete. After that it is true for a protected document, and
	 * otherwise it follows the engine's password flag.
	 */
	public boolean isReadOnly() {
		boolean isReadOnly;
		if( m_bLoadComplete == false ) {
			isReadOnly = false;
		}else {
			if(mProtectedDoc) {
				isReadOnly = true;
			}
			else {
				isReadOnly = m_oCoreInterface.isPasswordDoc();
			}
		}

		return isReadOnly;
	}

	/**
	 * Only a zip-preview temp file is turned back into a normal file; every other option is left
	 * as it is.
	 */
	public void clearNewFile()
	{
	    if(isZipTempFile()){
            m_nFileOption = FILE_OPTION.OPTION_NONE;
        }
	}

	public void setSearchMode(boolean a_bSearchMode){
		mFindeStatus = a_bSearchMode;
	}

	public void setSelectionMode(boolean a_bSelectionMode){
		mSelectionStatus = a_bSelectionMode;
	}

	public boolean getSearchMode(){
		return mFindeStatus;
	}

	public boolean getSelectionMode(){
		return mSelectionStatus;
	}

	public UDM.SaveDocInfo getSaveDocInfo()
	{
		UDM.SaveDocInfo oInfo = new UDM.SaveDocInfo();
		// Stores the enum ordinal, so OPTION_NONE is 0, OPTION_NEW_FILE is 1, and so on in
		// declaration order.
		oInfo.nFileOption = m_nFileOption.ordinal();
		oInfo.szOpenPath = m_strFilePath;
		oInfo.nDocType = m_nDocExtensionType;
		oInfo.isEnableDirectSaving = getServiceInterface().isEnableDirectSaving();
		return oInfo;
	}

	public String getSavePath()
	{
		return m_strSavePath;
	}

	protected void OnTextToSpeachString(String strTTS)
	{
		if (m_oTTSSelectPanel != null)
			m_oTTSSelectPanel.speak(strTTS);
	}

	public boolean processShortcutKey(View view, int action, int nCmdKey, int nSubKey) {
		// the key handler gives its modifier mask (KeyboardHandler.CTRL_KEY, ALT_KEY, SHIFT_KEY) and the key
		int metaState = ((nCmdKey & KeyboardHandler.CTRL_KEY) != 0 ? KeyEvent.META_CTRL_ON : 0)
				| ((nCmdKey & KeyboardHandler.ALT_KEY) != 0 ? KeyEvent.META_ALT_ON : 0)
				| ((nCmdKey & KeyboardHandler.SHIFT_KEY) != 0 ? KeyEvent.META_SHIFT_ON : 0);
		// Always reports a key that isn't from an editable view.
		return processCommonShortcutKey(view, action, nSubKey, metaState, false);
	}

	/**
	 * Back or Escape, outside view mode 0 while the ribbon is in full mode, leaves full mode,
	 * shows the menus and counts as handled. Otherwise they fall through into default and are
	 * unmatched. F1 and F12 return true without doing anything.
	 */
	public boolean processCommonShortcutKey(View view, int action, int keyCode, int metaState, boolean bByEditable) {
		boolean isMatched = true;
		switch( keyCode )
		{
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_ESCAPE:
				if(getViewMode() != 0 && misFullMode) {
					setRibbonFullMode(false);
					showMenuInterface();
					break;
				}
			default:
				isMatched = false;
				break;
			case KeyEvent.KEYCODE_F1:
			case KeyEvent.KEYCODE_F12:
				return isMatched;
			}

		return isMatched;
	}

	public void sendDummyEvent() {
	}

	public void showCursor() {
	}

	/**
	 * Chooses the dialog from mOpenErrorCode rather than the retry flag: -41 asks for read-only,
	 * -40 and -39 ask for the write password, and -22 and -5 ask for the read password. Nothing is
	 * shown once the activity is finishing.
	 */
	private void askDocumentPassword(boolean retry) {
		if(!isFinishing()) {
            switch ( mOpenErrorCode )
            {
            case -41:
                onReadOnlyRecommendProcess();
                break;
            case -40:
            case -39:
                onWritePasswordProcess(retry);
                break;
            case -22:
            case -5:
                onReadPasswordProcess(retry);
                break;
            default:
                break;
            }
        }
    }

    /**
     * The read-password dialog is built once and reused. Later failures show it again with the new
     * retry flag, unless it is already showing. A cancel closes the engine.
     */
    private void onReadPasswordProcess(boolean retry) {
        if (mPasswordDialog == null) {
            mPasswordDialog = new UiPasswordProtectedDialog(UxDocViewerBase.this, retry);
            mPasswordDialog.setOnPasswordEnterListener(new UiPasswordProtectedDialog.OnPasswordAskedDialogListener() {
                    @Override
                    public void onPasswordEntered(String password) {
                        m_bPassword = true;
                        if (m_nStartViewMode == 1) {
                            m_oCoreInterface.openWithPassword(m_strFilePath, password, null, 1, 0);
                        } else {
                            m_oCoreInterface.openWithPassword(m_strFilePath, password, null, 1, mEditSymbolMask);
                        }

                        // The entered password is kept so that the write-password and read-only
                        // dialogs can pass it with their own open calls.
                        mReadModePassword = password;
                        mRenderingState.onLoading();
                    }

                    @Override
                    public void onCanceled() {
                        closeEngineUi();
                    }
                });
            mPasswordDialog.show();
        }else {
        	if(mPasswordDialog.isShowing() == false) {
        		mPasswordDialog.reTry(retry);
				mPasswordDialog.show();
			}
		}
    }

    /**
     * The read-only choice reopens with open mode 4 and the other choice with mode 5, both reusing
     * the stored read password.
     */
    private void onReadOnlyRecommendProcess() {
        if (mReadOnlyRecommendDialog == null) {
            mReadOnlyRecommendDialog = new UiReadOnlyRecommendDialog(UxDocViewerBase.this);
            mReadOnlyRecommendDialog.setReadOnlyRecommendListener(new UiReadOnlyRecommendDialog.OnReadOnlyRecommendDialogListener() {
                @Override
                public void onReadOnly() {
                    if (m_nStartViewMode == 1) {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null,
                            4, 0);
                    } else {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null,
                            4, mEditSymbolMask);
                    }
                }

                @Override
                public void onNotReadOnly() {
                    if (m_nStartViewMode == 1) {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null,
                            5, 0);
                    } else {
                        m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, null,
                            5, mEditSymbolMask);
                    }
                }

                @Override
                public void onCanceled() {
                    closeEngineUi();
                }
            });
            mReadOnlyRecommendDialog.show();
        }else {
            if (mReadOnlyRecommendDialog.isShowing() == false) {
                mReadOnlyRecommendDialog.show();
            }
        }
    }


    /**
     * Opens with mode 2 for full access and mode 3 for read-only access, each passing both the
     * stored read password and the write password just entered.
     */
    private void onWritePasswordProcess(boolean retry) {
        if (mWritePasswordDialog == null) {
            mWritePasswordDialog = new UiWritePasswordProtectedDialog(UxDocViewerBase.this, retry);
            mWritePasswordDialog.setOnWritePasswordEnterListener(new UiWritePasswordProtectedDialog.OnWritePasswordAskedDialogListener() {
                    @Override
                    public void onPasswordEntered(String password) {
                        m_bPassword = true;
                        if (m_nStartViewMode == 1) {
                            m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 2, 0);
                        } else {
                            m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 2, mEditSymbolMask);
                        }

                        mRenderingState.onLoading();
                    }

                    @Override
                    public void onPasswordEnteredReadOnly(String password) {
                        m_bPassword = true;
                        if (m_nStartViewMode == 1) {
                            m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 3, 0);
                        } else {
                            m_oCoreInterface.openWithPassword(m_strFilePath, mReadModePassword, password, 3, mEditSymbolMask);
                        }

                        mRenderingState.onLoading();
                    }

                    @Override
                    public void onCanceled() {
                        closeEngineUi();
                    }
                });
            mWritePasswordDialog.show();
        }else {
            if (mWritePasswordDialog.isShowing() == false) {
                mWritePasswordDialog.reTry(retry);
                mWritePasswordDialog.show();
            }
        }
    }

    /**
     * Sets the retry flag before reopening, so openDocument picks load type 4 and initEngine
     * leaves the handle alone.
     */
    private void askRetryOpenDocument() {
		mRetryOpenDocument = true;
		openDocument(false);
	}

	public void onClosedDocument() {
        CoLog.i("UxDocViewerBase", "onClosedDocument");

        CMLog.e("LC", TAG + " - onClosedDocument()" + " - misEngineCloseCalled : [" + misEngineCloseCalled + "]");

		// Finishes only when the document never completed loading and finish hasn't run yet, which
		// keeps finish from being called twice.
		if (m_bLoadCompleted == false && m_bFinishCalled == false)
		{
			finish();
		}
	}

	public void OnSeekListResult(int command, int index, String result, int totalcount, int nTextDataStart) {
	}

	public void setInterfaceHandleAddress(long address) {
		mInterfaceHandleAddress = address;
	}

	public long getInterfaceHandleAddress() {
		return mInterfaceHandleAddress;
	}


	public boolean isPrint() {
		return false;
	}


	/**
	 * Builds a temporary copy path once. The folder is the engine temp path followed by the native
	 * handle value, and the file keeps its original name, for example <folder>/report.docx for
	 * /x/report.docx.
	 */
	public void OnTempPathCreate()
	{
		if(m_tmpSavePath == null)
		{
			int nIndex = m_strFilePath.lastIndexOf(File.separator);
			String fileName = m_strFilePath.substring( nIndex + 1);

			if(m_tmpSavePath == null)
			{
				m_tmpSaveFolderPath = FmFileDefine.ENGINE_TEMP_PATH + m_oCoreInterface.getNativeInterfaceHandle();
				File nFile = new File( m_tmpSaveFolderPath );
				if( nFile.exists() == false )
				{
					nFile.mkdirs();
				}
				// onDestroy deletes this folder through m_tmpSaveFolderPath; sendEmailIntent
				// clears only the file path.
				m_tmpSavePath = m_tmpSaveFolderPath + File.separator + fileName;
			}
		}
	}


	@Override
	public ActionMode startActionMode(ActionMode.Callback callback) {
        if (getSurfaceView() != null) {
            getSurfaceView().requestLayout();
        }
        return super.startActionMode(callback);
    }


	/**
	 * Pops every back-stack fragment at once, including the bookmark panel, whenever the action
	 * bar menu opens or closes.
	 */
	@Override
	public void onMenuVisibilityChanged(boolean isVisible) {

		while(getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStackImmediate();
		}

		super.onMenuVisibilityChanged(isVisible);
	}

	public EvCaretTask getCaretTask() {
		return m_oCaretHandler;
	}

	public boolean isShowingDrawingToolbar() {
		return mDrawingToolbar != null && mDrawingToolbar.isShowing();
	}

	public void notifyWillPageMove() { }

	@Override
	public void onTouchDown() {
		mGestureStateTracer.detectTouchDown();
	}

	@Override
	public void onTouchUp() {
		mGestureStateTracer.detectTouchUp();
	}
    @Override
    public void onFling() {
        mGestureStateTracer.detectFling();
    }

	/**
	 * Page indicators are hidden during a pinch and shown again when it ends.
	 */
	@Override
	public void onScaleBegin() {
		m_oSurfaceView.hideIndicators();
	}

	@Override
	public void onScaleEnd() {
		m_oSurfaceView.showIndicators();
	}

    @Override
    public void onPageScrollFinished() { }

    /**
     * Spell checking pauses while a gesture is in progress and resumes on release.
     */
    @Override
    public void onGestureDetect() {
        mSpellChecker.pause();
    }

    @Override
    public void onGestureRelease() {
        mSpellChecker.resume();
    }

    /**
     * Reuses the shared mProgressDialog if it exists, so any title set earlier stays; this dialog
     * can be cancelled.
     */
    protected void showSavingProgress() {
        final String szContent = getResources().getString(R.string.string_progress_saving);
        if( mProgressDialog == null ) {
            mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
        }
        mProgressDialog.setMessage( szContent );
        mProgressDialog.setCancelable(true);
        mProgressDialog.show();
    }

    protected void removeProgress() {
        // Dismissing a dialog whose window has already been detached throws
        // IllegalArgumentException; that is logged rather than allowed to crash onDestroy.
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing() == true) {
                mProgressDialog.dismiss();
            }

            if (mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing() == true) {
                mPDFExportProgressDialog.hide();
            }

            if (mDocumentOpenProgressDialog != null && mDocumentOpenProgressDialog.isShowing() == true) {
                mDocumentOpenProgressDialog.dismiss();
            }
        } catch (IllegalArgumentException e) {
            CMLog.e("LC", e.getMessage());
        }
    }

	/**
	 * Builds a file item from the current path and shows it. Phones open a separate activity and
	 * request a redraw on return; other devices show a fragment filled with engine statistics.
	 */
	public void showDocInfo() {
		File oFile = new File(getFilePath());
		FmFileItem oFileItem = new FmFileItem(oFile);

		oFileItem.ownerName = m_sOwnerName;
		oFileItem.m_nSize = getDocSize();
		oFileItem.m_strSize = null;

        // The update time from the launch extras wins; without it, the file's modification time is
        // used.
        if (m_nUpdateTime > 0) {
            oFileItem.m_nUpdateTime = m_nUpdateTime;
        } else {
            oFileItem.m_nUpdateTime = oFile.lastModified();
        }

		if( mIsPhone )
		{
			Intent intent = new Intent( getApplicationContext(), UiFileInfoActivity.class);
			intent.putExtra("fileItem", oFileItem);
			intent.putExtra("isNewFile", false);
			intent.putExtra("isRestoreFile", isRestoreFile());
			intent.putExtra("isTemplateFile", false);
			intent.putExtra("docExtensionType", getDocExtensionType());
			startActivity(intent);
			mIsPostResumeRedraw = true;
		}
		else {

			m_oFileInfoFragmentDialog = UiFileInfoFragment.newInstance(oFileItem, true);

			// The page count is skipped for extension type 6, and character counts are added only
			// for types 2, 18 and 3.
			if(getDocExtensionType() != 6)
                m_oFileInfoFragmentDialog.setPageNumber( m_oCoreInterface.getPageCount() );
            if (getDocExtensionType() == 2 || getDocExtensionType() == 18 || getDocExtensionType() == 3) {
                m_oFileInfoFragmentDialog.setCharacterNumber(m_oCoreInterface.getNumberOfCharactors());
                m_oFileInfoFragmentDialog.setCharacterNumberWithoutSpace(m_oCoreInterface.getNumberOfCharactorsWithoutSpace());
            }
			m_oFileInfoFragmentDialog.setAuthor( m_oCoreInterface.getAuthor() );
			m_oFileInfoFragmentDialog.setWordNumber( m_oCoreInterface.getNumberOfWords() );
			m_oFileInfoFragmentDialog.setTitle( m_oCoreInterface.getTitle() );
            m_oFileInfoFragmentDialog.setLastEditor( m_oCoreInterface.getModifiedBy() );
			m_oFileInfoFragmentDialog.setNewDocument( false );
			m_oFileInfoFragmentDialog.setRestoredDocument(isRestoreFile());
			m_oFileInfoFragmentDialog.show(getFragmentManager(), "UiFileInfoFragment");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        hideInlinePopup();
		final int itemId = item.getItemId( );
		if (itemId == R.id.menu_send_doc) {

	        sendFile();

	    } else if (itemId == R.id.menu_doc_info) {

			showDocInfo();

		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onActionModeStarted(ActionMode mode) {
		misActionMode = true;
		// Records whether the bar was visible so onActionModeFinished can hide it again. The bar
		// is then forced visible for the action mode.
		mActionModeRestoreActionBar = getSupportActionBar().isShowing();

		getSupportActionBar().show();

		// The ribbon is told about action mode except for document type 2, or when a subclass
		// returns false from isActionModeSendRibbon.
		if (mRibbonProvider != null && getDocType() != 2 && isActionModeSendRibbon()) {
			mRibbonProvider.onActionModeStart();
		}

		super.onActionModeStarted(mode);
	}

    @Override
    public void onActionModeFinished(ActionMode mode) {
		misActionMode = false;

		// The bar is hidden again only when it was hidden at start. onChangeOrientation can change
		// that choice on phones.
		if (mActionModeRestoreActionBar == false) {
			getSupportActionBar().hide();
		}

		if (mRibbonProvider != null && getDocType() != 2 && isActionModeSendRibbon()) {
			mRibbonProvider.onActionModeFinish();
		}

		super.onActionModeFinished(mode);
    }

	protected boolean misActionMode = false;
	protected boolean mActionModeRestoreActionBar = false;

	protected boolean isActionModeSendRibbon() {
		return true;
	}

    public void onUpdateBitMap() { }

	/**
	 * Counts a new drawing session only while the drawing toolbar is showing.
	 */
	public void onPenDraw() {
		if (mIsPenDrawNumberSetting == false && mDrawingToolbar != null && mDrawingToolbar.isShowing()) {
			mPenDrawNumber += 1;
			mIsPenDrawNumberSetting = true;
		}
	}

	public Uri getDocumentUri() {
        return getDocumentUri(m_strFilePath);
	}

    /**
     * Returns null for a null or empty path, or for anything that isn't an existing readable file;
     * otherwise it returns the URI from FmFileUtil.
     */
    public Uri getDocumentUri(String a_strDocumentPath) {
		Uri urlToSend = null;

        if(a_strDocumentPath != null && a_strDocumentPath.isEmpty() != true)
        {
            File fileToSend = new File(a_strDocumentPath);
            if(fileToSend.exists() == true && fileToSend.isFile() == true && fileToSend.canRead() == true)
            {
                urlToSend = FmFileUtil.getUriFromFile( this, fileToSend );
            }
        }

        return urlToSend;
    }

	public void sendFile() {
		String m_strFilePath = this.m_strFilePath;
		FmFileUtil.onAttachFile(this, m_strFilePath);
	}


    /**
     * The new setting is stored through SpellChecker.setEnabled as well as started or stopped;
     * only turning it on shows a toast.
     */
    public void toggleSpellChecker() {
        if (mSpellChecker.isRunning()) {
            SpellChecker.setEnabled(this, false);
            mSpellChecker.stop();
        } else {
            SpellChecker.setEnabled(this, true);
            mSpellChecker.start();
            Toast.makeText(this, R.string.document_spellchecker_turned_on_message, Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isSupportSpellChecker() {
        return SpellChecker.isSupportSpellChecker(this);
    }

    public boolean isSpellCheckerRunning() {
        return mSpellChecker.isRunning();
    }

    /**
     * The page number is shown only when canDisplayPageIndicator allows it; showZoomRate uses the
     * same timer with value 2.
     */
    public void showPageNumber() {
        if( canDisplayPageIndicator() ) {
            m_oPageInfo.setPageInfoTimer(1);
        }
    }

    public void showZoomRate() {
        m_oPageInfo.setPageInfoTimer(2);
    }



    public void showPdfExportDialog() {
        mSaveModeType = UiFileSaveDialogFragment.SaveMode.EXPORT_PDF.ordinal();
        showSaveDialog(UiFileSaveDialogFragment.SaveMode.EXPORT_PDF);
    }

    public void sendEmail() {

        Uri oUri = getDocumentUri();

        if (oUri != null) {
             ArrayList<Uri> oAttachFiles = new ArrayList<Uri>();

             oAttachFiles.add(oUri);
             EvShareHalper.shareEmail(this, oAttachFiles);
        }
    }

	/**
	 * The attachment comes from the exported PDF path first, then the temp copy. If neither
	 * resolves, a new file attaches itself, and any other file is first copied to a temp path that
	 * is then attached. The email state and the temp path are reset afterwards, even when nothing
	 * was sent.
	 */
	public void sendEmailIntent()
	{
		Uri oUri = null;

		if(m_strEmailPDFPath != null)
		{
			oUri = getDocumentUri(m_strEmailPDFPath);
		}else if(m_tmpSavePath != null) {
			oUri = getDocumentUri(m_tmpSavePath);
		}

		if(oUri == null) {
			if(m_nFileOption == FILE_OPTION.OPTION_NEW_FILE) {
				oUri = getDocumentUri();
			}else {
				if(m_tmpSavePath == null) {
					OnTempPathCreate();
				}

				File srcFile = new File( m_strFilePath );
				File destFile = new File( m_tmpSavePath );

				// The copy keeps the original file in place and gives the attachment a readable
				// path in the engine temp folder.
				FmFileUtil.copyFile(srcFile, destFile, null);

				oUri =  getDocumentUri(m_tmpSavePath);
			}
		}

		if(oUri != null) {
			ArrayList<Uri> oAttachFiles = new ArrayList<Uri>();

			oAttachFiles.add(oUri);
			EvShareHalper.shareEmail(this, oAttachFiles);
		}

		m_eSavingType = UxOfficeBaseActivity.SAVETYPE.None;
		m_bEmailSendingMode = false;
		m_strEmailPDFPath = null;
		m_tmpSavePath = null;
	}

	public void openObjectInlinePopup( boolean bFocusable ) {
        openObjectInlinePopup(bFocusable, false);
    }

    /**
     * Pushes the current hyperlink and memo flags into the popup first. A positioned call always
     * uses the tap layout. Otherwise the selected object type picks the layout: 6, 7 and 512 give
     * the object layout, 1 and 3 the text-mark layout, and 11 and 12 the row and column header
     * layout.
     */
    public void openObjectInlinePopup( boolean bFocusable, boolean bPosition ) {

        mInlinePopup.enableObjectState(1, m_bHyperLink);
        mInlinePopup.enableObjectState(0, m_bMemoText);

        int inlineType = -1;
        if (bPosition) {
            inlineType = UiInlineFunction.InlineType.VIEWER_TAP_FUNCTION.ordinal();

        } else {
            int selectedObjectType = mEvViewerObjectProc.getObjectType();

            switch (selectedObjectType) {
                case 6:
                case 7:
                case 512:
                    inlineType = UiInlineFunction.InlineType.VIEWER_OBJECT.ordinal();
                    break;

                case 1:
                case 3:
                    inlineType = UiInlineFunction.InlineType.VIEWER_TEXTMARK.ordinal();
                    break;

                case 11:
                case 12:
                    inlineType = UiInlineFunction.InlineType.SHEET_HEADER_ROWCOLUMN.ordinal();
                    break;

                default:
                    break;
            }
        }

        // Any other object type leaves the type at -1, and the popup is shown only when create
        // accepts the type.
        if(mInlinePopup.create(inlineType)) {
            mInlinePopup.show(bFocusable, bPosition);
        }
    }

    /**
     * The setb hooks below are empty here; subclasses fill the flags that openObjectInlinePopup
     * reads.
     */
    public void updateEnabledObjectInlinePopupButtons()
    {
        setbMemoText();
        setbHyperLink();
        setbAddMemoText();
        setbChangeCase();
        setbPhoneNumber();
    }

    public void updateEnabledObjectInlinePopupButtonsByPoint(int x, int y)
    {
        setbMemoTextByPoint(x, y);
        setbHyperLinkByPoint(x, y);
    }

    public void setbMemoText() { }
    public void setbMemoTextByPoint(int x, int y) { }

    public void setbAddMemoText() { }

    public void setbHyperLink() { }
    public void setbHyperLinkByPoint(int x, int y) { }

    public void setbPhoneNumber() { }
    public void setbChangeCase() { }

    public boolean getbMemoText() { return m_bMemoText; }
    public int getHasMemoId() { return m_nMemoID; }
    public boolean getbHyperLink() { return m_bHyperLink; }
    public boolean getbAutoHyperLink() { return m_bAutoHyperLink; }
    public boolean isBookmarkHyperLink() { return m_bBookMarkHyperLink; }
    public void setHyperLinkInInfo( EV.HYPER_LINK_EDITOR bHyperlinkInfo ) { m_bHyperlinkInfo = bHyperlinkInfo; }
    public EV.HYPER_LINK_EDITOR getHyperLinkInfo() { return m_bHyperlinkInfo; }

    public void showHyperLinkInViewerMode() { }


    /**
     * Chooses where the object popup points, stores that point in the object handler, then opens
     * the popup.
     */
    public class ObjectInlinePopupController {
        public ObjectInlinePopupController(UiInlinePopup a_oMenu) {
        }

        public boolean show(boolean a_bOnlyObject, boolean bFocusable) {
            return show(a_bOnlyObject, bFocusable, false, 0, 0);
        }

        /**
         * An explicit position wins. With nothing selected (type 0), it uses the caret when
         * visible, or else the centre of the visible surface. With an object selected, it uses the
         * midpoint of its range, so (100,200) to (300,400) gives (200,300). a_bOnlyObject with
         * nothing selected returns false and shows nothing.
         */
        public boolean show(boolean a_bOnlyObject, boolean bFocusable, boolean bPosition, int posX, int posY) {
            int nSelectedObjectType = getObjectHandler().getObjectType();

            int nX;
            int nY;

            if (bPosition) {
                nX = posX;
                nY = posY;

            } else if (nSelectedObjectType == 0) {
                if (a_bOnlyObject) {
                    return false;
                }

                if (m_oCaretHandler.isCaretEnable()) {
                    EV.CARET_INFO caretInfo = m_oCoreInterface.getCaretInfo();

                    nX = caretInfo.nX;
                    nY = caretInfo.nY;

                } else {
                    Rect oRect = getSurfaceRect();
                    nX = oRect.left + oRect.width() / 2;
                    nY = oRect.top + oRect.height() / 2;
                }

            } else {
                EvObjectProc.OBJECT_INFO oInfo = getObjectHandler().getObjectInfo();

                nX = (oInfo.startRangePoint.x + oInfo.endRangePoint.x) / 2;
                nY = (oInfo.startRangePoint.y + oInfo.endRangePoint.y) / 2;
            }

            getObjectHandler().setTouchPosition(nX, nY);
            openObjectInlinePopup(bFocusable, bPosition);

            return true;
        }
    }

    public Rect getSurfaceRect() {
        Rect oRect = new Rect();
        m_oSurfaceView.getGlobalVisibleRect(oRect);
        return oRect;
    }

    /**
     * Resets the error code and marks the document as totally loaded unless it was truncated. It
     * then notifies the state and clears misAlreadyReopened so a later resume may reopen. After
     * that it restores the page saved across recreation, and, except for document type 8, offers
     * the bookmarked position.
     */
    public void onTotalLoadComplete()
    {
	    CMLog.i("LC", TAG + " - onTotalLoadComplete()");

		mOpenErrorCode = 1;

		CMLog.d("onTotalLoadComplete", "mIsTruncated is "+mIsTruncated );
		if(!mIsTruncated) {
			m_bTotalLoadCompleted = true;
		}



        mRenderingState.onTotalLoadComplete();
        misAlreadyReopened = false;
        // The saved-state page is moved to before the bookmark check, so showBookMarkPosition
        // compares the bookmark with that restored page.
        restoreLastViewedPage();

        if (mBookmarkDBManager != null && m_nDocType != 8) {
            PoBookmarkDBManager.PoBookmarkData bookmarkData = new PoBookmarkDBManager.PoBookmarkData(mServiceName, mAccountID, mRealPath);
            mBookmarkDBManager.getBookmarkData(bookmarkData);
            showBookMarkPosition(bookmarkData.getPageIndex(), bookmarkData.getColIndex());
        }
    }

	/**
	 * A tooltip is closed on any touch down, and the touch still goes on to normal dispatch.
	 */
	@Override
    public boolean dispatchTouchEvent(MotionEvent a_event) {

        if (a_event.getAction() == MotionEvent.ACTION_DOWN && UiTooltipHelper.isShowToolTop()) {
            CMLog.d("UiTooltipHelper", "dispatchTouchEvent ShowToolTop");
            UiTooltipHelper.hideToolTip((int) a_event.getX(), (int) a_event.getY());
        }

        return super.dispatchTouchEvent( a_event );
    }

    // Shows the cross promotion tooltip at most twice per counter (PDF and other formats)
    protected void showCrossMktTooltip() {
        // Document types 0 and 9 never show it. Type 5 keeps its own counter, apart from all other
        // types.
        switch (m_nDocType) {
            case 0:
            case 9:
                return;
        }

        int showTooltipCount;
        if (m_nDocType == 5) {
            showTooltipCount = PreferencesUtil.getAppPreferencesInt(UxDocViewerBase.this, "CROSS_MKT_PREF", "PREF_KEY_TOOLTIP_PDF_SHOW_COUNT", 0);
        } else {
            showTooltipCount = PreferencesUtil.getAppPreferencesInt(UxDocViewerBase.this, "CROSS_MKT_PREF", "PREF_KEY_TOOLTIP_SHOW_COUNT", 0);
        }

        // A count of 0 or 1 shows the tooltip and stores count + 1, so the third attempt finds 2
        // and stops.
        if (showTooltipCount >= 2) {
            return;
        }

        int textColor = ContextCompat.getColor(UxDocViewerBase.this, R.color.white);
        int backgroundColor = ContextCompat.getColor(UxDocViewerBase.this, R.color.black);

        ViewGroup parent = null;
        if(mIsPhone) {
            parent = (ViewGroup) findViewById(R.id.toolbar_area_parent);

        } else {
            parent = (ViewGroup) findViewById(R.id.toolbar_area);
        }


        String strMsg = "";
        if( getDocType() == 5) {
            strMsg = getResources().getString(R.string.str_cross_mkt_pdf);
        }else{
            strMsg = getResources().getString(R.string.str_cross_mkt_other_formats);
        }

        View anchorView = mToolbar;
        UiTooltipHelper.showToolTipView(UxDocViewerBase.this, anchorView, null, parent, Gravity.BOTTOM, 1, strMsg, textColor, backgroundColor, true, mIsPhone, 0, getViewMode() == 1);

        // Tapping the tooltip logs the tap and opens the toolbar's overflow menu.
        UiTooltipHelper.setListener(new UiTooltipHelper.TooltipListener(){

            @Override
            public void onTooltipClicked() {
                Bundle bundle = new Bundle();
                bundle.putString("tooltip", "tap");
                FirebaseAnlyticsUtil.addFirebaseAnlyticsEvent(UxDocViewerBase.this, "saas_cross_promotion", bundle);
                CMLog.i("CROSS_MKT", "showCrossMktTooltip() - onTooltipClicked()");

                mToolbar.showOverflowMenu();
            }

            @Override
            public void onToolTipClosed() {
                CMLog.i("CROSS_MKT", "showCrossMktTooltip() - onToolTipClosed()");

            }});

        if (m_nDocType == 5) {
            PreferencesUtil.setAppPreferencesInt(UxDocViewerBase.this, "CROSS_MKT_PREF", "PREF_KEY_TOOLTIP_PDF_SHOW_COUNT", showTooltipCount + 1);
        } else {
            PreferencesUtil.setAppPreferencesInt(UxDocViewerBase.this, "CROSS_MKT_PREF", "PREF_KEY_TOOLTIP_SHOW_COUNT", showTooltipCount + 1);
        }

        Bundle bundle = new Bundle();
        bundle.putString("tooltip", "show");
        FirebaseAnlyticsUtil.addFirebaseAnlyticsEvent(UxDocViewerBase.this, "saas_cross_promotion", bundle);
        CMLog.i("CROSS_MKT", "showCrossMktTooltip() - START");
    }

    protected void restoreLastViewedPage() {
        if (mCurrentPageExceptSlide != -1) {
            m_oCoreInterface.movePage(6, mCurrentPageExceptSlide);
            mCurrentPageExceptSlide = -1;
        }
    }

    public boolean isTotalLoadCompleted() {
        return m_bTotalLoadCompleted;
    }

    public boolean isFirstLoadCompleted() {
        return misFirstLoadCompleted;
    }

	@Override
	public boolean onShortcutKeyClick(int action, int keyCode, int metaState) {
		return processShortcutKey(null, action, keyCode, metaState) ? true : super.onShortcutKeyClick(action, keyCode, metaState);
	}

	private int m_nAxisValue = 0;
	private long m_nZoomTime = 0;
	@Override
	public boolean onMouseWheel(View view, float vscroll) {
		// Ctrl + wheel zooms, at most once per EVENT_PROCESS_TIME ms
		if (KeyboardHandler.isCtrlPressed()) {
			// The compound add narrows the sum to int. One wheel step of 1.0 adds 1, which raises
			// the zoom ratio by 1000 once enough time has passed, clamped to the engine's min and
			// max.
			m_nAxisValue += vscroll;
			if (System.currentTimeMillis() - m_nZoomTime > EVENT_PROCESS_TIME) {
				int nMinZoom = m_oCoreInterface.getMinZoomRatio();
				int nMaxZoom = m_oCoreInterface.getMaxZoomRatio();
				int nZoomRatio = m_oCoreInterface.getCurrentZoomRatio();
				nZoomRatio += (m_nAxisValue * 1000);
				if (nZoomRatio > nMaxZoom) nZoomRatio = nMaxZoom;
				if (nZoomRatio < nMinZoom) nZoomRatio = nMinZoom;
				m_oCoreInterface.setZoom(nZoomRatio);
				m_nZoomTime = System.currentTimeMillis();
				m_nAxisValue = 0;
			}
			return true;
		}
		return false;
	}

    /**
     * Only clicks on the document surface are forwarded; false is always returned, so the click is
     * also passed on.
     */
    @Override
	public boolean onMouseRightButtonClick(View view, float x, float y) {
		if (view.equals(m_oSurfaceView)) {
			m_oSurfaceView.onMouseRightButtonClick(x, y);
		}
		return false;
	}

	public void hideDictionaryView(){
		if( m_oDictionaryFragment != null && m_oDictionaryFragment.isShown() )
        {
            m_oDictionaryFragment.showDictionary(false);
        }
	}

	String m_strEmailPDFPath = null;

	private final int EVENT_PROCESS_TIME = 150;

	protected boolean m_bEmailSendingMode = false;

    /**
     * Enabling suppresses the zoom rate, hides viewer drawings except for extension type 3, stops
     * drawing, and switches the engine only when not already in mobile view. Disabling undoes the
     * engine switch and, when isShowPenDraw allows, shows drawings again, but only from mobile
     * view.
     */
    public void setMobileViewMode(boolean a_fEnable)
    {

        if(a_fEnable) {

            setNotShowZoomRate(true);
            if(getDocExtensionType() != 3)
            {
                m_oCoreInterface.setViewerDrawingShow( false );
            }

            if( isShowingDrawingToolbar() )
            {
                onStopDrawing();
            }

            // The mode is copied before switching, so enabling twice records MOBILE as the
            // original. restoreOriginalViewMode then leaves the mode as mobile.
            mOriginalViewMode = getCurrentViewMode();
            if( isMobileViewMode() == false ) {
                mCurrentViewMode = UI_VIEW_MODE.MOBILE_VIEW.ordinal();
                m_oCoreInterface.setWordMobileViewMode(a_fEnable);
            }

        } else {
            setNotShowZoomRate(false);
            if( isMobileViewMode() )
            {
                m_oCoreInterface.setWordMobileViewMode(a_fEnable);

                restoreOriginalViewMode();

                if( isShowPenDraw() )
                {
                    m_oCoreInterface.setViewerDrawingShow( true );
                }
            }
        }
    }

	protected int getCurrentViewMode()
	{
		return mCurrentViewMode;
	}
	protected int getOriginalViewMode()
	{
		return mOriginalViewMode;
	}

    public boolean isNormalViewMode() {
        return getCurrentViewMode() == UI_VIEW_MODE.NORMAL_VIEW.ordinal() ? true : false;
    }

	public boolean isMobileViewMode() {

		return getCurrentViewMode() == UI_VIEW_MODE.MOBILE_VIEW.ordinal() ? true : false;
	}

	protected boolean isKeepMobileViewMode() {
		return misKeepMobileViewMode;
	}

	/**
	 * Only a NORMAL original is restored; any other original leaves mCurrentViewMode unchanged.
	 */
	protected void restoreOriginalViewMode()
	{
		if( getOriginalViewMode() == UI_VIEW_MODE.NORMAL_VIEW.ordinal() )
		{
			mCurrentViewMode = UI_VIEW_MODE.NORMAL_VIEW.ordinal();
		}
	}

	/**
	 * Removes the content panel found by its class-name tag; onBackPressed checks
	 * hasContentPanelView first, so the fragment exists when it calls this.
	 */
	protected void hideContentPanelFragment() {
		FragmentManager fragmentManager = getFragmentManager( );
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.remove( fragmentManager.findFragmentByTag(UiBaseContentPanelFragment.class.getSimpleName()) );
		fragmentTransaction.commit();
	}

	protected boolean hasContentPanelView() {
		FragmentManager  fragmentManager = getFragmentManager( );
        return fragmentManager.findFragmentByTag(UiBaseContentPanelFragment.class.getSimpleName()) != null ? true : false;
	}

	/**
	 * Starts a print by saving the document as a PDF in the print folder with save mode 6. The PDF
	 * takes the document's name without extension and ".pdf".
	 */
	public void cloudPrintProc() {
        CMLog.v("PRINT", TAG + " - cloudPrintProc()");

		// A set m_strSavePath means a save is already pending, so repeated calls do nothing until
		// it is cleared.
		if (m_strSavePath == null) {
			m_eSavingType = UxOfficeBaseActivity.SAVETYPE.ExportPDFThenPrint;
			String szTitle = getResources().getString(R.string.string_common_mainmenu_print);
			String szContent = getResources().getString(R.string.string_print_ready);

			if (mProgressDialog == null) {
				mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
			}
			mProgressDialog.setTitle(szTitle);
			mProgressDialog.setMessage(szContent);
			mProgressDialog.show();

            m_oCoreInterface.setPenSave(true);

            String pdfPath = getPrintDir() + EditorUtil.getFileNameWithoutExtension(m_strFilePath) + ".pdf";

            m_strSavePath = pdfPath;
            saveDocumentForPrint(this, pdfPath);
        }
    }

    @Override
    public boolean isDocModified() {
        return m_oCoreInterface.isModified();
    }

    /**
     * Size comes from FmFileUtil's file item, with 0 when no item could be made for the path.
     */
    @Override
    public long getDocSize() {
        File file = new File(m_strFilePath);
        FmFileItem item = FmFileUtil.makeFileItem(file);

        return (item == null)? 0 : item.m_nSize;
    }

    /**
     * Always leaves ribbon full mode; phones also show the action bar.
     */
    public void showMenuInterface()
    {
		setRibbonFullMode(false);

		if(mIsPhone) {
			showActionbar();
		}

		notifyIntoFullMode(false);
    }

    /**
     * Tablets enter ribbon full mode, while other devices hide the action bar instead; listeners
     * are notified in both cases.
     */
    public void hideMenuInterface()
    {
		if(mIsTablet) {
			setRibbonFullMode(true);
		}
		else {
			hideActionbar();
		}

		notifyIntoFullMode(true);
    }

    public void showActionbar() { }
    public void hideActionbar() { }

    @Override
    public int getReadPosition() {
        return m_oCoreInterface.getCurrentPageNumber();
    }

    /**
     * Result 53 retitles with the full file name. Result 56 reads a success flag and an error
     * code: 768 shows the copy-error toast, -1 shows nothing, and any other code shows success or
     * network failure. The activity then finishes.
     */
    @Override
    public void onServiceResult(int a_nResult, Object... oArgs) {
        super.onServiceResult(a_nResult, oArgs);

        switch(a_nResult) {
        case 53:
            getSupportActionBar().setTitle(FmFileUtil.getFullName(m_strFilePath));
            break;
        case 56:

            boolean isSuccess = (Boolean) oArgs[0];
            int errorCode = (Integer) oArgs[1];

            if (errorCode == 768)
                showToast(getString(R.string.filemanager_file_copy_error_msg), Toast.LENGTH_SHORT);
            else if(errorCode != -1)
                showToast(isSuccess? R.string.sucees_doc_error_report : R.string.cm_err_network_fail, Toast.LENGTH_SHORT);

            finish();
            break;
        default:
            break;
        }
    }

    public boolean canDisplayPageIndicator() { return true; }
    public boolean isShowPenDraw() { return true; }
    public void cancelTextMark(){}
    protected void onStopDrawing(){}

    /**
     * Removing the pending message before posting again means only the last call within 500 ms
     * hides the bar.
     */
    public void updateActionbar() {
		if(actionbarShowHideAble() == false) {
		    return;
        }

        CMLog.e("FULL_VIEW_MODE", "updateActionbar");
        mActionbarHideHandler.removeMessages(ACTIONBAR_HIDE_MESSAGE);
        mActionbarHideHandler.sendEmptyMessageDelayed(ACTIONBAR_HIDE_MESSAGE, 500);
    }

    /**
     * Not available in view mode 0, during action mode, or while the ribbon animation is playing.
     */
    public boolean actionbarShowHideAble() {
		boolean available = true;

		if(getViewMode() == 0 || misActionMode) {
			available = false;
		} else if( getRibbonProvider() != null && getRibbonProvider().isRibbonAnimationPlaying() ) {
            CMLog.e("FULL_VIEW_MODE", "isRibbonAnimationPlaying");

            available = false;
        }

		return available;
	}

    /**
     * Compares two y values from a scroll. A first y larger than the second enters full mode,
     * except for document type 3 outside continuous mode. The reverse direction at the top of the
     * document, when not in fit mode, leaves full mode and resets the document offset.
     */
    public void actionbarShowHide(float eY1, float eY2) {

    	if(actionbarShowHideAble() == false) {
    	    return;
        }

        EV.SCROLLINFO_EDITOR screenInfo = m_oCoreInterface.getScrollInfo();

    	if(misActionMode == false && getViewMode() != 0) {

            if(eY1 > eY2 && mRibbonProvider.isFullMode() == false) {

                if( getDocType() != 3 ||  m_oCoreInterface.isContinuousMode() == true) {
                    setRibbonFullMode(true);
                    if( getDocType() == 2 ) {
                        setFlingFlag(false);
                    }
                }
            } else if (eY1 < eY2 && mRibbonProvider.isFullMode() == true) {
                // Leaving full mode resets the document offset on tablets, or on phones for any
                // document type except 5.
                if (screenInfo.nCurPosY <= 0 && mRibbonProvider.isFitMode() == false) {

                    setRibbonFullMode(false);
                    if (mIsTablet || m_nDocType != 5) {
                        mRibbonProvider.resetDocY(true);
                    }
                }
            } else if( eY1 < eY2 && mRibbonProvider.isFullMode() == false ) {

                // Already out of full mode, an upward scroll at the top only resets the document
                // offset.
                if( screenInfo.nCurPosY <= 0 && mRibbonProvider.isFitMode() == false)
                {
                    mRibbonProvider.resetDocY(true);
                }
            }
        }
    }

    public void actionbarShowHide() {
    	if(actionbarShowHideAble()) {
			if(mRibbonProvider.isFullMode()) {
				setRibbonFullMode(false);
			}
			else {
				setRibbonFullMode(true);
			}
		}
    }

    public boolean isModeChangeAvailable() {
        return true;
    }

    protected void setRibbonFullMode(boolean isFull) {
        mRibbonProvider.setFullMode(isFull);
    }

    /**
     * The media database instance is opened only around this one update and released right after
     * it.
     */
    protected void updateDatabase(){
        MTPSyncManager.createDataBaseInstance(this);

        MTPSyncManager.updateFileCreated(m_strSavePath);

        MTPSyncManager.releaseDataBaseInstance();
    }

    public void changeScreen(int bLandScape, int width, int height)
	{
	    CoCoreFunctionInterface.getInstance().changeScreen(bLandScape, width, height);
	}

	public RibbonProvider getRibbonProvider() {
		return mRibbonProvider;
	}

	private void initRibbonTabGroupManagerEvent() {
		initRibbonTabNavigationBarEvent();
    }

    public boolean isTTSMode() {
        return m_oTTSSelectPanel != null && m_oTTSSelectPanel.isTTSMode();
    }

    /**
     * Switches the engine zoom mode before building the speech panel, then relayouts the surface
     * for the panel.
     */
    public void onContextMenuTTSSelect()
    {
        m_oCoreInterface.setZoomMode(1);
        m_oTTSSelectPanel = new UiTextToSpeechPanel(this, true);
        m_oTTSSelectPanel.show(true);
        m_oTTSSelectPanel.initialize();

        getSurfaceView().requestLayout();
    }

    /**
     * Cancels the previous timer so only one object-popup timer is ever active.
     */
    public Timer getNewInlinePopupTimerInstance()
    {
        if( m_oObjectToastTimer != null )
        {
            m_oObjectToastTimer.cancel();
        }

        m_oObjectToastTimer = new Timer();
        return m_oObjectToastTimer;
    }

    protected Handler mActionbarHideHandler = null;
    protected final int ACTIONBAR_HIDE_MESSAGE = 1;

    public void notifyIntoFullMode(boolean fullmode){
    }


	/**
	 * PDF export offers a free export through a rewarded ad when one can be requested, and starts
	 * loading it if needed. Otherwise it offers only the upgrade and close buttons. Pen and
	 * annotation types and the default case each get their own message with upgrade and close.
	 */
	public void showPremiumDialog(final UiPremiumFrameLayout.PremiumFrameLayoutMessageType messageType) {
		String premiumTitle = getString(R.string.string_premium_update_dialog_title);
		String premiumConfirm = getString(R.string.home_user_status_upgrade);
		String premiumCancel = getString(R.string.string_doc_close_save_confirm_Title);
		String premiumMessage = "";

		String neutralText = "";

		final int premiumStarIconId = R.drawable.pop_special_ico_star;

		switch (messageType) {
			case Pen_Ink:
			case Pen_highlight:
			case Pen_Linear:
				premiumMessage = getString(R.string.string_premium_update_dialog_message);
				break;
			case Annotation:
			case Annotation_Figure:
			case Annotation_textMarking:
				premiumMessage = getString(R.string.string_premium_update_dialog_annotation);
				break;
			case PDF_Export:
				premiumMessage = getString(R.string.string_premium_update_dialog_pdf_export);

				if (mPdfExportRewardedAd.isAvailableRequestRewardedAd()) {
					neutralText = getString(R.string.home_user_status_upgrade);
					premiumConfirm = getString(R.string.pdf_export_free);
					premiumCancel = null;

					PdfExportRewardedAdController.PdfExportRewardStatus status = mPdfExportRewardedAd.getRewardedAdForPdfExportStatus();

					if (status == PdfExportRewardedAdController.PdfExportRewardStatus.AVAILABLE_LOAD_REWARD_AD) {
						mPdfExportRewardedAd.loadPdfExportRewardAd();
					}
				} else {
					premiumConfirm = null;
					neutralText = getString(R.string.home_user_status_upgrade);
					premiumCancel = getString(R.string.string_doc_close_save_confirm_Title);
				}

				break;

			default:
				premiumMessage = getString(R.string.paymentDescription2);
				break;
		}

		Dialog dlg = DlgFactory.createCustomDialog(m_Activity, premiumTitle, premiumStarIconId, premiumMessage, premiumConfirm, premiumCancel, neutralText, true, null);
		dlg.show();

	}

    /**
     * Exports only the selected pages to a PDF in the print folder. The list is copied into an int
     * array on the handler thread, and the export is marked with SavingThenChangePrintPage.
     */
    public void changePagesOnPrint(final ArrayList<Integer> selectedPages) {

        m_strSavePath = getPrintDir() + EditorUtil.getFileNameWithoutExtension(m_strFilePath) + ".pdf";

        CMLog.e("PRINT", TAG + " - changePagesOnPrint() - m_strSavePath : [" + m_strSavePath + "]");

        m_eSavingType = UxOfficeBaseActivity.SAVETYPE.SavingThenChangePrintPage;
        m_oHandler.post(new Runnable() {
            @Override
            public void run() {
                int[] nPageArray = new int[selectedPages.size()];
                for (int i = 0; i < nPageArray.length; i++) {
                    nPageArray[i] = selectedPages.get(i).intValue();
                }
                m_oCoreInterface.exportPDF(m_strSavePath, nPageArray.length, nPageArray, 1);
            }
        });
    }


    protected void openZoomRate() {
	}

    /**
     * The checks run in order and the first match decides. Protected or guide files can't be
     * saved, restore files always can, and a missing status helper or exceeded usage blocks
     * saving. A failed cloud upload allows a save; otherwise the status helper's modified flag
     * decides.
     */
    protected boolean canSave() {
        boolean hasModification = false;
        if (mProtectedDoc || isGuideFile()) {
            hasModification = false;

        } else if (isRestoreFile()) {
            hasModification = true;

        } else if (m_oCoreStatusHelper == null) {
            hasModification = false;

        } else if ( isUsageExceeded() ) {
            hasModification = false;
        }
        else if ( getServiceData().IsCloudUploadFail() ) {
            hasModification = true;
        }
        else {
            hasModification = m_oCoreStatusHelper.isModified();
        }
        return hasModification;
    }

	/**
	 * With no memo dialog, the engine's memo is deactivated directly, except for document type 2.
	 */
	public void hideMemo() {
		if (m_oMemo != null) {
			m_oMemo.hide();
		} else {
			if(getDocType() != 2){
				m_oCoreInterface.setMemoActivated(-1);
			}
		}
	}

    public void saveAndhideMemo()
    {
        if( m_oMemo != null ){
            m_oMemo.setMemo();
            m_oMemo.hide();
        }
    }

    /**
     * Expects showMemo or addMemo to have created the memo dialog first.
     */
    public void onMemoBackpressedForPhone() {
    	m_oMemo.onBackPressed();
    }

	/**
	 * The keyboard is hidden before the memo dialog, which is created once and reused, appears.
	 */
	public void showMemo() {
		EditorUtil.hideIme( this, m_oSurfaceView.getWindowToken() );

		if (m_oMemo == null) {
            m_oMemo = createMemo();
        }
        m_oMemo.show(false);
    }

	public void addMemo() {
        EditorUtil.hideIme(this, m_oSurfaceView.getWindowToken());
        if (m_oMemo == null) {
			m_oMemo = createMemo();
		}
		m_oMemo.addNewMemo();
	}

	protected UiReviewMemoDialog createMemo() {
		return new UiReviewMemoDialog(this, R.layout.p7_memo);
	}

	public boolean isMemoShowing() {
		return m_oMemo == null? false: m_oMemo.isShowing();
	}

	public void updatePanelShadowVisible() {
		if(RibbonProvider.isUiTypePhone()) {
			View view = findViewById(R.id.panel_shadow_bottom);
			if(view != null) {
				view.setVisibility(View.VISIBLE);
			}
		}
	}

	public boolean isPremiumUserOrLGplan() {
		return false;
	}

    /**
     * Opens at most once until onTotalLoadComplete clears misAlreadyReopened, showing the loading
     * progress first.
     */
    @Override
    protected void resumeOpenDocument()
    {

        CMLog.e("PERMISSION", TAG + " - resumeOpenDocument() - misAlreadyReopened : [" + misAlreadyReopened + "]");
        if( misAlreadyReopened == false) {

            CMLog.v("PERMISSION", TAG + " - prepareReopenDocument()" + " - m_strFilePath : [" + m_strFilePath + "]");
            showLoadingProgress();
            openDocument(false);
            misAlreadyReopened = true;
        }

    }

	public void setPostResumeRedraw() {
		mIsPostResumeRedraw = true;
	}

	public UxPageInfo getPageInfo() {
		return m_oPageInfo;
	}

	public boolean isGesutreFling() {
	    return mGestureStateTracer.isGestureFling();
    }
	
	private boolean mIsNotShowZoomRate = false;
	
	protected void setNotShowZoomRate(boolean isNotShowZoomRate) {
		mIsNotShowZoomRate = isNotShowZoomRate;
	}
	
	protected boolean isNotShowZoomRate() {
		return mIsNotShowZoomRate;
	}

    /**
     * Reads the platform's config_showNavigationBar resource; when the id isn't found (0), this
     * returns false.
     */
    public boolean hasNavBar()
    {
        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && getResources().getBoolean(id);
    }

    /**
     * Never shown in view mode 0. While the drawing toolbar is showing, it is shown only when
     * mDrawingToolbarWillbeHide is set, and that flag is consumed.
     */
    @Override
    public void showBanner() {
        if(getViewMode() != 0) {
            if (isShowingDrawingToolbar()) {
                if (mDrawingToolbarWillbeHide == false) {
                    return;
                }
                mDrawingToolbarWillbeHide = false;
            }
            super.showBanner();
        }
    }

    private boolean mIsFling = false;

    public void setFlingFlag(boolean flag){
        mIsFling = flag;
    }

    public boolean getFilingFlag(){
        return mIsFling;
    }

    /**
     * When focus returns, the current system UI flags go to the ribbon.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if(hasFocus) {
            int option = getWindow().getDecorView().getSystemUiVisibility();
            mRibbonProvider.onWindowFocusChanged(option);
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Shares mProgressDialog with the loading, saving and print paths, so showing here replaces
     * whatever those set.
     */
    public void showLoading(String title, String message, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
        }

        mProgressDialog.setTitle(title);
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.show();
    }

    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

	@Override
	public void closedAdDlg() {
	    CMLog.d("LC", TAG + " - closedAdDlg()");

        closeEngineUi();
		// The superclass back handling is called directly, which skips this class's onBackPressed
		// checks after the ad dialog closes.
		UxDocViewerBase.super.onBackPressed();
	}

	@Override
	public void onPrintSucceed() {
		CMLog.i("PRINT", TAG + " - onPrintSucceed()");
		PoEditorAd.showInterstitialAdWithProgress(this, false, false);
	}

	@Override
	public void onPrintFailed() {
		CMLog.e("PRINT", TAG + " - onPrintFailed()");
	}

	@Override
	public void onPrintCancelled() {
		CMLog.i("PRINT", TAG + " - onPrintCancelled()");
	}

	/**
	 * The first match decides. An open content panel closes first; then the ribbon may consume the
	 * press; then full mode is left. Otherwise it exits, through an interstitial when launched by
	 * another app, or through the finish ad or a direct engine close.
	 */
	@Override
	public void onBackPressed() {
        CoLog.i("UxDocViewerBase", "onBackPressed");
		hideInlinePopup();

		if (hasContentPanelView()) {
			hideContentPanelFragment();
		} else if(mRibbonProvider == null || !mRibbonProvider.onBackPressCheck()) {
			if(misFullMode) {
				setRibbonFullMode(false);
				showMenuInterface();

			} else {
				CMLog.d("LC", TAG + " - onBackPressed()");

				if (isExcuteByOtherApp()) {
					PoEditorAd.showInterstitialAdWithProgress(this, true, false);

				} else {
					if (showEditorFinishAd() == false) {

						closeEngineUi();
						super.onBackPressed();
					}
				}
			}
		}
	}

    /**
     * Stores the current page and column under the service, account and real path read from the
     * launch extras, so a later open of the same file finds them.
     */
    protected void saveDocPosition() {
        int[] position = getCurrentDocPosition();
        PoBookmarkDBManager.PoBookmarkData bookmarkData = new PoBookmarkDBManager.PoBookmarkData(mServiceName, mAccountID, mRealPath);
        bookmarkData.setPageIndex(position[0]);
        bookmarkData.setColIndex(position[1]);
        mBookmarkDBManager.updateItem(bookmarkData);
    }

    public UiInlinePopup getInlinePopup() {
        return mInlinePopup;
    }

    public boolean playVideo(int x, int y, EvObjectProc evObjectProc, Rect rect, String path) {
        return false;
    }

    public void removeVideoView() {
    }

    public EvVideoPlayerHelper.VideoStatus getPlayVideoStatus() {
        return EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING;
    }

    public boolean pausePlayVideo(int x, int y) {
        return false;
    }

    public boolean resumeVideo(int x, int y) {
        return false;
    }


    public String getCurrentVideoPath() {
        return null;
    }

    /**
     * View mode 1 uses the viewer processor; any other mode uses the editor processor, which this
     * class never assigns.
     */
    public EvObjectProc getObjectHandler() {
        return (isViewerMode())? mEvViewerObjectProc : mEvEditorObjectProc;
    }

    public boolean isViewerMode() {
        return getViewMode() == 1;
    }

    public void sendShareLink() {
    }

    /**
     * A new controller is made on each call; it keeps no state, so using separate instances has no
     * effect.
     */
    public ObjectInlinePopupController getObjectInlinePopupController() {
        return new ObjectInlinePopupController(mInlinePopup);
    }

	protected void showPdfExportRewardedADErrorPopup() {
		Dialog dlg = DlgFactory.createCustomDialog(m_Activity, getString(R.string.pdf_export_rewarded_fail_title),
				R.drawable.popup_ico_warning, getString(R.string.pdf_export_rewarded_fail_content),
				getString(R.string.close), null, null, false,null);
		dlg.show();
	}

	/**
	 * Created during field initialization with this activity as context, before onCreate runs.
	 */
	protected PoBookmarkDBManager mBookmarkDBManager = new PoBookmarkDBManager(this);
};
