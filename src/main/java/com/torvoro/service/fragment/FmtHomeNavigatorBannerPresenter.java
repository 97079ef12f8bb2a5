/*
 * Sets the contract between the banner fragment and its presenter, including the three status
 * callbacks the view receives.
 */
package com.torvoro.service.fragment;

/**
 * 네비게이터의 레벨별 표시 Presenter
 */

public interface FmtHomeNavigatorBannerPresenter {
    void updateUI();
    void initUI();

    interface FmtHomeNavigatorBannerView {
        void onInitStatus();
        void onSetStatusGetPromotion();
        void onSetStatusNormal();
    }
}
