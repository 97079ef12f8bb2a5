/*
 * Ribbon unit with a caller-given fixed width: the same width when full or shrunk, and zero when
 * invisible.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.view.View;

import com.privenex.akaribbon.rule.UnitDisplayState;

public class RibbonCustomUnit extends RibbonUnit implements CustomRibbonUnit {
	
	public RibbonCustomUnit(Context context, View view, int staticWidth) {
		super(context, view);
		
		mStateWidthMap.put(UnitDisplayState.FULL, staticWidth);
		mStateWidthMap.put(UnitDisplayState.SHRINK, staticWidth);
		mStateWidthMap.put(UnitDisplayState.INVISIBLE, 0);
	}

}
