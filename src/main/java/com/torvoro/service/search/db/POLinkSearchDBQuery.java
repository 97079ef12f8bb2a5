/*
 * Builds raw SQL text for the history and shared-file tables, with every value written inline as a
 * literal rather than bound as a parameter. Text values have single quotes doubled and are wrapped
 * in single quotes; numbers are appended as they are. Both inserts use positional VALUES lists, so
 * they depend on the column order in PoLinkSearchDBHelper's CREATE statements.
 */
package com.torvoro.service.search.db;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;

public class POLinkSearchDBQuery implements ISearchTable {

    /**
     * Values go in creation order: key, source, current time in milliseconds. Because SEARCH_KEY
     * is the primary key, INSERT OR REPLACE turns a repeated key into a refreshed date; key a'b
     * with source 2 gives INSERT OR REPLACE INTO  HISTORY VALUES ('a''b',2,<now>);
     */
    public static String insertSearchHistoryItem(String strSearchKey, int nSearchFrom) {
        StringBuilder rawQuery = new StringBuilder();
        // A null key passes through escapeSqlLiteral as null and string concatenation turns it
        // into the quoted text null.
        String strKey = wrapQuotes(escapeSqlLiteral(strSearchKey)) + ",";
        String strSearchFrom = nSearchFrom + ",";
        String strLastTime = System.currentTimeMillis() + ");";
        rawQuery.append("INSERT OR REPLACE INTO " + T_TABLES.HISTORY + " VALUES (");
        rawQuery.append(strKey);
        rawQuery.append(strSearchFrom);
        rawQuery.append(strLastTime);

        return rawQuery.toString();
    }

    public static String insertSearchSharedItem(FmFileItem fileItem) {
        StringBuilder rawQuery = new StringBuilder();
        rawQuery.append("INSERT OR REPLACE INTO " + T_TABLES.SHARED_LIST);
        // Appends 25 values in the same order as the COV_SHARED_LIST index constants; leaving one
        // out or reordering them shifts every later column.
        rawQuery.append(" VALUES (");
        // PKEY 는 autoincrement.
        rawQuery.append("NULL, ");
        // FILEID LONG
        long nFileId = fileItem.m_strFileId.length() > 0 ? Long.parseLong(fileItem.m_strFileId) : 0 ;
        // An empty file id is stored as 0; any other text must parse as a long or Long.parseLong
        // throws NumberFormatException.
        rawQuery.append(nFileId + ",");
        // FILENAME TEXT
        String strName = fileItem.m_strName.replace("'", "''");
        // The name has single quotes doubled and then double quotes doubled, so O'Ne"x becomes
        // 'O''Ne""x'.
        strName = wrapQuotes(POLinkSearchDBQuery.escapeQuotes(strName)) + ",";
        rawQuery.append(strName);
        // FILEEXT TEXT
        rawQuery.append(wrapQuotes(escapeSqlLiteral(fileItem.m_strExt)) + ",");
        // LASTREVISION INTEGER
        rawQuery.append("0" + ",");
        // LASTMODIFIED LONG
        rawQuery.append(fileItem.m_nUpdateTime + ",");
        // FILETYPE TEXT
        rawQuery.append(wrapQuotes(fileItem.m_bIsFolder ? "DIR" : "FILE") + ",");
        // PARENTID TEXT
        String strParentId = fileItem.m_strParentFileId;
        // Folders are stored with file type DIR and everything else with FILE.
        rawQuery.append(wrapQuotes(escapeSqlLiteral(strParentId)) + ",");
        // SIZE LONG
        rawQuery.append(fileItem.m_nSize + ",");
        // LASTACCESSTIME LONG
        rawQuery.append(0 + ",");
        // PINUP TEXT
        rawQuery.append(wrapQuotes("0") + ",");
        // HIDE TEXT
        rawQuery.append(wrapQuotes("0") + ",");
        // PATH TEXT
        String strPath = fileItem.m_strPath;
        strPath = FmFileUtil.addPathDelemeter(strPath);
        rawQuery.append(wrapQuotes(escapeSqlLiteral(strPath)) + ",");
        // WEBLINKCREADTED TEXT
        String strWeblinkCreated = fileItem.ownerName;
        // The owner name fills the NOT NULL weblinkCreated column; like the other escaped values,
        // a null becomes the text null rather than SQL NULL.
        rawQuery.append(wrapQuotes(escapeSqlLiteral(strWeblinkCreated)) + ",");
        // SHARED TEXT
        String strShared = "0";
        // pinUp, hide, shared and isSyncronized are NOT NULL columns, and this insert always
        // writes the text 0 into each.
        rawQuery.append(wrapQuotes(strShared) + ",");
        // DELETEDTIME INTEGER
        rawQuery.append("0" + ",");
        // LASTMODIFIEDREVISION INTEGER
        rawQuery.append(0 + ",");
        // TASKID TEXT
        String strTaskId = "";
        rawQuery.append(wrapQuotes(strTaskId) + ",");
        // SYNCRONIZED TEXT
        String strSyncronized = "0";
        rawQuery.append(wrapQuotes(strSyncronized) + ",");
        // ISMYFILE TEXT
        rawQuery.append(wrapQuotes(fileItem.isMyFile ? "1" : "0") + ",");

        // MD5 TEXT
        String strMd5 = fileItem.md5;
        rawQuery.append(wrapQuotes(escapeSqlLiteral(strMd5)) + ",");
        // REFERENCEID TEXT = ""
        String strReferenceId = "";
        rawQuery.append(wrapQuotes(strReferenceId) + ",");
        // LASTFILEREVISION INTEGER
        rawQuery.append(0 + ",");
        // DRIVEREVISON INTEGER
        rawQuery.append(0 + ",");
        // ORIGINALID TEXT
        String strOriginalId = "";
        rawQuery.append(wrapQuotes(strOriginalId));

        rawQuery.append(" );");

        return rawQuery.toString();
    }

    /**
     * Matches history keys containing the text anywhere, newest date first. Only quotes are
     * escaped, so % and _ in the input still act as LIKE wildcards. Key ab with limit 5 gives ...
     * WHERE SEARCH_KEY like  '%ab%' ORDER BY SEARCH_DATE DESC LIMIT 5.
     */
    public static String selectHistoryListQuery(String strSearchKey, int nLimitCnt) {
        StringBuilder rBuild = new StringBuilder();
        rBuild.append("SELECT * FROM ");
        rBuild.append(T_TABLES.HISTORY);
        rBuild.append(" WHERE SEARCH_KEY like  ");
        String str = "'%" + escapeSqlLiteral(strSearchKey) + "%'";
        rBuild.append(str);
        rBuild.append(" ORDER BY SEARCH_DATE DESC");
        // A limit of zero or less leaves the result unbounded.
        if (nLimitCnt > 0)
            rBuild.append(" LIMIT " + nLimitCnt);
        return rBuild.toString();
    }

    public static String selectSharedFileItemsQuery(String[] aKeywords) {
        StringBuilder rBuild = new StringBuilder();
        rBuild.append("SELECT * FROM ");
        rBuild.append(T_TABLES.SHARED_LIST);
        rBuild.append(" WHERE ");
        //AND 쿼리.
        int i =0;
        // Every keyword must appear in the file name; {"a","b"} gives fileName LIKE '%a%' AND
        // fileName LIKE '%b%'. An empty array leaves WHERE with no condition after it.
        for(String key : aKeywords){
            rBuild.append("fileName LIKE '%" + escapeSqlLiteral(key) + "%'");
            i++;
            // The counter puts AND only between terms, never after the last one.
            if(i < aKeywords.length)
                rBuild.append(" AND ");
        }
        return rBuild.toString();
    }

    public static String selectSharedFileItemCountQuery() {
        StringBuilder rBuild = new StringBuilder();
        //SELECT count(*) FROM MYTABLE
        rBuild.append("SELECT COUNT(*) ");
        // Counts every row of the shared-file table as one single-row result.
        rBuild.append(" FROM ");
        rBuild.append(T_TABLES.SHARED_LIST);
        return rBuild.toString();
    }

    /**
     * Removes every history row; the table itself stays.
     */
    public static String deleteHistory() {
        StringBuilder rBuild = new StringBuilder();
        rBuild.append("DELETE FROM ");
        rBuild.append(T_TABLES.HISTORY);
        return rBuild.toString();
    }

    /**
     * Removes every shared-file row; the table itself stays.
     */
    public static String deleteShareList() {
        StringBuilder rBuild = new StringBuilder();
        rBuild.append("DELETE FROM ");
        rBuild.append(T_TABLES.SHARED_LIST);
        return rBuild.toString();
    }

    /**
     * Adds quotes without escaping anything, so callers escape the value first.
     */
    private static String wrapQuotes(String src) {
        return "'" + src + "'";
    }

    /**
     * Doubles double quotes only; single quotes are left alone.
     */
    private static String escapeQuotes(final String value) {
        return value.replaceAll("\"", "\"\"");
    }

    // Doubles single quotes so the value stays inside an SQL string literal
    private static String escapeSqlLiteral(String value) {
        // Example: it's becomes it''s.
        return value == null ? null : value.replace("'", "''");
    }
}
