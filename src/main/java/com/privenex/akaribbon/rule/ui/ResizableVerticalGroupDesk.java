/*
 * Lays out ribbon units left to right against a width limit chosen per resize step, wrapping to a
 * second row when a unit starts past that limit. The per-step widths come from the varargs
 * constructor, converted from dp to pixels by Utils.dipToPixel. Both doLayout and getExpectedWidth
 * index them by the group's current resize rule index. updateUI attaches FULL and SHRINK unit
 * views the first time it finds the holder empty.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.AbstractGroupDesk;
import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.util.Utils;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;

import java.util.ArrayList;
import java.util.List;

public class ResizableVerticalGroupDesk extends AbstractGroupDesk {

	/**
	 * Pixel widths, one for each resize rule index. Only the varargs constructor fills this list,
	 * so the other constructors leave it empty.
	 */
	List<Integer> widths = new ArrayList<Integer>();

	public ResizableVerticalGroupDesk(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// make frame
		View inflatedView = RibbonViewPoolManager.getRibbonFrameDeskView();
		setInsets(new Insets(0, 0, 0, 0));
		addView(inflatedView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public ResizableVerticalGroupDesk(Context context, int ... widthArgs) {
		super(context);

		// make frame
		View inflatedView = View.inflate(context, R.layout.group_frame, null);
		setInsets(new Insets(0, 0, 0, 0));
		addView(inflatedView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		for (int width : widthArgs) {
			widths.add(Utils.dipToPixel(context, width));
		}
	}

	public ResizableVerticalGroupDesk(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public void updateUI() {
		ViewGroup parentView = ((ViewGroup) ResizableVerticalGroupDesk.this.findViewById(R.id.unit_holder));

		if (parentView != null) {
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

		if (ribbonGroup == null) {
			return;
		}

		RibbonGroupResizeRule resizeRule = ribbonGroup.getCurrentResizeRule();

		if (resizeRule == null) {
			return;
		}

		// left and top carry over between desk sections, so all sections share the same rows.
		int left = 0;
		int top  = 0;

		resizeRule.install(getHeight(), top);

		int selectedRuleIndex = ribbonGroup.getCurrentResizeRuleIndex();
		// The current rule index must have an entry in widths; otherwise List.get throws
		// IndexOutOfBoundsException.
		int width = widths.get(selectedRuleIndex); 

		for (DeskSection deskSection : super.getDeskSections()) {
			List<IRibbonUnit> ribbonItems = deskSection.getRibbonUnits();
			int len  = ribbonItems.size();

			for (int i = 0; i < len; i++) {
				IRibbonUnit unit = ribbonItems.get(i);

				left += unit.getInsets().left;

				// Example: with limit 100, shrink height 30 and units of width 40 with zero
				// insets, the first three units land at 0..40, 40..80 and 80..120. The fourth
				// starts at 120, so it moves to top 30 and x 0. Because top stays nonzero
				// afterwards, later units remain on that second row and never wrap again.
				if (left < width) {
					unit.setUnitRect(left, top, left + unit.getWidth(), top + unit.getHeight());
				} else if (left >= width) {
					// wrap to the next row once the width of the current resize step is exceeded
					if (top == 0) {
						top += unit.getHeight(UnitDisplayState.SHRINK);
						left = unit.getInsets().left;
					}

					// Every unit placed past the limit adds its top inset to top again, so on the
					// second row these insets accumulate.
					top += unit.getInsets().top;
					// The top already includes the top inset, so the rectangle's top is its bottom
					// minus the height.
					unit.setUnitRect(left, top, left + unit.getWidth(), top + unit.getHeight());
				}

				// Advancing by width plus right inset means the next unit's left inset is added on
				// top of this gap.
				left += unit.getWidth() + unit.getInsets().right;
			}
		}
	} 

	public int getExpectedWidth() {
		AbstractRibbonGroup<?> ribbonGroup = getRibbonGroup();

		if (ribbonGroup == null) {
			return 0;
		}

		int selectedRuleIndex = ribbonGroup.getCurrentResizeRuleIndex();
		// Unlike doLayout, this checks the index first and throws a RuntimeException with a
		// message when widths has no matching entry. With no group it returns 0.
		if (selectedRuleIndex > widths.size() - 1) {
			throw new RuntimeException("This group desk does not have width corresponding to the current resize rule");
		}

		return widths.get(selectedRuleIndex);
	}
}
