/*
 * Card model holding a list of recent file items. It is sustainable only when a non-empty list has
 * been set.
 */
package com.torvoro.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

public class POCardRecentDocData extends POCardData {
    /**
     * Stored as passed to setFileList, so later changes the caller makes to that list change what
     * isCardSustainable sees.
     */
    ArrayList<FmFileItem> mFileList;

    public POCardRecentDocData(RecyclerView aRecyclerView) {
        super(aRecyclerView);
        // Overrides the true that initCardData set during base construction, so the card starts
        // disabled.
        cardEnable = false;
    }

    @Override
    public int getCardLayoutId() {
        return CardViewType.RECENT_DOCUMENT.getLayoutId();
    }

    @Override
    public CardViewType getCardViewType() {
        return CardViewType.RECENT_DOCUMENT;
    }

    @Override
    public boolean isCardSustainable() {
        return mFileList != null && mFileList.size() > 0;
    }

    @Override
    public String getCardRemovedPreferenceKey() {
        return CardViewType.RECENT_DOCUMENT.toString();
    }

    public void setFileList(ArrayList<FmFileItem> aList) {
        mFileList = aList;
    }

    public ArrayList<FmFileItem> getFileList() {
        return mFileList;
    }
}
