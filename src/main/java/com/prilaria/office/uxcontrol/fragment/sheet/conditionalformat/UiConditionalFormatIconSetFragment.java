/*
 * Shows the icon-set conditional-format rules as a list and turns a tap into a rule for the sheet
 * editor. onCreate registers one icon array under rule group 4. onCreateView then builds one
 * CFItem per icon for the list adapter, and every row gets -1 as its sub-text and description ids.
 * A tap records the row and its item, and setCFValue either commits at once or first opens a
 * numeric keypad whose listener writes the value into the recorded item. Committing passes the
 * item to a sheet editor host and dismisses the navigation popup.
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
 * Acts as the list's click listener, so the row view and item fields are shared between the tap
 * handler, setCFValue and the keypad callback.
 */
public class UiConditionalFormatIconSetFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener,
																					    CFRuleTypeGroup
{
	public static final String TAG = "UiConditionalFormatIconSetFragment";
	private ListView		   m_oListViewIconSetCells;
	
	/**
	 * Last tapped row view, used only to place the keypad popup; it is null before any tap.
	 */
	private View		       m_oSelectedView;
	private View			   mView;
	/**
	 * Item of the last tapped row; the keypad listener writes its rule value here and the commit
	 * sends it.
	 */
	private CFItem 			   m_oCFitem;
	
	/**
	 * Maps a rule group number to its icon-array id; onCreate fills it and createCFItemList reads
	 * it.
	 */
	private SparseArray<ConditionalFormatResouceIds> mArrRes = new SparseArray<ConditionalFormatResouceIds>();
	
	@Override
	public String getTitleString(final Activity activity)
	{
		final Resources resources = activity.getResources();
		return resources.getString(R.string.string_conditional_formatting_icon_set);
	}
	
    /** ConditionalFormat definition **/
    class ConditionalFormatResouceIds
	{
		/**
		 * Only the icon array is kept, since rows in this group take no text or description
		 * resources.
		 */
		private int mImg = 0;
		
		public ConditionalFormatResouceIds(int img)
		{
			mImg = img;
		}
	}
	
	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Runs before onCreateView, so key 4 is present when createCFItemList looks it up.
		setTopBottomResource();
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		// Makes the popup span the full width of its parent.
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	@Nullable
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_frame_conditional_format_list, container, false);
		
		m_oListViewIconSetCells = (ListView) mView.findViewById(R.id.lv_conditional_formatting_list_view);
		
	    setAdapters();
	    setListeners();		
 	    return mView;
	}
	
	private void setAdapters()
	{
		// Group 4 must match the key appended in setTopBottomResource.
		ConditionalformatAdapter iconSetCellsAdapter = new ConditionalformatAdapter(
															getActivity(),
															R.layout.conditional_formatting_listview_item,
															createCFItemList(4));
		m_oListViewIconSetCells.setAdapter(iconSetCellsAdapter);
	}
	
	private void setListeners()
	{
		m_oListViewIconSetCells.setOnItemClickListener(this);
	}
	
	private void setTopBottomResource()
	{
		// Key 4 is the group that setAdapters requests; appending it again replaces the stored
		// ids.
		mArrRes.append(4,
					   new ConditionalFormatResouceIds(R.array.conditional_formatting_icon_set));
	}
	
	/**
	 * Builds one row per icon entry, and the engine rule type of row i comes from
	 * CFItem.getConditionalFormatType(group, i).
	 */
	private ArrayList<CFItem> createCFItemList(final int nCFRuleTypeGroup)
	{
	    final Resources res = getResources();
	    // An unregistered group number makes get return null, and this line then throws.
	    final TypedArray imgList = res.obtainTypedArray(mArrRes.get(nCFRuleTypeGroup).mImg);
	    
	    ArrayList<CFItem> cfItemList = new ArrayList<CFItem>();
	    for (int i = 0; i < imgList.length(); i++)
	    {
	    	int nEngineCFRuleType = CFItem.getConditionalFormatType(nCFRuleTypeGroup, i);
			// -1 stands in the sub-text and description slots because no such arrays exist for
			// this group; getResourceId gives 0 for an icon entry that is not a resource
			// reference.
			CFItem item = new CFItem(imgList.getResourceId(i, 0), -1, -1,
					                 nEngineCFRuleType, nCFRuleTypeGroup);
			cfItemList.add(item);
	    }

	    // The TypedArray goes back to the system once every row has been created.
	    imgList.recycle();
	    
	    return cfItemList;
	}
	
	// CF value input
	protected void setCFValue(CFItem item)
	{
		// A NONE rule commits straight away, the numeric types wait for the keypad listener to
		// commit, and unknown types are only logged.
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
            // Without the holder layout or a tapped row, the popup area is not updated, but the
            // keypad is still shown.
            if( oSurfaceView != null && m_oSelectedView != null )
            {
	            int nSurfaceViewScreenPoint[] = new int[2];
            	oSurfaceView.getLocationOnScreen(nSurfaceViewScreenPoint);

	            int nPoint[] = new int[2];
	            m_oSelectedView.getLocationOnScreen(nPoint);
	            // Gives the row's position relative to the holder: a 300x50 row at screen (20,
	            // 500) under a holder at (0, 80) yields Rect(20, 420, 320, 470).
	            Rect oRect = new Rect(nPoint[0]-nSurfaceViewScreenPoint[0], nPoint[1]-nSurfaceViewScreenPoint[1],
	    						  (nPoint[0]-nSurfaceViewScreenPoint[0])+m_oSelectedView.getWidth(), (nPoint[1]-nSurfaceViewScreenPoint[1])+m_oSelectedView.getHeight());
	            UxPopupPositionHelper.getInstance().setSelectedObjectArea(oRect);
            }		
			
			// The keypad receives the row's resource ids, reports back through
			// m_oUiCustomInputKeypadDialogListener and gets the None button type.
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
		// The item is forwarded only if the host is the sheet editor, and the dismissal happens
		// either way.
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
			// Truncates toward zero for display: 7.9 becomes "7" and -0.5 becomes "0".
			return Integer.toString((int)value);
		}
	};
	
	protected UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener m_oUiCustomInputKeypadDialogListener = new UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener()
	{
		@Override
		public void onValueChanged(float a_nValue)
		{
			// Saves the truncated integer text on the tapped item and commits it, so the value
			// reaches the editor with the rule.
			m_oCFitem.setRuleValue(Integer.toString((int)a_nValue));
			commitConditonalFormatting();
		}
	};

	@Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id)
	{
		// The row and item are recorded first because setCFValue and the keypad callback read
		// these fields.
		m_oSelectedView = view;
		m_oCFitem = (CFItem) parent.getItemAtPosition(position);

		setCFValue(m_oCFitem);
	}
	
	/** event listener to communicate with activity **/
	public interface ConditionalFormatListener
	{
		/**
		 * commitConditonalFormatting calls methods with these names and argument types on the
		 * sheet editor activity, first with the item and then with false.
		 */
		void onEditConditionalFormat(CFItem oCFItem);
		void onConditionalFormatting(boolean bEnable);
	}
}
