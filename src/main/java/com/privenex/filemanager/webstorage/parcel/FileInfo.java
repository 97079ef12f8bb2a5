package com.privenex.filemanager.webstorage.parcel;

/**
 * One entry of a cloud listing as the service operations fill it in. It travels inside
 * FileInfoParcel between the storage services and the file manager.
 */
public class FileInfo
{
	public String id;
	public boolean isFolder;
	public String parentPath;
	public String name;
	public long size;
	public long updateTime;
	public String contentSrc;
	/**
	 * Left null by CloudHttpUtil.uploadedFileInfo, like contentSrc, so readers must allow null.
	 */
	public String exportFormat;
}
