package com.privenex.tutorial.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.privenex.tutorial.target.TextInfo;

/**
 * White text label of a tutorial target, placed at the text's start position.
 */
public class TextInfoViewHolder {

    public View mView;
    private final TextView mTextView;

    public TextInfoViewHolder(Context context) {
        mTextView = new TextView(context);
        mTextView.setTextColor(Color.WHITE);
        mView = mTextView;
    }

    public void bindHolder(TextInfo info) {
        mTextView.setText(info.getText());
        mTextView.setGravity(info.getTextGravity());
        Rect padding = info.getTextPadding();
        // Padding is taken from the info on every bind, replacing the earlier values.
        mTextView.setPadding(padding.left, padding.top, padding.right, padding.bottom);

        Point start = info.getViewStartPosition();
        // Width, height and the start position are used as given in pixels. The start position
        // becomes the left and top margins.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(info.getViewWidth(), info.getViewHeight());
        params.leftMargin = start.x;
        params.topMargin = start.y;
        mTextView.setLayoutParams(params);
    }
}
