/*
 * Fills a color grid's cells from a ColorStrategy, which supplies the count, the color at each
 * position and a membership test. Each cell is inflated once and then reused. Its image is a solid
 * ColorDrawable of the color, except that a color value equal to COLOR_PICKER_INDEX shows an icon
 * instead. notifyDataSetChanged has the strategy refresh before the grid is told to redraw.
 * PresetColorStrategy reads fixed colors from an array resource.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.CheckableFrameLayout;

/**
 * GridView Adapter的类 读取并设置预设颜色的adapte
 */
public class UiColorAdapter extends BaseAdapter {

    /**
     * This is matched against color values, not positions. For example, if the entry at position 5
     * holds 1, position 5 shows the icon.
     */
    public static final int COLOR_PICKER_INDEX = 1;
    protected Context mContext;
    protected ColorStrategy mStrategy;

    public UiColorAdapter(Context context, ColorStrategy colorStrategy) {
        mContext = context;
        mStrategy = colorStrategy;
    }

    @Override
    public int getCount() {
        return mStrategy.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mStrategy.getColor(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attachToRoot false gives the view layout params without
            // adding it to the grid. The cast requires the layout's root to be a
            // CheckableFrameLayout.
            convertView = (CheckableFrameLayout) LayoutInflater.from(mContext).inflate(
                    R.layout.custom_widget_gridview_color_item, parent, false);
        }
        ImageView oButton = (ImageView) convertView.findViewById(R.id.color);
        int nColor = mStrategy.getColor(position);
        if (nColor == COLOR_PICKER_INDEX) {
            oButton.setImageResource(R.drawable.p7_rb_ico_colorother);
        } else {
            oButton.setImageDrawable(new ColorDrawable(nColor));
        }
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The refresh comes first so that the getCount and getView calls the grid makes after the
        // notification see the updated colors.
        mStrategy.refresh();
        super.notifyDataSetChanged();
    }


    public boolean hasColor(int color) {
        return mStrategy.hasColor(color);
    }

    public interface ColorStrategy {
        int getCount();

        int getColor(int position);

        boolean hasColor(int color);

        void refresh();
    }

    public static class PresetColorStrategy implements ColorStrategy {

        private int[] mColors;

        public PresetColorStrategy(Context context, int arrayRes) {
            Resources res = context.getResources();
            // An entry with no defined value is stored as 0. The TypedArray is recycled once
            // copied, so only mColors is used afterward.
            TypedArray array = res.obtainTypedArray(arrayRes);

            mColors = new int[array.length()];

            for (int i = 0; i < array.length(); i++) {
                mColors[i] = array.getColor(i, 0);
            }

            array.recycle();
        }

        @Override
        public int getCount() {
            return mColors.length;
        }

        @Override
        public int getColor(int i) {
            // There is no bounds check, so a position outside 0 to count-1 throws
            // ArrayIndexOutOfBoundsException.
            return mColors[i];
        }

        @Override
        public boolean hasColor(int color) {
            boolean result = false;
            // This is a linear scan that stops at the first match. For example, with presets {red,
            // 1, blue}, hasColor(1) returns true at the second entry.
            for (int presetColor : mColors) {
                if (presetColor == color) {
                    result = true;
                    break;
                }
            }
            return result;
        }

        @Override
        public void refresh() {

        }
    }


}
