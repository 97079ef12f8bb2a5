/*
 * Evaluates per-command enable rules for the ribbon. Rule sets put a CommandEnabler for each
 * command event into the map from getEnableRuleMap, which the manager merges and queries. In a
 * CommandEnabler's table, column 0 of each row is an object type and the other columns, indexed by
 * document type, hold one of the UNIT_ codes. getActValue reads the sheet protection and
 * pivot-table state for doc type 2, interprets the code, and falls back to an optional condition
 * checker. Checkers can be combined so that every child must pass.
 */
package com.privenex.office.ribbon.rule;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxCoreStatusHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetEditorActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class RibbonGroupEnableRuleSet {
	
	// 아래와 같은 Object Unit을 정의한다.
		public static final int UNIT_DEACTIVATED = 0;
		public static final int UNIT_ACTIVATED = 1;
		public static final int UNIT_ACTIVATED_AS_OBJECT = 2;
		public static final int UNIT_ACTIVATED_AS_INNER_TEXT = 3;

		/**
		 * Units 6 and 7 are interpreted only for doc types 1 and 6; for other doc types they reach
		 * the condition checker.
		 */
		public static final int UNIT_ACTIVATED_OBJECT_INLINE_LINE_TEXT = 6;
		public static final int UNIT_NOT_ACTIVATED_OBJECT_INLINE_LINE_TEXT = 7;
		
		/**
		 * Has no branch of its own in getActValue, so it is decided by the enabler's checker, by
		 * later rows or by the default true.
		 */
		public static final int UNIT_ENGINE_STATE_REQUIRED = 5;

	
	protected HashMap<RibbonCommandEvent,CommandEnabler> m_oEnableRuleMap = null;
	protected RibbonCommandActivationManager m_oManager = null;
	
	public static class SimpleConditionChecker{

		protected RibbonCommandActivationManager m_oManager = null;
		/**
		 * When true, check skips the sheet protection and pivot-table test.
		 */
		protected boolean mIsUnProtected = false;
		protected CoCoreFunctionInterface mCoreInterface=CoCoreFunctionInterface.getInstance();
		public SimpleConditionChecker( RibbonCommandActivationManager oMgr ){
			m_oManager = oMgr;
		}
		
		public void setUnProtedted( boolean bIsUnProtected){
			mIsUnProtected = bIsUnProtected;
		}
		
		public boolean check(){
			
			boolean bActValue = true;
			
			// Doc type 2 assumes the editor is a UxSheetEditorActivity; the cast throws otherwise.
			if(m_oManager.getDocType() == 2){
				
				boolean bIsProtectedSheet = mCoreInterface.isSheetProtected(mCoreInterface.getCurrentSheetIndex());
				boolean bIsExistPivotTable = ((UxSheetEditorActivity)m_oManager.getEditor()).IsPivotTableInDoc();
				bActValue = ( mIsUnProtected )? true:(!bIsProtectedSheet && !bIsExistPivotTable ); 
				
			}else if(m_oManager.getDocType() == 3){
				
			}
			
			return bActValue;
		}

	}
	
	/**
	 * Inner class, so creating one needs an enclosing rule set instance.
	 */
	public class ComplexConditionChecker extends SimpleConditionChecker{
		
		private ArrayList<SimpleConditionChecker> mCheckerList = new ArrayList<SimpleConditionChecker>();
	
		
		public ComplexConditionChecker(RibbonCommandActivationManager oMgr) {
			
			super(oMgr);
			
		}
		
		@Override
		public void setUnProtedted(boolean bIsUnProtected) {
		
			// Only children already added get the flag, so add children before calling this.
			for (SimpleConditionChecker checker : mCheckerList) {
				checker.setUnProtedted(bIsUnProtected);
			}
			
			super.setUnProtedted(bIsUnProtected);
		}
		
		final public void addChecker( SimpleConditionChecker checker ){
			
			mCheckerList.add(checker);
			
		}
		
		@Override
		final public boolean check(){
			
			boolean bActValue = true;
			
			// Every child must pass; the first false ends the check without running the remaining
			// children or this checker's own sheet test.
			for (SimpleConditionChecker checker : mCheckerList) {
				
				bActValue = checker.check();
				
				if(!bActValue)
					return false;
			}
			
			if(m_oManager.getDocType() == 2){
				
				boolean bIsProtectedSheet = mCoreInterface.isSheetProtected(mCoreInterface.getCurrentSheetIndex());
				boolean bIsExistPivotTable = ((UxSheetEditorActivity)m_oManager.getEditor()).IsPivotTableInDoc();
				bActValue = ( mIsUnProtected )? true:(!bIsProtectedSheet && !bIsExistPivotTable ); 
				
			}
		
			return bActValue;
		}
	}
	
	
	public RibbonGroupEnableRuleSet( RibbonCommandActivationManager oMgr ) {
		m_oEnableRuleMap = new HashMap<RibbonCommandEvent, RibbonGroupEnableRuleSet.CommandEnabler>();
		m_oManager = oMgr;
	}
	
	public HashMap<RibbonCommandEvent,CommandEnabler> getEnableRuleMap() {
		return m_oEnableRuleMap;
	}
	
	
	
	
	
	public class CommandEnabler {
		
		private int[][] mEnableMap;
		private SimpleConditionChecker mChecker;
		

		public CommandEnabler( int[][] anEnableMap, SimpleConditionChecker checker ) {
			mEnableMap = anEnableMap;
			mChecker = checker;
		}
		
		
		public boolean getActValue(int nDocType, int documentObjectType){
			
			UxCoreStatusHelper coreStatsHelper = null;		
			if(m_oManager.getEditor() instanceof UxDocEditorBase){
				UxDocEditorBase editor = (UxDocEditorBase)m_oManager.getEditor();
				coreStatsHelper = editor.getToolBarUpdater();	
			}
		
			CoCoreFunctionInterface coCore= CoCoreFunctionInterface.getInstance();
			
			// These stay false outside doc type 2, so the protection terms below never block other
			// document types.
			boolean bIsProtectedSheet = false;
			boolean bIsExistPivotTable = false;
			if(m_oManager.getDocType() == 2){
				bIsProtectedSheet= coCore.isSheetProtected(coCore.getCurrentSheetIndex());
				bIsExistPivotTable = ((UxSheetEditorActivity)m_oManager.getEditor()).IsPivotTableInDoc();
			}
							
			// The first row whose object type matches and yields a decision wins. If a row's code
			// reaches a null checker, later rows with the same object type are still tried, and no
			// match at all enables the command.
			for (int i = 0; i < mEnableMap.length; i++) {

				if ( mEnableMap[i][0] == documentObjectType) {

					// document type 8 reads the column of document type 1
					int nSecIndex = nDocType;
					if (nDocType == 8) {
						nSecIndex = 1;
					}
					
					// Rows must be long enough for this column. Example: row {4, 0, 1, 2} with
					// object type 4 and doc type 2 reads 1, so the command is enabled unless the
					// current sheet is protected or the document has a pivot table.
					int nActValue = mEnableMap[i][nSecIndex];

					if ( nActValue == UNIT_ACTIVATED ) {
						
						if( m_oManager.getDocType() == 2){
							return (bIsProtectedSheet||bIsExistPivotTable)? false:true;
						}else{
							return true;
						}
						
					} else if ( nActValue == UNIT_DEACTIVATED ) {
						return false;
					} else if ( ( nDocType == 1 || nDocType == 6 ) && 
							( nActValue == UNIT_ACTIVATED_OBJECT_INLINE_LINE_TEXT ) ){
						
						// Without a status helper the object-type test fails, so this unit
						// disables the command.
						boolean bValidType = false;
						if(coreStatsHelper != null ){
							bValidType = coreStatsHelper.isObjectType(documentObjectType);
						}
						
						return ( bValidType && (CoCoreFunctionInterface.getInstance().getTextWrapType() == 1) )? true : false;
						
					}else if(	( nDocType == 1 || nDocType == 6 ) &&
								( nActValue == UNIT_NOT_ACTIVATED_OBJECT_INLINE_LINE_TEXT ) ){
						
						boolean valueTmp = true;
						if(coreStatsHelper != null){
							if( !coreStatsHelper.isObjectType(documentObjectType) ){
								valueTmp = true;
							}else{
								// Enabled for non-object selections, and for objects unless the
								// text wrap type is 1; with no helper it stays enabled.
								valueTmp = (CoCoreFunctionInterface.getInstance().getTextWrapType() == 1)?false:true;
							}
						}
						return valueTmp;	
					}
					else if ( nActValue == UNIT_ACTIVATED_AS_OBJECT ) {
						
						boolean bIsActivated = true;
						
						if(coreStatsHelper != null){
							// Enabled unless the object's inner text is being edited; with no
							// helper this part counts as true.
							bIsActivated = (coreStatsHelper.isEditingInnerText(documentObjectType))?false:true;
						}
						
						return (bIsActivated && !bIsProtectedSheet && !bIsExistPivotTable);
						
					} else if ( nActValue == UNIT_ACTIVATED_AS_INNER_TEXT ) {
						
						boolean bIsActivated = true;
						if(coreStatsHelper != null){
							// The reverse of the case above: enabled only while inner text is
							// being edited.
							bIsActivated = coreStatsHelper.isEditingInnerText(documentObjectType);
						}
						return (bIsActivated && !bIsProtectedSheet && !bIsExistPivotTable);
					}
					else if ( mChecker != null ) {
						return mChecker.check();
					}	
				}
				
			}
			
			return true;
		}
	}
	
}
