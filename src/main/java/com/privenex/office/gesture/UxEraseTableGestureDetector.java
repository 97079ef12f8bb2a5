/*
 * Erases table parts by touch. A one-finger touch puts the shared core interface into table erase
 * mode, and its positions are passed to touchHIDAction. A second finger cancels that mode and may
 * start a pinch zoom. The scale callbacks share m_nGestureStatus, m_fDistPre and
 * m_nMultiTouchBeginScale with the inherited handlers. onScaleBegin records the start span and
 * zoom, onScale lets ScaleDataManager classify the gesture and applies the zoom, and onScaleEnd
 * commits the zoom and returns to a drag state.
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

public class UxEraseTableGestureDetector extends UxEditorGestureDetector {

    private static final String LOG_TAG = "UxEraseTableGestureDetector";
    /**
     * Holds the scale samples of the current two-finger gesture. onScale adds one per call and
     * onScaleEnd clears them, so each gesture is classified from its own samples only.
     */
    ScaleDataManager mScaleDataManager;

    public UxEraseTableGestureDetector(Context a_context,View a_view, EvCaretTask a_oCaret, EvObjectProc a_oObject,OnGestureDetectEventListener a_listener) {
        super(a_context, a_view, a_oCaret, a_oObject, a_listener);

        // The parent's detector is finalized and replaced before it is attached, so the view's
        // touches reach this class through the text selection detector.
        mAdvGestureDetector.AdvanceGesturefinalize();
        mAdvGestureDetector = new UxAdvanceTextSelectionGestureDetector(a_context, a_view, this);
        a_view.setOnTouchListener(mAdvGestureDetector);
        mScaleDataManager = new ScaleDataManager();
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {

        // Erase mode is set again on every down, before the parent's handling, because
        // onMultiTouchDown switches the core to cancel mode.
        CoCoreFunctionInterface.getInstance().setTableEreaseMode();
        return super.onTouchDown(e);
    }
    
    @Override
    public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean bReturn = false;

        // The point is sent with code 1, the drag code, only in the drag and pen panning states.
        // In any other state, such as a pinch zoom, the move is left unconsumed.
        if(m_nGestureStatus == GESTURE_DRAG || m_nGestureStatus == GESTURE_PEN_PANNING)
        {
            bReturn = true;
            touchHIDAction(1, (int)e2.getX(), (int)e2.getY());
        }

        return bReturn;
    }
    
    @Override
    protected boolean doInTouchUp(MotionEvent e) {
        // Code 2 is sent only after a drag or a double tap. The caret update and the reset to
        // GESTURE_NONE run in every state.
        if(m_nGestureStatus == GESTURE_DRAG)
            touchHIDAction(2, (int)e.getX(), (int)e.getY());
        else if(m_nGestureStatus == GESTURE_DOUBLE_TAP)
            touchHIDAction(2, (int)e.getX(), (int)e.getY());
        updateCaretPos(true, true);
        m_nGestureStatus = GESTURE_NONE;
        return true;
    }
    
    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        
        UxGestureDebugging.printScaleLog(LOG_TAG, "onScaleBegin", detector);
        
        // A pinch is accepted only from the drag state. The span and zoom saved here are the base
        // for every ratio that onScale computes.
        if(m_nGestureStatus == GESTURE_DRAG) {
            m_fDistPre = detector.getCurrentSpan();
            m_nMultiTouchBeginScale = m_oCoreInterface.getCurrentZoomRatio();
            m_oCoreInterface.setScroll(6, -1, 0, 0, 2);
            return true;
        }
        return false;
    }
    
    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        
        UxGestureDebugging.printScaleLog(LOG_TAG, "onScaleEnd", detector);
        
        mScaleDataManager.clear();
        
        // Only a gesture classified as pinch zoom is committed. m_fDistPre is reset so an old span
        // is never used as a later divisor.
        if(m_nGestureStatus == GESTURE_PEN_PINCH_ZOOM) {
            m_fDistPre = 1.0f;
            m_nGestureStatus = GESTURE_LATE_DRAG;

    		if (DrawingModeConfig.DEBUG_EXTRACT) {
    			Log.d("Panning","onScaleEnd:Release");
    		}      
            
            m_oCoreInterface.setZoom(0, m_oCoreInterface.getCurrentZoomRatio(), 0, 0, 0, 0, 2, 0, 0, 0, 0);
        }
    }
    
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        
        UxGestureDebugging.printScaleLog(LOG_TAG, "onScale", detector);
        
        boolean bRet = false;
        mScaleDataManager.add(detector);
        // Classification waits until the manager reports enough samples. A pan or pinch state that
        // has already been decided is not re-evaluated here.
        if(m_nGestureStatus != GESTURE_PEN_PANNING && m_nGestureStatus != GESTURE_PEN_PINCH_ZOOM && mScaleDataManager.isFilled())
             m_nGestureStatus = mScaleDataManager.evaluation(m_nGestureStatus);
        
        if(m_nGestureStatus != GESTURE_PEN_PINCH_ZOOM) {
            bRet = false;
        } else {
            //Multi-touch Focus
            float fRevolv = detector.getCurrentSpan()/m_fDistPre;
            
            // Spans of 10 pixels or less change nothing, but the event is still reported as
            // handled.
            if(detector.getCurrentSpan()>10.0){
                // Zoom
                 PointF centerPt = new PointF(detector.getFocusX(), detector.getFocusY());
                 // The new zoom is the start zoom times the span ratio. For example, a start zoom
                 // of 100 with a span growing from 200 to 300 gives an fRevolv of 1.5 and an
                 // nScale of 150, which is then clamped to the core's limits.
                 int nScale = (int) (m_nMultiTouchBeginScale * fRevolv);
                 nScale = minMax(nScale, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio());
                     
                 // Skipping equal values means a pinch held at a zoom limit sends no more setZoom
                 // calls.
                 if(m_oCoreInterface.getCurrentZoomRatio() != nScale)
                     m_oCoreInterface.setZoom(0, nScale, 0, 0, 0, 0, 1, 0, 1, (int)centerPt.x, (int)centerPt.y);
            }
            bRet = true;
        }
    
        return bRet;
    }
    
    @Override
    public boolean onMultiTouchDown(MotionEvent e) {
        // Sends code 0, the down code, at the new event's position after cancelling erase mode,
        // before the parent's multi-touch handling.
        m_oCoreInterface.setTableCancelMode();
        touchHIDAction(0, (int)e.getX(), (int)e.getY());
        
        return super.onMultiTouchDown(e);
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        // Returning true without calling the parent skips the inherited fling handling.
        return true;
    }

}
