/*
 * Stores and looks up bookmark rows through PoBookmarkDBHelper, keyed by service name, account ID
 * and real path. updateItem rewrites the page and column index of matching rows and falls back to
 * insertItem when no row was changed, so it acts as an upsert. deleteItems removes rows by path,
 * narrowed by service and account only when those are non-empty, and getBookmarkData copies the
 * indices of the first matching row into the caller's item. Writes take a lock on the class, and
 * each method closes its database handle in a finally block.
 */
package com.privenex.office.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.privenex.office.database.PoBookmarkDBHelper.PoBookmarkFields;

import java.util.ArrayList;

public class PoBookmarkDBManager {

	private Context mContext = null;

	private static String LOG_TAG = "PoFavoriteDBManager";

	private PoBookmarkDBHelper mBookmarkDBHelper = null;

	/**
	 * The key fields are set only by the constructor; the page and column index default to 0 until
	 * set or loaded.
	 */
	public static class PoBookmarkData {
		private String mServiceName = "";
		private String mAccountID = "";
		private String mRealPath = "";

		private int mPageIndex = 0;
		private int mColIndex = 0;

		public PoBookmarkData(String serviceName, String accountID, String realPath) {
			mServiceName = serviceName;
			mAccountID = accountID;
			mRealPath = realPath;
		}

		public int getPageIndex() {
			return mPageIndex;
		}

		public void setPageIndex(int pageIndex) {
			this.mPageIndex = pageIndex;
		}

		public int getColIndex() {
			return mColIndex;
		}

		public void setColIndex(int colIndex) {
			this.mColIndex = colIndex;
		}
	}

	public PoBookmarkDBManager(Context context) {
		mContext = context;
		mBookmarkDBHelper = new PoBookmarkDBHelper(context);
	}

	@Override
	protected void finalize() throws Throwable {
		if (mBookmarkDBHelper != null) {
			mBookmarkDBHelper.close();
			mBookmarkDBHelper = null;
		}
		super.finalize();
	}

	/**
	 * Reopens a writable database if given null or a closed one; a null or empty path is rejected
	 * before anything is written.
	 */
	private boolean insertItem(SQLiteDatabase db, PoBookmarkData item) {
		boolean result = true;

		if (db == null || !db.isOpen()) {
			db = mBookmarkDBHelper.getWritableDatabase();
		}

		if (db == null || item.mRealPath == null || item.mRealPath.length() == 0) {
			return false;
		}

		// The class-level lock is shared by every manager instance, so writes from different
		// instances do not interleave.
		synchronized (PoBookmarkDBManager.class) {
			try {

				ContentValues values = new ContentValues();
				values.put(PoBookmarkFields.PO_FIELD_SERVICE_NAME.str, item.mServiceName);
				values.put(PoBookmarkFields.PO_FIELD_ACCOUNT_ID.str, item.mAccountID);
				values.put(PoBookmarkFields.PO_FIELD_REAL_PATH.str, item.mRealPath);
				
				values.put(PoBookmarkFields.PO_FIELD_PAGE_INDEX.str, item.mPageIndex);
				values.put(PoBookmarkFields.PO_FIELD_COL_INDEX.str, item.mColIndex);
				

				// insert returns -1 on failure, which becomes false.
				if (db.insert(PoBookmarkDBHelper.PO_BOOKMARK_TABLE_NAME, null, values) == -1)
					result = false;

			} catch (Exception e) {
				result = false;
				e.printStackTrace();
			} finally {
				if (db != null && db.isOpen())
					db.close();
			}
		}
		return result;
	}

	/**
	 * E.g. the first save for a path updates 0 rows, so nResult stays below 1 and the row is
	 * inserted; an exception also leaves nResult at -1, and then the insert result is returned
	 * instead of updateResult.
	 */
	public boolean updateItem(PoBookmarkData item) {

		boolean updateResult = true;
		int nResult = -1;

		SQLiteDatabase db = mBookmarkDBHelper.getWritableDatabase();

		if (db == null) {
			return false;
		}

		synchronized (PoBookmarkDBManager.class) {
			try {
				ContentValues values = new ContentValues();
				values.put(PoBookmarkFields.PO_FIELD_PAGE_INDEX.str, item.mPageIndex);
				values.put(PoBookmarkFields.PO_FIELD_COL_INDEX.str, item.mColIndex);
				
				String where = PoBookmarkFields.PO_FIELD_SERVICE_NAME.str + " = ? AND "
						+ PoBookmarkFields.PO_FIELD_ACCOUNT_ID.str + " = ? AND "
						+ PoBookmarkFields.PO_FIELD_REAL_PATH.str + " = ?";
				// String.valueOf turns a null key field into the text "null".
				String[] whereArgs = new String[] { String.valueOf(item.mServiceName),
						String.valueOf(item.mAccountID), String.valueOf(item.mRealPath) };

				nResult = db.update(PoBookmarkDBHelper.PO_BOOKMARK_TABLE_NAME,
						values, where, whereArgs);
			} catch (Exception e) {
				updateResult = false;
				e.printStackTrace();
			} finally {

				// no row was updated: insert a new one instead
				if (nResult < 1) {
					return insertItem(db, item);
				} else if (db != null && db.isOpen()) {
					db.close();
				}
			}
		}
		return updateResult;
	}
	/**
	 * An empty service name or account ID drops that condition, so with both empty the delete is
	 * "real_path = ?" and removes every row for that path; the result is true even when nothing
	 * matched.
	 */
	public boolean deleteItems(PoBookmarkData item) {

		boolean deleteResult = true;

		SQLiteDatabase db = mBookmarkDBHelper.getWritableDatabase();

		if (db == null) {
			return false;
		}

		synchronized (PoBookmarkDBManager.class) {
			try {
				StringBuilder sb = new StringBuilder();
				ArrayList<String> args = new ArrayList<String>();
				
				if(item.mServiceName.length() > 0) {
					sb.append(PoBookmarkFields.PO_FIELD_SERVICE_NAME.str + " = ? AND ");
					args.add(item.mServiceName);
				}
				
				if(item.mAccountID.length() > 0) {
					sb.append(PoBookmarkFields.PO_FIELD_ACCOUNT_ID.str + " = ? AND ");
					args.add(item.mAccountID);
				}
				
				sb.append(PoBookmarkFields.PO_FIELD_REAL_PATH.str + " = ?");
				args.add(String.valueOf(item.mRealPath));

				db.delete(PoBookmarkDBHelper.PO_BOOKMARK_TABLE_NAME, sb.toString(), args.toArray(new String[args.size()]));
			} catch (Exception e) {
				deleteResult = false;
				e.printStackTrace();
			} finally {
				if (db != null && db.isOpen())
					db.close();
			}
		}
		return deleteResult;
	}

	/**
	 * Returns false only on an exception; when no row matches it returns true and leaves the
	 * item's indices unchanged.
	 */
	public boolean getBookmarkData(PoBookmarkData item) {

		SQLiteDatabase db = null;

		boolean queryResult = true;

		try {

			db = mBookmarkDBHelper.getReadableDatabase();
			String sql = "SELECT * " 
					  +  "  FROM " +PoBookmarkDBHelper.PO_BOOKMARK_TABLE_NAME
					  +  "  WHERE " +  PoBookmarkFields.PO_FIELD_SERVICE_NAME.str + " = ? AND "
									+ PoBookmarkFields.PO_FIELD_ACCOUNT_ID.str + " = ? AND "
									+ PoBookmarkFields.PO_FIELD_REAL_PATH.str + " = ?";
			String[] selectionArgs = new String[] { String.valueOf(item.mServiceName),
					String.valueOf(item.mAccountID), String.valueOf(item.mRealPath) };

			Cursor cursor = db.rawQuery(sql, selectionArgs);
			
			if (cursor != null && cursor.moveToFirst()) {				
				
				// Only the first matching row is read, with columns looked up by name.
				item.setPageIndex(cursor.getInt(cursor .getColumnIndex(PoBookmarkFields.PO_FIELD_PAGE_INDEX.str)));
				item.setColIndex(cursor.getInt(cursor .getColumnIndex(PoBookmarkFields.PO_FIELD_COL_INDEX.str)));
				
		
			}
		} catch (Exception e) {
			queryResult = false;
			e.printStackTrace();
		} finally {
			if (db != null && db.isOpen())
				db.close();
		}
		return queryResult;
	}


}
