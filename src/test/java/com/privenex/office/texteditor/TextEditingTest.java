package com.privenex.office.texteditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import com.privenex.CommonContext;
import com.privenex.office.evengine.PenEngineLog;
import com.privenex.office.gesture.UxWordGestureDetector;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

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
	private PenEngineLog mEngine;

	@Before
	public void openForEditing() throws Exception {
		// Cleared so the context of an earlier test's activity is not reused.
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Records the calls made to the engine; the undo test reads them back by name.
		mEngine = PenEngineLog.install(RuntimeEnvironment.getApplication());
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

		InputConnection ime = mEditor.getSurfaceView().onCreateInputConnection(new EditorInfo());
		// The caret starts at the beginning, so the text lands before "first line".
		ime.commitText("Hello, ", 1);
		ime.commitText("dear ", 1);

		assertEquals("Hello, dear first line\n", saved());
	}

	@Test
	public void composedTextReachesTheDocumentOnceWhenTheImeFinishesIt() throws Exception {
		InputConnection ime = mEditor.getSurfaceView().onCreateInputConnection(new EditorInfo());
		// Each composing text replaces the last; only the finished "Hi" is written, once.
		ime.setComposingText("H", 1);
		ime.setComposingText("Hi", 1);
		ime.finishComposingText();

		assertEquals("Hifirst line\n", saved());
	}

	/**
	 * A quick press: modifier down, key down, key up 60 ms later, modifier up; then a pause, as the key
	 * handler takes no key down within 300 ms (of the clock) of the last.
	 */
	private void quickPress(int modifier, int meta, int key) throws InterruptedException {
		mEditor.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, modifier, 0, meta));
		mEditor.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, key, 0, meta));
		// A real sleep, since the key handler measures time on the clock.
		Thread.sleep(60);
		mEditor.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, key, 0, meta));
		mEditor.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_UP, modifier, 0, meta));
		shadowOf(Looper.getMainLooper()).idle();
		Thread.sleep(300);
	}

	@Test
	public void quickCtrlZTakesOutTheTypingCtrlYPutsItBackAndShiftF10ShowsTheInlinePopup() throws Exception {
		mEditor.getSurfaceView().onCreateInputConnection(new EditorInfo()).commitText("Hello ", 1);

		quickPress(KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.META_CTRL_ON, KeyEvent.KEYCODE_Z);
		quickPress(KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.META_CTRL_ON, KeyEvent.KEYCODE_Y);
		// what the redo put back can be undone again
		quickPress(KeyEvent.KEYCODE_CTRL_LEFT, KeyEvent.META_CTRL_ON, KeyEvent.KEYCODE_Z);
		// Ctrl+Z logs RedoUndo 0 and Ctrl+Y RedoUndo 1, in the order pressed.
		assertEquals(Arrays.asList("RedoUndo 0", "RedoUndo 1", "RedoUndo 0"), mEngine.named("RedoUndo"));
		assertFalse(mEditor.isInlinePopupShowing());
		quickPress(KeyEvent.KEYCODE_SHIFT_LEFT, KeyEvent.META_SHIFT_ON, KeyEvent.KEYCODE_F10);
		assertTrue(mEditor.isInlinePopupShowing());

		// The last undo took the typing out again, so the file is saved as it was opened.
		assertEquals("first line\n", saved());
	}
}
