/*
 * Gives every editor and viewer activity a single inline popup type to work with. Each constructor
 * overload chooses the concrete popup subclass from the activity's static type and hands it the
 * object processor. Every later call is forwarded unchanged to that subclass. Callers must call
 * create before show, and finish when they are done.
 */
package com.prilaria.office.uxcontrol.inlinepopup;

import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.word.UxWordEditorActivity;

/**
 * The popup behaviour is not fixed here: it depends entirely on which constructor built
 * mBaseInlinePopup.
 */
public class UiInlinePopup
{
	//==========================================================================
	// Attributes
	//==========================================================================
	private UiBaseInlinePopup mBaseInlinePopup;
	/**
	 * Holds the selection type most recently passed to create. It is set even when create then
	 * returns false, so getInlineType reports the last request, not the last success.
	 */
	private int mInlineType;
		
	//==========================================================================
	// Constructor / Create / Finish
	//==========================================================================	
	
	public UiInlinePopup( UxWordEditorActivity a_activity, EvObjectProc a_objProc )
	{
		mBaseInlinePopup = new UiWordInlinePopup( a_activity, a_objProc );		
	}
	
	public UiInlinePopup( UxSheetEditorActivity a_activity, EvObjectProc a_objProc )
	{
		mBaseInlinePopup  = new UiSheetInlinePopup( a_activity, a_objProc );
	}
	
	public UiInlinePopup( UxSlideEditorActivity a_activity, EvObjectProc a_objProc )
	{
		mBaseInlinePopup = new UiSlideInlinePopup( a_activity, a_objProc );		
	}
	
	/**
	 * The HWP editor gets the generic viewer popup, not a popup of its own.
	 */
	public UiInlinePopup( UxHwpEditorActivity a_activity, EvObjectProc a_objProc )
	{
		mBaseInlinePopup = new UiViewerInlinePopup( a_activity, a_objProc );
	}
	
	public UiInlinePopup( UxPdfViewerActivity a_activity, EvObjectProc a_objProc )
	{
		mBaseInlinePopup = new UiPdfInlinePopup( a_activity, a_objProc );
	}
	
	public UiInlinePopup( UxTextEditorActivity a_activity, EvObjectProc a_objProc )
	{
		mBaseInlinePopup = new UiTextInlinePopup( a_activity, a_objProc );
	}
	
	
	public boolean create( final int a_selectType ) 
	{
		mInlineType = a_selectType;
		// Each subclass decides for itself whether a_selectType is usable. Several of them reject
		// -1 and return false.
		return mBaseInlinePopup.create( a_selectType );
	}
	
	public void finish()
	{
		mBaseInlinePopup.finish();
	}
	
	//==========================================================================
	// Functions
	//==========================================================================	
	public void show( boolean bFocusable )
	{
		mBaseInlinePopup.show( bFocusable, false );
	}
	
	public void show( boolean bFocusable, boolean bPosition )
	{
		mBaseInlinePopup.show( bFocusable, bPosition );
	}
	
	public void hide()
	{
		mBaseInlinePopup.hide();
	}
	
	public boolean isShow()
	{
		return mBaseInlinePopup.isShow();
	}
	
	
	public void enableObjectState( int a_objectState, boolean a_isEnable )
	{
		mBaseInlinePopup.enableObjectState( a_objectState, a_isEnable );
	}
	
	
	public boolean isClicked() 
	{
		return mBaseInlinePopup.isClicked();
	}
	
	public void  setClicked(boolean a_isClicked) 
	{
		mBaseInlinePopup.setClicked( a_isClicked );
	}
	
	public int getInlineType()
	{
		return mInlineType;
	}
	
	public void onConfigChagned()
	{
		
	}
	
}
