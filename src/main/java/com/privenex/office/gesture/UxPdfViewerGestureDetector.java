/*
 * Turns touch, mouse and key input on the PDF viewer into HID events for the core interface and
 * into calls on the PDF viewer activity. The inherited m_nGestureStatus carries state between
 * callbacks. onTouchDown moves it from 0 to 1, onDoubleTap sets 5 and onFling sets 1, while
 * onTouchUp always resets it to 0. onTouchDrag and onTouchUp read it to choose which HID event and
 * modifier to send. Holding Shift replaces the modifier argument with 16 throughout. After a
 * touch-up, the activity is asked to show its inline popup for the selected object's base type.
 */
package com.privenex.office.gesture;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.prilaria.office.uxcontrol.accessory.KeyboardHandler;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.evengine.E;
import com.privenex.util.EditorUtil;

public class UxPdfViewerGestureDetector extends UxViewerGestureDetector implements UDM.USER_DEFINE_MESSAGE, E, E.EV_CHAR_INPUT, E.EV_HID_ACTION, E.EV_VKEYS {
	/**
	 * Tag passed to CoLog in onTouchUp.
	 */
	private final String LOG_CAT = "UxPdfViewerGestureDetector";
	
	private OnScrollListener m_oOnScrollListener;
	
	private UxPdfViewerActivity mPdfActivity;

	/**
	 * Last drag position, as truncated ints, that got past the duplicate check. A move from
	 * x=100.2 to x=100.7 casts to 100 both times, so it is dropped.
	 */
	int m_nTouchDragX = 0;
	int m_nTouchDragY = 0;
	
	private int PDF_MIN_ZOOM = 2500;

	public UxPdfViewerGestureDetector(UxPdfViewerActivity a_activity, View a_view, EvViewerObjectProc a_objProc, OnGestureDetectEventListener a_listener) {
		super(a_activity, a_view, a_objProc, a_listener);
		mPdfActivity = a_activity;
		mEvViewerObjectProc = a_objProc;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// A press arriving in status 5, which onDoubleTap sets, returns at once. It records no
		// position and does not clear mIsDrag, so the double-tap state lasts until onTouchUp
		// resets it.
		if( m_nGestureStatus == 5 )
			return true;
		
		mPdfActivity.setTempPos((int)e.getX(), (int)e.getY());
		// Compared against the release Y in onTouchUp to detect an upward drag.
		mPrevTouchDownY = e.getY();
		mIsDrag = false;
		CMLog.e("FULL_VIEW_MODE", "onTouchDown mIsDrag = "+mIsDrag);
		
		// Only an idle status 0 starts a new gesture: status becomes 1 and a HID event with first
		// argument 0 is sent, with modifier 16 under Shift and 1 otherwise.
		if(m_nGestureStatus == 0) {
			
			int nX = (int)e.getX();
			int nY = (int)e.getY();
			
			m_nGestureStatus = 1;
			
			if( KeyboardHandler.isShiftPressed() ) {
				m_oCoreInterface.sendCommonHIDEvent(0, nX, nY, 16, 0, 0);
			} else {
				m_oCoreInterface.sendCommonHIDEvent(0, nX, nY, 1, 0, 0);
			}
		}
		// Any press that passes the status-5 check also closes an open annotation note.
		if (((UxPdfViewerActivity)mViewerBaseActivity).isShowAnnnotationNote())
			((UxPdfViewerActivity)mViewerBaseActivity).hideAnnotationNote();
		
		return true;
	}
	
	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (	(m_nTouchDragX != (int)e2.getX() || m_nTouchDragY != (int)e2.getY())) {

			// When the activity reports no annotation usage and the selected object type is one of
			// the listed values, the drag is consumed. No HID event is sent and the stored drag
			// position is left unchanged.
			if( !mPdfActivity.checkUsageForAnnotation() ) {
				switch(mEvViewerObjectProc.getObjectType()) {
				case 6:
				case 9:
				case 19:
				case 256:
				case 257:
					return true;
				}
			}
			
			CMLog.e("FULL_VIEW_MODE", "pdf onTouchDrag mTouchState ="+m_nGestureStatus);
			mIsDrag = true;
			
			// From status 4 a drag restarts the gesture: status returns to 1 and a
			// first-argument-0 event is sent at the current point, with modifier 0 rather than 1
			// when Shift is not held.
			if (m_nGestureStatus == 4) {
				m_nGestureStatus = 1;
				
				if( KeyboardHandler.isShiftPressed() )
					m_oCoreInterface.sendCommonHIDEvent(0, (int)e2.getX(), (int)e2.getY(), 16, 0, 0);
				else
					m_oCoreInterface.sendCommonHIDEvent(0, (int)e2.getX(), (int)e2.getY(), 0, 0, 0);
				
				
			} else if (m_nGestureStatus == 1 || m_nGestureStatus == 5) {
				// Statuses 1 and 5 send first-argument-1 events. Without Shift these carry
				// modifier 1, the event time cast to int and the pressure from EditorUtil. The
				// scroll listener is notified only in status 1.
				if( KeyboardHandler.isShiftPressed() )
					m_oCoreInterface.sendCommonHIDEvent(1, (int)e2.getX(), (int)e2.getY(), 16, 0, 0);
				else
					m_oCoreInterface.sendCommonHIDEvent(1, (int)e2.getX(), (int)e2.getY(), 1, (int)e2.getEventTime(), EditorUtil.getPressure(e2,-1));
				if(m_nGestureStatus == 1 && m_oOnScrollListener != null)
					m_oOnScrollListener.onScroll();
			}

			// Stored only after the event has been handled, so the check at the top compares
			// against the last position actually processed.
			m_nTouchDragX = (int)e2.getX();
			m_nTouchDragY = (int)e2.getY();
		}
		return true;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		CoLog.d(LOG_CAT, "onSingleTouchUp mTouchState ="+m_nGestureStatus);
		int nX = (int)e.getX();
		int nY = (int)e.getY();

		CMLog.e("FULL_VIEW_MODE", "onTouchUp m_nGestureStatus = "+m_nGestureStatus + " mIsDrag : "+mIsDrag +" e.getY() < mPrevTouchDownY? : "+(e.getY() < mPrevTouchDownY));
		
		// Marks an upward drag on the activity: a press at y=400 released at y=250 sets mScrollUp.
		// This class only ever sets it to true.
		if (mIsDrag && e.getY() < mPrevTouchDownY) {
			mViewerBaseActivity.mScrollUp = true;
		}
		
		mIsDrag = false;

		// In status 1, a first-argument-2 event goes out with modifier 16 under Shift, else 2. For
		// base type 3 with a non-mouse source, the touch position is handed to the object proc
		// before the popup is shown.
		if(m_nGestureStatus == 1) {
			
			if( KeyboardHandler.isShiftPressed() )
				m_oCoreInterface.sendCommonHIDEvent(2, nX, nY, 16, 0, 0);
			else
				m_oCoreInterface.sendCommonHIDEvent(2, nX, nY, 2, 0, 0);
				
			if( mEvViewerObjectProc.getObjectBaseType() == 3 && e.getSource() != InputDevice.SOURCE_MOUSE ) {
				mEvViewerObjectProc.setTouchPosition(nX, nY);
			}
			boolean bMouseClick = false;
			if( e.getSource() == InputDevice.SOURCE_MOUSE ) {
				bMouseClick = true;
			}
		    int selectedObjectType = mEvViewerObjectProc.getObjectBaseType();
			mPdfActivity.showInlinePopup(bMouseClick, selectedObjectType);

		} else if ( m_nGestureStatus == 5) {
			// Status 5 sends the first-argument-2 event with modifier 0 and shows no popup.
			if(KeyboardHandler.isShiftPressed())
				m_oCoreInterface.sendCommonHIDEvent(2,nX,nY,16, 0, 0);
			else
				m_oCoreInterface.sendCommonHIDEvent(2,nX,nY,0, 0, 0);
		} else if ( m_nGestureStatus == 4 || m_nGestureStatus == 3 ) {
			// Statuses 3 and 4 send no HID event; they only show the inline popup.
			boolean bMouseClick = false;
			if( e.getSource() == InputDevice.SOURCE_MOUSE ) {
				bMouseClick = true;
			}
		    int selectedObjectType = mEvViewerObjectProc.getObjectBaseType();
			mPdfActivity.showInlinePopup(bMouseClick, selectedObjectType);
		}
		// Reset in every branch, so the next onTouchDown starts a fresh gesture.
		m_nGestureStatus = 0;
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		boolean ret = true;
		
		// While scrolling, the superclass result is returned and nothing else runs.
		if( isScrolling() )
			ret = super.onSingleTapConfirmed(e); 
		else
		{
			// Otherwise the superclass result is discarded and true is returned.
			super.onSingleTapConfirmed(e);			
			
			CMLog.e("FULL_VIEW_MODE", "onSingleTapConfirmed Fling : "+mViewerBaseActivity.getFilingFlag());

			// The action bar toggles only when no annotation is selected and no hyperlink flag is
			// set. A set flag goes to setbHyperLink() instead.
			if(isActionbarShowHideAble() && !mViewerBaseActivity.getbHyperLink())
				mViewerBaseActivity.actionbarShowHide();
			
			if(mViewerBaseActivity.getbHyperLink())
			{
				mViewerBaseActivity.setbHyperLink();
			}
			
			boolean bMouseClick = false;
			if( e.getSource() == InputDevice.SOURCE_MOUSE ) {
				bMouseClick = true;
			}
			
			mPdfActivity.OnSingleTap((int)e.getX(), (int)e.getY(),bMouseClick);
			
			// The popup state is reset unless an annotation callback fired during OnSingleTap. The
			// callback flag is cleared afterwards, so this check must come before the clear.
			if( !mPdfActivity.isCalledAnnotationCallback() ) {
				mPdfActivity.setStateSingleTapPopupInvisible(false);
			}
			mPdfActivity.setCalledAnnotationCallback(false);
			ret = true;
		}
		return ret;
	}
	
	
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// Status 5 is set only when the find bar is absent or hidden; false is returned either
		// way.
		if( mPdfActivity.getFindActionCB() == null || !mPdfActivity.getFindActionCB().isShow() )
			m_nGestureStatus = 5;
		return false;
	}
	
	@Override
	public boolean onDoubleTapConfirmed(MotionEvent e) {
		boolean bMouseClick = false;
		if( e.getSource() == InputDevice.SOURCE_MOUSE ) {
			bMouseClick = true;
		}
		mPdfActivity.onDoubleTapConfirmed((int)e.getX(), (int)e.getY(), bMouseClick);
		
		// Always true in this class, so a smart zoom at the tap point follows the activity's
		// handler.
		if( isEnabledSmartZoomOnDoubleTap() )
			m_oCoreInterface.viwerSmartZoom((int)e.getX(), (int)e.getY());
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		
		// Status 1 with mIsDrag false means the following onTouchUp sends a first-argument-2 event
		// and shows the popup, but never sets mScrollUp.
		m_nGestureStatus = 1;
		CMLog.e("FULL_VIEW_MODE", "onFling mIsDrag = "+mIsDrag);
		mIsDrag = false;
		mViewerBaseActivity.setFlingFlag(true);
		
		actionbarShowCheck(e1, e2);

		// Only vertical-dominant flings pass their Y values to the action bar; for example dx=30,
		// dy=-200 qualifies.
		if(Math.abs(e1.getX()-e2.getX())<Math.abs(e1.getY()-e2.getY())){
			mViewerBaseActivity.actionbarShowHide(e1.getY(), e2.getY());
		}
		return true;
	}
	
	/**
	 * Holds a single listener; null disables the notification in onTouchDrag.
	 */
	public void setOnScrollListener(OnScrollListener a_oListener){
		m_oOnScrollListener = a_oListener;
	}

	public interface OnScrollListener{
		void onScroll();
	} // end of interface OnScrollListener
	
	@Override
	public boolean onMouseRightButtonClick(float x, float y) {
		boolean bRet = false;
		// For base type 3, a right click sets the touch position and performs a long click. Any
		// other type goes to the activity and then to the superclass.
		if( mEvViewerObjectProc.getObjectBaseType() == 3 ) {
			mEvViewerObjectProc.setTouchPosition((int)x, (int)y);
			m_oView.performLongClick();
			bRet = true;
		} else {
			mPdfActivity.OnMouseRightClick((int)x, (int)y);
			bRet = super.onMouseRightButtonClick(x,y); 
		}
		return bRet;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Navigation keys close the annotation note before every key is passed on to the
		// superclass.
		if( event.getAction() == KeyEvent.ACTION_DOWN ) {
			switch(keyCode) {
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_DOWN:
				case KeyEvent.KEYCODE_PAGE_UP:
				case KeyEvent.KEYCODE_PAGE_DOWN:
				case KeyEvent.KEYCODE_MOVE_HOME:
				case KeyEvent.KEYCODE_MOVE_END:
					mPdfActivity.hideAnnotationNote();
			}
		}
		boolean res = super.onKeyDown(keyCode, event);
		if( !res ) {
			res = false;
		}
		return res;
	}
	
	@Override
	public void onLongPress(final MotionEvent e) {
		// Every long press sends a first-argument-3 event. Non-mouse sources also set the touch
		// position and trigger the view's long click.
		m_oCoreInterface.sendCommonHIDEvent(3, (int)e.getX(), (int)e.getY(), 0, 0, 0);
		if( e.getSource() != InputDevice.SOURCE_MOUSE ) {
			mEvViewerObjectProc.setTouchPosition((int)e.getX(), (int)e.getY());
			m_oView.performLongClick();
		}
	}
	
	@Override
	public void onLongPressConfirmed(final MotionEvent e) {
		boolean bMouseClick = false;
		if( e.getSource() == InputDevice.SOURCE_MOUSE ) {
			bMouseClick = true;
		}
		mPdfActivity.onLongPressConfirmed((int)e.getX(), (int)e.getY(), bMouseClick);
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		super.onScaleEnd(detector);
		// After the superclass finishes scaling, message -1792 is posted to the activity's
		// handler.
		mPdfActivity.m_oHandler.sendEmptyMessage(-1792);
	}

	@Override
	protected void setZoom(int EEV_ZOOM_TYPE, int a_nScale, int a_nSx, int a_nSy, int a_nEx, int a_nEy, int EEV_KEY_TYPE, int a_bStep, int a_bHaveZoomCenter, int a_nZoomCenterX, int a_nZoomCenterY) {
		// Passes every argument unchanged to the core interface.
		m_oCoreInterface.setZoom(EEV_ZOOM_TYPE, a_nScale, a_nSx, a_nSy, a_nEx, a_nEy, EEV_KEY_TYPE, a_bStep, a_bHaveZoomCenter, a_nZoomCenterX, a_nZoomCenterY);
	}
	
	@Override
	protected boolean isEnabledSmartZoomOnDoubleTap() {
		return true;
	}
	
	/**
	 * Toggling the action bar is blocked while an annotation is selected.
	 */
	private boolean isActionbarShowHideAble() {
		return !(((UxPdfViewerActivity)mViewerBaseActivity).isSelectAnnotation());
	}
}
