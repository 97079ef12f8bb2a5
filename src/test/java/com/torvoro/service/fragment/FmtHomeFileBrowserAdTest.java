package com.torvoro.service.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.prilaria.office.reader.team.R;
import com.prilaria.service.setting.ActNHome;
import com.privenex.CommonContext;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupData;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.torvoro.service.adapter.FileListSectionListADAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The home file list's native ad, asked for when the home screen shows the device storage. */
@RunWith(RobolectricTestRunner.class)
public class FmtHomeFileBrowserAdTest {

	private ActivityController<ActNHome> controller;

	@After
	public void stopHome() {
		controller.pause().stop().destroy();
		ReflectionHelpers.setStaticField(CommonContext.class, "mFmActivity", null);
		// Reset the ad statics so the next test asks for its ad from scratch.
		POAdvertisementGroupUtil.mAdData = null;
		PoAdvertisementGroupData.poAdvertisementGroupData = null;
	}

	private static ListView findList(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		// A view that is not a group skips the loop and yields null.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ListView list = findList(((ViewGroup) view).getChildAt(i));
			if (list != null)
				return list;
		}
		return null;
	}

	private static List<String> names(ListAdapter adapter) {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++)
			if (adapter.getItem(i) instanceof FmFileItem)
				names.add(((FmFileItem) adapter.getItem(i)).getFullFileName());
		return names;
	}

	@Test
	public void fileListAsksItsNativeAdHearsNoFillAndKeepsEveryFile() throws Exception {
		FmFileDomain.instance().releaseAllOperator();
		ReflectionHelpers.setStaticField(FmFileDomain.class, "g_oFmFileDomain", null);
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		FmFileOperatorStatus.clearAsyncOperation();
		// Cleared before the home starts too, so no ad data from an earlier test is reused.
		POAdvertisementGroupUtil.mAdData = null;
		PoAdvertisementGroupData.poAdvertisementGroupData = null;
		File root = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH);
		File[] old = root.listFiles();
		for (int i = 0; old != null && i < old.length; i++)
			if (old[i].isFile())
				old[i].delete();
		// more files than the ad's place in the list (4)
		List<String> files = new ArrayList<>();
		// Six files of one byte each; write(int) writes the single byte i.
		for (int i = 1; i <= 6; i++) {
			files.add("doc" + i + ".docx");
			try (FileOutputStream out = new FileOutputStream(new File(root, "doc" + i + ".docx"))) {
				out.write(i);
			}
		}

		controller = Robolectric.buildActivity(ActNHome.class).setup();
		ListView list = findList(controller.get().findViewById(R.id.drawer_layout));
		long end = System.currentTimeMillis() + 10000;
		// Waits until all six files are listed; on timeout the assertions below fail with the list
		// as it stands.
		while (!names(list.getAdapter()).containsAll(files) && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}

		FileListSectionListADAdapter adapter = (FileListSectionListADAdapter) list.getAdapter();
		// String.valueOf turns a missing set into "null", so the check below fails with that
		// message rather than throwing.
		String kept = String.valueOf(controller.get().getSharedPreferences("ad_no_fill_data_pref", 0)
				.getStringSet(POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE.toString(), null));
		assertTrue(kept, kept.startsWith("[ADMOB:"));
		// With no fill stored, the ad row must stay hidden.
		assertTrue(!adapter.isADVisible());
		List<String> shown = names(adapter);
		// Only the written files are compared; sort(null) uses natural order, so doc1..doc6 match
		// the order they were added.
		shown.removeIf(name -> !name.startsWith("doc"));
		shown.sort(null);
		assertEquals(files, shown);
	}
}
