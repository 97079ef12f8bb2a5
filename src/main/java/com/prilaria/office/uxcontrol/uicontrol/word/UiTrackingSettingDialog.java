/*
 * Shows a track-changes settings dialog with two groups of check boxes: four that act as one
 * exclusive choice of markup view, and two that each toggle whether a kind of markup is shown.
 * initLayout fills in the labels, reads the current view mode and show states from the core
 * interface and checks the matching boxes. onCheckedChanged keeps the view choice exclusive and
 * records the markup type. The OK button sends everything back through applyState, while Cancel
 * dismisses without changing the core.
 */
package com.prilaria.office.uxcontrol.uicontrol.word;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;

public class UiTrackingSettingDialog extends Dialog implements CompoundButton.OnCheckedChangeListener
{
	private final Activity				m_oActivity;
	private CoCoreFunctionInterface		m_oCoreInterface			= null;
	/**
	 * The four view-mode boxes in row order; a box's index in this list is the position used by
	 * both mapping switches.
	 */
	private ArrayList<CheckBox>			m_oSettingCheckBox		= new ArrayList<CheckBox>();
	/**
	 * Markup type sent to the core on OK; onCheckedChanged sets it whenever a view-mode box
	 * becomes checked, including the check that initLayout makes at startup.
	 */
	private int m_nMarkupType	= 0;
	
	public UiTrackingSettingDialog( Activity a_oActivity )
	{
		super( a_oActivity );
		m_oActivity = a_oActivity;
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	}
	
	public void onCreate( Bundle savedInstanceState )
	{
		// The content is set before initLayout runs, because every findViewById call there
		// searches this view.
		View mView	= getLayoutInflater().inflate( R.layout.dialog_trace_setting_layout, new FrameLayout(getContext()), false);
		setContentView( mView );
		setTitle( R.string.string_trace_settings );
		// Width is fixed at 294 dip converted to pixels; height follows the content.
		getWindow().setLayout( (int) EditorUtil.dipToPx(m_oActivity, 294), ViewGroup.LayoutParams.WRAP_CONTENT );
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		
		super.onCreate( savedInstanceState );
		// Touches outside the dialog do not cancel it.
		setCanceledOnTouchOutside( false );
		initLayout();
		
		Button btnCancel = (Button) mView.findViewById( R.id.button_cancel );
		btnCancel.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dismiss();
			}
		} );
		
		Button btnOk = (Button) mView.findViewById( R.id.button_ok );
		btnOk.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Settings reach the core only here; Cancel leaves the core as it was.
				applyState();
				dismiss();
			}
		} );
	}
	
	/**
	 * Unchecks every view-mode box, then checks the one at position, so exactly one stays checked;
	 * each uncheck fires onCheckedChanged with false, which is ignored.
	 */
	private void setSettingCheck( int position )
	{
		for ( CheckBox box : m_oSettingCheckBox )
			box.setChecked( false );
		
		m_oSettingCheckBox.get( position ).setChecked( true );
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if ( isChecked == true )
		{
			// The position is the row index, and rows 1 and 2 swap codes against the core: the
			// second row (position 1) gives markup type 2 and the third row gives 1, mirroring the
			// switch in initLayout.
			int nPosition = m_oSettingCheckBox.indexOf( buttonView );
			setSettingCheck( nPosition );
			
			// list position -> core markup type
			switch ( nPosition )
			{
			case 0:
				m_nMarkupType = 0;
				break;
			case 1:
				m_nMarkupType = 2;
				break;
			case 2:
				m_nMarkupType = 1;
				break;
			case 3:
				m_nMarkupType = 3;
				break;
			}
		}
	}
	
	private void initLayout()
	{
		( (TextView) findViewById( R.id.setting_menu1 ).findViewById( com.google.firebase.R.id.text ) ).setText( R.string.word_trace_settings_simple_show );
		( (TextView) findViewById( R.id.setting_menu2 ).findViewById( com.google.firebase.R.id.text ) ).setText( R.string.word_trace_settings_all_show );
		( (TextView) findViewById( R.id.setting_menu3 ).findViewById( com.google.firebase.R.id.text ) ).setText( R.string.word_trace_settings_all_not_show );
		( (TextView) findViewById( R.id.setting_menu4 ).findViewById( com.google.firebase.R.id.text ) ).setText( R.string.word_trace_settings_original_show );
		
		( (TextView) findViewById( R.id.show_menu1 ).findViewById( com.google.firebase.R.id.text ) ).setText( R.string.word_trace_settings_memo );
		( (TextView) findViewById( R.id.show_menu2 ).findViewById( com.google.firebase.R.id.text ) ).setText( R.string.word_trace_settings_add_and_delete );

		m_oSettingCheckBox.add( (CheckBox) findViewById( R.id.setting_menu1 ).findViewById( R.id.check ) );		
		m_oSettingCheckBox.add( (CheckBox) findViewById( R.id.setting_menu2 ).findViewById( R.id.check ) );
		m_oSettingCheckBox.add( (CheckBox) findViewById( R.id.setting_menu3 ).findViewById( R.id.check ) );
		m_oSettingCheckBox.add( (CheckBox) findViewById( R.id.setting_menu4 ).findViewById( R.id.check ) );
		
		// Listeners are attached before setSettingCheck below so that the initial check also sets
		// m_nMarkupType; in the other order OK would send type 0 whatever the core's mode was.
		for ( CheckBox box : m_oSettingCheckBox )
			box.setOnCheckedChangeListener( this );
		
		// core view mode -> list position
		int nViewPos = 0;
		// Inverse of the mapping in onCheckedChanged; a mode outside 0 to 3 leaves position 0,
		// which checks the first row.
		switch ( m_oCoreInterface.getTrackViewMode() )
		{
		case 0:
			nViewPos = 0;
			break;
		case 1:
			nViewPos = 2;
			break;
		case 2:
			nViewPos = 1;
			break;
		case 3:
			nViewPos = 3;
			break;
		}
		
		setSettingCheck( nViewPos );
		
		( (CheckBox) findViewById( R.id.show_menu1 ).findViewById( R.id.check ) ).setChecked( m_oCoreInterface.getTrackMarkupShowState( 0 ) );
		( (CheckBox) findViewById( R.id.show_menu2 ).findViewById( R.id.check ) ).setChecked( m_oCoreInterface.getTrackMarkupShowState( 1 ) );
	}	
	
	private void applyState()
	{
		// Keeps the core's current track mode, on or off, and replaces only the markup type; the
		// two show states go in by index, 0 for the first show box and 1 for the second.
		m_oCoreInterface.setTrackChangesMode( m_oCoreInterface.isTrackMode(), m_nMarkupType );
		m_oCoreInterface.setTrackMarkupShowState( ( (CheckBox) findViewById( R.id.show_menu1 ).findViewById( R.id.check ) ).isChecked(), 0 );
		m_oCoreInterface.setTrackMarkupShowState( ( (CheckBox) findViewById( R.id.show_menu2 ).findViewById( R.id.check ) ).isChecked(), 1 );
	}
}
