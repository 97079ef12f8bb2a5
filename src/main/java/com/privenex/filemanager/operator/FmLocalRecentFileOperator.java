package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.driveapi.recent.database.PoExternalRecentManager;

import java.util.ArrayList;

/**
 * Lists the recently opened files kept in the recent files database, newest first, instead of
 * the contents of a folder.
 */
public class FmLocalRecentFileOperator extends FmLocalFileOperator
{
	public FmLocalRecentFileOperator(Context context)
	{
		super(context, false);
		// Replaces the mode set by the base constructor.
		mFileListData.mOperationMode = FmOperationMode.Recent;
	}

	@Override
	public int makeFileList(String a_strPath)
	{
		clearFileList();
		return makeRecentFileList();
	}

	@Override
	public int updateFileList()
	{
		clearFileList();
		int nRet;

		if ( ( nRet = makeRecentFileList() ) == 0 )
		{
			// Only this path sends event 1 after success. makeFileList fills the list without an
			// event.
			onEvent(getOperationMode(), 1, 0, null);
		}

		return nRet;
	}

	@Override
	public int getRefreshedFileCount()
	{
		return getFileList().size();
	}

	// 최근 문서 DB의 항목을 파일 리스트에 추가 (성공 0, 실패 1)
	private int makeRecentFileList()
	{
		ArrayList<FmFileItem> fileList = PoExternalRecentManager.getInstance(m_oContext).getRecentDataDataList(null);

		// On failure the list stays empty, since it was cleared first.
		if (fileList == null)
			return 1;

		mFileListData.m_oFileAdapter.getFileList().addAll(fileList);
		return 0;
	}
}
