/*
 * Runs cloud storage requests in the background and answers each one with a broadcast. Every start
 * command goes straight to onHandleIntent, which starts one thread per intent. That thread reads
 * the request code and arguments from extras and loads the account id and auth tokens into one
 * shared GoogleServiceOperation. It then calls the matching operation and packs the result code
 * and any data into a reply built by getResponse. A count of running threads, guarded by the
 * service's monitor, lets the last thread to finish stop the service with the newest start id.
 */
package com.privenex.filemanager.webstorage.polink.google;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileProperty;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;

public class WSGoogleService extends IntentService
{
	/**
	 * Set to the service itself in onCreate, before the operation object is built from it.
	 */
	private Context context;
	/**
	 * Created once in onCreate and shared by every request thread, each of which overwrites its
	 * account id and tokens before use, so concurrent requests act on the same object.
	 */
	private GoogleServiceOperation mGoogleServiceOperation;
	/**
	 * Holds only the thread started most recently; earlier threads keep running without a
	 * reference here.
	 */
	private Thread runningThread = null;
	/**
	 * Number of request threads started and not yet finished; read and changed only while holding
	 * the service's monitor.
	 */
	private int activeRequests = 0;
	/**
	 * Newest start id seen, passed to stopSelf so the service stops only if no later start command
	 * has arrived.
	 */
	private int lastStartId = 0;

	public WSGoogleService(){
		super("WSGoogleService");
	}
	
	/**
	 * Builds the reply broadcast from a message: request code, result code, service and login id
	 * go in as extras, and the caller's package and action name the target. Callers add
	 * request-specific extras to the returned intent afterwards.
	 */
	private Intent getResponse(ResponseMessage msg){
		
		Intent response = new Intent();
		response.putExtra("com.privenex.filemanager.webstorage.REQUEST", msg.request);
		response.putExtra("com.privenex.filemanager.webstorage.RESPONSE", msg.result);
		response.putExtra("com.privenex.filemanager.webstorage.SERVICE", msg.service);
		response.putExtra("com.privenex.filemanager.webstorage.LOGINID", msg.loginId);
		// When a package name was given, setPackage limits delivery to that app.
		response.setPackage(msg.packageName);
		response.setAction(msg.action);
		
		return response;
	}
	
	@Override
	public void onCreate() {
		// Must be assigned before the operation object below is created with it.
		this.context = this;
		super.onCreate();
		if(mGoogleServiceOperation == null){
			mGoogleServiceOperation = new GoogleServiceOperation(context);			
		}
	}
	
	/**
	 * Replaces IntentService's queue: the intent is not handed to the worker thread but passed
	 * directly to onHandleIntent on the main thread, which only starts a worker and returns.
	 * START_STICKY asks the system to recreate the service after it is killed, and then a null
	 * intent can arrive.
	 */
	@Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) 
	{
        synchronized(this)
        {
            // Stored before the worker starts, so the stopSelf call in the last finishing thread
            // uses the newest id.
            lastStartId = startId;
            onHandleIntent(intent);
        }
		return START_STICKY;
	}
	
	/**
	 * Starts one thread per request, so several requests can run at the same time rather than one
	 * after another.
	 */
	@Override
	protected void onHandleIntent(final Intent intent) 
	{
		// A null intent, as after a sticky restart, is answered at once with request -1 and result
		// 4001; the reply has no package or action set.
		if(intent == null){
			Intent response = getResponse(new ResponseMessage(-1, 4001));
			sendBroadcast(response);
			return;
		}
		
		runningThread = new Thread(new Runnable() {
			
			@Override
			public void run(){
				// The result starts as 4001, so any path that never assigns one, such as an
				// unknown request code, reports that code.
				ResponseMessage message = new ResponseMessage(intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0), 4001);
				message.packageName = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_PACKAGE");
				message.action = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_ACTION");
				message.service = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
				message.loginId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");
				
				// The shared operation object is pointed at this request's account before any
				// operation runs.
				mGoogleServiceOperation.setAccountId(message.loginId);

				Intent response = null;
				// Most cases load the caller's two auth tokens and then run one operation. The
				// reply is built in finally, so it still exists when the operation throws, and the
				// caught exception sets the result to 4001.
				switch(message.request){
					case 1000:{
						try {
							message.result = mGoogleServiceOperation.login(intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PASSWORD"));
						} catch (Exception e) {
							message.result = 4001;
						}finally{
							response = getResponse(message);
							// The login reply carries the first auth token held by the operation
							// object after the attempt, for the caller to send back with later
							// requests.
							response.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", mGoogleServiceOperation.getAuthToken1());
						}
						break;
					}
					case 1001:
						try {
							mGoogleServiceOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							message.result = mGoogleServiceOperation.logout();
						} catch (Exception e) {
							message.result = 4001;
						}finally{
							response = getResponse(message);
						}
						break;
					case 1002:{
						ArrayList<FileInfoParcel> fileList = new ArrayList<FileInfoParcel>();
						FileInfoParcel fileInfoParcel = new FileInfoParcel();
						try {
							mGoogleServiceOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));							
							// If authorization was canceled, the listing is skipped with result
							// 4008 and the final reply carries an empty list.
							if(mGoogleServiceOperation.isAuthCanceled())
								message.result = 4008;
							else{
								message.result = mGoogleServiceOperation.getFileList(null, intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileList, fileInfoParcel);
								// Send the list in chunks of 300 entries; the remainder goes out with the final response
								while(fileList.size() >= 300){
									// Example: 650 entries go out as two broadcasts of 300 with
									// HASMORE true, leaving 50 for the final reply with HASMORE
									// false. Exactly 300 entries leave an empty final list. Each
									// chunk carries the result code returned by getFileList.
									ArrayList<FileInfoParcel> subfileList = new ArrayList<FileInfoParcel>();
									subfileList.addAll(fileList.subList(0, 300));
									// Clearing the sublist view removes those entries from
									// fileList itself, which ends the loop once fewer than 300
									// remain.
									fileList.subList(0, 300).clear();
									response = getResponse(message);
									response.putExtra("com.privenex.filemanager.webstorage.HASMORE", true);
									response.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", subfileList);
									if(response != null)
										sendBroadcast(response);
								}
							}
						} catch (Exception e) {
							message.result = 4001;
						}finally{
							// The final reply always closes the sequence with HASMORE false. After
							// an exception it still carries whatever entries were not yet sent.
							response = getResponse(message);
							response.putExtra("com.privenex.filemanager.webstorage.HASMORE", false);
							response.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", fileList);
						}
						break;
					}
					case 1003:{
						FileInfoParcel fileInfoParcel = new FileInfoParcel();
						try {
							mGoogleServiceOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							message.result = mGoogleServiceOperation.createFolder(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileInfoParcel);
						} catch (Exception e) {
							message.result = 4001;
						}finally{
							response = getResponse(message);
							// This key is spelled "webstroage" here and in the other FILE_INFO
							// replies, and receivers must use that exact string. The parcel is
							// filled by createFolder; after a failure it is sent as newly
							// constructed.
							response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
						}
						break;	
					}
					case 1004:{
						try {
							mGoogleServiceOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							message.result = mGoogleServiceOperation.delete(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
						} catch (Exception e) {
							message.result = 4001;
						}finally{
							response = getResponse(message);
						}
						break;
					}
					case 1005:{
						// Besides the ids, source, two extension strings and local path, download
						// also receives the caller's package and action.
						mGoogleServiceOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						try {
							message.result = mGoogleServiceOperation.download(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.CONTENT_SOURCE"), intent.getStringExtra("com.privenex.filemanager.webstorage.EXT"), intent.getStringExtra("com.privenex.filemanager.webstorage.EXT2"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), message.packageName, message.action);
						} catch (Exception e) {
							message.result = 4001;
						}finally{
							response = getResponse(message);
						}
						break;
					}
					case 1006:{
						FileInfoParcel fileInfoParcel = new FileInfoParcel();
						mGoogleServiceOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						try {
							message.result = mGoogleServiceOperation.upload(intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileInfoParcel);
						} catch (Exception e) {
							message.result = 4001;
						}finally{
							response = getResponse(message);
							// Sends the parcel that upload filled, or the newly constructed one if
							// the upload threw.
							response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
						}
						break;
					}
					case 1016: {
						FileInfoParcel fileInfoParcel = new FileInfoParcel();
						mGoogleServiceOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						try {
							// Unlike upload, update also receives a target id read from TARGETID.
							message.result = mGoogleServiceOperation.update(intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),intent.getStringExtra("com.privenex.filemanager.webstorage.TARGETID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileInfoParcel);
						} catch (Exception e) {
							message.result = 4001;
						}finally{
							response = getResponse(message);
							response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
						}
						break;
					}
					case 1007:{
						try {
							mGoogleServiceOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							message.result = mGoogleServiceOperation.rename(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
						} catch (Exception e) {
							message.result = 4001;
						}finally{
							response = getResponse(message);
						}
						break;
					}
					case 1010:{
						FileProperty property = new FileProperty();
						try {
							mGoogleServiceOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							// ENTRY_NO defaults to 0 and is echoed back from the filled property.
							message.result = mGoogleServiceOperation.getProperty(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getIntExtra("com.privenex.filemanager.webstorage.ENTRY_NO", 0), property);
						} catch (Exception e) {
							message.result = 4001;
						}finally{
							response = getResponse(message);
							// The counts, size and entry number are sent even after a failure,
							// taken from the property as it was left.
							response.putExtra("com.privenex.filemanager.webstorage.FOLDER_COUNT", property.folderCount);
							response.putExtra("com.privenex.filemanager.webstorage.FILE_COUNT", property.fileCount);
							response.putExtra("com.privenex.filemanager.webstorage.SIZE", property.size);
							response.putExtra("com.privenex.filemanager.webstorage.ENTRY_NO", property.entryNo);
						}
						break;
					}
					case 1012:{
						try {
							// Called on the same object the other request threads share, without
							// loading any tokens first.
							message.result = mGoogleServiceOperation.cancelAction();
						} catch (Exception e) {
							message.result = 4001;
						}finally{
							response = getResponse(message);
						}
						break;
					}
					case 1009:{
						try {
							mGoogleServiceOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							message.result = mGoogleServiceOperation.isEmpty(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"));
						} catch (Exception e) {
							message.result = 4001;
						}finally{
							response = getResponse(message);
						}
						break;
					}
					case 1008:{
						ArrayList<FileInfoParcel> searchResult = new ArrayList<FileInfoParcel>();
						try {
							mGoogleServiceOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
							message.result = mGoogleServiceOperation.search(intent.getStringExtra("com.privenex.filemanager.webstorage.SEARCH_TEXT"), searchResult);
						} catch (Exception e) {
							message.result = 4001;
						}finally{
							response = getResponse(message);
							// The list of matches is attached whether or not the search succeeded;
							// after an exception it holds whatever was added before it.
							response.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", searchResult);
						}
						break;
					}
					default:{
						// Unknown request codes get a reply with the initial result 4001 and no
						// extra data.
						response = getResponse(message);
					}
				}

				if(response != null)
					sendBroadcast(response);
				// Decremented under the service's monitor. When the last running thread finishes,
				// stopSelf(lastStartId) stops the service unless a newer start id has been issued
				// since.
				synchronized(WSGoogleService.this) { if(--activeRequests == 0) stopSelf(lastStartId); }
			}
		});
		
		// The count rises before the thread starts, so that thread's decrement always follows its
		// own increment and cannot reach zero early.
		synchronized(this) { activeRequests++; }
		runningThread.start();
	}
	
	/**
	 * Carries the fields getResponse copies into every reply; packageName and action decide where
	 * the reply is sent.
	 */
	private class ResponseMessage
	{
		int request;
		int result;
		int service;
		String loginId;
		String packageName;
		String action;
		
		public ResponseMessage(int request, int result) {
			this.request = request;
			this.result = result;
		}
	}
}
