/*
 * Base for the home card models. It holds the card's RecyclerView, the adapter position recorded
 * when a view holder binds the card, and display flags, and it builds concrete cards from a
 * CardViewType. A card counts as having a view holder only after cardHolderBinded gets a position
 * of zero or more. Until then updateViewHolder and removeViewHolder do nothing; after that they
 * refresh the whole adapter. Subclasses decide through isCardSustainable whether the card should
 * appear, and name the preference key that records a swipe removal.
 */
package com.torvoro.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.CommonContext;
import com.privenex.util.PreferencesUtil;

public abstract class POCardData implements IPOCardData {
    public static final int INVALID_POSITION = -1;
    public static final int INVALID_CARD_BG_COLOR = -1;

    /**
     * May be null, and each method here that dereferences it checks for null first.
     */
    protected final RecyclerView mRecyclerView;
    protected boolean mIsSwipeable = false;

    protected int position;
    public int cardBgColor;
    public int lastUpdatedTime;

    public boolean cardEnable;

    /**
     * initCardData runs before subclass constructor bodies, so a subclass that sets cardEnable to
     * false in its constructor overrides the true set here.
     */
    public POCardData(RecyclerView aRecyclerView) {
        mRecyclerView = aRecyclerView;
        initCardData();
    }

    public void initCardData() {
        position = INVALID_POSITION;
        // lastUpdatedTime reuses INVALID_POSITION (-1) as its unset value.
        lastUpdatedTime = INVALID_POSITION;
        cardBgColor = INVALID_CARD_BG_COLOR;
        cardEnable = true;
    }

    public void cardHolderBinded(int aPosition) {
        position = aPosition;
    }

    public int getCardPosition() {
        return position;
    }

    /**
     * -1 means unbound and 0 is a valid first slot, hence the strict greater-than.
     */
    public boolean isViewHolderCreated() {
        return position > INVALID_POSITION;
    }

    /**
     * Refreshes the entire adapter rather than one item. Returns false with no effect when there
     * is no RecyclerView or no bound position.
     */
    public boolean updateViewHolder() {
        boolean successfullyUpdated = (mRecyclerView != null && isViewHolderCreated());
        if (successfullyUpdated)
            mRecyclerView.getAdapter().notifyDataSetChanged();
        return successfullyUpdated;
    }

    /**
     * Does not take the card out of any list; it only notifies the adapter. The removal shows only
     * if the adapter's data no longer holds this card.
     */
    public boolean removeViewHolder() {
        boolean successfullyRemoved = ((mRecyclerView != null && isViewHolderCreated()));
        if (successfullyRemoved) {
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        return successfullyRemoved;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public boolean isSwipeable() {
        return mIsSwipeable;
    }

    public void setIsSwipeable(boolean aIsSwipeable) {
        mIsSwipeable = aIsSwipeable;
    }

    /**
     * Maps each of the eleven CardViewType constants to its subclass. Each new card starts unbound
     * at INVALID_POSITION with cardEnable true, unless the subclass constructor changes it. A null
     * type throws NullPointerException at the switch.
     */
    public static POCardData createCardData(final RecyclerView aRecyclerView, final CardViewType aCardViewType) {
        POCardData cardData = null;
        switch (aCardViewType) {
            case HEADER:
                cardData = new POCardHeaderData(aRecyclerView);
                break;
            case ADVERTISEMENT:
                cardData = new POCardAdvertisementData(aRecyclerView);
                break;
            case INAPP_MEDIA:
                cardData = new POCardInAppMediaData(aRecyclerView);
                break;
            case USER_STATUS:
                cardData = new POCardUserStatusData(aRecyclerView);
                break;
            case DOC_IMPORT:
                cardData = new POCardDocImportCardData(aRecyclerView);
                break;
            case NETWORK_OFFLINE:
                cardData = new POCardNetworkOffData(aRecyclerView);
                break;
            case AMAZONCLOUD_GUIDE:
                cardData = new POCardACDGuideData(aRecyclerView);
                break;
            case RECENT_DOCUMENT:
                cardData = new POCardRecentDocData(aRecyclerView);
                break;
            case SHARE_DOCUMENT:
                cardData = new POCardShareDocData(aRecyclerView);
                break;
            case USER_ACTION_STATUS:
                cardData = new POCardUserActionData(aRecyclerView);
                break;
            case DUMMY_FOOTER:
                cardData = new POCardDummyFooterData(aRecyclerView);
                break;
        }
        return cardData;
    }

    public abstract int getCardLayoutId();

    public abstract IPOCardData.CardViewType getCardViewType();

    public abstract boolean isCardSustainable();

    /**
     * Reads "PO_HOME_CARD_REMOVE_PREF" with the subclass key and returns false when the flag has
     * never been stored.
     */
    public boolean isCardRemovedBySwipe() {
        boolean isRemoveCard = PreferencesUtil.getAppPreferencesBool(CommonContext.getApplicationContext(), "PO_HOME_CARD_REMOVE_PREF", getCardRemovedPreferenceKey(), false);

        return isRemoveCard;
    }

    public abstract String getCardRemovedPreferenceKey();
}
