// Stand-in for com.onedrive.sdk.concurrency.IProgressCallback of the OneDrive SDK.
package com.onedrive.sdk.concurrency;

public interface IProgressCallback<Result> extends ICallback<Result> {
    void progress(long current, long max);
}
