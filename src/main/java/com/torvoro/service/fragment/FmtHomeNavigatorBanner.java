/*
 * Shows the level banner in the navigator and manages its title text and badge icon. A presenter
 * created in onCreate drives it by calling one of three view callbacks. Two of them set a fixed
 * title and badge state, and onInitStatus restores both from the activity's saved state. The
 * current title and badge flag are kept in fields and exposed through getters.
 */
package com.torvoro.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.util.DeviceUtil;

/**
 * Navigator의 레벨 표시 (프로/베이직 영역)
 */

public class FmtHomeNavigatorBanner extends FmtPOCloudBase implements FmtHomeNavigatorBannerPresenter.FmtHomeNavigatorBannerView {

    private static final String TAG = FmtHomeNavigatorBanner.class.getSimpleName();

    private FmtHomeNavigatorBannerPresenter mPresenter;

    private RelativeLayout mLlIntroduceLevelBanner;
    private ImageView mIvIntroduceLevel;
    private TextView mTvIntroduceLevel;


    private String mTitle;
    private boolean mIsShowBadge = false;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter receives this fragment as its view, so its status callbacks land in the
        // methods below.
        mPresenter = new FmtHomeNavigatorBannerPresenterImpl(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUIController = onFragmentBinded( TAG, this );
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fmt_home_navigator_banner, null);

        mLlIntroduceLevelBanner = (RelativeLayout) view.findViewById(R.id.llIntroduceLevelBanner);
        mIvIntroduceLevel = (ImageView) view.findViewById(R.id.ivIntroduceLevel);
        mTvIntroduceLevel = (TextView) view.findViewById(R.id.tvIntroduceLevel);

        // Tapping the banner checks the network first.
        mLlIntroduceLevelBanner.setOnClickListener(v -> onClickBanner(v));


        return view;
    }

    public void onClickBanner(View v) {
        // When no network is available, a short toast is shown and the click ends there.
        if (!DeviceUtil.isNetworkEnable(getContext())) {
            Toast.makeText(getContext(), getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
            return;
        }
    }

    public void updateUI() {
        mPresenter.updateUI();
    }

    public void show() {
        mLlIntroduceLevelBanner.setVisibility(View.VISIBLE);
    }

    public void hide() {
        mLlIntroduceLevelBanner.setVisibility(View.GONE);
    }

    @Override
    public void onInitStatus() {
        // Falls back to the pro title and no badge when the keys are absent;
        // mActivitySavedInstanceState must be non-null. The badge flag is stored here but not
        // applied to the icon.
        mTitle = mActivitySavedInstanceState.getString("KEY_RECREATE_NAVI_TITLE", getString(R.string.banner_pro));
        mIsShowBadge = mActivitySavedInstanceState.getBoolean("KEY_RECREATE_NAVI_BADGE", false);
        mTvIntroduceLevel.setText(mTitle);
    }

    @Override
    public void onSetStatusGetPromotion() {
        // The promotion state sets its title and shows the badge icon.
        mTitle = mActivity.getString(R.string.banner_pro_50_b);
        mIsShowBadge = true;
        mTvIntroduceLevel.setText(mTitle);
        mIvIntroduceLevel.setVisibility(mIsShowBadge ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSetStatusNormal() {
        // The normal state sets the pro title and hides the badge icon.
        mTitle = mActivity.getString(R.string.banner_pro);
        mIsShowBadge = false;
        mTvIntroduceLevel.setText(mTitle);
        mIvIntroduceLevel.setVisibility(mIsShowBadge ? View.VISIBLE : View.GONE);
    }

    public boolean isShowBadge() {
        return mIsShowBadge;
    }

    public String getTitle() {
        return mTitle;
    }
}
