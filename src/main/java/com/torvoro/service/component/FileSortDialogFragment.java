/*
 * Shows a small untitled popover, anchored at the top end of the screen, where the user picks a
 * file sort by starred, name, size or date; each row has a checkbox whose checked state means
 * ascending. Callers set the storage type and current sort before the dialog is shown.
 * onCreateDialog inflates the layout, wires the four rows to onClick, fills mCheckBoxList in the
 * order the index constants give, and marks the current sort. A row click flips that row's
 * checkbox, maps the box and its new state back to an ESortType, redraws the marks and reports the
 * choice to the listener. The sort type is saved in instance state so a recreated dialog can
 * restore it.
 */
package com.torvoro.service.component;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.prilaria.office.reader.team.R;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;

import java.util.ArrayList;

public class FileSortDialogFragment extends DialogFragment implements
        View.OnClickListener {
    public static final String TAG = FileSortDialogFragment.class
            .getSimpleName();

    /**
     * The four index constants are positions in mCheckBoxList; onCreateDialog adds the boxes in
     * exactly this order, and updateCheckBox, getSortType and findCheckBoxByParent all rely on it.
     */
    private static final int STARRED_SORT_CHECKBOX_INDEX = 0;
    private static final int NAME_SORT_CHECKBOX_INDEX = 1;
    private static final int SIZE_SORT_CHECKBOX_INDEX = 2;
    private static final int DATE_SORT_CHECKBOX_INDEX = 3;
    /**
     * Bundle key under which onSaveInstanceState stores mSortType and onCreateDialog reads it
     * back.
     */
    private static final String KEY_SORT_TYPE = "sort_type";

    /**
     * Current sort; updateCheckBox expects one of the eight values its switch handles when
     * onCreateDialog runs.
     */
    ESortType mSortType;
    /**
     * Decides whether the starred row stays visible; null leaves it shown.
     */
    EStorageType mStorageType;
    ArrayList<CheckBox> mCheckBoxList = new ArrayList();

    private View root;

    public void setOnSelectSortTypeListener(
            OnSelectSortTypeListener onSelectSortTypeListener) {
        mOnSelectSortTypeListener = onSelectSortTypeListener;
    }

    private OnSelectSortTypeListener mOnSelectSortTypeListener;

    public FileSortDialogFragment() {

    }

    public void setEStorageType(EStorageType storageType) {
        mStorageType = storageType;
    }

    public void setESortType(ESortType sortType) {
        mSortType = sortType;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A value given through setESortType wins; the bundle is read only while the field is
        // still null, as after the fragment is recreated.
        if (savedInstanceState != null && mSortType == null) {
            mSortType = (ESortType) savedInstanceState.getSerializable(KEY_SORT_TYPE);
        }
        root = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_file_sort, null, false);
        Dialog dialog = new Dialog(getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);

        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setGravity(Gravity.TOP | Gravity.END);

        // No dim behind and a popover background, together with top-end gravity, make the dialog
        // sit as a dropdown over the screen.
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setBackgroundDrawableResource(R.drawable.vi_popover_bg);

        ViewGroup starredSortLayout = (ViewGroup) root
                .findViewById(R.id.sort_starred);
        ViewGroup nameSortLayout = (ViewGroup) root.findViewById(R.id.sort_name);
        ViewGroup sizeSortLayout = (ViewGroup) root.findViewById(R.id.sort_size);
        ViewGroup dateSortLayout = (ViewGroup) root.findViewById(R.id.sort_date);

        dateSortLayout.setOnClickListener(this);
        nameSortLayout.setOnClickListener(this);
        sizeSortLayout.setOnClickListener(this);
        starredSortLayout.setOnClickListener(this);

        // Adding at indexes 0, 1, 2, 3 in ascending order places each box at its constant's
        // position, e.g. the name box at 1.
        mCheckBoxList.add(STARRED_SORT_CHECKBOX_INDEX, (CheckBox) root
                .findViewById(R.id.checkbox_sort_starred));
        mCheckBoxList.add(NAME_SORT_CHECKBOX_INDEX, (CheckBox) root
                .findViewById(R.id.checkbox_sort_name));
        mCheckBoxList.add(SIZE_SORT_CHECKBOX_INDEX, (CheckBox) root
                .findViewById(R.id.checkbox_sort_size));
        mCheckBoxList.add(DATE_SORT_CHECKBOX_INDEX, (CheckBox) root
                .findViewById(R.id.checkbox_sort_date));

        // The starred row stays only for the Favorite storage type or when no storage type was
        // set; any other type hides it.
        if (mStorageType != null && !mStorageType.equals(EStorageType.Favorite)) {
            starredSortLayout.setVisibility(View.GONE);
        }

        updateCheckBox(mSortType);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_SORT_TYPE, mSortType);
    }

    /**
     * Hides and unchecks all four boxes so that afterwards only the selected row shows a mark.
     */
    private void unCheckOtherSort() {
        for (CheckBox cb : mCheckBoxList) {
            cb.setVisibility(View.INVISIBLE);
            cb.setChecked(false);
        }
    }

    /**
     * Name, size, date and favorite pairs each select one box; that box is made visible and
     * checked exactly when sortType.isAscend() is true.
     */
    private void updateCheckBox(ESortType sortType) {
        unCheckOtherSort();

        CheckBox selectedSort = null;
        switch (sortType) {
            case NameAscend:
            case NameDescend:
                selectedSort = mCheckBoxList.get(NAME_SORT_CHECKBOX_INDEX);
                break;
            case SizeAscend:
            case SizeDescend:
                selectedSort = mCheckBoxList.get(SIZE_SORT_CHECKBOX_INDEX);
                break;
            case DateAscend:
            case DateDescend:
                selectedSort = mCheckBoxList.get(DATE_SORT_CHECKBOX_INDEX);
                break;
            case FavoriteAscend:
            case FavoriteDateDescend:
                selectedSort = mCheckBoxList.get(STARRED_SORT_CHECKBOX_INDEX);
                break;
        }
        selectedSort.setChecked(sortType.isAscend());
        selectedSort.setVisibility(View.VISIBLE);
    }

    /**
     * Inverse of updateCheckBox: the box's position chooses the field and its checked state the
     * direction, so the name box checked gives NameAscend and unchecked NameDescend; a box not in
     * the list (index -1) yields Unknown.
     */
    private ESortType getSortType(CheckBox cb) {
        int target = mCheckBoxList.indexOf(cb);
        boolean ch = cb.isChecked();
        ESortType sort = ESortType.Unknown;
        switch (target) {
            case NAME_SORT_CHECKBOX_INDEX:
                sort = ch ? ESortType.NameAscend : ESortType.NameDescend;
                break;
            case SIZE_SORT_CHECKBOX_INDEX:
                sort = ch ? ESortType.SizeAscend : ESortType.SizeDescend;
                break;
            case DATE_SORT_CHECKBOX_INDEX:
                sort = ch ? ESortType.DateAscend : ESortType.DateDescend;
                break;
            case STARRED_SORT_CHECKBOX_INDEX:
                sort = ch ? ESortType.FavoriteAscend
                        : ESortType.FavoriteDateDescend;
                break;
        }
        return sort;
    }

    /**
     * Maps a clicked row's id to its checkbox; any other id yields null.
     */
    private CheckBox findCheckBoxByParent(View view) {
        CheckBox selectedCB = null;
        switch (view.getId()) {
            case R.id.sort_starred:
                selectedCB = mCheckBoxList.get(STARRED_SORT_CHECKBOX_INDEX);
                break;
            case R.id.sort_name:
                selectedCB = mCheckBoxList.get(NAME_SORT_CHECKBOX_INDEX);
                break;
            case R.id.sort_size:
                selectedCB = mCheckBoxList.get(SIZE_SORT_CHECKBOX_INDEX);
                break;
            case R.id.sort_date:
                selectedCB = mCheckBoxList.get(DATE_SORT_CHECKBOX_INDEX);
                break;
        }
        return selectedCB;
    }

    /**
     * Tapping the current row flips its direction: with NameAscend the name box is checked, the
     * tap unchecks it and getSortType returns NameDescend. Tapping a hidden row checks its
     * unchecked box, e.g. giving SizeAscend. The marks are redrawn before the listener hears of
     * the choice, and the dialog stays open.
     */
    @Override
    public void onClick(View view) {
        CheckBox selectedCB = findCheckBoxByParent(view);
        selectedCB.setChecked(!selectedCB.isChecked());
        ESortType sortType = getSortType(selectedCB);
        updateCheckBox(sortType);
        if (mOnSelectSortTypeListener != null) {
            mOnSelectSortTypeListener.onSelectSortType(sortType);
        }
    }

    /**
     * Receives each sort chosen by a row click.
     */
    public interface OnSelectSortTypeListener {
        void onSelectSortType(ESortType type);
    }
}
