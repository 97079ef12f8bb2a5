package com.prilaria.office.reader.team;

import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.widget.FrameLayout;
import android.widget.PopupMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// Throwaway check (not committed): inflate every layout/menu, load every drawable of src/main/res.
@RunWith(RobolectricTestRunner.class)
public class InflateAllLayoutsCheck {

	public static class ThemedActivity extends AppCompatActivity {
		@Override
		protected void onCreate(Bundle b) {
			int theme = getIntent().getIntExtra("theme", R.style.AppTheme);
			setTheme(theme);
			super.onCreate(b);
			setContentView(new FrameLayout(this));
		}
	}

	private static Set<String> names(String type) {
		Set<String> s = new HashSet<>();
		File res = new File("src/main/res");
		File[] dirs = res.listFiles();
		if (dirs == null) return s;
		for (File d : dirs) {
			if (!d.getName().equals(type) && !d.getName().startsWith(type + "-")) continue;
			for (String f : d.list()) {
				int dot = f.indexOf('.');
				s.add(dot < 0 ? f : f.substring(0, dot));
			}
		}
		return s;
	}

	private static String msg(Throwable t) {
		StringBuilder sb = new StringBuilder();
		Throwable c = t;
		int depth = 0;
		while (c != null && depth < 8) {
			sb.append(depth == 0 ? "" : "\n      caused by ").append(c.getClass().getName()).append(": ").append(c.getMessage());
			if (c.getCause() == null || c.getCause() == c) {
				StackTraceElement[] st = c.getStackTrace();
				for (int i = 0; i < Math.min(6, st.length); i++) sb.append("\n        at ").append(st[i]);
			}
			c = c.getCause() == c ? null : c.getCause();
			depth++;
		}
		return sb.toString();
	}

	private static AppCompatActivity open(int theme) {
		android.content.Intent in = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), ThemedActivity.class);
		in.putExtra("theme", theme);
		AppCompatActivity a = Robolectric.buildActivity(ThemedActivity.class, in).setup().get();
		// the app sets this up on its first screen (HomeLauncher / ActNHome)
		if (com.privenex.CommonContext.getApplicationContext() == null) com.privenex.CommonContext.setFmActivity(a);
		return a;
	}

	private static boolean isMerge(AppCompatActivity a, int id) throws Exception {
		XmlResourceParser p = a.getResources().getLayout(id);
		try {
			int ev;
			while ((ev = p.next()) != XmlResourceParser.END_DOCUMENT) {
				if (ev == XmlResourceParser.START_TAG) return "merge".equals(p.getName());
			}
		} finally {
			p.close();
		}
		return false;
	}

	@Test
	public void inflateAll() throws Exception {
		StringBuilder out = new StringBuilder();
		// layouts
		Set<String> layouts = names("layout");
		int ok = 0, total = 0;
		List<String> fails = new ArrayList<>();
		for (Field f : R.layout.class.getFields()) {
			if (!layouts.isEmpty() && !layouts.contains(f.getName())) continue;
			total++;
			int id = f.getInt(null);
			String err = null;
			try {
				AppCompatActivity a = open(R.style.AppTheme);
				FrameLayout parent = new FrameLayout(a);
				LayoutInflater.from(a).inflate(id, parent, isMerge(a, id));
			} catch (Throwable t) {
				err = msg(t);
				// retry under the document theme
				try {
					AppCompatActivity a = open(R.style.Theme_POLink_Document);
					FrameLayout parent = new FrameLayout(a);
					LayoutInflater.from(a).inflate(id, parent, isMerge(a, id));
					err = null;
					out.append("(layout ").append(f.getName()).append(" needs document theme)\n");
				} catch (Throwable t2) {
					// keep first error
				}
			}
			if (err == null) ok++;
			else fails.add("LAYOUT " + f.getName() + ": " + err);
		}
		out.append("LAYOUTS ok ").append(ok).append("/").append(total).append("\n");
		// menus
		Set<String> menus = names("menu");
		int mok = 0, mtotal = 0;
		AppCompatActivity a = open(R.style.AppTheme);
		for (Field f : R.menu.class.getFields()) {
			if (!menus.isEmpty() && !menus.contains(f.getName())) continue;
			mtotal++;
			try {
				Menu m = new PopupMenu(a, new FrameLayout(a)).getMenu();
				a.getMenuInflater().inflate(f.getInt(null), m);
				mok++;
			} catch (Throwable t) {
				fails.add("MENU " + f.getName() + ": " + msg(t));
			}
		}
		out.append("MENUS ok ").append(mok).append("/").append(mtotal).append("\n");
		// drawables
		Set<String> drawables = names("drawable");
		int dok = 0, dtotal = 0;
		for (Field f : R.drawable.class.getFields()) {
			if (!drawables.isEmpty() && !drawables.contains(f.getName())) continue;
			dtotal++;
			try {
				Drawable d = a.getDrawable(f.getInt(null));
				if (d == null) throw new IllegalStateException("null drawable");
				dok++;
			} catch (Throwable t) {
				fails.add("DRAWABLE " + f.getName() + ": " + msg(t));
			}
		}
		out.append("DRAWABLES ok ").append(dok).append("/").append(dtotal).append("\n");
		for (String s : fails) out.append(s).append("\n");
		Files.write(Paths.get("/tmp/inflate_report.txt"), out.toString().getBytes("UTF-8"));
		System.out.println(out);
	}
}
