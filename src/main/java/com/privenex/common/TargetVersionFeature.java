package com.privenex.common;

import android.os.Build;

/**
 * Checks of the platform version that features depend on.
 */
public class TargetVersionFeature {

	/** Ice Cream Sandwich (API 14) or later. */
	public static boolean isICS() {
		// Compares the level of the running device, not the app's target level.
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
}
