/*
 * Card model holding a list of shared file items. It is sustainable only when a non-null list with
 * at least one item has been set, and it uses the same layout as the recent-documents card.
 */
package com.torvoro.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

public class POCardShareDocData extends POCardData {
    ArrayList<FmFileItem> mFileList;

    public POCardShareDocData(RecyclerView aRecyclerView) {
        super(aRecyclerView);
        // Runs after initCardData in the base constructor, so the card starts with cardEnable
        // false.
        cardEnable = false;
    }

    @Override
    public int getCardLayoutId() {
        return CardViewType.SHARE_DOCUMENT.getLayoutId();
    }

    @Override
    public CardViewType getCardViewType() {
        return CardViewType.SHARE_DOCUMENT;
    }

    @Override
    public boolean isCardSustainable() {
        // A null list and an empty list both make the card unsustainable.
        if (mFileList == null || mFileList.size() <= 0)
            return false;
        return true;
    }

    @Override
    public String getCardRemovedPreferenceKey() {
        return CardViewType.SHARE_DOCUMENT.toString();
    }

    public void setFileList(ArrayList<FmFileItem> aList) {
        mFileList = aList;
    }

    public ArrayList<FmFileItem> getFileList() {
        return mFileList;
    }
}
