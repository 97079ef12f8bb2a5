// Stand-in for com.onedrive.sdk.authentication.MSAAuthenticator of the OneDrive SDK (Microsoft account sign-in): no sign-in can be made here, so there is never an account.
package com.onedrive.sdk.authentication;

import com.onedrive.sdk.concurrency.ICallback;

public abstract class MSAAuthenticator implements IAuthenticator {
    public abstract String getClientId();

    public abstract String[] getScopes();

    /** Not signed in. */
    @Override
    public IAccountInfo getAccountInfo() {
        return null;
    }

    /** Nobody is signed in, so signing out has nothing to undo. */
    @Override
    public void logout(ICallback<Void> callback) {
        callback.success(null);
    }
}
