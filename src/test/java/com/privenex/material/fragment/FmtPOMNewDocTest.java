package com.privenex.material.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.service.setting.ActNHome;
import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmLauncherActivity;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.office.word.UxWordEditorActivity;
import com.torvoro.service.data.UINewDocData;
import com.torvoro.service.util.FileUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FmtPOMNewDocTest {

	private ActivityController<ActNHome> controller;
	private ActNHome home;

	@Before
	public void startHome() {
		// Process-wide state that Robolectric keeps between tests (see ActNHomeTest).
		FmFileDomain.instance().releaseAllOperator();
		ReflectionHelpers.setStaticField(FmFileDomain.class, "g_oFmFileDomain", null);
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		FmFileOperatorStatus.clearAsyncOperation();
		controller = Robolectric.buildActivity(ActNHome.class).setup();
		home = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@After
	public void stopHome() {
		controller.pause().stop().destroy();
		ReflectionHelpers.setStaticField(CommonContext.class, "mFmActivity", null);
	}

	private static Toolbar findToolbar(View view) {
		if (view instanceof Toolbar)
			return (Toolbar) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Toolbar toolbar = findToolbar(((ViewGroup) view).getChildAt(i));
				if (toolbar != null)
					return toolbar;
			}
		return null;
	}

	/** Picks "New file > New document" in the home tool bar's menu. */
	private FmtPOMNewDoc openNewWordDocument() {
		Toolbar toolbar = findToolbar(home.findViewById(R.id.drawer_layout));
		assertEquals(home.getString(R.string.newFileWord), String.valueOf(toolbar.getMenu().findItem(R.id.act_btn_word).getTitle()));
		assertTrue(toolbar.getMenu().performIdentifierAction(R.id.act_btn_word, 0));
		shadowOf(Looper.getMainLooper()).idle();
		return (FmtPOMNewDoc) home.getSupportFragmentManager().findFragmentByTag(FmtPOMNewDoc.TAG);
	}

	@Test
	public void homeMenuOpensTheNewWordDocumentScreen() {
		FmtPOMNewDoc newDoc = openNewWordDocument();
		assertTrue(newDoc.getDialog().isShowing());
		Toolbar toolbar = (Toolbar) newDoc.getDialog().findViewById(R.id.toolbar_newdoc);
		assertEquals(home.getString(R.string.newFileWord), String.valueOf(toolbar.getTitle()));

		// the first entry is the blank document
		LinearLayout container = (LinearLayout) newDoc.getDialog().findViewById(R.id.llTemplateContainer);
		View blank = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
		assertEquals(home.getString(R.string.newfile), String.valueOf(((TextView) blank.findViewById(R.id.tvFileName)).getText()));

		// The screen's usage check (FmtPOMNewDoc.checkUsage) refuses, so no editor starts and the home stays.
		while (shadowOf(home).getNextStartedActivity() != null)
			; // the home's storage permission request
		blank.performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertNull(shadowOf(home).getNextStartedActivity());
		assertFalse(home.isFinishing());
	}

	@Test
	public void blankDocumentBehindTheUsageCheckOpensTheEditorOnALocalFile() throws Exception {
		while (shadowOf(home).getNextStartedActivity() != null)
			; // the home's storage permission request
		// what the blank entry runs once FmtPOMNewDoc.checkUsage lets it through
		// a document of the new name is there already, and it is kept
		File taken = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, FmFileUtil.getNewFileName("docx") + ".docx");
		taken.getParentFile().mkdirs();
		taken.createNewFile();
		new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, FmFileUtil.getNewFileName("docx") + " (1).docx").delete();
		UINewDocData blank = new UINewDocData(UINewDocData.NEW_FILE_TYPE_DOC);
		blank.setTemplateFilePath("NeedToCreateNewFile");
		FileUtil.startNewDocument(home, blank);
		Intent launch = shadowOf(home).getNextStartedActivity();
		assertEquals(FmLauncherActivity.class.getName(), launch.getComponent().getClassName());

		FmLauncherActivity launcher = Robolectric.buildActivity(FmLauncherActivity.class, launch).create().get();
		Intent editor = shadowOf(launcher).getNextStartedActivity();
		assertEquals(UxWordEditorActivity.class.getName(), editor.getComponent().getClassName());
		assertTrue(editor.getBooleanExtra("new_file", false));
		assertEquals(FmFileDefine.ROOT_FILE_MANAGER_PATH + "/" + FmFileUtil.getNewFileName("docx") + " (1).docx",
				editor.getStringExtra("key_filename"));
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void closeButtonClosesTheScreenAndKeepsTheHome() {
		FmtPOMNewDoc newDoc = openNewWordDocument();
		Toolbar toolbar = (Toolbar) newDoc.getDialog().findViewById(R.id.toolbar_newdoc);
		for (int i = 0; i < toolbar.getChildCount(); i++)
			if (toolbar.getChildAt(i) instanceof ImageButton)
				toolbar.getChildAt(i).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(home.getSupportFragmentManager().findFragmentByTag(FmtPOMNewDoc.TAG));
		assertFalse(home.isFinishing());
	}
}
