/*
 * Drives pen drawing on a document view. One-finger down, drag and up events reach the core as HID
 * events with codes 0, 1 and 2, and only pen mode 1 adds event time and pressure. Two fingers
 * become pen panning or pinch zoom through ScaleDataManager's classification. mSavedPenMode keeps
 * the mode chosen through setPenMode. A hardware eraser tip switches the core to mode 10 for the
 * stroke, and the saved mode is restored when the pen lifts. Pen mode 0 keeps the inherited fling
 * and skips the pen draw view switches on multi-touch.
 */
package com.privenex.office.gesture;

import android.graphics.PointF;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.prilaria.office.uxcontrol.uicontrol.common.pendrawing.DrawingModeConfig;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.E;
import com.privenex.util.EditorUtil;

import java.lang.reflect.Method;

/*
 * Penmode input behavior  
 * Drag(Pen) - Add stroke
 * Drag(Two fingers) - Pen panning or pinch zoom
 * Fling - do nothing while a pen mode is set
 * Long press - do nothing
 */
public class UxFreeDrawGestureDetector extends UxViewerGestureDetector implements E.EV_HID_ACTION {

	private static final String LOG_TAG 				 = "UxFreeDrawGestureDetector";	

	/**
	 * Last mode given to setPenMode. sethardwarePenMode leaves it unchanged, so onTouchUp can
	 * restore it after an eraser stroke.
	 */
	protected int mSavedPenMode 	= 0;
	
    private int[] 		m_nX 						 = new int[256];
    private int[] 		m_nY 						 = new int[256];
    private int[]		mPenDragTime				 = new int[256];
    private int[]		mPenPressure				 = new int[256];
    
	/**
	 * Meta state bit tested on API levels below 14, where getToolType is not called.
	 */
	private static final int AMETA_ERASER_ON 			     = 0x04000000;  
	private static final int AMETA_SIDE_SWITCH_ON 			 = 0x08000000;
	
	/**
	 * Same value as MotionEvent.TOOL_TYPE_ERASER. It is compared with the tool type read by
	 * reflection.
	 */
	private static final int TOOL_TYPE_ERASER				 = 0x00000004; 
	
    private ScaleDataManager mScaleDataManager;

    public UxFreeDrawGestureDetector(UxDocViewerBase a_activity, View a_view, EvViewerObjectProc a_objectProc, OnGestureDetectEventListener a_listener) {
		super(a_activity, a_view, a_objectProc, a_listener);

		mAdvGestureDetector.AdvanceGesturefinalize();
		// The parent's detector is finalized and swapped for the free draw detector, which becomes
		// the view's touch listener.
		mAdvGestureDetector = new UxAdvanceFreeDrawGestureDetector(a_activity, a_view, this);
		a_view.setOnTouchListener(mAdvGestureDetector);
		mScaleDataManager = new ScaleDataManager();
	}
	
	@Override
	public boolean onTouchDown(MotionEvent e) {
		// Every down starts a drag, and onScaleBegin requires the drag state before it accepts a
		// pinch.
		m_nGestureStatus = GESTURE_DRAG;
		
		// The eraser changes only the core's mode, so mSavedPenMode stays available for the
		// restore in onTouchUp.
		if(ishardwareErasekey(e)) {
			sethardwarePenMode(10);
		}
		
		if(mSavedPenMode == 1)
		{
			// Only pen mode 1 sends event time and pressure. The other branches send zeros.
			m_oCoreInterface.sendCommonHIDEvent(0, (int) e.getX(), (int) e.getY(), 0, (int) e.getEventTime(), EditorUtil.getPressure(e, -1));
		}
		else if(mSavedPenMode == 9)
		{
			int nX = (int)e.getX();
			int nY = (int)e.getY();
			// Mode 9 hit-tests objects at the point first, passing true here and false in
			// onTouchUp.
			mEvViewerObjectProc.checkObjectPoint(nX, nY, true);
			m_oCoreInterface.sendCommonHIDEvent(0, (int) e.getX(), (int) e.getY(), 0, 0, 0);
		}
		else
		{
			m_oCoreInterface.sendCommonHIDEvent(0, (int) e.getX(), (int) e.getY(), 0, 0, 0);
		}
		return true;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		m_nGestureStatus = GESTURE_NONE;
		
		if(mSavedPenMode == 9) {
			int nX = (int)e.getX();
			int nY = (int)e.getY();
			mEvViewerObjectProc.checkObjectPoint(nX, nY, false);
		}
		// Code 2 is sent in every mode, after the mode 9 object check.
		m_oCoreInterface.sendCommonHIDEvent(2, (int) e.getX(), (int) e.getY(), 0, 0, 0);
		
		// The saved mode is restored only when the lifting event itself reports the eraser tool.
		if(ishardwareErasekey(e)) {
			sethardwarePenMode(mSavedPenMode);
		}
		return true;
	}

	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		boolean bReturn = false;
		// Without a down event, the move is not consumed.
		if(e1 == null) {
			return bReturn;
		}
        // The pointer count is read from the down event e1, not from the current move.
        if(e1.getPointerCount() == 1)
        {
	        // onScaleEnd 함수가 불릴때 멀티터치가 끊겨서 드래그가 한번 발생하고 멀티터치로 인식한다.          
	        if(m_nGestureStatus == GESTURE_LATE_DRAG) {
				m_nGestureStatus = GESTURE_DRAG;
			}
			
			if(mSavedPenMode == 1)
			{
				m_oCoreInterface.sendCommonHIDEvent(1, (int) e2.getX(), (int) e2.getY(), 0, (int) e2.getEventTime(), EditorUtil.getPressure(e2, -1));
			}
			else
			{
				m_oCoreInterface.sendCommonHIDEvent(1, (int) e2.getX(), (int) e2.getY(), 0, 0, 0);
			}
        }
        else if (e1.getPointerCount() == 2)
        {
        	// With two pointers, a move is sent only after onScale has classified the gesture as
        	// pen panning. It carries time and pressure as in mode 1.
        	if (m_nGestureStatus == GESTURE_PEN_PANNING) {
        		Log.d("Panning", "onTouchDrag::Counter==2,X:"+e2.getX()+",Y:"+e2.getY());

        		m_oCoreInterface.sendCommonHIDEvent(1, (int) e2.getX(), (int) e2.getY(), 0, (int) e2.getEventTime(), EditorUtil.getPressure(e2, -1));
        	}
        }
		// Any one- or two-pointer move with a non-null e1 is reported as handled, even when
		// nothing was sent.
		bReturn = true;
		return bReturn;
	}
	
	/**
     * onSingleTapConfirmed callback 
	 * If user touch one more, it can be check real single tap.
     * @param e
     * @return
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
		// The tap, double-tap and long-press callbacks do nothing in this class. Returning false
		// leaves these events unconsumed.
		return false;
    }

    /**
     * onDoubleTap callback 
     * @param e
     * @return
     */
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return false;
	}
    
	/**
     * onDoubleTapConfirmed callback 
     * @param e
     * @return
     */
	@Override
	public boolean onDoubleTapConfirmed(MotionEvent e) {
		return false;
	}
	
	 /**
     * onLongPress callback 
     * @param e
     */
	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	/**
	 * Changes only the core's mode, with drawing set to true. onTouchDown uses it for the
	 * temporary eraser mode.
	 */
	public void sethardwarePenMode(int nMode) {
		m_oCoreInterface.setPenMode(nMode, true);
    }
	
	public int getPenMode() {
		return mSavedPenMode;
	}
	
	public void setPenMode(int nMode) {	
		m_oCoreInterface.setPenMode(nMode, true);		
		mSavedPenMode = nMode;	
	}

	/**
	 * Like setPenMode(int), but the caller chooses the core's second argument instead of true.
	 */
	public void setPenMode(int nMode, boolean bPenDraw) {	
		m_oCoreInterface.setPenMode(nMode, bPenDraw);		
		mSavedPenMode = nMode;	
	}

	// Checks whether the event comes from a pen eraser (tool type via reflection, or meta state on older APIs)
	public static boolean ishardwareErasekey(MotionEvent event) {
		boolean retstate = false;
		if (android.os.Build.VERSION.SDK_INT >= 14) {
			try {

				// The tool type is read for pointer index 0, so only the first pointer decides.
				// Any lookup, invoke or cast exception gives false.
				Method getToolTypeMethod = event.getClass().getMethod("getToolType", int.class);

				Object ret;
				ret = getToolTypeMethod.invoke(event, 0);

				if((Integer) ret == TOOL_TYPE_ERASER) {
					retstate = true;
				}
			} catch(Exception e) {
				//getToolType / invoke에서 예외 발생시 Xpress penerasor 아닌 것으로 판단
				retstate = false;
			}
		} else {
			// The older path tests the eraser bit in the meta state instead.
			int metastate = event.getMetaState();
			if( (metastate & AMETA_ERASER_ON) == AMETA_ERASER_ON )
				retstate = true;
		}
		return retstate;
	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
	    
	    UxGestureDebugging.printScaleLog(LOG_TAG, "onScaleBegin", detector);
	   
        // Pinch handling starts only from the drag state. The saved span and zoom ratio are the
        // base for onScale.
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
        
        // Only a classified pinch zoom is committed. m_fDistPre is reset so an old span is never
        // used as a later divisor.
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
            
            if(detector.getCurrentSpan()>10.0){
                // Zoom
                 PointF centerPt = new PointF(detector.getFocusX(), detector.getFocusY());
                 // For example, a start zoom of 200 with the span shrinking from 400 to 200 gives
                 // an fRevolv of 0.5 and an nScale of 100 before clamping. Spans of 10 pixels or
                 // less skip the zoom.
                 int nScale = (int) (m_nMultiTouchBeginScale * fRevolv);
                 nScale = minMax(nScale, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio());
                     
                 if(m_oCoreInterface.getCurrentZoomRatio() != nScale)
                     m_oCoreInterface.setZoom(0, nScale, 0, 0, 0, 0, 1, 0, 1, (int)centerPt.x, (int)centerPt.y);
            }
            bRet = true;
        }
    
        return bRet;
    }
    
    @Override
    public boolean onMultiTouchDown(MotionEvent e) {
    	// In any nonzero pen mode a second finger sets pen draw view mode 3, and onMultiTouchUp
    	// sets it back to 1.
    	if(mSavedPenMode != 0)
    	{
    		m_oCoreInterface.setPenDrawViewMode(3);
    	}
        return super.onMultiTouchDown(e);
    }
    
    @Override
    public boolean onMultiTouchUp(MotionEvent e) {
    	if(mSavedPenMode != 0)
    	{
    		m_oCoreInterface.setPenDrawViewMode(1);
    	}
        return super.onMultiTouchUp(e);
    }
    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
    	// Only pen mode 0 uses the inherited fling handling. Any other mode consumes the fling and
    	// does nothing.
    	if(mSavedPenMode == 0)
    		return super.onFling(e1, e2, velocityX, velocityY);
    	else
    		return true;
    }
}
