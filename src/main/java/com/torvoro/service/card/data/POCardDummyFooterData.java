/*
 * Footer card that is always sustainable and stores a card count handed in by its caller.
 */
package com.torvoro.service.card.data;

import android.support.v7.widget.RecyclerView;

public class POCardDummyFooterData extends POCardData {
    private int mCurrentCardCount;

    public POCardDummyFooterData(RecyclerView aRecyclerView) {
        super(aRecyclerView);
    }

    /**
     * The count is not computed here; it stays at 0 until set, then keeps the last value passed.
     */
    public void setCurrentCardCount(int aCardCount) {
        mCurrentCardCount = aCardCount;
    }

    public int getCurrentCardCount() {
        return mCurrentCardCount;
    }

    @Override
    public int getCardLayoutId() {
        return CardViewType.DUMMY_FOOTER.getLayoutId();
    }

    @Override
    public CardViewType getCardViewType() {
        return CardViewType.DUMMY_FOOTER;
    }

    @Override
    public boolean isCardSustainable() {
        return true;
    }

    @Override
    public String getCardRemovedPreferenceKey() {
        return CardViewType.DUMMY_FOOTER.toString();
    }
}
