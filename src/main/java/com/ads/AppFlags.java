package com.ads;

/**
 * Switches of the ad code. The banner window is attached to the activity by default; a panel
 * window is used only when usePanelWindow is set.
 */
public final class AppFlags {
    /**
     * This field is not volatile; write it on the thread that shows banners, or before any banner
     * is shown.
     */
    public static boolean usePanelWindow = false;

    private AppFlags() {
    }
}
