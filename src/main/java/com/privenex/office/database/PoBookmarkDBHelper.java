/*
 * Creates and opens a SQLite database with one bookmark table that stores a page index and a
 * column index per service name, account ID and file path, and records whether the helper was last
 * opened or closed.
 */
package com.privenex.office.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PoBookmarkDBHelper extends SQLiteOpenHelper {
	public static final String PO_BOOKMARK_DB_NAME = "PoBookmark.db";
	public static final int PO_BOOKMARK_DB_VERSION = 1;

	public static final String PO_BOOKMARK_TABLE_NAME = "PoBookmark";

	/**
	 * Set true in onOpen and false in this helper's close, so it follows only those two calls.
	 */
	private boolean mIsOpened = false;

	public PoBookmarkDBHelper(Context context) {
		super(context, PO_BOOKMARK_DB_NAME, null, PO_BOOKMARK_DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Column names come from PoBookmarkFields.str, with _id as an autoincrementing key.
		String sqlCreate = "CREATE TABLE " + PO_BOOKMARK_TABLE_NAME + "("
				+ PoBookmarkFields.PO_FIELD_PKEY.str
				+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ PoBookmarkFields.PO_FIELD_SERVICE_NAME.str + " TEXT,"
				+ PoBookmarkFields.PO_FIELD_ACCOUNT_ID.str + " TEXT,"
				+ PoBookmarkFields.PO_FIELD_REAL_PATH.str + " TEXT,"
				+ PoBookmarkFields.PO_FIELD_PAGE_INDEX.str + " INTEGER,"
				+ PoBookmarkFields.PO_FIELD_COL_INDEX.str + " INTEGER" + ");";
		db.execSQL(sqlCreate);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		mIsOpened = true;
	}

	@Override
	public synchronized void close() {
		mIsOpened = false;
		super.close();
	}

	public boolean isOpened() {
		return mIsOpened;
	}

	/**
	 * str is the column name; index matches the column's position in the CREATE statement.
	 */
	public enum PoBookmarkFields {
		PO_FIELD_PKEY ("_id", 0),
		
		PO_FIELD_SERVICE_NAME ("service_name", 1),
		PO_FIELD_ACCOUNT_ID ("account_id", 2),
		PO_FIELD_REAL_PATH ("real_path" , 3), 
		
		PO_FIELD_PAGE_INDEX ("page_index", 4),
		PO_FIELD_COL_INDEX ("col_index", 5);
		
		public String str;
		public int index;

		private PoBookmarkFields(String s, int i) {
			str = s;
			index = i;
		}
	}


	
}
