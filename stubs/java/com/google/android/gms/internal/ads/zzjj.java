// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzjj: parcelable of the ad binder calls
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel of the ad binder calls; it carries no fields the app reads. */
public final class zzjj implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<zzjj> CREATOR = new Parcelable.Creator<zzjj>() {
        @Override
        public zzjj createFromParcel(Parcel in) {
            return new zzjj();
        }

        @Override
        public zzjj[] newArray(int size) {
            return new zzjj[size];
        }
    };
}
