/*
 * Turns touch, mouse, keyboard and IME text events into calls on the document core
 * (m_oCoreInterface), the caret task and the object processor. Touch handlers share
 * m_nGestureStatus with the base class: touch-down moves it from 0 or 3 to 1, double tap and long
 * press set 5 or 6, and drags act on it. IME edits are turned into chunked insertString and
 * deleteString calls. Between calls, mPrevText, the two composing flags and mSavedCaretPos
 * remember the current composition and caret. Subclasses must implement doInTouchUp, which
 * supplies the result of onTouchUp.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.prilaria.office.uxcontrol.accessory.KeyboardHandler;
import com.privenex.common.CoLog;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvInputConnection;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxCoreStatusHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.define.POSFeatureWrapper;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.util.EditorUtil;

public abstract class UxEditorGestureDetector extends UxGestureDetector implements E, E.EV_CHAR_INPUT, E.EV_EDIT_OBJECT_TYPE, E.EV_HID_ACTION, E.EV_VKEYS
{
	protected static final int FASTMOVE_EXTERNAL_POINT = 3000;

	/**
	 * Static, so it is shared by every detector instance. touchHIDAction overwrites it with each
	 * action code before forwarding, including small moves that are then dropped.
	 */
	public static int LAST_HIDAction = 5;

	private final String LOG_CAT = "UxEditorGestureDetector";

	/**
	 * Largest number of characters passed to the core in one insertString call; longer text is
	 * split into chunks of this size.
	 */
	private final int BUFFER_SIZE = 256;

	int index = 0;

	/**
	 * Selection end of the view's editable, stored by updateCaretPos and onUpdateSelection;
	 * deleteString compares the IME's replaced range against it.
	 */
	int mSavedCaretPos = 0;
	/**
	 * Cleared by sendEmptyCommit. It decides whether a replacing commit is resent as composition
	 * plus empty commit, and whether updateCaretPos restarts input.
	 */
	protected boolean mbPrevComposing = false;
	/**
	 * Cleared only by finishComposingText. When set, a later non-composing insert with nothing
	 * replaced sends an empty commit instead of the text again.
	 */
	protected boolean mbPrevComposingOrg = false;

	protected EvCaretTask 	m_oCaretTask = null;
	
	protected EvObjectProc 	mEvObjectProc = null;

	protected String m_szPrevText = null;

	protected UxDocEditorBase 	m_oEditor = null;

	/**
	 * Position of the last HID down; reset to (-1,-1) once a move leaves the small tolerance or on
	 * action 2.
	 */
	private final Point m_oDownPoint = new Point(-1, -1);

	/**
	 * Built with the no-argument constructor, so messages run on the thread that created the
	 * detector. Message -267 shows the IME, and onTouchUp posts a caret retry here.
	 */
	public final Handler mHandler	= new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch ( msg.what )
			{
				case -267: m_oEditor.showIme(true); break;
			}

			super.handleMessage(msg);
		}
	};


	private final EvObjectProc.OBJECT_INFO m_oLastSelectedObject = null;
	protected boolean m_bShowPopup = true;
	/**
	 * When true, onFling returns false at once; set through setIgnoreFling.
	 */
	private boolean mIsIgnoreFling = false;
	/**
	 * The composing text the core currently holds; its length is the base for the composition
	 * position in onTextChanged.
	 */
	protected String mPrevText = null;
	/**
	 * Fling state captured at touch-down; when true, onSingleTapConfirmed skips the caret refresh
	 * and IME toggle.
	 */
	private boolean mIsBeforeGestureFling = false;

	public UxEditorGestureDetector(Context context, View view, EvCaretTask a_oCaret, EvObjectProc a_oObject, OnGestureDetectEventListener listener)
	{
		super(context, view, listener);
		// The context must be a UxDocEditorBase, or this cast throws ClassCastException.
		m_oEditor = (UxDocEditorBase) context;
		m_oCaretTask = a_oCaret;
		mEvObjectProc = a_oObject;
	}

	/**
	 * Records the action, filters jitter around the down point, then forwards the action with a
	 * modifier value to the core.
	 */
	protected void touchHIDAction(int action, int nX, int nY)
	{
		LAST_HIDAction = action;
		switch (action)
		{
			case 0:
				m_oDownPoint.set(nX, nY);
				break;
			case 1:
				// ignore small moves around the down point
				if ((Math.abs(m_oDownPoint.x - nX) < 5) && (Math.abs(m_oDownPoint.y - nY) < 5) )
				{
					return;
				}	
				m_oDownPoint.set(-1, -1);
				break;
			case 2:
				m_oDownPoint.set(-1, -1);
				break;
		}
		// Shift is tested after Ctrl, so when both are held the Shift value 16 wins.
		int nMeta = 0;
		if(KeyboardHandler.isCtrlPressed() == true)
			nMeta = 17;
		if(KeyboardHandler.isShiftPressed() == true)
			nMeta = 16;
		m_oCoreInterface.sendCommonHIDEvent(action, nX, nY, nMeta, 0, 0);
	}

	@Override
	public boolean onTouchDown(MotionEvent e)
	{
		// The previous copy is recycled before a new one is taken. The own copy is kept because
		// cancelGesture reads its coordinates later.
		if(m_oCurDownEvent != null){
			m_oCurDownEvent.recycle();
		}
		m_oCurDownEvent = MotionEvent.obtain(e);

		requestFocusOnSurfaceViewOnTouchDown();
		mEvObjectProc.setTouchDownPosition((int)e.getX(), (int)e.getY());

		// Status 5, set by onDoubleTap or onLongPress, skips the hit test and the HID down.
		if (m_nGestureStatus == 5)
		{
			return super.onTouchDown(e);
		}
		mIsBeforeGestureFling = m_oEditor.isGesutreFling();

		if (m_nGestureStatus == 0 || m_nGestureStatus == 3 )
		{
			final int nX = (int) e.getX();
			final int nY = (int) e.getY();
			m_nGestureStatus = 1;

			// For base type 2 the HID down is always sent before the hit test. Otherwise it is
			// sent only when checkObjectPoint returns 0.
			if (mEvObjectProc.getObjectBaseType() == 2)
			{
				touchHIDAction(0, nX, nY);
				mEvObjectProc.checkObjectPoint(nX, nY, true);
			}
			else
			{
				if( mEvObjectProc.checkObjectPoint(nX, nY, Boolean.valueOf(true)) == 0)
					touchHIDAction(0, nX, nY);
			}
		}

		return super.onTouchDown(e);
	}

	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// onLongPress reads this flag and ignores a long press that arrives mid-drag; onTouchUp
		// clears it.
		mIsDrag = true;
		
		if (m_nGestureStatus == 4) // Ignore
		{
			mEvObjectProc.checkObjectPoint((int) e2.getX(), (int) e2.getY(), Boolean.valueOf(true));
			return true;
		}

		
		// When the caret is shown and its leftTop handle is grabbed, the caret is moved directly.
		// Otherwise an HID move is sent, subject to touchHIDAction's jitter filter.
		if ((m_nGestureStatus == 1) || (m_nGestureStatus == 5))
		{
			if (mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop))
				mEvObjectProc.moveCaret((int) e2.getX(), (int) e2.getY());
			else
				touchHIDAction(1, (int) e2.getX(), (int) e2.getY());
		}

		return true;
	}

	@Override
	public boolean onTouchUp(MotionEvent e)
	{
		mIsDrag = false;
		m_oEditor.dismissInlinePopup();

		// If the caret update fails, it is retried once after the current message via mHandler.
		if( !m_oCaretTask.updateCaret() ) {
			mHandler.post(()->m_oCaretTask.updateCaret());
		}
		
		// A soft and hard commit here clears the editable and resyncs the IME selection before the
		// object state is reset.
		updateCaretPos(true, true);
		mEvObjectProc.objectNone();
		
		super.onTouchUp(e);
		return doInTouchUp(e);
	}

	abstract protected boolean doInTouchUp(MotionEvent e);

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		// The fling is not consumed without both events, or while flings are ignored.
		if (mEvObjectProc == null || mIsIgnoreFling || e1 == null || e2 == null)
			return false;

		if (mEvObjectProc.getCurrentAction() > 0) // ignore
			return true;

		// FlingObjCtrl runs before the hit test at the fling start. If it reports handling, the
		// fling is consumed without reaching the base scroll.
		final boolean boCheckFling = mEvObjectProc.FlingObjCtrl();

		mEvObjectProc.checkObjectPoint((int) e1.getX(), (int) e1.getY(), false);

		if (boCheckFling == true)
			return true;

		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e)
	{
		CoLog.d(LOG_CAT, "onDoubleTap");

		// 슬라이드 / 도형창 중에는 더블탭 막아놓는다.
		if((m_oEditor.getDocType() == 1 &&
				m_oEditor.getDrawingToolbar() != null &&
				m_oEditor.getDrawingToolbar().isShowing()) ||
			m_bSearchMode == true)
		{
		}
		else
		{
			// Status 5 makes the next touch-down bypass the HID down, and drags send HID moves as
			// usual.
			touchHIDAction(3, (int) e.getX(), (int) e.getY());
			m_nGestureStatus = 5;
		}

        // Always false, including the blocked case, where nothing is sent and the status is
        // unchanged.
        return false;
	}

	@Override
	public boolean onDoubleTapConfirmed(MotionEvent e)
	{
		if( m_oEditor.isTTSMode() || m_bSearchMode) {
			return true;
		}
		
		// Apart from types 8 and 26, the caret result decides the IME. Type 3 shows it only when
		// either status bit is set and bCaret is 2.
		int nSelObj = mEvObjectProc.getObjectType();
		switch (nSelObj)
		{
			case 8:
			case 26:
				// 키보드 올라올 필요 없음
				break;

			default:
				m_oEditor.updateEnabledObjectInlinePopupButtons();

				EV.CARET_INFO pCaret = m_oCoreInterface.getCaretInfo();
				boolean bResult = m_oCaretTask.CaretOnOff(pCaret);
				
				if (mEvObjectProc.getObjectType() != 3)
				{
					showIme(bResult);
					if(m_oEditor.getDocType() == 3)
						m_oEditor.checkPanel();
				}
				else
				{
					EV.BWP_OP_INFO bwp_op_info = m_oCoreInterface.getBWPInfo();
					if ((bwp_op_info.nStatusOP & 0x4000000) == 0x4000000
							|| (bwp_op_info.nStatusOP & 0x8000000) == 0x8000000)
					{
						if (pCaret.bCaret == 2)
						{
							showIme(true);
						}
					}
				}
				// For non-mouse input, a long click is raised at the caret when it is editable,
				// else at the tap point.
				if( e.getSource() != InputDevice.SOURCE_MOUSE && (bResult || mEvObjectProc.getObjectType() == 3)) {
					if( bResult ) { mEvObjectProc.setTouchPosition(pCaret.nX, pCaret.nY); }
					else { mEvObjectProc.setTouchPosition((int)e.getX(), (int)e.getY()); }
					m_oView.performLongClick();
				}

				break;
		}
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		// Stays false for mouse taps on type 0 and for type 2, so the IME is hidden for them
		// below.
		boolean bEditable = false;
		if(m_bSearchMode) {
			showIme(false);
			m_oCaretTask.TimerOff();
		} else {
			CMLog.d("SCROLL", "UxEditorGestureDetector - onSingleTapConfirmed() - isScrolling() : [" + this.isScrolling() + "]");
			// A tap that ends a scroll only clears the scroll flag.
			if( isScrolling() ) {
				resetScrollFlag();
			}
			else {
				
				m_oEditor.updateEnabledObjectInlinePopupButtons();
				
				if( mEvObjectProc.getObjectType() == 0 )
				{
					if( e.getSource() != InputDevice.SOURCE_MOUSE ) {
						EV.CARET_INFO infoCaret = m_oCoreInterface.getCaretInfo();
						bEditable = m_oCaretTask.CaretOnOff(infoCaret);
						// The popup needs the caret bottom on screen. For example, nY -30 with
						// height 20 gives -10, so no long click.
						if( bEditable && (infoCaret.nY+infoCaret.nHeight) > 0 ) {
							mEvObjectProc.setTouchPosition(infoCaret.nX, infoCaret.nY);
							m_oView.performLongClick();
						}
					}
				}
				else if( mEvObjectProc.getObjectType() == 3 || mEvObjectProc.getObjectType() == 2 )
				{
					if( mEvObjectProc.getObjectType() == 3 ) {
						EV.BWP_OP_INFO bwp_op_info = m_oCoreInterface.getBWPInfo();
						
						if( (bwp_op_info.nStatusOP & 0x4000000) == 0x4000000 || (bwp_op_info.nStatusOP & 0x8000000) == 0x8000000 ) {
							EV.CARET_INFO prevCaretInfo = m_oCoreInterface.getCaretInfo();
							if( prevCaretInfo.bCaret == 2 )
								bEditable = true;
						}
					}
				}
				else {
					if( e.getSource() != InputDevice.SOURCE_MOUSE ) {
						mEvObjectProc.setTouchPosition((int)e.getX(), (int)e.getY());
						m_oView.performLongClick();
					}
					
					EV.CARET_INFO prevCaretInfo = m_oCoreInterface.getCaretInfo();
					if( prevCaretInfo.bCaret == 1 )
						bEditable = true;
				}
				
				CMLog.d("SCROLL", "UxEditorGestureDetector - onSingleTapConfirmed() - mIsBeforeGestureFling() : [" + mIsBeforeGestureFling + "]");
				// In doc type 2, or when a fling was running at touch-down, the caret and IME are
				// left untouched; the action mode is still finished.
				if( m_oEditor.getDocType() != 2 && !mIsBeforeGestureFling )
				{
					m_oCaretTask.updateCaret();
					showIme(bEditable);
				}

				m_oEditor.finishActionMode();
			}
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent a_event)
	{
		if( m_oEditor.isTTSMode() || m_bSearchMode ) {
			return;
		}

		// 슬라이드 > 이동 중 롱들어시 방어 코드
		if ( mIsDrag == true )
		{
			return;
		}

		boolean isValidLongPress = true;
		// Evaluated before the status changes to 6, so the object processor sees the state from
		// the touch-down.
		isValidLongPress = mEvObjectProc.isLongPressObjCtrl( (int)a_event.getX(), (int)a_event.getY() );

		m_nGestureStatus = 6;

		// A pending view long click is cancelled. A view that is not a UxSurfaceView only logs the
		// cast failure.
		try {
			((UxSurfaceView) m_oView).cancelPerformLongClick();
		}
		catch(ClassCastException e) {
			e.printStackTrace();
		}

		// A valid press on an object other than types 0, 4 and 2 only leaves multi-selection. Type
		// 4, or an invalid press on other types, reaches the last branch.
		if( isValidLongPress && mEvObjectProc.getObjectType() != 0 &&
				mEvObjectProc.getObjectType() != 4 && mEvObjectProc.getObjectType() != 2 ) {
			if( mEvObjectProc.isMultiselectionMode() )
				m_oEditor.finishAndClearMultiSelectionMode();
		}
		else if( mEvObjectProc.getObjectType() == 2 ) {
			m_oEditor.openTableInlinePopup();
		}
		else if( mEvObjectProc.getObjectType() == 0 ) {
			// For type 0, actions 2 and 3 are sent back to back at the press point, without event
			// time or pressure.
			m_oCoreInterface.sendCommonHIDEvent(2, (int)a_event.getX(), (int)a_event.getY(), 0, 0, 0);
			m_oCoreInterface.sendCommonHIDEvent(3, (int)a_event.getX(), (int)a_event.getY(), 0, 0, 0);
		}
		else if( m_oEditor.getDocType() != 2 ) {
			// Outside doc type 2, the same pair is sent with event time and pressure, and status 5
			// follows as after a double tap.
			m_oCoreInterface.sendCommonHIDEvent(2, (int)a_event.getX(), (int)a_event.getY(), 0, (int)a_event.getEventTime(), EditorUtil.getPressure(a_event, -1));
			m_oCoreInterface.sendCommonHIDEvent(3, (int)a_event.getX(), (int)a_event.getY(), 0, (int)a_event.getEventTime(), EditorUtil.getPressure(a_event, -1));

			m_nGestureStatus = 5;
		}
	}

	@Override
	public void onLongPressConfirmed(MotionEvent e) {

		// Unlike onLongPress, search mode does not stop this handler.
		if( m_oEditor.isTTSMode() ) {
			return;
		}

		EV.CARET_INFO infoCaret = m_oCoreInterface.getCaretInfo();
		boolean bEditable = m_oCaretTask.CaretOnOff(infoCaret);
		// Type 3 leaves the IME as it is; the others show or hide it by caret editability.
		if( mEvObjectProc.getObjectType() != 3 )
			showIme(bEditable);

		if( bEditable || mEvObjectProc.getObjectType() == 3 ) {

			if( bEditable ) { mEvObjectProc.setTouchPosition(infoCaret.nX, infoCaret.nY); }
			else { mEvObjectProc.setTouchPosition((int)e.getX(), (int)e.getY()); }

			m_oView.performLongClick();

		}
	}

	protected final void showIme( boolean show ) {
		m_oEditor.showIme(show);
	}

	/**
	 * Clears the original composing flag first; sendEmptyCommit then clears mbPrevComposing and
	 * the previous text.
	 */
	@Override
	public boolean finishComposingText() {
		setPrevComposingOrg(false);
		sendEmptyCommit(true);
		return true;
	}

	@Override
	public void onTextChanged(boolean bComposing, CharSequence text, int start, int before, int after) {

		// Text is applied only when bCaret is neither 0 nor 6.
		if( m_oCoreInterface.getCaretInfo().bCaret != 0 && m_oCoreInterface.getCaretInfo().bCaret != 6 ) {

			int compPos;
			int compLen;
			// The slice the IME inserted; before counts the characters it replaced at start.
			String strText  = text.subSequence(start,start+after).toString();

			{
				int endPos = text.length();

				// An empty field with nothing replaced only ends the composition.
				if( endPos == 0 && before == 0 ) {
					sendEmptyCommit(true);
				}
				else {
					CMLog.i(LOG_CAT, "=============================================");

					if( !bComposing ) {
						if( before == 0 ) {
							CMLog.e(LOG_CAT, "commmit onTextChanged compPos=0 Len="+strText.length()+" :"+strText);
							// The text already sits in the core as composition, so only an empty
							// commit is sent.
							if( isPrevComposingOrg() ) {
								insertString("", 1, 0);
							} else {
								insertString(strText, 1, 0);
							}
						}
						else {
							// A commit replacing a composition is resent as composition from
							// position 0, then committed empty. Otherwise the replaced range is
							// deleted first.
							if( isPrevComposing() ) {
								//commit말고 comp부터 시작(compPos=0)
								CMLog.e(LOG_CAT, "comp onTextChanged compPos=0 Len="+strText.length()+" :"+strText);
								insertString(strText, 0, 0);
								CMLog.e(LOG_CAT, "commmit onTextChanged compPos=0 Len=0 :"+strText);
								insertString("", 1, 0);
							}
							else {
								deleteString(start, before);
								insertString(strText, 1, 0);
							}

						}

						// After a commit the IME selection is resynced softly and the remembered
						// composition is emptied.
						updateCaretPos(true, false);
						setPrevText("");
					}
					else {
						int prevPos = getPrevTextLen();
						// compPos is where the new composition starts inside the old one. For
						// example, old "ab" replaced by "abc" (before 2, after 3) gives compPos 0,
						// and "abc" is sent at 0.
						compPos = prevPos-before;
						compLen = after-before;

						CMLog.d(LOG_CAT, "onTextChanged0-0  prevPos : " + prevPos + " compPos : " + compPos);
						CMLog.d(LOG_CAT, "onTextChanged0-1  mbPrevComposing : " + isPrevComposing() + " endPos : " + endPos);

						// Replacing committed text deletes it first, then composes from position
						// 0.
						if( before > 0 && !isPrevComposing() ) {
							deleteString(start, before);

							compPos = 0; //삭제 후 아래에서 comp문자열 붙인다.
							CMLog.i(LOG_CAT,"onTextChanged3 compPos="+compPos+ " compLen="+compLen+ " :"+strText);
						}

						CMLog.e(LOG_CAT, "comp onTextChanged0-3 compPos="+compPos+" Len="+strText.length()+ " :"+strText);
						insertString(strText, 0, compPos);
						updateCaretPos(false, false);

						// With an insert, the slice becomes the new previous text. With a pure
						// deletion it shrinks by before: "abc" with before 1 becomes "ab", and
						// before 3 or more gives "".
						if( after > 0 )
							setPrevText(text.subSequence(start, start+after).toString());
						else
						{
							if( mPrevText != null )
							{
								int t = mPrevText.length();
								if( t > 0 && t > before )
									setPrevText(mPrevText.subSequence(0, t-before).toString());
								else
									setPrevText("");
							}
						}
					}

					// Both flags are set together here; only finishComposingText and
					// sendEmptyCommit separate them.
					setPrevComposing(bComposing);
					setPrevComposingOrg(bComposing);

					// Forces the caret on when the object processor reports it hidden after the
					// edit.
					if ( !mEvObjectProc.isCaretDisplay())
					{
						// caret을 꼭 보이도록 여기서 처리한다.
						m_oCaretTask.CaretOnOff(m_oCoreInterface.getCaretInfo());
					}
				}
			}
		}
	}

	@Override
	public void updateCaretPos(boolean bSoftCommit, boolean bHardCommit) {
		if( m_oView != null )
		{
			InputMethodManager imm = (InputMethodManager)m_oView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Runs only while the IME is active for this view, and not during a batch edit, where
			// the nesting count is above 0.
			if( imm != null  && imm.isActive(m_oView) )
			{
					int batchEdit = ((UxSurfaceView)m_oView).getBatchEditNesting();

					CMLog.i(LOG_CAT, "=============================================");
					CMLog.e(LOG_CAT, "updateCaretPos bSoftCommit=" + bSoftCommit + " bHardCommit="+bHardCommit + " batchEdit="+batchEdit);

				if( batchEdit == 0 ) {
					// A touch-up style hard commit during composition resets the IME selection
					// with no candidate and restarts input, dropping its composition.
					if (bSoftCommit && bHardCommit && isPrevComposing())
					{
						CMLog.v(LOG_CAT, "updateCaretPos restartInput");
						imm.updateSelection(m_oView, 0, 0, -1, -1);
						imm.restartInput(m_oView);
					}

					// The view's editable is emptied before the empty commit, so the selection
					// read below comes from the cleared buffer.
					if( bHardCommit ) {
						((UxSurfaceView)m_oView).clearEditable();
						sendEmptyCommit(true);
					}

					Editable editable = ((UxSurfaceView)m_oView).getEditableText();

					final int selStart = Selection.getSelectionStart(editable);
					final int sedEnd = Selection.getSelectionEnd(editable);
					int candStart = -1;
					int candEnd = -1;
					// A soft commit, or an empty editable, reports -1 for the candidate span,
					// meaning no composition.
					if( editable.length() > 0 && !bSoftCommit ) {
						candStart = EvInputConnection.getComposingSpanStart(editable);
						candEnd   = EvInputConnection.getComposingSpanEnd(editable);
					}

					// The selection end becomes the saved caret that deleteString measures
					// against.
					setSavedCaretPos(sedEnd);

					CMLog.v(LOG_CAT, "updateCaretPos selStart="+selStart+" sedEnd="+sedEnd+" candStart="+candStart+" candEnd="+candEnd);
					imm.updateSelection(m_oView, selStart, sedEnd, candStart, candEnd );
				}
			}
		}
	}

	/**
	 * Editor insertString, split into chunks of BUFFER_SIZE characters
	 @param	strText	: input text
	 @param	nCmpType	: composing type
	 @param	nCmpLen	: composing position
	 */
	public void insertString(String strText, int nCmpType, int nCmpLen) {

		// Each chunk's position is nCmpLen plus its offset. For 600 characters, chunks of 256, 256
		// and 88 go at offsets 0, 256 and 512, and t runs 600, 344, 88, then -168.
		int t;
		int s = 0;
		String in_str;

		t = strText.length();

		// An empty string is still sent once with length 0; commits and sendEmptyCommit depend on
		// that call.
		if( t == 0 ) {
			CMLog.e(LOG_CAT, "insertString commit or delete");
			m_oCoreInterface.insertString(strText, nCmpType, nCmpLen, t);
		}
		else
		{
			while (t > 0)
			{
				if (t > BUFFER_SIZE)
				{
					in_str = strText.substring(s, s+BUFFER_SIZE);
					CMLog.e(LOG_CAT, "insertString1 comptype="+nCmpType+" comppos="+nCmpLen+s+" len="+BUFFER_SIZE+"text="+strText);
					m_oCoreInterface.insertString(in_str, nCmpType, nCmpLen + s, BUFFER_SIZE);
				}
				else
				{
					in_str = strText.substring(s, s+t);
					CMLog.e(LOG_CAT, "insertString2 comptype="+nCmpType+" comppos="+nCmpLen+s+" len="+t+"text="+strText);
					m_oCoreInterface.insertString(in_str, nCmpType, nCmpLen + s, t);
				}
				t -= BUFFER_SIZE;
				s += BUFFER_SIZE;
			}
		}
	}

	public void deleteString(int start, int before)
	{
		CMLog.i(LOG_CAT, "=============================================");
		// A zero count changes nothing.
		if( before > 0 ) {
			// right counts how far the replaced range ends past the saved caret. For example,
			// start 5, before 2 and saved caret 5 give 2, so caretMove is called twice before
			// deleting.
			int right = (start+before)-getSavedCaretPos();
			CMLog.v(LOG_CAT, "deleteString oldsel : " + getSavedCaretPos() +" right : " + right + " before : " + before);

			if( right > 0) {
				for( int t=right; t>0; t--)	m_oCoreInterface.caretMove(3, 0);
			}

			String mstrMarkString = m_oCoreInterface.getMarkString();
			// With a non-empty mark string, one deletion call with count 1 is sent instead of
			// before.
			if( mstrMarkString != null && mstrMarkString.length() > 0) {
				m_oCoreInterface.charInsert(2, 8, 1);
			} else {
				// The IME counts UTF-16 units; the core is asked for one character when the two
				// units form a single code point before the caret.
				int delLen = before;
				// a surrogate pair counts as a single character
				if(m_oCoreInterface.getCaretBeforeString(1) != null
						&& before==2
						&& Character.charCount(m_oCoreInterface.getCaretBeforeString(1).codePointAt(0)) == 2) {
					delLen = 1;
				}
				m_oCoreInterface.charInsert(2, 8, delLen);
			}
		}
	}

	/**
	 * Sending a empty commit (Finishing composing text)
	 @param	bPrevClear : clears the previous text when true
	 */
	public void sendEmptyCommit(boolean bPrevClear) {

		CMLog.v(LOG_CAT, "sendEmptyCommit");

		// The empty commit goes to the core only when a composition is remembered; the flag is
		// cleared either way.
		if( mPrevText != null && mPrevText.length() > 0 ) {
			if(bPrevClear == true)
				setPrevText("");
			m_oCoreInterface.insertString("", 1, 0, 0);
		}

		setPrevComposing(false);
	}

	/**
	 * Set current editor prevText
	 @param	text : previous text
	 */
	@Override
	public void setPrevText(CharSequence text) {
		CMLog.v(LOG_CAT, "setPrevText : " + text);
		// text must be non-null, since toString is called on it.
		mPrevText = text.toString();
	}

	/**
	 Get length of editor prevText
	 @remark return mPrevText.length(), or 0 if there is none
	 */
	public int getPrevTextLen() {
		// A null previous text counts as length 0, so onTextChanged can compute positions before
		// any composition.
		return mPrevText != null ? mPrevText.length() : 0;
	}

	/**
	 Check type of current composition
	 */
	public boolean isPrevComposing() {
		return mbPrevComposing;
	}

	public boolean isPrevComposingOrg() {
		return mbPrevComposingOrg;
	}

	public void setPrevComposing(boolean bComposing) {
		CMLog.v(LOG_CAT, "setPrevComposing : " + bComposing);
		mbPrevComposing = bComposing;
	}

	public void setPrevComposingOrg(boolean bComposing) {
		CMLog.v(LOG_CAT, "setPrevComposingOrg : " + bComposing);
		mbPrevComposingOrg = bComposing;
	}

	/**
	 Set current editor caret position
	 @param	nPos : editor caret position
	 */
	public void setSavedCaretPos(int nPos) {
		CMLog.v(LOG_CAT, "setSavedCaretPos : " + nPos);
		mSavedCaretPos = nPos;
	}

	/**
	 Get current editor caret position
	 @return editor caret position
	 */
	public int getSavedCaretPos() {
		return mSavedCaretPos;
	}

	@Override
	public void onUpdateSelection(int nPos) {
		CMLog.v(LOG_CAT, "onUpdateSelection : " + nPos);

		// Keeps the IME-reported selection so deleteString measures from where the IME sees the
		// caret.
		if( nPos != getSavedCaretPos() )
		{
			setSavedCaretPos(nPos);
		}
	}

	@Override
	public boolean onKeyDown(int nKeyCode, KeyEvent event)
	{
		if(nKeyCode == POSFeatureWrapper.getInstance().getClipboardKeyCode())
		{
			IClipboardHelper oHelper = IClipboardHelper.getInstance();
			if(oHelper != null)
				;
		}

		switch (nKeyCode)
		{
			// Shift keys are consumed on key down; all other keys are passed on as false.
			case KeyEvent.KEYCODE_SHIFT_LEFT:
			case KeyEvent.KEYCODE_SHIFT_RIGHT:
				return true;

		}
		return false;
	}

	@Override
	public boolean onKeyUp(int nKeyCode, KeyEvent event)
	{
		// Modifier state comes from the event itself, unlike touchHIDAction, which reads
		// KeyboardHandler.
		boolean bAltPressed = event.isAltPressed();
		boolean bCtrlPressed = event.isCtrlPressed();
		boolean bShiftPressed = event.isShiftPressed();
		int nSelectedObjectType = mEvObjectProc.getObjectType();
		if (m_oEditor != null)
		{
			m_oEditor.getToolBarUpdater();
		}

		switch (nKeyCode)
		{
			case KeyEvent.KEYCODE_SPACE:
				// Ctrl+Space consumes the key only when the popup shows; otherwise false is
				// returned. Alt+Space is always consumed, with undo run only when possible.
				if (bCtrlPressed) {
					UxDocViewerBase.ObjectInlinePopupController oInlinePopupController = m_oEditor.getObjectInlinePopupController();
					if (oInlinePopupController.show(true, true)) {
						return true; // 캐럿 이동 금지
					}
					break;
				}
				if (bAltPressed) {
					if (m_oCoreInterface != null && m_oCoreInterface.canUndo()) {
						m_oCoreInterface.unDo();
					}
					return true;
				}
				break;

			case KeyEvent.KEYCODE_ENTER:
				// Shift+Enter moves the caret; Enter on types 7 or 512 enters object text editing
				// and refreshes the caret.
				if (bShiftPressed == true)
				{
					m_oCoreInterface.caretMove(1, 0);
					return true;
				}
				if (nSelectedObjectType == 17)
				{
					UxDocViewerBase.ObjectInlinePopupController oInlinePopupController = m_oEditor.getObjectInlinePopupController();
					if (oInlinePopupController.show(true, true))
					{
						return true; // 캐럿 이동 금지
					}
					break;
				}
				if (nSelectedObjectType == 7 || nSelectedObjectType == 512) {
					m_oCoreInterface.setObjectTextEdit();
					m_oCaretTask.updateCaret();
					return true;
				}
				break;

			case KeyEvent.KEYCODE_PAGE_UP:
			{
				// The four Ctrl navigation keys each pass a different code to movePage and are
				// consumed; without Ctrl they return false.
				if (bCtrlPressed)
				{
					m_oCoreInterface.movePage(1, 0);
					return true;
				}
				break;
			}

			case KeyEvent.KEYCODE_PAGE_DOWN:
			{
				if (bCtrlPressed)
				{
					m_oCoreInterface.movePage(3, 0);
					return true;
				}
				break;
			}

			case KeyEvent.KEYCODE_META_LEFT:
			{
				UxDocViewerBase.ObjectInlinePopupController oInlinePopupController = m_oEditor.getObjectInlinePopupController();
				if (oInlinePopupController.show(true, true))
				{
					return true;
				}
				break;
			}

			case KeyEvent.KEYCODE_MOVE_HOME:
			{
				if (bCtrlPressed)
				{
					m_oCoreInterface.movePage(0, 0);
					return true;
				}
				break;
			}

			case KeyEvent.KEYCODE_MOVE_END:
			{
				if (bCtrlPressed)
				{
					m_oCoreInterface.movePage(5, 0);
					return true;
				}
				break;
			}

			case KeyEvent.KEYCODE_F2:
				// F2 also accepts type 6, which Enter does not.
				if ( nSelectedObjectType == 7 || nSelectedObjectType == 6 || nSelectedObjectType == 512 )
				{
					m_oCoreInterface.setObjectTextEdit();
					m_oCaretTask.updateCaret();
					return true;
				}
				break;

			default:
				break;
		}

		return false;
	}

	@Override
	public boolean processShortcutKey(int action, int nKeyCode, int metaState)
	{
		int nSelectedObjectType = mEvObjectProc.getObjectType();
		UxCoreStatusHelper oCoreStatusHelper = null;
		if (m_oEditor != null)
		{
			oCoreStatusHelper = m_oEditor.getToolBarUpdater();
		}

		switch(nKeyCode)
		{
			case KeyEvent.KEYCODE_A: // CTRL + A
				if ((metaState & KeyEvent.META_CTRL_ON) != 0)
				{
					m_oCoreInterface.selectAll();
					return true;
				}
				break;

			case KeyEvent.KEYCODE_C: // CTRL + C, CTRL + SHIFT + C
				// Ctrl+Shift is tested before Ctrl alone, because the Ctrl-only test would also
				// match. In doc type 2, copy also enables format-cell paste; other doc types use
				// format copy.
				if ((metaState & KeyEvent.META_CTRL_ON) != 0 && (metaState & KeyEvent.META_SHIFT_ON) != 0)
				{
					if (m_oEditor.getDocType() == 2)
					{
						m_oCoreInterface.copy();
						m_oEditor.setbCanPasteFormatCell(true);
					}
					else
						m_oCoreInterface.setFormatCopy();
					return true;
				}
				if ((metaState & KeyEvent.META_CTRL_ON) != 0)
				{
					// Ctrl+C, X, D, Y and Z are consumed even when the action is not allowed, so
					// they never reach the base handler.
					if (oCoreStatusHelper != null && oCoreStatusHelper.canCopyCut())
					{
						m_oCoreInterface.copy();
					}
					return true;
				}
				break;

			case KeyEvent.KEYCODE_D: // CTRL + D
				if ((metaState & KeyEvent.META_CTRL_ON) != 0)
				{
					// Clone needs a selected object (type other than 0) that the toolbar state
					// allows copying.
					if( nSelectedObjectType != 0 && oCoreStatusHelper != null && oCoreStatusHelper.canCopyCut())
					{
						m_oCoreInterface.objectClone();
					}
					return true;
				}
				break;

			case KeyEvent.KEYCODE_V: // CTRL + V, CTRL + SHIFT + V
				if ((metaState & KeyEvent.META_CTRL_ON) != 0 && (metaState & KeyEvent.META_SHIFT_ON) != 0)
				{
					if (m_oEditor.getDocType() == 2)
						m_oEditor.getClipboardManager().doPaste(4);
					else
						m_oCoreInterface.setFormatPaste();
					return true;
				}
				if ((metaState & KeyEvent.META_CTRL_ON) != 0)
				{
					// Paste runs through the editor's delayed paste, and only when the toolbar
					// state allows it.
					if ( oCoreStatusHelper != null && oCoreStatusHelper.canPaste() )
						m_oEditor.pasteDelayed();
					return true;
				}
				break;

			case KeyEvent.KEYCODE_X: // CTRL + X
				if ((metaState & KeyEvent.META_CTRL_ON) != 0)
				{
					if (oCoreStatusHelper != null && oCoreStatusHelper.canCopyCut())
					{
						m_oCoreInterface.cut();
					}
					return true;
				}
				break;

			case KeyEvent.KEYCODE_Y: // CTRL + Y
				if ((metaState & KeyEvent.META_CTRL_ON) != 0)
				{
					if (m_oCoreInterface != null && m_oCoreInterface.canRedo())
					{
						m_oCoreInterface.reDo();
					}
					return true;
				}
				break;

			case KeyEvent.KEYCODE_Z: // CTRL + Z
				if ((metaState & KeyEvent.META_CTRL_ON) != 0)
				{
					if (m_oCoreInterface != null && m_oCoreInterface.canUndo())
					{
						m_oCoreInterface.unDo();
					}
					return true;
				}
				break;

			case KeyEvent.KEYCODE_COMMA: // CTRL + SHIFT + ,
				if ((metaState & KeyEvent.META_CTRL_ON) != 0 && (metaState & KeyEvent.META_SHIFT_ON) != 0)
				{
					// The font size steps by 1 in each direction; the same steps are bound to
					// Ctrl+[ and Ctrl+].
					int nFontSize = m_oCoreInterface.getFontSize();
					m_oCoreInterface.setFontSize(nFontSize -1);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_PERIOD: // CTRL + SHIFT + .
				if ((metaState & KeyEvent.META_CTRL_ON) != 0 && (metaState & KeyEvent.META_SHIFT_ON) != 0)
				{
					int nFontSize = m_oCoreInterface.getFontSize();
					m_oCoreInterface.setFontSize(nFontSize +1);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_TAB:
				((UxSurfaceView)m_oView).setForceClear(true);
				// Plain Tab and any Tab with Shift go to the core with the meta state; other
				// modified Tabs go to the base handler.
				if ( metaState != 0 && ((metaState & KeyEvent.META_SHIFT_ON) == 0) )
					break;

				m_oCoreInterface.charInsert(0, 9, 0, metaState);
				updateCaretPos(true, true);
				return true;
			case KeyEvent.KEYCODE_SPACE:

				if ( ((metaState & KeyEvent.META_CTRL_ON) != 0) && ((metaState & KeyEvent.META_SHIFT_ON) != 0) )
				{
					// Ctrl+Shift+Space returns false without reaching the base handler.
					return false;
				}
				else if ( ((metaState & KeyEvent.META_CTRL_ON) != 0) )
				{
					UxDocViewerBase.ObjectInlinePopupController oInlinePopupController = m_oEditor.getObjectInlinePopupController();
					oInlinePopupController.show(false, true);
					return true;
				}

				break;

			case KeyEvent.KEYCODE_ENTER:
				if ((metaState & KeyEvent.META_SHIFT_ON) != 0)
				{
					m_oCoreInterface.charInsert(0, 10, 0, metaState);
					updateCaretPos(true, true);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_DEL:
				// Plain Delete is handled here only with an object selected; on type 0 it reaches
				// the base handler. Ctrl+Delete passes the meta state.
				if( metaState == 0 && nSelectedObjectType != 0 )
				{
					m_oCoreInterface.charInsert(2, 8, 0);
					m_oCaretTask.updateCaret();
					updateCaretPos(true, true);
					return true;
				}
				else if ((metaState & KeyEvent.META_CTRL_ON) != 0)
				{
					m_oCoreInterface.charInsert(2, 8, 0, metaState);
					m_oCaretTask.updateCaret();
					updateCaretPos(true, true);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_LEFT_BRACKET: // CTRL + [
				if ((metaState & KeyEvent.META_CTRL_ON) != 0)
				{
					int nFontSize = m_oCoreInterface.getFontSize();
					m_oCoreInterface.setFontSize(nFontSize -1);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_RIGHT_BRACKET: // CTRL + ]
				if ((metaState & KeyEvent.META_CTRL_ON) != 0)
				{
					int nFontSize = m_oCoreInterface.getFontSize();
					m_oCoreInterface.setFontSize(nFontSize +1);
					return true;
				}
				break;

			case KeyEvent.KEYCODE_FORWARD_DEL:
				// Plain forward delete is always handled here, whatever is selected.
				if ( metaState == 0 )
				{
					m_oCoreInterface.charInsert(2, 46, 0);
					m_oCaretTask.updateCaret();
					updateCaretPos(true, true);
					return true;
				}
				else if ((metaState & KeyEvent.META_CTRL_ON) != 0)
				{
					m_oCoreInterface.charInsert(2, 46, 0, metaState);
					m_oCaretTask.updateCaret();
					updateCaretPos(true, true);
					return true;
				}
				break;

			default:
				break;
		}

		// Unmatched keys and combinations fall through to the base class.
		return super.processShortcutKey(action, nKeyCode, metaState);
		
	}

	/**
	 * Ignores fling.
	 * @param a_isIgnore
     */
	public void setIgnoreFling(boolean a_isIgnore)
	{
		mIsIgnoreFling = a_isIgnore;
	}

	/**
	 * Requests focus for the surface view if it is not focused or not focusable.
	 */
	protected void requestFocusOnSurfaceViewOnTouchDown()
	{
		// Focus is requested when the view is unfocused or not focusable, so IME input can reach
		// it.
		if((m_oView != null && m_oView.isFocused() == false) ||
				(m_oView != null && m_oView.isFocusable() == false))
		{
			m_oView.setFocusable(true);
			m_oView.setFocusableInTouchMode(true);
			m_oView.requestFocus();
		}
	}

	/**
	 * Multi-touch events are not consumed here, which leaves them to other handlers.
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

	@Override
	public boolean onMouseRightButtonClick(float x, float y) {

		if( m_oEditor.isTTSMode() || m_bSearchMode ) {
			return true;
		}

		m_oEditor.updateEnabledObjectInlinePopupButtons();

		int nObjType = mEvObjectProc.getObjectType();

		// Types 0 and 3 raise the popup at the caret when editable, else at the click. Other types
		// except 2 use the click point; type 2 raises none.
		if( nObjType == 0 || nObjType == 3 ) {

			EV.CARET_INFO infoCaret = m_oCoreInterface.getCaretInfo();
			boolean bEditable = m_oCaretTask.CaretOnOff(infoCaret);

			if( bEditable ) { mEvObjectProc.setTouchPosition(infoCaret.nX, infoCaret.nY); }
			else { mEvObjectProc.setTouchPosition((int)x, (int)y); }

			m_oView.performLongClick();
		}
		else if( nObjType != 3 && nObjType != 2 ) {
			mEvObjectProc.setTouchPosition((int)x, (int)y);
			m_oView.performLongClick();
		}
		// The action mode is finished for every click outside TTS and search mode, and the click
		// is always consumed.
		m_oEditor.finishActionMode();
		return true;
	}

	/**
	 * Fires only when a gesture is underway and a down copy exists. It uses the down coordinates,
	 * not the last move, and leaves m_nGestureStatus unchanged.
	 */
	@Override
	public void cancelGesture() 
	{
		// Sends the pending touch as released so the engine does not stay in the down state.
		if( m_nGestureStatus != 0 && m_oCurDownEvent != null )
			m_oCoreInterface.sendCommonHIDEvent(5, (int)m_oCurDownEvent.getX(), (int)m_oCurDownEvent.getY(), 0, 0, 0);
	}
}
