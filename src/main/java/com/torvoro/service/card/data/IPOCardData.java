package com.torvoro.service.card.data;

import com.google.firebase.R;

/**
 * Card types for the home card list. Each type carries the resource id that is used as its card
 * layout.
 */
public interface IPOCardData {

    /**
     * Each constant's argument is stored as its layout id and returned by getLayoutId, whatever
     * kind of resource it names.
     */
    static enum CardViewType {
        HEADER(R.color.primary_text_default_material_dark),
        NETWORK_OFFLINE(android.support.v7.appcompat.R.color.switch_thumb_material_light),
        INAPP_MEDIA(android.support.v7.appcompat.R.color.switch_thumb_material_dark),
        ADVERTISEMENT(android.support.v7.appcompat.R.color.primary_text_default_material_light),
        USER_STATUS(R.color.secondary_text_default_material_dark),
        DOC_IMPORT(android.support.v7.appcompat.R.color.secondary_text_disabled_material_light),
        AMAZONCLOUD_GUIDE(android.support.v7.appcompat.R.color.primary_text_disabled_material_dark),
        RECENT_DOCUMENT(android.support.v7.appcompat.R.color.switch_thumb_normal_material_dark),
        SHARE_DOCUMENT(android.support.v7.appcompat.R.color.switch_thumb_normal_material_light),
        USER_ACTION_STATUS(R.color.ripple_material_light),
        /**
         * toString() of these constants also serves as the swipe-removal preference key for most
         * cards, so renaming a constant resets what has been saved.
         */
        DUMMY_FOOTER(android.support.v7.appcompat.R.color.switch_thumb_disabled_material_dark)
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
