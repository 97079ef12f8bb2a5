// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzpl: parcelable of the ad binder calls
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel of the ad binder calls; it carries no fields the app reads. */
public final class zzpl implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<zzpl> CREATOR = new Parcelable.Creator<zzpl>() {
        @Override
        public zzpl createFromParcel(Parcel in) {
            return new zzpl();
        }

        @Override
        public zzpl[] newArray(int size) {
            return new zzpl[size];
        }
    };
}
