package com.ads;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.Locale;

/**
 * Device helpers and the debug log of the ad code.
 */
public final class SystemUtils {
    /** When set, loadAds(Activity) also takes the default placement. */
    public static boolean forceGravity = false;

    private SystemUtils() {
    }

    public static void logDebug(String message) {
        Log.d("AdConfig", String.valueOf(message));
    }

    /** Upper-case country of the SIM, else of the network, else of the locale ("US"). */
    public static String getCountryCode(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM country can be empty, for example without a SIM, so the network and then the
        // locale serve as fallbacks.
        String code = tm == null ? null : tm.getSimCountryIso();
        if (TextUtils.isEmpty(code) && tm != null)
            code = tm.getNetworkCountryIso();
        if (TextUtils.isEmpty(code))
            code = Locale.getDefault().getCountry();
        // Locale.US keeps the upper-casing independent of the device language; under a Turkish
        // default locale, "id" would gain a dotted capital I.
        return code.toUpperCase(Locale.US);
    }
}
