// Stand-in for com.google.android.gms.ads.doubleclick.PublisherAdRequest of the Google Mobile Ads SDK: a request carries nothing here.
package com.google.android.gms.ads.doubleclick;

public final class PublisherAdRequest {
    PublisherAdRequest() {}

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
