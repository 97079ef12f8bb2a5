// Stand-in for com.onedrive.sdk.core.DefaultClientConfig of the OneDrive SDK: an authenticator with a logcat logger.
package com.onedrive.sdk.core;

import com.onedrive.sdk.authentication.IAuthenticator;
import com.onedrive.sdk.authentication.MSAAuthenticator;
import com.onedrive.sdk.logger.DefaultLogger;
import com.onedrive.sdk.logger.ILogger;

public abstract class DefaultClientConfig implements IClientConfig {

    public static IClientConfig createWithAuthenticator(final MSAAuthenticator authenticator) {
        final ILogger logger = new DefaultLogger();
        return new DefaultClientConfig() {
            @Override
            public IAuthenticator getAuthenticator() {
                return authenticator;
            }

            @Override
            public ILogger getLogger() {
                return logger;
            }
        };
    }
}
