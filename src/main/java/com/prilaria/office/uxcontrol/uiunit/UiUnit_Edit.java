package com.prilaria.office.uxcontrol.uiunit;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.widget.EditText;

/**
 * Unit wrapping an EditText: from the layout given, or a plain single line EditText for 0.
 */
public class UiUnit_Edit extends UiUnitView
{
	public UiUnit_Edit(Context a_oContext, int a_nResourceId)
	{
		super(a_oContext, a_nResourceId);
	}

	@Override
	protected void createNativeView(int a_nResourceId)
	{
		EditText oEdit;
		if (a_nResourceId != 0)
			oEdit = (EditText) LayoutInflater.from(m_oContext).inflate(a_nResourceId, null);
		else
		{
			oEdit = new EditText(m_oContext);
			oEdit.setSingleLine(true);
		}
		setNativeView(oEdit);
	}

	@Override
	public EditText getNativeView()
	{
		return (EditText) super.getNativeView();
	}

	public void setHint(String a_strHint)
	{
		getNativeView().setHint(a_strHint);
	}

	public void setText(CharSequence a_strText)
	{
		getNativeView().setText(a_strText);
	}

	public void setSelectionAtEnd()
	{
		// Caret after the last character, e.g. position 3 for "abc".
		getNativeView().setSelection(getNativeView().length());
	}

	// An EditText has no minimum length: the dialog that owns the edit checks the minimum.
	public void setMinEditSize(int a_nSize)
	{
	}

	/**
	 * Limits the text to a_nSize characters; 0 or less leaves it unlimited.
	 */
	public void setMaxEditSize(int a_nSize)
	{
		// setFilters replaces every filter the edit had, not only a previous length limit.
		if (a_nSize > 0)
			getNativeView().setFilters(new InputFilter[] { new InputFilter.LengthFilter(a_nSize) });
		else
			getNativeView().setFilters(new InputFilter[0]);
	}
}
