/*
 * Outer layout of the brightness panel. It inflates the panel content, shows its title only on
 * phones, and hosts the brightness seek bar. On phones the bar fills the space below the content;
 * elsewhere it is added with default layout parameters.
 */
package com.privenex.office.screenfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.prilaria.office.reader.team.R;
import com.privenex.util.DeviceUtil;

/**
 * Screen brightness filter seekbar를 담은 맨 하위 layout
 */
public class UiScreenBrightContainer extends RelativeLayout {
    private View mContent;

    UiScreenBrightContainer(Context context) {
        super(context, null);
        prepareBox(context);
        addLabel(context);
    }

    private void prepareBox(Context context) {
        mContent = LayoutInflater.from(context).inflate(R.layout.screen_bright_container, null);
        addView(mContent);
    }

    private void addLabel(Context context) {
        if (DeviceUtil.isPhone(context)) {
            View header = mContent.findViewById(R.id.title);
            header.setVisibility(VISIBLE);
        }
    }

    /**
     * Can be called again after the container is emptied; UiScreenManager does so when it finds no
     * children.
     */
    void addSeekBar(View seekBar, Context context) {
        if (DeviceUtil.isPhone(context)) {
            LayoutParams params = new RelativeLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.content);
            addView(seekBar, params);
        } else {
            addView(seekBar);
        }
    }
}
