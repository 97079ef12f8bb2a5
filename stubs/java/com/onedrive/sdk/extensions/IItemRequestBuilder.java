// Stand-in for com.onedrive.sdk.extensions.IItemRequestBuilder of the OneDrive SDK.
package com.onedrive.sdk.extensions;

public interface IItemRequestBuilder {
    IItemRequest buildRequest();
    IItemCollectionRequestBuilder getChildren();
    IItemStreamRequestBuilder getContent();
}
