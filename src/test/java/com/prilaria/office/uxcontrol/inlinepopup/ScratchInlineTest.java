package com.prilaria.office.uxcontrol.inlinepopup;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import com.prilaria.office.uxcontrol.EngineCommandShadow;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.CommonContext;
import com.privenex.office.evengine.EV;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineCommandShadow.class)
public class ScratchInlineTest {
	@Before
	public void setUp() {
		EngineCommandShadow.reset();
		ReflectionHelpers.setStaticField(UiNavigationController.class, "instance", null);
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private static UxWordEditorActivity open() throws Exception {
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.docx");
		FileOutputStream out = new FileOutputStream(f);
		out.write("PK\u0003\u0004 word".getBytes("UTF-8"));
		out.close();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxWordEditorActivity.class)
				.putExtra("key_filename", f.getPath()).putExtra("file_type", 18).putExtra("Doc_open_mode", 1);
		UxWordEditorActivity editor = Robolectric.buildActivity(UxWordEditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return editor;
	}

	@Test
	public void explore() throws Exception {
		UxWordEditorActivity editor = open();
		System.out.println("viewmode=" + editor.getViewMode());
		Object bridge = ReflectionHelpers.getStaticField(Class.forName("com.privenex.office.evengine.EvInterface"), "mInterface");
		Object listener = ReflectionHelpers.getField(bridge, "mEvListener");
		System.out.println("listener=" + listener);
		EV.EDITOR_OBJECT_POINTARRAY sel = new EV.EDITOR_OBJECT_POINTARRAY();
		sel.ptObjRange.nObjectType = 3;
		sel.ptObjRange.startPoint.set(60, 100);
		sel.ptObjRange.endPoint.set(160, 120);
		sel.nObjPointCnt = 2;
		ReflectionHelpers.callInstanceMethod(listener, "OnObjectPoints", ReflectionHelpers.ClassParameter.from(EV.EDITOR_OBJECT_POINTARRAY.class, sel));
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("gstatus=" ); System.out.println("objtype=" + editor.getObjectHandler().getObjectType());
		View surface = editor.getSurfaceView();
		long t = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 110, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
		Object gd = editor.getSurfaceView().getGestureDetector();
		System.out.println("gd=" + gd);
		Object adv = ReflectionHelpers.getField(gd, "mAdvGestureDetector");
		System.out.println("state=" + ReflectionHelpers.getField(adv, "mTouchState"));
		long t2 = SystemClock.uptimeMillis();
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t2, MotionEvent.ACTION_UP, 100, 110, 0));
		shadowOf(Looper.getMainLooper()).idle();
		Object inline = ReflectionHelpers.getField(editor, "mInlinePopup");
		System.out.println("inline show=" + ReflectionHelpers.callInstanceMethod(inline, "isShow"));
		Object base = ReflectionHelpers.getField(inline, "mBaseInlinePopup");
		PopupWindow main = ReflectionHelpers.getField(base, "mMainPopup");
		System.out.println("main=" + main + (main != null ? " showing=" + main.isShowing() : ""));
		if (main != null) {
			StringBuilder sb = new StringBuilder();
			com.prilaria.office.uxcontrol.fragment.sheet.ScratchPanelsTest.dump(main.getContentView(), "", sb);
			System.out.println("POPUP\n" + sb);
		}
		System.out.println("cmds=" + EngineCommandShadow.sCommands);
		android.content.ClipboardManager cm = (android.content.ClipboardManager) editor.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
		cm.setPrimaryClip(android.content.ClipData.newPlainText("", "from another app"));
		android.view.ViewGroup row = (android.view.ViewGroup) main.getContentView();
		for (int i = 0; i < row.getChildCount(); i++)
			if ("Paste".equals(((android.widget.TextView) row.getChildAt(i)).getText().toString())) row.getChildAt(i).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		System.out.println("afterpaste cmds=" + EngineCommandShadow.sCommands + " popupshowing=" + main.isShowing());
	}
}
