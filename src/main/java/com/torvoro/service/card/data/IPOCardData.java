/*
 * Declares the kinds of card in the home card list and the layout resource each kind inflates.
 */
package com.torvoro.service.card.data;

import com.google.firebase.R;

public interface IPOCardData {

    /**
     * Each constant's argument is stored as its layout id and returned by getLayoutId.
     */
    static enum CardViewType {
        HEADER(R.layout.home_card_header),
        NETWORK_OFFLINE(R.layout.home_card_network_offline),
        INAPP_MEDIA(R.layout.home_card_inapp_media),
        ADVERTISEMENT(R.layout.home_card_advertisement),
        USER_STATUS(R.layout.home_card_user_status),
        DOC_IMPORT(R.layout.home_card_doc_import),
        AMAZONCLOUD_GUIDE(R.layout.home_card_amazoncloud_guide),
        /**
         * RECENT_DOCUMENT and SHARE_DOCUMENT share one file-list layout, so the layout id alone
         * cannot tell them apart. getCardViewType on the card data does.
         */
        RECENT_DOCUMENT(R.layout.home_card_file_list),
        SHARE_DOCUMENT(R.layout.home_card_file_list),
        USER_ACTION_STATUS(R.layout.home_card_user_action),
        DUMMY_FOOTER(R.layout.home_card_footer)
        ;

        int mLayoutId;
        CardViewType(int aLayoutId) {
            mLayoutId = aLayoutId;
        }

        public int getLayoutId() {
            return mLayoutId;
        }
    }
}
