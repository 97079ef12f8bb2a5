/*
 * Builds a slide-thumbnail side panel and routes its commands. createView() creates a
 * drag-and-drop list control and its adapter, puts the list in a drawer, and places the drawer in
 * the activity's left holder layout. It also wires a handle button that toggles the drawer and
 * looks up the upper and lower border layouts. Commands are filtered to a fixed set before
 * reaching the base class. Each thumbnail row's click, right-click and long-click handlers compare
 * the checked row's page with the tapped page and switch the displayed page. A same-page
 * long-click starts a drag using coordinates the touch listener stored at ACTION_DOWN.
 */
package com.prilaria.office.uxcontrol.uicontrol.pdf;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.accessory.MouseHandler.OnMouseRightButtonClickListener;
import com.prilaria.office.uxcontrol.uiunit.UiCustomAdapter;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_DndListControl;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_DndListControlBase;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.privenex.common.CoLog;
import com.privenex.office.common.UxDocViewerBase;

import java.util.List;

public class UiPdfThumbnailPanel extends UiPdfThumbnailPanelBase
{
	boolean m_bUpdateSingleThumbnail = false;
	int m_nLastThumbnail = 1;
	
	/**
	 * Set on ACTION_DOWN only when the event source equals InputDevice.SOURCE_MOUSE, otherwise
	 * null, and cleared on ACTION_CANCEL; the click handler reads it when the tapped page is
	 * already the checked one.
	 */
	private View m_oMouseClickView = null;
	private boolean m_bKeyProcessing = false;
	
	public UiPdfThumbnailPanel( UxDocViewerBase a_oActivity )
	{
		super( a_oActivity );
	}
	
	@Override
	public void createView()
	{
		super.createView();
		// Thumbnail width and height come from the landscape dimension resources and are assigned
		// after super.createView() returns.
		mThumbnailWidth = m_oActivity.getResources().getDimensionPixelSize( R.dimen.slide_thumbnail_landscape_image_width );
    	mThumbnailHeight = m_oActivity.getResources().getDimensionPixelSize( R.dimen.slide_thumbnail_landscape_image_sero_height );
    	
    	// The list control is created before the adapter because the adapter constructor receives
    	// it as its owner.
    	m_oListControl = new UiUnit_DndListControl( m_oActivity, 0, null );
    	m_oAdapter = new ThumbnailAdapter( m_oActivity, R.layout.frame_listcontrol_slide_thumbnail_landscape_sero_listitem, m_oItems, m_oListControl );
    	
    	m_oListControl.setCustomAdapter( m_oAdapter );
    	m_oListControl.setOnScrollListener( this );
    	// Every touch on the list goes to the gesture detector, and its return value decides
    	// whether the list consumes the touch.
    	m_oListControl.getNativeView().setOnTouchListener( new OnTouchListener() {
    		@Override
    		public boolean onTouch( View view, MotionEvent event ) {
    			return m_oGestureDetector.onTouchEvent( event );
    		}
    	} );
    
    	m_oListControl.setChoiceMode( ListView.CHOICE_MODE_SINGLE );			// 현재가 선탸된것으로
    	m_oListControl.setTranscriptMode( ListView.TRANSCRIPT_MODE_NORMAL );
    	m_oListControl.setDividerHeight( 0 );
    	m_oListControl.setSelector( android.R.color.transparent );				// 투명색으로..
    
    	// The drawer is inflated from its own layout and the list is placed at the holder id;
    	// registering this panel as listener makes drawer commands arrive in onCommand().
    	m_oDrawer = new UiUnit_Drawer( m_oActivity, R.layout.frame_panel_slide_thumbnail );
    	m_oDrawer.addComponent( R.id.holder_listcontrol_slide_thumbnail, m_oListControl );
    	m_oDrawer.registerCommandListener( this );
    	
    	FrameLayout showButtonFrame = new FrameLayout( m_oActivity );
    	showButtonFrame.setLayoutParams( new LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
    	m_oHolderLayout = ( LinearLayout ) m_oActivity.findViewById( R.id.holder_panel_common_left );
    	
    	// Clearing the shared left holder first means a repeated createView() replaces the drawer
    	// instead of stacking a second one.
    	m_oHolderLayout.removeAllViews();
    	m_oHolderLayout.addView( m_oDrawer.getNativeView(), new LayoutParams( LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT ) );
    	
		// A ViewStub removes itself from the hierarchy when inflated, so on a later call
		// findViewById returns null and the already inflated button is reused.
		ViewStub stub = ( ViewStub ) m_oActivity.findViewById( R.id.stub_holder_button_thumbnailview_handle );
		if( stub != null )
			stub.inflate();
		mThumbHolderButtonInActivity = ( Button ) m_oActivity.findViewById( R.id.holder_button_thumbnailview_handle );
		// The button background is the first resource id in the typed array, or 0 if that entry
		// has none; recycle() releases the array once the id is read.
		TypedArray oTArray = m_oActivity.getResources().obtainTypedArray( R.array.slide_thumbnail_panel_btn );
    	int nButtonResId = oTArray.getResourceId( 0, 0 );
    	oTArray.recycle();
    	mThumbHolderButtonInActivity.setBackgroundResource( nButtonResId );
				
		mThumbHolderButtonInActivity.setOnClickListener( new OnClickListener() {		
			@Override
			public void onClick( View v ) 
			{				
				// Toggles the drawer: opens it when it is not visible, closes it otherwise.
				boolean open = !m_oDrawer.isVisible();
				setOpenOrClose( open );
			}
		} );    	
    	
		ViewStub handleHolderStub = ( ViewStub ) m_oActivity.findViewById( R.id.stub_holder_button_thumbnailview_handle_holder );
		if( handleHolderStub != null )
			handleHolderStub.inflate();
		LinearLayout oHandleHolderLayout = ( LinearLayout ) m_oActivity.findViewById( R.id.holder_button_thumbnailview_handle_holder );
		oHandleHolderLayout.setVisibility( View.VISIBLE );
		
		// 드로워 켜졌을때 Activity에서 동시에 처리해야하는 외곽선 뷰의 처리를 위해서.. 각각 받기..
		mThumbHolderBorderInActivity = new LinearLayout[2];
    	mThumbHolderBorderInActivity[0] = ( LinearLayout ) m_oActivity.findViewById( R.id.holder_layout_thumbnailview_border_upper );
    	mThumbHolderBorderInActivity[1] = ( LinearLayout ) m_oActivity.findViewById( R.id.holder_layout_thumbnailview_border_lower );
	}
	
	@Override
	public void setOpenOrClose( boolean open )
	{
		if( m_oDrawer != null )
		{
			// Close is sent only when the drawer is visible, while open is sent whatever its
			// state; nothing happens before createView() has created the drawer.
			if( !open && m_oDrawer.isVisible() )
				m_oDrawer.onCommand( m_oDrawer, EUnitCommand.eUC_LeftPanelClose );	
			else if( open )
				m_oDrawer.onCommand( m_oDrawer, EUnitCommand.eUC_LeftPanelOpen );
		}
	}	
	
	@Override
	protected void activityBgHandling( boolean bDrawerShow )
	{
		super.activityBgHandling( bDrawerShow );
		// After the base handling, the handle shows the close image while the drawer is shown and
		// the open image otherwise.
		if( bDrawerShow )
			mThumbHolderButtonInActivity.setBackgroundResource( R.drawable.p7_ed_btn_manager_close );
		else
			mThumbHolderButtonInActivity.setBackgroundResource( R.drawable.p7_ed_btn_manager_open );
	}
	
	@Override
	public void show( boolean a_bShow )
	{
		super.show( a_bShow );
		
		// Hiding the panel while the drawer is open also closes the drawer through this panel's
		// onCommand(), which forwards eUC_LeftPanelClose; m_oDrawer must already exist from
		// createView().
		if( !a_bShow && m_oDrawer.isVisible() )
			onCommand( null, EUnitCommand.eUC_LeftPanelClose );
			
	}

	@Override
	public void onCommand( UiUnitView a_oView, EUnitCommand a_eCommand, Object... a_aoArgs )
	{
		// Only the listed commands reach the base class; any other command is dropped without
		// effect.
		switch( a_eCommand )
		{
			case eUC_ItemSelect:
			case eUC_LeftPanelOpen:
			case eUC_LeftPanelClose:
			case eUC_SlideTypeSelect:
			case eUC_File_PptTypeIndex:
			case eUC_SlideAddTypeSelect:
			case eUC_SlideInsertDismiss:
			case eUC_SlideAdd:
			case eUC_SlideDelete:
			case eUC_SlideDuplicate:
			case eUc_SlideShow:
				super.onCommand( a_oView, a_eCommand, a_aoArgs );
				break;
				
			default:
				break;
		}
	}	
	
	
	@Override
	protected void setSelectedItem( int position )
	{
		super.setSelectedItem( position );
	}
	
	public void showTransitionIcon()
	{
		// Refreshing the whole adapter makes getView() re-query each slide's transition effect and
		// reset its transition icon.
		m_oAdapter.notifyDataSetChanged();
	}
	
	private class ThumbnailAdapter extends UiCustomAdapter<PageItem>
	{
		/**
		 * Coordinates and page index from the last ACTION_DOWN on any row; they are adapter-wide,
		 * so they describe the most recently pressed thumbnail, and the long-click handler passes
		 * them on to start a drag.
		 */
		int m_nIndex;
		int m_nRawY;
		int m_nX;
		int m_nY;
		/**
		 * Self reference so the anonymous listeners in getView() can call getItem() on this
		 * adapter.
		 */
		ThumbnailAdapter m_oListAdapter = null;
		private final Context m_oContext;
		
        public ThumbnailAdapter( Context a_oContext, int a_nItemViewResourceId, List<PageItem> a_oItemList, UiUnit_DndListControlBase a_oOwner ) 
        {
            super( a_oContext, a_nItemViewResourceId, a_oItemList, a_oOwner );
            
            m_oContext = a_oContext;
           
            // Enables drag on long-click and keyboard events on the drag-and-drop owner.
            m_oDndOwner.m_bIsActiveLongClickDrag = true;
            m_oDndOwner.setKeyboardEventAccepted( true );
            m_oListAdapter = this;
        }
 
       
        @Override
        public View getView( int position, View convertView, ViewGroup parent ) 
        {
            // Rows may be recycled, so every widget below is set in both branches to avoid keeping
            // another item's image, marks or listeners.
            final View view = super.getView( position, convertView, parent );
            final PageItem oItem = getItem( position );
            
            
            ImageView oButton = ( ImageView ) view.findViewById( R.id.slide_thumbnail_dndicon );
    		// A ready bitmap is scaled to fit; without one a placeholder image is shown centered
    		// and unscaled.
    		if( oItem.getThumbnailBitmap() != null ) {
    			oButton.setImageBitmap( oItem.getThumbnailBitmap() );
    			oButton.setScaleType( ScaleType.FIT_CENTER );
    		}
    		else {
    			oButton.setImageResource( R.drawable.p7_ed_img_bi );
    			oButton.setScaleType( ScaleType.CENTER );
    		}
    		
    		TextView oTextView2 = ( TextView ) view.findViewById( R.id.index_depth_2 );   
    	    // The shown number is the zero-based page index plus one, so m_nIndex 0 displays "1".
    	    String sTemp = String.valueOf( oItem.m_nIndex + 1 );
    	    oTextView2.setText( sTemp );

    	    // The item is stored as the tag so the listeners read the page index from the touched
    	    // view rather than from a captured position.
    	    oButton.setTag( oItem );
    		oButton.setFocusable( false );
    		oButton.setClickable( true );
    		// The content description uses the list position plus one, not the page index.
    		oButton.setContentDescription( "slide" + String.valueOf(position+1) );

			FrameLayout oIndicatorFrameLayout = (FrameLayout) view.findViewById(R.id.thumbnail_indicator_frame_bar);
			// The first row never shows the indicator bar; other rows show it only when their item
			// reports the indicator as selected.
			if( position == 0 ) {
				oIndicatorFrameLayout.setVisibility(View.GONE);
			} else {
				oIndicatorFrameLayout.setVisibility(oItem.getIndicatorSelected() ? View.VISIBLE : View.GONE);
			}
    		
    		oButton.setOnClickListener( new OnClickListener() {
    			
				@Override
				public void onClick( View v ) {
					
					// getCheckedItemPosition() returns -1 when no row is checked, so nothing
					// happens then; otherwise a tap on a different page, e.g. checked page 2 and
					// tapped page 5, calls setDisplayPage(5) and clears the drag flag.
					int nIndex = m_oListControl.getCheckedItemPosition();
					if( nIndex >= 0 )
					{
						m_oDndOwner.getNativeView().requestFocus();
						
						PageItem oOldCheckItem = m_oListAdapter.getItem( nIndex );
		                int nOldPageIndex = oOldCheckItem.m_nIndex;
						int nPageIndex = ( ( PageItem )v.getTag() ).m_nIndex;
						
						if( nOldPageIndex != nPageIndex )
						{
							m_oCoreInterface.setDisplayPage( nPageIndex );
							m_oDndOwner.m_bIsStartDrag = false;
						}
						else{
							if( !( v.equals( m_oMouseClickView ) ) )
							{
								m_oListControl.getCheckedItemPosition();
							}
						}
					}
				}
    		} );
    		
    		oButton.setOnTouchListener( new OnTouchListener() {
				
				@Override
				public boolean onTouch( View view, MotionEvent event ) {
					
					// Returning false lets the same touch still produce the click and long-click
					// callbacks.
					if( event.getAction() == MotionEvent.ACTION_DOWN )
					{
						m_nX = (int) event.getX();
		                m_nY = (int) event.getY();
		                m_nRawY = (int) event.getRawY();
		                m_nIndex = ((PageItem) view.getTag()).m_nIndex;
	                
	                
		                if( event.getSource() == InputDevice.SOURCE_MOUSE )
		                	m_oMouseClickView = view;
		                else
		                	m_oMouseClickView = null;
	                
					}
					else if( event.getAction() == MotionEvent.ACTION_CANCEL )
						m_oMouseClickView = null;
					
					CoLog.d( "", "DEBUG_-_-_ v onTouch x:" +  m_nX + " y:" + m_nY + " xx:" + 0 + " yy:" + m_nRawY);
	                return false;
				}
    		} );
    		
    		m_oActivity.setOnMouseRightButtonClickListener( oButton, new OnMouseRightButtonClickListener() {

				@Override
				public boolean onMouseRightButtonClick( View v, float x, float y )
				{
					// Like a tap, but a different page also updates the current index without the
					// extra flag; the right-click is always reported as handled.
					int nIndex = m_oListControl.getCheckedItemPosition();
					if( nIndex >= 0 )
					{
						m_oDndOwner.getNativeView().requestFocus();
						
						PageItem oOldCheckItem = m_oListAdapter.getItem( nIndex );
		                int nOldPageIndex = oOldCheckItem.m_nIndex;
						int nPageIndex = ( ( PageItem )v.getTag() ).m_nIndex;
						
						if( nOldPageIndex != nPageIndex )
						{
							m_oCoreInterface.setDisplayPage( nPageIndex );
							m_oDndOwner.m_bIsStartDrag = false;
							setCurrentIndex( nPageIndex , false );
						}
						
					}
					
					return true;
				}
			} );
    		
    		oButton.setOnLongClickListener( new OnLongClickListener() {
				
				@Override
				public boolean onLongClick( View view ) {
					CoLog.d( "test", "onLongClick" );
					
					// The long-click handling runs only when the view mode is 0 and an item is checked.
					if( m_oActivity.getViewMode() == 0 && m_oListControl.getCheckedItemPosition() >= 0 )
					{
						// The checked position is known to be valid here, as in the click
						// handlers.
						PageItem oOldCheckItem = m_oListAdapter.getItem( m_oListControl.getCheckedItemPosition() );
	                	// With a different page, the old page is displayed and then the tapped
	                	// one; with the same page a drag is started from the ACTION_DOWN
	                	// coordinates instead.
	                	int nOldPageIndex =oOldCheckItem.m_nIndex;
						
						int nPageIndex = ( ( PageItem )view.getTag() ).m_nIndex;
						if( nOldPageIndex != nPageIndex )
						{
							m_oCoreInterface.setDisplayPage( nOldPageIndex );
							m_oCoreInterface.setDisplayPage( nPageIndex );
						}
						else	// 같은페이지
						{
							CoLog.d( "", "DEBUG_-_-_ v onLongClick x:" +  m_nX + " y:" + m_nY + " xx:" + 0 + " yy:" + m_nRawY);
							m_oDndOwner.onFakeInterceptTouchEvent( 0, m_nX, m_nY, 0, m_nRawY, m_nIndex );
			                m_oDndOwner.m_bIsStartDrag = true;
						}
					}
					
					// Returning false leaves the long-click unconsumed.
					return false;
				}
			} );
    		
	    	boolean bHide = oItem.m_bIsHide;

    		ImageView oHiddenMark = ( ImageView ) view.findViewById( R.id.hidden_slide );

    		// INVISIBLE keeps the hidden mark's space in the row, so rows keep the same layout
    		// whether or not the slide is hidden.
    		oHiddenMark.setVisibility( bHide ? View.VISIBLE : View.INVISIBLE );
    		
    		// Binding a row clears its moved flag.
    		if( oItem.m_bMoved )
    		{
    			oItem.m_bMoved = false;
    		}
    		
    		// The effect is queried with index plus one, so m_nIndex 3 asks for slide 4; any
    		// nonzero effect type shows the transition icon.
    		int transitionType = m_oCoreInterface.getSlideShowEffect(oItem.m_nIndex + 1).nEffectType;
    		ImageView oTransitionMark = (ImageView) view.findViewById(R.id.transaction_icon);
    		oTransitionMark.setVisibility( transitionType != 0 ? View.VISIBLE : View.INVISIBLE );
    		
    		return view;	
        }
 
  
    };
}
