/*
 * Presents the auto-filter choices for a sheet as a multi-choice list plus ascending and
 * descending radio buttons. On OK it sends the chosen ordering and values to the core engine
 * through setSheetFilterCommand. Input comes from the five-argument constructor or from the
 * arguments read in onCreate. mFilters and mCheckedItems are parallel arrays; the code treats
 * index 0 as All and indices 1 and 2 as the ordering entries. makeFilterListItem turns mFilters
 * into the visible labels and picks up the initial ordering, initLayout binds those labels to the
 * list, and onItemClick keeps the All row consistent with the other rows.
 */
package com.prilaria.office.uxcontrol.fragment.sheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.prilaria.office.uxcontrol.customwidget.UiCenteredRadioButton;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetEditorActivity;

import java.util.ArrayList;

public class UiAutoFilterDialogFragment extends UiCommonBaseDialogFragment implements AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
	
	public static final String TAG = UiAutoFilterDialogFragment.class.getSimpleName();
	
	/**
	 * When arguments are present, onCreate overwrites all four fields from them, using 0 or null
	 * for absent keys; m_oActivity is set only by the constructor.
	 */
	public static final String KEY_SELECTED_POSITION = "SELECTED_POSITION";
	public static final String KEY_FILTER_LIST = "FILTER_LIST";
	public static final String KEY_CHECKED_ITEM = "CHECKED_ITEM";
	public static final String KEY_HANDLE_ID = "HANDLE_ID";

	private sheetFilterAdapter m_oFilterAdapter;
	private ListView m_oFilterList;
	private RadioGroup m_oRadioGroup;

	private ArrayList<String> m_arrFilterItems = null;
	private UxSheetEditorActivity m_oActivity;

	/**
	 * Both values are passed unchanged to every setSheetFilterCommand call made here.
	 */
	private int mHandleId = 0;
	private int mFocusedPos = 0;
	private String[] mFilters = null;
	private enum FilterOrder { None, Ascending, Descending };
	/**
	 * Set by makeFilterListItem from mCheckedItems and later by the radio group; filterApply sends
	 * an ordering command only when this is not None.
	 */
	private FilterOrder m_eOrdering = FilterOrder.None;
	
	private boolean[] mCheckedItems = null;
	
	
	public UiAutoFilterDialogFragment() {} 
	
	public UiAutoFilterDialogFragment(UxSheetEditorActivity a_oActivity, int a_nHandleId, int a_nSelectedPosition, String[] a_szFilter_list, boolean[] a_baCheckedItemArr) {
		m_oActivity = a_oActivity;
		mFilters = a_szFilter_list;
		mHandleId = a_nHandleId;
		mFocusedPos = a_nSelectedPosition;
		mCheckedItems  = a_baCheckedItemArr;
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Bundle args = getArguments();
		if( args != null ) {
			mHandleId = args.getInt(KEY_HANDLE_ID);
			mFocusedPos = args.getInt(KEY_SELECTED_POSITION);
			mFilters = args.getStringArray(KEY_FILTER_LIST);
			mCheckedItems = args.getBooleanArray(KEY_CHECKED_ITEM);
		}
	}

	@Override
	protected int getDialogWidth() {
		return 360;		
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.po7_frame_dialog_sheet_filter;
	}
	
	@Override
	protected void onOKButtonClick() {
		filterApply();
	}
	
	@Override
	protected void onCancelButtonClick() {
		dismiss();
	}
	
	@Override
	protected String getTitleString(Context context) {
		return context.getResources().getString( R.string.string_sheet_contextmenu_tools_filter );
	}
	
	@Override
	protected void initLayout(Dialog dialog) {
		
		//Filter list UI
		m_oFilterList = (ListView) mView.findViewById(R.id.list_filter_data);
		m_oFilterList.setItemsCanFocus(false);
		// This must run before the highlight block below, because it sets m_eOrdering as well as
		// filling m_arrFilterItems.
		makeFilterListItem();

		m_oFilterAdapter = new sheetFilterAdapter(m_oActivity, m_arrFilterItems);
		m_oFilterList.setAdapter(m_oFilterAdapter);
		// ListView UI update data 
		m_oFilterList.setItemChecked(0, mCheckedItems[0]);
		// The offset of 3 matches a list from which entries 1 to 3 were dropped. For example,
		// {"All","Ascending","Descending","Filter Cancel","Pear"} gives rows [All, Pear], so
		// mCheckedItems[4] marks row 1.
		for(int i = 4 ; i < mCheckedItems.length; i++){
			m_oFilterList.setItemChecked(i-3, mCheckedItems[i]);
		}
		m_oFilterList.setOnItemClickListener(this);			
			
		// Order UI
		m_oRadioGroup = (RadioGroup) mView.findViewById(R.id.group_order);
		// The radio group updates m_eOrdering; the per-button click listeners below only move the
		// highlight background.
		m_oRadioGroup.setOnCheckedChangeListener(this);
		final UiCenteredRadioButton ascendingRadioButton = (UiCenteredRadioButton) mView.findViewById(R.id.btn_ascending); 
		final UiCenteredRadioButton desendingRadioButton = (UiCenteredRadioButton) mView.findViewById(R.id.btn_descending);
		
		
		// Order UI update data
		if( m_eOrdering == FilterOrder.Ascending ){
			ascendingRadioButton.setBackgroundResource(R.color.common_list_item_selected_color);
			desendingRadioButton.setBackgroundResource(0);
		}else if ( m_eOrdering == FilterOrder.Descending ){
			desendingRadioButton.setBackgroundResource(R.color.common_list_item_selected_color);
			ascendingRadioButton.setBackgroundResource(0);
		}else{
			ascendingRadioButton.setBackgroundResource(0);
			desendingRadioButton.setBackgroundResource(0);
		}
		ascendingRadioButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ascendingRadioButton.setBackgroundResource(R.color.common_list_item_selected_color);
				desendingRadioButton.setBackgroundResource(0);
			}
		});
		desendingRadioButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				desendingRadioButton.setBackgroundResource(R.color.common_list_item_selected_color);
				ascendingRadioButton.setBackgroundResource(0);
			}
		});
			
	}

	private boolean haveAnyFiltersApplied(){
		return CoCoreFunctionInterface.getInstance().isExistFilterStateForSheet();
	}

	private void releaseAllFilters() {
		// Sends the same command that filterApply sends when the All row is checked.
		CoCoreFunctionInterface.getInstance().setSheetFilterCommand(mHandleId, mFocusedPos, true, new String[]{"All"});
	}

	/**
	 * Entries 1 and 2 whose text matches an ordering keyword set m_eOrdering from their checked
	 * flag and add no row. All becomes the localized label, whitespace-only values become the
	 * localized blank label, and cancel entries are dropped. Example:
	 * {"All","Ascending","Descending","Filter Cancel","  ","Pear"} gives [All label, blank label,
	 * Pear]. The list is cleared in place because the adapter shares it.
	 */
	public void makeFilterListItem() {
		int count = mFilters.length;
		if (m_arrFilterItems == null) {
			m_arrFilterItems = new ArrayList<String>();
		}
		else {
			m_arrFilterItems.clear();
		}

		String item;
		String itemSelectedAll = "All";

		for (int i = 0; i < count; i++) {
			
			if(i == 1 && (mFilters[i].equalsIgnoreCase("Ascending") || mFilters[i].equalsIgnoreCase("AscendingN"))){
				if( mCheckedItems[i] == true){
					m_eOrdering = FilterOrder.Ascending;
				}
			}else if(i == 2 && (mFilters[i].equalsIgnoreCase("Descending") || mFilters[i].equalsIgnoreCase("DescendingN"))){
				if( mCheckedItems[i] == true){
					m_eOrdering = FilterOrder.Descending;
				}
			}else if (mFilters[i].equals(itemSelectedAll)) {				// ArrayList Language Setting
				m_arrFilterItems.add(m_oActivity.getString(R.string.string_autofilter_all));
			}else if (mFilters[i].replaceAll(" ", "").equals("")) {

				m_arrFilterItems.add(m_oActivity.getString(R.string.string_autofilter_blanked));
			}else if(mFilters[i].equals("Filter Cancel") || mFilters[i].equals("FilterCancel")){
				// do nothing
			}else {
				item = mFilters[i];
				m_arrFilterItems.add(item);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		
		// if 'All' clicked, apply its state to every item.
		if (position == 0) {
			int i, count = m_oFilterList.getAdapter().getCount();

			for (i = 1; i < count; i++) {
				m_oFilterList.setItemChecked(i, ((CheckableLinearLayout)view).isChecked());
			}
		} else { // it set checkBox for 'All(0 pos)' item.
			// Checking a row re-checks All only when the scan of checked positions after index 0
			// finds no false entry; unchecking any row always clears All.
			if (((CheckableLinearLayout)view).isChecked()) {
				SparseBooleanArray checkedItems = m_oFilterList.getCheckedItemPositions();

				boolean allChecked = false;
				for (int i = 1; i < checkedItems.size(); i++) {
					allChecked = checkedItems.get(i);
					if (allChecked == false)
						break;
				}

				if (allChecked == true)
					m_oFilterList.setItemChecked(0, true);
			} else {
				m_oFilterList.setItemChecked(0, false);
			}
		}
		
		// OK stays enabled only while at least one row is checked, so it cannot be pressed with an
		// empty selection.
		if(checkAllItemUnChecked()){
			setPositiveButtonEnable(false);
		}else{
			setPositiveButtonEnable(true);		
		}
	}
	
	public boolean checkAllItemUnChecked(){
		for(int i = 0 ; i< m_oFilterList.getAdapter().getCount(); i++){
			if(m_oFilterList.isItemChecked(i)){
				return false;
			}
		}
		return true;
	}
	
	@Override
	public void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt) {
		if (paramRadioGroup.getId() == R.id.group_order){
			if (paramInt == R.id.btn_ascending){
				m_eOrdering = FilterOrder.Ascending;
			}else if (paramInt == R.id.btn_descending ){
				m_eOrdering = FilterOrder.Descending;
			}
		}
	}
	
	/**
	 * apply filter
	 * */
	private void filterApply() {
		// Nothing is sent when no activity is held, which is the case for an instance built with
		// the no-argument constructor.
		if(m_oActivity == null || m_oActivity.isFinishing() || isDetached()) {
			return;
		}
		// ordering is done before filtering the specified items
		if (m_eOrdering != FilterOrder.None) {
			if(m_eOrdering == FilterOrder.Ascending) {
				CoCoreFunctionInterface.getInstance().setSheetFilterCommand(mHandleId, mFocusedPos, true, new String[]{mFilters[1]});
			}else{
				CoCoreFunctionInterface.getInstance().setSheetFilterCommand(mHandleId, mFocusedPos, true, new String[]{mFilters[2]});
			}
		}
		
		int checkedItems = m_oFilterList.getCheckedItemCount();
		SparseBooleanArray checkedItemPosition = m_oFilterList.getCheckedItemPositions();
		// A checked All row sends the single value All with the flag true, like the ordering
		// commands; otherwise the checked labels are sent with the flag false.
		if( checkedItemPosition.get(0) == true){
			CoCoreFunctionInterface.getInstance().setSheetFilterCommand(mHandleId, mFocusedPos, true, new String[]{"All"});
		}else{
			// Sized by the checked count; All is unchecked on this path, so only value rows are
			// counted, and they fill the array in list order.
			String[] szaSelectedFilter = new String[checkedItems];
			int j = 0;
			SparseBooleanArray checkItemPositions = m_oFilterList.getCheckedItemPositions();
			for( int i = 0; i < m_arrFilterItems.size(); i++ ){
				if(checkItemPositions.get(i) == true){
					szaSelectedFilter[j] = m_arrFilterItems.get(i);

					//check for blank
					if(!isDetached() && szaSelectedFilter[j].equals(getString(R.string.string_autofilter_blanked))){
						szaSelectedFilter[j] = "";
					}
					j++;
				}
				
			}
			CoCoreFunctionInterface.getInstance().setSheetFilterCommand(mHandleId, mFocusedPos, false, szaSelectedFilter);
		}
		// filter state changed, update ribbon state
		m_oActivity.getRibbonProvider().updateRibbonUnitState();
	}
	
	@Override
	protected boolean isShowAsActivityOnPhoneUI() {
		return true;
	}
	
	@Override
	public boolean doNotAddScrollView() {
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Applies the same OK-button rule as onItemClick, so the initial check state set in
		// initLayout is covered.
		if(checkAllItemUnChecked()){
			setPositiveButtonEnable(false);
		}else{
			setPositiveButtonEnable(true);		
		}
	}
	
	@Override
	public void show() {
		super.show();
		// The activity flag is true while the dialog is shown and is cleared in onDestroyView.
		m_oActivity.misShownAutoFilter = true;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (m_oActivity != null) {
			m_oActivity.misShownAutoFilter = false;
		}
	}
	
	/**
	 * Keeps the m_arrFilterItems list it is given rather than a copy, so rows follow that list's
	 * contents; getItem returns null when the list is empty.
	 */
	private class sheetFilterAdapter extends BaseAdapter {

		Context m_oContext;
		private ArrayList<String> m_oListItem;

		public sheetFilterAdapter(Context context, ArrayList<String> alist) {
			m_oListItem = new ArrayList<String>();

			m_oContext = context;
			m_oListItem = alist;
		}

		@Override
		public int getCount() {
			return m_oListItem.size();
		}

		@Override
		public Object getItem(int position) {
			return m_oListItem.size() == 0 ? null : m_oListItem.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View oView;
			// Reuses a recycled row when the ListView supplies one and inflates the checkbox
			// layout only otherwise.
			if (convertView == null) {
				oView = LayoutInflater.from(m_oContext).inflate(R.layout.po_7_common_list_item_checkbox_layout, parent, false);
				convertView = oView;
			}
			else {
				oView = convertView;
			}

			TextView oTextView = (TextView) oView.findViewById(com.google.firebase.R.id.text);
			oTextView.setText(m_oListItem.get(position));
			return convertView;
		}
	}
}
