package com.torvoro.service.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.torvoro.service.card.data.POCardData;
import com.torvoro.service.card.event.OnCardActionListener;
import com.torvoro.service.card.holder.POCardHolder;

import java.util.ArrayList;

/**
 * The home screen's cards, from HomeScreenDataController's adapter list: each card's holder is
 * made from its layout and bound to the card, and card actions go to the listener.
 */
public class HomeCardAdapter extends RecyclerView.Adapter<POCardHolder> {

    private final ArrayList<POCardData> mCards;
    private final OnCardActionListener mListener;

    public HomeCardAdapter(ArrayList<POCardData> cards, OnCardActionListener listener) {
        // The list is kept by reference, not copied, so changes made to it elsewhere show here
        // once the adapter is notified.
        mCards = cards;
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the card type's ordinal, which RecyclerView passes back to
        // onCreateViewHolder as viewType to pick the holder, so reordering that enum changes these
        // numbers.
        return mCards.get(position).getCardViewType().ordinal();
    }

    @Override
    public POCardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        POCardHolder holder = POCardHolder.createPOCardHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        // The listener is set once per holder because RecyclerView reuses holders across
        // positions.
        holder.setOnCardActionListener(mListener);
        return holder;
    }

    @Override
    public void onBindViewHolder(POCardHolder holder, int position) {
        POCardData card = mCards.get(position);
        // The card gets its position before the holder binds it.
        card.cardHolderBinded(position);
        holder.onBindViewHolder(card);
    }

    @Override
    public int getItemCount() {
        return mCards.size();
    }
}
