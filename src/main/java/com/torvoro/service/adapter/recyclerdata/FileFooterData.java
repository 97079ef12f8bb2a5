/*
 * Marker list entry for the footer row; it holds no data.
 */
package com.torvoro.service.adapter.recyclerdata;

public class FileFooterData extends IFileListRecyclerData {
    @Override
    public ListDataType getListDataType() {
        return ListDataType.FOOTER;
    }
}
