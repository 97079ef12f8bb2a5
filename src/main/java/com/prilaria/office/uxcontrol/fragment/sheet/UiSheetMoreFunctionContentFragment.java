/*
 * Shows the spreadsheet functions of one category, optionally filtered by a search box, and sends
 * the chosen function to the editor. newInstance stores the category, title and search flag both
 * in fields and in the arguments, and onCreate restores them from the arguments. On each onStart,
 * init loads the resource arrays for all categories and turns the chosen category's names and
 * formats into FunctionListItem rows in m_oItems. It copies those rows into m_oShowingItems for
 * the adapter and hooks up the search watcher and click handler. A click stores the function
 * through RecentFunctionDbHelper, posts the formula text to the activity's handler, and then
 * closes the list.
 */
package com.prilaria.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.uicontrol.sheet.RecentFunctionDbHelper;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;

public class UiSheetMoreFunctionContentFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, UDM.USER_DEFINE_MESSAGE {

    /**
     * Non-null only when a phone activity hosts the list; that activity then receives the click
     * instead of the navigation controller dismissing this fragment.
     */
    private UiSheetFunctionContentActivityForPhone activityForPhone = null;

    private UxDocViewerBase m_oActivity;
    private ListView m_oFunctionContentListView;
    private RecentFunctionDbHelper m_oDbHelper;
    private FunctionListAdapter m_oAdapter;
    private ArrayList<FunctionListItem> m_oItems;
    private EditText m_oFunctionEditText;
    /**
     * The subset of m_oItems now shown. The adapter holds this same list object, so filtering
     * changes it in place and then notifies the adapter.
     */
    private ArrayList<FunctionListItem> m_oShowingItems;

    private final static int RECENT_FUNCTION_DB_VERSION = 1;


    private View mView;

    public static final int eMath = 0;
    public static final int eStatistical = 1;
    public static final int eDatabase = 2;
    public static final int eInformation = 3;
    public static final int eMaximumCategoryCount = 4;

    private FunctionList [] m_oOriginFunctionList = null;

    private int nCategory;
    private String functionTitle;
    private boolean isSearchable = false;

    /**
     * Category, title and searchability are also kept in the arguments so they survive
     * recreation by the system. A null activityForPhone means the fragment was shown through the
     * navigation controller and dismisses itself.
     */
    public static UiSheetMoreFunctionContentFragment newInstance(UiSheetFunctionContentActivityForPhone activityForPhone, boolean isSearchable, int aCategory, String funcTitle) {
        UiSheetMoreFunctionContentFragment instance = new UiSheetMoreFunctionContentFragment();
        // The activity comes from the navigation controller at creation time; init fetches it
        // again if this field is null.
        instance.m_oActivity = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
        instance.activityForPhone = activityForPhone;
        instance.nCategory = aCategory;
        instance.functionTitle = funcTitle;
        instance.isSearchable = isSearchable;
        Bundle args = new Bundle();
        args.putInt("category", aCategory);
        args.putString("funcTitle", funcTitle);
        args.putBoolean("isSearchable", isSearchable);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Bundle getters fall back to 0, null and false for missing keys, so a missing
            // category reads as eMath.
            nCategory = args.getInt("category");
            functionTitle = args.getString("funcTitle");
            isSearchable = args.getBoolean("isSearchable");
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        return functionTitle;
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_frame_sheet_functions, container, false);
        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
        init();
    }
    
    class FunctionListItem {
        private final String m_strFunctionName;
        private final String m_strFunctionFormat;
        private boolean m_bShowDetails;
        private final String m_strFunctionDetails;

        public FunctionListItem(String a_strFunctionName, String a_strFunctionFormat, String a_strFunctionDetails) {
            m_strFunctionName = a_strFunctionName;
            m_strFunctionFormat = a_strFunctionFormat;
            m_bShowDetails = false;
            m_strFunctionDetails = a_strFunctionDetails;
        }
        private boolean m_bEmptyItem;

        public String getFunctionName() {
            return m_strFunctionName;
        }

        public String getFunctionFormat() {
            return m_strFunctionFormat;
        }

        public String getFunctionDetails() {
            return m_strFunctionDetails;
        }
    }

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
        // After recreation the activity is known only once the new editor has registered itself.
        if (m_oActivity == null)
            m_oActivity = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
        // The helper is created once and reused on later starts; the click handler checks it for
        // null before inserting.
        if (m_oDbHelper == null)
            m_oDbHelper = new RecentFunctionDbHelper(m_oActivity, null, RECENT_FUNCTION_DB_VERSION);

        m_oFunctionContentListView = (ListView) mView.findViewById(R.id.listview_function_list);
        m_oFunctionEditText = (EditText) mView.findViewById(R.id.function_search_edit_text);
        // The watcher reads m_oShowingItems and m_oAdapter, which are assigned further down in
        // init. It depends on no text change arriving before init returns.
        m_oFunctionEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The query and the names are both lowercased, so typing "Su" becomes "su" and
                // keeps a name such as "SUM" while dropping "ABS".
                String string = s.toString().toLowerCase();

                m_oShowingItems.clear();
                // An empty query restores every item of m_oItems in its original order.
                if (string.equalsIgnoreCase("")) {
                    m_oShowingItems.addAll(m_oItems);
                } else {
                    for (FunctionListItem item : m_oItems) {
                        if (item.getFunctionName().toLowerCase().contains(string)) {
                            m_oShowingItems.add(item);
                        }
                    }
                }
                m_oAdapter.notifyDataSetChanged();
            }
        });

        if (isSearchable) {
            m_oFunctionEditText.setVisibility(View.VISIBLE);
        } else {
            m_oFunctionEditText.setVisibility(View.GONE);
        }

        initFunctionList();

        // makeItemList both assigns and returns m_oItems. m_oShowingItems starts as a separate
        // copy, so filtering never removes entries from m_oItems.
        m_oItems = makeItemList(nCategory);
        m_oShowingItems = new ArrayList<>(m_oItems);
        m_oAdapter = new FunctionListAdapter(m_oActivity, R.layout.sheet_functions_list_item, m_oShowingItems);
        m_oFunctionContentListView.setAdapter(m_oAdapter);

        m_oFunctionContentListView.setOnItemClickListener(this);
    }

    public void initFunctionList() {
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

    /**
     * a_eFunctionCategory must lie between 0 and 3. The loop length follows the name array, and
     * index i also reads the format array, so a format array shorter than the name array throws.
     * Details are passed as null, so getFunctionDetails returns null for these rows.
     */
    public ArrayList<FunctionListItem> makeItemList(int a_eFunctionCategory) {
        m_oItems = new ArrayList<>();

        for(int i=0; i<m_oOriginFunctionList[a_eFunctionCategory].m_oFunctionName.length; i++) {
            m_oItems.add(new FunctionListItem(m_oOriginFunctionList[a_eFunctionCategory].m_oFunctionName[i],
                                              m_oOriginFunctionList[a_eFunctionCategory].m_oFunctionComment[i],
                                              null));
        }

        return m_oItems;
    }

    /**
     * Each row shows only the function name; the format text travels with the item but is not
     * displayed.
     */
    class FunctionListAdapter extends BaseAdapter {
        Context m_oContext;
        ArrayList<FunctionListItem> m_arrItems;
        TextView m_oFunctionName;
        LayoutInflater inflater;
        int m_nItemLayoutId;

        public FunctionListAdapter(Context a_oContext, int a_nItemLayoutId, ArrayList<FunctionListItem> a_arrItems) {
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
            if (convertView == null)
                convertView = inflater.inflate(m_nItemLayoutId, parent, false);
            // getItem reads from m_oShowingItems, so rows always reflect the current filter.
            FunctionListItem oItem = (FunctionListItem) getItem(pos);

            m_oFunctionName = (TextView) convertView.findViewById(R.id.name);
            String funcName = oItem.getFunctionName();
            m_oFunctionName.setText(funcName);

            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position refers to the filtered list shown by the adapter
        String strFuncName = m_oShowingItems.get(position).getFunctionName();
        String strFuncFormat = m_oShowingItems.get(position).getFunctionFormat();
        String strFuncDescription = m_oShowingItems.get(position).getFunctionDetails();
        // The name, format and details are stored as a favorite only when the helper exists;
        // details are null for rows built by makeItemList.
        if (m_oDbHelper != null) {
            m_oDbHelper.InsertFavorite(strFuncName, strFuncFormat, strFuncDescription);
        }
        // Builds the formula start from the name, for example "=SUM(" for SUM, and sends it under
        // the key szName to the activity's handler with a delay argument of 500.
        EditorUtil.sendUserMessageDelayed(m_oActivity.m_oHandler, -516, "szName", "=" + strFuncName + "(", 500);
        addRecentDB(strFuncName);
        // The position is the index within the filtered list, not within m_oItems.
        if (activityForPhone != null) {
            activityForPhone.onItemClicked(position);
        } else {
            UiNavigationController.getInstance().dismiss();
        }
    }

    /**
     * Walks the helper's function cursor from the last row to the first and appends to m_oItems
     * each stored row whose name starts with sfuncName, ignoring case. For "SUM", the names "SUM"
     * and "SUMIF" match because indexOf returns 0, while "DSUM" does not. m_oShowingItems is left
     * as it is.
     */
    public void addRecentDB(String sfuncName) {
        Cursor cursor = m_oDbHelper.getFunctionListCursor();
        // A null or empty cursor skips the walk. Moving to the last row before the do-loop makes
        // the first read land on a valid row, and moveToPrevious returning false ends the loop
        // after the first row.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToLast();
            do {
                int index = cursor.getColumnIndex("name");
                String strName = cursor.getString(index);
                if (strName.toLowerCase().indexOf(sfuncName.toLowerCase()) == 0) {
                    int idesc = cursor.getColumnIndex("format");
                    String strFormat = cursor.getString(idesc);
                    m_oItems.add(new FunctionListItem(strName, strFormat, null));
                }
            } while (cursor.moveToPrevious());
            cursor.close();
        }
    }

    @Override
    public boolean needBackFragmentHeightToZero() {
        return true;
    }

    @Override
    public boolean doNotAddScrollView() {
        return isSearchable;
    }

    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }
}
