package com.privenex.filemanager.webstorage.polink.sugarsync;

import android.content.Context;
import android.text.TextUtils;

import com.privenex.common.WsLog;
import com.privenex.filemanager.webstorage.polink.CloudHttpUtil;
import com.privenex.filemanager.webstorage.polink.CloudHttpUtil.HttpStatusException;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.parcel.FileProperty;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * SugarSync file jobs over the SugarSync REST API (XML). Files and folders are identified by
 * their resource url. AUTHTOKEN1 is the refresh token of the app authorization made at login;
 * each job gets a short-lived access token from it.
 * Every job returns 4000 on success, 4008 when the authorization is refused and 4001 otherwise.
 */
public class SugarSyncServiceOperation {

	private static final String API_URL = "https://api.sugarsync.com";
	private static final String APPLICATION_ID = "YOUR_SUGARSYNC_APP_ID";
	private static final String ACCESS_KEY_ID = "YOUR_SUGARSYNC_ACCESS_KEY_ID";
	private static final String PRIVATE_ACCESS_KEY = "YOUR_SUGARSYNC_PRIVATE_ACCESS_KEY";

	private Context context;
	private String refreshToken;
	/**
	 * Cached access token; null means the next authorized request first asks for a new one made
	 * from refreshToken.
	 */
	private String accessToken;
	/**
	 * Set by cancelAction and read during download through downloadToFile; atomic so that a set
	 * from another thread is seen by the running download.
	 */
	private final AtomicBoolean mCanceled = new AtomicBoolean(false);

	public SugarSyncServiceOperation(Context context) {
		this.context = context;
	}

	public int login(String id, String password) {
		try {
			String body = "<appAuthorization><username>" + xml(id) + "</username><password>" + xml(password)
					+ "</password><application>" + APPLICATION_ID + "</application><accessKeyId>" + ACCESS_KEY_ID
					+ "</accessKeyId><privateAccessKey>" + PRIVATE_ACCESS_KEY + "</privateAccessKey></appAuthorization>";
			HttpURLConnection con = send("POST", API_URL + "/app-authorization", body, false);
			// The refresh token is the Location header of the created app authorization; a missing
			// header leaves it empty and login returns 4001.
			refreshToken = con.getHeaderField("Location");
			con.disconnect();
			// A new refresh token makes any cached access token stale.
			accessToken = null;
		} catch (Exception e) {
			return errorCode("login", e);
		}
		return TextUtils.isEmpty(refreshToken) ? 4001 : 4000;
	}

	public int logout() {
		refreshToken = null;
		accessToken = null;
		return 4000;
	}

	public void setAuthToken(String authToken) {
		// The cached access token is kept only when the same refresh token is set again; a
		// different or null one forces a new access token on the next request.
		if (authToken == null || !authToken.equals(refreshToken))
			accessToken = null;
		refreshToken = authToken;
	}

	public String getAuthToken() {
		return refreshToken;
	}

	public int getFileList(String fileId, String path, ArrayList<FileInfoParcel> fileList) {
		try {
			list(fileId, path, fileList);
		} catch (Exception e) {
			return errorCode("getFileList", e);
		}
		return 4000;
	}

	public int createFolder(String parentId, String parentPath, String folderName, FileInfoParcel fileInfo) {
		try {
			String url = create(folderUrl(parentId), "<folder><displayName>" + xml(folderName) + "</displayName></folder>");
			FileInfo info = new FileInfo();
			info.id = url;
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
			send("DELETE", fileId, null, true).disconnect();
		} catch (Exception e) {
			return errorCode("delete", e);
		}
		return 4000;
	}

	public int download(String fileId, String path, String localPath, String pkg, String action) {
		// Cleared at the start, so a cancel made before this download began does not stop it.
		mCanceled.set(false);
		HttpURLConnection con = null;
		try {
			con = send("GET", fileId + "/data", null, true);
			// A false result from downloadToFile gives 4020, the code cancelAction also returns.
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
	public int upload(String localPath, String parentId, String parentPath, FileInfoParcel fileInfo) {
		File file = new File(localPath);
		// Checked before any request, so nothing is created on the server for a missing file.
		if (!file.exists())
			return 4009;
		try {
			String url = create(folderUrl(parentId), "<file><displayName>" + xml(file.getName())
					+ "</displayName><mediaType>application/octet-stream</mediaType></file>");
			// The entry is created first and then filled; if sending the data fails, the created
			// entry stays on the server.
			putData(url, file);
			fileInfo.setFileInfo(CloudHttpUtil.uploadedFileInfo(url, file, parentPath));
		} catch (Exception e) {
			return errorCode("upload", e);
		}
		return 4000;
	}

	/**
	 * Sends new data for the file fileId.
	 */
	public int update(String localPath, String fileId, String parentPath, FileInfoParcel fileInfo) {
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

	public int rename(String fileId, String path, String newName, boolean isFolder) {
		String tag = isFolder ? "folder" : "file";
		try {
			send("PUT", fileId, "<" + tag + "><displayName>" + xml(newName) + "</displayName></" + tag + ">", true).disconnect();
		} catch (Exception e) {
			return errorCode("rename", e);
		}
		return 4000;
	}

	/**
	 * 4000 when the folder holds nothing, 4001 when it holds something or cannot be read.
	 */
	public int isEmpty(String fileId, String path) {
		ArrayList<FileInfoParcel> children = new ArrayList<FileInfoParcel>();
		try {
			list(fileId, path, children);
		} catch (Exception e) {
			return errorCode("isEmpty", e);
		}
		return children.isEmpty() ? 4000 : 4001;
	}

	public int getProperty(String fileId, String path, int entryNo, FileProperty property) {
		property.entryNo = entryNo;
		try {
			addProperty(fileId, property);
		} catch (Exception e) {
			return errorCode("getProperty", e);
		}
		return 4000;
	}

	/**
	 * Copies the file fileId into the folder targetId, under the same name.
	 */
	public int copy(String fileId, String path, String targetId, String targetPath, long size, FileInfoParcel fileInfo) {
		try {
			// The copy keeps the last segment of path as its name.
			String name = new File(path).getName();
			String url = create(folderUrl(targetId), "<fileCopy source=\"" + xml(fileId) + "\"><displayName>" + xml(name) + "</displayName></fileCopy>");
			FileInfo info = new FileInfo();
			info.id = url;
			info.name = name;
			info.size = size;
			info.parentPath = targetPath;
			info.updateTime = System.currentTimeMillis();
			fileInfo.setFileInfo(info);
		} catch (Exception e) {
			return errorCode("copy", e);
		}
		return 4000;
	}

	/**
	 * Moves the entry fileId into the folder targetId.
	 */
	public int move(String fileId, String path, String targetId, String targetPath, boolean isFolder, FileInfoParcel fileInfo) {
		String tag = isFolder ? "folder" : "file";
		try {
			// A move only changes the parent; an empty targetId moves the entry into the sync
			// folders url.
			send("PUT", fileId, "<" + tag + "><parent>" + xml(folderUrl(targetId)) + "</parent></" + tag + ">", true).disconnect();
			FileInfo info = new FileInfo();
			info.id = fileId;
			info.isFolder = isFolder;
			info.name = new File(path).getName();
			info.parentPath = targetPath;
			fileInfo.setFileInfo(info);
		} catch (Exception e) {
			return errorCode("move", e);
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
	 * The root lists the user's sync folders.
	 */
	private String folderUrl(String fileId) throws Exception {
		if (!TextUtils.isEmpty(fileId))
			return fileId;
		// An empty fileId costs one extra request to /user for the syncfolders url.
		return text(parse(send("GET", API_URL + "/user", null, true)).getDocumentElement(), "syncfolders");
	}

	private void list(String fileId, String path, ArrayList<FileInfoParcel> fileList) throws Exception {
		Document doc = parse(send("GET", folderUrl(fileId) + "/contents", null, true));
		NodeList entries = doc.getDocumentElement().getChildNodes();
		// Locale.US keeps parsing independent of the device language; a new format per call
		// because SimpleDateFormat instances are not thread-safe.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
		for (int i = 0; i < entries.getLength(); i++) {
			Node node = entries.item(i);
			// Whitespace between elements comes back as text nodes.
			if (!(node instanceof Element))
				continue;
			Element entry = (Element) node;
			// Folders come as collection elements; any tag other than collection or file is
			// skipped.
			boolean isFolder = "collection".equals(entry.getTagName());
			if (!isFolder && !"file".equals(entry.getTagName()))
				continue;
			FileInfo info = new FileInfo();
			info.id = text(entry, "ref");
			info.isFolder = isFolder;
			info.name = text(entry, "displayName");
			info.parentPath = path;
			if (!isFolder) {
				String size = text(entry, "size");
				// A missing size counts as 0; a non-numeric one throws and the whole listing
				// fails.
				info.size = TextUtils.isEmpty(size) ? 0 : Long.parseLong(size);
				String modified = text(entry, "lastModified");
				// The Z pattern reads offsets like +0900, so the colon of a trailing offset is
				// dropped first: +09:00 becomes +0900.
				if (!TextUtils.isEmpty(modified))
					info.updateTime = format.parse(modified.replaceAll(":(\\d\\d)$", "$1")).getTime();
			}
			FileInfoParcel parcel = new FileInfoParcel();
			parcel.setFileInfo(info);
			fileList.add(parcel);
		}
	}

	private void addProperty(String fileId, FileProperty property) throws Exception {
		ArrayList<FileInfoParcel> children = new ArrayList<FileInfoParcel>();
		// Only counts and sizes are used, so no path is needed. One listing request per folder;
		// counts added before an error stay in property.
		list(fileId, "", children);
		for (FileInfoParcel child : children) {
			FileInfo info = child.getFileInfo();
			if (info.isFolder) {
				property.folderCount++;
				addProperty(info.id, property);
			} else {
				property.fileCount++;
				property.size += info.size;
			}
		}
	}

	/**
	 * POSTs a new resource to the folder and returns its url.
	 */
	private String create(String folderUrl, String body) throws Exception {
		HttpURLConnection con = send("POST", folderUrl, body, true);
		String url = con.getHeaderField("Location");
		con.disconnect();
		return url;
	}

	private void putData(String fileUrl, File file) throws Exception {
		// Uses open rather than send, since the body is the raw file bytes, not XML.
		HttpURLConnection con = open("PUT", fileUrl + "/data", true);
		try {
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

	/**
	 * Sends an XML request; the caller disconnects the returned connection.
	 */
	private HttpURLConnection send(String method, String url, String body, boolean authorized) throws Exception {
		HttpURLConnection con = open(method, url, authorized);
		if (body != null) {
			con.setDoOutput(true);
			con.setRequestProperty("Content-Type", "application/xml; charset=UTF-8");
			OutputStream out = con.getOutputStream();
			// The declared encoding matches the UTF-8 bytes and the charset in Content-Type.
			out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>" + body).getBytes("UTF-8"));
			out.close();
		}
		CloudHttpUtil.checkResponse(con);
		return con;
	}

	private HttpURLConnection open(String method, String url, boolean authorized) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
		// 25 seconds for connecting and for each read.
		con.setConnectTimeout(25000);
		con.setReadTimeout(25000);
		con.setRequestMethod(method);
		if (authorized)
			con.setRequestProperty("Authorization", getAccessToken());
		return con;
	}

	/**
	 * Access token made from the refresh token, kept while it is valid.
	 */
	private String getAccessToken() throws Exception {
		if (accessToken == null) {
			// Not logged in, or logged out: reported like a refused token so the job returns 4008.
			if (refreshToken == null)
				throw new HttpStatusException(401);
			String body = "<tokenAuthRequest><accessKeyId>" + ACCESS_KEY_ID + "</accessKeyId><privateAccessKey>"
					+ PRIVATE_ACCESS_KEY + "</privateAccessKey><refreshToken>" + xml(refreshToken) + "</refreshToken></tokenAuthRequest>";
			// Sent without Authorization; an authorized request here would call getAccessToken
			// again.
			HttpURLConnection con = send("POST", API_URL + "/authorization", body, false);
			accessToken = con.getHeaderField("Location");
			con.disconnect();
		}
		return accessToken;
	}

	private static Document parse(HttpURLConnection con) throws Exception {
		try {
			return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(con.getInputStream());
		} finally {
			con.disconnect();
		}
	}

	private static String text(Element parent, String tag) {
		NodeList nodes = parent.getElementsByTagName(tag);
		// getElementsByTagName searches all descendants, so the first match in document order
		// wins, even one inside a nested element; null when there is none.
		return nodes.getLength() == 0 ? null : nodes.item(0).getTextContent().trim();
	}

	private static String xml(String value) {
		// Escapes element text and double-quoted attribute values such as the copy source; null
		// becomes empty.
		return value == null ? "" : value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private int errorCode(String job, Exception e) {
		WsLog.d("[SugarSync]" + job, String.valueOf(e.getMessage()));
		// A 401 drops the cached access token, so the next job fetches a fresh one from the
		// refresh token.
		if (e instanceof HttpStatusException && ((HttpStatusException) e).status == 401) {
			accessToken = null;
			return 4008;
		}
		return 4001;
	}
}
