/*
 * Holder for a section header row: the constructor looks up its title, count and container views
 * once, and bindView fills the title and group count from the entry's header section.
 */
package com.torvoro.service.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvoro.service.adapter.recyclerdata.FileHeaderData;
import com.prilaria.office.reader.team.R;
import com.privenex.filemanager.HeaderSection;

public class FileHeaderViewHolder extends RecyclerView.ViewHolder {
    View mView;
    TextView mTvTitle;
    TextView mTvGroupCount;
    RelativeLayout mRlContainer;

    public FileHeaderViewHolder(View itemView) {
        super(itemView);

        mView = itemView;
        mRlContainer = itemView.findViewById(R.id.rlContainer);
        mTvTitle = itemView.findViewById(R.id.header);
        mTvGroupCount = itemView.findViewById(R.id.groupCount);
    }

    public void bindView(FileHeaderData headerSectionData) {
        HeaderSection section = headerSectionData.getHeaderSection();
        mTvTitle.setText(section.titleString);

        // The count shows only when positive, so 3 displays as "3"; zero or negative hides it, and
        // hiding it here also clears a count left by a recycled row.
        if (section.getGroupCount() > 0) {
            mTvGroupCount.setVisibility(View.VISIBLE);
            mTvGroupCount.setText(section.getGroupCount() + "");
        } else {
            mTvGroupCount.setVisibility(View.GONE);
        }
    }
}
