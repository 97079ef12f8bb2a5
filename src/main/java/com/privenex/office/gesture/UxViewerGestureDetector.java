package com.privenex.office.gesture;

import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxDocViewerBase;

/**
 * Gestures of a read-only document: a drag scrolls, a tap selects or releases what is under the
 * finger, a double tap zooms smartly, a long press selects text. Every touch goes to the engine
 * as a HID action.
 */
public abstract class UxViewerGestureDetector extends UxGestureDetector {

	protected UxDocViewerBase mViewerBaseActivity;
	protected EvViewerObjectProc mEvViewerObjectProc;
	/** Y of the last touch-down, to tell an upward drag. */
	protected float mPrevTouchDownY = 0;

	public UxViewerGestureDetector(UxDocViewerBase a_activity, View a_view, EvViewerObjectProc a_objectProc, OnGestureDetectEventListener a_listener) {
		super(a_activity, a_view, a_listener);
		mViewerBaseActivity = a_activity;
		mEvViewerObjectProc = a_objectProc;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {
		// A touch starts a drag, from which a second finger may begin a pinch.
		if (m_nGestureStatus == GESTURE_NONE || m_nGestureStatus == GESTURE_FLING)
			m_nGestureStatus = GESTURE_DRAG;
		// The engine gets code 0 before the base class sees the down; drag sends 1, up 2 and long
		// press 3, all at integer-truncated pixels.
		m_oCoreInterface.sendCommonHIDEvent(0, (int)e.getX(), (int)e.getY(), 0, 0, 0);
		return super.onTouchDown(e);
	}

	/** Records whether the finger moved down the page (content scrolled up). */
	protected void actionbarShowCheck(MotionEvent e1, MotionEvent e2) {
		// If either event is null, mScrollUp keeps its previous value.
		if (e1 != null && e2 != null)
			mViewerBaseActivity.mScrollUp = e2.getY() > e1.getY();
	}

	protected void setZoom(int EEV_ZOOM_TYPE, int a_nScale, int a_nSx, int a_nSy, int a_nEx, int a_nEy, int EEV_KEY_TYPE, int a_bStep, int a_bHaveZoomCenter, int a_nZoomCenterX, int a_nZoomCenterY) {
		m_oCoreInterface.setZoom(EEV_ZOOM_TYPE, a_nScale, a_nSx, a_nSy, a_nEx, a_nEy, EEV_KEY_TYPE, a_bStep, a_bHaveZoomCenter, a_nZoomCenterX, a_nZoomCenterY);
	}

	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		mIsDrag = true;
		m_nGestureStatus = GESTURE_DRAG;
		m_oCoreInterface.sendCommonHIDEvent(1, (int)e2.getX(), (int)e2.getY(), 0, 0, 0);
		return true;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		mIsDrag = false;
		m_oCoreInterface.sendCommonHIDEvent(2, (int)e.getX(), (int)e.getY(), 0, 0, 0);
		// Reset after the up is sent, so the next touch-down starts a fresh drag.
		m_nGestureStatus = GESTURE_NONE;
		return super.onTouchUp(e);
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// Without an object processor the tap is still consumed, but nothing is selected.
		if (mEvViewerObjectProc != null)
			mEvViewerObjectProc.setTouchPosition((int)e.getX(), (int)e.getY());
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		m_nGestureStatus = GESTURE_DOUBLE_TAP;
		// Only marks the status; any zoom waits for onDoubleTapConfirmed.
		return false;
	}

	/** Whether a double tap zooms to the text under it; documents that flow text answer true. */
	protected boolean isEnabledSmartZoomOnDoubleTap() {
		return false;
	}

	@Override
	public boolean onDoubleTapConfirmed(MotionEvent e) {
		// In search mode, or where smart zoom is off, the tap is consumed without zooming.
		if (m_bSearchMode || !isEnabledSmartZoomOnDoubleTap())
			return true;
		m_oCoreInterface.viwerSmartZoom((int)e.getX(), (int)e.getY());
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		m_nGestureStatus = GESTURE_LONG_PRESS;
		m_oCoreInterface.sendCommonHIDEvent(3, (int)e.getX(), (int)e.getY(), 0, 0, 0);
	}

	@Override
	public void onLongPressConfirmed(MotionEvent e) {
		if (mEvViewerObjectProc != null)
			mEvViewerObjectProc.setTouchPosition((int)e.getX(), (int)e.getY());
		// The position is set first so the long-click handler can use it.
		m_oView.performLongClick();
	}

	@Override
	public boolean onMouseRightButtonClick(float fX, float fY) {
		if (mEvViewerObjectProc != null)
			mEvViewerObjectProc.setTouchPosition((int)fX, (int)fY);
		// A right click acts as a long press at the pointer; the result says whether a long-click
		// listener handled it.
		return m_oView.performLongClick();
	}
}
