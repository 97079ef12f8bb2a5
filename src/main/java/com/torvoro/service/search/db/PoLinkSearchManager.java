package com.torvoro.service.search.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privenex.CommonContext;
import com.privenex.common.CoLog;

import java.util.ArrayList;

/**
 * The search database: the history of searched keywords and the list of files shared with the
 * user, kept with PoLinkSearchDBHelper and the queries of POLinkSearchDBQuery.
 */
public class PoLinkSearchManager implements ISearchTable {

	private static final String TAG = "PoLinkSearchManager";
	/**
	 * At most 20 keywords are returned by one history lookup.
	 */
	private static final int HISTORY_LIMIT = 20;

	private static PoLinkSearchManager sInstance;
	private final PoLinkSearchDBHelper mDBHelper;

	/**
	 * Synchronized so two threads cannot create two instances and two database helpers.
	 */
	public static synchronized PoLinkSearchManager getInstance() {
		if (sInstance == null)
			sInstance = new PoLinkSearchManager();
		return sInstance;
	}

	private PoLinkSearchManager() {
		// The application context is used, so the singleton keeps no activity alive.
		mDBHelper = new PoLinkSearchDBHelper(CommonContext.getApplicationContext());
	}

	/**
	 * Keywords containing the given text, newest first.
	 */
	public ArrayList<POSearchItem> getSearchHistoryList(String strSearchKey) {
		ArrayList<POSearchItem> list = new ArrayList<POSearchItem>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = mDBHelper.getReadableDatabase();
			cursor = db.rawQuery(POLinkSearchDBQuery.selectHistoryListQuery(strSearchKey, HISTORY_LIMIT), null);
			int keyIndex = cursor.getColumnIndex(COV_HISTORY.SEARCH_KEY);
			int dateIndex = cursor.getColumnIndex(COV_HISTORY.SEARCH_DATE);
			int typeIndex = cursor.getColumnIndex(COV_HISTORY.SEARCH_TYPE);
			while (cursor.moveToNext())
				list.add(new POSearchItem(cursor.getString(keyIndex), cursor.getLong(dateIndex), cursor.getInt(typeIndex)));
		} catch (Exception e) {
			// On error, the rows read so far are returned; the list may be empty or partial.
			CoLog.e(TAG, "getSearchHistoryList : " + e.getMessage());
		} finally {
			// The cursor is closed on every path, including errors.
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

	/**
	 * Records a searched keyword; searching it again moves it to the top.
	 */
	public void insertSearchHistory(String strSearchKey, int nSearchFrom) {
		try {
			mDBHelper.getWritableDatabase().execSQL(POLinkSearchDBQuery.insertSearchHistoryItem(strSearchKey, nSearchFrom));
		} catch (Exception e) {
			// A failed insert is only logged; the caller cannot tell.
			CoLog.e(TAG, "insertSearchHistory : " + e.getMessage());
		}
	}

	public int getSharedFileItemCount() {
		Cursor cursor = null;
		try {
			cursor = mDBHelper.getReadableDatabase().rawQuery(POLinkSearchDBQuery.selectSharedFileItemCountQuery(), null);
			// 0 when the query gives no row or fails.
			return cursor.moveToFirst() ? cursor.getInt(0) : 0;
		} catch (Exception e) {
			CoLog.e(TAG, "getSharedFileItemCount : " + e.getMessage());
			return 0;
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
}
