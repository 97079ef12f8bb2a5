package com.privenex.office.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.privenex.CommonContext;
import com.privenex.office.word.UxWordEditorActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RibbonTabGroupKeyMapTest {

	private static UxWordEditorActivity openDocument() throws Exception {
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File doc = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.docx");
		try (FileOutputStream out = new FileOutputStream(doc)) {
			out.write("PK\u0003\u0004 word".getBytes("UTF-8"));
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxWordEditorActivity.class)
				.putExtra("key_filename", doc.getPath()).putExtra("file_type", 18).putExtra("Doc_open_mode", 1);
		UxWordEditorActivity editor = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	/** What the editor does when the engine reports that another kind of object is selected. */
	private static String select(UxWordEditorActivity editor, int objectType) {
		editor.onObjectTypeChanged(objectType);
		editor.getRibbonProvider().updateContextualRibbon();
		shadowOf(Looper.getMainLooper()).idle();
		return editor.getRibbonProvider().getCurrentRibbonTab();
	}

	@Test
	public void selectedObjectsWithOwnGroupsOpenThePropertyTabAndOthersCloseIt() throws Exception {
		UxWordEditorActivity editor = openDocument();
		String home = editor.getRibbonProvider().getCurrentRibbonTab();
		assertNotEquals("property", home);

		assertEquals("property", select(editor, 5)); // image
		assertEquals("property", select(editor, 4)); // table
		assertEquals(home, select(editor, 0)); // plain text has no property groups
		assertEquals("property", select(editor, 8)); // chart
		assertEquals("property", select(editor, 7)); // text frame
		assertEquals(home, select(editor, 3));
	}
}
