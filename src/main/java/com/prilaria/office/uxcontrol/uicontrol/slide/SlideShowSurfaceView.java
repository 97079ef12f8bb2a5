/*
 * Keeps an offscreen RGB_565 bitmap that callers fetch at screen size through getBitmap, render
 * into, and then push to the surface with drawAllContents. The SurfaceHolder callback tracks the
 * surface size in mWidth and mHeight. On the first surfaceChanged it reports onSurfaceCreated and
 * draws. A later change of size reports onSurfaceChanged without drawing, and a report of the same
 * size just redraws. EnableEndMode makes getBitmap return null from then on, and destory recycles
 * the bitmap.
 */
package com.prilaria.office.uxcontrol.uicontrol.slide;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.privenex.common.CoLog;

public class SlideShowSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Both callbacks fire from surfaceChanged: onSurfaceCreated on the first size report, and
     * onSurfaceChanged when a later report differs from the stored size.
     */
    public interface SlideShowSurfaceViewListener {
        void onSurfaceCreated(int width, int height);

        void onSurfaceChanged(int width, int height);

        void onSurfaceDestroy();
    }

    private final String LOG_CAT = "SlideShowSurfaceView";
    private final SurfaceHolder mSurfaceHolder;
    private SlideShowSurfaceViewListener mListener;

    protected Bitmap mBitmap = null;
    private int mWidth = 0;
    private int mHeight = 0;

    private boolean bSurfaceCreated = false;
    protected Context m_oContext;
    private boolean mEnterEndMode = false;

    protected static final int SCREEN_SIZE_MISMATCH = 0;

    /**
     * Because it uses the no-argument Handler constructor, messages run on the looper of the
     * thread that built the view, so the mismatch log runs after getBitmap returns.
     */
    protected final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
            case SCREEN_SIZE_MISMATCH:
                // Logs only after the surface has reported a size and while a bitmap exists; mBitmap
                // is read once here, so a null bitmap is skipped.
                Bitmap bitmap = mBitmap;
                if (mWidth != 0 && mHeight != 0 && bitmap != null) {
                    CoLog.d(LOG_CAT, "bitmap sizes are different mWidth=" + mWidth
                            + " mHeight=" + mHeight
                            + " bitmapW=" + bitmap.getWidth()
                            + " bitmapH=" + bitmap.getHeight());
                }
                break;
            }

            super.handleMessage(msg);
        }
    };

    public SlideShowSurfaceView(Context context) {
        this(context, null);
    }

    public SlideShowSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideShowSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        this.bSurfaceCreated = false;
        this.m_oContext = context;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SlideShowSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        this.bSurfaceCreated = false;
        this.m_oContext = context;
    }

    public void setSlideShowSurfaceViewListener(SlideShowSurfaceViewListener l)
    {
        mListener = l;
    }

    public void destory()
    {
        if (mBitmap != null)
        {
            mBitmap.recycle();
            mBitmap = null;
        }
    }

    public void EnableEndMode()
    {
        mEnterEndMode = true;
    }


    /**
     * Returns a bitmap of exactly the requested size and reuses the current one when it already
     * matches. For example, with a 1080x1920 surface, a request for 1920x1080 posts a mismatch
     * log, recycles the old bitmap and allocates a new one of about 4 MB at 2 bytes per pixel.
     */
    public Bitmap getBitmap(int a_nScreenWidth, int a_nScreenHeight) {
        if ( mEnterEndMode ) {
            return null;
        }

        // A non-positive size skips allocation and hands back whatever bitmap exists, which may be
        // null.
        if ( a_nScreenWidth <= 0 || a_nScreenHeight <= 0 ) {
            return mBitmap;
        }

        if (mBitmap == null || mBitmap.getWidth() != a_nScreenWidth || mBitmap.getHeight() != a_nScreenHeight)
        {
            // Only a request that differs from the surface's own size is reported; a bitmap
            // matching the surface is created silently.
            if (mWidth != a_nScreenWidth || mHeight != a_nScreenHeight) {
                mHandler.sendEmptyMessage(SCREEN_SIZE_MISMATCH);
            }

            // The old bitmap is released before allocating, so both never sit in memory together.
            if (mBitmap != null) {
                mBitmap.recycle();
                mBitmap = null;
            }

            try {
                mBitmap = Bitmap.createBitmap(a_nScreenWidth, a_nScreenHeight, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                mBitmap = null;
            } catch (Throwable t) {
                throw t;
            }
        }

        return mBitmap;
    }

    /**
     * Locking, drawing and posting are paired: the finally block posts any canvas that was locked,
     * even if drawing threw, so the surface is not left locked.
     */
    public void drawAllContents()
    {
        Canvas canvas = null;

        try
        {
            // Synchronizing on the holder stops this draw from interleaving with other code that
            // locks the same holder.
            synchronized (mSurfaceHolder)
            {
                canvas = mSurfaceHolder.lockCanvas();
                if (canvas != null)
                {
                    canvas.drawBitmap(mBitmap, 0, 0, null);
                }
            }
        }
        catch (NullPointerException e)
        {

        }
        finally
        {
            if (canvas != null)
            {
                mSurfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        try
        {
            // Any NullPointerException while drawing is swallowed, so the view is left undrawn
            // instead of failing.
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        catch (NullPointerException e)
        {
            ;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height){

        // The first report after construction counts as creation, and the flag is set only here.
        if(bSurfaceCreated  == false ){
            CoLog.d(LOG_CAT, "surfaceChanged_create width=" + width +", height=" + height);
            if(mListener != null)
                mListener.onSurfaceCreated(width, height);
            mWidth = width;
            mHeight = height;
            bSurfaceCreated = true;
        } else if ( mWidth != width || mHeight != height) {
            CoLog.d(LOG_CAT, "surfaceChanged_resize width=" + width +", height=" + height);
            if(mListener != null)
                mListener.onSurfaceChanged(width, height);
            mWidth = width;
            mHeight = height;
            // A resize returns without drawing, because the current bitmap matches the old size;
            // repainting waits for a later drawAllContents call.
            return;
        }

        // This is reached on creation and on a repeated report of the same size, and both cases
        // repaint the current bitmap.
        drawAllContents();
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        CoLog.d(LOG_CAT, "surfaceCreated");

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        CoLog.d(LOG_CAT, "surfaceDestroyed");
    }
}
