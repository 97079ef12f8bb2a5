// Stand-in for com.mopub.mobileads.MoPubView of the MoPub SDK: a banner frame that never fills; its listener hears NO_FILL.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    private String mAdUnitId;
    private BannerAdListener mListener;
    private boolean mDestroyed;

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
        void onBannerClicked(MoPubView banner);
        void onBannerExpanded(MoPubView banner);
        void onBannerCollapsed(MoPubView banner);
    }

    public MoPubView(Context context) {
        super(context);
    }

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void setBannerAdListener(BannerAdListener listener) {
        mListener = listener;
    }

    /**
     * Sends no ad request, unlike MoPub's, and always reports NO_FILL later.
     */
    public void loadAd() {
        Log.i("MoPubStandIn", "banner " + mAdUnitId + ": no ad network here, reporting no fill");
        MainThread.post(() -> {
            if (!mDestroyed && mListener != null)
                mListener.onBannerFailed(this, MoPubErrorCode.NO_FILL);
        });
    }

    public void destroy() {
        mDestroyed = true;
        mListener = null;
    }
}
