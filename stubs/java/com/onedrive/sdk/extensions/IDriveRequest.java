// Stand-in for com.onedrive.sdk.extensions.IDriveRequest of the OneDrive SDK.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.concurrency.ICallback;

public interface IDriveRequest {
    void get(ICallback<Drive> callback);
}
