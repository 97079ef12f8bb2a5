package com.privenex;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;

import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.filemanager.webstorage.WebStorageRegister;
import com.privenex.filemanager.polink.apppasscode.POAppPassManager;
import com.privenex.office.common.UxOfficeBaseActivity;

/**
 * Holds the application context and the app-wide objects: the file manager (home) activity, the
 * open document activity, the lifecycle listener, the passcode manager, the notification center
 * and the network status receiver. The first setFmActivity (HomeLauncher, ActNHome) sets it up.
 */
public class CommonContext {

	/**
	 * Null until the first setFmActivity with a non-null activity runs initialize.
	 */
	private static Context mContext;
	private static Activity mFmActivity;
	private static Activity mEditViewer;
	private static PoLinkLifecycleListener mLifecycleListener;
	private static POAppPassManager mAppPassManager;
	private static NotificationCenter mNotiCenter;
	private static NetworkStatusReceiver mNetworkStatusReceiver;

	public static Context getApplicationContext() {
		return mContext;
	}

	public static Activity getFmActivity() {
		return mFmActivity;
	}

	/**
	 * Passing null only clears the home activity; the registrations made by initialize stay in
	 * place.
	 */
	public static void setFmActivity(Activity activity) {
		mFmActivity = activity;
		// once per application (a host that makes a new one, as each test does, gets it set up again)
		if (activity != null && mContext != activity.getApplicationContext())
			initialize(activity.getApplication());
	}

	/**
	 * The document (viewer or editor) activity that is open, or null.
	 */
	public static Activity getEditViewer() {
		return mEditViewer;
	}

	/**
	 * Created on first use without locking, so the first call should come from one thread. The
	 * same applies to the passcode manager and the notification center.
	 */
	public static PoLinkLifecycleListener getLifecycleListener() {
		if (mLifecycleListener == null)
			mLifecycleListener = new PoLinkLifecycleListener();
		return mLifecycleListener;
	}

	public static POAppPassManager getAppPassManager() {
		if (mAppPassManager == null)
			mAppPassManager = new POAppPassManager();
		return mAppPassManager;
	}

	/**
	 * Observers may register before initialize; the configuration posts go to this same instance.
	 */
	public static NotificationCenter getNotiCenter() {
		if (mNotiCenter == null)
			mNotiCenter = new NotificationCenter();
		return mNotiCenter;
	}

	/**
	 * Before initialize the receiver is null, and the listener is dropped, not queued.
	 */
	public static void addNetworkStatusListener(NetworkStatusReceiver.NetworkStatusListener listener) {
		if (mNetworkStatusReceiver != null)
			mNetworkStatusReceiver.addNetworkStatusListener(listener);
	}

	public static void removeNetworkStatusListener(NetworkStatusReceiver.NetworkStatusListener listener) {
		if (mNetworkStatusReceiver != null)
			mNetworkStatusReceiver.removeNetworkStatusListener(listener);
	}

	/**
	 * mContext is set first because the registrations below use it.
	 */
	private static void initialize(Application application) {
		mContext = application.getApplicationContext();
		application.registerActivityLifecycleCallbacks(getLifecycleListener());
		application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				// Only a UxOfficeBaseActivity counts as the document activity; a newer one
				// replaces the one held.
				if (activity instanceof UxOfficeBaseActivity)
					mEditViewer = activity;
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				// Cleared only when the held activity itself is destroyed, so destroying an older
				// document activity keeps a newer one.
				if (activity == mEditViewer)
					mEditViewer = null;
			}

			@Override
			public void onActivityStarted(Activity activity) {}

			@Override
			public void onActivityResumed(Activity activity) {}

			@Override
			public void onActivityPaused(Activity activity) {}

			@Override
			public void onActivityStopped(Activity activity) {}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
		});
		// Notification 1 tells observers (open spinners) that the configuration changed.
		mContext.registerComponentCallbacks(new ComponentCallbacks() {
			@Override
			public void onConfigurationChanged(Configuration newConfig) {
				getNotiCenter().postNotification(1, newConfig);
			}

			@Override
			public void onLowMemory() {}
		});
		// Created before registering, so add/removeNetworkStatusListener take effect from here on.
		mNetworkStatusReceiver = new NetworkStatusReceiver(mContext);
		mContext.registerReceiver(mNetworkStatusReceiver, mNetworkStatusReceiver.getIntentFilter());
		// registers the cloud storage services and receives their replies
		new WebStorageRegister(mContext);
	}
}
