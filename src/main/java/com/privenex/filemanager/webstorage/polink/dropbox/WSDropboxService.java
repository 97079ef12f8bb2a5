/*
 * Runs each non-null request intent on its own worker thread, dispatches it by the integer REQUEST
 * extra to one shared DropboxServiceOperation, and broadcasts the outcome to the package and
 * action named in that intent. onStartCommand passes every intent straight to onHandleIntent under
 * the service lock, and a counter of running workers lets the last one to finish stop the service.
 * Each response echoes the request code, service and login id, and adds a result code plus
 * request-specific extras such as file lists, file info or tokens.
 */
package com.privenex.filemanager.webstorage.polink.dropbox;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;

public class WSDropboxService extends IntentService {

	/**
	 * Created on the first request that reaches a worker, then reused by every later worker
	 * thread, so any auth token set on it is shared state between requests.
	 */
	private DropboxServiceOperation dropboxOperation;
	private Context context;
	private Thread runningThread = null;
	/**
	 * Number of started workers that have not yet finished, read and changed only while holding
	 * this service's monitor.
	 */
	private int activeRequests = 0;
	private int lastStartId = 0;
	private ArrayList<String> newKey;

	public WSDropboxService() {
		super("WSDropboxService");
	}

	/**
	 * Only request and result are set by the constructor; the other fields stay null or zero
	 * unless the worker fills them from the intent, as in the null-intent reply.
	 */
	private class ResponseMessage {

		public int request;
		public int result;
		public String packageName;
		public String action;
		public int service;
		public String loginId;

		public ResponseMessage(int aRequest, int aResult) {
			request = aRequest;
			result = aResult;
		}
	}

	/**
	 * Packs the message into a broadcast intent, aimed at the caller through setPackage and
	 * setAction.
	 */
	private Intent getResponse(ResponseMessage aParm) {

		Intent intent = new Intent();

		intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", aParm.request);
		intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", aParm.result);
		intent.putExtra("com.privenex.filemanager.webstorage.SERVICE", aParm.service);
		intent.putExtra("com.privenex.filemanager.webstorage.LOGINID", aParm.loginId);
		intent.setPackage(aParm.packageName);
		intent.setAction(aParm.action);

		return intent;
	}

	@Override
	public void onCreate() {

		super.onCreate();

		context = this;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {

		// Calls onHandleIntent directly, so each intent starts its own thread at once rather than
		// waiting in IntentService's queue; lastStartId keeps the newest id for the final
		// stopSelf.
		synchronized (this) {
			lastStartId = startId;
			onHandleIntent(intent);
		}

		// START_STICKY lets Android restart the service with a null intent, which takes the
		// early-return branch below.
		return START_STICKY;
	}

	@Override
	protected void onHandleIntent(final Intent intent) {


		if (intent == null) { // 인텐트가 없으면 바로 리턴한다.
			// Request code -1 with result 4001, and a null package and action, because there is no
			// intent to read them from.
			Intent res = getResponse(new ResponseMessage(-1, 4001));
			sendBroadcast(res);
			return;
		}

		runningThread =new Thread(new Runnable() {

			@Override
			public void run() {

				// Result starts at 4001, so the default branch and any case whose call throws
				// reply with that value.
				ResponseMessage req = new ResponseMessage(intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0), 4001);
				req.packageName = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_PACKAGE");
				req.action = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_ACTION");

				req.service = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
				req.loginId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");
				newKey = intent.getStringArrayListExtra("com.privenex.filemanager.webstorage.DROPBOX_KEY");
				
				ArrayList<FileInfoParcel> fileList;
				ArrayList<FileInfoParcel> subfileList;
				Intent result = null;

				if (dropboxOperation == null) {
					dropboxOperation = new DropboxServiceOperation(context);
				}

				switch (req.request) {
				case 1000:
					try {
						// The response carries the account id and auth token taken from the
						// operation; callers pass the token back in AUTHTOKEN1 on later requests,
						// and it is then cleared on the shared operation.
						req.result = dropboxOperation.login();
					} catch (Exception e) {
						req.result = 4001;
					} finally {
						result = getResponse(req);

						result.putExtra("com.privenex.filemanager.webstorage.LOGINID", dropboxOperation.getAccountId());
						result.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", dropboxOperation.getAuthToken());
						dropboxOperation.clearToken();

					}
					break;
				case 1001:
					try {
						dropboxOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
						req.result = dropboxOperation.logout();
					} catch (Exception e) {
						req.result = 4001;
					} finally {
						result = getResponse(req);
						dropboxOperation.clearToken();
					}

					break;
				case 1002:

					fileList = new ArrayList<FileInfoParcel>();
					try {
						dropboxOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
						req.result = dropboxOperation.getFileList(
								intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
								fileList);

						// Send the list in pages of 300 entries while more remain
						while (fileList.size() >= 300) {
							subfileList = new ArrayList<FileInfoParcel>();
							subfileList.addAll(fileList.subList(0,
									300));
							fileList.subList(0, 300)
									.clear();
							result = getResponse(req);
							result.putExtra("com.privenex.filemanager.webstorage.HASMORE", true);
							result.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", subfileList);

							if (result != null) {
								sendBroadcast(result);
							}

						}

					} catch (Exception e) {
						// Pages already broadcast stay sent, and the final response carries
						// whatever entries were still unsent, with result 4001.
						req.result = 4001;
					} finally {
						result = getResponse(req);
						result.putExtra("com.privenex.filemanager.webstorage.HASMORE", false);
						result.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", fileList);
						dropboxOperation.clearToken();

					}

					break;
				case 1003:
					FileInfoParcel info = new FileInfoParcel();

					try {
						dropboxOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
						req.result = dropboxOperation.createFolder(
								intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
								intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"),
								info);
					} catch (Exception e) {
						req.result = 4001;
					} finally {
						result = getResponse(req);
						result.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);

					}

					break;
				case 1004:

					try {
						dropboxOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
						req.result = dropboxOperation.delete(
								intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"));
					} catch (Exception e) {
						req.result = 4001;
					} finally {
						result = getResponse(req);

					}

					break;

				case 1005:

					dropboxOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
					try {
						req.result = dropboxOperation.download(
								intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
								intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"),
								req.packageName, req.action);

					} catch (Exception e) {
						req.result = 4001;
					} finally {
						result = getResponse(req);

					}

					break;
				case 1006:
				// Both request codes run the same upload path.
				case 1016:
					FileInfoParcel uploadInfo = new FileInfoParcel();
					dropboxOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
					try {
						req.result = dropboxOperation.upload(
								intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"),
								intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
								uploadInfo, req.packageName, req.action);
					} catch (Exception e) {
						req.result = 4001;
					} finally {
						result = getResponse(req);
						// When upload returns 4006 the response also carries LIMIT_SIZE set to the
						// string 150.
						if (req.result == 4006)
							result.putExtra("com.privenex.filemanager.webstorage.LIMIT_SIZE", "150");
						result.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", uploadInfo);

					}

					break;
				case 1012:

					try {
						req.result = dropboxOperation.cancelAction();

					} catch (Exception e) {
						req.result = 4001;
					} finally {
						// Logout and token clearing run whatever cancelAction returned or threw.
						result = getResponse(req);
						dropboxOperation.logout();
						dropboxOperation.clearToken();
					}

					break;
				case 1009:
					try {
						dropboxOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
						req.result = dropboxOperation.isEmpty(intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"));
					} catch (Exception e) {
						req.result = 4001;
					} finally {
						result = getResponse(req);

					}
					break;

				default:
					// Unknown request codes get a reply whose result is still the initial 4001.
					result = getResponse(req);
					break;
				}
				
				if (result != null) {
					sendBroadcast(result);
				}

				// Only the worker that brings the count to zero stops the service, passing the
				// newest start id so a start that arrived later keeps it alive.
				synchronized (WSDropboxService.this) { if (--activeRequests == 0) stopSelf(lastStartId); }
			}
		});
		
		// Counting before start ensures the worker's decrement can never run first and drop the
		// count to zero early.
		synchronized (this) { activeRequests++; }
		runningThread.start();

	}

}
