/*
 * Shows a panel for picking a shape's 3D rotation preset: a one-row "no effect" list above a grid
 * of preset images. onStart calls refresh3DRotation, which reads the current preset from the core
 * interface and checks the matching grid cell. Clicks arrive in onItemClick, which sends the
 * chosen preset (or 0 for the list row) to the core and then dismisses the panel through the
 * navigation controller. Grid positions and engine presets are translated by two hand-written
 * switch tables that must stay inverse to each other, so adding or moving a grid image means
 * editing both.
 */
package com.prilaria.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.prilaria.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;

public class Ui3dRotationEffectFragment extends UiCommonBaseFragment
		implements AdapterView.OnItemClickListener, E.EV_SHAPE_3DROTATION_PRESET{
	private GridView m_o3DGridView;
	private ListView m_oNoEffectListView;
	/**
	 * Set to the engine preset by refresh3DRotation but to the clicked grid position by
	 * onItemClick; NoEffectListAdapter shows its done mark only while this is 0.
	 */
	private int m_nCurrentPreset = 0;
	private CoCoreFunctionInterface mCoreInterface;
	/**
	 * Offset from the 0-based grid position to the 1-based index that getPresetByIndex expects.
	 */
	private final int START_INDEX = 1;

	public static Ui3dRotationEffectFragment newInstance() {
		Ui3dRotationEffectFragment Rotation3dEffectFragment = new Ui3dRotationEffectFragment();
		return Rotation3dEffectFragment;
	}

	@Override
	public View onCreateView ( LayoutInflater a_inflater ,
	                           ViewGroup container ,
	                           Bundle savedInstanceState ) {
		View view = a_inflater.inflate(R.layout.frame_panel_listview_gridview , container , false);

		m_oNoEffectListView = ( ListView ) view.findViewById(R.id.no_effect_listview);
		// The list holds a single row that selects no 3D effect.
		m_oNoEffectListView.setAdapter( new NoEffectListAdapter() );
		m_oNoEffectListView.setOnItemClickListener(this);

		m_o3DGridView = ( GridView ) view.findViewById( R.id.option_gridview );
		ThreeDEffectGridAdapter oAdater = new ThreeDEffectGridAdapter(getActivity() , R.array.array_effect_3d_image);
		m_o3DGridView.setAdapter(oAdater);
		m_o3DGridView.setOnItemClickListener(this);

		// onItemClick and refresh3DRotation use this instance, so both depend on onCreateView
		// having run; onStart, which calls refresh3DRotation, comes after onCreateView in the
		// fragment lifecycle.
		mCoreInterface = CoCoreFunctionInterface.getInstance();

		return view;
	}

	@Override
	public void onItemClick ( AdapterView< ? > parent , View v , int position , long id ) {
		if ( parent == m_o3DGridView ) {
			m_nCurrentPreset = position;
			// Example: position 4 gives index 5, which gives preset 6. Positions that map past
			// index 10 fall through getPresetByIndex and send preset 0.
			mCoreInterface.setShapeEffect3DRotation( getPresetByIndex(m_nCurrentPreset + START_INDEX) , true );
		}
		else if (parent == m_oNoEffectListView) {
			// Unchecks every grid cell before sending 0, so no preset stays marked once the effect
			// is removed.
			setClearCheck();
			mCoreInterface.setShapeEffect3DRotation( 0 , true);
		}

		// Reached after either kind of click, since only the list and the grid register this
		// listener.
		UiNavigationController.getInstance().dismiss();
	}

	private void setClearCheck() {
		for ( int i = 0 ; i < m_o3DGridView.getCount() ; i++ ) {
			m_o3DGridView.setItemChecked(i , false);
		}
	}

	private void refresh3DRotation() {
		// On a null result nothing is checked and m_nCurrentPreset keeps its previous value.
		EV.SHAPE_3D_ROTATION p3DRotation = mCoreInterface.getShapeEffect3DRotation();
		if ( p3DRotation != null ) {
			m_nCurrentPreset = p3DRotation.nPreset;

			// Maps the engine preset to its position in the grid; presets not shown in the grid give -1
			int	nIndex = -1;
			switch ( m_nCurrentPreset ) {
				case 0:
				case 1:
				case 12:
				case 13:
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
					nIndex = -1;
					break;
				case 2:
					nIndex = 2;
					break;
				case 3:
					nIndex = 3;
					break;
				case 4:
					nIndex = 6;
					break;
				case 5:
					nIndex = 7;
					break;
				case 6:
					nIndex = 4;
					break;
				case 7:
					nIndex = 1;
					break;
				case 8:
					nIndex = 9;
					break;
				case 9:
					nIndex = 0;
					break;
				case 10:
					nIndex = 5;
					break;
				case 11:
					nIndex = 8;
					break;
				default:
					break;
			}

			// Example: preset 4 maps to index 6, so the seventh cell is checked. Other cells are
			// not unchecked here.
			if ( nIndex > -1 )	m_o3DGridView.setItemChecked( nIndex , true );
		}
	}

	/**
	 * Maps 1..10 to the preset of that grid cell, the reverse of refresh3DRotation's mapping (index
	 * 1 gives preset 9). Any other value, including 0 and negatives, gives 0.
	 */
	private int getPresetByIndex ( int nIndex ) {
		int	nPreset = 0;
		switch ( nIndex ) {
			case 1:
				nPreset = 9;
				break;
			case 2:
				nPreset = 7;
				break;
			case 3:
				nPreset = 2;
				break;
			case 4:
				nPreset = 3;
				break;
			case 5:
				nPreset = 6;
				break;
			case 6:
				nPreset = 10;
				break;
			case 7:
				nPreset = 4;
				break;
			case 8:
				nPreset = 5;
				break;
			case 9:
				nPreset = 11;
				break;
			case 10:
				nPreset = 8;
				break;
		}

		return nPreset;
	}

	@Override
	public String getTitleString ( Activity activity ) {
		return activity.getResources().getString(R.string.string_panel_effect_3d);
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start, so the grid reflects the selected shape's current rotation each
		// time the panel opens.
		refresh3DRotation();
	}

	private class NoEffectListAdapter extends BaseAdapter {
		private final int mDrawableId = R.drawable.p7_rb_ico_effectnone;
		private final int mTextId = R.string.string_panel_effect_no_3d;

		public NoEffectListAdapter() {
			super();
		}

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if(view == null){
				view = LayoutInflater.from( getActivity() ).inflate(R.layout.frame_listcontrol_commonfragment_listitem,  parent, false);
			}

			ImageView imageView = (ImageView) view.findViewById(com.adxcorp.library.R.id.image);
			imageView.setBackgroundResource(mDrawableId);

			ImageView optionImageView = (ImageView) view.findViewById(R.id.option);

			// The done mark appears only when no preset is active; otherwise the option image is
			// hidden.
			if(m_nCurrentPreset == 0)
				optionImageView.setBackgroundResource(R.drawable.p7_ed_btn_done);
			else
				optionImageView.setVisibility(View.GONE);

			TextView textView = (TextView) view.findViewById(R.id.name );
			textView.setText(mTextId);

			return view;
		}
	}

	private class ThreeDEffectGridAdapter extends RadioGridImageArrayAdaptor {

		public ThreeDEffectGridAdapter(Activity a_oActivity, int a_nArrayId) {
			super(a_oActivity, a_nArrayId, 3);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CheckableLinearLayout view = (CheckableLinearLayout) convertView;

			if(view == null){
				view = (CheckableLinearLayout)LayoutInflater.from( getActivity() ).inflate(R.layout.common_gridview_item, parent, false);
			}

			ImageView oView = (ImageView) view.findViewById(com.adxcorp.library.R.id.image );

			// Each cell's image comes from the inherited typed array at its position, falling back
			// to resource 0, wrapped by getEnableStateDrawable.
			oView.setImageDrawable( CommonControl.getEnableStateDrawable(getActivity(), m_ResIDArray.getResourceId(position, 0)) );

			// Uses the common check background so a cell checked through setItemChecked is visibly
			// marked.
			setViewBackground(view, CommonControl.getCommonCheckBackground());

			return view;
		}
	}
}
