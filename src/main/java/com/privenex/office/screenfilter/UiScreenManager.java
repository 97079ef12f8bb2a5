/*
 * Builds and wires the brightness panel and the filter panel for one activity, and passes filter
 * choices to the overlay layer. Construction order matters: the seek bar must exist before the
 * layer registers as its listener. The layer also inflates its overlay stub, so the activity's
 * layout must already be set.
 */
package com.privenex.office.screenfilter;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * 화면 밝기와 필터를 제어하는 Manager
 */
public class UiScreenManager implements FilterSelectListener {
    private Activity mActivity;
    private UiScreenBrightContainer mSeekBarContainer;
    private UiScreenBrightSeekBar mSeekBar;
    private UiScreenFilterContainer mFilterContainer;
    private UiScreenFilterLayer mFilterLayer;

    public UiScreenManager(@NonNull Activity activity) {
        mActivity = activity;
        mSeekBar = new UiScreenBrightSeekBar(mActivity);
        mSeekBarContainer = new UiScreenBrightContainer(mActivity);
        mSeekBarContainer.addSeekBar(mSeekBar, mActivity);
        mFilterLayer = new UiScreenFilterLayer(mActivity);
        mFilterLayer.setSeekBar(mSeekBar);
        mFilterContainer = new UiScreenFilterContainer(mActivity);
        mFilterContainer.setListener(this);
    }

    @NonNull
    public UiScreenBrightContainer getScreenBrightContainer() {
        // A count of zero means the container was emptied, so the seek bar is added again before
        // the container is returned. The filter container is rebuilt the same way below.
        if (mSeekBarContainer.getChildCount() == 0) {
            mSeekBarContainer.addSeekBar(mSeekBar, mActivity);
        }
        return mSeekBarContainer;
    }

    @NonNull
    public UiScreenFilterContainer getScreenFilterContainer() {
        if (mFilterContainer.getChildCount() == 0) {
            mFilterContainer.buildContents(mActivity);
        }
        return mFilterContainer;
    }

    public void saveOriginalData() {
        mFilterLayer.saveOriginalData();
    }

    @Override
    public void onFilterSelect(int resId) {
        mFilterLayer.changeFilterImage(resId);
    }
}
