// Stand-in for com.onedrive.sdk.extensions.Folder of the OneDrive SDK: the facet that marks an item as a folder.
package com.onedrive.sdk.extensions;

public class Folder {
    public Integer childCount;
}
