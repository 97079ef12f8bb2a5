package com.privenex.filemanager.webstorage.thread;

import android.os.Handler;
import android.os.Message;

import com.privenex.common.CoLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.database.WebFileManager;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

/**
 * Copies each item of sourceList to targetItem through WebStorageAPI.copy, one at a time, and
 * stops at the first result other than 1. For each item it sends message 19 with the path to
 * FmFileOperatorStatus's handler. On success it records the copy in WebFileManager and sends
 * message 18 with PROGRESS_COMPLETED. The last result becomes the error code and picks the
 * success, cancel or failure Runnable, which is posted on the handler from setPostProcess.
 */
public class CopyThread extends AbstractThread {

	public CopyThread(int serviceType, String userId) {
		super(THREAD_TYPE_COPY);
		
		threadType = THREAD_TYPE_COPY;
		
		this.serviceType = serviceType;
		this.userId = userId;
	}

	@Override
	public void run () {
		CoLog.d("webstorage debug", "copy thread start");
		if (sourceList != null && sourceList.size() > 0) {
			WebStorageAPI webManager = WebStorageAPI.getInstance();
			
			int bResult = 1;
			FmFileItem item;
			Message oMessage;
			final Handler oHandler = FmFileOperatorStatus.getHandler();
			CoLog.i("webstorage debug", "copy thread move file count : " + sourceList.size());
			for ( int nIndex = 0; nIndex < sourceList.size(); nIndex++ ) {
				item = sourceList.get( nIndex );
				
				if( oHandler != null ) {
					oMessage = Message.obtain();
					oMessage.what = 19;
					oMessage.obj = item.getAbsolutePath();
					CoLog.i("webstorage debug", "copy thread upload complete file  : " + item.getAbsolutePath());
					oHandler.sendMessage(oMessage);
				}
				CoLog.i("webstorage debug", "copy thread upload file  : " + item.getAbsolutePath());
				// Passes this thread to copy. Any result other than 1 breaks out of the loop, so
				// later items are never attempted and no completion message is sent for this one.
				bResult = webManager.copy (context, serviceType, userId, item, targetItem, this);
				CoLog.d("webstorage debug", "copy thread upload bResult  : " + bResult );
				if( bResult != 1 )
					break;
				else{
					if( WebStorageAPI.copyFileItem != null ){
						// copyFileItem is a shared static read right after copy returns. It takes
						// its size from the source item before being inserted under the current
						// account id.
						WebStorageAPI.copyFileItem.m_nSize = item.m_nSize;
						WebFileManager webManager2 = WebFileManager.getInstance(context);
						webManager2.insertWebFile(WebStorageAPI.copyFileItem, FmWebStorageAccount.m_strCurrentID );
					}
				}
					
				
				if( oHandler != null ) {
					FmFileOperatorStatus.increaseSuccessCount();
					if(FmFileOperatorStatus.hasListIteratorNext()){
						FmFileOperatorStatus.advanceIterator();
					}
				
					oMessage = Message.obtain();
					oMessage.what = 18;
					oMessage.arg1 = PROGRESS_COMPLETED;
					oHandler.sendMessage( oMessage );
				}
				try
				{
	 				// Pauses 100 ms after each item; an interrupt is only printed and the loop
	 				// goes on.
	 				Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			FmFileOperatorStatus.setErrorCode(bResult);

			// A result other than 1 counts as a cancel only if cancel() was called. The cancel
			// path then resets the shared WebStorageData.m_bCancel flag to false after posting.
			if ( bResult == 1 ) {
				if ( postSuccess != null )
					handler.post( postSuccess );
	
			} else if ( isCancel () ) {
	
				if ( postCancel != null )
					handler.post( postCancel );
				WebStorageData.m_bCancel = false;
			} else {
				if ( postFailure != null )
					handler.post( postFailure );
			}
			super.done ();
			CoLog.d("webstorage debug", "copy thread");
		} else {
			// A null or empty list posts failure without setting an error code.
			if ( postFailure != null )
				handler.post( postFailure );
			super.done ();
			CoLog.e("webstorage debug", "copy thread end no item");
		}
	}
}
