package com.privenex.office.sheet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.fragment.sheet.UiAutoFilterDialogFragment;
import com.prilaria.office.uxcontrol.fragment.sheet.UiSheetFunctionActivityForPhone;
import com.prilaria.office.uxcontrol.fragment.sheet.UiSheetFunctionFragmentByFxButton;
import com.prilaria.office.uxcontrol.fragment.sheet.conditionalformat.CFItem;
import com.prilaria.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.prilaria.office.uxcontrol.uicontrol.UiSheetFindCallback;
import com.prilaria.office.uxcontrol.uicontrol.sheet.UiFormulaEditText;
import com.prilaria.office.uxcontrol.uicontrol.sheet.UiFunctionAutoCompleteList;
import com.prilaria.office.uxcontrol.uicontrol.sheet.UiFunctionsHelpPopup;
import com.prilaria.office.uxcontrol.uicontrol.sheet.UiSheetBarInterface;
import com.prilaria.office.uxcontrol.uicontrol.sheet.UiSheetFxBar;
import com.prilaria.office.uxcontrol.uicontrol.sheet.UiSheetbar;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.UiCoreEventListener;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxSheetGestureDetector;
import com.privenex.office.gesture.UxSheetViewerGestureDetector;
import com.privenex.office.ribbon.RibbonProvider;

/**
 * The spreadsheet screen: shows the sheet, its tabs and formula bar, and edits cells. A cell is
 * edited in the formula field (or inline over the cell); committing sends the field to the engine,
 * which reads its text back through ICoSheetEditorCB.
 */
public class UxSheetEditorActivity extends UxDocEditorBase {

	private static final String TAG = "UxSheetEditorActivity";

	/** Buttons of the formula field: fx (function list) and the auto formula, and the help popup. */
	public class FormulaBar {
		private UiFunctionsHelpPopup mHelpPopup;

		/**
		 * The flag also blocks showFunctionPanel. The button may be missing from the layout, so
		 * only the flag is certain to change.
		 */
		public void setFxButtonEnable(boolean bEnable) {
			mFxButtonEnabled = bEnable;
			View fx = findViewById(R.id.btn_functiombar_button_fx);
			if (fx != null)
				fx.setEnabled(bEnable);
		}
		/**
		 * Only the flag is recorded; no view is touched here.
		 */
		public void setAutoFormulaBtnEnable(boolean bEnable) { mAutoFormulaEnabled = bEnable; }

		public UiFunctionsHelpPopup getFuncntionHelpPopup() { return mHelpPopup; }

		/** Shows the format of the function whose "(" is open before the caret, its argument at the caret in bold. */
		void showHelp(String szText) {
			// Walks back from the caret. nDepth counts the ")" seen, so commas and parentheses
			// inside closed inner calls are skipped. For "=IF(SUM(A1,B1),C" the open "(" is the
			// one after IF, with nArg 1.
			int nDepth = 0, nArg = 0, nOpen = -1;
			for (int i = szText.length() - 1; i >= 0 && nOpen < 0; i--) {
				char c = szText.charAt(i);
				if (c == ')')
					nDepth++;
				else if (c == '(' && nDepth-- == 0)
					nOpen = i;
				else if (c == ',' && nDepth == 0)
					nArg++;
			}
			String[] aNames = getResources().getStringArray(R.array.function_all);
			// An open "(" at index 0 has no name in front of it.
			String szName = nOpen > 0 ? FunctionUtil.getFunctionName(szText.substring(0, nOpen)) : "";
			// The name is looked up from the last entry back. Its index is also used in
			// function_all_format, so the two arrays must keep the same order and length.
			int nFunc = aNames.length - 1;
			while (nFunc >= 0 && !aNames[nFunc].equalsIgnoreCase(szName))
				nFunc--;
			// When no name matches, any popup already shown is removed.
			if (nFunc < 0) {
				if (mHelpPopup != null)
					mHelpPopup.deleteView();
				return;
			}
			String szFormat = getResources().getStringArray(R.array.function_all_format)[nFunc];
			// The argument runs from its "(" or "," to the next "," or the last ")"; past the listed ones none is bold.
			int nStart = szFormat.indexOf('(');
			// For "SUM(number1, number2, ...)" and nArg 1, nStart goes to the "," at 11 and nEnd
			// to the next "," at 20. The space skip below moves nStart to 12, and drawPopup gets
			// 13..19, which is "number2" with both ends inclusive.
			for (int i = 0; i < nArg && nStart >= 0; i++)
				nStart = szFormat.indexOf(',', nStart + 1);
			int nEnd = nStart < 0 ? -1 : szFormat.indexOf(',', nStart + 1);
			if (nStart >= 0 && nEnd < 0)
				nEnd = szFormat.lastIndexOf(')');
			if (nStart >= 0 && szFormat.charAt(nStart + 1) == ' ')
				nStart++;
			if (mHelpPopup == null)
				mHelpPopup = new UiFunctionsHelpPopup(UxSheetEditorActivity.this);
			// The popup style follows the current editing mode, inline over the cell or in the
			// formula field.
			mHelpPopup.drawPopup(szFormat, nStart + 1, nEnd - 1, mInlineCellMode ? UiFunctionsHelpPopup.INLINE_CELL_MODE : UiFunctionsHelpPopup.DEFAULT_MODE);
		}
	}

	/**
	 * Public flag; isFilterTapped reports it.
	 */
	public boolean misShownAutoFilter = false;

	private ICoSheetEditorCB m_oSheetCB;
	private UiFormulaEditText mFormulaEditText;
	private UiFormulaEditText mCellInlineEditText;
	private UiSheetBarInterface mSheetBar;
	private UiSheetFxBar mFxBar;
	private UiFunctionAutoCompleteList mFunctionAutoComplete;
	private final FormulaBar mFormulaBar = new FormulaBar();
	/**
	 * The first list is made with createView and later ones with updateListData.
	 */
	private boolean mFunctionAutoCompleteMade = false;

	private boolean mFxButtonEnabled = true;
	private boolean mAutoFormulaEnabled = true;
	private boolean mEditingCell = false;
	private boolean mEditCellReady = false;
	private boolean mInlineCellMode = false;
	private boolean mDataValid = false;
	private boolean mDeletedBackSpace = false;
	private boolean mFlickingStatus = false;
	private boolean mChangeChartDataRangeMode = false;
	private boolean mShowSheetKeypad = false;
	private boolean mShowProgress = false;
	private boolean mPivotTableInDoc = false;
	private boolean mPivotTableInSheet = false;
	private boolean mFormulaSelectionEnabled = false;
	private int mFormulaSheetIndex = 0;
	private int mIndicatorX = 0;
	private EV.RANGE mOldActiveRange = null;
	private int[] mChartDataRange = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The document type must be known before the base class initialises.
		setDocType(2);
		super.onCreate(savedInstanceState);
		mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
		// The same callback object is both the generic editor callback and the sheet one;
		// setEvListener registers it in two slots.
		m_oEditorCB = m_oSheetCB = new ICoSheetEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
		m_oViewerCB = new ICoSheetViewerCB(m_oSurfaceView, mEvViewerObjectProc, this);
		// The object is not kept here; the editor gesture detector gets the listener through
		// UiCoreEventListener.getInstance().
		new UiCoreEventListener(this);
		mFindCallback = new UiSheetFindCallback(this);

		// The formula field (beside fx) and the editor over the cell are in the layout as stubs.
		mFormulaEditText = (UiFormulaEditText)((ViewStub)findViewById(R.id.stub_sheet_function_edit)).inflate();
		// A ViewStub can be inflated only once, so these lines must run only once per activity.
		// The inline editor starts hidden until makeCellEdit shows it.
		mCellInlineEditText = (UiFormulaEditText)((ViewStub)findViewById(R.id.stub_sheet_cell_inline_edit)).inflate();
		mCellInlineEditText.setVisibility(View.GONE);

		mSheetBar = new UiSheetbar(this);
		mSheetBar.createView();
		mFxBar = new UiSheetFxBar(this, m_oCoreInterface);
		mFxBar.createView();
		mFunctionAutoComplete = new UiFunctionAutoCompleteList(this);

		View fx = findViewById(R.id.btn_functiombar_button_fx);
		// The fx button may be absent from the layout; a click listener is only attached if it is
		// found.
		if (fx != null)
			fx.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					showFunctionPanel(v);
				}
			});
	}

	/** The fx button: the function categories, full screen on phones, else in a popup under the button. */
	private void showFunctionPanel(View fx) {
		// The flag is set through FormulaBar.setFxButtonEnable.
		if (!mFxButtonEnabled)
			return;
		if (RibbonProvider.isUiTypePhone()) {
			startActivity(new Intent(this, UiSheetFunctionActivityForPhone.class));
		} else {
			int[] pos = new int[2];
			fx.getLocationInWindow(pos);
			// The popup sits at the button's left edge, just under it in window coordinates. A
			// button at (40, 200) that is 48 high gives (40, 248).
			UiNavigationController.getInstance().show(UiSheetFunctionFragmentByFxButton.newInstance(null), pos[0], pos[1] + fx.getHeight());
		}
	}

	@Override
	public void setEvListener() {
		// The sheet callback fills the editor slot and the fifth slot; the other slots are left
		// null.
		m_oCoreInterface.setListener(m_oViewerCB, m_oSheetCB, null, null, m_oSheetCB, null);
	}

	@Override
	public void setGestureDetector(UxDocViewerBase.GestureStatus status) {
		switch (status) {
			case Viewer:
				m_oGestureDetector = new UxSheetViewerGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
				break;
			case Editor:
				m_oGestureDetector = new UxSheetGestureDetector(this, m_oSurfaceView, UiCoreEventListener.getInstance(), m_oCaretHandler, mEvEditorObjectProc, this);
				break;
			case FreeDraw:
				m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
				break;
			default:
				super.setGestureDetector(status);
				return;
		}
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	/** Back closes panels and the ribbon first; leaving asks to save the changes, as Alt+F4 does. */
	@Override
	public void onBackPressed() {
		// The ribbon gets the back key only when no content panel is open and full mode is off. If
		// the ribbon used the key, nothing else happens.
		if (!hasContentPanelView() && !misFullMode && getRibbonProvider() != null && getRibbonProvider().onBackPressCheck())
			return;
		// With a panel open or in full mode, the base class handles back. Otherwise back stops
		// here when showCloseConfirm returns true.
		if (hasContentPanelView() || misFullMode || !showCloseConfirm())
			super.onBackPressed();
	}

	@Override
	protected int getContexResID() {
		return 0;
	}

	/** Phone navigation bar: pen while editing, find while reading, as in the other editors. */
	@Override
	protected void initRibbonTabNavigationBarEvent() {
		// View mode 0 is editing, the same test CheckFunctionBar uses.
		if (getViewMode() == 0) {
			mRibbonProvider.setThirdButton(R.drawable.p7_pn_ico_pen, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					toggleDrawingOnOff();
				}
			});
		} else {
			mRibbonProvider.setThirdButton(R.drawable.vi_ico_tb_find, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startFindMode();
				}
			});
		}
	}

	@Override
	protected void onLoadCompleteFirstStep() {
		super.onLoadCompleteFirstStep();
		if (m_oCoreStatusHelper == null)
			m_oCoreStatusHelper = new UxSheetCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
		m_oCoreStatusHelper.update();
		// The sheet tabs are built only once the document has loaded; OnSheetPartialLoad builds
		// them again.
		mSheetBar.constructSheetbar();
		mSheetBar.show(true);
	}

	@Override
	public int getScaleForNewDoc() {
		return super.getScaleForNewDoc();
	}

	@Override
	public void showTitleProgress(boolean a_bShow) {
		// The state is recorded before the base call, so isShowProgress answers from it.
		mShowProgress = a_bShow;
		super.showTitleProgress(a_bShow);
	}

	@Override
	protected void handleMessage(Message msg) {
		// -516: a function picked in the function panels ("=NAME("): it becomes the text of the cell being edited.
		if (msg.what == -516 && !isFinishing()) {
			setInitText(msg.getData().getString("szName"));
			return;
		}
		super.handleMessage(msg);
	}

	public Handler getHandler() { return m_oHandler; }
	public UiSheetBarInterface getSheetBar() { return mSheetBar; }
	public FormulaBar getFormulaBar() { return mFormulaBar; }
	public UiFormulaEditText getFormulaEditText() { return mFormulaEditText; }
	public UiFormulaEditText getCellInlineEditText() { return mCellInlineEditText; }
	public UiFunctionAutoCompleteList getFunctionAutoCompletePopup() { return mFunctionAutoComplete; }
	/**
	 * The inline editor counts only while it has focus; in every other case the formula field is
	 * returned.
	 */
	public EditText getCurrentFocusedEditText() { return mCellInlineEditText.hasFocus() ? mCellInlineEditText : mFormulaEditText; }
	public boolean isShowProgress() { return mShowProgress; }

	//////////////////////////////////////////////////////////////////////////////////
	// Cell editing

	public boolean isEditingCell() { return mEditingCell; }
	public void setEditCellReady(boolean bReady) { mEditCellReady = bReady; }
	public boolean getDeletedBackSpace() { return mDeletedBackSpace; }
	public void setDeletedBackSpace(boolean bDeleted) { mDeletedBackSpace = bDeleted; }
	public void setFormulaSheetIndex(int nIndex) { mFormulaSheetIndex = nIndex; }

	/** Starts editing the selected cell, in the formula field or inline over the cell. */
	public void makeCellEdit(boolean bInline) {
		mEditingCell = true;
		mEditCellReady = true;
		// Inline mode forces the inline editor even when bInline is false. The editor is placed
		// over the cell before it is shown.
		if (bInline || mInlineCellMode) {
			moveCellInlineEdit();
			mCellInlineEditText.setVisibility(View.VISIBLE);
			mCellInlineEditText.requestFocus();
		} else {
			mFormulaEditText.requestFocus();
		}
		// Focus is requested first, so the keyboard goes to the editor that now has focus.
		showIme(true, getCurrentFocusedEditText());
	}

	public void onStartCellEditing() {
		makeCellEdit(mInlineCellMode);
	}

	/** Typing on a selected cell: the first text replaces the cell's content. */
	public void setInitText(CharSequence text) {
		setInitText("", text);
	}

	/**
	 * Starts editing if needed, then replaces the whole text and puts the caret at the end. A null
	 * text leaves only the prefix; prefix "=" with "SUM(" gives "=SUM(" and caret 5.
	 */
	public void setInitText(String szPrefix, CharSequence text) {
		if (!mEditingCell)
			makeCellEdit(mInlineCellMode);
		EditText edit = getCurrentFocusedEditText();
		edit.setText(szPrefix + (text == null ? "" : text));
		edit.setSelection(edit.getText().length());
	}

	/** Sends the edited text to the engine (it reads the field through the callback) and ends editing. */
	public void commitCellEditing(int nInputType) {
		commitCellEditing(nInputType, false);
	}

	public void commitCellEditing(int nInputType, boolean bKeepEditing) {
		// The engine reads the formula field, so inline text must be copied into it before the
		// field is sent.
		if (mCellInlineEditText.getVisibility() == View.VISIBLE)
			mFormulaEditText.setText(mCellInlineEditText.getText());
		m_oCoreInterface.sendSheetInputField(nInputType);
		// With bKeepEditing the editing state and the inline editor are left as they are.
		if (!bKeepEditing) {
			mEditingCell = false;
			hideCellEditText();
		}
	}

	/**
	 * Clears both editing flags, hides the inline editor and empties the formula field.
	 */
	public void cancelCellInputEdit() {
		mEditingCell = false;
		mEditCellReady = false;
		hideCellEditText();
		updateFormulaFieldFromCell();
	}

	private void updateFormulaFieldFromCell() {
		// Marking the change as engine input keeps the field from treating the empty text as
		// typing, as in OnSetFormulaFieldText.
		mFormulaEditText.onInputFromEngine(true);
		mFormulaEditText.setText("");
		mFormulaEditText.onInputFromEngine(false);
	}

	public void hideCellEditText() {
		mCellInlineEditText.setVisibility(View.GONE);
		// Only the inline editor and the completion list are hidden; the formula field stays.
		mFunctionAutoComplete.show(false);
	}

	/** Puts the inline editor over the selected cell. */
	public void moveCellInlineEdit() {
		EV.RANGE r = m_oCoreInterface.getSheetCellInfo().tSelectedRange;
		mCellInlineEditText.setX(r.nLeft);
		mCellInlineEditText.setY(r.nTop);
		// The range's bounds are used as view pixels. An inverted range gives a minimum size of 0,
		// not a negative one.
		mCellInlineEditText.setMinimumWidth(Math.max(r.nRight - r.nLeft, 0));
		mCellInlineEditText.setMinimumHeight(Math.max(r.nBottom - r.nTop, 0));
	}

	public void cellInlineEditStyle() {
		EV.SHEET_FORMAT_INFO info = updateCellFormatInfo();
		// Alignment 3 maps to right, 2 to center, and any other value to left.
		mCellInlineEditText.setGravity(info.wHorizontalAlignment == 3 ? android.view.Gravity.RIGHT
				: info.wHorizontalAlignment == 2 ? android.view.Gravity.CENTER_HORIZONTAL : android.view.Gravity.LEFT);
	}

	public void moveTextboxEditText() {
		m_oSurfaceView.drawAllContents();
	}

	public void onSheetEditTextBox() {
		showIme(true);
	}

	/** Flips between editing in the formula field and over the cell; returns the new mode. */
	public boolean toggleInlineCellMode() {
		// Only the flag flips; an editor already shown stays until the next makeCellEdit.
		mInlineCellMode = !mInlineCellMode;
		return mInlineCellMode;
	}

	public EV.SHEET_FORMAT_INFO updateCellFormatInfo() {
		return m_oCoreInterface.getSheetFormatInfo();
	}

	public boolean isHeyperLinkFunction() {
		// Only the formula field is checked; spaces around the text and letter case are ignored.
		String szText = mFormulaEditText.getText().toString().trim();
		return szText.toUpperCase().startsWith("=HYPERLINK(");
	}

	/** Inserts a key of the fx keypad at the cursor of the field being edited. */
	public void inputFxChar(String szText) {
		if (!mEditingCell)
			makeCellEdit(mInlineCellMode);
		EditText edit = getCurrentFocusedEditText();
		Editable text = edit.getText();
		// A selection of -1 (no cursor) counts as 0. A selection made backwards, 5..2, replaces
		// 2..5.
		int start = Math.max(edit.getSelectionStart(), 0);
		int end = Math.max(edit.getSelectionEnd(), 0);
		text.replace(Math.min(start, end), Math.max(start, end), szText);
	}

	/** The functions whose names start with the name being typed in a formula; the list is made once and refilled. */
	public void makeFunctionAutoCompleteList() {
		// The editor's visible area on screen is where the list is placed.
		Rect rect = new Rect();
		EditText edit = getCurrentFocusedEditText();
		edit.getGlobalVisibleRect(rect);
		String szText = edit.getText().toString();
		String szName = FunctionUtil.getFunctionName(szText);
		boolean bMatch = false;
		// Only text that starts with "=" can show the list; any other text hides it. Both calls
		// return whether any function matches.
		if (szText.startsWith("=")) {
			bMatch = mFunctionAutoCompleteMade ? mFunctionAutoComplete.updateListData(rect, szName) : mFunctionAutoComplete.createView(rect, szName);
			mFunctionAutoCompleteMade = true;
		}
		mFunctionAutoComplete.show(bMatch);
	}

	public void makeFunctionHelpDlgList() {
		EditText edit = getCurrentFocusedEditText();
		// Only the text before the caret is used; a caret of -1 counts as 0.
		mFormulaBar.showHelp(edit.getText().toString().substring(0, Math.max(edit.getSelectionStart(), 0)));
	}

	public void checkRestoreEditStatus() {
		// Focus comes back only while a cell is being edited.
		if (mEditingCell)
			getCurrentFocusedEditText().requestFocus();
	}

	public void onChangeImm(boolean bShow) {
		showIme(bShow);
	}

	public void onEnableEditPanel(boolean bEnable) {
		mFormulaEditText.setEnabled(bEnable);
		mCellInlineEditText.setEnabled(bEnable);
	}

	/** The formula field follows the protection of the current sheet. */
	public void CheckFunctionBar() {
		// Editing needs view mode 0 and an unprotected sheet. On a protected sheet the fx button
		// stays visible but is disabled.
		boolean bEditable = !m_oCoreInterface.isCurrentSheetProtected() && getViewMode() == 0;
		// The fx button is shown while the workbook is edited.
		View fx = findViewById(R.id.btn_functiombar_button_fx);
		if (fx != null)
			fx.setVisibility(getViewMode() == 0 ? View.VISIBLE : View.GONE);
		mFormulaEditText.setEnabled(bEditable);
		mFormulaBar.setFxButtonEnable(bEditable);
		mFormulaBar.setAutoFormulaBtnEnable(bEditable);
	}

	public void notifySheetProtectedChanged() {
		CheckFunctionBar();
		// The ribbon may not exist yet.
		if (getRibbonProvider() != null)
			getRibbonProvider().updateRibbonUnitState();
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Keypad, sheet bar, indicator

	public boolean isShowSheetKeypad() { return mShowSheetKeypad; }

	public void showSheetKeypad() {
		mShowSheetKeypad = true;
		mFxBar.showSheetFxBar(true);
	}

	public void hideSheetKeypad() {
		mShowSheetKeypad = false;
		mFxBar.showSheetFxBar(false);
	}

	public void showSheetFxBarBtn(boolean bShow) {
		mFxBar.show(bShow);
	}

	public void setIndicatorX(int x) { mIndicatorX = x; }

	public void showSheetbarIndicator(boolean bShow) {
		mSheetBar.show(true);
	}

	/** Selects the tab of sheet nPage (from 1). */
	public void syncPageIndex(int nPage) {
		// Page 1 is tab index 0.
		mSheetBar.setSelectedSheet(nPage - 1);
	}

	//////////////////////////////////////////////////////////////////////////////////
	// Selection and flicking

	public boolean IsSingleCell() {
		EV.RANGE r = m_oCoreInterface.getSheetCellInfo().tSelectedRange;
		// One cell when both corners match, as in A1:A1.
		return r.nCol1 == r.nCol2 && r.nRow1 == r.nRow2;
	}

	public void setOldActiveObjectInfo() {
		// The active range is stored as a clone, not as the object the engine returned.
		mOldActiveRange = (EV.RANGE)m_oCoreInterface.getSheetCellInfo().tActiveRange.clone();
	}

	public boolean getFlickingStatus() { return mFlickingStatus; }
	public void setOnFlickingStatus(boolean bFlicking) { mFlickingStatus = bFlicking; }

	public void callOnFlickingEnd() {
		m_oSheetCB.OnFlickingEnd();
	}

	public void OnDrawBitmap(int nCallId, int bShowAutomap, int nUpdateActionType, int nRectFlag, int[] aRect) {
		m_oViewerCB.OnDrawBitmap(nCallId, bShowAutomap, nUpdateActionType, nRectFlag, aRect);
	}

	public boolean isFilterTapped() { return misShownAutoFilter; }
	public boolean isDataValid() { return mDataValid; }
	public void setDataValid(boolean bValid) { mDataValid = bValid; }
	public boolean isChangeChartDataRangeMode() { return mChangeChartDataRangeMode; }

	public boolean IsPivotTableInDoc() { return mPivotTableInDoc; }
	public boolean IsPivotTableInSheet() { return mPivotTableInSheet; }

	//////////////////////////////////////////////////////////////////////////////////
	// Engine callbacks (through ICoSheetEditorCB)

	public void OnSetFormulaFieldText(String szText, boolean bIsCurrentEditSheet) {
		mFormulaEditText.onInputFromEngine(true);
		// A null text empties the field.
		mFormulaEditText.setText(szText == null ? "" : szText);
		mFormulaEditText.onInputFromEngine(false);
	}

	public void OnSetFormulaFieldSelection(int nStart, int nEnd) {
		int length = mFormulaEditText.getText().length();
		// Both ends are clamped to 0..length, since setSelection fails outside the text. With
		// length 5, (-1, 9) becomes (0, 5).
		mFormulaEditText.setSelection(Math.min(Math.max(nStart, 0), length), Math.min(Math.max(nEnd, 0), length));
	}

	/**
	 * Any nonzero value enables it.
	 */
	public void OnSetFormulaSelectionEnabled(int nEnabled) { mFormulaSelectionEnabled = nEnabled != 0; }

	public void OnSetRangeInputFieldText(String szText) {
		// Range text reaches the formula field only while a chart's data range is being changed.
		if (mChangeChartDataRangeMode)
			OnSetFormulaFieldText(szText, true);
	}

	public void onSetDataRange(String szRange) {
		OnSetRangeInputFieldText(szRange);
	}

	public void setChartDataRangeBar(int nRow1, int nCol1, int nRow2, int nCol2) {
		mChangeChartDataRangeMode = true;
		// Kept as row1, col1, row2, col2. The mode lasts until OnChartModifyInfo reports a nonzero
		// status.
		mChartDataRange = new int[] { nRow1, nCol1, nRow2, nCol2 };
	}

	public void OnChartModifyInfo(int nType, int nStatus) {
		if (nStatus != 0)
			mChangeChartDataRangeMode = false;
		if (getRibbonProvider() != null)
			getRibbonProvider().updateRibbonUnitState();
	}

	public void OnSheetFormulaRangeRect(int nCount, int[] aRangeRect, int[] aCurRect) {
		m_oSurfaceView.drawAllContents();
	}

	public void OnSheetAutoFilterContext(int[] aFilterRange, int[] aIndexRange, int[] aDataRange, int[] aStartRange) {
		m_oSurfaceView.drawAllContents();
	}

	public void OnSheetPartialLoad(int nPage) {
		// The tabs are rebuilt each time this arrives.
		mSheetBar.constructSheetbar();
	}

	public void OnSheetPivotTableInDocument(boolean bInDocument, boolean bInSheet) {
		mPivotTableInDoc = bInDocument;
		mPivotTableInSheet = bInSheet;
	}

	public void OnSheetSort(int nResult) {
		m_oSurfaceView.drawAllContents();
		if (getRibbonProvider() != null)
			getRibbonProvider().updateRibbonUnitState();
	}

	public void OnSheetSetHyperLinkResult(int nResult) {
		if (getRibbonProvider() != null)
			getRibbonProvider().updateRibbonUnitState();
	}

	public void OnSheetDataValidationError() {
		showToast(R.string.string_errmsg_title_error, Toast.LENGTH_SHORT);
	}

	public void checkFormulaErrInfo() {
		m_oSurfaceView.drawAllContents();
	}

	public void showFormulaErrInfoPopup(UxSheetEditorActivity activity, int x, int y) {
		showToast(R.string.string_errmsg_title_error, Toast.LENGTH_SHORT);
	}

	public void onCommentSearchFinish(boolean bNext) {
		CMLog.d(TAG, "onCommentSearchFinish " + bNext);
	}

	public void onSheetOperationHandler(int nOperation, int nState) {
		// State 0 shows the progress; any other value hides it.
		showTitleProgress(nState == 0);
	}

	/** The auto filter list of a column: picked values go back to the engine from the dialog. */
	public void onAutoFiltered(int nHandleId, int nCount, String[] aItems, int nFocusedIndex, boolean[] aChecked, int[] aCellPos) {
		new UiAutoFilterDialogFragment(this, nHandleId, nFocusedIndex, aItems, aChecked).show();
	}

	/** A validation list on the cell: the picked value is entered. */
	public void onDataValidation(final String[] aItems, int[] aCellPos, int nCount) {
		// A null or empty list shows no dialog.
		if (aItems == null || aItems.length == 0)
			return;
		new AlertDialog.Builder(this).setItems(aItems, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the index of the picked row in aItems.
				m_oCoreInterface.ISheetDataValidationDropDownInput(aItems[which]);
			}
		}).show();
	}

	public void onEditConditionalFormat(CFItem item) {
		// Only the rule type, its group and its value are sent.
		EV.SHEET_EDIT_CFS_INFO info = new EV.SHEET_EDIT_CFS_INFO();
		info.nRuleType = item.nCFRuleType;
		info.nRuleTypeGroup = item.nCFRuleTypeGroup;
		info.szRuleValue = item.getRuleValue();
		m_oCoreInterface.setSheetEditCF(info);
	}

	public EV.SHEET_CELL_MULTIFORMAT[] OnGetTextFontList() {
		return null;
	}

	public EV.LOCALE OnGetLocaleInfo() {
		return new EV().getLocale();
	}

	public String OnGetShortDateFormatString() { return OnGetLocaleInfo().szShortDate; }
	public String OnGetLongDateFormatString() { return OnGetLocaleInfo().szLongDate; }
	public String OnGetTimeFormatString() { return OnGetLocaleInfo().szTime; }
}
