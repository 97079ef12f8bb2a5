/*
 * Keeps the Java-side state for a native document engine and declares the engine's command set as
 * abstract methods, with one process-wide instance created lazily by getInterface. Construction
 * first gathers system font file paths, then probes the CPU for NEON through /proc/cpuinfo, and
 * only then calls EvNative.getInstance. Several native interface handles can coexist:
 * InterfaceVector pairs each handle with a file path, a temp path and an EV snapshot.
 * SetInterfaceHandleAddress swaps the live Ev with the stored snapshot when the active handle
 * changes. A Handler calls ITimer again and again while the operation timer is on and mbSuspend is
 * zero, locking on Native for each call.
 */
package com.privenex.office.evengine;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.privenex.common.util.CMLog;
import com.privenex.common.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Abstract, so every instance comes from a concrete subclass such as EvCompInterfaceMsg, which
 * getInterface constructs.
 */
abstract class EvInterface implements E, E.EV_DOCEXTENSION_TYPE, E.EV_EDITOR_TYPE {

    /**
     * Singleton slot, filled at most once under the class lock by getInterface; whichever call
     * runs first decides the Context, and later Context arguments are ignored.
     */
    protected static EvInterface mInterface;
	
	/**
	 * Live EV state. SetInterfaceHandleAddress can replace this reference with a clone of a stored
	 * snapshot, so a reference taken earlier by other code then no longer matches the field.
	 */
	protected EV Ev;

	/**
	 * Native bridge obtained from EvNative.getInstance; HandlerTask also uses it as the monitor
	 * that serializes timer ticks.
	 */
	protected EvNative Native;

    protected boolean mbInit = false;
	/**
	 * Any nonzero value stops HandlerTask both from calling ITimer and from posting the next tick;
	 * only zero lets the loop run.
	 */
	protected int mbSuspend = 0;
	
	/**
	 * Editor mode held on the Java side, reached only through ISetEditorMode_Editor and
	 * IGetEditorMode_Editor; it starts at 0 and is independent of the abstract IGetEditorMode.
	 */
	private int mEditorMode = 0;

    EvListener.PdfViewerListener	mEvPdfViewerListener;

    static final String DEFAULT_FONT = "NanumGothic";
    static final int    DEFAULT_FONT_SIZE = 11;
    /**
     * Absolute font file paths, built once by makeSystemFontFileNames during construction; order
     * matters, and index 0 holds the font treated as default.
     */
    String[]			mSystemFontFilePaths;
    private Context     mContext;
    
    /**
     * Handle value recorded through setNativeInterfaceHandle, 0 until set; it is kept apart from
     * the value Native reports through getJNIInterfaceHandleValue.
     */
    protected long mNativeInterfaceHandle = 0;

    /**
     * Raw Vector whose elements the two search methods cast to InterfaceBundle, so anything else
     * stored here would fail those searches with ClassCastException.
     */
    protected Vector InterfaceVector = null;

    /**
     * Built as a field initializer with Handler's no-argument constructor, so it binds to the
     * Looper of the thread constructing this object, and that thread must have a Looper.
     */
    final HandlerTask   mHandler = new HandlerTask();

	EvListener.ViewerListener	    mDvListener;
	EvListener.EditorListener		mEvListener;
	EvListener.WordEditorListener	mEvWordListener;
	EvListener.SheetEditorListener	mEvSheetListener;
	EvListener.PptEditorListener	mEvPptListener;

	EvListener.VideoListener		mVideoListener;
	EvListener.MobileViewListener    mMobileViewListener;

    /**
     * Returns the existing instance, or creates one with no Context if none exists yet; the whole
     * check-and-create runs under the class monitor, so two threads cannot both construct it.
     */
    static EvInterface getInterface() {
        synchronized (EvInterface.class) {
            if (mInterface == null) {
                mInterface = new EvCompInterfaceMsg(null);
            }
        }
        return mInterface;
    }
    /**
     * Same as the no-argument form, but supplies the Context used for resources, native paths and
     * memory queries; the Context matters only on the call that creates the instance.
     */
    static EvInterface getInterface(Context context) {
        synchronized (EvInterface.class) {
            if (mInterface == null) {
                mInterface = new EvCompInterfaceMsg(context);
            }
        }
        return mInterface;
    }
	
	/**
	 * Order matters here: font paths are collected before EvNative.getInstance runs, and the NEON
	 * probe result plus the app's data and native library directories are passed to it.
	 * InterfaceVector is created last, so the bundle searches are usable only once construction
	 * finishes.
	 */
	EvInterface(Context context){
		
		mContext = context;
		Ev = new EV();
		makeSystemFontFileNames();
        Native = EvNative.getInstance( this, isNeon(), context.getApplicationInfo().dataDir, context.getApplicationInfo().nativeLibraryDir );
        InterfaceVector = new Vector();
    }
	
	EV EV(){
    	return Ev;
    }
	
    //////////////////////////////////////////////////////////////////////////////////
    //
    // Set Listener
    //
    //////////////////////////////////////////////////////////////////////////////////	
	
	public void setListener(EvListener.ViewerListener DvL, EvListener.EditorListener EvL, EvListener.WordEditorListener EvWL, EvListener.PptEditorListener EvPL, EvListener.SheetEditorListener EvSL, EvListener.PdfViewerListener EvPDFL) {
    	// All six listener slots are overwritten together, so a null argument clears that slot
    	// instead of keeping the previous listener.
    	mDvListener = DvL;
    	mEvListener = EvL;
    	mEvWordListener = EvWL;
    	mEvPptListener = EvPL;
        mEvSheetListener = EvSL;
        mEvPdfViewerListener = EvPDFL;
    }
    
    public void setVideoListener(EvListener.VideoListener listener) {
    	mVideoListener = listener;
    }
    
    public void setMobileViewListener(EvListener.MobileViewListener listener) {
    	mMobileViewListener = listener;
    }
    //////////////////////////////////////////////////////////////////////////////////
    //
    // Init Interface Class
    //
    //////////////////////////////////////////////////////////////////////////////////

    private void makeSystemFontFileNames() {

        // Each entry is used as a case-insensitive regex through (?i), so a file matches when its
        // name contains the entry anywhere, regardless of letter case.
        String[] useString = new String[] { "HanumanNew",
                                                        "udgothic-regular", "udgothic-italic",
                                                        "nanum" ,
                                                        "droids",
                                                        "droidnask",
                                                        "samsung",
                                                        "lohit",
                                                        "thai",
                                                        "gp",
                                                        "arab",
                                                        "emoji",
                                                        "mtlmr3m",
                                                        "NotoSansHans-Regular",
                                                        "hebrew",
                                                        "NotoSansKR",
                                                        "NotoSansJP",
                                                        "NotoSansHans",
                                                        "NotoSansHant",
                                                        "Noto",
                                                        "SansFallback",
        										};


        // Emoji fonts are kept in their own list so that they end up after every other font,
        // whatever their size.
        List<String> vtFonts = new ArrayList<>();
        List<String> vtemoji = new ArrayList<>();

        String systemFontPath = "/system/fonts/";
        // Running size maxima, one per list. A file goes to the front of its list only when it is
        // strictly larger than every earlier one, so index 0 ends up as the largest file. Example:
        // sizes 5, 3, 8 give [5], then [5, 3], then [8, 5, 3].
        long biggestFileforemoji = 0;
        long biggestFile = 0;

        File target  = new File(systemFontPath);
    	// listFiles returns entries in no guaranteed order, so the front-insertion rule below, not
    	// directory order, decides which file lands first.
    	File[] allFiles = target.listFiles();

        // listFiles gives null where the folder can't be read (no /system/fonts off a device).
        int cnt = allFiles == null ? 0 : allFiles.length;
        for(int i =0; i < cnt; i++){
            // Lowercased once so the contains checks below can compare against lowercase literals;
            // any name containing bold is skipped, so bold faces enter neither list.
            String fName = allFiles[i].getName().toLowerCase();
        	if( fName.contains("bold")
        					|| fName.contains("lindseyforsamsung-regular") )
        		continue;

            // File.length gives 0 when the size cannot be read; since the maxima start at 0, such
            // a file is only ever appended and never moved to the front.
            long fileSize = allFiles[i].length();
    	    // The emoji test runs before the useString matching, so a file whose name contains
    	    // emoji never reaches the general font list.
    	    if(fName.contains("emoji") ) {// 이모지만 따로 해야함...
        	    if( allFiles[i].getAbsolutePath() != null){
            	    if( biggestFileforemoji < fileSize ){ //새로 비교해서 더 이모지 사이즈가 더 크네요.
                	    biggestFileforemoji = fileSize;
                	    vtemoji.add(0, allFiles[i].getAbsolutePath());
            	    }else{
            	        vtemoji.add(allFiles[i].getAbsolutePath());
            	    }
            	}
        	}else{//나머지 필요로하는 용도의 폰트
        	    // Every useString entry is tried, not just the first that matches, so a file
        	    // matching several entries is added several times. Example: notosanskr-regular of
        	    // size 100, seen first, matches NotoSansKR and goes to the front; it then matches
        	    // Noto and, being not larger than 100, is appended again.
        	    for(int j = 0; j < useString.length; j++){
                    if( fName.matches("(?i).*"+useString[j]+".*") ){
                	    if( allFiles[i].getAbsolutePath() != null){
                    		if( biggestFile < fileSize ){
                    	    	biggestFile = fileSize;
                    	    	vtFonts.add(0, allFiles[i].getAbsolutePath());
                    		}else{
                    	    	vtFonts.add(allFiles[i].getAbsolutePath());
                    		}
                    	}
                	}
                }
            }

        }

        // 이모지 폰트 가변 배열에 포함.
        int vtFontsSize = vtFonts.size();
        // Inserting at vtFontsSize + i is the same as appending, so the emoji list keeps its own
        // largest-first head but sits behind every non-emoji font.
        if( vtemoji != null  && vtemoji.size()  >= 1 ){
            for( int i=0; i < vtemoji.size(); i++ ){
                vtFonts.add(vtFontsSize + i, vtemoji.get(i));
            }
        }

        //우리가 필요한 만큼의 사이즈만을 하자.
        int vtFontsSize1 = vtFonts.size();
        // The array is sized exactly to the collected paths; if /system/fonts yields nothing
        // usable, the array is empty.
        mSystemFontFilePaths = new String[ vtFontsSize1];
        for( int i=0; i < vtFontsSize1; i++ )
            mSystemFontFilePaths[i] = vtFonts.get(i);


        // 일본용 단말은 일본폰트가 기본폰트
        Configuration config = mContext.getResources().getConfiguration();
        // Only the language code is compared, so a Japanese locale in any region triggers the
        // reordering.
        String actLocale = config.locale.getLanguage();
        if("ja".equalsIgnoreCase(actLocale)){
            //01. 첫번째폰트 이름을 저장해두자. 나중에 swap할 때 사용됨.
            String firstStr = "";
            String firstFont = mSystemFontFilePaths[0];

            int replaceIndex = -1;

            // The search runs case-sensitively over absolute paths, looking for NotoSansJP or
            // MTLmr3m as written. The first hit is swapped with index 0, so the former first font
            // moves to that slot instead of being dropped.
            for( int i = 0; i < mSystemFontFilePaths.length; i++ ){
                if( mSystemFontFilePaths[i].contains("NotoSansJP")
                        || mSystemFontFilePaths[i].contains("MTLmr3m") ){
                    replaceIndex = i;
                    firstStr = mSystemFontFilePaths[i];
                    break;
                }
            }

            // When no Japanese font was found, replaceIndex stays -1 and the size-based order
            // stands.
            if(replaceIndex != -1){
                mSystemFontFilePaths[0] = firstStr;
                mSystemFontFilePaths[replaceIndex] = firstFont;
            }
        }


        CMLog.e("FontTag", "EvInterface - MakeSystemFontFileNames() - mSystemFontFilePaths : " + Arrays.toString(mSystemFontFilePaths));
    }


    /**
     * Builds one string from the ABI line and the full /proc/cpuinfo text, then reports whether
     * neon appears anywhere in it, case-sensitively. If the file is missing, only the ABI text is
     * checked; if reading fails, only what was read before the failure is checked. The constructor
     * passes the result to EvNative.getInstance.
     */
    boolean isNeon(){
        StringBuffer sb = new StringBuffer();
        sb.append("abi: ").append(Build.CPU_ABI).append("\n");
        if(new File("/proc/cpuinfo").exists()) {
            try {
                BufferedReader br = new BufferedReader(new FileReader(new File("/proc/cpuinfo")));
                String aLine;
                while((aLine = br.readLine()) != null){
                    sb.append(aLine + "\n");
                }
                if(br != null){
                    br.close();
                }
            } catch(IOException e) {
                e.printStackTrace();
            }
        }
        return (sb.toString().contains("neon"));
    }

    String getDeviceInfo() {
    	return android.os.Build.MODEL;
    }

    /**
     * Returns ActivityManager.MemoryInfo.availMem, the system's available memory in bytes at the
     * moment of the call, using the Context kept from construction.
     */
    long getAvailableMemorySizes() {
        ActivityManager am    = (ActivityManager)mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo       mi    = new ActivityManager.MemoryInfo();

        am.getMemoryInfo(mi);

        return mi.availMem;
    }

    /**
     * Returns the fixed FileUtils clipboard path unchanged and logs it at error level on every
     * call.
     */
    String getEngineClipboardDirectory() {
        CMLog.e("LC", "EvInterface - getEngineClipboardDirectory() - FileUtils.ENGINE_CLIPBOARD_PATH : [" + FileUtils.ENGINE_CLIPBOARD_PATH + "]");
        return FileUtils.ENGINE_CLIPBOARD_PATH;
    }



	/**
	 * True from OnInitComplete until OnFinalizeComplete.
	 */
	boolean isInit() {
		return mbInit;
	}
	
	
	void ISetEditorMode_Editor( int EV_EDITMODETYPE ){
		mEditorMode = EV_EDITMODETYPE;
	}
	
	public int IGetEditorMode_Editor(){
		return mEditorMode;
	}
	
	/**
	 * Delegates to whatever Ev currently refers to, so after a handle switch the result comes from
	 * the restored EV.
	 */
	public EV.MEMO_CMD_DATA getMemoCmdData(){
		
		return Ev.getMemoCmdData();
	}

    long getNativeInterfaceHandle() {

		return mNativeInterfaceHandle;
	}

    /**
     * Stored as given; nothing here checks the value against InterfaceVector or against what
     * Native reports.
     */
    void setNativeInterfaceHandle( long Address ) {
    	mNativeInterfaceHandle = Address;
	}

    /**
     * Asks Native for its current handle value, which SetInterfaceHandleAddress treats as the
     * active handle; it can differ from mNativeInterfaceHandle.
     */
    long getJNIInterfaceHandleValue() {

		return Native.IGetInterfaceHandleValue();
	}   
    
    /**
     * Linear search in insertion order; returns the first bundle whose path equals Path, or null
     * when nothing matches or the vector is empty.
     */
    protected InterfaceBundle SearchInterfaceVectorbyArg( String Path ){
        
		for( int i = 0; i < InterfaceVector.size(); i++ ){
			if( ((InterfaceBundle)InterfaceVector.elementAt( i )).getPath().equals( Path ) ){

    			return (InterfaceBundle) InterfaceVector.elementAt( i );
			}
    	}

    	return null;
    }

    /**
     * Same linear search keyed on the numeric handle; when handles repeat, the earliest added
     * bundle wins, and null comes back when none matches.
     */
    protected InterfaceBundle SearchInterfaceVectorbyArg( long Address ){

    	for( int i = 0; i < InterfaceVector.size(); i++ ){
			if( ((InterfaceBundle)InterfaceVector.elementAt( i )).getHandle() == Address ){

    			return (InterfaceBundle) InterfaceVector.elementAt( i );
			}
    	}

    	return null;
    }

	/**
	 * Handle creation and deletion go straight to Native; neither method adds or removes
	 * InterfaceVector entries.
	 */
	long IInitInterfaceHandleAddress( ){

		return Native.IInitInterfaceHandle( );
	}
    
	void deleteInterfaceHandle( long interfaceHandleAddress ){
	    
        Native.IDeleteInterfaceHandle( interfaceHandleAddress );
    }

	/**
	 * Switches the active native handle while keeping each handle's EV state. The current Ev is
	 * saved into the bundle of the handle Native reports before the switch request is made. On
	 * success, the target bundle's temp path is sent and its EV becomes the live Ev.
	 */
	void SetInterfaceHandleAddress( long InterfaceHandleAddress ){
		
    	InterfaceBundle temp;
    	
    	temp = SearchInterfaceVectorbyArg(Native.IGetInterfaceHandleValue());
    	if(temp != null){
    		// A clone is stored only when EV.equals reports a difference, so an unchanged state
    		// leaves the stored snapshot object as it is.
    		if( !Ev.equals(temp.getEv())){
    			SearchInterfaceVectorbyArg(Native.IGetInterfaceHandleValue()).setEv( (EV)Ev.clone() );
    		}
    	}
		// If Native refuses the switch, Ev and the temp path stay as they were, although the
		// outgoing bundle has already been updated above.
		if( Native.ISetInterfaceHandle( InterfaceHandleAddress ) ){

			temp = SearchInterfaceVectorbyArg( InterfaceHandleAddress );
			if(temp != null){
            	//현재 작업중인 tempdir 전달해줌.
                ISetTempPath(temp.getTempPath(), InterfaceHandleAddress );
				if( !Ev.equals(temp.getEv())){
					// Ev is set to what clone() returns, not to the stored object itself; the
					// bundle is next updated only when a later switch saves back into it.
					Ev = (EV)temp.getEv().clone();
				}
			}
		}
	}
	
	/**
	 * Ties one native handle to its file path, its temp directory path and the EV state saved for
	 * it; setEv is the only mutator provided, and the other fields are set in the constructor.
	 */
	class InterfaceBundle {
		
		protected EV	mEv;
		protected long	mAddress;
		protected String mPath;

        protected String mTempPath;

        InterfaceBundle( EV inEv, long address, String inPath, String inTempPath ){	
			
			mEv = inEv;
			mAddress = address;
			mPath = inPath;
            mTempPath = inTempPath;
		}
		
		String getPath(){
			return mPath;
		}

        String getTempPath(){
            return mTempPath;
        }

		long getHandle(){
			return mAddress;
		}
		
		EV getEv(){
			return mEv;
		}
		
		/**
		 * Takes Object because it is fed EV.clone() results; a non-EV argument fails with
		 * ClassCastException at the cast.
		 */
		void setEv( Object ev ){
			mEv = (EV)ev;
		}
	};

	/**
	 * Drives ITimer as a self-reposting message loop on the handler's Looper. Each tick posts the
	 * next one with no delay, so ticks run back to back until the timer is turned off or
	 * suspended.
	 */
	class HandlerTask extends Handler {
		
		private static final int RUNTIMER = 0;
		private boolean mbAlive = false;

		/**
		 * true posts the first tick. false drops any pending tick, and because mbAlive is then
		 * false, a tick already being handled does not post another.
		 */
		void setOperationTimer( boolean bStart ){
			CMLog.d("[Engine]", "setOperationTimer");
			mbAlive = bStart;
			if( mbAlive ){
				sendEmptyMessage( RUNTIMER );
			}else{
				removeMessages( RUNTIMER );
			}
		}

		@Override
		public void handleMessage( Message msg ){
			// Clears queued RUNTIMER messages first, so if setOperationTimer and a previous tick
			// both queued one, only one runs and at most one stays pending.
			removeMessages( RUNTIMER );
			switch( msg.what ){
				case RUNTIMER:
					// Suspension is checked before the call, and ITimer runs under the Native
					// monitor, so it never overlaps other code synchronized on Native.
					if( mbAlive && EvInterface.this.mbSuspend == 0 ){
						synchronized( EvInterface.this.Native ){
							EvInterface.this.ITimer();
						}
					}
					// 타이머가 살아 있고 중단 상태가 아니면 다음 틱을 예약
					if( mbAlive && EvInterface.this.mbSuspend == 0 ){
						// Once mbSuspend becomes nonzero the loop ends here; setting it back to
						// zero does not restart ticks, only another setOperationTimer(true) does.
						sendEmptyMessage( RUNTIMER );
					}
					break;
				default:
					break;
			}
		}
	}
	


    /**
     * Marks the engine initialized whatever code value is passed in.
     */
    void OnInitComplete( int EEV_ERROR_CODE ) {
        mbInit = true;
    }
    
    /**
     * Reverses OnInitComplete, so isInit reads false afterwards.
     */
    void OnFinalizeComplete( ) {
        mbInit = false;
    }

    /**
     * From here on the class only declares abstract operations; EvCompInterfaceMsg, which
     * getInterface constructs with new, has to provide a body for each of them.
     */
    public abstract void setNextRunOnTimerStop(Runnable task);

    abstract boolean CheckOpenedFileList( String path );

    abstract boolean AddOpendFileList( String path, String entity );

    abstract boolean DeleteOpenedFileList( String path );

    abstract void OnTimerStart();

    abstract void OnTimerStop();

    abstract void IImageInsert( String localFilePath , Bitmap bitmap, int width , int height ,
            boolean groupHidden, boolean embedingFile, int front, int rear, String adfEntityName );

    abstract void IMediaInsert( String path, Bitmap bmp, int width, int height, boolean isVideo, String filePath, boolean embedFile, boolean isStream);

    abstract void ILoadThumbnailPreview( EV.THUMBNAIL_DATA thumbnail );

    abstract void IOpen(EV.OPEN open, String option);

    abstract void IOpenEx(EV.OPEN_EX info);

    abstract void IClose();

    abstract void ISetPrintMode();

    abstract void IPopupOffset(int inMainX, int inMainY, int inX, int inY, int inWidth);

    abstract void ICharInput();

    abstract void ICaretMove(int type, int inF0, int inF1);

    abstract void IParagraphAlign(int inF0);

    abstract boolean IMemoCommand(int inCMD_TYPE, EV.MEMO_CMD_DATA inData);

    /**
     * HandlerTask calls this on every tick while holding the Native monitor, so an implementation
     * that waits on another thread holding Native would stall the tick loop.
     */
    abstract void ITimer();

    abstract void ITableAlign(int inCMD_ID);

    abstract void ISetWebMode();

    abstract int IsWebMode();

    abstract void ISetHeapSize(int inF0);

    abstract void IIndentation(int inCMD_ID);

    abstract void IHIDAction(int inF0, int inF1, int inF2, int inX, int inF4, int inF5, boolean inF6 );

    abstract EV.CARET_POS IGetCaretPos();

    abstract void IEditDocument(int inF0, int inF1, String inF2, short inF3, boolean inF4, boolean inF5, short inF6, int inF7);

    abstract void ICaretMark(int inF0, int inF1);

    abstract void IBulletNumbering(int inF0, int inF1, boolean inF2, int inF3, int inF4, long inCMD_ID, int inF5);

    abstract void IDeletePenDataForFreeDraw();

    abstract int IExistPenData(int inF0, boolean inF1);

    abstract void IInfraPenAllErase(int inF0, boolean inF1);

    abstract void ISetFindModeChange( int inF0 );

    abstract String IGetCommentText();

    abstract void IInputChar(int inF0);

    abstract void ISetSheetHyperLinkInfo(EV.HYPER_LINK_EDITOR info);

    abstract void IBookmarkEditor( int inF0, String name);

    abstract int IGetObjectType( int inF0, int inF1 );

    abstract void IRemoveAllPDFAnnotation();

    abstract String IGetPDFAuthor();

    abstract String IGetPDFTitle();

    abstract int IGetPPTLayoutPageInfo(int nArrayLength, int nMasterIndex, int nLayoutIndex, int nSelectItem);

    abstract int IGetPPTLayoutCount( final int id );

    abstract int IGetPPTMasterCount();

    abstract int IGetPPTMasterPageInfo(int inF0, int inF1, int inF2);

    abstract void IGetNextBitmapForMobileView(int inCMD_ID);

    abstract boolean IHasCurSheetComments();

    abstract void IGetFirstCommentText();

    abstract void IGetNextCommentText();

    abstract void IGetPrevCommentText();

    abstract void IGetLastCommentText();

    abstract String ISheetGetTextBoxText();

    abstract void ISheetFixFrame();

    abstract EV.SHEET_FORMAT_INFO IGetFormatInfo( final boolean isActiveCell );

    abstract void ISheetFilterCommand(int inAutoFilterType, int inRow, boolean inIsEditMode, String[] autoFilterString, int autoFilterCount);

    abstract void ISetCompBackColor(int inF0, int inF1, int inF2, int inF3, long inF4, long inCMD_ID, int inF5, int inF7, int inArgc);

    abstract boolean IPageModified_Editor( final int inPage );

    abstract int IGetCellMarkRectInfo( final short[] nRectInfo , final int inArrayLen );

    abstract void IGetObjectMarkRectInfo( final short[] nRectInfo , final int inArrayLen );

    abstract int IGetTextMarkRectInfo( final short[] nRectInfo , final int inArrayLen );

    abstract void ISearchStop();

    abstract void ISearchStart(  final String findText , final boolean isWhole , final boolean isHard , final boolean isBack, boolean bWrap, boolean bDualSearch, int dSheetIndex, int dSheetType, int pFindStart) ;

    abstract void IPDFSaveAnnot();

    abstract boolean IDocumentModified_Editor();

    abstract int IGetSortRange(EV.RANGE SortRangeInfo , int SORTING_AREA_COUNT);

    abstract void ISetPageBreakEvent(final int inCMD_ID);

    abstract void ISaveDocument(final String inF0, final int inF1);

    abstract void IAnnotationShow( final boolean inF0 );

    abstract void ISheetDeleteCommentText();

    abstract void ISheetSetColor( final int cmd_Id,final int inF0, final int inF1 );

    abstract void ISetHyperLinkInfo( EV.HYPER_LINK_EDITOR info );

    abstract void ISetSummaryData(int inF0, final String inF1, final String inF2, final String inF3, final boolean inF4);

    abstract void ISetSlideAnimationMove(int inF0, int inF1);

    abstract void ISetSlideAnimationDelete( final int inCMD_ID );

    abstract void IGetPageThumbnail( int width, int height, int quality, int pageNum,
                                     final String path,  boolean firstPage );

    abstract boolean IGetIsSlideHide( int inCMD_ID );

    abstract void ISetPictureRestore( final short inF0 );

    abstract void IShapeInsertEx(int inType,int inF1, int inF2, int inF3, int endPageIndex, int scalePercent, int optionalFlags);

    abstract void IInsertTextBox(boolean inF0, boolean inF1);

    abstract void ISetTextWrapType( final int inF0 );

    abstract void ISetColumn( int inF0, int inF1, boolean inF2, boolean inF3, int[] inF4, int[] inF5);

    abstract int IGetDocType();

    abstract void ISheetCalculateNow( final boolean inCMD_ID );

    abstract void ISetFillColor( final int inCMD_ID );

    abstract void ICharInsert(final int inF0, int inF1, int inF2, String inF3, final int inF4);

    abstract void ISetShapeStyle( final int inCMD_ID );

    abstract void ITablePenCmd(final int inF0, boolean inF1, int inF2, int inF3, int inF4, int inF5, int inF6,int penMoveState);

    abstract void IGotoPDFBookmark(long inF0);

    abstract void ISetShowEditSymbolState(final boolean inCMD_ID,
                                          final EV.SHOW_EDIT_SYMBOL_INFO data);

    abstract void IClearFrameSet();

    abstract void ISetFontAttribute(final EV.FONT_INFO attInfo);

    abstract void ISetSlideAnimationAdd(final int inF0, final EV.SLIDE_ANIMATION_INFO item);

    abstract void ICanExtendSortRange();

    abstract void ISheetBorder( final EV.SHEET_FORMAT_INFO inFormat );

    abstract void IGetMasterSlideImage( int viewcx, int viewcy );

    abstract void ISetFrameGroup(final int inCMD_ID);

    abstract void ISheetEdit( final int inF0, final String inF1 , int inRow, int inCol, int inPrevRow, int inPrevCol, int inRefOption );

    abstract void ISetFontStyle(int inF0, boolean inF1);

    abstract void ISetFrameDetectionArea(final EV.FRAME_DETECTION_AREA inPage);

    abstract void ISetMarkingByPen(final Rect inF0, boolean inF1);

    abstract void ISetTrackMarkupShowState(boolean inF0, int inVECTOR_DATA);

    abstract void ISheetFilter();

    abstract void ISetFormCopyPaste(int inF0);

    abstract EV.GUI_BORDER_EVENT IGetBorderProperty();

    abstract boolean IIsSlideShow();

    abstract void IFlick(int inF0, int inF1);

    abstract void ISetPPTSlideGLSync(final boolean inF0);

    abstract boolean ICanCellDelete_Editor();

	abstract void ISetObjectAttribute(final int inF0, int inF1, int inF2, int inF3, int inF4, int inF5, int inF6,int inF7, int inF8, final int inCMD_ID, boolean rn);
	
	abstract void ISetObjPos(final int inCMD_ID);
	abstract void ISetObjDelete();
	abstract void ISetObjResize(int inF0, int inF1);
	abstract void ISetObjTextEdit();
	abstract void ISetZoom(int inType, int inF1, int inF2, int inX, int inF4, int inF5, int inF6, int inF7, int inArgc, int inF9, int inY);
	abstract void IScroll(int inF0, int inF1, int inF2, int inVECTOR_DATA, int inCMD_ID);
	abstract void ISetMultiSelect(int inF0);
	abstract void IGetMultiSelectPointInfo(int inF0, int[] inF1);
	abstract void ISetCroppingMode(int inF0, int inF1);
	abstract void ISetGuides(boolean inF0, boolean inF1, boolean inF2, boolean inF3, boolean inF4, boolean inF5, boolean inF6, boolean inF7, int inCMD_ID);
	abstract void INoMarginView();
	abstract void ISetViewMode(final int inCMD_ID);
	abstract void ISetLineSpace(final int inCMD_ID);
	abstract void ISetDocumentOpenMode(final int inCMD_ID);
	/**
	 * SetInterfaceHandleAddress calls this with the target bundle's temp path and handle right
	 * after a successful switch, before the bundle's EV is restored into Ev.
	 */
	abstract void ISetTempPath( String tempPath, long InterfaceHandleAddress );

    abstract void ISetBorder( int inType , int inLeftOffset, int inTopOffset , int inRightOffset, int inBottomOffset, int inColor , int inWidth , int inStyle, int inPage, int inBorderType, int inX, int inY, boolean repeat);

    abstract void ISetPenColor(int inType, int inSize, int inColor);

    abstract void ISetPenMode(final int penMode, boolean inForceChange);

    abstract void ISetColors(int in0, int in1, final int inCMD_ID);

    abstract void ISelectAll();

    abstract int IIsPenDataForSlideShow(final int inF0);

    abstract void IDeletePenDataForSlideShow();

    abstract void ISetPenTransparency(int inF0);

    abstract void IChangeViewMode(int inF0, int inBottomOffset, int inF2, int inF3, int inF4, int inF5);

    abstract void ISetPageMode(int inF0);

    abstract boolean ISetPDFBgColor(final int inF0);

    abstract void ISetMemoView( int inF1, int index, int inF3 );

    abstract void IGetPDFAnnotationCount();

    abstract void IGetPDFBookmarkList(long inITEM_TYPE, int inIndex, EV.PDF_BOOKMARK_LIST_ITEM[] inData);

    abstract boolean IPDFUpdated();

    abstract void ISheetFormat(EV.SHEET_FORMAT info);

    abstract void IRotateFrame(final int inCMD_ID);

    abstract void IInsertShape(final int inF0);

    abstract int IGetSlideLayout( final int inCMD_ID );

    abstract void IFinalize();

    abstract boolean IIsNoneEffect(final int inF0, int inF1);

    abstract void ISetImageEffect(int inF0, int inF1, int inF2, int inF3, int inF4, int inF5, boolean inF6);

    abstract boolean IGetCroppingMode();

    abstract void IInsertShapeStyle(final int inF0,final int inF1 , String clipArtString);

    abstract void ISheetSetAlignment( final int inF0, final int inF1, final int inRowSrc, final boolean inColSrc );

    abstract int IIsContinuePageView_Editor();

    abstract EV.PROPERTIES IGetProperties( );

    abstract void ISetProperties( EV.PROPERTIES prop );

    abstract void IGetPDFAnnotationListItem(int inF0, EV.PDF_ANNOT_ITEM inITEM_TYPE);

    abstract int ISpellCheckWrong( String word, int Start_row, int Start_col, int str_length, int select_length, int x, int y, int posX, int posY ) ;

    abstract int ISpellCheckWrongList( String[] word, int[] str_length, int[] select_length, int[] x, int[] y, int[] posX, int[] posY
                                    , int[] word_num
                                    , int max, int bgColor);

    abstract void ISheetFindReplace(String inF0,
                                    String inF1,
                                    EV.SHEET_FORMAT_INFO inFIND_MODE,
                                    EV.SHEET_REPLACE_FORMAT_INFO inREPLACE_MODE,
                                    int inDRAW_SHADOW_ATTR);

    abstract void ISetTrackChangesMode(boolean docOpenOrClose, int revisionFlag);

    abstract EV.WORD_CHANGES_TRACK_MODE IGetTrackChangesModeInfo();

    abstract EV.WORD_CHANGES_DATA IGetChangesContentInfo(int changesIndex);

    abstract boolean IIsShowEditSymbolState();

    abstract void ISetLineShape( final int inPAGE_HEIGHT,int inF0, int inF1, int inF2 );

    abstract void ISetPDFAnnotationMoveable( final boolean inF0 );

    abstract void IGotoAnnotation(int inF0, int inType, int inf1, int inF2, float inPageIndex, float inHorizontalValue, float inVerticalValue, float inF4, boolean inF5);

    abstract void ISetRevisionState(int startOrEnd, int userOrAll);

    abstract void ISheetSortExtend( final EV.SORTING_INFO sortInfo );

    abstract boolean ISheetGetSortKeyInfoExtend( EV.SORTING_INFO sortInfo );

    abstract void ISheetSetRowColSize(int type, int pixel, int row);

    abstract void ISheetSetTextboxEditMode(int inF0);

    abstract void ISheetSetTextboxText(String inF0, int inF1);

    abstract int IGetSheetTextboxRectInfo( final int[] nRectInfo );

    abstract void ISheetShowHideRowCol(int range, int tot_range, int bShow);

    abstract void ISheetSetFormulaRangeColor( final int[] nColorArray );

    abstract void ISheetDrawFormulaRange(boolean isDraw, boolean excludeSelected);

    abstract boolean ISetStartPosOnScreenForReflow( final int nStartPos, final int nTouchType);

    abstract int[] IGetStartPosOnScreenForReflow();

    abstract void IChangeScreen(int inF0, int inF1, int inF2,
                                int inF3, int inF4, int inF5, int inX, int inF7);

    abstract void IRedoUndo(final int inCMD_ID);

    abstract int ISetResetUndoData();

    abstract int IGetSheetTimeFormatCodeCount(int inF0);

    abstract String[] IGetSheetTimeFormatCodeList(int inF0);

    abstract String[] IGetSheetDateFormatCodeList( final int nLCID, final int nFlags );

    abstract void IPDFMapRectToView(int inF0, int inF1, int inF2, int inF3, int inPageIndex, int inZoom, int[] inF5);

    abstract int IGetApplyCellCount();

    abstract void ISpellCheckScreen(boolean bReset);

    abstract void ISpellCheckReset();

    abstract EV.CHART_DATA  IGetChartDataInfo( boolean nJudgeRowColumnChangeDataInfo );

    abstract void IChartRowColChange( );

    abstract EV.CHART_STYLE_LIST_INFO  IGetChartStyleListInfo( );

    abstract int  IGetChartStyleInfo( );

    abstract void IChartStyleModify( boolean nJudgeBeforeChartAfterChart , EV.CHART_STYLE nValueCHART_STYLE );

    abstract void IChartCreateModify( EV.CHART_CREATE_MODIFY nValueCHART_CREATE_MODIFY, boolean nJudgeBeforeChartAfterChart, boolean nJudge3DOr2DChange );

    abstract void IChartFontModify( EV.CHART_FONT nValueCHART_CHART_FONT );

    abstract EV.CHART_FONT  IGetChartFontInfo( );

    abstract EV.CHART_TITLE  IGetChartTitleInfo( );

    abstract void IChartTitleModify( EV.CHART_TITLE nValueCHART_TITLE );

    abstract EV.CHART_AXES  IGetChartAxesInfo( );

    abstract void IChartAxesModify( EV.CHART_AXES nValueCHART_AXES );

    abstract void IChartDataRangeModify( boolean nJudgeRowColumnChange );

    abstract void IChartDataBorderModify( );

    abstract int  IGetChartEffectInfo( );

    abstract void IChartPlotVisModify( boolean nJudgeBeforeChartAfterChart );

    abstract EV.CHART_DATALABEL  IGetChartDataLabelnfo( );

    abstract void IChartDataLabelModify( EV.CHART_DATALABEL nValueCHART_DATALABEL );

    abstract void IChartThumbnail( int picfmtBMPWidth, int picfmtBMPHeight );

    abstract void ISetShapeProperty(int type, boolean enable, EV.SHAPE_PROPERTY item);

    abstract EV.SHAPE_FILL IGetShapeFillInfo();

    abstract EV.SHAPE_LINE_COLOR IGetShapeLineColorInfo();

    abstract EV.SHAPE_LINE_STYLE IGetShapeLineStyleInfo();

    abstract EV.SHAPE_SHADOW IGetShapeShadowInfo();

    abstract EV.SHAPE_REFLECTION IGetShapeReflectionInfo();

    abstract EV.SHAPE_GLOW IGetShapeGlowInfo();

    abstract EV.SHAPE_SIZE IGetShapeSizeInfo();

    abstract EV.SHAPE_LOCATION IGetShapeLocationInfo();

    abstract EV.SHAPE_PICTURE_CORRECTION IGetShapePictureCorrectionInfo();

    abstract EV.SHAPE_PICTURE_COLOR IGetShapePictureColorInfo();

    abstract EV.SHAPE_ARTISTIC_EFFECT IGetShapeArtisticEffectInfo();

    abstract EV.SHAPE_SOFTEDGE IGetShapeSoftEdgeInfo();

    abstract EV.SHAPE_3D_ROTATION IGetShape3DRotationInfo();

    abstract EV.SHAPE_3D_FORMAT IGetShape3DFormatInfo();

    abstract EV.SHAPE_QUICK_STYLE IGetShapeQuickStyleInfo();

    abstract EV.SHAPE_TEXTBOX IGetShapeTextBoxInfo();

    abstract void ISetSheetProtection(EV.SHEET_PROTECT_OPTION option);

    abstract EV.SHEET_PROTECT_OPTION IGetSheetProtection();

    abstract boolean ISheetIsTextBox();
    abstract EV.CELL_PROPERTY IGetCellProperty_Editor();
    abstract boolean ISheetIsSameObjSelected();
    abstract boolean IIsWaiting();

    abstract void ISheetInsertCommentText(String comment);

    abstract EV.WORD_COUNT_STATISTICS IGetWordCountStatistics(boolean isNeedNoteCount);


    abstract boolean IsLassoViewMode_Editor();


    abstract void ISetSheetScreenFirstSelection();

    abstract EV.DUALVIEW_POS IGetDualViewPosForSlideShow(int inX, int inY);

    abstract void IModifyPDFAnnotation(int inAnnotType, String inNewContents, int inPageIndex, float inNewOpacity, int inNewColor);

    abstract void IPDFMapRectToViewEX(int pageIndex, int[] inF5);

    abstract void ISheetDataValidationDropDownInput(String strInput);

    abstract void ISheetDataValidationAnswerError(short nYesNo);

    abstract void IRemovePDFAnnotation(int inPageIndex);

    abstract void IInitialize(int inWindowHeight, int inF1, int inZoom, int inF3, int inF4, int inF5, int inPage, int inF7);

    abstract void ISheetSetAutoFormula(int command);

    abstract int IBrGetFlag(int inFlag);

    abstract void ISetMarginForMarkingIndicator(int nLeftMargin, int nRightMargin);

    abstract boolean IIsPDFAddnoteAble();

    abstract boolean IIsPDFSaveAble();

    abstract boolean IIsPDFPrintAble();

    abstract void ISetSheetEditCF(EV.SHEET_EDIT_CFS_INFO info);

    abstract void ICreatePDFStickyNote(int inX, int inY);

    abstract void ICreatePDFAnnotation(int inAnnotType);

    abstract void ICreatePDFPendraw();

    abstract int IIsSlideVideo(final int inCMD_ID, final int inPageCount);

    abstract void ISheetInputField( final int from_R_to_L );

    abstract void ISetAutofilterButtonConfigurationEx(String[] config);
    
    abstract EV.HYPER_LINK_EDITOR IGetHyperLinkInfo(boolean inWordOrSheet, int inType, final int inValue);

    abstract boolean ISheetIsObjClicked();


    abstract EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfoAtPos( int row, int col);

    abstract EV.HYPER_LINK_EDITOR IGetSheetHyperLinkInfo();

    abstract boolean ISheetIsClipboardData();
    abstract int IGetBWPCellStatusInfo();
    abstract long IGetEditStauts_Editor();
    abstract EV.BWP_GRAP_ATTR_INFO IGetBWPGrapAttrInfo_Editor();
    abstract EV.BWP_SPLITCELL_MAXNUM IGetBWPSplitCellMaxNum_Editor();
    abstract EV.BWP_OP_INFO IGetBWPOpInfo_Editor();
    abstract int IGetBWPProtectStatusInfo();
    abstract int IGetColumn();

    abstract int IGetTopUndoDataInfo();

    abstract boolean ISheetFilterIsRunning();

    abstract boolean ISheetFilterStateIsChangedByCommand();

    abstract boolean ISheetIsExistFilterState();

    abstract void IExportPDF(
            String outFilePath, final int exportTargetPgs, final int[] selectedPages,
            final int pageFlowOpt, final int nTextCompressOpt, final  boolean usePassword,
            final int dlgResult);

    abstract int IGetCurrentSheetIndex();

    abstract int IGetSheetCount();

    abstract String[] IGetSheetNameList(final boolean sortAlphabetic, final boolean isIncludeHiddenSheet);

    abstract int IGetTrackMarkupShowState(int index);

    abstract int IGetCompatibilityModeVersion();

    abstract boolean IGetTempDocModified_PDF();

    abstract EV.BULLET_TYPE IGetBulletType_Editor();

    abstract void IEditPageRedrawBitmap();

    abstract EV.PARAATT_INFO IGetParaAttInfo_Editor();

    abstract EV.FONT_INFO IGetFontAttInfo_Editor();

    abstract int IGetCellType();

    abstract EV.SHEET_CELL_INFO IGetCellInfo( );

    abstract EV.PAPER_INFO IGetPPTPaperInfo();

    abstract String IGetSeparateMarkString_Editor();

    abstract String IGetMarkString( );

    abstract int IGetHWPHeaderFooterTypeMask();

    abstract void ICellEqualWidthHeight( final int equal );

    abstract void ISetTemplateShape( final int insidePage , final int insideIndex );

    abstract void IGetSheetInfo( EV.SHEET_INFO info, int sheetType );

    abstract void IGetTextToSpeachString( int pageNumberIndex );

    abstract void ISetShapeStyleNum(int templNum);
    abstract int IGetShapeStyleNum();

    abstract EV.SCREEN_INFO IGetScreenPos();

    abstract EV.SCROLLINFO_EDITOR IGetScrollInfo_Editor();
    abstract EV.SHEET_SCROLLINFO_EDITOR IGetSheetScrollInfo_Editor();

    // Media
    abstract void IGetVideoThumbnailInCurrentPage(int width, int height, int quality);
    abstract void IGetVideoRect( Rect region );
    abstract void IGetVideoFilePathAndFrame( int vindex );
    abstract int IGetNumberOfVideosInCurrentPage();
    abstract String IGetVideoPath(boolean videoOnly);

    abstract EV.BOOKMARK_INFO IBookmarkInfo();

    abstract void ICancel();

    abstract void IChangeCase( int caseType );

    abstract void IChartLegendModify( int legendPosition );

    abstract EV.SLIDE_ANIMATION_INFO IGetAnimationInfo( int index );

    abstract int IGetBookmarkCount_Editor();

    abstract String IGetBookmarkInfo_Editor( int index );

    abstract String IGetCaretAfterString( int length );

    abstract String IGetCaretBeforeString( int length );

    abstract EV.CARET_INFO IGetCaretInfo_Editor();

    abstract String IGetCommentTextAtPos( int x, int y );

    abstract EV.CONFIG_INFO IGetConfig();

    abstract boolean IGetCurrentTableMaxRowColInfo_Editor( int[] maxRowCol );

    /**
     * Abstract and separate from IGetEditorMode_Editor, which simply returns the Java-side
     * mEditorMode field set by ISetEditorMode_Editor.
     */
    abstract int IGetEditorMode();

    abstract EV.FRAME_DETECTION_AREA IGetFrameDetectionArea();

    abstract EV.DRAW_GRADIENTCOLOR_INFO IGetGradientDrawColorInfo( EV.DRAW_GRADIENTCOLOR_INFO info );

    abstract EV.GUIDES_INFO IGetGuides();

    abstract EV.HEADER_FOOTER_OPTION IGetHeaderFooterOption( EV.HEADER_FOOTER_OPTION option );

    abstract EV.HEADER_FOOTER_TEMPLATE IGetHeaderFooterTemplate( EV.HEADER_FOOTER_TEMPLATE template );

    abstract int IGetInfraPenDrawMode();

    abstract EV.INVALID_DRAW_INFO IGetInvalidRect_Editor();

    abstract int IGetPDFBookmarkCount( long item );

    abstract String IGetPPTMasterLayoutName( int masterIndex, int layoutIndex );

    abstract EV.PAGE_DISPLAY_INFO[] IGetPageDisplayInfo();

    abstract void IGetPaperInfo( EV.PAPER_INFO info );

    abstract int IGetRefNoteStatus();

    abstract EV.SECTION_INFO IGetSectionInfo( EV.SECTION_INFO info );

    abstract Bitmap IGetSelectedFrameBitmap();

    abstract EV.SHEET_EDIT_CFS_INFO IGetSheetEditCF();

    abstract int IGetSlideAnimationList_Count();

    abstract int IGetSlideBackgroundColor();

    abstract String IGetSlideNoteString_Editor( int pageNum );

    abstract void ISlideNoteInput_Editor( int pageNum, String note );

    abstract EV.SLIDE_TRANSITION_INFO IGetSlideShowEffect( int pageNum );

    abstract EV.SLIDE_SHOW_SETTING IGetSlideShowSetting();

    abstract int IGetSlideVideoInfo( int pageIndex, int objectIndex, boolean update );

    abstract int IGetSpellPos( int x, int y, int startX, int startY, int endX, int endY );

    abstract int IGetStyleTypeIndex();

    abstract EV.SUMMARY_DATA IGetSummaryData();

    abstract int IGetSystemFontCount();

    abstract String[] IGetSystemFontNames();

    abstract EV.TABLE_ATT IGetTableAtt();

    abstract EV.TABLE_GUIDES IGetTableGuides();

    abstract boolean IGetTempDocModified_Editor();

    abstract EV.TEXT_EFFECT_DATA IGetTextEffectInfo( int effectType );

    abstract EV.TEXT_FLOW IGetTextFlowInfo();

    abstract int IGetTextWrapType();

    abstract EV.TEXT_WRAP IGetTextWrapTypeWithDistanceFromText();

    abstract int IGetThemeFormat();

    abstract int IGetTopRedoDataInfo();

    abstract String IGetTouchString( int x, int y );

    abstract int IGetUseFontCount();

    abstract String[] IGetUseFontNames();

    abstract EV.WORD_SHADING_INFO IGetWordShadingInfo( int type );

    abstract String IGetWrongSpell( int x, int y );

    abstract boolean IHasPDFAnnots();

    abstract boolean IHasPDFText();

    abstract void IInsertString( String text, int startPos, int endPos, int option );

    abstract int IIsEnableScreenCapture();

    abstract int IIsLastSlideShow( boolean isNext );

    abstract int IIsPenDataForFreeDraw();

    abstract void IMovePage( int fromPage, int toPage );

    abstract void INumberingSetValue( boolean continueNumbering, boolean restart, boolean setValue, int startValue );

    abstract void IReDraw();

    abstract void IRemovePgnumField();

    abstract void IReplaceWrongSpell( String wrongWord, String replaceWord );

    abstract void ISaveBookMark();

    abstract void IScrollAndFitToWidth( int pageNum, int x, int y );

    abstract void ISetClearAllPen();

    abstract void ISetForceDocumentModified( boolean modified );

    abstract void ISetHeaderFooterEdit( EV.HEADER_FOOTER_EDIT edit );

    abstract void ISetHeaderFooterNavigation( EV.HEADER_FOOTER_NAVIGATION navigation );

    abstract void ISetHeaderFooterOption( EV.HEADER_FOOTER_OPTION option );

    abstract void ISetHeaderFooterTemplate( EV.HEADER_FOOTER_TEMPLATE template );

    abstract void ISetInfraPenDrawMode( int mode );

    abstract void ISetInfraPenShow( int pageNum, int show );

    abstract void ISetLocale( int locale );

    abstract void ISetMobileViewMode();

    abstract void ISetMultiObjectAlign( int alignType, int option );

    abstract void ISetPenPosition( int[] x, int[] y, int[] time, int[] pressure, int count );

    abstract void ISetPenSize( int size );

    abstract void ISetRefNote( int noteType, int numberingType, int startNum, int position, short cmd );

    abstract void ISetScreenMode( int mode );

    abstract void ISetShadowStyle( int style );

    abstract void ISetSlideAnimation( int index, EV.SLIDE_ANIMATION_INFO info );

    abstract void ISetSlideBackgroundColor( EV.SHAPE_FILL fill, boolean applyAll );

    abstract void ISetSlideHide( int pageNum, boolean hide );

    abstract void ISetSlideShowEffect( int pageNum, EV.SLIDE_TRANSITION_INFO info );

    abstract void ISetSlideShowSetting( EV.SLIDE_SHOW_SETTING setting );

    abstract void ISetSortRange( EV.RANGE range );

    abstract boolean ISetTableAtt( EV.TABLE_ATT att );

    abstract void ISetTextFlow( int flow, int option );

    abstract void ISetWordShadingInfo( EV.WORD_SHADING_INFO info );

    abstract void ISheetFocus();

    abstract void ISheetFunction( int function );

    abstract void ISheetGoToCell( String cell, boolean select );

    abstract boolean ISheetIsWholeCols();

    abstract boolean ISheetIsWholeRows();

    abstract void ISheetRemoveHyperlink( short option );

    abstract void ISlideManage( int cmd, EV.PPTSLIDE_INSDEL info );

    abstract void ISlideObjStartEx( int width, int height, float scale, int option );

    abstract void ISlideShowContinue();

    abstract void ISlideShowEnd( int width, int height, int pageNum, int x, int y, int effect, boolean bPlay, boolean bOpenGL, int option );

    abstract void ISlideShowPlay( int playType, int width, int height, boolean bPlay );

    abstract void ISlideShowStart( int width, int height, int pageNum, int x, int y, int effect, boolean bPlay, boolean bOpenGL, int option );

    abstract void IStopSlideEffect( int pageNum );

    abstract int IsInsertBookmark_Editor();

    abstract int IsPenDrawFrameShow();

    abstract int IsStartOfSentence_Editor();

}
