// Stand-in for com.onedrive.sdk.extensions.Item of the OneDrive SDK: a file or folder of a drive, with the fields the app reads and writes.
package com.onedrive.sdk.extensions;

import java.util.Calendar;

public class Item {
    public String id;
    public String name;
    public Long size;
    /** Set for a folder, null for a file. */
    public Folder folder;
    public Calendar createdDateTime;
    public Calendar lastModifiedDateTime;
    public ItemReference parentReference;
    public IItemCollectionPage children;
}
