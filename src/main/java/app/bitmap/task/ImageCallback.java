package app.bitmap.task;

import android.graphics.Bitmap;

/**
 * Result of ImageLoadTask on the main thread; an image that could not be loaded is null.
 */
public interface ImageCallback {
    /**
     * The argument order differs from AdItem's getters: the footer image comes before the title
     * image.
     */
    void onImageLoaded(Bitmap cover, Bitmap preview, Bitmap footerImage, Bitmap titleImage);
}
