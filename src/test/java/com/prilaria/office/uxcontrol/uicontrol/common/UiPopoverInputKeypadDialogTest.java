/*
 * Checks under Robolectric that Back on the keypad popup discards the typed text, reports the
 * original value and then asks the listener to release focus.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UiPopoverInputKeypadDialogTest {

	@Test
	public void backKeepsTheOriginalValueAndReleasesTheField() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		LinearLayout layout = new LinearLayout(activity);
		EditText edit = new EditText(activity);
		layout.addView(edit);
		activity.setContentView(layout);
		shadowOf(Looper.getMainLooper()).idle();

		final List<String> events = new ArrayList<>();
		// The listener records its calls in order; the original value is 5 and the range is 0 to
		// 100.
		UiPopoverInputKeypadDialog dialog = new UiPopoverInputKeypadDialog(activity, edit, new UiPopoverInputKeypadDialog.UiPopoverInputKeypadDialogListener() {
			public void onValueChanged(float a_nValue) { events.add("value " + a_nValue); }
			public void onClearFocus() { events.add("clear focus"); }
		}, 5, 0, 100, UiHorizontalNumberPicker.UniversialButtonType.None);
		// With false the field stays visible, and since no formatter is set, its text is left
		// alone when the popup closes.
		dialog.setEditText(edit, false);
		dialog.showAsDropDown();
		shadowOf(Looper.getMainLooper()).idle();
		// Set after showAsDropDown, which empties the field, so 42 is the typed value that Back
		// must discard.
		edit.setText("42");

		// Back goes through the input stages of the popup window, which has the focus as on a device
		View keypad = ((PopupWindow) ReflectionHelpers.getField(dialog, "m_oPopupWindow")).getContentView();
		// Gives the popup window focus so the key events below reach its views.
		keypad.getViewRootImpl().windowFocusChanged(true);
		shadowOf(Looper.getMainLooper()).idle();
		long now = SystemClock.uptimeMillis();
		keypad.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
		// The keypad's key listener acts only on ACTION_UP; the down event comes first, as it
		// would on a device.
		keypad.getViewRootImpl().dispatchInputEvent(new KeyEvent(now, now, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(dialog.isShowing());
		// Back keeps 5 rather than 42, and onClearFocus follows the value report.
		assertEquals("[value 5.0, clear focus]", events.toString());
	}
}
