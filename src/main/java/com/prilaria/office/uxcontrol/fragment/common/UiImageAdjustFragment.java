/*
 * Shows a panel of brightness, contrast and opacity pickers plus a one-row reset list for the
 * selected image, kept in step with the image properties the core engine reports. onCreateView
 * inflates the layout and fills the reset list, then onStart sets each picker's range, step, unit
 * and formatter, registers this object as listener, hides the opacity row and calls onRefresh.
 * onRefresh loads engine values into the pickers with m_bUpdateUI raised, so any change callbacks
 * raised during loading are ignored. User edits arrive through onValueChange and reset clicks
 * through onItemClick, and both send brightness and contrast back to the engine through
 * setImgEffect.
 */
package com.prilaria.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;

import java.util.ArrayList;

public class UiImageAdjustFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener ,UiHorizontalNumberPicker.OnValueChangeListener {
	
	private UiHorizontalNumberPicker m_oBrightnessNumberPicker = null;
	private UiHorizontalNumberPicker m_oContrastNumberPicker = null;
	private UiHorizontalNumberPicker m_oOpacityNumberPicker = null;
	private LinearLayout m_oOpacityLayout = null;
	private ListView m_listViewReset = null;
	
	/**
	 * True only inside onRefresh; while it is set, onValueChange and onItemClick return without
	 * touching the engine.
	 */
	private boolean m_bUpdateUI = false;
	
	@Override
	public String getTitleString(Activity a_oActivity)	{
		return a_oActivity.getString(R.string.string_ribbon_unit_name_brightness_and_constrast);
	}
	
	/**
	 * String resource ids for the reset list, one row per entry; onItemClick never reads the
	 * position, so every row performs the same reset.
	 */
	private int[] list = new int[] {
			R.string.string_panel_format_reset
	};
	
	private View mView;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater , ViewGroup container, Bundle savedInstanceState) {	
		mView = inflater.inflate(R.layout.frame_page_word_property_format_adjust, container, false);
		
		m_oBrightnessNumberPicker = (UiHorizontalNumberPicker) mView.findViewById(R.id.np_brightness);
		m_oContrastNumberPicker = (UiHorizontalNumberPicker) mView.findViewById(R.id.np_contrast);
		m_oOpacityNumberPicker = (UiHorizontalNumberPicker)mView.findViewById(R.id.np_opacity);
		m_oOpacityLayout = (LinearLayout)mView.findViewById(R.id.layout_opacity);
		
		m_listViewReset = (ListView) mView.findViewById(R.id.reset_listview);
		
		ArrayList<String> mResetList = new ArrayList<String>();
		// Resolves each id in array order, so list row i shows the text of list[i].
		for (int i = 0; i < list.length; i++) {
			mResetList.add(mView.getContext().getString(list[i]));
		}
		
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(mView.getContext(), R.layout.center_textview_list_item, mResetList);
		m_listViewReset.setAdapter(adapter);
		
		return mView;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}

	@Override
	public void onStart() {
		
		super.onStart();

		// Shared by all three pickers; the int cast truncates toward zero, so 12.7 shows as 12 and
		// -12.7 as -12, with the "%" unit set separately on each picker.
		final UiHorizontalNumberPicker.Formatter percentageFormatter = new UiHorizontalNumberPicker.Formatter() {
			@Override
			public String format(float value) {
				return Integer.toString((int)value);
			}
		};
		
		m_oBrightnessNumberPicker.setUnit("%");
		m_oBrightnessNumberPicker.setMinValue(-100);
		m_oBrightnessNumberPicker.setMaxValue(100);
		m_oBrightnessNumberPicker.setVariationValue(10);		
		m_oBrightnessNumberPicker.UpdateValues();
		m_oBrightnessNumberPicker.setFormatter(percentageFormatter);
		m_oBrightnessNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Minus);
		
		m_oContrastNumberPicker.setUnit("%");
		m_oContrastNumberPicker.setMinValue(-100);
		m_oContrastNumberPicker.setMaxValue(100);
		m_oContrastNumberPicker.setVariationValue(10);
		m_oContrastNumberPicker.UpdateValues();
		m_oContrastNumberPicker.setFormatter(percentageFormatter);
		m_oContrastNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.Minus);
		
		m_oOpacityNumberPicker.setUnit("%");
		m_oOpacityNumberPicker.setMinValue(0);
		m_oOpacityNumberPicker.setMaxValue(100);
		m_oOpacityNumberPicker.setVariationValue(10);
		m_oOpacityNumberPicker.UpdateValues();
		m_oOpacityNumberPicker.setFormatter(percentageFormatter);
		m_oOpacityNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
		
		m_oBrightnessNumberPicker.setUseCustomKeypadDialogForTablet(false);
		m_oContrastNumberPicker.setUseCustomKeypadDialogForTablet(false);
		m_oOpacityNumberPicker.setUseCustomKeypadDialogForTablet(false);
		
		m_oBrightnessNumberPicker.setOnValueChangedListener(this);
		m_oContrastNumberPicker.setOnValueChangedListener(this);
		m_oOpacityNumberPicker.setOnValueChangedListener(this);
		
		m_listViewReset.setOnItemClickListener(this);
		
		// The opacity row is hidden, though its picker is still configured, refreshed and reset
		// below.
		m_oOpacityLayout.setVisibility(View.GONE);
		
		onRefresh();
	}

	/**
	 * Reads the image properties from the engine and copies nBright, nContrast and nTransparency
	 * into their pickers; also rerun when the selection changes to another object of the same
	 * type.
	 */
	public void onRefresh() {
		m_bUpdateUI = true;
		final EV.BWP_GRAP_ATTR_INFO oInfo = CoCoreFunctionInterface.getInstance().getImageProperty();
		
		m_oBrightnessNumberPicker.setValue(oInfo.nBright);
		m_oContrastNumberPicker.setValue(oInfo.nContrast);
		m_oOpacityNumberPicker.setValue(oInfo.nTransparency);
		m_bUpdateUI = false;
	}

	@Override
	public void onDocumentObjectChangedToSameType() {
		onRefresh();
	}

	@Override
	public void onValueChange(View a_oView, float a_fOldVal, float a_fNewVal) {
		if(!m_bUpdateUI) {
			// Re-reads the current properties and overwrites only the field whose picker id
			// matches, so brightness and contrast are always sent as a pair; moving brightness to
			// 30 sends 30 with the contrast value just read.
			final EV.BWP_GRAP_ATTR_INFO oInfo = CoCoreFunctionInterface.getInstance().getImageProperty();
			
			if(a_oView.getId() == R.id.np_brightness) {
				// The cast truncates, so a picker value of 25.9 is stored as 25.
				oInfo.nBright = (int)a_fNewVal;
			} else if(a_oView.getId() == R.id.np_contrast) {
				oInfo.nContrast = (int)a_fNewVal;
			} else if(a_oView.getId() == R.id.np_opacity) {
				oInfo.nTransparency = (int)a_fNewVal;
			}

			CoCoreFunctionInterface.getInstance().setImgEffect(oInfo.nBright, oInfo.nContrast, false, true);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if(!m_bUpdateUI) {
			final EV.BWP_GRAP_ATTR_INFO oInfo = CoCoreFunctionInterface.getInstance().getImageProperty();
			// Zeroes all three fields locally and moves each picker to 0 before the engine call
			// below.
			oInfo.nBright = 0;
			oInfo.nContrast = 0;
			oInfo.nTransparency = 0;
			m_oBrightnessNumberPicker.setValue(0);
			m_oBrightnessNumberPicker.changeCurrent(100);
			m_oContrastNumberPicker.setValue(0);
			m_oContrastNumberPicker.changeCurrent(100);
			// The opacity picker is reset only when it is enabled, leaving a disabled picker at
			// its current value.
			if(m_oOpacityNumberPicker.isEnabled()) {
				m_oOpacityNumberPicker.setValue(0);
				m_oOpacityNumberPicker.changeCurrent(100);
			}
			
			// Unlike onValueChange, passes true as the third argument, marking this call as the
			// reset path.
			CoCoreFunctionInterface.getInstance().setImgEffect(oInfo.nBright, oInfo.nContrast, true, true);
		}
	}

}
