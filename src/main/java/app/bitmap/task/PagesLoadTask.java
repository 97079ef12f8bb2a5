/*
 * Downloads the page images of a paged ad item, plus its cover, title and footer images, on a
 * background thread, then passes them all to a callback on the main thread. Pages go through
 * loadScaledBitmap, which rescales each one to 70% of the display height, while the other three
 * use loadBitmap, which only decodes. Results live in fields that onPostExecute reads after
 * doInBackground returns. When the item is not a PagedBookInfo, nothing is loaded and every value
 * handed over is null.
 */
package app.bitmap.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;

import app.ads.AdItem;
import app.ads.PagedBookInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PagesLoadTask extends AsyncTask<Void, Void, List<Bitmap>> {

    @SuppressLint("StaticFieldLeak")
    private Context context;
    /**
     * Stays null unless the item is a PagedBookInfo, so a null list tells the callback the item
     * was not a paged one.
     */
    private List<Bitmap> pages;
    private Bitmap cover;
    private Bitmap footerImage;
    private Bitmap titleImage;

    private AdItem adItem;
    private PagesCallback callback;

    @Override
    protected List<Bitmap> doInBackground(Void... params) {
        boolean breakLoops = LoaderFlags.breakLoops;
        if ((adItem instanceof PagedBookInfo)) {
            pages = new ArrayList<>();
            // A page that fails to load is still added as null, so list positions match the order
            // of getPages.
            for (String pageInfo : ((PagedBookInfo) adItem).getPages()) {
                Bitmap page = loadScaledBitmap(pageInfo);
                pages.add(page);
                if (breakLoops) {
                    break;
                }
            }
            // Unlike the title and footer images, the cover is fetched without a blank check; a
            // null or empty URL fails inside loadBitmap, whose catches turn it into a null cover.
            cover = loadBitmap(adItem.getCover());
            if (adItem.getTitleImage() != null && !adItem.getTitleImage().equalsIgnoreCase("")) {
                titleImage = loadBitmap(adItem.getTitleImage());
            }
            if (adItem.getFooterImage() != null && !adItem.getFooterImage().equalsIgnoreCase("")) {
                footerImage = loadBitmap(adItem.getFooterImage());
            }
        }
        return pages;
    }

    /**
     * Fetches and decodes the image at url at its natural size, returning null when any step
     * fails, since every exception is caught and only logged.
     */
    private Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        boolean breakLoops = LoaderFlags.breakLoops;
        InputStream in = null;
        BufferedOutputStream out = null;

        try {
            try {
                in = new BufferedInputStream(new URL(url).openStream());

                final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                out = new BufferedOutputStream(dataStream);
                byte[] buff = new byte[512];
                int len;
                while ((len = in.read(buff)) != -1) {
                    out.write(buff, 0, len);
                    if (breakLoops) {
                        break;
                    }
                }
                // The flush moves bytes still held in the BufferedOutputStream into dataStream;
                // without it, toByteArray could miss the tail of the image.
                out.flush();

                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;

                final byte[] data = dataStream.toByteArray();
                // decodeByteArray returns null for bytes it cannot decode, and that null becomes
                // this method's result.
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            } catch (final MalformedURLException e) {
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public PagesLoadTask(Context context, AdItem adItem, PagesCallback callback) {
        this.context = context;
        this.adItem = adItem;
        this.callback = callback;
    }

    /**
     * Same download and decode as loadBitmap, followed by a rescale to 70% of the display height;
     * if scaling throws after a successful decode, the unscaled image is returned.
     */
    private Bitmap loadScaledBitmap(String url) {
        boolean breakLoops = LoaderFlags.breakLoops;
        Bitmap bitmap = null;
        InputStream in = null;
        BufferedOutputStream out = null;
        try {
            try {
                in = new BufferedInputStream(new URL(url).openStream());

                final ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
                out = new BufferedOutputStream(dataStream);
                byte[] buff = new byte[512];
                int len;
                while ((len = in.read(buff)) != -1) {
                    out.write(buff, 0, len);
                    if (breakLoops) {
                        break;
                    }
                }
                out.flush();

                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 1;

                final byte[] data = dataStream.toByteArray();
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);

                // Scale to 70% of the screen height, keeping the aspect ratio
                int height = context.getResources().getDisplayMetrics().heightPixels * 70 / 100;
                // Example: a 2000-pixel display gives a height of 2000 * 70 / 100 = 1400, and a
                // 500x1000 page gives a width of 1400 / 1000 * 500 = 700.
                int width = (int) ((float) height / (float) bitmap.getHeight() * (float) bitmap.getWidth());

                Bitmap source = bitmap;
                Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

                float sx = (float) width / (float) source.getWidth();
                float sy = (float) height / (float) source.getHeight();
                float px = (float) width / 2F;
                float py = (float) height / 2F;

                Matrix m = new Matrix();
                m.setScale(sx, sy, px, py);

                Canvas c = new Canvas(scaled);
                c.setMatrix(m);
                // With sx = sy = 1.4 and pivot (350, 700), the source is drawn at (100, 200), and
                // its corners map to (0, 0) and (700, 1400), so the page fills the new bitmap.
                c.drawBitmap(source, px - (source.getWidth() >> 1), py - (source.getHeight() >> 1), new Paint(Paint.FILTER_BITMAP_FLAG));
                bitmap = scaled;

            } catch (final MalformedURLException e) {
                e.printStackTrace();
            } catch (final IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // Catches runtime errors such as a null decode reaching getHeight, or createBitmap
            // rejecting a width truncated to 0 for a very tall, narrow page.
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(List<Bitmap> bitmaps) {
        // Passes the returned list, which is the same object as pages, and the three image fields,
        // with footer before title in the argument order.
        callback.onPagesLoaded(bitmaps, cover, footerImage, titleImage);
    }
}
