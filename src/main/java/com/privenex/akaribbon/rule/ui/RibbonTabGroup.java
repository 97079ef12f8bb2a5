/*
 * A linear container of CheckableRelativeLayout tabs whose click handler and setCheckedItem both
 * uncheck every tab before checking one. It forwards tab clicks, focus gains and D-pad presses to
 * one status listener, and shows or hides each tab's shortcut label. Typed keys are matched
 * against those labels across calls through the m_nEqualCheck field. If no listener is set, check
 * and label changes still happen but no one is told.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.RibbonKeyDirection;

/**
 * RibbonTabGroup은 LinearLayout을 상속하여 CheckableRelativeLayout의 선택 관련 기능을 모아
 * Check관련 UI를 관리해주는 역할을 담당한다.
 * 
 *
 */
public class RibbonTabGroup extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener {
	
	// 탭 변경, 포커스 이동, 단축키 입력 상태를 전달받는 리스너
	public interface OnRibbonTabGroupStatusListener {
		void onTabChanged(RibbonTabGroup oRibbonGroup, View checkedView, int checkedIndex);
		void OnFocusOut(RibbonKeyDirection direction);
        void onShortCutRevealed(int checkedIndex);
	}
	
	/**
	 * Set through setOnTabGroupStatusListener; every callback site checks it for null first, so
	 * events before a listener is set are simply dropped.
	 */
	OnRibbonTabGroupStatusListener m_oRibbonTabGroupStatusListener;
	
	public RibbonTabGroup(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public RibbonTabGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RibbonTabGroup(Context context) {
		super(context);
	}
	@Override
	public void addView(View child) {
		// The check runs before super.addView, so a rejected child never joins the layout; the
		// casts in setCheckedItem, onClick and the shortcut methods depend on every child being
		// this type.
		if(child instanceof CheckableRelativeLayout == false)
			throw new IllegalStateException("child view be must CheckableRelativeLayout");
		super.addView(child);
		child.setOnClickListener(this);
	}
	
	@Override
	public void addView(View child, int width, int height) {
		if(child instanceof CheckableRelativeLayout == false)
			throw new IllegalStateException("child view be must CheckableRelativeLayout");
		super.addView(child, width, height);
		child.setOnClickListener(this);
		// Focus gains go to onFocusChange and D-pad presses to onKey, alongside clicks going to
		// onClick.
		child.setOnFocusChangeListener(this);
		child.setOnKeyListener(this);
	}
	
	@Override
	public void addView(View child, int index) {
		if(child instanceof CheckableRelativeLayout == false)
			throw new IllegalStateException("child view be must CheckableRelativeLayout");
		super.addView(child, index);
		child.setOnClickListener(this);
		child.setOnFocusChangeListener(this);
		child.setOnKeyListener(this);
	}
	
	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		if(child instanceof CheckableRelativeLayout == false)
			throw new IllegalStateException("child view be must CheckableRelativeLayout");
		super.addView(child, params);
		child.setOnClickListener(this);
		child.setOnFocusChangeListener(this);
		child.setOnKeyListener(this);
	}
	
	public void setOnTabGroupStatusListener(OnRibbonTabGroupStatusListener oRibbonTabGroupStatusListener) {
		m_oRibbonTabGroupStatusListener = oRibbonTabGroupStatusListener;
	}
	
	/**
	 * Passing -1 leaves every tab unchecked; for example, with three tabs, 2 checks only the
	 * third. An index outside 0..count-1 makes getChildAt return null, so setChecked would throw.
	 */
	public void setCheckedItem(int checkedItemIdx) {
		for(int i = 0; i < getChildCount(); i++) {
			CheckableRelativeLayout oCheckableGroup = (CheckableRelativeLayout) getChildAt(i);
			oCheckableGroup.setChecked(false);
		}
		
		if(checkedItemIdx != -1) {
			CheckableRelativeLayout oCheckableGroup = (CheckableRelativeLayout) getChildAt(checkedItemIdx);
			oCheckableGroup.setChecked(true);
		}
	}
	
	public void setFocusedItem(int focusedItemIdx) {
		// An out-of-range index gives null here, so the call quietly does nothing.
		final View focusView = getChildAt(focusedItemIdx);
		if(focusView != null){
			// Focusable-in-touch-mode is switched on just long enough for requestFocus to succeed
			// in touch mode, then switched off so later touches do not focus the tab.
			focusView.setFocusableInTouchMode(true);
			focusView.requestFocus();
			focusView.setFocusableInTouchMode(false);	
		}
	}
	
	@Override
	public void onClick(View v) {
		CheckableRelativeLayout oView = (CheckableRelativeLayout) v;

		for(int i = 0; i < getChildCount(); i++) {
			CheckableRelativeLayout oCheckableGroup = (CheckableRelativeLayout) getChildAt(i);
			oCheckableGroup.setChecked(false);
		}
		
		oView.setChecked(true);
		
		// The index comes from scanning for v; clicking the third tab gives 2, and a view not in
		// this group gives getChildCount().
		int checkedindex = 0;
		for(int i = 0; i < getChildCount(); i++) {
			if(getChildAt(i).equals(v)) {
				break;
			}
			checkedindex++;
		}
		
		// The listener is called after the new check state is already applied.
		if(m_oRibbonTabGroupStatusListener != null)
			m_oRibbonTabGroupStatusListener.onTabChanged(this, (View) oView, checkedindex);
	}
	
	public void revealShortcut(boolean bReveal) {
		for(int i = 0; i < getChildCount(); i++) {
			View view = getChildAt(i);
			TextView oShortview = (TextView) view.findViewById(R.id.shortcut);
            if (oShortview != null) {
                // A tab with an empty label stays hidden even when bReveal is true; tabs without a
                // shortcut view are skipped.
                if (oShortview.getText() == null || oShortview.getText().length() <= 0) {
                    oShortview.setVisibility(View.GONE);
                } else {
                    oShortview.setVisibility(bReveal == true ? View.VISIBLE : View.GONE);
                }
            }
		}
	}
	
	public boolean isShortcutRevealed() {
		// Only the first tab's label is read as the state of the whole group; with no tabs it
		// reports false.
		return getChildCount() == 0 ? false : getChildAt(0).findViewById(R.id.shortcut).getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Match progress kept between calls: NO_EQUAL, FIRST_EQUAL after a first-character match, and
	 * ALL_EQUAL only until the end of the call that found an exact match.
	 */
	public int m_nEqualCheck = 0;
	public static final int NO_EQUAL = 0;
	public static final int FIRST_EQUAL = 1;
	public static final int ALL_EQUAL = 2;
	
	// 입력된 키를 각 탭의 단축키 텍스트와 비교하여 일치 상태를 반환한다.
	public int runShortcutKeyCheck(String sKey) {
		// With labels "A" and "BC", key "B" finds no exact match, matches the first character of
		// "BC" and returns FIRST_EQUAL; after that, only a key equal to a whole label, such as
		// "BC", matches. The earliest matching tab wins because of the break.
		for(int i = 0; i < getChildCount(); i++) {
			
			TextView oShortview = (TextView) getChildAt(i).findViewById(R.id.shortcut);
			if(oShortview == null || oShortview.getText() == null)
				continue;
			String sShortViewText = (String) oShortview.getText();
				
			if(m_nEqualCheck == NO_EQUAL) {
				if(sShortViewText.equals(sKey)) {
					if(m_oRibbonTabGroupStatusListener != null)
						m_oRibbonTabGroupStatusListener.onShortCutRevealed(i);
					m_nEqualCheck = ALL_EQUAL; 
					break;
				} else if(sShortViewText.length() > 0 && sShortViewText.substring(0, 1).equals(sKey)) {
					m_nEqualCheck = FIRST_EQUAL;
					break;
				}
			} else if(m_nEqualCheck == FIRST_EQUAL) {
				if(sShortViewText.equals(sKey)) {
					if(m_oRibbonTabGroupStatusListener != null)
						m_oRibbonTabGroupStatusListener.onShortCutRevealed(i);
					m_nEqualCheck = ALL_EQUAL; 
					break;
				}
			}
		}
		
		int tmpReturn = 0;
		// An exact match is reported once and the state reset, so the next key starts a new
		// sequence; FIRST_EQUAL persists across calls until an exact match.
		if(m_nEqualCheck == ALL_EQUAL) {
			tmpReturn = ALL_EQUAL;
			m_nEqualCheck = NO_EQUAL;
		} else {
			tmpReturn = m_nEqualCheck;
		}
		
		return tmpReturn;
	}

	
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// Only focus gains are reported, as a tab change; checked state is not touched here.
		if(hasFocus) {
			int checkedindex = 0;
			for(int i = 0; i < getChildCount(); i++) {
				if(getChildAt(i).equals(view)) {
					break;
				}
				checkedindex++;
			}
			
			if(m_oRibbonTabGroupStatusListener != null) {
				m_oRibbonTabGroupStatusListener.onTabChanged(this, view, checkedindex);
			}
		}
		
	}
	
	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		// Down, left and right on key-down are consumed by returning true, so the default focus
		// search does not also move focus; key-ups and other keys return false.
		if (KeyEvent.ACTION_DOWN == event.getAction()) {
			switch(keyCode) {
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if(m_oRibbonTabGroupStatusListener != null) {
					m_oRibbonTabGroupStatusListener.OnFocusOut(RibbonKeyDirection.DOWN);
				}
				return true;
			case KeyEvent.KEYCODE_DPAD_LEFT:
				if(m_oRibbonTabGroupStatusListener != null) {
					m_oRibbonTabGroupStatusListener.OnFocusOut(RibbonKeyDirection.LEFT);
				}
				return true;
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if(m_oRibbonTabGroupStatusListener != null) {
					m_oRibbonTabGroupStatusListener.OnFocusOut(RibbonKeyDirection.RIGHT);
				}
				return true;
			}
		}
		return false;
	}
}
