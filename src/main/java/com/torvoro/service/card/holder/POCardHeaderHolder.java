/*
 * Binds the home header card: when search is enabled it shows the search box and, once the drive
 * has loaded at least one document, a description with the document count highlighted in blue and
 * underlined. Taps on the search box and the description icon are reported as card actions with
 * this card's data.
 */
package com.torvoro.service.card.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvoro.service.card.data.POCardData;
import com.torvoro.service.card.data.POCardHeaderData;
import com.torvoro.service.card.event.ECardAction;
import com.prilaria.office.reader.team.R;

import java.text.NumberFormat;
import java.util.Locale;

/*
 *
 *  POCardHeaderHolder
 *
 */
public class POCardHeaderHolder extends POCardHolder {
    public ImageView mIvLogo;
    public LinearLayout mLlSearch;
    public LinearLayout mLlDescription;
    public TextView mTvDescription;
    public ImageView mIvDescription;
    public TextView mTvSearchRect;
    public RelativeLayout mRlSearchRect;
    public RecyclerView mRecyclerView;

    public POCardHeaderHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void onCreateHolder(View itemView) {
        mIvLogo = (ImageView) itemView.findViewById(R.id.ivLogo);
        mLlSearch = (LinearLayout) itemView.findViewById(R.id.llSearch);
        mLlDescription = (LinearLayout) itemView.findViewById(R.id.llDesc);
        mTvDescription = (TextView) itemView.findViewById(R.id.tvDesc);
        mIvDescription = (ImageView) itemView.findViewById(R.id.ivDesc);
        mRlSearchRect = (RelativeLayout) itemView.findViewById(R.id.rlSearchRect);
        mTvSearchRect = (TextView) itemView.findViewById(R.id.tvSearchRect);
    }

    @Override
    public void onBindViewHolder(final POCardData cardData) {
        super.onBindViewHolder(cardData);
        final POCardHeaderData headerData = (POCardHeaderData) cardData;

        boolean isSearhEnable = headerData.isSearchEnable();
        boolean isDriveLoaded = headerData.isDriveLoad();
        final int docCount = headerData.getDocCount();

        // With search enabled the description icon is hidden and the search box shown; with it
        // disabled only the description text is hidden, and the other views keep the visibility
        // they had.
        if (isSearhEnable) {
            mTvDescription.setVisibility(View.GONE);
            mIvDescription.setVisibility(View.GONE);
            mLlSearch.setVisibility(View.VISIBLE);

            if (isDriveLoaded && docCount > 0) {
                String docCountString;
                NumberFormat numberFormat = NumberFormat.getNumberInstance(java.util.Locale.getDefault());
                // Grouped per the default locale, e.g. 20153 becomes "20,153" in an English locale
                // and "20.153" in a German one.
                docCountString = numberFormat.format(docCount);//20,153


                // The string resource must contain the formatted count verbatim; its position is
                // found afterwards to style just those characters.
                String description = mIvDescription.getContext().getString(R.string.home_top_doc_description, docCountString);

                // indexOf finds the first match, so digits equal to the count earlier in the text
                // would be styled instead; with no match startPos is -1 and setSpan throws.
                int startPos = description.indexOf(docCountString);
                // The end is exclusive: "20,153" starting at index 10 gives the range 10 to 16.
                int endPos = startPos + docCountString.length();

                SpannableStringBuilder spanString = new SpannableStringBuilder(description);
                spanString.setSpan(new ForegroundColorSpan(Color.rgb(29, 127, 249)),
                        startPos, endPos,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanString.setSpan(new UnderlineSpan(), startPos, endPos,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvDescription.setText(spanString);
                mTvDescription.setVisibility(View.VISIBLE);
            } else {
                mTvDescription.setVisibility(View.GONE);
            }
        } else {
            mTvDescription.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind so taps report the card data of the current bind,
        // even while the views are hidden.
        mLlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardActionEventPerformed(ECardAction.HeaderSearchClicked, cardData);
            }
        });

        mIvDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardActionEventPerformed(ECardAction.HeaderDescriptionClicked, cardData);
            }
        });
    }
}
