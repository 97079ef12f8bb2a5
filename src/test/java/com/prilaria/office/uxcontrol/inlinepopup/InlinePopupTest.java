package com.prilaria.office.uxcontrol.inlinepopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.office.uxcontrol.EngineCommandShadow;
import com.prilaria.office.uxcontrol.PanelTestSupport;
import com.privenex.office.evengine.EV;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The inline popup of the word editor: a long press on selected text shows the menu the popup
 * builds for a text block, and its entries run through the clipboard helpers to the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineCommandShadow.class)
public class InlinePopupTest {

	private final PanelTestSupport mSupport = new PanelTestSupport();
	private UxWordEditorActivity mEditor;

	@After
	public void tearDown() {
		mSupport.close();
	}

	/** The engine reports a text block selected (object type 3) around the point. */
	private static void engineSelectsText(int x, int y) throws Exception {
		EV.EDITOR_OBJECT_POINTARRAY selection = new EV.EDITOR_OBJECT_POINTARRAY();
		// A text block is reported with two points, its start and its end.
		selection.nObjPointCnt = 2;
		selection.ptObjRange.nObjectType = 3;
		// The box is 80 by 20 around the point, so a long press at the same point lands inside the
		// selection.
		selection.ptObjRange.startPoint.set(x - 40, y - 10);
		selection.ptObjRange.endPoint.set(x + 40, y + 10);
		Object bridge = ReflectionHelpers.getStaticField(Class.forName("com.privenex.office.evengine.EvInterface"), "mInterface");
		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(bridge, "mEvListener"), "OnObjectPoints",
				ClassParameter.from(EV.EDITOR_OBJECT_POINTARRAY.class, selection));
		PanelTestSupport.idle();
	}

	private void longPress(int x, int y) {
		View surface = mEditor.getSurfaceView();
		long down = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Idles past the long-press timeout so the long press fires before UP.
		PanelTestSupport.idleFor(ViewConfiguration.getLongPressTimeout() + 100);
		surface.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		PanelTestSupport.idle();
	}

	private PopupWindow menu() {
		Object popup = ReflectionHelpers.getField(ReflectionHelpers.getField(mEditor, "mInlinePopup"), "mBaseInlinePopup");
		return ReflectionHelpers.getField(popup, "mMainPopup");
	}

	private static List<String> entries(PopupWindow menu) {
		List<String> entries = new ArrayList<String>();
		// The popup's content view is taken as one row. Only TextView children count as entries;
		// other children are skipped.
		ViewGroup row = (ViewGroup) menu.getContentView();
		for (int i = 0; i < row.getChildCount(); i++)
			if (row.getChildAt(i) instanceof TextView)
				entries.add(((TextView) row.getChildAt(i)).getText().toString());
		return entries;
	}

	private void click(String entry) {
		TextView button = PanelTestSupport.findText(menu().getContentView(), entry);
		// The entry's label is the failure message, so a missing entry is named.
		assertNotNull(entry, button);
		// A disabled entry fails here rather than being clicked with no effect.
		assertTrue(button.isEnabled());
		button.performClick();
		// Gives the clipboard helpers time to reach the engine and the popup time to close.
		PanelTestSupport.idleFor(200);
	}

	private ClipboardManager clipboard() {
		return (ClipboardManager) mEditor.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	@Test
	public void longPressOnSelectedTextShowsTheTextMenuAndPasteTakesTextFromAnotherApp() throws Exception {
		mEditor = mSupport.openWord();
		// The clip is set before the menu is built, so paste has text that did not come from the
		// document.
		clipboard().setPrimaryClip(ClipData.newPlainText("", "from another app"));
		engineSelectsText(100, 110);
		longPress(100, 110);

		PopupWindow menu = menu();
		assertNotNull(menu);
		assertTrue(menu.isShowing());
		// The order is checked too. "Translate" is a literal label, not a resource.
		assertEquals(Arrays.asList(mEditor.getString(android.R.string.copy), mEditor.getString(android.R.string.cut),
				mEditor.getString(android.R.string.paste), "Translate"), entries(menu));

		click(mEditor.getString(android.R.string.paste));

		// A foreign clip is pasted as command 2 with its text. The document's own copy later goes
		// as 2 with null.
		assertEquals(Arrays.asList("IEditDocument:2,0,from another app"), EngineCommandShadow.sCommands);
		assertFalse(menu.isShowing());
	}

	@Test
	public void textCopiedInTheDocumentIsPastedFromTheEnginesOwnCopy() throws Exception {
		mEditor = mSupport.openWord();
		engineSelectsText(100, 110);
		longPress(100, 110);
		click(mEditor.getString(android.R.string.copy));
		// Copy sends command 0 with no text; the copied text comes back later through
		// OnEditCopyCut.
		assertEquals(Arrays.asList("IEditDocument:0,0,null"), EngineCommandShadow.sCommands);

		// the engine hands the copied text over (caller 1: word)
		EV.EDIT copied = new EV.EDIT();
		copied.nPrimaryKey = 1;
		copied.pText = "copied words";
		EngineCommandShadow.callback("OnEditCopyCut", ClassParameter.from(EV.EDIT.class, copied));
		// The engine's callback puts the copied text on the system clipboard.
		assertEquals("copied words", clipboard().getPrimaryClip().getItemAt(0).getText().toString());

		// Cleared so that only the paste below is checked.
		EngineCommandShadow.sCommands.clear();
		// A new long press reopens the menu, because the first one closed after copy.
		longPress(100, 110);
		click(mEditor.getString(android.R.string.paste));
		// the clipboard still holds the document's own copy: the engine pastes it with its formatting
		assertEquals(Arrays.asList("IEditDocument:2,0,null"), EngineCommandShadow.sCommands);
	}

	@Test
	public void longPressWithNothingSelectedShowsNoMenu() throws Exception {
		mEditor = mSupport.openWord();
		longPress(100, 110);

		assertFalse(mEditor.isInlinePopupShowing());
		// With nothing selected, no command may reach the engine either.
		assertTrue(EngineCommandShadow.sCommands.isEmpty());
	}
}
