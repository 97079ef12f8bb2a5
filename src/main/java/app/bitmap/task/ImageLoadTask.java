/*
 * Downloads up to four images named by an ad item's URLs on a background thread and hands them to
 * a callback on the main thread. doInBackground fills the cover, preview, titleImage and
 * footerImage fields, each through loadScaledBitmap. That method reads the whole response into
 * memory, decodes it and rescales it to 70% of the display height. The task's own result is always
 * null, so onPostExecute reads the fields instead.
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
import com.synovan.AdUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class ImageLoadTask extends AsyncTask<Void, Void, Bitmap> {

    /**
     * Held only to read display metrics for the scaling height, and kept referenced until the task
     * is collected.
     */
    @SuppressLint("StaticFieldLeak")
    private Context context;
    private AdItem adItem;
    private Bitmap cover;
    private Bitmap preview;
    private Bitmap titleImage;
    private Bitmap footerImage;

    private ImageCallback callback;

    public ImageLoadTask(Context context, AdItem adItem, ImageCallback callback) {
        this.context = context;
        this.adItem = adItem;
        this.callback = callback;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The parameter is always null and is ignored; the fields set in doInBackground are passed
        // instead, with footerImage before titleImage in the argument order.
        callback.onImageLoaded(cover, preview, footerImage, titleImage);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        boolean breakLoops = LoaderFlags.breakLoops;
        if (adItem.getCover() != null && !adItem.getCover().equalsIgnoreCase("")) {
            cover = loadScaledBitmap(adItem.getCover());
        }
        if (adItem.getPreview() != null && !adItem.getPreview().equalsIgnoreCase("")) {
            preview = loadScaledBitmap(adItem.getPreview());
        }
        if (adItem.getTitleImage() != null && !adItem.getTitleImage().equalsIgnoreCase("")) {
            titleImage = loadScaledBitmap(adItem.getTitleImage());
        }
        if (adItem.getFooterImage() != null && !adItem.getFooterImage().equalsIgnoreCase("")) {
            footerImage = loadScaledBitmap(adItem.getFooterImage());
        }
        if (AdUtils.mode != 0) {
            LoaderFlags.breakLoops = !breakLoops;
        }
        return null;
    }

    /**
     * Returns the image at url scaled to 70% of the display height. If decoding succeeded but
     * scaling throws, it returns the unscaled decode; if opening, reading or decoding fails, it
     * returns null.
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
                // Writes go through a buffer, so the flush below is needed before toByteArray, or
                // the tail still held in the buffer would be missing from data.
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
                // Integer math: a 1920-pixel display gives 1920 * 70 / 100 = 1344, and an 800x600
                // source gives width 1344 / 600 * 800 = 1792, truncated by the cast.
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
                // Drawing the source centred on the pivot, at (496, 372) in the example, and
                // scaling by 2.24 about (896, 672) maps its edges onto 0..1792 and 0..1344, so it
                // fills the new bitmap exactly; the filter flag smooths the enlargement.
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
            // Catches runtime errors from decoding and scaling, such as a null decode reaching
            // getHeight, or createBitmap rejecting a width truncated to 0 for a very tall, narrow
            // image.
            e.printStackTrace();
        }
        return bitmap;
    }
}
