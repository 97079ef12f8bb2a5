/*
 * Shows a six-column grid of eleven arrow-head choices for the selected shape's line and applies
 * the one tapped. onCreateView builds the grid from the line_arrow drawable array. onResume reads
 * the shape's current begin and end arrows and checks the matching cell. onItemClick writes the
 * pair at the tapped position back and dismisses the popup. Both directions go through
 * getDocumentType: types 1, 3 and 6 set CoCoreShape arrow styles on the shape itself, type 2 sends
 * integer begin and end values through the core interface's line-style calls, and any other type
 * changes nothing.
 */
package com.prilaria.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.prilaria.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.CoCoreShape;
import com.privenex.office.evengine.E;
import com.privenex.office.ribbon.unit.CommonControl;

public class UiObjectLineArrowFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, E.EV_SHAPE_LINE_ARROW_TYPE {
    private CoCoreFunctionInterface mCoreInterface;
    private LineArrowAdaptor mLineArrowAdaptor;
    private GridView mLineArrowGridView;
    private View mView;

    /**
     * Begin/end pairs indexed by grid position; the tapped position indexes this table directly,
     * so row order must match the image order in the line_arrow array.
     */
    private CoCoreShape.ArrowStyle[][] lineTypesForDocuments = {
            { CoCoreShape.ArrowStyle.NORMAL, CoCoreShape.ArrowStyle.NORMAL },
            { CoCoreShape.ArrowStyle.NORMAL, CoCoreShape.ArrowStyle.ARROW },
            { CoCoreShape.ArrowStyle.ARROW, CoCoreShape.ArrowStyle.NORMAL },
            { CoCoreShape.ArrowStyle.ARROW, CoCoreShape.ArrowStyle.ARROW },
            { CoCoreShape.ArrowStyle.NORMAL, CoCoreShape.ArrowStyle.TRIANGLE },
            { CoCoreShape.ArrowStyle.TRIANGLE, CoCoreShape.ArrowStyle.NORMAL },
            { CoCoreShape.ArrowStyle.TRIANGLE, CoCoreShape.ArrowStyle.TRIANGLE },
            { CoCoreShape.ArrowStyle.DIAMOND, CoCoreShape.ArrowStyle.TRIANGLE },
            { CoCoreShape.ArrowStyle.CIRCLE, CoCoreShape.ArrowStyle.TRIANGLE },
            { CoCoreShape.ArrowStyle.DIAMOND, CoCoreShape.ArrowStyle.DIAMOND },
            { CoCoreShape.ArrowStyle.CIRCLE, CoCoreShape.ArrowStyle.CIRCLE } };

    // Begin/end arrow type pairs for sheets, in the same order as lineTypesForDocuments
    private int lineTypesForSheet[][] = {
            { 0, 0 },
            { 0, 2 },
            { 2, 0 },
            { 2, 2 },
            { 0, 1 },
            { 1, 0 },
            { 1, 1 },
            { 4, 1 },
            { 5, 1 },
            { 4, 4 },
            { 5, 5 } };

    /**
     * Adapter whose getCount returns the a_ItemCountInRow passed in (11 here) rather than the
     * resource array length, so positions 0 to 10 line up with the eleven rows of each lookup
     * table.
     */
    public class LineArrowAdaptor extends RadioGridImageArrayAdaptor {

        private Activity mActivity;
        private int mItemCountInRow = 0;

        public LineArrowAdaptor(Activity a_activity, int a_ResIDArray, int a_ItemCountInRow) {
            super(a_activity, a_ResIDArray, a_ItemCountInRow);
            mActivity = a_activity;
            mItemCountInRow = a_ItemCountInRow;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when the grid recycles a cell and inflates a new one only when
            // none is given.
            CheckableLinearLayout view = (CheckableLinearLayout) convertView;

            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                view = (CheckableLinearLayout) inflater.inflate(R.layout.common_gridview_item, parent, false);
            }

            ImageView oView = (ImageView) view.findViewById(com.adxcorp.library.R.id.image);
            // Looks up this position's drawable id in the superclass's resource array, with 0 as
            // the fallback id.
            oView.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, m_ResIDArray.getResourceId(position, 0)));

            // Applied on every call, so a recycled cell gets the same check background as a newly
            // inflated one.
            UiObjectLineArrowFragment.this.setViewBackground(view, CommonControl.getCommonCheckBackground());

            return view;
        }

        @Override
        public int getCount() {
            return mItemCountInRow;
        }

        @Override
        public long getItemId(int position) {
            // Ids are not used; the click handler works from the position alone.
            return 0;
        }
    }


    public static UiObjectLineArrowFragment newInstance() {
        UiObjectLineArrowFragment lineArrowFragment = new UiObjectLineArrowFragment();
        return lineArrowFragment;
    }

    @Override
    public View onCreateView(LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = a_inflater.inflate(R.layout.fragment_one_gridview_content, container, false);
        mCoreInterface = CoCoreFunctionInterface.getInstance();
        mLineArrowGridView = (GridView) mView.findViewById(R.id.fragment_gridview);
        // Six columns with eleven items gives two rows, the second holding five cells.
        mLineArrowGridView.setNumColumns(6);
        // The count 11 must equal the row count of both lookup tables, because onItemClick and
        // getIndexOfArrowStyle index them by grid position.
        mLineArrowAdaptor = new LineArrowAdaptor(getActivity(), R.array.line_arrow, 11);
        mLineArrowGridView.setAdapter(mLineArrowAdaptor);
        mLineArrowGridView.setOnItemClickListener(this);
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes; a result of -1 (no matching pair or an unhandled
        // document type) leaves the current check state untouched.
        int index = getIndexOfArrowStyle(mCoreInterface.getSelectedShape());
        if (index >= 0)
            mLineArrowGridView.setItemChecked(index, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CoCoreShape shape = mCoreInterface.getSelectedShape();
        int nDocumentType = getDocumentType();
        // Other document types change nothing, but the popup is still dismissed below.
        switch (nDocumentType) {
        case 1:
        case 3:
        case 6:
            shape.setArrowStyle(lineTypesForDocuments[position][0], lineTypesForDocuments[position][1]);
            break;
        case 2:
            // The begin value goes with code 43 and the end value with code 44, and the final flag
            // differs between the two calls; for example, position 1 sends begin 0 and then end 2.
            mCoreInterface.setShapeLineStyle(43, lineTypesForSheet[position][0], true);
            mCoreInterface.setShapeLineStyle(44, lineTypesForSheet[position][1], false);
            break;
        }

        UiNavigationController.getInstance().dismiss();
    }

    /**
     * Returns the first grid position whose pair equals the current begin and end arrows, or -1;
     * for example, a sheet line with begin 4 and end 1 matches row 7.
     */
    private int getIndexOfArrowStyle(CoCoreShape shape) {
        int nDocumentType = getDocumentType();
        switch (nDocumentType) {
        case 1:
        case 3:
        case 6:
            for (int i = 0; i < lineTypesForDocuments.length; i++) {
                if (lineTypesForDocuments[i][0] == shape.getArrowStartStyle()
                        && lineTypesForDocuments[i][1] == shape.getArrowEndStyle()) {
                    return i;
                }
            }
            break;
        case 2:
            // Sheet values come from the core's line-style record, so the shape argument is only
            // read for document types 1, 3 and 6.
            int beginType = mCoreInterface.getShapeLineStyle().stArrow.nBeginType;
            int endType = mCoreInterface.getShapeLineStyle().stArrow.nEndType;
            for (int i = 0; i < lineTypesForSheet.length; i++) {
                if (lineTypesForSheet[i][0] == beginType && lineTypesForSheet[i][1] == endType) {
                    return i;
                }
            }
            break;
        }

        return -1;
    }

    // Maps the engine's document extension type to the document type used above
    private int getDocumentType() {

        // Stays 0 for extension types not listed; types 0, 5 and 8 fall outside both callers'
        // switches, so those documents get no check mark and no arrow change.
        int documentType = 0;
        switch (mCoreInterface.getDocumentExtType()) {
        case 1:
        case 19:
            documentType = 3;
            break;
        case 2:
        case 18:
            documentType = 1;
            break;
        case 3:
            documentType = 6;
            break;
        case 5:
        case 20:
            documentType = 2;
            break;
        case 6:
            documentType = 5;
            break;
        case 12:
            documentType = 8;
            break;
        }

        return documentType;
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.string_slide_subtoolbar_shape_arrow);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        // Fills the parent width so the six-column grid spans the popup.
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
