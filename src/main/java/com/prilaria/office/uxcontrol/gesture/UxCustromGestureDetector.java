/*
 * Combines Android's GestureDetector and ScaleGestureDetector with its own handling of raw touch
 * events and forwards the results to one OnCustomGestureListener. onTouch feeds each event to both
 * platform detectors first, whose callbacks (double tap, fling, long press, scale) set
 * mTouchState, then handles down, up, move and pointer events itself. The up branch reads
 * mTouchState to report a confirmed double tap or long press and resets it to STATUS_NONE. A TAP
 * message posted for the double-tap timeout acts only as a timer, whose presence at the next down
 * decides whether that down can be a second tap, and small single-finger moves after a down are
 * swallowed until they pass a drag threshold.
 */
package com.prilaria.office.uxcontrol.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.privenex.common.CoLog;
import com.privenex.util.EditorUtil;

public class UxCustromGestureDetector implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener
, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener
{
    protected static final String LOG_CAT = "EvAdvanceGestureDetector";

    /** Target view */
    protected View mView;

    protected GestureDetector mDetector;

    protected ScaleGestureDetector mScaleDetector;

    protected OnCustomGestureListener mListener;

    /**
     * Plain values rather than bit flags; mTouchState holds exactly one of them at a time.
     */
    protected static final int STATUS_NONE       = 0x00000000;
    protected static final int STATUS_DOUBLETAP  = 0x00000001;
    protected static final int STATUS_FLING      = 0x00000002;
    protected static final int STATUS_LONGPRESS  = 0x00000003;

    /**
     * Set by the platform detector callbacks and read by onTouch's up branch, which resets it
     * after every lift.
     */
    protected int mTouchState = STATUS_NONE;
    /**
     * Event time of the double tap's second down, compared with the up time to confirm the
     * gesture.
     */
    protected long mDoubleTapBeginTime = 0;

    /**
     * A copy obtained with MotionEvent.obtain and recycled before replacement, because the event
     * passed to onTouch belongs to the framework and may be reused after the call.
     */
    protected MotionEvent mCurrentDownEvent;
    private MotionEvent mPreviousUpEvent;

    /**
     * True if we are in the tap region and the interaction (such as a
     * multi-touch) has not yet exceeded the slop which should prevent tap
     * gestures.
     */
    private boolean mAlwaysInTapRegion;
    /**
     * Set true on every down and checked by isConsideredDoubleTap.
     */
    private boolean mAlwaysInBiggerTapRegion;

    protected float mLastMotionX;
    protected float mLastMotionY;

    private boolean mStillDown;
    /**
     * Slops are kept squared so distance checks compare squared distances without a square root.
     */
    private int mTouchSlopSquare;
    private int mDoubleTapSlopSquare;
    private int mBiggerTouchSlopSquare = 20 * 20;

    /**
     * Its handleMessage ignores messages; TAP entries are posted only so hasMessages(TAP) can tell
     * whether the double-tap timeout is still running.
     */
    private final Handler mHandler = new GestureHandler();
    /**
     * Becomes true once a single-finger move passes the drag threshold and stays true until the
     * next up, so later small moves are forwarded as drags.
     */
    protected boolean m_bDragRevise = false;
    /**
     * Drag threshold in pixels, set in the constructor from 10 dip through EditorUtil.dipToPixel.
     */
    private int TOUCH_DRAG_REVISE = 0;

    private class GestureHandler extends Handler {
        GestureHandler() {
        }

        GestureHandler(Handler handler) {
            super(handler.getLooper());
        }

        @Override
        public void handleMessage(Message msg) {
        }
    }

    private static final int TAP = 3;
    /**
     * Platform double-tap timeout in milliseconds, used both as the TAP delay and as the maximum
     * gap from first up to second down.
     */
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();

    /**
     * Receives every recognized gesture; the Confirmed variants are called from the up event that
     * ends a double tap or long press.
     */
    public interface OnCustomGestureListener
    {
        boolean onTouchDown(MotionEvent e);

        boolean onTouchUp(MotionEvent e);

        boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

        boolean onSingleTapConfirmed(MotionEvent e);

        boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

        boolean onDoubleTap(MotionEvent e);

        boolean onDoubleTapConfirmed(MotionEvent e);

        void onLongPress(MotionEvent e);

        void onLongPressConfirmed(MotionEvent e);

        boolean onScale(ScaleGestureDetector detector);

        boolean onScaleBegin(ScaleGestureDetector detector);

        void onScaleEnd(ScaleGestureDetector detector);

        boolean onMultiTouchDown(MotionEvent e);

        boolean onMultiTouchDrag(MotionEvent e);

        boolean onMultiTouchUp(MotionEvent e);
    }

    public UxCustromGestureDetector(Context context, View view, OnCustomGestureListener listener)
    {
        // Only the listener is checked; AdvanceGesturefinalize later sets it to null, which is why
        // other methods test it before use.
        if (listener == null) {
            throw new NullPointerException("EvAdvanceGestureDetector must not be null");
        }

        mView           = view;
        mDetector       = new GestureDetector(context, this);

        mDetector.setOnDoubleTapListener(this);

        mScaleDetector  = new ScaleGestureDetector(context, this);

        mListener      = listener;

        final ViewConfiguration configuration = ViewConfiguration.get(context);

        int touchSlop, doubleTapSlop;
        touchSlop = configuration.getScaledTouchSlop();
        doubleTapSlop = configuration.getScaledDoubleTapSlop();

        mTouchSlopSquare = touchSlop * touchSlop;
        mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop;

        TOUCH_DRAG_REVISE = EditorUtil.dipToPixel(context, 10);
    }

    /**
     * After this, onTouch returns false at its first check because mDetector is null.
     */
    public void AdvanceGesturefinalize()
    {
        if (mDetector != null) {
            mDetector.setOnDoubleTapListener(null);
        }

        mView = null;
        mDetector = null;
        mScaleDetector = null;
        mListener = null;
    }

    public void setIsLongpressEnabled(boolean isLongpressEnabled)
    {
        if (mDetector != null)
            mDetector.setIsLongpressEnabled(isLongpressEnabled);
    }

    @Override public boolean onTouch(View view, MotionEvent event)
    {
        // Events from another view, or after AdvanceGesturefinalize, are ignored and left
        // unconsumed.
        if(view != mView || null == mDetector)
            return false;

        // Both platform detectors see the event before the branches below, so onDoubleTap,
        // onLongPress and onFling have already updated mTouchState when the up branch reads it.
        mDetector.onTouchEvent(event);
        mScaleDetector.onTouchEvent(event);

        // A double-tap or long-press state survives only down, up and move; any other action, such
        // as a second pointer or a cancel, resets it so no Confirmed callback follows.
        if(mTouchState == STATUS_DOUBLETAP || mTouchState == STATUS_LONGPRESS)
        {
            final int action = event.getAction();
            switch (action & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    CoLog.d(LOG_CAT, "Oops!! mTouchState = " + mTouchState);
                    mTouchState = STATUS_NONE;
                    break;
            }
        }

        final float y = event.getY();
        final float x = event.getX();
        final int action = event.getAction();
        final int pointerCount = event.getPointerCount();

        switch (action & MotionEvent.ACTION_MASK)
        {
            case MotionEvent.ACTION_DOWN:
            {
                // A pending TAP means the previous up happened within the double-tap timeout.
                final boolean hadTapMessage = mHandler.hasMessages(TAP);
                if (hadTapMessage)
                    mHandler.removeMessages(TAP);

                // Example with a 300 ms timeout: first up at t=1000, second down at t=1150 within
                // the slop while TAP is still pending, so the pair counts as a double tap and no
                // new TAP is posted.
                if ((mCurrentDownEvent != null) && (mPreviousUpEvent != null) && hadTapMessage
                && isConsideredDoubleTap(mCurrentDownEvent, mPreviousUpEvent, event))
                {
                    // Second tap of a double tap: no new tap message is scheduled
                }
                else
                {
                    // Opens the timeout window that the next down checks.
                    mHandler.sendEmptyMessageDelayed(TAP, DOUBLE_TAP_TIMEOUT);
                }

                // Starting point for the scroll deltas computed in the move branch.
                mLastMotionX = x;
                mLastMotionY = y;
                if (mCurrentDownEvent != null) {
                    mCurrentDownEvent.recycle();
                }
                // Kept as the reference point for the drag threshold and passed as e1 to
                // onTouchDrag.
                mCurrentDownEvent = MotionEvent.obtain(event);
                mAlwaysInTapRegion = true;
                mAlwaysInBiggerTapRegion = true;
                mStillDown = true;
                if(mListener != null)
                    return mListener.onTouchDown(event);
                // Without a listener, continue with the ACTION_UP handling
            }
            case MotionEvent.ACTION_UP :
            {
                // The next touch sequence must pass the threshold again before drags are
                // forwarded.
                m_bDragRevise = false;
                mStillDown = false;
                // Copied before the listener runs so the stored previous up is unaffected by
                // changes to the original.
                final MotionEvent currentUpEvent = MotionEvent.obtain(event);

                boolean isConsumed = false;
                if(mListener != null)
                    isConsumed = mListener.onTouchUp(event);

                if(mTouchState == STATUS_DOUBLETAP)
                {
                    mHandler.removeMessages(TAP);

                    // Confirmed only if the lift comes within 350 ms of the second down; down at
                    // 2000 and up at 2200 gives 200 and confirms, while up at 2400 gives 400 and
                    // only logs.
                    if (event.getEventTime() - mDoubleTapBeginTime < 350)
                    {
                        if(mListener != null)
                            mListener.onDoubleTapConfirmed(event);
                    }
                    else
                    {
                        CoLog.d(LOG_CAT, "Double tap canceled, endTime - startTime = " + (event.getEventTime() - mDoubleTapBeginTime));
                    }
                }
                else if(mTouchState == STATUS_LONGPRESS)
                {
                    // The long-press state is set only when a listener exists (see onLongPress).
                    mListener.onLongPressConfirmed(event);
                }

                // The next gesture starts without a leftover double-tap, long-press or fling
                // state.
                mTouchState = STATUS_NONE;

                if (mPreviousUpEvent != null) {
                    mPreviousUpEvent.recycle();
                }
                // Hold the event we obtained above - listeners may have changed the original.
                mPreviousUpEvent = currentUpEvent;
                return isConsumed;
            }
            case MotionEvent.ACTION_CANCEL:
            {
                cancel();
                return false;
            }
            case MotionEvent.ACTION_POINTER_DOWN :
            {
                // Only the change to exactly two pointers is reported; a third finger going down
                // does not reach the listener.
                if(pointerCount == 2 && mListener != null)
                {
                    return mListener.onMultiTouchDown(event);
                }
                return false;
            }

            case MotionEvent.ACTION_POINTER_UP:
            {
                // On POINTER_UP the pointer count still includes the lifting pointer, so 2 means
                // one finger remains.
                if(pointerCount == 2 && mListener != null)
                {
                    return mListener.onMultiTouchUp(event);
                }
                return false;
            }
            case MotionEvent.ACTION_MOVE:
            {
                // Deltas are last minus current, so a finger moving 5 pixels right gives a scrollX
                // of -5.
                final float scrollX = mLastMotionX - x;
                final float scrollY = mLastMotionY - y;
                // Multi-finger moves are left to the scale detector and return false.
                if(pointerCount == 1)
                {
                    mLastMotionX = x;
                    mLastMotionY = y;

                    // Drag 상태가 아니고 DOWN과 UP사이 이동시 거리가 기준 이하일 경우 Drag Revise기능을 적용함
                    if( mCurrentDownEvent != null &&
                            m_bDragRevise == false &&
                            TOUCH_DRAG_REVISE > Math.abs( mCurrentDownEvent.getX() - event.getX() ) &&
                            TOUCH_DRAG_REVISE > Math.abs( mCurrentDownEvent.getY() - event.getY() ) ) {
                        // While the finger stays within TOUCH_DRAG_REVISE of the down point on
                        // both axes, the move is consumed but not forwarded; with a 20-pixel
                        // threshold, a move 12 right and 3 down is swallowed.
                        return true;
                    }
                    // Once past the threshold, later moves are forwarded even if the finger
                    // returns near the down point.
                    m_bDragRevise = true;

                    // mLastMotionX and mLastMotionY were updated above, so the deltas are relative
                    // to the previous move while e1 stays the original down.
                    return mListener.onTouchDrag(mCurrentDownEvent, event, scrollX, scrollY);
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Drops the pending tap window so the next down cannot pair with the canceled sequence as a
     * double tap.
     */
    public void cancel() {
        mHandler.removeMessages(TAP);
        mStillDown = false;
    }

    protected boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown)
    {
        // Rejects the pair when the bigger-tap flag is clear or the gap from first up to second
        // down exceeds the timeout.
        if (!mAlwaysInBiggerTapRegion || (secondDown.getEventTime() - firstUp.getEventTime()) > DOUBLE_TAP_TIMEOUT) {

            return false;
        }

        // Coordinates are truncated to int before differencing; downs at (100,100) and (105,108)
        // give 25+64=89, which qualifies only if below the squared slop.
        int deltaX = ((int)firstDown.getX()) - ((int)secondDown.getX());
        int deltaY = ((int)firstDown.getY()) - ((int)secondDown.getY());

        return (deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare);
    }

    @Override public boolean onDoubleTapEvent(MotionEvent e)
    {
        // Do Nothing
        return false;
    }

    /**
     * Records the state and start time that onTouch's up branch uses to confirm the double tap.
     */
    @Override public final boolean onDoubleTap(MotionEvent e)
    {
        CoLog.d(LOG_CAT, "mTouchState = STATUS_DOUBLETAP");
        mTouchState = STATUS_DOUBLETAP;
        mDoubleTapBeginTime = e.getEventTime();
        return (mListener != null ? mListener.onDoubleTap(e) : false);
    }

    @Override public boolean onSingleTapConfirmed(MotionEvent e)
    {
        return (mListener != null ? mListener.onSingleTapConfirmed(e) : false);
    }

    @Override public final boolean onDown(MotionEvent e)
    {
        // Do Nothing
        return false;
    }

    /**
     * onTouch's state checks ignore the fling state, so it just lasts until the next up clears it.
     */
    @Override public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
        mTouchState = STATUS_FLING;
        return (mListener != null ? mListener.onFling(e1, e2, velocityX, velocityY) : false);
    }

    /**
     * Ends the tap window; a long press is not reported during a double tap, and without a
     * listener the state stays unchanged.
     */
    @Override public final void onLongPress(MotionEvent e)
    {
        mHandler.removeMessages(TAP);
        if (mListener != null && (mTouchState != STATUS_DOUBLETAP))
        {
            mTouchState = STATUS_LONGPRESS;
            mListener.onLongPress(e);
        }
    }

    @Override public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Single-pointer drags are reported from onTouch's move branch, so nothing is forwarded here.
        return false;
    }

    @Override public final void onShowPress(MotionEvent e)
    {
    }

    @Override public final boolean onSingleTapUp(MotionEvent e)
    {
        return false;
    }

    @Override public boolean onScale(ScaleGestureDetector detector)
    {
        CoLog.d(LOG_CAT, "onScale");
        return (mListener != null ? mListener.onScale(detector) : false);
    }

    @Override public boolean onScaleBegin(ScaleGestureDetector detector)
    {
        CoLog.d(LOG_CAT, "onScaleBegin");
        return (mListener != null ? mListener.onScaleBegin(detector) : false);
    }

    @Override public void onScaleEnd(ScaleGestureDetector detector)
    {
        CoLog.d(LOG_CAT, "onScaleEnd");
        if (mListener != null) mListener.onScaleEnd(detector);
    }

    // Log a concise summary of a MotionEvent. For debugging only.
    protected void dumpEvent(MotionEvent event)
    {
        // Indexed by the masked action code; for example 5 maps to POINTER_DOWN.
        String names[] = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" , "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
        StringBuilder sb = new StringBuilder();
        int action = event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        sb.append("event ACTION_" ).append(names[actionCode]);
        if (actionCode == MotionEvent.ACTION_POINTER_DOWN
                || actionCode == MotionEvent.ACTION_POINTER_UP) {
            // Shifting the action yields the index of the pointer that went down or up.
            sb.append("(pid " ).append(action >> MotionEvent.ACTION_POINTER_INDEX_SHIFT);
            sb.append(")" );
        }
        sb.append("[" );
        for (int i = 0; i < event.getPointerCount(); i++) {
            sb.append("#" ).append(i);
            sb.append("(pid " ).append(event.getPointerId(i));
            sb.append(")=" ).append((int) event.getX(i));
            sb.append("," ).append((int) event.getY(i));
            if (i + 1 < event.getPointerCount())
                sb.append(";" );
        }
        sb.append("]" );
        CoLog.d("Event dump", sb.toString());
    }
}
