package com.privenex.office.screenfilter;

/**
 * Told the filter strength while the seek bar moves and when it stops.
 */
public interface FilterValueListener {
    /**
     * Called again and again while the bar is dragged; onStopSeeking then gives the final value.
     */
    void onValueChanged(int value);
    void onStopSeeking(int value);
}
