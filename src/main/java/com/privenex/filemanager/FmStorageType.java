package com.privenex.filemanager;

/**
 * Storage a file item belongs to. Stored by ordinal in the recent and favorite databases and in
 * parcels, so new constants go at the end. LOCAL is first: an intent without
 * "openCategoryType" reads ordinal 0.
 */
public enum FmStorageType {
	LOCAL,
	WEBSTORAGE,
	ZIP,
	FAVORITE,
	ALL_DOCUMENT,
	LOCAL_SHORTCUT,			// recent or favorite entry of a file on the device storage
	EXT_SDCARD_SHORTCUT,	// ... on the SD card
	USB_SHORTCUT,			// ... on USB storage
	POLINK,					// drive storage of the account
	RECENT,					// recent entry of the drive
	SHARE,					// shared on the drive
	NEW_SHARE;				// newly shared on the drive

	/**
	 * The item is a file on the device (or its SD card / USB storage).
	 */
	public boolean isLocalStorageType()
	{
		// Shortcut types count as local, so a recent or favorite entry of a device file is handled
		// like LOCAL.
		return this == LOCAL || isLocalShortCutType();
	}

	/**
	 * A recent or favorite entry that points at a file on the device.
	 */
	public boolean isLocalShortCutType()
	{
		return this == LOCAL_SHORTCUT || this == EXT_SDCARD_SHORTCUT || this == USB_SHORTCUT;
	}

	/**
	 * The item lives on a server (cloud storage or the drive).
	 */
	public boolean isCloudType()
	{
		// No constant is both local and cloud. ZIP, FAVORITE and ALL_DOCUMENT are neither.
		return this == WEBSTORAGE || this == POLINK || this == RECENT || this == SHARE || this == NEW_SHARE;
	}
}
