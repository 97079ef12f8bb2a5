/*
 * Lays out the visible units of a ribbon group in one horizontal row inside the unit_holder of a
 * pooled frame view, separating desk sections with vertical divider views. updateUI centers each
 * unit view and attaches FULL and SHRINK units the first time it finds the holder empty. doLayout
 * assigns unit rectangles and positions the dividers through drawVerticalDivider, and restructure
 * simply repeats doLayout.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.AbstractGroupDesk;
import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;

import java.util.List;

public class FrameGroupDesk extends AbstractGroupDesk {

	public FrameGroupDesk(Context context) {
		super(context);

		// 기준이 되는 뷰(R.layout.group_frame)추가한다.
		View inflatedView = RibbonViewPoolManager.getRibbonFrameDeskView();
		setInsets(new Insets(0, getResources().getDimensionPixelSize(R.dimen.ribbon_frame_group_horizontal_margin), 0, getResources()
				.getDimensionPixelSize(R.dimen.ribbon_frame_group_horizontal_margin)));
		addView(inflatedView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public FrameGroupDesk(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 기준이 되는 뷰(R.layout.group_frame)추가한다.
		View inflatedView = RibbonViewPoolManager.getRibbonFrameDeskView();
		setInsets(new Insets(0, getResources().getDimensionPixelSize(R.dimen.ribbon_frame_group_horizontal_margin), 0, getResources()
				.getDimensionPixelSize(R.dimen.ribbon_frame_group_horizontal_margin)));
		addView(inflatedView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public FrameGroupDesk(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 기준이 되는 뷰(R.layout.group_frame)추가한다.
		View inflatedView = RibbonViewPoolManager.getRibbonFrameDeskView();
		setInsets(new Insets(0, getResources().getDimensionPixelSize(R.dimen.ribbon_frame_group_horizontal_margin), 0, getResources()
				.getDimensionPixelSize(R.dimen.ribbon_frame_group_horizontal_margin)));
		addView(inflatedView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public void updateUI() {
		ViewGroup parentView = ((ViewGroup) FrameGroupDesk.this.findViewById(R.id.unit_holder));

		if (parentView != null) {
			// Views are attached only while the holder is empty, so repeated calls just request
			// layout.
			if (parentView.getChildCount() > 0) {
				parentView.requestLayout();
			} else {
				for (DeskSection deskSection : super.getDeskSections()) {
					List<IRibbonUnit> ribbonItems = deskSection.getRibbonUnits();
					int len  = ribbonItems.size();
					for (int i = 0; i < len; i++) {
						IRibbonUnit ribbonUnit = ribbonItems.get(i);
						
						((RelativeLayout) ribbonUnit.getView()).setGravity(Gravity.CENTER);
						
						UnitDisplayState ribbonDisplayState = ribbonUnit.getDisplayState();
						if (ribbonDisplayState == UnitDisplayState.FULL) {
							parentView.addView(ribbonUnit.getView());
						} else if (ribbonDisplayState == UnitDisplayState.SHRINK) {
							parentView.addView(ribbonUnit.getView());
						}
					}
				}
			}
		}
	}


	@Override
	public void doLayout() {
		AbstractRibbonGroup<?> ribbonGroup = getRibbonGroup();

		if (ribbonGroup == null) {
			return;
		}

		RibbonGroupResizeRule resizeRule = ribbonGroup.getCurrentResizeRule();
		
		if (resizeRule == null) {
			return;
		}

		int left = mHolderInsets.left;
		int top = 0;
		int bottom = getHeight();

		resizeRule.install(bottom, top);

		// draw deskSections
		int deskSectectionCount = 0;
		for (DeskSection deskSection : super.getDeskSections()) {
			// From the second section on, a divider is placed at the current left and left moves
			// past it. Dividers are numbered from 1 by section index.
			if (deskSectectionCount > 0) {
				drawVerticalDivider(left, deskSectectionCount);
				left += mVerticalDividerWidth;
			}

			// draw sections
			for (IRibbonUnit unit : deskSection.getRibbonUnits()) {
				UnitDisplayState state = unit.getDisplayState();
				// INVISIBLE units take no space, while other states use the unit's current width
				// and height. Example: with left 0, left margins 4 and widths 40 and 60, the units
				// get x ranges 4..44 and 48..108; right margins are not added.
				if (state != UnitDisplayState.INVISIBLE) {
					if (unit.getView().getVisibility() != View.VISIBLE)
						unit.getView().setVisibility(View.VISIBLE);
					
					int width = unit.getWidth();
					int height = unit.getHeight();
					Insets margin = unit.getInsets();
					// top is recomputed for each unit from the holder's top inset and the unit's
					// own top margin, so units in a row line up only as far as their margins
					// match.
					top = mHolderInsets.top + margin.top;
					left += margin.left;
					unit.setUnitRect(left, top, left + width, top + height);
					left += width;

					unit.doLayout();
				}
			}

			deskSectectionCount++;
		}
	}

	private void drawVerticalDivider(int left, int order) {
		// has children?
		if (getChildCount() == 0) {
			return;
		}
		
		// order 1 maps to the first entry of sectionVerticalDivider, so that list needs one entry
		// for each section after the first.
		LinearLayout divider = sectionVerticalDivider.get(order - 1);
		// A divider is attached to the holder only on first use, with the holder's top and bottom
		// insets as its margins. Later layouts only move it horizontally.
		if (divider.getParent() == null) {
			MarginLayoutParams lp = new MarginLayoutParams(mVerticalDividerWidth, LayoutParams.MATCH_PARENT);
			lp.setMargins(0, mHolderInsets.top, 0, mHolderInsets.bottom);
			divider.setLayoutParams(new FrameLayout.LayoutParams(lp));
	
			ViewGroup parentView = ((ViewGroup) FrameGroupDesk.this.findViewById(R.id.unit_holder));
			divider.setBackgroundResource(R.color.ribbon_section_divider_color);
			parentView.addView(divider);
		}
		
		divider.setX(left);
	}

	@Override
	public void restructure() {
		doLayout();
	}
}
