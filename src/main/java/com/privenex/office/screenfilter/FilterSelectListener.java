package com.privenex.office.screenfilter;

/**
 * Told which screen filter button was picked (its view id).
 */
public interface FilterSelectListener {
    /**
     * resId is the view id of the picked button, as the type says.
     */
    void onFilterSelect(int resId);
}
