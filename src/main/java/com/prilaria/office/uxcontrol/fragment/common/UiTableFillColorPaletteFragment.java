package com.prilaria.office.uxcontrol.fragment.common;

import com.prilaria.office.reader.team.R;
import com.privenex.common.UDM;

import java.util.ArrayList;

/**
 * Fill color palette: the colors, then "no fill" and "more colors" below them. Subclasses read and
 * apply the color of what they fill.
 */
public abstract class UiTableFillColorPaletteFragment extends UiColorPaletteFragment {

	/**
	 * No items above the colors.
	 */
	@Override
	protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> a_ListViewItems) {
	}

	// Position 0 is "no fill", which onBottomListViewItemSelected handles.
	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> a_ListViewItems) {
		// Order matters: position 0 is "no fill" and position 1 is "more colors". Swapping them
		// changes what each selection does.
		a_ListViewItems.add(new ColorPaletteListItem(R.string.common_color_no_fill_color, R.drawable.p7_rb_ico_colornone, null, ColorPaletteListItemType.TransparentColor));
		a_ListViewItems.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
	}

	@Override
	public UDM.preferenceColor getPreferenceColor() {
		// The colors of this palette are kept under the table fill preference.
		return UDM.preferenceColor.TABLE_FILL_COLORS;
	}
}
