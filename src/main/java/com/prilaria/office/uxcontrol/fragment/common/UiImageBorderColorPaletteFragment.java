/*
 * Fills the shared color palette for an image or shape border: no upper items, and a bottom list
 * of no-line, more-color, width and dash entries, the last two opening the line thickness and dash
 * fragments. Picking a palette color sends it to the engine as the line color, applies its opacity
 * unless the color id is -18, then closes the popup. Reading back, getColorFromEngine returns 0
 * when the engine's line color selector is 0, the same value getTransparentColorValue gives.
 */
package com.prilaria.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.privenex.common.UDM;

import java.util.ArrayList;

public class UiImageBorderColorPaletteFragment extends UiColorPaletteFragment {
	
	/**
	 * Implemented by callers that need a forced refresh after the line style changes.
	 */
	public interface OnDestroyListener {
		/**
		 * Called by the line thickness and dash fragments after they change the line style, when a
		 * listener was passed to their setListener.
		 */
		public void onForceUpdate();
	}
	
	
	@Override
	protected void setUpperListViewItems(
			ArrayList<ColorPaletteListItem> a_items) {}

	@Override
	protected void setBottomListViewItems(
			ArrayList<ColorPaletteListItem> a_items) {
		// Order matters, because onBottomListViewItemSelected acts on the position: 0 is no-line
		// and 1 is more-color.
		a_items.add(new ColorPaletteListItem(R.string.common_color_no_line, R.drawable.p7_rb_ico_colornone, null, ColorPaletteListItemType.TransparentColor));
		a_items.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
		a_items.add(new ColorPaletteListItem(R.string.common_color_width, R.drawable.p7_rb_ico_thick, UiLineThicknessFragment.newInstance()));
		a_items.add(new ColorPaletteListItem(R.string.common_color_dash, R.drawable.p7_rb_ico_dash, UiLineDashFragment.newInstance()));
	}
	
	@Override
	protected void onColorChanged( UiColorPaletteView a_view, int a_color, int a_colorId )	{		
		mCoreInterface.setShapeLineColor( 42,  a_color, true );
		
		// A color id of -18 skips the opacity call and keeps the engine's current line opacity.
		if(-18 != a_colorId) {
			mCoreInterface.setShapeLineOpacity(a_colorId, false);
		}
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	public UDM.preferenceColor getPreferenceColor() {
		return UDM.preferenceColor.SHAPE_LINE_COLORS;
	}
	
	@Override
	protected void onBottomListViewItemSelected( View view, int a_position)	{
		// Only position 0 acts here, setting line color 0; position 1 does nothing, and positions
		// 2 and 3 have no case.
		switch(a_position)	{
		case 0:
			mCoreInterface.setShapeLineColor( 42,	0, true );
			updateRibbonUnitState();
			UiNavigationController.getInstance().dismiss();
			break;
		case 1:
			break;
		}
	}

	@Override
	@ColorInt
	protected int getColorFromEngine(){
		// A selector of 0 maps to 0, so a border with no line reads back as the transparent value
		// rather than a solid color.
		final int selector = mCoreInterface.getShapeLineColor().nLineColorSelector;
		return ((selector == 0) ? 0 : (int)mCoreInterface.getShapeLineColor().nSolidColor.nColor );
	}
	
	@Override
	@ColorInt
	protected  int getTransparentColorValue()	{
		return 0x00000000;
	}

	@Override
	protected int getOpacityFromEngine() {
		return mCoreInterface.getShapeLineOpacity();
	}

	@Override
	protected int getPopupFragmentWidthFromChild()	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public String getTitleString( Activity a_oActivity ) {
		// The switch has only a default branch, so the title is the border string for every ribbon
		// command.
		switch( mRibbonCommandEvent )	{
			default:
				return a_oActivity.getString(R.string.string_common_toolbar_border);
		}
	}
}
