/*
 * Handles touch for a shape-drawing view on top of the editor gesture detector. Taps, flings,
 * double taps and long presses are mostly swallowed. One-finger drags go to the editor while
 * isEditing is set and otherwise drive touchHIDAction, while two-finger gestures become pinch
 * zoom. The current mode lives in the inherited m_nGestureStatus: onScale picks it from
 * ScaleDataManager samples, and onScaleEnd and doInTouchUp move it on or reset it.
 */
package com.privenex.common.objects;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.prilaria.office.uxcontrol.uicontrol.common.pendrawing.DrawingModeConfig;
import com.privenex.common.CoLog;
import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.gesture.ScaleDataManager;
import com.privenex.office.gesture.UxAdvanceTextSelectionGestureDetector;
import com.privenex.office.gesture.UxEditorGestureDetector;
import com.privenex.office.gesture.UxGestureDebugging;

public class ShapeDrawingGestureDetector extends UxEditorGestureDetector {
	
	private static final String LOG_TAG = "ShapeDrawingGestureDetector";
	private ScaleDataManager mScaleDataManager;
	
	public ShapeDrawingGestureDetector(Context context, View view, EvCaretTask a_oCaretHandler, EvObjectProc a_oObjectHandler,
											OnGestureDetectEventListener a_oListener)
	{
		
		super(context, view, a_oCaretHandler, a_oObjectHandler, a_oListener);
		
		// Replaces the advanced detector created by the superclass. The old one is finalized
		// first, and the new one is set as the view's touch listener so later events reach it
		// instead.
		mAdvGestureDetector.AdvanceGesturefinalize();
		mAdvGestureDetector = new UxAdvanceTextSelectionGestureDetector(context, view, this);
		view.setOnTouchListener(mAdvGestureDetector);
		
		// Collects scale samples during a pinch; onScaleEnd clears them so each pinch is judged
		// from fresh data.
		mScaleDataManager = new ScaleDataManager();
	}
	
	
	  @Override
		 public boolean sendTouchEvent(MotionEvent event) {
		 
		 // Both limits are 0, so only touches at an x or y of 0 or less are consumed here without
		 // reaching the superclass.
		 int SheetHeaderWidth = 0;
		 int SheetHeaderHeight = 0;
		 boolean result = false;
		 
		 	if ( event.getX() <= SheetHeaderWidth  || event.getY() <= SheetHeaderHeight  ) {

		 		result = true;
		 	} else {
		 		
		 		result = super.sendTouchEvent(event);
		 		
				// While editing, move events are reported as handled whatever the superclass
				// returned.
				if(isEditing == true)
				{
					if(event.getAction() == MotionEvent.ACTION_MOVE)
					{
						// 편집 중 드래그 이벤트는 내부로 넘기지 않음.
						result = true;
					}
				}
		 	}
		 	
		 return result; 
	 }
	  
	  @Override
	  public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY){
		  // Flings are always consumed, so they start no scrolling.
		  return true;
	  }
	
	@Override
	public boolean onTouchDown(MotionEvent e) {
		return false; 
	}
	
	/**
	 * Package-visible flag. While it is true, drags go to the superclass and touch up finishes the
	 * edit.
	 */
	boolean isEditing = false;
	@Override
	protected boolean doInTouchUp(MotionEvent e) {

		// Finishing an edit resets the stored touch-down position to -1,-1, sends touchHIDAction
		// type 2 at the release point, refreshes the caret and returns the status to 0.
		if(isEditing == true)
		{
			isEditing = false;
			
			int nX = (int)e.getX();
			int nY = (int)e.getY();
			
			mEvObjectProc.setTouchDownPosition(-1, -1);
			touchHIDAction(2, nX, nY);
			
			updateCaretPos(true, true);
			m_nGestureStatus = 0;
			
			return true;
		}
		
		boolean result = false;
		
		// Only statuses 10, 11 and 4 are reset to 0 and reported as handled; any other status is
		// left unchanged and false is returned.
		if(	m_nGestureStatus == 10	||
			m_nGestureStatus == 11	||
			m_nGestureStatus == 4)
		{
			m_nGestureStatus = 0;
			result = true;
		}
		
		isEditing = false;
		
		return result;
	}


	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2,
			float distanceX, float distanceY) {
		
		CoLog.d(LOG_TAG, "onTouchDrag");
		
		boolean result = true;
		
		if (isEditing == true)
		{
			result = super.onTouchDrag(e1, e2, distanceX, distanceY);
		}
		else
		{
			// Status 10 forwards each drag point to touchHIDAction type 1, status 11 consumes the
			// drag without acting, and any other status returns false.
			if ( m_nGestureStatus == 10 )
			{
				touchHIDAction(1, (int)e2.getX(), (int)e2.getY());
			}
			else if(m_nGestureStatus == 11)
			{
				// 이벤트만 소비함.
			}
			else
			{
				result = false;
			}
		}

		
		return result;
	}
	

	@Override public boolean onDoubleTapConfirmed(MotionEvent e) {
		return true;
	}
	@Override public boolean onDoubleTap(MotionEvent e) {
		return true;
	}
	@Override public boolean onSingleTapConfirmed(MotionEvent e) {
		return false;
	}
	
	@Override public void onLongPress(MotionEvent e) { }

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		UxGestureDebugging.printScaleLog("ShapeDrawingGestureDetector", "onScaleBegin", detector);
		// Stores the starting span and zoom ratio that onScale scales from, then calls setScroll
		// on the core before zooming.
		m_fDistPre = detector.getCurrentSpan();
		m_nMultiTouchBeginScale = m_oCoreInterface.getCurrentZoomRatio();
		m_oCoreInterface.setScroll(6, -1, 0, 0, 2);

		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		UxGestureDebugging.printScaleLog("ShapeDrawingGestureDetector", "onScaleEnd", detector);
		mScaleDataManager.clear();

		// Only a pinch that reached status 11 moves to status 4, resets m_fDistPre to 1 and
		// commits the current zoom ratio with a final setZoom call.
		if(m_nGestureStatus == 11)
		{
			m_fDistPre = 1.f;
			
			m_nGestureStatus = 4;
			if(DrawingModeConfig.DEBUG_EXTRACT)
				Log.d("Panning","onScaleEnd:Release");
			m_oCoreInterface.setZoom(0, m_oCoreInterface.getCurrentZoomRatio(), 0, 0, 0, 0, 2, 0,0,0,0);
		}
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		UxGestureDebugging.printScaleLog("ShapeDrawingGestureDetector", "onScale", detector);
		mScaleDataManager.add(detector);

		float fDistCur = 0;
		
		boolean result = false;
		// The mode is evaluated only while the status is neither 10 nor 11, and only once
		// ScaleDataManager is filled, so a chosen mode holds for the rest of the pinch.
		if( m_nGestureStatus != 11	&&
		 	m_nGestureStatus != 10 )
		{// 상태 평가 함수.
			if(mScaleDataManager.isFilled())
			{
				m_nGestureStatus = mScaleDataManager.evaluation(m_nGestureStatus);
			}
		}
		
		if(m_nGestureStatus == 11)							// ZOOMING
		{
			result = true;
			fDistCur = detector.getCurrentSpan();
			// Finger spans of 10 or less are ignored, and the zoom is left as it is.
			if (fDistCur > 10) {
				
				PointF focusPoint = new PointF(detector.getFocusX(), detector.getFocusY());
				
				// Zoom follows the span ratio. For example, a start ratio of 100, start span of
				// 200 and current span of 300 give 150, which minMax then clamps to the engine's
				// limits. setZoom runs only when the value changes and centers on the pinch focus
				// point.
				int nScale = (int) (m_nMultiTouchBeginScale * (fDistCur / m_fDistPre));
				nScale = minMax(nScale, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio());

				if(m_oCoreInterface.getCurrentZoomRatio() != nScale)
				{
					m_oCoreInterface.setZoom(0, nScale, 0, 0, 0, 0, 1, 0, 1, (int)focusPoint.x, (int)focusPoint.y);
				}
			}
		}
		
		return result;
	}


	@Override
	public boolean onMultiTouchDown(MotionEvent e) {
		// A second finger sets status 1 and sends touchHIDAction type 0 at the first pointer's
		// position before the superclass handles the event.
		m_nGestureStatus = 1;
		touchHIDAction(0, (int)e.getX(), (int)e.getY());
		return super.onMultiTouchDown(e);
	}


	
	@Override
	public boolean onMultiTouchUp(MotionEvent e) {
		return super.onMultiTouchUp(e);
	}
	
	
}
