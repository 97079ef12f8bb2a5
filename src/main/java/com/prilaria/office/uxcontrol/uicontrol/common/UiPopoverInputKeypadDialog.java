package com.prilaria.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.common.UiKeyPadView;
import com.privenex.util.EditorUtil;

/**
 * Numeric keypad popup under an anchor that types into the attached EditText instead of the soft
 * keyboard. Closing it by a touch outside or Enter applies the typed value, clamped to [min, max];
 * Back keeps the original value and releases the field.
 */
public class UiPopoverInputKeypadDialog implements PopupWindow.OnDismissListener
{
	public interface UiPopoverInputKeypadDialogListener
	{
		public void onValueChanged(float a_nValue);

		public void onClearFocus();
	}

	private final Context m_oContext;
	private final View m_oAnchorView;
	private final UiPopoverInputKeypadDialogListener m_oListener;
	private final float m_nCurrentValue, m_nMin, m_nMax;
	private final PopupWindow m_oPopupWindow;
	private final UiKeyPadView m_oKeyPad;
	private UiHorizontalNumberPicker.Formatter m_oFormatter = null;
	private EditText m_oEditText = null;
	private boolean m_bShowEditText = false;
	private boolean m_bApply = true;

	public UiPopoverInputKeypadDialog(Context a_oContext, View a_oAnchorView, UiPopoverInputKeypadDialogListener a_oListener,
			float a_nOriginalValue, float a_nMin, float a_nMax, UiHorizontalNumberPicker.UniversialButtonType a_eUniversialButtonType)
	{
		m_oContext = a_oContext;
		m_oAnchorView = a_oAnchorView;
		m_oListener = a_oListener;
		m_nCurrentValue = a_nOriginalValue;
		m_nMin = a_nMin;
		m_nMax = a_nMax;

		m_oKeyPad = new UiKeyPadView(a_oContext) {
			// The popup window takes Back before its views; here the key listener below sees it first.
			@Override
			public boolean onKeyPreIme(int keyCode, KeyEvent event) {
				return keyCode == KeyEvent.KEYCODE_BACK && dispatchKeyEvent(event);
			}
		};
		m_oKeyPad.setUniversialButtonType(a_eUniversialButtonType);
		m_oKeyPad.setBackgroundColor(Color.WHITE);
		m_oKeyPad.setFocusableInTouchMode(true);
		m_oKeyPad.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() != KeyEvent.ACTION_UP)
					return false;
				if (keyCode == KeyEvent.KEYCODE_BACK)
					m_bApply = false;
				else if (keyCode != KeyEvent.KEYCODE_ENTER)
					return false;
				dismiss();
				return true;
			}
		});

		m_oPopupWindow = new PopupWindow(m_oKeyPad, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		m_oPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		m_oPopupWindow.setOutsideTouchable(true);
		m_oPopupWindow.setOnDismissListener(this);
	}

	public void setFormatter(UiHorizontalNumberPicker.Formatter a_oFormatter)
	{
		m_oFormatter = a_oFormatter;
	}

	/**
	 * @param a_bShowEditText true: the field is only shown while the keypad is, and emptied and
	 *        hidden when it closes
	 */
	public void setEditText(EditText a_oEditText, boolean a_bShowEditText)
	{
		m_oEditText = a_oEditText;
		m_bShowEditText = a_bShowEditText;
		m_oKeyPad.setEditText(a_oEditText);
	}

	public void showAsDropDown()
	{
		if (m_oEditText != null)
		{
			if (m_bShowEditText)
				m_oEditText.setVisibility(View.VISIBLE);
			m_oEditText.setText("");
			m_oEditText.requestFocus();
		}
		m_bApply = true;
		m_oPopupWindow.showAsDropDown(m_oAnchorView);
		m_oKeyPad.requestFocus();
	}

	public boolean isShowing()
	{
		return m_oPopupWindow.isShowing();
	}

	public void dismiss()
	{
		if (m_oPopupWindow.isShowing())
			m_oPopupWindow.dismiss();
	}

	@Override
	public void onDismiss()
	{
		float nValue = m_nCurrentValue;
		if (m_bApply && m_oEditText != null)
		{
			try
			{
				nValue = Float.parseFloat(m_oEditText.getText().toString());
			}
			catch (NumberFormatException e)
			{
				// empty or unreadable: the original value stays
			}
		}
		inputValue(nValue);

		if (m_oEditText != null && m_bShowEditText)
		{
			m_oEditText.setVisibility(View.GONE);
			m_oEditText.setText("");
		}
		if (!m_bApply)
			m_oListener.onClearFocus();
	}

	// Out-of-range values show the limits and report the nearest one.
	private void inputValue(float a_nValue)
	{
		if (a_nValue == 0.0f)
			a_nValue = 0.0f;	// no "-0"
		if (a_nValue < m_nMin || a_nValue > m_nMax)
		{
			EditorUtil.popupInputLimitationToast(m_oContext, (int) m_nMin, (int) m_nMax);
			a_nValue = a_nValue < m_nMin ? m_nMin : m_nMax;
		}
		if (m_oEditText != null && !m_bShowEditText && m_oFormatter != null)
			m_oEditText.setText(m_oFormatter.format(a_nValue));
		m_oListener.onValueChanged(a_nValue);
	}
}
