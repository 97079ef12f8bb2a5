/*
 * Theme picker popup for the text editor, shown as a grid of colour samples. onCreateView fills a
 * GridView through an adapter over COLOR_LIST. onStart checks the cell matching the activity's
 * saved theme preference. A tap stores the tapped position as the new theme preference and closes
 * the menu, so a grid position is the preference value.
 */
package com.prilaria.office.uxcontrol.fragment.text;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.texteditor.UxTextEditorActivity;

public class UiTextBackgroundColorFragment extends UiCommonBaseFragment
        implements AdapterView.OnItemClickListener, UiUnitView.OnCommandListener {

    private GridView m_oGridview;

    /**
     * Each row pairs a text colour resource at index 0 with a background drawable at index 1. The
     * row order defines the theme preference numbers 0 to 4, so reordering rows changes what
     * stored preferences mean.
     */
    final int[][] COLOR_LIST = {    {  R.color.text_background_text_color_1, R.drawable.text_theme_color_1},
                                    {  R.color.text_background_text_color_2, R.drawable.text_theme_color_2},
                                    {  R.color.text_background_text_color_3, R.drawable.text_theme_color_3},
                                    {  R.color.text_background_text_color_4, R.drawable.text_theme_color_4},
                                    {  R.color.text_background_text_color_5, R.drawable.text_theme_color_5} };

    @Override
    public View onCreateView(LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = a_inflater.inflate(R.layout.fragment_text_backgroud_color, container, false);
        m_oGridview = (GridView) rootView.findViewById( R.id.margin_gridview );
        m_oGridview.setOnItemClickListener( this );

        textThemeGridAdapter themeAdapter = new textThemeGridAdapter( COLOR_LIST );
        m_oGridview.setAdapter( themeAdapter );

        return rootView;
    }

    @Override
    public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {

    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_texteditor_preference_theme);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // Fixed popup width handed to the base class instead of wrapping the content.
        return 336;
    }

    @Override
    public boolean doNotAddScrollView(){
        return true;
    }

    /**
     * Adapter over the colour table; each cell's id is simply its position.
     */
    private class textThemeGridAdapter extends BaseAdapter {
        int[][] mlist;

        public textThemeGridAdapter(int[][] list){
            mlist = list;
        }

        @Override
        public int getCount() {
            return mlist.length;
        }

        @Override
        public Object getItem(int position) {
            return mlist[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycles the cell view when the grid supplies one and inflates a new one only when
            // convertView is null. Cells are always CheckableLinearLayout, so recycled views cast
            // safely.
            CheckableLinearLayout view = (CheckableLinearLayout)convertView;
            if( view == null ) {
                view = (CheckableLinearLayout)LayoutInflater.from( getActivity() ).inflate( R.layout.text_theme_gridview_item, parent , false);
            }

            TextView oView = (TextView) view.findViewById( com.adxcorp.library.R.id.image );
            // Column 1 becomes the sample's background and column 0 its text colour, resolved
            // through the fragment's resources.
            oView.setBackgroundResource(mlist[position][1]);
            oView.setTextColor(getResources().getColor(mlist[position][0]));

            // Applies the common check background to every cell so the checked theme is
            // highlighted.
            setViewBackground(view, CommonControl.getCommonCheckBackground());

            return view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is saved directly as the theme index, which matches the COLOR_LIST row. The
        // type check skips saving under any other host activity, but the menu still closes.
        if (getActivity() instanceof UxTextEditorActivity) {
            ((UxTextEditorActivity) getActivity()).setThemePreference(position);
        }

        // 메뉴 닫기
        UiNavigationController.getInstance().dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof UxTextEditorActivity) {
            // Relies on m_oGridview having been set in onCreateView, which runs before onStart.
            // The saved theme index must be a valid grid position, 0 to 4.
            m_oGridview.setItemChecked(((UxTextEditorActivity) getActivity()).getPrefTheme(), true);
        }
    }
}
