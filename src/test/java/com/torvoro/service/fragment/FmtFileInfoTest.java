package com.torvoro.service.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.service.setting.ActNHome;
import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.operator.FmFileOperatorStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Date;

/** The file menu's Info opens the file info panel of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class FmtFileInfoTest {

	private final File root = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH);
	private ActivityController<ActNHome> controller;
	private ActNHome home;

	@Before
	public void startHome() throws Exception {
		// Release the old domain's operators before dropping the singletons, so every test starts
		// from a fresh file domain, context and async flag.
		FmFileDomain.instance().releaseAllOperator();
		ReflectionHelpers.setStaticField(FmFileDomain.class, "g_oFmFileDomain", null);
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		FmFileOperatorStatus.clearAsyncOperation();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// Only files are deleted, so folders left by other tests stay and report.docx is the one
		// file in the root.
		File[] old = root.listFiles();
		for (int i = 0; old != null && i < old.length; i++)
			if (old[i].isFile())
				old[i].delete();
		File report = new File(root, "report.docx");
		try (FileOutputStream out = new FileOutputStream(report)) {
			// 2048 zero bytes are shown as "2KB" below (2048 / 1024 = 2).
			out.write(new byte[2048]);
		}
		// A fixed local time, so the expected date text can be built from the same Date.
		report.setLastModified(modified().getTime());

		controller = Robolectric.buildActivity(ActNHome.class).setup();
		home = controller.get();
		// The list may fill after setup. Poll up to ten seconds; if it never shows the file, rowOf
		// stays -1 and the test fails at the click.
		long end = System.currentTimeMillis() + 10000;
		while (rowOf("report.docx") < 0 && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@After
	public void stopHome() {
		controller.pause().stop().destroy();
		// Cleared after destroy so the next test does not start with this destroyed activity in
		// the static field.
		ReflectionHelpers.setStaticField(CommonContext.class, "mFmActivity", null);
	}

	private static Date modified() {
		Calendar time = Calendar.getInstance();
		time.set(2024, Calendar.MARCH, 5, 14, 30, 0);
		time.set(Calendar.MILLISECOND, 0);
		return time.getTime();
	}

	private static ListView findList(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView list = findList(((ViewGroup) view).getChildAt(i));
				if (list != null)
					return list;
			}
		return null;
	}

	private int rowOf(String name) {
		ListView list = findList(home.findViewById(R.id.drawer_layout));
		ListAdapter adapter = list == null ? null : list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof FmFileItem && ((FmFileItem) adapter.getItem(i)).getFullFileName().equals(name))
				return i;
		return -1;
	}

	private String text(int id) {
		return ((TextView) home.findViewById(R.id.rightPanel).findViewById(id)).getText().toString();
	}

	@Test
	public void infoShowsTheNameSizeDateAndFolderOfTheFile() {
		ListView list = findList(home.findViewById(R.id.drawer_layout));
		// rowOf is an adapter position, while getChildAt counts only visible rows, hence the first
		// visible position is subtracted.
		list.getChildAt(rowOf("report.docx") - list.getFirstVisiblePosition()).findViewById(R.id.ibFileMenu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
		ViewGroup tracks = (ViewGroup) popup.getContentView().findViewById(R.id.tracks);
		// This relies on Info being the last entry of the file menu.
		tracks.getChildAt(tracks.getChildCount() - 1).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		Toolbar toolbar = (Toolbar) home.findViewById(R.id.fileInfoToolbar);
		assertEquals(home.getString(R.string.file_info_doc_info), toolbar.getTitle().toString());
		assertEquals("report.docx", text(R.id.tvFilename));
		assertEquals("2KB", text(R.id.tvfile_size));
		// Built with the context's own date and time formats, so the expected text follows the
		// locale and 12/24 hour setting.
		assertEquals(DateFormat.getDateFormat(home).format(modified()) + " " + DateFormat.getTimeFormat(home).format(modified()),
				text(R.id.tvfile_date));
		assertEquals(root.getPath(), text(R.id.tvfile_path));
		assertEquals(View.VISIBLE, home.findViewById(R.id.ibCopy).getVisibility());
	}
}
