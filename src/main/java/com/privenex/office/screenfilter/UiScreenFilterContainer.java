/*
 * Panel of six filter buttons that keeps exactly one marked as selected and reports each tap, by
 * view id, to a FilterSelectListener. mIndexMap lists the button ids, and mLastIndex remembers the
 * chosen position, so a rebuilt panel restores the same selection.
 */
package com.privenex.office.screenfilter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.prilaria.office.reader.team.R;
import com.privenex.util.DeviceUtil;

/**
 * 화면 필터들을 담은 layout
 */
public class UiScreenFilterContainer extends RelativeLayout {
    private View mContent;
    private FilterSelectListener mSelectListener;
    /**
     * SparseIntArray keeps its keys sorted by resource id. Positions from keyAt and indexOfKey
     * therefore follow id order, not the order of the put calls.
     */
    private SparseIntArray mIndexMap = new SparseIntArray();
    private int mFilterCount;
    private int mLastIndex;

    UiScreenFilterContainer(@NonNull Context context) {
        super(context, null);
        mIndexMap.put(R.id.filter_none, 0);
        mIndexMap.put(R.id.filter_beige, 1);
        mIndexMap.put(R.id.filter_gray, 2);
        mIndexMap.put(R.id.filter_dark_gray, 3);
        mIndexMap.put(R.id.filter_paper1, 4);
        mIndexMap.put(R.id.filter_paper2, 5);
        mFilterCount = mIndexMap.size();
        buildContents(context);
    }

    void buildContents(Context context) {
        mContent = LayoutInflater.from(context).inflate(R.layout.screen_filter_container, null);
        if (!DeviceUtil.isPhone(context)) {
            mContent.findViewById(R.id.filter_title).setVisibility(View.GONE);
        } else {
            mContent.findViewById(R.id.space).setVisibility(View.VISIBLE);
        }

        // mLastIndex starts at 0, so a fresh panel marks the button whose id sorts first. After a
        // tap, it marks the last chosen one.
        mContent.findViewById(mIndexMap.keyAt(mLastIndex)).setSelected(true);
        for (int i = 0; i < mFilterCount; i++) {
            mContent.findViewById(mIndexMap.keyAt(i)).setOnClickListener(view -> selectFilter(view));
        }

         addView(mContent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    void setListener(@NonNull FilterSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * The listener is called before the selection marks are updated, and it must be set before any
     * tap.
     */
    private void selectFilter(View view) {
        mLastIndex = mIndexMap.indexOfKey(view.getId());
        mSelectListener.onFilterSelect(view.getId());
        for (int i = 0; i < mFilterCount; i++) {
            mContent.findViewById(mIndexMap.keyAt(i)).setSelected(false);
        }
        view.setSelected(true);
    }
}
