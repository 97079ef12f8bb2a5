// Stand-in for com.mintegral.msdk.base.common.c.c of the Mintegral SDK: result of an image load.
package com.mintegral.msdk.base.common.c;

import android.graphics.Bitmap;

public interface c {
    void onSuccessLoad(Bitmap bitmap, String url);
    void onFailedLoad(String message, String url);
}
