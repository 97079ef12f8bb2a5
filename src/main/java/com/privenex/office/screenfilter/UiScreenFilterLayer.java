/*
 * Applies the chosen screen filter. Color filters go to the document engine, while the two paper
 * filters show a textured overlay view above the document, and the overlay's opacity follows the
 * brightness seek bar. setSeekBar registers this object as the bar's listener, inflates the
 * overlay from its ViewStub and copies the paper images into the cache. saveOriginalData must
 * capture the engine colors before a filter is chosen, because filterModeOff restores them from
 * that copy.
 */
package com.privenex.office.screenfilter;

import android.app.Activity;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;

import com.prilaria.office.reader.team.R;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 화면 필터를 추가하기 위한 layer
 */
class UiScreenFilterLayer implements FilterValueListener {
    private final String[] FILTER_FILE_NAME
            = {"vi_pattern_paper01.png", "vi_pattern_paper02.png"};
    private final String[] FILTER_FILE_PATH
            = {"image/vi_pattern_paper01.png", "image/vi_pattern_paper02.png"};
    private final String FILTER_PATH = "po_android_filter";
    private Activity mActivity;
    /**
     * Cache paths of the copied paper images, filled by prepareFilter at the same indexes as
     * FILTER_FILE_NAME.
     */
    private String[] mFilterFilePath = new String[2];
    private View mLayer;
    private UiScreenBrightSeekBar mSeekBar;
    /**
     * Engine page background, edge and background colors, in that order, as captured by
     * saveOriginalData.
     */
    private int[] mOriginalData = new int[3];

    UiScreenFilterLayer(@NonNull Activity activity) {
        mActivity = activity;
    }

    void setSeekBar(@NonNull UiScreenBrightSeekBar seekBar) {
        mSeekBar = seekBar;
        mSeekBar.setListener(this);
        inflateLayer();
        prepareFilter();
    }

    private void inflateLayer() {
        // The activity layout must contain stub_texture. ViewStub.inflate replaces the stub, so
        // the overlay is set up once, through initLayer in the inflate callback.
        ViewStub stub = mActivity.findViewById(R.id.stub_texture);
        stub.setOnInflateListener((viewStub, view) -> initLayer());
        stub.inflate();
    }

    private void prepareFilter() {
        for (int i = 0; i < FILTER_FILE_NAME.length; i++) {
            // Each image is copied from assets only if its cache file is missing, so later runs
            // reuse it. A failed copy is logged, and the path is still recorded.
            File tempFile = new File(String.format("%s/%s", mActivity.getExternalCacheDir(), FILTER_FILE_NAME[i]));

            if (!tempFile.exists()) {
                try {
                    InputStream inputStream = mActivity.getResources().getAssets().open(FILTER_FILE_PATH[i]);
                    FileOutputStream fileOutputStream = new FileOutputStream(tempFile);

                    final byte[] buffer = new byte[1024];
                    int numRead;
                    while ((numRead = inputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, numRead);
                    }
                    inputStream.close();
                    fileOutputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mFilterFilePath[i] = tempFile.getPath();
        }

        File filterDir = new File(mActivity.getExternalCacheDir(), FILTER_PATH);
        filterDir.mkdirs();
    }

    void saveOriginalData() {
        EV.PROPERTIES properties = CoCoreFunctionInterface.getInstance().getProperties();
        mOriginalData[0] = properties.dwPageBgColor;
        mOriginalData[1] = properties.dwEdgeColor;
        mOriginalData[2] = properties.dwBgColor;
    }

    private void initLayer() {
        mLayer = mActivity.findViewById(R.id.texture_img);
        // Brought to the front so the overlay covers the document, and hidden until a paper filter
        // is chosen.
        mLayer.bringToFront();
        mLayer.setVisibility(View.GONE);
    }

    void changeFilterImage(@IdRes int resId) {
        CoCoreFunctionInterface engine = CoCoreFunctionInterface.getInstance();
        // Ids outside the six filters change nothing.
        switch (resId) {
            case R.id.filter_none:
                mLayer.setVisibility(View.GONE);
                engine.filterModeOff(mOriginalData);
                break;

            case R.id.filter_beige:
                mLayer.setVisibility(View.GONE);
                engine.setBeigeColorFilter();
                break;

            case R.id.filter_gray:
                mLayer.setVisibility(View.GONE);
                engine.setGrayColorFilter();
                break;

            case R.id.filter_dark_gray:
                mLayer.setVisibility(View.GONE);
                engine.setDarkGrayColorFilter();
                break;

            case R.id.filter_paper1:
                // Choosing a paper filter first restores the original colors, so the overlay lies
                // over the unfiltered page rather than over an earlier color filter.
                engine.filterModeOff(mOriginalData);
                mLayer.setVisibility(View.VISIBLE);
                mLayer.setBackground(mActivity.getResources().getDrawable(R.drawable.filter_paper1));
                break;

            case R.id.filter_paper2:
                engine.filterModeOff(mOriginalData);
                mLayer.setVisibility(View.VISIBLE);
                mLayer.setBackground(mActivity.getResources().getDrawable(R.drawable.filter_paper2));
                break;
        }
    }

    @Override
    public void onValueChanged(int value) {
        // Maps the 0-255 value to alpha, so 127 gives about 0.5. Alpha is set even while the
        // overlay is hidden and takes effect once it is shown.
        mLayer.setAlpha(value / 255f);
    }

    @Override
    public void onStopSeeking(int value) {
        //ignored
    }
}
