/*
 * Caches cloud-storage folder listings in a local SQLite table, so folders can be listed and items
 * looked up without asking the server again. One lazily created instance owns a WebFileDBHelper
 * and a single writable database handle, and the listing, insert, rename and lookup methods are
 * synchronized on that instance. Writes first call checkDuplicateFile to find an existing row's
 * _id, then either insert a new row or update that row in place, stamping it with an access time.
 * The query methods call shrinkDataBase before reading, which keeps only the 4096 most recently
 * accessed rows. SQL is built by hand, with quote() around string values, and cursor columns are
 * read by the fixed index constants in WebFileDBHelper.
 */
package com.privenex.filemanager.webstorage.database;

import static com.privenex.filemanager.webstorage.database.WebFileManager.WebFileDBHelper.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmWebStorageAccount;

import java.util.ArrayList;

/**
 * Web File List 정보
 */
public class WebFileManager {

    /**
     * Holds the shared instance. It is volatile so that the double-checked locking in getInstance
     * never hands another thread a partly constructed object.
     */
    private static volatile WebFileManager mWebFileManager = null;
    /**
     * Opened on the first call to getDB and kept open from then on. Every later query and write
     * reuses this one handle.
     */
    private SQLiteDatabase mDataBase;
    /**
     * Static, but assigned in the constructor, so it stays null until getInstance has run once.
     */
    private static WebFileDBHelper mWebFileDBHelper = null;

    /**
     * Limit that shrinkDataBase enforces. Rows beyond the 4096 newest by accessTime are deleted
     * each time a query method runs.
     */
    private static final int MAX_KEEPING_FILE_COUNT = 4096;

    /**
     * Both sentinels are negative. Real matches from checkDuplicateFile are AUTOINCREMENT _id
     * values, so callers can treat any result >= 0 as the row to update.
     */
    public static final int DUPLICATE_CHECK_NOTDUP = -1; // 중복 없는 파일
    public static final int DUPLICATE_CHECK_ERROR = -2; // 중복 검색 오류

    /**
     * Private so that instances come only from getInstance. The context passed here is the one the
     * helper uses to open the database file.
     */
    private WebFileManager(Context context) {
        mWebFileDBHelper = new WebFileDBHelper( context );
    }

    @NonNull
    public SQLiteDatabase getDB() {
        // The open is lazy: the helper creates or upgrades the table on this first call, and the
        // handle is cached for every later call.
        if (mDataBase == null)
            mDataBase = mWebFileDBHelper.getWritableDatabase();
        return mDataBase;
    }

    /**
     * Double-checked locking. Only the first caller's context is used; contexts passed on later
     * calls are ignored.
     */
    public static WebFileManager getInstance(Context context) {
        if(mWebFileManager == null) {
            synchronized (WebFileManager.class) {
                if(mWebFileManager == null) {
                    mWebFileManager = new WebFileManager(context);
                }
            }
        }
        return mWebFileManager;
    }

    // SQL 문자열 리터럴로 escape (null 은 "null" 문자열로 비교)
    private static String quote(String value) {
        // Example: a value O'Brien becomes 'O''Brien', a complete SQL literal, so callers
        // concatenate the result without adding quotes of their own.
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

    /**
     * 디렉토리 이동을 한적이 있는 디렉토리인지 확이하는 함수
     */
    public synchronized boolean isNavigated(int serviceType, String accountId, String path) {
        // True when any row exists for this service, account and path. insertWebFiles always
        // writes a folder row with an empty name at the listed path, so an empty folder still
        // counts as visited.
        boolean    bIsNavigated = false;
        Cursor     c = null;

        try {
            // Trims old rows first, so a path whose rows were all evicted reports false and its
            // listing has to be fetched again.
            shrinkDataBase();
            SQLiteDatabase datebase = getDB();
            c = datebase.rawQuery("SELECT *" +
                    "   FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    "  WHERE " + WEB_FILE_DB_FIELD_SERVICE +
                    " = " + serviceType +
                    "    AND " + WEB_FILE_DB_FIELD_USERID +
                    " = " + quote(accountId) +
                    "    AND " + WEB_FILE_DB_FIELD_PATH +
                    " = " + quote(path) +
                    " ", null);

            // Only the row count matters; the columns of the matching rows are not read.
            if (c.getCount() > 0)
                bIsNavigated = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && c.isClosed() == false) c.close();
        }

        return bIsNavigated;
    }

    /**
     * Stores one server listing for a folder. It first writes a folder marker row with an empty
     * name, which isNavigated finds and the getWebFiles queries skip. It then upserts each item.
     * Every row written in one call shares a single accessTime, so shrinkDataBase keeps or evicts
     * the whole listing together.
     */
    public synchronized void insertWebFiles(ArrayList<FmFileItem> fileList, String accountId, String path) {
        FmFileItem fileItem = null;

        // A single timestamp for the whole call. It is stored as accessTime and also as the marker
        // rows' update time.
        long accessTime = System.currentTimeMillis();

        // With no items, only the marker for path is written. Its service comes from
        // FmWebStorageAccount.m_nCurrentServiceType rather than from any item.
        if (fileList == null || fileList.size() <= 0) {
            fileItem = new FmFileItem();

            fileItem.serviceType = FmWebStorageAccount.m_nCurrentServiceType;
            fileItem.m_strPath = path;
            fileItem.m_strName = "";
            fileItem.m_bIsFolder = true;
            fileItem.m_nUpdateTime = accessTime;

            // Same pattern as every other write here: DUPLICATE_CHECK_NOTDUP inserts, an _id >= 0
            // updates that row, and DUPLICATE_CHECK_ERROR writes nothing.
            int dupRet = checkDuplicateFile(fileItem, accountId);

            if (dupRet == DUPLICATE_CHECK_NOTDUP)
                insertFile(fileItem, accountId, accessTime);
            else if (dupRet >= 0)
                updateFile(fileItem, dupRet, accessTime);

            return;
        }

        int nDupRet = DUPLICATE_CHECK_NOTDUP;
        int nCount  = fileList.size();

        if (nCount == 0) return;

        // RootFolder 저장을 위해서
        if (fileList.size() > 0 && fileList.get(0).m_strPath.equals("/")) {
            // Reached when the first item's path is "/". The marker is then written at "/" and the
            // path argument is not used, so the root listing is recorded at "/" even if path
            // differs.
            fileItem = new FmFileItem();

            fileItem.serviceType= FmWebStorageAccount.m_nCurrentServiceType;
            fileItem.m_strPath	= "/";
            fileItem.m_strName	= "";
            fileItem.m_bIsFolder= true;
            fileItem.m_nUpdateTime = accessTime;

            nDupRet = checkDuplicateFile(fileItem, accountId);

            if (nDupRet == DUPLICATE_CHECK_NOTDUP)
                insertFile(fileItem, accountId, accessTime);
            else if (nDupRet >= 0)
                updateFile(fileItem, nDupRet, accessTime);
        }
        else
        {
            // The marker goes under the path argument, not the items' own paths, so the items'
            // m_strPath should match path for isNavigated to find this listing.
            fileItem = new FmFileItem();

            fileItem.serviceType= FmWebStorageAccount.m_nCurrentServiceType;
            fileItem.m_strPath	= path;
            fileItem.m_strName	= "";
            fileItem.m_bIsFolder= true;
            fileItem.m_nUpdateTime = accessTime;

            nDupRet = checkDuplicateFile(fileItem, accountId);

            if (nDupRet == DUPLICATE_CHECK_NOTDUP)
                insertFile(fileItem, accountId, accessTime);
            else if (nDupRet >= 0)
                updateFile(fileItem, nDupRet, accessTime);
        }

        // Root 인 경우 최상위 항목(name "/")도 함께 저장
        if (fileList.size() > 0 && fileList.get(0).m_strPath.equals("/")) {
            // Besides the marker at "/", the root listing also stores a folder row with path ""
            // and name "/". That row stands for the root itself and is visible to
            // getWebFiles(service, account, ""). Its service comes from the first item.
            fileItem = new FmFileItem();

            fileItem.serviceType = fileList.get(0).serviceType;
            fileItem.m_strPath   = "";
            fileItem.m_strName   = "/";
            fileItem.m_bIsFolder = true;
            fileItem.m_nUpdateTime = accessTime;

            nDupRet = checkDuplicateFile(fileItem, accountId);

            if (nDupRet == DUPLICATE_CHECK_NOTDUP)
                insertFile(fileItem, accountId, accessTime);
            else if (nDupRet >= 0)
                updateFile(fileItem, nDupRet, accessTime);
        }

        // Each item is upserted on its full key (service, account, fileId, path, name, ext). A
        // changed size or date updates the existing row instead of adding a second one.
        for ( int i = 0; i < nCount; i++ ) {
            fileItem = fileList.get(i);

            nDupRet = checkDuplicateFile( fileItem, accountId );

            if ( nDupRet == DUPLICATE_CHECK_NOTDUP )
                insertFile( fileItem, accountId, accessTime );
            else if ( nDupRet >= 0 )
                updateFile( fileItem, nDupRet, accessTime );
        }
    }

    /**
     * Single-item upsert with a fresh timestamp. No marker row is written, so this alone does not
     * make the item's folder count as visited for isNavigated.
     */
    public synchronized void insertWebFile(FmFileItem fileItem, String accountId) {

        if (fileItem == null)
            return;

        long accessTime = System.currentTimeMillis();

        int dupRet = checkDuplicateFile(fileItem, accountId);

        if (dupRet == DUPLICATE_CHECK_NOTDUP)
            insertFile(fileItem, accountId, accessTime);
        else if (dupRet >= 0)
            updateFile(fileItem, dupRet, accessTime);
    }

    /**
     * Drops the cached listing of a folder and of everything below it. Failures are logged and
     * swallowed.
     */
    public synchronized void deleteWebFiles(int serviceId,
                                            String accountId,
                                            String path) {
        try {
            // The first statement removes rows whose path equals path, meaning the direct children
            // and the marker. The second removes deeper rows by prefix. For "/a" it matches
            // "/a/%", such as "/a/b". For "/" it matches "/%", which covers every path except the
            // root entry, whose path is "".
            SQLiteDatabase datebase = getDB();

            // 디렉토리 안에 파일 삭제 (자기 자신도 함께 삭제
            datebase.execSQL("DELETE" +
                    "   FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    "  WHERE " + WEB_FILE_DB_FIELD_SERVICE +
                    " = " + serviceId +
                    "    AND " + WEB_FILE_DB_FIELD_USERID +
                    " = " + quote(accountId) +
                    "    AND " + WEB_FILE_DB_FIELD_PATH +
                    " = " + quote(path));

            // 디렉토리 안에 파일들도 모두 삭제
            datebase.execSQL("DELETE" +
                    "   FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    "  WHERE " + WEB_FILE_DB_FIELD_SERVICE +
                    " = " + serviceId +
                    "    AND " + WEB_FILE_DB_FIELD_USERID +
                    " = " + quote(accountId) +
                    "    AND " + WEB_FILE_DB_FIELD_PATH +
                    " like " + quote(((path.equals("/")) ? path : path + "/") + "%"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an extra WHERE clause that starts with AND and is appended after a condition. The
     * value is matched against either extension column.
     */
    private String getExtSubQuery(String strExt) {
        String strSubQuery = "";

        if (strExt.equals("")||strExt.length() == 0) {

            // With no extension, the row must have an empty ext and a webExt that is NULL or
            // empty. A stored NULL in ext does not match.
            strSubQuery = "AND " + WEB_FILE_DB_FIELD_EXT +
                        " = \"\"AND IFNULL(" + WEB_FILE_DB_FIELD_WEBEXT +
                        ", \"\") = \"\"";

        } else {

            // Matches when either the SDK extension or the cloud extension equals strExt. The OR
            // is wrapped in parentheses so it binds inside the surrounding AND chain.
            strSubQuery = "AND (" +
                    "          " + WEB_FILE_DB_FIELD_EXT +
                    " = " + quote(strExt) +
                    "       OR " +
                    "           " + WEB_FILE_DB_FIELD_WEBEXT +
                    " = " + quote(strExt) +
                    ")";
        }

        return strSubQuery;
    }

    /**
     * Renames one cached file row in place. It matches on service, account, path, current name,
     * fileId, a non-folder flag and the current extension. Only the name column changes; ext and
     * webExt keep their values.
     */
    public synchronized void renameWebFile(int serviceId,
                                           String accountId,
                                           String strPath,
                                           String strCurName,
                                           String strCurExt,
                                           String strNewName,
                                           String strFileId)
    {
        try
        {
            SQLiteDatabase datebase = getDB();

            // If no row matches, the UPDATE changes nothing and no error is raised. The cache then
            // still holds the old name until the folder is listed again.
            datebase.execSQL( "UPDATE " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                                "   SET " +
                                WEB_FILE_DB_FIELD_NAME + " = " + quote(strNewName) +
                                "  WHERE " + WEB_FILE_DB_FIELD_SERVICE + " = " + serviceId +
                                "    AND " + WEB_FILE_DB_FIELD_USERID + " = " + quote(accountId) +
                                "    AND " + WEB_FILE_DB_FIELD_PATH + " = " + quote(strPath) +
                                "   AND " + WEB_FILE_DB_FIELD_NAME + " = " + quote(strCurName) +
                                "   AND " + WEB_FILE_DB_FIELD_FILEID + " = " + quote(strFileId) +
                                "   AND " + WEB_FILE_DB_FIELD_ISFOLDER + " = 0 " + getExtSubQuery(strCurExt));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Renames a cached folder in three steps: the folder's own row, then its direct children, then
     * all deeper descendants. The paths of those rows are rewritten so that later lookups under
     * the new name find them.
     */
    public synchronized void renameWebFolder(int serviceId,
                                             String accountId,
                                             String strPath,
                                             String strCurName,
                                             String strNewName,
                                             String strFileId)
    {
        try
        {
            SQLiteDatabase datebase = getDB();

            // Step one changes only the name of the folder row in its parent. Its own children
            // still point to the old full path until the next two statements run.
            datebase.execSQL( "UPDATE " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    "   SET " +
                    WEB_FILE_DB_FIELD_NAME + " = " + quote(strNewName) +
                    "  WHERE " + WEB_FILE_DB_FIELD_SERVICE + " = " + serviceId +
                    "    AND " + WEB_FILE_DB_FIELD_USERID + " = " + quote(accountId) +
                    "    AND " + WEB_FILE_DB_FIELD_PATH + " = " + quote(strPath) +
                    "   AND " + WEB_FILE_DB_FIELD_NAME + " = " + quote(strCurName) +
                    "   AND " + WEB_FILE_DB_FIELD_FILEID + " = " + quote(strFileId) +
                    "   AND " + WEB_FILE_DB_FIELD_ISFOLDER + " = 1");

            // Builds the old and new full paths of the folder. With strPath "/docs", cur "a" and
            // new "b", this gives "/docs/a" and "/docs/b". At root, "/" with "a" gives "/a", with
            // no doubled slash.
            String strCurPath = strPath.equals("/") ? strPath + strCurName : strPath + '/'  + strCurName;
            String strNewPath = strPath.equals("/") ? strPath + strNewName : strPath + '/'  + strNewName;

            // Step two moves the rows that sit directly in the folder, including its empty-name
            // marker, from "/docs/a" to "/docs/b".
            datebase.execSQL( "UPDATE " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    "   SET " +
                    WEB_FILE_DB_FIELD_PATH + " = " + quote(strNewPath) +
                    "  WHERE " + WEB_FILE_DB_FIELD_SERVICE + " = " + serviceId +
                    "    AND " + WEB_FILE_DB_FIELD_USERID + " = " + quote(accountId) +
                    "   AND " + WEB_FILE_DB_FIELD_PATH + " = " + quote(strCurPath) );

            // SQLite's SUBSTR is 1-based. For "/docs/a" (7 characters) the index is 8, which
            // points at the slash that follows the old prefix.
            int nStringIndex = strCurPath.length() + 1;

            String strSubQueryFormat = quote(strNewPath) + " || " + "SUBSTR(" + WEB_FILE_DB_FIELD_PATH + ", " + nStringIndex + ")";

            // Step three rewrites deeper paths by swapping the prefix. "/docs/a/x" becomes
            // "/docs/b" + SUBSTR(path, 8) = "/docs/b" + "/x". The LIKE pattern "/docs/a/%" leaves
            // rows already moved in step two alone.
            datebase.execSQL( "UPDATE " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    "   SET " +
                    WEB_FILE_DB_FIELD_PATH + " = " + strSubQueryFormat  +
                    "  WHERE " + WEB_FILE_DB_FIELD_SERVICE + " = " + serviceId +
                    "    AND " + WEB_FILE_DB_FIELD_USERID + " = " + quote(accountId) +
                    "   AND " + WEB_FILE_DB_FIELD_PATH + " like " + quote(strCurPath + '/' + "%"));

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Lists the cached items in one folder. The name <> "" filter hides the marker rows written by
     * insertWebFiles. Unlike the three-argument overload, this one fills in the parent fileId and
     * the account id, and does not compute the extension type.
     */
    public synchronized ArrayList<FmFileItem> getWebFiles( int nService, String strAccoundId, String strPathId, String strPath)
    {
        ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
        Cursor c = null;

        try {
            shrinkDataBase();
            SQLiteDatabase datebase = getDB();
            // Returns an empty list, not null, when nothing matches or the query throws.
            c = datebase.rawQuery("SELECT *" +
                    "   FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    "  WHERE " + WEB_FILE_DB_FIELD_SERVICE +
                    " = " + nService +
                    "    AND " + WEB_FILE_DB_FIELD_USERID +
                    " = " + quote(strAccoundId) +
                    "    AND " + WEB_FILE_DB_FIELD_PATH +
                    " = " + quote(strPath) +
                    "   AND " + WEB_FILE_DB_FIELD_NAME +
                    " <> \"\"", null);

            while (c.moveToNext()) {
                FmFileItem fileItem = new FmFileItem();

                fileItem.mStorageType = FmStorageType.WEBSTORAGE;
                fileItem.serviceType = nService;
                // Columns are read by position, which works only because of SELECT * and because
                // the index constants follow the CREATE TABLE order.
                fileItem.m_strFileId = c.getString(WEB_FILE_DB_INDEX_FILEID);
                fileItem.contentSrc  = c.getString(WEB_FILE_DB_INDEX_SOURCE);
                fileItem.m_strParentFileId  = c.getString(WEB_FILE_DB_INDEX_PARENT_FILEID);
                fileItem.m_bIsFolder = c.getInt(WEB_FILE_DB_INDEX_ISFOLDER) == 1;
                fileItem.m_strPath  = c.getString(WEB_FILE_DB_INDEX_PATH);
                fileItem.m_strName  = c.getString(WEB_FILE_DB_INDEX_NAME);
                fileItem.m_strExt   = c.getString(WEB_FILE_DB_INDEX_EXT);
                fileItem.m_nSize    = c.getLong(WEB_FILE_DB_INDEX_SIZE);
                fileItem.m_nUpdateTime = c.getLong(WEB_FILE_DB_INDEX_DATE_MODIFIED);
                fileItem.m_strAccountId = c.getString(WEB_FILE_DB_INDEX_USERID);

                fileList.add(fileItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && c.isClosed() == false) c.close();
        }

        return fileList;
    }

    /**
     * Same folder query as the four-argument overload. Each item additionally gets its extension
     * type from FmFileUtil, while the parent fileId and account id are left unset.
     */
    public synchronized ArrayList<FmFileItem> getWebFiles( int nService, String strAccoundId, String strPath)
    {
        ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
        Cursor c = null;
        try {
            shrinkDataBase();
            SQLiteDatabase datebase = getDB();
            c = datebase.rawQuery("SELECT *" +
                    "   FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    "  WHERE " + WEB_FILE_DB_FIELD_SERVICE +
                    " = " + nService +
                    "    AND " + WEB_FILE_DB_FIELD_USERID +
                    " = " + quote(strAccoundId) +
                    "    AND " + WEB_FILE_DB_FIELD_PATH +
                    " = " + quote(strPath) +
                    "   AND " + WEB_FILE_DB_FIELD_NAME +
                    " <> \"\"", null);
            while (c.moveToNext()) {
                FmFileItem fileItem = new FmFileItem();

                fileItem.mStorageType = FmStorageType.WEBSTORAGE;
                fileItem.serviceType = nService;
                fileItem.m_strFileId = c.getString(WEB_FILE_DB_INDEX_FILEID);
                fileItem.contentSrc  = c.getString(WEB_FILE_DB_INDEX_SOURCE);
                fileItem.m_bIsFolder = c.getInt(WEB_FILE_DB_INDEX_ISFOLDER) == 1;
                fileItem.m_strPath  = c.getString(WEB_FILE_DB_INDEX_PATH);
                fileItem.m_strName  = c.getString(WEB_FILE_DB_INDEX_NAME);
                fileItem.m_strExt   = c.getString(WEB_FILE_DB_INDEX_EXT);
                fileItem.m_nSize    = c.getLong(WEB_FILE_DB_INDEX_SIZE);
                fileItem.m_nUpdateTime = c.getLong(WEB_FILE_DB_INDEX_DATE_MODIFIED);


                // m_nExtType is first derived from the full file name, then setExtType is called
                // with the stored extension. The order of these two calls is kept as is.
                fileItem.m_nExtType = FmFileUtil.getExtType(fileItem.getFullFileName());
                fileItem.setExtType( fileItem.m_strExt );

                fileList.add(fileItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && c.isClosed() == false) c.close();
        }

        return fileList;
    }

    /**
     * Looks up one item by folder path and exact name. It returns null both when no row matches
     * and when several do, so duplicates that differ only in ext or fileId give no result.
     */
    public synchronized FmFileItem getWebFile( int nService, String strAccoundId, String strPath, String strName)
    {
        FmFileItem fileItem = null;
        ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
        Cursor c = null;
        try {
            shrinkDataBase();
            SQLiteDatabase datebase = getDB();
            c = datebase.rawQuery("SELECT *" +
                    "   FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    "  WHERE " + WEB_FILE_DB_FIELD_SERVICE +
                    " = " + nService +
                    "    AND " + WEB_FILE_DB_FIELD_USERID +
                    " = " + quote(strAccoundId) +
                    "    AND " + WEB_FILE_DB_FIELD_PATH +
                    " = " + quote(strPath) +
                    "   AND " + WEB_FILE_DB_FIELD_NAME +
                    " = " + quote(strName), null);
            while (c.moveToNext()) {
                FmFileItem tmpfileItem = new FmFileItem();

                tmpfileItem.mStorageType = FmStorageType.WEBSTORAGE;
                tmpfileItem.serviceType = nService;
                tmpfileItem.m_strFileId = c.getString(WEB_FILE_DB_INDEX_FILEID);
                tmpfileItem.contentSrc  = c.getString(WEB_FILE_DB_INDEX_SOURCE);
                tmpfileItem.m_bIsFolder = c.getInt(WEB_FILE_DB_INDEX_ISFOLDER) == 1;
                tmpfileItem.m_strPath  = c.getString(WEB_FILE_DB_INDEX_PATH);
                tmpfileItem.m_strName  = c.getString(WEB_FILE_DB_INDEX_NAME);
                tmpfileItem.m_strExt   = c.getString(WEB_FILE_DB_INDEX_EXT);
                tmpfileItem.m_nSize    = c.getLong(WEB_FILE_DB_INDEX_SIZE);
                tmpfileItem.m_nUpdateTime = c.getLong(WEB_FILE_DB_INDEX_DATE_MODIFIED);

                tmpfileItem.m_nExtType = FmFileUtil.getExtType(tmpfileItem.getFullFileName());
                tmpfileItem.setExtType( tmpfileItem.m_strExt );

                fileList.add(tmpfileItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && c.isClosed() == false) c.close();
        }
        // Exactly one match is required. The list built above exists only to count the rows.
        if(fileList.size() == 1)
        {
            fileItem = new FmFileItem();
            fileItem = fileList.get(0);
        }

        return fileItem;
    }

    /**
     * Like getWebFile, but the ext column must also match, which settles names that differ only by
     * extension. A null ext is treated as "", so it matches an empty string but not a stored NULL.
     */
    public synchronized FmFileItem getWebFilesbyExt( int nService, String strAccoundId, String strPath, String strName, String ext)
    {
        // Normalized before the query, so that quote() does not turn null into the literal text
        // 'null'.
        if (ext == null) ext = "";
        FmFileItem fileItem = null;
        ArrayList<FmFileItem> fileList = new ArrayList<FmFileItem>();
        Cursor c = null;
        try {
            shrinkDataBase();
            SQLiteDatabase datebase = getDB();
            c = datebase.rawQuery("SELECT *" +
                    "   FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    "  WHERE " + WEB_FILE_DB_FIELD_SERVICE +
                    " = " + nService +
                    "    AND " + WEB_FILE_DB_FIELD_USERID +
                    " = " + quote(strAccoundId) +
                    "    AND " + WEB_FILE_DB_FIELD_PATH +
                    " = " + quote(strPath) +
                    "   AND " + WEB_FILE_DB_FIELD_NAME +
                    " = " + quote(strName) +
                    "   AND " + WEB_FILE_DB_FIELD_EXT +
                    " = " + quote(ext), null);
            while (c.moveToNext()) {
                FmFileItem tmpfileItem = new FmFileItem();

                tmpfileItem.mStorageType = FmStorageType.WEBSTORAGE;
                tmpfileItem.serviceType = nService;
                tmpfileItem.m_strFileId = c.getString(WEB_FILE_DB_INDEX_FILEID);
                tmpfileItem.contentSrc  = c.getString(WEB_FILE_DB_INDEX_SOURCE);
                tmpfileItem.m_bIsFolder = c.getInt(WEB_FILE_DB_INDEX_ISFOLDER) == 1;
                tmpfileItem.m_strPath  = c.getString(WEB_FILE_DB_INDEX_PATH);
                tmpfileItem.m_strName  = c.getString(WEB_FILE_DB_INDEX_NAME);
                tmpfileItem.m_strExt   = c.getString(WEB_FILE_DB_INDEX_EXT);
                tmpfileItem.m_nSize    = c.getLong(WEB_FILE_DB_INDEX_SIZE);
                tmpfileItem.m_nUpdateTime = c.getLong(WEB_FILE_DB_INDEX_DATE_MODIFIED);

                tmpfileItem.m_nExtType = FmFileUtil.getExtType(tmpfileItem.getFullFileName());
                tmpfileItem.setExtType( tmpfileItem.m_strExt );

                fileList.add(tmpfileItem);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && c.isClosed() == false) c.close();
        }
        // With zero rows the loop does not run and the result stays null. With several rows, the
        // first one in cursor order whose ext equals ext is returned.
        if(fileList.size() == 1)
        {
            fileItem = new FmFileItem();
            fileItem = fileList.get(0);
        }
        else
        {
            for(int i = 0 ; i < fileList.size() ; i++)
            {
                FmFileItem tmpfileItem = fileList.get(i);
                if(ext.equals(tmpfileItem.m_strExt))
                {
                    fileItem = tmpfileItem;
                    break;
                }
            }
        }

        return fileItem;
    }

    /**
     * Splits a full path into folder, name and extension, then defers to the five-argument
     * overload. Empty, null and "/" return false without a query.
     */
    public boolean isExistWebFile(int service, String accountId, String strFullPath)
    {
        boolean result = false;

        // The root has no row of its own with path "/" and a name to match, so it is answered
        // false up front.
        if(strFullPath == null || strFullPath.length() == 0 || strFullPath.equals("/"))
            return result;

        String strPath = "";
        String strName = "";
        String strExt  = "";

        // The split happens at the last slash. "/docs/report.pdf" gives path "/docs" and name
        // "report.pdf". Input with no slash keeps path "".
        int nPos  = strFullPath.lastIndexOf("/");
        if(nPos < 0)
        {
            strPath = "";
            strName = strFullPath;
        }
        else
        {
            strPath = strFullPath.substring(0, nPos);
            strName = strFullPath.substring(nPos + 1);
            // A top-level item such as "/a.txt" splits into an empty folder part, which is mapped
            // to "/" to match how root children are stored.
            if(strPath == null || strPath.length() == 0 )
                strPath = "/";
        }


        // An extension is taken only if the dot is not the first character and at most four
        // characters follow it. "file.jpeg" gives name "file", ext "jpeg". "file.html5" keeps the
        // whole name with ext "". ".bashrc" has no extension. "a." keeps the name "a." with ext
        // "".
        nPos = strName.lastIndexOf(".");
        if(nPos > 0 )
        {
            if(nPos >= strName.length() - 5)
            {
                strExt = strName.substring(nPos + 1);
                if(strExt.length() != 0)
                    strName = strName.substring(0, nPos);// 확장자 제거
            }
        }

        // The name is passed without its extension. The existence check then needs a row whose
        // name column holds that bare name.
        result = isExistWebFile(service, accountId, strPath, strName, strExt);

        return result;
    }
    /**
     * Existence check over service, account, path and name, all compared case-insensitively, plus
     * the extension clause from getExtSubQuery. This method is not synchronized.
     */
    public boolean isExistWebFile(int service, String accountId, String strPath, String strName, String strExt)
    {
        boolean    result = false;
        Cursor     c = null;
        try {
            shrinkDataBase();
            SQLiteDatabase datebase = getDB();

            // LOWER on both sides makes "Docs" and "docs" equal. The service number is compared as
            // text, so 3 and "3" match.
            String query = "SELECT *" +
                    "   FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    "  WHERE LOWER(" + WEB_FILE_DB_FIELD_SERVICE +
                    ") = LOWER(\"" + service +
                    "\")    AND LOWER(" + WEB_FILE_DB_FIELD_USERID +
                    ") = LOWER(" + quote(accountId) +
                    ")    AND LOWER(" + WEB_FILE_DB_FIELD_PATH +
                    ") = LOWER(" + quote(strPath) +
                    ")    AND LOWER(" + WEB_FILE_DB_FIELD_NAME +
                    ") = LOWER(" + quote(strName) +
                    ") ";

            // getExtSubQuery begins with AND, so it can follow the closing parenthesis directly.
            // Only the presence of a first row decides the result.
            c = datebase.rawQuery(query + getExtSubQuery(strExt), null);
            result = c.moveToNext() ? true : false;

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && c.isClosed() == false) c.close();
        }
        return result;
    }

    /**
     * Finds a folder row by parent path and name; file rows with the same name are excluded by
     * isFolder = 1. Returns null if none match.
     */
    public synchronized FmFileItem getWebFolder( int nService, String strAccoundId, String strPath, String strName)
    {
        FmFileItem fileItem = null;
        Cursor c = null;
        try {
            shrinkDataBase();
            SQLiteDatabase datebase = getDB();
            c = datebase.rawQuery("SELECT *" +
                    "   FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    "  WHERE " + WEB_FILE_DB_FIELD_SERVICE +
                    " = " + nService +
                    "    AND " + WEB_FILE_DB_FIELD_USERID +
                    " = " + quote(strAccoundId) +
                    "    AND " + WEB_FILE_DB_FIELD_PATH +
                    " = " + quote(strPath) +
                    "   AND " + WEB_FILE_DB_FIELD_NAME +
                    " = " + quote(strName) +
                    "   AND " + WEB_FILE_DB_FIELD_ISFOLDER +
                    " = 1", null);
            // Each matching row overwrites fileItem, so with several matches the last row in
            // cursor order is returned.
            while (c.moveToNext()) {
                fileItem = new FmFileItem();

                fileItem.mStorageType = FmStorageType.WEBSTORAGE;
                fileItem.serviceType = nService;
                fileItem.m_strFileId = c.getString(WEB_FILE_DB_INDEX_FILEID);
                fileItem.contentSrc  = c.getString(WEB_FILE_DB_INDEX_SOURCE);
                fileItem.m_strParentFileId  = c.getString(WEB_FILE_DB_INDEX_PARENT_FILEID);
                fileItem.m_bIsFolder = c.getInt(WEB_FILE_DB_INDEX_ISFOLDER) == 1;
                fileItem.m_strPath  = c.getString(WEB_FILE_DB_INDEX_PATH);
                fileItem.m_strName  = c.getString(WEB_FILE_DB_INDEX_NAME);
                fileItem.m_strExt   = c.getString(WEB_FILE_DB_INDEX_EXT);
                fileItem.m_nSize    = c.getLong(WEB_FILE_DB_INDEX_SIZE);
                fileItem.m_nUpdateTime = c.getLong(WEB_FILE_DB_INDEX_DATE_MODIFIED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && c.isClosed() == false) c.close();
        }

        return fileItem;
    }

    /**
     * Clears the whole cache for every service and account. It is not synchronized and does not
     * reset the _id sequence.
     */
    public void deleteAll() {
        try {
            SQLiteDatabase datebase = getDB();
            datebase.execSQL("DELETE" +
                    " FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 접근 시간 순으로 MAX_KEEPING_FILE_COUNT 개를 넘는 항목은 자동 삭제
     */
    private void shrinkDataBase() {
        // Keeps the 4096 rows with the newest accessTime and deletes the rest. With 5000 rows, the
        // 904 oldest go. Rows that tie on accessTime at the cut-off are kept or dropped in
        // whatever order SQLite returns them.
        try {
            SQLiteDatabase datebase = getDB();
            datebase.execSQL("DELETE" +
                    "   FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    "  WHERE " + WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY +
                    " NOT IN " +
                    "      (SELECT " + WEB_FILE_DB_FIELD_PKEY +
                    "         FROM " + WEB_FILE_TABLE_NAME +
                    "         ORDER BY " + WEB_FILE_DB_FIELD_DATE_ACCESSED +
                    " DESC LIMIT " + MAX_KEEPING_FILE_COUNT + ")");
        } catch (Exception e) {
            // DB delete fail
            e.printStackTrace();
        }
    }

    /**
     * 중복 검사로 찾은 항목을 삭제
     */
    public void deleteFile(FmFileItem fileItem, String accountId) {
        // Locates the row by the same full key that upserts use. If the item's path, name, ext or
        // fileId differ from what is stored, nothing is deleted.
        int dupRet = checkDuplicateFile(fileItem, accountId);
        if (dupRet == DUPLICATE_CHECK_NOTDUP || dupRet == DUPLICATE_CHECK_ERROR) {
            return;
        }

        try {
            SQLiteDatabase datebase = getDB();
            // Deletes at most one row, the one whose _id checkDuplicateFile returned.
            datebase.execSQL("DELETE" +
                    "   FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    "  WHERE " + WEB_FILE_DB_FIELD_PKEY +
                    "=" + dupRet);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Deletes every row with this service, account and fileId, whatever its path or name. Copies
     * of one server item cached under several paths all go at once.
     */
    public void deleteFileById(FmFileItem fileItem, String accountId) {
        try {
            SQLiteDatabase datebase = getDB();
            datebase.execSQL("DELETE" +
                    "   FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    "  WHERE " + WEB_FILE_DB_FIELD_SERVICE +
                    "= \"" + fileItem.serviceType +
                    "\"    AND " + WEB_FILE_DB_FIELD_USERID +
                    " = " + quote(accountId) +
                    "    AND " + WEB_FILE_DB_FIELD_FILEID +
                    " = " + quote(fileItem.m_strFileId) + " ");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Adds a new row. The account id and access time are set here because getCVFromFileListItem
     * leaves both out.
     */
    private void insertFile(FmFileItem fileItem, String accountId, long accessTime) {

        try {
            SQLiteDatabase datebase = getDB();
            ContentValues cv = getCVFromFileListItem(fileItem);
            // A NULL primary key lets AUTOINCREMENT assign the next _id.
            cv.putNull(WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY);
            cv.put(WebFileDBHelper.WEB_FILE_DB_FIELD_USERID, accountId);
            cv.put(WebFileDBHelper.WEB_FILE_DB_FIELD_DATE_ACCESSED, accessTime);

            // SQLiteDatabase.insert reports failure by returning -1, not by throwing. The throw
            // routes that case to the same log-and-ignore path as other errors.
            if (datebase.insert(WebFileDBHelper.WEB_FILE_TABLE_NAME, null, cv) == -1) {
                throw new Exception();
            }
        } catch (Exception e) {
            // DB insert fail
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the columns of an existing row from the item and refreshes its accessTime, which
     * moves it back into the set that shrinkDataBase keeps. The userId column is not in the
     * values, so the stored account id is left unchanged.
     */
    private void updateFile(FmFileItem fileItem, int fileExistID, long accessTime) {
        try {
            ContentValues cv = getCVFromFileListItem(fileItem);
            cv.put(WebFileDBHelper.WEB_FILE_DB_FIELD_DATE_ACCESSED, accessTime);
            cv.put(WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY, fileExistID);

            SQLiteDatabase datebase = getDB();
            // Setting _id to its current value replaces the NULL that getCVFromFileListItem put
            // there, so the key column does not change.
            datebase.update(WebFileDBHelper.WEB_FILE_TABLE_NAME, cv, WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY + "='" + fileExistID + "'", null);
        } catch (Exception e) {
            // DB update fail
            e.printStackTrace();
        }
    }

    /**
     * Maps item fields to columns for insert and update. webExt, isFavorite, userId and accessTime
     * are not set here; callers add what they need.
     */
    private ContentValues getCVFromFileListItem(FmFileItem fileItem) {
        ContentValues cv = new ContentValues();

        cv.putNull(WebFileDBHelper.WEB_FILE_DB_FIELD_PKEY);
        cv.put(WebFileDBHelper.WEB_FILE_DB_FIELD_SERVICE, fileItem.serviceType);
        cv.put(WebFileDBHelper.WEB_FILE_DB_FIELD_FILEID, fileItem.m_strFileId);
        cv.put(WebFileDBHelper.WEB_FILE_DB_FIELD_PARENT_FILEID, fileItem.m_strParentFileId);
        cv.put(WebFileDBHelper.WEB_FILE_DB_FIELD_SOURCE, fileItem.contentSrc);
        // The boolean is bound as 1 or 0, which is what the readers expect when they test
        // getInt(...) == 1.
        cv.put(WebFileDBHelper.WEB_FILE_DB_FIELD_ISFOLDER, fileItem.m_bIsFolder);
        cv.put(WebFileDBHelper.WEB_FILE_DB_FIELD_PATH, fileItem.m_strPath);
        cv.put(WebFileDBHelper.WEB_FILE_DB_FIELD_NAME, fileItem.m_strName);
        cv.put(WebFileDBHelper.WEB_FILE_DB_FIELD_EXT, fileItem.m_strExt);
        cv.put(WebFileDBHelper.WEB_FILE_DB_FIELD_SIZE, fileItem.m_nSize);
        cv.put(WebFileDBHelper.WEB_FILE_DB_FIELD_DATE_MODIFIED, fileItem.m_nUpdateTime);

        return cv;
    }

    /**
     * 내부에서 호출될때
     * 1. Insert 전에 중복 파일이 있는지 확인
     */
    public int checkDuplicateFile(FmFileItem fileItem, String accountId) {
        // Returns the _id of the first row matching the item's service, account, fileId, path,
        // name and ext, returns DUPLICATE_CHECK_NOTDUP when there is none, and returns
        // DUPLICATE_CHECK_ERROR if the query throws.
        Cursor  c = null;

        try {

            SQLiteDatabase datebase = getDB();
            // All six fields must be equal. An item whose name or path changed is therefore not a
            // duplicate, and the upsert inserts a new row beside the old one.
            String strQuery = "SELECT *" +
                    "   FROM " + WebFileDBHelper.WEB_FILE_TABLE_NAME +
                    " WHERE " + WEB_FILE_DB_FIELD_SERVICE +
                    "= \"" + fileItem.serviceType +
                    "\"    AND " + WEB_FILE_DB_FIELD_USERID +
                    " = " + quote(accountId) +
                    "    AND " + WEB_FILE_DB_FIELD_FILEID +
                    " = " + quote(fileItem.m_strFileId) +
                    "    AND " + WEB_FILE_DB_FIELD_PATH +
                    " = " + quote(fileItem.m_strPath) +
                    "    AND " + WEB_FILE_DB_FIELD_NAME +
                    " = " + quote(fileItem.m_strName) +
                    "    AND " + WEB_FILE_DB_FIELD_EXT +
                    " = " + quote(fileItem.m_strExt) +
                    " ";

            c = datebase.rawQuery(strQuery, null);

            if (c.getCount() > 0) {
                c.moveToFirst();
                // Only the first row's key is returned, so if several rows match, callers update
                // or delete just that one.
                int ret = c.getInt(WebFileDBHelper.WEB_FILE_DB_INDEX_PKEY);
                return ret;
            }
        } catch (Exception e) {
            // The finally block still closes the cursor before this value reaches the caller.
            return DUPLICATE_CHECK_ERROR;
        } finally {
            if (c != null && c.isClosed() == false) c.close();
        }
        return DUPLICATE_CHECK_NOTDUP;
    }

    /**
     * Holds the table and column names and column positions, and creates the table. Each *_INDEX
     * constant must equal that column's position in onCreate, because every reader uses SELECT *
     * with these indexes.
     */
    public class WebFileDBHelper extends SQLiteOpenHelper {
        public static final String WEB_FILE_DB_NAME = "PrivenexWebStorageFiles.db";
        /**
         * Raising this number runs onUpgrade, which drops and recreates the table and so empties
         * the whole cache.
         */
        public static final int WEB_FILE_DB_VERSION = 1;

        public static final String WEB_FILE_TABLE_NAME = "WebFiles";
        public static final String WEB_FILE_DB_FIELD_PKEY = "_id";
        /**
         * The column positions run from 0 to 14 in CREATE TABLE order. Adding a column in the
         * middle means shifting every later index.
         */
        public static final int WEB_FILE_DB_INDEX_PKEY = 0;

        //Web File 구분 정보 ( Cloud storage 서비스 = FmWebStorageAccount.m_nCurrentServiceType )
        public static final String WEB_FILE_DB_FIELD_SERVICE = "serviceType";
        public static final int    WEB_FILE_DB_INDEX_SERVICE = 1;

        //DB를 관리하기 위한 Storage 구분 ID  = FmWebStorageAccount.m_strAccountId
        public static final String WEB_FILE_DB_FIELD_USERID = "userId";
        public static final int    WEB_FILE_DB_INDEX_USERID = 2;

        //Cloud Storage 서버에서 관리하는 File Unique Path ID
        public static final String WEB_FILE_DB_FIELD_FILEID = "fileId";
        public static final int    WEB_FILE_DB_INDEX_FILEID = 3;

        //Cloud Storage 서버에서 관리하는 부모 Folder Unique Path ID
        public static final String WEB_FILE_DB_FIELD_PARENT_FILEID = "parentFileId";
        public static final int    WEB_FILE_DB_INDEX_PARENT_FILEID = 4;

        //Cloud Storage 서버에서 제공하는 File 다운로드 HTTP URI 정보
        public static final String WEB_FILE_DB_FIELD_SOURCE = "contentSrc";
        public static final int    WEB_FILE_DB_INDEX_SOURCE = 5;

        //해당 파일이 Folder 인지 여부
        public static final String WEB_FILE_DB_FIELD_ISFOLDER = "isFolder";
        public static final int    WEB_FILE_DB_INDEX_ISFOLDER = 6;

        //해당 파일이 즐겨찾기 파일 여부 true 즐겨찾기 파일, false 즐겨찾기 파일이 아님
        public static final String WEB_FILE_DB_FIELD_ISFAVORITE = "isFavorite";
        /**
         * getCVFromFileListItem never sets this column, so rows written through this class leave
         * it NULL.
         */
        public static final int    WEB_FILE_DB_INDEX_ISFAVORITE = 7;

        //해당 파일의 전체 경로  m_strPath = "/abc/abc"
        public static final String WEB_FILE_DB_FIELD_PATH = "path";
        public static final int    WEB_FILE_DB_INDEX_PATH = 8;

        //해당 파일의 파일 명 m_strName = "test.bmp";
        public static final String WEB_FILE_DB_FIELD_NAME = "name";
        public static final int    WEB_FILE_DB_INDEX_NAME = 9;

        //SDK 에서 지원하는 파일 확장자 m_strExt = "doc"
        public static final String WEB_FILE_DB_FIELD_EXT = "ext";
        public static final int    WEB_FILE_DB_INDEX_EXT = 10;

        //Cloud Storage 에서 관리하는 파일 확장자
        public static final String WEB_FILE_DB_FIELD_WEBEXT = "webExt";
        /**
         * Not written by getCVFromFileListItem. It is only read through getExtSubQuery, where a
         * NULL is treated as "".
         */
        public static final int    WEB_FILE_DB_INDEX_WEBEXT = 11;

        //콘텐트 크기 m_nSize = Cloud Storage 서버에서 제공하는 파일 콘텐츠 사이즈
        public static final String WEB_FILE_DB_FIELD_SIZE = "size";
        public static final int    WEB_FILE_DB_INDEX_SIZE = 12;

        //파일 업데이트 날짜 m_nUpdateTime = Cloud Storage 서버에서 제공하는 파일 업데이트 날짜
        public static final String WEB_FILE_DB_FIELD_DATE_MODIFIED = "updateTime";
        public static final int    WEB_FILE_DB_INDEX_DATE_MODIFIED = 13;

        //파일 접근 날짜 (DB 관리를 위한 필드, shrinkDataBase 정렬 기준)
        public static final String WEB_FILE_DB_FIELD_DATE_ACCESSED = "accessTime";
        /**
         * Set on every insert and update. shrinkDataBase orders by this column to decide which
         * rows to keep.
         */
        public static final int    WEB_FILE_DB_INDEX_DATE_ACCESSED = 14;

        /**
         * Passes no cursor factory. The database file name and version come from the constants
         * above.
         */
        public WebFileDBHelper(Context context) {
            super(context, WEB_FILE_DB_NAME, null, WEB_FILE_DB_VERSION);
        }

        // Called when no database exists in disk or whenever new database created
        @Override
        public void onCreate(SQLiteDatabase db) {

            // create WebFiles table
            db.execSQL("CREATE TABLE " + WEB_FILE_TABLE_NAME +
                    "(" +
                    WEB_FILE_DB_FIELD_PKEY + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    WEB_FILE_DB_FIELD_SERVICE + " INTEGER," +
                    WEB_FILE_DB_FIELD_USERID + " TEXT," +
                    WEB_FILE_DB_FIELD_FILEID + " TEXT," +
                    WEB_FILE_DB_FIELD_PARENT_FILEID + " TEXT," +
                    WEB_FILE_DB_FIELD_SOURCE + " TEXT," +
                    WEB_FILE_DB_FIELD_ISFOLDER + " INTEGER," +
                    WEB_FILE_DB_FIELD_ISFAVORITE + " INTEGER," +
                    WEB_FILE_DB_FIELD_PATH + " TEXT," +
                    WEB_FILE_DB_FIELD_NAME + " TEXT," +
                    WEB_FILE_DB_FIELD_EXT + " TEXT," +
                    WEB_FILE_DB_FIELD_WEBEXT + " TEXT," +
                    WEB_FILE_DB_FIELD_SIZE + " LONG," +
                    WEB_FILE_DB_FIELD_DATE_MODIFIED + " LONG," +
                    WEB_FILE_DB_FIELD_DATE_ACCESSED + " LONG" +
                    ");");
        }

        // Called when there is a database version mismatch, which means
        // version of database on disk needs to be upgraded to the current version
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
            // Drop older table if exists
            db.execSQL("DROP TABLE IF EXISTS " + WebFileDBHelper.WEB_FILE_TABLE_NAME);
            // Create tables again
            onCreate(db);
        }
    }
}
