package com.privenex.office.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.progress.DocumentOpenProgress;
import com.prilaria.service.setting.ActNHome;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UxSheetEditorActivityTest {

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
		return Robolectric.buildActivity(ActNHome.class).setup().get();
	}

	private static UxSheetEditorActivity start(Activity home) {
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(UxSheetEditorActivity.class.getName(), intent.getComponent().getClassName());
		UxSheetEditorActivity sheet = Robolectric.buildActivity(UxSheetEditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return sheet;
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
		assertFalse(progress.isShowing());
		Bitmap page = sheet.getSurfaceView().getCurrentBitmap();
		assertNotNull(page);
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
}
