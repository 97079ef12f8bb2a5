/*
 * Runs cloud-storage requests that arrive as Intents and answers each one with a broadcast Intent.
 * onStartCommand records the start id and passes the Intent to onHandleIntent, which starts one
 * thread per request. That thread reads the request code and extras, calls the matching
 * BoxNetServiceOperation method, and broadcasts the result code and any output to the package and
 * action named in the request. A ReentrantLock makes all requests except the cancel code 1012 take
 * turns on the single shared operation object, whose auth tokens are set from each request. A
 * count of running threads stops the service when the last one finishes.
 */
package com.privenex.filemanager.webstorage.polink.boxnet;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;

import com.privenex.filemanager.webstorage.parcel.FileProperty;
import com.privenex.filemanager.webstorage.parcel.FileInfoParcel;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * BoxnetService
 */
public class WSBoxnetService extends IntentService
{
	/**
	 * Holds the fields echoed back in every reply; request and result are set at construction, and
	 * the others are copied from the incoming Intent, staying null or zero when never set.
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
		int service;
		String loginId;
		String packageName;
		String action;
	}
	/**
	 * Created once in onCreate and shared by every request thread; because it carries per-request
	 * token state, exclusive requests hold operationLock while using it.
	 */
	private BoxNetServiceOperation boxnetOperation;
	/**
	 * Held for the whole dispatch of every request except 1012, so cancelAction can run while a
	 * long operation such as a download still holds it.
	 */
	private final ReentrantLock operationLock = new ReentrantLock();
	
	public WSBoxnetService()
	{
		super("WSBoxnetService");
	}
	
	/***
	 * Response 데이터 생성
	 */
	private Intent getResponse(ResponseMessage msg)
	{
		// The request code lets the caller match the reply to its request, and the package and
		// action come from that same request.
		Intent response = new Intent();
		response.putExtra("com.privenex.filemanager.webstorage.REQUEST", msg.request);
		response.putExtra("com.privenex.filemanager.webstorage.RESPONSE", msg.result);
		response.putExtra("com.privenex.filemanager.webstorage.SERVICE", msg.service);
		response.putExtra("com.privenex.filemanager.webstorage.LOGINID", msg.loginId);
		response.setPackage(msg.packageName);
		response.setAction(msg.action);
		return response;
	}
	
	@Override
	public void onCreate()
	{
		super.onCreate();
		// onCreate runs before onStartCommand, so every request thread finds this object already
		// set.
		boxnetOperation = new BoxNetServiceOperation(this);
	}
	
	/*
	 * 요청을 바로 처리(각 요청은 별도 스레드에서 실행)하고 서비스는 sticky로 유지
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// Guards lastStartId and activeRequests together; onHandleIntent runs here on the calling
		// thread rather than on IntentService's worker, and it returns quickly because it only
		// starts a thread.
		synchronized(this)
		{
			lastStartId = startId;
			onHandleIntent(intent);
		}
		
		// START_STICKY lets the system restart the service with a null Intent, which
		// onHandleIntent answers with an error broadcast.
		return Service.START_STICKY;
	}
	
	/**
	 * Refers only to the most recently started thread; earlier threads keep running without a
	 * reference.
	 */
	private Thread runningThread = null;
	/**
	 * Number of request threads not yet finished; it goes up before each thread starts and down as
	 * each ends, both under the service monitor.
	 */
	private int activeRequests = 0;
	/**
	 * stopSelf(int) stops the service only if this is still the newest start id, so a request that
	 * arrives while the last thread is ending keeps the service running.
	 */
	private int lastStartId = 0;
	@Override
	protected void onHandleIntent(final Intent intent)
	{
		// A null Intent returns before the counter is touched, so no thread starts and stopSelf is
		// not called here; the reply carries request -1, result 4001, service 0 and no package or
		// action.
		if(intent == null)
		{
			final Intent response = getResponse(new ResponseMessage(-1, 4001));
			sendBroadcast(response);
			return;
		}
		
		runningThread = new Thread(new Runnable() {
			
			@Override
			public void run() 
			{
				Intent response = null;
				
				// The result starts as 4001, so the default branch replies with it; a missing
				// REQUEST extra reads as 0 and falls to default.
				ResponseMessage message = new ResponseMessage(intent.getIntExtra("com.privenex.filemanager.webstorage.REQUEST", 0), 4001);
				message.packageName = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_PACKAGE");
				message.action = intent.getStringExtra("com.privenex.filemanager.webstorage.FM_ACTION");
				message.service = intent.getIntExtra("com.privenex.filemanager.webstorage.SERVICE", -1);
				message.loginId = intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID");
				// Cancel (1012) skips both the lock and the token-refresh step, so it reaches a
				// running operation instead of waiting behind it.
				boolean exclusive = message.request != 1012;
				if(exclusive)
					operationLock.lock();
				try
				{
				switch(message.request)
				{
				case 1000:
					try 
					{
						message.result = boxnetOperation.login(intent.getStringExtra("com.privenex.filemanager.webstorage.LOGINID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PASSWORD"));	
					} 
					catch (Exception e) 
					{
						message.result = 4001;
					}
					finally
					{
						response = getResponse(message);
						// Overwrites the LOGINID copied from the request with the account id, and
						// adds both tokens read back from the operation object; later requests
						// send these back as AUTHTOKEN1 and AUTHTOKEN2.
						response.putExtra("com.privenex.filemanager.webstorage.LOGINID", boxnetOperation.getAccountId());
						response.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", boxnetOperation.getAuthToken());
						response.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2", boxnetOperation.getAuthToken2());
					}
					break;
					
				case 1001:
					try
					{
						// Each request installs the caller's tokens first, because the shared
						// object still holds whatever tokens the previous request left.
						boxnetOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						message.result = boxnetOperation.logout();
					}
					catch(Exception e)
					{
						message.result = 4001;
					}
					finally
					{
						response = getResponse(message);
						// Tokens are cleared whether logout returned or threw, so the next request
						// must supply its own.
						boxnetOperation.clearToken();
					}	
					break;
					
				case 1002:
					ArrayList<FileInfoParcel> fileList = new ArrayList<FileInfoParcel>();
					try 
					{
						boxnetOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						message.result = boxnetOperation.getFileList(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), fileList);
					} 
					catch (Exception e) 
					{
						message.result = 4001;
					}
					finally
					{
						response = getResponse(message);
						// The list is attached even when the call threw, and it is then whatever
						// was added before the failure, possibly empty.
						response.putExtra("com.privenex.filemanager.webstorage.FILE_LIST", fileList);
					}
					break;
					
				case 1012:
					try
					{
						message.result = boxnetOperation.cancelAction();
					}
					catch(Exception e)
					{
						message.result = 4001;
					}
					finally
					{
						response = getResponse(message);
					}
					break;
				case 1003:
					FileInfoParcel fileInfo = new FileInfoParcel();
					try 
					{
						boxnetOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						message.result = boxnetOperation.createFolder(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), fileInfo);
					} 
					catch (Exception e) 
					{
						message.result = 4001;
					}
					finally
					{
						response = getResponse(message);
						// FILE_INFO is stored under a prefix spelled "webstroage", unlike the
						// other keys; receivers must read it with that exact spelling.
						response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfo);
					}
					break;
				
				case 1004:
					try 
					{
						boxnetOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						message.result = boxnetOperation.delete(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
					} 
					catch (Exception e) 
					{
						message.result = 4001;
					}
					finally
					{
						response = getResponse(message);
					}
					break;
					
				case 1005:
					boxnetOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
					try 
					{
						// The caller's package and action go into the operation as well as into
						// the final reply.
						message.result = boxnetOperation.download(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), intent.getLongExtra("com.privenex.filemanager.webstorage.SIZE", 0), message.packageName, message.action);
					} 
					catch (Exception e) 
					{
						message.result = 4001;
					}
					finally
					{
						response = getResponse(message);
					}
					break;
					
				case 1006:
					fileInfo = new FileInfoParcel();
					boxnetOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
					try 
					{
						message.result = boxnetOperation.upload(intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.TARGETID"), fileInfo, message.packageName, message.action);
					} 
					catch (Exception e) 
					{
						message.result = 4001;
					}
					finally
					{
						response = getResponse(message);
						response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfo);
					}
					break;
					
				case 1016:
					fileInfo = new FileInfoParcel();
					boxnetOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
					try 
					{
						message.result = boxnetOperation.update(intent.getStringExtra("com.privenex.filemanager.webstorage.FILE_PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), fileInfo);
					} 
					catch (Exception e) 
					{
						message.result = 4001;
					}
					finally
					{
						response = getResponse(message);
						response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfo);
					}
					break;
					
				case 1007:
					try 
					{
						boxnetOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						message.result = boxnetOperation.rename(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
					} 
					catch (Exception e) 
					{
						message.result = 4001;
					}
					finally
					{
						response = getResponse(message);
					}
					break;
					
				case 1008:
					// No reply Intent is built for 1008.
					break;
				
				case 1009:
					try
					{
						boxnetOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						message.result = boxnetOperation.isEmpty(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"));
					}
					catch(Exception e)
					{
						message.result = 4001;
					}
					finally
					{
						response = getResponse(message);
					}
					break;	
					
				case 1010:
					FileProperty data = new FileProperty();
					try
					{
						boxnetOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						message.result = boxnetOperation.getProperty(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getIntExtra("com.privenex.filemanager.webstorage.ENTRY_NO", 0), data);
					}
					catch(Exception e)
					{
						message.result = 4001;
					}
					finally
					{
						response = getResponse(message);
						// Counts, size and entry number are copied from the FileProperty whether
						// or not getProperty succeeded.
						response.putExtra("com.privenex.filemanager.webstorage.FOLDER_COUNT", data.folderCount);
						response.putExtra("com.privenex.filemanager.webstorage.FILE_COUNT", data.fileCount);
						response.putExtra("com.privenex.filemanager.webstorage.SIZE", data.size);
						response.putExtra("com.privenex.filemanager.webstorage.ENTRY_NO", data.entryNo);
					}
					break;
				
				case 1014:
					fileInfo = new FileInfoParcel();
					try 
					{
						boxnetOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						message.result = boxnetOperation.copy(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.TARGETID"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH"), intent.getStringExtra("com.privenex.filemanager.webstorage.PATH2"), fileInfo);
					} 
					catch (Exception e) 
					{
						message.result = 4001;
					}
					finally
					{
						response = getResponse(message);
						response.putExtra("com.privenex.filemanager.webstroage.FILE_INFO", fileInfo);
					}
					break;
					
				case 1015:
					try 
					{
						boxnetOperation.setAuthToken(intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1"), intent.getStringExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2"));
						message.result = boxnetOperation.move(intent.getStringExtra("com.privenex.filemanager.webstorage.FILEID"), intent.getStringExtra("com.privenex.filemanager.webstorage.TARGETID"), intent.getBooleanExtra("com.privenex.filemanager.webstorage.ISFOLDER", false));
					}
					catch (Exception e) 
					{
						message.result = 4001;
					}
					finally
					{
						response = getResponse(message);
					}
					break;
					
				default:
					// Unknown request codes get a reply with their own code and result 4001.
					response = getResponse(message);
					break;
				}
				
				/*
				 *  토큰이 갱신된 경우 새 토큰을 응답에 담아 전달
				 */
				if(exclusive && boxnetOperation.isRefresh)
				{
					// Only exclusive requests check the flag, since they hold the lock. Resetting
					// it before copying the tokens means each refresh is reported once, in the
					// reply to the request during which it happened.
					boxnetOperation.isRefresh = false;
					response.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN1", boxnetOperation.getAuthToken());
					response.putExtra("com.privenex.filemanager.webstorage.AUTHTOKEN2", boxnetOperation.getAuthToken2());
				}
				}
				finally
				{
					// Unlocking follows the same exclusive test as locking, so the 1012 path never
					// unlocks a lock it does not hold.
					if(exclusive)
						operationLock.unlock();
				}
				
				// Of the listed cases, only 1008 leaves response null.
				if(response != null)
					sendBroadcast(response);
				
				// With two requests started as ids 1 and 2, the count goes 2, then 1 when the
				// first finishes, then 0 when the second finishes, which calls stopSelf(2).
				synchronized(WSBoxnetService.this) { if(--activeRequests == 0) stopSelf(lastStartId); }
			}
		});
		// Incremented before start, so the new thread's decrement cannot reach zero and stop the
		// service first; this also runs inside onStartCommand's synchronized block, which Java
		// locks allow to be re-entered.
		synchronized(this) { activeRequests++; }
		runningThread.start();
	}

}
