/*
 * Wraps android.util.Log with tag building and a switch for debug output. LOGD and makeToast write
 * only while LOG_ENABLE is true, and it starts false. LOGI, LOGW and LOGE always write, and the
 * LOGV overloads write nothing.
 */
package com.privenex.advertisement;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class PoAdLogUtils
{
	/**
	 * When a TAG is too long, logcat will truncate it. This provides the logging tag prefix that all
	 * tags should start with so that we can identify exactly which app the log originated
	 * from.
	 */
	private static final String LOG_PREFIX = "[Advertisement]";
	private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
	/**
	 * The longest tag logcat keeps. makeLogTag keeps the prefix and the name within it.
	 */
	private static final int MAX_LOG_TAG_LENGTH = 23;

	private static boolean LOG_ENABLE = false;

	private PoAdLogUtils()
	{
		// Does nothing.
	}

	public static String makeLogTag(String str)
	{
		// The prefix is 15 characters, which leaves 8 for the name. For example,
		// "InterstitialProgress" (20 characters) is cut to its first 7 characters, "Interst",
		// giving the 22-character tag "[Advertisement]Interst". A null str throws
		// NullPointerException.
		if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH)
		{
			return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
		}

		return LOG_PREFIX + str;
	}

	/**
	 * Don't use.
	 */
	@SuppressWarnings("unused")
	public static String makeLogTag(Class<?> cls)
	{
		// Uses the simple class name, which is empty for anonymous classes, so that case yields
		// just the prefix.
		return makeLogTag(cls.getSimpleName());
	}

	public static void LOGD(final String tag, String message)
	{
		if(LOG_ENABLE)
		{
			// The tag is used as given, and the prefix is added to the message text as well. A tag
			// from makeLogTag therefore shows the prefix in both places.
			Log.d(tag, "[Advertisement]" + message);
		}
	}

	public static void LOGD(final String tag, String message, Throwable cause)
	{
		if(LOG_ENABLE)
		{
			Log.d(tag, "[Advertisement]" + message, cause);
		}
	}

	/**
	 * Don't use.
	 */
	public static void LOGV(final String tag, String message)
	{
	}

	/**
	 * Don't use.
	 */
	@SuppressWarnings("unused")
	public static void LOGV(final String tag, String message, Throwable cause)
	{
	}

	public static void LOGI(final String tag, String message)
	{
		Log.i(tag, "[Advertisement]" + message);
	}

	public static void LOGI(final String tag, String message, Throwable cause)
	{
		Log.i(tag, message, cause);
	}

	public static void LOGW(final String tag, String message)
	{
		Log.w(tag, "[Advertisement]" + message);
	}

	public static void LOGW(final String tag, String message, Throwable cause)
	{
		Log.w(tag, "[Advertisement]" + message, cause);
	}

	public static void LOGE(final String tag, String message)
	{
		Log.e(tag, "[Advertisement]" + message);
	}

	public static void LOGE(final String tag, String message, Throwable cause)
	{
		Log.e(tag, "[Advertisement]" + message, cause);
	}

	public static void makeToast(Context context, String tag, String message)
	{
		if(LOG_ENABLE)
		{
			// Shows the message as a short toast, then also logs it through LOGD under the given
			// tag.
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			LOGD(tag, "[Advertisement]" + message);
		}
	}

	public static void checkOuterLogEnabler()
	{
	}
}
