/*
 * Runs OneDrive requests that arrive as intents, each on its own background thread, and reports
 * every outcome back as a broadcast. onStartCommand records the start id and passes the intent to
 * onHandleIntent. That method either broadcasts an immediate failure for a null intent or calls
 * startThread. Each worker reads the request code and reply-routing extras, dispatches to the
 * shared OneDriveServiceOperation, and builds its reply with getResponse. activeRequests counts
 * live workers under the service's monitor, and the last worker to finish stops the service using
 * the newest start id.
 */
package com.privenex.filemanager.webstorage.polink.onedrive;

import android.app.IntentService;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;

public class WSOneDriveService extends IntentService {
    /**
     * Shared by every worker thread and created once in onCreate, so it exists before any request
     * runs.
     */
    private OneDriveServiceOperation mOneDriveOperation;
    /**
     * Holds only the most recently started worker; earlier threads keep running after this field
     * is replaced.
     */
    private Thread runningThread = null;
    /**
     * Raised before each worker starts and lowered when it ends, with both changes made under the
     * service's monitor, so stopSelf is reached only when it drops to zero.
     */
    private int activeRequests = 0;
    /**
     * Passed to stopSelf, which stops the service only if this id matches the newest start, so a
     * start that arrives later keeps the service alive.
     */
    private int lastStartId = 0;

    public WSOneDriveService() {
        super("WSOneDriveService");
    }

    /**
     * Copies the request code, result code, service number and login id into extras, then limits
     * delivery to the package and action the caller supplied.
     */
    private Intent getResponse(ResponseMessage msg) {
        Intent response = new Intent();
        response.putExtra("com.privenex.filemanager.webstorage.REQUEST", msg.request);
        response.putExtra("com.privenex.filemanager.webstorage.RESPONSE", msg.result);
        response.putExtra("com.privenex.filemanager.webstorage.SERVICE", msg.service);
        response.putExtra("com.privenex.filemanager.webstorage.LOGINID", msg.loginId);
        response.setPackage(msg.packageName);
        response.setAction(msg.action);
        return response;
    }

    /**
     * Request and result come from the constructor; the worker fills the other fields from the
     * incoming intent before getResponse reads them.
     */
    private class ResponseMessage {
        int request;
        int result;
        String packageName;
        int service;
        String action;
        String loginId;

        public ResponseMessage(int request, int result) {
            this.request = request;
            this.result = result;
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (mOneDriveOperation == null) {
            mOneDriveOperation = new OneDriveServiceOperation(getApplicationContext());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // IntentService's own queue is bypassed here, so intents are not serialized. The lock only
        // pairs recording lastStartId with spawning the thread, and requests then run in parallel.
        synchronized (this) {
            lastStartId = startId;
            onHandleIntent(intent);
        }
        // START_STICKY asks the system to recreate the service after it is killed; it may then
        // deliver a null intent, which onHandleIntent answers with a failure reply.
        return START_STICKY;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            // A null intent has no request code or routing extras to read, so the reply uses
            // request -1, the generic failure 4001, and a null package and action.
            Intent response = getResponse(new ResponseMessage(-1, 4001));
            sendBroadcast(response);
            return;
        }

        startThread(intent);
    }

    private void startThread(Intent intent) {
        runningThread = new Thread(() -> {
            Intent response;
            // The result starts at 4001, so an unknown request code falls to the default case and
            // replies with failure; a missing request extra reads as 0 and lands there too.
            ResponseMessage message = new ResponseMessage(intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0), 4001);
            message.packageName = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_PACKAGE");
            message.action = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_ACTION");
            message.service = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
            message.loginId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");

            switch (message.request) {
                case 1000:
                    try {
                        // A login replaces any existing session: if a client is already held, it
                        // is logged out first.
                        if (OneDriveServiceOperation.mClient.get() != null) {
                            mOneDriveOperation.logout();
                        }
                        message.result = mOneDriveOperation.login();
                    } catch (Exception e) {
                        message.result = 4001;
                    } finally {
                        response = getResponse(message);
                        // These are added in finally, so even a failed login reports whatever
                        // account name and token the operation object currently holds; callers
                        // send the token back as AUTHTOKEN1 on later requests.
                        response.putExtra("com.privenex.filemanager.webstorage.LOGINID", mOneDriveOperation.getAccountName());
                        response.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", mOneDriveOperation.getAuthToken());
                    }
                    break;
                case 1001:
                    try {
                        // Session-bound requests install the caller's token first because the
                        // operation object is shared and may still hold another caller's token.
                        mOneDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
                        message.result = mOneDriveOperation.logout();
                    } catch (Exception e) {
                        message.result = 4001;
                    } finally {
                        response = getResponse(message);
                    }
                    break;
                case 1002:
                    ArrayList<FileInfoParcel> fileList = new ArrayList<>();
                    try {
                        if (OneDriveServiceOperation.mClient.get() == null) {
                            // Not signed in yet: start the login and end without broadcasting a result
                            mOneDriveOperation.login();
                            getResponse(message).putExtra("com.privenex.filemanager.webstorage.FILE_LIST", fileList);
                            // The return skips the broadcast and stop step at the end of the
                            // thread, so the counter is lowered here instead.
                            synchronized (WSOneDriveService.this) { activeRequests--; }
                            return;
                        }
                        mOneDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
                        // getFileList fills fileList in place; the list is attached in finally, so
                        // a failed call still sends whatever it holds, possibly nothing.
                        message.result = mOneDriveOperation.getFileList(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileList);
                    } catch (Exception e) {
                        message.result = 4001;
                    } finally {
                        response = getResponse(message);
                        response.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", fileList);
                    }
                    break;
                case 1003:
                    FileInfoParcel fileInfoParcel = new FileInfoParcel();
                    try {
                        mOneDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
                        // createFolder writes the new folder's details into fileInfoParcel, which
                        // is attached to the reply whatever the result.
                        message.result = mOneDriveOperation.createFolder(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), fileInfoParcel);
                    } catch (Exception e) {
                        message.result = 4001;
                    } finally {
                        response = getResponse(message);
                        response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
                    }
                    break;
                case 1004:
                    try {
                        mOneDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
                        // ISFOLDER defaults to false when the extra is absent.
                        message.result = mOneDriveOperation.delete(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
                    } catch (Exception e) {
                        message.result = 4001;
                    } finally {
                        response = getResponse(message);
                    }
                    break;
                case 1005:
                    mOneDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
                    try {
                        // The caller's package and action are passed through, so the operation has
                        // the same reply routing as this worker.
                        message.result = mOneDriveOperation.download(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), message.packageName, message.action);
                    } catch (Exception e) {
                        message.result = 4001;
                    } finally {
                        response = getResponse(message);
                    }
                    break;
                case 1006:
                    fileInfoParcel = new FileInfoParcel();
                    mOneDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
                    try {
                        // The final false is the only difference from request 1016, which passes
                        // true with otherwise identical arguments.
                        message.result = mOneDriveOperation.upload(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileInfoParcel, message.packageName, message.action, false);
                    } catch (Exception e) {
                        message.result = 4001;
                    } finally {
                        response = getResponse(message);
                        response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
                    }
                    break;
                case 1012:
                    try {
                        // No token is set: cancellation acts on the shared operation object, which
                        // another worker thread may be running at the same time.
                        message.result = mOneDriveOperation.cancelAction();
                    } catch (Exception e) {
                        message.result = 4001;
                    } finally {
                        response = getResponse(message);
                    }
                    break;
                case 1016:
                    fileInfoParcel = new FileInfoParcel();
                    mOneDriveOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"));
                    try {
                        message.result = mOneDriveOperation.upload(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileInfoParcel, message.packageName, message.action, true);
                    } catch (Exception e) {
                        message.result = 4001;
                    } finally {
                        response = getResponse(message);
                        response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfoParcel);
                    }
                    break;
                default:
                    // Unknown request codes reply with the initial 4001.
                    response = getResponse(message);
                    break;
            }

            if (response != null) {
                sendBroadcast(response);
            }
            // The decrement and test share the increment's lock, so the last finishing worker
            // stops the service; stopSelf(lastStartId) has no effect if a newer start has arrived
            // since.
            synchronized (WSOneDriveService.this) { if (--activeRequests == 0) stopSelf(lastStartId); }
        });

        // The count is raised before start(), so the worker's own decrement cannot run first and
        // bring the count to zero early.
        synchronized (this) { activeRequests++; }
        runningThread.start();
    }
}
