package com.prilaria.office.uxcontrol.fragment.sheet;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.uxcontrol.EngineCommandShadow;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.service.setting.ActNHome;
import com.privenex.CommonContext;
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
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineCommandShadow.class)
public class ScratchPanelsTest {
	@Rule public TemporaryFolder folder = new TemporaryFolder();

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
		UxSheetEditorActivity sheet = Robolectric.buildActivity(UxSheetEditorActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return sheet;
	}

	public static void dump(View v, String ind, StringBuilder sb) {
		String id = "";
		try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) {}
		sb.append(ind).append(v.getClass().getSimpleName()).append(" #").append(id).append(" vis=").append(v.getVisibility())
		.append(" ").append(v.getLeft()).append(",").append(v.getTop()).append(" ").append(v.getWidth()).append("x").append(v.getHeight());
		if (v instanceof TextView) sb.append(" '").append(((TextView) v).getText()).append("'");
		sb.append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ", sb);
	}

	@Test
	public void explore() throws Exception {
		UxSheetEditorActivity sheet = open();
		System.out.println("NAV activity=" + UiNavigationController.getInstance().getActivity() + " type=" + UiNavigationController.getInstance().getFragmentUiType());
		UiSheetFunctionFragment f = UiSheetFunctionFragment.newInstance(null, true, UiSheetFunctionFragment.eAll);
		f.execute(RibbonCommandCategory.MENU, RibbonCommandEvent.NONE, null, null, 10, 100);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("added=" + f.isAdded() + " view=" + f.getView());
		StringBuilder sb = new StringBuilder();
		dump(sheet.findViewById(com.privenex.akaribbon.R.id.panel), "", sb);
		System.out.println("DUMP\n" + sb);
		ListView list = (ListView) f.getView().findViewById(com.prilaria.office.reader.team.R.id.listview_function_list);
		System.out.println("count=" + list.getCount());
		list.performItemClick(list.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		System.out.println("formula=" + sheet.getFormulaEditText().getText() + " editing=" + sheet.isEditingCell());
		sheet.commitCellEditing(0);
		System.out.println("cmds=" + EngineCommandShadow.sCommands);
		// sort
		EngineCommandShadow.sSortRangeCount = 1;
		EngineCommandShadow.sSortKeys = new String[] { "Column A", "Column B" };
		UiSheetSortFragment sort = new UiSheetSortFragment();
		sort.execute(RibbonCommandCategory.MENU, RibbonCommandEvent.NONE, null, null, 10, 100);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("sort added=" + sort.isAdded());
		StringBuilder sb2 = new StringBuilder();
		dump(sheet.findViewById(com.privenex.akaribbon.R.id.panel), "", sb2);
		System.out.println("SORTDUMP\n" + sb2);
		ListView sl = (ListView) ((ViewGroup) sort.getView().findViewById(com.prilaria.office.reader.team.R.id.fragment_container)).getChildAt(0);
		sl.performItemClick(sl.getChildAt(0), 0, 0);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("sort cmds=" + EngineCommandShadow.sCommands + " keys=" + (EngineCommandShadow.sSort == null ? null : java.util.Arrays.toString(EngineCommandShadow.sSort.szKeyList)));
		// currency
		com.prilaria.office.uxcontrol.fragment.sheet.number.UiCurrencyFormatFragment cur = new com.prilaria.office.uxcontrol.fragment.sheet.number.UiCurrencyFormatFragment();
		cur.execute(RibbonCommandCategory.MENU, RibbonCommandEvent.NONE, null, null, 10, 100);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("cur added=" + cur.isAdded());
		StringBuilder sb3 = new StringBuilder();
		dump(sheet.findViewById(com.privenex.akaribbon.R.id.panel), "", sb3);
		System.out.println("CURDUMP\n" + sb3);
	}
}
