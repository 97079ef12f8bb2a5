package com.privenex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.util.List;
import java.util.Locale;

/**
 * Device, screen and network helpers shared by every module.
 */
public class DeviceUtil {

	/**
	 * Only NORMAL and SMALL screen layouts count as phones; LARGE, XLARGE and UNDEFINED are tablets.
	 */
	public static boolean isPhone(Context context)
	{
		// The mask keeps only the size bits, so other screenLayout flags, such as long or layout
		// direction, don't change the result.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size == Configuration.SCREENLAYOUT_SIZE_NORMAL || size == Configuration.SCREENLAYOUT_SIZE_SMALL;
	}

	public static boolean isTablet(Context context)
	{
		return !isPhone(context);
	}

	public static boolean isPortrait(Context context)
	{
		// Anything that isn't landscape counts as portrait, including an undefined orientation.
		return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * Uses the system density rather than an activity's resources.
	 */
	public static float convertDpToPixel(float dp)
	{
		// Example: 10 dp at density 2.0 gives 20 px.
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}

	public static float convertPixelToDp(float px)
	{
		return px / Resources.getSystem().getDisplayMetrics().density;
	}

	public static boolean checkEnableVersion(int checkVersion)
	{
		return Build.VERSION.SDK_INT >= checkVersion;
	}

	/**
	 * KitKat (API 19 and 20) can't write to the external SD card at all; Lollipop and later go
	 * through SAF.
	 */
	public static boolean isKitkat()
	{
		return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH;
	}

	public static boolean isOverLollipop()
	{
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
	}

	public static boolean isKindleDevice()
	{
		return "Amazon".equals(Build.MANUFACTURER);
	}

	public static boolean isLocaleKorea(Context context)
	{
		Locale locale = context.getResources().getConfiguration().locale;
		return locale != null && Locale.KOREAN.getLanguage().equals(locale.getLanguage());
	}

	/**
	 * Display size in pixels, or in dp (truncated) when bToDPI is set.
	 */
	public static Point getScreenSize(Context context, boolean bToDPI)
	{
		Point size = new Point();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		display.getSize(size);

		if (bToDPI)
		{
			// The cast truncates toward zero: 1080 px at density 2.625 gives 411 dp, not 411.43.
			size.x = (int) convertPixelToDp(size.x);
			size.y = (int) convertPixelToDp(size.y);
		}
		return size;
	}

	public static int getPPI(Activity activity)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		return metrics.densityDpi;
	}

	/**
	 * Height of the status bar (indicator) from the system dimen, 0 when there is none.
	 */
	public static int getIndicatorHeight(Context context)
	{
		int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		// getIdentifier returns 0 when the dimen doesn't exist, so 0 means there is no status bar
		// height.
		if (resourceId > 0)
			return context.getResources().getDimensionPixelSize(resourceId);
		return 0;
	}

	/**
	 * The top of the window's visible frame is the status bar height; before layout it is 0 and the
	 * system dimen is used.
	 */
	public static int getStatusBarHeight(Activity activity)
	{
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		// rect.top is 0 before the first layout and in a full-screen window, so the system dimen
		// is used instead.
		if (rect.top > 0)
			return rect.top;
		return getIndicatorHeight(activity);
	}

	/**
	 * True when the visible frame starts at the top of the screen but ends above its bottom, as on
	 * tablets whose system bar is at the bottom.
	 */
	public static boolean isStatusBarAtBottom(Activity activity)
	{
		Rect rect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
		Point real = new Point();
		activity.getWindowManager().getDefaultDisplay().getRealSize(real);
		// getRealSize includes the system bars, so a frame that ends above the real height leaves
		// room for a bar below it.
		return rect.top == 0 && rect.bottom > 0 && rect.bottom < real.y && isTablet(activity);
	}

	/**
	 * A navigation bar exists when the real display is larger than the area apps may use.
	 */
	public static boolean hasNaviBar(Activity activity)
	{
		Display display = activity.getWindowManager().getDefaultDisplay();
		Point real = new Point();
		Point size = new Point();
		display.getRealSize(real);
		display.getSize(size);
		// getSize leaves out the system decoration, so a difference on either axis counts as a
		// bar, including a side bar in landscape.
		return real.x > size.x || real.y > size.y;
	}

	/**
	 * Fixes the activity to its current orientation until unlockOrientation.
	 */
	public static void lockOrientation(Activity activity)
	{
		// SCREEN_ORIENTATION_LOCKED exists from API 18. Older versions pin plain portrait or
		// landscape from the current configuration, so a reversed orientation turns into the
		// normal one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2)
		{
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
			return;
		}
		if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		else
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public static void unlockOrientation(Activity activity)
	{
		// Hands the choice of orientation back to the system, whatever was requested before the
		// lock.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	/**
	 * Check Network Status
	 * @return true when at least one network is connected
	 */
	public static boolean isNetworkEnable(Context context)
	{
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager == null)
			return false;
		NetworkInfo info = connManager.getActiveNetworkInfo();
		// A network can be active yet not connected, for example while it is still connecting, and
		// that counts as no network.
		return info != null && info.isConnected();
	}

	/**
	 * Type of the connected network (ConnectivityManager.TYPE_*), -1 when there is no connection.
	 */
	public static int getNetworkType(Context context)
	{
		ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connManager == null)
			return -1;
		NetworkInfo info = connManager.getActiveNetworkInfo();
		if (info == null || !info.isConnected())
			return -1;
		// Example: a Wi-Fi connection returns ConnectivityManager.TYPE_WIFI.
		return info.getType();
	}

	public static boolean isInstalledApp(Context context, String packageName)
	{
		try
		{
			// Flags 0 are enough because only existence matters. A missing package throws
			// NameNotFoundException.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	/**
	 * The mega-study edition has no cloud storages; it is recognised by an installed package whose
	 * name contains "megastudy".
	 */
	public static boolean isExistMegaStudyApp(Context context)
	{
		// Scans every installed package on each call.
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		if (packages == null)
			return false;
		for (PackageInfo info : packages)
		{
			// Lower-casing with Locale.US keeps the match independent of the device language, such
			// as a Turkish dotless i.
			if (info.packageName != null && info.packageName.toLowerCase(Locale.US).contains("megastudy"))
				return true;
		}
		return false;
	}
}
