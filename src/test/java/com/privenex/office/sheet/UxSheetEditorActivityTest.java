package com.privenex.office.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.DialogFragment;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.progress.DocumentOpenProgress;
import com.prilaria.office.uxcontrol.uicontrol.sheet.UiFormulaEditText;
import com.prilaria.service.setting.ActNHome;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.evengine.EvListener;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Each test opens one file from its own temporary folder and closes the editor afterwards.
 */
@RunWith(RobolectricTestRunner.class)
public class UxSheetEditorActivityTest {

	/**
	 * A new folder per test, deleted afterwards, so file names may repeat across tests.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();

	private File file(String name) throws Exception {
		File file = folder.newFile(name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[] { 'P', 'K', 3, 4 });
		}
		return file;
	}

	/** The home screen, where the user allowed storage access and opens documents from. */
	private static Activity home() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Permissions are granted before the home activity is created, so its start-up already has
		// storage access.
		return Robolectric.buildActivity(ActNHome.class).setup().get();
	}

	private ActivityController<UxSheetEditorActivity> mEditor;

	private UxSheetEditorActivity start(Activity home) {
		// Robolectric only records the intent FmFileExecutor started, and the editor is built from
		// it here.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(UxSheetEditorActivity.class.getName(), intent.getComponent().getClassName());
		mEditor = Robolectric.buildActivity(UxSheetEditorActivity.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return mEditor.get();
	}

	/** Leaves the editor, so that the next test opens its file with no editor left open (one at a time, as in the app). */
	@After
	public void closeEditor() {
		if (mEditor == null)
			return;
		// finish() comes first so the activity is already finishing while it is paused, stopped
		// and destroyed, as when the user leaves.
		mEditor.get().finish();
		mEditor.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens the file as the file browser does: FmFileExecutor hands the intent to DocumentLauncher. */
	private UxSheetEditorActivity openFromFileBrowser(String name) throws Exception {
		Activity home = home();
		int result = new FmFileExecutor.Builder(home, file(name).getPath(), 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute();
		assertEquals(0, result);
		return start(home);
	}

	@Test
	public void xlsxFromTheFileBrowserLoadsAndIsPainted() throws Exception {
		UxSheetEditorActivity sheet = openFromFileBrowser("book.xlsx");

		assertTrue(sheet.isFirstLoadCompleted());
		assertTrue(sheet.isTotalLoadCompleted());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof DocumentOpenProgress);
		// The last dialog shown is the open progress, and it must be dismissed once loading has
		// finished.
		assertFalse(progress.isShowing());
		Bitmap page = sheet.getSurfaceView().getCurrentBitmap();
		assertNotNull(page);
		// The painted bitmap spans the full width of the surface view.
		assertEquals(sheet.getSurfaceView().getWidth(), page.getWidth());
		assertEquals(Color.WHITE, page.getPixel(page.getWidth() / 2, page.getHeight() / 2));
	}

	@Test
	public void sheetBarListsTheSheetsTheEngineReports() throws Exception {
		UxSheetEditorActivity sheet = openFromFileBrowser("book.xlsx");

		assertEquals(1, sheet.getSheetBar().getSheetItemCount());
		assertEquals("Sheet1", sheet.getSheetBar().getSheetItemString(0));
		assertEquals(0, sheet.getSheetBar().getSelectedIndex());
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.sheetbar_holder).getVisibility());
	}

	/** Opens the workbook for editing (the KeyOpenEditMode preference) and puts the caret in the formula bar. */
	private EditText editFormulaBar() throws Exception {
		// Written with commit before the file is opened, so the editor finds the preference when
		// it starts.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("KeyOpenEditMode", true).commit();
		UxSheetEditorActivity sheet = openFromFileBrowser("book.xlsx");
		EditText field = (EditText)sheet.findViewById(R.id.sheet_function_edit);
		field.performClick();
		field.requestFocus();
		return field;
	}

	/** Types at the caret one key at a time, as the keyboard commits it. */
	private static void type(EditText field, String text) {
		for (char c : text.toCharArray())
			field.getText().insert(field.getSelectionStart(), String.valueOf(c));
		// One idle after all keys lets posted work such as the popups and text watchers run.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The function help window over the screen, or null. */
	private static TextView functionHelp(Activity activity) {
		// Popups are added straight to the window manager rather than the activity's view tree, so
		// each root view it holds is searched.
		for (View view : ((ShadowWindowManagerImpl)Shadow.extract(activity.getWindowManager())).getViews()) {
			View holder = view.findViewById(R.id.holder_function_popup_content);
			if (holder != null)
				return (TextView)((ViewGroup)holder).getChildAt(0);
		}
		return null;
	}

	@Test
	public void formulaTypedInTheFormulaBarIsShownAndEnteredInTheCell() throws Exception {
		EditText field = editFormulaBar();
		UxSheetEditorActivity sheet = (UxSheetEditorActivity)field.getContext();
		assertTrue(field instanceof UiFormulaEditText);
		assertTrue(field.isShown());
		assertTrue(sheet.findViewById(R.id.sheet_cell_inline_edit) instanceof UiFormulaEditText);

		type(field, "=1+2");
		assertEquals("=1+2", field.getText().toString());
		// The cell's inline editor mirrors the formula bar while typing.
		assertEquals("=1+2", sheet.getCellInlineEditText().getText().toString());
		assertFalse(sheet.isModified());
		// The sheet counts as modified only once Enter commits the cell.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		assertTrue(sheet.isModified());
	}

	@Test
	public void altEnterInTheFormulaBarBreaksTheLineAndKeepsEditing() throws Exception {
		EditText field = editFormulaBar();
		UxSheetEditorActivity sheet = (UxSheetEditorActivity)field.getContext();
		type(field, "ab");

		// Alt+Enter inserts a line break instead of committing, so the sheet stays unmodified.
		field.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0,
				KeyEvent.META_ALT_ON | KeyEvent.META_ALT_LEFT_ON));
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("ab\n", field.getText().toString());
		assertFalse(sheet.isModified());
	}

	@Test
	public void functionHelpShowsTheFormatWithTheArgumentBeingTyped() throws Exception {
		EditText field = editFormulaBar();
		type(field, "=SUM(1,");

		TextView help = functionHelp((Activity)field.getContext());
		assertEquals("SUM(number1, [number2], ...)", help.getText().toString());
		Spanned text = (Spanned)help.getText();
		// Only the argument at the caret is bold. After "1," that is the second one, [number2].
		StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
		assertEquals(1, bold.length);
		assertEquals(Typeface.BOLD, bold[0].getStyle());
		assertEquals("[number2]", text.subSequence(text.getSpanStart(bold[0]), text.getSpanEnd(bold[0])).toString());
	}

	@Test
	public void unknownFunctionNameShowsNoHelpAndIsKept() throws Exception {
		EditText field = editFormulaBar();
		type(field, "=SUM(1)+NOSUCH(");

		// A name missing from the function list gets no help popup, and the typed text stays as it
		// is.
		assertNull(functionHelp((Activity)field.getContext()));
		assertEquals("=SUM(1)+NOSUCH(", field.getText().toString());
	}

	@Test
	public void autoCompleteListsTheFunctionsOfTheTypedNameAndPicksOne() throws Exception {
		EditText field = editFormulaBar();
		UxSheetEditorActivity sheet = (UxSheetEditorActivity)field.getContext();
		type(field, "=A1+SU");

		assertTrue(sheet.getFunctionAutoCompletePopup().isVisible());
		ViewGroup holder = (ViewGroup)sheet.findViewById(R.id.holder_function_auto_list);
		ListView list = (ListView)holder.getChildAt(0);
		assertEquals(1, holder.getChildCount());
		String[] names = sheet.getResources().getStringArray(R.array.function_all);
		int count = 0;
		for (String name : names)
			count += name.startsWith("SU") ? 1 : 0;
		// The list holds exactly as many entries as there are function_all names starting with
		// "SU".
		assertEquals(count, list.getAdapter().getCount());
		assertTrue(count > 0);

		// Picking the first entry replaces the typed "SU" with "SUM(", keeps "=A1+" and closes the
		// list.
		list.performItemClick(null, 0, 0);
		assertEquals("=A1+SUM(", field.getText().toString());
		assertFalse(sheet.getFunctionAutoCompletePopup().isVisible());
	}

	@Test
	public void tappingAValueOfTheAutoFilterListUnchecksItAndAll() throws Exception {
		EditText field = editFormulaBar();
		// The engine asks for the filter list of the column the user tapped.
		EvListener.SheetEditorListener engine = ReflectionHelpers.getField(ReflectionHelpers.getStaticField(Class.forName("com.privenex.office.evengine.EvInterface"), "mInterface"), "mEvSheetListener");
		// Six entries with their check states, of which only All, apple and pear start checked.
		engine.OnSheetAutoFilterMenu(1, 0, new String[] { "All", "Ascending", "Descending", "Filter Cancel", "apple", "pear" },
				new boolean[6], new boolean[] { true, false, false, false, true, true }, 6, new int[4]);
		shadowOf(Looper.getMainLooper()).idle();

		DialogFragment filter = (DialogFragment)((UxSheetEditorActivity)field.getContext()).getSupportFragmentManager().findFragmentByTag("UiAutoFilterDialogFragment");
		ListView list = (ListView)filter.getDialog().findViewById(R.id.list_filter_data);
		// The dialog's list is not laid out here by itself. Measuring and laying it out creates
		// the row views read below.
		list.measure(0, 0);
		list.layout(0, 0, 360, 1000);
		assertEquals("apple", ((TextView)list.getChildAt(1).findViewById(R.id.text)).getText().toString());
		// Unchecking one value also unchecks All, while the other value stays checked.
		list.performItemClick(list.getChildAt(1), 1, 1);
		assertFalse(list.isItemChecked(1));
		assertFalse(list.isItemChecked(0));
		assertTrue(list.isItemChecked(2));
	}

	@Test
	public void backAfterAnEditAsksToSave() throws Exception {
		EditText field = editFormulaBar();
		UxSheetEditorActivity sheet = (UxSheetEditorActivity)field.getContext();
		type(field, "12");
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));

		// With an unsaved edit, back keeps the editor open and shows a confirmation rather than
		// the open progress.
		sheet.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(sheet.isFinishing());
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertFalse(confirm instanceof DocumentOpenProgress);
		assertTrue(confirm.isShowing());
	}

	@Test
	public void penOfThePhoneNavigationBarStartsDrawingOnTheSheet() throws Exception {
		EditText field = editFormulaBar();
		UxSheetEditorActivity sheet = (UxSheetEditorActivity)field.getContext();
		assertFalse(sheet.isShowingDrawingToolbar());

		// navi_btn_third of the phone navigation bar is the pen.
		sheet.findViewById(R.id.navi_btn_third).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sheet.isShowingDrawingToolbar());
	}
}
