/*
 * Preference row with a radio button at the right edge of its title area that the user cannot
 * operate directly; its state is kept in the preference's persisted boolean. Each bind rebuilds
 * the button from storage. setChecked writes storage and, once the row is bound, the on-screen
 * button, so the two stay in step across rebinds.
 */
package com.prilaria.service.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.privenex.util.DeviceUtil;

public class PrefRadioButton extends Preference {

    private RadioButton mRadioButton;

    public PrefRadioButton(Context context) {
        super(context);
    }

    public PrefRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PrefRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
        View tvTitle = view.findViewById(android.R.id.title);
        View tvSummary = view.findViewById(android.R.id.summary);

        // Leaves 40dp on the right of the summary so its text does not run under the button pinned
        // to that edge.
        tvSummary.setPadding(0, 0, (int) DeviceUtil.convertDpToPixel(40), 0);

        ViewGroup oTitleLayout = (ViewGroup) tvTitle.getParent();
        // A row can be rebound to a view that still holds a button from an earlier bind, so the
        // tagged one is removed first to keep a single button per row.
        View oPrevious = oTitleLayout.findViewWithTag(PrefRadioButton.class);
        if (oPrevious != null)
            oTitleLayout.removeView(oPrevious);
        mRadioButton = new RadioButton(getContext());
        mRadioButton.setTag(PrefRadioButton.class);
        // The button is neither clickable nor focusable, so taps reach the preference row rather
        // than toggling the button.
        mRadioButton.setClickable(false);
        mRadioButton.setFocusable(false);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        mRadioButton.setLayoutParams(params);

        mRadioButton.setChecked(getPersistedBoolean(false));

        oTitleLayout.addView(mRadioButton);
    }

    public void setChecked(boolean bChecked) {
        if (mRadioButton != null)
            mRadioButton.setChecked(bChecked);
        persistBoolean(bChecked);
    }

    public boolean isChecked() {
        // Reads the on-screen button, not storage, so this returns false before the first bind
        // even when true was persisted.
        return mRadioButton != null && mRadioButton.isChecked();
    }
}
