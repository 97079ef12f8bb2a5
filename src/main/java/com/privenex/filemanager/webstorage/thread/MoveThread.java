/*
 * Moves each selected web storage item into the target folder one at a time, updating the local
 * file database after each move and reporting per-item progress to the shared operation status
 * handler. The loop stops at the first result other than 1, so earlier items stay moved; the last
 * result becomes the error code and picks which callback is posted.
 */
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

public class MoveThread extends AbstractThread {

	public MoveThread( int serviceType, String userId ) {
		super("MOVE");
		
		threadType = "MOVE";
		this.serviceType = serviceType;
		this.userId = userId;
	}

	@Override
	public void run() {
		CoLog.d("webstorage debug", "move thread start" );
		// An empty or null source list fails at once, without setting the error code.
		if ( sourceList == null || sourceList.size() <= 0 ) {
			if ( postFailure != null )
				handler.post( postFailure );
			super.done();
			
			CoLog.e("webstorage debug", "move thread end no item" );
			
			return;
		}		
		
		WebStorageAPI webManager = WebStorageAPI.getInstance();
		int bResult = 1;
		
		Handler oHandler = FmFileOperatorStatus.getHandler();
		FmFileItem item;
		
		CoLog.i("webstorage debug", "move thread move file count : " + sourceList.size() );
		for ( int i = 0 ; i < sourceList.size() ; i++ ) {
			item = sourceList.get(i);
			
			// Message 19 carries the item's path before its move starts, and is sent only when a
			// status handler is registered.
			if ( oHandler != null ) {
				Message oMessage = Message.obtain();
				oMessage.what = 19;
				oMessage.obj = item.getAbsolutePath();
				CoLog.i("webstorage debug", "move thread upload complete file  : " + item.getAbsolutePath() );
				oHandler.sendMessage(oMessage);
			}
	
			CoLog.i("webstorage debug", "move thread upload file  : " + item.getAbsolutePath() );
			bResult = webManager.move( context, serviceType, userId,
										item,
										targetItem, 
										this );
			CoLog.d("webstorage debug", "move thread upload bResult  : " + bResult );
			if ( bResult != 1)
				break;

			// The item's local record is removed and reinserted with the target as its parent ID
			// and path, keyed by the global current account ID.
			WebFileManager.getInstance(context).deleteFile( item, FmWebStorageAccount.m_strCurrentID );
			item.m_strParentFileId = targetItem.m_strFileId;
			item.m_strPath = targetItem.getAbsolutePath();			
			WebFileManager.getInstance(context).insertWebFile(item, FmWebStorageAccount.m_strCurrentID);
			
			
			// Success counting and iterator advance happen only when a status handler exists.
			if ( oHandler != null ) {
				FmFileOperatorStatus.increaseSuccessCount();		// 1개 완료

				// Advance Iterator
				if ( FmFileOperatorStatus.hasListIteratorNext() )
					FmFileOperatorStatus.advanceIterator();
				
				Message oMessage = Message.obtain();
				oMessage.what = 18;
				oMessage.arg1 = -3;	// Success count 증가는 -3
				oHandler.sendMessage(oMessage);
			}
			
			try {
				sleep(100);
			} catch ( InterruptedException e ) {
				e.printStackTrace();
			}			
		}
		
		FmFileOperatorStatus.setErrorCode(bResult);
		
		// Example: with three items where the second move returns a failure code, the first item
		// is moved and re-recorded, the loop breaks, and cancel or failure is posted depending on
		// isCancel().
		if ( bResult == 1 ) {
			if ( postSuccess != null )
				handler.post(postSuccess);
		} else {
			if ( isCancel() == true ) {				
				if ( postCancel != null )
					handler.post(postCancel);
				
				WebStorageData.m_bCancel = false;
			} else {
				if ( postFailure != null )
					handler.post(postFailure);					
			}
		}

		super.done();
		CoLog.d("webstorage debug", "uplaod thread" );
	}
}
