/*
 * Pen variant of the editor gesture detector that swaps in a UxAdvanceTextSelectionGestureDetector
 * and turns one-pointer drags into scroll calls measured from the last touch position. Touch down
 * sets GESTURE_DRAG, and onScaleBegin captures the start span and zoom only from that state.
 * onScale feeds each detector sample into a ScaleDataManager and, once it is filled, lets it
 * choose the new status; only GESTURE_PEN_PINCH_ZOOM then scales the document. Tap, double-tap and
 * multi-touch callbacks are consumed without action.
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
import com.privenex.office.evengine.CoCoreFunctionInterface;

public class UxPanningGestureDetector extends UxEditorGestureDetector {
    
    private static final String LOG_TAG = "UxPanningGestureDetector";
    /**
     * Last touch position, so each drag scrolls by the change since the previous event rather than
     * by the detector's distances.
     */
    int mPreFocusX = 0;
    int mPreFocusY = 0;
    ScaleDataManager mScaleDataManager;
    
    public UxPanningGestureDetector(Context context, View view, EvCaretTask a_oCaret, EvObjectProc a_oObject, OnGestureDetectEventListener a_oGestureEventListener)
    {
        super(context, view, a_oCaret, a_oObject, a_oGestureEventListener);
        //상위 클래스에서 생성한 Advance gesture Data 를 free!!!
        mAdvGestureDetector.AdvanceGesturefinalize();
        mAdvGestureDetector = new UxAdvanceTextSelectionGestureDetector(context, view, this);
        view.setOnTouchListener(mAdvGestureDetector);
        mScaleDataManager = new ScaleDataManager();
    }
    
    @Override
    public boolean onTouchDown(MotionEvent e) 
    {
        requestFocusOnSurfaceViewOnTouchDown();
        
        // Each touch down sets GESTURE_DRAG, which onTouchDrag and onScaleBegin require.
        m_nGestureStatus = GESTURE_DRAG;
        
        mPreFocusX = (int)e.getX();
        mPreFocusY = (int)e.getY();
        
        return true;
    }
    
    @Override
    protected boolean doInTouchUp(MotionEvent e)
    {
        // Touch up returns to GESTURE_NONE, so drags are ignored until the next down.
        m_nGestureStatus = GESTURE_NONE;
        return true;
    }
    

    @Override
    public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) 
    {
        if( m_nGestureStatus != GESTURE_DRAG )
            return false;
        
        int nX = (int)e2.getX();
        int nY = (int)e2.getY();
        
        // Example: a previous x of 200 and a new x of 150 give moveDistanceX 50 when the finger
        // moves left.
        int moveDistanceX = mPreFocusX - nX;
        int moveDistanceY = mPreFocusY - nY;
        
        CoCoreFunctionInterface.getInstance().setScroll(6, -1, moveDistanceX, moveDistanceY, 0);
        
        mPreFocusX = nX;
        mPreFocusY = nY;
        
        return true;
    }

    /**
     * This and the other tap and multi-touch overrides return true without acting, so those events
     * are consumed.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        return true;
    }
    
    @Override
    public boolean onMultiTouchDown(MotionEvent e)
    {
        return true;
    }
    
    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        return true;
    }
    
    @Override
    public boolean onDoubleTapConfirmed(MotionEvent e)
    {
        return true;
    }
    
    @Override
    public boolean onMultiTouchUp(MotionEvent e) {
        return true;
    }
    
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {


        UxGestureDebugging.printScaleLog( LOG_TAG, "onScaleBegin", detector );
        
        // Unlike the base class, the status stays GESTURE_DRAG and no centre is stored; whether
        // the pinch pans or zooms is decided later in onScale.
        if (m_nGestureStatus == GESTURE_DRAG)
        {
            m_fDistPre = detector.getCurrentSpan();
            m_nMultiTouchBeginScale = m_oCoreInterface.getCurrentZoomRatio();
            m_oCoreInterface.setScroll(6, -1, 0, 0, 2);
            
            return true;
        }
        return false;
    }
    
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        
        UxGestureDebugging.printScaleLog( LOG_TAG, "onScaleEnd", detector );
        // Samples are cleared at every scale end so the next pinch is judged afresh; only a zoom
        // pinch reissues setZoom and moves to GESTURE_LATE_DRAG.
        mScaleDataManager.clear();
        if(m_nGestureStatus == GESTURE_PEN_PINCH_ZOOM) {
            m_fDistPre = 1;
            m_nGestureStatus = GESTURE_LATE_DRAG;
            Log.d( "Panning", "onScaleEnd:Release" );
            m_oCoreInterface.setZoom( 0, m_oCoreInterface.getCurrentZoomRatio(), 0, 0, 0,0,2,0,0,0,0);
        }
    }
    
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        
        UxGestureDebugging.printScaleLog( LOG_TAG, "onScale", detector );
        mScaleDataManager.add( detector );

        //아직 판별되지 않았으면 데이터가 채워졌을 때 제스처를 판별한다.
        if( m_nGestureStatus != GESTURE_PEN_PANNING && m_nGestureStatus != GESTURE_PEN_PINCH_ZOOM) {
            
            if( mScaleDataManager.isFilled() ) {
                // Once a pan or zoom status is chosen, this check is skipped, so the choice holds
                // for the rest of the pinch.
                m_nGestureStatus = mScaleDataManager.evaluation( m_nGestureStatus );
            }
        }
        
        // Zoom uses each sample's focus as the centre and applies any change in ratio, without the
        // base class's 200 step; spans of 10 px or less are skipped, but true is still returned.
        if( m_nGestureStatus == GESTURE_PEN_PINCH_ZOOM ) {
            float newDist = detector.getCurrentSpan();
            if (newDist > 10)
            {
                PointF center = new PointF( detector.getFocusX(), detector.getFocusY() );
                int nScale = (int)(m_nMultiTouchBeginScale * (newDist / m_fDistPre));
                nScale = minMax(nScale, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio());
                if( m_oCoreInterface.getCurrentZoomRatio() != nScale)
                    m_oCoreInterface.setZoom( 0, nScale, 0, 0, 0,0, 1, 0, 1,(int)center.x, (int)center.y);
            }
            return true;
        }
        // Panning or still-undecided pinches return false.
        return false;
    }
}
