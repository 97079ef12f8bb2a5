/*
 * Keeps one SQLite open helper for a local table of template records, with id, name, type, opened,
 * checksum, revision, language and priority columns. getInstance builds the manager lazily with
 * double-checked locking, and the private constructor stores the helper in a static field, so
 * every caller shares that helper. The helper creates the table when the database file is first
 * created and, on any version change, drops and recreates it, losing all stored rows.
 */
package com.privenex.filemanager.polink.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PoLinkTemplateDBManager
{
    /**
     * A non-static inner class, so an instance can only be built through an outer manager
     * instance, which is what the private constructor supplies.
     */
    public class PoLinkTemplateDBHelper extends SQLiteOpenHelper
    {
        public static final String 	PO_LINK_TEMPLATE_DB_NAME 			= "PrivenexPoLinkTemplates.db";
        /**
         * Raising this number makes the next open call onUpgrade, which wipes the table.
         */
        public static final int 	PO_LINK_TEMPLATE_DB_VERSION 		= 1;
        public static final	String 	PO_LINK_TEMPLATE_TABLE_NAME 		= "PoLinkTemplate";
        public static final String 	PO_LINK_TEMPLATE_FIELD_ID 			= "ID"; 			// LONG
        public static final String 	PO_LINK_TEMPLATE_FIELD_NAME 		= "NAME"; 			// TEXT
        public static final String 	PO_LINK_TEMPLATE_FIELD_TYPE 		= "TYPE"; 			// TEXT
        public static final String 	PO_LINK_TEMPLATE_FIELD_OPENED		= "OPENED"; 		// INT
        public static final String 	PO_LINK_TEMPLATE_FIELD_MD5 			= "MD5"; 			// TEXT
        public static final String 	PO_LINK_TEMPLATE_FIELD_THUMBNAIL_MD5 = "THUMBNAIL_MD5"; // TEXT
        public static final String 	PO_LINK_TEMPLATE_FIELD_REVISION 	= "REVISION"; 		// INT
        public static final String 	PO_LINK_TEMPLATE_FIELD_LANGUAGE 	= "LANGUAGE"; 		// TEXT
        public static final String 	PO_LINK_TEMPLATE_FIELD_PRIORITY = "PRIORITY"; 		// INT

        public PoLinkTemplateDBHelper (Context context)
        {
            super (context, PO_LINK_TEMPLATE_DB_NAME , null, PO_LINK_TEMPLATE_DB_VERSION);
        }

        @Override
        public void onCreate (SQLiteDatabase db)
        {
            // Because ID is declared LONG rather than INTEGER, SQLite does not treat it as a rowid
            // alias, so inserts get no automatic value for it.
            db.execSQL (	"CREATE TABLE " + PO_LINK_TEMPLATE_TABLE_NAME + "(" +
                                PO_LINK_TEMPLATE_FIELD_ID + " LONG PRIMARY KEY," +
                                PO_LINK_TEMPLATE_FIELD_NAME + " TEXT," +
                                PO_LINK_TEMPLATE_FIELD_TYPE + " TEXT," +
                                PO_LINK_TEMPLATE_FIELD_OPENED + " INTEGER," +
                                PO_LINK_TEMPLATE_FIELD_MD5 + " TEXT," +
                                PO_LINK_TEMPLATE_FIELD_THUMBNAIL_MD5 + " TEXT," +
                                PO_LINK_TEMPLATE_FIELD_REVISION + " INTEGER," +
                                PO_LINK_TEMPLATE_FIELD_LANGUAGE + " TEXT," +
                                PO_LINK_TEMPLATE_FIELD_PRIORITY + " INTEGER" +
                                ");" );
        }

        @Override
        public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion)
        {
            // Ignores oldVersion and newVersion: every upgrade drops the table and rebuilds the
            // current schema empty.
            db.execSQL("DROP TABLE IF EXISTS " + PO_LINK_TEMPLATE_TABLE_NAME);
            onCreate(db);
        }
    }

    /**
     * Written by the constructor, so it belongs to whichever context the first getInstance call
     * passed.
     */
    private static PoLinkTemplateDBHelper mDBHelper = null;
    private static volatile PoLinkTemplateDBManager mInstance = null;

    private PoLinkTemplateDBManager( Context context )
    {
        mDBHelper = new PoLinkTemplateDBHelper( context );
    }

    /**
     * The context only matters on the first call; later calls return the existing instance and
     * ignore their argument.
     */
    public static PoLinkTemplateDBManager getInstance( Context context )
    {
        // The unlocked check skips synchronization once the instance exists; the second check
        // inside the lock stops two racing threads from each building one, and volatile makes the
        // finished object visible.
        if ( mInstance == null )
        {
            synchronized ( PoLinkTemplateDBManager.class )
            {
                if ( mInstance == null )
                {
                    mInstance = new PoLinkTemplateDBManager(context);
                }
            }
        }
        return mInstance;
    }
}
