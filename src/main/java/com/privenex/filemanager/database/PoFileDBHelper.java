/*
 * Creates and opens the SQLite database that stores records of recently used files and favorite
 * files. onCreate builds both tables once, using the column names held in the two enums. Each enum
 * constant's index matches its column's position in the matching CREATE TABLE statement. onOpen
 * and close keep mIsOpened in step with the helper's open state, which isOpened() reports.
 */
package com.privenex.filemanager.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PoFileDBHelper extends SQLiteOpenHelper {
	public static final String 		PO_FILE_DB_NAME 			 	= "PrivenexFiles.db";
	public static final int 		PO_FILE_DB_VERSION 				= 1;

	/* Table Name */
	public static final String 		PO_RECENT_FILE_TABLE_NAME 		= "PoNewRecentFiles";
	public static final String 		PO_FAVORITE_FILE_TABLE_NAME 	= "PoFavoriteFiles";
		
	/* Columns of PO_RECENT_FILE_TABLE_NAME*/
	public enum PoRecentFileFields{
		/**
		 * The index equals the column's position in the recent-table CREATE TABLE statement below
		 * (0 to 14), so reordering either the enum or the statement means updating the other.
		 */
		PO_FIELD_PKEY			("_id",				0),
		PO_FIELD_FILE_ID 		("fileId",  		1),
		PO_FIELD_FILE_NAME 		("fileName",      	2),
		PO_FIELD_FILE_EXT  		("fileExt",    		3),
		PO_FIELD_LASTMODIFIED	("lastModified",    4),
		PO_FIELD_FILE_TYPE 		("fileType",      	5),
		PO_FIELD_SIZE 			("size",        	6),
		PO_FIELD_PATH			("path",        	7),
		PO_FIELD_FULL_PATH		("full_path",      	8),
		PO_FIELD_LASTACCESSTIME ("lastAccessTime",  9),
		PO_FIELD_OPERATION_TYPE ("operation_type",  10),
		/**
		 * This constant's column name is storage_type, while the favorite enum's constant of the
		 * same name maps to serviceType.
		 */
		PO_FIELD_SERVICE_TYPE 	("storage_type",	11),
		PO_FIELD_STORAGE_ACCOUNT("storage_account", 12),
		PO_FIELD_CONTENT_SRC	("contentSrc", 		13),
		PO_FIELD_MD5	 		("md5", 			14);

		public String 	str;
		public int 		index;

		PoRecentFileFields(String _name, int _index) {
			this.str = _name;
			this.index = _index;
		}
	};

	/* Columns of PO_FAVORITE_FILE_TABLE_NAME*/
	public enum PoFavoriteFileFields{
		/**
		 * The same rule holds here: the index matches the column's position in the favorite-table
		 * CREATE TABLE statement (0 to 13).
		 */
		PO_FIELD_PKEY			("_id",				0),
		PO_FIELD_FILE_NAME 		("fileName",      	1),
		PO_FIELD_FILE_EXT  		("fileExt",    		2),
		PO_FIELD_FILE_TYPE 		("fileType",      	3),
		PO_FIELD_SIZE 			("size",        	4),
		PO_FIELD_PATH			("path",        	5),
		PO_FIELD_FULL_PATH		("full_path",      	6),
		PO_FIELD_STARRED_TIME	("starredTime",  	7),
		PO_FIELD_OPERATION_TYPE ("operation_type",  8),
		PO_FIELD_STORAGE_ACCOUNT("storage_account", 9),
		PO_FIELD_LASTMODIFIED	("lastModified", 	10),
		PO_FIELD_CONTENT_SRC	("contentSrc", 		11),
		/**
		 * fileId is declared TEXT in the favorite table but LONG in the recent table.
		 */
		PO_FIELD_FILE_ID		("fileId", 			12),
		PO_FIELD_SERVICE_TYPE 	("serviceType", 	13);

		public String 	str;
		public int 		index;

		PoFavoriteFileFields(String _name, int _index) {
			this.str = _name;
			this.index = _index;
		}
	};
	
	/**
	 * Starts false, becomes true in onOpen, and turns false again in close.
	 */
	private boolean	mIsOpened = false;
	
	public PoFileDBHelper(Context context) {
		// The null factory selects the default cursor factory. SQLiteOpenHelper compares
		// PO_FILE_DB_VERSION with the version stored in the file to decide whether onCreate or
		// onUpgrade runs.
		super(context, PO_FILE_DB_NAME, null, PO_FILE_DB_VERSION);
		
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		
		// Under SQLite type affinity, "LONG" contains none of INT, CHAR, CLOB, TEXT, BLOB, REAL,
		// FLOA or DOUB, so those columns get NUMERIC affinity. INTEGER PRIMARY KEY AUTOINCREMENT
		// makes _id the rowid and never reuses ids of deleted rows.
		String a_strSqlCreateTableRecent =  new StringBuffer("CREATE TABLE ")
		.append(PO_RECENT_FILE_TABLE_NAME + "(")
		.append(PoRecentFileFields.PO_FIELD_PKEY.str 		+ " INTEGER PRIMARY KEY AUTOINCREMENT,")
		.append(PoRecentFileFields.PO_FIELD_FILE_ID.str 		+ " LONG,")
		.append(PoRecentFileFields.PO_FIELD_FILE_NAME.str 	+ " TEXT,")
		.append(PoRecentFileFields.PO_FIELD_FILE_EXT.str 	+ " TEXT,")
		.append(PoRecentFileFields.PO_FIELD_LASTMODIFIED.str	+ " LONG,")
		.append(PoRecentFileFields.PO_FIELD_FILE_TYPE.str 	+ " TEXT,")
		.append(PoRecentFileFields.PO_FIELD_SIZE.str 		+ " LONG,")
		.append(PoRecentFileFields.PO_FIELD_PATH.str 		+ " TEXT,")
		.append(PoRecentFileFields.PO_FIELD_FULL_PATH.str	+ " TEXT,")
		.append(PoRecentFileFields.PO_FIELD_LASTACCESSTIME.str+" LONG,")
		.append(PoRecentFileFields.PO_FIELD_OPERATION_TYPE.str+" INTEGER,")
		.append(PoRecentFileFields.PO_FIELD_SERVICE_TYPE.str + " TEXT,")
		.append(PoRecentFileFields.PO_FIELD_STORAGE_ACCOUNT.str + " TEXT,")
		.append(PoRecentFileFields.PO_FIELD_CONTENT_SRC.str + " TEXT,")
		.append(PoRecentFileFields.PO_FIELD_MD5.str + " TEXT")
		
		.append(");")
		.toString();	

		// onCreate runs only when the database file does not exist yet, so both tables are created
		// together exactly once.
		db.execSQL(a_strSqlCreateTableRecent); 
		
		String a_strSqlCreateTableFavorite =  new StringBuffer("CREATE TABLE ")
		.append(PO_FAVORITE_FILE_TABLE_NAME + "(")
		.append(PoFavoriteFileFields.PO_FIELD_PKEY.str 			+ " INTEGER PRIMARY KEY AUTOINCREMENT,")
		.append(PoFavoriteFileFields.PO_FIELD_FILE_NAME.str 		+ " TEXT,")
		.append(PoFavoriteFileFields.PO_FIELD_FILE_EXT.str 		+ " TEXT,")
		.append(PoFavoriteFileFields.PO_FIELD_FILE_TYPE.str 		+ " TEXT,")
		.append(PoFavoriteFileFields.PO_FIELD_SIZE.str 			+ " LONG,")
		.append(PoFavoriteFileFields.PO_FIELD_PATH.str 			+ " TEXT,")
		.append(PoFavoriteFileFields.PO_FIELD_FULL_PATH.str		+ " TEXT,")
		.append(PoFavoriteFileFields.PO_FIELD_STARRED_TIME.str 	+ " LONG,")
		.append(PoFavoriteFileFields.PO_FIELD_OPERATION_TYPE.str + " INTEGER,")
		.append(PoFavoriteFileFields.PO_FIELD_STORAGE_ACCOUNT.str+ " TEXT,")
		.append(PoFavoriteFileFields.PO_FIELD_LASTMODIFIED.str	+ " LONG,")
		.append(PoFavoriteFileFields.PO_FIELD_CONTENT_SRC.str	+ " TEXT,")
		.append(PoFavoriteFileFields.PO_FIELD_FILE_ID.str		+ " TEXT,")
		.append(PoFavoriteFileFields.PO_FIELD_SERVICE_TYPE.str	+ " TEXT")
		.append(");")
		.toString();	

		db.execSQL(a_strSqlCreateTableFavorite);
	}

	/**
	 * Raising PO_FILE_DB_VERSION makes SQLiteOpenHelper call this empty body, which leaves
	 * existing tables and rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	@Override
	public void onOpen(SQLiteDatabase db) {
		// The base open work runs first, so isOpened() turns true only after it completes.
		super.onOpen(db);
		mIsOpened = true;
	}
	
	@Override
	public synchronized void close() {
		// The flag is cleared before the base close, so isOpened() already reports false while the
		// database is being closed; synchronized matches SQLiteOpenHelper.close.
		mIsOpened = false;
		super.close();
	}
	
	public boolean isOpened() {
		return mIsOpened;
	}
}
