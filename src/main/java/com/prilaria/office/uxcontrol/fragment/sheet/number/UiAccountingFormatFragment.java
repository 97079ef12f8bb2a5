/*
 * Lets the user pick an accounting currency and a decimal place count, reading and writing both
 * through the engine's accounting format info. onCreateView builds the currency list from
 * localized strings and shows it in a list whose rows draw a check mark when the ListView reports
 * them checked. It also sets up a 0–30 decimal picker, and both controls start from the engine's
 * current info. Tapping a row or moving the picker fetches fresh info, changes one field and
 * writes it back. onDocumentObjectChangedToSameType re-syncs both controls and relies on
 * onCreateView having run.
 */
package com.prilaria.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;

@SuppressWarnings("all")
public class UiAccountingFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	/**
	 * Adapter over the currency list. Each row shows only the item text plus a done icon when the
	 * outer listView marks its position checked, so listView must already be assigned.
	 */
	public class CustomListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater = null;
		ArrayList accountingArrayList;
		public CustomListAdapter(Context context, ArrayList accountingArrayList) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
			this.accountingArrayList = accountingArrayList;
		}

		public int getCount()
		{
			return accountingArrayList.size();
		}
		public Object getItem(int position)
		{
			return accountingArrayList.get(position);
		}
		public long getItemId(int position)
		{
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup root)
		{
			// When convertView is not null, we can reuse it directly, there is
			// no need to re-inflate it. We only inflate a new View when the
			// convertView supplied by ListView is null.
			if (convertView == null)
				convertView = mInflater.inflate(R.layout.frame_listcontrol_commonfragment_listitem, root, false);

			TextView title = (TextView) convertView.findViewById(R.id.name);
			ImageView icon = (ImageView) convertView.findViewById(com.adxcorp.library.R.id.image);
			ImageView option = (ImageView) convertView.findViewById(R.id.option);

			RelativeLayout iconLayout = (RelativeLayout) convertView.findViewById(R.id.icon_layout);

			// The icon area is hidden in every row, leaving only the title and the check mark.
			iconLayout.setVisibility(View.GONE);
			icon.setVisibility(View.GONE);
			
			// Row text is the currency type's toString.
			title.setText(accountingArrayList.get(position).toString());

			// Check state is read from listView rather than kept here, so a row's mark follows
			// setItemChecked once the list redraws.
			if (listView.isItemChecked(position))
			{
				option.setVisibility(View.VISIBLE);
				option.setImageResource(R.drawable.p7_ed_btn_done);

			}
			else
			{
				option.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

	}

	private View view;

	private UiHorizontalNumberPicker decimalPlacesNumberPicker;
	private ListView listView;
	/**
	 * Currency types in the same order as the localized strings; list positions index into it in
	 * onItemClick and in both sync loops.
	 */
	protected ArrayList< UserClasses.CELL_FORMAT_CURRENCY_TYPE > CURRENCY_LIST;


    @Override
	public String getTitleString(Activity a_oActivity)
	{
		String titleString = a_oActivity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_accounting);
		return titleString;
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return -1;
	}

	@Override
	public void onDocumentObjectChangedToSameType() {
		UserClasses.CellFormatAccountingInfo info = CoCoreFunctionInterface.getInstance().getFormatAccountingInfo();

		 // The adapter wraps CURRENCY_LIST, so its count equals the list size. The matching
		 // position is checked and every other one cleared; if none matches, nothing is left
		 // checked.
		 for ( int index = 0; index < listView.getAdapter().getCount(); index++ ) {
			 if ( info.m_eAccounting == CURRENCY_LIST.get(index) ) {
				 listView.setItemChecked(index, true);
			 }
			 else
			 {
				 listView.setItemChecked(index, false);
			 }
		 }
		 // m_nPointerIndex is the decimal place count the picker shows.
		 decimalPlacesNumberPicker.setValue(info.m_nPointerIndex);
	 }

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Rebuilt on every view creation, so the order follows the current locale's strings.
		CURRENCY_LIST = new ArrayList();

		 String[] currencyArray = EditorUtil.getLocalizedCurrencyStrings(getActivity());
		 for (String currency: currencyArray) {
			 CURRENCY_LIST.add(UserClasses.CELL_FORMAT_CURRENCY_TYPE.forName(currency));
		 }

		view = inflater.inflate(R.layout.fragment_frame_sheet_format_accounting, container, false);
		UserClasses.CellFormatAccountingInfo info = CoCoreFunctionInterface.getInstance().getFormatAccountingInfo();
		decimalPlacesNumberPicker = (UiHorizontalNumberPicker) view.findViewById(R.id.decimal_places_numberpicker);
		listView = (ListView) view.findViewById(R.id.listview);

		CustomListAdapter adapter = new CustomListAdapter(view.getContext(), CURRENCY_LIST);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(this);
		// Same check sync as onDocumentObjectChangedToSameType, done here once the adapter is set.
		for ( int index = 0; index < CURRENCY_LIST.size(); index++ ) {
			if ( info.m_eAccounting == CURRENCY_LIST.get(index) ) {
				listView.setItemChecked(index, true);
			}
			else
			{
				listView.setItemChecked(index, false);
			}
		}
		decimalPlacesNumberPicker.setUnit("decimal places");
		decimalPlacesNumberPicker.setMinValue(0);
		decimalPlacesNumberPicker.setMaxValue(30);
		decimalPlacesNumberPicker.setStep(1);
		decimalPlacesNumberPicker.UpdateValues();

		UiHorizontalNumberPicker.Formatter oFormatter = new UiHorizontalNumberPicker.Formatter()
		{
			public String format(float value)
			{
				return Integer.toString((int) value);
			}
		};
		decimalPlacesNumberPicker.setFormatter(oFormatter);
		decimalPlacesNumberPicker.setUniversialButtonType( UiHorizontalNumberPicker.UniversialButtonType.None );
		decimalPlacesNumberPicker.setUseCustomKeypadDialogForTablet(false);
		decimalPlacesNumberPicker.setValue(info.m_nPointerIndex);
		decimalPlacesNumberPicker.setOnValueChangedListener( new UiHorizontalNumberPicker.OnValueChangeListener() {

			@Override
			public void onValueChange(View picker, float oldVal, float newVal) {
				// Fresh info is fetched on each change, so only the decimal count is replaced and
				// the engine's current currency is kept.
				UserClasses.CellFormatAccountingInfo info = CoCoreFunctionInterface.getInstance().getFormatAccountingInfo();

				info.m_nPointerIndex = (int) newVal;
				CoCoreFunctionInterface.getInstance().setFormatAccountingInfo(info, true);
			}
		});
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> a_parent, View a_view, int a_nPosition, long a_l)
	{
		int index = a_nPosition;

		UserClasses.CellFormatAccountingInfo info = CoCoreFunctionInterface.getInstance().getFormatAccountingInfo();
		// Only the currency field is replaced; the engine's decimal count is kept.
		info.m_eAccounting = CURRENCY_LIST.get(index);
		CoCoreFunctionInterface.getInstance().setFormatAccountingInfo(info, true);
		listView.setItemChecked(a_nPosition, true);
		// On API 24 and later the adapter is also told to refresh so the rows redraw their check
		// marks; below that only setItemChecked runs.
		if( DeviceUtil.checkEnableVersion(24) )
			((CustomListAdapter) listView.getAdapter()).notifyDataSetChanged();
	}

}
