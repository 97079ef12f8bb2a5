/*
 * Runs web-storage requests against Amazon Cloud Drive and reports each outcome to the requesting
 * app as a broadcast Intent. Each incoming Intent names a numeric request code, and a new worker
 * thread handles it. The thread calls the matching method on one shared ACDServiceOperation, fills
 * a ResponseMessage, and turns it into a broadcast with getResponse. A counter of running workers,
 * guarded by the service's monitor, lets the last worker to finish stop the service.
 */
package com.privenex.filemanager.webstorage.polink.amazoncloud;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;

/**
 * Amazon Cloud Drive Service
 *
 */
public class WSACDService extends IntentService {

	/** The running thread. */
	private Thread runningThread = null;
	/**
	 * Number of worker threads started and not yet finished; read and changed only inside
	 * synchronized blocks on the service.
	 */
	private int activeRequests = 0;
	/**
	 * Latest startId seen by onStartCommand, passed to stopSelf once no worker is still running.
	 */
	private int lastStartId = 0;

	private Context context;

	/**
	 * Created lazily by the first worker, then reused by every later request on this service
	 * instance.
	 */
	private ACDServiceOperation mAmazonCloudDriveOperation;

	private ArrayList<String> newKey;

	public WSACDService() {
		super("WSACDService");
	}

	/**
	 * Request, Service, Action에 맞는 Response Intent 만들어서 리턴.
	 *
	 * @param message the message
	 * @return the response
	 */
	private Intent getResponse(ResponseMessage message){

		// Copies the request code, result code, service and login ID into extras, so every reply
		// echoes what was asked and how it ended.
		Intent response = new Intent();
		response.putExtra( "com.privenex.filemanager.webstorage.REQUEST", message.request );
		response.putExtra( "com.privenex.filemanager.webstorage.RESPONSE", message.result );
		response.putExtra( "com.privenex.filemanager.webstorage.SERVICE", message.service );
		response.putExtra( "com.privenex.filemanager.webstorage.LOGINID" , message.loginId);
		// Limits delivery to the package the caller named in FM_PACKAGE, with the action taken
		// from FM_ACTION.
		response.setPackage( message.packageName );
		response.setAction( message.action );
		return response;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		context = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Records the startId before dispatching, so a worker that finishes later stops the
		// service with the newest ID; START_STICKY asks Android to recreate the service if it is
		// killed.
		synchronized(this) {
			lastStartId = startId;
			onHandleIntent(intent);
		}

		return START_STICKY;
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		// A sticky restart can deliver a null intent; it gets an immediate reply with request -1
		// and result 4001 on the calling thread, and no worker is counted.
		if(intent == null)
		{
			//인자가 없으면 그냥 BRO날린다
			Intent response = getResponse(new ResponseMessage(-1, 4001));
			sendBroadcast( response );
		}
		else
		{
			// Each request gets its own thread, so several requests can run at the same time
			// against the shared operation object.
			runningThread = new Thread(new Runnable() {

				@Override
				public void run() {


					// The result starts at 4001, so a request code with no case branch replies
					// with that value.
					ResponseMessage message = new ResponseMessage(intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0), 4001);
					message.packageName = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_PACKAGE");
					message.action = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_ACTION");
					message.service = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
					message.loginId = intent.getStringExtra( "com.privenex.filemanager.webstorage.LOGINID");
					newKey = intent.getStringArrayListExtra("com.privenex.filemanager.webstorage.DROPBOX_KEY");
					Intent response = null;

					if(mAmazonCloudDriveOperation == null)
						mAmazonCloudDriveOperation = new ACDServiceOperation(context);

					switch( message.request )
					{
						case 1000:
							// Each branch builds its response in finally, so a reply goes out even
							// when the operation throws and the result is reset to 4001.
							try{
								message.result = mAmazonCloudDriveOperation.login();

							}catch(Exception e) {
								message.result = 4001;
							}finally{
								response = getResponse( message );
								// The login reply replaces the request's LOGINID with the account
								// ID from the operation and adds its auth token.
								response.putExtra("com.privenex.filemanager.webstorage.LOGINID", mAmazonCloudDriveOperation.getAccountID());
								response.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", mAmazonCloudDriveOperation.getAuthToken());
							}
							break;
						case 1001:
							try{
								// Logout uses the auth token sent by the caller, not one held from
								// an earlier login.
								mAmazonCloudDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
								message.result = mAmazonCloudDriveOperation.logout();

							}catch(Exception e) {
								message.result = 4001;
							}finally{
								response = getResponse( message );
							}
							break;
						case 1002:
							ArrayList<FileInfoParcel> fileList = new ArrayList<FileInfoParcel>();
							boolean hasMore = false;
							try{
								message.result = mAmazonCloudDriveOperation.getFileList(intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH" ),fileList);
								// Sends the listing in chunks of 300 with HASMORE true, keeping
								// the rest for the final reply. With 650 entries, two broadcasts
								// carry 300 each and the final one carries 50. With exactly 600,
								// the final one carries an empty list.
								while(fileList.size() >= 300){

									ArrayList<FileInfoParcel> subfileList = new ArrayList<FileInfoParcel>();
									subfileList.addAll(fileList.subList(0, 300));
									fileList.subList(0, 300).clear();
									response = getResponse( message );
									hasMore = true;
									response.putExtra("com.privenex.filemanager.webstorage.HASMORE", hasMore);
									response.putExtra("com.privenex.filemanager.webstorage.FILE_LIST",subfileList);

									if(response != null)		sendBroadcast( response );
								}
							}catch(Exception e) {
								message.result = 4001;
							}finally{
								// The final reply always has HASMORE false and carries the
								// remaining entries. If an exception occurs, chunks already
								// broadcast stay sent.
								hasMore = false;
								response = getResponse(message);
								response.putExtra("com.privenex.filemanager.webstorage.HASMORE", hasMore);
								response.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", fileList);
							}
							break;
						case 1003:
							FileInfoParcel fileInfoParcel = new FileInfoParcel();
							try{
								message.result = mAmazonCloudDriveOperation.createFolder(intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" ), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), fileInfoParcel);

							}catch(Exception e) {
								message.result = 4001;
							}finally{
								response = getResponse( message );
								response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
							}

							break;
						case 1004:
							try{
								message.result = mAmazonCloudDriveOperation.delete(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"));

							}catch(Exception e) {
								message.result = 4001;
							}finally{
								response = getResponse( message );
							}

							break;
						case 1005:
							try{
								message.result = mAmazonCloudDriveOperation.download(intent.getStringExtra( "com.privenex.filemanager.webstorage.FILEID" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.PATH" ), intent.getStringExtra( "com.privenex.filemanager.webstorage.FILE_PATH" ), message.packageName , message.action);
							}catch(Exception e) {
								message.result = 4001;
							}finally{
								response = getResponse( message );
							}
							break;
						case 1006:
							fileInfoParcel = new FileInfoParcel();
							try{
								message.result = mAmazonCloudDriveOperation.upload(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID") ,intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH") ,intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileInfoParcel, message.packageName, message.action);

							}catch(Exception e) {
								message.result = 4001;
							}finally{
								response = getResponse( message );
								// When the result is 4006, the reply also carries a LIMIT_SIZE
								// extra of "150".
								if(message.result == 4006 )
									response.putExtra( "com.privenex.filemanager.webstorage.LIMIT_SIZE", "150");
								response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
							}

							break;
						case 1012:
							try{
								message.result = mAmazonCloudDriveOperation.cancelAction();

							}catch(Exception e) {
								message.result = 4001;
							}finally{
								response = getResponse( message );
							}
							break;
						case 1016:
							fileInfoParcel = new FileInfoParcel();
							try{
								message.result = mAmazonCloudDriveOperation.update(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID") ,intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH") ,intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileInfoParcel, message.packageName, message.action);

							}catch(Exception e) {
								message.result = 4001;
							}finally{
								response = getResponse( message );
								if(message.result == 4006 )
									response.putExtra( "com.privenex.filemanager.webstorage.LIMIT_SIZE", "150");
								response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
							}

							break;
						default:
							response = getResponse( message );
							break;
					}

					// Sends the single reply built by the branch; paged listings already sent
					// their earlier chunks inside the loop.
					if(response != null)		sendBroadcast( response );

					// 멀티처리중 모든작업이 끝나면 서비스를 해제한다.
					synchronized(WSACDService.this) { if(--activeRequests == 0) stopSelf(lastStartId); }
				}
			});

			// The count is raised before the thread starts; otherwise a fast worker could
			// decrement first, skip zero and never stop the service.
			synchronized(this) { activeRequests++; }
			runningThread.start();
		}

	}

	/**
	 * Holds the fields getResponse copies into the reply; request and result are set at
	 * construction, the rest by the worker.
	 */
	private class ResponseMessage {
		int request;
		int result;
		int service;
		String packageName;
		String action;
		String loginId;

		public ResponseMessage(int request, int result) {
			this.request = request;
			this.result = result;
		}

	}

}
