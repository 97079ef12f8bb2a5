/*
 * File list entry for search results: the file item plus the typed keyword, which the search view
 * holder uses to color the matching part of the name.
 */
package com.torvoro.service.adapter.recyclerdata;

import com.privenex.filemanager.FmFileItem;

public class FileSearchData extends FileItemData {
    private String mSearchKeyword;

    public FileSearchData(FmFileItem item, String searchKeyWord) {
        super(item);
        mSearchKeyword = searchKeyWord;
    }

    public String getSearchKeyword() {
        return mSearchKeyword;
    }

    @Override
    public ListDataType getListDataType() {
        return ListDataType.SEARCH_FILE;
    }
}
