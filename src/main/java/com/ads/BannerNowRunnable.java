package com.ads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Puts the house banner in its own window on the main thread: a line that opens the ad's link
 * when tapped. Any banner already shown is replaced.
 */
class BannerNowRunnable implements Runnable {
    private final Context mContext;
    private final WindowManager mWindowManager;
    private final String mText;
    private final String mLink;
    private final WindowManager.LayoutParams mParams;

    BannerNowRunnable(Context context, WindowManager windowManager, String text, String link, WindowManager.LayoutParams params) {
        mContext = context;
        mWindowManager = windowManager;
        mText = text;
        mLink = link;
        mParams = params;
    }

    @Override
    public void run() {
        // The earlier banner is removed first, so AdConfig.bannerLayout only ever tracks one
        // attached window.
        new HideBannerRunnable(mWindowManager).run();

        TextView textView = new TextView(mContext);
        textView.setText(mText);
        // FLAG_ACTIVITY_NEW_TASK is required because mContext may not be an Activity, and starting
        // an activity from any other context without it throws.
        textView.setOnClickListener(v -> mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mLink))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)));
        RelativeLayout layout = new RelativeLayout(mContext);
        layout.addView(textView);
        // bannerLayout is set only after addView succeeds. If addView throws, it stays null from
        // the hide step above.
        mWindowManager.addView(layout, mParams);
        AdConfig.bannerLayout = layout;
    }
}
