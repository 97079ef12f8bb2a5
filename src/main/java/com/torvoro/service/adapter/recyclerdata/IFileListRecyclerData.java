/*
 * Base for file list entries; each subclass returns one enum value naming its row kind.
 */
package com.torvoro.service.adapter.recyclerdata;

public abstract class IFileListRecyclerData {
    public abstract ListDataType getListDataType();

    public enum ListDataType {
        FILE,
        HEADER,
        ADVERTISEMENT,
        FOOTER,
        SEARCH_FILE
    }
}
