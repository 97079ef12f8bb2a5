/*
 * Draws a sample pen stroke into a new bitmap, 244 by 54 dp, and shows it as this view's image.
 * Each setter stores its value and redraws straight away. Mode 8 draws a straight horizontal line,
 * built lazily on first use; every other mode draws the curve from initPreview. When the view is
 * disabled, setPenMode dims both the stroke alpha and the view.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.privenex.util.EditorUtil;

public class UiViewerDrawingStrokePreView extends UiStrokePreview
{
	private int m_nPenSize;
	private int m_nPenTransparency = 255;
	private int m_nPenMode = 0;
	/**
	 * Multiplier on the stroke alpha: 0.7 while disabled, 1 otherwise, set only in setPenMode.
	 */
	private float m_EnableOpacity = 1.0f;
	private float mResulutionControl;
	
	private int mPreviewWidth;
	private int mPreviewHeight;
	private Path m_oPreviewPathLinear = null;
	
	public UiViewerDrawingStrokePreView(Context context)
	{
		super(context, null);
		init();
	}
	
	public UiViewerDrawingStrokePreView(Context context, AttributeSet attrs)
	{
		super(context, attrs, 0);
		init();
	}

	public UiViewerDrawingStrokePreView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init();
	}
	@TargetApi(21)
	public UiViewerDrawingStrokePreView(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
	{
		super(context, attrs, defStyle, defStyleRes);
		init();
	}
	
	private static final int VIEWER_PREVIEW_WIDTH = 244;
	private static final int VIEWER_PREVIEW_HEIGHT = 54;
	private void init(){
		mPreviewWidth = (int) EditorUtil.dipToPx(m_oContext, VIEWER_PREVIEW_WIDTH);
		mPreviewHeight = (int) EditorUtil.dipToPx(m_oContext, VIEWER_PREVIEW_HEIGHT);
		// mPreviewWidth / 244 is integer division before the 0.5 factor: at density 2 it is 488 /
		// 244 = 2, giving 1.0; at density 1.5 it is 366 / 244 = 1, giving 0.5; below density 1 the
		// quotient is 0, giving 0.
		mResulutionControl = mPreviewWidth / VIEWER_PREVIEW_WIDTH * 0.5f;		
	}

	@Override
	protected void initPreview()
	{
		m_oPreviewPath = new Path();
		m_oPreviewPath.reset();
		// The cubic runs from (30, 23) dp to (230, 23) dp, with control points above (-9) and
		// below (56) the midline, so it traces an S across the preview.
		m_oPreviewPath.moveTo(	(int)(EditorUtil.dipToPx(m_oContext, 30)),   (int)(EditorUtil.dipToPx(m_oContext, 23)));
		m_oPreviewPath.cubicTo(	(int)(EditorUtil.dipToPx(m_oContext, 100)),  (int)(EditorUtil.dipToPx(m_oContext, -9)), 
							   	(int)(EditorUtil.dipToPx(m_oContext, 160)),  (int)(EditorUtil.dipToPx(m_oContext, 56)), 
							   	(int)(EditorUtil.dipToPx(m_oContext, 230)),  (int)(EditorUtil.dipToPx(m_oContext, 23)));
	}

	@Override
	public void updatePreview()
	{
		// A fresh bitmap is allocated and drawn on every update.
		Bitmap bit = Bitmap.createBitmap(mPreviewWidth, mPreviewHeight, Bitmap.Config.ARGB_8888);
		
		// Example: pen size 10 with a factor of 1.0 gives a 10px stroke.
		m_oPaint.setStrokeWidth(m_nPenSize * mResulutionControl);
		m_oPaint.setStyle(Paint.Style.STROKE);
		// Example: transparency 255 while disabled gives 255 * 0.7 = 178 (truncated).
		m_oPaint.setAlpha((int) (m_nPenTransparency * m_EnableOpacity));
		
		m_oCanvas.setBitmap(bit);
		
		if(m_nPenMode ==8) {
			if(m_oPreviewPathLinear == null)
				makePreviewPathLinear();
			m_oCanvas.drawPath(m_oPreviewPathLinear, m_oPaint);
		} else {
			m_oCanvas.drawPath(m_oPreviewPath, m_oPaint);
		}
		setImageBitmap(bit);
		invalidate();
	}
	
	/**
	 * Straight line at 23 dp height across the same 30..230 dp span as the curve, so both modes
	 * occupy the same area.
	 */
	private void makePreviewPathLinear() {
		m_oPreviewPathLinear = new Path();
		m_oPreviewPathLinear.reset();
		m_oPreviewPathLinear.moveTo(  (int)EditorUtil.dipToPx(m_oContext, 30), (int)EditorUtil.dipToPx(m_oContext, 23));
		m_oPreviewPathLinear.lineTo(  (int)EditorUtil.dipToPx(m_oContext, 230), (int)EditorUtil.dipToPx(m_oContext, 23));
	}
	
	@Override
	public void setPenSize(int nSize)
	{
		m_nPenSize = nSize;
		updatePreview();
	}
	
	@Override
	public int getPenSize()
	{
		return m_nPenSize;
	}
	
	public void setPenTransparency(int nTransparency)
	{
		m_nPenTransparency = nTransparency;
		updatePreview();
	}
	
	public int getPenTransparency()
	{
		return m_nPenTransparency;
	}
	
	public void setPenMode( int penMode )
	{
		m_nPenMode = penMode;
		
		// The enabled state is checked only here, so a change to enabled takes effect at the next
		// setPenMode call.
		if( !isEnabled() )
		{
			m_EnableOpacity = 0.7f;
			setAlpha( 0.3f );
		}
		else
		{
			m_EnableOpacity = 1;
			setAlpha( 1 );
		}
		
		updatePreview();
	}
}
