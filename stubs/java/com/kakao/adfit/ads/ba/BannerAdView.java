// Stand-in for com.kakao.adfit.ads.ba.BannerAdView of the Kakao AdFit SDK: a banner frame that never fills; its listener hears code 302 (no ad).
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.kakao.adfit.ads.AdListener;

public class BannerAdView extends FrameLayout {
    /** AdFit's "no ad to show" code. */
    private static final int NO_AD = 302;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private AdListener mListener;
    private String mClientId;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    /**
     * The size is ignored, since no banner ever fills.
     */
    public void setAdUnitSize(String size) {}

    /** There is never an ad to refresh. */
    public void setRequestInterval(int seconds) {}

    public void loadAd() {
        Log.i("AdFitStandIn", "banner " + mClientId + ": no ad network here, reporting no ad");
        mMainHandler.post(() -> {
            if (mListener != null)
                mListener.onAdFailed(NO_AD);
        });
    }

    public void resume() {}

    public void pause() {}

    public void destroy() {
        mListener = null;
        mMainHandler.removeCallbacksAndMessages(null);
    }
}
