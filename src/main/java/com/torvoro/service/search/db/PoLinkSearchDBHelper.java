/*
 * Opens the search database and creates its two tables the first time the file is made. The CREATE
 * statements fix the column order that the positional inserts in POLinkSearchDBQuery and the index
 * constants in ISearchTable rely on. Both constructors always use the name and version from
 * ISearchTable.
 */
package com.torvoro.service.search.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PoLinkSearchDBHelper extends SQLiteOpenHelper implements ISearchTable{
	/**
	 * Both table names, with their leading spaces, in creation order.
	 */
	public final static String[] TABLES = {
			T_TABLES.HISTORY,
			T_TABLES.SHARED_LIST,
	};

	/**
	 * The history table is created as key, source, date; the shared-file table's 25 columns follow
	 * the COV_SHARED_LIST index order.
	 */
	public final static String[] CREATE_TABLE_SEARCH_SQL = {
		"CREATE TABLE " + T_TABLES.HISTORY + "("+ 
		 COV_HISTORY.SEARCH_KEY + " TEXT PRIMARY KEY," +
		 COV_HISTORY.SEARCH_TYPE + " INTEGER," +
		 COV_HISTORY.SEARCH_DATE + " INTEGER)",

		"CREATE TABLE " + T_TABLES.SHARED_LIST + "(" +
		        COV_SHARED_LIST.PKEY + " INTEGER PRIMARY KEY AUTOINCREMENT,"+
		        COV_SHARED_LIST.FILEID + " LONG,"+
		        COV_SHARED_LIST.FILENAME + " TEXT,"  +
		        COV_SHARED_LIST.FILEEXT  + " TEXT,"  +
				COV_SHARED_LIST.LASTREVISION + " INTEGER,"  +
		        COV_SHARED_LIST.LASTMODIFIED + " LONG,"  +
		        COV_SHARED_LIST.FILETYPE + " TEXT,"  +
		        COV_SHARED_LIST.PARENTID + " TEXT,"  +
		        COV_SHARED_LIST.SIZE + " LONG,"  +
		        COV_SHARED_LIST.LASTACCESSTIME + " LONG,"  +
		        COV_SHARED_LIST.PINUP + " TEXT NOT NULL,"  +
		        COV_SHARED_LIST.HIDE + " TEXT NOT NULL,"  +
				COV_SHARED_LIST.PATH + " TEXT," +
				COV_SHARED_LIST.WEBLINKCREADTED + " TEXT NOT NULL," +
				COV_SHARED_LIST.SHARED + " TEXT NOT NULL," +
				COV_SHARED_LIST.DELETEDTIME + " INTEGER," +
				COV_SHARED_LIST.LASTMODIFIEDREVISION + " INTEGER," +
				COV_SHARED_LIST.TASKID + " TEXT, " +
				COV_SHARED_LIST.SYNCRONIZED + " TEXT NOT NULL," +
				COV_SHARED_LIST.ISMYFILE + " TEXT NOT NULL," +

				COV_SHARED_LIST.MD5 + " TEXT," +
				COV_SHARED_LIST.REFERENCEID +" TEXT," +
				COV_SHARED_LIST.LASTFILEREVISION + " INTEGER," +
				COV_SHARED_LIST.DRIVEREVISON + " INTERER," +
				COV_SHARED_LIST.ORIGINALID +" TEXT);"
	};

	/**
	 * The name, factory and version arguments are ignored; the database name, a null cursor
	 * factory and the fixed version are always used.
	 */
	public PoLinkSearchDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);	
	}

	public PoLinkSearchDBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {			
		// onCreate only runs when the database file is first created. An exception stops the loop
		// at the failing statement and is only printed, so any later table is not created in that
		// pass.
		try {
			for (int i = 0; i < CREATE_TABLE_SEARCH_SQL.length; i++) {
				db.execSQL(CREATE_TABLE_SEARCH_SQL[i]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Nothing is migrated here, so a change to the CREATE statements only reaches databases
	 * created from scratch.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase oldDb, int oldVersion, int newVersion) {	

	}

}
