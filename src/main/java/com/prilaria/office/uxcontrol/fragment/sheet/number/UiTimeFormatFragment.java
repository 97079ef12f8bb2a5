/*
 * Lists time format codes for the current cell and applies the one the user taps. onCreateView
 * picks a language code from the cell's own format if it is a date or time type, and otherwise
 * from the device locale. It then asks the engine for that language's code list and checks the row
 * at the cell's stored time index. A tap sends the tapped position and the same language code back
 * to the engine and closes the page. The language code is stored in mLocale, so the applied index
 * refers to the same list that was shown.
 */
package com.prilaria.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

public class UiTimeFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener{
    /**
     * The adapter reads checked state from this view when drawing rows.
     */
    private ListView listView;
    /**
     * Set once in onCreateView and reused in onItemClick, so the applied position indexes the list
     * built for this language.
     */
    private int mLocale;
    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_time);
    }

    @Override
    public void onDocumentObjectChangedToSameType() {

    }

    @Override
    protected int getPopupFragmentWidthFromChild()
    {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_frame_sheet_format_time, container, false);
        final EV.SHEET_FORMAT_INFO sFormatInfo;
        // wFormat, wLanguage and wTime are read from this snapshot of the current cell's format.
        sFormatInfo = CoCoreFunctionInterface.getInstance().getSheetFormatInfo();
        ArrayList arrayListData = new ArrayList();
        listView = (ListView)v.findViewById(R.id.listview);
        // Date/time formats carry their own language; otherwise fall back to the device locale
        if (sFormatInfo.wFormat == 4 || sFormatInfo.wFormat == 10 || sFormatInfo.wFormat == 5)
        {
            // Only these six stored language codes are kept. Any other value falls back to 34, the
            // same default the locale branch uses.
            if (sFormatInfo.wLanguage == 1)	// KR
                mLocale = 1;
            else if ( sFormatInfo.wLanguage == 25) // RU
                mLocale = 25;
            else if ( sFormatInfo.wLanguage == 28) // CN
                mLocale = 28;
            else if ( sFormatInfo.wLanguage == 44) // JA JP
                mLocale = 44;
            else if ( sFormatInfo.wLanguage == 0) // EN GB
                mLocale = 0;
            else if ( sFormatInfo.wLanguage == 8) // FR FR
                mLocale = 8;
            else
                mLocale = 34;
        }
        else
        {
            // Matching is exact on the locale string, except that Russian accepts any region. For example, "ko" alone does not equal
            // "ko_KR", so it gets 34. Likewise "en_US" is not "en_GB" and also gets 34.
            String setLocale = Locale.getDefault().toString();
            if ( setLocale.equals("ko_KR") )	// 한국어
                mLocale = 1;
            else if ( setLocale.equals("ru") || setLocale.startsWith("ru_")) // RU
                mLocale = 25;
            else if 	( setLocale.equals("zh") ||
                    setLocale.equals("zh_CN") ||
                    setLocale.equals("zh_TW") )	// CN
                mLocale = 28;
            else if ( setLocale.equals("ja") || setLocale.equals("ja_JP"))	// JA JP
                mLocale = 44;
            else if ( setLocale.equals("en_GB") )
                mLocale = 0;
            else if (setLocale.equals("fr") || setLocale.equals("fr_FR"))
                mLocale = 8;
            else
                mLocale = 34;
        }
        // The order of this array defines the row positions that are passed back on a tap.
        String[] timeList = CoCoreFunctionInterface.getInstance().getSheetTimeFormatCodeList(mLocale);
        for (int i = 0; i < timeList.length; i++) {

            arrayListData.add(timeList[i]);
        }
        CustomListAdapter listAdapter = new CustomListAdapter(v.getContext(), arrayListData);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(this);

        // wTime is treated as a row index into the list just built. For example, wTime 2 checks
        // the third code.
        listView.setItemChecked(sFormatInfo.wTime, true);

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position, language and true are passed so the engine applies the code that was shown
        // at that row.
        CoCoreFunctionInterface.getInstance().setFormatTimeInfo(position, mLocale, true);
        listView.setItemChecked(position, true);
        // The check mark is redrawn on the next layout pass, even though the page is dismissed
        // right after.
        listView.deferNotifyDataSetChanged();

        UiNavigationController.getInstance().dismiss();
    }

    /**
     * Shows each time code string and, like the number list, takes its check mark from the
     * fragment's listView. The field named accountingArrayList holds the time code strings.
     */
    public class CustomListAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater = null;
        ArrayList accountingArrayList;

        public CustomListAdapter(Context context, ArrayList arrayList)
        {
            mInflater = LayoutInflater.from(context);
            this.accountingArrayList = arrayList;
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
            View view = convertView;
            if (view == null)
            {
                view = mInflater.inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false);
            }
            TextView txtview = (TextView)view.findViewById(R.id.name);
            ImageView image = (ImageView)view.findViewById(R.id.image);
            ImageView checkImage = (ImageView)view.findViewById(R.id.option);
            RelativeLayout iconLayout = (RelativeLayout)view.findViewById(R.id.icon_layout);
            // The icon area and image are hidden on every call, so a recycled row shows only text
            // and the check.
            iconLayout.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            txtview.setText(accountingArrayList.get(position).toString());

            if (listView.isItemChecked(position))
            {
                checkImage.setVisibility(View.VISIBLE);
                // The drawable is set each time because rows are recycled.
                checkImage.setImageResource(R.drawable.p7_ed_btn_done);
            }
            else
            {
                // INVISIBLE rather than GONE keeps the check's space, so unchecked rows keep the
                // same layout.
                checkImage.setVisibility(View.INVISIBLE);
            }

            return view;
        }
    }

    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }
}
