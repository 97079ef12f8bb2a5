package com.prilaria.office.uxcontrol.inlinepopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.PanelTestSupport;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.PenEngineLog;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

/** Delete in the inline popup of a selected picture goes through the Delete sub-menu. */
@RunWith(RobolectricTestRunner.class)
public class InlineDeleteSubMenuTest {

	private final PanelTestSupport mSupport = new PanelTestSupport();

	@After
	public void tearDown() {
		mSupport.close();
	}

	private static void longPress(View surface) {
		long down = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 110, 110, 0));
		// Idles past the long-press timeout so the long press fires before UP arrives.
		PanelTestSupport.idleFor(ViewConfiguration.getLongPressTimeout() + 100);
		surface.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 110, 110, 0));
		// The longer idle gives the popup time to show after the press.
		PanelTestSupport.idleFor(500);
	}

	@Test
	public void deleteOpensTheSubMenuWhoseEntryDeletesThePicture() throws Exception {
		// The log is installed before the editor opens so that every engine call is recorded.
		PenEngineLog engine = PenEngineLog.install(RuntimeEnvironment.getApplication());
		UxWordEditorActivity editor = mSupport.openWord();
		// the engine reports a picture (object type 5) selected at the point
		EV.EDITOR_OBJECT_POINTARRAY picture = new EV.EDITOR_OBJECT_POINTARRAY();
		// A picture is reported with 4 points, a text block with 2.
		picture.nObjPointCnt = 4;
		picture.ptObjRange.nObjectType = 5;
		picture.ptObjRange.startPoint.set(60, 60);
		picture.ptObjRange.endPoint.set(160, 160);
		// The object report goes through the engine bridge's listener, as a real engine report
		// would. It is reached by reflection.
		Object bridge = ReflectionHelpers.getStaticField(Class.forName("com.privenex.office.evengine.EvInterface"), "mInterface");
		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(bridge, "mEvListener"), "OnObjectPoints",
				ClassParameter.from(EV.EDITOR_OBJECT_POINTARRAY.class, picture));
		PanelTestSupport.idle();
		// the first long press takes the picture as the current object, the second opens its popup
		longPress(editor.getSurfaceView());
		longPress(editor.getSurfaceView());

		// The popup is reached by reflection through the editor's inline popup fields.
		PopupWindow menu = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(editor, "mInlinePopup"), "mBaseInlinePopup"), "mMainPopup");
		assertTrue(menu.isShowing());
		String delete = editor.getString(R.string.delete);
		// Cleared just before the click so that only calls caused by Delete are checked.
		engine.calls.clear();
		PanelTestSupport.findText(menu.getContentView(), delete).performClick();
		PanelTestSupport.idle();

		Dialog subMenu = ShadowDialog.getLatestDialog();
		assertTrue(subMenu.isShowing());
		// The first Delete only opens the sub-menu. Nothing is deleted yet.
		assertTrue(engine.named("CharInsert").isEmpty());
		// The sub-menu's entry carries the same label as the popup's Delete.
		TextView entry = PanelTestSupport.findText(subMenu.getWindow().getDecorView(), delete);
		assertNotNull(entry);
		entry.performClick();
		PanelTestSupport.idle();
		// Backspace (key 8) on the selection
		assertEquals(Arrays.asList("CharInsert 2,8"), engine.named("CharInsert"));
	}
}
