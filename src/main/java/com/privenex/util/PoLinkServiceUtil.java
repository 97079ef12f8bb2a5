package com.privenex.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;

/**
 * Service-wide helpers: the ad-free (purchase) state, the app's scheme and version, and the
 * service's web pages.
 */
public class PoLinkServiceUtil {

	/**
	 * Set while a document opened from a partner app is shown without ads; it lasts for that one
	 * launch only.
	 */
	public static boolean mOneTimeAdfree = false;

	/** The service's web pages live on a server this build can't reach; a test points this at its own. */
	public static String SERVICE_WEB_URL = "https://www.privenex.example";

	public enum CUSTOMER_SUPPORT_URL_TYPE {
		CS_URL_DEFAULT
	}

	/**
	 * Ad-free only for a paid user, as last confirmed by PaymentCheckService, or for the one-time
	 * partner launch.
	 */
	public static boolean isAdFreeUser(Context context) {
		// The one-time flag is checked first, so a partner launch is ad-free even without a
		// context or stored purchase.
		if (mOneTimeAdfree)
			return true;
		if (context == null)
			return false;
		// The default is false, so a fresh install or cleared preferences show ads.
		return PreferencesUtil.getAppPreferencesBool(context, PreferencesUtil.PREF_NAME.PURCHASE_PREF,
				PreferencesUtil.PREF_KEY_PURCHASE.IS_PURCHASE_AD_FREE, false);
	}

	/**
	 * Whether ads may be requested at all on this build; the ad loaders still skip ad-free users.
	 */
	public static boolean isADAvailable() {
		return true;
	}

	/**
	 * Tells the user that this storage can't be written on this Android version; the listener runs
	 * when the dialog's button is pressed.
	 */
	public static void showKitkatLimitationInformDialog(Activity activity, DialogListener listener) {
		DlgFactory.createDefaultDialog(activity, activity.getString(R.string.app_name), 0,
				activity.getString(R.string.saf_permission_cancel_toast_msg),
				activity.getString(R.string.cm_btn_ok), null, null, false, listener).show();
	}

	public static void openUrlInExternalBrowser(String url, boolean newTask) {
		Context context = CommonContext.getApplicationContext();
		if (context == null || url == null)
			return;
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// Started from the application context, which needs a task of its own.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Together with NEW_TASK, this starts a separate task on each call instead of reusing an
		// existing one.
		if (newTask)
			intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
		// When no app handles the URL, nothing happens instead of an ActivityNotFoundException.
		if (intent.resolveActivity(context.getPackageManager()) != null)
			context.startActivity(intent);
	}

	public static void openCustomerSupport(CUSTOMER_SUPPORT_URL_TYPE type) {
		openUrlInExternalBrowser(SERVICE_WEB_URL + "/support", true);
	}

	public static String getHelpGrantExtSdcardUrl() {
		return SERVICE_WEB_URL + "/help/sdcard";
	}

	public static String getRssUrl(String countryCode) {
		// A null country code becomes an empty parameter. Uri.encode escapes the rest, so "K R"
		// becomes "K%20R".
		return SERVICE_WEB_URL + "/notice/rss?country=" + Uri.encode(countryCode != null ? countryCode : "");
	}

	/**
	 * Store page of the scanner app that FileUtil offers when it isn't installed.
	 */
	public static String getScannerMarketUrl(Context context) {
		return "market://details?id=com.scanner";
	}

	public static String getApplicationScheme(Context context) {
		return context.getString(R.string.polarisviewer_app_scheme);
	}

	public static String getPackageVersion(Context context) {
		try {
			// Returns "" if the package lookup fails.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Sets the unread count on the launcher icon, for launchers that take the badge broadcast.
	 */
	public static void setLauncherBadgeUpdate(int count) {
		Context context = CommonContext.getApplicationContext();
		if (context == null)
			return;
		// Without a launcher activity there is no component to badge, and nothing is sent.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		ComponentName component = launch != null ? launch.getComponent() : null;
		if (component == null)
			return;
		// Launchers that don't listen ignore this broadcast. The count is sent as given, 0
		// included.
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", count);
		intent.putExtra("badge_count_package_name", component.getPackageName());
		intent.putExtra("badge_count_class_name", component.getClassName());
		context.sendBroadcast(intent);
	}
}
