package com.privenex.office.recognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.CommonContext;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.Gesture.GESTURE_TYPE;
import com.privenex.office.word.UxWordEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Proofreading marks drawn with the finger over an open word document. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProofreadingDrawingViewTest {

	private ProofreadingDrawingView mView;
	private final List<Gesture> mMarks = new ArrayList<Gesture>();

	@Before
	public void setUp() throws Exception {
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File doc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "letter.docx");
		try (FileOutputStream out = new FileOutputStream(doc)) {
			out.write("PK\u0003\u0004 word".getBytes("UTF-8"));
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxWordEditorActivity.class)
				.putExtra("key_filename", doc.getPath()).putExtra("file_type", 18).putExtra("Doc_open_mode", 1);
		UxWordEditorActivity editor = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		mView = new ProofreadingDrawingView(editor, 400, 400);
		mView.setOnSendGestureEventListener(new ProofreadingDrawingView.OnSendGestureEventListener() {
			@Override
			public void onSendGestureEvent(Gesture aGesture, Point aStartPoint, Point aEndPoint, Point aMiddlePoint) {
				mMarks.add(aGesture);
			}
		});
		mView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
		mView.layout(0, 0, 400, 400);
	}

	private static MotionEvent event(long down, long time, int action, float x, float y) {
		return MotionEvent.obtain(down, time, action, x, y, 0);
	}

	/** A finger stroke from (x0,y) to (x1,y) in steps of 10 px; holdMs is how long the finger rests before it moves. */
	private void strokeAcross(int x0, int x1, int y, long holdMs) {
		long down = SystemClock.uptimeMillis();
		mView.dispatchTouchEvent(event(down, down, MotionEvent.ACTION_DOWN, x0, y));
		if (holdMs > 0)
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs));
		int step = x1 > x0 ? 10 : -10;
		long t = SystemClock.uptimeMillis();
		for (int x = x0 + step; x != x1 + step; x += step)
			mView.dispatchTouchEvent(event(down, t += 10, MotionEvent.ACTION_MOVE, x, y));
		mView.dispatchTouchEvent(event(down, t + 10, MotionEvent.ACTION_UP, x1, y));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Whether the view shows any of the red ink of the drawn stroke. */
	private boolean showsInk() {
		Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
		mView.draw(new Canvas(bitmap));
		for (int x = 0; x < 400; x++)
			for (int y = 190; y < 210; y++)
				if (bitmap.getPixel(x, y) == Color.RED)
					return true;
		return false;
	}

	@Test
	public void aRightToLeftStrokeIsTheDeleteMarkAndStaysDrawn() {
		strokeAcross(300, 100, 200, 0);

		assertEquals(1, mMarks.size());
		Gesture mark = mMarks.get(0);
		assertEquals(GESTURE_TYPE.GESTURE_DELETE2, mark.getGestureType());
		assertTrue(mark.getStartPoint().toString(), Math.abs(mark.getStartPoint().y - 200) <= 2);
		assertTrue(showsInk());
	}

	@Test
	public void aStrokeThatIsNoMarkIsWipedAndReportsNothing() {
		strokeAcross(100, 300, 200, 0);

		assertTrue(mMarks.isEmpty());
		assertFalse(showsInk());
	}

	@Test
	public void holdingTheFingerBeforeTheStrokeMakesItNoDeleteMark() {
		strokeAcross(300, 100, 200, 600);

		assertTrue(mMarks.isEmpty());
		assertFalse(showsInk());
	}
}
