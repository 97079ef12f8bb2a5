// Stand-in for com.onedrive.sdk.core.IClientConfig of the OneDrive SDK.
package com.onedrive.sdk.core;

import com.onedrive.sdk.authentication.IAuthenticator;
import com.onedrive.sdk.logger.ILogger;

public interface IClientConfig {
    IAuthenticator getAuthenticator();
    ILogger getLogger();
}
