/*
 * Base for a dropdown panel that sets pen size and ink color for drawing over a document. The
 * constructor scales the engine pen size down to the picker range, wires the size picker and color
 * palette to a shared stroke preview, and then passes the starting size and color to the abstract
 * setters so a subclass can apply them. Palette taps update mCurrentColor and the preview, a color
 * from the custom picker goes to setColorPalette, and size changes go to setSpinValue. Subclasses
 * supply the color array resource and decide what pen mode, transparency, color and size changes
 * do.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.prilaria.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.prilaria.office.uxcontrol.uicontrol.UiColorPickerDialogFragment;
import com.prilaria.office.uxcontrol.uicontrol.UiToolbarDropdown;
import com.prilaria.office.uxcontrol.uicontrol.UiViewerDrawingStrokePreView;
import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

public abstract class UiPenSettingDialog extends UiToolbarDropdown
{
	protected UiColorPaletteView							m_oColorPaletteView;
	protected UiViewerDrawingStrokePreView				    m_oStrokePreveiw;
	private final int 										COLOR_PALETTE_VIEW_COLUMNS  = 6;
	protected Activity 										m_oActivity;
	protected UxSurfaceView 								m_oSurfaceView;
	protected View 											mOtherColorView;
	protected CoCoreFunctionInterface 						m_oCoreInterface;
	protected UiHorizontalNumberPicker                      mPenSizeControl;
	protected ImageButton									mButtonPencil, mButtonHighlight, mButtonRuler;
	private LinearLayout                                    mPenTypeLayout;
	private View                                            mPriminumDumiView;
	private int 											mSelectId;
	/**
	 * Last chosen color; the custom color picker opens on it.
	 */
	private int												mCurrentColor;
	/**
	 * Screen position computed by setColorPickerPosition; stays -1 until a computation runs with a
	 * picker width that fits inside the surface.
	 */
	public int m_nPosX = -1;
	public int m_nPosY = -1;

	/**
	 * Upper end of the size picker scale, onto which the engine range up to CORE_PEN_SIZE_MAX is
	 * mapped.
	 */
	public static final int                             PEN_SIZE_MAX_PROGRESS_VALRUE    = 40;
	public static final int                             PEN_SIZE_MIN                    = 2;
	/**
	 * Size steps from thinnest to thickest on the picker scale; PEN_SIZE_LEVEL_1 is also used as
	 * the picker's criterion point.
	 */
	public static final int                             PEN_SIZE_LEVEL_1                = 2;
	public static final int                             PEN_SIZE_LEVEL_2                = 8;
	public static final int                             PEN_SIZE_LEVEL_3                = 16;
	public static final int                        	 	PEN_SIZE_LEVEL_4                = 24;
	public static final int                             PEN_SIZE_LEVEL_5                = 32;
	public static final int                             PEN_SIZE_LEVEL_6                = 40;

	public static final int								CORE_PEN_SIZE_MAX				= 500;
	public static final int								SPIN_CONTROL_MAX				= PEN_SIZE_MAX_PROGRESS_VALRUE;

	public static class UiViewerDrawingColorPickerDialogFragment extends UiColorPickerDialogFragment
	{
	
	}
   
	public final int PEN_TRANSPARENCY = 0xff;

	public final int PENCIL_MODE = 2;
	public final int HIGHLIGHT_MODE = 5;
	
	public final int LINEAR_MODE = 8;
	
	/**
	 * Starts in pencil mode; the seven-argument constructor passes its own mode on to setPenMode.
	 */
	public int mPenMode = PENCIL_MODE;
	
	/**
	 * Converts the engine size to picker units and sets up the controls before calling the
	 * abstract setters, so a subclass sees the same starting size and color that the controls
	 * show.
	 */
	public UiPenSettingDialog(Activity a_oActivity, UxSurfaceView a_oSurface, int a_nSelectId, int a_nWidth, int initPenSize, int initPenColor)
	{
		super(a_oActivity, a_nSelectId, a_nWidth);
		m_oActivity = a_oActivity;
		m_oSurfaceView = a_oSurface;
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();

		// 500 / 40 is 12 in integer arithmetic, so an engine size of 240 becomes 20 and 100
		// becomes 8, with the remainder dropped.
		int size = initPenSize / (CORE_PEN_SIZE_MAX / PEN_SIZE_MAX_PROGRESS_VALRUE);
		mSelectId = a_nSelectId;
		initControler(size, initPenColor);
		setSpinValue(size);
		setColorPalette(initPenColor);
	}

	public UiPenSettingDialog(Activity a_oActivity, UxSurfaceView a_oSurface, int a_nSelectId, int a_nWidth, int initPenSize, int initPenColor, int initPenMode)
	{
		// Runs the full setup first, so setPenMode acts on controls that are already wired.
		this( a_oActivity,  a_oSurface, a_nSelectId, a_nWidth, initPenSize, initPenColor);
		setPenMode(initPenMode);
	}

	@Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	protected View onCreateView()
	{
	    // The fields found here must be set before initControler runs, since it uses the picker,
	    // preview, palette and type row straight away.
	    View view = LayoutInflater.from(getActivity()).inflate(R.layout.frame_viewer_drawing_dialog_layout, null, false);

		m_oColorPaletteView 			= (UiColorPaletteView)view.findViewById(R.id.color_palette_view);
		m_oStrokePreveiw 				= (UiViewerDrawingStrokePreView) view.findViewById(R.id.stroke_preview);
		// The preview only shows the stroke and takes no input.
		m_oStrokePreveiw.setEnabled(false);
		mPenSizeControl 	            = (UiHorizontalNumberPicker) view.findViewById(R.id.pen_size);
		mOtherColorView 				= view.findViewById(R.id.other_color_item);
		mPenTypeLayout = (LinearLayout)view.findViewById(R.id.pen_type);
 
		mButtonPencil = (ImageButton)view.findViewById(R.id.drawing_pen_type);
		// Each type button gets a new drawable from getCommonBackground, which only draws when the
		// button is selected.
		mButtonPencil.setBackground(getCommonBackground());
		 
		mButtonHighlight = (ImageButton)view.findViewById(R.id.drawing_highlighter_type);
		mButtonHighlight.setBackground(getCommonBackground());

		mButtonRuler = (ImageButton)view.findViewById(R.id.drawing_ruler_type);
		mButtonRuler.setBackground(getCommonBackground());
        
		// 프리미엄 기능 관련
		UiPremiumFrameLayout frameLayout = (UiPremiumFrameLayout) view.findViewById(R.id.premiumFrameLayout);
		// Marks this panel as the pen feature for the premium frame and turns its service check
		// on.
		frameLayout.setMessageType(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Pen);
		frameLayout.setPremiumServiceCheckActivate( true);
 
		return view; 
	}

	/**
	 * On a tablet the pen type row is hidden and the dummy view, when present, gets a fixed height
	 * of 247 dp converted to pixels.
	 */
	private void initControler(int initPenSize, int initPenColor)
	{
		initPenSizeControl(initPenSize);
		initColorPalette(initPenColor);

		if(DeviceUtil.isTablet(m_oActivity))
		{
			mPenTypeLayout.setVisibility(View.GONE);
			int height = EditorUtil.dipToPixel(m_oActivity, 247);
			if (mPriminumDumiView != null)
				mPriminumDumiView.setLayoutParams(new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, height));
		}
	}

	protected void initPenSizeControl(final int initPenSize)
	{
		float penSize = (float)initPenSize;

		m_oStrokePreveiw.updatePreview();
		// Range 1 to SPIN_CONTROL_MAX in steps of 1; UpdateValues applies these settings before
		// the value is set below.
		mPenSizeControl.setCriterionPointValue(PEN_SIZE_LEVEL_1);
		mPenSizeControl.setMinValue(1);
		mPenSizeControl.setMaxValue(SPIN_CONTROL_MAX);
		mPenSizeControl.setStep(1);
		mPenSizeControl.setVariationValue(1);
		mPenSizeControl.UpdateValues();

		UiHorizontalNumberPicker.Formatter oFormatter = new UiHorizontalNumberPicker.Formatter()
        {
            @Override
            public String format(float value)
            {
               // Rounds for display, so 7.6 shows as 8.
               return Integer.toString(Math.round(value));
            }
        };
  
        mPenSizeControl.setFormatter(oFormatter);
   	    // The change listener is attached after this call; the constructor calls setSpinValue
   	    // itself for the starting size.
   	    mPenSizeControl.setValue(penSize);
		mPenSizeControl.setOnValueChangedListener(new UiHorizontalNumberPicker.OnValueChangeListener()
		{
			@Override
			public void onValueChange(View picker, float oldVal, float newVal)
			{
				// Truncates toward zero, so 12.9 reaches setSpinValue as 12, unlike the rounding
				// in the formatter.
				setSpinValue((int)newVal);
			}
		});
	}

	protected void initColorPalette(final int initPenColor)
	{
		TypedArray typedArray = getActivity().getResources().obtainTypedArray(getInitArrayColor());

		// Loads the saved ink colors and lays the palette out in six columns.
		m_oColorPaletteView.setPreferenceColors(UDM.preferenceColor.INK_COLORS, true);
		m_oColorPaletteView.setColorColumnCount(COLOR_PALETTE_VIEW_COLUMNS);
		m_oColorPaletteView.setOnColorChangedListener( new UiColorPaletteView.OnColorChangedListener()
		{
            @Override
            public void OnColorChanged(UiColorPaletteView oView, int nSelColor)
            {
				// Palette taps update the remembered color and the preview; they do not call
				// setColorPalette.
				mCurrentColor = nSelColor;
                m_oStrokePreveiw.setCurColor(nSelColor);
            }
        });
		 
		// Selects the starting color without firing the listener above, which is why mCurrentColor
		// is set by hand at the end.
		m_oColorPaletteView.setColorWithoutCallBack(initPenColor);
        
        mOtherColorView.setClickable(true);
        mOtherColorView.setFocusable(true);

		mOtherColorView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
				showColorPickDialog();
			}
		});

		((ImageView) mOtherColorView.findViewById(com.adxcorp.library.R.id.image)).
				setImageResource(R.drawable.p7_rb_ico_colorother);

		((TextView) mOtherColorView.findViewById(R.id.name)).
				setText(getActivity().getString(R.string.common_color_more_color));
		((ImageView) mOtherColorView.findViewById(R.id.option)).
				setImageResource(R.drawable.p7_pop_ico_listarrow);

		mCurrentColor = initPenColor;
	}
	
	private void showColorPickDialog()
	{
		// Opens on the current color; a picked color goes to setColorPalette, defined by a
		// subclass, and the dialog then closes itself.
		final UiColorPickerDialogFragment dialogFragment = UiColorPickerDialogFragment.newInstance(mCurrentColor, 0);
		dialogFragment.setOnColorChangeListener(new ColorPickerListener() {
			@Override
			public void onColorChanged(int Color, int alpha)
			{
				setColorPalette(Color);
				dialogFragment.dismiss();
			}
			@Override
			public boolean isUseAlpha()
			{
				return false;
			}
		});

		// Only a document viewer host is asked to redraw after it resumes; other hosts skip this.
		if( m_oActivity instanceof UxDocViewerBase)
			((UxDocViewerBase)m_oActivity).setPostResumeRedraw();
				
		dialogFragment.show();
   	}
	
	/**
	 * Places the picker just right of the dialog, else left of it, else aligned with it. Example:
	 * dialog x 100, width 300, picker 400, surface 1000 gives x 401, which fits; with surface 700,
	 * 801 overflows, 100 - 400 is negative, so x falls back to 100.
	 */
	private void setColorPickerPosition()
	{
		int nColorPickerWidth = getActivity().getResources().getDimensionPixelSize(R.dimen.color_picker_dialog_width);
		if (nColorPickerWidth <= m_oSurfaceView.getWidth())
		{
			WindowManager.LayoutParams oLayoutParams = getDialogView().getWindow().getAttributes();
			m_nPosX = oLayoutParams.x + oLayoutParams.width + 1;
			m_nPosY = oLayoutParams.y + 8;
			
			if (m_nPosX + nColorPickerWidth > m_oSurfaceView.getWidth())
			{
				m_nPosX = oLayoutParams.x - nColorPickerWidth;
			}
			if (m_nPosX < 0)
			{
				m_nPosX = oLayoutParams.x;
			}
		}
	}
	
	public void onConfigurationChanged()
	{
	    // Repositions the dropdown through the superclass after a configuration change.
	    super.setDialogPosition();
	}
	
	private StateListDrawable getCommonBackground()
	{
		TypedArray a = getActivity().getTheme().obtainStyledAttributes(R.styleable.ThemeRibbon);
		StateListDrawable backgroundDrawableList = new StateListDrawable();
		// Only the selected state has a drawable, so an unselected button gets no background from
		// this list.
		backgroundDrawableList.addState(new int[]{android.R.attr.state_selected}, a.getDrawable(10));

		return backgroundDrawableList;
	}
	
	/**
	 * Subclass hooks: the color array resource, and how mode, transparency, color and size are
	 * applied.
	 */
	protected abstract int getInitArrayColor();
	protected abstract void setPenMode(int nMode);
	protected abstract void setTransparency(int nTransparency);
	protected abstract void setColorPalette(int nColor);
	protected abstract void setSpinValue(int value);

}
