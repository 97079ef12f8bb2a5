// Stand-in for com.onedrive.sdk.extensions.Drive of the OneDrive SDK: a drive and its owner.
package com.onedrive.sdk.extensions;

public class Drive {
    public String id;
    public IdentitySet owner;
}
