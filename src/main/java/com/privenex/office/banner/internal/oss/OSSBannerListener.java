/*
 * Lazily created singleton holding one result listener for banner outcomes. Each setUIListener
 * call replaces the previous listener, so the most recently registered banner is the one kept.
 */
package com.privenex.office.banner.internal.oss;

public class OSSBannerListener {

    private static OSSBannerListener mInstance;
    private OnOSSBannerResultListener mListener;

    public interface OnOSSBannerResultListener {
        void OnOSSBannerSucceed();
        void OnOSSBannerFailed(boolean isShowOssBanner);
    }

    public static OSSBannerListener getInstance() {
        // Checks for null before synchronizing and does not check again inside the lock.
        if ( mInstance == null ) {
            synchronized ( OSSBannerListener.class ) {
                mInstance = new OSSBannerListener();
            }
        }

        return mInstance;
    }

    private OSSBannerListener() {
        super();
    }

    public void setUIListener( OnOSSBannerResultListener listener ) {
        mListener = listener;
    }
}
