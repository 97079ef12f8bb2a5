/*
 * Keeps a record of the system media scanner through one shared broadcast receiver, and passes
 * file-system changes (create, delete, copy, move, rename) on to a shared FmFileDatabase. All
 * state lives in static fields, so every caller shares one scan context, one receiver, one
 * scanning flag and one database instance. createDataBaseInstance must run before any update
 * method or isFieldExist; until then they return NOT_CREATE_FDB_INSTANCE or false. The no-argument
 * operateScan uses the context stored by createDataBaseInstance. While the receiver has seen a
 * scan start and not yet its finish, both operateScan overloads and the registration refuse with
 * ON_SYNCHRONIZING.
 */
package com.privenex.filemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;

import com.privenex.filemanager.database.FmFileDatabase;

import java.io.File;

public class MTPSyncManager {
    public class SyncOperationMode {
        public static final int NOT_USE_THREAD_LOCK = 0;
        public static final int USE_THREAD_LOCK = 1;
    };

    /**
     * Result codes for the scan and receiver methods, also returned by createDataBaseInstance;
     * FAIL, SUCCESS and INVALID_CONTEXT share their numbers with SyncDBResult, so callers can
     * compare either set by value.
     */
    public class SyncScanResult {
        public static final int FAIL = 0;
        public static final int SUCCESS = 1;
        public static final int RECEIVER_ALREADY_REGISTERED = 2;
        public static final int RECEIVER_ALREADY_URREGISTERED = 3;
        public static final int INVALID_CONTEXT = 4;
        public static final int NOT_REGISTERED_RECEIVER = 5;
        public static final int ON_SYNCHRONIZING = 6;
    }

    /**
     * Result codes for the database update methods; FILE_EXIST and FILE_NOT_EXIST report that the
     * disk state did not match what the operation expects.
     */
    public class SyncDBResult {
        public static final int FAIL = 0;
        public static final int SUCCESS = 1;
        public static final int ON_SCANNING = 2;
        public static final int FAIL_TO_GET_DB = 3;
        public static final int INVALID_CONTEXT = 4;
        public static final int NOT_CREATE_FDB_INSTANCE = 5;
        public static final int FILE_NOT_EXIST = 6;
        public static final int FILE_EXIST = 7;
    }

    /**
     * Context the media scan receiver is registered on; null means no receiver is registered,
     * which unregisterMediaScanReceiver uses as its test.
     */
    private static Context m_oScanContext = null;
    private static BroadcastReceiver m_oMediaScanReceiver = null;
    /**
     * Set by the receiver on ACTION_MEDIA_SCANNER_STARTED and cleared on the finish broadcast or
     * when the receiver is unregistered; gates new scans and registrations.
     */
    private static boolean isMediaBeingScanned = false;
    /**
     * When true, the finish broadcast unregisters the receiver, making it one-shot; both
     * operateScan overloads request this mode.
     */
    private static boolean m_bUnregisterAfterSync = false;

    /**
     * Number of successful createDataBaseInstance calls sharing m_oFileDataBase.
     */
    private static int refCount = 0;
    private static FmFileDatabase m_oFileDataBase = null;
    private static Context m_oDBContext = null;
    static MediaScannerConnection m_oMSC = null;

    /**
     * A different context first unregisters the old receiver, then registers again on the new one;
     * the same context returns RECEIVER_ALREADY_REGISTERED early and leaves m_bUnregisterAfterSync
     * unchanged.
     */
    private static int registerMediaScanReceiver(Context a_oContext, boolean a_bUnregisterAfterSync) {
    	
    	int nRet = SyncScanResult.SUCCESS;    	
    	
        if (isMediaBeingScanned) {
            nRet = SyncScanResult.ON_SYNCHRONIZING;
        }

        else if (a_oContext == null) {
            nRet = SyncScanResult.INVALID_CONTEXT;
        }
        else {
            // Changed Context
            if (m_oScanContext != null && !m_oScanContext.equals(a_oContext)) {
                unregisterMediaScanReceiver();
            }

            // Same Context
            else if (m_oScanContext != null && m_oScanContext.equals(a_oContext)) {
                nRet = SyncScanResult.RECEIVER_ALREADY_REGISTERED;
                return nRet;
            }

            m_oScanContext = a_oContext;
            m_bUnregisterAfterSync = a_bUnregisterAfterSync;

            if (m_oMediaScanReceiver == null) {
                // Created only once and reused for later registrations, so each context
                // unregisters the same object it registered.
                m_oMediaScanReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_STARTED)) {
                            isMediaBeingScanned = true;
                        }

                        else if (intent.getAction().equals(Intent.ACTION_MEDIA_SCANNER_FINISHED)) {
                            // The one-shot path goes through unregisterMSReceiver, which also
                            // resets isMediaBeingScanned, so both branches end the scanning state.
                            if (m_bUnregisterAfterSync == true) {
                                unregisterMSReceiver();
                            }
                            else {
                                isMediaBeingScanned = false;
                            }
                        }
                    }
                };
            }

            IntentFilter oIntentFilter = new IntentFilter(Intent.ACTION_MEDIA_SCANNER_STARTED);
            oIntentFilter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED);
            // Scanner start and finish broadcasts carry a file: URI as data, and a filter with no
            // data scheme would not match intents that have data, so the receiver would never
            // fire.
            oIntentFilter.addDataScheme("file");

             if (m_oScanContext != null) {
             m_oScanContext.registerReceiver(m_oMediaScanReceiver, oIntentFilter);
    	        }    	 

        }
        return nRet;
    }


    /**
     * Returns SUCCESS after unregistering, or RECEIVER_ALREADY_URREGISTERED when no scan context
     * is held.
     */
    public static int unregisterMediaScanReceiver(){
        int nRet = SyncScanResult.FAIL;
        // Registered
        if (m_oScanContext != null) {
        	
                unregisterMSReceiver();
                nRet = SyncScanResult.SUCCESS;
        }
        // Not registered
        else {
            nRet = SyncScanResult.RECEIVER_ALREADY_URREGISTERED;
        }
        return nRet;
    }

    /**
     * Precondition: m_oScanContext is non-null, which the public caller checks; afterwards all
     * scan flags are back to their idle values.
     */
    private static void unregisterMSReceiver() {
        // Unregister Receiver
        m_oScanContext.unregisterReceiver(m_oMediaScanReceiver);
        // clear Flags
        m_oScanContext = null;
        m_bUnregisterAfterSync = false;
        isMediaBeingScanned = false;
    }

    /**
     * Reads the scanning flag only and changes no state.
     */
    private static int setSyncOperationMode() {
        if (isMediaBeingScanned) {
            return SyncScanResult.ON_SYNCHRONIZING;
        }
        return SyncScanResult.SUCCESS;
    }

    /**
     * Registers a one-shot receiver, then asks for a rescan of external storage by broadcasting
     * ACTION_MEDIA_SCANNER_SCAN_FILE for its file: URI.
     */
    public static int operateScan(Context a_oContext) {
        int nRet = SyncScanResult.FAIL;

        if (isMediaBeingScanned) {
            nRet = SyncScanResult.ON_SYNCHRONIZING;
        }
        else if (a_oContext == null) {
            nRet = SyncScanResult.INVALID_CONTEXT;
        }
        else {
            // Registers with unregister-after-sync, so the receiver is removed once the requested
            // scan reports it has finished.
            setSyncOperationMode();
            // Register the receiver (at least one time)
            registerMediaScanReceiver(a_oContext, true);
            // Send Broadcast Intent
            if (m_oScanContext != null) {
                m_oScanContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                nRet = SyncScanResult.SUCCESS;
            }
        }
        return nRet;
    }


    /**
     * Same flow as operateScan(Context), but uses the context stored by createDataBaseInstance; it
     * returns INVALID_CONTEXT until that call has run.
     */
    public static int operateScan() {
        int nRet = SyncScanResult.FAIL;

        if (isMediaBeingScanned) {
            nRet = SyncScanResult.ON_SYNCHRONIZING;
        }
        else if (m_oDBContext == null) {
            nRet = SyncScanResult.INVALID_CONTEXT;
        }
        else {
            setSyncOperationMode();
            // Register the receiver (at least one time)
            registerMediaScanReceiver(m_oDBContext, true);
            // Send Broadcast Intent
            if (m_oScanContext != null){
                m_oScanContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,Uri.parse("file://" + Environment.getExternalStorageDirectory())));
                nRet = SyncScanResult.SUCCESS;
            }
        }
        return nRet;
    }


    /**
     * Only the first call with a non-null context stores that context and builds the database;
     * later calls keep the first context and only raise refCount. For example, two calls leave
     * refCount at 2 with one FmFileDatabase.
     */
    public static int createDataBaseInstance(Context a_oContext) {
        int nRet = SyncScanResult.FAIL;
       
        if (a_oContext == null) {
            nRet = SyncScanResult.INVALID_CONTEXT;
        }
        else {
            if (m_oFileDataBase == null) {
                m_oDBContext = a_oContext;
                m_oFileDataBase = new FmFileDatabase(a_oContext);
                if(m_oFileDataBase == null){
                	return SyncDBResult.FAIL_TO_GET_DB;
                }
            }
            refCount++;
            nRet = SyncScanResult.SUCCESS;
        }

        return nRet;
    }

   
    /**
     * Drops the database and its context only while refCount is below one; the result is SUCCESS
     * in every case.
     */
    public static int releaseDataBaseInstance() {
    	
        int nRet = SyncScanResult.SUCCESS;

        if(refCount < 1){
        	m_oDBContext = null;
        	m_oFileDataBase = null;
        	refCount = 0;
        }

        return nRet;
    }



    /**
     * The file must already exist on disk. A path the database reports as media is handed to the
     * system scanner; any other path is inserted into FmFileDatabase.
     */
    public static int updateFileCreated(String a_strPathIncludesName) {
        int nRet = SyncDBResult.FAIL;

        if (m_oFileDataBase == null) {
            nRet = SyncDBResult.NOT_CREATE_FDB_INSTANCE;
        }

        else if (a_strPathIncludesName == null) {
            nRet = SyncDBResult.FAIL;
        }

        else {
            File oFile = new File(a_strPathIncludesName);

            if (!oFile.exists()) {
                nRet = SyncDBResult.FILE_NOT_EXIST;
            }

            else {
                FmFileItem oFileItem = new FmFileItem();
                oFileItem.setName(a_strPathIncludesName, null);

                String strPathIncludesName = a_strPathIncludesName;
                boolean isMedia = m_oFileDataBase.isMediaFile(strPathIncludesName);

                // Add Media File into Android DB.
                if(isMedia)
                	scanFile(strPathIncludesName);

                else
                	m_oFileDataBase.InsertFileDatabase(a_strPathIncludesName);

                nRet = SyncDBResult.SUCCESS;
            }
        }

        return nRet;
    }

    /**
     * The folder must already exist on disk before it is inserted.
     */
    public static int updateFolderCreated(String a_strPathIncludesName) {
        int nRet = SyncDBResult.FAIL;

        if (m_oFileDataBase == null) {
            nRet = SyncDBResult.NOT_CREATE_FDB_INSTANCE;
        }

        else if (a_strPathIncludesName == null) {
            nRet = SyncDBResult.FAIL;
        }

        else {
            File oFile = new File(a_strPathIncludesName);

            if (!oFile.exists()) {
                nRet = SyncDBResult.FILE_NOT_EXIST;
            }

            else {
                m_oFileDataBase.InsertFolderDatabase(a_strPathIncludesName);
                nRet = SyncDBResult.SUCCESS;
            }
        }

        return nRet;
    }

    /**
     * A deletion is recorded only once the path is gone from disk; a path that is still present
     * returns FILE_EXIST and leaves the database unchanged.
     */
    public static int updateItemDeleted(String a_strPathIncludesName) {

        int nRet = SyncDBResult.SUCCESS;

        if (m_oFileDataBase == null) {
            nRet = SyncDBResult.NOT_CREATE_FDB_INSTANCE;
        }

        else if (a_strPathIncludesName == null) {
            nRet = SyncDBResult.FAIL;
        }

        else {
            File oFile = new File(a_strPathIncludesName);

            if (oFile.exists()) {
                nRet = SyncDBResult.FILE_EXIST;
            }

            else {
                m_oFileDataBase.DeleteFileDatabase(a_strPathIncludesName);
            }
        }
        return nRet;
    }

    /**
     * A copy keeps its source, so both source and destination must exist; the first null path
     * gives FAIL and the first missing one gives FILE_NOT_EXIST.
     */
    public static int updateItemCopied(String a_strSrcPathIncludesName, String a_strDestPathIncludesName) {
        int nRet = SyncDBResult.FAIL;

        if (m_oFileDataBase == null) {
            nRet = SyncDBResult.NOT_CREATE_FDB_INSTANCE;
        }

        else {
            if (a_strSrcPathIncludesName != null) {
                File oSrcFile = new File(a_strSrcPathIncludesName);
                if (!oSrcFile.exists()) {
                    return SyncDBResult.FILE_NOT_EXIST;
                }
            }
            else {
                return SyncDBResult.FAIL;
            }

            if (a_strDestPathIncludesName != null) {
                File oDstFile = new File(a_strDestPathIncludesName);
                if (!oDstFile.exists()) {
                    return SyncDBResult.FILE_NOT_EXIST;
                }
            }
            else {
                return SyncDBResult.FAIL;
            }

            m_oFileDataBase.CopyFileDatabase(a_strSrcPathIncludesName, a_strDestPathIncludesName);
            nRet = SyncDBResult.SUCCESS;
        }
        return nRet;
    }

    /**
     * Runs after the move has happened on disk: the source must be gone (FILE_EXIST otherwise) and
     * the destination must be present. For example, /a/x.txt moved to /b/x.txt passes only when
     * /a/x.txt no longer exists and /b/x.txt does.
     */
    public static int updateItemMoved(final String a_strSrcPathIncludesName, final String a_strDestPathIncludesName) {
        int nRet = SyncDBResult.FAIL;

        if (m_oFileDataBase == null) {
            nRet = SyncDBResult.NOT_CREATE_FDB_INSTANCE;
        }

        else {
            if (a_strSrcPathIncludesName != null) {
                File oSrcFile = new File(a_strSrcPathIncludesName);
                if (oSrcFile.exists()) {
                    return SyncDBResult.FILE_EXIST;
                }
            }
            else {
                return SyncDBResult.FAIL;
            }

            if (a_strDestPathIncludesName != null) {
                File oDstFile = new File(a_strDestPathIncludesName);
                if (!oDstFile.exists()) {
                    return SyncDBResult.FILE_NOT_EXIST;
                }
            }
            else {
                return SyncDBResult.FAIL;
            }

            m_oFileDataBase.MoveFileDatabase(a_strSrcPathIncludesName, a_strDestPathIncludesName);
            nRet = SyncDBResult.SUCCESS;
        }
        return nRet;
    }

    /**
     * Renaming a file uses the same preconditions and database call as a move.
     */
    public static int updateItemRenamed(final String a_strSrcPathIncludesName, final String a_strDestPathIncludesName) {
        return updateItemMoved(a_strSrcPathIncludesName, a_strDestPathIncludesName);
    }

    /**
     * A download is recorded in the same way as a newly created file.
     */
    public static int updateItemDownloaded(String a_strPathIncludesName) {
        return updateFileCreated(a_strPathIncludesName);
    }

    // Rename folder
    public static int updateFolderRenamed(String a_strSrcFolderPath, String a_strDstFolderPath) {
        int nRet = SyncDBResult.FAIL;

        if(m_oFileDataBase == null){
            nRet = SyncDBResult.NOT_CREATE_FDB_INSTANCE;
        }
        else{
            if(a_strSrcFolderPath != null){
                File oSrcFile = new File(a_strSrcFolderPath);
                if(oSrcFile.exists()){
                    return SyncDBResult.FILE_EXIST;
                }
            }
            else{
                return SyncDBResult.FAIL;
            }

            if(a_strDstFolderPath != null){
                File oDstFile = new File(a_strDstFolderPath);
                if(!oDstFile.exists()){
                    return SyncDBResult.FILE_NOT_EXIST;
                }
            }
            else{
                return SyncDBResult.FAIL;
            }
            m_oFileDataBase.RenameFolder(a_strSrcFolderPath, a_strDstFolderPath);
            nRet = SyncDBResult.SUCCESS;
        }
        return nRet;
    }

    /**
     * True only when the path exists on disk and the database also reports it; false when there is
     * no database instance or the path is null.
     */
    public static boolean isFieldExist(String a_strPath) {
        boolean ret = false;

        if (m_oFileDataBase != null && a_strPath != null) {
            File file = new File(a_strPath);

            if (file.exists()) {
                if( m_oFileDataBase.isExist(a_strPath) == true ) {
                    ret = true;
                }
            }
        }
        return ret;
    }

    // Scan File
    private static void scanFile(String a_strFilePath){
        if(m_oDBContext != null){
        	
            m_oDBContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + a_strFilePath)));
        }
    }
    
}
