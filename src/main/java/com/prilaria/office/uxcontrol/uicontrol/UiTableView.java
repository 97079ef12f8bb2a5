/*
 * Draws a square grid from which the user picks a table's column and row count by touching or
 * dragging, filling the selected block from the top-left corner. The grid has three levels of 4×6,
 * 10×15 and 20×30 cells (columns × rows). evaluateState picks the level from the current selection
 * and recomputes the cell spacing from the view size. Touch updates the selection on every event
 * and reports changes to the OnTableChangeListener. The level only changes after layout, on finger
 * up, or through onTableChanged.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;

public class UiTableView extends View {

	private final int TABLE_LEVEL0 = 0;
	private final int TABLE_LEVEL1 = 1;
	private final int TABLE_LEVEL2 = 2;

	private OnTableChangeListener onTableChangeListener;

	private Paint mPaint;
	private int m_nFillColor = Color.rgb(60, 125, 240);
	/**
	 * Row and column counts per level, indexed by currentState; the level-2 values are also the
	 * upper limits for the selection.
	 */
	private int[] rowTable = {6, 15, 30};
	private int[] columnTable = {4, 10, 20};
	private int tableRowSize = rowTable[TABLE_LEVEL0];
	private int tableColumnSize = columnTable[TABLE_LEVEL0];
	private float rowSpace = 0.0f;
	private float columnSpace = 0.0f;
	private RectF selectedRect = new RectF();
	/**
	 * The initial selection is 2 columns by 2 rows.
	 */
	private int selectedColumn = 2;
	private int selectedRow = 2;
	int currentState = TABLE_LEVEL0;
	Context mContext = null;
	
	
	public UiTableView(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	
	public UiTableView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UiTableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext  = context;
		init();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public UiTableView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		this.mContext  = context;
		init();
	}
	private void init() {
		mPaint = new Paint();

	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// The width is reset to 1 on each draw because the border pass below leaves it at 2.
		mPaint.setStrokeWidth(1);
		
		// Document types 1 and 3 each get their own fill color; any other type keeps the last
		// color used.
		if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 1) {
			m_nFillColor = Color.rgb(60, 125, 240);
		} else if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3) {
			m_nFillColor = Color.rgb(240, 140, 50);
		}
		mPaint.setColor(m_nFillColor);
		// Until evaluateState switches levels, the selection can reach past the current grid; the
		// part outside the view is clipped.
		selectedRect.set(0, 0, (selectedColumn)*columnSpace, (selectedRow)*rowSpace);
		canvas.drawRect(selectedRect, mPaint);
		
		// Row별 선 그리기
		mPaint.setColor(Color.WHITE);
		float rowStartX = 0, rowStartY = rowSpace, rowStopX = getWidth(), rowStopY = rowSpace;
		// Draws tableRowSize - 1 inner lines at multiples of rowSpace and leaves the outer edges
		// to the border pass.
		for(int i=0; i<tableRowSize-1; i++) {		// getWidth = Row 넓이값, getHeight = Column 넓이값	
			canvas.drawLine(rowStartX, rowStartY, rowStopX, rowStopY, mPaint);
			rowStartY = rowStopY + rowSpace;
			rowStopY = rowStartY;
		}
		
		// Column별 선 그리기
		float columnStartX = columnSpace, columnStartY = 0, columnStopX = columnSpace, columnStopY = getHeight();
		for(int i=0; i<tableColumnSize-1; i++) {
			canvas.drawLine(columnStartX, columnStartY, columnStopX, columnStopY, mPaint);
			columnStartX = columnStartX + columnSpace;
			columnStopX = columnStartX;
		}
		
		// Table 테두리 그리기
		mPaint.setStrokeWidth(2);
		// 상
		canvas.drawLine(0, 1, getWidth(), 1, mPaint);
		// 우
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getHeight(), mPaint);
		// 좌
		canvas.drawLine(1, 0, 1, getHeight(), mPaint);
		// 하
		canvas.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1, mPaint);
		
	}


	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The spacing depends on getWidth and getHeight, which are settled only after layout, so
		// the level and spacing are computed here.
		evaluateState(); // Level 판단 및 초기화.
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
		int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Uses the smaller of the offered width and height for both sides, which keeps the grid
		// square.
		int measuedSize = Math.min(measuredWidth, measuredHeight);

		setMeasuredDimension(measuedSize, measuedSize);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Maps the touch point to a cell count: with columnSpace 50, x = 120 gives 120 / 50 = 2,
		// plus 1 = 3 columns. A point up to one cell left of the view truncates toward zero and
		// still gives 1, while points further left give 0 or less, which setTableSize ignores.
		setTableSize((int) (event.getX() / columnSpace)+1, (int) (event.getY() / rowSpace)+1, true);
		
		switch (event.getActionMasked()) {

		case MotionEvent.ACTION_DOWN:
			playSoundEffect(SoundEffectConstants.CLICK);
			break;
			
		case MotionEvent.ACTION_UP:
			// Level changes wait for finger up so the grid does not rescale while the user is
			// dragging.
			evaluateState();
			this.invalidate();
			break;
		}

		return super.onTouchEvent(event);
	}
	
	/**
	 * get/set Column Row
	 */
	public int getSelectedColumn() {
		return selectedColumn;
	}
	
	public int getSelectedRow() {
		return selectedRow;
	}
	
	/**
	 * Clamps the values to at most 20 columns and 30 rows and ignores anything below 1. The
	 * listener is told before the field changes, so getSelectedColumn and getSelectedRow still
	 * return the old values during the callback. With notifyChanged true, a listener must already
	 * be set.
	 */
	public void setTableSize(int column, int row, boolean notifyChanged) {
		if (column > columnTable[TABLE_LEVEL2]) column = columnTable[TABLE_LEVEL2];
		if (row > rowTable[TABLE_LEVEL2]) row = rowTable[TABLE_LEVEL2];

		if (column != selectedColumn && column > 0) {
			if (notifyChanged)
				onTableChangeListener.onColumnChanged(column);
			selectedColumn = column;
		}

		if (row != selectedRow && row > 0) {
			if (notifyChanged)
				onTableChangeListener.onRowChanged(row);
			selectedRow = row;
		}
		invalidate();
	}

	// column, row 값 변화에 따라 테이블 row, column의 Level(전체의 3단계 중 검사)을 판단하는 메소드
	private void evaluateState() {

		// Moving up compares with >=. Moving down from level 1 needs both values below level 0's
		// sizes, and moving down from level 2 uses <=. For example, starting from level 0, 5
		// columns by 3 rows gives level 1, and 12 columns reaches level 2 in the same pass.
		switch (currentState) {

		case TABLE_LEVEL0:
			if (selectedColumn >= columnTable[TABLE_LEVEL0] || selectedRow >= rowTable[TABLE_LEVEL0])
				currentState = TABLE_LEVEL1;
			if (selectedColumn >= columnTable[TABLE_LEVEL1] || selectedRow >= rowTable[TABLE_LEVEL1])
				currentState = TABLE_LEVEL2;
			break;

		case TABLE_LEVEL1:
			if (selectedColumn < columnTable[TABLE_LEVEL0] && selectedRow < rowTable[TABLE_LEVEL0])
				currentState = TABLE_LEVEL0;
			if (selectedColumn >= columnTable[TABLE_LEVEL1] || selectedRow >= rowTable[TABLE_LEVEL1])
				currentState = TABLE_LEVEL2;
			break;

		case TABLE_LEVEL2:
			if (selectedColumn <= columnTable[TABLE_LEVEL1] && selectedRow <= rowTable[TABLE_LEVEL1])
				currentState = TABLE_LEVEL1;
			if (selectedColumn <= columnTable[TABLE_LEVEL0] && selectedRow <= rowTable[TABLE_LEVEL0])
				currentState = TABLE_LEVEL0;
			break;
		}

		// Level에 따라서 table과 Space의 수치를 변경한다.
		tableRowSize = rowTable[currentState];
		tableColumnSize = columnTable[currentState];
		// Cells need not be square: on a 200 px view at level 1, columns are 20 px wide and rows
		// are about 13.3 px tall.
		columnSpace = getWidth() / (float)tableColumnSize;
		rowSpace = getHeight() / (float)tableRowSize;
	}
	
	public void setOnTableChangeListener(OnTableChangeListener onTableChangeListener) {
		this.onTableChangeListener = onTableChangeListener;
	}
	
	public interface OnTableChangeListener {
		public abstract void onColumnChanged(int cols);

		public abstract void onRowChanged(int rows);
	}
	
	/**
	 * Recomputes the level and redraws, for use after setTableSize is called from outside, since
	 * setTableSize redraws but does not change the level.
	 */
	public void onTableChanged() {
		evaluateState();
		invalidate();
	}
}
