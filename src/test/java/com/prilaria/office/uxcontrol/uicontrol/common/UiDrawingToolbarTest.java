package com.prilaria.office.uxcontrol.uicontrol.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;

import com.prilaria.office.reader.team.R;
import com.prilaria.service.setting.ActNHome;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.evengine.PenEngineLog;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxSlideGestureDetector;
import com.privenex.office.slide.UxSlideEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Pen drawing in the slide editor: the pen button of the navigation bar and the drawing toolbar it shows. */
@RunWith(RobolectricTestRunner.class)
public class UiDrawingToolbarTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	private PenEngineLog mEngine;

	@Before
	public void setUp() {
		// Installed before each test so that calls made while opening the deck are recorded as
		// well.
		mEngine = PenEngineLog.install(RuntimeEnvironment.getApplication());
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Opens a deck for editing as the file browser does, and presses the pen button of the navigation bar. */
	private UxSlideEditorActivity openAndStartDrawing() throws Exception {
		File file = folder.newFile("deck.pptx");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// Only a four-byte zip header is written. These tests need no slide content.
			out.write(new byte[] { 'P', 'K', 3, 4 });
		}
		// Permissions are granted before the home screen starts and opens the file.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// commit rather than apply, so the edit-mode setting is stored before the home screen
		// reads it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("KeyOpenEditMode", true).commit();
		Activity home = Robolectric.buildActivity(ActNHome.class).setup().get();
		// 0 from excute means the file was opened. The editor's intent is then taken from the home
		// screen, as the file browser starts it.
		assertEquals(0, new FmFileExecutor.Builder(home, file.getPath(), 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute());
		Intent intent = shadowOf(home).getNextStartedActivity();
		UxSlideEditorActivity slide = Robolectric.buildActivity(UxSlideEditorActivity.class, intent).setup().visible().get();
		idle();
		// View mode 0 is expected before the pen is turned on.
		assertEquals(0, slide.getViewMode());

		// Cleared so that only the pen button's calls are checked.
		mEngine.calls.clear();
		slide.findViewById(R.id.navi_btn_second).performClick();
		idle();
		return slide;
	}

	private static void drag(View view, float... xy) {
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
		// Takes x,y pairs, at least one. The first pair is DOWN and every later pair is a MOVE. UP
		// repeats the last pair. With 3 pairs, the times are 0, 20, 40 and 60 ms after down.
		for (int i = 2; i < xy.length; i += 2)
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * xy.length, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
	}

	@Test
	public void penButtonTurnsPenDrawingOnAndCloseTurnsItOff() throws Exception {
		UxSlideEditorActivity slide = openAndStartDrawing();

		assertTrue(slide.isShowingDrawingToolbar());
		assertTrue(slide.getSurfaceView().getGestureDetector() instanceof UxFreeDrawGestureDetector);
		// the engine draws with the pen: pen drawing view on, the saved pen (red, 25) and pen mode 2
		assertTrue(mEngine.calls.toString(), mEngine.calls.contains("PenDrawMode 1"));
		assertTrue(mEngine.calls.toString(), mEngine.calls.contains("PenSize 25"));
		// The colour is concatenated as a signed int, -65536, so the log must print it the same
		// way.
		assertTrue(mEngine.calls.toString(), mEngine.calls.contains("PenColor " + 0xffff0000));
		// Only the last PenMode call counts, since the mode may be set more than once while
		// turning the pen on.
		assertEquals("PenMode 2", mEngine.named("PenMode").get(mEngine.named("PenMode").size() - 1));

		mEngine.calls.clear();
		slide.findViewById(R.id.drawing_close).performClick();
		idle();
		assertFalse(slide.isShowingDrawingToolbar());
		assertTrue(mEngine.calls.toString(), mEngine.calls.contains("PenDrawMode 0"));
		assertTrue(mEngine.calls.toString(), mEngine.calls.contains("PenMode 0"));
		assertTrue(slide.getSurfaceView().getGestureDetector() instanceof UxSlideGestureDetector);
	}

	@Test
	public void aPenStrokeOnThePageGoesToTheEngineAsPressMovesAndRelease() throws Exception {
		UxSlideEditorActivity slide = openAndStartDrawing();
		// Cleared again to drop the calls made while the pen was turned on.
		mEngine.calls.clear();

		drag(slide.getSurfaceView(), 100, 100, 150, 120, 200, 140);

		// HID 0 is the press, 1 each move and 2 the release, which comes at the last point.
		assertEquals(Arrays.asList("HID 0 100,100", "HID 1 150,120", "HID 1 200,140", "HID 2 200,140"), mEngine.named("HID"));
	}

	@Test
	public void panningButtonStopsDrawingSoAStrokeDrawsNothing() throws Exception {
		UxSlideEditorActivity slide = openAndStartDrawing();
		slide.findViewById(R.id.drawing_panning).performClick();
		idle();
		assertTrue(mEngine.calls.toString(), mEngine.calls.contains("PenDrawMode 0"));
		assertFalse(slide.getSurfaceView().getGestureDetector() instanceof UxFreeDrawGestureDetector);

		mEngine.calls.clear();
		drag(slide.getSurfaceView(), 100, 100, 150, 120, 200, 140);
		// Only a move point is checked. Press and release may still reach the engine while
		// panning.
		assertFalse(mEngine.calls.toString(), mEngine.calls.contains("HID 1 150,120"));
	}
}
