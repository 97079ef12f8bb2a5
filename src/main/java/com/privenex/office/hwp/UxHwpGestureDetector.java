/*
 * Adds HWP editor behaviour on top of the shared editor gesture detector. Taps change which memo
 * is active when track markup is shown, and taps and double taps are consumed without base
 * handling in TTS mode. Navigation keys the base class leaves unhandled go to an edit handler or
 * an object handler, chosen by the object processor's type. Each handler turns the key into a core
 * caret, scroll or page call and then calls updateCaretPos. Touch-up, pinch zoom and right-click
 * read the inherited m_nGestureStatus and the object type to move the caret, hit-test an object or
 * raise a long click.
 */
package com.privenex.office.hwp;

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
import com.privenex.office.gesture.UxEditorGestureDetector;

public class UxHwpGestureDetector extends UxEditorGestureDetector implements UDM.USER_DEFINE_MESSAGE {

	/**
	 * Host activity, taken by casting the constructor's context; used to hide memos, refresh the
	 * ribbon, reach the find callback and close the editor.
	 */
	private UxHwpEditorActivity			mActivity;
	
	public UxHwpGestureDetector( Context context, View view, EvCaretTask a_oCaret, EvObjectProc a_oObject, OnGestureDetectEventListener listener  ) {

		super( context, view, a_oCaret , a_oObject, listener );
		// The cast throws ClassCastException unless the context is a UxHwpEditorActivity, so only
		// that activity can construct this detector.
		mActivity = (UxHwpEditorActivity)context;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		// The view gets focus first so that later key events are delivered to it.
		if( !m_oView.isFocused() ) {
			m_oView.requestFocus();
		}
		
		// Track Markup
		if (m_oCoreInterface.getTrackMarkupShowState(0)) {

			int memoID = m_oCoreInterface.getMemoIdByPoint((int) e.getX(), (int) e.getY());

			// If a memo panel is showing, any tap hides it and clears activation, whether or not a
			// memo was hit; otherwise a hit memo becomes active, and a miss clears any memo that
			// was active.
			if (m_oEditor.isMemoShowing()) {
				mActivity.hideMemo();
				m_oCoreInterface.setMemoActivated(-1);
			} else {
				if (memoID != -1) {
					m_oCoreInterface.setMemoActivated(memoID);
					mActivity.getRibbonProvider().updateRibbonUnitState();
				} else {
					// Checking for an active memo avoids a ribbon refresh when nothing changes.
					if( m_oCoreInterface.getActivatedMemoId () != -1 ) {
						m_oCoreInterface.setMemoActivated(-1);
						mActivity.getRibbonProvider().updateRibbonUnitState();
					}
				}
			}
		}

		// In TTS mode the tap is consumed without running the base handling.
		return m_oEditor.isTTSMode() == false ? super.onSingleTapConfirmed( e ) : true;
	}	
	
	@Override
	public boolean onDoubleTap(MotionEvent a_event) {
		return m_oEditor.isTTSMode() == false ? super.onDoubleTap( a_event ) : true;
	}

	@Override
	public boolean onDoubleTapConfirmed(MotionEvent a_event) {
		if( !m_oView.isFocused() ) {
			m_oView.requestFocus();
		}
		
		return m_oEditor.isTTSMode() == false ? super.onDoubleTapConfirmed( a_event ) : true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The base class handles the key first. Only unhandled ACTION_DOWN events for the eight
		// navigation keys reach the local handlers.
		boolean bHandled = super.onKeyDown( keyCode , event );
		if( bHandled == false )
		{
			
			if( event.getAction() == KeyEvent.ACTION_DOWN )
			{
				switch( keyCode )
				{
				case KeyEvent.KEYCODE_DPAD_LEFT:	 // 21
				case KeyEvent.KEYCODE_DPAD_DOWN:	 // 20
				case KeyEvent.KEYCODE_DPAD_UP:		 // 19
				case KeyEvent.KEYCODE_DPAD_RIGHT:	 // 22
				case KeyEvent.KEYCODE_PAGE_UP:		 // 92
				case KeyEvent.KEYCODE_PAGE_DOWN:	 // 93
				case KeyEvent.KEYCODE_MOVE_HOME:	 // 122
				case KeyEvent.KEYCODE_MOVE_END:		 // 123
				{
					boolean isObjectSelected = false;
					
					if( mEvObjectProc != null ) {
						int objType = mEvObjectProc.getObjectType();
						// Object types 0 and 3 count as no object selected, as does a null object
						// processor, so those cases use the edit path.
						isObjectSelected = ( objType == 0 || objType == 3 ) ? false : true;
					}
					
					if(isObjectSelected == true)
						bHandled = processKeyEvent_Object( keyCode, event );
					else
						bHandled = processKeyEvent_Edit( keyCode, event );
				}
					break;
				
				default :
					// Any other key is reported as unhandled so the caller can keep dispatching
					// it.
					bHandled = false;
				break;
				}
			}
		}
		
		return bHandled;
	}
	
	private boolean processKeyEvent_Edit( int keyCode, KeyEvent event )
	{
		if( event.getAction() == KeyEvent.ACTION_DOWN )
		{
			boolean bShiftPressed = event.isShiftPressed();
			boolean bCtrlPressed = event.isCtrlPressed();
			boolean bAltPressed = event.isAltPressed();
			boolean isActiveCaret = m_oCaretTask.isCaretEnable();
			
			// Modifier flags from the isXxxPressed queries are ORed into the meta state; setting a
			// flag that is already set has no effect.
			int nMetaState = event.getMetaState();
			
			if( bShiftPressed  )
				nMetaState |= KeyEvent.META_SHIFT_ON;
			
			if( bAltPressed )
				nMetaState |= KeyEvent.META_ALT_ON;
			
			if( bCtrlPressed  )
				nMetaState |= KeyEvent.META_CTRL_ON;

			// The scroll step for arrow keys: it is passed as dx or dy to setScroll, and its sign
			// gives the direction, for example left gives dx -50 and down gives dy +50.
			int nMoveValue = 50;
			
			// Text selection mode moves the caret instead of scrolling
			boolean isObjectMovable = false;
			if( mEvObjectProc != null )
			{
				int objType = mEvObjectProc.getObjectType();
				// Only type 3 counts as movable, and it forces the caretMove branch in every arrow
				// case below.
				isObjectMovable = ( objType == 3 ) ? true : false;
			}
			
			switch( keyCode )
			{
			
			case KeyEvent.KEYCODE_DPAD_LEFT:  // 21
			{
				// Alt with an enabled caret uses a separate caretMove code. No caret, no Shift and
				// a non-movable object scroll the view instead. For example, Left with caret off,
				// no Shift and type 0 calls setScroll(6, -1, -50, 0, 0).
				if( bAltPressed && m_oCaretTask.isCaretEnable() )
					m_oCoreInterface.caretMove( 4, nMetaState );
				else if ( ( isActiveCaret == false && bShiftPressed == false ) && !isObjectMovable ) {
					m_oCoreInterface.setScroll( 6, -1, -nMoveValue, 0, 0 );
				} else {
					m_oCoreInterface.caretMove( 2, nMetaState );
				}
				
				// The caret position is refreshed even after the scroll branch, with both flags
				// true for the arrow keys.
				updateCaretPos( true, true );
				return true;
			}
			case KeyEvent.KEYCODE_DPAD_DOWN:	    // 20
			{
				if( bAltPressed && m_oCaretTask.isCaretEnable()  )
					m_oCoreInterface.caretMove( 7, nMetaState );
				else if ( ( isActiveCaret == false && bShiftPressed == false ) && !isObjectMovable ) {
					m_oCoreInterface.setScroll( 6, -1, 0, nMoveValue, 0 );
				} else {
					m_oCoreInterface.caretMove( 1, nMetaState );
				}
				
				updateCaretPos( true, true );
				return true;
			}
			case KeyEvent.KEYCODE_DPAD_UP:		 // 19
			{
				if( bAltPressed && m_oCaretTask.isCaretEnable() )
					m_oCoreInterface.caretMove( 6, nMetaState );
				else if ( ( isActiveCaret == false && bShiftPressed == false ) && !isObjectMovable ) {
					m_oCoreInterface.setScroll( 6, -1, 0, -nMoveValue, 0 );
				} else {
					m_oCoreInterface.caretMove( 0, nMetaState );
				}
				
				updateCaretPos( true, true );
				return true;
			}
			case KeyEvent.KEYCODE_DPAD_RIGHT:	 // 22
			{
				if( bAltPressed && m_oCaretTask.isCaretEnable() )
					m_oCoreInterface.caretMove( 5, nMetaState );
				else if ( ( isActiveCaret == false && bShiftPressed == false ) && !isObjectMovable ) {
					m_oCoreInterface.setScroll( 6, -1, nMoveValue, 0, 0 );
				} else {
					m_oCoreInterface.caretMove( 3, nMetaState );
				}
				
				updateCaretPos( true, true );
				return true;
			}
			// Page and home/end keys always move the caret, whatever the modifiers, and refresh
			// with the second flag false.
			case KeyEvent.KEYCODE_PAGE_UP:		 // 92
			{
				m_oCoreInterface.caretMove( 6, nMetaState );
				updateCaretPos( true, false );
				return true;
			}
			case KeyEvent.KEYCODE_PAGE_DOWN:	 // 93
			{
				m_oCoreInterface.caretMove( 7, nMetaState );
				updateCaretPos( true, false );
				return true;
			}
			case KeyEvent.KEYCODE_MOVE_HOME:	 // 122
			{
				m_oCoreInterface.caretMove( 4, nMetaState );
				updateCaretPos( true, false );
				return true;
			}
			case KeyEvent.KEYCODE_MOVE_END:		 // 123
			{
				m_oCoreInterface.caretMove( 5, nMetaState );
				updateCaretPos( true, false );
				return true;
			}
			default :
			break;
			}
			
		}
		
		// A non-ACTION_DOWN event or an unlisted key returns false.
		return false;
	}
	
	/**
	 * Object-selected path: Alt picks the alternate caretMove code for each arrow, and the page
	 * keys call movePage instead of caretMove.
	 */
	private boolean processKeyEvent_Object( int keyCode, KeyEvent event )
	{
		if( event.getAction() == KeyEvent.ACTION_DOWN )
		{
			boolean bCtrlPressed = event.isCtrlPressed();
			boolean bAltPressed = event.isAltPressed();
			boolean bShiftPressed = event.isShiftPressed();
			
			int nMetaState = event.getMetaState();
			
			if( bShiftPressed  )
				nMetaState |= KeyEvent.META_SHIFT_ON;
			
			if( bAltPressed )
				nMetaState |= KeyEvent.META_ALT_ON;
			
			if( bCtrlPressed  )
				nMetaState |= KeyEvent.META_CTRL_ON;

			switch( keyCode )
			{
			case KeyEvent.KEYCODE_DPAD_LEFT:	// 21
			{
				if( bAltPressed )
					m_oCoreInterface.caretMove( 4, nMetaState );
				else
					m_oCoreInterface.caretMove( 2, nMetaState );
				
				updateCaretPos( true, false );
				return true;
			}
			case KeyEvent.KEYCODE_DPAD_DOWN:	// 20
			{
				if( bAltPressed )
					m_oCoreInterface.caretMove( 7, nMetaState );
				else
					m_oCoreInterface.caretMove( 1, nMetaState );
				
				updateCaretPos( true, true );
				return true;
			}
			case KeyEvent.KEYCODE_DPAD_UP:		// 19
			{
				if( bAltPressed )
					m_oCoreInterface.caretMove( 6, nMetaState );
				else
					m_oCoreInterface.caretMove( 0, nMetaState );
				
				updateCaretPos( true, true );
				return true;
			}
			case KeyEvent.KEYCODE_DPAD_RIGHT:	// 22
			{
				if( bAltPressed )
					m_oCoreInterface.caretMove( 5, nMetaState );
				else
					m_oCoreInterface.caretMove( 3, nMetaState );
				
				updateCaretPos( true, false );
				return true;
			}
			case KeyEvent.KEYCODE_PAGE_UP:		// 92
			{
				m_oCoreInterface.movePage( 1, 0 );
				return true;
			}
			case KeyEvent.KEYCODE_PAGE_DOWN:	// 93
			{
				m_oCoreInterface.movePage( 3, 0 );
				updateCaretPos( true, false );
				return true;
			}
			case KeyEvent.KEYCODE_MOVE_HOME:	// 122
			{
				m_oCoreInterface.caretMove( 4, nMetaState );
				updateCaretPos( true, false );
				return true;
			}
			case KeyEvent.KEYCODE_MOVE_END:		// 123
			{
				m_oCoreInterface.caretMove( 5, nMetaState );
				updateCaretPos( true, false );
				return true;
			}
			default:
			break;
			}
		}
		
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// Modifiers are read from the key-up event itself.
		boolean bShiftPressed = event.isShiftPressed();
		boolean bCtrlPressed = event.isCtrlPressed();
		boolean bAltPressed = event.isAltPressed();
		
		boolean bRet;
		
		switch( keyCode )
		{
		case KeyEvent.KEYCODE_F4:	// 134
			// F4 with Shift finds the next match. With Alt or Ctrl it closes the editor, finishing
			// at once only when showCloseConfirm returns false. Plain F4 goes to the base class.
			if( bShiftPressed == true )
			{
				mActivity.getFindCallback().findNext();
				bRet = true;
			}
			else if( bAltPressed == true || bCtrlPressed == true )
			{
				if( !mActivity.showCloseConfirm() )
					mActivity.finish();
				bRet = true;
			}else
				bRet = super.onKeyUp( keyCode, event );
			break;
			
		case KeyEvent.KEYCODE_F5:	// 135
			// F5 starts an action mode driven by the activity's find callback.
			mActivity.startActionMode( mActivity.getFindCallback() );
			bRet = true;
			break;
			
		case KeyEvent.KEYCODE_N:		// 42
			// Alt+N is consumed after setMemoviewVisible; N without Alt goes to the base class.
			if( bAltPressed == true )
			{
				m_oCoreInterface.setMemoviewVisible( 0, 1, 0 );
				bRet = true;
				break;
			}
			bRet = super.onKeyUp( keyCode, event );
			break;
			
		default :
			bRet = super.onKeyUp( keyCode, event );
		break;
		}
		
		return bRet;
	}

	@Override
	public boolean updateCaret(){
		return m_oCaretTask.updateCaret();
	}
	
	@Override
	protected boolean doInTouchUp( MotionEvent e ) {
		
		// In TTS mode nothing is done, yet true is still returned, so the touch-up is consumed.
		if( m_oEditor.isTTSMode() ) {			
				
		} else {
			int nX = ( int ) e.getX();
			int nY = ( int ) e.getY();
			
			// The stored touch-down position is reset to -1, -1 before the touch-up is handled.
			mEvObjectProc.setTouchDownPosition( -1, -1 );
			
			// Only gesture statuses 1 and 3 do object work; any other status just refreshes the
			// caret and resets.
			if ( m_nGestureStatus == 1 || m_nGestureStatus == 3 ) {
				//row을 움직이는 것이라면 
				if ( mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual( EvObjectProc.IndicatorType.leftTop ) ) {
					mEvObjectProc.moveCaret( nX, nY );
				} else {
					touchHIDAction( 2, nX, nY );
					mEvObjectProc.checkObjectPoint(  nX, nY, false );
					
					// Mouse input does not trigger the long click here
					if ( e.getSource() != InputDevice.SOURCE_MOUSE ) {
						if ( mEvObjectProc.getObjectType() == 3 ) {
							// The touch position is stored before performLongClick runs, for
							// object types 3 and 2 alike.
							mEvObjectProc.setTouchPosition( nX, nY );
							m_oView.performLongClick();
						} else if ( mEvObjectProc.getObjectType() == 2 ) {
							mEvObjectProc.setTouchPosition( nX, nY );
							m_oView.performLongClick();
						}
					}
				}
			}
			
			updateCaretPos( true, true );
			// The status is cleared so the next gesture starts from 0.
			m_nGestureStatus = 0;
		}		
		
		return true;
	}
	
	@Override
	public boolean onScale( ScaleGestureDetector detector ) {
		if( m_oEditor.isTTSMode() )
			return false;
		
		boolean bRet = false;
		
		// Zoom is only handled while the gesture status is 2.
		if ( m_nGestureStatus == 2 ) {
			
			float newDist = detector.getCurrentSpan();
			
			// Ignore small span changes
			if( Math.abs(m_fDistPre - newDist) < 10.f ) {
				return false;
			}
			
			// A span of 120 or less changes nothing but still returns true.
			if( newDist > 120.f ) {
				int currentScale = m_oCoreInterface.getCurrentZoomRatio();
				// The scale is relative to the gesture's starting values. For example, begin scale
				// 1000, previous span 200 and new span 300 give 1500. This is clamped to the
				// core's range and applied only if it differs from the current ratio by more than
				// 200.
				int nScale = (int) ( m_nMultiTouchBeginScale * ( newDist / m_fDistPre ) );		
				nScale = minMax( nScale, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio() );
				
				if ( currentScale != nScale && (Math.abs(currentScale- nScale)> 200 )) {
					m_oCoreInterface.setZoom( 0, nScale, 0, 0, 0, 0, 1, 
							0, 1, (int)mCenterPoint.x, (int)mCenterPoint.y );
				}
			}
			bRet = true;
			
		}
		
		return bRet;
	}
	
	@Override
	public boolean onMouseRightButtonClick( float x, float y ) {
		boolean bRet = true;
		
		// Right-clicking object type 3 or 2 stores the point and raises a long click, as touch-up
		// does; other types use the base handling.
		if( mEvObjectProc.getObjectType() == 3 ) {
			mEvObjectProc.setTouchPosition( ( int ) x, ( int ) y );
			m_oView.performLongClick();
		} else if ( mEvObjectProc.getObjectType() == 2 ) {
			mEvObjectProc.setTouchPosition( ( int ) x, ( int ) y );
			m_oView.performLongClick();
		} else {
			bRet = super.onMouseRightButtonClick( x, y );
		}
		
		return bRet;
	}
	
	@Override
	public boolean processShortcutKey( int action, int keyCode, int metaState ) {
		boolean bRet = true;
		
		switch ( keyCode )
		{
			case KeyEvent.KEYCODE_ENTER:
				// Ctrl+Enter inserts a page break
				if ( ( metaState & KeyEvent.META_CTRL_ON) != 0 ) {
					m_oCoreInterface.insertString( "", 1, 0, 0 );
					m_oCoreInterface.setPageBreakEvent( 1 );
					break;
				}
				// falls through
			default:
				bRet = super.processShortcutKey( action, keyCode, metaState );
				break;
		}
		
		// Ctrl+Enter leaves bRet true and so reports the key as handled.
		return bRet;
	}
	
}
