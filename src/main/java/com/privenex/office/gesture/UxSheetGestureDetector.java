/*
 * Adds spreadsheet handling for touch, pinch, fling, text input and hardware keys on top of the
 * editor gesture detector. Most overrides do sheet work through the editor activity and then pass
 * the event to the parent. Touch down and touch up skip normal handling when
 * checkFormulaErrInfoRect reports a hit on the formula error icon. Otherwise they store the touch
 * point that getXforPopup and getYforPopup return. Drags compare the core's selected cell range
 * with a cached copy and call performLongClick on the view when it changes. Key events become
 * caret moves, cell editing and editor commands, and doInTouchUp resets m_nGestureStatus to 0
 * after each touch-up.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvEditorObjectProc;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UiCoreEventListener;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.sheet.UxSheetCoreStatusHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;

/**
 * Sheet gesture detector; the constructor needs a context that is a UxSheetEditorActivity.
 */
public class UxSheetGestureDetector extends UxEditorGestureDetector {
    private UxSheetEditorActivity m_oEditor         = null;
    protected UiCoreEventListener m_oUiEventListener    = null;

    private int nXforPopup = 0;
    private int nYforPopup = 0;

    /**
     * Last selected range seen during a drag, in the order col1, col2, row1, row2. It starts as
     * all zeros, so the first drag that reports any other range fires a long click.
     */
    private int[] nSelectedCellRange    = new int[4];
    /**
     * Starts true and is cleared only by the Ctrl+A shortcut in processShortcutKey; other code can
     * read or reset it through the accessors.
     */
    private boolean mFirstSelectAll     = true;
    /**
     * Set to true by every arrow and page key caret move in onKeyDown; it is never cleared here
     * except through setFirstCellMoved.
     */
    private boolean mFirstCellMoved     = false;

    public UxSheetGestureDetector(Context context, View surfaceView, UiCoreEventListener a_oListener, EvCaretTask a_oCaretTask, EvObjectProc a_oObjProc, OnGestureDetectEventListener a_oUserListener)
    {
        super(context, surfaceView, a_oCaretTask, a_oObjProc, a_oUserListener);
        // The cast throws ClassCastException if the context is not a UxSheetEditorActivity.
        m_oEditor           = (UxSheetEditorActivity) context;
        m_oUiEventListener  = a_oListener;
    }

    /******************************************************************************************
     * touch gesture implement
     ******************************************************************************************/


    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        // 셀 편집 중에 핀치줌을 시작하면 편집을 확정함
        if ( m_oEditor.isEditingCell() )
        {
            // Commits the open cell edit with the same argument 6 that onTouchUp uses, and clears
            // the ready flag so the zoom does not reopen editing.
            m_oEditor.commitCellEditing( 6 );
            m_oEditor.setEditCellReady( false );
        }

        // Super를 호출해 주자
        return super.onScale( detector );
    }

    /**
     * When the pinch ends, hides the sheet keypad and then lets the parent finish the scale.
     */
    @Override
    public void onScaleEnd(ScaleGestureDetector detector)
    {
        // 핀치줌이 끝나면 키패드를 가린다.
        m_oEditor.hideSheetKeypad();
        
        super.onScaleEnd( detector );
    }

    /**
     * Returns true in both branches, so the down event is always consumed, even when it lands on
     * the formula error icon and nothing else runs.
     */
    @Override
    public boolean onTouchDown(MotionEvent e)
    {
        if( this.checkFormulaErrInfoRect( e, false) == false )
        {
            super.onTouchDown( e );

            // Stores the down point for the popup getters; onTouchUp overwrites it with the
            // release point.
            nXforPopup = (int)e.getX();
            nYforPopup = (int)e.getY();
            
            m_oUiEventListener.notifySheetViewTouched(e);
            // Editing readiness is cleared on every down and set again in onTouchUp, so it stays
            // false for the length of the gesture.
            m_oEditor.setEditCellReady( false );
            if ( m_oEditor.isEditingCell() )
                m_oEditor.hideCellEditText();
            // A new touch stops a fling that is still running.
            if ( m_oEditor.getFlickingStatus() )
                m_oEditor.callOnFlickingEnd();
        }
        return true;
    }

    @Override
    public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
    {
        // Selection dragging runs only while the gesture status is 1 and the core's current object
        // type is 1.
        if(m_nGestureStatus == 1 && m_oCoreInterface.getCurrentObjectType() == 1)
        {
            if ( m_oEditor.isEditingCell() )
                m_oEditor.hideCellEditText();

            
            // Skipped in selection function mode and when a single cell is selected.
            if ( !((UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater()).isSelectionFunctionMode() && !m_oEditor.IsSingleCell() )
            {
                m_oEditor.hideSheetKeypad();
                
                int nX = (int)e2.getX();
                int nY = (int)e2.getY();
                
                // Forces the selected image to rightBottom before checkObjectPoint tests the drag
                // point, so the hit test runs as if that indicator was held.
                mEvObjectProc.getObjectInfo().mSelectedImage = EvObjectProc.IndicatorType.rightBottom;
                mEvObjectProc.checkObjectPoint(nX, nY, false);

                EV.SHEET_CELL_INFO cellInfo = CoCoreFunctionInterface.getInstance().getSheetCellInfo();
                
                mEvObjectProc.setTouchPosition(nX, nY);
                // Example: the cache holds {0,0,0,0} and the core reports col1=2, col2=4, row1=1,
                // row2=1, so the ranges differ and performLongClick fires. The cache becomes
                // {2,4,1,1}, and later drags over the same range do not fire again.
                if((cellInfo.tSelectedRange.nCol1 != nSelectedCellRange[0]) || (cellInfo.tSelectedRange.nCol2 != nSelectedCellRange[1]) ||
                   (cellInfo.tSelectedRange.nRow1 != nSelectedCellRange[2]) || (cellInfo.tSelectedRange.nRow2 != nSelectedCellRange[3]))
                    m_oView.performLongClick();
                
                nSelectedCellRange[0] = cellInfo.tSelectedRange.nCol1;
                nSelectedCellRange[1] = cellInfo.tSelectedRange.nCol2;
                nSelectedCellRange[2] = cellInfo.tSelectedRange.nRow1;
                nSelectedCellRange[3] = cellInfo.tSelectedRange.nRow2;
            }
        }
        else if( mEvObjectProc.getObjectType()==11 || mEvObjectProc.getObjectType()==12 )
        {
            EV.SHEET_CELL_INFO cellInfo = CoCoreFunctionInterface.getInstance().getSheetCellInfo();

            if((cellInfo.tSelectedRange.nCol1 != nSelectedCellRange[0]) || (cellInfo.tSelectedRange.nCol2 != nSelectedCellRange[1]) ||
               (cellInfo.tSelectedRange.nRow1 != nSelectedCellRange[2]) || (cellInfo.tSelectedRange.nRow2 != nSelectedCellRange[3]))
                m_oView.performLongClick();
            
            nSelectedCellRange[0] = cellInfo.tSelectedRange.nCol1;
            nSelectedCellRange[1] = cellInfo.tSelectedRange.nCol2;
            nSelectedCellRange[2] = cellInfo.tSelectedRange.nRow1;
            nSelectedCellRange[3] = cellInfo.tSelectedRange.nRow2;
        }

        if ( mEvObjectProc.isMultiselectionMode() && m_oCoreInterface.getCurrentObjectType() == 113 && mEvObjectProc.getObjEditingMode() != 0)
        {
        }

        // Any drag hides the sheet keypad before the parent handles scrolling.
        if ( m_oEditor.isShowSheetKeypad() )
        {
                m_oEditor.hideSheetKeypad();
        }

        return super.onTouchDrag( e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onTouchUp(MotionEvent e)
    {
        // Returns true without calling the parent when the release lands on the formula error
        // icon; onSingleTapConfirmed then handles that tap.
        boolean bRet = false;
        if( this.checkFormulaErrInfoRect( e, false) == true )
            bRet = true;
        else
        {
            bRet = super.onTouchUp( e);

            nXforPopup = (int)e.getX();
            nYforPopup = (int)e.getY();

            // Records the active object, then sets editing ready again after onTouchDown cleared
            // it.
            m_oEditor.setOldActiveObjectInfo();
            m_oEditor.setEditCellReady( true );
            // Commits the cell edit after a touch-up on object type 1 when a range of cells, not a
            // single cell, is selected and selection function mode is off.
            if ( ( ((UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater()).isSelectionFunctionMode() == false &&
                   m_oCoreInterface.getCurrentObjectType() == 1 && 
                   !m_oEditor.IsSingleCell() ))
            {
                m_oEditor.commitCellEditing( 6 );
            }
        }
        return bRet;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) // it means the confirm without double-tap
    {
        CMLog.d("SCROLL", "UxSheetGestureDetector - onSingleTapConfirmed() - isScrolling() : [" + isScrolling() + "]" );
        // Taps during a scroll are ignored but still reported as consumed.
        if( this.isScrolling() == false )
        {
            EvObjectProc handler = m_oEditor.getObjectHandler();
            if(this.checkFormulaErrInfoRect( e, true) == true )
            {
                // Opens the error popup at element 0 of the icon rect horizontally and element 3
                // vertically. The vertical value is offset by the top of the surface rect.
                m_oEditor.showFormulaErrInfoPopup(m_oEditor, 
                        handler.getSheetFormulaErrInfoRect()[0], 
                        handler.getSheetFormulaErrInfoRect()[3] + m_oEditor.getSurfaceRect().top);
                handler.setPressedFormulaErrInfo(false);
            }
            else if(m_oEditor.isChangeChartDataRangeMode())
            {
                // do nothing
            }
            else if ( handler.checkPopupShow() && m_bShowPopup )
            {
                if ( m_oEditor.getObjectHandler() instanceof EvEditorObjectProc )
                {
                    EvEditorObjectProc temp = (EvEditorObjectProc) m_oEditor.getObjectHandler();
                    
                    // 멀티셀렉션 상태라면 해제한다.
                    if ( null != temp && temp.getObjectBaseType() == 1 && temp.isMultiRotatable() )
                    {
                        // finishAndClearMultiSelectionMode is posted and runs after this callback
                        // returns, while setMultiSelectionMode(false) below takes effect at once;
                        // exceptions from the posted call are only printed.
                        m_oEditor.m_oHandler.post (new Runnable()
                        {
                            
                            @Override
                            public void run()
                            {
                                try
                                {
                                    m_oEditor.finishAndClearMultiSelectionMode();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        });
                        temp.setMultiSelectionMode( false );
                    }
                }
                super.onSingleTapConfirmed( e );
            }
            else
            {
                // With no popup to show, a tap starts cell editing only when the keypad is already
                // shown and isDataValid is false. The keypad is shown again only if the sheet is
                // unprotected and has no pivot table.
                if ( m_oEditor.isShowSheetKeypad() )
                {
                    if ( !m_oEditor.isDataValid() )
                    {
                        m_oEditor.onStartCellEditing();
                        if ( !m_oCoreInterface.isCurrentSheetProtected() && !m_oEditor.IsPivotTableInSheet() )
                            m_oEditor.showSheetKeypad();
                        
                    }
                }
            }
        }

        return true;
    }

    /**
     * Types 1, 11 and 12 always pass the long press to the editor. Type 0 does so only while an
     * action is in progress, and every other type goes to the parent.
     */
    @Override
    public void onLongPress(MotionEvent e)
    {
        // Chart의 데이터 범위변경 중인 경우 
        if(m_oEditor.isChangeChartDataRangeMode())
        {
            // do nothing
        }
        else 
        {
            // 유저가 선택한 오브젝트 타입
            switch ( mEvObjectProc.getObjectType() )
            {
            case 1:
                m_oEditor.onLongPress((int)e.getX(), (int)e.getY());
                break;
                
            case 11:
            case 12:
                m_oEditor.onLongPress((int)e.getX(), (int)e.getY());
                break;
            case 0:
                if ( mEvObjectProc.getCurrentAction() > 0 )
                    m_oEditor.onLongPress((int)e.getX(), (int)e.getY());
                else
                    super.onLongPress( e );
                break;
                
            default:
                super.onLongPress( e );
                break;
            }
        }
    }
    
    @Override
    public boolean onDoubleTapConfirmed(MotionEvent e)
    {
        // Stays true unless the parent handles the double tap, so cases that do nothing still
        // consume the event.
        boolean bRet = true;
        
        // Chart의 데이터 범위변경 중인 경우 
        if(m_oEditor.isChangeChartDataRangeMode())
        {
            // do nothing
        }
        else if ( mEvObjectProc.getCurrentAction() != 0 )
        {
            // An action in progress always goes to the parent, whatever the object type.
            bRet = super.onDoubleTapConfirmed( e );
        }
        else
        {
            // 유저가 선택한 오브젝트 타입
            switch ( mEvObjectProc.getObjectType() )
            {
            // Starts cell editing and shows the keypad unless the sheet is protected or holds a
            // pivot table.
            case 1:
            {
                m_oEditor.onStartCellEditing();
                
                if ( !m_oCoreInterface.isCurrentSheetProtected() && !m_oEditor.IsPivotTableInSheet() )
                    m_oEditor.showSheetKeypad();
                
                break;
            }
            case 5:
            case 8:
            {
                bRet = super.onDoubleTapConfirmed( e );
                break;
            }
            // Types 6, 7, 196 and 512 open text box editing.
            case 6:
            case 7:
            case 196:
            case 512:
            {
                m_oEditor.onSheetEditTextBox();
                break;
            }
            case 11:
            case 12:
            {
                // Types 11 and 12 start cell editing only when a single cell is selected.
                if ( m_oEditor.IsSingleCell() )
                {
                    m_oEditor.onStartCellEditing();
                    
                    if ( !m_oCoreInterface.isCurrentSheetProtected() && !m_oEditor.IsPivotTableInSheet() )
                        m_oEditor.showSheetKeypad();
                }
                
                break;
            }
            default:
                break;
            }
            
        }

        return bRet;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean bShiftPressed = event.isShiftPressed();
        boolean bCtrlPressed  = event.isCtrlPressed();
        boolean bAltPressed   = event.isAltPressed();

        boolean bConsumed = true;
        
        // Adds the shift, alt and ctrl flags to the event's meta state before the state is passed
        // to caretMove.
        int nMetaState = event.getMetaState();
        
        if( bShiftPressed )
            nMetaState |= KeyEvent.META_SHIFT_ON;
        if( bAltPressed )
            nMetaState |= KeyEvent.META_ALT_ON;
        if( bCtrlPressed )
            nMetaState |= KeyEvent.META_CTRL_ON;

        switch ( keyCode )
        {
        // Directions 0 to 3 are passed for up, down, left and right, and 6 and 7 for page up and
        // page down.
        case KeyEvent.KEYCODE_DPAD_UP:        // caret manipulation
            m_oCoreInterface.caretMove(0, nMetaState);
            mFirstCellMoved = true;
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:        // caret manipulation
            m_oCoreInterface.caretMove(1, nMetaState);
            mFirstCellMoved = true;
            break;
        case KeyEvent.KEYCODE_DPAD_LEFT:        // caret manipulation
            m_oCoreInterface.caretMove(2, nMetaState);
            mFirstCellMoved = true;
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT:        // caret manipulation
            m_oCoreInterface.caretMove(3, nMetaState);
            mFirstCellMoved = true;
            break;

        case KeyEvent.KEYCODE_ENTER:
            // Enter with no modifiers on object type 0 or 1 starts editing when no cell is being
            // edited; otherwise it is consumed with no action.
            if ( nMetaState == 0 && ( mEvObjectProc.getObjectType() == 0  || mEvObjectProc.getObjectType() == 1) && !m_oEditor.isEditingCell() )
            {
                m_oEditor.onStartCellEditing();
                
                // 셀 수식편집 초기화. 수식이 없으면 커서를 문장 끝으로 이동
                if ( !((UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater()).isSelectionFunctionMode() && !m_oEditor.getFormulaEditText().hasFormula() )
                    m_oEditor.getFormulaEditText().setSelection( m_oEditor.getFormulaEditText().length() );
            }

            bConsumed = true;
            break;
        
        case KeyEvent.KEYCODE_PAGE_UP:
            m_oCoreInterface.caretMove(6, nMetaState);
            mFirstCellMoved = true;
            break;
        case KeyEvent.KEYCODE_PAGE_DOWN:
            m_oCoreInterface.caretMove(7, nMetaState);
            mFirstCellMoved = true;
            break;
        default:
            // Other keys are consumed only if the parent handles them.
            bConsumed = super.onKeyDown(keyCode, event);
            break;
        }
        
        return bConsumed;
    }
    
    /**
     * Each case that returns early consumes the key without calling the parent. A break passes it
     * to super.onKeyUp at the end.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        boolean bConsumed = true;

        boolean bAltPressed   = event.isAltPressed();
        boolean bCtrlPressed  = event.isCtrlPressed();
        boolean bShiftPressed = event.isShiftPressed();
        
        int nMetaState = event.getMetaState();
        
        if( bShiftPressed )
            nMetaState |= KeyEvent.META_SHIFT_ON;
        if( bAltPressed )
            nMetaState |= KeyEvent.META_ALT_ON;
        if( bCtrlPressed )
            nMetaState |= KeyEvent.META_CTRL_ON;
        
        
        switch( keyCode )
        {
        case KeyEvent.KEYCODE_I:
            if ( bAltPressed )
                return bConsumed;
            break;

        case KeyEvent.KEYCODE_N:
            if ( bAltPressed )
            {
                m_oCoreInterface.setMemoviewVisible(0, 1, 0);
                return bConsumed;
            }
            break;

        case KeyEvent.KEYCODE_R:
            // With Alt held, the key is consumed only if toggleInlineCellMode returns true.
            // Without Alt, it is consumed with no action when Ctrl is held.
            if ( bAltPressed ? m_oEditor.toggleInlineCellMode() : bCtrlPressed )
                return bConsumed;
            break;

        case KeyEvent.KEYCODE_SPACE:
            if ( bCtrlPressed )
                return bConsumed;
            break;

        case KeyEvent.KEYCODE_ENTER:
            // Enter release is always consumed, since onKeyDown already acted on it.
            return bConsumed;

        case KeyEvent.KEYCODE_DEL:
            // Delete starts cell editing for object type 0 or 1 and is consumed for every object
            // type.
            if ( (mEvObjectProc.getObjectType() == 0 || mEvObjectProc.getObjectType() == 1) )
            {
                m_oEditor.onStartCellEditing();
            }
            return bConsumed;

        case KeyEvent.KEYCODE_MOVE_HOME:
            m_oCoreInterface.caretMove(4, nMetaState);
            return bConsumed;

        case KeyEvent.KEYCODE_MOVE_END:
            if ( bCtrlPressed )
            {
                m_oCoreInterface.caretMove(5, nMetaState);
                return bConsumed;
            }
            break;

        case KeyEvent.KEYCODE_F2:
            // F2 with no modifiers: if toggleInlineCellMode returns false, text box editing opens
            // only for types 6, 7 and 512. Any other type falls through to the parent.
            if ( event.getMetaState() == 0 )
            {
                if ( !m_oEditor.toggleInlineCellMode() )
                {
                    int nSelectedObjectType = mEvObjectProc.getObjectType();
                    if ( nSelectedObjectType != 7 && nSelectedObjectType != 6 && nSelectedObjectType != 512 )
                        break;
                    m_oEditor.onSheetEditTextBox();
                }
                return bConsumed;
            }
            break;

        case KeyEvent.KEYCODE_F4:
            // Alt+F4 또는 Ctrl+F4 로 문서 닫기
            if ( !bAltPressed && !bCtrlPressed )
                break;
            // The editor is finished directly only when showCloseConfirm returns false.
            if(!m_oEditor.showCloseConfirm())
            {
                m_oEditor.finish();
            }
            return bConsumed;

        case KeyEvent.KEYCODE_F5:
            if(bShiftPressed)
            {
                // 검색 / 찾기
                m_oEditor.startActionMode(m_oEditor.getFindCallback());
                // Shift+F5 starts the find action mode.
                return bConsumed;
            }
            break;

        default:
            break;
        }
        bConsumed = super.onKeyUp(keyCode, event);
        return bConsumed;
    }

    @Override
    public boolean processShortcutKey(int action, int keyCode, int metaState)
    {
        boolean processed = true;
        
        // default sits between cases, so Ctrl-less A falls through into it. L and R are swallowed
        // with processed still true.
        switch(keyCode)
        {
            case KeyEvent.KEYCODE_A:
                if( (metaState & KeyEvent.META_CTRL_ON) != 0 )
                {
                    // Sends the empty-press event before selecting all, then clears
                    // mFirstSelectAll.
                    m_oCoreInterface.sendSheetEmptyPressEvent();
                    m_oCoreInterface.selectAll();
                    mFirstSelectAll = false;
                    break;
                }
                // fall through
            default:
                processed = super.processShortcutKey(action, keyCode, metaState);
                break;
            case KeyEvent.KEYCODE_L:
            case KeyEvent.KEYCODE_R:
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Only Shift+Enter is handled here; plain Enter returns false so the key events
                // handle it.
                if( (metaState & KeyEvent.META_SHIFT_ON) != 0 )
                {
                    if ( mEvObjectProc.getObjectType() == 0 || mEvObjectProc.getObjectType() == 1 )
                    {
                        if ( m_oEditor.isEditingCell() )
                        {
                            if( m_oEditor.getFormulaEditText().getText().toString().length() >= 0 )
                                m_oEditor.commitCellEditing( 4, true );
                        }
                        else
                        {
                            // Outside editing, Shift+Enter on object type 0 or 1 moves the caret
                            // in direction 0 with no meta state.
                            m_oCoreInterface.caretMove( 0, 0 );
                        }
                    }
                }
                else
                    processed = false;
                break;
        }
        
        return processed;
    }

    /**
     * Left empty so touch down does not request focus on the surface view.
     */
    @Override
    protected void requestFocusOnSurfaceViewOnTouchDown()
    {
    }

    @Override
    protected boolean doInTouchUp(MotionEvent e)
    {
        int nX = (int)e.getX();
        int nY = (int)e.getY();
        // Clears the stored touch-down position with -1 before handling the release.
        mEvObjectProc.setTouchDownPosition(-1, -1);

        if ( m_nGestureStatus == 1 || m_nGestureStatus == 3 )
        {
            // When the caret is shown and the leftTop indicator is held, the release moves the
            // caret. Otherwise the release is sent as HID action 2, the popup decision is made,
            // and the point is hit-tested.
            if ( mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual( EvObjectProc.IndicatorType.leftTop ) )
            {
                mEvObjectProc.moveCaret(nX, nY);
            }
            else
            {
                touchHIDAction( 2, nX, nY );
                
                checkTouchSheetCellControlHandler();
                
                mEvObjectProc.checkObjectPoint(nX, nY, false);
            }
        }
        else if ( m_nGestureStatus == 3 )
        {
            if ( !m_oEditor.getFlickingStatus() )  
                touchHIDAction( 2, nX - 3000, nY - 3000 );
        }
        else if ( m_nGestureStatus == 5 )
        {   
            // For gesture status 5, the editor handler gets message -1313 after 100 ms, but only
            // in view mode 0 with no cell being edited.
            if ( m_oEditor.getViewMode() == 0 && !m_oEditor.isEditingCell() )
            {
                m_oEditor.getHandler().sendEmptyMessageDelayed( -1313, 100 );
            }

            touchHIDAction( 2, nX, nY );
        }
        
        // The caret position is updated on every release; while a cell is being edited,
        // showIme(false) is also called.
        if ( m_oEditor.isEditingCell() )
        {
            updateCaretPos(true, true);
            m_oEditor.showIme(false);
        }
        else
            updateCaretPos(true, true);
        
        // Resets the gesture status so the next gesture starts from 0.
        m_nGestureStatus = 0;        
        return true;
    }    

    /*
     *  decides whether the popup is shown after a touch on the sheet
     */
    private void checkTouchSheetCellControlHandler()
    {
        if( mEvObjectProc.getObjectType() == 1 )
        {
            if ( mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.None))
            {
                m_bShowPopup = false;
            }
            else
            {
                m_bShowPopup = true;
            }
        }
        else
        {
            m_bShowPopup = true;
        }
    }

    
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
    {
        boolean bRet = false;
        
        // Types 11 and 12 never fling and return false.
        if ( mEvObjectProc.getObjectType() == 11
                || mEvObjectProc.getObjectType() == 12 )
            bRet = false;
        else if( ((UxSheetCoreStatusHelper)m_oEditor.getToolBarUpdater()).isSelectionFunctionMode() == false )
        {
            // The flicking flag is set before the parent starts the fling; in selection function
            // mode it is cleared and the fling is refused.
            m_oEditor.setOnFlickingStatus(true);
            bRet = super.onFling(e1, e2, velocityX, velocityY);
        }
        else
        {
            m_oEditor.setOnFlickingStatus(false);
            bRet = false;
        }

        return bRet;
    }

    @Override
    public void onTextChanged(boolean bComposing, CharSequence text, int start, int before, int count)
    {
        // Text input is handled only for object type 1 and is ignored for other types.
        if ( mEvObjectProc.getObjectType() == 1 )
        {
            if(m_oEditor.getFlickingStatus())       //flicking 중일때 키보드 누르면 선택 cell 안나오도록..
            {
                // Typing during a fling clears the flag and sends an empty press to the core
                // before editing starts.
                m_oEditor.setOnFlickingStatus(false);
                CoCoreFunctionInterface.getInstance().sendSheetEmptyPressEvent();
            }
            
            m_oEditor.onStartCellEditing();
            
            // 셀 수식편집 초기화
            if ( text.length() == 1 )
            {
                m_oEditor.setInitText("", text);
            }
            else
            {
                m_oEditor.setInitText(text);
            }
            
            // If the formula edit text lacks focus, the editor handler gets message -534 after 100
            // ms.
            if ( !m_oEditor.getFormulaEditText().isFocused() )
                m_oEditor.getHandler().sendEmptyMessageDelayed( -534, 100 );

            m_oEditor.getSurfaceView().clearEditable();
            
        }
        
    }

    /**
     * Returns whether the event point is inside the error icon. The pressed state is set only for
     * down or move events inside it, and cleared outside it, on any up event, or when isConfirmed
     * is true. Example: an ACTION_UP inside the icon returns true and leaves it unpressed. A
     * redraw runs on every call, hit or miss.
     */
    protected boolean checkFormulaErrInfoRect( MotionEvent e, boolean isConfirmed )
    {
        boolean bResult = false;
        // 올바르지 않은 수식아이콘 터치되었나
        EvObjectProc handler = m_oEditor.getObjectHandler();
        bResult = handler.isPointInErrInfo( (int)e.getX(), (int)e.getY() );
        if(bResult)
        {
            if( (e.getAction() == MotionEvent.ACTION_DOWN) ||
                    (e.getAction() == MotionEvent.ACTION_MOVE)
                    )
            {
                handler.setPressedFormulaErrInfo( true);
            }
        }
        else
            handler.setPressedFormulaErrInfo( false);

        if( (e.getAction() == MotionEvent.ACTION_UP)  )
        {
            handler.setPressedFormulaErrInfo(false);
        }
        if(isConfirmed)
            handler.setPressedFormulaErrInfo(false);

        m_oEditor.OnDrawBitmap( -1, 0, 0, 0, new int[]{0, 0, 0, 0} );
        return bResult;
    }

    /**
     * Returns the x of the last touch-down or touch-up that missed the formula error icon.
     */
    @Override
    public int getXforPopup()
    {
        return nXforPopup;
    }
    
    /**
     * Returns the y of the last touch-down or touch-up that missed the formula error icon.
     */
    @Override
    public int getYforPopup()
    {
        return nYforPopup;
    }
    
    public void setFirstSelectAll( boolean flag )
    {
        mFirstSelectAll = flag;
    }

    public boolean getFirstSelectAll()
    {
        return mFirstSelectAll;
    }
 
    public void setFirstCellMoved( boolean flag )
    {
        mFirstCellMoved = flag;
    }
    
    public boolean getFirstCellMoved()
    {
        return mFirstCellMoved;
    }
    
}
