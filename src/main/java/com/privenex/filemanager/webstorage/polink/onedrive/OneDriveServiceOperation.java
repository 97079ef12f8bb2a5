/*
 * Turns the OneDrive SDK's callback-based requests into blocking calls that return int result
 * codes. Each operation replaces the static wsListener with a fresh monitor, sends a request
 * through the shared client in mClient, and then waits in pauseWebStorageData. The success or
 * failure callback stores the outcome in mOperationResult and calls resumeWebStorageData, after
 * which the method returns that field. login() is the exception: it starts OneDriveLoginActivity,
 * which fills mClient, sAuthToken and sAccountName and then resumes the listener. The other
 * operations go through getOneDriveClient, which throws until login has stored a client; download
 * and upload progress goes out as broadcasts to the caller's package and action.
 */
package com.privenex.filemanager.webstorage.polink.onedrive;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.privenex.common.WsLog;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.webstorage.parcel.FileInfo;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.onedrive.sdk.concurrency.ICallback;
import com.onedrive.sdk.concurrency.IProgressCallback;
import com.onedrive.sdk.core.ClientException;
import com.onedrive.sdk.extensions.Folder;
import com.onedrive.sdk.extensions.IItemCollectionPage;
import com.onedrive.sdk.extensions.IOneDriveClient;
import com.onedrive.sdk.extensions.Item;
import com.onedrive.sdk.options.QueryOption;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.io.FileUtils;

public class OneDriveServiceOperation {

	public static final String TAG = OneDriveServiceOperation.class.getSimpleName();
	
	/**
	 * Static so OneDriveLoginActivity can resume it; each operation overwrites it with a new
	 * instance before sending its request.
	 */
	public static WebStorageListener wsListener;
	/**
	 * Set by OneDriveLoginActivity after sign-in and cleared by a successful logout.
	 */
	public static final AtomicReference<IOneDriveClient> mClient = new AtomicReference<IOneDriveClient>();

	/**
	 * Written by request callbacks or the download copy thread and read once the wait ends.
	 */
	private int mOperationResult = 4000;

	/**
	 * Filled by OneDriveLoginActivity; login() needs both sAuthToken and sAccountName to be
	 * non-empty to return 4000.
	 */
	public static String sAuthToken = null;
	public static String sAccountName = null;
	
	private Context mContext;
	
	public OneDriveServiceOperation(Context oContext) {
		mContext = oContext;
	}

	/**
	 * Monitor used for one wait/notify handoff. A resumed flag lets a notify that comes before
	 * wait() still end the wait.
	 */
	public class WebStorageListener extends Thread {
		private boolean mResumed = false;

		/**
		 * The loop rechecks the flag after each wake-up, so only resumeWebStorageData ends the
		 * wait, whether it ran before or during the wait.
		 */
		public synchronized void pauseWebStorageData() throws InterruptedException {
			while (!mResumed) {
				wait();
			}
		}

		/**
		 * notify wakes one waiting thread; each operation has only its own caller waiting on its
		 * listener.
		 */
		public synchronized void resumeWebStorageData() {
			mResumed = true;
			notify();
		}
	}
	
	/**
	 * Blocks until OneDriveLoginActivity calls finish(). It returns 4001 if the wait is
	 * interrupted or if the token or account name is empty, and 4000 otherwise.
	 */
	public synchronized int login() {
		wsListener = new WebStorageListener();

		Intent oIntent = new Intent(mContext, OneDriveLoginActivity.class);
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as a service or application
		// context, start the activity.
		oIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		oIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		oIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		
		mContext.startActivity(oIntent);

		try {
			wsListener.pauseWebStorageData();
		} catch (InterruptedException e) {
			return 4001;
		}
		
		if( TextUtils.isEmpty(sAuthToken) || TextUtils.isEmpty(sAccountName) ) {
			WsLog.d(TAG, "No Token or Empty name");
			return 4001;
		}
		
		return 4000;
	}

	/**
	 * With no client it returns 4001 at once without sending a request. A successful SDK logout
	 * clears the client and both account statics before waking the caller.
	 */
	public int logout() {
		
		wsListener = new WebStorageListener();
		
		if (mClient.get() == null) {
			mOperationResult = 4001;
			return mOperationResult;
		}
		
		mClient.get().getAuthenticator().logout(new ICallback<Void>() {

			@Override
			public void success(Void result) {
			    
				mClient.set(null);
				clearAccountData();
				
				mOperationResult = 4000;
				wsListener.resumeWebStorageData();
				
			}

			@Override
			public void failure(ClientException ex) {
				WsLog.d(TAG, "logout : " + ex.getLocalizedMessage());
				mOperationResult = 4001;
				wsListener.resumeWebStorageData();
			}
        });
		
		try {
			wsListener.pauseWebStorageData();
		} catch (InterruptedException e) {
			return 4001;
		}
		
		return mOperationResult;
	}
	
	/**
	 * Fills fileList with the items of every page of children; each next page is requested after
	 * the one before is added. "/" always maps to the drive root, whatever strItemId is.
	 */
	public synchronized int getFileList(String strItemId, final String path, final ArrayList<FileInfoParcel> fileList) {
		
		wsListener = new WebStorageListener();

		// A path of "/" always lists the drive root, so callers may pass any id for it.
		if( path.equals("/") )
			strItemId = "root";
		
		ICallback<Item> iCallback = new ICallback<Item>() {

			@Override
			public void success(final Item result) {

				// Only the current page is read here; later pages arrive by re-entering this
				// method.
				List<Item> oFileList = result.children.getCurrentPage();

				for (Item oFileObject : oFileList) {
					FileInfoParcel fileInfoParcel = new FileInfoParcel();
					FileInfo fileInfo = new FileInfo();
					fileInfo.id = oFileObject.id;
					fileInfo.isFolder = (oFileObject.folder != null) ? true : false;
					fileInfo.parentPath = path;
					fileInfo.name = oFileObject.name;
					fileInfo.size = oFileObject.size;
					// lastModifiedDateTime is a Calendar, stored as epoch milliseconds.
					fileInfo.updateTime = oFileObject.lastModifiedDateTime.getTimeInMillis();
					fileInfoParcel.setFileInfo(fileInfo);
					fileList.add(fileInfoParcel);	
				}

				// The next page comes back here in place of the page just added.
				if (result.children.getNextPage() != null) {
					// this is the outer item callback, reused so every page takes the same path.
					// For three pages, success runs three times, fileList gains all three pages in
					// order, and the listener is resumed once, after the last page.
					final ICallback<Item> oItemCallback = this;
					result.children.getNextPage().buildRequest().get(new ICallback<IItemCollectionPage>() {
						@Override
						public void success(IItemCollectionPage page) {
							// Swapping in the fetched page makes the re-entered success read the
							// next page instead of the one just added.
							result.children = page;
							oItemCallback.success(result);
						}

						@Override
						public void failure(ClientException ex) {
							oItemCallback.failure(ex);
						}
					});
					// Returning here keeps the caller blocked until the last page is added.
					return;
				}
				
				mOperationResult = 4000;
				wsListener.resumeWebStorageData();
			}

			@Override
			public void failure(ClientException ex) {
				WsLog.d(TAG, "getFileList : " + ex.getLocalizedMessage());
				mOperationResult = 4001;
				wsListener.resumeWebStorageData();
			}
		};
		
		// The expand option decides whether child thumbnails come back with the listing; see
		// getExpansionOptions.
		getOneDriveClient()
			.getDrive()
			.getItems(strItemId)
			.buildRequest()
			.expand(getExpansionOptions(getOneDriveClient()))
			.get(iCallback);
	    	
		try {
			wsListener.pauseWebStorageData();
		} catch (InterruptedException e) {
			return 4001;
		}
		
		return mOperationResult;
	}
	
	/**
	 * Creates a child folder under id, or under the root when strFolderPath is "/". Only the last
	 * segment of newFolderPath becomes the folder name. On success fileInfoParcel receives the
	 * created item's data, with parentPath taken from the server's parent reference rather than
	 * from the arguments.
	 */
	public int createFolder(String id, String strFolderPath, String newFolderPath,	FileInfoParcel fileInfoParcel) {
		wsListener = new WebStorageListener();
		
		final FileInfoParcel f_fileInfoParcel = fileInfoParcel;
		
		ICallback<Item> oCallback = new ICallback<Item>() {

			@Override
			public void success(Item createdItem) {
				
				FileInfo resultFileInfo = new FileInfo();
				
				resultFileInfo.id = createdItem.id;
				resultFileInfo.name = createdItem.name;
				resultFileInfo.parentPath = createdItem.parentReference.path;
				resultFileInfo.isFolder = true;
				resultFileInfo.updateTime = createdItem.createdDateTime.getTimeInMillis();
				resultFileInfo.size = createdItem.size;
				f_fileInfoParcel.setFileInfo(resultFileInfo);
				
				mOperationResult = 4000;
				wsListener.resumeWebStorageData();
			}

			@Override
			public void failure(ClientException error) {
				WsLog.d(TAG, "createFolder : " + error.getLocalizedMessage());
				mOperationResult = 4001;
				wsListener.resumeWebStorageData();
			}
		};
		
		String folderID = id;
		if (strFolderPath.equals("/"))
			folderID = "root";
		
		Item newItem = new Item();
		newItem.name = FmFileUtil.getFileName(newFolderPath);
		
		// An Item with a Folder facet is created as a folder rather than as an empty file.
		newItem.folder = new Folder();
		
		getOneDriveClient()
			.getDrive()
			.getItems(folderID)
			.getChildren()
			.buildRequest()
			.create(newItem, oCallback);
		
		try {
			wsListener.pauseWebStorageData();
		} catch (InterruptedException e) {
			return 4001;
		}
		
		return mOperationResult;
	}
	
	/**
	 * Deletes the item by id alone; an interrupted wait sets 4001, and that value is returned.
	 */
	public int delete(String id, String path, boolean bIsFolder) {
		wsListener = new WebStorageListener();
		
		getOneDriveClient()
			.getDrive()
			.getItems(id)
			.buildRequest()
			.delete(new ICallback<Void>() {

				@Override
				public void success(Void response) {
					mOperationResult = 4000;
					wsListener.resumeWebStorageData();
				}

				@Override
				public void failure(ClientException ex) {
					WsLog.d(TAG, "delete : " + ex.getLocalizedMessage());
					mOperationResult = 4001;
					wsListener.resumeWebStorageData();
				}
			});
		
		try {
			wsListener.pauseWebStorageData();
		} catch (InterruptedException e) {
			mOperationResult = 4001;
		}
		
		return mOperationResult;
	}
	
	private OutputStream mDownLoadOutputStream;
	private InputStream mDownLoadInputStream;
	
	/**
	 * Streams the item's content into filePath. The SDK's success callback hands the stream to a
	 * new thread that copies it. The streams are kept in fields so that cancelAction can close
	 * them while the copy runs.
	 */
	public int download(String id, String srcPath, final String filePath, final String packageName, final String action) {
		
		wsListener = new WebStorageListener();
		
		IProgressCallback<InputStream> oCallback = new IProgressCallback<InputStream>() {

			@Override
			public void progress(long current, long max) {
				// current is narrowed to int for the SIZE extra, so byte counts above 2147483647
				// wrap.
				int fileBytes = (int)current;
				
				Intent intent = new Intent();
				intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1005);
				intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
				intent.putExtra("com.privenex.filemanager.webstorage.SIZE", fileBytes);
				
				intent.setPackage(packageName);
				intent.setAction(action);
				
				mContext.sendBroadcast( intent );
			}

			@Override
			public void success(final InputStream inputStream) {
				new Thread() {
					@Override
					public void run() {
						try {
							mDownLoadInputStream = inputStream;
							mDownLoadOutputStream = new FileOutputStream(filePath);
	
							int len = 0;
							byte[] buf = new byte[1024];
							
							// read returns -1 at end of stream, and the > 0 test also stops the
							// loop on a zero-length read.
							while ((len = mDownLoadInputStream.read(buf)) > 0) {
								mDownLoadOutputStream.write(buf, 0, len);
							}

							mDownLoadInputStream.close();
							mDownLoadOutputStream.close();
							
							mOperationResult = 4000;
							// The copy thread, not the SDK callback, wakes the caller once the
							// file is fully written or the copy fails.
							wsListener.resumeWebStorageData();
						} catch (IOException e) {
							mOperationResult = 4001;
							wsListener.resumeWebStorageData();
						}
					}
				}.start();
				
				mOperationResult = 4000;
			}

			
			@Override
			public void failure(ClientException ex) {
				WsLog.d(TAG, "download : " + ex.getLocalizedMessage());
				mOperationResult = 4001;
				wsListener.resumeWebStorageData();
			}
		};
		
		getOneDriveClient()
			.getDrive()
			.getItems(id)
			.getContent()
			.buildRequest()
			.get(oCallback);
		
		try {
			wsListener.pauseWebStorageData();
		} catch (InterruptedException e) {
			mOperationResult = 4001;
		}
		
		return mOperationResult;
	}
	
	/**
	 * Reads the whole source file into memory before sending anything; if the read fails, no
	 * request is sent and 4001 is returned. fileInfoParcel receives the uploaded item's data, with
	 * parentPath set to targetPath.
	 */
	public int upload(String id, String srcPath, final String targetPath, FileInfoParcel fileInfoParcel, final String packageName, final String action, boolean isUpdate) {

		wsListener = new WebStorageListener();
		
		final FileInfoParcel f_fileInfoParcel = fileInfoParcel;

		String currentFolderId = id;
		if (targetPath.equals("/"))
			currentFolderId = "root";

		File file = new File(srcPath);
		String uploadFileName = FmFileUtil.getFileName(srcPath);
		
		// If the read fails, no request is sent and 4001 is returned.
		byte[] filecontent = null;
		try {
			filecontent = FileUtils.readFileToByteArray(file);
		} catch (IOException e) {
			WsLog.d(TAG, "download : " + e.getLocalizedMessage());
			mOperationResult = 4001;
			return mOperationResult;
		}
		
		IProgressCallback<Item> oCallback = new IProgressCallback<Item>() {

			@Override
			public void progress(long current, long max) {
				int fileBytes = (int)current;
				
				Intent intent = new Intent();
				intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", 1006);
				intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", 4010);
				intent.putExtra("com.privenex.filemanager.webstorage.SIZE", fileBytes);
				
				intent.setPackage(packageName);
				intent.setAction(action);
				
				mContext.sendBroadcast( intent );

			}

			@Override
			public void success(Item result) {
				
				FileInfo resultFileInfo = new FileInfo();
				resultFileInfo.id = result.id;
				resultFileInfo.isFolder = (result.folder != null) ? true : false;
				resultFileInfo.parentPath = targetPath;
				resultFileInfo.name = result.name;
				resultFileInfo.size = result.size;
				resultFileInfo.updateTime = result.lastModifiedDateTime.getTimeInMillis();
				f_fileInfoParcel.setFileInfo(resultFileInfo);
				
				mOperationResult = 4000;
				wsListener.resumeWebStorageData();
			}

			@Override
			public void failure(ClientException ex) {
				
				WsLog.d(TAG, "upload : " + ex.getLocalizedMessage());
				mOperationResult = 4001;
				wsListener.resumeWebStorageData();
				
			}
		};

		// Sent with both request forms, so an existing item with the same name is overwritten
		// rather than renamed.
		QueryOption option = new QueryOption("@name.conflictBehavior", "replace");
		// With isUpdate and a non-root target, id is treated as the existing file's item id and
		// its content is replaced. Otherwise, including isUpdate on the root, the file is put
		// under the folder addressed by its file name.
		if (isUpdate == true && !currentFolderId.equals("root")) {

			getOneDriveClient()
			.getDrive()
			.getItems(currentFolderId)
			.getContent()
			.buildRequest(Collections.singletonList(option))
			.put(filecontent, oCallback);
		}
		else {	
			getOneDriveClient()
			.getDrive()
			.getItems(currentFolderId)
			.getChildren()
			.byId(uploadFileName)
			.getContent()
			.buildRequest(Collections.singletonList(option))
			.put(filecontent, oCallback);
		}
		
		try {
			wsListener.pauseWebStorageData();
		} catch (InterruptedException e) {
			mOperationResult = 4001;
		}
		
		return mOperationResult;
	}
	
	/**
	 * Throws UnsupportedOperationException when no client exists. Callers therefore get an
	 * exception, not a result code, after wsListener has already been replaced.
	 */
	synchronized IOneDriveClient getOneDriveClient() {
		
		if (mClient.get() == null) {
			throw new UnsupportedOperationException("Unable to generate a new service object");
		}
		return mClient.get();
	}
	
	/**
	 * Microsoft accounts also get each child's thumbnails expanded; other account types get the
	 * children and the item's own thumbnails only.
	 */
	private String getExpansionOptions(final IOneDriveClient oneDriveClient) {
		String expand;
		
		switch (oneDriveClient.getAuthenticator().getAccountInfo().getAccountType()) {
		case MicrosoftAccount:
			expand = "children(expand=thumbnails),thumbnails";
			break;
			
		default:
			expand = "children,thumbnails";
			break;
		}
		return expand;
	}
	
	/**
	 * Closing the output stream makes the copy thread's next write throw IOException, so that
	 * thread records 4001 and wakes the blocked download. This method always returns 4020.
	 */
	public int cancelAction() throws IOException {
		
		if (mDownLoadOutputStream != null)
			mDownLoadOutputStream.close();
		
		if (mDownLoadInputStream != null)
			mDownLoadInputStream.close();
		
		return 4020;
	}

	public String getAccountName() {
		return sAccountName;
	}

	public String getAuthToken() {
		return sAuthToken;
	}

	public void setAuthToken(String _authToken) {
		sAuthToken = _authToken;
	}
	
	/**
	 * Called after a successful logout; login() then fails until a new sign-in fills both fields
	 * again.
	 */
	public void clearAccountData() {
		sAuthToken = null;
		sAccountName = null;
	}
}
