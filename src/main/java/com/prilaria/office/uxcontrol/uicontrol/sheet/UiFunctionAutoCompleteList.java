/*
 * Shows a popup list of spreadsheet functions whose names start with a typed pattern and writes
 * the chosen name into the activity's formula edit text. createView inflates the popup, fills the
 * shared m_oItems list, attaches a ListView through FunctionListAdapter, sizes the popup to its
 * widest entry and adds it to the activity's holder layout. updateListData later refilters the
 * same list and moves the popup. A choice arrives as an item click, or as an Enter key that uses
 * the position recorded by onItemSelected. createView must run before updateListData or setFocus,
 * which use m_oView and m_oListView without null checks.
 */
package com.prilaria.office.uxcontrol.uicontrol.sheet;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.office.sheet.FunctionUtil;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;

public class UiFunctionAutoCompleteList implements View.OnKeyListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    
    private UxSheetEditorActivity m_oActivity;
    
    /**
     * Parallel arrays: entry i of the names matches entry i of the formats, and makeFileList
     * indexes the format array with each name index.
     */
    private String[] m_arrFuncName;    
    private String[] m_arrFuncFormat;
        
    private View m_oView;
    private ListView m_oListView;
    private FunctionListAdapter m_oAdapter;
    /**
     * The same list object is handed to the adapter, so refilling it in place changes what the
     * ListView shows.
     */
    private ArrayList<FunctionListItem> m_oItems;
    
    /**
     * Row last reported by onItemSelected, or -1 when nothing is selected.
     */
    private int m_nFocusedPosition = -1;

    /**
     * Parent layout the popup is added to; it is looked up again on every createView.
     */
    RelativeLayout  m_oRelativeLayout;
    
    public UiFunctionAutoCompleteList(UxSheetEditorActivity a_oActivity) {
        m_oActivity = a_oActivity;
                
        Resources oResource = m_oActivity.getResources();       
        m_arrFuncName = oResource.getStringArray(R.array.function_all);
        m_arrFuncFormat = oResource.getStringArray(R.array.function_all_format);
        
        m_oItems = new ArrayList<FunctionListItem>();
    }
    
    public boolean createView(Rect a_oRect, String a_strPattern) {
        m_oRelativeLayout = (RelativeLayout) m_oActivity.findViewById(R.id.holder_layout_word_document_view);
        m_oView = ((LayoutInflater) m_oActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                                             .inflate(R.layout.popup_function_auto_complete, null);
        m_oView.setBackgroundResource(R.drawable.material_shadow_no_top_padding);
        
        FrameLayout oHolder = ((FrameLayout) m_oView.findViewById(R.id.holder_function_auto_list));
        
        m_oListView = new ListView(m_oActivity);
        m_oListView.setBackgroundColor(Color.TRANSPARENT);
        
        // A fresh list is created before makeFileList fills it, and the adapter below is built
        // over this new instance.
        m_oItems = new ArrayList<FunctionListItem>();
        
        // False when no name matches, but the popup is still built and added.
        boolean bResult = makeFileList(a_strPattern);
        m_oAdapter = new FunctionListAdapter(m_oActivity, R.layout.sheet_auto_complete_func_listitem, m_oItems);
        m_oListView.setAdapter(m_oAdapter);
        
        m_oListView.setDividerHeight(0);
        m_oListView.setOnItemClickListener(this);
        m_oListView.setBackgroundColor(Color.WHITE);
        oHolder.addView(m_oListView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        
        // Width is measured after filtering, so it fits only the matching entries.
        RelativeLayout.LayoutParams oParams = new RelativeLayout.LayoutParams(getItemMaxWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // Subtracting the left padding lines the list content up with the rect's left edge, for
        // example a left of 120 and a padding of 8 give a margin of 112.
        oParams.leftMargin = a_oRect.left - m_oView.getPaddingLeft();        
        m_oRelativeLayout.addView(m_oView, oParams);
        
        return bResult;
    }
    
    /**
     * Case-insensitive prefix match: "su" keeps "SUM" but drops "DSUM", and an empty pattern keeps
     * every name because indexOf("") is 0.
     */
    public boolean makeFileList(String a_strPattern) {
        
        boolean bResult;
        if( m_oItems == null) {
            bResult = false;
        } else {            
            if (m_oItems != null) m_oItems.clear();
        
            for (int i = 0; i < m_arrFuncName.length; i++) {
                if (m_arrFuncName[i].toLowerCase().indexOf(a_strPattern.toLowerCase()) == 0) {                
                    m_oItems.add(new FunctionListItem(m_arrFuncName[i], m_arrFuncFormat[i]));
                }
            }                        
            
            // During createView the adapter is not attached yet, so the notify only happens on
            // later refilters.
            if (m_oListView != null  &&  m_oListView.getAdapter() != null) {
                ((BaseAdapter)m_oListView.getAdapter()).notifyDataSetChanged();
            }            
            
            bResult = (m_oItems.size() > 0);
        }        
        
        return bResult;
    }
    
    public boolean updateListData(Rect a_oRect, String a_strPattern) {
        // The popup is only repositioned when something matched; otherwise its layout is left as
        // it was.
        boolean bResult = makeFileList(a_strPattern);
        if (bResult) {
            RelativeLayout.LayoutParams oParams = new RelativeLayout.LayoutParams(getItemMaxWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            oParams.leftMargin = a_oRect.left - m_oView.getPaddingLeft();
            m_oView.setLayoutParams(oParams);
        }
        
        return bResult;
    }
    
    /**
     * Falls back to the popup_function_list_width dimension when there is no adapter or no item.
     * Otherwise it returns the widest measured "=" + format text plus the TextView's horizontal
     * padding.
     */
    private int getItemMaxWidth() {
        int width = (int)m_oActivity.getResources().getDimension(R.dimen.popup_function_list_width);
        
        if( m_oAdapter != null && m_oItems != null && m_oItems.size() != 0 ) {
            LayoutInflater inflater = LayoutInflater.from(m_oActivity);
            View temp = inflater.inflate(R.layout.sheet_auto_complete_func_listitem,null);
            TextView functionTextView = (TextView)temp.findViewById(R.id.textview_function);
            
            int paddingValue = functionTextView.getPaddingLeft() + functionTextView.getPaddingRight();          
            width = 0;
            for(FunctionListItem item : m_oItems) {
                String str = "="+item.getFunctionFormat();
                functionTextView.setText(str);
                // A measure spec of 0 is UNSPECIFIED in both directions, so the text is measured
                // at its natural width.
                functionTextView.measure(0, 0);
                int itemWidth = functionTextView.getMeasuredWidth() + paddingValue;
                if( itemWidth > width ) width = itemWidth;
            }
        }
        return width;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EditText oInlineEdit = m_oActivity.getFormulaEditText();
        
        if (oInlineEdit != null) {
            String strFunction = oInlineEdit.getText().toString();        
            
            // Non-empty text loses its last word through FunctionUtil.removeLastWord, then gets
            // the chosen name and an opening parenthesis. Empty text becomes a new formula such as
            // "=SUM(".
            if (strFunction != null && strFunction.length() > 0) {
                strFunction = FunctionUtil.removeLastWord(strFunction);
                strFunction += m_oItems.get(position).getFunctionName() + "(";
            } else {
                strFunction = "=" + m_oItems.get(position).getFunctionName() + "(";
            }
            
            // A focused editor is updated directly with the cursor at the end. Otherwise the text
            // is posted to the activity handler with a 500 ms delay under the key "szName".
            if( oInlineEdit.isFocused() ) {
                oInlineEdit.setText(strFunction);
                oInlineEdit.setSelection(strFunction.length());
                oInlineEdit.requestFocus();
            } else {
                EditorUtil.sendUserMessageDelayed(m_oActivity.m_oHandler, -516, "szName", strFunction, 500);
            }
            
            // Hiding only makes the popup invisible; it stays in the layout for later
            // updateListData calls.
            show(false);
        }        
    }
    
    public void show(boolean a_bShow) {
        // INVISIBLE rather than GONE, so the popup keeps its place in the layout while hidden.
        if(m_oView != null)     m_oView.setVisibility(a_bShow ? View.VISIBLE : View.INVISIBLE);
    }
    
    public boolean isVisible() {
        return (m_oView != null && m_oView.getVisibility() == View.VISIBLE);
    }
    
    public void setFocus() {
        m_oListView.requestFocus();
    }
    
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Pressing up on the first row hands focus back to the formula editor instead of
            // leaving the list.
            if (keyCode == KeyEvent.KEYCODE_DPAD_UP && m_nFocusedPosition == 0) {
                m_oActivity.getFormulaEditText().requestFocus();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
                // Enter acts like a click on the row last recorded by onItemSelected.
                onItemClick(m_oListView, v, m_nFocusedPosition, 0);
                return true;
            }
        }
        
        return false;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        m_nFocusedPosition = position;
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        m_nFocusedPosition = -1;
    }
    
    /**
     * Pairs the name that is inserted into the formula with the format string that is displayed.
     */
    class FunctionListItem {
        private String m_strFunctionName;
        private String m_strFunctionFormat;
        
        public FunctionListItem(String a_strFunctionName, String a_strFunctionFormat) {
            m_strFunctionName = a_strFunctionName;
            m_strFunctionFormat = a_strFunctionFormat;
        }
        
        public String getFunctionName() {
            return m_strFunctionName;
        }
        
        public String getFunctionFormat() {
            return m_strFunctionFormat;
        }
    }
    
    /**
     * Reads the list it was given by reference, so clears and adds made by makeFileList appear
     * once notifyDataSetChanged is called.
     */
    class FunctionListAdapter extends BaseAdapter {
        
        LayoutInflater inflater;
        
        Context m_oContext;
        TextView m_oFunction;
        ArrayList<FunctionListItem> m_arrItems;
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
            // Reuses a recycled row when one is offered and inflates a new one only when needed.
            if (convertView == null) {
                convertView = inflater.inflate(m_nItemLayoutId, parent, false);
            }
 
            FunctionListItem oItem = (FunctionListItem) getItem(position);
            m_oFunction = (TextView)convertView.findViewById(R.id.textview_function);
            // The row shows the format string with a leading "=", while a click inserts only the
            // name.
            m_oFunction.setText("=" + oItem.getFunctionFormat());

            View topPadding = convertView.findViewById(R.id.top_padding);
            View bottomPadding = convertView.findViewById(R.id.bottom_padding);
            // Spacer rule: a single row shows both spacers, the first row only the top one, the
            // last row only the bottom one, and middle rows neither. With three rows, row 0 shows
            // the top spacer, row 1 none and row 2 the bottom spacer.
            if (position == 0 && getCount() == 1) { 
                topPadding.setVisibility(View.VISIBLE);
                bottomPadding.setVisibility(View.VISIBLE);
            } else if (position == 0) {
                topPadding.setVisibility(View.VISIBLE);
                bottomPadding.setVisibility(View.GONE);
            } else if (position == getCount()-1) {
                topPadding.setVisibility(View.GONE);
                bottomPadding.setVisibility(View.VISIBLE);
            } else {
                topPadding.setVisibility(View.GONE);
                bottomPadding.setVisibility(View.GONE);
            }
 
            return convertView;
        }
    }
}
