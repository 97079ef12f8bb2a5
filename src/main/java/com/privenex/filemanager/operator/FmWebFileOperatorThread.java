/*
 * Starts background web-storage operations (login, logout, listing, new folder, rename, delete,
 * properties, download, upload, update, copy and move) and routes their outcomes back to one
 * listener. Each public method reads the current account from FmWebStorageAccount's static fields
 * and gets a worker from a builder or from WebStorageAPI. It attaches success, fail and cancel
 * runnables built by getWebInfoObj, then starts the worker. Those runnables are NetworkCallback
 * instances that report a callback id, the operation mode and the current error code to
 * IWebEventListener. A true result only means a worker was started; the real outcome arrives later
 * through onResult. Handlers are made with the no-argument constructor, so this object and its
 * public methods need a thread with a Looper.
 */
package com.privenex.filemanager.operator;

import android.content.Context;
import android.os.Handler;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.objects.WebStorageData;
import com.privenex.filemanager.webstorage.service.WebStorage;
import com.privenex.filemanager.webstorage.thread.AbstractThread;
import com.privenex.filemanager.webstorage.thread.CopyThread;
import com.privenex.filemanager.webstorage.thread.DeleteThread;
import com.privenex.filemanager.webstorage.thread.DownloadThread;
import com.privenex.filemanager.webstorage.thread.LogOutThread;
import com.privenex.filemanager.webstorage.thread.LoginThread;
import com.privenex.filemanager.webstorage.thread.MoveThread;
import com.privenex.filemanager.webstorage.thread.NewFolderThread;
import com.privenex.filemanager.webstorage.thread.PropertyThread;
import com.privenex.filemanager.webstorage.thread.RefreshThread;
import com.privenex.filemanager.webstorage.thread.RenameThread;
import com.privenex.filemanager.webstorage.thread.UpdateThread;
import com.privenex.filemanager.webstorage.thread.UploadThread;
import com.privenex.filemanager.webstorage.thread.WebInfoContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FmWebFileOperatorThread {

    /**
     * May be null; every use checks for null first.
     */
    IWebEventListener m_oWebEventListener = null;
    /**
     * Set only by getProperty, and held weakly so the reference does not keep a finished worker
     * from being collected; cancelPropertyThread reads it.
     */
    WeakReference<AbstractThread> m_oThreadReference = null;
    protected HashMap<String, String> m_oPathIdMap = null;
    /**
     * Bound to the Looper of the thread that constructs this object. It is passed to every worker
     * as its post-processing handler and used by onUpdate, so runnables posted to it run on that
     * thread.
     */
    protected Handler m_oHandler = new Handler();

    /**
     * Accepts a null listener; every callback is then a no-op until setEventListener supplies one.
     */
    public FmWebFileOperatorThread(IWebEventListener a_oWebEventListener) {
        m_oWebEventListener = a_oWebEventListener;
        m_oPathIdMap = new HashMap<String, String>();
    }

    /**
     * Callbacks read the field when they fire, so replacing the listener also redirects the
     * results of workers that are already running.
     */
    public void setEventListener(IWebEventListener a_oWebEventListener) {
        m_oWebEventListener = a_oWebEventListener;
    }

    /**
     * Starts a login thread for the given account.
     *
     * @param a_strID String the account ID wants to connect
     * @return boolean always true once the thread is started
     */
    public boolean login(final Context a_oContext,
                         final String a_strID,
                         final String a_strPassword,
                         final int serviceType, boolean isRefresh) {
        boolean bResult;
        WebStorageAPI oAPI = WebStorageAPI.getInstance();

        // Mode 10 is one of the modes NetworkCallback checks on success to set
        // FmWebStorageAccount.m_bConnected, so a successful login marks the account connected.
        WebInfoContainer oWebContainer = getWebInfoObj(10, null);

        // The type string picks the class the API builds; the cast assumes "LOGIN" yields a
        // LoginThread and throws ClassCastException otherwise.
        LoginThread oThread = (LoginThread) oAPI.createThreadByType("LOGIN", serviceType, a_strID);

        // Password and callbacks are set before start() so the worker has them when it runs.
        oThread.setPassword(a_strPassword);
        oThread.setPostProcess(m_oHandler, oWebContainer.mRunnableSuccess
                , oWebContainer.mRunnableFail
                , oWebContainer.mRunnableCancel
                , a_oContext);

        if (isRefresh) {
            // mode 0 is used when refreshing an existing login
            oThread.setMode(0);
        }

        // Login starts without checking for a running login or other operation, and it returns
        // true whenever start() is reached; success or failure comes later through onResult with
        // mode 10.
        oThread.start();
        bResult = true;
        return bResult;
    }

    /**
     * Mirrors login but uses mode 58, which NetworkCallback does not special-case, so a successful
     * logout only reaches onResult and leaves m_bConnected unchanged.
     */
    public boolean logOut(final Context a_oContext,
                          final String a_strID,
                          final String a_strPassword,
                          final int serviceType) {
        boolean bResult;
        WebStorageAPI oAPI = WebStorageAPI.getInstance();
        WebInfoContainer oWebContainer = getWebInfoObj(58, null);
        LogOutThread oThread = (LogOutThread) oAPI.createThreadByType("LOGOUT", serviceType, a_strID);

        oThread.setPassword(a_strPassword);
        oThread.setPostProcess(m_oHandler, oWebContainer.mRunnableSuccess
                , oWebContainer.mRunnableFail
                , oWebContainer.mRunnableCancel
                , a_oContext);

        oThread.start();
        bResult = true;
        return bResult;
    }

    /**
     * Returns false without starting anything when a login worker is alive or no WebStorageData
     * can be found or created, and true once the RefreshThread starts.
     */
    public boolean getFileList(final Context a_oContext
            , final String a_strfileId
            , String a_strCurPath
            , FmFileListData a_listFile
            , boolean a_useOnlyDB) {

        boolean bResult = false;
        int serviceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        String Token01 = FmWebStorageAccount.m_strCurrentAccountToken1;
        String Token02 = FmWebStorageAccount.m_strCurrentAccountToken2;

        // While a storage type is being selected, each non-empty saved previous value overrides
        // its current counterpart on its own. For example, a previous ID with a previous service
        // type of 0 lists the previous ID under the current service type.
        if(FmWebStorageAccount.m_isStorageTypeSelect){

            if(!FmWebStorageAccount.m_strPrevCurrentID.equals("")){
                strID = FmWebStorageAccount.m_strPrevCurrentID;
            }
            if(FmWebStorageAccount.m_nPrevCurrentServiceType != 0){
                serviceType = FmWebStorageAccount.m_nPrevCurrentServiceType;
            }
            if(!FmWebStorageAccount.m_strPrevCurrentAccountToken1.equals(""))
                Token01 = FmWebStorageAccount.m_strPrevCurrentAccountToken1;
            if(!FmWebStorageAccount.m_strPrevCurrentAccountToken2.equals(""))
                Token02 = FmWebStorageAccount.m_strPrevCurrentAccountToken2;
        }


        WebStorageAPI oAPI = WebStorageAPI.getInstance();

        // Listing does not wait for login: while a login worker runs, the call returns false and
        // nothing is queued, so the caller must retry after login's onResult.
        if(oAPI.checkLoginThreadAlive()){
            return bResult;
        }

        WebStorage webStorageObj = WebStorage.getInstance();
        WebStorageData webStorageData = webStorageObj.getData(serviceType, strID);

        // When no cached data exists for this service and ID, it is created from the stored
        // tokens; a null from createData ends the call with false.
        if(webStorageData == null){
            webStorageData = webStorageObj.createData(strID, Token01, Token02, serviceType);
            if(webStorageData == null)
                return bResult;
        }

        // Mode 17 is shared with refresh, so the listener gets the same mode from both.
        WebInfoContainer oWebContainer = getWebInfoObj(17, null);

        RefreshThread oRefreshThread = new RefreshThread.Builder(a_oContext)
                .account(serviceType, strID)
                .fileInfo(a_listFile, a_strCurPath, a_strfileId)
                .useOnlyDB(a_useOnlyDB)
                .postProcess(m_oHandler, oWebContainer.mRunnableSuccess
                        , oWebContainer.mRunnableFail
                        , oWebContainer.mRunnableCancel)
                .build();


        if(oRefreshThread == null)
            return bResult;

        oRefreshThread.start();
        bResult = true;

        return bResult;
    }

    /**
     * Same steps as getFileList, except that it always uses the current account values, rejects
     * service type -2 up front and builds with keepPreviousData(false).
     */
    public boolean refresh(final Context a_oContext
            , final String a_strfileId
            , String a_strCurPath
            , FmFileListData a_listFile, boolean a_useOnlyDB) {

        boolean bResult = false;
        int serviceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        String Token01 = FmWebStorageAccount.m_strCurrentAccountToken1;
        String Token02 = FmWebStorageAccount.m_strCurrentAccountToken2;
        // A current service type of -2 returns false before any login check or data lookup.
        if (serviceType == -2)
            return bResult;

        WebStorageAPI oAPI = WebStorageAPI.getInstance();

        if(oAPI.checkLoginThreadAlive()){
            return bResult;
        }

        WebStorage webStorageObj = WebStorage.getInstance();
        WebStorageData webStorageData = webStorageObj.getData(serviceType, strID);

        if(webStorageData == null){
            webStorageData = webStorageObj.createData(strID, Token01, Token02, serviceType);
            if(webStorageData == null)
                return bResult;
        }

        WebInfoContainer oWebContainer = getWebInfoObj(17, null);

        // keepPreviousData(false) is the only builder call that differs from getFileList.
        RefreshThread oRefreshThread = new RefreshThread.Builder(a_oContext)
                .account(serviceType, strID)
                .fileInfo(a_listFile, a_strCurPath, a_strfileId)
                .useOnlyDB(a_useOnlyDB)
                .keepPreviousData(false)
                .postProcess(m_oHandler, oWebContainer.mRunnableSuccess
                        , oWebContainer.mRunnableFail
                        , oWebContainer.mRunnableCancel)
                .build();

        if(oRefreshThread == null)
            return bResult;

        oRefreshThread.start();
        bResult = true;

        return bResult;
    }

    /**
     * Serves download, upload, update, copy and move, which skip the login check and
     * WebStorageData creation done by the builder-based methods. When any operation worker is
     * alive, it reports straight to the listener on the caller's thread with the fixed values 2,
     * 10 and -7, whatever type was asked for, and returns null; callers turn null into a false
     * result.
     */
    private AbstractThread createFileOperationThread(String a_strID, String a_strThreadType, int serviceType, int a_nOperation) {

        AbstractThread oThread = null;
        WebStorageAPI oAPI = WebStorageAPI.getInstance();

        if (oAPI.checkThreadAlive())
        {
            // another operation is still running: report a busy failure
            if (m_oWebEventListener != null)
                m_oWebEventListener.onResult(2, 10, -7);
        }
        else
        {
            // The worker is returned unstarted so the caller can configure it first.
            oThread = oAPI.createThreadByType(a_strThreadType, serviceType, a_strID);

        }

        return oThread;
    }

    /**
     * Uses the same login check and data lookup as getFileList, then starts a NewFolderThread that
     * reports with mode 13.
     */
    public boolean makeNewFolder(final Context a_oContext,final String a_strfileId, final String a_strTargetPath ,final String a_strNewFolderPath) {

        boolean bResult;
        int serviceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        String Token01 = FmWebStorageAccount.m_strCurrentAccountToken1;
        String Token02 = FmWebStorageAccount.m_strCurrentAccountToken2;
        WebStorageAPI oAPI = WebStorageAPI.getInstance();

        if(oAPI.checkLoginThreadAlive()){
            return false;
        }

        WebStorage webStorageObj = WebStorage.getInstance();
        WebStorageData webStorageData = webStorageObj.getData(serviceType, strID);

        if(webStorageData == null){
            webStorageData = webStorageObj.createData(strID, Token01, Token02, serviceType);
            if(webStorageData == null)
                return false;
        }

        WebInfoContainer oWebContainer = getWebInfoObj(13, null);

        // The account is read again from FmWebStorageAccount here, not taken from the locals used
        // for the data lookup.
        NewFolderThread oNewFolderThread = new NewFolderThread.Builder(a_oContext)
                .account(FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID)
                .fileInfo(a_strfileId, a_strTargetPath, a_strNewFolderPath)
                .postProcess(m_oHandler, oWebContainer.mRunnableSuccess
                        , oWebContainer.mRunnableFail
                        , oWebContainer.mRunnableCancel)
                .build();

        if (oNewFolderThread == null)
            return false;

        oNewFolderThread.start();

        bResult = true;
        return bResult;
    }

    /**
     * Reports with mode 4; a_bIsFolder is passed to the worker together with the id, the target
     * path and a_strNewFolderPath.
     */
    public boolean rename(final Context a_oContext,final String a_strfileId, final String a_strTargetPath ,final String a_strNewFolderPath, boolean a_bIsFolder) {

        boolean bResult = false;
        int serviceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        String Token01 = FmWebStorageAccount.m_strCurrentAccountToken1;
        String Token02 = FmWebStorageAccount.m_strCurrentAccountToken2;
        WebStorageAPI oAPI = WebStorageAPI.getInstance();

        if(oAPI.checkLoginThreadAlive()){
            return bResult;
        }

        WebStorage webStorageObj = WebStorage.getInstance();
        WebStorageData webStorageData = webStorageObj.getData(serviceType, strID);

        if(webStorageData == null){
            webStorageData = webStorageObj.createData(strID, Token01, Token02, serviceType);
            if(webStorageData == null)
                return bResult;
        }

        WebInfoContainer oWebContainer = getWebInfoObj(4, null);

        RenameThread oRenameThread = new RenameThread.Builder(a_oContext)
                .account(FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID)
                .fileInfo(a_strfileId, a_strTargetPath, a_strNewFolderPath, a_bIsFolder)
                .postProcess(m_oHandler, oWebContainer.mRunnableSuccess
                        , oWebContainer.mRunnableFail
                        , oWebContainer.mRunnableCancel)
                .build();

        if (oRenameThread == null)
            return bResult;


        oRenameThread.start();
        bResult = true;
        return bResult;

    }

    /**
     * Starts a single DeleteThread for the whole list, reporting with mode 3, after the same login
     * check and data lookup as the other builder-based methods.
     */
    public boolean delete(final Context a_oContext,List<FmFileItem> a_listDeletePath) {

        boolean bResult = false;
        int serviceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        String Token01 = FmWebStorageAccount.m_strCurrentAccountToken1;
        String Token02 = FmWebStorageAccount.m_strCurrentAccountToken2;
        WebStorageAPI oAPI = WebStorageAPI.getInstance();

        if(oAPI.checkLoginThreadAlive()){
            return bResult;
        }

        WebStorage webStorageObj = WebStorage.getInstance();
        WebStorageData webStorageData = webStorageObj.getData(serviceType, strID);

        if(webStorageData == null){
            webStorageData = webStorageObj.createData(strID, Token01, Token02, serviceType);
            if(webStorageData == null)
                return bResult;
        }

        WebInfoContainer oWebContainer = getWebInfoObj(3, null);

        DeleteThread oDeleteThread = new DeleteThread.Builder(a_oContext)
                .account(FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID)
                .fileInfo(a_listDeletePath)
                .postProcess(m_oHandler, oWebContainer.mRunnableSuccess
                        , oWebContainer.mRunnableFail
                        , oWebContainer.mRunnableCancel)
                .build();

        if (oDeleteThread == null)
            return bResult;


        oDeleteThread.start();

        bResult = true;
        return bResult;
    }

    /**
     * Property data goes to a_oListener, while completion, failure and cancellation go to the
     * shared listener with mode 29.
     */
    public boolean getProperty(Context a_oContext, ArrayList<FmFileItem> a_listFileItem, PropertyThread.OnPropertyDataListener a_oListener) {

        boolean bResult = false;
        int serviceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        String Token01 = FmWebStorageAccount.m_strCurrentAccountToken1;
        String Token02 = FmWebStorageAccount.m_strCurrentAccountToken2;

        WebStorageAPI oAPI = WebStorageAPI.getInstance();

        if(oAPI.checkLoginThreadAlive()){
            return bResult;
        }

        WebStorage webStorageObj = WebStorage.getInstance();
        WebStorageData webStorageData = webStorageObj.getData(serviceType, strID);

        if(webStorageData == null){
            webStorageData = webStorageObj.createData(strID, Token01, Token02, serviceType);
            if(webStorageData == null)
                return bResult;
        }

        WebInfoContainer oWebContainer = getWebInfoObj(29, null);

        PropertyThread oPropertyThread = new PropertyThread.Builder(a_oContext)
                .account(FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID)
                .fileInfo(a_listFileItem)
                .listener(a_oListener)
                .postProcess(m_oHandler, oWebContainer.mRunnableSuccess
                        , oWebContainer.mRunnableFail
                        , oWebContainer.mRunnableCancel)
                .build();

        if (oPropertyThread == null)
            return bResult;

        oPropertyThread.start();
        // Stored only after start() and replacing any earlier reference, so cancelPropertyThread
        // can reach only the latest property worker.
        m_oThreadReference = new WeakReference<AbstractThread>(oPropertyThread);

        bResult = true;
        return bResult;
    }

    /**
     * Does nothing when no property worker was started or it has been collected; otherwise calls
     * cancel on it, whether it is still running or has finished.
     */
    public void cancelPropertyThread() {
        if (m_oThreadReference != null) {
            AbstractThread oThread = m_oThreadReference.get();
            if (oThread != null)
                oThread.cancel();
        }
    }

    public boolean download(final Context a_oContext, final FmFileItem a_oFileItem, final String a_strDestPath) {
        boolean bResult;
        int serviceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        // Only download sets the web transfer mode to true; upload, update, copy and move set it
        // to false. It is set before the busy check, so it changes even when no worker starts.
        FmFileProgress.setWebTransferMode(true);
        DownloadThread oFileDownloadThread = (DownloadThread) createFileOperationThread(strID, "DOWNLOAD", serviceType, 12);

        if (oFileDownloadThread == null)
        {
            bResult = false;
            return bResult;
        }

        // Each progress value is forwarded unchanged to whatever listener is set at the moment of
        // that call.
        oFileDownloadThread.setDownloadProgressListener(new WebStorageData.DownloadProgressListener() {
            @Override
            public void onDownloadProgress(long progress) {
                if (m_oWebEventListener != null)
                    m_oWebEventListener.onDownloadProgress(progress);
            }
        });

        // The destination path goes into the callbacks because mode 12 is the case NetworkCallback
        // handles on success by calling onDownload with that path.
        WebInfoContainer oWebContainer = getWebInfoObj(12, a_strDestPath);

        oFileDownloadThread.setPostProcess(m_oHandler
                , oWebContainer.mRunnableSuccess
                , oWebContainer.mRunnableFail
                , oWebContainer.mRunnableCancel
                , a_oContext);

        oFileDownloadThread.setTargetItem(a_oFileItem);
        oFileDownloadThread.setTargetPath(a_strDestPath);

        oFileDownloadThread.start();
        bResult = true;
        return bResult;
    }

    /**
     * a_oFileItem is the target and the list holds the sources; the worker gets the stored
     * m_strCurrentPW and reports with mode 11.
     */
    public boolean upload(final Context a_oContext
            , final FmFileItem a_oFileItem
            , final ArrayList<FmFileItem> a_uploadListFileItem) {
        boolean bResult = false;
        int serviceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        FmFileProgress.setWebTransferMode(false);
        UploadThread oFileUploadThread = (UploadThread) createFileOperationThread(strID, "UPLOAD", serviceType, 11);

        if (oFileUploadThread == null)
        {
            return bResult;
        }


        WebInfoContainer oWebContainer = getWebInfoObj(11, null);
        oFileUploadThread.setPostProcess(m_oHandler
                , oWebContainer.mRunnableSuccess
                , oWebContainer.mRunnableFail
                , oWebContainer.mRunnableCancel
                , a_oContext);
        oFileUploadThread.setPassword(FmWebStorageAccount.m_strCurrentPW);
        oFileUploadThread.setTargetItem(a_oFileItem);
        oFileUploadThread.setSourceList(a_uploadListFileItem);

        oFileUploadThread.start();
        bResult = true;
        return bResult;
    }

    /**
     * Same sequence as upload but with an UpdateThread and mode 49.
     */
    public boolean update(final Context a_oContext
            , final FmFileItem a_oFileItem
            , final ArrayList<FmFileItem> a_uploadListFileItem) {
        boolean bResult = false;
        int serviceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        FmFileProgress.setWebTransferMode(false);
        UpdateThread oFileUpdateThread = (UpdateThread) createFileOperationThread(strID, "UPDATE", serviceType, 49);

        if (oFileUpdateThread == null)
        {
            return bResult;
        }


        WebInfoContainer oWebContainer = getWebInfoObj(49, null);
        oFileUpdateThread.setPostProcess(m_oHandler
                , oWebContainer.mRunnableSuccess
                , oWebContainer.mRunnableFail
                , oWebContainer.mRunnableCancel
                , a_oContext);
        oFileUpdateThread.setPassword(FmWebStorageAccount.m_strCurrentPW);
        oFileUpdateThread.setTargetItem(a_oFileItem);
        oFileUpdateThread.setSourceList(a_uploadListFileItem);

        oFileUpdateThread.start();
        bResult = true;
        return bResult;
    }



    /**
     * Reports with mode 1; the target item, the source list and the stored password are set before
     * start().
     */
    public boolean copy(Context a_oContext, FmFileItem a_oFileItem, ArrayList<FmFileItem> a_CopyListFileItem) {
        boolean bResult = false;
        int serviceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        FmFileProgress.setWebTransferMode(false);
        CopyThread oFileCopyThread = (CopyThread) createFileOperationThread(strID, "COPY", serviceType, 1);
        if (oFileCopyThread == null)
            return bResult;

        WebInfoContainer oWebContainer = getWebInfoObj(1, null);

        oFileCopyThread.setPostProcess(m_oHandler
                , oWebContainer.mRunnableSuccess
                , oWebContainer.mRunnableFail
                , oWebContainer.mRunnableCancel
                , a_oContext);
        oFileCopyThread.setPassword(FmWebStorageAccount.m_strCurrentPW);
        oFileCopyThread.setTargetItem(a_oFileItem);
        oFileCopyThread.setSourceList(a_CopyListFileItem);

        oFileCopyThread.start();
        bResult = true;
        return bResult;
    }

    public boolean move(Context a_oContext, FmFileItem a_oFileItem, ArrayList<FmFileItem> a_MoveListFileItem) {
        boolean bResult = false;
        int serviceType = FmWebStorageAccount.m_nCurrentServiceType;
        String strID = FmWebStorageAccount.m_strCurrentID;
        FmFileProgress.setWebTransferMode(false);
        // Move reports with mode 1 like copy, so onResult alone does not tell a finished move from
        // a finished copy.
        MoveThread oFileMoveThread = (MoveThread) createFileOperationThread(strID, "MOVE", serviceType, 1);
        if (oFileMoveThread == null)
            return bResult;

        WebInfoContainer oWebContainer = getWebInfoObj(1, null);

        oFileMoveThread.setPostProcess(m_oHandler
                , oWebContainer.mRunnableSuccess
                , oWebContainer.mRunnableFail
                , oWebContainer.mRunnableCancel
                , a_oContext);
        oFileMoveThread.setPassword(FmWebStorageAccount.m_strCurrentPW);
        oFileMoveThread.setTargetItem(a_oFileItem);
        oFileMoveThread.setSourceList(a_MoveListFileItem);

        oFileMoveThread.start();
        bResult = true;
        return bResult;
    }

    /**
     * One instance per outcome, carrying the operation mode, the callback id and an optional path;
     * as an inner class it uses the enclosing object's listener as it is when run() executes.
     */
    class NetworkCallback implements Runnable {
        final int mOperationMode;
        final int mNetworkCallbackId;
        final String mSourceFullPath;

        public NetworkCallback(int aOperationMode, int aNetworkCallbackId, String aSourceFullpath) {
            super();
            mOperationMode = aOperationMode;
            mNetworkCallbackId = aNetworkCallbackId;
            mSourceFullPath = aSourceFullpath;
        }

        @Override
        public void run() {

            // With no listener set, even the m_bConnected update below is skipped.
            if (m_oWebEventListener != null) {
                // callback id 1 = success
                if (mNetworkCallbackId == 1) {
                    // Success with mode 10 or 21 sets the connected flag; no callback here ever
                    // clears it.
                    if (10 == mOperationMode
                            || 21 == mOperationMode) {
                        FmWebStorageAccount.m_bConnected = true;
                    }

                    if (12 == mOperationMode)
                        m_oWebEventListener.onDownload(mSourceFullPath);
                }
                // Every callback id reaches onResult, after the success-only steps. The error code
                // is read from FmFileOperatorStatus when the callback runs, not when it was built,
                // so it reflects the status set most recently.
                m_oWebEventListener.onResult(mNetworkCallbackId, mOperationMode, FmFileOperatorStatus.getErrorCode());
            }
        }
    }

    /**
     * Builds three fresh callbacks that share the mode and path, plus a new Handler tied to the
     * calling thread's Looper, and wraps them in a WebInfoContainer. Only mode 12 uses the path,
     * so other callers pass null.
     */
    public WebInfoContainer getWebInfoObj(int aOperationMode, String aSrcFullPath) {
        Handler oWebCallbackHandler = new Handler();
        // callback ids: 1 = success, 2 = fail, 3 = cancel
        NetworkCallback oSuccessCallback = new NetworkCallback(aOperationMode, 1, aSrcFullPath);
        NetworkCallback oFailCallback = new NetworkCallback(aOperationMode, 2, aSrcFullPath);
        NetworkCallback oCancelCallback = new NetworkCallback(aOperationMode, 3, aSrcFullPath);
        WebInfoContainer oWebInfoContainerObj = new WebInfoContainer(oSuccessCallback, oFailCallback, oCancelCallback, oWebCallbackHandler);
        return oWebInfoContainerObj;
    }


    /**
     * Results arrive through the runnables given to the workers. For a successful download,
     * onDownload is called before onResult.
     */
    public interface IWebEventListener {

        void onDownload(String a_strFullPath);
        void onDownloadProgress(long a_lProgress);
        void onResult(int a_nCallbackId, int a_nOperationMode, int a_nErrorCode);
        void onUpdate();
    }

    /**
     * May be called from any thread; posting to m_oHandler moves the listener's onUpdate onto the
     * thread that constructed this object.
     */
    public void onUpdate() {
        m_oHandler.post(m_runUpdate);
    }

    /**
     * Created once per instance and reused by every onUpdate call, so several posts made before it
     * runs lead to several listener calls.
     */
    protected Runnable m_runUpdate = new Runnable() {
        @Override
        public void run() {
            // Like the other listener calls, this one is skipped when no listener is set.
            IWebEventListener oListener = m_oWebEventListener;
            // Reading the field once means the null check and the call use the same listener.
            if (oListener != null)
                oListener.onUpdate();
        }
    };
}
