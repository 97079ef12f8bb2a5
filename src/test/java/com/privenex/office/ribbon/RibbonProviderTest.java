package com.privenex.office.ribbon;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.office.word.UxWordEditorActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RibbonProviderTest {

	@Before
	public void setUp() {
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		CommonContext.setFmActivity(Robolectric.buildActivity(Activity.class).create().get());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	private static UxWordEditorActivity openWord() throws Exception {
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

	static void dump(View v, String ind, StringBuilder sb) {
		String id = "";
		try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
		sb.append(ind).append(v.getClass().getSimpleName()).append(" #").append(id).append(" vis=").append(v.getVisibility())
		.append(" en=").append(v.isEnabled()).append(" ").append(v.getLeft()).append(",").append(v.getTop()).append(" ").append(v.getWidth()).append("x").append(v.getHeight());
		if (v instanceof TextView) sb.append(" '").append(((TextView) v).getText()).append("'");
		sb.append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ", sb);
	}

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

	static View findText(View v, String t) {
		if (v instanceof TextView && ((TextView) v).getText().toString().equals(t)) return v;
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) { View f = findText(((ViewGroup) v).getChildAt(i), t); if (f != null) return f; }
		return null;
	}

	@Test
	public void explore() throws Exception {
		UxWordEditorActivity editor = openWord();
		StringBuilder sb = new StringBuilder();
		dump(editor.findViewById(R.id.panel_layout), "", sb);
		System.out.println("DUMP1\n" + sb);
		shot(editor, "ribbon_closed");
		editor.findViewById(R.id.show_hide_btn).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		sb = new StringBuilder();
		dump(editor.findViewById(R.id.panel_layout), "", sb);
		System.out.println("DUMP2\n" + sb);
		shot(editor, "ribbon_open");
		System.out.println("ZOOM before " + com.privenex.office.evengine.CoCoreFunctionInterface.getInstance().getZoomMode());
		View pw = findText(editor.findViewById(R.id.panel_layout), "Page width");
		System.out.println("PW " + pw + " parent " + pw.getParent() + " en=" + ((View) pw.getParent()).isEnabled());
		((View) pw.getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("ZOOM after " + com.privenex.office.evengine.CoCoreFunctionInterface.getInstance().getZoomMode());
		editor.onObjectTypeChanged(16);
		editor.getRibbonProvider().updateRibbonUnitState();
		System.out.println("PW en after direct=" + ((View) pw.getParent()).isEnabled());
		editor.onObjectTypeChanged(0);
		editor.getRibbonProvider().updateRibbonUnitState();
		com.privenex.office.evengine.EV.EDITOR_OBJECT_POINTARRAY obj = new com.privenex.office.evengine.EV.EDITOR_OBJECT_POINTARRAY();
		obj.ptObjRange.nObjectType = 16;
		obj.nObjPointCnt = 1;
		obj.ptObjRange.nFrameID = 3;
		obj.ptObjRange.endPoint.set(50, 50);
		com.privenex.office.evengine.EvListener.EditorListener cb = ReflectionHelpers.getField(editor, "m_oEditorCB");
		cb.OnObjectPoints(obj);
		shadowOf(Looper.getMainLooper()).idle();
		Object proc = ReflectionHelpers.getField(editor, "mEvEditorObjectProc");
		System.out.println("memo=" + editor.isMemoShowing() + " frame=" + ((com.privenex.office.common.EvEditorObjectProc) proc).getObjectInfo().nFrameId + " shown=" + editor.findViewById(R.id.panel_interface).isShown());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		System.out.println("PW en after video=" + ((View) pw.getParent()).isEnabled() + " act=" + editor.getRibbonProvider().getRibbonCommandActValue(com.privenex.akaribbon.rule.RibbonCommandEvent.VIEW_PAGE_WIDTH)
			+ " objtype=" + ReflectionHelpers.getStaticField(com.privenex.office.ribbon.rule.RibbonCommandActivationManager.class, "mObjType") + " coreobj=" + com.privenex.office.evengine.CoCoreFunctionInterface.getInstance().getCurrentObjectType());
		Object ri = ReflectionHelpers.getField(editor.getRibbonProvider(), "m_oRibbonInterface");
		Object tab = ReflectionHelpers.getField(ri, "mCurrentTab");
		Object nc = ReflectionHelpers.callInstanceMethod(tab, "getNotificationCenter");
		System.out.println("ri=" + ri.getClass() + " tab=" + tab + " exec=" + ReflectionHelpers.callInstanceMethod(nc, "isCommandExcuting") + " shown=" + ((View) ri).isShown());
		editor.getRibbonProvider().updateRibbonUnitState();
		System.out.println("PW en after explicit=" + ((View) pw.getParent()).isEnabled());
		obj = new com.privenex.office.evengine.EV.EDITOR_OBJECT_POINTARRAY();
		cb.OnObjectPoints(obj);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("PW en after none=" + ((View) pw.getParent()).isEnabled());
	}

	@Test
	@org.robolectric.annotation.Config(qualifiers = "xlarge-land")
	public void exploreTablet() throws Exception {
		UxWordEditorActivity editor = openWord();
		StringBuilder sb = new StringBuilder();
		dump(editor.getWindow().getDecorView(), "", sb);
		System.out.println("DUMPT\n" + sb);
		shot(editor, "ribbon_tablet");
	}
}
