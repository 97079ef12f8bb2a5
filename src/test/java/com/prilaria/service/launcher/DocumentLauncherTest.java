package com.prilaria.service.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.word.UxWordEditorActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DocumentLauncherTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();

	private Activity home;

	@Before
	public void freshProcess() {
		// CommonContext keeps the first application for the whole process; the home screen sets it up.
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		// A fresh activity is made for every test because the static context was cleared above.
		home = Robolectric.buildActivity(Activity.class).create().get();
		// Launches made from the file browser are started from this activity, so its started list
		// is what the tests read.
		CommonContext.setFmActivity(home);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private String file(String name) throws Exception {
		File f = folder.newFile(name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write("content".getBytes("US-ASCII"));
		}
		return f.getPath();
	}

	@Test
	public void documentFromAnotherAppStartsTheEditorOfItsType() throws Exception {
		// Each case holds the file name, the editor that must start, and the EXTRA_FILE_TYPE value
		// it must carry. "b.DOC" checks that an upper-case extension still maps to the Word
		// editor.
		String[][] cases = {
				{ "a.docx", UxWordEditorActivity.class.getName(), "18" },
				{ "b.DOC", UxWordEditorActivity.class.getName(), "2" },
				{ "c.txt", UxTextEditorActivity.class.getName(), "12" },
				{ "d.hwp", UxHwpEditorActivity.class.getName(), "3" } };
		for (String[] c : cases) {
			String path = file(c[0]);
			// 0 is the return for a started editor. A zip file returns 2 and starts nothing.
			assertEquals(0, new DocumentLauncher(home).launchDocumentByOtherApp(path));
			Intent started = shadowOf(home).getNextStartedActivity();
			// The file name is the failure message, so a failing case names itself.
			assertEquals(c[0], c[1], started.getComponent().getClassName());
			assertEquals(path, started.getStringExtra(LauncherDefine.EXTRA_FILE_NAME));
			assertEquals(Integer.parseInt(c[2]), started.getIntExtra(LauncherDefine.EXTRA_FILE_TYPE, -1));
			assertTrue(started.getBooleanExtra(LauncherDefine.EXTRA_EXCUTE_BY_OTHER_APP, false));
		}
		// a type the editors don't take starts nothing
		assertEquals(2, new DocumentLauncher(home).launchDocumentByOtherApp(file("e.zip")));
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void openingFromTheFileBrowserClosesTheEditorThatIsOpen() throws Exception {
		String first = file("first.docx");
		assertEquals(0, new FmFileExecutor.Builder(home, first, 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute());
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(UxWordEditorActivity.class.getName(), intent.getComponent().getClassName());
		UxWordEditorActivity word = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup().get();
		// Runs the editor's posted load so isTotalLoadCompleted is true before the second file is
		// opened.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(word.isTotalLoadCompleted());

		String second = file("second.txt");
		assertEquals(0, new FmFileExecutor.Builder(home, second, 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute());
		// The open editor is already finishing when excute returns, before the next editor's
		// intent is read.
		assertTrue(word.isFinishing());
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(UxTextEditorActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(second, next.getStringExtra(LauncherDefine.EXTRA_FILE_NAME));
	}

	@Test
	public void fileInTheEngineTempFolderIsNotOpenedAgain() {
		Intent intent = new Intent(home, UxWordEditorActivity.class)
				.putExtra(LauncherDefine.EXTRA_FILE_NAME, LauncherDefine.ENGINE_TEMP_PATH + "copy.docx");
		new DocumentLauncher(home).launchDocumentInApp(intent);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(home.getString(R.string.po_already_open), ShadowToast.getTextOfLatestToast());
	}
}
