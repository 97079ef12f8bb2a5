/*
 * Shows the highlight-cells conditional-format rules as a list and turns a tap into a rule for the
 * sheet editor. onCreate registers the resource-array ids for rule group 1 in mArrRes, and
 * onCreateView reads those arrays into CFItem rows for the list adapter, so onCreate has to run
 * first. A tap stores the row view and its CFItem in fields, and then setCFValue either commits at
 * once or opens a numeric keypad. The keypad's listener writes the entered value into that same
 * CFItem before committing. Committing hands the item to the host activity when it is the sheet
 * editor, then dismisses the navigation popup.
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
import android.widget.ListView;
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
 * Serves as both the popup page and the click listener of its own list, so the tap handler,
 * setCFValue and the keypad callback share the row state held in the fields below.
 */
public class UiConditionalFormatHighlighFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener,
																				    CFRuleTypeGroup
{
	public static final String TAG = "UiConditionalFormatHighlighFragment";
	private ListView		   m_oListViewHighlightCells;
	
	/**
	 * Row view last tapped, read by setCFValue to place the keypad popup; it is null until the
	 * first tap.
	 */
	private View		       m_oSelectedView;
	private View			   mView;
	/**
	 * Item of the last tapped row; the keypad listener and commitConditonalFormatting both read
	 * it, so both depend on onItemClick having set it.
	 */
	private CFItem 			   m_oCFitem;
	
	/**
	 * Maps a rule group number to its three parallel resource arrays; onCreate fills it and
	 * createCFItemList reads it.
	 */
	private SparseArray<ConditionalFormatResouceIds> mArrRes = new SparseArray<ConditionalFormatResouceIds>();
	
	@Override
	public String getTitleString(final Activity activity)
	{
		final Resources resources = activity.getResources();
		return resources.getString(R.string.conditional_formatting_highlight_cells_title);
	}
	
    /** ConditionalFormat definition **/
    class ConditionalFormatResouceIds
	{
		/**
		 * Ids of typed-array resources for row icons, sub texts and descriptions, read together by
		 * index.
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
		// onCreate runs before onCreateView in the fragment lifecycle, so key 1 is in mArrRes by
		// the time the adapter is built.
		setHighLightResource();
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		// Asks the base popup to span the full width of its parent.
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	@Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_frame_conditional_format_list, container, false);
		
		m_oListViewHighlightCells = (ListView) mView.findViewById(R.id.lv_conditional_formatting_list_view);
		
	    setAdapters();
	    setListeners();		
 	    return mView;
	}
	
	private void setAdapters()
	{
		// Group 1 here must match the key appended in setHighLightResource.
		ConditionalformatAdapter highlightCellsAdapter = new ConditionalformatAdapter(
															getActivity(),
															R.layout.conditional_formatting_listview_item,
															createCFItemList(1));
		m_oListViewHighlightCells.setAdapter(highlightCellsAdapter);
	}
	
	private void setListeners()
	{
		m_oListViewHighlightCells.setOnItemClickListener(this);
	}
	
	private void setHighLightResource()
	{
		// SparseArray.append replaces the value if key 1 is already present, so calling this twice
		// leaves a single entry.
		mArrRes.append(1,
					   new ConditionalFormatResouceIds(R.array.conditional_formatting_icon_highlight_cells,
							   						   R.array.conditional_formatting_icon_sub_text_highlight_cells,
							   						   R.array.conditional_formatting_description_text_highlight_cells));
	}
	
	/**
	 * Entry i of the icon, sub-text and description arrays together form row i, and
	 * CFItem.getConditionalFormatType(group, i) gives that row its engine rule type.
	 */
	private ArrayList<CFItem> createCFItemList(int nCFRuleTypeGroup)
	{
	    Resources res = getResources();
	    // For a group that was never appended, get returns null and this lookup throws.
	    TypedArray imgList = res.obtainTypedArray(mArrRes.get(nCFRuleTypeGroup).mImg);
	    TypedArray textList = res.obtainTypedArray(mArrRes.get(nCFRuleTypeGroup).mText);
	    TypedArray descriptionList = res.obtainTypedArray(mArrRes.get(nCFRuleTypeGroup).mDesc);
	    
	    ArrayList<CFItem> cfItemList = new ArrayList<CFItem>();
	    // The loop count comes from the icon array alone, so the text and description arrays are
	    // read at the same indices and must have at least as many entries.
	    for (int i = 0; i < imgList.length(); i++)
	    {
	    	int nEngineCFRuleType = CFItem.getConditionalFormatType(nCFRuleTypeGroup, i);
			// getResourceId yields 0 for an entry that is not a resource reference.
			CFItem item = new CFItem(imgList.getResourceId(i, 0), textList.getResourceId(i, 0), descriptionList.getResourceId(i, 0),
									 nEngineCFRuleType, nCFRuleTypeGroup);
			cfItemList.add(item);
	    }

	    // Each TypedArray is returned to the system once every row has been built; none of them is
	    // read after this.
	    imgList.recycle();
	    textList.recycle();
	    descriptionList.recycle();
	    
	    return cfItemList;
	}
	
	// CF value input
	protected void setCFValue(CFItem item)
	{
		// NONE rules need no value and commit at once, the three numeric types commit later from
		// the keypad listener, and any other type is only logged, so nothing is committed.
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
            // If the holder layout or the tapped row is missing, the stored popup area is left as
            // it was and the keypad opens anyway.
            if( oSurfaceView != null && m_oSelectedView != null )
            {
	            int nSurfaceViewScreenPoint[] = new int[2];
            	oSurfaceView.getLocationOnScreen(nSurfaceViewScreenPoint);

	            int nPoint[] = new int[2];
	            m_oSelectedView.getLocationOnScreen(nPoint);
	            // Moves the row from screen coordinates to coordinates relative to the holder: a
	            // 200x60 row at screen (40, 300) under a holder at (0, 100) gives Rect(40, 200,
	            // 240, 260).
	            Rect oRect = new Rect(nPoint[0]-nSurfaceViewScreenPoint[0], nPoint[1]-nSurfaceViewScreenPoint[1],
	    						  (nPoint[0]-nSurfaceViewScreenPoint[0])+m_oSelectedView.getWidth(), (nPoint[1]-nSurfaceViewScreenPoint[1])+m_oSelectedView.getHeight());
	            UxPopupPositionHelper.getInstance().setSelectedObjectArea(oRect);
            }			
			UiCustomInputKeypadDialogFragment fragment = UiCustomInputKeypadDialogFragment.newInstance(
					item.nIconSubTextResId, item.nIconDescriptionResId, m_oUiCustomInputKeypadDialogListener, 0, 0, 0,
					UiHorizontalNumberPicker.UniversialButtonType.PlusMinusToggle, m_oFormatter);
			fragment.show();
			break;
		default:
			CoLog.e(TAG, "Unrecognized input type in setCFValue()");
			break;
		}
	}
	
	// commit CF to command
	protected void commitConditonalFormatting()
	{
		// The item reaches the sheet editor only when that activity hosts this fragment, while the
		// popup is dismissed in every case.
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
			// The cast truncates toward zero, so 12.7 shows as "12" and -3.9 as "-3".
			return Integer.toString((int)value);
		}
	};
	
	protected UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener m_oUiCustomInputKeypadDialogListener = new UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener()
	{
		@Override
		public void onValueChanged(float a_nValue)
		{
			// Stores the value as integer text, truncated the same way as m_oFormatter, on the
			// tapped row's item, then commits that item.
			m_oCFitem.setRuleValue(Integer.toString((int)a_nValue));
			commitConditonalFormatting();
		}
	};

	@Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		// Both fields are set before setCFValue runs because it and the keypad callback read them
		// instead of taking them as arguments.
		m_oSelectedView = view;
		m_oCFitem = (CFItem) parent.getItemAtPosition(position);

		setCFValue(m_oCFitem);
	}
}
