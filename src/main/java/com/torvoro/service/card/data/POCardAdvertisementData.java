/*
 * Card model for an ad slot. The card is kept only while a loaded ad view has been supplied
 * through setADView. It also stores a below-position flag that this class only returns.
 */
package com.torvoro.service.card.data;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class POCardAdvertisementData extends POCardData {
    private boolean mIsBelowPosition;

    public POCardAdvertisementData(RecyclerView aRecyclerView) {
        super(aRecyclerView);
    }

    @Override
    public int getCardLayoutId() {
        return CardViewType.ADVERTISEMENT.getLayoutId();
    }

    @Override
    public CardViewType getCardViewType() {
        return CardViewType.ADVERTISEMENT;
    }

    private View mLoadAdView;

    /**
     * Passing null to setADView makes the card unsustainable on the next check.
     */
    @Override
    public boolean isCardSustainable() {
        return (mLoadAdView != null);
    }

    @Override
    public String getCardRemovedPreferenceKey() {
        return CardViewType.ADVERTISEMENT.toString();
    }

    public View getADView() {
        return mLoadAdView;
    }

    public void setADView(View aLoadAdView) {
        mLoadAdView = aLoadAdView;
    }

    public void setIsBelowPosition(boolean aBelow) {
        mIsBelowPosition = aBelow;
    }

    public boolean isBelowPosition() {
        return mIsBelowPosition;
    }
}
