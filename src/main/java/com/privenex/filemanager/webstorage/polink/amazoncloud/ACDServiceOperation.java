package com.privenex.filemanager.webstorage.polink.amazoncloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.privenex.common.WsLog;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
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
 * Amazon Drive file jobs over the Amazon Drive REST API (v1). Login uses Login with Amazon code
 * based linking: the sign-in page opens in the browser with the code filled in, and login waits
 * until the user has allowed access. The access token is AUTHTOKEN1.
 * Every job returns 4000 on success, 4008 when the token is refused and 4001 otherwise.
 */
public class ACDServiceOperation {

	/**
	 * The client id, SCOPE and both auth URLs are used only by login; the other jobs go to the
	 * endpoint URLs read with the token.
	 */
	private static final String CLIENT_ID = "YOUR_AMAZON_CLIENT_ID";
	private static final String SCOPE = "clouddrive:read_all clouddrive:write profile";
	private static final String CODE_PAIR_URL = "https://api.amazon.com/auth/o2/create/codepair";
	private static final String TOKEN_URL = "https://api.amazon.com/auth/o2/token";
	private static final String PROFILE_URL = "https://api.amazon.com/user/profile";
	private static final String ENDPOINT_URL = "https://drive.amazonaws.com/drive/v1/account/endpoint";
	private static final String BOUNDARY = "PoAmazonDriveBoundary";
	// Amazon Drive accepts files up to this size from this client
	private static final long LIMIT_UPLOAD_SIZE = 150L * 1024 * 1024;

	private Context context;
	private String accountId;
	private String authToken;
	private String metadataUrl;
	private String contentUrl;
	private final AtomicBoolean mCanceled = new AtomicBoolean(false);

	public ACDServiceOperation(Context context) {
		this.context = context;
	}

	public int login() {
		try {
			// Code based linking starts here. The reply carries user_code, device_code, the poll
			// interval and the code's lifetime, with the two times in seconds.
			JSONObject pair = postForm(CODE_PAIR_URL, "response_type=device_code&client_id=" + encode(CLIENT_ID) + "&scope=" + encode(SCOPE));
			String userCode = pair.getString("user_code");
			String deviceCode = pair.getString("device_code");
			// The wait between polls is in milliseconds. With no interval in the reply, 5 s gives
			// 5000 ms.
			long interval = pair.optLong("interval", 5) * 1000;
			// Polling stops when the code expires. The default expires_in of 600 s puts the
			// deadline 600000 ms from now.
			long deadline = System.currentTimeMillis() + pair.optLong("expires_in", 600) * 1000;

			// The user code goes in as cbl-code, so the user does not have to type it on the
			// sign-in page.
			Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(pair.getString("verification_uri") + "?cbl-code=" + userCode));
			// Android requires NEW_TASK when the activity is started from a context that is not an
			// Activity.
			browser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(browser);

			// poll until the user has allowed (or refused) access
			while (System.currentTimeMillis() < deadline) {
				// The thread sleeps before each poll, including the first, so login blocks the
				// calling thread for up to expires_in seconds.
				Thread.sleep(interval);
				try {
					JSONObject token = postForm(TOKEN_URL, "grant_type=device_code&device_code=" + encode(deviceCode) + "&user_code=" + encode(userCode));
					authToken = token.getString("access_token");
					break;
				} catch (HttpStatusException e) {
					// A 400 is taken as access not allowed yet, and polling goes on. Any other
					// status ends login through errorCode, where a 401 gives 4008.
					if (e.status != 400)
						throw e;
				}
			}
			// The deadline passed before the token endpoint handed out a token.
			if (authToken == null)
				return 4001;

			JSONObject profile = requestJson("GET", PROFILE_URL, null);
			// The profile comes from the "profile" scope. A profile without an email falls back to
			// its name.
			accountId = profile.optString("email", profile.optString("name"));
		} catch (Exception e) {
			// An interrupted sleep also ends up here, as 4001.
			return errorCode("login", e);
		}
		return 4000;
	}

	public int logout() {
		// Only local state is forgotten. The endpoint URLs are cleared because they are read with
		// the token.
		authToken = null;
		metadataUrl = null;
		contentUrl = null;
		return 4000;
	}

	public void setAuthToken(String authToken) {
		// Endpoint URLs are read with the token, so a different token drops them and they are read
		// again. A null token keeps them.
		if (authToken != null && !authToken.equals(this.authToken)) {
			metadataUrl = null;
			contentUrl = null;
		}
		this.authToken = authToken;
	}

	public String getAuthToken() {
		return authToken;
	}

	public String getAccountID() {
		return accountId;
	}

	public int getFileList(String fileId, String path, ArrayList<FileInfoParcel> fileList) {
		try {
			String nextToken = null;
			do {
				// An empty fileId costs one extra request to find the root id. The filter limits
				// the list to FILE and FOLDER nodes.
				String url = getMetadataUrl() + "nodes/" + folderId(fileId) + "/children?filters=" + encode("kind:(FILE OR FOLDER)");
				if (nextToken != null)
					url += "&startToken=" + encode(nextToken);
				JSONObject result = requestJson("GET", url, null);
				JSONArray nodes = result.getJSONArray("data");
				for (int i = 0; i < nodes.length(); i++)
					fileList.add(toParcel(nodes.getJSONObject(i), path));
				// Each page hands back the token for the next page, and an absent or empty token
				// ends the loop. On failure, the nodes from earlier pages stay in fileList.
				nextToken = result.optString("nextToken", null);
			} while (nextToken != null && nextToken.length() > 0);
		} catch (Exception e) {
			return errorCode("getFileList", e);
		}
		return 4000;
	}

	public int createFolder(String parentId, String parentPath, String folderName, FileInfoParcel fileInfo) {
		try {
			JSONObject body = new JSONObject();
			body.put("name", folderName);
			body.put("kind", "FOLDER");
			body.put("parents", new JSONArray().put(folderId(parentId)));
			JSONObject node = requestJson("POST", getMetadataUrl() + "nodes", body.toString());
			fileInfo.setFileInfo(toParcel(node, parentPath).getFileInfo());
		} catch (Exception e) {
			return errorCode("createFolder", e);
		}
		return 4000;
	}

	/**
	 * Moves the node to the trash.
	 */
	public int delete(String fileId) {
		try {
			// fileId is used as given, with no root fallback. The node goes to the trash rather
			// than being removed outright.
			requestJson("PUT", getMetadataUrl() + "trash/" + fileId, null);
		} catch (Exception e) {
			return errorCode("delete", e);
		}
		return 4000;
	}

	public int download(String fileId, String path, String localPath, String pkg, String action) {
		// The flag is cleared first, so a cancel left over from an earlier job does not stop this
		// one.
		mCanceled.set(false);
		HttpURLConnection con = null;
		try {
			con = open("GET", getContentUrl() + "nodes/" + fileId + "/content");
			CloudHttpUtil.checkResponse(con);
			// A false return is reported as 4020, the same code cancelAction returns.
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

	public int upload(String parentId, String localPath, String parentPath, FileInfoParcel fileInfo, String pkg, String action) {
		File file = new File(localPath);
		// A missing local file is reported as 4009 before any request is sent.
		if (!file.exists())
			return 4009;
		// The limit is 150 MiB, that is 157286400 bytes. A bigger file gets 4006 with nothing
		// sent.
		if (file.length() > LIMIT_UPLOAD_SIZE)
			return 4006;
		try {
			JSONObject meta = new JSONObject();
			meta.put("name", file.getName());
			meta.put("kind", "FILE");
			meta.put("parents", new JSONArray().put(folderId(parentId)));
			JSONObject node = uploadMultipart("POST", getContentUrl() + "nodes?suppress=deduplication", meta, file);
			fileInfo.setFileInfo(toParcel(node, parentPath).getFileInfo());
		} catch (Exception e) {
			return errorCode("upload", e);
		}
		return 4000;
	}

	/**
	 * Replaces the content of the file fileId.
	 */
	public int update(String fileId, String localPath, String parentPath, FileInfoParcel fileInfo, String pkg, String action) {
		File file = new File(localPath);
		if (!file.exists())
			return 4009;
		if (file.length() > LIMIT_UPLOAD_SIZE)
			return 4006;
		try {
			// No metadata part is sent, so only the content changes and the node keeps its name
			// and parents.
			JSONObject node = uploadMultipart("PUT", getContentUrl() + "nodes/" + fileId + "/content", null, file);
			fileInfo.setFileInfo(toParcel(node, parentPath).getFileInfo());
		} catch (Exception e) {
			return errorCode("update", e);
		}
		return 4000;
	}

	/**
	 * Stops a running download before its next block.
	 */
	public int cancelAction() {
		// The code returns at once. The running download notices the flag and reports 4020 by
		// itself.
		mCanceled.set(true);
		return 4020;
	}

	private String folderId(String fileId) throws Exception {
		if (fileId != null && fileId.length() > 0)
			return fileId;
		// The first node of the isRoot filter is taken as the root. An empty data array throws,
		// and the job fails with 4001.
		JSONObject result = requestJson("GET", getMetadataUrl() + "nodes?filters=" + encode("isRoot:true"), null);
		return result.getJSONArray("data").getJSONObject(0).getString("id");
	}

	private String getMetadataUrl() throws Exception {
		// One request fills both URLs, so either getter may be the one that reads the endpoint.
		if (metadataUrl == null)
			readEndpoint();
		return metadataUrl;
	}

	private String getContentUrl() throws Exception {
		if (contentUrl == null)
			readEndpoint();
		return contentUrl;
	}

	private void readEndpoint() throws Exception {
		// Callers append "nodes..." straight to these URLs, so the URLs are used as prefixes just
		// as the endpoint returns them.
		JSONObject endpoint = requestJson("GET", ENDPOINT_URL, null);
		metadataUrl = endpoint.getString("metadataUrl");
		contentUrl = endpoint.getString("contentUrl");
	}

	private static FileInfoParcel toParcel(JSONObject node, String parentPath) throws Exception {
		FileInfo info = new FileInfo();
		info.id = node.getString("id");
		info.name = node.optString("name");
		info.parentPath = parentPath;
		info.isFolder = "FOLDER".equals(node.optString("kind"));
		JSONObject content = node.optJSONObject("contentProperties");
		// Folders have no contentProperties, so their size is 0.
		info.size = content == null ? 0 : content.optLong("size", 0);
		String modified = node.optString("modifiedDate", null);
		if (modified != null) {
			// parse(String) stops after the seconds, so fractional seconds and the zone letter are
			// ignored and the time is read as UTC. A new format is made per call because
			// SimpleDateFormat is not thread-safe.
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("UTC"));
			info.updateTime = format.parse(modified).getTime();
		}
		FileInfoParcel parcel = new FileInfoParcel();
		parcel.setFileInfo(info);
		return parcel;
	}

	/**
	 * No Authorization header is sent, since these calls run before any token exists.
	 */
	private JSONObject postForm(String url, String form) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		try {
			con.setConnectTimeout(25000);
			con.setReadTimeout(25000);
			con.setRequestMethod("POST");
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = con.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			// login relies on a refused status arriving here as HttpStatusException, so it can
			// read the status.
			CloudHttpUtil.checkResponse(con);
			return new JSONObject(CloudHttpUtil.readString(con.getInputStream()));
		} finally {
			con.disconnect();
		}
	}

	/**
	 * Multipart form upload: a "metadata" part when meta is given, then the "content" part.
	 */
	private JSONObject uploadMultipart(String method, String url, JSONObject meta, File file) throws Exception {
		HttpURLConnection con = open(method, url);
		try {
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
			OutputStream out = con.getOutputStream();
			// The metadata part has to come before the content part. update passes null and sends
			// content only.
			if (meta != null)
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"metadata\"\r\n\r\n" + meta.toString() + "\r\n").getBytes("UTF-8"));
			out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"content\"; filename=\"" + file.getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
			CloudHttpUtil.writeFile(file, out);
			// The CRLF closes the file data. The trailing "--" marks the last boundary.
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

	private HttpURLConnection open(String method, String url) throws IOException {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		con.setConnectTimeout(25000);
		con.setReadTimeout(25000);
		con.setRequestMethod(method);
		con.setRequestProperty("Authorization", "Bearer " + authToken);
		return con;
	}

	private static int errorCode(String job, Exception e) {
		WsLog.d("[AmazonDrive]" + job, String.valueOf(e.getMessage()));
		// Only a 401 counts as a refused token. Any other status or error gives 4001.
		if (e instanceof HttpStatusException && ((HttpStatusException) e).status == 401)
			return 4008;
		return 4001;
	}
}
