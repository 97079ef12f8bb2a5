/*
 * Binds the recent documents card: it sets the title and move-to label, hands the data's file list
 * to a FileListLayoutManager built over the file list layout, and reports taps on the move-to area
 * and on file items as card actions.
 */
package com.torvoro.service.card.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvoro.service.card.data.IPOCardData;
import com.torvoro.service.card.data.POCardData;
import com.torvoro.service.card.data.POCardRecentDocData;
import com.torvoro.service.card.etc.FileListLayoutManager;
import com.torvoro.service.card.event.ECardAction;
import com.prilaria.office.reader.team.R;
import com.privenex.filemanager.FmFileItem;

/*
 *
 *  POCardRecentDocHolder
 *
 */
public class POCardRecentDocHolder extends POCardHolder {
    private TextView mTvContentTitle;
    private RelativeLayout mRlMoveTo;
    private TextView mTvMoveTo;
    private LinearLayout mLlFileList;
    private FileListLayoutManager mFileListLayoutManager;

    public POCardRecentDocHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mTvContentTitle = (TextView) itemView.findViewById(R.id.tvContentTitle);
        mRlMoveTo = (RelativeLayout) itemView.findViewById(R.id.rlMoveTo);
        mTvMoveTo = (TextView) itemView.findViewById(R.id.tvMoveTo);
        mLlFileList = (LinearLayout) itemView.findViewById(R.id.llFileList);

        // Created once per holder and reused across binds, with the list layout and card type
        // passed in.
        mFileListLayoutManager = new FileListLayoutManager(mLlFileList, IPOCardData.CardViewType.RECENT_DOCUMENT);
        mRlMoveTo = (RelativeLayout) itemView.findViewById(R.id.rlMoveTo);
    }

    @Override
    public void onBindViewHolder(final POCardData cardData) {
        super.onBindViewHolder(cardData);
        final POCardRecentDocData recentData = (POCardRecentDocData) cardData;

        // Both labels are fixed resource strings, set on each bind regardless of data.
        mTvContentTitle.setText(R.string.recent);
        mTvMoveTo.setText(R.string.home_card_recent_move_to);

        mFileListLayoutManager.updateFileList(cardData, recentData.getFileList());
        // Set on every bind so the move-to action names the card now shown.
        mRlMoveTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardActionEventPerformed(ECardAction.MoveToViewClicked, cardData);
            }
        });

        // Replaced on every bind so file taps report the current card data; a plain tap passes the
        // item as the only param, an info tap passes the item followed by the tapped view, in that
        // order.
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
