package com.privenex.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.privenex.common.CoLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Shows a template's thumbnail: from its cached file when there is one, else the background bitmap
 * while the thumbnail is downloaded into the cache file and then shown.
 */
public class TemplateThumbDownloader {

	private static final String TAG = "TemplateThumbDownloader";

	private final Handler mHandler = new Handler(Looper.getMainLooper());

	public void download(final String url, final String filePath, final ImageView imageView, Bitmap defaultBitmap) {
		// The view may be reused for another template meanwhile; the tag tells whose image it shows.
		imageView.setTag(filePath);
		if (filePath != null) {
			// decodeFile gives null for a missing or unreadable file, which falls through to the
			// download.
			Bitmap cached = BitmapFactory.decodeFile(filePath);
			if (cached != null) {
				imageView.setImageBitmap(cached);
				return;
			}
		}
		imageView.setImageBitmap(defaultBitmap);
		// Without a URL or a cache path there is nothing to fetch, so the background bitmap stays.
		if (url == null || filePath == null)
			return;

		// The network work runs off the main thread, and the bitmap comes back through mHandler on
		// the main looper.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = downloadToFile(url, filePath);
				if (bitmap == null)
					return;
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The paths are compared with equals, so a view that still shows the same
						// template gets the image.
						if (filePath.equals(imageView.getTag()))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		}).start();
	}

	private Bitmap downloadToFile(String url, String filePath) {
		HttpURLConnection connection = null;
		File file = new File(filePath);
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			// Any status other than 200, redirects included, gives null before the file is opened.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			if (file.getParentFile() != null)
				file.getParentFile().mkdirs();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) > 0)
					out.write(buffer, 0, read);
			} finally {
				out.close();
				in.close();
			}
			// Decoding the saved file gives null when the bytes aren't an image, and then nothing
			// is posted.
			return BitmapFactory.decodeFile(filePath);
		} catch (Exception e) {
			CoLog.e(TAG, "thumbnail download failed : " + e.getMessage());
			// Removes a partly written file so the next call downloads it again.
			file.delete();
			return null;
		} finally {
			if (connection != null)
				connection.disconnect();
		}
	}
}
