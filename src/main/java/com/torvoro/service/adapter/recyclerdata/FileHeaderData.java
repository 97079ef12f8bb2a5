/*
 * List entry wrapping a header section; the header view holder reads the section's title and group
 * count from it to fill a section row.
 */
package com.torvoro.service.adapter.recyclerdata;

import com.privenex.filemanager.HeaderSection;

public class FileHeaderData extends IFileListRecyclerData {
    private HeaderSection mHeaderSection;

    public FileHeaderData(HeaderSection headerSection) {
        mHeaderSection = headerSection;
    }

    @Override
    public ListDataType getListDataType() {
        return ListDataType.HEADER;
    }

    public HeaderSection getHeaderSection() {
        return mHeaderSection;
    }
}
