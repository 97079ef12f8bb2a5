package com.torvoro.service.drive;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmWebFileOperator;

import java.io.File;
import java.util.ArrayList;

/**
 * One storage of the home screen (device storage, SD card, recent, favorites, search, a folder
 * chooser ...) over the file operator of its mode. It tells its PODriveListener (the UI controller)
 * when the list changed and when an operation finished or failed.
 */
public class PODrive implements FmFileOperator.IEventListener, FmFileOperator.IUpdateFolderListListener, FmFileOperator.OnPropertyListener {

    /** sendDriveMsg messages; param is noted with each. */
    public static final int MSG_OPERATION_DONE = 1001;        // operator event code
    public static final int MSG_OPERATION_FAIL = 1002;        // operator event code
    public static final int MSG_OPERATION_PROGRESS = 1003;    // progress percent
    public static final int MSG_FILE_NOT_EXIST = 1006;        // the item
    public static final int MSG_OPEN_ZIP = 1008;              // the zip item
    public static final int MSG_PROPERTY_COMPLETE = 1010;     // long[]{count, file count, size}
    public static final int MSG_CHOOSER_LIST = 1011;          // folder list of a folder chooser drive
    public static final int MSG_REQUEST_SEARCH_AGAIN = 1026;  // null
    public static final int MSG_ZIP_PASSWORD = 1027;          // null: the zip is encrypted, ask for its password

    /** requestSearch result: the search runs, results come later through sendFileList. */
    public static final int SEARCH_IN_PROGRESS = 3;

    public interface PODriveListener {
        void sendDriveMsg(PODrive drive, int msg, Object param);

        void sendFileList(PODrive drive, ArrayList<FmFileItem> fileList);

        void sendWebSearchList(PODrive drive, ArrayList<FmFileItem> webSearchList);

        void onChooserFolderCreated(String updatepath);
    }

    protected final EStorageType mStorageType;
    protected FmFileOperator mFmFileOperator;
    protected PODriveListener mListener;
    /**
     * Stays all zeros until setData runs, and that is what onComplete sends before then.
     */
    private long[] mProperty = new long[3];
    /** A cloud file chosen to open while it is downloaded. */
    private FmFileItem mOpenItem;

    /**
     * Leaves the operator null until the subclass calls setOperator, which is why every method
     * checks it.
     */
    protected PODrive(EStorageType storageType) {
        mStorageType = storageType;
    }

    public PODrive(EStorageType storageType, FmOperationMode mode, String rootPath) {
        this(storageType);
        setOperator(mode, rootPath);
    }

    protected void setOperator(FmOperationMode mode, String rootPath) {
        // With no operator created, the drive lists nothing and its operations return 1.
        mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), mode);
        if (mFmFileOperator == null)
            return;
        mFmFileOperator.setEventListener(this);
        mFmFileOperator.setNotifyUpdateListener(this);
        mFmFileOperator.setPropertyListener(this);
        // A null root keeps the operator's own root; the search drive passes null.
        if (rootPath != null)
            mFmFileOperator.setRootPath(rootPath);
    }

    public void setDriveListener(PODriveListener listener) {
        mListener = listener;
    }

    public EStorageType getStorageType() {
        return mStorageType;
    }

    public FmFileOperator getFileOperator() {
        return mFmFileOperator;
    }

    /**
     * Records which operator the save dialog starts with; only local drives set it.
     */
    public void updateOperatorStatus() {
    }

    /**
     * The drive became the shown one: it takes over the operator's events and reloads its list.
     */
    public void onResumed() {
        // Registering again makes this drive the one receiving events, even if another listener
        // was set on the operator in the meantime.
        updateOperatorStatus();
        if (mFmFileOperator != null) {
            mFmFileOperator.setEventListener(this);
            handOnWebList(mFmFileOperator.updateFileList());
        }
    }

    /** A web operator reads the folder from its server again; the others list it anew. */
    public void refresh() {
        if (mFmFileOperator instanceof FmWebFileOperator)
            mFmFileOperator.refresh();
        else if (mFmFileOperator != null)
            mFmFileOperator.updateFileList();
    }

    /** A web operator answers a folder change from its cached list with no event: that list is handed on. */
    private int handOnWebList(int result) {
        // 0 is taken as success. 256 is an event onEvent treats like a made list; onEvent never
        // reads the mode, so null is passed.
        if (result == 0 && mFmFileOperator instanceof FmWebFileOperator)
            onEvent(null, 256, 0, null);
        return result;
    }

    /**
     * Drives that cannot search return 1; only POSearchDrive overrides this.
     */
    public int requestSearch(String keyword) {
        return 1;
    }

    public ArrayList<FmFileItem> getFileList() {
        // A copy, so callers can change the list without changing the operator's.
        return mFmFileOperator != null ? new ArrayList<FmFileItem>(mFmFileOperator.getFileList()) : new ArrayList<FmFileItem>();
    }

    public String getCurrentPath() {
        return mFmFileOperator != null ? mFmFileOperator.getCurrentPath() : null;
    }

    public boolean isRootPath() {
        // Having no operator or no path counts as root, so moveToUpperFolder stops there.
        if (mFmFileOperator == null || getCurrentPath() == null)
            return true;
        // The trailing separator is stripped on both sides, so "/a/b/" equals "/a/b".
        return FmFileUtil.getRidOfLastPathSeperator(getCurrentPath()).equals(FmFileUtil.getRidOfLastPathSeperator(mFmFileOperator.getRootPath()));
    }

    /**
     * Opens a folder, or the document, of the list.
     */
    public int select(FmFileItem item) {
        if (mFmFileOperator == null)
            return 1;
        // a zip entry's or a cloud folder's ".." is handled by its operator
        if (item.isUpFolder() && item.mStorageType != FmStorageType.ZIP && item.mStorageType != FmStorageType.WEBSTORAGE)
            return moveToUpperFolder() ? 0 : 1;
        // The local file is gone since the listing: the listener is told, 22 is returned, and the
        // operator is not asked.
        if (!item.isFolder() && item.mStorageType.isLocalStorageType() && !new File(item.getAbsolutePath()).exists()) {
            if (mListener != null)
                mListener.sendDriveMsg(this, MSG_FILE_NOT_EXIST, item);
            return 22;
        }
        int result = mFmFileOperator.onSelect(item);
        // 20: a cloud file that isn't cached yet is downloaded first, and opened when it is done
        if (result == 20) {
            // Remembered so that the download's done event opens it instead of reporting a
            // finished copy.
            mOpenItem = item;
            ArrayList<FmFileItem> list = new ArrayList<FmFileItem>();
            list.add(item);
            // The download's own result is returned in place of 20.
            return mFmFileOperator.download(list, null);
        }
        return result;
    }

    public int openFolder(String path) {
        return mFmFileOperator != null ? handOnWebList(mFmFileOperator.onSelectFolder(path)) : 1;
    }

    public boolean moveToUpperFolder() {
        if (isRootPath())
            return false;
        // The parent of "/a/b" is "/a"; at the file system root it is null, which gives false.
        String parent = new File(FmFileUtil.getRidOfLastPathSeperator(getCurrentPath())).getParent();
        return parent != null && openFolder(parent) == 0;
    }

    @Override
    public void onEvent(FmOperationMode aMode, int a_eEvent, int a_nError, Object a_oResultValue) {
        // With no listener, every event is dropped, including the open after a download; mOpenItem
        // then stays set.
        if (mListener == null)
            return;
        switch (a_eEvent) {
            case 1:         // list made
            case 256:
                // A folder chooser's list goes to the chooser, not to the screen's file list.
                if (getStorageType().isFolderChooserType())
                    mListener.sendDriveMsg(this, MSG_CHOOSER_LIST, getFileList());
                else
                    mListener.sendFileList(this, getFileList());
                break;
            case 2:         // a zip file was chosen
                mListener.sendDriveMsg(this, MSG_OPEN_ZIP, a_oResultValue);
                break;
            case 2097186:   // copy progress
                // For this event the error argument carries the percent.
                mListener.sendDriveMsg(this, MSG_OPERATION_PROGRESS, a_nError);
                break;
            case 5634:      // delete done
            case 2097188:   // move done
            case 2097189:   // copy done
            case 1048576:   // zip extracted (or its entry unpacked for opening)
                mListener.sendDriveMsg(this, MSG_OPERATION_DONE, a_eEvent);
                break;
            case 2228224:   // a cloud file downloaded: the one chosen is opened, a copy is done
                // What opens is the item from the event, not mOpenItem, and any download result
                // arriving while mOpenItem is set gets opened.
                if (mOpenItem != null && a_oResultValue instanceof FmFileItem) {
                    mOpenItem = null;
                    mFmFileOperator.onSelect((FmFileItem) a_oResultValue);
                } else
                    mListener.sendDriveMsg(this, MSG_OPERATION_DONE, a_eEvent);
                break;
            case 2097169:   // encrypted zip
                mListener.sendDriveMsg(this, MSG_ZIP_PASSWORD, null);
                break;
            case 2097171:   // list error
            case 2097190:   // move failed
            case 2097191:   // copy failed
            case 2097192:   // delete failed
            case 2097170:   // wrong zip password
            case 2097175:   // unsupported zip encryption
            case 2097185:   // zip failed
                // Clearing here keeps a later download from opening a file whose fetch failed.
                mOpenItem = null;
                mListener.sendDriveMsg(this, MSG_OPERATION_FAIL, a_eEvent);
                break;
            default:
                break;
        }
    }

    /**
     * Told after each listing which folder is current; the list itself arrives as an event.
     */
    @Override
    public boolean onNotifyCurrentFolder(FmFileItem a_oItem) {
        return true;
    }

    @Override
    public void setData(int a_nCount, int a_nFilecount, long a_nSize, boolean a_bComplete) {
        // A new array each time leaves one already sent unchanged; a_bComplete is not read, and
        // onComplete sends the last values.
        mProperty = new long[]{a_nCount, a_nFilecount, a_nSize};
    }

    @Override
    public void onComplete() {
        if (mListener != null)
            mListener.sendDriveMsg(this, MSG_PROPERTY_COMPLETE, mProperty);
    }
}
