/*
 * A seek bar running from 0 to 100 that sets the window brightness of the hosting activity and
 * forwards its level, scaled to 0-255, to a FilterValueListener. It starts at the system
 * brightness and listens to its own changes. The context must be an Activity, because every change
 * casts it to reach the window.
 */
package com.privenex.office.screenfilter;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.AppCompatSeekBar;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.SeekBar;

import com.privenex.util.DeviceUtil;

/**
 * 문서 화면 밝기를 조절하기 위한 SeekBar
 */
public class UiScreenBrightSeekBar extends AppCompatSeekBar
        implements SeekBar.OnSeekBarChangeListener {
    private Context mContext;
    private FilterValueListener mListener;

    UiScreenBrightSeekBar(@NonNull Context context) {
        super(context, null);
        mContext = context;
        initSeekBar();
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.bottomMargin = (int) DeviceUtil.convertDpToPixel(20);
        setLayoutParams(params);
    }

    private void initSeekBar() {
        setMax(100);
        try {
            // The system setting uses a 0-255 scale, so 128 becomes 128 / 255 * 100 = 50.2, and
            // the cast gives 50. If the setting is missing, the bar starts at full.
            setProgress((int) (Settings.System.getInt(
                    mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f * 100));
        } catch (Settings.SettingNotFoundException e) {
            setProgress(100);
        }
        setOnSeekBarChangeListener(this);
    }

    void setListener(@NonNull FilterValueListener listener) {
        mListener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean fromUser) {
        // Only user drags change brightness, so the initial setProgress call does not override the
        // window.
        if (fromUser) {
            WindowManager.LayoutParams param = ((Activity) mContext).getWindow().getAttributes();
            param.screenBrightness = i / 100f;
            ((Activity) mContext).getWindow().setAttributes(param);
            // the paper overlay follows the bar, on the 0-255 scale
            if (mListener != null)
                mListener.onValueChanged(i * 255 / 100);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        //ignored
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int i = seekBar.getProgress();
        WindowManager.LayoutParams param = ((Activity) mContext).getWindow().getAttributes();
        param.screenBrightness = i / 100f;
        ((Activity) mContext).getWindow().setAttributes(param);
        // Integer scaling back to 0-255 rounds down: progress 50 gives 50 * 255 / 100 = 127.
        if (mListener != null)
            mListener.onStopSeeking(i * 255 / 100);
    }
}
