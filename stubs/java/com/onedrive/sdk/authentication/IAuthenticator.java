// Stand-in for com.onedrive.sdk.authentication.IAuthenticator of the OneDrive SDK.
package com.onedrive.sdk.authentication;

import com.onedrive.sdk.concurrency.ICallback;

public interface IAuthenticator {
    IAccountInfo getAccountInfo();
    void logout(ICallback<Void> callback);
}
