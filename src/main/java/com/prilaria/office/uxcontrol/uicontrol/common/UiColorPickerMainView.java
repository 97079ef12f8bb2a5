/*
 * Paints a colour field for a colour picker and reports the colour under a tapped point. Init
 * stores the listener and loads the frame and indicator images, then UpdateMainColors builds a
 * 256-step ramp from white to a base colour. DrawMainView paints each step as a vertical column
 * fading to black into an off-screen bitmap, which onSizeChanged allocates to fit the view. Single
 * taps inside that area move the shared touch point, read the bitmap pixel beneath it and pass it
 * to the listener. Init has to run before the first layout, because the first size change draws
 * with the paint and reports through the listener.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.prilaria.office.reader.team.R;
import com.privenex.util.EditorUtil;

/**
 * Touches reach the gesture detector through dispatchTouchEvent, so the view acts as its own
 * gesture listener and only single taps change the selection.
 */
public class UiColorPickerMainView extends View implements GestureDetector.OnGestureListener
{

    // Interface
    public interface OnColorPickerMainListener
    {
        /**
         * Receives the ARGB pixel under the touch point each time the field is redrawn or tapped
         * while that point lies inside it.
         */
        public void OnChangeColorAndValue(int color);
    }

    
    // member var.
    private Paint           mPaint;
    /**
     * Selected position in view coordinates, shared by drawing, tapping and pixel lookup; each
     * size change resets it to the view centre.
     */
    private Point           mTouchPoint = new Point();
    
    /**
     * Top-row colour of each of the 256 columns, running from white at index 0 to the base colour
     * at index 255.
     */
    private int[]           mMainColors = new int[256];
        
    /**
     * Frame bounds inside the padding; mMainViewRect is the same rectangle inset by 4 dp and
     * matches the bitmap size.
     */
    private Rect            mMainViewBgRect = new Rect();
    private Rect            mMainViewRect = new Rect();
    private Rect            mMainViewBlackRect = new Rect();
    
    /**
     * Both are created in onSizeChanged; while the canvas is null DrawMainView does nothing, so a
     * colour update before layout only fills the array.
     */
    private Canvas          mMainViewCanvas = null;
    private Bitmap          mMainViewBitmap = null;
    
    // resource var.
    private NinePatch       mMainViewBg = null;
    private Bitmap          mPoint = null;
    
    // Listener
    private OnColorPickerMainListener mListener = null;
    
    // GestureDetector
    private GestureDetector mGestureDetector = null; 
    
    // Constructor
    public UiColorPickerMainView(Context context)
    {
        super(context);
    }

    public UiColorPickerMainView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public UiColorPickerMainView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public UiColorPickerMainView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
  
    
    // initialize
    public void Init(OnColorPickerMainListener listener, int color)
    {
        mListener = listener;
        mGestureDetector = new GestureDetector(this);
        
        // Colors
        mPaint = new Paint();
        
        // resource 
        Bitmap bmpHueBarBg = BitmapFactory.decodeResource(getResources(), R.drawable.popup_colorpicker_colorbg);
        mMainViewBg = new NinePatch(bmpHueBarBg, bmpHueBarBg.getNinePatchChunk(), "");
        
        mPoint = BitmapFactory.decodeResource(getResources(), R.drawable.popup_colorpicker_indi_color);
        
        // Fills the ramp now; drawing waits for onSizeChanged if the view is not yet sized.
        UpdateMainColors(color);
    }
    
    
    // Update
    public void UpdateMainColors(int color)
    {
        for(int i = 0 ; i < 256 ; ++i)
        {
            // Each channel moves linearly from 255 toward the base value; for pure red at i = 128,
            // green and blue are 255 - 255*128/255 = 127, giving (255,127,127).
            mMainColors[i] = Color.rgb( 255 - (255-Color.red(color))*i/255, 
                                        255 - (255-Color.green(color))*i/255, 
                                        255 - (255-Color.blue(color))*i/255); 
        }
        
        DrawMainView();
    }
    
    
    private void DrawMainView()
    {
        if(mMainViewCanvas != null)
        {
            // Spreads 256 columns across the width; a 255 px area gives 1 px columns drawn at x =
            // 0, 1, 2 and so on.
            float width = (float)(mMainViewRect.width()+1)/256;
            mPaint.setStrokeWidth(width);
            
            for(int i = 0 ; i < 256 ; ++i)
            {
                int colors[] = new int[2];
                colors[0] = mMainColors[i];
                colors[1] = Color.BLACK;
                
                // Each column fades vertically from its ramp colour at the top to black at the
                // bottom, so the field covers light and dark shades of the base colour.
                Shader shader = new LinearGradient(0, 0, 0, mMainViewRect.height(), colors, null, Shader.TileMode.REPEAT);
                mPaint.setShader(shader);
                
                mMainViewCanvas.drawLine(i*width, 0, i*width, mMainViewRect.height(), mPaint);
            }
            
            // Reports the colour now under the touch point, so changing the base colour updates
            // the listener without a new tap.
            ChangeMainViewColor();
            
            invalidate();
        }
    }
    
    
    private void ChangeMainViewColor()
    {
        // Rect.contains excludes the right and bottom edges, so the offsets below always fall
        // inside the bitmap.
        if(mMainViewRect.contains(mTouchPoint.x, mTouchPoint.y) == true)
        {
            // Converts view coordinates to bitmap coordinates by subtracting the field's top-left
            // corner.
            int color = mMainViewBitmap.getPixel(mTouchPoint.x-mMainViewRect.left, mTouchPoint.y-mMainViewRect.top);
            mListener.OnChangeColorAndValue(color);
        }
    }
    
    
    @Override
   protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        final int nMainViewPadding = (int)EditorUtil.dipToPx( getContext(), 4);
        
        final int nMainViewBlack_width  = (int)EditorUtil.dipToPx( getContext(), 133.33f );
        final int nMainViewBlack_height = (int)EditorUtil.dipToPx( getContext(), 118.67f );
        
        
        mMainViewBgRect.set(getPaddingLeft(), getPaddingTop(), w-getPaddingRight(), h-getPaddingBottom());
        mMainViewRect.set(mMainViewBgRect);
        mMainViewRect.inset(nMainViewPadding, nMainViewPadding);
        
        mMainViewBlackRect.set(mMainViewRect.left, mMainViewRect.top, mMainViewRect.left+nMainViewBlack_width, mMainViewRect.top+nMainViewBlack_height);
        
        
        // Resets the selection to the view centre; the DrawMainView call below then reports the
        // centre colour.
        mTouchPoint.set(w/2, h/2);
        
        
        // Recreated at every size change at the inset area's size, then repainted from the current
        // ramp.
        mMainViewBitmap = Bitmap.createBitmap(mMainViewRect.width(), mMainViewRect.height(), Bitmap.Config.ARGB_8888);
        mMainViewCanvas = new Canvas(mMainViewBitmap);
        DrawMainView();
        
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    
    @Override
    protected void onDraw(Canvas canvas)
    {        
        mMainViewBg.draw(canvas, mMainViewBgRect);
        
        canvas.drawBitmap(mMainViewBitmap, mMainViewRect.left, mMainViewRect.top, null);
        
        // Draw Point
        if(mMainViewRect.contains(mTouchPoint.x, mTouchPoint.y) == true)
            canvas.drawBitmap(mPoint, mTouchPoint.x, mTouchPoint.y, null);
    }
    
    
    // Touch Event
    @Override
    public boolean dispatchTouchEvent(MotionEvent event)
    {
        // Every event goes to the gesture detector and is always claimed, which bypasses the
        // default View touch handling.
        mGestureDetector.onTouchEvent(event);
        
        return true;
    }
    
    
    @Override
    public boolean onDown(MotionEvent e)
    {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
        
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        int x = (int)e.getX();
        int y = (int)e.getY();
        
        // Taps outside the colour field leave the selection unchanged, though the tap is still
        // reported as handled.
        if(mMainViewRect.contains(x, y) == true)
        {
            mTouchPoint.set(x, y);
            ChangeMainViewColor();
            
            invalidate();
        }
        
        return true;
    }

}
