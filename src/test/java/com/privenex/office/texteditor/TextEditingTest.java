package com.privenex.office.texteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.privenex.CommonContext;
import com.privenex.office.gesture.UxWordGestureDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The text editor opened for editing: what is typed goes to the engine, and a save writes it. */
@RunWith(RobolectricTestRunner.class)
public class TextEditingTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private File mNotes;
	private UxTextEditorActivity mEditor;

	@Before
	public void openForEditing() throws Exception {
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		mNotes = folder.newFile("notes.txt");
		try (FileOutputStream out = new FileOutputStream(mNotes)) {
			out.write("first line\n".getBytes(StandardCharsets.UTF_8));
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxTextEditorActivity.class)
				.putExtra("key_filename", mNotes.getPath()).putExtra("file_type", 8).putExtra("Doc_open_mode", 1);
		mEditor = Robolectric.buildActivity(UxTextEditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(mEditor.isTotalLoadCompleted());
	}

	private String saved() throws Exception {
		mEditor.doSave();
		shadowOf(Looper.getMainLooper()).idle();
		return new String(Files.readAllBytes(mNotes.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void openModeOneEditsAndTheTypedTextIsSaved() throws Exception {
		// edit mode, with the word editing gestures
		assertEquals(0, mEditor.getViewMode());
		assertTrue(mEditor.getSurfaceView().getGestureDetector() instanceof UxWordGestureDetector);

		mEditor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("Hello, ", 1);

		assertEquals("Hello, first line\n", saved());
	}

	@Test
	public void composedTextReachesTheDocumentOnceWhenTheImeFinishesIt() throws Exception {
		InputConnection ime = mEditor.getSurfaceView().onCreateInputConnection(new EditorInfo());
		ime.setComposingText("H", 1);
		ime.setComposingText("Hi", 1);
		ime.finishComposingText();

		assertEquals("Hifirst line\n", saved());
	}
}
