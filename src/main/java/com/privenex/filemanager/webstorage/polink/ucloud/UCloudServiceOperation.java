package com.privenex.filemanager.webstorage.polink.ucloud;

import android.content.Context;
import android.text.TextUtils;

import com.kt.openplatform.sdk.KTOpenApiHandler;
import com.privenex.common.WsLog;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.parcel.FileProperty;
import com.privenex.filemanager.webstorage.polink.CloudHttpUtil;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * KT ucloud file jobs through the KT Open API SDK (KTOpenApiHandler). Login is an xAuth login
 * with the account id and password; AUTHTOKEN1 and AUTHTOKEN2 are the access token and its
 * secret. File data moves over the transfer url the API hands out for each file.
 * Every job returns 4000 on success, 4008 when the token is refused and 4001 otherwise.
 */
public class UCloudServiceOperation {

	private static final String APP_KEY = "YOUR_UCLOUD_APP_KEY";
	private static final String APP_SECRET = "YOUR_UCLOUD_APP_SECRET";

	// ucloud Open API ids
	private static final String API_GET_SYNC_FOLDER = "1.0.UCLOUD.BASIC.GETSYNCFOLDER";
	private static final String API_GET_CONTENTS = "1.0.UCLOUD.BASIC.GETCONTENTS";
	private static final String API_CREATE_FOLDER = "1.0.UCLOUD.BASIC.CREATEFOLDER";
	private static final String API_DELETE_FOLDER = "1.0.UCLOUD.BASIC.DELETEFOLDER";
	private static final String API_DELETE_FILE = "1.0.UCLOUD.BASIC.DELETEFILE";
	private static final String API_RENAME_FOLDER = "1.0.UCLOUD.BASIC.RENAMEFOLDER";
	private static final String API_RENAME_FILE = "1.0.UCLOUD.BASIC.RENAMEFILE";
	private static final String API_CREATE_FILE = "1.0.UCLOUD.BASIC.CREATEFILE";
	private static final String API_CREATE_FILE_TOKEN = "1.0.UCLOUD.BASIC.CREATEFILETOKEN";

	private Context context;
	private KTOpenApiHandler handler;
	private String accountId;
	private String authToken1;
	private String authToken2;
	/**
	 * Set by cancelAction and read during download through downloadToFile; atomic so that a set
	 * from another thread is seen by the running download.
	 */
	private final AtomicBoolean mCanceled = new AtomicBoolean(false);

	public UCloudServiceOperation(Context context) {
		this.context = context;
	}

	public int login(String id, String password) {
		// Stored before the attempt, so it holds the id even after a failed login.
		accountId = id;
		try {
			Map<String, Object> xauth = new HashMap<String, Object>();
			xauth.put("username", id);
			xauth.put("password", password);
			// This first call carries the xAuth credentials; the handler obtains and keeps the
			// token, which is read back below. The sync folder result is only checked, not used.
			Map<String, ?> result = getHandler().call(API_GET_SYNC_FOLDER, new HashMap<String, Object>(), xauth, true);
			check(result);
			HashMap<String, String> token = getHandler().getAccessToken();
			authToken1 = token.get("access_token");
			authToken2 = token.get("token_secret");
		} catch (Exception e) {
			return errorCode("login", e);
		}
		// A successful call that leaves no access token in the handler still counts as a failed
		// login.
		return authToken1 == null ? 4001 : 4000;
	}

	public int logout() {
		clearToken();
		return 4000;
	}

	public void setAuthToken(String authToken1, String authToken2) {
		this.authToken1 = authToken1;
		this.authToken2 = authToken2;
		HashMap<String, String> token = new HashMap<String, String>();
		token.put("access_token", authToken1);
		token.put("token_secret", authToken2);
		try {
			// The handler uses this token for later calls; a failure is only logged, and the
			// fields keep the new values.
			getHandler().setAccessToken(token);
		} catch (Exception e) {
			WsLog.d("[ucloud]setAuthToken", String.valueOf(e.getMessage()));
		}
	}

	public String getAccountId() {
		return accountId;
	}

	public String getAuthToken1() {
		return authToken1;
	}

	public String getAuthToken2() {
		return authToken2;
	}

	public void clearToken() {
		authToken1 = null;
		authToken2 = null;
		// No handler is created just to clear it.
		if (handler != null)
			handler.clearToken(null);
	}

	@SuppressWarnings("unchecked")
	public int getFileList(String fileId, String path, ArrayList<FileInfoParcel> fileList) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("folder_id", folderId(fileId));
			Map<String, ?> result = call(API_GET_CONTENTS, params);
			// Fourteen digits with no separators and no zone, read in the device's default time
			// zone.
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
			// Folders are added before files; a missing Folders or Files list adds nothing.
			addEntries((List<Map<String, ?>>) result.get("Folders"), true, path, format, fileList);
			addEntries((List<Map<String, ?>>) result.get("Files"), false, path, format, fileList);
		} catch (Exception e) {
			return errorCode("getFileList", e);
		}
		return 4000;
	}

	public int createFolder(String parentId, String parentPath, String folderName, FileInfoParcel fileInfo) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("folder_id", folderId(parentId));
			params.put("folder_name", folderName);
			Map<String, ?> result = call(API_CREATE_FOLDER, params);
			FileInfo info = new FileInfo();
			// String.valueOf turns a missing folder_id into the text null rather than failing.
			info.id = String.valueOf(result.get("folder_id"));
			info.isFolder = true;
			info.name = folderName;
			info.parentPath = parentPath;
			info.updateTime = System.currentTimeMillis();
			fileInfo.setFileInfo(info);
		} catch (Exception e) {
			return errorCode("createFolder", e);
		}
		return 4000;
	}

	public int delete(String fileId, String path, boolean isFolder) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(isFolder ? "folder_id" : "file_id", fileId);
			call(isFolder ? API_DELETE_FOLDER : API_DELETE_FILE, params);
		} catch (Exception e) {
			return errorCode("delete", e);
		}
		return 4000;
	}

	public int rename(String fileId, String newName, boolean isFolder) {
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put(isFolder ? "folder_id" : "file_id", fileId);
			params.put(isFolder ? "folder_name" : "file_name", newName);
			call(isFolder ? API_RENAME_FOLDER : API_RENAME_FILE, params);
		} catch (Exception e) {
			return errorCode("rename", e);
		}
		return 4000;
	}

	public int download(String fileId, String localPath, long size, String pkg, String action) {
		// Cleared at the start, so a cancel made before this download began does not stop it.
		mCanceled.set(false);
		HttpURLConnection con = null;
		try {
			// The transfer url carries its tokens in the query, so no Authorization header is set.
			con = (HttpURLConnection) new URL(transferUrl(fileId, "DN")).openConnection();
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

	/**
	 * Creates the file in the folder parentId and sends its data.
	 */
	public int upload(String localPath, String parentPath, String parentId, FileInfoParcel fileInfo) {
		File file = new File(localPath);
		// Checked before any request, so nothing is created on the server for a missing file.
		if (!file.exists())
			return 4009;
		try {
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("folder_id", folderId(parentId));
			params.put("file_name", file.getName());
			Map<String, ?> result = call(API_CREATE_FILE, params);
			String fileId = String.valueOf(result.get("file_id"));
			// The file entry is created first and then filled; if sending the data fails, the
			// created entry stays.
			putData(fileId, file);
			fileInfo.setFileInfo(CloudHttpUtil.uploadedFileInfo(fileId, file, parentPath));
		} catch (Exception e) {
			return errorCode("upload", e);
		}
		return 4000;
	}

	/**
	 * Sends new data for the file fileId.
	 */
	public int update(String localPath, String parentPath, String fileId, FileInfoParcel fileInfo) {
		File file = new File(localPath);
		if (!file.exists())
			return 4009;
		try {
			putData(fileId, file);
			fileInfo.setFileInfo(CloudHttpUtil.uploadedFileInfo(fileId, file, parentPath));
		} catch (Exception e) {
			return errorCode("update", e);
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

	/**
	 * 4000 when the folder holds nothing, 4001 when it holds something or cannot be read.
	 */
	public int isEmpty(String fileId, String path) {
		ArrayList<FileInfoParcel> children = new ArrayList<FileInfoParcel>();
		// A listing error is returned as is, so a refused token gives 4008 here.
		int result = getFileList(fileId, path, children);
		if (result != 4000)
			return result;
		return children.isEmpty() ? 4000 : 4001;
	}

	public int getProperty(String fileId, int entryNo, FileProperty property) {
		property.entryNo = entryNo;
		ArrayList<FileInfoParcel> children = new ArrayList<FileInfoParcel>();
		// Only counts and sizes are used, so no path is needed.
		int result = getFileList(fileId, "", children);
		if (result != 4000)
			return result;
		for (FileInfoParcel child : children) {
			FileInfo info = child.getFileInfo();
			if (info.isFolder) {
				property.folderCount++;
				// Recurses with the same entryNo and stops at the first failing folder, leaving
				// the counts added so far in property.
				result = getProperty(info.id, entryNo, property);
				if (result != 4000)
					return result;
			} else {
				property.fileCount++;
				property.size += info.size;
			}
		}
		return 4000;
	}

	private KTOpenApiHandler getHandler() {
		// Created once per instance and kept, since it holds the access token.
		if (handler == null)
			handler = KTOpenApiHandler.createHandler(APP_KEY, APP_SECRET);
		return handler;
	}

	/**
	 * The root is the user's sync folder.
	 */
	private String folderId(String fileId) throws Exception {
		if (!TextUtils.isEmpty(fileId))
			return fileId;
		// An empty fileId costs one extra request for the sync folder id.
		return String.valueOf(call(API_GET_SYNC_FOLDER, new HashMap<String, Object>()).get("folder_id"));
	}

	private Map<String, ?> call(String apiId, Map<String, Object> params) throws Exception {
		Map<String, ?> result = getHandler().call(apiId, params, null, true);
		check(result);
		return result;
	}

	/**
	 * Transfer url of the file's data for "DN" (download) or "UP" (upload).
	 */
	private String transferUrl(String fileId, String mode) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("file_id", fileId);
		params.put("transfer_mode", mode);
		Map<String, ?> result = call(API_CREATE_FILE_TOKEN, params);
		// A new file token is requested for every transfer, and the handler makes a new api token
		// for each url.
		return result.get("redirect_url") + "?api_token=" + getHandler().makeApiToken() + "&file_token=" + result.get("file_token");
	}

	private void putData(String fileId, File file) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(transferUrl(fileId, "UP")).openConnection();
		try {
			con.setRequestMethod("PUT");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/octet-stream");
			OutputStream out = con.getOutputStream();
			CloudHttpUtil.writeFile(file, out);
			out.close();
			CloudHttpUtil.checkResponse(con);
		} finally {
			con.disconnect();
		}
	}

	private static void addEntries(List<Map<String, ?>> entries, boolean isFolder, String path, SimpleDateFormat format, ArrayList<FileInfoParcel> fileList) throws Exception {
		if (entries == null)
			return;
		for (Map<String, ?> entry : entries) {
			FileInfo info = new FileInfo();
			info.isFolder = isFolder;
			info.id = String.valueOf(entry.get(isFolder ? "folder_id" : "file_id"));
			info.name = String.valueOf(entry.get(isFolder ? "folder_name" : "file_name"));
			info.parentPath = path;
			Object size = entry.get("file_size");
			// Folders and entries without file_size get 0; a non-numeric size throws and fails the
			// whole listing.
			info.size = (isFolder || size == null) ? 0 : Long.parseLong(String.valueOf(size));
			Object modified = entry.get("modify_date");
			if (modified != null)
				info.updateTime = format.parse(String.valueOf(modified)).getTime();
			FileInfoParcel parcel = new FileInfoParcel();
			parcel.setFileInfo(info);
			fileList.add(parcel);
		}
	}

	/**
	 * Result code "200" is success; the token codes (459, 461 to 464) mean the token is refused.
	 */
	private static void check(Map<String, ?> result) throws ApiException {
		// A null result gives the code "" and a missing result_code gives "null"; both fail the
		// check.
		String code = result == null ? "" : String.valueOf(result.get("result_code"));
		if (!"200".equals(code))
			throw new ApiException(code);
	}

	private static int errorCode(String job, Exception e) {
		WsLog.d("[ucloud]" + job, String.valueOf(e.getMessage()));
		// matches needs the whole code to match: 459 and 461 to 464 give 4008, while 460 or 465
		// give 4001.
		if (e instanceof ApiException && e.getMessage().matches("459|46[1-4]"))
			return 4008;
		return 4001;
	}

	/**
	 * Carries the API result code as its message so errorCode can test it.
	 */
	private static class ApiException extends Exception {
		ApiException(String resultCode) {
			super(resultCode);
		}
	}
}
