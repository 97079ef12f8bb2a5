package com.privenex.office.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.slide.UiSlideThumbnailPanelBase;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.prilaria.service.setting.ActNHome;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.function.RibbonSlideSingleFunctionManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UxSlideEditorActivityTest {

	/**
	 * Each test gets a fresh folder, so files of one test are never seen by the next.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();

	/** Opens the file as the file browser of the home screen does: FmFileExecutor hands the intent to DocumentLauncher. */
	private UxSlideEditorActivity openFromFileBrowser(String name) throws Exception {
		File file = folder.newFile(name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// These four bytes are the ZIP local file header signature that a .pptx container
			// starts with; the file holds nothing after them.
			out.write(new byte[] { 'P', 'K', 3, 4 });
		}
		// Both storage permissions are granted up front, as for a user who already allowed access.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity home = Robolectric.buildActivity(ActNHome.class).setup().get();
		// The executor must return 0 and have started an activity from the home screen; that
		// intent is read back below.
		int result = new FmFileExecutor.Builder(home, file.getPath(), 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute();
		assertEquals(0, result);
		// Robolectric records the started intent instead of launching it, so the test builds the
		// editor from it itself.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(UxSlideEditorActivity.class.getName(), intent.getComponent().getClassName());
		// Kept in the field so closeEditor can take it down even when an assertion below fails.
		mEditor = Robolectric.buildActivity(UxSlideEditorActivity.class, intent).setup();
		// Runs the work the editor posted while loading, before any load state is read.
		shadowOf(Looper.getMainLooper()).idle();
		return mEditor.get();
	}

	/**
	 * Stays null when a test fails before an editor is built; closeEditor then does nothing.
	 */
	private ActivityController<UxSlideEditorActivity> mEditor;

	/** Leaves the editor, so that the next test opens its file with no editor left open (one at a time, as in the app). */
	@After
	public void closeEditor() {
		if (mEditor == null)
			return;
		// finish() comes first so the editor sees itself finishing while it goes through pause,
		// stop and destroy.
		mEditor.get().finish();
		mEditor.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pptxFromTheFileBrowserLoads() throws Exception {
		UxSlideEditorActivity slide = openFromFileBrowser("deck.pptx");
		assertTrue(slide.isFirstLoadCompleted());
		assertTrue(slide.isTotalLoadCompleted());
		assertNotNull(slide.getSurfaceView().getCurrentBitmap());
	}

	@Test
	public void openedForEditingTheThumbnailPanelHoldsEverySlide() throws Exception {
		// The user chose to open documents in the editor.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("KeyOpenEditMode", true).commit();
		UxSlideEditorActivity slide = openFromFileBrowser("deck.pptx");

		assertEquals(0, slide.getViewMode());
		UiSlideThumbnailPanelBase panel = slide.getSlideThumbnailPanel();
		assertNotNull(panel);
		assertEquals(CoCoreFunctionInterface.getInstance().getPageCount(), panel.getItems().size());
		// The one-page deck gives exactly one thumbnail; the line above ties that to the engine's
		// count.
		assertEquals(1, panel.getItems().size());
	}

	@Test
	public void playButtonStartsTheSlideShow() throws Exception {
		UxSlideEditorActivity slide = openFromFileBrowser("deck.pptx");
		slide.findViewById(R.id.navi_btn_one).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Intent intent = shadowOf(slide).getNextStartedActivity();
		assertEquals(UxSlideShowActivity.class.getName(), intent.getComponent().getClassName());
		// Slides count from 1; the default of 0 makes a missing extra fail.
		assertEquals(1, intent.getIntExtra("start_page", 0));
		UxSlideShowActivity show = Robolectric.buildActivity(UxSlideShowActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(show.isFinishing());
		assertEquals(CoCoreFunctionInterface.getInstance().getPageCount(), show.mTotalPage);
	}

	private static void editMode() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("KeyOpenEditMode", true).commit();
	}

	@Test
	public void backLeavesTheLoadedSlideEditor() throws Exception {
		editMode();
		UxSlideEditorActivity slide = openFromFileBrowser("deck.pptx");
		assertTrue(slide.m_bLoadComplete);
		assertFalse(slide.isFinishing());

		slide.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(slide.isFinishing());
	}

	@Test
	public void f5StartsTheSlideShowFromTheFirstSlide() throws Exception {
		editMode();
		UxSlideEditorActivity slide = openFromFileBrowser("deck.pptx");
		// Both down and up are sent, as one press of the key sends them.
		slide.getSurfaceView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F5));
		slide.getSurfaceView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_F5));
		shadowOf(Looper.getMainLooper()).idle();

		Intent intent = shadowOf(slide).getNextStartedActivity();
		assertEquals(UxSlideShowActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("start_page", 0));
	}

	@Test
	public void noteTypedOnASlideIsKeptByTheEngineWhenTheNoteCloses() throws Exception {
		editMode();
		UxSlideEditorActivity slide = openFromFileBrowser("deck.pptx");
		RibbonSlideSingleFunctionManager ribbon = new RibbonSlideSingleFunctionManager(slide);
		ribbon.execute(RibbonCommandCategory.FUNCTION, RibbonCommandEvent.VIEW_SLIDE_NOTE);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(slide.isShowSlideNote());

		EditText note = slide.getSlideNote().getSlideNoteEdit();
		note.getText().append("Greet the guests");
		slide.findViewById(R.id.slidenote_close_btn).performClick();
		// idleFor moves the clock on a second, so work posted with a delay when the note closes
		// also runs.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertFalse(slide.isShowSlideNote());
		// The note is read back from the engine for slide 1, not from the view.
		assertEquals("Greet the guests", CoCoreFunctionInterface.getInstance().getSlideNote(1));

		ribbon.execute(RibbonCommandCategory.FUNCTION, RibbonCommandEvent.VIEW_SLIDE_NOTE);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		// The same EditText shows the kept text again after the note is reopened.
		assertEquals("Greet the guests", note.getText().toString());
	}
}
