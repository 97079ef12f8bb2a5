/*
 * Builds a spreadsheet sort dialog with three sort keys (primary, secondary, ternary) and an
 * orientation list. initLayout first reads the current sort state from the CoCoreFunctionInterface
 * singleton and allocates the per-key arrays, then builds the views. Each key has a spinner of key
 * names and an ascending/descending radio group; their listeners write into m_strSelectedKeys and
 * m_bKeyAscending, which OK passes to sortData. Picking an orientation clears every chosen key,
 * because key names come from the other axis, and then rebuilds all three spinner lists.
 */
package com.prilaria.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.UiCenteredRadioButton;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the command listener of the orientation list control, so row and column
 * choices arrive in onCommand.
 */
public class UiSheetSortOptionDialogFragment extends UiCommonBaseDialogFragment implements UiUnitView.OnCommandListener {
	public static final String TAG = "UiSheetSortOptionDialogFragment";

	/**
	 * These values index every per-key array in this class, and MAX is the length those arrays are
	 * allocated with.
	 */
	public interface KEY_TYPE {
		int PRIMARY = 0;
		int SECONDARY = 1;
		int TERNARY = 2;
		int MAX = 3;
	}

	/**
	 * These values are stored in m_nOrientationType and compared against the fourth column of
	 * mOrientationMenu to decide which list item starts checked.
	 */
	public interface ORIENTATION_TYPE {
		int TOP_TO_BOTTOM = 0;
		int LEFT_TO_RIGHT = 2;
	}

	// sort options
	private boolean m_bSortByRows = false;
	/**
	 * Each list is the live backing list of the matching spinner adapter, because ArrayAdapter
	 * keeps the list it is given. makeListItems therefore clears and refills these lists in place,
	 * and the lists must not be replaced.
	 */
	private ArrayList<String>[] m_oListItems;
	private LinearLayout[] m_oKeysHolder; 
	private RadioGroup[] m_oGroups;
	/**
	 * The three id arrays below are parallel and indexed by KEY_TYPE, so entry i of each one
	 * belongs to the same key row.
	 */
	private final int[] nSpinnerResId = { R.id.spinner_primary, R.id.spinner_second, R.id.spinner_third };
	private final int[] nRadioGroupResId = { R.id.radio_group_1, R.id.radio_group_2, R.id.radio_group_3 };
	private final int[] nKeyHolderResId = { R.id.primary_holder, R.id.second_holder, R.id.third_holder };
	private final int nRadionButtonGroupResId[][] = {
			{ R.id.btn_ascending_1, R.id.btn_descending_1 },
			{ R.id.btn_ascending_2, R.id.btn_descending_2 },
			{ R.id.btn_ascending_3, R.id.btn_descending_3 }
	};

	private UiCenteredRadioButton[][] m_oGroupsRadionButton;
	private Spinner[] m_oSpinners;
	private ArrayAdapter<String>[] m_oAdapters;
	/**
	 * Each entry defaults to true in initData and is changed only by the radio group listeners.
	 */
	private boolean[] m_bKeyAscending;
	/**
	 * A null entry means nothing has been picked for that key yet, and it is passed unchanged to
	 * sortData.
	 */
	private String[] m_strSelectedKeys;
	private CoCoreFunctionInterface m_oCoreInterface;
	private ArrayList<String> m_oStrList;
	private UiUnit_ListControl m_oListControl;
	private EV.SORTING_INFO oSortingInfo;
	private EV.SHEET_CELL_INFO sheetCellInfo;
	public static UiSheetSortOptionDialogFragment newInstance() {
		UiSheetSortOptionDialogFragment frag = new UiSheetSortOptionDialogFragment();
		return frag;
	}

	/**
	 * Holds the result of getSheetSortKeyInfoExtend. It gates both the row-sort default and the
	 * preselection done in checkSortData.
	 */
	private boolean bGetSrotKeyInfo;
	

	///////////////////////////////////////////////////////////////////////////////////////////////
	// override.
	@Override
	public boolean execute(RibbonCommandCategory category, final RibbonCommandEvent event, Object... args) {
		boolean bRet = false;
		// When the host is a document viewer, a redraw after resume is requested before the base
		// class runs the command.
		Activity activity = UiNavigationController.getInstance().getActivity();
		if(activity instanceof UxDocViewerBase){
			UxDocViewerBase docViewer = (UxDocViewerBase) activity;
			docViewer.setPostResumeRedraw();
		}
		bRet = super.execute(category, event, args);
		return bRet;
	}

	@Override
	protected int getDialogWidth() {
		return 360;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frame_fragment_sheet_sort;
	}

	@Override
	protected void onOKButtonClick() {
		// Runs the sort first, while the selection arrays are still populated, and then closes the
		// dialog.
		sort();
		dismiss();
	}

	@Override
	protected void onCancelButtonClick() {
		dismiss();
	}

	@Override
	protected String getTitleString(Context context) {
		return context.getString(R.string.string_dialog_sort_title);
	}

    @Override
    protected void initLayout(Dialog dialog) {
		// The order matters, since setupUI reads the arrays that initData allocates.
		initData();
		setupUI(mView);
    }

	public void initData() {
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		
		oSortingInfo = m_oCoreInterface.getSortingInfo();
		
		// Fills oSortingInfo with the existing key info. Its boolean result tells whether that
		// info can be used.
		bGetSrotKeyInfo = m_oCoreInterface.getSheetSortKeyInfoExtend(oSortingInfo);
		
		// Sorting by rows is the default only when the key info was read and it marks a column
		// sort.
		m_bSortByRows = bGetSrotKeyInfo && oSortingInfo.bColumnSort;
		sheetCellInfo = m_oCoreInterface.getSheetCellInfo();
		m_oListItems = new ArrayList[3];
		m_oSpinners = new Spinner[KEY_TYPE.MAX];
		m_oAdapters = (ArrayAdapter<String>[]) new ArrayAdapter[KEY_TYPE.MAX];
		m_bKeyAscending = new boolean[KEY_TYPE.MAX];
		m_strSelectedKeys = new String[KEY_TYPE.MAX];
		m_oGroups = new RadioGroup[KEY_TYPE.MAX];
		m_oKeysHolder = new LinearLayout[KEY_TYPE.MAX];
		// ascending / descending button per key
		m_oGroupsRadionButton  = new UiCenteredRadioButton[KEY_TYPE.MAX][2];

		// Every key starts ascending with no key chosen.
		for(int i=0;i<KEY_TYPE.MAX;i++) {
			m_oListItems[i] = new ArrayList<String>();
			m_bKeyAscending[i] = true;
			m_strSelectedKeys[i] = null;
		}
		m_nOrientationType = ORIENTATION_TYPE.TOP_TO_BOTTOM;
     }
	
	public void sort() {
		// Unchosen keys are passed as null, together with their ascending flags.
		m_oCoreInterface.sortData(m_strSelectedKeys[KEY_TYPE.PRIMARY], m_bKeyAscending[KEY_TYPE.PRIMARY],
										    m_strSelectedKeys[KEY_TYPE.SECONDARY], m_bKeyAscending[KEY_TYPE.SECONDARY],
										    m_strSelectedKeys[KEY_TYPE.TERNARY], m_bKeyAscending[KEY_TYPE.TERNARY]);
	}

    private void setupUI(View a_oView) {
		// makeListItems must run before the spinners are built, because the adapters wrap
		// m_oListItems. updateKeyUI must come after the loop below, because it uses the holders
		// and buttons that the loop looks up, and checkSortData uses the orientation items.
		makeListItems(m_bSortByRows);
		initSpinnerControls(a_oView);
		initRadioButtonControls(a_oView);
		initOrientationList(a_oView);

		for(int i=0;i<KEY_TYPE.MAX;i++) {  
			m_oKeysHolder[i] = (LinearLayout) a_oView.findViewById(nKeyHolderResId[i]);
			m_oGroupsRadionButton[i][0] = (UiCenteredRadioButton) a_oView.findViewById(nRadionButtonGroupResId[i][0]);
			m_oGroupsRadionButton[i][1] = (UiCenteredRadioButton) a_oView.findViewById(nRadionButtonGroupResId[i][1]);
			// Versions up to API 15 call the older setBackgroundDrawable, since View.setBackground
			// only exists from API 16.
			if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
				m_oGroupsRadionButton[i][0].setBackgroundDrawable(CommonControl.getCommonCheckBackground());
				m_oGroupsRadionButton[i][1].setBackgroundDrawable(CommonControl.getCommonCheckBackground());
			} else {
				m_oGroupsRadionButton[i][0].setBackground(CommonControl.getCommonCheckBackground());
				m_oGroupsRadionButton[i][1].setBackground(CommonControl.getCommonCheckBackground());
			}
		}
		updateKeyUI(m_bSortByRows);
    }

	/**
	 * Fetches the key names for the current axis and gives each key slot every name except the
	 * ones chosen in the other two slots. For example, if the secondary key is "B", the primary
	 * and ternary lists omit "B", while the secondary list keeps it.
	 */
	private void makeListItems(boolean bSortByRows) {
		if(m_oStrList != null)
			m_oStrList.clear();
		m_oStrList = m_oCoreInterface.getKeyDatas(getActivity(), bSortByRows);

		for(int i=0;i<KEY_TYPE.MAX;i++) {
			m_oListItems[i].clear();
			for (int index=0; index<m_oStrList.size(); index++) {
				String strItem = m_oStrList.get(index);
				// the "undefined" key is offered in every list; other keys only if not chosen for another key
				if (strItem.equals(getActivity().getResources().getString(R.string.string_sheet_sort_key_undefined))) {
					m_oListItems[i].add(strItem);
				} else {
					switch (i) {
						case KEY_TYPE.PRIMARY:
							if ((m_strSelectedKeys[KEY_TYPE.SECONDARY]==null || !m_strSelectedKeys[KEY_TYPE.SECONDARY].equals(strItem)) &&
									(m_strSelectedKeys[KEY_TYPE.TERNARY]==null || !m_strSelectedKeys[KEY_TYPE.TERNARY].equals(strItem))) {
								m_oListItems[i].add(strItem);
							}
							break;
						case KEY_TYPE.SECONDARY:
							if ((m_strSelectedKeys[KEY_TYPE.PRIMARY]==null || !m_strSelectedKeys[KEY_TYPE.PRIMARY].equals(strItem)) && 
									(m_strSelectedKeys[KEY_TYPE.TERNARY]==null || !m_strSelectedKeys[KEY_TYPE.TERNARY].equals(strItem))) {
								m_oListItems[i].add(strItem);
							}
							break;
						case KEY_TYPE.TERNARY:
							if ((m_strSelectedKeys[KEY_TYPE.PRIMARY]==null || !m_strSelectedKeys[KEY_TYPE.PRIMARY].equals(strItem)) && 
									(m_strSelectedKeys[KEY_TYPE.SECONDARY]==null || !m_strSelectedKeys[KEY_TYPE.SECONDARY].equals(strItem))) {
								m_oListItems[i].add(strItem);
							}
							break;
					}
				}
			}
		}
	}
	//////////////// orientation list  ////////////////
	public static class OrientationItem extends UiUnit_ListControl.Item {

		/**
		 * Sets the check-mark drawable that is shown when the item is marked as checked.
		 */
		public OrientationItem(String a_strName, int a_nImageResourceId, int a_optionImageResourceId, int menuIndex) {
			super(a_strName, a_nImageResourceId, a_optionImageResourceId);
            setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
		}
	}

	private List<UiUnit_ListControl.Item> mMenuItems;
	/**
	 * Each row holds a label string resource, two image resources (-1 here), and the
	 * ORIENTATION_TYPE that the row selects.
	 */
	private final int[][] mOrientationMenu = {
			{R.string.string_sort_orientation_toptobottom,  -1, -1, ORIENTATION_TYPE.TOP_TO_BOTTOM},
			{R.string.string_text_direction_lefttoright,  -1, -1, ORIENTATION_TYPE.LEFT_TO_RIGHT},
	};

	private int[][] mMenuArray = mOrientationMenu;

	private int m_nOrientationType = ORIENTATION_TYPE.TOP_TO_BOTTOM;
	private ArrayList<String> m_oOrientationLists = null;

	@Override
	public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {
		switch (a_eCommand) {
		case eUC_ItemSelect:
			final int index = (Integer) a_aoArgs[0];
			if (index == 0) {
				m_bSortByRows = false; //sort by cols
				m_nOrientationType = ORIENTATION_TYPE.TOP_TO_BOTTOM;
				mMenuItems.get(0).setChecked(true);
				mMenuItems.get(1).setChecked(false);
			} else if (index == 1) {
				m_bSortByRows = true;  //sort by rows
				m_nOrientationType = ORIENTATION_TYPE.LEFT_TO_RIGHT;
				mMenuItems.get(0).setChecked(false);
				mMenuItems.get(1).setChecked(true);
			}
			// Chosen keys are cleared because the old names belong to the other axis and would not
			// appear in the new lists.
			for(int j=0;j<KEY_TYPE.MAX;j++) {
				m_strSelectedKeys[j] = null;
			}
			// The key rows are enabled for the new axis first, and then the lists are rebuilt and
			// the spinners reset to position 0.
			updateKeyUI(m_bSortByRows);
			reloadDatas(m_bSortByRows);
			m_oListControl.getAdapter().notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	private void initOrientationList(View a_oView) {
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		final int nMenuSize = mMenuArray.length;
		for (int index = 0; index < nMenuSize; index++) {
			OrientationItem menuItem = new OrientationItem(getResources().getString(mMenuArray[index][0]),
					mMenuArray[index][1], mMenuArray[index][2], mMenuArray[index][3]);

				// Only the item whose orientation matches m_nOrientationType starts checked.
				if (this.m_nOrientationType == mMenuArray[index][3])
					menuItem.setChecked(true);
				else
					menuItem.setChecked(false);

			// The second item (left to right) is enabled only when the sorting info's nHandle is
			// not -1.
			if(index == 1){
			if (oSortingInfo.nHandle == -1)
				menuItem.setEnable(false);
			else
				menuItem.setEnable(true);
			}
			mMenuItems.add(menuItem);
		}

		final int nLayoutId = R.layout.frame_listcontrol_commonfragment_listitem;
		m_oListControl = new UiUnit_ListControl(getActivity(), nLayoutId, mMenuItems);
		// Maps the list's item-selected event to eUC_ItemSelect, which onCommand handles.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
		LinearLayout oFragmentView = (LinearLayout) a_oView.findViewById(R.id.fragment_container);
		oFragmentView.addView(m_oListControl.getNativeView());
	}

	//////////////////////////////////////////////
	protected void initRadioButtonControls(View a_oView) {
		for(int i=0;i<KEY_TYPE.MAX;i++) {
			// The initial check is made before the listener is attached, so it does not fire the
			// listener. The listener keys off the group id and the checked id.
			m_oGroups[i] = (RadioGroup) a_oView.findViewById(nRadioGroupResId[i]);
			checkRadioButton(m_oGroups[i], m_bKeyAscending[i]);
			m_oGroups[i].setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
					if (radioGroup.getId() == R.id.radio_group_1){
						if (checkedId == R.id.btn_ascending_1)
							m_bKeyAscending[KEY_TYPE.PRIMARY] = true;
						else if(checkedId == R.id.btn_descending_1)
							m_bKeyAscending[KEY_TYPE.PRIMARY] = false;
					}else if (radioGroup.getId() == R.id.radio_group_2) {
						if (checkedId == R.id.btn_ascending_2)
							m_bKeyAscending[KEY_TYPE.SECONDARY] = true;
						else if(checkedId == R.id.btn_descending_2)
							m_bKeyAscending[KEY_TYPE.SECONDARY] = false;
					}else if (radioGroup.getId() == R.id.radio_group_3) {
						if (checkedId == R.id.btn_ascending_3)
							m_bKeyAscending[KEY_TYPE.TERNARY] = true;
						else if (checkedId == R.id.btn_descending_3)
							m_bKeyAscending[KEY_TYPE.TERNARY] = false;
					}
				}
			});
		}
	}

	public void checkRadioButton(RadioGroup a_oGroup, boolean a_bAscending) {
		// Clears the group first, then checks child 0 for ascending or child 1 for descending.
		// This depends on that child order in the layout.
		a_oGroup.clearCheck();
		if(a_bAscending) {
			View radBtn = a_oGroup.getChildAt(0);
			a_oGroup.check(radBtn.getId());
		}else {
			View radBtn = a_oGroup.getChildAt(1);
			a_oGroup.check(radBtn.getId());
		}
	}

	protected void initSpinnerControls(View a_oView) {
		for(int i=0;i<KEY_TYPE.MAX;i++) {
			m_oSpinners[i] = (Spinner) a_oView.findViewById(nSpinnerResId[i]);
			// The adapter shows m_oListItems[i], uses a separate layout for dropdown rows, and
			// reuses convertView when one is supplied.
			m_oAdapters[i] = new ArrayAdapter<String>(getActivity(), R.layout.sheet_sort_spinner_item, R.id.textview_spinner , m_oListItems[i]) {
				@Override
				public View getDropDownView(int position, View convertView, ViewGroup parent) {
					View oRetView = convertView;

					if (oRetView == null) {
						LayoutInflater oInflater = LayoutInflater.from(getActivity());
						oRetView = oInflater.inflate(R.layout.sheet_sort_spinner_textview, parent, false);
					}

					TextView oTextView = (TextView) oRetView.findViewById(R.id.textview_in_sort_spinner);
					oTextView.setText(getItem(position));

					return oRetView;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					// A position past the end of the list gets an empty LinearLayout. This can
					// happen when the lists shrink after a reload while a spinner still holds an
					// older position.
					if (position >= getCount()) {
						return new LinearLayout(getActivity());
					} else {
						return super.getView(position, convertView, parent);
					}
				}
			};

			m_oSpinners[i].setAdapter(m_oAdapters[i]);	
			m_oSpinners[i].setFocusable(true);
			m_oSpinners[i].setFocusableInTouchMode(false);

			m_oSpinners[i].setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
	
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					// Positions past the current count are ignored, so a stale position never
					// reads outside the list.
					if (position < parent.getAdapter().getCount()) {
						if (parent.getId() == R.id.spinner_primary)
							m_strSelectedKeys[KEY_TYPE.PRIMARY] = parent.getItemAtPosition(position).toString();
						else if (parent.getId() == R.id.spinner_second) 
							m_strSelectedKeys[KEY_TYPE.SECONDARY] = parent.getItemAtPosition(position).toString();
						else if (parent.getId() == R.id.spinner_third) 
							m_strSelectedKeys[KEY_TYPE.TERNARY] = parent.getItemAtPosition(position).toString();
					}
				}
	
				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}
			});
			
			// Each touch rebuilds all three lists so that the dropdown leaves out keys chosen
			// elsewhere. Returning false lets the spinner still handle the touch and open.
			m_oSpinners[i].setOnTouchListener(new View.OnTouchListener() {
	
				@Override
				public boolean onTouch(View oView, MotionEvent oEvent) {
					reloadDatas(m_bSortByRows);
					return false;
				}
			});
		}
	}

	/**
	 * After each list is refilled, its spinner is set back to its chosen key. That key is still
	 * present in its own list, because makeListItems drops it only from the other two.
	 */
	protected void reloadDatas(boolean a_bSortByRows) {
		makeListItems(a_bSortByRows);
		for(int i=0;i<KEY_TYPE.MAX;i++) {
			if(m_oAdapters[i] != null) {
				m_oAdapters[i].notifyDataSetChanged();
				if(m_strSelectedKeys[i] != null) {
						m_oSpinners[i].setSelection(m_oAdapters[i].getPosition(m_strSelectedKeys[i]));
				}else
						m_oSpinners[i].setSelection(0);
			}
		}
	}
	
	private void updateKeyUI(boolean bSortByRows) {		
		// Only the first nCount key rows stay usable. For example, with nCount 2 the primary and
		// secondary rows are enabled, while the ternary row is dimmed to 0.3 alpha, disabled, and
		// has its radio check cleared.
		int nCount = m_oCoreInterface.getSortRangeCount(bSortByRows);
		//update UI enable or not
		for (int index = 0 ; index < 3; index++)
		{
			if (index < nCount)
			{
				m_oKeysHolder[index].setAlpha(1.0f);
				m_oSpinners[index].setEnabled(true);
				// Reapplies the stored direction, since a row may have been cleared while it was
				// disabled.
				checkRadioButton(m_oGroups[index], m_bKeyAscending[index]);
				m_oGroupsRadionButton[index][0].setEnabled(true);
				m_oGroupsRadionButton[index][1].setEnabled(true);
			}
			else 
			{
				m_oKeysHolder[index].setAlpha(0.3f);
				m_oSpinners[index].setEnabled(false);				
				m_oGroups[index].clearCheck();
				
				m_oGroupsRadionButton[index][0].setEnabled(false);
				m_oGroupsRadionButton[index][1].setEnabled(false);
			}
		}
		// Runs after the enable pass, so the existing sort info can overwrite the default
		// selections.
		checkSortData();
	}
	
	private void checkSortData() {
		
		if(bGetSrotKeyInfo)
		{
			
			// A nonzero entry gives the spinner position as its absolute value, and its sign gives
			// the direction. For example, -2 selects position 2 with descending checked, and 3
			// selects position 3 with ascending checked. An entry of 0 leaves that key untouched.
			for(int i = 0; i < oSortingInfo.nKeyArray.length; i++ )
			{
				// for Spinner selection
				 if(oSortingInfo.nKeyArray[i] != 0)
				 {					  
					 int nKeyIndex = oSortingInfo.nKeyArray[i];
					 nKeyIndex = Math.abs(nKeyIndex);
					 m_oSpinners[i].setSelection(nKeyIndex);	
					 
					 // for Radio Button selection
					 if(oSortingInfo.nKeyArray[i] > 0)
					 {
						 m_oGroupsRadionButton[i][0].setChecked(true);
					 }
					 else{
						 
						 m_oGroupsRadionButton[i][1].setChecked(true);						
					 }
				 } 
			
			}
		}
		
		// Check list control
		if(m_bSortByRows){
			mMenuItems.get(1).setChecked(true);
			mMenuItems.get(0).setChecked(false);
		}
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	@Override
	protected boolean isShowAsActivityOnPhoneUI() {
		// Returns true to the base class's phone-UI check.
		return true;
	}
}
