package com.privenex.filemanager.webstorage.polink;

import android.content.Context;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * HTTP pieces shared by the REST cloud operations (SugarSync, ucloud, Amazon Drive, Google Drive).
 */
public class CloudHttpUtil {

	/**
	 * Copies the connection's data to localPath, broadcasting the running byte total (SIZE) to
	 * pkg/action after every block. Returns false when canceled before a block; the partial file
	 * is then deleted. The caller disconnects the connection.
	 */
	public static boolean downloadToFile(Context context, HttpURLConnection con, String localPath, String pkg, String action, AtomicBoolean canceled) throws IOException {
		Intent progress = new Intent();
		progress.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005);
		progress.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
		// Limits the broadcast to that package.
		progress.setPackage(pkg);
		progress.setAction(action);

		InputStream in = con.getInputStream();
		OutputStream out = new FileOutputStream(localPath);
		try {
			byte[] buf = new byte[4096];
			// SIZE is the running total, not the block size. After blocks of 4096 and 1000 bytes
			// it reads 5096.
			int total = 0;
			int read;
			while ((read = in.read(buf)) != -1) {
				// Cancel is checked only after a block arrives, so a read that hangs delays it.
				// The block just read is not written.
				if (canceled.get()) {
					out.close();
					// Deleted after closing, so the partial file is not left open.
					new File(localPath).delete();
					return false;
				}
				out.write(buf, 0, read);
				total += read;
				progress.putExtra("com.privenex.filemanager.webstorage.SIZE", total);
				context.sendBroadcast(progress);
			}
			in.close();
		} finally {
			try {
				// A close error is printed, not thrown, so it cannot hide an exception from the
				// copy.
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return true;
	}

	/**
	 * Writes the whole file to out; out stays open.
	 */
	public static void writeFile(File file, OutputStream out) throws IOException {
		// The caller owns out and closes it. Only the file stream is closed here.
		InputStream in = new FileInputStream(file);
		try {
			byte[] buf = new byte[4096];
			int read;
			while ((read = in.read(buf)) != -1)
				out.write(buf, 0, read);
		} finally {
			in.close();
		}
	}

	/**
	 * Sends the JSON body (when given) over the opened connection and reads the JSON answer;
	 * an empty answer gives an empty object.
	 */
	public static JSONObject requestJson(HttpURLConnection con, String body) throws Exception {
		try {
			if (body != null) {
				// HttpURLConnection turns a GET into POST once output is enabled, so set any other
				// method before calling.
				con.setDoOutput(true);
				con.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				OutputStream out = con.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			// Checked before reading, so an error status arrives as HttpStatusException carrying
			// its code.
			checkResponse(con);
			String text = readString(con.getInputStream());
			return text.length() == 0 ? new JSONObject() : new JSONObject(text);
		} finally {
			// Disconnects on success and on every exception, so the connection cannot be reused
			// after this call.
			con.disconnect();
		}
	}

	public static void checkResponse(HttpURLConnection con) throws IOException {
		int code = con.getResponseCode();
		// Any 2xx passes, including 204 with no body. Redirect codes count as failures.
		if (code < 200 || code >= 300)
			throw new HttpStatusException(code);
	}

	public static String readString(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int read;
		while ((read = in.read(buf)) != -1)
			bytes.write(buf, 0, read);
		in.close();
		// Decoded as UTF-8 whatever charset the server declares.
		return bytes.toString("UTF-8");
	}

	public static String encode(String value) {
		try {
			// Form encoding: a space becomes "+", not "%20", e.g. "a b/c" gives "a+b%2Fc".
			return URLEncoder.encode(value, "UTF-8");
		} catch (IOException e) {
			return value;
		}
	}

	/**
	 * Info of a file just sent from the device.
	 */
	public static FileInfo uploadedFileInfo(String fileId, File file, String parentPath) {
		FileInfo info = new FileInfo();
		info.id = fileId;
		info.name = file.getName();
		info.size = file.length();
		info.parentPath = parentPath;
		// Device time at the call, not the server's. isFolder stays false, and contentSrc and
		// exportFormat stay null.
		info.updateTime = System.currentTimeMillis();
		return info;
	}

	public static class HttpStatusException extends IOException {
		/**
		 * Kept as a field so callers can branch on e.g. 401 or 404 without parsing the message.
		 */
		public final int status;

		public HttpStatusException(int status) {
			super("HTTP " + status);
			this.status = status;
		}
	}
}
