/*
 * Preference row with a progress bar beside its title, which callers show and hide through
 * showLoading and hideLoading. The first bind creates the bar, and later binds find it again by
 * its tag. After any bind the field points at the bar in that row.
 */
package com.prilaria.service.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.prilaria.office.reader.team.R;

public class PrefVersionCheck extends Preference {

    private static final String TAG_PROGRESS = "pref_progress_versioncheck";

    private ProgressBar mPbUpdateCheck;

    public PrefVersionCheck(Context context) {
        super(context);
    }

    public PrefVersionCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefVersionCheck(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View tvTitle = view.findViewById(android.R.id.title);
        // Looks in the title's parent for a bar added by an earlier bind. Reusing it avoids
        // stacking a second bar, and its current visibility stays as it was.
        View oExisting = ((ViewGroup) tvTitle.getParent()).findViewWithTag(TAG_PROGRESS);
        if (oExisting != null) {
            mPbUpdateCheck = (ProgressBar) oExisting;
            return;
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout file's root parameters are not applied and
        // RelativeLayout parameters are set below instead.
        mPbUpdateCheck = (ProgressBar) inflater.inflate(R.layout.pref_progress_versioncheck, null);
        mPbUpdateCheck.setTag(TAG_PROGRESS);

        RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the bar just right of the title, vertically centred in the title's container.
        rp.addRule(RelativeLayout.RIGHT_OF, android.R.id.title);
        rp.addRule(RelativeLayout.CENTER_VERTICAL);

        mPbUpdateCheck.setLayoutParams(rp);

        ViewGroup oTitleLayout = (ViewGroup) tvTitle.getParent();
        oTitleLayout.addView(mPbUpdateCheck);
    }

    /**
     * Both calls do nothing until the row has been bound; after a rebind they act on the bar in
     * the most recently bound row.
     */
    public void showLoading() {
        if(mPbUpdateCheck != null) {
            mPbUpdateCheck.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if(mPbUpdateCheck != null) {
            mPbUpdateCheck.setVisibility(View.GONE);
        }
    }
}
