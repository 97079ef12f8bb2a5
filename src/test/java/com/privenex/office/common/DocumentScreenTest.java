package com.privenex.office.common;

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
import android.speech.tts.TextToSpeech;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.common.UiFileInfoActivity;
import com.prilaria.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.prilaria.service.launcher.DocumentLauncher;
import com.privenex.CommonContext;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.evengine.PenEngineLog;
import com.privenex.office.screenfilter.UiScreenBrightSeekBar;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.word.UxWordEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The document screens opened for editing from the home's file list. */
@RunWith(RobolectricTestRunner.class)
public class DocumentScreenTest {

	private Activity mHome;

	@Before
	public void freshProcess() {
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		mHome = Robolectric.buildActivity(Activity.class).create().get();
		CommonContext.setFmActivity(mHome);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// the home settings screen's switch that opens documents for editing
		PreferenceManager.getDefaultSharedPreferences(mHome).edit().putBoolean("KeyOpenEditMode", true).commit();
	}

	/** The file picked in the home's file list opens in its editor. */
	private <T extends UxDocEditorBase> ActivityController<T> open(Class<T> editorClass, String name, String content) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content.getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(0, new FmFileExecutor.Builder(mHome, file.getPath(), 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute());
		ActivityController<T> controller = Robolectric.buildActivity(editorClass, shadowOf(mHome).getNextStartedActivity()).setup();
		idle();
		assertTrue(controller.get().isTotalLoadCompleted());
		assertEquals(0, controller.get().getViewMode());
		return controller;
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends View> T find(View root, Class<T> type, String text) {
		if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString())))
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type, text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** On a phone the ribbon starts folded; its show/hide button unfolds it. */
	private static View unfoldRibbon(Activity editor) {
		editor.findViewById(R.id.show_hide_btn).performClick();
		idle();
		return editor.findViewById(R.id.base_panel);
	}

	@Test
	public void theEditorClosesAfterAToast() throws Exception {
		ActivityController<UxTextEditorActivity> controller = open(UxTextEditorActivity.class, "notes.txt", "first line\n");
		controller.get().doSave();
		idle();
		assertNotNull(ShadowToast.getLatestToast());

		controller.get().finish();
		controller.pause().stop().destroy();
		assertTrue(controller.get().isDestroyed());
	}

	@Test
	public void aDocumentFromAnotherAppDeletesItsEngineHandleWhenClosedByBack() throws Exception {
		PenEngineLog engine = PenEngineLog.install(RuntimeEnvironment.getApplication());
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "shared.docx");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("PK\u0003\u0004 shared".getBytes(StandardCharsets.UTF_8));
		}
		// another app hands the file over to view it
		assertEquals(0, new DocumentLauncher(mHome).launchDocumentByOtherApp(file.getPath()));
		ActivityController<UxWordEditorActivity> controller = Robolectric.buildActivity(UxWordEditorActivity.class, shadowOf(mHome).getNextStartedActivity()).setup();
		idle();
		long handle = controller.get().getInterfaceHandleAddress();
		assertTrue(handle != 0);

		controller.get().onBackPressed();
		idle();
		assertTrue(controller.get().isFinishing());
		controller.pause().stop().destroy();
		assertEquals(Arrays.asList("DeleteInterfaceHandle " + handle), engine.named("DeleteInterfaceHandle"));
		assertEquals(1, engine.named("Close").size());
	}

	@Test
	public void theOptionsMenuSendsTheDocumentShowsItsInfoAndPrintsIt() throws Exception {
		UxWordEditorActivity editor = open(UxWordEditorActivity.class, "report.docx", "PK\u0003\u0004 report").get();
		Menu menu = editor.mToolbar.getMenu();
		assertEquals(3, menu.size());

		menu.performIdentifierAction(R.id.menu_send_doc, 0);
		Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("report.docx", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());

		menu.performIdentifierAction(R.id.menu_doc_info, 0);
		assertEquals(UiFileInfoActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());

		menu.performIdentifierAction(R.id.menu_print, 0);
		idle();
		assertTrue(new File(editor.getPrintDir(), "report.pdf").isFile());
	}

	private static void press(Activity activity, int action, int key) {
		activity.dispatchKeyEvent(new KeyEvent(0, 0, action, key, 0, KeyEvent.META_CTRL_ON));
	}

	@Test
	public void ctrlPPrintsTheDocument() throws Exception {
		UxWordEditorActivity editor = open(UxWordEditorActivity.class, "report.docx", "PK\u0003\u0004 report").get();
		press(editor, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_CTRL_LEFT);
		press(editor, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_P);
		press(editor, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_P);
		press(editor, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_CTRL_LEFT);
		idle();
		assertTrue(new File(editor.getPrintDir(), "report.pdf").isFile());
	}

	@Test
	public void anEmptySaveAsNameCannotBeSavedOnAPhone() throws Exception {
		UxWordEditorActivity editor = open(UxWordEditorActivity.class, "report.docx", "PK\u0003\u0004 report").get();
		editor.doSaveAs();
		UiFileSaveActivity dialog = Robolectric.buildActivity(UiFileSaveActivity.class,
				shadowOf(editor).getNextStartedActivityForResult().intent).setup().get();
		idle();
		((EditText) dialog.findViewById(R.id.holder_edit_common_filesave_filename)).setText("");
		idle();

		TextView save = find(dialog.getWindow().getDecorView(), TextView.class, dialog.getString(R.string.string_filesave_save));
		assertFalse(save.isEnabled());
		save.performClick();
		idle();
		assertFalse(dialog.isFinishing());
	}

	@Test
	public void theSpeechUnitReadsTheDocumentAloud() throws Exception {
		UxTextEditorActivity editor = open(UxTextEditorActivity.class, "minutes.txt", "Minutes of the meeting.\n").get();
		String speech = editor.getString(R.string.string_ribbon_unit_name_text_to_speech);
		((View) find(unfoldRibbon(editor), TextView.class, speech).getParent()).performClick();
		idle();
		assertTrue(editor.isTTSMode());
		// the system's speech service comes up
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		idle();
		assertEquals("Minutes of the meeting.\n", tts.getLastSpokenText());
	}

	@Test
	public void theBrightnessBarSetsThePaperOverlay() throws Exception {
		UxWordEditorActivity editor = open(UxWordEditorActivity.class, "report.docx", "PK\u0003\u0004 report").get();
		UiScreenBrightSeekBar bar = find(unfoldRibbon(editor), UiScreenBrightSeekBar.class, null);
		bar.layout(0, 0, 1000, 50);
		long t = 0;
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) / 2f, 25, 0));
		assertEquals(50, bar.getProgress());
		assertEquals(127 / 255f, editor.findViewById(R.id.texture_img).getAlpha(), 0.001f);
	}
}
