/*
 * Proofreading editor gestures: the inherited advanced gesture detector is replaced with a
 * text-selection one, and two-finger pinches drive zoom. onScaleBegin forces status 1 and records
 * the baseline span and zoom. onScale feeds samples to ScaleDataManager until it is filled, then
 * lets it choose the next status. Status 11 zooms live, and status 10 lets two-pointer drags send
 * HID events. onScaleEnd clears the samples and, from status 11, commits the zoom and sets status
 * 4.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxDocEditorBase;

public class UxProofreadingGestureDetector extends UxEditorGestureDetector{

	private static final String LOG_TAG = "UxProofreadingGestureDetector";
	UxDocEditorBase mUxDocEditorBase = null;
	private ScaleDataManager mScaleDataManager;
	
	public UxProofreadingGestureDetector(Context a_activity, View a_view, EvCaretTask a_oCaret, EvObjectProc a_oObject, OnGestureDetectEventListener a_listener) {
		super(a_activity, a_view, a_oCaret, a_oObject, a_listener);
		
		mUxDocEditorBase = (UxDocEditorBase)a_activity;
		
		
		// The old detector is finalized before the new one is installed as the view's touch
		// listener, so touches stop reaching it.
		mAdvGestureDetector.AdvanceGesturefinalize();

		mAdvGestureDetector = new UxAdvanceTextSelectionGestureDetector(a_activity, a_view ,this);

		a_view.setOnTouchListener(mAdvGestureDetector);
		
		mScaleDataManager = new ScaleDataManager();
	}
	
	@Override
	public boolean onTouchDown(MotionEvent e) {
		return super.onTouchDown(e);
	}

	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		UxGestureDebugging.printCurrentState(LOG_TAG, "onTouchDrag", m_nGestureStatus);
		// The condition reduces to status 10 with two pointers in e1; the event then goes out at
		// e2's position.
		if( (m_nGestureStatus == 1 || m_nGestureStatus == 10) && e1.getPointerCount() == 2 && m_nGestureStatus == 10 ) {
			touchHIDAction(1,(int)e2.getX(),(int)e2.getY());
		}
		return true;
	}

	@Override
	protected boolean doInTouchUp(MotionEvent e) {
		// Touch-up does no work here and returns false.
		return false;
	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		boolean bRet = false;
		UxGestureDebugging.printScaleLog(LOG_TAG, "onScaleBegin", detector);
		// Status is forced to 1, so the branch always runs. It stores the span and zoom ratio that
		// onScale uses as its baseline.
		m_nGestureStatus = 1;
		
		if( m_nGestureStatus == 1 ) {
			m_fDistPre = detector.getCurrentSpan();
			m_nMultiTouchBeginScale = m_oCoreInterface.getCurrentZoomRatio();
			m_oCoreInterface.setScroll(6, -1, 0, 0, 2);
			
			bRet = true;
		}
		
		return bRet;
	}
	
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		UxGestureDebugging.printScaleLog(LOG_TAG, "onScaleEnd", detector);
		// Cleared so that the next pinch is evaluated from fresh samples.
		mScaleDataManager.clear();

		// Only status 11 commits. It calls setZoom with the current ratio and 2 as the seventh
		// argument, where onScale passes 1.
		if( m_nGestureStatus == 11 ) {
			m_fDistPre = 1.f;
			m_nGestureStatus = 4;
			Log.d("Panning", "onScaleEnd:Release");
			m_oCoreInterface.setZoom(0, m_oCoreInterface.getCurrentZoomRatio(), 0 ,0, 0, 0, 2, 0, 0, 0, 0);
		}
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		boolean bRet = false;
		UxGestureDebugging.printScaleLog(LOG_TAG, "onScale", detector);
		
		mScaleDataManager.add(detector);
		// Once status 10 or 11 is chosen, evaluation stops for the rest of the pinch.
		if(m_nGestureStatus != 10 && m_nGestureStatus != 11) {
			if( mScaleDataManager.isFilled() )
				m_nGestureStatus = mScaleDataManager.evaluation( m_nGestureStatus );
		}
		
		if( m_nGestureStatus == 11 ) {
			float newDist = detector.getCurrentSpan();
            
            // Spans of 10 or less are skipped.
            if(newDist > 10) {
            	PointF center = new PointF(detector.getFocusX(), detector.getFocusY());
				// Scale equals the begin ratio times the current span over the start span. For
				// example, 10000 with spans 200 then 300 gives 15000. The result is clamped to the
				// core's limits and applied, centred on the focus point, only if it differs.
				int nScale = (int)((float)m_nMultiTouchBeginScale *( newDist / m_fDistPre) );
				
				int min = m_oCoreInterface.getMinZoomRatio();
				int max = m_oCoreInterface.getMaxZoomRatio();
				nScale = minMax( nScale, min, max );
				
           		if( m_oCoreInterface.getCurrentZoomRatio() != nScale )
           			m_oCoreInterface.setZoom(0, nScale, 0 ,0, 0, 0, 1,0,1,(int)center.x, (int)center.y);
            }
		
			bRet = true;
		}
		return bRet;
	}
	
	@Override
	public boolean onMultiTouchDown(MotionEvent e)
	{
		// A second pointer in status 1 sends a first-argument-0 event at getX()/getY(), which read
		// pointer index 0.
		if( m_nGestureStatus == 1 )
			touchHIDAction(0,(int)e.getX(),(int)e.getY());
		return true;
	}
	
}
