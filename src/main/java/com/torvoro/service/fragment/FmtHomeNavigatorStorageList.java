/*
 * Shows the full navigator's storage list, with home screen, settings and add-storage entries, and
 * forwards each choice to the listener the host sets. A presenter built in onCreate supplies three
 * storage lists. These fill the view controller when the view is created and again through the
 * presenter's onLoad callbacks once onActivityCreated has bound the UI controller. Long-pressing a
 * non-local entry other than Google Drive offers to delete its account: confirming logs it out,
 * deletes it from the account store, refreshes the lists and switches to SD card storage. The
 * add-storage footer only checks the network and then hands off to the listener.
 */
package com.torvoro.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torvoro.service.component.NavigatorListViewController;
import com.torvoro.service.data.UIHomeStatus;
import com.torvoro.service.inf.UIHomeControllerChannel;
import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.CommonContext;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.login.FmLoginManager;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

import java.util.List;

public class FmtHomeNavigatorStorageList extends FmtPOCloudBase implements
        FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView {
	
	public static final String TAG = FmtHomeNavigatorStorageList.class.getSimpleName();

    private NavigatorListViewController mNaviList;


    private FmtHomeNavigatorStorageListListener mListener;
    private FmtHomeNavigatorStorageListPresenter mPresenter;
    private boolean isCloudReg = false;


	@Override
	public void onLoadPrimaryStorageList() {
		// Presenter callbacks can arrive before the controller is bound; until then the new list
		// is not applied.
		if(mUIController != null){
			mNaviList.setPrimaryStorageData(mPresenter.getPrimaryStorageList());
			updateSelectState();
		}
	}

	@Override
	public void onLoadSecondaryStorageList() {
		if(mUIController != null){
			mNaviList.setSecondaryStorageData(mPresenter.getSecondaryStorageList());
			updateSelectState();
		}
	}

	@Override
	public void onLoadThirdStorageList() {
		if(mUIController != null){
			mNaviList.setThirdStorageData(mPresenter.getThirdStorageList());
			updateSelectState();
		}
	}

	public void setListener(FmtHomeNavigatorStorageListListener listener){
		this.mListener = listener;
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before onCreateView, which reads the presenter's lists.
        mPresenter = new FmtHomeNavigatorStorageListPresenterImpl(this);
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binds under TAG; updateSelectState does nothing until this controller is set.
        mUIController = onFragmentBinded(FmtHomeNavigatorStorageList.TAG, this);
        updateSelectState();
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
    		@Nullable Bundle savedInstanceState) {

		// Inflated with no parent; the framework attaches the returned view.
		View view = inflater.inflate(R.layout.fmt_home_navigator_storage_list, null);

        LinearLayout storage = view.findViewById(R.id.llStorage);
        mNaviList = new NavigatorListViewController(mActivity, storage);
		// The footer goes through the network check in mAddStorageListener, while the settings and
		// home entries call mListener directly, so the listener must be set before those are
		// tapped.
		mNaviList.getFooterView().setOnClickListener(mAddStorageListener);
		mNaviList.getSettingView().setOnClickListener(v -> mListener.onClickSetting());
		view.findViewById(R.id.homeScreen).setOnClickListener(v -> mListener.onClickHomeScreen());
		mNaviList.setPrimaryStorageData(mPresenter.getPrimaryStorageList());
		mNaviList.setSecondaryStorageData(mPresenter.getSecondaryStorageList());
		mNaviList.setThirdStorageData(mPresenter.getThirdStorageList());
		mNaviList.setStorageClickListener(mStorageClickListener);
		mNaviList.setStorageLongClickListener(mStorageLongClickListener);

		return view;
    }

	@Override
    public void onDestroy() {
		onFragmentUnbinded(FmtHomeNavigatorStorageList.TAG, this);
        super.onDestroy();
    }

	public void updateUI(){
		mPresenter.updateUI();
	}
	public void checkConnect() {
		if (FmWebStorageAccount.m_bConnected) {
			for (UIStorageInfo storageInfo : mPresenter.getThirdStorageList()) {
				storageInfo.getAccount();
			}
		}
	}
    public void updateSelectState(){
    	// The null guard lets this run before binding without effect.
    	if(mUIController != null){
			UIHomeStatus status = ((UIHomeControllerChannel) mUIController).getUIStatus();
			EStorageType currentStorageType = status.getStorageType();
			mNaviList.updateSelectState(currentStorageType);
		}

    }

    private final View.OnClickListener mAddStorageListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {

			// When offline only a toast is shown; otherwise the listener, if set, decides how to
			// add storage.
			if(!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
				Toast.makeText(mActivity, mActivity.getString(R.string.string_network_not_connect), Toast.LENGTH_SHORT).show();
			} else {
				if( mListener != null ){
					mListener.onClickAddCloud();
				}
			}
		}
	};

	private final NavigatorListViewController.OnStorageClickListener mStorageClickListener = new NavigatorListViewController.OnStorageClickListener() {
		@Override
		public void onStorageClick(UIStorageInfo storageInfo) {
        	// Always false here, so no tap in this list starts a cloud registration.
        	isCloudReg = false;
			EStorageType storageType = storageInfo.getType();
            if(mListener != null){
				boolean isLocalStorageType = storageInfo.getType().isLocalStorageType();
    			// Recent and Favorite send no account. A Favorite tap also stores the guide flag
    			// read by isFirstFavorite, clears the new mark and refreshes the selection.
    			if(storageType.equals(EStorageType.Recent) || storageType.equals(EStorageType.Favorite)){
    				mListener.onClickStorage(storageType, null, isCloudReg);

                    if (storageInfo.getType().equals(EStorageType.Favorite)) {
                        if (storageInfo.getType().equals(EStorageType.Favorite))
                            PreferencesUtil.setAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "KEY_FAVORITE_GUIDE_SHOW", true);
                        storageInfo.setHasNew(false);
                        updateSelectState();

                    }
                } else {
					// Local types send a null account; cloud types send the entry's account.
					if(isLocalStorageType){
						mListener.onClickStorage(storageType, null, isCloudReg);
					} else {
						mListener.onClickStorage(storageType, storageInfo.getAccount(), isCloudReg);
					}
    			}
            }
		}
	};

	private final NavigatorListViewController.OnStorageLongClickListener mStorageLongClickListener = new NavigatorListViewController.OnStorageLongClickListener() {
		@Override
		public boolean onStorageLongClick(UIStorageInfo storageInfo) {
			// Google Drive entries only show a toast and return false. Other cloud entries open
			// the delete dialog when they have an account and return true either way. Local
			// entries return false.
			boolean isLocalStorageType = storageInfo.getType().isLocalStorageType();
			if(!isLocalStorageType) {
				if(storageInfo.getType() == EStorageType.GoogleDrive){
					Toast.makeText(mActivity, getString(R.string.po_err_delete_device_config_account), Toast.LENGTH_SHORT).show();
				} else{
					Account account = storageInfo.getAccount();
					if (account != null) {
						showDeleteCloud(storageInfo, account);
					}
					return true;
				}
			}
			return false;
		}
	};

    private void showDeleteCloud(final UIStorageInfo storageInfo, final Account deleteAccount) {

        DlgFactory.createCustomDialog(mActivity,
                mActivity.getResources().getString(R.string.delete),
                R.drawable.popup_ico_warning, mActivity.getResources().getString(R.string.deletemessage),
                mActivity.getResources().getString(R.string.cm_btn_yes),
                mActivity.getResources().getString(R.string.cm_btn_no),
                null, true, new DialogListener() {

                    @Override
                    public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nId) {

                        // Only the positive button acts; any other choice closes the dialog with
                        // nothing changed.
                        if (bPositive) {
                            List<Account> accountList = loadAccount();

                            Account account;
                            int size = accountList.size();
                            // For example, with stored accounts WS_DROPBOX and WS_BOXNET and a
                            // DropBox entry pressed, only the first matches: it logs out with
                            // WS_DROPBOX and the pressed account's id and password, deletes the
                            // pressed account, and clears the connected flag. If two stored
                            // accounts share the type, this runs once for each.
                            for (int i = 0; i < size; i++) {
                                account = accountList.get(i);
                                boolean isOverlap = false;

                                if (account.getType() == WSDefine.ServiceType.WS_DROPBOX && storageInfo.getType() == EStorageType.DropBox) {
                                    isOverlap = true;
                                } else if (account.getType() == WSDefine.ServiceType.WS_BOXNET && storageInfo.getType() == EStorageType.Box) {
                                    isOverlap = true;
                                } else if (account.getType() == WSDefine.ServiceType.WS_WEBDAV && storageInfo.getType() == EStorageType.WebDAV) {
                                    isOverlap = true;
                                } else if (account.getType() == WSDefine.ServiceType.WS_UCLOUD && storageInfo.getType() == EStorageType.ucloud) {
                                    isOverlap = true;
                                } else if (account.getType() == WSDefine.ServiceType.WS_ONEDRIVE && storageInfo.getType() == EStorageType.OneDrive) {
                                    isOverlap = true;
                                } else if (account.getType() == WSDefine.ServiceType.WS_SUGARSYNC && storageInfo.getType() == EStorageType.SugarSync) {
                                    isOverlap = true;
                                } else if (account.getType() == WSDefine.ServiceType.WS_FRONTIA && storageInfo.getType() == EStorageType.Frontia) {
                                    isOverlap = true;
                                } else if (account.getType() == WSDefine.ServiceType.WS_VDISK && storageInfo.getType() == EStorageType.Vdisk) {
                                    isOverlap = true;
                                } else if (account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD && storageInfo.getType() == EStorageType.AmazonCloud) {
                                    isOverlap = true;
                                }

                                if (isOverlap) {
                                    FmLoginManager.getInstance().logOut(account.getType(), deleteAccount.getId(), deleteAccount.getPassword());
                                    UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).deleteAccount(deleteAccount);
                                    FmWebStorageAccount.m_bConnected = false;
                                }
                            }
                            // Runs whether or not any account matched: the lists refresh, the
                            // listener switches to SD card, and the completion toast shows.
                            mPresenter.updateUI();
                            mListener.onClickStorage(EStorageType.SDCard, null, isCloudReg);
                            Toast.makeText(mActivity, getString(R.string.deletecomplete), Toast.LENGTH_SHORT).show();
                        }
                    }
                }).show();
    }

    @Override
    public List<Account> loadAccount() {

        // Regenerates the shared adapter's accounts before reading them, as the mini navigator
        // does.
        UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).regenerateAccounts();
        List<Account> accounts = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).getAccounts();
        return accounts;
    }

    @Override
    public boolean isFirstFavorite() {
        // True once a Favorite tap in either navigator has stored the flag.
        boolean isFirstFavorite = PreferencesUtil.getAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "KEY_FAVORITE_GUIDE_SHOW");
        return isFirstFavorite;
    }

    /**
     * Callbacks the host implements; onClickAddCloud receives the footer tap after the network
     * check passes.
     */
    public interface FmtHomeNavigatorStorageListListener{
        void onClickSetting();
        void onClickHomeScreen();
        void onClickStorage(EStorageType storageType, Account account, boolean isCloudReg);
        void onClickAddCloud();
    }


}
