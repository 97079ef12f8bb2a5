package com.privenex.filemanager.webstorage.thread;

import android.os.Handler;
import android.os.Message;

import com.privenex.common.CoLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.bookclip.BookClipHelper;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

/**
 * Downloads targetItem to targetPath through WebStorageAPI.download, passing itself in both
 * trailing arguments. As a DownloadProgressListener it relays each progress value to the listener
 * set by setDownloadProgressListener. It reports start and completion to FmFileOperatorStatus's
 * handler and stores the result as the error code. It then posts the success, cancel or failure
 * Runnable on the handler given to setPostProcess.
 */
public class DownloadThread extends AbstractThread implements WebStorageData.DownloadProgressListener {
    private WebStorageData.DownloadProgressListener mDownloadProgressListener;

	public DownloadThread(int serviceType, String userId) {
		super(THREAD_TYPE_DOWNLOAD);
		
		threadType = THREAD_TYPE_DOWNLOAD;
		
		this.serviceType = serviceType;
		this.userId = userId;
	}
	
	/**
	 * Download 진행 상태 콜백 리스너를 등록한다.
	 * 
	 * @param l
	 *            DownloadProgressListener
	 */
	public void setDownloadProgressListener(WebStorageData.DownloadProgressListener l) {
		// May be set at any time or left null; onDownloadProgress drops updates while it is null.
		mDownloadProgressListener = l;
	}

	@Override
	public void run() {
		CoLog.d("webstorage debug", "downlaod thread start");
		if (targetItem == null) {
			if ( postFailure != null )
				handler.post( postFailure );
			super.done ();
			CoLog.e("webstorage debug", "downlaod thread end no item");
		} else {
			WebStorageAPI webManager = WebStorageAPI.getInstance();
			int bResult;
			FmFileItem item = targetItem;
			Message oMessage;
			final Handler oHandler = FmFileOperatorStatus.getHandler();
			
			if( oHandler != null ) {
				oMessage = Message.obtain();
				oMessage.what = 19;
				oMessage.obj = item.getAbsolutePath();
				CoLog.i("webstorage debug", "downlaod thread file name : " + item.getAbsolutePath());
				oHandler.sendMessage( oMessage );
			}
			// Message 31 with targetPath is sent only when the file name at the end of targetPath
			// differs from the item's full web file name.
			if (oHandler != null && !item.getFullFileNameForWeb().equals(FmFileUtil.getFileName(targetPath))) {
				oMessage = Message.obtain();
				oMessage.what = 31;
				oMessage.obj = targetPath;
				oHandler.sendMessage( oMessage );
			}
			CoLog.i("webstorage debug", "downlaod thread file name : " + item.getAbsolutePath());
			bResult = webManager.download (context, serviceType, userId, item, targetPath, this, this);
			FmFileOperatorStatus.setErrorCode(bResult);
			CoLog.d("webstorage debug", "downlaod thread result : " + bResult);
			if ( bResult == 1 ) {
				
				if( oHandler != null ) {
					oMessage = Message.obtain();
					oMessage.what = 18;
					oMessage.arg1 = PROGRESS_COMPLETED;
					oHandler.sendMessage( oMessage );
				}
				
				// The file at path is deleted, and success posted 500 ms later, only when a
				// success Runnable is set. With none, the file at path stays.
				if (postSuccess != null) {
					BookClipHelper book = new BookClipHelper();
					book.DeleteFile(path);
					handler.postDelayed(postSuccess, 500);
				}
				try
				{
	 				Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else if ( isCancel () ) {
				if ( postCancel != null ) {
					handler.post( postCancel );
				}
				// Resets the shared WebStorageData cancel flag once the cancel Runnable has been
				// posted.
				WebStorageData.m_bCancel = false;
			} else {
				if ( postFailure != null ) {
					handler.post( postFailure );
				}
			}
			// done() runs after each of the three outcomes of the download.
			super.done ();
			
			CoLog.d("webstorage debug", "downlaod thread end");
		}
	}


	@Override
	public void onDownloadProgress(long progress) {
		if (mDownloadProgressListener != null)
			mDownloadProgressListener.onDownloadProgress(progress);
	}
}
