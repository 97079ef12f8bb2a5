/*
 * Checks the local file operator behind a device-storage PODrive over a temporary folder.
 * FmTestHome is the drive's listener and records the lists and messages it receives. Listing goes
 * through drive.openFolder, and the test reads the listener's last list. Copy, move, delete and
 * properties return a code at once and report their result through a message that the test waits
 * for. setUp starts FmTestHome before building the drive, and tearDown stops it.
 */
package com.privenex.filemanager.operator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The local file jobs of the home screen: a device-storage drive over the local file operator,
 * driven as the home's UI controller drives it.
 */
@RunWith(RobolectricTestRunner.class)
public class FmLocalFileOperatorTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Drive listener: it keeps the last folder list and the messages that waitMsg and indexOf
	 * read.
	 */
	private final FmTestHome home = new FmTestHome();
	private File root;
	private PODrive drive;
	private FmFileOperator operator;

	@Before
	public void setUp() throws Exception {
		FmTestHome.startHome();
		root = tmp.newFolder("storage");
		// The drive treats root as its SD-card storage in local mode. The operator is the drive's
		// own, so refreshed lists reach the same listener.
		drive = new PODrive(EStorageType.SDCard, FmOperationMode.LocalStorage, root.getPath());
		drive.setDriveListener(home);
		operator = drive.getFileOperator();
	}

	@After
	public void tearDown() {
		FmTestHome.stopHome();
	}

	private static File write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(text.getBytes("UTF-8"));
		}
		return file;
	}

	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	private List<FmFileItem> open(File folder) {
		// openFolder gives 0 here; the rows arrive through the listener's last list, not the
		// return value.
		assertEquals(0, drive.openFolder(folder.getPath()));
		return home.lastList;
	}

	/**
	 * Opens the folder and picks items in the order named, so get(0) is the first name given.
	 */
	private ArrayList<FmFileItem> items(File folder, String... names) {
		List<FmFileItem> list = open(folder);
		ArrayList<FmFileItem> out = new ArrayList<FmFileItem>();
		for (String name : names)
			out.add(FmTestHome.find(list, name));
		return out;
	}

	/**
	 * Sorts in place and returns the same list, making assertions independent of list order.
	 */
	private static List<String> sorted(List<String> names) {
		Collections.sort(names);
		return names;
	}

	@Test
	public void folderListShowsDocumentsAndFoldersButNotHiddenOrUnknownFiles() throws Exception {
		new File(root, "Projects").mkdir();
		write(new File(root, "report.docx"), "r");
		write(new File(root, "scan.pdf"), "p");
		write(new File(root, "notes.xyz"), "x");
		write(new File(root, ".secret.docx"), "s");

		List<FmFileItem> list = open(root);

		// The ".." parent row is listed. The hidden dot file and the unknown .xyz file are not.
		// Sorted by character code: "..", "Projects", "report.docx", "scan.pdf".
		assertEquals(Arrays.asList("..", "Projects", "report.docx", "scan.pdf"), sorted(FmTestHome.names(list)));
		assertEquals(root.getPath(), drive.getCurrentPath());
		FmFileItem report = FmTestHome.find(list, "report.docx");
		assertEquals(new File(root, "report.docx").getPath(), report.getAbsolutePath());
		assertTrue(FmTestHome.find(list, "Projects").isFolder());
	}

	@Test
	public void bigFolderIsListedInTheBackgroundAndArrivesWhole() throws Exception {
		// 310 visible files plus the ".." row make the 311 rows expected; the hidden file is not
		// counted.
		for (int i = 0; i < 310; i++)
			write(new File(root, "doc" + i + ".docx"), "d");
		write(new File(root, ".hidden.docx"), "h");

		assertEquals(0, drive.openFolder(root.getPath()));
		// Waiting for both the full count and the cleared async flag keeps a partly delivered list
		// from passing.
		FmTestHome.waitFor(() -> home.lastList.size() == 311 && !FmFileOperatorStatus.getAsyncOperation());

		assertTrue(FmTestHome.names(home.lastList).contains("doc309.docx"));
		assertFalse(FmTestHome.names(home.lastList).contains(".hidden.docx"));
		assertEquals(new File(root, "doc7.docx").getPath(), FmTestHome.find(home.lastList, "doc7.docx").getAbsolutePath());
	}

	@Test
	public void newFolderIsMadeInTheCurrentFolderAndATakenOrBadNameIsRefused() throws Exception {
		open(root);

		// A new folder gives 0 and refreshes the listener's list.
		assertEquals(0, operator.makeNewFolder(drive.getCurrentPath(), "Reports"));
		assertTrue(new File(root, "Reports").isDirectory());
		assertTrue(FmTestHome.names(home.lastList).contains("Reports"));

		// The same name again gives 9; a name with a slash gives 1 and creates nothing.
		assertEquals(9, operator.makeNewFolder(drive.getCurrentPath(), "Reports"));
		assertEquals(1, operator.makeNewFolder(drive.getCurrentPath(), "a/b"));
		assertFalse(new File(root, "a").exists());
	}

	@Test
	public void renameKeepsTheExtensionAndRefusesATakenName() throws Exception {
		write(new File(root, "draft.docx"), "d");
		write(new File(root, "final.docx"), "f");
		ArrayList<FmFileItem> list = items(root, "draft.docx", "final.docx");

		// The new name is given without its extension, and the operator keeps ".docx": draft.docx
		// becomes letter.docx.
		assertEquals(0, operator.rename(list.get(0), "letter"));
		assertEquals("d", read(new File(root, "letter.docx")));
		assertFalse(new File(root, "draft.docx").exists());
		assertTrue(FmTestHome.names(home.lastList).contains("letter.docx"));

		// letter.docx now exists, so renaming final.docx to it gives 9 and leaves its contents
		// alone.
		assertEquals(9, operator.rename(list.get(1), "letter"));
		assertEquals("f", read(new File(root, "final.docx")));
	}

	@Test
	public void copyPutsEveryFileInTheTargetAndNumbersOneWhoseNameIsTaken() throws Exception {
		write(new File(root, "a.docx"), "alpha");
		write(new File(root, "b.pdf"), "beta");
		File target = write(new File(root, "Backup/a.docx"), "old").getParentFile();
		ArrayList<FmFileItem> list = items(root, "a.docx", "b.pdf");

		// copy returns 32 at once. The done message, with the value checked here, follows when the
		// job ends.
		assertEquals(32, operator.copy(list, target.getPath()));
		assertEquals(2097189, home.waitMsg(PODrive.MSG_OPERATION_DONE));

		assertEquals("old", read(new File(target, "a.docx")));
		// Backup already held a.docx, so the copy is numbered " (1)" before its extension. The old
		// file and the source are kept.
		assertEquals("alpha", read(new File(target, "a (1).docx")));
		assertEquals("beta", read(new File(target, "b.pdf")));
		assertEquals("alpha", read(new File(root, "a.docx")));
		assertEquals(-1, home.indexOf(PODrive.MSG_OPERATION_FAIL));
	}

	@Test
	public void moveTakesTheFileOutOfItsFolderAndFailsForAMissingTarget() throws Exception {
		write(new File(root, "a.docx"), "alpha");
		write(new File(root, "b.pdf"), "beta");
		File target = tmp.newFolder("Archive");

		// move returns 33 at once; the source is gone and the refreshed list no longer shows it.
		assertEquals(33, operator.move(items(root, "a.docx"), target.getPath()));
		assertEquals(2097188, home.waitMsg(PODrive.MSG_OPERATION_DONE));
		assertFalse(new File(root, "a.docx").exists());
		assertEquals("alpha", read(new File(target, "a.docx")));
		assertFalse(FmTestHome.names(home.lastList).contains("a.docx"));

		// A target folder that does not exist gives a fail message, and the source stays in place.
		assertEquals(33, operator.move(items(root, "b.pdf"), new File(root, "gone").getPath()));
		assertEquals(2097190, home.waitMsg(PODrive.MSG_OPERATION_FAIL));
		assertEquals("beta", read(new File(root, "b.pdf")));
	}

	@Test
	public void deleteRemovesFilesAndFoldersWithEverythingInThem() throws Exception {
		write(new File(root, "Old/inner/deep.docx"), "x");
		write(new File(root, "Old/top.pdf"), "y");
		write(new File(root, "c.docx"), "z");
		write(new File(root, "keep.docx"), "k");

		// Deleting folder Old removes its nested folder and files as well; keep.docx is not
		// selected.
		assertEquals(3, operator.deleteFile(items(root, "Old", "c.docx")));
		assertEquals(5634, home.waitMsg(PODrive.MSG_OPERATION_DONE));

		assertFalse(new File(root, "Old").exists());
		assertFalse(new File(root, "c.docx").exists());
		assertTrue(new File(root, "keep.docx").exists());
		// The refreshed list holds only ".." and keep.docx.
		assertEquals(Arrays.asList("..", "keep.docx"), sorted(FmTestHome.names(home.lastList)));
	}

	@Test
	public void deleteThatLeavesTheFileFailsForASdCardFileWithoutItsGrant() throws Exception {
		// the app's one external folder is on a removable card, whose write access was not granted
		File appDir = RuntimeEnvironment.getApplication().getExternalFilesDir(null);
		ShadowEnvironment.setExternalStorageRemovable(appDir, true);
		ShadowEnvironment.setExternalStorageState(appDir, Environment.MEDIA_MOUNTED);
		// The document sits under SD_CARD_PATH(), outside the drive's root; items() opens that
		// folder directly.
		File sd = new File(FmFileDefine.SD_CARD_PATH(), "Docs");
		File doc = write(new File(sd, "report.docx"), "r");

		// deleteFile still returns 3 at once. The failure arrives as a message, the file stays,
		// and no done message is recorded.
		assertEquals(3, operator.deleteFile(items(sd, "report.docx")));
		assertEquals(2097192, home.waitMsg(PODrive.MSG_OPERATION_FAIL));

		assertTrue(doc.exists());
		assertEquals(-1, home.indexOf(PODrive.MSG_OPERATION_DONE));
	}

	@Test
	public void propertiesCountTheFoldersFilesAndBytesOfTheSelection() throws Exception {
		write(new File(root, "Work/a.docx"), "0123456789");
		write(new File(root, "Work/b.pdf"), "01234567890123456789");
		write(new File(root, "Work/Sub/c.txt"), "01234");
		write(new File(root, "single.docx"), "0123456");

		// Worked totals: folders Work and Sub make 2; files a, b, c and single make 4; bytes are
		// 10 + 20 + 5 + 7 = 42.
		assertEquals(3, operator.getProperty(items(root, "Work", "single.docx")));
		long[] property = (long[]) home.waitMsg(PODrive.MSG_PROPERTY_COMPLETE);

		// folders (the selected one counts itself), files, bytes
		assertArrayEquals(new long[] { 2, 4, 42 }, property);
		// An empty selection makes getProperty return 1 instead of 3.
		assertEquals(1, operator.getProperty(new ArrayList<FmFileItem>()));
	}
}
