package app.bitmap.task;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Result of PagesLoadTask on the main thread: the pages in order (null entries for failed pages,
 * or a null list for an item without pages) and the other images, each possibly null.
 */
public interface PagesCallback {
    /**
     * As in ImageCallback, the footer image comes before the title image here.
     */
    void onPagesLoaded(List<Bitmap> pages, Bitmap cover, Bitmap footerImage, Bitmap titleImage);
}
