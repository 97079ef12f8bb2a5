package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;

import com.privenex.CommonContext;
import com.privenex.common.UserClasses;
import com.privenex.common.UserClasses.CELL_FORMAT_FRACTION_TYPE;
import com.privenex.common.UserClasses.CellFormatAccountingInfo;
import com.privenex.common.UserClasses.CellFormatCurrencyInfo;
import com.privenex.common.UserClasses.CellFormatNumberInfo;
import com.privenex.common.objects.Annotation;
import com.privenex.common.util.CMLog;
import com.privenex.office.evengine.CoCoreChartProperty.WordSlideChartProperty;
import com.privenex.util.EditorUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The program's entry to the engine's commands. One instance per process; each call goes to the
 * matching EvInterface command, with the arguments the engine expects. The document type that the
 * viewer sets is kept here, since the Java side asks for it often.
 */
public class CoCoreFunctionInterface {

	private static final String LOG_CAT = "CoCoreFunctionInterface";

	private static CoCoreFunctionInterface mInstance;

	private final EvInterface mEv;

	private int mDocumentExtType = 0;
	/**
	 * These fields hold the last value requested through this class and are not read back from the
	 * engine, so a change made elsewhere is not reflected here.
	 */
	private int mCurrentObjectType = 0;
	private int mPenMode = 0;
	private boolean mViewerDrawingShow = false;
	private boolean mSingleSlideMode = false;
	private int mZoomMode = 0;
	private boolean mTrackMode = false;

	// Memo (comment) commands of IMemoCommand.
	private static final int MEMO_ADD = 0;
	private static final int MEMO_DELETE = 1;
	private static final int MEMO_GET_TEXT = 2;
	private static final int MEMO_SET_TEXT = 3;
	private static final int MEMO_GET_AUTHOR = 4;
	private static final int MEMO_GET_DATE = 5;
	private static final int MEMO_GET_ACTIVE_ID = 6;
	private static final int MEMO_SET_ACTIVE = 7;
	private static final int MEMO_GET_FIRST_ID = 8;
	private static final int MEMO_GET_LAST_ID = 9;
	private static final int MEMO_GET_NEXT_ID = 10;
	private static final int MEMO_GET_PREV_ID = 11;
	private static final int MEMO_GET_ID_BY_POINT = 12;
	private static final int MEMO_SCROLL_TO = 13;
	private static final int MEMO_CAN_INSERT = 14;

	// IBookmarkEditor commands.
	private static final int BOOKCLIP_ADD = 0;
	private static final int BOOKCLIP_DELETE = 1;
	private static final int BOOKCLIP_APPLY = 2;

	// Low-vision colour modes used by the screen filters.
	private static final int COLOR_FILTER_GRAY = 1;
	private static final int COLOR_FILTER_BEIGE = 2;
	private static final int COLOR_FILTER_DARKGRAY = 3;

	public static CoCoreFunctionInterface getInstance() {
		// Created on first call. Every later call returns the same instance, so the state held
		// here is shared by all callers.
		if (mInstance == null)
			mInstance = new CoCoreFunctionInterface();
		return mInstance;
	}

	private CoCoreFunctionInterface() {
		mEv = EvInterface.getInterface(CommonContext.getApplicationContext());
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Engine, handles and listeners

	public void initializeEngine(int nWidth, int nHeight, String szTempPath, String szFavoriteTempPath, String szBookmarkPath, int nPPI) {
		CMLog.d(LOG_CAT, "initializeEngine " + nWidth + "x" + nHeight + " temp : " + szTempPath);
		mEv.IInitialize(nWidth, nHeight, 100, nPPI, 0, 0, 1, 0);
	}

	public long initInterfaceHandleAddress() { return mEv.IInitInterfaceHandleAddress(); }
	public void setInterfaceHandleAddress(long nAddress, String szTempPath) {
		// The temp path is given for the same handle address that was just set.
		mEv.SetInterfaceHandleAddress(nAddress);
		mEv.ISetTempPath(szTempPath, nAddress);
	}
	public void deleteInterfaceHandle(long nAddress) { mEv.deleteInterfaceHandle(nAddress); }
	public long getNativeInterfaceHandle() { return mEv.getNativeInterfaceHandle(); }
	public void setNativeInterfaceHandle(long nAddress) { mEv.setNativeInterfaceHandle(nAddress); }

	public void setListener(EvListener.ViewerListener viewer, EvListener.EditorListener editor, EvListener.WordEditorListener word,
							EvListener.PptEditorListener ppt, EvListener.SheetEditorListener sheet, EvListener.PdfViewerListener pdf) {
		mEv.setListener(viewer, editor, word, ppt, sheet, pdf);
	}
	public void setVideoListener(EvListener.VideoListener listener) { mEv.setVideoListener(listener); }
	public void setNextRunOnTimerStop(Runnable task) { mEv.setNextRunOnTimerStop(task); }

	public void setDocumentType(int nDocExtensionType) { mDocumentExtType = nDocExtensionType; }
	public int getDocumentExtType() { return mDocumentExtType; }
	/** Document extension type (file type code) to the engine's document type. */
	public int convetToEvDocType(int nDocExtensionType) { return EditorUtil.getDocumentType(nDocExtensionType); }
	/**
	 * The stored value is the extension code, and it is converted on every call.
	 */
	public int getCurrentDocType() { return convetToEvDocType(mDocumentExtType); }

	public boolean isWaiting() { return mEv.IIsWaiting(); }

	/** Drops the state of the closed document that the Java side keeps. */
	public void releaseEngineStatus() {
		// Only the Java-side copies are reset, and no engine call is made. The values match the
		// field defaults, so the next document starts as with a new instance.
		mCurrentObjectType = 0;
		mPenMode = 0;
		mViewerDrawingShow = false;
		mSingleSlideMode = false;
		mZoomMode = 0;
		mTrackMode = false;
	}

	public void closeEngine() { mEv.IClose(); }
	public void closeEngineForReload() { mEv.IClose(); }

	public boolean deleteOpenedFileList(String szPath) { return mEv.DeleteOpenedFileList(szPath); }

	//////////////////////////////////////////////////////////////////////////////////
	// Open, save

	public void open(String szPath, int nWidth, int nHeight, int nLoadType, int nLocale, int bLandScape, int nEditSymbolMask, int nCodePage) {
		EV.OPEN open = new EV.OPEN();
		open.szFilePath = szPath;
		open.nWidth = nWidth;
		open.nHeight = nHeight;
		open.nLoadType = nLoadType;
		open.nLocale = nLocale;
		open.bLandScape = bLandScape;
		open.nEditSymbolMask = nEditSymbolMask;
		open.nCodePage = nCodePage;
		// A null second argument means no read password.
		mEv.IOpen(open, null);
	}

	public void openWithPassword(String szPath, String szReadPassword, String szWritePassword, int nLoadType, int nEditSymbolMask) {
		// The width and height come from the engine's current config, so the document opens at the
		// size the engine already has. The read password is passed beside the struct, while the
		// write password goes inside it.
		EV.CONFIG_INFO config = mEv.EV().getConfigInfo();
		EV.OPEN open = new EV.OPEN();
		open.szFilePath = szPath;
		open.nWidth = config.nWidth;
		open.nHeight = config.nHeight;
		open.nLoadType = nLoadType;
		open.nEditSymbolMask = nEditSymbolMask;
		open.szWritePassword = szWritePassword;
		mEv.IOpen(open, szReadPassword);
	}

	/**
	 * The second argument selects the save kind: 0 here and 1 for emailSaveDocument.
	 */
	public void saveDocument(Context context, String szPath) { mEv.ISaveDocument(szPath, 0); }
	public void emailSaveDocument(String szPath) { mEv.ISaveDocument(szPath, 1); }

	/** Copies the file at szPath to szPath + ".bak" before it is overwritten. */
	public void createBackupFile(Context context, String szPath) {
		// Any existing .bak file is truncated and overwritten. Errors are only logged, so a
		// missing source leaves no backup and the caller gets no exception. A failure during the
		// copy can leave a partial .bak file.
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new FileInputStream(new File(szPath));
			out = new FileOutputStream(new File(szPath + ".bak"));
			byte[] buf = new byte[8192];
			int n;
			// read returns -1 at end of file. With an 8192-byte buffer it never returns 0, so this
			// loop stops only at the end.
			while ((n = in.read(buf)) > 0)
				out.write(buf, 0, n);
		} catch (IOException e) {
			CMLog.e(LOG_CAT, "createBackupFile : " + e.getMessage());
		} finally {
			// Each close has its own try, so a failing close of the input still lets the output be
			// closed.
			try { if (in != null) in.close(); } catch (IOException e) { }
			try { if (out != null) out.close(); } catch (IOException e) { }
		}
	}

	public void exportPDF(String szPath, int nPage, int[] aPages, int nPageFlow) {
		mEv.IExportPDF(szPath, nPage, aPages, nPageFlow, 0, false, 0);
	}

	public boolean isModified() { return mEv.IDocumentModified_Editor(); }
	public boolean isPageModified(int nPage) { return mEv.IPageModified_Editor(nPage); }
	public boolean isPasswordDoc() { return (mEv.IBrGetFlag(1) & 1) != 0; }
	/**
	 * Any non-zero compatibility version counts as the older format.
	 */
	public boolean isDocType2003() { return mEv.IGetCompatibilityModeVersion() != 0; }

	public EV.PROPERTIES getProperties() { return mEv.IGetProperties(); }
	public void setProperties(EV.PROPERTIES properties) { mEv.ISetProperties(properties); }

	public void setLocale(int nLocale) { mEv.ISetLocale(nLocale); }
	public void setPageBreakEvent(int bWaiting) { mEv.ISetPageBreakEvent(bWaiting); }

	//////////////////////////////////////////////////////////////////////////////////
	// Config, screen, zoom, pages

	public EV.CONFIG_INFO getConfig() { return mEv.IGetConfig(); }
	public EV.SCREEN_INFO getScreenInfo() { return mEv.IGetScreenPos(); }
	public EV.SCROLLINFO_EDITOR getScrollInfo() { return mEv.IGetScrollInfo_Editor(); }

	/**
	 * Each of these getters fetches the whole config anew. Read getConfig once when several values
	 * must come from the same moment.
	 */
	public int getPageCount() { return mEv.IGetConfig().nTotalPages; }
	public int getCurrentPageNumber() { return mEv.IGetConfig().nCurPage; }
	public int getCurrentZoomRatio() { return mEv.IGetConfig().nZoomRatio; }
	public int getMinZoomRatio() { return mEv.IGetConfig().nMinZoom; }
	public int getMaxZoomRatio() { return mEv.IGetConfig().nMaxZoom; }

	public int getZoomMode() { return mZoomMode; }
	public void setZoomMode(int nMode) {
		// The mode is stored before the engine is told. getZoomMode returns the last mode
		// requested here, and setZoom leaves it unchanged.
		mZoomMode = nMode;
		mEv.ISetZoom(nMode, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	}
	public void setZoom(int nZoom) { mEv.ISetZoom(0, nZoom, 0, 0, 0, 0, 0, 0, 0, 0, 0); }
	public void setZoom(int a1, int a2, int a3, int a4, int a5, int a6, int a7, int a8, int a9, int a10, int a11) {
		mEv.ISetZoom(a1, a2, a3, a4, a5, a6, a7, a8, a9, a10, a11);
	}
	/**
	 * Zoom modes used here: 1 for fit width, 2 for fit page, 3 for fit screen.
	 */
	public void setZoomFitToWidth() { setZoomMode(1); }
	public void fitWidthMode() { setZoomMode(1); }
	public void fitPageMode() { setZoomMode(2); }
	public void fitScreenMode() { setZoomMode(3); }
	public void viwerSmartZoom(int x, int y) { mEv.IHIDAction(8, x, y, 0, 0, 0, false); }

	public void changeScreen(int bLandScape, int nWidth, int nHeight) { changeScreen(bLandScape, nWidth, nHeight, 0); }
	public void changeScreen(int bLandScape, int nWidth, int nHeight, int nZoomMode) {
		mEv.IChangeScreen(bLandScape, nWidth, nHeight, nZoomMode, 0, 0, 0, 0);
	}
	public void changeScreenForSlideShow(int bLandScape, int nWidth, int nHeight) {
		// This differs from changeScreen only in the fifth argument, which is 1 here, and the zoom
		// mode is always 0.
		mEv.IChangeScreen(bLandScape, nWidth, nHeight, 0, 1, 0, 0, 0);
	}
	public void changeMode(int nMode, int nWidth, int nHeight, boolean bRedraw, boolean bKeepPos, boolean bCaret) {
		mEv.IChangeViewMode(nMode, nWidth, nHeight, bRedraw ? 1 : 0, bKeepPos ? 1 : 0, bCaret ? 1 : 0);
	}
	public void setWordMobileViewMode(boolean bEnable) {
		if (bEnable)
			mEv.ISetMobileViewMode();
		else
			mEv.ISetViewMode(0);
	}
	public boolean isContinuousMode() { return mEv.IIsContinuePageView_Editor() != 0; }

	public void movePage(int nType) { mEv.IMovePage(nType, 0); }
	public void movePage(int nType, int nPage) { mEv.IMovePage(nType, nPage); }
	public void setScroll(int nType, int nX, int nY, int nDX, int nDY) { mEv.IScroll(nType, nX, nY, nDX, nDY); }
	public void flick(int x, int y) { mEv.IFlick(x, y); }
	public void setScreenPosition(int y, int nWidth) { mEv.IScrollAndFitToWidth(0, y, nWidth); }
	public void reDraw() { mEv.IReDraw(); }
	public void editPageRedrawBitmap() { mEv.IEditPageRedrawBitmap(); }

	public Bitmap getSelectedFrameView() { return mEv.IGetSelectedFrameBitmap(); }
	public EV.FRAME_DETECTION_AREA getFrameDetectionArea() { return mEv.IGetFrameDetectionArea(); }
	public void setFrameDetectionArea(EV.FRAME_DETECTION_AREA area) { mEv.ISetFrameDetectionArea(area); }

	public void getThumbNail(int nPage, int nWidth, int nHeight) { mEv.IGetPageThumbnail(1, nPage, nWidth, nHeight, null, false); }
	public void getFileInfoThumbnail(Context context, int nPage, int nWidth, int nHeight) {
		mEv.IGetPageThumbnail(0, nPage, nWidth, nHeight, null, false);
	}

	public void setMarginForMarkingIndicator(int nLeft, int nRight) { mEv.ISetMarginForMarkingIndicator(nLeft, nRight); }

	//////////////////////////////////////////////////////////////////////////////////
	// Input, caret, editing

	public void sendCommonHIDEvent(int nAction, int x, int y, int nModifier, int x2, int y2) {
		mEv.IHIDAction(nAction, x, y, nModifier, x2, y2, false);
	}
	public void sendDummyPressEvent() { mEv.IHIDAction(0, -1, -1, 0, 0, 0, false); }
	public void sendEmptyPressEvent() { mEv.IHIDAction(0, 0, 0, 0, 0, 0, false); }

	public void caretMove(int nType, int nMetaState) { mEv.ICaretMove(nType, nMetaState, 0); }
	public void caretMark(int nType, int nMetaState) { mEv.ICaretMark(nType, nMetaState); }
	public void charInsert(int nType, int nKey, int nLength) { mEv.ICharInsert(nType, nKey, nLength, null, 0); }
	public void charInsert(int nType, int nKey, int nLength, int nOption) { mEv.ICharInsert(nType, nKey, nLength, null, nOption); }
	public void insertString(String szText, int nCmpType, int nCmpLen, int nOption) { mEv.IInsertString(szText, nCmpType, nCmpLen, nOption); }
	public void editDocument(int nType, int nReserved, String szText) { mEv.IEditDocument(nType, nReserved, szText, (short)0, false, false, (short)0, 0); }
	public void editDocument(int nType, int nReserved, String szText, short nOption) {
		mEv.IEditDocument(nType, nReserved, szText, nOption, false, false, (short)0, 0);
	}
	/**
	 * The edit types used here are 0 for copy, 1 for cut and 3 for clone.
	 */
	public void copy() { editDocument(0, 0, null); }
	public void cut() { editDocument(1, 0, null); }
	public void selectAll() { mEv.ISelectAll(); }
	/**
	 * The same edit status word serves several checks: bit 0x1 for cut and bit 0x100 for format
	 * paste. getSheetEditStauts returns it widened to long.
	 */
	public boolean canCut() { return (mEv.IGetEditStauts_Editor() & 0x1) != 0; }
	/**
	 * A non-zero top entry means there is a step to undo; canRedo works the same way.
	 */
	public boolean canUndo() { return mEv.IGetTopUndoDataInfo() != 0; }
	public boolean canRedo() { return mEv.IGetTopRedoDataInfo() != 0; }
	public void unDo() { mEv.IRedoUndo(0); }
	public void reDo() { mEv.IRedoUndo(1); }
	public void setResetUndoData() { mEv.ISetResetUndoData(); }

	public EV.CARET_INFO getCaretInfo() { return mEv.IGetCaretInfo_Editor(); }
	public String getCaretAfterString(int nLength) { return mEv.IGetCaretAfterString(nLength); }
	public String getCaretBeforeString(int nLength) { return mEv.IGetCaretBeforeString(nLength); }
	public int getTextMarkRectInfo(short[] aRects, int nLength) { return mEv.IGetTextMarkRectInfo(aRects, nLength); }
	public String getMarkString() { return mEv.IGetMarkString(); }
	public String getSelectedString() { return mEv.IGetMarkString(); }
	/** The engine answers with the page's text through OnTextToSpeachString. */
	public void getTextToSpeachString(int nPageIndex) { mEv.IGetTextToSpeachString(nPageIndex); }
	public int isStartOfSentence() { return mEv.IsStartOfSentence_Editor(); }
	public boolean isLassoMode() { return mEv.IsLassoViewMode_Editor(); }

	public int getFontSize() { return mEv.IGetFontAttInfo_Editor().nFontSize; }
	public void setFontSize(int nSize) {
		// This reads, changes and writes back the whole attribute set, so only the size changes.
		// The other font attributes go back as the engine reported them.
		EV.FONT_INFO info = mEv.IGetFontAttInfo_Editor();
		info.nFontSize = nSize;
		mEv.ISetFontAttribute(info);
	}
	public int getFontStyleIndex() { return mEv.IGetStyleTypeIndex(); }
	public void setFontStyle(int nStyle) { mEv.ISetFontStyle(nStyle, true); }
	public void setFormatCopy() { mEv.ISetFormCopyPaste(0); }
	public void setFormatPaste() { mEv.ISetFormCopyPaste(1); }
	public boolean canFormatPaste() { return (mEv.IGetEditStauts_Editor() & 0x100) != 0; }

	public int getTextWrapType() { return mEv.IGetTextWrapType(); }
	public void setTextWrapType(int nType) { mEv.ISetTextWrapType(nType); }
	public int getTextFlow() { return mEv.IGetTextFlowInfo().nTextFlow; }
	public void setTextFlow(int nFlow) { mEv.ISetTextFlow(nFlow, 0); }

	public boolean canInsertBookmark() { return mEv.IsInsertBookmark_Editor() != 0; }
	public boolean canNote() { return mEv.IGetRefNoteStatus() != 0; }
	public boolean canMergeCell() { return (mEv.IGetBWPCellStatusInfo() & 0x1) != 0; }

	/**
	 * All eight guide flags take the same value.
	 */
	public void setSmartGuide(boolean bUse) { mEv.ISetGuides(bUse, bUse, bUse, bUse, bUse, bUse, bUse, bUse, 0); }

	public void enableSpellCheck() { mEv.ISpellCheckScreen(true); }
	public void disableSpellCheck() { mEv.ISpellCheckScreen(false); }
	public void resetSpellCheck() { mEv.ISpellCheckReset(); }
	public void setWrongSpellList(String[] aText, int[] aLength, int[] aClassType, int[] aPage, int[] aId, int[] aNote,
								  int[] aParagraph, int[] aColumn, int bNeedDraw, int nCount) {
		mEv.ISpellCheckWrongList(aText, aLength, aClassType, aPage, aId, aNote, aParagraph, aColumn, bNeedDraw, nCount);
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Objects, shapes, images

	public int getCurrentObjectType() { return mCurrentObjectType; }
	public void setCurrentObjectType(int nType) { mCurrentObjectType = nType; }
	public int getObjectType(int x, int y) { return mEv.IGetObjectType(x, y); }
	/**
	 * This is the same press at (-1, -1) that sendDummyPressEvent sends.
	 */
	public void releaseAllSelectedObject() { mEv.IHIDAction(0, -1, -1, 0, 0, 0, false); }
	public void finishMultiSelecitonMode() { mEv.ISetMultiSelect(0); }
	public void getMultiSelectPointInfo(int nIndex, int[] aPoint) { mEv.IGetMultiSelectPointInfo(nIndex, aPoint); }
	public void setMultiObjectAlign(int nAlign, int nOption) { mEv.ISetMultiObjectAlign(nAlign, nOption); }
	public void objectClone() { editDocument(3, 0, null); }
	public void setObjectTextEdit() { mEv.ISetObjTextEdit(); }
	public void setFrameRotate(int nAngle) { mEv.IRotateFrame(nAngle); }
	public boolean getIsCropMode() { return mEv.IGetCroppingMode(); }
	public void stopCropMode() { mEv.ISetCroppingMode(0, 1); }
	public void cancelApplyCrop() { mEv.ISetCroppingMode(0, 0); }

	public EV.BWP_GRAP_ATTR_INFO getGrapAttrInfo_Editor() { return mEv.IGetBWPGrapAttrInfo_Editor(); }
	/** Brightness and contrast of the selected image; bUndo records the step, false previews it. */
	public void setImgEffect(int nBright, int nContrast, boolean bUndo, boolean bApply) {
		// bApply is sent as 1 or 0.
		mEv.ISetImageEffect(0, nBright, nContrast, 0, 0, bApply ? 1 : 0, bUndo);
	}
	public EV.BWP_GRAP_ATTR_INFO getImageProperty() { return mEv.IGetBWPGrapAttrInfo_Editor(); }
	public EV.BWP_OP_INFO getBWPInfo() { return mEv.IGetBWPOpInfo_Editor(); }
	public int getBWPCellStatusInfo() { return mEv.IGetBWPCellStatusInfo(); }
	public CoCoreShape getSelectedShape() { return new CoCoreShape(mEv.IGetBWPGrapAttrInfo_Editor()); }
	public void setShapeObjectAttribute(int nMask, int nFillColor, int nGradient, int nBorderColor, int nBorderThickness, int nBorderStyle,
										int nWidth, int nHeight, int nArrowStyle, int nRate, int nTransparency, boolean bUndo) {
		// Transparency is not part of ISetObjectAttribute, so it is sent afterwards as pen
		// transparency. bUndo applies only to the first call, because the transparency call takes
		// no undo flag.
		mEv.ISetObjectAttribute(nMask, nFillColor, nGradient, nBorderColor, nBorderThickness, nBorderStyle, nWidth, nHeight, nArrowStyle, nRate, bUndo);
		mEv.ISetPenTransparency(nTransparency);
	}

	public EV.SHAPE_LINE_COLOR getShapeLineColor() { return mEv.IGetShapeLineColorInfo(); }
	public void setShapeLineColor(int nSelector, int nColor, boolean bUndo) {
		// The shape setters read the current info, change only their own fields and send the whole
		// struct back, so the other attributes keep their values. Each struct has its own
		// single-bit selector: fill 2, line colour 4, line style 8, shadow 16, glow 64, 3D
		// rotation 512.
		EV.SHAPE_LINE_COLOR info = mEv.IGetShapeLineColorInfo();
		info.nLineColorSelector = nSelector;
		info.nSolidColor.nColor = nColor;
		setShapeInfo(4, info, bUndo);
	}
	public int getShapeLineOpacity() { return mEv.IGetShapeLineColorInfo().nSolidColor.nTransparency; }
	public void setShapeLineOpacity(int nOpacity, boolean bUndo) {
		EV.SHAPE_LINE_COLOR info = mEv.IGetShapeLineColorInfo();
		info.nSolidColor.nTransparency = nOpacity;
		setShapeInfo(4, info, bUndo);
	}
	public EV.SHAPE_LINE_STYLE getShapeLineStyle() { return mEv.IGetShapeLineStyleInfo(); }
	public EV.SHAPE_LINE_STYLE getShapeLineStyleInfo() { return mEv.IGetShapeLineStyleInfo(); }
	public void setShapeLineStyle(int nSelector, int nValue, boolean bUndo) {
		EV.SHAPE_LINE_STYLE info = mEv.IGetShapeLineStyleInfo();
		info.nLineStyleSelector = nSelector;
		info.nWidth = nValue;
		setShapeInfo(8, info, bUndo);
	}
	public EV.SHAPE_SHADOW getShapeEffectShadow() { return mEv.IGetShapeShadowInfo(); }
	public void setShapeEffectShadow(int nPreset, boolean bUndo) {
		EV.SHAPE_SHADOW info = mEv.IGetShapeShadowInfo();
		info.nPreset = nPreset;
		setShapeInfo(16, info, bUndo);
	}
	public EV.SHAPE_GLOW getShapeEffectGlow() { return mEv.IGetShapeGlowInfo(); }
	public void setShapeEffectGlow(int nPreset, boolean bUndo) {
		EV.SHAPE_GLOW info = mEv.IGetShapeGlowInfo();
		info.nPreset = nPreset;
		setShapeInfo(64, info, bUndo);
	}
	public EV.SHAPE_3D_ROTATION getShapeEffect3DRotation() { return mEv.IGetShape3DRotationInfo(); }
	public void setShapeEffect3DRotation(int nPreset, boolean bUndo) {
		EV.SHAPE_3D_ROTATION info = mEv.IGetShape3DRotationInfo();
		info.nPreset = nPreset;
		setShapeInfo(512, info, bUndo);
	}
	public void setShapeFillTexture(int nTexture, Bitmap bitmap, boolean bTile, boolean bUndo) {
		EV.SHAPE_FILL info = mEv.IGetShapeFillInfo();
		info.nTextureIndex = nTexture;
		info.bTile = bTile;
		setShapeInfo(2, info, bUndo);
	}
	private void setShapeInfo(int nSelector, Object info, boolean bUndo) {
		// The table holds exactly one entry, keyed by the selector, so each setter changes one
		// attribute group per call.
		java.util.Hashtable<Integer, Object> table = new java.util.Hashtable<Integer, Object>();
		table.put(nSelector, info);
		EvShapeInterfaceUtil.setShapeInfo(mEv, table, bUndo);
	}

	public WordSlideChartProperty getWordSlideChartProperty() {
		EV.CHART_DATA data = mEv.IGetChartDataInfo(false);
		WordSlideChartProperty property = new WordSlideChartProperty();
		property.strTitle = data.szTitle;
		property.itemCount = data.nItemCount;
		property.serialCount = data.nSerialCount;
		property.serialIn = data.nSeriesIn;
		return property;
	}
	public void insertWordSlideChart(WordSlideChartProperty property, int nMask, boolean bUndo) {
		EV.CHART_CREATE_MODIFY info = new EV.CHART_CREATE_MODIFY();
		// nMaskChanged tells the engine which of the fields below are meant to change.
		info.nMaskChanged = nMask;
		info.szTitle = property.strTitle;
		info.nItemCount = property.itemCount;
		info.nSerialCount = property.serialCount;
		info.nSeriesIn = property.serialIn;
		mEv.IChartCreateModify(info, bUndo, false);
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Search

	public void findText(String szText, boolean bMatchCase, boolean bWholeWord, boolean bForward, boolean bFirst) {
		// ISearchStart takes the whole-word flag before the match-case flag, and a backward flag
		// rather than a forward one, so the two booleans swap places here and bForward is negated.
		// bFirst goes in as 1 or 0. A forward, case-sensitive search that is not whole-word sends
		// (text, false, true, false, ...).
		mEv.ISearchStart(szText, bWholeWord, bMatchCase, !bForward, true, false, 0, 0, bFirst ? 1 : 0);
	}
	public void sheetFindText(String szText, boolean bMatchCase, boolean bWholeWord, boolean bForward, boolean bFirst) {
		// This differs from findText only in the eighth argument, which is 1 here and 0 there.
		// Keep the two calls in step when the argument order changes.
		mEv.ISearchStart(szText, bWholeWord, bMatchCase, !bForward, true, false, 0, 1, bFirst ? 1 : 0);
	}
	public void findTextStop() { mEv.ISearchStop(); }
	public void setFindModeChange(int nMode) { mEv.ISetFindModeChange(nMode); }

	//////////////////////////////////////////////////////////////////////////////////
	// Memo, comments, bookmarks, track changes

	private EV.MEMO_CMD_DATA memoCommand(int nCmd, int nId, String szText, String szAuthor, int x, int y) {
		// Every call writes id, text, author and point into the object from getMemoCmdData, then
		// reads the answer back from that same object. A failed command sets nMemoId to -1, so
		// every id getter below returns -1 on failure. The text, author and date getters return
		// whatever the object holds after the call.
		EV.MEMO_CMD_DATA data = mEv.getMemoCmdData();
		data.nMemoId = nId;
		data.szText = szText;
		data.szAuthor = szAuthor;
		data.nX = x;
		data.nY = y;
		if (!mEv.IMemoCommand(nCmd, data))
			data.nMemoId = -1;
		return data;
	}
	public int addMemo(String szText, String szAuthor) { return memoCommand(MEMO_ADD, 0, szText, szAuthor, 0, 0).nMemoId; }
	public void deleteMemo(int nId) { memoCommand(MEMO_DELETE, nId, null, null, 0, 0); }
	public String getMemoText(int nId) { return memoCommand(MEMO_GET_TEXT, nId, null, null, 0, 0).szText; }
	public void setMemoText(int nId, String szText) { memoCommand(MEMO_SET_TEXT, nId, szText, null, 0, 0); }
	public String getMemoAuthor(int nId) { return memoCommand(MEMO_GET_AUTHOR, nId, null, null, 0, 0).szAuthor; }
	public String getMemoDate(int nId) { return memoCommand(MEMO_GET_DATE, nId, null, null, 0, 0).szDate; }
	public int getActivatedMemoId() { return memoCommand(MEMO_GET_ACTIVE_ID, 0, null, null, 0, 0).nMemoId; }
	public void setMemoActivated(int nId) { memoCommand(MEMO_SET_ACTIVE, nId, null, null, 0, 0); }
	public int getFirstMemoId() { return memoCommand(MEMO_GET_FIRST_ID, 0, null, null, 0, 0).nMemoId; }
	public int getLastMemoId() { return memoCommand(MEMO_GET_LAST_ID, 0, null, null, 0, 0).nMemoId; }
	public int getNextMemoId(int nId) { return memoCommand(MEMO_GET_NEXT_ID, nId, null, null, 0, 0).nMemoId; }
	public int getPreviousMemoId(int nId) { return memoCommand(MEMO_GET_PREV_ID, nId, null, null, 0, 0).nMemoId; }
	public int getMemoIdByPoint(int x, int y) { return memoCommand(MEMO_GET_ID_BY_POINT, 0, null, null, x, y).nMemoId; }
	public void scrollToMemo(int nId) { memoCommand(MEMO_SCROLL_TO, nId, null, null, 0, 0); }
	/**
	 * The data object goes to the engine as getMemoCmdData returns it, with no fields set here.
	 */
	public boolean canMemoInsert() { return mEv.IMemoCommand(MEMO_CAN_INSERT, mEv.getMemoCmdData()); }
	public void setMemoviewVisible(int nType, int nShow, int nOption) { mEv.ISetMemoView(nType, nShow, nOption); }

	public String getCommentText() { return mEv.IGetCommentText(); }
	public String getCommentTextAtPos(int x, int y) { return mEv.IGetCommentTextAtPos(x, y); }
	public void setCommentText(String szText) { mEv.ISheetInsertCommentText(szText); }
	public void deleteCommentText() { mEv.ISheetDeleteCommentText(); }
	public boolean hasCurSheetComments() { return mEv.IHasCurSheetComments(); }
	public void getFirstCommentText() { mEv.IGetFirstCommentText(); }
	public void getNextCommentText() { mEv.IGetNextCommentText(); }
	public void getPrevCommentText() { mEv.IGetPrevCommentText(); }
	public void getLastCommentText() { mEv.IGetLastCommentText(); }

	public int addBookClip(String szName) {
		mEv.IBookmarkEditor(BOOKCLIP_ADD, szName);
		// Returns 0 when the name is in the list after the add and 1 otherwise. A name that
		// already existed before the call also gives 0. Each check rebuilds the whole list with
		// one engine call per bookmark.
		return getBookClipList().contains(szName) ? 0 : 1;
	}
	public void deleteBookClip(String szName) { mEv.IBookmarkEditor(BOOKCLIP_DELETE, szName); }
	public void applyBookClip(String szName) { mEv.IBookmarkEditor(BOOKCLIP_APPLY, szName); }
	public ArrayList<String> getBookClipList() {
		ArrayList<String> list = new ArrayList<String>();
		int nCount = mEv.IGetBookmarkCount_Editor();
		for (int i = 0; i < nCount; i++) {
			String szName = mEv.IGetBookmarkInfo_Editor(i);
			// Null names are skipped, so the list can be shorter than nCount. A list index then no
			// longer matches the engine's bookmark index.
			if (szName != null)
				list.add(szName);
		}
		return list;
	}

	public boolean isTrackMode() { return mTrackMode; }
	public void setTrackChangesMode(boolean bTrack, int nMode) {
		mTrackMode = bTrack;
		mEv.ISetTrackChangesMode(bTrack, nMode);
	}
	public int getTrackViewMode() { return mEv.IGetTrackChangesModeInfo().nViewMode; }
	public boolean getTrackMarkupShowState(int nIndex) { return mEv.IGetTrackMarkupShowState(nIndex) != 0; }
	public void setTrackMarkupShowState(boolean bShow, int nType) { mEv.ISetTrackMarkupShowState(bShow, nType); }
	public void setWordTrackApplyChange(int nType) { mEv.ISetRevisionState(nType, 0); }

	//////////////////////////////////////////////////////////////////////////////////
	// Document summary

	public String getTitle() { return mEv.IGetSummaryData().szTitle; }
	public String getAuthor() { return mEv.IGetSummaryData().szAuthor; }
	public String getModifiedBy() { return mEv.IGetSummaryData().szModifiedBy; }
	/**
	 * Each getter runs the word-count statistics again.
	 */
	public int getNumberOfWords() { return mEv.IGetWordCountStatistics(false).nWords; }
	public int getNumberOfCharactors() { return mEv.IGetWordCountStatistics(false).nCharacters; }
	public int getNumberOfCharactorsWithoutSpace() { return mEv.IGetWordCountStatistics(false).nCharactersWithoutSpace; }
	public EV.PAPER_INFO getPageLayoutInfo(int nSection) {
		EV.PAPER_INFO info = new EV.PAPER_INFO();
		mEv.IGetPaperInfo(info);
		return info;
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Hyperlinks

	public EV.HYPER_LINK_EDITOR getHyperLinkInfo() { return mEv.IGetHyperLinkInfo(true, 0, 0); }
	public EV.HYPER_LINK_EDITOR getHyperLinkInfo(int x, int y) { return mEv.IGetHyperLinkInfo(true, x, y); }
	public EV.HYPER_LINK_EDITOR getSheetHyperLinkInfo() { return mEv.IGetSheetHyperLinkInfo(); }
	public EV.HYPER_LINK_EDITOR getSheetHyperLinkInfoAtPos(int x, int y) { return mEv.IGetSheetHyperLinkInfoAtPos(x, y); }

	//////////////////////////////////////////////////////////////////////////////////
	// Pen drawing

	public int getPenMode() { return mPenMode; }
	public void setPenMode(int nMode, boolean bUndo) {
		// Stored before the engine call. releasePenMode sets 0 without recording an undo step.
		mPenMode = nMode;
		mEv.ISetPenMode(nMode, bUndo);
	}
	public void releasePenMode() { setPenMode(0, false); }
	public void setPenColor(int nColor, int nType, int nAutoMap) { mEv.ISetPenColor(nColor, nType, nAutoMap); }
	public void setPenSize(int nSize) { mEv.ISetPenSize(nSize); }
	public void setPenPosition(int[] x, int[] y, int[] time, int[] pressure, int nCount) { mEv.ISetPenPosition(x, y, time, pressure, nCount); }
	public void setPenDrawViewMode(int nMode) { mEv.ISetInfraPenDrawMode(nMode); }
	public void setPenSave(boolean bSave) { mEv.ISetForceDocumentModified(bSave); }
	public void setInfraPenShow(int nShow, int nUndo) { mEv.ISetInfraPenShow(nShow, nUndo); }
	public boolean isViewerDrawingShow() { return mViewerDrawingShow; }
	public void setViewerDrawingShow(boolean bShow) {
		// The boolean becomes 1 or 0 for the engine, with no undo step.
		mViewerDrawingShow = bShow;
		mEv.ISetInfraPenShow(bShow ? 1 : 0, 0);
	}
	public void removeAllViewerDrawing() { mEv.IInfraPenAllErase(0, true); }

	/**
	 * Table pen commands: 1 draws and 2 erases, both with the flag set. 0 cancels with the flag
	 * cleared.
	 */
	public void setTableDrawMode() { mEv.ITablePenCmd(1, true, 0, 0, 0, 0, 0, 0); }
	public void setTableEreaseMode() { mEv.ITablePenCmd(2, true, 0, 0, 0, 0, 0, 0); }
	public void setTableCancelMode() { mEv.ITablePenCmd(0, false, 0, 0, 0, 0, 0, 0); }

	//////////////////////////////////////////////////////////////////////////////////
	// Screen filters (low vision colour modes)

	public void setGrayColorFilter() { mEv.Native.ISetLowVisionColorMode(COLOR_FILTER_GRAY, 0); }
	public void setBeigeColorFilter() { mEv.Native.ISetLowVisionColorMode(COLOR_FILTER_BEIGE, 0); }
	public void setDarkGrayColorFilter() { mEv.Native.ISetLowVisionColorMode(COLOR_FILTER_DARKGRAY, 0); }
	public void filterModeOff(int[] aOriginalData) { mEv.Native.IReleaseLowVisionColorMode(); }

	//////////////////////////////////////////////////////////////////////////////////
	// Slide

	public void insertSlide(int nLayout, int nMaster) {
		EV.PPTSLIDE_INSDEL info = new EV.PPTSLIDE_INSDEL();
		info.nLayout = nLayout;
		info.nMaster = nMaster;
		mEv.ISlideManage(0, info);
	}
	public void deleteSlide() { mEv.ISlideManage(1, new EV.PPTSLIDE_INSDEL()); }
	public void duplicateSlide() { mEv.ISlideManage(2, new EV.PPTSLIDE_INSDEL()); }
	public void moveSlide(int nFrom, int nTo) { mEv.IMovePage(nFrom, nTo); }
	/**
	 * Callers pass a 0-based page, and the engine's move command takes it 1-based. Page index 2
	 * goes to the engine as IMovePage(6, 3).
	 */
	public void setDisplayPage(int nPage) { mEv.IMovePage(6, nPage + 1); }
	public int getLayoutSlide() { return mEv.IGetSlideLayout(getCurrentPageNumber()); }
	public void changeSlideLayout(int nLayout, int nMaster) {
		EV.PPTSLIDE_INSDEL info = new EV.PPTSLIDE_INSDEL();
		info.nLayout = nLayout;
		info.nMaster = nMaster;
		mEv.ISlideManage(3, info);
	}
	public int getSlideLayoutCount(int nMaster) { return mEv.IGetPPTLayoutCount(nMaster); }
	public void getSlideMasterPageInfo(Context context, int nMaster) { mEv.IGetMasterSlideImage(nMaster, 0); }
	public void getSlideLayoutPageInfo(Context context, int nMaster, int nLayout) { mEv.IGetMasterSlideImage(nMaster, nLayout); }
	public String getSlideNote(int nPage) { return mEv.IGetSlideNoteString_Editor(nPage); }
	public void setSlideNote(int nPage, String szNote) { mEv.ISlideNoteInput_Editor(nPage, szNote); }
	public boolean isSlideHide(int nPage) { return mEv.IGetIsSlideHide(nPage); }
	public void setSlideHide(int nPage, boolean bHide) { mEv.ISetSlideHide(nPage, bHide); }
	public int getBackgroundColorSlide() { return mEv.IGetSlideBackgroundColor(); }
	public EV.SLIDE_TRANSITION_INFO getSlideShowEffect(int nPage) { return mEv.IGetSlideShowEffect(nPage); }
	public EV.SLIDE_SHOW_SETTING getSlideShowSetting() { return mEv.IGetSlideShowSetting(); }
	public boolean isSingleSlideMode() { return mSingleSlideMode; }
	public void setSingleSlideMode(boolean bSingle) {
		mSingleSlideMode = bSingle;
		// setPageMode sends the same engine call but does not update mSingleSlideMode.
		mEv.ISetPageMode(bSingle ? 1 : 0);
	}
	public boolean isNoneEffect(int nCurrentPage, int nNextPage) { return mEv.IIsNoneEffect(nCurrentPage, nNextPage); }
	public boolean isSlideShow() { return mEv.IIsSlideShow(); }
	public boolean IsLastSlideShow() { return mEv.IIsLastSlideShow(true) != 0; }
	public void slideShowStart(int nWidth, int nHeight, int nPage, int x, int y, int nEffect) {
		mEv.ISlideShowStart(nWidth, nHeight, nPage, x, y, nEffect, false, false, 0);
	}
	public void slideShowEnd(int nWidth, int nHeight, int nPage, int x, int y, int nEffect) {
		mEv.ISlideShowEnd(nWidth, nHeight, nPage, x, y, nEffect, false, false, 0);
	}
	public void slideShowPlay(int nType) { mEv.ISlideShowPlay(nType, 0, 0, false); }
	public void slideShowPlay(int nType, int nWidth, int nHeight) { mEv.ISlideShowPlay(nType, nWidth, nHeight, false); }
	public void slideShowContinue() { mEv.ISlideShowContinue(); }
	public void stopSlideEffect(int nPage) { mEv.IStopSlideEffect(nPage); }
	public void setPPTSlideGLSync(boolean bSync) { mEv.ISetPPTSlideGLSync(bSync); }
	public void setSlideShowPenColor(int nColor) { mEv.ISetPenColor(nColor, 1, 0); }
	public void setSlideShowPenSize(int nSize) { mEv.ISetPenSize(nSize); }
	public void setSlideShowOpacity(int nOpacity) { mEv.ISetPenTransparency(nOpacity); }
	/**
	 * The page checked is the current page from the engine's config.
	 */
	public boolean getSlideShowPagePenDataAvailable() { return mEv.IIsPenDataForSlideShow(getCurrentPageNumber()) != 0; }
	public void removeSlideshowPen() { mEv.IDeletePenDataForSlideShow(); }
	public int getSlideVideoInfo(int x, int y) { return mEv.IGetSlideVideoInfo(x, y, true); }
	public int isSlideVideo(int x, int y) { return mEv.IIsSlideVideo(x, y); }
	public int getNumberOfVideosInCurrentPage() { return mEv.IGetNumberOfVideosInCurrentPage(); }
	public void getVideoThumbnailInCurrentPage(int nIndex, int nWidth, int nHeight) { mEv.IGetVideoThumbnailInCurrentPage(nIndex, nWidth, nHeight); }
	public void getVideoRect(Rect rect) { mEv.IGetVideoRect(rect); }
	public String getVideoPath() { return mEv.IGetVideoPath(true); }

	//////////////////////////////////////////////////////////////////////////////////
	// Sheet

	public long getSheetEditStauts() { return mEv.IGetEditStauts_Editor(); }
	public EV.SHEET_CELL_INFO getSheetCellInfo() { return mEv.IGetCellInfo(); }
	public EV.SHEET_FORMAT_INFO getSheetFormatInfo() { return mEv.IGetFormatInfo(true); }
	public EV.SHEET_INFO getSheetDetailInfo() {
		EV.SHEET_INFO info = new EV.SHEET_INFO();
		mEv.IGetSheetInfo(info, 0);
		return info;
	}
	public UserClasses.SheetNameIndexInfo getSheetInfo() {
		UserClasses.SheetNameIndexInfo info = new UserClasses().getSheetNameIndexInfo();
		// The sheet name is set only when the current index falls inside the name list. Otherwise
		// it stays as clear() left it, and a null name list gives an empty list.
		info.clear();
		String[] names = mEv.IGetSheetNameList(false, true);
		if (names != null) {
			for (String szName : names)
				info.aszSheetNameList.add(szName);
		}
		info.nCurrentSheetIndex = mEv.IGetCurrentSheetIndex();
		if (info.nCurrentSheetIndex >= 0 && info.nCurrentSheetIndex < info.aszSheetNameList.size())
			info.szCurrentSheetName = info.aszSheetNameList.get(info.nCurrentSheetIndex);
		return info;
	}
	public int getCurrentSheetIndex() { return mEv.IGetCurrentSheetIndex(); }
	/**
	 * Same 0-based to 1-based shift as setDisplayPage. Sheet index 0 is sent as 1.
	 */
	public void setDisplaySheet(int nIndex) { mEv.IMovePage(6, nIndex + 1); }
	public void insertSheet(String szName, int nIndex, boolean bCopy, int nScale) { mEv.ISheetEdit(0, szName, nIndex, bCopy ? 1 : 0, nScale, 0, 0); }
	public void moveSheet(int nFrom, int nTo) { mEv.ISheetEdit(1, null, nFrom, nTo, 0, 0, 0); }
	public void changeSheetName(String szOld, String szNew) { mEv.ISheetEdit(2, szNew, mEv.IGetCurrentSheetIndex(), 0, 0, 0, 0); }
	public boolean isSheetProtected(int nIndex) {
		EV.SHEET_INFO info = new EV.SHEET_INFO();
		mEv.IGetSheetInfo(info, nIndex);
		// Only the value 1 counts as protected; any other value reads as false.
		return info.bProtectSheet == 1;
	}
	public boolean isCurrentSheetProtected() { return getSheetDetailInfo().bProtectSheet == 1; }
	public void setSheetProtection() { mEv.ISetSheetProtection(mEv.IGetSheetProtection()); }
	public boolean isFreezeSheet() { return getSheetDetailInfo().bFreeze == 1; }
	public void setFixFrame() { mEv.ISheetFixFrame(); }
	public boolean isSheetTextBox() { return mEv.ISheetIsTextBox(); }
	public boolean isWholeCols() { return mEv.ISheetIsWholeCols(); }
	public boolean isWholeRows() { return mEv.ISheetIsWholeRows(); }
	public int getCellType() { return mEv.IGetCellType(); }
	public Rect getSheetHeaderSize() {
		EV.SHEET_SCROLLINFO_EDITOR info = mEv.IGetSheetScrollInfo_Editor();
		// This is not a real rectangle. left carries the row header width and top the column
		// header height, while right and bottom are always 0.
		return new Rect(info.nRowHeaderWidth, info.nColHeaderHeight, 0, 0);
	}
	public void sendSheetEmptyPressEvent() { mEv.IHIDAction(0, 0, 0, 0, 0, 0, false); }
	public void sendSheetFocusEvent() { mEv.ISheetFocus(); }
	public void sendSheetInputField(int nType) { mEv.ISheetInputField(nType); }
	public void sheetCharInput() { mEv.ICharInput(); }
	public void setAutoFormula(int nFunction) { mEv.ISheetSetAutoFormula(nFunction); }
	public void ISheetDataValidationDropDownInput(String szInput) { mEv.ISheetDataValidationDropDownInput(szInput); }
	public String[] getSheetTimeFormatCodeList(int nLocale) { return mEv.IGetSheetTimeFormatCodeList(nLocale); }
	public String[] getSheetDateFormatCodeList(int nLocale, int nFlags) { return mEv.IGetSheetDateFormatCodeList(nLocale, nFlags); }

	public void setSheetEditCF(EV.SHEET_EDIT_CFS_INFO info) { mEv.ISetSheetEditCF(info); }
	public boolean getIsSheetFilterEnable() { return mEv.ISheetIsExistFilterState(); }
	public boolean isExistFilterStateForSheet() { return mEv.ISheetIsExistFilterState(); }
	public boolean isSheetFilterStateChangedByCommand() { return mEv.ISheetFilterStateIsChangedByCommand(); }
	public void setSheetFilterCommand(int nHandle, int nPos, boolean bAll, String[] aFilter) {
		// The count is taken from the array itself, so a null filter sends 0 entries.
		mEv.ISheetFilterCommand(nHandle, nPos, bAll, aFilter, aFilter == null ? 0 : aFilter.length);
	}

	/**
	 * This returns an empty object, not data from the engine.
	 */
	public EV.SORTING_INFO getSortingInfo() { return new EV.SORTING_INFO(); }
	public boolean getSheetSortKeyInfoExtend(EV.SORTING_INFO info) { return mEv.ISheetGetSortKeyInfoExtend(info); }
	public int getSortRangeCount(boolean bByRows) {
		EV.RANGE range = new EV.RANGE();
		int nCount = mEv.IGetSortRange(range, 0);
		return nCount;
	}
	// The "no key" entry of getKeyDatas goes to the engine as no key (null).
	private static String sortKey(String szKey) {
		// The match is on the localized text of the "undefined" entry, so a key only maps to null
		// if it came from getKeyDatas under the same locale. With no application context the key
		// is passed through unchanged.
		Context context = CommonContext.getApplicationContext();
		if (szKey != null && context != null && szKey.equals(context.getString(com.prilaria.office.reader.team.R.string.string_sheet_sort_key_undefined)))
			return null;
		return szKey;
	}
	/** Sort keys for the current range: index 0 is the "undefined" entry, then one per row or column. */
	public ArrayList<String> getKeyDatas(FragmentActivity activity, boolean bByRows) {
		// The result always has at least one entry. If the engine call fails or returns no key
		// list, it holds only the "undefined" entry.
		ArrayList<String> list = new ArrayList<String>();
		// First entry: "no key", which the sort dialogs offer for every key.
		list.add(activity.getString(com.prilaria.office.reader.team.R.string.string_sheet_sort_key_undefined));
		EV.SORTING_INFO info = new EV.SORTING_INFO();
		info.bColumnSort = bByRows;
		if (mEv.ISheetGetSortKeyInfoExtend(info) && info.szKeyList != null) {
			for (String szKey : info.szKeyList)
				list.add(szKey);
		}
		return list;
	}
	public void sortData(String szKey1, boolean bAsc1, String szKey2, boolean bAsc2, String szKey3, boolean bAsc3) {
		EV.SORTING_INFO info = new EV.SORTING_INFO();
		// Exactly three keys are always sent, each either null or key text. bAscending runs in
		// parallel by index.
		info.szKeyList = new String[] { sortKey(szKey1), sortKey(szKey2), sortKey(szKey3) };
		info.bAscending = new boolean[] { bAsc1, bAsc2, bAsc3 };
		mEv.ISheetSortExtend(info);
	}

	// Cell number formats, kept on the Java side as in UserClasses.
	private final UserClasses mUserClasses = new UserClasses();
	public UserClasses.CELL_FORMAT getCellFormat() {
		// The engine's format code is used as an ordinal of CELL_FORMAT, so the enum order must
		// match the engine's codes. A code outside the enum falls back to its first constant
		// instead of throwing.
		int nFormat = mEv.IGetFormatInfo(true).wFormat;
		UserClasses.CELL_FORMAT[] values = UserClasses.CELL_FORMAT.values();
		return (nFormat >= 0 && nFormat < values.length) ? values[nFormat] : values[0];
	}
	public CellFormatNumberInfo getFormatNumberInfo() { return mUserClasses.getCellFormatNumberInfo(); }
	public CellFormatCurrencyInfo getFormatCurrencyInfo() { return mUserClasses.getCellFormatCurrencyInfo(); }
	public CellFormatAccountingInfo getFormatAccountingInfo() { return mUserClasses.getCellFormatAccountingInfo(); }
	public CELL_FORMAT_FRACTION_TYPE getFormatFractionInfo() {
		int nFraction = mEv.IGetFormatInfo(true).wFraction;
		// Same mapping as getCellFormat, by ordinal of CELL_FORMAT_FRACTION_TYPE. Out-of-range
		// codes fall back to the first constant.
		CELL_FORMAT_FRACTION_TYPE[] values = CELL_FORMAT_FRACTION_TYPE.values();
		return (nFraction >= 0 && nFraction < values.length) ? values[nFraction] : values[0];
	}
	public int getFormatPercentageInfo() { return mEv.IGetFormatInfo(true).wDecimalPlaces; }
	public int getFormatScientificInfo() { return mEv.IGetFormatInfo(true).wDecimalPlaces; }
	private void setCellFormat(int nFormat, int nDecimal, int nNegative, int nCurrency, int nDate, int nTime, int nFraction, boolean bSeparate, boolean bUndo) {
		// Every field is written and the unused ones are 0, so no setting from an earlier format
		// leaks in. The callers below use format codes 0 to 9: general, number, currency,
		// accounting, date, time, percent, fraction, scientific and text. Enum values are sent by
		// ordinal, so reordering those enums changes what the engine receives.
		EV.SHEET_FORMAT format = new EV.SHEET_FORMAT();
		format.wFormat = nFormat;
		format.wDecimalPlaces = nDecimal;
		format.wNegative = nNegative;
		format.wCurrency = nCurrency;
		format.wDate = nDate;
		format.wTime = nTime;
		format.wFraction = nFraction;
		format.bSeparate = bSeparate ? 1 : 0;
		format.bUndo = bUndo;
		mEv.ISheetFormat(format);
	}
	public void setFormatGeneralInfo(boolean bUndo) { setCellFormat(0, 0, 0, 0, 0, 0, 0, false, bUndo); }
	public void setFormatNumberInfo(CellFormatNumberInfo info, boolean bUndo) {
		// Only the pointer index is cached, and only for number info. The currency and accounting
		// info objects returned by the getters are never written in this class. The pointer index
		// is sent as the decimal-places field.
		mUserClasses.getCellFormatNumberInfo().m_nPointerIndex = info.m_nPointerIndex;
		setCellFormat(1, info.m_nPointerIndex, info.m_eNegativeType.ordinal(), 0, 0, 0, 0, info.m_bDelimiter, bUndo);
	}
	public void setFormatCurrencyInfo(CellFormatCurrencyInfo info, boolean bUndo) {
		setCellFormat(2, info.m_nPointerIndex, info.m_eNegativeType.ordinal(), info.m_eCurrency.ordinal(), 0, 0, 0, false, bUndo);
	}
	public void setFormatAccountingInfo(CellFormatAccountingInfo info, boolean bUndo) {
		setCellFormat(3, info.m_nPointerIndex, 0, info.m_eAccounting.ordinal(), 0, 0, 0, false, bUndo);
	}
	public void setFormatDateInfo(int nIndex, int nLocale, boolean bUndo) { setCellFormat(4, 0, 0, 0, nIndex, 0, 0, false, bUndo); }
	public void setFormatTimeInfo(int nIndex, int nLocale, boolean bUndo) { setCellFormat(5, 0, 0, 0, 0, nIndex, 0, false, bUndo); }
	public void setFormatPercentInfo(int nDecimal, boolean bUndo) { setCellFormat(6, nDecimal, 0, 0, 0, 0, 0, false, bUndo); }
	public void setFormatFractionInfo(CELL_FORMAT_FRACTION_TYPE eType, boolean bUndo) { setCellFormat(7, 0, 0, 0, 0, 0, eType.ordinal(), false, bUndo); }
	public void setFormatScientificInfo(int nDecimal, boolean bUndo) { setCellFormat(8, nDecimal, 0, 0, 0, 0, 0, false, bUndo); }
	public void setFormatTextInfo(boolean bUndo) { setCellFormat(9, 0, 0, 0, 0, 0, 0, false, bUndo); }

	//////////////////////////////////////////////////////////////////////////////////
	// PDF

	public String getPdfTitle() { return mEv.IGetPDFTitle(); }
	public String getPdfAuthor() { return mEv.IGetPDFAuthor(); }
	public int getPdfBookmarkCount(long nItem) { return mEv.IGetPDFBookmarkCount(nItem); }
	public EV.PDF_BOOKMARK_LIST_ITEM[] getPdfBookmarkList(long nItem) {
		int nCount = mEv.IGetPDFBookmarkCount(nItem);
		// A negative count gives an empty array rather than an exception. The items are created
		// before the call so that the engine has objects to fill. The engine is not asked for the
		// list when the count is 0.
		EV.PDF_BOOKMARK_LIST_ITEM[] items = new EV.PDF_BOOKMARK_LIST_ITEM[Math.max(nCount, 0)];
		for (int i = 0; i < items.length; i++)
			items[i] = new EV.PDF_BOOKMARK_LIST_ITEM();
		if (items.length > 0)
			mEv.IGetPDFBookmarkList(nItem, items.length, items);
		return items;
	}
	public void gotoPdfBookmark(long nItem) { mEv.IGotoPDFBookmark(nItem); }
	public void getAnnotationCount() { mEv.IGetPDFAnnotationCount(); }
	public EV.PDF_ANNOT_ITEM getPdfAnnotationListItem() { return new EV.PDF_ANNOT_ITEM(); }
	public void getAnnotationItem(int nIndex, EV.PDF_ANNOT_ITEM item) { mEv.IGetPDFAnnotationListItem(nIndex, item); }
	public Rect getAnnotationRect(int nItem, int left, int top, int right, int bottom, int nType) {
		int[] aOut = new int[4];
		mEv.IPDFMapRectToView(left, top, right, bottom, nItem, nType, aOut);
		// The engine writes the mapped rectangle as left, top, right, bottom into aOut.
		return new Rect(aOut[0], aOut[1], aOut[2], aOut[3]);
	}
	public void gotoAnnotation(int nCmd, int nType, int nPage, int nIndex, float left, float top, float right, float bottom) {
		mEv.IGotoAnnotation(nCmd, nType, nPage, nIndex, left, top, right, bottom, true);
	}
	public void gotoAnnnotation(int nCmd, Annotation annotation) {
		// getRect is called once per edge.
		gotoAnnotation(nCmd, annotation.getType(), annotation.getPageNumber(), annotation.getIndex(),
				annotation.getRect().left, annotation.getRect().top, annotation.getRect().right, annotation.getRect().bottom);
	}
	public void updateAnnotation(int nItem, String szText, int nColor, float fOpacity, int nFillColor) {
		mEv.IModifyPDFAnnotation(nItem, szText, nColor, fOpacity, nFillColor);
	}
	public void setAnnotationShow(boolean bShow) { mEv.IAnnotationShow(bShow); }
	public void setPageMode(int nMode) { mEv.ISetPageMode(nMode); }
	public void removePDFAnnotation(int nItem) { mEv.IRemovePDFAnnotation(nItem); }
	public void removeAllAnnotation() { mEv.IRemoveAllPDFAnnotation(); }
}
