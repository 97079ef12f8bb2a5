/*
 * Runs a task on the handler's thread after a delay and then every period, using one delayed
 * message that is re-sent after each run; schedule replaces any pending run and cancel stops it.
 */
package com.privenex.common;

import android.os.Handler;
import android.os.Message;

public class EvMessageTimer {

	EvMessageTimerTask mTimerTask;
	protected long mPeriod = 0;
	private final int TIMER_EXPIRED = 0;
	protected final Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case  TIMER_EXPIRED: {
				// Removing the message first means isRunning reports false while the task is
				// running.
				this.removeMessages(TIMER_EXPIRED);
				if (mTimerTask != null) {
					mTimerTask.run();
				}
				// Requeued only while a task is still set, so a cancel made during the task stops
				// the timer.
				if (mTimerTask != null) {
					messageHandler.sendEmptyMessageDelayed(TIMER_EXPIRED, mPeriod);
				}
				break;
			}
			}
		}
	};

	public void schedule(EvMessageTimerTask r, long delay, long period) {
		mTimerTask =r;
		this.mPeriod = period;
		messageHandler.removeMessages(TIMER_EXPIRED);
		messageHandler.sendEmptyMessageDelayed(TIMER_EXPIRED, delay);
	}

	public boolean isRunning() {
		return messageHandler.hasMessages(TIMER_EXPIRED);
	}

	public void cancel() {
		this.messageHandler.removeMessages(TIMER_EXPIRED);
		this.mTimerTask = null;
	}
}
