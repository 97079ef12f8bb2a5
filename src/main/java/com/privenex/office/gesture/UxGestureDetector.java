/*
 * Base touch handler for a document view: it makes a UxAdvanceGestureDetector the view's touch
 * listener and takes that detector's gesture callbacks. Flings become core flick calls, and
 * two-finger pinches become zoom changes on the shared CoCoreFunctionInterface. m_nGestureStatus
 * links these callbacks as a state machine: a pinch is accepted only from GESTURE_DRAG, which is
 * set elsewhere (the panning subclass sets it on touch down). onScaleBegin then moves to
 * GESTURE_CHANGE_SCALE, onScale acts only in that state, and onScaleEnd leaves GESTURE_LATE_DRAG.
 * lockScaling makes all three scale callbacks return at once.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.privenex.common.util.CMLog;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.OnScrollListener;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.util.DeviceUtil;

public abstract class UxGestureDetector implements E.EV_KEY_TYPE, E.EV_SCROLL_COMMAND_TYPE, E.EV_SCROLL_FACTOR_TYPE, E.EV_ZOOM_TYPE, UxAdvanceGestureDetector.OnEvGestureListener, UxAdvanceGestureDetector.OnEvScrollListener {

	private static final String LOG_CAT = "UxBaseGestureDetector";
	
    /**
     * Values stored in m_nGestureStatus; getDebugStatus maps each one to its name for the log
     * lines, and any other value logs as a fixed placeholder.
     */
    public static final int GESTURE_NONE = 0;
    public static final int GESTURE_DRAG = 1;
    public static final int GESTURE_CHANGE_SCALE = 2;
    public static final int GESTURE_FLING = 3;
    public static final int GESTURE_LATE_DRAG = 4;
    public static final int GESTURE_DOUBLE_TAP = 5;
    public static final int GESTURE_LONG_PRESS = 6;
    public static final int GESTURE_SINGLE_UP = 7;
    public static final int GESTURE_MULTI_TOUCH_DOWN = 8;
    public static final int GESTURE_MULTI_TOUCH_MOVE = 9;
    public static final int GESTURE_PEN_PANNING = 10;
    public static final int GESTURE_PEN_PINCH_ZOOM = 11;
    
    //Activity
    private UxDocViewerBase m_oActivity;
    
    protected CoCoreFunctionInterface m_oCoreInterface = null;
    
    /**
     * Subclasses may replace this detector; sendTouchEvent, isScrolling and resetScrollFlag always
     * use whichever instance is current.
     */
    protected UxAdvanceGestureDetector mAdvGestureDetector = null;
    protected View m_oView;
    /**
     * Finger span at pinch start; onScale divides the current span by it, so onScaleBegin must set
     * it first. onScaleEnd resets it to 1.
     */
    protected float m_fDistPre = 0;
    /**
     * Zoom ratio captured at pinch start; each onScale step multiplies this base, not the latest
     * ratio.
     */
    protected int m_nMultiTouchBeginScale = 0;
    
    protected boolean m_bSearchMode = false;
    protected MotionEvent m_oCurDownEvent = null;
    
    /**
     * Pinch focus captured in onScaleBegin and used as the zoom centre for every onScale step;
     * reset to the origin at scale end.
     */
    protected PointF mCenterPoint = null;
    
    /**
     * Set in the constructor to twice the system touch slop; onFling ignores flings that move less
     * than this on both axes.
     */
    private int mScaledTouchSlop = -1;
    /**
     * Four times the system minimum fling velocity; flings slower than this on both axes are
     * dropped.
     */
    private int mMinFlingVelocity = -1;
    private boolean misPhone = false;
    
    /**
     * While true, onScaleBegin, onScale and onScaleEnd log and return without touching status or
     * zoom.
     */
    protected boolean preventZoom = false;
    
    //GESTURE EVENT 옵션용
    protected OnGestureDetectEventListener m_oOnGestureDetectEventListener;
    
    protected int m_nGestureStatus = GESTURE_NONE;
    
    /**
     * Cleared by every accepted fling; isStatusDrag needs it true as well as GESTURE_DRAG.
     */
    protected boolean mIsDrag = false;
    
    protected OnScrollListener mOnScrollListener;
    
	/**
	 * m_oActivity is assigned only when the context is a UxDocViewerBase.
	 */
	public UxGestureDetector(Context context, View view, OnGestureDetectEventListener a_oGestureEventListener)
	{
	    if ( context instanceof UxDocViewerBase )
	        m_oActivity = (UxDocViewerBase)context;
	    
	    mAdvGestureDetector = new UxAdvanceGestureDetector( context , view, this);
		mAdvGestureDetector.setEvScrollListener(this);
		
		// Routing the view's touches through the advance detector is what delivers its callbacks
		// here, so any later replacement of mAdvGestureDetector must set the listener again.
		view.setOnTouchListener(mAdvGestureDetector);
		m_oView = view;
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		
		//GESTURE EVENT 옵션용
		m_oOnGestureDetectEventListener = a_oGestureEventListener;
	    mCenterPoint = new PointF(0.0f,0.0f);
	    ViewConfiguration oViewConfig = ViewConfiguration.get(context);
	    // Example: a scaled slop of 8 px gives a fling distance threshold of 16 px.
	    mScaledTouchSlop = oViewConfig.getScaledTouchSlop()*2;
	    mMinFlingVelocity = oViewConfig.getScaledMinimumFlingVelocity()*4;
	    
	    misPhone = DeviceUtil.isPhone(context);
	}
	
	@Override
	public boolean onTouchDown(MotionEvent e)
	{
		CMLog.d("gesture", "UxGestureDetector - onTouchDown() - [" + getDebugStatus() + "]");
		
		// The listener is called without a null check, so the constructor must receive a non-null
		// listener before any touch arrives.
		m_oOnGestureDetectEventListener.onTouchDown();
		
		return true;
	}
	
	@Override
	public boolean onTouchUp(MotionEvent e)
	{
		CMLog.d("gesture", "UxGestureDetector - onTouchUp() - [" + getDebugStatus() + "]");
		
		m_oOnGestureDetectEventListener.onTouchUp();
		
		return true;
	}
	
	/**
	 * No-op here; subclasses may override it.
	 */
	public void cancelGesture()
	{
	}
	
	@Override
	public abstract boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
	@Override
	public abstract boolean onSingleTapConfirmed(MotionEvent e);
	@Override
	public abstract boolean onDoubleTap(MotionEvent e);
	@Override
	public abstract boolean onDoubleTapConfirmed(MotionEvent e);
	@Override
	public abstract void onLongPress(MotionEvent e);
	@Override
	public abstract void onLongPressConfirmed(MotionEvent e);
	/**
	 * The multi-touch callbacks return false here, leaving those events unhandled unless a
	 * subclass overrides them.
	 */
	@Override
	public boolean onMultiTouchDown(MotionEvent e)
	{
	    return false;
	}
	@Override
	public boolean onMultiTouchUp(MotionEvent e)
	{
	    return false;
	}

	@Override
	public boolean onMultiTouchDrag(MotionEvent e)
	{
	    return false;
	}

	public abstract boolean onMouseRightButtonClick( float fX, float fY );
	
    /**
     * Hook called after each accepted fling with the final touch position; empty here.
     */
    public void onFlick(int nX, int nY)
    {
        
    }
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
	    // A fling with a missing start or end event is consumed without scrolling.
	    if ( e1 == null || e2 == null )
	        return true;
	    
		CMLog.d("gesture", "UxGestureDetector - onFling() - [" + getDebugStatus() + "]");

		// The status becomes GESTURE_FLING even when the fling is then ignored as too short or too
		// slow.
		m_nGestureStatus = GESTURE_FLING;
        
		//e1, e2의 차이가 TouchSlop 보다 적으면 예외처리하자.
		
		int nDistanceX = ( int )( e2.getX() - e1.getX() );		
		if( nDistanceX < 0 )
			nDistanceX = nDistanceX * ( -1 );
		int nDistanceY = ( int )( e2.getY() - e1.getY() );		
		if( nDistanceY < 0 )
			nDistanceY = nDistanceY * ( -1 );
		
		// A fling counts as too short only if both absolute distances are below the slop, so
		// enough movement on one axis is enough to pass.
		if( mScaledTouchSlop > nDistanceX && mScaledTouchSlop > nDistanceY )
		{
			CMLog.e("gesture", "UxGestureDetector - onFling() - [" + getDebugStatus() + "] - IGNORE TOO SHORT MOVE");
		}
		else
		{
			float nVelocityX = velocityX;
			float nVelocityY = velocityY;
			
			if( nVelocityX < 0 )
				nVelocityX = nVelocityX * ( -1 );
			if( nVelocityY < 0 )
				nVelocityY = nVelocityY * ( -1 );
			
			if( mMinFlingVelocity > nVelocityX && mMinFlingVelocity > nVelocityY )
			{
				CMLog.e("gesture", "UxGestureDetector - onFling() - [" + getDebugStatus() + "] - IGNORE TOO SLOW MOVE");
			}
			else
			{
				// If only one axis is fast enough, the slow axis is zeroed so the flick runs along
				// the fast one. Example: velocities (3000, 200) with a threshold of 800 become
				// (3000, 0); when both pass, both are kept.
				if( mMinFlingVelocity > nVelocityX )
				{
					velocityX = 0;
				}
				else if( mMinFlingVelocity > nVelocityY )
				{
					velocityY = 0;
				}
				
                // Velocities are negated and then scaled down. With velocityX 3000, a phone sends
                // -333 (truncated from -333.3) and other devices send -600.
                velocityX = velocityX * (-1);
				velocityY = velocityY * (-1);
				
				int x, y;
				if(misPhone) {
					x = (int) (velocityX / 9);
					y = (int) (velocityY / 9);
				} 
				else {
					x = (int) (velocityX / 5);
					y = (int) (velocityY / 5);
				}
				mIsDrag = false;
				
				// The sheet editor activity is not given the fling flag; every other activity is.
				if ( !(m_oActivity instanceof UxSheetEditorActivity) )
		            m_oActivity.setFlingFlag(true);
				
	            m_oCoreInterface.flick(x, y);
	            
	            onFlick((int)e2.getX(), (int)e2.getY());
	            
	            //GESTURE EVENT 옵션용
	            if (m_oOnGestureDetectEventListener != null)
	                m_oOnGestureDetectEventListener.onFling();
	            
			}
		}
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		
	    if ( preventZoom == true )
	    {
	    	CMLog.e("gesture", "UxGestureDetector - onScaleBegin() - [" + getDebugStatus() + "] - [preventZoom == true]");
	        return false;
	    }
		
		CMLog.d("gesture", "UxGestureDetector - onScaleBegin() - [" + getDebugStatus() + "]");
		
	    // A pinch starts only from GESTURE_DRAG; from any other status it is refused, and onScale
	    // will then do nothing.
	    if (m_nGestureStatus != GESTURE_DRAG)
	    {
	    	CMLog.e("gesture", "UxGestureDetector - onScaleBegin() - [m_nGestureStatus != GESTURE_DRAG] - [" + getDebugStatus() + "]");
	    	
	        return false;
	    }

        m_fDistPre = detector.getCurrentSpan();
        m_nGestureStatus = GESTURE_CHANGE_SCALE;
	    m_nMultiTouchBeginScale = m_oCoreInterface.getCurrentZoomRatio();
	    
	    m_oCoreInterface.setScroll(6, -1, 0, 0, 2);
        mCenterPoint.set( detector.getFocusX(), detector.getFocusY() );
        
        //GESTURE EVENT 옵션용
        if (m_oOnGestureDetectEventListener != null)
            m_oOnGestureDetectEventListener.onScaleBegin();
        
        return true;
	}

	@Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        if ( preventZoom == true )
        {
        	CMLog.e("gesture", "UxGestureDetector - onScaleEnd() - [" + getDebugStatus() + "] - [preventZoom == true]");
            return;
        }
        
    	CMLog.d("gesture", "UxGestureDetector - onScaleEnd() - [" + getDebugStatus() + "]");
    	
        if (m_nGestureStatus != GESTURE_CHANGE_SCALE)
        {
        	CMLog.e("gesture", "UxGestureDetector - onScaleEnd() - [m_nGestureStatus != GESTURE_CHANGE_SCALE] - [" + getDebugStatus() + "]");
        }
        else
        {
            m_fDistPre = 1;    
            m_nGestureStatus = GESTURE_LATE_DRAG;
            // Reissues setZoom at the ratio already reached, passing 2 in the seventh argument
            // where the onScale steps pass 1.
            m_oCoreInterface.setZoom( 0, m_oCoreInterface.getCurrentZoomRatio(), 0, 0, 0,0,2,0,0,0,0);
        }
        
        // The centre is reset even when the status did not match.
        mCenterPoint.set(0,0);
        
        //GESTURE EVENT 옵션용
        if (m_oOnGestureDetectEventListener != null)
            m_oOnGestureDetectEventListener.onScaleEnd();
    }
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
	    
	    if ( preventZoom == true )
	    {
	    	CMLog.e("gesture", "UxGestureDetector - onScale() - [" + getDebugStatus() + "] - [preventZoom == true]");
	    	
	        return false;
	    }
	    
	    CMLog.w("gesture", "UxGestureDetector - onScale() - [" + getDebugStatus() + "]");

	    if (m_nGestureStatus != GESTURE_CHANGE_SCALE)
	    {
	        return false;
	    }
	    
	    float newDist = detector.getCurrentSpan();
        
        // m_fDistPre is not updated per step, so this filter and the ratio below are both measured
        // against the span at pinch start.
        if (Math.abs( m_fDistPre - newDist) < 10)
        {
        	CMLog.e("gesture", "UxGestureDetector - onScale() - [" + getDebugStatus() + "] - [IGNORE TOO SHORT]");
        }
        else
        {
            // Spans of 120 px or less change nothing but still return true.
            if (newDist > 120)
            {
            	int currentScale = m_oCoreInterface.getCurrentZoomRatio();
                // Example: begin scale 1000, start span 200, current span 300 gives 1000 * 1.5 =
                // 1500, which is then clamped to the core's minimum and maximum.
                int nScale = (int)(m_nMultiTouchBeginScale * (newDist / m_fDistPre));                 
                
            	nScale = minMax(nScale, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio());
                // 배율 차이가 200 이하이면 setZoom을 호출하지 않는다.
                if (currentScale != nScale && Math.abs(currentScale - nScale) > 200)
                {
                	// Example: with a current ratio of 1000, an nScale of 1150 sends nothing,
                	// while 1300 is applied around the stored centre.
                	m_oCoreInterface.setZoom( 0, nScale, 0, 0, 0,0,1,0,1,(int)mCenterPoint.x, (int)mCenterPoint.y);
                }
            }
            else
            {
            	CMLog.e("gesture", "UxGestureDetector - onScale() - [" + getDebugStatus() + "] - [IGNORE under 120]");
            }
            
        	return true;
        }
	    
	    // Reached only when the span changed by less than 10 px.
	    return false;
	}

	/**
	 * The editing, key and IME hooks below are no-ops or return fixed values here; subclasses
	 * override the ones they use.
	 */
	public void onUpdateSelection(int nPos) {	}
	public void onTextChanged(boolean a_bComposing, CharSequence a_szText, int a_nStart, int a_nBefore, int a_nAfter){ }
	public void setPrevText(CharSequence text) { }
	public boolean finishComposingText() { return false; }
	

	public boolean onKeyDown(int a_nKeyCode, KeyEvent a_oEvent)
	{
	    return false;
	}
	
	public boolean onKeyUp(int a_nKeyCode, KeyEvent a_oEvent)
	{
	    return false;
	}
	
    public boolean processShortcutKey( int doHotkeyWindowsWidnow, int code, int meta )
    {
        return false;
    }

	public boolean onShowIme(boolean a_bFromUser) {
		return true;
	}
	
	
	public void setSearchMode(boolean a_bSearchMode)
	{
		m_bSearchMode = a_bSearchMode;
	}
	
	public boolean isSearchMode()
	{
		return m_bSearchMode;
	}

	public void updateCaretPos(boolean bForcedUpdate, boolean bCheckSearchMode)
	{
	}

	/**
	 * Feeds an event into the current advance detector as though it came from the view, so
	 * injected events follow the same gesture path.
	 */
	public boolean sendTouchEvent(MotionEvent a_oEvent)
	{
		return mAdvGestureDetector.onTouch(m_oView, a_oEvent);
	}

	public boolean updateCaret() 
	{
	    return false;
	}
	
    /**
     * The event must have at least two pointers. Example: pointers at (0,0) and (3,4) give 5.
     */
    protected float spacing(MotionEvent event)
	{
	    float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return (float) Math.sqrt(x * x + y * y);
	}

	/**
	 * Example: pointers at (0,0) and (4,6) give (2,3); a new PointF is returned on each call.
	 */
	protected PointF midPoint(MotionEvent event)
	{
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		return new PointF(x / 2, y / 2);
	}

	/**
	 * Example: minMax(50, 100, 400) is 100 and minMax(500, 100, 400) is 400.
	 */
	protected int minMax(int nScale, int nMin, int nMax) {
		if (nScale < nMin)
			return nMin;
		else if (nScale > nMax)
			return nMax;
		else
			return nScale;
	}
	
	public EV.CONFIG_INFO getConfigInfo()
	{
		return m_oCoreInterface.getConfig();
	}
	
	public int getGestureStatus()
	{
		return m_nGestureStatus;
	}
	
	protected String getDebugStatus()
	{
		
		String logMsg = "";
		
		switch (m_nGestureStatus) {

			case GESTURE_NONE:
				logMsg = "GESTURE_NONE";
				break;
			case GESTURE_DRAG:
				logMsg = "GESTURE_DRAG";
				break;
			case GESTURE_CHANGE_SCALE:
				logMsg = "GESTURE_CHANGE_SCALE";
				break;
			case GESTURE_FLING:
				logMsg = "GESTURE_FLING";
				break;
			case GESTURE_LATE_DRAG:
				logMsg = "GESTURE_LATE_DRAG";
				break;				
			case GESTURE_DOUBLE_TAP:
				logMsg = "GESTURE_DOUBLE_TAP";
				break;				
			case GESTURE_LONG_PRESS:
				logMsg = "GESTURE_LONG_PRESS";
				break;				
			case GESTURE_SINGLE_UP:
				logMsg = "GESTURE_SINGLE_UP";
				break;				
			case GESTURE_MULTI_TOUCH_DOWN:
				logMsg = "GESTURE_MULTI_TOUCH_DOWN";
				break;				
			case GESTURE_MULTI_TOUCH_MOVE:
				logMsg = "GESTURE_MULTI_TOUCH_MOVE";
				break;				
			case GESTURE_PEN_PANNING:
				logMsg = "GESTURE_PEN_PANNING";
				break;			
			case GESTURE_PEN_PINCH_ZOOM:
			logMsg = "GESTURE_PEN_PINCH_ZOOM";
			break;	
			default:
				logMsg = "t-_-t";
		}
		
		return logMsg;
	}

	public int getXforPopup() {
		return 0;
	}

	public int getYforPopup() {
		return 0;
	}
	
	/**
	 * Requires both GESTURE_DRAG and mIsDrag; onFling clears mIsDrag without changing the status
	 * to drag.
	 */
	public boolean isStatusDrag() {
		return (m_nGestureStatus == GESTURE_DRAG) && mIsDrag;
	}
	
	public void lockScaling() {
		preventZoom = true;
	}

	public void unLockScaling() {
		preventZoom = false;
	}
	
	public boolean isScrolling() {
		// Document type 2 never reports scrolling; for other types the advance detector's flag is
		// returned.
		if ( m_oActivity.getDocType() == 2 )
			return false;
		else
		return mAdvGestureDetector.misScrolling;
	}
	
	public void resetScrollFlag() {
		CMLog.f("SCROLL");
		// Clears the detector's scrolling flag and sets its mForceScrollFlagChange field to true.
		mAdvGestureDetector.misScrolling = false;
		mAdvGestureDetector.mForceScrollFlagChange = true;
	}
	
	public void setScrollListener(OnScrollListener listener) {
		mOnScrollListener = listener;
	}
	
	@Override
	public void onScrollEnd() {
		CMLog.d("gesture", "UxGestureDetector - onScrollEnd() - [" + getDebugStatus() + "]");
		
		// Forwards the detector's scroll-end callback to the listener from setScrollListener, if
		// one is set.
		if( mOnScrollListener != null )
			mOnScrollListener.onScrollEnd();
	}
}
