/*
 * Draws a straight stroked line between two points in the view's own coordinates, optionally with
 * a small dot drawable centred on either end. Each setter stores its value, updates the shared
 * Paint where drawing depends on it, and calls invalidate, so onDraw always repaints from current
 * state.
 */
package com.privenex.tutorial;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.prilaria.office.reader.team.R;

public class LineView extends View {
	
	//////////////////////////////////////////////////////////
	// Declared - Constant.
	//////////////////////////////////////////////////////////
	
	public static final int LINE_EDGE_TYPE_NONE = 0;
	
	/**
	 * This is the only value onDraw checks. Any other edge type draws no dot.
	 */
	public static final int LINE_EDGE_TYPE_OVAL = 1;
	
	private final static int EDGE_OVAL_RESOURCE = R.drawable.tutorial_guide_dot;
	
	private final static int DEFAULT_LINE_COLOR = Color.rgb(60, 125, 240);
	
	//////////////////////////////////////////////////////////
	// Declared - Variables.
	//////////////////////////////////////////////////////////

	private Point mStartPoint;
	
	private Point mEndPoint;
	
	private int mLineColor;
	
	/**
	 * Passed straight to the Paint as pixels with no density scaling, unlike the dot size.
	 */
	private int mLineWidth;
	
	private int mStartEdgeType;
	
	private int mEndEdgeType;
	
	private Paint mPaint;
	
	//////////////////////////////////////////////////////////
	// Constructor
	//////////////////////////////////////////////////////////
	
	public LineView(Context context) {
        super(context);
        init(null);
	}
	
    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }
    
    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public LineView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }
	
	private void init(AttributeSet attributeSet) {
		// Both points start as one shared Point at (0, 0). The setters replace the references and
		// store the caller's Point objects as given, so later changes to those objects show up on
		// the next draw.
		mStartPoint = mEndPoint = new Point(0, 0);
		mLineWidth = 2;
		mLineColor = DEFAULT_LINE_COLOR;
		mStartEdgeType = LINE_EDGE_TYPE_NONE;
		mEndEdgeType = LINE_EDGE_TYPE_NONE;
		
		mPaint = new Paint();
		mPaint.setDither(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(mLineColor);
		mPaint.setStrokeWidth(mLineWidth);
	}
	
	//////////////////////////////////////////////////////////
	// Public
	//////////////////////////////////////////////////////////
	
	public void setStartPoint(Point startPoint) {
		mStartPoint = startPoint;
		invalidate();
	}
	
	public void setEndPoint(Point endPoint) {
		mEndPoint = endPoint;
		invalidate();
	}
	
	public void setLineWidth(int lineWidth) {
		mLineWidth = lineWidth;
		// onDraw reads only mPaint, so the stroke width must be pushed into the Paint here as well
		// as stored.
		mPaint.setStrokeWidth(mLineWidth);
		invalidate();
	}
	
	public void setLineColor(int lineColor) {
		mLineColor = lineColor;
		mPaint.setColor(mLineColor);
		invalidate();
	}
	
	public void setStartEdgeType(int edgeType) {
		mStartEdgeType = edgeType;
		invalidate();
	}
	
	public void setEndEdgeType(int edgeType) {
		mEndEdgeType = edgeType;
		invalidate();
	}
	
	//////////////////////////////////////////////////////////
	// Protected
	//////////////////////////////////////////////////////////
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The line is drawn first so that the dots cover its ends.
		canvas.drawLine(mStartPoint.x, mStartPoint.y, mEndPoint.x, mEndPoint.y, mPaint);
		
        if (mStartEdgeType == LINE_EDGE_TYPE_OVAL) {
            drawOval(canvas, mStartPoint);
        }
        if (mEndEdgeType == LINE_EDGE_TYPE_OVAL) {
            drawOval(canvas, mEndPoint);
        }
        
		super.onDraw(canvas);
	}
	
	//////////////////////////////////////////////////////////
	// Private
	//////////////////////////////////////////////////////////
	
    private void drawOval(Canvas canvas, Point point) {
        // The drawable is looked up again on every call, once per dotted end in each draw.
        Drawable drawable = this.getResources().getDrawable(EDGE_OVAL_RESOURCE);
        // The 8dp size is scaled by density. At density 2.0 it becomes 16px, so the bounds run
        // from point.x - 8 to point.x + 8, and likewise vertically.
        int width = (int)convertDpToPixel(8);
        int height = (int)convertDpToPixel(8);
        
        drawable.setBounds(point.x - width / 2, point.y - height / 2,
                point.x + width / 2, point.y + height / 2);
        drawable.draw(canvas);
    }
    
    private double convertDpToPixel(int dp) {
        // Uses the system display metrics rather than this view's context resources.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        double px = dp * (metrics.density);
        return px;
    }
}
