/*
 * Shows a side drawer listing one thumbnail per document page and keeps it in step with the page
 * shown by the core interface. createView builds the drawer, its handle button and the list with
 * its adapter, so it must run before show, setCurrentIndex or setThumbnailImage. Opening the panel
 * rebuilds the item list from the page count and asks for page 1's thumbnail after 500 ms. Each
 * bitmap passed to setThumbnailImage is stored and a request for the next page is posted, so
 * thumbnails load one after another. Tapping an item, or a fast vertical fling that comes to rest,
 * changes the displayed page.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uiunit.UiCustomAdapter;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own gesture listener, list scroll listener and drawer command listener, so touches,
 * scroll state and panel commands all arrive at this one object.
 */
public class UiViewerThumbnailPanel extends GestureDetector.SimpleOnGestureListener
								implements AbsListView.OnScrollListener, UDM.USER_DEFINE_MESSAGE, UiUnitView.OnCommandListener {

	//drawer part
	protected UiUnit_Drawer							m_oDrawer;
	protected LinearLayout[]						mThumbHolderBorderInActivity;
	protected Button								mThumbHolderButtonInActivity;
	public UiUnit_ListControl						m_oListControl;
	private Animation								m_oIncomingAnimation;
	private Animation								m_oOutgoingAnimation;
	//view control part
	protected  UxDocViewerBase						m_oActivity;
	protected CoCoreFunctionInterface				m_oCoreInterface =  CoCoreFunctionInterface.getInstance();
	boolean											m_isInitialized = false;
	private boolean									m_bThumbnailCreateComplete = false;
	private ThumbnailAdapter						m_oAdapter;
	private LinearLayout							m_oHolderLayout;
	/**
	 * Static, so the most recent constructor decides it for every instance and for the static
	 * adapter that reads it in getView.
	 */
	static boolean									m_bLandscape = false;
	private boolean									m_bFlingEvent = false;
	private GestureDetector							m_oGestureDetector = null;
	UiEnum.EUnitStyle								m_eStyle;

	@SuppressWarnings("unused")
	public UiViewerThumbnailPanel(UxDocViewerBase a_oActivity, UiEnum.EUnitStyle a_eStyle){

		m_oActivity = a_oActivity;
		m_eStyle = a_eStyle;
		m_oGestureDetector = new GestureDetector(this);
		if(m_eStyle != UiEnum.EUnitStyle.eUS_Word && m_eStyle != UiEnum.EUnitStyle.eUS_Viewer) {
			m_bLandscape = true;
		} else {
			m_bLandscape = false;
		}
	}

	/**
	 * Created while the panel is constructed, so it is bound to that thread's Looper and handles
	 * its messages on that thread.
	 */
	final Handler			m_oUiUpdateHandler		= new Handler() {	
		public void handleMessage(Message msg) {

			switch(msg.what) {

			// add items for pages that are not in the list yet
			case -280:
			{
				// Does nothing until the panel has been opened at least once and filled the list.
				if( m_oCoreInterface == null || m_oItems == null || m_oItems.size() == 0 ) {
					break;
				}

				int totalCount = m_oCoreInterface.getPageCount();
				
				// Only appends. With 5 items and 8 pages, items 5, 6 and 7 are added with no
				// bitmap; if the page count dropped, no items are removed.
				if ( m_oItems.size() != totalCount )
				{
					int nAddCount = m_oItems.size(); 
					for(int i=nAddCount; i<totalCount; i++)
					{
						m_oItems.add(new PageItem(i, null));
					}
					m_oAdapter.notifyDataSetChanged();	
				}
				
			}break;

			// request the thumbnail of the given page
			case -256:
			{
				// nIndex is the 1-based page number put in the bundle by setThumbnailImage.
				int a_nPageNumber = msg.getData().getInt("nIndex");

				m_oCoreInterface.getThumbNail(a_nPageNumber, (int)EditorUtil.dipToPx(m_oActivity, 174.0F), (int)EditorUtil.dipToPx(m_oActivity, 130.0F));

			}
			break;

			// request the thumbnail of the first page
			case -262:
			{
				msg.getData();

				// Starts the chain: the first bitmap delivered to setThumbnailImage triggers the
				// request for page 2. Sizes are converted from dp to pixels for the current
				// display density.
				m_oCoreInterface.getThumbNail(1, (int)EditorUtil.dipToPx(m_oActivity, 174.0F), (int)EditorUtil.dipToPx(m_oActivity, 130.0F));
			}
			break;

			default:
				break;
			}
		}
	};


	/**
	 * One list row per page. m_nIndex is 0-based, and m_oThumbnail stays null until the page's
	 * bitmap arrives.
	 */
	public static class PageItem implements Parcelable {
		public int 		m_nIndex;
		public Bitmap	m_oThumbnail;
		public boolean 	m_bMoved = false;
		public boolean 	m_bSelected;
		public boolean 	m_bIndicatorSelected = false;
		public boolean 	m_bIsHide = false;
		public View  	m_oThumnailView;

		public PageItem(int a_nIndex, Bitmap a_oThumbnail) {
			m_nIndex = a_nIndex;
			m_oThumbnail = a_oThumbnail;
		}

		public Bitmap getThumbnailBitmap(){
			return m_oThumbnail;
		}

		public void setThumbnailBitmap(Bitmap a_oBitmap) {
			m_oThumbnail = a_oBitmap;
		}

		public Boolean getIndicatorSelected(){
			return m_bIndicatorSelected;
		}

		public void setIndicatorSelected(boolean a_bIndicatorSelected) {
			m_bIndicatorSelected = a_bIndicatorSelected;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel arg0, int arg1) {
			// Writes the index, the bitmap, then the two flags as 1 or 0 ints, in that order.
			arg0.writeInt(m_nIndex);
			arg0.writeValue(m_oThumbnail);
			arg0.writeInt(m_bMoved?1:0);
			arg0.writeInt(m_bSelected?1:0);
		}

		public PageItem(Parcel in) {
		}


		public static final Parcelable.Creator<PageItem> CREATOR = new Parcelable.Creator<PageItem>() {
			@Override
			public PageItem createFromParcel(Parcel in) {
				return new PageItem(in);
			}
			@Override
			public PageItem[] newArray(int size) {
				return new PageItem[size];
			}
		};		
	}

	ArrayList<PageItem> m_oItems;

	/**
	 * The selected drawable is shown while the panel is open. Closing also hides the holder layout
	 * and the title-bar progress.
	 */
	protected void activityBgHandling(boolean a_bShow) {
		if( a_bShow ) {
			// index 19: open button, selected
			TypedArray oTArray = m_oActivity.obtainStyledAttributes(R.styleable.buttonDrawable);
			int nButtonResId = oTArray.getResourceId(19, 0);
			oTArray.recycle();
			mThumbHolderButtonInActivity.setBackgroundResource(nButtonResId);
			mThumbHolderBorderInActivity[0].setBackgroundResource(android.R.color.transparent);
			mThumbHolderBorderInActivity[1].setBackgroundResource(android.R.color.transparent);
		}
		else {
			// index 18: open button, normal
			TypedArray oTArray = m_oActivity.obtainStyledAttributes(R.styleable.buttonDrawable);
			int nButtonResId = oTArray.getResourceId(18, 0);
			oTArray.recycle();
			mThumbHolderButtonInActivity.setBackgroundResource(nButtonResId);
			mThumbHolderBorderInActivity[0].setBackgroundResource(android.R.color.transparent);
			mThumbHolderBorderInActivity[1].setBackgroundResource(android.R.color.transparent);

			m_oHolderLayout.setVisibility(View.GONE);
			m_oActivity.showTitleProgress(false);

		}
	}

	Handler m_oHandler = new Handler();

	public void createView(){

		m_oDrawer = new UiUnit_Drawer(m_oActivity, R.layout.frame_panel_word_thumbnail);
		// After inflation the stub is replaced in the view hierarchy, so later lookups return null
		// and inflation is skipped.
		ViewStub stub = (ViewStub)m_oActivity.findViewById(R.id.stub_holder_button_thumbnailview_handle);
		if(stub != null) {
			stub.inflate();
		}

		mThumbHolderButtonInActivity = (Button)m_oActivity.findViewById(R.id.holder_button_thumbnailview_handle);
		TypedArray oTArray = m_oActivity.obtainStyledAttributes(R.styleable.buttonDrawable);
		int nButtonResId = oTArray.getResourceId(18, 0);
		oTArray.recycle();
		mThumbHolderButtonInActivity.setBackgroundResource(nButtonResId);

		mThumbHolderButtonInActivity.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View a_oView) {
				if(m_oDrawer.isVisible()) {
					m_oDrawer.onCommand(m_oDrawer, UiEnum.EUnitCommand.eUC_LeftPanelClose);
				} else {
					m_oDrawer.onCommand(m_oDrawer, UiEnum.EUnitCommand.eUC_LeftPanelOpen);
				}
			}

		});
		//indicator
		mThumbHolderBorderInActivity = new LinearLayout[]{
				(LinearLayout)m_oActivity.findViewById(R.id.holder_layout_thumbnailview_border_upper),
				(LinearLayout)m_oActivity.findViewById(R.id.holder_layout_thumbnailview_border_lower)};

		m_oItems = new ArrayList<PageItem>();
		m_oListControl = new UiUnit_ListControl(m_oActivity, 0, null);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);

		// Only the portrait layout fixes the drawer width, using the item-width dimension.
		if( m_bLandscape == false ) {

			m_oDrawer.setContentWidth((int)(m_oActivity.getResources().getDimension(R.dimen.word_thumbnail_item_width)));
			m_oAdapter = new ThumbnailAdapter(m_oActivity, R.layout.frame_listcontrol_word_thumbnail_portrait_listitem, m_oItems, m_oListControl);
		}
		else {
			m_oAdapter = new ThumbnailAdapter(m_oActivity, R.layout.frame_listcontrol_word_thumbnail_listitem, m_oItems, m_oListControl);
		}

		m_oListControl.getNativeView().setDividerHeight(4);
		m_oListControl.setDivider(android.R.color.transparent);
		m_oListControl.setCustomAdapter(m_oAdapter);
		m_oListControl.getNativeView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// Core page numbers start at 1 and list positions at 0, so page 3 checks position 2.
		setCurrentIndex(m_oCoreInterface.getCurrentPageNumber()-1);

		m_oDrawer.addComponent(R.id.holder_listcontrol_word_thumbnail, m_oListControl);		
		m_oDrawer.registerCommandListener(this);

		m_oHolderLayout = (LinearLayout) m_oActivity.findViewById(R.id.holder_panel_common_left);
		// Clears whatever the left holder contained before, so only this drawer is shown there.
		m_oHolderLayout.removeAllViews();
		m_oHolderLayout.addView(m_oDrawer.getNativeView(), new LinearLayout.LayoutParams ( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

		stub = (ViewStub)m_oActivity.findViewById(R.id.stub_holder_button_thumbnailview_handle_holder);
		if(stub != null) {
			stub.inflate();
		}

		LinearLayout oHandleHolderLayout = (LinearLayout)m_oActivity.findViewById(R.id.holder_button_thumbnailview_handle_holder);
		oHandleHolderLayout.setVisibility(View.VISIBLE);

		Button oButton = (Button)m_oActivity.findViewById(R.id.holder_button_thumbnailview_handle);
		oButton.setVisibility(View.VISIBLE);	

		m_oIncomingAnimation = AnimationUtils.loadAnimation(m_oActivity, R.anim.fade_in);
		m_oOutgoingAnimation = AnimationUtils.loadAnimation(m_oActivity, R.anim.fade_out);

		m_oIncomingAnimation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationEnd(Animation animation) {
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});

		m_oOutgoingAnimation.setAnimationListener(new Animation.AnimationListener() {
			// When the fade-out ends, the drawer is hidden and the handle returns to its normal
			// look.
			public void onAnimationEnd(Animation animation) {
				m_oDrawer.show(false);
				activityBgHandling(false);
				m_oActivity.showTitleProgress(false);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		View.OnTouchListener oTouch = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
				// SimpleOnGestureListener.onDown returns false, so the touch usually stays
				// unconsumed and the list keeps its own scrolling and clicks.
				return m_oGestureDetector.onTouchEvent(paramMotionEvent);
			}
		};
		m_oListControl.getNativeView().setOnTouchListener(oTouch);
		m_oListControl.getNativeView().setOnScrollListener(this);
	}

	public void showDrawer(boolean a_bShow) {
		if(m_oDrawer != null ) {
			if(a_bShow) {
				mThumbHolderButtonInActivity.setVisibility(View.VISIBLE);
			} else {
				mThumbHolderButtonInActivity.setVisibility(View.GONE);
			}
		}
	}

	public void show(boolean a_bShow) {
		// Acts only when the drawer's state would change. Hiding goes through the close command,
		// so it follows the same posted path as the handle button.
		if( a_bShow && m_oDrawer.isVisible() == false ) {
			m_oDrawer.show(a_bShow);
			m_oHolderLayout.setVisibility(View.VISIBLE);
			activityBgHandling(a_bShow);
		} else if( a_bShow == false && m_oDrawer.isVisible() == true ) {
			onCommand(null, UiEnum.EUnitCommand.eUC_LeftPanelClose);
		}
	}

	public boolean isVisible() {
		return (m_oDrawer == null) ? false : m_oDrawer.isVisible();
	}

	public void updatePanel() {
		// Posted rather than run directly, so the list is extended on the handler's thread.
		m_oUiUpdateHandler.sendEmptyMessage(-280);
	}

	public void setOtherPanelClose() {	
		if (m_eStyle == UiEnum.EUnitStyle.eUS_Viewer||m_eStyle == UiEnum.EUnitStyle.eUS_Word) {

		} else if (m_eStyle == UiEnum.EUnitStyle.eUS_Slide) {
		}
	}

	


	@Override
	public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand,
			Object... a_aoArgs) {
		switch (a_eCommand) {
		case eUC_ItemSelect:
			// The list control passes the 0-based row position. It is sent to the core as the
			// display page and also becomes the checked row.
			int pos = (Integer)a_aoArgs[0];
			m_oCoreInterface.setDisplayPage(pos);
			this.setCurrentIndex(pos);
			break;

		case eUC_LeftPanelOpen: {
			m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);

			// Posted to m_oHandler, so the drawer and list are rebuilt after the current command
			// returns.
			m_oHandler.post(new Runnable()
			{
				public void run()
				{
					show(true);

					m_oActivity.showTitleProgress(true); // show the loading bar of the title bar
					setOtherPanelClose();
					// Rebuilt from scratch on each open, so every bitmap loaded earlier is dropped
					// and thumbnails load again from page 1.
					m_oItems.clear();

					int nTotalPage = m_oCoreInterface.getPageCount();
					for( int i=0; i<nTotalPage; i++ )
					{
						m_oItems.add(new PageItem(i, null));
					}

					m_isInitialized = true;
					m_oAdapter.notifyDataSetChanged();

					// The delay lets the drawer and rebuilt list appear before the first thumbnail
					// is requested.
					Message msg = m_oUiUpdateHandler.obtainMessage();
					msg.what = -262;
					Bundle oBundle = new Bundle();
					oBundle.putBoolean("landscape", m_bLandscape);
					msg.setData(oBundle);
					m_oUiUpdateHandler.sendMessageDelayed(msg, 500);

					// Runs after notifyDataSetChanged, so the rebuilt list has rows to check and
					// scroll to.
					setCurrentIndex(m_oCoreInterface.getCurrentPageNumber()-1);
				}
			});

		}
		break;
		case eUC_LeftPanelClose: {
			m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);

			// Posted like the open path, so the drawer is hidden after the current command
			// returns.
			m_oHandler.post(new Runnable()
			{
				public void run()
				{
					m_oDrawer.show(false);
					activityBgHandling(false);
				}
			});


		}
		break;
		default:
			break;
		}
	}

	private static class ThumbnailAdapter extends UiCustomAdapter<PageItem> {
		private Context		m_oContext;
		public ThumbnailAdapter(Context a_oContext, int a_nItemViewResourceId,
				List<PageItem> a_oItemList, UiUnit_ListControl a_oOwner) {
			super(a_oContext, a_nItemViewResourceId, a_oItemList, a_oOwner);
			m_oContext = a_oContext;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// The superclass inflates or reuses the row view. This override fills in the page's
			// bitmap, checked state, background and labels.
			View view = super.getView(position, convertView, parent);

			PageItem oItem = getItem(position);

			RadioButton oButton = (RadioButton)view.findViewById(R.id.slide_thumbnail_dndicon);
			// Before the page's bitmap arrives, the drawable wraps a null bitmap.
			oButton.setButtonDrawable(new BitmapDrawable(m_oContext.getResources(), oItem.m_oThumbnail));
			oButton.setTag(oItem);

			// The checked state comes from the ListView's single-choice state, not from
			// PageItem.m_bSelected, so setCurrentIndex alone decides which row is highlighted.
			boolean bIsThisChecked = m_oOwner.getNativeView().isItemChecked(position);
			oButton.setChecked(bIsThisChecked);

			LinearLayout oThumbnailBG = (LinearLayout)view.findViewById(R.id.thumbnail_background);
			if( bIsThisChecked ) {
				if( oThumbnailBG != null && oThumbnailBG.getParent() != null ) {
					if( m_bLandscape )
						((ViewGroup)oThumbnailBG.getParent()).setBackgroundResource(R.drawable.word_thumbnail_thumbbg_landscape_selected);
					else
						((ViewGroup)oThumbnailBG.getParent()).setBackgroundResource(R.drawable.word_thumbnail_thumbbg_portrait_selected);
				}
			} else {
				if( oThumbnailBG != null && oThumbnailBG.getParent() != null ) {
					if( m_bLandscape )
						((ViewGroup)oThumbnailBG.getParent()).setBackgroundResource(R.drawable.word_thumbnail_thumbbg_landscape_normal);
					else
						((ViewGroup)oThumbnailBG.getParent()).setBackgroundResource(R.drawable.word_thumbnail_thumbbg_portrait_normal);
				}
			}
			// Both labels show the 1-based page number: m_nIndex 0 shows "1".
			TextView oTextView = (TextView)view.findViewById(R.id.index_depth_1);
			oTextView.setText(String.valueOf(oItem.m_nIndex+1));

			oTextView = (TextView)view.findViewById(R.id.index_depth_2);
			oTextView.setText(String.valueOf(oItem.m_nIndex+1));

			return view;
		}
	}

	public View getNativeView(){
		return m_oHolderLayout;
	}

	public void setCurrentIndex(int a_nIndex){
		
		// Single-choice mode unchecks the previously checked row, and the scroll brings the new
		// row into view.
		m_oListControl.getNativeView().setItemChecked(a_nIndex, true);
		m_oListControl.getNativeView().smoothScrollToPosition(a_nIndex);
	}

	public void setThumbnailImage(int a_nIndex, Bitmap a_oBitmap) {
		
		// a_nIndex is 1-based. With 10 items, page 3 updates item 2 and the adapter refreshes.
		if(m_oItems.size() > a_nIndex-1) {
			PageItem oItem = m_oItems.get(a_nIndex-1);
			oItem.m_oThumbnail = a_oBitmap;
			
			m_oItems.set(a_nIndex-1, oItem);
			m_oAdapter.notifyDataSetChanged();	
		}
		
		int nTotalPage = m_oCoreInterface.getPageCount();
		// With 10 pages, page 3 posts a request for page 4, while page 10 ends the chain.
		if(a_nIndex < nTotalPage) {
			Message msg = m_oUiUpdateHandler.obtainMessage();
			msg.what = -256;
			Bundle oBundle = new Bundle();
			oBundle.putInt("nIndex", a_nIndex+1);
			msg.setData(oBundle);
			m_oUiUpdateHandler.sendMessage(msg);	
		} else {
			// Reaching exactly the last page marks thumbnail creation complete. A larger index
			// only hides the progress bar.
			if(a_nIndex == nTotalPage) {
				m_bThumbnailCreateComplete = true;
			}
			m_oActivity.showTitleProgress(false);
		}
	}

	@Override
	public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
	
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int pos) {
		switch(pos) {
		case SCROLL_STATE_IDLE:
			// Only a settle that follows a fast fling changes the page. Slow drags and taps leave
			// m_bFlingEvent false, so the idle state is ignored.
			if( m_bFlingEvent ) {
				int nFPI = m_oListControl.getNativeView().getFirstVisiblePosition();
				m_oCoreInterface.setDisplayPage(nFPI);

				m_bFlingEvent = false;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Each new touch clears the flag left by the previous gesture, so a stale fling cannot
		// move the page later.
		m_bFlingEvent = false;
		return super.onDown(e);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean bResult = super.onFling(e1, e2, velocityX, velocityY);
		// Only the vertical speed counts, compared with a dimension resource in pixels. A speed at
		// or below the threshold leaves the flag unchanged.
		if( Math.abs( velocityY) > m_oActivity.getResources().getDimensionPixelSize(R.dimen.thumbnail_fling_min_velocity)) {
			m_bFlingEvent = true;
		}
		return bResult;
	}	

}
