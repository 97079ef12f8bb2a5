package com.privenex.office.ribbon;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.office.word.UxWordEditorActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RibbonShotScratchTest {
	static void shot(Activity a, String name) throws Exception {
		View decor = a.getWindow().getDecorView();
		int w = decor.getWidth(), h = decor.getHeight();
		decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, w, h);
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(b));
		FileOutputStream o = new FileOutputStream("/tmp/" + name + ".png");
		b.compress(Bitmap.CompressFormat.PNG, 100, o);
		o.close();
	}
	void run(int mode, String name) throws Exception {
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.docx");
		FileOutputStream out = new FileOutputStream(f); out.write("PK\u0003\u0004".getBytes()); out.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxWordEditorActivity.class)
				.putExtra("key_filename", f.getPath()).putExtra("file_type", 18).putExtra("Doc_open_mode", mode);
		UxWordEditorActivity editor = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		shot(editor, name + "_closed");
		if (editor.findViewById(R.id.show_hide_btn) != null) {
			editor.findViewById(R.id.show_hide_btn).performClick();
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		}
		shot(editor, name + "_open");
	}
	@Test public void sheet() throws Exception {
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		Activity b = Robolectric.buildActivity(Activity.class).create().get();
		CommonContext.setFmActivity(b);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "book.xlsx");
		FileOutputStream out = new FileOutputStream(f); out.write("PK\u0003\u0004".getBytes()); out.close();
		new com.privenex.filemanager.operator.FmFileExecutor.Builder(b, f.getPath(), 0).setOpenCategoryType(com.privenex.filemanager.FmStorageType.LOCAL).create().excute();
		Intent intent = shadowOf(b).getNextStartedActivity();
		Activity editor = Robolectric.buildActivity(com.privenex.office.sheet.UxSheetEditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		shot(editor, "s_closed");
		View p = editor.findViewById(R.id.panel_layout);
		System.out.println("SHOWN panel=" + p.isShown() + " attached=" + p.isAttachedToWindow() + " w=" + editor.getWindow().getDecorView().getWidth());
		for (View v = p; v != null && v.getParent() instanceof View; v = (View) v.getParent()) System.out.println("  up " + v.getClass().getSimpleName() + " vis=" + v.getVisibility());
		editor.findViewById(R.id.show_hide_btn).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		shot(editor, "s_open");
	}
	@Test public void view() throws Exception { run(0, "w_view"); }
	@Test public void edit() throws Exception { run(1, "w_edit"); }
	@Test @Config(qualifiers = "w411dp-h731dp-xxhdpi") public void big() throws Exception { run(0, "w_big"); }
	@Test @Config(qualifiers = "xlarge-land") public void tablet() throws Exception { run(1, "w_tablet"); }
}
