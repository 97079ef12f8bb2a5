package com.torvoro.service.controller;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.torvoro.service.adapter.HomeCardAdapter;
import com.torvoro.service.card.data.POCardData;
import com.torvoro.service.card.event.ECardAction;
import com.torvoro.service.component.CustomDrawerLayout;
import com.torvoro.service.data.UIHomeStatus;
import com.torvoro.service.drive.PODrive;
import com.torvoro.service.fragment.FmtHomeFileBrowser;
import com.torvoro.service.fragment.FmtHomeNavigator;
import com.torvoro.service.fragment.FmtHomeNavigatorMini;
import com.torvoro.service.mgr.ActNHomeActionBarMgr;
import com.torvoro.service.mgr.ActNHomeDrawerMgr;
import com.torvoro.service.mgr.FloatingMenuFilterManager;
import com.torvoro.service.search.ActPOSearch;
import com.prilaria.office.reader.team.R;
import com.prilaria.service.setting.ActPOSettings;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.IUIController;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.filemanager.porting.DeviceConfig;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.login.CloudLoginManager;
import com.privenex.payment.activity.ActPayment;

import java.io.File;
import java.util.ArrayList;

/**
 * Controller of the home screen (ActNHome): the storage navigators in a sliding pane, the file
 * browser of the chosen storage with its tool bar and folder path, and the right panel for file
 * info and the folder chooser.
 */
public class UIHomeController extends IUIController implements ActNHomeActionBarMgr.ActNHomeActionBarListener,
        FmtHomeNavigator.FmtHomeNavigatorListener, FmtHomeNavigatorMini.FmtHomeNavigatorMiniListener,
        DrawerLayout.DrawerListener, CloudLoginManager.OnLoginNotifyListener {

    private final Toolbar mToolbar;
    private ActNHomeActionBarMgr mActionBarMgr;
    private ActNHomeDrawerMgr mDrawerMgr;
    private ArrayList<FmFileItem> mFileList = new ArrayList<FmFileItem>();
    private FmFileItem mZipFileItem;
    private final CloudLoginManager mCloudLoginManager;
    private RecyclerView mHomeCards;
    private HomeScreenDataController mHomeScreenData;

    public UIHomeController(AppCompatActivity activity, Toolbar toolbar) {
        super(activity);
        mToolbar = toolbar;
        mActionBarMgr = new ActNHomeActionBarMgr(activity, toolbar, this, this);
        // signs in the cloud accounts that the navigators add and makes a chosen one current
        mCloudLoginManager = new CloudLoginManager(activity);
        mCloudLoginManager.setOnLoginNotifyListener(this);
    }

    /**
     * Puts the file browser and the navigators into contentHolder.
     */
    public void createLayout(View contentHolder, Bundle savedInstanceState, UIOuterAppData outerAppData) {
        mDrawerMgr = new ActNHomeDrawerMgr(mActivity, this);
        mDrawerMgr.setDrawerListener(this);
        // The last argument is true when the screen is being restored from a saved state.
        mDrawerMgr.createLayout(contentHolder, savedInstanceState, outerAppData, savedInstanceState != null);
    }

    @Override
    protected void setupLayout() {
        mRightPanel = (android.widget.FrameLayout) mActivity.findViewById(R.id.rightPanel);
        mDrawerLayout = (CustomDrawerLayout) mActivity.findViewById(R.id.drawer_layout);
        // The user cannot swipe the right panel open; only code opens it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, mRightPanel);
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerClosed(View drawerView) {
                // Only the right panel's closing runs closeRightPanel; the navigator's own events
                // come through the listener set in createLayout.
                if (drawerView == mRightPanel) {
                    closeRightPanel();
                    updateToolbar();
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                updateToolbar();
            }
        });
        createFloatingMenu();
    }

    @Override
    protected void createFloatingMenu() {
        mMenuFilterManager = new FloatingMenuFilterManager(mActivity, this);
    }

    public ActNHomeActionBarMgr getActionBarMgr() {
        return mActionBarMgr;
    }

    /**
     * The home screen shows no loading indicator.
     */
    @Override
    protected void showLoading() {
    }

    @Override
    protected void hideLoading() {
    }

    private FmtHomeFileBrowser getFileBrowser() {
        return (FmtHomeFileBrowser) mFragmentBinder.getBindingFragment(FmtHomeFileBrowser.TAG);
    }

    public void onResume() {
        getCurrentDrive().onResumed();
    }

    public void onDestroy() {
        mActionBarMgr.onDestroy();
        mCloudLoginManager.onDestroy();
        if (mHomeScreenData != null)
            mHomeScreenData.onDestroy();
    }

    /**
     * Back closes the right panel, the selection, the navigator, the zip preview or goes up a
     * folder, in that order; false when there is nothing left to go back from.
     */
    public boolean onBackPressed() {
        if (isRightPanelShow()) {
            closeRightPanel();
            return true;
        }
        if (mFragmentBinder.onBackPressed())
            return true;
        if (isNavigationShow()) {
            mDrawerMgr.closeDrawer();
            return true;
        }
        // Visible home cards are hidden before back leaves a zip or goes up a folder.
        if (mHomeCards != null && mHomeCards.getVisibility() == View.VISIBLE) {
            mHomeCards.setVisibility(View.GONE);
            return true;
        }
        if (mStatus.getStorageType() == EStorageType.Zip) {
            // Leaving a zip returns to the storage used before it, or to SDCard when none was
            // recorded.
            switchStorage(mStatus.getPreStorageType() != EStorageType.Unknown ? mStatus.getPreStorageType() : EStorageType.SDCard);
            return true;
        }
        return getCurrentDrive().moveToUpperFolder();
    }

    private void switchStorage(EStorageType type) {
        // The previous type is recorded only on a real change. SDCard, then Zip, then Zip again
        // still returns to SDCard.
        if (mStatus.getStorageType() != type)
            mStatus.setPreStorageType(mStatus.getStorageType());
        // The path stack is emptied here; sendFileList fills it again from the new drive.
        mStatus.clearStorageStack();
        mStatus.setStorageType(type);
    }

    // ---------------------------------------------------------------- status and drives

    @Override
    public void onCurrentStorageChanged(UIHomeStatus status) {
        EStorageType type = status.getStorageType();
        // Zip has no drive reset here; its preview starts in sendDriveMsg.
        if (type != EStorageType.Zip) {
            PODrive drive = mHelper.getDrive(type);
            if (drive.getFileOperator() != null)
                drive.getFileOperator().initializePath();
            drive.onResumed();
        }
        FmtHomeNavigator navigator = (FmtHomeNavigator) mFragmentBinder.getBindingFragment(FmtHomeNavigator.TAG);
        if (navigator != null)
            navigator.updateStorageSelectState();
        FmtHomeNavigatorMini mini = (FmtHomeNavigatorMini) mFragmentBinder.getBindingFragment(FmtHomeNavigatorMini.TAG);
        if (mini != null)
            mini.updateSelectState();
        updateToolbar();
    }

    @Override
    public void sendFileList(PODrive drive, ArrayList<FmFileItem> fileList) {
        // A list from a drive that is no longer current, such as a late reply after a switch, is
        // dropped.
        if (drive.getStorageType() != mStatus.getStorageType())
            return;
        mFileList = fileList;
        // The path bar shows the folders from the storage's root down to the current one.
        mStatus.clearStorageStack();
        String root = drive.getFileOperator() != null ? drive.getFileOperator().getRootPath() : null;
        String path = drive.getCurrentPath();
        if (root != null && path != null && mStatus.getStorageType().isHasFolderStorage()) {
            ArrayList<FmFileItem> stack = new ArrayList<FmFileItem>();
            // Walks from the current folder up to the root, inserting each folder at the front so
            // the stack runs root first. Root /sdcard with path /sdcard/a/b gives /sdcard,
            // /sdcard/a, /sdcard/a/b. A path outside the root runs up to "/" with no item marked
            // as root.
            for (File folder = new File(path); folder != null; folder = folder.getParentFile()) {
                FmFileItem item = new FmFileItem(folder);
                // java.io.File drops a trailing separator, so a root of "/sdcard/" matches
                // "/sdcard".
                boolean isRoot = folder.getAbsolutePath().equals(new File(root).getAbsolutePath());
                item.m_bisRoot = isRoot;
                stack.add(0, item);
                if (isRoot)
                    break;
            }
            for (FmFileItem item : stack)
                mStatus.modifyStorageStack(item);
        }
        FmtHomeFileBrowser browser = getFileBrowser();
        if (browser != null)
            browser.updateFileList(fileList, mStatus.getStorageType());
        updateToolbar();
    }

    @Override
    public void sendWebSearchList(PODrive drive, ArrayList<FmFileItem> webSearchList) {
        mActionBarMgr.onWebSearchResult(webSearchList);
    }

    @Override
    public void sendDriveMsg(PODrive drive, int msg, Object param) {
        // Opening a zip stores the item, switches to Zip and starts the preview of that file;
        // other messages go to the base class.
        if (msg == PODrive.MSG_OPEN_ZIP && param instanceof FmFileItem) {
            mZipFileItem = (FmFileItem) param;
            switchStorage(EStorageType.Zip);
            PODrive zipDrive = mHelper.getDrive(EStorageType.Zip);
            if (zipDrive.getFileOperator() != null)
                zipDrive.getFileOperator().excuteZipPreview(mZipFileItem.getAbsolutePath());
            return;
        }
        super.sendDriveMsg(drive, msg, param);
    }

    @Override
    public void refreshListAdapter() {
        FmtHomeFileBrowser browser = getFileBrowser();
        if (browser != null)
            browser.refreshFileAdapter();
    }

    // ---------------------------------------------------------------- UIControllerChannel

    @Override
    public UIControllerChannel onFragmentBinded(String fragmentTag, FmtPOCloudBase fragment) {
        super.onFragmentBinded(fragmentTag, fragment);
        // A browser bound later gets the current list and storage at once.
        if (fragment instanceof FmtHomeFileBrowser) {
            ((FmtHomeFileBrowser) fragment).setFileUiListener(this);
            ((FmtHomeFileBrowser) fragment).updateFileList(mFileList, mStatus.getStorageType());
        } else if (fragment instanceof FmtHomeNavigator) {
            ((FmtHomeNavigator) fragment).setFmtHomeNavigatorListener(this);
        } else if (fragment instanceof FmtHomeNavigatorMini) {
            ((FmtHomeNavigatorMini) fragment).setFmtHomeNavigatorMiniListener(this);
        }
        return this;
    }

    // ---------------------------------------------------------------- UIHomeControllerChannel

    @Override
    public void onActionModeAttached() {
        mActionBarMgr.onActionModeAttached();
    }

    @Override
    public void onActionModeDetached() {
        mActionBarMgr.onActionModeDetached();
    }

    @Override
    public UIHomeStatus getUIStatus() {
        return mStatus;
    }

    @Override
    public void updateToolbar() {
        if (mActionBarMgr == null)
            return;
        mActionBarMgr.updateActionBar();
        mActionBarMgr.updateFolderPath();
    }

    @Override
    public void refreshCurrentStorage(boolean needClearList) {
        // With the stack cleared, the refreshed list builds it again from the root.
        if (needClearList)
            mStatus.clearStorageStack();
        getCurrentDrive().refresh();
    }

    @Override
    public boolean isNavigationShow() {
        return mDrawerMgr != null && mDrawerMgr.isDrawerOpened();
    }

    @Override
    public boolean isRightPanelShow() {
        return mDrawerLayout != null && mRightPanel != null && mDrawerLayout.isDrawerOpen(mRightPanel);
    }

    @Override
    public boolean isActionMode() {
        FmtHomeFileBrowser browser = getFileBrowser();
        return browser != null && browser.isActionMode();
    }

    @Override
    public boolean willTutorialShow() {
        // This screen never shows a tutorial.
        return false;
    }

    @Override
    public boolean isTutorialShow() {
        return false;
    }

    @Override
    public void showQueuedDialogs() {
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    @Override
    public void openFileInfo(FmFileItem fileInfo) {
        super.openFileInfo(fileInfo);
    }

    // ---------------------------------------------------------------- navigators

    @Override
    public void onClickStorage(EStorageType storage, Account account, boolean isRegist) {
        if (storage.isCloudDriveType()) {
            // A new account signs in first (OnLoginNotify opens it); a stored one becomes current.
            if (!mCloudLoginManager.checkAccount(storage.toString(), account, isRegist))
                return;
            // The account is set on the enum constant, which is one shared instance, so this type
            // carries the account wherever it is used.
            storage.setCloudAccount(account);
        }
        EStorageType.setLastAccessStorage(storage);
        if (mHomeCards != null)
            mHomeCards.setVisibility(View.GONE);
        switchStorage(storage);
        if (isNavigationShow())
            mDrawerMgr.closeDrawer();
    }

    /**
     * A signed-in account was stored: the navigators list it and it is opened.
     */
    @Override
    public boolean OnLoginNotify(String provider, int serviceType, String accountName) {
        FmtHomeNavigator navigator = (FmtHomeNavigator) mFragmentBinder.getBindingFragment(FmtHomeNavigator.TAG);
        if (navigator != null)
            navigator.updateStorageList();
        FmtHomeNavigatorMini mini = (FmtHomeNavigatorMini) mFragmentBinder.getBindingFragment(FmtHomeNavigatorMini.TAG);
        if (mini != null)
            mini.updateUI();
        // The provider is matched to a cloud type's name. isRegist false treats the account as
        // already stored, so it opens without signing in again.
        for (EStorageType storage : EStorageType.values()) {
            if (storage.isCloudDriveType() && storage.toString().equals(provider)) {
                onClickStorage(storage, new Account(serviceType, accountName, null), false);
                break;
            }
        }
        // Always true.
        return true;
    }

    /** The manager tells why an id/password sign-in failed; the current storage stays. */
    @Override
    public void onLoginFail() {
    }

    /** The account picker that CloudLoginManager opened for Google Drive (14000) gives the account chosen. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancel or missing data leaves the current storage unchanged.
        if (requestCode == 14000 && resultCode == Activity.RESULT_OK && data != null)
            OnGoogleLoginNotify(data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME));
    }

    /** A Google account chosen on the device is stored as a Google Drive account, listed and opened. */
    @Override
    public boolean OnGoogleLoginNotify(String accountName) {
        // A null account name stores nothing and returns false.
        if (accountName == null)
            return false;
        DeviceConfig.GoogleDrive.addGoogleDrive(mActivity, accountName);
        return OnLoginNotify(EStorageType.GoogleDrive.toString(),
                FmWebStorageAccount.getServiceTypeByWebStorageName(DeviceConfig.GoogleDrive.getServiceName()), accountName);
    }

    /**
     * Home: the cards that HomeScreenDataController builds and orders, over the file browser.
     */
    @Override
    public void onClickHomeScreen() {
        // The card list is made on first use; later calls only show and refresh it.
        if (mHomeCards == null) {
            mHomeCards = new RecyclerView(mActivity);
            // Opaque light grey, so the file browser underneath does not show through the cards.
            mHomeCards.setBackgroundColor(0xFFEEEEEE);
            mHomeCards.setLayoutManager(new LinearLayoutManager(mActivity));
            mHomeScreenData = new HomeScreenDataController(mActivity, mHomeCards);
            // Card actions come back through onCardAction.
            mHomeCards.setAdapter(new HomeCardAdapter(mHomeScreenData.getAdapterList(), this::onCardAction));
            ((ViewGroup) mActivity.findViewById(R.id.panelContent)).addView(mHomeCards);
        }
        mHomeCards.setVisibility(View.VISIBLE);
        mHomeScreenData.refresh(true);
        if (isNavigationShow())
            mDrawerMgr.closeDrawer();
    }

    private void onCardAction(ECardAction action, POCardData cardData, Object... params) {
        switch (action) {
            case FileItemClicked:
                // File taps from a card always open through the Recent drive, whatever storage is
                // current.
                excuteFileItem(mHelper.getDrive(EStorageType.Recent), (FmFileItem) params[0]);
                break;
            case FileItemInfoClicked:
                openFileInfo((FmFileItem) params[0]);
                break;
            case MoveToViewClicked:
                // Recent is not a cloud type, so the null account skips the sign-in check.
                onClickStorage(EStorageType.Recent, null, false);
                break;
            case HeaderSearchClicked:
                onClickSearch();
                break;
            // Expand, collapse and button actions get no handling here.
            default:
                break;
        }
    }

    @Override
    public void onClickAddCloud() {
        FmtHomeNavigatorMini mini = (FmtHomeNavigatorMini) mFragmentBinder.getBindingFragment(FmtHomeNavigatorMini.TAG);
        if (mini != null)
            mini.onClickAddCloud(null);
    }

    /**
     * The settings screen: open mode, passcode and version.
     */
    @Override
    public void onClickSetting() {
        mActivity.startActivity(new Intent(mActivity, ActPOSettings.class));
    }

    @Override
    public void onClickAdFreeBanner() {
        onClickPremium();
    }

    // ---------------------------------------------------------------- tool bar

    @Override
    public void onClickAdOptionSetting() {
    }

    @Override
    public void onClickSortType(ESortType type) {
        mStatus.setSortType(type);
        // A new sort only re-sorts the shown list; nothing is reloaded.
        refreshListAdapter();
    }

    @Override
    public void onClickPremium() {
        mActivity.startActivity(new Intent(mActivity, ActPayment.class));
    }

    @Override
    public void onClickHome() {
        // In a zip, home acts as back and leaves the zip.
        if (mStatus.getStorageType() == EStorageType.Zip) {
            onBackPressed();
        } else if (isNavigationShow()) {
            mDrawerMgr.closeDrawer();
        } else {
            mDrawerMgr.openDrawer();
        }
    }

    @Override
    public void onClickSearch() {
        mActivity.startActivity(new Intent(mActivity, ActPOSearch.class));
    }

    @Override
    public void onClickCommunication() {
        // Share: the user ticks files of the list, which are sent as attachments.
        final ArrayList<String> paths = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();
        // Only files of the current list are offered; folders are skipped.
        for (FmFileItem item : mFileList) {
            if (!item.isFolder()) {
                paths.add(item.getAbsolutePath());
                names.add(item.getFullFileName());
            }
        }
        // No files, no dialog.
        if (paths.isEmpty())
            return;
        // All start unticked; index i matches paths and names.
        final boolean[] checked = new boolean[paths.size()];
        new AlertDialog.Builder(mActivity).setTitle(R.string.string_common_share)
                .setMultiChoiceItems(names.toArray(new String[names.size()]), checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(R.string.cm_btn_ok, (dialog, which) -> {
                    ArrayList<String> chosen = new ArrayList<String>();
                    for (int i = 0; i < checked.length; i++)
                        if (checked[i])
                            chosen.add(paths.get(i));
                    // OK with nothing ticked passes on an empty list.
                    FmFileUtil.sendEmail(mActivity, chosen);
                })
                .setNegativeButton(R.string.cancel, null).show();
    }

    @Override
    public void onClickAddFolder() {
        final PODrive drive = getCurrentDrive();
        final FmFileOperator operator = drive.getFileOperator();
        // Only a local storage with a file operator can make a folder.
        if (operator == null || !mStatus.getStorageType().isLocalStorageType())
            return;
        final EditText editText = new EditText(mActivity);
        editText.setSingleLine();
        editText.setText(R.string.newFolder);
        editText.selectAll();
        DlgFactory.createDefaultDialogWithView(mActivity, mActivity.getString(R.string.newFolder), 0, null,
                mActivity.getString(R.string.cm_btn_ok), mActivity.getString(R.string.cancel), null, editText, true,
                new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int position) {
                        if (!bPositive)
                            return;
                        String name = editText.getText().toString().trim();
                        // An empty name counts as result 1 and shows the name error. Result 9
                        // shows the already-exists message, and any other nonzero result shows the
                        // name error.
                        int result = name.length() == 0 ? 1 : operator.makeNewFolder(drive.getCurrentPath(), name);
                        if (result == 9)
                            Toast.makeText(mActivity, R.string.string_filesave_file_exist_error_msg, Toast.LENGTH_SHORT).show();
                        else if (result != 0)
                            Toast.makeText(mActivity, R.string.filemanager_file_fine_name_error, Toast.LENGTH_SHORT).show();
                    }
                }).show();
    }

    @Override
    public void onClickZipExtract() {
        // No zip open, nothing to extract.
        if (mZipFileItem == null)
            return;
        ArrayList<FmFileItem> list = new ArrayList<FmFileItem>();
        list.add(mZipFileItem);
        openFolderChooser(list, EFileCommand.ZIPEXTRACT);
    }

    @Override
    public void onClickFolder(FmFileItem item) {
        getCurrentDrive().openFolder(item.getAbsolutePath());
    }

    @Override
    public void onZipEncodingChanged(int typePos) {
        FmFileOperator operator = mHelper.getDrive(EStorageType.Zip).getFileOperator();
        // The encoding changes only while Zip is the current storage.
        if (operator != null && mStatus.getStorageType() == EStorageType.Zip)
            operator.excuteZipEncodingChange(typePos);
    }

    // ---------------------------------------------------------------- navigator pane

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        // The slide offset goes to the fragments as the navigator moves.
        mFragmentBinder.onNavigatorSlide(slideOffset);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        mFragmentBinder.onNavigatorOpened();
        mActionBarMgr.onNavigatorOpened();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        mFragmentBinder.onNavigatorClosed();
        mActionBarMgr.onNavigatorClosed();
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }
}
