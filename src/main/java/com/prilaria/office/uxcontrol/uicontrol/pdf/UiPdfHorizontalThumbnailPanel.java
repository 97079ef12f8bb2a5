/*
 * Builds a horizontal strip of page thumbnails in the activity's bottom panel, inside a drawer
 * that a handle button opens and closes. createView must run first: it sizes the thumbnails,
 * creates the drag-and-drop list with an adapter over the inherited page items, and routes list
 * touches to the inherited gesture detector. It then replaces whatever the bottom holder held with
 * the drawer and inflates the handle and border stubs. The adapter binds each row's image, page
 * number, and hidden and transition icons, and turns a tap on another page into a page change
 * through the core interface. A long press on another page also changes the page, while a long
 * press on the current page hands the press recorded earlier to the drag owner; m_bLongClick stops
 * the tap that follows a long press from acting a second time.
 */
package com.prilaria.office.uxcontrol.uicontrol.pdf;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uiunit.UiCustomAdapter;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_DndHorizontalListControl;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_DndListControlBase;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.privenex.common.CoLog;
import com.privenex.office.common.UxDocViewerBase;

import java.util.List;

public class UiPdfHorizontalThumbnailPanel extends UiPdfThumbnailPanelBase
{
    private static final String LOG_CAT_TAG = "UiSlideHorizontalThumbnailPanel";
    /**
     * Set when a long press switched pages; the next thumbnail click only clears it, because
     * Android still delivers a click after a long-click listener returns false.
     */
    boolean m_bLongClick = false;


    public UiPdfHorizontalThumbnailPanel( final UxDocViewerBase a_oActivity )
    {
        super( a_oActivity );
    }
    
    @Override
    public void createView()
    {
        super.createView();
        
        mThumbnailWidth = m_oActivity.getResources().getDimensionPixelSize( R.dimen.slide_thumbnail_image_portrait_sero_width );
        mThumbnailHeight = m_oActivity.getResources().getDimensionPixelSize( R.dimen.slide_thumbnail_image_portrait_sero_height );
        m_oListControl = new UiUnit_DndHorizontalListControl( m_oActivity, 0, null );
        m_oAdapter = new ThumbnailAdapter( m_oActivity, R.layout.frame_listcontrol_slide_thumbnail_portrait_sero_listitem, m_oItems, m_oListControl );
        m_oListControl.setCustomAdapter( m_oAdapter );
        m_oListControl.setOnScrollListener( this );
        // List touches go only to the gesture detector, and its return value decides whether the
        // list consumes them.
        m_oListControl.getNativeView().setOnTouchListener( new View.OnTouchListener()
        {
            @Override
            public boolean onTouch( View v, MotionEvent event )
            {
                return m_oGestureDetector.onTouchEvent( event );
            }
        } );
        m_oListControl.getNativeView().setFocusable( true );
        
        m_oDrawer = new UiUnit_Drawer( m_oActivity, R.layout.frame_panel_slide_portrait_thumbnail );
        m_oDrawer.addComponent( R.id.holder_listcontrol_slide_portrait_thumbnail, m_oListControl );
        m_oDrawer.registerCommandListener( this );
        
        m_oHolderLayout = (LinearLayout)m_oActivity.findViewById( R.id.holder_panel_common_bottom );
        // The holder is cleared so that only this drawer occupies the bottom area, filling it in
        // both directions.
        m_oHolderLayout.removeAllViews();
        m_oHolderLayout.addView( m_oDrawer.getNativeView(), new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT,
                                                                                            LinearLayout.LayoutParams.MATCH_PARENT ) );
        
        // A ViewStub leaves the hierarchy once inflated, so findViewById then returns null; on a
        // later createView inflation is skipped and the button is looked up directly.
        ViewStub oSlideThumbnailHandle = (ViewStub)m_oActivity.findViewById( R.id.stub_holder_button_horizontal_thumbnailview_handle );
        if( oSlideThumbnailHandle != null )
        {
            oSlideThumbnailHandle.inflate();
        }
        mThumbHolderButtonInActivity = (Button)m_oActivity.findViewById( R.id.holder_button_horizontal_thumbnailview_handle );
        // Takes the first entry's resource id, or 0 if absent, and recycles the array before using
        // the id, as TypedArray requires.
        TypedArray oTArray = m_oActivity.getResources().obtainTypedArray( R.array.slide_thumbnail_panel_horizontal_btn );
        int nButtonResId = oTArray.getResourceId( 0, 0 );
        oTArray.recycle();
        mThumbHolderButtonInActivity.setBackgroundResource( nButtonResId );
        mThumbHolderButtonInActivity.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                // Toggle: a hidden drawer is opened and a visible one is closed.
                boolean bOpen = !m_oDrawer.isVisible();
                setOpenOrClose( bOpen );
            }
        } );
        
        ViewStub oSlideThumbnailHandleHolder = (ViewStub)m_oActivity.findViewById( R.id.stub_holder_button_horizontal_thumbnailview_handle_holder );
        if( oSlideThumbnailHandleHolder != null )
        {
            oSlideThumbnailHandleHolder.inflate();
        }      
        mThumbHolderBorderInActivity = new LinearLayout[] { (LinearLayout)m_oActivity.findViewById( R.id.holder_layout_thumbnailview_border_upper ),
                                                                (LinearLayout)m_oActivity.findViewById( R.id.holder_layout_thumbnailview_border_lower ) };
    }
    
    /**
     * Close is sent only when the drawer is visible, while open is sent whatever the current
     * state. Nothing happens while m_oDrawer is null.
     */
    @Override
    public void setOpenOrClose( boolean a_bOpen )
    {
        if( m_oDrawer != null )
        {
            if( !a_bOpen && m_oDrawer.isVisible() )
            {
                m_oDrawer.onCommand( m_oDrawer, UiEnum.EUnitCommand.eUC_BottomPanelClose );
            }
            else if( a_bOpen )
            {
                m_oDrawer.onCommand( m_oDrawer, UiEnum.EUnitCommand.eUC_BottomPanelOpen );
            }
        }
    }

    /**
     * Swaps the handle image to match the drawer: the close icon while it shows, the open icon
     * otherwise. It needs the handle button found in createView.
     */
    @Override
    protected void activityBgHandling( boolean aDrawerShow )
    {
        super.activityBgHandling( aDrawerShow );
        if( aDrawerShow )
            mThumbHolderButtonInActivity.setBackgroundResource(R.drawable.p7_ed_btn_manager_portrait_close);
        else
            mThumbHolderButtonInActivity.setBackgroundResource(R.drawable.p7_ed_btn_manager_portrait_open);
    }
    
    /**
     * Hiding the panel also closes a visible drawer through this class's own onCommand, which
     * forwards the close to the base.
     */
    @Override
    public void show( boolean a_bShow )
    {
        super.show( a_bShow );
        if( !a_bShow && m_oDrawer.isVisible() )
        {
            onCommand( null, UiEnum.EUnitCommand.eUC_BottomPanelClose );
        }
    }
    
    /**
     * Only the listed commands reach the base handler; any other command is dropped here.
     */
    @Override
    public void onCommand( UiUnitView a_oView, final UiEnum.EUnitCommand a_eCommand, final Object... a_aoArgs )
    {
        switch( a_eCommand )
        {
            case eUC_ItemSelect : 
            case eUC_BottomPanelOpen :
            case eUC_BottomPanelClose :
            case eUC_SlideTypeSelect :
            case eUC_File_PptTypeIndex : 
            case eUC_SlideAddTypeSelect :
            case eUC_SlideInsertDismiss:
            case eUC_SlideAdd : 
            case eUC_SlideDelete : 
            case eUC_SlideDuplicate :
            case eUc_SlideShow :
                super.onCommand(a_oView, a_eCommand, a_aoArgs);
                break;
        }
    }
    
    @Override
    protected void setSelectedItem(int position)
    {
        super.setSelectedItem( position );
    }
    
    /**
     * Rebinding every row makes getView re-read each page's transition effect.
     */
    public void showTransitionIcon()
    {
    	m_oAdapter.notifyDataSetChanged();
    }
    
    private class ThumbnailAdapter extends UiCustomAdapter<PageItem> 
    {

        /**
         * Refers to this adapter; the row listeners use it to read the checked item.
         */
        ThumbnailAdapter m_oListAdapter = null;
        /**
         * Local and screen coordinates and page index of the last ACTION_DOWN on any thumbnail.
         * They are shared by all rows and read when a long press hands off to the drag owner.
         */
        int m_nX;
        int m_nY;
        int m_nRawX;
        int m_nRawY;
        int m_nIndex;

        private final Context m_oContext;
        
        /**
         * Enables long-press dragging and keyboard events on the owning list.
         */
        public ThumbnailAdapter(Context context, int itemViewResourceId, List<PageItem> itemList, UiUnit_DndListControlBase a_oOwner) 
        {
            super(context, itemViewResourceId, itemList, a_oOwner);
            m_oContext = context;
            m_oDndOwner.m_bIsActiveLongClickDrag = true;
            m_oDndOwner.setKeyboardEventAccepted( true );
            m_oListAdapter = this;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent )
        { 
            final View oView = super.getView( position, convertView, parent );
            final PageItem oItem = getItem( position );
            
            ImageView thumnailImageView = (ImageView)oView.findViewById( R.id.slide_thumbnail_dndicon );
            // A page with no bitmap yet shows a placeholder centered without scaling; a ready
            // bitmap is fitted inside the view.
            if( oItem.getThumbnailBitmap() != null )
            {
                thumnailImageView.setImageBitmap( oItem.getThumbnailBitmap() );
                thumnailImageView.setScaleType( ImageView.ScaleType.FIT_CENTER );
            } 
            else
            {
                thumnailImageView.setImageResource(R.drawable.p7_ed_img_bi);
                thumnailImageView.setScaleType( ImageView.ScaleType.CENTER );
            }
            final TextView oPageNumber = (TextView) oView.findViewById(R.id.index_depth_2 );
            // The page label is one-based: item index 0 shows 1.
            oPageNumber.setText(String.valueOf(oItem.m_nIndex + 1));

            // The tag carries the page item, so listeners read the page from the view they fire on
            // rather than from a captured position.
            thumnailImageView.setTag( oItem );
            thumnailImageView.setFocusable( true );
            thumnailImageView.setClickable( true );
            thumnailImageView.setContentDescription( "slide" + String.valueOf( position + 1 ) );
            
            FrameLayout oIndicatorFrameLayout = (FrameLayout) oView.findViewById(R.id.thumbnail_indicator_frame_bar);
            // 첫장 고정
            if (position == 0) {
                oIndicatorFrameLayout.setVisibility(View.GONE);
            }
            else {
                oIndicatorFrameLayout.setVisibility(oItem.getIndicatorSelected() ? View.VISIBLE : View.GONE);
            }
            
            thumnailImageView.setOnClickListener( new View.OnClickListener()
            {
                public void onClick( View v )
                {
                    // This is the click after a page-switching long press: clear the flag and do
                    // nothing else.
                    if ( m_bLongClick )
                    {
                        m_bLongClick = false;
                    } else{
                        // Without a checked item nothing happens. A tap on a page other than the
                        // checked one displays it and clears m_bIsStartDrag; a tap on the checked
                        // page does nothing.
                        int nIndex = m_oListControl.getCheckedItemPosition();
                        if( nIndex >= 0 )
                        {
                            UiPdfThumbnailPanelBase.PageItem oOldCheckItem = m_oListAdapter.getItem( nIndex );
                            int nOldPageIndex = oOldCheckItem.m_nIndex;
                            int nPageIndex = ((UiPdfThumbnailPanelBase.PageItem)v.getTag()).m_nIndex;
                            
                            if ( nOldPageIndex != nPageIndex ){
                                m_oCoreInterface.setDisplayPage( nPageIndex );
                                m_oDndOwner.m_bIsStartDrag = false;
                            }
                        }
                    } 
                }
            } );
            thumnailImageView.setOnTouchListener( new View.OnTouchListener()
            {
                @Override
                public boolean onTouch( View v, MotionEvent event )
                {
                    // Records local and screen coordinates on press, then returns false so click
                    // and long-click handling still run.
                    if( event.getAction() == MotionEvent.ACTION_DOWN )
                    {
                        m_nX = (int)event.getX();
                        m_nY = (int)event.getY();
                        m_nRawX = (int)event.getRawX();
                        m_nRawY = (int)event.getRawY();
                        m_nIndex = ((UiPdfThumbnailPanelBase.PageItem)v.getTag()).m_nIndex;
                        CoLog.d( "", "DEBUG_-_-_ h onTouch x:"+m_nX+" y:"+m_nY+" xx:"+m_nRawX+" yy:"+m_nRawY );
                    }
                    return false;
                }
            } );
            thumnailImageView.setOnLongClickListener( new View.OnLongClickListener()
            {
                @Override
                public boolean onLongClick( View v )
                {
                    // Only view mode 0 reacts to a long press.
                    if(m_oActivity.getViewMode() == 0 && m_oListControl.getCheckedItemPosition() >= 0)   
                    {
                        // As in the click path, nothing is done while no item is checked.
                        UiPdfThumbnailPanelBase.PageItem oOldCheckItem = m_oListAdapter.getItem( m_oListControl.getCheckedItemPosition() );
                        int nOldPageIndex = oOldCheckItem.m_nIndex;
                        int nPageIndex = ((UiPdfThumbnailPanelBase.PageItem)v.getTag()).m_nIndex;
                        
                        // On another page, it displays that page and sets m_bLongClick so the
                        // following click is ignored. On the same page, it passes the recorded
                        // press as ACTION_DOWN to the drag owner's onFakeInterceptTouchEvent and
                        // sets m_bIsStartDrag.
                        if ( nOldPageIndex != nPageIndex ){
                            m_oCoreInterface.setDisplayPage( nPageIndex );
                            m_bLongClick = true;
                        } else{
                            CoLog.d( "", "DEBUG_-_- h onLongClick x:"+m_nX+" y:"+m_nY+" xx:"+m_nRawX+" yy:"+m_nRawY );
                            m_oDndOwner.onFakeInterceptTouchEvent( MotionEvent.ACTION_DOWN, m_nX, m_nY, m_nRawX, m_nRawY, m_nIndex );
                            m_oDndOwner.m_bIsStartDrag = true;
                        }
                    }
                    // Returning false lets the click still be delivered; m_bLongClick and the page
                    // comparison in the click path account for that.
                    return false;
                }
            } );
            
            // hidden 처리
            boolean bHide = oItem.m_bIsHide;
            
            ImageView hiddenImageView = (ImageView)oView.findViewById( R.id.hidden_slide );
            // INVISIBLE rather than GONE keeps the row layout the same for hidden and shown pages.
            if( bHide == true )
                hiddenImageView.setVisibility(View.VISIBLE);
            else
                hiddenImageView.setVisibility(View.INVISIBLE);

            // The moved mark is cleared on the first bind after it was set.
            if( oItem.m_bMoved )
            {
                oItem.m_bMoved = false;
            }
            
            // The effect is looked up by one-based page number, so item index 2 asks for page 3,
            // and effect type 0 hides the icon. It is queried on every bind, which is why
            // showTransitionIcon refreshes it by rebinding.
            int transitionType = m_oCoreInterface.getSlideShowEffect(oItem.m_nIndex+1).nEffectType;
            ImageView transitionImageView = (ImageView)oView.findViewById( R.id.transaction_icon );
            if( transitionType != 0 )
            	transitionImageView.setVisibility( View.VISIBLE );
            else
            	transitionImageView.setVisibility( View.INVISIBLE );
            
            return oView;
        }
    }
}
