/*
 * Supplies the shape border options to the shared colour palette base class: no upper items, and
 * bottom rows for no line, more colour, width, dash and, for one object type, arrows. Colour picks
 * and the no-line row write the line colour through the core interface and close the popup.
 * Reading back, it turns the engine's -1 colour into either -1 or the transparent value depending
 * on the line colour selector, and that selector also drives the transparent checkmark.
 */
package com.prilaria.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.privenex.common.UDM;

import java.util.ArrayList;

public class UiShapeBorderColorPaletteFragment extends UiColorPaletteFragment {
	
	public UiShapeBorderColorPaletteFragment(){}
	
	@Override
    protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> upperListViewItems) {
    }

    @Override
    protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> bottomListViewItems) {

    	// Width, dash and arrow rows carry a fragment to open, while the first two carry only an
    	// item type; row positions start at 0 with the no-line row.
    	bottomListViewItems.add(new ColorPaletteListItem( R.string.common_color_no_line	  , R.drawable.p7_rb_ico_colornone,  null , ColorPaletteListItemType.TransparentColor ) );
        bottomListViewItems.add(new ColorPaletteListItem( R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null , ColorPaletteListItemType.MoreColor ) );
        bottomListViewItems.add(new ColorPaletteListItem( R.string.common_color_width     , R.drawable.p7_rb_ico_thick		 ,  UiLineThicknessFragment.newInstance() ) );
        bottomListViewItems.add(new ColorPaletteListItem( R.string.common_color_dash     , R.drawable.p7_rb_ico_dash		 ,  UiLineDashFragment.newInstance() ) );
        
        // arrow settings only apply to line objects
        if(mCoreInterface.getCurrentObjectType() == 9) {
        	bottomListViewItems.add(new ColorPaletteListItem( R.string.string_slide_subtoolbar_shape_arrow, R.drawable.p7_rb_ico_arrow,  UiObjectLineArrowFragment.newInstance() ) );
        }
    }

    @Override
    protected void onColorChanged(UiColorPaletteView paletteView ,  final int argb, final int opacity) {
        mCoreInterface.setShapeLineColor(42, argb, true);
        // Opacity is written only when the palette passes a value other than -18; otherwise only
        // the colour changes.
        if( -18 != opacity )
        	mCoreInterface.setShapeLineOpacity(opacity, false);
    	
		UiNavigationController.getInstance().dismiss();
    }
    
    @Override
    protected int getOpacityFromEngine() {
    	return mCoreInterface.getShapeLineOpacity();
    }
    
    @Override
    public UDM.preferenceColor getPreferenceColor() {
    	return UDM.preferenceColor.SHAPE_LINE_COLORS;
    }

	@Override
    protected void onBottomListViewItemSelected(View view, int position) {
        
    	// Only position 0, the no-line row, is handled here; it writes the transparent value 0 as
    	// the line colour. Other positions do nothing in this method.
    	switch(position) {
        	case 0: {
        		mCoreInterface.setShapeLineColor(42, getTransparentColorValue(), true);
        		updateRibbonUnitState();
        		UiNavigationController.getInstance().dismiss();
        		break;	
        	}
		}
    }
    
	@Override 
	protected int getColorFromEngine(){
		
		int nColor = (int)mCoreInterface.getShapeLineColor().nSolidColor.nColor;
        
        // A stored -1 is kept only when the selector is 1; for any other selector it becomes the
        // transparent value. For example, selector 2 with colour -1 returns 0.
        if( nColor == -1 ){
        	switch (getFillSelector()) {
			case 1:
				nColor = -1;
				break;
			default:
				nColor = getTransparentColorValue();
				break;
			}
        }
        
        return nColor;
	}
	
	@Override
	protected int getTransparentColorValue(){
		return 0;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_ribbon_unit_name_shape_border);
	}
	
	protected int getFillSelector() {
    	return mCoreInterface.getShapeLineColor().nLineColorSelector;
    }
	
	@Override
	protected boolean isCheckedTransparentColor() {
		// Transparent counts as checked whenever the selector is neither 1 nor 2, for example 0.
		return (getFillSelector() != 2 && getFillSelector() != 1 );
	}
}
