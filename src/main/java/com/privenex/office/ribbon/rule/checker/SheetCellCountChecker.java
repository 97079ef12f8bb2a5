/*
 * Enables a rule only when the sheet selection spans more than one cell and is not the same as the
 * active range, then defers to the base condition check. Both ranges come from the core's sheet
 * cell info.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class SheetCellCountChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	public SheetCellCountChecker(RibbonCommandActivationManager a_oManager) {
		super(a_oManager);
	}

	@Override
	public boolean check() {
		
		EV.SHEET_CELL_INFO tCellInfo = CoCoreFunctionInterface.getInstance().getSheetCellInfo();
		
		// Example: a selection of columns 2 to 4 in row 1 is multi-range, but if the active range
		// has the same four bounds, isOneCellSelected is true and check returns false.
		if( isMultiRangeSelected(tCellInfo) && !isOneCellSelected(tCellInfo) )
			return super.check();
		
		return false;
	}

	/**
	 * A range whose first bounds equal its second bounds is a single cell and gives false.
	 */
	public boolean isMultiRangeSelected(EV.SHEET_CELL_INFO a_info) {
		EV.RANGE tSelectedRange = a_info.tSelectedRange;
		return ( tSelectedRange.nCol1 < tSelectedRange.nCol2 || tSelectedRange.nRow1 < tSelectedRange.nRow2 );
	}
	
	/**
	 * Returns true only when all four bounds of the selection equal those of the active range.
	 */
	public boolean isOneCellSelected(EV.SHEET_CELL_INFO a_info) {
		EV.RANGE tSelectedRange = a_info.tSelectedRange;
		EV.RANGE tActiveRange = a_info.tActiveRange;
		return (tSelectedRange.nCol1 == tActiveRange.nCol1
				&& tSelectedRange.nCol2 == tActiveRange.nCol2
				&& tSelectedRange.nRow1 == tActiveRange.nRow1
				&& tSelectedRange.nRow2 == tActiveRange.nRow2);
	}
}
