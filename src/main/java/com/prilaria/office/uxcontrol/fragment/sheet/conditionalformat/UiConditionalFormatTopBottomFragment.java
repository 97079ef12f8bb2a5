/*
 * Shows a list of top/bottom conditional-formatting rules built from three parallel resource
 * arrays, and applies the rule the user taps. onCreate registers the array ids under group key 2,
 * and onCreateView then builds CFItem rows from those arrays and hooks item clicks. A click stores
 * the row view and item in fields. Items that need no input commit at once, while numeric ones
 * first anchor a keypad dialog to the tapped row and commit from its listener with the entered
 * value. Committing passes the item to the sheet editor activity when the host is one, then
 * dismisses the navigation controller.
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

public class UiConditionalFormatTopBottomFragment extends UiCommonBaseFragment
         implements AdapterView.OnItemClickListener, CFRuleTypeGroup
{
	public static final String		TAG					= "UiConditionalFormatTopBottomFragment";
 	private View mView;
	/**
	 * Item from the last tap; the keypad listener and commitConditonalFormatting both read it, so
	 * onItemClick must set it first.
	 */
	private CFItem					m_oCFitem;
	private ListView				m_oListViewTopBottomCells;
	/**
	 * Maps a rule group key to its three array resource ids. Only key 2 is filled, in onCreate,
	 * and createCFItemList reads it, so onCreate must run before onCreateView.
	 */
	private SparseArray<ConditionalFormatResouceIds> mArrRes = new SparseArray<ConditionalFormatResouceIds>(); // resources set
	/**
	 * Row from the last tap; setCFValue uses its screen position to place the keypad popup.
	 */
	private View					m_oSelectedView;


	/**
	 * Returns the title string.
	 * 
	 * @param a_oActivity
	 *            the activity
	 * @return the title string
	 */
	@Override
	public String getTitleString(Activity a_oActivity)
	{
		return a_oActivity.getResources().getString(R.string.conditional_formatting_top_bottom_title);
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTopBottomResource();
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return -1;
	}

	/** {@inheritDoc} */
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_frame_conditional_format_list, container, false);
		
		m_oListViewTopBottomCells = (ListView) mView.findViewById(R.id.lv_conditional_formatting_list_view);
		
		setAdapters();
		setListeners();

		return mView;
	}
	
	private void setAdapters()
	{
		// Group 2 matches the only key registered in setTopBottomResource; any other key makes
		// mArrRes.get return null and createCFItemList fail.
		ConditionalformatAdapter highlightCellsAdapter = new ConditionalformatAdapter(this.getActivity(), R.layout.conditional_formatting_listview_item, createCFItemList(2));
		m_oListViewTopBottomCells.setAdapter(highlightCellsAdapter);
	}


	private void setListeners()
	{
		m_oListViewTopBottomCells.setOnItemClickListener(this);
	}
	
	
	private void setTopBottomResource()
	{
		mArrRes.append(2, 
				new ConditionalFormatResouceIds(		R.array.conditional_formatting_icon_top_bottom
											,  			R.array.conditional_formatting_icon_sub_text_top_bottom
											, 			R.array.conditional_formatting_description_text_top_bottom));
	}
	
	
	/**
	 * Builds one CFItem per icon entry, taking the same index from the sub-text and description
	 * arrays, so the three arrays must stay the same length and order.
	 */
	private ArrayList<CFItem> createCFItemList( int nCFRuleTypeGroup )
	{
		Resources res = getResources();
		TypedArray imgList = res.obtainTypedArray(mArrRes.get(nCFRuleTypeGroup).mImg);
		TypedArray textList = res.obtainTypedArray(mArrRes.get(nCFRuleTypeGroup).mText);
		TypedArray descriptionList = res.obtainTypedArray(mArrRes.get(nCFRuleTypeGroup).mDesc);

		ArrayList<CFItem> cfItemList = new ArrayList<CFItem>();
		for( int i = 0; i < imgList.length(); i++)
		{
			// The engine rule type comes from the group and the position alone, so reordering the
			// arrays changes which rule each row applies.
			int nEngineCFRuleType = CFItem.getConditionalFormatType(nCFRuleTypeGroup, i);
			CFItem item = new CFItem(imgList.getResourceId(i, 0), 
									 textList.getResourceId(i, 0), 
									 descriptionList.getResourceId(i, 0),
									 nEngineCFRuleType,
									 nCFRuleTypeGroup);
			cfItemList.add(item);
		}
		// Each TypedArray is recycled once read, and must not be touched after this.
		imgList.recycle();
		textList.recycle();
		descriptionList.recycle();
		
		return cfItemList;
	}

	/**
	 * Chooses by the item's input type. NONE commits directly, the three numeric types open a
	 * keypad dialog whose listener commits later, and any other type is only logged.
	 */
	protected void setCFValue( final CFItem item )
	{
		switch (item.getUserInputType())
		{
			case NONE:
				commitConditonalFormatting();
				break;

			case PERCENT:
			case SIGNED_FLOATING_NUMBER:
			case COUNTING_NUMBER:
				RelativeLayout oSurfaceView = (RelativeLayout) getActivity().findViewById(R.id.holder_layout_word_document_view);
				if (oSurfaceView != null && m_oSelectedView != null)
				{
					int[] nSurfaceViewScreenPoint = new int[2];
					oSurfaceView.getLocationOnScreen(nSurfaceViewScreenPoint);

					int[] nPoint = new int[2];
					m_oSelectedView.getLocationOnScreen(nPoint);
					// Bounds of the tapped row relative to the holder layout. A row at screen
					// (100,400) sized 300x48, with the holder at (0,150), gives
					// Rect(100,250,400,298).
					Rect oRect = new Rect(nPoint[0] - nSurfaceViewScreenPoint[0], nPoint[1] - nSurfaceViewScreenPoint[1],
							nPoint[0] - nSurfaceViewScreenPoint[0] + m_oSelectedView.getWidth(), nPoint[1] - nSurfaceViewScreenPoint[1] + m_oSelectedView.getHeight());

					/* set the action mode popup as the highlighted area. */
					UxPopupPositionHelper.getInstance().setSelectedObjectArea(oRect);

				}
                // The keypad opens at 10 for every numeric item, titled by the item's sub-text id
                // and described by its description id.
                float currentValue = 10;
                UiCustomInputKeypadDialogFragment customInputKeypadDialog;
				switch (item.nIconSubTextResId) {
					case R.string.conditional_formatting_top_bottom_top_10_percent:

						break;
					case R.string.conditional_formatting_top_bottom_bottom_10_percent:
						break;
				}
				customInputKeypadDialog = UiCustomInputKeypadDialogFragment.newInstance(item.nIconSubTextResId,
						item.nIconDescriptionResId, m_oUiCustomInputKeypadDialogListener, currentValue, 0, 0, UiHorizontalNumberPicker.UniversialButtonType.None, m_oFormatter);
				customInputKeypadDialog.show();
				break;
			default:
				CoLog.e(TAG, "Unrecognized input type in setCFValue()");
				break;
		}
		
	}
	
	/**
	 * Shows picker values as whole numbers by truncation, so 12.7 is shown as "12".
	 */
	protected UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter()
	{
		public String format(float value)
		{
			return Integer.toString((int) value);
		}
	};

	protected UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener m_oUiCustomInputKeypadDialogListener = new UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener()
	{
		@Override
		public void onValueChanged(float a_nValue)
		{
			// The entered value is truncated before it is stored as text, so 10.9 becomes "10";
			// the commit then uses the updated item.
			m_oCFitem.setRuleValue(Integer.toString((int) a_nValue));
			commitConditonalFormatting();
		}
	};


	
	/**
	 * The activity receives the item only when it is a UxSheetEditorActivity, with
	 * onEditConditionalFormat called before onConditionalFormatting(false); the navigation
	 * controller is dismissed either way.
	 */
	protected void commitConditonalFormatting()
	{
        if (getActivity() instanceof UxSheetEditorActivity) {
            ((UxSheetEditorActivity) getActivity()).onEditConditionalFormat(m_oCFitem);
            ((UxSheetEditorActivity) getActivity()).onConditionalFormatting(false);
        }
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	public void onItemClick(final AdapterView<?> a_parent, final View a_view, final int a_nPosition, final long a_nId)
	{
		m_oSelectedView = a_view;
		m_oCFitem = (CFItem) a_parent.getItemAtPosition(a_nPosition);
		setCFValue(m_oCFitem);
	}
	
	
	/**
	 * Holds the icon, sub-text and description array ids of one rule group; the enclosing fragment
	 * reads the fields directly.
	 */
	class ConditionalFormatResouceIds
	{
		public ConditionalFormatResouceIds(int img, int text, int desc)
		{
			mImg = img;
			mText = text;
			mDesc = desc;
		}

		private int mImg;
		private int mText;
		private int mDesc;
	}

	/**
	 * Same pair of callbacks that commitConditonalFormatting calls on the sheet editor activity,
	 * edit first and then apply.
	 */
	public interface ConditionalFormatListener {
		public void onEditConditionalFormat(CFItem conditionalFormatItem);
		public void onConditionalFormatting(boolean modifyExisting);
	}
}
