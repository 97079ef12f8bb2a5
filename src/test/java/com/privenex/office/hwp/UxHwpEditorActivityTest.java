package com.privenex.office.hwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prilaria.service.launcher.DocumentLauncher;
import com.privenex.CommonContext;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * A .hwp file handed over by another app opens in the HWP editor.
 */
@RunWith(RobolectricTestRunner.class)
public class UxHwpEditorActivityTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void hwpFromAnotherAppOpensAndLoads() throws Exception {
		File file = folder.newFile("memo.hwp");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The text is written as US-ASCII, one byte per character.
			out.write("HWP Document File".getBytes("US-ASCII"));
		}
		// A fresh process: the home screen sets the app context up and storage access is granted.
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		// A bare activity stands in for the home screen.
		Activity home = Robolectric.buildActivity(Activity.class).create().get();
		CommonContext.setFmActivity(home);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// Under Robolectric the home's launch is only recorded; the test reads the intent and
		// builds the editor from it.
		assertEquals(0, new DocumentLauncher(home).launchDocumentByOtherApp(file.getPath()));
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(UxHwpEditorActivity.class.getName(), intent.getComponent().getClassName());
		UxHwpEditorActivity hwp = Robolectric.buildActivity(UxHwpEditorActivity.class, intent).setup().get();
		// Loading runs in posted steps; isTotalLoadCompleted is checked only after the looper is
		// idle.
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(hwp.isTotalLoadCompleted());
		// The editor keeps the path it was given.
		assertEquals(file.getPath(), hwp.getFilePath());
	}
}
