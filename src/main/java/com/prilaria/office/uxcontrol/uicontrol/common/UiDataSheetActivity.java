/*
 * Shows an editable grid of chart data and writes it back to the chart property returned by
 * CoCoreFunctionInterface. The nested inflater builds the table and packs each cell's row and
 * column into its view id. The activity decodes those ids to move between cells, label the title
 * and highlight headers. Grid row 1 holds the strArrName entries, column 1 the strArrItemName
 * entries and the rest strArrData. One EditText edits the selected cell, and inputBtnChartData
 * copies its text back into that cell while widening the used range. The OK item trims empty
 * trailing data columns and rows, fills blanks with defaults and passes the rebuilt property to
 * insertWordSlideChart.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.prilaria.office.reader.team.R;
import com.privenex.common.CoLog;
import com.privenex.common.ScrollView2;
import com.privenex.office.evengine.CoCoreChartProperty.WordSlideChartProperty;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.EditorUtil;

public class UiDataSheetActivity extends AppCompatActivity {

	private static final String LOG_CAT_TAG = "UiDataSheetActivity";

	/**
	 * Creates the header row and cell rows of the grid and converts between a cell's row and
	 * column numbers and its view id. The activity uses these ids to find cells with findViewById.
	 */
	public static class DataSheetLayoutInflater {

		/**
		 * A cell id is BASE_ID + row * ROW_ID_UNIT + column, so row 3, column 5 gives 10305.
		 * Column numbers must stay below 100 for getRowNum and getColumnNum to recover them.
		 */
		public final int BASE_ID = 10000;
		public final int ROW_ID_UNIT = 100;
		public final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
		/**
		 * The grid shows at least this many rows and columns, even when the chart has fewer.
		 */
		private final int MIN_ROW_COUNT = 18;
		private final int MIN_COL_COUNT = 18;

		/**
		 * Added to each count. For columns it makes room for column 0, which holds row numbers,
		 * and column 1, which holds item names, ahead of one column per strArrName entry.
		 */
		private final int ROW_COL_BASIC_SPACE = 2;

		/**
		 * Read once at construction. getDefaultRowCount and getDefaultColumnCount keep using this
		 * instance even after the activity fetches the property again.
		 */
		private WordSlideChartProperty mChartProperty;

		public DataSheetLayoutInflater() {
			mChartProperty = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty();
		}

		/**
		 * Adds one row of column letters above the cell rows. Its width matches
		 * initRowColumnInTable, so each letter sits over its column.
		 */
		public void initHeaderInTable(Activity activity, TableLayout a_tlMain) {

			TableRow trHeader = new TableRow(activity);
			
			trHeader.setBackgroundColor(getTableRowColor());
			
			int header_row_width = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_header_row_width);
			int header_column_width = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_header_column_width);
			int header_text_size = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_header_text_size);
			int cell_height = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_header_row_column_height);

			int colCount = 0;
			// The width is the larger of MIN_COL_COUNT and the number of names, plus two. For
			// example, 5 names give 18 + 2 = 20 header views.
			if (MIN_COL_COUNT >= getDefaultColumnCount()) {
				colCount = MIN_COL_COUNT;
			} else {
				colCount = getDefaultColumnCount();
			}

			colCount += ROW_COL_BASIC_SPACE;

			for (int col = 0; col < colCount; col++) {

				TextView tvColHeader = new TextView(activity);
				tvColHeader.setBackgroundColor(getHeaderBgColor());
				// Header ids count down from 9900, matching getColumnHeaderViewId. Cell ids start
				// at 10100, so the two ranges never meet.
				tvColHeader.setId(9900 - col);
				tvColHeader.setWidth(header_row_width);

				if (col != 0) {
					// Header col n shows the letters for index n-1, continuing as AA, AB and so
					// on after 'Z'.
					tvColHeader.setText(getColumnLetters(col - 1));
				} else {
					tvColHeader.setWidth(header_column_width);
				}

				LayoutParams txtParam = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				txtParam.setMargins(0, 0, 1, 1);
				tvColHeader.setGravity(android.view.Gravity.CENTER);
				tvColHeader.setLayoutParams(txtParam);
				tvColHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_text_size);
				tvColHeader.setTextColor(getTableRowTxtColor());
				tvColHeader.setShadowLayer(0.2f, 0.0f, 1, 0xffffffff);
				tvColHeader.setHeight(cell_height);
				trHeader.addView(tvColHeader);
			}

			TableLayout.LayoutParams lp = new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			a_tlMain.addView(trHeader, lp);
		}

		/**
		 * Builds the body rows. Row numbering starts at 1, and each row has a row-number view in
		 * column 0 followed by clickable cells that share the activity's click and key listeners.
		 */
		public void initRowColumnInTable(Activity activity, TableLayout a_tlMain, OnClickListener cellClickListener, OnKeyListener cellKeyListener) {

			int header_row_width = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_cell_row_width);
			int header_text_size = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_cell_text_size);
			int header_column_width = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_cell_column_width);
			int cell_text_size = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_cell_text_size);
			int cell_height = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_cell_height);

			int rowCount = 0;
			// With itemCount 20 this gives 20 + 2 = 22 rows. With itemCount 3 it gives 18 + 2 =
			// 20.
			if (MIN_ROW_COUNT >= getDefaultRowCount()) {
				rowCount = MIN_ROW_COUNT;
			} else {
				rowCount = getDefaultRowCount();
			}

			int colCount = 0;
			if (MIN_COL_COUNT >= getDefaultColumnCount()) {
				colCount = MIN_COL_COUNT;
			} else {
				colCount = getDefaultColumnCount();
			}

			rowCount += ROW_COL_BASIC_SPACE;
			colCount += ROW_COL_BASIC_SPACE;

			for (int row = 0; row < rowCount; row++) {

				TableRow trColumn = new TableRow(activity);
				trColumn.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				trColumn.setBackgroundColor(getTableRowColor());

				for (int col = 0; col < colCount; col++) {

					// Loop row 0 becomes row number 1, so the first cell view, at column 1, has id
					// 10000 + 100 + 1 = 10101. The title shows this cell as "A1".
					int viewId = getCellViewId(row + 1, col);
					TextView tvRowHeader = new TextView(activity);
					tvRowHeader.setId(viewId);
					tvRowHeader.setGravity(android.view.Gravity.CENTER);
					LayoutParams txtParam = new LayoutParams();
					txtParam.width = LayoutParams.MATCH_PARENT;
					txtParam.height = LayoutParams.MATCH_PARENT;
					txtParam.setMargins(0, 0, 1, 1);
					tvRowHeader.setLayoutParams(txtParam);

					// Column 0 shows the row number and gets no listeners, so it cannot be
					// selected by a click.
					if (col == 0) {
						tvRowHeader.setTextColor(getTableRowTxtColor());
						tvRowHeader.setText(Integer.toString(row + 1));
						tvRowHeader.setWidth(header_row_width);
						tvRowHeader.setBackgroundColor(getHeaderBgColor());
						tvRowHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, header_text_size);
						tvRowHeader.setShadowLayer(0.2f, 0.0f, 1, 0xffffffff);
					} else {
						// Every cell from column 1 onward is focusable and clickable. Its
						// background selector makes the selected state visible.
						tvRowHeader.setOnClickListener(cellClickListener);
						tvRowHeader.setWidth(header_column_width);
						tvRowHeader.setFocusable(true);
						tvRowHeader.setClickable(true);
						tvRowHeader.setTextColor(Color.BLACK);
						tvRowHeader.setBackgroundResource(R.drawable.data_sheet_row_bg_selector);
						tvRowHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX, cell_text_size);
						tvRowHeader.setOnKeyListener(cellKeyListener);
					}

					tvRowHeader.setHeight(cell_height);
					trColumn.addView(tvRowHeader);
				}
				a_tlMain.addView(trColumn, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
		}

		/**
		 * Fills an already built grid from a chart property. Names go along row 1 from column 2,
		 * item names down column 1 from row 2, and strArrData into the block starting at row 2,
		 * column 2.
		 */
		public void initData(TableLayout tlMain, WordSlideChartProperty chartProperty) {

			int viewId;
			// strArrName[0] lands in cell (1,2), id 10102. A null name shows as an empty cell.
			for (int index = 0; index < chartProperty.strArrName.length; index++) {
				viewId = getCellViewId(1, index + 2);

				TextView tvCell = (TextView) tlMain.findViewById(viewId);
				if (tvCell != null) {
					if (chartProperty.strArrName[index] != null) {
						tvCell.setText(chartProperty.strArrName[index]);
					} else {
						tvCell.setText("");
					}
				}
			}

			// Reads strArrItemName for indexes 0 to itemCount - 1, so that array needs at least
			// itemCount entries.
			for (int row = 0; row < chartProperty.itemCount; row++) {
				viewId = getCellViewId(row + 2, 1);

				TextView tvCell = (TextView) tlMain.findViewById(viewId);
				if (tvCell != null) {
					if (chartProperty.strArrItemName[row] != null) {
						tvCell.setText(chartProperty.strArrItemName[row]);
					} else {
						tvCell.setText("");
					}
				}
			}

			// strArrData is laid out column by column. With itemCount 3, index 4 is col 1, row 1,
			// which is cell (3,3), id 10303.
			int nIndex = 0;
			for (int col = 0; col < chartProperty.serialCount; col++) {

				for (int row = 0; row < chartProperty.itemCount; row++) {
					viewId = getCellViewId(row + 2, col + 2);

					TextView tvCell = (TextView) tlMain.findViewById(viewId);
					// If a cell id has no view, it is skipped, but nIndex still advances so later
					// values stay in their own cells.
					if (tvCell != null) {
						tvCell.setText(chartProperty.strArrData[nIndex]);
					}

					nIndex++;
				}
			}
		}

		/**
		 * Zero when no chart property exists. The grid then falls back to MIN_ROW_COUNT rows.
		 */
		public int getDefaultRowCount() {
			return (mChartProperty == null) ? 0 : mChartProperty.itemCount;
		}

		public int getDefaultColumnCount() {
			return (mChartProperty == null || mChartProperty.strArrName == null) ? 0 : mChartProperty.strArrName.length;
		}

		public int getHeaderBgColor() {
			return 0xffffffff;
		}

		public int getCellBgColor(Activity activity) {
			return activity.getResources().getColor(android.R.color.white);
		}

		public int getSelectedHeaderBgColor() {
			return 0xfff5f5f5;
		}

		public int getSelectedCellBgColor() {
			return 0xffe6e6e6;
		}

		public int getTableRowColor() {
			return 0xffe1e1e1;
		}
		
		public int getTableRowTxtColor(){
			return 0xff787878;
		}

		/**
		 * Row 2, column 3 gives 10000 + 200 + 3 = 10203.
		 */
		public int getCellViewId(int rowNumber, int columnNumber) {
			return BASE_ID + (rowNumber * ROW_ID_UNIT) + columnNumber;
		}

		/**
		 * Moving up or down is plus or minus one ROW_ID_UNIT with no bounds check. Callers rely on
		 * findViewById returning null for ids outside the grid.
		 */
		public int getAboveCellViewId(int byViewId) {
			return byViewId - ROW_ID_UNIT;
		}

		public int getBelowCellViewId(int byViewId) {
			return byViewId + ROW_ID_UNIT;
		}

		/**
		 * For id 10305, (10305 - 10000) / 100 = 3. getColumnNum gives 305 % 100 = 5.
		 */
		public int getRowNum(int viewId) {
			return (viewId - BASE_ID) / ROW_ID_UNIT;
		}

		public int getColumnNum(int viewId) {
			return (viewId - BASE_ID) % ROW_ID_UNIT;
		}

		/**
		 * Uses the same 9900 - col scheme that initHeaderInTable used to assign the header ids.
		 */
		public int getColumnHeaderViewId(int col) {
			return 9900 - col;
		}

		/**
		 * Converts a zero-based column index to letters in bijective base 26. Index 0 gives n = 1
		 * and "A". Index 26 gives n = 27, which adds 'A', then n = 1, which adds another 'A',
		 * giving "AA". Index 27 gives "AB".
		 */
		private String getColumnLetters(int index) {
			StringBuilder sb = new StringBuilder();
			for (int n = index + 1; n > 0; n = (n - 1) / ALPHABET.length()) {
				sb.insert(0, ALPHABET.charAt((n - 1) % ALPHABET.length()));
			}
			return sb.toString();
		}
	}

	public static final String TAG = "Data Sheet";
	/**
	 * Default prefixes for blank names in ApplyChartData. An empty third name column becomes
	 * "Col3", and an empty second item becomes "Item2".
	 */
	public static final String STR_COL = "Col";
	public static final String STR_ITEM = "Item";

	/**
	 * Created in onCreate. Every id calculation in the activity goes through this instance.
	 */
	public DataSheetLayoutInflater dataSheetLayoutInflater;

	private String mStrTitle;
	/**
	 * The cell whose text the input field is editing. selectCell replaces it, and
	 * inputBtnChartData writes into it.
	 */
	private TextView mTvPrevSelected;
	private EditText mEtInputField;
	private ScrollView2 mScrollView;
	private WordSlideChartProperty mChartProperty;
	/**
	 * Set by inputBtnChartData once an edit changes a cell. ApplyChartData writes nothing back
	 * while it is false.
	 */
	private boolean mIsFixed;

	/**
	 * The number of item rows and name columns in use, which is -1 until onCreate loads chart data
	 * or an edit sets them. Edits only grow them, and examineChartData trims them back to the last
	 * non-empty data.
	 */
	private int mRowId = -1;
	private int mColId = -1;
	/**
	 * Set when a cell is tapped. The next left or right key only moves the cursor to the end of
	 * the text, then clears this flag.
	 */
	private boolean mIsClickedCell = false;
	/**
	 * Kept from onCreateOptionsMenu so inputBtnChartData can enable the OK item after an edit.
	 */
	private Menu mMenu = null;

	/**
	 * On the IME "done" action, commits the text and moves to the cell below. The focus is
	 * returned to the input field so typing can continue.
	 */
	private final OnEditorActionListener mEditorActionListener = new OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView a_view, int a_actionId,
				KeyEvent a_keyEvent) {
			boolean bRet = false;
			if (a_actionId == EditorInfo.IME_ACTION_DONE) {

				inputBtnChartData();
				mChartProperty = CoCoreFunctionInterface.getInstance()
						.getWordSlideChartProperty();

				if (mChartProperty != null
						&& mChartProperty.strArrName != null) {

					// The cell below is found by id alone, with no row limit as DPAD_DOWN has. If
					// no view exists, the selection stays on the current cell.
					TextView tv = (TextView) findViewById(dataSheetLayoutInflater
							.getBelowCellViewId(mTvPrevSelected.getId()));
					if (tv == null) {
						tv = mTvPrevSelected;
					}

					selectCell(tv, false, false);
				}

				mEtInputField.requestFocus();
				bRet = true;
			}

			return bRet;
		}
	};

	/**
	 * A tap moves focus to the input field and drops any pending IME composition before selecting
	 * the tapped cell.
	 */
	private final OnClickListener mCellClickListener = new OnClickListener() {
		@Override
		public void onClick(View a_view) {

			mEtInputField.requestFocus();
			mEtInputField.clearComposingText();

			mIsClickedCell = true;
			selectCell(a_view, false, false);
		}
	};

	/**
	 * When a cell view itself has focus, arrow key releases reselect that cell and hand focus back
	 * to the input field. Other keys are left unhandled.
	 */
	private final OnKeyListener mCellKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(View a_view, int a_actionId, KeyEvent a_keyEvent) {

			boolean bRet = true;
			if (a_keyEvent.getAction() == KeyEvent.ACTION_UP) {
				switch (a_actionId) {
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_DOWN:
				case KeyEvent.KEYCODE_DPAD_LEFT:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					selectCell(a_view, false, true);
					mEtInputField.requestFocus();
					break;
				default:
					bRet = false;
				}
			} else {
				bRet = false;
			}

			return bRet;
		}
	};

	/**
	 * Handles keys typed in the input field and moves the selection across the grid with arrows
	 * and Enter.
	 */
	private final OnKeyListener mKeyListener = new OnKeyListener() {
		@Override
		public boolean onKey(View a_view, int a_actionId, KeyEvent a_keyEvent) {

			boolean bRet = true;
			if ((mEtInputField.getInputType() == InputType.TYPE_NULL)
					&& ((a_actionId >= KeyEvent.KEYCODE_A && a_actionId <= KeyEvent.KEYCODE_Z) || (a_actionId >= KeyEvent.KEYCODE_0 && a_actionId <= KeyEvent.KEYCODE_9))) {
				// Letters and digits are consumed while the cell is not editable
				return bRet;
			}

			// Commits the current text before any movement so the typed value stays with the cell
			// being left. The property is then fetched again.
			inputBtnChartData();
			mChartProperty = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty();

			// Only ACTION_DOWN moves the selection. Other actions return false so the field
			// handles them.
			if (a_keyEvent.getAction() != KeyEvent.ACTION_DOWN) {
				bRet = false;
				return bRet;
			} else {
				switch (a_actionId) {
				case KeyEvent.KEYCODE_DPAD_UP:

					// Moving up from row 1 targets ids in the 100s range, such as 10002. No view
					// has such an id, so nextFocusCell keeps the current cell.
					if ((mChartProperty == null) || (mChartProperty.strArrName == null)) {
						break;
					}

					a_view.playSoundEffect(SoundEffectConstants.CLICK);
					nextFocusCell(dataSheetLayoutInflater.getAboveCellViewId(mTvPrevSelected.getId()), false);

					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:

					if ((mChartProperty == null) || (mChartProperty.strArrName == null)) {
						bRet = false;
						break;
					}

					// The limit is the id of column 0 in the last item row. With itemCount 5 it is
					// 10500, so a move from 10302 to 10402 goes ahead and a move from 10402 to
					// 10502 is refused and returned unhandled.
					if ((dataSheetLayoutInflater.getBelowCellViewId(mTvPrevSelected.getId())) > dataSheetLayoutInflater.getCellViewId(dataSheetLayoutInflater.getDefaultRowCount(), 0)) {
						bRet = false;
						break;
					}

					a_view.playSoundEffect(SoundEffectConstants.CLICK);
					nextFocusCell(dataSheetLayoutInflater.getBelowCellViewId(mTvPrevSelected.getId()), false);
					break;
				// Enter reselects the same cell with isEnteredByKeyboard set, so focus goes to the
				// cell view rather than selecting the field's text.
				case KeyEvent.KEYCODE_ENTER:

					if ((mChartProperty == null)
							|| (mChartProperty.strArrName == null)) {
						break;
					}

					a_view.playSoundEffect(SoundEffectConstants.CLICK);
					nextFocusCell(mTvPrevSelected.getId(), true);

					break;

				case KeyEvent.KEYCODE_DPAD_LEFT:

					a_view.playSoundEffect(SoundEffectConstants.CLICK);

					// The first left key after a tap only places the cursor at the end of the
					// text, capped at 2000, instead of leaving the cell.
					if (mIsClickedCell) {
						int cursorPos = Math.min(
								mEtInputField.getText().length(), 2000);
						mEtInputField.setSelection(cursorPos, cursorPos);
						mIsClickedCell = false;
					} else {
						mEtInputField.requestFocus();

						// While the cursor is not at the start, the key is returned unhandled so
						// the EditText moves the cursor within the text.
						if (mEtInputField.getSelectionEnd() != 0) {
							bRet = false;
							break;
						}

						if ((mChartProperty == null)
								|| (mChartProperty.strArrName == null)) {
							break;
						}

						// One id lower is the cell to the left. Column 0 is refused in
						// nextFocusCell, which keeps the current cell.
						nextFocusCell(mTvPrevSelected.getId() - 1, false);
					}

					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT:

					a_view.playSoundEffect(SoundEffectConstants.CLICK);

					if (mIsClickedCell) {
						int cursorPos = Math.min(
								mEtInputField.getText().length(), 2000);
						mEtInputField.setSelection(cursorPos, cursorPos);
						mIsClickedCell = false;
					} else {
						mEtInputField.requestFocus();

						// The cell is left only when the cursor is already at the end of the text.
						// Otherwise the EditText moves the cursor.
						if (mEtInputField.getText().length() != mEtInputField
								.getSelectionEnd()) {
							bRet = false;
							break;
						}

						if ((mChartProperty == null)
								|| (mChartProperty.strArrName == null)) {
							break;
						}

						// Past the last built column there is no view, so nextFocusCell keeps the
						// current cell.
						nextFocusCell(mTvPrevSelected.getId() + 1, false);
					}

					break;
				default:
					bRet = false;
					break;
				}
			}

			return bRet;
		}
	};

	/**
	 * Builds the screen, fills the grid from the chart property and selects cell (1,1). The setup
	 * order matters because selectCell needs mTvPrevSelected, the inflater and the scroll view in
	 * place.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CoLog.d(LOG_CAT_TAG, "_DEBUG_ onCreate");
		super.onCreate(savedInstanceState);

		//Editor Type에 맞도록 Activity 생성
		int nDocType = getIntent().getIntExtra("doctype", 0);
		// The doctype extra chooses the layout: 3 uses the slide layout and any other value the
		// word layout.
		if (nDocType == 3) {
			setContentView(R.layout.layout_datasheet_for_slide);
		} else {
			setContentView(R.layout.layout_datasheet_for_word);
		}
		
		applyTheme(nDocType);
		
		mScrollView = (ScrollView2) findViewById(R.id.fullscrollview);

		mStrTitle = getResources().getString(R.string.string_common_data_sheet);

		OnTouchListener listener;
		mEtInputField = (EditText) findViewById(R.id.et_cell_editor);

		// Doctype 1 tints the input field's background with the blue status colour. Every other
		// doctype gets the orange one.
		if (nDocType == 1) {
			Drawable drawable = mEtInputField.getBackground();
			drawable.setColorFilter(getResources().getColor(R.color.status_bg_blue_m), PorterDuff.Mode.SRC_ATOP);
			mEtInputField.setBackground(drawable);		
		}
		else {
			Drawable drawable = mEtInputField.getBackground();
			drawable.setColorFilter(getResources().getColor(R.color.status_bg_orange_m), PorterDuff.Mode.SRC_ATOP);
			mEtInputField.setBackground(drawable);
		}

		mEtInputField.setOnEditorActionListener(mEditorActionListener);
		mEtInputField.setOnKeyListener(mKeyListener);
		mEtInputField.addTextChangedListener(new AlertTextWatcher());

		listener = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Resetting the input type to its current value re-applies it. Returning false
				// lets the EditText still handle the touch.
				mEtInputField.setInputType(mEtInputField.getInputType());
				if (EditorUtil.isAccessoryKeyboardState(UiDataSheetActivity.this) == false) {
					EditorUtil.showIme(UiDataSheetActivity.this, mEtInputField);
				} else {
					mEtInputField.setInputType(mEtInputField.getInputType());
					EditorUtil.hideIme(UiDataSheetActivity.this, mEtInputField.getWindowToken());
					mEtInputField.requestFocus();
					mEtInputField.setFocusable(true);
				}

				return false;
			}
		};

		mEtInputField.setOnTouchListener(listener);

		TableLayout tlMain = (TableLayout) findViewById(R.id.tl_tablegrid);
		dataSheetLayoutInflater = new DataSheetLayoutInflater();
		dataSheetLayoutInflater.initHeaderInTable(this, tlMain);
		dataSheetLayoutInflater.initRowColumnInTable(this, tlMain, mCellClickListener, mCellKeyListener);

		// Cell (1,1) is marked selected before any data loads, so the first selectCell call has a
		// previous cell to clear.
		mTvPrevSelected = (TextView) tlMain.findViewById(dataSheetLayoutInflater.getCellViewId(1, 1));
		mTvPrevSelected.setSelected(true);
		

		mChartProperty = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty();
		if (mChartProperty != null && mChartProperty.strArrName != null) {
			// Seeds the used range from the chart, so unedited data is kept when OK is pressed.
			mColId = mChartProperty.serialCount;
			mRowId = mChartProperty.itemCount;
			dataSheetLayoutInflater.initData(tlMain, mChartProperty);
		}

		final TextView tvDefault = (TextView) tlMain.findViewById(dataSheetLayoutInflater.getCellViewId(1, 1));

		// Clicking cell (1,1) from a posted Runnable runs the normal click path, and with it
		// selectCell, after the views queued here have been set up.
		tvDefault.post(new Runnable() {
			@Override
			public void run() {
				tvDefault.performClick();
			}
		});

		initActionBar();
	}

	private void initActionBar() {

		// Actionbar 사용
		getSupportActionBar().show();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
	}

	/**
	 * Moves the selection to a_view. It commits the old cell's text, copies the new cell's text
	 * into the input field, updates header highlights and the title, and picks the input type for
	 * the new cell.
	 */
	private void selectCell(View a_view, boolean isEnteredByKeyboard, boolean isMoveByKeyboardInCell) {
		a_view.setSelected(true);

		// The commit runs while mTvPrevSelected is still the old cell, so the field's text is
		// stored there. Reselecting the same cell skips the commit and the header reset.
		if (mTvPrevSelected != null && a_view.getId() != mTvPrevSelected.getId()) {
			updateCell(false, mCellKeyListener);
			mTvPrevSelected.setSelected(false);
			inputBtnChartData();
		}
		// Reassigning before setText matters. The text watcher then compares the new cell with
		// identical text and changes nothing.
		mTvPrevSelected = (TextView) a_view;
		mEtInputField.setText(mTvPrevSelected.getText());

		// A keyboard-driven selection focuses the cell view. Otherwise the field takes focus with
		// all of its text selected, so typing replaces it.
		if (isEnteredByKeyboard) {
			mTvPrevSelected.requestFocus();
		} else {
			mEtInputField.requestFocus();
			mEtInputField.setSelection(0, mEtInputField.getText().length());
		}

		updateCell(true, mCellKeyListener);

		if (isMoveByKeyboardInCell) {
			a_view.requestFocus();
		}

		// For id 10302 the row is 3 and the column 2, which becomes letters index 1, "B". The
		// title ends in "(B3)".
		int viewId = mTvPrevSelected.getId();
		int cellRow = dataSheetLayoutInflater.getRowNum(viewId);
		int cellCol = dataSheetLayoutInflater.getColumnNum(viewId);
		String strCurCell = "(" + dataSheetLayoutInflater.getColumnLetters(cellCol - 1) + Integer.toString(cellRow) + ")";
		getSupportActionBar().setTitle(mStrTitle + " " + strCurCell);

		mScrollView.setSelectedView(mTvPrevSelected);

		// Cell (1,1) cannot be typed into and hides the IME. Row 1 and column 1 take plain text.
		// All other cells take signed decimal numbers.
		if (a_view.getId() == dataSheetLayoutInflater.getCellViewId(1, 1)) {
			mEtInputField.setInputType(InputType.TYPE_NULL);
			EditorUtil.hideIme(this, mEtInputField.getWindowToken());
		} else if (a_view.getId() >= dataSheetLayoutInflater.getCellViewId(1, 2) && a_view.getId() <= dataSheetLayoutInflater.getCellViewId(1, dataSheetLayoutInflater.getDefaultColumnCount())) {
			mEtInputField.setInputType(InputType.TYPE_CLASS_TEXT);

			if (EditorUtil.isAccessoryKeyboardState(this) == false) {
				EditorUtil.showIme(this, mEtInputField);
			} else {
				EditorUtil.hideIme(this, mEtInputField.getWindowToken());
			}
		} else if (dataSheetLayoutInflater.getColumnNum(a_view.getId()) == 1 || dataSheetLayoutInflater.getRowNum(a_view.getId()) == 1) {

			mEtInputField.setInputType(InputType.TYPE_CLASS_TEXT);

			if (EditorUtil.isAccessoryKeyboardState(this) == false) {
				EditorUtil.showIme(this, mEtInputField);
			} else {
				EditorUtil.hideIme(this, mEtInputField.getWindowToken());
			}
		} else {
			mEtInputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

			if (EditorUtil.isAccessoryKeyboardState(this) == false) {
				EditorUtil.showIme(this, mEtInputField);
			} else {
				EditorUtil.hideIme(this, mEtInputField.getWindowToken());
			}
		}
	}

	/**
	 * Sets the background of the row and column headers of mTvPrevSelected to the selected or
	 * normal header colour. It also sets the cell's selected state and reattaches the key
	 * listener.
	 */
	private void updateCell(boolean a_isSelected, OnKeyListener cellKeyListener) {

		int headerBgColor = dataSheetLayoutInflater.getHeaderBgColor();
		dataSheetLayoutInflater.getCellBgColor(this);

		if (a_isSelected) {
			headerBgColor = dataSheetLayoutInflater.getSelectedHeaderBgColor();
			dataSheetLayoutInflater.getSelectedCellBgColor();
		}

		int viewId = mTvPrevSelected.getId();
		int cellRow = dataSheetLayoutInflater.getRowNum(viewId);
		int cellCol = dataSheetLayoutInflater.getColumnNum(viewId);
		CoLog.d(LOG_CAT_TAG, "__DEBUG__ updateCell  = " + viewId + " " + cellRow + " " + cellCol);

		// The row header is column 0 of the same row. The column header is found through the 9900
		// - col ids.
		viewId = dataSheetLayoutInflater.getCellViewId(cellRow, 0);
		TextView tvRow = (TextView) this.findViewById(viewId);
		tvRow.setBackgroundColor(headerBgColor);

		viewId = dataSheetLayoutInflater.getColumnHeaderViewId(cellCol);
		TextView tvCol = (TextView) this.findViewById(viewId);
		tvCol.setBackgroundColor(headerBgColor);

		viewId = mTvPrevSelected.getId();
		TextView tvCell = (TextView) this.findViewById(viewId);
		tvCell.setFocusable(true);

		if (a_isSelected) {
			tvCell.setSelected(true);
		} else {
			tvCell.setSelected(false);
		}

		tvCell.setOnKeyListener(cellKeyListener);
	}

	/**
	 * Commits the last edit. If anything was edited, it trims the range, rebuilds the three arrays
	 * from the grid and passes the property to insertWordSlideChart.
	 */
	private void ApplyChartData() {

		inputBtnChartData();

		if (mChartProperty != null && mIsFixed) {

			examineChartData();

			int nCol = mColId;
			int nRow = mRowId;

			// Names come from row 1, columns 2 to mColId + 1. A blank name becomes STR_COL plus
			// its one-based position.
			String[] strData = new String[nCol];
			int nIndex = 0;
			for (nIndex = 0; nIndex < nCol; nIndex++) {
				int nId = dataSheetLayoutInflater.getCellViewId(1, nIndex + 2);
				TextView tvTemp = (TextView) this.findViewById(nId);

				if (tvTemp.getText().toString().length() == 0) {
					strData[nIndex] = STR_COL + Integer.toString(nIndex + 1);
				} else {
					strData[nIndex] = tvTemp.getText().toString();
				}
				CoLog.d(LOG_CAT_TAG, "Result Ok Col string  = " + strData[nIndex]);
			}
			mChartProperty.strArrName = strData;

			// Category List
			strData = new String[nRow];
			// Item names come from column 1, rows 2 to mRowId + 1, with STR_ITEM defaults for
			// blanks.
			for (nIndex = 0; nIndex < nRow; nIndex++) {
				int nId = dataSheetLayoutInflater.getCellViewId(nIndex + 2, 1);
				TextView tvTemp = (TextView) this.findViewById(nId);

				if (tvTemp.getText().toString().length() == 0) {
					strData[nIndex] = STR_ITEM + Integer.toString(nIndex + 1);
				} else {
					strData[nIndex] = tvTemp.getText().toString();
				}
				CoLog.d(LOG_CAT_TAG, "Result Ok Row string  = " + strData[nIndex]);
			}
			mChartProperty.strArrItemName = strData;

			// Serial List
			strData = new String[nCol * nRow];
			// Values are read column by column, the same order initData uses. Blank cells become
			// "0".
			nIndex = 0;
			for (int col = 0; col < nCol; col++) {

				for (int row = 0; row < nRow; row++) {
					int nId = dataSheetLayoutInflater.getCellViewId(row + 2, col + 2);
					TextView tvTemp = (TextView) this.findViewById(nId);

					if (tvTemp.getText().toString().length() == 0) {
						strData[nIndex] = "0";
					} else {
						strData[nIndex] = tvTemp.getText().toString();
					}
					CoLog.d(LOG_CAT_TAG, "Result Ok nIndex = " + nIndex + " serialData string  = " + strData[nIndex]);
					nIndex++;
				}
			}
			mChartProperty.strArrData = strData;

			// 차트 데이터 적용
			if (mChartProperty.serialIn == 1) {
				CoCoreFunctionInterface.getInstance().insertWordSlideChart(mChartProperty, 1152, false);
			} else {
				CoCoreFunctionInterface.getInstance().insertWordSlideChart(mChartProperty, 128, false);
			}
		}
	}

	/**
	 * Copies the input field's text into the selected cell only when it differs. The used range
	 * then grows to include that cell, and OK is enabled.
	 */
	private void inputBtnChartData() {

		if (mTvPrevSelected != null && mTvPrevSelected.getText().toString().compareTo(mEtInputField.getText().toString()) != 0) {

			mTvPrevSelected.setText(mEtInputField.getText());

			int viewId = mTvPrevSelected.getId();
			int nRow = dataSheetLayoutInflater.getRowNum(viewId);
			int nCol = dataSheetLayoutInflater.getColumnNum(viewId);

			// Data starts at row 2 and column 2, so editing cell 10504 (row 5, column 4) raises
			// mRowId to at least 4 and mColId to at least 3.
			if (mRowId < nRow - 1) {
				mRowId = nRow - 1;
			}
			if (mColId < nCol - 1) {
				mColId = nCol - 1;
			}

			CoLog.d(LOG_CAT_TAG, "Focus Input ID nRow = " + nRow + " nCol = " + nCol);
			CoLog.d(LOG_CAT_TAG, "Max Input ID nRow = " + mRowId + " nCol = " + mColId);

			mIsFixed = true;

			if (mMenu != null) {
				mMenu.findItem(R.id.ok).setEnabled(true);
			}
		}
	}

	/**
	 * Shrinks mColId and then mRowId past trailing columns and rows whose data cells are all
	 * empty. Name cells are not checked.
	 */
	private void examineChartData() {

		int nCol = mColId;
		int nRow = mRowId;

		boolean bAllEmpty = false;
		int col;
		int row;
		int nID;

		// With mColId 3, mRowId 4 and only cell (3,3) filled, the rightmost column is empty, so
		// nCol becomes 2. The scan then stops at the next column, which holds the filled cell.
		for (col = nCol - 1; col >= 0; col--) {
			for (row = nRow - 1; row >= 0; row--) {

				nID = dataSheetLayoutInflater.getCellViewId(row + 2, col + 2);
				TextView view = (TextView) this.findViewById(nID);
				if (view.getText().toString().length() != 0) {
					bAllEmpty = false;
					break;
				} else {
					bAllEmpty = true;
				}
			}

			if (!bAllEmpty) {
				break;
			} else {
				nCol--;
			}
		}

		// Rows are scanned only within the trimmed columns. In the example above, rows 5 and 4 are
		// empty, so nRow becomes 2. When every data cell is empty, both counts end at 0.
		for (row = nRow - 1; row >= 0; row--) {
			for (col = nCol - 1; col >= 0; col--) {
				nID = dataSheetLayoutInflater.getCellViewId(row + 2, col + 2);
				TextView view = (TextView) this.findViewById(nID);
				if (view.getText().toString().length() != 0) {
					bAllEmpty = false;
					break;
				} else {
					bAllEmpty = true;
				}
			}

			if (!bAllEmpty) {
				break;
			} else {
				nRow--;
			}
		}

		mColId = nCol;
		mRowId = nRow;
	}

	/**
	 * Selects and focuses the cell with the given id. It stays on the current cell when the id is
	 * in column 0 or has no view.
	 */
	private void nextFocusCell(int a_viewId, boolean isEnteredByKeyboard) {

		int colNum = dataSheetLayoutInflater.getColumnNum(a_viewId);

		if (colNum < 1) {
			a_viewId = mTvPrevSelected.getId();
		}

		TextView tvCell = (TextView) this.findViewById(a_viewId);
		if (tvCell == null) {
			tvCell = mTvPrevSelected;
		}

		selectCell(tvCell, isEnteredByKeyboard, false);

		tvCell.requestFocus();
	}

	/**
	 * Shows OK as an action and keeps the menu so edits can enable it later.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		int menuId = R.menu.btn_ok_actionbar;

		MenuInflater inflater = getMenuInflater();
		inflater.inflate(menuId, menu);
		if (menu.findItem(R.id.ok) != null) {
			menu.findItem(R.id.ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}
		mMenu = menu;
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bHandled = true;

		int id = item.getItemId();
		// Home closes without writing anything back. OK applies the grid to the chart first.
		if (id == android.R.id.home) {
			finish();
		} else if (id == R.id.ok) {
			ApplyChartData();
			finish();
		} else {
			bHandled = super.onOptionsItemSelected(item);
		}

		return bHandled;
	}

	/**
	 * OK is disabled whenever the menu is prepared. inputBtnChartData enables it after an edit.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.ok);
		item.setEnabled(false);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Commits every text change in the input field straight into the selected cell.
	 */
	private class AlertTextWatcher implements TextWatcher {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			inputBtnChartData();
		}
	}

	// Theme, Action Bar Color, Status Bar Color
	private void applyTheme(int docType) {
		// Doctypes 1 and 6 share the blue action bar colour and one theme, and 3 uses the orange
		// colour with another theme. Any other value keeps the base theme and an action bar colour
		// of 0.
		int theme = R.style.Theme_POLink_Document, actionBarColor = 0;

		switch (docType) {
		case 1:
			actionBarColor = getResources().getColor(R.color.actionbar_bg_blue_m);
			theme = R.style.Theme_POLink_Document_Word;
			break;
		case 3:
			theme = R.style.Theme_POLink_Document_Slide;
			actionBarColor = getResources().getColor(R.color.actionbar_bg_orange_m);
			break;
		case 6:
			actionBarColor = getResources().getColor(R.color.actionbar_bg_blue_m);
			theme = R.style.Theme_POLink_Document_Word;
			break;
		}

		// Theme Set
		setTheme(theme);

		// Action Bar
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(actionBarColor));

		// Status Bar
		setStatusBarColor(docType);
	}

	@TargetApi(21)
	private void setStatusBarColor(int docType){
		// L 버전 이상에서만 적용
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Uses the same doctype mapping for the status bar colour. Unmatched types get 0.
			int statusBarColor = 0;

			switch (docType) {
			case 1:
				statusBarColor = getResources().getColor(R.color.status_bg_blue_m);
				break;
			case 3:
				statusBarColor = getResources().getColor(R.color.status_bg_orange_m);
				break;
			case 6:
				statusBarColor = getResources().getColor(R.color.status_bg_blue_m);
				break;
			}
			// A NoSuchMethodError from setStatusBarColor is caught and printed, so screen setup
			// still finishes.
			try{
				// Status Bar 배경색 지정
				getWindow().setStatusBarColor(statusBarColor);
			}
			catch(NoSuchMethodError e) {
				e.printStackTrace();
			}
		}
	}
}
