/*
 * Gives the slide editor its inline popup, choosing between a caret anchor and a touch anchor and
 * refusing to show during video playback. create rejects -1 and queries cell status from the core
 * interface before the base create. For object type 0, placement reads the core's caret info and
 * the button's current inline id. All other types use the base placement.
 */
package com.prilaria.office.uxcontrol.inlinepopup;

import android.graphics.Point;

import com.prilaria.office.uxcontrol.inlinepopup.inlineButton.UiSlideInlineButton;
import com.prilaria.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.common.helpers.EvVideoPlayerHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.slide.UxSlideEditorActivity;

public class UiSlideInlinePopup extends UiBaseInlinePopup
{
	//==========================================================================
	// Constructor / Create / Finish
	//==========================================================================
	public UiSlideInlinePopup( UxSlideEditorActivity a_activity, EvObjectProc a_objProc )
	{
		super( a_activity, a_objProc );
		mInlineButton = new UiSlideInlineButton( a_activity, mMenuClickListener );
	}

	public boolean create( int a_popupType )
	{
		boolean ret = false;
		if ( a_popupType == -1 )
			return ret;

		// The return value is discarded; the call is made only so it happens before the base popup
		// is built.
		CoCoreFunctionInterface.getInstance().getBWPCellStatusInfo();

		ret = super.create(a_popupType);
		if ( !ret )
			return ret;

		return ret;
	}

	protected void onCalculatePosition()
	{
		onCalculatePosition(false);
	}
	
	protected void onCalculatePosition( boolean bPosition )
	{
		switch ( mObjectProc.getObjectType() )
		{
			case 0:						
				int 		 nSelectedType 	= mInlineButton.getInlineId();
				EV.CARET_INFO 	 caretInfo 		= CoCoreFunctionInterface.getInstance().getCaretInfo();
				// The caret anchor needs both a selected inline id other than NONE and a caret
				// reported by the core. Otherwise the touch point is used. bPosition has no effect
				// in this branch.
				if ( (nSelectedType != UiInlineFunction.InlineType.NONE.ordinal()) && caretInfo.bCaret != 0 )
				{
					// caret info 가 있는경우만 set
					if ( caretInfo.nHeight > 0 )
					    mObjectProc.setCaretInfo( caretInfo );
		
					initCaretPopupLocation(caretInfo);
					// Once the caret info has been stored, the surface is invalidated so that it
					// redraws.
					mActivity.getSurfaceView().invalidate();
				} 
				else // 아무것도 선택되어 있지 않을 경우.
				{
					Point touchPoint = mObjectProc.getTouchPosition();
						initTouchPointPopupLocation(touchPoint);
				}
				break;
				
			default:
				super.onCalculatePosition(bPosition);
				break;
		}
	}
	
	@Override
	protected boolean canShow() 
	{
		// While a video is playing the popup is always held back, whatever the base class would
		// decide.
		if(mActivity.getPlayVideoStatus() == EvVideoPlayerHelper.VideoStatus.VIDEO_PLAYING)
			return false;
		return super.canShow();
	}
	
}
