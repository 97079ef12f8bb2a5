/*
 * Drives the word and sheet editors through their ribbon as a user would, on a simulated Android
 * runtime, and checks both what the ribbon shows and what its units make the engine do. Each test
 * opens an editor in one of two ways: directly with an edit intent, or through the file browser's
 * executor. Either way the controller is recorded in mOpened so tearDown can destroy it. The main
 * looper is drained after every step, so posted UI work has run before anything is asserted. Units
 * are found by the visible text of their label, and the click goes to the label's parent row.
 */
package com.privenex.office.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.CommonContext;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.word.UxWordEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RibbonProviderTest {

	/**
	 * A bare activity registered as the file-manager activity; openFromFileBrowser runs the
	 * executor from it and reads back the next intent it started.
	 */
	private Activity mBrowser;
	/**
	 * Every editor controller a test opened, in opening order; tearDown destroys them all, and the
	 * view-mode test reaches its editor as index 0, so that editor must be the first one opened.
	 */
	private final List<ActivityController<?>> mOpened = new ArrayList<>();

	@Before
	public void setUp() {
		// A fresh process: the app context is set up and storage access is granted.
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		mBrowser = Robolectric.buildActivity(Activity.class).create().get();
		// Set after mContext was cleared, so no activity left by an earlier test stays registered
		// as the file-manager activity.
		CommonContext.setFmActivity(mBrowser);
		// Granted on the application shadow, so the permissions hold for every activity built
		// later in the same test.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/** The user closes each document: RibbonProvider.release() frees the shared ribbon view pool. */
	@After
	public void tearDown() {
		// Each controller goes through pause, stop and destroy in lifecycle order.
		for (ActivityController<?> editor : mOpened)
			editor.pause().stop().destroy();
		// Drained so that work posted during destroy runs before the next setUp.
		idle();
	}

	/**
	 * Writes a four-byte file of the given name into the app's files directory and returns it; an
	 * existing file of that name is overwritten.
	 */
	private static File file(String name) throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(new byte[] { 'P', 'K', 3, 4 });
		out.close();
		return f;
	}

	/**
	 * Runs every task queued on the paused main looper, so anything posted by the preceding click
	 * or lifecycle step has run before the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a word document for editing, as UxWordEditorActivityTest does. */
	private UxWordEditorActivity openWordForEditing() throws Exception {
		// The file_type and Doc_open_mode extras are passed as given; key_filename points at the
		// file written by file().
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxWordEditorActivity.class)
				.putExtra("key_filename", file("report.docx").getPath()).putExtra("file_type", 18).putExtra("Doc_open_mode", 1);
		// setup() runs create, start, postCreate, resume and visible, so the editor is laid out
		// and on screen when it is returned.
		ActivityController<UxWordEditorActivity> editor = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup();
		mOpened.add(editor);
		idle();
		return editor.get();
	}

	/** Opens the file as the file browser does: FmFileExecutor hands the intent to DocumentLauncher. */
	private <T extends Activity> T openFromFileBrowser(String name, Class<T> editorClass) throws Exception {
		// Runs the executor for the file with category LOCAL, and 0 is taken as success.
		// Robolectric records the started activity instead of launching it, so the intent is read
		// back and built here.
		int result = new FmFileExecutor.Builder(mBrowser, file(name).getPath(), 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute();
		assertEquals(0, result);
		Intent intent = shadowOf(mBrowser).getNextStartedActivity();
		// Checks which editor the executor chose for the extension: in the tests below, .docx must
		// go to UxWordEditorActivity and .xlsx to UxSheetEditorActivity.
		assertEquals(editorClass.getName(), intent.getComponent().getClassName());
		ActivityController<T> editor = Robolectric.buildActivity(editorClass, intent).setup();
		mOpened.add(editor);
		idle();
		return editor.get();
	}

	/** On phone the ribbon starts folded; the show/hide button of the panel navigation bar unfolds it. */
	private static View unfoldPanel(Activity editor) {
		View contents = editor.findViewById(R.id.base_panel);
		// Asserting GONE first makes the helper fail on a panel that is already open, so a caller
		// that may find it open must check visibility before calling, as the move-and-speech test
		// does.
		assertEquals(View.GONE, contents.getVisibility());
		editor.findViewById(R.id.show_hide_btn).performClick();
		idle();
		assertEquals(View.VISIBLE, contents.getVisibility());
		return contents;
	}

	/** The clickable unit view whose label reads text. */
	private static View unit(View root, String text) {
		// Assumes the clickable row is exactly one level above its label; returns null when no
		// shown label matches.
		TextView label = findText(root, text);
		return label == null ? null : (View) label.getParent();
	}

	/**
	 * Depth-first, pre-order search that returns the first view of the type, the root included, or
	 * null; unlike findText it ignores visibility.
	 */
	private static <V extends View> V find(View view, Class<V> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				V found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	private static TextView findText(View view, String text) {
		// Only shown views match, so a label in a hidden row counts as absent; that is what lets
		// assertNull(unit(...)) prove a row is hidden. Text must match exactly, case included.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void wordRibbonShowsItsTabAndPageWidthReachesTheEngine() throws Exception {
		UxWordEditorActivity editor = openWordForEditing();

		// the tab switcher of the panel navigation bar lists the word ribbon's tabs
		Spinner tabs = (Spinner) editor.findViewById(R.id.tab_controller);
		assertTrue(tabs.isShown());
		// The phone word ribbon has exactly one tab, the home tab.
		assertEquals(1, tabs.getAdapter().getCount());
		assertEquals(editor.getString(R.string.string_ribbon_tab_name_home), tabs.getAdapter().getItem(0));

		View panel = unfoldPanel(editor);
		// the unfolded panel stays below the toolbar, so every unit row is on screen
		int[] panelAt = new int[2], toolbarAt = new int[2];
		editor.findViewById(R.id.panel_layout).getLocationInWindow(panelAt);
		View toolbar = editor.findViewById(R.id.toolbar);
		toolbar.getLocationInWindow(toolbarAt);
		// The panel's top must be at or below the toolbar's bottom edge: with the toolbar at y 0
		// and 56 high, the panel must start at 56 or lower.
		assertTrue(panelAt[1] >= toolbarAt[1] + toolbar.getHeight());
		for (int name : new int[] { R.string.string_ribbon_unit_name_view_page_width, R.string.string_common_button_move,
				R.string.string_ribbon_unit_name_text_to_speech })
			assertNotNull(editor.getString(name), unit(panel, editor.getString(name)));

		View pageWidth = unit(panel, editor.getString(R.string.string_ribbon_unit_name_view_page_width));
		assertTrue(pageWidth.isEnabled());
		CoCoreFunctionInterface.getInstance().fitPageMode(); // the engine interface is shared by the tests: start from one-page zoom
		pageWidth.performClick();
		idle();
		// RibbonSingleFunctionManager -> CoCoreFunctionInterface.fitWidthMode() -> EvInterface.ISetZoom(1, ...)
		assertEquals(1, CoCoreFunctionInterface.getInstance().getZoomMode());
	}

	@Test
	public void pageWidthIsDisabledWhileTheEngineReportsASelectedVideo() throws Exception {
		// Opened through the file browser, so the editor gets the intent the executor built rather
		// than one made by hand.
		UxWordEditorActivity editor = openFromFileBrowser("movie.docx", UxWordEditorActivity.class);
		View pageWidth = unit(unfoldPanel(editor), editor.getString(R.string.string_ribbon_unit_name_view_page_width));
		assertTrue(pageWidth.isEnabled());

		// The engine reports the selection through the editor listener (EvNative.OnObjectPoints).
		EvListener.EditorListener engineCallback = ReflectionHelpers.getField(editor, "m_oEditorCB");
		// The selection this test treats as a video: object type 16, frame 3 and four points.
		EV.EDITOR_OBJECT_POINTARRAY video = new EV.EDITOR_OBJECT_POINTARRAY();
		video.ptObjRange.nObjectType = 16;
		video.ptObjRange.nFrameID = 3;
		video.nObjPointCnt = 4;
		// Called straight on the listener field on the test thread; idle() then lets the resulting
		// UI update run.
		engineCallback.OnObjectPoints(video);
		idle();
		// ViewGroupEnableRuleSet: zoom commands are off for a video object in word documents
		assertFalse(pageWidth.isEnabled());

		// A default-constructed array is used as an empty selection, after which the unit must be
		// enabled again.
		engineCallback.OnObjectPoints(new EV.EDITOR_OBJECT_POINTARRAY());
		idle();
		assertTrue(pageWidth.isEnabled());
	}

	@Test
	public void moveAndSpeechUnitsRunTheCommandsTheirTableNames() throws Exception {
		UxWordEditorActivity editor = openFromFileBrowser("story.docx", UxWordEditorActivity.class);
		View panel = unfoldPanel(editor);

		// MOVE_TO -> UiHomePageMoveFragment: the go-to-page panel, starting at the current page
		unit(panel, editor.getString(R.string.string_common_button_move)).performClick();
		idle();
		// The top fragment's class name shows which panel the unit opened.
		assertEquals("UiHomePageMoveFragment", UiNavigationController.getInstance().getTopFragmentClassName());
		EditText page = find(editor.findViewById(R.id.fragment_container), EditText.class);
		// The page field starts out holding the engine's current page number as text.
		assertEquals(String.valueOf(CoCoreFunctionInterface.getInstance().getCurrentPageNumber()), page.getText().toString());
		page.setText("1");
		// The first button inside the field's parent confirms the move; afterwards no fragment is
		// left on the navigation stack, so the top name is null.
		find((View) page.getParent(), Button.class).performClick();
		idle();
		assertNull(UiNavigationController.getInstance().getTopFragmentClassName());

		// TEXT_TO_SPEECH -> UiHomeSpeechFragment: the speech bar opens
		if (editor.findViewById(R.id.base_panel).getVisibility() != View.VISIBLE)
			panel = unfoldPanel(editor);
		// TTS mode is checked to be off first, so the assertion after the click shows that the
		// click turned it on.
		assertFalse(editor.isTTSMode());
		unit(panel, editor.getString(R.string.string_ribbon_unit_name_text_to_speech)).performClick();
		idle();
		assertTrue(editor.isTTSMode());
	}

	@Test
	public void panelRowsFollowTheViewModeOnceTheEditorResumes() throws Exception {
		UxWordEditorActivity editor = openWordForEditing();
		View panel = unfoldPanel(editor);
		String pageWidth = editor.getString(R.string.string_ribbon_unit_name_view_page_width);
		assertNotNull(unit(panel, pageWidth));

		// page width has no use in mobile view: its row is hidden when the panel is rebuilt on resume
		editor.setMobileViewMode(true);
		// Pausing and resuming the first controller is the step that rebuilds the panel after the
		// mode change.
		mOpened.get(0).pause().resume().postResume();
		idle();
		// Searches the same panel view obtained before the resume.
		assertNull(unit(panel, pageWidth));
	}

	@Test
	public void sheetRibbonBuildsTheSheetUnits() throws Exception {
		UxSheetEditorActivity sheet = openFromFileBrowser("book.xlsx", UxSheetEditorActivity.class);
		View panel = unfoldPanel(sheet);

		assertNotNull(unit(panel, sheet.getString(R.string.string_sheet_contextmenu_tools_freeze)));
		assertNotNull(unit(panel, sheet.getString(R.string.str_screen_orientation)));
		// The page width unit of the word ribbon must not appear in the sheet ribbon.
		assertNull(unit(panel, sheet.getString(R.string.string_ribbon_unit_name_view_page_width)));
	}

	@Test
	@Config(qualifiers = "xlarge-land")
	public void tabletRibbonShowsTheTabBarAboveTheGroups() throws Exception {
		// Under the xlarge-land qualifiers the ribbon shows a tab bar and groups, so no
		// unfoldPanel call is made.
		UxWordEditorActivity editor = openWordForEditing();

		View tabBar = editor.findViewById(R.id.ribbon_tab_area);
		assertNotNull(findText(tabBar, editor.getString(R.string.string_ribbon_tab_name_home)));
		View ribbon = editor.findViewById(R.id.ribbon_interface);
		assertTrue(ribbon.isShown());
		assertNotNull(unit(ribbon, editor.getString(R.string.string_ribbon_unit_name_text_to_speech)));
		// the document lies below the ribbon, not under it
		int[] ribbonAt = new int[2], documentAt = new int[2];
		ribbon.getLocationInWindow(ribbonAt);
		editor.findViewById(R.id.document_area).getLocationInWindow(documentAt);
		// The document's top must be at or below the ribbon's bottom edge.
		assertTrue(documentAt[1] >= ribbonAt[1] + ribbon.getHeight());
	}
}
