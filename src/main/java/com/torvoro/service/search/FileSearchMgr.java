package com.torvoro.service.search;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.torvoro.service.search.worker.SearchAsyncRunnable;
import com.torvoro.service.search.worker.SearchFileNameRunnable;
import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs file name searches one at a time on a worker thread and hands each result to the listener
 * on the main thread. A result of a search that a newer one replaced is dropped.
 */
public class FileSearchMgr implements SearchAsyncRunnable.ISearchResultListener {

	public static class SearchRequestData {
		public String mKeyword;
		/** true searches the device's documents now, instead of waiting for a server. */
		public boolean mRefresh;
	}

	public static class SearchResultData {
		public int mCategory;
		public ArrayList<FmFileItem> mFileList;
		public SearchRequestData mRequest;
		public String[] mKeywords;
		public int mTotalResultCount;
	}

	public interface OnSearchResultListener {
		void onSearchResult(SearchResultData result);
	}

	private final Context mContext;
	private final OnSearchResultListener mListener;
	/**
	 * A single thread runs searches in order, one at a time.
	 */
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private SearchRequestData mLastRequest;

	public FileSearchMgr(Context context, OnSearchResultListener listener) {
		mContext = context;
		mListener = listener;
	}

	/**
	 * The server search isn't available, so the device's documents are always searched.
	 */
	public void requestSearch(String keyword) {
		SearchRequestData request = new SearchRequestData();
		request.mKeyword = keyword;
		request.mRefresh = true;
		// Earlier queued searches still run; onSearchCompleted drops their results.
		mLastRequest = request;
		mExecutor.execute(new SearchFileNameRunnable(mContext, this, request));
	}

	@Override
	public void onSearchCompleted(final SearchResultData aResult) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				// Compared by identity, not keyword: if the same word is searched twice, only the
				// second result is shown.
				if (aResult.mRequest == mLastRequest && mListener != null)
					mListener.onSearchResult(aResult);
			}
		});
	}
}
