package com.privenex.filemanager.operator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.service.PoServiceExecutor;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmTestHome;
import com.torvoro.service.drive.PODrive;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Recent files: a document enters the recent list when the home opens it or the editor saves it,
 * and the home's recent drive lists the recent files database, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class FmLocalRecentFileOperatorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Separate listeners keep each drive's lists and messages apart.
	 */
	private final FmTestHome localHome = new FmTestHome();
	private final FmTestHome recentHome = new FmTestHome();
	private Activity activity;
	private File root;
	private PODrive local;
	private PODrive recent;

	@Before
	public void setUp() throws Exception {
		activity = FmTestHome.startHome();
		root = tmp.newFolder("storage");
		local = new PODrive(EStorageType.SDCard, FmOperationMode.LocalStorage, root.getPath());
		local.setDriveListener(localHome);
		// The recent drive has no root path. Its list comes from the recent files database.
		recent = new PODrive(EStorageType.Recent, FmOperationMode.Recent, null);
		recent.setDriveListener(recentHome);
	}

	@After
	public void tearDown() {
		FmTestHome.stopHome();
	}

	private static File write(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("text".getBytes());
		}
		return file;
	}

	/** Taps the document in the device-storage list, as the home does. */
	private void openFromList(String name) throws Exception {
		assertEquals(0, local.openFolder(root.getPath()));
		// Selecting a document starts the viewer and records its access time.
		assertEquals(0, local.select(FmTestHome.find(localHome.lastList, name)));
		// distinct access times, on the real and on Robolectric's clock
		Thread.sleep(5);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
	}

	/**
	 * onResumed makes the recent drive reload. The result is whatever it delivers to recentHome.
	 */
	private List<FmFileItem> recentList() {
		recent.onResumed();
		return recentHome.lastList;
	}

	@Test
	public void openedDocumentsAreListedNewestFirstOncePerFile() throws Exception {
		write(new File(root, "a.docx"));
		write(new File(root, "b.pdf"));

		openFromList("a.docx");
		Intent viewer = shadowOf(activity).getNextStartedActivity();
		assertEquals(new File(root, "a.docx").getPath(), viewer.getStringExtra("key_filename"));
		openFromList("b.pdf");
		// Newest access comes first.
		assertEquals(Arrays.asList("b.pdf", "a.docx"), FmTestHome.names(recentList()));

		// Opening the same file again moves it to the front and adds no second row.
		openFromList("a.docx");
		List<FmFileItem> list = recentList();
		assertEquals(Arrays.asList("a.docx", "b.pdf"), FmTestHome.names(list));
		assertEquals(new File(root, "a.docx").getPath(), list.get(0).getAbsolutePath());

		// a recent file opens from the recent list like any other
		shadowOf(activity).clearNextStartedActivities();
		// After the reorder, index 1 is b.pdf.
		assertEquals(0, recent.select(list.get(1)));
		assertEquals(new File(root, "b.pdf").getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("key_filename"));
	}

	@Test
	public void documentSavedInTheEditorEntersRecentFiles() throws Exception {
		File saved = write(new File(root, "minutes.docx"));

		// Recording the access time alone puts the file in the list; no open from the device list
		// is involved.
		new PoServiceExecutor(activity, null).setLastAccessTime(FmFileUtil.makeFileItem(saved), FmOperationMode.LocalStorage);

		List<FmFileItem> list = recentList();
		assertEquals(Arrays.asList("minutes.docx"), FmTestHome.names(list));
		assertEquals(saved.getPath(), list.get(0).getAbsolutePath());
	}

	@Test
	public void renamedOrMovedDocumentStaysInRecentFilesAtItsNewPlace() throws Exception {
		write(new File(root, "draft.docx"));
		File archive = tmp.newFolder("Archive");
		openFromList("draft.docx");

		local.openFolder(root.getPath());
		assertEquals(0, local.getFileOperator().rename(FmTestHome.find(localHome.lastList, "draft.docx"), "letter"));
		List<FmFileItem> list = recentList();
		// The entry follows the rename rather than keeping the old path.
		assertEquals(Arrays.asList("letter.docx"), FmTestHome.names(list));
		assertEquals(new File(root, "letter.docx").getPath(), list.get(0).getAbsolutePath());

		local.getFileOperator().move(new java.util.ArrayList<FmFileItem>(Arrays.asList(FmTestHome.find(localHome.lastList, "letter.docx"))), archive.getPath());
		// move is asynchronous, so the recent list is read only after it reports done.
		localHome.waitMsg(PODrive.MSG_OPERATION_DONE);
		list = recentList();
		assertEquals(Arrays.asList("letter.docx"), FmTestHome.names(list));
		assertEquals(new File(archive, "letter.docx").getPath(), list.get(0).getAbsolutePath());

		// and it still opens from there
		shadowOf(activity).clearNextStartedActivities();
		assertEquals(0, recent.select(list.get(0)));
		assertTrue(new File(shadowOf(activity).getNextStartedActivity().getStringExtra("key_filename")).exists());
	}

	@Test
	public void aRecentDocumentThatWasDeletedIsNotOpened() throws Exception {
		File gone = write(new File(root, "old.docx"));
		openFromList("old.docx");
		shadowOf(activity).clearNextStartedActivities();
		// Deleted after it entered the recent list, so the entry outlives the file.
		assertTrue(gone.delete());

		FmFileItem item = recentList().get(0);
		// A missing file is not opened. The same item comes back in MSG_FILE_NOT_EXIST, and no
		// viewer starts.
		assertEquals(22, recent.select(item));
		assertEquals(item, recentHome.waitMsg(PODrive.MSG_FILE_NOT_EXIST));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
