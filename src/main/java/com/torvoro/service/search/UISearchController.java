/*
 * Drives a search screen. On construction it switches the shared status to Search storage, resumes
 * the search drive, loads an interstitial ad and installs a FmtSearchResult fragment. Queries flow
 * from that fragment, acting as the search view's query listener, through OnSearchSummit to the
 * search drive's requestSearch. Results come back through sendFileList into the same fragment. The
 * fragment is found by tag in mFragmentBinder only after onFragmentBinded has stored it, so most
 * callers null-check getSearchResult. A right panel lives in a drawer layout and closes on back,
 * and many base-class hooks are empty.
 */
package com.torvoro.service.search;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.torvoro.service.component.CustomDrawerLayout;
import com.torvoro.service.data.UIHomeStatus;
import com.torvoro.service.drive.PODrive;
import com.torvoro.service.fragment.FmtFileInfo;
import com.torvoro.service.fragment.FmtHomeFolderChooser;
import com.torvoro.service.mgr.FloatingMenuFilterManager;
import com.prilaria.office.reader.team.R;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.IUIController;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.FmFileItem;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class UISearchController extends IUIController
						        implements InterstitialProgress.InterstitialProgressInterface, FmtSearchResult.OnSearchSummitListener {

    /**
     * Set only through setSearchView and possibly null, so every use below is guarded.
     */
    private POSearchView mSearchView;

    public UISearchController(AppCompatActivity activity)
    {
        super(activity);

        // onFinished removes the drive matching the current storage type, so setting Search here
        // makes it remove the search drive.
        mStatus.setStorageType(EStorageType.Search);
        mHelper.getDrive(EStorageType.Search).onResumed();
        mStatus.setTargetStorageType(EStorageType.SdcardFolderChooser);

        loadInterstitialAd();
        bindSearchResultFragment();
    }


    /**
     * commit is asynchronous, so the fragment is not yet attached or bound when the constructor
     * returns.
     */
    private void bindSearchResultFragment(){
        RelativeLayout mRlFragmentContainer = (RelativeLayout) mActivity.findViewById(R.id.rlFragmentContainer);

        FmtSearchResult fmtSearchResult = new FmtSearchResult();
        FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
        ft.replace(mRlFragmentContainer.getId(), fmtSearchResult, FmtSearchResult.TAG);
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        ft.commit();
    }

	/**
	 * Both hooks are empty; search progress is shown through the fragment's showProgress instead.
	 */
	@Override
	protected void showLoading() {}
	@Override
	protected void hideLoading() {}

    /**
     * Call only after the search fragment has bound, because getSearchResult() becomes the search
     * view's query listener here.
     */
    public void setSearchView(POSearchView searchView) {
        mSearchView = searchView;
        mSearchView.setOnQueryTextListener(getSearchResult());
    }

    @Override
    protected void setupLayout() {
        super.setupLayout();

        // RightPanel
        mRightPanel = (FrameLayout) mActivity.findViewById(R.id.rightPanel);
        mDrawerLayout = (CustomDrawerLayout) mActivity.findViewById(R.id.drawer_layout);
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Closing the right panel by swipe also runs closeRightPanel, keeping the
                // controller's state in line with the drawer. Other drawers are ignored.
                if (drawerView.equals(mRightPanel))
                    closeRightPanel();
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });

        createFloatingMenu();
    }

    @Override
    protected void createFloatingMenu() {
        mMenuFilterManager = new FloatingMenuFilterManager(mActivity, this);
    }

    @Override
    protected void openFileInfo(FmFileItem fileInfo) {
        super.openFileInfo(fileInfo);

        if (mSearchView != null) {
            // SearchView.clearFocus also hides the keyboard, so opening a panel does not leave the
            // keyboard over it. The overrides below do the same.
            mSearchView.clearFocus();
        }
    }

    @Override
    protected void openFolderChooser(
            ArrayList<FmFileItem> fileInfo, EFileCommand cmd) {
        super.openFolderChooser(fileInfo, cmd);

        if (mSearchView != null) {
            mSearchView.clearFocus();
        }
    }

    @Override
    public void makeFolderChooserList(EStorageType storageType) {
        super.makeFolderChooserList(storageType);

        if (mSearchView != null) {
            mSearchView.clearFocus();
        }
    }

	public void onResume() {
        // Recreates the progress dialog each time the screen resumes.
        createProgressDialog();
	}
	
	public void onDestroy() {
	}
	
	public void onFinished()
    {
        // Removes the drive for the current storage type, which the constructor set to Search.
        mHelper.removeDrive(mHelper.getDrive(mStatus.getStorageType()));
    }
	
	@Override
	public UIHomeStatus getUIStatus() {
		return mStatus;
	}

	@Override
	public boolean isNavigationShow() {
		return false;
	}

	@Override
	public boolean isRightPanelShow() {
		// True only while the drawer reports the right panel as open.
		return mDrawerLayout.isDrawerOpen(mRightPanel);
	}
	
	@Override
	public boolean isActionMode() {
		return false;
	}

	@Override
	public void onActionModeAttached() {}

	@Override
	public void onActionModeDetached() {}

	public boolean onBackPressed()
    {
		boolean retValue = false;
		if(isRightPanelShow())
        {
            // Clearing the stored item first means that when the folder chooser unbinds,
            // onFragmentUnbinded has no file info to reopen.
            mStatus.setReturnToFileInfoItem(null);
			closeRightPanel();
            retValue = true;
		}

		// Returning false lets the activity handle back itself.
		return retValue;
	}
	
	@Override
	public void refreshCurrentStorage(boolean dataRefresh) {}

	@Override
	public boolean isTutorialShow() {
		return false;
	}
	
	@Override
	public boolean willTutorialShow()
    {
		return false;
	}
	
	@Override
	public void showQueuedDialogs() {
		
	}

	@Override
	public Toolbar getToolbar() {
		// The screen supplies no toolbar, and updateToolbar does nothing.
		return null;
	}

	@Override
	public void updateToolbar() {}

    public FmtSearchResult getSearchResult()
    {
        return (FmtSearchResult)mFragmentBinder.getBindingFragment(FmtSearchResult.TAG);
    }
    public void onClickSearchItem(FmFileItem fileItem){
        // Runs the item through the drive for the current storage type, which is the search drive.
        this.excuteFileItem(mHelper.getDrive(mStatus.getStorageType()), fileItem);
    }

    @Override
    public void onClickAddCowork(ArrayList<FmFileItem> fileList, int myAuthority) {

    }

    @Override
    public void onClickFolderChooserItem(
            FmFileItem itemInfo) {

        super.onClickFolderChooserItem(itemInfo);

        if (mSearchView != null) {
            mSearchView.clearFocus();
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            // AD
            case 7000:
                // For request code 7000, a progress dialog is shown first only when an ad is
                // ready. Its doneADLoading callback then shows the ad.
                if(mInterstitialAdLoader != null && mInterstitialAdLoader.isAvailableAdShow())
                    showADLoading();
                break;
        }
    }

    private void showADLoading() {
        // Created once on first use and reused afterwards.
        if(mInterProgress == null)
            mInterProgress = new InterstitialProgress(mActivity, DlgFactory.getDefaultAlertDialogStyle(mActivity),mActivity.getString(R.string.string_ad_showing), this, false);
        mInterProgress.showADLoading();
    }

    @Override
    public void doneADLoading() {
        mInterstitialAdLoader.showAd();
    }

    private InterstitialProgress mInterProgress;
    @Override
    public void sendDriveMsg(PODrive drive, int msg, Object param)
    {
        switch (msg)
        {
            case 1006:
                Log.i("KJS", "sendDriveMsg : MSG_FILE_NOT_EXIST");
                // Shows a dialog with only an OK button and no listener, so it just informs the
                // user.
                DlgFactory.createDefaultDialog(mActivity, mActivity.getString(R.string.noAuthority), 0,
                        mActivity.getString(R.string.failCancelShareOrDeletedDoc),
                        mActivity.getString(android.R.string.ok), null, null, false, null).show();
                break;
            case 1026:
                // Repeats the fragment's previous keyword. The progress indicator appears only
                // when requestSearch returns 3.
                if(mHelper.getDrive(EStorageType.Search).requestSearch(getSearchResult().getPrevKeyword()) == 3)
                    getSearchResult().showProgress();
                break;

            case 1008:
                // Hands the item back to the calling activity under the "fileItem" extra and
                // closes this screen.
                FmFileItem zipFile = (FmFileItem) param;

                Intent intent = new Intent();
                intent.putExtra("fileItem", zipFile);
                mActivity.setResult(Activity.RESULT_OK, intent);
                mActivity.finish();
                break;

            default:
                // Any other message code is left to the base class.
                super.sendDriveMsg(drive, msg, param);
        }
    }

    @Override
    public void sendFileList(PODrive drive, ArrayList<FmFileItem> fileList)
    {
        // Results are dropped if the fragment has not bound yet.
        if (getSearchResult() != null)
            getSearchResult().updateData(fileList);
    }

    @Override
    public void sendWebSearchList(PODrive drive, ArrayList<FmFileItem> webSearchList){
    }

    @Override
    public void onChooserFolderCreated(String updatepath) {

    }

    @Override
    public UIControllerChannel onFragmentBinded(String fragmentTag, FmtPOCloudBase fragment) {

        // Binding comes first, so getSearchResult can already find the fragment while its
        // listeners are being set.
        mFragmentBinder.bindFragment(fragmentTag, fragment);

        if (fragmentTag.equals(FmtHomeFolderChooser.TAG)) {
            FmtHomeFolderChooser folderchooser = (FmtHomeFolderChooser)fragment;
            folderchooser.setFmtHomeFolderChooserListener(this);
        }
        else if (fragmentTag.equals(FmtFileInfo.TAG)) {
            FmtFileInfo fileInfo = (FmtFileInfo)fragment;
            fileInfo.setFmtFileInfoListener(this);
        }
        else
        {
            if(fragmentTag.equals(FmtSearchResult.TAG))
            {
                FmtSearchResult fmtSearchResult = (FmtSearchResult)fragment;
			    // Making this controller the fragment's file UI listener and submit listener
			    // closes the loop through OnSearchSummit.
			    fmtSearchResult.setFileUiListenerListener(this);
                fmtSearchResult.setOnSearchSummitListener(this);
            }
        }
        // The controller itself serves as each fragment's channel back.
        return this;
    }

    @Override
    public void onFragmentUnbinded(String fragmenTag, FmtPOCloudBase fragment) {
        mFragmentBinder.unbindFragment(fragmenTag, fragment);

        if (fragmenTag.equals(FmtHomeFolderChooser.TAG)) {
            if (mStatus.getReturnToFileInfoItem() != null && !mActivity.isFinishing()) { // returnToFileInfoItem 이 있으면 파일정보 프레그먼트를 열어준다.
                // The stored item is cleared after reopening, so file info opens only once.
                // Nothing reopens while the activity is finishing.
                openFileInfo(mStatus.getReturnToFileInfoItem());
                mStatus.setReturnToFileInfoItem(null);
            }
        }
    }

    @Override
    public void onCurrentStorageChanged(UIHomeStatus status) {
    }
	
	@Override
	public void onSwipeRefresh() {
	}

    @Override
    public void OnSearchSummit(String query) {
        // Same path as message 1026 but with the typed query. Any return value other than 3 leaves
        // the progress indicator hidden.
        if(mHelper.getDrive(EStorageType.Search).requestSearch(query) == 3)
            getSearchResult().showProgress();
    }

    @Override
    public void refreshListAdapter() {
        // Fetched once, so the null check and the call use the same fragment.
        FmtSearchResult searchResult = getSearchResult();

        if(searchResult != null)
            searchResult.refreshFileAdapter();
    }

    @Override
    protected void updateListItemAtIndex(int index) {
        if(getSearchResult() != null)
            getSearchResult().updateListItemAtIndex(index);
    }

    public void onChagedOrientation(int newOrientation)
    {
        // Only a phone with a created mMenuFilterManager enters, so the manager is never
        // dereferenced while null.
        if(mMenuFilterManager != null && DeviceUtil.isPhone(mActivity))
        {
            // Collapses the floating menu and then recomputes which way it opens for the new
            // orientation.
            mMenuFilterManager.collapse();
            mMenuFilterManager.setOpenDirection();

        }
    }
}
