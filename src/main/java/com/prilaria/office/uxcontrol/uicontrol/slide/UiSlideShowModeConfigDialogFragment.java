/*
 * Configures the slide-show drawing popup for marker or pointer mode as a dialog fragment.
 * newInstance packs the mode, anchor view id, starting color and width, and optionally a broadcast
 * flag and fallback height, into the arguments, and every later step reads them back.
 * onCreateDialog picks the gravity and records the status-bar offset. onActivityCreated decodes
 * the mode, sizes the window and calls setupAnchor to place it beside the anchor, and the
 * overridden setup hooks fill the color grid and width picker. Grid taps and the pen and
 * highlighter buttons report colors through the inherited mListener and update the stroke preview,
 * and setupAnchor reruns on configuration changes.
 */
package com.prilaria.office.uxcontrol.uicontrol.slide;

import android.app.Dialog;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.UiSlideShowColorPickerDialogFragment;
import com.prilaria.office.uxcontrol.uicontrol.common.ColorPickerListener;
import com.prilaria.office.uxcontrol.uicontrol.common.UiFreeDrawingConfigFragment;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.slide.UxSlideShowActivity.PenMode;
import com.privenex.util.DeviceUtil;

public class UiSlideShowModeConfigDialogFragment extends UiFreeDrawingConfigFragment implements OnItemClickListener, ColorPickerListener

{
    public static final String TAG = "SlideShowModeConfig";
    private static final int PEN_DEFAULT_COLOR = 0xFFFF0000; //red
    private static final int HIGHLIGHTER_DEFAULT_COLOR = 0xFFFFFF00; //yellow

    /**
     * SharedPreferences file name read by onClick; the four keys below are looked up in it.
     */
    public static final String SLIDE_SHOW_PAINTER = "slide_show_painter";
	public static final String SLIDE_SHOW_PEN_WIDTH = "slide_show_pen_width";
	public static final String SLIDE_SHOW_PEN_COLOR = "slide_show_pen_color";
	public static final String SLIDE_SHOW_HIGHLIGHTER_WIDTH = "slide_show_highlighter_width";
	public static final String SLIDE_SHOW_HIGHLIGHTER_COLOR = "slide_show_highlighter_color";	

	/**
	 * Decoded from the "mode" argument in onActivityCreated; until then it is null, and the mode
	 * comparisons treat the fragment as non-marker.
	 */
	private PenMode mMode;
	/**
	 * Called from onDestroy with a null dialog argument, so implementations must not dereference
	 * it.
	 */
	private OnDismissListener m_oDismissListener;

    /**
     * Stores the mode by its ordinal, so reading it back through PenMode.values() depends on the
     * enum order being unchanged. Broadcast stays false and the fallback height stays 0, because
     * those are the Bundle getters' defaults.
     */
    public static UiSlideShowModeConfigDialogFragment newInstance(PenMode mode, int anchorViewId, int existingColor, int existingWidth) {
        Bundle args = new Bundle();
        args.putInt("mode", mode.ordinal());
        args.putInt("anchor", anchorViewId);
        args.putInt("color", existingColor);
        args.putInt("width", existingWidth);

        UiSlideShowModeConfigDialogFragment fragment = new UiSlideShowModeConfigDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
					  
    /**
     * Adds the broadcast flag, which makes setupAnchor place the dialog from the anchor's
     * on-screen rectangle. It also adds actionbarheight, the y offset used for the paintboard
     * anchor when there is no support action bar.
     */
    public static UiSlideShowModeConfigDialogFragment newInstance(PenMode mode, int anchorViewId, int existingColor, int existingWidth, boolean broadcast, int actionbarheight) {
        Bundle args = new Bundle();
        args.putInt("mode", mode.ordinal());
        args.putInt("anchor", anchorViewId);
        args.putInt("color", existingColor);
        args.putInt("width", existingWidth);
        args.putBoolean("broadcast", broadcast);
        args.putInt("actionbarheight", actionbarheight);

        UiSlideShowModeConfigDialogFragment fragment = new UiSlideShowModeConfigDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }
    
    /**
     * Top of the activity's visible display frame, captured in onCreateDialog; setupAnchor
     * subtracts it from global screen coordinates in broadcast mode.
     */
    int StatusBarHeight ;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final Window dialogWindow = dialog.getWindow();
        
        dialog.setCanceledOnTouchOutside(true);
        
        // The visible frame's top is the space taken above the window's content, such as a status
        // bar.
        android.graphics.Rect rect = new android.graphics.Rect();
         Window window = getActivity().getWindow();
         window.getDecorView().getWindowVisibleDisplayFrame(rect);
        StatusBarHeight = rect.top ;
        
        // The host activity must be an AppCompatActivity, since this cast and the one in
        // isShowActionBar fail otherwise. The shadow background is applied only when there is no
        // support action bar.
        if (((AppCompatActivity)getActivity()).getSupportActionBar() == null)
        {
        		dialogWindow.setBackgroundDrawableResource(R.drawable.material_shadow_z1);
        }

        // With RIGHT gravity, x for the paintboard anchor counts inward from the right edge; for
        // other anchors it counts from the left.
        if (getArguments().getInt("anchor") == R.id.paintboard)
        {
         	  dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
        }
        else
          dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);

        // Initial horizontal offset; setupAnchor assigns x again whenever it runs with the dialog
        // present.
        dialogWindow.getAttributes().x = 13;	
        
        return dialog;
    }

    @Override
    public void onDestroy() {
         if(m_oDismissListener != null )
          {
      			  m_oDismissListener.onDismiss(null);
          }
        super.onDestroy();
    }
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Set before super.onActivityCreated so that mMode is already available if the superclass
        // setup calls the overridden hooks below that read it.
        mMode = PenMode.values()[getArguments().getInt("mode")];

        super.onActivityCreated(savedInstanceState);

        Window window = getDialog().getWindow();

        // The anchor id must resolve to a view in the activity layout, because setupAnchor reads
        // that view's rectangle.
        setupAnchor(getArguments().getInt("anchor"));

        // Marker mode keeps the marker settings view and uses the wider popup. Other modes hide
        // that view and set the column count to the number of pointer colors, so those colors fit
        // in one row.
        if (mMode == PenMode.MARKER) {
            window.setLayout(getResources().getDimensionPixelSize(R.dimen.slideshow_setting_popup_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            mPenColorGrid.setPadding(
                    (int) DeviceUtil.convertDpToPixel(15),
                    (int) DeviceUtil.convertDpToPixel(8),
                    (int) DeviceUtil.convertDpToPixel(11),
                    (int) DeviceUtil.convertDpToPixel(12));
        } else {
            m_oMarkerSettingView.setVisibility(View.GONE);
            mPenColorGrid.setNumColumns(getResources().obtainTypedArray(R.array.slideshow_pointer_colors).length());
            window.setLayout(getResources().getDimensionPixelSize(R.dimen.slideshow_pointer_setting_popup_width), ViewGroup.LayoutParams.WRAP_CONTENT);
            mPenColorGrid.setPadding(
                    (int) DeviceUtil.convertDpToPixel(12),
                    (int) DeviceUtil.convertDpToPixel(12),
                    (int) DeviceUtil.convertDpToPixel(12),
                    (int) DeviceUtil.convertDpToPixel(12));
        }

        mWidthNumberPicker.setUseCustomKeypadDialogForPhone(false);
        mWidthNumberPicker.setUseCustomKeypadDialogForTablet(false);
    }
    
    @Override
    protected void initializeWidthPickerControl() 
    {
    		// Pointer mode has no width setting, so the inherited width picker setup is skipped.
    		if (mMode != PenMode.POINTER)
    				super.initializeWidthPickerControl();
    }

    /**
     * Writes x and y into the dialog window's layout attributes, and does nothing when getDialog
     * returns null. The first block picks offsets by anchor and orientation; in broadcast mode the
     * second block then overwrites both.
     */
    private void setupAnchor(int anchorViewId) {
        View anchor = getActivity().findViewById(anchorViewId);
        android.graphics.Rect rect = new android.graphics.Rect();
        anchor.getGlobalVisibleRect(rect);
        
        if (getDialog() != null)
        {
		        // Paintboard anchor: the popup sits flush with the gravity edge, below the action
		        // bar if there is one, otherwise below the anchor's height.
		        if (getArguments().getInt("anchor") == R.id.paintboard)
		        {		        		
		        		getDialog().getWindow().getAttributes().x = 0;
			        if (isShowActionBar())
			        		getDialog().getWindow().getAttributes().y = ((AppCompatActivity)getActivity()).getSupportActionBar().getHeight();
			        else
			        		getDialog().getWindow().getAttributes().y = anchor.getHeight();		        		
		        }
		        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		        {
					// In landscape, marker and pointer modes use a fixed button-width dimension as
					// x instead of the anchor's right edge.
					if (mMode == PenMode.MARKER || mMode == PenMode.POINTER)
							getDialog().getWindow().getAttributes().x = getResources().getDimensionPixelSize(R.dimen.slide_show_newx_button_width);
					else
		            	getDialog().getWindow().getAttributes().x = anchor.getRight();
		            	
		            if (isShowActionBar())
		            		getDialog().getWindow().getAttributes().y = ((AppCompatActivity)getActivity()).getSupportActionBar().getHeight();
		            else
		            {
						if (mMode == PenMode.MARKER)
								getDialog().getWindow().getAttributes().y = getResources().getDimensionPixelSize(R.dimen.slideshow_marker_setting_popup_top_margin);
						else if (mMode == PenMode.POINTER)
								getDialog().getWindow().getAttributes().y = getResources().getDimensionPixelSize(R.dimen.slideshow_pointer_setting_popup_top_margin);
						else
		            		getDialog().getWindow().getAttributes().y = anchor.getHeight();
		        	}
		        }
		        else
		        {
		            getDialog().getWindow().getAttributes().x = anchor.getLeft();
		            
		            if (isShowActionBar())
		            		getDialog().getWindow().getAttributes().y = ((AppCompatActivity)getActivity()).getSupportActionBar().getHeight();
		            else
		            		getDialog().getWindow().getAttributes().y = anchor.getHeight();		        		
		        }
	        
	         // Broadcast positioning converts the anchor's global rectangle to window coordinates
	         // by subtracting StatusBarHeight; for example, a rect.bottom of 200 and a
	         // StatusBarHeight of 48 give a y of 152 in portrait.
	         if(getArguments().getBoolean("broadcast"))
	        {
		         if (getArguments().getInt("anchor") == R.id.paintboard)
			        {		        		
			        		getDialog().getWindow().getAttributes().x = 0;
				        if (isShowActionBar())
				        		getDialog().getWindow().getAttributes().y = ((AppCompatActivity)getActivity()).getSupportActionBar().getHeight();
				        else
				        		getDialog().getWindow().getAttributes().y = getArguments().getInt("actionbarheight");
			        }
		         else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			        {
			            // Landscape puts the popup to the right of the anchor, level with its top;
			            // portrait places it under the anchor at its left edge.
			            getDialog().getWindow().getAttributes().x = anchor.getRight();
			        		getDialog().getWindow().getAttributes().y = rect.top - StatusBarHeight ;	           
			        }
			        else
			        {
			            getDialog().getWindow().getAttributes().x = anchor.getLeft();
			        		getDialog().getWindow().getAttributes().y = rect.bottom - StatusBarHeight ; 
			        }
	        }
        }
        
    }

    public void setOnDismissListener(OnDismissListener oDismissListener)
    {
        m_oDismissListener = oDismissListener;
    }

    @Override
    protected void initializePenColors(){
        // getColorPosition also refills mColors; an argument color that is not in the list checks
        // the last grid entry.
        int currentColor = getArguments().getInt("color");
        int currentColorPosition = getColorPosition(currentColor);
        mPenColorGrid.setAdapter(new PenColorAdapter());
        mPenColorGrid.setItemChecked(currentColorPosition, true);
        m_oStrokePreveiw.setCurColor(currentColor);
        
		// The width argument goes to the preview as is; unlike in setPenSize, it is not divided by
		// 7.
		int currentWidth = getArguments().getInt("width");
        m_oStrokePreveiw.setPenSize(currentWidth);
        mPenColorGrid.setOnItemClickListener(this);
    }

    /**
     * Loads the pen color list in marker mode and the pointer list otherwise, copies it into
     * mColors, and returns the index of the last entry equal to a_nCurrentColor. With no match it
     * returns length - 1, for example 4 for a five-color list, or -1 if the list is empty.
     */
    public int getColorPosition(int a_nCurrentColor){
        int currentColorPosition = 0;
        boolean otherColor = false;
        TypedArray typedColors;
        if(mMode == PenMode.MARKER){
            typedColors = getResources().obtainTypedArray(R.array.slideshow_pen_colors);
        }else{
            typedColors = getResources().obtainTypedArray(R.array.slideshow_pointer_colors);
        }
        mColors = new int[typedColors.length()];
        for(int m_nCurrentColor = 0; m_nCurrentColor < typedColors.length(); m_nCurrentColor++){
            // Entries that are not defined fall back to the given default color.
            mColors[m_nCurrentColor] = typedColors.getColor(m_nCurrentColor, 0xffe60f0f);
            if(mColors[m_nCurrentColor] == a_nCurrentColor){
                currentColorPosition = m_nCurrentColor;
                otherColor = true;
            }
        }
        if(otherColor == false){
            currentColorPosition = typedColors.length() - 1;
        }
     	return currentColorPosition;
    }

    /**
     * Left empty; placement is handled by setupAnchor.
     */
    @Override
    public void onCalculatePosition() {    	
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // An item value of 1 is not a color: it is never reported to mListener, and in marker mode
        // it opens the color picker. Pointer mode reports the chosen color and then closes the
        // dialog.
        int color = (Integer) parent.getItemAtPosition(position);
        if (mListener != null && color != 1)
        {
            mListener.onColorChanged(color);
        }
        if (mMode == PenMode.MARKER)
        {
            if(color == 1){
                showColorPicker();
            }else{
                m_oStrokePreveiw.setCurColor(color);
            }
        }
        else if (mMode == PenMode.POINTER)
        {
            dismiss();
        }
    }

    /**
     * True when the host has a support action bar; callers then use its height as the y offset.
     */
    private boolean isShowActionBar()
    {
        return (((AppCompatActivity) getActivity()).getSupportActionBar() != null);
    }

    private void showColorPicker()
    {
        // Passes this dialog's current x, y and gravity so the picker opens in the same place, and
        // registers this fragment as its color listener.
        UiSlideShowColorPickerDialogFragment fragment = UiSlideShowColorPickerDialogFragment.newInstance(m_oStrokePreveiw.getCurColor(),
                getDialog().getWindow().getAttributes().x,
                getDialog().getWindow().getAttributes().y,
                getDialog().getWindow().getAttributes().gravity);
        fragment.setOnColorChangeListener(this);
        fragment.show((FragmentActivity)getActivity());
    }

	@Override
	public void onConfigurationChanged(Configuration arg0) 
	{
		super.onConfigurationChanged(arg0);
		
		// Positions depend on orientation, so the dialog is placed again after the configuration
		// changes.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			setupAnchor(getArguments().getInt("anchor"));
		else
			setupAnchor(getArguments().getInt("anchor"));
	}

	/**
	 * Reports the color to mListener first, then updates the preview; mListener must be set before
	 * this runs.
	 */
	public void setColor(int a_nCurrentColor){
		mListener.onColorChanged(a_nCurrentColor);
		m_oStrokePreveiw.setCurColor(a_nCurrentColor);
	}
	
	@Override
	public void onClick(View arg0) 
	{
		super.onClick(arg0);
		
		// The pen and highlighter buttons restore their saved color from these preferences,
		// falling back to PEN_DEFAULT_COLOR or HIGHLIGHTER_DEFAULT_COLOR. Any other view returns
		// after the inherited handling.
		SharedPreferences oPref = getActivity().getSharedPreferences(UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_PAINTER, 0);
		
		int color;
		
		if (arg0.getId() == R.id.slide_pen_btn)
		{
			oPref.getInt(UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_PEN_WIDTH, 0);
			color = oPref.getInt(UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_PEN_COLOR, UiSlideShowModeConfigDialogFragment.PEN_DEFAULT_COLOR);
		}
		else if (arg0.getId() == R.id.slide_highlighter_btn)
		{
			oPref.getInt(UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_HIGHLIGHTER_WIDTH, 0);
			color = oPref.getInt(UiSlideShowModeConfigDialogFragment.SLIDE_SHOW_HIGHLIGHTER_COLOR, UiSlideShowModeConfigDialogFragment.HIGHLIGHTER_DEFAULT_COLOR);
		}
		else
		{
			return;
		}			
		
		// A saved color that is missing from the current list checks the last grid entry, which is
		// what getColorPosition returns in that case.
		int currentColorPosition =getColorPosition(color);
				
		mPenColorGrid.setItemChecked(currentColorPosition, true);
		
		setColor(color);		
	}
	
	@Override
	public void setPenSize(int nPenSize) {
		// The preview and picker show the size divided by 7 using integer division, so 35 gives 5
		// and 20 gives 2, while the engine receives the undivided value.
		m_oStrokePreveiw.setPenSize(nPenSize/7);
		mWidthNumberPicker.setValue(nPenSize/7);
		CoCoreFunctionInterface.getInstance().setSlideShowPenSize(nPenSize);
	}
}
