// Stand-in for com.onedrive.sdk.extensions.IItemCollectionPage of the OneDrive SDK: one page of a folder's children.
package com.onedrive.sdk.extensions;

import java.util.List;

public interface IItemCollectionPage {
    List<Item> getCurrentPage();
    /** The request for the page after this one, null on the last page. */
    IItemCollectionRequestBuilder getNextPage();
}
