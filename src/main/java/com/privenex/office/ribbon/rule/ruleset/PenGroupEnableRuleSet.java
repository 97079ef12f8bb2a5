/*
 * Registers enabling rules for the pen ribbon group. Each of ten pen commands is mapped in the
 * inherited m_oEnableRuleMap to its own CommandEnabler. All of those enablers are built from the
 * same table and the same header/footer checker. The constructor creates that checker before
 * initEnableRuleMap runs, because every enabler takes the checker reference when it is built.
 */
package com.privenex.office.ribbon.rule.ruleset;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;
import com.privenex.office.ribbon.rule.checker.HeaderFooterModeChecker;

public class PenGroupEnableRuleSet extends RibbonGroupEnableRuleSet {

	/**
	 * All ten pen commands share this table, so changing a row changes the rule for every one of
	 * them. Each row holds four ints and is passed as is to CommandEnabler.
	 */
	static final int[][] mPenTable = {
		{ 0,	5, 1, 1 },
		{ 1,	1, 1, 1 },
		{ 2,	1, 1, 1 },
		{ 3,	1, 1, 1 },
		{ 4,	1, 1, 1 },
		{ 5,	1, 1, 1 },
		{ 14,	1, 1, 1 },
		{ 16,	1, 1, 1 },
		{ 6,	1, 1, 1 },
		{ 7,	1, 1, 1 },
		{ 512,	1, 1, 1 },
		{ 8,	1, 1, 1 },
		{ 9,	1, 1, 1 },
		{ 10,	1, 1, 1 },
		{ 11,	1, 1, 1 },
		{ 12,	1, 1, 1 },
		{ 32,	1, 1, 1 },
		{ 48,	1, 1, 1 },
		{ 64,	1, 1, 1 },
		{ 80,	1, 1, 1 },
		{ 96,	1, 1, 1 },
		{ 113,	1, 1, 1 },
		{ 114,	1, 1, 1 },
		{ 115,	1, 1, 1 },
		{ 116,	1, 1, 1 },
	};
	
	/**
	 * Built once per rule set and shared by every pen enabler; the field keeps its spelling as it
	 * stands.
	 */
	SimpleConditionChecker mHeaderFotterChecker;
	
	public PenGroupEnableRuleSet(RibbonCommandActivationManager activationManager) {
		super(activationManager);
	
		// Must come before initEnableRuleMap; otherwise every CommandEnabler would be given a null
		// checker.
		mHeaderFotterChecker = new HeaderFooterModeChecker(activationManager);
		
		initEnableRuleMap();
	}
	
	private void initEnableRuleMap() {
		// Each command gets a separate CommandEnabler object, even though the table and checker
		// inside them are the same.
		m_oEnableRuleMap.put(RibbonCommandEvent.PEN_INKMODE_PENCLE,			
				new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(RibbonCommandEvent.PEN_INKMODE_INK,			
				new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(RibbonCommandEvent.PEN_INKMODE_HIGHLIGHTER,	
				new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(RibbonCommandEvent.PEN_INKMODE_RULER,			
				new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(RibbonCommandEvent.PEN_INKMODE_ERASER,			
				new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(RibbonCommandEvent.PEN_INKMODE_CLEAR_ALL,		
				new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(RibbonCommandEvent.PEN_COLOR,					
				new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(RibbonCommandEvent.PEN_THICKNESS,				
				new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(RibbonCommandEvent.PEN_SHOW_HIDE,				
				new CommandEnabler(mPenTable, mHeaderFotterChecker));
		m_oEnableRuleMap.put(RibbonCommandEvent.PEN_INKMODE_LASSO,
				new CommandEnabler(mPenTable, mHeaderFotterChecker));

	}

}
