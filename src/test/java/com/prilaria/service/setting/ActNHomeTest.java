/*
 * Drives the ActNHome home screen end to end under Robolectric against real files in the
 * file-manager storage root. Each test starts from three files written before the activity is
 * built; the activity lists them on a worker thread, so waitFor alternates main-looper idling with
 * short sleeps until the adapter shows them. Helpers walk the view tree to find the list, the
 * cards, edit fields and storage titles. They read adapter rows as bracketed section titles and
 * file names, and tap rows through performItemClick. Tests then use menus, dialogs, settings, the
 * passcode screen and back presses, and check the list, started intents, toasts and the files on
 * disk.
 */
package com.prilaria.service.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.support.v4.content.FileProvider;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.dialog.DialogRateApp;
import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.HeaderSection;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.github.clans.fab.FloatingActionMenu;
import com.torvoro.service.adapter.HomeCardAdapter;
import com.torvoro.service.card.data.IPOCardData.CardViewType;
import com.torvoro.service.component.FileSortDialogFragment;
import com.torvoro.service.search.ActPOSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ActNHomeTest {

	/**
	 * Every test shares this folder, so startHome empties it before writing its own files.
	 */
	private final File root = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH);
	private ActivityController<ActNHome> controller;
	private ActNHome home;

	@Before
	public void startHome() throws Exception {
		// Process-wide state that Robolectric keeps between tests: the app context and the cached
		// file operators (they hold the activity they were made with).
		FmFileDomain.instance().releaseAllOperator();
		// Releasing the operators and then nulling the singleton makes the next
		// FmFileDomain.instance() build a new domain for this test's activity.
		ReflectionHelpers.setStaticField(FmFileDomain.class, "g_oFmFileDomain", null);
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		// Clears the async-operation flag, so a background job from an earlier test cannot leave
		// it set.
		FmFileOperatorStatus.clearAsyncOperation();
		// FmFileDefine fixed the storage root for the whole process, so it holds earlier tests' files.
		clear(root);

		// The sizes feed the size-sort tests: 10 bytes for report.docx and 300 for budget.xlsx.
		// plan.pptx sits one folder down and is not listed at the root.
		write(new File(root, "report.docx"), 10);
		write(new File(root, "budget.xlsx"), 300);
		write(new File(root, "Projects/plan.pptx"), 5);

		controller = Robolectric.buildActivity(ActNHome.class).setup();
		home = controller.get();
		// Three rows are expected at the root: Projects, budget.xlsx and report.docx.
		waitFor(() -> names().size() == 3);
	}

	@After
	public void stopHome() {
		// Finishes the lifecycle, then clears the file-manager activity that CommonContext keeps
		// in a static field, so the next test starts without it.
		controller.pause().stop().destroy();
		ReflectionHelpers.setStaticField(CommonContext.class, "mFmActivity", null);
	}

	/**
	 * Depth-first: each child is emptied before it is deleted, because File.delete does not remove
	 * a non-empty folder. The folder passed in is kept. listFiles gives null for a plain file,
	 * which ends the loop at once.
	 */
	private static void clear(File folder) {
		File[] children = folder.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			clear(children[i]);
			children[i].delete();
		}
	}

	/**
	 * Writes size zero bytes, making parent folders as needed; only the length matters to the
	 * tests.
	 */
	private static void write(File file, int size) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
	}

	/** Runs the main looper until the condition holds (the file list is made on a worker thread). */
	private void waitFor(Callable<Boolean> condition) throws Exception {
		// The ten-second deadline is wall-clock time. On timeout the message shows what the list
		// held, to help tell an empty list from a wrong one.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// idle runs everything already posted to the main looper, including results a worker
			// thread posted back. The 10 ms sleep gives the worker time before the next check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out; list is " + sectionsAndNames());
			Thread.sleep(10);
		}
	}

	/**
	 * Depth-first search that returns the first ListView in tree order, or null if there is none.
	 */
	private static ListView findList(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = findList(((ViewGroup) view).getChildAt(i));
				if (list != null)
					return list;
			}
		return null;
	}

	private ListView fileList() {
		// Searching from the drawer layout reaches the home file list.
		return findList(home.findViewById(R.id.drawer_layout));
	}

	/** The rows of the home file list as its adapter gives them: section titles and file names. */
	private List<String> sectionsAndNames() {
		List<String> rows = new ArrayList<>();
		ListView list = fileList();
		// A missing list or adapter gives an empty row list instead of an error, so waitFor can
		// keep polling before the list exists.
		ListAdapter adapter = list == null ? null : list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			// Example result for the root: "[Folder]", "Projects", "[File]", "budget.xlsx",
			// "report.docx", with the titles taken from resources. Rows of any other type are
			// skipped.
			if (item instanceof HeaderSection)
				rows.add("[" + ((HeaderSection) item).titleString + "]");
			else if (item instanceof FmFileItem)
				rows.add(((FmFileItem) item).getFullFileName());
		}
		return rows;
	}

	/**
	 * Drops every row starting with "[", so only names remain; a file whose own name starts with
	 * "[" would be dropped too.
	 */
	private List<String> names() {
		List<String> rows = sectionsAndNames();
		rows.removeIf(row -> row.startsWith("["));
		return rows;
	}

	/**
	 * Returns the adapter position, with section rows counted, because performItemClick takes
	 * adapter positions.
	 */
	private int rowOf(String name) {
		ListAdapter adapter = fileList().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof FmFileItem && ((FmFileItem) adapter.getItem(i)).getFullFileName().equals(name))
				return i;
		throw new AssertionError(name + " not in " + sectionsAndNames());
	}

	private void tapRow(String name) {
		ListView list = fileList();
		int row = rowOf(name);
		// The row view is built from the adapter rather than taken from the list's children, so a
		// row scrolled out of view can still be tapped.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
	}

	/** Titles of the storage navigator's rows. */
	private static void storageTitles(View view, List<String> out) {
		// Collects the text of every view with the tvTitle id in tree order, which is the order
		// the navigator shows its rows.
		if (view.getId() == R.id.tvTitle)
			out.add(String.valueOf(((TextView) view).getText()));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				storageTitles(((ViewGroup) view).getChildAt(i), out);
	}

	private String title() {
		// The action bar's custom view is a TextView holding the current storage or folder name.
		return String.valueOf(((TextView) home.getSupportActionBar().getCustomView()).getText());
	}

	@Test
	public void homeListsDeviceStorageAndBrowsesItsFolders() throws Exception {
		// Folders come first under their section, then files under theirs, in name order: budget
		// before report.
		assertEquals(Arrays.asList("[" + home.getString(R.string.folder) + "]", "Projects",
				"[" + home.getString(R.string.file) + "]", "budget.xlsx", "report.docx"), sectionsAndNames());
		assertEquals(home.getString(R.string.sdcard), title());
		List<String> storages = new ArrayList<>();
		storageTitles(home.findViewById(R.id.drawer_layout), storages);
		// Expected navigator order: recent, favorite, all documents, then the SD card.
		assertEquals(Arrays.asList(home.getString(R.string.recent), home.getString(R.string.favorite),
				home.getString(R.string.allDocument), home.getString(R.string.sdcard)), storages);

		tapRow("Projects");
		// Opening a folder lists it in the background, hence the wait for plan.pptx.
		waitFor(() -> names().contains("plan.pptx"));
		assertEquals("Projects", title());

		// Back from a subfolder returns to its parent; the home does not finish.
		home.onBackPressed();
		waitFor(() -> names().contains("report.docx"));
		assertEquals(Arrays.asList("Projects", "budget.xlsx", "report.docx"), names());
		assertTrue(!home.isFinishing());
	}

	@Test
	public void backAtTheRootAsksForARatingBeforeLeaving() {
		// Pops every intent started so far, so the check after the star tap reads the intent that
		// tap starts.
		while (shadowOf(home).getNextStartedActivity() != null)
			; // the home's storage permission request
		// At the storage root, back shows the rating dialog first, and the home stays open.
		home.onBackPressed();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate instanceof DialogRateApp && rate.isShowing());
		assertFalse(home.isFinishing());

		// The five-star view is found by resource name. Tapping it opens the app's store page for
		// this package and then finishes the home.
		rate.findViewById(home.getResources().getIdentifier("star_5", "id", home.getPackageName())).performClick();
		assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
		assertTrue(home.isFinishing());
	}

	private static void clickPreference(ActPOSettings settings, String key) {
		ListView list = settings.getListView();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey()))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
	}

	/** Taps the passcode screen's keypad: cells 0-8 are the keys 1-9. */
	private static void typePasscode(ActPOPasscode screen, int... cells) {
		GridView pad = (GridView) screen.findViewById(R.id.grid_number_pad);
		for (int cell : cells) {
			shadowOf(Looper.getMainLooper()).idle();
			pad.getAdapter().getView(cell, null, pad).findViewById(R.id.btnnumitem).performClick();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Presses OK on the passcode screen's message and gives the message. */
	private static String pressOk() {
		android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		String message = String.valueOf(shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	@Test
	public void settingsOpenDocumentsForEditingAndTurnThePasscodeOffOnlyWithItsCode() throws Exception {
		while (shadowOf(home).getNextStartedActivity() != null)
			; // the home's storage permission request
		// Robolectric only records started activities, so the test builds ActPOSettings itself
		// from the recorded intent.
		home.findViewById(R.id.setting).performClick();
		ActivityController<ActPOSettings> settingsController = Robolectric.buildActivity(ActPOSettings.class,
				shadowOf(home).getNextStartedActivity()).setup();
		ActPOSettings settings = settingsController.get();

		// KeyVersion's summary shows the version name, "1.0".
		assertEquals("1.0", String.valueOf(settings.findPreference("KeyVersion").getSummary()));
		// With edit mode on, opening a document passes Doc_open_mode 1; -1 would mean the extra
		// was missing.
		clickPreference(settings, "KeyOpenEditMode");
		tapRow("report.docx");
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		assertEquals(1, shadowOf(home).getNextStartedActivity().getIntExtra("Doc_open_mode", -1));

		// KeyPasscodeOff is disabled while no passcode is set.
		assertFalse(settings.findPreference("KeyPasscodeOff").isEnabled());
		clickPreference(settings, "KeyPasscodeSet");
		ActPOPasscode set = Robolectric.buildActivity(ActPOPasscode.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		// Cells 0 to 3 are the keys 1 to 4, so the code is "1234". Entering it a second time
		// confirms it.
		typePasscode(set, 0, 1, 2, 3);
		typePasscode(set, 0, 1, 2, 3);
		assertEquals(home.getString(R.string.passcode_complete), pressOk());
		// Pause and resume come before the enabled states are read; after them, setting a passcode
		// is disabled.
		settingsController.pause().resume();
		assertFalse(settings.findPreference("KeyPasscodeSet").isEnabled());

		clickPreference(settings, "KeyPasscodeOff");
		ActPOPasscode off = Robolectric.buildActivity(ActPOPasscode.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		// Cell 3 is key 4, so "4444" is wrong. The wrong-passcode message shows and the setting
		// stays on.
		typePasscode(off, 3, 3, 3, 3);
		assertEquals(home.getString(R.string.passcode_wrong), pressOk());
		assertTrue(POAppPassPreferenceUtil.getAppPasscodeSetting(home));
		// The right code deletes the passcode, and the stored setting turns false.
		typePasscode(off, 0, 1, 2, 3);
		assertEquals(home.getString(R.string.passcode_deleted), pressOk());
		assertFalse(POAppPassPreferenceUtil.getAppPasscodeSetting(home));

		settingsController.pause().resume();
		// Both preferences are back in their state from before the passcode was set.
		assertTrue(settings.findPreference("KeyPasscodeSet").isEnabled());
		assertFalse(settings.findPreference("KeyPasscodeOff").isEnabled());
	}

	/**
	 * Returns the first RecyclerView in the tree whose adapter is a HomeCardAdapter, or null.
	 */
	private static RecyclerView findCards(View view) {
		if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof HomeCardAdapter)
			return (RecyclerView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				RecyclerView cards = findCards(((ViewGroup) view).getChildAt(i));
				if (cards != null)
					return cards;
			}
		return null;
	}

	@Test
	public void homeEntryShowsTheCardsAndARecentDocumentOpensFromItsCard() throws Exception {
		// Opening report.docx once makes it a recent document. The loop below drains the intents
		// that opening started.
		tapRow("report.docx"); // opened once, so it is a recent document
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		while (shadowOf(home).getNextStartedActivity() != null)
			;
		// The homeScreen button switches the home from the file list to the cards.
		home.findViewById(R.id.homeScreen).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		RecyclerView cards = findCards(home.findViewById(R.id.drawer_layout));
		// the cards' text lies whole beside the navigation rail
		int[] search = new int[2];
		cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvSearchRect).getLocationOnScreen(search);
		// The search box's left edge must be at least the width of the mini navigation rail, so no
		// card text sits under the rail.
		assertTrue(search[0] >= home.findViewById(R.id.panelLeftMini).getWidth());
		// Measuring and laying out at 480 by 2000 pixels gives the RecyclerView room to bind all
		// four items.
		cards.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		cards.layout(0, 0, 480, 2000);
		List<CardViewType> types = new ArrayList<>();
		for (int i = 0; i < cards.getAdapter().getItemCount(); i++)
			types.add(CardViewType.values()[cards.getAdapter().getItemViewType(i)]);
		assertEquals(Arrays.asList(CardViewType.HEADER, CardViewType.INAPP_MEDIA, CardViewType.RECENT_DOCUMENT,
				CardViewType.DUMMY_FOOTER), types);

		// The recent-document card at position 2 holds a single file row, for report.docx.
		ViewGroup recent = (ViewGroup) cards.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.llFileList);
		assertEquals(1, recent.getChildCount());
		recent.getChildAt(0).performClick();
		waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		// The intent that opens the document carries its full path in key_filename.
		assertEquals(new File(root, "report.docx").getPath(), shadowOf(home).getNextStartedActivity().getStringExtra("key_filename"));

		// back leaves the cards for the file list
		home.onBackPressed();
		// Back hides the cards instead of finishing the home.
		assertEquals(View.GONE, cards.getVisibility());
		assertFalse(home.isFinishing());
	}

	@Test
	public void sortDialogReordersTheList() throws Exception {
		assertTrue(shadowOf(home).clickMenuItem(R.id.sort));
		shadowOf(Looper.getMainLooper()).idle();
		// The sort menu item shows FileSortDialogFragment, found through its tag.
		DialogFragment sort = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(FileSortDialogFragment.TAG);
		// The first tap on size sorts files smallest first; folders stay ahead of files.
		sort.getDialog().findViewById(R.id.sort_size).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// by size, smallest first: the 10-byte document before the 300-byte sheet
		assertEquals(Arrays.asList("Projects", "report.docx", "budget.xlsx"), names());

		// A second tap on the same option reverses the order.
		sort.getDialog().findViewById(R.id.sort_size).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Projects", "budget.xlsx", "report.docx"), names());
	}

	@Test
	public void sizeSortLargestFirstHeadsEachFileWithItsOwnSize() throws Exception {
		// 2 * 1024 * 1024 is 2,097,152 bytes, which the size sections place under the lower5MB
		// title. plan.pptx, at 5 bytes, falls under lower1MB.
		write(new File(root, "Projects/scan.pdf"), 2 * 1024 * 1024);
		tapRow("Projects");
		waitFor(() -> names().contains("scan.pdf"));
		assertTrue(shadowOf(home).clickMenuItem(R.id.sort));
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment sort = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(FileSortDialogFragment.TAG);
		sort.getDialog().findViewById(R.id.sort_size).performClick();
		// Two taps give largest first, as sortDialogReordersTheList shows.
		sort.getDialog().findViewById(R.id.sort_size).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// the folder section (the up-folder row) comes first, then the files, largest first
		List<String> rows = sectionsAndNames();
		// Only the last four rows are compared, leaving out the folder section before them.
		assertEquals(Arrays.asList("[" + home.getString(R.string.lower5MB) + "]", "scan.pdf",
				"[" + home.getString(R.string.lower1MB) + "]", "plan.pptx"), rows.subList(rows.size() - 4, rows.size()));
	}

	/** Types a name into the new-folder dialog that the menu item opens and presses OK. */
	private void newFolder(String name) {
		// The addFolder menu item opens an AlertDialog whose field starts with the default name
		// from R.string.newFolder.
		assertTrue(shadowOf(home).clickMenuItem(R.id.addFolder));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		EditText edit = findEdit(dialog.getWindow().getDecorView());
		assertEquals(home.getString(R.string.newFolder), edit.getText().toString());
		edit.setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static EditText findEdit(View view) {
		if (view instanceof EditText)
			return (EditText) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText edit = findEdit(((ViewGroup) view).getChildAt(i));
				if (edit != null)
					return edit;
			}
		return null;
	}

	@Test
	public void newFolderDialogMakesTheFolderAndRefusesATakenName() throws Exception {
		newFolder("Minutes");
		waitFor(() -> names().contains("Minutes"));
		assertTrue(new File(root, "Minutes").isDirectory());
		// The new folder is listed among the folders in name order, ahead of Projects.
		assertEquals(Arrays.asList("Minutes", "Projects", "budget.xlsx", "report.docx"), names());

		newFolder("Projects");
		// A taken name only shows a toast; Projects still holds just plan.pptx.
		assertEquals(home.getString(R.string.string_filesave_file_exist_error_msg), ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("plan.pptx"), Arrays.asList(new File(root, "Projects").list()));
	}

	@Test
	public void filterButtonShowsOnlyFilesOfThatType() throws Exception {
		FloatingActionMenu menu = (FloatingActionMenu) home.findViewById(R.id.menu_filter);
		// The menu button opens the filter menu, and act_btn_sheet keeps only spreadsheets;
		// folders stay listed.
		menu.getMenuButton().performClick();
		assertTrue(menu.isOpened());
		home.findViewById(R.id.act_btn_sheet).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Projects", "budget.xlsx"), names());

		// the menu button of the open menu shows all files again
		menu.getMenuButton().performClick();
		menu.getMenuButton().performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Projects", "budget.xlsx", "report.docx"), names());
		// The default locale has no HWP filter button.
		assertNull(home.findViewById(R.id.act_btn_hwp));
	}

	@Test
	@Config(qualifiers = "ko")
	public void koreanFilterMenuHasAnHwpButton() throws Exception {
		((FloatingActionMenu) home.findViewById(R.id.menu_filter)).getMenuButton().performClick();
		// Under the ko qualifier the HWP button exists. No .hwp files sit at the root, so only the
		// folder is left.
		home.findViewById(R.id.act_btn_hwp).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("Projects"), names());
	}

	@Test
	public void shareSendsTheTickedFiles() {
		while (shadowOf(home).getNextStartedActivity() != null)
			; // the home's storage permission request
		// FileProvider's external root is the storage root that FmFileDefine fixed for the process
		ShadowEnvironment.setExternalStorageDirectory(root.toPath());
		((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
		assertTrue(shadowOf(home).clickMenuItem(R.id.share));
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		ListView list = dialog.getListView();
		// The share dialog lists only files, in name order. Ticking row 1 selects report.docx.
		assertEquals(Arrays.asList("budget.xlsx", "report.docx"), Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Even one file is sent with ACTION_SEND_MULTIPLE, its content URI in EXTRA_STREAM.
		Intent send = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
		List<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		assertEquals(1, files.size());
		assertTrue(files.get(0).getPath().endsWith("/report.docx"));
	}

	@Test
	public void searchButtonOpensTheSearchScreen() {
		assertTrue(shadowOf(home).clickMenuItem(R.id.text_search));
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(ActPOSearch.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void fileMenuDeletesAFileAfterItIsConfirmed() throws Exception {
		ListView list = fileList();
		// getChildAt takes an index among the visible children, so the adapter position is shifted
		// by the first visible position.
		View row = list.getChildAt(rowOf("report.docx") - list.getFirstVisiblePosition());
		row.findViewById(R.id.ibFileMenu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// The file menu is a PopupWindow whose entries sit in the tracks container, each titled by
		// its tvTitle.
		ViewGroup tracks = (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
		List<String> items = new ArrayList<>();
		View delete = null;
		for (int i = 0; i < tracks.getChildCount(); i++) {
			View item = tracks.getChildAt(i);
			items.add(String.valueOf(((TextView) item.findViewById(R.id.tvTitle)).getText()));
			if (items.get(i).equals(home.getString(R.string.delete)))
				delete = item;
		}
		assertEquals(Arrays.asList(home.getString(R.string.delete), home.getString(R.string.move), home.getString(R.string.copy),
				home.getString(R.string.starred_indicate), home.getString(R.string.info)), items);
		// Delete closes the popup and opens a confirmation. The file goes only after OK, and
		// removal runs off the main thread, hence the wait.
		delete.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(!popup.isShowing());

		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> !names().contains("report.docx"));
		assertTrue(!new File(root, "report.docx").exists());
		assertEquals(Arrays.asList("Projects", "budget.xlsx"), names());
	}
}
