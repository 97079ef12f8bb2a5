/*
 * Presenter that owns the model and relays calls between it and the view. List getters are
 * answered by the model. Account loading, the favorite query and the load-finished callbacks are
 * passed on to the view. updateUI reloads the primary, secondary and third lists in that order,
 * and each reload ends with its own view callback.
 */
package com.torvoro.service.fragment;

import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.webstorage.Account;

import java.util.ArrayList;
import java.util.List;

public class FmtHomeNavigatorStorageListPresenterImpl implements FmtHomeNavigatorStorageListPresenter {
    private FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView mView;
    private FmtHomeNavigatorStorageListModel mModel;

    public FmtHomeNavigatorStorageListPresenterImpl(FmtHomeNavigatorStorageListPresenter.FmtHomeNavigatorStorageListView view) {
        mView = view;
        // mView must be set before the model is built, because the model constructor immediately
        // calls loadAccount and the onLoad callbacks, which reach mView.
        mModel = new FmtHomeNavigatorStorageListModel(this);
    }

    @Override
    public void updateUI() {
        // Reloading refills the same list objects the getters return, so the view can keep using
        // references it already holds.
        mModel.loadPrimaryStorageData();
        mModel.loadSecondaryStorageData();
        mModel.loadThirdStorageData();
    }

    @Override
    public ArrayList<UIStorageInfo> getPrimaryStorageList() {
        return mModel.getPrimaryStorageList();
    }

    @Override
    public ArrayList<UIStorageInfo> getSecondaryStorageList() {
        return mModel.getSecondaryStorageList();
    }

    @Override
    public ArrayList<UIStorageInfo> getThirdStorageList() {
        return mModel.getThirdStorageList();
    }

    @Override
    public List<Account> loadAccount() {
        return mView.loadAccount();
    }

    @Override
    public boolean isFirstFavorite() {
        return mView.isFirstFavorite();
    }

    @Override
    public void onLoadPrimaryStorageList() {
        mView.onLoadPrimaryStorageList();
    }

    @Override
    public void onLoadSecondaryStorageList() {
        mView.onLoadSecondaryStorageList();
    }

    @Override
    public void onLoadThirdStorageList() {
        mView.onLoadThirdStorageList();
    }
}
