/*
 * Carries out file-manager operations against one WebDAV server and turns each HTTP status or
 * exception into an integer result code. Each public method builds an encoded URL from the stored
 * serverUrl plus a slash-separated remote path and makes one request; update makes two, an upload
 * to a temporary name and then a move. The status goes through getHttpErrorCode, and
 * ConnectException gives 6015. Results are written into objects the caller supplies: a
 * FileInfoParcel, a list or a FileProperty. download keeps its output stream in a field that
 * cancelAction closes, so a cancel only reaches a download that is running on the same instance.
 */
package com.privenex.filemanager.webstorage.polink.webdav;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.parcel.FileProperty;
import com.webdav.WebDAV;
import com.webdav.model.Multistatus;
import com.webdav.model.Prop;
import com.webdav.model.Propstat;
import com.webdav.model.Response;
import com.webdav.util.WebDAVXmlParser;
import com.webdav.util.WebDavUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

public class WebDAVServiceOperation {
	/**
	 * Client that holds the credentials; every request in this class goes through it.
	 */
	private WebDAV dav;
	private Context context;
	/**
	 * Base URL with at most one trailing slash removed, so callers can always add a path that
	 * starts with "/".
	 */
	private String serverUrl  = null;
	/**
	 * Shared between download and cancelAction; it still refers to the last download's stream
	 * after that download ends.
	 */
	private OutputStream mDownLoadOutputStream;

	public WebDAVServiceOperation(String id, String password, String serverURL, Context context) {
		this.dav = new WebDAV(id, password);

		if( serverURL.substring(serverURL.length() - 1).equals("/") ) {
			this.serverUrl = serverURL.substring(0, serverURL.length() - 1);
		} else {
			this.serverUrl = serverURL;
		}

		this.context = context;
	}

	/**
	 * Lists the root folder to check the credentials. A 207 response gives 4000 and a 401 gives
	 * 6002. A ConnectException gives 6015, and other I/O failures give 4001.
	 */
	public int login() {
		HttpResponse response = null;
		int returnErrorCode = 4001;
		int statusCode;
		String serverAddress = WebDavUtil.encodeServerAddress(serverUrl);

		try {
			response = dav.folderContent(serverAddress + "/"); // root folder
			statusCode = response.getStatusLine().getStatusCode();

			if(statusCode == 207) {
				returnErrorCode = 4000;
			} else if(statusCode == 401) {
				returnErrorCode = 6002;
			} else {
				// Every other status, 200 included, goes through getHttpErrorCode, so a plain 200
				// does not give 4000.
				switch (statusCode) {
				case 200:
					if (statusCode == 207) {
						returnErrorCode = 4000;
					} else {
						returnErrorCode = getHttpErrorCode(statusCode);
					}
					break;
				default:
					returnErrorCode = getHttpErrorCode(statusCode);
					break;
				}
			}
		} catch (ConnectException e) {
			returnErrorCode = 6015;
		} catch (ClientProtocolException e) {
			returnErrorCode = 4001;
		} catch (IOException e) {
			returnErrorCode = 4001;
		}

		return returnErrorCode;
	}

	public int logout() {
		return 4000;
	}

	/**
	 * The trailing "/" is added after encoding, so "/docs" requests encode(serverUrl + "/docs") +
	 * "/". Only a 207 body is parsed. Entries are appended to fileList, which is never cleared
	 * here.
	 */
	public int getFileList(String Id, String path, ArrayList<FileInfoParcel> fileList) {
		HttpResponse response = null;
		int returnErrorCode = 4001 ;
		int statusCode;
		String serverAddress;
		if(path.equals("/")) {
			serverAddress = WebDavUtil.encodeServerAddress(serverUrl) + "/";
		} else {
			serverAddress = WebDavUtil.encodeServerAddress(serverUrl + path) + "/";
		}

		try {
			response = dav.folderContent(serverAddress);
			statusCode = response.getStatusLine().getStatusCode();

			if(statusCode == 207) { // WebDAV_Multi-status
				// Reads the whole multistatus body into a string before the XML parser sees it.
				String xmlFlow = WebDavUtil.inputStreamToString(response.getEntity().getContent());
				WebDAVXmlParser xmlParser = new WebDAVXmlParser();
				Multistatus multi = xmlParser.parsingXML(xmlFlow);

				DisplayFolderContents(multi, path, fileList);

				returnErrorCode = 4000;
			} else {
				returnErrorCode = getHttpErrorCode(statusCode);
			}
		} catch (ConnectException e) {
			returnErrorCode = 6015;
		} catch (ClientProtocolException e) {
			returnErrorCode = 4001;
		} catch (IOException e) {
			returnErrorCode = 4001;
		}

		return returnErrorCode;
	}

	/**
	 * parentFolderId is a path, not an id. For "/" with folderName "new" the URL is serverUrl +
	 * "/new". For "/a" it is serverUrl + "/a/new", with no doubled slash.
	 */
	public int createFolder(String id, String parentFolderId, String folderName, FileInfoParcel fileInfoParcel) {
		HttpResponse response = null;
		int returnErrorCode = 4001 ;
		int statusCode;
		String serverAddress;
		if( parentFolderId.equals("/") ) {
			serverAddress = serverUrl + parentFolderId + folderName;
			serverAddress = WebDavUtil.encodeServerAddress(serverAddress);
		} else {
			serverAddress = serverUrl + parentFolderId + "/" + folderName;
			serverAddress = WebDavUtil.encodeServerAddress(serverAddress);
		}

		try {
			response = dav.makeDirectory(serverAddress);
			statusCode = response.getStatusLine().getStatusCode();

			// Only 201 counts as done. The returned FileInfo is built locally, takes its time from
			// the device clock and has no size.
			if(statusCode == 201) { //Created
				FileInfo resultFileInfo = new FileInfo();
				resultFileInfo.name = folderName;
				resultFileInfo.parentPath = parentFolderId;
				resultFileInfo.isFolder = true;
				resultFileInfo.updateTime = System.currentTimeMillis();

				fileInfoParcel.setFileInfo(resultFileInfo);

				returnErrorCode = 4000;
			} else {
				returnErrorCode = getHttpErrorCode(statusCode);
			}
		} catch (ConnectException e) {
			returnErrorCode = 6015;
		} catch (ClientProtocolException e) {
			returnErrorCode = 4001;
		} catch (IOException e) {
			returnErrorCode = 4001;
		}

		return returnErrorCode;
	}

	/**
	 * A folder URL gets a trailing slash added after encoding. Both 200 and 204 count as done.
	 */
	public int delete(String id, String path, boolean isFolder) {
		HttpResponse response = null;
		int returnErrorCode = 4001 ;
		int statusCode;
		String serverAddress = WebDavUtil.encodeServerAddress(serverUrl + path);

		if(isFolder) {
			serverAddress +=  "/";
		}

		try {
			response = dav.delete(serverAddress);
			statusCode = response.getStatusLine().getStatusCode();

			if ((statusCode == 200 || statusCode == 204)) { // HttpURLConnection.HTTP_NO_CONTENT = 204
				returnErrorCode = 4000;
			} else {
				returnErrorCode = getHttpErrorCode(statusCode);
			}
		} catch (ConnectException e) {
			returnErrorCode = 6015;
		} catch (ClientProtocolException e) {
			returnErrorCode = 4001;
		} catch (IOException e) {
			returnErrorCode = 4001;
		}

		return returnErrorCode;
	}

	/**
	 * The result starts at 6015. A non-2xx status returns its mapped code before dstPath is
	 * created, so no local file is written in that case.
	 */
	public int download(String id, String srcPath, String dstPath, String packageName, String action) {
		HttpResponse response = null;
		int returnErrorCode = 6015;
		String serverAddress = WebDavUtil.encodeServerAddress(serverUrl + srcPath);
		Intent downloadIntent = new Intent();

		// The same intent is sent again for each chunk. Only the SIZE extra changes between sends.
		downloadIntent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005);
		downloadIntent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
		downloadIntent.setPackage(packageName);
		downloadIntent.setAction(action);

		try {
			response = dav.fileDownload(serverAddress);
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode < 200 || statusCode >= 300) {
				return getHttpErrorCode(statusCode);
			}

			InputStream is = response.getEntity().getContent();
			// kept in a field so that cancelAction() can close it
			mDownLoadOutputStream = new FileOutputStream(new File(dstPath));

			byte[] buf = new byte[1024];
			int len;
			int total = 0;
			// SIZE holds the running total, not the size of the chunk. With a 3000-byte body read
			// in full 1024-byte reads, the broadcasts carry 1024, 2048 and 3000.
			while ((len = is.read(buf)) > 0) {
				mDownLoadOutputStream.write(buf, 0, len);
				total = total + len;

				downloadIntent.putExtra("com.privenex.filemanager.webstorage.SIZE", total);

				context.sendBroadcast(downloadIntent);
			}

			is.close();
			mDownLoadOutputStream.close();

			returnErrorCode = 4000;
		} catch (ConnectException e) {
			returnErrorCode = 6015;
		} catch (ClientProtocolException e) {
			returnErrorCode = 4001;
		} catch (IOException e) {
			// A write or read failure gives 4020, the same value cancelAction returns. Once
			// cancelAction has closed the stream, the next write throws IOException and the
			// download ends here.
			returnErrorCode = 4020;
		} catch (IllegalStateException e) {
			returnErrorCode = 4001;
		}

		return returnErrorCode;
	}

	/**
	 * fileName is the part after the last "/". A path with no "/" gives lastIndexOf -1 and so the
	 * whole string. The URL is built the same way as in createFolder.
	 */
	public int upload(String srcFilePath, String srcId, String dstPath, FileInfoParcel fileInfoParcel) {
		HttpResponse response = null;
		int returnErrorCode = 4001;
		int statusCode;

		String fileName = srcFilePath.substring(srcFilePath.lastIndexOf("/")+1);
		String serverAddress;
		if( dstPath.equals("/") ) {
			serverAddress = serverUrl + dstPath + fileName;
			serverAddress = WebDavUtil.encodeServerAddress(serverAddress);
		} else {
			serverAddress = serverUrl + dstPath + "/" + fileName;
			serverAddress = WebDavUtil.encodeServerAddress(serverAddress);
		}

		long sourceFileLength = 0;
		
		try {
			File srcFile = new File(srcFilePath);

			// The size comes from File.length before the read, and that size is what the result
			// reports.
			sourceFileLength = srcFile.length();
			InputStream inStream = new FileInputStream(srcFile);
			// The whole file is buffered in memory because fileUpload takes a byte array.
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int len;
			while ((len = inStream.read(b)) != -1) {
				bos.write(b, 0, len);
			}
			byte[] byData = bos.toByteArray();
			
			response = dav.fileUpload(serverAddress, byData);
			statusCode = response.getStatusLine().getStatusCode();

			// Only 201 counts as success here, unlike update, which also accepts 204.
			if(statusCode == 201) {
				FileInfo resultFileInfo = new FileInfo();
				resultFileInfo.name = fileName;
				resultFileInfo.parentPath = dstPath;
				resultFileInfo.size = sourceFileLength;
				resultFileInfo.isFolder = false;
				resultFileInfo.updateTime = System.currentTimeMillis();

				fileInfoParcel.setFileInfo(resultFileInfo);

				returnErrorCode = 4000;
			} else {
				returnErrorCode = getHttpErrorCode(statusCode);
			}
		} catch (ConnectException e) {
			returnErrorCode = 6015;
		} catch (FileNotFoundException e) {
			returnErrorCode = 4001;
		}  catch (ClientProtocolException e) {
			returnErrorCode = 4001;
		} catch (IOException e) {
			returnErrorCode = 4001;
		}

		return returnErrorCode;
	}

	/**
	 * serverAddress here is a server-relative path such as "/a/f.txt", not a URL. It is joined
	 * with serverUrl only when it is encoded.
	 */
	public int update(String srcFilePath, String id, String dstPath, FileInfoParcel fileInfoParcel) {
		HttpResponse response = null;
		HttpResponse moveResponse = null;
		int returnErrorCode = 4001;
		int statusCode;

		String fileName = srcFilePath.substring(srcFilePath.lastIndexOf("/")+1);
		String serverAddress;
		if( dstPath.equals("/") ) {
			serverAddress = dstPath + fileName;
		} else {
			serverAddress = dstPath + "/" + fileName;
		}

		// The content is uploaded under the name plus UPDATE_FILE_TEMP_SUFFIX and then moved onto
		// the real name, so the existing file is only replaced once the full upload has been
		// accepted.
		String localAddress = WebDavUtil.encodeServerAddress(serverUrl + serverAddress + WSDefine.UPDATE_FILE_TEMP_SUFFIX);
		long sourceFileLength = 0;

		try {
			File srcFile = new File(srcFilePath);

			sourceFileLength = srcFile.length();
			InputStream inStream = new FileInputStream(srcFile);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			int len;
			while ((len = inStream.read(b)) != -1) {
				bos.write(b, 0, len);
			}
			byte[] byData = bos.toByteArray();

			response = dav.fileUpload(localAddress, byData);
			statusCode = response.getStatusLine().getStatusCode();

			// Both the upload and the move accept 201 or 204, so overwriting an existing resource
			// also counts. A failure in either step gives that step's mapped code.
			if(statusCode == 201 || statusCode == 204) {
				String sUrlTo = WebDavUtil.encodeServerAddress(serverUrl + serverAddress);

				moveResponse = dav.fileMove(localAddress, sUrlTo);
				statusCode = moveResponse.getStatusLine().getStatusCode();

				if(statusCode == 201 || statusCode == 204) {
					FileInfo resultFileInfo = new FileInfo();
					// Unlike upload, the caller's id is copied into the result.
					resultFileInfo.id = id;
					resultFileInfo.name = fileName;
					resultFileInfo.parentPath = dstPath;
					resultFileInfo.size = sourceFileLength;
					resultFileInfo.isFolder = false;
					resultFileInfo.updateTime = System.currentTimeMillis();

					fileInfoParcel.setFileInfo(resultFileInfo);

					returnErrorCode = 4000;
				} else {
					returnErrorCode = getHttpErrorCode(statusCode);
				}
			} else {
				returnErrorCode = getHttpErrorCode(statusCode);
			}
		} catch (ConnectException e) {
			returnErrorCode = 6015;
		} catch (FileNotFoundException e) {
			returnErrorCode = 4001;
		}  catch (ClientProtocolException e) {
			returnErrorCode = 4001;
		} catch (IOException e) {
			returnErrorCode = 4001;
		}

		return returnErrorCode;
	}

	/**
	 * srcPath and dstPath are full server-relative paths, and dstPath already includes the new
	 * name.
	 */
	public int copy(String srcPath, String dstPath, FileInfoParcel fileInfoParcel ) {
		HttpResponse response = null;
		int returnErrorCode = 4001;
		int statusCode;
		String sourceAddress = WebDavUtil.encodeServerAddress(serverUrl + srcPath);
		String destinationAddress = WebDavUtil.encodeServerAddress(serverUrl + dstPath);

		try {
			response = dav.fileCopy(sourceAddress, destinationAddress);
			statusCode = response.getStatusLine().getStatusCode();

			if(statusCode == 201 || statusCode == 204) {
				String resultPath, resultName;
				long resultLength;
				int lastIndex = -1;

				lastIndex = dstPath.lastIndexOf("/");
				// The parent folder is taken from dstPath. "/a/b.txt" gives "/a", while "/b.txt"
				// (index 0) and a path with no slash (index -1) both give "/".
				if(lastIndex <= 0) {
					resultPath = "/";
				} else {
					resultPath = dstPath.substring(0, lastIndex);
				}

				// The name is taken from srcPath, so the result keeps the source name even when
				// dstPath uses a different one.
				resultName = srcPath.substring(srcPath.lastIndexOf("/")+1);
				File srcFile = new File(srcPath);
				// This length is read from the local filesystem at srcPath. File.length returns 0
				// when no such local file exists.
				resultLength = srcFile.length();

				FileInfo fileInfo = new FileInfo();
				fileInfo.isFolder = false;
				fileInfo.parentPath = resultPath;
				fileInfo.name = resultName;
				fileInfo.updateTime = System.currentTimeMillis();
				fileInfo.size = resultLength;

				fileInfoParcel.setFileInfo(fileInfo);

				returnErrorCode = 4000;
			} else {
				returnErrorCode = getHttpErrorCode(statusCode);
			}
		} catch (ConnectException e) {
			returnErrorCode = 6015;
		} catch (ClientProtocolException e) {
			returnErrorCode = 4001;
		} catch (IOException e) {
			returnErrorCode = 4001;
		}

		return returnErrorCode;
	}

	/**
	 * Only 201 counts as success. fileInfoParcel is not filled in.
	 */
	public int move(String srcPath, String dstPath, FileInfoParcel fileInfoParcel ) {
		HttpResponse response = null;
		int returnErrorCode = 4001;
		int statusCode;
		String sourceAddress = WebDavUtil.encodeServerAddress(serverUrl + srcPath);
		String destinationAddress = WebDavUtil.encodeServerAddress(serverUrl + dstPath);

		try {
			response = dav.fileMove(sourceAddress, destinationAddress);
			statusCode = response.getStatusLine().getStatusCode();

			if(statusCode == 201) {
				returnErrorCode = 4000;
			} else {
				returnErrorCode = getHttpErrorCode(statusCode);
			}
		} catch (ConnectException e) {
			returnErrorCode = 6015;
		} catch (ClientProtocolException e) {
			returnErrorCode = 4001;
		} catch (IOException e) {
			returnErrorCode = 4001;
		}

		return returnErrorCode;
	}

	/**
	 * A rename is a move to newNamePath on the same server. No trailing slash is added for folders
	 * here, unlike delete.
	 */
	public int rename(String Id, String srcPath, String newNamePath, boolean isFolder ) {

		HttpResponse response = null;
		int returnErrorCode = 4001;
		int statusCode;
		String sourceAddress = WebDavUtil.encodeServerAddress(serverUrl + srcPath);
		String destinationAddress = WebDavUtil.encodeServerAddress(serverUrl + newNamePath);

		try {
			response = dav.fileMove(sourceAddress, destinationAddress);
			statusCode = response.getStatusLine().getStatusCode();

			if(statusCode == 201) {
				returnErrorCode = 4000;
			} else {
				returnErrorCode = getHttpErrorCode(statusCode);
			}
		} catch (ConnectException e) {
			returnErrorCode = 6015;
		} catch (ClientProtocolException e) {
			returnErrorCode = 4001;
		} catch (IOException e) {
			returnErrorCode = 4001;
		}

		return returnErrorCode;
	}

	public int isEmpty(String Id, String path) {

		HttpResponse response = null;
		int returnErrorCode = 4001;
		// The folder is listed without checking the status. The parsed multistatus is trusted to
		// hold the folder's own entry plus its children.
		String serverAddress = WebDavUtil.encodeServerAddress(serverUrl + path) + "/";

		try {
			response = dav.folderContent(serverAddress);
			String xmlFlow = WebDavUtil.inputStreamToString(response.getEntity().getContent());
			WebDAVXmlParser xmlParser = new WebDAVXmlParser();
			Multistatus multi = xmlParser.parsingXML(xmlFlow);
			List<Response> resp = multi.getResponse();
			// only the folder itself is listed
			if (resp.size() <= 1)
				returnErrorCode = 4000;
		} catch (ConnectException e) {
			returnErrorCode = 6015;
		} catch (ClientProtocolException e) {
			returnErrorCode = 4001;
		} catch (IOException e) {
			returnErrorCode = 4001;
		}

		return returnErrorCode;
	}

	/**
	 * The counts and size are added to what property already holds, so it should start at zero.
	 * entryNo is set only after the whole scan succeeds.
	 */
	public int getProperty(String Id, String currentPath, int entryNo, FileProperty property ) {
		int returnErrorCode = 4001;

		try {
			this.scanProperty(currentPath, property);
			property.entryNo = entryNo;
			returnErrorCode = 4000;
		} catch (ConnectException e) {
			returnErrorCode = 6015;
		} catch (ClientProtocolException e) {
			returnErrorCode = 4001;
		} catch (IOException e) {
			returnErrorCode = 4001;
		}

		return returnErrorCode;
	}

	/**
	 * Walks the tree depth-first, with one listing request for each folder. For "/a" holding
	 * folder "b", which holds one 10-byte file, this adds folderCount 1, fileCount 1 and size 10.
	 */
	private void scanProperty(String path, FileProperty property) throws ClientProtocolException, IOException
	{
		String serverAddress = WebDavUtil.encodeServerAddress(serverUrl+path) + "/";
		HttpResponse response = dav.folderContent(serverAddress);
		String xmlFlow = WebDavUtil.inputStreamToString(response.getEntity().getContent());
		WebDAVXmlParser xmlParser = new WebDAVXmlParser();
		Multistatus multi = xmlParser.parsingXML(xmlFlow);
		List<Response> resp = multi.getResponse();

		for(int i = 1 ; i < resp.size(); i++) {//except current path
			Response contents = resp.get(i);
			Propstat propstat = contents.getPropstat(0);
			Prop prop = propstat.getProp();
			if(prop.getResouceType().getCollection().getIsCollection() == true) {
				property.folderCount++;
				// The child path is built from the display name, so the recursion depends on that
				// name matching the path segment.
				scanProperty(path + "/" + prop.getDisplayName().getDisplayname(), property);
			} else {
				property.fileCount++;
				property.size += prop.getContentLength().getlongContentLength();
			}
		}
	}

	/**
	 * Turns each response into a FileInfoParcel. Only the first response is checked, and it is
	 * dropped when it matches the listed folder itself.
	 */
	private void DisplayFolderContents(Multistatus multi, String path, ArrayList<FileInfoParcel> fileList) {
		List<Response> resp = multi.getResponse();

		for(int i = 0; i < resp.size(); i++) {

			Response contents = resp.get(i);
			Propstat propstat = contents.getPropstat(0);
			Prop prop = propstat.getProp();

			FileInfo fileInfo = new FileInfo();
			FileInfoParcel fileInfoParcel = new FileInfoParcel();

			// The id is the raw, still-encoded href. It is decoded only inside duplicationPath.
			fileInfo.id = contents.getHref(0);
			fileInfo.isFolder = prop.getResouceType().getCollection().getIsCollection();
			fileInfo.parentPath = path;
			fileInfo.name = prop.getDisplayName().getDisplayname();
			fileInfo.updateTime = WebDavUtil.parseDate(prop.getLastModified().getStrdate());
			fileInfo.size = prop.getContentLength().getlongContentLength();

			fileInfoParcel.setFileInfo(fileInfo);

			if(i == 0 && duplicationPath(fileInfo, path)) {
				// first data is general path.
			} else {
				fileList.add(fileInfoParcel);
			}
		}
	}

	/**
	 * Compares the last segment of path with the last segment of the decoded href. For path
	 * "/docs" and href "/dav/docs/", split drops the trailing empty string, both end in "docs",
	 * and the result is true.
	 */
	boolean duplicationPath(FileInfo fileInfo, String path) {
		String[] wordsPath = path.split("/");
		String[] words = null;

		try {
			// The || is tested before the &&-joined pair, so an empty wordsPath returns true
			// without using words.
			words = URLDecoder.decode(fileInfo.id, "UTF-8").split("/");
		} catch (Exception e) {
			Log.e("WEB_DAV", "Exception : " + e);
		}

		// If decoding threw, words is still null here and this line throws NullPointerException.
		// For path "/", split gives an empty array: the first entry is then the root itself.
		if(wordsPath.length == 0 || words.length > 0 && wordsPath[wordsPath.length-1].compareTo(words[words.length-1]) == 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Codes not listed here, including 2xx and 3xx, fall through to 4001.
	 */
	private int getHttpErrorCode(int responseCode) {
		int returnErrorCode = 4001;
		if(responseCode == 400 ) {   //	Bad Request
			returnErrorCode = 4005;
		} else if(responseCode == 401 ) {    //	Unauthorized
			returnErrorCode = 6002;
		} else if(responseCode == 403 ) {    //	Forbidden
			returnErrorCode = 6003;
		} else if(responseCode == 404 ) {    //	Not Found
			returnErrorCode = 6004;
		} else if(responseCode == 405 ) {   //	Method Not Allowed
			returnErrorCode = 6005;
		} else if(responseCode == 409 ) {   //	Conflict
			returnErrorCode = 6006;
		} else if(responseCode == 423 ) {   //	Locked
			returnErrorCode = 6010;
		} else if(responseCode == 507 ) {   //	Insufficient Storage
			returnErrorCode = 6014;
		}

		return returnErrorCode;
	}

	/**
	 * Always returns 4020, whether or not a download is running. Closing the stream makes
	 * download's next write fail and return that same code.
	 */
	public int cancelAction() throws IOException {
		if( mDownLoadOutputStream != null) {
			mDownLoadOutputStream.close();
		}
		return 4020;
	}
}
