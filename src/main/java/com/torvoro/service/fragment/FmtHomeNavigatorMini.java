/*
 * Shows a compact strip of storage icons with settings and add-cloud buttons, and turns each tap
 * into a call on the listener the host sets. A presenter built in onCreate supplies three storage
 * lists. The view controller is filled from those lists when the view is created, and again
 * whenever the presenter calls back through the onLoad methods. Those callbacks only act once
 * onActivityCreated has bound the UI controller, whose status decides which icon is shown as
 * selected. On resume it checks that the connected web storage account still appears in the third
 * list, and switches to SD card storage if it does not. Adding a cloud goes through a dialog that
 * refuses a cloud type for which an account is already registered.
 */
package com.torvoro.service.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.torvoro.service.component.NavigatorMiniListViewController;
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
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;

import java.util.Iterator;
import java.util.List;

public class FmtHomeNavigatorMini extends FmtPOCloudBase implements
		FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView {
	
	/**
	 * Key under which this fragment binds to and unbinds from the UI controller.
	 */
	public static final String TAG = FmtHomeNavigatorMini.class.getSimpleName();

    /**
     * Created in onCreateView, so the onLoad callbacks and updateSelectState rely on the view
     * having been created first.
     */
    private NavigatorMiniListViewController mNaviList;
    private ImageButton mIbSetting, mIbAddCloud;

    /**
     * Set by the host. onClickSetting and the icon tap listener check it for null, but onResume
     * and the add-cloud dialog call it directly, so it must be set before those run.
     */
    private FmtHomeNavigatorMiniListener mListener;
    private FmtHomeNavigatorStorageListPresenter mPresenter;
    /**
     * Reset to false on every icon tap and passed to onClickStorage; only the add-cloud dialog
     * passes true, as a literal.
     */
    private boolean isCloudReg = false;

	public void setFmtHomeNavigatorMiniListener(FmtHomeNavigatorMiniListener listener){
		this.mListener = listener;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// True only when arguments exist and their KEY_RECREATE boolean is true; a missing key
		// reads as false.
		mRecreate = getArguments()!=null && getArguments().getBoolean( "KEY_RECREATE" );
        // The presenter keeps this fragment as its view and reports list changes through
        // onLoadPrimary/Secondary/ThirdStorageList.
        mPresenter = new FmtHomeNavigatorStorageListPresenterImpl(this);
	}

	@Override
	@Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the view is not attached here and the root's
        // parent-dependent layout attributes are not applied; the returned view is attached by the
        // framework.
        View view = inflater.inflate(R.layout.fmt_home_navigator_mini, null);
		mIbSetting = view.findViewById(R.id.ibLaunchSetting);
		mIbAddCloud = view.findViewById(R.id.ibAddCloud);

        LinearLayout llNaviList = view.findViewById(R.id.llStorage);
        mNaviList = new NavigatorMiniListViewController(mActivity, llNaviList);
		mNaviList.setStorageIconClickListener(mStorageClickListener);
		mNaviList.setStorageIconLongClickListener(mStorageLongClickListener);
		// Initial fill from the presenter; later changes arrive through the onLoad callbacks.
		mNaviList.setPrimaryStorageData(mPresenter.getPrimaryStorageList());
		mNaviList.setSecondaryStorageData(mPresenter.getSecondaryStorageList());
		mNaviList.setThirdStorageData(mPresenter.getThirdStorageList());

        mIbSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FmtHomeNavigatorMini.this.onClickSetting(v);
            }
        });
        mIbAddCloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FmtHomeNavigatorMini.this.onClickAddCloud(v);
            }
        });

        return view;

    }

    public void onClickSetting(View v){
		if(mListener != null)
			mListener.onClickSetting();
	}

    public void onClickAddCloud(View v){

        // The checks run in order: the isExistMegaStudyApp device check first, then network state,
        // and only when both pass is the add-cloud dialog shown.
        if ( DeviceUtil.isExistMegaStudyApp(getContext()) ){
            Toast.makeText(mActivity, mActivity.getString(R.string.mega_study_add_cloud_toast), Toast.LENGTH_SHORT).show();
        } else if(!DeviceUtil.isNetworkEnable(CommonContext.getApplicationContext())) {
            Toast.makeText(mActivity, mActivity.getString(R.string.string_network_not_connect), Toast.LENGTH_SHORT).show();
        } else {
            showCloudDialog();
        }

    }
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Keeps the controller returned by binding. The onLoad callbacks do nothing until this is
		// set, and updateSelectState casts it to UIHomeControllerChannel.
		mUIController = onFragmentBinded(FmtHomeNavigatorMini.TAG, this);
		updateSelectState();
	}
	
	@Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    }
    
    @Override
    public void onActivitySavedInstanceState(Bundle outState){
		super.onActivitySavedInstanceState(outState);
    }
	
	@Override
	public void onDestroy() {
		// Unbinds under the same TAG used in onActivityCreated, before the base class tears down.
		onFragmentUnbinded(FmtHomeNavigatorMini.TAG, this);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the lists first so the account check below sees the current third list.
		mPresenter.updateUI();
		
		// Fall back to local storage when the connected web storage account is no longer listed
		boolean checkDeleteAccount = false;
		// For example, with current ID "a" connected and a third list holding accounts "b" and
		// "c", nothing matches, so the listener is sent to SD card and the connected flag is
		// cleared. Entries without an account are skipped.
		if ( FmWebStorageAccount.m_bConnected ) {
            for (UIStorageInfo storageInfo : mPresenter.getThirdStorageList()) {

                final Account account = storageInfo.getAccount();
                if (account != null) {
                    if (account.getId().equals(FmWebStorageAccount.m_strCurrentID)) {
                        checkDeleteAccount = true;
                    }
                }
            }
            if (!checkDeleteAccount) {
                mListener.onClickStorage(EStorageType.SDCard, null, false);
                FmWebStorageAccount.m_bConnected = false;
            }
        }

	}
	

	@Override
    public void onNavigatorOpened(){
        super.onNavigatorOpened();
        // Lists are refreshed on both opening and closing of the navigator.
        mPresenter.updateUI();

    };

    @Override
    public void onNavigatorClosed(){
        super.onNavigatorClosed();
        mPresenter.updateUI();

    }

    @Override
    public List<Account> loadAccount() {

		// The shared adapter instance regenerates its accounts before they are read, and the list
		// it returns is handed back as is.
		UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).regenerateAccounts();
		List<Account> accounts = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(mActivity).getAccounts();
		return accounts;
	}

    @Override
    public boolean isFirstFavorite() {
        // Reads the flag that the Favorite tap sets to true, so after the first Favorite tap this
        // returns true.
        boolean isFirstFavorite = PreferencesUtil.getAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "KEY_FAVORITE_GUIDE_SHOW");
        return isFirstFavorite;
    }

	@Override
	public void onLoadPrimaryStorageList() {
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

    public void updateSelectState(){
    	// Needs mUIController to be bound; the selection follows the storage type in the
    	// controller's current UI status.
    	UIHomeStatus status = ((UIHomeControllerChannel)mUIController).getUIStatus();
        EStorageType currentStorageType = status.getStorageType();
    	mNaviList.updateSelectState(currentStorageType);
    }

    public void updateUI(){
        mPresenter.updateUI();
    }

	/**
	 * Taps are ignored while the controller reports the navigation as shown.
	 */
	private final NavigatorMiniListViewController.OnStorageIconClickListener mStorageClickListener = new NavigatorMiniListViewController.OnStorageIconClickListener() {
        @Override
        public void onStorageIconClick(UIStorageInfo storageInfo) {
        	isCloudReg = false;

        	if (!((UIHomeControllerChannel)mUIController).isNavigationShow())
        	{			
	            EStorageType storageType = storageInfo.getType();
	
	            if(mListener != null){

                    // Recent and Favorite never carry an account. A Favorite tap also stores the
                    // guide flag, clears the icon's new mark and refreshes the selection.
                    if(storageType.equals(EStorageType.Recent) || storageType.equals(EStorageType.Favorite))
                    {
	    				mListener.onClickStorage(storageType, null, isCloudReg);

                        if (storageInfo.getType().equals(EStorageType.Favorite)) {
                            if (storageInfo.getType().equals(EStorageType.Favorite))
                                PreferencesUtil.setAppPreferencesBool(mActivity.getApplicationContext(), "PoLink_COMMON_pref", "KEY_FAVORITE_GUIDE_SHOW", true);
                            storageInfo.setHasNew(false);
                            updateSelectState();

                        }
                    }
                    else
        			{
	        			// Local storage types send a null account; any other type sends the icon's
	        			// account.
	        			boolean isLocalStorageType = storageInfo.getType().isLocalStorageType();
	        			if(isLocalStorageType){
	                        mListener.onClickStorage(storageType, null, isCloudReg);
	                    } else {
	                        mListener.onClickStorage(storageType, storageInfo.getAccount(), isCloudReg);
	                    }
        			}
				}
        	}
        }
    };

    /**
     * On a non-local icon, shows the account id when there is one and consumes the press by
     * returning true, even with no account. On a local icon it returns false and leaves the press
     * unhandled.
     */
    private final NavigatorMiniListViewController.OnStorageIconLongClickListener mStorageLongClickListener = new NavigatorMiniListViewController.OnStorageIconLongClickListener() {
        @Override
        public boolean onStorageIconLongClick(UIStorageInfo storageInfo) {
            boolean isLocalStorageType = storageInfo.getType().isLocalStorageType();
            if(!isLocalStorageType) {
                Account account = storageInfo.getAccount();
                if (account != null) {
                    Toast.makeText(FmtHomeNavigatorMini.this.getActivity(), account.getId(), Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            return false;

        }
    };

    private void showCloudDialog() {

        Dialog dialog = DlgFactory.createAddCloudDialog(mActivity, new DialogListener() {

            @Override
            public void onClickDialogItem(boolean bPositive, boolean bNegative, boolean bNeutral, int nId) {

                // Network state is checked again on the dialog choice, since it can change while
                // the dialog is open.
                if (!DeviceUtil.isNetworkEnable(mActivity)) {
                    Toast.makeText(mActivity, mActivity.getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                    return;
                }

                // nId is looked up in WSCloudType and the result is used as an EStorageType
                // ordinal, so it must be a valid index into values().
                int position = WebStorageAPI.getInstance().WSCloudType.get(nId);
                EStorageType storageType = EStorageType.values()[position];

                // An Unknown type is only logged; no listener call is made.
                if (storageType == EStorageType.Unknown) {
                    Log.w("", "Unknown StorageType, see position : "+nId);
                }

                else {
                    // Only one account per cloud type may be registered
                    boolean isOverlap = false;
                    // Every registered account is scanned. Any account whose service type pairs
                    // with the chosen storage type in the chain below marks an overlap, and a
                    // storage type with no pair in the chain is never blocked.
                    List<Account> accountList = loadAccount();

                    Account account;
                    Iterator<Account> iter = accountList.iterator();
                    while(iter.hasNext())
                    {
                        account = iter.next();
                        if(account.getType() == WSDefine.ServiceType.WS_DROPBOX && storageType == EStorageType.DropBox)
                            isOverlap = true;
                        else if(account.getType() == WSDefine.ServiceType.WS_BOXNET && storageType == EStorageType.Box)
                            isOverlap = true;

                        else if(account.getType() == WSDefine.ServiceType.WS_UCLOUD  && storageType == EStorageType.ucloud)
                            isOverlap = true;

                        else if(account.getType() == WSDefine.ServiceType.WS_ONEDRIVE  && storageType == EStorageType.OneDrive)
                            isOverlap = true;

                        else if(account.getType() == WSDefine.ServiceType.WS_SUGARSYNC  && storageType == EStorageType.SugarSync)
                            isOverlap = true;

                        else if(account.getType() == WSDefine.ServiceType.WS_FRONTIA  && storageType == EStorageType.Frontia)
                            isOverlap = true;

                        else if(account.getType() == WSDefine.ServiceType.WS_VDISK  && storageType == EStorageType.Vdisk)
                            isOverlap = true;

                        else if(account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD && storageType == EStorageType.AmazonCloud)
                            isOverlap = true;
                    }

                    // For example, with a WS_DROPBOX account stored, choosing DropBox shows the
                    // overlap toast; with no such account, the listener gets DropBox, a null
                    // account and true for cloud registration.
                    if ( !isOverlap ) {
                        mListener.onClickStorage(storageType, null, true);
                    }
                    else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.err_overlap_cloud_connect), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        dialog.show();
    }

    /**
     * Callbacks the host implements; onClickStorage carries the chosen type, its account or null,
     * and whether it starts a cloud registration.
     */
    public interface FmtHomeNavigatorMiniListener {
        public void onClickSetting();
        public void onClickHomeScreen();
        public void onClickStorage(EStorageType storageType, Account account, boolean isCloudReg);
    }
}
