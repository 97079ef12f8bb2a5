/*
 * Runs a five-star rating dialog when an activity is about to close, and decides from two stored
 * preference values whether to show it or just finish the activity. showRate checks a stored flag
 * and a call counter kept by isShowRate; when both allow, the constructor inflates the layout by
 * name and wires the five stars. Tapping one of the first three stars sends the user to an email
 * chooser through exitRate. Tapping star four or five opens the store page through openRate, which
 * also sets the flag. Either path finishes the host activity.
 */
package com.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.utils.ModUtils;
import com.utils.SharedPreferencesUtil;
import com.utils.Utils;

public class DialogRateApp extends Dialog {

    /**
     * The host activity: it resolves layout, view and drawable ids by name, starts the email or
     * store screen, and is finished after any star tap.
     */
    private Activity mActivity;
    private ImageView star1, star2, star3, star4, star5;
    private boolean isBack = false;
    private LinearLayout llListStar;
    private TextView txvContentText;

    /**
     * Preferences key for the flag that openRate sets to true; once it is true, showRate skips the
     * dialog and only finishes the activity.
     */
    private static String TAG_SHOW_RATE = "TAG_SHOW_RATE";
    /**
     * Preferences key for the call counter that isShowRate raises by one each time it runs.
     */
    private static String TAG_COUNT_SHOW_RATE = "TAG_COUNT_SHOW_RATE";


    public DialogRateApp(Activity context) {
        super(context);
        mActivity = context;
        setContentView(ModUtils.getIdLayout(context, "dialog_5_star"));
        // ColorDrawable(0) is fully transparent, so nothing is painted behind the inflated layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Must come after setContentView, because findViewById searches the content view; called
        // earlier, the stars would be null and setting their listeners would throw.
        findViews();

    }

    private void findViews() {
        star1 = (ImageView) findViewById(ModUtils.findViewId(mActivity, "star_1"));
        star2 = (ImageView) findViewById(ModUtils.findViewId(mActivity, "star_2"));
        star3 = (ImageView) findViewById(ModUtils.findViewId(mActivity, "star_3"));
        star4 = (ImageView) findViewById(ModUtils.findViewId(mActivity, "star_4"));
        star5 = (ImageView) findViewById(ModUtils.findViewId(mActivity, "star_5"));

        // Stars one to three take the feedback path through exitRate, and stars four and five take
        // the store path through openRate. Each handler then paints every star up to the tapped
        // one as selected and the rest as unselected.
        star1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitRate();
                star1.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star2.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
                star3.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
                star4.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
                star5.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
            }
        });
        star2.setOnClickListener(new View.OnClickListener() {

           @Override
           public void onClick(View v) {
               exitRate();
               star1.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
               star2.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
               star3.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
               star4.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
               star5.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
           }
       });
        star3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                exitRate();
                star1.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star2.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star3.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star4.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
                star5.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
            }
        });
        star4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openRate();
                star1.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star2.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star3.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star4.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star5.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_unselect"));
            }
        });
        star5.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                openRate();
                star1.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star2.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star3.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star4.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));
                star5.setImageResource(ModUtils.getIdDrawable(mActivity, "ic_star_select"));

            }
        });
    }

    /**
     * Opens a chooser limited to apps that handle mailto, with a preset subject, then finishes the
     * host activity. The flag is not set here, so the dialog can appear again on a later
     * qualifying count.
     */
    public void exitRate() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri
                .fromParts("mailto", "feedback@mail.example", null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Review For Document Viewer");
        mActivity.startActivity(Intent.createChooser(emailIntent, null));
        mActivity.finish();
    }
    /**
     * Opens the store page for this app's own package and records the flag so showRate skips the
     * dialog from then on. It dismisses the dialog before finishing the host activity.
     */
    public void openRate() {
        Utils.launcherMarket(getContext(), getContext().getPackageName());
        SharedPreferencesUtil.setTagEnable(getContext(), TAG_SHOW_RATE, true);
        dismiss();
        mActivity.finish();
    }

    static public void showRate(final Activity activity) {
        // isShowRate runs only while the flag is unset, because && stops at the first false
        // operand, so the counter stops advancing after a high rating.
        if (!SharedPreferencesUtil.isTagEnable(activity, TAG_SHOW_RATE, false) && isShowRate(activity)) {
            new DialogRateApp(activity).show();
        } else {
            activity.finish();
        }
    }

    // Shown on the first call and then on every second call.
    private static boolean isShowRate(final Context context) {

		// The counter is stored before it is tested, so every call advances it. Trace: calls 1, 2,
		// 3, 4, 5 give temp 1 (shown), 2 (shown), 3 (not shown), 4 (shown), 5 (not shown).
		int temp = SharedPreferencesUtil.getTagValueInt(context, TAG_COUNT_SHOW_RATE, 0) + 1;
		SharedPreferencesUtil.setTagValueInt(context, TAG_COUNT_SHOW_RATE, temp);
		Log.e("RATE", "isShowRate: " + SharedPreferencesUtil.getTagValueInt(context, TAG_COUNT_SHOW_RATE, 0));

		if (temp == 1) {
			return true;
		}
		return temp % 2 == 0;
	}

}
