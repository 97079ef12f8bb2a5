package com.privenex.office.evengine;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;

import java.util.HashMap;

/**
 * The engine bridge that EvInterface.getInterface creates: each command goes straight to the
 * native engine, and commands that return a record pass the engine a record to fill.
 */
class EvCompInterfaceMsg extends EvInterface {

	/**
	 * One-shot task for the next OnTimerStop, or null when nothing is queued.
	 */
	private Runnable mNextRunOnTimerStop;
	/** Paths of the documents opened in this process, with their entity names. */
	private final HashMap<String, String> mOpenedFiles = new HashMap<>();
	/** Temp folders given per native document handle. */
	private final HashMap<Long, String> mTempPaths = new HashMap<>();

	EvCompInterfaceMsg(Context context) {
		super(context);
	}

	/**
	 * Only one task can wait at a time. A second call before the stop replaces the first, and
	 * passing null cancels it.
	 */
	@Override public void setNextRunOnTimerStop(Runnable task) { mNextRunOnTimerStop = task; }
	/**
	 * The lookup matches the exact string, so two spellings of the same file count as different
	 * paths.
	 */
	@Override boolean CheckOpenedFileList(String path) { return mOpenedFiles.containsKey(path); }
	/**
	 * Returns false when the path is already listed. The first entity is kept, so a repeat open
	 * never overwrites the earlier entry.
	 */
	@Override
	boolean AddOpendFileList(String path, String entity) {
		if (mOpenedFiles.containsKey(path)) return false;
		mOpenedFiles.put(path, entity);
		return true;
	}
	/**
	 * Returns false when the path was not listed.
	 */
	@Override boolean DeleteOpenedFileList(String path) { return mOpenedFiles.remove(path) != null; }
	/**
	 * Only sets the operation timer flag. Any task queued with setNextRunOnTimerStop stays queued
	 * until the next OnTimerStop.
	 */
	@Override void OnTimerStart() { mHandler.setOperationTimer(true); }
	/**
	 * Runs at most one queued task per stop. The timer flag is turned off first, so the task
	 * already sees the timer as stopped.
	 */
	@Override
	void OnTimerStop() {
		mHandler.setOperationTimer(false);
		if (mNextRunOnTimerStop != null) {
			// The field is cleared before the task runs. A task that queues another one through
			// setNextRunOnTimerStop therefore keeps it for the next stop instead of having it
			// wiped here. A task that throws still leaves the field empty.
			Runnable task = mNextRunOnTimerStop;
			mNextRunOnTimerStop = null;
			task.run();
		}
	}
	@Override void IImageInsert(String localFilePath, Bitmap bitmap, int width, int height, boolean groupHidden, boolean embedingFile, int front, int rear, String adfEntityName) { Native.IImageInsert(localFilePath, bitmap, width, height, groupHidden, embedingFile, front, rear, adfEntityName); }
	@Override void IMediaInsert(String path, Bitmap bmp, int width, int height, boolean isVideo, String filePath, boolean embedFile, boolean isStream) { Native.IMediaInsert(path, bmp, width, height, isVideo, filePath, embedFile, isStream); }
	@Override void ILoadThumbnailPreview(EV.THUMBNAIL_DATA thumbnail) { Native.ILoadThumbnailPreview(thumbnail); }
	@Override void IOpen(EV.OPEN open, String option) { Native.IOpen(open, option); }
	@Override void IOpenEx(EV.OPEN_EX info) { Native.IOpenEx(info); }
	@Override void IClose() { Native.IClose(); }
	@Override void ISetPrintMode() { Native.ISetPrintMode(); }
	@Override void IPopupOffset(int inMainX, int inMainY, int inX, int inY, int inWidth) { Native.IPopupOffset(inMainX, inMainY, inX, inY, inWidth); }
	@Override void ICharInput() { Native.ICharInput(); }
	@Override void ICaretMove(int type, int inF0, int inF1) { Native.ICaretMove(type, inF0, inF1); }
	@Override void IParagraphAlign(int inF0) { Native.IParagraphAlign(inF0); }
	@Override boolean IMemoCommand(int inCMD_TYPE, EV.MEMO_CMD_DATA inData) { return Native.IMemoCommand(inCMD_TYPE, inData); }
	@Override void ITimer() { Native.ITimer(); }
	@Override void ITableAlign(int inCMD_ID) { Native.ITableAlign(inCMD_ID); }
	@Override void ISetWebMode() { Native.ISetWebMode(); }
	@Override int IsWebMode() { return Native.IsWebMode(); }
	@Override void ISetHeapSize(int inF0) { Native.ISetHeapSize(inF0); }
	@Override void IIndentation(int inCMD_ID) { Native.IIndentation(inCMD_ID); }
	@Override void IHIDAction(int inF0, int inF1, int inF2, int inX, int inF4, int inF5, boolean inF6) { Native.IHIDAction(inF0, inF1, inF2, inX, inF4, inF5, inF6); }
	@Override
	EV.CARET_POS IGetCaretPos() {
		// Each call makes a new record for the engine to fill, so a caller can keep the result
		// across later calls. The record getters below follow the same pattern unless noted.
		EV.CARET_POS info = new EV.CARET_POS();
		Native.IGetCaretPos(info);
		return info;
	}
	@Override void IEditDocument(int inF0, int inF1, String inF2, short inF3, boolean inF4, boolean inF5, short inF6, int inF7) { Native.IEditDocument(inF0, inF1, inF2, inF3, inF4, inF5, inF6, inF7); }
	@Override void ICaretMark(int inF0, int inF1) { Native.ICaretMark(inF0, inF1); }
	@Override void IBulletNumbering(int inF0, int inF1, boolean inF2, int inF3, int inF4, long inCMD_ID, int inF5) { Native.IBulletNumbering(inF0, inF1, inF2, inF3, inF4, inCMD_ID, inF5); }
	@Override void IDeletePenDataForFreeDraw() { Native.IDeletePenDataForFreeDraw(); }
	@Override int IExistPenData(int inF0, boolean inF1) { return Native.IExistPenData(inF0, inF1); }
	@Override void IInfraPenAllErase(int inF0, boolean inF1) { Native.IInfraPenAllErase(inF0, inF1); }
	@Override void ISetFindModeChange(int inF0) { Native.ISetFindModeChange(inF0); }
	@Override String IGetCommentText() { return Native.IGetCommentText(); }
	@Override void IInputChar(int inF0) { Native.IInputChar(inF0); }
	@Override void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR info) { Native.ISetSheetHyperLinkInfo(info); }
	@Override void IBookmarkEditor(int inF0, String name) { Native.IBookmarkEditor(inF0, name); }
	@Override int IGetObjectType(int inF0, int inF1) { return Native.IGetObjectType(inF0, inF1); }
	@Override void IRemoveAllPDFAnnotation() { Native.IRemoveAllPDFAnnotation(); }
	@Override String IGetPDFAuthor() { return Native.IGetPDFAuthor(); }
	@Override String IGetPDFTitle() { return Native.IGetPDFTitle(); }
	@Override int IGetPPTLayoutPageInfo(int nArrayLength, int nMasterIndex, int nLayoutIndex, int nSelectItem) { return Native.IGetPPTLayoutPageInfo(nArrayLength, nMasterIndex, nLayoutIndex, nSelectItem); }
	@Override int IGetPPTLayoutCount(int id) { return Native.IGetPPTLayoutCount(id); }
	@Override int IGetPPTMasterCount() { return Native.IGetPPTMasterCount(); }
	@Override int IGetPPTMasterPageInfo(int inF0, int inF1, int inF2) { return Native.IGetPPTMasterPageInfo(inF0, inF1, inF2); }
	@Override void IGetNextBitmapForMobileView(int inCMD_ID) { Native.IGetNextBitmapForMobileView(inCMD_ID); }
	@Override boolean IHasCurSheetComments() { return Native.IHasCurSheetComments(); }
	@Override void IGetFirstCommentText() { Native.IGetFirstCommentText(); }
	@Override void IGetNextCommentText() { Native.IGetNextCommentText(); }
	@Override void IGetPrevCommentText() { Native.IGetPrevCommentText(); }
	@Override void IGetLastCommentText() { Native.IGetLastCommentText(); }
	@Override String ISheetGetTextBoxText() { return Native.ISheetGetTextBoxText(); }
	@Override void ISheetFixFrame() { Native.ISheetFixFrame(); }
	@Override
	EV.SHEET_FORMAT_INFO IGetFormatInfo(boolean isActiveCell) {
		EV.SHEET_FORMAT_INFO info = new EV.SHEET_FORMAT_INFO();
		Native.IGetFormatInfo(info, isActiveCell);
		return info;
	}
	@Override void ISheetFilterCommand(int inAutoFilterType, int inRow, boolean inIsEditMode, String[] autoFilterString, int autoFilterCount) { Native.ISheetFilterCommand(inAutoFilterType, inRow, inIsEditMode, autoFilterString, autoFilterCount); }
	@Override void ISetCompBackColor(int inF0, int inF1, int inF2, int inF3, long inF4, long inCMD_ID, int inF5, int inF7, int inArgc) { Native.ISetCompBackColor(inF0, inF1, inF2, inF3, inF4, inCMD_ID, inF5, inF7, inArgc); }
	@Override boolean IPageModified_Editor(int inPage) { return Native.IPageModified(inPage); }
	@Override int IGetCellMarkRectInfo(short[] nRectInfo, int inArrayLen) { return Native.IGetCellMarkRectInfo(nRectInfo, inArrayLen); }
	@Override void IGetObjectMarkRectInfo(short[] nRectInfo, int inArrayLen) { Native.IGetObjectMarkRectInfo(nRectInfo, inArrayLen); }
	@Override int IGetTextMarkRectInfo(short[] nRectInfo, int inArrayLen) { return Native.IGetTextMarkRectInfo(nRectInfo, inArrayLen); }
	@Override void ISearchStop() { Native.ISearchStop(); }
	// The engine takes match case before whole word, and has no dual search.
	@Override void ISearchStart(String findText, boolean isWhole, boolean isHard, boolean isBack, boolean bWrap, boolean bDualSearch, int dSheetIndex, int dSheetType, int pFindStart) { Native.ISearchStart(findText, isHard, isWhole, false, isBack, bWrap, dSheetIndex, dSheetType, pFindStart); }
	@Override void IPDFSaveAnnot() { Native.IPDFSaveAnnot(); }
	@Override boolean IDocumentModified_Editor() { return Native.IDocumentModified(); }
	@Override int IGetSortRange(EV.RANGE SortRangeInfo, int SORTING_AREA_COUNT) { return Native.IGetSortRange(SortRangeInfo, SORTING_AREA_COUNT); }
	@Override void ISetPageBreakEvent(int inCMD_ID) { Native.ISetPageBreakEvent(inCMD_ID); }
	@Override void ISaveDocument(String inF0, int inF1) { Native.ISaveDocument(inF0, inF1); }
	@Override void IAnnotationShow(boolean inF0) { Native.IAnnotationShow(inF0); }
	@Override void ISheetDeleteCommentText() { Native.ISheetDeleteCommentText(); }
	@Override void ISheetSetColor(int cmd_Id, int inF0, int inF1) { Native.ISheetSetColor(cmd_Id, inF0, inF1); }
	@Override void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR info) { Native.ISetHyperLinkInfo(info); }
	@Override void ISetSummaryData(int inF0, String inF1, String inF2, String inF3, boolean inF4) { Native.ISetSummaryData(inF0, inF1, inF2, inF3, inF4); }
	@Override void ISetSlideAnimationMove(int inF0, int inF1) { Native.ISetSlideAnimationMove(inF0, inF1); }
	@Override void ISetSlideAnimationDelete(int inCMD_ID) { Native.ISetSlideAnimationDelete(inCMD_ID); }
	@Override void IGetPageThumbnail(int width, int height, int quality, int pageNum, String path, boolean firstPage) { Native.IGetPageThumbnail(width, height, quality, pageNum, path, firstPage); }
	@Override boolean IGetIsSlideHide(int inCMD_ID) { return Native.IGetIsSlideHide(inCMD_ID); }
	@Override void ISetPictureRestore(short inF0) { Native.ISetPictureRestore(inF0); }
	@Override void IShapeInsertEx(int inType, int inF1, int inF2, int inF3, int endPageIndex, int scalePercent, int optionalFlags) { Native.IShapeInsertEx(inType, inF1, inF2, inF3, endPageIndex, scalePercent, optionalFlags); }
	@Override void IInsertTextBox(boolean inF0, boolean inF1) { Native.IInsertTextBox(inF0, inF1); }
	@Override void ISetTextWrapType(int inF0) { Native.ISetTextWrapType(inF0); }
	@Override void ISetColumn(int inF0, int inF1, boolean inF2, boolean inF3, int[] inF4, int[] inF5) { Native.ISetColumn(inF0, inF1, inF2, inF3, inF4, inF5); }
	@Override int IGetDocType() { return Native.IGetDocType(); }
	@Override void ISheetCalculateNow(boolean inCMD_ID) { Native.ISheetCalculateNow(inCMD_ID); }
	@Override void ISetFillColor(int inCMD_ID) { Native.ISetFillColor(inCMD_ID); }
	@Override void ICharInsert(int inF0, int inF1, int inF2, String inF3, int inF4) { Native.ICharInsert(inF0, inF1, inF2, inF3, inF4); }
	@Override void ISetShapeStyle(int inCMD_ID) { Native.ISetShapeStyle(inCMD_ID); }
	@Override void ITablePenCmd(int inF0, boolean inF1, int inF2, int inF3, int inF4, int inF5, int inF6, int penMoveState) { Native.ITablePenCmd(inF0, inF1, inF2, inF3, inF4, inF5, inF6, penMoveState); }
	@Override void IGotoPDFBookmark(long inF0) { Native.IGotoPDFBookmark(inF0); }
	@Override void ISetShowEditSymbolState(boolean inCMD_ID, EV.SHOW_EDIT_SYMBOL_INFO data) { Native.ISetShowEditSymbolState(inCMD_ID, data); }
	@Override void IClearFrameSet() { Native.IClearFrameSet(); }
	@Override void ISetFontAttribute(EV.FONT_INFO attInfo) { Native.ISetFontAttribute(attInfo); }
	@Override void ISetSlideAnimationAdd(int inF0, EV.SLIDE_ANIMATION_INFO item) { Native.ISetSlideAnimationAdd(inF0, item); }
	@Override void ICanExtendSortRange() { Native.ICanExtendSortRange(); }
	@Override void ISheetBorder(EV.SHEET_FORMAT_INFO inFormat) { Native.ISheetBorder(inFormat); }
	@Override void IGetMasterSlideImage(int viewcx, int viewcy) { Native.IGetMasterSlideImage(viewcx, viewcy); }
	@Override void ISetFrameGroup(int inCMD_ID) { Native.ISetFrameGroup(inCMD_ID); }
	@Override void ISheetEdit(int inF0, String inF1, int inRow, int inCol, int inPrevRow, int inPrevCol, int inRefOption) { Native.ISheetEdit(inF0, inF1, inRow, inCol, inPrevRow, inPrevCol, inRefOption); }
	@Override void ISetFontStyle(int inF0, boolean inF1) { Native.ISetFontStyle(inF0, inF1); }
	@Override void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA inPage) { Native.ISetFrameDetectionArea(inPage); }
	/**
	 * The Rect is passed as its four edges in left, top, right, bottom order. A null Rect throws
	 * NullPointerException before the native call.
	 */
	@Override void ISetMarkingByPen(Rect inF0, boolean inF1) { Native.ISetMarkingByPen(inF0.left, inF0.top, inF0.right, inF0.bottom, inF1); }
	@Override void ISetTrackMarkupShowState(boolean inF0, int inVECTOR_DATA) { Native.ISetTrackMarkupShowState(inF0, inVECTOR_DATA); }
	@Override void ISheetFilter() { Native.ISheetFilter(); }
	@Override void ISetFormCopyPaste(int inF0) { Native.ISetFormCopyPaste(inF0); }
	@Override
	EV.GUI_BORDER_EVENT IGetBorderProperty() {
		EV.GUI_BORDER_EVENT info = new EV.GUI_BORDER_EVENT();
		Native.IGetBorderProperty(info);
		return info;
	}
	@Override boolean IIsSlideShow() { return Native.IIsSlideShow(); }
	@Override void IFlick(int inF0, int inF1) { Native.IFlick(inF0, inF1); }
	@Override void ISetPPTSlideGLSync(boolean inF0) { Native.ISetPPTSlideGLSync(inF0); }
	@Override boolean ICanCellDelete_Editor() { return Native.ICanCellDelete(); }
	@Override void ISetObjectAttribute(int inF0, int inF1, int inF2, int inF3, int inF4, int inF5, int inF6, int inF7, int inF8, int inCMD_ID, boolean rn) { Native.ISetObjectAttribute(inF0, inF1, inF2, inF3, inF4, inF5, inF6, inF7, inF8, inCMD_ID, rn); }
	@Override void ISetObjPos(int inCMD_ID) { Native.ISetObjPos(inCMD_ID); }
	@Override void ISetObjDelete() { Native.ISetObjDelete(); }
	@Override void ISetObjResize(int inF0, int inF1) { Native.ISetObjResize(inF0, inF1); }
	@Override void ISetObjTextEdit() { Native.ISetObjTextEdit(); }
	@Override void ISetZoom(int inType, int inF1, int inF2, int inX, int inF4, int inF5, int inF6, int inF7, int inArgc, int inF9, int inY) { Native.ISetZoom(inType, inF1, inF2, inX, inF4, inF5, inF6, inF7, inArgc, inF9, inY); }
	@Override void IScroll(int inF0, int inF1, int inF2, int inVECTOR_DATA, int inCMD_ID) { Native.IScroll(inF0, inF1, inF2, inVECTOR_DATA, inCMD_ID); }
	@Override void ISetMultiSelect(int inF0) { Native.ISetMultiSelect(inF0); }
	@Override void IGetMultiSelectPointInfo(int inF0, int[] inF1) { Native.IGetMultiSelectPointInfo(inF0, inF1); }
	@Override void ISetCroppingMode(int inF0, int inF1) { Native.ISetCroppingMode(inF0, inF1); }
	@Override void ISetGuides(boolean inF0, boolean inF1, boolean inF2, boolean inF3, boolean inF4, boolean inF5, boolean inF6, boolean inF7, int inCMD_ID) { Native.ISetGuides(inF0, inF1, inF2, inF3, inF4, inF5, inF6, inF7, inCMD_ID); }
	@Override void INoMarginView() { Native.INoMarginView(); }
	@Override void ISetViewMode(int inCMD_ID) { Native.ISetViewMode(inCMD_ID); }
	@Override void ISetLineSpace(int inCMD_ID) { Native.ISetLineSpace(inCMD_ID); }
	@Override void ISetDocumentOpenMode(int inCMD_ID) { Native.ISetDocumentOpenMode(inCMD_ID); }
	/**
	 * The path is only stored on the Java side, keyed by handle, and is not handed to the engine
	 * here. A second call for the same handle replaces the earlier path.
	 */
	@Override void ISetTempPath(String tempPath, long InterfaceHandleAddress) { mTempPaths.put(InterfaceHandleAddress, tempPath); }
	@Override void ISetBorder(int inType, int inLeftOffset, int inTopOffset, int inRightOffset, int inBottomOffset, int inColor, int inWidth, int inStyle, int inPage, int inBorderType, int inX, int inY, boolean repeat) { Native.ISetBorder(inType, inLeftOffset, inTopOffset, inRightOffset, inBottomOffset, inColor, inWidth, inStyle, inPage, inBorderType, inX, inY, repeat); }
	@Override void ISetPenColor(int inType, int inSize, int inColor) { Native.ISetPenColor(inType, inSize, inColor); }
	@Override void ISetPenMode(int penMode, boolean inForceChange) { Native.ISetPenMode(penMode, inForceChange); }
	@Override void ISetColors(int in0, int in1, int inCMD_ID) { Native.ISetColors(in0, in1, inCMD_ID); }
	@Override void ISelectAll() { Native.ISelectAll(); }
	@Override int IIsPenDataForSlideShow(int inF0) { return Native.IIsPenDataForSlideShow(inF0); }
	@Override void IDeletePenDataForSlideShow() { Native.IDeletePenDataForSlideShow(); }
	@Override void ISetPenTransparency(int inF0) { Native.ISetPenTransparency(inF0); }
	@Override void IChangeViewMode(int inF0, int inBottomOffset, int inF2, int inF3, int inF4, int inF5) { Native.IChangeViewMode(inF0, inBottomOffset, inF2, inF3, inF4, inF5); }
	@Override void ISetPageMode(int inF0) { Native.ISetPageMode(inF0); }
	@Override boolean ISetPDFBgColor(int inF0) { return Native.ISetPDFBgColor(inF0); }
	@Override void ISetMemoView(int inF1, int index, int inF3) { Native.ISetMemoView(inF1, index, inF3); }
	@Override void IGetPDFAnnotationCount() { Native.IGetPDFAnnotationCount(); }
	@Override void IGetPDFBookmarkList(long inITEM_TYPE, int inIndex, EV.PDF_BOOKMARK_LIST_ITEM[] inData) { Native.IGetPDFBookmarkList(inITEM_TYPE, inIndex, inData); }
	@Override boolean IPDFUpdated() { return Native.IPDFUpdated(); }
	@Override void ISheetFormat(EV.SHEET_FORMAT info) { Native.ISheetFormat(info); }
	@Override void IRotateFrame(int inCMD_ID) { Native.IRotateFrame(inCMD_ID); }
	@Override void IInsertShape(int inF0) { Native.IInsertShape(inF0); }
	@Override int IGetSlideLayout(int inCMD_ID) { return Native.IGetSlideLayout(inCMD_ID); }
	@Override void IFinalize() { Native.IFinalize(); }
	@Override boolean IIsNoneEffect(int inF0, int inF1) { return Native.IIsNoneEffect(inF0, inF1); }
	@Override void ISetImageEffect(int inF0, int inF1, int inF2, int inF3, int inF4, int inF5, boolean inF6) { Native.ISetImageEffect(inF0, inF1, inF2, inF3, inF4, inF5, inF6); }
	@Override boolean IGetCroppingMode() { return Native.IGetCroppingMode(); }
	@Override void IInsertShapeStyle(int inF0, int inF1, String clipArtString) { Native.IInsertShapeStyle(inF0, inF1, clipArtString); }
	/**
	 * The engine takes the last flag as an int, so true becomes 1 and false becomes 0.
	 */
	@Override void ISheetSetAlignment(int inF0, int inF1, int inRowSrc, boolean inColSrc) { Native.ISheetSetAlignment(inF0, inF1, inRowSrc, inColSrc ? 1 : 0); }
	@Override int IIsContinuePageView_Editor() { return Native.IIsContinuePageView_Editor(); }
	@Override
	EV.PROPERTIES IGetProperties() {
		EV.PROPERTIES info = new EV.PROPERTIES();
		Native.IGetProperties(info);
		return info;
	}
	@Override void ISetProperties(EV.PROPERTIES prop) { Native.ISetProperties(prop); }
	@Override void IGetPDFAnnotationListItem(int inF0, EV.PDF_ANNOT_ITEM inITEM_TYPE) { Native.IGetPDFAnnotationListItem(inF0, inITEM_TYPE); }
	@Override int ISpellCheckWrong(String word, int Start_row, int Start_col, int str_length, int select_length, int x, int y, int posX, int posY) { return Native.ISpellCheckWrong(word, Start_row, Start_col, str_length, select_length, x, y, posX, posY); }
	@Override int ISpellCheckWrongList(String[] word, int[] str_length, int[] select_length, int[] x, int[] y, int[] posX, int[] posY, int[] word_num, int max, int bgColor) { return Native.ISpellCheckWrongList(word, str_length, select_length, x, y, posX, posY, word_num, max, bgColor); }
	@Override void ISheetFindReplace(String inF0, String inF1, EV.SHEET_FORMAT_INFO inFIND_MODE, EV.SHEET_REPLACE_FORMAT_INFO inREPLACE_MODE, int inDRAW_SHADOW_ATTR) { Native.ISheetFindReplace(inF0, inF1, inFIND_MODE, inREPLACE_MODE, inDRAW_SHADOW_ATTR); }
	@Override void ISetTrackChangesMode(boolean docOpenOrClose, int revisionFlag) { Native.ISetTrackChangesMode(docOpenOrClose, revisionFlag); }
	@Override
	EV.WORD_CHANGES_TRACK_MODE IGetTrackChangesModeInfo() {
		EV.WORD_CHANGES_TRACK_MODE info = new EV.WORD_CHANGES_TRACK_MODE();
		Native.IGetTrackChangesModeInfo(info);
		return info;
	}
	@Override
	EV.WORD_CHANGES_DATA IGetChangesContentInfo(int changesIndex) {
		EV.WORD_CHANGES_DATA info = new EV.WORD_CHANGES_DATA();
		Native.IGetChangesContentInfo(info, changesIndex);
		return info;
	}
	@Override boolean IIsShowEditSymbolState() { return Native.IIsShowEditSymbolState(); }
	@Override void ISetLineShape(int inPAGE_HEIGHT, int inF0, int inF1, int inF2) { Native.ISetLineShape(inPAGE_HEIGHT, inF0, inF1, inF2); }
	@Override void ISetPDFAnnotationMoveable(boolean inF0) { Native.ISetPDFAnnotationMoveable(inF0); }
	@Override void IGotoAnnotation(int inF0, int inType, int inf1, int inF2, float inPageIndex, float inHorizontalValue, float inVerticalValue, float inF4, boolean inF5) { Native.IGotoAnnotation(inF0, inType, inf1, inF2, inPageIndex, inHorizontalValue, inVerticalValue, inF4, inF5); }
	@Override void ISetRevisionState(int startOrEnd, int userOrAll) { Native.ISetRevisionState(startOrEnd, userOrAll); }
	@Override void ISheetSortExtend(EV.SORTING_INFO sortInfo) { Native.ISheetSortExtend(sortInfo); }
	@Override boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO sortInfo) { return Native.ISheetGetSortKeyInfoExtend(sortInfo); }
	@Override void ISheetSetRowColSize(int type, int pixel, int row) { Native.ISheetSetRowColSize(type, pixel, row); }
	@Override void ISheetSetTextboxEditMode(int inF0) { Native.ISheetSetTextboxEditMode(inF0); }
	@Override void ISheetSetTextboxText(String inF0, int inF1) { Native.ISheetSetTextboxText(inF0, inF1); }
	@Override int IGetSheetTextboxRectInfo(int[] nRectInfo) { return Native.IGetSheetTextboxRectInfo(nRectInfo); }
	@Override void ISheetShowHideRowCol(int range, int tot_range, int bShow) { Native.ISheetShowHideRowCol(range, tot_range, bShow); }
	@Override void ISheetSetFormulaRangeColor(int[] nColorArray) { Native.ISheetSetFormulaRangeColor(nColorArray); }
	@Override void ISheetDrawFormulaRange(boolean isDraw, boolean excludeSelected) { Native.ISheetDrawFormulaRange(isDraw, excludeSelected); }
	@Override boolean ISetStartPosOnScreenForReflow(int nStartPos, int nTouchType) { return Native.ISetStartPosOnScreenForReflow(nStartPos, nTouchType); }
	@Override int[] IGetStartPosOnScreenForReflow() { return Native.IGetStartPosOnScreenForReflow(); }
	@Override void IChangeScreen(int inF0, int inF1, int inF2, int inF3, int inF4, int inF5, int inX, int inF7) { Native.IChangeScreen(inF0, inF1, inF2, inF3, inF4, inF5, inX, inF7); }
	@Override void IRedoUndo(int inCMD_ID) { Native.IRedoUndo(inCMD_ID); }
	@Override int ISetResetUndoData() { return Native.ISetResetUndoData(); }
	@Override int IGetSheetTimeFormatCodeCount(int inF0) { return Native.IGetSheetTimeFormatCodeCount(inF0); }
	@Override String[] IGetSheetTimeFormatCodeList(int inF0) { return Native.IGetSheetTimeFormatCodeList(inF0); }
	@Override String[] IGetSheetDateFormatCodeList(int nLCID, int nFlags) { return Native.IGetSheetDateFormatCodeList(nLCID, nFlags); }
	@Override void IPDFMapRectToView(int inF0, int inF1, int inF2, int inF3, int inPageIndex, int inZoom, int[] inF5) { Native.IPDFMapRectToView(inF0, inF1, inF2, inF3, inPageIndex, inZoom, inF5); }
	@Override int IGetApplyCellCount() { return Native.IGetApplyCellCount(); }
	@Override void ISpellCheckScreen(boolean bReset) { Native.ISpellCheckScreen(bReset); }
	@Override void ISpellCheckReset() { Native.ISpellCheckReset(); }
	@Override
	EV.CHART_DATA IGetChartDataInfo(boolean nJudgeRowColumnChangeDataInfo) {
		EV.CHART_DATA info = new EV.CHART_DATA();
		Native.IGetChartDataInfo(info, nJudgeRowColumnChangeDataInfo);
		return info;
	}
	@Override void IChartRowColChange() { Native.IChartRowColChange(); }
	@Override
	EV.CHART_STYLE_LIST_INFO IGetChartStyleListInfo() {
		EV.CHART_STYLE_LIST_INFO info = new EV.CHART_STYLE_LIST_INFO();
		Native.IGetChartStyleListInfo(info);
		return info;
	}
	@Override int IGetChartStyleInfo() { return Native.IGetChartStyleInfo(); }
	@Override void IChartStyleModify(boolean nJudgeBeforeChartAfterChart, EV.CHART_STYLE nValueCHART_STYLE) { Native.IChartStyleModify(nJudgeBeforeChartAfterChart, nValueCHART_STYLE); }
	@Override void IChartCreateModify(EV.CHART_CREATE_MODIFY nValueCHART_CREATE_MODIFY, boolean nJudgeBeforeChartAfterChart, boolean nJudge3DOr2DChange) { Native.IChartCreateModify(nValueCHART_CREATE_MODIFY, nJudgeBeforeChartAfterChart, nJudge3DOr2DChange); }
	@Override void IChartFontModify(EV.CHART_FONT nValueCHART_CHART_FONT) { Native.IChartFontModify(nValueCHART_CHART_FONT); }
	@Override
	EV.CHART_FONT IGetChartFontInfo() {
		EV.CHART_FONT info = new EV.CHART_FONT();
		Native.IGetChartFontInfo(info);
		return info;
	}
	@Override
	EV.CHART_TITLE IGetChartTitleInfo() {
		EV.CHART_TITLE info = new EV.CHART_TITLE();
		Native.IGetChartTitleInfo(info);
		return info;
	}
	@Override void IChartTitleModify(EV.CHART_TITLE nValueCHART_TITLE) { Native.IChartTitleModify(nValueCHART_TITLE); }
	@Override
	EV.CHART_AXES IGetChartAxesInfo() {
		EV.CHART_AXES info = new EV.CHART_AXES();
		Native.IGetChartAxesInfo(info);
		return info;
	}
	@Override void IChartAxesModify(EV.CHART_AXES nValueCHART_AXES) { Native.IChartAxesModify(nValueCHART_AXES); }
	@Override void IChartDataRangeModify(boolean nJudgeRowColumnChange) { Native.IChartDataRangeModify(nJudgeRowColumnChange); }
	@Override void IChartDataBorderModify() { Native.IChartDataBorderModify(); }
	@Override int IGetChartEffectInfo() { return Native.IGetChartEffectInfo(); }
	@Override void IChartPlotVisModify(boolean nJudgeBeforeChartAfterChart) { Native.IChartPlotVisModify(nJudgeBeforeChartAfterChart); }
	@Override
	EV.CHART_DATALABEL IGetChartDataLabelnfo() {
		EV.CHART_DATALABEL info = new EV.CHART_DATALABEL();
		Native.IGetChartDataLabelnfo(info);
		return info;
	}
	@Override void IChartDataLabelModify(EV.CHART_DATALABEL nValueCHART_DATALABEL) { Native.IChartDataLabelModify(nValueCHART_DATALABEL); }
	@Override void IChartThumbnail(int picfmtBMPWidth, int picfmtBMPHeight) { Native.IChartThumbnail(picfmtBMPWidth, picfmtBMPHeight); }
	@Override void ISetShapeProperty(int type, boolean enable, EV.SHAPE_PROPERTY item) { Native.ISetShapeProperty(type, enable, item); }
	@Override
	EV.SHAPE_FILL IGetShapeFillInfo() {
		EV.SHAPE_FILL info = new EV.SHAPE_FILL();
		Native.IGetShapeFillInfo(info);
		return info;
	}
	@Override
	EV.SHAPE_LINE_COLOR IGetShapeLineColorInfo() {
		EV.SHAPE_LINE_COLOR info = new EV.SHAPE_LINE_COLOR();
		Native.IGetShapeLineColorInfo(info);
		return info;
	}
	@Override
	EV.SHAPE_LINE_STYLE IGetShapeLineStyleInfo() {
		EV.SHAPE_LINE_STYLE info = new EV.SHAPE_LINE_STYLE();
		Native.IGetShapeLineStyleInfo(info);
		return info;
	}
	@Override
	EV.SHAPE_SHADOW IGetShapeShadowInfo() {
		EV.SHAPE_SHADOW info = new EV.SHAPE_SHADOW();
		Native.IGetShapeShadowInfo(info);
		return info;
	}
	@Override
	EV.SHAPE_REFLECTION IGetShapeReflectionInfo() {
		EV.SHAPE_REFLECTION info = new EV.SHAPE_REFLECTION();
		Native.IGetShapeReflectionInfo(info);
		return info;
	}
	@Override
	EV.SHAPE_GLOW IGetShapeGlowInfo() {
		EV.SHAPE_GLOW info = new EV.SHAPE_GLOW();
		Native.IGetShapeGlowInfo(info);
		return info;
	}
	@Override
	EV.SHAPE_SIZE IGetShapeSizeInfo() {
		EV.SHAPE_SIZE info = new EV.SHAPE_SIZE();
		Native.IGetShapeSizeInfo(info);
		return info;
	}
	@Override
	EV.SHAPE_LOCATION IGetShapeLocationInfo() {
		EV.SHAPE_LOCATION info = new EV.SHAPE_LOCATION();
		Native.IGetShapeLocationInfo(info);
		return info;
	}
	@Override
	EV.SHAPE_PICTURE_CORRECTION IGetShapePictureCorrectionInfo() {
		EV.SHAPE_PICTURE_CORRECTION info = new EV.SHAPE_PICTURE_CORRECTION();
		Native.IGetShapePictureCorrectionInfo(info);
		return info;
	}
	@Override
	EV.SHAPE_PICTURE_COLOR IGetShapePictureColorInfo() {
		EV.SHAPE_PICTURE_COLOR info = new EV.SHAPE_PICTURE_COLOR();
		Native.IGetShapePictureColorInfo(info);
		return info;
	}
	@Override
	EV.SHAPE_ARTISTIC_EFFECT IGetShapeArtisticEffectInfo() {
		EV.SHAPE_ARTISTIC_EFFECT info = new EV.SHAPE_ARTISTIC_EFFECT();
		Native.IGetShapeArtisticEffectInfo(info);
		return info;
	}
	@Override
	EV.SHAPE_SOFTEDGE IGetShapeSoftEdgeInfo() {
		EV.SHAPE_SOFTEDGE info = new EV.SHAPE_SOFTEDGE();
		Native.IGetShapeSoftEdgeInfo(info);
		return info;
	}
	@Override
	EV.SHAPE_3D_ROTATION IGetShape3DRotationInfo() {
		EV.SHAPE_3D_ROTATION info = new EV.SHAPE_3D_ROTATION();
		Native.IGetShape3DRotationInfo(info);
		return info;
	}
	@Override
	EV.SHAPE_3D_FORMAT IGetShape3DFormatInfo() {
		EV.SHAPE_3D_FORMAT info = new EV.SHAPE_3D_FORMAT();
		Native.IGetShape3DFormatInfo(info);
		return info;
	}
	@Override
	EV.SHAPE_QUICK_STYLE IGetShapeQuickStyleInfo() {
		EV.SHAPE_QUICK_STYLE info = new EV.SHAPE_QUICK_STYLE();
		// The native call takes a leading int, which is always 0 from here, so callers cannot
		// choose it.
		Native.IGetShapeQuickStyleInfo(0, info);
		return info;
	}
	@Override
	EV.SHAPE_TEXTBOX IGetShapeTextBoxInfo() {
		EV.SHAPE_TEXTBOX info = new EV.SHAPE_TEXTBOX();
		Native.IGetShapeTextBoxInfo(info);
		return info;
	}
	@Override void ISetSheetProtection(EV.SHEET_PROTECT_OPTION option) { Native.ISetSheetProtection(option); }
	@Override
	EV.SHEET_PROTECT_OPTION IGetSheetProtection() {
		EV.SHEET_PROTECT_OPTION info = new EV.SHEET_PROTECT_OPTION();
		Native.IGetSheetProtection(info);
		return info;
	}
	@Override boolean ISheetIsTextBox() { return Native.ISheetIsTextBox(); }
	@Override
	EV.CELL_PROPERTY IGetCellProperty_Editor() {
		EV.CELL_PROPERTY info = new EV.CELL_PROPERTY();
		Native.IGetCellProperty(info);
		return info;
	}
	@Override boolean ISheetIsSameObjSelected() { return Native.ISheetIsSameObjSelected(); }
	@Override boolean IIsWaiting() { return Native.IIsWaiting(); }
	@Override void ISheetInsertCommentText(String comment) { Native.ISheetInsertCommentText(comment); }
	@Override
	EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean isNeedNoteCount) {
		EV.WORD_COUNT_STATISTICS info = new EV.WORD_COUNT_STATISTICS();
		Native.IGetWordCountStatistics(isNeedNoteCount, info);
		return info;
	}
	@Override boolean IsLassoViewMode_Editor() { return Native.IsLassoViewMode_Editor(); }
	@Override void ISetSheetScreenFirstSelection() { Native.ISetSheetScreenFirstSelection(); }
	@Override
	EV.DUALVIEW_POS IGetDualViewPosForSlideShow(int inX, int inY) {
		EV.DUALVIEW_POS info = new EV.DUALVIEW_POS();
		Native.IGetDualViewPosForSlideShow(inX, inY, info);
		return info;
	}
	@Override void IModifyPDFAnnotation(int inAnnotType, String inNewContents, int inPageIndex, float inNewOpacity, int inNewColor) { Native.IModifyPDFAnnotation(inAnnotType, inNewContents, inPageIndex, inNewOpacity, inNewColor); }
	@Override void IPDFMapRectToViewEX(int pageIndex, int[] inF5) { Native.IPDFMapRectToViewEX(pageIndex, inF5); }
	@Override void ISheetDataValidationDropDownInput(String strInput) { Native.ISheetDataValidationDropDownInput(strInput); }
	@Override void ISheetDataValidationAnswerError(short nYesNo) { Native.ISheetDataValidationAnswerError(nYesNo); }
	@Override void IRemovePDFAnnotation(int inPageIndex) { Native.IRemovePDFAnnotation(inPageIndex); }
	@Override void IInitialize(int inWindowHeight, int inF1, int inZoom, int inF3, int inF4, int inF5, int inPage, int inF7) { Native.IInitialize(inWindowHeight, inF1, inZoom, inF3, inF4, inF5, inPage, inF7); }
	@Override void ISheetSetAutoFormula(int command) { Native.ISheetSetAutoFormula(command); }
	@Override int IBrGetFlag(int inFlag) { return Native.IBrGetFlag(inFlag); }
	@Override void ISetMarginForMarkingIndicator(int nLeftMargin, int nRightMargin) { Native.ISetMarginForMarkingIndicator(nLeftMargin, nRightMargin); }
	@Override boolean IIsPDFAddnoteAble() { return Native.IIsPDFAddnoteAble(); }
	@Override boolean IIsPDFSaveAble() { return Native.IIsPDFSaveAble(); }
	@Override boolean IIsPDFPrintAble() { return Native.IIsPDFPrintAble(); }
	@Override void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO info) { Native.ISetSheetEditCF(info); }
	@Override void ICreatePDFStickyNote(int inX, int inY) { Native.ICreatePDFStickyNote(inX, inY); }
	@Override void ICreatePDFAnnotation(int inAnnotType) { Native.ICreatePDFAnnotation(inAnnotType); }
	@Override void ICreatePDFPendraw() { Native.ICreatePDFPendraw(); }
	@Override int IIsSlideVideo(int inCMD_ID, int inPageCount) { return Native.IIsSlideVideo(inCMD_ID, inPageCount); }
	/**
	 * The second native argument is always 0 from here, so callers cannot choose it.
	 */
	@Override void ISheetInputField(int from_R_to_L) { Native.ISheetInputField(from_R_to_L, 0); }
	@Override void ISetAutofilterButtonConfigurationEx(String[] config) { Native.ISetAutofilterButtonConfigurationEx(config); }
	@Override
	EV.HYPER_LINK_EDITOR IGetHyperLinkInfo(boolean inWordOrSheet, int inType, int inValue) {
		EV.HYPER_LINK_EDITOR info = new EV.HYPER_LINK_EDITOR();
		Native.IGetHyperLinkInfo(info, inWordOrSheet, inType, inValue);
		return info;
	}
	@Override boolean ISheetIsObjClicked() { return Native.ISheetIsObjClicked(); }
	@Override
	EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfoAtPos(int row, int col) {
		EV.HYPER_LINK_EDITOR info = new EV.HYPER_LINK_EDITOR();
		Native.IGetSheetHyperLinkInfoAtPos(row, col, info);
		return info;
	}
	@Override
	EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo() {
		EV.HYPER_LINK_EDITOR info = new EV.HYPER_LINK_EDITOR();
		Native.IGetSheetHyperLinkInfo(info);
		return info;
	}
	@Override boolean ISheetIsClipboardData() { return Native.ISheetIsClipboardData(); }
	@Override int IGetBWPCellStatusInfo() { return Native.IGetBWPCellStatusInfo(); }
	@Override long IGetEditStauts_Editor() { return Native.IGetEditStauts(); }
	@Override
	EV.BWP_GRAP_ATTR_INFO IGetBWPGrapAttrInfo_Editor() {
		EV.BWP_GRAP_ATTR_INFO info = new EV.BWP_GRAP_ATTR_INFO();
		Native.IGetBWPGrapAttrInfo(info);
		return info;
	}
	@Override
	EV.BWP_SPLITCELL_MAXNUM IGetBWPSplitCellMaxNum_Editor() {
		EV.BWP_SPLITCELL_MAXNUM info = new EV.BWP_SPLITCELL_MAXNUM();
		Native.IGetBWPSplitCellMaxNum(info);
		return info;
	}
	@Override
	EV.BWP_OP_INFO IGetBWPOpInfo_Editor() {
		EV.BWP_OP_INFO info = new EV.BWP_OP_INFO();
		Native.IGetBWPOpInfo(info);
		return info;
	}
	@Override int IGetBWPProtectStatusInfo() { return Native.IGetBWPProtectStatusInfo(); }
	@Override int IGetColumn() { return Native.IGetColumn(); }
	@Override int IGetTopUndoDataInfo() { return Native.IGetTopUndoDataInfo(); }
	@Override boolean ISheetFilterIsRunning() { return Native.ISheetFilterIsRunning(); }
	@Override boolean ISheetFilterStateIsChangedByCommand() { return Native.ISheetFilterStateIsChangedByCommand(); }
	@Override boolean ISheetIsExistFilterState() { return Native.ISheetIsExistFilterState(); }
	@Override void IExportPDF(String outFilePath, int exportTargetPgs, int[] selectedPages, int pageFlowOpt, int nTextCompressOpt, boolean usePassword, int dlgResult) { Native.IExportPDF(outFilePath, exportTargetPgs, selectedPages, pageFlowOpt, nTextCompressOpt, usePassword, dlgResult); }
	@Override int IGetCurrentSheetIndex() { return Native.IGetCurrentSheetIndex(); }
	@Override int IGetSheetCount() { return Native.IGetSheetCount(); }
	@Override String[] IGetSheetNameList(boolean sortAlphabetic, boolean isIncludeHiddenSheet) { return Native.IGetSheetNameList(sortAlphabetic, isIncludeHiddenSheet); }
	@Override int IGetTrackMarkupShowState(int index) { return Native.IGetTrackMarkupShowState(index); }
	@Override int IGetCompatibilityModeVersion() { return Native.IGetCompatibilityModeVersion(); }
	/**
	 * The native call returns an int, and any nonzero value counts as modified.
	 */
	@Override boolean IGetTempDocModified_PDF() { return Native.IGetTempDocModified_PDF() != 0; }
	@Override
	EV.BULLET_TYPE IGetBulletType_Editor() {
		EV.BULLET_TYPE info = new EV.BULLET_TYPE();
		Native.IGetBulletType(info);
		return info;
	}
	@Override void IEditPageRedrawBitmap() { Native.IEditPageRedrawBitmap(); }
	@Override
	EV.PARAATT_INFO IGetParaAttInfo_Editor() {
		EV.PARAATT_INFO info = new EV.PARAATT_INFO();
		Native.IGetParaAttInfo(info);
		return info;
	}
	@Override
	EV.FONT_INFO IGetFontAttInfo_Editor() {
		EV.FONT_INFO info = new EV.FONT_INFO();
		Native.IGetFontAttInfo(info);
		return info;
	}
	@Override int IGetCellType() { return Native.IGetCellType(); }
	@Override
	EV.SHEET_CELL_INFO IGetCellInfo() {
		EV.SHEET_CELL_INFO info = new EV.SHEET_CELL_INFO();
		Native.IGetCellInfo(info);
		return info;
	}
	@Override
	EV.PAPER_INFO IGetPPTPaperInfo() {
		EV.PAPER_INFO info = new EV.PAPER_INFO();
		Native.IGetPPTPaperInfo(info);
		return info;
	}
	@Override String IGetSeparateMarkString_Editor() { return Native.IGetSeparateMarkString_Editor(); }
	@Override String IGetMarkString() { return Native.IGetMarkString(); }
	@Override int IGetHWPHeaderFooterTypeMask() { return Native.IGetHWPHeaderFooterTypeMask(); }
	@Override void ICellEqualWidthHeight(int equal) { Native.ICellEqualWidthHeight(equal); }
	@Override void ISetTemplateShape(int insidePage, int insideIndex) { Native.ISetTemplateShape(insidePage, insideIndex); }
	@Override void IGetSheetInfo(EV.SHEET_INFO info, int sheetType) { Native.IGetSheetInfo(info, sheetType); }
	@Override void IGetTextToSpeachString(int pageNumberIndex) { Native.IGetTextToSpeachString(pageNumberIndex); }
	@Override void ISetShapeStyleNum(int templNum) { Native.ISetShapeStyleNum(templNum); }
	@Override int IGetShapeStyleNum() { return Native.IGetShapeStyleNum(); }
	/**
	 * Unlike most getters here, this makes no new record. The engine fills the record that
	 * Ev.getScreenInfo gives, and that record is what is returned.
	 */
	@Override
	EV.SCREEN_INFO IGetScreenPos() {
		Native.IGetScreenPos(Ev.getScreenInfo());
		return Ev.getScreenInfo();
	}
	/**
	 * Like IGetScreenPos, this fills and returns the record from Ev.getScrollInfoEditor instead of
	 * a new one.
	 */
	@Override
	EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor() {
		Native.IGetScrollInfo_Editor(Ev.getScrollInfoEditor());
		return Ev.getScrollInfoEditor();
	}
	@Override
	EV.SHEET_SCROLLINFO_EDITOR IGetSheetScrollInfo_Editor() {
		EV.SHEET_SCROLLINFO_EDITOR info = new EV.SHEET_SCROLLINFO_EDITOR();
		Native.IGetSheetScrollInfo_Editor(info);
		return info;
	}
	@Override void IGetVideoThumbnailInCurrentPage(int width, int height, int quality) { Native.IGetVideoThumbnailInCurrentPage(width, height, quality); }
	@Override void IGetVideoRect(Rect region) { Native.IGetVideoRect(region); }
	@Override void IGetVideoFilePathAndFrame(int vindex) { Native.IGetVideoFilePathAndFrame(vindex); }
	@Override int IGetNumberOfVideosInCurrentPage() { return Native.IGetNumberOfVideosInCurrentPage(); }
	@Override String IGetVideoPath(boolean videoOnly) { return Native.IGetVideoPath(videoOnly); }
	@Override
	EV.BOOKMARK_INFO IBookmarkInfo() {
		EV.BOOKMARK_INFO info = new EV.BOOKMARK_INFO();
		Native.IBookmarkInfo(info);
		return info;
	}
	@Override void ICancel() { Native.ICancel(); }
	@Override void IChangeCase(int caseType) { Native.IChangeCase(caseType); }
	@Override void IChartLegendModify(int legendPosition) { Native.IChartLegendModify(legendPosition); }
	@Override
	EV.SLIDE_ANIMATION_INFO IGetAnimationInfo(int index) {
		EV.SLIDE_ANIMATION_INFO info = new EV.SLIDE_ANIMATION_INFO();
		// The middle native argument is always 0 from here, so callers cannot choose it.
		Native.IGetAnimationInfo(index, 0, info);
		return info;
	}
	@Override int IGetBookmarkCount_Editor() { return Native.IGetBookmarkCount_Editor(); }
	@Override String IGetBookmarkInfo_Editor(int index) { return Native.IGetBookmarkInfo_Editor(index); }
	@Override String IGetCaretAfterString(int length) { return Native.IGetCaretAfterString(length); }
	@Override String IGetCaretBeforeString(int length) { return Native.IGetCaretBeforeString(length); }
	@Override
	EV.CARET_INFO IGetCaretInfo_Editor() {
		EV.CARET_INFO info = new EV.CARET_INFO();
		Native.IGetCaretInfo(info);
		return info;
	}
	@Override String IGetCommentTextAtPos(int x, int y) { return Native.IGetCommentTextAtPos(x, y); }
	/**
	 * Fills and returns the record from Ev.getConfigInfo instead of a new one. IGetPageDisplayInfo
	 * relies on this call for its page count.
	 */
	@Override
	EV.CONFIG_INFO IGetConfig() {
		Native.IGetConfig(Ev.getConfigInfo());
		return Ev.getConfigInfo();
	}
	@Override boolean IGetCurrentTableMaxRowColInfo_Editor(int[] maxRowCol) { return Native.IGetCurrentTableMaxRowColInfo_Editor(maxRowCol); }
	@Override int IGetEditorMode() { return Native.IGetEditorMode(); }
	@Override
	EV.FRAME_DETECTION_AREA IGetFrameDetectionArea() {
		EV.FRAME_DETECTION_AREA info = new EV.FRAME_DETECTION_AREA();
		Native.IGetFrameDetectionArea(info);
		return info;
	}
	/**
	 * The caller supplies the record, which is filled in place and returned as the same object. A
	 * null argument is handed to the engine as it is.
	 */
	@Override
	EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO info) {
		Native.IGetGradientDrawColorInfo(info);
		return info;
	}
	@Override
	EV.GUIDES_INFO IGetGuides() {
		EV.GUIDES_INFO info = new EV.GUIDES_INFO();
		Native.IGetGuides(info);
		return info;
	}
	/**
	 * Fills the caller's record in place and returns that same object.
	 */
	@Override
	EV.HEADER_FOOTER_OPTION IGetHeaderFooterOption(EV.HEADER_FOOTER_OPTION option) {
		Native.IGetHeaderFooterOption(option);
		return option;
	}
	/**
	 * Fills the caller's record in place and returns that same object.
	 */
	@Override
	EV.HEADER_FOOTER_TEMPLATE IGetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE template) {
		Native.IGetHeaderFooterTemplate(template);
		return template;
	}
	@Override int IGetInfraPenDrawMode() { return Native.IGetInfraPenDrawMode(); }
	@Override
	EV.INVALID_DRAW_INFO IGetInvalidRect_Editor() {
		EV.INVALID_DRAW_INFO info = new EV.INVALID_DRAW_INFO();
		Native.IGetInvalidRect(info);
		return info;
	}
	@Override int IGetPDFBookmarkCount(long item) { return Native.IGetPDFBookmarkCount(item); }
	@Override String IGetPPTMasterLayoutName(int masterIndex, int layoutIndex) { return Native.IGetPPTMasterLayoutName(masterIndex, layoutIndex); }
	/**
	 * Builds one record per page and lets the engine fill them in place. The page count comes from
	 * a fresh IGetConfig call, so the array length matches the count the engine reports at that
	 * moment.
	 */
	@Override
	EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo() {
		EV.CONFIG_INFO config = IGetConfig();
		// A negative nTotalPages is clamped to 0, because a negative size would throw
		// NegativeArraySizeException. With 3 pages the array holds 3 records; with -1 it is empty,
		// and the engine is still called with it.
		EV.PAGE_DISPLAY_INFO[] info = new EV.PAGE_DISPLAY_INFO[Math.max(config.nTotalPages, 0)];
		// Every slot gets its own record, because a new array holds only nulls until it is filled
		// here.
		for (int i = 0; i < info.length; i++)
			info[i] = new EV.PAGE_DISPLAY_INFO();
		Native.IGetPageDisplayInfo(info);
		return info;
	}
	@Override void IGetPaperInfo(EV.PAPER_INFO info) { Native.IGetPaperInfo(info); }
	@Override int IGetRefNoteStatus() { return Native.IGetRefNoteStatus(); }
	/**
	 * Fills the caller's record in place and returns that same object.
	 */
	@Override
	EV.SECTION_INFO IGetSectionInfo(EV.SECTION_INFO info) {
		Native.IGetSectionInfo(info);
		return info;
	}
	@Override Bitmap IGetSelectedFrameBitmap() { return Native.IGetSelectedFrameBitmap(); }
	@Override
	EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF() {
		EV.SHEET_EDIT_CFS_INFO info = new EV.SHEET_EDIT_CFS_INFO();
		Native.IGetSheetEditCF(info);
		return info;
	}
	@Override int IGetSlideAnimationList_Count() { return Native.IGetSlideAnimationList_Count(); }
	/**
	 * Reads the page fill into a new SHAPE_FILL, with a throwaway picture-correction record that
	 * the native call also takes. Only the solid colour field is returned, narrowed to int by the
	 * cast. All other filled values are discarded.
	 */
	@Override
	int IGetSlideBackgroundColor() {
		EV.SHAPE_FILL fill = new EV.SHAPE_FILL();
		Native.IGetPageColor(fill, new EV.SHAPE_PICTURE_CORRECTION());
		return (int)fill.nSolidColor.nColor;
	}
	@Override String IGetSlideNoteString_Editor(int pageNum) { return Native.IGetSlideNoteString(pageNum); }
	/**
	 * The length passed is note.length(), which counts UTF-16 units: "a😀" gives 3. A null note
	 * throws NullPointerException here, before the engine is reached.
	 */
	@Override void ISlideNoteInput_Editor(int pageNum, String note) { Native.ISlideNoteInput(pageNum, note, note.length()); }
	@Override
	EV.SLIDE_TRANSITION_INFO IGetSlideShowEffect(int pageNum) {
		EV.SLIDE_TRANSITION_INFO info = new EV.SLIDE_TRANSITION_INFO();
		Native.IGetSlideShowEffect(pageNum, info);
		return info;
	}
	@Override
	EV.SLIDE_SHOW_SETTING IGetSlideShowSetting() {
		EV.SLIDE_SHOW_SETTING info = new EV.SLIDE_SHOW_SETTING();
		Native.IGetSlideShowSetting(info);
		return info;
	}
	@Override int IGetSlideVideoInfo(int pageIndex, int objectIndex, boolean update) { return Native.IGetSlideVideoInfo(pageIndex, objectIndex, update); }
	@Override int IGetSpellPos(int x, int y, int startX, int startY, int endX, int endY) { return Native.IGetSpellPos(x, y, startX, startY, endX, endY); }
	@Override int IGetStyleTypeIndex() { return Native.IGetStyleTypeIndex(); }
	@Override
	EV.SUMMARY_DATA IGetSummaryData() {
		EV.SUMMARY_DATA info = new EV.SUMMARY_DATA();
		Native.IGetSummaryData(info);
		return info;
	}
	@Override int IGetSystemFontCount() { return Native.IGetSystemFontCount(); }
	@Override String[] IGetSystemFontNames() { return Native.IGetSystemFontNames(); }
	@Override
	EV.TABLE_ATT IGetTableAtt() {
		EV.TABLE_ATT info = new EV.TABLE_ATT();
		Native.IGetTableAtt(info);
		return info;
	}
	@Override
	EV.TABLE_GUIDES IGetTableGuides() {
		EV.TABLE_GUIDES info = new EV.TABLE_GUIDES();
		Native.IGetTableGuides(info);
		return info;
	}
	@Override boolean IGetTempDocModified_Editor() { return Native.IGetTempDocModified_Editor(); }
	@Override
	EV.TEXT_EFFECT_DATA IGetTextEffectInfo(int effectType) {
		EV.TEXT_EFFECT_DATA info = new EV.TEXT_EFFECT_DATA();
		Native.IGetTextEffectInfo(effectType, info);
		return info;
	}
	@Override
	EV.TEXT_FLOW IGetTextFlowInfo() {
		EV.TEXT_FLOW info = new EV.TEXT_FLOW();
		Native.IGetTextFlowInfo(info);
		return info;
	}
	@Override int IGetTextWrapType() { return Native.IGetTextWrapType(); }
	@Override
	EV.TEXT_WRAP IGetTextWrapTypeWithDistanceFromText() {
		EV.TEXT_WRAP info = new EV.TEXT_WRAP();
		Native.IGetTextWrapTypeWithDistanceFromText(info);
		return info;
	}
	@Override int IGetThemeFormat() { return Native.IGetThemeFormat(); }
	@Override int IGetTopRedoDataInfo() { return Native.IGetTopRedoDataInfo(); }
	@Override String IGetTouchString(int x, int y) { return Native.IGetTouchString(x, y); }
	@Override int IGetUseFontCount() { return Native.IGetUseFontCount(); }
	@Override String[] IGetUseFontNames() { return Native.IGetUseFontNames(); }
	@Override
	EV.WORD_SHADING_INFO IGetWordShadingInfo(int type) {
		EV.WORD_SHADING_INFO info = new EV.WORD_SHADING_INFO();
		Native.IGetWordShadingInfo(type, info);
		return info;
	}
	@Override String IGetWrongSpell(int x, int y) { return Native.IGetWrongSpell(x, y); }
	@Override boolean IHasPDFAnnots() { return Native.IHasPDFAnnots(); }
	@Override boolean IHasPDFText() { return Native.IHasPDFText(); }
	@Override void IInsertString(String text, int startPos, int endPos, int option) { Native.IInsertString(text, startPos, endPos); }
	@Override int IIsEnableScreenCapture() { return Native.IIsEnableScreenCapture(); }
	@Override int IIsLastSlideShow(boolean isNext) { return Native.IIsLastSlideShow(isNext); }
	@Override int IIsPenDataForFreeDraw() { return Native.IIsPenDataForFreeDraw(); }
	@Override void IMovePage(int fromPage, int toPage) { Native.IMovePage(fromPage, toPage); }
	@Override void INumberingSetValue(boolean continueNumbering, boolean restart, boolean setValue, int startValue) { Native.INumberingSetValue(continueNumbering, restart, setValue, startValue); }
	@Override void IReDraw() { Native.IReDraw(); }
	@Override void IRemovePgnumField() { Native.IRemovePgnumField(); }
	@Override void IReplaceWrongSpell(String wrongWord, String replaceWord) { Native.IReplaceWrongSpell(wrongWord, replaceWord); }
	@Override void ISaveBookMark() { Native.ISaveBookMark(); }
	@Override void IScrollAndFitToWidth(int pageNum, int x, int y) { Native.IScrollAndFitToWidth(pageNum, x, y); }
	@Override void ISetClearAllPen() { Native.ISetClearAllPen(); }
	@Override void ISetForceDocumentModified(boolean modified) { Native.ISetForceDocumentModified(modified); }
	@Override void ISetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT edit) { Native.ISetHeaderFooterEdit(edit); }
	@Override void ISetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION navigation) { Native.ISetHeaderFooterNavigation(navigation); }
	@Override void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION option) { Native.ISetHeaderFooterOption(option); }
	@Override void ISetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE template) { Native.ISetHeaderFooterTemplate(template); }
	@Override void ISetInfraPenDrawMode(int mode) { Native.ISetInfraPenDrawMode(mode); }
	@Override void ISetInfraPenShow(int pageNum, int show) { Native.ISetInfraPenShow(pageNum, show); }
	@Override void ISetLocale(int locale) { Native.ISetLocale(locale); }
	@Override void ISetMobileViewMode() { Native.ISetMobileViewMode(); }
	@Override void ISetMultiObjectAlign(int alignType, int option) { Native.ISetMultiObjectAlign(alignType, option); }
	@Override void ISetPenPosition(int[] x, int[] y, int[] time, int[] pressure, int count) { Native.ISetPenPosition(x, y, time, pressure, count); }
	@Override void ISetPenSize(int size) { Native.ISetPenSize(size); }
	@Override void ISetRefNote(int noteType, int numberingType, int startNum, int position, short cmd) { Native.ISetRefNote(noteType, numberingType, startNum, position, cmd); }
	@Override void ISetScreenMode(int mode) { Native.ISetScreenMode(mode); }
	@Override void ISetShadowStyle(int style) { Native.ISetShadowStyle(style); }
	@Override void ISetSlideAnimation(int index, EV.SLIDE_ANIMATION_INFO info) { Native.ISetSlideAnimation(index, info); }
	/**
	 * A new default picture-correction record goes with each call, so only the fill and applyAll
	 * come from the caller.
	 */
	@Override void ISetSlideBackgroundColor(EV.SHAPE_FILL fill, boolean applyAll) { Native.ISetPageColor(fill, new EV.SHAPE_PICTURE_CORRECTION(), applyAll); }
	@Override void ISetSlideHide(int pageNum, boolean hide) { Native.ISetSlideHide(pageNum, hide); }
	@Override void ISetSlideShowEffect(int pageNum, EV.SLIDE_TRANSITION_INFO info) { Native.ISetSlideShowEffect(pageNum, info); }
	@Override void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING setting) { Native.ISetSlideShowSetting(setting); }
	@Override void ISetSortRange(EV.RANGE range) { Native.ISetSortRange(range); }
	@Override boolean ISetTableAtt(EV.TABLE_ATT att) { return Native.ISetTableAtt(att); }
	/**
	 * The third native argument is always 0 from here, so callers cannot choose it.
	 */
	@Override void ISetTextFlow(int flow, int option) { Native.ISetTextFlow(flow, option, 0); }
	@Override void ISetWordShadingInfo(EV.WORD_SHADING_INFO info) { Native.ISetWordShadingInfo(info); }
	@Override void ISheetFocus() { Native.ISheetFocus(); }
	@Override void ISheetFunction(int function) { Native.ISheetFunction(function); }
	@Override void ISheetGoToCell(String cell, boolean select) { Native.ISheetGoToCell(cell, select); }
	@Override boolean ISheetIsWholeCols() { return Native.ISheetIsWholeCols(); }
	@Override boolean ISheetIsWholeRows() { return Native.ISheetIsWholeRows(); }
	@Override void ISheetRemoveHyperlink(short option) { Native.ISheetRemoveHyperlink(option); }
	@Override void ISlideManage(int cmd, EV.PPTSLIDE_INSDEL info) { Native.ISlideManage(cmd, info); }
	@Override void ISlideObjStartEx(int width, int height, float scale, int option) { Native.ISlideObjStartEx(width, height, scale, option); }
	@Override void ISlideShowContinue() { Native.ISlideShowContinue(); }
	@Override void ISlideShowEnd(int width, int height, int pageNum, int x, int y, int effect, boolean bPlay, boolean bOpenGL, int option) { Native.ISlideShowEnd(width, height, pageNum, x, y, effect, bPlay, bOpenGL, option); }
	@Override void ISlideShowPlay(int playType, int width, int height, boolean bPlay) { Native.ISlideShowPlay(playType, width, height, bPlay); }
	@Override void ISlideShowStart(int width, int height, int pageNum, int x, int y, int effect, boolean bPlay, boolean bOpenGL, int option) { Native.ISlideShowStart(width, height, pageNum, x, y, effect, bPlay, bOpenGL, option); }
	@Override void IStopSlideEffect(int pageNum) { Native.IStopSlideEffect(pageNum); }
	@Override int IsInsertBookmark_Editor() { return Native.IIsInsertBookmark_Editor(); }
	@Override int IsPenDrawFrameShow() { return Native.IsPenDrawFrameShow(); }
	@Override int IsStartOfSentence_Editor() { return Native.IIsStartOfSentence_Editor(); }
}
