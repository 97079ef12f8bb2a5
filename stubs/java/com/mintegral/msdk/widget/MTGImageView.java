// Stand-in for com.mintegral.msdk.widget.MTGImageView of the Mintegral SDK: a plain image view.
package com.mintegral.msdk.widget;

import android.content.Context;
import android.widget.ImageView;

public class MTGImageView extends ImageView {
    public MTGImageView(Context context) {
        super(context);
    }
}
