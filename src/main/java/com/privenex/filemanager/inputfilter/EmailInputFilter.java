package com.privenex.filemanager.inputfilter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;

/**
 * Input filters for an account (e-mail) field: only characters an e-mail address can hold are
 * kept, with a toast when something was dropped, and the length is capped.
 */
public class EmailInputFilter {

	// RFC 5321 limit of an address
	private static final int MAX_LENGTH = 254;

	private InputFilter[] filters = new InputFilter[2];
	private Context mParent;

	public EmailInputFilter(Context context) {
		mParent = context;

		filters[0] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder returnChar = new StringBuilder();
				for (int nIdx = start; nIdx < end; nIdx++) {
					if (isValidChar(source.charAt(nIdx)))
						returnChar.append(source.charAt(nIdx));
				}
				// null keeps the typed text as is. If any character was dropped, the filtered text
				// replaces it and a toast shows.
				if (returnChar.length() == end - start)
					return null;
				Toast.makeText(mParent, mParent.getString(R.string.string_err_regist_email_value), Toast.LENGTH_SHORT).show();
				return returnChar.toString();
			}
		};
		// Filters run in order, so the length cap sees text already stripped of invalid
		// characters.
		filters[1] = new InputFilter.LengthFilter(MAX_LENGTH);
	}

	public InputFilter[] getFilters() {
		return filters;
	}

	private boolean isValidChar(char ch) {
		if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9'))
			return true;
		// Only ASCII letters, digits and these symbols pass. Spaces and all non-ASCII characters
		// are dropped.
		return "@.!#$%&'*+-/=?^_`{|}~".indexOf(ch) >= 0;
	}
}
