/*
 * Bridges Java code in this package and a native document engine: the static initializer loads the
 * native libraries, the many native declarations carry commands and queries down, and the private
 * callback methods receive events coming up and route them to listeners held by a shared
 * EvInterface. getInstance creates a single EvNative whose constructor runs IBeginNative with the
 * app and library paths, and later getInstance calls only replace the static interface that the
 * callbacks read. The constructor assigns that interface before calling IBeginNative, so callbacks
 * arriving during that call can already reach it. Several callbacks first use native getters to
 * refresh configuration, screen or scroll data in objects held by mInterface.EV(), and only then
 * notify a listener, so listeners read current values. When the relevant listener is null, most
 * callbacks do nothing or return a fallback such as null, 0 or an empty string.
 */
package com.privenex.office.evengine;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.privenex.common.util.CMLog;

import java.nio.ByteBuffer;

/**
 * @breif EvEngineNative
 */
class EvNative {
	
	/**
	 * Tag used only for the IBeginNative failure message. The other log calls in this class pass
	 * literal tags such as LC, EvNative and SCROLL, so changing this value affects that one
	 * message alone. It is a non-static final field, so it exists per instance, and getInstance
	 * creates only one instance.
	 */
	private final String LOG_CAT = "EvNative";
	/**
	 * Holds the single EvNative built by getInstance. Nothing in this class resets it to null, so
	 * the constructor, and with it IBeginNative, runs at most once while this class stays loaded,
	 * whatever arguments later getInstance calls pass.
	 */
	private static EvNative m_oInstance = null;
	
	/**
	 * Static so that getInstance can swap the interface without building a new EvNative. Each
	 * callback reads this field at the moment it runs, so after a swap every later event goes to
	 * the new interface's listeners. Most callbacks dereference it with no null check, so native
	 * events must not arrive before the constructor has assigned it.
	 */
	private static EvInterface mInterface;

	/**
	 * Private and called only by the constructor, which passes the app path as szFoler, always
	 * null as oFile, and the shared-library path last. The constructor treats a result of 0 as
	 * failure and any other value as success. In neither case does it throw or retry.
	 */
	private native int IBeginNative(String szFoler, String oFile, boolean isNeon, String a_sDocxOpenSharedLibrary);

	/**
	 * These declarations have no access modifier, so only classes in this package can call them.
	 * Their bodies live in the libraries loaded by the static block. The JVM binds each one when
	 * it is first called, or earlier if the library registers it, so an implementation that cannot
	 * be found shows up as UnsatisfiedLinkError at that first call, not when the class loads.
	 */
	native void ICancel();
	native void IChangeCase(int nType);
    native void ICharInput();
    native void ICharInsert(int nModifier, int param1, int param2, String pWcLocale, int param4);
    native void IClose();
    native void ICreatePDFAnnotation(int nAnnotationType);
    native void ICreatePDFStickyNote(int param1, int param2);
    native void ICreatePDFPendraw();
    native void IDeleteInterfaceHandle(long phInterface);
    native void IDeletePenDataForFreeDraw();			//자유드로일때 펜데이터
    native void IDeletePenDataForSlideShow();	//슬라이드쇼일때 펜데이터
    /**
     * param4 and param7 are Java shorts, so callers holding an int must cast, and a value outside
     * -32768 to 32767 wraps on the cast; for example 40000 becomes -25536.
     */
    native void IEditDocument(int nType, int nReserved1, String strStr, short param4, boolean param5, boolean param6, short param7, int param8);
    native void IEditPageRedrawBitmap();
    native void IExitPreview();
    native void IExportPDF(String a_sPath, int a_nPage, int[] a_aPageNumber, int a_nResolution, int a_nCompression, boolean a_bIncludeAnnotation, int a_nPageMode);
    native void IFinalize();
    native void IFlick(int param1, int param2);
    native void IHIDAction(int param1, int param2, int param3, int param4, int param5, int param6, boolean param7);
    native void IInfraPenAllErase(int param1, boolean param2);
    /**
     * Returns a long, the same type that IDeleteInterfaceHandle and ISetInterfaceHandle take and
     * that IGetInterfaceHandleValue returns. A value from here can therefore be stored in Java and
     * handed back to them unchanged; a Java long holds 64 bits, so no bits are lost on the way.
     */
    native long IInitInterfaceHandle();
    native void IInitialize(int param1, int param2, int param3, int param4, int param5, int param6, int param7, int param8);
    native void IInputChar(int param1);  
    native void IMovePage(int param1, int param2);
    native void INumberingSetValue(boolean param1, boolean param2, boolean param3, int param4);    
    native void IOpen(EV.OPEN open, String password);
    native void IOpenEx(EV.OPEN_EX openEx);    
    native void IPopupOffset(int offsetX, int offsetY, int mode,int isChange, int showbar);
    native void IReDraw();
    native void IRedoUndo(int param1);
    native void ISaveDocument(String strPath, int param1);
    native void IScroll(int startX, int startY, int targetX, int targetY, int nType);
    native void ISearchStart(String pFindText, boolean bCaseSensitive, boolean bWholeWord, boolean bRegularExpression, boolean bBackward, boolean bWrap, int nPageMode, int nResType, int nMode);
    native void ISearchStop();
    native void ISelectAll();
    native void ISetClearAllPen();
    native void ISetCroppingMode(int param1, int param2);
    native void ISetInfraPenDrawMode(int drawingMode);
    native void ISetInfraPenShow(int bAutoMapMode, int drawingModeShowFlag);
    native void ISetPenColor(int nColor, int nType, int nAutoMapType);
    native void ISetPenPosition(int[] param1, int[] param2, int[] param3, int[] param4, int param5);
    native void ISetPenSize(int param1); 
    native void ISetPPTSlideGLSync(boolean isName);
    native void ISetViewMode(int viewMode);
    native void ISetWebMode();
    native void IShapeInsertEx(int nType, int param2, int nBulletType, int param4, int param5, int param6, int param7);
    native void ITimer();
    @Deprecated native void IZoomInOut(int param1, int param2);
    native void ISetPageBreakEvent(int bWaiting);    
    native void IScrollAndFitToWidth(int param1, int param2, int param3);
    @Deprecated native void IReleaseMFileManager();
    native void ISetHeapSize(int param1);
    native long IGetInterfaceHandleValue();
    @Deprecated native void IShowDocContent(boolean param1, boolean param2);
    

    
    
    
    @Deprecated native void IAddThemeColorSet(EV.THEMECOLOR_SCHEME a_stCustomThemeColorInfo);
    native void IAnnotationShow(boolean param1);
    @Deprecated native void IApplyBookClip(EV.BOOK_CLIP param1);
    @Deprecated native void IApplyBookMark();
    @Deprecated native void IApplySpuitColor(int spuitMode, long spuitColor, boolean isFill, boolean isLine);
    @Deprecated native void IBookMarkOnOff(int param1);
    native void IBookmarkEditor(int param1, String param2_wStr);
    native void IBookmarkInfo(EV.BOOKMARK_INFO param1);
    native int IBrGetFlag(int param1);
    @Deprecated native void IBreakTextboxLink();
    native void IBulletNumbering(int param1, int param2, boolean param3, int param4, int param5, long param6, int param7);
    @Deprecated native void ICLBCheckDummyContent();
    native boolean ICanCellDelete();
    native int ICanExtendSortRange();
    native void ICaretMark(int param1, int param2);
    native void ICaretMove(int param1, int param2, int param3);
    @Deprecated native void ICaretShow(int param1);
    @Deprecated native void ICellEdit(int type, int param1, int param2);
    native void ICellEqualWidthHeight(int param1);
    @Deprecated native void ICellInsertDelete(int type, int param1);
    @Deprecated native void ICellMergeSeparate(int type, int param1, int param2);
    @Deprecated native void ICellStyle(int param1);
    @Deprecated native void IChangeDisplay(int param1);
    @Deprecated native void IChangeListLevel(int nLevel);
    native void IChangeScreen(int param1, int param2, int param3, int param4, int param5, int param6, int param7, int param8);
    @Deprecated native void IChangeSelectionRangeById(int param1, int param2);
    native void IChangeViewMode(int param1, int param2, int param3, int param4, int param5, int param6);
    native void IChartAxesModify(EV.CHART_AXES param1);
    native void IChartAxisLayoutModify(boolean param1, EV.CHART_AXISLAYOUT param2);
    native void IChartCategoryFilterModify(int param1, int[] param2);
    native void IChartCreateModify(EV.CHART_CREATE_MODIFY param1, boolean param2, boolean param3);
    native void IChartDataBorderModify();
    native void IChartDataLabelModify(EV.CHART_DATALABEL param1);
    @Deprecated native void IChartDataRangeEnd();
    native void IChartDataRangeModify(boolean param1);
    native void IChartDataTableModify(char[] param1);
    native void IChartDropLineModify(int param1);
    native void IChartElementSelection(EV.CHART_ELEMENT_SELECTION param1);
    native void IChartErrorBarInfoModify(EV.CHART_ERRORBAR_DETAIL_INFO param1, boolean param2);
    native void IChartErrorBarModify(int param1, int param2);
    native void IChartFontModify(EV.CHART_FONT param1);
    native void IChartLayoutTypeModify(int param1);
    native void IChartLegendModify(int param1);
    native void IChartPlotVisModify(boolean param1);
    native void IChartResetStyle();
    native void IChartRowColChange();
    native void IChartSeriesFilterModify(int param1, boolean param2, int param3);
    native void IChartStyleModify(boolean param1, EV.CHART_STYLE param2);
    native void IChartThemeColorModify(int param1);
    native void IChartThumbnail(int param1, int param2);
    native void IChartTitleModify(EV.CHART_TITLE param1);
    @Deprecated native int ICheckPaperLayoutPreset(EV.PAPER_LAYOUT_PRESET param1);
    @Deprecated native int ICheckSelectionBeforeDataValidation();
    @Deprecated native void IClearAllFormat();
    native void IClearFrameSet();
    @Deprecated native void ICloseMFile(int param1);
    /**
     * The final on the parameter is not part of the method signature and does not reach native
     * code. It only stops a Java method body from reassigning the parameter, and a native method
     * has no Java body.
     */
    native boolean IConvertMemoryToFile(final String szFileName);
    @Deprecated native void IConvertToRangeFromTable(int param1);
    @Deprecated native void ICreateStyle(String param1_wStr, String param2_wStr, int param3, int param4, int param5, int param6, int param7, int param8, double param9, int param10, int param11);
    @Deprecated native void ICreateTable(int param1, int param2, int param3, int param4, boolean param5);
    @Deprecated native void IDeleteBookClip(EV.BOOK_CLIP param1);
    @Deprecated native int IDeleteCustomizeColorSet(int param1);
    @Deprecated native void IDeleteDuplicatedTableRow(int param1, int param2, int[] param3);
    @Deprecated native boolean IDeleteStyleItem(int param1);
    @Deprecated native void IDeleteTableRowCol(int param1, int param2);
    native boolean IDocumentModified();
    native int IExistPenData(int param1, boolean param2);
    @Deprecated native int IExistPenDataForSlideShow(int param1);
    @Deprecated native int IExistPenDataForViewTogether();
    @Deprecated native void IFieldFormulaCmdData(EV.FIELD_FORMULA_CMD param1);
    @Deprecated native void IFindWordNext(int param1);
    @Deprecated native void IFindWordNextByPos(int param1, int param2);
    @Deprecated native void IFindWordStart(int param1, int param2);
    @Deprecated native void IFindWordStop();
    @Deprecated native void IFlushCollaborationTextBuffer();
    @Deprecated native String IFrameToImageFile(String param1_wStr, String param2_wStr);
    @Deprecated native void IGet3DRotationValueInfo(EV.ROTATION3D_VALUE_INFO param1);
    @Deprecated native boolean IGetAllfindListValue(EV.SHEET_ALLFINDLIST_VALUE param1, int param2);
    @Deprecated native int IGetAllocatedMemorySize();
    @Deprecated native String IGetAltTextDescr();
    @Deprecated native String IGetAltTextTitle();
    native void IGetAnimationInfo(int param1, int param2, EV.ANIMATION_INFO param3);
    @Deprecated native int IGetAnimationSeqCount();
    @Deprecated native int IGetAnimationSeqTotalCount(int param1);
    native int IGetApplyCellCount();
    @Deprecated native String IGetAudioPath(boolean param1);
    @Deprecated native String[] IGetAutoText();
    @Deprecated native int[] IGetAvailableTextBorderLineWidth(int param1);
    native int IGetBWPCellStatusInfo();
    native void IGetBWPGrapAttrInfo(EV.BWP_GRAP_ATTR_INFO param1);
    native void IGetBWPOpInfo(EV.BWP_OP_INFO param1);
    native int IGetBWPProtectStatusInfo();
    native void IGetBWPSplitCellMaxNum(EV.BWP_SPLITCELL_MAXNUM param1);
    @Deprecated native int IGetBookClipCount(EV.BOOK_CLIP param1);
    @Deprecated native void IGetBookClipName(int param1, EV.BOOK_CLIP param2);
    native int IGetBookmarkCount_Editor();
    @Deprecated native String[] IGetBookmarkInfo();
    native String IGetBookmarkInfo_Editor(int param1);
    @Deprecated native void IGetBookmarkLabel(int param1, EV.BOOKMARK_LABEL param2);
    native void IGetBorderProperty(EV.GUI_BORDER_EVENT param1);
    native void IGetBulletType(EV.BULLET_TYPE param1);
    native String IGetCaretAfterString(int param1);
    native String IGetCaretBeforeString(int param1);
    native void IGetCaretInfo(EV.CARET_INFO param1);
    native void IGetCaretPos(EV.CARET_POS param1);
    native void IGetCellInfo(EV.SHEET_CELL_INFO param1);
    native int IGetCellMarkRectInfo(short[] param1, int param2);
    native void IGetCellProperty(EV.CELL_PROPERTY param1);
    @Deprecated native int[] IGetCellSizeRibbon();
    @Deprecated native void IGetCellStyleInfo(EV.SHEET_CELL_STYLE_INFO param1);
    native int IGetCellType();
    native boolean IGetChangesContentInfo(EV.WORD_CHANGES_DATA param1, int param2);
    native boolean IGetChartAxesInfo(EV.CHART_AXES param1);
    native boolean IGetChartAxisLayoutInfo(boolean param1, EV.CHART_AXISLAYOUT param2);
    @Deprecated native int IGetChartCategoryCount();
    /**
     * Java arrays have a fixed length, so any array handed to a native method, such as the EV
     * element array here, must be allocated by the caller at its final size. Native code can read
     * and write the existing elements but cannot make the array longer.
     */
    native boolean IGetChartCategoryFilterInfo(int param1, EV.CHART_CATEGORY_FILTER_INFO[] param2);
    native boolean IGetChartDataInfo(EV.CHART_DATA param1, boolean param2);
    native boolean IGetChartDataLabelnfo(EV.CHART_DATALABEL param1);
    native boolean IGetChartDataTableInfo(EV.CHART_TABLE param1);
    native int IGetChartEffectInfo();
    @Deprecated native boolean IGetChartErrorBarInfo(int param1, int param2, EV.CHART_ERRORBAR_DETAIL_INFO param3);
    native int IGetChartErrorBarTypeInfo();
    native void IGetChartFontInfo(EV.CHART_FONT param1);
    @Deprecated native int IGetChartSelectionElementListCount();
    @Deprecated native void IGetChartSelectionElementListInfo(EV.CHART_SELECT[] param1);
    @Deprecated native int IGetChartSeriesCount();
    native boolean IGetChartSeriesFilterInfo(int param1, EV.CHART_SERIES_FILTER_INFO[] param2);
    native int IGetChartStyleInfo();
    native boolean IGetChartStyleListInfo(EV.CHART_STYLE_LIST_INFO param1);
    native boolean IGetChartTitleInfo(EV.CHART_TITLE param1);
    @Deprecated native int IGetClipBoardDataType();
    @Deprecated native EV.COLLABORATION_AUTHORITYINFO[] IGetCollaborationAuthorityInfo();
    @Deprecated native EV.COLLABORATION_CARETINFO[] IGetCollaborationCaretInfo();
    @Deprecated native int IGetCollaborationCoworkersSelectionInfo(EV.CLBSHEET_SELECTION[] param1);
    @Deprecated native int IGetCollaborationMode();
    native int IGetColumn();
    @Deprecated native void IGetColumnInfo(EV.PAPER_INFO param1);
    native String IGetCommentText();
    native String IGetCommentTextAtPos(int param1, int param2);
    native int IGetCompatibilityModeVersion();
    /**
     * Returns void, so whatever it reports can reach Java only through the EV.CONFIG_INFO object
     * passed in. The load, page, new-document and draw callbacks below call it on
     * mInterface.EV().getConfigInfo() just before they notify a listener.
     */
    native void IGetConfig(EV.CONFIG_INFO param1);
    native boolean IGetCroppingMode();
    native int IGetCurFrameCaptionFormatType(String param1_wStr);
    @Deprecated native String IGetCurFrameCaptionNumber(String param1_wStr, int param2);
    native boolean IGetCurrentPosInfo(EV.CURRENT_CHAR_POS_INFO param1);
    @Deprecated native int IGetCurrentSelectedObjectCount();
    @Deprecated native void IGetCurrentSelectedObjectIndex(int[] param1);
    native int IGetCurrentSheetIndex();
    native boolean IGetCurrentTableMaxRowColInfo_Editor(int[] param1);
    @Deprecated native int IGetCustomizeColorCount();
    @Deprecated native int IGetDataValidationFormulaCheck(String param1_wStr, String param2_wStr, short param3, short param4);
    @Deprecated native void IGetDataValidationInfo(EV.SHEET_DATAVALIDATION_INFO param1, boolean param2);
    @Deprecated native String IGetDateTimeString(int param1, int param2);
    @Deprecated native int IGetDefinedNameCount(short param1);
    @Deprecated native void IGetDefinedNameInfo(EV.SHEET_DEFINED_NAMES[] param1, short param2);
    @Deprecated native int IGetDocFontNameCount();
    @Deprecated native String[] IGetDocFontNameList();
    native int IGetDocType();
    native int IGetDocumentOpenMode();
    native byte[] IGetDocumentPassword(boolean param1);
    native void IGetDrawCellLineProperty(EV.DRAW_CELLLINE param1);
    native void IGetDualViewPosForSlideShow(int param1, int param2, EV.DUALVIEW_POS param3);
    @Deprecated native boolean IGetEditProhibit();
    native long IGetEditStauts();
    @Deprecated native boolean IGetEditSymbolShowStateInfo(EV.SHOW_EDIT_SYMBOL_INFO param1);
    native int IGetEditorMode();
    @Deprecated native int IGetEnabledDefinedNameFunc();
    @Deprecated native void IGetEncloseCharInfo(EV.ENCLOSE_CHAR_INFO param1);
    native void IGetFirstCommentText();
    @Deprecated native boolean IGetFitText(EV.FIT_TEXT_DATA param1);
    native void IGetFontAttInfo(EV.FONT_INFO param1);
    native int IGetFontStyle();
    native void IGetFormatInfo(EV.SHEET_FORMAT_INFO param1, boolean param2);
    @Deprecated native int IGetFrameAnimation_Count();
    @Deprecated native int IGetFrameBwMode();
    native void IGetFrameDetectionArea(EV.FRAME_DETECTION_AREA param1);
    native Rect[] IGetFramePosition(int param1);
    @Deprecated native int IGetFrmaeAnimation_Index(int param1, int param2, int param3);
    @Deprecated native String[] IGetGotocellList();
    native void IGetGradientDrawColorInfo(EV.DRAW_GRADIENTCOLOR_INFO param1);
    @Deprecated native int IGetGrayMode();
    native void IGetGuides(EV.GUIDES_INFO param1);
    native int IGetHWPHeaderFooterTypeMask();
    @Deprecated native void IGetHeaderFooter(EV.HEADER_FOOTER param1);
    @Deprecated native void IGetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT param1);
    @Deprecated native void IGetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION param1);
    native void IGetHeaderFooterOption(EV.HEADER_FOOTER_OPTION param1);
    @Deprecated native void IGetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION param1);
    native void IGetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE param1);
    @Deprecated native int IGetHeadingCount();
    @Deprecated native String IGetHeadingList(int param1);
    @Deprecated native int IGetHiddenSheetCount();  
    native boolean IGetHyperLinkInfo(EV.HYPER_LINK_EDITOR param1, boolean param2, int param3, int param4);
    @Deprecated native void IGetImgToPDF(String[] param1_wStr, String param3_wBuf);
    native int IGetInfraPenDrawMode();
    native void IGetInvalidRect(EV.INVALID_DRAW_INFO param1);   
    native boolean IGetIsSlideHide(int param1);
    @Deprecated native boolean IGetIsValidateScreenSlides();
    native void IGetLastCommentText();
    @Deprecated native int IGetLastOpenPageNumInfo();
    @Deprecated native int IGetLengthMFile(int param1);
    @Deprecated native void IGetLineNumber(EV.PAPER_INFO param1);
    @Deprecated native int IGetLineSpaceUnitChange(int param1);
    native void IGetLowVisionBookMark(EV.LOWVISIONBOOKMARK_INFO param1);
    native int IGetLowVisionPageFrameIndex();
    native int IGetLowVisionPageFrameTotalCount();
    @Deprecated native byte[] IGetMFileData(String param1);
    @Deprecated native boolean[] IGetMakeSelectionDefinedNameCheck();
    native String IGetMarkString();
    native void IGetMasterSlideImage(int param1, int param2);
    @Deprecated native void IGetMediaInfo(EV.MEDIA_INFO param1);
    @Deprecated native int IGetMemoAuthorCount();
    @Deprecated native String IGetMemoAuthorList(int param1);
    native void IGetMultiSelectPointInfo(int param1, int[] param2);
    native void IGetNextBitmapForMobileView(int param1);
    native Bitmap IGetNextBitmapForReflow(int param1);
    native void IGetNextCommentText();
    native int IGetNumberOfVideosInCurrentPage();
    @Deprecated native String IGetOLEFramePath(int param1, int param2);
    @Deprecated native int IGetObjectCount(); 
    @Deprecated native void IGetObjectList(EV.OBJECT_LISTS[] param1);
    native void IGetObjectMarkRectInfo(short[] param1, int param2);
    @Deprecated native boolean IGetObjectPointInfo(int param1, int param2, int[] param3);
    native int IGetObjectType(int param1, int param2);
    @Deprecated native boolean IGetOultineLayoutInfo(EV.OUTLINEMODE_LAYOUT_INFO param1);
    @Deprecated native int IGetPDFAnnotCountForSlide(int param1);
    native void IGetPDFAnnotationCount();
    native void IGetPDFAnnotationListItem(int param1, EV.PDF_ANNOT_ITEM param2);
    @Deprecated native boolean IGetPDFAnnotationShow();
    native String IGetPDFAuthor();
    native int IGetPDFBookmarkCount(long param1);
    native void IGetPDFBookmarkList(long param1, int param3, EV.PDF_BOOKMARK_LIST_ITEM[] param4);
    native String IGetPDFListWidgetString(int param1, int param2);
    native String IGetPDFText(int param1);
    native String IGetPDFTitle();
    @Deprecated native boolean IGetPPTCurrentLayoutPageBGHide();
    @Deprecated native int IGetPPTFooter(boolean param1, EV.SLIDE_FOOTER param2);
    @Deprecated native int IGetPPTHandoutInfo(int param1);
    native int IGetPPTLayoutCount(int param1);
    @Deprecated native int IGetPPTLayoutPageElement();
    native int IGetPPTLayoutPageInfo(int param1, int param2, int param3, int param4);
    @Deprecated native boolean IGetPPTManagerScreenSize(int param1, int param2, EV.MANAGER_PPT_SIZE param3);
    native int IGetPPTMasterCount();
    native String IGetPPTMasterLayoutName(int param1, int param2);
    @Deprecated native int IGetPPTMasterPageElement();
    native int IGetPPTMasterPageInfo(int param1, int param2, int param3);
    native void IGetPPTPaperInfo(EV.PAPER_INFO param1);
    native void IGetPageColor(EV.SHAPE_FILL param1, EV.SHAPE_PICTURE_CORRECTION param2);
    @Deprecated native int IGetPageDisplayCount();
    native void IGetPageDisplayInfo(EV.PAGE_DISPLAY_INFO[] param1);
    native void IGetPageThumbnail(int param1, int param2, int param3, int param4, String param5_wStr, boolean param6);
    @Deprecated native void IGetPageToBitmap(int param1, int param2, int param3);
    native void IGetPaperInfo(EV.PAPER_INFO param1);
    @Deprecated native boolean IGetParaAsianInfo(EV.PARAASIAN_INFO param1);
    native boolean IGetParaAttInfo(EV.PARAATT_INFO param1);
    native void IGetParaString(int index);
    @Deprecated native boolean IGetParaTabInfo(EV.PARATAB_INFO param1);
    @Deprecated native int IGetPenType();
    @Deprecated native void IGetPgnumFormat(EV.PGNUM_FORMAT_INFO param1);
    @Deprecated native void IGetPictureCompressionInfo(EV.SHAPE_PICTURE_COMPRESSION param1);
    @Deprecated native int IGetPolygonAnnotInfo(short[] param1, int param2);
    @Deprecated native boolean IGetPossibleAddToPrintArea();
    @Deprecated native int IGetPptTextBoxColumn(EV.PPTTEXT_BOX_COLUMN param1);
    native void IGetPrevCommentText();
    @Deprecated native void IGetPreviewStyle(int param1, int param2, int param3, boolean param4);
    native void IGetProperties(EV.PROPERTIES param1);
    native String IGetReadingString();
    @Deprecated native void IGetRefNote(int param1, EV.NoteInfo param2);
    native int IGetRefNoteStatus();
    native boolean IGetReviewerInfo(int param1, EV.WORD_REVIEWER_INFO param2);
    @Deprecated native int IGetRulerFlag(); 
    @Deprecated native void IGetRulerbarImage(int param1, int param2);   
    @Deprecated native void IGetRulerbarPgInfo(EV.RULERBAR_PAGE_INFO param1);
    /**
     * Called from OnDrawBitmap, together with IGetConfig and IGetScrollInfo_Editor, each on the
     * matching object from mInterface.EV(). These calls happen before each draw event is
     * considered for forwarding.
     */
    native void IGetScreenPos(EV.SCREEN_INFO param1);
    native void IGetScrollInfo_Editor(EV.SCROLLINFO_EDITOR param1);
    @Deprecated native int IGetSectionDocumentInfo();
    native void IGetSectionInfo(EV.SECTION_INFO param1);
    native Bitmap IGetSelectedFrameBitmap();
    @Deprecated native String IGetSelectionAbsoluteRange();
    @Deprecated native String IGetSelectionRange();
    native String IGetSeparateMarkString_Editor();
    native void IGetShape3DFormatInfo(EV.SHAPE_3D_FORMAT param1);
    native void IGetShape3DRotationInfo(EV.SHAPE_3D_ROTATION param1);
    native void IGetShapeArtisticEffectInfo(EV.SHAPE_ARTISTIC_EFFECT param1);
    @Deprecated native void IGetShapeCroppingInfo(EV.SHAPE_CROPPING param1);
    @Deprecated native void IGetShapeEditInfo(EV.SHAPE_EDIT param1);
    @Deprecated native void IGetShapeEffect(EV.SHAPE_EFFECT param1);
    native void IGetShapeFillInfo(EV.SHAPE_FILL param1);
    native void IGetShapeGlowInfo(EV.SHAPE_GLOW param1);
    native void IGetShapeLineColorInfo(EV.SHAPE_LINE_COLOR param1);
    native void IGetShapeLineStyleInfo(EV.SHAPE_LINE_STYLE param1);
    native void IGetShapeLocationInfo(EV.SHAPE_LOCATION param1);
    native void IGetShapePictureColorInfo(EV.SHAPE_PICTURE_COLOR param1);
    native void IGetShapePictureCorrectionInfo(EV.SHAPE_PICTURE_CORRECTION param1);
    native void IGetShapeQuickStyleInfo(int param1, EV.SHAPE_QUICK_STYLE param2);
    native void IGetShapeReflectionInfo(EV.SHAPE_REFLECTION param1);
    native void IGetShapeShadowInfo(EV.SHAPE_SHADOW param1);
    native void IGetShapeSizeInfo(EV.SHAPE_SIZE param1);
    native void IGetShapeSoftEdgeInfo(EV.SHAPE_SOFTEDGE param1);
    native int IGetShapeStyleNum();
    native void IGetShapeTextBoxInfo(EV.SHAPE_TEXTBOX param1);
    native String IGetSheetCellReadingString(String param1);
    native int IGetSheetCount();
    native int IGetSheetCustomFormatCodeCount();
    native String[] IGetSheetCustomFormatCodeList();
    @Deprecated native int IGetSheetDateFormatCodeCount(int param1, int param2);
    native String[] IGetSheetDateFormatCodeList(int param1, int param2);
    native int IGetSheetDefaultCustomFormatCodeCount();
    native void IGetSheetEditCF(EV.SHEET_EDIT_CFS_INFO param1);
    @Deprecated native String[] IGetSheetHeaderCellText(int param1, boolean param2, boolean param3);
    native void IGetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR param1);
    native boolean IGetSheetHyperLinkInfoAtPos(int param1, int param2, EV.HYPER_LINK_EDITOR param3);
    native void IGetSheetInfo(EV.SHEET_INFO param1, int param2);
    native String[] IGetSheetNameList(boolean param1, boolean param2);
    native String IGetSheetNextCellReadingString(boolean param1);
    native void IGetSheetProtection(EV.SHEET_PROTECT_OPTION param1);
    native void IGetSheetScrollInfo_Editor(EV.SHEET_SCROLLINFO_EDITOR param1);
    @Deprecated native String IGetSheetSheetRangeInputInitialValue(int param1);
    native int IGetSheetTextboxRectInfo(int[] param1);
    native int IGetSheetTimeFormatCodeCount(int param1);
    native String[] IGetSheetTimeFormatCodeList(int param1);
    native void IGetSlideAnimationInfo(int param1, EV.SLIDE_ANIMATION_INFO param2);
    native int IGetSlideAnimationList_Count();
    /**
     * Returns void and takes an android.graphics.Rect, so the area it reports can reach Java only
     * through that Rect's fields; IGetVideoRect follows the same pattern.
     */
    native void IGetSlideAreaForSlideShow(Rect param1);
    @Deprecated native int IGetSlideCustomShow(int param1, EV.SLIDE_CUSTOM_SHOW_INFO param2);
    @Deprecated native int IGetSlideCustomShowCount();
    @Deprecated native int IGetSlideDistinctFontCount();
    @Deprecated native String[] IGetSlideDistinctFontNames();
    @Deprecated native int IGetSlideFirstPageNum();
    @Deprecated native int IGetSlideFrameAnimation_Count();
    @Deprecated native int IGetSlideFrmaeAnimation_Index(int param1);
    @Deprecated native int IGetSlideLastViewMode();
    native int IGetSlideLayout(int param1);
    native String IGetSlideNoteString(int param1);
    @Deprecated native String IGetSlideOutlineString(int param1);
    @Deprecated native int IGetSlideSection(int param1, EV.SLIDE_SECTION param2);
    native void IGetSlideShowEffect(int param1, EV.SLIDE_TRANSITION_INFO param2);
    native int IGetSlideShowPlay(int param1, int param2);
    native void IGetSlideShowSetting(EV.SLIDE_SHOW_SETTING param1);
    @Deprecated native String IGetSlideShowVideoInfo(int param1, int param2, Rect param3, EV.MEDIA_INFO param4, boolean param5);
    native int IGetSlideVideoInfo(int index, int param2, boolean param3);
    native int IGetSortRange(EV.RANGE param1, int param2);
    native int IGetSpellPos(int param1, int param2, int param3, int param4, int param5, int param6);
    @Deprecated native void IGetSpuitColor(int param1, int param2, int param3);
    native int[] IGetStartPosOnScreenForReflow();
    @Deprecated native String IGetStrPrintAreaSelection();
    native int IGetStyleTypeIndex();
    native void IGetSummaryData(EV.SUMMARY_DATA param1);
    native int IGetSystemFontCount();
    native String[] IGetSystemFontNames();
    native boolean IGetTableAtt(EV.TABLE_ATT param1);
    @Deprecated native int IGetTableCntInSelection();
    native void IGetTableGuides(EV.TABLE_GUIDES param1);
    @Deprecated native boolean IGetTableInfo(EV.TABLE_INFO param1);
    @Deprecated native void IGetTableStyleInfo(EV.TABLE_STYLE_INFO param1);
    native boolean IGetTempDocModified_Editor();
    native int IGetTempDocModified_PDF();
    @Deprecated native void IGetTextBorderLine(EV.TEXT_BORDER_LINE_INFO param1);
    native void IGetTextEffectInfo(int param1, EV.TEXT_EFFECT_DATA param2);
    native boolean IGetTextFlowInfo(EV.TEXT_FLOW param1);
    native String IGetTextForSlideTTS(int index);
    native int IGetTextMarkRectInfo(short[] param1, int param2);
    native void IGetTextToSpeachString(int index);
    native int IGetTextWrapType();
    native boolean IGetTextWrapTypeWithDistanceFromText(EV.TEXT_WRAP param1);
    @Deprecated native boolean IGetTextboxLinkState();
    @Deprecated native int IGetThemeBgStyleId();
    @Deprecated native void IGetThemeColorPalette(EV.THEME_COLOR_PALETTE param1);
    @Deprecated native boolean IGetThemeColorScheme(EV.THEMECOLOR_SCHEME param1);
    @Deprecated native void IGetThemeColorSet(EV.THEMECOLOR_SCHEME param1, int param2);
    @Deprecated native int IGetThemeCount();
    @Deprecated native void IGetThemeData(EV.THEME_DATA param1);
    native int IGetThemeFormat();
    native int IGetTopRedoDataInfo();
    native int IGetTopUndoDataInfo();
    native int IGetTotalReviewerNameCount();
    @Deprecated native void IGetTouchInfo(EV.TOUCH_INFO param1);
    @Deprecated native void IGetTouchInfoEX(EV.TOUCH_INFO param1);
    native String IGetTouchString(int param1, int param2);
    native void IGetTrackChangesModeInfo(EV.WORD_CHANGES_TRACK_MODE _Val);
    native int IGetTrackMarkupShowState(int index);
    native int IGetUseFontCount();
    native String[] IGetUseFontNames();
    native void IGetVideoFilePathAndFrame(int index);
    native String IGetVideoPath(boolean isSlide);
    native void IGetVideoRect(Rect r);
    native void IGetVideoThumbnailInCurrentPage(int index, int col, int row);
    native int IGetViewOption();
    @Deprecated native int IGetViewTogetherMode();
    @Deprecated native boolean IGetWatermark(EV.WATERMARK param1);
    @Deprecated native boolean IGetWordBorder(int param1, EV.WORDBORDER param2);
    native boolean IGetWordCountStatistics(boolean param1, EV.WORD_COUNT_STATISTICS param2);
    native void IGetWordShadingInfo(int param1, EV.WORD_SHADING_INFO param2);
    native String IGetWrongSpell(int param1, int param2);
    native void IGotoAnnotation(int index, int len, int x, int y, float rx, float x1, float y1, float rx1, boolean r);
    native void IGotoPDFBookmark(long param1);
    native boolean IHasCurSheetComments();
    native boolean IHasDocComments();
    native boolean IHasPDFAnnots();
    @Deprecated native boolean IHasPDFAnnotsForPage(int param1);
    native boolean IHasPDFText();
    @Deprecated native boolean IHasPathAnimation();
    @Deprecated native void IHyperLink(int param1, int param2, int param3);
    @Deprecated native void IHyperLinkEnd();
    native void IImageInsert(String param1_szPath, Bitmap param2, int param3, int param4, boolean param5, boolean param6, int param7, int param8, String param9_wStrText);
    @Deprecated native void IIncDecFontSize(int param1);
    native void IIndentation(int param1);
    native boolean IInitLineFeedForLowVision();
    @Deprecated native void IInsertCaption(String param1_wStr, String param2_wStr, boolean param3, boolean param4, int param5);
    native void IInsertShape(int param1);
    native void IInsertShapeStyle(int param1, int param2, String param3_wStr);
    @Deprecated native void IInsertSmartArt(EV.SMARTART_INFO param1);
    @Deprecated native void IInsertSmartArtChild();
    native void IInsertString(String param1_wStr, int param2, int param3);
    @Deprecated native void IInsertTable(String param1_wStr, boolean param2, int param3);
    @Deprecated native void IInsertTableRowCol(int param1, int param2);
    native void IInsertTextBox(boolean param1, boolean param2);
    @Deprecated native void IInsertWordArt(int param1, String param2_wStr);
    native boolean IIsAllCommentsDisplayed();
    native boolean IIsComplexColumn();
    @Deprecated native boolean IIsContainSmartArt();
    native int IIsContinuePageView_Editor();
    @Deprecated native boolean IIsEnableReGroup();
    @Deprecated native boolean IIsEnableResetPageBG();
    @Deprecated native boolean IIsEnableResetThemeBgStyle();
    native int IIsEnableScreenCapture();
    @Deprecated native boolean IIsExistAutoTOC();
    @Deprecated native boolean IIsExistComment();
    @Deprecated native boolean IIsHanEngConv();
    native int IIsInsertBookmark_Editor();
    @Deprecated native int IIsItalicAttr();
    native int IIsLastSlideShow(boolean isShowAnimationEnd);
    @Deprecated native boolean IIsMasterLayoutPageModified(int param1, int param2);
    native boolean IIsNextEffect();
    native boolean IIsNoneEffect(int currentPage, int nextPage);
    native boolean IIsPDFAddnoteAble();
    @Deprecated native boolean IIsPDFCopyAble();
    native boolean IIsPDFPrintAble();
    native boolean IIsPDFSaveAble();
    @Deprecated native boolean IIsPPTMasterMode();
    @Deprecated native boolean IIsPathAnimationHide();
    native int IIsPenDataForFreeDraw();
    native int IIsPenDataForSlideShow(int currentPage);
    @Deprecated native boolean IIsPossibleToDeleteRow();
    native boolean IIsSheetHiddenCell(String param1_wStr);
    @Deprecated native boolean IIsSheetShowGrid();
    @Deprecated native boolean IIsSheetShowHeader();
    native boolean IIsShowEditSymbolState();
    @Deprecated native int IIsSlideAnimation(int slideNum);
    native boolean IIsSlideShow();
    native boolean IIsSlideShowing();
    native int IIsSlideVideo(int index, int w);
    native int IIsStartOfSentence_Editor();
    @Deprecated native boolean IIsSupportTextToSpeach(int index);
    @Deprecated native boolean IIsUsedLayoutPage(int param1, int param2);
    native boolean IIsWaiting();
    native boolean IIsWaitingStatus();
    native boolean ILineFeedForLowVision(int param1);
    @Deprecated native void ILoadCustomizeColorThumbnailPreview(EV.CUSTOM_THEME_COLOR_THUMBNAIL param1);
    @Deprecated native void ILoadMFileData(String a_sFileName);
    native void ILoadThumbnailPreview(EV.THUMBNAIL_DATA param1);
    @Deprecated native void ILowVisionDeleteEmptyLine();
    @Deprecated native String ILowVisionGetCaretString(int param1);
    @Deprecated native String ILowVisionGetMarkString(int param1);
    @Deprecated native boolean ILowVisionLastPositionOperate(int param1);
    @Deprecated native int ILowVisionMoveCaret(int param1, boolean param2, int param3);
    @Deprecated native int ILowVisionMoveCaretToIndex(int param1, int param2, int param3);
    native int ILowVisionMoveFrame(int param1);
    native void ILowVisionMoveFrameToIndex(int index);
    @Deprecated native void IMakeDisplayInfoCommand();
    native void IMediaInsert(String param1_szPath, Bitmap param2, int size_x, int size_y, boolean isAutoPlay,final String szMime, boolean act, boolean MediaType);
    native boolean IMemoCommand(int param1, EV.MEMO_CMD_DATA param2);
    native void IModifyPDFAnnotation(int param1, String param2, int param3, float param4, int param5);
    native void IModifyPDFTextWidgetAnnotation(String param1_widgetString, int viewerType);
    @Deprecated native void IMoveToClientLocation(String param1_wStr);
    @Deprecated native void INewBullet(int param1, int param2, EV.FONT_ATT param3);
    @Deprecated native void INewDocument(EV.NEW_DOC param1, String param2);
    @Deprecated native void INewImageBullet(String param1_wStr, Bitmap param2, int param3);
    @Deprecated native void INewMultiNumbering(EV.MULTILEVEL_INFO param1);
    @Deprecated native void INewNumbering(int param1, int param2, EV.FONT_ATT param3);
    @Deprecated native void INewPhotoAlbum(String param1_wStr, String param2_wStr, EV.PHOTO_ALBUM_PICTURE[] param3, int param4, int param5);
    native void INoMarginView();
    @Deprecated native int IOpenMFile(String param1_wStr, String param2_wStr);
    @Deprecated native void IPDFApplySlideAnnot();
    @Deprecated native long IPDFBmkCmd(int param1, long param2, EV.PDF_BOOKMARK_LIST_ITEM param3, long param4);   
    @Deprecated native boolean IPDFGetExtBitmap(EV.TOUCH_INFO param1);    
    /**
     * aOut is an int array and is passed by reference, so values the native side stores in it are
     * visible to the caller after the call returns. The caller chooses its length, and native code
     * cannot extend it.
     */
    native void IPDFMapRectToView(int nPageIndex, int fx1, int fy1, int fx2, int fy2, int nType, int[] aOut);
    native void IPDFMapRectToViewEX(int nPageIndex, int[] aOut);
    native void IPDFSaveAnnot();   
    native boolean IPDFUpdated();
    native boolean IPageModified(int a_nPage);
    native void IParagraphAlign(int a_nAlign);
    @Deprecated native void IPivotScreen(int param1, int param2, int param3);
    @Deprecated native void IRangeInputStart(short param1);
    @Deprecated native void IRangeInputStartSetRange(short param1, String param2);
    @Deprecated native void IRangeInputStop();   
    @Deprecated native int IReadMFile(int param1, byte[] param2);
    native void IReleaseLowVisionColorMode();
    @Deprecated native void IRemoveAllBookMark();
    native void IRemoveAllPDFAnnotation();
    @Deprecated native void IRemoveAllPDFAnnotationForSlide(int slideNum);
    @Deprecated native void IRemoveBookMark(String labelName);
    @Deprecated native void IRemoveMFile(String a_sFileName);
    native void IRemovePDFAnnotation(int index);
    @Deprecated native void IRemovePDFAnnotations(int[] aIndex, int nCnt);
    native void IRemovePgnumField();
    native void IReplaceString(String pNewStr);
    native void IReplaceWrongSpell(String param1_wStr, String param2_wStrUtf8);
    @Deprecated native void IRequestRecievedCollaborationCallback(int param1);
    @Deprecated native void IResetPageBg();
    @Deprecated native void IResetThemeBgStyle();
    @Deprecated native void IResizeTable(int param1, String param2_wStr);
    native void IRotateFrame(int param1);
    @Deprecated native void IRotatePage(int param1, int param2);
    @Deprecated native void ISPLRelForceLock();
    @Deprecated native void ISPLSetForceLock();
    @Deprecated native void ISaveAsImageFile(int param1, int param2, int param3, String param4_wStr, String param5_wStr);
    native void ISaveBookMark();
    @Deprecated native void ISaveMFile(String a_sFileName, boolean a_bTruncFlag);
    @Deprecated native void ISaveThumbnailAt(int param1, int param2, int param3, int param4, int param5, String w, int h);
    @Deprecated native int ISeeetSetFitPageScale(int param1, int param2);
    native void ISeeetSetFitUserScale(int param1);
    @Deprecated native int ISeekMFile(int param1, int param2, int param3);
    native void ISeekStart(int param1, int param2, int param3, String param4_wStr, int param5, int param6, int param7, int param8, int param9, int param10);
    @Deprecated native void ISendCollaborationCmd(String param1_wStr);
    @Deprecated native void ISetAltText(String param1_wStr, String param2_wStr);
    native void ISetAnimation(int param1, EV.ANIMATION_INFO param2);
    @Deprecated native void ISetAutoText(EV.AUTO_TEXT_INFO[] param1); 
    native void ISetAutofilterButtonConfiguration(String param1, String param2);
    native void ISetAutofilterButtonConfigurationEx(String[] param1);
    @Deprecated native int ISetBookClip(EV.BOOK_CLIP param1);
    @Deprecated native void ISetBookmarkLabel(EV.BOOKMARK_LABEL param1, int param2);
    native void ISetBorder(int param1, int param2, int param3, int param4, int param5, int param6, int param7, int param8, int param9, int param10, int param11, int param12, boolean param13);
    @Deprecated native void ISetBwpDefaultFont(String param1_wStr);
    @Deprecated native void ISetCellFormatProtect(boolean param1, boolean param2);
    @Deprecated native void ISetCellProperty(int param1, int param2, int param3, int param4, int param5, int param6, int param7, boolean param8, boolean param9);
    @Deprecated native void ISetCollaborationCoworkersInfoList(EV.COLLABORATION_COWORKER[] param1);
    @Deprecated native void ISetCollaborationMode(int param1, String param2, String param3, String param4, int param5, int param6);
    native void ISetColors(int param1, int param2, int param3);
    native void ISetColumn(int param1, int param2, boolean param3, boolean param4, int[] param5, int[] param6);
    native void ISetCommentPos(int param1);
    native void ISetCompBackColor(int param1, int param2, int param3, int param4, long param5, long param6, int param7, int param8, int param9);
    @Deprecated native void ISetCreateLinkMode();
    @Deprecated native int ISetDataValidation(EV.SHEET_DATAVALIDATION_INFO param1);
    @Deprecated native boolean ISetDocAuthor(String param1_wStr);
    native void ISetDocumentOpenMode(int param1);
    native void ISetDocumentPassword(byte[] param1, byte[] param2_wBuf);
    native void ISetDrawCellLineProperty(int param1, int param2, int param3, int param4, boolean param5);
    @Deprecated native void ISetEditProhibit(boolean param1);
    @Deprecated native void ISetEncloseCharInfo(EV.ENCLOSE_CHAR_INFO param1);
    @Deprecated native void ISetFieldNumpage(int param1, int param2);
    @Deprecated native void ISetFieldTime(int param1, boolean param2, int param3);
    native void ISetFillColor(int param1);
    native void ISetFindModeChange(int a_nFindMode);
    @Deprecated native void ISetFitText(EV.FIT_TEXT_DATA param1);
    native void ISetFontAttribute(EV.FONT_INFO param1);
    native void ISetFontStyle(int param1, boolean param2);
    native void ISetForceDocumentModified(boolean param1);
    native void ISetFormCopyPaste(int param1);
    @Deprecated native void ISetFrameBwMode(int param1);
    native void ISetFrameDetectionArea(EV.FRAME_DETECTION_AREA param1);
    native void ISetFrameGroup(int param1);
    @Deprecated native void ISetGestureEvent(EV.GESTURE_EVENT param1);
    @Deprecated native void ISetGrayMode(int param1);
    native void ISetGuides(boolean param1, boolean param2, boolean param3, boolean param4, boolean param5, boolean param6, boolean param7, boolean param8, int param9);
    @Deprecated native void ISetHanEngConv();
    @Deprecated native void ISetHeaderFooter(EV.HEADER_FOOTER param1);
    native void ISetHeaderFooterEdit(EV.HEADER_FOOTER_EDIT param1);
    native void ISetHeaderFooterNavigation(EV.HEADER_FOOTER_NAVIGATION param1);
    native void ISetHeaderFooterOption(EV.HEADER_FOOTER_OPTION param1);
    native void ISetHeaderFooterPosition(EV.HEADER_FOOTER_POSITION param1);
    native void ISetHeaderFooterTemplate(EV.HEADER_FOOTER_TEMPLATE param1);
    native void ISetHyperLinkInfo(EV.HYPER_LINK_EDITOR param1);
    native void ISetImageEffect(int param1, int param2, int param3, int param4, int param5, int param6, boolean param7);
    @Deprecated native void ISetInsertPlaceHolderType(int param1, int param2, int param3, int param4, int param5);
    native boolean ISetInterfaceHandle(long param1);
    @Deprecated native void ISetLineNumber(int param1, int param2, int param3, int param4, int param5);
    native void ISetLineShape(int param1, int param2, int param3, int param4);
    native void ISetLineSpace(int param1);
    native void ISetLocale(int param1);           
    native int ISetLowVisionBookMark(EV.LOWVISIONBOOKMARK_INFO param1);
    native void ISetLowVisionColorMode(int param1, int param2);
    native void ISetMarginForMarkingIndicator(int param1, int param2);
    native void ISetMarkingByPen(int param1, int param2, int param3, int param4, boolean param5);
    @Deprecated native void ISetMasterLayoutFunc(int param1, int param2, String param3_wStr, boolean param4, boolean param5);
    @Deprecated native void ISetMasterLayoutMode();
    @Deprecated native int ISetMasterPreserve(int param1, boolean param2);
    @Deprecated native void ISetMediaInfo(EV.MEDIA_INFO param1);
    native void ISetMemoView(int param1, int param2, int param3);
    native void ISetMobileViewMode();
    @Deprecated native void ISetModeStatus(int param1);
    @Deprecated native void ISetMouseHoveringPosition(int param1, int param2);
    @Deprecated native void ISetMouseInfo(int param1, int param2);
    native void ISetMultiObjectAlign(int param1, int param2);
    native void ISetMultiSelect(int param1);
    native void ISetObjDelete();
    native void ISetObjPos(int param1);
    native void ISetObjResize(int param1, int param2);
    native void ISetObjTextEdit();
    native void ISetObjectAttribute(int param1, int param2, int param3, int param4, int param5, int param6, int param7, int param8, int param9, int param10, boolean param11);
    @Deprecated native void ISetObjectSelectionMode();
    @Deprecated native void ISetObjectShowHide(EV.OBJECT_SHOWHIDE param1);
    @Deprecated native void ISetOultineLayoutInfo(int param1, int param2, int param3, int param4, int param5);
    native void ISetPDFAnnotationMoveable(boolean param1);
    native boolean ISetPDFBgColor(int param1);
    native int ISetPDFListWidgetAnnotation(int param1, int param2);
    @Deprecated native void ISetPDFOnlyViewMode(int param1);
    native void ISetPDFSelectionRange(int param1, int param2, int param3);
    @Deprecated native void ISetPPTFooter(EV.SLIDE_FOOTER param1);
    @Deprecated native void ISetPPTHandout(int param1, int param2);
    @Deprecated native void ISetPPTPaperInfo(int param1, int param2, int param3, int param4, int param5);
    native void ISetPageColor(EV.SHAPE_FILL param1, EV.SHAPE_PICTURE_CORRECTION param2, boolean param3);
    @Deprecated native void ISetPageMap(int param1, int param2, int param3, int param4, int param5, int param6);
    native void ISetPageMode(int param1);
    @Deprecated native void ISetPaperInfo(int param1, EV.PAPER_INFO param2);
    @Deprecated native void ISetParaAttribute(EV.PARAATT_INFO param1);
    @Deprecated native void ISetParaAsianInfo(EV.PARAASIAN_INFO param1);
    @Deprecated native void ISetParaTab(EV.PARATAB_INFO param1);
    @Deprecated native void ISetPathAnimationHide(boolean isHide, int slideNum);
    native void ISetPenMode(int param1, boolean param2);
    native void ISetPenTransparency(int param1);
    @Deprecated native int ISetPgnumFormat(EV.PGNUM_FORMAT_INFO param1);
    native void ISetPictureRestore(short param1);
    @Deprecated native int ISetPptTextBoxColumn(EV.PPTTEXT_BOX_COLUMN param1);
    native void ISetPreview(int param1, int param2, int param3, String param4_wStr, int param5, boolean param6, ByteBuffer param7, boolean param8, String param9_wStr);
    native void ISetPreviewTimerCB();
    @Deprecated native void ISetPrint(int param1, int param2, int param3, String param4_wStr, int param5);
    native void ISetPrintEx(EV.PRINT_INFO param1);
    native void ISetPrintMode();
    native void ISetProperties(EV.PROPERTIES param1);
    @Deprecated native void ISetReadingHighlight(String param1_wStr, int param2, int param3, int param4, int param5, int param6);
    native void ISetRefNote(int param1, int param2, int param3, int param4, short param5);
    @Deprecated native void ISetReplace(String param1_wStr, int param2, int param3, int param4, String param5_wStr, int param6, int param7, int param8, int param9);
    native int ISetResetUndoData();
    native boolean ISetReviewerShowState(int[] param1, int param2);
    native void ISetRevisionState(int param1, int param2);
    @Deprecated native int ISetRulerFlag(boolean a_bIsShow);
    @Deprecated native void ISetScaleMark(boolean param1, int param2);
    native void ISetScreenMode(int param1);
    native void ISetShadowStyle(int param1);
    @Deprecated native void ISetShapeEffect(int param1, int param2, int param3, int param4, int param5, int param6, int param7, int param8, int param9, int param10, boolean param11);
    native void ISetShapeProperty(int param1, boolean param2, EV.SHAPE_PROPERTY param3);
    native void ISetShapeStyle(int param1);
    native void ISetShapeStyleNum(int param1);
    native void ISetSheetAllCommentDisplay();
    native void ISetSheetCommentDisplay();
    native void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO param1);
    native void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR param1);
    native void ISetSheetProtection(EV.SHEET_PROTECT_OPTION param1);
    native void ISetSheetScreenFirstSelection();
    native void ISetShowEditSymbolState(boolean isShow, EV.SHOW_EDIT_SYMBOL_INFO param1);
    native void ISetSlideAnimation(int param1, EV.SLIDE_ANIMATION_INFO param2);
    native void ISetSlideAnimationAdd(int param1, EV.SLIDE_ANIMATION_INFO param2);
    native void ISetSlideAnimationDelete(int param1);
    @Deprecated native void ISetSlideAnimationFrameSelect(int slideNum);
    native void ISetSlideAnimationMove(int param1, int param2);
    @Deprecated native void ISetSlideAnimationPreview(EV.SLIDE_ANIMATION_INFO param1);
    @Deprecated native int ISetSlideCustomShow(EV.SLIDE_CUSTOM_SHOW_INFO param1);
    @Deprecated native void ISetSlideFirstPageNum(int param1);
    native void ISetSlideHide(int param1, boolean param2);
    @Deprecated native void ISetSlideLayoutReset(int param1);
    @Deprecated native void ISetSlideOutlineMode(boolean param1);
    @Deprecated native void ISetSlideSectionAdd();
    @Deprecated native void ISetSlideSectionDelete(int param1);
    @Deprecated native void ISetSlideSectionDeleteAll();
    @Deprecated native void ISetSlideSectionDeleteAllSlide(int param1);
    @Deprecated native void ISetSlideSectionMove(int param1);
    @Deprecated native void ISetSlideSectionName(String param1_wStr);
    @Deprecated native void ISetSlideSectionNext();
    @Deprecated native void ISetSlideSectionPrev();
    native void ISetSlideShowEffect(int a_nCurrentSlideNo, EV.SLIDE_TRANSITION_INFO param2);
    native void ISetSlideShowSetting(EV.SLIDE_SHOW_SETTING param1);
    native void ISetSortRange(EV.RANGE param1);
    @Deprecated native void ISetSpuitMode(boolean param1, int param2);
    native boolean ISetStartPosOnScreenForReflow(int param1, int param2);
    native void ISetSummaryData(int param1, String param2, String param3, String param4, boolean param5);
    native boolean ISetTableAtt(EV.TABLE_ATT param1);
    @Deprecated native void ISetTableInfo(int param1, String param2_szNewCell, int param3, int param4);
    @Deprecated native void ISetTableOfContents(int param1, int param2, boolean param3);
    @Deprecated native void ISetTableProperty(int param1, int param2, int param3, int param4, int param5, int param6, int param7, boolean param8);
    @Deprecated native void ISetTableSelection(int param1, int param2);
    @Deprecated native void ISetTableStyleInfo(int param1, int param2, int param3);
    native void ISetTdeskFlag(boolean param1, boolean param2, boolean param3, boolean param4, boolean param5);
    native void ISetTemplateShape(int param1, int param2);
    @Deprecated native void ISetTextBorderLine(int param1, int param2, int param3, long param4);
    @Deprecated native void ISetTextEffectInfo(int param1, EV.TEXT_EFFECT_DATA param2);
    native void ISetTextFlow(int param1, int param2, int param3);
    native void ISetTextWrapType(int param1);
    @Deprecated native void ISetTextWrapTypeWithDistanceFromText(EV.TEXT_WRAP param1);
    @Deprecated native void ISetTextboxLayoutProperties(boolean param1, boolean param2, boolean param3, float param4, float param5, float param6, float param7);
    @Deprecated native void ISetThemeBgStyle(int param1);
    @Deprecated native boolean ISetThemeColorScheme(EV.THEMECOLOR_SCHEME param1);
    @Deprecated native void ISetThemeData(EV.THEME_DATA param1);
    @Deprecated native void ISetThemeFormat(int param1);
    native void ISetTrackChangesMode(boolean param1, int param2);
    native void ISetTrackMarkupShowState(boolean use, int type);
    @Deprecated native void ISetTransitionSettingMode(boolean isCurrentSlide);
    @Deprecated native void ISetTrasparentColorMode();
    @Deprecated native void ISetViewTogether(int param1, int param2);
    @Deprecated native boolean ISetWatermark(EV.WATERMARK param1);
    @Deprecated native boolean ISetWordBorder(EV.WORDBORDER param1);    
    native void ISetWordShadingInfo(EV.WORD_SHADING_INFO param1);
    native void ISetZoom(int param1, int param2, int param3, int param4, int param5, int param6, int param7, int param8, int param9, int param10, int param11);
    @Deprecated native void ISheetApplyDefinedName(EV.SELECTED_DEFINED_NAMES[] param1, int param2, boolean param3, boolean param4, boolean param5, boolean param6, boolean param7);
    @Deprecated native void ISheetAutoFilterEnable(int param1);
    native void ISheetBorder(EV.SHEET_FORMAT_INFO param1);
    @Deprecated native void ISheetBorderDirectDraw(short param1);
    @Deprecated native void ISheetBorderPreset(short param1, int param2, int param3, int param4);
    native void ISheetCalculateNow(boolean param1);
    @Deprecated native void ISheetClear(int param1);
    @Deprecated native void ISheetConfirmToApplyMoveCell(boolean param1);
    @Deprecated native void ISheetCreatePivotTableDatas(EV.SHEET_PIVOTTABLE_INFO param1);
    native void ISheetDataValidationAnswerError(short param1);
    native void ISheetDataValidationDropDownInput(String param1_wStr);
    native void ISheetDataValidationSetPaint(boolean param1);
    native void ISheetDeleteCommentText();
    @Deprecated native void ISheetDeleteDefinedName(EV.SELECTED_DEFINED_NAMES[] param1, EV.SELECTED_USE_RANGES[] param2, int param3);
    @Deprecated native int ISheetDeleteFormatCode(int param1);
    @Deprecated native void ISheetDeletePivotTableInterfaceHandle(int param1);
    native void ISheetDrawFormulaRange(boolean param1, boolean param2);
    native void ISheetEdit(int param1, String param2_wStr, int param3, int param4, int param5, int param6, int param7);
    @Deprecated native void ISheetEditDefinedName(String param1_wStr, String param2_wStr, String param3_wStr, String param4_wStr, String param5_wStr); 
    @Deprecated native void ISheetEditSparkLine(EV.SHEET_SPARKLINE_INFO param1);
    native void ISheetEditSparkLineColor(EV.SHEET_SPARKLINE_COLOR_INFO param1);
    native void ISheetErrorCheck(boolean param1, boolean param2);
    @Deprecated native void ISheetErrorCheckIgnoreError();
    @Deprecated native void ISheetErrorCheckResume(int param1, int param2);
    @Deprecated native void ISheetFillCell(EV.SHEET_FILLCELL_INFO param1);
    native void ISheetFilter();
    native void ISheetFilterCommand(int param1, int param2, boolean param3, String[] param4, int param5);
    native boolean ISheetFilterIsRunning();
    native boolean ISheetFilterStateIsChangedByCommand();
    native void ISheetFindReplace(String param1_wStr, String param2_wStr, EV.SHEET_FORMAT_INFO param3, EV.SHEET_REPLACE_FORMAT_INFO param4, int param5);
    native void ISheetFixFrame();
    native void ISheetFocus();
    native void ISheetFormat(EV.SHEET_FORMAT param1);
    native void ISheetFunction(int param1);
    @Deprecated native void ISheetGetBorderDirectDrawColor(EV.COLOR_INFO param1);
    @Deprecated native long ISheetGetBorderDirectDrawStyle();
    @Deprecated native int ISheetGetBorderDirectDrawType();
    @Deprecated native void ISheetGetCalculationMode(EV.SHEET_CALCULATION_MODE param1);
    @Deprecated native int ISheetGetCellMultiFormatCount();
    @Deprecated native void ISheetGetCellMultiFormatList(EV.SHEET_CELL_MULTIFORMAT[] param1);
    @Deprecated native int ISheetGetColumnDefaultWidth();
    @Deprecated native String ISheetGetDefaultFont();
    @Deprecated native void ISheetGetFillCellInfo(EV.SHEET_FILLCELL_INFO param1);
    native void ISheetGetHiddenRowColList(boolean param1);    
    @Deprecated native int ISheetGetPivotFieldCount(int param1, int param2);
    @Deprecated native String[] ISheetGetPivotFieldNames(int param1);
    @Deprecated native String[] ISheetGetPivotFields(int param1, int param2);
    @Deprecated native String ISheetGetPivotTableAtts(int param1, String param2_wStr, int param3, String param4_wStr);
    @Deprecated native int ISheetGetPosition(String param1_wStr);
    @Deprecated native int ISheetGetPrintOption();
    @Deprecated native int ISheetGetPrintTotalPage(int param1);
    @Deprecated native int ISheetGetProtectedRangeCount();
    @Deprecated native void ISheetGetProtectedRangeInfo(EV.PROTECTED_RANGES[] param1);
    @Deprecated native boolean ISheetGetSortKeyInfo(short[] param1);
    native boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO info);
    native boolean ISheetGetSparkLineColorInfo(EV.SHEET_SPARKLINE_COLOR_INFO param1);
    @Deprecated native boolean ISheetGetSparkLineInfo(EV.SHEET_SPARKLINE_INFO param1);
    @Deprecated native long ISheetGetTabColor();
    @Deprecated native int[] ISheetGetTabColorList();
    native String ISheetGetTextBoxText();
    native void ISheetGoToCell(String param1_wStr, boolean param2);
    @Deprecated native void ISheetGoToCellOption(int param1, boolean param2, boolean param3, boolean param4, boolean param5, boolean param6, boolean param7);
    @Deprecated native void ISheetHideShow(int param1, int param2);
    native void ISheetHideShowRowColList(boolean isRow, EV.SHEET_ROW_COL_HIDDEN_STATE param2);    
    @Deprecated native void ISheetHyperLinkRun();
    native void ISheetInputField(int param1, int param2);
    @Deprecated native void ISheetInsertCell(int param1, int param2);
    @Deprecated native void ISheetInsertColumns(int param1, int param2, int param3);
    native void ISheetInsertCommentText(String param1_wStr);
    @Deprecated native void ISheetInsertProtectedRange(EV.PROTECTED_RANGES[] param1);
    @Deprecated native void ISheetInsertRows(int param1, int param2, int param3);
    native boolean ISheetIsClipboardData();
    native boolean ISheetIsExistFilterState();
    native boolean ISheetIsObjClicked();
    native boolean ISheetIsSameObjSelected();
    native boolean ISheetIsTextBox();
    native boolean ISheetIsWholeCols();
    native boolean ISheetIsWholeRows();
    @Deprecated native void ISheetMakePivotFieldItems(int param1);
    @Deprecated native void ISheetMakePivotTable(int param1);
    @Deprecated native void ISheetMakeSelectionDefinedName(boolean param1, boolean param2, boolean param3, boolean param4);
    @Deprecated native void ISheetMerge(int param1);
    @Deprecated native void ISheetNewDefinedName(String param1_wStr, String param2_wStr, String param3_wStr, String param4_wStr, boolean param5);
    @Deprecated native void ISheetOpenViewModeChange(int param1, int param2, int param3, int param4, int param5, int param6);
    @Deprecated native void ISheetPageBreak();
    @Deprecated native void ISheetPasteDefinedName(String param1_wStr, boolean param2);
    @Deprecated native void ISheetPivotFilterFixedItemCommand(int param1, String param2_wStr);
    @Deprecated native void ISheetPivotItemFilterCommand(int param1, boolean[] param2);
    @Deprecated native void ISheetPrintArea(boolean param1, boolean param2, boolean param3, String param4_wStr);
    native void ISheetRemoveHyperlink(short param1);
    native void ISheetRowColumnSelect(boolean param1);
    native void ISheetSetAlignment(int param1, int param2, int param3, int param4);
    @Deprecated native void ISheetSetAlignmentEx(EV.SHEET_ALIGNMENT param1, boolean param2);
    native void ISheetSetAutoFormula(int param1);
    @Deprecated native void ISheetSetBorderDirectDrawColor(EV.COLOR_INFO param1);
    @Deprecated native void ISheetSetBorderDirectDrawStyle(long param1);
    @Deprecated native void ISheetSetCalculationMode(EV.SHEET_CALCULATION_MODE param1);
    native void ISheetSetCellFormat(EV.SHEET_CELL_FORMAT param1);
    @Deprecated native int[] ISheetSetCellSize(int param1, int param2, int param3, int param4, boolean param5);
    native void ISheetSetColor(int param1, int param2, int param3);
    @Deprecated native void ISheetSetColumnDefaultWidth(int param1);
    @Deprecated native void ISheetSetDefaultFont(String param1_wStr, int param2, boolean param3);
    @Deprecated native void ISheetSetFitAuto(boolean param1);
    native void ISheetSetFormulaRangeColor(int[] param1);
    @Deprecated native void ISheetSetMoveActiveCell(int param1);
    @Deprecated native void ISheetSetPageOrder(short param1);
    @Deprecated native void ISheetSetPivotFieldCount(int param1, int param2, int param3);
    @Deprecated native void ISheetSetPivotFields(int param1, int param2, int param3, int param4);
    @Deprecated native void ISheetSetPivotTableAtts(int param1, String param2_wStr, int param3, String param4_wStr, String param5_wStr);
    @Deprecated native void ISheetSetPrintOption(int param1);
    native void ISheetSetRowColSize(int param1, int param2, int param3);
    @Deprecated native void ISheetSetSelectionRange(String param1_wStr);
    @Deprecated native boolean ISheetSetSortFindList(int param1);
    @Deprecated native void ISheetSetTabColor(int param1, int param2, int param3);
    native void ISheetSetTextboxEditMode(int param1);
    native void ISheetSetTextboxText(String param1_wStr, int param2);
    @Deprecated native void ISheetShowGrid(boolean param1);
    @Deprecated native void ISheetShowHeader(boolean param1);
    native void ISheetShowHideRowCol(int param1, int param2, int param3);
    @Deprecated native void ISheetShrinkFit(int param1);
    native void ISheetSortExtend(EV.SORTING_INFO info);
    @Deprecated native void ISheetTableTotalsRow(int param1);
    @Deprecated native void ISheetTextDirection(int param1, int param2);
    @Deprecated native void ISheetWrap(int param1);
    @Deprecated native boolean IsFragmentMemoyPageFlag();
    @Deprecated native void ISlideFromOutline(String param1_wStr);
    native void ISlideManage(int param1, EV.PPTSLIDE_INSDEL param2);
    native void ISlideNote(int param1, int param2, int param3);
    @Deprecated native void ISlideNoteInput(int param1, String param2_wStr, int param3);
    native void ISlideObjInsert(int param1, int param2, int param3);
    native void ISlideObjStart(int param1, int param2, int param3);
    native void ISlideObjStartEx(int param1, int param2, float param3, int param4);
    @Deprecated native void ISlideReplaceFont(String param1_wStr, String param2_wStr);
    native void ISlideShowContinue();
    native void ISlideShowEnd(int param1, int param2, int param3, int param4, int param5, int param6, boolean param7, boolean param8, int param9);
    native void ISlideShowHideCheck();
    native void ISlideShowPlay(int param1, int param2, int param3, boolean param4);
    native void ISlideShowStart(int param1, int param2, int param3, int param4, int param5, int param6, boolean param7, boolean param8, int param9);
    native void ISpellCheckReset();
    native void ISpellCheckScreen(boolean param1);
    native int ISpellCheckWrong(String param1_wStr, int param2, int param3, int param4, int param5, int param6, int param7, int param8, int param9);
    native int ISpellCheckWrongList(String[] param1_wStr, int[] param2, int[] param3, int[] param4, int[] param5, int[] param6, int[] param7, int[] param8, int param9, int param10);
    @Deprecated native void IStopFlicking();
    native void IStopSlideEffect(int param1);
    @Deprecated native void ISyncCollaborationCmdList(String[] param1_wStr);
    native void ITableAlign(int param1);
    native void ITablePenCmd(int param1, boolean param2, int param3, int param4, int param5, int param6, int param7, int param8);
    @Deprecated native void ITablePenCmdGet(int param1, EV.TABLE_PEN_CMD param2);
    @Deprecated native void ITablePenCmdSet(EV.TABLE_PEN_CMD param1);
    @Deprecated native int ITellMFile(int param1);
    @Deprecated native void IThreadSuspend(int param1);
    @Deprecated native void IThumbnail(int param1, int param2, int param3, int param4, int param5);
    @Deprecated native void ITransferFromMFile(int param1, int param2, int param3, int param4);
    @Deprecated native void ITransferToMFile(int param1, int param2, int param3, int param4);
    @Deprecated native void ITruncateMFile(int param1, int param2);
    @Deprecated native void IUpdateCollaborationContent(EV.COLLABORATION_CONTENT[] param1);
    @Deprecated native boolean IWordConCurrent(EV.ConCurInfo param1, int param2);
    @Deprecated native boolean IWordDropCap(EV.DROPCAPINFO param1, int param2);
    @Deprecated native void IWordGoTo(int nGotoType, int nIndex, String gotoTypeString);
    @Deprecated native int IWriteMFile(int param1, byte[] param2, int param3);
    native boolean IsLassoViewMode_Editor();
    native int IsPenDrawFrameShow();
    native int IsWebMode();
    /**
     * Bound, like every native here, by its exact Java name together with the package and class
     * name. Renaming it, moving the class or changing the package breaks that binding unless the
     * library registers its methods explicitly. It is the only declaration whose name lacks the
     * leading I.
     */
    native void setTempFolder(String a_sPath, long a_lSize);  
    
    
    static {
		// Runs once when the class is initialized, before any instance exists or any native method
		// can be called. crypto is loaded first, so it is already in the process when docofficeSDK
		// loads. If either library cannot be found, loadLibrary throws UnsatisfiedLinkError, class
		// initialization fails, and later attempts to use EvNative fail as well.
		System.loadLibrary("crypto");
		System.loadLibrary("docofficeSDK");
    }

    /** [in] Constructor of EvNative */
    private EvNative(EvInterface a_EvInterface, boolean isNeon, String a_sAppPath, String a_sOpenSharedLibrary) {
        // Checked only when Java assertions are enabled; otherwise it does nothing. It holds on
        // this first construction because mInterface starts null and is private to this class. The
        // only other place that assigns it is the else branch of getInstance, which runs only once
        // an instance already exists.
        assert(mInterface == null);
        // Logged at error level under tag LC. The constructor runs at most once, so this message
        // appears once per class load.
        CMLog.e("LC", "EvNative() - EvNative() - isNeon : ["+isNeon+"], appDir : ["+a_sAppPath+"], libDir : ["+a_sOpenSharedLibrary+"]");
        // Assigned before IBeginNative because native code may call back into this object during
        // that call, and callbacks such as GetFontFileList and OnInitComplete dereference
        // mInterface. If IBeginNative ran first, such early callbacks would throw
        // NullPointerException.
        mInterface = a_EvInterface;
        // oFile is always null here; the other three arguments come unchanged from the first
        // getInstance call.
        int ret = IBeginNative(a_sAppPath, null, isNeon, a_sOpenSharedLibrary );
        // A zero result is only logged. The constructor still completes and getInstance caches the
        // object. Later getInstance calls return that object without calling IBeginNative again,
        // so a failed begin is never retried by this class.
        if (ret == 0) {
            CMLog.e(LOG_CAT, "fail IBeginNative");
        }
        // Written whether IBeginNative returned 0 or not, so its presence alone does not show that
        // begin succeeded.
        CMLog.e("LC", "EvNative() - AFTER IBeginNative()");
    }

    /**
     * Builds the instance on the first call only. On later calls isNeon, a_sAppPath and
     * a_sOpenSharedLibrary are ignored and only the EvInterface is replaced. For example, a second
     * call with a different library path returns the first instance, still begun with the first
     * path, but callbacks from then on go to the second interface.
     */
    static EvNative getInstance(EvInterface a_EvInterface, boolean isNeon, String a_sAppPath, String a_sOpenSharedLibrary) {
        if(m_oInstance == null) {
            m_oInstance = new EvNative(a_EvInterface, isNeon, a_sAppPath, a_sOpenSharedLibrary);
        } else {
        	// Every callback from here on reads the new interface, since each one looks up
        	// mInterface when it runs. Listeners of the previous interface stop receiving events
        	// through this class.
        	mInterface = a_EvInterface;
        }
        return m_oInstance;
    }

    /** [in] Get the default font */
    private String GetDefaultFontName() {
        //커널에서 처음 EvNative 생성자에서 한번 호출되므로
        //생성자에 아직 할당되지 않는 변수를 사용 할경우 NULL 포인트 에러가난다.
    	return "NanumGothic";
    }
    
    private int GetDefaultFontSize() {
        //커널에서 처음 EvNative 생성자에서 한번 호출되므로
        //생성자에 아직 할당되지 않는 변수를 사용 할경우 NULL 포인트 에러가난다.
    	return 11;
    }
    
    /** [in] Get the Font File List */
    private String[] GetFontFileList() {
		// Hands native code the array field itself, not a copy, taken from whichever interface is
		// current when the call is made. If that field is null, null is returned. If native code
		// calls this during IBeginNative, it depends on the constructor having set mInterface
		// first.
		return mInterface.mSystemFontFilePaths;
    }
    //////////////////////////////////////////////////////////////////////////////////
	// Callbacks from JNI Layer
	private void OnInitComplete(int a_Value1) {
		// Like the other private methods below, it has no Java caller in this class. Native code
		// finds these methods by name and JNI type signature, so renaming one, reordering or
		// retyping its parameters, changing its return type or deleting it breaks that lookup
		// without any compiler error. This one goes to the interface itself rather than to a
		// listener, and with no null check.
		mInterface.OnInitComplete(a_Value1);
	}
	
	/**
	 * Same direct route as OnInitComplete: it calls the interface rather than a listener, with no
	 * null check on mInterface.
	 */
	private void OnFinalizeComplete() {
		mInterface.OnFinalizeComplete();
	}

	/**
	 * Refreshes the configuration in the shared object from mInterface.EV() before the listener
	 * hears of the load, so a listener reading that object inside OnLoadComplete sees values taken
	 * after loading. The refresh happens even when no listener is set.
	 */
	private void			OnLoadComplete(int a_Value1) {
	    IGetConfig(mInterface.EV().getConfigInfo());
	    // Only exactly 1 becomes true; 0, 2 and -1 all reach the listener as false.
	    if(mInterface.mDvListener != null)
	    	mInterface.mDvListener.OnLoadComplete(a_Value1 == 1 ? true : false);
	}

	/**
	 * Passes the int through unchanged. Unlike OnLoadComplete, it does not refresh the
	 * configuration first, so the config object may still hold values from before the load
	 * attempt.
	 */
	private void OnLoadFail(int a_Value1) {
	    if(mInterface.mDvListener != null)
	    	mInterface.mDvListener.OnLoadFail(a_Value1);
	}	
	
	/**
	 * Same refresh-then-notify order as OnLoadComplete, with no value to pass on. A listener that
	 * handles both callbacks sees the configuration refreshed before each one.
	 */
	private void OnTotalLoadComplete() {
	    IGetConfig(mInterface.EV().getConfigInfo());
	    if(mInterface.mDvListener != null)
	    	mInterface.mDvListener.OnTotalLoadComplete();
	}
	
	/**
	 * No configuration refresh here, unlike the load and page callbacks; the listener is only told
	 * that the document closed.
	 */
	private void			OnCloseDoc() {
		if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnCloseDoc();
	}

	/**
	 * The configuration is refreshed first, then the three values go to the listener unchanged and
	 * in the same order.
	 */
	private void			OnPageMove(int a_Value1, int a_Value2, int a_Value3) {
		IGetConfig(mInterface.EV().getConfigInfo());
		if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnPageMove(a_Value1, a_Value2, a_Value3);
	}

	private void OnProgressStart(int a_Value1) {
		if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnProgressStart(a_Value1);
	}

	/**
	 * Both values are passed through without range checks or scaling, so the listener gets exactly
	 * what native code sent.
	 */
	private void OnProgress(int a_Value1, int a_Value2) {
		if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnProgress(a_Value1, a_Value2);
	}

	private void OnTerminate() {
		if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnTerminate();
	}

	private void OnSearchMode(int a_Value1, int a_Value2, int a_Value3, int a_Value4) {
		if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnSearchMode(a_Value1, a_Value2, a_Value3, a_Value4);
	}
	
	/**
	 * Unlike most callbacks, it checks mInterface itself for null and calls the interface rather
	 * than a listener. A timer event arriving before any interface is set is therefore dropped
	 * instead of throwing.
	 */
	private void OnTimerStart() {
		if(mInterface != null)
			mInterface.OnTimerStart();
	}

	/**
	 * Same guard as OnTimerStart, so with no interface set, start and stop events are both
	 * dropped.
	 */
	private void OnTimerStop() {
		if(mInterface != null)
			mInterface.OnTimerStop();
	}
	
	/**
	 * Forwards the string exactly as native code supplied it, including null if native code sends
	 * null.
	 */
	private void OnPrintMode(String a_String) {
		if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnPrintMode(a_String);
	}

	private void OnPrintedCount(int a_Value1) {
		if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnPrintedCount(a_Value1);
	}

	/**
	 * The listener receives only the string; a_Value1 goes no further than this method.
	 */
	private void OnTextToSpeachString(String a_String, int a_Value1) {
		if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnTextToSpeachString(a_String);
	}
	
//--- Page View Screen   	
	private Bitmap GetThumbnailBitmap(int a_Value1, int a_Value2, int a_Value3) {
    	// Returns the listener's Bitmap as is, or null when no listener is set, and native code
    	// receives that value as its result. OnDrawThumbnailBitmap is the matching notification
    	// and goes through the same listener.
    	if(mInterface.mDvListener != null)
    		return mInterface.mDvListener.GetThumbnailBitmap(a_Value1, a_Value2, a_Value3);
    	else
    		return null;
    }
    
    private void OnDrawThumbnailBitmap(int a_Value1) {
    	if(mInterface.mDvListener != null)
    		mInterface.mDvListener.OnDrawThumbnailBitmap(a_Value1);
    }

    /**
     * Same shape as GetThumbnailBitmap but routed to the listener's page-thumbnail methods, with
     * OnDrawGetPageThumbnail as its notification partner.
     */
    private Bitmap GetPageThumbnailBitmap(int a_Value1, int a_Value2, int a_Value3) {
    	if(mInterface.mDvListener != null)
    		return mInterface.mDvListener.GetPageThumbnailBitmap(a_Value1, a_Value2, a_Value3);
    	else
    		return null;
    }
    
    private void OnDrawGetPageThumbnail(int a_Value1) {
    	if(mInterface.mDvListener != null)
    		mInterface.mDvListener.OnDrawGetPageThumbnail(a_Value1);
    }
    
//---- Preview Style
    
    @Deprecated
    private Bitmap GetPreviewStyleBitmap(int a_Value1, int a_Value2, int a_Value3) {
    	return null;
    }
    
    @Deprecated
    private void OnDrawGetPreviewStyle(int a_Value1, int a_Value2, String a_wcPreviewStyleName) {
    }
    
    @Deprecated
    private void OnDrawPreviewStyleEnd() {
    }

	/**
	 * Routed to mEvListener, not mDvListener, so the event is dropped when only mDvListener is
	 * set. OnCoreNotify2 follows the same rule with two values.
	 */
	private void OnCoreNotify(int a_Value1) {
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnCoreNotify(a_Value1);
	}

	private void OnCoreNotify2(int a_Value1, int a_Value2) {
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnCoreNotify2(a_Value1, a_Value2);
	}

	/**
	 * All nine values are forwarded in the order received, with the string first.
	 */
	private void OnSpellCheck(String a_String, int a_Value1, int a_Value2, int a_Value3, int a_Value4, int a_Value5, int a_Value6, int a_Value7, int a_Value8) {
		if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnSpellCheck(a_String, a_Value1, a_Value2, a_Value3, a_Value4, a_Value5, a_Value6, a_Value7, a_Value8);
	}
	
    /**
     * The error-level log is written on every call, before the listener check and regardless of
     * its result.
     */
    private void OnFlickingEnd() {
    	CMLog.e("SCROLL", "EvNative - OnFlickingEnd()");
    	if(mInterface.mEvListener != null)
    		mInterface.mEvListener.OnFlickingEnd();
    }
	
	/**
	 * The boolean is part of the signature native code uses to find this method, but the listener
	 * receives only the two ints. Without a listener, native code gets null.
	 */
	private Bitmap GetBitmap(int a_Value1, int a_Value2, boolean isNotUsedSmoothRender) {
		
		if(mInterface.mDvListener != null)
			return mInterface.mDvListener.GetBitmap(a_Value1, a_Value2);
		else
			return null;
	}

	/**
	 * Three native getters run first on every call, even for the 0xFFFF id and even when no
	 * listener is set, so the config, screen and scroll objects from mInterface.EV() are refreshed
	 * before anything is forwarded. The draw listener then receives a_Value1, a_Value2, a_Value4,
	 * a_Value5 and the array; a_Value3 goes only to ISetEditorMode_Editor.
	 */
	private void OnDrawBitmap(int a_Value1, int a_Value2, int a_Value3, int a_Value4, int a_Value5, int[] a_Value6)
	{
		IGetConfig(mInterface.EV().getConfigInfo());
		IGetScreenPos(mInterface.EV().getScreenInfo());
		IGetScrollInfo_Editor(mInterface.EV().getScrollInfoEditor());

		// The editor mode is stored on the interface only when mEvListener is set, although the
		// call itself goes to mInterface. When only mDvListener is present, a_Value3 has no
		// effect.
		if(mInterface.mEvListener != null)
			mInterface.ISetEditorMode_Editor(a_Value3);

		// This debug log is written even when no listener is set, ahead of the check that skips
		// forwarding for the same value.
		if(a_Value1 == 0xFFFF)
			CMLog.d("EvNative", "CallId == eEV_GUI_MAX_EVENT");

		// a call id of 0xFFFF (eEV_GUI_MAX_EVENT) is not forwarded
		if(mInterface.mDvListener != null && a_Value1 != 0xFFFF)
			mInterface.mDvListener.OnDrawBitmap(a_Value1, a_Value2, a_Value4, a_Value5, a_Value6);
	}
	
	/**
	 * Falls back to an empty string rather than null, so native code gets a non-null String unless
	 * the listener itself returns null.
	 */
	private String OnGetResStringID(int a_Value1) {
		if(mInterface.mDvListener != null)
			return mInterface.mDvListener.OnGetResID(a_Value1);
		
		return "";
	}
	
	/**
	 * Goes straight to the interface with no null check, as GetAvailableMemorySizes and
	 * OnGetString also do.
	 */
	private String OnGetDeviceInfo() {
		return mInterface.getDeviceInfo();
	}

	/**
	 * Exactly one listener is told: mEvListener when it is set, otherwise mDvListener. The buffer,
	 * byte array and string are not read here, so only the int reaches Java listeners.
	 */
	private void OnSaveDoc(int a_Value1, ByteBuffer a_NativeByteBuffer, byte[] a_ByteArray, String a_String) {
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnSaveDoc(a_Value1);
		else if(mInterface.mDvListener != null)
		        mInterface.mDvListener.OnSaveDoc(a_Value1);
	}
	
	private void OnBookMarkEditorMode() {
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnBookMarkEditorMode();
	}
	
	private void OnEditOrViewMode(int a_Value1, int a_Value2) {
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnEditOrViewMode(a_Value1, a_Value2);
	}

	/**
	 * Refreshes the configuration before notifying, like the load callbacks, but reports to
	 * mEvListener rather than mDvListener.
	 */
	private void OnNewDoc(int a_Value1) {
		IGetConfig(mInterface.EV().getConfigInfo());
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnNewDoc(a_Value1);
	}

	/**
	 * Both listeners can be told, mEvListener first. For each one, setValue is called on the
	 * holder from Ev.getEditorObjectPointArray() with the same native array, and the listener
	 * receives its return value. With both listeners set, setValue therefore runs twice on the
	 * same input.
	 */
	private void OnObjectPoints(int[] a_Value1) {
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnObjectPoints(mInterface.Ev.getEditorObjectPointArray().setValue(a_Value1));
		
		if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnObjectPoints(mInterface.Ev.getEditorObjectPointArray().setValue(a_Value1));
	}

	@Deprecated
	private void OnSpuitColor(int a_Value1, long a_Value2) {
		
	}

	private void OnHidAction(int a_Value1) {
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnHidAction(a_Value1);
	}

	private void OnInsertTableMode() {
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnInsertTableMode();
	}

	private void OnIMEInsertMode() {
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnIMEInsertMode();
	}
	
	/**
	 * Goes to the word-specific listener only, so nothing happens when just the general or viewer
	 * listener is set.
	 */
	private void OnPaperLayoutMode() {
		if(mInterface.mEvWordListener != null)
			mInterface.mEvWordListener.OnPaperLayoutMode();
	}

	/**
	 * Can notify two listeners: first the PPT listener with a_Value2 to a_Value4, then mEvListener
	 * with the first four values. isEngine8 reaches neither, and both run when both are set.
	 */
	private void OnUndoOrRedo(boolean a_Value1, int a_Value2, int a_Value3, int a_Value4, boolean isEngine8) {
		if(mInterface.mEvPptListener != null)
			mInterface.mEvPptListener.OnUndoRedoInfo(a_Value2, a_Value3, a_Value4);
		
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnUndoOrRedo(a_Value1, a_Value2, a_Value3, a_Value4);
	}

	/**
	 * Reads every EV.EDIT field into locals before checking any listener, so edit must be non-null
	 * even when no listener is set. It then notifies the first listener present, in the order PDF
	 * viewer, sheet, general editor; only one of them is told.
	 */
	private void OnEditCopyCut(EV.EDIT edit) {
		int caller = edit.nPrimaryKey;
		int nType = edit.nDataType;
		int result = edit.nResultType;
		String text = edit.pText;
		String xmlData = edit.pNativeData;
		String htmlData = edit.pHTML;
		String imgPath = edit.pImagePath;
		int nMode = edit.nRetMode;
			
		// Because this is an if/else chain, the sheet and general listeners are skipped whenever a
		// PDF viewer listener is set. The PDF viewer variant takes no image path, so imgPath goes
		// no further in that case.
		if(mInterface.mEvPdfViewerListener != null)
			mInterface.mEvPdfViewerListener.OnEditCopyCut(caller, nType, result, text, xmlData, htmlData, nMode);
		else if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnEditCopyCut(caller, nType, result, text, xmlData, htmlData, nMode, imgPath);
		else if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnEditCopyCut(caller, nType, result, text, xmlData, htmlData, nMode, imgPath);

	}

	private void OnInsertFreeformShapes() {
		if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnInsertFreeformShapes();
	}

	private void OnGetThumbnailPreview() {
		if(mInterface.mEvListener != null) {
			mInterface.mEvListener.OnGetThumbnailPreview();
		}
	}

	/**
	 * The four values pass through unchanged; without mEvListener, native code gets null.
	 */
	private Bitmap OnGetThumbnailPreviewBitmap(int a_Value1, int a_Value2, int a_Value3, int a_Value4) {
		
		if(mInterface.mEvListener != null) {
			return mInterface.mEvListener.OnGetThumbnailPreviewBitmap(a_Value1, a_Value2, a_Value3, a_Value4);
		} else
			return null;
	}
	
	@Deprecated
	private void OnOLEFormatInfo(int a_Value1, String a_String2) {
		
	}
	
	@Deprecated
	private void OnShowKeypad() {
		
	}

	/**
	 * Chart changes are reported only to the sheet listener and are dropped when none is set.
	 */
	private void OnChartModifyInfo(int a_Value1, int a_Value2) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnChartModifyInfo(a_Value1, a_Value2);
	}
	
	/**
	 * Unlike OnChartModifyInfo, chart thumbnails go through mDvListener, with
	 * OnDrawGetChartThumbnail as the matching notification.
	 */
	private Bitmap GetChartThumbnailBitmap(int a_Value1, int a_Value2, int a_Value3) {
		if(mInterface.mDvListener != null)
			return mInterface.mDvListener.GetChartThumbnailBitmap(a_Value1, a_Value2, a_Value3);
		else
			return null;
	}

	private void OnDrawGetChartThumbnail(int a_Value1) {
		if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnDrawGetChartThumbnail(a_Value1);
	}

	/**
	 * Most sheet callbacks from here on forward their arguments unchanged to the sheet listener
	 * method of the same name, and do nothing when mEvSheetListener is null. The ones that route
	 * or reshape differently are noted where they occur.
	 */
	private void OnSheetPartialLoad(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetPartialLoad(a_Value1);
	}

	private void OnSheetFunction(int a_Value1, int a_Value2, int a_Value3)	{
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetFunction(a_Value1, a_Value2, a_Value3);
	}
	
	private void OnSheetEdit(int a_Value1, int a_Value2) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetEdit(a_Value1, a_Value2);
	}
	
	private void OnSheetProtection(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetProtection(a_Value1);
	}

	private void OnSheetSort(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetSort(a_Value1);
	}

	private void OnSheetFocus()	{
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetFocus();
	}
	
	private void OnSheetInputField(int a_Value1, int a_Value2) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetInputField(a_Value1, a_Value2);
	}
	
	private void OnSetNameBoxText(String a_String) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSetNameBoxText(a_String);
	}
	/**
	 * Returns the listener's text as given, or null when no sheet listener is set, in which case
	 * native code receives null.
	 */
	private String OnGetFormulaFieldText()	{
		if(mInterface.mEvSheetListener != null)
			return mInterface.mEvSheetListener.OnGetFormulaFieldText();
		else
			return null;
	}
	
	/**
	 * The boolean is forwarded unchanged together with the string.
	 */
	private void OnSetFormulaFieldText(String a_String, boolean a_etc) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSetFormulaFieldText(a_String, a_etc);
	}

	private void OnSetRangeInputFieldText(String a_String)	{
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSetRangeInputFieldText(a_String);

	}
	
	/**
	 * Native code reads the formula-field selection through this getter and sets it through
	 * OnSetFormulaFieldSelection. Both go to the sheet listener; without one, the getter yields
	 * null and the setter does nothing.
	 */
	private int[] OnGetFormulaFieldSelection() {
		if(mInterface.mEvSheetListener != null)
			return mInterface.mEvSheetListener.OnGetFormulaFieldSelection();
		else
			return null;
	}

	private void OnSetFormulaFieldSelection(int a_nStartPos, int a_nLastPos) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSetFormulaFieldSelection(a_nStartPos, a_nLastPos);
	}

	@Deprecated
	private void OnSetSparkGroupEnable(boolean a_Value1, boolean a_Value2) {
	}

	/**
	 * Returns the listener's array as is, without copying it, or null when no sheet listener is
	 * set.
	 */
	private EV.SHEET_CELL_MULTIFORMAT[] OnGetTextFontList()	{
		if(mInterface.mEvSheetListener != null)
			return mInterface.mEvSheetListener.OnGetTextFontList();
		else
			return null;
	}

	private void OnSetFormulaSelectionEnabled(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSetFormulaSelectionEnabled(a_Value1) ;
	}

	/**
	 * The int arrays reach the listener as the same references native code supplied, not copies,
	 * as they do in the other sheet callbacks that take arrays.
	 */
	private void OnSheetFormulaRangeRect(int a_Value1, int[] a_Value2, int[] a_Value3) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetFormulaRangeRect(a_Value1, a_Value2, a_Value3);
	}

	private void OnSheetDataRangeInputRect(int a_Value1, int[] a_Value2,
			int[] a_Value3) {

	}

	/**
	 * Works as a pair with OnSetSheetScrollIInfo: this getter returns the listener's int array or
	 * null, and the setter passes five ints on unchanged.
	 */
	private int[] OnGetSheetScrollIInfo() {
		if(mInterface.mEvSheetListener != null)
			return mInterface.mEvSheetListener.OnGetSheetScrollIInfo();
		else
			return null;
	}

	private void OnSetSheetScrollIInfo(int a_Value1, int a_Value2, int a_Value3, int a_Value4, int a_Value5) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSetSheetScrollIInfo(a_Value1,a_Value2,a_Value3,a_Value4,a_Value5);
	}

	private void OnSheetAutoFilterContext(int[] a_Value1, int[] a_Value2,
			int[] a_Value3, int[] a_Value4) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetAutoFilterContext(a_Value1,a_Value2,a_Value3,a_Value4);
	}

	private void OnSheetAutoFilterStatusChanged(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetAutoFilterStatusChanged(a_Value1);
	}

	/**
	 * All seven values are forwarded unchanged. OnSheetAutoFilterMenuEx below delivers the same
	 * data packed in one object.
	 */
	private void OnSheetAutoFilterMenu(int a_Value1, int a_Value2, String[] a_Value3, boolean[] a_Value4,
			boolean[] a_Value5, int a_Value6, int[] a_Value7) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetAutoFilterMenu(a_Value1,a_Value2,a_Value3,a_Value4,a_Value5,a_Value6,a_Value7);
	}
	/**
	 * Unpacks the EV.SHEET_AUTOFILTER_MENU_INFO fields into the same listener method that
	 * OnSheetAutoFilterMenu uses, so the listener cannot tell which callback fired. param1 is read
	 * only inside the listener check, so a null param1 is harmless when no sheet listener is set.
	 */
	private void OnSheetAutoFilterMenuEx(EV.SHEET_AUTOFILTER_MENU_INFO param1)	{
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetAutoFilterMenu(param1.nHandleId,param1.nFocusIndex,param1.aItemTitle,param1.aIsFixedInfo,param1.aIsCheckedInfo,param1.nItemCount,param1.aCellPositionInfo);
	}

	@Deprecated
	private void OnSheetDataValidationError(short a_Value1, String a_Value2, String a_Value3) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetDataValidationError(a_Value1,a_Value2,a_Value3);
	}

	@Deprecated
	private void OnSheetDataValidationMenu(String[] a_Value1, int[] a_Value2, int a_Value3) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetDataValidationMenu(a_Value1, a_Value2, a_Value3);
	}

	private void OnSheetTableTotalsRowMenu(int[] a_Value1, int a_Value2) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetTableTotalsRowMenu(a_Value1, a_Value2);
	}

	@Deprecated
	private void OnSheetPivotFilterMenu(int a_Value1, String a_Value2, int a_Value3, String[] a_Value4,
			boolean[] a_Value5, boolean[] a_Value6, int a_Value7, int[] a_Value8) {
		
	}

	private void OnSheetAutoFilterIndexCellRect(int[] a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetAutoFilterIndexCellRect(a_Value1);
	}

	private void OnSheetPivotTableInDocument(boolean a_Value1, boolean a_Value2) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetPivotTableInDocument(a_Value1,a_Value2);
	}

	@Deprecated
	private void OnSheetAutoFilterStartStateCallBack(int a_Value1) {
		
	}

	private void OnSheetMemoNavigate(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetMemoNavigate(a_Value1);
	}

	/**
	 * The three values, the last one a double, go to the listener unchanged; without a sheet
	 * listener, the result is null.
	 */
	private String OnGetSystemTime(int a_Value1, int a_Value2, double a_Value3)	{
		if(mInterface.mEvSheetListener != null)
			return mInterface.mEvSheetListener.OnGetSystemTime(a_Value1,a_Value2,a_Value3);
		else
			return null;
	}
	
	/**
	 * Same fallback as OnGetSystemTime: null when no sheet listener is set.
	 */
	private String OnGetSystemDate(int a_Value1, int a_Value2, int a_Value3)	{
		if(mInterface.mEvSheetListener != null)
			return mInterface.mEvSheetListener.OnGetSystemDate(a_Value1,a_Value2,a_Value3);
		else
			return null;
	}

	private void OnSheetEditBlock()	{
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetEditBlock();
	}
	
	private void OnSheetDynamicLoading(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetDynamicLoading(a_Value1);
	}
	
	private void OnSheetCircularReferenceWarning()	{
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetCircularReferenceWarning();
	}
	
	private void OnSheetNextCommentSearchFinish() {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetNextCommentSearchFinish();
	}
	
	private void OnSheetPrevCommentSearchFinish() {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetPrevCommentSearchFinish();
	}
	
	private void OnSetDataRange(String a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSetDataRange(a_Value1);
	}
	
	/**
	 * Goes to mDvListener rather than the sheet listener, unlike the surrounding sheet callbacks.
	 */
	private void OnSheetGoToCell(int a_Value1) {
		if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnSheetGoToCell(a_Value1);
	}

	@Deprecated
	private void OnSheetInsertTable(int a_Value1) {
		
	}

	@Deprecated
	private void OnSheetInsertTableRowCol(int a_Value1) {
		
	}

	@Deprecated
	private void OnSheetDeleteTableRowCol(int a_Value1) {
		
	}

	private void OnSheetSetHyperLinkResult(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetSetHyperLinkResult(a_Value1);
	}

	/**
	 * Each of these defined-name result callbacks passes one int to the sheet listener method of
	 * the same name.
	 */
	private void OnSheetNewDefinedName(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetNewDefinedName(a_Value1);
	}

	private void OnSheetEditDefinedName(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetEditDefinedName(a_Value1);
	}

	private void OnSheetDeleteDefinedName(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetDeleteDefinedName(a_Value1);
	}

	private void OnSheetPasteDefinedName(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetPasteDefinedName(a_Value1);
	}

	private void OnSheetMakeSelectionDefinedName(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetMakeSelectionDefinedName(a_Value1);
	}

	@Deprecated
	private void OnSheetApplyDefinedName(int a_Value1) {
		
	}

	/**
	 * Marked deprecated but still forwards to the sheet listener when one is set.
	 */
	@Deprecated
	private void OnSheetResizeTable(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetResizeTable(a_Value1);
	}

	@Deprecated
	private void OnSheetPrintArea(int a_Value1) {
		
	}

	private void OnSheetSetTableInfo(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetSetTableInfo(a_Value1);
	}

	private void OnSheetDeleteDuplicatedTableRow(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetDeleteDuplicatedTableRow(a_Value1);
	}

	@Deprecated
	private void OnSheetSparkLineResult(int a_Value1) {
		
	}

	/**
	 * Forwards five ints and a string unchanged, in the order received.
	 */
	private void OnSheetErrorCheck(int a_Value1, int a_Value2, int a_Value3, int a_Value4, int a_Value5, String a_Value6) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetErrorCheck(a_Value1,a_Value2,a_Value3,a_Value4,a_Value5,a_Value6);
	}

	@Deprecated
	private void OnSheetTableTotalsRow(int a_Value1) {
		
	}

	@Deprecated
	private void OnSheetAllFindStart(int a_Value1) {
		
	}

	private void OnSheetFilterCommandResult(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetFilterCommandResult(a_Value1);
	}

	@Deprecated
	private void OnSheetCellMoveCommandResult(int a_Value1) {
		
	}

	@Deprecated
	private void OnSheetInsertDeleteCellResult(int a_Value1) {
		
	}

	@Deprecated
	private void OnSheetStatusBarFuncData(String a_Value1, int a_Value2, int a_Value3, String a_Value4, String a_Value5, String a_Value6) {
		
	}

	@Deprecated
	private void OnSheetHyperlinkTooltip(int[] a_Value1, String a_Value2) {
		
	}

	@Deprecated
	private void OnSheetDataValidationAnswerError(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetDataValidationAnswerError(a_Value1);
	}

	@Deprecated
	private void OnSheetDataValidationSetPaint(boolean a_Value1) {
		
	}

	@Deprecated
	private void OnSheetDataValidationDropDownInput(int a_nCount) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetDataValidationDropDownInput(a_nCount);
	}

	@Deprecated
	private void OnSheetCommonErrors(String a_Value1) {
		
	}

	@Deprecated
	private void OnSheetCommentDisplay(int a_Value1) {
		
	}

	@Deprecated
	private void OnSheetAllCommentDisplay(int a_Value1) {
		
	}

	private void OnSheetSetAlignmentEx(int a_Value1) {

	}

	/**
	 * The debug log records both values on every call, before the listener check and regardless of
	 * its result.
	 */
	private void OnSheetOperationState(int a_Value1, int a_Value2) {
		CMLog.d("EvNative", "OnSheetOperationState : operation : " + a_Value1 + ", statte : " + a_Value2);
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetOperationState(a_Value1, a_Value2);
	}

	private void OnSheetSetCellFormat() {
	}

	/**
	 * Falls back to 0 when no sheet listener is set, so native code receives 0 as the answer in
	 * that case.
	 */
	private int GetSheetWarningCheckUI(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			return mInterface.mEvSheetListener.GetSheetWarningCheckUI(a_Value1);
		else
			return 0;
	}

	/**
	 * Each of these three format-string getters returns the listener's string, or null when no
	 * sheet listener is set.
	 */
	private String OnGetShortDateFormatString() {
		if(mInterface.mEvSheetListener != null)
			return mInterface.mEvSheetListener.OnGetShortDateFormatString();
		else
			return null;
	}

	private String OnGetLongDateFormatString() {
		if(mInterface.mEvSheetListener != null)
			return mInterface.mEvSheetListener.OnGetLongDateFormatString();
		else
			return null;
	}

	private String OnGetTimeFormatString() {
		if(mInterface.mEvSheetListener != null)
			return mInterface.mEvSheetListener.OnGetTimeFormatString();
		else
			return null;
	}

	/**
	 * With a sheet listener, it returns whatever the listener gives. Without one, it builds a new
	 * EV on every call and returns that object's getLocale() result, so native code gets the
	 * locale that EV supplies by default.
	 */
	private EV.LOCALE OnGetLocaleInfo() {
		if(mInterface.mEvSheetListener != null)
			return mInterface.mEvSheetListener.OnGetLocaleInfo();
		else{
			EV oTempEV = new EV();		//Local에 해당하는 Info를 얻기위해 기본 값을 지정해주기위한 Inner Class라서 Instance 생성후 사용
			return oTempEV.getLocale();
		}
	}

	/**
	 * Routed to the PPT listener, returning null when none is set. OnPptOnDrawSlidenote is the
	 * matching notification.
	 */
	private Bitmap OnPptGetSlidenoteBitmap(int a_Value1, int a_Value2) {
		if(mInterface.mEvPptListener != null)
			return mInterface.mEvPptListener.OnPptGetSlidenoteBitmap(a_Value1, a_Value2);
		else
			return null;
	}

	private void OnPptOnDrawSlidenote(int a_Value1) {
		if(mInterface.mEvPptListener != null)
			mInterface.mEvPptListener.OnPptOnDrawSlidenote(a_Value1);
	}

	/**
	 * The int array is passed on as the same reference native code supplied.
	 */
	private void OnPptSlideexInsert(int[] a_Value1)	{
		if(mInterface.mEvPptListener != null)
			mInterface.mEvPptListener.OnPptSlideexInsert(a_Value1);
	}

	private void OnPptSlideMovePrev() {
		if(mInterface.mEvPptListener != null)
			mInterface.mEvPptListener.OnPptSlideMovePrev();
	}

	private void OnPptSlideMoveNext() {
		if(mInterface.mEvPptListener != null)
			mInterface.mEvPptListener.OnPptSlideMoveNext();
	}

	/**
	 * The listener method takes no arguments, so the int array goes no further than this method.
	 */
	private void OnPptSlideDelete(int[] a_Value1) {
		if(mInterface.mEvPptListener != null)
			mInterface.mEvPptListener.OnPptSlideDelete();
	}

	/**
	 * All six values, including the hidden flag and the slide title, are forwarded unchanged;
	 * without a PPT listener, native code gets null.
	 */
	private Bitmap OnPptGetSlidesBitmap(int a_Value1, int a_Value2, int a_Value3, int a_Value4, boolean is_hidden, String strSlideTitle) {
		if(mInterface.mEvPptListener != null)
			return mInterface.mEvPptListener.OnPptGetSlidesBitmap(a_Value1, a_Value2, a_Value3, a_Value4, is_hidden, strSlideTitle);
		else
			return null;
	}

	/**
	 * Only a_Value1 reaches the listener.
	 */
	private void OnPptDrawSlidesBitmap(int a_Value1, int a_Value2) {
		if(mInterface.mEvPptListener != null)
			mInterface.mEvPptListener.OnPptDrawSlidesBitmap(a_Value1);
	}

	/**
	 * Returns null without a PPT listener. OnPptSlideShowDrawBitmap is the matching notification
	 * and takes no arguments.
	 */
	private Bitmap OnPptSlideShowGetBitmap(int a_Value1, int a_Value2)	{
		if(mInterface.mEvPptListener != null)
			return mInterface.mEvPptListener.OnPptSlideShowGetBitmap(a_Value1, a_Value2);
		else
			return null;
	}

	private void OnPptSlideShowDrawBitmap() {
		if(mInterface.mEvPptListener != null)
			mInterface.mEvPptListener.OnPptSlideShowDrawBitmap();
	}

	private void OnPptSlideShowEffectEnd(int a_Value1) {
		if(mInterface.mEvPptListener != null)
			mInterface.mEvPptListener.OnPptSlideShowEffectEnd(a_Value1);
	}

	private void OnPptSlideAnimationPreview() {
		
	}

	/**
	 * All eight values are forwarded in order; the result is null when no PPT listener is set.
	 */
	private Bitmap OnPptGetMasterLayoutBitmap(boolean bBitmapImage, int nWidth, int nHeight, int nMasterIndex, int nPageNum, int nPageType, boolean isMasterBGHide, String wideString) {
		if(mInterface.mEvPptListener != null)
			return mInterface.mEvPptListener.OnPptGetMasterLayoutBitmap(bBitmapImage, nWidth, nHeight, nMasterIndex, nPageNum, nPageType, isMasterBGHide, wideString);
		else
			return null;
	}

	private void OnPptDrawMasterLayoutBitmap(int a_Value1, int a_Value2) {
		if(mInterface.mEvPptListener != null)
			mInterface.mEvPptListener.OnPptDrawMasterLayoutBitmap(a_Value1, a_Value2);
	}

	@Deprecated
	private void OnPPTMasterFuncEvent(int a_Value1, boolean a_Value2) {
		
	}

	private void OnPPTSlideHideCheck(boolean a_Value1) {
		if(mInterface.mEvPptListener != null)
			mInterface.mEvPptListener.OnPPTSlideHideCheck(a_Value1);
		
	}
	
	/**
	 * Video information goes to mVideoListener, not the PPT listener, so a PPT listener alone does
	 * not receive it. The four edges, the file path and the index are passed unchanged.
	 */
	private void OnPPTSlideVideoInfo(int left, int top, int right, int bottom, String strFile, int nMgrIdx) {
		if(mInterface.mVideoListener != null)
			mInterface.mVideoListener.OnPPTSlideVideoInfo(left, top, right, bottom, strFile, nMgrIdx);
	}
	
	private void OnPptSlideVideoThumbnail(int index, int a_Value1) {
		if(mInterface.mVideoListener != null)
			mInterface.mVideoListener.OnPptSlideVideoThumbnail(index, a_Value1);
	}

	/**
	 * Uses the same video listener, returning null when none is set.
	 */
	private Bitmap OnPptSlideGetVideoThumbnailBitmap(int w, int h) {
		
		if(mInterface.mVideoListener != null)
			return mInterface.mVideoListener.OnPptSlideGetVideoThumbnailBitmap(w, h);
		else
			return null;
	}
	
	/**
	 * These table-cell and memo mode callbacks go only to the word listener and do nothing without
	 * it.
	 */
	private void OnWordCellInsertMode() {
		if(mInterface.mEvWordListener != null)
			mInterface.mEvWordListener.OnWordCellInsertMode();
	}

	private void OnWordCellDeleteMode() {
		if(mInterface.mEvWordListener != null)
			mInterface.mEvWordListener.OnWordCellDeleteMode();
	}
	
	private void OnWordOneSelectCellMode() {
		if(mInterface.mEvWordListener != null)
			mInterface.mEvWordListener.OnWordOneSelectCellMode();
	}
	
	private void OnWordMultiSelectCellMode() {
		if(mInterface.mEvWordListener != null)
			mInterface.mEvWordListener.OnWordMultiSelectCellMode();
	}
	
	private void OnWordMemoViewMode(String a_Value1, int a_Value2) {
		if(mInterface.mEvWordListener != null)
			mInterface.mEvWordListener.OnWordMemoViewMode(a_Value1, a_Value2);
	}

	private Bitmap OnGetRulerbarBitmap(int a_Value1, int a_Value2) {
		return null;
	}

	private void OnRefNote(int a_Value1) {
		if(mInterface.mEvWordListener != null)
			mInterface.mEvWordListener.onRefNote( a_Value1 );
	}

	/**
	 * Acts only when both a PDF viewer listener and item are present, and takes every forwarded
	 * value from item; the page number the listener receives is item.nPageNum.
	 */
	private void 	OnSetAnnotation(int pageNum, EV.ANNOT_ITEM item) {
		if (mInterface.mEvPdfViewerListener != null && item != null)
		{
			int nPageNum 	= item.nPageNum;
			int nIndex		= item.nIndex;
			int nType		= item.nType;
			int nStyle	 	= item.style;
			int nSubType	= item.nSubType;
			float left 		= item.left;
			float top 		= item.top;
			float right 	= item.right;
			float down 		= item.bottom;
			String text 	= item.pText;
			int annot 		= item.pAnnot;
			int color 		= item.color;
			float thickness = item.nThickness;
			int fillColor	= item.fillColor;
			float opacity 	= item.opacity;

			// The argument order differs from OnUpdateAnnotation. Here the rectangle precedes the
			// text and thickness stays a float; there the text comes first and thickness is an
			// int.
			mInterface.mEvPdfViewerListener.OnSetCurrAnnot(nPageNum, nIndex, nType, nStyle,
	                 left, top, right, down,
	                 text, annot, color, thickness, fillColor, opacity);		
		}

	}
	
	/**
	 * Passes the two coordinates unchanged to the PDF viewer listener's OnSingleTap.
	 */
	private void OnPDFSingleTap(int posX, int posY) {
		if(mInterface.mEvPdfViewerListener != null) {
			mInterface.mEvPdfViewerListener.OnSingleTap(posX, posY);
		}
	}
	
	private void OnPDFPenComplete() {
		if(mInterface.mEvPdfViewerListener != null) {
			mInterface.mEvPdfViewerListener.OnPDFPenComplete();
		}
	}
	
	private void OnPDFSelectAnnots(int a_Value1, int a_Value2, int a_Value3, int a_Value4, int a_Value5, float a_Value6, int a_Value7,
			   int a_Value8, int a_Value9, int a_Value10, int a_Value11, float a_Value12) {
	}
	/**
	 * An eventId of 1 goes to OnReceivePrevAnnot and 2 goes to OnReceiveNextAnnot. Any other id, a
	 * null item or a missing PDF viewer listener means no listener is called.
	 */
	private void OnUpdateAnnotation(int eventId, EV.ANNOT_ITEM item) {
		if(mInterface.mEvPdfViewerListener != null && item != null) {
			int nPageNum = item.nPageNum;
			int nIndex = item.nIndex;
			int nType = item.nType;
			int color = item.color;
			String strText = item.pText;
			int nStyle = item.style;
			float left = item.left;
			float top = item.top;
			float right = item.right;
			float bottom = item.bottom;
			int pAnnot = item.pAnnot;
			// The cast drops the fraction toward zero, so 2.9 arrives as 2 and -0.5 arrives as 0.
			int nThickness = (int) item.nThickness;
			
			if (eventId == 1) {			
				mInterface.mEvPdfViewerListener.OnReceivePrevAnnot(nPageNum, nIndex, nType, nStyle, strText, left, top, right, bottom, pAnnot, color, nThickness);
			} else if (eventId == 2) {
				mInterface.mEvPdfViewerListener.OnReceiveNextAnnot(nPageNum, nIndex, nType, nStyle, strText, left, top, right, bottom, pAnnot, color, nThickness);
			}
		}
	}
	
	/**
	 * Passes twenty-one values taken from item, in a fixed order: handle, index, type, subtype,
	 * page and time; four strings; border style and color, fill color, thickness and opacity; two
	 * sticky-note values; then the rectangle. Nothing happens when item is null or no PDF viewer
	 * listener is set.
	 */
	private void OnPDFCreateAnnotation(int a_Value1, EV.ANNOT_ITEM item) {
		
		if( mInterface.mEvPdfViewerListener != null && item != null) {
			int pAnnot = item.pAnnot;
			int nIndex = item.nIndex;
			int nType = item.nType;
			int nSubType = item.nSubType;
			int nPageNum = item.nPageNum;
			int time = item.time;
			String pText = item.pText;
			String szContents = item.szContents;
			String szAuthor = item.szAuthor;
			String szSubject = item.szSubject;
			
			int borderStyle = item.style;
			int borderColor = item.color;
			int shapeFillColor = item.fillColor;
			// Truncated from float in the same way as the thickness in OnUpdateAnnotation, so 1.5
			// becomes 1.
			int shapeThickness = (int) item.nThickness;
						
			float shapeOpacity = item.opacity;
			// Here item.nPosX and item.nPosY fill the listener's sticky-note icon type and icon
			// color parameters, not a position.
			int stickyNoteIconType = item.nPosX;
			int stickyNoteIconColor = item.nPosY;	
			
			float screenX1 = item.left;
			float screenY1 = item.top;
			float screenX2 = item.right;
			float screenY2 = item.bottom;
			
			mInterface.mEvPdfViewerListener.OnCreateAnnot( pAnnot, nIndex,  nType, nSubType, nPageNum, time, pText,
					 szContents, szAuthor, szSubject,
					 borderStyle, borderColor, shapeFillColor, shapeThickness, shapeOpacity,
					 stickyNoteIconType, stickyNoteIconColor,
					 screenX1, screenY1, screenX2, screenY2);
		}	
	}

	/**
	 * Forwards the int and the four floats unchanged to the PDF viewer listener.
	 */
	private void OnPDFMoveAnnotation(int a_Value1, float a_Value2, float a_Value3, float a_Value4, float a_Value5) {
		if(mInterface.mEvPdfViewerListener != null) {
			mInterface.mEvPdfViewerListener.OnMoveAnnot(a_Value1, a_Value2, a_Value3, a_Value4, a_Value5);
		}
	}

	@Deprecated
	private void OnPDFRemoveAnnotation(boolean a_Value1) {
		
	}

	@Deprecated
	private void OnPDFRemoveAnnotations(boolean a_Value1, int[] a_Value2) {
		
	}

	private void OnPDFHyperLink(String a_String, int a_Value1, int a_Value2, int a_Value3, int a_Value4) {
		if(mInterface.mEvPdfViewerListener != null) {			
			mInterface.mEvPdfViewerListener.OnPDFHyperLink( a_String,  a_Value1,  a_Value2,  a_Value3,  a_Value4);
		}
	}

	/**
	 * Falls back to 0 when no PDF viewer listener is set.
	 */
	private int OnPDFAnnotationCount(int a_Value1) {
		if(mInterface.mEvPdfViewerListener != null) {
			return mInterface.mEvPdfViewerListener.OnPDFAnnotationCount(a_Value1);
		}else{
			return 0;
		}
	}

	@Deprecated
	private void OnPDFIdleStatus() {
		
	}

	@Deprecated
	private void OnPDFCantThumbnail() {
		
	}

	@Deprecated
	private void OnPDFUndoRedoResult(int a_Value1, int[] a_Value2) {
		
	}

	private void OnWidgetTextAnnotationClicked(String a_String, int a_Value1) {
		
	}

	private void OnWidgetChoiseAnnotationClicked(int a_Value1, int a_Value2, int a_Value3, boolean a_Value4) {
		
	}

	private void OnPDFGotoLocation(int a_Value1) {
		
	}
	
	private Bitmap GetPrintBitmap(int a_Value1, int a_Value2) {
		return null;
	}
	
	private void OnPrintCompleted(int a_Value1) {
		
	}

	private void OnBFinalDrawBitmap(int a_Value1) {
		
	}

	private Bitmap OnGetPreviewBitmap(int a_Value1, int a_Value2) {
		return null;
	}

	private void OnDrawPreviewBitmap() {
		
	}

	private void OnPreviewTimerStart() {
		
	}

	private void OnPreviewTimerStop() {
		
	}

	private void OnExitPreviewMode(int a_Value1) {
		
	}
	
	@Deprecated
	private void OnGetMouseHoveringType(int a_Value1, int a_Value2, int a_Value3, int a_Value4, int a_Value5, int a_Value6) {
		
	}

	@Deprecated
	private void OnRenewBookmarkList() {
		
	}

	/**
	 * Returns the engine clipboard directory whatever the int argument is, with no null check on
	 * mInterface.
	 */
	private String OnGetString(int a_Value1) {
		return mInterface.getEngineClipboardDirectory();
	}

	private void OnPermission(String a_String, int a_Value1, int a_Value2) {
		
	}

	/**
	 * GetExtBitmap and the hooks that follow return null or false and do nothing else, whatever
	 * their arguments, so native code gets no bitmap from Java through them.
	 */
	private Bitmap GetExtBitmap(int a_Value1, int a_Value2) {
		return null;
	}

	private Bitmap GetExtHHBitmap(int a_Value1, int a_Value2) {
		return null;
	}

	private Bitmap GetExtVHBitmap(int a_Value1, int a_Value2) {
		return null;
	}

	private void ReleaseExtBitmap() {
		
	}

	private Bitmap GetPBlockBitmap(int a_Value1, int a_Value2) {
		return null;
	}

	private Bitmap GetBlockBitmap(int a_Value1, int a_Value2, int a_Value3) {
		return null;
	}

	private Bitmap GetNBlockBitmap(int a_Value1, int a_Value2) {
		return null;
	}

	private void ReleaseScreenBitBlock() {
		
	}

	private boolean UpdateOffsetScreenBitBlock(int a_Value1, int a_Value2, int a_Value3, int a_Value4, int a_Value5, int a_Value6, int a_Value7, int a_Value8, int a_Value9, int a_Value10, int a_Value11, int a_Value12, int a_Value13) {
		return false;
	}

	private void OnDrawBlockBitmap(int a_Value1) {
		
	}

	private void OnDrawRectBitmap(int a_Value1, int[] a_Value2, int[] a_Value3) {
		
	}

	private void OnDrawExtBitmap(int a_Value1, int[] a_Value2, int[] a_Value3) {
		
	}

	private void OnDrawExtHHBitmap(int a_Value1, int[] a_Value2, int[] a_Value3) {
		
	}

	private void OnDrawExtVHBitmap(int a_Value1, int[] a_Value2, int[] a_Value3) {
		
	}

	private void OnPPTSlideSection(int a_Value1, int a_Value2) {
		
	}

	/**
	 * Only the word listener hears of review-mode changes; the int is passed through unchanged.
	 */
	private void OnTrackReviewModeInfo(int a_nInfo) {
		if(mInterface.mEvWordListener != null){			
			mInterface.mEvWordListener.OnTrackReviewModeInfo(a_nInfo);
		}
	}

	/**
	 * Search-list results go to mDvListener with all five values unchanged.
	 */
	private void OnSeekListResult(int a_Value1, int a_Value2, String a_String, int a_Value3, int a_Value4) {
		if(mInterface.mDvListener != null)
			mInterface.mDvListener.OnSeekListResult(a_Value1, a_Value2, a_String, a_Value3, a_Value4);
	}

	/**
	 * Content, format and full deletions all reach the listener's single OnSheetClear with the int
	 * unchanged, so only that value can tell them apart. This is the only one of the three that
	 * also checks mInterface for null.
	 */
	private void OnSheetDeleteContent(int a_Value1) {
		if(mInterface != null && mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetClear(a_Value1);
	}

	private void OnSheetDeleteFormat(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetClear(a_Value1);
	}

	private void OnSheetDeleteAll(int a_Value1) {
		if(mInterface.mEvSheetListener != null)
			mInterface.mEvSheetListener.OnSheetClear(a_Value1);
	}

	private void OnChangeScreenEnd() {
		if(mInterface.mEvListener != null) {
			mInterface.mEvListener.OnChangeScreenEnd();
		}
	}

	@Deprecated
	private boolean GetShowDocumentContentInfoCropMarks() {
		return false;
	}

	@Deprecated
	private boolean GetShowDocumentContentInfoCRMarks() {
		return false;
	}

	/**
	 * Routed to the mobile-view listener, returning null when none is set;
	 * OnDrawBitmapForMobileViewMode is the matching notification.
	 */
	private Bitmap GetBitmapForMobileViewMode(int a_Value1, int a_Value2) {
		if(mInterface.mMobileViewListener != null) {
			return mInterface.mMobileViewListener.GetBitmapForMobileViewMode(a_Value1, a_Value2);
		}
		else
			return null;
	}

	private void OnDrawBitmapForMobileViewMode() {
		if(mInterface.mMobileViewListener != null) {
			mInterface.mMobileViewListener.OnDrawBitmapForMobileViewMode();
		}
	}
	
	@Deprecated
	private void CloseBufferFile(String filename, boolean a_Value2) {
		
	}

	@Deprecated
	private int WriteBufferFile(String filename, byte[] tmpBuffer, boolean a_Value3) {
		return 0;
	}

	@Deprecated
	private byte[] ReadBufferFile(String filename) {
		return null;
	}

	@Deprecated
	private void CreateBufferFile(String filename, int a_Value2, boolean a_Value3) {

	}

	@Deprecated
	private int OpenBufferFile(String filename) {
		return 0;
	}
	
	@Deprecated
	private boolean OnGetPDFOutputWithAnnotation() {
		return false;
	}

	private void OnParaString(String a_String, int a_Value1) {
		
	}
	
	@Deprecated
	private void OnReceiveCollaborationCmd(String a_String1, int a_Value1, int a_Value2, String a_String3, int a_Value4) {
		
	}

	@Deprecated
	private void OnDrawCollaborationCoworkersSelection() {
		
	}

	@Deprecated
	private void OnSyncCollaborationCmdListComplete(int a_Value1, int a_Value2) {
		
	}

	@Deprecated
	private void OnResultCollaborationCmd(String a_sClientKey, int a_Value1, int a_Value2, int a_Value3, boolean a_Value4) {
		
	}

	@Deprecated
	private void OnCollaborationControlStatus(int a_Value1) {
		
	}

	@Deprecated
	private void OnCollaborationRequestContent(int a_Value1, String a_String2, String a_String3) {
		
	}

	@Deprecated
	private void OnCollaborationSendDebugResult(EV.CLB_DEBUG_INFO a_Value1) {
		
	}

	@Deprecated
	private void OnCollaborationSyncCommandIndex(int a_Value1) {
		
	}

	@Deprecated
	private void OnCollaborationOperationResult(int a_Value1) {
		
	}

	@Deprecated
	private void OnDrawCollaborationCoworkersCaret() {
	}
	
	@Deprecated
	private void OnCollaborationNotifyAuthority() {
		
	}

	@Deprecated
	private void OnSendCollaborationCurCaretInfo(boolean a_Value1) {
		
	}

	@Deprecated
	private void OnPptCollaborationPageInsert(EV.COLLABORATION_CHANGE_PAGEINFO a_Value1) {
		
	}

	@Deprecated
	private void OnPptCollaborationPageMoveEx(EV.COLLABORATION_CHANGE_PAGEINFO a_Value1) {
		
	}

	@Deprecated
	private void OnPptCollaborationPageMoveNext(EV.COLLABORATION_CHANGE_PAGEINFO a_Value1) {
		
	}

	@Deprecated
	private void OnPptCollaborationPageMovePrev(EV.COLLABORATION_CHANGE_PAGEINFO a_Value1) {
		
	}

	@Deprecated
	private void OnPptCollaborationPageDelete(EV.COLLABORATION_CHANGE_PAGEINFO a_Value1) {
		
	}

	@Deprecated
	private void OnPptCollaborationPageCopy(EV.COLLABORATION_CHANGE_PAGEINFO a_Value1) {
		
	}

	@Deprecated
	private void OnCollaborationSheetTapUpdate() {
		
	}

	private void OnSheetGetHiddenRowColList(EV.SHEET_ROW_COL_HIDDEN_STATE a_Value1) {
		
	}

	/**
	 * Returns the interface's value directly, with no null check on mInterface.
	 */
	private long GetAvailableMemorySizes() {
		return mInterface.getAvailableMemorySizes();
	}

	/**
	 * Without a PPT listener, this reports 0 and GetPageList returns null, so a caller that reads
	 * the count first finds nothing to read from the list.
	 */
	private int GetPageListCount() {
		if(mInterface.mEvPptListener != null)
			return mInterface.mEvPptListener.GetPageListCount();
		else
			return 0;
	}

	private int[] GetPageList() {
		if(mInterface.mEvPptListener != null)
			return mInterface.mEvPptListener.GetPageList();
		else
			return null;
	}

	/**
	 * Exactly one listener is told: the PDF viewer listener when it is set, otherwise mEvListener.
	 * mDvListener is not consulted here.
	 */
	private void OnModifiedDoc() {
		if(mInterface.mEvPdfViewerListener != null)
			mInterface.mEvPdfViewerListener.OnModifiedDoc();
		else if(mInterface.mEvListener != null)
			mInterface.mEvListener.OnModifiedDoc();
	}
}
