/*
 * Runs a full-screen slide show of the presentation held by the shared core engine. It switches
 * between a GL surface that renders transition effects and a paint-board surface that shows the
 * settled slide and takes pen, pointer and eraser input. Engine callbacks for load, draw, effect
 * end, video info and notifications arrive through the listener interfaces and are mostly relayed
 * to the main-thread handler mSlideShowHandler, which flips the active surface, shows the end
 * screen or closes. Buttons, flings, keys and typed page numbers all navigate through nextSlide,
 * previousSlide or targetPlayPage, which either ask the engine to play directly when no effect
 * applies or hand the step to the GL renderer. Standalone show files (mbPPSFile) initialize and
 * open the engine here and enable input only after loading, and closing runs slideShowFinish, then
 * releaseSlideGL, then closeDocument.
 */
package com.privenex.office.slide;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;
import android.widget.VideoView;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.accessory.AccessoryActivity;
import com.prilaria.office.uxcontrol.customwidget.PaintBoardView;
import com.prilaria.office.uxcontrol.uicontrol.UiMessageDialog;
import com.prilaria.office.uxcontrol.uicontrol.UiPasswordProtectedDialog;
import com.prilaria.office.uxcontrol.uicontrol.UiReadOnlyRecommendDialog;
import com.prilaria.office.uxcontrol.uicontrol.UiWritePasswordProtectedDialog;
import com.prilaria.office.uxcontrol.uicontrol.common.UiFreeDrawingConfigFragment;
import com.prilaria.office.uxcontrol.uicontrol.slide.SlideShowGLRenderer;
import com.prilaria.office.uxcontrol.uicontrol.slide.SlideShowGLSurfaceView;
import com.prilaria.office.uxcontrol.uicontrol.slide.SlideShowSurfaceView;
import com.prilaria.office.uxcontrol.uicontrol.slide.UiSlideShowModeConfigDialogFragment;
import com.prilaria.office.uxcontrol.uicontrol.slide.UiSlideShowPopupMenuWindow;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.common.TargetScreenDpi;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmStorageType;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.permission.PermissionHelper;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.util.EditorUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the engine's editor, presentation, video and viewer listener interfaces, so the core
 * engine calls back into this activity directly. It is also the click, focus and long-click
 * listener for its own toolbar buttons. Many of the engine callbacks have empty bodies or return
 * null here. Only load, draw, effect-end, notify, save, page-move and video callbacks carry logic.
 */
public class UxSlideShowActivity extends AccessoryActivity
        implements View.OnClickListener,
        View.OnFocusChangeListener,
        E.EV_SLIDESHOW_ANIMATION_TYPE,
        E.EV_SLIDESHOW_PLAY_TYPE,
        EvListener.EditorListener,
        EvListener.PptEditorListener,
        EvListener.VideoListener,
        EvListener.ViewerListener,
        PaintBoardView.OnPaintBoardDrawListener,
        PaintBoardView.OnPaintBoardSurfaceViewChangedListener,
        View.OnLongClickListener {

    /**
     * Both actions are checked by mBroadcastReceiver. A disconnect reported by either one ends the
     * show through onBackPressed.
     */
    public static final String ACTION_HDMI_PLUGGED = "android.intent.action.HDMI_PLUGGED";
    public static final String ACTION_WIFI_DISPLAY = "android.intent.action.WIFI_DISPLAY";
    /**
     * Values for mStatus, the state of the video overlay. NONE means nothing is placed, START
     * means the frame and play button are placed for a path, PLAYING and PAUSE follow the
     * VideoView. OnPPTSlideVideoInfo moves between these states on each video tap.
     */
    public static final int VIDEO_NONE = 0;
    public static final int VIDEO_START = 1;
    public static final int VIDEO_PLAYING = 2;
    public static final int VIDEO_PAUSE = 3;

    /**
     * Converts a UI pen mode to the integer that the engine's setPenMode takes, and VIEW, POINTER
     * and NONE all share 0. The map is static, so the MARKER entry that showSettingDialogFragment
     * rewrites to 2 or 5 is seen by every instance in the process until it is rewritten again.
     */
    public static final Map<PenMode, Integer> MODE_UI_TO_CORE_MAP = new HashMap<PenMode, Integer>();

    static {
        MODE_UI_TO_CORE_MAP.put(PenMode.VIEW, 0);
        MODE_UI_TO_CORE_MAP.put(PenMode.POINTER, 0);
        MODE_UI_TO_CORE_MAP.put(PenMode.MARKER, 2);
        MODE_UI_TO_CORE_MAP.put(PenMode.ERASER, 10);
        MODE_UI_TO_CORE_MAP.put(PenMode.NONE, 0);
    }

    public static final Map<PenMode, Integer> MODE_ICON_MAP = new HashMap<PenMode, Integer>();

    static {
        MODE_ICON_MAP.put(PenMode.VIEW, R.drawable.slide_btn_slide);
        MODE_ICON_MAP.put(PenMode.POINTER, R.drawable.slide_btn_pointer);
        MODE_ICON_MAP.put(PenMode.MARKER, R.drawable.slide_btn_pen);
    }

    /**
     * Keys are opaque ARGB colors (alpha 0xFF), each mapped to the selector drawable for the
     * pointer button in that color.
     */
    public static final Map<Integer, Integer> MODE_POINT_COLOR_MAP = new HashMap<Integer, Integer>();

    static {
        MODE_POINT_COLOR_MAP.put(0xFFE60F0F, R.drawable.slide_btn_pointer_red_selector);
        MODE_POINT_COLOR_MAP.put(0xFFFFCC00, R.drawable.slide_btn_pointer_yellow_selector);
        MODE_POINT_COLOR_MAP.put(0xFF44A000, R.drawable.slide_btn_pointer_green_selector);
        MODE_POINT_COLOR_MAP.put(0xFF005DD1, R.drawable.slide_btn_pointer_blue_selector);
        MODE_POINT_COLOR_MAP.put(0xFFA500DB, R.drawable.slide_btn_pointer_violet_selector);
    }

    /**
     * The lock and flag are static, so they are shared by every instance. nextSlide and
     * previousSlide take the lock and drop a request while the flag is set, so only one page step
     * is handled at a time. onCreate and slideShowFinish clear the flag so that a stale value
     * cannot block navigation.
     */
    protected static Object mClickingSync = new Object();
    protected static boolean mIsClicking = false;
    /**
     * Minimum horizontal travel, in pixels, for a fling or an end-screen swipe to count as a page
     * change.
     */
    private final int FLING_DISTANCE_THRESHOLD = 200;
    /**
     * Fallback directory that initializePPS uses when the cache or bookmark directory cannot be
     * created.
     */
    private final String DEFAULT_PATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/";

    public enum PenMode {
        NONE,
        VIEW,
        POINTER,
        POINTER_OPTION,
        MARKER,
        MARKER_OPTION,
        ERASER,
        SELECT_MODE,
        SHOW_END_MODE;
    }

    public interface SlideShowType {
        int NONE = -1;
        int PRIMARY_DISPLAY = 0;
        int DUAL_MONITOR = 1;
        int CONTROLLER_AND_NOTE = 2;
        int MAX = 3;
    }

    /**
     * Engine singleton. finish sets it to null, and onDestroy does the same for extension types 39
     * and 40. Posted runnables and some callbacks therefore re-check it for null before use.
     */
    protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance(); //Core Engine controller.
    protected SlideShowGLSurfaceView mSlideGLImage = null;
    protected PenMode mMode;

    protected ImageButton mIbSettingMode;
    protected ImageButton mIbPrePage;
    protected ImageButton mIbNextPage;

    protected ImageButton mIbErase;                //Eraser
    protected ImageButton mIbEraseAll;             //Eraser All
    protected ToggleButton mIbPen;                //Pen mode button
    protected ToggleButton mIbPointer;            //Laser mode button

    /**
     * Message codes handled by mSlideShowHandler. SLIDESHOW_EFFECT_END has the same value, 16,
     * that OnCoreNotify tests for.
     */
    public interface SlideShowMsg {
        int SHOW_NORMAL_VIEW = 1;
        int SHOW_GL_VIEW = 2;
        int NORMAL_VIEW_MODE = 3;
        int GL_VIEW_MODE = 4;
        int UPDATE_SEEKBAR_POS = 5;
        int PLAY_TARGET_PAGE = 6;
        int SLIDESHOW_END = 7;
        int SLIDESHOW_VIEMODE_CHANGE = 8;
        int SLIDESHOW_EFFECT_END = 16;
        int SLIDESHOW_FINISH = 17;
    }

    public enum SlideShowDocType {
        PowerPointPresentation, PowerPointShow;
    }

    /**
     * Stored as an ordinal, and overwritten in initializeEngine from the SLIDESHOW_DOCTYPE extra.
     */
    private int mSlideShowDocType = SlideShowDocType.PowerPointPresentation.ordinal();

    private Locale m_oLocaleType = null;
    Toast m_oToast = null;

    protected boolean m_bExternalDisplayConnected = false;
    /**
     * True while the GL surface is the active renderer. setViewMode changes it only on a real
     * change, and OnDrawBitmap reads it to choose which surface redraws.
     */
    private boolean m_bIsUseGLES = true;

    private AlertDialog m_oAlertDialog = null;
    protected int m_nExternalViewWidth = 0;
    protected int m_nExternalViewHeight = 0;

    protected boolean mIsSlideShow = false;

    protected String mFilePath = null;
    protected UiSlideShowPopupMenuWindow mPopup = null;
    protected int mSlideActionBarHeight;
    protected boolean mbPPSFile = false;
    /**
     * One-based page number, seeded from the start_page extra and updated by OnPageMove. It is
     * passed to slideShowStart and slideShowEnd, and the end-screen touch handler treats -1 as a
     * special case.
     */
    private int mCurrentPage = 1;
    private int mCurrentPageIndex = 0;
    private RelativeLayout m_VideoFrame = null;
    private ImageView mVideobtn = null;
    private VideoView mVideo = null;
    /**
     * Current video overlay state, one of the VIDEO_* constants. Any call that hides the video
     * resources resets it to VIDEO_NONE.
     */
    public int mStatus = VIDEO_NONE;

    /**
     * Transition data for the current page, filled once by getSlideTransitionInfo during onCreate.
     */
    private int mEffectType = 0;
    private int mOptionType = 0;
    private int mDuration = 0;

    private int mAdvClick = 0;
    private int mbAdvTime = 0;
    private int mAdvTime = 0;

    private final int isback = 0;
    private int m_nOrientation = 0;
    /**
     * Set whenever a surface size or screen orientation changes. changeScreenForSlideShow consumes
     * it once, re-syncing the engine and re-applying the pen mode, then clears it.
     */
    private boolean m_bChangeScreenForSlideShow = false;

    /**
     * Progress of GL screen setup. It becomes CREATED on GL surface creation, CHANGE_CALLED on any
     * configuration change, and CHANGED after a GL surface change or onChangeScreen. The GL
     * onSurfaceChanged stops the running effect only while the value is below CHANGED.
     */
    private enum Screen {
        NOT_CREATED,
        CREATED,
        CHANGE_CALLED,
        CHANGED;
    }

    private Screen mScreenChanged = Screen.NOT_CREATED;

    protected ProgressDialog m_oProgressDialog = null;
    protected String m_szSavePath = null;
    protected boolean m_bSaveAfterClose = false;
    /**
     * Digits typed so far. Enter parses them as a target page, and any other non-digit key clears
     * them.
     */
    private String m_szNumberBuf = "";
    protected FrameLayout m_oDummyFocus = null;
    /**
     * True while the previous/next arrows are hidden by setModeChange(true). A touch-down or a
     * fling calls setModeChange(false), which shows them again.
     */
    protected boolean misNomalMode = true;
    private boolean m_bAllSlideHide = false;

    protected LinearLayout m_oSlideMenuPanel;
    protected LinearLayout m_oSlideSubMenuPanel;

    protected boolean m_bSlideMenuPriview = true;

    /**
     * Lets the first effective setMode switch on viewer drawing in the engine exactly once.
     */
    private boolean mFirstCallPenMode = false;
    /**
     * Gates touch handling and the back key. It is true from onCreate for non-show files, and for
     * show files it becomes true only in OnTotalLoadComplete.
     */
    protected boolean mTotalLoadCompleted = false;
    /**
     * Makes releaseSlideGL call slideShowEnd at most once, even if the release is queued more than
     * once.
     */
    protected boolean mReleaseSlideGL = false;
    /**
     * slideShowFinish tears down only once this is true. It is set by the first effect end, or by
     * a load failure when no effect will ever run.
     */
    boolean mFirstSlideShowEffretEnd = false;
    /**
     * Remembers that a finish was requested before any effect ended, so that
     * OnPptSlideShowEffectEnd can run it later.
     */
    private boolean mCallSlideShowFinish = false;
    private boolean mIsPoFormat = false;

    private int mLastAccessIndex = -1;
    /**
     * Page restored from saved state, or -1 when there is none. It is used to resume the page
     * after a permission round-trip and after a show file reloads.
     */
    private int mSavedCurrentPage = -1;

    protected RelativeLayout mDuringSlideLayout;
    protected FrameLayout mEndSlideLayout;
    protected TextView mEndSlideText;

    /**
     * Last load error code, copied in OnLoadFail. askDocumentPassword switches on it to pick the
     * dialog to show.
     */
    private int mOpenErrorCode = 1;
    private AppCompatProgressDialog mProgressDialog = null;
    private String mReadModePassword;

    protected boolean mScrolling;

    private String fileName;
    private String mFileId;
    private boolean mIsExcuteByOtherApp;
    private boolean mWillLaunchChromeCast;
    private int mPointColor;
    protected int mTotalPage;
    protected int m_nDocExtensionType;

    /**
     * Bound to the main looper, so messages posted from engine or GL callbacks are handled on the
     * UI thread.
     */
    protected Handler mSlideShowHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Delayed messages, such as SHOW_GL_VIEW after 200 ms or SHOW_NORMAL_VIEW after 150
            // ms, can arrive after finish has begun, so they are ignored then.
            if (isFinishing()) {
                return;
            }

            switch (msg.what) {
                case SlideShowMsg.SHOW_NORMAL_VIEW:
                    mPaintBoard.setVisibility(View.VISIBLE);
                    break;
                case SlideShowMsg.SHOW_GL_VIEW:
                    mSlideGLImage.setVisibility(View.VISIBLE);
                    break;
                // Switches rendering to the paint board, then refreshes the erase buttons, because
                // the slide now shown may have different pen data.
                case SlideShowMsg.NORMAL_VIEW_MODE:
                    setViewMode(false);
                    refreshEraseButtonState();
                    break;
                case SlideShowMsg.GL_VIEW_MODE:
                    setViewMode(true);
                    break;
                case SlideShowMsg.UPDATE_SEEKBAR_POS:
                    break;
                // arg1 carries the one-based target page.
                case SlideShowMsg.PLAY_TARGET_PAGE:
                    targetPlayPage(msg.arg1);
                    break;
                case SlideShowMsg.SLIDESHOW_END:
                    showEndSlide(true);
                    break;
                case SlideShowMsg.SLIDESHOW_VIEMODE_CHANGE:
                    // Returns to plain view mode only when none of the previous, next or close
                    // controls holds focus, so keyboard users who are focused on them keep the
                    // arrows.
                    if (!mIbPrePage.hasFocus() && !mIbNextPage.hasFocus() && !mIvClose.hasFocus()) {
                        setModeChange(true);
                        hideSettingDialogFragment();
                    }
                    break;
                case SlideShowMsg.SLIDESHOW_EFFECT_END:
                    if (mVideo != null) {
                        removeVideoView();
                    }
                    break;
                // Sent from releaseSlideGL after the GL thread has ended the show, so the document
                // closes only after slideShowEnd has run.
                case SlideShowMsg.SLIDESHOW_FINISH:
                    closeDocument();
                    break;
                default:
                    break;
            }
        }
    };

    protected GestureDetector m_oGestureDetector;

    protected PaintBoardView mPaintBoard;

    protected ImageView mIvClose;

    protected RelativeLayout m_oSeekbarLayoutHolder;

    /**
     * Shared by the paint board and the GL surface, so touches are handled the same way whichever
     * surface is on top.
     */
    private final View.OnTouchListener mPaintBoardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View a_view, MotionEvent a_event) {
            // Returning false before loading completes leaves the event unconsumed, so neither
            // drawing nor gestures can start.
            if (!mTotalLoadCompleted) {
                return false;
            }

            // The paint board gets every event first, so pen and pointer strokes work even when
            // the touch lands on the GL view.
            mPaintBoard.onTouchEvent(a_event);

            // At the end of a pen drag, the erase buttons are refreshed because the stroke may
            // have created pen data on the page.
            if (mScrolling && (a_event.getAction() == MotionEvent.ACTION_UP || a_event.getAction() == MotionEvent.ACTION_CANCEL)) {
                mScrolling = false;
                refreshEraseButtonState();
            }

            m_oGestureDetector.onTouchEvent(a_event);
            return true;
        }
    };

    private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_HDMI_PLUGGED.equals(action)) {
                // A missing state extra counts as false, so an HDMI broadcast without it also ends
                // the show.
                if (!intent.getBooleanExtra("state", false)) {
                    onBackPressed();
                }
            } else if (ACTION_WIFI_DISPLAY.equals(action) && intent.getIntExtra("state", -1) == 0) {
                onBackPressed();
            }
        }
    };

    /**
     * Listener for the paint-board surface, which shows the settled slide between effects.
     */
    private final SlideShowSurfaceView.SlideShowSurfaceViewListener mSlideShowSurfaceViewListener = new SlideShowSurfaceView.SlideShowSurfaceViewListener() {
        @Override
        public void onSurfaceCreated(int width, int height) {
            // Surface creation marks the show as running, which enables GetBitmap and
            // OnDrawBitmap, and then posts NORMAL_VIEW_MODE so the paint board becomes the active
            // view.
            mIsSlideShow = true;
            mSlideShowHandler.sendEmptyMessage(SlideShowMsg.NORMAL_VIEW_MODE);
        }

        @Override
        public void onSurfaceChanged(int width, int height) {
            if (isFinishing()) {
                return;
            }
            // The flag is raised even when the resize is skipped below, so the next navigation
            // call still re-syncs through changeScreenForSlideShow.
            m_bChangeScreenForSlideShow = true;
            // While an effect is running on the visible GL surface, resizing is left to the GL
            // listener, and the engine is not told about a paint-board size.
            if (mSlideGLImage.getVisibility() == View.VISIBLE && mCoreInterface.isSlideShow()) {
                return;
            }
            mCoreInterface.changeScreenForSlideShow(1, width, height);
        }

        @Override
        public void onSurfaceDestroy() {
            // A destroyed paint-board surface sets the renderer's GL sync flag.
            mSlideGLImage.myRenderer.setbGLSync(true);
        }
    };

    private final SlideShowGLSurfaceView.SlideShowGLSurfaceViewListener mSlideShowGLSurfaceViewListener = new SlideShowGLSurfaceView.SlideShowGLSurfaceViewListener() {

        @Override
        public void onSurfaceCreated(int width, int height) {
            if (mCoreInterface == null) {
                return;
            }

            // The engine is told the new size before the renderer starts the show with the same
            // dimensions, and the first frame is then requested.
            mScreenChanged = Screen.CREATED;
            mCoreInterface.changeScreen(1, width, height);
            mSlideGLImage.myRenderer.onStartSlideShow(width, height);
            mSlideGLImage.requestRender();
        }

        @Override
        public void onSurfaceDestroyed() {
        }

        @Override
        public void onSurfaceChanged(int width, int height) {
            if (mCoreInterface == null) {
                return;
            }

            CMLog.e("slidedbg", "[NPC-8894] UxSlideShowActivity - SlideShowGLSurfaceViewListener - onSurfaceChanged() - mScreenChanged : [" + mScreenChanged + "]");
            // Trace for a rotation: onConfigurationChanged sets CHANGE_CALLED, then onChangeScreen
            // sets CHANGED and stops the effect itself, so this test is false and the effect is
            // not stopped twice. A configuration change without rotation leaves CHANGE_CALLED in
            // place, and the effect is stopped here.
            if (mScreenChanged.ordinal() < Screen.CHANGED.ordinal()) {
                mCoreInterface.stopSlideEffect(-3);
            }

            m_bChangeScreenForSlideShow = true;

            mCoreInterface.changeScreen(1, width, height);

            mScreenChanged = Screen.CHANGED;
        }
    };

    /**
     * Callbacks from the GL renderer. onPlay and onContinue pass their engine calls to the UI
     * thread through runOnUiThread.
     */
    protected SlideShowGLRenderer.SlideShowGLRendererListener mSlideShowGLRendererListener = new SlideShowGLRenderer.SlideShowGLRendererListener() {
        @Override
        public void onStart(int a_nWidth, int a_nHeight) {
            // The show starts only when storage permission is not denied. Otherwise onCreate's
            // permission check handles the outcome.
            int result = ActivityCompat.checkSelfPermission(UxSlideShowActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result != PackageManager.PERMISSION_DENIED) {
                mIsSlideShow = true;
                mCoreInterface.slideShowStart(a_nWidth, a_nHeight, mCurrentPage, 0, 0, 0);
            }
        }

        @SuppressLint("InlinedApi")
        @Override
        public void onPlay(int a_nPlayType, int a_nPageNo) {
            int result = ActivityCompat.checkSelfPermission(UxSlideShowActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (result == PackageManager.PERMISSION_DENIED) {
                return;
            }
            // Play types 2, 1 and 5 match the values that nextSlide, previousSlide and
            // targetPlayPage pass to onPlaySlideShow. Each branch re-syncs screen state first with
            // the GL sync flag set.
            if (2 == a_nPlayType) {
                changeScreenForSlideShow(true);
                // The runnable re-checks the engine, because finish can set it to null before the
                // posted work runs.
                runOnUiThread(() -> {
                            if (mCoreInterface == null) {
                                return;
                            }
                            mCoreInterface.slideShowPlay(2);
                        }
                );
            } else if (1 == a_nPlayType) {
                changeScreenForSlideShow(true);
                runOnUiThread(() -> {
                            if (mCoreInterface == null) {
                                return;
                            }
                            mCoreInterface.slideShowPlay(1);
                        }
                );
            } else if (5 == a_nPlayType) {
                // A target-page play is skipped when the engine is already on that page, so asking
                // for the current page does not replay it.
                int nCurPage = mCoreInterface.getCurrentPageNumber();

                if (nCurPage != a_nPageNo) {
                    changeScreenForSlideShow(true);
                    runOnUiThread(() -> {
                                if (mCoreInterface == null) {
                                    return;
                                }
                                mCoreInterface.slideShowPlay(5, a_nPageNo, -1);
                            }
                    );
                }
            }
        }

        @Override
        public void onContinue() {
            runOnUiThread(() -> {
                        if (mCoreInterface == null) {
                            return;
                        }
                        mCoreInterface.slideShowContinue();
                    }
            );
        }

        @Override
        public void onUpdateSeekBar() {
        }
    };

    /**
     * Window features are requested before super.onCreate and setContentView, because Android
     * rejects requestWindowFeature once content exists. The navigation bar is hidden at the same
     * point.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideNavagtionbar();
        super.onCreate(savedInstanceState);

        // Phones are locked to sensor landscape. Other devices keep their orientation, which is
        // why onConfigurationChanged handles rotation.
        if (mIsPhone) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }

        Intent intent = getIntent();
        mFilePath = intent.getStringExtra("key_filename");
        mSlideActionBarHeight = intent.getIntExtra("actionbar_height", 0);
        mbPPSFile = intent.getBooleanExtra("key_pps", false);
        m_nDocExtensionType = intent.getIntExtra("file_type", 0);
        // The page defaults to 0 when the extra is missing. OnPageMove later replaces it with the
        // engine's page.
        mCurrentPage = intent.getIntExtra("start_page", 0);
        mIsPoFormat = intent.getBooleanExtra("isPoFormatFile", false);

        mFileId = intent.getStringExtra("file_id");
        fileName = intent.getStringExtra("file_name");

        int ordinal = intent.getIntExtra("openCategoryType", 0);
        // The extra is used as an ordinal into FmStorageType.values(), so a value outside that
        // range throws ArrayIndexOutOfBoundsException.
        mOpenStorageType = FmStorageType.values()[ordinal];
        mIsExcuteByOtherApp = intent.getBooleanExtra("by_other_app", false);

        setContentView(R.layout.slide_show);
        setTitle(getString(R.string.string_slide_subtoolbar_slideshow_title));

        mVideoList = new ArrayList<>();

        // After recreation, the saved page and show-file flag override the intent. The saved page
        // is reused in OnTotalLoadComplete and in the permission results.
        if (savedInstanceState != null) {
            mSavedCurrentPage = savedInstanceState.getInt("slide_show_current_page");
            mbPPSFile = savedInstanceState.getBoolean("is_pps_type");
        }

        CMLog.i("LC", "UxSlideShowActivity - onCreate() - mbPPSFile : [" + mbPPSFile + "]");

        // Non-show files count as loaded at once, so gestures and buttons work immediately. Show
        // files wait for OnLoadComplete and OnTotalLoadComplete.
        if (!mbPPSFile) {
            mTotalLoadCompleted = true;
        }

        if (mTotalLoadCompleted) {
            initializeGestureDetector();
        }

        // Surfaces are set up before the UI because initializeUi builds the popup on mPaintBoard.
        // setMode(VIEW) comes last because it uses both surfaces and the engine.
        initializeSurfaceView();
        initializeEngine();
        initializeUi();

        // A show file is opened by this activity through initializePPS, so marker setup waits for
        // its load callbacks. For other files the paint board is configured now.
        if (mbPPSFile) {
            initializePPS();
        } else {
            mPaintBoard.initMarkerSetting();
            mPaintBoard.setExtentionDoctype(m_nDocExtensionType);
        }
        setMode(PenMode.VIEW);

        // The starting orientation is stored so that onConfigurationChanged can tell a rotation
        // from other configuration changes.
        m_nOrientation = getResources().getConfiguration().orientation;

        m_oDummyFocus = (FrameLayout) findViewById(R.id.focus_dummy);

        //CTRL-Tab group을 설정한다.
        int[] tabGroups = new int[1];

        tabGroups[0] = R.id.slide_menu_panel;
        setCtrlTabGroups(tabGroups);

        // Clears the static click flag, which a previous instance may have left set.
        mIsClicking = false;

        // Reads the current page's transition data, registers as the engine's video listener, and
        // then runs the storage permission check, whose outcome arrives in
        // onRequestPermissionsResult or onActivityResult with request code 9.
        getSlideTransitionInfo();
        mCoreInterface.setVideoListener(this);
        PermissionHelper.checkPermission(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        CMLog.i("PERMISSION", "UxSlideShowrActivity - onSaveInstanceState() - mCoreInterface.getCurrentPageNumber() : [" + mCoreInterface.getCurrentPageNumber() + "]");
        // The engine's page, not mCurrentPage, is saved, so a recreated activity resumes where the
        // engine actually was.
        outState.putInt("slide_show_current_page", mCoreInterface.getCurrentPageNumber());
        outState.putBoolean("is_pps_type", mbPPSFile);
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 9 is the storage permission request. On denial, show files close, while
        // other files get the permission dialog. On grant, non-show files return result code 10482
        // with the saved page and close, while show files keep running.
        switch (requestCode) {
            case 9:
                CMLog.d("PERMISSION", "UxSlideShowActivity - onRequestPermissionsResult() - grantResults[0] : [" + grantResults[0] + "]");

                if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    if (!mbPPSFile) {
                        PermissionHelper.showPermissionDialog(this);
                    } else {
                        finish();
                    }
                } else {//granted
                    if (!mbPPSFile) {
                        Intent mIntent = new Intent();
                        mIntent.putExtra("slide_show_current_page", mSavedCurrentPage);
                        setResult(10482, mIntent);
                        CMLog.w("PERMISSION", "UxSlideShowrActivity - onRequestPermissionsResult() - mSavedCurrentPage : [" + mSavedCurrentPage + "]");
                        finish();
                    } else {
                        CMLog.w("PERMISSION", "UxSlideShowrActivity - onRequestPermissionsResult() - mbPPSFile!!!!!!!");
                    }
                }

                break;
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        int result = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (result != PackageManager.PERMISSION_DENIED && m_bSlideMenuPriview) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        CMLog.i("LC", "UxSlideShowActivity - onDestroy()");
        if (mPopup != null) {
            mPopup.PopupMenuFinalize();
        }

        // The engine is closed here only for extension types 39 and 40, and only when the activity
        // is destroyed without finishing. A normal close goes through closeDocument instead.
        if ((m_nDocExtensionType == 39 || m_nDocExtensionType == 40) && !isFinishing() && mCoreInterface != null) {
            mCoreInterface.closeEngine();
            mCoreInterface = null;
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        CMLog.i("LC", "UxSlideShowActivity - onResume()");
        // Forwards the lifecycle to the GL surface before super.onResume, mirroring onPause.
        if (mSlideGLImage != null) {
            mSlideGLImage.onResume();
        }

        super.onResume();
        if (mCoreInterface != null) {
            // Re-registers this activity as listener on each resume, because the engine is a
            // shared singleton whose listeners belong to whoever last called setListener. For show
            // files with a native handle, that handle is re-bound, and any exception is swallowed.
            mCoreInterface.setListener(this, this, null, this, null, null);
            if (mbPPSFile && mCoreInterface.getNativeInterfaceHandle() != 0) {
                try {
                    mCoreInterface.setInterfaceHandleAddress(mCoreInterface.getNativeInterfaceHandle(), "");
                } catch (Exception e) {
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Marked before anything else so that a GL surface change caused by this configuration
        // change can see that a change is in progress.
        mScreenChanged = Screen.CHANGE_CALLED;
        super.onConfigurationChanged(newConfig);
        // Any configuration change stops and hides the video overlay, because its frame was placed
        // with the old geometry.
        videoStop();
        if (m_nOrientation != newConfig.orientation) {
            m_nOrientation = newConfig.orientation;
            onChangeScreen(m_nOrientation);
        }

        // The first call always pushes the locale, since m_oLocaleType starts null. Later calls
        // push it only when the locale really changed, and any open alert is dismissed then.
        if (m_oLocaleType == null || (!m_oLocaleType.equals(newConfig.locale))) {
            m_oLocaleType = newConfig.locale;

            mCoreInterface.setLocale(EditorUtil.getLocaleType(m_oLocaleType)); //Font Locale변경.
            if (m_oAlertDialog != null)
                m_oAlertDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // The pointer button toggles between POINTER and VIEW, and the pen button toggles between
        // MARKER and VIEW. Each switch updates both icons so that only the active tool looks
        // selected.
        if (v.getId() == R.id.pointer_btn) {
            if (mMode != PenMode.POINTER) {
                setMode(PenMode.POINTER);
                mIbPointer.setBackgroundDrawable(getResources().getDrawable(R.drawable.vi_ico_show_laser_s));
                mIbPen.setBackgroundDrawable(getResources().getDrawable(R.drawable.vi_ico_show_pen_n));
                refreshModeButtonState(false);
            } else {
                setMode(PenMode.VIEW);
                mIbPointer.setBackgroundDrawable(getResources().getDrawable(R.drawable.vi_ico_show_laser_n));
                refreshModeButtonState(false);
            }

        } else if (v.getId() == R.id.pen_btn) {
            if (mMode != PenMode.MARKER) {
                setMode(PenMode.MARKER);
                mIbPen.setBackgroundDrawable(getResources().getDrawable(R.drawable.vi_ico_show_pen_s));
                mIbPointer.setBackgroundDrawable(getResources().getDrawable(R.drawable.vi_ico_show_laser_n));
                refreshModeButtonState(false);
            } else {
                setMode(PenMode.VIEW);
                mIbPen.setBackgroundDrawable(getResources().getDrawable(R.drawable.vi_ico_show_pen_n));
                refreshModeButtonState(false);
            }

        } else if (v.getId() == R.id.erase_button) {
            // The eraser is a sub-mode of the marker: deselecting it returns to MARKER, not VIEW.
            if (!mIbErase.isSelected()) {
                mIbErase.setSelected(true);
                setMode(PenMode.ERASER);
            } else {
                mIbErase.setSelected(false);
                setMode(PenMode.MARKER);
            }
        } else if (v.getId() == R.id.previous_slide_button) {
            previousSlide();
        } else if (v.getId() == R.id.next_slide_button) {
            nextSlide();
        } else if (v.getId() == R.id.erase_all_button) {
            Eraseall();
        } else if (v.getId() == R.id.slide_show_close) {
            onClickClose(v);
        } else if (v.getId() == R.id.setting_button) {
            // Eraser mode is left first, because showSettingDialogFragment shows nothing while in
            // ERASER mode.
            if (mMode == PenMode.ERASER) {
                mIbErase.setSelected(false);
                setMode(PenMode.MARKER);
            }

            v.setSelected(true);
            showSettingDialogFragment();
        }

    }

    /**
     * Ignored until loading completes or once finishing. A running GL effect is stopped and the
     * slide-show pen strokes are removed before the finish sequence starts.
     */
    @Override
    public void onBackPressed() {
        if (mTotalLoadCompleted && !isFinishing()) {
            if (mCoreInterface != null && mSlideGLImage.getVisibility() == View.VISIBLE && mCoreInterface.isSlideShow()) {
                mCoreInterface.stopSlideEffect(-3);
            }
            EraseallSlide();
            slideShowFinish();
        }

    }

    /**
     * Records the request first. The teardown runs only after the first effect has ended, and
     * otherwise OnPptSlideShowEffectEnd calls this again. The teardown detaches touch handling,
     * stops video, drops the video list, puts the paint board in end mode, and lets releaseSlideGL
     * end the show on the GL thread.
     */
    public void slideShowFinish() {
        CMLog.i("LC", "UxSlideShowActivity - slideShowFinish()");

        mCallSlideShowFinish = true;
        // The isFinishing test keeps a second call from repeating the teardown after finish has
        // begun.
        if (mFirstSlideShowEffretEnd && !isFinishing()) {
            setMode(PenMode.VIEW);

            if (m_oGestureDetector != null) {
                m_oGestureDetector.setOnDoubleTapListener(null);
                m_oGestureDetector = null;
            }

            if (mPaintBoard != null) {
                mPaintBoard.setOnTouchListener(null);
            }

            if (mSlideGLImage != null) {
                mSlideGLImage.setOnTouchListener(null);
            }

            if (mEndSlideLayout != null) {
                mEndSlideLayout.setOnTouchListener(null);
            }

            stopPlaybackIfAvailable();
            mVideo = null;
            mIsClicking = false;
            if (mVideoList != null) {
                mVideoList.clear();
                mVideoList = null;
            }

            mPaintBoard.EnableEndMode();
            // With the handler present, closing goes through releaseSlideGL, which leads to
            // SLIDESHOW_FINISH and then closeDocument.
            if (mSlideShowHandler == null) {
                finish();
            } else {
                releaseSlideGL();
            }
        }
    }

    /**
     * For show files the engine is closed here and finish is not called. OnCloseDoc calls finish
     * when the engine reports the close. Other files finish directly and leave the engine open.
     */
    public void closeDocument() {
        CMLog.i("LC", "UxSlideShowActivity - closeDocument()");
        if (mbPPSFile && mCoreInterface != null) {
            mCoreInterface.deleteOpenedFileList(mFilePath);
            mCoreInterface.closeEngine();
        } else {
            finish();
        }
    }

    /**
     * Drops the engine reference before finishing, so later posted work sees null and skips its
     * engine calls.
     */
    @Override
    public void finish() {
        CMLog.i("LC", "UxSlideShowActivity - finish()");

        if (mCoreInterface != null) {
            mCoreInterface = null;
        }

        super.finish();
    }

    /**
     * The release is queued on the GL thread so that slideShowEnd runs in order with rendering.
     * SLIDESHOW_FINISH is posted even when slideShowEnd already ran, so a repeated release still
     * closes the document.
     */
    public void releaseSlideGL() {
        if (mSlideGLImage != null) {
            mSlideGLImage.queueEvent(new Runnable() {
                @Override
                public void run() {
                    if (!mReleaseSlideGL) {
                        mReleaseSlideGL = true;
                        mCoreInterface.slideShowEnd(mSlideGLImage.getWidth(), mSlideGLImage.getHeight(), mCurrentPage, 0, 0, 0);
                    }
                    if (mSlideShowHandler != null) {
                        mSlideShowHandler.sendEmptyMessage(SlideShowMsg.SLIDESHOW_FINISH);
                    }
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Digits accumulate in m_szNumberBuf, and focus moves to the dummy view so the key does
        // not trigger a focused button. For example, typing 1 then 2 then Enter plays page 12.
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            m_szNumberBuf += Integer.toString(keyCode - KeyEvent.KEYCODE_0);
            m_oDummyFocus.requestFocus();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_ENTER) {
            int nPage;

            // An empty buffer, or digits that overflow int such as eleven nines, throw
            // NumberFormatException. The key is then consumed without action, and the buffer is
            // kept until a non-digit key clears it.
            try {
                nPage = Integer.parseInt(m_szNumberBuf);
            } catch (NumberFormatException nfe) {
                return true;
            }
            targetPlayPage(nPage);
            m_szNumberBuf = "";
            return true;
        } else {
            // Any other key discards a half-typed page number.
            m_szNumberBuf = "";
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_UP:
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_PAGE_UP:
                    // Arrow and page keys navigate only with no modifiers held. With modifiers
                    // they fall through to super.onKeyDown.
                    if (event.getMetaState() == 0) {
                        previousSlide();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_PAGE_DOWN:
                    if (event.getMetaState() == 0) {
                        nextSlide();
                        return true;
                    }
                    break;
                case KeyEvent.KEYCODE_MOVE_HOME:
                    // Home and End end the show when the current page is already the first or last
                    // slide. See firstSlide and lastSlide.
                    firstSlide();
                    return true;
                case KeyEvent.KEYCODE_MOVE_END:
                    lastSlide();
                    return true;
                case KeyEvent.KEYCODE_ESCAPE:
                    // Escape leaves a tool only when a tool control has focus, returning to VIEW
                    // and parking focus on the dummy view.
                    if (mIbSettingMode.hasFocus() || mIbErase.hasFocus() || mIbEraseAll.hasFocus()) {
                        setMode(PenMode.VIEW);
                        refreshModeButtonState(false);
                        m_oDummyFocus.requestFocus();
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the content description as a tooltip. Returning false when there is none lets normal
     * long-click handling continue.
     */
    @Override
    public boolean onLongClick(View v) {
        CharSequence description = v.getContentDescription();
        String szDesc = description != null ? description.toString() : null;

        if (szDesc != null && szDesc.length() > 0) {
            EditorUtil.showToolTip(this, v, szDesc);
            return true;
        }
        return false;
    }

    /**
     * Acts only on a real change. When switching to the paint board, it is made visible, re-synced
     * and redrawn before the GL view is hidden, so the slide is already drawn there when the GL
     * surface goes away.
     */
    protected void setViewMode(boolean a_bMode) {
        if (m_bIsUseGLES != a_bMode) {
            m_bIsUseGLES = a_bMode;

            if (m_bIsUseGLES) {
                mSlideGLImage.setVisibility(View.VISIBLE);
            } else {
                mPaintBoard.setVisibility(View.VISIBLE);
                changeScreenForSlideShow(false);
                mPaintBoard.drawAllContents();
                mSlideGLImage.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Built in onCreate for non-show files and in OnLoadComplete for show files. slideShowFinish
     * sets it back to null.
     */
    private void initializeGestureDetector() {
        GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Any touch-down reveals the navigation arrows hidden by setModeChange(true).
                if (!misNomalMode) {
                    setModeChange(false);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return true;
            }

            // In VIEW mode a tap opens a hyperlink popup, starts video handling, or toggles the
            // toolbars. In any other mode it toggles the toolbars and returns false.
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                boolean returnValue = true;
                if (mMode == PenMode.VIEW) {
                    EV.HYPER_LINK_EDITOR hyperLinkInfo = mCoreInterface.getHyperLinkInfo((int) e.getX(), (int) e.getY());
                    // Links of type 14 are excluded and handled as a plain tap.
                    if (hyperLinkInfo != null && hyperLinkInfo.bUse && hyperLinkInfo.nLinkType != 14) {
                        mPopup.setPosition((int) e.getX(), (int) e.getY());
                        mPopup.setHyperlink(hyperLinkInfo);
                        mPopup.show();
                    } else {
                        int nX = (int) e.getX();
                        int nY = (int) e.getY();
                        // A tap inside a video already in mVideoList skips the loading dialog. Any
                        // other video tap shows it until OnPPTSlideVideoInfo dismisses it. The
                        // engine is asked for the video info in both cases.
                        if (mCoreInterface.isSlideVideo(nX, nY) > 0 && mVideoList != null) {
                            if (!mVideoList.isEmpty()) {
                                boolean found = false;
                                for (int i = 0, size = mVideoList.size(); i < size; i++) {
                                    if (mVideoList.get(i).getVideoRect().contains(nX, nY)) {
                                        found = true;
                                        break;
                                    }
                                }

                                if (!found) {
                                    showLoadingProgress();
                                }
                            } else {
                                showLoadingProgress();
                            }
                            mCoreInterface.getSlideVideoInfo(nX, nY);
                        } else {
                            stopPlaybackIfAvailable();
                            if (mVideo != null && mVideo.getVisibility() == View.VISIBLE) {
                                setVisibleAllVideoResources(View.INVISIBLE);
                            }
                            // isShowingUITool returning true makes refreshModeButtonState hide the
                            // toolbars, so repeated taps toggle them.
                            refreshModeButtonState(isShowingUITool());
                        }
                    }
                } else {
                    refreshModeButtonState(isShowingUITool());

                    returnValue = false;
                }

                return returnValue;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return true;
            }

            // Only horizontal travel counts. For example, a drag from x=600 to x=350 gives -250,
            // which is at least 200 and negative, so it moves to the next slide. A drag from 100
            // to 250 gives 150 and is ignored.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                float directionX;
                if (!misNomalMode) {
                    setModeChange(false);
                }

                if (mMode == PenMode.VIEW) {
                    directionX = e2.getX() - e1.getX();

                    if (Math.abs(directionX) < FLING_DISTANCE_THRESHOLD) {
                        return true;
                    }

                    if (directionX < 0) {
                        nextSlide();
                    } else {
                        previousSlide();
                    }
                }

                return true;

            }

            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
            }

            // In VIEW mode scrolling is left unhandled. In pen modes mScrolling is set, so the
            // touch listener refreshes the erase buttons when the finger lifts.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (mMode == PenMode.VIEW) {
                    return false;
                } else {
                    if (!mScrolling) {
                        mScrolling = true;
                    }
                    return true;
                }
            }
        };

        m_oGestureDetector = new GestureDetector(this, gestureListener);
        // The same listener also receives double-tap events, which are consumed without action.
        m_oGestureDetector.setOnDoubleTapListener(gestureListener);
    }


    protected void checkBroadcastClientCount() {

    }

    protected void initializeSurfaceView() {
        // Inflate ViewStub
        ViewStub stubPaintBoard = (ViewStub) findViewById(R.id.stub_paint_board);
        // On Android a ViewStub removes itself from the hierarchy when inflated, so the null check
        // skips inflation if it already happened.
        if (stubPaintBoard != null) {
            stubPaintBoard.inflate();
        }

        mPaintBoard = (PaintBoardView) findViewById(R.id.paintboard);
        mPaintBoard.setOnTouchListener(mPaintBoardTouchListener);
        mPaintBoard.setSlideShowSurfaceViewListener(mSlideShowSurfaceViewListener);
        mPaintBoard.setOnPaintBoardDrawListener(this);

        mSlideGLImage = (SlideShowGLSurfaceView) findViewById(R.id.slide_preview_gl_image);
        // Drawing the GL view as a media overlay keeps it above the paint-board surface. The paint
        // board starts hidden until an effect ends or its surface takes over.
        mSlideGLImage.setZOrderMediaOverlay(true);
        mSlideGLImage.setOnTouchListener(mPaintBoardTouchListener);
        mSlideGLImage.setSlideShowSurfaceViewListener(mSlideShowGLSurfaceViewListener);
        mSlideGLImage.myRenderer.setSlideShowGLRendererListener(mSlideShowGLRendererListener);

        mPaintBoard.setVisibility(View.INVISIBLE);
    }

    private void initializeEngine() {
        mCoreInterface.setListener(this, this, null, this, null, null);

        int nScreenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int nScreenHeight = getWindowManager().getDefaultDisplay().getHeight();

        Intent intent = getIntent();
        mSlideShowDocType = getIntent().getIntExtra("SLIDESHOW_DOCTYPE",
                SlideShowDocType.PowerPointPresentation.ordinal());

        // Page count as the engine reports it at this point. Show files refresh it in
        // OnTotalLoadComplete once loading has finished.
        mTotalPage = mCoreInterface.getPageCount();
    }

    protected void setButtonEnable(boolean a_boolean) {
        if (!mbPPSFile) {
            mIbSettingMode.setEnabled(a_boolean);

        } else {
            mIbSettingMode.setEnabled(a_boolean);
        }

        mIbPrePage.setEnabled(a_boolean);
        mIbNextPage.setEnabled(a_boolean);
        mIvClose.setEnabled(a_boolean);

        // For show files the erase buttons stay disabled whatever a_boolean is.
        if (!mbPPSFile) {
            mIbErase.setEnabled(a_boolean);
            mIbEraseAll.setEnabled(a_boolean);
        } else {
            mIbErase.setEnabled(false);
            mIbEraseAll.setEnabled(false);
        }
    }


    protected void initializeUi() {
        m_oSlideMenuPanel = (LinearLayout)findViewById(R.id.slide_menu_panel);
        m_oSlideSubMenuPanel = (LinearLayout)findViewById(R.id.slide_submenu_panel);

        mIbPointer = (ToggleButton) findViewById(R.id.pointer_btn);
        mIbPointer.setOnClickListener(this);
        mIbPointer.setOnLongClickListener(this);

        mIbPen = (ToggleButton) findViewById(R.id.pen_btn);
        mIbPen.setOnClickListener(this);
        mIbPen.setOnLongClickListener(this);

        mIbErase = (ImageButton) findViewById(R.id.erase_button);
        mIbErase.setOnClickListener(this);
        mIbErase.setOnLongClickListener(this);

        mIbEraseAll = (ImageButton) findViewById(R.id.erase_all_button);
        mIbEraseAll.setOnClickListener(this);
        mIbEraseAll.setOnLongClickListener(this);
        // Touching erase-all while the eraser is selected returns to MARKER before the click runs.
        // Returning false lets the click still reach onClick.
        mIbEraseAll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (mIbErase.isSelected() && view.getId() == R.id.erase_all_button) {
                    mIbErase.setSelected(false);
                    setMode(PenMode.MARKER);
                }

                return false;
            }
        });

        mIbSettingMode = (ImageButton) findViewById(R.id.setting_button);
        mIbSettingMode.setOnClickListener(this);
        mIbSettingMode.setOnLongClickListener(this);

        mIbPrePage = (ImageButton) findViewById(R.id.previous_slide_button);
        mIbPrePage.setImageDrawable(CommonControl.getEnableStateDrawable(this, R.drawable.vi_ico_show_prev));
        mIbPrePage.setOnClickListener(this);
        mIbPrePage.setOnLongClickListener(this);
        mIbPrePage.setOnFocusChangeListener(this);

        mIbNextPage = (ImageButton) findViewById(R.id.next_slide_button);
        mIbNextPage.setImageDrawable(CommonControl.getEnableStateDrawable(this, R.drawable.vi_ico_show_next));
        mIbNextPage.setOnClickListener(this);
        mIbNextPage.setOnLongClickListener(this);
        mIbNextPage.setOnFocusChangeListener(this);

        m_oSeekbarLayoutHolder = (RelativeLayout) findViewById(R.id.slide_show_page_move_layout);

        mPopup = new UiSlideShowPopupMenuWindow(UxSlideShowActivity.this, mPaintBoard);
        mIvClose = (ImageView) findViewById(R.id.slide_show_close);
        mIvClose.setImageDrawable(CommonControl.getEnableStateDrawable(this, R.drawable.vi_ico_show_close));
        mIvClose.setOnClickListener(this);
        mIvClose.setOnLongClickListener(this);
        mIvClose.setOnFocusChangeListener(this);

        ViewStub stubVideoFrame = (ViewStub) findViewById(R.id.stub_video_frame);
        if (stubVideoFrame != null) {
            stubVideoFrame.inflate();
        }

        m_VideoFrame = (RelativeLayout) findViewById(R.id.videoframelayout);
        mVideobtn = (ImageView) findViewById(R.id.slide_video_btn);
        mVideo = (VideoView) findViewById(R.id.videoview);
        mVideo.setZOrderMediaOverlay(true);
        // Returning true marks the error as handled, so VideoView shows no dialog of its own and
        // the toast is the only feedback.
        mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast(R.string.string_slide_media_player_error, Toast.LENGTH_SHORT);
                return true;
            }
        });

        mDuringSlideLayout = (RelativeLayout) findViewById(R.id.during_slideshow);
        mEndSlideLayout = (FrameLayout) findViewById(R.id.end_slideshow);
        mEndSlideText = (TextView) findViewById(R.id.end_slideshow_text);
        mEndSlideLayout.setClickable(true);
        // Swipe logic for the end screen: x is recorded on down and compared on up. On a
        // 1000-pixel-wide layout, down 500 and up 450 gives -50, a short move on the left half,
        // which leaves the end screen. Down 500 and up 900 gives 400, over the threshold, which
        // also returns to the slides. Down 800 and up 300 gives -500, which ends the show through
        // onBackPressed.
        mEndSlideLayout.setOnTouchListener(new View.OnTouchListener() {
            private float x;
            private float direction;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCoreInterface == null) {
                    return false;
                }

                if (mCoreInterface != null) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:// 가로축 최초 좌표
                            x = event.getX();
                            break;

                        case MotionEvent.ACTION_UP: // 가로축 최종 좌표
                            direction = event.getX() - x;

                            if (direction > FLING_DISTANCE_THRESHOLD) {
                                if (!m_bAllSlideHide) {
                                    // A rightward swipe leaves the end screen only when the engine
                                    // is not waiting or GL rendering is off.
                                    if ((!mCoreInterface.isWaiting()) || (!m_bIsUseGLES)) {
                                        showEndSlide(false);
                                    }
                                    m_bAllSlideHide = false;
                                }
                            } else if (direction < FLING_DISTANCE_THRESHOLD) {
                                float absDirection = Math.abs(direction);
                                if (absDirection < FLING_DISTANCE_THRESHOLD && (mEndSlideLayout.getWidth() / 2) > event.getX()) {
                                    showEndSlide(false);
                                } else if ((!mCoreInterface.isWaiting()) || (mCurrentPage == -1) || (!m_bIsUseGLES)) {
                                    onBackPressed();
                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
                return false;
            }
        });

        // The show starts in plain view with the arrows hidden. Buttons are enabled only once
        // loading has completed.
        setModeChange(true);
        setButtonEnable(mTotalLoadCompleted);
    }

    /**
     * True selects VIEW mode, puts the toolbar in its hidden state and hides the arrows. False
     * only reveals the arrows and leaves the mode unchanged.
     */
    public void setModeChange(boolean viemode) {
        if (viemode) {
            misNomalMode = true;
            setMode(PenMode.VIEW);
            refreshModeButtonState(true);
            mIbPrePage.setVisibility(View.GONE);
            mIbNextPage.setVisibility(View.GONE);
        } else {
            misNomalMode = false;
            mIbPrePage.setVisibility(View.VISIBLE);
            mIbNextPage.setVisibility(View.VISIBLE);
        }
    }

    protected void initializePPS() {
        // A native handle is created and bound only when none exists yet. onResume re-binds an
        // existing one.
        if (mCoreInterface.getNativeInterfaceHandle() == 0) {
            mCoreInterface.setNativeInterfaceHandle(mCoreInterface.initInterfaceHandleAddress());
            mCoreInterface.setInterfaceHandleAddress(mCoreInterface.getNativeInterfaceHandle(), "");
        }
        Display oDisplay = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Resources resTmp = getResources();
        // The GL view is hidden until OnTotalLoadComplete posts SHOW_GL_VIEW.
        mSlideGLImage.setVisibility(View.GONE);

        int nLocale = EditorUtil.getCurrentLocaleType(resTmp);

        String szCachePath = getFilesDir() + "/.document_temp/";
        String szFavoritCachePath = getFilesDir() + "/.clipboard_temp/";
        String szBookmarkPath = getFilesDir() + "/bookmark/";

        // Fall back to the default path when a directory cannot be created.
        if (!makeDirectory(szCachePath)) {
            szCachePath = DEFAULT_PATH;
        }

        if (!makeDirectory(szBookmarkPath)) {
            szBookmarkPath = DEFAULT_PATH;
        }

        // The type passed to initializeEngine depends on screen density: 200 for MDPI, 400 for
        // XHDPI, and 0 otherwise.
        int nType = 0;
        if (TargetScreenDpi.getDensityDpi() == TargetScreenDpi.DPI_MODE.MDPI) {
            nType = 200;
        } else if (TargetScreenDpi.getDensityDpi() == TargetScreenDpi.DPI_MODE.XHDPI) {
            nType = 400;
        }

        mCoreInterface.initializeEngine(oDisplay.getWidth(), oDisplay.getHeight(), szCachePath, szFavoritCachePath, szBookmarkPath, nType);
        mCoreInterface.open(mFilePath, oDisplay.getWidth(), oDisplay.getHeight(), 32, nLocale, 1, 0, 0);
    }

    protected void setMode(PenMode a_eMode) {
        // Calls with the current mode are ignored. changeScreenForSlideShow gets around this by
        // setting mMode to NONE first.
        if (a_eMode == mMode) {
            return;
        }

        mMode = a_eMode;

        // SHOW_END_MODE is only recorded, and the engine and paint board are left untouched.
        if (a_eMode == PenMode.SHOW_END_MODE) {
            return;
        }

        if (mSlideGLImage.getVisibility() == View.VISIBLE && mCoreInterface.isSlideShow()) {
            mCoreInterface.stopSlideEffect(-3);
        }

        if (mFirstCallPenMode == false) {
            mFirstCallPenMode = true;
            mCoreInterface.setViewerDrawingShow(true);
        }

        // Pen color and width are read after mPaintBoard.setMode, so they reflect the board's
        // state for the new mode.
        mCoreInterface.setPenMode(MODE_UI_TO_CORE_MAP.get(a_eMode), true);

        mPaintBoard.setMode(a_eMode);
        mCoreInterface.setSlideShowPenColor(mPaintBoard.getPenColor());
        mCoreInterface.setSlideShowPenSize(mPaintBoard.getPenWidth());
    }

    protected void hideSettingDialogFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("SlideShowModeConfig");

        // The dialog is found by its tag. Dismissing it also pops the back stack, so the hidden
        // fragment does not linger there.
        if (fragment != null && fragment.isVisible()) {
            ((UiSlideShowModeConfigDialogFragment) fragment).dismiss();
            fragmentManager.popBackStack();
        }
    }

    protected void showSettingDialogFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag("SlideShowModeConfig");

        if (fragment != null && fragment.isVisible()) {
            return;
        }

        // No configuration dialog is shown in eraser mode.
        if (mMode != PenMode.ERASER) {

            // Width is passed on a scale one seventh of the paint board's, and onWidthChanged
            // multiplies back by 7. For example, a board width of 21 shows as 3 and a chosen 4
            // becomes 28. A board width of 20 shows as 2 because of integer division.
            final UiSlideShowModeConfigDialogFragment freedrawingFragment = UiSlideShowModeConfigDialogFragment.newInstance(mMode, mIbSettingMode.getId(), mPaintBoard.getPenColor(), (mPaintBoard.getPenWidth() / 7));
            freedrawingFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    hideNavagtionbar();
                    mIbSettingMode.setSelected(false);
                }
            });

            freedrawingFragment.setOnConfigurationChangeListener(new UiFreeDrawingConfigFragment.OnConfigurationChangeListener() {

                @Override
                public void onWidthChanged(int width) {
                    mPaintBoard.setPenWidth(width * 7);
                }

                @Override
                public void onColorChanged(int color) {
                    // The color is remembered as the pointer color only while the board is in
                    // POINTER mode. In all modes it is applied to the board.
                    if (mPaintBoard.getMode() == PenMode.POINTER) {
                        mPointColor = color;
                    }
                    mPaintBoard.setPenColor(color);
                }

                @Override
                public void onChangedMode(int toMode) {
                    // Only modes 2 and 5 are stored, as the core value for MARKER in the static
                    // map, which affects the next setPenMode call for MARKER.
                    if (toMode == 2 || toMode == 5) {
                        MODE_UI_TO_CORE_MAP.put(PenMode.MARKER, toMode);
                        freedrawingFragment.setPenSize(mPaintBoard.getPenWidth());
                    }
                }
            });

            freedrawingFragment.show(getFragmentManager(), "SlideShowModeConfig");
        }
    }

    protected void nextSlide() {
        synchronized (mClickingSync) {
            if (mIsClicking) {
                return;
            }

            mIsClicking = true;
            videoStop();
            // While an effect is running on the visible GL surface, the first press stops it with
            // -1 instead of advancing. A second press then moves on.
            if (mSlideGLImage.getVisibility() == View.VISIBLE && mCoreInterface.isSlideShow()) {
                mCoreInterface.stopSlideEffect(-1);
                mIsClicking = false;
            } else {
                // With no effect on the step, the engine plays it directly after a screen re-sync.
                // Otherwise the GL renderer plays type 2, which comes back through onPlay, and GL
                // becomes the active view.
                if (mCoreInterface.isNoneEffect(2, 0)) {
                    changeScreenForSlideShow(false);
                    mCoreInterface.slideShowPlay(2);
                } else {
                    mSlideGLImage.myRenderer.onPlaySlideShow(2, 0);
                    setViewMode(true);
                    mSlideGLImage.requestRender();
                }
                mIsClicking = false;
                refreshEraseButtonState();
            }
        }
    }

    protected void previousSlide() {
        synchronized (mClickingSync) {
            if (mIsClicking) {
                return;
            }

            // On page 1 or below there is no previous slide, so the request is dropped before the
            // click flag is taken.
            if (mCoreInterface.getCurrentPageNumber() < 2) {
                return;
            }

            mIsClicking = true;
            videoStop();
            if (mSlideGLImage.getVisibility() == View.VISIBLE && mCoreInterface.isSlideShow()) {
                // Same as nextSlide, but with -2 to stop a running effect and type 1 to go back.
                mCoreInterface.stopSlideEffect(-2);
                mIsClicking = false;
            } else {
                if (mCoreInterface.isNoneEffect(1, 0)) {
                    changeScreenForSlideShow(false);
                    mCoreInterface.slideShowPlay(1);
                } else {
                    mSlideGLImage.myRenderer.onPlaySlideShow(1, 0);
                    setViewMode(true);

                    mSlideGLImage.requestRender();
                }
                mIsClicking = false;
                refreshEraseButtonState();
            }
        }
    }

    /**
     * No range check is made here, so the engine receives whatever page was typed or sent. The end
     * screen is dismissed first, so a jump from it shows the slide.
     */
    protected void targetPlayPage(int nPage) {
        videoStop();
        if (mPaintBoard != null) {
            mPaintBoard.cancelDrawing();
        }
        
        if (isEndSlide()) {
            showEndSlide(false);
        }
        if (mCoreInterface.isNoneEffect(5, 0)) {
            changeScreenForSlideShow(false);
            mCoreInterface.slideShowPlay(5, nPage, -1);
        } else {
            mSlideGLImage.myRenderer.onPlaySlideShow(5, nPage);
            setViewMode(true);
            mSlideGLImage.requestRender();
        }
    }

    protected void firstSlide() {
        // Home on page 1 ends the show instead of replaying the first slide.
        if (mCoreInterface.getCurrentPageNumber() == 1) {
            onBackPressed();
        } else {
            changeScreenForSlideShow(false);
            mCoreInterface.slideShowPlay(3);
        }
    }

    protected void lastSlide() {
        changeScreenForSlideShow(false);
        // End on the last slide ends the show. Otherwise the engine plays type 4.
        if (mCoreInterface.IsLastSlideShow()) {
            onBackPressed();
        } else {
            mCoreInterface.slideShowPlay(4);
        }

    }

    /**
     * Clears all viewer drawing. EraseallSlide below clears only the slide-show pen strokes, and
     * it is the one onBackPressed uses.
     */
    protected void Eraseall() {
        mCoreInterface.removeAllViewerDrawing();
        refreshEraseButtonState();
    }

    protected void EraseallSlide() {
        mCoreInterface.removeSlideshowPen();
        refreshEraseButtonState();
    }

    protected void refreshEraseButtonState() {
        // The erase buttons exist only in MARKER and ERASER modes. With no pen data on the page
        // they are disabled and unfocusable, and the mode drops back to MARKER, so an eraser with
        // nothing left to erase is left automatically.
        if (mMode == PenMode.MARKER || mMode == PenMode.ERASER) {
            mIbErase.setVisibility(View.VISIBLE);
            mIbEraseAll.setVisibility(View.VISIBLE);

            if (mCoreInterface.getSlideShowPagePenDataAvailable()) {
                mIbErase.setEnabled(true);
                mIbErase.setFocusable(true);

                mIbEraseAll.setEnabled(true);
                mIbEraseAll.setFocusable(true);
            } else {
                mIbErase.setEnabled(false);
                mIbErase.setFocusable(false);

                mIbEraseAll.setEnabled(false);
                mIbEraseAll.setFocusable(false);

                setMode(PenMode.MARKER);
            }

            if (mMode == PenMode.MARKER) {
                mIbErase.setSelected(false);
            }

        } else {
            mIbErase.setVisibility(View.GONE);
            mIbEraseAll.setVisibility(View.GONE);
        }
    }

    /**
     * @param i_blGLInit 강제로 GL 동기화를 하기 위한 변수
     * @breif slide 화면 전환시 UI관련 변수 update
     */
    protected void changeScreenForSlideShow(boolean i_blGLInit) {
        if (isFinishing()) {
            return;
        }

        // Works only after a pending size change. The engine gets the GL sync flag, and mMode is
        // set to NONE so that setMode re-applies the same mode with the new dimensions.
        if (m_bChangeScreenForSlideShow) {
            mCoreInterface.setPPTSlideGLSync(i_blGLInit);
            PenMode nOldMode = mMode;
            mMode = PenMode.NONE;
            setMode(nOldMode);

            m_bChangeScreenForSlideShow = false;
        }
    }

    /**
     * Called on rotation. It stops any effect with -3 and marks the screen CHANGED, so the
     * following GL onSurfaceChanged does not stop it again.
     */
    public void onChangeScreen(int nType) {
        m_bChangeScreenForSlideShow = true;
        mCoreInterface.stopSlideEffect(-3);
        mScreenChanged = Screen.CHANGED;
    }

    @Override
    protected void onPause() {
        // The alert is dismissed and the GL surface is paused before super.onPause, mirroring
        // onResume.
        if (m_oAlertDialog != null)
            m_oAlertDialog.dismiss();

        if (mSlideGLImage != null) {
            mSlideGLImage.onPause();
        }

        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void initPlayback() {

    }

    private void startPlaybackIfAvailable() {
            if (mVideo != null) {
                mStatus = VIDEO_PLAYING;
                mVideo.start();
           }
    }

    private void stopPlaybackIfAvailable() {
        if (mVideo != null && mVideo.isPlaying()) {
            mVideo.stopPlayback();
        }
    }

    /**
     * Hiding also resets the video state to VIDEO_NONE, so the next video tap starts again from
     * placing the frame.
     */
    private void setVisibleAllVideoResources(int visibility) {
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            mStatus = VIDEO_NONE;
        }
        m_VideoFrame.setVisibility(visibility);
        mVideobtn.setVisibility(visibility);
        mVideo.setVisibility(visibility);
    }

    /**
     * Hides the play button and the overlay. Because hiding resets mStatus, the next tap on a
     * video starts again from VIDEO_NONE.
     */
    public void videoStop() {
        if (mVideo != null) {
            stopPlaybackIfAvailable();
            if (mVideobtn.getVisibility() == View.VISIBLE) {
                mVideobtn.setVisibility(View.GONE);
            }

            if (mVideo.getVisibility() == View.VISIBLE) {
                setVisibleAllVideoResources(View.GONE);
            }
        }
    }

    /**
     * When pausing is not possible, or nothing is playing, the view is removed. removeVideoView
     * resets mStatus to NONE, which is then overwritten with START, so the next tap on the same
     * path prepares and plays again.
     */
    private void pauseVideoView() {
        if (mVideo != null) {
            if (mVideo.isPlaying()) {
                if (mVideo.canPause()) {
                    mVideo.pause();
                    mVideobtn.setVisibility(View.VISIBLE);
                    mStatus = VIDEO_PAUSE;
                } else {
                    removeVideoView();
                    mStatus = VIDEO_START;
                }
            } else {
                removeVideoView();
                mStatus = VIDEO_START;
            }
        }
    }

    private void resumeVideo() {
        if (mVideo != null) {
            mVideobtn.setVisibility(View.INVISIBLE);
            mVideo.start();
            mStatus = VIDEO_PLAYING;
        }
    }


    /**
     * toolShow true means the toolbars are currently shown and should be hidden. In VIEW mode that
     * hides everything, and false shows the menu panel and close button. MARKER keeps the arrows
     * visible either way, and POINTER shows everything regardless. Other modes change nothing
     * before the erase refresh.
     */
    protected void refreshModeButtonState(boolean toolShow) {
        if (mMode == PenMode.VIEW) {
            if (toolShow) {
                m_oSlideMenuPanel.setVisibility(View.GONE);
                m_oSlideSubMenuPanel.setVisibility(View.GONE);
                mIvClose.setVisibility(View.GONE);
                mIbPrePage.setVisibility(View.GONE);
                mIbNextPage.setVisibility(View.GONE);
            } else {
                m_oSlideMenuPanel.setVisibility(View.VISIBLE);
                mIvClose.setVisibility(View.VISIBLE);
                m_oSlideSubMenuPanel.setVisibility(View.GONE);
                mIbPrePage.setVisibility(View.GONE);
                mIbNextPage.setVisibility(View.GONE);
            }
        } else if (mMode == PenMode.MARKER) {
            if (toolShow) {
                m_oSlideMenuPanel.setVisibility(View.GONE);
                m_oSlideSubMenuPanel.setVisibility(View.GONE);
                mIvClose.setVisibility(View.GONE);
                mIbPrePage.setVisibility(View.VISIBLE);
                mIbNextPage.setVisibility(View.VISIBLE);
            } else {
                m_oSlideMenuPanel.setVisibility(View.VISIBLE);
                m_oSlideSubMenuPanel.setVisibility(View.VISIBLE);
                mIvClose.setVisibility(View.VISIBLE);
                mIbPrePage.setVisibility(View.VISIBLE);
                mIbNextPage.setVisibility(View.VISIBLE);
            }
        } else if (mMode == PenMode.POINTER) {
            m_oSlideMenuPanel.setVisibility(View.VISIBLE);
            m_oSlideSubMenuPanel.setVisibility(View.VISIBLE);
            mIvClose.setVisibility(View.VISIBLE);
            mIbPrePage.setVisibility(View.VISIBLE);
            mIbNextPage.setVisibility(View.VISIBLE);
        }

        refreshEraseButtonState();
    }

    /**
     * View.isShown is true only when the view and all its ancestors are visible, so a hidden panel
     * makes its buttons count as not shown.
     */
    private boolean isShowModeButton() {
        boolean isShow = false;

        if (mIbErase.isShown()) {
            isShow = true;
        } else if (mIbEraseAll.isShown()) {
            isShow = true;
        } else if (mIbSettingMode.isShown()) {
            isShow = true;
        }

        return isShow;
    }

    /**
     * One video on the current slide: the engine's manager index, the file path and the on-screen
     * rectangle. Taps match entries by rectangle, and OnPPTSlideVideoInfo matches them by index.
     */
    class VideoList {
        private int mVideoIndex;
        private String mVideoPath;
        private Rect mVideoRect;
        private int mStatus = 0;

        VideoList(int Index, String Path, Rect Rect) {
            mVideoIndex = Index;
            mVideoPath = Path;
            mVideoRect = Rect;
        }

        public void setIndex(int Index) {
            mVideoIndex = Index;
        }

        public void setPath(String Path) {
            mVideoPath = Path;
        }

        public void setRect(Rect Rect) {
            mVideoRect = Rect;
        }

        public void setStatus(int Status) {
            mStatus = Status;
        }

        public int getIndex() {
            return mVideoIndex;
        }

        public Rect getVideoRect() {
            return mVideoRect;
        }

        public int getStatus() {
            return mStatus;
        }
    }

    /**
     * Cleared on each page move, because the rectangles belong to the previous page.
     * slideShowFinish sets it to null.
     */
    private ArrayList<VideoList> mVideoList;

    /**
     * A single Toast is reused. If it is still on screen it is cancelled before its text and
     * duration change, so messages replace each other instead of queueing.
     */
    public void showToast(final int a_nToastInt, final int a_nToastDuration) {
        if (m_oToast == null) {
            m_oToast = Toast.makeText(this, a_nToastInt, a_nToastDuration);
        } else {
            if (m_oToast.getView().isShown()) {
                m_oToast.cancel();
            }
            m_oToast.setText(a_nToastInt);
            m_oToast.setDuration(a_nToastDuration);
        }

        m_oToast.show();
    }

    public void onClickClose(View a_oView) {
        this.onBackPressed();
    }

    /**
     * Success is judged by whether the directory exists after mkdirs, not by the mkdirs return
     * value, so an existing directory counts as success.
     */
    protected boolean makeDirectory(String a_szPath) {
        File oFile;
        boolean bReturn = true;
        oFile = new File(a_szPath);
        oFile.mkdirs();
        bReturn = oFile.exists() && oFile.isDirectory();

        return bReturn;
    }

    /**
     * The progress dialog is created once and reused, and it cannot be cancelled. The engine saves
     * to the original path, and OnSaveDoc finishes the show when m_bSaveAfterClose is set.
     */
    public void doSave() {
        if (m_oProgressDialog == null) {
            CharSequence strTitle = getText(R.string.string_progress_app_name_version);

            m_oProgressDialog = new ProgressDialog(this);
            m_oProgressDialog.setTitle(strTitle);
            CharSequence szContent = getResources().getString(R.string.string_progress_saving);
            m_oProgressDialog.setMessage(szContent);
        }
        m_oProgressDialog.setCancelable(false);
        m_oProgressDialog.show();
        setSavePath(mFilePath);
        mCoreInterface.saveDocument(this, mFilePath);
    }

    public void setSavePath(String a_strNewPath) {
        m_szSavePath = a_strNewPath;
    }

    protected UiMessageDialog m_oSaveConfirmDialog = null;

    /**
     * Three-button dialog: save, cancel, or save as. Save and save-as set m_bSaveAfterClose, and
     * cancel finishes the show without saving.
     */
    protected void showSaveConfirmPopup() {
        if (m_oSaveConfirmDialog == null) {
            m_oSaveConfirmDialog = new UiMessageDialog(this, getResources().getString(R.string.string_filesave_save),
                    getResources().getString(R.string.string_slide_subtoolbar_slideshow_content_save),
                    UiEnum.EUnitStyle.eUS_Dialog3Button);

            m_oSaveConfirmDialog.createView();
        } else {
            m_oSaveConfirmDialog.setTitle(getResources().getString(R.string.string_doc_close_save_confirm_Title));
            m_oSaveConfirmDialog.setTextMessage(getResources().getString(R.string.string_slide_subtoolbar_slideshow_content_save));
        }

        m_oSaveConfirmDialog.setPositiveText(R.string.string_filesave_save);
        m_oSaveConfirmDialog.setNeutralText(R.string.string_common_button_cancel);
        m_oSaveConfirmDialog.setNegativeText(R.string.string_wordeditor_mainmenu_saveas);
        m_oSaveConfirmDialog.setPositiveDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Confirm, 0);
        m_oSaveConfirmDialog.setNeutralDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Cancel, 0);
        m_oSaveConfirmDialog.setNegativeDismissCommand(UiEnum.EUnitCommand.eUC_File_SaveAs, 0);

        m_oSaveConfirmDialog.registerCommandListener(new UiUnitView.OnCommandListener() {
            @Override
            public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {
                switch (a_eCommand) {
                    case eUC_Doc_Close_Save_Confirm:
                        m_bSaveAfterClose = true;
                        doSave();
                        break;
                    case eUC_File_SaveAs:
                        m_bSaveAfterClose = true;
                        doSaveAs();
                        break;
                    case eUC_Doc_Close_Save_Cancel:
                        slideShowFinish();
                        break;
                    default:
                        break;
                }
            }
        });
        m_oSaveConfirmDialog.show(true);
    }

    public void doSaveAs() {
        if (m_oProgressDialog == null) {
            CharSequence strTitle = getText(R.string.string_progress_app_name_version);

            m_oProgressDialog = new ProgressDialog(this);
            m_oProgressDialog.setTitle(strTitle);
            CharSequence szContent = getResources().getString(R.string.string_progress_saving);
            m_oProgressDialog.setMessage(szContent);
        }
    }

    private void askDocumentPassword(boolean bLastFailed) {
        if (isFinishing()) {
            return;
        }

        // -41 leads to the read-only recommendation, -40 and -39 to the write-password dialog, and
        // -22 and -5 to the read-password dialog. Any other code does nothing here.
        switch (mOpenErrorCode) {
            case -41:
                onReadOnlyRecommendProcess();
                break;
            case -40:
            case -39:
                onWritePasswordProcess(bLastFailed);
                break;
            case -22:
            case -5:
                onReadPasswordProcess(bLastFailed);
                break;
            default:
                break;
        }
    }

    private UiPasswordProtectedDialog mPasswordDialog = null;

    private void onReadPasswordProcess(boolean bLastFailed) {
        // The dialog is created once and reused. A later failure calls reTry with bLastFailed and
        // shows it again only if it is not already showing.
        if (mPasswordDialog == null) {
            mPasswordDialog = new UiPasswordProtectedDialog(this, bLastFailed);
            mPasswordDialog.setOnPasswordEnterListener(new UiPasswordProtectedDialog.OnPasswordAskedDialogListener() {

                @Override
                public void onPasswordEntered(String a_rPassword) {
                    CoCoreFunctionInterface.getInstance().openWithPassword(mFilePath, a_rPassword, null, 1, 0);
                    // The read password is kept, because the read-only and write-password reopen
                    // calls pass it along with their own mode.
                    mReadModePassword = a_rPassword;
                }

                @Override
                public void onCanceled() {
                    slideShowFinish();
                }
            });

            mPasswordDialog.show();
        } else if (!mPasswordDialog.isShowing()) {
            mPasswordDialog.reTry(bLastFailed);
            mPasswordDialog.show();
        }
    }

    private UiReadOnlyRecommendDialog mReadOnlyRecommendDialog = null;

    private void onReadOnlyRecommendProcess() {
        if (mReadOnlyRecommendDialog == null) {
            mReadOnlyRecommendDialog = new UiReadOnlyRecommendDialog(this);
            mReadOnlyRecommendDialog.setReadOnlyRecommendListener(new UiReadOnlyRecommendDialog.OnReadOnlyRecommendDialogListener() {
                @Override
                public void onReadOnly() {
                    // Both choices reopen with the stored read password, using mode 4 for
                    // read-only and mode 5 otherwise. Cancelling ends the show.
                    CoCoreFunctionInterface.getInstance().openWithPassword(mFilePath, mReadModePassword, null, 4, 0);
                }

                @Override
                public void onNotReadOnly() {
                    CoCoreFunctionInterface.getInstance().openWithPassword(mFilePath, mReadModePassword, null, 5, 0);
                }

                @Override
                public void onCanceled() {
                    slideShowFinish();
                }
            });
            mReadOnlyRecommendDialog.show();
        } else if (!mReadOnlyRecommendDialog.isShowing()) {
            mReadOnlyRecommendDialog.show();
        }
    }

    private UiWritePasswordProtectedDialog mWritePasswordDialog = null;

    private void onWritePasswordProcess(boolean bLastFailed) {
        if (mWritePasswordDialog == null) {
            mWritePasswordDialog = new UiWritePasswordProtectedDialog(this, bLastFailed);
            mWritePasswordDialog.setOnWritePasswordEnterListener(new UiWritePasswordProtectedDialog.OnWritePasswordAskedDialogListener() {

                @Override
                public void onPasswordEntered(String a_rPassword) {
                    // Reopens with both the stored read password and the entered write password,
                    // using mode 2 for edit and mode 3 for read-only.
                    CoCoreFunctionInterface.getInstance().openWithPassword(mFilePath, mReadModePassword, a_rPassword, 2, 0);
                }

                @Override
                public void onPasswordEnteredReadOnly(String a_rPassword) {
                    CoCoreFunctionInterface.getInstance().openWithPassword(mFilePath, mReadModePassword, a_rPassword, 3, 0);
                }

                @Override
                public void onCanceled() {
                    slideShowFinish();
                }
            });

            mWritePasswordDialog.show();
        } else if (!mWritePasswordDialog.isShowing()) {
            mWritePasswordDialog.reTry(bLastFailed);
            mWritePasswordDialog.show();
        }
    }

    @Override
    public void OnPptSlideexInsert(int[] nPageList) {

    }

    @Override
    public void OnPptSlideMovePrev() {

    }

    @Override
    public void OnPptSlideMoveNext() {

    }

    @Override
    public void OnPptSlideDelete() {

    }

    @Override
    public Bitmap OnPptGetSlidesBitmap(int bBitmapImage, int nPageNum, int w, int h, boolean isHideSlide,
                                       String strSlideTitle) {
        return null;
    }

    @Override
    public Bitmap OnPptGetSlidenoteBitmap(int w, int h) {
        return null;
    }

    @Override
    public Bitmap OnPptSlideShowGetBitmap(int w, int h) {
        return null;
    }

    @Override
    public void OnPptSlideShowDrawBitmap() {

    }

    @Override
    public void OnPptOnDrawSlidenote(int pageNum) {

    }

    @Override
    public void OnInitComplete(int EEV_ERROR_CODE) {
        CMLog.e("slidedbg", "UxSlideShowActivity - onInitComplete() - EEV_ERROR_CODE : [" + EEV_ERROR_CODE + "]");

        // Codes -80 and -1 show the error title with the code and close. Other codes are ignored.
        switch (EEV_ERROR_CODE) {
            case -80:
            case -1:
                String strMsgError = getString(R.string.string_errmsg_title_error) + "error code : [" + EEV_ERROR_CODE + "]";
                Toast.makeText(this, strMsgError, Toast.LENGTH_SHORT).show();
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Show files configure the paint board and enable the buttons only once loaded. The gesture
     * detector is created here if onCreate skipped it.
     */
    @Override
    public void OnLoadComplete(boolean bookmarkExist) {
        if (mbPPSFile) {
            mPaintBoard.initMarkerSetting();
            mPaintBoard.setExtentionDoctype(m_nDocExtensionType);
            setButtonEnable(true);
        }

        if (m_oGestureDetector == null) {
            initializeGestureDetector();
        }
    }

    @Override
    public void OnTotalLoadComplete() {
        if (isFinishing()) {
            return;
        }

        CMLog.e("PERMISSION", "UxSlideShowActivity - OnTotalLoadComplete() - mbPPSFile : [" + mbPPSFile + "]");

        // For show files the GL view is revealed 200 ms later through the handler, and the page
        // count is taken now that loading has finished.
        if (mbPPSFile) {
            mSlideShowHandler.sendEmptyMessageDelayed(SlideShowMsg.SHOW_GL_VIEW, 200);
            mTotalPage = mCoreInterface.getPageCount();
        }

        mPaintBoard.initMarkerSetting();
        mTotalLoadCompleted = true;
        // A show file recreated with a saved page jumps back to it through movePage with type 6.
        if (mbPPSFile && mSavedCurrentPage != -1) {
            mCoreInterface.movePage(6, mSavedCurrentPage);
        }
    }

    @Override
    public void OnLoadFail(int ErrorCode) {
        CMLog.e("PERMISSION", "UxSlideShowActivity - OnLoadFail() - mbPPSFile : [" + mbPPSFile + "]");

        mOpenErrorCode = ErrorCode;
        mTotalLoadCompleted = false;
        // Set so that slideShowFinish can tear down even though no effect has run.
        mFirstSlideShowEffretEnd = true;

        boolean lastFailed = false;
        switch (ErrorCode) {
            case -40:
            case -22:
                // Codes -40 and -22 mark a failed retry and fall through into the shared case. For
                // example, -22 reaches askDocumentPassword(true), which reshows the read-password
                // dialog as a retry, while -5 reaches it with false.
                lastFailed = true;
            case -41:
            case -39:
            case -5:
                askDocumentPassword(lastFailed);
                break;
            default:
                slideShowFinish();
                break;
        }
    }

    @Override
    public void OnCloseDoc() {
        finish();
    }

    /**
     * A page move invalidates the stored video rectangles, so the list is cleared and the video
     * thumbnails are rebuilt for the new page.
     */
    @Override
    public void OnPageMove(int nCurrentPage, int nTotalPage, int nErrorCode) {
        mTotalPage = nTotalPage;
        mCurrentPage = nCurrentPage;
        if (mVideoList != null) {
            mVideoList.clear();
        }
        makeVideoThumbListAndSend();
    }

    @Override
    public void OnProgressStart(int EV_PROGRESS_TYPE) {

    }

    @Override
    public void OnProgress(int EV_PROGRESS_TYPE, int nProgressValue) {

    }

    @Override
    public void OnTerminate() {
        Toast.makeText(this, getString(R.string.string_errmsg_title_error), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void OnSearchMode(int EEV_SEARCH_TYPE, int nCurrentPage, int nTotalPage, int nReplaceAllCount) {

    }

    @Override
    public Bitmap GetThumbnailBitmap(int nPageNum, int w, int h) {
        return null;
    }

    @Override
    public void OnDrawThumbnailBitmap(int nPageNum) {

    }

    @Override
    public Bitmap GetPageThumbnailBitmap(int nPageNum, int w, int h) {
        return null;
    }

    @Override
    public void OnDrawGetPageThumbnail(int nPageNum) {

    }

    /**
     * The engine renders into the paint board's bitmap only after the show has started. Before
     * that it gets null.
     */
    @Override
    public Bitmap GetBitmap(int w, int h) {
        return mIsSlideShow ? mPaintBoard.getBitmap(w, h) : null;
    }

    /**
     * Marks the GL view as ready from the engine, then redraws whichever surface m_bIsUseGLES
     * selects.
     */
    @Override
    public void OnDrawBitmap(int nCallId, int bShowAutomap, int a_nUpdateActionType, int RectFlag, int[] RectArray) {
        if (mIsSlideShow) {
            mSlideGLImage.setSlideShowReadyFromEngine();
            if (m_bIsUseGLES) {
                mSlideGLImage.drawAllContents();
            } else {
                mPaintBoard.drawAllContents();
            }
        }
    }

    @Override
    public void OnPptSlideShowEffectEnd(int nSubType) {
        // The first effect end enables slideShowFinish. A finish requested earlier runs now
        // instead of switching views.
        mFirstSlideShowEffretEnd = true;
        if (mCallSlideShowFinish) {
            slideShowFinish();
        } else {
            // For sub type 0 with the paint board already visible, the handler switches to it now.
            // Otherwise it is made visible after 150 ms, and its surface listener posts
            // NORMAL_VIEW_MODE when the surface is created.
            if (nSubType == 0) {
                if (mPaintBoard.getVisibility() == View.VISIBLE)
                    mSlideShowHandler.sendEmptyMessage(SlideShowMsg.NORMAL_VIEW_MODE);
                else
                    mSlideShowHandler.sendEmptyMessageDelayed(SlideShowMsg.SHOW_NORMAL_VIEW, 150);
            }
        }

    }

    @Override
    public void OnPrintMode(String strPrintFile) {

    }

    @Override
    public void OnPrintedCount(int nTotalCount) {

    }

    @Override
    public void OnTextToSpeachString(String strTTS) {

    }

    @Override
    public String OnGetResID(int nStrID) {
        return "";
    }

    @Override
    public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY setValue) {

    }

    @Override
    public void OnEditCopyCut(int caller, int nType, int nResult, String text, String xmlText, String htmlText,
                              int size, String imagePath) {

    }

    @Override
    public void OnPptDrawSlidesBitmap(int pageNum) {

    }

    @Override
    public void OnSaveDoc(int bOk) {
        // A save started from the confirm dialog finishes the show afterwards. The finish is
        // posted, so it runs after this callback returns.
        if (m_bSaveAfterClose) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    slideShowFinish();
                }
            });
        }
    }

    @Override
    public void OnBookMarkEditorMode() {

    }

    @Override
    public void OnEditOrViewMode(int bEditMode, int EV_EDITMODETYPE) {

    }

    @Override
    public void OnNewDoc(int bOk) {

    }

    @Override
    public void OnHidAction(int EEV_HID_ACTION) {

    }

    @Override
    public void OnInsertTableMode() {

    }

    @Override
    public void OnIMEInsertMode() {

    }


    @Override
    public void OnUndoOrRedo(boolean isUndo, int nResult, int nPageSize, int nParam) {

    }

    @Override
    public void OnCoreNotify(int tyoe) {
        // 16 removes the video overlay at the end of an effect. Every other code shows the
        // end-of-show screen.
        if (tyoe == 16) {
            mSlideShowHandler.sendEmptyMessage(SlideShowMsg.SLIDESHOW_EFFECT_END);
        } else {
            mSlideShowHandler.sendEmptyMessage(SlideShowMsg.SLIDESHOW_END);
        }

    }

    @Override
    public void OnSpellCheck(String pWordStr, int nLen, int bClass, int nPageNum, int nObjectID, int nNoteNum,
                             int nParaIndex, int nColIndex, int bDraw) {

    }

    @Override
    public void OnSheetGoToCell(final int type) {

    }

    @Override
    public Bitmap GetChartThumbnailBitmap(final int index, final int width, final int height) {
        return null;
    }

    @Override
    public void OnDrawGetChartThumbnail(final int type) {

    }

    @Override
    public void OnInsertFreeformShapes() {

    }

    public ImageButton getPrePageButton() {
        return mIbPrePage;
    }

    public ImageView getCloseButton() {
        return mIvClose;
    }

    /**
     * Positions and sizes the frame over the video's rectangle, shows the play button, and enters
     * VIDEO_START.
     */
    private void setVideobtn(Rect rect) {
        m_VideoFrame = (RelativeLayout) findViewById(R.id.videoframelayout);
        mVideobtn = (ImageView) findViewById(R.id.slide_video_btn);
        m_VideoFrame.setVisibility(View.VISIBLE);
        mVideobtn.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams oHolderParam = (RelativeLayout.LayoutParams) m_VideoFrame.getLayoutParams();
        oHolderParam.width = rect.width();
        oHolderParam.height = rect.height();
        m_VideoFrame.setX(rect.left);
        m_VideoFrame.setY(rect.top);
        m_VideoFrame.requestLayout();
        mStatus = VIDEO_START;
    }

    private String mCurrentVideoPath;

    /**
     * Sizes the VideoView to the rectangle and gives the frame a black background. When playback
     * completes, the completion listener removes the view, which resets the state to NONE.
     */
    private void prepareVideoResources(Rect rect, String filePath) {
        mVideobtn.setVisibility(View.INVISIBLE);
        mVideo = (VideoView) findViewById(R.id.videoview);
        mVideo.setVisibility(View.VISIBLE);

        mVideo.setVideoPath(filePath);
        ViewGroup.LayoutParams layoutParams = mVideo.getLayoutParams();
        layoutParams.width = rect.width();
        layoutParams.height = rect.height();
        m_VideoFrame.setBackgroundColor(Color.BLACK);
        m_VideoFrame.requestLayout();

        mVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
            }


        });

        mVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                removeVideoView();
            }

        });
    }

    /**
     * The VideoView is kept but shrunk to 1x1, with a transparent frame, and then hidden. This
     * resets mStatus to NONE and clears the current path. mVideo must not be null here.
     */
    public void removeVideoView() {
        stopPlaybackIfAvailable();

        ViewGroup.LayoutParams layoutParams = mVideo.getLayoutParams();
        layoutParams.width = 1;
        layoutParams.height = 1;
        m_VideoFrame.setBackgroundColor(Color.TRANSPARENT);
        mVideo.setOnCompletionListener(null);
        setVisibleAllVideoResources(View.INVISIBLE);

        mCurrentVideoPath = "";
    }

    @Override
    public void OnFlickingEnd() {
    }

    /**
     * Reads the transition settings for the engine's current page.
     */
    public void getSlideTransitionInfo() {
        EV.SLIDE_TRANSITION_INFO data = mCoreInterface.getSlideShowEffect(mCoreInterface.getCurrentPageNumber());

        mEffectType = data.nEffectType;
        mOptionType = data.nOptionType;
        mAdvClick = data.bAdvClick;
        mDuration = data.nDuration;
        mbAdvTime = data.bAdvTime;
        mAdvTime = data.nAdvTime;
    }

    @Override
    public void OnDrawStart() {

    }

    @Override
    public void OnDrawStop() {

    }

    /**
     * Showing the end screen hides the slide layout and arrows. Hiding it restores the slide
     * layout, rebuilds the video thumbnails, and shows the arrows again only if both were gone.
     */
    protected void showEndSlide(boolean bShow) {
        if (mDuringSlideLayout != null) {
            mDuringSlideLayout.setVisibility(bShow ? View.INVISIBLE : View.VISIBLE);
        }
        if (mEndSlideLayout != null) {
            mEndSlideLayout.setVisibility(bShow ? View.VISIBLE : View.GONE);
        }

        if (bShow) {
            mIbPrePage.setVisibility(View.GONE);
            mIbNextPage.setVisibility(View.GONE);
            mEndSlideText.setVisibility(View.VISIBLE);
        } else {
            makeVideoThumbListAndSend();
            if ((mIbPrePage.getVisibility() == View.GONE) && (mIbNextPage.getVisibility() == View.GONE)) {
                mIbPrePage.setVisibility(View.VISIBLE);
                mIbNextPage.setVisibility(View.VISIBLE);
            }
            mEndSlideText.setVisibility(View.GONE);
        }
    }

    protected boolean isEndSlide() {
        return mEndSlideLayout != null && mEndSlideLayout.getVisibility() == View.VISIBLE ? true : false;
    }

    @Override
    public void OnChangeScreenEnd() {

    }

    @Override
    public void OnSeekListResult(int command, int index, String entry, int seekListCount, int value) {

    }

    @Override
    public void OnPaintBoardSurfaceViewChanged(int a_nWidth, int a_nHeight) {

    }

    private FmStorageType mOpenStorageType;

    @Override
    public void OnCoreNotify2(int notifyCode, int param2) {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!mIbPrePage.hasFocus() && !mIbNextPage.hasFocus() && !mIvClose.hasFocus()) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 9 repeats the permission outcome after a settings round-trip. Code 60 passes a
        // picked color to the mode dialog if it is still visible.
        switch (requestCode) {
            case 9:
                CMLog.e("PERMISSION", "UxSlideShowActivity - onActivityResult()");
                int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                CMLog.i("PERMISSION", "UxSlideShowActivity - onActivityResult() - permissionCheck : [" + permissionCheck + "]");
                if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("slide_show_current_page", mSavedCurrentPage);
                    setResult(10482, mIntent);
                    CMLog.w("PERMISSION", "UxSlideShowrActivity - onActivityResult() - mSavedCurrentPage : [" + mSavedCurrentPage + "]");

                    finish();
                } else {
                    PermissionHelper.showPermissionDialog(this);
                }
                break;

            case 60: {
                Fragment fragment = getFragmentManager().findFragmentByTag("SlideShowModeConfig");
                if(data != null && fragment != null && fragment.isVisible()) {
                    ((UiSlideShowModeConfigDialogFragment)fragment).setColor(data.getIntExtra("color", 0));
                }
                break;
            }
        }
    }

    @Override
    public void OnPptDrawMasterLayoutBitmap(int pageNum, int nOption) {
    }

    @Override
    public Bitmap OnPptGetMasterLayoutBitmap(boolean bMaster, int pageWidth, int pageHeight, int pageNum, int nOption, int gtype, boolean isMasterBGHide, String filepath) {
        return null;
    }

    @Override
    public void OnPPTSlideHideCheck(boolean ishidden) {
    }

    @Override
    public void OnUndoRedoInfo(int nType, int nFirstPage, int nLastPage) {
    }

    @Override
    public int[] GetPageList() {
        return null;
    }

    @Override
    public int GetPageListCount() {
        return 0;
    }

    @Override
    public void OnGetThumbnailPreview() {

    }

    @Override
    public Bitmap OnGetThumbnailPreviewBitmap(int previewType, int nThumbNailWidth, int nThumbNailHeight, int nIndex) {
        return null;
    }

    /**
     * Engine answer to a video tap. The loading dialog is dismissed first, even when the path
     * turns out to be empty.
     */
    @Override
    public void OnPPTSlideVideoInfo(int nLeft, int nTop, int nRight, int nBottom, String filePath, int nMgrIdx) {
        CMLog.e("slidedbg", "OnPPTSlideVideoInfo() - filePath : [" + filePath + "], nLeft : [" + nLeft + "], nTop : [" + nTop + "], nRight : [" + nRight + "], nBottom : [" + nBottom + "], nMgrIdx : [" + nMgrIdx + "]");

        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

        Rect rcVideo = new Rect(nLeft, nTop, nRight, nBottom);
        String rcVideoPath = filePath;
        if (rcVideoPath == null || rcVideoPath.isEmpty()) {
            return;
        }

        mLastAccessIndex = nMgrIdx;

        // The video is added to mVideoList once per manager index, so later taps inside its
        // rectangle skip the loading dialog.
        if (mVideoList != null) {
            if (!mVideoList.isEmpty()) {
                boolean found = false;
                VideoList data;
                for (int i = 0, size = mVideoList.size(); i < size; i++) {
                    data = mVideoList.get(i);
                    if (data.getIndex() == nMgrIdx) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    mVideoList.add(new VideoList(nMgrIdx, filePath, rcVideo));
                }
            } else {
                mVideoList.add(new VideoList(nMgrIdx, filePath, rcVideo));
            }
        }

        // These are two separate if statements, not an if/else. From NONE, setVideobtn sets START
        // and stores the path, so the START branch below runs in the same call and starts playback
        // at once.
        if (mStatus == VIDEO_NONE) {
            setVideobtn(rcVideo);
            mCurrentVideoPath = rcVideoPath;
            mVideobtn.invalidate();
        }

        // For the same path, START plays, PLAYING pauses, and PAUSE resumes. A different path in
        // any of these states replaces the overlay and plays the new video. Any other state just
        // removes the view.
        if (mStatus == VIDEO_START) {
            if (mCurrentVideoPath.equals(rcVideoPath)) {
                prepareVideoResources(rcVideo, rcVideoPath);
                startPlaybackIfAvailable();
            } else {
                removeVideoView();
                setVideobtn(rcVideo);
                mCurrentVideoPath = rcVideoPath;
                prepareVideoResources(rcVideo, rcVideoPath);
                startPlaybackIfAvailable();
            }
        } else if (mStatus == VIDEO_PLAYING) {
            if (mCurrentVideoPath.equals(rcVideoPath)) {
                pauseVideoView();
                mVideobtn.bringToFront();
            } else {
                removeVideoView();
                setVideobtn(rcVideo);
                mCurrentVideoPath = rcVideoPath;
                prepareVideoResources(rcVideo, rcVideoPath);
                startPlaybackIfAvailable();
            }
        } else if (mStatus == VIDEO_PAUSE) {
            if (mCurrentVideoPath.equals(rcVideoPath)) {
                resumeVideo();
            } else {
                removeVideoView();
                setVideobtn(rcVideo);
                mCurrentVideoPath = rcVideoPath;
                prepareVideoResources(rcVideo, rcVideoPath);
                startPlaybackIfAvailable();
            }
        } else if (mVideo != null) {
            removeVideoView();
        }
    }

    private Bitmap mVideoThumbnail;

    /**
     * The previous thumbnail is recycled before a new RGB_565 bitmap of the requested size is
     * allocated. Non-positive sizes or OutOfMemoryError return null.
     */
    @Override
    public Bitmap OnPptSlideGetVideoThumbnailBitmap(int width, int height) {
        CMLog.e("slidedbg", "OnPptSlideGetVideoThumbnailBitmap() - width : [" + width + "], height : [" + height + "]");
        Bitmap oBmp = null;
        if (mVideoThumbnail != null && !mVideoThumbnail.isRecycled()) {
            mVideoThumbnail.recycle();
        }
        mVideoThumbnail = null;

        if (width > 0 && height > 0) {
            try {
                mVideoThumbnail = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                mVideoThumbnail = null;
            }
            oBmp = mVideoThumbnail;
        }

        return oBmp;
    }

    private int videoID;

    @Override
    public void OnPptSlideVideoThumbnail(int videoID, int nMgrIdx) {
        CMLog.e("slidedbg", "OnPptSlideVideoThumbnail() - videoID : [" + videoID + "], nMgrIdx : [" + nMgrIdx + "]");

        // Stores the ID that makeVideoThumbListAndSend pairs with the copied thumbnail.
        this.videoID = videoID;
    }

    ArrayList<Bitmap> videoThumbnailList = new ArrayList<>();
    ArrayList<Integer> videoIDList = new ArrayList<>();

    /**
     * Rebuilds the thumbnail and ID lists for the current page. It asks for a 100x100 thumbnail of
     * each video and copies the shared bitmap, because the next request recycles it. It stops
     * early if no bitmap arrived.
     */
    private void makeVideoThumbListAndSend() {
        int videoCount = CoCoreFunctionInterface.getInstance().getNumberOfVideosInCurrentPage();
        CMLog.d("slidedbg", "makeVideoThumbListAndSend() - videoCount : [" + videoCount + "]" + "nCurrentPage:" + mCurrentPage + " nTotalPage:" + mTotalPage);

        if (videoThumbnailList.size() > 0) {
            videoThumbnailList.clear();
        }
        if (videoIDList.size() > 0) {
            videoIDList.clear();
        }

        int i = mCurrentPage - 1;
        if (isEndSlide()) {
        }

        if (videoCount == 0) {
            return;
        } else {
            for (i = 0; i < videoCount; i++) {
                CoCoreFunctionInterface.getInstance().getVideoThumbnailInCurrentPage(i, 100, 100);
                CMLog.d("slidedbg", "getVideoThumbnailInCurrentPage() -  [i] : " + i);
                if (mVideoThumbnail == null || mVideoThumbnail.isRecycled()) {
                    CMLog.d("slidedbg", "OnPptSlideGetVideoThumbnailBitmap may not be called or have some problems () -  [i] : " + i);
                    return;
                }
                videoThumbnailList.add(mVideoThumbnail.copy(mVideoThumbnail.getConfig(), true));
                videoIDList.add(videoID);
            }

        }
    }

    /**
     * The framework flag config_showNavigationBar is looked up by name. A missing resource gives
     * id 0, and the bar is then treated as absent. The navigation-hide flag is added only when a
     * bar exists. Fullscreen is added on API 16 and above, and immersive sticky on API 18 and
     * above.
     */
    @SuppressLint("InlinedApi")
    private void hideNavagtionbar() {
        int uiOption = getWindow().getDecorView().getSystemUiVisibility();
        boolean bHasNavigationBar = false;

        int id = getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            bHasNavigationBar = getResources().getBoolean(id);
        }

        if (Build.VERSION.SDK_INT >= 14	&& bHasNavigationBar) {
            uiOption |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }

        if (Build.VERSION.SDK_INT >= 16) {
            uiOption |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }

        if (Build.VERSION.SDK_INT >= 18) {
            uiOption |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(uiOption);
    }

    @Override
    public void OnModifiedDoc() {

    }

    /**
     * True when the menu panel or the close button is visible. The single-tap handler passes the
     * result to refreshModeButtonState to toggle the toolbars.
     */
    private boolean isShowingUITool() {
        return m_oSlideMenuPanel.getVisibility() == View.VISIBLE
                || m_oSlideMenuPanel.getVisibility() == View.VISIBLE
                || mIvClose.getVisibility() == View.VISIBLE;
    }

    /**
     * Creates and shows the dialog only when none exists. OnPPTSlideVideoInfo dismisses it and
     * sets the field to null, so the next video tap can show it again.
     */
    private void showLoadingProgress() {
        if (mProgressDialog == null) {
            mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
            mProgressDialog.setTitle("");
            mProgressDialog.setMessage(getString(R.string.string_progress_loading));
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }
}
