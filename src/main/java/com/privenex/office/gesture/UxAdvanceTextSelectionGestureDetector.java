package com.privenex.office.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * This variant treats a two-finger move as the selection drag. It keeps no tap, double-tap or
 * long-press state of its own, though the platform detector callbacks it inherits still run.
 */
public class UxAdvanceTextSelectionGestureDetector extends UxAdvanceGestureDetector {

    public UxAdvanceTextSelectionGestureDetector(Context context, View view, OnEvGestureListener listener) {
        super( context, view, listener );
    }

    /**
     * Replaces the base onTouch completely. There is no drag threshold here, and single-finger
     * moves are not forwarded from this method.
     */
    public boolean onTouch( View view, MotionEvent event ) {
        if( view != mView || null == mDetector ) {
            return false;
        }

        boolean     bRet    = false;
        final int   action  = event.getAction();

        mDetector.onTouchEvent( event );
        mScaleDetector.onTouchEvent( event );

        final float y = event.getY();
        final float x = event.getX();

        // Motion Event Actions
        // ACTION_DOWN       0x00000000    Finger(Top) down 할 때 발생.
        // ACTION_UP         0x00000001    Finger(Top)up 할 때 발생.
        // ACTION_MOVE       0x00000002    Finger(Top)포함 이동시 발생(포인터 항상 등록). Two-Finger의 경우에는 First,Second Pointer를 계속 MOVE로 등록하는 증상이 있음.
        // ACTION_CANCEL     0x00000003    시스템에서 해당 Gesture에 대한 무시 명령을 받았을 경우.
        // ACTION_OUTSIDE    0x00000004    View 영역 밖에서 터치시 발생.
        // ACTION_POINTER_UP 0x00000006    Multi-Pointer(2nd,3rd) Up 할 때 발생.
        // ACTION_POINTER_DOWN   0x00000005    Multi-Pointer(2nd,3rd) Down 할 때 발생.
        // ACTION_HOVER_MOVE 0x00000007  1.6 이하 미등록 변경. Finger가 대항 Touch Screen에 접근하여 이동에 대한 View호출 발생. 상동.
        // ACTION_SCROLL     0x00000008  1.6 이하 미등록 변경. Position이 변경되면 Wheel 이벤트가 전송.
        //

        switch( action & MotionEvent.ACTION_MASK ) {

        case MotionEvent.ACTION_DOWN:
            {
                mLastMotionX = x;
                mLastMotionY = y;
                if ( mCurrentDownEvent != null ) {
                    mCurrentDownEvent.recycle();
                }
                mCurrentDownEvent = MotionEvent.obtain( event );
                if( null != mListener ) bRet=mListener.onTouchDown( event );
            }
            break;

        case MotionEvent.ACTION_MOVE:
            {
                // Two-Finger : Selection Drag
                if( event.getPointerCount() == 2 ) {
                    // Deltas are measured from the previous two-finger move. After ACTION_DOWN,
                    // the first delta is measured from the first finger's down point.
                    float scrollX = mLastMotionX - x;
                    float scrollY = mLastMotionY - y;

                    // The stored down event is refreshed on every two-finger move. This means
                    // onTouchDrag's first argument is the current move, not the original down.
                    if ( mCurrentDownEvent != null ) {
                        mCurrentDownEvent.recycle();
                    }
                    mCurrentDownEvent = MotionEvent.obtain( event );

                    mLastMotionX = x;
                    mLastMotionY = y;

                    if( null != mListener ) {
                        bRet = mListener.onTouchDrag( mCurrentDownEvent, event, scrollX, scrollY );
                    }
                }
            }
            break;

        // UP does not clear mTouchState or the TAP message, unlike the base class.
        case MotionEvent.ACTION_UP:
            if( null != mListener ) {
                bRet = mListener.onTouchUp( event );
            }
            break;

        case MotionEvent.ACTION_CANCEL:
            cancel();
            break;

        case MotionEvent.ACTION_POINTER_DOWN:
            if( event.getPointerCount() == 2 && null != mListener ) {
                bRet = mListener.onMultiTouchDown( event );
            }
            break;

        case MotionEvent.ACTION_POINTER_UP:
            if( event.getPointerCount() == 2 && null != mListener ) {
                bRet = mListener.onMultiTouchUp( event );
            }
            break;
        }//end of swtich[action]

        return bRet;
    }
}
