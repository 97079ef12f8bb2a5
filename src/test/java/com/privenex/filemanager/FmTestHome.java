package com.privenex.filemanager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.privenex.CommonContext;
import com.privenex.filemanager.driveapi.recent.database.PoExternalRecentManager;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.torvoro.service.drive.PODrive;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test support for the file jobs: starts the app-wide state the way the home screen does
 * (CommonContext.setFmActivity), resets the process-wide singletons that Robolectric keeps between
 * tests, and records what the drives tell the home screen.
 */
public class FmTestHome implements PODrive.PODriveListener {

	public final List<Integer> msgs = new ArrayList<Integer>();
	public final List<Object> params = new ArrayList<Object>();
	public ArrayList<FmFileItem> lastList;
	public int listCount;

	/** Fresh app state, as HomeLauncher / ActNHome set it, and returns the home activity. */
	public static Activity startHome() {
		// The old domain's operators are released before the field is nulled, so no job of the
		// last test keeps running on a lost instance.
		FmFileDomain.instance().releaseAllOperator();
		setStatic(FmFileDomain.class, "g_oFmFileDomain", null);
		setStatic(PoExternalRecentManager.class, "mPoExternalRecentFileManager", null);
		setStatic(FmZipManager.class, "g_oZip", null);
		// Otherwise setFmActivity would keep the previous test's application.
		setStatic(CommonContext.class, "mContext", null);
		FmFileOperatorStatus.clearAsyncOperation();
		FmFileOperatorStatus.DestroyListIterator();
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		CommonContext.setFmActivity(home);
		return home;
	}

	public static void stopHome() {
		FmFileDomain.instance().releaseAllOperator();
		FmFileOperatorStatus.clearAsyncOperation();
		FmFileOperatorStatus.DestroyListIterator();
		// The finished test's activity is not kept; the other singletons are reset by the next
		// startHome.
		setStatic(CommonContext.class, "mFmActivity", null);
	}

	private static void setStatic(Class<?> cls, String name, Object value) {
		try {
			Field f = cls.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, value);
		} catch (Exception e) {
			// A renamed field fails the test here instead of leaving old state in place.
			throw new AssertionError(e);
		}
	}

	/** Runs the main looper until the condition holds (background jobs post to it). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Wall-clock deadline of 10 s, since background jobs run on real threads.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// also runs what the jobs post with a delay
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			// The condition is checked before the deadline, so a job that finishes on the last
			// round still passes.
			if (condition.call())
				return;
			if (System.currentTimeMillis() > end)
				fail("timed out waiting for the file job");
			// Gives the job threads real time between rounds.
			Thread.sleep(10);
		}
	}

	/** Waits for a sendDriveMsg of this kind and returns its parameter. */
	public Object waitMsg(final int msg) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// msgs is never cleared, so a second wait for the same kind returns the first
				// message's parameter at once.
				return indexOf(msg) >= 0;
			}
		});
		return params.get(indexOf(msg));
	}

	/**
	 * Returns the first match, or -1; msgs and params are kept in step by sendDriveMsg.
	 */
	public int indexOf(int msg) {
		for (int i = 0; i < msgs.size(); i++)
			if (msgs.get(i) == msg)
				return i;
		return -1;
	}

	public static ArrayList<String> names(List<FmFileItem> list) {
		ArrayList<String> names = new ArrayList<String>();
		for (FmFileItem item : list)
			names.add(item.getFullFileName());
		return names;
	}

	public static FmFileItem find(List<FmFileItem> list, String fullName) {
		for (FmFileItem item : list)
			if (item.getFullFileName().equals(fullName))
				return item;
		throw new AssertionError(fullName + " not in " + names(list));
	}

	@Override
	public void sendDriveMsg(PODrive drive, int msg, Object param) {
		msgs.add(msg);
		params.add(param);
	}

	@Override
	public void sendFileList(PODrive drive, ArrayList<FmFileItem> fileList) {
		// Only the latest list is kept; listCount tells how many arrived.
		lastList = fileList;
		listCount++;
	}

	@Override
	public void sendWebSearchList(PODrive drive, ArrayList<FmFileItem> webSearchList) {
	}

	@Override
	public void onChooserFolderCreated(String updatepath) {
	}
}
