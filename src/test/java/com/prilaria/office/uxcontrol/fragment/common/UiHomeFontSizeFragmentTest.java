package com.prilaria.office.uxcontrol.fragment.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.CommonContext;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.operator.FmFileExecutor;
import com.privenex.office.texteditor.UxTextEditorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UiHomeFontSizeFragmentTest {

	private static TextView findText(View view, String text) {
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/**
	 * Runs with the xlarge landscape resources; the ribbon lookups below depend on that layout.
	 */
	@Test
	@Config(qualifiers = "xlarge-land")
	public void fontSizeUnitOpensThePanelThatZoomsTheText() throws Exception {
		// Clears the context a previous test may have left, so the activity set below is the one
		// used.
		ReflectionHelpers.setStaticField(CommonContext.class, "mContext", null);
		Activity browser = Robolectric.buildActivity(Activity.class).create().get();
		CommonContext.setFmActivity(browser);
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "notes.txt");
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("first line\n".getBytes(StandardCharsets.UTF_8));
		}
		// The executor has to return 0 and start an activity; its intent opens the editor.
		assertEquals(0, new FmFileExecutor.Builder(browser, file.getPath(), 0).setOpenCategoryType(FmStorageType.LOCAL).create().excute());
		Intent intent = shadowOf(browser).getNextStartedActivity();
		UxTextEditorActivity editor = Robolectric.buildActivity(UxTextEditorActivity.class, intent).setup().get();
		// Lets posted work run, so the ribbon is built before it is searched.
		shadowOf(Looper.getMainLooper()).idle();

		// TXT_SIZE -> UiHomeFontSizeFragment: the spinner shows the default step and opens the panel
		TextView label = findText(editor.findViewById(R.id.ribbon_interface), "2");
		// The label only matches while it is shown; the clickable spinner is its parent.
		assertNotNull(label);
		((View) label.getParent()).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("UiHomeFontSizeFragment", UiNavigationController.getInstance().getTopFragmentClassName());

		// one step up: UiZoomPanelLayout stores step 3 in the editor's settings
		editor.findViewById(R.id.fragment_container).findViewById(R.id.increment).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The default step 2 plus one step.
		assertEquals(3, editor.getPrefZoomFontSize());
	}
}
