package com.prilaria.office.uxcontrol.fragment.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.EngineCommandShadow;
import com.prilaria.office.uxcontrol.PanelTestSupport;
import com.privenex.office.sheet.UxSheetEditorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * The fx button of the sheet's formula bar: a function picked from its category lists goes into
 * the cell being edited, which the engine takes on commit, and the recent list shows it first.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineCommandShadow.class)
public class SheetFunctionPanelTest {

	/**
	 * JUnit creates a new instance per test, so each test starts from reset shadow state.
	 */
	private final PanelTestSupport mSupport = new PanelTestSupport();

	@After
	public void tearDown() {
		mSupport.close();
	}

	/**
	 * Robolectric only records started activities; this takes the last intent, checks its target
	 * and builds that activity.
	 */
	private static <T extends Activity> T startNext(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		PanelTestSupport.idle();
		return activity;
	}

	/** The functions of one category of the fx button, as its list opens them (phone UI). */
	private static UiSheetFunctionContentActivityForPhone category(int position) {
		// Built directly with the position extra, so a category list can be read without going
		// through the fx button.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UiSheetFunctionContentActivityForPhone.class)
				.putExtra(UiSheetFunctionContentActivityForPhone.EXTRA_POSITION, position);
		UiSheetFunctionContentActivityForPhone activity = Robolectric.buildActivity(UiSheetFunctionContentActivityForPhone.class, intent).setup().get();
		PanelTestSupport.idle();
		return activity;
	}

	private static String row(ListView list, int position) {
		// Builds a fresh row view from the adapter, so rows that are not on screen can be read
		// too.
		return list.getAdapter().getView(position, null, list).<android.widget.TextView>findViewById(R.id.name).getText().toString();
	}

	@Test
	public void fxButtonPutsThePickedFunctionIntoTheCellAndTheRecentListShowsItFirst() throws Exception {
		UxSheetEditorActivity sheet = mSupport.openSheet();
		EngineCommandShadow.callback("OnSheetFocus");	// the engine focuses the active cell after loading

		View fx = sheet.findViewById(R.id.btn_functiombar_button_fx);
		assertEquals(View.VISIBLE, fx.getVisibility());
		assertTrue(fx.isEnabled());
		fx.performClick();
		UiSheetFunctionActivityForPhone categories = startNext(sheet, UiSheetFunctionActivityForPhone.class);
		ListView categoryList = (ListView) categories.findViewById(R.id.fxbtn_function_list_view);
		// Position 1 must be the All category; position 0 is the recent list that category(0)
		// opens.
		assertEquals(sheet.getString(R.string.string_sheet_contextmenu_insert_function_category_all), row(categoryList, 1));
		// Clicks by position without a laid-out row.
		categoryList.performItemClick(null, 1, 1);

		UiSheetFunctionContentActivityForPhone all = startNext(categories, UiSheetFunctionContentActivityForPhone.class);
		EditText search = (EditText) all.findViewById(R.id.function_search_edit_text);
		// Filters the list; the first match has to be ABS.
		search.setText("abs");
		ListView functions = (ListView) all.findViewById(R.id.listview_function_list);
		assertEquals("ABS", row(functions, 0));
		functions.performItemClick(null, 0, 0);
		assertTrue(all.isFinishing());

		// Advances the main looper 600 ms, so delayed work after the pick has run.
		PanelTestSupport.idleFor(600);
		assertEquals("=ABS(", sheet.getFormulaEditText().getText().toString());
		assertTrue(sheet.isEditingCell());
		// Committing makes the engine read the formula field, and the shadow records that text in
		// sCellInput.
		sheet.commitCellEditing(0);
		assertEquals("=ABS(", EngineCommandShadow.sCellInput);

		// A fresh activity reads the recent list again, and it must now put ABS first.
		ListView recent = (ListView) category(0).findViewById(R.id.listview_function_list);
		assertEquals("ABS", row(recent, 0));
	}

	@Test
	public void aFunctionAlreadyInTheRecentListKeepsItsPlace() throws Exception {
		UxSheetEditorActivity sheet = mSupport.openSheet();
		ListView recent = (ListView) category(0).findViewById(R.id.listview_function_list);
		int count = recent.getCount();
		// The last row of the recent list, whatever function it holds.
		String last = row(recent, count - 1);

		// picking the oldest listed function from the recent list itself
		recent.performItemClick(null, count - 1, 0);
		PanelTestSupport.idleFor(600);
		assertEquals("=" + last + "(", sheet.getFormulaEditText().getText().toString());

		recent = (ListView) category(0).findViewById(R.id.listview_function_list);
		// Picking a function that is already listed adds no row and leaves it at the end.
		assertEquals(count, recent.getCount());
		assertEquals(last, row(recent, count - 1));
	}

	@Test
	public void onAProtectedSheetTheFxButtonOpensNothing() throws Exception {
		UxSheetEditorActivity sheet = mSupport.openSheet();
		// The shadow answers sheet info queries from this flag, so it is set before the
		// notification.
		EngineCommandShadow.sSheetProtected = true;
		EngineCommandShadow.callback("OnSheetProtection", ClassParameter.from(int.class, 1));	// the engine: protection changed
		PanelTestSupport.idle();

		View fx = sheet.findViewById(R.id.btn_functiombar_button_fx);
		assertFalse(fx.isEnabled());
		fx.performClick();
		// Nothing was started, because the click is ignored while the button is disabled.
		assertNull(shadowOf(sheet).getNextStartedActivity());
		assertFalse(sheet.getFormulaEditText().isEnabled());
	}
}
