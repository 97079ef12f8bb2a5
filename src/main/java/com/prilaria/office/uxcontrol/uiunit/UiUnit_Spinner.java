/*
 * Implements a spinner as a clickable frame that shows the selected item's view and, when tapped,
 * opens a dialog holding a list or grid control built for the unit style. Commands flow from the
 * control to the dialog and from the dialog to this spinner's onCommand, which updates the
 * displayed item and forwards selection commands to the base class. While the dialog is open, the
 * spinner observes notification 1 and hides the dialog when it arrives; a selection or a dismissal
 * removes that observer. A second dialog lets the user type a value, which is written into the
 * displayed view's name text.
 */
package com.prilaria.office.uxcontrol.uiunit;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.UiSpinnerUserValueDialog;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitEvent;
import com.prilaria.office.uxcontrol.uiunit.UiEnum.EUnitStyle;
import com.privenex.CommonContext;
import com.privenex.NotificationCenter;
import com.privenex.util.EditorUtil;

import java.util.List;

public class UiUnit_Spinner extends UiUnitView implements NotificationCenter.OnNotiFromNotiCenter, UiUnitView.OnCommandListener
{
	private UiUnitView m_oControl;	//Spinner 의 이벤트를 담당.
	private UiUnit_Dialog m_oDialog; //Dialog
	private UiSpinnerUserValueDialog m_oUserValueDialog;
	
	private CharSequence m_oPrompt;
	private View m_oContentView; //Spinner 의 메인 View 선택된 Item 를 보여주기 위한 Display View	
	private int m_nIndex = -1; //Item 리스트 선택된 Item 의 index 값. 
	
	/**
	 * Screen position of the grid drop-down dialog, recorded on click only for
	 * eUS_SpinnerGridDropDown and read back through getLocationX and getLocationY; it stays 0
	 * otherwise.
	 */
	private int m_nLocationX = 0;
	private int m_nLocationY = 0;
	
	/**
	 * Item count taken at construction; the drop-down styles use it to cap the dialog height when
	 * there are more than four items.
	 */
	private int m_nItemCount = 0;
	/**
	 * Displayed value captured each time the frame is clicked, before the dialog opens.
	 */
	protected CharSequence m_strDefaultValue;

	/**
	 * Reference to this spinner used inside the anonymous click listener, where this would mean
	 * the listener.
	 */
	private UiUnit_Spinner m_oThis = null;
	
	/**
	 * 생성자
	 * @param a_oContext
	 * @param a_eStyle
	 * @param a_nItemLayoutId
	 * @param a_oItemList
	 */
	public UiUnit_Spinner(Context a_oContext, EUnitStyle a_eStyle, int a_nItemLayoutId, List<?> a_oItemList)
	{	
		super(a_oContext, a_eStyle, a_nItemLayoutId);
		
		// The list must be non-null, because its size is read before the controls are built.
		m_nItemCount =  a_oItemList.size();	
		createUnitView(a_nItemLayoutId, a_oItemList);	
		
		m_oThis = this;
	}
	
	public UiUnit_Spinner(Context a_oContext, EUnitStyle a_eStyle, UiCustomAdapter<?> a_oAdapter)
	{	
		super(a_oContext, a_eStyle);
		
		m_nItemCount = a_oAdapter.getCount();
		
		// Builds the frame and its click handler first; createUnitView then supplies the control
		// and the dialog that the handler opens.
		createNativeView(0);
		
		// Font-list and drop-down styles take the adapter path with thin dividers and a user-value
		// dialog; every other style goes through the list-button path, which builds nothing unless
		// the style is eUS_SpinnerListButton.
		if(a_eStyle == EUnitStyle.eUS_SpinnerFontList || a_eStyle == EUnitStyle.eUS_SpinnerDropDown)
		{
			createUnitView(a_eStyle, a_oAdapter);	
		}
		else
		{
			createUnitView(a_oAdapter);		
		}
		
		m_oThis = this;
	}
	
	protected void createNativeView(int a_nResourceId)
	{
		LayoutInflater oInflater = ((Activity)m_oContext).getLayoutInflater();
		LinearLayout oView;
		// The frame layout is chosen by style: the composited drop-down frame, the plain or grid
		// drop-down frame, or the common frame for all other styles; its view with id content
		// becomes the initial display view.
		if(m_eUnitStyle == EUnitStyle.eUS_SpinnerCompositedDropDown)
		{
			oView = (LinearLayout)oInflater.inflate(R.layout.frame_spinner_dropdown_composite, null);			
		}
		else if(m_eUnitStyle == EUnitStyle.eUS_SpinnerDropDown || m_eUnitStyle == EUnitStyle.eUS_SpinnerGridDropDown)
		{
			oView = (LinearLayout)oInflater.inflate(R.layout.frame_spinner_dropdown_default, null);		
		}
		else
		{
			oView = (LinearLayout)oInflater.inflate(R.layout.frame_spinner_common_default, null);
		}
		m_oContentView = oView.findViewById(R.id.content);
				
		oView.setOnClickListener(new View.OnClickListener() 
		{			
			@Override
			public void onClick(View v) 
			{
				// Drop-down styles size the dialog to the frame's width, with height 230 when
				// there are more than four items and wrap content otherwise, and place its
				// top-left corner just below the frame; for a frame at screen (100, 300) with
				// height 48, the dialog goes to x 100, y 348.
				if(m_eUnitStyle == EUnitStyle.eUS_SpinnerDropDown || m_eUnitStyle == EUnitStyle.eUS_SpinnerCompositedDropDown)
				{
					DisplayMetrics metrics 	= new DisplayMetrics();
				    ((Activity)m_oContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
					
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					
					if(m_nItemCount > 4)
						setDialogSize(v.getWidth(), 230);
					else
						setDialogSize(v.getWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
					
					setDialogLocation(location[0], location[1] + v.getHeight(), Gravity.TOP|Gravity.LEFT);
				}
				else if(m_eUnitStyle == EUnitStyle.eUS_SpinnerGridDropDown)
				{
					DisplayMetrics metrics 	= new DisplayMetrics();
				    ((Activity)m_oContext).getWindowManager().getDefaultDisplay().getMetrics(metrics);
					
					v.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
					int[] location = new int[2];
					v.getLocationOnScreen(location);
					
					setDialogSize(194, 292);
					m_nLocationX = location[0];
					m_nLocationY = location[1] + v.getHeight();
					setDialogLocation(m_nLocationX, m_nLocationY, Gravity.TOP|Gravity.LEFT);
				}
				
				// Other styles open the dialog without changing its size or position.
				m_oThis.showDialog(true);
				
				m_oDialog.getNativeDialog().setCanceledOnTouchOutside(true);
				
				// Takes a snapshot of the displayed value and starts observing notification 1 so
				// that onNotiFromNotiCenter can close this dialog; onCommand removes the observer
				// on a selection or on either dismissal.
				m_strDefaultValue = getUserValue();
				CommonContext.getNotiCenter().addObserver(1, m_oThis);
			}
		});
		setNativeView(oView);	
	}
	
	public int getLocationX()
	{
		return m_nLocationX;
	}
	
	public int getLocationY()
	{
		return m_nLocationY;
	}
	
	/**
	 * Builds the control and dialog for the item-list constructor; for eUS_SpinnerListButton it
	 * builds nothing, so m_oControl, m_oDialog and m_oUserValueDialog stay null and the
	 * null-checked user-value setters do nothing.
	 */
	private void createUnitView(int a_nItemLayoutId, List a_oItemList)
	{		
		if(m_eUnitStyle != EUnitStyle.eUS_SpinnerListButton)
		{
			UiUnitBuilder oBuilder = new UiUnitBuilder(m_oContext);
			
			// Each style pairs a control with a dialog style: lists use a list control and grids a
			// grid control; the plain list gets a 350 minimum width and a drawable divider, and
			// the drop-down lists get a one-dip color divider.
			switch (m_eUnitStyle)
			{
			case eUS_SpinnerList:
				m_oControl = new UiUnit_ListControl(m_oContext, a_nItemLayoutId, a_oItemList);
				((UiUnit_ListControl)m_oControl).setMinimumWidth(350);
				((UiUnit_ListControl)m_oControl).setDivider(R.drawable.separator);
				m_oControl.setEvent(EUnitEvent.eUE_ItemSelected, EUnitCommand.eUC_ItemSelect);
				m_oDialog = oBuilder.createDialog(EUnitStyle.eUS_DialogSpinner, 0);
				break;
				
			case eUS_SpinnerDropDown:
				m_oControl = new UiUnit_ListControl(m_oContext, a_nItemLayoutId, a_oItemList);
				((UiUnit_ListControl)m_oControl).setDivider(R.color.common_listview_divider);
				((UiUnit_ListControl)m_oControl).setDividerHeight(EditorUtil.dipToPixel(m_oContext, 1));
				m_oControl.setEvent(EUnitEvent.eUE_ItemSelected, EUnitCommand.eUC_ItemSelect);
				m_oDialog = oBuilder.createDialog(EUnitStyle.eUS_DialogSpinnerDropDown, 0);
				break;
				
			case eUS_SpinnerCompositedDropDown:
				m_oControl = new UiUnit_ListControl(m_oContext, a_nItemLayoutId, a_oItemList);
				((UiUnit_ListControl)m_oControl).setDivider(R.color.common_listview_divider);
				((UiUnit_ListControl)m_oControl).setDividerHeight(EditorUtil.dipToPixel(m_oContext, 1));
				m_oControl.setEvent(EUnitEvent.eUE_ItemSelected, EUnitCommand.eUC_ItemSelect);
				m_oDialog = oBuilder.createDialog(EUnitStyle.eUS_DialogSpinnerDropDown, 0);
				break;
				
			case eUS_SpinnerGrid:
				m_oControl = new UiUnit_GridControl(m_oContext, a_nItemLayoutId, a_oItemList);
				m_oControl.setEvent(EUnitEvent.eUE_ItemSelected, EUnitCommand.eUC_ItemSelect);
				m_oDialog = oBuilder.createDialog(EUnitStyle.eUS_DialogSpinnerButton, R.layout.frame_dialog_message);
				break;
			case eUS_SpinnerGridDropDown:
				m_oControl = new UiUnit_GridControl(m_oContext, a_nItemLayoutId, a_oItemList);
				m_oControl.setEvent(EUnitEvent.eUE_ItemSelected, EUnitCommand.eUC_ItemSelect);
				m_oDialog = oBuilder.createDialog(EUnitStyle.eUS_DialogSpinnerGridDropDown, 0);
				break;
			}
						
			// The dialog hosts the control's native view; the control reports to the dialog, which
			// reports to this spinner, so item selections reach onCommand.
			m_oDialog.setNativeView(m_oControl.getNativeView());			
			
			m_oDialog.registerCommandListener(this);
			m_oControl.registerCommandListener(m_oDialog);
			
			m_oUserValueDialog = new UiSpinnerUserValueDialog(m_oContext);
			m_oUserValueDialog.registerCommandListener(this);
		}
	}	

	/**
	 * Adapter path for styles other than font list and drop-down; only eUS_SpinnerListButton gets
	 * a single-choice list in a context-menu dialog, and no user-value dialog is created, so the
	 * user-value setters have no effect.
	 */
	private void createUnitView(UiCustomAdapter<?> a_oAdapter)
	{		
		if(m_eUnitStyle == EUnitStyle.eUS_SpinnerListButton)
		{
			m_oControl = new UiUnit_ListControl(m_oContext, 0, null);
			a_oAdapter.setOwner((UiUnit_ListControl)m_oControl);
			((UiUnit_ListControl)m_oControl).setDivider(R.drawable.insertshape_line);			
			((UiUnit_ListControl)m_oControl).setCustomAdapter(a_oAdapter);
			m_oControl.setEvent(EUnitEvent.eUE_ItemSelected, EUnitCommand.eUC_ItemSelect);
			((UiUnit_ListControl)m_oControl).getNativeView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			UiUnitBuilder oBuilder = new UiUnitBuilder(m_oContext);
			m_oDialog = oBuilder.createDialog(EUnitStyle.eUS_DialogContextMenuButton, 0);			
			
			m_oDialog.setNativeView(m_oControl.getNativeView());
			m_oDialog.registerCommandListener(this);
			m_oControl.registerCommandListener(m_oDialog);
		}
	}
	
	/**
	 * Adapter path for font-list and drop-down styles: a list with one-dip color dividers, a
	 * dialog chosen by style, the same control-to-dialog-to-spinner command chain, and a
	 * user-value dialog.
	 */
	private void createUnitView(EUnitStyle a_eUnitStyle, UiCustomAdapter<?> a_oAdapter)
	{		
		m_oControl = new UiUnit_ListControl(m_oContext, 0, null);
		a_oAdapter.setOwner((UiUnit_ListControl)m_oControl);
		((UiUnit_ListControl)m_oControl).setDivider(R.color.common_listview_divider);
		((UiUnit_ListControl)m_oControl).setDividerHeight(EditorUtil.dipToPixel(m_oContext, 1));
		((UiUnit_ListControl)m_oControl).setCustomAdapter(a_oAdapter);
		m_oControl.setEvent(EUnitEvent.eUE_ItemSelected, EUnitCommand.eUC_ItemSelect);
		        
	    UiUnitBuilder oBuilder = new UiUnitBuilder(m_oContext);
	    // Drop-down gets the drop-down dialog; font list, the only other style the constructor
	    // routes here, falls through to the spinner dialog.
	    if(a_eUnitStyle == EUnitStyle.eUS_SpinnerListButton)
	    {
	    	((UiUnit_ListControl)m_oControl).getNativeView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	    	m_oDialog = oBuilder.createDialog(EUnitStyle.eUS_Dialog1Button, 0);
	    }
	    else if(a_eUnitStyle == EUnitStyle.eUS_SpinnerDropDown)
	    {
	    	m_oDialog = oBuilder.createDialog(EUnitStyle.eUS_DialogSpinnerDropDown, 0);
	    }
	    else
	    {
	    	 m_oDialog = oBuilder.createDialog(EUnitStyle.eUS_DialogSpinner, 0);
	    }
								
		m_oDialog.setNativeView(m_oControl.getNativeView());
		m_oDialog.registerCommandListener(this);
		m_oControl.registerCommandListener(m_oDialog);		
		
		m_oUserValueDialog = new UiSpinnerUserValueDialog(m_oContext);
		m_oUserValueDialog.registerCommandListener(this);
	}	
	
	@Override
	public LinearLayout getNativeView()
	{
		return (LinearLayout)super.getNativeView();
	}
	
	/**
	 * Sets the same title on the selection dialog and, when present, on the user-value dialog;
	 * m_oDialog must already exist.
	 */
	public void setPrompt(CharSequence a_oPrompt)
	{
		m_oPrompt = a_oPrompt;
		m_oDialog.setTitle(m_oPrompt);
		
		if( m_oUserValueDialog != null )
			m_oUserValueDialog.setTitle(a_oPrompt);
	}
	
	public void setPrompt(int a_nStringId)
	{
		setPrompt(m_oContext.getText(a_nStringId));
	}
	
	public void setData(List<?> a_oItemList)
	{		
	
	}
	
	/**
	 * Reuses the frame's existing layout params when it has them and otherwise creates plain
	 * ViewGroup params; the minimum width and height are also set so the frame does not measure
	 * smaller than the requested size.
	 */
	public void setSize(int a_nWidth, int a_nHeight)
	{
		ViewGroup.LayoutParams oLayoutParams = m_oView.getLayoutParams();

	    if(oLayoutParams == null)
	    {
	    	oLayoutParams = new ViewGroup.LayoutParams(a_nWidth, a_nHeight); 
	    }
	    else
	    {
	    	oLayoutParams.width  = a_nWidth;
	  	    oLayoutParams.height = a_nHeight;	    
	    }	    

	    m_oView.setLayoutParams(oLayoutParams); 
	    m_oView.setMinimumWidth(a_nWidth);
	    m_oView.setMinimumHeight(a_nHeight);
	}
	
	/**
	 * Writes straight into the dialog window's attributes; gravity is always set, while a negative
	 * x or y leaves that coordinate unchanged, so passing -1 keeps the current position on that
	 * axis.
	 */
	private void setDialogLocation(int a_nX, int a_nY, int a_nGravity)
	{
		if(m_oDialog != null)
		{
			m_oDialog.getNativeDialog().getWindow().getAttributes().gravity = a_nGravity;
			
			if(a_nX >= 0)
				m_oDialog.getNativeDialog().getWindow().getAttributes().x = a_nX;
			
			if(a_nY >= 0)
				m_oDialog.getNativeDialog().getWindow().getAttributes().y = a_nY;		
		}
	}
	
	private void setDialogSize(int a_nWidth, int a_nHight)
	{
		if(m_oDialog != null)
		{
			m_oDialog.getNativeDialog().getWindow().getAttributes().width = a_nWidth;
			m_oDialog.getNativeDialog().getWindow().getAttributes().height = a_nHight;
		}
	}
	
	public void showDialog(boolean a_bShow)
	{
		m_oDialog.show(a_bShow);
	}
	
	/**
	 * Swaps the displayed view for a fresh drop-down view built by the control's adapter for that
	 * index, then records the index; styles not listed, such as the composited drop-down, only
	 * record the index.
	 */
	public void setCurrentIndex(int a_nIndex)
	{
		switch (m_eUnitStyle)
		{
		case eUS_SpinnerList:
		case eUS_SpinnerDropDown:
		case eUS_SpinnerListButton:
		case eUS_SpinnerFontList:
			((ViewGroup)m_oView).removeView(m_oContentView);
			m_oContentView = ((UiUnit_ListControl)m_oControl).getAdapter().getDropDownView(a_nIndex, null, null);
			((ViewGroup)m_oView).addView(m_oContentView);
			break;			
		
		case eUS_SpinnerGrid:
		case eUS_SpinnerGridDropDown:
			((ViewGroup)m_oView).removeView(m_oContentView);
			m_oContentView = ((UiUnit_GridControl)m_oControl).getAdapter().getDropDownView(a_nIndex, null, null);
			((ViewGroup)m_oView).addView(m_oContentView);
			break;
		default:
			break;
		}
		
		m_nIndex = a_nIndex;
	}
	
	public int getCurrentIndex()
	{
		return m_nIndex;
	}
	
	public View getContentView()
	{
		return m_oContentView;
	}
	
	/**
	 * Writes into the name TextView of whichever view is currently displayed; does nothing if that
	 * view has no such child.
	 */
	public void setDisplayValue(String a_strValue)
	{
		TextView oNameView = (TextView)m_oContentView.findViewById(R.id.name);
		if( oNameView != null )
		{
			oNameView.setText(a_strValue);
		}
	}
	
	/**
	 * Reads the name text of the current display view, or returns null when it has none; the click
	 * handler and the user-value dialog both start from this value.
	 */
	public CharSequence getUserValue()
	{
		TextView oNameView = (TextView)m_oContentView.findViewById(R.id.name);
		if( oNameView == null )
			return null;
		return oNameView.getText();
	}
	
	/**
	 * Replaces the displayed view; the next setCurrentIndex, setContentColor or setContentImage
	 * call removes this view again.
	 */
	public void setDisplayView(View a_oView)
	{
		((ViewGroup)m_oView).removeView(m_oContentView);
		m_oContentView = a_oView;
		((ViewGroup)m_oView).addView(m_oContentView);
	}
	
	public View getDisplayView()
	{
		return m_oContentView;
	}
	
	/**
	 * Tells the control's adapter to refresh; styles outside the listed ones do nothing.
	 */
	public void notifyDataSetChanged()
	{
		switch (m_eUnitStyle)
		{
		case eUS_SpinnerList:
		case eUS_SpinnerDropDown:
		case eUS_SpinnerListButton:
		case eUS_SpinnerFontList:
			((UiUnit_ListControl)m_oControl).getAdapter().notifyDataSetChanged();
			break;
		case eUS_SpinnerGrid:
		case eUS_SpinnerGridDropDown:
			((UiUnit_GridControl)m_oControl).getAdapter().notifyDataSetChanged();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows the list footer that leads to the user-value dialog; this needs both a list control
	 * and a user-value dialog.
	 */
	public void setUserValueEnabled(boolean a_bEnable)
	{
		if( m_oControl instanceof UiUnit_ListControl && m_oUserValueDialog != null)
		{
			((UiUnit_ListControl)m_oControl).showFooter(true);
		}
	}
	
	public void setUserValueInputMessage(CharSequence a_strMessage)
	{
		if( m_oUserValueDialog != null )
		{
			m_oUserValueDialog.setMessage(a_strMessage);
		}
	}
	
	public void setUserValueInputMessage(int a_nStingId)
	{
		if( m_oUserValueDialog != null )
		{
			m_oUserValueDialog.setMessage(a_nStingId);
		}
	}
	
	public void setUserValueInputType(int a_nInputType)
	{
		if( m_oUserValueDialog != null )
		{
			m_oUserValueDialog.setInputType(a_nInputType);
		}
	}
	
	public void setUserValueInputMax(int a_nMaxValue)
	{
		if( m_oUserValueDialog != null )
		{
			m_oUserValueDialog.setMax(a_nMaxValue);
		}
	}
	
	public void setUserValueInputMin(int a_nMinValue)
	{
		if( m_oUserValueDialog != null )
		{
			m_oUserValueDialog.setMin(a_nMinValue);
		}
	}
	
	public void setUserValueDefault(CharSequence a_strValue)
	{
		if( m_oUserValueDialog != null )
		{
			m_oUserValueDialog.setDefault(a_strValue);
		}
	}
	
	/**
	 * Item selections and typed values update the display and are then forwarded to the base class
	 * with this spinner as the source; footer clicks and dialog dismissals are handled here and
	 * not forwarded.
	 */
	@Override
	public void onCommand(UiUnitView a_oView, EUnitCommand a_eCommand, Object... a_aoArgs)
	{
		switch(a_eCommand)
		{
		case eUC_ItemSelect:
			// Removes observer 1, which the click handler registers.
			CommonContext.getNotiCenter().removeObserver(1, this);
			// The first argument is the selected index, boxed as an Integer.
			int nIndex = (Integer)a_aoArgs[0];
			setCurrentIndex(nIndex);
			break;
		case eUC_FooterItemSelect:
			// Prefills the input dialog with the value currently shown before opening it.
			setUserValueDefault(getUserValue());
			m_oUserValueDialog.show(true);
			return;
		case eUC_UserValueInput:
			// The typed value arrives as a String and replaces the displayed name text.
			String strValue = (String)a_aoArgs[0];
			setDisplayValue(strValue);
			break;
		case eUC_DialogPositiveDismiss:
			CommonContext.getNotiCenter().removeObserver(1, this);
			if( m_eUnitStyle == UiEnum.EUnitStyle.eUS_SpinnerListButton && a_oView == m_oDialog )
			{
				return;
			}
			return;
		case eUC_DialogNegativeDismiss:
			CommonContext.getNotiCenter().removeObserver(1, this);
			// For the list-button style, cancelling the dialog rewrites the displayed name text
			// with its own current value.
			if( m_eUnitStyle == UiEnum.EUnitStyle.eUS_SpinnerListButton && a_oView == m_oDialog )
			{
				if( getUserValue() != null )
					setDisplayValue(getUserValue().toString());
			}
			return;
		}
		super.onCommand(this, a_eCommand, a_aoArgs);
	}
	
	/**
	 * Replaces the displayed view with a color swatch layout whose image view gets the given color
	 * as its background; the layout must contain that image id, or setBackgroundColor is called on
	 * null.
	 */
	public void setContentColor(int a_nColor)
	{
		((ViewGroup)m_oView).removeView(m_oContentView);
		
		LayoutInflater oInflater = (LayoutInflater)m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_oContentView = oInflater.inflate(R.layout.frame_spinner_colorpicker_item_color, null, false);
		ImageView oItemImageView = (ImageView)m_oContentView.findViewById(com.adxcorp.library.R.id.image);
		oItemImageView.setBackgroundColor(a_nColor);
		
		((ViewGroup)m_oView).addView(m_oContentView);
	}
	
	public void setContentImage()
	{
		((ViewGroup)m_oView).removeView(m_oContentView);
		
		LayoutInflater oInflater = (LayoutInflater)m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		m_oContentView = oInflater.inflate(R.layout.frame_spinner_colorpicker_item_image, null, false);
		
		((ViewGroup)m_oView).addView(m_oContentView);
	}
	
	@Override
	public void onNotiFromNotiCenter(int what, Object... a_aoArgs)
	{
		switch (what)
		{
		// Notification 1 carries a Configuration as its first argument and closes the open dialog;
		// the observer stays registered until onCommand removes it.
		case 1:			
			Configuration oConfig = ((Configuration)a_aoArgs[0]);
			showDialog(false);
			break;
		}
	}
}
