/*
 * Row holder for an ad entry: bindView empties its container, detaches the entry's view from
 * whatever parent still holds it, then adds that view.
 */
package com.torvoro.service.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.torvoro.service.adapter.recyclerdata.FileAdvertisementData;
import com.prilaria.office.reader.team.R;

public class FileADItemViewHolder extends RecyclerView.ViewHolder {
    RelativeLayout mAdContent;

    public FileADItemViewHolder(View itemView) {
        super(itemView);

        mAdContent = itemView.findViewById(R.id.ad_content);
    }

    public void bindView(FileAdvertisementData fileItemData) {
        // Clearing first drops the ad left over when this holder is recycled for another position.
        mAdContent.removeAllViews();
        View adView = fileItemData.getContentView();
        // Android gives a view only one parent, so addView would throw if the ad were still
        // attached to an earlier row.
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        mAdContent.addView(adView);
    }
}
