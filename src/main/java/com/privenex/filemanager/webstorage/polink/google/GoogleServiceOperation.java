package com.privenex.filemanager.webstorage.polink.google;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.privenex.common.WsLog;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.parcel.FileProperty;
import com.privenex.filemanager.webstorage.polink.CloudHttpUtil;
import com.privenex.filemanager.webstorage.polink.CloudHttpUtil.HttpStatusException;

import static com.privenex.filemanager.webstorage.polink.CloudHttpUtil.encode;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Google Drive file jobs over the Drive REST API (v3). The access token (AUTHTOKEN1) comes from
 * the Google account chosen on the device, through AccountManager. Google documents are listed
 * with the Office extension they are exported to; contentSrc holds the export type.
 * Every job returns 4000 on success, 4008 when the token is refused and 4001 otherwise.
 */
public class GoogleServiceOperation {

	private static final String ACCOUNT_TYPE = "com.google";
	/**
	 * The "oauth2:" prefix makes AccountManager treat the rest as an OAuth2 scope.
	 */
	private static final String SCOPE = "oauth2:https://www.googleapis.com/auth/drive";
	/** Drive's server can't be had here: a test points these at its own stand-in. */
	public static String API_URL = "https://www.googleapis.com/drive/v3/files";
	public static String UPLOAD_URL = "https://www.googleapis.com/upload/drive/v3/files";
	/**
	 * toFileInfo reads exactly these fields, so every request that feeds it asks for them.
	 */
	private static final String FIELDS = "id,name,mimeType,size,modifiedTime";
	private static final String FOLDER_MIME = "application/vnd.google-apps.folder";
	private static final String BOUNDARY = "PoGoogleDriveBoundary";

	private Context context;
	private String accountId;
	private String authToken1;
	private boolean mAuthCanceled = false;
	private final AtomicBoolean mCanceled = new AtomicBoolean(false);

	public GoogleServiceOperation(Context context) {
		this.context = context;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	/**
	 * Gets an access token for the Google account id. When Google first needs the user's consent,
	 * the consent screen is opened and the login fails; it succeeds once consent is given.
	 */
	public int login(String id, String password) {
		accountId = id;
		mAuthCanceled = false;
		try {
			// getResult blocks, so this must not run on the main thread. With notifyAuthFailure
			// false, missing consent comes back as KEY_INTENT and not as a notification.
			Bundle result = AccountManager.get(context).getAuthToken(new Account(id, ACCOUNT_TYPE), SCOPE, null, false, null, null).getResult();
			Intent consent = result.getParcelable(AccountManager.KEY_INTENT);
			if (consent != null) {
				// Login ends with 4001 and isAuthCanceled true. A later login succeeds once the
				// user has given consent.
				mAuthCanceled = true;
				consent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(consent);
				return 4001;
			}
			authToken1 = result.getString(AccountManager.KEY_AUTHTOKEN);
		} catch (Exception e) {
			WsLog.d("[Google]login", String.valueOf(e.getMessage()));
			return 4001;
		}
		return authToken1 == null ? 4001 : 4000;
	}

	public int logout() {
		// The token is invalidated so AccountManager does not hand the same cached token out
		// again.
		if (authToken1 != null)
			AccountManager.get(context).invalidateAuthToken(ACCOUNT_TYPE, authToken1);
		authToken1 = null;
		return 4000;
	}

	public void setAuthToken(String authToken1, String authToken2) {
		// Google uses a single token, so authToken2 is ignored.
		this.authToken1 = authToken1;
	}

	public String getAuthToken1() {
		return authToken1;
	}

	/**
	 * The user did not give the consent asked for at the last login.
	 */
	public boolean isAuthCanceled() {
		return mAuthCanceled;
	}

	/**
	 * @param pageToken page to start from, null for the first
	 * @param folderInfo gets the id and path of the listed folder
	 */
	public int getFileList(String pageToken, String fileId, String path, ArrayList<FileInfoParcel> fileList, FileInfoParcel folderInfo) {
		String folderId = folderId(fileId);
		FileInfo info = new FileInfo();
		info.id = folderId;
		info.isFolder = true;
		info.parentPath = path;
		// folderInfo is filled before the request, so it is set even when the listing fails.
		folderInfo.setFileInfo(info);
		return list("'" + escape(folderId) + "' in parents and trashed=false", pageToken, path, fileList);
	}

	public int search(String text, ArrayList<FileInfoParcel> fileList) {
		// Search covers the whole drive, and the results get an empty path.
		return list("name contains '" + escape(text) + "' and trashed=false", null, "", fileList);
	}

	public int createFolder(String parentId, String folderName, String parentPath, FileInfoParcel fileInfo) {
		try {
			JSONObject body = new JSONObject();
			body.put("name", folderName);
			body.put("mimeType", FOLDER_MIME);
			body.put("parents", new JSONArray().put(folderId(parentId)));
			JSONObject folder = requestJson("POST", API_URL + "?fields=" + FIELDS, body.toString());
			fileInfo.setFileInfo(toFileInfo(folder, parentPath));
		} catch (Exception e) {
			return errorCode("createFolder", e);
		}
		return 4000;
	}

	public int delete(String fileId, String path, boolean isFolder) {
		try {
			// DELETE removes the file without passing it through the trash.
			requestJson("DELETE", API_URL + "/" + fileId, null);
		} catch (Exception e) {
			return errorCode("delete", e);
		}
		return 4000;
	}

	/**
	 * @param contentSrc export type of a Google document, empty for other files
	 */
	public int download(String fileId, String contentSrc, String ext, String ext2, String localPath, String pkg, String action) {
		mCanceled.set(false);
		// An empty contentSrc downloads the stored bytes. Otherwise the Google document is
		// exported to the type that toFileInfo put in contentSrc.
		String url = (contentSrc == null || contentSrc.length() == 0)
				? API_URL + "/" + fileId + "?alt=media"
				: API_URL + "/" + fileId + "/export?mimeType=" + encode(contentSrc);

		HttpURLConnection con = null;
		try {
			con = open("GET", url);
			CloudHttpUtil.checkResponse(con);
			if (!CloudHttpUtil.downloadToFile(context, con, localPath, pkg, action, mCanceled))
				return 4020;
		} catch (Exception e) {
			return errorCode("download", e);
		} finally {
			if (con != null)
				con.disconnect();
		}
		return 4000;
	}

	public int upload(String localPath, String parentId, String parentPath, FileInfoParcel fileInfo) {
		File file = new File(localPath);
		if (!file.exists())
			return 4009;
		try {
			JSONObject meta = new JSONObject();
			meta.put("name", file.getName());
			meta.put("parents", new JSONArray().put(folderId(parentId)));
			JSONObject uploaded = uploadMultipart("POST", UPLOAD_URL + "?uploadType=multipart&fields=" + FIELDS, meta, file);
			fileInfo.setFileInfo(toFileInfo(uploaded, parentPath));
		} catch (Exception e) {
			return errorCode("upload", e);
		}
		return 4000;
	}

	/**
	 * Replaces the content of the file fileId; targetId is the folder holding it.
	 */
	public int update(String localPath, String fileId, String targetId, String parentPath, FileInfoParcel fileInfo) {
		File file = new File(localPath);
		if (!file.exists())
			return 4009;
		try {
			// The metadata is empty, so the name and parents stay as they are and only the content
			// is replaced.
			JSONObject uploaded = uploadMultipart("PATCH", UPLOAD_URL + "/" + fileId + "?uploadType=multipart&fields=" + FIELDS, new JSONObject(), file);
			fileInfo.setFileInfo(toFileInfo(uploaded, parentPath));
		} catch (Exception e) {
			return errorCode("update", e);
		}
		return 4000;
	}

	public int rename(String fileId, String newName, boolean isFolder) {
		try {
			JSONObject body = new JSONObject();
			body.put("name", newName);
			requestJson("PATCH", API_URL + "/" + fileId, body.toString());
		} catch (Exception e) {
			return errorCode("rename", e);
		}
		return 4000;
	}

	/**
	 * 4000 when the folder holds nothing, 4001 when it holds something or cannot be read.
	 */
	public int isEmpty(String fileId, String path) {
		try {
			// pageSize=1 and fields=files(id) keep the answer to one id at most.
			JSONObject result = requestJson("GET", API_URL + "?pageSize=1&fields=files(id)&q="
					+ encode("'" + escape(folderId(fileId)) + "' in parents and trashed=false"), null);
			return result.getJSONArray("files").length() == 0 ? 4000 : 4001;
		} catch (Exception e) {
			return errorCode("isEmpty", e);
		}
	}

	public int getProperty(String fileId, int entryNo, FileProperty property) {
		property.entryNo = entryNo;
		ArrayList<FileInfoParcel> children = new ArrayList<FileInfoParcel>();
		// Each folder costs one listing of all its pages.
		int result = list("'" + escape(folderId(fileId)) + "' in parents and trashed=false", null, "", children);
		if (result != 4000)
			return result;
		for (FileInfoParcel child : children) {
			FileInfo info = child.getFileInfo();
			if (info.isFolder) {
				property.folderCount++;
				// The same property keeps collecting counts. The first failure stops the walk, and
				// the counts gathered so far stay in property.
				result = getProperty(info.id, entryNo, property);
				if (result != 4000)
					return result;
			} else {
				property.fileCount++;
				// A missing size counts as 0, as it does for Google documents.
				property.size += info.size;
			}
		}
		return 4000;
	}

	/**
	 * Stops a running download before its next block.
	 */
	public int cancelAction() {
		mCanceled.set(true);
		return 4020;
	}

	private int list(String query, String pageToken, String path, ArrayList<FileInfoParcel> fileList) {
		try {
			do {
				// nextPageToken has to be listed in fields. Drive returns only the fields asked
				// for, so without it paging would stop after the first page.
				String url = API_URL + "?pageSize=1000&fields=" + encode("nextPageToken,files(" + FIELDS + ")") + "&q=" + encode(query);
				if (pageToken != null)
					url += "&pageToken=" + encode(pageToken);
				JSONObject result = requestJson("GET", url, null);
				JSONArray files = result.getJSONArray("files");
				for (int i = 0; i < files.length(); i++) {
					FileInfoParcel parcel = new FileInfoParcel();
					parcel.setFileInfo(toFileInfo(files.getJSONObject(i), path));
					fileList.add(parcel);
				}
				// All remaining pages are fetched, so a pageToken from the caller only skips the
				// pages before it.
				pageToken = result.optString("nextPageToken", null);
			} while (pageToken != null);
		} catch (Exception e) {
			return errorCode("getFileList", e);
		}
		return 4000;
	}

	private static FileInfo toFileInfo(JSONObject file, String parentPath) throws Exception {
		FileInfo info = new FileInfo();
		info.id = file.getString("id");
		info.name = file.optString("name");
		info.parentPath = parentPath;
		String mimeType = file.optString("mimeType");
		info.isFolder = FOLDER_MIME.equals(mimeType);
		info.size = file.optLong("size", 0);
		String modified = file.optString("modifiedTime", null);
		if (modified != null) {
			// parse(String) stops after the seconds, so fractional seconds and the zone letter are
			// ignored and the time is read as UTC.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			info.updateTime = format.parse(modified).getTime();
		}
		// Google documents have no file of their own: they are exported as Office files
		String[][] exports = {
				{ "application/vnd.google-apps.document", "docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document" },
				{ "application/vnd.google-apps.spreadsheet", "xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" },
				{ "application/vnd.google-apps.presentation", "pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation" } };
		for (String[] export : exports) {
			if (export[0].equals(mimeType)) {
				info.exportFormat = export[1];
				info.contentSrc = export[2];
				// A spreadsheet named "Budget" is listed as "Budget.xlsx", and contentSrc gets the
				// xlsx type that download exports to.
				info.name = info.name + "." + export[1];
			}
		}
		return info;
	}

	private JSONObject uploadMultipart(String method, String url, JSONObject meta, File file) throws Exception {
		HttpURLConnection con = open(method, url);
		try {
			con.setDoOutput(true);
			// The JSON metadata part comes first and the file content second.
			con.setRequestProperty("Content-Type", "multipart/related; boundary=" + BOUNDARY);
			OutputStream out = con.getOutputStream();
			out.write(("--" + BOUNDARY + "\r\nContent-Type: application/json; charset=UTF-8\r\n\r\n" + meta.toString()
					+ "\r\n--" + BOUNDARY + "\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			CloudHttpUtil.writeFile(file, out);
			out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			CloudHttpUtil.checkResponse(con);
			return new JSONObject(CloudHttpUtil.readString(con.getInputStream()));
		} finally {
			con.disconnect();
		}
	}

	private JSONObject requestJson(String method, String url, String body) throws Exception {
		return CloudHttpUtil.requestJson(open(method, url), body);
	}

	/**
	 * HttpURLConnection has no PATCH: it is sent as POST with the method override header.
	 */
	private HttpURLConnection open(String method, String url) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(25000);
		con.setReadTimeout(25000);
		if ("PATCH".equals(method)) {
			con.setRequestMethod("POST");
			con.setRequestProperty("X-HTTP-Method-Override", "PATCH");
		} else {
			con.setRequestMethod(method);
		}
		con.setRequestProperty("Authorization", "Bearer " + authToken1);
		return con;
	}

	private static String folderId(String fileId) {
		return (fileId == null || fileId.length() == 0) ? "root" : fileId;
	}

	// quotes in a query string value are escaped with a backslash
	private static String escape(String value) {
		// Backslashes are escaped first, or the backslash added before each quote would be
		// doubled. For example, it's becomes it\'s.
		return value.replace("\\", "\\\\").replace("'", "\\'");
	}

	private int errorCode(String job, Exception e) {
		WsLog.d("[Google]" + job, String.valueOf(e.getMessage()));
		if (e instanceof HttpStatusException && ((HttpStatusException) e).status == 401) {
			// the token ran out: forget it so the next login fetches a new one
			AccountManager.get(context).invalidateAuthToken(ACCOUNT_TYPE, authToken1);
			return 4008;
		}
		return 4001;
	}
}
