package com.torvoro.service.search.db;

/**
 * One row of the search history: the keyword, when it was searched, and where from.
 */
public class POSearchItem {
	private final String mSearchKey;
	private final long mSearchDate;
	private final int mSearchFrom;

	/**
	 * Values as read from one history row; searchFrom comes from the SEARCH_TYPE column.
	 */
	public POSearchItem(String searchKey, long searchDate, int searchFrom) {
		mSearchKey = searchKey;
		mSearchDate = searchDate;
		mSearchFrom = searchFrom;
	}

	public String getSearchKey() {
		return mSearchKey;
	}

	public long getSearchDate() {
		return mSearchDate;
	}

	public int getSearchFrom() {
		return mSearchFrom;
	}
}
