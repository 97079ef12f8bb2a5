/*
 * A fixed table of the supported cloud storage services. Each entry bundles a display name, an
 * icon resource, a cloud type, a service class name and an OAuth flag. WebStorageRegister copies
 * the entries in declaration order into WebStorageAPI's parallel lists, so reordering the
 * constants changes the index each service gets there.
 */
package com.privenex.filemanager.webstorage;

import com.prilaria.office.reader.team.R;
import com.privenex.common.constants.EStorageType;

public enum WebStoragePackageInfo
{
	GoogleDrive("Google Drive" ,R.drawable.pop_icon_googledrive, EStorageType.GoogleDrive.ordinal(), "com.privenex.filemanager.webstorage.polink.google.WSGoogleService", false),
	Amazon("Amazon Drive" , R.drawable.icon_amazon_n, EStorageType.AmazonCloud.ordinal(), "com.privenex.filemanager.webstorage.polink.amazoncloud.WSACDService", true),
	Box("Box" , R.drawable.pop_icon_box, EStorageType.Box.ordinal(), "com.privenex.filemanager.webstorage.polink.boxnet.WSBoxnetService", true),
	DropBox("Dropbox" , R.drawable.pop_icon_dropbox, EStorageType.DropBox.ordinal(), "com.privenex.filemanager.webstorage.polink.dropbox.WSDropboxService", true),
	OneDrive("OneDrive" , R.drawable.icon_skydrive_n, EStorageType.OneDrive.ordinal(), "com.privenex.filemanager.webstorage.polink.onedrive.WSOneDriveService", true),
	SugarSync("SugarSync" , R.drawable.icon_sugarsync_n, EStorageType.SugarSync.ordinal(), "com.privenex.filemanager.webstorage.polink.sugarsync.WSSugarSyncService", true),
	UCloud("ucloud" , R.drawable.icon_ucloud_n, EStorageType.ucloud.ordinal(), "com.privenex.filemanager.webstorage.polink.ucloud.WSUCloudService", true),
	WebDAV("WebDAV" , R.drawable.pop_icon_webdav, EStorageType.WebDAV.ordinal(), "com.privenex.filemanager.webstorage.polink.webdav.WSWebDAVService", false);
	
	/**
	 * Display name; WebStorageRegister also passes it to
	 * FmWebStorageAccount.DefineWebStorageServiceType.
	 */
	private String WS_NAME;
	private int WS_ICON1;
	/**
	 * The ordinal of the matching EStorageType constant, so this value shifts if that enum is
	 * reordered.
	 */
	private int WS_CLOUD_TYPE;
	/**
	 * Fully qualified class name of the service that handles this storage, returned by
	 * getWSAction.
	 */
	private String WS_ACTION;
	/**
	 * True for six of the eight entries; GoogleDrive and WebDAV are false.
	 */
	private boolean WS_IS_USE_OAUTH;
	
	WebStoragePackageInfo(String WS_NAME, int WS_ICON1, int WS_CLOUD_TYPE, String WS_ACTION, boolean WS_IS_USE_OAUTH)
	{
		this.WS_NAME = WS_NAME;
		this.WS_ICON1 = WS_ICON1;
		this.WS_CLOUD_TYPE = WS_CLOUD_TYPE;
		this.WS_ACTION = WS_ACTION;
		this.WS_IS_USE_OAUTH = WS_IS_USE_OAUTH;
	}

	public String getWSName()
	{
		return WS_NAME;
	}
	public int getIconRes()
	{
		return WS_ICON1;
	}
	public int getCloudType()
	{
		return WS_CLOUD_TYPE;
	}	
	public String getWSAction() 
	{
		return WS_ACTION;
	}
	public boolean isUseOAuth()
	{
		return WS_IS_USE_OAUTH;
	}
}
