/*
 * Lets the user pick a date format for the selected sheet cells from a list supplied by the core
 * engine. onCreateView first chooses a locale code, taken from the device locale or from the
 * cell's current language. It then asks the engine for that code's date format strings and checks
 * the row at the cell's wDate index. A click sends the position and the same locale code to
 * setFormatDateInfo, then closes the popup through UiNavigationController.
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
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;

import java.util.ArrayList;
import java.util.Locale;

public class UiDateFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	/**********************************************************************
	*
	* UI Variable
	*
	**********************************************************************/
	private ListView listView;
	/**
	 * Locale code chosen in onCreateView and reused by onItemClick, so the code sent with a
	 * position matches the list that position came from.
	 */
	private int mLocale;
	/**********************************************************************
	*
	* Activity Life Cycle Override
	*
	**********************************************************************/
	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_frame_sheet_format_date, container, false);
		listView = (ListView) view.findViewById(R.id.listview);

		ArrayList<String> categoryList = new ArrayList<String>();
		EV.SHEET_FORMAT_INFO sFormatInfo = CoCoreFunctionInterface.getInstance().getSheetFormatInfo();

		//셀 서식이 4, 10, 5가 아니면 기기 Locale 기준으로, 그 외에는 해당 서식의 언어에 맞게 Date 포맷 언어를 정한다.
		if(sFormatInfo.wFormat != 4 && sFormatInfo.wFormat != 10 && sFormatInfo.wFormat != 5)
		{
			// The full locale string is compared exactly, except that any "ru_" region also
			// matches. For example "zh_HK" or "en_US" fall through to 34, and only "en_GB" yields
			// 0.
			String curLocale = Locale.getDefault().toString();
			if(curLocale.equals("ko_KR") || curLocale.equals("ko"))
			{
				mLocale =  1;
			}
			else if(curLocale.equals("ru") || curLocale.startsWith("ru_"))
			{
				mLocale =  25;
			}
			else if(curLocale.equals("zh") || curLocale.equals("zh_CN") || curLocale.equals("zh_TW"))
			{
				mLocale =  28;
			}
			else if(curLocale.equals("ja") || curLocale.equals("ja_JP"))
			{
				mLocale =  44;
			}
			else if(curLocale.equals("en_GB"))
			{
				mLocale =  0;
			}
			else if(curLocale.equals("fr") || curLocale.equals("fr_FR"))
			{
				mLocale =  8;
			}
			else
			{
				mLocale =  34;
			}
		}
		else {
			// The cell's wLanguage is passed through when it is one of the codes the device branch
			// can produce (1, 25, 28, 44, 8, 0), and anything else becomes 34, so both branches
			// give the same set of codes.
			if( sFormatInfo.wLanguage  == 1)
			{
				mLocale =  1;
			}
			else if( sFormatInfo.wLanguage  == 25)
			{
				mLocale =  25;
			}
			else if( sFormatInfo.wLanguage  == 28)
			{
				mLocale =  28;
			}
			else if( sFormatInfo.wLanguage  == 44)
			{
				mLocale =  44;
			}
			else if( sFormatInfo.wLanguage  == 8)
			{
				mLocale =  8;
			}
			else if( sFormatInfo.wLanguage  == 0)
			{
				mLocale =  0;
			}
			else
			{
				mLocale = 34;
			}
		}

		// The returned order defines the row positions; both the initial check from wDate and the
		// position sent on click index into it.
		String[] list = CoCoreFunctionInterface.getInstance().getSheetDateFormatCodeList(mLocale, 0);

		for(String string : list) {
			categoryList.add(string);
		}

		CustomListAdapter Adapter = new CustomListAdapter(view.getContext(), categoryList);
		listView.setAdapter(Adapter);
		listView.setOnItemClickListener(this);
		
		// Marks the row whose index equals the cell's wDate.
		listView.setItemChecked(sFormatInfo.wDate, true);

		return view;
	}
	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_date);
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}


	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onDocumentObjectChangedToSameType() {
		EV.SHEET_FORMAT_INFO sFormatInfo = CoCoreFunctionInterface.getInstance().getSheetFormatInfo();
		// Re-reads the format info and checks the new wDate row. The list is not rebuilt, so it
		// keeps the locale code chosen at creation.
		listView.setItemChecked(sFormatInfo.wDate, true);
	}

	public class CustomListAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater = null;
		ArrayList accountingArrayList;
		public CustomListAdapter(Context context, ArrayList arrayList)
		{
			super();
			mInflater = LayoutInflater.from(context);
			accountingArrayList = arrayList;
		}
		@Override
		public int getCount()
		{
			return accountingArrayList.size();
		}
		@Override
		public Object getItem(int position)
		{
			return accountingArrayList.get(position);
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false);
			}
			TextView nameView = (TextView) convertView.findViewById(R.id.name);
			ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
			ImageView checkView = (ImageView) convertView.findViewById(R.id.option);
			RelativeLayout iconLayout = (RelativeLayout) convertView.findViewById(R.id.icon_layout);

			iconLayout.setVisibility(View.GONE);
			imageView.setVisibility(View.GONE);

			nameView.setText(accountingArrayList.get(position).toString());

			// The check mark follows the list view's checked state for this row at the moment the
			// row is drawn.
			if (listView.isItemChecked(position))
			{
				checkView.setVisibility(View.VISIBLE);
				checkView.setImageResource(R.drawable.p7_ed_btn_done);
			}
			else
			{
				checkView.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		CoCoreFunctionInterface.getInstance().setFormatDateInfo(position, mLocale, true);
		listView.setItemChecked(position, true);
		listView.deferNotifyDataSetChanged();
		// Closes the popup right after the chosen format is applied.
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	public boolean needRemoveTopBottomPadding() {
		return true;
	}
}
