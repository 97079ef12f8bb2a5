package com.privenex.common.dialog;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one CloudListAdapter row.
 */
public class CloudViewHolder {
	/**
	 * There is no constructor, so whoever makes the holder sets both views.
	 */
	public ImageView ivPhoto;
	public TextView tvName;
}
