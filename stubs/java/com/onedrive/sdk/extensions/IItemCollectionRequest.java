// Stand-in for com.onedrive.sdk.extensions.IItemCollectionRequest of the OneDrive SDK.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.concurrency.ICallback;

public interface IItemCollectionRequest {
    void get(ICallback<IItemCollectionPage> callback);
    void create(Item newItem, ICallback<Item> callback);
}
