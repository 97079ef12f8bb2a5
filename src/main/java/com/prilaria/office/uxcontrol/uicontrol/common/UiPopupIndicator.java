/*
 * A floating text label that is placed beside a rotated object's rotation handle and is hidden
 * again a few seconds after the caller stops asking to show it. Callers pass the object's bounds
 * to setParentRect and then call setText with the rotation angle, which places the label above the
 * handle and keeps it inside the window's visible frame. setText reads the parent rect, the viewer
 * and this view's parent, so setParentRect must come first, the context must be a UxDocViewerBase
 * and the view must sit in a ViewGroup. A Handler and a shared flag control when the label is
 * visible.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.util.EditorUtil;

public class UiPopupIndicator extends FrameLayout
{
	private UxDocViewerBase mViewerBase;
	
	/**
	 * Distances are in dp and are converted to pixels in reLocateView.
	 */
	private final int DISTANCE_FROM_OBJECT_TO_ROTATION_HANDLE = 40;
	private final int DISTANCE_FROM_ROTATION_HANDLE_TO_INDICATOR = 60;
	private final int LIMIT_MARGIN_FROM_LEFT_RIGHT = 10;
	
	/**
	 * Object bounds relative to the viewer's surface view; reLocateView adds that view's screen
	 * offset to them.
	 */
	private Rect mRectParent;
	private Rect mRectIndicator = new Rect();
	
	private TextView mTvText;
	
	/**
	 * Milliseconds the label stays visible after show(false) is called.
	 */
	private int DELAY_TIME_INDICATOR_SHOW  = 3000;
	
	private Handler m_oHandler;
	Runnable m_oRunnable;
	
	/**
	 * This flag is shared by show, alwaysShow, the hide runnable and IsShowingIndicator.
	 */
	private boolean m_bIsShowingIndicator = false;
	
	public UiPopupIndicator(Context a_context)
	{
		super(a_context);
		m_oHandler = new Handler();
		// Posted with a delay by show(false); it hides the label and clears the flag, so a later
		// show(true) can make it visible again.
		m_oRunnable = new Runnable()
		{
			
			@Override
			public void run()
			{
				setVisibility(View.INVISIBLE);
				m_bIsShowingIndicator = false;
			}
		};
		
		initUiPopupIndicator(a_context);
	}
	
	public UiPopupIndicator(Context a_context, AttributeSet a_attrs)
	{
		super(a_context, a_attrs);
		m_oHandler = new Handler();
		m_oRunnable = new Runnable()
		{
			
			@Override
			public void run()
			{
				setVisibility(View.INVISIBLE);
				m_bIsShowingIndicator = false;
			}
		};
		
		initUiPopupIndicator(a_context);
	}
	
	public UiPopupIndicator(Context a_context, AttributeSet a_attrs, int a_defStyle)
	{
		super(a_context, a_attrs, a_defStyle);
		m_oHandler = new Handler();
		m_oRunnable = new Runnable()
		{
			
			@Override
			public void run()
			{
				setVisibility(View.INVISIBLE);
				m_bIsShowingIndicator = false;
			}
		};
		
		initUiPopupIndicator(a_context);
	}
	
	private void initUiPopupIndicator(Context a_context)
	{
		initControl(a_context);
		if(a_context instanceof UxDocViewerBase)
			mViewerBase = (UxDocViewerBase)a_context;
	}
	
	public void setParentRect(Rect a_rect)
	{
		mRectParent = a_rect;
	}
	
	/**
	 * A null or empty string keeps the previous text, but the label is still moved to match the
	 * new angle.
	 */
	public void setText(String a_strText, int a_nRotate)
	{
		if( null != a_strText && 0<a_strText.length() )
		{		
			mTvText.setText(a_strText);
			
			// 텍스트의 길이에 따라서 indicator 길이를 조절하기 위해서 indicator 길이를 wrap_content 로 변경
			FrameLayout.LayoutParams oParam = 
					new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
			
			mTvText.setLayoutParams(oParam);
		}
		
		reLocateView(a_nRotate);
		
	}
	
	/**
	 * show(true) on a hidden label shows it at once. Any other call while the label is showing,
	 * including show(true) again, cancels the pending hide and restarts the 3000 ms countdown.
	 * While the label is hidden, show(false) does nothing.
	 */
	public void show( boolean a_bShow )
	{			
		if( a_bShow && !m_bIsShowingIndicator )
		{
			this.setVisibility(View.VISIBLE);
			m_bIsShowingIndicator = true;
		}
		else
		{
			if( m_bIsShowingIndicator )
			{
				m_oHandler.removeCallbacks(m_oRunnable);
				m_oHandler.postDelayed(m_oRunnable, DELAY_TIME_INDICATOR_SHOW);
			}			
		}
	}
	
	/**
	 * This sets visibility and the flag directly, without starting a timer.
	 */
	public void alwaysShow( boolean a_bshow )
	{
		if( a_bshow )
		{
			this.setVisibility(View.VISIBLE);
		}
		else
		{
			this.setVisibility(View.INVISIBLE);
		}
		
		m_bIsShowingIndicator = a_bshow;
	}
	
	private void initControl(Context a_context)
	{
		mTvText = new TextView(a_context);
		mTvText.setBackgroundResource(R.drawable.viewer_info_toastpop_bg);
		mTvText.setGravity(Gravity.CENTER);
		mTvText.setMinWidth(getMinWidth());
		mTvText.setPadding(getDefaultPadding(), 0, getDefaultPadding(), 0);
		mTvText.setTextSize(13);
		mTvText.setTextColor(Color.WHITE);
		mTvText.setTypeface(Typeface.MONOSPACE, Typeface.NORMAL);
		this.addView(mTvText);
	}
	
	/**
	 * This uses the current width and height, so a size change from new text takes effect on the
	 * next placement. Example at density 1, rotation 0, rect centerY 500, rect height 200, label
	 * height 40, surface at screen y 100: Y = 500 - 20 + 100 = 580. Moving to the handle subtracts
	 * 100 + 40, giving 440. The extra gap subtracts 60, giving 380.
	 */
	private void reLocateView( int a_nRotate )
	{
		int[] location = new int[2];
		this.mViewerBase.getSurfaceView().getLocationOnScreen(location);
		
		// Indicator center 를 mRectParent 의 center 에 위치 시킨다.
		int nSrcCenterX = mRectParent.centerX() - this.getWidth()/2 + location[0];
		int nSrcCenterY = mRectParent.centerY() - this.getHeight()/2 + location[1];
		
		// object 에서 rotation hadle 로 Distance 만큼 이동한다.
		int nDistanceFromObjectToHandle = EditorUtil.dipToPixel(mViewerBase, DISTANCE_FROM_OBJECT_TO_ROTATION_HANDLE);
		int nDistanceFromCenterToRotationHandle = mRectParent.height()/2 + nDistanceFromObjectToHandle;
		
		// The handle lies on a circle around the object's centre, so sin gives the x offset and
		// cos the upward offset. At 90 degrees the label moves right and does not move up.
		double dRotateRadian = Math.toRadians(a_nRotate);
		double dDistanceX = nDistanceFromCenterToRotationHandle * Math.sin(dRotateRadian);
		double dDistanceY = nDistanceFromCenterToRotationHandle * Math.cos(dRotateRadian);
		
		nSrcCenterX = nSrcCenterX + (int)dDistanceX;
		nSrcCenterY = nSrcCenterY - (int)dDistanceY;

		// indicator 를 Rotation handle에 Distance 만큼 더 위치 시킨다.
		int nDistanceFromRotationHandleToIndicator = EditorUtil.dipToPixel(mViewerBase, DISTANCE_FROM_ROTATION_HANDLE_TO_INDICATOR);
		// The extra gap is always straight up on screen, whatever the rotation.
		nSrcCenterY = nSrcCenterY - nDistanceFromRotationHandleToIndicator;
		// Indicator 가 화면을 벗어났는지 판단한다.
		Rect rectDst = new Rect(nSrcCenterX, nSrcCenterY, nSrcCenterX + this.getWidth(), nSrcCenterY + this.getHeight());
		
		// window rect 얻기
		Rect rectContantainer = new Rect();
		ViewGroup vContainer = (ViewGroup)this.getParent();
		vContainer.getWindowVisibleDisplayFrame( rectContantainer );
		
		// 오른쪽을 벗어버린 경우
		int nDiffXPos = 0;
		// The left check runs after the right one, so a label wider than the frame is aligned to
		// the left edge.
		if( rectContantainer.right < rectDst.right )
			nDiffXPos = rectContantainer.right - rectDst.right;
		
		// 왼쪽을 벗어버린 경우
		if( rectContantainer.left > rectDst.left )
			nDiffXPos = rectContantainer.left - rectDst.left;

		// 최종적으로 움직여야 할 위치를 적용한다.
		nSrcCenterX += nDiffXPos;
		
		// 위쪽을 벗어난 경우
		int nDiffYPos = 0;
		// Likewise, the bottom check runs last, so a label taller than the frame is aligned to the
		// bottom edge.
		if( rectContantainer.top > rectDst.top )
			nDiffYPos = rectContantainer.top - rectDst.top;
		
		// 아래쪽을 벗어난 경우
		if( rectContantainer.bottom < rectDst.bottom )
			nDiffYPos = rectContantainer.bottom - rectDst.bottom;
		
		// 최종적으로 움직여야 할 위치를 적용한다.
		nSrcCenterY += nDiffYPos;
		
		this.setX(nSrcCenterX);
		this.setY(nSrcCenterY);
	}

	public boolean IsShowingIndicator()
	{
		return m_bIsShowingIndicator;
	}
	
	/**
	 * Builds the hit rect from the X and Y set in reLocateView, so the point must be in that same
	 * coordinate space.
	 */
	public boolean IsPosInIndicator(int a_nPosX, int a_nPosY)
	{
		int nStartX = (int) getX();
		int nStartY = (int) getY();
		
		mRectIndicator.set(nStartX, 
				nStartY, 
				nStartX + getWidth(), 
				nStartY + getHeight());
		
		return mRectIndicator.contains(a_nPosX, a_nPosY);
	}
	
	/**
	 * 20 dp of padding on each side; the minimum width in getMinWidth is 84 dp.
	 */
	private int getDefaultPadding() {
		return (int) EditorUtil.dipToPx(getContext(), 20f);
	}
	
	private int getMinWidth() {
		return (int) EditorUtil.dipToPx(getContext(), 84f);
	}
}
