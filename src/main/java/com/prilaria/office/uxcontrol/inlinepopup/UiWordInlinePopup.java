/*
 * Gives the word editor its inline popup. A true position flag anchors it at the touch point;
 * otherwise the object type decides between a caret anchor and the base placement. create returns
 * false for -1 without building anything, and asks the core for cell status before the base
 * create. The public show(boolean) entry always passes false, so from there placement follows the
 * object type.
 */
package com.prilaria.office.uxcontrol.inlinepopup;

import android.graphics.Point;

import com.prilaria.office.uxcontrol.inlinepopup.inlineButton.UiWordInlineButton;
import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.word.UxWordEditorActivity;

public class UiWordInlinePopup extends UiBaseInlinePopup
{
	//==========================================================================
	// Constructor / Create / Finish
	//==========================================================================
	public UiWordInlinePopup( UxWordEditorActivity a_activity, EvObjectProc a_objProc )
	{
		super( a_activity, a_objProc );
		mInlineButton = new UiWordInlineButton( a_activity, mMenuClickListener );
	}
	
	//==========================================================================
	// Functions
	//==========================================================================
	public boolean create( int a_selectType ) 
	{
		boolean ret = false;
		if ( a_selectType == -1 )
			return ret;
		
		CoCoreFunctionInterface.getInstance().getBWPCellStatusInfo();
		
		ret = super.create( a_selectType );		
		if ( !ret )
			return ret;
		
		return ret;
	}
	
	@Override
	protected void onCalculatePosition( boolean bPosition )
	{
		// A true bPosition skips the object-type check entirely and uses the last touch position.
		if ( bPosition )
		{
			Point touchPoint = mObjectProc.getTouchPosition();
			initTouchPointPopupLocation( touchPoint);
		}
		else
		{
			switch ( mObjectProc.getObjectType() )
			{
				case 0:						
					int 		 nSelectedType 	= mInlineButton.getInlineId();
					EV.CARET_INFO 	 caretInfo 		= CoCoreFunctionInterface.getInstance().getCaretInfo();
					// The caret anchor needs both a non-NONE inline id from the button set and a
					// caret reported by the core. The caret info is stored only when its height is
					// positive. The surface is then invalidated so that it redraws.
					if ( (nSelectedType != UiInlineFunction.InlineType.NONE.ordinal()) && caretInfo.bCaret != 0 )
					{
						// caret info 가 있는경우만 set
						if ( caretInfo.nHeight > 0 )
							mObjectProc.setCaretInfo( caretInfo );
			
						initCaretPopupLocation( caretInfo );
						mActivity.getSurfaceView().invalidate();
					}
					else // 아무것도 선택되어 있지 않을 경우.
					{
						// This is the fallback when no inline id is selected or there is no caret:
						// the popup goes at the touch point.
						Point touchPoint = mObjectProc.getTouchPosition();
							initTouchPointPopupLocation( touchPoint );
					}
					break;
					
				default:
					super.onCalculatePosition( bPosition );
					break;
			}
		}
	}
}
