/*
 * Gives the PDF viewer its inline popup, adding dismiss-on-outside-touch and a placement rule
 * based on the object type to the shared base popup. The constructor installs the PDF button set.
 * create installs a touch interceptor once the base popup exists. onCalculatePosition reads the
 * object type from the viewer object processor to choose the anchor point.
 */
package com.prilaria.office.uxcontrol.inlinepopup;

import android.view.MotionEvent;
import android.view.View;

import com.prilaria.office.uxcontrol.inlinepopup.inlineButton.UiPdfInlineButton;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.EvViewerObjectProc;

public class UiPdfInlinePopup extends UiBaseInlinePopup
{
	//==========================================================================
	// Attributes
	//==========================================================================
	private EvViewerObjectProc mViewerObjectProc;

	
	//==========================================================================
	// Constructor / Create / Finish
	//==========================================================================	
	public UiPdfInlinePopup( UxPdfViewerActivity a_activity, EvObjectProc a_objProc )
	{
		super( a_activity, a_objProc );
		mInlineButton = new UiPdfInlineButton( a_activity, mMenuClickListener );
		// The object processor must be an EvViewerObjectProc, or this cast throws
		// ClassCastException. The viewer-specific getters in onCalculatePosition depend on it.
		mViewerObjectProc = (EvViewerObjectProc)a_objProc;
	}
	
	//==========================================================================
	// Functions
	//==========================================================================
	public boolean create( int a_popupType ) 
	{
		boolean ret = super.create( a_popupType );
		if ( !ret )
			return ret;

		mMainPopup.setOutsideTouchable(true); 
	    // The interceptor dismisses the popup on a press whose point falls outside the popup's own
	    // bounds, meaning a negative coordinate or one past its width or height. It returns false,
	    // so the touch event itself is still delivered.
	    mMainPopup.setTouchInterceptor(new View.OnTouchListener() 
	    {
	         public boolean onTouch(View v, MotionEvent event) 
	         {
	        	 if(event.getAction() == MotionEvent.ACTION_DOWN && (event.getX() < 0 || event.getY() < 0  || event.getX() > mMainPopup.getWidth() || event.getY() > mMainPopup.getHeight())) 
	        	 {
	        		 mMainPopup.setFocusable(false);
	        		 mMainPopup.setTouchable(true);  
	        		 mMainPopup.setOutsideTouchable(true);
	        		 mMainPopup.dismiss();
	        	 } 
	        	 return false;  
	         }  
	    });
		return ret;
	}
	
	protected void onCalculatePosition()
	{
		onCalculatePosition(false);
	}
	
	protected void onCalculatePosition( boolean bPosition )
	{
		// Types 0 and 113 anchor at the touch point, and types 19 and 9 anchor at points taken
		// from the object's own geometry. Type 6 uses object-area placement. bPosition only
		// matters for types that fall through to the base class.
		int objectType = mViewerObjectProc.getObjectType();
		switch ( objectType )
		{
			case 0:
				initTouchPointPopupLocation( mViewerObjectProc.getTouchPosition() );
				break;
			
			case 6:
				initObjectPopupLocation();
				break;
				
			case 113:
				initTouchPointPopupLocation( mViewerObjectProc.getTouchPosition() );
				break;
				
			case 19:
				initTouchPointPopupLocation( mViewerObjectProc.getRectObjectCenterTopPosition() );
				break;
			
			case 9:
				initTouchPointPopupLocation( mViewerObjectProc.getLineObjectCenterTopPointion() );
				break;
		
			default:
				super.onCalculatePosition(bPosition);
				break;
				
		}
	}

	/**
	 * The PDF popup has no extra condition, so it never blocks showing.
	 */
	@Override
	protected boolean canShow() 
	{
		return true;
	}
	
}
