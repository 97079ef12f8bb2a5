/*
 * Navigation-bar variant of the ribbon tab manager. The constructor inflates the navigation panel,
 * wires the nav group's spinner callbacks to the base manager's content-shown state, and finds the
 * show/hide box, custom container and top line. Up to three image buttons are configured through
 * setOneButton, setSecondButton and setThirdButton, and all three lead into setNavigationButton.
 * That method either hides a button or styles it and records it with its status listener in
 * mItemArrayList. updateRibbonTabStatus later walks that list so each listener can refresh its own
 * button.
 */
package com.privenex.office.ribbon;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.prilaria.office.reader.team.R;
import com.privenex.akaribbon.rule.RibbonTabGroupManager;
import com.privenex.akaribbon.support.panelui.RibbonNavGroup;
import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.office.ribbon.RibbonProvider.OnUpdateNavigationBarStatusListener;

import java.util.ArrayList;

class UiRibbonTabNavigationBar extends RibbonTabGroupManager {
	/** RibbonTab 객체 */
	private RibbonNavGroup navGroup;
	
	private View mView;
	private View mHolder;
	private CheckBox mShowHideCheckBox;
	
	private FrameLayout mCustomContainer;
	private View mTopLine;
	
	private ArrayList<NavigationBarItem> mItemArrayList;
	
	public UiRibbonTabNavigationBar(Activity a_oActivity) {
		super(a_oActivity);
		
		LayoutInflater oInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		mView = oInflater.inflate( R.layout.pi_panel_navigation_bar_layout, null, false);
		navGroup = (RibbonNavGroup) mView.findViewById(R.id.nav_group);
		
		// The nav group asks whether ribbon content is showing and can force it visible; both
		// questions are answered by the base manager's show state.
		navGroup.setOnSpinnerClickStatusListener(new RibbonNavGroup.OnSpinnerClickStatusListener() {
			
			@Override
			public boolean isContentShow() {
				return isRibbonContentShow();
			}

			@Override
			public void showContentView() {
				setRibbonContentShow(true);
			}
		});
		
		mShowHideCheckBox = (CheckBox) mView.findViewById(R.id.show_hide_btn);
		
		mCustomContainer = (FrameLayout) mView.findViewById(R.id.custom_container);
		
		mTopLine = mView.findViewById(R.id.top_line);
		// Holds one entry per configured button view; setNavigationButton replaces an existing
		// entry instead of adding a second one.
		mItemArrayList = new ArrayList<UiRibbonTabNavigationBar.NavigationBarItem>();
		
	}
	
	@Override
	protected CheckBox getShowHideCheckBox() {
		return mShowHideCheckBox;
	}
	
	/**
	 * Looks the view up on every call instead of keeping it in a field.
	 */
	public RelativeLayout getFuckingParent()		{ return (RelativeLayout) mView.findViewById(R.id.fucking_parent); }
	
	@Override
	protected View getRibbonTabView() {
		return navGroup;
	}
	
	@Override
	protected View getRibbonTabHolder() {
		return mHolder;
	}

	
	public void initRibbonTabHolder( ViewGroup holder ) {
		
		// Set before init, so getRibbonTabHolder returns the holder from then on.
		mHolder = holder;
		
		holder.addView(mView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		
		init();
		
		
	}

	@Override
	public void updateRibbonTabStatus() {
		
		if(mItemArrayList != null ){
			for(NavigationBarItem item : mItemArrayList){
				// Status listeners are optional; entries registered without one are skipped, and
				// each listener receives its own button view.
				if(item.mListener != null){
					item.mListener.onUpdateNavigationBarStatus(item.mView);
				}
			}
		}
	}

	@Override
	public void onChangeLocal() {
		
	}
	
	public void	enableNavigationTabView(boolean bEnabled){
		
		if(bEnabled){
			navGroup.setVisibility(View.VISIBLE);
		}else{
			// GONE rather than INVISIBLE, so the nav group gives up its layout space instead of
			// leaving a blank gap.
			navGroup.setVisibility(View.GONE);
		}
	}
	
	public void setOneButton(int imgResId, View.OnClickListener listener){
		// Overload chain: no status listener, then enabled set to true, ending in the
		// four-argument form.
		setOneButton(imgResId, listener, null);
	}
	public void setOneButton(int imgResId, View.OnClickListener listener, OnUpdateNavigationBarStatusListener oUpdateNavigationBarStatusListener){
		setOneButton(imgResId, listener, oUpdateNavigationBarStatusListener, true);
	}
	public void setOneButton(int imgResId, View.OnClickListener listener, OnUpdateNavigationBarStatusListener oUpdateNavigationBarStatusListener, boolean bEnabled){
		
		ImageButton imgBtnOne = (ImageButton) mView.findViewById(R.id.navi_btn_one);
		// The enabled state is applied before setNavigationButton, and it is applied even when
		// that call then hides the button.
		imgBtnOne.setEnabled(bEnabled);
		setNavigationButton(imgBtnOne, imgResId, listener, oUpdateNavigationBarStatusListener);
		
	}
	
	public void setSecondButton(int imgResId, View.OnClickListener listener){
		setSecondButton(imgResId, listener, null);
	}
	
	
	public void setSecondButton(int imgResId, View.OnClickListener listener, OnUpdateNavigationBarStatusListener oUpdateNavigationBarStatusListener){
		setSecondButton(imgResId, listener, oUpdateNavigationBarStatusListener, true);
	}
	
	public void setSecondButton(int imgResId, View.OnClickListener listener, OnUpdateNavigationBarStatusListener oUpdateNavigationBarStatusListener, boolean bEnabled){
		
		ImageButton imgBtnSecond = (ImageButton) mView.findViewById(R.id.navi_btn_second);
		imgBtnSecond.setEnabled(bEnabled);
		setNavigationButton(imgBtnSecond, imgResId, listener, oUpdateNavigationBarStatusListener);
	}
	
	public void setThirdButton(int imgResId, View.OnClickListener listener){
		setThirdButton(imgResId, listener, null);
	}
	
	public void setThirdButton(int imgResId, View.OnClickListener listener, OnUpdateNavigationBarStatusListener oUpdateNavigationBarStatusListener){
		setThirdButton(imgResId, listener, oUpdateNavigationBarStatusListener, true);
	}
	
	public void setThirdButton(int imgResId, View.OnClickListener listener, OnUpdateNavigationBarStatusListener oUpdateNavigationBarStatusListener, boolean bEnabled){
		
		ImageButton imgBtnThird = (ImageButton) mView.findViewById(R.id.navi_btn_third);
		imgBtnThird.setEnabled(bEnabled);
		setNavigationButton(imgBtnThird, imgResId, listener, oUpdateNavigationBarStatusListener);

	}
	
	/**
	 * Positions accepted by getButton; any other value returns null.
	 */
	public static final int ONE_BUTTON = 0;
	public static final int SECOND_BUTTON = 1;
	public static final int THIRD_BUTTON = 2;
	
	public View	getButton(int iPos){
		View button = null;
				
		switch(iPos){
		case ONE_BUTTON:
			button = mView.findViewById(R.id.navi_btn_one);
			break;
		case SECOND_BUTTON:
			button = mView.findViewById(R.id.navi_btn_second);
			break;
		case THIRD_BUTTON:
			button = mView.findViewById(R.id.navi_btn_third);
			break;
			
		}
		
		return button;
	}
	/**
	 * 버튼의  state drawable 등록하기 위해..
	 * @param button
	 * @param state
	 * @param resId
	 */
	public void		addStateDrawable(View button, int state, int resId){
		
		
		// Only a StateListDrawable background can take extra states; any other background leaves
		// the button unchanged.
		if(button.getBackground() instanceof StateListDrawable){
			
			StateListDrawable states = (StateListDrawable) button.getBackground();
			// addState appends, and StateListDrawable uses the first entry that matches, so an
			// earlier entry with an empty state set would match before this one.
			states.addState(new int[] { state }, 
					mActivity.getResources().getDrawable(resId).mutate());
	    
	        // setBackground exists from API 16; older versions use setBackgroundDrawable.
	        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
	        	button.setBackgroundDrawable(states);
	        } else {
	        	button.setBackground(states);
	        }
		}		
	}
	
	private void	setNavigationButton(View button, int imgResId,
			final View.OnClickListener listener, OnUpdateNavigationBarStatusListener oListener) {
		
		// A button with no image, click listener or status listener is hidden and not recorded;
		// for example, setOneButton(0, null) reaches here with all three empty and hides button
		// one.
		if(imgResId == 0 && listener ==null && oListener == null){
			button.setVisibility(View.GONE);
		}else{

	        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
	        	button.setBackgroundDrawable(RibbonUtils.getDrawableStateList(mActivity, imgResId));
	        } else {
	        	button.setBackground(RibbonUtils.getDrawableStateList(mActivity, imgResId));
	        }
			button.setOnClickListener(listener);
			button.setVisibility(View.VISIBLE);

			// Searches the list for an entry for this view, so configuring the same button again
			// swaps its status listener instead of adding a duplicate entry.
			int position = -1;
			for(int i =0; i< mItemArrayList.size(); i++){
				if(mItemArrayList.get(i).mView.equals(button)){
					position = i;
				}
			}
			
			if(position == -1){
				mItemArrayList.add(new NavigationBarItem(button, oListener));
			}else{
				mItemArrayList.set(position, new NavigationBarItem(button, oListener));
			}
			

		}
	}
	
	
	
	public RibbonNavGroup	getNavGroup(){
		return navGroup;
	}
	
	public FrameLayout	getCustomContainerView(){
		return mCustomContainer;
	}
	
	public void	setTopLineBackgroundColor(int color){
		
		if(mTopLine != null) mTopLine.setBackgroundColor(color);
	}
	
	public void	setTopLineVisible(int visible){
		
		// Skips setVisibility when the visibility is already the requested value.
		if(mTopLine != null && mTopLine.getVisibility() != visible){
			mTopLine.setVisibility(visible);
		}
	}
	public int		getTopLineVisible(int visible){
		
		// Returns -1 when there is no top line, otherwise the View visibility constant.
		return mTopLine == null? -1: mTopLine.getVisibility();
	}
	
	/**
	 * Pairs a navigation button with its optional status listener; as an inner class, its private
	 * fields are read directly by updateRibbonTabStatus.
	 */
	public class NavigationBarItem{
		private View mView;
		private OnUpdateNavigationBarStatusListener mListener;
		public NavigationBarItem(View view, OnUpdateNavigationBarStatusListener listener){
			mView = view;
			mListener = listener;
		}
	}
}
