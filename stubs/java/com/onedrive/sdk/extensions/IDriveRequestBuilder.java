// Stand-in for com.onedrive.sdk.extensions.IDriveRequestBuilder of the OneDrive SDK.
package com.onedrive.sdk.extensions;

public interface IDriveRequestBuilder {
    IDriveRequest buildRequest();
    IItemRequestBuilder getItems(String id);
}
