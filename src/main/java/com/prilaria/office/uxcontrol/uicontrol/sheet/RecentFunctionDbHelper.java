package com.prilaria.office.uxcontrol.uicontrol.sheet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The sheet functions used last, oldest first: each use moves the function to the end, and only
 * the last MAX_COUNT are kept. Rows have the columns name, format and description.
 */
public class RecentFunctionDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "recent_function.db";
	private static final String TABLE = "recent_function";
	private static final int MAX_COUNT = 10;

	public RecentFunctionDbHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DB_NAME, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, format TEXT, description TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * Records a use of the function: it becomes the newest row.
	 */
	public void InsertFavorite(String name, String format, String description) {
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			db.delete(TABLE, "name = ?", new String[] { name });
			ContentValues values = new ContentValues();
			values.put("name", name);
			values.put("format", format);
			values.put("description", description);
			db.insert(TABLE, null, values);
			// Drops the oldest rows above the limit.
			db.delete(TABLE, "_id NOT IN (SELECT _id FROM " + TABLE + " ORDER BY _id DESC LIMIT ?)",
					new String[] { String.valueOf(MAX_COUNT) });
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	// All rows, oldest first; the caller closes the cursor.
	public Cursor getFunctionListCursor() {
		return getReadableDatabase().query(TABLE, new String[] { "_id", "name", "format", "description" }, null, null, null, null, "_id ASC");
	}
}
