/*
 * Decides whether a ribbon command is enabled for the current document and selected object. A
 * single eagerly created instance merges the view and pen group rule maps at class load.
 * getInstance then stores the editor, document type and object type in static fields on every
 * call, so the latest caller's context applies to all later getActValue checks. Object-type codes
 * are remapped on the way in by setObjType and again by convertCheckObjType before the rule
 * lookup.
 */
package com.privenex.office.ribbon.rule;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.ribbon.rule.ruleset.PenGroupEnableRuleSet;
import com.privenex.office.ribbon.rule.ruleset.ViewGroupEnableRuleSet;

import java.util.HashMap;

public class RibbonCommandActivationManager {
	
	/**
	 * Built during class initialization, so the constructor's rule sets receive this manager
	 * before any getInstance call has set an editor or document type.
	 */
	private static RibbonCommandActivationManager mRibbonCommandActivationManager = new RibbonCommandActivationManager();
	private static Activity mEditor = null;
	private static int mDocType;
	private HashMap<RibbonCommandEvent,RibbonGroupEnableRuleSet.CommandEnabler> mEnableRuleMap = new HashMap<RibbonCommandEvent,RibbonGroupEnableRuleSet.CommandEnabler>();

	private static int mObjType;
		
	public static void init(){
		
	}
	
	public static RibbonCommandActivationManager getInstance(Activity editor , int docType, int objType){
		
		mEditor = editor;
    	// Stored raw here; only setObjType applies convertBlankObjectType.
    	mObjType = objType;
    	mDocType = docType;
    	
    	// document types 6 and 5 use the rules of document type 1
    	if(mDocType == 6 || mDocType == 5){
    		mDocType = 1;
    	}
		
		return mRibbonCommandActivationManager;
	}
	
	public boolean isRuleSetEmpty(){
		if(mEnableRuleMap == null || mEnableRuleMap.isEmpty()){
			return true;
		}
		
		return false;
	}
	
	public static boolean isNeededToInit() {
		return mRibbonCommandActivationManager.isRuleSetEmpty();
	}
	
	private RibbonCommandActivationManager(){
		initHomeTabEnableRuleSet();
	}
	
	
	private void initHomeTabEnableRuleSet(){
		
		ViewGroupEnableRuleSet v = new ViewGroupEnableRuleSet(this);
		// putAll replaces entries with equal keys, so a command defined in both sets keeps the pen
		// group rule.
		mEnableRuleMap.putAll(v.getEnableRuleMap());
	
		PenGroupEnableRuleSet p= new PenGroupEnableRuleSet(this);
		mEnableRuleMap.putAll(p.getEnableRuleMap());
	}

	public int getObjType() {
		return mObjType;
	}
	
	public void setObjType(int objType) {
		this.mObjType = convertBlankObjectType(objType);
	}
	
	private int convertBlankObjectType(int objType){
    	
    	int returnObjectType = objType;

    	// Example: with doc type 2, object type 0 becomes 1; 27 becomes 4 for any doc type; all
    	// other values pass through unchanged.
    	switch (objType) {
			case 0:
				
				if(mDocType == 2){
					returnObjectType = 1;
				}
				
				break;
			case 27:
				
				returnObjectType = 4;
				
				break;
		}
    	return returnObjectType;
    }
	
	
	public int getDocType() {
		return mDocType;
	}
	
	public Activity getEditor()
	{
		return mEditor;
	}
	
	public boolean getActValue( RibbonCommandEvent oEvent ) {
		
		// Commands with no rule entry are enabled by default.
		boolean bActValue = true;
		boolean bExist = mEnableRuleMap.containsKey(oEvent);
		
		if( bExist ) {
			
			RibbonGroupEnableRuleSet.CommandEnabler enabler = mEnableRuleMap.get(oEvent);
			int objType = convertCheckObjType(mObjType);
			bActValue = enabler.getActValue(mDocType,objType);
		}
		
		return bActValue;
	}
	
	private int convertCheckObjType(int mObjType) {
    	
    	int objType = mObjType;
    	
    	switch(mObjType)
    	{
    	// 196 is checked with the rules for object type 9, while the stored value stays 196.
    	case 196:
    		objType = 9;
    	break; 
    		    	
    	}
		return objType;
	}
	
}
