package com.torvoro.service.card.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvoro.service.card.data.IPOCardData;
import com.torvoro.service.card.data.POCardData;
import com.torvoro.service.card.data.POCardShareDocData;
import com.torvoro.service.card.etc.FileListLayoutManager;
import com.torvoro.service.card.event.ECardAction;
import com.prilaria.office.reader.team.R;
import com.privenex.filemanager.FmFileItem;

/*
 *
 *  POCardShareDocHolder
 *
 */
public class POCardShareDocHolder extends POCardHolder {
    private TextView mTvContentTitle;
    private RelativeLayout mRlMoveTo;
    private TextView mTvMoveTo;
    private LinearLayout mLlFileList;
    private FileListLayoutManager mFileListLayoutManager;

    public POCardShareDocHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mTvContentTitle = (TextView) itemView.findViewById(R.id.tvContentTitle);
        mRlMoveTo = (RelativeLayout) itemView.findViewById(R.id.rlMoveTo);
        mTvMoveTo = (TextView) itemView.findViewById(R.id.tvMoveTo);
        mLlFileList = (LinearLayout) itemView.findViewById(R.id.llFileList);

        // Made once per holder; each bind refills the same manager.
        mFileListLayoutManager = new FileListLayoutManager(mLlFileList, IPOCardData.CardViewType.SHARE_DOCUMENT);
    }

    @Override
    public void onBindViewHolder(final POCardData cardData) {
        super.onBindViewHolder(cardData);
        // This holder takes only POCardShareDocData; any other card data throws
        // ClassCastException.
        final POCardShareDocData shareData = (POCardShareDocData) cardData;

        mTvContentTitle.setText(R.string.string_common_share);
        mTvMoveTo.setText(R.string.home_card_recent_move_to);

        mFileListLayoutManager.updateFileList(cardData, shareData.getFileList());
        // Listeners are set again on every bind so that a reused holder reports the card it now
        // shows.
        mRlMoveTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardActionEventPerformed(ECardAction.MoveToViewClicked, cardData);
            }
        });

        // File actions carry the tapped item. The info action also passes the view that was
        // tapped.
        mFileListLayoutManager.setOnFileListLayoutListener(new FileListLayoutManager.OnFileListLayoutListener() {
            @Override
            public void onClickFileItem(FmFileItem item) {
                onCardActionEventPerformed(ECardAction.FileItemClicked, cardData, item);
            }

            @Override
            public void onClickFileItemInfo(View v, FmFileItem item) {
                onCardActionEventPerformed(ECardAction.FileItemInfoClicked, cardData, item, v);
            }
        });
    }
}
