/*
 * Search result row: it binds like a normal file row with swiping always on, then replaces the
 * plain name with one whose first keyword match is colored.
 */
package com.torvoro.service.adapter.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.torvoro.service.adapter.recyclerdata.FileSearchData;
import com.privenex.common.constants.EStorageType;

public class FileSearchItemViewHolder extends FileItemViewHolder {
    public FileSearchItemViewHolder(View itemView) {
        super(itemView);
    }

    public void bindView(FileSearchData searchData, EStorageType storageType, View.OnClickListener menuClickListener) {
        super.bindView(searchData, true, storageType, menuClickListener);

        highlightFileName(searchData.getFileItem().getFullFileName(), searchData.getSearchKeyword());
    }

    /**
     * Matching ignores case by lowercasing both strings, and only the first occurrence is colored;
     * for "Report.docx" and keyword "PORT" the span covers indexes 2 to 6.
     */
    private void highlightFileName(String filename, String keyword) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(filename);
        try {
            String fileName_Low = filename.toLowerCase();
            String keyword_low = keyword.toLowerCase();
            if (fileName_Low.contains(keyword_low)) {
                int startIndex = fileName_Low.indexOf(keyword_low);
                int endIndex = startIndex + keyword_low.length();
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#1d7ff9")), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mTvFileName.setText(ssb);
    }
}
