/*
 * Lets the user pick a data bar style from two grids, gradient fill above and solid fill below,
 * each filled with icons from a typed-array resource. onCreate registers the two array ids in
 * mArrRes before onCreateView builds the grids, because the item lists read those ids. Each icon
 * becomes a CFItem whose engine type comes from getConditionalFormatType, with solid-fill
 * positions offset by 6. A click stores the item and its view, then setCFValue either commits at
 * once or opens a numeric keypad whose listener stores the typed value and then commits.
 * Committing passes the item to the sheet editor activity and always dismisses the navigation
 * popup.
 */
package com.prilaria.office.uxcontrol.fragment.sheet.conditionalformat;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.uicontrol.common.UiCustomInputKeypadDialogFragment;
import com.privenex.common.CoLog;
import com.privenex.common.UxPopupPositionHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;

import java.util.ArrayList;

public class UiConditionalFormatDataBarsFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, CFRuleTypeGroup {
    /**
     * Used as keys into mArrRes and as the databarType argument of createCFItemList.
     */
    static final int GRADIENT_FILL_CELLS = 1;
    static final int SOLID_FILL_CELLS = 2;
    public static final String TAG = "UiConditionalFormatToneFragment";

    /**
     * Set by onItemClick and read by the keypad listener and commitConditonalFormatting; null
     * until the first click.
     */
    private CFItem m_oCFitem;
    private GridView m_oGridViewGradientFillCells;
    private GridView m_oGridViewSolidFillCells;

    private SparseArray<ConditionalFormatResouceIds> mArrRes = new SparseArray<ConditionalFormatResouceIds>();
    /**
     * The clicked grid cell, used only to tell the keypad popup where the chosen item sits.
     */
    private View m_oSelectedView;
    private View mView;
    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.conditional_formatting_data_bar_title);
    }
    
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because setAdapters reaches createCFItemList, which looks
        // the array ids up in mArrRes.
        setToneResource();
    }
    
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        mView = inflater.inflate(R.layout.fragment_frame_conditional_format_two_grid, container, false);
        m_oGridViewGradientFillCells = (GridView) mView.findViewById(R.id.conditional_formatting_top_grid_view);
        m_oGridViewSolidFillCells = (GridView) mView.findViewById(R.id.conditional_formatting_bottom_grid_view);

        setAdapters();
        setListeners();

        return mView;
    }

    private void setAdapters() {
        // Both grids use the same item layout but get separate item lists, one per fill kind.
        ConditionalformatAdapter dataBarsCellsAdapter = new ConditionalformatAdapter(getActivity(),
                R.layout.conditional_formatting_gridview_item, createCFItemList(DATA_BARS, GRADIENT_FILL_CELLS));
        m_oGridViewGradientFillCells.setAdapter(dataBarsCellsAdapter);

        ConditionalformatAdapter dataBarsCellsAdapter1 = new ConditionalformatAdapter(getActivity(),
                R.layout.conditional_formatting_gridview_item, createCFItemList(DATA_BARS, SOLID_FILL_CELLS));
        m_oGridViewSolidFillCells.setAdapter(dataBarsCellsAdapter1);
    }

    private void setListeners() {
        m_oGridViewGradientFillCells.setOnItemClickListener(this);
        m_oGridViewSolidFillCells.setOnItemClickListener(this);
    }
    private void setToneResource() {
        mArrRes.append( GRADIENT_FILL_CELLS, new ConditionalFormatResouceIds(R.array.conditional_formatting_icon_gradient_fill));
        mArrRes.append( SOLID_FILL_CELLS, new ConditionalFormatResouceIds(R.array.conditional_formatting_icon_solid_fill));
    }
    /**
     * List<CFItem> from resource
     */
    private ArrayList<CFItem> createCFItemList(int nCFRuleTypeGroup, int databarType) {
        Resources res = getResources();
        TypedArray imgList = null;

        // Only GRADIENT_FILL_CELLS and SOLID_FILL_CELLS choose an array.
        if(databarType == GRADIENT_FILL_CELLS) {
            imgList  = res.obtainTypedArray(mArrRes.get(GRADIENT_FILL_CELLS).mImg);
        }

        else if(databarType == SOLID_FILL_CELLS) {
            imgList  = res.obtainTypedArray(mArrRes.get(SOLID_FILL_CELLS).mImg);
        }

        ArrayList<CFItem> cfItemList = new ArrayList<CFItem>();

        // Gradient icon i uses position i, and solid icon i uses position i + 6. For example,
        // solid icon 0 becomes position 6 and engine type 19. Positions past 11 map to -1.
        for (int i = 0; i < imgList.length(); i++) {
            int nEngineCFRuleType = 0;
            if(databarType == GRADIENT_FILL_CELLS) {
                nEngineCFRuleType = CFItem.getConditionalFormatType(nCFRuleTypeGroup, i);
            }
            else if(databarType == SOLID_FILL_CELLS) {
                nEngineCFRuleType = CFItem.getConditionalFormatType(nCFRuleTypeGroup, i+6);
            }

            // getResourceId returns 0 for an entry that is not a resource; the sub-text and
            // description ids are -1, so the adapter shows icons only.
            CFItem item = new CFItem(imgList.getResourceId(i, 0), -1, -1, nEngineCFRuleType, nCFRuleTypeGroup);
            cfItemList.add(item);
        }
        // Recycled once the loop has read every id; the typed array must not be used after this.
        imgList.recycle();
        return cfItemList;
    }
    /**
     * Shows picker values as whole numbers by casting toward zero; for example 12.7 becomes "12".
     */
    protected UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter() {
        @Override
        public String format(float value) {
            return Integer.toString((int)value);
        }
    };

    protected UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener m_oUiCustomInputKeypadDialogListener
            = new UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener() {
        @Override
        public void onValueChanged(float a_nValue) {
            // The typed value is cast to int before storing, so -3.9 is saved as "-3", and then
            // the item is committed right away.
            m_oCFitem.setRuleValue(Integer.toString((int) a_nValue));
            commitConditonalFormatting();
        }
    };

    protected void setCFValue(CFItem item) {
        // Every engine type this fragment creates (13 to 24, or -1) falls to NONE in
        // getUserInputType, so a click here commits without opening the keypad.
        switch(item.getUserInputType()) {

            case NONE:
                commitConditonalFormatting();
                break;

            case PERCENT:
            case SIGNED_FLOATING_NUMBER:
            case COUNTING_NUMBER: {

                RelativeLayout oSurfaceView = (RelativeLayout)getActivity().findViewById(R.id.holder_layout_word_document_view);

                // Turns the clicked cell's screen position into a rectangle relative to the
                // document holder. For example, a cell at (300, 500) with the holder at (0, 100)
                // gives a top-left of (300, 400). The step is skipped if either view is missing.
                if (oSurfaceView != null && m_oSelectedView != null) {
                    int nSurfaceViewScreenPoint[] = new int[2];
                    oSurfaceView.getLocationOnScreen(nSurfaceViewScreenPoint);
                    int nPoint[] = new int[2];
                    m_oSelectedView.getLocationOnScreen(nPoint);

                    Rect oRect = new Rect
                            (nPoint[0] - nSurfaceViewScreenPoint[0],
                            nPoint[1] - nSurfaceViewScreenPoint[1],
                            (nPoint[0] - nSurfaceViewScreenPoint[0]) + m_oSelectedView.getWidth(),
                            (nPoint[1] - nSurfaceViewScreenPoint[1]) + m_oSelectedView.getHeight());

                    UxPopupPositionHelper.getInstance().setSelectedObjectArea(oRect);
                }


                // The dialog takes the item's title and description ids, a start value of 0, the
                // whole int range and no extra button.
                UiCustomInputKeypadDialogFragment fragment = UiCustomInputKeypadDialogFragment.newInstance(
                        item.nIconSubTextResId,
                        item.nIconDescriptionResId,
                        m_oUiCustomInputKeypadDialogListener,
                        0,
                        Integer.MIN_VALUE,
                        Integer.MAX_VALUE,
                        UiHorizontalNumberPicker.UniversialButtonType.None,
                        m_oFormatter);

                fragment.show(getActivity().getSupportFragmentManager(), "UiCustomInputKeypadDialogFragment");
                break;
            }
            default:
                CoLog.e(TAG, "Unrecognized input type in setCFValue()");
                break;
        }
    }

    protected void commitConditonalFormatting() {
        // The item goes to the activity only when the host is UxSheetEditorActivity, but the popup
        // is dismissed either way.
        if(getActivity() instanceof UxSheetEditorActivity) {
            ((UxSheetEditorActivity) getActivity()).onEditConditionalFormat(m_oCFitem);
            ((UxSheetEditorActivity) getActivity()).onConditionalFormatting(false);
        }
        UiNavigationController.getInstance().dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        m_oSelectedView = view;
        // The item comes from the adapter of whichever grid was clicked, so the gradient or solid
        // style follows from the grid.
        m_oCFitem = (CFItem) parent.getItemAtPosition(position);
        setCFValue(m_oCFitem);
    }

    /**
     * Declares the same pair of callbacks that the commit methods call on UxSheetEditorActivity,
     * showing or hiding the screen and applying an item.
     */
    public interface ConditionalFormatListener {
        public void onConditionalFormatting( boolean bShow );
        public void onEditConditionalFormat( CFItem item );
    }

    /**
     * Wraps one typed-array resource id; createCFItemList reads mImg directly.
     */
    class ConditionalFormatResouceIds {
        private int mImg;

        public ConditionalFormatResouceIds(int img) {
            mImg = img;
        }
    }
}
