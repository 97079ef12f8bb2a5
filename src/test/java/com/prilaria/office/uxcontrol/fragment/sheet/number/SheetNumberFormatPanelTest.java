package com.prilaria.office.uxcontrol.fragment.sheet.number;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.EngineCommandShadow;
import com.prilaria.office.uxcontrol.PanelTestSupport;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.common.UserClasses.CELL_FORMAT_CURRENCY_TYPE;
import com.privenex.common.UserClasses.CELL_FORMAT_NEGATIVE_TYPE;
import com.privenex.office.sheet.UxSheetEditorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The number format panel of the sheet, opened as its ribbon command does: a format picked there
 * (or in the option page it opens) goes to the engine for the selected cells.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineCommandShadow.class)
public class SheetNumberFormatPanelTest {

	private final PanelTestSupport mSupport = new PanelTestSupport();
	private UxSheetEditorActivity mSheet;

	@After
	public void tearDown() {
		mSupport.close();
	}

	private ListView openNumberFormats() throws Exception {
		mSheet = mSupport.openSheet();
		UiSheetNumberFragment panel = new UiSheetNumberFragment();
		panel.execute(RibbonCommandCategory.MENU, RibbonCommandEvent.NONE, null, null, 0, 0);
		PanelTestSupport.idle();
		assertTrue(panel.isVisible());
		// The format list is found by id. Tests click it by the Numbers ordinal or by a row's
		// label.
		return (ListView) panel.getView().findViewById(R.id.numberFormatList);
	}

	/**
	 * Only laid-out children are searched, so the row must be on screen. The first visible
	 * position is added to turn a child index into an adapter position for performItemClick.
	 */
	private static int row(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (PanelTestSupport.findText(list.getChildAt(i), text) != null)
				return list.getFirstVisiblePosition() + i;
		// Fails the test outright instead of returning a position that would click the wrong row.
		throw new AssertionError("no row " + text);
	}

	@Test
	public void currencyPickedOnItsPageGoesToTheEngine() throws Exception {
		ListView formats = openNumberFormats();
		// Picking currency opens its symbol page instead of applying a format.
		formats.performItemClick(null, row(formats, mSheet.getString(R.string.string_sheet_contextmenu_format_numbers_currency)), 0);
		PanelTestSupport.idle();

		// The symbol page is part of the activity's view tree, so it is looked up there rather
		// than in the panel.
		ListView symbols = (ListView) mSheet.findViewById(R.id.symbol_listview);
		assertNotNull(symbols);
		String usd = mSheet.getString(R.string.string_sheet_contextmenu_format_numbers_currency_usd);
		// There is no idle after this click: the format must reach the engine synchronously for
		// the asserts below to pass.
		symbols.performItemClick(null, row(symbols, usd), 0);

		// The format codes these tests expect are 0 general, 1 number, 2 currency and 4 date.
		assertEquals(2, EngineCommandShadow.sFormat.wFormat);
		assertEquals(CELL_FORMAT_CURRENCY_TYPE.CURRENCY_USD.ordinal(), EngineCommandShadow.sFormat.wCurrency);
		assertTrue(EngineCommandShadow.sFormat.bUndo);
	}

	@Test
	public void generalAppliesAtOnceAndClosesThePanel() throws Exception {
		ListView formats = openNumberFormats();
		// Rows are picked by Numbers ordinal, so the list must keep the enum's order.
		formats.performItemClick(null, UiSheetNumberFragment.Numbers.GENERAL.ordinal(), 0);
		PanelTestSupport.idle();

		assertEquals(0, EngineCommandShadow.sFormat.wFormat);
		assertFalse(formats.isShown());
	}

	@Test
	public void decimalPageShowsEveryNegativeStyleAndSendsThePickedOne() throws Exception {
		ListView formats = openNumberFormats();
		formats.performItemClick(null, UiSheetNumberFragment.Numbers.NUMBER.ordinal(), 0);
		PanelTestSupport.idle();

		// the page scrolls inside the panel: its list lays out all its rows, not only the first
		ListView styles = (ListView) mSheet.findViewById(R.id.listview);
		// A count of 5 and a child count of 5 mean every row is laid out, none left for scrolling.
		// The last row has a height and ends inside the list.
		assertEquals(5, styles.getCount());
		assertEquals(5, styles.getChildCount());
		View last = styles.getChildAt(4);
		assertTrue(last.getHeight() > 0);
		assertTrue(styles.getHeight() >= last.getBottom());

		// Row 3 of the negative styles is the black minus sign.
		styles.performItemClick(null, 3, 3);
		assertEquals(1, EngineCommandShadow.sFormat.wFormat);
		assertEquals(CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_BLACK.ordinal(), EngineCommandShadow.sFormat.wNegative);
	}

	@Test
	public void decimalPageRowLabelledRedMinusSendsTheRedStyle() throws Exception {
		ListView formats = openNumberFormats();
		formats.performItemClick(null, UiSheetNumberFragment.Numbers.NUMBER.ordinal(), 0);
		PanelTestSupport.idle();

		ListView styles = (ListView) mSheet.findViewById(R.id.listview);
		String red = mSheet.getString(R.string.string_sheet_contextmenu_format_numbers_negative_signed_red);
		// The row is looked up by its label so that label and style sent must agree.
		styles.performItemClick(null, row(styles, red), 0);
		assertEquals(CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_RED.ordinal(), EngineCommandShadow.sFormat.wNegative);
	}

	@Test
	public void rightKeyOnTheLastDecimalPlaceCountKeepsIt() throws Exception {
		ListView formats = openNumberFormats();
		formats.performItemClick(null, UiSheetNumberFragment.Numbers.NUMBER.ordinal(), 0);
		PanelTestSupport.idle();

		UiHorizontalNumberPicker places = (UiHorizontalNumberPicker) mSheet.findViewById(R.id.decimal_places_numberpicker);
		// 30 is set as the last allowed count. A right key there must keep 30, neither wrapping
		// round nor going past it.
		places.setValue(30);
		PanelTestSupport.idle();
		places.onKey(places, KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		PanelTestSupport.idle();
		assertEquals(30f, places.getValue(), 0f);
	}

	@Test
	public void datePageListsTheEngineCodesAndSendsThePickedOne() throws Exception {
		ListView formats = openNumberFormats();
		formats.performItemClick(null, UiSheetNumberFragment.Numbers.DATE.ordinal(), 0);
		PanelTestSupport.idle();

		ListView dates = (ListView) mSheet.findViewById(R.id.listview);
		// Date rows show the engine's own format codes as their text. "d-mmm-yy" goes out as
		// format 4 with date code 1.
		dates.performItemClick(null, row(dates, "d-mmm-yy"), 0);
		assertEquals(4, EngineCommandShadow.sFormat.wFormat);
		assertEquals(1, EngineCommandShadow.sFormat.wDate);
	}
}
