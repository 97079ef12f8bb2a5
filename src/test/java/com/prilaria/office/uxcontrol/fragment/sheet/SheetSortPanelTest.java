package com.prilaria.office.uxcontrol.fragment.sheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.Spinner;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.EngineCommandShadow;
import com.prilaria.office.uxcontrol.PanelTestSupport;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.sheet.UxSheetEditorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The sort panel of the sheet, opened as its ribbon command does: the picked sort goes to the
 * engine with the key columns the engine reported for the selection.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineCommandShadow.class)
public class SheetSortPanelTest {

	/**
	 * Each test opens the sheet through this helper, and tearDown closes it again.
	 */
	private final PanelTestSupport mSupport = new PanelTestSupport();
	private UxSheetEditorActivity mSheet;

	@After
	public void tearDown() {
		mSupport.close();
	}

	/** A selection of two columns with data, as the engine reports it (sort keys usable: ranges). */
	private void selectionWithData(int ranges) throws Exception {
		mSheet = mSupport.openSheet();
		// The shadow's values are set after the sheet is opened and before the panel is opened and
		// reads them.
		EngineCommandShadow.sSortRangeCount = ranges;
		EngineCommandShadow.sSortKeys = new String[] { "Column A", "Column B" };
	}

	private ListView openSortPanel() {
		UiSheetSortFragment panel = new UiSheetSortFragment();
		// Opened through execute, the way the ribbon command opens it, not by adding the fragment
		// directly.
		panel.execute(RibbonCommandCategory.MENU, RibbonCommandEvent.NONE, null, null, 0, 0);
		PanelTestSupport.idle();
		assertTrue(panel.isVisible());
		return PanelTestSupport.find(panel.getView(), ListView.class);
	}

	private UiSheetSortOptionDialogFragment dialog() {
		return (UiSheetSortOptionDialogFragment) mSheet.getSupportFragmentManager().findFragmentByTag("UiSheetSortOptionDialogFragment");
	}

	private static void touch(Spinner spinner) {
		long now = SystemClock.uptimeMillis();
		// A DOWN then CANCEL makes the spinner take a touch without completing a click, so no
		// drop-down opens. The idle lets it refresh its items before they are read.
		spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 1, 1, 0));
		PanelTestSupport.idle();
	}

	private static String[] items(Spinner spinner) {
		// Reads the adapter rather than row views, so the items are there whether or not a
		// drop-down is shown.
		String[] items = new String[spinner.getAdapter().getCount()];
		for (int i = 0; i < items.length; i++)
			items[i] = (String) spinner.getAdapter().getItem(i);
		return items;
	}

	@Test
	public void sortAscendingSendsTheFirstKeyColumnToTheEngine() throws Exception {
		selectionWithData(1);
		ListView menu = openSortPanel();
		assertEquals(mSheet.getString(R.string.string_sort_ascending), PanelTestSupport.findText(menu, mSheet.getString(R.string.string_sort_ascending)).getText().toString());

		// Row 0 is the ascending entry whose label is checked above.
		menu.performItemClick(null, 0, 0);
		PanelTestSupport.idle();

		assertNotNull(EngineCommandShadow.sSort);
		// The engine takes three key slots. Only the first is filled, and unused slots stay null.
		assertArrayEquals(new String[] { "Column A", null, null }, EngineCommandShadow.sSort.szKeyList);
		assertTrue(EngineCommandShadow.sSort.bAscending[0]);
		assertFalse(menu.isShown());
	}

	@Test
	public void withoutARangeToSortNothingGoesToTheEngine() throws Exception {
		mSheet = mSupport.openSheet();	// the engine reports no sort range
		ListView menu = openSortPanel();

		// Even with no range, a click on a sort row closes the panel; it just sends nothing.
		menu.performItemClick(null, 1, 1);
		PanelTestSupport.idle();

		assertNull(EngineCommandShadow.sSort);
		assertFalse(menu.isShown());
	}

	@Test
	public void sortOptionsSortByTheChosenKeyDescending() throws Exception {
		selectionWithData(2);
		// Row 3 opens the option dialog instead of sorting at once.
		openSortPanel().performItemClick(null, 3, 3);
		PanelTestSupport.idle();
		AlertDialog dialog = (AlertDialog) dialog().getDialog();
		assertTrue(dialog.isShowing());

		String noKey = mSheet.getString(R.string.string_sheet_sort_key_undefined);
		Spinner primary = (Spinner) dialog.findViewById(R.id.spinner_primary);
		// The first item means "no key", then the key columns follow in the engine's order. So
		// position 2 is "Column B".
		assertArrayEquals(new String[] { noKey, "Column A", "Column B" }, items(primary));
		primary.setSelection(2);
		PanelTestSupport.idle();
		dialog.findViewById(R.id.btn_descending_1).performClick();

		// a key taken by the primary key is not offered for the second one
		Spinner second = (Spinner) dialog.findViewById(R.id.spinner_second);
		touch(second);
		// With "Column B" taken by the primary key, the second spinner offers only "no key" and
		// "Column A".
		assertArrayEquals(new String[] { noKey, "Column A" }, items(second));

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		PanelTestSupport.idle();

		// Only the primary key was chosen, so slots 2 and 3 go out as null.
		assertArrayEquals(new String[] { "Column B", null, null }, EngineCommandShadow.sSort.szKeyList);
		assertFalse(EngineCommandShadow.sSort.bAscending[0]);
		assertFalse(dialog.isShowing());
	}
}
