package com.privenex.filemanager.webstorage.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable wrapper that carries a FileInfo in the service response intents. A parcel without a
 * FileInfo reads back with getFileInfo() null.
 */
public class FileInfoParcel implements Parcelable
{
	private FileInfo mFileInfo;

	public FileInfoParcel()
	{
	}

	protected FileInfoParcel(Parcel in)
	{
		// The leading int marks whether a FileInfo follows. 0 means nothing else was written.
		if (in.readInt() == 0)
			return;

		mFileInfo = new FileInfo();
		mFileInfo.id = in.readString();
		// isFolder travels as an int, 1 for true and 0 for false.
		mFileInfo.isFolder = in.readInt() == 1;
		mFileInfo.parentPath = in.readString();
		mFileInfo.name = in.readString();
		mFileInfo.size = in.readLong();
		mFileInfo.updateTime = in.readLong();
		mFileInfo.contentSrc = in.readString();
		mFileInfo.exportFormat = in.readString();
	}

	public void setFileInfo(FileInfo a_oFileInfo)
	{
		mFileInfo = a_oFileInfo;
	}

	public FileInfo getFileInfo()
	{
		return mFileInfo;
	}

	@Override
	public int describeContents()
	{
		// The parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		// field order must match the Parcel constructor
		if (mFileInfo == null)
		{
			dest.writeInt(0);
			return;
		}
		dest.writeInt(1);
		// Strings may be null. Parcel writes a null string and reads it back as null.
		dest.writeString(mFileInfo.id);
		dest.writeInt(mFileInfo.isFolder ? 1 : 0);
		dest.writeString(mFileInfo.parentPath);
		dest.writeString(mFileInfo.name);
		dest.writeLong(mFileInfo.size);
		dest.writeLong(mFileInfo.updateTime);
		dest.writeString(mFileInfo.contentSrc);
		dest.writeString(mFileInfo.exportFormat);
	}

	public static final Creator<FileInfoParcel> CREATOR = new Creator<FileInfoParcel>()
	{
		@Override
		public FileInfoParcel createFromParcel(Parcel source)
		{
			return new FileInfoParcel(source);
		}

		@Override
		public FileInfoParcel[] newArray(int size)
		{
			return new FileInfoParcel[size];
		}
	};
}
