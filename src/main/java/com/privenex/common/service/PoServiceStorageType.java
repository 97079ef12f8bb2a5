/*
 * Lists the storage services a document can come from or be saved to, each with a display name, a
 * string resource id and an icon resource id. None and Other carry an empty name and zero ids.
 * isCloudStorage splits the constants into ten cloud services and the rest.
 */
package com.privenex.common.service;

import com.prilaria.office.reader.team.R;

public enum PoServiceStorageType
{
	None("", 0, 0),
	LocalStorage("Device Storage", R.string.sdcard, R.drawable.menu_devicestorage_n),
	DropBox("DropBox", R.string.dropBox, R.drawable.pop_icon_dropbox),
	Google("Google Drive", R.string.googleDrive, R.drawable.pop_icon_googledrive),
	BoxNet("Box", R.string.boxNet, R.drawable.pop_icon_box),
	OneDrive("OneDrive", R.string.oneDrive, R.drawable.pop_icon_onedrive),
	SugarSync("SugarSync", R.string.sugarSync, R.drawable.icon_sugarsync_n),
	WebDav("WebDAV", R.string.webDav, R.drawable.pop_icon_webdav),
	UCloud("ucloud", R.string.uCloud, R.drawable.pop_icon_ucloud),
	Frontia("百度云盘", R.string.Frontia, R.drawable.icon_frontia),
	Vdisk("微盘", R.string.Vdisk, R.drawable.icon_vdisk),
	Amazon_Cloud("Amazon Drive", R.string.amazon_cloud, R.drawable.menu_amazon_n),
	SDCard("SD card", R.string.extsdcard, R.drawable.menu_sdcard_n),
	USB("USB", R.string.usb, R.drawable.menu_usb_n),
	External("external_storage", R.string.save_as_external_cloud, R.drawable.menu_cloud_storage_n),
	Other("", 0, 0);
	private String mName = null;
	private int mStrId;
	private int mDrawableId;

	private PoServiceStorageType(String szName, int stringId, int drawableId)
	{
		mName = szName;
		mStrId = stringId;
		mDrawableId = drawableId;
	}

	public int getStrId()
	{
		return mStrId;
	}

	/**
	 * Changes the string id of the enum constant itself, which is shared across the whole process,
	 * so every later getStrId call sees the new value.
	 */
	public void setId(int id)
	{
		mStrId = id;
	}

	public int getDrawableId()
	{
		return mDrawableId;
	}

	public String getStorageName()
	{
		return mName;
	}
	
	public boolean isCloudStorage()
	{
		// LocalStorage, SDCard, USB, External, None and Other are not cloud storage; the ten types
		// here are the same set that startUpload sends to cloud upload.
		return (this == DropBox || this == Google || this == BoxNet || this == OneDrive || this == SugarSync || this == WebDav || this == UCloud || this == Frontia || this == Vdisk || this == Amazon_Cloud);
	}

}
