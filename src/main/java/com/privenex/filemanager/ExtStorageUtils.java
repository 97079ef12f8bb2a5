package com.privenex.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.support.v4.provider.DocumentFile;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.privenex.CommonContext;
import com.privenex.util.DeviceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File jobs on the removable SD card and USB storage, where plain File writes fail from Lollipop
 * on. They go through the storage access framework with the tree uri the user granted for the
 * volume root (see requestExtSDcardUriWithSAF), kept in preferences.
 */
public class ExtStorageUtils
{
	private static final String PREF_NAME = "ExtStorage_pref";
	private static final String KEY_SDCARD_TREE_URI = "sdcard_tree_uri";
	private static final String KEY_USB_TREE_URI = "usb_tree_uri";

	/**
	 * Opens the system folder picker; the user picks the volume root and the result comes back to
	 * the activity with a_nRequestCode.
	 */
	public static void requestExtSDcardUriWithSAF(Activity a_oActivity, int a_nRequestCode)
	{
		// No start folder is given. If the user does not pick the volume root,
		// takeUriPersistPermission refuses the grant.
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
		a_oActivity.startActivityForResult(intent, a_nRequestCode);
	}

	/**
	 * Keeps the picked tree when it is the root of the SD card; false when nothing or another
	 * folder was picked.
	 */
	public static boolean takeExtSDcardUriPersistPermission(Activity a_oActivity, int a_nResultCode, Intent a_oData)
	{
		return takeUriPersistPermission(a_oActivity, a_nResultCode, a_oData, FmFileDefine.SD_CARD_PATH(), KEY_SDCARD_TREE_URI);
	}

	public static boolean takeUSBUriPersistPermission(Activity a_oActivity, int a_nResultCode, Intent a_oData)
	{
		return takeUriPersistPermission(a_oActivity, a_nResultCode, a_oData, FmFileDefine.USB_PATH(), KEY_USB_TREE_URI);
	}

	/**
	 * A write grant can be asked for: Lollipop or later with an SD card mounted.
	 */
	public static boolean isAvailableGrantExtSdcardWritePermission()
	{
		return DeviceUtil.isOverLollipop() && FmFileDefine.SD_CARD_PATH() != null;
	}

	public static boolean isAvailableGrantUSBWritePermission()
	{
		return DeviceUtil.isOverLollipop() && FmFileDefine.USB_PATH() != null;
	}

	/**
	 * The folder can be written, directly or through a granted tree.
	 */
	public static boolean isWritableNormalOrSaf(String a_strPath)
	{
		if (a_strPath == null)
			return false;
		// The direct check comes first; the SAF lookup after it never creates anything.
		if (new File(a_strPath).canWrite())
			return true;
		DocumentFile doc = getDocumentFile(new File(a_strPath), true, false);
		return doc != null && doc.canWrite();
	}

	/**
	 * Copies a file, or a folder with its content, to a_oDestFile (created, or overwritten).
	 */
	public static boolean copyFileSaf(File a_oSrcFile, File a_oDestFile, FmFileUtil.copyProgressCallback a_oCallback)
	{
		if (!a_oSrcFile.exists())
			return false;

		if (a_oSrcFile.isDirectory())
		{
			// The destination folder and any missing parents are created before the children are
			// copied.
			if (getDocumentFile(a_oDestFile, true, true) == null)
				return false;
			File[] children = a_oSrcFile.listFiles();
			// listFiles gives null on an I/O error, and the folder then counts as copied empty.
			if (children != null)
			{
				for (File child : children)
				{
					// Stops at the first failing child, and whatever was already copied stays.
					if (!copyFileSaf(child, new File(a_oDestFile, child.getName()), a_oCallback))
						return false;
				}
			}
			return true;
		}

		// An existing destination file is reused, and the stream writes into it from the start.
		DocumentFile target = getDocumentFile(a_oDestFile, false, true);
		if (target == null)
			return false;

		InputStream in = null;
		OutputStream out = null;
		try
		{
			in = new FileInputStream(a_oSrcFile);
			// A null stream from the resolver counts as a failed copy.
			out = getContext().getContentResolver().openOutputStream(target.getUri());
			if (out == null)
				return false;
			byte[] buffer = new byte[8192];
			long written = 0;
			int read;
			while ((read = in.read(buffer)) != -1)
			{
				out.write(buffer, 0, read);
				written += read;
				if (a_oCallback != null)
					a_oCallback.onCopyProgress(a_oDestFile.getAbsolutePath(), written);
			}
			// Closed here so that a failing close makes the copy fail. out is nulled so that
			// finally does not close it again.
			out.close();
			out = null;
			return true;
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			// Errors while closing are only logged and do not change the result.
			try
			{
				if (in != null)
					in.close();
				if (out != null)
					out.close();
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Deletes a file or a folder with its content.
	 */
	public static boolean deleteFile(File a_oFile)
	{
		// Nothing is created here, so a missing path gives false.
		DocumentFile doc = getDocumentFile(a_oFile, a_oFile.isDirectory(), false);
		return doc != null && doc.delete();
	}

	/**
	 * Renames within the same folder; only the new name of a_oDestFile is used.
	 */
	public static boolean renameFile(File a_oSrcFile, File a_oDestFile)
	{
		DocumentFile doc = getDocumentFile(a_oSrcFile, a_oSrcFile.isDirectory(), false);
		return doc != null && doc.renameTo(a_oDestFile.getName());
	}

	public static boolean createFolder(File a_oFolder)
	{
		// Missing parents are created too. It also returns true when the last part already exists,
		// even as a file.
		return getDocumentFile(a_oFolder, true, true) != null;
	}

	private static Context getContext()
	{
		return CommonContext.getApplicationContext();
	}

	private static SharedPreferences getPreferences()
	{
		return getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	private static boolean takeUriPersistPermission(Activity a_oActivity, int a_nResultCode, Intent a_oData, String a_strRoot, String a_strKey)
	{
		// A cancelled picker, an empty result or an unmounted volume all give false and store
		// nothing.
		if (a_nResultCode != Activity.RESULT_OK || a_oData == null || a_oData.getData() == null || a_strRoot == null)
			return false;

		Uri treeUri = a_oData.getData();
		// the tree must be the volume root: document id "<volume id>:" with no folder after it
		String docId = DocumentsContract.getTreeDocumentId(treeUri);
		// For example, root /storage/1A2B-3C4D gives volume id 1A2B-3C4D. Only "1A2B-3C4D:" is
		// accepted; "1A2B-3C4D:Download" is refused.
		String volumeId = new File(a_strRoot).getName();
		if (!docId.equals(volumeId + ":"))
			return false;

		// If taking the grant throws, the uri is not stored.
		a_oActivity.getContentResolver().takePersistableUriPermission(treeUri,
				Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		// Replaces any uri stored earlier for this volume.
		getPreferences().edit().putString(a_strKey, treeUri.toString()).apply();
		return true;
	}

	/**
	 * The document of a path on the SD card or USB storage, walked down from the granted root.
	 * With a_bCreate, missing folders (and the last part, as a file unless a_bIsDirectory) are
	 * created. Null when the path is on neither volume, no tree was granted, or a part is missing.
	 */
	private static DocumentFile getDocumentFile(File a_oFile, boolean a_bIsDirectory, boolean a_bCreate)
	{
		String path = a_oFile.getAbsolutePath();
		String sdRoot = FmFileDefine.SD_CARD_PATH();
		String usbRoot = FmFileDefine.USB_PATH();
		String root;
		String key;
		// The SD card is tried before USB storage, matching by path prefix.
		if (sdRoot != null && path.startsWith(sdRoot))
		{
			root = sdRoot;
			key = KEY_SDCARD_TREE_URI;
		}
		else if (usbRoot != null && path.startsWith(usbRoot))
		{
			root = usbRoot;
			key = KEY_USB_TREE_URI;
		}
		else
		{
			return null;
		}

		// Nothing has been granted for this volume yet, so callers get null and report failure.
		String treeUri = getPreferences().getString(key, null);
		if (treeUri == null)
			return null;

		DocumentFile doc = DocumentFile.fromTreeUri(getContext(), Uri.parse(treeUri));
		// For example, root /storage/X and path /storage/X/a/b.txt give parts "", "a" and "b.txt";
		// the empty first part is skipped.
		String relative = path.substring(root.length());
		String[] parts = relative.split("/");
		for (int i = 0; i < parts.length && doc != null; i++)
		{
			if (TextUtils.isEmpty(parts[i]))
				continue;
			// findFile lists the folder on every step, so a deep path costs one listing per level.
			DocumentFile next = doc.findFile(parts[i]);
			// Only the last part may be created as a file; earlier parts are always created as
			// folders.
			boolean bLast = (i == parts.length - 1);
			if (next == null && a_bCreate)
			{
				if (bLast && !a_bIsDirectory)
					next = doc.createFile(getMimeType(parts[i]), parts[i]);
				else
					next = doc.createDirectory(parts[i]);
			}
			// Without a_bCreate, a missing part sets doc to null and ends the loop.
			doc = next;
		}
		return doc;
	}

	private static String getMimeType(String a_strName)
	{
		String ext = FmFileUtil.getFileExtString(a_strName);
		// The extension is lowercased, so upper-case extensions still match.
		String mime = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
		// An unknown or missing extension falls back to a generic binary type.
		return mime != null ? mime : "application/octet-stream";
	}
}
