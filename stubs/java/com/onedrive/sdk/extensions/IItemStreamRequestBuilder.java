// Stand-in for com.onedrive.sdk.extensions.IItemStreamRequestBuilder of the OneDrive SDK.
package com.onedrive.sdk.extensions;

import com.onedrive.sdk.options.Option;

import java.util.List;

public interface IItemStreamRequestBuilder {
    IItemStreamRequest buildRequest();
    IItemStreamRequest buildRequest(List<Option> options);
}
