// Stand-in for com.facebook.ads.NativeAd of the Facebook Audience Network SDK: never loads, so its content getters return null.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

public class NativeAd implements Ad {
    private final String mPlacementId;
    private AdListener mListener;

    public NativeAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    @Override
    public void loadAd() {
        NoFill.report(this, mPlacementId, () -> mListener);
    }

    public String getAdTitle() {
        return null;
    }

    public String getAdBody() {
        return null;
    }

    public String getAdCallToAction() {
        return null;
    }

    public String getAdSocialContext() {
        return null;
    }

    public Image getAdIcon() {
        return null;
    }

    public Rating getAdStarRating() {
        return null;
    }

    public void registerViewForInteraction(View view, List<View> clickViews) {}

    /** Shows nothing for a missing image. */
    public static void downloadAndDisplayImage(Image image, ImageView imageView) {}

    public static class Image {
    }

    public static class Rating {
        private final double mValue;

        public Rating(double value) {
            mValue = value;
        }

        public double getValue() {
            return mValue;
        }
    }
}
