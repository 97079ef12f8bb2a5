/*
 * Shared constants for the cloud storage code: a temp-file suffix, a marker used inside stored
 * account names, service type codes and display names, login modes, action ids with their
 * broadcast action strings, and one static context. CloudLoginManager filters its receiver on
 * Action.NAME_TYPE_ACCOUNT and trims account names at ACCOUNT_KEY_TOKEN.
 */
package com.privenex.filemanager.webstorage.define;

import android.content.Context;

import com.privenex.httpmodule.encryption.PoEncoder;

public class WSDefine
{
	/**
	 * Computed once when the class loads, by passing a fixed literal to PoEncoder.makeMD5.
	 */
	public static final String	UPDATE_FILE_TEMP_SUFFIX		= PoEncoder.makeMD5( "UPDATE_FILE_TEMP_SUFFIX" ) ;
	/**
	 * CloudLoginManager.onLogin cuts a displayed account name at the first occurrence of this
	 * marker, so "name<!!>extra" becomes "name".
	 */
	public static final String ACCOUNT_KEY_TOKEN = "<!!>";
	/**
	 * These codes are plain static ints, not final, so they can be reassigned at run time; the
	 * login code in this package takes its service type from a position in
	 * WebStorageAPI.WSNameList, not from these fields.
	 */
	public static class ServiceType
	{
		public static int 	WS_LOCAL	= -1;
		public static int 	WS_DROPBOX 	= -2;
		public static int 	WS_GOOGLE 	= -2;
		public static int	WS_BOXNET	= -2;
		public static int	WS_ONEDRIVE	= -2;
		public static int	WS_SUGARSYNC= -2;
		public static int	WS_WEBDAV	= -2;
		public static int 	WS_UCLOUD	= -2;
		public static int 	WS_TENCENT	= -2;
		public static int	WS_FRONTIA	= -2;
		public static int	WS_VDISK	= -2;
		public static int	WS_AMAZON_CLOUD 	= -2;
		public static int 	WS_POLINK	= -3;
	}
	
	public class ServiceName {
		public static final String WS_LOCAL_NAME = "Device storage";
		public static final String WS_DROPBOX_NAME = "DropBox";
		public static final String WS_GOOGLE_NAME = "Google Drive";
		public static final String WS_AMAZON_CLOUD_NAME = "Amazon Drive";
		public static final String WS_BOXNET_NAME = "Box";
		public static final String WS_ONEDRIVE_NAME = "OneDrive";
		public static final String WS_SUGARSYNC_NAME = "SugarSync";
		public static final String WS_WEBDAV_NAME = "WebDAV";
		public static final String WS_UCLOUD_NAME = "ucloud";
		public static final String WS_FRONTIA_NAME = "百度云盘";
		public static final String WS_VDISK_NAME = "微盘";
	}
	
	public class LoginMode
	{
		public static final int WS_CHECK 	= 0;
		public static final int WS_NORMAL 	= 1;
		public static final int WS_REFRESH 	= 2;
	}
	
	public class Action
	{
		public static final int TYPE_INIT = 0;
		public static final int TYPE_ACCOUNT = 1;
		public static final int TYPE_FILE = 2;
		public static final int TYPE_SYNC = 3;
		
		public static final String NAME_TYPE_INIT = "com.privenex.filemanager.webstorage.FM_INIT_ACTION";
		public static final String NAME_TYPE_ACCOUNT = "com.privenex.filemanager.webstorage.FM_ACCOUNT_ACTION";
		public static final String NAME_TYPE_FILE = "com.privenex.filemanager.webstorage.FM_FILE_ACTION";
		public static final String NAME_TYPE_SYNC = "com.privenex.filemanager.webstorage.FM_SYNC_ACTION";
		
		
	}
	/**
	 * Starts null; any code that uses it must assign it first.
	 */
	public static Context m_oContextForBroadCast = null;
}
