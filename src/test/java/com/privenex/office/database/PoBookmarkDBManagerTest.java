package com.privenex.office.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privenex.office.database.PoBookmarkDBManager.PoBookmarkData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PoBookmarkDBManagerTest {

	/**
	 * Every row here has storage type "local"; only the account and the path differ between tests.
	 */
	private static PoBookmarkData data(String account, String path) {
		return new PoBookmarkData("local", account, path);
	}

	@Test
	public void savedPageIsReadBackUpdatedAndDeleted() {
		PoBookmarkDBManager manager = new PoBookmarkDBManager(RuntimeEnvironment.getApplication());
		PoBookmarkData saved = data("me", "/sdcard/a.docx");
		saved.setPageIndex(7);
		saved.setColIndex(2);
		assertTrue(manager.updateItem(saved));

		// A new object with only the keys set: getBookmarkData fills in the page and column and
		// says whether a row was found.
		PoBookmarkData read = data("me", "/sdcard/a.docx");
		assertTrue(manager.getBookmarkData(read));
		assertEquals(7, read.getPageIndex());
		assertEquals(2, read.getColIndex());

		// Saving the same account and path again changes the row's page: the read gives 9, not 7.
		saved.setPageIndex(9);
		assertTrue(manager.updateItem(saved));
		read = data("me", "/sdcard/a.docx");
		manager.getBookmarkData(read);
		assertEquals(9, read.getPageIndex());

		// An empty account matches every row of the path.
		assertTrue(manager.deleteItems(data("", "/sdcard/a.docx")));
		read = data("me", "/sdcard/a.docx");
		manager.getBookmarkData(read);
		// Nothing is found after the delete, so the page stays 0.
		assertEquals(0, read.getPageIndex());
	}

	@Test
	public void emptyPathIsRefusedAndOtherAccountsAreKept() {
		PoBookmarkDBManager manager = new PoBookmarkDBManager(RuntimeEnvironment.getApplication());
		// An empty path is not stored: updateItem returns false.
		assertEquals(false, manager.updateItem(data("me", "")));

		PoBookmarkData mine = data("me", "/b.pdf");
		mine.setPageIndex(3);
		manager.updateItem(mine);
		PoBookmarkData other = data("you", "/b.pdf");
		other.setPageIndex(5);
		manager.updateItem(other);

		// Deleting by account "you" leaves the row of "me" on the same path.
		manager.deleteItems(data("you", "/b.pdf"));
		PoBookmarkData read = data("me", "/b.pdf");
		manager.getBookmarkData(read);
		assertEquals(3, read.getPageIndex());
	}
}
