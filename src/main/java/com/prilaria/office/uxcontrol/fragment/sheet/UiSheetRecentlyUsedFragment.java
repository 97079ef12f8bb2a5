/*
 * Shows the recently used spreadsheet functions as a list that can be filtered by a search box,
 * and puts a clicked function into the sheet's formula editor. Every start runs init, which seeds
 * the recent-function database from two string-array resources. It then reads the stored rows back
 * in reverse cursor order into m_oItems and copies them into m_oShowingItems, the list the adapter
 * displays. Typing in the search box rebuilds m_oShowingItems from m_oItems by case-insensitive
 * substring match. A click records the function in the database again, sends "=NAME(" to the
 * activity handler and opens the sheet keypad after a delay, then closes the popup or reports to
 * the phone host.
 */
package com.prilaria.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.uicontrol.sheet.RecentFunctionDbHelper;
import com.prilaria.office.uxcontrol.uicontrol.sheet.UiFormulaEditText;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class UiSheetRecentlyUsedFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, UDM.USER_DEFINE_MESSAGE{

    /**
     * Schema version handed to RecentFunctionDbHelper when init first creates the helper.
     */
    private static final int RECENT_FUNCTION_DB_VERSION = 1;
    // data
    private RecentFunctionDbHelper m_oDbHelper;
    // component
    private UxDocViewerBase m_oActivity;
    private ListView m_oListView;
    private EditText m_oFunctionEditText;

    /**
     * When set, clicks are reported to this host instead of dismissing the popup through the
     * navigation controller.
     */
    private UiSheetFunctionContentActivityForPhone activityForPhone = null;

    protected String[] m_strAutoFormulaArray;

    /**
     * Holds every row read from the database, while m_oShowingItems holds the filtered subset and
     * is the same list the adapter reads, so it is changed in place and never replaced after init.
     */
    private ArrayList<FunctionListItem> m_oItems;
    private ArrayList<FunctionListItem> m_oShowingItems;

    /**
     * 검색용.
     */
    private int m_nCurrentTextSize = 0;

    /**
     * Loaded from resources once per fragment instance and reused on every later start.
     */
    private FunctionList m_oOriginFunctionList = null;

    private FunctionListAdapter m_oAdapter;
    private View mView;

    private boolean isSearchable = false;

    /**
     * isSearchable decides in init whether the search box is visible.
     */
    public static UiSheetRecentlyUsedFragment newInstance(UiSheetFunctionContentActivityForPhone activity, boolean isSearchable) {
        UiSheetRecentlyUsedFragment fragment = new UiSheetRecentlyUsedFragment();
        fragment.activityForPhone = activity;
        fragment.isSearchable = isSearchable;

        return fragment;
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Taken from the navigation controller rather than from getActivity; onItemClick later
        // casts it further to UxSheetEditorActivity, so the host must be that type.
        m_oActivity = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_frame_sheet_functions, container, false);

        // Despite the variable name this is the search box; it is hidden when inflated, and init
        // makes it visible again when isSearchable is true.
        View oSortButton = mView.findViewById(R.id.function_search_edit_text);
        oSortButton.setVisibility(View.GONE);

        return mView;
    }

    @Override
    public void onStart() {
        // init runs before super.onStart on every start, so the list is rebuilt from the database
        // each time the fragment becomes visible.
        init();
        super.onStart();
    }

    public void init() {
        // The helper is created once and kept across starts.
        if (m_oDbHelper == null) {
            m_oDbHelper = new RecentFunctionDbHelper(m_oActivity, null, RECENT_FUNCTION_DB_VERSION);
        }

        m_oListView = (ListView) mView.findViewById(R.id.listview_function_list);
        m_oFunctionEditText = (EditText) mView.findViewById(R.id.function_search_edit_text);
        m_oFunctionEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Both the filter and each name are lowercased, so typing "sum" keeps both "SUM"
                // and "SUMIF".
                String filter = s.toString().toLowerCase();
                m_oShowingItems.clear();

                // Empty text restores the full list.
                if (filter.equalsIgnoreCase("")) {
                    m_oShowingItems.addAll(m_oItems);
                } else {
                    FunctionListItem _oItem;
                    Iterator<FunctionListItem> iter = m_oItems.iterator();
                    while (iter.hasNext()) {
                        _oItem = iter.next();

                        if (_oItem.getFunctionName().toLowerCase().contains(filter)) {
                            m_oShowingItems.add(_oItem);
                        }
                    }
                }
                // The adapter reads m_oShowingItems directly, so a notify is enough to redraw.
                m_oAdapter.notifyDataSetChanged();
            }
        });

        if (isSearchable) {
            m_oFunctionEditText.setVisibility(View.VISIBLE);
        } else {
            m_oFunctionEditText.setVisibility(View.GONE);
        }

        // A fresh list is built on each call, so the clear inside makeItemList runs on an empty
        // list here.
        m_oItems = new ArrayList<>();
        initFunctionList();
        makeItemList();

        // A copy, so filtering removes entries only from the shown list and never from m_oItems.
        m_oShowingItems = new ArrayList<>(m_oItems);
        m_oAdapter = new FunctionListAdapter(m_oActivity, R.layout.sheet_functions_list_item, m_oShowingItems);
        m_oListView.setAdapter(m_oAdapter);
        m_oListView.setOnItemClickListener(this);
    }

    public void initFunctionList() {
        if (m_oOriginFunctionList == null) {
            m_oOriginFunctionList = new FunctionList(m_oActivity, R.array.recent, R.array.recent_format, 0);
        }

        // Names and formats are paired by index; a format array shorter than the name array throws
        // ArrayIndexOutOfBoundsException.
        for (int nIndex = 0; nIndex < m_oOriginFunctionList.m_oFunctionName.length; nIndex++) {
            String strFuncName = m_oOriginFunctionList.m_oFunctionName[nIndex];
            String strFuncFormat = m_oOriginFunctionList.m_oFunctionComment[nIndex];

            // Seeded entries are stored with a null description.
            String strFuncDescription = null;
            if (m_oDbHelper != null)
                m_oDbHelper.InsertFavorite(strFuncName, strFuncFormat, strFuncDescription);
        }
    }

    public void makeItemList() {

        if (m_oItems != null) {
            m_oItems.clear();
        }

        // The cursor must provide "name" and "format" columns.
        Cursor oCursor = m_oDbHelper.getFunctionListCursor();

        // A null or empty cursor leaves m_oItems empty.
        if (oCursor == null || oCursor.getCount() <= 0) {
        } else {
            // Reads from the last row back to the first, so cursor rows A, B, C appear in the list
            // as C, B, A.
            oCursor.moveToLast();

            do {
                String strName = oCursor.getString(oCursor.getColumnIndex("name"));
                String strFormat = oCursor.getString(oCursor.getColumnIndex("format"));

                m_oItems.add(new FunctionListItem(strName, strFormat, null));
            } while (oCursor.moveToPrevious());

            oCursor.close();
        }

        // Only refreshes when an adapter is already attached; during init the adapter is attached
        // after this call, so this branch serves later calls.
        if (m_oListView != null && m_oListView.getAdapter() != null) {
            m_oListView.setAdapter(m_oAdapter);
            ((BaseAdapter) m_oListView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // A negative position is ignored.
        if (m_oItems != null && position >= 0) {
            try {
                // A position past the end of either list raises IndexOutOfBoundsException, which
                // is caught here so the click does nothing.
                try {
                    if (false == m_oItems.get(position).isEmptyItem()) {

                        // 1. Formula Editor Focus
                        UiFormulaEditText etFormula = ((UxSheetEditorActivity) m_oActivity).getFormulaEditText();
                        if (etFormula.isFocused() == false) {
                            etFormula.requestFocus();
                        }
                        // Cleared first so the delayed message leaves only the new function text
                        // in the editor.
                        etFormula.setText("");

                        // Name, format and details are taken from the shown list at the clicked
                        // position, so the filtered row is what gets inserted.
                        String strFuncName = m_oShowingItems.get(position).getFunctionName();
                        String strFuncFormat = m_oShowingItems.get(position).getFunctionFormat();
                        String strFuncDescription = m_oShowingItems.get(position).getFunctionDetails();

                        // Update DB for Recent Function. RECENT_FUNCTION
                        if (m_oDbHelper != null)
                            m_oDbHelper.InsertFavorite(strFuncName, strFuncFormat, strFuncDescription);
                        // For a function "SUM" the text sent is "=SUM(", delivered to the
                        // activity's handler after 500 ms with message id -516 under key "szName".
                        EditorUtil.sendUserMessageDelayed(m_oActivity.m_oHandler, -516, "szName", "=" + strFuncName + "(", 500);

                        // The keypad opens after the same 500 ms delay, on a Handler bound to the
                        // looper of the thread handling the click.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ((UxSheetEditorActivity) m_oActivity).showSheetKeypad();
                            }
                        }, 500);

                        // The phone host receives the position within the filtered list.
                        if (activityForPhone != null) {
                            activityForPhone.onItemClicked(position);
                        } else {
                            UiNavigationController.getInstance().dismiss();
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                }
            } catch (Throwable tr) {
                throw tr;
            }
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_sheet_contextmenu_insert_function_recent);
    }

    @Override
    public boolean needBackFragmentHeightToZero() {
        return true;
    }

    @Override
    public boolean doNotAddScrollView() {
        return true;
    }

    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }

    /**
     * Displays the list passed to it, which is m_oShowingItems, so edits to that list show up
     * after notifyDataSetChanged.
     */
    class FunctionListAdapter extends BaseAdapter {
        Context m_oContext;
        LayoutInflater inflater;
        ArrayList<FunctionListItem> m_arrItems;
        int m_nItemLayoutId;
        TextView m_oFunctionName;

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
            // The id is simply the position, so ids change whenever filtering changes the list.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when one is given and inflates a new one only otherwise.
            if (convertView == null) {
                convertView = inflater.inflate(m_nItemLayoutId, parent, false);
            }

            FunctionListItem oItem = (FunctionListItem) getItem(position);

            m_oFunctionName = (TextView) convertView.findViewById(R.id.name);

            String funcName = oItem.getFunctionName();

            // When m_nCurrentTextSize is positive, that many leading characters are colored and
            // bold; with 2 and "SUM", "SU" is highlighted. A name shorter than m_nCurrentTextSize
            // makes setSpan throw.
            if (m_nCurrentTextSize > 0) {
                // Cleared before appending so the row shows only the styled name.
                m_oFunctionName.setText("");
                SpannableStringBuilder stringBuild = new SpannableStringBuilder(funcName);
                stringBuild.setSpan(new ForegroundColorSpan(m_oActivity.getResources().getColor(R.color.sheet_fx_point_color)),
                        0, m_nCurrentTextSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuild.setSpan(new StyleSpan(Typeface.BOLD), 0, m_nCurrentTextSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                m_oFunctionName.append(stringBuild);
            } else {
                m_oFunctionName.setText(funcName);
            }

            return convertView;
        }
    };

    /**
     * Name, format and details are fixed at construction; rows built from the database get null
     * details.
     */
    class FunctionListItem {
        final private String m_strFunctionName;
        final private String m_strFunctionFormat;
        final private String m_strFunctionDetails;
        private boolean m_bEmptyItem;
        private boolean m_bShowDetails;

        public FunctionListItem(String a_strFunctionName, String a_strFunctionFormat, String a_strFunctionDetails) {
            m_strFunctionName = a_strFunctionName;
            m_strFunctionFormat = a_strFunctionFormat;

            m_bShowDetails = false;
            m_strFunctionDetails = a_strFunctionDetails;
        }

        public boolean isEmptyItem() {
            return m_bEmptyItem;
        }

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

    /**
     * Reads the name and comment string arrays from resources; the details array id is accepted
     * but ignored, and m_oFunctionDetails stays null.
     */
    public static class FunctionList {
        String[] m_oFunctionName;
        String[] m_oFunctionComment;
        String m_oFunctionDetails;

        public FunctionList(Activity m_oActivity, int a_nFunctionNameSringArrayId, int a_nFunctionCommentStringArrayId,
                            int a_nFunctionDetailsStringArrayId) {
            Resources oResource = m_oActivity.getResources();
            m_oFunctionName = oResource.getStringArray(a_nFunctionNameSringArrayId);
            m_oFunctionComment = oResource.getStringArray(a_nFunctionCommentStringArrayId);

            m_oFunctionDetails = null;
        }
    }
}
