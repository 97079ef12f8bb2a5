/*
 * Binds an in-app promotion card whose picture, title, subhead and background color are chosen by
 * the status in its data. Each bind hides the promotion layout and shows the large icon before the
 * status switch, so a recycled holder starts from the same layout; statuses outside the switch
 * leave the previous texts, image and colors in place.
 */
package com.torvoro.service.card.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvoro.service.card.data.POCardData;
import com.torvoro.service.card.data.POCardInAppMediaData;
import com.prilaria.office.reader.team.R;
import com.privenex.CommonContext;
import com.privenex.util.DeviceUtil;

import java.text.NumberFormat;
import java.util.Locale;

/*
 *
 *  POCardInAppMediaHolder
 *
 */
public class POCardInAppMediaHolder extends POCardHolder {
    private RelativeLayout mRlPromotion;
    private ImageView mIvBIcon;
    private TextView mTvBTitle;
    private TextView mTvBSubhead;
    /**
     * Titles are drawn in opaque white and subheads in white at alpha 179 of 255, roughly 70%
     * opacity.
     */
    private final int TITLE_COLOR_WHITE = Color.rgb(255, 255, 255);
    private final int SUB_TITLE_COLOR_WHITE = Color.argb(179, 255, 255, 255);


    public POCardInAppMediaHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mIvBIcon = (ImageView) itemView.findViewById(R.id.ivBigIcon);
        mTvBTitle = (TextView) itemView.findViewById(R.id.tvBtitle);
        mTvBSubhead = (TextView) itemView.findViewById(R.id.tvBsubhead);
        mRlPromotion = (RelativeLayout) itemView.findViewById(R.id.rlPromotion);

    }

    @Override
    public void onBindViewHolder(final POCardData cardData) {
        super.onBindViewHolder(cardData);

        // The cast throws ClassCastException if the holder is bound with any other data type.
        final POCardInAppMediaData inAppMediaData = (POCardInAppMediaData) cardData;
        updateUserStatusArea(inAppMediaData);
    }

    private void updateUserStatusArea(POCardInAppMediaData inAppMediaData) {
        mRlPromotion.setVisibility(View.GONE);
        mIvBIcon.setVisibility(View.VISIBLE);

        // Each listed status picks a tablet or phone image by device type, sets both texts in
        // white and gives the shared background view its own color.
        switch (inAppMediaData.getStatus()) {
            case INSTALL_NAVER:
                // The device check uses the application context held by CommonContext, not the
                // view's context.
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc01 : R.drawable.p_home_img_pc01);
                mTvBTitle.setText(R.string.home_card_install_naver);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead1);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                // mBackground comes from the base holder, so this color replaces whatever an
                // earlier bind set.
                mBackground.setBackgroundColor(Color.rgb(76, 91, 229));
                break;
            case INSTALL_HWP_FREE:
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc02 : R.drawable.p_home_img_pc02);
                mTvBTitle.setText(R.string.home_card_install_hwp_free);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                // Every status after the first uses this second subhead string.
                mTvBSubhead.setText(R.string.home_card_install_subhead2);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                mBackground.setBackgroundColor(Color.rgb(43, 175, 244));
                break;
            case INSTALL_40MGLOBAL_USERS:
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc03 : R.drawable.p_home_img_pc03);
                mTvBTitle.setText(R.string.home_card_install_40mglobal_users);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead2);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                // Same blue as the document count highlight in the header card.
                mBackground.setBackgroundColor(Color.rgb(29, 127, 249));
                break;
            case INSTALL_PC_EDIT:
                String docCountString;
                // Read only for this status; the other statuses ignore the count.
                int docCount = inAppMediaData.getDocCount();

                // Default title for zero or negative counts; replaced below when the count is
                // positive.
                String title = CommonContext.getApplicationContext().getString(R.string.home_card_install_pc_edit_zero_doc);

                if (docCount > 0) {
                    NumberFormat numberFormat = NumberFormat.getNumberInstance(java.util.Locale.getDefault());
                    // Grouping follows the default locale, e.g. 20153 becomes "20,153" in an
                    // English locale.
                    docCountString = numberFormat.format(docCount);//20,153

                    // Locale.US only governs String.format's own conversions; the count is already
                    // a string, so its separators stay those of the default locale.
                    title = String.format(Locale.US, CommonContext.getApplicationContext().getString(R.string.home_card_install_pc_edit), docCountString);
                }

                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc04 : R.drawable.p_home_img_pc04);
                // Takes a built String here, while the other cases pass resource ids.
                mTvBTitle.setText(title);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead2);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                // Uses the same background color as the second status.
                mBackground.setBackgroundColor(Color.rgb(43, 175, 244));
                break;
            case INSTALL_COWORK_EDIT:
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc05 : R.drawable.p_home_img_pc05);
                mTvBTitle.setText(R.string.home_card_install_cowork_edit);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead2);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                mBackground.setBackgroundColor(Color.rgb(81, 180, 27));
                break;
            case INSTALL_SENDANYWHERE:
                mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_send : R.drawable.p_home_img_send);
                mTvBTitle.setText(R.string.home_card_sendanywhere_title);
                mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
                mTvBSubhead.setText(R.string.home_card_install_subhead2);
                mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
                mBackground.setBackgroundColor(Color.rgb(248, 92, 92));
                break;
            default:
                break;
        }
    }
}
