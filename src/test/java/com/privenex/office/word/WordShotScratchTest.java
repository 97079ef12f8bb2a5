package com.privenex.office.word;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.privenex.CommonContext;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordShotScratchTest {
	@Test
	public void shot() throws Exception {
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		String cls = System.getProperty("shotclass", "com.privenex.office.word.UxWordEditorActivity");
		String name = System.getProperty("shotfile", "report.docx");
		java.io.File f = UxWordEditorActivityTest.writeFile(name, "PK\u0003\u0004 word\nHello text line\n");
		@SuppressWarnings("unchecked") Class<Activity> c = (Class<Activity>) Class.forName(cls);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), c).putExtra("key_filename", f.getPath()).putExtra("file_type", 18).putExtra("Doc_open_mode", Integer.getInteger("shotmode", 1));
		Activity a = Robolectric.buildActivity(c, intent).setup().get();
		for (int i = 0; i < 5; i++) { shadowOf(Looper.getMainLooper()).idle(); org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS); }
		View decor = a.getWindow().getDecorView();
		Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(screen));
		FileOutputStream png = new FileOutputStream(System.getProperty("shot", "/tmp/word.png"));
		screen.compress(Bitmap.CompressFormat.PNG, 100, png);
		png.close();
		dump(decor, "");
	}
	static void dump(View v, String ind) {
		String id = "-";
		try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
		int[] at = new int[2]; v.getLocationInWindow(at);
		System.err.println("DUMP " + ind + v.getClass().getSimpleName() + " id=" + id + " " + at[0] + "," + at[1] + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility());
		if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
	}
}
