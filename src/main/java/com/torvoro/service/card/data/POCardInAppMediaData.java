/*
 * Card model for an in-app media card whose content is chosen by a status value. The card is kept
 * unless the status is NONE. Its removal key includes the status, so dismissing one status does
 * not hide the others.
 */
package com.torvoro.service.card.data;

import android.support.v7.widget.RecyclerView;

public class POCardInAppMediaData extends POCardData {
    public static enum PoInAppMediaStatus {
        NONE,
        PROMOTION,
        INSTALL_NAVER,
        INSTALL_HWP_FREE,
        INSTALL_40MGLOBAL_USERS,
        INSTALL_PC_EDIT,
        INSTALL_COWORK_EDIT,
        INSTALL_SENDANYWHERE,
    }

    private int mDocCount = 0;
    /**
     * Starts at INSTALL_NAVER, so a new card is sustainable before any setStatus call.
     */
    private PoInAppMediaStatus mStatus = PoInAppMediaStatus.INSTALL_NAVER;


    public POCardInAppMediaData(RecyclerView aRecyclerView) {
        super(aRecyclerView);
    }

    @Override
    public CardViewType getCardViewType() {
        return CardViewType.INAPP_MEDIA;
    }

    @Override
    public int getCardLayoutId() {
        return CardViewType.INAPP_MEDIA.getLayoutId();
    }

    @Override
    public boolean isCardSustainable() {
        return mStatus != PoInAppMediaStatus.NONE;
    }

    @Override
    public String getCardRemovedPreferenceKey() {
        // Example: with status PROMOTION the key is "INAPP_MEDIA_PROMOTION", so changing the
        // status changes which stored removal flag is read.
        return CardViewType.INAPP_MEDIA.toString() + "_" + mStatus.toString();
    }

    public PoInAppMediaStatus getStatus() {
        return mStatus;
    }

    public void setStatus(PoInAppMediaStatus aStatus) {
        mStatus = aStatus;
    }

    public void setDocCount(int aCount) {
        mDocCount = aCount;
    }

    public int getDocCount() {
        return mDocCount;
    }
}
