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
 * Adapter that shows the campaigns from offset c to the end of the list, so list position 0 maps
 * to b_3.get(c).
 */
public final class a_2 extends BaseAdapter {
	private List<CampaignEx> b_3;

	private Context a;

	private int c;

	/**
	 * offset must be between 0 and campaigns.size(), or getCount goes negative.
	 */
	public a_2(Context context, List<CampaignEx> campaigns, int offset) {
		this.a = context;
		this.b_3 = campaigns;
		this.c = offset;
	}

	private b d;

	public interface b {
		void a(int position, CampaignEx campaign);
	}

	public final void a(b listener) {
		this.d = listener;
	}

	@Override
	public final int getCount() {
		// Example: 10 campaigns with offset 3 gives 7 rows.
		return b_3.size() - c;
	}

	@Override
	public final Object getItem(int i) {
		return b_3.get(c + i);
	}

	@Override
	public final long getItemId(int i) {
		// The id is the absolute index in b_3, not the adapter position.
		return c + i;
	}

	@Override
	public final View getView(final int i, View view, ViewGroup viewGroup) {
		a_3 viewHolder;

		// Rows are built in code once and reused via the tag holder; the lines after the else
		// branch rebind data on every call.
		if (view == null) {
			viewHolder = new a_3();
			RelativeLayout relativeLayout = new RelativeLayout(a);
			view = relativeLayout;
			relativeLayout.setBackgroundResource(
					a.getResources().getIdentifier("mintegral_wall_white_shadow", "drawable", com.mintegral.msdk.base.controller.a.d().a()));
			int padd = l.a(a, 10.0f);
			relativeLayout.setPadding(padd, padd, padd, padd);
			ImageView imageView = new MTGImageView(a);
			imageView.setScaleType(ScaleType.FIT_XY);
			imageView.setId(l.b());
			int iconWidth = l.a(a, 58.0f);
			RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(iconWidth, iconWidth);
			iconLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			// Start/end rules exist only from API 17, so older versions fall back to left/right.
			if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 17) {
				iconLp.addRule(RelativeLayout.ALIGN_PARENT_START, -1);
			} else {
				iconLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT, -1);
			}
			relativeLayout.addView(imageView, iconLp);

			TextView installView = new TextView(a);
			installView.setGravity(Gravity.CENTER);
			installView.setTextColor(Color.WHITE);
			// Values above 1 are treated as a drawable id set through a(int); otherwise the
			// packaged button shape is used.
			if (e > 1) {
				installView.setBackgroundResource(e);
			}else {
				installView.setBackgroundResource(a.getResources().getIdentifier("mintegral_wall_shape_btn", "drawable",
						com.mintegral.msdk.base.controller.a.d().a()));
			}
			// Sizes are converted by l.a and applied as pixels, so they are not scaled a second
			// time.
			installView.setTextSize(TypedValue.COMPLEX_UNIT_PX, l.a(a, 11.0f));
			installView.setText("INSTALL");
			installView.setId(l.b());
			RelativeLayout.LayoutParams installLp = new RelativeLayout.LayoutParams(l.a(a, 80.0f), l.a(a, 27.0f));

			if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 17) {
				installLp.addRule(RelativeLayout.ALIGN_PARENT_END, -1);
			} else {
				installLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
			}
			installLp.addRule(RelativeLayout.CENTER_VERTICAL, -1);
			relativeLayout.addView(installView, installLp);

			LinearLayout linearLayoutLeftTitleDes = new LinearLayout(a);
			linearLayoutLeftTitleDes.setOrientation(LinearLayout.VERTICAL);

			TextView title = new TextView(a);
			if (Build.VERSION.SDK_INT >= 17 && a.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				title.setTextDirection(View.TEXT_DIRECTION_RTL);
			}
			title.setTextColor(Color.BLACK);
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, l.a(a, 12.0f));
			title.setEllipsize(TextUtils.TruncateAt.END);
			title.setSingleLine();
			linearLayoutLeftTitleDes.addView(title);

			LinearLayout starsList = new LinearLayout(a);
			if (Build.VERSION.SDK_INT >= 17 && a.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				starsList.setTextDirection(View.TEXT_DIRECTION_RTL);
			}
			starsList.setOrientation(LinearLayout.HORIZONTAL);
			linearLayoutLeftTitleDes.addView(starsList);

			TextView description = new TextView(a);
			if (Build.VERSION.SDK_INT >= 17 && a.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
				description.setTextDirection(View.TEXT_DIRECTION_RTL);
			}
			description.setEllipsize(TextUtils.TruncateAt.END);
			description.setTextColor(Color.GRAY);
			description.setTextSize(TypedValue.COMPLEX_UNIT_PX, l.a(a, 12.0f));
			description.setMaxLines(2);
			linearLayoutLeftTitleDes.addView(description);

			TextView size = new TextView(a);
			size.setVisibility(View.GONE);
			size.setTextColor(Color.GRAY);
			size.setTextSize(TypedValue.COMPLEX_UNIT_PX, l.a(a, 10.0f));
			size.setSingleLine();
			LinearLayout.LayoutParams sizeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			sizeLayoutParams.gravity = Gravity.BOTTOM;
			linearLayoutLeftTitleDes.addView(size, sizeLayoutParams);

			RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, l.a(a, 61.0f));

			llp.setMargins(padd, 0, padd, 0);
			if (Integer.valueOf(android.os.Build.VERSION.SDK).intValue() >= 17) {
				llp.addRule(RelativeLayout.END_OF, imageView.getId());
				llp.addRule(RelativeLayout.START_OF, installView.getId());
			} else {
				llp.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
				llp.addRule(RelativeLayout.LEFT_OF, installView.getId());
			}
			// The verb argument is nonzero, which turns the rule on.
			llp.addRule(RelativeLayout.CENTER_VERTICAL, imageView.getId());

			relativeLayout.addView(linearLayoutLeftTitleDes, llp);
			// imageView install title descript size stars
			viewHolder.e = imageView;
			viewHolder.a = title;
			viewHolder.b = starsList;
			viewHolder.c = description;
			viewHolder.d = size;
			viewHolder.f = installView;

			view.setTag(viewHolder);
		} else {
			viewHolder = (a_3) view.getTag();
		}


		final int index = i + c;

		final CampaignEx campaign = b_3.get(index);

		final ImageView icon = viewHolder.e;
		// Clears the old bitmap first, so a recycled row never shows the previous campaign's icon
		// while loading.
		icon.setImageBitmap(null);
		// The URL tag lets the async callback detect that the row was rebound meanwhile.
		icon.setTag(campaign.getIconUrl());

		com.mintegral.msdk.base.common.c.b.a(a).a(campaign.getIconUrl(), new c() {

			@Override
			public final void onSuccessLoad(Bitmap bitmap, String url) {
				try {
					// only apply the bitmap if the recycled view still shows this url
					if ((Looper.myLooper() == Looper.getMainLooper()) && ((String)icon.getTag()).equals(url)) {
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

		a_3 finalHolder = viewHolder;
		finalHolder.a.setText(campaign.getAppName());

		// Stars are rebuilt on each bind because the row may be recycled.
		finalHolder.b.removeAllViews();

		Double rating = campaign.getRating();

		for (int n = 0; n < 5; n++) {
			StarLevelView starlevelImage_ = new StarLevelView(a);
			RelativeLayout.LayoutParams iconLp = new RelativeLayout.LayoutParams(l.a(a, 14.0f), l.a(a, 14.0f));
			starlevelImage_.setLayoutParams(iconLp);
			// Star n is lit while n < rating. Example: a rating of 3.2 lights stars 0 to 3, four
			// in all, so any fraction rounds up.
			if (n < rating) {
				starlevelImage_.setState(true);
			} else {
				starlevelImage_.setState(false);
			}
			finalHolder.b.addView(starlevelImage_);
		}

		finalHolder.c.setText(campaign.getAppDesc());
		finalHolder.d.setText(campaign.getSize());

		// A fresh listener per bind captures this row's campaign; the listener gets the adapter
		// position i, not the absolute index.
		view.setOnClickListener(new com.mintegral.msdk.widget.a() {
			@Override
			protected final void a() {
				if (a_2.this.d != null) {
					a_2.this.d.a(i, campaign);
				}
			}
		});

		return view;
	}

	private int e;

	/**
	 * Sets a custom install-button background; it only affects rows created after this call.
	 */
	public final void a(int drawable) {
		this.e = drawable;
	}

	private final class a_3 {
		TextView a;
		LinearLayout b;
		TextView c;
		TextView d;
		ImageView e;
		TextView f;
	}
}
