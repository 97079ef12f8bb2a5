// Stand-in for com.onedrive.sdk.extensions.IItemStreamRequest of the OneDrive SDK.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.concurrency.IProgressCallback;

import java.io.InputStream;

public interface IItemStreamRequest {
    void get(IProgressCallback<InputStream> callback);
    void put(byte[] content, IProgressCallback<Item> callback);
}
