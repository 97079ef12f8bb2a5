/*
 * Holds one device entry: its id, name, last access time, whether it made the request, its type as
 * a string, and a checked flag for list selection. It implements Parcelable so instances can
 * travel in Intents and Bundles; the Parcel constructor reads fields in exactly the order
 * writeToParcel writes them.
 */
package com.privenex.common.polink;

import android.os.Parcel;
import android.os.Parcelable;

public class UIDeviceInfo implements Parcelable {
    /**
     * Device kinds whose constant names are matched against the stored type string.
     */
    public enum PoDeviceType{
        WEB,
        MOBILE_WEB,
        ANDROID_PHONE,
        ANDROID_TABLET,
        APPLE_IPHONE,
        APPLE_IPAD,
        PC_AGENT,
        MAC,
        FIRE_PHONE,
        FIRE_TABLET,
        PC_OFFICE
    }

    private String mDeviceId;
    private String mDeviceName;
    private long mLastAccessTime;
    private boolean mIsRequester;
    private String mType;
    /**
     * Selection state only; the first constructor starts it false, but parceling carries it
     * across.
     */
    private boolean mChecked;

    public UIDeviceInfo( String deviceId, String deviceName, long lastAccessTime, boolean isRequester, String type) {
        super();
        mDeviceId = deviceId;
        mDeviceName = deviceName;
        mLastAccessTime = lastAccessTime;
        mIsRequester = isRequester;
        mType = type;
        mChecked = false;
    }

    public String getDeviceId() {
        return mDeviceId;
    }
    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }
    public String getDeviceName() {
        return mDeviceName;
    }
    public void setDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }
    public long getLastAccessTime() {
        return mLastAccessTime;
    }
    public boolean isRequester() {
        return mIsRequester;
    }
    public String getDeviceType() {
        return mType;
    }
    public boolean isChecked() {
        return mChecked;
    }
    public void setChecked(boolean mChecked) {
        this.mChecked = mChecked;
    }

    /**
     * True when the type string equals the name of one of the six phone or tablet constants; WEB,
     * MOBILE_WEB, PC_AGENT, MAC, PC_OFFICE and a null type give false. Matching is case-sensitive.
     */
    public boolean isMobileType() {
        return PoDeviceType.ANDROID_PHONE.toString().equals(mType)
                || PoDeviceType.ANDROID_TABLET.toString().equals(mType)
                || PoDeviceType.APPLE_IPAD.toString().equals(mType)
                || PoDeviceType.APPLE_IPHONE.toString().equals(mType)
                || PoDeviceType.FIRE_PHONE.toString().equals(mType)
                || PoDeviceType.FIRE_TABLET.toString().equals(mType);
    }
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<UIDeviceInfo> CREATOR = new Parcelable.Creator<UIDeviceInfo>() {

        @Override
        public UIDeviceInfo[] newArray(int size) {
            return new UIDeviceInfo[size];
        }

        @Override
        public UIDeviceInfo createFromParcel(Parcel source) {
            return new UIDeviceInfo(source);
        }
    };

    /**
     * Field order here must match writeToParcel, since a mismatch shifts every later read.
     * Booleans travel as ints, where 1 means true and any other value false.
     */
    public UIDeviceInfo( Parcel in) {
        super();
        mDeviceId = in.readString();
        mDeviceName = in.readString();
        mLastAccessTime = in.readLong();
        mIsRequester = (in.readInt() == 1);
        mType = in.readString();
        mChecked = (in.readInt() == 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDeviceId);
        dest.writeString(mDeviceName);
        dest.writeLong(mLastAccessTime);
        dest.writeInt((mIsRequester ? 1:0));
        dest.writeString(mType);
        dest.writeInt((mChecked ? 1 : 0));
    }
}
