// Stand-in for com.onedrive.sdk.extensions.OneDriveClient of the OneDrive SDK: OneDrive cannot be reached here, so signing in fails and no client is built.
package com.onedrive.sdk.extensions;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.core.IClientConfig;

public class OneDriveClient {

    public static class Builder {
        private IClientConfig mConfig;

        public Builder fromConfig(IClientConfig config) {
            mConfig = config;
            return this;
        }

        /** Reports the failed sign-in on the main thread, as the SDK delivers its results. */
        public void loginAndBuildClient(Activity activity, final ICallback<IOneDriveClient> callback) {
            // Ignores activity and config; the SDK shows a sign-in page instead.
            new Handler(Looper.getMainLooper()).post(() ->
                    callback.failure(new ClientException("OneDrive sign-in is not available", null)));
        }
    }
}
