package com.torvoro.service.define;

/**
 * Character sets that zip entry names can be read in, in the order of R.array.zip_encoding_type_array
 * (the zip extract screen's encoding list; position 7, UTF-8, is the default).
 */
public class POLanguageDefine {

    /**
     * Positions are what the encoding list hands in, so inserting or reordering entries makes
     * every position read as a different charset.
     */
    private static final String[] ENCODING_TYPES = {
            "windows-1256",     // Arabic
            "windows-1257",     // Baltic
            "windows-1250",     // Central European
            "GBK",              // Chinese Simplified
            "Big5",             // Chinese Traditional
            "windows-1251",     // Cyrillic
            "windows-1253",     // Greek
            "UTF-8",            // Unicode
            "windows-1255",     // Hebrew
            "Shift_JIS",        // Japanese
            "EUC-KR",           // Korean
            "windows-874",      // Thai
            "windows-1254",     // Turkish
            "windows-1258",     // Vietnamese
            "windows-1252",     // Western European
    };

    /**
     * Charset name for a position of the encoding list; a position outside it gives UTF-8.
     */
    public static String getEncodingType(int position) {
        // A position such as -1, or 15 with fifteen entries, gives UTF-8 instead of an
        // ArrayIndexOutOfBoundsException.
        if (position < 0 || position >= ENCODING_TYPES.length)
            return "UTF-8";
        return ENCODING_TYPES[position];
    }
}
