/*
 * Builds the file list from the favorites database instead of reading a directory, reusing the
 * local file operator's list storage and event path; makeFileList and updateFileList both clear
 * the list and reload every favorite.
 */
package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.localstorage.LocalFileOperationAPI;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;

import java.util.ArrayList;

public class FmLocalFavoriteFileOperator extends FmLocalFileOperator implements LocalFileOperationAPI.ILocalEventListener
{
	private PoFavoriteDBManager mDbManager = null;
	
	public FmLocalFavoriteFileOperator(Context context, boolean a_bFolderOnly)
	{
		super(context, a_bFolderOnly);
		mDbManager = new PoFavoriteDBManager(context);
	}
	
	@Override
	public int makeFileList(String a_strPath)
	{
		clearFileList();
		// The path argument is ignored.
		return makeFavoriteFileList();
	}
	
	@Override
	public int updateFileList()
	{
		clearFileList();
		int nRet;
		
		if ( ( nRet = makeFavoriteFileList() ) == 0 )
		{
			// The event is sent only when loading succeeds; on failure updateFileList returns 1
			// silently.
			onEvent(getOperationMode(), 1, 0, null);
		}

		return nRet;
	}
	
	// 즐겨찾기 DB의 항목을 파일 리스트에 추가 (성공 0, 실패 1)
	private int makeFavoriteFileList()
	{
		ArrayList<FmFileItem> fileList = mDbManager.loadItems(null);
		int nResult;
		
		// A null result yields 1 and leaves the list empty, since callers clear it first.
		if (fileList == null)
		{
			nResult = 1;
		}
		else
		{
			// This appends, so the earlier clearFileList call is what prevents duplicate entries.
			mFileListData.m_oFileAdapter.getFileList().addAll(fileList);
			nResult = 0;
		}
		
		return nResult;
	}
	
	@Override
	protected FmStorageType getStorageFileType()
	{
		return FmStorageType.FAVORITE;
	}
}
