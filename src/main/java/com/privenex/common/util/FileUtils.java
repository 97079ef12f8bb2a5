package com.privenex.common.util;

import android.content.Context;

import com.privenex.CommonContext;

/**
 * Paths of the files the document engine keeps for the app.
 */
public class FileUtils {

	/**
	 * Folder where the engine keeps copied objects, inside the app's private files (the temporary
	 * folder when no app context is set up yet).
	 */
	public static final String ENGINE_CLIPBOARD_PATH = getEngineClipboardPath();

	/**
	 * This runs during class init. If FileUtils is first used before CommonContext has a context,
	 * the temp folder is kept for the whole run.
	 */
	private static String getEngineClipboardPath() {
		Context context = CommonContext.getApplicationContext();
		String base = context != null ? context.getFilesDir().getAbsolutePath() : System.getProperty("java.io.tmpdir");
		// Same folder name as FmFileDefine.ENGINE_FAVORITE_TEMP_PATH, but under private files, so
		// the two are different folders.
		return base + "/.clipboard_temp/";
	}
}
