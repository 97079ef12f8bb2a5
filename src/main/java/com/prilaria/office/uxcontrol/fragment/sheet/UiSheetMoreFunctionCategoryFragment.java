/*
 * Shows the top-level list of spreadsheet function categories in a popup and opens that category's
 * function list when a row is tapped. onCreateView inflates the shared functions layout, hides its
 * search box and loads the automatic formula strings. onStart then calls init, which reads the
 * category labels from more_functions, loads each category's name and format arrays, and binds
 * CategoryListAdaptor to the list view. A tap passes the row position and label to
 * UiSheetMoreFunctionContentFragment through the navigation controller. init relies on mView and
 * m_oActivity, which are set in onCreateView.
 */
package com.prilaria.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.uicontrol.sheet.RecentFunctionDbHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;

import java.util.ArrayList;

public class UiSheetMoreFunctionCategoryFragment extends UiCommonBaseFragment {

    /**
     * Reports WRAP_CONTENT as the popup width this fragment asks for.
     */
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    private UxSheetEditorActivity m_oActivity;
    private ListView m_oFunctionCategoryList;
    private RecentFunctionDbHelper m_oDbHelper;
    private CategoryListAdaptor m_oCategoryListAdater;
    private ArrayList<FunctionListItem> m_oItems;

    private final static int RECENT_FUNCTION_DB_VERSION = 1;

    private int m_nCurrentTextSize = 0;

    private int m_nCurrentCategory = 0;

    private View mView;

    /**
     * Category indices, which are also the slots of m_oOriginFunctionList; eMaximumCategoryCount
     * is that array's length, so valid indices run from 0 to 3.
     */
    public static final int eMath = 0;
    public static final int eStatistical = 1;
    public static final int eDatabase = 2;
    public static final int eInformation = 3;
    public static final int eMaximumCategoryCount = 4;

    /**
     * Stays null until the first initFunctionList call, which allocates the array and fills it one
     * category at a time.
     */
    private FunctionList [] m_oOriginFunctionList = null;

    protected String[] m_strAutoFormulaArray;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast requires the host to be a UxSheetEditorActivity, otherwise it throws
        // ClassCastException.
        m_oActivity = (UxSheetEditorActivity) getActivity();
        
        // The helper is created only once per fragment instance, so a second onCreateView keeps
        // the existing one.
        if (m_oDbHelper == null)
            m_oDbHelper = new RecentFunctionDbHelper(m_oActivity, null, RECENT_FUNCTION_DB_VERSION);

        m_strAutoFormulaArray = m_oActivity.getResources().getStringArray(R.array.automatic_formulas);

        mView = inflater.inflate(R.layout.fragment_frame_sheet_functions, container, false);
        // The category level has no search, so the search field of the shared layout is hidden.
        mView.findViewById(R.id.function_search_edit_text).setVisibility(View.GONE);
        return mView;
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // init runs on every start, so the adapter and click listener are rebuilt each time the
        // fragment becomes visible again.
        init();
    }
    
    class FunctionListItem {
        private final String m_strFunctionName;
        private final String m_strFunctionFormat;
        private boolean m_bShowDetails;
        @SuppressWarnings("unused")
        private final String m_strFunctionDetails;

        public FunctionListItem(String a_strFunctionName, String a_strFunctionFormat, String a_strFunctionDetails) {
            m_strFunctionName = a_strFunctionName;
            m_strFunctionFormat = a_strFunctionFormat;
            m_bShowDetails = false;
            m_strFunctionDetails = a_strFunctionDetails;
        }
        private boolean m_bEmptyItem;
    }

    /**
     * Holds the name and format string arrays of one category, read from resources. The
     * constructor never reads the details id and leaves m_oFunctionDetails null.
     * m_oFunctionName[i] pairs with m_oFunctionComment[i].
     */
    public static class FunctionList {
        String [] m_oFunctionName;
        String [] m_oFunctionComment;
        String [] m_oFunctionDetails;

        public FunctionList(Activity m_oActivity, int a_nFunctionNameSringArrayId, int a_nFunctionCommentStringArrayId, int a_nFunctionDetailsStringArrayId) {
            Resources oResource = m_oActivity.getResources();
            m_oFunctionName = oResource.getStringArray(a_nFunctionNameSringArrayId);
            m_oFunctionComment = oResource.getStringArray(a_nFunctionCommentStringArrayId);
            m_oFunctionDetails = null;
        }
    }

    public void init() {
        m_oFunctionCategoryList = (ListView) mView.findViewById(R.id.listview_function_list);
        String [] oFunctionCategories = m_oActivity.getResources().getStringArray(R.array.more_functions);
        // A final copy of the labels lets the click listener look up the label of the tapped
        // position.
        final ArrayList<String> oFunctionCategorisArray = new ArrayList<>();
        for (String oFunctionCategorie : oFunctionCategories)
            oFunctionCategorisArray.add(oFunctionCategorie);

        initFunctionList();

        m_oCategoryListAdater = new CategoryListAdaptor (m_oActivity, R.layout.frame_listcontrol_commonfragment_listitem, oFunctionCategorisArray);
        m_oFunctionCategoryList.setAdapter(m_oCategoryListAdater);

        m_oFunctionCategoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position becomes the category index in the content fragment, so the
                // entries of more_functions must follow the order eMath through eInformation and
                // number at most eMaximumCategoryCount. The null first argument makes the content
                // fragment dismiss itself through the navigation controller, and false keeps its
                // search box hidden.
                UiNavigationController.getInstance().show(UiSheetMoreFunctionContentFragment.newInstance(null, false, position, oFunctionCategorisArray.get(position)));
            }
        });

    }

    public void initFunctionList() {
        // Each slot is built only while it is still null, so calling this on every onStart loads
        // each resource array only once per fragment instance.
        if (m_oOriginFunctionList == null) {
            m_oOriginFunctionList = new FunctionList[eMaximumCategoryCount];
        }
        
        if (m_oOriginFunctionList[eMath] == null)
            m_oOriginFunctionList[eMath] = new FunctionList(m_oActivity, R.array.function_math, R.array.function_math_format, 0);

        if (m_oOriginFunctionList[eStatistical] == null)
            m_oOriginFunctionList[eStatistical] = new FunctionList(m_oActivity, R.array.function_statistical, R.array.function_statistical_format, 0);

        if (m_oOriginFunctionList[eDatabase] == null)
            m_oOriginFunctionList[eDatabase] = new FunctionList(m_oActivity, R.array.function_database, R.array.function_database_format, 0);

        if (m_oOriginFunctionList[eInformation] == null)
            m_oOriginFunctionList[eInformation] = new FunctionList(m_oActivity, R.array.function_information, R.array.function_information_format, 0);

    }
    
    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_ribbon_unit_name_formula_more_functions);
    }
    /**
     * Shows one row per category label, and the row position doubles as the item id.
     */
    class CategoryListAdaptor extends BaseAdapter {
        Context m_oContext;
        ArrayList<String> m_arrItems;
        TextView m_oFunctionName;
        LayoutInflater inflater;
        int m_nItemLayoutId;
        ImageView imageView;

        public CategoryListAdaptor(Context a_oContext, int a_nItemLayoutId, ArrayList<String> a_arrItems) {
            m_oContext = a_oContext;
            m_arrItems = a_arrItems;
            inflater = (LayoutInflater) m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            m_nItemLayoutId = a_nItemLayoutId;
        }

        @Override
        public int getCount() {
            return m_arrItems.size();
        }

        @Override
        public Object getItem(int position) {
            return m_arrItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int pos = position;
            // A row is inflated only when no recycled view is offered; otherwise the recycled
            // row's text and images are overwritten.
            if (convertView == null)
                convertView = inflater.inflate(m_nItemLayoutId, parent, false);

            m_oFunctionName = (TextView) convertView.findViewById(R.id.name);
            String funcName = m_arrItems.get(pos);
            m_oFunctionName.setText(funcName);

            // The icon comes from the same position in more_functions_image_resouce_array, so that
            // array must list its icons in the same order as more_functions. A position with no
            // entry yields -1 as the resource id.
            TypedArray imageResourceArray = getResources().obtainTypedArray(R.array.more_functions_image_resouce_array);
            imageView = (ImageView)convertView.findViewById(com.adxcorp.library.R.id.image);
            imageView.setImageResource(imageResourceArray.getResourceId(pos, -1));

            ImageView optionView = (ImageView)convertView.findViewById(R.id.option);
            // Every row shows the list arrow, marking that a tap opens a further level.
            optionView.setVisibility(View.VISIBLE);
            optionView.setImageResource(R.drawable.p7_pop_ico_listarrow);
            return convertView;
        }
    }

}
