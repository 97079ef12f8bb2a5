/*
 * Shows a popup panel for picking a shape glow preset: a one-row "no effect" list above a
 * six-column image grid, both sending clicks to the same handler. Grid position p applies glow
 * preset p+1 through the core interface. The list row applies preset 0 and clears every grid
 * check. Either path then dismisses the popup. On start the current glow is read back, and its
 * preset minus one becomes the checked grid cell and m_nCurrentPreset, which the list adapter uses
 * to decide whether to show its done mark.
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.CheckableLinearLayout;
import com.prilaria.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;

public class UiNeonEffectFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{


	private CoCoreFunctionInterface mCoreInterface;
	private View 					mView;

	private GridView 				mNeonGridView;
	private NeonEffectAdaptor		mNeonEffectAdaptor;

	private ListView				m_oNoEffectListView;
	/**
	 * Grid index of the applied preset, i.e. engine preset minus one; the no-effect row shows its
	 * done mark only while this is -1.
	 */
	private int						m_nCurrentPreset;
	private int 					DEFAULT_NEON_SIZE = 11;

	// public view create
	public static UiNeonEffectFragment newInstance()
	{
		UiNeonEffectFragment oNeONEffectFragment = new UiNeonEffectFragment();
		return oNeONEffectFragment;
	}



	@Override
	public View onCreateView(LayoutInflater a_inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = a_inflater.inflate(R.layout.frame_panel_listview_gridview, container, false );

		mCoreInterface = CoCoreFunctionInterface.getInstance();

		m_oNoEffectListView = (ListView)mView.findViewById(R.id.no_effect_listview);
		m_oNoEffectListView.setAdapter(new NoEffectListAdapter());
		m_oNoEffectListView.setOnItemClickListener(this);

		mNeonGridView = (GridView)mView.findViewById(R.id.option_gridview);
		// Six columns over the 24 cells the adapter reports give four rows of presets.
		mNeonGridView.setNumColumns(6);

		// The third argument becomes the value getCount returns, so the grid asks for 24 cells.
		mNeonEffectAdaptor = new NeonEffectAdaptor(this.getActivity(), R.array.array_effect_neon, 24);
		mNeonGridView.setAdapter(mNeonEffectAdaptor);
		mNeonGridView.setOnItemClickListener(this);

		return mView;
	}

	/**
	 * Turns the current shape's glow preset into a grid index and checks that cell; it writes to
	 * the grid, so it must run after onCreateView. With no glow it returns and leaves the check
	 * state and m_nCurrentPreset unchanged.
	 */
	private void refresNeon()
	{
		int nPreset = 0;

		EV.SHAPE_GLOW pGlow = mCoreInterface.getShapeEffectGlow();
		if(pGlow == null )
		{
			return;
		}

		if(nPreset == -1)
		{
			m_nCurrentPreset = -1;
		}
		else
		{
			// Engine preset 3 maps to grid index 2, and preset 0 maps to -1, the no-effect state.
			m_nCurrentPreset = pGlow.nPreset-1;

			mNeonGridView.setItemChecked(m_nCurrentPreset, true);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
	{
		if(adapterView == mNeonGridView)
		{
			mNeonGridView.setItemChecked(position, true);
			// The inverse of the mapping in refresNeon: grid position 5 applies preset 6.
			mCoreInterface.setShapeEffectGlow(position+1, true);
		}
		else if(adapterView == m_oNoEffectListView)
		{
			// Unchecks every grid cell so no preset stays marked once preset 0 is applied.
			setClearCheck();
			mCoreInterface.setShapeEffectGlow(0, true);
		}

		UiNavigationController.getInstance().dismiss();
	}

	private void setClearCheck()
	{
		for( int i=0; i<mNeonGridView.getCount(); i++)
		{
			mNeonGridView.setItemChecked(i, false);
		}
	}

	/**
	 * Grid adapter that draws each preset image in a checkable cell; image ids come from the
	 * inherited resource array, and the count comes from the constructor's third argument.
	 */
	public class NeonEffectAdaptor extends RadioGridImageArrayAdaptor
	{
		private int			mItemCountInRow;
		private Activity 	mActivity;

		public NeonEffectAdaptor(Activity a_activity, int a_arrayId, int a_itemCountInRow)
		{
			super(a_activity, a_arrayId, a_itemCountInRow);

			mActivity = a_activity;
			mItemCountInRow = a_itemCountInRow;
		}


		public View getView(int position, View convertView, ViewGroup parent)
		{
			// A recycled cell is reused; a new one is inflated only when convertView is null, and
			// its image and background are set again either way.
			CheckableLinearLayout oLayout = (CheckableLinearLayout)convertView;
			if(oLayout == null)
			{
			    oLayout = (CheckableLinearLayout)LayoutInflater.from(mContext).inflate(R.layout.common_gridview_item, parent, false);
			}

			ImageView oView = (ImageView)oLayout.findViewById(com.adxcorp.library.R.id.image);
			// Position indexes the typed resource array, with 0 as the fallback id when that entry
			// holds no resource.
			oView.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, m_ResIDArray.getResourceId(position, 0)));

			setViewBackground(oLayout, CommonControl.getCommonCheckBackground());

		    return oLayout;
		}

		@Override
		public int getCount()
		{
			return mItemCountInRow;
		}

		@Override
		public long getItemId(int position)
		{
			// Every item reports id 0, so clicks are told apart by position, as onItemClick does.
			return 0;
		}
	}


	/**
	 * Adapter for the single fixed no-effect row; it has no backing data, so getItem returns null.
	 */
	private class NoEffectListAdapter extends BaseAdapter
	{
		private final int mDrawableId;
		private final int mTextId;



		public NoEffectListAdapter()
		{
			mDrawableId = R.drawable.p7_rb_ico_effectnone;
			mTextId     = R.string.string_panel_effect_no_neon;

		}

		@Override
		public int getCount()
		{
			return 1;
		}

		@Override
		public Object getItem(int position)
		{
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View oView = convertView;

			if (oView == null)
			{
				oView = LayoutInflater.from(getActivity()).inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false);
			}

			ImageView oDrawableImageView = (ImageView) oView.findViewById(com.adxcorp.library.R.id.image);
			oDrawableImageView.setBackgroundResource(mDrawableId);

			ImageView oOptionImageView = (ImageView) oView.findViewById(R.id.option);
			// The done mark appears only while no preset is applied; otherwise the option image is
			// hidden.
			if(m_nCurrentPreset != -1)
			{
				oOptionImageView.setVisibility(View.GONE);
			}
			else
			{
				oOptionImageView.setImageResource(R.drawable.p7_ed_btn_done);
			}

			TextView oTextView = (TextView)oView.findViewById(R.id.name);
			oTextView.setText(mTextId);

			return oView;
		}
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return LinearLayout.LayoutParams.MATCH_PARENT;
	}

	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getResources().getString(R.string.string_panel_effect_neon);
	}



	@Override
	public void onStart()
	{
		super.onStart();

		// Runs once the views exist, so the grid check matches the shape's glow each time the
		// panel starts.
		refresNeon();
	}
}
