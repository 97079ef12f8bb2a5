/*
 * Wraps an Android Dialog whose content layout, buttons and window look are chosen by the unit
 * style given at construction, and forwards button clicks and cancellation to onCommand as dialog
 * commands. createNativeView inflates the layout into m_oLayout, which every button, title and
 * content method then searches by view id. A caller's view is placed in the layout's content frame
 * through setNativeView. Dialogs shown through show or showWithKeypad are recorded in a static
 * list so closeAllDialogs can hide them together. The label resource ids are remembered so
 * onLocale can reapply the text after a locale change.
 */
package com.prilaria.office.uxcontrol.uiunit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prilaria.office.reader.team.R;

import java.util.ArrayList;

public class UiUnit_Dialog extends UiUnitViewContainer
{
	/**
	 * The style must be stored before createNativeView runs, because that method switches on
	 * m_eUnitStyle to pick the Dialog and layout.
	 */
	public UiUnit_Dialog( Context a_oContext , int a_nLayoutId , UiEnum.EUnitStyle a_eStyle )
	{
		super( a_oContext );
		m_eUnitStyle = a_eStyle;
		createNativeView( a_nLayoutId );
	}
	
	@Override
	protected void createNativeView( int a_nLayoutId )
	{
		int nLayoutId = 0;
		Dialog oDialog = null;
		// Each style gets its own layout: title or no title, user button, context button, no
		// buttons, or the default layout with buttons when the style is not listed.
		switch( m_eUnitStyle )
		{
			case eUS_DialogSpinner:
				{
					oDialog = new Dialog( m_oContext ){
						@Override
						public boolean dispatchTouchEvent( MotionEvent a_event )
						{
							return super.dispatchTouchEvent( a_event );
						}
					};					
					nLayoutId = R.layout.frame_context_common_default_layout;
				}
				break;
			case eUS_DialogSpinnerDropDown:
			case eUS_DialogSpinnerGridDropDown:
				{
					oDialog = new Dialog( m_oContext ){
						@Override
						public boolean dispatchTouchEvent( MotionEvent a_event )
						{
							return super.dispatchTouchEvent( a_event );
						}
					};					
					// Both drop-down styles share the same setup: a touch outside the window
					// cancels the dialog, which fires the cancel listener set in constructEvent.
					oDialog.setCanceledOnTouchOutside( true );
					oDialog.getWindow().setBackgroundDrawableResource( R.drawable.popup_dropdown_list_bg );
					nLayoutId = R.layout.frame_context_common_without_title;
				}
				break;
			case eUS_DialogSpinnerButton:
				{
					oDialog = new Dialog( m_oContext ){
						@Override
						public boolean dispatchTouchEvent( MotionEvent a_event )
						{
							return super.dispatchTouchEvent( a_event );
						}
					};					
					nLayoutId = R.layout.frame_context_common_default_layout_userbutton;
				}
				break;
			case eUS_DialogContextMenu:
				{
					oDialog = new Dialog( m_oContext ){
						@Override
						public boolean dispatchTouchEvent( MotionEvent a_event )
						{
							return super.dispatchTouchEvent( a_event );
						}
					};
					nLayoutId = R.layout.frame_context_common_default_layout;
				}
				break;
			case eUS_DialogContextMenuNoTitle:
				{
					oDialog = new Dialog( m_oContext ){
						@Override
						public boolean dispatchTouchEvent( MotionEvent a_event )
						{
							return super.dispatchTouchEvent( a_event );
						}
					};
					nLayoutId = R.layout.frame_context_common_notitle_layout;
				}
				break;
			case eUS_DialogContextMenuButton:
				{
					oDialog = new Dialog( m_oContext ){
						@Override
						public boolean dispatchTouchEvent( MotionEvent a_event )
						{
							return super.dispatchTouchEvent( a_event );
						}
					};
					nLayoutId = R.layout.frame_context_common_default_layout_button;
				}
				break;
			case eUS_DialogNoButton:
				{
					oDialog = new Dialog( m_oContext ){
						@Override
						public boolean onKeyDown( int keyCode, KeyEvent event )
						{
							return super.onKeyDown( keyCode , event );
						}
						@Override
						public boolean dispatchTouchEvent( MotionEvent a_event )
						{
							return super.dispatchTouchEvent( a_event );
						}
					};					
					nLayoutId = R.layout.frame_dialog_common_default_nobutton_layout;
				}
				break;
			default:
				{
					oDialog = new Dialog( m_oContext ){
						@Override
						public boolean dispatchTouchEvent( MotionEvent a_event )
						{
							return super.dispatchTouchEvent( a_event );
						}
					};					
					nLayoutId = R.layout.frame_dialog_common_default_layout;
				}
				break;
		}
		// The context must be an Activity, because its inflater is used, and the layout root must
		// be a LinearLayout, or the casts throw. It is inflated with no parent and then becomes
		// the dialog's content.
		m_oLayout = ( (LinearLayout) ( (Activity) m_oContext ).getLayoutInflater().inflate( nLayoutId , null ) );
		oDialog.setContentView( m_oLayout );
		// Every style dims what lies behind the dialog to 0.75. The attributes are read, changed
		// and written back so the window applies them.
		WindowManager.LayoutParams lpWindow = oDialog.getWindow().getAttributes();
		lpWindow.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.75F;
		oDialog.getWindow().setAttributes( lpWindow );
		m_oDialog = oDialog;
	}
	
	
	/**
	 * The layout must contain a FrameLayout with id content. Its children are cleared first, so it
	 * holds only the latest view.
	 */
	@Override
	public void setNativeView( View a_oView )
	{
		super.setNativeView( a_oView );		
		FrameLayout oLayout = ( (FrameLayout) m_oLayout.findViewById( R.id.content ) );		
		oLayout.removeAllViews();
		oLayout.addView( a_oView );
	}
	
	public LinearLayout getLinearlayoutID()
	{
		return m_oLayout;
	}
	
	public Dialog getNativeDialog()
	{
		return m_oDialog;
	}
	
	@Override
	public void show( boolean a_bShow )
	{		
		// The unit is added to s_oDialogs before the dialog is shown, and the soft keyboard starts
		// hidden. Showing twice adds two entries, and each show(false) removes one.
		if( a_bShow )
		{	
			m_oDialog.getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN );
			s_oDialogs.add( this );
			m_oDialog.show();
		}
		else
		{	
			s_oDialogs.remove( this );
			// The isShowing check lets show(false) run again on an already hidden dialog, as
			// happens when a dismiss button hides it and onCommand hides it a second time.
			if( m_oDialog.isShowing() )
			{
				m_oDialog.dismiss();
			}
		}
	}

    /**
     * The label and title resource ids are kept so onLocale can reload their text. They start as
     * the framework defaults and are replaced by setButton, showButton and setTitle(int).
     */
    int m_rPositiveId = android.R.string.ok;
    int m_rNeutralId = android.R.string.no;
    int m_rNegativeId = android.R.string.cancel;

    int m_rDialogId = android.R.string.dialog_alert_title;
    /**
     * Leaves the keyboard state unchanged and does not add the unit to s_oDialogs, so
     * closeAllDialogs does not close a dialog shown this way.
     */
    public void showInsertSheetNameDialog()
    {
        m_oDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        m_oDialog.show();
    }
    
    /**
     * Unlike show, this does not change the soft input mode, and it dismisses without checking
     * isShowing.
     */
    public void showWithKeypad( boolean a_bShow )
	{		
		if( a_bShow )
		{		
			s_oDialogs.add( this );
			m_oDialog.show();			
		}
		else
		{	
			s_oDialogs.remove( this );
			m_oDialog.dismiss();
		}
	}
	
	@Override
	public boolean isVisible()
	{
		return m_oDialog.isShowing();
	}

	public void setIcon( int a_nDrawableId )
	{
		
	}
	
	public void setTitle( CharSequence a_strTitle )
	{
		m_oDialog.setTitle( a_strTitle );
	}
	/**
	 * The id is stored so a later onLocale call can reload the title.
	 */
	public void setTitle( int a_nStringId )
	{
		setTitle( m_oContext.getText( a_nStringId ) );
        m_rDialogId = a_nStringId;
	}
    /**
     * The title is set from the given id, which also replaces m_rDialogId. Each stored button id
     * above zero is reloaded, and buttons missing from the layout are skipped.
     */
    public void onLocale(int titleResId) {

        setTitle(titleResId);

        if (m_rPositiveId > 0) {
            Button oButton = ((Button) m_oLayout.findViewById(R.id.positiveButton));
            if (oButton != null) oButton.setText(m_rPositiveId);
        }
        if (m_rNeutralId > 0) {
            Button oButton = ((Button) m_oLayout.findViewById(R.id.neutralButton));
            if (oButton != null) oButton.setText(m_rNeutralId);
        }
        if (m_rNegativeId > 0) {
            Button oButton = ((Button) m_oLayout.findViewById(R.id.negativeButton));
            if (oButton != null) oButton.setText(m_rNegativeId);
        }
    }

    
	/**
	 * Context menu styles and the no-button style ignore this call, and an unknown button constant
	 * changes nothing. The button must exist in the layout, since it is used without a null check.
	 * A click first hides the dialog and then sends the matching Dismiss command. The negative
	 * button also passes false, which the cancel listener sends as true.
	 */
	public void setButton( int a_nWhich , int a_strTextId )
	{
		if( m_eUnitStyle == UiEnum.EUnitStyle.eUS_DialogContextMenu || m_eUnitStyle == UiEnum.EUnitStyle.eUS_DialogContextMenuNoTitle )
			return;
		if( m_eUnitStyle == UiEnum.EUnitStyle.eUS_DialogNoButton )
			return;
		
		Button oButton;
		switch( a_nWhich )
		{
			case DialogInterface.BUTTON_POSITIVE:				
					oButton = ((Button) m_oLayout.findViewById( R.id.positiveButton ) );
					oButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick( View v )
						{
							show( false );
							onCommand( UiUnit_Dialog.this, UiEnum.EUnitCommand.eUC_DialogPositiveDismiss );
						}
					} );
					m_rPositiveId = a_strTextId;
					break;
			case DialogInterface.BUTTON_NEGATIVE:
					oButton = ((Button) m_oLayout.findViewById( R.id.negativeButton ) );
					oButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick( View v )
						{
							show( false );
							onCommand( UiUnit_Dialog.this, UiEnum.EUnitCommand.eUC_DialogNegativeDismiss , false );
						}
					} );
					m_rNegativeId = a_strTextId;
					break;
			case DialogInterface.BUTTON_NEUTRAL:
					oButton = ((Button) m_oLayout.findViewById( R.id.neutralButton ) );
					oButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick( View v )
						{
							show( false );
							onCommand( UiUnit_Dialog.this, UiEnum.EUnitCommand.eUC_DialogNeutralDismiss );
						}
					});
					m_rNeutralId = a_strTextId;
					break;
			default:
				return;
		}
		oButton.setText( a_strTextId );
		// Only GONE is turned to VISIBLE, so a button set INVISIBLE stays hidden.
		if( oButton.getVisibility() == View.GONE )
		{
			oButton.setVisibility( View.VISIBLE );
		}
	}
	
	/**
	 * Here the positive click does not hide the dialog and sends eUC_DialogPositive, so the dialog
	 * stays open for the handler. The negative click hides it. The neutral button is not handled.
	 */
	public void showButton( int a_nWhich , int a_strTextId )
	{
		if( m_eUnitStyle == UiEnum.EUnitStyle.eUS_DialogContextMenu || m_eUnitStyle == UiEnum.EUnitStyle.eUS_DialogContextMenuNoTitle)
			return;
		if( m_eUnitStyle == UiEnum.EUnitStyle.eUS_DialogNoButton )
			return;
		Button oButton;
		switch( a_nWhich )
		{
			case DialogInterface.BUTTON_POSITIVE:
					oButton = ((Button) m_oLayout.findViewById( R.id.positiveButton ) );
					oButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick( View v )
						{
							onCommand( UiUnit_Dialog.this, UiEnum.EUnitCommand.eUC_DialogPositive , false);
						}
					});
					m_rPositiveId = a_strTextId;
					break;
			case DialogInterface.BUTTON_NEGATIVE:
					oButton = ((Button) m_oLayout.findViewById( R.id.negativeButton ) );
					oButton.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick( View v )
						{
							show( false );
							onCommand( UiUnit_Dialog.this, UiEnum.EUnitCommand.eUC_DialogNegative , false);
						}
					});
					m_rNegativeId = a_strTextId;
					break;
			default:
				return;
		}
		oButton.setText( a_strTextId );
		if( oButton.getVisibility() == View.GONE )
		{
			oButton.setVisibility( View.VISIBLE );
		}
	}
	
	/**
	 * Both enabled and focusable are changed, so a disabled button cannot take focus either. The
	 * neutral button is not handled.
	 */
	public void setButtonEnabled( int a_nWhich , boolean a_bEnable )
	{
		if( m_eUnitStyle == UiEnum.EUnitStyle.eUS_DialogContextMenu || m_eUnitStyle == UiEnum.EUnitStyle.eUS_DialogNoButton )
			return;
		Button oButton = null;
		switch( a_nWhich )
		{
			case DialogInterface.BUTTON_POSITIVE:
					oButton = ((Button) m_oLayout.findViewById( R.id.positiveButton ) );
					break;
			case DialogInterface.BUTTON_NEGATIVE:
					oButton = ((Button) m_oLayout.findViewById( R.id.negativeButton ) );
					break;
			default:
				break;
		}
		if( oButton != null )
		{
			oButton.setEnabled( a_bEnable );
			oButton.setFocusable( a_bEnable );			
		}		
	}
	
	
	/**
	 * a_nVisible takes the View visibility constants, and the neutral button is handled too.
	 */
	public void setButtonVisible( int a_nWhich , int a_nVisible )
	{
		if( m_eUnitStyle == UiEnum.EUnitStyle.eUS_DialogContextMenu || m_eUnitStyle == UiEnum.EUnitStyle.eUS_DialogNoButton )
			return;
		Button oButton = null;
		switch( a_nWhich )
		{
			case DialogInterface.BUTTON_POSITIVE:
					oButton = ((Button) m_oLayout.findViewById( R.id.positiveButton ) );
					break;
			case DialogInterface.BUTTON_NEGATIVE:
					oButton = ((Button) m_oLayout.findViewById( R.id.negativeButton ) );
					break;
			case DialogInterface.BUTTON_NEUTRAL:
					oButton = ((Button) m_oLayout.findViewById( R.id.neutralButton ) );
					break;
			default:
				break;
		}
		if( oButton != null )
		{
			oButton.setVisibility( a_nVisible );			
		}
	}
	
	/**
	 * Only the shown text is reset, not the stored ids, so a later onLocale brings back the labels
	 * set through setButton. All three buttons must exist in the layout.
	 */
	public void updateButtonDefaultTitle()
	{
		((Button) m_oLayout.findViewById( R.id.positiveButton )).setText( android.R.string.ok );
		((Button) m_oLayout.findViewById( R.id.neutralButton )).setText( android.R.string.no );
		((Button) m_oLayout.findViewById( R.id.negativeButton )).setText( android.R.string.cancel );
	}
	
	
	@Override
	protected void constructEvent()
	{
		super.constructEvent();		
		// A cancel, from the back key or an outside touch, sends NegativeDismiss with true, so
		// handlers can tell it from the negative button, which sends false.
		m_oDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			@Override
			public void onCancel( DialogInterface a_oDialog )
			{
				onCommand( UiUnit_Dialog.this, UiEnum.EUnitCommand.eUC_DialogNegativeDismiss , true );
			}			
		});
	}

	
	@Override
	public void onCommand( UiUnitView a_oView , UiEnum.EUnitCommand a_eCommand , Object... a_aoArgs )
	{		
		switch( a_eCommand )
		{
			// With a single-choice list, the command stops here and the dialog stays open. With
			// other lists or grids, the dialog is hidden and the command stops. When the dialog
			// itself sends it, the dialog is hidden and the code falls into default, so super
			// still gets the command. Any other view falls through without hiding. Example: a
			// positive dismiss click runs show(false), then comes here as a UiUnit_Dialog, runs
			// show(false) again, which does nothing, and reaches super.onCommand.
			case eUC_DialogPositiveDismiss:
				{
					// Single-choice lists and other lists/grids do not pass the command on
					if( a_oView instanceof UiUnit_ListControl  && ( (UiUnit_ListControl) a_oView ).getNativeView().getChoiceMode() == ListView.CHOICE_MODE_SINGLE  )
					{
						break;
					}
					else if( ( a_oView instanceof UiUnit_ListControl  && ( (UiUnit_ListControl) a_oView ).getNativeView().getChoiceMode() != ListView.CHOICE_MODE_SINGLE ) || a_oView instanceof UiUnit_GridControl )
					{
						show( false );
						break;
					}
					else if( a_oView instanceof UiUnit_Dialog )
					{
						show( false );
					}
				}
			default:
				super.onCommand( a_oView , a_eCommand , a_aoArgs );
				break;
		}		
	}
	
	/**
	 * Holds the units shown through show or showWithKeypad. Entries are stored as Object and cast
	 * back in closeAllDialogs.
	 */
	private static ArrayList<Object> s_oDialogs = new ArrayList<Object>( 5 );
	public static void closeAllDialogs()
	{
		// The loop walks backwards because each show(false) removes an entry. Example: with [A, B,
		// A], i=2 takes A and removes the first A, leaving [B, A]. Then i=1 takes A, leaving [B],
		// and i=0 takes B, leaving the list empty.
		for( int i = s_oDialogs.size() - 1 ; i >= 0 ; i-- )
		{
			Object oDialog = s_oDialogs.get( i );
			( (UiUnit_Dialog) oDialog ).show( false );	
		}	
	}
	
	/**
	 * Anchors the window to the top right, 25 units down from the top edge, by changing the
	 * current attributes in place.
	 */
	public void setPositionForSamsungUI() 
	{
		if(m_oDialog != null)
		{
			int nDefaultY = 25;
			m_oDialog.getWindow().setGravity(Gravity.TOP|Gravity.RIGHT);
			m_oDialog.getWindow().getAttributes().y = nDefaultY;
		}
	}

	/**
	 * With top-left gravity, a_nX and a_nY are offsets from the window's top-left edge.
	 */
	public void setPosition(int a_nX, int a_nY)
	{
		if(m_oDialog != null)
		{
			m_oDialog.getWindow().setGravity(Gravity.TOP|Gravity.LEFT);
			m_oDialog.getWindow().getAttributes().x = a_nX;
			m_oDialog.getWindow().getAttributes().y = a_nY;
		}
	}

	/**
	 * Changes only whether the button can take focus, not whether it is enabled. The neutral
	 * button is not handled.
	 */
	public void setButtonFocused(int a_nWhich , boolean a_bEnable )
	{
		if( m_eUnitStyle == UiEnum.EUnitStyle.eUS_DialogContextMenu || m_eUnitStyle == UiEnum.EUnitStyle.eUS_DialogNoButton )
			return;
		Button oButton = null;
		switch( a_nWhich )
		{
			case DialogInterface.BUTTON_POSITIVE:
					oButton = ((Button) m_oLayout.findViewById( R.id.positiveButton ) );
					break;
			case DialogInterface.BUTTON_NEGATIVE:
					oButton = ((Button) m_oLayout.findViewById( R.id.negativeButton ) );
					break;
			default:
				break;
		}
		if( oButton != null )
		{
			oButton.setFocusable( a_bEnable );
		}
	}

	/**
	 * Shows or hides the whole button row at once. Layouts with no btnlayout view are left as they
	 * are.
	 */
	public void setButtonLayoutVisible( int nVisible )
	{
		LinearLayout layout = (LinearLayout) m_oLayout.findViewById( R.id.btnlayout );
        if (layout != null)
        {
            layout.setVisibility( nVisible );
        }
	}
	
	
	
	
	
	
	/**
	 * Created in createNativeView and used by every show, title and position method.
	 */
	private Dialog m_oDialog;
	/**
	 * Inflated root of the chosen layout. All button, content and button-row lookups search it.
	 */
	private LinearLayout m_oLayout;
}
