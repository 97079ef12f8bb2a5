package com.prilaria.office.uxcontrol.uicontrol.common.pendrawing;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

/**
 * Size and color last used for each pen tool (2 pen, 1 ink, 5 highlighter, 8 ruler; 0, no tool
 * yet, uses the pen's), kept in the preferences as "size,color".
 */
public class UiPenDrawingData {

	private static final String PREF_NAME = "PEN_DRAWING_DATA";
	private static final String KEY_PREFIX = "pen_data_";
	/**
	 * Only these modes get defaults in init. For any other mode, getPenData returns null until
	 * setPenData stores a value for it.
	 */
	private static final int[] PEN_MODES = { 0, 1, 2, 5, 8 };

	public static class PenData {
		public int penSize;
		public int penColor;

		PenData(int penSize, int penColor) {
			this.penSize = penSize;
			this.penColor = penColor;
		}
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * Stores the default data of every tool that has none yet.
	 */
	public static void init(Context context) {
		SharedPreferences pref = prefs(context);
		SharedPreferences.Editor editor = pref.edit();
		for (int mode : PEN_MODES) {
			// Stored values are kept, so init can run at every start without undoing the user's
			// choices.
			if (!pref.contains(KEY_PREFIX + mode)) {
				// Ink and highlighter draw wide strokes, pen and ruler thin ones.
				int size = (mode == 1 || mode == 5) ? 288 : 24;
				editor.putString(KEY_PREFIX + mode, size + "," + Color.BLACK);
			}
		}
		editor.apply();
	}

	// The tool's data, or null when none is stored.
	public static PenData getPenData(Context context, int penMode) {
		String value = prefs(context).getString(KEY_PREFIX + penMode, null);
		if (value == null)
			return null;
		// A value with no comma fails at parts[1] and a non-number fails in parseInt; both are
		// caught below and give null.
		String[] parts = value.split(",");
		try {
			return new PenData(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]));
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * Color comes before size here but is stored after it. For example, (ctx, 2, Color.BLACK, 24)
	 * stores "24,-16777216".
	 */
	public static void setPenData(Context context, int penMode, int penColor, int penSize) {
		prefs(context).edit().putString(KEY_PREFIX + penMode, penSize + "," + penColor).apply();
	}
}
