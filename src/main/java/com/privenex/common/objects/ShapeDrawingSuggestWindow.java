/*
 * Shows a borderless popup holding one horizontal, scrollable row of image buttons, each standing
 * for a command id, placed just below and right of a selection rectangle in a ShapeDrawingView.
 * Callers fill it with InitItem and AddButton, give the selection in view coordinates with
 * setRect, then call show, which builds the buttons and positions the popup. A tap on a button
 * passes its id to the parent's onTypeSelected and a tap outside passes 0; both dismiss, and
 * dismiss clears the queued ids, so the next show needs them added again.
 */
package com.privenex.common.objects;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prilaria.office.reader.team.R;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.util.EditorUtil;

public class ShapeDrawingSuggestWindow extends PopupWindow {
	
	/**
	 * Capacity of mCmdArray; AddButton ignores ids beyond this count.
	 */
	static final int POPUPMENU_MAX_ITEM_SIZE = 10;
	
	UxDocEditorBase mActivity = null;
	/**
	 * Selection in global screen coordinates, filled by setRect and clamped to the parent's
	 * visible area in doAction.
	 */
	Rect mSelectRect = new Rect( 0, 0, 0, 0);
	
	ShapeDrawingView mParentView = null;
	/**
	 * Visible part of the parent view in global coordinates, as returned by getGlobalVisibleRect
	 * in setRect; doAction returns early while its width and height are both zero.
	 */
	Rect mParentRect = new Rect( 0, 0, 0, 0);
	
	/**
	 * Root row that holds the scroll view; the scroll view wraps mLinearLayout, which receives one
	 * ImageView per command.
	 */
	LinearLayout mRootLinear = null;
	LinearLayout mLinearLayout = null;
	HorizontalScrollView mScrollView = null;
	
	int mItemSize = 0;
	/**
	 * Command ids in the order added; only the first mItemSize entries are meaningful, and each
	 * becomes a button's view id.
	 */
	private int[] mCmdArray = new int[POPUPMENU_MAX_ITEM_SIZE];		
	
	public ShapeDrawingSuggestWindow( UxDocEditorBase activity, ShapeDrawingView parentView)
	{
		super(activity);		
		mActivity = activity;
		mParentView = parentView;
			
		mRootLinear = new LinearLayout(activity);
		mRootLinear.setOrientation(LinearLayout.HORIZONTAL);
		
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT );
		mRootLinear.setLayoutParams( lp );		
		
		mScrollView = new HorizontalScrollView(activity);
		LinearLayout.LayoutParams hsvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mScrollView.setLayoutParams(hsvlp);		
		// With no popup background, only the button selectors are drawn.
		setBackgroundDrawable(null);			

		mLinearLayout = new LinearLayout(activity);		
		mLinearLayout.setOrientation( LinearLayout.HORIZONTAL );
		lp = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT );
		mLinearLayout.setLayoutParams( lp );
		mLinearLayout.setGravity(Gravity.CENTER);
		mScrollView.addView(mLinearLayout);		
		
		mRootLinear.addView(mScrollView);
		
		this.setContentView(mRootLinear);
		
		// The popup's container passes every touch here first, ACTION_OUTSIDE too because the window
		// is outside-touchable. A tap outside reports type 0 to the parent before dismissing.
		setTouchInterceptor(new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_OUTSIDE){					
					mParentView.onTypeSelected(0);
					dismiss();					 
				}
				return false;
			}
		});

		
		// Outside touchability is what lets ACTION_OUTSIDE reach the interceptor; not being
		// focusable leaves key input with the activity's window.
		setOutsideTouchable(true);
		setFocusable(false);		
	}
	

	/**
	 * Removes the row and nulls the references; afterwards show returns without doing anything
	 * because mParentView is null.
	 */
	public void PopupMenuFinalize()
	{	
		mRootLinear.removeAllViews();
		
		mActivity = null;
		mParentView = null;
		mLinearLayout = null;
		mScrollView = null;
		mParentRect = null;
		
		mRootLinear = null;
	}
	
	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) 
	{				
		super.showAsDropDown(anchor, xoff, yoff);
	}	
	
	/**
	 * Dismisses only when showing, which also clears the queued ids through the dismiss override.
	 */
	public void dismissPopup()
	{
		if(isShowing())
		{
			dismiss();
		}
	}
	
	/**
	 * Builds and displays the popup only while the activity and parent are still set, that is,
	 * before PopupMenuFinalize.
	 */
	public void show()
	{
		if( mParentView != null && mActivity != null )
			doAction();
	}
		
	/**
	 * Turns the queued ids into buttons, sizes the popup to fit them and shows it near the
	 * selection; setRect must have run first so both rects hold global coordinates.
	 */
	private void doAction()
	{		
		// Nothing queued means no popup at all.
		if( mItemSize == 0)
			return;
		
		Context context = mParentView.getContext();
		// Pixels per dp, used to scale the fixed button size and the offsets below.
		float dip_len = EditorUtil.dipToPx(context,1.0f);
		int pw = mParentRect.width();
		int ph = mParentRect.height();	
		int pTop = mParentRect.top;
		int pBottom = mParentRect.bottom;
		
		// The parent rect is still empty, as before any successful setRect, so there is nothing to
		// position against.
		if( pw == 0 && ph == 0)
			return;

		// One shared listener; the clicked view's id is the command id set below.
		View.OnClickListener ocl = new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{		
				Excute(v.getId());
			}
		};
			
		for (int i = 0; i < mItemSize; i++)
		{
			int img_resP = 0;
			img_resP = getImageRes(mCmdArray[i], true);
			
			ImageView iv = new ImageView(context);				
			iv.setImageResource(img_resP);			
			iv.setScaleType(ImageView.ScaleType.CENTER);	
			
			// Picks a background so the row reads as one segmented bar: a single item gets the
			// one-section shape; otherwise the first gets the left piece, the last the right piece
			// and the rest the middle piece, so 3 items give left, middle, right.
			if( mItemSize == 1)
			{
				iv.setBackgroundResource(R.drawable.inline_popup_1section_selector);
			}
			else
			{
				if( i == 0 )
					iv.setBackgroundResource(R.drawable.inline_popup_left_selector);					
				else if( i == mItemSize-1 )
					iv.setBackgroundResource(R.drawable.inline_popup_right_selector);					
				else
					iv.setBackgroundResource(R.drawable.inline_popup_middle_selector);					
			}

			// The command id doubles as the view id so the shared listener can recover it.
			iv.setId(mCmdArray[i]);
			iv.setClickable(true);

			// Each button is 58 by 52 dp; at a density of 2.0 that is 116 by 104 px, so three
			// buttons make a 348 px wide row.
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams( (int)(58 * dip_len), (int)(52*dip_len));
			iv.setLayoutParams(imglp);
			iv.setOnClickListener(ocl);		
			
			mLinearLayout.addView(iv);
		}
		// unspecified measure specs
		mLinearLayout.measure(0, 0);
		
		// The row's natural size plus the scroll view's padding becomes the popup size.
		int linear_width = mLinearLayout.getMeasuredWidth();
		int linear_height = mLinearLayout.getMeasuredHeight();
		
		int popup_height = mScrollView.getPaddingTop() + linear_height + mScrollView.getPaddingBottom();
		int popup_width = mScrollView.getPaddingLeft() + linear_width + mScrollView.getPaddingRight();
		
		setHeight(popup_height);
		setWidth(popup_width);
		
		// Clamps the selection to the parent: top and bottom to the parent's visible top and
		// bottom, left to 0 and right to the parent's visible width.
		if(mSelectRect.top < pTop)
			mSelectRect.top = pTop;
		if(mSelectRect.left < 0)
			mSelectRect.left = 0;
		if(mSelectRect.bottom > pBottom)
			mSelectRect.bottom = pBottom;
		if(mSelectRect.right > pw)
			mSelectRect.right = pw;
	
		int pop_w = getWidth();
		int pop_h = getHeight();
		int sel_h = mSelectRect.bottom - mSelectRect.top;
		
		// Puts the popup's top-left corner 1.5 dp right of and 7.5 dp below the selection's
		// bottom-right corner; at density 2.0 a corner at (300, 400) gives (303, 415).
		int x = (int) (mSelectRect.right + (1.5 * dip_len));
		int y = (int) (mSelectRect.bottom + (7.5 * dip_len));
		
		// With NO_GRAVITY, x and y are plain offsets from the top-left of the parent's window.
		showAtLocation(mParentView, Gravity.NO_GRAVITY, x, y );
	}
		
	/**
	 * Converts a selection given relative to the parent view into global coordinates by adding the
	 * offset that getGlobalVisibleRect returns, stores it with the parent's visible rect, and
	 * reports whether the two overlap.
	 */
	public boolean setRect( int left, int top, int right, int bottom)
	{	
		boolean ret = false;
		
		Rect r = new Rect();
		Point p = new Point();	
		
		if(mParentView.getGlobalVisibleRect(r, p)== false)
			return ret;										//초기에 뷰가 만들어지지 않은 경우!
	
		mSelectRect.left = p.x + left;
		mSelectRect.top = p.y + top;
		mSelectRect.right = p.x + right;
		mSelectRect.bottom = p.y + bottom;
		
		// The visible rect is stored even when the overlap test below fails.
		mParentRect.set(r);
		
		//사각형이 zoom in, out시에 unvisible영역인지 판단!
		if( mSelectRect.right > r.left && mSelectRect.left < r.right &&
			mSelectRect.top < r.bottom && mSelectRect.bottom > r.top)
		{
			// The comparisons are strict, so a selection that only touches an edge, e.g. right
			// equal to r.left, leaves the result false.
			ret = true;
		}
		return ret;
	}
	
	/**
	 * Appends a command id; once 10 are queued, further calls are ignored without error. Duplicate
	 * ids are kept and give buttons that share one view id.
	 */
	public void AddButton(int cmd_id)
	{
		if( mItemSize == POPUPMENU_MAX_ITEM_SIZE)
			return;

		mCmdArray[mItemSize] = cmd_id;
		mItemSize++;
	}
	
	/**
	 * Resets the queue and the selection and removes the built buttons, so the next show starts
	 * from an empty row; the dismiss override calls it.
	 */
	public void InitItem()
	{
		mSelectRect.top = mSelectRect.left = mSelectRect.right = mSelectRect.bottom = 0;
		mItemSize = 0;

		mLinearLayout.removeAllViews();
	}

	/**
	 * Reports the chosen command to the parent before dismissing, since dismiss clears the queued
	 * ids.
	 */
	protected void Excute(int cmd_id)
	{
		mParentView.onTypeSelected(cmd_id);
		dismiss();
	}

	/**
	 * Each dismissal through this method, for button taps and outside taps alike, empties the row
	 * before the window closes.
	 */
	@Override
	public void dismiss() {
		InitItem();
		super.dismiss();
	}

	/**
	 * Maps a command id to its selector drawable; ids without a case yield 0.
	 */
	private int getImageRes(int cmd_id, boolean bPressed)
	{
		int img_res = 0;
		switch (cmd_id)
		{
				case 101:
					img_res = R.drawable.ico_shape_line_01_selector;
				break;
				
				case 201:
					img_res = R.drawable.ico_shape_rectangle_01_selector;
				break;
				case 301:	
					img_res = R.drawable.ico_shape_basic_01_selector;
				break;
					
				case 302:
					img_res = R.drawable.ico_shape_basic_02_selector;
				break;
				case 303:
					img_res = R.drawable.ico_shape_basic_03_selector;
				break;
				
				case 304:
					img_res = R.drawable.ico_shape_basic_04_selector;
				break;
				case 306:
					img_res = R.drawable.ico_shape_basic_06_selector;
				break;
				case 307:
					img_res = R.drawable.ico_shape_basic_07_selector;
				break;
				case 308:
					img_res = R.drawable.ico_shape_basic_08_selector;
				break;

				case 320:
					img_res = R.drawable.ico_shape_basic_20_selector;
				break;
				case 330:
					img_res = R.drawable.ico_shape_basic_30_selector;
				break;

				case 419:
					img_res = R.drawable.ico_shape_arrow_19_selector;
				break;
				
				case 614:
					img_res = R.drawable.ico_shape_flow_13_selector;
				break;

				case 704:
					img_res = R.drawable.ico_shape_star_banner_04_selector;
				break;
				
				case 1000:
					img_res = R.drawable.ico_shape_basic_01_selector;
				break;
				case 1302:
					img_res = R.drawable.ico_shape_basic_02_angle90_selector;
				break;
				case 1303:
					img_res = R.drawable.ico_shape_basic_03_angle90_selector;
				break;
				case 2302:
					img_res = R.drawable.ico_shape_basic_02_angle180_selector;
				break;
				case 2303:
					img_res = R.drawable.ico_shape_basic_03_angle180_selector;
				break;
				case 2419:
					img_res = R.drawable.ico_shape_arrow_19_angle180_selector;
				break;
				case 2614:
					img_res = R.drawable.ico_shape_flow_13_angle180_selector;
				break;
				case 2704:
					img_res = R.drawable.ico_shape_star_banner_04_angle180_selector;
				break;
				case 3302:
					img_res = R.drawable.ico_shape_basic_02_angle270_selector;
				break;
				case 3303:
					img_res = R.drawable.ico_shape_basic_03_angle270_selector;
				break;
		}
		return img_res;
	}	
}
