/*
 * Adapts the editor's gesture handling to table drawing, where two-finger movement draws and a
 * pinch may zoom. The constructor swaps the inherited advanced detector for a
 * UxAdvanceTextSelectionGestureDetector, whose onTouch reports drags only for two-pointer moves,
 * and makes it the view's touch listener. A second finger landing switches the core to cancel mode
 * and sends touchHIDAction code 0. Two-finger drags send code 1 while m_nGestureStatus is 1 or 10,
 * and lifting sends code 2. During a pinch, ScaleDataManager collects samples until it can choose
 * a status, and status 11 turns span ratios into zoom calls.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.prilaria.office.uxcontrol.uicontrol.common.pendrawing.DrawingModeConfig;
import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.evengine.CoCoreFunctionInterface;

/**
 * Gesture detector for table drawing mode.
 */
public class UxDrawTableGestureDetector extends UxEditorGestureDetector {

    private static final String LOG_TAG = "UxDrawTableGestureDetector";
    
    ScaleDataManager mScaleDataManager;
    
    public UxDrawTableGestureDetector(Context context, View view, EvCaretTask a_oCaret, EvObjectProc a_oObject, OnGestureDetectEventListener listener) {
        super(context, view, a_oCaret, a_oObject, listener);
        
        // The parent's detector is finalized before being replaced, so it ignores any events it
        // still receives.
        mAdvGestureDetector.AdvanceGesturefinalize();
        mAdvGestureDetector = new UxAdvanceTextSelectionGestureDetector( context, view, this );
        view.setOnTouchListener( mAdvGestureDetector );
        
        mScaleDataManager = new ScaleDataManager();
    }
    
    @Override
    public boolean onTouchDown( MotionEvent event ) {
        
        // 묵시적 Drawing모드 세팅
        CoCoreFunctionInterface.getInstance().setTableDrawMode();
        
        return super.onTouchDown( event );
    }
    
    @Override
    public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if ( DrawingModeConfig.DEBUG_EXTRACT ) Log.d( "Panning", "onTouchDrag::GESTURE:"+m_nGestureStatus );
        
        // Only statuses 1 and 10 draw, using e2's position truncated to int; the result is always
        // false.
        switch ( m_nGestureStatus ) {
        case 1:
            touchHIDAction( 1, (int)e2.getX(), (int)e2.getY() );
            break;
        case 10:
            touchHIDAction( 1, (int)e2.getX(), (int)e2.getY() );
            break;
        default:
            break;
        }
        
        return false;
    }

    @Override
    public boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {
        // Returns true without calling the parent, so flings stop here.
        return true;
    }
    
    @Override
    protected boolean doInTouchUp( MotionEvent event ) {
        // Ends the stroke with code 2, updates the caret and returns the status to 0 for the next
        // touch.
        touchHIDAction( 2, (int)event.getX(), (int)event.getY() );
        updateCaretPos(true, true);
        m_nGestureStatus = 0;
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        
        UxGestureDebugging.printScaleLog( "UxDrawTableGestureDetector", "onScaleBegin", detector );
        
        // Only status 1 starts a scale: the current span and zoom ratio become the baseline for
        // onScale.
        if ( m_nGestureStatus == 1 ) {
            m_fDistPre = detector.getCurrentSpan();
            m_nMultiTouchBeginScale = m_oCoreInterface.getCurrentZoomRatio();
            m_oCoreInterface.setScroll( 6, -1, 0, 0, 2 );
            return true;
        }
        
        return false;
    }
    
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        
        UxGestureDebugging.printScaleLog( "UxDrawTableGestureDetector", "onScaleEnd", detector );
        // Samples are cleared at every scale end, so the next pinch is evaluated from new samples.
        mScaleDataManager.clear();
        
        if ( m_nGestureStatus == 11 ) {
            m_fDistPre = 1.0f;
            m_nGestureStatus = 4;
            if ( DrawingModeConfig.DEBUG_EXTRACT ) Log.d( "Panning", "onScaleEnd:Release" );
            m_oCoreInterface.setZoom( 0 , m_oCoreInterface.getCurrentZoomRatio() , 0 , 0 , 0 , 0 , 2 , 0 , 0 , 0 , 0 );
        }
    }
    
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        
        UxGestureDebugging.printScaleLog( "UxDrawTableGestureDetector", "onScale", detector );
        
        mScaleDataManager.add( detector );
        // Statuses 10 and 11 stay fixed for the pinch; otherwise, once enough samples are
        // collected, evaluation picks the status from them.
        if ( this.m_nGestureStatus != 10 && this.m_nGestureStatus != 11
                && mScaleDataManager.isFilled() ) {
            m_nGestureStatus = mScaleDataManager.evaluation( m_nGestureStatus );
        }
        
        if ( this.m_nGestureStatus == 11 ){
            float fCurrentDist= detector.getCurrentSpan();
            // Spans of 10 px or less are skipped.
            if ( fCurrentDist > 10.0f ){
                PointF center = new PointF( detector.getFocusX(), detector.getFocusY() );
                // Scales the starting ratio by the span ratio: a baseline span of 200 px at ratio
                // 100 and a current span of 300 px give 150, which is then clamped to the core's
                // min and max. setZoom is skipped when the ratio is unchanged.
                float fValueScale = fCurrentDist / m_fDistPre;
                
                int nScale = (int) ( m_nMultiTouchBeginScale * fValueScale );
                nScale = minMax( nScale  , m_oCoreInterface.getMinZoomRatio() , m_oCoreInterface.getMaxZoomRatio() );
                if ( m_oCoreInterface.getCurrentZoomRatio() != nScale ) {
                    m_oCoreInterface.setZoom( 0 , nScale , 0 , 0 , 0 , 0 , 1 , 0 , 1 , (int)center.x, (int)center.y );
                }
            }
            return true;
        }
        return false;
    }
    
    @Override
    public boolean onMultiTouchDown( MotionEvent event ) {
        CoCoreFunctionInterface.getInstance().setTableCancelMode();
        // getX and getY read pointer index 0, not the finger that just landed.
        touchHIDAction( 0, (int)event.getX(), (int)event.getY() );
        return false;
    }

    @Override
    public boolean onMultiTouchUp( MotionEvent event ) {
        touchHIDAction( 2, (int)event.getX(), (int)event.getY() );
        // Draw mode is restored after the closing code 2, undoing the cancel mode set in
        // onMultiTouchDown.
        m_oCoreInterface.setTableDrawMode();
        return false;
    }

    @Override
    public boolean onMultiTouchDrag( MotionEvent event ) {
        return false;
    }
    
}
