package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.polink.database.PoMTPContentResolver;

import java.util.ArrayList;

/**
 * Lists the local documents whose name matches the last search keyword, found through the media
 * store.
 */
public class FmPoSearchFileOperator extends FmLocalFileOperator
{
	private String m_strKeyword = null;

	public FmPoSearchFileOperator(Context context)
	{
		super(context, false);
		mFileListData.mOperationMode = FmOperationMode.Search;
	}

	@Override
	public int executeSearch(String a_strKeyword)
	{
		// The keyword is kept, so later updateFileList calls repeat the same search.
		m_strKeyword = a_strKeyword;
		return updateFileList();
	}

	@Override
	public int makeFileList(String a_strPath)
	{
		// The path is ignored, and the list always comes from the current keyword.
		clearFileList();
		return makeSearchFileList();
	}

	@Override
	public int updateFileList()
	{
		clearFileList();
		int nRet;

		if ( ( nRet = makeSearchFileList() ) == 0 )
		{
			onEvent(getOperationMode(), 1, 0, null);
		}

		return nRet;
	}

	@Override
	public int getRefreshedFileCount()
	{
		return getFileList().size();
	}

	// 검색 결과를 파일 리스트에 추가 (성공 0, 검색어 없음 1)
	private int makeSearchFileList()
	{
		// No keyword returns 1 with an empty list and no event.
		if (m_strKeyword == null || m_strKeyword.length() == 0)
			return 1;

		ArrayList<FmFileItem> fileList = PoMTPContentResolver.getInstance(m_oContext).getSearchFileList(FmFileDefine.MTP_CONTENT_URI, m_strKeyword);
		mFileListData.m_oFileAdapter.getFileList().addAll(fileList);
		return 0;
	}
}
