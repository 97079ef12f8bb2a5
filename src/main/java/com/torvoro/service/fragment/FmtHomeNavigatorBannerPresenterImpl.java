/*
 * Implements the banner presenter, keeping the view it was built with as the target of its status
 * callbacks.
 */
package com.torvoro.service.fragment;

/**
 * Navigator의 레벨 표시 (프로/베이직 영역)
 */

public class FmtHomeNavigatorBannerPresenterImpl implements FmtHomeNavigatorBannerPresenter {

    /**
     * Set once in the constructor; the banner fragment passes itself.
     */
    private FmtHomeNavigatorBannerPresenter.FmtHomeNavigatorBannerView mFmtHomeNavigatorBannerView;

    public FmtHomeNavigatorBannerPresenterImpl(FmtHomeNavigatorBannerView mFmtHomeNavigatorBannerView) {
        this.mFmtHomeNavigatorBannerView = mFmtHomeNavigatorBannerView;
    }

    @Override
    public void updateUI() {

    }

    @Override
    public void initUI() {

    }

}
