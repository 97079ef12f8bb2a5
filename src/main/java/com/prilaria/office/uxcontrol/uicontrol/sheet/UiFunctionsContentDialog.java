/*
 * Shows spreadsheet functions in a popup, grouped into categories and filtered by a search box.
 * When a function is tapped, it is saved to a recent-functions database and, after a delay,
 * "=NAME(" is sent to the sheet editor. createView builds the window and calls onTabChanged, which
 * calls createTabContent: this binds the widgets, loads each category's name and format arrays
 * once from resources, and fills m_oItems. Every keystroke runs makeItemList again through a
 * TextWatcher; it refills the shared m_oItems list, and the adapter reads m_nCurrentTextSize to
 * highlight the matched prefix. createView must run before any tab or search method, because it
 * allocates the per-category arrays and sets the content view that show displays.
 */
package com.prilaria.office.uxcontrol.uicontrol.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Handler;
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
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;

public class UiFunctionsContentDialog extends PopupWindow implements AdapterView.OnItemClickListener, UDM.USER_DEFINE_MESSAGE, E.EV_SHEET_FUNCTION, UiUnitView.OnCommandListener {
	private static final String LOG_CAT_TAG = "UiFunctionsDialog";
	protected String[] m_strAutoFormulaArray;
	
	private final UxDocViewerBase m_oActivity;
	/**
	 * Length of the current search text. makeItemList sets it, and the adapter colours and bolds
	 * that many leading characters of each name.
	 */
	private int m_nCurrentTextSize = 0;
	/**
	 * Index of the category now shown; it is one of the category constants below.
	 */
	private int m_nCurrentCategory = eAll;
	private int mPosition = 0;
	private View mAnchor = null;
	
	private View m_oView = null;
	/**
	 * Indexed by category. Every slot is looked up by the same id in the one inflated layout, so
	 * all bound slots refer to the same EditText.
	 */
	private EditText[] m_oEditText = null;
	private ImageButton m_oEditCancel = null;
	private TextView m_oTextView = null;
	private ListView[] m_oListView = null;
	private FunctionListAdapter m_oAdapter = null;	
	/**
	 * Filtered rows shown by the adapter. makeItemList clears and refills this list in place, and
	 * createTabContent replaces it with a new list on each tab change.
	 */
	private ArrayList<FunctionListItem> m_oItems = null;	
	/**
	 * Name and format arrays for each category, loaded once and indexed by the category constants.
	 */
	private FunctionList[] m_oOriginFunctionList = null;

	private RecentFunctionDbHelper m_oDbHelper = null;
	private static final int RECENT_FUNCTION_DB_VERSION = 1; // database version of recent used functions
	/**
	 * The category constants index m_oEditText, m_oListView and m_oOriginFunctionList, and
	 * eMaximumCategoryCount (11) is the size of each of those arrays.
	 */
	private static final int eAll = 0;
	private static final int eRecent = 1;
	private static final int eFinancial = 2;
	private static final int eMath = 3;
	private static final int eDateTime = 4;
	private static final int eStatistical = 5;
	private static final int eLookup = 6;
	private static final int eDatabase = 7;
	private static final int eText = 8;
	private static final int eLogical = 9;
	private static final int eInformation = 10;
	private static final int eMaximumCategoryCount = 11;
	
	public UiFunctionsContentDialog(UxDocViewerBase a_oActivity, int position, View anchor) {
		m_oActivity = a_oActivity;
		mPosition = position;
		mAnchor = anchor;
		
		// The field is still null here, so the helper is always created. makeItemList creates it
		// again if it becomes null later.
		if ( m_oDbHelper == null )
		{
			m_oDbHelper = new RecentFunctionDbHelper( m_oActivity, null, RECENT_FUNCTION_DB_VERSION );
		}
	}
	
	/**
	 * The position argument, not the stored mPosition, chooses the first tab shown.
	 */
	public void createView(int position) {
		m_oView = LayoutInflater.from(m_oActivity).inflate(R.layout.tabcontent_sheet_functions, null);
		setContentView(m_oView);
		setWindowLayoutMode(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);		
		setBackgroundDrawable(m_oActivity.getResources().getDrawable(R.drawable.popup_bg_white));
		setFocusable(true);
		setTouchable(true);
		// Focusable plus outside-touchable, together with the background set above, lets a touch
		// outside the popup close it.
		setOutsideTouchable(true);
		m_oEditText = new EditText[eMaximumCategoryCount];
		m_oListView = new ListView[eMaximumCategoryCount];
		
		onTabChanged(position);
	}
	
	/**
	 * Fills only null slots, so tab switches reuse arrays already loaded. The recent slot holds
	 * the resource list used when the database has no rows.
	 */
	public void initFunctionList() {
		if( null == m_oOriginFunctionList )
		{
			m_oOriginFunctionList = new FunctionList[eMaximumCategoryCount];
		}
		if( null == m_oOriginFunctionList[eAll] )
		{
			m_oOriginFunctionList[eAll] = new FunctionList( m_oActivity, R.array.function_all, R.array.function_all_format, 0 );
		}
		if( null == m_oOriginFunctionList[eRecent] )
		{
			m_oOriginFunctionList[eRecent] = new FunctionList( m_oActivity, R.array.recent, R.array.recent_format, 0 );
		}		
		if( null == m_oOriginFunctionList[eFinancial] )
		{
			m_oOriginFunctionList[eFinancial] = new FunctionList( m_oActivity, R.array.function_financial, R.array.function_financial_format, 0 );
		}
		if( null == m_oOriginFunctionList[eMath] )
		{
			m_oOriginFunctionList[eMath] = new FunctionList( m_oActivity, R.array.function_math, R.array.function_math_format, 0 );
		}
		if( null == m_oOriginFunctionList[eDateTime] )
		{
			m_oOriginFunctionList[eDateTime] = new FunctionList( m_oActivity, R.array.function_datetime, R.array.function_datetime_format, 0 );
		}
		if( null == m_oOriginFunctionList[eStatistical] )
		{
			m_oOriginFunctionList[eStatistical] = new FunctionList( m_oActivity, R.array.function_statistical, R.array.function_statistical_format, 0 );
		}
		if( null == m_oOriginFunctionList[eLookup] )
		{
			m_oOriginFunctionList[eLookup] = new FunctionList( m_oActivity, R.array.function_lookup, R.array.function_lookup_format, 0 );
		}
		if( null == m_oOriginFunctionList[eDatabase] )
		{
			m_oOriginFunctionList[eDatabase] = new FunctionList( m_oActivity, R.array.function_database, R.array.function_database_format, 0 );
		}
		if( null == m_oOriginFunctionList[eText] )
		{
			m_oOriginFunctionList[eText] = new FunctionList( m_oActivity, R.array.function_text, R.array.function_text_format, 0 );
		}
		if( null == m_oOriginFunctionList[eLogical] )
		{
			m_oOriginFunctionList[eLogical] = new FunctionList( m_oActivity, R.array.function_logical, R.array.function_logical_format, 0 );
		}
		if( null == m_oOriginFunctionList[eInformation] )
		{
			m_oOriginFunctionList[eInformation] = new FunctionList( m_oActivity, R.array.function_information, R.array.function_information_format, 0 );
		}
	}
	
	/**
	 * Returns the eAll names, or null until initFunctionList has run.
	 */
	public String[] getFunctionNameList()
	{
		if( m_oOriginFunctionList != null )
		{
			if( m_oOriginFunctionList[eAll] != null )
				return m_oOriginFunctionList[eAll].m_oFunctionName;
		}
		return null;
	}
	
	/**
	 * Format strings for the eAll list, at the same index as their names in getFunctionNameList.
	 */
	public String[] getFunctionFormatList()
	{
		if( m_oOriginFunctionList != null )
		{
			if( m_oOriginFunctionList[eAll] != null )
				return m_oOriginFunctionList[eAll].m_oFunctionComment;
		}
		return null;
	}
	
	/**
	 * Matching is a case-insensitive prefix test, since indexOf must return 0. For example, "su"
	 * keeps SUM and SUMIF but not DSUM.
	 */
	public void makeItemList(int a_eFunctionCategory) {
		// The "no result" label is hidden first and shown again at the end only if nothing
		// matched.
		m_oTextView.setVisibility( View.GONE );
		
		if ( m_oItems != null )
			m_oItems.clear();
		
		String strPattern = m_oEditText[a_eFunctionCategory].getText().toString();
		m_nCurrentTextSize = strPattern.length();
		// Queries over 30 characters lose only their last character, so a 35-character query
		// matches on its first 34, while m_nCurrentTextSize stays 35.
		if ( m_nCurrentTextSize > 30 )
		{
			strPattern = strPattern.substring(0, m_nCurrentTextSize - 1);
		}
		
		boolean bUseDbData = false;
		// The recent category reads stored rows from the database, and falls back to its resource
		// list when the cursor is null or has no rows.
		if ( a_eFunctionCategory == eRecent )
		{
			if ( m_oDbHelper == null )
			{
				m_oDbHelper = new RecentFunctionDbHelper( m_oActivity, null, RECENT_FUNCTION_DB_VERSION );
			}
			Cursor oCursor = m_oDbHelper.getFunctionListCursor();
			if ( oCursor != null && oCursor.getCount() > 0 )
			{
				bUseDbData = true;				
				// Walking from the last row back to the first lists rows in reverse cursor order.
				oCursor.moveToLast();
				do {
					String strName = oCursor.getString( oCursor.getColumnIndex( "name" ) );
					if ( strName.toLowerCase().indexOf( strPattern.toLowerCase() ) == 0 )
					{
						String strFormat = oCursor.getString( oCursor.getColumnIndex( "format" ) );
						m_oItems.add( new FunctionListItem( strName, strFormat, null ) );				
					}
				} while ( oCursor.moveToPrevious() );
				oCursor.close();
			}
		}
		
		// Runs for every other category, and for recent when the database supplied nothing. The
		// name and comment arrays are parallel, so index i pairs them.
		if ( bUseDbData == false )
		{
			for ( int i = 0; i < m_oOriginFunctionList[a_eFunctionCategory].m_oFunctionName.length; i++ )
			{
				if ( m_oOriginFunctionList[a_eFunctionCategory].m_oFunctionName[i].toLowerCase().indexOf(strPattern.toLowerCase()) == 0 )
				{
					m_oItems.add( new FunctionListItem( m_oOriginFunctionList[a_eFunctionCategory].m_oFunctionName[i], m_oOriginFunctionList[a_eFunctionCategory].m_oFunctionComment[i], null ) );
				}
			}
		}
		
		if ( m_oItems != null && m_oItems.size() == 0 )
		{
			m_oTextView.setVisibility( View.VISIBLE );
		}
		
		// Skipped on the first build of a tab, when the list has no adapter yet, because
		// createTabContent attaches one after this call. Otherwise the adapter is set again and
		// notified so the rows redraw.
		if ( (m_oListView[a_eFunctionCategory] != null) && (m_oListView[a_eFunctionCategory].getAdapter() != null) ) {
			m_oListView[a_eFunctionCategory].setAdapter(m_oAdapter);
			((BaseAdapter) m_oListView[a_eFunctionCategory].getAdapter()).notifyDataSetChanged();
		}		
	}
	
	/**
	 * Passing false does nothing; it does not dismiss an open popup.
	 */
	public void show(boolean a_bShow) {
		if(a_bShow)
			showAsDropDown(mAnchor);
	}
	
	/**
	 * Setting the text to empty fires the TextWatcher, which rebuilds the full list and hides the
	 * cancel button. The activity must be a UxSheetEditorActivity, or the cast fails.
	 */
	public void onTabChanged(int tag) {
		createTabContent(tag);
		m_nCurrentCategory = tag;
		m_oEditText[m_nCurrentCategory].setText("");
		((UxSheetEditorActivity)m_oActivity).hideSheetKeypad();
	}

	/**
	 * Binds the search box, cancel button, list and empty label for the tag. It then builds a new
	 * item list and a new adapter over it.
	 */
	public void createTabContent(int tag) {
		m_nCurrentCategory = tag;
		
		m_oEditText[tag] = (EditText)m_oView.findViewById( R.id.edittext_for_search );
		
		m_oEditCancel = (ImageButton)m_oView.findViewById(R.id.edittext_for_cancel);
		m_oEditCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Clearing the field fires the watcher, so the list returns to the whole category.
				m_oEditText[m_nCurrentCategory].setText("");
			}
		});
		
		TypedArray oTArray = m_oActivity.obtainStyledAttributes( R.styleable.buttonDrawable );
		oTArray.recycle();
		
		m_oEditText[tag].addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// count is the number of characters just inserted. Any deletion therefore gives 0
				// and hides the cancel button, even when text remains: deleting from "SUM" leaves
				// "SU" with the button hidden.
				if ( s != null )
				{
					makeItemList(m_nCurrentCategory);
					if(count == 0){
						showEditCancel(false);
					}
					else{
						showEditCancel(true);
					}		
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		m_oListView[tag] = (ListView)m_oView.findViewById( R.id.listview_function_list );
		m_oTextView = (TextView)m_oView.findViewById( R.id.function_no_search_result );
		// The list must exist before makeItemList adds to it. The adapter built below wraps this
		// same list.
		m_oItems = new ArrayList<FunctionListItem>();
		initFunctionList();
		makeItemList(m_nCurrentCategory);
		m_oAdapter = new FunctionListAdapter( m_oActivity, R.layout.sheet_functions_list_item, m_oItems );
		m_oListView[tag].setAdapter( m_oAdapter );
		m_oListView[tag].setOnItemClickListener( this );
	}
	
	/**
	 * Does nothing until createTabContent has bound the button.
	 */
	private void showEditCancel(boolean show) {
		if(m_oEditCancel != null)  {
			if(show) {
				m_oEditCancel.setVisibility(View.VISIBLE);
			}
			else {
				m_oEditCancel.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * No unit commands are handled.
	 */
	@Override
	public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand,
			Object... a_aoArgs) {}

	/**
	 * Draws the rows of the item list it was given. It keeps the list by reference, so it sees
	 * later changes after notifyDataSetChanged.
	 */
	class FunctionListAdapter extends BaseAdapter
	{
		Context m_oContext = null;		
		LayoutInflater inflater = null;
		ArrayList<FunctionListItem> m_arrItems = null;
		TextView m_oFunctionName = null;
		TextView m_oFunctionFormat = null;
		int m_nItemLayoutId;
		
		public FunctionListAdapter( Context a_oContext, int a_nItemLayoutId, ArrayList<FunctionListItem> a_arrItems )
		{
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
		public Object getItem(int position) {			
			return m_arrItems.get( position );
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int pos = position;
			View v = convertView;
			// A recycled row view is reused; a new one is inflated only when none is given.
			if ( convertView == null ) v = inflater.inflate( m_nItemLayoutId, parent, false );
			
			FunctionListItem oItem = (FunctionListItem) getItem( pos );
			
			
			m_oFunctionName = (TextView)v.findViewById(R.id.textview_for_function_name);
			m_oFunctionFormat = (TextView)v.findViewById(R.id.textview_for_function_format);
			
			String funcName = oItem.getFunctionName();				
			
		    // While a search is active, the first m_nCurrentTextSize characters are coloured and
		    // bolded, matching the prefix filter. For example, the query "av" highlights "AV" in
		    // AVERAGE.
		    if(m_nCurrentTextSize > 0){
		    	// The text is cleared and the styled builder appended, so no earlier row text
		    	// remains.
		    	m_oFunctionName.setText("");
		    	SpannableStringBuilder stringBuild = new SpannableStringBuilder(funcName);
		    	stringBuild.setSpan(new ForegroundColorSpan(m_oActivity.getResources().getColor(R.color.sheet_fx_point_color)), 0, m_nCurrentTextSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    	stringBuild.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, m_nCurrentTextSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		    	m_oFunctionName.append(stringBuild); 
		    	
		    } else {
		    	m_oFunctionName.setText(funcName);
		    }
						
			m_oFunctionFormat.setText( oItem.getFunctionFormat() );
		
			return v;
		}
		
	}
	
	/**
	 * One list row: a function name and its format text. Every item built in this code gets null
	 * details.
	 */
	class FunctionListItem
	{
		private boolean m_bEmptyItem;
		private boolean m_bShowDetails;
		private final String m_strFunctionName;
		private final String m_strFunctionFormat;
		private final String m_strFunctionDetails;
		
		public FunctionListItem( String a_strFunctionName, String a_strFunctionFormat, String a_strFunctionDetails )
		{
			m_strFunctionName = a_strFunctionName;
			m_strFunctionFormat = a_strFunctionFormat;
			m_bShowDetails = false;
			m_strFunctionDetails = a_strFunctionDetails;
		}
		
		public boolean isShowFunctionDetails()
		{
			return m_bShowDetails;
		}
		
		public void showFunctionDetails( boolean a_bShowDetails )
		{
			m_bShowDetails = a_bShowDetails;
		}
		
		public boolean isEmptyItem()
		{
			return m_bEmptyItem;
		}
		
		public void setEmptyItem( boolean a_bEmptyItem )
		{
			m_bEmptyItem = a_bEmptyItem;
		}
		
		public String getFunctionName()
		{
			return m_strFunctionName;
		}
		
		public String getFunctionFormat()
		{
			return m_strFunctionFormat;
		}
		
		public String getFunctionDetails()
		{
			return m_strFunctionDetails;
		}
	}
	
	/**
	 * Loads parallel name and comment arrays from string-array resources. The details id argument
	 * is ignored and details stay null.
	 */
	public static class FunctionList
	{
		String[] m_oFunctionName;
		String[] m_oFunctionComment;
		String[] m_oFunctionDetails;
		
		public FunctionList( Activity m_oActivity, int a_nFunctionNameSringArrayId, int a_nFunctionCommentStringArrayId, int a_nFunctionDetailsStringArrayId )
		{
			Resources oResource = m_oActivity.getResources();
			m_oFunctionName = oResource.getStringArray(a_nFunctionNameSringArrayId);
			m_oFunctionComment = oResource.getStringArray(a_nFunctionCommentStringArrayId);
			m_oFunctionDetails = null;
		}
	}
	
	/**
	 * Clears the formula editor, records the chosen function in the database, and schedules both
	 * the formula text and the keypad to appear after 500 ms. An out-of-range position is
	 * swallowed, and the popup is still dismissed.
	 */
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		if ( m_oItems != null && position >= 0 )
		{
			try {
				if ( m_oItems.get( position ).isEmptyItem() ) return;	
				
				UiFormulaEditText formulaEditText = ((UxSheetEditorActivity)m_oActivity).getFormulaEditText();
				// Focus is requested before clearing, so the cleared editor is the one that
				// receives the later text.
				if(! formulaEditText.isFocused() ) formulaEditText.requestFocus();
				formulaEditText.setText("");
				
				String strFuncName = m_oItems.get( position ).getFunctionName();
				String strFuncFormat = m_oItems.get( position ).getFunctionFormat();
				String strFuncDescription = m_oItems.get( position ).getFunctionDetails();
				
				if ( m_oDbHelper != null )
					m_oDbHelper.InsertFavorite( strFuncName, strFuncFormat, strFuncDescription );
				
				// Sends message -516 with key "szName" after 500 ms; choosing SUM sends "=SUM(".
				// The keypad below is posted with the same delay.
				EditorUtil.sendUserMessageDelayed( m_oActivity.m_oHandler, -516, "szName", "=" + strFuncName +"(", 500 );
				
				Handler delay = new Handler();
				delay.postDelayed(new Runnable()
				{
					@Override
					public void run() {
						((UxSheetEditorActivity)m_oActivity).showSheetKeypad();
					}
				}, 500);
				
			} catch ( IndexOutOfBoundsException e ) {
			}
			// Runs whether or not the lookup above threw.
			this.dismiss();
		}
	}
	
	/**
	 * Maps menu positions to engine auto-formula indices: 0→0, 1→3, 2→4, 3→1 and 4→2. Position 2,
	 * for example, sends 4.
	 */
	public void commitAutoFormula(int position) {
		int function_num = -1;
		switch(position) {
		case 0 :
			function_num = 0;
			break;
		case 1 :
			function_num = 3;
			break;
		case 2 :
			function_num = 4;
			break;
		case 3 :
			function_num = 1;
			break;
		case 4 :
			function_num = 2;
			break;
		default :
			break;			
		}
		
		// Any other position leaves function_num at -1, so the engine is not called and an error
		// is logged instead.
		if(0 <= function_num)
			CoCoreFunctionInterface.getInstance().setAutoFormula(function_num);
		else
			CoLog.e(LOG_CAT_TAG,"setAutoFormula: unhandled functionNum("+function_num+")");
	}
}
