package com.privenex.office.recognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Environment;

import com.privenex.CommonContext;
import com.privenex.office.recognizer.gesture.Gesture;
import com.privenex.office.recognizer.gesture.Gesture.GESTURE_TYPE;
import com.privenex.office.sheet.UxSheetEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * NATIVE graphics runs real path geometry. The detector samples points along each Path, which
 * needs actual lengths and positions.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GestureDetectorTest {

	@Before
	public void setUp() {
		// The detector reports to the proofreading view of an editor, as in the app.
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).setup().get());
		// The view is built after the activity context is set, and it is not kept in a field.
		new ProofreadingDrawingView(Robolectric.buildActivity(UxSheetEditorActivity.class).get(), 400, 400);
	}

	/**
	 * Takes x,y pairs. The first pair is the start and each further pair adds a straight segment.
	 * An odd count throws when it reaches the missing last y.
	 */
	private static Path stroke(int... xy) {
		Path path = new Path();
		path.moveTo(xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2)
			path.lineTo(xy[i], xy[i + 1]);
		return path;
	}

	/** Points are sampled along the path in floats and cut to ints: allow a pixel or two. */
	private static void assertNear(Point expected, Point actual) {
		assertTrue("expected " + expected + " but was " + actual,
				Math.abs(expected.x - actual.x) <= 2 && Math.abs(expected.y - actual.y) <= 2);
	}

	/**
	 * The same detector is reused within a test, and each call replaces the drawn path before
	 * detecting.
	 */
	private static Gesture detect(GestureDetector detector, Path path) {
		detector.setUserDrawInfo(path, false);
		return detector.detectGesture();
	}

	@Test
	public void drawnShapesAreRecognisedWithTheirPlaceAndSize() {
		GestureDetector shapes = new GestureDetector(Gesture.GESTURE_FORMAT.GESTURE_SHAPE);

		Gesture rect = detect(shapes, stroke(100, 100, 100, 300, 300, 300, 300, 100, 100, 100));
		assertEquals(GESTURE_TYPE.GESTURE_RECT, rect.getGestureType());
		assertNear(new Point(100, 100), rect.getStartPoint());
		assertNear(new Point(200, 200), rect.getEndPoint()); // width and height

		Gesture triangle = detect(shapes, stroke(200, 100, 100, 300, 300, 300, 200, 100));
		assertEquals(GESTURE_TYPE.GESTURE_EQUILATERAL_TRIANGLE, triangle.getGestureType());

		Gesture diamond = detect(shapes, stroke(200, 100, 100, 200, 200, 300, 300, 200, 200, 100));
		assertEquals(GESTURE_TYPE.GESTURE_DIAMOND, diamond.getGestureType());
	}

	@Test
	public void aLargeShapeIsMatchedScaledDownAndReportedAtItsRealSize() {
		GestureDetector shapes = new GestureDetector(Gesture.GESTURE_FORMAT.GESTURE_SHAPE);
		Gesture rect = detect(shapes, stroke(100, 100, 100, 500, 500, 500, 500, 100, 100, 100));
		assertEquals(GESTURE_TYPE.GESTURE_RECT, rect.getGestureType());
		assertNear(new Point(100, 100), rect.getStartPoint());
		// A 400-px square reports 400 by 400, not the scaled-down size it is matched at.
		assertNear(new Point(400, 400), rect.getEndPoint());
	}

	@Test
	public void aSmallShapeAfterALargeOneIsReportedAtItsOwnSize() {
		GestureDetector shapes = new GestureDetector(Gesture.GESTURE_FORMAT.GESTURE_SHAPE);
		detect(shapes, stroke(100, 100, 100, 500, 500, 500, 500, 100, 100, 100));
		// After the 400-px square, an 80-px one (100 to 180) must report 80 by 80, so no size
		// carries over from the previous stroke.
		Gesture rect = detect(shapes, stroke(100, 100, 100, 180, 180, 180, 180, 100, 100, 100));
		assertEquals(GESTURE_TYPE.GESTURE_RECT, rect.getGestureType());
		assertNear(new Point(100, 100), rect.getStartPoint());
		assertNear(new Point(80, 80), rect.getEndPoint());
	}

	@Test
	public void proofreadingMarksAreRecognisedByDefault() {
		GestureDetector marks = new GestureDetector();

		// An arch rising from (100,200) to (300,200). Its end is only bounded, because sampling
		// may stop a few pixels short of 300.
		Gesture connect = detect(marks, stroke(100, 200, 150, 150, 200, 140, 250, 150, 300, 200));
		assertEquals(GESTURE_TYPE.GESTURE_CONNECT1, connect.getGestureType());
		assertNear(new Point(100, 200), connect.getStartPoint());
		assertTrue(connect.getEndPoint().x > 290);

		Gesture lineAdd = detect(marks, stroke(200, 100, 260, 160, 200, 220));
		assertEquals(GESTURE_TYPE.GESTURE_LINE_ADD, lineAdd.getGestureType());

		Gesture delete = detect(marks, stroke(100, 200, 200, 200, 200, 150, 150, 150, 150, 220, 250, 220));
		assertEquals(GESTURE_TYPE.GESTURE_DELETE1, delete.getGestureType());
		assertNear(new Point(100, 200), delete.getStartPoint());
	}

	@Test
	public void strokesThatAreNoGestureGiveNothing() {
		// A plain line drawn left to right is no mark and no shape, and a 2-px stroke is too short
		// for anything. Each gives null.
		assertNull(detect(new GestureDetector(), stroke(100, 200, 300, 200)));
		assertNull(detect(new GestureDetector(Gesture.GESTURE_FORMAT.GESTURE_SHAPE), stroke(100, 100, 300, 100)));
		assertNull(detect(new GestureDetector(), stroke(100, 100, 102, 101)));
	}

	/** Records whether Java deserialisation ever ran its code. */
	public static class Intruder implements Serializable {
		static boolean sRead;

		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			in.defaultReadObject();
			sRead = true;
		}
	}

	@Test
	public void savedStrokeLoadsBackAsTheSameGestureAndForeignDataIsRefused() throws Exception {
		GestureDetector shapes = new GestureDetector(Gesture.GESTURE_FORMAT.GESTURE_SHAPE);
		ArrayList<Point> points = new ArrayList<Point>();
		// Four sides of a 200-px square, 41 points each in 5-px steps. Each corner appears twice,
		// ending one side and starting the next.
		for (int i = 0; i <= 200; i += 5) points.add(new Point(100, 100 + i));
		for (int i = 0; i <= 200; i += 5) points.add(new Point(100 + i, 300));
		for (int i = 0; i <= 200; i += 5) points.add(new Point(300, 300 - i));
		for (int i = 0; i <= 200; i += 5) points.add(new Point(300 - i, 100));
		assertTrue(shapes.savePath(points));
		// An empty point list is refused and must write no file, so exactly one .path file is
		// found below.
		assertFalse(shapes.savePath(new ArrayList<Point>()));

		File[] saved = Environment.getExternalStorageDirectory().listFiles((dir, name) -> name.endsWith(".path"));
		assertEquals(1, saved.length);
		assertEquals(GESTURE_TYPE.GESTURE_RECT, shapes.loadPath(saved[0].getPath()).getGestureType());

		File foreign = new File(saved[0].getParentFile(), "foreign.path");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(foreign))) {
			// A valid Java serialisation stream of a class that has nothing to do with paths.
			out.writeObject(new Intruder());
		}
		// Refused with null, and Intruder.readObject must not have run. The stream is rejected
		// before any object of a foreign class is read.
		assertNull(shapes.loadPath(foreign.getPath()));
		assertFalse(Intruder.sRead);
	}
}
