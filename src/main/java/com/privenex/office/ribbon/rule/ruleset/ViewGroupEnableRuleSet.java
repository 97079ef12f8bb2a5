/*
 * Maps two view commands to enablers in the inherited rule map. Page width pairs the zoom table
 * with a plain SimpleConditionChecker. Freeze panes pairs the freeze table with a
 * CaretDisabledChecker. Both checkers get setUnProtedted(true) before any enabler receives them.
 * The constructor builds every checker before initEnableRuleMap runs, so no enabler is handed a
 * null field.
 */
package com.privenex.office.ribbon.rule.ruleset;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;
import com.privenex.office.ribbon.rule.checker.CaretDisabledChecker;
import com.privenex.office.ribbon.rule.checker.OnlyMainTextMarkChecker;

/**
 * The zoom and freeze tables list the same first-column values in the same order, ending with 19,
 * so a row added to one should be matched in the other.
 */
public class ViewGroupEnableRuleSet extends RibbonGroupEnableRuleSet {
	// 확대 축소관련 명령
	final static int[][] mZoomTable = {
		{ 0,	1, 1, 1 },
		{ 1,	1, 5, 1 }, 
		{ 2,	1, 1, 1 },
		{ 3,	1, 1, 1 },
		{ 4,	1, 1, 1 }, 
		{ 5,	1, 1, 1 },
		{ 14,	1, 1, 1 },
		{ 16,	0, 0, 1 },
		{ 6,	1, 1, 1 },
		{ 7,	1, 1, 1 },
		{ 512,	1, 1, 1 },
		{ 8,	1, 1, 1 },
		{ 9,	1, 1, 1 },
		{ 10,	1, 1, 1 },
		{ 11,	1, 5, 1 },
		{ 12,	1, 5, 1 },
		{ 32,	1, 1, 1 },
		{ 48,	1, 1, 1 },
		{ 64,	1, 1, 1 },
		{ 80,	1, 1, 1 },
		{ 96,	1, 1, 1 },
		{ 113,	1, 1, 1 },
		{ 114,	1, 1, 1 },
		{ 115,	1, 1, 1 },
		{ 116,	1, 1, 1 },
		{ 19,	1, 1, 1 }
	};

	// 틀 고정관련 명령
	final static int[][] mFreezeTable = {
		{ 0,	0, 1, 0 },
		{ 1,	0, 5, 0 }, 
		{ 2,	0, 0, 0 },
		{ 3,	0, 0, 0 },
		{ 4,	0, 0, 0 }, 
		{ 5,	0, 1, 0 },
		{ 14,	0, 1, 0 },
		{ 16,	0, 0, 0 },
		{ 6,	0, 1, 0 },
		{ 7,	0, 1, 0 },
		{ 512,	0, 1, 0 },
		{ 8,	0, 0, 0 },
		{ 9,	0, 1, 0 },
		{ 10,	0, 1, 0 },
		{ 11,	0, 5, 0 },
		{ 12,	0, 5, 0 },
		{ 32,	0, 0, 0 },
		{ 48,	0, 0, 0 },
		{ 64,	0, 0, 0 },
		{ 80,	0, 0, 0 },
		{ 96,	0, 0, 0 },
		{ 113,	0, 1, 0 },
		{ 114,	0, 1, 0 },
		{ 115,	0, 1, 0 },
		{ 116,	0, 1, 0 },
		{ 19,	1, 1, 1 }
	};
	
	// 북마크 관련 명령
	final static int[][] mBookmarkTable = {
			{ 0, 5, 0, 0 }
	};
	
	/**
	 * The checker for page width; its unprotected flag is set just after construction.
	 */
	SimpleConditionChecker	m_oUnProtectedSimpleChecker;
	/**
	 * Held through the SimpleConditionChecker type but built as a CaretDisabledChecker, and used
	 * for freeze panes.
	 */
	SimpleConditionChecker	m_oUnProtectedCaretChecker;
	/**
	 * Holds the private composite checker defined at the bottom of this class.
	 */
	SimpleConditionChecker	m_oBookmarkGroupEnableChecker;
	
	public ViewGroupEnableRuleSet(RibbonCommandActivationManager activationManager) {
		super(activationManager);
		
		m_oUnProtectedSimpleChecker = new SimpleConditionChecker(activationManager);
		// The flag is set here, before initEnableRuleMap hands this checker to an enabler.
		m_oUnProtectedSimpleChecker.setUnProtedted(true);
		
		m_oUnProtectedCaretChecker = new CaretDisabledChecker(activationManager);
		m_oUnProtectedCaretChecker.setUnProtedted(true);
		
		// Built from the inherited m_oManager rather than the argument, which works because the
		// super call has already run.
		m_oBookmarkGroupEnableChecker = new BookmarkGroupEnableChecker(m_oManager);
		
		initEnableRuleMap();
	}
	
	private void initEnableRuleMap() {
		
		m_oEnableRuleMap.put(RibbonCommandEvent.VIEW_PAGE_WIDTH, 
				new CommandEnabler(mZoomTable, m_oUnProtectedSimpleChecker));
		
		m_oEnableRuleMap.put(RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES, 
				new CommandEnabler(mFreezeTable, m_oUnProtectedCaretChecker));
		
	}
	
	/**
	 * A composite checker whose only sub-checker, added in its constructor, is
	 * OnlyMainTextMarkChecker.
	 */
	private class BookmarkGroupEnableChecker extends ComplexConditionChecker {
		public BookmarkGroupEnableChecker(RibbonCommandActivationManager a_oManager) {
			super(a_oManager);
			
			addChecker(new OnlyMainTextMarkChecker(a_oManager));
		}

	}


}
