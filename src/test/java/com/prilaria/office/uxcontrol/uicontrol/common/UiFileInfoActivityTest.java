package com.prilaria.office.uxcontrol.uicontrol.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;

/** The editor's document info (phone): its menu opens the info screen of the open document. */
@RunWith(RobolectricTestRunner.class)
public class UiFileInfoActivityTest {

	@Before
	public void setUp() {
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	@Test
	public void docInfoShowsTheNameSizeDateAndFolderOfTheOpenDocument() throws Exception {
		File doc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "minutes.docx");
		try (FileOutputStream out = new FileOutputStream(doc)) {
			out.write("PK\u0003\u0004 word".getBytes("UTF-8"));
			out.write(new byte[3072 - 9]);
		}
		Calendar time = Calendar.getInstance();
		time.set(2023, Calendar.NOVEMBER, 20, 9, 15, 0);
		time.set(Calendar.MILLISECOND, 0);
		Date modified = time.getTime();
		doc.setLastModified(modified.getTime());

		Intent open = new Intent(RuntimeEnvironment.getApplication(), UxWordEditorActivity.class)
				.putExtra("key_filename", doc.getPath()).putExtra("file_type", 18).putExtra("Doc_open_mode", 1);
		UxWordEditorActivity editor = Robolectric.buildActivity(UxWordEditorActivity.class, open).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(editor.isTotalLoadCompleted());

		shadowOf(editor).clickMenuItem(R.id.menu_doc_info);
		Intent info = shadowOf(editor).getNextStartedActivity();
		assertEquals(UiFileInfoActivity.class.getName(), info.getComponent().getClassName());
		UiFileInfoActivity screen = Robolectric.buildActivity(UiFileInfoActivity.class, info).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("minutes.docx", text(dialog, R.id.info_name));
		assertEquals("3KB", text(dialog, R.id.info_size));
		assertEquals(doc.getParent(), text(dialog, R.id.info_location));
		assertEquals(DateFormat.getDateFormat(screen).format(modified) + " " + DateFormat.getTimeFormat(screen).format(modified),
				text(dialog, R.id.info_last_modified));

		// closing the info returns to the document
		dialog.dismiss();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(screen.isFinishing());
	}

	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}
}
