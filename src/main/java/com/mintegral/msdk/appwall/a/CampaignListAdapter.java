/*
 * Builds ad campaign list rows entirely in code: each row is a RelativeLayout with an icon at the
 * start, an install button at the end, and a vertical column between them holding the title, five
 * stars, the description and a size line that starts hidden. getView builds a row only when no
 * recycled view is passed, caches its children in a ViewHolder stored as the view tag, and then
 * rebinds the text, stars, icon and click handler on every call. The icon loads asynchronously and
 * is applied only if the row's url tag still matches. setInstallButtonBackground affects only rows
 * built after it is called.
 */
package com.mintegral.msdk.appwall.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mintegral.msdk.appwall.view.StarLevelView;
import com.mintegral.msdk.base.common.c.c;
import com.mintegral.msdk.base.entity.CampaignEx;
import com.mintegral.msdk.base.utils.l;
import com.mintegral.msdk.widget.MTGImageView;

import java.util.List;

/**
 * Adapter that shows the campaigns from offset on to the end of the list, so list position 0 maps
 * to campaigns.get(offset).
 */
public final class CampaignListAdapter extends BaseAdapter {
	/**
	 * Stored by reference; entries before offset are never shown.
	 */
	private List<CampaignEx> campaigns;

	private Context context;

	/**
	 * Absolute index of the first shown campaign; it must lie between 0 and campaigns.size(), or
	 * getCount goes negative.
	 */
	private int offset;

	public CampaignListAdapter(Context context, List<CampaignEx> campaigns, int offset) {
		this.context = context;
		this.campaigns = campaigns;
		this.offset = offset;
	}

	/**
	 * Optional; while it is null, row clicks do nothing.
	 */
	private OnCampaignClickListener listener;

	public interface OnCampaignClickListener {
		/**
		 * position is the adapter position before offset is added, while campaign is the entry at
		 * offset + position.
		 */
		void onCampaignClick(int position, CampaignEx campaign);
	}

	public final void setOnCampaignClickListener(OnCampaignClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		// For example, 12 campaigns with offset 3 give 9 rows, and positions 0..8 map to indices
		// 3..11.
		return campaigns.size() - offset;
	}

	@Override
	public final Object getItem(int i) {
		return campaigns.get(offset + i);
	}

	@Override
	public final long getItemId(int i) {
		// The id is the absolute index in campaigns, not the adapter position.
		return offset + i;
	}

	@Override
	public final View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;

		// A null view means no row can be reused, so the whole row is built here once; reused rows
		// skip straight to binding below.
		if (view == null) {
			viewHolder = new ViewHolder();
			RelativeLayout relativeLayout = new RelativeLayout(context);
			view = relativeLayout;
			relativeLayout.setBackgroundResource(
					context.getResources().getIdentifier("mintegral_wall_white_shadow", "drawable", com.mintegral.msdk.base.controller.a.d().a()));
			// The same padd value is reused later as the text column's side margins, so the gaps
			// around the text match the row padding.
			int padd = l.a(context, 10.0f);
			relativeLayout.setPadding(padd, padd, padd, padd);
			ImageView imageView = new MTGImageView(context);
			imageView.setScaleType(ScaleType.FIT_XY);
			// The icon and the install button need ids because the text column's layout rules
			// refer to them by id.
			imageView.setId(l.b());
			int iconWidth = l.a(context, 58.0f);
			RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
			iconLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			// Start and end rules exist from API 17 (JELLY_BEAN_MR1), so older releases fall back
			// to left and right, which do not mirror for right-to-left layouts.
			if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				iconLp.addRule(RelativeLayout.ALIGN_PARENT_START, RelativeLayout.TRUE);
			} else {
				iconLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
			}
			relativeLayout.addView(imageView, iconLp);

			TextView installView = new TextView(context);
			installView.setGravity(Gravity.CENTER);
			installView.setTextColor(Color.WHITE);
			// Values above 1 are treated as a drawable id set through setInstallButtonBackground;
			// otherwise the packaged button shape is used.
			if (installButtonBackground > 1) {
				installView.setBackgroundResource(installButtonBackground);
			}else {
				installView.setBackgroundResource(context.getResources().getIdentifier("mintegral_wall_shape_btn", "drawable",
						com.mintegral.msdk.base.controller.a.d().a()));
			}
			installView.setTextSize(TypedValue.COMPLEX_UNIT_PX, l.a(context, 11.0f));
			installView.setText("INSTALL");
			installView.setId(l.b());
			RelativeLayout.LayoutParams installLp = new RelativeLayout.LayoutParams(l.a(context, 80.0f), l.a(context, 27.0f));

			if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				installLp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
			} else {
				installLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
			}
			installLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			relativeLayout.addView(installView, installLp);

			LinearLayout linearLayoutLeftTitleDes = new LinearLayout(context);
			linearLayoutLeftTitleDes.setOrientation(LinearLayout.VERTICAL);

			TextView title = new TextView(context);
			// Text direction is forced to right-to-left only on API 17+ devices whose
			// configuration is RTL, since getLayoutDirection needs that level.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				title.setTextDirection(View.TEXT_DIRECTION_RTL);
			}
			title.setTextColor(Color.BLACK);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, l.a(context, 12.0f));
			title.setEllipsize(TextUtils.TruncateAt.END);
			title.setSingleLine();
			linearLayoutLeftTitleDes.addView(title);

			LinearLayout starsList = new LinearLayout(context);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				starsList.setTextDirection(View.TEXT_DIRECTION_RTL);
			}
			starsList.setOrientation(LinearLayout.HORIZONTAL);
			linearLayoutLeftTitleDes.addView(starsList);

			TextView description = new TextView(context);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				description.setTextDirection(View.TEXT_DIRECTION_RTL);
			}
			description.setEllipsize(TextUtils.TruncateAt.END);
			description.setTextColor(Color.GRAY);
			description.setTextSize(TypedValue.COMPLEX_UNIT_PX, l.a(context, 12.0f));
			description.setMaxLines(2);
			linearLayoutLeftTitleDes.addView(description);

			TextView size = new TextView(context);
			// The size line starts GONE, and binding below sets its text but never its visibility.
			size.setVisibility(View.GONE);
			size.setTextColor(Color.GRAY);
			size.setTextSize(TypedValue.COMPLEX_UNIT_PX, l.a(context, 10.0f));
			size.setSingleLine();
			LinearLayout.LayoutParams sizeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			sizeLayoutParams.gravity = Gravity.BOTTOM;
			linearLayoutLeftTitleDes.addView(size, sizeLayoutParams);

			// The column fills the width left between the icon and the button, at a fixed height.
			RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, l.a(context, 61.0f));

			llp.setMargins(padd, 0, padd, 0);
			if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				llp.addRule(RelativeLayout.END_OF, imageView.getId());
				llp.addRule(RelativeLayout.START_OF, installView.getId());
			} else {
				llp.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
				llp.addRule(RelativeLayout.LEFT_OF, installView.getId());
			}
			llp.addRule(RelativeLayout.CENTER_VERTICAL, imageView.getId());

			relativeLayout.addView(linearLayoutLeftTitleDes, llp);
			// imageView install title descript size stars
			viewHolder.icon = imageView;
			viewHolder.title = title;
			viewHolder.stars = starsList;
			viewHolder.description = description;
			viewHolder.size = size;
			viewHolder.install = installView;

			// The holder is kept as the tag so that a reused row reaches its children without
			// searching the view tree.
			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}


		// Maps the adapter position to the absolute index, the same way getItem does.
		final int index = i + offset;

		final CampaignEx campaign = campaigns.get(index);

		final ImageView icon = viewHolder.icon;
		// Clearing the bitmap keeps a reused row from showing the previous campaign's icon while
		// loading, and the url tag records which icon this row now expects.
		icon.setImageBitmap(null);
		icon.setTag(campaign.getIconUrl());

		com.mintegral.msdk.base.common.c.b.a(context).a(campaign.getIconUrl(), new c() {

			@Override
			public final void onSuccessLoad(Bitmap bitmap, String url) {
				try {
					// only apply the bitmap if the recycled view still shows this url
					if ((Looper.myLooper() == Looper.getMainLooper()) && ((String)icon.getTag()).equals(url)) {
						// This is reached only on the main thread; a callback arriving on another
						// thread leaves the icon blank.
						icon.setImageBitmap(bitmap);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public final void onFailedLoad(String message, String id) {
			}
		});

		viewHolder.title.setText(campaign.getAppName());

		// Stars are rebuilt on every bind because a reused row still holds the previous campaign's
		// stars.
		viewHolder.stars.removeAllViews();

		Double rating = campaign.getRating();

		// Star n is filled while n < rating, so 3.5 fills four stars, 3.0 fills three and anything
		// above 4 fills all five; getRating must not return null, since the comparison unboxes it.
		for (int n = 0; n < 5; n++) {
			StarLevelView star = new StarLevelView(context);
			star.setLayoutParams(new RelativeLayout.LayoutParams(l.a(context, 14.0f), l.a(context, 14.0f)));
			if (n < rating) {
				star.setState(true);
			} else {
				star.setState(false);
			}
			viewHolder.stars.addView(star);
		}

		viewHolder.description.setText(campaign.getAppDesc());
		viewHolder.size.setText(campaign.getSize());

		// Each bind sets a new click listener, replacing the old one, so a click reports this
		// binding's position and campaign.
		view.setOnClickListener(new com.mintegral.msdk.widget.a() {
			@Override
			protected final void a() {
				if (CampaignListAdapter.this.listener != null) {
					// i is the adapter position, not the absolute index in campaigns.
					CampaignListAdapter.this.listener.onCampaignClick(i, campaign);
				}
			}
		});

		return view;
	}

	/**
	 * Zero by default, which selects the packaged button shape; it is read only when a row is
	 * first built.
	 */
	private int installButtonBackground;

	public final void setInstallButtonBackground(int drawable) {
		this.installButtonBackground = drawable;
	}

	/**
	 * Child views of one row; install is set when the row is built and is not changed during
	 * binding.
	 */
	private final class ViewHolder {
		TextView title;
		LinearLayout stars;
		TextView description;
		TextView size;
		ImageView icon;
		TextView install;
	}
}
