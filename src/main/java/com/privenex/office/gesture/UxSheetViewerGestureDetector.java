/*
 * Turns touch, pinch, fling, long-press and key input on a spreadsheet view into engine calls,
 * mostly sendCommonHIDEvent with a numeric action code and caretMove with a direction code. The
 * touch handlers run in order. onTouchDown records the press point and resets state. onTouchDrag
 * forwards moves and snapshots the selected cell range. onTouchUp compares the range after release
 * with that snapshot to decide whether to show the inline object popup. The press point, range
 * snapshot, selection rectangle and popup flag are shared across these calls, and the inherited
 * m_nGestureStatus carries the gesture phase between them.
 */
package com.privenex.office.gesture;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.sheet.UxSheetEditorActivity;

public class UxSheetViewerGestureDetector extends UxViewerGestureDetector {	
	private final int KEYCODE_CLIPBOARD_SAMSUNG = 214;
	
	private UxSheetEditorActivity mActivity;
	
	/**
	 * Popup anchor coordinates, refreshed on both press and release and returned by getXforPopup
	 * and getYforPopup.
	 */
	private int nXforPopup = 0;
	private int nYforPopup = 0;
	
	/**
	 * Snapshot of the selection as col1, col2, row1, row2, filled during multi-cell drags and at
	 * release, then compared in onTouchUp.
	 */
	private int[] nSelectedCellRange = new int[4];
	/**
	 * onTouchUp overwrites this from the range comparison before reading it, so the true set by a
	 * drag or long-press confirm does not decide the popup alone.
	 */
	private boolean nShowDragObjectPopup = false;
	/**
	 * Screen rectangle of the current selection, rebuilt in onTouchUp.
	 */
	private Rect nSelectedCellRect = new Rect();
	
	public UxSheetViewerGestureDetector(UxDocViewerBase a_activity, View view, EvViewerObjectProc a_oObjectHandler, OnGestureDetectEventListener listener) {
		super(a_activity, view, a_oObjectHandler, listener);
		// The cast makes construction fail with ClassCastException unless the activity is a
		// UxSheetEditorActivity.
		mActivity = (UxSheetEditorActivity)a_activity;
	}
	
	@Override
	public boolean onTouchDown(MotionEvent e) {		
		
		nXforPopup = (int)e.getX();
		nYforPopup = (int)e.getY();
		
		// Drag Mode 에서 화면 Action Bar Show Hide 기능을 위한 코드
		mPrevTouchDownY = e.getY();
		
		CMLog.e("FULL_VIEW_MODE", "onTouchDown m_nGestureStatus = " + m_nGestureStatus);
		
		mIsDrag = false;
		// Resetting the status to 0 lets a pinch that follows be accepted, since onScaleBegin only
		// starts from status 0 or 1.
		m_nGestureStatus = 0;
		
		m_oCoreInterface.sendCommonHIDEvent(0, (int)e.getX(), (int)e.getY(), 0, (int)e.getEventTime(), 0);
		
		// Saves the object point count as it stood at the moment of the press.
		mEvViewerObjectProc.setOldPointCnt(mEvViewerObjectProc.getObjectInfo().mObjPointCnt);
		
		return true;
	}
	
	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY){
		
		CMLog.e("FULL_VIEW_MODE", "onTouchDrag m_nGestureStatus = " + m_nGestureStatus);
		
		mIsDrag = true;
		
		// In status 4 the move is sent as action code 27, and no range snapshot is taken.
		if (m_nGestureStatus == 4) {
			m_oCoreInterface.sendCommonHIDEvent(0, (int)e2.getX(), (int)e2.getY(), 27, (int)e2.getEventTime(), 0);
		} else {
			if(!((UxSheetEditorActivity)mViewerBaseActivity).IsSingleCell()){
				EV.SHEET_CELL_INFO cellInfo = m_oCoreInterface.getSheetCellInfo();
				if (cellInfo.tSelectedRange.nCol1 != nSelectedCellRange[0]
					|| cellInfo.tSelectedRange.nCol2 != nSelectedCellRange[1]
					|| cellInfo.tSelectedRange.nRow1 != nSelectedCellRange[2]
					|| cellInfo.tSelectedRange.nRow2 != nSelectedCellRange[3] ) {}
				// Copies the engine's current range into the snapshot so onTouchUp can tell
				// whether the release changed it.
				nSelectedCellRange[0] = cellInfo.tSelectedRange.nCol1;
				nSelectedCellRange[1] = cellInfo.tSelectedRange.nCol2;
				nSelectedCellRange[2] = cellInfo.tSelectedRange.nRow1;
				nSelectedCellRange[3] = cellInfo.tSelectedRange.nRow2;
			}
			nShowDragObjectPopup = true;			
			m_oCoreInterface.sendCommonHIDEvent(1, (int)e2.getX(), (int)e2.getY(), 0, (int)e2.getEventTime(), 0);
		}
		
		// Any drag leaves status 1, which still allows a pinch to begin.
		this.m_nGestureStatus = 1;
		
		return true;

	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector)
	{
		
		// For example, status 5, set by a long press on object type 4 or 6, rejects the pinch
		// until the next press or release resets the status to 0.
		if( !preventZoom && (m_nGestureStatus == 0 || m_nGestureStatus == 1)){
			m_fDistPre = detector.getCurrentSpan();
			m_nGestureStatus = 2;
		
			// The starting zoom ratio, span and focus point are stored so later scale steps can
			// work relative to the pinch start.
			m_nMultiTouchBeginScale = m_oCoreInterface.getCurrentZoomRatio();
			
			m_oCoreInterface.setScroll(6, -1, 0, 0, 2);
			
			mCenterPoint.set(detector.getFocusX(),	detector.getFocusY());
			if(m_oOnGestureDetectEventListener != null)
				m_oOnGestureDetectEventListener.onScaleBegin();
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public boolean onTouchUp(MotionEvent e)
	{
		nXforPopup = (int)e.getX();
		nYforPopup = (int)e.getY();
		
		EV.SHEET_CELL_INFO cellinfo= m_oCoreInterface.getSheetCellInfo();
		
		// With whole columns selected the top comes from the column header, and with whole rows
		// the left comes from the row header, so taps on the headers fall inside the rectangle.
		if(CoCoreFunctionInterface.getInstance().isWholeCols()){
			nSelectedCellRect.top = cellinfo.tColumnHeader.nTop;
		}else{
			nSelectedCellRect.top = cellinfo.tSelectedRange.nTop;
		}
		
		if(CoCoreFunctionInterface.getInstance().isWholeRows()){
			nSelectedCellRect.left = cellinfo.tRowHeader.nLeft;
		}else{
			nSelectedCellRect.left = cellinfo.tSelectedRange.nLeft;
		}
		
		nSelectedCellRect.right = cellinfo.tSelectedRange.nRight;
		nSelectedCellRect.bottom = cellinfo.tSelectedRange.nBottom;
			
		// In status 6, a release inside the selection returns early and leaves the status, drag
		// flag and snapshot unchanged.
		if (m_nGestureStatus == 6 &&
				nSelectedCellRect.contains(nXforPopup, nYforPopup))
		{
			return true;
		}

		CMLog.e("FULL_VIEW_MODE", "onTouchUp m_nGestureStatus = " + m_nGestureStatus 
				+ " mIsDrag : " + mIsDrag
				+ " e.getY() < mPrevTouchDownY? : " + (e.getY() < mPrevTouchDownY));
		
		// Drag Mode 에서 Action Bar Show Hide
		// mPrevTouchDownY 보다 ACTION UP Y 값이 작으면 위로 DROP 한 경우이므로 상단에 ACTION BAR 를 보여준다
		if(isActionbarShowHideAble() && mIsDrag && e.getY() < mPrevTouchDownY){
			mViewerBaseActivity.mScrollUp = true;
		}
		
		// A release in the header band without a drag sends action code 4.
		if (isSheetHeaderRect((int)e.getX(), (int)e.getY())  && !mIsDrag) {
			m_oCoreInterface.sendCommonHIDEvent(4, (int)e.getX(), (int)e.getY(), 0, 0, 0);					
		}
		
		mIsDrag = false;
		
		if (this.mViewerBaseActivity instanceof UxSheetEditorActivity)
			((UxSheetEditorActivity)mViewerBaseActivity).setOldActiveObjectInfo();
		
		// touch 시 object의 point가 있고 그 위치가 object위치일때 popup 을 보여준다
		if(mEvViewerObjectProc.getObjectInfo().mObjPointCnt > 0 && 
			mEvViewerObjectProc.nCheckObjectPoint((int)e.getX(), (int)e.getY())){
			UxDocViewerBase.ObjectInlinePopupController oController = mViewerBaseActivity.getObjectInlinePopupController();
			oController.show(false, false);
		} else {
		
			// Without an object hit, release code 2 is sent and the cell info is read again,
			// because the release can change the selection.
			m_oCoreInterface.sendCommonHIDEvent(2, (int)e.getX(), (int)e.getY(), 0, (int)e.getEventTime(), 0);
			
			cellinfo= m_oCoreInterface.getSheetCellInfo();
			
		}
		
		// For example, a drag snapshot of cols 2 to 4 and rows 1 to 3 that the engine still
		// reports after release shows the popup; a tap that moves the selection to one cell skips
		// it.
		if (cellinfo.tSelectedRange.nCol1 == nSelectedCellRange[0]
			&&cellinfo.tSelectedRange.nCol2 == nSelectedCellRange[1]
			&&cellinfo.tSelectedRange.nRow1 == nSelectedCellRange[2]
			&&cellinfo.tSelectedRange.nRow2 == nSelectedCellRange[3] ) {
			nShowDragObjectPopup = true;
		}else{
			nShowDragObjectPopup = false;		
		}
		
		if(nShowDragObjectPopup){
			UxDocViewerBase.ObjectInlinePopupController oController = mViewerBaseActivity.getObjectInlinePopupController();
			oController.show(false, false);
			nShowDragObjectPopup = false;
		}
		
		// Stores the final rectangle and range for the next gesture, then returns the status to
		// idle.
		nSelectedCellRect.left = cellinfo.tSelectedRange.nLeft;
		nSelectedCellRect.top = cellinfo.tSelectedRange.nTop;
		nSelectedCellRect.right = cellinfo.tSelectedRange.nRight;
		nSelectedCellRect.bottom = cellinfo.tSelectedRange.nBottom;
		
		nSelectedCellRange[0] = cellinfo.tSelectedRange.nCol1;
		nSelectedCellRange[1] = cellinfo.tSelectedRange.nCol2;
		nSelectedCellRange[2] = cellinfo.tSelectedRange.nRow1;
		nSelectedCellRange[3] = cellinfo.tSelectedRange.nRow2;
		
		m_nGestureStatus = 0;
		
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		CMLog.e("FULL_VIEW_MODE", "onSingleTapConfirmed m_nGestureStatus = " + m_nGestureStatus);
		
		// A tap that follows a fling only clears the fling flag.
		if (mViewerBaseActivity.getFilingFlag() == true) {
			mViewerBaseActivity.setFlingFlag(false);
		}
		else {
			
			if		(mViewerBaseActivity.isMemoShowing()){
				mViewerBaseActivity.hideMemo();
			}
			
			mViewerBaseActivity.updateEnabledObjectInlinePopupButtonsByPoint((int)e.getX() , (int)e.getY());
			// With memo and hyperlink both present, the popup opens at the tap point. With only a
			// hyperlink, the link is shown. Otherwise the action bar toggles, but only outside the
			// headers, with no object points and no filter tap.
			if (mViewerBaseActivity.getbMemoText() && mViewerBaseActivity.getbHyperLink() ) {
				m_oCoreInterface.sendCommonHIDEvent(2, (int)e.getX(), (int)e.getY(), 0, 0, 0);
				
				UxDocViewerBase.ObjectInlinePopupController oController = mViewerBaseActivity.getObjectInlinePopupController();
				oController.show(false, false, true, (int)e.getX(), (int)e.getY());
			}
			else if (mViewerBaseActivity.getbHyperLink() ) {
				m_oCoreInterface.sendCommonHIDEvent(2, (int)e.getX(), (int)e.getY(), 0, 0, 0);			
				mViewerBaseActivity.showHyperLinkInViewerMode();
			}
			else if (!isSheetHeaderRect((int)e.getX(), (int)e.getY()) 
					&& mEvViewerObjectProc.getObjectInfo().mObjPointCnt == 0 
					&& !((UxSheetEditorActivity) mViewerBaseActivity).isFilterTapped()) {
				mViewerBaseActivity.actionbarShowHide();
			}
		}
		
		// Runs after every branch, including the fling case.
		mViewerBaseActivity.updateEnabledObjectInlinePopupButtons();
		
		return true;
	}
	
	@Override
	public boolean onDoubleTapConfirmed(MotionEvent e)
	{
		super.onDoubleTapConfirmed(e);
		return true;
	}
	
	@Override
	protected boolean isEnabledSmartZoomOnDoubleTap(){
		return true;
	}
	
	@Override
	public int getXforPopup() {
		return nXforPopup;
	}

	@Override
	public int getYforPopup() {
		return nYforPopup;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
		mViewerBaseActivity.setFlingFlag(true);
		
		// The fling flag is set even when the fling is swallowed here.
		if(!isActionbarShowHideAble())
			return false;
		else
			return super.onFling(e1, e2, velocityX, velocityY);
	}
	
	// 특정 종류의 객체가 선택되어 있을 때는 Fling 시 ActionBar 를 Show Hide 하지 않는다
	private boolean isActionbarShowHideAble(){
		// Object types 11 and 12 block action bar toggling, both here and in onTouchUp.
		return	(mEvViewerObjectProc.getObjectType() != 11			&&	
				mEvViewerObjectProc.getObjectType() != 12) 			?	true	:	false;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		super.onLongPress(e);
		int	nSelectedObjectType	=	mEvViewerObjectProc.getObjectType();

		// For object types 6 and 4, codes 2 and 3 are sent twice at the same point. Status 5 then
		// blocks pinch zoom until the next press or release.
		if(nSelectedObjectType == 6 || nSelectedObjectType == 4 ){
			m_oCoreInterface.sendCommonHIDEvent(2, (int)e.getX(), (int)e.getY(), 0, 0, 0);
			m_oCoreInterface.sendCommonHIDEvent(3, (int)e.getX(), (int)e.getY(), 0, 0, 0);	
			m_oCoreInterface.sendCommonHIDEvent(2, (int)e.getX(), (int)e.getY(), 0, 0, 0);
			m_oCoreInterface.sendCommonHIDEvent(3, (int)e.getX(), (int)e.getY(), 0, 0, 0);	
			m_nGestureStatus = 5;
		} else {
			m_oCoreInterface.sendCommonHIDEvent(4, (int)e.getX(), (int)e.getY(), 0, 0, 0);
		}
		
	}
	
	
	@Override
	public void onLongPressConfirmed(MotionEvent e)
	{

		mViewerBaseActivity.updateEnabledObjectInlinePopupButtons();
		
		UxDocViewerBase.ObjectInlinePopupController oController = mViewerBaseActivity.getObjectInlinePopupController();
		oController.show(false, false);
		nShowDragObjectPopup = true;
	}
	
	
	private boolean isSheetHeaderRect(int x, int y){
		Rect rect = m_oCoreInterface.getSheetHeaderSize();
		// Header bands lie along the top and left edges. For example, with left 40 and top 30, the
		// point (20,100) counts as header and (100,100) does not.
		if(rect.left > x || rect.top > y)
			return true;
		else
			return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean bRet = true;
		
		// ctrl + shift 와 같은 복합 키가 오면 처리합니다.
		boolean bShift = event.isShiftPressed();
		boolean bControl = event.isCtrlPressed();
		boolean bAltKey = event.isAltPressed();
		
		// The Shift, Alt and Ctrl flags are ORed into the event's meta state so the engine
		// receives modifier combinations.
		int metaState = event.getMetaState();
		if(bShift)
			metaState |= KeyEvent.META_SHIFT_ON;
		if(bAltKey)
			metaState |= KeyEvent.META_ALT_ON;
		if(bControl)
			metaState |= KeyEvent.META_CTRL_ON;
		
		// Arrow keys map to directions 0 to 3 and Page Up/Down to 6 and 7. Any other key goes to
		// the base class, whose result is returned.
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			m_oCoreInterface.caretMove(0, metaState);
			break;

		case KeyEvent.KEYCODE_DPAD_DOWN:
			m_oCoreInterface.caretMove(1, metaState);
			break;

		case KeyEvent.KEYCODE_DPAD_LEFT:
			m_oCoreInterface.caretMove(2, metaState);
			break;

		case KeyEvent.KEYCODE_DPAD_RIGHT:
			m_oCoreInterface.caretMove(3, metaState);
			break;
		case KeyEvent.KEYCODE_PAGE_UP:
			m_oCoreInterface.caretMove(6, metaState);
			break;
		case KeyEvent.KEYCODE_PAGE_DOWN:
			m_oCoreInterface.caretMove(7, metaState);
			break;
		default:
			bRet = super.onKeyDown(keyCode, event);
			break;
		}
	
		
		return bRet;
	}
	
	
}
