/*
 * Holds the reading position, zoom rate and zoom mode of the current document and carries them
 * between Android components as a Parcelable. A new instance starts with every value at NO_VALUE.
 * The Parcel constructor and writeToParcel must keep the same three-int order, so that a round
 * trip restores each field to its own slot.
 */
package com.privenex.common.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 현재 문서의 읽기 설정 정보를 담고 있는 클래스
 *
 */
public class DocSettingData implements Parcelable
{
    private int readPosition;
    private int zoomRate;
    private int zoomMode;

    // 읽기 위치 및 줌 설정이 설정되지 않았을 때
    public static final int NO_VALUE = -1;

    /**
     * All three values start at NO_VALUE (-1), so callers can tell unset settings from real ones.
     */
    public DocSettingData()
    {
        this.readPosition = NO_VALUE;
        this.zoomRate = NO_VALUE;
        this.zoomMode = NO_VALUE;
    }

    /**
     * Reads the ints in the order writeToParcel writes them: position, rate, then mode. Changing
     * one order without the other would swap the values.
     */
    public DocSettingData(Parcel in)
    {
        this.readPosition = in.readInt();
        this.zoomRate = in.readInt();
        this.zoomMode = in.readInt();
    }

    public void setReadPosition(int readPosition)
    {
        this.readPosition = readPosition;
    }

    public void setZoomRate(int zoomRate)
    {
        this.zoomRate = zoomRate;
    }

    public void setZoomMode(int zoomMode)
    {
        this.zoomMode = zoomMode;
    }

    /**
     * 현재 문서의 읽기 위치를 반환
     */
    public int getReadPosition()
    {
        return readPosition;
    }

    /**
     * 현재 문서의 zoom rate를 반환
     */
    public int getZoomRate()
    {
        return zoomRate;
    }

    /**
     * 현재 문서의 zoom mode를 반환
     */
    public int getZoomMode()
    {
        return zoomMode;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(readPosition);
        dest.writeInt(zoomRate);
        dest.writeInt(zoomMode);
    }
    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<DocSettingData> CREATOR = new Parcelable.Creator<DocSettingData>()
    {
        public DocSettingData createFromParcel(Parcel in)
        {
            return new DocSettingData(in);
        }

        public DocSettingData[] newArray(int size)
        {
            return new DocSettingData[size];
        }
    };

}
