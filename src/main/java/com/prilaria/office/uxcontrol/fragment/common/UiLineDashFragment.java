/*
 * Shows a six-column grid of dash-style images and applies the tapped style either to sheet cell
 * borders through UiCellInfo or to the shape line through the engine. onCreateView decides
 * sheet-cell mode from the document type and mObjectType and picks the drawable array to match.
 * onStart and each click call updateUI, which checks the grid item for the current style. Grid
 * positions and engine dash types are offset by one, and for extended document type 3 by two above
 * position 3. After a click, the optional listener is told to refresh and the popup closes.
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
import com.prilaria.office.uxcontrol.uicontrol.sheet.UiCellInfo;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;

public class UiLineDashFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {
	
	private View mView;
	
	private CoCoreFunctionInterface mCoreInterface;
	protected DashStyleArrayAdaptor mDashStyleAdapter;
	/**
	 * Optional; set through setListener and notified after each click.
	 */
	private UiImageBorderColorPaletteFragment.OnDestroyListener mListener;
	
	/**
	 * Values 1, 11 and 12 select sheet-cell handling, but only when getDocumentType returns 2.
	 */
	private int mObjectType;
    private boolean mIsSheetCell;
	private GridView mDashStyleGridView;
	
	/**
	 * Document type 6 uses the hwp dash array; every other type uses the default one.
	 */
	protected int getDrawableArrayId()	{
		return getDocumentType() == 6 ? R.array.style_shape_dash_hwp : R.array.style_shape_dash;
	}
	
	public static UiLineDashFragment newInstance() {
		final UiLineDashFragment lineDashFragment = new UiLineDashFragment();
		return lineDashFragment;
	}
	
	@Override
	public View onCreateView( LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState )	{		
		mView = a_inflater.inflate(R.layout.fragment_one_gridview_content, container, false);
		
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		mDashStyleGridView = (GridView)mView.findViewById(R.id.fragment_gridview);
		
		{
			// mIsSheetCell is written only for document type 2; for any other type it keeps its
			// previous value, false at first.
			if( getDocumentType() == 2 )	{
				// cell object types that edit the sheet cell border
				if( mObjectType == 1
					|| mObjectType == 11
					|| mObjectType == 12) {
					mIsSheetCell = true;
				} else {
					mIsSheetCell = false;
				}	
			}
		}
		
		mDashStyleGridView.setNumColumns(6);
		
		if( mIsSheetCell )	{
			mDashStyleAdapter = new DashStyleArrayAdaptor( getActivity(), R.array.style_cell_border_penstyle );
		} else{
			if( getDocumentType() == 6 ){ // 한글용	
				mDashStyleAdapter = new DashStyleArrayAdaptor( getActivity(), getDrawableArrayId() );
			} else {
				mDashStyleAdapter = new DashStyleArrayAdaptor( getActivity(), getDrawableArrayId() );
			}
		}
		
		mDashStyleGridView.setAdapter(mDashStyleAdapter);
		mDashStyleGridView.setOnItemClickListener(this);
		
		return mView;
	}
	
	public void setListener(UiImageBorderColorPaletteFragment.OnDestroyListener listener) {
		mListener = listener;
	}
	
	/**
	 * Builds each grid cell as a checkable layout holding the image at that position of the
	 * resource array, drawn with enabled-state handling on the common check background, and reuses
	 * convertView when one is given.
	 */
	public class DashStyleArrayAdaptor extends RadioGridImageArrayAdaptor	{

		private Activity mActivity;

		public DashStyleArrayAdaptor(Activity a_activity, int a_arrayId)	{
			super(a_activity, a_arrayId, 0);			
			mActivity = a_activity;
		}

		@Override
		public long getItemId( int arg0) {
			return 0;
		}
		
		@Override
		public int getCount() {
			return super.getCount();
		}
		
		@Override
		public View getView( int position, View convertView, ViewGroup parent )	{			
			CheckableLinearLayout view = (CheckableLinearLayout) convertView;

			if( view == null ) {
				view = (CheckableLinearLayout)LayoutInflater.from(mContext).inflate( R.layout.common_gridview_item, parent, false);
			}			
	
			final ImageView oView = (ImageView)view.findViewById(R.id.image);
			oView.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, m_ResIDArray.getResourceId( position, 0 )));			
			setViewBackground(view, CommonControl.getCommonCheckBackground());
			
			return view;
		}
	};
	
	/**
	 * In sheet-cell object types it checks the cell info's border style index; otherwise it maps
	 * the engine's nDashType to a position. For extended type 3, types up to 4 map to type−1 and
	 * higher ones to type−2 (4 → 3, 6 → 4); for other types it is always type−1 (1 → 0).
	 */
	private void updateUI() {
		final EV.SHAPE_LINE_STYLE oShapeline = mCoreInterface.getShapeLineStyle();
		boolean bShapeUpdateUI = true;

		if( getDocumentType() == 2 )	{
			if( mObjectType == 1
				|| mObjectType == 11
				|| mObjectType == 12 ) {				
				mDashStyleGridView.setItemChecked(UiCellInfo.getInstance().getSheetBorderStyleIndex(), true);				
				bShapeUpdateUI = false;
			} 
		}
		
		if(bShapeUpdateUI) {
			
			if(mCoreInterface.getDocumentExtType()==3) {
				if(oShapeline.nDashType<=4) {
					mDashStyleGridView.setItemChecked(oShapeline.nDashType-1, true);
				}else {
					mDashStyleGridView.setItemChecked(oShapeline.nDashType-2, true);
				}
			}else {
				mDashStyleGridView.setItemChecked(oShapeline.nDashType-1, true);
			}
		}
	}

	/**
	 * Maps position p to dash type p+1, except for extended type 3 where positions above 3 map to
	 * p+2 (4 → 6), so type 5 is never sent; updateUI reverses this mapping.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		boolean bShapeItemClick = true;
		
		if( getDocumentType() == 2 )	{
			if( mObjectType == 1
				|| mObjectType == 11
				|| mObjectType == 12) {
				UiCellInfo.getInstance().setSheetBorderStyle(arg2);
				bShapeItemClick = false;
			}
		}
		
		if(bShapeItemClick) {
			if(mCoreInterface.getDocumentExtType()==3) {
				if(arg2<=3) {
					mCoreInterface.setShapeLineStyle(41, arg2+1, true);
				}else {
					mCoreInterface.setShapeLineStyle(41, arg2+2, true);
				}
			}else {
				mCoreInterface.setShapeLineStyle(41, arg2+1, true);
			}
		}
		
		// Re-checks the grid from the stored style before the listener fires and the popup closes.
		updateUI();
		
		if (mListener != null)
			mListener.onForceUpdate();
		
		UiNavigationController.getInstance().dismiss();
	}
	
	/**
	 * Maps the engine's extended document type to a document type code, with 0 for any unlisted
	 * value; for example, ext 5 or 20 gives 2, which enables sheet-cell handling.
	 */
	private int getDocumentType()	{
		int nDocType = 0;
		
		switch( mCoreInterface.getDocumentExtType() )
		{
			case 1:
			case 19:
					nDocType = 3;
				break;
			case 2:
			case 18:
					nDocType = 1;
				break;
			case 3:
					nDocType = 6;
				break;
			case 5:
			case 20:
					nDocType = 2;
				break;
			case 6:
					nDocType = 5;
				break;
			case 12:
					nDocType = 8;
				break;
			default:
				break;
		}
		
		return nDocType;
	}

	@Override
	public String getTitleString(Activity a_oActivity)	{
		return a_oActivity.getResources().getString(R.string.common_color_dash);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public void onStart() {
		super.onStart();
		
		// Runs after onCreateView, so the grid and adapter exist before an item is checked.
		updateUI();
	}
}
