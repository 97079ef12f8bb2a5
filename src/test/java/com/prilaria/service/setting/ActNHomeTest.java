package com.prilaria.service.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.filemanager.FmFileDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActNHomeTest {

	private static void write(File file) throws Exception {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write("hello".getBytes());
		}
	}

	private static void collectTexts(View view, List<String> out) {
		if (view instanceof TextView)
			out.add(String.valueOf(((TextView) view).getText()));
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), out);
	}

	private static ListView findList(View view) {
		if (view instanceof ListView)
			return (ListView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				ListView l = findList(((ViewGroup) view).getChildAt(i));
				if (l != null)
					return l;
			}
		return null;
	}

	@Test
	public void homeListsTheFilesOfDeviceStorage() throws Exception {
		File root = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH);
		write(new File(root, "report.docx"));
		write(new File(root, "budget.xlsx"));
		new File(root, "Projects").mkdirs();

		ActNHome home = Robolectric.buildActivity(ActNHome.class).setup().get();
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View decor = home.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collectTexts(decor, texts);
		System.out.println("TEXTS " + texts);
		ListView list = findList(decor);
		System.out.println("LIST " + list);
	}
}
