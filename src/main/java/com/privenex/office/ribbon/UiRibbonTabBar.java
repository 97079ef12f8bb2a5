/*
 * Ribbon tab bar built on the tab group manager. The constructor inflates the custom action-bar
 * layout and finds the tab group, scroll container and show/hide check box. initRibbonTabHolder
 * then attaches that view to a holder, runs the base init and sets up the document title. The base
 * manager gets the tab view, holder and check box through the overridden getters, and
 * getRibbonTabHolder returns null until initRibbonTabHolder has run. isFocused reports whether the
 * activity's focused view is one of the tab group's direct children.
 */
package com.privenex.office.ribbon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.akaribbon.rule.RibbonTabGroupManager;
import com.privenex.akaribbon.rule.ui.RibbonTabGroup;

@SuppressLint("NewApi") class UiRibbonTabBar extends RibbonTabGroupManager
{
	/** RibbonTab 객체 */
	private RibbonTabGroup m_oTabGroup;
	private HorizontalScrollView m_oContentView;
	private View mView;
	private CheckBox mShowHideCheckBox;
	private View mHolder;
	private OnRibbonShowHideListener mOnRibbonShowHideListener;
	
	public UiRibbonTabBar(Activity a_oActivity)
	{
		super(a_oActivity);

		LayoutInflater oInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated without a parent, so its layout params come from the addView call in
		// initRibbonTabHolder.
		mView = oInflater.inflate(R.layout.ribbon_custom_actionbar_layout, null);
		m_oTabGroup = (RibbonTabGroup) mView.findViewById( R.id.grp_order);
		
		m_oContentView = (HorizontalScrollView) mView.findViewById( R.id.content);
		
		mShowHideCheckBox = (CheckBox) mView.findViewById(R.id.show_hide_btn);
	}

	@Override
	public void initRibbonTabHolder(ViewGroup holder) {

		mHolder = holder;
		
		holder.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		// mHolder is assigned and the view added first, so getRibbonTabHolder already returns the
		// holder when init runs.
		init();
		
		// 여기서 document 버튼을 생성한다.
		initDocumentButton();
	}

	@Override
	public void updateRibbonTabStatus() {
	}
	

	@Override
	public void onChangeLocal() {
		// Re-applies the localised title string after a locale change.
		updateDocumentTitle();
	}

	
	private void updateDocumentTitle() {
		
		TextView oTextView = (TextView) mView.findViewById(com.google.firebase.R.id.title);
		oTextView.setText(R.string.string_ribbon_document_menu);
	}


	private void initDocumentButton() {
		
		updateDocumentTitle();
		// Reads the ThemeRibbon styleable from the activity theme; the entry at index 1 is used as
		// the title's text colour state list.
		TypedArray a = mActivity.getTheme().obtainStyledAttributes(R.styleable.ThemeRibbon);

		TextView oTextView = (TextView) mView.findViewById(com.google.firebase.R.id.title);
		oTextView.setTextColor(a.getColorStateList(1));
		
		// on Jelly Bean and below, size the title to its measured text width plus padding
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
			int iOtherWidth = 24;
			// measure(0,0) uses unspecified specs, so the measured width is the text's natural
			// width; for example, 100 px of text gives a width of 124.
			oTextView.measure(0,0);
			oTextView.setWidth(oTextView.getMeasuredWidth() + iOtherWidth);
		}
	}

	@Override
	protected CheckBox getShowHideCheckBox() {
		return mShowHideCheckBox;
	}
	
	
	@Override
	protected View getRibbonTabView() {
		return m_oTabGroup;
	}
	

	@Override
	protected View getRibbonTabHolder() {
		return mHolder;
	}
	
	public RibbonTabGroup				getRibbonTabGroup()						{ return m_oTabGroup; }

	public interface OnRibbonShowHideListener{
		void		onRibbonShowHide(boolean isShow);
	}
	
	/**
	 * 현재 단축용 툴바가 focus가 해당하는 부분인지 체크하기 부분
	 * @return focus check
	 */
	public boolean isFocused() {
		
		boolean bFocused = false;
		View oFocusView = mActivity.getCurrentFocus();
		if(oFocusView != null)
		{
			// Compares only direct children with equals, so focus on a view nested deeper inside a
			// tab yields false; with no focused view the result is false.
			for(int i =0 ; i< m_oTabGroup.getChildCount(); i++)
			{
				View child = m_oTabGroup.getChildAt(i);
				if(child.equals(oFocusView))
				{
					bFocused = true;
					break;
				}
			}
		}
		return bFocused;
	}

	
}
