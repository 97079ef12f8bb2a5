package com.prilaria.office.uxcontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.service.setting.ActNHome;
import com.privenex.CommonContext;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.word.UxWordEditorActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Opens a document in its editor as the app does, for the panel tests, and closes it again after
 * the test (one editor at a time, as in the app). The engine bridge is watched by
 * EngineCommandShadow.
 */
public class PanelTestSupport {

	private ActivityController<? extends UxDocViewerBase> mController;

	/** State a fresh process starts with; the tests of a class share one. */
	public PanelTestSupport() {
		EngineCommandShadow.reset();
		ReflectionHelpers.setStaticField(UiNavigationController.class, "instance", null);
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private static File write(String name, byte[] content) throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(content);
		}
		return file;
	}

	/** A workbook opened from the file browser of the home screen, for editing (open mode 1). */
	public UxSheetEditorActivity openSheet() throws Exception {
		File file = write("book.xlsx", new byte[] { 'P', 'K', 3, 4 });
		Activity home = Robolectric.buildActivity(ActNHome.class).setup().get();
		assertEquals(0, new FmFileExecutor.Builder(home, file.getPath(), 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute());
		Intent intent = shadowOf(home).getNextStartedActivity().putExtra("Doc_open_mode", 1);
		ActivityController<UxSheetEditorActivity> controller = Robolectric.buildActivity(UxSheetEditorActivity.class, intent).setup();
		mController = controller;
		idle();
		return controller.get();
	}

	/** A word document opened for editing. */
	public UxWordEditorActivity openWord() throws Exception {
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
		File file = write("report.docx", "PK\u0003\u0004 word".getBytes("UTF-8"));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxWordEditorActivity.class)
				.putExtra("key_filename", file.getPath()).putExtra("file_type", 18).putExtra("Doc_open_mode", 1);
		ActivityController<UxWordEditorActivity> controller = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup();
		mController = controller;
		idle();
		return controller.get();
	}

	/** Closes the editor, as leaving it does. */
	public void close() {
		if (mController == null)
			return;
		mController.get().finish();
		mController.pause().stop().destroy();
		idle();
		mController = null;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The first shown view under root whose text is text. */
	public static TextView findText(View root, String text) {
		if (root instanceof TextView && root.isShown() && text.equals(((TextView) root).getText().toString()))
			return (TextView) root;
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) root).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** The first shown view of the type under root. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root) && root.isShown())
			return type.cast(root);
		if (root instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
