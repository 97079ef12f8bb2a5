// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzmu: parcelable of the ad binder calls
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel of the ad binder calls; it carries no fields the app reads. */
public final class zzmu implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<zzmu> CREATOR = new Parcelable.Creator<zzmu>() {
        @Override
        public zzmu createFromParcel(Parcel in) {
            return new zzmu();
        }

        @Override
        public zzmu[] newArray(int size) {
            return new zzmu[size];
        }
    };
}
