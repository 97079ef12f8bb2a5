package com.solsanix.office.viewer;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.prilaria.office.uxcontrol.uicontrol.common.UiPDFViewerToolbar;
import com.prilaria.office.uxcontrol.uicontrol.common.UiPopupIndicator;
import com.prilaria.office.uxcontrol.uicontrol.pdf.UiPdfThumbnailPanel;
import com.prilaria.office.uxcontrol.uicontrol.pdf.UiPdfThumbnailPanelBase;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uicontrol.UiFindCallback;
import com.prilaria.office.uxcontrol.uicontrol.UiWordFindCallback;
import com.privenex.common.objects.Annotation;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvPDFObjectProc;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxPdfViewerGestureDetector;
import com.privenex.office.pdf.EvAnnotationManager;

import java.util.ArrayList;

/**
 * The PDF screen: shows the document, finds text, and lists, selects, creates and edits the
 * annotations the engine reports.
 */
public class UxPdfViewerActivity extends UxDocViewerBase {

	private static final String TAG = "UxPdfViewerActivity";

	private EvPDFObjectProc mPDFObjectProc;
	private ICoPdfViewerCB m_oPdfCB;
	private EvAnnotationManager mAnnotationManager;
	private UiFindCallback mFindCallback;
	private UiPDFViewerToolbar mPdfToolbar;
	private UiPdfThumbnailPanel mThumbnailPanel;

	private Annotation mSelectedAnnotation = null;
	private int mSelectedAnnotationStyle = -1;
	private Rect mAnnotationPopupRect = null;
	private boolean mShowAnnotation = true;
	private boolean mShowAnnotationNote = false;
	private boolean mCalledAnnotationCallback = false;
	private boolean mSingleTapInPDF = false;
	private boolean mSingleTapPopupInvisible = false;
	private int mPageMode = 0;
	private int mTempX, mTempY;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The document type must be known before the base class initialises.
		setDocType(5);
		super.onCreate(savedInstanceState);
		mPDFObjectProc = new EvPDFObjectProc(this, m_oSurfaceView, getDocType());
		m_oSurfaceView.setObjectHandler(mPDFObjectProc);
		UiPopupIndicator oIndicator = new UiPopupIndicator(this);
		mPDFObjectProc.setIndicator(oIndicator);
		// Added on top of the content view, so the indicator floats over the page.
		addContentView(oIndicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		oIndicator.alwaysShow(false);
		// Takes mPDFObjectProc, so it must be created after it.
		m_oPdfCB = new ICoPdfViewerCB(m_oSurfaceView, this, mPDFObjectProc);
		mAnnotationManager = new EvAnnotationManager(this, m_oCoreInterface);
		mFindCallback = new UiWordFindCallback(this);
		mInlinePopup = new UiInlinePopup(this, mPDFObjectProc);
		// Comes last because the detector is given mPDFObjectProc, which must already exist.
		setGestureDetector(GestureStatus.Viewer);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		if (mPdfToolbar != null)
			mPdfToolbar.onConfigurationChanged();
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void setEvListener() {
		// m_oPdfCB is null until onCreate sets it, so an earlier call registers the generic viewer
		// callback. Afterwards the PDF callback fills both the first and the last slot.
		if (m_oPdfCB != null)
			m_oCoreInterface.setListener(m_oPdfCB, null, null, null, null, m_oPdfCB);
		else
			m_oCoreInterface.setListener(m_oViewerCB, null, null, null, null, null);
	}

	@Override
	protected void setGestureDetector(GestureStatus gestureStatus) {
		// Every status other than FreeDraw gets the normal PDF viewer detector.
		if (gestureStatus == GestureStatus.FreeDraw)
			m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, mPDFObjectProc, this);
		else
			m_oGestureDetector = new UxPdfViewerGestureDetector(this, m_oSurfaceView, mPDFObjectProc, this);
		// Replaces the handler on the surface view so touches go to the new detector.
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	@Override
	public void startFindMode() {
		if (mFindCallback != null) {
			misKeepStatusBarColor = true;
			startActionMode(mFindCallback);
		}
	}

	/** The viewer's units send no command of their own. */
	@Override
	public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {
	}

	public UiFindCallback getFindActionCB() { return mFindCallback; }

	/** The page thumbnails, opened from their handle beside the page once the pages are known. */
	@Override
	protected void onLoadCompleteFirstStep() {
		super.onLoadCompleteFirstStep();
		// Created only once, so later load completions keep the existing panel.
		if (mThumbnailPanel == null) {
			mThumbnailPanel = new UiPdfThumbnailPanel(this);
			mThumbnailPanel.setItems(new ArrayList<UiPdfThumbnailPanelBase.PageItem>());
			mThumbnailPanel.createView();
			// Closed, with its handle beside the page.
			mThumbnailPanel.showPanelOnlyNoThread(false);
			mThumbnailPanel.showHolderButton(true);
		}
	}

	/** The annotation tools replace the ribbon while they are shown. */
	public void showPdfToolbar() {
		// Created on first use and reused afterwards.
		if (mPdfToolbar == null)
			mPdfToolbar = new UiPDFViewerToolbar(this);
		mPdfToolbar.show(true);
	}

	@Override
	protected void initRibbonTabNavigationBarEvent() {
		mRibbonProvider.setSecondButton(R.drawable.p7_pn_ico_pen, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPdfToolbar();
			}
		});
		mRibbonProvider.setThirdButton(R.drawable.vi_ico_tb_find, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFindMode();
			}
		});
	}

	public Handler getHandler() { return m_oHandler; }
	public EvPDFObjectProc getPDFObjectProc() { return mPDFObjectProc; }
	public EvAnnotationManager getAnnotationManager() { return mAnnotationManager; }
	public int getToolbarHeight() { return mToolbar != null ? mToolbar.getHeight() : 0; }
	public boolean isPdfViewToolbar() { return mPdfToolbar != null && mPdfToolbar.isShowing(); }

	/** Cloud usage is never exceeded here, so annotating is allowed. */
	public boolean checkUsage() { return !isUsageExceeded(); }
	public boolean checkUsageForAnnotation() { return checkUsage(); }

	/** No save dialog is open in the viewer, so there is no folder list to refresh. */
	public void refreshPODriveFolderList() { }

	//////////////////////////////////////////////////////////////////////////////////
	// Page mode: 0 single page, 1 continuous, 4 two pages

	public int getPageMode() { return mPageMode; }

	public void setPageMode(int nMode) {
		// The mode is kept here as well, so getPageMode doesn't have to ask the engine.
		mPageMode = nMode;
		m_oCoreInterface.setPageMode(nMode);
	}

	/**
	 * false selects continuous mode (1), never the two-page mode (4).
	 */
	public void setSinglePageMode(boolean bSingle) { setPageMode(bSingle ? 0 : 1); }

	//////////////////////////////////////////////////////////////////////////////////
	// Touches the gesture detector passes on

	public void setTempPos(int x, int y) {
		mTempX = x;
		mTempY = y;
	}

	public void OnSingleTap(int x, int y, boolean bMouseClick) {
		setTempPos(x, y);
		hideInlinePopup();
	}

	/** The gesture detector zooms smartly itself. */
	public void onDoubleTapConfirmed(int x, int y, boolean bMouseClick) {
	}

	public void onLongPressConfirmed(int x, int y, boolean bMouseClick) {
		setTempPos(x, y);
		// The popup type comes from what the engine has selected, not from the pressed point.
		showInlinePopup(bMouseClick, mPDFObjectProc.getObjectType());
	}

	public void OnMouseRightClick(int x, int y) {
		setTempPos(x, y);
		showInlinePopup(true, mPDFObjectProc.getObjectType());
	}

	/** The popup over a text mark or an object, by the engine's type of what is selected. */
	public void showInlinePopup(boolean bMouseClick, int nSelectedObjectType) {
		// While the single-tap state hides popups, none is shown at all.
		if (mInlinePopup == null || mSingleTapPopupInvisible)
			return;
		int inlineType;
		switch (nSelectedObjectType) {
			case 6:
			case 7:
			case 512:
				inlineType = UiInlineFunction.InlineType.VIEWER_OBJECT.ordinal();
				break;
			case 1:
			case 3:
				inlineType = UiInlineFunction.InlineType.VIEWER_TEXTMARK.ordinal();
				break;
			// Any other object type shows no popup.
			default:
				return;
		}
		// The popup is shown only when create succeeds for this type.
		if (mInlinePopup.create(inlineType))
			mInlinePopup.show(false);
	}

	public void setSingleTapInPDF(boolean bTap) { mSingleTapInPDF = bTap; }
	public void setStateSingleTapPopupInvisible(boolean bInvisible) { mSingleTapPopupInvisible = bInvisible; }
	public boolean isCalledAnnotationCallback() { return mCalledAnnotationCallback; }
	public void setCalledAnnotationCallback(boolean bCalled) { mCalledAnnotationCallback = bCalled; }

	public void notifyObjectChanged() {
		// A null ribbon provider is skipped.
		if (getRibbonProvider() != null)
			getRibbonProvider().updateRibbonUnitState();
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Engine callbacks (through ICoPdfViewerCB)

	public void OnEditCopyCut(int caller, int nType, int nResult, String text, String xmlData, String htmlData, int annotItem) {
		// Only plain text goes to the clipboard; the xml, html and annotation arguments are not
		// used here. Nothing is copied when the engine gives no text.
		if (text == null)
			return;
		ClipboardManager clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("pdf", text));
	}

	public void onClickHyperlink(String szUrl) {
		if (szUrl == null || szUrl.length() == 0)
			return;
		try {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(szUrl.contains("://") || szUrl.startsWith("mailto:") ? szUrl : "http://" + szUrl)));
		} catch (android.content.ActivityNotFoundException e) {
			CMLog.e(TAG, "no activity for " + szUrl);
		}
	}

	public int onPDFAnnotationCount(int nCount) {
		// The manager is told first, then the count is returned unchanged.
		mAnnotationManager.OnPDFAnnotationCount(nCount);
		return nCount;
	}

	public void onCreateAnnotation(Annotation annotation, int nTime) {
		// Readable through isCalledAnnotationCallback until it is reset with
		// setCalledAnnotationCallback.
		mCalledAnnotationCallback = true;
		mAnnotationManager.createAnnotation(annotation, nTime);
	}

	public void onMoveAnnotation(int nAnnotItem, float left, float top, float right, float bottom) {
		mAnnotationManager.onMoveAnnotation(nAnnotItem, left, top, right, bottom);
	}

	public void onSelectAnnotation(Annotation annotation, int nStyle) {
		mCalledAnnotationCallback = true;
		mSelectedAnnotation = annotation;
		mSelectedAnnotationStyle = nStyle;
		// Refreshes the ribbon so its buttons match the new selection.
		notifyObjectChanged();
	}

	public void OnSelectAnnots(int left, int top, int right, int bottom, boolean bSameThickness, float fThickness,
							   boolean bSameColor, int nColor, boolean bSameFillColor, int nFillColor, boolean bSameOpacity, float fOpacity) {
		mCalledAnnotationCallback = true;
		notifyObjectChanged();
	}

	public void onPDFPenComplete() {
		m_oSurfaceView.drawAllContents();
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Annotations

	public Annotation getSelectedAnnotation() { return mSelectedAnnotation; }
	/**
	 * A selection counts only when there is both an annotation and a style. clearSelectAnnotation
	 * resets both.
	 */
	public boolean isSelectAnnotation() { return mSelectedAnnotation != null && mSelectedAnnotationStyle != -1; }

	public void clearSelectAnnotation() {
		mSelectedAnnotation = null;
		mSelectedAnnotationStyle = -1;
		mAnnotationPopupRect = null;
		// Deselects in the engine as well, so its state matches these fields.
		m_oCoreInterface.releaseAllSelectedObject();
	}

	public Rect getAnnotationCurrentPopupRect() { return mAnnotationPopupRect; }
	/**
	 * The popup counts as shown exactly while a rect is set. clearSelectAnnotation clears it.
	 */
	public boolean isShowAnnotationPopup() { return mAnnotationPopupRect != null; }

	public boolean isShowAnnotation() { return mShowAnnotation; }

	public void showAnnotation(boolean bShow) {
		mShowAnnotation = bShow;
		// The flag and the engine are updated together, so isShowAnnotation matches what is drawn.
		m_oCoreInterface.setAnnotationShow(bShow);
	}

	public void setAnnotationVisible(boolean bVisible) { showAnnotation(bVisible); }

	public boolean isShowAnnnotationNote() { return mShowAnnotationNote; }
	public void hideAnnotationNote() { mShowAnnotationNote = false; }
}
