/*
 * List entry wrapping one file item for a plain file row; the search entry extends it, and the
 * item view holder binds from it.
 */
package com.torvoro.service.adapter.recyclerdata;

import com.privenex.filemanager.FmFileItem;

public class FileItemData extends IFileListRecyclerData {
    protected FmFileItem mFileItem;

    public FileItemData(FmFileItem item) {
        mFileItem = item;
    }

    public FmFileItem getFileItem() {
        return mFileItem;
    }

    @Override
    public ListDataType getListDataType() {
        return ListDataType.FILE;
    }
}
