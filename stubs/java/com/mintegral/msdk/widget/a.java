// Stand-in for com.mintegral.msdk.widget.a of the Mintegral SDK: a click listener that hands the click to a().
package com.mintegral.msdk.widget;

import android.view.View;

public abstract class a implements View.OnClickListener {
    protected abstract void a();

    @Override
    public void onClick(View v) {
        a();
    }
}
