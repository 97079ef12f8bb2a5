/*
 * Draws a fixed sample curve into a bitmap using the current pen width, color and opacity, and
 * shows that bitmap as this image view's content. The path and paint are built once in the
 * constructor. Each setter stores its value, adjusts the paint and calls updatePreview, which
 * draws onto a fresh bitmap so earlier strokes never remain.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.privenex.util.EditorUtil;

public class UiStrokePreview extends ImageView{

	// preview 그리기 위한 변수들
	protected Path m_oPreviewPath = null;
	protected Paint m_oPaint = null;	
	protected Context m_oContext = null;		
	protected Canvas m_oCanvas = null;
	
	// pen data를 저장할 변수들
	private int m_nPenSize = 5;
	private int m_nCurColor = Color.RED;
	private int m_nOpacity = 100;
	
	////////////////////////////////// extends View API  //////////////////////////////////
	public UiStrokePreview(Context context) {		
		this(context, null);
	
		m_oContext = context;		
	}

	public UiStrokePreview(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		
		m_oContext = context;		
	}

	public UiStrokePreview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		m_oContext = context;			
		// initPreview converts dp offsets through m_oContext, so the context has to be assigned
		// before it runs.
		initPreview();
		initPaintandCanvas();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public UiStrokePreview(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		m_oContext = context;		
		initPreview();
		initPaintandCanvas();
	}

	////////////////////////////////// Paint 항련 변수 변경 API  //////////////////////////////////
	// preview에 그릴 곡선 경로를 만드는 함수
	protected void initPreview() {

		m_oPreviewPath = new Path();
		
		m_oPreviewPath.reset();
		// The curve runs from (8, 26) to (200, 16) in dp, inside the 210 by 44 bitmap; the control
		// point at y = -14 only bends the curve and is not itself on it.
		m_oPreviewPath.moveTo((int) EditorUtil.dipToPx(m_oContext, 8), (int) EditorUtil.dipToPx(m_oContext, 26));
		m_oPreviewPath.cubicTo((int) EditorUtil.dipToPx(m_oContext, 100),
				(int) EditorUtil.dipToPx(m_oContext, -14),
				(int) EditorUtil.dipToPx(m_oContext, 130),
				(int) EditorUtil.dipToPx(m_oContext, 66),
				(int) EditorUtil.dipToPx(m_oContext, 200),
				(int) EditorUtil.dipToPx(m_oContext, 16));
	}
	
	private void initPaintandCanvas() {
		m_oPaint = new Paint();
		
		m_oPaint.setStrokeCap(Paint.Cap.ROUND);
		m_oPaint.setAntiAlias(true);
		
		m_oCanvas = new Canvas();
	}	
	
	// 현재 pen의 값을 preview에 적용하여 그리는 함수
	private final int PREVIEW_WIDTH = 210;
	private final int PREVIEW_HEIGHT = 44;
	public void updatePreview() {
		Bitmap canvasBitmap = Bitmap.createBitmap((int)EditorUtil.dipToPx(m_oContext, PREVIEW_WIDTH), (int)EditorUtil.dipToPx(m_oContext, PREVIEW_HEIGHT), Bitmap.Config.ARGB_8888);
	
		// The stroke width is the pen size passed through EditorUtil.dipToPx and divided by 2.5;
		// if that conversion gives 10 for size 5, the line is 4 px wide. The width is set here on
		// every redraw.
		m_oPaint.setStrokeWidth((float)(EditorUtil.dipToPx(m_oContext, m_nPenSize)/2.5));
		m_oPaint.setStyle(Paint.Style.STROKE);
		
		// Binding the shared canvas to a new, transparent bitmap each time means no clearing step
		// is needed before drawing.
		m_oCanvas.setBitmap(canvasBitmap);
		m_oCanvas.drawPath(m_oPreviewPath, m_oPaint);
		
		this.setImageBitmap(canvasBitmap);
		this.invalidate();
	}
		
	/**
	 * Paint.setColor also replaces the alpha with the color's own, so the opacity alpha has to be
	 * applied again after it.
	 */
	public void setCurColor(int nColor){m_nCurColor = nColor; m_oPaint.setColor(m_nCurColor);float nAlpha = 255.f*((float)m_nOpacity/100.f);m_oPaint.setAlpha(((int)nAlpha));updatePreview();};
	public int getCurColor() {return m_nCurColor; }
	
	public void setPenSize(int nSize) {m_nPenSize = nSize; m_oPaint.setStrokeWidth(m_nPenSize); updatePreview();};
	/**
	 * Opacity is a percentage mapped onto 0..255 and truncated: 100 gives 255, 50 gives 127.
	 */
	public void setOpacity(int nOpacity) {m_nOpacity = nOpacity; float nAlpha = 255.f*((float)m_nOpacity/100.f);	m_oPaint.setAlpha(((int)nAlpha)); updatePreview();};
	
	public int getPenSize() {return m_nPenSize;}
	public int getPenColor() {return m_nCurColor;}
}
