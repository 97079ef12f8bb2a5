/*
 * Shows a drop-down list of menu items beneath an anchor view, built from an array resource of ID,
 * icon and title triples. The constructor loads the triples into a Menu, then wraps a ListView
 * backed by MenuItemAdapter in a focusable PopupWindow. On show(), the registered listener may
 * change items in onPreparePopupMenu before the list is refreshed and dropped down. A tap on an
 * enabled row reports the matching MenuItem to the listener and closes the popup. Menu, MenuItem
 * and the adapter are inner classes that share the outer context, menu and adapter.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.content.res.TypedArray;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.office.common.UxDocEditorBase;

import java.util.ArrayList;
import java.util.List;

public class UiPopupMenuHelper implements AdapterView.OnItemClickListener {
    private UxDocEditorBase mContext;
    /**
     * One menu serves the popup for its whole life, and adapter positions index straight into it,
     * so a row position is also a menu index.
     */
    private Menu mMenu;
    private ListView mListView;
    private MenuItemAdapter mAdapter;
    private View mAnchor;

    private PopupWindow mPopupWindow;

    /**
     * Optional; when null, show() skips the prepare step and a row tap only closes the popup.
     */
    private OnMenuItemSelectListener mListener;

    /**
     * onPreparePopupMenu runs before each show so the receiver can change titles or enabled
     * states; onPopupMenuItemSelected runs on a row tap, before the popup is dismissed.
     */
    public interface OnMenuItemSelectListener {
        public void onPreparePopupMenu(Menu menu);

        public void onPopupMenuItemSelected(MenuItem item);
    }

    /**
     * Constructor
     *
     * @param context
     * @param anchor
     * @param menuResourceId
     */
    public UiPopupMenuHelper(UxDocEditorBase context, View anchor, int menuResourceId) {
        // Must be assigned before the Menu is built, because Menu reads its array resource through
        // this context.
        mContext = context;
        mMenu = new Menu(menuResourceId);
        setupListPopupWindow(anchor);
    }

    private void setupListPopupWindow(View anchor) {
        mListView = new ListView(mContext);

        int nListPadding = mContext.getResources().getDimensionPixelSize(R.dimen.common_insert_dialog_list_padding);
        mListView.setPadding(nListPadding, nListPadding, nListPadding, nListPadding);

        mAdapter = new MenuItemAdapter();

        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Width comes from a fixed dimension while height wraps the list; the last argument makes
        // the popup focusable, so it takes focus while shown.
        mPopupWindow = new PopupWindow(mListView, mContext.getResources().getDimensionPixelSize(R.dimen.common_insert_dialog_width), ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // The background is index 0 of the PopupMenuHelper styleable, resolved from the current
        // theme, and the TypedArray is recycled once it is read.
        final TypedArray styles = mContext.obtainStyledAttributes(R.styleable.PopupMenuHelper);
        mPopupWindow.setBackgroundDrawable(styles.getDrawable(0));
        styles.recycle();

        mAnchor = anchor;
    }

    public boolean isShow() {
        return mPopupWindow.isShowing();
    }

    public void show() {
        if (mListener != null) {
            mListener.onPreparePopupMenu(mMenu);
            // The refresh happens only after the prepare callback, so without a listener the rows
            // are not redrawn here.
            mAdapter.notifyDataSetChanged();
        }
        mPopupWindow.showAsDropDown(mAnchor);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // The position can be passed straight to the menu because the adapter serves the menu's
        // items in the same order.
        if (mListener != null)
            mListener.onPopupMenuItemSelected(mMenu.getItem(position));
        // Dismisses whether or not a listener is set.
        mPopupWindow.dismiss();
    }

    public void setOnMenuItemSelectListener(OnMenuItemSelectListener l) {
        mListener = l;
    }

    /**
     * Menu class for popup menu
     */
    public class Menu {

        private List<MenuItem> mItems;
        private SparseArray<MenuItem> mIdToItemMap;

        /**
         * Constructor
         *
         * @param menuResourceId
         */
        public Menu(int menuResourceId) {
            generateMenuItems(menuResourceId);
        }

        /**
         * Backs the adapter's isEnabled, which decides whether a row can be clicked.
         */
        public boolean getEnable(int position) {
            return mItems.get(position).getEnable();
        }

        /**
         * Generate MenuItems from the menu
         *
         * @param menuResourceId
         *            The array resource id holding ID, icon, title triples
         */
        private void generateMenuItems(int menuResourceId) {
            // Expects a flat array such as id, icon, title, id, icon, title, which gives two
            // items.
            TypedArray typedArray = mContext.getResources().obtainTypedArray(menuResourceId);
            if (typedArray == null) {
                throw new IllegalArgumentException("menuResourceId is not a valid array resource ID");
            }
            // Example: 6 entries give 2 items; 7 entries leave a remainder of 1 and are rejected
            // before any item is built.
            if (typedArray.length() % 3 > 0) {
                throw new IllegalArgumentException("Array should be sequences of ID, icon, title");
            }

            int numItems = typedArray.length() / 3;

            mItems = new ArrayList<MenuItem>();
            mIdToItemMap = new SparseArray<MenuItem>();

            for (int index = 0; index < numItems; index++) {
                // A missing ID or icon reference falls back to 0.
                int id = typedArray.getResourceId(index * 3, 0);
                int icon = typedArray.getResourceId(index * 3 + 1, 0);
                String title = typedArray.getString(index * 3 + 2);

                MenuItem item = new MenuItem(id, icon, title);

                verification(item);

                mItems.add(item);
                // A repeated ID overwrites the earlier map entry, so findItem returns the later
                // item while both stay in the list.
                mIdToItemMap.put(id, item);
            }
            typedArray.recycle();
        }

        private void verification(MenuItem item) {
            // 아직 검증 항목은 정해지지 않았고, 현재는 ID만 읽는다.
            int nItemID = item.getId();
        }

        /**
         * Finds the menu item using its ID,
         *
         * @param id
         * @return MenuItem corresponding to the specified ID
         */
        public MenuItem findItem(int id) {
            // Returns null when no item carries the given ID.
            return mIdToItemMap.get(id);
        }

        /**
         * Get the item within the menu at specified position
         *
         * @param position
         *            within the menu
         * @return MenuItem at the specified position
         */
        public MenuItem getItem(int position) {
            return mItems.get(position);
        }

        public int size() {
            return mItems.size();
        }
    }

    /**
     * MenuItem class for popup menu
     */
    public class MenuItem {
        private int mId;
        private int mIcon;
        private CharSequence mTitle;
        /**
         * Items start enabled; setEnable only changes this flag, and the row shows it after the
         * next adapter refresh.
         */
        private boolean mEnable = true;

        /**
         * Constructor
         *
         * @param id
         * @param icon
         * @param title
         */
        public MenuItem(int id, int icon, String title) {
            mId = id;
            mIcon = icon;
            mTitle = title;
        }

        /**
         * Sets the menu item's title
         *
         * @param title title of the item
         */
        public void setTitle(CharSequence title) {
            mTitle = title;
            // Redraws the list at once, unlike setEnable; mAdapter exists once the outer
            // constructor has finished.
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Sets the menu item's title
         *
         * @param title string resource id of the title
         */
        public void setTitle(int title) {
            // Resolves the string resource through the context, then takes the CharSequence path
            // so the list is refreshed.
            setTitle(mContext.getText(title));
        }

        /**
         * Gets the menu item's Id
         *
         * @return Id of the item
         */
        public int getId() {
            return mId;
        }

        public void setEnable(boolean enable) {
            mEnable = enable;
        }

        /**
         * Gets whether the menu item is enabled
         *
         * @return enabled state of the item
         */
        public boolean getEnable() {
            return mEnable;
        }
    }

    private class MenuItemAdapter extends BaseAdapter {

        private int mItemHeight;

        public MenuItemAdapter() {
            // Every row gets this fixed height from resources.
            mItemHeight = mContext.getResources().getDimensionPixelSize(R.dimen.actionbar_popupmenu_dropdown_height);
        }

        @Override
        public int getCount() {
            return mMenu.size();
        }

        @Override
        public MenuItem getItem(int position) {
            return mMenu.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item ID; the menu's own IDs are reached through
            // getItem.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                v = inflater.inflate(R.layout.popupmenu_list_item, parent, false);
                // The height is forced only on a freshly inflated row; recycled rows already carry
                // it.
                v.getLayoutParams().height = mItemHeight;
            }
            MenuItem item = getItem(position);
            ImageView iconView = (ImageView) v.findViewById(android.R.id.icon);
            iconView.setImageResource(item.mIcon);
            TextView nameView = (TextView) v.findViewById(android.R.id.text1);
            nameView.setText(item.mTitle);

            // menu item enable 처리.
            boolean bEnable = item.getEnable();
            // Only the title is greyed out, and the icon is left as it is; clicks on disabled rows
            // are blocked separately through isEnabled.
            nameView.setEnabled(bEnable);
            return v;
        }

        @Override
        public boolean isEnabled(int position) {
            // ListView treats rows that report false here as not clickable, so onItemClick does
            // not fire for disabled items.
            return mMenu.getEnable(position);
        }
    }
}
