/*
 * Connects the file-manager UI to a cloud account for browsing, folder creation, rename, delete,
 * upload, update, copy, download and property queries. A folder listing is built at once from the
 * local WebFileManager cache when that path has already been navigated. Otherwise
 * FmWebFileOperatorThread fetches it in the background, and the result comes back through the
 * IWebEventListener callbacks (onResult, onUpdate, onDownload, onDownloadProgress). Multi-item
 * work shares its progress through static FmFileOperatorStatus state (async flag, list iterator,
 * target path, handler), and the account comes from static FmWebStorageAccount fields. Most
 * operations check the network, re-register this object as the thread's listener and return an
 * immediate code; the real outcome arrives later through sendOperationEvent.
 */
package com.privenex.filemanager.operator;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.driveapi.recent.database.PoExternalRecentManager;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.database.WebFileManager;
import com.privenex.filemanager.webstorage.objects.WebStorageData;
import com.privenex.filemanager.webstorage.thread.PropertyThread;
import com.privenex.util.DeviceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements both the worker-thread callbacks and the property callback, so one object receives
 * listing, transfer and property results and turns them into operation events.
 */
public class FmWebFileOperator extends FmFileOperator implements FmWebFileOperatorThread.IWebEventListener, PropertyThread.OnPropertyDataListener
{
	/**
	 * The single worker used by every request. createWebFileOperatorThread reuses it once it
	 * exists, release() detaches and drops it, and initFileOperatorThreadEvent() obtains it again.
	 */
	private FmWebFileOperatorThread		m_oFmWebFileOperatorThread	= null;	//Web FileOperator 쓰레드생성이 필요합니다.
	/**
	 * Destination remembered by upload, update and copy. onCloudSuccessProc later puts it into the
	 * handler message for modes 11 and 49. Upload and update strip its trailing separator, while
	 * copy adds one.
	 */
	private String							m_strDestPath				= null;
	/**
	 * When true, makeWebFileList keeps only entries whose ext type is 7, which is the type it
	 * assigns to folders.
	 */
	boolean 	m_bFolderOnly 				= false;
	/**
	 * Item of the download in flight. downloadbyThread sets it, onDownloadProgress uses it to
	 * build the cache path, and onDownload reads its size and clears it.
	 */
	private FmFileItem mDownloadFileItem = null;
	
	/**
	 * Builds the list data before the thread so that the listing state exists before any callback
	 * can arrive. Browsing starts at the root "/".
	 */
	public FmWebFileOperator(Context a_oContext, boolean a_bFolderOnly)
	{
		super(a_oContext);
		mFileListData = new FmFileListData();
		if(a_bFolderOnly == true)
		{
			mFileListData.mOperationMode = FmOperationMode.WebStorageFolder;
		}
		else
		{
			// Without the folder-only flag, the mode follows whatever mode the static account
			// state holds at construction time.
			mFileListData.mOperationMode = FmWebStorageAccount.m_nCurrentMode;
		}
		mFileListData.setCurrentPath("/");
		m_oFmWebFileOperatorThread = createWebFileOperatorThread(this);
		m_bFolderOnly = a_bFolderOnly;
		// Makes sure the web temp folder exists before download() tries to empty it.
		initWebTempFolder();
	}
	
	/**
	 * Clears the listener first, so callbacks from the thread no longer reach this operator, then
	 * drops the reference.
	 */
	@Override
	public void release()
	{
		if( m_oFmWebFileOperatorThread != null )
			m_oFmWebFileOperatorThread.setEventListener(null);
		
		m_oFmWebFileOperatorThread = null;
	}

	
	/**
	 * Rebinds the listener when a thread already exists and constructs one only when none does;
	 * either way the field ends up holding the returned thread.
	 */
	public FmWebFileOperatorThread createWebFileOperatorThread(com.privenex.filemanager.operator.FmWebFileOperatorThread.IWebEventListener a_oWebEventListener)
	{
		if(m_oFmWebFileOperatorThread != null)
		{
			m_oFmWebFileOperatorThread.setEventListener(a_oWebEventListener);
			return m_oFmWebFileOperatorThread;
		}
		m_oFmWebFileOperatorThread = new FmWebFileOperatorThread(a_oWebEventListener);
		return m_oFmWebFileOperatorThread;
	}

	@Override
	protected FmStorageType getStorageFileType()
	{
		return FmStorageType.WEBSTORAGE;
	}

	@Override
	public void initFileOperatorThreadEvent()
	{
		m_oFmWebFileOperatorThread = createWebFileOperatorThread(this);
	}

	/**
	 * Returns 12 without network, 4020 for service type -2, 0 when the listing came from cache, or
	 * 3 when a background fetch was started.
	 */
	@Override
	public int makeFileList(String a_strPath)
	{
		if( !DeviceUtil.isNetworkEnable(m_oContext) )//네트워크 사용이 가능하지 않다면 걍 네트워크 사용 불가 에러를 날려 버린다.
			return 12;

		// A null path keeps the current folder; updateFileList relies on this to reload in place.
		if(a_strPath!=null)
			mFileListData.setCurrentPath(a_strPath);
		
		// The adapter is emptied first because makeWebFileList only appends.
		mFileListData.m_oFileAdapter.clearList();

		return makeWebFileList();
	}
	
	@Override
	public int updateFileList()
	{
		// The result of makeFileList is ignored, so this always returns 0 even when a fetch is
		// still pending or the network is off.
		clearFileList();
		makeFileList(null);
		return 0;
	}

	@Override
	public int makeNewFolder(String targetPath, String a_strFolderName)
	{
		if( DeviceUtil.isNetworkEnable(m_oContext) == false )//네트워크 사용이 가능하지 않다면 걍 네트워크 사용 불가 에러를 날려 버린다.
			return 12;

		// The duplicate check looks only at the local cache, and isExist ignores its folder flag.
		// A file with the same name therefore also yields 9.
		if( isExist(FmFileUtil.addPathDelemeter(mFileListData.getCurrentPath())+a_strFolderName, true) )
			return 9;
		
		m_oFmWebFileOperatorThread.setEventListener(this);
		// Only a '/' after the first character is rejected with 1; a name starting with '/' gives
		// index 0 and passes this test.
		int c = a_strFolderName.indexOf("/");
		if(c > 0)
		{
			return 1;
		}
		
		// The folder is created under the current folder's id and path, and the outcome arrives
		// through onResult.
		m_oFmWebFileOperatorThread.makeNewFolder(m_oContext, mFileListData.m_strFildID, mFileListData.getCurrentPath(), a_strFolderName);
		
		return 3;
	}

	@Override
	public int rename(FmFileItem a_oOldFileItem, String a_strNewName)
	{
		// The listener is registered before the network check, unlike in the other operations.
		m_oFmWebFileOperatorThread.setEventListener(this);
		
		if( DeviceUtil.isNetworkEnable(m_oContext) == false )//네트워크 사용이 가능하지 않다면 걍 네트워크 사용 불가 에러를 날려 버린다.
			return 12;
		
		int c = a_oOldFileItem.getFullFileName().indexOf("/");
		if(c > 0)
		{
			return 1;
		}
		else
		{
			c = a_strNewName.indexOf("/");
			if(c > 0)
			{
				return 1;
			}
			else if (a_strNewName.length() > 80)
			{
				// New names longer than 80 characters return -18 and never reach the thread.
				return -18;
			}
		}
		
		// The new path is built from the current folder, not from the item's own path, so the item
		// is expected to be in the current listing.
		String strCurPath = FmFileUtil.addPathDelemeter(mFileListData.getCurrentPath());
		String strNewFilePath;
		
		if (a_oOldFileItem.m_bIsFolder == true) 
		{
			strNewFilePath = strCurPath + a_strNewName;
		}
		else 
		{
			// Files keep their extension: renaming "report.docx" to "final" targets "<current
			// folder>/final.docx". Folders take the new name as given.
			if (a_oOldFileItem.getFileExtName() != null) 
			{
				strNewFilePath = strCurPath + a_strNewName + "." + a_oOldFileItem.getFileExtName();
			}
			else
			{
				strNewFilePath = strCurPath + a_strNewName;
			}
		}
		
		m_oFmWebFileOperatorThread.rename(m_oContext, a_oOldFileItem.m_strFileId, a_oOldFileItem.getAbsolutePath(), strNewFilePath, false);
		
		return 3;
	}

	@Override
	public int getProperty(ArrayList<FmFileItem> a_listFileItem)
	{
		m_oFmWebFileOperatorThread.setEventListener(this);
		
		// A null or empty selection returns 1 before anything is queued.
		if( a_listFileItem == null || a_listFileItem.size() < 1 )
			return 1;
		
		// This object is passed as the property listener as well, so the totals come back through
		// setData and completion through mode 29 in onCloudSuccessProc.
		m_oFmWebFileOperatorThread.getProperty(m_oContext, a_listFileItem, this);
		
		return 3;
	}
	
	/**
	 * Accepts the list without an emptiness check; the thread reports the result through onResult.
	 */
	@Override
	public int deleteFile(List<FmFileItem> oDeleteList)
	{
		if( DeviceUtil.isNetworkEnable(m_oContext) == false )//네트워크 사용이 가능하지 않다면 걍 네트워크 사용 불가 에러를 날려 버린다.
			return 12;

		
		m_oFmWebFileOperatorThread.setEventListener(this);
		
		m_oFmWebFileOperatorThread.delete(m_oContext, oDeleteList);
		
		return 3;
	}

	/**
	 * The network check uses the operator's own context, while the delete request is sent with the
	 * caller's context.
	 */
	public int deleteFile(Context a_oContext, FmFileItem a_oFileItem)
	{
		if( DeviceUtil.isNetworkEnable(m_oContext) == false )//네트워크 사용이 가능하지 않다면 걍 네트워크 사용 불가 에러를 날려 버린다.
			return 12;
				
		m_oFmWebFileOperatorThread.setEventListener(this);
		
		List<FmFileItem> oDeleteList = new ArrayList<FmFileItem>();
		oDeleteList.add(a_oFileItem);
		
		m_oFmWebFileOperatorThread.delete(a_oContext, oDeleteList);
		
		return 3;
	}

	/**
	 * Re-fetches the current folder by its id and path. Returns 3 when the thread accepted the
	 * request and 2 when it did not. onCloudSuccessProc calls this after modes 4, 13 and 25.
	 */
	@Override
	public int refresh()
	{
		if( DeviceUtil.isNetworkEnable(m_oContext) == false )//네트워크 사용이 가능하지 않다면 걍 네트워크 사용 불가 에러를 날려 버린다.
			return 12;
			
		String path = mFileListData.getCurrentPath();
		String fileid = mFileListData.m_strFildID;
		
		m_oFmWebFileOperatorThread.setEventListener(this);
		boolean bRet = m_oFmWebFileOperatorThread.refresh(m_oContext, fileid, path, mFileListData, true);
		
		if (bRet) 
		{
			return 3;
		}
		
		return 2;
	}

	
	@Override
	public int download(ArrayList<FmFileItem> srcItemList, String destPath)
	{
		if( DeviceUtil.isNetworkEnable(m_oContext) == false )//네트워크 사용이 가능하지 않다면 걍 네트워크 사용 불가 에러를 날려 버린다.
			return 12;

		if(srcItemList == null || srcItemList.size() <= 0)
		{
			return 1;
		}

		// Old files in the shared web temp folder are removed before a new batch starts.
		FmFileUtil.deleteFileInFolder(FmFileDefine.WEB_TEMP_PATH);
		
		// The list is cloned so later changes to the caller's list do not alter the batch stored
		// in FmFileOperatorStatus.
		ArrayList<FmFileItem> oCloneList = (ArrayList<FmFileItem>)srcItemList.clone();
		
		FmFileOperatorStatus.setAsyncOperation(this, null, UiEnum.EUnitCommand.eUC_FileDownload, null, oCloneList);
		FmFileOperatorStatus.setTargetPathName(destPath);

		// Only the first item is started here. onDownload advances this same shared iterator and
		// starts each following item.
		Iterator<FmFileItem> oListIterator = FmFileOperatorStatus.CreateListIterator();
		
		if(oListIterator.hasNext() == true)
		{
			FmFileItem oCopyItem = oListIterator.next();
			return nextDownload(oCopyItem, destPath);			
		}
		
		return 1;
	}
	
	/**
	 * Records the item as the current async item, then chooses its destination. With no download
	 * folder, the file goes to the per-service cloud cache path of its remote path; otherwise it
	 * goes into the given folder under its full file name.
	 */
	private int nextDownload(FmFileItem oCopyItem, String downloadPath)
	{
		FmFileOperatorStatus.setAsyncOperationFileItem(oCopyItem);
		
		String s = downloadPath == null
			? PoLinkFileUtil.makeCloudTempPath(FmWebStorageAccount.m_nCurrentServiceType, oCopyItem.getAbsolutePath())
			: FmFileUtil.addPathDelemeter(downloadPath) + oCopyItem.getFullFileName();
		
		return downloadbyThread(m_oContext, oCopyItem, s);
	}
	
	@Override
	public int upload(ArrayList<FmFileItem> a_strSrcItem, String a_strDestPath)
	{
		if (!DeviceUtil.isNetworkEnable(m_oContext))
		{
			return 12;
		}
		
		int nRet;
		
		// An empty or null list is treated as finished: the shared status is reset and 0 is
		// returned.
		if (a_strSrcItem == null || a_strSrcItem.size() <= 0)
		{
			FmFileOperatorStatus.DestroyListIterator();
			FmFileOperatorStatus.clearAsyncOperation();
			return 0;
		}
		
		m_strDestPath = FmFileUtil.getRidOfLastPathSeperator(a_strDestPath);
		// The destination folder is looked up only in the cache, so a folder that was never listed
		// gives a null item.
		FmFileItem oUploadFolderFileItem = getFolderItem(m_strDestPath);
		
		ArrayList<FmFileItem> oCloneList = (ArrayList<FmFileItem>)a_strSrcItem.clone();
		
		FmFileOperatorStatus.setAsyncOperation(this, null, UiEnum.EUnitCommand.eUC_FileUpload, oCloneList.get(0), oCloneList);
		
		// The iterator lives in the shared status, where onCloudSuccessProc steps through it with
		// hasListIteratorNext and advanceIterator.
		FmFileOperatorStatus.CreateListIterator();
		
		nRet = uploadbyThread(m_oContext, oUploadFolderFileItem, oCloneList);
		
		// uploadbyThread gives 1 when the thread call returned false. That path clears the shared
		// status and returns 1. A true return leaves the status in place and gives 16.
		if (nRet == 1) 
		{
			FmFileOperatorStatus.DestroyListIterator();
			FmFileOperatorStatus.clearAsyncOperation();
			nRet = 1;
		}
		else
		{
			nRet = 16;
		}
		
		return nRet;
	}
	
	@Override
	public int update(ArrayList<FmFileItem> a_strSrcItem, String a_strDestPath)
	{
		if (!DeviceUtil.isNetworkEnable(m_oContext))
		{
			return 12;
		}
		
		int nRet;
		
		if (a_strSrcItem == null || a_strSrcItem.size() <= 0)
		{
			FmFileOperatorStatus.DestroyListIterator();
			FmFileOperatorStatus.clearAsyncOperation();
			return 0;
		}
		
		m_strDestPath = FmFileUtil.getRidOfLastPathSeperator(a_strDestPath);
		FmFileItem oUpdateFolderFileItem = getFolderItem(m_strDestPath);
		
	
		// Unlike upload, the caller's list is used directly, so the id changes below are written
		// into the caller's items.
		ArrayList<FmFileItem> oCloneList = a_strSrcItem;
		
		Iterator<FmFileItem> iter = oCloneList.iterator();
		
		while (iter.hasNext()) 
		{
			FmFileItem srcItem = iter.next();
			String path=FmFileUtil.addPathDelemeter(m_strDestPath) + srcItem.getFullFileName();
			
			// Each source item takes the file id and service type of the same-named remote file in
			// the destination, which lets the thread overwrite that file. Items with no match keep
			// their own values.
			FmFileItem oWebfile = getFileItem(path);

			if (oWebfile != null)
			{
				srcItem.m_strFileId = oWebfile.m_strFileId;
				srcItem.serviceType = oWebfile.serviceType;
			}
			
		}
		
		// No async operation is registered here, yet the status is still cleared when the thread
		// call returns false. A true return gives 3.
		nRet = updatebyThread(m_oContext, oUpdateFolderFileItem, oCloneList);
		
		if (nRet == 1) 
		{
			FmFileOperatorStatus.DestroyListIterator();
			FmFileOperatorStatus.clearAsyncOperation();
			nRet = 1;
		}
		else
		{
			nRet = 3;
		}
		
		return nRet;
	}
	
	@Override
	public int onSelect(FmFileItem a_oFileItem)
	{
		// While another async operation is running, any selection is ignored and reported as 3.
		if( FmFileOperatorStatus.getAsyncOperation() )
			return 3;
		
		if( !DeviceUtil.isNetworkEnable(m_oContext) )
			return 12;

		if(a_oFileItem == null)
			return 1;
		
		int nRet = 1;
	
		if( a_oFileItem.m_bIsFolder == true )
		{
			// A folder selection navigates into it. getSubFolderPath returning null leaves nRet at
			// 1 and changes nothing.
			String strNewPath = mFileListData.getSubFolderPath(a_oFileItem);
			
			if( strNewPath != null )
			{
				mFileListData.m_oFileAdapter.clearList();
				mFileListData.setCurrentPath(FmFileUtil.getRidOfLastPathSeperator(strNewPath));
				// Entering the root clears the folder and parent ids, which the thread uses to
				// tell that it must list the top level.
				if (a_oFileItem == null ||
						(a_oFileItem != null && a_oFileItem.getAbsolutePath().compareToIgnoreCase("/") == 0 )) {
					mFileListData.m_strFildID = "";
					mFileListData.m_strParentID = "";
				} else {
					mFileListData.m_strFildID = a_oFileItem.m_strFileId;
					mFileListData.m_strParentID = a_oFileItem.m_strParentFileId;
				}
				
				nRet = makeWebFileList();
				// A listing served from cache sends event 256 at once. A missing network also ends
				// the async state so a later selection is not blocked.
				if(nRet == 0)
					sendOperationEvent(256 , 0 ,null);
				else if (nRet == 12)
					FmFileOperatorStatus.clearAsyncOperation();
			}
		}
		else
		{
			// File types that FmFileUtil does not support return 8 before any cache lookup.
			if (FmFileUtil.isSupportFileType(a_oFileItem.m_nExtType) == false)
			{
				nRet = 8;
			}
			else
			{
				String strDestPath = a_oFileItem.getAbsolutePath();
				String cachePath = PoLinkFileUtil.makeCloudTempPath(FmWebStorageAccount.m_nCurrentServiceType, strDestPath);
				
				// Only files already in the cloud cache can be opened here
				if(!FmFileUtil.isExist(cachePath, a_oFileItem.m_nSize))
					return 20;

				if(mOperationEventListener != null)
					sendOperationEvent(256 , 0 ,null);
				// Sending the event and clearing the async state happen before the file is opened,
				// so the UI is released even if opening fails.
				FmFileOperatorStatus.clearAsyncOperation();

				// Ext type 23 is not executed here; the item is pointed at its cached copy and
				// handed to the listener with event 2.
				if (  a_oFileItem.getFileExtType() == 23 ) {
					a_oFileItem.m_strFullPath = cachePath;
					a_oFileItem.m_strPath = FmFileUtil.getPathWithSlash(cachePath);
			 		sendOperationEvent(2, 0, a_oFileItem);
			 		nRet = 0;
				} else {
					cachePath = PoLinkFileUtil.makeCloudTempPath(FmWebStorageAccount.m_nCurrentServiceType, a_oFileItem.getAbsolutePath());
					nRet = executeFile(a_oFileItem, cachePath);
				}
				
			}
		}
		
		return nRet;
	}
	
	@Override
	public int onSelectFolder(String a_strPath)
	{
		if( !DeviceUtil.isNetworkEnable(m_oContext) )
			return 12;
		int nRet = 1;
		
		FmFileItem oFileItem = getFolderItem(a_strPath);
		if (oFileItem != null)
		{
			String Path = oFileItem.getAbsolutePath();
			
			if( Path == null ) {
				return nRet;
			}

			mFileListData.m_oFileAdapter.clearList();
			mFileListData.setCurrentPath(FmFileUtil.getRidOfLastPathSeperator(Path));
			clearFileList();

			if (oFileItem == null ||
					(oFileItem != null && oFileItem.getAbsolutePath().compareToIgnoreCase("/") == 0 )) {
				mFileListData.m_strFildID = "";
				mFileListData.m_strParentID = "";
			} else {
				mFileListData.m_strFildID = oFileItem.m_strFileId;
				mFileListData.m_strParentID = oFileItem.m_strParentFileId;
			}

			makeWebFileList();

			nRet = 0;
		}


		return nRet;
	}
	
	@Override
	public int setStarredTime(FmFileItem fileItem) {
		// Works as a toggle: a positive starredTime means the item is already a favorite and is
		// removed; otherwise it is inserted. Returns 0 when the database call succeeds and 1 when
		// it fails.
		PoFavoriteDBManager poFavoriteDBManager = new PoFavoriteDBManager(m_oContext);
		boolean boRet = false;
		if(fileItem.starredTime > 0)
			boRet = poFavoriteDBManager.deleteItem(fileItem);
		else
			boRet = poFavoriteDBManager.insertItem(null, fileItem);
		int nSucess = boRet ? 0 : 1;
		return nSucess;
	}
	public int downloadbyThread(Context a_oContext, FmFileItem a_FileItem, String strDestPath)
	{
		int nRet = 1;
		if (a_FileItem == null)
		{
			// A null item is reported as a failure: onResult(2, 12, 0) reaches onCloudFailProc
			// with error 0. That error maps to -1, the shared status is cleared, and events 256
			// and 2097171 are sent.
			onResult(2, 12, 0);
			return nRet;
		}
		// Stored before the request so that progress and completion callbacks can find the item.
		this.mDownloadFileItem = a_FileItem;
		m_oFmWebFileOperatorThread.setEventListener(this);
		
		// Returns 1 normally and 13 when the thread call returns true.
		boolean bCanceled = m_oFmWebFileOperatorThread.download(a_oContext, a_FileItem, strDestPath);
		if( bCanceled )
			nRet = 13;

		return nRet;
	}
	
	/**
	 * Looks the file up in the cache by account, parent folder, name and extension. A path with
	 * only a leading slash, such as "/a.doc", has "/" as its parent. When the name-and-extension
	 * query finds nothing, a second query uses the name from getFileNameWithPathFromPath. Returns
	 * null if both miss.
	 */
	@Override
	public FmFileItem getFileItem(String a_strSrcName)
	{
		WebFileManager	oWebDB = WebFileManager.getInstance(m_oContext);
		
		int storageType = FmWebStorageAccount.m_nCurrentServiceType;
		String accountID = FmWebStorageAccount.m_strCurrentID;
		
		String path, fileName, ext;
		
		path = FmFileUtil.getRidOfLastPathSeperator(a_strSrcName);
		
		if (path.lastIndexOf("/") == 0) {
			fileName = FmFileUtil.getFileNameFromPath(path);
			ext = FmFileUtil.getFileExtString(path);
			path = "/";
		}
		else
		{
			path = FmFileUtil.getPath(path);
			if( path == null || path.length() == 0 )
				path = "/";
			
			fileName = FmFileUtil.getFileNameFromPath(a_strSrcName);
			ext = FmFileUtil.getFileExtString(a_strSrcName);
		}
		
		FmFileItem oFileItem = null;
		// Names without an extension cannot use the extension query, so they go straight to the
		// name-only lookup.
		if(TextUtils.isEmpty(ext))
			oFileItem = oWebDB.getWebFile(storageType, accountID, path, fileName);
		else
			oFileItem = oWebDB.getWebFilesbyExt(storageType, accountID, path, fileName, ext);
		if(oFileItem == null)
		{
			fileName = FmFileUtil.getFileNameWithPathFromPath(a_strSrcName);
			oFileItem = oWebDB.getWebFile(storageType, accountID, path, fileName);

		}
		return oFileItem;
	}
	
	/**
	 * Resolves a folder path to its cached folder item the same way as getFileItem, with no
	 * extension split. Returns null when the folder is not cached, and flags the root item with
	 * m_bisRoot.
	 */
	@Override
	public FmFileItem getFolderItem(String a_strSrcName)
	{
		WebFileManager	oWebDB = WebFileManager.getInstance(m_oContext);
		
		int storageType = FmWebStorageAccount.m_nCurrentServiceType;
		String accountID = FmWebStorageAccount.m_strCurrentID;
		
		String path, fileName;

		a_strSrcName = FmFileUtil.getRidOfLastPathSeperator(a_strSrcName);
		
		if (a_strSrcName.lastIndexOf("/") == 0) {
			path = "/";
			fileName =  FmFileUtil.getFullName(a_strSrcName);
		}
		else
		{
			path = FmFileUtil.getPath(a_strSrcName);
			if( path == null || path.length() == 0 )
				path = "/";
			fileName =  FmFileUtil.getFullName(a_strSrcName);
		}

		FmFileItem item = new FmFileItem();
		item = oWebDB.getWebFolder(storageType, accountID, path, fileName);
		
		if(item != null)
		{
			if( "/".equals(item.getAbsolutePath()))
			{
				item.m_bisRoot = true;
				
			}
		}
		
		return item;
	}

	/**
	 * Each *byThread helper binds this operator as the listener and then starts the request. Each
	 * returns 1 when the thread call gives false and 3 when it gives true; the real result comes
	 * later through onResult.
	 */
	public int uploadbyThread(Context a_oContext, FmFileItem a_oUploadFolderFileItem, ArrayList<FmFileItem> a_listFileItem)
	{
			m_oFmWebFileOperatorThread.setEventListener(this);
			
			boolean bCanceled = m_oFmWebFileOperatorThread.upload(a_oContext, a_oUploadFolderFileItem, a_listFileItem);
			
			int nRet = 1;
			if( bCanceled )
				nRet = 3;
			
			return nRet;
	}
	public int updatebyThread(Context a_oContext, FmFileItem a_oUpdateFolderFileItem, ArrayList<FmFileItem> a_listFileItem)
	{
			m_oFmWebFileOperatorThread.setEventListener(this);
			
			boolean bCanceled = m_oFmWebFileOperatorThread.update(a_oContext, a_oUpdateFolderFileItem, a_listFileItem);
			
			int nRet = 1;
			if( bCanceled )
				nRet = 3;
			
			return nRet;
	}
	public int copybyThread(Context a_oContext, FmFileItem a_oCopyFolderFileItem, ArrayList<FmFileItem> a_listFileItem)
	{
		m_oFmWebFileOperatorThread.setEventListener(this);
		
		boolean bCanceled = m_oFmWebFileOperatorThread.copy(a_oContext, a_oCopyFolderFileItem, a_listFileItem);
		
		int nRet = 1;
		if( bCanceled )
			nRet = 3;
		
		return nRet;
	}
	
	public int movebyThread(Context a_oContext, FmFileItem a_oMoveFolderFileItem, ArrayList<FmFileItem> a_listFileItem)
	{
			m_oFmWebFileOperatorThread.setEventListener(this);
			
			boolean bCanceled = m_oFmWebFileOperatorThread.move(a_oContext, a_oMoveFolderFileItem, a_listFileItem);
			
			int nRet = 1;
			if( bCanceled )
				nRet = 3;
			
			return nRet;
	}

	/**
	 * File.mkdir creates only the last path segment, so the parent of WEB_TEMP_PATH must already
	 * exist.
	 */
	private void initWebTempFolder()
	{
		File oNewPathFile;
		oNewPathFile = new File(FmFileDefine.WEB_TEMP_PATH);
		if(false == oNewPathFile.exists())
			oNewPathFile.mkdir();
	}

	/**
	 * Returns the first entry of the temp folder, or null when the folder is missing or empty.
	 * File.listFiles guarantees no particular order.
	 */
	protected String getWebTempFileName()
	{
		File oWebTempPathFile = new File(FmFileDefine.WEB_TEMP_PATH);
		
		File []tempFileList = oWebTempPathFile.listFiles();
		
		if(tempFileList != null && tempFileList != null && tempFileList.length != 0)
			return tempFileList[0].getAbsolutePath();
		
		return null;
	}

	/**
	 * Builds the adapter list for the current folder. Service type -2 gives 4020. A cached path is
	 * copied into the adapter at once and returns 0. Otherwise, with network available, the thread
	 * is asked to fetch the folder and 3 is returned; the fetched list is later rebuilt through
	 * onUpdate and updateList.
	 */
	public int makeWebFileList()
	{
		int nRet;
	
		WebFileManager	oWebDB = WebFileManager.getInstance(m_oContext);
		int service_type = FmWebStorageAccount.m_nCurrentServiceType;
		String userid = FmWebStorageAccount.m_strCurrentID;
		final String path = mFileListData.getCurrentPath();
		final String fileid = mFileListData.m_strFildID;
		final String parentid = mFileListData.m_strParentID;
		
		if(service_type == -2)
		{
			nRet = 4020;
		}
		else if(oWebDB.isNavigated(service_type, userid, path) == true)
		{
			ArrayList<FmFileItem> oFileList = new ArrayList<FmFileItem>();
			oFileList = oWebDB.getWebFiles(service_type, userid, path);

			// Every folder below the root gets a synthetic ".." entry of ext type 8 at the head of
			// the list.
			if(mFileListData.getCurrentPath().compareToIgnoreCase("/") != 0) {
				FmFileItem oFileItem = new FmFileItem();			
				oFileItem.m_bIsFolder = true;						//폴더 설정
				oFileItem.mStorageType = FmStorageType.WEBSTORAGE;
				oFileItem.m_strPath = mFileListData.getCurrentPath();
				oFileItem.m_strName = "..";
				oFileItem.m_nExtType = 8;
				oFileItem.m_nUpdateTime = 0;
				oFileItem.serviceType = mFileListData.mOperationMode.ordinal();
				oFileItem.m_strAccountId = userid;
				mFileListData.m_oFileAdapter.addList(oFileItem);
			}
			
			Iterator<FmFileItem> oListIterator = oFileList.iterator();
			
			while(oListIterator.hasNext())
			{
				FmFileItem oWebFileItem = oListIterator.next();

				// Cache rows of ext type 51, rows named ".." and rows with empty names are
				// skipped, so the synthetic parent entry is never duplicated.
				if (oWebFileItem.m_nExtType == 51 
						|| oWebFileItem.m_strName.equalsIgnoreCase("..") == true
						|| oWebFileItem.m_strName.length() == 0)
				{
					continue;
				}

				FmFileItem oFileItem = new FmFileItem();			
				oFileItem.m_bIsFolder = oWebFileItem.m_bIsFolder;						//폴더 설정
				oFileItem.mStorageType = FmStorageType.WEBSTORAGE;
				oFileItem.m_strPath = mFileListData.getCurrentPath();
				
				oFileItem.m_nSize = oWebFileItem.m_nSize;
				oFileItem.m_strName = "..";
				oFileItem.serviceType = mFileListData.mOperationMode.ordinal();
				if( oWebFileItem.m_bIsFolder )
				{
					oFileItem.m_strName = oWebFileItem.m_strName;
					// Folders are given ext type 7 here; the folder-only filter and
					// isVisibleFolder both depend on this value.
					oFileItem.m_nExtType = 7;
				}
				else
				{
					oFileItem.setName(oWebFileItem.m_strName, oWebFileItem.m_strExt);
				}
				oFileItem.m_nUpdateTime = oWebFileItem.m_nUpdateTime;
				oFileItem.m_strFileId = oWebFileItem.m_strFileId;
			    oFileItem.contentSrc = oWebFileItem.contentSrc;
				// Replaces the mode ordinal set above with the service type stored in the cache
				// row.
				oFileItem.serviceType = oWebFileItem.serviceType;
				oFileItem.m_strParentFileId = oWebFileItem.m_strParentFileId;
				oFileItem.m_strAccountId = userid;


				if ( m_bFolderOnly == true && oFileItem.m_nExtType != 7)
				{
					continue;
				}

				// An entry is shown only if it passes both the name check for folders and the type
				// check.
				if (isVisibleFolder(oFileItem) && isVisibleFile(oFileItem)) {
					mFileListData.m_oFileAdapter.addList(oFileItem);
				}

			}
						
			mFileListData.m_oFileAdapter.sortFileList();	//활성화 된 파일 어댑터의 리스트 정렬

			// The update listener receives the current folder's cache item, which may be null if
			// the folder itself is not cached.
			if(m_oIUpdateListener != null)
				m_oIUpdateListener.onNotifyCurrentFolder(getFolderItem(mFileListData.getCurrentPath()));
			
			nRet = 0;
		}
		else
		{
 		if( DeviceUtil.isNetworkEnable(m_oContext) == false )//네트워크 사용이 가능하지 않다면 걍 네트워크 사용 불가 에러를 날려 버린다.
			return 12;
		
		m_oFmWebFileOperatorThread.getFileList(m_oContext, fileid, path, mFileListData, true);

		nRet = 3;			
		}
		
		return nRet;
	}

	/**
	 * Does nothing while an async operation is active. Otherwise it rebuilds the list and sends
	 * the result as an event, with 0 replaced by 256; codes 3, 12 and 4020 are passed on
	 * unchanged.
	 */
	protected void updateList()
	{
		int nRet;
		
		if(false ==FmFileOperatorStatus.getAsyncOperation())
		{
			mFileListData.m_oFileAdapter.clearList();
			nRet = makeWebFileList();
			if(nRet == 0)
				nRet = 256;

			if (mFileListData.m_oFileAdapter.getCount() > 0) {	
				mFileListData.m_oFileAdapter.sortFileList();	//활성화 된 파일 어댑터의 리스트 정렬
			}
			sendOperationEvent(nRet, 0, null);
		}
	}

	@Override
	public void onUpdate()
	{
		// The shared status is cleared first so that the guard in updateList lets the rebuild run.
		FmFileOperatorStatus.clearAsyncOperation();
		FmFileOperatorStatus.DestroyListIterator();
		
		updateList();
	}
	
	/**
	 * Completes one download item and chains the next one.
	 */
	@Override
	public void onDownload( String a_strPath) 
	{
		if(mDownloadFileItem != null && a_strPath!= null)
		{
			File downloadFile = new File(a_strPath);
			if(downloadFile.exists()){
				// Records the size actually written, which onSelect's size check against the
				// cached copy depends on.
				mDownloadFileItem.m_nSize = downloadFile.length();
			}
			
			// Cloned before the field is cleared, because nextDownload goes through
			// downloadbyThread and overwrites mDownloadFileItem.
			FmFileItem deliverItem = mDownloadFileItem.clone();
			mDownloadFileItem = null;
			
			Iterator<FmFileItem> oListIterator = FmFileOperatorStatus.getListIterator();
			FmFileOperatorStatus.increaseSuccessCount();
			
			if (oListIterator != null && oListIterator.hasNext() == true)
			{
				FmFileItem oCopyItem = oListIterator.next();
				// The next item uses the target path saved by download(), so a null target again
				// means the cloud cache.
				nextDownload(oCopyItem, FmFileOperatorStatus.getTargetPathName());
			}
			else 
			{
				FmFileOperatorStatus.clearAsyncOperation();
				FmFileOperatorStatus.DestroyListIterator();
			}
		
			// These events are sent after the next download has already been started; event
			// 2228224 carries the finished item.
			sendOperationEvent(256, 0, null);
			sendOperationEvent(2228224, 0, deliverItem);	
		}
	}
	@Override
	public boolean isExist(String fileName) 
	{
		if(getFileItem(fileName) != null)
			return true;
		
		return false;
	}

	@Override
	public boolean isExist(String fileName, boolean isFolder) 
	{
		return isExist(fileName);
	}

	/**
	 * Passes the property totals on. The total-size flag is false only when the current service's
	 * name, taken from WSNameList within index bounds, equals the one literal compared below.
	 */
	@Override
	public void setData(int folderCount, int fileCount, long fileSize) 
	{
		if (m_oPropertyListener != null) 
		{
			boolean bTotalsize= true;

			int nCurrentServiceType = FmWebStorageAccount.m_nCurrentServiceType;

			String strServiceName = null;

			if (WebStorageAPI.getInstance().WSNameList != null
					&& nCurrentServiceType >= 0
					&& nCurrentServiceType < WebStorageAPI.getInstance().WSNameList
					.size())
				strServiceName = WebStorageAPI.getInstance().WSNameList
						.get(nCurrentServiceType);


			if (strServiceName != null && strServiceName.length() > 0) 
			{
				if( strServiceName.equalsIgnoreCase("Google Drive"))
					bTotalsize = false;
			}
			
			m_oPropertyListener.setData(folderCount, fileCount, fileSize, bTotalsize);
		}
			
		
	}
	@Override
	public int copy(ArrayList<FmFileItem> a_nSrcPath, String a_strDestPath)
	{
		if (!DeviceUtil.isNetworkEnable(m_oContext))
		{
			return 12;
		}
		
		// Unlike upload and update, the destination keeps a trailing separator, and that form is
		// what the success handler's message later carries.
		m_strDestPath = FmFileUtil.addPathDelemeter(a_strDestPath);
		int nRet;
		FmFileItem oCopyFolderFileItem = new FmFileItem();
		
		oCopyFolderFileItem = getFolderItem(m_strDestPath);
		
		ArrayList<FmFileItem> oCloneList = (ArrayList<FmFileItem>)a_nSrcPath.clone();
		
		nRet = copybyThread(m_oContext, oCopyFolderFileItem, oCloneList);
		
		// Same mapping as upload, except that a true return from the thread gives 3. No async
		// operation is registered first, but one is cleared on result 1.
		if (nRet == 1) 
		{
			FmFileOperatorStatus.DestroyListIterator();
			FmFileOperatorStatus.clearAsyncOperation();
			nRet = 1;
		}
		else
		{
			nRet = 3;
		}
		
		return nRet;
	}

	@Override
	public void cancelPropertyThread() 
	{
		// The base class's property work is cancelled before the thread's property request.
		super.cancelPropertyThread();
		m_oFmWebFileOperatorThread.cancelPropertyThread();
		
	}

	/**
	 * Closes the current account's service. Only if that succeeds is the shared status cleared and
	 * event 2097171 sent with -25; the method returns true either way.
	 */
	@Override
	public boolean cancelAction()
	{
		int nCurrentServiceType = FmWebStorageAccount.m_nCurrentServiceType;
		String strCurrentID = FmWebStorageAccount.m_strCurrentID;
		
		WebStorageAPI oWebStorageAPI = WebStorageAPI.getInstance();
		boolean bRet = oWebStorageAPI.closeService(m_oContext, nCurrentServiceType, strCurrentID);
		
		if (bRet) {
			FmFileOperatorStatus.DestroyListIterator();
			FmFileOperatorStatus.clearAsyncOperation();
			sendOperationEvent(2097171, -25, null);
		}
		
		
		return true;
	}
	
	@Override
	public void initializePath()
	{
		mFileListData.setCurrentPath("/");
	}

	/**
	 * Callback result 1 goes to the success path and 2 to the failure path. Any other value is
	 * ignored.
	 */
	@Override
	public void onResult(int a_nCallbackResult, int a_nOperationMode, int a_nErrorCode)
	{
		if(a_nCallbackResult == 1)
		{
			onCloudSuccessProc(a_nOperationMode, a_nErrorCode);
		}
		else if(a_nCallbackResult == 2)
		{
			onCloudFailProc(a_nOperationMode, a_nErrorCode);
		}
	}

	/**
	 * Handles completion by operation mode. Modes 1, 11 and 49 finish the batch only when the
	 * shared iterator has no next item, otherwise mode 1 advances it. Modes 4, 13 and 25 refresh
	 * the folder, and mode 29 completes the property query. The updateList call after the switch
	 * does nothing while the async flag is still set, for example in the middle of a list.
	 */
	private void onCloudSuccessProc(int a_nOperationMode, int a_nErrorCode)
	{
		switch(a_nOperationMode)
		{
		case 12:
			break;
		case 17:
			FmFileOperatorStatus.clearAsyncOperation();
			FmFileOperatorStatus.DestroyListIterator();
			break;
		case 4:
		case 13:
		case 25:
			refresh();
			break;
		case 29:
			FmFileOperatorStatus.clearAsyncOperation();
			FmFileOperatorStatus.DestroyListIterator();
			
			if(m_oPropertyListener != null)
				m_oPropertyListener.onComplete();
			
			break;
		case 1:
			if(FmFileOperatorStatus.hasListIteratorNext() == false)
			{
				String emptyMemory = (String)m_oContext.getText(R.string.dialog_copymove_progress_complete);
				FmFileOperatorStatus.clearAsyncOperation();
				FmFileOperatorStatus.DestroyListIterator();
				
				updateList();
			}
			else
			{
				FmFileOperatorStatus.advanceIterator();
			}				

			break;
		case 11:
		case 49:
			{
				if(FmFileOperatorStatus.hasListIteratorNext() == false)
				{					
					String emptyMemory = (String)m_oContext.getText(R.string.string_filemanager_web_upload_success);
					
					Handler oHandler = FmFileOperatorStatus.getHandler();
					if(oHandler != null)
					{
						Message oMessage = Message.obtain();
						// The handler message is 39 for mode 11 and 40 for mode 49, with the
						// destination path as its object.
						oMessage.what = a_nOperationMode == 11 ? 39 : 40;
						oMessage.obj = m_strDestPath;
						oHandler.sendMessage(oMessage);
					}
					
					FmFileOperatorStatus.clearAsyncOperation();
					FmFileOperatorStatus.DestroyListIterator();
					
					
				}
			}
			break;
		case 3:
			// Event 5634 is sent before the status is cleared and the list rebuilt.
			sendOperationEvent(5634, 0, null);
			FmFileOperatorStatus.clearAsyncOperation();
			FmFileOperatorStatus.DestroyListIterator();
			updateList();
			break;
		default:
			FmFileOperatorStatus.clearAsyncOperation();
			FmFileOperatorStatus.DestroyListIterator();
			break;
		}
		
		updateList();
	}

	/**
	 * Every failure ends the async operation and sends event 256, then event 2097171 with the
	 * mapped code. For example, error -12 becomes -28, and any code not listed becomes -1.
	 */
	private void onCloudFailProc(int a_nOperationMode, int a_nErrorCode)
	{
		// Map the web API error code to the result code sent with the operation event
		int nRet = -1;
		switch(a_nErrorCode)
		{
		case -21:
		{
			nRet = -33;
			break;
		}
		case -20:
		{
			nRet = -22;
			break;
		}
		case -19:
		{
			nRet = -42;
			break;
		}
		case -18:
		{
			nRet = -31;
			break;
		}
		case -17:
		{
			nRet = -3;
			break;
		}
		case -16:
		{
			nRet = -15;
			break;
		}
		case -15:
		{
			nRet = -47;
			break;
		}
		case -14:
		{
			nRet = -46;
			break;
		}
		case -13:
		case 0:
		{
			nRet = -1;
			break;
		}
		case -12:
		{
			nRet = -28;
			break;
		}
		case -11:
		{
			nRet = -32;
			// Error -11 also clears the status early and posts message 34 to the shared handler
			// when one is set.
			FmFileOperatorStatus.clearAsyncOperation();
			FmFileOperatorStatus.DestroyListIterator();
			Handler oHandler = FmFileOperatorStatus.getHandler();
			if(oHandler != null)
			{
				Message oMessage = Message.obtain();
				oMessage.what = 34;
				oMessage.obj = null;
				oHandler.sendMessage(oMessage);
			}
			break;
		}	
		case -10:{
			nRet = -31;
			// Error -10 also posts message 41 to the shared handler when one is set.
			Handler oHandler = FmFileOperatorStatus.getHandler();
			if(oHandler != null)
			{
				Message oMessage = Message.obtain();
				oMessage.what = 41;
				oMessage.obj = null;
				oHandler.sendMessage(oMessage);
			}
			break;
			}
		case -8:{
			nRet = -34;
			break;
			}
		case -7:{
			nRet = -29;
			break;
			}
		case -6:
		{
			// Errors -6 and 2 only reset the static cancel flag and leave the result at -1.
			if( WebStorageData.m_bCancel)
			{
				WebStorageData.m_bCancel = false;
			}
			break;
		}
		case -5:{
			nRet = -30;
			break;
			}
		case -3:{
			nRet = -35;
			break;
			}
		case -2:{
			nRet = -3;
			break;
			}
		case -1:{
			nRet = -28;
			break;
			}
		case 2:{
			if( WebStorageData.m_bCancel)
			{
				WebStorageData.m_bCancel = false;
			}
			break;
			}
	
		default:
			nRet = -1;
			break;
		};
		
		FmFileOperatorStatus.clearAsyncOperation();
		FmFileOperatorStatus.DestroyListIterator();
		
		sendOperationEvent(256, 0, null);
		
		sendOperationEvent(2097171, nRet, null);

	}
	
	@Override
	public void setLastAccessTime(FmFileItem oFileItem){
		// A single item is wrapped in a list and passed to the list version, which inserts it into
		// the external recent-files database.
		List<FmFileItem> oRecentList = new ArrayList<FmFileItem>();
		oRecentList.add(oFileItem);
		setLastAccessTime(oRecentList);
	}
	
	/**
	 * 파일 / 폴더에 마지막 엑세스시간을 설정합니다.(최근 본 문서의 업데이트시 사용)
	 */
	private void setLastAccessTime(List<FmFileItem> oRecentFileList)
	{
		PoExternalRecentManager.getInstance(m_oContext).insertRecentDatas(oRecentFileList);
	}
	
	/**
	 * Opens a cached cloud file through FmFileExecutor. The drive path is the storage name
	 * followed by the item's remote folder, and the file is marked as cached. PO-format files also
	 * get a shortcut path inside the cloud cache. Returns the executor's result.
	 */
	@Override
	protected int executeFile(FmFileItem fileItem, String filePath)
	{
		
		String strStorageType = FmWebStorageAccount.getWebStorageNameByServiceType(FmWebStorageAccount.m_nCurrentServiceType);
		FmFileExecutor.Builder builder = new FmFileExecutor.Builder(m_oContext, filePath, FmFileUtil.getExtType(fileItem.getAbsolutePath()))
		.setPoDrivePath(strStorageType + fileItem.getPath())
		.setcurrentServiceId(FmWebStorageAccount.m_strCurrentID)
		.setUpdateTime(fileItem.m_nUpdateTime)
		.setCurrentServiceType(FmWebStorageAccount.m_nCurrentServiceType)
		.setCurrentPath(mFileListData.getCurrentPath())
		.setOpenCategoryType(FmStorageType.WEBSTORAGE)
		.setIsFileCached(true)
		.setServiceName(strStorageType)
		.setAccountID(FmWebStorageAccount.m_strCurrentID)
		.setRealPath( fileItem.getAbsolutePath() );
		
		if (fileItem.isPOFormatFileType())
		{
			builder.setPoFormatShortcutFilePath(PoLinkFileUtil.makeCloudTempPath(FmWebStorageAccount.m_nCurrentServiceType, fileItem.getAbsolutePath()));
		}
		
		FmFileExecutor executor = builder.create();
		
		int nRet = executor.excute();
		return nRet;
	}

	private boolean isVisibleFolder(FmFileItem oFileItem)
	{
		// Files skip the name check; folders must also have an acceptable name. Either way, the
		// type must be a shown type or 7 or 8.
		if ( !oFileItem.isFolder() || isAvailableFolderName(oFileItem.getFileName()))
		{
			if ( FmFileUtil.isShownFileType(oFileItem.m_nExtType)
					|| oFileItem.m_nExtType == 7
					|| oFileItem.m_nExtType == 8)
			{
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Rejects any name containing '/' (trimming does not change that test) and any character that
	 * is neither a space nor accepted by FmFileUtil.isGraphic. An empty name passes because the
	 * loop never runs.
	 */
	private boolean isAvailableFolderName(String a_strFileName)
	{
		String strTrimmedFileName = a_strFileName;
		
		if ( a_strFileName.indexOf(" ") != -1 )
			strTrimmedFileName = a_strFileName.trim();
		if (strTrimmedFileName.indexOf('/') != -1)
			return false;
		
		int nLength = a_strFileName.length();
		for (int i = 0; i < nLength; ++i)
		{
			if (a_strFileName.charAt(i) == ' ')
				continue;
			if (FmFileUtil.isGraphic(a_strFileName.charAt(i)))
				continue;
			return false;
		}
		
		return true;
	}
	
	@Override
	public void onDownloadProgress(FmOperationApiType apiType, String a_strPath, long progress) {
		
		
	}
	
	/**
	 * Progress is reported only while a download is tracked. It is sent as event 2097186 with the
	 * cloud cache path, even when the file is being saved to a chosen folder, and the long is
	 * narrowed to int.
	 */
	@Override
	public void onDownloadProgress(long progress) {
		String path = null;
		if(mDownloadFileItem != null )
		{
			path = PoLinkFileUtil.makeCloudTempPath(FmWebStorageAccount.m_nCurrentServiceType, mDownloadFileItem.getAbsolutePath());
			sendOperationEvent(2097186, (int)progress, path);
		}
	}
}
