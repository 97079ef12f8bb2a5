/*
 * Adds a toggle button to the sheet_fx_toolbar_open layout and uses it to show or hide a keypad of
 * formula buttons, which is inflated lazily from a view stub. The keypad is a five-page ViewPager;
 * each page is a GridView whose cells come from a string-array resource. Tapping a cell passes its
 * text, in lowercase, to the activity's inputFxChar. The two outer pages repeat inner ones, so a
 * page-change listener can jump silently and make paging wrap around. createView must run before
 * show or showSheetFxBar, because both use the views it looks up.
 */
package com.prilaria.office.uxcontrol.uicontrol.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetEditorActivity;

public class UiSheetFxBar{
	
	private UxSheetEditorActivity mActivity;
	private LinearLayout mSheetFxBarBtnLayout;
	private ImageButton mSheetFxBarOpenBtn;
	private LinearLayout mSheetFxBarLayout;
	private ViewPager mFxBarPager;
	private CoCoreFunctionInterface			m_oCoreInterface;

	
	
	/**
	 * The activity is cast to the sheet editor type because inputFxChar belongs to that type;
	 * passing any other activity throws ClassCastException here.
	 */
	public UiSheetFxBar(Activity a_oActivity, CoCoreFunctionInterface coCoreFunction)
	{
		this.mActivity = (UxSheetEditorActivity)a_oActivity;
		//Common Function
		m_oCoreInterface = coCoreFunction;
	}
	
	    
    public void createView()
    {
    	//Sheet Fx Bar open button
    	mSheetFxBarOpenBtn = new ImageButton(mActivity);
		mSheetFxBarOpenBtn.setBackgroundResource(R.drawable.p7_ed_btn_toolbar_open);
    	mSheetFxBarOpenBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View paramView) {			
							
				// Posting defers the toggle to a later message on the main thread, instead of
				// running it inside the click dispatch.
				new Handler().post(new Runnable(){

					@Override
					public void run() {							
						// Any state other than GONE, including INVISIBLE, counts as shown, so a
						// click in that state hides the keypad.
						showSheetFxBar( mSheetFxBarLayout.getVisibility() == View.GONE );
					}					
				});				
			}		
    	});
    	
    	//Add to Layout
    	mSheetFxBarBtnLayout = (LinearLayout)mActivity.findViewById( R.id.sheet_fx_toolbar_open);
    	LinearLayout.LayoutParams oBtnParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);        
        mSheetFxBarBtnLayout.addView(mSheetFxBarOpenBtn, oBtnParams);
        
        //////////////////////////////////////////////////////
        //Lazy Inflate
        //////////////////////////////////////////////////////
		//Lazy Inflate for Sheet Fx Bar
	    ViewStub stub = (ViewStub) mActivity.findViewById(R.id.stub_sheet_fx_bar);
	    // Inflating replaces the stub in the view hierarchy, so a second createView finds no stub
	    // and skips this step instead of inflating twice.
	    if ( stub != null )
	    	stub.inflate();
        
	    //Sheet Fx Bar Layout
	    mSheetFxBarLayout = (LinearLayout)mActivity.findViewById( R.id.fx_keypad_toolbar );	    	
	    
	  //Pager
    	mFxBarPager = (ViewPager)mActivity.findViewById(R.id.fx_pager);
        PagerAdapter mAdapter = new PagerAdapterClass(mActivity);
        mFxBarPager.setAdapter(mAdapter);
        //add change listener
        mFxBarPager.setOnPageChangeListener(new CircularViewPagerHandler(mFxBarPager));

        //offscreen page limit
        mFxBarPager.setOffscreenPageLimit(4);
        //initialize position
        mFxBarPager.setCurrentItem(1, true);   
        
    }

    /**
     * Hiding also collapses the keypad. Showing only restores the button and leaves the keypad as
     * it was.
     */
    public void show( boolean bShow )
    {
    	if(bShow)
    		mSheetFxBarBtnLayout.setVisibility( View.VISIBLE );
    	else
    	{
    		mSheetFxBarBtnLayout.setVisibility(View.GONE);
    		showSheetFxBar( false );
    	}
    }
    
    public void showSheetFxBar( boolean bShow )
    {
    	if(bShow)
    	{
    		mSheetFxBarLayout.setVisibility( View.VISIBLE );
    		mSheetFxBarOpenBtn.setBackgroundResource(R.drawable.p7_ed_btn_toolbar_close);
    	}
    	else
    	{
    		mSheetFxBarLayout.setVisibility( View.GONE );
    		mSheetFxBarOpenBtn.setBackgroundResource(R.drawable.p7_ed_btn_toolbar_open);
    	}
    }
      
    /**
     * Grid adapter backed by a string-array resource; the item at each position is the string at
     * that index.
     */
    public class GridButtonArrayAdaptor extends BaseAdapter {
		protected TypedArray m_ResIDArray = null;
		protected int m_nItemCountInRow = 0;
		protected Context mContext = null;
		
		public GridButtonArrayAdaptor(Context context, int a_nArrayId, int a_nItemCountInRow) {
			super();
		
			mContext = context;
			m_ResIDArray = mContext.getResources().obtainTypedArray(a_nArrayId);
			m_nItemCountInRow = a_nItemCountInRow;		
			
		}

		public int getCount() {
			return m_ResIDArray.length();
		}

		public Object getItem(int position) {
			return m_ResIDArray.getString(position);			
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses convertView when one is given. Otherwise it inflates the cell with the grid as
		 * parent but without attaching it, so the grid's layout params apply.
		 */
		public View getView(int position, View convertView, ViewGroup arg2) {
			
		    LinearLayout view = (LinearLayout)convertView;
			if ( view == null )
			{
				LayoutInflater mInflater = LayoutInflater.from(mContext);				
				view = (LinearLayout)mInflater.inflate(R.layout.layout_sheet_fx_gridview_item, arg2, false);	
			}
			
			TextView oTextView = (TextView)view.findViewById(R.id.fx_btn);
			if(oTextView != null)
			{
				oTextView.setText(m_ResIDArray.getString(position));
			}
			oTextView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The label is lowercased before it is sent, so a cell showing "AB" inputs
					// "ab".
					String strFxText = ((TextView)v).getText().toString().toLowerCase();
					mActivity.inputFxChar(strFxText);
				}
				
			});
			return view;
		}
	}

    /****************************************************************
	 * 
	 * FxBar - Sub Classes
	 *
	 ****************************************************************/
    private class PagerAdapterClass extends PagerAdapter
    {   
    	private LayoutInflater mInflater;
    	Context mContext;
    	
    	public PagerAdapterClass(Context c)
    	{  
    		super();
    		mContext = c;
    		mInflater = LayoutInflater.from(c);
    	}
    	
    	@Override
    	public int getCount()
    	{   
    		return 5;
    	}
    	
    	@Override
    	public Object instantiateItem(View pager, int position)
    	{  
    		//layout_sheet_fx_gridview
    		View v = mInflater.inflate( R.layout.layout_sheet_fx_gridview, null);
    		
    		int nArrayIdx = 0;
    		// Page contents: 0 number, 1 operator, 2 symbol, 3 number, 4 operator. Pages 0 and 4
    		// duplicate pages 3 and 1 for CircularViewPagerHandler.
    		switch( position )
    		{
    		case 0:
    			nArrayIdx = R.array.sheet_fx_number;
    			break;
    		case 1:
    			nArrayIdx = R.array.sheet_fx_operator;
    			break;
    		case 2:
    			nArrayIdx = R.array.sheet_fx_symbol;
    			break;
    		case 3:
    			nArrayIdx = R.array.sheet_fx_number;
    			break;    			
    		default:
    			nArrayIdx = R.array.sheet_fx_operator;    		
    		}
    		
    		GridView fxBtn = (GridView)v.findViewById(R.id.fx_container);
    		// Each page gets its own adapter; 10 is stored as the item count per row.
    		fxBtn.setAdapter(new GridButtonArrayAdaptor(mContext, nArrayIdx, 10));
    		
    		((ViewPager)pager).addView(v, 0);
		 
    		return v;
    	 }   
    	
    	@Override
    	public void destroyItem(View pager, int position, Object view)
    	{  
    		((ViewPager)pager).removeView((View)view);
    	}
    	
    	@Override
    	public boolean isViewFromObject(View pager, Object obj)
    	{   
    		return pager == obj;
    	}
		
		@Override
		public void finishUpdate(View arg0) {			
		}
		
		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {			
		}
		
		/**
		 * Returning null means the pager keeps no saved state for this adapter.
		 */
		@Override
		public Parcelable saveState() {			
			return null;
		}
		@Override
		public void startUpdate(View arg0) {
			
		}
    }
    
    /**
     * Makes the five-page pager wrap around. When scrolling comes to rest on an edge copy, it
     * jumps without animation to the inner page with the same content.
     */
    public class CircularViewPagerHandler implements ViewPager.OnPageChangeListener {
        private ViewPager mViewPager;

        public CircularViewPagerHandler(ViewPager viewPager) {
            mViewPager = viewPager;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            
            if (state == ViewPager.SCROLL_STATE_IDLE) 
            {
                int pageCount = mViewPager.getAdapter().getCount();
                // Worked through with five pages: resting on page 0 (number) jumps to page 3
                // (number), and resting on page 4 (operator) jumps to page 1 (operator). Checking
                // only for IDLE means a swipe in progress is never interrupted.
                if (mViewPager.getCurrentItem() == 0) {
                    mViewPager.setCurrentItem(pageCount - 2, false);
                } else if (mViewPager.getCurrentItem() == pageCount - 1) {
                    mViewPager.setCurrentItem(1, false);
                }
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

        }

    }  
}
