/*
 * Card model for a user action card driven by a two-value status. It is kept only while the status
 * is USER_ACTION_PREMIUM, the one value other than NONE, and NONE is the starting value. It also
 * stores a top-placement flag and a click string, both returned unchanged.
 */
package com.torvoro.service.card.data;

import android.support.v7.widget.RecyclerView;

public class POCardUserActionData extends POCardData {
    public enum UserActionStatus {
        USER_ACTION_PREMIUM,
        NONE
    }

    private UserActionStatus mStatus = UserActionStatus.NONE;
    private boolean mIsUserActionCardTop = false;
    /**
     * Null until setClickset is called; nothing in this class reads it.
     */
    private String mClickSet;

    public POCardUserActionData(RecyclerView aRecyclerView) {
        super(aRecyclerView);
    }

    @Override
    public CardViewType getCardViewType() {
        return CardViewType.USER_ACTION_STATUS;
    }

    @Override
    public int getCardLayoutId() {
        return CardViewType.USER_ACTION_STATUS.getLayoutId();
    }

    /**
     * A new card returns false here until setUserActionStatus sets USER_ACTION_PREMIUM.
     */
    @Override
    public boolean isCardSustainable() {
        return mStatus != UserActionStatus.NONE;
    }

    @Override
    public String getCardRemovedPreferenceKey() {
        return CardViewType.USER_ACTION_STATUS.toString();
    }

    public void setUserActionStatus(UserActionStatus aStatus) {
        mStatus = aStatus;
    }

    public UserActionStatus getUserActionStatus() {
        return mStatus;
    }

    public void setActionCardTop(boolean aIsPTipCardTop) {
        mIsUserActionCardTop = aIsPTipCardTop;
    }

    public boolean isActionCardTop() {
        return mIsUserActionCardTop;
    }

    public String getClickset() {
        return mClickSet;
    }

    public void setClickset(String aClick) {
        mClickSet = aClick;
    }
}
