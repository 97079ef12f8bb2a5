/*
 * Shows the color-scale conditional-format rules as a grid and turns a tap into a rule for the
 * sheet editor. onCreate registers the icon array for rule group 3, and onCreateView builds one
 * CFItem per icon, each with -1 for its sub-text and description ids, into a grid adapter. A tap
 * records the cell view and its item, and setCFValue then commits directly or first opens a
 * numeric keypad. The keypad's listener stores the value on the recorded item and commits.
 * Committing forwards the item to a sheet editor host and dismisses the navigation popup.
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

/**
 * Listens to its own grid, so the tap handler, setCFValue and the keypad callback share the cell
 * view and item held in fields.
 */
public class UiConditionalFormatToneFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener,
																					 CFRuleTypeGroup
{
	public static final String TAG = "UiConditionalFormatToneFragment";
	
	private GridView 		   m_oGridViewToneCells;
	/**
	 * Last tapped grid cell, read to place the keypad popup; it is null until a cell is tapped.
	 */
	private View		       m_oSelectedView;
	
	private View			   mView;
	
	/**
	 * Item of the last tapped cell; the keypad listener and the commit read it after onItemClick
	 * sets it.
	 */
	private CFItem 			   m_oCFitem;

	/**
	 * Maps a rule group number to its resource ids; onCreate fills it and createCFItemList reads
	 * it.
	 */
	private SparseArray<ConditionalFormatResouceIds> mArrRes = new SparseArray<ConditionalFormatResouceIds>();
	
	@Override
	public String getTitleString(final Activity activity)
	{
		final Resources resources = activity.getResources();
		return resources.getString(R.string.conditional_formatting_color_scales_title);
	}

    /** ConditionalFormat definition **/
    class ConditionalFormatResouceIds
	{
		/**
		 * Only mImg is read when building rows here; the text and description ids are stored as
		 * given.
		 */
		private int mImg = 0;
		private int mText = 0;
		private int mDesc = 0;
		
		public ConditionalFormatResouceIds(int img, int text, int desc)
		{
			mImg = img;
			mText = text;
			mDesc = desc;
		}
	}
	
	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so group 3 is registered when the grid adapter is built.
		setToneResource();
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		// Requests that the popup fill its parent's width.
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	@Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_frame_conditional_format_grid, container, false);
		
		m_oGridViewToneCells = (GridView) mView.findViewById(R.id.conditional_formatting_grid_view);
		
	    setAdapters();
	    setListeners();		
 	    return mView;
	}
	
	private void setAdapters() {
		// Group 3 has to match the key appended in setToneResource, and the grid item layout
		// matches the grid view.
		final ConditionalformatAdapter highlightCellsAdapter = new ConditionalformatAdapter(
															getActivity(),
															R.layout.conditional_formatting_gridview_item,
															createCFItemList(3));
		m_oGridViewToneCells.setAdapter(highlightCellsAdapter);
	}
	
	private void setListeners()
	{
		m_oGridViewToneCells.setOnItemClickListener(this);
	}
	
	/**
	 * Stores -1 for the text and description ids, since rows here are built from icons alone.
	 */
	private void setToneResource()
	{
		// grid view is used instead of list view.
		mArrRes.append(3,
					   new ConditionalFormatResouceIds(R.array.conditional_formatting_icon_color_scales, -1, -1));
	}
	
	/**
	 * Row i takes icon i and the engine rule type from CFItem.getConditionalFormatType(group, i).
	 */
	private ArrayList<CFItem> createCFItemList(final int nCFRuleTypeGroup)
	{
	    final Resources res = getResources();
	    // If the group was never appended, get returns null and this lookup throws.
	    final TypedArray imgList = res.obtainTypedArray(mArrRes.get(nCFRuleTypeGroup).mImg);
	    
	    ArrayList<CFItem> cfItemList = new ArrayList<CFItem>();
	    for (int i = 0; i < imgList.length(); i++)
	    {
	    	int nEngineCFRuleType = CFItem.getConditionalFormatType(nCFRuleTypeGroup, i);
			// Every cell gets -1 as its sub-text and description ids, and getResourceId yields 0
			// for an icon entry that is not a resource reference.
			CFItem item = new CFItem(imgList.getResourceId(i, 0), -1, -1,
					                 nEngineCFRuleType, nCFRuleTypeGroup);
			cfItemList.add(item);
	    }

	    // The TypedArray is returned to the system as soon as the rows exist.
	    imgList.recycle();
	    
	    return cfItemList;
	}
	
	// CF value input
	protected void setCFValue(CFItem item)
	{
		// NONE rules commit at once, the numeric types defer the commit to the keypad listener,
		// and any other type is logged and dropped.
		switch(item.getUserInputType())
		{
		case NONE:
			commitConditonalFormatting();
			break;
		case PERCENT:
		case SIGNED_FLOATING_NUMBER:
		case COUNTING_NUMBER:
			// set the popup's coordinates from the selected object
            RelativeLayout oSurfaceView = (RelativeLayout)getActivity().findViewById(R.id.holder_layout_word_document_view);
            // If either the holder layout or the tapped cell is missing, the popup area keeps its
            // previous value.
            if( oSurfaceView != null && m_oSelectedView != null )
            {
	            int nSurfaceViewScreenPoint[] = new int[2];
            	oSurfaceView.getLocationOnScreen(nSurfaceViewScreenPoint);

	            int nPoint[] = new int[2];
	            m_oSelectedView.getLocationOnScreen(nPoint);
	            // Computes the cell's offset from the holder: a 120x120 cell at screen (240, 400)
	            // under a holder at (0, 100) gives Rect(240, 300, 360, 420).
	            Rect oRect = new Rect(nPoint[0]-nSurfaceViewScreenPoint[0], nPoint[1]-nSurfaceViewScreenPoint[1],
	    						  (nPoint[0]-nSurfaceViewScreenPoint[0])+m_oSelectedView.getWidth(), (nPoint[1]-nSurfaceViewScreenPoint[1])+m_oSelectedView.getHeight());
	            UxPopupPositionHelper.getInstance().setSelectedObjectArea(oRect);
            }
			
			// The keypad receives the cell's resource ids, reports through
			// m_oUiCustomInputKeypadDialogListener and formats values with m_oFormatter.
			final UiCustomInputKeypadDialogFragment fragment = UiCustomInputKeypadDialogFragment.newInstance(
					item.nIconSubTextResId, item.nIconDescriptionResId, m_oUiCustomInputKeypadDialogListener, 0, 0, 0, UiHorizontalNumberPicker.UniversialButtonType.None, m_oFormatter);
			fragment.show(getActivity().getSupportFragmentManager(), "UiCustomInputKeypadDialogFragment");
			break;
		default:
			CoLog.e(TAG, "Unrecognized input type in setCFValue()");
			break;
		}
	}
	
	// commit CF to command
	protected void commitConditonalFormatting()
	{
		// The item goes to the editor only under a sheet editor host, and the popup is dismissed
		// regardless.
		if( getActivity() instanceof UxSheetEditorActivity )
		{
			((UxSheetEditorActivity) getActivity()).onEditConditionalFormat(m_oCFitem);
			((UxSheetEditorActivity) getActivity()).onConditionalFormatting(false);
		}
		UiNavigationController.getInstance().dismiss();
	}
	
	protected UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter()
	{
		@Override
		public String format(float value)
		{
			// Truncates toward zero: 99.99 shows as "99" and -1.2 as "-1".
			return Integer.toString((int)value);
		}
	};
	
	protected UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener m_oUiCustomInputKeypadDialogListener = new UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener()
	{
		@Override
		public void onValueChanged(float a_nValue)
		{
			// Saves the truncated value as text on the tapped item before committing, so the
			// committed item carries it.
			m_oCFitem.setRuleValue(Integer.toString((int)a_nValue));
			commitConditonalFormatting();
		}
	};

	@Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		// Set before setCFValue, which reads these fields and passes the cell view's position to
		// the popup helper.
		m_oSelectedView = view;
		m_oCFitem = (CFItem) parent.getItemAtPosition(position);

		setCFValue(m_oCFitem);
	}
	
	/** event listener to communicate with activity **/
	public interface ConditionalFormatListener
	{
		/**
		 * commitConditonalFormatting calls methods with these names on the sheet editor activity,
		 * passing the item and then false.
		 */
		void onEditConditionalFormat(CFItem oCFItem);
		void onConditionalFormatting(boolean bEnable);
	}
}
