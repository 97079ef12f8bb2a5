/*
 * Runs a file-name search over the local content provider and hands the sorted hits to the
 * listener. run passes the request keyword to search, then postExecute sorts the list and wraps it
 * with the original request in a SearchResultData. It then calls onSearchCompleted on whatever
 * thread runs this Runnable.
 */
package com.torvoro.service.search.worker;

import android.content.Context;

import com.torvoro.service.search.FileSearchMgr;
import com.torvoro.service.search.SearchItemComparator;
import com.privenex.common.PermissionManager;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.polink.database.PoMTPContentResolver;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.Collections;

public class SearchFileNameRunnable extends SearchAsyncRunnable {
	
	private String[] keywords;
	private FileSearchMgr.SearchRequestData mRequestData;

	public SearchFileNameRunnable(Context aContext, ISearchResultListener aListener, FileSearchMgr.SearchRequestData aData) {
		m_oContext = aContext;
		mResultListener = aListener;
		mRequestData = aData;
	}

	@Override
	public void run() {
		postExecute(search(mRequestData.mKeyword));
	}
	
	private ArrayList<FmFileItem> search(String aKeyword) {

		ArrayList<FmFileItem> list = null;
		ArrayList<FmFileItem> LocalSearchList = new ArrayList<FmFileItem>();

		// The local query runs only for a refresh request or when the network is off; otherwise
		// list stays null and postExecute sends no result at all.
		if(mRequestData.mRefresh || !DeviceUtil.isNetworkEnable(m_oContext)) {

			// Without storage permission the empty list is still returned, so the listener gets a
			// result with zero items.
			if (PermissionManager.getInstance().hasStorageReadWritePermission(m_oContext)) {
                LocalSearchList = PoMTPContentResolver.getInstance(m_oContext).getSearchFileList(FmFileDefine.MTP_CONTENT_URI, aKeyword);
            }

			list = LocalSearchList;
		}

		return list;
	}
	
	private void postExecute(ArrayList<FmFileItem> fmFileItems) {

		// A null list means the search was skipped, and the listener is not called.
		if (fmFileItems != null) {

			// 전달받은 파일 리스트를 기준에 맞게 정렬한다
			Collections.sort(fmFileItems, new SearchItemComparator(0));

			FileSearchMgr.SearchResultData resultData = new FileSearchMgr.SearchResultData();
			resultData.mCategory = 0;
			resultData.mFileList = fmFileItems;
			resultData.mRequest = mRequestData;
			resultData.mKeywords = keywords;
			resultData.mTotalResultCount = fmFileItems.size();

			mResultListener.onSearchCompleted(resultData);
		}
	}
}
