/*
 * Runs on its own thread and uploads each FmFileItem in the inherited sourceList by its absolute
 * path through WebStorageAPI.upload, pausing 100 ms after each item. Each success stores the
 * static WebStorageAPI.uploadFileItem in WebFileManager and advances the progress state in
 * FmFileOperatorStatus. The first result other than 1 ends the loop, and that result picks the
 * success, cancel or failure runnable.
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

public class UploadThread extends AbstractThread
{
	public UploadThread(int nServiceType, String strUserID)
	{
		super("UPLOAD");
		threadType = "UPLOAD";
		serviceType = nServiceType;
		userId = strUserID;
	}
	
	public void run()
	{
		CoLog.d("webstorage debug", "uplaod thread start");
		
		WebStorageAPI webManager = null;
		
		FmFileItem item = null;
		
		int bResult = 1;
		
		if(sourceList != null && sourceList.size() > 0)
		{
			webManager = WebStorageAPI.getInstance();
			
			Handler oHandler = FmFileOperatorStatus.getHandler();
			
			CoLog.i("webstorage debug", "uplaod thread upload file count : " + sourceList.size());
			
			for(int i = 0; i < sourceList.size(); i++)
			{
				item = sourceList.get(i);
				
				if(oHandler != null) {
					
					Message oMessage = Message.obtain();
					
					oMessage.what = 19;
					oMessage.obj = item.getAbsolutePath();
					
					CoLog.i("webstorage debug", "uplaod thread upload complete file  : " + item.getAbsolutePath());
					
					oHandler.sendMessage(oMessage);
				}
				
				CoLog.i("webstorage debug", "uplaod thread upload file  : " + item.getAbsolutePath());
				// Only the path is passed here. The stored record is then inserted without first
				// deleting an earlier row for the item.
				bResult = webManager.upload(context, serviceType, userId, targetItem, item.getAbsolutePath(),this);
				
				CoLog.d("webstorage debug", "uplaod thread upload bResult  : " + bResult);
				
				//실패시 루프를 나감
				if(bResult != 1) {
					break;
				}
				else {
					
					if(WebStorageAPI.uploadFileItem != null)
					{
						if(WebStorageAPI.uploadFileItem.m_nSize == 0)
							WebStorageAPI.uploadFileItem.m_nSize = item.getSize();
						
						WebFileManager.getInstance(context).insertWebFile(WebStorageAPI.uploadFileItem, FmWebStorageAccount.m_strCurrentID);
					}
					
	                if(oHandler != null) {
	                	
	                	// The iterator is advanced on every success, before the success count is
	                	// raised.
	                	FmFileOperatorStatus.advanceIterator();
	                	FmFileOperatorStatus.increaseSuccessCount();
	                	
	        			Message oMessage = Message.obtain();
	        			oMessage.what = 51;
	        			oMessage.arg1 = -3;
	        			// arg2 is 3 when the iterator has no further entry, otherwise 0.
	        			oMessage.arg2 = !FmFileOperatorStatus.hasListIteratorNext() ? 3 : 0;
	        			oHandler.sendMessage(oMessage);
	                }
				}
				
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// The error code is 1 after a full pass; otherwise it is the result that stopped the
			// loop.
			FmFileOperatorStatus.setErrorCode(bResult);
			
			if(bResult == 1)
			{
				if(postSuccess != null)
					handler.post(postSuccess);
			}
			else if(isCancel())
			{
				if(postCancel != null)
					handler.post(postCancel);
				
				WebStorageData.m_bCancel = false;
			}
			else
			{
				if(postFailure != null)
					handler.post(postFailure);
			}
			
			super.done();
			
			CoLog.d("webstorage debug", "uplaod thread");
		}
		else
		{
			// A null or empty list posts the failure runnable and finishes without setting an
			// error code.
			if(postFailure != null)
				handler.post(postFailure);
			
			super.done();
			
			CoLog.e("webstorage debug", "uplaod thread end no item");
		}
	}
}
