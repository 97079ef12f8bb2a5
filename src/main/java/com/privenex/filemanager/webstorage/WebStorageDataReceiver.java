/*
 * Handles the web storage result broadcasts. Each broadcast carries a request code and a response
 * code, and both are logged. It then looks up the WebStorageData of the currently selected account
 * and hands the response to that data's listener through `result` and `resumeWebStorageData`.
 * File-list pages are gathered across several broadcasts. Byte-progress broadcasts are forwarded
 * without resuming the listener.
 */
package com.privenex.filemanager.webstorage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;

import com.privenex.common.CoLog;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.objects.WebStorageData;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.service.WebStorage;

import java.util.ArrayList;

public class WebStorageDataReceiver extends BroadcastReceiver
{
	/**
	 * Matches only the one action that onReceive acts on; WebStorageRegister registers the
	 * receiver with this filter.
	 */
	public IntentFilter getIntentFilter()
	{
		IntentFilter intentFilter = new IntentFilter("com.privenex.filemanager.webstorage.FM_FILE_ACTION");
		return intentFilter;
	}
	@Override
	public void onReceive(Context context, Intent intent)
	{
		String sAction = intent.getAction();
		CoLog.d("webstorage debug", "onReceive action : " + sAction);
		
		// The comparison ignores case; any other action is received but does nothing.
		if( sAction.equalsIgnoreCase("com.privenex.filemanager.webstorage.FM_FILE_ACTION"))
		{
			// A missing extra reads as -1, which reaches the default branches: it logs "default?"
			// and later resumes the listener with the response code.
			int requestMsg = intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", -1);
			int responseMsg = intent.getIntExtra("com.privenex.filemanager.webstorage.RESPONSE", -1);
			int serviceTypeFromApk = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
			String loginIdFromApk = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");
			
			CoLog.d("webstorage debug", "onReceive serviceTypeFromApk : " + serviceTypeFromApk + " loginIdFromApk : " + loginIdFromApk);
			
			// The data lookup uses the account selected in FmWebStorageAccount's static fields,
			// not the service type and login id carried by the intent, which are only logged.
			int serviceType = FmWebStorageAccount.m_nCurrentServiceType;
			String userId = FmWebStorageAccount.m_strCurrentID;
			
			CoLog.d("webstorage debug", "onReceive serviceType : " + serviceType + " userId : " + userId);
			
			// This switch and the next one only log names; the real dispatch is the switch further
			// down, which also handles 1014, a code that is logged here as default.
			switch (requestMsg)
			{
			case 1001:
				CoLog.i("webstorage debug", "onReceive LOGOUT");
				break;
			case 1002:
				CoLog.i("webstorage debug", "onReceive GET_FILE_LIST");
				break;
			case 1003:
				CoLog.i("webstorage debug", "onReceive CREATE_FOLDER");
				break;
			case 1004:
				CoLog.i("webstorage debug", "onReceive DELETE");
				break;
			case 1005:
				CoLog.i("webstorage debug", "onReceive DOWNLOAD");
				break;
			case 1006:
				CoLog.i("webstorage debug", "onReceive UPLOAD");
				break;
			case 1007:
				CoLog.i("webstorage debug", "onReceive RENAME");
				break;
			case 1008:
				CoLog.i("webstorage debug", "onReceive SEARCH");
				break;
			case 1009:
				CoLog.i("webstorage debug", "onReceive IS_EMPTY");
				break;
			case 1010:
				CoLog.i("webstorage debug", "onReceive GET_PROPERTY");
				break;
			case 1011:
				CoLog.i("webstorage debug", "onReceive IS_ALIVE");
				break;
			case 1012:
				CoLog.i("webstorage debug", "onReceive CANCEL_ACTION");
				break;
			case 1013:
				CoLog.i("webstorage debug", "onReceive GET_FILE_PATH_ID");
				break;
			case 1016:
				CoLog.i("webstorage debug", "onReceive UPDATE");
				break;
			default:
				CoLog.i("webstorage debug", "onReceive default?");
				break;
			}
			
			CoLog.d("webstorage debuge", "onReceive responseMsg : " + responseMsg);
			
			switch (responseMsg)
			{
			case 4003:
				CoLog.i("webstorage debug", "onReceive response AUTHORIZATION_EXPIRE");
				break;
			case 4005:
				CoLog.i("webstorage debug", "onReceive response BAD_REQUEST");
				break;
			case 4001:
				CoLog.i("webstorage debug", "onReceive response FAILURE");
				break;
			case 4007:
				CoLog.i("webstorage debug", "onReceive response METHOD_NOT_ALLOWED");
				break;
			case 4009:
				CoLog.i("webstorage debug", "onReceive response NOT_FOUND");
				break;
			case 4000:
				CoLog.i("webstorage debug", "onReceive response SUCCESS");
				break;
			case 4004:
				CoLog.i("webstorage debug", "onReceive response TIMEOUT");
				break;
			case 4008:
				CoLog.i("webstorage debug", "onReceive response UNAUTHORIZED");
				break;
			case 4002:
				CoLog.i("webstorage debug", "onReceive response UPLOADING");
				break;
			case 4006:
				CoLog.i("webstorage debug", "onReceive response UPLOAD_LIMIT");
				break;
			case 4010:
				CoLog.i("webstorage debug", "onReceive response BYTE_PROGRESS");
				break;
			default:
				CoLog.i("webstorage debug", "onReceive response unkonwn");
				break;
			}
			
			WebStorage ws = WebStorage.getInstance();
			
			// With no data for the current account, the broadcast is dropped and no listener is
			// resumed.
			WebStorageData webData = ws.getData(serviceType, userId);
			if(webData == null)
			{
				return;
			}
			
			// Any exception in the dispatch, such as a null listener, is caught and logged below
			// instead of reaching the system.
			try{
				switch(requestMsg)
				{
					case 1003: // CREATE_FOLDER
					case 1004: // DELETE
					case 1007: // RENAME
					case 1009: // IS_EMPTY
					{
						// For these requests, the response code alone is the result.
						webData.wsListener.result = responseMsg;
						webData.wsListener.resumeWebStorageData();
						break;
					}
					case 1002: // GET_FILE_LIST
					case 1008: // SEARCH
					{
						// On success, pages are appended and never cleared here. For example, a
						// page of 50 items with HASMORE true is added without resuming the
						// listener. A later page of 30 items with HASMORE false then leaves 80
						// entries and resumes the listener with 4000.
						if(responseMsg == 4000)
						{
							try
							{
								if(webData.fileInfoList == null){
									webData.fileInfoList = new ArrayList<FileInfoParcel>();
								}
								
								boolean bHasMore = intent.getBooleanExtra("com.privenex.filemanager.webstorage.HASMORE", false);
								
								ArrayList<FileInfoParcel> fileInfoList = intent.getParcelableArrayListExtra("com.privenex.filemanager.webstorage.FILE_LIST");

								// An absent FILE_LIST extra makes this loop throw, which the catch
								// below turns into result 4001.
								for (FileInfoParcel fileInfo : fileInfoList)
								{
									webData.fileInfoList.add(fileInfo);
								}

								// more pages follow; wait for them before resuming the listener
								if (bHasMore)
								{
									break;
								}
							}
							catch(Exception e1)
							{
								webData.wsListener.result = 4001;
								webData.wsListener.resumeWebStorageData();
								e1.printStackTrace();
								break;
							}
						}
						// Failure responses and the last success page both resume the listener
						// with the response code.
						webData.wsListener.result = responseMsg;
						webData.wsListener.resumeWebStorageData();
						break;
					}
					case 1011: // IS_ALIVE
					{
						// IS_ALIVE replies never resume the listener.
						break;
					}
					case 1005: // DOWNLOAD
					{
						// Code 4010 reports the byte count from SIZE and returns early. Code 4020
						// neither reports progress nor resumes the listener. Any other code
						// resumes it.
						if(responseMsg == 4010)
						{
							int currentBytes = intent.getIntExtra("com.privenex.filemanager.webstorage.SIZE", 0);
							webData.onDownloadProgress(currentBytes);
							return;
						}
						else if(responseMsg != 4020)
						{
							webData.wsListener.result = responseMsg;
							webData.wsListener.resumeWebStorageData();
						}
						break;
					}
					case 1010: // GET_PROPERTY
					{
						try
						{
							// The counts and size are filled only on success, and only into a
							// property object the caller already set. Missing extras read as 0.
							if(responseMsg == 4000)
							{
								if(webData.property != null)
								{
									webData.property.folderCount = intent.getIntExtra("com.privenex.filemanager.webstorage.FOLDER_COUNT", 0);
									webData.property.fileCount = intent.getIntExtra("com.privenex.filemanager.webstorage.FILE_COUNT", 0);
									webData.property.size = intent.getLongExtra("com.privenex.filemanager.webstorage.SIZE", 0);
								}
							}
						}
						catch(Exception e1)
						{
							webData = new WebStorageData();
							webData.wsListener.result = 4001;
						}
						
						webData.wsListener.result = responseMsg;
						webData.wsListener.resumeWebStorageData();
						break;
					}
					case 1006: // UPLOAD
					case 1016: // UPDATE
					{
						// Upload progress goes to FmFileOperatorStatus's handler as message 18,
						// with the byte count in arg1. The update is dropped when there is no
						// handler.
						if (responseMsg == 4010)
						{
							int currentBytes = intent.getIntExtra("com.privenex.filemanager.webstorage.SIZE", 0);
							Handler oHandler = FmFileOperatorStatus.getHandler();
							if (oHandler != null)
							{
								Message oMessage = Message.obtain();
								oMessage.what = 18;
								oMessage.arg1 = currentBytes;
								oHandler.sendMessage(oMessage);
							}							
							return;
						}
						
						// On success, the FILE_INFO parcelable is stored before the listener
						// resumes.
						if (responseMsg == 4000)
						{
							if(webData != null)
								webData.uploadFileInfo = intent.getParcelableExtra("com.privenex.filemanager.webstroage.FILE_INFO");
						}
						webData.wsListener.result = responseMsg;
						webData.wsListener.resumeWebStorageData();
						break;
					}
					case 1012: // CANCEL_ACTION
					{
						// The cancel acknowledgement acts only while WebStorageData.m_bCancel is
						// set. It then clears the pending operation and progress and resumes the
						// listener with 4001. Otherwise the reply is ignored.
						if(WebStorageData.m_bCancel)
						{
							FmFileOperatorStatus.clearAsyncOperation();
							FmFileOperatorStatus.DestroyListIterator();
							FmFileProgress.stopProgress();
							
							webData.wsListener.result = 4001;
							webData.wsListener.resumeWebStorageData();
						}
						break;
					}
					case 1014: // COPY
					{
						// Works like UPLOAD, but the FILE_INFO parcelable is stored in
						// copyFileInfo.
						if(responseMsg == 4000)
						{
							if(webData != null)
								webData.copyFileInfo = intent.getParcelableExtra("com.privenex.filemanager.webstroage.FILE_INFO");
						}
						
						webData.wsListener.result = responseMsg;
						webData.wsListener.resumeWebStorageData();
						break;
					}
					default:
					{
						// Covers LOGOUT, GET_FILE_PATH_ID and unknown codes, including -1.
						webData.wsListener.result = responseMsg;
						webData.wsListener.resumeWebStorageData();
						break;
					}
				}
			}catch(Exception e){
				// Logs the account, and whether the data or its listener was null, to narrow down
				// the cause.
				CoLog.e("webstorage debug", "exception serviceType : " + serviceType + " userId : " + userId);
				if(webData == null){
					CoLog.e("webstorage debug", "exception webData is null");
				}else if(webData.wsListener == null){
					CoLog.e("webstorage debug", "exception wsListener is null");
				}
				
				e.printStackTrace();
			}
			CoLog.d("webstorage debug", "onReceive end");
		}
	}
}
