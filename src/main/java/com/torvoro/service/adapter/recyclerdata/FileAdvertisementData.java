/*
 * List entry carrying a prebuilt ad view; the advertisement view holder detaches that view from
 * any old parent and places it in its own row.
 */
package com.torvoro.service.adapter.recyclerdata;

import android.view.View;
import android.view.ViewGroup;

public class FileAdvertisementData extends IFileListRecyclerData {
    private ViewGroup mContentView;

    public FileAdvertisementData(ViewGroup view) {
        mContentView = view;
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    public ListDataType getListDataType() {
        return ListDataType.ADVERTISEMENT;
    }
}
