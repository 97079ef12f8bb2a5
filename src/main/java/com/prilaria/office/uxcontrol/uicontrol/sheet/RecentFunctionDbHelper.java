package com.prilaria.office.uxcontrol.uicontrol.sheet;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prilaria.office.reader.team.R;

/**
 * The sheet functions used, oldest first (the lists show them from the last row up). A new table
 * starts with the bundled entries (R.array.recent). A function not listed yet becomes the newest
 * row; one already listed keeps its row, so the bundled entries that the recent list adds each
 * time it opens don't push the user's functions down. Rows have the columns name, format and
 * description.
 */
public class RecentFunctionDbHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "recent_function.db";
	private static final String TABLE = "recent_function";

	private final Context mContext;

	public RecentFunctionDbHelper(Context context, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DB_NAME, factory, version);
		mContext = context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// With AUTOINCREMENT an _id is never reused, so _id order stays insertion order even after
		// deletes.
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, format TEXT, description TEXT)");
		String[] names = mContext.getResources().getStringArray(R.array.recent);
		String[] formats = mContext.getResources().getStringArray(R.array.recent_format);
		for (int i = 0; i < names.length; i++)
			insert(db, names[i], i < formats.length ? formats[i] : null, null);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change throws away the user's history and restarts from the bundled entries.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * Records a use of the function: a function not listed yet becomes the newest row.
	 */
	public void InsertFavorite(String name, String format, String description) {
		SQLiteDatabase db = getWritableDatabase();
		// Names are matched exactly. For a listed name, the new format and description are dropped
		// and the stored ones kept.
		Cursor cursor = db.query(TABLE, new String[] { "_id" }, "name = ?", new String[] { name }, null, null, null);
		boolean listed = cursor.getCount() > 0;
		cursor.close();
		if (!listed)
			insert(db, name, format, description);
	}

	private static void insert(SQLiteDatabase db, String name, String format, String description) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("format", format);
		values.put("description", description);
		db.insert(TABLE, null, values);
	}

	// All rows, oldest first; the caller closes the cursor.
	public Cursor getFunctionListCursor() {
		// Ascending _id is oldest first, so the newest function is the last row.
		return getReadableDatabase().query(TABLE, new String[] { "_id", "name", "format", "description" }, null, null, null, null, "_id ASC");
	}
}
