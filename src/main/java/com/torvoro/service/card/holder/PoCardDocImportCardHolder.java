package com.torvoro.service.card.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvoro.service.card.data.POCardData;
import com.torvoro.service.card.data.POCardDocImportCardData;
import com.torvoro.service.card.event.ECardAction;
import com.prilaria.office.reader.team.R;

/*
 *
 *  PoCardDocImportCardHolder : suggests bringing documents in. Tapping the card shows or hides its
 *  detail; the button starts the import.
 *
 */
public class PoCardDocImportCardHolder extends POCardHolder {
    private TextView mTvTitle;
    private TextView mTvSubhead;
    private Button mBtnImport;

    public PoCardDocImportCardHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mTvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        mTvSubhead = (TextView) itemView.findViewById(R.id.tvSubhead);
        mBtnImport = (Button) itemView.findViewById(R.id.btn1);
    }

    @Override
    public void onBindViewHolder(final POCardData cardData) {
        super.onBindViewHolder(cardData);
        // This holder takes only POCardDocImportCardData; any other card data throws
        // ClassCastException.
        final POCardDocImportCardData importData = (POCardDocImportCardData) cardData;

        mTvTitle.setText(R.string.home_user_status_organize_doc);
        mTvSubhead.setText(R.string.home_user_status_safe_store_doc_detail);
        // The subhead and the import button show only while the card is expanded.
        mTvSubhead.setVisibility(importData.isExpanded() ? View.VISIBLE : View.GONE);
        mBtnImport.setVisibility(importData.isExpanded() ? View.VISIBLE : View.GONE);

        mCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggled before the action is reported, so expanded or collapsed matches the new
                // state; then the card is redrawn.
                importData.toggle();
                onCardActionEventPerformed(importData.isExpanded() ? ECardAction.CardViewExpanded : ECardAction.CardViewCollapsed, cardData);
                importData.updateViewHolder();
            }
        });
        mBtnImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardActionEventPerformed(ECardAction.PositiveBtnClicked, cardData);
            }
        });
    }
}
