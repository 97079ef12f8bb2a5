/*
 * Shows the spreadsheet editor's sheet tab bar and turns taps, keys and long presses on the tabs
 * into sheet operations on the core engine. constructSheetbar reads the sheet names from
 * CoCoreFunctionInterface and builds one compound-button tab per sheet, keeping m_oSheetItems in
 * the same order as the tab views and the engine's sheet indices. Each tab's commands come back to
 * onCommand, which selects a sheet, appends one, or starts a drag. Selection, moving, inserting
 * and protection changes all go through the engine first and then rebuild or redraw. createView
 * must run before any method that touches the views or the scroll handler.
 */
package com.prilaria.office.uxcontrol.uicontrol.sheet;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.View.DragShadowBuilder;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.accessory.MouseHandler.OnMouseRightButtonClickListener;
import com.prilaria.office.uxcontrol.uicontrol.common.UiInlinePopupButton;
import com.prilaria.office.uxcontrol.uicontrol.common.UiInlinePopupButton.IUiInlinePopupButtonClickListener;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView.OnCommandListener;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_CompoundButton;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_Toolbar;
import com.privenex.common.UserClasses;
import com.privenex.office.animation.AnimationDelegateEx;
import com.privenex.office.animation.AnimationDelegateEx.ANIMATE_DURATION;
import com.privenex.office.animation.AnimationDelegateEx.AnimationDelegateListener;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;

/**
 * Listens to its own tab commands (OnCommandListener) and to clicks in the protect/unprotect popup
 * (IUiInlinePopupButtonClickListener).
 */
public class UiSheetbar implements IUiInlinePopupButtonClickListener, UiSheetBarInterface, OnCommandListener
{
	/**
	 * Pixels scrolled per step by checkSheetbarScroll.
	 */
	private final static int SCROLLMOVEMENT		= 20;
	/**
	 * Width in pixels of the band at each edge of the bar that triggers a scroll step in
	 * checkSheetbarScroll.
	 */
	private final static int SCROLLRANGE		= 100;
	
	private final UxSheetEditorActivity			m_oActivity;
	/**
	 * Popup created by showPopupButton; stays null until first shown and is hidden whenever the
	 * selection changes.
	 */
	private UiInlinePopupButton					m_oButtons;
	private LinearLayout						m_oSheetbarHolder;
	private UiUnit_Toolbar						m_oUnitToolbar;
	private LinearLayout						m_oToolbarLayout;
	private ImageButton							m_oSearchButton;
	private HorizontalScrollView				m_oScrollView;
	/**
	 * Created in createView and returned by getHandler, so it is null before createView.
	 */
	private Handler								m_oScrolbarHandler;
	private CoCoreFunctionInterface				m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	/**
	 * Entry i belongs to tab view i and engine sheet i, because constructSheetbar adds the sheets
	 * in increasing index order.
	 */
	private final ArrayList<SheetItem>			m_oSheetItems;
	/**
	 * Holds the nCurrentSheetIndex last read in constructSheetbar.
	 */
	private int									m_nTotalSheetIndex = 0;
	
    /**
     * Expects msg.obj to be an EditText; any other object makes the cast throw ClassCastException.
     */
    private final Handler m_oHandler = new Handler() {
    	@Override
    	public void handleMessage(Message msg) {
    		EditText oEditText = (EditText)msg.obj;
    		oEditText.requestFocus();
    	}
    };
    
    /**
     * The cast throws ClassCastException for any editor that is not a UxSheetEditorActivity; views
     * are built later in createView.
     */
    public UiSheetbar(UxDocEditorBase a_oActivity)
	{
		m_oActivity = (UxSheetEditorActivity)a_oActivity;
		m_oSheetItems = new ArrayList<SheetItem>();
	}

	@Override
	public void createView()
	{
		createView((LinearLayout)m_oActivity.findViewById(R.id.sheetbar_holder));
	}

	/**
	 * Inflates the tab toolbar into the holder, creates the scroll handler and wires the search
	 * button; every view field is set here.
	 */
	public void createView(LinearLayout a_oSheetBarHolder)
	{
		m_oSheetbarHolder = a_oSheetBarHolder;
		m_oScrollView = (HorizontalScrollView)m_oSheetbarHolder.findViewById(R.id.frame_sheetbar_scroll);
		
		m_oUnitToolbar = new UiUnit_Toolbar(m_oActivity, R.layout.frame_toolbar_sheet_sheetbar);
		m_oToolbarLayout = (LinearLayout)m_oSheetbarHolder.findViewById(R.id.holder_layout_sheetbar);
		LinearLayout.LayoutParams oLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		m_oToolbarLayout.addView(m_oUnitToolbar.getNativeView(), oLayoutParams);
		// Message codes and actions: -529 scrolls left and -528 scrolls right by arg1 pixels, -530
		// jumps to the right end, and -532 reruns checkSheetItemsScreenOver.
		m_oScrolbarHandler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
					case -532:
						checkSheetItemsScreenOver();
						break;
						
					case -530:
						m_oScrollView.fullScroll(ScrollView.FOCUS_RIGHT);
						break;
						
					case -529:
						m_oScrollView.scrollBy(-msg.arg1, 0);
						break;
						
					case -528:
						m_oScrollView.scrollBy(msg.arg1, 0);
						break;
				}
			}
		};
		
		// Tab commands raised by the toolbar reach onCommand.
		m_oUnitToolbar.registerCommandListener(this);
		
		m_oSearchButton = (ImageButton)m_oSheetbarHolder.findViewById(R.id.btnSearch);
		m_oSearchButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View a_oSearchButton)
			{
				// Find mode is started first, then the bar is hidden through show, which also
				// respects the panel flag.
				m_oActivity.startFindMode();
				show(false);
			}
		});
		
		m_oSearchButton.setOnTouchListener(new OnTouchListener()
		{
			@Override
			public boolean onTouch(View a_oSearchButton, MotionEvent a_oMotionEvent)
			{
				// Dims the button while it is pressed; returning false lets the click listener
				// still receive the tap.
				if (a_oMotionEvent.getAction() == MotionEvent.ACTION_DOWN)
					m_oSearchButton.setAlpha(0.3f);
				else if (a_oMotionEvent.getAction() == MotionEvent.ACTION_UP)
					m_oSearchButton.setAlpha(1f);
				return false;
			}
		});
	}

	@Override
	public int getSheetItemCount()
	{
		return m_oSheetItems.size();
	}
	
	@Override
	public String getSheetItemString(int a_nIndex)
	{
		// An empty list returns null, but any other out-of-range index still throws
		// IndexOutOfBoundsException.
		if (m_oSheetItems.size() == 0)
			return null;
		
		return m_oSheetItems.get(a_nIndex).m_aszSheetName;
	}

	@Override
	public void constructSheetbar()
	{
		// List and child views are cleared together so that their positions stay aligned after the
		// rebuild.
		m_oSheetItems.clear();
		((LinearLayout)m_oUnitToolbar.getNativeView()).removeAllViews();

		UserClasses.SheetNameIndexInfo oSheetNameIndexInfo = m_oCoreInterface.getSheetInfo();

		// With no sheet info from the engine, the bar stays empty and no tab is selected.
		if(oSheetNameIndexInfo == null)
		{
			checkSheetItemsScreenOver();
		}
		else
		{
			m_nTotalSheetIndex = oSheetNameIndexInfo.nCurrentSheetIndex;
			
			// Sheet i goes to view position i and to the end of the list, so the loop order keeps
			// both sequences aligned.
			for (int i=0; i<oSheetNameIndexInfo.aszSheetNameList.size(); i++)
				addSheet(oSheetNameIndexInfo.aszSheetNameList.get(i), i);
			
			checkSheetItemsScreenOver();
			// Selection runs only after every tab exists, because setButtonSelected indexes the
			// list directly.
			setSelectedSheet(m_nTotalSheetIndex);
		}
	}

	/**
	 * Builds one tab. a_nIndex is stored as user data, used for the protection lookup and used as
	 * the view position, so it must not exceed the current child count.
	 */
	public void addSheet(String a_szSheetName, int a_nIndex)
	{
		LinearLayout oLinearLayout = (LinearLayout)m_oUnitToolbar.getNativeView();
		
		UiUnit_CompoundButton oUnitSheetSelector = new UiUnit_CompoundButton(m_oActivity, R.layout.frame_panel_sheet_selector);
		
		// In touch mode a single tap selects the sheet; otherwise a click (keyboard or mouse)
		// does.
		if (oLinearLayout.isInTouchMode())
			oUnitSheetSelector.setEvent(UiEnum.EUnitEvent.eUE_SingleTap, UiEnum.EUnitCommand.eUC_SheetSelectSheet);
		else
			oUnitSheetSelector.setEvent(UiEnum.EUnitEvent.eUE_Click, UiEnum.EUnitCommand.eUC_SheetSelectSheet);
		// A long press raises eUC_SheetContext, which onCommand turns into a drag of this tab.
		oUnitSheetSelector.setEvent(UiEnum.EUnitEvent.eUE_ItemLongClicked, UiEnum.EUnitCommand.eUC_SheetContext);
		oUnitSheetSelector.setUserData(a_nIndex);
		oUnitSheetSelector.getNativeView().setFocusable(false);
		oUnitSheetSelector.registerCommandListener(this);
		LinearLayout oSheetSelector = (LinearLayout)oUnitSheetSelector.getNativeView();
		
		LayoutInflater oLayoutInflator = (LayoutInflater)m_oActivity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		// With a non-null root, inflate attaches the layout to the selector and returns the
		// selector, so the lookups below search inside this tab.
		View oView = oLayoutInflator.inflate(R.layout.layout_sheetbar_sheet_btn, oSheetSelector);

		TextView oTextView = (TextView)oView.findViewById(R.id.textview_sheet_name);
		ImageButton oProtectedIcon = (ImageButton) oView.findViewById(R.id.image_sheet_protected);
		
		// The lock icon is optional in the layout; when present it is visible only for protected
		// sheets.
		if (oProtectedIcon != null)
		{
			if(m_oCoreInterface.isSheetProtected(a_nIndex))
				oProtectedIcon.setVisibility(View.VISIBLE);
			else
				oProtectedIcon.setVisibility(View.GONE);
		}

		oSheetSelector.setGravity(Gravity.CENTER);
		oTextView.setText(a_szSheetName);
		
	    final UiUnit_CompoundButton oCurrentSheetSelector = oUnitSheetSelector;
	    
	    oSheetSelector.setFocusable(true);
	    oSheetSelector.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View view, int keycode, KeyEvent keyevent) {
				// Only a key-down Enter selects the sheet; key-up events and other keys return
				// false so they pass on.
				if (keyevent.getAction() == KeyEvent.ACTION_DOWN){
		            
					switch (keycode) {
					case KeyEvent.KEYCODE_ENTER:
						setCurrentSheet(oCurrentSheetSelector, EUnitCommand.eUC_SheetSelectSheet);
						return true;
					default:
						break;
					}
				}
				return false;
			}
		});
	    
	    oLinearLayout.addView(oSheetSelector, a_nIndex);
	    // Mouse right clicks on the tab are swallowed by returning true.
	    m_oActivity.setOnMouseRightButtonClickListener(oSheetSelector, new OnMouseRightButtonClickListener() {
	    	
	    	@Override
	    	public boolean onMouseRightButtonClick(View view, float x, float y) {
	    		// Right clicks on a sheet tab are consumed without action
	    		return true;
	    	}
	    });
	    
		// The item is appended rather than inserted at a_nIndex, so list order matches view order
		// only when tabs are added in increasing index order.
		SheetItem oItem = new SheetItem(a_szSheetName, oUnitSheetSelector);
		m_oSheetItems.add(oItem);
	}

	@Override
	public void checkSheetItemsScreenOver()
	{
		
	}
	
	/**
	 * Does nothing before createView. While the panel flag is set, the bar is hidden whatever
	 * a_bShow says.
	 */
	@Override
	public void show(boolean a_bShow)
	{
	    if (m_oUnitToolbar != null)
	    {
			if(!m_bIsShowPanel)
			{
				if(a_bShow)
				{
				    m_oSheetbarHolder.setVisibility(View.VISIBLE);
				    m_oScrollView.setVisibility(View.VISIBLE);
				}
				else
				{
					m_oSheetbarHolder.setVisibility(View.GONE);
					m_oScrollView.setVisibility(View.GONE);
				}
			}
			else
			{
				m_oSheetbarHolder.setVisibility(View.GONE);
				m_oScrollView.setVisibility(View.GONE);
			}
			m_oActivity.updatePanelShadowVisible();
		}
	}

	/**
	 * True while the panel is shown; it suppresses the sheet bar in show and showAnimation.
	 */
	private boolean m_bIsShowPanel = false;
	/**
	 * Showing the panel hides the bar and hiding the panel shows it again.
	 */
	@Override
	public void setShowPanel(boolean bValue) 
	{
		m_bIsShowPanel = bValue;
		if(!m_bIsShowPanel)
			show(true);
		else
			show(false);
	}
	
	/**
	 * Clears the previous selection by restoring its text color, lock icon and tab background,
	 * then marks a_nIndex through setButtonSelected. Setting the same layout params back requests
	 * a new layout for the tab.
	 */
	@Override
	public void setSelectedSheet(int a_nIndex)
	{
		if(m_oButtons != null)
			m_oButtons.hide();
		
		for (int i=0; i<m_oSheetItems.size(); i++)
		{
			SheetItem oSheetItem = m_oSheetItems.get(i);
			LayoutParams oSelectorParams = (LayoutParams)oSheetItem.m_oSheetButton.getNativeView().getLayoutParams();
			if (oSheetItem.m_bSelected)
			{
				oSheetItem.m_bSelected = false;

				TextView oTextView = (TextView)oSheetItem.m_oSheetButton.getNativeView().findViewById(R.id.textview_sheet_name);
				
				String strColor = "#3c3c3c";
				oTextView.setTextColor(Color.parseColor(strColor));
				ImageButton oProtectedIcon = (ImageButton) oSheetItem.m_oSheetButton.getNativeView().findViewById(R.id.image_sheet_protected);
				oProtectedIcon.setBackgroundResource(
						R.drawable.p7_ed_ico_lock);
				
				if (i + 1 > m_oSheetItems.size()) {
					return;
				}
				
				if (m_oSheetItems.get(i) != null) {
					View itemView = oSheetItem.m_oSheetButton.getNativeView().findViewById(R.id.sheet_tab);
					if(itemView != null) {
						itemView.setBackgroundResource(R.drawable.sheet_tab_selector);
					}
					oSheetItem.m_oSheetButton.getNativeView().setLayoutParams(oSelectorParams);
				}
			}
		}
		
		setButtonSelected(a_nIndex);
	}

	/**
	 * An empty list is a no-op; an index outside the list throws. Sets m_bSelected, which
	 * getSelectedIndex scans.
	 */
	private void setButtonSelected(int a_nCurrentIndex)
	{
		if (m_oSheetItems.size() >= 1)
		{
			SheetItem oSheetItem = m_oSheetItems.get(a_nCurrentIndex);
			Resources oResources = m_oActivity.getResources();
			oSheetItem.m_bSelected = true;

			View itemView = oSheetItem.m_oSheetButton.getNativeView().findViewById(R.id.sheet_tab);
			if(itemView != null) {
				itemView.setBackgroundResource(R.drawable.sheet_tab_selected_selector);
			}
			m_oSheetItems.get(a_nCurrentIndex).m_oSheetButton.getNativeView().setFocusable(true);
			
			TextView oTextView = (TextView)oSheetItem.m_oSheetButton.getNativeView().findViewById(R.id.textview_sheet_name);
			// Selected text uses a color state list, whereas unselected tabs get one fixed color
			// in setSelectedSheet.
			oTextView.setTextColor(oResources.getColorStateList(R.color.sheet_tap_text_selected_color));
			
			ImageButton oProtectedIcon = (ImageButton) oSheetItem.m_oSheetButton.getNativeView().findViewById(R.id.image_sheet_protected);
			oProtectedIcon.setBackgroundResource(
					R.drawable.sheet_tab_lock_selected_selector);

			if (a_nCurrentIndex + 1 > m_oSheetItems.size()) {
				return;
			}
			
			if (m_oSheetItems.get(a_nCurrentIndex) != null) {
				itemView = m_oSheetItems.get(a_nCurrentIndex).m_oSheetButton.getNativeView().findViewById(R.id.sheet_tab);
				if(itemView != null) {
					itemView.setBackgroundResource(R.drawable.sheet_tab_selected_selector);
				}
			}
		}
	}

	/**
	 * Compares the tab's window X with the scroll view width. Example: width 1080, tab left 1000
	 * and width 120 give a right edge of 1120 > 980, so a -528 message scrolls right by 20. A tab
	 * left edge of 40 (< 100) scrolls left instead. The right check wins when both hold.
	 */
	public void checkSheetbarScroll(View vSheetTab) {
		
		int nScreenWidth = m_oScrollView.getWidth();
		int[] location = new int[2];
		vSheetTab.getLocationInWindow(location);

		int nViewRightX = location[0] + vSheetTab.getWidth(); 
		int nViewLeftX = location[0];

		if(nViewRightX > nScreenWidth - SCROLLRANGE) {
			Message oMsg = new Message();
			oMsg.what = -528;
			oMsg.arg1 = SCROLLMOVEMENT;
			getHandler().sendMessage(oMsg);
		} else if(nViewLeftX < SCROLLRANGE) {
			Message oMsg = new Message();
			oMsg.what = -529;
			oMsg.arg1 = SCROLLMOVEMENT;
			getHandler().sendMessage(oMsg);
		}
	}

	/**
	 * Hides the drop indicator on every tab and in the activity.
	 */
	public void initSheetbarIndicator() {
		int len = m_oSheetItems.size();
		for(int i=0; i<len; i++) {
			View oSheetTab = m_oSheetItems.get(i).m_oSheetButton.getNativeView();
			showSheetbarIndicator(oSheetTab, false);
		}
	}

	/**
	 * When shown, the indicator's window X is passed to the activity so it can position its own
	 * indicator.
	 */
	public void showSheetbarIndicator(View vButton, boolean bShow) {
		int[] location = new int[2];
		LinearLayout oTabIndicator = (LinearLayout)vButton.findViewById(R.id.tab_indicator);
		oTabIndicator.getLocationInWindow(location);
		if(bShow) {
			m_oActivity.showSheetbarIndicator(true);
			m_oActivity.setIndicatorX(location[0]);
			oTabIndicator.setVisibility(View.VISIBLE);	
		} else {
			m_oActivity.showSheetbarIndicator(false);
			oTabIndicator.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Clamps the target before moving. Example with 5 sheets: from 1 to 3 gives 2; from 1 to 7
	 * gives 4; from 3 to 1 stays 1; a negative target becomes 0. A -1 on either side or equal
	 * indices abort.
	 */
	public void moveSheet(int a_nFrom, int a_nTo) {
		
		if(a_nTo == -1 || a_nFrom == -1)
			return;
		
		if(a_nFrom == a_nTo)
			return;
		
		if(a_nFrom < a_nTo) {
			if(a_nTo <= 0) {
				a_nTo = 0;
			} else if(a_nTo < m_oSheetItems.size()) {
				a_nTo = a_nTo - 1;
			} else if(a_nTo >= m_oSheetItems.size()) {
				a_nTo = m_oSheetItems.size() - 1;
			}
		} else { 
			if(a_nTo <= 0) {
				a_nTo = 0;
			} else if(a_nTo >= m_oSheetItems.size()) {
				a_nTo = m_oSheetItems.size() - 1;
			}
		}
		
		// a_nFrom is not clamped, so an index outside the list throws here.
		if(m_oSheetItems.get(a_nFrom) == null || m_oSheetItems.get(a_nTo) == null)
			return;
                        
        m_oCoreInterface.moveSheet(a_nFrom, a_nTo);
        initializeSheetCellInfo();
        
        // Read before constructSheetbar, which clears every m_bSelected flag.
        int nSelectedIdx = getSelectedIndex();
        int nIdx;
        // If the moved sheet was selected, the selection follows it to its new position; otherwise
        // the engine's current sheet is kept.
        if(nSelectedIdx == a_nFrom)
        	nIdx = a_nTo;
        else
        	nIdx = m_oCoreInterface.getCurrentSheetIndex(); 
        
        if (m_oActivity instanceof UxSheetEditorActivity)
			m_oActivity.syncPageIndex(nIdx+1);

		// The bar is rebuilt after the core move so tab order matches the new sheet order before
		// the current sheet is selected.
		constructSheetbar();
		// A null command keeps setCurrentSheet from opening the protection popup.
		setCurrentSheet(m_oSheetItems.get(nIdx).m_oSheetButton, null);
		
	}
	
	@Override
	public void moveSheetbarScroll(int nCurrentPage) {
		int currentTapLocation = m_oSheetItems.get(nCurrentPage).m_oSheetButton.getNativeView().getLeft();
		m_oScrollView.scrollTo(currentTapLocation, 0);
	}
	
	@Override
	public int getSelectedIndex()
	{
		// Returns the first selected tab, or -1 when none is selected or the list is empty.
		int nIndex;
		for (nIndex=0; m_oSheetItems.size()>nIndex; nIndex++)
			if (m_oSheetItems.get(nIndex).m_bSelected)
				return nIndex;
		return -1;
	}

	@Override
	public View getNativeView()
	{
		// Returns the tab toolbar, not the holder that contains the scroll view and the search
		// button.
		return m_oUnitToolbar.getNativeView();
	}

	@Override @Deprecated
	public void showRibbon(boolean a_bShow)
	{

	}
	
	@Override @Deprecated
	public void onChangeOrientation(int a_nOrientation)
	{
		
	}

	@Override
	public void showAnimation(boolean bShow) 
	{
		// Animates only on phones while the panel is hidden; otherwise the call does nothing.
		if(!m_bIsShowPanel && DeviceUtil.isPhone(m_oActivity)) 
		{
			onSheetBarShowAnimationForPhone(bShow);
		}
	}
	
	@Override
	public boolean isShow()
	{	
		// Reflects only the holder's visibility.
		return m_oSheetbarHolder.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Pairs a sheet name with its tab button and selection flag.
	 */
	public class SheetItem
	{
		public int m_nIndex;
		public String m_aszSheetName;
		public UiUnit_CompoundButton m_oSheetButton;
		public boolean m_bSelected;
		
		public SheetItem(String a_aszSheetName, UiUnit_CompoundButton a_oSheetButton)
		{
			m_aszSheetName = a_aszSheetName;
			m_oSheetButton = a_oSheetButton;
			m_bSelected = false;
		}
	}

	/**
	 * Finds the tab's position by equals against each button and defaults to 0 if none matches.
	 * Switches the engine's displayed sheet when it differs; re-selecting the current sheet can
	 * open the protection popup instead.
	 */
	private void setCurrentSheet(final UiUnitView a_oView, final EUnitCommand a_nCommand)
	{
		int nCurrentLocation = 0;
		
		for (int i=0; i<m_oSheetItems.size(); ++i) {
			if (a_oView.equals(m_oSheetItems.get(i).m_oSheetButton)) {
				nCurrentLocation = i;
				break;
			}
		}

		// A cell edit in progress is committed before the displayed sheet changes; otherwise the
		// sheet keypad is hidden.
		if (m_oActivity.isEditingCell())
		{
			m_oActivity.commitCellEditing(6);
		}
		else
		{
			m_oActivity.hideSheetKeypad();
		}
		
		if (m_oCoreInterface.getCurrentSheetIndex() != nCurrentLocation)
		{
			initializeSheetCellInfo();
			m_oCoreInterface.setDisplaySheet(nCurrentLocation);
		}
		else if(!m_oCoreInterface.isPasswordDoc() && a_nCommand == EUnitCommand.eUC_SheetSelectSheet && m_oActivity.getViewMode() != 1) {
			// Mouse clicks do not open the popup; touch and key selection open it after 500 ms.
			if(!((UiUnit_CompoundButton)a_oView).isMouseClickEvent())
			{
				final int nCurrentindex = nCurrentLocation;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						 showPopupButton(a_oView.getNativeView() ,nCurrentindex);
					}
				}, 500);
			}
		}
		
	}

	/**
	 * Hides any earlier popup and anchors the new one 5 dp above the tab's visible rectangle. Its
	 * single entry is protect or unprotect, based on the current sheet. The string resource id
	 * serves as the button id that onClick switches on.
	 */
	public void showPopupButton(View a_oView, final int nCurrentindex)
	{
		
		dissmissPopupButton();
		Rect oRect = new Rect();
		m_oSheetItems.get(nCurrentindex).m_oSheetButton.getNativeView().getGlobalVisibleRect(oRect);
		oRect.top -= EditorUtil.dipToPx(m_oActivity, 5.0f);
		
		ArrayList<Integer> listButtonContentDescription = new ArrayList<Integer>();
		
		if(m_oCoreInterface.isCurrentSheetProtected() == false)
			listButtonContentDescription.add(R.string.string_sheeteditor_mainmenu_protect);
		else
			listButtonContentDescription.add(R.string.string_sheeteditor_mainmenu_unprotect);
		
		m_oButtons = new UiInlinePopupButton.Builder(m_oActivity, R.layout.toast_menu_popup, a_oView)
		.button(listButtonContentDescription)
		.setContentDescription(listButtonContentDescription)
		.index(nCurrentindex)
		.registerListener(this)
		.fixedRect(oRect)
		.setMenuIdList(listButtonContentDescription)
		.align(UiInlinePopupButton.Align.TOP)
		.build();
		
		m_oButtons.create();
		m_oButtons.show();	
		
	}

	@Override
	public void dissmissPopupButton()
	{
		if(m_oButtons != null)
			m_oButtons.hide();
	}
	
	/**
	 * Inserts a sheet at a_nInsertIndex and rebuilds the bar. If the insert is not at the current
	 * sheet, the bar scrolls to its right end after 500 ms.
	 */
	@Override
	public void addSheet(int a_nInsertIndex)
	{
		if(m_oCoreInterface.getCurrentSheetIndex() != a_nInsertIndex)
			m_oScrolbarHandler.sendEmptyMessageDelayed(-530, 500);
		
		int nValue = 1;
		 UserClasses.SheetNameIndexInfo oInfo = m_oCoreInterface.getSheetInfo();
		 // Finds the lowest unused "SheetN". Example: Sheet1 and Sheet3 exist, so the result is
		 // Sheet2. With n names, at most n+1 tries are needed. The UxSheetEditorActivity branch
		 // passes an empty name and the activity's scale; the other passes the generated name.
		 while(true)
		 {
			 String aszNewSheetName = "Sheet" + nValue;
			 if(!oInfo.aszSheetNameList.contains(aszNewSheetName))
			 {
			     if(m_oActivity instanceof UxSheetEditorActivity)
			         m_oCoreInterface.insertSheet("", a_nInsertIndex, false, m_oActivity.getScaleForNewDoc());
			     else
			     {
			     	m_oCoreInterface.insertSheet(aszNewSheetName, a_nInsertIndex, false, 0);
			     	m_oCoreInterface.setZoom(10000);
			     }
			     
			     // Rebuilt after the engine insert so that the new tab appears and the selection
			     // is restored.
			     constructSheetbar();
			     
				if (m_oActivity instanceof UxSheetEditorActivity)
					m_oActivity.syncPageIndex(m_oCoreInterface.getCurrentSheetIndex()+1);
				
				m_oActivity.m_oHandler.sendEmptyMessage(-517);

				break;
			}
			 
			 nValue++;
		 }
	}
	
	/**
	 * Ignored while the engine is busy and progress is shown, or when the command is null. In view
	 * mode 1, add, context and dialog-dismiss commands are dropped.
	 */
	@Override
	public void onCommand(final UiUnitView a_oView, final EUnitCommand a_eCommand, Object... a_aoArgs)
	{
		boolean bEngineProgress = m_oActivity.isEngineInProgress();
		boolean bshowProgress = m_oActivity.isShowProgress();
		
		if(bEngineProgress && bshowProgress)
			return;
		
		if (a_eCommand == null)
			return;
        
        m_oActivity.onSheetViewTouched(null);

		if(m_oActivity.getViewMode() == 1)
		{
			switch(a_eCommand)
			{
				case eUC_SheetAddSheet:
				case eUC_SheetContext:
				case eUC_DialogPositiveDismiss:
					return;
			}
		}

		switch (a_eCommand)
		{
			case eUC_SheetSelectSheet:
				a_oView.getNativeView().playSoundEffect(SoundEffectConstants.CLICK);
				setCurrentSheet(a_oView, a_eCommand);
				
				// getCurrentPageNumber is one-based, so it is compared with the selected index
				// plus one.
				if (m_oCoreInterface.getCurrentPageNumber() == getSelectedIndex()+1)
					m_oActivity.showIme(false);
				
                break;

			case eUC_SheetAddSheet:
				// Using the page count as the insert index appends the new sheet after the last
				// one.
				addSheet(m_oCoreInterface.getPageCount());
				initializeSheetCellInfo();
				break;

			case eUC_SheetContext:

				int pos = (Integer)a_oView.getUserData();
				final UiUnit_CompoundButton oButton = (UiUnit_CompoundButton)a_oView;
				// Hides the tab background so only the drag shadow shows. The button is passed as
				// the drag's local state, so a drop handler can identify which tab moved. The
				// shadow is built from an empty view.
				hideSheetTabButton(oButton.getNativeView(), false);
				
				DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(new View(m_oActivity));
					oButton.getNativeView().startDrag(null, shadowBuilder, oButton, 0);
				
				break;
		}
	}
	
	/**
	 * Null before createView.
	 */
	@Override
	public Handler getHandler() {
		return m_oScrolbarHandler;
	}
	
	public void setEnable(boolean bEnable)
	{
		int nCount = m_oSheetItems.size();
		for (int i=0; i<nCount; i++)
		{
			m_oSheetItems.get(i).m_oSheetButton.getNativeView().setEnabled(bEnable);
		}
	}

	/**
	 * buttonNumber carries the string resource id set in showPopupButton. Both entries toggle
	 * protection through the engine; the sheet is redrawn and the click is always consumed.
	 */
	@Override
	public boolean onClick(int index, int buttonNumber, ArrayList<Integer> listMenuId) {
		
		switch (buttonNumber)
		{
			case R.string.string_sheeteditor_mainmenu_protect:
			case R.string.string_sheeteditor_mainmenu_unprotect:
				m_oCoreInterface.setSheetProtection();
				break;
			default:
				break;
			
		}
		initializeSheetCellInfo();
		return true;
	}
	
	/**
	 * Clears the formula error marker and redraws the whole sheet; called after every switch,
	 * move, insert and protection change.
	 */
	@Override
	public void initializeSheetCellInfo()
	{
		m_oActivity.getObjectHandler().setSheetFormulaErrInfoType(0);
		m_oActivity.getObjectHandler().setSheetFormulaErrInfoRect(null);
		m_oActivity.getSurfaceView().drawAllContents();
	}
	
	public int getTotalSheetIndex() {
		return m_nTotalSheetIndex;
	}
    /**
     * Waits 100 ms, then shows the soft keyboard on the UI thread unless an accessory keyboard is
     * in use.
     */
    public void showIme(View view)
    {
        Handler odelayHandler = new Handler();
        odelayHandler.postDelayed(new Runnable()
		{
            @Override
            public void run()
            {
            	m_oActivity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (!EditorUtil.isAccessoryKeyboardState(m_oActivity))
						{
				            EditorUtil.showIme(m_oActivity, view);
						}
					}
				});
            }
		}, 100);
    }
    
    @Override
	public void onLocale()
	{
	    
	}

	/**
	 * bringToFront keeps the bar drawn above the document area while it slides. Showing makes the
	 * views visible at the start and anchors the document area above panel_layout at the end.
	 * Hiding removes that anchor at the start and hides the views at the end.
	 */
	private void onSheetBarShowAnimationForPhone(final boolean a_bShow)
    {
		m_oSheetbarHolder.bringToFront();
		if (a_bShow)
		{
			AnimationDelegateEx.animationUpShow(m_oSheetbarHolder, ANIMATE_DURATION.MEDIUM, new AnimationDelegateListener() {

				@Override
				public void onAnimationStart(Animation animation){
				
				}

				@Override
				public View onAllAnimationBegin() {
					
				    m_oSheetbarHolder.setVisibility(View.VISIBLE);
				    m_oScrollView.setVisibility(View.VISIBLE);
					return null;
				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAllAnimationEnd() {
					
					View documentAreaView = m_oActivity.findViewById(R.id.document_area);
        	        RelativeLayout.LayoutParams oLayoutParams2 = (RelativeLayout.LayoutParams)documentAreaView.getLayoutParams();
        	        oLayoutParams2.addRule(RelativeLayout.ABOVE, R.id.panel_layout);
        	        documentAreaView.setLayoutParams(oLayoutParams2);

					m_oSheetbarHolder.clearAnimation();
					m_oActivity.updatePanelShadowVisible();
				}
			});
		}
		else
		{
			// The surface stays transparent while the bar slides down and is reset at the end of
			// the hide animation.
			m_oActivity.getSurfaceView().setBackgroundResource(android.R.color.transparent);
			AnimationDelegateEx.animationDownHide(m_oSheetbarHolder, ANIMATE_DURATION.MEDIUM, new AnimationDelegateListener() {

				@Override
				public void onAnimationStart(Animation animation){
				
				}

				@Override
				public View onAllAnimationBegin() {
					
					View documentAreaView = m_oActivity.findViewById(R.id.document_area);
	        	    RelativeLayout.LayoutParams oLayoutParams2 = (RelativeLayout.LayoutParams)documentAreaView.getLayoutParams();
	        	    // An anchor of 0 clears the ABOVE rule, so the document area can extend into
	        	    // the space the bar leaves.
	        	    oLayoutParams2.addRule(RelativeLayout.ABOVE, 0);
					documentAreaView.setLayoutParams(oLayoutParams2);
					
					return documentAreaView;
				}

				@Override
				public void onAnimationEnd(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAllAnimationEnd() {
					m_oActivity.getSurfaceView().setBackgroundResource(0);
				    m_oSheetbarHolder.setVisibility(View.GONE);
				    m_oScrollView.setVisibility(View.GONE);
					m_oSheetbarHolder.clearAnimation();
					m_oActivity.updatePanelShadowVisible();
				}
			});
		}
    }
    
    /**
     * INVISIBLE keeps the tab's space so neighbouring tabs do not shift during a drag; bShow
     * restores it.
     */
    private void hideSheetTabButton(View button, boolean bShow) {
        View itemView = null;

        if(button != null)
        {
            itemView = button.findViewById(R.id.sheet_tab);

            if(itemView != null) {
                if(bShow) {
                    itemView.setVisibility(View.VISIBLE);
                } else {
                    itemView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }
}
