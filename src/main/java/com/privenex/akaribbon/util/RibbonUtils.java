package com.privenex.akaribbon.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.privenex.akaribbon.R;

/**
 * Drawables shared by ribbon units and tool bars.
 */
public class RibbonUtils {

	/**
	 * Alpha of a disabled or pressed icon, about 30 percent.
	 */
	private static final int DIMMED_ALPHA = 76;

	/**
	 * Background that shows the selection colour while the view is selected or checked.
	 */
	public static StateListDrawable getCommonSelectColorBackground(Context context) {
		int selectColor = context.getResources().getColor(R.color.common_list_item_selected_color);
		StateListDrawable drawable = new StateListDrawable();
		// Selected and checked share one colour; in any other state the drawable shows nothing.
		drawable.addState(new int[] {android.R.attr.state_selected}, new ColorDrawable(selectColor));
		drawable.addState(new int[] {android.R.attr.state_checked}, new ColorDrawable(selectColor));
		return drawable;
	}

	public static Drawable getDrawableStateList(Context context, int resId) {
		// Same state list with no rotation.
		return getDrawableStateList(context, resId, 0.0f);
	}

	/**
	 * The icon with a dimmed copy for the disabled and pressed states, turned by the given degrees.
	 * A resource that is already a state list is returned as it is.
	 */
	public static Drawable getDrawableStateList(Context context, int resId, float degrees) {
		Drawable source = context.getResources().getDrawable(resId);
		// Only a plain bitmap can be dimmed and turned; any other drawable is returned unchanged.
		if (source instanceof StateListDrawable || !(source instanceof BitmapDrawable)) {
			return source;
		}

		Bitmap bitmap = ((BitmapDrawable) source).getBitmap();
		if (degrees != 0.0f) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			// Rotation makes a new bitmap, smoothed by the filter flag; a 90-degree turn of a
			// 40x20 icon gives 20x40.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}

		BitmapDrawable enabled = new BitmapDrawable(context.getResources(), bitmap);
		// Two drawables over one bitmap, so the alpha set on the dimmed one leaves the enabled one
		// opaque.
		BitmapDrawable dimmed = new BitmapDrawable(context.getResources(), bitmap);
		dimmed.setAlpha(DIMMED_ALPHA);

		StateListDrawable drawable = new StateListDrawable();
		// States are matched in order, so disabled and pressed must come before the empty
		// catch-all set.
		drawable.addState(new int[] {-android.R.attr.state_enabled}, dimmed);
		drawable.addState(new int[] {android.R.attr.state_pressed}, dimmed);
		drawable.addState(new int[] {}, enabled);
		return drawable;
	}
}
