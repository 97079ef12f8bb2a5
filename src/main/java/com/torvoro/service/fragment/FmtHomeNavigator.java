/*
 * Runs the home screen's navigation drawer panel. It hosts a child storage-list fragment whose
 * four click callbacks it relays unchanged to the home listener. It also shows an ad-free banner,
 * visible only when the user is not ad-free and ads are available. The storage list is refreshed
 * on resume, on drawer open and close, and through the public update methods. The profile-detail
 * flag is written into the activity's saved state and read back when the activity is recreated.
 */
package com.torvoro.service.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torvoro.service.inf.UIHomeControllerChannel;
import com.prilaria.office.reader.team.R;
import com.privenex.common.CoLog;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.util.PoLinkServiceUtil;

public class FmtHomeNavigator extends FmtPOCloudBase implements FmtHomeNavigatorStorageList.FmtHomeNavigatorStorageListListener {

    public static final String TAG = FmtHomeNavigator.class.getSimpleName();

    /**
     * Key under which isProfileDetail is stored in the activity's saved state.
     */
    public static final String KEY_PROFILE_IS_DETAIL = "KEY_PROFILE_IS_DETAIL";

    private LinearLayout mAdFreeBanner;

    private FmtHomeNavigatorStorageList mFmtStorageList;

    private FmtHomeNavigatorListener mListener; //홈 화면 등록

    private boolean isProfileDetail = false;

    // 홈에서 사용할 이벤트 리스너
    public interface FmtHomeNavigatorListener {
        /**
         * Storage 선택 클릭
         * @param storage
         */
        void onClickStorage(EStorageType storage,Account account , boolean isRegist);
        void onClickHomeScreen();
        void onClickAddCloud();
        void onClickSetting();
        void onClickAdFreeBanner();
    }

    public void setFmtHomeNavigatorListener(FmtHomeNavigatorListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the activity-level saved state, not this fragment's bundle, and restores the flag
        // only when KEY_RECREATE was set.
        mRecreate = mActivitySavedInstanceState != null && mActivitySavedInstanceState.getBoolean("KEY_RECREATE");
        if(mRecreate){
            isProfileDetail = mActivitySavedInstanceState.getBoolean(KEY_PROFILE_IS_DETAIL, false);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fmt_home_navigator, null);

        // The child fragment must be declared in this layout, since setListener is called on it
        // without a null check.
        mFmtStorageList = (FmtHomeNavigatorStorageList) getChildFragmentManager().findFragmentById(R.id.fmt_home_navigator_storage_list);
        mFmtStorageList.setListener(this);

        mAdFreeBanner = (LinearLayout) view.findViewById(R.id.adFreeBanner);

        // Only hides; otherwise the layout's own visibility applies until checkAdFreeBanner runs.
        if (PoLinkServiceUtil.isAdFreeUser(mActivity) || !PoLinkServiceUtil.isADAvailable()) {
            mAdFreeBanner.setVisibility(View.GONE);
        }

        mAdFreeBanner.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onClickAdFreeBanner();
            }
        });

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUIController = onFragmentBinded( TAG, this );

        updateStorageSelectState();

        // Unlike onCreate, this checks the fragment's own saved bundle for the recreate flag.
        boolean isRecreate = savedInstanceState != null && savedInstanceState.getBoolean("KEY_RECREATE");
        if(isRecreate){
            updateNewNoticeFlag();
        }
    }

    @Override
    public void onActivitySavedInstanceState(Bundle outState) {
        // Saved so onCreate can restore it after recreation.
        outState.putBoolean(KEY_PROFILE_IS_DETAIL, isProfileDetail);
    }

    @Override
    public boolean onBackPressed() {
        // The navigator never consumes back presses.
        return false;
    }

    @Override
    public void onDestroy() {
        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }

    @Override
    public void onResume(){
        super.onResume();
        // A full UI refresh happens only while visible, but the connection check runs whenever the
        // list exists.
        if(this.isVisible() && mFmtStorageList != null){
            mFmtStorageList.updateUI();
        }

        if (null != mFmtStorageList) {
            mFmtStorageList.checkConnect();
        }
    }

    @Override
    public void onClickStorage(EStorageType storage,Account account, boolean isRegist) {
        if (mListener != null) {
            mListener.onClickStorage(storage, account, isRegist);
        }
    }

    @Override
    public void onClickHomeScreen() {
        if (mListener != null) {
            mListener.onClickHomeScreen();
        }
    }

    @Override
    public void onClickAddCloud() {
        if (mListener != null) {
            mListener.onClickAddCloud();
        }
    }

    @Override
    public void onClickSetting() {
        if (mListener != null) {
            mListener.onClickSetting();
        }
    }

    public void updateStorageList(){
        if(mFmtStorageList != null){
            mFmtStorageList.updateUI();
        }
    }

    public void updateStorageSelectState(){
        if(mFmtStorageList != null){
            mFmtStorageList.updateSelectState();
        }
    }

    @Override
    public void onNavigatorOpened() {
        super.onNavigatorOpened();
        // Refreshes only when the controller reports the navigation drawer as shown.
        if(((UIHomeControllerChannel) mUIController).isNavigationShow()  && mFmtStorageList != null){
            mFmtStorageList.updateUI();
        }

        updateNewNoticeFlag();
        checkAdFreeBanner();
    }

    public void updateNewNoticeFlag(){
    }

    @Override
    public void onNavigatorClosed() {
        super.onNavigatorClosed();
        CoLog.d(TAG,"onNavigatorClosed()");
        if(mFmtStorageList != null){
            mFmtStorageList.updateUI();
        }
    }

    /**
     * Uses the reverse of onCreateView's condition, so it can show the banner again as well as
     * hide it.
     */
    public void checkAdFreeBanner() {
        if (!PoLinkServiceUtil.isAdFreeUser(mActivity) && PoLinkServiceUtil.isADAvailable()) {

            mAdFreeBanner.setVisibility(View.VISIBLE);

        } else {
            mAdFreeBanner.setVisibility(View.GONE);
        }
    }

}
