package com.privenex.filemanager.webstorage.polink.boxnet;

import android.content.Context;
import android.content.Intent;

import com.box.boxjavalibv2.BoxClient;
import com.box.boxjavalibv2.BoxConfigBuilder;
import com.box.boxjavalibv2.authorization.OAuthRefreshListener;
import com.box.boxjavalibv2.dao.BoxCollection;
import com.box.boxjavalibv2.dao.BoxFile;
import com.box.boxjavalibv2.dao.BoxFolder;
import com.box.boxjavalibv2.dao.BoxItem;
import com.box.boxjavalibv2.dao.BoxOAuthToken;
import com.box.boxjavalibv2.dao.BoxTypedObject;
import com.box.boxjavalibv2.dao.IAuthData;
import com.box.boxjavalibv2.exceptions.BoxServerException;
import com.box.boxjavalibv2.filetransfer.IFileTransferListener;
import com.box.boxjavalibv2.jsonparsing.BoxJSONParser;
import com.box.boxjavalibv2.jsonparsing.BoxResourceHub;
import com.box.boxjavalibv2.requests.requestobjects.BoxFileRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxFolderDeleteRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxFolderRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxItemCopyRequestObject;
import com.box.boxjavalibv2.requests.requestobjects.BoxPagingRequestObject;
import com.box.restclientv2.requestsbase.BoxFileUploadRequestObject;
import com.privenex.common.WsLog;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.parcel.FileProperty;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Box file jobs through the Box Java SDK (boxjavalibv2). Login runs the OAuth screen of
 * BoxActivity; AUTHTOKEN1 is the refresh token and AUTHTOKEN2 the access token. When the SDK
 * refreshes the tokens during a job, isRefresh is set so the service sends the new pair back.
 * Every job returns 4000 on success and 4001 on failure (4008 when the tokens are refused).
 */
public class BoxNetServiceOperation {

	// client id and secret of the Box application (the same values as BoxActivity)
	private static final String CLIENT_ID = "YOUR_BOX_CLIENT_ID";
	private static final String CLIENT_SECRET = "YOUR_BOX_CLIENT_SECRET";
	/**
	 * Box gives the id "0" to the user's root folder.
	 */
	private static final String ROOT_FOLDER_ID = "0";
	/**
	 * One page per request. A folder with 2500 items takes three requests: 1000, 1000 and 500
	 * items.
	 */
	private static final int PAGE_SIZE = 1000;
	// Box refuses larger uploads for free accounts
	private static final long LIMIT_UPLOAD_SIZE = 250L * 1024 * 1024;

	// written by BoxActivity when the OAuth screen closes
	public static String authToken = null;
	public static String accessToken = null;
	public static String accountId = null;
	/**
	 * This is static so that BoxActivity can reach the listener of the login that is waiting.
	 */
	public static WebStorageListener wsListener = null;

	/**
	 * The refresh listener sets this, and nothing in this class clears it again.
	 */
	public boolean isRefresh = false;

	private Context context;
	private BoxClient client;
	/**
	 * This is volatile because cancelAction runs on a different thread from the download callbacks
	 * that read it.
	 */
	private volatile boolean mCanceled = false;

	public BoxNetServiceOperation(Context context) {
		this.context = context;
	}

	/**
	 * Runs the Box OAuth screen and waits until it closes. The id and password are entered on
	 * that screen, so the arguments are not used.
	 */
	public int login(String id, String password) {
		// The tokens are cleared first, so values left from an earlier login are not taken as this
		// screen's result.
		authToken = null;
		accessToken = null;
		// A fresh monitor is made for each login, and it is set before the activity starts so
		// BoxActivity can find it.
		wsListener = new WebStorageListener();

		Intent intent = new Intent(context, BoxActivity.class);
		// NEW_TASK is needed from a non-Activity context. EXCLUDE_FROM_RECENTS keeps the login
		// screen out of the recent-apps list.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		context.startActivity(intent);

		try {
			// This blocks until BoxActivity calls resumeWebStorageData.
			wsListener.pauseWebStorageData();
		} catch (InterruptedException e) {
			return 4001;
		}

		// Both tokens are needed. A screen closed without signing in leaves them null and gives
		// 4001.
		if (authToken == null || accessToken == null)
			return 4001;

		setAuthToken(authToken, accessToken);
		return 4000;
	}

	public int logout() {
		try {
			// The token is revoked on the server. The local tokens and client stay set, and
			// clearToken removes those.
			getClient().getOAuthManager().revokeOAuth(accessToken, CLIENT_ID, CLIENT_SECRET);
		} catch (Exception e) {
			WsLog.d("[Box]logout", String.valueOf(e.getMessage()));
			return 4001;
		}
		return 4000;
	}

	public void setAuthToken(String refreshToken, String accessToken) {
		BoxNetServiceOperation.authToken = refreshToken;
		BoxNetServiceOperation.accessToken = accessToken;

		Map<String, Object> map = new HashMap<String, Object>();
		map.put(BoxOAuthToken.FIELD_REFRESH_TOKEN, refreshToken);
		map.put(BoxOAuthToken.FIELD_ACCESS_TOKEN, accessToken);

		BoxResourceHub hub = new BoxResourceHub();
		client = new BoxClient(CLIENT_ID, CLIENT_SECRET, hub, new BoxJSONParser(hub), new BoxConfigBuilder().build());
		// The SDK renews an expired access token with the refresh token. The listener below copies
		// the new pair into the static fields.
		client.setAutoRefreshOAuth(true);
		client.addOAuthRefreshListener(new OAuthRefreshListener() {
			@Override
			public void onRefresh(IAuthData newAuthData) {
				BoxNetServiceOperation.authToken = newAuthData.getRefreshToken();
				BoxNetServiceOperation.accessToken = newAuthData.getAccessToken();
				// This tells the caller to store the new token pair.
				isRefresh = true;
			}
		});
		client.authenticate(new BoxOAuthToken(map));
	}

	public String getAuthToken() {
		return authToken;
	}

	public String getAuthToken2() {
		return accessToken;
	}

	public String getAccountId() {
		return accountId;
	}

	public void clearToken() {
		authToken = null;
		accessToken = null;
		client = null;
	}

	public int getFileList(String fileId, String path, ArrayList<FileInfoParcel> fileList) {
		try {
			int offset = 0;
			while (true) {
				// An empty fileId lists the root folder "0".
				BoxCollection items = getClient().getFoldersManager().getFolderItems(folderId(fileId),
						BoxPagingRequestObject.pagingRequestObject(PAGE_SIZE, offset));
				for (BoxTypedObject item : items.getEntries()) {
					// Entries that are not BoxItem are skipped.
					if (item instanceof BoxItem)
						fileList.add(toParcel((BoxItem) item, path));
				}
				offset += items.getEntries().size();
				// The loop stops on an empty page, on an unknown total, or once offset reaches the
				// total. For 2500 items, offsets 0, 1000 and 2000 are read, and 2500 >= 2500 ends
				// it.
				if (items.getEntries().isEmpty() || items.getTotalCount() == null || offset >= items.getTotalCount())
					break;
			}
		} catch (Exception e) {
			return errorCode("getFileList", e);
		}
		return 4000;
	}

	public int createFolder(String parentId, String parentPath, String folderName, FileInfoParcel fileInfo) {
		try {
			BoxFolder folder = getClient().getFoldersManager().createFolder(
					BoxFolderRequestObject.createFolderRequestObject(folderName, folderId(parentId)));
			fileInfo.setFileInfo(toParcel(folder, parentPath).getFileInfo());
		} catch (Exception e) {
			return errorCode("createFolder", e);
		}
		return 4000;
	}

	public int delete(String fileId, String path, boolean isFolder) {
		try {
			// Folders are deleted with recursive set to true, so a folder that still holds items
			// is removed as well.
			if (isFolder)
				getClient().getFoldersManager().deleteFolder(fileId, BoxFolderDeleteRequestObject.deleteFolderRequestObject(true));
			else
				getClient().getFilesManager().deleteFile(fileId, null);
		} catch (Exception e) {
			return errorCode("delete", e);
		}
		return 4000;
	}

	/**
	 * Progress goes to the requester as 4010 broadcasts carrying the bytes written so far.
	 */
	public int download(String fileId, String localPath, long size, String pkg, String action) {
		mCanceled = false;
		final Intent progress = new Intent();
		// The same intent is reused for every progress broadcast, and only SIZE changes.
		progress.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005);
		progress.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
		// Setting the package limits the broadcast to the requester.
		progress.setPackage(pkg);
		progress.setAction(action);

		// The result is a one-element array so the anonymous listener can write it.
		final int[] result = { 4000 };
		try {
			getClient().getFilesManager().downloadFile(fileId, new File(localPath), new IFileTransferListener() {
				@Override
				public void onComplete(String status) {
					if (!IFileTransferListener.STATUS_PASS.equals(status))
						result[0] = 4001;
				}

				@Override
				public void onCanceled() {
					result[0] = 4020;
				}

				@Override
				public void onProgress(long bytes) {
					// Throwing here aborts the transfer. The catch below turns it into 4020
					// because mCanceled is set.
					if (mCanceled)
						throw new IllegalStateException("canceled");
					progress.putExtra("com.privenex.filemanager.webstorage.SIZE", (int) bytes);
					context.sendBroadcast(progress);
				}

				@Override
				public void onIOException(IOException e) {
					result[0] = 4001;
				}
			}, null);
		} catch (Exception e) {
			// The partly written file is removed on any failure, a cancel included.
			new File(localPath).delete();
			return mCanceled ? 4020 : errorCode("download", e);
		}
		// This stays 4000 unless a callback reported a failed status, a cancel or an IOException.
		return result[0];
	}

	public int upload(String localPath, String parentPath, String parentId, String targetId, FileInfoParcel fileInfo, String pkg, String action) {
		File file = new File(localPath);
		if (!file.exists())
			return 4009;
		// The limit is 250 MiB, that is 262144000 bytes. A bigger file gets 4006 with nothing
		// sent.
		if (file.length() > LIMIT_UPLOAD_SIZE)
			return 4006;
		try {
			BoxFile boxFile = getClient().getFilesManager().uploadFile(
					BoxFileUploadRequestObject.uploadFileRequestObject(folderId(parentId), file.getName(), file));
			fileInfo.setFileInfo(toParcel(boxFile, parentPath).getFileInfo());
		} catch (Exception e) {
			return errorCode("upload", e);
		}
		return 4000;
	}

	/**
	 * Uploads the local file as a new version of the file fileId.
	 */
	public int update(String localPath, String parentPath, String fileId, FileInfoParcel fileInfo) {
		File file = new File(localPath);
		if (!file.exists())
			return 4009;
		if (file.length() > LIMIT_UPLOAD_SIZE)
			return 4006;
		try {
			// The file keeps its id. The name is taken from the local file.
			BoxFile boxFile = getClient().getFilesManager().uploadNewVersion(fileId,
					BoxFileUploadRequestObject.uploadNewVersionRequestObject(file.getName(), file));
			fileInfo.setFileInfo(toParcel(boxFile, parentPath).getFileInfo());
		} catch (Exception e) {
			return errorCode("update", e);
		}
		return 4000;
	}

	public int rename(String fileId, String newName, boolean isFolder) {
		try {
			if (isFolder) {
				// Folders and files need different request objects and managers.
				BoxFolderRequestObject request = BoxFolderRequestObject.updateFolderRequestObject();
				request.setName(newName);
				getClient().getFoldersManager().updateFolderInfo(fileId, request);
			} else {
				BoxFileRequestObject request = BoxFileRequestObject.getRequestObject();
				request.setName(newName);
				getClient().getFilesManager().updateFileInfo(fileId, request);
			}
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
			BoxCollection items = getClient().getFoldersManager().getFolderItems(folderId(fileId),
					BoxPagingRequestObject.pagingRequestObject(1, 0));
			return items.getEntries().isEmpty() ? 4000 : 4001;
		} catch (Exception e) {
			return errorCode("isEmpty", e);
		}
	}

	/**
	 * Counts the folders and files below the folder fileId and their total size.
	 */
	public int getProperty(String fileId, int entryNo, FileProperty property) {
		// entryNo is copied back so the caller can match this answer to its request.
		property.entryNo = entryNo;
		try {
			// Counts and sizes are added to what property already holds.
			addProperty(folderId(fileId), property);
		} catch (Exception e) {
			return errorCode("getProperty", e);
		}
		return 4000;
	}

	public int copy(String fileId, String targetId, String path, String targetPath, FileInfoParcel fileInfo) {
		try {
			BoxFile boxFile = getClient().getFilesManager().copyFile(fileId,
					BoxItemCopyRequestObject.copyItemRequestObject(folderId(targetId)));
			fileInfo.setFileInfo(toParcel(boxFile, targetPath).getFileInfo());
		} catch (Exception e) {
			return errorCode("copy", e);
		}
		return 4000;
	}

	public int move(String fileId, String targetId, boolean isFolder) {
		try {
			if (isFolder) {
				BoxFolderRequestObject request = BoxFolderRequestObject.updateFolderRequestObject();
				// A move only changes the parent. An empty targetId moves the item to the root.
				request.setParent(folderId(targetId));
				getClient().getFoldersManager().updateFolderInfo(fileId, request);
			} else {
				BoxFileRequestObject request = BoxFileRequestObject.getRequestObject();
				request.setParent(folderId(targetId));
				getClient().getFilesManager().updateFileInfo(fileId, request);
			}
		} catch (Exception e) {
			return errorCode("move", e);
		}
		return 4000;
	}

	/**
	 * Stops a running download at its next progress report.
	 */
	public int cancelAction() {
		mCanceled = true;
		return 4020;
	}

	private BoxClient getClient() {
		// Jobs run before setAuthToken or after clearToken end here, and their catch turns this
		// into 4001.
		if (client == null)
			throw new IllegalStateException("not logged in");
		return client;
	}

	private void addProperty(String folderId, FileProperty property) throws Exception {
		int offset = 0;
		while (true) {
			BoxCollection items = getClient().getFoldersManager().getFolderItems(folderId,
					BoxPagingRequestObject.pagingRequestObject(PAGE_SIZE, offset));
			for (BoxTypedObject item : items.getEntries()) {
				if (item instanceof BoxFolder) {
					property.folderCount++;
					// The recursion goes as deep as the folder tree, with one request for each
					// page of each folder.
					addProperty(item.getId(), property);
				} else if (item instanceof BoxFile) {
					property.fileCount++;
					Double size = ((BoxFile) item).getSize();
					// The SDK gives the size as a Double. A missing size counts as 0.
					property.size += size == null ? 0 : size.longValue();
				}
			}
			offset += items.getEntries().size();
			if (items.getEntries().isEmpty() || items.getTotalCount() == null || offset >= items.getTotalCount())
				break;
		}
	}

	private static String folderId(String fileId) {
		return (fileId == null || fileId.length() == 0) ? ROOT_FOLDER_ID : fileId;
	}

	private static FileInfoParcel toParcel(BoxItem item, String parentPath) {
		FileInfo info = new FileInfo();
		info.id = item.getId();
		info.isFolder = item instanceof BoxFolder;
		info.parentPath = parentPath;
		info.name = item.getName();
		// Folders always get size 0, even when Box reports one.
		info.size = (info.isFolder || item.getSize() == null) ? 0 : item.getSize().longValue();
		info.updateTime = item.dateModifiedAt() == null ? 0 : item.dateModifiedAt().getTime();
		FileInfoParcel parcel = new FileInfoParcel();
		parcel.setFileInfo(info);
		return parcel;
	}

	private static int errorCode(String job, Exception e) {
		WsLog.d("[Box]" + job, String.valueOf(e.getMessage()));
		if (e instanceof BoxServerException && ((BoxServerException) e).getStatusCode() == 401)
			return 4008;
		return 4001;
	}

	/**
	 * Monitor used to block login() until BoxActivity finishes.
	 */
	public class WebStorageListener extends Thread {
		/**
		 * The flag keeps a resume that comes before the pause from being lost, and it survives
		 * spurious wakeups.
		 */
		private boolean resumed = false;

		public synchronized void pauseWebStorageData() throws InterruptedException {
			while (!resumed) {
				wait();
			}
		}

		public synchronized void resumeWebStorageData() {
			resumed = true;
			// Only the one login thread waits on this monitor.
			notify();
		}
	}
}
