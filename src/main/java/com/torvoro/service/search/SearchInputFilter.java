/*
 * Supplies two InputFilters for a text field, for use with setFilters, which runs them in array
 * order. The first keeps only the characters isValidChar accepts and cuts the input at a line
 * break, showing a toast when characters were removed. The second caps the whole text at MAX_BYTE
 * bytes of UTF-8, so it checks text the first filter has already cleaned.
 */
package com.torvoro.service.search;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.filemanager.FmFileUtil;

public class SearchInputFilter {

    /**
     * The limit counts UTF-8 bytes, not characters: for example, 100 ASCII characters fit, but
     * only 33 three-byte characters.
     */
    private final int MAX_BYTE = 100;
	private InputFilter[] filters = new InputFilter[2];	
	private Context mParent;
	
	public SearchInputFilter(Context context) {
		mParent = context;
		
		filters[0] = new InputFilter() {

			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				// Collects the accepted characters of the inserted text.
				String returnChar = "";
				
				if (end - start > 0) {
					// A \n or \r ends the scan early and returns the characters kept so far,
					// dropping the break and everything after it without a toast.
					for (int nIdx = 0; nIdx < (end - start); nIdx++) {
	                    // 유효한 입력인지 확인 한다.
						if (isValidChar(source.charAt(nIdx)) == true)
							returnChar = returnChar + source.charAt(nIdx);
	                    // CR이면 버린다.
						if (isCarriageReturn(source.charAt(nIdx)) == true)
							return returnChar;
					}
					
					// Typing "a/b" keeps "ab" and shows the toast. When nothing was removed, null
					// is returned, which keeps the source as typed.
					if (!returnChar.equals(source.toString())) {
						Toast.makeText(mParent, mParent.getString(R.string.string_err_regist_email_value), Toast.LENGTH_SHORT).show();
						return returnChar;
					}
				}

				// Deletions, where end equals start, also arrive here and are allowed.
				return null;
			}
			
		};
		
		filters[1] = new InputFilter() {
			
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					Spanned dest, int dstart, int dend) {
				
				try {
	
				byte[] b = dest.toString().getBytes("utf-8");
				byte[] b1 = dest.subSequence(dstart, dend).toString().getBytes("utf-8");
				// allow is the number of bytes left once the replaced range is gone. For example,
				// 98 bytes of text with nothing selected leaves 2.
				int allow = MAX_BYTE - (b.length - b1.length);
				// Returning an empty string rejects the whole insertion.
				if (allow <= 0)
					return "";
				
				String returnChar = "";
				if(end - start > 0) {
                    // Grows a prefix one character at a time and re-encodes it, cutting before the
                    // first character that overflows. With allow 2, inserting "x가" keeps only "x",
                    // because "가" takes 3 more bytes.
                    for (int i = 0; i < (end - start); i++) {
                    	returnChar = returnChar + source.charAt(i);
                    	byte[] b2 = returnChar.getBytes("utf-8");
                        
                        if (b2.length > allow)
                            return source.subSequence(0, i);
                    }
				}
				
				return null;
	
				} catch (Exception e) {
					e.printStackTrace();
				}
	
				// Any exception rejects the whole insertion.
				return "";
			}
		};
	}
	
	/**
	 * Rejects backslash, slash, colon, asterisk, question mark, angle brackets, pipe and double
	 * quote, and accepts a space outright. Any other character depends on FmFileUtil.isGraphic.
	 * The reserved characters are tested first, so they are refused whatever isGraphic says.
	 */
	private boolean isValidChar(char ch) {
		boolean retValue = true;

        if (ch == '\\') retValue = false;
        else if (ch == '/') retValue = false;
        else if (ch == ':') retValue = false;
        else if (ch == '*') retValue = false;
        else if (ch == '?') retValue = false;
        else if (ch == '<') retValue = false;
        else if (ch == '>') retValue = false;
        else if (ch == '|') retValue = false;
        else if (ch == '"') retValue = false;
        else if (ch == ' ') retValue = true;
        else if (FmFileUtil.isGraphic(ch)) retValue = true;
        else retValue = false;
		
		return retValue;
	}
	
    private boolean isCarriageReturn(char ch) {
        if (ch == '\n' || ch == '\r')
            return true;

        return false;
    }

    /**
     * Returns the internal array itself, so changing its entries changes the filters of every
     * caller.
     */
    public InputFilter[] getFilters() {
        return filters;
    }
}
