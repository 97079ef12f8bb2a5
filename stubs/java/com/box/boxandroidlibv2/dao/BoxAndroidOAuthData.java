// Stand-in for com.box.boxandroidlibv2.dao.BoxAndroidOAuthData of the Box Android SDK v2: the OAuth token as a Parcelable.
package com.box.boxandroidlibv2.dao;

import android.os.Parcel;
import android.os.Parcelable;

import com.box.boxjavalibv2.dao.BoxOAuthToken;

import java.util.HashMap;
import java.util.Map;

public class BoxAndroidOAuthData extends BoxOAuthToken implements Parcelable {

    public BoxAndroidOAuthData(Map<String, Object> values) {
        super(values);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getAccessToken());
        dest.writeString(getRefreshToken());
        dest.writeString(getTokenType());
        dest.writeValue(getExpiresIn());
    }

    public static final Parcelable.Creator<BoxAndroidOAuthData> CREATOR = new Parcelable.Creator<BoxAndroidOAuthData>() {
        @Override
        public BoxAndroidOAuthData createFromParcel(Parcel in) {
            Map<String, Object> values = new HashMap<>();
            values.put(FIELD_ACCESS_TOKEN, in.readString());
            values.put(FIELD_REFRESH_TOKEN, in.readString());
            values.put(FIELD_TOKEN_TYPE, in.readString());
            values.put(FIELD_EXPIRES_IN, in.readValue(Integer.class.getClassLoader()));
            return new BoxAndroidOAuthData(values);
        }

        @Override
        public BoxAndroidOAuthData[] newArray(int size) {
            return new BoxAndroidOAuthData[size];
        }
    };
}
