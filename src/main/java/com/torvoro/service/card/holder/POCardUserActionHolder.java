package com.torvoro.service.card.holder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvoro.service.card.data.POCardData;
import com.torvoro.service.card.data.POCardUserActionData;
import com.torvoro.service.card.event.ECardAction;
import com.prilaria.office.reader.team.R;

/*
 *
 *  POCardUserActionHolder : asks the user to act, e.g. to upgrade to premium.
 *
 */
public class POCardUserActionHolder extends POCardHolder {
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvSubhead;
    private Button mBtnAction;

    public POCardUserActionHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mIvIcon = (ImageView) itemView.findViewById(R.id.ivBigIcon);
        mTvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        mTvSubhead = (TextView) itemView.findViewById(R.id.tvSubhead);
        mBtnAction = (Button) itemView.findViewById(R.id.btn1);
    }

    @Override
    public void onBindViewHolder(final POCardData cardData) {
        super.onBindViewHolder(cardData);
        // This holder takes only POCardUserActionData; any other card data throws
        // ClassCastException.
        final POCardUserActionData actionData = (POCardUserActionData) cardData;

        // Only the premium status sets the icon, texts and button. Any other status leaves them as
        // the last bind of this reused holder set them.
        switch (actionData.getUserActionStatus()) {
            case USER_ACTION_PREMIUM:
                mIvIcon.setImageResource(R.drawable.home_card_ico_premium);
                mTvTitle.setText(R.string.home_card_premium_tip_title);
                mTvSubhead.setText(R.string.home_card_premium_tip_detail);
                mBtnAction.setText(R.string.home_user_status_upgrade);
                // The upgrade button sends only PositiveBtnClicked and the card; the listener does
                // the rest.
                mBtnAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCardActionEventPerformed(ECardAction.PositiveBtnClicked, cardData);
                    }
                });
                break;
            default:
                break;
        }
    }
}
