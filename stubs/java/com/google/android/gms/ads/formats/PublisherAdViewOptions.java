// Stand-in for com.google.android.gms.ads.formats.PublisherAdViewOptions of the Google Mobile Ads SDK, as the parcel that the ad loader builder binder carries.
package com.google.android.gms.ads.formats;

import android.os.Parcel;
import android.os.Parcelable;

public final class PublisherAdViewOptions implements Parcelable {
    private final boolean mManualImpressionsEnabled;

    PublisherAdViewOptions(boolean manualImpressionsEnabled) {
        mManualImpressionsEnabled = manualImpressionsEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mManualImpressionsEnabled ? 1 : 0);
    }

    public static final Parcelable.Creator<PublisherAdViewOptions> CREATOR = new Parcelable.Creator<PublisherAdViewOptions>() {
        @Override
        public PublisherAdViewOptions createFromParcel(Parcel in) {
            return new PublisherAdViewOptions(in.readInt() != 0);
        }

        @Override
        public PublisherAdViewOptions[] newArray(int size) {
            return new PublisherAdViewOptions[size];
        }
    };
}
