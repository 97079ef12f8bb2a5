/*
 * Groups the callback interfaces that report document viewing and editing events to the app: a
 * general viewer set, a generic editor set, and per-format sets for word, slide, sheet and PDF
 * handling, plus video and mobile-view sets. Nothing here runs code; each nested interface only
 * fixes the method signatures an implementer must provide. Void methods are notifications that
 * carry their data as arguments, while methods returning a Bitmap, String, int, array or EV object
 * let the caller pull values back from the implementer. Several signatures recur across
 * interfaces, so a class implementing more than one set supplies one method for each repeat.
 */
package com.privenex.office.evengine;

import android.graphics.Bitmap;

/**
 * EvListener declares no methods of its own and only holds the nested interfaces; since interface
 * members are implicitly public and static, each nested interface can be implemented without
 * implementing EvListener.
 */
public interface EvListener
{
	/**
	 * Mixes plain notifications, such as page moves, load results and progress, with pull methods:
	 * OnGetResID returns a String for a resource id type, and the four Bitmap methods return a
	 * bitmap for the width, height and page or chart number they are given.
	 */
	public interface ViewerListener
	{
		void OnDrawBitmap( int SrcLeft, int SrcTop, int SrcWidth, int SrcHeight, int[] Pixels );
		void OnSeekListResult( int nResult, int nIndex, String strText, int nStart, int nEnd  );
		void OnPageMove( int nCurPage, int nPageCount, int nErrorCode );
		void OnLoadComplete( boolean success );
		void OnTotalLoadComplete();
		void OnLoadFail( int type ) ;
		void OnTerminate();
		void OnCloseDoc();
		void OnPrintedCount( int nNumofPage );
		void OnPrintMode( String strMode );
		String OnGetResID( int resourceIdType );
		void OnTextToSpeachString( String text );
		/**
		 * OnSaveDoc(int) is also declared in EditorListener and PdfViewerListener, so a class
		 * implementing several of these sets writes it once and it serves all of them.
		 */
		void OnSaveDoc( int nOpCode );
		/**
		 * The same OnObjectPoints signature appears in EditorListener and PdfViewerListener, so
		 * one implementation answers all three.
		 */
		void OnObjectPoints( EV.EDITOR_OBJECT_POINTARRAY pointObj );
		void OnInitComplete( int type );
		/**
		 * OnFlickingEnd is shared with EditorListener in the same way.
		 */
		void OnFlickingEnd();
		void OnDrawGetPageThumbnail( int pageNum );
		Bitmap GetPageThumbnailBitmap( int pageNum, int w, int h);
		void OnDrawThumbnailBitmap( int pageNum );
		Bitmap GetThumbnailBitmap( int width, int height, int pageOrChartNum );
		void OnDrawGetChartThumbnail( int pageNum );
		Bitmap GetChartThumbnailBitmap( int width, int height, int chartNum );
		Bitmap GetBitmap( int w, int h );
		void OnSearchMode(int mode, int sx, int sy, int ex );
		void OnSpellCheck( String str, int sx, int sy, int ex, int ey, int pl, int pt, int pr, int pb );
		void OnProgress( int page, int totalPage );
		void OnProgressStart( int totalPage );
		void OnSheetGoToCell( int mode );
	}
	
	/**
	 * OnGetThumbnailPreviewBitmap is the only method here that returns something: a Bitmap for the
	 * left, top, right, bottom box it receives. Every other method is a void notification.
	 */
	public interface EditorListener
	{
		void OnModifiedDoc();
		void OnSaveDoc( int nOpCode );
		void OnObjectPoints( EV.EDITOR_OBJECT_POINTARRAY pointObj );
		void OnNewDoc(int nError);
	    /**
	     * Receives wstr, html, rtf and drawMLString strings along with rtfByteLength.
	     * SheetEditorListener declares an identical signature, so a class implementing both
	     * interfaces supplies a single method.
	     */
	    void OnEditCopyCut( int what, int sheetIndex, int row, String wstr, String html, String rtf, int rtfByteLength, String drawMLString );
	    void OnIMEInsertMode();
	    void OnEditOrViewMode( int bEdit, int bInputMode );
	    void OnGetThumbnailPreview();
	    Bitmap OnGetThumbnailPreviewBitmap( int left, int top, int right, int bottom );	
		void OnUndoOrRedo( boolean canUndo, int undoCount, int redoCount, int operation );
		void OnFlickingEnd();
		void OnChangeScreenEnd();
		void OnInsertTableMode();
		void OnHidAction( int eOpType ); 
		void OnBookMarkEditorMode();
	    void OnInsertFreeformShapes();
		/**
		 * OnCoreNotify2 adds an nParam to the same notify type, and an implementer must provide
		 * both forms even if it handles only one.
		 */
		void OnCoreNotify( int nNotifyType );
		void OnCoreNotify2( int nNotifyType, int nParam );
	}
	
	/**
	 * Every method here returns void, so this set only notifies and passes nothing back to the
	 * caller.
	 */
	public interface WordEditorListener
	{
		void OnRenewBookmarkList();
		void OnTrackReviewModeInfo( int nMode);
		void OnWordCellInsertMode();
		void OnWordCellDeleteMode();
		void OnWordInsertStringMode();
		void onRefNote( int nIndex );
		void OnPaperLayoutMode();
		void OnWordPageLayout();
		void OnWordMemoViewMode(String szMemoString, int style);
		void OnWordOneSelectCellMode();
		void OnWordMultiSelectCellMode();
	}
	
	/**
	 * GetPageList and GetPageListCount ask the implementer for an int array and a count, and the
	 * four Bitmap methods return a bitmap for the sizes they receive. OnPptGetSlidesBitmap and
	 * OnPptGetMasterLayoutBitmap also take an outFile string.
	 */
	public interface PptEditorListener
	{
		void 	OnPptSlideShowDrawBitmap();
		void 	OnPptSlideMoveNext();
		void 	OnPptSlideMovePrev();
		void 	OnPptOnDrawSlidenote(int pageNum);
		void 	OnPptSlideexInsert(int[] arrPage);
		void 	OnPptSlideDelete();
		void 	OnPPTSlideHideCheck( boolean isslidehide );
		void 	OnPptDrawSlidesBitmap( int pagenum);
		void 	OnPptDrawMasterLayoutBitmap( int width, int height);
		Bitmap 	OnPptGetSlidesBitmap( int slideNumber, int width, int height, int checkDisplay, boolean isImageType, String outFile);
		Bitmap 	OnPptGetMasterLayoutBitmap( boolean isMasterLayoutType, int layoutType, int slideNumber, int width, int height, int checkDisplay, boolean isImageType, String outFile);
		Bitmap 	OnPptGetSlidenoteBitmap( int width, int height);
		Bitmap 	OnPptSlideShowGetBitmap(int width, int height);
		int[] 	GetPageList();
		int 	GetPageListCount();
		void 	OnPptSlideShowEffectEnd(int pageNum);
		void	OnUndoRedoInfo(int nUndoRedoSize, int nDocModified, int nUndo);
	}
	
	/**
	 * Although it has no public modifier, this interface is implicitly public and static as a
	 * member of an interface, the same as its siblings. Many methods here pull data back: scroll
	 * info and formula selection as int arrays, the font list as an EV.SHEET_CELL_MULTIFORMAT
	 * array, the locale as EV.LOCALE, and date, time and formula text as strings.
	 */
	interface SheetEditorListener
	{
		void OnSheetEdit( int x, int y );
	    void OnSheetInsertTable( int uIdx );
	    void OnSheetDeleteDuplicatedTableRow( int result );
	    void OnSheetEditBlock();
	    void OnSheetFunction( int bFuction, int nLevel, int nFlag );
	    void OnSheetMemoNavigate( int bFirst );
		void OnSheetNextCommentSearchFinish();
		void OnSheetPrevCommentSearchFinish();
		void OnSheetPasteDefinedName( int what );
		void OnSheetMakeSelectionDefinedName( int what );
		void OnSheetNewDefinedName( int what );
		void OnSheetDeleteDefinedName( int what );
		void OnSheetEditDefinedName( int what );
		void OnSheetAutoFilterIndexCellRect( int[] Rc );
		/**
		 * The array parameters, such as lpResult, are passed as references, so any value an
		 * implementer writes into them is visible to the caller after return.
		 */
		void OnSheetAutoFilterContext( int[] lpIndex, int[] lpsize, int[] lpnLine, int[] lpResult );
		void OnSheetAutoFilterMenu( int rVal, int lVal, String[] lpNames, boolean[] lpCheckList, boolean[] lpEnableList, int size, int[] lpResult);
		void OnSheetAutoFilterStartStateCallBack( int bflag );
		void OnSheetAutoFilterStatusChanged( int bFilter );
		void OnSheetResizeTable( int uIdx );
		void OnSheetInputField( int x, int y );
		int GetSheetWarningCheckUI( int WarnID );
		void OnSheetErrorCheck( int row, int col, int rowpos, int bottompos, int errcode, String pBuf );
		void OnSheetOperationState( int flag, int operation );
		void OnSheetPivotTableInDocument( boolean bPivot, boolean bOutPivotData );
		void OnSheetCircularReferenceWarning();
		void OnSheetDynamicLoading( int flag );
		void OnSheetSetHyperLinkResult( int flag );
		void OnSheetPartialLoad( int flag );
		void OnSheetClear( int flag );
		void OnSheetFilterCommandResult( int flag );
		void OnSheetFocus();
		void OnSheetProtection( int flag );
		void OnSheetSort( int SorterOptionMenu );
		void OnSetSheetScrollIInfo( int cnt, int LH, int LV, int RH, int RV);
		int[] OnGetSheetScrollIInfo();
		EV.SHEET_CELL_MULTIFORMAT[] OnGetTextFontList();
		EV.LOCALE OnGetLocaleInfo();
		String OnGetShortDateFormatString();
		String OnGetLongDateFormatString();
		String OnGetTimeFormatString();
		String OnGetFormulaFieldText();
		int[] OnGetFormulaFieldSelection();
		/**
		 * The date and time pulls take year, month and day, or hour, minute and seconds as a
		 * double so fractions of a second can be passed, and return the formatted text as a
		 * String.
		 */
		String OnGetSystemDate( int y, int m, int d );
		String OnGetSystemTime( int h, int m, double s );
		void OnSetFormulaFieldText( String wstr, boolean bFunction );
		void OnSetFormulaFieldSelection( int startCursor, int endCursor );
		void OnSheetTableTotalsRowMenu( int[] Function, int nLine );
		void OnSheetDataValidationMenu( String[] wstr, int[] dwflag, int vlen );
		void OnSheetDataValidationDropDownInput( int vlen );
		/**
		 * szLine is a short, so a caller holding an int must narrow it explicitly.
		 */
		void OnSheetDataValidationError( short szLine, String wszTitle, String wszMessage );
		void OnSheetDataValidationAnswerError( int flag );
		void OnSheetSetTableInfo( int uIdx );
		void OnSheetFormulaErrInfoRect( int flag, int[] iError );
		void OnSheetFormulaRangeRect( int DarwAreaWidth, int[] iRange, int[] nStrSize );
		void OnSetDataRange( int FormulaArrx, int FormulaEddx, int FormulaArry, int FormulaEndy );
		void OnSetRangeInputFieldText( String sText );
		/**
		 * OnSetDataRange is overloaded with the four-int form, and the compiler picks the overload
		 * from the argument types: a single String binds to this form.
		 */
		void OnSetDataRange( String sText );
		void OnSetFormulaSelectionEnabled( int bEnabled );
		void OnSetNameBoxText( String sText );
		void OnChartModifyInfo( int flag, int param);
		void OnEditCopyCut( int what, int sheetIndex, int row, String wstr, String html, String rtf, int rtfByteLength, String drawMLString );
	}
	/**
	 * The abstract modifier adds nothing, because every interface is implicitly abstract.
	 * OnPDFAnnotationCount is the only method here with a result, an int for the given page index.
	 */
	public abstract interface PdfViewerListener
	{
		void OnPDFHyperLink  (String url, int left, int top, int right, int bottom);
		int	 OnPDFAnnotationCount(int pageIdx);
		void OnReceiveAnnot();
		/**
		 * OnReceiveNextAnnot and OnReceivePrevAnnot have identical parameter lists, so an
		 * implementer can route both into common handling.
		 */
		void OnReceiveNextAnnot(int annotType, int annotPage, int annotOriginalX1, int annotOriginalY1, String annotContent, float x1, float y1, float x2, float y2, int color, int opacity, int flags);
		void OnReceivePrevAnnot(int annotType, int annotPage, int annotOriginalX1, int annotOriginalY1, String annotContent, float x1, float y1, float x2, float y2, int color, int opacity, int flags);
		void OnCreateAnnot (int objId, int annotType, int y1, int y2, int penSize, int penColor, String contents, String user, String strTime, String author, int left, int top, int right, int bottom, float alpha, int flag, int id, float fSCanvasMaxWidth, float fCanvasMaxHeight, float zoom, float fPageWidthScaledMax);
		void OnSetCurrAnnot (int x1, int y1, int annotType, int id, float left, float top, float right, float bottom, String strAuthor, int color, int opacity, float fZoom, int flag, float lineWidth);
		void OnMoveAnnot (int nId, float left, float top, float right, float bottom);
		void OnSelectAnnots ( int x1, int y1, int x2, int y2, boolean isSelected, float zoomLevel, boolean hasColor, int color, boolean hasOpacity, int opacity, boolean hasLineWidth, float lineWidth );
		void OnObjectPoints( EV.EDITOR_OBJECT_POINTARRAY pointObj );
		void OnModifiedDoc();
		void OnSaveDoc (int successCode);
		/**
		 * Unlike the OnEditCopyCut in EditorListener and SheetEditorListener, this one has no
		 * drawMLString. A class implementing this interface and either of those therefore needs
		 * two separate overloads.
		 */
		void OnEditCopyCut( int what, int pageIndex, int rowIndex, String wstr, String html, String rtf, int rtfByteLength );
		void printAnnot();
		void OnSingleTap(int x, int y);
		void OnPDFPenComplete();
	}
	/**
	 * The Bitmap pull and the notifications are keyed by index and shapeid; OnPPTSlideVideoInfo
	 * also carries x, y, a URI string and a mediaType int.
	 */
	public interface VideoListener
	{
		Bitmap OnPptSlideGetVideoThumbnailBitmap(int index, int shapeid);
		void OnPptSlideVideoThumbnail(int index, int shapeid);
		void OnPPTSlideVideoInfo(int index, int shapeid, int x, int y, String URI, int mediaType);
	}
	/**
	 * GetBitmapForMobileViewMode returns a bitmap for the width and height it receives, while
	 * OnDrawBitmapForMobileViewMode only notifies.
	 */
	public interface MobileViewListener
	{
		Bitmap GetBitmapForMobileViewMode(int width, int height);
		void OnDrawBitmapForMobileViewMode();
	}
}
