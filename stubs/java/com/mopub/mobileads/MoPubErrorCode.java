// Stand-in for com.mopub.mobileads.MoPubErrorCode of the MoPub SDK: only the code this stand-in reports.
package com.mopub.mobileads;

/** The app maps these by ordinal onto NativeErrorCode; NO_FILL sits where EMPTY_AD_RESPONSE does, so it reads as no fill. */
public enum MoPubErrorCode {
    NO_FILL
}
