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
	LOCAL_SHORTCUT,
	EXT_SDCARD_SHORTCUT,
	USB_SHORTCUT
}
