/*
 * Formula-bar edit field of the sheet editor: it mirrors its text into the activity's cell inline
 * editor, colors the operands of a formula between operators, remembers a selection range, and
 * turns keys into cell commits or engine input-field messages. The text watcher does most of the
 * work: beforeTextChanged clears the formula flag when the leading '=' goes away, onTextChanged
 * copies, recolors and feeds the engine, and afterTextChanged commits when the text ends in a line
 * separator. The watcher, the focus handlers and onKey share the formula flag, the engine-input
 * flag, mSelPosition and the two line-feed flags. init casts the context to UxSheetEditorActivity,
 * so the view only works inside that activity.
 */
package com.prilaria.office.uxcontrol.uicontrol.sheet;

import android.content.Context;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.PreImeEditText;
import com.privenex.common.CoLog;
import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.sheet.UxSheetCoreStatusHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

public class UiFormulaEditText extends PreImeEditText implements View.OnTouchListener, View.OnClickListener, View.OnLongClickListener, View.OnFocusChangeListener, View.OnKeyListener
{
    // Variables
	private final static String LOG_CAT_TAG = "UiFormulaEditText";

	private UxSheetEditorActivity m_oActivity = null;							// Activity
    
    /**
     * Seven colors; operand segments take entry (segment counter % 7), and parentheses always take
     * entry 3, which operands also get whenever the counter reaches 3 modulo 7.
     */
    private final int[] m_nFormulaColorTable = {-10515219, -1352096, -7511614, -13789639, -4240239, -1867230, -13140066};	// Color table
    
    /**
     * Set in beforeTextChanged to start + after - 1, the index of the last inserted character;
     * typing one character at offset 4 gives 4, and a pure deletion at offset 4 gives 3.
     */
    private int m_nCurrentInputPosition = 0;								// Variable for input location check by cursor moving
    /**
     * Two-element {start, end}; most writers store a new array, but setSelPosition keeps the
     * caller's array and onSetEditSelection changes it in place.
     */
    private int[] mSelPosition = {0, 0};									// Selection position
	
	/**
	 * Set when the text is a formula and the field has focus, cleared when the old text does not
	 * start with '=' or its '=' is deleted; it gates the sheetCharInput calls.
	 */
	protected boolean m_bIsFormulaBeingEditted = false;						// Formula input flag
	/**
	 * One-shot flag: while true, the next onTextChanged keeps mSelPosition and skips
	 * sheetCharInput, then clears it.
	 */
	private boolean m_bInputFromEngine = false;								// Whether input from engine or not
	/**
	 * Set by afterTextChanged just before it commits on a trailing line separator; read by
	 * isLineFeedByKeypad and cleared only by resetLineFeedFlag.
	 */
	protected boolean misLineFeedByKeypad;								// LineFeed by Ime flag
	/**
	 * One-shot flag that makes the next afterTextChanged return before its line-separator check.
	 */
	protected boolean misForceLineFeed;
	
	private ButtonVisibilityChangeListener mListener;	
	
	public static enum ButtonVisibility
	{
		OnlyNewLine,
		/** Visible button : New line and OK */
		NewLineAndOk,
	}
	
	/**
	 * onButtonVisibilityChanged is only called when getButtonVisibility returns OnlyNewLine, with
	 * the new-line and OK visibility in that order.
	 */
	public interface ButtonVisibilityChangeListener
	{
		public ButtonVisibility getButtonVisibility();
		public void onButtonVisibilityChanged(boolean newLine, boolean ok);
	}
	
	public int[] getFormulaColorTable()
	{
		return m_nFormulaColorTable;
	}
	
	public int getCurrentInputPosition()
	{
		return m_nCurrentInputPosition;
	}
	
	public int[] getSelPosition()
	{
		return mSelPosition;
	}
	
	public void setSelPosition(int[] selPosition)
	{
		mSelPosition = selPosition;
	}
	
	public boolean isFormulaBeingEditted()
	{
		return m_bIsFormulaBeingEditted;
	}
	
	public void setFormulaBeingEditted(boolean a_bFormulaBeingEditted)
	{
		m_bIsFormulaBeingEditted = a_bFormulaBeingEditted;
	}
	
	/**
	 * Returning true consumes the long click, so the EditText's own long-press handling does not
	 * run.
	 */
	@Override
	public boolean onLongClick(View v)
	{
		return true;	// Consumed the event.
	}
	
	/**
	 * Every constructor runs init after super, so the listeners and the watcher are wired however
	 * the view is created.
	 */
	public UiFormulaEditText(Context context)
	{
		super(context);
		init(context);
	}

	public UiFormulaEditText(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public UiFormulaEditText(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}
	
	public void setButtonVisibilityChangeListener(ButtonVisibilityChangeListener listener)
	{
		mListener = listener;
	}
	
	// Initialize    
    private void init(Context context)
    {
    	// The cast throws ClassCastException for any other context; later methods use m_oActivity
    	// without null checks, apart from onCatchFocus.
    	m_oActivity = (UxSheetEditorActivity)context;
    	
    	setOnTouchListener(this);
    	setOnClickListener(this);    	
    	setOnLongClickListener(this);
    	setOnFocusChangeListener(this);    	
    	setOnKeyListener(this);
    	// The same watcher instance is detached and reattached by removeTextChangeListener and
    	// resetTextChangeListener.
    	addTextChangedListener(mTextListener);
    }
    
    
    public boolean isLineFeedByKeypad()
    {
    	return misLineFeedByKeypad;
    }
    
    public void resetLineFeedFlag()
    {
    	misLineFeedByKeypad = false;
    }
    
    public void setForceLineFeed() {
    	misForceLineFeed = true;
    }
    
    TextWatcher mTextListener = new TextWatcher()
    {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
			CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
			// Returns before any mirroring, coloring or engine call when this text equals the
			// inline editor's, so a change that leaves the two equal, such as a second identical
			// setText, does nothing here.
			if(getText().toString().compareTo(m_oActivity.getCellInlineEditText().getText().toString()) == 0)
				return;
			
			if(isFocused())
			{
				// While focused the caret is recorded at the end of the inserted span, e.g. typing
				// one character at offset 3 gives {4, 4}, unless the change came from the engine.
				m_oActivity.getCellInlineEditText().setText(getText().toString());
				
				if(m_bInputFromEngine == false)
					mSelPosition = new int[]{start+count, start+count};
				
				// The autocomplete and function-help lists are only rebuilt while this field has
				// focus.
				m_oActivity.makeFunctionAutoCompleteList();
				m_oActivity.makeFunctionHelpDlgList();
			}
			else
			{
				m_oActivity.getCellInlineEditText().setText(getText().toString());
			}
			
			if(hasFormula())
			{
				if(isFocused() && m_bIsFormulaBeingEditted == false)
					m_bIsFormulaBeingEditted = true;
				
				// Message -1030 goes out on every change made during formula editing.
				if(m_bIsFormulaBeingEditted)
					m_oActivity.getHandler().sendEmptyMessage(-1030);
				
				// nEnd counts colored operand segments and picks the color; nIndex is the next
				// operator found by FunctionColorIndex, and the operator itself stays uncolored.
				int nStart = 0, nEnd = 0, nIndex = 0;
				Spannable espan = getText();
	
				nStart = getText().toString().indexOf('(');
				
				int nTextlen = getText().toString().length();
				// Without '(' coloring starts at 1, after the '='. For "=A1+B2": nIndex=3, [1,3)
				// gets color 0 and nEnd=1; then nStart=4, no operator, so [4,6) gets color 1 and
				// the loop ends.
				if(nStart == -1 || nStart == getText().toString().length())
				{
					nStart = 1;
					
					// 색입히기 단위 구하기 (위에 정의된 연산자인지 아닌지)
					nIndex = FunctionColorIndex(nStart);
					
					// 끝이 나올때까지 반복
					while(nStart < nTextlen)
					{
						// No operator left: the rest of the text becomes the last segment, and
						// nEnd is not advanced because the loop ends.
						if(nIndex == -1)
						{
							nIndex = nTextlen;
							if(nStart != nIndex)
								espan.setSpan(new ForegroundColorSpan(m_nFormulaColorTable[nEnd%7]), nStart, nIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							break;
						}
						
						// Two adjacent operators give an empty segment, which is skipped without
						// using up a color.
						if(nStart < nIndex)
						{
							espan.setSpan(new ForegroundColorSpan(m_nFormulaColorTable[nEnd%7]), nStart, nIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							nEnd++;
						}
						
						// 다시 처음으로 돌아가서 인덱스를 구해야 하기때문에 셋팅.
						nStart = nIndex + 1;
						// nStart was moved just past the operator, so the search resumes after it.
						nIndex = FunctionColorIndex(nStart);
					}
				}
				else
				{
					// 만일 찾았다면 그 다음 인덱스 부터 시작
					nStart++;
					
					// 색입히기 단위 구하기 (위에 정의된 연산자인지 아닌지)
					nIndex = FunctionColorIndex(nStart);
					
					// 끝이 나올때까지 반복
					while(nStart < nTextlen)
					{
						// With a '(' coloring starts after the first '(', leaving '=' and the
						// function name uncolored. For "=SUM(A1,B2)": [5,7) gets color 0; then
						// from 8 no operator is found, so only the ')' at 10 gets color 3 and "B2"
						// gets no operand color.
						if(nIndex == -1)
						{
							nIndex = nTextlen;
							if(getText().toString().indexOf(')') != -1 && getText().toString().indexOf(')') == nTextlen)
								nIndex--;
							
							if(nStart != nIndex)
							{
								// 닫는 괄호 색입히기
								int nBracket = getText().toString().indexOf(')', nStart);
								if(nStart <= nBracket && nBracket < nIndex)
									espan.setSpan(new ForegroundColorSpan(m_nFormulaColorTable[3]), nBracket, nBracket+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
							break;
						}
						
						if(nStart < nIndex)
						{
							// After the segment span, the first '(' and first ')' at or after
							// nStart and up to nIndex get their own color-3 span on top; further
							// brackets in the same segment get none.
							espan.setSpan(new ForegroundColorSpan(m_nFormulaColorTable[nEnd%7]), nStart, nIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							nEnd++;
						}
						
						// (가 나타나면서 인덱스가 변할때마다 계속 그려준다.
						int nBracket = getText().toString().indexOf('(', nStart);
						if(nStart <= nBracket && nBracket <= nIndex)
							espan.setSpan(new ForegroundColorSpan(m_nFormulaColorTable[3]), nBracket, nBracket+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						nBracket = getText().toString().indexOf(')', nStart);
						if(nStart <= nBracket && nBracket <= nIndex)
							espan.setSpan(new ForegroundColorSpan(m_nFormulaColorTable[3]), nBracket, nBracket+1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						
						// 다시 처음으로 돌아가서 인덱스를 구해야 하기때문에 셋팅.
						nStart = nIndex + 1;
						
						nIndex = FunctionColorIndex(nStart);
					}
				}
				
				// After a backspace, flagged in onKey, the caret comes from the real selection
				// when focused, else the end of the text; the flag is then cleared.
				if(m_oActivity.getDeletedBackSpace())
				{
					if(isFocused())
						mSelPosition = new int[]{getSelectionStart(), getSelectionEnd()};
					else
						mSelPosition = new int[]{getText().length(), getText().length()};
					m_oActivity.setDeletedBackSpace(false);	
				}
				
				// Only user edits during formula editing reach the engine; a change from the
				// engine just uses up the one-shot flag.
				if(m_bInputFromEngine == false && m_bIsFormulaBeingEditted) 
					m_oCoreInterface.sheetCharInput();
				else
					m_bInputFromEngine = false;
			}
			else
			{
				// Text that is not a formula turns the fx button off and clears the engine-input
				// flag.
				m_oActivity.getFormulaBar().setFxButtonEnable(false);	
				m_bInputFromEngine = false;
			}
			
			if(m_oActivity.isEditingCell())
			{
				m_oActivity.moveCellInlineEdit();
				int length = getText().length();
				
				if(length > 0)
				{
					// A leading '=' shows the new-line button and hides OK; a bare "=" (length 1)
					// also records the current sheet as the formula's sheet.
					if(getText().charAt(0) == '=')
					{		
						if(mListener != null && mListener.getButtonVisibility() == ButtonVisibility.OnlyNewLine)
							mListener.onButtonVisibilityChanged(true, false);
						
						if(length == 1)
							m_oActivity.setFormulaSheetIndex(m_oCoreInterface.getCurrentSheetIndex());
						
						m_oActivity.getFormulaBar().setFxButtonEnable(true);	
						m_oActivity.getFormulaBar().setAutoFormulaBtnEnable(false);
					}
					else
					{
						if(mListener != null && mListener.getButtonVisibility() == ButtonVisibility.OnlyNewLine)
							mListener.onButtonVisibilityChanged(false, true);
						
						m_oActivity.getFormulaBar().setFxButtonEnable(false);	
						m_oActivity.getFormulaBar().setAutoFormulaBtnEnable(false);
					}
				}
				else if(length == 0)
				{
					if(mListener != null && mListener.getButtonVisibility() == ButtonVisibility.OnlyNewLine)
						mListener.onButtonVisibilityChanged(false, true);
					
					m_oActivity.getFormulaBar().setFxButtonEnable(true);	
					m_oActivity.getFormulaBar().setAutoFormulaBtnEnable(false);
				}
			}
		}
		
		// s is the text before the change, so the checks below look at the old content.
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
			CoCoreFunctionInterface m_oCoreInterface =  CoCoreFunctionInterface.getInstance();
			UxSheetCoreStatusHelper m_oSheetCoreStatusHelper = (UxSheetCoreStatusHelper)m_oActivity.getToolBarUpdater();
			if(s.length() > 0)
			{
				// Exactly one character deleted at index 0, being the '=', with nothing inserted:
				// formula editing ends and the stored selection resets to {0, 0}.
				if(s.charAt(0) == '=' && start == 0 && after == 0 && count == 1)
				{
					mSelPosition = new int[]{0,0};
					m_bIsFormulaBeingEditted = false;
					m_oActivity.getHandler().sendEmptyMessage(-1030);
					m_oActivity.setDeletedBackSpace(false);
					
					if(m_bIsFormulaBeingEditted)
						m_oCoreInterface.sheetCharInput();
					
					if(m_oActivity.isEditingCell())
					{
						// Edit mode 4 is set only while a cell is being edited.
						m_oSheetCoreStatusHelper.setEditMode(4);
					}
				}
				else if(s.charAt(0) != '=')
				{
					// Old text without a leading '=' clears the formula flag on every change.
					m_bIsFormulaBeingEditted = false;
					m_oActivity.getHandler().sendEmptyMessage(-1030);
				}
				
				m_nCurrentInputPosition = start + after-1;	
				
				if(m_oActivity.getFormulaBar().getFuncntionHelpPopup() != null)
				{
					// When characters are removed (after < count) while the help popup shows, it
					// is closed unless the old text contains a '('.
					if(m_oActivity.getFormulaBar().getFuncntionHelpPopup().isShowFunctionPopup() && after < count)
					{
						boolean bFuncFormat = true;
	
						for(int nIndex =0; nIndex < s.length(); nIndex++)
						{
							if(s.charAt(nIndex) == '(')
							{
								bFuncFormat = false;
								break;								
							}
						}
						
						if(bFuncFormat)
							m_oActivity.getFormulaBar().getFuncntionHelpPopup().deleteView();
					}
				}				
			}
			else
			{
				// Empty old text also clears the formula flag and sends -1030.
				m_bIsFormulaBeingEditted = false;
				m_oActivity.getHandler().sendEmptyMessage(-1030);
			}
		}
		
		@Override
		public void afterTextChanged(Editable s)
		{
			// The flag is consumed here, so exactly one watcher run skips the commit.
			if(misForceLineFeed) {
				misForceLineFeed = false;
				return;
			}
			String strText = s.toString();
			// The tail of the whole text is compared with the separator, so any edit leaving
			// "=A1\n" ends with a commit (code 2), a saved active object and message -1313 posted
			// after 100 ms.
			String strLineFeed = System.getProperty("line.separator");
			int nTextLength = strText.length();
			int nLineFeedLength = strLineFeed.length();
			
			if(nTextLength >= nLineFeedLength) {
				strText = strText.substring(nTextLength-nLineFeedLength, nTextLength);
				if(strText.equals(strLineFeed)) {
					misLineFeedByKeypad = true;
					m_oActivity.commitCellEditing(2);
					m_oActivity.setOldActiveObjectInfo();
					m_oActivity.getHandler().sendEmptyMessageDelayed(-1313, 100);
				}
			}
		}
	};
    
    @Override
	public void onFocusChange(View v, boolean hasFocus)
    {
		CoLog.d(LOG_CAT_TAG, "mFocusChangeListener.onFocusChange(): " + "hasFocus = " + hasFocus);

		// The ribbon is refreshed on both gaining and losing focus; on phones the memo is hidden
		// before focus handling.
		m_oActivity.getRibbonProvider().updateRibbonUnitState();
	    
		if (hasFocus) {
			if (DeviceUtil.isPhone(m_oActivity)) {
				m_oActivity.hideMemo();
			}
			onCatchFocus(v);
		} else {
			onLoseFocus(v);
		}
    }
    
	   
    
    private void onCatchFocus(View v)
	{
		if(m_oActivity == null)
			return;
		
		
		UxSheetCoreStatusHelper sheetCoreStatusHelper = (UxSheetCoreStatusHelper)m_oActivity.getToolBarUpdater();
		CoCoreFunctionInterface coreInterface = CoCoreFunctionInterface.getInstance();
				
		m_oActivity.showIme(true, this);
				
		m_oActivity.getFormulaBar().setAutoFormulaBtnEnable(false);
		// The fx button follows the leading '='; with empty text it is left as it was.
		if(getText().length() > 0)
		{
			if(getText().charAt(0) == '=')
				m_oActivity.getFormulaBar().setFxButtonEnable(true);
			else
				m_oActivity.getFormulaBar().setFxButtonEnable(false);
		}
		
		m_oActivity.showSheetFxBarBtn(true);
		
		// hasFormula is called for each argument, and each call asks the activity for the cell
		// format again.
		if(mListener != null && mListener.getButtonVisibility() == ButtonVisibility.OnlyNewLine)
			mListener.onButtonVisibilityChanged(hasFormula(), !hasFormula());
		
		if(hasFormula() && m_bIsFormulaBeingEditted == false)
			m_bIsFormulaBeingEditted = true;
						
		if(m_bIsFormulaBeingEditted)
		{
			m_oActivity.setFormulaSheetIndex(coreInterface.getCurrentSheetIndex());
			m_oActivity.getHandler().sendEmptyMessage(-1030);
		}
		
		// Only when nCol1 is not -1: a non-formula edit calls makeCellEdit(false) unless edit mode
		// is already 8, then sets mode 4.
		if(coreInterface.getSheetCellInfo().tSelectedRange.nCol1 != -1)
		{
			if (m_bIsFormulaBeingEditted == false && sheetCoreStatusHelper != null)
			{									
				if (sheetCoreStatusHelper.getEditMode() != 8)
					m_oActivity.makeCellEdit(false);
					
				sheetCoreStatusHelper.setEditMode(4);
			}
			
			setMaxLines(2);
			
			// The saved selection is posted as -513 only when both ends are above 0 and end >=
			// start, so a caret at offset 0 is not restored.
			if(mSelPosition[1] > 0 && mSelPosition[0] > 0 && mSelPosition[1] >= mSelPosition[0])
			{
				EditorUtil.sendUserMessage(m_oActivity.getHandler(), -513, "nStart", mSelPosition[0], "nEnd", mSelPosition[1]);
			}
			
			coreInterface.sendSheetFocusEvent();
				
			if(m_bIsFormulaBeingEditted)
				coreInterface.sheetCharInput();
		}
		
		m_oActivity.getSheetBar().constructSheetbar();
		
		
	}
    
    
	private void onLoseFocus(View v)
	{
		CoCoreFunctionInterface coreInterface = CoCoreFunctionInterface.getInstance();
		UxSheetCoreStatusHelper sheetCoreStatusHelper = (UxSheetCoreStatusHelper)m_oActivity.getToolBarUpdater();
		if(sheetCoreStatusHelper == null)
			return;
		
		if(!EditorUtil.isIMEShowing(m_oActivity))
			m_oActivity.showSheetFxBarBtn(false);
		
		setMaxLines(2);
		// Outside formula editing the current selection is saved, so a formula caret recorded by
		// the watcher survives focus loss.
		if (m_bIsFormulaBeingEditted == false)
			mSelPosition = new int[]{getSelectionStart(), getSelectionEnd()};
		
		setMaxLines(2);
		
		// && binds tighter than ||: input field 6 is sent when formula editing is off, or when the
		// text is not a formula and selection-function mode is off.
		if (!hasFormula() &&  !sheetCoreStatusHelper.isSelectionFunctionMode() || m_bIsFormulaBeingEditted == false)
			coreInterface.sendSheetInputField(6);
		
		if(mListener != null && mListener.getButtonVisibility() == ButtonVisibility.OnlyNewLine)
			mListener.onButtonVisibilityChanged(false, true);
		
		m_oActivity.getSheetBar().constructSheetbar();
				
	}
	
	/**
	 * Called for every touch event before the EditText handles it, so onClick reads the selection
	 * from before this event; returning false lets the caret still move.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		onClick(v);       
		return false;   // Don't consume the event.
	}

	@Override
	public void onClick(View v)
	{		
		CoLog.d(LOG_CAT_TAG, "m_etFunction: onClick");
		UxSheetCoreStatusHelper m_oSheetCoreStatusHelper = (UxSheetCoreStatusHelper)m_oActivity.getToolBarUpdater();
	    // The toolbar helper is used without a null check here, unlike in onLoseFocus.
	    m_oSheetCoreStatusHelper.setEditMode(4);
	    
		m_oActivity.getRibbonProvider().setNextImeAllow(true);
		m_oActivity.showIme(true);
		
		if(isFocused())
			setSelPosition(new int[]{getSelectionStart(), getSelectionEnd()});
	}
	
	@Override
	protected void onSelectionChanged(int selStart, int selEnd)
	{
	
		super.onSelectionChanged(selStart, selEnd);
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) 
	{	
		CoCoreFunctionInterface coreInterface = CoCoreFunctionInterface.getInstance();
	    if (event.getAction() == KeyEvent.ACTION_DOWN) 
	    {
	        if(keyCode == KeyEvent.KEYCODE_DEL)
	        {
	        	// Backspace on non-empty text is flagged for onTextChanged; returning false lets
	        	// the deletion happen.
	        	if(getEditableText().toString().length() != 0)
	        		m_oActivity.setDeletedBackSpace(true);
	        	return false;
	        }

	        else if (keyCode == KeyEvent.KEYCODE_ENTER)
	        {
	        	// Enter: soft keyboard commits with (2, false), Alt inserts a line feed, Shift
	        	// commits with (4, true) while editing a cell, anything else commits with 2; all
	        	// fall through to the final return true.
	        	if( (event.getFlags() & KeyEvent.FLAG_SOFT_KEYBOARD) == KeyEvent.FLAG_SOFT_KEYBOARD)
				{
	        		m_oActivity.commitCellEditing(2, false);
					m_oActivity.setOldActiveObjectInfo();
					m_oActivity.getHandler().sendEmptyMessageDelayed(-1313, 100);
				}
	        	else if( (event.getMetaState() & KeyEvent.META_ALT_LEFT_ON) == KeyEvent.META_ALT_LEFT_ON )
				{
					if(isFocused())
					{
						Editable edtText = getEditableText();
						// The line feed is also copied into the cell editor, whose watcher must let it pass.
						setForceLineFeed();
						m_oActivity.getCellInlineEditText().setForceLineFeed();
						// The append runs this watcher once and uses up the first flag; the second
						// one covers the setText below, so neither run commits on the trailing
						// '\n'.
						edtText.append('\n');
						setForceLineFeed();
						setText(edtText.toString());
						setSelection(edtText.length());
					}
				}
				else if((event.getMetaState() & KeyEvent.META_SHIFT_ON) == KeyEvent.META_SHIFT_ON)
				{
					if(m_oActivity.isEditingCell())
						m_oActivity.commitCellEditing(4, true);
				}
				else
				{
					m_oActivity.commitCellEditing(2);
					m_oActivity.setOldActiveObjectInfo();
					m_oActivity.getHandler().sendEmptyMessageDelayed(-1313, 100);
				}
	        }
	        else if (keyCode == KeyEvent.KEYCODE_TAB)
	        {
	        	// Tab sends field 3 like Right, and onSheetViewTouched is posted so it runs after
	        	// this key event finishes.
	        	coreInterface.sendSheetInputField(3);
				
				m_oActivity.getHandler().post(new Runnable() {
					@Override
					public void run() {
						m_oActivity.onSheetViewTouched(null);
					}
				});
				
				return true;
	        }
			else if(keyCode == KeyEvent.KEYCODE_DPAD_UP)
			{
				// Up leaves the text only when the caret is on the first line; otherwise, or with
				// no layout yet, false lets the cursor move inside the text.
				if(v.getId() == R.id.sheet_cell_inline_edit)
				{
					int nStart = m_oActivity.getCellInlineEditText().getSelectionStart();
					Layout oLayout;
					oLayout = m_oActivity.getCellInlineEditText().getLayout();
					if (oLayout == null)
						return false;
					int nLine = oLayout.getLineForOffset(nStart);
					if(nLine > 0)
						return false;
				}
				else if(v.getId() == R.id.sheet_function_edit)
				{
					int nStart = getSelectionStart();
					Layout oLayout;
					oLayout = getLayout();
					if (oLayout == null)
						return false;
					int nLine = oLayout.getLineForOffset(nStart);
					if(nLine > 0)
						return false;
				}
				
				// Row 0 sends field 6 instead of 4.
				if(coreInterface.getSheetCellInfo().tSelectedRange.nRow1 == 0)
					coreInterface.sendSheetInputField(6);
				else
					coreInterface.sendSheetInputField(4);
				
				m_oActivity.getHandler().post(new Runnable(){ 
					@Override
					public void run() {
						m_oActivity.onSheetViewTouched(null);
					}
				});
			}
			else if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN)
			{
				if(v.getId() == R.id.sheet_cell_inline_edit)
				{
					int nStart = m_oActivity.getCellInlineEditText().getSelectionStart();
					Layout oLayout;
					oLayout = m_oActivity.getCellInlineEditText().getLayout();
					if (oLayout == null)
						return false;
					int nLine = oLayout.getLineForOffset(nStart);
					
					// Down leaves the inline editor only from its last line.
					if(nLine < m_oActivity.getCellInlineEditText().getLineCount()-1)
						return false;
				}
				else if(v.getId() == R.id.sheet_function_edit)
				{
					// A visible autocomplete popup takes focus and consumes Down before the
					// last-line check.
					if(m_oActivity.getFunctionAutoCompletePopup() != null)
					{
						if(m_oActivity.getFunctionAutoCompletePopup().isVisible())
						{
							m_oActivity.getFunctionAutoCompletePopup().setFocus();
							return true;
						}						
					}					
					
					int nStart = getSelectionStart();
					Layout oLayout;
					oLayout = getLayout();
					if (oLayout == null)
						return false;
					int nLine = oLayout.getLineForOffset(nStart);
					if(nLine < getLineCount()-1)
						return false;
				}
				
				coreInterface.sendSheetInputField(2);
				m_oActivity.getHandler().post(new Runnable(){ 
					@Override
					public void run() {
						m_oActivity.onSheetViewTouched(null);
					}
				});
			}
			else if(keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
			{ 
				if(v.getId() == R.id.sheet_cell_inline_edit)
				{
					// Right leaves when the selection end is at or past length - 1; for "=A1"
					// (length 3) a caret at 2 or 3 leaves.
					if(m_oActivity.getCellInlineEditText().getSelectionEnd() < m_oActivity.getCellInlineEditText().getText().length()-1)
						return false;
				}
				else if(v.getId() == R.id.sheet_function_edit)
				{
					if(getSelectionEnd() < getText().length()-1)
						return false;
				}
				
				coreInterface.sendSheetInputField(3);
				m_oActivity.getHandler().post(new Runnable(){ 
					@Override
					public void run() {
						m_oActivity.onSheetViewTouched(null);
					}
				});
			}
			else if(keyCode == KeyEvent.KEYCODE_DPAD_LEFT)
			{
				if(v.getId() == R.id.sheet_cell_inline_edit)
				{
					// Left leaves only from offset 0; column 0 sends field 6 instead of 5.
					if(m_oActivity.getCellInlineEditText().getSelectionStart() > 0)
						return false;
				}
				else if(v.getId() == R.id.sheet_function_edit)
				{
					if(getSelectionStart() > 0)
						return false;
				}
				
				if(coreInterface.getSheetCellInfo().tSelectedRange.nCol1 == 0)
					coreInterface.sendSheetInputField(6);
				else
					coreInterface.sendSheetInputField(5);
				
				m_oActivity.getHandler().post(new Runnable(){ 
					@Override
					public void run() {
						m_oActivity.onSheetViewTouched(null);
					}
				});
			}
			else
			{
				return false;
			}
	    }
        else if (event.getAction() == KeyEvent.ACTION_UP) 
        {       
	        // Escape, Back and F2 act on key-up and are consumed; F2 commits with 6 only when
	        // toggleInlineCellMode returns false.
	        if (keyCode == KeyEvent.KEYCODE_ESCAPE)
	        {
	        	coreInterface.sendSheetInputField(1);
	        	
				m_oActivity.getHandler().post(new Runnable(){ 
					@Override
					public void run() {
						m_oActivity.onSheetViewTouched(null);
					}
				});
				return true;
	        }
	        else if (keyCode == KeyEvent.KEYCODE_BACK)
			{
	        	m_oActivity.commitCellEditing(6);
				return true;
			}
	        else if (keyCode == KeyEvent.KEYCODE_F2)
	        {
	        	if(m_oActivity.toggleInlineCellMode())
	        		return true;
	        	
	        	m_oActivity.commitCellEditing(6);
				return true;
	        }
	        else
	        {
	        	return false;
	        }
        }
        else
        {
    	    return false;
        }

       // Reached by Enter and by arrow keys that passed their checks, so those are consumed.
       return true;
	}
	/**
	 * Returns the smallest index at or after nIndex of '+', '-', '*', '/' or ',', or -1 if none.
	 * For "=A1*B2-C3" from 1, '-' gives 6, then '*' gives 3, so the result is 3.
	 */
	public int FunctionColorIndex(int nIndex)
	{
		int nTempIndex = 0; 
		int nResultIndex = 0;
		
		nResultIndex = getText().toString().indexOf('+', nIndex);
		nTempIndex = getText().toString().indexOf('-', nIndex);
		
		if(nResultIndex == -1 || ( nResultIndex > nTempIndex && nTempIndex != -1))
			nResultIndex = nTempIndex;
		
		nTempIndex = getText().toString().indexOf('*', nIndex);
		if(nResultIndex == -1 || ( nResultIndex > nTempIndex && nTempIndex != -1))
			nResultIndex = nTempIndex;
		
		nTempIndex = getText().toString().indexOf('/', nIndex);
		if(nResultIndex == -1 || ( nResultIndex > nTempIndex && nTempIndex != -1))
			nResultIndex = nTempIndex;
		
		nTempIndex = getText().toString().indexOf(',', nIndex);
		if(nResultIndex == -1 || ( nResultIndex > nTempIndex && nTempIndex != -1))
			nResultIndex = nTempIndex;
		
		return 	nResultIndex;
	}
    
	// Applies the stored selection range, resetting it when it cannot be applied
    public void onSetEditSelection()
    {
		// Negative ends skip the call; the end is clamped to the length, but a start past it
		// throws IndexOutOfBoundsException and both ends reset to 0.
		if(mSelPosition[1] >= 0 && mSelPosition[0] >= 0)
		{
			try
			{
				if(length() < mSelPosition[1])
					mSelPosition[1] = length();
				
				setSelection(mSelPosition[0], mSelPosition[1]);
			}
			catch(IllegalAccessError e)
			{
				mSelPosition[1] = mSelPosition[0] = 0;
			}
			catch(IndexOutOfBoundsException e)
			{
				mSelPosition[1] = mSelPosition[0] = 0;
			}
		}
    }
    
    /**
     * True only when the text starts with '=' and the activity's cell format has a wFormat other
     * than 9; the format is fetched again on each such call.
     */
    public boolean hasFormula()
    {
	    boolean bFormulaFormat = false;

	    if (getText().toString() != null)
	    {
	    	if(getText().toString().startsWith("="))
	    	{	
		    	EV.SHEET_FORMAT_INFO tFormulaFormatInfo = m_oActivity.updateCellFormatInfo();
	
				if(tFormulaFormatInfo.wFormat != 9)
					bFormulaFormat = true;
	    	}
	    }
    
	    return bFormulaFormat;
    }
    
    public void onInputFromEngine(boolean a_bFromEngine)
    {
    	// Set before the engine writes text here, so the next onTextChanged treats that change as
    	// engine input.
    	m_bInputFromEngine = a_bFromEngine;
    }

    
    public void applyCellFormat(UserClasses.CELL_FORMAT_CURRENCY_TYPE a_formatType)
	{
		String strTempText;
		// Each case calls setText and so runs the whole watcher; KRW and USD add the same string
		// resource, JPY and CNY the same prefix, and applying a currency twice stacks two
		// prefixes.
		switch(a_formatType)
		{
			case CURRENCY_NONE:
				// Drops the one-character pound prefix, or else the first two characters, on the
				// assumption that a two-character currency prefix is present. Text of two characters
				// or fewer is then left alone.
				if(getText().toString().startsWith("£"))
					setText(getText().toString().substring(1));
				else if(getText().length() > 2)
					setText(getText().toString().substring(2));
				break;
			case CURRENCY_KRW:
				strTempText = (String)m_oActivity.getText(R.string.string_sheet_format_currency) + getText().toString();
				setText(strTempText);
				break;
			case CURRENCY_USD:
				strTempText = (String)m_oActivity.getText(R.string.string_sheet_format_currency) + getText().toString();
				setText(strTempText);
				break;
			case CURRENCY_GBP:
				strTempText = "£" + getText().toString();
				setText(strTempText);
				break;
			case CURRENCY_EUR:
				strTempText = "€ " + getText().toString();
				setText(strTempText);
				break;
			case CURRENCY_JPY:
				strTempText = "￥ " + getText().toString();
				setText(strTempText);
				break;
			case CURRENCY_CNY:
				strTempText = "￥ " + getText().toString();
				setText(strTempText);
				break;
			default:
				break;
		}
		
		
	}
    
    public void applyCellFormat(int a_formatType)
	{
		// -1 drops the last character, e.g. "50%" becomes "50", 6 appends '%', and any other value
		// leaves the text alone.
		switch(a_formatType)
		{
			case -1:
				if(getText().toString().length() > 0)
					setText(getText().toString().substring(0, getText().toString().length()-1));
				break;
			case 6:
				setText(getText()+"%");
				break;
		}
	}
	
	public void removeTextChangeListener()
	{
		removeTextChangedListener(mTextListener);
	}
	
	/**
	 * Adding the watcher again without removing it first registers it twice, so every callback
	 * would run twice.
	 */
	public void resetTextChangeListener()
	{
		addTextChangedListener(mTextListener);
	}
	
}
