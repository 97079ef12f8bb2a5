// Stand-in for com.onedrive.sdk.extensions.Identity of the OneDrive SDK.
package com.onedrive.sdk.extensions;

public class Identity {
    public String id;
    public String displayName;
}
