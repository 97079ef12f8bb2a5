/*
 * Card model for a document import card. Its isCardSustainable returns false whatever its state.
 * It keeps a show flag set from outside and an expanded state that starts collapsed.
 */
package com.torvoro.service.card.data;

import android.support.v7.widget.RecyclerView;

public class POCardDocImportCardData extends POCardData {
    private boolean mIsCardShow;
    private boolean mIsExpanded = false;

    public POCardDocImportCardData(RecyclerView aRecyclerView) {
        super(aRecyclerView);
    }

    @Override
    public int getCardLayoutId() {
        return CardViewType.DOC_IMPORT.getLayoutId();
    }

    @Override
    public CardViewType getCardViewType() {
        return CardViewType.DOC_IMPORT;
    }

    @Override
    public boolean isCardSustainable() {
        return false;
    }

    @Override
    public String getCardRemovedPreferenceKey() {
        return CardViewType.DOC_IMPORT.toString();
    }

    /**
     * isExpandable returns true, so each call flips the expanded state.
     */
    public void toggle() {
        if (isExpandable())
            mIsExpanded = !mIsExpanded;
    }

    public boolean isCardShow() {
        return mIsCardShow;
    }

    public boolean isExpanded() {
        return mIsExpanded;
    }

    public void setCardShow(boolean aShow) {
        mIsCardShow = aShow;
    }

    public boolean isExpandable() {
        return true;
    }
}
