/*
 * Runs queued launcher tasks one at a time on an AsyncTask worker and reports their progress to a
 * callback on the UI thread. onPreExecute creates an empty queue and sets the status to run-next.
 * doInBackground takes the head task, publishes a start update that onProgressUpdate turns into
 * onLauncherTaskStart, runs the task and removes it. It then polls the status until a caller of
 * setLauncherStatus moves it off sleep or waiting. The status, delay and close flags are volatile
 * because the worker reads them while other threads set them, and the finish callback comes from
 * onPostExecute or onCancelled.
 */
package com.privenex.filemanager.polink.thread;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;

public class ActLauncherThread extends AsyncTask<Void, ActLauncherThread.LauncherUpdateObject, Void> {

	public interface LauncherThreadCallback	{
		public void onLauncherThreadStart(ActLauncherThread aThread);
		public void onLauncherThreadFinish(ActLauncherThread aThread,  boolean bOk);
		
		public void onLauncherTaskStart(ActLauncherThread aThread, int nTaskType);
		public void onLauncherTaskStop(ActLauncherThread aThread, int nTaskType, boolean bOk, final Bundle aResult);
		public void onLauncherAppVersionUpdateNotify(ActLauncherThread aThread, boolean isCancelable);
	}
	
	public static class KEY	{		
		public static final String HTTP_RESULT						= "HTTP_RESULT";
		public static final String ANNOUNCE_LIST					= "ANNOUNCE_LIST";
	}
	
	/**
	 * The worker reads mTaskType for its start report and calls mTask.run() directly, so mTask
	 * must be non-null by the time the entry reaches the head of the queue.
	 */
	public class LauncherTaskObject	{
		final int mTaskType;
		Runnable mTask;
		
		public LauncherTaskObject(int nType)	{
			mTaskType = nType;
		}
	}
	
	/**
	 * Message from the worker to onProgressUpdate: mUpdateState picks which callback fires and
	 * mTaskType is passed on to it.
	 */
	public class LauncherUpdateObject {	
		int mUpdateState;
		int mHttpResult;
		int mTaskType;
		
		public LauncherUpdateObject(int nUpdateState, int nTaskType)	{
			mUpdateState = nUpdateState;
			mTaskType = nTaskType;
		}
	}
	
	private final LauncherThreadCallback mCallback;
	private Context mContext;

	
	private volatile boolean mHasUpdate = false;
	
	private volatile int mStatus;
	private volatile int mCurrentTaskType;
	private volatile int mCurrentDelayTime;
	private volatile boolean mForceClose;
	
	private ArrayList<LauncherTaskObject> mTaskList;
	/**
	 * 하나의 Task진행후, 다음 Task가 실행될때 좀 더 사람의 눈에 들어온다는 가정하에 눈에서 멀어졌다 보일정도의 Delay기능, WaitingStatus시 Sleep기능
	 */
	private static final int SLEEP_DELAY_TIME	= 500; // 0.5Sec;
	private static final int MAX_WAITING_TIME 	= 3000; //3Sec.
	
	public static final int STATUS_SLEEP		= 0;
	public static final int STATUS_RUN_NEXT	= 1;
	public static final int STATUS_WAITING	= 2; //실제 Render를 담당하는 STATUS에서 대기요청
	public static final int STATUS_FINISH		= 3;

	public static final int TASK_CHECK_UPDATE_VERSION 		= 1000;
	public static final int TASK_SLEEP  					= 1001;
	public static final int TASK_CHECK_APP_NOTICE 			= 1002;
	public static final int TASK_INITIALIZE_USER_DATA		= 1003;
	public static final int TASK_CHECK_PREMIUM_DATA			= 1004;

	public static final int UPDATE_TASK_START				= 100;
	public static final int UPDATE_INITIALIZE_USER_DATA_SUCCESS 		= 200;
	public static final int UPDATE_INITIALIZE_USER_DATA_FAIL			= 201;
	public static final int UPDATE_CHECK_APP_NOTICE_SUCCESS					= 300;
	public static final int UPDATE_CHECK_APP_NOTICE_FAIL			= 301;

	
	public ActLauncherThread(Context context, LauncherThreadCallback aCallback) {
		mContext = context;
		mCallback = aCallback;
		mForceClose = false;
	}
	
	public void setCurrentContext(Context oContext)	{
		mContext = oContext;
	}
	
	/**
	 * Once mHasUpdate is true every status change is ignored, so the status keeps its last value;
	 * the worker reads mStatus without this lock and relies on volatile.
	 */
	public synchronized void setLauncherStatus(int nType)	{	
		if(mHasUpdate == true)
			return;
		

		mStatus = nType;
	}
		
	@Override
    protected void onPreExecute() {	
		mTaskList = new ArrayList<ActLauncherThread.LauncherTaskObject>();
	
		setLauncherStatus(STATUS_RUN_NEXT);	
		mCallback.onLauncherThreadStart(this);
		super.onPreExecute();
	}
	
	@Override
	protected Void doInBackground(Void... params) {		
		while(true)	{
			LauncherTaskObject oRunTaskObject = null;
			LauncherUpdateObject oUpdateObject;

			// Peeks instead of removing, so the head stays queued while it runs and is removed
			// only after run() returns.
			if(mTaskList.size() > 0)
				oRunTaskObject = mTaskList.get(0); //선입선출 기능
			
			// Status drops to sleep before each task, so after the task the poll loop waits unless
			// someone sets run-next or finish; with an empty queue the loop exits to the final
			// pause.
			setLauncherStatus(ActLauncherThread.STATUS_SLEEP);
			if (oRunTaskObject == null)
				break;
				
			Log.i("KJS", "[LauncherTask] Start Task : " + oRunTaskObject.mTaskType + " , taskQueueSize : " + mTaskList.size());
			oUpdateObject = new LauncherUpdateObject(UPDATE_TASK_START, oRunTaskObject.mTaskType);
			mCurrentTaskType = oRunTaskObject.mTaskType;
			publishProgress(oUpdateObject);
			oRunTaskObject.mTask.run();
			mTaskList.remove(0);				
			mCurrentDelayTime = 0;
	
			// While sleeping, each 500 ms tick adds to mCurrentDelayTime, which starts at zero for
			// each task; after six ticks (6 x 500 = 3000 ms) the thread force-closes. While waiting,
			// the loop polls without a limit.
			while (mStatus==STATUS_SLEEP || mStatus==STATUS_WAITING) {
				try {
					Thread.sleep(SLEEP_DELAY_TIME);	
				}	catch (InterruptedException e) {
					Log.d("KJS", "Exception has occur in blocking sleep");
					e.printStackTrace();
					// An interrupt ends the wait by marking the run finished; the outer loop still
					// goes on to the next queued task, if there is one.
					setLauncherStatus(ActLauncherThread.STATUS_FINISH);
					break;
				}
				
				Log.d("JIDOGOON", "mStatus = "+ mStatus);
				if(mStatus == STATUS_SLEEP)	{
					mCurrentDelayTime += (SLEEP_DELAY_TIME);
					
					if(mHasUpdate == false && mCurrentDelayTime >= MAX_WAITING_TIME)	{
						Log.d("JIDOGOON",  "ForceClose");
						// mForceClose makes onCancelled report failure, and the queue is dropped
						// here, so nothing may touch mTaskList after this return.
						mForceClose = true;	
						mTaskList.clear();
						mTaskList = null;
						return null;
					}
				}
				
			}
			
			// When the queue emptied during the wait, this returns without the final pause and
			// without setting finish.
			if (mTaskList.size()<=0) return null;
		}

		// Reached only when the queue was empty at the top of the loop: waits one more tick, then
		// marks the run finished.
		try {
			Thread.sleep(SLEEP_DELAY_TIME);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		setLauncherStatus(STATUS_FINISH);
		return null;
	}
	
	@Override
	protected void onProgressUpdate(LauncherUpdateObject... values) {
		super.onProgressUpdate(values);
		LauncherUpdateObject oReceiveMessage = values[0];
		
		// States without a case, such as UPDATE_CHECK_APP_NOTICE_SUCCESS, fire no callback, and
		// every result Bundle sent is empty.
		switch(oReceiveMessage.mUpdateState){
		
		case UPDATE_TASK_START:
			mCallback.onLauncherTaskStart(this, oReceiveMessage.mTaskType);
			break;
		case UPDATE_INITIALIZE_USER_DATA_SUCCESS:
			Bundle oTaskSuccessResult = new Bundle();
			mCallback.onLauncherTaskStop(this, oReceiveMessage.mTaskType, true, oTaskSuccessResult);
			break;
		case UPDATE_INITIALIZE_USER_DATA_FAIL:
			Bundle oTaskFailResult = new Bundle();
			mCallback.onLauncherTaskStop(this, oReceiveMessage.mTaskType, false, oTaskFailResult);
			break;
		case UPDATE_CHECK_APP_NOTICE_FAIL:
			Bundle oCheckNoticeFailResult = new Bundle();
			mCallback.onLauncherTaskStop(this, oReceiveMessage.mTaskType, false, oCheckNoticeFailResult);
			break;
		default:
			break;
		}
	}

	
	
	@Override
	protected void onCancelled() {	
		// Reports success unless the worker force-closed.
		mCallback.onLauncherThreadFinish(this, !mForceClose);
		super.onCancelled();
	}

	
	@Override
	protected void onPostExecute(Void result) {	
	
		// Normal completion reports the run as not ok; when mHasUpdate is set, no finish callback
		// is sent from here.
		if(mHasUpdate ==false)
			mCallback.onLauncherThreadFinish(this, false);
		
		super.onPostExecute(result);
	}
}
