/*
 * Moves the logo, description and search bar up and fades them out as a RecyclerView scrolls
 * vertically. As a scroll listener, it adds each dy to an overall offset kept in SavedState. As a
 * layout change listener, and after a state restore, it recomputes that offset from the first
 * visible child's adapter position and top offset, then reapplies the header transition.
 * SavedState is parcelable so the offset survives instance saving.
 */
package com.torvoro.service.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prilaria.office.reader.team.R;

/**
 * 1. 로고, 설명 및 검색바 소멸 모션 구현
 * 2. RecyclerView의 Scroll 구조에 Event 전달
 * 3. 레이아웃 변경시 Scroll 구조 동기화
 */
public class HomeTopTransitionHelper extends RecyclerView.OnScrollListener implements View.OnLayoutChangeListener {

    /**
     * Holds the overall scroll offset plus the first visible child's adapter position and how far
     * it sits above the top edge.
     */
    private SavedState mState = new SavedState();

    /**
     * Restore posts its recomputation through this handler, so it runs on a later message loop
     * pass instead of inside the restore call.
     */
    private Handler mHandler = new Handler();

    /**
     * Scroll distance in pixels over which the header fades fully; larger offsets are clamped to
     * it.
     */
    private int fixedHeight;

    /**
     * While true, the next layout change only clears the flag and does not recompute the offset.
     */
    private boolean mModifyScrollLock = true;

    private RecyclerView mRecyclerView;
    private View mLogo;
    private View mDescription;
    private View mSearchBar;

    HomeTopTransitionHelper(Context context, View logo, View description, View searchBar,
                            RecyclerView recyclerView) {
        fixedHeight = context.getResources().getDimensionPixelSize(R.dimen.home_top_container_height) ;

        mLogo = logo;
        mDescription = description;
        mSearchBar = searchBar;
        mRecyclerView = recyclerView;
    }

    /**
     * Y 스크롤 값을 확인하기 위한 기본 게터.
     */
    public int getComputedTransitionY() {
        // Half the accumulated offset, negated and not clamped; an offset of 300 gives -150.
        return -(mState.mOverallYScrollOffset / 2);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // A zero dy, such as a horizontal-only scroll, leaves state and views unchanged.
        if (dy != 0) {
            updateSaveState(mRecyclerView, 0, dy);
            updateTransition();
        }
    }

    private void updateTransition() {
        int offsetY = mState.mOverallYScrollOffset;
        float transitionY = offsetY;
        // With fixedHeight 200, an offset of 100 gives alpha 0.5 and moves views up 50; an offset
        // of 500 clamps to 200, giving alpha 0 and a shift of 100.
        if (transitionY > fixedHeight) {
            transitionY = fixedHeight;
        }

        float alpha;
        if (transitionY > fixedHeight) {
            alpha = 0.0f;
        } else {
            alpha = 1.0f - transitionY / fixedHeight;
        }

        updateFadeTransition(mLogo, -(transitionY / 2.0f), alpha);
        updateFadeTransition(mDescription, -(transitionY / 2.0f), alpha);
        updateFadeTransition(mSearchBar, -transitionY / 2.0f, alpha);
    }

    private void updateFadeTransition(View target, float transitionY, float alpha) {
        // Null views are skipped, so any of the three header views may be absent.
        if (target != null ) {
            target.setTranslationY(transitionY);
            target.setAlpha(alpha);
        }
    }

    @SuppressWarnings("unused")
    private void updateScaleTransition(View target, float transitionY, float scale) {
        target.setTranslationY(transitionY);
        target.setScaleX(scale);
        target.setScaleY(scale);
    }

    /**
     * 화면 전환 이후 현재 화면의 높이에 따른 Native (RecyclerView) 스크롤의 y 오프셋을 재계산하는 로직.
     * @param status 이전에 저장된 스크롤 SavedState.
     */
    private void modifyOverallYScrollOffset(SavedState status) {
        // A snapshot is needed because status may be mState itself, which updateSaveState
        // overwrites below.
        SavedState beforeStatus = status.clone();

        // If no child has a valid position and non-negative offset, the overall offset is left
        // untouched.
        if (updateSaveState(mRecyclerView, 0, 0) == true) {
            if (beforeStatus.mFirstVisiblePosition != mState.mFirstVisiblePosition) {
                int differPositionRange = beforeStatus.mFirstVisiblePosition - mState.mFirstVisiblePosition;

                int viewHeight = 0;
                // Heights of children 0 to range minus 1 are summed; a negative range runs no
                // iterations and adds nothing.
                for (int i = 0; i < differPositionRange; i++) {
                    View visibleView = mRecyclerView.getChildAt(i);

                    if (visibleView != null) {
                        viewHeight += visibleView.getHeight();
                    }
                }

                // Before: position 5, offset 30, overall 1000. Now: position 3, offset 10, with
                // child heights 100 and 120. differOffset is 30 + 220 - 10 = 240, so overall
                // becomes 760.
                int differOffset = (beforeStatus.mFirstVisibleOffset + viewHeight) - mState.mFirstVisibleOffset;
                mState.mOverallYScrollOffset = beforeStatus.mOverallYScrollOffset - differOffset;

            } else if (beforeStatus.mFirstVisibleOffset != mState.mFirstVisibleOffset) {
                // Same position, offset 30 before and 50 now: differOffset is -20, so overall
                // becomes 1020.
                int differOffset = beforeStatus.mFirstVisibleOffset - mState.mFirstVisibleOffset;
                mState.mOverallYScrollOffset = beforeStatus.mOverallYScrollOffset - differOffset;

            } else {
                mState.mOverallYScrollOffset = beforeStatus.mOverallYScrollOffset;
            }
        }
    }

    /**
     * 전체 Y 스크롤 오프셋에 dy를 누적하고, 첫번째로 보이는 아이템의 위치와 오프셋을 저장한다.
     * 첫번째 아이템 정보가 갱신된 경우 true를 반환한다.
     */
    private boolean updateSaveState(RecyclerView recyclerView, int dx, int dy) {
        boolean hasChildren = false;

        // dy is added even when there are no children to sample.
        mState.mOverallYScrollOffset += dy;

        if (recyclerView.getChildCount() > 0) {
            View view = recyclerView.getChildAt(0);
            int position = recyclerView.getChildAdapterPosition(view);

            if (position != RecyclerView.NO_POSITION) {
                // Positive when the first child extends above the top edge; a child starting below
                // the top gives a negative value and is ignored.
                int visibleOffset = -recyclerView.getLayoutManager().getDecoratedTop(view);

                if (visibleOffset >= 0) {
                    mState.mFirstVisiblePosition = position;
                    mState.mFirstVisibleOffset = visibleOffset;

                    hasChildren = true;
                }
            }
        }

        return hasChildren;
    }

    public Parcelable onSaveInstanceState() {
        // Returns the live state object, which later scrolls keep changing.
        return (Parcelable)mState;
    }

    public void onRestoreInstanceState(Parcelable state) {
        // Any other Parcelable is ignored.
        if (state instanceof SavedState) {
            final SavedState mBeforeState = (SavedState) state;
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    modifyOverallYScrollOffset(mBeforeState);
                    updateTransition();
                }
            });
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (mModifyScrollLock == true) {
            mModifyScrollLock = false;
        } else {
            // An old size of zero means the view had no previous layout, so there is nothing to
            // resync.
            if (oldRight != 0 && oldBottom != 0) {
                modifyOverallYScrollOffset(mState);
                updateTransition();
            }
        }
    }

    /**
     * Fields are written and read in the same order; the Parcel constructor depends on matching
     * writeToParcel.
     */
    static class SavedState implements Parcelable, Cloneable {
        public int mFirstVisiblePosition;
        public int mFirstVisibleOffset;
        public int mOverallYScrollOffset;

        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel source) {
                        return new SavedState(source);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        public SavedState() {}

        SavedState(Parcel in) {
            mFirstVisiblePosition = in.readInt();
            mFirstVisibleOffset = in.readInt();
            mOverallYScrollOffset = in.readInt();
        }

        public SavedState(SavedState otherState) {
            mFirstVisiblePosition = otherState.mFirstVisiblePosition;
            mFirstVisibleOffset = otherState.mFirstVisibleOffset;
            mOverallYScrollOffset = otherState.mOverallYScrollOffset;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(mFirstVisiblePosition);
            dest.writeInt(mFirstVisibleOffset);
            dest.writeInt(mOverallYScrollOffset);
        }

        @Override
        public SavedState clone() {
            // Builds a fresh object rather than calling Object.clone, so no
            // CloneNotSupportedException can arise.
            SavedState cloneState = new SavedState();

            cloneState.mFirstVisiblePosition = this.mFirstVisiblePosition;
            cloneState.mFirstVisibleOffset = this.mFirstVisibleOffset;
            cloneState.mOverallYScrollOffset = this.mOverallYScrollOffset;

            return cloneState;
        }
    }
}
