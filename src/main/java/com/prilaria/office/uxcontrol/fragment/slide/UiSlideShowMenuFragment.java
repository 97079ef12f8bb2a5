/*
 * Shows a small untitled popup with two ways to start the slide show, from the first slide or from
 * the current one, and hands the chosen way to the slide editor activity. onCreateDialog builds
 * the list items from mMenuArray and then builds the dialog window. onActivityCreated places that
 * window through onCalculatePosition, which in landscape reads the rect given earlier through
 * setParentRect. A tap on a list item arrives in onCommand, which starts the show and closes the
 * popup. isSlideShowMenuShowing lets callers check whether the popup is up.
 */
package com.prilaria.office.uxcontrol.fragment.slide;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.StyleableDialog;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnitView;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.E;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

public class UiSlideShowMenuFragment extends UiCommonBaseDialogFragment  implements View.OnClickListener , 
	E.EV_DOCEXTENSION_TYPE, UiUnitView.OnCommandListener {

	/**
	 * List item that carries the start mode for playSlideShow along with its label and icon; the
	 * third base-item argument is fixed at -1.
	 */
	public static class SlideShowMenuItem extends UiUnit_ListControl.Item {
		
		protected int		mWhatToDo = -1;
		
		public SlideShowMenuItem(String a_strName, int a_nImageResourceId, int menuIndex ) {
			super(a_strName, a_nImageResourceId, -1);
		
			mWhatToDo = menuIndex;
		}
		
		public int getWhatToDo()
		{
			return mWhatToDo;
		}
	}
	
	public static final String TAG = "UiSlideShowMenuFragment";
	
	private StyleableDialog	m_oDialog;
	private View					mRootview;
	private UiUnit_ListControl	m_oListControl;
	private int m_nDocExtensionType = -1;
	
	/**
	 * Start modes stored in each item and passed unchanged to playSlideShow.
	 */
	public static final int FIRST = 0;
	public static final int CURRENT = 1;
	
	/**
	 * One row per menu item: label string resource, image resource (-1 here) and start mode. Row
	 * order becomes list order, so the index in onCommand maps back to its row.
	 */
	private final int[][] mSlideShowMenu = {
			{ R.string.dm_slide_show_start_first_page, -1, FIRST },
			{ R.string.dm_slide_show_start_current_page, -1,  CURRENT },
	};
	
	/**
	 * Valid because field initializers run in source order, so mSlideShowMenu is already set when
	 * this runs.
	 */
	private int[][]	mMenuArray = mSlideShowMenu;
	
	private List<UiUnit_ListControl.Item>		mMenuItems;
	
	/**
	 * Screen bounds of the slide show button; only the landscape branch of onCalculatePosition
	 * reads it.
	 */
	private Rect mSlideButtonRect;
	
	public static UiSlideShowMenuFragment newInstance() {
		UiSlideShowMenuFragment saveMenuFragment = new UiSlideShowMenuFragment();
				
		return saveMenuFragment;
	}
	
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		
		// Inflated against a throwaway FrameLayout with attach false, so layout params are
		// resolved without adding the view to any parent.
		mRootview = LayoutInflater.from(getActivity()).inflate(R.layout.frame_common_fragment_container_layout, new FrameLayout(getActivity()), false);
		mRootview.setBackgroundColor(0xFFFFFFFF);
		
		new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		int length = mMenuArray.length;
		
		// Each row becomes one SlideShowMenuItem; for example, row 1 gives the current-page label
		// with mode CURRENT (1).
		for( int i=0  ; i < length ; ++i ) {
			
			SlideShowMenuItem menuItem = new SlideShowMenuItem( getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2]);
			
			mMenuItems.add(menuItem);
		}
		
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
		// define selected item event
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		// Item taps come back to onCommand with the item index as the first argument.
		m_oListControl.registerCommandListener(this);
		
		LinearLayout oFragmentView = (LinearLayout)mRootview.findViewById(R.id.fragment_container);
		oFragmentView.addView(m_oListControl.getNativeView());
		
		m_oDialog = new StyleableDialog.Builder(getActivity()).setView(mRootview).create();

		// Drops the dialog's title area so that only the list shows.
		m_oDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Lollipop and later get a plain white window background; older versions use a shadow
		// drawable instead.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
			m_oDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
		} else {
			m_oDialog.getWindow().setBackgroundDrawableResource(R.drawable.material_shadow_z1);
		}
		m_oDialog.getWindow().setLayout((int)getActivity().getResources().getDimension(R.dimen.popup_popover_default_width), WindowManager.LayoutParams.WRAP_CONTENT);
		
		// Leaves the content behind the popup undimmed.
		m_oDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		return m_oDialog;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Relies on m_oDialog, which onCreateDialog has built by this point.
		onCalculatePosition();
	}
	
	public UiSlideShowMenuFragment() {
		
	}
	
	@Override
	protected String getTitleString(Context context) {
		return "";
	}
	
	@Override
	protected int getDialogWidth() {
		return 280;
	}
	
	@Override
	protected void onOKButtonClick() {	
	}

	@Override
	protected void onCancelButtonClick() {
	}

	@Override
	protected void initLayout(Dialog a_oDialog) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frame_common_fragment_container_layout;
	}
	
	/**
	 * A null rect is ignored, and the previous rect is kept.
	 */
	public void setParentRect( Rect a_oRect )
	{
		if( a_oRect != null ) {
			mSlideButtonRect = a_oRect;
		}	
	}

	/**
	 * Sets the window's gravity and its x and y offsets. With BOTTOM gravity, y is measured up
	 * from the bottom edge; x is measured from the right edge in portrait and from the left edge
	 * in landscape.
	 */
	public void onCalculatePosition()
	{
		if( m_oDialog.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT ) {
			
			m_oDialog.getWindow().setGravity(Gravity.BOTTOM |  Gravity.RIGHT);
			
			m_oDialog.getWindow().getAttributes().x = (int) getActivity().getResources().getDimension(R.dimen.dialog_common_footer_button_margin_top);
			
			// In portrait, y is the popup axis dimension, plus the navigation bar and top line
			// heights on phones.
			int nPositionY = 0;
			
			if( DeviceUtil.isPhone(getActivity()) ) {
				nPositionY += (int)getActivity().getResources().getDimension(R.dimen.panel_navigation_bar_height);
				nPositionY += (int)getActivity().getResources().getDimension(R.dimen.slide__show_popup_axis_y);
				nPositionY += (int)getActivity().getResources().getDimension(R.dimen.panel_top_line_height);
			} else {
				nPositionY += (int)getActivity().getResources().getDimension(R.dimen.slide__show_popup_axis_y);
			}
	
			m_oDialog.getWindow().getAttributes().y = nPositionY;
		
		} else {
			
			m_oDialog.getWindow().setGravity(Gravity.BOTTOM |  Gravity.LEFT);
			
			m_oDialog.getWindow().getAttributes().x = (int) getActivity().getResources().getDimension(R.dimen.dialog_common_footer_button_margin_top);
			
			// Landscape starts from the button height; for example, top 100 and bottom 148 give
			// 48. In viewer mode on phones, the navigation bar and top line heights are added only
			// when the ribbon tab is shown. Outside viewer mode on phones, both heights are always
			// added, plus the ribbon height when the tab is shown. A rect must have been set
			// through setParentRect before this branch runs.
			int nPositionY = mSlideButtonRect.bottom - mSlideButtonRect.top;
			
			if( DeviceUtil.isPhone(getActivity()) ) {
				if( ((UxDocEditorBase) UiNavigationController.getInstance().getActivity()).isViewerMode() ) {
					if( ((UxDocEditorBase) UiNavigationController.getInstance().getActivity()).getRibbonProvider().isRibbonTabHide() == false ) {
						nPositionY += (int) getActivity().getResources().getDimension(R.dimen.panel_navigation_bar_height);
						nPositionY += (int) getActivity().getResources().getDimension(R.dimen.panel_top_line_height);
					}
				} else {
					nPositionY += (int) getActivity().getResources().getDimension(R.dimen.panel_navigation_bar_height);		// 타이틀 바 높이
					nPositionY += (int) getActivity().getResources().getDimension(R.dimen.panel_top_line_height);
					if( ((UxDocEditorBase) UiNavigationController.getInstance().getActivity()).getRibbonProvider().isRibbonTabHide() == false ) {
						nPositionY += (int) getActivity().getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_phone_layout_height);
					}
				}
			}
	
			m_oDialog.getWindow().getAttributes().y = nPositionY;
		}
	}
	
	@Override
	public void onClick(View v) {
		getActivity().onBackPressed();
	}
	
	@Override
	public void onCommand(UiUnitView a_oView, UiEnum.EUnitCommand a_eCommand, Object... a_aoArgs) {
		switch (a_eCommand) {
		case eUC_ItemSelect:
			{
				// The index is the position in mMenuItems, which follows the row order of
				// mMenuArray.
				int nIndex = (Integer)a_aoArgs[0];				
				SlideShowMenuItem clickedItem = (SlideShowMenuItem)mMenuItems.get(nIndex);
				int what = clickedItem.getWhatToDo();
				((UxSlideEditorActivity) getActivity()).playSlideShow(what);
			}
			break;
		default:
			break;
		}
		
		// Runs for every command, so the popup closes even for commands other than item selection.
		dismiss();
	}
	
	/**
	 * Returns false until onCreateDialog has built the dialog.
	 */
	public boolean isSlideShowMenuShowing() {
		return ( m_oDialog != null && m_oDialog.isShowing() ) ;
	}
	
}
