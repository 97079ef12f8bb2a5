package com.privenex.office.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.prilaria.service.setting.ActNHome;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.evengine.PenEngineLog;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** Pinch in a reader: a document opened from the home list is read, not edited. */
@RunWith(RobolectricTestRunner.class)
public class UxViewerGestureDetectorTest {

	/**
	 * A fresh folder for each test, removed afterwards.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();

	/** Two fingers at the same height, left and right of x 160. */
	private static MotionEvent twoFingers(long down, long at, int action, int left, int right) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
		for (int i = 0; i < 2; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = i == 0 ? left : right;
			coords[i].y = 200;
		}
		// Two pointers, no meta or button state, precision 1 in x and y, and device, edge flags,
		// source and flags 0.
		return MotionEvent.obtain(down, at, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void aPinchWhoseFingersLandTogetherZoomsTheDocument() throws Exception {
		// Installed before the home and the editor are built, so the editor's engine calls reach
		// the log.
		PenEngineLog engine = PenEngineLog.install(RuntimeEnvironment.getApplication());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File file = folder.newFile("story.docx");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[] { 'P', 'K', 3, 4 });
		}
		Activity home = Robolectric.buildActivity(ActNHome.class).setup().get();
		// The file is opened the way the home list opens it; the intent it starts is given to the
		// editor.
		assertEquals(0, new FmFileExecutor.Builder(home, file.getPath(), 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute());
		Intent intent = shadowOf(home).getNextStartedActivity();
		UxWordEditorActivity word = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup().visible().get();
		shadowOf(Looper.getMainLooper()).idle();
		View surface = word.getSurfaceView();
		// Opened from the home list, the surface gets the viewer detector: the document is read,
		// not edited.
		assertTrue(word.getSurfaceView().getGestureDetector() instanceof UxWordViewerGestureDetector);
		// Calls made while loading are dropped, so only the pinch's zoom is looked at.
		engine.calls.clear();

		long t = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 60, 200, 0));
		// Pointer index 1 goes into the action bits; both fingers share the down time t, so they
		// land together.
		surface.dispatchTouchEvent(twoFingers(t, t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 260));
		// The gap grows from 200 to 240, then 300; the centre stays at x 160.
		surface.dispatchTouchEvent(twoFingers(t, t + 20, MotionEvent.ACTION_MOVE, 40, 280));
		surface.dispatchTouchEvent(twoFingers(t, t + 40, MotionEvent.ACTION_MOVE, 10, 310));
		surface.dispatchTouchEvent(twoFingers(t, t + 60, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 310));
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 10, 200, 0));
		shadowOf(Looper.getMainLooper()).idle();

		// the fingers moved apart by half as much again: the engine is asked for a larger zoom than its 100 %
		assertFalse(engine.calls.toString(), engine.named("Zoom").isEmpty());
		// The number after "Zoom " is compared with 10000, the 100 % the comment above speaks of.
		assertTrue(engine.calls.toString(), Integer.parseInt(engine.named("Zoom").get(0).substring(5)) > 10000);
	}
}
