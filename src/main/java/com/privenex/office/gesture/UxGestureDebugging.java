/*
 * Debug logging helpers for the gesture detectors. They print only while
 * DrawingModeConfig.DEBUG_EXTRACT is set. printScaleLog writes a ScaleGestureDetector's span,
 * focus, scale factor and time delta. printCurrentState turns a gesture status constant into its
 * name.
 */
package com.privenex.office.gesture;

import android.util.Log;
import android.view.ScaleGestureDetector;

import com.prilaria.office.uxcontrol.uicontrol.common.pendrawing.DrawingModeConfig;

public class UxGestureDebugging {
    
    /**
     * Writes ten lines under the given tag. In each, functionName is joined directly to the getter
     * name with no separator, so a span of 250 logs as onScaledetector.getCurrentSpan()::250.0.
     */
    public static void printScaleLog(String LOG_TAG, String functionName, ScaleGestureDetector detector) {
        if(DrawingModeConfig.DEBUG_EXTRACT) {
            Log.d(LOG_TAG, functionName + "detector.getCurrentSpan()::" + detector.getCurrentSpan());
            Log.d(LOG_TAG, functionName + "detector.getCurrentSpanX()::" + detector.getCurrentSpanX());
            Log.d(LOG_TAG, functionName + "detector.getCurrentSpanY()::" + detector.getCurrentSpanY());
            Log.d(LOG_TAG, functionName + "detector.getFocusX()::" + detector.getFocusX());
            Log.d(LOG_TAG, functionName + "detector.getFocusY()::" + detector.getFocusY());
            Log.d(LOG_TAG, functionName + "detector.getPreviousSpan()::" + detector.getPreviousSpan());
            Log.d(LOG_TAG, functionName + "detector.getPreviousSpanX()::" + detector.getPreviousSpanX());
            Log.d(LOG_TAG, functionName + "detector.getPreviousSpanY()::" + detector.getPreviousSpanY());
            Log.d(LOG_TAG, functionName + "detector.getScaleFactor()::" + detector.getScaleFactor());
            Log.d(LOG_TAG, functionName + "detector.getTimeDelta()::" + detector.getTimeDelta());
        }
    }
    
    public static void printCurrentState(String LOG_TAG, String functionName, int gestureStatus) {
        if(DrawingModeConfig.DEBUG_EXTRACT) {
            // A status with no matching case leaves this null, so the log shows null.
            String status = null;
            
            // Java needs each case label to be a distinct compile-time constant. A status added to
            // UxGestureDetector without a case here is logged as null.
            switch ( gestureStatus ) {
            case UxGestureDetector.GESTURE_NONE:
                status = "GESTURE_NONE";
                break;
            case UxGestureDetector.GESTURE_DRAG:
                status = "GESTURE_DRAG";
                break;
            case UxGestureDetector.GESTURE_CHANGE_SCALE:
                status = "GESTURE_CHANGE_SCALE";
                break;
            case UxGestureDetector.GESTURE_FLING:
                status = "GESTURE_FLING";
                break;
            case UxGestureDetector.GESTURE_LATE_DRAG:
                status = "GESTURE_LATE_DRAG";
                break;
            case UxGestureDetector.GESTURE_DOUBLE_TAP:
                status = "GESTURE_DOUBLE_TAP";
                break;
            case UxGestureDetector.GESTURE_LONG_PRESS:
                status = "GESTURE_LONG_PRESS";
                break;
            case UxGestureDetector.GESTURE_SINGLE_UP:
                status = "GESTURE_SINGLE_UP";
                break;
            case UxGestureDetector.GESTURE_MULTI_TOUCH_DOWN:
                status = "GESTURE_MULTI_TOUCH_DOWN";
                break;
            case UxGestureDetector.GESTURE_MULTI_TOUCH_MOVE:
                status = "GESTURE_MULTI_TOUCH_MOVE";
                break;
            case UxGestureDetector.GESTURE_PEN_PANNING:
                status = "GESTURE_PEN_PANNING";
                break;
            case UxGestureDetector.GESTURE_PEN_PINCH_ZOOM:
                status = "GESTURE_PEN_PINCH_ZOOM";
                break;
                
            }
            // For example, onScaleEnd with status GESTURE_LATE_DRAG logs
            // onScaleEnd::status:GESTURE_LATE_DRAG.
            Log.d(LOG_TAG, functionName + "::status:" + status);
        }
    }
}
