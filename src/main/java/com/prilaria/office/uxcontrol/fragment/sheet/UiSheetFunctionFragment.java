/*
 * Shows the spreadsheet functions of one category as a tappable list, built from paired name and
 * format string-array resources, with an optional search box that filters it. newInstance records
 * the category, the searchable flag and an optional phone activity. onStart then calls init, which
 * needs the view from onCreateView; init builds the per-category tables, the full item list
 * (m_oItems) and a copy the adapter displays (m_oShowingItems). Each keystroke rebuilds the shown
 * copy from the full list. A tap passes the function to the helper's InsertFavorite, posts a
 * delayed message carrying "=" + name + "(", appends matching database rows to the full list and
 * closes the host.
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
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;

public class UiSheetFunctionFragment extends UiCommonBaseFragment  implements AdapterView.OnItemClickListener, UDM.USER_DEFINE_MESSAGE {

    /**
     * Category indices into m_oOriginFunctionList and keys for getTitleString;
     * eMaximumCategoryCount is the table's length, so a valid category is 0 to 5.
     */
    public static final int eFinancial                    = 0;
    public static final int eDateTime                     = 1;
    public static final int eLookup                       = 2;
    public static final int eText                         = 3;
    public static final int eLogical                      = 4;
    public static final int eAll                          = 5;
    public static final int eMaximumCategoryCount         = 6;
    private static final int RECENT_FUNCTION_DB_VERSION   = 1;
    
    /**
     * Full list for the current category; the search filter reads from it and addRecentDB appends
     * to it.
     */
    private ArrayList<FunctionListItem> m_oItems;
    /**
     * The very list object the adapter holds, so it is cleared and refilled in place rather than
     * replaced, or the adapter would keep showing the old list.
     */
    private ArrayList<FunctionListItem> m_oShowingItems;
    private ListView m_oFunctionContentListView;
    private EditText m_oFunctionEditText;
    private FunctionListAdapter m_oAdapter;
    /**
     * Selects both the table slot read by makeItemList and the title returned by getTitleString.
     */
    private int nCategory;
    private View mView;
    private RecentFunctionDbHelper m_oDbHelper;
    private UxDocViewerBase m_oActivity;
    /**
     * Per-category resource tables, filled lazily by initFunctionList and kept for this instance's
     * life, so restarts don't reload the resources.
     */
    private FunctionList[] m_oOriginFunctionList = null;
    /**
     * When set, a tap is reported to this activity; when null, the navigation controller's popup
     * is dismissed instead.
     */
    private UiSheetFunctionContentActivityForPhone activityForPhone = null;
    /**
     * Shows or hides the search box and is also returned by doNotAddScrollView.
     */
    private boolean isSearchable = false;
    
    public UiSheetFunctionFragment() {
        
    }
    
    /**
     * Assigns the fields directly on the new object and captures the host activity at once, so the
     * fragment has its context before any lifecycle callback runs.
     */
    static public UiSheetFunctionFragment newInstance(UiSheetFunctionContentActivityForPhone phoneActivity, boolean isSearchable, int category){
        UiSheetFunctionFragment instance = new UiSheetFunctionFragment();
        instance.isSearchable = isSearchable;
        instance.nCategory = category;
        instance.activityForPhone = phoneActivity;
        instance.initCategory();
        return instance;
    }

    /**
     * The cast requires the navigation controller's current activity to be a UxDocViewerBase; any
     * other activity type throws ClassCastException here.
     */
    public void initCategory(){
        m_oActivity = (UxDocViewerBase)UiNavigationController.getInstance().getActivity();
    }
    
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_frame_sheet_functions, container, false );
        return mView;
    }

    @Override
    public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... args) {
        mRibbonCommandEvent = event;
        initCategory();
        return super.execute(category, event, args);
    }

    @Override
    public void onStart() {
        // Runs init on every start, so the views, lists and adapter are rebuilt each time, while
        // the cached function tables and the database helper are reused.
        super.onStart();
        init();
    }
    
    public void init(){
        // Sheet 함수 목록 가져오기
        
        if(m_oDbHelper == null){
            m_oDbHelper = new RecentFunctionDbHelper(m_oActivity, null,RECENT_FUNCTION_DB_VERSION);
        }
        // mView comes from onCreateView; init is called only after it, from onStart.
        m_oFunctionContentListView = (ListView) mView.findViewById(R.id.listview_function_list);
        m_oFunctionEditText = (EditText)mView.findViewById(R.id.function_search_edit_text);
        m_oFunctionEditText.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString().toLowerCase();
                m_oShowingItems.clear();
                // An empty query restores the whole list instead of running the loop.
                if( string.equalsIgnoreCase("")) {
                    m_oShowingItems.addAll(m_oItems);
                } else {
                    for(FunctionListItem item:m_oItems){
                        if(item.getFunctionName().toLowerCase().contains(string)){
                            m_oShowingItems.add(item);
                        }
                    }
                }
                m_oAdapter.notifyDataSetChanged();

            }
        });

        if(isSearchable){
            m_oFunctionEditText.setVisibility(View.VISIBLE);
        } else {
            m_oFunctionEditText.setVisibility(View.GONE);
        }

        // The tables must exist before makeItemList indexes them; makeItemList also assigns
        // m_oItems itself, so the assignment here stores the same list.
        initFunctionList();
        m_oItems = makeItemList(nCategory);
        // A separate copy, so the filter's clear() empties only the shown list and never the
        // source.
        m_oShowingItems = new ArrayList<>(m_oItems);
        m_oAdapter = new FunctionListAdapter(m_oActivity, R.layout.sheet_functions_list_item, m_oShowingItems);
        m_oFunctionContentListView.setAdapter(m_oAdapter);
        m_oFunctionContentListView.setOnItemClickListener(this);
        
    }
    
    /**
     * Lazily creates the six-slot table and fills each empty slot once. Each slot pairs a names
     * array with a format array, and the format array is stored as the FunctionList comment. The
     * eAll slot loads its own pair of arrays rather than merging the other slots.
     */
    public void initFunctionList(){
        
        if(m_oOriginFunctionList == null){
            m_oOriginFunctionList      = new FunctionList[eMaximumCategoryCount];
        }
        
        if(m_oOriginFunctionList[eFinancial] == null){
            
            m_oOriginFunctionList[eFinancial]     = new FunctionList(
                                                                        m_oActivity, 
                                                                        R.array.function_financial,
                                                                        R.array.function_financial_format, 
                                                                        0
                                                                    );
        }
        
        if(m_oOriginFunctionList[eDateTime] == null){
            
            m_oOriginFunctionList[eDateTime]      = new FunctionList(
                                                                        m_oActivity, 
                                                                        R.array.function_datetime,
                                                                        R.array.function_datetime_format,
                                                                        0
                                                                    );
        }
        
        if(m_oOriginFunctionList[eLookup] == null){
            
            m_oOriginFunctionList[eLookup]        = new FunctionList(
                                                                        m_oActivity, 
                                                                        R.array.function_lookup, 
                                                                        R.array.function_lookup_format,
                                                                        0
                                                                    );
        }
        
        if(m_oOriginFunctionList[eText] == null){
            
            m_oOriginFunctionList[eText]          = new FunctionList(
                                                                        m_oActivity, 
                                                                        R.array.function_text, 
                                                                        R.array.function_text_format,
                                                                        0
                                                                    );
        }
        
        if(m_oOriginFunctionList[eLogical] == null){
            
            m_oOriginFunctionList[eLogical]       = new FunctionList(
                                                                        m_oActivity, 
                                                                        R.array.function_logical, 
                                                                        R.array.function_logical_format,
                                                                        0
                                                                    );
        }
        
        if(m_oOriginFunctionList[eAll] == null){
            
            m_oOriginFunctionList[eAll]           = new FunctionList(
                                                                        m_oActivity, 
                                                                        R.array.function_all, 
                                                                        R.array.function_all_format,
                                                                        0
                                                                    );
        }
    }
    
    /**
     * Replaces m_oItems with a new list of one item per name, giving each the name and the
     * same-index entry of the format array, with null details. The category must be 0 to 5 and the
     * format array at least as long as the names array, or indexing throws.
     */
    public ArrayList<FunctionListItem> makeItemList(int a_eFunctionCategory) {
        
        m_oItems = new ArrayList<FunctionListItem>();
        
            for (int i = 0; i < m_oOriginFunctionList[a_eFunctionCategory].m_oFunctionName.length; i++) {
                
                m_oItems.add(
                        new FunctionListItem(
                                             m_oOriginFunctionList[a_eFunctionCategory].m_oFunctionName[i],
                                             m_oOriginFunctionList[a_eFunctionCategory].m_oFunctionComment[i],
                                             null));
        }
    
        return m_oItems;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){     
        
        // position indexes the filtered list, so after a search it refers to the shown subset, not
        // to m_oItems.
        String strFuncName           = m_oShowingItems.get(position).getFunctionName();
        String strFuncFormat         = m_oShowingItems.get(position).getFunctionFormat();
        // Items built by makeItemList or addRecentDB always carry null details, so null is what
        // reaches InsertFavorite here.
        String strFuncDescription    = m_oShowingItems.get(position).getFunctionDetails();
        
        if(m_oDbHelper != null) {
            m_oDbHelper.InsertFavorite(strFuncName, strFuncFormat, strFuncDescription);
        }
        // Builds the text from the tapped name, for example "SUM" becomes "=SUM(", and sends it to
        // the host activity's handler after 500 ms.
        EditorUtil.sendUserMessageDelayed(m_oActivity.m_oHandler, -516, "szName", "=" + strFuncName + "(", 500);
        addRecentDB(strFuncName);
        // The phone activity receives the same filtered-list position used above.
        if(activityForPhone != null){
            activityForPhone.onItemClicked(position);
        } else {
            UiNavigationController.getInstance().dismiss();
        }

        
    }
    
    /**
     * Walks the helper's cursor from the last row back to the first. For each row whose "name"
     * starts with the given name, ignoring case, it appends a new item holding that row's name and
     * format to m_oItems; for example, "sum" matches rows "SUM" and "SUMIF". The shown list only
     * picks these items up on the next filter change. m_oDbHelper must already be set by init.
     */
    public void addRecentDB(String sfuncName)
    {
        Cursor cursor = m_oDbHelper.getFunctionListCursor();
        
        if(cursor != null)
        {
            // An empty cursor skips the walk but is still closed below.
            if(cursor.getCount() > 0)
            {
                cursor.moveToLast();
                
                do
                {
                    String strName = cursor.getString(cursor.getColumnIndex("name"));
                    
                    if(strName.toLowerCase().indexOf(sfuncName.toLowerCase()) == 0)
                    {
                        String strFormat = cursor.getString(cursor.getColumnIndex("format"));
                        m_oItems.add(new FunctionListItem(strName, strFormat, null));
                    }
                    
                }while(cursor.moveToPrevious());
                
            }
            cursor.close();
        }
    }
    
    
    /**
     * Adapter over the list it is given, which here is m_oShowingItems, so in-place edits followed
     * by notifyDataSetChanged redraw the list. Item ids are simply positions.
     */
    class FunctionListAdapter extends BaseAdapter{
        
        Context m_oContext;
        ArrayList<FunctionListItem> m_arrItems;
        TextView m_oFunctionName;
        LayoutInflater inflater;
        int m_nItemLayoutId;
        
        public FunctionListAdapter(Context a_oContext, int a_nItemLayoutId, ArrayList<FunctionListItem> a_arrItems){

            m_oContext = a_oContext;
            m_arrItems = a_arrItems;
            inflater = (LayoutInflater)m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            m_nItemLayoutId = a_nItemLayoutId;
        }

        @Override
        public int getCount() {
            return m_arrItems.size();
        }

        @Override
        public Object getItem(int position){
            return m_arrItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is offered and inflates only when none is.
            if(convertView == null){
                convertView = inflater.inflate(m_nItemLayoutId, parent, false);
            }

            FunctionListItem oItem = (FunctionListItem)getItem(position);
            
            // The field is overwritten for every row drawn, so it only ever refers to the row
            // being bound.
            m_oFunctionName = (TextView) convertView.findViewById(R.id.name);
            
            String funcName = oItem.getFunctionName();
            m_oFunctionName.setText(funcName);
            
            return convertView;
        }
    }
    
    /**
     * Holds the string arrays for one category, read from resources when constructed; index i of
     * each array describes the same function.
     */
    public static class FunctionList {

        String[] m_oFunctionName;
        String[] m_oFunctionComment;
        String[] m_oFunctionDetails;
        
        public FunctionList(Activity m_oActivity, int a_nFunctionNameSringArrayId, int a_nFunctionCommentStringArrayId, int a_nFunctionDetailsStringArrayId){
            Resources oResource = m_oActivity.getResources();

            m_oFunctionName = oResource.getStringArray(a_nFunctionNameSringArrayId);
            m_oFunctionComment = oResource.getStringArray(a_nFunctionCommentStringArrayId);
            
            // Details are always null, whatever resource id is passed in.
            m_oFunctionDetails = null;
        }
    }
    
    /**
     * One list row: name and format are fixed at construction, and only the name is displayed by
     * the adapter.
     */
    class FunctionListItem {
        private final String m_strFunctionName;
        private final String m_strFunctionFormat;
        @SuppressWarnings("unused")
        private boolean m_bShowDetails;
        private final String m_strFunctionDetails;
        private boolean m_bEmptyItem;
        
        public FunctionListItem(String a_strFunctionName, String a_strFunctionFormat, String a_strFunctionDetails){
            m_strFunctionName     = a_strFunctionName;
            m_strFunctionFormat     = a_strFunctionFormat;
            m_bShowDetails         = false;
            m_strFunctionDetails = a_strFunctionDetails;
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

    @Override
    public boolean doNotAddScrollView() {
        return isSearchable;
    }

    @Override
    public String getTitleString(Activity activity) {
        // Maps the category to its title resource; a category outside 0 to 5 falls through the
        // switch and yields an empty title.
        String string = "";
        switch(nCategory) {
        case eFinancial:
            string = activity.getString(R.string.string_sheet_contextmenu_insert_function_category_financial);
            break;
        case eDateTime:
            string = activity.getString(R.string.string_sheet_contextmenu_insert_function_category_datetime);
            break;
        case eLookup:
            string = activity.getString(R.string.string_ribbon_unit_name_formula_lookup_reference);
            break;
        case eText:
            string = activity.getString(R.string.string_sheet_contextmenu_format_numbers_text);
            break;
        case eLogical:
            string = activity.getString(R.string.string_sheet_contextmenu_insert_function_category_logical);
            break;
        case eAll:
            string = activity.getString(R.string.string_sheet_contextmenu_insert_function_category_all);
            break;
        }
        return string;
    }
    

	/**
	 * Constant true for every instance of this fragment, whatever its category.
	 */
	@Override
	public boolean needRemoveTopBottomPadding() {
		return true;
	}
	
	@Override
    public boolean needBackFragmentHeightToZero() {
        return true;
    }
}
