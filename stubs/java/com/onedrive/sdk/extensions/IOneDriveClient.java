// Stand-in for com.onedrive.sdk.extensions.IOneDriveClient of the OneDrive SDK: a signed-in client (sign-in never succeeds here, so none exists).
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.authentication.IAuthenticator;

public interface IOneDriveClient {
    IAuthenticator getAuthenticator();
    IDriveRequestBuilder getDrive();
}
