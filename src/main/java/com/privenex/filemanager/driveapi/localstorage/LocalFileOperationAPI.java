/*
 * Runs file operations on local storage and reports their outcome through ILocalEventListener.
 * copy, move, delete and makeLocalFileList queue work on a single-thread executor, and each worker
 * posts Messages to m_oHandler. The handler turns message codes into listener calls on the thread
 * that built this object. rename and makeDir run on the caller's thread and return their result
 * directly. When DeviceUtil.isOverLollipop() is true, paths containing the SD card path go through
 * ExtStorageUtils instead of java.io.File. Successful changes are mirrored into MTPSyncManager,
 * whose database is opened before and released after each batch, and, depending on the operation,
 * into the recent or favorite records.
 */
package com.privenex.filemanager.driveapi.localstorage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.MTPSyncManager;
import com.privenex.filemanager.driveapi.recent.database.PoExternalRecentManager;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.privenex.filemanager.localstorage.thread.LocalPropertyThread;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.util.DeviceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocalFileOperationAPI {
    //---------------------------------------------------------------------------//
    // Interface
    //---------------------------------------------------------------------------//
    public interface ILocalEventListener {
        /**
         * makeDir reads this root path to choose between the ExtStorageUtils branch and the File
         * branch; the new folder's own path is not checked.
         */
        String getRootPath();
        /**
         * The what=26 handler works out where to append from the current size of this list, so a
         * listing needs the same list returned each time.
         */
        FmFileListData getFileListData();
        void onResult(int a_nOperation, int a_nResult, String a_strPath);
        void onEvent(FmOperationMode a_eMode, int a_nMsgID, int a_nResult, Object a_oInfo);
        /**
         * The copy path calls this with a null path and with the progress size already cut to an
         * int.
         */
        void onCopyProgress(String a_strPath, long a_nProgressSize);
        void onUpdate();
    }

    private Context mContext;
    PoExternalRecentManager mPoExternalRecentDBManager;
    PoFavoriteDBManager mFavoriteDBManager;
    ILocalEventListener mILocalEventListener;
    /**
     * With one worker thread, queued operations never overlap and run in submission order;
     * cancelFileOperation swaps in a fresh pool.
     */
    private ExecutorService mFileOperationService = Executors.newFixedThreadPool(1);

    //---------------------------------------------------------------------------//
    // Constructor
    //---------------------------------------------------------------------------//
    public LocalFileOperationAPI(Context a_oContext, ILocalEventListener listener) {
        mILocalEventListener = listener;
        mContext = a_oContext;
        mPoExternalRecentDBManager = PoExternalRecentManager.getInstance(mContext);
        mFavoriteDBManager = new PoFavoriteDBManager(mContext);
    }

    //---------------------------------------------------------------------------//
    // Local File API
    //---------------------------------------------------------------------------//
    public boolean copy(final List<FmFileItem> copyFileList, final String destPath) {

        // Returns true as soon as the job is queued. Results arrive later as one what=1 message
        // per file, interleaved with what=1 progress messages.
        mFileOperationService.execute(new Runnable() {
            @Override
            public void run() {
                MTPSyncManager.createDataBaseInstance(mContext);
                for(FmFileItem pasteFile : copyFileList) {
                    File file = new File(pasteFile.getAbsolutePath());
                    String destFilePath = FmFileUtil.addPathDelemeter(destPath) + pasteFile.getFullFileName();
                    destFilePath = FmFileUtil.getSameFileNameIfExist(destFilePath);
                    File destFile = new File(destFilePath);
                    File destParentFile = destFile.getParentFile();
                    // Folder 생성 시 경로가 없다면 먼저 생성..
                    if(!destParentFile.exists()) {
                        destParentFile.mkdirs();
                        destParentFile.setReadable(true, false);
                        destParentFile.setExecutable(true, false);
                    }

                    int nResult = 0;
                    // Progress is posted as what=1, arg1=2. arg2 takes the long size cast to int,
                    // so sizes beyond 2147483647 bytes wrap around.
                    FmFileUtil.copyProgressCallback callback = new FmFileUtil.copyProgressCallback() {
                        @Override
                        public void onCopyProgress(String a_strPath, long a_lProgresSize) {
                            Message msg = Message.obtain();
                            msg.what = 1;   // copy
                            msg.arg1 = 2;   // progress
                            msg.arg2 = (int)a_lProgresSize;
                            m_oHandler.sendMessage(msg);
                        }
                    };

                    // The SAF copy returns only a boolean, which is mapped to 0 or -4 so both
                    // branches feed the same result check below.
                    if (isShouldUseSAFOperation(destPath)) {
                        boolean result = ExtStorageUtils.copyFileSaf(file, destFile, callback);
                        if (result) {
                            nResult = 0;
                        } else {
                            nResult = -4;
                        }
                    } else {
                        nResult = FmFileUtil.copyFile(file, destFile, callback);
                    }

                    Message msg = Message.obtain();
                    msg.what = 1;
                    // Success is reported as -45 with destPath in obj; the handler passes obj on
                    // only for -45. A batch of three files yields three result messages.
                    if(nResult == 0) {
                        msg.arg1 = -45;
                        MTPSyncManager.updateItemCopied(file.getAbsolutePath(), destFile.getAbsolutePath());
                    } else {
                        msg.arg1 = nResult;
                    }
                    msg.obj = destPath;
                    m_oHandler.sendMessage(msg);
                }
                MTPSyncManager.releaseDataBaseInstance();
            }
        });


        return true;
    }


    /**
     * Stops at the first item whose source file or destination folder is missing, with result -4;
     * items moved before that stay moved. One what=2 message after the loop reports the batch.
     */
    public boolean move(final List<FmFileItem> moveFileList, final String destPath) {
        mFileOperationService.execute(new Runnable() {
            @Override
            public void run() {
                // Declared once for the whole batch. The SAF branch sets it only on failure, while
                // the other branch overwrites it with each moveFile result, so the final message
                // carries the value left by the last processed item.
                int nResult = 0;
                MTPSyncManager.createDataBaseInstance(mContext);
                for(FmFileItem moveFile : moveFileList) {
                    File file = new File(moveFile.getAbsolutePath());
                    File destParentFile = new File(destPath);
                    if(!file.exists() || !destParentFile.exists()) {
                        nResult = -4;
                        break;
                    }

                    String destFilePath = FmFileUtil.addPathDelemeter(destPath) + moveFile.getFullFileName();
                    destFilePath = FmFileUtil.getSameFileNameIfExist(destFilePath);
                    File destFile = new File(destFilePath);

                    // The SAF branch moves by copying and then deleting the source through
                    // ExtStorageUtils.
                    if (isShouldUseSAFOperation(destPath)) {
                        boolean result = ExtStorageUtils.copyFileSaf(file, destFile, null);
                        if (result) {
                            // Update Recent
                            ExtStorageUtils.deleteFile(file);
                            MTPSyncManager.updateItemMoved(file.getAbsolutePath(), destFilePath);
                            FmFileItem updateMoveItem = moveFile.clone();
                            updateMoveItem.m_strPath = destPath;
                            updateMoveItem.m_strFullPath = destFilePath;
                            mPoExternalRecentDBManager.updateRecentData(moveFile, updateMoveItem);
                        } else {
                            nResult = -1;
                        }
                    } else {
                        nResult = FmFileUtil.moveFile(file, destFile);
                    }

                    // When nResult is 0, the MTP and recent records are updated (a second time on
                    // the SAF branch) and the favorites are repointed. The choice between
                    // updateParentPath and updatePath depends on whether the destination is a
                    // directory after the move.
                    if(nResult == 0) {
                        MTPSyncManager.updateItemMoved(file.getAbsolutePath(), destFilePath);
                        FmFileItem updateMoveItem = moveFile.clone();
                        updateMoveItem.m_strPath = destPath;
                        updateMoveItem.m_strFullPath = destFilePath;
                        mPoExternalRecentDBManager.updateRecentData(moveFile, updateMoveItem);
                        if(destFile.isDirectory()) {
                            mFavoriteDBManager.updateParentPath(moveFile, destFilePath);
                        } else {
                            mFavoriteDBManager.updatePath(moveFile, destFilePath);
                        }
                    }
                }
                MTPSyncManager.releaseDataBaseInstance();
                Message msg = Message.obtain();
                msg.what = 2;
                msg.arg1 = nResult;
                msg.obj = destPath;
                m_oHandler.sendMessage(msg);
            }
        });

        return true;
    }


    public boolean delete(final List<FmFileItem> deleteFileList) {
        mFileOperationService.execute(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                msg.what = 3;
                // Set to -1 when an item is still there after its delete; the other items are
                // still deleted.
                int nResult = 0;
                MTPSyncManager.createDataBaseInstance(mContext);
                PoFavoriteDBManager favoriteDBManager = new PoFavoriteDBManager(mContext);
                for(FmFileItem deleteFile : deleteFileList) {
                    File file = new File(deleteFile.getAbsolutePath());
                    // The SAF choice uses the item's folder path (m_strPath). The SAF branch
                    // leaves favorite records untouched; the other branch removes the item's
                    // favorite entry, or the entries inside a deleted folder.
                    if(isShouldUseSAFOperation(deleteFile.m_strPath)) {
                        ExtStorageUtils.deleteFile(file);
                    } else {
                        if(!file.isDirectory()) {
                            FmFileUtil.deleteFile(file.getAbsolutePath());
                            favoriteDBManager.deleteItem(deleteFile);
                        } else {
                            FmFileUtil.deleteFolder(file);
                            favoriteDBManager.deleteItemsInFolder(deleteFile);
                        }
                    }
                    // MTP deletion is recorded for every item, even one that still exists; only
                    // the exists() check below affects the result.
                    MTPSyncManager.updateItemDeleted(file.getAbsolutePath());
                    if(file.exists()) {
                        nResult = -1;
                    }
                }
                MTPSyncManager.releaseDataBaseInstance();
                msg.arg1 = nResult;
                m_oHandler.sendMessage(msg);
            }
        });
        return true;
    }


    /**
     * Runs synchronously and returns false without touching anything when the source is missing.
     * The SAF choice uses the source path.
     */
    public boolean rename(String preNameFilePath, String renameFilePath) {
        File preRenameFile = new File(preNameFilePath);
        File destRenameFile = null;
        boolean isSuccess = false;

        if(preRenameFile.exists()) {
            destRenameFile = new File(renameFilePath);
        } else {
            return false;
        }

        if (isShouldUseSAFOperation(preNameFilePath)) {
            isSuccess = ExtStorageUtils.renameFile(preRenameFile, destRenameFile);
        } else {
            isSuccess = preRenameFile.renameTo(destRenameFile);
        }

        // The recent records follow every successful rename, but MTPSyncManager is told only about
        // renamed folders; its database is opened and released around that update.
        if(isSuccess) {
            FmFileItem oldItem = FmFileUtil.makeFileItem(preRenameFile);
            FmFileItem newItem = FmFileUtil.makeFileItem(destRenameFile);
            mPoExternalRecentDBManager.updateRecentData(oldItem, newItem);
            MTPSyncManager.createDataBaseInstance(mContext);
            if(destRenameFile.isDirectory()) {
                MTPSyncManager.updateFolderRenamed(preNameFilePath, renameFilePath);
            }
            MTPSyncManager.releaseDataBaseInstance();
        }
        return isSuccess;
    }


    /**
     * Builds FmFileItems from the caller-supplied a_listFile rather than reading the folder
     * itself. Partial snapshots and the final list are all sent as what=26.
     */
    public boolean makeLocalFileList(final ArrayList<File> a_listFile, final String a_strCurPath) {
        mFileOperationService.execute(new Runnable() {

            @Override
            public void run() {
                MTPSyncManager.createDataBaseInstance(mContext);
                FmFileListData listFileData = new FmFileListData();

                // Every folder except the root (compared case-insensitively) gets a ".." entry
                // first, and that entry counts in every snapshot's size.
                if(a_strCurPath.compareToIgnoreCase(FmFileDefine.ROOT_FILE_MANAGER_PATH) != 0)
                {
                    // parent folder entry
                    FmFileItem oFileItem = new FmFileItem();
                    oFileItem.m_bIsFolder = true;
                    oFileItem.mStorageType = FmStorageType.LOCAL;
                    oFileItem.m_strPath = a_strCurPath;
                    oFileItem.m_strName = "..";
                    oFileItem.m_nExtType = 8;
                    oFileItem.m_nUpdateTime = 0;
                    listFileData.m_oFileAdapter.addList(oFileItem);
                }
                int nCount = 1;
                for (File file : a_listFile)
                {
                    // Names starting with '.' are skipped entirely and do not advance nCount.
                    if(file.getName().charAt(0) != '.') {// 숨김 파일 처리
                        FmFileItem oFileItem = new FmFileItem();
                        oFileItem.mStorageType = FmStorageType.LOCAL;
                        oFileItem.m_strPath = a_strCurPath;
                        oFileItem.m_nUpdateTime = file.lastModified();

                        if (!file.isDirectory()) {
                            oFileItem.m_bIsFolder = false;
                            oFileItem.setName(file.getName(), "");
                            oFileItem.m_nSize = file.length();
                            // Files are kept only if isShownFileType accepts the m_nExtType left
                            // by setName, while folders are always kept. Either way the entry
                            // advances nCount.
                            if(FmFileUtil.isShownFileType(oFileItem.m_nExtType))
                               listFileData.m_oFileAdapter.addList(oFileItem);
                        } else {
                            oFileItem.m_strFullPath = file.getPath();
                            oFileItem.m_strName = file.getName();
                            oFileItem.m_bIsFolder = true;
                            oFileItem.m_nSize = 0;
                            oFileItem.m_nExtType = 7;
                            listFileData.m_oFileAdapter.addList(oFileItem);
                        }

                        // send the partial list at the 15th entry and every 300th entry
                        if( (++nCount != 15) && (0 != nCount % 300) )
                        {
                            // nCount starts at 1 and is raised before the test, so the 14th
                            // counted name takes it to 15 and sends a snapshot. Later snapshots
                            // follow at the 299th, 599th and so on (nCount 300, 600).
                            continue;
                        }
                        // Each snapshot copies the whole list so far, not just the new entries;
                        // the handler appends only the part the listener does not hold yet.
                        List<FmFileItem> olist = new ArrayList<FmFileItem>();
                        olist.addAll(listFileData.m_oFileAdapter.getFileList());
                        Message msg = Message.obtain();
                        msg.what = 26;
                        msg.obj = olist;
                        m_oHandler.sendMessage(msg);
                    }
                }
                MTPSyncManager.releaseDataBaseInstance();

                Message oEndMessage = Message.obtain();
                List<FmFileItem> oEndlist = new ArrayList<FmFileItem>();

                // When nothing was kept, obj stays null and the handler skips the merge; arg1=3
                // marks this message as the last one.
                if(listFileData.m_oFileAdapter.getFileList().size() > 0)
                {
                    oEndlist.addAll(listFileData.m_oFileAdapter.getFileList());
                    oEndMessage.obj = oEndlist;
                }

                oEndMessage.what = 26;
                oEndMessage.arg1 = 3;   // finished
                m_oHandler.sendMessage(oEndMessage);

            }
        });
        return true;
    }


    /**
     * The thread reports to a_oListener and is also given m_oHandler. The method returns true once
     * the thread has started.
     */
    public boolean getProperty(Context a_oContext, ArrayList<FmFileItem> a_listFileItem, LocalPropertyThread.OnLocalPropertyDataListener a_oListener)
    {
        LocalPropertyThread oPropertyThread = new LocalPropertyThread.Builder(a_oContext)
                .fileInfo(a_listFileItem)
                .listener(a_oListener)
                .handler(m_oHandler)
                .build();

        if(oPropertyThread == null)
            return false;
        oPropertyThread.start();
        return true;
    }


    /**
     * Created without a Looper argument, so handleMessage runs on the Looper of the thread that
     * constructs this object, and every listener callback happens there. msg.what selects the
     * operation and arg1 carries its result.
     */
    private final Handler m_oHandler = new Handler()
    {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg)
        {
            int nOperation = msg.what;
            int nResult = msg.arg1;

            switch (nOperation) {
                // The code in this class never posts 25 or 29; those codes share the delete path,
                // which calls onResult with a null path.
                case 3:	/**< 지우기 결과 */
                case 25:
                case 29:
                    mILocalEventListener.onResult(nOperation, nResult, null);
                    break;
                case 1:	/**< 복사 결과 */
                    // An arg1 of 2 means progress, -45 is the copy success code that carries
                    // destPath, and any other value is reported with a null path.
                    if(nResult == 2)
                    {
                        mILocalEventListener.onCopyProgress(null, msg.arg2);
                    }
                    else if(nResult == -45){
                        mILocalEventListener.onResult(nOperation, nResult, (String)msg.obj);
                    }
                    else
                        mILocalEventListener.onResult(nOperation, nResult, null);
                    break;

                case 2:	/**< 이동 결과 */
                    if(nResult == 0) {
                        mILocalEventListener.onResult(nOperation, nResult, (String)msg.obj);
                    }
                    else
                        mILocalEventListener.onResult(nOperation, nResult, null);
                    break;
                case 26:
                {
                    if(msg.obj != null)
                    {
                        List<FmFileItem> listFileData = (List<FmFileItem>)msg.obj;
                        // Example: the listener holds 15 items (".." plus 14) and a 300-item
                        // snapshot arrives, so subList(15, 300) appends the 285 new ones. If the
                        // listener already holds 300 or more items, nothing is added.
                        int nOldSize = mILocalEventListener.getFileListData().m_oFileAdapter.getFileList().size();
                        if(nOldSize<0){ nOldSize=0;}
                        int nNewSize = listFileData.size();
                        if(nOldSize < nNewSize)
                        {
                            mILocalEventListener.getFileListData().m_oFileAdapter.getFileList().addAll(listFileData.subList(nOldSize, nNewSize));
                        }
                        // The worker built a fresh list for each message, so clearing it here does
                        // not affect the worker's own list.
                        listFileData.clear();
                    }
                    mILocalEventListener.onEvent(null, 32, 0, null);
                    // After the final message, a what=27 message 500 ms later stops the progress
                    // display, clears the async-operation status and sends event 1.
                    if(nResult == 3)
                    {
                        Message oProgressEnd = Message.obtain();
                        oProgressEnd.what = 27;
                        m_oHandler.sendMessageDelayed(oProgressEnd, 500);
                    }
                }
                break;
                case 27:
                    FmFileProgress.stopProgress();
                    FmFileOperatorStatus.clearAsyncOperation();
                    mILocalEventListener.onEvent(null, 1, 0, null);
                    break;

            }
        }
    };


    /**
     * Returns false if the path already exists. On the File branch, mkdir creates only the last
     * path element, so a missing parent makes it return false.
     */
    public boolean makeDir(String destPath) {
        File targetFile = new File(destPath);
        if(targetFile.exists())
            return false;

        boolean result = false;
        if (isShouldUseSAFOperation(mILocalEventListener.getRootPath())) {
            result =  ExtStorageUtils.createFolder(targetFile);
        } else {
            result =  targetFile.mkdir();
        }
        return result;
    }


    /**
     * shutdownNow interrupts the running task and returns the queued tasks that never started, so
     * true means at least one queued operation was dropped. A new single-thread pool replaces the
     * old one so later calls still run.
     */
    public boolean cancelFileOperation() {
        if(!mFileOperationService.isShutdown()) {
            final List<Runnable> runnableList = mFileOperationService.shutdownNow();
            mFileOperationService = Executors.newFixedThreadPool(1);
            return (runnableList.size() > 0 );
        } else {
            return false;
        }
    }



    /**
     * Uses contains rather than startsWith, so any path that includes the SD card path as a
     * substring matches. Returns false when the SD path is null or isOverLollipop is false.
     */
    private boolean isShouldUseSAFOperation(String destPath) {
        if(DeviceUtil.isOverLollipop()) {
            String sdcardPath = FmFileDefine.SD_CARD_PATH();
            if(sdcardPath!= null && destPath.contains(sdcardPath)) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

}
