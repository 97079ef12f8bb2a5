// Stand-in for the Google Mobile Ads SDK's obfuscated class com.google.android.gms.internal.ads.zzlu: parcelable of the ad binder calls
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcel of the ad binder calls; it carries no fields the app reads. */
public final class zzlu implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<zzlu> CREATOR = new Parcelable.Creator<zzlu>() {
        @Override
        public zzlu createFromParcel(Parcel in) {
            return new zzlu();
        }

        @Override
        public zzlu[] newArray(int size) {
            return new zzlu[size];
        }
    };
}
