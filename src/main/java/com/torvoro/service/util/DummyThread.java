/*
 * Background task that only counts. It reports start, then progress values 1 to mSleepCount with a
 * pause of mSleepInterval ms between them, then finish, all through DummyCallback on the UI
 * thread. Configure it with the chained setters before execute, because doInBackground reads those
 * fields while it loops.
 */
package com.torvoro.service.util;

import android.os.AsyncTask;
import android.os.SystemClock;

public class DummyThread extends AsyncTask<Void, DummyThread.UpdateObject, Void> {

	private static final int UPDATE_START = 0;
	private static final int UPDATE_PROGRESS = 1;
	private static final int UPDATE_FINISH = 2;
	
	private DummyCallback mCallback = null;
	private int mSleepInterval = 50;
	private int mSleepCount = 50;
	private int mValue = 0;
	
	public DummyThread(DummyCallback callback) {
		mCallback = callback;
		
	}
	
	public static DummyThread createThread(DummyCallback callback) {
		DummyThread thread = new DummyThread(callback);
		return thread;
	}
	
	public DummyThread setSleepInterval(int sleepInterval) {
		mSleepInterval = sleepInterval;
		return this;
	}
	
	public DummyThread setSleepCount(int sleepCount) {
		mSleepCount = sleepCount;
		return this;
	}

	@Override
	protected void onPreExecute() {
		if (mCallback != null) {
			mCallback.onStart();
		}
	
		super.onPreExecute();
	}

	@Override
	protected Void doInBackground(Void... params) {
		// With the defaults of 50 steps and 50 ms this takes about 2.5 seconds, and a count of 0
		// or less publishes nothing. Cancelling ends the loop, and AsyncTask then skips
		// onPostExecute, so onFinish is not called.
		while (!isCancelled()) {
			mValue++;
			if (mValue > mSleepCount) {
				break;
			}
			publishProgress(new UpdateObject(UPDATE_PROGRESS, mValue));
			SystemClock.sleep(mSleepInterval);
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (mCallback != null) {
			mCallback.onFinish();
		}
		
		super.onPostExecute(result);
	}

	@Override
	protected void onProgressUpdate(UpdateObject... values) {
		super.onProgressUpdate(values);
		
		if (mCallback == null) {
			return;
		}
		
		// Only the first object is read; the publishProgress call in this class always passes
		// exactly one.
		UpdateObject msg = values[0];
		switch (msg.what) {
		case UPDATE_START:
			mCallback.onStart();
			break;
		case UPDATE_PROGRESS:
			mCallback.onProgress(msg.progress);
			break;
		case UPDATE_FINISH:
			mCallback.onFinish();
			break;
		default:
			break;
		}
	}

	public class UpdateObject{
		int what;
		int progress;
		
		public UpdateObject(int aWhat) {
			this.what = aWhat;
		}
		
		public UpdateObject(int aWhat, int curProgress) {
			this.what = aWhat;
			this.progress = curProgress;
		}
	}
	
	public interface DummyCallback{
		public void onStart();		// ui
		public void onProgress(int progress);	// ui
		public void onFinish();	// ui
	}
}
