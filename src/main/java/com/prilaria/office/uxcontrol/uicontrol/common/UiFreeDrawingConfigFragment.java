/*
 * Shows a popup for configuring the slideshow pen: color, stroke width and pen or highlighter
 * mode. The caller builds it with newInstance, which stores the starting color and width as
 * arguments. onActivityCreated then sizes and positions the window and runs the initialize steps.
 * User changes update the stroke preview, are sent to the optional OnConfigurationChangeListener,
 * and in some cases are written directly to the CoCoreFunctionInterface singleton. PenColorAdapter
 * shows mColors, where the value 1 marks the "other color" entry instead of a color.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.CheckableFrameLayout;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.prilaria.office.uxcontrol.uicontrol.UiStrokePreview;
import com.privenex.office.evengine.CoCoreFunctionInterface;

/** 
 * 
 * A simple {@link DialogFragment} subclass.
 */
public class UiFreeDrawingConfigFragment extends DialogFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		UiHorizontalNumberPicker.OnValueChangeListener,ColorPickerListener {
	
	public static final String TAG = "Free Drawing";
	
	/**
	 * Used when an entry of the pen color array cannot be read as a color.
	 */
	public static final int DEFAULT_COLOR = 0xFFE60F0F;

	public interface OnConfigurationChangeListener {

		void onColorChanged(int color);

		void onChangedMode(int mode);

		void onWidthChanged(int width);
	}

	/** color grid view */
	protected GridView mPenColorGrid;

	/** number picker */
	protected UiHorizontalNumberPicker mWidthNumberPicker;
	
    protected LinearLayout          m_oMarkerSettingView;
	/** stroke preview */
	protected UiStrokePreview m_oStrokePreveiw;
	
	/** color list */
	protected int[] mColors;

	/** custom listener */
	protected OnConfigurationChangeListener mListener;
	
	// STEP 1. 펜 모드
	protected ImageButton m_oPenModeButton;
	// STEP 2. 형광펜
	protected ImageButton m_ohighlighterModeButton;

	/**
	 * create instance
	 * 
	 * @param color pen color
	 * @param width pen width
	 * @return new fragment
	 */
	public static UiFreeDrawingConfigFragment newInstance(int color, int width) {
		// initializePenColors and initializeWidthPickerControl read these two keys, so the
		// fragment must be created here; without arguments getArguments() would be null.
		Bundle args = new Bundle();
		args.putInt("color", color);		
		args.putInt("width", width);
		UiFreeDrawingConfigFragment fragment = new UiFreeDrawingConfigFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);		
		// The title is removed and touching outside the dialog closes it, so it acts as a popover
		// below the action bar.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);	
		dialog.getWindow().setBackgroundDrawableResource(R.drawable.popover_bg);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frame_fragment_slide_slideshow_mode_config, container,
				false);

		mPenColorGrid = (GridView) v.findViewById(R.id.pen_colors);
		m_oStrokePreveiw = (UiStrokePreview) v.findViewById(R.id.stroke_preview);
		
		m_oMarkerSettingView = (LinearLayout) v.findViewById(R.id.marker_setting);		
		mWidthNumberPicker = (UiHorizontalNumberPicker) v.findViewById(R.id.pen_width);
		
		//Pen Mode
		m_oPenModeButton = (ImageButton)v.findViewById(R.id.slide_pen_btn);
		// Clicks are not handled until initializePenModeControl registers this fragment as their
		// listener.
		m_oPenModeButton.setClickable(true);
		
		//Highlighter Mode
		m_ohighlighterModeButton = (ImageButton)v.findViewById(R.id.slide_highlighter_btn);
		m_ohighlighterModeButton.setClickable(true);
		

		return v;
	}

	public void onCalculatePosition() {

		Dialog dialog = getDialog();

		if ( ((AppCompatActivity)getActivity()).getSupportActionBar() != null ) {
			// Drops the window just below the action bar: with an action bar 112 px high, y
			// becomes 114, measured from the top-right corner set by the gravity.
			dialog.getWindow().getAttributes().y = ((AppCompatActivity)getActivity()).getSupportActionBar().getHeight() + 2;
		}
	
		dialog.getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
	}

	@Override
	public void onActivityCreated(Bundle sbdValue) {
		super.onActivityCreated(sbdValue);		
		Window window = getDialog().getWindow();
		// The width comes from a dimension resource and the height wraps the content.
		window.setLayout(getResources().getDimensionPixelSize(R.dimen.slideshow_setting_popup_width),
				WindowManager.LayoutParams.WRAP_CONTENT);

		// Positioning needs the action bar height, so a host without a support action bar keeps
		// the default dialog placement.
		if ( ((AppCompatActivity)getActivity()).getSupportActionBar() != null) {
			onCalculatePosition();
		}

		//setup controls
		initializePenColors();
		// Runs after initializePenColors, so the preview refreshes with the color that step has
		// already set.
		initializeMarkerControl();
		initializePenModeControl();
		initializeWidthPickerControl();
		
	}

	/**
	 * init pen color grid view
	 */
	protected void initializePenColors() {

		int currentColor = getArguments().getInt("color");							
		TypedArray pen_color = null; 
		pen_color = getResources().obtainTypedArray(R.array.slideshow_pen_colors);

		int currentColorPosition = 0;
		mColors = new int[pen_color.length()];

		// Each entry that equals the starting color overwrites currentColorPosition, so the last
		// match wins. With no match, position 0 is checked.
		for (int i = 0; i < pen_color.length(); i++) {
			mColors[i] = pen_color.getColor(i, DEFAULT_COLOR);
			
			if ( mColors[i] == currentColor ) 
				currentColorPosition = i;
		}
		
		mPenColorGrid.setAdapter(new PenColorAdapter());
		mPenColorGrid.setItemChecked(currentColorPosition, true);
		m_oStrokePreveiw.setCurColor(currentColor);
		mPenColorGrid.setOnItemClickListener(this);
		
		// Writes the starting color to the engine directly, in addition to the preview.
		CoCoreFunctionInterface.getInstance().setSlideShowPenColor (currentColor);
		
	}

	/**
	 * init stroke control.
	 */
	protected void initializeMarkerControl() {
		m_oMarkerSettingView.setVisibility(View.VISIBLE);		
		m_oStrokePreveiw.updatePreview();
	}

	/**
	 * init pen mode / highlighter mode
	 */
	protected void initializePenModeControl() {
		//펜 모드
		m_oPenModeButton.setOnClickListener(this);
		m_ohighlighterModeButton.setOnClickListener(this);
		
		// Only modes 2 and 5 select a button. For any other engine mode, neither button starts
		// selected.
		if(CoCoreFunctionInterface.getInstance().getPenMode() == 2){
			//펜 모드
			m_oPenModeButton.setSelected(true);
		}
        else if(CoCoreFunctionInterface.getInstance().getPenMode() == 5){
        	//형광펜 모드
        	m_ohighlighterModeButton.setSelected(true);
        }		
	}

	/**
	 * Enable number picker view
	 */
	protected void initializeWidthPickerControl() {
		int currentWidth = getArguments().getInt("width");	
		// The engine gets the picker width times 7, so a starting width of 3 sends 21. Later
		// picker changes go only to the listener and the preview.
		CoCoreFunctionInterface.getInstance().setSlideShowPenSize (currentWidth*7);
		mWidthNumberPicker.setMinValue(1f);
		mWidthNumberPicker.setMaxValue(50f);
		mWidthNumberPicker.setStep(1f);
		mWidthNumberPicker.setMaxPointValue(2);
		UiHorizontalNumberPicker.Formatter oFormatter = new UiHorizontalNumberPicker.Formatter() {
			@Override
			public String format(float value) {
				// The label rounds to the nearest whole number, so 2.6 shows as "3".
				return Integer.toString(Math.round(value));
			}
		};
		mWidthNumberPicker.setFormatter(oFormatter);
		mWidthNumberPicker.UpdateValues();
		
		// The starting value is set before the listener is attached, so it does not trigger
		// onValueChange.
		mWidthNumberPicker.setValue(currentWidth);
		mWidthNumberPicker.setOnValueChangedListener(this);
	}

	public void setPenSize(int length) {

	}

	/** UiHorizontalNumberPicker.OnValueChangeListener */
	@Override
	public void onValueChange(View picker, float oldVal, float newVal) {
		if ( picker == mWidthNumberPicker ) {
			// The float is truncated toward zero, so 7.0 becomes a pen size of 7.
			m_oStrokePreveiw.setPenSize((int)newVal);
			if (mListener != null)
				mListener.onWidthChanged((int) newVal);
			return;
		}
	}

	/** OnItemClickListener */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		// The value comes from PenColorAdapter.getItem, so it is the boxed entry of mColors.
		int color = (Integer) parent.getItemAtPosition(position);
		// The "other color" entry (1) is not a color; do not apply it to the pen.
		if (color == 1)
			return;
		if (mListener != null)
			mListener.onColorChanged(color);
		m_oStrokePreveiw.setCurColor(color);
	}

	/**
	 * on changed configuration by user.
	 * 
	 * @param listener
	 */
	public void setOnConfigurationChangeListener(
			OnConfigurationChangeListener listener) {
		mListener = listener;
	}
    
	protected void setMakerMode(int nMode)

	{		
      // Mode 2 belongs to the pen button and mode 5 to the highlighter. Each branch selects one
      // button and clears the other, saves the mode to the engine, then notifies the listener. Any
      // other value does nothing.
      if(nMode == 2){
    	//펜 모드    	  
    	m_oPenModeButton.setSelected(true);    
        m_ohighlighterModeButton.setSelected(false);
        CoCoreFunctionInterface.getInstance().setPenMode(nMode,true);
        if (mListener != null)
            mListener.onChangedMode(nMode);        
      }
      else if(nMode == 5){
    	//형광펜 모드    	  
    	m_oPenModeButton.setSelected(false);    
    	m_ohighlighterModeButton.setSelected(true);
    	CoCoreFunctionInterface.getInstance().setPenMode(nMode,true);    
    	if (mListener != null)
    		mListener.onChangedMode(nMode);    	  
      }        
	}
    
    @Override
    public void onClick(View arg0)
    {
    	// Each button id leads to its mode through setMakerMode.
    	if(arg0.getId() == R.id.slide_pen_btn){
    		setMakerMode(2);
    	}
    	else if(arg0.getId() == R.id.slide_highlighter_btn){
    		setMakerMode(5);
    	}
    }

	@Override
	public void onColorChanged(int color, int opacity) {
		// This is the ColorPickerListener path. The opacity is not used, which matches isUseAlpha
		// returning false.
		if (mListener != null)
			mListener.onColorChanged(color);
		m_oStrokePreveiw.setCurColor(color);
	}

	@Override
	public boolean isUseAlpha() {
		return false;
	}

	/**
	 * pen color adapter.
	 * 
	 */
	public class PenColorAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// Depends on initializePenColors having filled mColors before the grid asks for items.
			return mColors.length;
		}

		@Override
		public Integer getItem(int position) {
			return mColors[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			// Reuses the recycled cell when there is one and inflates a new color item only when
			// there is none.
			if (v == null) {
				v = (CheckableFrameLayout) LayoutInflater.from(getActivity())
						.inflate(R.layout.custom_widget_gridview_color_item, parent, false);
			}

			// The sentinel value 1 shows the "other color" icon instead of a color swatch.
			if (mColors[position] == 1)
				((ImageView) v.findViewById(R.id.color)).setImageResource(R.drawable.p7_ed_ico_colorother);
			 else
				((ImageView) v.findViewById(R.id.color)).setImageDrawable(new ColorDrawable(mColors[position]));

			v.setContentDescription(" ");

			return v;
		}
	}
}
