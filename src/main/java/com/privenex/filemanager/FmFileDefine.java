package com.privenex.filemanager;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;

import java.io.File;
import java.util.ArrayList;

/**
 * Paths and constants of the file manager. App folders live under the app's external files (or
 * cache) folder; before the application context is known the usual location of that folder is
 * used.
 */
public class FmFileDefine
{
	// file manager root (no trailing separator)
	public static final String ROOT_FILE_MANAGER_PATH		= Environment.getExternalStorageDirectory().toString();

	// engine temp folders (trailing separator: names are appended)
	public static final String ENGINE_TEMP_PATH				= ROOT_FILE_MANAGER_PATH + "/.document_temp/";
	/**
	 * Under the shared storage root, not in the app folders.
	 */
	public static final String ENGINE_FAVORITE_TEMP_PATH	= ROOT_FILE_MANAGER_PATH + "/.clipboard_temp/";

	// zip extraction temp folder, in the app cache
	public static final String ZIP_TEMP_PATH				= getAppPath(true, "/temp/");

	// app folders; files under them are left out of the document lists
	public static final String POLINK_TEMP_PATH				= getAppPath(false, "");
	public static final String ANDROID_EXTERNAL_CACHE_PATH	= getAppPath(true, "");
	public static final String PO_LINK_LOCAL_PATH			= getAppPath(false, "/.polink/");
	public static final String PO_LINK_NOTIFICATION_PATH	= getAppPath(false, "/.notification/");
	public static final String WEB_TEMP_PATH				= getAppPath(false, "/.web_temp/");
	public static final String EXTERNAL_FILEOPEN_TEMP_PATH	= getAppPath(false, "/.external_temp/");

	// every file the media store knows, used for the all-documents list and search
	public static final Uri MTP_CONTENT_URI					= MediaStore.Files.getContentUri("external");

	public enum FileCategory
	{
		FILE_NO_DOC,
		FILE_WORD,
		FILE_SHEET,
		FILE_SLIDE,
		FILE_PDF,
		FILE_HWP,
		FILE_ETC_DOC
	}

	/**
	 * Root of the removable SD card, or null when none is mounted.
	 */
	public static String SD_CARD_PATH()
	{
		// Any removable volume without "usb" in its path counts as the SD card; the first one
		// found wins.
		for (String root : getRemovableRoots())
		{
			if (!isUsbRoot(root))
				return root;
		}
		return null;
	}

	/**
	 * Root of a mounted USB storage, or null when none is mounted.
	 */
	public static String USB_PATH()
	{
		for (String root : getRemovableRoots())
		{
			if (isUsbRoot(root))
				return root;
		}
		return null;
	}

	private static boolean isUsbRoot(String root)
	{
		// Decided by name only: /storage/usbdisk1 is USB, while /storage/1A2B-3C4D is the SD card.
		return root.toLowerCase().contains("usb");
	}

	/**
	 * Roots of the mounted removable volumes, taken from the app folders the system makes on each
	 * volume ("<root>/Android/data/<package>/files").
	 */
	private static String[] getRemovableRoots()
	{
		Context context = CommonContext.getApplicationContext();
		// Without a context there are no removable volumes, so SD_CARD_PATH and USB_PATH give
		// null.
		if (context == null)
			return new String[0];

		File[] dirs = context.getExternalFilesDirs(null);
		ArrayList<String> roots = new ArrayList<String>();
		for (File dir : dirs)
		{
			// Unavailable volumes give null entries. Primary storage is not removable, so it is
			// skipped.
			if (dir == null || !Environment.isExternalStorageRemovable(dir)
					|| !Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(dir)))
				continue;
			String path = dir.getAbsolutePath();
			// /storage/1A2B-3C4D/Android/data/<package>/files gives /storage/1A2B-3C4D. index > 0
			// skips a path that starts with the marker.
			int index = path.indexOf("/Android/data/");
			if (index > 0)
				roots.add(path.substring(0, index));
		}
		return roots.toArray(new String[roots.size()]);
	}

	private static String getAppPath(boolean a_bCache, String a_strSubPath)
	{
		// Called during class init for the constants above, so a context set later does not change
		// them.
		Context context = CommonContext.getApplicationContext();
		File dir = null;
		if (context != null)
			dir = a_bCache ? context.getExternalCacheDir() : context.getExternalFilesDir(null);
		if (dir == null)
			dir = new File(ROOT_FILE_MANAGER_PATH + "/Android/data/" + R.class.getPackage().getName() + (a_bCache ? "/cache" : "/files"));
		// a_strSubPath is appended as given, so it must start with a separator; "" gives the
		// folder itself.
		return dir.getAbsolutePath() + a_strSubPath;
	}
}
