/*
 * Lays out ribbon units inside a desk whose child frame comes from RibbonViewPoolManager, and
 * places the units in the frame's unit_holder view. updateUI attaches the views of FULL and SHRINK
 * units the first time it runs and afterwards only requests layout. doLayout then gives each unit
 * a rectangle and sets the holder's width. FULL units run left to right, with custom-size units
 * stacked in vertical pairs, and SHRINK units follow in columns of two rows. getMaxWidth and
 * getMinWidth estimate the group width from FULL and SHRINK widths, using the same pairing of
 * custom-size units.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.AbstractGroupDesk;
import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomGroupDesk extends AbstractGroupDesk {

	public CustomGroupDesk(Context context) {
		super(context);

		// 기준이 되는 뷰(R.layout.group_frame)추가한다.
		View inflatedView = RibbonViewPoolManager.getRibbonFrameDeskView();
		setInsets(new Insets(0, 0, 0, 0));
		addView(inflatedView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public CustomGroupDesk(Context context, AttributeSet attrs) {
		super(context, attrs);

		// 기준이 되는 뷰(R.layout.group_frame)추가한다.
		View inflatedView = RibbonViewPoolManager.getRibbonFrameDeskView();
		setInsets(new Insets(0, 0, 0, 0));
		addView(inflatedView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public CustomGroupDesk(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// 기준이 되는 뷰(R.layout.group_frame)추가한다.
		View inflatedView = RibbonViewPoolManager.getRibbonFrameDeskView();
		setInsets(new Insets(0, 0, 0, 0));
		addView(inflatedView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public void updateUI() {
		ViewGroup parentView = ((ViewGroup) CustomGroupDesk.this.findViewById(R.id.unit_holder));

		if (parentView != null) {
			// Units are attached only while the holder is empty, so later calls relayout the
			// existing views instead of adding them twice. Units whose state is neither FULL nor
			// SHRINK are never attached here.
			if (parentView.getChildCount() > 0) {
				parentView.requestLayout();
			} else {
				for (DeskSection deskSection : super.getDeskSections()) {
					List<IRibbonUnit> ribbonItems = deskSection.getRibbonUnits();
					int len  = ribbonItems.size();
					for (int i = 0; i < len; i++) {
						IRibbonUnit ribbonUnit = ribbonItems.get(i);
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

		// Without a group or a current resize rule there is nothing to size against, and no unit
		// rectangle is touched.
		if (ribbonGroup == null) {
			return;
		}

		RibbonGroupResizeRule resizeRule = ribbonGroup.getCurrentResizeRule();
		
		if (resizeRule == null) {
			return;
		}

		// left is not reset between desk sections, so each section continues where the previous
		// one ended.
		int left = mHolderInsets.left;
		int top = 0;
		int bottom = getHeight();
		
		resizeRule.install(bottom, top);

		for (DeskSection deskSection : super.getDeskSections()) {
			// Units are bucketed by display state, visiting priorities in
			// RibbonUnitPriority.values() order so each bucket keeps that order. States other than
			// FULL and SHRINK are collected but never placed.
			Map<UnitDisplayState, List<IRibbonUnit>> stateMap = new HashMap<UnitDisplayState, List<IRibbonUnit>>();

			for (RibbonUnitPriority priority : RibbonUnitPriority.values()) {
				for (IRibbonUnit unit : deskSection.getRibbonUnits(priority)) {
					UnitDisplayState state = unit.getDisplayState();
					if (stateMap.get(state) == null) {
						List<IRibbonUnit> units = new ArrayList<IRibbonUnit>();
						stateMap.put(state, units);
					}
					stateMap.get(state).add(unit);
				}
			}

			//
			// draw big buttons
			//
			List<IRibbonUnit> unitList = stateMap.get(UnitDisplayState.FULL);
			if (unitList != null) {
				boolean breakYet = false;
				int offsetTop = 0;
				int lastLeft = 0;
				int lastPositionX = 0;
				int lastTop = 0;
				int lastWidth = 0;
				for (IRibbonUnit unit : unitList) {
					if (unit.getView().getVisibility() != View.VISIBLE)
						unit.getView().setVisibility(View.VISIBLE);
					// Custom-size units alternate between an upper and a lower slot, and breakYet
					// is true when the next one goes below the previous one. Example: with left
					// 10, unit A (width 50, height 40, left margin 2) lands at x 12..62 and y
					// 0..40. Unit B (width 30, height 40) then reuses x 12 and sits at y 40..80.
					// left ends at 12 + max(30, 50) = 62.
					if (unit.getUseCustomSize())
					{
						int width = unit.getWidth();
						int height = unit.getHeight();
						Insets margin = unit.getInsets();
						offsetTop = top + mHolderInsets.top + margin.top;
						left += margin.left;

						if (breakYet == true){						// 이전 unit의 top값과 현재 top값이 변경되면서, 아래쪽에 값이 들어가게 된다.
							offsetTop += lastTop;					// break되었기 때문에 top값을 아래로 내리고, left값을 이전것과 같게한다.
							left = left - lastLeft;
							left = lastPositionX;
						}
						
						Log.d("BIG", "left:"+left+",top:"+offsetTop+",right:"+width+",bottom:"+(offsetTop+height));
						unit.setUnitRect(left, offsetTop, left + width, offsetTop + height);

						lastTop = height;						// 아래쪽에 들어가는 TOP값을 저장해 놓는다.
						lastLeft = margin.left;
						lastPositionX = left;					// 아래쪽에 들어가는 LEFT값을 저장해 놓는다.
						// left moves past the wider unit of the pair, so a narrow lower unit
						// does not pull the next column back over the upper one.
						left += breakYet ? Math.max(width, lastWidth) : width;
						lastWidth = width;

						if (breakYet == false)
						{
							breakYet = true;
						}
						else
						{
							breakYet = false;
						}

					}
					else
					{
						// A custom-size unit left without a partner is therefore followed by
						// side-by-side placement, and the next custom-size unit opens a new upper
						// slot.
						breakYet = false;		// parallel하게 생성하는 구조가 아니라고 명시한다.
				
						int width = unit.getWidth();
						int height = unit.getHeight();
						Insets margin = unit.getInsets();
						offsetTop = top + mHolderInsets.top + margin.top;
						left += margin.left;
						unit.setUnitRect(left, offsetTop, left + width, offsetTop + height);
						left += width;
					}
					
					unit.doLayout();
				}
			}

			//
			// draw small buttons
			//
			int smallUnitIndex = 0;
			int componentWidth = 0;
			int marginBottom = 0;
			unitList = stateMap.get(UnitDisplayState.SHRINK);
			if (unitList != null) {
				for (IRibbonUnit unit : unitList) {
					
					if (unit.getView().getVisibility() != View.VISIBLE)
						unit.getView().setVisibility(View.VISIBLE);
								
					int width = unit.getWidth();
					componentWidth = Math.max(componentWidth, width);

					
					int unitTop    = (smallUnitIndex * unit.getHeight(UnitDisplayState.SHRINK)) + mHolderInsets.top + marginBottom;
					int unitBottom = ((smallUnitIndex + 1) * unit.getHeight(UnitDisplayState.SHRINK)) + mHolderInsets.bottom + marginBottom;

					Insets margin = unit.getInsets();
					// Only the first unit of a column adds its left margin, so both rows share one
					// x.
					if (smallUnitIndex == 0) {
						left += margin.left;
					}

					unit.setUnitRect(left, unitTop, left + width, unitBottom);
					
					if (smallUnitIndex == 0) {
						marginBottom = margin.bottom;
					}

					smallUnitIndex++;
					// A finished column advances left by its wider unit plus the second unit's
					// right margin. For example, widths 40 and 60 with right margin 5 move left by
					// 65.
					if (smallUnitIndex == 2) {
						smallUnitIndex = 0;
						left += componentWidth + margin.right;
						componentWidth = 0;
						marginBottom = 0;
					}

					unit.doLayout();
				}
			}
		
			// A lone unit in an unfinished last column still has its width counted here, but no
			// right margin is added for it.
			if (componentWidth > 0) {
				left += componentWidth;
			}

			//
			// set group desk width
			//
			ViewGroup parentView = ((ViewGroup) CustomGroupDesk.this.findViewById(R.id.unit_holder));
			// The width is written once per section, so the value from the last section is the one
			// that remains.
			parentView.getLayoutParams().width = left;
		}
	}

	/**
	 * 	group의 최대 너비
	 */
	public int getMaxWidth() {

		List<IRibbonUnit> list = getRibbonGroup().getRibbonUnits(0);
		int maxWidth = 0;
		int maxHeight = 0;

		// The pairing mirrors doLayout. The first custom-size unit of a pair adds its full width,
		// and maxHeight remembers that width. The second unit adds only the amount by which it
		// exceeds the first. Example: widths 50 then 30 add 50, while 50 then 70 add 70.
		boolean bParellel = false;
		for (IRibbonUnit unit : list) {
			if (!unit.getUseCustomSize())							// AutoLayout하게 생성하는 개체이다.
			{
				bParellel = false;
				maxWidth += unit.getWidth(UnitDisplayState.FULL);
			}
			else													// parallel하게 생성가능한 개체이다.
			{
				if (bParellel == true)
				{
					int unitWidth = unit.getWidth(UnitDisplayState.FULL);
					if (maxHeight < unitWidth)						// 기존 길이보다 현재 길이가 길때, 그 차이만큼만 maxWidth에 반영한다.
					{	
						maxWidth += (unitWidth - maxHeight);
					}
					bParellel = false;
				}
				else
				{
					bParellel = true;
					maxHeight = unit.getWidth(UnitDisplayState.FULL);
					maxWidth += unit.getWidth(UnitDisplayState.FULL);
				}
			}
		}

		
		return maxWidth;
	}

	/**
	 * 	group의 최소 너비
	 */
	public int getMinWidth() {

		List<IRibbonUnit> list = getRibbonGroup().getRibbonUnits(0);
		int minWidth = 0;
		int maxHeight = 0;
		// Same pairing as getMaxWidth but with SHRINK widths, so a pair of 20 and 25 adds 25.
		boolean bParellel = false;

		for (IRibbonUnit unit : list)
		{
			if (!unit.getUseCustomSize())							// AutoLayout하게 생성하는 개체이다.
			{
				bParellel = false;
				minWidth += unit.getWidth(UnitDisplayState.SHRINK);
			}
			else
			{
				if (bParellel == true)
				{
					int unitWidth = unit.getWidth(UnitDisplayState.SHRINK);
					if (maxHeight < unitWidth)
					{	
						minWidth += (unitWidth - maxHeight);
					}
					bParellel = false;
				}
				else
				{
					bParellel = true;
					maxHeight = unit.getWidth(UnitDisplayState.SHRINK);
					minWidth += unit.getWidth(UnitDisplayState.SHRINK);
				}
			}
		}
		return minWidth;
	}
}
