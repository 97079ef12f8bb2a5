package com.privenex.office.slide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.accessory.KeyboardHandler;
import com.prilaria.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.prilaria.office.uxcontrol.uicontrol.UiWordFindCallback;
import com.prilaria.office.uxcontrol.uicontrol.common.UiDrawingToolbar;
import com.prilaria.office.uxcontrol.uicontrol.common.UiTableInfo;
import com.prilaria.office.uxcontrol.uicontrol.slide.UiSlideCreateDialog;
import com.prilaria.office.uxcontrol.uicontrol.slide.UiSlideHorizontalThumbnailPanel;
import com.prilaria.office.uxcontrol.uicontrol.slide.UiSlideNote;
import com.prilaria.office.uxcontrol.uicontrol.slide.UiSlideThumbnailPanel;
import com.prilaria.office.uxcontrol.uicontrol.slide.UiSlideThumbnailPanelBase;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.docxsoft.exploited.eventlog.ActivityForShow;
import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.helpers.EvVideoPlayerHelper;
import com.privenex.common.objects.ShapeDrawingView;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnScrollListener;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxSlideGestureDetector;
import com.privenex.office.gesture.UxSlideViewerGestureDetector;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.spellchecker.Words;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;

public class UxSlideEditorActivity extends UxDocEditorBase implements	View.OnFocusChangeListener, UDM.USER_DEFINE_MESSAGE,
																		OnScrollListener, UxSurfaceView.OnSurfaceChangedListener, com.privenex.office.evengine.E.EV_VIEW_MODE,
																		UiSlideNote.UiSlideNodeListener,
																		UiSlideThumbnailPanelBase.OnSlideThumbnailPanelListener {

	private static final String LOG_CAT_TAG = "UxSlideEditorActivity";

	private static final String ACTION_HDMI_PLUGGED = "android.intent.action.HDMI_PLUGGED";
	private static final String ACTION_WIFI_DISPLAY = "android.intent.action.WIFI_DISPLAY";
	
	private int mCurrentOrient;
	private boolean mIsPendingSlideShow;
	
	/*****************************************************************
	 * 
	 * Slide Important Values
	 * 
	 ******************************************************************/
	
	private UiSlideThumbnailPanel mSlideVPanel;
	private UiSlideHorizontalThumbnailPanel mSlideHPanel;
	
	private ICoSlideEditorCB m_oSlideCB = null;
	                                            
	// HDMI or WIFI Display detection.
	private boolean mIsPausedByOnBackPressed = false;
	private final boolean mIsPausedByDontSave = false;
	private int mHDMIResolution = 0;
	private int mWIFIDisplayResolution	= 0;	
	
	public static final int FIRST = 0;
	public static final int CURRENT = 1;
	
	/**
	 * Each row is {bit flag, width, height}. The flag is tested against the display's resolution
	 * bit mask, and the row index is what the resolution fields store. Row 0 must stay all zeros
	 * because index 0 means "no external display".
	 */
	public static final int[][] ExternalDisplayResolution = 
	{
		{0,		0,		0},
		{1,		640,	480},
		{2,		720,	480},
		{4,		720,	576},
		{8,		1280,	720},
		{16,	1920,	1080},
		{32,	800,	600},
		{64,	1024,	768},
		{128,	1152,	864},
		{256,	1280,	768},
		{512,	1280,	800},
		{1024,	1360,	768},
		{2048,	1366,	768},
		{4096,	1280,	1024},
		{8192,	1400,	1050},
		{16384,	1400,	900},
		{32768,	1600,	900},
		{65536,	1600,	1200},
		{131072,1680,	1024},
		{262144,1680,	1050},
		{524288,1920,	1200},	
		{1048576,800,	480},
		{2097152,854,	480},
		{4194304,864,	480},
		{8388608,640,	360}		
	};
	
	private UiSlideCreateDialog m_widgetDialog;
	
	private boolean mIsZoomInit = false;
	private boolean mNotAllowInlinePopup = false;

	private int mBackupCurrentPage = 0;
	
	private int mAdvTime = 0;
	
	private final int mPortraitDisplayWidth = 600;
	
	private final int mCurrentThumbnailIndex = 0;
	
	private boolean m_bSavedVisbleState = false;
	
	private boolean m_bSlideShowCurrent = false;
	
	public int mCurrentZoomRatio = 0;
	private boolean misZoomChangedByUser = false;
	
	private boolean mNeedRestorePanel = true;
	boolean mResizedScreen = false;
	
	
	private boolean misHPanelShown = false;
	private boolean misVPanelClosedByOrientation = false;
	
	private boolean misHPanelShownByUser = false;
	private boolean misVPanelShownByUser = false;
	
	private	UiSlideNote	mSlideNote;
	
	private boolean misSlideNotedClosedByShow;
	
	
	ArrayList<UiSlideThumbnailPanelBase.PageItem> m_oItems = new ArrayList<UiSlideThumbnailPanelBase.PageItem>();
	
	final int[] m_arrAreaGroup = new int[] {
									R.id.holder_panel_common_left,
									R.id.holder_panel_common_bottom,
									R.id.holder_layout_word_document_view,
									R.id.holder_button_thumbnailview_handle_holder,
									R.id.frame_slide_slidenoteview,
									com.privenex.akaribbon.R.id.panel
	};
	
	EvVideoPlayerHelper m_oEvVideoPlayerHelper = null;
	
	/**
	 * Videos registered on the current slide page; cleared when the page moves.
	 */
	private ArrayList<VideoList> mVideoList = new ArrayList<VideoList>();
	private int mLastAccessIndex = -1;
	private int mLastViewedSlidePage = -1;
	
	public class VideoList {

		private int mVideoIndex;
		private String mVideoPath;
		private Rect mVideoRect;
		
		public VideoList(int mgrindex, String path, Rect rect) {
			mVideoIndex = mgrindex;
			mVideoPath = path;
			mVideoRect = rect;
		}

		public void setIndex(int index) {
			mVideoIndex = index;
		}
		
		public void setPath(String path) {
			mVideoPath = path;
		}
		
		public void setRect(Rect rect) {
			mVideoRect = rect;
		}
		
		public int getIndex() {
			return mVideoIndex;
		}
		
		public String getVideoPath() {
			return mVideoPath;
		}
		
		public Rect getVideoRect() {
			return mVideoRect;
		}
	}
	
	private int mVideoX;
	private int mVideoY;
	private Rect mVideoRect;
	private String mVideoPath; 
	
	@Override
	public String getEditorId(){
		return null;
	}
	
	public Handler getHandler(){
		return m_oHandler;
	}

	// HDMI or WIFI Display detection.
	private final BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) 
		{
			String action = intent.getAction();

			if (ACTION_HDMI_PLUGGED.equals(action)) 
			{
				boolean state = intent.getBooleanExtra("state", false);
				if(state)
				{
					// Index 4 in ExternalDisplayResolution is the 720x576 row. Index 0 means no
					// HDMI output.
					mHDMIResolution = 4;
				}
				else
				{
					mHDMIResolution = 0;
				}

			}
			else if(ACTION_WIFI_DISPLAY.equals(action))
			{
				// A missing "state" extra reads as -1, which matches neither branch, so the stored
				// resolution index is left unchanged.
				int state = intent.getIntExtra("state", -1);
				if(state == 1) // connected
				{
					mWIFIDisplayResolution = 0;
					// A missing mask reads as -1, which has every bit set, so every row matches
					// and the widest, then tallest, mode in the table is chosen.
					int resBitMask = intent.getIntExtra("resBitMask", -1);

					// Picks the best mode advertised in resBitMask: the largest width wins, and on
					// equal width the larger height. Row 0 is the all-zero fallback, so the scan
					// starts at 1 and a mask with no matching bit leaves the index at 0. With mask
					// 0x18 (bits 8 and 16), rows 4 and 5 match and row 5 (1920x1080) is chosen.
					for(int i = 1; i < ExternalDisplayResolution.length; i++)
					{
						if((ExternalDisplayResolution[i][0] & resBitMask) != 0)
						{
							if(ExternalDisplayResolution[mWIFIDisplayResolution][1] < ExternalDisplayResolution[i][1])
							{
								mWIFIDisplayResolution = i;
							}
							else if(ExternalDisplayResolution[mWIFIDisplayResolution][1] == ExternalDisplayResolution[i][1])
							{
								if(ExternalDisplayResolution[mWIFIDisplayResolution][2] < ExternalDisplayResolution[i][2])
								{
									mWIFIDisplayResolution = i;
								}
							}
						}
					}
					
					Toast.makeText(context, "WIFI Display connected", Toast.LENGTH_SHORT).show();
				}
				else if(state == 0) // disconnected
				{
					mWIFIDisplayResolution = 0;
					Toast.makeText(context, "WIFI Display disconnected", Toast.LENGTH_SHORT).show();
				}
			}
		}
	};

	/*****************************************************************
	 * 
	 * Slide Overrides
	 * 
	 ******************************************************************/
	
	public UxSlideEditorActivity() {
		super();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These two calls come before super.onCreate, so the document type is already set while
		// the base class initialises.
		ActivityForShow.startMe(this);
		setDocType(3);
		
		super.onCreate(savedInstanceState);
		mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
		// The same callback object is stored both as the generic editor callback and as the
		// slide-specific one, and setEvListener registers it in two listener slots.
		m_oEditorCB = m_oSlideCB = new ICoSlideEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
		m_oSurfaceView.setOnFocusChangeListener(this);
		m_oSurfaceView.setObjectHandler(mEvEditorObjectProc);
		m_oSurfaceView.setOnCreateContextMenuListener(this);
		m_oSurfaceView.setOpenDocumentListener(new UxSurfaceView.OpenDocumentListener() {

			@Override
			public void onReadyToOpenDocument() {
				openDocument(false);					
			}
			
		});
		if(m_oEvVideoPlayerHelper == null) {
			// View mode 1 is the viewer, so the video helper gets the viewer object handler there
			// and the editor handler otherwise. changeEditViewMode switches it again whenever the
			// mode changes.
			m_oEvVideoPlayerHelper = new EvVideoPlayerHelper(this, (getViewMode() == 1) ? mEvViewerObjectProc : mEvEditorObjectProc);
		}
		
		setCtrlTabGroups(m_arrAreaGroup);
		m_oKeyboardHandler.setOnCtrlTabFocusListener(new KeyboardHandler.OnCtrlTabFocusListener() {
			@Override
			public void onCtrlTabFocus(int nGroupId, View view) 
			{
				if(nGroupId == R.id.holder_panel_common_bottom)
				{
					if(getViewMode() == 1 && isHorizontalSlidePanelVisible())
					{
						mSlideHPanel.getListControl().getNativeView().setFocusable(true);
						mSlideHPanel.getListControl().getNativeView().requestFocus();
					}
				}
			}
			
		});	
		Intent intent = getIntent();
		boolean bNewSlide = intent.getBooleanExtra("widget_open", false);
		if(bNewSlide){
			m_widgetDialog = new UiSlideCreateDialog(this);
			m_widgetDialog.registerCommandListener(this);
			m_widgetDialog.show(true);
		}
		mCurrentOrient = this.getResources().getConfiguration().orientation;

		mFindCallback = new UiWordFindCallback(this);
		
		// 개체 선 기본값 설정
		UiTableInfo tableInfo = UiTableInfo.getInstance();
		
		tableInfo.setBorderColor(0xFF000000);
		tableInfo.setBorderWidth(25);
		tableInfo.setSlideLineStyle(0);					//개체 선 스타일
							
		// This only restores the page number. It is applied after the full load in
		// restoreLastViewedPage, or used as the start page of a pending slide show.
		if (null != savedInstanceState) {
			mLastViewedSlidePage = savedInstanceState.getInt("slide_current_page");
			CMLog.i("PERMISSION", LOG_CAT_TAG + " - onCreate() - mLastViewedSlidePage : [" + mLastViewedSlidePage + "]");
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		CMLog.i("PERMISSION", LOG_CAT_TAG + " - onSaveInstanceState() - m_oCoreInterface.getCurrentPageNumber() : [" + m_oCoreInterface.getCurrentPageNumber() + "]");
		// The engine page number is 1-based, and restoreLastViewedPage passes it back unchanged to
		// movePage(6, ...).
		outState.putInt("slide_current_page", m_oCoreInterface.getCurrentPageNumber());
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onResume() {
		
		showTitleProgress(false);

		super.onResume();
		
		// The delay lets the resume settle before the caret message (-267) is posted. It is
		// skipped while the find bar is shown and in view mode (1), so the keyboard does not pop
		// over them.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				
				if (mFindCallback == null || !mFindCallback.isShow()) {
					if (getViewMode() != 1) {
						m_oHandler.sendEmptyMessage(-267);					
					}	
				}
				
			}
		}, 500);
		
		if(mSlideNote!=null && mSlideNote.isNoteVisible()){
			mSlideNote.onResume();
		}
	}
	
	/**
	 * Panels are created lazily and cached, and both share m_oItems. The list control is
	 * initialised only after the load completes; before that, onLoadCompleteLegacyStep does it.
	 * The vertical panel is the one used in landscape, the horizontal one in portrait.
	 */
	private UiSlideThumbnailPanelBase getOrCreateSlideThumbnailPanel(boolean isForVertical)
	{
		UiSlideThumbnailPanelBase thumbnailPanel = null;
		
		if (isForVertical)
		{
			if (mSlideVPanel == null)
			{
				mSlideVPanel = new UiSlideThumbnailPanel(this);
				mSlideVPanel.setVerticalDirection(false);
				mSlideVPanel.setItems(m_oItems);
				mSlideVPanel.createView();
				mSlideVPanel.setInteractionListener(this);
				if (m_bLoadCompleted)
				{
					mSlideVPanel.initListControl();
				}
			}
			thumbnailPanel = mSlideVPanel;
		}
		else
		{
			if (mSlideHPanel == null)
			{
				mSlideHPanel = new UiSlideHorizontalThumbnailPanel(this);
				mSlideHPanel.setVerticalDirection(true);
				mSlideHPanel.setItems(m_oItems);
				mSlideHPanel.createView();
				mSlideHPanel.setInteractionListener(this);
				if (m_bLoadCompleted)
				{
					mSlideHPanel.initListControl();
				}
			}
			thumbnailPanel = mSlideHPanel;
		}
		
		return thumbnailPanel;
	}

	/**
	 * This can return null when the panel for the current orientation has not been created yet, so
	 * callers must null-check.
	 */
	public UiSlideThumbnailPanelBase getSlideThumbnailPanel()
	{
		final int orientationCurrent = getResources().getConfiguration().orientation;
		
		if (orientationCurrent == Configuration.ORIENTATION_LANDSCAPE)
		{
			return mSlideVPanel;
		}

		return mSlideHPanel;
	}
	
	public void prepareSlideThumbnailPanelWithOrientation(boolean show)
	{
		final int orientationCurrent = getResources().getConfiguration().orientation;
		UiSlideThumbnailPanelBase thumbnairlPanel = getOrCreateSlideThumbnailPanel(orientationCurrent == Configuration.ORIENTATION_LANDSCAPE);
		boolean isPhoneRibbonContentShow = ( mIsPhone && mRibbonProvider.isShowRibbonContents() ) ? true : false;
		if (!isPhoneRibbonContentShow)
		{
			thumbnairlPanel.showPanelOnly(show);
		}
	}

	/**
	 * Both panels are first hidden without a thread switch, so only the panel for the current
	 * orientation is shown afterwards. On a phone in portrait with ribbon content open, nothing is
	 * shown.
	 */
	public void showSlideThumbnailPanelWithOrientation(final boolean withInsertDialog)
	{
		hideSlideThumbnailPanelNoThread();
		
		if(mIsPhone && m_bLoadCompleted)
		{
			if(mRibbonProvider != null)
			{
				final int orientationCurrent = getResources().getConfiguration().orientation;
				
				if(orientationCurrent == Configuration.ORIENTATION_PORTRAIT)
				{
					if(mRibbonProvider.getRibbonTabGroupManager().isRibbonContentShow())
						return;
				}
			}
		}
		
		final UiSlideThumbnailPanelBase panel = getOrCreateSlideThumbnailPanel(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? true : false);

		boolean isSlideNoteOpen = ( mIsPhone && isShowSlideNote() ) ? true : false;
		if (!isSlideNoteOpen)
		{
			if (mNeedRestorePanel || misShowThmbnailPanel)
			{
				panel.showPanelOnly(true);
			}
			else
			{
				panel.showButtonOnly();
			}
		}
		
		// on phone, keep the horizontal panel hidden while the slide note is open
		if(mIsPhone && mSlideNote!=null && mSlideNote.isNoteVisible())
		{
			mSlideHPanel.show(false);
		}
		
		// The refresh runs after the view is laid out. The extra 10 ms delay makes sure the
		// current-index selection is applied after the items are updated. The engine page is
		// 1-based and the panel index is 0-based.
		panel.getNativeView().post(new Runnable() 
		{
			@Override
			public void run() 
			{
				panel.updateItemsAndThumbnails();
				
				if (withInsertDialog)
				{
					if (!panel.isVisibleSlideInsertDialog())
					{
						panel.addSlide();
					}
				}

				if (UxSlideEditorActivity.this.m_bLoadComplete) 
				{
					panel.getNativeView().postDelayed(new Runnable() 
					{
						@Override
						public void run() 
						{
							panel.setCurrentIndex(m_oCoreInterface.getCurrentPageNumber()-1, true);
						}
					}, 10);
				}
			}
		});
	} 
	
	public void hideSlideThumbnailPanel()
	{
		if(mSlideVPanel != null)
		{
			mSlideVPanel.hideFormatPanel();
			mSlideVPanel.showPanelOnly(false);
		}
		
		if(mSlideHPanel!=null)
		{
			mSlideHPanel.hideFormatPanel();
			mSlideHPanel.showPanelOnly(false);
		}
	}
	
	public void hideSlideThumbnailPanelNoThread()
	{
		if(mSlideVPanel != null)
		{
			mSlideVPanel.hideFormatPanel();
			mSlideVPanel.showPanelOnlyNoThread(false);
		}
		
		if(mSlideHPanel!=null)
		{
			mSlideHPanel.hideFormatPanel();
			mSlideHPanel.showPanelOnlyNoThread(false);
		}
	}

	public void hideThumbnailPanelbySlideNote()
	{
		if( mSlideHPanel!=null)
		{
			mSlideHPanel.hideFormatPanel();
			
			mSlideHPanel.show(false);;
		}
	}
	
	public void showThumbnailpanelbySlideNote()
	{
		if(mSlideHPanel!=null)
		{
			mSlideHPanel.show(true);
		}
	}

	private void showVerticalSlideHolderButton(boolean show)
	{
		if ( show )
		{
			if (!CoCoreFunctionInterface.getInstance().isSingleSlideMode())
			{
				return;
			}
			
			showHorizontalSlideHolderButton(false);
			
			if (mSlideVPanel == null)
				getOrCreateSlideThumbnailPanel(true);
		}
		else
		{
			if( mSlideVPanel == null)
				return;
		}
		
		mSlideVPanel.showHolderButton(show);
	}
	
	/**
	 * This mirrors showVerticalSlideHolderButton: showing one holder button hides the other one.
	 * Showing is allowed only in single-slide mode.
	 */
	private void showHorizontalSlideHolderButton( boolean show )
	{
		if ( show )
		{
			if( !CoCoreFunctionInterface.getInstance().isSingleSlideMode() )
				return;
			
			showVerticalSlideHolderButton( false );
			
			if( mSlideHPanel==null)
				getOrCreateSlideThumbnailPanel(false);
		}
		else
		{
			if(mSlideHPanel == null)
				return;
		}
		
		if( mIsPhone && isShowSlideNote() && show )
			return;
		
		mSlideHPanel.showHolderButton(show);
	}

	public void checkPanelShown()
	{
		misHPanelShown = (mSlideHPanel != null && mSlideHPanel.isVisible());
	}

	public void syncPageIndex(int a_nIndex)
	{
		m_oViewerCB.changeCurrentPageIndex(a_nIndex);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		SharedPreferences pref;
		int bLandScape = 0;

		pref = getSharedPreferences("DOC_VIEW_SETTING", 0);
		
		switch (requestCode) 
		{
			case 11: // slide show
			{
				if (misSlideNotedClosedByShow && mSlideNote!=null)
				{
					mSlideNote.showSlideNote();
					misSlideNotedClosedByShow = false;
				}
				// This result code asks for the slide show to be relaunched after the document
				// reloads (see onTotalLoadComplete). The page it returns becomes the restored and
				// start page.
				if (resultCode == 10482) 
				{
					mIsPendingSlideShow = true;
					int currentPage = -1;
					if (data != null)
					{
						currentPage = data.getIntExtra("slide_show_current_page", -1);
						
						if (currentPage != -1)
							mLastViewedSlidePage = currentPage;
					}
					CMLog.e("PERMISSION", LOG_CAT_TAG + " - onActivityResult() - resultCode : [" + resultCode + "], currentPage : [" + currentPage + "]");
				} 
				else if(resultCode == RESULT_OK)
				{
					finish();
				}
				else
				{
					setEvListener();
					updateGestureDetectorByViewMode();
					syncPageIndex(m_oCoreInterface.getCurrentPageNumber());
					
					UiSlideThumbnailPanelBase slideThumbnailPanel = getSlideThumbnailPanel();
					if (slideThumbnailPanel != null)
						slideThumbnailPanel.setCurrentIndex(m_oCoreInterface.getCurrentPageNumber()-1, false);
					
					m_oCaretHandler.updateCaret();
						
				}
				
				setSingleSlideMode();
				
				if ((data != null) && (data.getBooleanExtra("penshow", false)))
				{
					// draw view show, and drawing avtivate
					showPenDraw(true);
					if (getSlideThumbnailPanel() != null && getSlideThumbnailPanel().isVisible())
						getSlideThumbnailPanel().refreshAll();
				}

				// 슬라이드 쇼 펜 관련 Default 설정값
				CoCoreFunctionInterface.getInstance().setSlideShowPenSize(0);
				CoCoreFunctionInterface.getInstance().setSlideShowPenColor(Color.RED);

				// default transparant color setting
				CoCoreFunctionInterface.getInstance().setSlideShowOpacity(100);
				
				// SystemUI Hide발생에 대한 예외처리
				if(getSupportActionBar().isShowing() == false)
					mRibbonProvider.hideSystemUI();
				
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						if (mDrawingToolbar != null && mDrawingToolbar.isShowing())
						{
							((UiDrawingToolbar)mDrawingToolbar).setSelctedChanged(0);
						}
					}
				}, 500);
				
				mRibbonProvider.updateRibbonUnitState();
				
				break;
			}
			case 60:
				// A cancelled picker returns no data and changes nothing. Both panels get the same
				// colour so they stay in sync.
				if (data != null && mSlideVPanel != null)
					mSlideVPanel.setSlideBackgroundColor(data.getIntExtra("color", 0x0));
				if( data != null && mSlideHPanel != null)
					mSlideHPanel.setSlideBackgroundColor(data.getIntExtra("color", 0x0));
				break;
			
			case 13: // slide preview
			{
				setEvListener();
				UiSlideThumbnailPanelBase slideThumbnailPanel = getSlideThumbnailPanel();
				if(slideThumbnailPanel != null && slideThumbnailPanel.isVisible()) {
					slideThumbnailPanel.setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, false);
				}
				
				// This converts the engine's 1-based current page to the 0-based display index.
				m_oCoreInterface.setDisplayPage(m_oCoreInterface.getCurrentPageNumber() -1);

				if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					bLandScape = 1;
				}
				// bLandScape is passed to the engine as 1 for landscape and 0 otherwise.
				m_oCoreInterface.changeScreen(bLandScape, m_oSurfaceView.getWidth(), m_oSurfaceView.getHeight() );

				if (m_oCoreInterface.isSingleSlideMode()) {
					setSingleSlideMode();
				}

				mRibbonProvider.updateRibbonUnitState();
				break;
				
			}
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected int getContexResID() 
	{
		return  0;
	}	
	
	@Override
	public void handleMessage(Message msg) 
	{
		Bundle oBundle;
		UiSlideThumbnailPanelBase slideThumbnailPanel;
		
		oBundle = msg.getData();
		
		slideThumbnailPanel = getSlideThumbnailPanel();
		switch (msg.what) 
		{
			case -1316: // slide panel opened
				didOpenSlidePanel();
				break;
		
			case -785: // master thumbnail update
			{
				int nStartPageIndex =  oBundle.getInt( "StartPageIndex" );
				Bitmap oMasterBitmap = (Bitmap) oBundle.getParcelable( "Thumbnail" );
				// Page 1's master thumbnail is skipped while the file info fragment is open, in
				// the same way as page 0 in the -271 handler.
				if(getFragmentManager().findFragmentByTag("UiFileInfoFragment") != null)
				{
					if(nStartPageIndex == 1)
					{
						break; // file information fragment is opened
					}
				}
				
				if( oMasterBitmap == null && slideThumbnailPanel != null )
				{
					slideThumbnailPanel.updateMasterThumbnail(nStartPageIndex);
				}
				else if (slideThumbnailPanel != null)
				{
					slideThumbnailPanel.setMasterThumbnailImage(nStartPageIndex, oMasterBitmap);
				}
				else
				{
					showTitleProgress(false);
				}
				break;
			}
			case -1320: // spell check request
				Words word = (Words) msg.obj;
				// Spell-check requests are grouped by page number.
				word.groupId = word.pageNumber;
				mSpellChecker.request(word);
				break;
			case -1297:
				// Like the other cases, this one skips the panel when it has not been created yet.
				if(!mIsPhone && slideThumbnailPanel != null)
					slideThumbnailPanel.show(false);
				break;
			case -1304: // commit pending edits to the engine
				if (!misEngineCloseCalled)
				{
					onCommitAnythingToEngine();
				}
				break;
			case -775: // refresh the hidden state of a slide
				if (slideThumbnailPanel != null && slideThumbnailPanel.isVisible())
				{
					final int nMasterIndex = oBundle.getInt("nIndex");
					// The engine's index here is 1-based, while the panel expects a 0-based index;
					// isSlideHide takes the 1-based value.
					final int nIndex = nMasterIndex - 1;
					
					slideThumbnailPanel.updateHideData(nIndex, m_oCoreInterface.isSlideHide(nMasterIndex));
				}
				break;
			case -773:
			case -772:
			case -771:
			{
				if (slideThumbnailPanel != null && slideThumbnailPanel.isVisible())
				{
					// A pending position-change message is dropped because the panel handles the
					// forwarded message itself.
					m_oHandler.removeMessages(-261);
					slideThumbnailPanel.sendMessage(msg);
				} else
				{
					super.handleMessage(msg);
				}
				if(mSlideNote!=null)
				{
					mSlideNote.reLoadSlidenote();
				}
				break;
			}
			case -769:
			{
				if(mSlideNote!=null)
				{
					mSlideNote.reLoadSlidenote();
				}
				break;
			}
			case -270: // update all thumbnail items
			{
				if (slideThumbnailPanel != null && slideThumbnailPanel.isVisible())
					slideThumbnailPanel.updateItems();
				break;
			}				
			case -271: // thumbnail update
			{
				CMLog.d("SLIDE_THUMNAIL", LOG_CAT_TAG + " - handleMessage() - MSG_THUMBNAIL_UPDATE");
				// The bundle carries 1-based pages and they are converted to 0-based panel
				// indices. When no bitmap is given, every page in the inclusive range is asked to
				// regenerate its thumbnail.
				final int nStartPageIndex = oBundle.getInt("StartPageIndex") - 1;
				final int nEndPageIndex = oBundle.getInt("EndPageIndex") - 1;
				final Bitmap oBitmap = (Bitmap) oBundle.getParcelable("Thumbnail");
				
				CoLog.d("", "DEBUG_-_- MSG_THUMBNAIL_UPDATE pos:" + nStartPageIndex + " oBitmap:" + (oBitmap != null));
				
				// skip the first thumbnail while the file information fragment is opened
				if(getFragmentManager().findFragmentByTag("UiFileInfoFragment") == null || nStartPageIndex != 0)
				{
					if (slideThumbnailPanel != null && oBitmap == null) 
					{
						for(int i = nStartPageIndex ; i <= nEndPageIndex ; i++)
							slideThumbnailPanel.updateThumbnail(i);
					} 
					else if (slideThumbnailPanel != null && oBitmap != null) 
					{
						slideThumbnailPanel.setThumbnailImage(nStartPageIndex, oBitmap);
						// getSlideShowEffect takes a 1-based page number. An effect type of 0
						// means there is no transition, so the icon is hidden.
						int currentEffectID = m_oCoreInterface.getSlideShowEffect(nStartPageIndex+1).nEffectType;
						showTransitionIcon(nStartPageIndex+1, currentEffectID != 0);
					}
					else 
					{ 
						showTitleProgress(false);
					}
				}
				if (slideThumbnailPanel != null && slideThumbnailPanel.isVisible())
					slideThumbnailPanel.updateThumbnailsNeeded();
				break;
			}
			case -261: // current slide position changed
			{
				final int nIndex = oBundle.getInt("nIndex");

				if (getDocType() == 3 && slideThumbnailPanel != null && slideThumbnailPanel.isVisible())
					slideThumbnailPanel.setCurrentIndex(nIndex, false);
				
				if(mSlideNote!=null){
					mSlideNote.reLoadSlidenote();
				}
				mRibbonProvider.updateRibbonUnitState();
				break;
			}		
			case -295: // slide hidden or shown
			{
				final int pagenum = oBundle.getInt("PageNum") - 1;
				final boolean isHide = oBundle.getBoolean("isHideSlide");
				
				if (mSlideVPanel!=null)
				{
				mSlideVPanel.updateHideData(pagenum, isHide);
				}
				if (mSlideHPanel!=null)
				{
				mSlideHPanel.updateHideData(pagenum, isHide);
				}
				break;
			}
			case -1303:
				// 검색창 타이핑시 IME가 내려가지 않도록 예외처리
				if (mFindCallback != null && mFindCallback.isShow() && mFindCallback.isEditTextFocused())
				{
					showIme(true);
				}
				break;
			case -267: // show caret
				if (mSlideNote != null && mSlideNote.isNoteVisible() && mSlideNote.isFocused())
				{
					EditorUtil.showIme(this, mSlideNote.getSlideNoteEdit());
					break;
				}
				
				m_oSurfaceView.requestFocus();
				boolean bResult = m_oCaretHandler.updateCaret();
				if (bResult) showIme(true);
				if (!m_oSurfaceView.isInTouchMode() && !m_oSurfaceView.isFocused()){
					m_oSurfaceView.requestFocus();
				}
				break;
			case -788:
				misZoomChangedByUser = true;
				break;
			case -790:
			case -789:
			case -316:
				// nothing to do for these messages
				break;
				
			default:
				super.handleMessage(msg);
				
				// Positive message codes are treated as string resource IDs for a toast after the
				// base class has handled them.
				if(msg.what > 0)
				{
					showToast(msg.what, Toast.LENGTH_SHORT);
				}
				break;
		}
	}
	
	/**
	 * Schedules a thumbnail refresh for the current page only if it was modified. Any earlier
	 * pending -271 is removed first, so repeated edits within 500 ms produce a single refresh.
	 * Both bundle indices are the 1-based current page.
	 */
	public void onCommitAnythingToEngine()
	{
		if(m_oCoreStatusHelper!=null){
			m_oCoreStatusHelper.update();
		}
		
		boolean isChangePage = m_oCoreInterface.isPageModified(m_oCoreInterface.getCurrentPageNumber());
		if(isChangePage){
			CMLog.d("SLIDE_THUMNAIL", LOG_CAT_TAG + " - onCommitAnythingToEngine()");
			
			int pageIndex = m_oCoreInterface.getCurrentPageNumber();
			
			m_oHandler.removeMessages(-271);
			
			Message msg = m_oHandler.obtainMessage();
			msg.what = -271;
			
			Bundle oBundle = new Bundle();
			oBundle.putInt("StartPageIndex", pageIndex);
			oBundle.putInt("EndPageIndex", pageIndex);
			oBundle.putParcelable("Thumbnail", null);
			
			msg.setData(oBundle);
			m_oHandler.sendMessageDelayed(msg, 500);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The orientation and locale hooks fire only on a real change. The stored locale is seeded
		// on the first call without triggering onChangeLocale.
		if (m_nOrientation != newConfig.orientation) {
			m_nOrientation = newConfig.orientation;
			onChangeOrientation(m_nOrientation);
		}

		if (m_oLocaleType == null) {
			m_oLocaleType = newConfig.locale;
		} else if (!newConfig.locale.equals(m_oLocaleType)) {
			m_oLocaleType = newConfig.locale;
			onChangeLocale();
		}
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onChangeOrientation(int nChangeOrientation) {
		if(getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING){
			removeVideoView();
		}
		
		if(nChangeOrientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (isHorizontalSlidePanelVisible())
			{
				// An open insert-slide dialog on the old panel is reopened on the panel for the
				// new orientation.
				boolean isAddSlideDialog = mSlideHPanel.isVisibleSlideInsertDialog();
				showSlideThumbnailPanelWithOrientation(isAddSlideDialog);
			} 
			else if (isVerticalSlidePanelVisible() == false && !mIsTablet	&& mSlideNote != null && !mSlideNote.isNoteVisible())
			{
				showVerticalSlideHolderButton(true);
			} 
			else
			{
				boolean isSingleSlideMode = CoCoreFunctionInterface.getInstance().isSingleSlideMode();
				showVerticalSlideHolderButton(isSingleSlideMode);
			}

			// slide_Landscape이고  slidenote가 열려있으면 열려있던 Vpannel 생성
			if (mIsPhone && mSlideNote!= null && mSlideNote.isNoteVisible())
			{
				if (misHPanelShown)
				{
					if (mSlideVPanel == null)
					{
						showSlideThumbnailPanelWithOrientation(false);
					}
					else 
					{
						mSlideVPanel.show(true);
						mSlideHPanel.updateAddButtonLayout();
						showVerticalSlideHolderButton(true);
					}
				}
				else
				{
					showVerticalSlideHolderButton(true);
				}
			}
			
		} 
		else
		{
			if (isVerticalSlidePanelVisible())
			{
				boolean isAddSlideDialog = mSlideVPanel.isVisibleSlideInsertDialog();
				showSlideThumbnailPanelWithOrientation(isAddSlideDialog);
				
				// remember that the vertical panel was closed by the rotation while the slide note is open
				if (mIsPhone && mSlideNote != null && mSlideNote.isNoteVisible())
				{
					// This flag lets OnCloseSlideNote reopen the panel once the note is closed in
					// portrait.
					misVPanelClosedByOrientation = true;
				}
			}
			else if (isHorizontalSlidePanelVisible() == false && mIsPhone && mSlideNote != null && !mSlideNote.isNoteVisible()&& (mIsTablet ||!mRibbonProvider.getRibbonTabGroupManager().isRibbonContentShow()))
			{
                showHorizontalSlideHolderButton(true);
			} 
			else
			{
				boolean isSingleSlideMode = CoCoreFunctionInterface.getInstance().isSingleSlideMode();
				showHorizontalSlideHolderButton(isSingleSlideMode);
			}
		}
		
		if (mSlideNote != null && mSlideNote.isNoteVisible()) {
			mSlideNote.changeOrientation();
			getRibbonProvider().showLayout(false);
		}
		
		if (mIsPhone){
			boolean isLandscape = (nChangeOrientation == Configuration.ORIENTATION_LANDSCAPE);
			// On phones this records whether the panel for the new orientation is visible, so
			// later restores, such as after the keyboard or an action mode, follow it.
			mNeedRestorePanel = getOrCreateSlideThumbnailPanel(isLandscape).isVisible();
		}
		super.onChangeOrientation(nChangeOrientation);
	}
	
	@Override
	protected void onChangeLocale() {
		invalidateOptionsMenu();
		if(m_oCoreStatusHelper!=null){
			m_oCoreStatusHelper.update();
		}
		if (mIsTablet) {
			UiSlideThumbnailPanelBase slideThumbnailPanel = getSlideThumbnailPanel();
			if (slideThumbnailPanel != null && slideThumbnailPanel.isVisible()) {
				slideThumbnailPanel.createView();
				slideThumbnailPanel.onLocaleChanged();
			}
		}
		m_oSurfaceView.mHandler.sendEmptyMessage(-293);
		
		if(mSlideNote != null){
			mSlideNote.onLocaleChange();
		}
		super.onChangeLocale();
	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		if (m_bLoadComplete == false) 
		{
			return false;
		}
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	@Override
	public void onActionModeStarted(ActionMode mode) {
		if(mIsPhone)
		{
			// Remembers whether the panel was open, so onActionModeFinished can reopen it 500 ms
			// after the action mode ends.
			mNeedRestorePanel = (getSlideThumbnailPanel() != null && getSlideThumbnailPanel().isVisible()) ? true : false;
		}
		super.onActionModeStarted(mode);
	}
	
	@Override
	public void onActionModeFinished(ActionMode mode) {
		if ( mNeedRestorePanel )
		{
			mNeedRestorePanel = false;
			final UiSlideThumbnailPanelBase panel = getSlideThumbnailPanel();
			if ( panel != null && panel.getNativeView() != null ) {
				panel.getNativeView().postDelayed(new Runnable() {
					@Override
					public void run()
					{
						panel.setOpenOrClose(true);
					}
				}, 500);
			}
		}
		super.onActionModeFinished(mode);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem a_menuItem) 
	{
		if (isActionModeEnabled() || isEngineInProgress())
			return false;
		
		if( mSlideNote!=null && mSlideNote.isNoteVisible())
		{
			mSlideNote.show(true);
		}
		
		return super.onOptionsItemSelected(a_menuItem);
	}
	
	
	@Override
	public void changeEditViewMode(int EV_VIEW_MODE, int EV_EDITOR_TYPE) {
		super.changeEditViewMode(EV_VIEW_MODE, EV_EDITOR_TYPE);
		
		UiSlideThumbnailPanelBase panel = getSlideThumbnailPanel();
		if (panel != null && panel.isVisible()) {
			panel.updateAddButtonLayout();
		}
		
		if(mSlideNote != null){
			mSlideNote.updateEnable();
			// Any mode change closes the slide note and reapplies single-slide mode.
			mSlideNote.closeSlideNote();
		}
		
		if(m_oEvVideoPlayerHelper != null) {
			m_oEvVideoPlayerHelper.setObjectHandler((getViewMode() == 1) ? mEvViewerObjectProc : mEvEditorObjectProc);
		} else {
			m_oEvVideoPlayerHelper = new EvVideoPlayerHelper(this, (getViewMode() == 1) ? mEvViewerObjectProc : mEvEditorObjectProc);
		}
		
		setSingleSlideMode();		
	}
	
	@Override
	public void runHyperlink()
	{
		EV.HYPER_LINK_EDITOR oInfo = getHyperLinkInfo();

		if( oInfo == null )
			return;
		
		// this link type is not supported
		if( oInfo.nLinkType == 11 )
		{
			showToast(R.string.string_office_notsupport_file_hyperlink, Toast.LENGTH_SHORT);
			return;
		}

		switch(oInfo.nLinkType) 
		{
			// links to other slides of the document
			case 5:
				// Types 5 to 9 are jumps inside the document. Only type 9 carries a target page
				// (nPageNum); the others map to fixed movePage codes.
				m_oCoreInterface.movePage(0);
				break;
			case 6:
				m_oCoreInterface.movePage(5);
				break;
			case 7:
				m_oCoreInterface.movePage(3);
				break;
			case 8:
				m_oCoreInterface.movePage(1);
				break;
			case 9:
				m_oCoreInterface.movePage(6, oInfo.nPageNum);
				break;

			default: {

				if (oInfo.szHyperLink == null || oInfo.szHyperLink.isEmpty()) {
					return;
				}

				// The result of toLowerCase is discarded, so the link is used with its original
				// case.
				oInfo.szHyperLink.toLowerCase();

				Intent intent = new Intent();
				intent.setData(Uri.parse(oInfo.szHyperLink));
				
				// Only types 2 (view), 3 (send-to) and 13 (dial) launch an intent; every other
				// type returns silently. A missing handler activity is caught so it cannot crash
				// the editor.
				switch(oInfo.nLinkType)
				{
				case 2:
				{
					intent.setAction(Intent.ACTION_VIEW);
					break;
				}
				case 3:
				{
					intent.setAction(Intent.ACTION_SENDTO);
					break;
				}
				case 13:
				{
					intent.setAction(Intent.ACTION_DIAL);
					break;
				}
				default:
				{
					return;
				}
				}
				
				try
				{
					startActivity(intent);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}

				return;
			}
		}
	}
	
	@Override
	public void onPause() {
		if(m_oMenu != null) {
			m_oMenu.close();
		}
		if(getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING){
			removeVideoView();
		}
		if(mSlideNote!=null && mSlideNote.isNoteVisible()){
			mSlideNote.onPause();
		}
		super.onPause();
	}
	
	public void initSlideNote(){
		mSlideNote = new UiSlideNote(this, m_oCoreInterface);
		mSlideNote.setListener(this);
		mSlideNote.createView();
		mSlideNote.show(true);
		mSlideNote.setSlidenoteEditable(true);
		mSlideNote.reLoadSlidenote();
	}
	
	public UiSlideNote getSlideNote(){
		return mSlideNote;
	}
	
	public boolean isShowSlideNote(){
		return mSlideNote==null?false:mSlideNote.isNoteVisible(); 
	}
	
	@Override
	public void onBackPressed() 
	{
		// HDMI or WIFI Display detection.
		mIsPausedByOnBackPressed = true;
		
		if ( m_bBackpressLock ) {
			return;
		}
		
		if (mOpenFailed)
		{
			super.onBackPressed();
			return;
		}
		
		if (m_bLoadComplete == false)
		{
			return;
		}
		
		if(mDrawingToolbar != null )
		{
			ShapeDrawingView sdv = mDrawingToolbar.getShapeDrawingView();
			if(sdv != null && sdv.isShowSuggestPopup())
			{
				sdv.dismissPopup();
				return;
			}
		}
		
		// Back closes one layer at a time in this order: inline popup, drawing toolbar, slide
		// note, fragment back stack, TTS panel, memo, ribbon. Only then does it restore the action
		// bar or leave.
		if (isInlinePopupShowing())
		{
			dismissInlinePopup();
		}
		else if (isShowingDrawingToolbar())
		{
			toggleDrawingOnOff();
		}
		else if (mSlideNote!=null && mSlideNote.isNoteVisible())
		{
			mSlideNote.show( true);
		}
		else if (getFragmentManager().getBackStackEntryCount() > 0) {
			getFragmentManager().popBackStack();
		} else if (m_oTTSSelectPanel!=null && m_oTTSSelectPanel.isVisible())
		{
			m_oTTSSelectPanel.show(false);

			invalidateOptionsMenu();
		}
		else if(isMemoShowing())
		{
			hideMemo();
		}
		else if (mRibbonProvider != null && mRibbonProvider.onBackPressCheck())
		{
		}
		else
		{
			if (getSupportActionBar().isShowing() == false) 
			{
				if (mIsPhone && (findViewById(R.id.panel_layout).getVisibility() == View.GONE) && mRibbonProvider.isShowRibbonContents())
				{
					setRibbonFullMode(false);
					notifyIntoFullMode(false);
				}
				else if (mIsPhone)
					actionbarShowHide();
				else 
				{
					setRibbonFullMode(false);
					showMenuInterface();
				}
			}
			else
			{				
				if (showCloseConfirm()) {
					return;
				}
				
				switch (m_nFileOption) 
				{
					case OPTION_NEW_FILE: 
					case OPTION_NEW_TEMPLATE_FILE:
						m_nFileOption = UxDocViewerBase.FILE_OPTION.OPTION_NONE;
						break;
					case OPTION_WEB_FILE:
						m_nFileOption = UxDocViewerBase.FILE_OPTION.OPTION_NONE;		
						// Downloaded web files are deleted on exit unless they sit under the local
						// link path.
						if (m_strFilePath.contains(FmFileDefine.PO_LINK_LOCAL_PATH) == false) {
							FmFileUtil.deleteFile(m_strFilePath);	
						}			
						break;
					default:
						break;
				}
				super.onBackPressed();
			}
		}
	}
	
	@Override
	public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs)
	{
		super.onCommand(a_oView, a_eCommand, a_aoArgs);
	
		switch (a_eCommand)
		{
			case eUC_DualMonitor_Primary:
			{
				// 키보드 이벤트 발생시켜서 외부 디스플레이에 이벤트 전송
				m_oCoreInterface.sendEmptyPressEvent();
				
				Intent oIntent = new Intent(this, UxSlideShowActivity.class);
				
				// 스라이드 쇼 모드 전달
				if(m_bSlideShowCurrent == true)
				{
					oIntent.putExtra(UiEnum.ACTIVITY_EXTRATYPE.EXTRATYPE_SLIDESHOW, UiEnum.ACTIVITY_EXTRAVALUE.EXTRAVALUE_SLIDESHOW_CURRENT);
				}
				else
				{
					oIntent.putExtra(UiEnum.ACTIVITY_EXTRATYPE.EXTRATYPE_SLIDESHOW, UiEnum.ACTIVITY_EXTRAVALUE.EXTRAVALUE_SLIDESHOW_FIRST);
				}
				
				oIntent.putExtra("ZOOMRATIO", m_oCoreInterface.getCurrentZoomRatio());
				// 시작시키자.
				startActivityForResult(oIntent, 11);
				
				break;
			}
			
			case eUC_File_PptTypeIndex:		// 레이아웃
			{
				// The arguments are expected as (layout, master layout) Integers. The engine is
				// called only when the layout actually changes.
				int nSelectedLayout = (Integer) a_aoArgs[0];	
				int nSelectedMasterLayout = (Integer) a_aoArgs[1];
				if( m_oCoreInterface.getLayoutSlide() != nSelectedLayout )
				{
					m_oCoreInterface.changeSlideLayout(nSelectedLayout, nSelectedMasterLayout);
				}
				break;
			}
			default:
				break;
		}
	}
		
	@Override
	public void onDestroy() {
		if (mVideoList != null) {
			mVideoList.clear();
			mVideoList = null;
		}
		super.onDestroy();
	}
	
	@Override 
	public void onFocusChange(View v, boolean hasFocus) {
		if ((m_oSurfaceView != null) && (v == m_oSurfaceView)) {
			if (hasFocus == false) {
				m_oCaretHandler.setTimerOff();
				finishActionMode();
			} else {
				m_oCaretHandler.updateCaret();
				finishActionMode();
			}
		}
	}	
	@Override
	public void requestSave() {
		super.requestSave();
	}

	@Override
	public boolean processShortcutKey(View view, int action, int cmdkey, int subkey) {
		boolean bUsed = true;
		
		switch(subkey) {
			case KeyEvent.KEYCODE_F5:			// 발표
				if(action == KeyEvent.ACTION_DOWN) {
					// cmdkey 4 starts the show from the current slide; any other modifier starts
					// it from the first slide.
					if(cmdkey == 4) {	// with this modifier, start from the current slide
						playSlideShow(UxSlideEditorActivity.CURRENT);
					} else {
						playSlideShow(UxSlideEditorActivity.FIRST);
					}
				}
				break;
			case KeyEvent.KEYCODE_M:			// insert new slide
				// With cmdkey 1, M inserts a slide through the vertical panel only, and does
				// nothing if that panel was never created.
				if(cmdkey == 1)
				{
					if (mSlideVPanel != null)
						mSlideVPanel.addSlide();
				}
				else
				{
					bUsed = super.processShortcutKey(view, action, cmdkey, subkey);
				}
				break;
			default:
				bUsed = super.processShortcutKey(view, action, cmdkey, subkey);
				break;
		}
		
		return bUsed;
	}	

	@Override
	public boolean processCommonShortcutKey(View view, int action, int keyCode, int metaState, boolean bByEditable)
	{
		boolean bUsed = true;

		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
			case KeyEvent.KEYCODE_ESCAPE:
				{
					if (action == KeyEvent.ACTION_UP)
					{
						boolean showLinkredo = ((mIsPhone && mRibbonProvider.getRibbonTabGroupManager().isRibbonContentShow()) == false);
						
						// bring back the thumbnail panel that was hidden for the keyboard
						if ((mHidedByIME || mNeedRestorePanel) && mSlideNote != null && !mSlideNote.isNoteVisible() && showLinkredo)
						{
							final UiSlideThumbnailPanelBase panel = getSlideThumbnailPanel();
							if ( panel != null && !panel.isVisible() ) {
								panel.getNativeView().postDelayed(new Runnable() {

									@Override
									public void run() {
										panel.showPanel2();
										panel.showButtonOnly();
									}
									
								}, 500);
							}
							
							mHidedByIME = false;
						}

						// send ESC to the engine while the caret is active
						EV.CARET_INFO c_info = m_oCoreInterface.getCaretInfo();
						// bCaret 2 marks an active caret here, and 27 is the ESC character code
						// sent to the engine.
						if(c_info.bCaret == 2) {
							m_oCoreInterface.charInsert(0, 27, 0, 0);
						}
					}
					
					break;
				}	
			case KeyEvent.KEYCODE_F10:
				// Shift + F10 opens the object inline popup
				if ((metaState & KeyEvent.META_SHIFT_ON) != 0)
				{
					if (action == KeyEvent.ACTION_UP)
					{
						updateEnabledObjectInlinePopupButtons();
						UxDocViewerBase.ObjectInlinePopupController oController = getObjectInlinePopupController();
						oController.show(false, true);
					}
					// Shift+F10 is consumed here and is never passed on to the base handler.
					return bUsed;
				}
				break;
			default:
				break;
		}
		bUsed = super.processCommonShortcutKey(view, action, keyCode, metaState, bByEditable);
		return bUsed;
	}
	
	@Override
	public void sendDummyEvent() {
	
		toolbarDefocus();
		super.sendDummyEvent();
	}
	
	@Override
	public void toolbarDefocus() {
		m_oSurfaceView.setFocusable(true); 
	}
	
	@Override
	public void setGestureDetector(UxDocViewerBase.GestureStatus status) {
		
		switch(status) {
			case Viewer:
				m_oGestureDetector = new UxSlideViewerGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
				m_oGestureDetector.setScrollListener(this);
				break;
				
			case Editor:
				m_oGestureDetector = new UxSlideGestureDetector(this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, getDocType(), this);
				break;
				
			case FreeDraw:
				m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
				break;
				
			default:
				// Other statuses are handled by the base class. It also installs its own handler,
				// so setGestureHandler is skipped here.
				super.setGestureDetector(status);		// 이넘값은 개별 액티비티에서 활용할 수 있는 gesturemode가 아니므로 상위 클래스에서 처리한다.
				return;
		}
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}
	
	@Override
	public void onTotalLoadComplete()
	{
		super.onTotalLoadComplete();
		
		mRibbonProvider.updateRibbonUnitState();
		
		if(m_sOpenSearchKey != null && m_sOpenSearchKey.length() != 0) {
			Runnable findnext = new Runnable() {

				@Override
				public void run() {
					 m_oCoreInterface.sheetFindText(m_sOpenSearchKey, false, false, true, false);
					 startActionMode(mFindCallback);
					 mFindCallback.setFindText(m_sOpenSearchKey);
				}};
				
				// The search runs only after the engine's timer stops, meaning once rendering
				// settles after the load.
				m_oCoreInterface.setNextRunOnTimerStop(findnext);
		}
		mCurrentZoomRatio = m_oCoreInterface.getCurrentZoomRatio();
		CMLog.d("PERMISSION", LOG_CAT_TAG + " - onTotalLoadComplete() - mLastViewedSlidePage : [" + mLastViewedSlidePage + "]");
		// The page is restored before a pending slide show starts, and that launch then uses
		// mLastViewedSlidePage as its start page and resets it to -1.
		restoreLastViewedPage();
		if (mIsPendingSlideShow) {
			mIsPendingSlideShow = false;
			
			// A relaunched show counts as "from current" only when the remembered page is 1.
			if (mLastViewedSlidePage == 1)
				m_bSlideShowCurrent = true;
			else
				m_bSlideShowCurrent = false;
			onLaunchSlideShow(false, false);
		}
		m_oCoreInterface.fitWidthMode();
		if (m_nStartViewMode == 1) {
			if (m_oCoreInterface.isSingleSlideMode()) {
				mRibbonProvider.showLayout(true);
			}		
		}
		
	}
	
	@Override
	protected void restoreLastViewedPage() {
		if (mLastViewedSlidePage != -1)
			m_oCoreInterface.movePage(6, mLastViewedSlidePage); 
	}
	
	@Override
	protected void onLoadCompleteFirstStep()
	{
		super.onLoadCompleteFirstStep();
		showIme(false);
	}

	@Override
	protected void onLoadCompleteLegacyStep()
	{
		super.onLoadCompleteLegacyStep();

		SharedPreferences pref = getSharedPreferences("DOC_VIEW_SETTING", 0);
		if(m_oCoreStatusHelper == null){
			m_oCoreStatusHelper = new UxSlideCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc); 
		}
		m_oCoreStatusHelper.update();

		if (m_bProcessingError == false)
		{
			UiSlideThumbnailPanelBase slideThumbnailPanel = getSlideThumbnailPanel();
			if(slideThumbnailPanel != null && slideThumbnailPanel.isVisible()) {
				slideThumbnailPanel.refreshAll();
			} else if(slideThumbnailPanel != null) {
				slideThumbnailPanel.updateInitListControl();
			}
			
			m_oSurfaceView.setOnSurfaceChangedListener( this );
			m_oEvVideoPlayerHelper.setObjectHandler((getViewMode() == 1) ? mEvViewerObjectProc : mEvEditorObjectProc);
			
			// slide smart guide default setting
			m_oCoreInterface.setSmartGuide(pref.getBoolean("slide_smart_guide", true));
			
			// load and create the slide note view
			initSlideNote();
			
		}
	}
	
	/*****************************************************************
	 * 
	 * Slide Fuctions
	 * 
	 ******************************************************************/

	// 슬라이드 쇼 Activity 로 이동
	private void onLaunchSlideShow(boolean a_bBroadcastMode, boolean a_bStartFirst)
	{
		onStopDrawing();
		// 화면을 피팅하자.
		m_oCoreInterface.fitScreenMode();
		// 슬라이드 쇼 설정
		EV.SLIDE_SHOW_SETTING slideShowSetting = m_oCoreInterface.getSlideShowSetting();
		
		// A remembered page (not -1) overrides both start choices and is consumed, so it applies
		// to one launch only.
		if (a_bStartFirst == true)
			slideShowSetting.nStartPage = 1;
		else
			slideShowSetting.nStartPage = m_oCoreInterface.getCurrentPageNumber();
		
		if (mLastViewedSlidePage != -1) {
			slideShowSetting.nStartPage = mLastViewedSlidePage;
			mLastViewedSlidePage = -1;
		}
		CMLog.e("PERMISSION", LOG_CAT_TAG + " - onLaunchSlideShow() - slideShowSetting.nStartPage : [" + slideShowSetting.nStartPage + "]");
				
		// Activity 시작
		Intent oIntent = new Intent(this, UxSlideShowActivity.class);
		oIntent.putExtra("ZOOMRATIO", m_oCoreInterface.getCurrentZoomRatio());
		oIntent.putExtra("file_type", m_nDocExtensionType);
		oIntent.putExtra("start_page", slideShowSetting.nStartPage);
		
		String fileName = FmFileUtil.getFileName(m_strFilePath);
		oIntent.putExtra("file_name", fileName);
		
		startActivityForResult(oIntent, 11);
	}
	
	public void OnStartSlideShowActivity() {
		
	}

	@Override
	public void setEvListener() 
	{
		m_oCoreInterface.setListener(m_oViewerCB, m_oSlideCB, null, m_oSlideCB, null, null);
	}

	/**
	 * This does the same work as onCommitAnythingToEngine. Because the 500 ms message is replaced
	 * on every draw, the thumbnail refresh runs only after drawing goes quiet.
	 */
	@Override
	public void onDraw(Canvas canvas, Bitmap content){
		
		boolean isChangePage = m_oCoreInterface.isPageModified(m_oCoreInterface.getCurrentPageNumber());
		if(isChangePage){
			CMLog.d("SLIDE_THUMNAIL", LOG_CAT_TAG + " - onDraw()");
			
			int pageIndex = m_oCoreInterface.getCurrentPageNumber();
			
			m_oHandler.removeMessages(-271);
			
			Message msg = m_oHandler.obtainMessage();
			msg.what = -271;
			
			Bundle oBundle = new Bundle();
			oBundle.putInt("StartPageIndex", pageIndex);
			oBundle.putInt("EndPageIndex", pageIndex);
			oBundle.putParcelable("Thumbnail", null);
			
			msg.setData(oBundle);
			m_oHandler.sendMessageDelayed(msg, 500);
		}
	}
	
	@Override
	public void OnOpenSlideNote() {
		
		if(isHorizontalSlidePanelVisible() && mIsPhone)
			hideThumbnailPanelbySlideNote();  
		
		if(mInlinePopup!=null && mInlinePopup.isShow()) {
			mInlinePopup.hide();
		}
		
		// 자르기 모드일 경우는 종료시킨다.
		m_oCoreInterface.stopCropMode();
		
	}
	
	@Override
	public void OnCloseSlideNote(){
		
		if(mIsPhone) {
			if( (getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_LANDSCAPE || !mRibbonProvider.getRibbonTabGroupManager().isRibbonContentShow()) 
					&& CoCoreFunctionInterface.getInstance().isSingleSlideMode() && getSlideThumbnailPanel() != null)
				getSlideThumbnailPanel().showHolderButton(true);

			// On a phone in portrait with no ribbon content, the panel is reopened if it was open
			// before the note, or if rotation closed it. Both flags are then cleared.
			if(!mRibbonProvider.getRibbonTabGroupManager().isRibbonContentShow() && getResources().getConfiguration().orientation ==  Configuration.ORIENTATION_PORTRAIT 
					&& (misHPanelShown || misVPanelClosedByOrientation)){					// Portrait 모드이면서 리본메뉴가 열려있지 않지만 예전 해당 메뉴가 열려 있던 상태일때 다시 오픈한다
				if(getSlideThumbnailPanel() != null )
					getSlideThumbnailPanel().show(true);
				
				if(mSlideHPanel!=null)
					mSlideHPanel.updateAddButtonLayout();
				
				misHPanelShown = false;
				misVPanelClosedByOrientation = false;
			}
		}
		
		mRibbonProvider.updateRibbonUnitState();
	}	

	@Override
	public boolean OnProcessCommonShortcutKey(View view, int action, int cmdkey, int subkey, boolean bByEditable){
		return processCommonShortcutKey(view, action,cmdkey, subkey, bByEditable);
	}
	
	@Override
	public boolean getProtected() {
		return m_bPassword;
	}

	@Override
	public boolean getIsEditMode() {
		return getViewMode() == 0 ? true : false;
	}
	
	@Override
	public void onGestureRelease() 
	{
		int page = m_oCoreInterface.getCurrentPageNumber();
		mSpellChecker.reschedule(page, page);
	}

	@Override
	public void onRibbonContentShowHideChange(boolean bShow)
	{
		if(getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING){
			removeVideoView();
		}
	}	
	@Override
	public void willShowThumbnailPanelMenuPopup(UiSlideThumbnailPanelBase slpanel)
	{
		dismissInlinePopup();

		// Only one panel's menu popup stays open, because opening one closes the other's.
		UiSlideThumbnailPanelBase otherOrienPanel = null;
		if ( mSlideVPanel == slpanel )
			otherOrienPanel = mSlideHPanel;
		if ( mSlideHPanel == slpanel )
			otherOrienPanel = mSlideVPanel;

		if ( otherOrienPanel != null )
			otherOrienPanel.hideMenuPopup();
	}

	@Override
	public void onClickStartSlideShow(){
		m_oCoreInterface.stopCropMode();
		onStopDrawing();
	}

	@Override
	protected void OnStartDrawing()
	{
		if(mSlideNote != null)
			mSlideNote.show(false);
		super.OnStartDrawing();
	}
	@Override
	protected void onStopDrawing()
	{
		if(mSlideNote != null)
			mSlideNote.show(true);

		super.onStopDrawing();
	}

	@Override
	protected void onDrawingToolbarDismiss(){
		if(mSlideNote != null)
			mSlideNote.show(true);
	}
	
	@Override
	public void openObjectInlinePopup(boolean focus) {
		if (!mNotAllowInlinePopup) {
			
			int nObjectBasetype = mEvEditorObjectProc.getObjectType();
			if( 8 == nObjectBasetype && getViewMode() == 0)
				Toast.makeText(this, R.string.string_slide_chart_double_tab, Toast.LENGTH_SHORT).show();
				
			super.openObjectInlinePopup(focus);
		}
	}

	@Override
	public void showHyperLinkInViewerMode() {
		runHyperlink();
	}

	@Override
	public boolean playVideo(int nMgrIndex, int nVideoIndex, EvObjectProc mEvObjectHandler, Rect rcVideo, String videoFilePath) {
		CMLog.d("DEV_LOG", "playVideo() - x : [" + nMgrIndex + "], y : [" + nVideoIndex + "]");
		if(m_oEvVideoPlayerHelper == null) {
			m_oEvVideoPlayerHelper = new EvVideoPlayerHelper(this, mEvObjectHandler);
		} 
		m_oEvVideoPlayerHelper.setOpenFilePath(m_strFilePath);
		boolean isPlayingVideo = m_oEvVideoPlayerHelper.playVideo(nMgrIndex, nVideoIndex, rcVideo, videoFilePath);
		//VideoView 생성 성공시 현재 Inline Popup을 Hide한다.
		if (getPlayVideoStatus() == EvVideoPlayerHelper.VideoStatus.VIDEO_PLAYING) {
			mInlinePopup.hide();
			// 비디오재생시  탭메뉴 비활성(재생/정지/중지 만 사용)
			getRibbonProvider().updateRibbonUnitState();
		}
		return isPlayingVideo;
	}
	
	@Override
	public EvVideoPlayerHelper.VideoStatus getPlayVideoStatus() {
		return (m_oEvVideoPlayerHelper == null) ? EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING : m_oEvVideoPlayerHelper.getPlayVideoStatus();
	}
	
	@Override
	public boolean pausePlayVideo(int nMgrIndex, int nVideoIndex) {
		boolean isPauseVideo = false;
		if (m_oEvVideoPlayerHelper == null) {
			isPauseVideo = false;
		} else {
			isPauseVideo = m_oEvVideoPlayerHelper.pauseVideoView(nMgrIndex, nVideoIndex);	
			// 비디오재생시  탭메뉴 비활성(재생/정지/중지 만 사용)
			getRibbonProvider().updateRibbonUnitState();
		}
		return isPauseVideo;
	}
	
	@Override
	public void removeVideoView() {
		if (m_oEvVideoPlayerHelper != null) {
			m_oEvVideoPlayerHelper.removeVideoView();
			// 비디오종료시 메뉴 활성화
			if(getRibbonProvider() != null){
				getRibbonProvider().updateRibbonUnitState();
			}
		}
	}

	@Override
	public boolean resumeVideo(int nMgrIndex, int nVideoIndex) {
			boolean isResumeVideo = false;
		if (m_oEvVideoPlayerHelper == null) {
			isResumeVideo = false;
		} else {
			isResumeVideo = m_oEvVideoPlayerHelper.resumeVideo(nMgrIndex, nVideoIndex);
			//VideoView 생성 성공시 현재 Inline Popup을 Hide한다.
			if (getPlayVideoStatus() == EvVideoPlayerHelper.VideoStatus.VIDEO_PLAYING) {
				mInlinePopup.hide();
				// 비디오재생시  탭메뉴 비활성(재생/정지/중지 만 사용)
				getRibbonProvider().updateRibbonUnitState();
			}
		}
		return isResumeVideo;
	}

	@Override
	public String getCurrentVideoPath() {
		return (m_oEvVideoPlayerHelper == null) ? null : m_oEvVideoPlayerHelper.getCurrentVideoFilePath();
	}
	
	@Override
	public void onSurfaceChanged( boolean a_bHorizontal, int a_nWidth, int a_nHeight )
	{
	}
	
	@Override
	public void onMenuVisibilityChanged( boolean a_bIsVisible )
	{
		if( a_bIsVisible )
		{
			mNotAllowInlinePopup = true;
		}
		else
		{
			mNotAllowInlinePopup = false;
		}
		super.onMenuVisibilityChanged(a_bIsVisible);
	};
	
	@Override
	public void onPanelClosed( int featureId, Menu menu )
	{
		mNotAllowInlinePopup = false;
		super.onPanelClosed(featureId, menu);
	}
	
	@Override
	public void notifyWillPageMove() {
		if(getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING){
			removeVideoView();
		}
	}

	public boolean isVerticalSlidePanelVisible()
	{
		return (mSlideVPanel == null) ? false : (mSlideVPanel.isVisible());
	}
	
	public boolean isHorizontalSlidePanelVisible()
	{
		return (mSlideHPanel == null) ? false : mSlideHPanel.isVisible();
	}

	public int getVerticalSlidePanelWidth()
	{
		return !isVerticalSlidePanelVisible() ? 0 : mSlideVPanel.getNativeView().getWidth();
	}

	@Override
	public void finish()
	{
		if( mSlideVPanel != null )
		{
			mSlideVPanel.ThumbnailFinalize();
			mSlideVPanel = null;
		}
		if( mSlideHPanel != null )
		{
			mSlideHPanel.ThumbnailFinalize();
			mSlideHPanel = null;
		}
		
		super.finish();
	}
	
	/**
	 * An open slide note is closed first, and the show launches 110 ms later. The flag makes the
	 * slide show result handler reopen the note.
	 */
	public void playSlideShow(final int what) {
		if( mSlideNote != null && mSlideNote.isNoteVisible()){
			mSlideNote.closeSlideNote();
			misSlideNotedClosedByShow = true;
			m_oHandler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					switch(what){
					case UxSlideEditorActivity.FIRST :
						m_bSlideShowCurrent = false;
						onLaunchSlideShow(false, true);
						break;
					case UxSlideEditorActivity.CURRENT :
						m_bSlideShowCurrent = true;
						onLaunchSlideShow(false, false);
						break;
					default :
						break;
					}
				}
			}, 110);
		}else{
			switch(what){
			case UxSlideEditorActivity.FIRST : 
				m_bSlideShowCurrent = false;
				onLaunchSlideShow(false, true);
				break;
			case UxSlideEditorActivity.CURRENT : 
				m_bSlideShowCurrent = true;
				onLaunchSlideShow(false, false);
				break;
			default: 
				break;
			}
		}
	}
	
	/**
	 * Keeps the thumbnail panel from competing with the keyboard. It is skipped on tablets in
	 * landscape, and in view mode when single-slide mode is off. mHidedByIME marks a panel closed
	 * by the keyboard so it can be reopened when the keyboard hides; the flag is always cleared
	 * when the keyboard hides.
	 */
	private void checkPanelVisibleByIME(boolean bShow)
	{
		if (mIsTablet && m_nOrientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			return;
		}
		
		if(m_nViewMode == 1)
		{
			boolean isSingleSlide = getSharedPreferences("DOC_VIEW_SETTING", 0)
																.getBoolean("slide_single_slide", !mIsPhone);
		

			if(!isSingleSlide)
				return;
		}
		
		UiSlideThumbnailPanelBase slideThumbNailPanel = getSlideThumbnailPanel();

		if ( slideThumbNailPanel != null )
		{
			// ime가 올라오기 전 패널이 열려있는 상태인지 저장
			mNeedRestorePanel = slideThumbNailPanel.isVisible();
			
			if ( bShow )		
			{
				if ( slideThumbNailPanel.isVisible() )
				{			
					slideThumbNailPanel.setOpenOrClose(false);
					mHidedByIME = true;
				}
			}
			else
			{
				if ( !slideThumbNailPanel.isVisible() && mHidedByIME)
				{	
					slideThumbNailPanel.showPanel2();
					slideThumbNailPanel.showButtonOnly();
					mNeedRestorePanel = true;
				}
			}
		}

		if ( bShow == false ) {
			mHidedByIME = false;
		}
	}
	
	private void didOpenSlidePanel()
	{
		// hide the keyboard when the slide panel opens
		super.showIme( false);
		mHidedByIME = false;
	}

	@Override
	public void showIme(boolean bShow) 
	{
		checkPanelVisibleByIME( bShow );
		super.showIme(bShow);
	}
	
	@Override
	public void onObjectTypeChanged(int a_nNewObjType){
		super.onObjectTypeChanged(a_nNewObjType);
		if(a_nNewObjType == 0)
		{
			if(m_oCaretHandler != null && getViewMode() == 0)
				m_oCaretHandler.updateCaret();
			
			boolean caret = getCaretTask().isCaretEnable();
			showIme(caret);
		}
		else if (a_nNewObjType == 3)
		{
			EV.BWP_OP_INFO bwpInfo = m_oCoreInterface.getBWPInfo();
			// Either of these two status bits, combined with an active caret (bCaret 2), brings up
			// the keyboard for this object type.
			if((bwpInfo.nStatusOP & 0x4000000) == 0x4000000 || (bwpInfo.nStatusOP & 0x8000000) == 0x8000000)
			{
				EV.CARET_INFO c_info = m_oCoreInterface.getCaretInfo();
				if(c_info.bCaret == 2 )
				{
					showIme(true);
				}
			}
			
		}
		else
		{
			EV.CARET_INFO c_info = m_oCoreInterface.getCaretInfo();
			// For other object types the keyboard is hidden unless bCaret is 1.
			if(c_info.bCaret != 1)
			{
				showIme(false);
			}
		}
	}
	public void setThumnailLayoutMode(boolean bUse, BaseAdapter a_adpater)
	{
		if (mSlideVPanel != null)
			mSlideVPanel.setThumnailLayoutMode(bUse, a_adpater);
		if (mSlideHPanel != null)
			mSlideHPanel.setThumnailLayoutMode(bUse, a_adpater);
	}
	
	public void setThumnailLayoutMode(boolean bUse)
	{
		if (mSlideVPanel != null)
			mSlideVPanel.setThumnailLayoutMode(bUse);
		if (mSlideHPanel != null)
			mSlideHPanel.setThumnailLayoutMode(bUse);
	}

	@Override
	protected void hideFragment() {
			super.hideFragment();
		}
	
	@Override
   public void checkPanel(){
   }

	@Override
	protected void initRibbonTabNavigationBarEvent() 
	{
		if( getViewMode() == 0 )
			phoneTabNavEventEditMode();
		else
			phoneTabNavEventViewMode();
	}
	
	private void phoneTabNavEventEditMode()
	{
		// 펜편집 버튼
		mRibbonProvider.setSecondButton(R.drawable.p7_pn_ico_pen, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleDrawingOnOff();
			}
		});
		// slide note open/close button
		mRibbonProvider.setThirdButton(R.drawable.p7_pn_ico_slidenote, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	if(!mSlideNote.isNoteVisible()){
	                mSlideNote.showSlideNote();
	            } else{
	                mSlideNote.closeSlideNote();
            	}
            }
        });
	}
	
	private void phoneTabNavEventViewMode()
	{
		////// 발표시작
		mRibbonProvider.setOneButton(R.drawable.vi_ico_play, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				playSlideShow(UxSlideEditorActivity.FIRST);
			}
		}
		,null
		,true);
		
		mRibbonProvider.setSecondButton(R.drawable.vi_ico_separate_selector, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CoCoreFunctionInterface.getInstance().isSingleSlideMode()) {
					CoCoreFunctionInterface.getInstance().setSingleSlideMode(false);
					updateThumbnalPanelShow(false);
					saveSharedPreferences( "slide_single_slide", false);
				} else {
					mRibbonProvider.setFitViewMode();
					CoCoreFunctionInterface.getInstance().setSingleSlideMode(true);
					updateThumbnalPanelShow(true);
					saveSharedPreferences( "slide_single_slide", true);
				}
				// update Ribbon Navigation ButtonSelected
				mRibbonProvider.updateRibbonUnitState();
			}
		}
		,new RibbonProvider.OnUpdateNavigationBarStatusListener() {
			@Override
			public void onUpdateNavigationBarStatus(View view) {
				SharedPreferences pref = getSharedPreferences("DOC_VIEW_SETTING", 0);
				boolean isSingleMode = pref.getBoolean("slide_single_slide", !mIsPhone);
				view.setSelected(isSingleMode);
			}
		}
        ,true);
		
		mRibbonProvider.setThirdButton(R.drawable.vi_ico_tb_find, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startFindMode();
			}
		});
	}
	
	public void showTransitionIcon(int index, boolean isUsed){
		if (mSlideVPanel != null) 
			mSlideVPanel.showTransitionIcon(index, isUsed);
		if (mSlideHPanel != null) 
			mSlideHPanel.showTransitionIcon(index, isUsed);
	}
	
	private void updateTransitionIcon(){
		// The engine pages are 1-based, hence i+1 for both the effect query and the panel icon.
		for (int i = 0; i < m_oCoreInterface.getPageCount(); i++) {
			int currentEffectID = m_oCoreInterface.getSlideShowEffect(i+1).nEffectType;
			showTransitionIcon(i+1, currentEffectID != 0);
		}
	}
	
	public void startPreviewActivity(){
		mBackupCurrentPage = m_oCoreInterface.getCurrentPageNumber();
		Intent intent = new Intent(this, UxSlidePreViewActivity.class);
		intent.putExtra("START_PAGE_NUM", m_oCoreInterface.getCurrentPageNumber());
		
		intent.putExtra("ORIENTATION", getResources().getConfiguration().orientation);
		startActivityForResult(intent, 13);
	}
	
	public void setVideoXY(int x, int y) {
		mVideoX = x;
		mVideoY = y;
	}
	
	public int getVideoX() {
		return mVideoX;
	}
	
	public int getVideoY() {
		return mVideoY;
	}
	
	public void setVideoRect(Rect rect) {
		mVideoRect = rect;
	}
	
	public void setVideoPath(String path) {
		mVideoPath = path;
	}
	
	public Rect getVideoRect() {
		return mVideoRect;
	}
	
	public String getVideoPath() {
		return mVideoPath;
	}

	@Override
	public void notifyIntoFullMode(boolean bFullMode) {
		if (bFullMode )
		{
			m_oHandler.sendEmptyMessage(-789);
		}
		else {
			m_oHandler.sendEmptyMessage(-790);
		}
	}
	
	@Override
	public void changeScreen( int bLandScape, int cx, int cy ) 
	{
		// Zoom mode 3 is passed to the engine as flag 1, which keeps the user's zoom.
		boolean isZoomModeUser = (m_oCoreInterface.getZoomMode() == 3) ? true : false;
		
		// Screen changes that arrive before the full load are retried every 300 ms until it
		// completes. Each pending call runs separately, and the retry always uses zoom flag 0.
		if ( isTotalLoadCompleted() == false )
		{
			delayChangeScreen(bLandScape, cx, cy, 0);
			return;
		}
		m_oCoreInterface.changeScreen(bLandScape, cx, cy, (isZoomModeUser) ? 1 : 0);
	}
	
	// retries every 300ms until the document is completely loaded
	private void delayChangeScreen( final int bLandScape, final int cx, final int cy, final int a_nZoom ) 
	{
		if ( isTotalLoadCompleted() == false )
		{
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					delayChangeScreen(bLandScape, cx, cy, a_nZoom);
				}
			}, 300);
		}
		else 
		{
			m_oCoreInterface.changeScreen(bLandScape, cx, cy, a_nZoom );
		}
	}

	public void updateSlidePanel(boolean show) 
	{
		if (show)
		{
			if (getSlideThumbnailPanel() != null) {
				
				// The delay lets the current UI update finish before the panels are hidden.
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						hideSlideThumbnailPanel();
					}
				}, 100);
			}
		} 
		else 
		{
			boolean isSingleSlideMode = m_oCoreInterface.isSingleSlideMode();
			if ( getSlideThumbnailPanel() != null && isSingleSlideMode )
			{
				if( misShowThmbnailPanel )
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							if(getSlideThumbnailPanel() != null)
								getSlideThumbnailPanel().setOpenOrClose(true);
						}
					}, 100);
				
				if (getSlideThumbnailPanel().isThumbnailHolderButtonOpen() == false)
				{
					showSlideThumbnailPanelWithOrientation(false);
				}
				getSlideThumbnailPanel().showHolderButton(true);
			}
		}
	}

	@Override
	public void setbHyperLink(){
		EV.HYPER_LINK_EDITOR hyperLinkInfo = m_oCoreInterface.getHyperLinkInfo();
		if (hyperLinkInfo != null && hyperLinkInfo.bUse) {
			
			if (hyperLinkInfo.bAutoHyper) {
				m_bAutoHyperLink = true;
			}
			
			m_bHyperLink = true;
			// These link types count as in-document bookmarks. The flag is set here but never
			// cleared in this method.
			if (hyperLinkInfo.nLinkType == 1 ||
				hyperLinkInfo.nLinkType == 5 ||
				hyperLinkInfo.nLinkType == 6 ||
				hyperLinkInfo.nLinkType == 7 ||
				hyperLinkInfo.nLinkType == 8 ||
				hyperLinkInfo.nLinkType == 9 ||
				hyperLinkInfo.nLinkType == 10 )
			{
				m_bBookMarkHyperLink = true;
				
			}
			setHyperLinkInInfo(hyperLinkInfo);

		} else {
			m_bHyperLink = false;
			m_bAutoHyperLink = false;
		}
	}
	/**
	 * Video entries belong to one page, so they are dropped on every page move.
	 */
	@Override
	public void OnPageMove(int nErrorCodeTrencated){
		mLastAccessIndex = -1;
		if(mVideoList != null)
			mVideoList.clear();
		super.OnPageMove(nErrorCodeTrencated);
	}

	public ArrayList<VideoList> getVideoList() {
		return mVideoList;
	}
	
	/**
	 * An entry is kept once per manager index; later calls with the same index keep the first path
	 * and rect. The index is recorded as last accessed even when it is a duplicate.
	 */
	public void addVideoList(int nMgrIdx, String filePath, Rect rcVideo) {
		mLastAccessIndex = nMgrIdx;

		if (!mVideoList.isEmpty()) {
			int size = mVideoList.size();
			boolean isExist = false;
			for (int i = 0; i < size; i++) {
				if (mVideoList.get(i).getIndex() == nMgrIdx) {
					isExist = true;
					break;
				}
			}
			if (!isExist) {
				mVideoList.add(new VideoList(nMgrIdx, filePath, rcVideo));
			}
		} else {
			mVideoList.add(new VideoList(nMgrIdx, filePath, rcVideo));
		}
	}

	@Override
	public boolean actionbarShowHideAble()
	{
		// In view mode an open slide note blocks the action bar toggle.
		if(getViewMode() == 1)
			if(getSlideNote() != null && getSlideNote().isNoteVisible())
				return false;
		return super.actionbarShowHideAble();
	}
	
	
	private boolean mHidedByIME = false;
	private boolean misShowThmbnailPanel = true;	// whether the whole thumbnail panel, not only its holder button, is shown
	
	public void setThumbnailPanelShowFalg( boolean a_bisShowThmbnailPanel )
	{
		misShowThmbnailPanel = a_bisShowThmbnailPanel;
	}
	
	@Override
	public void updatePanelShadowVisible()
	{
		if( RibbonProvider.isUiTypePhone() )
		{
			View holderView = findViewById(R.id.panel_shadow_bottom);
			if ( holderView != null ) {
				if (isHorizontalSlidePanelVisible()) {
					holderView.setVisibility(View.GONE);
				} else {
					holderView.setVisibility(View.VISIBLE);
				}
				
			}
		}
	}

	public void setHPanelShowByUser( boolean a_bIsShow )
	{
		misHPanelShownByUser = a_bIsShow;
		if ( a_bIsShow == false )
		{
			misHPanelShown = false;
		}
		else
		{
			mNeedRestorePanel = true;
		}
	}
	
	public void setVPanelShowByUser( boolean a_bIsShow )
	{
		misVPanelShownByUser = a_bIsShow;
		if ( a_bIsShow )
		{
			mNeedRestorePanel = true;
		}
		else
		{
			misHPanelShown = false;
		}
	}
	
	public void setSingleSlideMode()
	{
		// Edit mode always uses single-slide mode. View mode reads the stored preference, which
		// defaults to on for tablets and off for phones.
		if (getIsEditMode())
		{
			m_oCoreInterface.setSingleSlideMode(true);
			updateThumbnalPanelShow(true);
		}
		else 
		{
			boolean isSingleMode = getSharedPreferences("DOC_VIEW_SETTING", 0).getBoolean("slide_single_slide", !mIsPhone);
			m_oCoreInterface.setSingleSlideMode(isSingleMode);
			updateThumbnalPanelShow(isSingleMode);
		}
	}
	
	public void updateThumbnalPanelShow(boolean bSingleSlideMode)
	{
		boolean isPhoneRibbonContentShow = false;
		if (bSingleSlideMode)
		{
			prepareSlideThumbnailPanelWithOrientation(misShowThmbnailPanel);
			int pageIndex = CoCoreFunctionInterface.getInstance().getCurrentPageNumber()-1;
			// This assumes the panel for the current orientation exists.
			// prepareSlideThumbnailPanelWithOrientation creates it just above.
			getSlideThumbnailPanel().setCurrentIndex(pageIndex, false);

			isPhoneRibbonContentShow = (mIsPhone && mRibbonProvider.isShowRibbonContents()) ? true : false;
			if ( !isPhoneRibbonContentShow )
				getSlideThumbnailPanel().showHolderButton(true);
		}
		else
		{
			hideSlideThumbnailPanel();
		}
	}
	
	public void refreshAllThumbnails() 
	{
		final UiSlideThumbnailPanelBase slideThumbnailPanel = getSlideThumbnailPanel();
		if(slideThumbnailPanel!=null && slideThumbnailPanel.isVisible()){			
			slideThumbnailPanel.refreshAll();
		}
	}
	
	public void OnPptSlideexInsert(int[] nPageList) {
		 if(getSlideThumbnailPanel()!=null) {
			 getSlideThumbnailPanel().OnPptSlideexInsert(nPageList);
		 }
	}
	
	@Override
	public void onScrollEnd() {
		m_oCoreInterface.reDraw();
		CMLog.e("DEV_LOG", LOG_CAT_TAG + " - onScrollEnd()");
	}
	
	@Override
	public void showBanner() {
		if(mSlideNote != null && mSlideNote.isNoteVisible()) {
			CMLog.e("BANNER", LOG_CAT_TAG + " - mSlideNote VISIBLE");
		} else {
			super.showBanner();
		}
	}
	
	private void saveSharedPreferences(String key, boolean a_isEnable)
	{
		SharedPreferences pref = getSharedPreferences("DOC_VIEW_SETTING", 0);		
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, a_isEnable);
		// commit writes synchronously, so the setting is on disk before the ribbon state is
		// refreshed.
		editor.commit();
	}
}
