package com.privenex.payment;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.prilaria.office.reader.team.R;
import com.privenex.common.CoLog;
import com.privenex.util.PreferencesUtil;

/**
 * Checks the ad-free purchase with the store and records the result and the time of the check
 * (HomeLauncher and FirebaseRemoteConfigModule start it once the last check is old enough). This
 * build has no store billing service, so no purchase can be confirmed and the user stays unpaid.
 */
public class PaymentCheckService extends Service {

	private static final String TAG = PaymentCheckService.class.getSimpleName();
	private static final String CHANNEL_ID = "PAYMENT_CHECK";
	private static final int NOTIFICATION_ID = 4001;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * All the work finishes within this call. The service then stops itself and returns
	 * START_NOT_STICKY, so the system won't restart it.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A service started with startForegroundService must go to the foreground at once.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Creating a channel that already exists changes nothing, so this can run on every
			// start. Minimum importance keeps the notification quiet.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_MIN));
			startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
					.setSmallIcon(android.R.drawable.stat_notify_sync)
					.setContentTitle(getString(R.string.app_name))
					.build());
		}

		// This is always false, so every run records the user as unpaid.
		boolean isPurchased = queryAdFreePurchase();
		CoLog.d(TAG, "purchase check : " + isPurchased);
		PreferencesUtil.setAppPreferencesBool(this, PreferencesUtil.PREF_NAME.PURCHASE_PREF,
				PreferencesUtil.PREF_KEY_PURCHASE.IS_PURCHASE_AD_FREE, isPurchased);
		// The check time is stored whatever the result, so callers wait for it to age before
		// starting another check.
		PreferencesUtil.setAppPreferencesLong(this, PreferencesUtil.PREF_NAME.PURCHASE_PREF,
				PreferencesUtil.PREF_KEY_PURCHASE.LAST_CHECK_PURCHASE_TIME, System.currentTimeMillis());

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			stopForeground(true);
		// Passing startId stops the service only if no newer start request has arrived since.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	/**
	 * The store's answer for the ad-free item: without a billing service there is no purchase.
	 */
	private boolean queryAdFreePurchase() {
		return false;
	}
}
