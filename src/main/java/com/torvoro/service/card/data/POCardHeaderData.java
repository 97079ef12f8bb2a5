/*
 * Header card model that is always sustainable. It carries a document count, a search-enabled flag
 * and a drive-load flag, all set from outside.
 */
package com.torvoro.service.card.data;

import android.support.v7.widget.RecyclerView;

public class POCardHeaderData extends POCardData {
    /**
     * These defaults of 0 and false hold until the setters run, because this class never
     * recomputes them.
     */
    private int mDocCount = 0;
    private boolean mSearchEnable = false;
    private boolean mIsDriveLoad = false;

    public POCardHeaderData(RecyclerView aRecyclerView) {
        super(aRecyclerView);
    }

    public void setDocCount(int aCount) {
        mDocCount = aCount;
    }

    public void setSearchEnable(boolean aEnable) {
        mSearchEnable = aEnable;
    }

    public void setIsDriveLoaded(boolean aIsDriveLoad) {
        mIsDriveLoad = aIsDriveLoad;
    }

    public int getDocCount() {
        return mDocCount;
    }

    public boolean isSearchEnable() {
        return mSearchEnable;
    }

    public boolean isDriveLoad() {
        return mIsDriveLoad;
    }

    @Override
    public int getCardLayoutId() {
        return CardViewType.HEADER.getLayoutId();
    }

    @Override
    public CardViewType getCardViewType() {
        return CardViewType.HEADER;
    }

    @Override
    public boolean isCardSustainable() {
        return true;
    }

    @Override
    public String getCardRemovedPreferenceKey() {
        return CardViewType.HEADER.toString();
    }
}
