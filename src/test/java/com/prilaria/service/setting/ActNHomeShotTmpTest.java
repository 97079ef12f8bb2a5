package com.prilaria.service.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.HeaderSection;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.github.clans.fab.FloatingActionMenu;
import com.torvoro.service.component.FileSortDialogFragment;
import com.torvoro.service.search.ActPOSearch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class ActNHomeShotTmpTest {

	private final File root = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH);
	private ActivityController<ActNHome> controller;
	private ActNHome home;

	@Before
	public void startHome() throws Exception {
		// Process-wide state that Robolectric keeps between tests: the app context and the cached
		// file operators (they hold the activity they were made with).
		FmFileDomain.instance().releaseAllOperator();
		ReflectionHelpers.setStaticField(FmFileDomain.class, "g_oFmFileDomain", null);
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		FmFileOperatorStatus.clearAsyncOperation();
		// FmFileDefine fixed the storage root for the whole process, so it holds earlier tests' files.
		clear(root);

		write(new File(root, "report.docx"), 10);
		write(new File(root, "budget.xlsx"), 300);
		write(new File(root, "Projects/plan.pptx"), 5);

		controller = Robolectric.buildActivity(ActNHome.class).setup();
		home = controller.get();
		waitFor(() -> names().size() == 3);
	}

	@After
	public void stopHome() {
		controller.pause().stop().destroy();
		ReflectionHelpers.setStaticField(CommonContext.class, "mFmActivity", null);
	}

	private static void clear(File folder) {
		File[] children = folder.listFiles();
		for (int i = 0; children != null && i < children.length; i++) {
			clear(children[i]);
			children[i].delete();
		}
	}

	private static void write(File file, int size) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(new byte[size]);
		}
	}

	/** Runs the main looper until the condition holds (the file list is made on a worker thread). */
	private void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out; list is " + sectionsAndNames());
			Thread.sleep(10);
		}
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

	private ListView fileList() {
		return findList(home.findViewById(R.id.drawer_layout));
	}

	/** The rows of the home file list as its adapter gives them: section titles and file names. */
	private List<String> sectionsAndNames() {
		List<String> rows = new ArrayList<>();
		ListView list = fileList();
		ListAdapter adapter = list == null ? null : list.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof HeaderSection)
				rows.add("[" + ((HeaderSection) item).titleString + "]");
			else if (item instanceof FmFileItem)
				rows.add(((FmFileItem) item).getFullFileName());
		}
		return rows;
	}

	private List<String> names() {
		List<String> rows = sectionsAndNames();
		rows.removeIf(row -> row.startsWith("["));
		return rows;
	}

	private int rowOf(String name) {
		ListAdapter adapter = fileList().getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof FmFileItem && ((FmFileItem) adapter.getItem(i)).getFullFileName().equals(name))
				return i;
		throw new AssertionError(name + " not in " + sectionsAndNames());
	}

	private void tapRow(String name) {
		ListView list = fileList();
		int row = rowOf(name);
		list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
	}

	private String title() {
		return String.valueOf(((TextView) home.getSupportActionBar().getCustomView()).getText());
	}

	private static void shot(View v, String path) throws Exception {
		int w = v.getWidth() > 0 ? v.getWidth() : 320, h = v.getHeight() > 0 ? v.getHeight() : 470;
		v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, w, h);
		android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
		v.draw(new android.graphics.Canvas(bmp));
		try (FileOutputStream out = new FileOutputStream(path)) { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out); }
	}

	@Test
	public void shots() throws Exception {
		View decor = home.getWindow().getDecorView();
		shot(decor, "/tmp/h_main.png");
		FloatingActionMenu menu = (FloatingActionMenu) home.findViewById(R.id.menu_filter);
		menu.getMenuButton().performClick();
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
			shot(decor, "/tmp/h_filter.png");
		}
		for (int i = 0; i < menu.getChildCount(); i++) {
			View b = menu.getChildAt(i);
			System.out.println("FAB " + b.getVisibility() + " " + b.getLeft() + "," + b.getTop() + " " + b.getWidth() + "x" + b.getHeight() + " a=" + b.getAlpha() + " sx=" + b.getScaleX() + " anim=" + b.getAnimation() + " d=" + ((android.widget.ImageView) b).getDrawable());
		}
		menu.getMenuButton().performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
		ListView list = fileList();
		View rv = list.getChildAt(rowOf("budget.xlsx") - list.getFirstVisiblePosition());
		rv.findViewById(R.id.ibFileMenu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		PopupWindow pw = shadowOf(home.getApplication()).getLatestPopupWindow();
		View c = pw.getContentView();
		c.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
		c.layout(0, 0, 320, c.getMeasuredHeight());
		shot(c, "/tmp/h_popup.png");
	}
}
