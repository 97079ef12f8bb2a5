package com.privenex.office.recognizer;

import android.content.Context;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.privenex.office.recognizer.algorithm.RecogniseSet;
import com.privenex.office.recognizer.gesture.Gesture;

import java.util.ArrayList;
import java.util.List;

/**
 * Debug log for gesture recognition. Every recording method returns at once while mDebugLog is
 * false, and nothing here sets it to true.
 */
public class DrawingLog {

    String mPointInfo;
    String mUserDirection;
    
    int nUserPointCount;
    int nDistanceFilteredPointCount;
    int nAngleFilteredPointCount;
    int nNearCompletePointCount;

    StringBuffer mDistanceFilteredPoint = new StringBuffer();
    StringBuffer mAngleFilteredPoint = new StringBuffer();
    StringBuffer mGestureString = new StringBuffer();

    //==================================================//
    //  External Reference.
    //==================================================//

    ArrayList<String> mLogItems;
    
    ArrayAdapter<String> mLogAdapter;

    TextView mStatusTextView;

    /**
     * Set by the four-argument constructor, or created lazily in instance() without views.
     */
    static DrawingLog oDrawingLog; // Singleton Type
    
    private boolean mDebugLog = false;

    //======================= DrawingLog =========================//
    /**
     * Constructor. It should use singleton pattern.
     */
    public DrawingLog() {
        
    }
    //======================= DrawingLog =========================//
    /**
     * Constructor. Registers this instance as singleton and keeps the log views.
     * 
     * @param aContext application context.
     * @param aLogItems log item list.
     * @param aLogAdapter adapter of log item list.
     * @param aStatusTextView view showing log status.
     */
    public DrawingLog(Context aContext, final ArrayList<String> aLogItems, final ArrayAdapter<String> aLogAdapter,
            final TextView aStatusTextView) {
        // The newest instance replaces any earlier singleton.
        oDrawingLog = this;

        mLogItems = aLogItems;

        mLogAdapter = aLogAdapter;

        mStatusTextView = aStatusTextView;
    }

    //======================= instance =========================//
    /**
     * Get singleton instance.
     * 
     * @param none.
     * @return DrawingLog instance.
     */
    public static DrawingLog instance() {
        // An instance made here has no list, adapter or text view. Its methods work only while
        // mDebugLog stays false.
        if (oDrawingLog == null)
            oDrawingLog = new DrawingLog();
        return oDrawingLog;
    }

    //======================= putTouchTrace =========================//
    /**
     * Trace touch event. (For debugging)
     * 
     * @param v
     * @param event
     * @return boolean
     */
    public boolean putTouchTrace(final View v, final MotionEvent event) {
        // Returns true only for the handled actions, and only in debug mode, so events pass
        // through otherwise.
        boolean bConsumed = false;

        if(!mDebugLog)
            return bConsumed;

        switch (event.getAction()) {

        case MotionEvent.ACTION_DOWN:

            mLogItems.add("Down " + (int) event.getX() + ", " + (int) event.getY());
            mLogAdapter.notifyDataSetChanged();
            bConsumed = true;
            break;

        case MotionEvent.ACTION_MOVE:
            
            mLogItems.add("Move " + (int) event.getX() + ", " + (int) event.getY());
            mLogAdapter.notifyDataSetChanged();
            bConsumed = true;
            break;

        case MotionEvent.ACTION_UP:
            
            mLogItems.add("Up " + (int) event.getX() + ", " + (int) event.getY());
            mLogAdapter.notifyDataSetChanged();
            bConsumed = true;
            break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_OUTSIDE:
            // On cancel or touch outside, the view's background is cleared and no log line is
            // added.
            v.setBackgroundDrawable(null);
            bConsumed = true;
            break;
        default:
            break;
        }
        return bConsumed;
    }

    //======================= setUserPointCount =========================//
    /**
     * Set count of point of user drawing gesture.
     * 
     * @param aCount
     * @return none.
     */
    public void setUserPointCount(final int aCount) {
        // Stored even when debug is off, unlike the other setters. It is shown at the next
        // setNearCompletePointCount.
        nUserPointCount = aCount ;
    }
    //======================= setNearCompletePointCount =========================//
    /**
     * Set count of point of really gesture.
     * 
     * @param aCount
     * @return none.
     */
    public void setNearCompletePointCount(final int aCount) {
        if(!mDebugLog)
            return;

        nNearCompletePointCount = aCount;
        // Builds the point summary from the counts and buffers filled earlier, so the distance and
        // angle setters must run before this one.
        mPointInfo = "User Point: " + nUserPointCount
                + "\n" + "Distance Filtered: " + nDistanceFilteredPointCount + " - " +  mDistanceFilteredPoint.toString()
                + "\n" + "Angle Filtered: " + nAngleFilteredPointCount + " - " + mAngleFilteredPoint.toString()
                + "\n" + "Completion Point: " + nNearCompletePointCount;
        flushStatus();
    }
    //======================= setDistanceFilteredPointCount =========================//
    /**
     * Set count of point of filtered distance point.
     * 
     * @param aPoint
     * @return none.
     */
    public void setDistanceFilteredPointCount(final ArrayList<Point> aPoint) {
        if(!mDebugLog)
            return;

        nDistanceFilteredPointCount = aPoint.size();
        for(final Point oPoint : aPoint) {
            // Points are appended, not replaced; text builds up until clear() is called.
            mDistanceFilteredPoint.append(new String(oPoint.x + "," + oPoint.y + " "));
        }
    }
    //======================= setAngleFilteredPointCount =========================//
    /**
     * Set coordination point of angle filtered Point.
     * 
     * @param aPoint
     * @return None.
     */
    public void setAngleFilteredPointCount(final ArrayList<Point> aPoint) {
        if(!mDebugLog)
            return;

        nAngleFilteredPointCount = aPoint.size();
        for(final Point oPoint : aPoint) {
            mAngleFilteredPoint.append(new String(oPoint.x + "," + oPoint.y + " "));
        }
    }

    //======================= setRecognisedGesture =========================//
    /**
     * Set recognised gesture.
     * save recognized gesture and build string.
     * 
     * @param aGesture recognized gesture.
     * @return None.
     */
    public void setRecognisedGesture(final Gesture aGesture) {
        if(!mDebugLog)
            return;

        // Accuracy is shown as a whole percentage, truncated. For example 0.876 becomes "87%".
        mGestureString.append(aGesture.getGestureName() + " - " + (int) (aGesture.getAccuracy() * 100)
                + "% (" + aGesture.getGestureDirections() + ")" + "\n");
    }
    //======================= flushStatus =========================//
    /**
     * Update drawing log status.
     * Show status at drawing log view.
     * 
     * @param None.
     * @return None.
     */
    private void flushStatus() {
        if(!mDebugLog)
            return;

        // mUserDirection stays null until setUserGestureDirection runs, so "null" appears on that
        // line before then.
        mStatusTextView.setText(mPointInfo + "\n" + mUserDirection+ "\n"
                + mGestureString.toString());
    }
    //======================= clear =========================//
    /**
     * Clear log string.
     * 
     * @param None.
     * @return None.
     */
    public void clear() {
        if(!mDebugLog)
            return;

        // Counts and mPointInfo are kept; only the text buffers are reset.
        mGestureString.setLength(0);
        mDistanceFilteredPoint.setLength(0);
        mAngleFilteredPoint.setLength(0);
    }
    //======================= setUserGestureDirection =========================//
    /**
     * Set user gesture information.
     * 
     * @param aUserDirection
     * @return none.
     */
    public void setUserGestureDirection(final String aUserDirection) {
        if(!mDebugLog)
            return;

        mUserDirection = "User Direction : " + aUserDirection;

        flushStatus();
    }
    //======================= setRecognisedGesture =========================//
    /**
     * Set recognised gesture.
     * 
     * @param aRecogniseSet recognised gesture list.
     * @return none.
     */
    public void setRecognisedGesture(final RecogniseSet aRecogniseSet) {
        if(!mDebugLog)
            return;

        final List<Gesture> oRecoGestureList = aRecogniseSet.getGestureList();
        // Each gesture is added to the buffer first, then the status is refreshed once for the
        // whole list.
        for(final Gesture oRecoGesture : oRecoGestureList) {
            //execute log status.
            setRecognisedGesture(oRecoGesture);
        }
        
        //show on screen log status.
        flushStatus();
    }
}
