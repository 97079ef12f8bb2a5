/*
 * Inserts one ad view into a sectioned list that the parent class builds over a BaseAdapter. While
 * isADVisible holds, getCount reports one extra row and getView returns the ad view at
 * mTargetADPos. Before any section lookup, calcPostion shifts every later position down by one, so
 * headers and items keep their places around the ad. specifyTargetADPosition picks the slot from
 * the parent's current count. The last position is treated as a row with no item, no click and
 * view type -1.
 */
package com.torvoro.service.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.privenex.filemanager.HeaderSection;

import java.util.Random;

public class FileListSectionListADAdapter extends FileListSectionListAdapter {

    private View mLoadAdView;

    /**
     * With the -1 defaults, specifyTargetADPosition sets the slot to -1 for lists longer than one
     * row, and isADVisible rejects that slot.
     */
    private int AD_MAX_POS = -1;
    private int AD_RANDOM_POS = -1;

    private int mTargetADPos = -1;
    private boolean mIsAdClosed = false;

    private Context mContext;

    public FileListSectionListADAdapter(Context context, BaseAdapter adapter) {
        super(context, adapter);
        mContext = context;
    }

    public FileListSectionListADAdapter(Context context, BaseAdapter adapter, int AD_MAX_POS, int AD_RANDOM_POS) {
        super(context, adapter);

        mContext = context;
        this.AD_MAX_POS = AD_MAX_POS;
        this.AD_RANDOM_POS = AD_RANDOM_POS;

    }

    public void setADView(View adView){
        this.mLoadAdView = adView;
    }

    public View getADView(){
        return mLoadAdView;
    }

    public void setADClosed(boolean isClosed){
        this.mIsAdClosed = isClosed;
    }

    public boolean getADClosed(){
        return mIsAdClosed;
    }

    /**
     * Maps a displayed position, which includes the ad row, back to the parent's sectioned
     * position. Example: with the ad at 3, position 5 becomes 4, while positions up to 3 are
     * unchanged.
     */
    private int calcPostion(int position)
    {
        if(isADVisible()){
            int num = 0;
            if(position > mTargetADPos)
            {
                --num;
            }
            return position + num;
        }
        else{
            return position;
        }
    }

    private boolean isADPosition(int position) {
        return position == mTargetADPos && mLoadAdView != null;
    }


    public boolean isADVisible()
    {
        // The target must fit within the parent's rows: with 6 parent rows, any target up to 5
        // qualifies.
        return mLoadAdView != null &&
                super.getCount() - 1 >= mTargetADPos &&
                mTargetADPos != -1 &&
                mLoadAdView.getVisibility() == View.VISIBLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(isADPosition(position) && isADVisible()){
            return mLoadAdView;
        }else{
            return super.getView(position, convertView, parent);
        }
    }

    @Override
    public int getCount() {
        if(isADVisible()){
            return super.getCount() + 1;
        }else{
            return super.getCount();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if(isADPosition(position) && isADVisible()){
            // 2 marks the ad row, and getViewTypeCount adds one type to make room for it. The last
            // row reports -1, which ListView treats as a view type that is not recycled.
            return 2;
        }else if(isSectionHeaderPosition(position)){
            return 1;
        }else if(getCount() - 1 == position){
            return -1;
        }else{
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    @Override
    public Object getItem(int i) {
        // The last row returns null instead of mapping to a section or an item.
        if(i == getCount() - 1){
            return null;
        }

        return (isSectionHeaderPosition(i))
                ? mSections.get(calcPostion(i))
                : mBaseAdapter.getItem(sectionedPositionToPosition(i));
    }

    @Override
    public long getItemId(int position) {
        return (isSectionHeaderPosition(position))
                ? Integer.MAX_VALUE - mSections.indexOfKey(position)
                : mBaseAdapter.getItemId(sectionedPositionToPosition(position));
    }

    @Override
    public boolean isEnabled(int position) {
        if(getCount() - 1 == position){
            return false;
        }

        return (isSectionHeaderPosition(position))
                ? false
                : mBaseAdapter.isEnabled(sectionedPositionToPosition(position));
    }

    @Override
    public boolean isItemViewTypePinned(int position) {
        // The ad row is never pinned as a section header.
        if((isADVisible() && (mTargetADPos == position))){
            return false;
        }

        return (mSections.get(calcPostion(position)) != null);
    }

    @Override
    public HeaderSection getSection(int position) {
        if((isADVisible() && (mTargetADPos == position))){
            return null;
        }
        return mSections.get(calcPostion(position));
    }

    @Override
    public int sectionedPositionToPosition(int sectionedPosition) {
        // Header positions map to -1. Any other position is shifted past the ad, then reduced by
        // one for each section header at or before it. Example: with headers at 0 and 4 and no ad,
        // position 6 gives 6 - 2 = 4.
        if (isSectionHeaderPosition(sectionedPosition)) {
            return -1;
        }

        int offset = 0;
        sectionedPosition = calcPostion(sectionedPosition);
        for (int i = 0; i < mSections.size(); i++) {
            if (mSections.valueAt(i).sectionedPosition > sectionedPosition) {
                break;
            }
            --offset;
        }
        return sectionedPosition + offset;
    }

    @Override
    public boolean isSectionHeaderPosition(int position) {
        return mSections.get(calcPostion(position)) != null;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public boolean isADViewPostion(int position){
        return (isADVisible() && (mTargetADPos == position));
    }

    public void specifyTargetADPosition()
    {
        // Same slot rules as the recycler adapter, but counted from the parent's rows minus one
        // and skipped for one row or fewer, which leaves the slot unchanged. Example: 9 rows with
        // AD_RANDOM_POS 4 give a slot in 1..4.
        int totalSize = super.getCount();

        if(totalSize > 1){
            int tootalIndex = totalSize - 1;
            if(AD_RANDOM_POS > 0){
                //랜덤 포지션 처리
                mTargetADPos = (tootalIndex < AD_RANDOM_POS) ? new Random().nextInt(tootalIndex) + 1 : new Random().nextInt(AD_RANDOM_POS) + 1;
                return;
            }

            mTargetADPos = (tootalIndex < AD_MAX_POS) ? tootalIndex : AD_MAX_POS;
        }
    }
}
