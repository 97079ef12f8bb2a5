// Stand-in for com.onedrive.sdk.extensions.IdentitySet of the OneDrive SDK.
package com.onedrive.sdk.extensions;

public class IdentitySet {
    public Identity user;
}
