/*
 * Footer card that shows its logo only once enough cards are in the list, with the threshold
 * depending on device type and orientation.
 */
package com.torvoro.service.card.holder;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.torvoro.service.card.data.POCardData;
import com.torvoro.service.card.data.POCardDummyFooterData;
import com.prilaria.office.reader.team.R;
import com.privenex.util.DeviceUtil;

/*
 * POCardDummyFooterHolder
 */
public class POCardDummyFooterHolder extends POCardHolder {
    private ImageView mIvLogo;

    /**
     * Minimum card counts for the logo; phones apply theirs only in portrait.
     */
    private final int TABLET_LOGO_VISIBLE_COUNT = 3;
    private final int PHONE_LOGO_VISIBLE_COUNT = 2;

    public POCardDummyFooterHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mIvLogo = (ImageView) itemView.findViewById(R.id.footer_logo);
    }

    @Override
    public void onBindViewHolder(final POCardData cardData) {
        super.onBindViewHolder(cardData);

        // Evaluated again on each bind, so a recycled footer follows the current count and
        // rotation.
        mIvLogo.setVisibility(isLogoVisible(cardData) ? View.VISIBLE : View.GONE);
    }

    /**
     * On a tablet, 2 cards hides the logo and 3 shows it; on a phone, 1 card hides it in portrait,
     * while landscape shows it at any count.
     */
    private boolean isLogoVisible(final POCardData cardData) {
        POCardDummyFooterData footerData = (POCardDummyFooterData)cardData;

        if (DeviceUtil.isTablet(mIvLogo.getContext()) == true) {
            if (footerData.getCurrentCardCount() < TABLET_LOGO_VISIBLE_COUNT) return false;
        } else {
            int orientation = mIvLogo.getContext().getResources().getConfiguration().orientation;

            if (orientation == Configuration.ORIENTATION_PORTRAIT &&
                    footerData.getCurrentCardCount() < PHONE_LOGO_VISIBLE_COUNT) {
                return false;
            }
        }
        return true;
    }
}
