package com.torvoro.service.card.selector;

import android.app.Activity;

import com.torvoro.service.card.data.POCardInAppMediaData;

/**
 * Picks the in-app media card's content. Each call moves on to the next install suggestion that
 * the user hasn't swiped away, so the card cycles through them on the controller's schedule; with
 * all of them removed the status is NONE and the card goes.
 */
public class PoInAppMediaCardSelector {

    private static final POCardInAppMediaData.PoInAppMediaStatus[] CYCLE = {
            POCardInAppMediaData.PoInAppMediaStatus.INSTALL_NAVER,
            POCardInAppMediaData.PoInAppMediaStatus.INSTALL_HWP_FREE,
            POCardInAppMediaData.PoInAppMediaStatus.INSTALL_40MGLOBAL_USERS,
            POCardInAppMediaData.PoInAppMediaStatus.INSTALL_PC_EDIT,
            POCardInAppMediaData.PoInAppMediaStatus.INSTALL_COWORK_EDIT,
            POCardInAppMediaData.PoInAppMediaStatus.INSTALL_SENDANYWHERE,
    };

    private final Activity mActivity;
    /**
     * -1 makes the first call start at index 0.
     */
    private int mIndex = -1;

    public PoInAppMediaCardSelector(Activity activity) {
        mActivity = activity;
    }

    public void selectInAppMediaCardData(POCardInAppMediaData cardData) {
        // Tries every entry once, starting after the last one shown and wrapping around. With 6
        // entries and mIndex 4 the order is 5, 0, 1, 2, 3, 4, so the current entry is retried
        // last.
        for (int i = 1; i <= CYCLE.length; i++) {
            int index = (mIndex + i) % CYCLE.length;
            // Each candidate is set on the card before the swipe-removal check runs.
            cardData.setStatus(CYCLE[index]);
            if (!cardData.isCardRemovedBySwipe()) {
                mIndex = index;
                return;
            }
        }
        // Nothing left: mIndex stays as it was.
        cardData.setStatus(POCardInAppMediaData.PoInAppMediaStatus.NONE);
    }
}
