/*
 * Shows a small popup with a numeric text field over an anchor view and reports a value to a
 * listener when it closes. Key filtering in onKey and fixes in afterTextChanged keep the typed
 * text numeric and near the min..max range while the user types. When the popup is closed by Enter
 * or an outside tap, onDismiss parses the text and passes it through inputValue, which clamps it;
 * other closings report the original value. An orientation change seen through the surface
 * listener closes the popup in that second way.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.util.EditorUtil;

public class UiPopoverInputDialog implements TextWatcher, View.OnKeyListener, PopupWindow.OnDismissListener, UxSurfaceView.OnSurfaceChangedListener
{
	/**
	 * Receives the value, clamped to the range by inputValue, when the popup closes.
	 */
	public interface UiPopoverInputDialogListener
	{
		public void onValueChanged(float a_nValue);
	}
	
	private UiPopoverInputDialogListener		m_oListener = null;
	/**
	 * Point lets a decimal point be typed; other types block it in onKey.
	 */
	private UiHorizontalNumberPicker.UniversialButtonType	m_eUniBtnType = UiHorizontalNumberPicker.UniversialButtonType.None;

	private PopupWindow					 	m_oPopupWindow;
	private Context						 	m_oContext;
	/**
	 * Set just before a confirming dismissal and cleared in onDismiss, so only Enter or an outside
	 * tap commit the typed text.
	 */
	private boolean 						m_bApply = false;
	private boolean                         m_bShowEditText = false;
	private LinearLayout 					m_InputLayout;
	private EditText 						m_oInputEditText; 
	private View 							m_AnchorView;
	public UiHorizontalNumberPicker.Formatter 	m_oFormatter;
	
	private float 						m_nMax, m_nMin;
	/**
	 * Value reported when the popup is cancelled or its text can't be parsed.
	 */
	private float 						m_nCurrentValue;
	
	/**
	 * Orientation when the popup was built, compared in onSurfaceChanged.
	 */
	private int							m_nOrientation = 0;
	
	private int							m_nEditTextWidth;
	private int							m_nEditTextHeight;
	
	/**
	 * Digits allowed after the decimal point; -1 means no limit.
	 */
	int mPointValue = -1;
	
	
	public UiPopoverInputDialog(  Context a_oContext, View a_AnchorView, UiPopoverInputDialogListener a_oListener , float a_nOriginalValue, float a_nMin, float a_nMax, UiHorizontalNumberPicker.UniversialButtonType a_eUniversialButtonType, int nWidth, int nHeight)
	{
	    
	    m_oContext = a_oContext;
	    m_AnchorView = a_AnchorView;
	    m_oListener = a_oListener;
	    m_nCurrentValue = a_nOriginalValue;
	    m_nMax = a_nMax;
		m_nMin = a_nMin;
		m_eUniBtnType = a_eUniversialButtonType;
	    
	    m_nEditTextWidth = nWidth;
	    m_nEditTextHeight = nHeight;
	    
		createPopupWindow();
	}
	
	private void createPopupWindow()
	{
		m_InputLayout = (LinearLayout)View.inflate(m_oContext, R.layout.layout_input_edittext, null);
		m_oInputEditText = (EditText) m_InputLayout.findViewById(R.id.edittext);
		m_oInputEditText.setOnKeyListener(this);
		m_oInputEditText.addTextChangedListener(this);
		m_oInputEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionevent)
			{
				// Consumes touches on the field while the accessory keyboard state is on, so the
				// field does not handle them.
				return EditorUtil.isAccessoryKeyboardState(m_oContext);
			}
		});
		
        // Only the field takes the requested size; the popup itself takes the anchor's size.
        ViewGroup.LayoutParams lp = m_oInputEditText.getLayoutParams();
        lp.width = m_nEditTextWidth;
        lp.height = m_nEditTextHeight;
        m_oInputEditText.setLayoutParams(lp);
		
		int nWidth = m_AnchorView.getWidth(); //AnchorView 기준
		int nHeight = m_AnchorView.getHeight(); //AnchorView 기준
		
		// A focusable popup the size of the anchor, so it covers the anchor and can take keyboard
		// input.
		m_oPopupWindow = new PopupWindow(m_InputLayout, nWidth, nHeight, true);
		m_oPopupWindow.setOnDismissListener(this);
		m_oPopupWindow.setOutsideTouchable(true);
		m_oPopupWindow.setBackgroundDrawable(m_oContext.getResources().getDrawable(R.drawable.transparent_dummy));
		m_oPopupWindow.setTouchInterceptor(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
			    boolean bValue = false;
		  		int nAction = event.getActionMasked();
		  		// A press outside the layout counts as confirming: a tap at x = -5 sets the apply
		  		// flag, closes the popup and consumes the event.
		  		if(nAction == MotionEvent.ACTION_DOWN && (event.getX() < 0 || event.getY() < 0 || event.getX() > m_InputLayout.getWidth() || event.getY() > m_InputLayout.getHeight()) )
      			{
      			    m_bApply = true;
      			    m_oPopupWindow.dismiss();
      			    bValue = true;
      			}
		  		return bValue;
			}
		});
		
		// Lets onSurfaceChanged tell a real orientation change from other surface changes.
		m_nOrientation = m_oContext.getResources().getConfiguration().orientation;
	    UxSurfaceView oSurfaceView = (UxSurfaceView)((Activity)m_oContext).findViewById(R.id.UiCoreView);
        // Registers only when the core surface view is found.
        if (oSurfaceView != null)
            oSurfaceView.setOnSurfaceChangedListener(this);
	}
	
	public void showAsDropDown()
	{
		if (m_oPopupWindow != null)
		{
			int[] nPoint = new int[2];
			Rect rc;
			// Bounds the popup must fit in: this view's screen rectangle, or else the display size
			// with the action bar height taken off both top and bottom.
			View oSurfaceView = ((Activity)m_oContext).findViewById(R.id.holder_layout_word_document_view);
			if(oSurfaceView != null)
			{
				oSurfaceView.getLocationOnScreen(nPoint);
				rc = new Rect(nPoint[0], nPoint[1], nPoint[0]+oSurfaceView.getWidth(), nPoint[1]+oSurfaceView.getHeight());
			}
			else
			{
				Window wm = ((Activity)m_oContext).getWindow();
				Display display = ((Activity)m_oContext).getWindowManager().getDefaultDisplay(); 
				Point size = new Point();
				display.getSize(size);

				Rect rcVisible = new Rect();
				wm.getDecorView().getWindowVisibleDisplayFrame(rcVisible);
				int nActionbarheight = 0;
				if(((AppCompatActivity) m_oContext).getSupportActionBar() != null)
					nActionbarheight = ((AppCompatActivity) m_oContext).getSupportActionBar().getHeight();
				rc = new Rect(0, nActionbarheight, size.x, size.y-nActionbarheight);
			}
						
			// Inside another popup the anchor-relative drop-down is not used; the popup is shown
			// at the anchor's screen position instead.
			if(isPopupWindow(m_AnchorView))
			{
				m_AnchorView.getLocationOnScreen(nPoint);
				if ( m_oPopupWindow != null)
				{
					m_oPopupWindow.showAtLocation(oSurfaceView != null ? oSurfaceView : m_AnchorView, Gravity.NO_GRAVITY, nPoint[0], nPoint[1]);
					if ( m_oPopupWindow.getContentView() != null)
						m_oPopupWindow.getContentView().bringToFront();
				}
			}
			else
			{
				m_AnchorView.getLocationOnScreen(nPoint);
				Rect rc2 = new Rect(nPoint[0], nPoint[1], nPoint[0]+m_oPopupWindow.getWidth(), nPoint[1]+m_AnchorView.getHeight()+m_oPopupWindow.getHeight());
				// Example: anchor top 900, anchor and popup height 50 gives rc2 bottom 1000; with
				// a bound of 950 it overflows, so the popup is offset up by its own height,
				// otherwise by the anchor's height so it covers the anchor.
				if(rc.bottom < rc2.bottom)
					m_oPopupWindow.showAsDropDown(m_AnchorView, 0, -m_oPopupWindow.getHeight());
				else
					m_oPopupWindow.showAsDropDown(m_AnchorView, 0, -m_AnchorView.getHeight());
			}
			if(m_oInputEditText != null)
			{
				// Starts empty each time; an empty field on confirm fails to parse and falls back
				// to the original value.
				m_oInputEditText.setText("");
			
				m_oInputEditText.requestFocus();	
			}
		}
	}
	
	public boolean isShowing()
	{
	    return m_oPopupWindow == null ? false : m_oPopupWindow.isShowing();
	}

	public void dismiss()
	{
		if (m_oPopupWindow != null)
		{
			m_oPopupWindow.dismiss(); 
		}	    
	}
	
	public void setFormatter( UiHorizontalNumberPicker.Formatter a_oFormatter)
	{
	    m_oFormatter = a_oFormatter;
	}

	public void setEditText( boolean bShowEditText)
    {
        m_bShowEditText = bShowEditText;
    }
	
	private void inputValue( float nInputValue)
	{
	    // -0.0f compares equal to 0.0f, so this assignment replaces a parsed -0 with +0 before it
	    // is reported.
	    if( nInputValue == 0.0f)        //-0 이 넘어오는 경우를 방지하기 위해
	    {
	        nInputValue = 0.0f;
	    }
	    // Inside the range the value passes unchanged; outside it a toast shows the limits and the
	    // nearer bound is reported instead. A NaN fails all three tests and reports nothing.
	    if ( m_nMin <= nInputValue && nInputValue <= m_nMax)
		{
			m_oListener.onValueChanged( nInputValue);
		}
		else if( m_nMin > nInputValue)
		{
			EditorUtil.popupInputLimitationToast(m_oContext, (int)m_nMin, (int)m_nMax);
			m_oListener.onValueChanged( m_nMin);
		}
		else if ( nInputValue > m_nMax)
		{
			EditorUtil.popupInputLimitationToast(m_oContext, (int)m_nMin, (int)m_nMax);
			m_oListener.onValueChanged( m_nMax);
		}		
	}
	
	@Override
	public void onDismiss()
	{
	    if(m_bApply)
        {
            try
            {
                // Empty or partial text such as a lone minus sign throws here and reports the
                // original value.
                float nValue = Float.parseFloat(m_oInputEditText.getText().toString());
                inputValue( nValue);
            }
            catch (NumberFormatException e)
            {
                inputValue( m_nCurrentValue);

            }
        }
	    else
	    {
	        inputValue( m_nCurrentValue);
	    }
	    // Reset so the next closing counts as a cancel unless confirmed again.
	    m_bApply = false;
		
		// The field is hidden and cleared only in edit-text mode.
		if(m_oInputEditText != null && m_bShowEditText)
		{
			m_oInputEditText.setVisibility(View.GONE);
			m_oInputEditText.setText("");
		}
	}
	
    @Override
    public void onSurfaceChanged(boolean a_bHorizontal, int a_nWidth, int a_nHeight)
    {
        // Only an orientation change closes an open popup; that dismissal is not a confirm, so the
        // original value is reported.
        if (isShowing())
        {
            int nNewOrientation = m_oContext.getResources().getConfiguration().orientation;
            if ( m_nOrientation != nNewOrientation)
            {
                dismiss();
                m_nOrientation = nNewOrientation;
            }
        }
    }

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		boolean bValue = false;
		// Only key-down events are filtered; returning true consumes the key so the field never
		// gets it.
		if(event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch(keyCode) {
				case KeyEvent.KEYCODE_0:
				case KeyEvent.KEYCODE_1:
				case KeyEvent.KEYCODE_2:
				case KeyEvent.KEYCODE_3:
				case KeyEvent.KEYCODE_4:
				case KeyEvent.KEYCODE_5:
				case KeyEvent.KEYCODE_6:
				case KeyEvent.KEYCODE_7:
				case KeyEvent.KEYCODE_8:
				case KeyEvent.KEYCODE_9:
				case KeyEvent.KEYCODE_NUMPAD_0:
				case KeyEvent.KEYCODE_NUMPAD_1:
				case KeyEvent.KEYCODE_NUMPAD_2:
				case KeyEvent.KEYCODE_NUMPAD_3:
				case KeyEvent.KEYCODE_NUMPAD_4:
				case KeyEvent.KEYCODE_NUMPAD_5:
				case KeyEvent.KEYCODE_NUMPAD_6:
				case KeyEvent.KEYCODE_NUMPAD_7:
				case KeyEvent.KEYCODE_NUMPAD_8:
				case KeyEvent.KEYCODE_NUMPAD_9:
				// Digits and delete pass through to the field.
				case KeyEvent.KEYCODE_DEL:
					break;
					
				case KeyEvent.KEYCODE_PERIOD:
					// A period reaches the field only for the Point button type.
					if(m_eUniBtnType != UiHorizontalNumberPicker.UniversialButtonType.Point)
						bValue = true; 
					break;
				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_NUMPAD_ENTER:
					// Enter confirms: the flag makes onDismiss parse the typed text.
					m_bApply = true;
					dismiss();
					bValue = true;
					break;
				case KeyEvent.KEYCODE_ESCAPE:
					// Escape closes without confirming, so the original value is reported.
					dismiss();
					bValue = true;
					break;
					
				default:
					// Every other key is consumed, including the minus key.
					bValue = true;
					break;
			}
		}
		
		return bValue;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
    {
	}

	@Override
	public void afterTextChanged(Editable s)
	{
		// Each s.replace below re-enters this method with the new text, so these rules run again
		// on the result.
		String szStr = s.toString();
		if ( szStr.length() != 0 && szStr.lastIndexOf(".") != szStr.length())
		{
			try
			{
				float nValue = Float.parseFloat(szStr);
				// Over max: with max 40, typing 45 replaces the text with the formatted 40, or
				// empties it if no formatter is set.
				if( nValue > m_nMax)
				{
					s.replace(0, s.length(), m_oFormatter == null ? "" : m_oFormatter.format(m_nMax));
					EditorUtil.popupInputLimitationToast(m_oContext, (int)m_nMin, (int)m_nMax);
				}
				else if( nValue < m_nMin)
				{
					EditorUtil.popupInputLimitationToast(m_oContext, (int)m_nMin, (int)m_nMax);
					// A single character below min is left for the user to keep typing; longer
					// text starting with a minus, such as -3 with min 1, is replaced by the
					// formatted minimum, and a leading 0 is swapped for it.
					if ( s.length() > 1)
					{
						if ( s.toString().startsWith( "-"))
						{
							s.replace(0, s.length(), m_oFormatter == null ? "" : m_oFormatter.format(m_nMin));
						}
						else if ( s.toString().startsWith( "0"))
						{
							s.replace(0, 1, m_oFormatter == null ? "" : m_oFormatter.format(m_nMin));
						}
					}
				}
				else if ( s.length() > 1)
				{
					// Drops one leading zero unless a point follows it: 07 becomes 7, 007 becomes
					// 7 over two passes, and 0.5 stays.
					if ( s.toString().startsWith( "0") && (s.toString().indexOf(".") > 1 || s.toString().indexOf(".") < 0))
					{
						s.replace(0, s.length(), s.subSequence(1, s.length()));
					}
					else if ( s.toString().startsWith( "-00"))
					{
						s.replace(0, s.length(), "-0");
					}
					if ( mPointValue != -1)
					{
						int nPoint = s.toString().indexOf(".");
						// With mPointValue 1, 3.456 has its point at 1 and four characters from
						// there, more than 2, so it is cut to 3.4.
						if ( (nPoint > 0) && (s.length() - nPoint) > (1 + mPointValue))
						{
							s.replace(0, s.length(), s.subSequence(0, nPoint + mPointValue + 1));
						}
					}
				}
			}
			catch (NumberFormatException nfe)
			{
				// Text that isn't a number yet, such as a lone point, is cleared, but text
				// starting with a minus sign is kept so a negative value can still be typed.
				if ( !s.toString().startsWith("-"))
				{
					s.replace(0, s.length(), "");
				}
			}
		}
	}

	public void setPointValue(int a_nPointValue)
	{
		mPointValue = a_nPointValue;
	}
	
    /**
     * True when the root view's class name contains PopupWindow's class name, as it does for a
     * view hosted in a popup; false for a null view or root.
     */
    private boolean isPopupWindow(View tokenView)
    {
        return (tokenView != null && tokenView.getRootView() != null)
                ? tokenView.getRootView().getClass().toString().contains(PopupWindow.class.toString()) 
                : false;
    }
	
}
