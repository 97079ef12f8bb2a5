/*
 * Shows a grid of preset slide background colors loaded from an array resource. Tapping a swatch
 * passes its color to the OnColorSelected listener. Tapping cell 15 opens a color picker dialog,
 * and the color chosen there takes the same route. PresetColorStrategy holds the color list,
 * UiSlideColorAdapter turns it into swatch cells, and the view itself handles clicks and keeps
 * m_nCurrentColor. setSelectIfPossible marks the cell that matches a given color.
 */
package com.prilaria.office.uxcontrol.uicontrol.slide;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.CheckableFrameLayout;
import com.prilaria.office.uxcontrol.uicontrol.UiColorPickerDialogFragment;
import com.prilaria.office.uxcontrol.uicontrol.common.ColorPickerListener;
import com.privenex.util.EditorUtil;

public class UiSlideColorPaletteView extends LinearLayout implements AdapterView.OnItemClickListener, ColorPickerListener {

    protected int m_nCurrentColor;
    private Context m_oContext;
    GridView m_oGridPreset = null;
    private View m_oView = null;
    /**
     * Starts as a no-op listener, and setOnColorSelectedListener refuses null, so setColor can
     * call it without a null check.
     */
    protected OnColorSelected mListener = new OnColorSelected() {
        @Override
        public void OnColorItemSelected(int color) {
        }
    };

    /**
     * Supplies the colors the adapter shows; refresh is called before the adapter notifies its
     * observers.
     */
    public interface ColorStrategy {
        public boolean hasColor(int color);

        public int getColor(int index);

        public int getCount();

        public void refresh();
    }

    public class PresetColorStrategy implements ColorStrategy {

        private int[] mColors;

        /**
         * Copies each entry of the array resource into mColors, and an entry that is not a color
         * reads as 0. The TypedArray is recycled once copied.
         */
        public PresetColorStrategy(Context context, int presetColorArrayResrouceId) {

            TypedArray a = context.getResources().obtainTypedArray(presetColorArrayResrouceId);
            mColors = new int[a.length()];

            for (int i = 0; i < a.length(); i++) {
                mColors[i] = a.getColor(i, 0);
            }

            a.recycle();
        }

        /**
         * Same as the other constructor, but reads resources through the enclosing view.
         */
        public PresetColorStrategy(int presetColorArrayResrouceId) {

            TypedArray a = getResources().obtainTypedArray(presetColorArrayResrouceId);
            mColors = new int[a.length()];

            for (int i = 0; i < a.length(); i++) {
                mColors[i] = a.getColor(i, 0);
            }

            a.recycle();
        }

        @Override
        public int getCount() {
            return mColors.length;
        }

        @Override
        public int getColor(int index) {
            return mColors[index];
        }

        /**
         * Linear scan for an exact ARGB match, so colors that differ only in alpha count as
         * different.
         */
        @Override
        public boolean hasColor(int color) {
            boolean hasColor = false;

            for (int c : mColors) {
                if (c == color) {
                    hasColor = true;
                    break;
                }
            }

            return hasColor;
        }

        @Override
        public void refresh() {
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UiSlideColorPaletteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public UiSlideColorPaletteView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Delegates down to the three-argument constructor, which runs init.
     */
    public UiSlideColorPaletteView(Context context) {
        this(context, null);
        m_oContext = context;
    }

    public UiSlideColorPaletteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        m_oContext = context;
    }

    private void init(Context context) {
        // Inflated with attachToRoot false and then added by addView, so the palette becomes a
        // single child of this LinearLayout.
        m_oView = ((LinearLayout)LayoutInflater.from(context).inflate(R.layout.custom_widget_color_palette_slide_background, this, false));

        m_oGridPreset = (GridView)m_oView.findViewById(R.id.preset_color_grid);
        // The grid shows the presets from this array resource, and the adapter draws cell 15 as
        // the color-picker entry instead of a swatch.
        UiSlideColorAdapter adapter = new UiSlideColorAdapter(context, new PresetColorStrategy(context,R.array.preset_slide_background_colors));
        m_oGridPreset.setAdapter(adapter);
        m_oGridPreset.setOnItemClickListener(this);
        this.m_oContext = context;

        addView(m_oView);
    }

    public void setSelectIfPossible(int nColor) {
        m_nCurrentColor = nColor;
        checkColorsInGridView();
    }

    /**
     * Clears every check, then scans the cells in order. An exact match is checked and ends the
     * scan. Reaching index 15 without a match checks that cell and keeps scanning. For example, a
     * color absent from the first 16 presets leaves cell 15, the other-color icon, checked.
     */
    private void checkColorsInGridView() {
        EditorUtil.clearChoice(m_oGridPreset);

        for (int i = 0; i < m_oGridPreset.getCount(); i++) {
            int color = (int)m_oGridPreset.getItemAtPosition(i);
            if (color == m_nCurrentColor) {
                m_oGridPreset.setItemChecked(i, true);
                m_nCurrentColor = color;
                break;
            } else {
                if (i == 15) {
                    m_oGridPreset.setItemChecked(i, true);
                    continue;
                }
            }
        }
    }

    public void setOnColorSelectedListener(OnColorSelected l) {
        if (l != null) {
            mListener = l;
        }
    }

    /**
     * Handles the picker result. The grid selection is cleared because the color may not be a
     * preset, and opacity is ignored since isUseAlpha reports false. The color is then forwarded
     * like a grid tap.
     */
    @Override
    public void onColorChanged(int color, int opacity){
        EditorUtil.clearChoice(m_oGridPreset);
        setColor(color);
    }

    @Override
    public boolean isUseAlpha() {
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Cell 15 opens the picker seeded with the current color instead of selecting its preset
        // value.
        if(position == UiSlideColorAdapter.COLOR_PICKER_INDEX) {
            Bundle args = new Bundle();
            args.putInt("defaultColor", m_nCurrentColor);

            UiColorPickerDialogFragment dialog = UiColorPickerDialogFragment.newInstance( m_nCurrentColor, 0);
            dialog.setArguments(args);
            dialog.setOnColorChangeListener(this);
            dialog.show();
        }
        else {
            // getItemAtPosition returns the boxed color from the adapter's getItem.
            int color = (int)parent.getItemAtPosition(position);

            setColor(color);
        }
    }

    /**
     * Every selection path ends here, and the color is stored before the listener is notified.
     */
    protected void setColor(int color) {
        m_nCurrentColor = color;
        mListener.OnColorItemSelected(color);
    }

    public class UiSlideColorAdapter extends BaseAdapter {

        protected Context mContext;
        protected ColorStrategy mStrategy;

        public static final int COLOR_PICKER_INDEX = 15;

        public UiSlideColorAdapter(Context context, ColorStrategy strategy) {
            mContext = context;
            mStrategy = strategy;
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
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Cells are recycled, so the image is set on every call rather than only at
                // inflation.
                convertView = (CheckableFrameLayout)LayoutInflater.from(mContext).inflate(
                        R.layout.custom_widget_gridview_color_item, parent, false);
            }

            ImageView oButton = (ImageView)convertView.findViewById(R.id.color);
            int nColor = mStrategy.getColor(position);


            // The picker cell shows an icon in place of its preset color.
            if (position == COLOR_PICKER_INDEX) {
                oButton.setImageResource(R.drawable.p7_ed_ico_colorother);
            }
            else {
                oButton.setImageDrawable(new ColorDrawable(nColor));
            }

            return convertView;
        }

        @Override
        public void notifyDataSetChanged() {
            mStrategy.refresh();
            super.notifyDataSetChanged();
        }
        public boolean hasColor(int color) {
            return mStrategy.hasColor(color);
        }
    }

    public interface OnColorSelected {
        void OnColorItemSelected(int color);
    }

}
