/*
 * Restyles the support-library SearchView by finding its internal child views through the support
 * design resource ids and replacing their icons, backgrounds, colours and hint. init must be
 * called after construction. It caches the close button and the text field, and
 * setOnCloseButtonClickListener and clearSearchTextViewFocus work through those cached views. Both
 * methods do nothing when init has not run or found no such view. The hint gets a leading icon and
 * a colour through reflection, and any reflective failure only logs.
 */
package com.torvoro.service.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.R;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class POSearchView extends SearchView {
    ImageView mCloseButton;
    AutoCompleteTextView mAutoComplete;
    /**
     * Holds the text field's start padding as it was before init set it to 0. It is written only
     * on API 17 or later and otherwise stays 0.
     */
    protected int leftPadding;

    public POSearchView(Context context) {
        super(context);
    }

    public POSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @TargetApi(21)
    public POSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @TargetApi(21)
    public POSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }
    /**
     * Each lookup is null-checked, so a missing child view is skipped rather than failing the
     * whole restyle.
     */
    public void init() {
        // NO_EXTRACT_UI keeps the keyboard from switching to full-screen extract editing, and
        // ACTION_SEARCH gives the enter key a search action.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);
        ImageView searchIcon = (ImageView) findViewById(R.id.search_go_btn);
        if (searchIcon != null) {
            searchIcon.setImageResource(com.prilaria.office.reader.team.R.drawable.cmd_navi_ico_search);
        }

        mCloseButton = (ImageView) findViewById(R.id.search_close_btn);
        if (mCloseButton != null) {
            mCloseButton.setImageResource(com.prilaria.office.reader.team.R.drawable.cmd_navi_ico_cancel);
            mCloseButton.setBackgroundDrawable(getResources().getDrawable(com.prilaria.office.reader.team.R.drawable.translucent));
        }


        View llSearchPlate = findViewById(R.id.search_edit_frame);
        if(llSearchPlate != null) {
            llSearchPlate.setBackgroundDrawable(getResources().getDrawable(com.prilaria.office.reader.team.R.drawable.cmd_navi_textfield));
        }

        mAutoComplete = (AutoCompleteTextView) findViewById(R.id.search_src_text);

        if (mAutoComplete != null) {

            // Sets the background of the popup that lists suggestions under the field.
            mAutoComplete.setDropDownBackgroundDrawable(getContext().getResources().getDrawable(android.support.design.R.drawable.abc_popup_background_mtrl_mult));

            mAutoComplete.setTextColor(getResources().getColor(com.prilaria.office.reader.team.R.color.actionbar_title_text));
            mAutoComplete.setHintTextColor(getResources().getColor(com.prilaria.office.reader.team.R.color.actionbar_search_hint_text));
            // AutoCompleteTextView raises values below 1 to 1, so suggestions start after a single
            // typed character.
            mAutoComplete.setThreshold(0);

            // getPaddingStart and setPaddingRelative exist only from API 17. On older devices the
            // padding is left unchanged.
            if( Build.VERSION.SDK_INT >= 17)
            {
                leftPadding = mAutoComplete.getPaddingStart();
                mAutoComplete.setPaddingRelative(0,mAutoComplete.getPaddingTop(), mAutoComplete.getPaddingRight(),mAutoComplete.getPaddingBottom());
            }

            try {
                // If this class cannot be loaded, the ClassNotFoundException is caught below and
                // none of the hint or cursor changes happen.
                Class<?> clazz = Class.forName("android.widget.SearchView$SearchAutoComplete");

                String hint = getResources().getString(com.prilaria.office.reader.team.R.string.searchHint);
                // The three spaces are placeholders. The icon span covers index 1 only, which
                // leaves a gap on each side, and the hint text starts at index 3.
                SpannableStringBuilder ssb = new SpannableStringBuilder("   ");
                ssb.append(hint);
                // mutate gives this drawable its own state, so setting alpha 70 of 255 does not
                // fade other users of the same resource.
                Drawable hintIcon = getResources().getDrawable( com.prilaria.office.reader.team.R.drawable.cmd_navi_ico_search_n).mutate();
                hintIcon.setAlpha(70);
  

                Method getTextSize = clazz.getMethod("getTextSize");
                // The icon is 1.5 times the text size in pixels, truncated to an int. For example,
                // a 30.5 px text size gives 45.75, so the icon is a 45 px square.
                int rawTextSize = (int) ((Float) getTextSize.invoke(mAutoComplete) * 1.5);

                hintIcon.setBounds(0, 0, rawTextSize, rawTextSize);
                ssb.setSpan(new ImageSpan(hintIcon), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Tints all of the appended hint, from index 3 to hint.length()+3, white at alpha
                // 178.
                ssb.setSpan(new ForegroundColorSpan(Color.argb(178, 255, 255, 255)), 3, hint.length() + 3,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
  


                Method setHint = clazz.getMethod("setHint", CharSequence.class);
                // The hint is set before the cursor field is touched, so it stays applied even if
                // the field lookup below throws.
                setHint.invoke(mAutoComplete, ssb);

                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(mAutoComplete, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Replaces whatever click listener the close button had, because a view holds only one.
     */
    public void setOnCloseButtonClickListener(OnClickListener onCloseButtonClickListener) {
        if (mCloseButton != null) {
            mCloseButton.setOnClickListener(onCloseButtonClickListener);
        }
    }
    public void clearSearchTextViewFocus() {
        if (mAutoComplete != null) {
            // Clearing focus first makes the field lose focus and then regain it, so focus
            // listeners see both changes even when it was already focused.
            mAutoComplete.clearFocus();
            mAutoComplete.requestFocus();
        }
    }
}
