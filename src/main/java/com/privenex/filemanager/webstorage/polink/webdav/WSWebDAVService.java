/*
 * Runs as an Android service that takes request intents for remote storage over WebDAV, carries
 * each one out on its own thread and answers by broadcast. onStartCommand records the start id and
 * passes the intent straight to onHandleIntent, which starts a worker thread. The worker reads the
 * request code and parameters from extras, picks or builds a WebDAVServiceOperation, runs the
 * matching call and broadcasts an intent from getResponse to the caller's package and action. A
 * count of active workers, guarded by the service's own monitor, stops the service when the last
 * worker ends.
 */
package com.privenex.filemanager.webstorage.polink.webdav;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;
import com.privenex.filemanager.webstorage.parcel.FileProperty;

import java.util.ArrayList;

/**
 * Web Storage 서비스를 처리하는 WebDAV 서비스는 WSWebDAVService 를 이용하여 Web Storage 에 접속하고 요청을 처리한다.
 *
 */
public class WSWebDAVService extends IntentService
{
	/**
	 * Set in onCreate and passed to each WebDAVServiceOperation built by a worker.
	 */
	private Context context;
	/**
	 * Holds only the most recently started worker; each new request overwrites it.
	 */
	private Thread runningThread = null;
	/**
	 * Number of workers started but not yet finished; it is read and changed only while holding
	 * the service's monitor.
	 */
	private int activeRequests = 0;
	/**
	 * Start id of the latest onStartCommand call, used by the last finishing worker in
	 * stopSelf(int).
	 */
	private int lastStartId = 0;
	/**
	 * Operation shared by all workers and replaced whenever a request carries LOGINID, so later
	 * requests without login data reuse the last one built.
	 */
	private WebDAVServiceOperation webdavOperation;

    public WSWebDAVService()
    { 
    	super("WSWebDAVService"); 
    }
    
    /**
     * Collects the fields that getResponse copies into the reply intent; every call site starts
     * result at 4001, and the switch overwrites it when an operation returns.
     */
    private class ResponseMessage
    {
    	public ResponseMessage(int request, int result)
    	{
    		this.request = request;
    		this.result = result;
    	}
    	
    	int request;
    	int result;
    	String packageName;
    	String action;
    	
    	int service;
        String loginId;
    }
    
    /**
     * Builds the reply: request and result codes plus the echoed service and login id as extras,
     * addressed to the package and action the caller named.
     */
    private Intent getResponse(ResponseMessage msg)
    {
    	Intent intent = new Intent();
    	
    	intent.putExtra("com.privenex.filemanager.webstorage.REQUEST", msg.request);
    	intent.putExtra("com.privenex.filemanager.webstorage.RESPONSE", msg.result);
        intent.putExtra("com.privenex.filemanager.webstorage.SERVICE", msg.service);
        intent.putExtra("com.privenex.filemanager.webstorage.LOGINID", msg.loginId);
    	
    	// Limits delivery of the broadcast to the caller's package.
    	intent.setPackage(msg.packageName);
    	intent.setAction(msg.action);
    	return intent;
    }    
    
    @Override
    public void onCreate() 
    {
        // Stored before any worker runs, so the context passed to WebDAVServiceOperation is never
        // null.
        this.context = this;
        super.onCreate();
    }
    
    @Override
    public void onDestroy() 
    {
    	super.onDestroy();
    }
    
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) 
    {
        // This lock is the same monitor the workers use for activeRequests, so recording the start
        // id and counting the new worker happen without a worker finishing in between.
        synchronized(this)
        {
            lastStartId = startId;
            // Called directly instead of through IntentService's queue, so requests are not
            // serialized; each gets its own thread.
            onHandleIntent(intent);
        }
        // START_STICKY lets the system restart the service with a null intent, which the null
        // branch of onHandleIntent answers.
        return START_STICKY;
    }    
    
    @Override
    protected void onHandleIntent(final Intent intent) 
    {
    	// A null intent has no caller data, so the reply carries request -1, result 4001 and no
    	// package or action, and no worker is started or counted.
    	if (intent == null)
    	{
    		ResponseMessage resMsg = new ResponseMessage(-1, 4001);
	    	Intent resIntent = getResponse(resMsg);
	    	sendBroadcast(resIntent);
    	}
    	else		
    	{
    		// One thread per request, so several operations can run at once on the same shared
    		// operation object.
    		this.runningThread = new Thread(new Runnable() {
				
				@Override
				public void run() 
				{
			        Intent resIntent = null;
			        // A missing REQUEST extra gives 0, which reaches the default case and is
			        // answered with 4001.
			        ResponseMessage resMsg = new ResponseMessage(intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0), 4001);

			        resMsg.packageName = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_PACKAGE");
			    	resMsg.action = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_ACTION");
			    	resMsg.service = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
			    	resMsg.loginId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");
			    	
			    	// Local copy, so a replacement by another worker after this point does not
			    	// change the object this request uses.
			    	WebDAVServiceOperation webdavOperation = WSWebDAVService.this.webdavOperation;
			    	// loginId has the form "<user id><><server url>"
			    	if(resMsg.loginId != null)
			    	{
			    		// The id and URL are split at the two-character separator; for example
			    		// "u1<>srv/dav" gives index 2, user id "u1" and host URL "srv/dav" from
			    		// index 4.
			    		int slash = resMsg.loginId.indexOf("<>");
			    		
			    		String userId = resMsg.loginId.substring(0, slash);
			    		String hostUrl = resMsg.loginId.substring(slash+2);
			    		// An AUTHTOKEN1 extra takes precedence over PASSWORD as the credential.
			    		if(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1") != null)
			    		{
			    			webdavOperation = new WebDAVServiceOperation(userId, intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), hostUrl, context);
			    		}
			    		else
			    		{
			    			webdavOperation = new WebDAVServiceOperation(userId, intent.getStringExtra("com.privenex.filemanager.webstorage.PASSWORD"), hostUrl, context);
			    		}
			    		// Published so that following requests without LOGINID use this operation.
			    		WSWebDAVService.this.webdavOperation = webdavOperation;
			    	}
	
			    	switch(resMsg.request)
			        {
			        	// resIntent stays null here, so the check before sending skips the
			        	// broadcast.
			        	case 1008:
			        	{
			        		// no response is sent for this request
			        	}
			        	break;
			
			            case 1000:
			            {
			                try
			                {
			                    resMsg.result = webdavOperation.login();
			                } 
			                catch (Exception e) 
			                {
			                	resMsg.result = 4001;
			                }
			                finally
			                {
							    resIntent = getResponse(resMsg);
							    // The caller's PASSWORD extra is sent back under the AUTHTOKEN1
							    // key, whatever the login result.
							    resIntent.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", intent.getStringExtra("com.privenex.filemanager.webstorage.PASSWORD"));
			                }
			            }
			            break;    
			
			            case 1001:
			            {
			                try
			                {
			                    resMsg.result = webdavOperation.logout();
			                } 
			                catch (Exception e) 
			                {
			                	resMsg.result = 4001;
			            	} 
			                finally 
			                {
							    resIntent = getResponse(resMsg);
			            	} 
			            }
						break;    
			
			            case 1002:
			            {
							
			            	ArrayList<FileInfoParcel> subfileList = null;
			            	// getFileList fills this list; full chunks are then sent from its
			            	// front and the remainder goes in the final reply.
			            	ArrayList<FileInfoParcel> fileList = new ArrayList<FileInfoParcel>();
			                try
			                {
			                    resMsg.result = webdavOperation.getFileList(
			                    								intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), 
			                    								intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
			                    								fileList);
			
			                    // send the list in chunks of 300 entries
			                    while(true)
			                    {
									// For example, 650 entries give two broadcasts of 300 with
									// HASMORE true and a final reply of 50 with HASMORE false;
									// exactly 600 gives a final reply with an empty list.
									if( fileList.size() >= 300)
									{
										subfileList = new  ArrayList<FileInfoParcel>();
										subfileList.addAll(fileList.subList(0, 300));
										// Clearing the sublist view removes those 300 entries from
										// fileList itself, so the loop advances and they are not
										// sent twice.
										fileList.subList(0, 300).clear();

										// Each intermediate chunk carries the result code
										// getFileList returned.
										resIntent = getResponse(resMsg);
										resIntent.putExtra("com.privenex.filemanager.webstorage.HASMORE", true);
										resIntent.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", subfileList);

										if(resIntent != null)
										{
											sendBroadcast(resIntent);

										}
									}
									else
									{
										break;
									}

								}
			                } 
			                catch (Exception e) 
			                {
			                    resMsg.result = 4001;
			                } 
			                finally 
			                {
							    // The final reply is sent even after an exception and holds
							    // whatever entries remain in fileList.
							    resIntent = getResponse(resMsg);
							    resIntent.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", fileList);
			                	resIntent.putExtra("com.privenex.filemanager.webstorage.HASMORE", false);
			            	}
			            }
			            break;    
			
			            case 1003:
			            {
			                FileInfoParcel info = new FileInfoParcel();
			                try
			                {
			                    resMsg.result = webdavOperation.createFolder(
			                    							intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), 
			                    							intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), 
			                    							intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"),
			                    							info);
			                } 
			                catch (Exception e) 
			                {
			                    resMsg.result = 4001;
			                } 
			                finally 
			                {
							    resIntent = getResponse(resMsg);
							    // FILE_INFO goes under a key spelled with "webstroage", which
							    // receivers must match exactly; cases 1006, 1014, 1015 and 1016
							    // use the same key.
							    resIntent.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info); 
			                }
			            }
			            break;    
			
			            case 1004:
			            {
			                try
			                {
			                    resMsg.result = webdavOperation.delete(
			                    									intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), 
			                    									intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), 
			                    									intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
			                } 
			                catch (Exception e) 
			                {
			                	resMsg.result = 4001;
			                } 
			                finally 
			                {
							    resIntent = getResponse(resMsg);			            
			                }
			            }
			            break;    
			
			            case 1005:
			            {
			                try
			                {
			                    // The caller's package and action are passed on to the operation
			                    // together with the source identifiers and the local FILE_PATH.
			                    resMsg.result = webdavOperation.download(
			                    									intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), 
			                    									intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), 
			                    									intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"),
			                    									resMsg.packageName,
			                    									resMsg.action);
			                } 
			                catch (Exception e) 
			                {
			                    resMsg.result = 4001;
			                } 
			                finally 
			                {
							    resIntent = getResponse(resMsg);
			            	}
			            }
			            break;
			
			            case 1006:
			            {
			                FileInfoParcel info = new FileInfoParcel();
			                try
			                {
			                    resMsg.result = webdavOperation.upload(
			                    							intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), 
			                    							intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), 
			                    							intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
			                    							info);
			                } 
			                catch (Exception e) 
			                {
			                	resMsg.result = 4001;
			                } 
			                finally 
			                {	
							    resIntent = getResponse(resMsg);
							    resIntent.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info); 
			                }
			            }
			            break;    
			
			            case 1007:
			            {
			                try
			                {
			                    resMsg.result = webdavOperation.rename(
			                    							intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), 
			                    							intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), 
			                    							intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"),
			                    							intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
			                } 
			                catch (Exception e) 
			                {
			                	resMsg.result = 4001;
			                } 
			                finally 
			                {
							    resIntent = getResponse(resMsg);
			                }
			            }
			            break;    

                        case 1009:
                        {
                            try
                            {
                                // The outcome of isEmpty is conveyed only through the result code.
                                resMsg.result = webdavOperation.isEmpty(
                                									intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), 
                                									intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"));
                            } 
                            catch (Exception e)
                            {
                            	resMsg.result = 4001;
                            } 
                            finally 
                            {
							    resIntent = getResponse(resMsg);
                            }
                        }

                        break;

                        case 1010:
                        {
                            // Created before the call so the four counts below can be put in the
                            // reply even when getProperty throws.
                            FileProperty property = new FileProperty();
                            
                            try
                            {
                                resMsg.result = webdavOperation.getProperty(
                                		intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), 
                                		intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), 
                                		intent.getIntExtra("com.privenex.filemanager.webstorage.ENTRY_NO", 0),
                                		property);
                            } 
                            catch (Exception e)
                            {
                            	resMsg.result = 4001;
                            } 
                            finally 
                            {
                                resIntent = getResponse(resMsg);
                                resIntent.putExtra("com.privenex.filemanager.webstorage.FOLDER_COUNT", property.folderCount);
                                resIntent.putExtra("com.privenex.filemanager.webstorage.FILE_COUNT", property.fileCount);
                                resIntent.putExtra("com.privenex.filemanager.webstorage.SIZE", property.size);
                                // ENTRY_NO is read back from the property object rather than
                                // copied from the request.
                                resIntent.putExtra("com.privenex.filemanager.webstorage.ENTRY_NO", property.entryNo);
                            }
                        }
						break;
                        
						
						
			            case 1012:
			            {
			                try
				            {
				                // Runs on the operation this worker resolved: the stored one when
				                // no LOGINID came, or a newly built one when it did.
				                resMsg.result = webdavOperation.cancelAction();
				            } 
				            catch (Exception e)
				            {
				            	resMsg.result = 4001;
				            } 
				            finally 
				            {
							    resIntent = getResponse(resMsg);
				            }
			            }
			            break;
			
						case 1014:
				        {
				        	FileInfoParcel info = null;
				        	try
				            {
				        		// Built first inside the try, so FILE_INFO is non-null in the
				        		// reply unless the constructor itself throws.
				        		info = new FileInfoParcel();
				                resMsg.result = webdavOperation.copy(
				                		intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), 
				                		intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), info);
				            } 
				            catch (Exception e)
				            {
				            	resMsg.result = 4001;
				            } 
				            finally 
				            {
				            	resIntent = getResponse(resMsg);
                                resIntent.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);
				            } 
				        }	
						break;
				            
	                    case 1015:
						{
							FileInfoParcel info = null;
				        	try
				            {
				        		info = new FileInfoParcel();
				                resMsg.result = webdavOperation.move(
				                		intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), 
				                		intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), info);
				            } 
				            catch (Exception e)
				            {
				            	resMsg.result = 4001;
				            } 
				            finally 
				            {
				            	resIntent = getResponse(resMsg);
                                resIntent.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info);
				            } 
						}
						break;

			            case 1016:
			            {
			                FileInfoParcel info = new FileInfoParcel();
			                try
			                {
			                    resMsg.result = webdavOperation.update(
			                    							intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), 
			                    							intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), 
			                    							intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"),
			                    							info);
			                } 
			                catch (Exception e)
			                {
			                	resMsg.result = 4001;
			                } 
			                finally 
			                {
							    resIntent = getResponse(resMsg);
							    resIntent.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", info); 
			                }
			            }
			            break;

			            default:
			            {
			            	// Unknown request codes, including the default 0, get a reply whose
			            	// result remains 4001.
			            	resIntent = getResponse(resMsg);
			            }
			            break;
			        }
			        
			        // Null only after case 1008; every other case builds a reply in its finally
			        // block.
			        if(resIntent != null)
			        	sendBroadcast(resIntent);
			        
			        // Locks the outer service instance so it shares the monitor used in
			        // onStartCommand; stopSelf(lastStartId) stops the service only if no later
			        // start has arrived.
			        synchronized(WSWebDAVService.this) { if(--activeRequests == 0) stopSelf(lastStartId); }
				}
    		});

    		// Counted before start so a worker that finishes quickly cannot bring the count to
    		// zero while another request is being set up.
    		synchronized(this) { activeRequests++; }
    		this.runningThread.start();
    	}
    }
}
