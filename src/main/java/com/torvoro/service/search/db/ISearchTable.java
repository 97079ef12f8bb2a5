/*
 * Holds the names shared by the search database code: the two table names, their column names,
 * projection arrays and, for the shared-file table, the column index constants. The index
 * constants and getColumns follow the order in which PoLinkSearchDBHelper creates the columns, so
 * rows from SELECT * can be read by position.
 */
package com.torvoro.service.search.db;


public interface ISearchTable {
	//inner class
	class T_TABLES {
		/**
		 * Both table names start with a space; they are always joined after a keyword and a space,
		 * and SQL treats the doubled whitespace as one.
		 */
		public static final String HISTORY = " HISTORY";
		public static final String SHARED_LIST = " SHARED_LIST";
	}
	
	/**
	 * Columns of the search history table, keyed by the search text.
	 */
	class COV_HISTORY {
		public static final String SEARCH_KEY = "SEARCH_KEY";
		public static final String SEARCH_DATE = "SEARCH_DATE";
		/**
		 * The constant's name differs from its value: the column is stored as SEARCH_FROM.
		 */
		public static final String SEARCH_TYPE = "SEARCH_FROM";
	
		/**
		 * Returns a new array on each call, ordered key, date, type; the table itself is created
		 * as key, type, date, and the positional history insert follows that creation order
		 * instead.
		 */
		public static final String[] getColumns() {
			String[] projection = {
					SEARCH_KEY,
					SEARCH_DATE,
					SEARCH_TYPE,
			};
			return projection;
		}
	}

	class COV_SHARED_LIST {
	
		public static final String PKEY = "_id";
		public static final String FILEID = "fileId";
		public static final String FILENAME = "fileName";
		public static final String FILEEXT = "fileExt";
		public static final String LASTREVISION = "lastRevision";
		public static final String LASTMODIFIED = "lastModified";
		public static final String FILETYPE = "fileType";
		public static final String PARENTID = "parentId";
		public static final String SIZE = "size";
		public static final String LASTACCESSTIME = "lastAccessTime";
		public static final String PINUP = "pinUp";
		public static final String HIDE = "hide";
		public static final String PATH = "path";
		public static final String WEBLINKCREADTED = "weblinkCreated";
		public static final String SHARED = "shared";
		public static final String DELETEDTIME = "deletedTime";
		public static final String LASTMODIFIEDREVISION = "lastModifiedRevision";
		public static final String TASKID = "taskId";
		public static final String SYNCRONIZED = "isSyncronized";
		public static final String ISMYFILE = "isMyFile";
		public static final String MD5 = "md5";
		public static final String REFERENCEID = "referenceId";
		public static final String LASTFILEREVISION = "lastFileRevision";
		public static final String DRIVEREVISON = "sharedRevision";
		public static final String ORIGINALID = "originalId";
		
		/**
		 * Index constants 0 to 24 line up with the getColumns array and with the column order in
		 * the CREATE statement, so a SELECT * row can be read with them directly.
		 */
		public static final int PO_LINK_FILE_DB_INDEX_PKEY = 0;
		public static final int PO_LINK_FILE_DB_INDEX_FILEID = 1;
		public static final int PO_LINK_FILE_DB_INDEX_FILENAME = 2;
		public static final int PO_LINK_FILE_DB_INDEX_FILEEXT = 3;
		public static final int PO_LINK_FILE_DB_INDEX_LASTREVISION = 4;
		public static final int PO_LINK_FILE_DB_INDEX_LASTMODIFIED = 5;
		public static final int PO_LINK_FILE_DB_INDEX_FILETYPE = 6;
		public static final int PO_LINK_FILE_DB_INDEX_PARENTID = 7;
		public static final int PO_LINK_FILE_DB_INDEX_SIZE = 8;
		public static final int PO_LINK_FILE_DB_INDEX_LASTACCESSTIME = 9;
		public static final int PO_LINK_FILE_DB_INDEX_PINUP = 10;
		public static final int PO_LINK_FILE_DB_INDEX_HIDE = 11;
		public static final int PO_LINK_FILE_DB_INDEX_PATH = 12;
		public static final int PO_LINK_FILE_DB_INDEX_WEBLINKCREADTED = 13;
		public static final int PO_LINK_FILE_DB_INDEX_SHARED = 14;
		public static final int PO_LINK_FILE_DB_INDEX_DELETEDTIME = 15;
		public static final int PO_LINK_FILE_DB_INDEX_LASTMODIFIEDREVISION = 16;
		public static final int PO_LINK_FILE_DB_INDEX_TASKID = 17;
		public static final int PO_LINK_FILE_DB_INDEX_SYNCRONIZED = 18;
		public static final int PO_LINK_FILE_DB_INDEX_ISMYFILE = 19;
		public static final int PO_LINK_FILE_DB_INDEX_MD5 = 20;
		public static final int PO_LINK_FILE_DB_INDEX_REFERENCEID = 21;
		public static final int PO_LINK_FILE_DB_INDEX_LASTFILEREVISION = 22;
		public static final int PO_LINK_FILE_DB_INDEX_DRIVEREVISON = 23;
		public static final int PO_LINK_FILE_DB_INDEX_ORIGINALID = 24;
		
		/**
		 * Returns a new 25-element array each call; its order must match the index constants
		 * above.
		 */
		public static final String[] getColumns() {
			String[] projection = {
					PKEY, 			//0
					FILEID, 		//1
					FILENAME, 		//2
					FILEEXT, 		//3
					LASTREVISION,	//4
					LASTMODIFIED, 	//5
					FILETYPE, 		//6
					PARENTID, 		//7
					SIZE, 			//8
					LASTACCESSTIME, //9
					PINUP, 			//10
					HIDE, 			//11
					PATH, 			//12
					WEBLINKCREADTED, //13
					SHARED, 			//14
					DELETEDTIME,		//15
					LASTMODIFIEDREVISION, //16
					TASKID, 			//17
					SYNCRONIZED,		//18
					ISMYFILE,			//19
					MD5,				//20
					REFERENCEID,		//21
					LASTFILEREVISION,	//22
					DRIVEREVISON,		//23
					ORIGINALID,			//24
			};
			return projection;
		}
	}
	
	/**
	 * Used by PoLinkSearchDBHelper for every open; schema version is 1.
	 */
	public static final String DATABASE_NAME = "PrivenexPoLinkSearch.db";
	public static final int DATABASE_VERSION = 1;
}
