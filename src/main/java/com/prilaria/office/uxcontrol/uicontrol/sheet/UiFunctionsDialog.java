/*
 * Shows a popup for browsing spreadsheet functions by category, filtering them by a typed prefix
 * and inserting the chosen one into the formula editor. createView builds the category list and
 * must run before any tab method, because it creates the view and the per-category arrays. On a
 * tablet, picking a category calls onTabChanged, which calls createTabContent; that loads the
 * cached lists through initFunctionList and fills the shared item list through makeItemList. On a
 * phone, picking a category closes this popup and opens UiFunctionsContentDialog instead. The
 * Recent category reads from RecentFunctionDbHelper, and each function the user picks is written
 * back there.
 */
package com.prilaria.office.uxcontrol.uicontrol.sheet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;

/**
 * Both category-list positions and the constants below index the same arrays: a tapped category
 * row number is passed straight through as a tab index.
 */
public class UiFunctionsDialog extends PopupWindow
														implements
														DialogInterface.OnDismissListener,
														DialogInterface.OnShowListener,
														AdapterView.OnItemClickListener,
														UDM.USER_DEFINE_MESSAGE,
														UxSurfaceView.OnSurfaceChangedListener,
														E.EV_SHEET_FUNCTION,
														UiUnitView.OnCommandListener
{

	private static final String MODULE = "UiFunctionsDialog";
	private static final String LOG_CAT_TAG = MODULE;
	
	// tab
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
	/**
	 * Sizes the per-category EditText, ListView and FunctionList arrays, so the category string
	 * array must list its entries in the order of the constants above and hold no more than this
	 * count.
	 */
	private static final int eMaximumCategoryCount = 11;
	
	/**
	 * Length of the current search text, set by makeItemList and read by
	 * FunctionListAdapter.getView to highlight that many leading characters of each name.
	 */
	private int	m_nCurrentTextSize = 0;

	/**
	 * Indexed by category; an entry is filled only when createTabContent has inflated that
	 * category's tab.
	 */
	private EditText[] m_oEditText;
	/**
	 * Shared by reference with m_oAdapter, so clearing and refilling it in makeItemList changes
	 * what the list shows once the adapter is notified.
	 */
	private ArrayList<FunctionListItem> m_oItems;
	private FunctionListAdapter m_oAdapter;
	private ListView[] m_oListView;
	private TextView m_oTextView;
	private ImageButton m_oFxButton;
	private ListView m_oFunctionCategoryList;
	private CategoryListAdaptor m_oCategoryListAdater;
	private UiFunctionsContentDialog m_oContentDialog;

	private View m_oView = null;
	private int m_nOrientationState = 0;
	
	/**
	 * Sum of the formula field height and the action bar height, read once when the dialog is
	 * constructed.
	 */
	private final int m_nY;

	private ImageButton m_oEditCancel;
	
	private static final int RECENT_FUNCTION_DB_VERSION = 1;
	private RecentFunctionDbHelper m_oDbHelper;
	/**
	 * Category whose tab is showing; the search text watcher and the cancel button both act on
	 * this index rather than on the tab they were created for.
	 */
	private int m_nCurrentCategory = 0;
	
	/**
	 * Resource-backed function lists per category, built once by initFunctionList and reused
	 * across tab switches.
	 */
	private FunctionList[] m_oOriginFunctionList = null;
	
	private View mAnchor = null;

	private final UxDocViewerBase m_oActivity;
	protected String[]		m_strAutoFormulaArray;
	
	public UiFunctionsDialog(UxDocViewerBase a_oActivity, View aAnchor)
	{
		this.m_oActivity = a_oActivity;
		this.mAnchor = aAnchor;
		
		// The field is still null in a new instance, so this always creates the helper here;
		// makeItemList repeats the check before reading recent functions.
		if (this.m_oDbHelper == null )
		{
			this.m_oDbHelper = new RecentFunctionDbHelper(this.m_oActivity, null, RECENT_FUNCTION_DB_VERSION);
		}
		
		// The activity must be a UxSheetEditorActivity for this cast to succeed.
		this.m_nY = ((UxSheetEditorActivity)this.m_oActivity).getFormulaEditText().getHeight()
				+ this.m_oActivity.getSupportActionBar().getHeight();

		this.m_strAutoFormulaArray = this.m_oActivity.getResources().getStringArray(R.array.automatic_formulas);
		this.m_nOrientationState = this.m_oActivity.getResources().getConfiguration().orientation;		
	}
	
	public void createView()
	{
		this.m_oView	= LayoutInflater.from(m_oActivity).inflate(R.layout.frame_dialog_sheet_functions, null);
		this.setContentView(m_oView);
		this.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setBackgroundDrawable(m_oActivity.getResources().getDrawable(R.drawable.popup_bg_white));
		this.setFocusable(true);
		this.setTouchable(true);
		// Focusable and outside-touchable let the popup take key input and close when the user
		// touches elsewhere.
		this.setOutsideTouchable(true);
		
		// Both arrays start with every slot null; createTabContent fills one slot per category
		// opened.
		this.m_oEditText = new EditText[eMaximumCategoryCount];
		this.m_oListView = new ListView[eMaximumCategoryCount];

		m_oFunctionCategoryList = (ListView)m_oView.findViewById(R.id.sheet_function_category_list);
		this.m_oFxButton    	= (ImageButton)this.m_oActivity.findViewById(R.id.btn_functiombar_button_fx); 

		 String[] oFunctionCategories = this.m_oActivity.getResources().getStringArray(R.array.function);
		ArrayList<String> oFunctionCategorisArray = new ArrayList<String>();
		for( String oFunctionCategorie : oFunctionCategories )
		{
			oFunctionCategorisArray.add(oFunctionCategorie);
		}
		m_oCategoryListAdater = new CategoryListAdaptor(m_oActivity, R.layout.frame_verticaltab_panel_indicator, oFunctionCategorisArray);

		m_oFunctionCategoryList.setAdapter(m_oCategoryListAdater );
		m_oFunctionCategoryList.setOnItemClickListener( new AdapterView.OnItemClickListener() 
		{
			// A tablet keeps the category list and its content in this one popup, while a phone
			// replaces the popup with a separate content dialog for the chosen position.
			public void onItemClick( AdapterView<?> parent, View view, int position, long id ) 
			{
				// Tablet can show function category at one window.
				if( DeviceUtil.isTablet(m_oActivity) )
				{
					onTabChanged(position);	
				}
				else
				{
					UiFunctionsDialog.this.dismiss();
					
					UiFunctionsContentDialog oContentDialog = new UiFunctionsContentDialog(m_oActivity, position, m_oFxButton);
					oContentDialog.createView(position);
					oContentDialog.show(true);
				}
			}
		});
		
		// Typing a letter or digit while a category row is selected opens that category with the
		// key already entered as its search text.
		m_oFunctionCategoryList.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				
				// key down
				if(event.getAction() == KeyEvent.ACTION_DOWN)
				{
					int selectPosition = m_oFunctionCategoryList.getSelectedItemPosition();
					if( selectPosition >=0 )
					{
						// alphabet A~Z
						if( keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z )
						{
							int nMetaState = event.getMetaState();
							if( nMetaState == (KeyEvent.META_SHIFT_ON | KeyEvent.META_SHIFT_LEFT_ON) )
							{
								nMetaState |= KeyEvent.META_SHIFT_ON;
								nMetaState |= KeyEvent.META_SHIFT_LEFT_ON;
							}

							// getUnicodeChar applies the meta state, so Shift with A gives an
							// upper-case letter and A alone a lower-case one.
							int keyUnicode = event.getUnicodeChar(nMetaState);
							onTabChangedonKey(selectPosition, keyUnicode);
						}
						// number 0~9
						else if( keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9 )
						{
							onTabChangedonKey(selectPosition, keyCode);
						}
					}
				}
				// Returning false leaves the key to the ListView, so arrow navigation and
				// selection still work.
				return false;
			}
		});

		// On a tablet the first category is opened right away, and onTabChanged shows the popup
		// itself; a phone shows only the category list.
		if( DeviceUtil.isTablet(m_oActivity) )
		{
			onTabChanged(0);
		}
		else
		{
			this.showAsDropDown(mAnchor);
		}
	}
	
	public void initFunctionList()
	{
		// Each slot is loaded only when it is still null, so repeated calls from createTabContent
		// reuse the lists already read.
		if( this.m_oOriginFunctionList == null )
		{
			this.m_oOriginFunctionList = new FunctionList[eMaximumCategoryCount];
		}
		if( this.m_oOriginFunctionList[eAll] == null )
		{
			// The details resource id is passed as 0; FunctionList ignores that argument and sets
			// its details to null.
			this.m_oOriginFunctionList[eAll] = new FunctionList(this.m_oActivity, R.array.function_all, R.array.function_all_format, 0);
		}
		if( this.m_oOriginFunctionList[eRecent] == null )
		{
			// The resource-backed Recent list is only a fallback: makeItemList uses it when the
			// recent-function database returns no rows.
			this.m_oOriginFunctionList[eRecent] = new FunctionList(this.m_oActivity, R.array.recent, R.array.recent_format, 0);
		}
		if( this.m_oOriginFunctionList[eFinancial] == null )
		{
			this.m_oOriginFunctionList[eFinancial] = new FunctionList(this.m_oActivity, R.array.function_financial, R.array.function_financial_format, 0);
		}
		if( this.m_oOriginFunctionList[eMath] == null )
		{
			this.m_oOriginFunctionList[eMath] = new FunctionList(this.m_oActivity, R.array.function_math, R.array.function_math_format, 0);
		}
		if( this.m_oOriginFunctionList[eDateTime] == null )
		{
			this.m_oOriginFunctionList[eDateTime] = new FunctionList(this.m_oActivity, R.array.function_datetime, R.array.function_datetime_format, 0);
		}
		if( this.m_oOriginFunctionList[eStatistical] == null )
		{
			this.m_oOriginFunctionList[eStatistical] = new FunctionList(this.m_oActivity, R.array.function_statistical, R.array.function_statistical_format, 0);
		}
		if( this.m_oOriginFunctionList[eLookup] == null )
		{
			this.m_oOriginFunctionList[eLookup] = new FunctionList(this.m_oActivity, R.array.function_lookup, R.array.function_lookup_format, 0);
		}
		if( this.m_oOriginFunctionList[eDatabase] == null )
		{
			this.m_oOriginFunctionList[eDatabase] = new FunctionList(this.m_oActivity, R.array.function_database, R.array.function_database_format, 0);
		}
		if( this.m_oOriginFunctionList[eText] == null )
		{
			this.m_oOriginFunctionList[eText] = new FunctionList(this.m_oActivity, R.array.function_text, R.array.function_text_format, 0);
		}
		if( this.m_oOriginFunctionList[eLogical] == null )
		{
			this.m_oOriginFunctionList[eLogical] = new FunctionList(this.m_oActivity, R.array.function_logical, R.array.function_logical_format, 0);
		}
		if( this.m_oOriginFunctionList[eInformation] == null )
		{
			this.m_oOriginFunctionList[eInformation] = new FunctionList(this.m_oActivity, R.array.function_information, R.array.function_information_format, 0);
		}
	}
	
	/**
	 * Returns the cached All array itself, or null before initFunctionList has run; any change a
	 * caller makes to the array shows in later filtering.
	 */
	public String[] getFunctionNameList()
	{
		if( this.m_oOriginFunctionList != null 
				&& this.m_oOriginFunctionList[0] != null )
		{
			return this.m_oOriginFunctionList[0].m_oFunctionName;
		}
		return null;

	}
	
	/**
	 * Index-aligned with getFunctionNameList, so entry i is the format of function i.
	 */
	public String[] getFunctionFormatList()
	{
		if( this.m_oOriginFunctionList != null 
				&& this.m_oOriginFunctionList[0] != null )
		{
			return this.m_oOriginFunctionList[0].m_oFunctionComment;
		}
		return null;
	}
	
	/**
	 * Rebuilds m_oItems for one category by case-insensitive prefix match on that category's
	 * search text: "su" keeps SUM and SUMIF but not DSUM, and empty text keeps every name because
	 * indexOf("") is 0.
	 */
	public void makeItemList(int a_eFunctionCategory) 
	{
		m_oTextView.setVisibility(View.GONE);
		
		if (m_oItems != null) 
		{
			m_oItems.clear();
		}
		// m_oEditText for this category must already have been set by createTabContent, or this
		// line fails.
		final String strPattern = this.m_oEditText[a_eFunctionCategory].getText().toString();
		m_nCurrentTextSize = strPattern.length();
		String temp;
		// Text longer than 30 characters loses its last character before matching; for example, 31
		// typed characters are matched as their first 30.
		if ( m_nCurrentTextSize > 30 ) 
		{ 
			temp = strPattern.substring(0, m_nCurrentTextSize-1);
		}
		else
		{
			temp = strPattern;
		}
		
		boolean bUseDbData = false;
		
		if( a_eFunctionCategory == UiFunctionsDialog.eRecent )
		{
			if (this.m_oDbHelper == null)
			{
				this.m_oDbHelper = new RecentFunctionDbHelper(this.m_oActivity, null, RECENT_FUNCTION_DB_VERSION);
			}
			Cursor cursor = this.m_oDbHelper.getFunctionListCursor();

			// The cursor is read from its last row back to its first, so items appear in the
			// reverse of the cursor's order.
			if (cursor != null && cursor.getCount() > 0)
			{
				// This is set whenever the database has rows, even if none match the prefix, so
				// the resource list is used only when the database is empty.
				bUseDbData = true;
				cursor.moveToLast();
				do 
				{
					String strName = cursor.getString(cursor.getColumnIndex("name"));
					if (strName.toLowerCase().indexOf(temp.toLowerCase()) == 0)
					{
						String strFormat = cursor.getString(cursor.getColumnIndex("format"));
						m_oItems.add(new FunctionListItem(strName, strFormat, null));
					}
				} while (cursor.moveToPrevious());
				cursor.close();
			}
		}

		if( bUseDbData == false )
		{
			for (int i = 0 ; i < this.m_oOriginFunctionList[a_eFunctionCategory].m_oFunctionName.length; ++i) 
			{
				if (this.m_oOriginFunctionList[a_eFunctionCategory].m_oFunctionName[i].toLowerCase().indexOf(temp.toLowerCase()) == 0) 
				{
					m_oItems.add(new FunctionListItem(this.m_oOriginFunctionList[a_eFunctionCategory].m_oFunctionName[i], this.m_oOriginFunctionList[a_eFunctionCategory].m_oFunctionComment[i], null));
				}
			}
		}
		
		// The no-result text was hidden at the top of this method and is shown again only when the
		// filter kept nothing.
		if( this.m_oItems != null 
				&& this.m_oItems.size() == 0 )
		{
			m_oTextView.setVisibility(View.VISIBLE);
		}
		// During the first call from createTabContent, the ListView has no adapter yet, so this
		// rebinding is skipped; the adapter is attached there afterwards.
		if (this.m_oListView[a_eFunctionCategory] != null &&
		    this.m_oListView[a_eFunctionCategory].getAdapter() != null
		    )
		{
			this.m_oListView[a_eFunctionCategory].setAdapter(this.m_oAdapter);
			((BaseAdapter)this.m_oListView[a_eFunctionCategory].getAdapter()).notifyDataSetChanged();
		}
	}

	public boolean isShow()
	{
		if (this.m_oView == null)	return false;
		return this.m_oView.isShown();
	}
	
	@SuppressWarnings("deprecation")
	public void onTabChanged(int a_eTag)
	{
		// createTabContent has already set m_nCurrentCategory to a_eTag, so the row checked below
		// is the newly chosen category.
		this.showAsDropDown(mAnchor);
		
		final View oTabContent = this.createTabContent(a_eTag);
		if (oTabContent != null)
		{
			FrameLayout oTabContainer = (FrameLayout)m_oView.findViewById(R.id.sheet_function_category_content);
			oTabContainer.removeAllViews();
			oTabContainer.addView(oTabContent);
			
			this.m_oFunctionCategoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			this.m_oFunctionCategoryList.setItemChecked(m_nCurrentCategory,  true);

			m_nCurrentCategory = a_eTag;
			// Clears the search text so the new tab starts with its full, unfiltered list.
			this.m_oEditText[this.m_nCurrentCategory].setText("");

			((UxSheetEditorActivity)this.m_oActivity).hideSheetKeypad();
		}
	}

	@SuppressWarnings("deprecation")
	public void onTabChangedonKey(int a_eTag, int a_nkeyCode)
	{
		char charKey = (char)a_nkeyCode;
		final View oTabContent = this.createTabContent(a_eTag);
		if (oTabContent != null) 
		{
			FrameLayout oTabContainer = (FrameLayout)m_oView.findViewById(R.id.sheet_function_category_content);
			oTabContainer.removeAllViews();
			oTabContainer.addView(oTabContent);

			this.m_oFunctionCategoryList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			this.m_oFunctionCategoryList.setItemChecked(m_nCurrentCategory,  true);

			m_nCurrentCategory = a_eTag;
			// Setting the text fires the TextWatcher, which filters the list by the typed
			// character; focus moves there so later keys keep extending the filter.
			this.m_oEditText[m_nCurrentCategory].setText(Character.toString(charKey));
			this.m_oEditText[m_nCurrentCategory].requestFocus();

			((UxSheetEditorActivity)this.m_oActivity).hideSheetKeypad();
		}
	}

	/**
	 * Each call inflates a new tab view and replaces the stored EditText and ListView for a_eTag.
	 * It also replaces the shared no-result view, cancel button, item list and adapter, so only
	 * the latest tab's widgets are live.
	 */
	public View createTabContent(int a_eTag)
	{
		m_nCurrentCategory = a_eTag;
		
		final LayoutInflater oParent = (LayoutInflater) this.m_oActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View oTabContent = oParent.inflate(R.layout.tabcontent_sheet_functions, null);
		
		this.m_oEditText[a_eTag] = (EditText)oTabContent.findViewById(R.id.edittext_for_search);
		this.m_oEditCancel = (ImageButton)oTabContent.findViewById(R.id.edittext_for_cancel);
		this.m_oEditCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Clearing the field fires the TextWatcher, which rebuilds the full list and hides
				// this button.
				m_oEditText[m_nCurrentCategory].setText("");
			}
		});
		
		final TypedArray oTArray = this.m_oActivity.obtainStyledAttributes(R.styleable.buttonDrawable);
		
		oTArray.recycle();
		
		this.m_oEditText[a_eTag].addTextChangedListener(new TextWatcher() 
		{
			// count is the number of characters just inserted, so any deletion hides the cancel
			// button and any insertion shows it.
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				if (s != null) 
				{
					makeItemList(m_nCurrentCategory);
					if (count == 0) 
					{
						showEditCancel(false);
					}
					else 
					{
						showEditCancel(true);
					}
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) 
			{
			}

			public void afterTextChanged(Editable s) 
			{
			}
		});
		
		this.m_oListView[a_eTag] = (ListView)oTabContent.findViewById(R.id.listview_function_list);
		this.m_oTextView = (TextView)oTabContent.findViewById(R.id.function_no_search_result);
		// The list is filled by makeItemList before the adapter below is built around the same
		// list object.
		this.m_oItems = new ArrayList<FunctionListItem>();
		this.initFunctionList();
		this.makeItemList(this.m_nCurrentCategory);
		
		this.m_oAdapter = new FunctionListAdapter(this.m_oActivity, R.layout.sheet_formula_functions_list_item, this.m_oItems);

		m_oListView[a_eTag].setAdapter(this.m_oAdapter);
		// setMinimumWidth takes pixels, so 210 is not scaled for screen density.
		m_oListView[a_eTag].setMinimumWidth(210);
		m_oListView[a_eTag].setOnItemClickListener(this);
		return oTabContent;
	}
	
	private void showEditCancel(boolean a_bShow)
	{
		if (m_oEditCancel != null)
		{
			if (a_bShow)
			{
				m_oEditCancel.setVisibility(View.VISIBLE);
			}
			else
			{
				m_oEditCancel.setVisibility(View.GONE);
			}
		}
	}

	public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs)
	{
	}
	
	/**
	 * Inserting a function follows these steps: focus and clear the formula field, record the
	 * function as recent, then send a delayed handler message carrying the formula text. For SUM,
	 * that text is "=SUM(", delivered after 500 ms.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		if ( this.m_oItems != null && position >= 0 )
		{			
			try
			{
				// Items marked empty return before any change and before the dismiss below.
				if (this.m_oItems.get(position).isEmptyItem())
					return;

				final UiFormulaEditText etFormula = ((UxSheetEditorActivity)this.m_oActivity).getFormulaEditText();

				if (!etFormula.isFocused())
				{
					etFormula.requestFocus();
				}
				
				etFormula.setText("");
				
				final String strFuncName = this.m_oItems.get(position).getFunctionName();
				final String strFuncFormat = this.m_oItems.get(position).getFunctionFormat();
				final String strFuncDescription = this.m_oItems.get(position).getFunctionDetails();

				// Every item built in this class has null details, so null is what gets stored as
				// the description.
				if (this.m_oDbHelper != null)
				{
					this.m_oDbHelper.InsertFavorite(strFuncName, strFuncFormat, strFuncDescription);
				}

				// the function text is applied through a delayed handler message
				EditorUtil.sendUserMessageDelayed( this.m_oActivity.m_oHandler, -516, "szName", "=" + strFuncName + "(", 500 );

				// Undoes the listener registration made in onShow.
				this.m_oActivity.getSurfaceView().removeOnSurfaceChangedListener( this );
			}
			catch (IndexOutOfBoundsException e)
			{
			}
			catch (Throwable e)
			{
				throw e;
			}
			// Runs after a successful insert or an ignored index error.
			dismiss();
		}
	}
	
	@Override
	public void onShow(DialogInterface dialog) 
	{		
		// Paired with onDismiss, which removes this same listener.
		this.m_oActivity.getSurfaceView().setOnSurfaceChangedListener(this);
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		this.m_oActivity.getSurfaceView().removeOnSurfaceChangedListener(this);
		((UxSheetEditorActivity)this.m_oActivity).checkRestoreEditStatus();
		this.m_oFxButton.setSelected(false);
	}

	@Override
	public void onSurfaceChanged(boolean a_bHorizontal, int a_nWidth, int a_nHeight)
	{
	}
	

	public void onCalculatePosition() { }
	
	/**
	 * 
	 *	find the index of the auto-formula constant.  If not found, -1 is returned
	 * 
	 * @param functionName
	 * @return
	 */
	protected int getAutoFormulaIndex(String functionName){
		
		// The loop does not stop at a match, so with duplicate names the last matching index is
		// returned; with ["SUM","AVERAGE"] the input "sum" gives 0.
		int index = -1;
		for (int i = 0; i < this.m_strAutoFormulaArray.length; i++) { 
			if (this.m_strAutoFormulaArray[i].compareToIgnoreCase(functionName) == 0) { 
				index = i;
			}
		}
		
		return index;
	}

	
	/**
	 * 
	 *	sets the auto-formula constant
	 * 
	 * @param position
	 */
	public void commitAutoFormula(int position)	{
		int functionNum = -1;
		// Maps the caller's position to the engine's auto-formula number: 0→0, 1→3, 2→4, 3→1, 4→2.
		// Any other position leaves -1 and is only logged.
		switch (position) { 
		case 0:
			functionNum = 0;
			break;
		case 1:
			functionNum = 3;
			break;
		case 2:
			functionNum = 4;
			break;
		case 3:
			functionNum = 1;
			break;
		case 4:
			functionNum = 2;
			break;
			
		}
		if(functionNum >= 0){
			CoCoreFunctionInterface.getInstance().setAutoFormula(functionNum);
		}else{
			CoLog.e(MODULE, "setAutoFormula: unhandled functionNum(" + functionNum + ")");
		}
	}
	
	public void onConfigurationChanged()
	{
		// Delegates to onCalculatePosition, whose body is empty here.
		this.onCalculatePosition();
	}
	
	/**
	 * Draws the category names, reusing recycled row views when the list passes them in.
	 */
	class CategoryListAdaptor extends ArrayAdapter<String>
	{
		
		public CategoryListAdaptor( Context context, int textViewResourceId, ArrayList<String> oItems )
		{
			super(context, textViewResourceId, oItems);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if( convertView == null )
			{
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.frame_verticaltab_panel_indicator, null);
			}
			final CheckedTextView oTextView = (CheckedTextView) convertView.findViewById(R.id.name);
			// The item text is also passed as the font family name to Typeface.create.
			oTextView.setTypeface( Typeface.create( getItem(position), Typeface.NORMAL) );
			oTextView.setText( getItem(position) );
			return convertView;
		}
	}
	
	/**
	 * Draws the filtered functions from the list it was given, which is the dialog's m_oItems.
	 */
	class FunctionListAdapter extends BaseAdapter
	{
		LayoutInflater 								inflater;
		Context 												m_oContext;
		ArrayList<FunctionListItem>		m_arrItems;
		int 														m_nItemLayoutId;
		TextView 												m_oFunctionName;
		TextView												m_oFunctionFormat;
		
		public FunctionListAdapter(Context a_oContext, int a_nItemLayoutId, ArrayList<FunctionListItem> a_arrItems)
		{
			this.m_oContext = a_oContext;
			this.m_arrItems = a_arrItems;
			this.inflater = (LayoutInflater)this.m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.m_nItemLayoutId = a_nItemLayoutId;
		}

		@Override
		public int getCount()
		{
			return this.m_arrItems.size();
		}

		@Override
		public Object getItem(int position)
		{
			return this.m_arrItems.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View oView = convertView;
			if (oView == null)
			{
				oView = this.inflater.inflate(this.m_nItemLayoutId, parent, false);
			}
			FunctionListItem oItem = (FunctionListItem)getItem(position);
			this.m_oFunctionName = (TextView)oView.findViewById(R.id.textview_for_function_name);
			this.m_oFunctionFormat = (TextView)oView.findViewById(R.id.textview_for_function_format);
			String funcName = oItem.getFunctionName();
			// Every listed name starts with the search text, so the colour and bold spans cover
			// exactly the matched prefix; a search of "su" highlights "SU" in "SUMIF".
			if (m_nCurrentTextSize > 0){
				this.m_oFunctionName.setText("");
				SpannableStringBuilder stringBuild = new SpannableStringBuilder(funcName);
				stringBuild.setSpan(new ForegroundColorSpan(m_oActivity.getResources().getColor(R.color.sheet_fx_point_color)), 0, m_nCurrentTextSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				stringBuild.setSpan(new StyleSpan(Typeface.BOLD), 0, m_nCurrentTextSize, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				this.m_oFunctionName.append(stringBuild);
			}else this.m_oFunctionName.setText(funcName);

			this.m_oFunctionFormat.setText(oItem.getFunctionFormat());
			
			return oView;
		}
	}

	/**
	 * One row of the function list; m_bEmptyItem starts false, and a true value makes onItemClick
	 * ignore a tap on that row.
	 */
	class FunctionListItem
	{
		private final String 		m_strFunctionName;
		private final String 		m_strFunctionFormat;
		private final String 		m_strFunctionDetails;
		
		private boolean							m_bEmptyItem;
		private boolean							m_bShowDetails;
		
		public FunctionListItem(String a_strFunctionName, String a_strFunctionFormat, String a_strFunctionDetails)
		{
			this.m_strFunctionName = a_strFunctionName;
			this.m_strFunctionFormat = a_strFunctionFormat;
			this.m_bShowDetails = false;
			this.m_strFunctionDetails = a_strFunctionDetails;
		}
		
		public boolean isShowFunctionDetails()
		{
			return this.m_bShowDetails;
		}
		
		public void showFunctionDetails(boolean a_bShowDetails)
		{
			this.m_bShowDetails = a_bShowDetails;
		}
		
		public boolean isEmptyItem()
		{
			return this.m_bEmptyItem;
		}
		
		public void setEmptyItem(boolean a_bEmptyItem)
		{
			this.m_bEmptyItem = a_bEmptyItem;
		}
		
		public String getFunctionName()
		{
			return this.m_strFunctionName;
		}
		
		public String getFunctionFormat()
		{
			return this.m_strFunctionFormat;
		}
		
		public String getFunctionDetails()
		{
			return this.m_strFunctionDetails;
		}
	}
	
	/**
	 * Holds a category's names and formats from two resource arrays, matched by index; details are
	 * always null.
	 */
	public static class FunctionList
	{
		String[] m_oFunctionName;
		String[] m_oFunctionComment;
		String[] m_oFunctionDetails;
		public FunctionList(Activity m_oActivity, int a_nFunctionNameSringArrayId, int a_nFunctionCommentStringArrayId, int a_nFunctionDetailsStringArrayId)
		{
			Resources oResource = m_oActivity.getResources();
			m_oFunctionName = oResource.getStringArray(a_nFunctionNameSringArrayId);
			m_oFunctionComment = oResource.getStringArray(a_nFunctionCommentStringArrayId);
			m_oFunctionDetails = null;
		}
	}
}
