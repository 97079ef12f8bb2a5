/*
 * Shows a sheet cell's currency format settings as two check lists and a decimal places picker,
 * and writes each change straight back to the core engine. onCreateView reads the current
 * CellFormatCurrencyInfo once. It fills the currency list from the localized currency strings and
 * the negative list from a fixed static order, then checks the rows whose values match. Every edit
 * follows the same pattern: fetch the info from CoCoreFunctionInterface, change one field, and
 * pass it back to setFormatCurrencyInfo. onDocumentObjectChangedToSameType repeats the
 * check-matching step so the controls follow a newly selected cell of the same kind.
 */
package com.prilaria.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker.Formatter;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker.OnValueChangeListener;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker.UniversialButtonType;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.common.UserClasses.CELL_FORMAT_CURRENCY_TYPE;
import com.privenex.common.UserClasses.CELL_FORMAT_NEGATIVE_TYPE;
import com.privenex.common.UserClasses.CellFormatCurrencyInfo;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;

public class UiCurrencyFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	/**********************************************************************
	*
	* UI Variable
	*
	**********************************************************************/
	protected ArrayList<CELL_FORMAT_CURRENCY_TYPE> CURRENCY_LIST;
	/**
	 * Static and shared by every instance. Its order fixes both the negative list's rows and which
	 * CELL_FORMAT_NEGATIVE_TYPE a clicked position stores. The even positions 0, 2 and 4 hold the
	 * entries whose names end in RED, which getView relies on when colouring text.
	 */
	protected static final ArrayList<CELL_FORMAT_NEGATIVE_TYPE> NEGATIVE_NUMBER_PRESENTATION_LIST = new ArrayList<>();
	static {
		NEGATIVE_NUMBER_PRESENTATION_LIST.add(CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED);
		NEGATIVE_NUMBER_PRESENTATION_LIST.add(CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_BLACK);
		NEGATIVE_NUMBER_PRESENTATION_LIST.add(CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_RED);
		NEGATIVE_NUMBER_PRESENTATION_LIST.add(CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_BLACK);
		NEGATIVE_NUMBER_PRESENTATION_LIST.add(CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_RED);
	}

	protected UiHorizontalNumberPicker decimalPlacesNumberPicker;

	private ListView symbolListView;
	private ListView negativeListView;

	private View view;
	/**********************************************************************
	*
	* Activity Life Cycle Override
	*
	**********************************************************************/
	/**
	 * 기기의  Locale에 따라 사용될 값들을 넣어준다
	 */
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		CURRENCY_LIST = new ArrayList<>();
		String[] currencyArray = EditorUtil.getLocalizedCurrencyStrings(getActivity());
		for (String currency : currencyArray){
			CURRENCY_LIST.add(CELL_FORMAT_CURRENCY_TYPE.forName(currency));
		}
		view = inflater.inflate(R.layout.fragment_frame_sheet_format_currency, container, false);
		// Read once here and used only to set the initial checks and picker value. The change
		// listeners fetch a fresh copy instead of reusing this one.
		final CellFormatCurrencyInfo info = CoCoreFunctionInterface.getInstance().getFormatCurrencyInfo();

		decimalPlacesNumberPicker = (UiHorizontalNumberPicker) view.findViewById(R.id.decimal_places_numberpicker);
		symbolListView = (ListView) view.findViewById(R.id.symbol_listview);
		negativeListView = (ListView) view.findViewById(R.id.negative_listview);

		CustomListAdapter symbolAdapter = new CustomListAdapter(view.getContext(), CURRENCY_LIST);
		symbolListView.setAdapter(symbolAdapter);
		symbolListView.setOnItemClickListener(this);
		symbolListView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				//	부모 Scrollview가 TouchEvent를 가로챌 수 있도록 허용한다.
				v.getParent().requestDisallowInterceptTouchEvent(false);
				// Returning false leaves the event unconsumed, so the list still handles scrolling
				// and item clicks itself.
				return false;
			}
		});

		CustomListAdapter negativeAdapter = new CustomListAdapter(view.getContext(), NEGATIVE_NUMBER_PRESENTATION_LIST);
		negativeListView.setAdapter(negativeAdapter);
		negativeListView.setOnItemClickListener(this);
		negativeListView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				//	부모 Scrollview가 TouchEvent를 가로챌 수 있도록 허용한다.
				v.getParent().requestDisallowInterceptTouchEvent(false);
				return false;
			}
		});

		// Every non-matching row is explicitly unchecked, so only the currency equal to
		// m_eCurrency ends up marked; if none matches, no row is checked.
		for(int i = 0; i < CURRENCY_LIST.size(); i++) {
			if (info.m_eCurrency == CURRENCY_LIST.get(i)) {
				symbolListView.setItemChecked(i, true);
			} else {
				symbolListView.setItemChecked(i, false);
			}
		}

		for(int i = 0;  i < NEGATIVE_NUMBER_PRESENTATION_LIST.size(); i++) {
			if (info.m_eNegativeType == NEGATIVE_NUMBER_PRESENTATION_LIST.get(i)) {
				negativeListView.setItemChecked(i, true);
			} else {
				negativeListView.setItemChecked(i, false);
			}
		}

		decimalPlacesNumberPicker.setUnit("decimal places");
		decimalPlacesNumberPicker.setMinValue(0);
		decimalPlacesNumberPicker.setMaxValue(30);
		decimalPlacesNumberPicker.setStep(1);
		// Called after min, max and step are set, so it runs with the 0 to 30 range in steps of 1
		// already in place.
		decimalPlacesNumberPicker.UpdateValues();
		decimalPlacesNumberPicker.setUseCustomKeypadDialogForTablet(false);
		decimalPlacesNumberPicker.setFormatter(new Formatter()
		{
			@Override
			public String format(float value)
			{
				// Truncates the float to a whole number, so 2.0 shows as "2".
				return Integer.toString((int)value);
			}
		});
		decimalPlacesNumberPicker.setUniversialButtonType(UniversialButtonType.None);
		// Shows the current m_nPointerIndex as the number of decimal places.
		decimalPlacesNumberPicker.setValue(info.m_nPointerIndex);
		decimalPlacesNumberPicker.setOnValueChangedListener(new OnValueChangeListener()
		{
			@Override
			public void onValueChange(View picker, float oldVal, float newVal)
			{
				// Fetches a fresh info object, so only m_nPointerIndex is changed and the currency
				// and negative choices are sent back exactly as the engine holds them.
				CellFormatCurrencyInfo info = CoCoreFunctionInterface.getInstance().getFormatCurrencyInfo();
				info.m_nPointerIndex = (int) newVal;
				CoCoreFunctionInterface.getInstance().setFormatCurrencyInfo(info, true);
			}
		});

		// Runs after the adapters and checked rows are set, so each list's height is computed from
		// its final item count.
		setListViewHeightBasedOnChildren(negativeListView);
		setListViewHeightBasedOnChildren(symbolListView);
		return view;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_currency);
	}

	@Override
	public void onDocumentObjectChangedToSameType() {
		CellFormatCurrencyInfo info = CoCoreFunctionInterface.getInstance().getFormatCurrencyInfo();

		// Bounded by the adapter count, which equals the size of the list the adapter was built
		// from, so CURRENCY_LIST.get(i) stays in range.
		for(int i = 0; i < symbolListView.getAdapter().getCount(); i++) {
			if (info.m_eCurrency == CURRENCY_LIST.get(i)) {
				symbolListView.setItemChecked(i, true);
			} else {
				symbolListView.setItemChecked(i, false);
			}
		}

		for(int i = 0;  i < negativeListView.getAdapter().getCount(); i++) {
			if (info.m_eNegativeType == NEGATIVE_NUMBER_PRESENTATION_LIST.get(i)) {
				negativeListView.setItemChecked(i, true);
			} else {
				negativeListView.setItemChecked(i, false);
			}
		}
		decimalPlacesNumberPicker.setValue(info.m_nPointerIndex);
	}

	/**
	 * Serves both lists. getView compares its parent with the two ListView fields to decide which
	 * list's checked state drives the check mark and whether the text colour applies.
	 */
	private class CustomListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater = null;
		ArrayList arrayList;
		public CustomListAdapter(Context context, ArrayList a_arrayList)
		{
			super();
			mInflater = LayoutInflater.from(context);
			arrayList = a_arrayList;
		}
		@Override
		public int getCount()
		{
			return arrayList.size();
		}
		@Override
		public Object getItem(int position)
		{
			return arrayList.get(position);
		}
		@Override
		public long getItemId(int position)
		{
			// Item ids are simply the positions.
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Reuses a recycled row when one is given and inflates a new one only otherwise.
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false);
			}
			TextView nameView = (TextView) convertView.findViewById(R.id.name);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
			ImageView checkView = (ImageView) convertView.findViewById(R.id.option);
			RelativeLayout iconLayout = (RelativeLayout) convertView.findViewById(R.id.icon_layout);

			// Hides the icon parts of the shared row layout, so each row shows just the item's
			// text and the check mark.
			iconLayout.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);

			// The visible label is the item's toString, so for these lists it is the enum value's
			// string form.
			nameView.setText(arrayList.get(position).toString());

			if (parent == negativeListView &&  negativeListView.isItemChecked(position))
			{
				checkView.setVisibility(View.VISIBLE);
				checkView.setImageResource(R.drawable.p7_ed_btn_done);
			}
			else if (parent == symbolListView && symbolListView.isItemChecked(position))
			{
				checkView.setVisibility(View.VISIBLE);
				checkView.setImageResource(R.drawable.p7_ed_btn_done);
			}
			else
			{
				checkView.setVisibility(View.INVISIBLE);
			}

			// Colours the text only for even rows of the negative list, which in the static order
			// are the three entries whose names end in RED.
			if(parent == negativeListView &&  position%2 == 0){
				nameView.setTextColor(Color.parseColor("#ff2424"));
			}

			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The two lists are told apart by reference, since both register this fragment as their
		// click listener.
		if(parent == symbolListView)
		{
			CellFormatCurrencyInfo info = CoCoreFunctionInterface.getInstance().getFormatCurrencyInfo();
			// The position maps into CURRENCY_LIST because the symbol adapter was built from that
			// same list.
			info.m_eCurrency = CURRENCY_LIST.get(position);
			CoCoreFunctionInterface.getInstance().setFormatCurrencyInfo(info, true);
			symbolListView.setItemChecked(position, true);
			// The adapter is told to redraw only when DeviceUtil reports version N as enabled; the
			// redraw makes getView re-read the checked state and move the check mark.
			if( DeviceUtil.checkEnableVersion( Build.VERSION_CODES.N))
			{
				((CustomListAdapter)symbolListView.getAdapter()).notifyDataSetChanged();
			}
		}
		else if(parent == negativeListView)
		{
			CellFormatCurrencyInfo info = CoCoreFunctionInterface.getInstance().getFormatCurrencyInfo();
			info.m_eNegativeType = NEGATIVE_NUMBER_PRESENTATION_LIST.get(position);
			CoCoreFunctionInterface.getInstance().setFormatCurrencyInfo(info, true);
			negativeListView.setItemChecked(position, true);
			if( DeviceUtil.checkEnableVersion( Build.VERSION_CODES.N))
			{
				((CustomListAdapter)negativeListView.getAdapter()).notifyDataSetChanged();
			}
		}
	}

	/**
	 * Sets the list's height so that every row fits, then turns off its scroll bar. It measures
	 * the list with no size limit, multiplies that measured height by the item count, and adds one
	 * divider per item. For example, a measured height of 48 with 5 items and 1-pixel dividers
	 * gives 48*5 + 5*1 = 245.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		listView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int totalHeight = listView.getMeasuredHeight() * listAdapter.getCount() + listAdapter.getCount()*listView.getDividerHeight();
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight;
		listView.setLayoutParams(params);
		listView.requestLayout();
		listView.setVerticalScrollBarEnabled(false);
	}

	@Override
	public boolean needRemoveBottomPadding() {
		return true;
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		// Asks the popup for the full parent width.
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
}
