/*
 * Contract for the sheet tab bar. It covers the bar's handler and native view, creating, showing
 * and animating it, orientation and locale updates, and the list of sheet tabs with their names,
 * the selected index, adding a sheet and scrolling to one.
 */
package com.prilaria.office.uxcontrol.uicontrol.sheet;

import android.os.Handler;
import android.view.View;

public interface UiSheetBarInterface {
	//////////////////////////////////////////////////////////////////////////
	//public method
	//////////////////////////////////////////////////////////////////////////
	public Handler			getHandler();

	public void createView();
	
	public View getNativeView();
	
	public void setShowPanel(boolean a_bShow);
	
	public void show(boolean a_bVisible);
	
	public boolean isShow();
	
	public void onChangeOrientation(int nKeyboardVisibility); 
	
	public void moveSheetbarScroll(int a_nIndex);
	
	void showRibbon(boolean a_bVal);

	public void onLocale();
	
	void showAnimation(boolean a_bShow);
	
	void constructSheetbar();
	
	//~public method
	//////////////////////////////////////////////////////////////////////////
	public int MAX_SHEET_NAME = 31;
	
	public int getSheetItemCount();
	
	public String getSheetItemString( int a_nIndex);
	
	public int getSelectedIndex();
	public void setSelectedSheet(int a_nIndex);
	public void checkSheetItemsScreenOver();
	public void dissmissPopupButton();
	public void addSheet(int a_nSelected);
	public void initializeSheetCellInfo();
}
