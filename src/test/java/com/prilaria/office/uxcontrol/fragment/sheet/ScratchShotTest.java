package com.prilaria.office.uxcontrol.fragment.sheet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.prilaria.office.uxcontrol.EngineCommandShadow;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.service.setting.ActNHome;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.sheet.UxSheetEditorActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = EngineCommandShadow.class)
public class ScratchShotTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();

	private org.robolectric.android.controller.ActivityController<UxSheetEditorActivity> mController;

	@org.junit.After
	public void tearDown() {
		if (mController != null) {
			mController.get().finish();
			mController.pause().stop().destroy();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Before
	public void setUp() {
		EngineCommandShadow.reset();
		ReflectionHelpers.setStaticField(UiNavigationController.class, "instance", null);
	}

	private UxSheetEditorActivity open() throws Exception {
		File file = folder.newFile("book.xlsx");
		try (FileOutputStream out = new FileOutputStream(file)) { out.write(new byte[] { 'P', 'K', 3, 4 }); }
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		Activity home = Robolectric.buildActivity(ActNHome.class).setup().get();
		assertEquals(0, new FmFileExecutor.Builder(home, file.getPath(), 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute());
		Intent intent = shadowOf(home).getNextStartedActivity();
		mController = Robolectric.buildActivity(UxSheetEditorActivity.class, intent).setup();
		UxSheetEditorActivity sheet = mController.get();
		shadowOf(Looper.getMainLooper()).idle();
		return sheet;
	}

	static void lists(View v, StringBuilder sb) {
		if (v instanceof AbsListView)
			sb.append(v.getClass().getSimpleName()).append(" count=").append(((AbsListView) v).getCount()).append(" children=").append(((AbsListView) v).getChildCount()).append(" h=").append(v.getHeight()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) lists(((ViewGroup) v).getChildAt(i), sb);
	}

	static void shot(Activity a, String name) throws Exception {
		View decor = a.getWindow().getDecorView();
		int w = decor.getWidth(), h = decor.getHeight();
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(b));
		FileOutputStream o = new FileOutputStream("/tmp/" + name + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, o);
		o.close();
	}

	private void show(UxSheetEditorActivity sheet, UiCommonBaseFragment f, String name) throws Exception {
		UiNavigationController.getInstance().show(f);
		shadowOf(Looper.getMainLooper()).idle();
		StringBuilder sb = new StringBuilder();
		lists(sheet.findViewById(com.privenex.akaribbon.R.id.panel), sb);
		System.out.println("SHOT " + name + " added=" + f.isAdded() + "\n" + sb);
		shot(sheet, name);
		UiNavigationController.getInstance().dismiss(false);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test public void a() throws Exception { show(open(), UiSheetFunctionFragment.newInstance(null, false, UiSheetFunctionFragment.eFinancial), "ux_func_fin"); }
	@Test public void b() throws Exception { show(open(), new com.prilaria.office.uxcontrol.fragment.sheet.number.UiDecimalFormatFragment(), "ux_decimal"); }
	@Test public void c() throws Exception { show(open(), new com.prilaria.office.uxcontrol.fragment.sheet.number.UiSheetNumberFragment(), "ux_number"); }
	@Test public void d() throws Exception { show(open(), new com.prilaria.office.uxcontrol.fragment.common.UiShapeBorderColorPaletteFragment(), "ux_shape_border"); }
	@Test public void e() throws Exception { show(open(), new UiSheetSortFragment(), "ux_sort"); }
}
