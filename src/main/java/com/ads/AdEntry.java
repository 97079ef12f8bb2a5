package com.ads;

/**
 * A placement whose controller AdConfig keeps in loadedAds, so later calls reuse it.
 */
public class AdEntry {
    /**
     * Both fields are final, so an entry always refers to the controller it was built with.
     */
    private final AdController mController;
    private final String mPlacement;

    AdEntry(AdController controller, String placement) {
        mController = controller;
        mPlacement = placement;
    }

    public String getPlacement() {
        return mPlacement;
    }

    public AdController getController() {
        return mController;
    }
}
