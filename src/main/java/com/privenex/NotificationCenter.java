package com.privenex;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * App-wide notifications by number: observers register for a number and get every notification
 * posted under it (1: configuration changed, argument the new Configuration).
 */
public class NotificationCenter {

	public interface OnNotiFromNotiCenter {
		void onNotiFromNotiCenter(int what, Object... a_aoArgs);
	}

	/**
	 * Keyed by notification number. Lists keep registration order and stay in the map even when
	 * empty.
	 */
	private final SparseArray<ArrayList<OnNotiFromNotiCenter>> mObservers = new SparseArray<ArrayList<OnNotiFromNotiCenter>>();

	public void addObserver(int what, OnNotiFromNotiCenter observer) {
		ArrayList<OnNotiFromNotiCenter> list = mObservers.get(what);
		if (list == null) {
			list = new ArrayList<OnNotiFromNotiCenter>();
			mObservers.put(what, list);
		}
		// Registering the same observer twice under one number still notifies it once.
		if (!list.contains(observer))
			list.add(observer);
	}

	public void removeObserver(int what, OnNotiFromNotiCenter observer) {
		ArrayList<OnNotiFromNotiCenter> list = mObservers.get(what);
		if (list != null)
			list.remove(observer);
	}

	/**
	 * A number with no observers does nothing. Observers added during a post are not called in
	 * that post.
	 */
	public void postNotification(int what, Object... a_aoArgs) {
		ArrayList<OnNotiFromNotiCenter> list = mObservers.get(what);
		if (list == null)
			return;
		// A copy, so an observer may unregister itself while being notified.
		for (OnNotiFromNotiCenter observer : new ArrayList<OnNotiFromNotiCenter>(list))
			observer.onNotiFromNotiCenter(what, a_aoArgs);
	}
}
