/*
 * Abstract base for the bar that hosts ribbon tabs, wiring a show/hide check box supplied by the
 * subclass to an OnRibbonContentListener. init registers this class as the check box's change
 * listener, so user taps and setRibbonContentShow both reach the listener through
 * onCheckedChanged. Every accessor copes with a null check box or tab holder by returning false or
 * View.GONE. The custom-container and top-line methods are empty defaults for subclasses to
 * override.
 */
package com.privenex.akaribbon.rule;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

/**
 * @brief controller ribbon tab group, included ribbon tab, shortcut.
 *
 */
public abstract class RibbonTabGroupManager implements CompoundButton.OnCheckedChangeListener {

    protected Activity mActivity;
    private OnRibbonContentListener mOnRibbonContentListener;

    public interface OnRibbonContentListener {
        public void onRibbonContentShowHide(boolean isShow);
    }

    public RibbonTabGroupManager(Activity activity) {
        mActivity = activity;
    }

    protected void init() {
        // Depends on the subclass already being able to return its check box; if it returns null,
        // no listener is attached and show/hide changes are never reported.
        CheckBox showhidCheckBox = getShowHideCheckBox();
        if (showhidCheckBox != null) {
            showhidCheckBox.setOnCheckedChangeListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        sendRibbonContentShowHide(isChecked);
    }

    public void setOnRibbonContentListener(OnRibbonContentListener listener) {
        mOnRibbonContentListener = listener;
    }

    public OnRibbonContentListener getOnRibbonContentLIstener() {
        return mOnRibbonContentListener;
    }

    protected void sendRibbonContentShowHide(boolean isShow) {
        if (mOnRibbonContentListener != null) {
            mOnRibbonContentListener.onRibbonContentShowHide(isShow);
        }
    }

    /**
     * Goes through the check box, so the listener is reached via onCheckedChanged; CompoundButton
     * notifies only when the checked state actually changes.
     */
    public void setRibbonContentShow(boolean isShow) {
        CheckBox showhidCheckBox = getShowHideCheckBox();
        if (showhidCheckBox != null) {
            showhidCheckBox.setChecked(isShow);
        }
    }

    public boolean isRibbonContentShow() {
        CheckBox showhidCheckBox = getShowHideCheckBox();
        if (showhidCheckBox != null) {
            return showhidCheckBox.isChecked();
        }
        return false;
    }

    public void setRibbonTabVisible(int visibility) {
        View view = getRibbonTabHolder();
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public int getRibbonTabVisible() {
        View view = getRibbonTabHolder();
        if (view != null) {
            return view.getVisibility();
        }
        // Reports GONE when the subclass has no tab holder view.
        return View.GONE;
    }

    public void setShowHideEnable(boolean enable) {
        if (getShowHideCheckBox() != null) {
            getShowHideCheckBox().setEnabled(enable);
        }
    }

    public boolean isShowHideEnable() {
        // False when there is no check box, matching isRibbonContentShow.
        return getShowHideCheckBox() != null ? getShowHideCheckBox().isEnabled() : false;
    }

    public FrameLayout getCustomContainerView() {
        return null;
    }

    public void setTopLineBackgroundColor(int color) {

    }

    public void setTopLineVisible(int visiblity) {

    }

    /**
     * Returns -1 whatever the argument is, until a subclass overrides it.
     */
    public int getTopLineVisible(int visiblity) {
        return -1;
    }

    protected abstract CheckBox getShowHideCheckBox();

    protected abstract View getRibbonTabHolder();

    protected abstract View getRibbonTabView();

    public abstract void initRibbonTabHolder(ViewGroup parent);

    public abstract void updateRibbonTabStatus();

    public abstract void onChangeLocal();

}
