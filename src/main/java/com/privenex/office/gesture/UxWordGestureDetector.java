/*
 * Adapts the shared editor gesture handling to word documents: taps, double taps, touch-up, pinch
 * zoom, right clicks and hardware keys pass through TTS-mode, memo and object-type checks here and
 * otherwise fall back to the superclass. Key presses go first to the superclass; keys it leaves
 * unhandled go to one of two handlers, chosen by the selected object type. Both handlers turn the
 * key into a core caretMove code, with the event's modifiers folded into the meta state, and then
 * refresh the caret. The gesture status inherited from the base class is read and reset here, so
 * touch-up handling depends on values set by earlier gesture callbacks.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.common.UDM;
import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.word.UxWordEditBaseActivity;

/**
 * Keeps the activity typed as a word edit activity so memo taps can refresh its ribbon and Alt+F4
 * can ask it to close.
 */
public class UxWordGestureDetector extends UxEditorGestureDetector implements UDM.USER_DEFINE_MESSAGE
{
	private final int MEMO_CONTENT_MODE = 1;
	private final int REFLOW_TEXT_MIN_ZOOM = 200;
	
	private UxWordEditBaseActivity mWordActivity;
	
	/**
	 * The context must be a UxWordEditBaseActivity; the cast in the body throws ClassCastException
	 * otherwise.
	 */
	public UxWordGestureDetector(Context a_context, View a_oView, EvCaretTask a_oCaret, EvObjectProc a_oObjectHandler, OnGestureDetectEventListener a_oListener) 
	{
		super(a_context, a_oView, a_oCaret, a_oObjectHandler, a_oListener);
		
		// The word and the text editor both edit through this detector.
		mWordActivity = (UxWordEditBaseActivity)a_context;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		
		boolean result = true;
		
		// Editor에게 Focus를 부여한다.
		if( m_oView.isFocused() == false ) {
			m_oView.requestFocus();
		}
		
		// A tap that lands while the view is scrolling goes straight to the superclass and skips
		// memo handling, even in TTS mode.
		if( isScrolling() ) {
			result = super.onSingleTapConfirmed(e);
		} else {
			// 메모 처리
			if ( m_oCoreInterface.getTrackMarkupShowState(0) )
			{
				// getMemoIdByPoint yields -1 when no memo is under the tap, and
				// setMemoActivated(-1) clears activation, so the same id can be passed through in
				// the branches below.
				int nMemoViewID = m_oCoreInterface.getMemoIdByPoint((int)e.getX(), (int)e.getY());
				
				if (m_oEditor.isMemoShowing()) {
					// With a memo open, tapping empty space or a different memo hides it and moves
					// activation; tapping the already active memo changes nothing. Example: memo 4
					// active and shown, tap on memo 7 hides it and activates 7.
					if ( nMemoViewID == -1 || nMemoViewID != m_oCoreInterface.getActivatedMemoId() ) {
				    	m_oEditor.hideMemo();
						m_oCoreInterface.setMemoActivated(nMemoViewID);
						// Each activation change is followed by a ribbon refresh so ribbon units
						// match the new memo state.
						mWordActivity.getRibbonProvider().updateRibbonUnitState();
					}
				} else {
					if ( nMemoViewID != -1 ) {
						m_oCoreInterface.setMemoActivated(nMemoViewID);
						mWordActivity.getRibbonProvider().updateRibbonUnitState();
					} else if (m_oCoreInterface.getActivatedMemoId() != -1) { // 활성상태인 메모가 있다면 비활성화시킨다.
						m_oCoreInterface.setMemoActivated(-1);
						mWordActivity.getRibbonProvider().updateRibbonUnitState();
					}
				}
			}
			
			// In TTS mode result stays true, so the tap is consumed without reaching the
			// superclass.
			if( m_oEditor.isTTSMode() == false )
				result = super.onSingleTapConfirmed(e);
		}
		
		return result;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent a_event) 
	{
		// While TTS mode is on, double taps are swallowed and the superclass never sees them.
		if( m_oEditor.isTTSMode() == false )
			return super.onDoubleTap(a_event);
		else
			return true;
	}
	
	@Override
	public boolean onDoubleTapConfirmed(MotionEvent a_event) 
	{
		// Editor에게 Focus를 부여한다.
		if( m_oView.isFocused() == false ) {
			m_oView.requestFocus();
		}
		
		return super.onDoubleTapConfirmed(a_event);
	}
	
	/**
	 * Handles only keys the superclass left unhandled, and only on ACTION_DOWN; anything else
	 * returns false to the caller.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean bHandled = true;
		
		bHandled = super.onKeyDown(keyCode, event);
		
		if (!bHandled) {
			
			bHandled = true;
			
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				
				switch (keyCode) {
				//ARROW KEY
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				case KeyEvent.KEYCODE_DPAD_DOWN:
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_PAGE_UP:
				case KeyEvent.KEYCODE_PAGE_DOWN:
				case KeyEvent.KEYCODE_MOVE_HOME:
				case KeyEvent.KEYCODE_MOVE_END:
				
					boolean bObjectSelected = false;
					
					if (mEvObjectProc != null)	{
						// Object types 0 and 3 both count as no object selected, so they use the
						// edit path; so does a missing object processor.
						int objType = mEvObjectProc.getObjectType();
						if(objType == 0) {
							bObjectSelected = false;
						}
						else if(objType == 3) {
							bObjectSelected = false;
						}
						else {
							bObjectSelected = true;
						}
					}
					
					if(bObjectSelected == true)
						bHandled = processKeyEvent_Object(keyCode, event);
					else
						bHandled = processKeyEvent_Edit(keyCode, event);
					break;
					
				default:
					bHandled = false;
					break;
				}
			}
			else {
				bHandled = false;
			}
		}
		
		return bHandled;
	}

	/**
	 * Plain arrows map to caretMove codes 0 to 3 (up, down, left, right), and Alt with an enabled
	 * caret maps them to 4 to 7. Home, End, Page Up and Page Down always send 4 to 7 with no
	 * modifier check, so Home sends the same code as Alt+Left. Returns true for these eight keys
	 * and false for all others.
	 */
	private boolean processKeyEvent_Edit(int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int nArrowDir = -1;
			 
			boolean bShiftPressed = event.isShiftPressed();
			final boolean bCtrlPressed = event.isCtrlPressed();
			final boolean bAltPressed = event.isAltPressed();
			final boolean bCaretEnabled = m_oCaretTask.isCaretEnable();
			
			 // 눌린 보조키를 메타 상태에 반영
			 int nMetaState = event.getMetaState();
			 // OR-ing leaves a bit unchanged when getMetaState already reports it, so the flags
			 // are set exactly once either way.
			 if(bShiftPressed)
				 nMetaState |= KeyEvent.META_SHIFT_ON;
			 if(bAltPressed)
				 nMetaState |= KeyEvent.META_ALT_ON;
			 if(bCtrlPressed)
				 nMetaState |= KeyEvent.META_CTRL_ON;
			 
			 final int offset = 50;
			 boolean bTextMark = false;
			 // Type 3 is treated like an enabled caret: arrows move the caret instead of
			 // scrolling.
			 if (mEvObjectProc != null && mEvObjectProc.getObjectType() == 3)
				 bTextMark = true;
			
			switch(keyCode) {
				//ARROW KEY
				case KeyEvent.KEYCODE_DPAD_LEFT:
				{
					if(bAltPressed && m_oCaretTask.isCaretEnable()) {
						nArrowDir = 4;
						m_oCoreInterface.caretMove(nArrowDir, nMetaState);
					} else {
						// Example: no caret, no Shift and no type-3 object, so Left scrolls by -50
						// on the horizontal axis; with Shift held it calls caretMove(2, meta)
						// instead.
						if(bCaretEnabled || bShiftPressed || bTextMark) {
							nArrowDir = 2;
							m_oCoreInterface.caretMove(nArrowDir, nMetaState);
						} else {
							// 캐럿이 없으면 화면을 스크롤한다
							m_oCoreInterface.setScroll(6, -1, -offset, 0, 0);
						}
					}
					// Arrow keys refresh with both flags true, while Home, End and the page keys
					// below pass false as the second flag.
					updateCaretPos(true, true);
					return true;
				}
				case KeyEvent.KEYCODE_DPAD_RIGHT:
				{
					if(bAltPressed && m_oCaretTask.isCaretEnable()) {
						nArrowDir = 5;
						m_oCoreInterface.caretMove(nArrowDir, nMetaState);
					} else {
						if(bCaretEnabled || bShiftPressed || bTextMark) {
							nArrowDir = 3;
							m_oCoreInterface.caretMove(nArrowDir, nMetaState);
						} else {
							m_oCoreInterface.setScroll(6, -1, offset, 0, 0);
						}
					}
					updateCaretPos(true, true);
					return true;
				}
				case KeyEvent.KEYCODE_DPAD_UP:
				{
					if(bAltPressed && m_oCaretTask.isCaretEnable()) {
						nArrowDir = 6;
						m_oCoreInterface.caretMove(nArrowDir, nMetaState);
					} else {
						if(bCaretEnabled || bShiftPressed || bTextMark) {
							nArrowDir = 0;
							m_oCoreInterface.caretMove(nArrowDir, nMetaState);
						} else {
							m_oCoreInterface.setScroll(6, -1, 0, -offset, 0);
						}
					}
					updateCaretPos(true, true);
					return true;
				}
				case KeyEvent.KEYCODE_DPAD_DOWN:
				{
					if(bAltPressed && m_oCaretTask.isCaretEnable()) {
						nArrowDir = 7;
						m_oCoreInterface.caretMove(nArrowDir, nMetaState);
					} else {
						if(bCaretEnabled || bShiftPressed || bTextMark) {
							nArrowDir = 1;
							m_oCoreInterface.caretMove(nArrowDir, nMetaState);
						} else {
							m_oCoreInterface.setScroll(6, -1, 0, offset, 0);
						}
					}
					updateCaretPos(true, true);
					return true;
				}
				case KeyEvent.KEYCODE_MOVE_HOME:
				{
					m_oCoreInterface.caretMove(4, nMetaState);
					updateCaretPos(true, false);
					return true;
				}
				case KeyEvent.KEYCODE_MOVE_END:
				{
					m_oCoreInterface.caretMove(5, nMetaState);
					updateCaretPos(true, false);
					return true;
				}
				case KeyEvent.KEYCODE_PAGE_UP:
				{
					m_oCoreInterface.caretMove(6, nMetaState);
					updateCaretPos(true, false);
					return true;
				}
				case KeyEvent.KEYCODE_PAGE_DOWN:
				{
					m_oCoreInterface.caretMove(7, nMetaState);
					updateCaretPos(true, false);
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Same arrow mapping as the edit path, but it never scrolls, and Alt selects codes 4 to 7
	 * without needing an enabled caret. Page Up and Page Down call movePage with 1 and 3 instead
	 * of caretMove. Up and Down refresh the caret with both flags true, Left, Right, Home, End and
	 * Page Down pass false as the second flag, and Page Up does not refresh.
	 */
	private boolean processKeyEvent_Object(int keyCode, KeyEvent event){
		boolean bHandeled = true;
		
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			int nArrowDir = -1;
			final boolean bCtrlPressed = event.isCtrlPressed();
			final boolean bAltPressed = event.isAltPressed();
			final boolean bShiftPressed= event.isShiftPressed();
			
			 // 눌린 보조키를 메타 상태에 반영
			 int nMetaState = event.getMetaState();
			 if(bShiftPressed)
				 nMetaState |= KeyEvent.META_SHIFT_ON;
			 if(bAltPressed)
				 nMetaState |= KeyEvent.META_ALT_ON;
			 if(bCtrlPressed)
				 nMetaState |= KeyEvent.META_CTRL_ON;
			
			switch(keyCode)
			{
				case KeyEvent.KEYCODE_DPAD_LEFT:
					if(bAltPressed) {
						nArrowDir = 4;
						m_oCoreInterface.caretMove(nArrowDir, nMetaState);
					} else {
						nArrowDir = 2;
						m_oCoreInterface.caretMove(nArrowDir, nMetaState);
					}
					updateCaretPos(true, false);
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					if(bAltPressed) {
						nArrowDir = 5;
						m_oCoreInterface.caretMove(nArrowDir, nMetaState);
					} else {
						nArrowDir = 3;
						m_oCoreInterface.caretMove(nArrowDir, nMetaState);
					}
					updateCaretPos(true, false);
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
					if(bAltPressed) {
						nArrowDir = 6;
						m_oCoreInterface.caretMove(nArrowDir, nMetaState);
					} else {
						nArrowDir = 0;
						m_oCoreInterface.caretMove(nArrowDir, nMetaState);
					}
					updateCaretPos(true, true);
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
					if(bAltPressed) {
						nArrowDir = 7;
						m_oCoreInterface.caretMove(nArrowDir, nMetaState);
					} else {
						nArrowDir = 1;
						m_oCoreInterface.caretMove(nArrowDir, nMetaState);
					}
					updateCaretPos(true, true);
					break;
				case KeyEvent.KEYCODE_MOVE_HOME:
					m_oCoreInterface.caretMove(4, nMetaState);
					updateCaretPos(true, false);
					break;
				case KeyEvent.KEYCODE_MOVE_END:
					m_oCoreInterface.caretMove(5, nMetaState);
					updateCaretPos(true, false);
					break;
				case KeyEvent.KEYCODE_PAGE_UP:
					m_oCoreInterface.movePage(1, 0);
					break;
				case KeyEvent.KEYCODE_PAGE_DOWN:
					m_oCoreInterface.movePage(3, 0);
					updateCaretPos(true, false);
					break;
				default:
					bHandeled = false;
					break;
			}
		}
		else
			return false;
		
		return bHandeled;
	}
	
	/**
	 * Acts on key release. Alt+N asks the core to show the memo view for adding a memo. Alt+F4
	 * finishes the activity only when showCloseConfirm returns false. N or F4 without Alt, and
	 * every other key, go to the superclass.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		boolean result = true;
		final boolean bCtrlPressed = event.isCtrlPressed();
		final boolean bAltPressed = event.isAltPressed();
		final boolean bShiftPressed = event.isShiftPressed();
		
		switch(keyCode)
		{
			// alt + N
			case KeyEvent.KEYCODE_N:
				if ( bAltPressed ) m_oCoreInterface.setMemoviewVisible(0, 1, 0); // Add Memo
				else result = super.onKeyUp(keyCode, event);
				break;

			// ALT + F4
			case KeyEvent.KEYCODE_F4:
				if ( bAltPressed ) {
					if (mWordActivity.showCloseConfirm() == false) mWordActivity.finish();
				}
				else result = super.onKeyUp(keyCode, event);
				break;
				
			default:
				result = super.onKeyUp(keyCode, event);
				break;
		}
		
		return result;
	}
	
	@Override
	public boolean updateCaret() {
		return m_oCaretTask.updateCaret();
	}
	
	/**
	 * In TTS mode nothing is done, but true is still returned, so the touch counts as handled.
	 */
	@Override
	protected boolean doInTouchUp(MotionEvent e) {
		
		if( m_oEditor.isTTSMode() == false )
		{
			int nX = (int)e.getX();
			int nY = (int)e.getY();
			
			// 터치다운 좌표 초기화
			mEvObjectProc.setTouchDownPosition(-1, -1);
			
			// 일단 커서 이동 터치를 처리하고...
			if( m_nGestureStatus == 1 || m_nGestureStatus == 3 ) {
				// When the caret is displayed and the selected indicator is leftTop, the release
				// only moves the caret; otherwise the object under the point is rechecked.
				if( mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual( EvObjectProc.IndicatorType.leftTop ) ) {
					mEvObjectProc.moveCaret(nX, nY);
				} else {
					// for a long touch(tab down & drag) of any region of the object - the tab ends when the object is selected
					m_nGestureStatus = 0;
					// Status is reset before the HID action so later code in this touch no longer
					// sees a press in progress.
					touchHIDAction( 2, nX, nY );
					mEvObjectProc.checkObjectPoint(nX, nY, false);
					
					// long press
					if (e.getSource() != InputDevice.SOURCE_MOUSE) {
						if (mEvObjectProc.getObjectType() == 3 ) {
							mEvObjectProc.setTouchPosition(nX, nY);
							m_oView.performLongClick();
							
						} else if (mEvObjectProc.getObjectType() == 2) {
							mEvObjectProc.setTouchPosition(nX, nY);
							m_oView.performLongClick();
						}
					}
				}
			} else if( m_nGestureStatus == 5 ) {
				m_nGestureStatus = 0;
			}
	
			// The caret is refreshed on every non-TTS release, whichever branch ran, and any
			// remaining status is then cleared so the next gesture starts at 0.
			updateCaretPos(true, true);
			// 이제 한터치 완료해야하잖아...
			if(m_nGestureStatus != 0) {
				m_nGestureStatus = 0;
			}
		}

		return true;
	}
	
	/**
	 * Works only with TTS mode off and gesture status 2. A span within 10 of m_fDistPre returns
	 * false with no zoom change. A span of 120 or less returns true but leaves the zoom unchanged.
	 */
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		
		boolean result = false;
		
		if( m_oEditor.isTTSMode() == false ) {
			if( m_nGestureStatus == 2 ) {
				float fDistCur = detector.getCurrentSpan();
				
				if( Math.abs(m_fDistPre - fDistCur) < 10 ) {
					return false;
				}
				
				if( fDistCur > 120 ) {
					int nCurScale = m_oCoreInterface.getCurrentZoomRatio();
					// Zoom scales the ratio at gesture start by the span ratio, then is clamped to
					// the core limits. Example: start scale 100, m_fDistPre 200, current span 300
					// gives 150.
					int nScale = (int)(m_nMultiTouchBeginScale * ( fDistCur / m_fDistPre ));
					nScale = minMax(nScale, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio());
					
					// Zoom is only reapplied when it differs from the current ratio, which limits
					// relayouts during a pinch.
					if( nCurScale != nScale ) {
						// 새 ZOOM을 설정한다.
						m_oCoreInterface.setZoom( 0, nScale, 0, 0, 0, 0, 1, 0, 1, (int)mCenterPoint.x, (int)mCenterPoint.y );
					}
				}
				
				result = true;
			}
		}
		
		return result;
	}
	
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		
		super.onScaleEnd(detector);
	}
	
	/**
	 * A right click on object type 3 or 2 does the same as a touch long press there, recording the
	 * point and firing a long click; other types go to the superclass.
	 */
	@Override
	public boolean onMouseRightButtonClick( float x, float y ) {

		boolean result = true;

		if ( mEvObjectProc.getObjectType() == 3 ) {
			mEvObjectProc.setTouchPosition( (int)x, (int)y );
			m_oView.performLongClick();
		} else if ( mEvObjectProc.getObjectType() == 2 ) {
			mEvObjectProc.setTouchPosition( (int)x, (int)y );
			m_oView.performLongClick();
		} else {
			result = super.onMouseRightButtonClick( x, y );
		}

		return result;
	}
	
	@Override
	public boolean processShortcutKey(int nDown, int keyCode, int meta) {

		boolean result = true;
		// Only the Ctrl bit of the supplied meta is checked, so Ctrl+Shift+Enter also takes the
		// page-break path.
		final boolean bCtrlPressed = (meta & KeyEvent.META_CTRL_ON) != 0;
		
		switch( keyCode ) {
		// page break
		case KeyEvent.KEYCODE_ENTER:
			if(bCtrlPressed) {
				// The page break is made in two steps: an empty-string insertString with flag 1,
				// then setPageBreakEvent(1).
				m_oCoreInterface.insertString("", 1, 0, 0);
				m_oCoreInterface.setPageBreakEvent(1);
			}
			else result = super.processShortcutKey(nDown, keyCode, meta);
			break;
		default:
			result = super.processShortcutKey(nDown, keyCode, meta);
			break;
		}

		return result;
	}
	
	@Override
	public boolean onTouchDown(MotionEvent e) {
		return super.onTouchDown(e);
	}
	
	@Override
	public boolean onTouchUp(MotionEvent e) {
		return super.onTouchUp(e);
	}
	
	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return super.onTouchDrag(e1, e2, distanceX, distanceY);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
