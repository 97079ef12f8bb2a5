/*
 * Shows the drop-down values of a data-validation cell as a single-choice list and, on OK, sends
 * the checked value to the core engine, then closes. setFilter must be called before the dialog
 * lays out, because initLayout reads the activity, the value array and the preselected position
 * that it stores.
 */
package com.prilaria.office.uxcontrol.fragment.sheet;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetEditorActivity;

import java.util.ArrayList;

public class  UiDataValidationDiaogFragment extends UiCommonBaseDialogFragment {

	public static final String TAG = "UiDataValidationDiaogFragment";
	
	private ListView m_oFilterList;
	private ArrayAdapter m_oAdapter;

	private ArrayList<String> m_arrFilterItems = null;
	private UxSheetEditorActivity m_oActivity;

	private int m_nFocusedPosition;
	private String[] filter_list_item = null;
	
	public UiDataValidationDiaogFragment() {
	}
	
	/**
	 * value2 is the list position checked when the dialog opens.
	 */
	public void setFilter(UxSheetEditorActivity a_oActivity,
			String[] a_szFilter_list, int value2) {
		m_oActivity = a_oActivity;
		filter_list_item = a_szFilter_list;
		m_nFocusedPosition = value2;
	}
	
	@Override
	protected int getDialogWidth() {
		return 360; 
	}

	@Override
	protected int getLayoutId() {
		return R.layout.po7_frame_dialog_sheet_data_valid;
	}

	@Override
	protected void onOKButtonClick() {
		// The checked position indexes filter_list_item directly, because the adapter shows that
		// same array in the same order.
		CoCoreFunctionInterface.getInstance().ISheetDataValidationDropDownInput(filter_list_item[m_oFilterList.getCheckedItemPosition()]);
		dismiss();
	}

	@Override
	protected void onCancelButtonClick() {
		dismiss();
	}
	
	@Override
	protected String getTitleString(Context context) {
		return "";
	}

	@Override
	protected void initLayout(Dialog dialog) {
		//Filter list UI
		m_oFilterList = (ListView) mView.findViewById(R.id.list_data_valid);
		makeFilterlistitem();

		m_oAdapter = new ArrayAdapter(m_oActivity, android.R.layout.simple_list_item_single_choice, filter_list_item);
		m_oFilterList.setAdapter(m_oAdapter);
		// ListView UI update data 
		m_oFilterList.setItemChecked(m_nFocusedPosition, true);
	}

	/**
	 * Copies each value into m_arrFilterItems after clearing earlier contents, so repeated calls
	 * do not duplicate entries.
	 */
	public void makeFilterlistitem() {
		int count = filter_list_item.length;
		if (m_arrFilterItems == null) {
			m_arrFilterItems = new ArrayList<String>();
		}
		else {
			m_arrFilterItems.clear();
		}
		for (int i = 0; i < count; i++) {
			m_arrFilterItems.add(filter_list_item[i]);
		}
	}
}
