/*
 * Feeds search-history suggestions to a text field through a cursor. runQueryOnBackgroundThread
 * asks PoLinkSearchManager for history items matching the typed text and copies each key into an
 * in-memory two-column cursor, recording the same keys in a list. The cursor and list are swapped
 * in together under the adapter's lock, and getSearchKey reads from that list by position.
 * bindView and convertToString both read the key column of the current cursor row.
 */
package com.torvoro.service.search.adapter;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.support.v4.widget.ResourceCursorAdapter;
import android.view.View;
import android.widget.TextView;

import com.torvoro.service.search.db.POSearchItem;
import com.torvoro.service.search.db.PoLinkSearchManager;

import java.util.ArrayList;
import java.util.List;

public class SearchKeyAdapter extends ResourceCursorAdapter {

	private SearchMatrixCursor mCursor;

	/**
	 * The _id column is what CursorAdapter requires; INDEX_ID and INDEX_SEARCH_KEY must stay equal
	 * to the positions of these two names.
	 */
	private final String[] PROJECTION = { BaseColumns._ID, "key" };
	private static final int INDEX_ID = 0;
	private static final int INDEX_SEARCH_KEY = 1;
	private final Context context;
	private List<String> mSearchKeyList;

	public SearchKeyAdapter(Context context) {
		// Starts with no cursor and auto-requery off; rows only appear once a query has run.
		super(context, android.R.layout.simple_list_item_1, null, false);
		this.context = context;
	}


	/**
	 * Returns the key column, which is the text put into the field when a suggestion is chosen.
	 */
	@Override
	public CharSequence convertToString(Cursor cursor) {
		int nColumnIndex = INDEX_SEARCH_KEY;
		return cursor.getString(nColumnIndex);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		TextView text = (TextView) view.findViewById(android.R.id.text1);
		text.setText(cursor.getString(INDEX_SEARCH_KEY));
		text.setTextColor(Color.BLACK);
	}

	/**
	 * A null constraint yields a null cursor and no suggestions; otherwise each matching history
	 * entry becomes one row, in the order the manager returns them.
	 */
	@Override
	public Cursor runQueryOnBackgroundThread(CharSequence str) {
		if (str == null) {
			return null;
		} else {
			SearchMatrixCursor cursor = new SearchMatrixCursor(PROJECTION);
			ArrayList<POSearchItem> SearchItemDBHelper = PoLinkSearchManager.getInstance().getSearchHistoryList(str.toString());
			int nSize = SearchItemDBHelper.size();

			List<String> searchKeyList = new ArrayList<String>();
			for (int i = 0; i < nSize; i++) {
				POSearchItem poSearchItem = SearchItemDBHelper.get(i);
				Object[] result = new Object[PROJECTION.length];
				// The row id is just the loop index, so ids run 0 to n-1 and say nothing about the
				// stored entry.
				result[INDEX_ID] = i;
				result[INDEX_SEARCH_KEY] = poSearchItem.getSearchKey();
				cursor.addRow(result);
				searchKeyList.add(poSearchItem.getSearchKey());
			}
			// Holding the lock while both fields change lets the synchronized getSearchKey see a
			// list and cursor from the same query.
			synchronized (this) {
				mSearchKeyList = searchKeyList;
				mCursor = cursor;
			}
			return cursor;
		}
	}

	private class SearchMatrixCursor extends MatrixCursor {

		private static final String KEY_FILE_LIST = "KEY_SEARCH_ITEM";
		private Bundle mExtras;

		public SearchMatrixCursor(String[] columnNames) {
			super(columnNames);
		}

		@Override
		public void setExtras(Bundle extra) {
			// Extras are kept in this cursor's own field and handed back by getExtras.
			mExtras = extra;
		}

		@Override
		public Bundle getExtras() {
			return mExtras;
		}
	}

	/**
	 * 포지션에 해당하는 item반환
	 */
	public synchronized String getSearchKey(int nPos){
		// Before the first query, this returns null; afterwards a position outside the last result
		// throws IndexOutOfBoundsException.
		if( mCursor == null || mSearchKeyList == null){
			return null;
		}else{
			return mSearchKeyList.get(nPos);
		}
	}
}
