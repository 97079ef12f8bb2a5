package com.prilaria.service.launcher;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.HeaderSection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as the launcher icon does (or as another app opening a document, with
 * -Dstart.open=<path>) and follows it to the screen it reaches, which it draws into a PNG under
 * target/start. -Dstart.storage=<folder> is the device's storage root (default target/storage).
 * Robolectric is the host: this class plays the system's part only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeLauncherStart {

	@Test
	public void start() throws Exception {
		// The absolute path makes the root independent of the working directory when the property
		// is relative.
		File storage = new File(System.getProperty("start.storage", "target/storage")).getAbsoluteFile();
		storage.mkdirs();
		ShadowEnvironment.setExternalStorageDirectory(storage.toPath());
		// the user allows storage access when asked
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);

		String open = System.getProperty("start.open", "");
		Intent intent = open.isEmpty() ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				: new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(open).getAbsoluteFile()));
		Activity screen = Robolectric.buildActivity(HomeLauncher.class, intent).setup().get();
		settle();

		// Each screen is built from the intent that the app itself sent, as the system would.
		for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null && next.getComponent() != null;) {
			// The walk stops at the first screen that starts nothing, or that starts an intent
			// with no component, because there is no class to build for it. Only the newest
			// screen's started list is followed.
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			screen = Robolectric.buildActivity(cls, next).setup().get();
			settle();
		}

		View decor = screen.getWindow().getDecorView();
		DisplayMetrics metrics = screen.getResources().getDisplayMetrics();
		// Measured and laid out at exactly the display size, so the view fills the bitmap it is
		// drawn into.
		decor.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
		decor.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		decor.draw(new android.graphics.Canvas(bitmap));
		// The file is named by the screen's simple class name, so a later run that reaches the
		// same screen overwrites it.
		File png = new File("target/start/" + screen.getClass().getSimpleName() + ".png").getAbsoluteFile();
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality argument of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}

		System.out.println("screen: " + screen.getClass().getName());
		System.out.println("png: " + png);
		System.out.println("storage: " + storage);
		AdapterView<?> list = findList(decor);
		if (list != null && list.getAdapter() != null) {
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				Object row = list.getAdapter().getItem(i);
				if (row instanceof HeaderSection)
					System.out.println("  [" + ((HeaderSection) row).titleString + "]");
				else if (row instanceof FmFileItem)
					System.out.println("  " + ((FmFileItem) row).getFullFileName());
			}
		} else {
			// A screen with no visible list prints its title: the support action bar's title when
			// there is one, otherwise the activity's.
			boolean bar = screen instanceof AppCompatActivity && ((AppCompatActivity) screen).getSupportActionBar() != null;
			System.out.println("title: " + (bar ? ((AppCompatActivity) screen).getSupportActionBar().getTitle() : screen.getTitle()));
		}
	}

	/** Lets the delayed starts and the worker threads' posts run. */
	private static void settle() throws InterruptedException {
		// 20 rounds give 2 s of looper time and about 1 s of real time. The real sleeps let worker
		// threads finish work they post back to the main looper.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(50);
		}
	}

	private static AdapterView<?> findList(View view) {
		// Only a shown list counts. The search is depth-first, so the first visible AdapterView
		// wins.
		if (view instanceof AdapterView && view.isShown())
			return (AdapterView<?>) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			AdapterView<?> list = findList(((ViewGroup) view).getChildAt(i));
			if (list != null)
				return list;
		}
		return null;
	}
}
