/*
 * Gives the text editor its inline popup. When bPosition is true it anchors at the touch point,
 * and otherwise it anchors by object type. create rejects -1 and asks the core for cell status
 * before the base create. There is no no-argument onCalculatePosition override in this class, so
 * that call goes to the base class.
 */
package com.prilaria.office.uxcontrol.inlinepopup;

import android.graphics.Point;

import com.prilaria.office.uxcontrol.inlinepopup.inlineButton.UiTextInlineButton;
import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.texteditor.UxTextEditorActivity;

public class UiTextInlinePopup extends UiBaseInlinePopup
{
	//==========================================================================
	// Constructor / Create / Finish
	//==========================================================================
	public UiTextInlinePopup( UxTextEditorActivity a_activity, EvObjectProc a_objProc )
	{
		super( a_activity, a_objProc );
		mInlineButton = new UiTextInlineButton( a_activity, mMenuClickListener );
	}
	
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
	
	protected void onCalculatePosition( boolean bPosition )
	{
		// A true bPosition wins over the object type and anchors at the last touch position.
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
					int 		 nSelectedType 	= 0;
					EV.CARET_INFO 	 caretInfo 		= CoCoreFunctionInterface.getInstance().getCaretInfo();
					// The caret anchor is used only if this test passes and the core reports a
					// caret. The caret's stored info is updated only when its height is positive.
					if ( (nSelectedType != UiInlineFunction.InlineType.NONE.ordinal()) && caretInfo.bCaret != 0 )
					{
						// caret info 가 있는경우만 set
						if ( caretInfo.nHeight > 0 )
							mObjectProc.setCaretInfo( caretInfo );
			
						initCaretPopupLocation(caretInfo);
						mActivity.getSurfaceView().invalidate();
					} 
					else // 아무것도 선택되어 있지 않을 경우.
					{
						// This is the fallback when no caret anchor applies: the popup goes at the
						// touch point.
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
