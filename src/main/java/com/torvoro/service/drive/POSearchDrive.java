package com.torvoro.service.drive;

import com.torvoro.service.search.FileSearchMgr;
import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmOperationMode;

/**
 * Drive of the search screen: finds documents by name with FileSearchMgr and opens them through
 * the search operator.
 */
public class POSearchDrive extends PODrive implements FileSearchMgr.OnSearchResultListener {

	private final FileSearchMgr mSearchMgr;

	public POSearchDrive() {
		super(EStorageType.Search);
		// A null root keeps the search operator's own root.
		setOperator(FmOperationMode.Search, null);
		mSearchMgr = new FileSearchMgr(CommonContext.getApplicationContext(), this);
	}

	/**
	 * Nothing is listed until a keyword is searched.
	 */
	@Override
	public void onResumed() {
	}

	@Override
	public int requestSearch(String keyword) {
		// A blank keyword, such as "  ", starts no search and returns 1; earlier results stay
		// shown.
		if (keyword == null || keyword.trim().length() == 0)
			return 1;
		mSearchMgr.requestSearch(keyword);
		return SEARCH_IN_PROGRESS;
	}

	@Override
	public void onSearchResult(FileSearchMgr.SearchResultData result) {
		if (mListener != null)
			mListener.sendFileList(this, result.mFileList);
	}
}
