/*
 * Contract for the storage navigator presenter. updateUI and the list getters serve the view.
 * loadAccount, isFirstFavorite and the onLoad callbacks serve the model. The nested view interface
 * is what the presenter forwards those model-side calls to.
 */
package com.torvoro.service.fragment;

import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.webstorage.Account;

import java.util.ArrayList;
import java.util.List;

public interface FmtHomeNavigatorStorageListPresenter {

    void updateUI();

    ArrayList<UIStorageInfo> getPrimaryStorageList();

    ArrayList<UIStorageInfo> getSecondaryStorageList();

    ArrayList<UIStorageInfo> getThirdStorageList();

    List<Account> loadAccount();

    boolean isFirstFavorite();

    void onLoadPrimaryStorageList();

    void onLoadSecondaryStorageList();

    void onLoadThirdStorageList();

    interface FmtHomeNavigatorStorageListView {

        List<Account> loadAccount();

        boolean isFirstFavorite();

        void onLoadPrimaryStorageList();

        void onLoadSecondaryStorageList();

        void onLoadThirdStorageList();
    }
}
