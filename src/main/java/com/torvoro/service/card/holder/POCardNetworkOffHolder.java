/*
 * Binds the offline notice card with a fixed alert icon, a gray title and a lighter gray subhead;
 * nothing depends on the card data beyond the base background and click handling.
 */
package com.torvoro.service.card.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvoro.service.card.data.POCardData;
import com.torvoro.service.card.data.POCardNetworkOffData;
import com.prilaria.office.reader.team.R;

/*
 *
 *  POCardNetworkOffHolder
 *
 */
public class POCardNetworkOffHolder extends POCardHolder {

    private ViewGroup mStatus;
    private ImageView mIvIcon;
    private TextView mTvTitle;
    private TextView mTvSubhead;

    public POCardNetworkOffHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mStatus = (ViewGroup) itemView.findViewById(R.id.status);
        mIvIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
        mTvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
        mTvSubhead = (TextView) itemView.findViewById(R.id.tvSubhead);
    }

    @Override
    public void onBindViewHolder(final POCardData cardData) {
        super.onBindViewHolder(cardData);

        // The cast fails with ClassCastException if other card data is bound here.
        final POCardNetworkOffData notiData = (POCardNetworkOffData)cardData;

        mIvIcon.setImageResource(R.drawable.home_card_ico_alert);

        // Colors and texts are set unconditionally on every bind, so a recycled holder shows the
        // same notice each time.
        mTvTitle.setTextColor(Color.rgb(153, 153, 153));
        mTvTitle.setText(R.string.string_filemanager_network_not_available);

        mTvSubhead.setTextColor(Color.rgb(185, 185, 185));
        mTvSubhead.setText(R.string.string_info_Offline);
    }
}
