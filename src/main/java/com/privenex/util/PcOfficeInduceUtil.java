/*
 * Records that the PC office prompt was shown by adding one to a stored count and saving the
 * current time, both in the PC_INSTALL_PREF preference file.
 */
package com.privenex.util;

import android.app.Activity;

public class PcOfficeInduceUtil {

    public static final String PC_OFFICE_INSTALL_SHARED = "PC_INSTALL_PREF";
    public static final String PREF_KEY_HOME_PC_INSTALL_COUNT = "PREF_KEY_HOME_PC_INSTALL_COUNT";
    public static final String PREF_KEY_HOME_PC_INSTALL_SHOW_TIME = "PREF_KEY_HOME_PC_INSTALL_SHOW_TIME";

    public static void updateInduceShowTime(Activity activity) {
        int pcInstallShowCount = PreferencesUtil.getAppPreferencesInt(activity, PC_OFFICE_INSTALL_SHARED, PREF_KEY_HOME_PC_INSTALL_COUNT, 0);
        // The count defaults to 0, so the first call stores 1.
        PreferencesUtil.setAppPreferencesInt(activity, PC_OFFICE_INSTALL_SHARED, PREF_KEY_HOME_PC_INSTALL_COUNT, (pcInstallShowCount + 1));
        PreferencesUtil.setAppPreferencesLong(activity, PC_OFFICE_INSTALL_SHARED, PREF_KEY_HOME_PC_INSTALL_SHOW_TIME, System.currentTimeMillis());
    }
}
