package com.privenex.filemanager.inputfilter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.prilaria.office.reader.team.R;
import com.privenex.filemanager.FmFileUtil;

/**
 * Input filters for a file or folder name field: characters a file name cannot hold are dropped,
 * and the name is cut at the maximum length with a toast.
 */
public class FileInputFilter {

	// the rename limits of FmLocalFileOperator
	private static final int MAX_FILE_NAME = 80;
	private static final int MAX_FOLDER_NAME = 85;

	private InputFilter[] filters = new InputFilter[2];
	private Context mParent;
	private int mMaxLength;

	public FileInputFilter(Context context, boolean bFolderName) {
		mParent = context;
		// Folder names get 85, file names 80. setMaxLength overrides both, and the value is read
		// on every edit.
		mMaxLength = bFolderName ? MAX_FOLDER_NAME : MAX_FILE_NAME;

		filters[0] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder returnChar = new StringBuilder();
				for (int nIdx = start; nIdx < end; nIdx++) {
					if (isValidChar(source.charAt(nIdx)))
						returnChar.append(source.charAt(nIdx));
				}
				// null keeps the source unchanged
				if (returnChar.length() == end - start)
					return null;
				// Invalid characters are dropped silently. Only the length filter shows a toast.
				return returnChar.toString();
			}
		};

		filters[1] = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				// Room left once the replaced range is removed, e.g. max 80, text of 78, replacing
				// 2 of them gives 80 - 76 = 4.
				int allow = mMaxLength - (dest.length() - (dend - dstart));
				if (end - start <= allow)
					return null;

				String errMsg = String.format(mParent.getString(R.string.fm_err_limit_filelength), mMaxLength);
				Toast.makeText(mParent, errMsg, Toast.LENGTH_SHORT).show();
				// The field is already full, so the whole input is dropped.
				if (allow <= 0)
					return "";
				// A longer paste keeps only its first allow characters.
				return source.subSequence(start, start + allow);
			}
		};
	}

	public void setMaxLength(int nMaxLength) {
		mMaxLength = nMaxLength;
	}

	public InputFilter[] getFilters() {
		return filters;
	}

	private boolean isValidChar(char ch) {
		// These nine characters are the ones Windows refuses in file names.
		if (ch == '\\' || ch == '/' || ch == ':' || ch == '*' || ch == '?' || ch == '<' || ch == '>' || ch == '|' || ch == '"')
			return false;
		if (ch == ' ')
			return true;
		return FmFileUtil.isGraphic(ch);
	}
}
