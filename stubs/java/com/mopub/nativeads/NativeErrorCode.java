// Stand-in for com.mopub.nativeads.NativeErrorCode of the MoPub SDK (the codes the app maps).
package com.mopub.nativeads;

/** EMPTY_AD_RESPONSE stays first: the app compares MoPubErrorCode ordinals with these, and NO_FILL is ordinal 0. */
public enum NativeErrorCode {
    EMPTY_AD_RESPONSE,
    INVALID_RESPONSE,
    IMAGE_DOWNLOAD_FAILURE,
    UNEXPECTED_RESPONSE_CODE,
    SERVER_ERROR_RESPONSE_CODE,
    CONNECTION_ERROR,
    NETWORK_INVALID_REQUEST,
    NETWORK_TIMEOUT,
    NETWORK_NO_FILL,
    NETWORK_INVALID_STATE
}
