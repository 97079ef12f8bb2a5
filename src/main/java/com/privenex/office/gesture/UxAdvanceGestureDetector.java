/*
 * Turns raw touch events from one view into higher-level callbacks on an OnEvGestureListener.
 * onTouch first passes each event to a framework GestureDetector and a ScaleGestureDetector. Their
 * callbacks come back to this same object and record state in mTouchState, misScrolling and the
 * handler queue. onTouch then switches on the action itself to forward down, one-finger drag, up
 * and two-pointer events. Because the framework detectors run first, state they set for an event
 * is already visible to that switch, and ACTION_UP turns a recorded double tap or long press into
 * a confirmation callback before resetting the state.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.privenex.common.CoLog;
import com.privenex.common.util.CMLog;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

/**
 * Acts as the listener for its own detectors and as the view's touch listener, so one instance
 * receives both raw events and the framework's interpreted callbacks.
 */
public class UxAdvanceGestureDetector implements GestureDetector.OnDoubleTapListener, GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener {
    
    /**
     * The listener that is used to notify when a gesture begins and ends.
     */
    public interface OnEvGestureListener {
        
        public abstract boolean onSingleTapConfirmed( MotionEvent event );
        
        public abstract boolean onDoubleTap( MotionEvent event );
        
        /**
         * Called from ACTION_UP when the finger lifts less than 350 ms after onDoubleTap recorded
         * the double tap.
         */
        public abstract boolean onDoubleTapConfirmed( MotionEvent event );
        
        public abstract boolean onTouchDown( MotionEvent event );
        
        /**
         * Receives the stored down event as e1 and the distance since the previous move, which is
         * positive when the finger moves left or up.
         */
        public abstract boolean onTouchDrag( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY );
        
        public abstract boolean onTouchUp( MotionEvent event );
        
        public abstract void onLongPress( MotionEvent event );
        
        /**
         * Called from ACTION_UP after onLongPress recorded a long press that nothing reset.
         */
        public abstract void onLongPressConfirmed( MotionEvent event );
        
        public abstract boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY );
        
        /**
         * Called only when the second pointer goes down, not for a third.
         */
        public abstract boolean onMultiTouchDown( MotionEvent event );
        
        public abstract boolean onMultiTouchDrag( MotionEvent event );
        
        public abstract boolean onMultiTouchUp( MotionEvent event );
        
        public abstract boolean onScaleBegin( ScaleGestureDetector detector );
        
        public abstract boolean onScale( ScaleGestureDetector detector );
        
        public abstract void onScaleEnd( ScaleGestureDetector detector );
    }
    
    /**
     * Notified once per fling, after a delay chosen from the fling's vertical speed.
     */
    public interface OnEvScrollListener {
        public void onScrollEnd();
    }
    
    private static final int DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout(); // 더블탭 최소시간 간격
    /**
     * Message code used only as a timing marker; GestureHandler ignores its contents.
     */
    private static final int TAP = 3;
    
    protected static final String LOG_CAT       = "EvAdvanceGestureDetector";
    protected static final int STATUS_NONE      = 0;
    protected static final int STATUS_DOUBLETAP = 1;
    protected static final int STATUS_FLING     = 2;
    protected static final int STATUS_LONGPRESS = 3;
    
    protected View                  mView;
    protected GestureDetector       mDetector;
    protected ScaleGestureDetector  mScaleDetector;
    protected OnEvGestureListener   mListener;
    /**
     * Set to DOUBLETAP, FLING or LONGPRESS by the framework callbacks and reset to NONE on every
     * ACTION_UP, which reads it to decide which confirmation to send.
     */
    protected int                   mTouchState = STATUS_NONE;
    /**
     * Event time of the second tap's down, compared with the up time to confirm a double tap.
     */
    protected long                  mDoubleTapBeginTime = 0;
    /**
     * True from ACTION_DOWN until ACTION_UP or cancel().
     */
    private boolean                 mStillDown;
    /**
     * Copies made with MotionEvent.obtain and owned by this detector; each one is recycled before
     * it is replaced.
     */
    protected MotionEvent           mCurrentDownEvent;
    private MotionEvent             mPreviousUpEvent;
    private boolean                 mAlwaysInTapRegion;
    private boolean                 mAlwaysInBiggerTapRegion;
    /**
     * Slop distances are kept squared, so distance checks compare squares and need no square root.
     */
    private int                     mTouchSlopSquare;
    private int                     mBiggerTouchSlopSquare = 400; // 20 * 20
    private int                     mDoubleTapSlopSquare;
    protected float                 mLastMotionX;
    protected float                 mLastMotionY;
    /**
     * Created in the field initializer, so it is bound to the looper of the thread that constructs
     * the detector.
     */
    private final Handler           mHandler = new GestureHandler();
    
    // Drag 이벤트가 일어난 후 일정정도 움직이지 않으면 Drag로 인식하지 않음.
    protected boolean               m_bDragRevise = false;
    /**
     * Pixel threshold for the first drag, set from 10 dp in the constructor.
     */
    private int                     TOUCH_DRAG_REVISE = 0;

    // 스크롤 종료 알림
    protected OnEvScrollListener    mEvScrollListener;
    /**
     * Set by onScroll and cleared by the delayed runnable that onFling posts.
     */
    boolean                 misScrolling;
    /**
     * When true as the fling runnable runs, misScrolling stays set and this flag is cleared
     * instead, so it suppresses one scroll-end reset.
     */
    boolean                 mForceScrollFlagChange;
    private boolean         mIsPhone;
    
    /**
     * handleMessage does nothing, so TAP messages only mark time through hasMessages. Runnables
     * posted with postDelayed still run, because Handler runs a message's callback without calling
     * handleMessage.
     */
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
    
    /**
     * A null listener throws at once. The double-tap listener must be set on mDetector for
     * onDoubleTap and onSingleTapConfirmed to be delivered.
     */
    public UxAdvanceGestureDetector( Context context, View view, OnEvGestureListener listener ) {
        if( null == listener ) {
            throw new NullPointerException("EvAdvanceGestureDetector must not be null");
        }
        
        mIsPhone = DeviceUtil.isPhone( context );
        
        mView     = view;
        mDetector = new GestureDetector( context, this );
        mDetector.setOnDoubleTapListener( this );
        
        mScaleDetector = new ScaleGestureDetector( context, this );
        
        mListener = listener;
        
        final ViewConfiguration configuration = ViewConfiguration.get( context );
        final int TouchSlop = configuration.getScaledTouchSlop();
        final int DoubleTapSlop = configuration.getScaledDoubleTapSlop();
        mTouchSlopSquare = TouchSlop * TouchSlop;
        mDoubleTapSlopSquare = DoubleTapSlop * DoubleTapSlop;
        
        TOUCH_DRAG_REVISE = EditorUtil.dipToPixel( context, 10.0f );
    }
    
    public void setEvScrollListener (OnEvScrollListener evScrollListener) {
        mEvScrollListener = evScrollListener;
    }
    
    /**
     * After this, onTouch returns false at once because mDetector is null, and
     * setIsLongpressEnabled does nothing; the view's touch listener is left unchanged.
     */
    public void AdvanceGesturefinalize() {
        if( null != mDetector ) {
            mDetector.setOnDoubleTapListener( null );
        }
        
        mView  = null;
        mDetector = null;
        mScaleDetector = null;
        mListener = null;
    }
    public void setIsLongpressEnabled( boolean isLongpressEnabled ) {
        if( null != mDetector ) {
            mDetector.setIsLongpressEnabled( isLongpressEnabled );
        }
    }
    
    /**
     * Events from any view other than mView are rejected. The result comes only from mListener
     * callbacks, because the return values of the framework detectors' onTouchEvent calls are
     * ignored.
     */
    public boolean onTouch( View view, MotionEvent event ) {
        if( view != mView || null == mDetector ) {
            return false;
        }
        
        boolean     bRet    = false;
        final int   action  = event.getAction();
        
        // Must run before the switch, because callbacks such as onDoubleTap and onLongPress set
        // mTouchState, which the switch reads for this same event.
        mDetector.onTouchEvent( event );
        mScaleDetector.onTouchEvent( event );
        
        final float y = event.getY();
        final float x = event.getX();

        // 더블탭/롱프레스 상태에서 DOWN, UP, MOVE 외의 이벤트가 오면 상태를 초기화한다.
        if ( mTouchState == STATUS_DOUBLETAP || mTouchState == STATUS_LONGPRESS ) {
            // For example, a second finger landing or an ACTION_CANCEL during a long press clears
            // the state, so the next ACTION_UP sends no onLongPressConfirmed.
            switch( action & MotionEvent.ACTION_MASK ) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                    break;
                default:
                    CoLog.d( LOG_CAT, "Oops!! mTouchState = " + mTouchState );
                    mTouchState = STATUS_NONE;
                    break;
            }
        }

        switch( action & MotionEvent.ACTION_MASK ) {
        
            case MotionEvent.ACTION_DOWN:
                // A pending TAP message means the last down was less than DOUBLE_TAP_TIMEOUT ago.
                // That message is removed, and a new one is queued unless this down counts as the
                // second tap of a double tap.
                final boolean hadTapMessage = mHandler.hasMessages(TAP);
                if ( hadTapMessage ) mHandler.removeMessages(TAP);
                if ( mCurrentDownEvent == null || mPreviousUpEvent == null || !hadTapMessage || !isConsideredDoubleTap( mCurrentDownEvent, mPreviousUpEvent, event ) ) {
                    // This is a first tap
                    mHandler.sendEmptyMessageDelayed(TAP, DOUBLE_TAP_TIMEOUT);
                }
                mLastMotionX = x;
                mLastMotionY = y;
                if ( mCurrentDownEvent != null ) {
                    mCurrentDownEvent.recycle();
                }
                mCurrentDownEvent = MotionEvent.obtain( event );
                mAlwaysInTapRegion = true;
                mAlwaysInBiggerTapRegion = true;
                mStillDown = true;
                if( null != mListener ) bRet=mListener.onTouchDown( event );
                break;
                
            case MotionEvent.ACTION_MOVE:
                {
                    // One-Finger : Drag. Drag를 제외한 One-Finger Gesture = OnFling, OnLongPress ...
                    float scrollX = mLastMotionX - x;
                    float scrollY = mLastMotionY - y;
    
                    if( event.getPointerCount() == 1 ) {    // Two-Finger Drag는 무시한다.
                        mLastMotionX = x;
                        mLastMotionY = y;
                        
                        // 최초 드래그는 TOUCH_DRAG_REVISE 이상 움직여야 반응한다.
                        if( ! m_bDragRevise && null != mCurrentDownEvent && TOUCH_DRAG_REVISE > Math.abs( mCurrentDownEvent.getX() - event.getX() ) &&
                                  TOUCH_DRAG_REVISE > Math.abs( mCurrentDownEvent.getY() - event.getY() ) ) {
                            // Moves that stay within TOUCH_DRAG_REVISE of the down point on both
                            // axes are consumed without a drag callback. With a 30 px threshold, a
                            // move 20 px right and 25 px down is swallowed, while one 31 px right
                            // starts dragging. mLastMotionX and mLastMotionY were already updated,
                            // so the first forwarded drag distance covers only the last move.
                            bRet = true;
                        } else if( null != mListener ) {
                            // Once this is set, later small moves are forwarded too, until
                            // ACTION_UP clears it.
                            m_bDragRevise = true;
                            bRet = mListener.onTouchDrag( mCurrentDownEvent, event, scrollX, scrollY );
                        }
                    }
                }
                break;
                
            case MotionEvent.ACTION_UP:
                m_bDragRevise = false;
                
                mStillDown = false;
                
                // Copied before the listener call and kept as mPreviousUpEvent for the next
                // double-tap test.
                MotionEvent currentUpEvent = MotionEvent.obtain( event );
                if( null != mListener ) bRet = mListener.onTouchUp( event );
                if( mTouchState == STATUS_DOUBLETAP ) {
                    mHandler.removeMessages(TAP);
                    // A down at 1000 ms with an up at 1200 ms gives 200 and confirms the double
                    // tap; an up at 1500 ms gives 500 and is only logged.
                    if( event.getEventTime() - mDoubleTapBeginTime < 350 ) {
                        if( null != mListener ) mListener.onDoubleTapConfirmed( event );
                    } else {
                        CoLog.d( LOG_CAT, "Double tap canceled, endTime - startTime = "+( event.getEventTime() - mDoubleTapBeginTime ) );
                    }
                } else if( mTouchState == STATUS_LONGPRESS ) {
                    mListener.onLongPressConfirmed( event );
                }
                // Reset on every up, including after a fling.
                mTouchState = STATUS_NONE;
                if ( mPreviousUpEvent != null ) {
                    mPreviousUpEvent.recycle();
                }
                mPreviousUpEvent = currentUpEvent;
                break;
                
            case MotionEvent.ACTION_CANCEL:
                cancel();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // On ACTION_POINTER_DOWN the pointer count includes the new pointer, so only the
                // arrival of the second finger is reported.
                if( 2==event.getPointerCount() && null != mListener ) {
                    bRet = mListener.onMultiTouchDown( event );
                }
                break;  
            case MotionEvent.ACTION_POINTER_UP:
                // On ACTION_POINTER_UP the count still includes the lifting pointer, so this fires
                // when going from two pointers to one.
                if( 2==event.getPointerCount() && null != mListener ) {
                    bRet = mListener.onMultiTouchUp( event );
                }
                break;
            default:
                break;
        }
        return bRet;
    }

    /**
     * Leaves mTouchState alone. When this is reached through ACTION_CANCEL, the check before the
     * switch in onTouch has already reset a double-tap or long-press state.
     */
    public void cancel() {
        mHandler.removeMessages(TAP);
        mStillDown = false;
    }
    
    /**
     * Requires the second down within DOUBLE_TAP_TIMEOUT of the first up and inside the double-tap
     * slop of the first down. Coordinates are truncated to int before subtracting: a first down at
     * (100,200) and a second at (110,205) give 100+25=125, which is compared with
     * mDoubleTapSlopSquare.
     */
    protected boolean isConsideredDoubleTap( MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown ) {
        // @formatter:off
        if ( mAlwaysInBiggerTapRegion &&
                secondDown.getEventTime() - firstUp.getEventTime() <= DOUBLE_TAP_TIMEOUT) {
          int deltaX = (int)firstDown.getX() - (int)secondDown.getX();
          int deltaY = (int)firstDown.getY() - (int)secondDown.getY();
          return (deltaX * deltaX + deltaY * deltaY < mDoubleTapSlopSquare);
       }
       return false;
       // @formatter:on
    }
    
    @Override
    public boolean onDoubleTapEvent( MotionEvent e ) {
        return false;
    }

    /**
     * Records the double tap and its start time for the ACTION_UP check in onTouch.
     */
    @Override
    public final boolean onDoubleTap( MotionEvent event ) {
        CoLog.d( LOG_CAT, "mTouchState = STATUS_DOUBLETAP" );
        mTouchState = STATUS_DOUBLETAP;
        mDoubleTapBeginTime = event.getEventTime();
        return ( null != mListener ) ? mListener.onDoubleTap( event ) : false;
    }

    public boolean onSingleTapConfirmed( MotionEvent event ) {
        return ( null != mListener ) ? mListener.onSingleTapConfirmed( event ) : false;
    }
    
    /**
     * Returning false here does not change onTouch's result, which ignores what
     * mDetector.onTouchEvent returns.
     */
    public final boolean onDown( MotionEvent event ) {
        return false;
    }
    
    public final boolean onFling( MotionEvent e1, MotionEvent e2, float velocityX, float velocityY ) {

        CMLog.v("SCROLL", "onFling() - velocityY : ["+velocityY+"]");

      mTouchState = STATUS_FLING;
      int adjustVelocity=100;
      float absVelocityY = Math.abs(velocityY);

      // 속도에 따라 스크롤 종료 알림 지연시간(ms)을 정한다.
      if( mIsPhone ) { // phone
          // Phone bands on |velocityY|: 3000 falls in the 2600 band and waits 800 ms, and 1500
          // matches no upper band but is above 1000, so it waits 500 ms.
          if (absVelocityY >= 8000) {
              adjustVelocity = 1800;
          } else if (absVelocityY >= 4000) {
              adjustVelocity = 1000;
          } else if (absVelocityY >= 2600) {
              adjustVelocity = 800;
          } else if (absVelocityY >= 2000) {
              adjustVelocity = 600;
          } else if (absVelocityY <= 1000) {
              adjustVelocity = 100;
          } else {
              adjustVelocity = 500;
          }
      } else {
        // Other devices use longer delays: 9000 waits 2500 ms, 700 waits 500 ms and 300 waits 100
        // ms.
        if (absVelocityY >= 8000) {
            adjustVelocity = 2500;
        } else if (absVelocityY >= 6000) {
            adjustVelocity = 2000;
        } else if (absVelocityY >= 4000) {
            adjustVelocity = 1600;
        } else if (absVelocityY >= 2500) {
            adjustVelocity = 1000;
        } else if (absVelocityY >= 1500) {
            adjustVelocity = 800;
        } else if (absVelocityY >= 1000) {
            adjustVelocity = 600;
        } else if (absVelocityY <= 500) {
            adjustVelocity = 100;
        } else {
            adjustVelocity = 500;
        }
      }
      
      
      
        // Runs after the chosen delay on mHandler; cancel() removes only TAP messages, so this
        // runnable is not removed by it.
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (!mForceScrollFlagChange) {
                    misScrolling = false;
                    CMLog.e("SCROLL", "SCROLL END!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
                }else{
                    mForceScrollFlagChange=false;
                }
                if (mEvScrollListener != null) mEvScrollListener.onScrollEnd();
            }
        }, adjustVelocity);

        // Forwarded only when e2 is present; e1 is passed through as received.
        return ( null != e2 && null != mListener ) ? mListener.onFling( e1, e2, velocityX, velocityY ) : false; 
    }
    
    /**
     * Clears the double-tap window, and a long press during a recorded double tap is neither
     * recorded nor forwarded.
     */
    public final void onLongPress( MotionEvent event ) {
        mHandler.removeMessages(TAP);
        if( null != mListener && mTouchState != STATUS_DOUBLETAP ) {
            mTouchState = STATUS_LONGPRESS;
            mListener.onLongPress( event );
        }
    }

    public final boolean onScroll( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        CMLog.i("SCROLL", "onScroll() - distanceY : ["+distanceY+"]");

        misScrolling = true;
        // Scrolls are not forwarded as drags here; drags are reported only from ACTION_MOVE in
        // onTouch.
        return false;
    }
    
    public final void onShowPress( MotionEvent event ) {}

    public final boolean onSingleTapUp( MotionEvent event ) {
        return false;
    }
    
    
    /**
     *  용어 모임
     
    onTouchDown : ACTION_DOWN일 때 발생
    onTuchUp : ACTION_UP일 때 발생
    onFling : 빠르게 스와이프 할 때 발생
    onSingleTapConfirmed : 더블탭이 아님이 확인되면 실행된다.
    onLongPressConfirmed : 롱프레스 후 ACTION_UP일 때 실행된다.
    onDoubleTap : 더블탭이 이루어진 경우 발생
      
     
     **/
    
    
    
    // Scale
    @Override
    public boolean onScale( ScaleGestureDetector detector ) {
        CoLog.d( LOG_CAT, "onScale" );
        return ( null != mListener ) ? mListener.onScale( detector ) : false;
    }
    
    @Override
    public boolean onScaleBegin( ScaleGestureDetector detector ) {
        CoLog.d( LOG_CAT, "onScaleBegin" );
        return ( null != mListener ) ? mListener.onScaleBegin( detector ) : false;
    }
    
    @Override
    public void onScaleEnd( ScaleGestureDetector detector ) {
        CoLog.d( LOG_CAT, "onScaleEnd" );
        if( null != mListener ) mListener.onScaleEnd( detector );
    }
    
    
    /**
     * Logs one line such as event ACTION_MOVE[#0(pid 0)=120,340;#1(pid 1)=300,410], giving each
     * pointer's index, id and truncated coordinates; for pointer down and up, the shifted action
     * bits are added after the name.
     */
    protected void dumpEvent( MotionEvent a_event ){
        String[] names = { "DOWN" , "UP" , "MOVE" , "CANCEL" , "OUTSIDE" ,
                "POINTER_DOWN" , "POINTER_UP" , "7?" , "8?" , "9?" };
        StringBuilder sb = new StringBuilder();
        int action = a_event.getAction();
        int actionCode = action & MotionEvent.ACTION_MASK;
        sb.append( "event ACTION_" ).append( names[actionCode] );
        if( actionCode == MotionEvent.ACTION_POINTER_DOWN
            || actionCode == MotionEvent.ACTION_POINTER_UP ){
            sb.append( "(pid " ).append( action>>MotionEvent.ACTION_POINTER_ID_SHIFT );
            sb.append( ")" );
        }
        sb.append( "[" );
        for( int i=0; i<a_event.getPointerCount(); i++ ){
            sb.append( "#" ).append( i );
            sb.append( "(pid " ).append( a_event.getPointerId(i) );
            sb.append( ")=" ).append( (int)a_event.getX(i) );
            sb.append( "," ).append( (int)a_event.getY(i) );
            if( i+1 < a_event.getPointerCount() ){
                sb.append( ";" );
            }
        }
        sb.append( "]" );
        CoLog.d( "Event dump", sb.toString() );
    }
    
    
}// end of class
