/*
 * Card model for the offline state. It is sustainable only when a RecyclerView is present to
 * supply a Context and DeviceUtil reports the network as not enabled. The network is checked on
 * each call, so the answer follows the current connectivity.
 */
package com.torvoro.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.util.DeviceUtil;

public class POCardNetworkOffData extends POCardData {
    public POCardNetworkOffData(RecyclerView aRecyclerView) {
        super(aRecyclerView);
    }

    @Override
    public int getCardLayoutId() {
        return CardViewType.NETWORK_OFFLINE.getLayoutId();
    }

    @Override
    public CardViewType getCardViewType() {
        return CardViewType.NETWORK_OFFLINE;
    }

    @Override
    public boolean isCardSustainable() {
        return (mRecyclerView != null && !DeviceUtil.isNetworkEnable(mRecyclerView.getContext()));
    }

    @Override
    public String getCardRemovedPreferenceKey() {
        return CardViewType.NETWORK_OFFLINE.toString();
    }
}
