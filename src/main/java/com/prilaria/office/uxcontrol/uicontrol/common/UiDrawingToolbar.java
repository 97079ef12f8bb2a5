/*
 * Runs the pen-drawing toolbar over a document editor. It inflates a phone or tablet layout and
 * registers itself as click and long-click listener on the buttons. Each tap becomes a pen mode,
 * size and colour that it sends to the core engine singleton and to the surface view's free-draw
 * gesture detector. onClick, show, setPenMode and the setting dialog's dismiss callback all read
 * and rewrite those three fields. Each tool's size and colour persist in default SharedPreferences
 * as a "size,color," string under its own key, plus an int key for the last mode; setPenMode reads
 * them and saveCurrentState writes them back. setSelctedChanged keeps button highlights in step
 * after each change, and a full-screen snapshot bitmap is painted and cleared as a placeholder
 * view.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.common.objects.ShapeDrawingView;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxDocViewerBase.GestureStatus;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

public class UiDrawingToolbar extends UiBaseDrawingToolbar implements View.OnClickListener, View.OnLongClickListener, E.EV_DOCEXTENSION_TYPE, E.EV_PEN_MODE {
	
	protected ShapeDrawingView m_oShapeDrawingView;
    private View m_oView;
    private ImageButton m_oBtnPenButton;
    private ImageButton m_oBtnSettingButton;
    private ImageButton m_oBtnLassoButton;
    private ImageButton m_oBtnEraserButton;
    private ImageButton m_oBtnEraserAllButton;
    private ImageButton m_oBtnInkShowHide;
    private ImageButton m_oBtnPanningButton;
    /**
     * Engine singleton captured in init; every mode, size, colour and ink-visibility change made
     * here goes through it.
     */
    private CoCoreFunctionInterface m_oCoreInterface;
    private UxSurfaceView m_oSurfaceView;
    
    private final boolean DEBUG = false;
    private final String DEBUG_TAG = "UiDrawingToolbar";
    
    //Pad Pen Setting Button Start
	private ImageButton mPadPenButton;
	private ImageButton mPadHighlighterButton;
	private ImageButton mPadRulerButton;
	private ImageButton mPadInkButton;

	public static final String VIEWER_PEN_TYPE = "pen_type";
	public static final String VIEWER_PEN_SIZE = "pen_size";
	public static final String VIEWER_PEN_COLOR = "pen_color";
	public static final String VIEWER_PENCLE_TYPE = "pencle_type";
    public static final String VIEWER_HIGLIGHTER_TYPE = "highlighter_type";
    public static final String VIEWER_RULER_TYPE = "ruler_type";
    public static final String VIEWER_INK_TYPE = "ink_type";
    
    private ImageView mPadPenColorView;
    private ImageView mPadHighlighterColorView;
    private ImageView mPadRulerColorView;
    private ImageView mPadInkColorView;
    
    private RelativeLayout mPadPenLayout;
    private RelativeLayout mPadInkLayout;
    private RelativeLayout mPadRulerLayout;
    private RelativeLayout mPadHighlighterLayout;
    
    /**
     * Current stroke size, set by setPenMode from the stored string or its fallback, or by the
     * setting dialog on dismissal.
     */
    private int m_nPenSize;
    /**
     * Opaque red in ARGB until a tool is chosen; setPenMode and the dialog overwrite it.
     */
    private int m_nPenColor = 0xffff0000;
    // 2 = pen, 1 = ink, 5 = highlighter, 8 = ruler, 9 = lasso, 10 = eraser, 0 = none
    private int m_nPenMode = 2;
    
    /**
     * Created anew on every showDrawingSetting call and kept for configuration changes, palette
     * updates and dismissal.
     */
    private UiViewerDrawingSettingDialog m_oDrawingSettingDialog;

	/**
	 * Default shared preferences of the activity; assigned in init before initPenInfo, which
	 * writes to it.
	 */
	SharedPreferences oPreferences;
	
	private boolean mIsDrawingShapeMode = false;
	private boolean mIsDrawingTableMode = false;
	private boolean mIsEraseTableMode = false;
    
	public UiDrawingToolbar( Activity a_oActivity )
	{
		// init reads m_oActivity and m_oView, so both must hold values by the time the base
		// constructor returns.
		super(a_oActivity);
		init();
	}
	
	@Override
	public View getContentsView()
	{
		// Tablets get the pad layout, which carries the extra pen, highlighter, ruler and ink
		// buttons and swatches that setButtonListener looks up only on tablets.
		if( DeviceUtil.isTablet(m_oActivity))
		{
			// Passing false inflates with m_oDrawingToolbar's layout params without attaching,
			// leaving the caller to add the returned view.
			m_oView = LayoutInflater.from(m_oActivity).inflate( R.layout.frame_viewer_drawing_toolbar_pad, m_oDrawingToolbar, false);
		}
		else
		{
			m_oView = LayoutInflater.from(m_oActivity).inflate( R.layout.frame_viewer_drawing_toolbar, m_oDrawingToolbar, false);
		}
		return m_oView;
	}
	
	public void init()
	{
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();		
		m_oSurfaceView = ( (UxDocEditorBase)m_oActivity ).getSurfaceView();
		// Order matters: setButtonListener needs m_oView, initPenInfo needs oPreferences, and
		// initPenColor needs the pad swatch views found by setButtonListener.
		setButtonListener();
		oPreferences = PreferenceManager.getDefaultSharedPreferences(m_oActivity);
		// initPenInfo writes every tool's default size and colour on each construction, so values
		// saved by an earlier toolbar instance are replaced here.
		initPenInfo();
		if( DeviceUtil.isTablet(m_oActivity))
			initPenColor();
	}        
	
	/**
	 * Finds each shared button in m_oView and registers this object for clicks and long clicks.
	 * Eraser-all keeps its layout background; the others get the common selection background so
	 * their selected state shows.
	 */
	private void setButtonListener()
	{
		m_oBtnSettingButton = (ImageButton)m_oView.findViewById(R.id.drawing_setting);
		m_oBtnSettingButton.setOnClickListener(this);
		m_oBtnSettingButton.setOnLongClickListener(this);
		setBackground(m_oBtnSettingButton, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		
		m_oBtnLassoButton = (ImageButton)m_oView.findViewById(R.id.drawing_lasso_type);
		m_oBtnLassoButton.setOnClickListener(this);
		m_oBtnLassoButton.setOnLongClickListener(this);
		setBackground(m_oBtnLassoButton, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		
		m_oBtnEraserButton = (ImageButton)m_oView.findViewById(R.id.drawing_eraser_type);
		m_oBtnEraserButton.setOnClickListener(this);
		m_oBtnEraserButton.setOnLongClickListener(this);
		setBackground(m_oBtnEraserButton, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		
		m_oBtnEraserAllButton = (ImageButton)m_oView.findViewById(R.id.drawing_eraser_all);
		m_oBtnEraserAllButton.setOnClickListener(this);
		m_oBtnEraserAllButton.setOnLongClickListener(this);
		
        m_oBtnInkShowHide = (ImageButton)m_oView.findViewById(R.id.ink_show_hide);
        m_oBtnInkShowHide.setOnClickListener(this);
        m_oBtnInkShowHide.setOnLongClickListener(this);
        setBackground(m_oBtnInkShowHide, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		
		m_oBtnPanningButton = (ImageButton)m_oView.findViewById(R.id.drawing_panning);
		m_oBtnPanningButton.setOnClickListener(this);
		m_oBtnPanningButton.setOnLongClickListener(this);
		setBackground(m_oBtnPanningButton, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
        
		
		// Pad buttons, swatches and layouts exist only in the tablet layout. On phones these
		// fields stay null, so each use sits behind a device check.
		if( DeviceUtil.isTablet(m_oActivity) ) {
			mPadPenButton = (ImageButton)m_oView.findViewById(R.id.pad_pen);
			mPadPenButton.setOnClickListener(this);
			mPadHighlighterButton = (ImageButton)m_oView.findViewById(R.id.pad_highlighter);
			mPadHighlighterButton.setOnClickListener(this);
			mPadRulerButton = (ImageButton)m_oView.findViewById(R.id.pad_ruler);
			mPadRulerButton.setOnClickListener(this);
			mPadInkButton = (ImageButton)m_oView.findViewById(R.id.pad_ink);
			mPadInkButton.setOnClickListener(this);
			
			mPadPenColorView = (ImageView) m_oView.findViewById(R.id.pad_pen_color);
			mPadHighlighterColorView = (ImageView) m_oView.findViewById(R.id.pad_highlighter_color);
			mPadRulerColorView = (ImageView) m_oView.findViewById(R.id.pad_ruler_color);
			mPadInkColorView = (ImageView) m_oView.findViewById(R.id.pad_ink_color);
			
			mPadPenLayout = (RelativeLayout) m_oView.findViewById(R.id.pad_pen_layout);
			mPadInkLayout = (RelativeLayout) m_oView.findViewById(R.id.pad_ink_layout);
			mPadRulerLayout = (RelativeLayout) m_oView.findViewById(R.id.pad_ruler_layout);
			mPadHighlighterLayout = (RelativeLayout) m_oView.findViewById(R.id.pad_highlighter_layout);
		}
	}
	
	/**
	 * Restores the last saved mode on phones and applies that tool's size and colour through
	 * setPenMode. Example: a stored 5 selects the highlighter with its saved values. A stored 9 or
	 * 10 matches no case, so m_nPenMode takes that value but no size or colour is sent to the
	 * engine.
	 */
	private void initPhonePenSetting()
	{
		m_nPenMode = oPreferences.getInt(VIEWER_PEN_TYPE, 2);

		switch( m_nPenMode )
		{
			case 2:
				setPenMode(R.id.drawing_pen_type );
				break;
			case 1:
				setPenMode(R.id.drawing_ink_type );
				break;
			case 8:
				setPenMode(R.id.drawing_ruler_type);
				break;
			case 5:
				setPenMode(R.id.drawing_highlighter_type);
				break;
			default :
				break;
		}             
	}
	
	/**
	 * Copies the engine's ink-visibility flag onto the show/hide button; the ink_show_hide branch
	 * of onClick treats that selected state as the current visibility.
	 */
	private void initInkShowSetting()
	{
		m_oBtnInkShowHide.setSelected(m_oCoreInterface.isViewerDrawingShow());
	}
	
	@Override
	public void onClick(View v) 
	{
		// Each branch first settles m_nPenMode and the gesture detector. The shared tail then
		// refreshes highlights, releases selected objects unless lasso is active, sends the mode
		// to a free-draw detector, and disables the sheet edit panel. bPenDraw is cleared only by
		// the panning and ink-hide branches, which make the detector receive setPenMode(mode,
		// false).
		int nId = v.getId();
		boolean bPenDraw = true;
		
		if( nId == R.id.drawing_pen_type || nId == R.id.drawing_ink_type || nId == R.id.drawing_highlighter_type || nId == R.id.drawing_ruler_type )
		{
			m_nPenMode = setPenMode( nId );
		}
		else if( nId == R.id.drawing_setting )
		{
			// On tablets the setting button always opens the dialog for the current tool and stays
			// highlighted.
			if( DeviceUtil.isTablet(m_oActivity))
			{
				showDrawingSetting( nId );
				m_oBtnSettingButton.setSelected(true);
			}
			else
			{
				// On phones the first tap enters drawing: it forces ink visible if hidden,
				// restores the saved tool and switches to free-draw gestures. A second tap on the
				// already-selected button opens the dialog and returns early, skipping the shared
				// tail, so highlights and the detector's mode stay as they were.
				if( ! m_oBtnSettingButton.isSelected() )
				{
					m_oBtnSettingButton.setSelected(true);
					if( ! m_oBtnInkShowHide.isSelected() )
					{
						m_oCoreInterface.setViewerDrawingShow(true);
						m_oBtnInkShowHide.setSelected(true);
					}
					initPhonePenSetting();
					((UxDocEditorBase)m_oActivity).setGestureDetector(GestureStatus.FreeDraw);
				}
				else
				{
					showDrawingSetting( nId );
					m_oBtnSettingButton.setSelected(true);
					return;
				}
			}
		}  
		else if( nId == R.id.drawing_lasso_type )
		{
			// toggles lasso mode
			if( m_nPenMode == 9 ) {
				// A second lasso tap drops to mode 0. setSelctedChanged lights lasso only while
				// the mode is 9, so the toggle also clears the highlight, and with mode 0 the tail
				// releases selected objects.
				m_nPenMode = 0; 
			}
			else {
				m_nPenMode = 9;
			}
			// The engine's draw view mode is set to 1 whether lasso is being turned on or off.
			m_oCoreInterface.setPenDrawViewMode( 1 );
			((UxDocEditorBase)m_oActivity).setGestureDetector(GestureStatus.FreeDraw);
		}
		else if( nId == R.id.drawing_eraser_type )
		{
			// Erasing needs the ink visible, so hidden ink is shown first and the toggle button
			// updated to match.
			m_nPenMode = 10;
			if( ! m_oBtnInkShowHide.isSelected() )
			{
				m_oCoreInterface.setViewerDrawingShow(true);
				m_oBtnInkShowHide.setSelected(true);
			}
			((UxDocEditorBase)m_oActivity).setGestureDetector(GestureStatus.FreeDraw);
		}
		else if( nId == R.id.drawing_eraser_all )
		{
			// Only clears the drawings: m_nPenMode is unchanged, and setSelctedChanged ignores
			// this id, so highlights stay put.
			CoCoreFunctionInterface.getInstance().removeAllViewerDrawing();
		}   
		else if( nId == R.id.drawing_panning )
		{
			// Panning leaves drawing: mode 0, engine view mode 0, and the detector gets the mode
			// with false. For doc type 2 the gesture detector is left as it is.
			m_nPenMode = 0;
			m_oCoreInterface.setPenDrawViewMode( 0 );
			bPenDraw = false;
			if( ( (UxDocEditorBase)m_oActivity ).getDocType() != 2 )
				((UxDocEditorBase)m_oActivity).setGestureDetector(GestureStatus.Panning);
		}
		else if( nId == R.id.ink_show_hide )
		{
			// The button's selected state is the current visibility, so the new value is its
			// inverse. Hiding also falls back to panning and lights the panning button. The later
			// setSelctedChanged(nId) returns at once for this id, so that highlight stays.
			boolean bShow = !v.isSelected();
			if( ! bShow )
			{
				m_oCoreInterface.setPenDrawViewMode( 0 );
				bPenDraw = false;
				m_nPenMode = 0;
				if( ( (UxDocEditorBase)m_oActivity ).getDocType() != 2 )
					((UxDocEditorBase)m_oActivity).setGestureDetector(GestureStatus.Panning);
				setSelctedChanged(R.id.drawing_panning);
			}
			m_oCoreInterface.setViewerDrawingShow( bShow );
			v.setSelected(bShow);
		}
		else if( nId == R.id.pad_pen )
		{
			// Pad buttons map onto the matching drawing_*_type ids so setPenMode loads that tool's
			// stored size and colour; setSelctedChanged(nId) then lights the tapped pad layout.
			m_nPenMode = setPenMode( R.id.drawing_pen_type );
			((UxDocEditorBase)m_oActivity).setGestureDetector(GestureStatus.FreeDraw);
		}
		else if( nId == R.id.pad_ink )
		{
			m_nPenMode = setPenMode( R.id.drawing_ink_type );
			((UxDocEditorBase)m_oActivity).setGestureDetector(GestureStatus.FreeDraw);
		}
		else if( nId == R.id.pad_highlighter )
		{
			m_nPenMode = setPenMode( R.id.drawing_highlighter_type );
			((UxDocEditorBase)m_oActivity).setGestureDetector(GestureStatus.FreeDraw);
		}
		else if( nId == R.id.pad_ruler )
		{
			m_nPenMode = setPenMode( R.id.drawing_ruler_type );
			((UxDocEditorBase)m_oActivity).setGestureDetector(GestureStatus.FreeDraw);
		}
		
		setSelctedChanged( nId );
		
		// Selected objects are kept only while lasso mode 9 is active; every other tap releases
		// them.
		if (m_nPenMode != 9)
			m_oCoreInterface.releaseAllSelectedObject();
		
		// Only a free-draw detector receives the mode; with no detector or another kind, nothing
		// is sent.
		UxGestureDetector oGesture = m_oSurfaceView.getGestureDetector();
		if( oGesture != null )
		{
			if( oGesture instanceof UxFreeDrawGestureDetector )
			{
				if( bPenDraw )
					((UxFreeDrawGestureDetector)oGesture).setPenMode(m_nPenMode);
				else
					((UxFreeDrawGestureDetector)oGesture).setPenMode(m_nPenMode, false);
			}
		}
		
		if( m_oActivity instanceof UxSheetEditorActivity )
			((UxSheetEditorActivity)m_oActivity).onEnableEditPanel( false );
	}
	
	@Override
	public void show(boolean a_bShow)
	{
        // When the view or engine is missing, neither branch runs and only super.show is called.
        if( m_oView != null && m_oCoreInterface != null)
        {
            if( a_bShow )  
            {
            	m_oView.setVisibility(View.VISIBLE);
            	// Id 0 matches no button, so this clears every highlight before the saved tool is
            	// lit again.
            	setSelctedChanged( 0 );
                // Asks for engine view mode 1; setDrawingMode turns that into 0 for unsupported
                // document types.
                setDrawingMode(1);
                if( m_oBtnPenButton != null )
                	 m_oBtnPenButton.callOnClick();
                
                // The close listener is replaced on each show. Closing turns drawing off through
                // the editor and re-enables the sheet edit panel that showing disabled.
                ImageButton closeBtn = (ImageButton)m_oView.findViewById(R.id.drawing_close);
                closeBtn.setOnClickListener(new View.OnClickListener() {	
        			@Override
        			public void onClick(View v) 
        			{
        				if( m_oActivity instanceof UxDocEditorBase )
        					((UxDocEditorBase)m_oActivity).closeDrawingOff();
        				if( m_oActivity instanceof UxSheetEditorActivity )
        					((UxSheetEditorActivity)m_oActivity).onEnableEditPanel( true );
        			}        			
        		});
                closeBtn.setOnLongClickListener(new View.OnLongClickListener() {					
						@Override
						public boolean onLongClick(View view) {
							EditorUtil.showToolTip(m_oActivity, view, R.string.string_doc_close_save_confirm_Title);
							return true;
						}
					});
                // Example: a 9 saved while lasso was active reaches the tablet default case and
                // restores the pen. On phones initPhonePenSetting keeps 9 without loading a size
                // or colour.
                m_nPenMode = oPreferences.getInt(UiDrawingToolbar.VIEWER_PEN_TYPE, 2);
                
				if( DeviceUtil.isTablet(m_oActivity) ) {	
					switch( m_nPenMode ) {
						case 5 :
							setSelctedChanged( R.id.pad_highlighter );
							setPenMode(R.id.drawing_highlighter_type);
							break;
							
						case 1 :
							setSelctedChanged( R.id.pad_ink );
							setPenMode(R.id.drawing_ink_type);
							break;
							
						case 8 :
							setSelctedChanged( R.id.pad_ruler );
							setPenMode(R.id.drawing_ruler_type);
							break;						
							
						default :
							setSelctedChanged( R.id.pad_pen );
							setPenMode(R.id.drawing_pen_type);
					}
				}
				else {
					setSelctedChanged( R.id.drawing_setting );
					initPhonePenSetting();
				}
				// Repaints the swatch of the restored tool; on phones this does nothing.
				updateSettingButtonImage();
				
				UxGestureDetector oGesture = m_oSurfaceView.getGestureDetector();
				if( oGesture != null )
				{
					if( oGesture instanceof UxFreeDrawGestureDetector )
						((UxFreeDrawGestureDetector)oGesture).setPenMode(m_nPenMode);
				}
				
                if( m_oActivity instanceof UxSheetEditorActivity )
                	((UxSheetEditorActivity)m_oActivity).onEnableEditPanel( false );                
                initInkShowSetting();
            }   
            else   
            {
                ((UxDocEditorBase)m_oActivity).getSurfaceView().setPenDrawingMode(false);
                ((UxDocEditorBase)m_oActivity).setTitle();
                
                // Hiding turns off the surface's pen drawing, resets the title, sets engine view
                // mode 0, notifies the dismiss listener and finally resets the engine pen mode
                // with false.
                m_oView.setVisibility(View.GONE);
                setDrawingMode(0);
                if( m_oDismissListener != null )
                    m_oDismissListener.onDismiss();
                 
                CoCoreFunctionInterface.getInstance().setPenMode( 0, false );
            }
        }
        // Runs for both show and hide, and even when the view or engine is missing.
        super.show( a_bShow );
	}
	/**
	 * Seeds every tool's preference string as "size,color," with a trailing comma, then mode 2.
	 * Worked values: pen 600/24 = 25 with Color.RED, stored as "25,-65536,"; highlighter 12*25 =
	 * 300 with yellow; ruler and ink 25 with black. m_nPenSize starts at 25 while m_nPenColor
	 * keeps its initializer. Each commit writes synchronously on the calling thread.
	 */
	private void initPenInfo()
	{
		int nPenSize 	= 600 / 24;
		int nTempValue	= 0;
		int nPenColor 	= Color.RED;
		
		
		m_nPenSize = nPenSize;
		
		SharedPreferences.Editor oEditor = oPreferences.edit();
		StringBuilder penclePenValue = new StringBuilder();
		penclePenValue.append( Integer.toString(nPenSize) ).append(",");
		penclePenValue.append( Integer.toString(nPenColor) ).append(",");
		oEditor.putString( VIEWER_PENCLE_TYPE, penclePenValue.toString() );
		oEditor.commit();
		
		nPenSize 	= 12 * 25;
		nPenColor 	= Color.YELLOW;
		oEditor = oPreferences.edit();
		StringBuilder highlighterPenValue = new StringBuilder();
		highlighterPenValue.append( Integer.toString(nPenSize) ).append(",");
		highlighterPenValue.append( Integer.toString(nPenColor) ).append(",");
		oEditor.putString( VIEWER_HIGLIGHTER_TYPE, highlighterPenValue.toString() );
		oEditor.commit();
		
		nPenSize 	= 600 / 24;
		nPenColor 	= Color.BLACK;
		oEditor = oPreferences.edit();
		StringBuilder rulerPenValue = new StringBuilder();
		rulerPenValue.append( Integer.toString(nPenSize) ).append(",");
		rulerPenValue.append( Integer.toString(nPenColor) ).append(",");
		oEditor.putString( VIEWER_RULER_TYPE, rulerPenValue.toString() );
		oEditor.commit();
		
		nPenSize 	= 600 / 24;
		nPenColor 	= Color.BLACK;
		oEditor = oPreferences.edit();
		StringBuilder inkPenValue = new StringBuilder();
		inkPenValue.append( Integer.toString(nPenSize) ).append(",");
		inkPenValue.append( Integer.toString(nPenColor) ).append(",");
		oEditor.putString( VIEWER_INK_TYPE, inkPenValue.toString() );
		oEditor.commit();  
		
		nTempValue = 2;
		putPenModeToPreference(nTempValue);
	}
	
	/**
	 * Stores only the mode int under pen_type; show and initPhonePenSetting read it back with 2 as
	 * the default.
	 */
	private void putPenModeToPreference(int nPenMode)
	{
		SharedPreferences.Editor oEditor = oPreferences.edit();		
		oEditor.putInt( VIEWER_PEN_TYPE, nPenMode);
		oEditor.commit();		
	}
	
	/**
	 * Paints each tablet swatch from the colour field of its stored string, falling back to the
	 * listed default when the key is missing or has no comma. Example: "300,-256," splits into
	 * ["300","-256"] because split drops the trailing empty field, so the highlighter swatch
	 * becomes -256, opaque yellow.
	 */
	private void initPenColor()
	{
		String szPencleValue = oPreferences.getString( VIEWER_PENCLE_TYPE, null );
		String pencleList[];
		int nPencleColor = Color.BLACK;
		if( szPencleValue != null && szPencleValue.contains(","))
		{
			pencleList = szPencleValue.split(",");
			if( pencleList.length > 0)
				nPencleColor = Integer.parseInt( pencleList[1] );
		}
		mPadPenColorView.setBackgroundColor( nPencleColor );
		
		//Ink color setting start
		szPencleValue = oPreferences.getString( VIEWER_INK_TYPE, null );
		nPencleColor = Color.BLACK;
		if( szPencleValue != null && szPencleValue.contains(","))
		{
			pencleList = szPencleValue.split(",");
			if( pencleList.length > 0)
				nPencleColor = Integer.parseInt( pencleList[1] );
		}
		mPadInkColorView.setBackgroundColor( nPencleColor );
		//Ink color setting End
		
		//Highlighter color setting start
		szPencleValue = oPreferences.getString( VIEWER_HIGLIGHTER_TYPE, null );
		nPencleColor = Color.YELLOW;
		if( szPencleValue != null && szPencleValue.contains(","))
		{
			pencleList = szPencleValue.split(",");
			if( pencleList.length > 0)
				nPencleColor = Integer.parseInt( pencleList[1] );
		}
		mPadHighlighterColorView.setBackgroundColor( nPencleColor );
		//Highlighter color setting End
		
		//Ruler color setting start
		szPencleValue = oPreferences.getString( VIEWER_RULER_TYPE, null );
		nPencleColor = Color.BLACK;
		if( szPencleValue != null && szPencleValue.contains(","))
		{
			pencleList = szPencleValue.split(",");
			if( pencleList.length > 0)
				nPencleColor = Integer.parseInt( pencleList[1] );
		}
		mPadRulerColorView.setBackgroundColor( nPencleColor );
		//Ruler color setting End
	}
	
	/**
	 * Maps a drawing_*_type id to its mode and loads that tool's size and colour from preferences
	 * or a fallback. Fallbacks: pen and ruler 600/25 = 24 black, ink 16*12 = 192 black,
	 * highlighter 192 yellow. It saves them back and sends size, colour and opacity 100 to the
	 * engine. Any other id keeps the current values but still saves and sends them. The returned
	 * value equals the already-updated m_nPenMode.
	 */
	private int setPenMode( int a_nResId )
	{
		if(  a_nResId == R.id.drawing_pen_type )
		{
			String szPencleValue = oPreferences.getString(VIEWER_PENCLE_TYPE, null);
			String pencleList[];
			if( szPencleValue != null && szPencleValue.contains(",")){
				pencleList = szPencleValue.split(",");
				if( pencleList.length > 0)
				{
					m_nPenSize = Integer.parseInt(pencleList[0]);
					m_nPenColor = Integer.parseInt(pencleList[1]);						
				}
			}
			else
			{
				m_nPenSize = 600 / 25;
				m_nPenColor = Color.BLACK;
			}
			m_nPenMode = 2;
		}
		else if( a_nResId == R.id.drawing_ink_type )    //ink type
		{
			String szInkValue = oPreferences.getString(VIEWER_INK_TYPE, null);
			String inkList[];
			if( szInkValue != null && szInkValue.contains(",")){
				inkList = szInkValue.split(",");
				if( inkList.length > 0){
					m_nPenSize = Integer.parseInt(inkList[0]);
					m_nPenColor = Integer.parseInt(inkList[1]);						
				}
			}
			else{
				m_nPenSize = 16 * 12;
				m_nPenColor = Color.BLACK;
			}
			m_nPenMode = 1;
		}
		else if( a_nResId == R.id.drawing_highlighter_type )    //highlighter type
		{
			String szHighlighterValue = oPreferences.getString(VIEWER_HIGLIGHTER_TYPE, null);
			String highlighterList[];
			if( szHighlighterValue != null && szHighlighterValue.contains(",")){
				highlighterList = szHighlighterValue.split(",");
				if( highlighterList.length > 0){
					m_nPenSize = Integer.parseInt(highlighterList[0]);
					m_nPenColor = Integer.parseInt(highlighterList[1]);
				}
			}
			else{
				m_nPenSize = 16 * 12;
				m_nPenColor = Color.YELLOW;
			}
			m_nPenMode = 5;
		}
		else if( a_nResId == R.id.drawing_ruler_type )    //ruler type
		{
			String szRulerValue = oPreferences.getString(VIEWER_RULER_TYPE, null);
			String rulerList[];
			if( szRulerValue != null && szRulerValue.contains(",")){
				rulerList = szRulerValue.split(",");
				if( rulerList.length > 0){
					m_nPenSize = Integer.parseInt(rulerList[0]);
					m_nPenColor = Integer.parseInt(rulerList[1]);
				}
			}
			else{
				m_nPenSize = 600 / 25;
				m_nPenColor = Color.BLACK;
			}
			m_nPenMode = 8;
		}
    	// Saving here also records the chosen tool as pen_type, so the next show restores it.
    	saveCurrentState();
    	
    	m_oCoreInterface.setPenSize(m_nPenSize);        		
        m_oCoreInterface.setSlideShowPenColor(m_nPenColor);
        m_oCoreInterface.setSlideShowOpacity(100);

		return m_nPenMode;
	}
	
    /**
     * Opens a fresh settings dialog seeded with the tapped id and the current size, colour and
     * mode, sized by the dialog_viewer_drawing_width dimension. Its status-change callback is
     * empty; only dismissal feeds values back.
     */
    private void showDrawingSetting( int a_nSelectedId )
    {
    	m_oDrawingSettingDialog = new UiViewerDrawingSettingDialog( m_oActivity, m_oSurfaceView, a_nSelectedId, m_oActivity.getResources().getDimensionPixelSize(R.dimen.dialog_viewer_drawing_width), m_nPenSize, m_nPenColor, m_nPenMode, new UiViewerDrawingSettingDialog.OnDismissDialogListener() {
			
			@Override
			public void onDismiss(int a_nPenMode, int a_nPenSize, int a_nPenColor)
			{
				// When the activity's premium check returns false, the dialog's values are
				// discarded. Tablets revert to the pen tool with its stored settings, free-draw
				// gestures and the pen pad lit; phones keep the state they had.
				if ( ( (UxDocViewerBase)m_oActivity ).isPremiumUserOrLGplan() == false) {
					if( DeviceUtil.isTablet(m_oActivity) ) {	
						m_nPenMode = setPenMode( R.id.drawing_pen_type );
						((UxDocEditorBase)m_oActivity).setGestureDetector(GestureStatus.FreeDraw);
						setSelctedChanged( R.id.pad_pen );
						
						UxGestureDetector oGesture = m_oSurfaceView.getGestureDetector();
						if( oGesture != null )
						{
							if( oGesture instanceof UxFreeDrawGestureDetector )
								((UxFreeDrawGestureDetector)oGesture).setPenMode(m_nPenMode);
						}
						
		                if( m_oActivity instanceof UxSheetEditorActivity )
		                	((UxSheetEditorActivity)m_oActivity).onEnableEditPanel( false );
					}				
					return;
				}
				
				// Otherwise the dialog's mode, size and colour become current, the matching tablet
				// swatch is repainted, and the tool's string and pen_type are saved. This callback
				// itself does not call the engine.
				m_nPenSize  	= a_nPenSize;
				m_nPenColor		= a_nPenColor;	
				m_nPenMode = a_nPenMode;						
				updateSettingButtonImage();
				saveCurrentState();
				
			}				
		}, new UiViewerDrawingSettingDialog.OnPenStatusChangeListener()
		{
			
			@Override
			public void onChange(int a_nPenMode, int a_nPenColor)
			{
			}
		});
    	
    	m_oDrawingSettingDialog.show();
	}
    
	/**
	 * Only the swatch matching the current mode changes; modes 0, 9 and 10, and all phones, leave
	 * the swatches untouched.
	 */
	private void updateSettingButtonImage()
	{
		if( DeviceUtil.isTablet(m_oActivity)){
			switch( m_nPenMode ){
	        	case 2: 
	        		mPadPenColorView.setBackgroundColor( m_nPenColor );
	        		break;
	        	case 5:
	        		mPadHighlighterColorView.setBackgroundColor( m_nPenColor );
	        		break;
	        	case 1:
	        		mPadInkColorView.setBackgroundColor( m_nPenColor );
	        		break;
	        	case 8:
	        		mPadRulerColorView.setBackgroundColor( m_nPenColor );
	        		break;
	    	}			
		}		
	}
    
    /**
     * m_oDrawingSettingDialog is assigned only in showDrawingSetting, so this call depends on the
     * dialog having been opened at least once.
     */
    public void dismissDrawingSettingDialog()
    {
    	m_oDrawingSettingDialog.dismiss();
    }
    
	/**
	 * Recomputes button highlights for the tapped id. Eraser-all and ink show/hide never change
	 * them, and tablets also ignore drawing_pen_type. Phones touch only the setting, lasso, eraser
	 * and panning buttons. Tablets also disable the setting button while lasso, eraser or panning
	 * is chosen, and light one pad layout for a pad id. Passing 0 clears every highlight.
	 */
	public void setSelctedChanged( int a_nResId )
	{
		boolean bTrue = true;
		
		if( a_nResId == R.id.drawing_eraser_all || a_nResId == R.id.ink_show_hide )
			return;
		
		if( DeviceUtil.isTablet(m_oActivity))
		{
			if( a_nResId == R.id.drawing_pen_type )
				return;
		}
		
		if( DeviceUtil.isPhone(m_oActivity))
		{
			m_oBtnSettingButton.setSelected( a_nResId == R.id.drawing_setting ? true : false);
		}
		else
		{
			m_oBtnSettingButton.setSelected( a_nResId == R.id.drawing_setting ? true : false);
			
			// A setting tap on a tablet returns before the pad layouts and tool buttons, so they
			// keep the current tool's highlight while the dialog is open.
			if( a_nResId == R.id.drawing_setting )
				return;
			
			if( a_nResId == R.id.drawing_lasso_type 
					|| a_nResId == R.id.drawing_eraser_type 
					|| a_nResId == R.id.drawing_panning)
			{
				m_oBtnSettingButton.setEnabled(false);
				m_oBtnSettingButton.setSelected(false);
			}
			else
				m_oBtnSettingButton.setEnabled(true);
			
			
			mPadPenLayout.setSelected( a_nResId == R.id.pad_pen ? true : false);
			mPadInkLayout.setSelected( a_nResId == R.id.pad_ink ? true : false);
			mPadHighlighterLayout.setSelected( a_nResId == R.id.pad_highlighter ? true : false);
			mPadRulerLayout.setSelected( a_nResId == R.id.pad_ruler ? true : false);
		}
		
		// Lasso is lit only when the tap is lasso and the mode is 9, so the second lasso tap,
		// which sets mode 0, clears it.
		m_oBtnLassoButton.setSelected(	a_nResId == R.id.drawing_lasso_type && m_nPenMode == 9 ? bTrue : false );
		m_oBtnEraserButton.setSelected(	a_nResId == R.id.drawing_eraser_type ? bTrue : false );
		m_oBtnPanningButton.setSelected(a_nResId == R.id.drawing_panning ? bTrue : false );
	}
	
	public int getPenSize()
	{
		return m_nPenSize;
	}
	
	public int getPenColor()
	{
		return m_nPenColor;
	}
	
	@Override
	public int getPenMode()
	{
		return m_nPenMode;
	}
	
	@Override
	public boolean isShapeDrawingMode(){
		return mIsDrawingShapeMode;
	}

	/**
	 * Forwards configuration changes to the last created dialog, if any.
	 */
	public void onConfigurationChanged() 
	{
		if(m_oDrawingSettingDialog != null)
			m_oDrawingSettingDialog.onConfigurationChanged();
	}
	
	/**
	 * Passes the requested engine view mode only for the document extension types listed; any
	 * other type always gets 0, so show(true) leaves pen viewing off there.
	 */
	private void setDrawingMode(int penDwaingMode)
	{	
		switch(m_oCoreInterface.getDocumentExtType())
		{
			case 1:
			case 2:
			case 3:
			case 5:
			case 18:
			case 19:
			case 20:
				m_oCoreInterface.setPenDrawViewMode(penDwaingMode);	
				break;
				
			default:
				m_oCoreInterface.setPenDrawViewMode(0);
				break;						
		}		
	}
	
	@Override
	public boolean onLongClick(View v) 
	{
		// Returns true for every view, consuming the long press, and shows a tooltip only for the
		// ids listed; any other id shows nothing.
		int nId = v.getId();
		if( nId == R.id.drawing_pen_type )
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_pen );
		else if( nId == R.id.drawing_ink_type )
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_ink );
		else if( nId == R.id.drawing_setting )
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_btn_setting );
		else if( nId == R.id.drawing_highlighter_type )
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_highlighter );
		else if( nId == R.id.drawing_ruler_type )
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_ruler );
		else if( nId == R.id.drawing_lasso_type )
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_lasso );
		else if( nId == R.id.drawing_eraser_type )
			EditorUtil.showToolTip(m_oActivity, v, R.string.string_free_drawing_eraser_mode );
		else if( nId == R.id.drawing_panning )
			EditorUtil.showToolTip(m_oActivity, v, R.string.move );
		else if( nId == R.id.drawing_shape )
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_shape_draw );
		else if( nId == R.id.drawing_table )
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_table_draw );
		
		return true;
	}
	
    @Override
    public void onDummyViewShow()
    {
		// Builds a snapshot of the surface in a bitmap the size of the main editor frame and shows
		// it in the full-screen dummy ImageView. The surface bitmap is shifted down by the toolbar
		// height and, in the slide editor, right by the vertical slide panel width.
		if(m_oActivity != null && !m_oActivity.isFinishing())
		{
			ViewGroup oMainView;		
			int nLeft = 0;
			int nTop = 0;

			oMainView = (ViewGroup)m_oActivity.findViewById(R.id.frame_activity_word_editor);
			
			nTop = getToolbarHeight();
			
			if (m_oActivity instanceof UxSlideEditorActivity)
			{
				nLeft = ((UxSlideEditorActivity)m_oActivity).getVerticalSlidePanelWidth();
			}
			
			// A cached bitmap is reused only while its size matches the frame; otherwise it is
			// recycled and dropped so a new ARGB_8888 one is created. Example: after the frame
			// turns from 1080x1920 to 1920x1080, the old bitmap is recycled.
			if (m_oFullDummyBitmap != null
				&&(m_oFullDummyBitmap.getWidth() != oMainView.getWidth() 
				|| m_oFullDummyBitmap.getHeight() != oMainView.getHeight()))
			{
				if (!m_oFullDummyBitmap.isRecycled())
				{
					m_oFullDummyBitmap.recycle();
				}
				m_oFullDummyBitmap = null;				
			}
			
			if (m_oFullDummyBitmap == null)
			{
				m_oFullDummyBitmap = Bitmap.createBitmap(oMainView.getWidth(), oMainView.getHeight(),Bitmap.Config.ARGB_8888);
			}
							
			Canvas oCanvas = new Canvas(m_oFullDummyBitmap);
			Paint oPaint = new Paint();
			oPaint.setDither(true);
			oPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
			
			// Without a live surface bitmap the method returns before showing the dummy view,
			// leaving the cached bitmap allocated but hidden.
			if (m_oSurfaceView != null
				&&m_oSurfaceView.getCurrentBitmap() != null
			    && !m_oSurfaceView.getCurrentBitmap().isRecycled())
			{
				oCanvas.drawBitmap(m_oSurfaceView.getCurrentBitmap(), nLeft, nTop, oPaint);
			}
			else
				return;

			if (m_oDummyScreenView == null)
				m_oDummyScreenView = (ImageView)m_oActivity.findViewById(R.id.full_screen_dummy);
				                
	        m_oDummyScreenView.setImageBitmap(m_oFullDummyBitmap);	
	        m_oDummyScreenView.setVisibility(View.VISIBLE);
		}
    }
	
    @Override
    public void onDummyViewHide()
    {
        // Hides the dummy view at once, then wipes the cached bitmap on a new thread. The bitmap
        // stays allocated, so onDummyViewShow can reuse it while the frame size is unchanged.
        if ( m_oDummyScreenView == null )
            m_oDummyScreenView = (ImageView) m_oActivity.findViewById( R.id.full_screen_dummy );
        
        m_oDummyScreenView.setVisibility( View.INVISIBLE );
        
        // clears the dummy bitmap off the UI thread
        Thread oThread = new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                if( m_oFullDummyBitmap != null && !m_oFullDummyBitmap.isRecycled() )
                {
                    Canvas oCanvas = new Canvas( m_oFullDummyBitmap );
                    
                    Paint clearPaint = new Paint();
                    // Drawing the bitmap onto itself with the CLEAR transfer mode sets every
                    // covered pixel to transparent black, whatever the source holds.
                    Xfermode xmode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
                    clearPaint.setXfermode(xmode);
                    int iCnt = oCanvas.save();
                    oCanvas.drawBitmap(m_oFullDummyBitmap, 0, 0, clearPaint);
                    oCanvas.restoreToCount(iCnt);
                }
            }
        });
        oThread.start();
    }

	@Override
	public void setPenColor(int color) {
		// Updates the colour and the open dialog's palette but neither saves it nor sends it to
		// the engine; a later setPenMode reloads the stored colour and overwrites it.
		m_nPenColor  = color;
		if (m_oDrawingSettingDialog != null)
		{
			m_oDrawingSettingDialog.setColorPalette(color);
		}
	}	
	
	@Override
	public ShapeDrawingView getShapeDrawingView() {
		return m_oShapeDrawingView;
	}
	
	@Override
	public boolean isTableDrawingMode(){
		return (mIsDrawingTableMode || mIsEraseTableMode);
	}
	
	private void saveCurrentState()
	{
		// Writes the current size and colour as "size,color," under the current tool's key and
		// always records the mode under pen_type, in one commit. Example: mode 5, size 300, yellow
		// stores "300,-256," under highlighter_type. Modes 0, 9 and 10 save only pen_type.
		SharedPreferences.Editor oEditor = oPreferences.edit();
		
		StringBuilder penValue = new StringBuilder();
		penValue.append( Integer.toString(m_nPenSize) ).append(",");
		penValue.append( Integer.toString(m_nPenColor) ).append(",");
		switch( m_nPenMode )
		{
			case 2:
				oEditor.putString(VIEWER_PENCLE_TYPE, penValue.toString());
				break;
			case 5:
				oEditor.putString(VIEWER_HIGLIGHTER_TYPE, penValue.toString());
				break;
			case 8:
				oEditor.putString(VIEWER_RULER_TYPE, penValue.toString());
				break;
			case 1: 
				oEditor.putString(VIEWER_INK_TYPE, penValue.toString());
				break;
			default:
				break;
		}
		oEditor.putInt(VIEWER_PEN_TYPE, m_nPenMode);
		oEditor.commit();
	}
	
	private void setBackground(View view, Drawable drawable)
	{
		// setBackground exists from API level 16, so level 15 and below use the older
		// setBackgroundDrawable.
		if( Build.VERSION.SDK_INT <= 15 )
			view.setBackgroundDrawable(drawable);
		else
			view.setBackground(drawable);
	}
}
