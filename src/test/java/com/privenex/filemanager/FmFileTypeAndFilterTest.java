package com.privenex.filemanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FmFileTypeAndFilterTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void extensionsMapToTheirTypeIgnoringCaseAndUnknownGivesSix() {
		// The expected numbers are the app's own type codes.
		assertEquals(17, FmFileTypeMap.getFileType("PDF"));
		assertEquals(4, FmFileTypeMap.getFileType("docx"));
		// "Doc" and "docx" are separate types, 24 and 4.
		assertEquals(24, FmFileTypeMap.getFileType("Doc"));
		assertEquals(25, FmFileTypeMap.getFileType("xlsx"));
		assertEquals(19, FmFileTypeMap.getFileType("pptx"));
		// Image extensions share one type whatever their case.
		assertEquals(FmFileTypeMap.getFileType("jpg"), FmFileTypeMap.getFileType("PNG"));
		assertNotEquals(FmFileTypeMap.getFileType("html"), FmFileTypeMap.getFileType("webarchivexml"));
		// With the dot, unknown, or null: the unknown type 6.
		assertEquals(6, FmFileTypeMap.getFileType(".pdf"));
		assertEquals(6, FmFileTypeMap.getFileType("xyz"));
		assertEquals(6, FmFileTypeMap.getFileType(null));
	}

	@Test
	public void fileNamesGiveTheirTypeAndTheTypeDecidesWhatIsListedAndOpened() {
		assertEquals(4, FmFileUtil.getExtType("Report.DOCX"));
		assertEquals(23, FmFileUtil.getExtType("backup.tar.zip"));
		// A dot that only starts or ends the name is no extension.
		assertEquals(6, FmFileUtil.getExtType(".docx"));
		assertEquals(6, FmFileUtil.getExtType("report."));
		assertEquals(6, FmFileUtil.getExtType(null));
		// Only the name's own dot counts, not one in a folder of its path.
		assertEquals("docx", FmFileUtil.getFileExtString("/a.b/Report.docx"));
		// A name with no dot gives null, even when a folder in the path has one.
		assertEquals(null, FmFileUtil.getFileExtString("/a.b/README"));

		assertTrue(FmFileUtil.isShownFileType(FmFileUtil.getExtType("a.hwp")));
		assertFalse(FmFileUtil.isShownFileType(FmFileUtil.getExtType("song.mp3")));
		// CSV is listed but not counted as an openable office format.
		assertTrue(FmFileUtil.isShownFileType(FmFileUtil.getExtType("data.csv")));
		// Being listed and being openable are separate checks on the same type code.
		assertFalse(FmFileUtil.isSupportFileType(FmFileUtil.getExtType("data.csv")));
	}

	@Test
	public void folderAndFileFiltersSplitAListingAndHideDotNames() throws Exception {
		File dir = tmp.getRoot();
		assertTrue(new File(dir, "sub").mkdir());
		assertTrue(new File(dir, ".hiddenDir").mkdir());
		assertTrue(new File(dir, "a.docx").createNewFile());
		assertTrue(new File(dir, ".hidden.txt").createNewFile());

		// true keeps folders only, false files only; both filters drop names that start with a
		// dot.
		FmFileFilter folders = new FmFileFilter(true);
		folders.setPath(dir.getPath());
		FmFileFilter files = new FmFileFilter(false);
		files.setPath(dir.getPath());

		assertArrayEquals(new String[] { "sub" }, dir.list(folders));
		String[] fileNames = dir.list(files);
		// File.list gives no fixed order.
		Arrays.sort(fileNames);
		assertArrayEquals(new String[] { "a.docx" }, fileNames);
	}
}
