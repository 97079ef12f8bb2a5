package com.ads;

/**
 * The exit ad of the stored configuration: its link, its id and the network type.
 */
class AdInfo {
    /**
     * Only the id and the type have getters; the link is kept but not exposed.
     */
    private final String mAdLink;
    private final String mAdId;
    private final String mAdsType;

    AdInfo(String adLink, String adId, String adsType) {
        mAdLink = adLink;
        mAdId = adId;
        mAdsType = adsType;
    }

    String getAdId() {
        return mAdId;
    }

    String getAdsType() {
        return mAdsType;
    }
}
