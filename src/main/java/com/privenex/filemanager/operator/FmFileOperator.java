/*
 * Gives file operators a common base: it owns the list data and its adapter, the context, a root
 * path and the listeners that carry results to the UI. Most operation methods are placeholders
 * that return a fixed value (mostly 1, otherwise 8, 0, true, false or null) and do nothing else,
 * while subclasses must supply release and getStorageFileType. Results reach the UI through
 * onEvent or sendOperationEvent, which forward to the one registered IEventListener and drop the
 * event when none is set. sort, getFilteringType and isVisibleFile hold the real logic kept here.
 */
package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.CommonContext;
import com.privenex.common.constants.EFilteringType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.FmOperationAPIFactory;
import com.privenex.filemanager.driveapi.PoLinkFileProperty;
import com.privenex.httpmodule.resultdata.IPoResultData;

import java.util.ArrayList;
import java.util.List;

public abstract class FmFileOperator implements FmOperationAPIFactory.IOperationEventListener, IFmFileOperation
{
	protected FmFileListData	mFileListData		= null;			///< 파일 데이터
	protected IEventListener	mOperationEventListener		= null;			///< 파일 Operation 결과 전달용 Listener
	protected IUpdateFolderListListener m_oIUpdateListener = null;		///< 현재폴더 Update용 Listener
	protected OnPropertyListener m_oPropertyListener = null;			///< Progress 진행상황 UI에 전달용 Listener
	protected IListStatusListener mListStatusListener = null;			///< 리스트 화면상태 Get/Set용 Listener

	protected Context			m_oContext			= null;
	protected String			m_strRootPath		= "/";			///< 액세스 가능한 최상위 폴더
	
	/**
	 * Observer 리스너 인터페이스
	 */
	public interface IEventListener
	{
		void onEvent(FmOperationMode aMode, int a_eEvent, int a_nError, Object a_strResultValue);
	}

	public interface IUpdateFolderListListener
	{
		boolean onNotifyCurrentFolder(FmFileItem a_oItem);
	}

	/**
	 * 선택기 리스트 현재보고 있는 상태 관련 리스너
	 */
	public interface IListStatusListener
	{
		EFilteringType getFilteringType();
	}
	
	/**
	 * 
	 * property 진행 상태 UI에 반영할 리스너 인터페이스
	 */
	public interface OnPropertyListener
	{
		void onComplete();
		void setData(int a_nCount, int a_nFilecount, long a_nSize, boolean a_bComplete);
	}

	public interface OnFolderStatusListener
	{
		void onFolderStatusChanged(final FmFolderStatusData a_oStatusData, final FmFileItem a_oFileItem);
	}

	/**
	 * A null context is replaced with the application context; the list data is created here, once
	 * per operator.
	 */
	public FmFileOperator(Context a_oContext)
	{
		m_oContext = a_oContext;
		
		if (m_oContext == null)
			m_oContext = CommonContext.getApplicationContext();
		
		mFileListData = new FmFileListData();
	}
	
	/**
	 * Reads the mode from the list data, and events sent through sendOperationEvent carry this
	 * same mode.
	 */
	public FmOperationMode getOperationMode()
	{
		return mFileListData.mOperationMode;
	}
	
	/**
	 * Forwards to the registered listener as is; with no listener the event is dropped silently.
	 */
	public void onEvent(FmOperationMode aMode, int a_eEvent, int a_nError, Object a_strResultValue)
	{
		if(mOperationEventListener != null)
		{
			mOperationEventListener.onEvent(aMode, a_eEvent, a_nError, a_strResultValue);
		}
	}
	
	/**
	 * Does nothing in the base operator.
	 */
	@Override
	public void onResult(FmOperationApiType eFileOperation, int a_nRequestId, int a_eFmOperationResult, int a_nResultCode)
	{
	}

	/**
	 * 폴더 선택
	 */
	@Override
	public int onSelectFolder(String a_strPath)
	{		
		return 1;
	}
	
	public int onSelectFolder(FmFileItem a_oFolderItem)
	{
		return 1;
	}
	
	public String getCurrentPath()
	{
		return mFileListData.getCurrentPath();
	}
	
	/**
	 * Always returns a new property with zero files, folders and size.
	 */
	public PoLinkFileProperty getOperatorProperty()
	{
		PoLinkFileProperty oProperty = new PoLinkFileProperty();
		oProperty.filecount = 0;
		oProperty.foldercount = 0;
		oProperty.totalsize = 0;
		
		return oProperty;
	}

	public int getRefreshedFileCount()
	{
		return mFileListData.getCount();
	}

	public void setEventListener(IEventListener a_oIEventListener)
	{
		mOperationEventListener = a_oIEventListener;
	}

	public void setNotifyUpdateListener(IUpdateFolderListListener a_oIUpdateListener)
	{
		m_oIUpdateListener = a_oIUpdateListener;
	}

	public void setPropertyListener(OnPropertyListener a_oPropertyListener)
	{
		m_oPropertyListener = a_oPropertyListener;
	}

	public void setListStatusListener(IListStatusListener a_oListStatusListener)
	{
		mListStatusListener = a_oListStatusListener;
	}

	public FmFileListData getFileListData()
	{
		return mFileListData;
	}
	
	/**
	 * Returns the list the adapter gives out; the all-document operator fills the list through
	 * this same adapter call.
	 */
	public ArrayList<FmFileItem> getFileList()
	{
		return mFileListData.m_oFileAdapter.getFileList();
	}

	public void clearFileList()
	{
		mFileListData.m_oFileAdapter.clearList();
	}

	public FmFileItem getFileItemWithFileId(String a_strFileId)
	{
		return null;
	}

	public void setReadPosition(String fileId, int position)
	{

	}

	public int setStarredTime(FmFileItem fileItem)
	{
		return 1;
	}

	public void setRootPath(String a_szRootPath)
	{
	}

	public String getRootPath()
	{
		return m_strRootPath;
	}

	public void setRootItem(FmFileItem rootItem)
	{
	}

	/**
	 * Falls back to TypeAllFile when no list status listener is registered; otherwise the
	 * listener's answer is used as is.
	 */
	protected EFilteringType getFilteringType()
	{
		EFilteringType eFilteringtype = EFilteringType.TypeAllFile;
		if(mListStatusListener != null)
		{
			eFilteringtype = mListStatusListener.getFilteringType();
		}
		return eFilteringtype;
	}

	@Override
	public int makeNewFolder(String path, String newFolderName)
	{
		return 1;
	}

	@Override
	public int rename(FmFileItem a_oOldItem, String a_strNewName)
	{
		return 1;
	}

	@Override
	public int copy(ArrayList<FmFileItem> a_nSrcFilelist, String a_strDestPath)
	{
		return 1;
	}

	@Override
	public int move(ArrayList<FmFileItem> a_nSrcFilelist, String a_strDestPath)
	{
		return 1;
	}

	@Override
	public int deleteFile(List<FmFileItem> a_oDeleteList)
	{
		return 1;
	}

	@Override
	public int deleteFile(FmFileItem a_strSrcItem)
	{
		return 1;
	}

	@Override
	public int refresh()
	{
		return 1;
	}

	@Override
	public void initializePath()
	{
	}

	@Override
	public int upload(ArrayList<FmFileItem> a_strSrcItem, String a_strDestPath)
	{
		return 1;
	}

	@Override
	public int update(ArrayList<FmFileItem> a_strSrcItem, String a_strDestPath)
	{
		return 1;
	}

	@Override
	public boolean isExist(String a_strFileName)
	{
		return false;
	}

	public boolean isExist(String a_strFileName, boolean a_bIsFolder)
	{
		return false;
	}

	public void initFileOperatorThreadEvent()
	{
	}

	public FmFileItem getFolderItem(String a_strFolderPath)
	{
		return null;
	}

	public FmFileItem getFileItem(String a_strFilePath)
	{
		return null;
	}

	@Override
	public int download(ArrayList<FmFileItem> a_strSrcItem, String a_strDestPath)
	{
		return 1;
	}

	@Override
	public int updateFileList()
	{
		return 1;
	}
	
	/**
	 * Returns 1 without resorting when the requested field and direction already match the
	 * adapter; otherwise stores both, resorts and returns 0. For example, with field 2 ascending
	 * active, sort(2, true) returns 1, while sort(2, false) switches to descending, resorts and
	 * returns 0.
	 */
	@Override
	public int sort(int a_nSortType, boolean a_bAscending)
	{
		if( mFileListData.m_oFileAdapter.getSortField() == a_nSortType &&
				mFileListData.m_oFileAdapter.getIsAscending() == a_bAscending)
			return 1;
		
		mFileListData.m_oFileAdapter.setSortField(a_nSortType);		
		if( a_bAscending)
			mFileListData.m_oFileAdapter.setAscending();
		else
			mFileListData.m_oFileAdapter.setDescending();
			
		mFileListData.m_oFileAdapter.sortFileList();
		return 0;
	}

	/**
	 * An empty list counts as not loaded, so an empty folder reads the same as one that has not
	 * been filled yet.
	 */
	public boolean isFileDataLoaded()
	{
		return getFileList().size() > 0;
	}
	
	public int excuteZipPreview(String a_strZipAbsoluteFilePath)
	{
		return 1;
	}
	
	public int excuteZipFilePassword(String a_strPassword)
	{
		return 1;
	}
	
	public boolean excuteZipEncodingChange(int a_nEncodingCharacterSet)
	{
		return false;
	}
	
	public int excuteZipExtract(String a_strExtractPath)
	{
		return 1;
	}
	
	public int executeSearch(String a_strKeyword)
	{
		return 1;
	}
	
	@Override
	public int getProperty(ArrayList<FmFileItem> a_listFileItem)
	{
		return 0;
	}

	@Override
	public int requestUploadStatus()
	{
		return 1;
	}

	/**
	 * Only drops the progress listener so later property results are not reported; no thread is
	 * stopped here.
	 */
	@Override
	public void cancelPropertyThread()
	{
		m_oPropertyListener = null;
	}

	/**
	 * The base operator has nothing running to cancel, so it returns true.
	 */
	@Override
	public boolean cancelAction()
	{
		return true;
	}

	/**
	 * Sharing and info-update placeholders return 8 rather than the 1 returned by most other
	 * placeholders.
	 */
	@Override
	public int cancelShare(ArrayList<FmFileItem> a_strSrcItem, boolean bFromGroup)
	{
		return 8;
	}
	
	@Override
	public int getShareProperty(FmFileItem a_oFileItem)
	{
		return 8;
	}
	
	public int requestFileInfoUpdate(FmFileItem a_oFileItem)
	{
		return 8;
	}
	
	/**
	 * Subclasses must implement release; the base class frees nothing itself.
	 */
	public abstract void release(); 

	/**
	 * Names the storage category a subclass serves.
	 */
	protected abstract FmStorageType getStorageFileType();

	/**
	 * Like onEvent but fills in the current operation mode; a_nIndex travels in the listener's
	 * error argument.
	 */
	protected void sendOperationEvent(int a_eFileOperation, int a_nIndex, Object a_objParam) {
		if (mOperationEventListener != null)
			mOperationEventListener.onEvent(getOperationMode(), a_eFileOperation, a_nIndex, a_objParam);
	}

	/**
	 * Folders skip the name validity check; any item whose name starts with a dot is hidden unless
	 * the show-hidden setting is on, so a folder named .git is hidden with the setting off and
	 * shown with it on. With hidden files off, a name that reaches the dot check must not be
	 * empty, since its first character is read.
	 */
	public boolean isVisibleFile(FmFileItem a_oItem) {
		boolean bShowHiddenFile = FmFileUtil.isShowHiddenFile();
		if(!a_oItem.m_bIsFolder && FmFileUtil.isAvailableFilename(a_oItem.getFileName()) == false)
		{
			return false;
		}
		// NOTE IF THE FILE NAME STARTS WITH DOT, THEN IT'S NOT VISIBLE..
		if(bShowHiddenFile == false && a_oItem.getFileName().charAt(0) == '.')
		{
			return false;
		}
		return true;
	}

	/**
	 * Placeholder that reports 0 without opening anything.
	 */
	protected int executeFile(FmFileItem a_oFileItem, String strAbsolutePath)
	{
		return 0;
	}

	public void setLastAccessTime(FmFileItem a_oFileItem) {
	}

	public int setFavoriteUpdateTime(FmFileItem a_oFileItem) {
		return 8;
	}

	/**
	 * The IOperationEventListener callbacks below are empty, so operators that do not override
	 * them ignore these notifications.
	 */
	@Override
	public void onUpdate(FmOperationApiType eFileOperation)
	{

	}
	@Override
	public void onInitState(FmOperationApiType eFileOperation)
	{

	}
	@Override
	public void onDownload(FmOperationApiType eFileOperation, String a_strLocalPath, IPoResultData a_oResultData)
	{

	}

	@Override
	public void onExceedCapacityStatusChanged(boolean abExceedCapacity)
	{

	}

	@Override
	public void onFolderStatusChanged(final FmFolderStatusData a_oStatusData, final FmFileItem a_oFileItem)
	{

	}

	@Override
	public void onDriveCapacityChanged()
	{

	}

	@Override
	public void requestLoadMore()
	{

	}

	@Override
	public void requestShareNeedUpdate()
	{

	}

	@Override
	public void onContentUsageExceedStatusChanged(boolean abContentUsageExceed)
	{

	}
	
	@Override
	public void onContentUsageChanged()
	{

	}
}
