/*
 * Runs on its own thread and sends each FmFileItem in the inherited sourceList to the target
 * through WebStorageAPI.update, one at a time, with a 100 ms pause after each item. After each
 * successful update it refreshes the local WebFileManager record from the static
 * WebStorageAPI.uploadFileItem and reports progress to the handler kept by FmFileOperatorStatus.
 * The first result other than 1 stops the loop. That last result becomes the error code and
 * selects which runnable (success, cancel or failure) is posted before done().
 */
package com.privenex.filemanager.webstorage.thread;

import android.os.Handler;
import android.os.Message;

import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.privenex.common.CoLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.database.WebFileManager;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

public class UpdateThread extends AbstractThread
{
	/**
	 * Fixes the thread type to UPDATE; the service type and user ID are passed to every update
	 * call.
	 */
	public UpdateThread(int nServiceType, String strUserID)
	{
		super("UPDATE");
		threadType = "UPDATE";
		serviceType = nServiceType;
		userId = strUserID;
	}
	
	public void run()
	{
		CoLog.d("webstorage debug", "update thread start");
		
		WebStorageAPI webManager = null;
		
		FmFileItem item = null;
		
		int bResult = 1;
		
		if(sourceList != null && sourceList.size() > 0)
		{
			webManager = WebStorageAPI.getInstance();
			
			Handler oHandler = FmFileOperatorStatus.getHandler();
			
			CoLog.i("webstorage debug", "update thread update file count : " + sourceList.size());
			
			for(int i = 0; i < sourceList.size(); i++)
			{
				item = sourceList.get(i);
				
				if(oHandler != null) {
					
					Message oMessage = Message.obtain();
					
					// Sent before the update call, with the item's absolute path as obj.
					oMessage.what = 19;
					oMessage.obj = item.getAbsolutePath();
					
					CoLog.i("webstorage debug", "uplaod thread update complete file  : " + item.getAbsolutePath());
					
					oHandler.sendMessage(oMessage);
				}
				
				CoLog.i("webstorage debug", "uplaod thread update file  : " + item.getAbsolutePath());
				bResult = webManager.update(context, serviceType, userId, targetItem, item, this);
				
				CoLog.d("webstorage debug", "uplaod thread update bResult  : " + bResult);
				
				//실패시 루프를 나감
				if(bResult != 1) {
					break;
				}
				else {
					
					if(WebStorageAPI.uploadFileItem != null)
					{
						// A zero size in the returned item is filled in from the local file's size
						// before the record is stored.
						if(WebStorageAPI.uploadFileItem.m_nSize == 0)
							WebStorageAPI.uploadFileItem.m_nSize = item.getSize();
						
						// 해당정보가 이미 있을경우 삭제 
						if(item.serviceType!= WSDefine.ServiceType.WS_UCLOUD)	
							WebFileManager.getInstance(context).deleteFileById(item, FmWebStorageAccount.m_strCurrentID);
						// For services other than WS_UCLOUD, any existing row for the item is
						// deleted first, so this insert replaces it instead of adding a second row
						// under the current account ID.
						WebFileManager.getInstance(context).insertWebFile(WebStorageAPI.uploadFileItem, FmWebStorageAccount.m_strCurrentID);
					}
					
	                if(oHandler != null) {
	                	
	                	FmFileOperatorStatus.increaseSuccessCount();
	                	
	                	// The iterator advances only when the command is not eUC_FileCloudCopy and
	                	// more entries remain.
	                	if(FmFileOperatorStatus.getAsyncOperationCommand() !=  UiEnum.EUnitCommand.eUC_FileCloudCopy && FmFileOperatorStatus.hasListIteratorNext())
	                		FmFileOperatorStatus.advanceIterator();
	                	
	        			Message oMessage = Message.obtain();
	        			oMessage.what = 18;
	        			oMessage.arg1 = -3;
	        			oHandler.sendMessage(oMessage);
	                }
				}
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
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
				
				// Clears the static cancel flag after the cancel runnable is posted.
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
			// A null or empty source list posts the failure runnable without setting an error
			// code.
			if(postFailure != null)
				handler.post(postFailure);
			
			super.done();
			
			CoLog.e("webstorage debug", "update thread end no item");
		}
	}
}
