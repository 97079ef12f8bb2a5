// Stand-in for com.onedrive.sdk.extensions.IItemCollectionRequestBuilder of the OneDrive SDK.
package com.onedrive.sdk.extensions;

public interface IItemCollectionRequestBuilder {
    IItemCollectionRequest buildRequest();
    IItemRequestBuilder byId(String id);
}
