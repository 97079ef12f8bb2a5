/*
 * Builds the three entry lists of a storage navigator. The first list holds fixed Recent and
 * Favorite entries. The second holds local storages. The third holds one entry per cloud account
 * that the presenter supplies. Each load method clears its list, refills it and then tells the
 * presenter it is done. The constructor allocates the lists once and runs all three loads, so
 * presenter callbacks fire during construction.
 */
package com.torvoro.service.fragment;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.define.WSDefine;

import java.util.ArrayList;
import java.util.List;

public class FmtHomeNavigatorStorageListModel {

    // =======================================
    // Define
    // =======================================
    private FmtHomeNavigatorStorageListPresenter mPresenter;

    // =======================================
    // Variable
    // =======================================
    private ArrayList<UIStorageInfo> mPrimaryStorageList;
    /**
     * Each list is allocated once in initListData and afterwards only cleared and refilled, never
     * replaced.
     */
    private ArrayList<UIStorageInfo> mSecondaryStorageList;
    private ArrayList<UIStorageInfo> mThirdStorageList;

    // =======================================
    // Constructor
    // =======================================
    public FmtHomeNavigatorStorageListModel(FmtHomeNavigatorStorageListPresenter presenter) {
        mPresenter = presenter;

        initListData();
    }

    // =======================================
    // Public
    // =======================================
    public ArrayList<UIStorageInfo> getPrimaryStorageList() {
        // Returns the live list instance, so a reference kept by a caller sees every later reload
        // in place.
        return mPrimaryStorageList;
    }

    public ArrayList<UIStorageInfo> getSecondaryStorageList() {
        return mSecondaryStorageList;
    }

    public ArrayList<UIStorageInfo> getThirdStorageList() {
        return mThirdStorageList;
    }

    // =======================================
    // Private
    // =======================================
    private void initListData() {
        // The lists must exist before the loads run, because each load starts by clearing its
        // list.
        mPrimaryStorageList = new ArrayList<>();
        mSecondaryStorageList = new ArrayList<>();
        mThirdStorageList = new ArrayList<>();

        loadPrimaryStorageData();
        loadSecondaryStorageData();
        loadThirdStorageData();
    }

    public void loadPrimaryStorageData() {
        mPrimaryStorageList.clear();
        mPrimaryStorageList.add(new UIStorageInfo(EStorageType.Recent));
        mPrimaryStorageList.add(new UIStorageInfo(EStorageType.Favorite));
        // The presenter is notified only after the list is complete, so a listener reading it sees
        // the final contents.
        mPresenter.onLoadPrimaryStorageList();
    }

    public void loadSecondaryStorageData() {
        mSecondaryStorageList.clear();

        mSecondaryStorageList.add(new UIStorageInfo(EStorageType.AllDocuments));
        mSecondaryStorageList.add(new UIStorageInfo(EStorageType.SDCard));
        // Optional entries are appended after the two fixed ones, and only when detected; with a
        // USB device but no external card the list is AllDocuments, SDCard, USB.
        if (FmFileUtil.isExistSDCard()) {
            mSecondaryStorageList.add(new UIStorageInfo(EStorageType.ExtSdcard));
        }
        if (FmFileUtil.isExistUSB()) {
            mSecondaryStorageList.add(new UIStorageInfo(EStorageType.USB));
        }

        mPresenter.onLoadSecondaryStorageList();
    }

    public void loadThirdStorageData() {
        mThirdStorageList.clear();

        addCloudStorage();

        mPresenter.onLoadThirdStorageList();
    }

    private void addCloudStorage() {
        // Accounts come from the presenter, which forwards to the view; entries are added in the
        // order of this list, one per account.
        List<Account> accountList = mPresenter.loadAccount();
        int size = accountList.size();

        for (int i = 0; i < size; i++) {
            Account account = accountList.get(i);
            UIStorageInfo storageInfo = null;

            if (account.getType() == WSDefine.ServiceType.WS_GOOGLE) {
                storageInfo = new UIStorageInfo(EStorageType.GoogleDrive);

            } else if (account.getType() == WSDefine.ServiceType.WS_DROPBOX) {
                storageInfo = new UIStorageInfo(EStorageType.DropBox);

            } else if (account.getType() == WSDefine.ServiceType.WS_BOXNET) {
                storageInfo = new UIStorageInfo(EStorageType.Box);

            } else if (account.getType() == WSDefine.ServiceType.WS_UCLOUD) {
                storageInfo = new UIStorageInfo(EStorageType.ucloud);

            } else if (account.getType() == WSDefine.ServiceType.WS_WEBDAV) {
                storageInfo = new UIStorageInfo(EStorageType.WebDAV);

            } else if (account.getType() == WSDefine.ServiceType.WS_ONEDRIVE) {
                storageInfo = new UIStorageInfo(EStorageType.OneDrive);

            } else if (account.getType() == WSDefine.ServiceType.WS_SUGARSYNC) {
                storageInfo = new UIStorageInfo(EStorageType.SugarSync);

            } else if (account.getType() == WSDefine.ServiceType.WS_FRONTIA) {
                storageInfo = new UIStorageInfo(EStorageType.Frontia);

            } else if (account.getType() == WSDefine.ServiceType.WS_VDISK) {
                storageInfo = new UIStorageInfo(EStorageType.Vdisk);

            } else if (account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD) {
                storageInfo = new UIStorageInfo(EStorageType.AmazonCloud);

            }

            // The account is attached so that two accounts of the same service give two entries of
            // the same storage type that stay distinguishable.
            storageInfo.setAccount(account);
            mThirdStorageList.add(storageInfo);
        }
    }

}
