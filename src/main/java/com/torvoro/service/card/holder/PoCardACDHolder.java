package com.torvoro.service.card.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.torvoro.service.card.data.POCardACDGuideData;
import com.torvoro.service.card.data.POCardData;
import com.torvoro.service.card.event.ECardAction;
import com.prilaria.office.reader.team.R;

/*
 *
 *  PoCardACDHolder : guide card for adding Amazon Cloud Drive. The card toggles its detail on tap;
 *  the first button adds the storage, the second hides the card for good.
 *
 */
public class PoCardACDHolder extends POCardHolder {
    private TextView mTvTitle;
    private TextView mTvSubhead;
    private View mActions;
    private Button mBtnAdd;
    private Button mBtnHide;

    public PoCardACDHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mTvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        mTvSubhead = (TextView) itemView.findViewById(R.id.tvSubhead);
        mActions = itemView.findViewById(R.id.actions);
        mBtnAdd = (Button) itemView.findViewById(R.id.btn1);
        mBtnHide = (Button) itemView.findViewById(R.id.btn2);
    }

    @Override
    public void onBindViewHolder(final POCardData cardData) {
        super.onBindViewHolder(cardData);
        // This holder takes only POCardACDGuideData; any other card data throws
        // ClassCastException.
        final POCardACDGuideData guideData = (POCardACDGuideData) cardData;

        mTvTitle.setText(R.string.amazon_cloud);
        // The subhead and the action row show only while the card is expanded.
        mTvSubhead.setVisibility(guideData.isExpanded() ? View.VISIBLE : View.GONE);
        mActions.setVisibility(guideData.isExpanded() ? View.VISIBLE : View.GONE);
        mBtnHide.setText(R.string.doNotShowAgain);

        mCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggled first, so the action reported below is the new state. updateViewHolder
                // then redraws the card.
                guideData.toggle();
                onCardActionEventPerformed(guideData.isExpanded() ? ECardAction.CardViewExpanded : ECardAction.CardViewCollapsed, cardData);
                guideData.updateViewHolder();
            }
        });
        mBtnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add and hide buttons send only the positive or negative action; the listener
                // does the work for each.
                onCardActionEventPerformed(ECardAction.PositiveBtnClicked, cardData);
            }
        });
        mBtnHide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardActionEventPerformed(ECardAction.NegativeBtnClicked, cardData);
            }
        });
    }
}
