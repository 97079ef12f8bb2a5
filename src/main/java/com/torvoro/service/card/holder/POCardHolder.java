/*
 * Base view holder for the home cards: its factory maps a view type to a layout and holder
 * subclass, and its constructor finds the shared card and background views, sizes the card, then
 * lets the subclass find its own views. Each bind applies the card's background color and click
 * handling, and subclasses report taps through the single action listener set on the holder.
 */
package com.torvoro.service.card.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torvoro.service.card.data.IPOCardData;
import com.torvoro.service.card.data.POCardData;
import com.torvoro.service.card.event.ECardAction;
import com.torvoro.service.card.event.OnCardActionListener;
import com.prilaria.office.reader.team.R;
import com.privenex.util.DeviceUtil;

/*
 *
 *  POCardHolder
 *
 */
public abstract class POCardHolder extends RecyclerView.ViewHolder {
    public static int MAX_CARD_WIDTH_PHONE = 336;
    public static int MAX_CARD_WIDTH_TABLET = 620;

    public View mCard;
    protected View mBackground;
    /**
     * One listener per holder; setting another replaces it.
     */
    protected OnCardActionListener mOnActionListener;

    /**
     * onCreateHolder runs inside this constructor, before subclass field initializers; a subclass
     * view field given an initializer would be reset after onCreateHolder assigned it.
     */
    public POCardHolder(View itemView) {
        super(itemView);
        mCard = itemView.findViewById(R.id.card);
        mBackground = itemView.findViewById(R.id.background);
        initCardWidth(mCard);
        onCreateHolder(itemView);
    }

    public abstract void onCreateHolder(View itemView);

    public void setOnCardActionListener(OnCardActionListener l) {
        mOnActionListener = l;
    }

    /**
     * Does nothing when no listener is set; the extra arguments reach the listener as the same
     * varargs array.
     */
    public void onCardActionEventPerformed(ECardAction action, POCardData cardData, Object... params) {
        if (mOnActionListener != null) {
            mOnActionListener.OnCardActionPerformed(action, cardData, params);
        }
    }

    public void onBindViewHolder(final POCardData cardData) {
        if (mCard != null) {
            // A value of -1 leaves the current background untouched.
            if (cardData.cardBgColor != -1) {
                mCard.setBackgroundColor(cardData.cardBgColor);
            }

            mCard.setClickable(cardData.cardEnable);
            // The listener captures this bind's card data, so a recycled holder reports the card
            // it now shows.
            if (cardData.cardEnable) {
                mCard.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCardActionEventPerformed(ECardAction.CardBaseViewClicked, cardData);
                    }
                });
            }
        }
    }

    /**
     * Phones fill the width of the card list (beside the navigation rail) and tablets use a fixed
     * 620 dp, converted from dp to pixels.
     */
    private void initCardWidth(View view) {
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();

            layoutParams.width = DeviceUtil.isPhone(view.getContext()) ? ViewGroup.LayoutParams.MATCH_PARENT : (int) DeviceUtil.convertDpToPixel(MAX_CARD_WIDTH_TABLET);
            view.setLayoutParams(layoutParams);
        }
    }

    public static POCardHolder createPOCardHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        POCardHolder poCardHolder = null;
        // viewType must be the ordinal of a CardViewType; values outside the enum throw
        // ArrayIndexOutOfBoundsException.
        IPOCardData.CardViewType[] values = IPOCardData.CardViewType.values();
        IPOCardData.CardViewType eCardViewType = values[viewType];

        // Inflated with attachToRoot false so the RecyclerView attaches the view itself; the
        // parent still supplies layout params.
        View itemView = inflater.inflate(eCardViewType.getLayoutId(), parent, false);
        switch (eCardViewType) {
            case HEADER:
                poCardHolder = new POCardHeaderHolder(itemView);
                break;
            case DUMMY_FOOTER:
                poCardHolder = new POCardDummyFooterHolder(itemView);
                break;
            case ADVERTISEMENT:
                poCardHolder = new POCardAdvertisementHolder(itemView);
                break;
            case INAPP_MEDIA:
                poCardHolder = new POCardInAppMediaHolder(itemView);
                break;
            case USER_STATUS:
                poCardHolder = new POCardUserStatusHolder(itemView);
                break;
            case NETWORK_OFFLINE:
                poCardHolder = new POCardNetworkOffHolder(itemView);
                break;
            case AMAZONCLOUD_GUIDE:
                poCardHolder = new PoCardACDHolder(itemView);
                break;
            case RECENT_DOCUMENT:
                poCardHolder = new POCardRecentDocHolder(itemView);
                break;
            case SHARE_DOCUMENT:
                poCardHolder = new POCardShareDocHolder(itemView);
                break;
            case USER_ACTION_STATUS:
                poCardHolder = new POCardUserActionHolder(itemView);
                break;
            case DOC_IMPORT:
                poCardHolder = new PoCardDocImportCardHolder(itemView);
                break;
            // Any other view type yields null, after its layout has already been inflated.
            default:
                break;
        }
        return poCardHolder;
    }
}
