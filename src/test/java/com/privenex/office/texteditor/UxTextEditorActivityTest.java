package com.privenex.office.texteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.prilaria.office.reader.team.R;
import com.prilaria.service.setting.ActNHome;
import com.privenex.CommonContext;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UxTextEditorActivityTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Kept so the rotation test can change the configuration of the same activity.
	 */
	private ActivityController<UxTextEditorActivity> controller;

	/** Opens the file from the home list as a user does. */
	private UxTextEditorActivity open(File file) throws Exception {
		// Cleared so the context of an earlier test's activity is not reused.
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("first line\nsecond line\n".getBytes(StandardCharsets.UTF_8));
		}
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity browser = Robolectric.buildActivity(ActNHome.class).setup().get();
		// 0 is expected when the executor starts the editor from the home list.
		assertEquals(0, new FmFileExecutor.Builder(browser, file.getPath(), 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute());
		Intent intent = shadowOf(browser).getNextStartedActivity();
		assertEquals(UxTextEditorActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(UxTextEditorActivity.class, intent).setup();
		UxTextEditorActivity editor = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isTotalLoadCompleted());
		return editor;
	}

	@Test
	public void textFileOpensAndSavesBackInPlace() throws Exception {
		File file = folder.newFile("notes.txt");
		UxTextEditorActivity editor = open(file);

		// the save button of an unchanged local file saves it in place
		editor.doSave();
		shadowOf(Looper.getMainLooper()).idle();
		// the engine wrote the document to its own path and the editor names the folder it went to
		assertEquals(file.getParent(), ShadowToast.getTextOfLatestToast());
		assertEquals("first line\nsecond line\n", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void rotatingKeepsTheOpenDocumentAndShowsTheRotationLock() throws Exception {
		UxTextEditorActivity editor = open(folder.newFile("turn.txt"));
		// "+land" adds landscape to the current qualifiers rather than replacing them.
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		// A second on the clock lets delayed work after the rotation run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		// the screen handles the rotation itself: same activity, the document stays loaded
		assertSame(editor, controller.get());
		assertTrue(editor.isTotalLoadCompleted());
		assertEquals(View.VISIBLE, editor.findViewById(R.id.screen_lock_button).getVisibility());
	}
}
