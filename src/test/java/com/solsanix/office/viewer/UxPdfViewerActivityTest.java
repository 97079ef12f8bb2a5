package com.solsanix.office.viewer;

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
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.progress.DocumentOpenProgress;
import com.prilaria.service.launcher.DocumentLauncher;
import com.prilaria.service.setting.ActNHome;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.evengine.CoCoreFunctionInterface;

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
public class UxPdfViewerActivityTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	/** The home screen, where the user allowed storage access and opens documents from. */
	private static Activity home() {
		// Granted before the home screen is built, so it starts with storage access already
		// allowed.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		return Robolectric.buildActivity(ActNHome.class).setup().get();
	}

	private static UxPdfViewerActivity start(Activity home) {
		// Only the intent is recorded; the viewer must be built from it by hand, and an earlier
		// step must have started it, or this is null.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(UxPdfViewerActivity.class.getName(), intent.getComponent().getClassName());
		UxPdfViewerActivity pdf = Robolectric.buildActivity(UxPdfViewerActivity.class, intent).setup().get();
		// Runs the work the viewer posted while opening, so the checks see the finished load.
		shadowOf(Looper.getMainLooper()).idle();
		return pdf;
	}

	@Test
	public void pdfFromTheFileBrowserLoadsItsPages() throws Exception {
		File file = folder.newFile("paper.pdf");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Only a PDF header is written; the engine still reports one blank white page for it.
			out.write("%PDF-1.4\n".getBytes());
		}
		Activity home = home();
		assertEquals(0, new FmFileExecutor.Builder(home, file.getPath(), 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute());
		UxPdfViewerActivity pdf = start(home);

		assertTrue(pdf.isTotalLoadCompleted());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof DocumentOpenProgress);
		assertFalse(progress.isShowing());
		assertEquals(1, CoCoreFunctionInterface.getInstance().getPageCount());
		Bitmap page = pdf.getSurfaceView().getCurrentBitmap();
		assertNotNull(page);
		assertEquals(Color.WHITE, page.getPixel(page.getWidth() / 2, page.getHeight() / 2));
	}

	@Test
	public void aMissingFileFromAnotherAppShowsTheErrorAndClosesTheViewer() throws Exception {
		Activity home = home();
		String missing = new File(folder.getRoot(), "gone.pdf").getPath();
		// The file is never created, so the viewer's open fails.
		assertEquals(0, new DocumentLauncher(home).launchDocumentByOtherApp(missing));
		UxPdfViewerActivity pdf = start(home);

		assertFalse(pdf.isFirstLoadCompleted());
		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		TextView message = (TextView) ((ViewGroup) error.findViewById(R.id.content)).getChildAt(0);
		// The message is the can't-open text followed by the error code in parentheses, here -1.
		assertEquals(pdf.getString(R.string.string_errmsg_cannot_open) + " (-1)", message.getText().toString());
		error.findViewById(R.id.positiveButton).performClick();
		// The click posts the finish; idling runs it.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(pdf.isFinishing());
	}
}
