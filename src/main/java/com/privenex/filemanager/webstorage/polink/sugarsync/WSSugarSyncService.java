/*
 * Runs SugarSync file operations requested by incoming intents and reports each outcome as a
 * broadcast. Each start command is handled on the main thread, which spawns a worker thread. The
 * worker copies the request extras into a ResponseMessage, creates a new
 * SugarSyncServiceOperation, dispatches on the REQUEST code and broadcasts the Intent built by
 * getResponse to the caller's package and action. A counter of running workers, guarded by the
 * service's monitor, lets the last worker to finish stop the service. Exceptions thrown inside an
 * operation's try block are reported as result 4001.
 */
package com.privenex.filemanager.webstorage.polink.sugarsync;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileProperty;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;

public class WSSugarSyncService extends IntentService {

	private Context context;
	/**
	 * Holds only the most recently started worker; earlier workers keep running without a
	 * reference here.
	 */
	private Thread runningThread = null;
	/**
	 * Workers started but not yet finished; read and written only while holding the service's
	 * monitor.
	 */
	private int activeRequests = 0;
	/**
	 * Start id of the newest command; the last worker passes it to stopSelf(int), which stops the
	 * service only if it is still the most recent id the system delivered.
	 */
	private int lastStartId = 0;
	private SugarSyncServiceOperation sugarsyncOperation;
	
	public WSSugarSyncService() {
		super("WSSugarSyncService");
		
	}
	
	/**
	 * Copies request code, result, service and login id into extras and addresses the Intent to
	 * the caller's package and action. A null package leaves the broadcast unrestricted. Callers
	 * add operation-specific extras afterwards.
	 */
	private Intent getResponse(ResponseMessage data) {

		Intent response = new Intent();
		response.putExtra("com.privenex.filemanager.webstorage.REQUEST", data.request);
		response.putExtra("com.privenex.filemanager.webstorage.RESPONSE", data.result);
		response.putExtra("com.privenex.filemanager.webstorage.SERVICE", data.service);
		response.putExtra("com.privenex.filemanager.webstorage.LOGINID", data.loginId);
		response.setPackage(data.packageName);
		response.setAction(data.action);
		
		return response;
	}
	
	/**
	 * Result starts at 4001, so any path that never assigns it reports 4001.
	 */
	private class ResponseMessage {
		
		public ResponseMessage(int requestType, int state) {
			this.request     = requestType;
			this.result      = state;
		}
		
		int request;
		int result;
		
		String action;
		String packageName;
		
		int service;
		String loginId;
	}
	
	@Override
	public void onCreate() {
		// Workers read this field to construct SugarSyncServiceOperation.
		this.context = this;
		super.onCreate();
	}
	
	/**
	 * Replaces IntentService's queued handling: super is not called, so onHandleIntent runs here
	 * on the main thread and parallelism comes from the thread it spawns. START_STICKY lets the
	 * system restart a killed service, which can deliver a null intent.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		synchronized(this) {
			lastStartId = startId;
			onHandleIntent(intent);
		}
		return START_STICKY;
	};

	@Override
	protected void onHandleIntent(final Intent intent) {

		// A null intent has no extras to answer, so a bare reply with request -1 and result 4001
		// goes out without a package or action. No worker starts and the counter is untouched.
		if( intent == null) {
			Intent response = getResponse(new ResponseMessage(-1, 4001));
			sendBroadcast(response);
		} else {
			runningThread = new Thread(new Runnable() {

				@Override
				public void run() {
					
					Intent response = null;
					// A missing REQUEST extra becomes 0 and falls to the default case.
					ResponseMessage data = new ResponseMessage(intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0), 4001);
					data.packageName  = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_PACKAGE");
					data.action      = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_ACTION");		
					data.service     = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
					data.loginId     = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");				
					
					SugarSyncServiceOperation sugarsyncOperation = null;
					if(sugarsyncOperation == null) {
						sugarsyncOperation = new SugarSyncServiceOperation(context);
					}

					switch(data.request) {

					case 1000:

						try {
							data.result = sugarsyncOperation
									.login(intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID"),
											intent.getStringExtra("com.privenex.filemanager.webstorage.PASSWORD"));

						} catch (Exception e) {
							data.result = 4001;
						} finally {
							// Runs even after an exception, so the token extra carries whatever
							// the operation holds at that point.
							response = getResponse(data);
							response.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", sugarsyncOperation.getAuthToken());
						}
						break;

					case 1001:
						try {
							// The operation object is created fresh for each request, so every
							// call after login needs the token the caller received in the login
							// reply.
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
							data.result = sugarsyncOperation.logout();
						} catch (Exception e) {
							data.result = 4001;
						} finally {
							response = getResponse(data);
						}
						break;

					case 1002:
						boolean hasMore;
						ArrayList<FileInfoParcel> fileList = new ArrayList<FileInfoParcel>();
						try {							
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
							// fileList is filled by getFileList, then drained in chunks. For 650
							// entries: two broadcasts of 300 with HASMORE true, then a final reply
							// of 50 with HASMORE false. For exactly 600 entries, the final reply
							// carries an empty list.
							data.result = sugarsyncOperation.getFileList(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileList);
							// send the list in chunks of 300 entries, the rest goes in the final response
							while (fileList.size() >= 300) {
								ArrayList<FileInfoParcel> subfileList = new ArrayList<FileInfoParcel>();
								// The chunk is copied before clearing because subList is a view
								// into fileList; clearing it would empty a list that merely
								// wrapped it.
								subfileList.addAll(fileList.subList(0, 300));
								fileList.subList(0, 300).clear();
								response = getResponse(data);
								response.putExtra("com.privenex.filemanager.webstorage.HASMORE", true);
								response.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", subfileList);
								if (null != response)
									WSSugarSyncService.this.sendBroadcast(response);
							}
						} catch (Exception e) {
							data.result = 4001;
						} finally {
							// After an exception the final reply carries 4001 plus the entries not
							// yet sent in earlier chunks.
							response = getResponse(data);
							hasMore = false;
							response.putExtra("com.privenex.filemanager.webstorage.HASMORE", hasMore);
							response.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", fileList);
						}
						break;

					case 1003:
						FileInfoParcel fileInfoParcel = new FileInfoParcel();
						try {							
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
							data.result = sugarsyncOperation.createFolder(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), fileInfoParcel);
						} catch (Exception e) {
							data.result = 4001;
						} finally {
							response = getResponse(data);
							response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
						}
						break;

					case 1004:
						try {
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
							data.result = sugarsyncOperation.delete(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
						} catch (Exception e) {
							data.result = 4001;
						} finally {
							response = getResponse(data);
						}
						break;

					case 1005:
						sugarsyncOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
						try {
							// The caller's package and action are passed through to download along
							// with the local FILE_PATH.
							data.result = sugarsyncOperation.download(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), data.packageName, data.action);
						} catch (Exception e) {
							data.result = 4001;
						} finally {
							response = getResponse(data);
						}
						break;

					case 1006:
						fileInfoParcel = new FileInfoParcel();
						sugarsyncOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
						try {
							data.result = sugarsyncOperation.upload(intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileInfoParcel);
						} catch (Exception e) {
							data.result = 4001;
						} finally {
							response = getResponse(data);
							response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
						}
						break;

					case 1007:
						try {
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
							data.result = sugarsyncOperation.rename(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
						} catch (Exception e) {
							data.result = 4001;
						} finally {
							response = getResponse(data);
						}
						break;

					// No response is built, so nothing is broadcast for this code, but the worker
					// still decrements the counter.
					case 1008:
						break;

					case 1009:
						try {
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
							data.result = sugarsyncOperation.isEmpty(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"));
						} catch (Exception e) {
							data.result = 4001;
						} finally {
							response = getResponse(data);
						}

						break;
					case 1010:
						FileProperty fileProperty = new FileProperty();
						try {							
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
							// ENTRY_NO defaults to 0 when the caller omits it.
							data.result = sugarsyncOperation.getProperty(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getIntExtra("com.privenex.filemanager.webstorage.ENTRY_NO", 0), fileProperty);
						} catch (Exception e) {
							data.result = 4001;
						} finally {
							response = getResponse(data);
							// These extras are added even on failure; the receiver then gets the
							// fields of a freshly constructed FileProperty.
							response.putExtra("com.privenex.filemanager.webstorage.FOLDER_COUNT", fileProperty.folderCount);
							response.putExtra("com.privenex.filemanager.webstorage.FILE_COUNT", fileProperty.fileCount);
							response.putExtra("com.privenex.filemanager.webstorage.SIZE", fileProperty.size);
							response.putExtra("com.privenex.filemanager.webstorage.ENTRY_NO", fileProperty.entryNo);
						}
						break;

					case 1012:
						try {
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
							data.result = sugarsyncOperation.delete(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
							// This replaces delete's return value, so any delete that returns
							// without throwing is reported as 4000.
							data.result = 4000;
						} catch (Exception e) {
							data.result = 4001;
						} finally {
							response = getResponse(data);
						}
						break;

					case 1014:
						FileInfoParcel info2 = new FileInfoParcel();
						try {
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
							// SIZE defaults to 0 when absent; the new item's details come back in
							// info2.
							data.result = sugarsyncOperation.copy(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.TARGETID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), intent.getLongExtra("com.privenex.filemanager.webstorage.SIZE", 0), info2);
						} catch (Exception e) {
							data.result = 4001;
						} finally {
							response = getResponse(data);
							response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info2);
						}
						break;

					case 1015:
						FileInfoParcel info3 = new FileInfoParcel();
						try {
							sugarsyncOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
							// ISFOLDER defaults to false, and the moved item's details are written
							// into info3.
							data.result = sugarsyncOperation.move(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.TARGETID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false), info3);
						} catch (Exception e) {
							data.result = 4001;
						} finally {
							response = getResponse(data);
							response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info3);
						}
						break;	

					case 1016:
						FileInfoParcel info4 = new FileInfoParcel();
						sugarsyncOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
						try {
							// FILE_PATH names the local source whose contents replace the item
							// identified by FILEID and PATH.
							data.result = sugarsyncOperation.update(intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), info4);
						} catch (Exception e) {
							data.result = 4001;
						} finally {
							response = getResponse(data);
							response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info4);
						}
						break;

					// Unknown codes, including 0 from a missing REQUEST extra, answer with the
					// initial result 4001.
					default:
						response = getResponse(data);
						break;
					}


					// response is null only for request 1008.
					if(response != null)
						sendBroadcast(response);

					// The decrement comes after the broadcast, so the reply is sent before the
					// service can be stopped. The worker that brings the count to zero stops the
					// service with the newest start id, read under the same lock onStartCommand
					// uses.
					synchronized(WSSugarSyncService.this) { if(--activeRequests == 0) WSSugarSyncService.this.stopSelf(lastStartId); }
				}
			});
			// The count is raised before start, so the worker's decrement can never run first and
			// reach zero early.
			synchronized(this) { activeRequests++; }
			runningThread.start();			
		}
	}
}
