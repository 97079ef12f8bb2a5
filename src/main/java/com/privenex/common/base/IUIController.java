package com.privenex.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.prilaria.office.reader.team.R;
import com.privenex.advertisement.loader.PoInterstitialAdLoader;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EFilteringType;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.operator.FmWebFileOperator;
import com.torvoro.service.base.UIFragmentBinder;
import com.torvoro.service.component.CustomDrawerLayout;
import com.torvoro.service.data.UIHomeStatus;
import com.torvoro.service.drive.PODrive;
import com.torvoro.service.drive.POSDCardDrive;
import com.torvoro.service.drive.POSearchDrive;
import com.torvoro.service.drive.PoExtSDCardDrive;
import com.torvoro.service.fragment.FmtFileInfo;
import com.torvoro.service.fragment.FmtHomeFolderChooser;
import com.torvoro.service.inf.FileUiListener;
import com.torvoro.service.inf.UIHomeControllerChannel;
import com.torvoro.service.mgr.FloatingMenuFilterManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the UI controllers of the file screens (home, search). It keeps the screen's status and
 * its drives, binds the fragments, and carries out the file commands: open, delete, rename,
 * copy and move through the folder chooser, favorite, file info in the right panel.
 */
public abstract class IUIController implements UIControllerChannel, UIHomeControllerChannel, FileUiListener,
        FmtHomeFolderChooser.FmtHomeFolderChooserListener, FmtFileInfo.FmtFileInfoListener,
        FloatingMenuFilterManager.FilterMenuListener, PODrive.PODriveListener, UIHomeStatus.UIHomeStatusListener {

    protected final AppCompatActivity mActivity;
    protected final UIHomeStatus mStatus;
    protected final DriveHelper mHelper;
    protected final UIFragmentBinder mFragmentBinder = new UIFragmentBinder();

    /**
     * Stay null until setupLayout finds them; while null, the right panel calls do nothing.
     */
    protected CustomDrawerLayout mDrawerLayout;
    protected FrameLayout mRightPanel;
    protected FloatingMenuFilterManager mMenuFilterManager;
    protected PoInterstitialAdLoader mInterstitialAdLoader;
    protected AppCompatProgressDialog mProgressDialog;

    /**
     * The drives of the screen, one per storage type, made when first asked for.
     */
    public class DriveHelper {
        /**
         * One drive per storage type; a type keeps its drive until removeDrive is called.
         */
        private final HashMap<EStorageType, PODrive> mDrives = new HashMap<EStorageType, PODrive>();

        public PODrive getDrive(EStorageType type) {
            PODrive drive = mDrives.get(type);
            // Made on first use and registered with this controller, so its messages reach
            // sendDriveMsg.
            if (drive == null) {
                drive = createDrive(type);
                drive.setDriveListener(IUIController.this);
                mDrives.put(type, drive);
            }
            return drive;
        }

        public void removeDrive(PODrive drive) {
            if (drive != null) {
                // Also unhooks the listener, so a removed drive no longer reports to this
                // controller.
                mDrives.remove(drive.getStorageType());
                drive.setDriveListener(null);
            }
        }
    }

    public IUIController(AppCompatActivity activity) {
        mActivity = activity;
        mStatus = new UIHomeStatus();
        // A new controller starts on the SD card with no pending command.
        mStatus.setStorageType(EStorageType.SDCard);
        mStatus.setCmdType(EFileCommand.NONE);
        mStatus.setUIHomeStatusListener(this);
        mHelper = new DriveHelper();
        // Runs from the constructor: an override runs before the subclass's own fields are
        // initialised.
        setupLayout();
    }

    protected PODrive createDrive(EStorageType type) {
        switch (type) {
            case SDCard:
                return new POSDCardDrive();
            case ExtSdcard:
                return new PoExtSDCardDrive();
            case USB:
                return new PODrive(type, FmOperationMode.LocalUSB, FmFileDefine.USB_PATH());
            case Recent:
                return new PODrive(type, FmOperationMode.Recent, null);
            case Favorite:
                return new PODrive(type, FmOperationMode.Favorite, null);
            case AllDocuments:
                return new PODrive(type, FmOperationMode.AllDocument, null);
            case Zip:
                return new PODrive(type, FmOperationMode.Zip, null);
            case Search:
                return new POSearchDrive();
            // Chooser types get drives of their own, so browsing a target folder does not move the
            // listed folder.
            case SdcardFolderChooser:
                return new PODrive(type, FmOperationMode.LocalStorageFolder, FmFileDefine.ROOT_FILE_MANAGER_PATH);
            case ExtSdcardFolderChooser:
                return new PODrive(type, FmOperationMode.LocalExtSDCardFolder, FmFileDefine.SD_CARD_PATH());
            case USBFolderChooser:
                return new PODrive(type, FmOperationMode.LocalUSBFolder, FmFileDefine.USB_PATH());
            case WebFolderChooser:
                return new PODrive(type, FmOperationMode.WebStorageFolder, null);
            default:
                // Any other type is treated as web storage.
                return new PODrive(type, FmOperationMode.WebStorage, null);
        }
    }

    protected abstract void showLoading();

    protected abstract void hideLoading();

    /**
     * Finds the views of the screen; the activity's content must be set before the controller is
     * made.
     */
    protected void setupLayout() {
    }

    protected void createFloatingMenu() {
    }

    public void createProgressDialog() {
        // Made once and reused; it cannot be cancelled, so Back does not dismiss it.
        if (mProgressDialog == null) {
            mProgressDialog = new AppCompatProgressDialog(mActivity, DlgFactory.getDefaultAlertDialogStyle(mActivity));
            mProgressDialog.setMessage(mActivity.getString(R.string.string_progress_loading));
            mProgressDialog.setCancelable(false);
        }
    }

    protected void loadInterstitialAd() {
        // Each call replaces the loader and asks for a new ad.
        mInterstitialAdLoader = new PoInterstitialAdLoader(mActivity, PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);
        mInterstitialAdLoader.requestAd();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected PODrive getCurrentDrive() {
        // Makes the drive on demand if the current type has none yet.
        return mHelper.getDrive(mStatus.getStorageType());
    }

    // ---------------------------------------------------------------- right panel

    protected void openRightPanel(Fragment fragment, String tag) {
        // Without a panel in this layout nothing opens.
        if (mRightPanel == null || mDrawerLayout == null)
            return;
        // commitAllowingStateLoss lets the panel change after state was saved, at the price of
        // losing it on restore.
        mActivity.getSupportFragmentManager().beginTransaction()
                .replace(mRightPanel.getId(), fragment, tag).commitAllowingStateLoss();
        mDrawerLayout.openDrawer(mRightPanel);
    }

    protected void openFileInfo(FmFileItem fileInfo) {
        FmtFileInfo fragment = new FmtFileInfo();
        Bundle bundle = new Bundle();
        bundle.putParcelable(FmtFileInfo.KEY_FILEINFO_FILE_ITEM, fileInfo);
        fragment.setArguments(bundle);
        openRightPanel(fragment, FmtFileInfo.TAG);
    }

    protected void openFolderChooser(ArrayList<FmFileItem> fileInfo, EFileCommand cmd) {
        // The chooser works on a copy of the items, kept in the status until Done reads it.
        mStatus.clearSelectedFileList();
        mStatus.addSelectedFileList(new ArrayList<FmFileItem>(fileInfo));
        // The command is read back in onClickFolderChooserDone.
        mStatus.setCmdType(cmd);
        FmtHomeFolderChooser fragment = new FmtHomeFolderChooser();
        Bundle bundle = new Bundle();
        bundle.putString(FmtHomeFolderChooser.KEY_FOLDER_CHOOSER_MODE, cmd.toString());
        fragment.setArguments(bundle);
        openRightPanel(fragment, FmtHomeFolderChooser.TAG);
    }

    public void closeRightPanel() {
        if (mDrawerLayout == null || mRightPanel == null)
            return;
        // Closes the drawer, then removes its fragment so it is not kept behind the closed drawer.
        mDrawerLayout.closeDrawer(mRightPanel);
        FragmentManager fm = mActivity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentById(mRightPanel.getId());
        if (fragment != null)
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    protected FmtHomeFolderChooser getFolderChooser() {
        // Null when no chooser fragment is bound.
        return (FmtHomeFolderChooser) mFragmentBinder.getBindingFragment(FmtHomeFolderChooser.TAG);
    }

    // ---------------------------------------------------------------- UIHomeControllerChannel

    @Override
    public void excuteFileItem(Object target, FmFileItem item) {
        // A target that is not a drive, null included, falls back to the current drive.
        PODrive drive = target instanceof PODrive ? (PODrive) target : getCurrentDrive();
        drive.select(item);
    }

    @Override
    public void getShareInfoProperty(FmFileItem item) {
        // Sharing lives on the service's server; for a folder its totals are counted instead.
        if (item != null && item.isFolder() && getCurrentDrive().getFileOperator() != null) {
            ArrayList<FmFileItem> list = new ArrayList<FmFileItem>();
            list.add(item);
            getCurrentDrive().getFileOperator().getProperty(list);
        }
    }

    @Override
    public void makeFolderChooserList(EStorageType storageType) {
        // Choosing a target type restarts the chooser at that drive's start path with an empty
        // stack.
        mStatus.setTargetStorageType(storageType);
        mStatus.clearTargetStorageStack();
        PODrive drive = mHelper.getDrive(storageType);
        FmFileOperator operator = drive.getFileOperator();
        // With no operator the drive is only resumed, from whatever path it holds.
        if (operator != null)
            operator.initializePath();
        drive.onResumed();
    }

    @Override
    public void onFloatingMenu() {
    }

    // ---------------------------------------------------------------- FileUiListener

    @Override
    public void onClickFileItem(FmFileItem item) {
        excuteFileItem(getCurrentDrive(), item);
    }

    @Override
    public void onClickCmd(FmFileItem item, EFileCommand cmd) {
        // A single item takes the same path as a list of one.
        ArrayList<FmFileItem> list = new ArrayList<FmFileItem>();
        list.add(item);
        onClickCmd(list, cmd);
    }

    @Override
    public void onClickCmd(ArrayList<FmFileItem> poSelectedFilesItems, EFileCommand cmd) {
        // A null or empty selection does nothing.
        if (poSelectedFilesItems == null || poSelectedFilesItems.isEmpty())
            return;
        final PODrive drive = getCurrentDrive();
        final FmFileOperator operator = drive.getFileOperator();
        // Copied so that later changes to the caller's list do not reach the dialog or the
        // chooser.
        final ArrayList<FmFileItem> list = new ArrayList<FmFileItem>(poSelectedFilesItems);
        switch (cmd) {
            case DELETE:
                DlgFactory.createCustomDialog(mActivity, mActivity.getString(R.string.delete), R.drawable.popup_ico_warning,
                        mActivity.getString(R.string.deletemessage), mActivity.getString(R.string.cm_btn_yes),
                        mActivity.getString(R.string.cm_btn_no), null, true, new DialogListener() {
                            @Override
                            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int position) {
                                // Only Yes deletes; the panel closes first so it does not go on
                                // showing a deleted file.
                                if (bPositive && operator != null) {
                                    closeRightPanel();
                                    operator.deleteFile(list);
                                }
                            }
                        }).show();
                break;
            case RENAME:
                // Rename and info act on the first selected item only.
                showRenameDialog(operator, list.get(0));
                break;
            case COPY:
            case MOVE:
            case ZIPEXTRACT:
                openFolderChooser(list, cmd);
                break;
            case INFO:
                openFileInfo(list.get(0));
                break;
            case FAVORITE:
                if (operator != null) {
                    // Stars every item, then refreshes the list once.
                    for (FmFileItem item : list)
                        operator.setStarredTime(item);
                    drive.refresh();
                }
                break;
            default:
                break;
        }
    }

    private void showRenameDialog(final FmFileOperator operator, final FmFileItem item) {
        if (operator == null)
            return;
        final EditText editText = new EditText(mActivity);
        editText.setSingleLine();
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setText(item.getFileName());
        editText.selectAll();
        DlgFactory.createDefaultDialogWithView(mActivity, mActivity.getString(R.string.name), 0, null,
                mActivity.getString(R.string.cm_btn_ok), mActivity.getString(R.string.cancel), null, editText, true,
                new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int position) {
                        if (!bPositive)
                            return;
                        String newName = editText.getText().toString().trim();
                        // Blank or unchanged names are dropped without any message.
                        if (newName.length() == 0 || newName.equals(item.getFileName()))
                            return;
                        int result = operator.rename(item, newName);
                        // 9 shows the file-exists message; 0 and 3 close the panel; any other code
                        // shows the name error.
                        if (result == 9)
                            Toast.makeText(mActivity, R.string.string_filesave_file_exist_error_msg, Toast.LENGTH_SHORT).show();
                        else if (result != 0 && result != 3) // 3: a cloud rename runs, its list follows
                            Toast.makeText(mActivity, R.string.filemanager_file_fine_name_error, Toast.LENGTH_SHORT).show();
                        else
                            closeRightPanel();
                    }
                }).show();
    }

    @Override
    public void onSwipeRefresh() {
        getCurrentDrive().refresh();
    }

    @Override
    public void showFloatingMenu() {
        if (mMenuFilterManager != null)
            mMenuFilterManager.showMenu();
    }

    @Override
    public boolean isExpandedFloating() {
        return mMenuFilterManager != null && mMenuFilterManager.isExpanded();
    }

    @Override
    public void collapseFloatingBtn() {
        if (mMenuFilterManager != null)
            mMenuFilterManager.collapse();
    }

    // ---------------------------------------------------------------- FilterMenuListener

    @Override
    public void onClickFilterBtn(EFilteringType filterType) {
        mStatus.setFilteringType(filterType);
        // The filter is stored first so the redrawn list reads the new type.
        refreshListAdapter();
    }

    @Override
    public EFilteringType getFilteringType() {
        return mStatus.getFilteringType();
    }

    // ---------------------------------------------------------------- FmtFileInfoListener

    @Override
    public void onClickAddCowork(ArrayList<FmFileItem> fileItemList, int nResponseType) {
    }

    // ---------------------------------------------------------------- FmtHomeFolderChooserListener

    @Override
    public void onClickFolderChooserAddFolder() {
        // The new folder goes into the chooser's target drive, not the drive being browsed.
        final PODrive target = mHelper.getDrive(mStatus.getTargetStorageType());
        final FmFileOperator operator = target.getFileOperator();
        FmtHomeFolderChooser chooser = getFolderChooser();
        if (operator == null || chooser == null)
            return;
        final EditText editText = new EditText(mActivity);
        editText.setSingleLine();
        editText.setText(chooser.getNewFolderName());
        editText.selectAll();
        DlgFactory.createDefaultDialogWithView(mActivity, mActivity.getString(R.string.newFolder), 0, null,
                mActivity.getString(R.string.cm_btn_ok), mActivity.getString(R.string.cancel), null, editText, true,
                new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int position) {
                        if (!bPositive)
                            return;
                        String name = editText.getText().toString().trim();
                        // An empty name counts as code 1, so it shows the name error without
                        // calling the operator.
                        int result = name.length() == 0 ? 1 : operator.makeNewFolder(target.getCurrentPath(), name);
                        // On success the path is joined with '/': folder /sdcard/Docs and name A
                        // give /sdcard/Docs/A.
                        if (result == 0)
                            onChooserFolderCreated(target.getCurrentPath() + "/" + name);
                        else if (result == 9)
                            Toast.makeText(mActivity, R.string.string_filesave_file_exist_error_msg, Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(mActivity, R.string.filemanager_file_fine_name_error, Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }

    /**
     * Runs the command of the chooser (copy, move, unzip) into the chosen folder.
     */
    @Override
    public void onClickFolderChooserDone() {
        PODrive target = mHelper.getDrive(mStatus.getTargetStorageType());
        String destPath = target.getCurrentPath();
        // The source is the current drive's operator; the destination is the target drive's
        // current folder.
        FmFileOperator operator = getCurrentDrive().getFileOperator();
        // Copied before the panel closes.
        ArrayList<FmFileItem> list = new ArrayList<FmFileItem>(mStatus.getSelectedFileList());
        // The panel closes even when nothing can run.
        closeRightPanel();
        if (operator == null || destPath == null)
            return;
        switch (mStatus.getCmdType()) {
            case COPY:
                // a cloud file is copied to the device by downloading it into the chosen folder
                if (operator instanceof FmWebFileOperator)
                    operator.download(list, destPath);
                else
                    operator.copy(list, destPath);
                break;
            case MOVE:
                operator.move(list, destPath);
                break;
            case ZIPEXTRACT:
                // the archive goes into a folder of its own name inside the chosen folder
                FmFileOperatorStatus.setTargetPathName(destPath);
                // Only the first selected item is extracted; an empty list runs nothing.
                if (!list.isEmpty())
                    operator.excuteZipExtract(FmFileUtil.addPathDelemeter(destPath) + list.get(0).getFileName() + "/");
                break;
            default:
                break;
        }
        // Cleared once run, so a repeated Done falls through to the default case.
        mStatus.setCmdType(EFileCommand.NONE);
    }

    @Override
    public void onClickFolderChooserItem(FmFileItem itemInfo) {
        // Taps inside the chooser browse the target drive.
        mHelper.getDrive(mStatus.getTargetStorageType()).select(itemInfo);
    }

    // ---------------------------------------------------------------- PODriveListener

    @Override
    public void sendDriveMsg(PODrive drive, int msg, Object param) {
        switch (msg) {
            case PODrive.MSG_CHOOSER_LIST: {
                FmtHomeFolderChooser chooser = getFolderChooser();
                String path = drive.getCurrentPath();
                // The stack is rebuilt to hold only the folder now listed.
                mStatus.clearTargetStorageStack();
                if (path != null)
                    mStatus.modifyTargetStorageStack(new FmFileItem(new java.io.File(path)));
                if (chooser != null)
                    chooser.updateFileList((ArrayList<FmFileItem>) param, path);
                break;
            }
            case PODrive.MSG_OPERATION_DONE:
                // Refreshes the browsed drive, whichever drive reported the finished operation.
                getCurrentDrive().refresh();
                break;
            case PODrive.MSG_OPERATION_FAIL:
                Toast.makeText(mActivity, R.string.string_common_msg_dialog_message_error, Toast.LENGTH_SHORT).show();
                break;
            case PODrive.MSG_FILE_NOT_EXIST:
                Toast.makeText(mActivity, R.string.failCancelShareOrDeletedDoc, Toast.LENGTH_SHORT).show();
                break;
            case PODrive.MSG_ZIP_PASSWORD:
                showZipPasswordDialog(drive.getFileOperator());
                break;
            case PODrive.MSG_PROPERTY_COMPLETE: {
                FmtFileInfo fileInfo = (FmtFileInfo) mFragmentBinder.getBindingFragment(FmtFileInfo.TAG);
                // param carries three numbers; the first two are narrowed to int.
                long[] property = (long[]) param;
                // Dropped when no file info panel is bound.
                if (fileInfo != null)
                    fileInfo.setPropertyData((int) property[0], (int) property[1], property[2], false);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The zip is encrypted: asks for its password and runs the waiting extract or open with it.
     */
    private void showZipPasswordDialog(final FmFileOperator operator) {
        if (operator == null)
            return;
        final EditText editText = new EditText(mActivity);
        editText.setSingleLine();
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        DlgFactory.createDefaultDialogWithView(mActivity, mActivity.getString(R.string.string_filemanager_accountadd_password), 0, null,
                mActivity.getString(R.string.cm_btn_ok), mActivity.getString(R.string.cancel), null, editText, true,
                new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int position) {
                        // Only OK sends the text, passed on as typed without trimming.
                        if (bPositive)
                            operator.excuteZipFilePassword(editText.getText().toString());
                    }
                }).show();
    }

    @Override
    public void onChooserFolderCreated(String updatepath) {
        // Refreshes the target drive so the new folder shows in the chooser; updatepath is not
        // used.
        mHelper.getDrive(mStatus.getTargetStorageType()).refresh();
    }

    /**
     * Shows the list again, e.g. after the filter changed.
     */
    public void refreshListAdapter() {
    }

    protected void updateListItemAtIndex(int index) {
    }

    // ---------------------------------------------------------------- UIControllerChannel

    @Override
    public UIControllerChannel onFragmentBinded(String fragmentTag, FmtPOCloudBase fragment) {
        mFragmentBinder.bindFragment(fragmentTag, fragment);
        // Hooks this controller as the listener of the chooser or info fragment; other fragments
        // are only bound.
        if (fragment instanceof FmtHomeFolderChooser)
            ((FmtHomeFolderChooser) fragment).setFmtHomeFolderChooserListener(this);
        else if (fragment instanceof FmtFileInfo)
            ((FmtFileInfo) fragment).setFmtFileInfoListener(this);
        return this;
    }

    @Override
    public void onFragmentUnbinded(String fragmentTag, FmtPOCloudBase fragment) {
        mFragmentBinder.unbindFragment(fragmentTag, fragment);
    }
}
