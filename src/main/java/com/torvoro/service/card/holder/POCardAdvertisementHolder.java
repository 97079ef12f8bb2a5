/*
 * Binds an advertisement card by moving the ad view held by its data object into this holder's
 * container, and marks the card as swipeable.
 */
package com.torvoro.service.card.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torvoro.service.card.data.POCardAdvertisementData;
import com.torvoro.service.card.data.POCardData;
import com.prilaria.office.reader.team.R;

/*
 *
 *  POCardAdvertisementHolder
 *
 */
public class POCardAdvertisementHolder extends POCardHolder {
    private RelativeLayout mAdHolder;
    private final int TITLE_COLOR_WHITE = Color.rgb(255, 255, 255);
    private final int SUB_TITLE_COLOR_WHITE = Color.argb(178, 255, 255, 255);

    public POCardAdvertisementHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mAdHolder = (RelativeLayout) itemView.findViewById(R.id.advertisement_holder);
    }

    @Override
    public void onBindViewHolder(final POCardData cardData) {
        super.onBindViewHolder(cardData);
        POCardAdvertisementData advertisementData = (POCardAdvertisementData)cardData;
        // Set again on every bind, whatever the data held before.
        advertisementData.setIsSwipeable(true);

        if (advertisementData.getADView() != null) {
            mAdHolder.removeAllViews();
            // A view can have only one parent and addView throws if it already has one, so the ad
            // is detached from wherever it was shown last; this clears every child of that parent,
            // not only the ad.
            if (advertisementData.getADView().getParent() != null) {
                ViewGroup parentView = (ViewGroup) advertisementData.getADView().getParent();
                parentView.removeAllViews();
            }

            mAdHolder.addView(advertisementData.getADView());
        }

    }
}
