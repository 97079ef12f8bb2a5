/*
 * Shows a grid of fill textures and applies the tapped one to the current shape through the core
 * engine. onCreateView builds the grid and an adapter whose constructor reads two resource arrays:
 * icons kept in the adapter for display, and full texture bitmaps decoded into the fragment's
 * m_oPatternArray. A tap uses its grid position to index that bitmap array and to pass a one-based
 * texture number to the engine, so both arrays must list the textures in the same order. After
 * applying, it refreshes ribbon state and dismisses the navigation popup.
 */
package com.prilaria.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.CheckableFrameLayout;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public class UiTextureFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener{
    public static UiTextureFragment newInstance() {
        final UiTextureFragment oFragment = new UiTextureFragment();
        return oFragment;
    }

    /**
     * Decoded texture bitmaps, filled by the adapter's constructor and read by onItemClick with
     * the same position as the grid cell.
     */
    private Bitmap[] m_oPatternArray;
    private GridView m_oTextureGridView;
    private CoCoreFunctionInterface mCoreInterface;

    @Override
    public View onCreateView(LayoutInflater a_inflater, ViewGroup a_container, Bundle a_savedInstanceState) {
        View gridView = a_inflater.inflate(R.layout.fragment_one_gridview_content, a_container, false);

        mCoreInterface = CoCoreFunctionInterface.getInstance();
        m_oTextureGridView = (GridView) gridView.findViewById(R.id.fragment_gridview);
        // The adapter is built here, after the view is inflated, because its constructor reads
        // resources through getActivity and fills m_oPatternArray before any click can arrive.
        m_oTextureGridView.setAdapter(new TextureGridAdapter(R.array.array_fill_texture_ico, R.array.array_fill_texture));
        m_oTextureGridView.setOnItemClickListener(this);
        return gridView;
    }

    private class TextureGridAdapter extends BaseAdapter {

        /**
         * Drawable ids for the grid icons; the length of this array sets the number of cells.
         */
        int[] m_nResourceIds;

        public TextureGridAdapter(int a_nResIdArray, int a_nPatternIdArray) {
            TypedArray oResIdArray = getActivity().getResources().obtainTypedArray(a_nResIdArray);
            m_nResourceIds = new int[oResIdArray.length()];
            for (int i = 0; i < oResIdArray.length(); i++) {
                // An entry that is not a resource reference yields the transparent color id
                // instead.
                m_nResourceIds[i] = oResIdArray.getResourceId(i, android.R.color.transparent);
            }

            TypedArray oPatternIdArray = getActivity().getResources().obtainTypedArray(a_nPatternIdArray);
            m_oPatternArray = new Bitmap[oPatternIdArray.length()];
            for (int i = 0; i < oPatternIdArray.length(); i++) {
                // Every texture is decoded up front, one bitmap per entry, so all bitmaps are held
                // at once rather than decoded on tap.
                m_oPatternArray[i] = BitmapFactory.decodeResource(getActivity().getResources(),
                        oPatternIdArray.getResourceId(i, android.R.color.transparent));
            }
        }

        @Override
        public int getCount() {
            return m_nResourceIds.length;
        }

        @Override
        public Object getItem(int position) {
            return m_nResourceIds[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as it is; only its icon is replaced below.
            CheckableFrameLayout oLayout = (CheckableFrameLayout) convertView;

            if (oLayout == null) {
                oLayout = (CheckableFrameLayout) LayoutInflater.from(getActivity()).inflate(R.layout.custom_widget_gridview_texture_item, parent, false);
            }

            ImageView oImageView = (ImageView) oLayout.findViewById(com.adxcorp.library.R.id.image);
            // If the item layout has no view with this id, the cell is returned without an icon.
            if (oImageView != null) {
                oImageView.setImageResource(m_nResourceIds[position]);
            }

            return oLayout;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The third argument to setShapeFillTexture is true only when the engine reports document
        // type 6; the other arguments are the same in both branches.
        if (CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6) {
            // The engine index is one-based: tapping the first cell (position 0) sends 1 together
            // with the first decoded bitmap.
            mCoreInterface.setShapeFillTexture(position + 1, m_oPatternArray[position], true, true);
        } else {
            mCoreInterface.setShapeFillTexture(position + 1, m_oPatternArray[position], false, true);
        }

        // Ribbon state is refreshed before the popup is dismissed.
        updateRibbonUnitState();
        UiNavigationController.getInstance().dismiss();
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.string_panel_fill_texture);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // Requests a full-width popup so the grid spans its parent.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
