package com.torvoro.service.schedule;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PoRXScheduler {
	private Subscription subscription;
	private WeakReference<PoScheduleListener> mWeak;

	public void setListener(PoScheduleListener listener){
		mWeak = new WeakReference<PoScheduleListener>(listener);
	}

	public void removeListener(){
		if(mWeak != null)
			mWeak.clear();
	}

	public void startSchedule(int tick, boolean isRepeat){
		cancel();
		if(isRepeat){
			subscription = Observable.interval(tick, TimeUnit.MILLISECONDS, Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(getSubscribe());
		}else{
			subscription = Observable.timer(tick, TimeUnit.MILLISECONDS, Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(getSubscribe());
		}
	}

	public void cancel(){
		if(subscription != null && !subscription.isUnsubscribed())
			subscription.unsubscribe();
	}

	private Action1<Long> getSubscribe(){
		return new Action1<Long>() {
			@Override
			public void call(Long aLong) {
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
	}

}
