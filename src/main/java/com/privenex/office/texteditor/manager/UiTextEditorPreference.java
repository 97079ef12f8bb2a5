package com.privenex.office.texteditor.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The text editor's own settings, kept in shared preferences: encoding list index, font size
 * and background theme.
 */
public class UiTextEditorPreference {

    private static final String PREF_NAME = "TEXT_EDITOR_SETTING";
    private static final String KEY_ENCODING = "text_encoding";
    private static final String KEY_FONT_SIZE = "text_font_size";
    private static final String KEY_THEME = "text_theme";
    private static final int DEFAULT_FONT_SIZE = 12;

    private final SharedPreferences mPref;

    public UiTextEditorPreference(Context context) {
        mPref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * This is an index into the encoding list, not a charset name. It is 0 when never set.
     */
    public int getPrefEncoding() { return mPref.getInt(KEY_ENCODING, 0); }
    /**
     * apply writes in the background, but the in-memory value changes at once, so a read right
     * after sees it.
     */
    public void setPrefEncoding(int encodingIndex) { mPref.edit().putInt(KEY_ENCODING, encodingIndex).apply(); }

    public int getPrefFontSize() { return mPref.getInt(KEY_FONT_SIZE, DEFAULT_FONT_SIZE); }
    public void setPrefFontSize(int fontSize) { mPref.edit().putInt(KEY_FONT_SIZE, fontSize).apply(); }

    /**
     * This is 0 when never set. Nothing here writes it.
     */
    public int getPrefTheme() { return mPref.getInt(KEY_THEME, 0); }
}
