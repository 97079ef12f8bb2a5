// Stand-in for com.onedrive.sdk.extensions.ItemReference of the OneDrive SDK: where an item sits.
package com.onedrive.sdk.extensions;

public class ItemReference {
    public String id;
    public String path;
}
