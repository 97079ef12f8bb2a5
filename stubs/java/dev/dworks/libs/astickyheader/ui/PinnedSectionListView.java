// Stand-in for dev.dworks.libs.astickyheader.ui.PinnedSectionListView of the astickyheader library: a ListView that keeps the current section header drawn at its top.
package dev.dworks.libs.astickyheader.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PinnedSectionListView extends ListView {

    /** Tells which rows are section headers; this library asks it by position. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int position);
    }

    private OnScrollListener mDelegateScrollListener;
    private View mPinnedView;
    private int mPinnedPosition = -1;
    private int mPinnedOffset;

    private final OnScrollListener mScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (mDelegateScrollListener != null)
                mDelegateScrollListener.onScrollStateChanged(view, scrollState);
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mDelegateScrollListener != null)
                mDelegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            updatePinnedSection(firstVisibleItem, visibleItemCount);
        }
    };

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(mScrollListener);
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mDelegateScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        mPinnedView = null;
        mPinnedPosition = -1;
        super.setAdapter(adapter);
    }

    /**
     * Pins the header of the section that the first visible row belongs to, unless that header is
     * itself fully shown; the next header pushes the pinned one up as it arrives.
     */
    private void updatePinnedSection(int firstVisibleItem, int visibleItemCount) {
        ListAdapter adapter = getAdapter();
        if (!(adapter instanceof PinnedSectionListAdapter) || visibleItemCount == 0) {
            mPinnedView = null;
            return;
        }
        PinnedSectionListAdapter sections = (PinnedSectionListAdapter) adapter;
        int section = firstVisibleItem;
        while (section >= 0 && !sections.isItemViewTypePinned(section))
            section--;
        View first = getChildAt(0);
        if (section < 0 || (section == firstVisibleItem && first != null && first.getTop() >= getPaddingTop())) {
            mPinnedView = null;
            mPinnedPosition = -1;
            return;
        }

        if (mPinnedView == null || mPinnedPosition != section) {
            mPinnedView = adapter.getView(section, mPinnedView, this);
            mPinnedPosition = section;
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            mPinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
        }

        mPinnedOffset = 0;
        int pinnedHeight = mPinnedView.getHeight();
        for (int i = 1; i < visibleItemCount; i++) {
            if (sections.isItemViewTypePinned(firstVisibleItem + i)) {
                View next = getChildAt(i);
                int top = next.getTop() - getPaddingTop();
                if (top < pinnedHeight)
                    mPinnedOffset = top - pinnedHeight;
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mPinnedView != null) {
            canvas.save();
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight());
            canvas.translate(getPaddingLeft(), getPaddingTop() + mPinnedOffset);
            mPinnedView.draw(canvas);
            canvas.restore();
        }
    }
}
