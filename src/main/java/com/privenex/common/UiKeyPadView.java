/*
 * An on-screen numeric keypad that inflates a layout of ten digit buttons, one extra button and a
 * clear button. It turns each tap into a synthetic key-down/key-up pair sent straight to an
 * attached EditText. Until setEditText is called, taps and the long press on clear do nothing.
 * setUniversialButtonType relabels the extra button and enables or disables it, and its stored
 * mode also decides which key that button sends.
 */
package com.privenex.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;

public class UiKeyPadView extends LinearLayout implements View.OnClickListener {

	/**
	 * Kept only so initUiKeyPad can look up the layout inflater.
	 */
	private Context m_oContext = null;
	/**
	 * Target of every key the pad sends; null until setEditText, and both click handlers check it
	 * first.
	 */
	private EditText m_oEdit = null;
	private TextView m_PointText = null;
	private LinearLayout m_oBtnPoint;
	/**
	 * The constructors never call setUniversialButtonType, so the extra button's first label and
	 * enabled state come from the layout, not from this default.
	 */
	private UiHorizontalNumberPicker.UniversialButtonType m_eUniBtnType = UiHorizontalNumberPicker.UniversialButtonType.None;
	
	public UiKeyPadView(Context context) 
	{
		super(context);
		m_oContext = context;
		initUiKeyPad();
	}
	
	public UiKeyPadView(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		m_oContext = context;
		initUiKeyPad();
	}

	public UiKeyPadView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		m_oContext = context;
		initUiKeyPad();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public UiKeyPadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) 
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		m_oContext = context;
		initUiKeyPad();
	}

	/**
	 * Shared by all four constructors. The layout is inflated with attachToRoot false and then
	 * added once through addView, so it becomes this LinearLayout's single child.
	 */
	private void initUiKeyPad()
	{
		LayoutInflater inflater = (LayoutInflater)m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View oView = inflater.inflate(R.layout.uikeypadview, this, false);
		
		LinearLayout btn0 = (LinearLayout)oView.findViewById(R.id.btn_0);
		LinearLayout btn1 = (LinearLayout)oView.findViewById(R.id.btn_1);
		LinearLayout btn2 = (LinearLayout)oView.findViewById(R.id.btn_2);
		LinearLayout btn3 = (LinearLayout)oView.findViewById(R.id.btn_3);
		LinearLayout btn4 = (LinearLayout)oView.findViewById(R.id.btn_4);
		LinearLayout btn5 = (LinearLayout)oView.findViewById(R.id.btn_5);
		LinearLayout btn6 = (LinearLayout)oView.findViewById(R.id.btn_6);
		LinearLayout btn7 = (LinearLayout)oView.findViewById(R.id.btn_7);
		LinearLayout btn8 = (LinearLayout)oView.findViewById(R.id.btn_8);
		LinearLayout btn9 = (LinearLayout)oView.findViewById(R.id.btn_9);
		m_oBtnPoint = (LinearLayout)oView.findViewById(R.id.btn_point);
		m_PointText = (TextView)oView.findViewById(R.id.btn_point_text);
		ImageButton btnClear = (ImageButton)oView.findViewById(R.id.btn_clear);
		
		btn0.setOnClickListener(this);
		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn6.setOnClickListener(this);
		btn7.setOnClickListener(this);
		btn8.setOnClickListener(this);
		btn9.setOnClickListener(this);
		m_oBtnPoint.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		// A long press on clear empties the whole field
		btnClear.setOnLongClickListener(new OnLongClickListener()
			{
				@Override
				public boolean onLongClick(View view) 
				{
					if( m_oEdit != null )
						m_oEdit.setText("");
					// Returning true consumes the long press, so the ordinary click that would
					// delete one more character does not also fire.
					return true;
				}
			}
		);
		
		addView(oView);
	}

	public void setEditText(EditText a_oEdit)
	{
		m_oEdit = a_oEdit;
	}
	
	public void setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType a_eType)
	{
		m_eUniBtnType = a_eType;
		if( m_oBtnPoint != null )
		{	
			switch(m_eUniBtnType)
			{
			case None:
				// None shows a blank label and disables the button, so it cannot send anything.
				m_PointText.setText(" ");
				m_oBtnPoint.setEnabled(false);
				break;
			case Minus: 
				m_PointText.setText("-");
				m_oBtnPoint.setEnabled(true);
				break;
			// PlusMinusToggle falls through to Point, so it shows "." and, because onClick checks
			// only for Minus, it sends a period.
			case PlusMinusToggle:
			case Point: 
				m_PointText.setText(".");
				m_oBtnPoint.setEnabled(true);
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		if( m_oEdit != null )
		{
			int nKeyCode = 0;
			if( v.getId() == R.id.btn_0 )
				nKeyCode = KeyEvent.KEYCODE_0;
			else if( v.getId() == R.id.btn_1 )
				nKeyCode = KeyEvent.KEYCODE_1;
			else if( v.getId() == R.id.btn_2 )
				nKeyCode = KeyEvent.KEYCODE_2;
			else if( v.getId() == R.id.btn_3 )
				nKeyCode = KeyEvent.KEYCODE_3;
			else if( v.getId() == R.id.btn_4 )
				nKeyCode = KeyEvent.KEYCODE_4;
			else if( v.getId() == R.id.btn_5 )
				nKeyCode = KeyEvent.KEYCODE_5;
			else if( v.getId() == R.id.btn_6 )
				nKeyCode = KeyEvent.KEYCODE_6;
			else if( v.getId() == R.id.btn_7 )
				nKeyCode = KeyEvent.KEYCODE_7;
			else if( v.getId() == R.id.btn_8 )
				nKeyCode = KeyEvent.KEYCODE_8;
			else if( v.getId() == R.id.btn_9 )
				nKeyCode = KeyEvent.KEYCODE_9;
			else if( v.getId() == R.id.btn_point )
			{	
				// Example: after setUniversialButtonType(Minus) the button shows "-" and sends
				// KEYCODE_MINUS. After Point or PlusMinusToggle it sends KEYCODE_PERIOD.
				if( m_eUniBtnType == UiHorizontalNumberPicker.UniversialButtonType.Minus )
					nKeyCode = KeyEvent.KEYCODE_MINUS;
				else
					nKeyCode = KeyEvent.KEYCODE_PERIOD;
			}	
			else if( v.getId() == R.id.btn_clear )
				nKeyCode = KeyEvent.KEYCODE_DEL;
			
			// A matching down and up event is built for the chosen code, which mirrors one full
			// key press.
			KeyEvent oEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, nKeyCode);
			KeyEvent oEventUp = new KeyEvent(KeyEvent.ACTION_UP, nKeyCode);

			// Feeding the events to the EditText's own key handlers lets it insert the digit or
			// sign, or apply KEYCODE_DEL, as it would for hardware key input. The down event must
			// come before the up event.
			m_oEdit.onKeyDown(nKeyCode, oEventDown);
			m_oEdit.onKeyUp(nKeyCode, oEventUp);
		}
	}
}
