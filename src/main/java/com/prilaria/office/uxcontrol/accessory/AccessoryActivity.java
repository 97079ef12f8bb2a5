package com.prilaria.office.uxcontrol.accessory;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.util.DeviceUtil;

/**
 * Activity with keyboard and mouse support: key events go first to the KeyboardHandler (focus
 * moves, shortcuts) and the MouseHandler, mouse motion to the MouseHandler (wheel, tooltips, right
 * clicks on registered views).
 */
public class AccessoryActivity extends AppCompatActivity {

	protected KeyboardHandler m_oKeyboardHandler;
	protected MouseHandler m_oMouseHandler;
	protected boolean mIsPhone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mIsPhone = DeviceUtil.isPhone(this);
		// Both handlers exist only after onCreate. Before that they are null, which is why every
		// method checks them.
		m_oKeyboardHandler = new KeyboardHandler(this);
		m_oMouseHandler = new MouseHandler(this);
	}

	// Views (by id) that Ctrl+Tab moves the focus between, in order.
	public void setCtrlTabGroups(int[] a_arrGroupId) {
		if (m_oKeyboardHandler != null)
			m_oKeyboardHandler.setGroupId(a_arrGroupId);
	}

	public void setOnMouseRightButtonClickListener(View a_oView, MouseHandler.OnMouseRightButtonClickListener a_oListener) {
		if (m_oMouseHandler != null)
			m_oMouseHandler.setOnMouseRightButtonClickListener(a_oView, a_oListener);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// The mouse handler sees keys first. A key it consumes never reaches the keyboard handler
		// or the superclass.
		if (m_oMouseHandler != null && m_oMouseHandler.dispatchKeyEvent(event))
			return true;
		if (m_oKeyboardHandler != null && m_oKeyboardHandler.dispatchKeyEvent(event))
			return true;
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent ev) {
		if (m_oMouseHandler != null && m_oMouseHandler.dispatchGenericMotionEvent(ev))
			return true;
		return super.dispatchGenericMotionEvent(ev);
	}

	@Override
	protected void onDestroy() {
		// Drops the registered right-click views so the map does not keep them after the activity
		// is gone.
		if (m_oMouseHandler != null)
			m_oMouseHandler.RightClickViewMapClear();
		super.onDestroy();
	}
}
