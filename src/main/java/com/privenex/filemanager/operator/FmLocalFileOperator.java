/*
 * Lists and manages files in local storage. It builds FmFileItem entries for the current path in
 * mFileListData, moves between folders, and runs create-folder, rename, copy, move, delete and
 * property requests through LocalFileOperationAPI. Create-folder and rename finish at once and
 * refresh the list. Copy, move, delete, property counts and large folder loads finish later,
 * through onResult, onCopyProgress and setData, which turn results into operation events and list
 * refreshes. Copy runs one item at a time: copy() stores the list in the shared
 * FmFileOperatorStatus, and each successful result in onResult takes the next item from that
 * shared iterator.
 */
package com.privenex.filemanager.operator;

import android.content.Context;
import android.os.Message;

import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.privenex.common.constants.EFilteringType;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmLocalFileObserver;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.driveapi.localstorage.LocalFileOperationAPI;
import com.privenex.filemanager.driveapi.recent.database.PoExternalRecentManager;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.privenex.filemanager.localstorage.thread.LocalPropertyThread;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Implements three callback interfaces, so one object receives file-system change notices,
 * asynchronous operation results and property totals.
 */
public class FmLocalFileOperator extends FmFileOperator implements FmLocalFileObserver.IFileObservingListener, LocalFileOperationAPI.ILocalEventListener, LocalPropertyThread.OnLocalPropertyDataListener {

    /**
     * Used by rename as the longest allowed new name, in characters: 80 for files and 85 for
     * folders. For files the typed name is checked without the extension, because rename adds the
     * old extension afterwards.
     */
    static final int MAXFILENAME = 80;
    static final int MAXFOLDERNAME = 85;
    /**
     * When true, makeLocalFileList adds only directories and skips every plain file.
     */
    boolean m_bFolderOnly;
    LocalFileOperationAPI mLocalFileOperationAPI;
    FmLocalFileObserver m_oFileObserver;

    /**
     * a_bFolderOnly selects both the LocalStorageFolder operation mode and folder-only listing.
     * The list starts at ROOT_FILE_MANAGER_PATH, and the observer created here does not watch
     * anything until onSelectFolder(String) creates and starts it for a path.
     */
    public FmLocalFileOperator(final Context a_oContext, final boolean a_bFolderOnly) {
        super(a_oContext); // 수정할때 주의
        m_bFolderOnly = false;
        mFileListData = new FmFileListData();
        if (a_bFolderOnly) {
            mFileListData.mOperationMode = FmOperationMode.LocalStorageFolder;
        } else {
            mFileListData.mOperationMode = FmOperationMode.LocalStorage;
        }
        mFileListData.setCurrentPath(FmFileDefine.ROOT_FILE_MANAGER_PATH);
        m_strRootPath = FmFileDefine.ROOT_FILE_MANAGER_PATH;
        m_bFolderOnly = a_bFolderOnly;
        m_oFileObserver = new FmLocalFileObserver(m_oContext, this);
        mLocalFileOperationAPI = new LocalFileOperationAPI(a_oContext, this);
    }

    @Override
    public void release() {
        // After release, mLocalFileOperationAPI is null, so the methods that call it must not run
        // on this instance again.
        m_oFileObserver.stopObserving();
        mLocalFileOperationAPI = null;
    }

    @Override
    protected FmStorageType getStorageFileType() {
        return FmStorageType.LOCAL;
    }

    @Override
    public void setRootPath(final String a_szRootPath) {
        // Both the current path and the root go through getRidOfLastPathSeperator, so they keep
        // the same form. getFolderItem compares the root with equals and needs matching strings. A
        // null argument falls back to the default root.
        if (a_szRootPath != null) {
            mFileListData.setCurrentPath(FmFileUtil.getRidOfLastPathSeperator(a_szRootPath));
            m_strRootPath = FmFileUtil.getRidOfLastPathSeperator(a_szRootPath);
        } else {
            mFileListData.setCurrentPath(FmFileDefine.ROOT_FILE_MANAGER_PATH);
            m_strRootPath = FmFileUtil.getRidOfLastPathSeperator(FmFileDefine.ROOT_FILE_MANAGER_PATH);
        }
    }

    @Override
    public int makeFileList(final String a_strPath) {
        // A null path keeps the current folder. The adapter must be emptied before
        // makeLocalFileList, because that method only appends items.
        if (null != a_strPath) {
            mFileListData.setCurrentPath(FmFileUtil.getRidOfLastPathSeperator(a_strPath));
        }
        mFileListData.m_oFileAdapter.clearList();
        // Returns 0 for a finished list, 1 for a missing or unreadable folder, or 3 when a large
        // folder is loading in the background. Unlike updateFileList, this method sends no event.
        int nRet = makeLocalFileList();
        return nRet;
    }

    @Override
    public int updateFileList() {
        clearFileList();
        int nRet = makeLocalFileList();
        // Listeners get event 1 only when the list was built at once. A result of 3 is reported
        // later, when the background load finishes.
        if (nRet == 0) {
            onEvent(getOperationMode(), 1, 0, null);
        }
        return nRet;
    }

    @Override
    public int getRefreshedFileCount() {
        // Counts the entries on disk one level deep. One is added when the first adapter item is
        // the ".." entry, so the number can be compared with the adapter's item count. Item 0 is
        // read with no check, so the list must already be built.
        File oPathFile = new File(mFileListData.getCurrentPath());
        int nRealFileCount = FmFileUtil.get1DepthCount(oPathFile);
        FmFileItem oFileItem = mFileListData.getFileItem(0);
        if (oFileItem.m_strName.compareToIgnoreCase("..") == 0) {
            nRealFileCount++;
        }
        return nRealFileCount;
    }

    @Override
    public int makeNewFolder(String targetPath, final String a_strFolderName) {
        // Returns 1 for a name with a slash after its first character.
        if (a_strFolderName.indexOf("/") > 0) {
            return 1;
        }

        String folderName = a_strFolderName;
        // Leading and trailing spaces are trimmed only when the name contains a space. For
        // example, " Docs " becomes "Docs".
        if (a_strFolderName.contains(" ")) {
            folderName = a_strFolderName.trim();
        }

        // 신규 폴더 경로 설정
        String strNewFolderPath = mFileListData.getCurrentPath() + "/" + folderName;

        // 폴더 존재 여부 검사
        if (FmFileUtil.isExist(strNewFolderPath)) {
            // The new folder always goes under the list's current path, not under targetPath.
            // Returns 9 when that path already exists, 0 after a successful create and refresh,
            // and 1 when makeDir fails.
            return 9;
        }

        // 신규 폴더 생성
        if (mLocalFileOperationAPI.makeDir(strNewFolderPath)) {
            updateFileList();
            return 0;
        }

        return 1;
    }

    @Override
    public int rename(final FmFileItem a_oOldItem, final String a_strNewName) {
        // The parent folder of the item. The renamed path is built inside this same folder, so
        // rename never moves an item.
        String strCurPath = a_oOldItem.getPath();
        File oldFile = new File(a_oOldItem.getAbsolutePath());
        String strNewFilePath = null;

        // Returns -4 when the item is already gone from disk, before any name checks run.
        if (!oldFile.exists()) {
            return -4;
        }

        if (oldFile.isDirectory()) {
            if (a_strNewName.length() > MAXFOLDERNAME) {
                return -18;
            }
        } else {
            if (a_strNewName.length() > MAXFILENAME) {
                return -18;
            }
        }

        // && binds tighter than ||. The name is rejected with 26 when it starts with '.' while
        // hidden files are not shown, or whenever isAvailableFilename rejects it. For example,
        // ".cfg" fails only when hidden files are hidden.
        if (!FmFileUtil.isShowHiddenFile() && a_strNewName.indexOf(".") == 0 || (FmFileUtil.isAvailableFilename(a_strNewName) == false)) {
            return 26;
        }

        // Files keep their extension. Renaming "report.docx" to "final" gives
        // "<parent>/final.docx". Folders, and files with no extension, take the new name as it is.
        if (a_oOldItem.m_bIsFolder || a_oOldItem.getFileExtName() == null) {
            strNewFilePath = strCurPath + "/" + a_strNewName;
        } else strNewFilePath = strCurPath + "/" + a_strNewName + "." + a_oOldItem.getFileExtName();

        // 동일이름 존재
        if (FmFileUtil.isExist(strNewFilePath)) {
            // Returns 9 when an item already has the target path, so nothing on disk is replaced.
            return 9;
        }

        // Returns 0 after a successful rename and list refresh, and 1 when the API rename fails.
        if (mLocalFileOperationAPI.rename(a_oOldItem.getAbsolutePath(), strNewFilePath)) {
            updateFileList();
        } else {
            return 1;
        }

        return 0;
    }

    @Override
    public int onSelect(final FmFileItem a_oFileItem) {
        // 선택한 항목이 폴더인 경우와 파일인 경우를 분리해서 처리
        if (a_oFileItem.m_bIsFolder) {
            // Folders open as the new current folder. Files with extension type 23 are passed to
            // the listener as event 2 with the item. Any other file goes to executeFile.
            return onSelectFolder(a_oFileItem);
        } else {
        	if (a_oFileItem.getFileExtType() == 23){
        		//send Item to FileManager
                sendOperationEvent(2, 0, a_oFileItem);
                return 0;
           	} else {
	            String strAbsolutePath = a_oFileItem.getAbsolutePath();

	            return executeFile(a_oFileItem, strAbsolutePath);
           	}
        }
    }

    @Override
    public int onSelectFolder(FmFileItem fileItem) {
        // Returns 22 when the folder no longer exists, and 1 when mFileListData gives no subfolder
        // path for the item.
        File oFile = new File(fileItem.getAbsolutePath());
        if (!oFile.exists()) {
            return 22;
        }

        String strNewPath = mFileListData.getSubFolderPath(fileItem);
        if (strNewPath == null) return 1;

        mFileListData.m_oFileAdapter.clearList();
        mFileListData.setCurrentPath(FmFileUtil.getRidOfLastPathSeperator(strNewPath));
        int nRet = makeLocalFileList();
        // Event 1 is sent only for a finished list. This overload does not move the file observer
        // to the new folder.
        if (nRet == 0) {
            sendOperationEvent(1, 0, null);
        }
        return nRet;
    }

    @Override
    public int onSelectFolder(final String a_strPath) {
        File oFolderItem = new File(a_strPath);

        // Returns 1 when the path does not exist. After that check it returns 0 whatever
        // makeLocalFileList reports, and sends event 1 for both a finished list (0) and a
        // background load (3).
        if (!oFolderItem.exists()) {
            return 1;
        }

        // 선택한 경로로 이동
        mFileListData.m_oFileAdapter.clearList();
        mFileListData.setCurrentPath(FmFileUtil.getRidOfLastPathSeperator(a_strPath));

        this.clearFileList();
        int nRet = makeLocalFileList();
        if (null != m_oFileObserver) {

            // The observer is recreated for the new current path and started, so later changes on
            // disk reach onUpdate and refresh the list.
            m_oFileObserver.createFileObserver(mFileListData.getCurrentPath());
            m_oFileObserver.startObserving();
        }
        if (nRet == 0 || nRet == 3) {
            onEvent(getOperationMode(), 1, 0, null);
        }
        return 0;
    }

    @Override
    public int copy(final ArrayList<FmFileItem> copyFileList, final String destCopyPath) {
        // The caller's list is copied before it is stored, so later changes to the caller's list
        // do not change the queued items.
        ArrayList<FmFileItem> srcFileList = new ArrayList<FmFileItem>(copyFileList);
        
        // 리스트에 다음 Copy 파일 add
        FmFileOperatorStatus.setAsyncOperation(this, null, UiEnum.EUnitCommand.eUC_FileCopy, null, srcFileList);
        
        // 목적지 경로 설정 
        FmFileOperatorStatus.setTargetPathName(destCopyPath);
        
        // iterator 생성
        Iterator<FmFileItem> oListIterator = FmFileOperatorStatus.CreateListIterator();
        // 첫 파일 복사 시작, 나머지는 복사 완료 시 이어서 진행
        if (oListIterator != null && oListIterator.hasNext()) {
            // Only the first item is copied here. onResult copies each following item after the
            // one before it succeeds. An empty list starts nothing and still returns 32.
            FmFileItem fileItem = oListIterator.next();
            return nextCopy(fileItem, destCopyPath);
        }else{
            return 32;
        }
    }

    @Override
    public int move(final ArrayList<FmFileItem> moveList, final String parentPath) {
        ArrayList<FmFileItem> srcFileList = new ArrayList<FmFileItem>(moveList);
        // The destination folder gets a path delimiter added before the move starts. The call
        // returns 33 at once, and the outcome arrives in onResult as operation 2.
        String destPath = FmFileUtil.addPathDelemeter(parentPath);
        mLocalFileOperationAPI.move(srcFileList, destPath);
        return 33;
    }

    @Override
    public int deleteFile(final List<FmFileItem> deleteList) {
        ArrayList<FmFileItem> srcFileList = new ArrayList<FmFileItem>(deleteList);
        // The delete runs in the background, so 3 only means it has started. Success or failure
        // arrives in onResult as operation 3.
        mLocalFileOperationAPI.delete(srcFileList);
        return 3;
    }

    @Override
    public void onEvent(FmOperationMode operationMode, int a_eFileOperation, int a_nIndex, Object a_oObj) {
        // Events are dropped when no operation listener is set. Every asynchronous callback in
        // this class sends its events through this check or through sendOperationEvent.
        if (mOperationEventListener != null) {
            sendOperationEvent(a_eFileOperation, a_nIndex, a_oObj);
        }
    }

    /**
     * @brief 즐겨찾기를 설정(해제)한다.
     */
    @Override
    public int setStarredTime(FmFileItem fileItem) {

        PoFavoriteDBManager favoriteManager = new PoFavoriteDBManager(m_oContext);
        boolean isSucceed = false;
        // Toggles the favorite. A positive starredTime means the item is already starred, so it is
        // removed from the favorites database; otherwise it is added. Returns 0 on success and 1
        // on failure.
        if (fileItem.starredTime > 0) {
            isSucceed = favoriteManager.deleteItem(fileItem);
        } else {
            isSucceed = favoriteManager.insertItem(null, fileItem);
        }

        return isSucceed ? 0 : 1;
    }

    public int makeLocalFileList() {
        // 루트 폴더에서는 상위 폴더 항목을 보이지 않음
        if (!FmFileUtil.isLocalStorageRootPath(mFileListData.getCurrentPath())) {
            // The ".." entry is added before the folder is checked. A missing folder therefore
            // still leaves this entry in the adapter when 1 is returned.
            FmFileItem oFileItem = new FmFileItem();
            oFileItem.m_bIsFolder = true;
            oFileItem.mStorageType = FmStorageType.LOCAL;
            oFileItem.m_strPath = mFileListData.getCurrentPath();
            oFileItem.m_strName = "..";
            oFileItem.m_nExtType = 8;
            mFileListData.m_oFileAdapter.addList(oFileItem);
        }
        // 현재 폴더에 대한 정보를 갖음, 경로 검사
        File oCurrentPathFile;
        // A null current path falls back to ROOT_FILE_MANAGER_PATH for reading, but the stored
        // current path stays null.
        if (mFileListData.getCurrentPath() != null) {
            oCurrentPathFile = new File(mFileListData.getCurrentPath());
        } else {
            oCurrentPathFile = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH);
        }
        if (!oCurrentPathFile.exists()) {
            return 1;
        }

        File[] fileList = oCurrentPathFile.listFiles();
        // listFiles returns null for something that is not a directory or cannot be read; both
        // cases give 1.
        if (fileList == null) {
            return 1;
        }
        // 대용량 폴더는 비동기로 목록 생성
        if (fileList.length > 300) {
            ArrayList<File> listFile = new ArrayList<File>(Arrays.asList(fileList));
            FmFileOperatorStatus.setAsyncOperation(this, null, UiEnum.EUnitCommand.eUC_File_Big_Folder_Loading, null, null);
            mLocalFileOperationAPI.makeLocalFileList(listFile, mFileListData.getCurrentPath());
            // 현재 폴더 정보를 리스너에 알림
            if (m_oIUpdateListener != null) {
                m_oIUpdateListener.onNotifyCurrentFolder(this.getFolderItem(FmFileUtil.getRidOfLastPathSeperator(mFileListData.getCurrentPath())));
            }

            return 3;
        }

        for (File file : fileList) {
            // .dot 파일은 숨김 파일 표시 설정에 따라 보임
            if (FmFileUtil.isShowHiddenFile() || file.getName().charAt(0) != '.') {
                FmFileItem oFileItem = new FmFileItem();
                oFileItem.mStorageType = FmStorageType.LOCAL;
                oFileItem.m_strFullPath = file.getPath();
                oFileItem.m_strPath = mFileListData.getCurrentPath();
                oFileItem.m_nUpdateTime = file.lastModified();

                // 폴더인 경우
                if (file.isDirectory()) {
                    oFileItem.m_strName = file.getName();
                    oFileItem.m_bIsFolder = true;
                    oFileItem.m_nSize = 0;
                    // Folders get extension type 7 and size 0. getFolderItem gives the current
                    // folder the same values.
                    oFileItem.m_nExtType = 7;

                    mFileListData.m_oFileAdapter.addList(oFileItem);
                } else {
                    if (m_bFolderOnly == false) {
                        // 파일인 경우
                        oFileItem.m_bIsFolder = false;
                        // This branch sets no extension type before the check below, so the check
                        // uses whatever value setName leaves in m_nExtType.
                        oFileItem.setName(file.getName(), "");
                        oFileItem.m_nSize = file.length();
                        // A file is listed only when its name passes isAvailableFilename, its
                        // extension type is not 51, and isShownFileType accepts the type.
                        if (FmFileUtil.isAvailableFilename(oFileItem.m_strName) && oFileItem.m_nExtType != 51 && FmFileUtil.isShownFileType(oFileItem.m_nExtType)) {
                            mFileListData.m_oFileAdapter.addList(oFileItem);
                        }
                    }
                }
            }
        }

        // 리스트 정렬
        mFileListData.m_oFileAdapter.sortFileList();
        // 현재 폴더 정보를 리스너에 알림
        if (m_oIUpdateListener != null) {
            m_oIUpdateListener.onNotifyCurrentFolder(this.getFolderItem(FmFileUtil.getRidOfLastPathSeperator(mFileListData.getCurrentPath())));
        }

        return 0;
    }

    private boolean filteringFile(FmFileItem fileItem) {
        boolean isAccepted = true;
        EFilteringType filteringType = getFilteringType();
        int[] extTypes = filteringType.extTypes;
        if (extTypes == null || extTypes.length == 0) return isAccepted;

        int extType = fileItem.m_nExtType;
        isAccepted = false;
        for (int et : extTypes) {
            if (extType == et) {
                isAccepted = true;
                break;
            }
        }
        return isAccepted;
    }

    ////////////////////////////////////////////// Copy ////////////////////////////////////////////////////////////////

    protected int nextCopy(FmFileItem copyFile, final String destCopyPath) {
        // Marks this item as the one in progress, then copies it alone as a single-item list.
        // Returns 32 because the copy finishes later, in onResult.
        FmFileOperatorStatus.setAsyncOperationFileItem(copyFile);

        ArrayList<FmFileItem> srcFileList = new ArrayList<FmFileItem>();
        srcFileList.add(copyFile);
        mLocalFileOperationAPI.copy(srcFileList, destCopyPath);

        return 32;
    }

    @Override
    public void onUpdateList() {

        // Event 4 goes out before the list is rebuilt, so a refresh event from updateFileList
        // follows it.
        onEvent(getOperationMode(), 4, 0, null);
        updateFileList();
    }

    @Override
    public boolean isExist(final String fileName) {
        return FmFileUtil.isExist(fileName);
    }

    @Override
    public boolean isExist(String fileName, boolean isFolder) {

        return FmFileUtil.isExist(fileName);
    }

    @Override
    public int getProperty(ArrayList<FmFileItem> a_listFileItem) {
        // Needs at least one selected item; null or empty input returns 1. Otherwise the totals
        // are computed in the background, 3 is returned, and the counts arrive later through
        // setData, with completion through onResult operation 29.
        if ((a_listFileItem != null) && a_listFileItem.size() >= 1) { // 1개 이상 선택되었을때만 동작
            mLocalFileOperationAPI.getProperty(m_oContext, a_listFileItem, FmLocalFileOperator.this);

            return 3;
        }

        return 1;
    }

    @Override
    public void setData(int folderCount, int fileCount, long totalSize) {
        // Forwards the folder count, file count and total size to the property listener, always
        // with true as the last argument.
        if (m_oPropertyListener != null) m_oPropertyListener.setData(folderCount, fileCount, totalSize, true);
    }

    @Override
    public void cancelPropertyThread() {
        // Besides the parent's cancel, any running LocalFileOperationAPI operation is also
        // cancelled.
        super.cancelPropertyThread();
        mLocalFileOperationAPI.cancelFileOperation();
    }

    @Override
    public boolean cancelAction() {
        // The shared copy state and iterator are cleared before the API operation is cancelled.
        // The value returned is the API's cancel result.
        FmFileOperatorStatus.clearAsyncOperation();
        // iterator 삭제
        FmFileOperatorStatus.DestroyListIterator();
        return mLocalFileOperationAPI.cancelFileOperation();
    }

    @Override
    public int refresh() {
        return updateFileList();
    }

    @Override
    public FmFileItem getFolderItem(final String a_strSrcName) {
        File oCurrentPathFile = new File(a_strSrcName);
        FmFileItem oFileItem = new FmFileItem();
        oFileItem.mStorageType = FmStorageType.LOCAL;

        String strNewFolderPath = a_strSrcName;

        // The parent path is the text before the last '/'. For example, "/a/b" gives "/a". A name
        // with no '/' makes substring(0, -1) throw, so the argument must hold a separator.
        int nlastPathIndex = strNewFolderPath.lastIndexOf("/");
        strNewFolderPath = strNewFolderPath.substring(0, nlastPathIndex);

        oFileItem.m_strFullPath = a_strSrcName;
        oFileItem.m_strPath = strNewFolderPath;
        oFileItem.m_nUpdateTime = oCurrentPathFile.lastModified();
        oFileItem.m_strName = oCurrentPathFile.getName();
        oFileItem.m_bIsFolder = true;
        oFileItem.m_nSize = 0;
        oFileItem.m_nExtType = 7;

        // The root flag is set only on an exact string match with m_strRootPath, so a trailing
        // separator on either string prevents it.
        if (m_strRootPath.equals(a_strSrcName)) {
            oFileItem.m_bisRoot = true;
        }

        return oFileItem;
    }

    @Override
    public void initializePath() {
        // Only resets the current path to the root. The list is not rebuilt until makeFileList or
        // updateFileList runs.
        mFileListData.setCurrentPath(m_strRootPath);
    }

    @Override
    public void setLastAccessTime(FmFileItem oFileItem) {
        // Auto-restore files are not added to the recent list.
        if (!oFileItem.m_isAutoRestoreFile) {
            List<FmFileItem> oRecentList = new ArrayList<FmFileItem>();
            oRecentList.add(oFileItem);
            setLastAccessTime(oRecentList);
        }
    }

    private void setLastAccessTime(List<FmFileItem> oRecentFileList) {
        ArrayList<FmFileItem> recentList = new ArrayList<FmFileItem>();
        for (FmFileItem oRecentItem : oRecentFileList) {
            // Each item is cloned before it is stamped with the current time, so the caller's
            // items keep their lastAccessTime. The clones are written to the recent database in
            // one call.
            FmFileItem item = oRecentItem.clone();
            item.lastAccessTime = System.currentTimeMillis();
            recentList.add(item);
        }

        PoExternalRecentManager.getInstance(m_oContext).insertRecentDatas(recentList);
    }

    @Override
    protected int executeFile(FmFileItem fileItem, String filePath) {
        String serviceType = FmWebStorageAccount.getWebStorageNameByServiceType(fileItem.serviceType);
        FmFileExecutor.Builder builder = new FmFileExecutor.Builder(m_oContext, filePath, fileItem.m_nExtType)
                .setisRestoreFile(fileItem.m_isAutoRestoreFile)
                .setRestoreFileId(fileItem.m_strRestoreFileId)
                .setRestoreOriginalFilePath(fileItem.m_strRestoreOriginalFilePath)
                .setRestoreNewFile(fileItem.m_isRestoreNewFile)
                .setCurrentPath(mFileListData.getCurrentPath())
                .setPoDrivePath(fileItem.getPath())
                .setOpenCategoryType(FmStorageType.LOCAL)
                .setIsFileCached(true)
                .setServiceName(serviceType)
                .setAccountID(fileItem.m_strAccountId)
                .setRealPath(fileItem.getAbsolutePath());

        // For items where isPOFormatFileType is true, the builder is also given the absolute path
        // as the shortcut file path.
        if (fileItem.isPOFormatFileType()) {
            builder.setPoFormatShortcutFilePath(fileItem.getAbsolutePath());
        }

        FmFileExecutor executor = builder.create();
        int nRet = executor.excute();
        // A file is recorded as recently opened only when the executor returns 0.
        if (nRet == 0) {
            setLastAccessTime(fileItem);
        }
        return nRet;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //
    // FmLocalFileObserver.IFileObservingListener Method
    //
    //////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    @Override
    public void onUpdate() {
        // Called by the file observer when the watched folder changes on disk. Each call rebuilds
        // the whole list.
        updateFileList();
    }

    @Override
    public void onDownloadProgress(FmOperationApiType apiType, String a_strPath, long progress) {
    }

    @Override
    public void onCopyProgress(String a_strPath, long progress) {
        // The copy progress is cast to int and sent as the event index, with the path as the event
        // object.
        sendOperationEvent(2097186, (int) progress, a_strPath);
    }

    @Override
    public void onResult(int a_nOperation, int a_nResult, String a_strFileName) {
        switch ( a_nOperation ) {
        case 1: // 복사
            // A copy counts as successful only when the result is -45. After each success the
            // success count rises, then the next queued item starts, or the shared state is
            // cleared and event 2097189 is sent when none remain. The list is refreshed after
            // every successful item.
            if ( a_nResult == -45 ) {

                Iterator<FmFileItem> oListIterator = FmFileOperatorStatus.getListIterator();

                FmFileOperatorStatus.increaseSuccessCount();

                // 복사할 파일이 더 남았는지 판별
                if (oListIterator != null && oListIterator.hasNext()) {
                    // 남았다면 다음 파일 복사
                    sendOperationEvent(2097187, 0, null);
                    FmFileItem fileItem = oListIterator.next();
                    nextCopy(fileItem, FmFileOperatorStatus.getTargetPathName());
                } else {
                    // 복사 끝.
                    FmFileOperatorStatus.clearAsyncOperation();
                    FmFileOperatorStatus.DestroyListIterator();
                    sendOperationEvent(2097189, 0, a_strFileName);
                }

                updateFileList();
            } else {
                // On a failed copy, the failure event is sent with the result code, then the
                // shared state and iterator are cleared. The items still queued are not copied.
                sendOperationEvent(2097191, a_nResult, a_strFileName);
                // iterator 삭제
                FmFileOperatorStatus.clearAsyncOperation();
                FmFileOperatorStatus.DestroyListIterator();
            }
            break;

        case 2: // 이동
            // A successful move (0) sends event 2097188 and refreshes the list. Any other result
            // sends event 2097190 with the result code.
            if (a_nResult == 0) {
                sendOperationEvent(2097188, 0, a_strFileName);
                updateFileList();
            } else {
                sendOperationEvent(2097190, a_nResult, a_strFileName);
            }
            break;

        case 3: // 삭제
            // A successful delete (0) sends event 5634 and refreshes the list. A failure sends
            // event 2097192 with index 0, not the result code.
            if (a_nResult == 0) {
                sendOperationEvent(5634, 0, null);
                updateFileList();
            } else {
                sendOperationEvent(2097192, 0, a_strFileName);
            }
            break;

        case 25: {
            Message renameResultMsg = Message.obtain();
            renameResultMsg.what = 0;
            // Operation 25 only refreshes the list, whatever the result is.
            updateFileList();
            break;
        }

        case 29: // 속성 계산 완료
            // Property completion is reported only when the result is 0. Any other result ends the
            // operation without notifying the listener.
            if (a_nResult == 0) {
                if (m_oPropertyListener != null) m_oPropertyListener.onComplete();
            }
            break;

        default:
            break;
        }
    }
}
