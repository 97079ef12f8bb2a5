package com.torvoro.service.schedule;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class PoScheduler {
	private Handler mHandler;
	private Timer mTimer;
	private TimerTask mTimerTask;
	private WeakReference<PoScheduleListener> mWeak;

	public PoScheduler() {
		mHandler = new Handler();
	}

	public void setListener(PoScheduleListener listener){
		mWeak = new WeakReference<PoScheduleListener>(listener);
	}

	public void removeListener(){
		if(mWeak != null)
			mWeak.clear();
	}

	public void startSchedule(int tick, boolean isRepeat){
		cancel();
		mTimer = new Timer();
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				Runnable runnable = new Runnable() {
					@Override
					public void run() {
						if(mWeak == null){
							cancel();
						}else{
							PoScheduleListener listener = mWeak.get();
							if(listener != null){
								listener.OnTick();
							}else{
								cancel();
							}
						}

					}
				};
				mHandler.post(runnable);
			}
		};
		if(isRepeat){
			mTimer.schedule(mTimerTask, 0, tick);
		}else{
			mTimer.schedule(mTimerTask, tick);
		}
	}

	public void cancel(){
		if (mTimer != null) {
			mTimer.cancel();
			mTimer.purge();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}
}
