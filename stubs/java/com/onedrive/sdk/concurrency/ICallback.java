// Stand-in for com.onedrive.sdk.concurrency.ICallback of the OneDrive SDK.
package com.onedrive.sdk.concurrency;

import com.onedrive.sdk.core.ClientException;

public interface ICallback<Result> {
    void success(Result result);
    void failure(ClientException ex);
}
