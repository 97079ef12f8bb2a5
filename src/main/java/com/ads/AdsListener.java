package com.ads;

/**
 * Told by AdConfig and AdController when a placement has no ad to show, with a short reason.
 */
public interface AdsListener {
    /**
     * AdController.loadAds calls this synchronously, on the caller's thread, before loadAds
     * returns.
     */
    void onError(String placement, String message);
}
