// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzjn: parcelable of the ad binder calls
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel of the ad binder calls; it carries no fields the app reads. */
public final class zzjn implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<zzjn> CREATOR = new Parcelable.Creator<zzjn>() {
        @Override
        public zzjn createFromParcel(Parcel in) {
            return new zzjn();
        }

        @Override
        public zzjn[] newArray(int size) {
            return new zzjn[size];
        }
    };
}
