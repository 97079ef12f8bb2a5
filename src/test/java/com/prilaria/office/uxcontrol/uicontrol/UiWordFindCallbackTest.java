package com.prilaria.office.uxcontrol.uicontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.office.word.UxWordEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The find bar of the word editor: the search goes to the engine, and its answer comes back as a toast. */
@RunWith(RobolectricTestRunner.class)
public class UiWordFindCallbackTest {

	@Rule public TemporaryFolder folder = new TemporaryFolder();
	private UxWordEditorActivity mEditor;
	private UiFindCallback mFindBar;

	@Before
	public void openFindBar() throws Exception {
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File report = folder.newFile("report.docx");
		try (FileOutputStream out = new FileOutputStream(report)) {
			out.write("PK\u0003\u0004 Quarterly report: quarterly totals".getBytes(StandardCharsets.UTF_8));
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxWordEditorActivity.class)
				.putExtra("key_filename", report.getPath()).putExtra("file_type", 18).putExtra("Doc_open_mode", 1);
		mEditor = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		mEditor.startFindMode();
		shadowOf(Looper.getMainLooper()).idle();
		mFindBar = mEditor.getFindCallback();
		assertTrue(mFindBar.isShow());
	}

	/** The search key of the keyboard, pressed in the find field. */
	private void search(String text) {
		mFindBar.getFindEditText().setText(text);
		mFindBar.getFindEditText().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void findNext() {
		mFindBar.onActionItemClicked(null, new RoboMenuItem(R.id.find_next));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void eachMatchIsFoundInTurnThenTheEndIsReported() {
		search("quarterly");
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(mEditor.misFirstFind);

		findNext();
		assertNull(ShadowToast.getTextOfLatestToast());

		findNext();
		assertEquals(mEditor.getString(R.string.string_common_search_end), ShadowToast.getTextOfLatestToast());
		// the next search starts again from the top
		assertTrue(mEditor.misFirstFind);
	}

	@Test
	public void aPasteLongerThanTheFindFieldTakesIsRefused() {
		mFindBar.getFindEditText().setText("quarterly");
		mFindBar.getFindEditText().append("totals of the first, second, third and fourth quarter");
		assertEquals("quarterly", mFindBar.getFindEditText().getText().toString());
	}

	@Test
	public void textThatIsNotInTheDocumentGivesNoResults() {
		search("budget");
		assertEquals(mEditor.getString(R.string.string_common_search_no), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void matchCaseFromTheOptionMenuReachesTheSearch() {
		mFindBar.onActionItemClicked(null, new RoboMenuItem(R.id.option_button));
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow options = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertNotNull(options);
		assertTrue(options.isShowing());
		ListView list = (ListView) options.getContentView().findViewById(R.id.list);
		list.performItemClick(null, 0, 0);   // match case

		search("QUARTERLY");
		assertEquals(mEditor.getString(R.string.string_common_search_no), ShadowToast.getTextOfLatestToast());
		ShadowToast.reset();
		search("Quarterly");
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
