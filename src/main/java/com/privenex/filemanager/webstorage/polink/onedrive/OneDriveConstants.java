package com.privenex.filemanager.webstorage.polink.onedrive;

/**
 * Sign-in settings of the OneDrive client.
 */
public class OneDriveConstants {
	// read and write the user's files, and keep access (refresh token) between sessions
	public static final String[] SCOPES = { "onedrive.readwrite", "wl.offline_access", "wl.signin" };
}
