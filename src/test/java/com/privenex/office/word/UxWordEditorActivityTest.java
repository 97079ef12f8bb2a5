package com.privenex.office.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.progress.DocumentOpenProgress;
import com.privenex.CommonContext;
import com.privenex.office.common.UxSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UxWordEditorActivityTest {

	@Before
	public void setUp() {
		// As the home screen does in a fresh process: the app context is set up and storage access is granted.
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	static File writeFile(String name, String content) throws IOException {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		FileOutputStream out = new FileOutputStream(f);
		out.write(content.getBytes("UTF-8"));
		out.close();
		return f;
	}

	private static UxWordEditorActivity open(String path) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxWordEditorActivity.class)
				.putExtra("key_filename", path).putExtra("file_type", 18).putExtra("Doc_open_mode", 1);
		UxWordEditorActivity editor = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	@Test
	public void existingDocumentLoadsAndShowsItsPage() throws Exception {
		UxWordEditorActivity editor = open(writeFile("report.docx", "PK\u0003\u0004 word").getPath());

		assertTrue(editor.isTotalLoadCompleted());
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			assertFalse(dialog instanceof DocumentOpenProgress && dialog.isShowing());
		// the engine painted the page into the view's bitmap
		UxSurfaceView surface = editor.getSurfaceView();
		Bitmap page = surface.getCurrentBitmap();
		assertNotNull(page);
		assertEquals(surface.getWidth(), page.getWidth());
		assertEquals(surface.getHeight(), page.getHeight());
		assertEquals(Color.WHITE, page.getPixel(page.getWidth() / 2, page.getHeight() / 2));
	}

	@Test
	public void missingDocumentShowsTheErrorAndClosesOnOk() {
		UxWordEditorActivity editor = open(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.docx").getPath());

		assertFalse(editor.isTotalLoadCompleted());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		String message = editor.getString(R.string.string_errmsg_cannot_open);
		assertNotNull(findText(dialog.getWindow().getDecorView(), message));
		assertFalse(editor.isFinishing());

		visibleButton(dialog.getWindow().getDecorView()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isFinishing());
	}

	private static TextView findText(View view, String start) {
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(start))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), start);
				if (found != null)
					return found;
			}
		return null;
	}

	private static Button visibleButton(View view) {
		if (view instanceof Button && view.isShown())
			return (Button) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = visibleButton(((ViewGroup) view).getChildAt(i));
				if (found != null)
					return found;
			}
		return null;
	}
}
