/*
 * Holder for the footer row; it only wraps the inflated view and binds nothing.
 */
package com.torvoro.service.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class FileFooterViewHolder extends RecyclerView.ViewHolder {
    public FileFooterViewHolder(View itemView) {
        super(itemView);
    }
}
