package com.torvoro.service.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.support.v7.view.ActionMode;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.service.setting.ActNHome;
import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.operator.FmFileOperatorStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Copy and move from the home screen: the command opens the folder chooser in the right panel, a
 * tap on a folder opens it and Done runs the command into it.
 */
@RunWith(RobolectricTestRunner.class)
public class FmtHomeFolderChooserTest {

	private final File root = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH);
	private ActivityController<ActNHome> controller;
	private ActNHome home;

	@Before
	public void startHome() throws Exception {
		// Release the old domain's operators before dropping the singletons, so each test starts
		// with a fresh domain, context and async flag.
		FmFileDomain.instance().releaseAllOperator();
		ReflectionHelpers.setStaticField(FmFileDomain.class, "g_oFmFileDomain", null);
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		FmFileOperatorStatus.clearAsyncOperation();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The whole tree goes, since copy and move leave nested files such as Projects/report.docx
		// behind.
		clear(root);
		write(new File(root, "report.docx"), "report");
		write(new File(root, "Projects/plan.pptx"), "plan");
		new File(root, "Archive").mkdirs();
		// the device has room: the file jobs check the free space of the target folder
		for (String folder : new String[] { "", "Projects", "Archive" })
			ShadowStatFs.registerStats(new File(root, folder), 100000, 100000, 100000);

		controller = Robolectric.buildActivity(ActNHome.class).setup();
		home = controller.get();
		waitFor(() -> names(homeList()).contains("report.docx"));
	}

	@After
	public void stopHome() {
		controller.pause().stop().destroy();
		ReflectionHelpers.setStaticField(CommonContext.class, "mFmActivity", null);
	}

	/**
	 * Children are emptied before they are deleted, because File.delete fails on a folder that is
	 * not empty; the given folder itself is kept.
	 */
	private static void clear(File folder) {
		File[] children = folder.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			clear(children[i]);
			children[i].delete();
		}
	}

	private static void write(File file, String text) throws Exception {
		// Creates the parent folders, so names such as "Projects/plan.pptx" can be written.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	private void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out; home lists " + names(homeList()) + ", chooser " + chooserState()
						+ ", storage " + Arrays.toString(root.list()));
			Thread.sleep(10);
			// idleFor also runs tasks posted with a delay of up to 100 ms, which idle() alone
			// would leave waiting.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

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

	private ListView homeList() {
		return findList(home.findViewById(R.id.drawer_layout));
	}

	private String chooserState() {
		ListView list = chooserList();
		return list == null ? "none" : (list.getVisibility() == View.VISIBLE) + " " + names(list) + " "
				+ ((TextView) home.findViewById(R.id.tvSetPath)).getText();
	}

	private ListView chooserList() {
		// Looked up under the right panel so the chooser's list is found and not the home list.
		return (ListView) home.findViewById(R.id.rightPanel).findViewById(R.id.lvList);
	}

	/** The file names of a list, without section titles and "..". */
	private static List<String> names(ListView list) {
		List<String> names = new ArrayList<>();
		ListAdapter adapter = list == null ? null : list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof FmFileItem && !((FmFileItem) adapter.getItem(i)).isUpFolder())
				names.add(((FmFileItem) adapter.getItem(i)).getFullFileName());
		return names;
	}

	private static int rowOf(ListView list, String name) {
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof FmFileItem && ((FmFileItem) adapter.getItem(i)).getFullFileName().equals(name))
				return i;
		// Throws with the listed names instead of returning -1, so a missing row says what was
		// shown.
		throw new AssertionError(name + " not in " + names(list));
	}

	private static void tap(ListView list, String name) {
		int row = rowOf(list, name);
		// The row view is built from the adapter, so a row that is not laid out can still be
		// clicked.
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
	}

	/** Opens the chooser's folder and waits until its list and path are shown. */
	private void openInChooser(String folder) throws Exception {
		tap(chooserList(), folder);
		// The path text must end with the folder, so the wait ends only once the chosen folder is
		// shown.
		waitFor(() -> chooserList().getVisibility() == View.VISIBLE
				&& ((TextView) home.findViewById(R.id.tvSetPath)).getText().toString().endsWith(folder));
	}

	private void done() {
		home.findViewById(R.id.rightPanel).findViewById(R.id.btnDone).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void copyFromTheFileMenuGoesIntoTheChosenFolder() throws Exception {
		ListView list = homeList();
		// getChildAt counts only visible rows, so the adapter position is offset by the first
		// visible one.
		View row = list.getChildAt(rowOf(list, "report.docx") - list.getFirstVisiblePosition());
		row.findViewById(R.id.ibFileMenu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
		ViewGroup tracks = (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
		// Copy is picked by its title, so the order of menu entries does not matter.
		for (int i = 0; i < tracks.getChildCount(); i++)
			if (((TextView) tracks.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString().equals(home.getString(R.string.copy)))
				tracks.getChildAt(i).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		waitFor(() -> chooserList() != null && chooserList().getVisibility() == View.VISIBLE && names(chooserList()).contains("Projects"));
		Toolbar toolbar = (Toolbar) home.findViewById(R.id.folderChooserToolbar);
		assertEquals(home.getString(R.string.chooseFolderToCopy), toolbar.getTitle().toString());
		// the chooser lists only folders
		assertEquals(Arrays.asList("Archive", "Projects"), sorted(names(chooserList())));

		openInChooser("Projects");
		done();
		// Also waits for the async flag to drop, so the copy has finished before the file is read.
		waitFor(() -> new File(root, "Projects/report.docx").exists() && !FmFileOperatorStatus.getAsyncOperation());
		assertEquals("report", read(new File(root, "Projects/report.docx")));
		// Copy leaves the source in place.
		assertEquals("report", read(new File(root, "report.docx")));
		// the chooser has gone from the right panel
		assertEquals(null, home.getSupportFragmentManager().findFragmentByTag(FmtHomeFolderChooser.TAG));
	}

	/** Titles of the shown items of the home's selection menu. */
	private static List<String> titles(ActionMode mode) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < mode.getMenu().size(); i++)
			if (mode.getMenu().getItem(i).isVisible())
				titles.add(mode.getMenu().getItem(i).getTitle().toString());
		return titles;
	}

	@Test
	public void aSelectedFolderIsMovedUnderItsOwnNameAndNotOfferedForCopy() throws Exception {
		ListView list = homeList();
		int row = rowOf(list, "Projects");
		// A long click starts selection mode with Projects selected; the row number is passed as
		// the item id.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(row, null, list), row, row);
		FmtHomeFileBrowser browser = (FmtHomeFileBrowser) home.getSupportFragmentManager().findFragmentByTag(FmtHomeFileBrowser.TAG);
		ActionMode mode = ReflectionHelpers.getField(browser, "mActionMode");
		// In selection mode a tap adds report.docx to the selection.
		tap(list, "report.docx");
		shadowOf(Looper.getMainLooper()).idle();
		// copy goes file by file, so it is not offered for a folder
		assertEquals(Arrays.asList(home.getString(R.string.delete), home.getString(R.string.move)), titles(mode));

		// Menu indexes count hidden items too, so index 2 is checked to be Move before it is used.
		MenuItem move = mode.getMenu().getItem(2);
		assertEquals(home.getString(R.string.move), move.getTitle().toString());
		mode.getMenu().performIdentifierAction(move.getItemId(), 0);
		shadowOf(Looper.getMainLooper()).idle();
		waitFor(() -> chooserList() != null && chooserList().getVisibility() == View.VISIBLE && names(chooserList()).contains("Archive"));
		openInChooser("Archive");
		done();
		// Both sources must be gone before the target folder is checked.
		waitFor(() -> !new File(root, "Projects").exists() && !new File(root, "report.docx").exists());

		assertEquals(Arrays.asList("Projects", "report.docx"), sorted(Arrays.asList(new File(root, "Archive").list())));
		assertEquals("plan", read(new File(root, "Archive/Projects/plan.pptx")));
		// The home list refreshes until it shows only Archive.
		waitFor(() -> names(homeList()).equals(Arrays.asList("Archive")));
	}

	/**
	 * Sorts in place and returns the same list; File.list gives no fixed order.
	 */
	private static List<String> sorted(List<String> names) {
		Collections.sort(names);
		return names;
	}
}
