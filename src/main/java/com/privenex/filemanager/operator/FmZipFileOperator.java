/*
 * Presents the contents of a zip archive as a browsable file list, backed by the shared
 * FmZipManager that holds the archive tree and performs extraction. excuteZipPreview starts
 * loading an archive, and the manager reports back through onZipEvent; event 1 resets the view to
 * the root and rebuilds the list. Folder selection in onSelect moves mFileListData's current path
 * and rebuilds the list from the tree entry at that path. File selection extracts that file and
 * hands the extracted path to FmFileExecutor. Password, encoding, extraction and cancel requests
 * go to the manager, and its numeric results are mapped to this operator's return codes.
 */
package com.privenex.filemanager.operator;

import android.content.Context;
import android.text.TextUtils;

import com.privenex.common.ITreeEntry;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmZipManager;
import com.privenex.filemanager.FmZipTreeEntry;

import java.io.File;

public class FmZipFileOperator extends FmFileOperator implements FmZipManager.IZipEventListener
{
	
	/**
	 * Shared manager from FmZipManager.instance(); release sets it to null.
	 */
	private FmZipManager mUnzipManager;
	
	public FmZipFileOperator(Context context)
	{
		super(context);
		
		mFileListData = new FmFileListData();
		mFileListData.mOperationMode = FmOperationMode.Zip;
		// Archive paths use "/" as the root, and makeZipFileList compares the current path with
		// exactly "/" to decide whether to add the ".." entry.
		mFileListData.setCurrentPath("/");
		
		m_strRootPath = "/";
		
		mUnzipManager = FmZipManager.instance();
	}
	
	@Override
	public int refresh() 
	{
		return updateFileList();
	}
	
	@Override
	public void release()
	{
		if(mUnzipManager != null)
		{
			// Any running operation is cancelled before the manager is released.
			mUnzipManager.Cancel();
			mUnzipManager.release();
		}
		
		mUnzipManager = null;
	}
	
	@Override
	protected FmStorageType getStorageFileType() 
	{
		return FmStorageType.ZIP;
	}

	@Override
	public int onSelect(FmFileItem a_oFileItem)
	{
		// Starts at 1 and is returned unchanged when a folder item is skipped or no sub-folder
		// path is found.
		int nRet = 1;
		
		if(a_oFileItem.m_bIsFolder == true)
		{
			// Folder items whose path contains no "/" are ignored and 1 is returned.
			if(!a_oFileItem.m_strPath.contains("/"))
			{
				return nRet;
			}
			String strNewPath = mFileListData.getSubFolderPath(a_oFileItem);
			if(strNewPath == null)
			{
				return nRet;
			}
			
			mFileListData.m_oFileAdapter.clearList();
			// The stripped sub-folder path becomes the current path that findEntryByPath later
			// resolves in the tree.
			mFileListData.setCurrentPath(FmFileUtil.getRidOfLastPathSeperator(strNewPath));

			nRet = makeZipFileList();
			
			if( nRet == 0 )
			{
				// makeZipFileList always returns 0, so the list-changed event 1 is always sent
				// here.
				sendOperationEvent(1, 0, null);
			}
		}
		else
		{
			String strAbsolutePath = a_oFileItem.getAbsolutePath();
			
			// Result 1 opens the extracted copy, 3 maps to 7, and any other value maps to 18.
			int ret = mUnzipManager.unzipSelectFile(mUnzipManager.getCurrentZipFilePath(), strAbsolutePath, null, this);
			
			if (ret == 1)
			{
				FmFileExecutor executor = new FmFileExecutor.Builder(m_oContext, mUnzipManager.getZipAbsolutePath(strAbsolutePath), a_oFileItem.m_nExtType)
						.setOpenCategoryType(FmStorageType.ZIP).setisZipPreviewFile(true).setServiceName("").setAccountID("").setRealPath("").create();
				
				nRet = executor.excute();
			}
			else if(ret == 3)
			{				
				nRet = 7;
			}
			else
			{
				nRet = 18;
			}
		}

		return nRet;
	}

	@Override
	public int makeFileList(String a_strPath) 
	{	
		// a_strPath is not used; the list is built from mFileListData's current path.
		mFileListData.m_oFileAdapter.clearList();

		return makeZipFileList();
	}
	
	private int makeZipFileList()
	{
		// With no archive tree loaded, nothing is added but 0 is still returned.
		FmZipTreeEntry zipRootEntry = mUnzipManager.getZipRootEntry();

		if (zipRootEntry != null)
		{
			// Below the root, list a ".." entry for going up
			if (!mFileListData.getCurrentPath().equals("/"))
			{
				FmFileItem oFileItem = new FmFileItem();
				oFileItem.m_bIsFolder = true;
				oFileItem.mStorageType = FmStorageType.ZIP;
				// The ".." item carries the current path itself, not the parent path.
				oFileItem.m_strPath = mFileListData.getCurrentPath();
				oFileItem.m_strName = "..";
				oFileItem.m_nExtType = 8;
				oFileItem.m_nUpdateTime = 0;
				
				mFileListData.m_oFileAdapter.addList(oFileItem);
			}
			
			// If the current path has no matching entry, only the ".." item (if any) is listed.
			FmZipTreeEntry curruntZipEntry = zipRootEntry.findEntryByPath(mFileListData.getCurrentPath());
			
			if (curruntZipEntry != null)
			{
				for (ITreeEntry<FmFileItem> zipTreeEntry : curruntZipEntry.getChildren())
				{
					// Skips ext type 51, empty names, and dot-names when hidden files are off; the
					// isEmpty test runs first, so charAt(0) is never reached on an empty name.
					if (zipTreeEntry.getItem().m_nExtType == 51
							|| TextUtils.isEmpty(zipTreeEntry.getItem().getFileName()) == true
							|| (FmFileUtil.isShowHiddenFile()==false && zipTreeEntry.getItem().getFileName().charAt(0) == '.'))
					{
						continue;
					}
					
					if (zipTreeEntry.getItem().m_bIsFolder == false)
					{
						// Files appear only when isShownFileType accepts their ext type; folders
						// are always listed.
						if (FmFileUtil.isShownFileType(zipTreeEntry.getItem().m_nExtType) == true)
						{
							mFileListData.m_oFileAdapter.addList(zipTreeEntry.getItem());
						}
					}
					else
					{
						// The ext type is overwritten on the tree's own item, so the value 7
						// persists across later rebuilds.
						zipTreeEntry.getItem().m_nExtType = 7;
						mFileListData.m_oFileAdapter.addList(zipTreeEntry.getItem());
					}
				}
			}
		}
		return 0;
	}

	@Override
	public int updateFileList() 
	{
		clearFileList();

		int nRet = makeZipFileList();
		if( nRet == 0 )
		{
			sendOperationEvent(1, 0, null);
		}		
		return nRet;

	}

	@Override
	public int excuteZipPreview(String zipAbsolutePath)
	{	
		// The list is cleared and reset to root now, but it is filled only when the manager later
		// reports event 1 to onZipEvent.
		mFileListData.m_oFileAdapter.clearList();
		mFileListData.setCurrentPath("/");
		
		// Re-applies the manager's current encoding type before unzipEntry reads the archive.
		mUnzipManager.setExtractEncodingtype(mUnzipManager.getExtractEncodingtype());
		mUnzipManager.unzipEntry(zipAbsolutePath, this);
		
		// Always returns 18; the outcome arrives through the listener callbacks.
		return 18;
	}
	
	
	@Override
	public int excuteZipFilePassword(String password) 
	{
		int ret;
		
		// If a file inside the archive was selected earlier, the password retries that single
		// file; otherwise the whole archive is extracted to getZipDestPath.
		if(!TextUtils.isEmpty(mUnzipManager.getCurrentSelectFilePath()))
		{
			ret = mUnzipManager.unzipEncryptionSelectFile(mUnzipManager.getCurrentZipFilePath(), mUnzipManager.getCurrentSelectFilePath(), null, this, password);
		}
		else
		{
			ret = mUnzipManager.unzipEncryption(mUnzipManager.getCurrentZipFilePath(), mUnzipManager.getZipDestPath(), this, password);
		}
		
		// Maps manager result 2 to 18, 1 to 0, and anything else to 1.
		return ret == 2? 18 : ret == 1? 0 : 1;
	}
	
	@Override
	public boolean excuteZipEncodingChange(int position)
	{
		boolean isChanged = false;
		
		// position is used directly as the encoding type; the tree is refreshed and true returned
		// only when it differs from the current one.
		if(mUnzipManager.getExtractEncodingtype() != position)
		{
			mUnzipManager.setExtractEncodingtype(position);
			mUnzipManager.refreshZipEntry(this);
			
			isChanged = true;
		}
		
		return isChanged;
	}

	@Override
	public int excuteZipExtract(String destPath)
	{
		int ret = mUnzipManager.unzip(mUnzipManager.getCurrentZipFilePath(), destPath, this);
		
		// Maps 2 to 18 and 3 to 7; unlike the password path, any other result, including 1, gives
		// 1.
		return ret == 2? 18 : ret == 3? 7 : 1;
	}

	@Override
	public boolean cancelAction()
	{
		mUnzipManager.Cancel();
		
		// Returns true whether or not an operation was running.
		return true;
	}

	@Override
	public void onDownloadProgress(FmOperationApiType apiType, String a_strPath, long nProgress) 
	{
		
	}

	@Override
	public void onZipEvent(int eventType, String filePath)
	{
		// Without a listener every event is ignored; otherwise the progress display is stopped
		// before any event is handled.
		if (mOperationEventListener != null) {

			FmFileProgress.stopProgress();

			// Event 4 carries an extracted file path: ext type 23 is forwarded as event 2 with the
			// item, and other types are opened directly after event 1048576 is sent.
			if (eventType == 4) {
				
				if (filePath != null) {
					File file = new File(filePath);
					
					FmFileItem fileitem = FmFileUtil.makeFileItem(file);
					
					if (fileitem != null) {
						if ( fileitem.getFileExtType() == 23) {
							sendOperationEvent(2, 0, fileitem);
						}
						else {
							sendOperationEvent(1048576, 0, null);

							FmFileExecutor executor = new FmFileExecutor.Builder(m_oContext, filePath, fileitem.m_nExtType)
														.setOpenCategoryType(FmStorageType.ZIP).setisZipPreviewFile(true).setServiceName("").setAccountID("").setRealPath("").create();

							executor.excute();
						
						}
					}
				}
			}
			else if (eventType == 1) {
				
				// makeFileList ignores its argument, so null is accepted; the list is rebuilt from
				// the archive root.
				mFileListData.setCurrentPath("/");
				clearFileList();
				makeFileList(null);
		
				sendOperationEvent(1, 0, null);
			}
			else if (eventType == 3) {
				
				sendOperationEvent(2097169, 0, null);
			}
			else if (eventType == 6) {
				
				sendOperationEvent(1048576, 0, null);
			}
			else if (eventType == 5) {
				
				sendOperationEvent(2097170, 0, null);
			}
			else if (eventType == 7) {
				
				sendOperationEvent(2097175, 0, null);
			}
			else if (eventType == 0) {
				
				sendOperationEvent(2097185, 0, null);
			}
		}
	}

	@Override
	public void onZipExtracted(FmZipManager.ZipExtractInfo extractInfo)
	{
		// Extraction info is forwarded without the listener check that onZipEvent makes.
		sendOperationEvent(2097184, 0, extractInfo);
	}

}
