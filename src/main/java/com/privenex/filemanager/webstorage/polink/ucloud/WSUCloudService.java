/*
 * Runs cloud-storage requests that arrive as intents and answers each one with a broadcast.
 * onStartCommand records the start id and calls onHandleIntent on the calling thread, which starts
 * one worker thread per intent, so requests don't wait in IntentService's own queue. Each worker
 * copies the request code and caller details into a ResponseMessage and calls the
 * UCloudServiceOperation created in onCreate. Except for the cancel code 1012, it does this while
 * holding that object's monitor, then builds the reply with getResponse. A counter guarded by the
 * service's monitor tracks live workers, and the worker that brings it to zero stops the service.
 */
package com.privenex.filemanager.webstorage.polink.ucloud;

import android.app.IntentService;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.parcel.FileProperty;

import java.util.ArrayList;

public class WSUCloudService extends IntentService {
	/**
	 * Created once in onCreate and shared by every worker thread; workers other than 1012 lock it,
	 * so no other request can replace the auth tokens between setAuthToken and the call that uses
	 * them.
	 */
	private UCloudServiceOperation ucloudOperation;
	/**
	 * Holds only the most recently started worker; earlier threads are not kept anywhere in this
	 * class.
	 */
	private Thread runningThread = null;
	/**
	 * Count of workers started but not yet finished; read and written only while holding the
	 * service's monitor.
	 */
	private int activeRequests = 0;
	/**
	 * Start id from the latest onStartCommand, passed to stopSelf when the worker count drops to
	 * zero.
	 */
	private int lastStartId = 0;

	public WSUCloudService() {
		super("WSUCloudService");
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (ucloudOperation == null) {
			ucloudOperation = new UCloudServiceOperation(this);
		}
	}

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The service monitor is held while recording the id and starting the worker. This keeps
        // the step atomic with a worker's decrement-and-stop check, so a finishing worker can't
        // stop the service between a new start and its counter increment.
        synchronized (this) {
            lastStartId = startId;
            // Called directly instead of through super.onStartCommand, so IntentService's handler
            // never receives the intent; onHandleIntent returns as soon as the worker thread is
            // started.
            onHandleIntent(intent);
        }
        // START_STICKY lets the system recreate the service after it is killed, possibly handing
        // it a null intent, which onHandleIntent answers below.
        return START_STICKY;
    }

    @Override
	protected void onHandleIntent(Intent intent_final) {
        // For a null intent, the reply carries request -1 and the failure code 4001, with null
        // package and action. No worker is started and activeRequests is not touched.
        if (intent_final == null) {
            Intent responseIntent = getResponse(new ResponseMessage(-1,
                    4001));
            sendBroadcast(responseIntent);
        } else {
            final Intent intent = intent_final;
            runningThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    Intent responseIntent = null;
                    // The result starts as 4001, so the default case and any operation that throws
                    // report that code unless the call returns a value first.
                    ResponseMessage rm = new ResponseMessage(intent.getIntExtra(
                            "com.privenex.filemanager.webstorage.REQUEST", 0), 4001);
                    rm.packageName = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_PACKAGE");
                    rm.action = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_ACTION");
                    rm.service = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
                    rm.loginId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");
                    // Code 1012 locks a brand-new object, which no other thread holds, so a cancel
                    // runs at once even while another request holds ucloudOperation. Every other
                    // code waits for the running request to finish.
                    synchronized (rm.request == 1012 ? new Object() : ucloudOperation) {
                    switch (rm.request) {
                        case 1000:
                            try {
                                rm.result = ucloudOperation.login(intent
                                        .getStringExtra("com.privenex.filemanager.webstorage.LOGINID"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.PASSWORD"));
                            } catch (Exception e) {
                                rm.result = 4001;
                            } finally {
                                // The account id and both tokens are added even when login failed
                                // or threw. This LOGINID replaces the one getResponse copied from
                                // the request.
                                responseIntent = getResponse(rm);
                                responseIntent.putExtra("com.privenex.filemanager.webstorage.LOGINID",
                                        ucloudOperation.getAccountId());
                                responseIntent.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1",
                                        ucloudOperation.getAuthToken1());
                                responseIntent.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2",
                                        ucloudOperation.getAuthToken2());
                            }
                            break;
                        case 1001:
                            try {
                                // Tokens come with each request, because the shared operation
                                // object serves every caller in turn.
                                ucloudOperation.setAuthToken(
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
                                rm.result = ucloudOperation.logout();
                            } catch (Exception e) {
                                rm.result = 4001;
                            } finally {
                                responseIntent = getResponse(rm);
                                // Tokens are cleared after the reply is built, whether logout
                                // returned normally or threw.
                                ucloudOperation.clearToken();
                            }
                            break;
                        case 1002:
                            ArrayList<FileInfoParcel> fileList = new ArrayList<FileInfoParcel>();
                            try {
                                ucloudOperation.setAuthToken(
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
                                // getFileList fills fileList in place; its return value becomes
                                // the RESPONSE code of every chunk and of the final reply.
                                rm.result = ucloudOperation.getFileList(
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
                                        fileList);
                                // Broadcast the list in chunks of 300 entries; the remainder goes out with HASMORE false
                                while (fileList.size()>=300) {
                                    // Example: 650 entries give two broadcasts of 300 with HASMORE
                                    // true here, then the finally block sends the last 50 with
                                    // HASMORE false. Exactly 600 entries end with a final reply
                                    // holding an empty list.
                                    ArrayList<FileInfoParcel> subfileList = new ArrayList<FileInfoParcel>();
                                    subfileList.addAll(fileList.subList(0, 300));
                                    // Clearing the subList view removes those 300 entries from
                                    // fileList itself, which is what shrinks the loop condition.
                                    fileList.subList(0, 300).clear();
                                    responseIntent = getResponse(rm);
                                    responseIntent.putExtra("com.privenex.filemanager.webstorage.HASMORE", true);
                                    responseIntent.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", subfileList);
                                    if (responseIntent != null) {
                                        // Chunks are broadcast right away, while the worker still
                                        // holds the ucloudOperation lock, before the final reply
                                        // is sent after the switch.
                                        sendBroadcast(responseIntent);
                                    }
                                }
                            } catch (Exception e) {
                                // If an exception comes after some chunks were sent, the final
                                // reply reports 4001 along with whatever entries were not yet
                                // sent.
                                rm.result = 4001;
                            } finally {
                                responseIntent = getResponse(rm);
                                responseIntent.putExtra("com.privenex.filemanager.webstorage.HASMORE", false);
                                responseIntent.putExtra("com.privenex.filemanager.webstorage.FILE_LIST",
                                        fileList);
                            }
                            break;
                        case 1003:
                            // createFolder fills fipCreate. The same object goes into the reply
                            // even on failure, then still in its freshly constructed state.
                            FileInfoParcel fipCreate = new FileInfoParcel();
                            try {
                                ucloudOperation.setAuthToken(
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
                                rm.result = ucloudOperation.createFolder(
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"),
                                        fipCreate);
                            } catch (Exception e) {
                                rm.result = 4001;
                            } finally {
                                responseIntent = getResponse(rm);
                                responseIntent.putExtra(
                                        "com.privenex.filemanager.webstroage.FILE_INFO", fipCreate);
                            }
                            break;
                        case 1004:
                            try {
                                ucloudOperation.setAuthToken(
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
                                // ISFOLDER defaults to false when the extra is absent.
                                rm.result = ucloudOperation.delete(
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
                                        intent.getBooleanExtra(
                                                "com.privenex.filemanager.webstorage.ISFOLDER", false));
                            } catch (Exception e) {
                                rm.result = 4001;
                            } finally {
                                responseIntent = getResponse(rm);
                            }
                            break;
                        case 1007:
                            try {
                                ucloudOperation.setAuthToken(
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
                                // rename reads PATH2 rather than PATH, alongside FILEID and the
                                // ISFOLDER flag.
                                rm.result = ucloudOperation.rename(
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"),
                                        intent.getBooleanExtra(
                                                "com.privenex.filemanager.webstorage.ISFOLDER", false));
                            } catch (Exception e) {
                                rm.result = 4001;
                            } finally {
                                responseIntent = getResponse(rm);
                            }
                            break;
                        // Code 1008 leaves responseIntent null, so nothing is broadcast for it.
                        case 1008:
                            break;
                        case 1005:
                            // Tokens are set before the try here, so only the download call itself
                            // falls back to 4001.
                            ucloudOperation.setAuthToken(intent
                                    .getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
                                    intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
                            try {
                                // The caller's package and action are passed through to download,
                                // next to the file id, local path and SIZE (0 if absent).
                                rm.result = ucloudOperation.download(
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"),
                                        intent.getLongExtra("com.privenex.filemanager.webstorage.SIZE", 0),
                                        rm.packageName, rm.action);
                            } catch (Exception e) {
                                rm.result = 4001;
                            } finally {
                                responseIntent = getResponse(rm);
                            }
                            break;
                        case 1006:
                            FileInfoParcel fipUpdate = new FileInfoParcel();
                            ucloudOperation.setAuthToken(intent
                                    .getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
                                    intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
                            try {
                                // upload fills fipUpdate, which is returned under the FILE_INFO
                                // key in every outcome.
                                rm.result = ucloudOperation.upload(
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
                                        fipUpdate);
                            } catch (Exception e) {
                                rm.result = 4001;
                            } finally {
                                responseIntent = getResponse(rm);
                                responseIntent.putExtra(
                                        "com.privenex.filemanager.webstroage.FILE_INFO", fipUpdate);
                            }
                            break;
                        case 1016:
                            FileInfoParcel fipUpload = new FileInfoParcel();
                            ucloudOperation.setAuthToken(intent
                                    .getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
                                    intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
                            try {
                                // update fills fipUpload, which is returned under the FILE_INFO
                                // key in every outcome.
                                rm.result = ucloudOperation.update(
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
                                        fipUpload);
                            } catch (Exception e) {
                                rm.result = 4001;
                            } finally {
                                responseIntent = getResponse(rm);
                                responseIntent.putExtra(
                                        "com.privenex.filemanager.webstroage.FILE_INFO", fipUpload);
                            }
                            break;
                        case 1012:
                            try {
                                // cancelAction is called without setting tokens, and without the
                                // operation lock (see the synchronized choice above).
                                rm.result = ucloudOperation.cancelAction();
                            } catch (Exception e) {
                                rm.result = 4001;
                            } finally {
                                responseIntent = getResponse(rm);
                            }
                            break;
                        case 1009:
                            try {
                                ucloudOperation.setAuthToken(
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));

                                // isEmpty's return value is sent as the RESPONSE code; no extra
                                // payload is added.
                                rm.result = ucloudOperation.isEmpty(
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"));
                            } catch (Exception e) {
                                rm.result = 4001;
                            } finally {
                                responseIntent = getResponse(rm);
                            }
                            break;
                        case 1010:
                            // getProperty fills FilePro for the given file id and ENTRY_NO (0 if
                            // absent).
                            FileProperty FilePro = new FileProperty();
                            try {
                                ucloudOperation.setAuthToken(intent
                                        .getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"),
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
                                rm.result = ucloudOperation.getProperty(
                                        intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"),
                                        intent.getIntExtra("com.privenex.filemanager.webstorage.ENTRY_NO", 0),
                                        FilePro);
                            } catch (Exception e) {
                                rm.result = 4001;
                            } finally {
                                responseIntent = getResponse(rm);
                                // The four counts are copied even when getProperty threw, in which
                                // case they hold FileProperty's initial values.
                                responseIntent.putExtra("com.privenex.filemanager.webstorage.FOLDER_COUNT", FilePro.folderCount);
                                responseIntent.putExtra("com.privenex.filemanager.webstorage.FILE_COUNT", FilePro.fileCount);
                                responseIntent.putExtra("com.privenex.filemanager.webstorage.SIZE", FilePro.size);
                                responseIntent.putExtra("com.privenex.filemanager.webstorage.ENTRY_NO", FilePro.entryNo);
                            }
                            break;
                        default:
                            // Unknown request codes get a reply carrying the initial result 4001.
                            responseIntent = getResponse(rm);
                            break;
                    }
                    }
                    // Only code 1008 reaches this point with a null intent.
                    if (responseIntent != null) {
                        sendBroadcast(responseIntent);
                    }
                    // This uses the same monitor as onStartCommand. Only the worker that brings
                    // the count to zero calls stopSelf, and with the newest start id, so the
                    // service stops only if no later start has arrived.
                    synchronized (WSUCloudService.this) {
                        if (--activeRequests == 0) {
                            stopSelf(lastStartId);
                        }
                    }
                }
            });
            synchronized (this) {
                activeRequests++;
            }
            runningThread.start();
        }
	}

	@SuppressWarnings("unused")
	private class ResponseMessage{
        int request;
		int result;
        String packageName;
        String action;
        int service;
        String loginId;

        public ResponseMessage(int rawRequest, int rawResult) {
            request = rawRequest;
            result = rawResult;
        }
    }

    /**
     * Builds a fresh intent on every call, so each chunk and each final reply gets its own extras.
     * The package and action are taken from the request, so the reply is limited to the caller's
     * package when one was given.
     */
    private Intent getResponse(ResponseMessage rm) {
        Intent intent = new Intent();
        intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", rm.request);
        intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", rm.result);
        intent.putExtra("com.privenex.filemanager.webstorage.SERVICE", rm.service);
        intent.putExtra("com.privenex.filemanager.webstorage.LOGINID", rm.loginId);
        intent.setPackage(rm.packageName);
        intent.setAction(rm.action);
        return intent;
    }
}
