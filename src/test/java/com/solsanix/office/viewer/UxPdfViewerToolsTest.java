/*
 * Opens a one-line PDF through the home screen's file executor, then drives the viewer by touch,
 * clicks, configuration changes and direct engine callbacks. PenEngineLog is installed before
 * opening and records engine calls as strings such as "HID 0 100,150" or "PageMode 1", which tests
 * read through calls and named. setUp clears that log once loading is complete, so each test sees
 * only the calls its own steps caused. The main looper is drained with idle, or advanced with
 * idleFor where long press and the lock button's fade need simulated time to pass.
 */
package com.solsanix.office.viewer;

import static com.prilaria.office.uxcontrol.PanelTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragmentActivity;
import com.prilaria.office.uxcontrol.fragment.common.UiPdfAnnotationNoteFragment;
import com.privenex.common.objects.Annotation;
import com.prilaria.service.setting.ActNHome;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.evengine.PenEngineLog;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The PDF viewer opened from the home list: touch, selection, page mode, rotation lock and the PDF tools. */
@RunWith(RobolectricTestRunner.class)
public class UxPdfViewerToolsTest {

	/**
	 * Gives each test a fresh folder that is deleted afterwards, so paper.pdf never carries over
	 * between tests.
	 */
	@Rule public TemporaryFolder folder = new TemporaryFolder();

	private PenEngineLog mEngine;
	private ActivityController<UxPdfViewerActivity> mController;
	private UxPdfViewerActivity mPdf;

	@Before
	public void setUp() throws Exception {
		// Installed before the viewer is built, so the calls made while opening are recorded too;
		// they are cleared at the end of setUp.
		mEngine = PenEngineLog.install(RuntimeEnvironment.getApplication());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File file = folder.newFile("paper.pdf");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("%PDF-1.4\n".getBytes());
		}
		Activity home = Robolectric.buildActivity(ActNHome.class).setup().get();
		// A result of 0 means the executor accepted the file; the viewer's intent is then taken
		// from the home activity's started activities.
		assertEquals(0, new FmFileExecutor.Builder(home, file.getPath(), 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute());
		Intent intent = shadowOf(home).getNextStartedActivity();
		// visible() attaches the window, so views report isShown and dispatched touches reach
		// them.
		mController = Robolectric.buildActivity(UxPdfViewerActivity.class, intent).setup().visible();
		mPdf = mController.get();
		idle();
		// Every test starts from a fully loaded document.
		assertTrue(mPdf.isTotalLoadCompleted());
		mEngine.calls.clear();
	}

	@After
	public void tearDown() {
		// finish comes before the lifecycle teardown, so the viewer is destroyed as a finishing
		// activity.
		mPdf.finish();
		mController.pause().stop().destroy();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Moves the looper clock forward by the given time and runs the delayed tasks that fall due;
	 * idle alone would not run them.
	 */
	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * down is the gesture's start time and at is the event time; metaState is 0.
	 */
	private void touch(long down, long at, int action, int x, int y) {
		mPdf.getSurfaceView().dispatchTouchEvent(MotionEvent.obtain(down, at, action, x, y, 0));
	}

	/**
	 * Treats the popup's content view as one row and keeps only its text children, in order.
	 */
	private static List<String> entries(PopupWindow menu) {
		List<String> entries = new ArrayList<String>();
		ViewGroup row = (ViewGroup) menu.getContentView();
		for (int i = 0; i < row.getChildCount(); i++)
			if (row.getChildAt(i) instanceof TextView)
				entries.add(((TextView) row.getChildAt(i)).getText().toString());
		return entries;
	}

	@Test
	public void touchReachesTheEngineAndADoubleTapZoomsOnce() {
		// Two taps 150 ms apart at the same point, each held 50 ms, fall within the platform's
		// default 300 ms double-tap timeout.
		long t = SystemClock.uptimeMillis();
		touch(t, t, MotionEvent.ACTION_DOWN, 100, 150);
		touch(t, t + 50, MotionEvent.ACTION_UP, 100, 150);
		touch(t + 150, t + 150, MotionEvent.ACTION_DOWN, 100, 150);
		touch(t + 150, t + 200, MotionEvent.ACTION_UP, 100, 150);
		idle();

		// The call log is the failure message, so every recorded call is shown when the check
		// fails.
		assertTrue(mEngine.calls.toString(), mEngine.calls.contains("HID 0 100,150"));
		// smart zoom (HID 8) at the tap, sent by the gesture detector alone
		assertEquals(Arrays.asList("HID 8 100,150"), mEngine.named("HID 8"));
	}

	@Test
	public void longPressOnTextShowsTheTextMarkPopup() throws Exception {
		long t = SystemClock.uptimeMillis();
		touch(t, t, MotionEvent.ACTION_DOWN, 100, 150);
		// Held 100 ms beyond the long-press timeout, so the long press fires while the finger is
		// still down.
		idleFor(ViewConfiguration.getLongPressTimeout() + 100);
		assertTrue(mEngine.calls.toString(), mEngine.calls.contains("HID 3 100,150"));
		// the engine marks the word under the finger (object type 3) and says so through the viewer listener
		EV.EDITOR_OBJECT_POINTARRAY mark = new EV.EDITOR_OBJECT_POINTARRAY();
		mark.nObjPointCnt = 2;
		mark.ptObjRange.nObjectType = 3;
		mark.ptObjRange.startPoint.set(60, 140);
		mark.ptObjRange.endPoint.set(140, 160);
		// The viewer listener is reached by reflection through the engine interface's static
		// mInterface and its mDvListener field.
		Object bridge = ReflectionHelpers.getStaticField(Class.forName("com.privenex.office.evengine.EvInterface"), "mInterface");
		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(bridge, "mDvListener"), "OnObjectPoints",
				ReflectionHelpers.ClassParameter.from(EV.EDITOR_OBJECT_POINTARRAY.class, mark));
		// The finger lifts only after the mark has been reported.
		touch(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 150);
		idle();

		// Three private fields deep: the viewer's inline popup, then its base popup, then the main
		// PopupWindow.
		PopupWindow menu = ReflectionHelpers.getField(ReflectionHelpers.getField(ReflectionHelpers.getField(mPdf, "mInlinePopup"), "mBaseInlinePopup"), "mMainPopup");
		assertNotNull(menu);
		assertTrue(menu.isShowing());
		// Exactly two entries, in this order.
		assertEquals(Arrays.asList(mPdf.getString(android.R.string.copy), "Translate"), entries(menu));
	}

	@Test
	public void continuousPageUnitTurnsContinuousModeOnThenOff() {
		View panel = mPdf.findViewById(R.id.base_panel);
		mPdf.findViewById(R.id.show_hide_btn).performClick();
		idle();
		TextView label = findText(panel, mPdf.getString(R.string.string_pdf_menu_continous_page));
		assertNotNull(label);
		View unit = (View) label.getParent();

		unit.performClick();
		idle();
		// After the first click the viewer's own page mode reads 1.
		assertEquals(1, mPdf.getPageMode());
		unit.performClick();
		idle();
		// engine page mode 1 is continuous, 0 one page at a time
		assertEquals(Arrays.asList("PageMode 1", "PageMode 0"), mEngine.named("PageMode"));
	}

	@Test
	public void rotatingShowsTheRotationLockButtonWhichLocksTheScreen() {
		View lock = mPdf.findViewById(R.id.screen_lock_button);
		// Hidden at the start; either GONE or INVISIBLE passes.
		assertTrue(lock.getVisibility() != View.VISIBLE);

		// The + prefix adds landscape to the current qualifiers instead of replacing them.
		RuntimeEnvironment.setQualifiers("+land");
		mController.configurationChange();
		// One second of simulated time lets the delayed showing of the button run.
		idleFor(1000);
		assertEquals(View.VISIBLE, lock.getVisibility());

		lock.performClick();
		idle();
		// A click sets the requested orientation to SCREEN_ORIENTATION_LOCKED.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, mPdf.getRequestedOrientation());
		// it fades out again a few seconds later
		idleFor(5000);
		assertEquals(View.INVISIBLE, lock.getVisibility());
	}

	@Test
	public void penButtonShowsTheAnnotationToolsInPlaceOfTheRibbon() {
		// The second navigation button swaps the ribbon for the drawing toolbar.
		mPdf.findViewById(R.id.navi_btn_second).performClick();
		idle();
		assertTrue(mPdf.isPdfViewToolbar());
		assertTrue(mPdf.findViewById(R.id.holder_toolbar_drawing).isShown());

		mPdf.findViewById(R.id.drawing_pdf_free_draw).performClick();
		idle();
		assertTrue(mPdf.findViewById(R.id.drawing_pdf_free_draw).isSelected());
		mPdf.findViewById(R.id.drawing_close).performClick();
		idle();
		assertEquals(View.GONE, mPdf.findViewById(R.id.holder_toolbar_drawing).getVisibility());
		// Free draw turns pen mode on and closing the toolbar turns it off, each with exactly one
		// engine call.
		assertEquals(Arrays.asList("PenMode 1", "PenMode 0"), mEngine.named("PenMode"));
	}

	@Test
	public void thumbnailHandleOpensThePageList() {
		View handle = mPdf.findViewById(R.id.holder_button_thumbnailview_handle);
		// The handle must be on screen before it is clicked.
		assertTrue(handle.isShown());
		handle.performClick();
		idle();
		View panel = mPdf.findViewById(R.id.holder_panel_common_left);
		assertTrue(panel.isShown());
		// one row for the document's one page, numbered from 1
		assertNotNull(findText(panel, "1"));
	}

	@Test
	public void annotationListUnitListsTheAnnotationsTheEngineReported() {
		// the engine reports a sticky note on page 1
		EvListener.PdfViewerListener engineCallback = ReflectionHelpers.getField(mPdf, "m_oPdfCB");
		// Arguments are passed as given; only the text "Check this figure" is looked for in the
		// list later.
		engineCallback.OnCreateAnnot(7, 0, 0, 0, 1, 0, "Check this figure", "", "", "", 0, 0xffff0000, 0, 1, 1f, 0, 0, 10, 10, 40, 40);
		mPdf.findViewById(R.id.show_hide_btn).performClick();
		idle();
		TextView label = findText(mPdf.findViewById(R.id.base_panel), mPdf.getString(R.string.string_pdf_meue_annotation_list));
		((View) label.getParent()).performClick();
		idle();

		// The list opens as a separate activity, so it is built from the recorded intent and its
		// rows are inspected there.
		Intent intent = shadowOf(mPdf).getNextStartedActivity();
		assertEquals(UiCommonBaseFragmentActivity.class.getName(), intent.getComponent().getClassName());
		Activity list = Robolectric.buildActivity(UiCommonBaseFragmentActivity.class, intent).setup().visible().get();
		idle();
		assertNotNull(findText(list.getWindow().getDecorView(), "Check this figure"));
	}

	@Test
	public void noteDialogOpenWhenTheViewerIsRecreatedClosesInsteadOfCrashing() {
		UiPdfAnnotationNoteFragment note = new UiPdfAnnotationNoteFragment();
		note.setAnnotation(mPdf, new Annotation(1, 0, 0, 0, 10, 10, 40, 40, "Check this figure", 7, 0xffff0000, 0, 1f, 0, 0, 1f));
		note.show(mPdf.getSupportFragmentManager(), "note");
		idle();
		assertTrue(note.getDialog().isShowing());

		// the system rebuilds the viewer, and with it the dialog, without calling setAnnotation
		mController.recreate();
		// recreate replaces the activity instance, so mPdf is read again; tearDown then finishes
		// the new one.
		mPdf = mController.get();
		idle();
		// The dialog rebuilt without its annotation must be removed, so no fragment tagged "note"
		// is left.
		assertNull(mPdf.getSupportFragmentManager().findFragmentByTag("note"));
	}
}
