/*
 * Finds attached USB devices on Android M and later, and lets callers open a document picker and
 * turn the chosen content URI into a file path. The constructor keeps the id and device name of
 * the last device it iterates, and isMountedUSBStorage reports whether any was found.
 * getFilePathFromUri returns the URI's own path when that names an existing file outside the app's
 * data directory. Otherwise it copies the content into the app's private files directory and
 * returns that copy's path.
 */
package com.privenex.filemanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.util.Log;

import com.privenex.util.DeviceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

public class USBStorageScanner  {
	public static final String TAG = USBStorageScanner.class.getSimpleName();
	private int mUSBDeviceID;
	private String mUSBPath;
	private Context context;
	/**
	 * MIME types passed to the picker in startSAF so that only these document and archive types
	 * can be chosen.
	 */
	private final String[] mMimeType = { "application/pdf",  // *.pdf
			// Hwp
			"application/x-hwp",
			"application/haansofthwp",
			"application/hangul",
			"application/hwp",
			//Doc
			"application/msword",
			"application/vnd.openxmlformats-officedocument.wordprocessingml.document",
			//Excel
			"application/vnd.ms-excel",
			"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
			//PPT
			"application/vnd.ms-powerpoint",
			"application/vnd.openxmlformats-officedocument.presentationml.presentation",
			// ODT
			"application/vnd.oasis.opendocument.text",
			// Text
			"text/plain",
			// Compress
			"application/zip",
			"application/x-zip",
			"application/x-zip-compressed",
			"application/octet-stream",
			"application/x-compress",
			"application/x-compressed",
			"multipart/x-zip"
	};

	public USBStorageScanner(Context context) {
		this.context = context;
		// Android M and above only
		if (DeviceUtil.checkEnableVersion(Build.VERSION_CODES.M)) { 
			UsbManager manager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
 		
			HashMap<String, UsbDevice> deviceList = manager.getDeviceList();
			Iterator<UsbDevice> deviceIterator = deviceList.values().iterator();
			Log.d(TAG, "deviceList Count : " + deviceList);

			// Each device overwrites the previous values, so only the last device in map iteration
			// order is kept; with no device, mUSBPath stays null.
			while (deviceIterator.hasNext()) {
				UsbDevice usbStorageDevice = deviceIterator.next();
				if (usbStorageDevice != null) {
					mUSBDeviceID = usbStorageDevice.getDeviceId();
					mUSBPath = usbStorageDevice.getDeviceName();
					Log.d(TAG, "USB Device ID : " + mUSBDeviceID);
					Log.d(TAG, "USB Path : " + mUSBPath);
				}
			}
		}
	}

	public String getFilePathFromUri(Activity activity, Uri url) {
		String fileName = null;
		InputStream iStream = null;
		FileOutputStream oStream = null;
        Log.d(TAG,"url: "+url.toString());
        try {
            iStream = activity.getContentResolver().openInputStream(url);
            Log.d(TAG,"iStream "+iStream);
            // A URI that cannot be opened yields null before any query or copy takes place.
            if(iStream==null) {
                return null;
            }
            fileName = url.getPath();
            Log.d(TAG,"url.getPath(): "+fileName);
            String[] columns = { MediaStore.Files.FileColumns.DATA };
            Cursor cursor = activity.getContentResolver().query(url, columns, null, null, null);
            if (cursor != null) {
                int columIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                Log.d(TAG, "columIndex: " + columIndex);
                if (columIndex != -1) {
                    cursor.moveToFirst();
                    fileName = cursor.getString(columIndex);
                    Log.d(TAG, "cursor fileName: " + fileName);
                }

                cursor.close();
                fileName = url.getPath();
                Log.d(TAG, "content fileName: " + fileName);
                File file = new File(fileName);
                // A direct path is returned only for an existing file outside the app's data
                // directory; any other case falls through to copying.
                if (file.exists() && !isInsideDir(file, new File(activity.getApplicationInfo().dataDir))) {
                    Log.d(TAG, "======file exist=========");
                    return fileName;
                }
            }
            if (fileName == null) {
                fileName = url.getPath();
            }
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
            // Only the last name segment is used. If the canonical parent of the file it names is
            // not exactly the files directory (for example, a name of ..), the method returns null
            // and copies nothing.
            fileName = FmFileUtil.getFileName(fileName);
            File oFilesDir = activity.getFilesDir().getCanonicalFile();
            if (fileName == null || !oFilesDir.equals(new File(oFilesDir, fileName).getCanonicalFile().getParentFile())) {
                return null;
            }
            oStream = activity.openFileOutput(fileName, Context.MODE_PRIVATE);
            byte[] byBuff = new byte[1024];
            int n = 0;
            // Copies in 1024-byte chunks until read returns -1 at end of stream.
            while ((n = iStream.read(byBuff)) > 0) {
                oStream.write(byBuff, 0, n);
            }
            Log.d(TAG, "activity.getFilesDir().getAbsolutePath():" + activity.getFilesDir().getAbsolutePath());
            Log.d(TAG, " FmFileUtil.getFileName(fileName):" + FmFileUtil.getFileName(fileName));
            fileName = activity.getFilesDir().getAbsolutePath() + "/" + fileName;

        } catch (IOException e) {
            fileName = null;
            e.printStackTrace();
        } catch (SecurityException e) {
            fileName = null;
            e.printStackTrace();
        } catch (Exception e) {
            fileName = null;
            e.printStackTrace();
        } finally {
            try {
                if (iStream != null) {
                    iStream.close();
                }
                if (oStream != null) {
                    oStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

            return fileName;

	}

	/**
	 * Compares canonical paths, so symlinks and .. segments are resolved first. The appended
	 * separator stops a sibling prefix from matching: a file in /data/data/xy is not inside
	 * /data/data/x.
	 */
	private static boolean isInsideDir(File file, File dir) throws IOException {
		String strDir = dir.getCanonicalPath();
		String strFile = file.getCanonicalPath();
		return strFile.equals(strDir) || strFile.startsWith(strDir + File.separator);
	}

	/**
	 * The result arrives in the activity's onActivityResult with request code 11000;
	 * EXTRA_LOCAL_ONLY limits the picker to documents on the device.
	 */
	public  void startSAF(Activity activity){
		Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("*/*");
		intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		intent.putExtra(Intent.EXTRA_MIME_TYPES, mMimeType);
		activity.startActivityForResult(intent, 11000);
	}

	public String getUSBPath(){
		return mUSBPath;
	}

	public int getUSBStorageID(){
		return mUSBDeviceID;
	}

	public boolean isMountedUSBStorage(){
		return (mUSBPath != null) ? true : false;
	}

}
