/*
 * Gives the sheet editor its inline popup. It adds dismiss-on-outside-touch, hides the soft
 * keyboard before the more menu opens, and places the popup above, below or on the selected
 * object. The object's rectangle is moved into screen coordinates through the document view's
 * on-screen location. It is then compared with the height the main and more popups would take
 * together.
 */
package com.prilaria.office.uxcontrol.inlinepopup;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.inlinepopup.inlineButton.UiSheetInlineButton;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.sheet.UxSheetCoreStatusHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;

public class UiSheetInlinePopup extends UiBaseInlinePopup
{
	//==========================================================================
	// Constructor / Create / Finish
	//==========================================================================
	public UiSheetInlinePopup( UxSheetEditorActivity a_activity, EvObjectProc a_objProc )
	{
		super( a_activity, a_objProc );
		mInlineButton = new UiSheetInlineButton( a_activity, mMenuClickListener );
	}
	
	@Override
	public boolean create( int a_selectType )
	{

		boolean ret = false;
		// A select type of -1 is rejected before the base popup is created, so nothing is built
		// for it.
		if ( a_selectType == -1 )
			return ret;
		
		UxSheetCoreStatusHelper toolBarUpdater = 
				 (UxSheetCoreStatusHelper)((UxSheetEditorActivity)mActivity).getToolBarUpdater();
		
		ret = super.create(a_selectType);		
		if ( !ret )
			return ret;
		
		mMainPopup.setOutsideTouchable(true); 
	    // Does the same as the PDF popup: a press outside the popup's width and height dismisses
	    // it, and the event is not consumed.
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
	    } );
		
		
		
		return ret;
	}
	

	protected void showMorePopup() 
	{
		super.showMorePopup();
		// 더보기 메뉴가 나오기전 ime 를 숨김.
		((UxSheetEditorActivity)mActivity).showIme( false );
	}


	@Override
	protected void initObjectPopupLocation()
	{
		// When the object processor returns null, nothing is recalculated and the earlier popup
		// areas stay as they were.
		Rect objectArea = mObjectProc.getActuallObjectRect();
		if ( objectArea != null )
		{
			//-------------------------------------------------------------------------
			// 1. Document View 의 Draw 영역 확인.
			//-------------------------------------------------------------------------
			
			RelativeLayout oSurfaceView = (RelativeLayout)mActivity.findViewById( R.id.holder_layout_word_document_view );
			
			//1. 현재 SurfaceView 위치값을 읽음. ( Screen 좌표계 )
			int []  nPoint = new int [2];
			oSurfaceView.getLocationOnScreen( nPoint );
			//2. 좌표계로 표시.
			Rect viewArea = new Rect(
							  nPoint[ 0 ], 
							  nPoint[ 1 ],
							  nPoint[ 0 ] + oSurfaceView.getWidth(), 
							  nPoint[ 1 ] + oSurfaceView.getHeight() );
			
			// 객체 영역을  전체 화면 좌표계로 Transition 
			objectArea.offset( viewArea.left, viewArea.top  );
			
			// 현재 화면 영역 ( 가용 Screen ).좌표 영역.
			Rect screenArea = calcScreenArea( viewArea.left, viewArea.top );
			
			//-------------------------------------------------------------------------
			// 2. 전체 Menu 구성시 예상되는 Height
			//-------------------------------------------------------------------------
			int ExpectedTotalPopupHeight = mMainPopupArea.height() + mMorePopupArea.height() + mPopupVerticalSpacing ;
			int nMaxWidth = Math.max( mMainPopupArea.width(), mMorePopupArea.width() );
						
			//-------------------------------------------------------------------------
			// 3. 객체 영역이 Document View 영역안에 있는가~!
			//-------------------------------------------------------------------------
			//3-1. 객체 영역이 화면 아래 영역에서 나타남.
			if ( objectArea.bottom <= viewArea.bottom - ExpectedTotalPopupHeight ) 
			{
				initDownwardPopupLocation( objectArea, screenArea, viewArea );
				// Types 12 and 11 shift the main popup down by a dimension resource, in the below
				// case and the middle case but not the above case. Top and bottom move together,
				// so the popup's height is unchanged.
				if ( mObjectProc.getObjectType() == 12 
							|| mObjectProc.getObjectType() == 11 ) 
				{
					mMainPopupArea.top 		+= mActivity.getResources().getDimensionPixelSize( R.dimen.sheet_header_selected_inlinepopup_topmargin );
					mMainPopupArea.bottom 	+= mActivity.getResources().getDimensionPixelSize( R.dimen.sheet_header_selected_inlinepopup_topmargin );
				}
				
			}
			//3-2. 객체 영역이 상단에서 나타남. 
			else if ( objectArea.top >= ExpectedTotalPopupHeight ) 
			{
				initUpwardPopupLocation( objectArea, screenArea );
			}
			//3-3. 객체 영역의 중간에 나타남. 
			else  
			{
				initPopupCenterLocation( objectArea, screenArea );
				if ( mObjectProc.getObjectType() == 12 
								|| mObjectProc.getObjectType() == 11 ) 
				{
					mMainPopupArea.top 		+= mActivity.getResources().getDimensionPixelSize( R.dimen.sheet_header_selected_inlinepopup_topmargin );
					mMainPopupArea.bottom 	+= mActivity.getResources().getDimensionPixelSize( R.dimen.sheet_header_selected_inlinepopup_topmargin );
				}
			}
		}
	}
}
