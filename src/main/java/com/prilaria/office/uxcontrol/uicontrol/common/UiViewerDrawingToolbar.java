/*
 * Drives the pen toolbar shown over the document viewer by turning each button click into a
 * numeric pen mode. Each mode's saved size and color go to the core engine singleton, and the mode
 * goes to the surface view's free-draw gesture detector. m_nPenMode, m_nPenSize and m_nPenColor
 * are state shared by the click handler, the settings dialog callback and the getters. show(true)
 * turns the engine's pen draw view on and simulates a pen-button click, and show(false) turns it
 * off. A separate pair of methods copies the rendered page into a full-screen bitmap and later
 * clears it.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.prilaria.office.uxcontrol.uicontrol.common.pendrawing.UiPenDrawingData;
import com.privenex.common.objects.ShapeDrawingView;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.util.EditorUtil;

public class UiViewerDrawingToolbar extends UiBaseDrawingToolbar implements View.OnClickListener, View.OnLongClickListener, E.EV_DOCEXTENSION_TYPE, E.EV_PEN_MODE {
	private View 				m_oView;
	private UxSurfaceView 		m_oSurfaceView;
	private CoCoreFunctionInterface m_oCoreInterface;
	
	private int 				m_nPenSize;
	private int 				m_nPenColor;
	/**
	 * Holds the numeric code chosen by onClick: 2, 1, 5 or 8 for pen, ink, highlighter and ruler,
	 * 9 for lasso, 10 for eraser and 0 for panning; it stays 0 until a button is clicked.
	 */
	private int 				m_nPenMode;
	
	private ImageButton m_oBtnPenButton;
	private ImageButton m_oBtnInkButton;
	private ImageButton m_oBtnSettingButton;
	private ImageButton m_oBtnHighlighterButton;
	private ImageButton m_oBtnRulerButton;
	private ImageButton m_oBtnLassoButton;
	private ImageButton m_oBtnEraserButton;
	private ImageButton m_oBtnEraserAllButton;
	private ImageButton m_oBtnPanningButton;		
	
	/**
	 * Replaced by a new dialog on every settings click and kept so that setPenColor and
	 * onConfigurationChanged can reach the latest one.
	 */
	private UiViewerDrawingSettingDialog	m_oDrawingSettingDialog;
	
	public UiViewerDrawingToolbar(Activity a_oActivity) {
		super(a_oActivity);
		init();
	}	
	
	@Override
	public View getContentsView(){
		m_oView = LayoutInflater.from( m_oActivity ).inflate( R.layout.frame_viewer_drawing_toolbar, m_oDrawingToolbar , false);
		return m_oView;
	}		
	
	/**
	 * setButtonListener reads m_oView, so getContentsView must already have inflated the layout
	 * when this runs, or every findViewById call fails.
	 */
	public void init() {
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		m_oSurfaceView = ( (UxDocEditorBase)m_oActivity ).getSurfaceView();
		setButtonListener();
		initPenInfo();
	}
	
	private void setButtonListener() {
		
		m_oBtnPenButton = (ImageButton)m_oView.findViewById( R.id.drawing_pen_type );
		m_oBtnPenButton.setOnClickListener( this );
		m_oBtnPenButton.setOnLongClickListener(this);
		m_oBtnPenButton.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
            	// Only the key-down of the left key is consumed; its key-up and every other key
            	// return false and go on to default focus handling.
            	switch(i){
                case KeyEvent.KEYCODE_DPAD_LEFT: //왼쪽키 이동을 막음.
                	if(keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                		return true;
                    }
            	}
                return false;
            }
		});
		
		m_oBtnInkButton = (ImageButton)m_oView.findViewById( R.id.drawing_ink_type );
		m_oBtnInkButton.setOnClickListener( this );
		m_oBtnInkButton.setOnLongClickListener(this);
		
		m_oBtnHighlighterButton = (ImageButton)m_oView.findViewById( R.id.drawing_highlighter_type ); 
		m_oBtnHighlighterButton.setOnClickListener( this );
		m_oBtnHighlighterButton.setOnLongClickListener(this);
		
		m_oBtnRulerButton = (ImageButton)m_oView.findViewById( R.id.drawing_ruler_type );
		m_oBtnRulerButton.setOnClickListener( this );
		m_oBtnRulerButton.setOnLongClickListener(this);		
		
		m_oBtnSettingButton = (ImageButton)m_oView.findViewById( R.id.drawing_setting );
		m_oBtnSettingButton.setOnClickListener( this );
		m_oBtnSettingButton.setOnLongClickListener(this);
		
		m_oBtnLassoButton = (ImageButton)m_oView.findViewById( R.id.drawing_lasso_type );
		m_oBtnLassoButton.setOnClickListener( this );
		m_oBtnLassoButton.setOnLongClickListener(this);		
		
		m_oBtnEraserButton = (ImageButton)m_oView.findViewById( R.id.drawing_eraser_type );
		m_oBtnEraserButton.setOnClickListener( this );
		m_oBtnEraserButton.setOnLongClickListener(this);	
									
		m_oBtnPanningButton = (ImageButton)m_oView.findViewById( R.id.drawing_panning );
		m_oBtnPanningButton.setOnClickListener( this );
		m_oBtnPanningButton.setOnLongClickListener(this);	
	}
	
	@Override
	public void onClick( View v ) {
		int nId = v.getId();
		// Stays true for every branch except panning, and decides which setPenMode overload
		// reaches the gesture detector below.
		boolean bPenDraw = true;
		if ( nId == R.id.drawing_pen_type || nId == R.id.drawing_ink_type 
										  || nId == R.id.drawing_highlighter_type 
										  || nId == R.id.drawing_ruler_type ) {
			// For example, the ink button makes setPenMode load stored mode-1 data and return 1,
			// so a later settings click passes the mode check and opens the dialog.
			m_nPenMode = setPenMode( nId );
		} else if ( nId == R.id.drawing_setting ) {
			// settings are only available for the pen, ink, highlighter and ruler modes
			if( m_nPenMode == 2 
					|| m_nPenMode == 1 
					|| m_nPenMode == 5
					|| m_nPenMode == 8 ) {
				showDrawingSetting( nId );
				m_oBtnSettingButton.setSelected( true );
			}	
			// Returning here leaves the button selection and the gesture detector's mode
			// unchanged, so the settings click does not switch away from the current tool.
			return;
		} else if ( nId == R.id.drawing_lasso_type ) {
			m_nPenMode = setLassoMode();
			// Lasso and panning set the engine's pen draw view mode directly, while the pen, ink,
			// highlighter, ruler and eraser branches leave it as show() or the last lasso/panning
			// click set it.
			m_oCoreInterface.setPenDrawViewMode( 1 );
		} else if ( nId == R.id.drawing_eraser_type ) {
			m_nPenMode = setEraser();
		} else if ( nId == R.id.drawing_panning ) {
			m_nPenMode = 0;
			m_oCoreInterface.setPenDrawViewMode( 0 );
			bPenDraw = false;
		}
		
		// Highlights only the button whose id matches; an id not in the toolbar clears all eight.
		setSelctedChanged( nId );
		UxGestureDetector oGesture = m_oSurfaceView.getGestureDetector();
		if ( oGesture != null ) {
			// Modes reach the engine's gesture logic only when the surface view currently uses a
			// free-draw detector; any other detector is left alone.
			if ( oGesture instanceof UxFreeDrawGestureDetector ) {
				if ( bPenDraw ) 
					((UxFreeDrawGestureDetector) oGesture).setPenMode( m_nPenMode );
				else 
					((UxFreeDrawGestureDetector) oGesture).setPenMode( m_nPenMode, false );
			}
		}
	}
		
	@Override
	public void show( boolean a_bShow ) {
		if ( m_oView != null && m_oCoreInterface != null ) {
			if ( a_bShow ) {
				m_oView.setVisibility( View.VISIBLE );
				// Id 0 matches no button, so every highlight is cleared before the simulated pen
				// click below selects the pen.
				setSelctedChanged( 0 );
				
				setDrawingMode( 1 );
				
				// callOnClick runs onClick with the pen button, which loads mode-2 pen data,
				// highlights the pen and updates the gesture detector, so the toolbar always opens
				// in pen mode.
				if ( m_oBtnPenButton != null )
					m_oBtnPenButton.callOnClick();
				
				ImageButton closeBtn = (ImageButton)m_oView.findViewById( R.id.drawing_close );
				// The close listeners are set again on every show(true); each call replaces the
				// previous listener, so repeated shows do not stack them.
				closeBtn.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick( View v ) {
						show(false);
					}
				});
				closeBtn.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						EditorUtil.showToolTip(m_oActivity, v, R.string.string_doc_close_save_confirm_Title);
						return true;
					}
				});

			} else {
				m_oView.setVisibility( View.GONE );
				
				// Passing 0 ends the engine's pen draw view for every document type, since
				// setDrawingMode also falls back to 0 for unlisted types.
				setDrawingMode( 0 );
				if ( m_oDismissListener != null ) {
					m_oDismissListener.onDismiss();
				}
				sendEmptyPressEvent();
			}
		}
		// The base class is told about visibility even when the view or core interface is missing
		// and the block above was skipped.
		super.show( a_bShow );
	}
	
	/**
	 * Runs during construction while m_nPenMode is still 0, so it loads the data stored under mode
	 * 0; a null lookup triggers one more init and retry.
	 */
	private void initPenInfo(){
		UiPenDrawingData.init( m_oActivity );
		UiPenDrawingData.PenData data = UiPenDrawingData.getPenData( m_oActivity, m_nPenMode );
		
		if( data == null ){
			UiPenDrawingData.init( m_oActivity );
			data = UiPenDrawingData.getPenData( m_oActivity, m_nPenMode );
		}
		
		m_nPenSize = data.penSize;
		m_nPenColor = data.penColor;
		m_oCoreInterface.setPenSize( m_nPenSize );
		m_oCoreInterface.setSlideShowPenColor( m_nPenColor );
		// Opacity is fixed at 100 here and in setPenMode; the settings dialog only feeds back size
		// and color.
		m_oCoreInterface.setSlideShowOpacity( 100 );
	}
	
	/**
	 * Each branch loads the stored size and color for its mode number, or falls back to a black
	 * pen with a per-mode default size. An id matching no branch keeps the current size, color and
	 * mode but still pushes them to the engine.
	 */
	private int setPenMode( int nId ) {		
		
		if ( nId == R.id.drawing_pen_type ) {
			UiPenDrawingData.PenData data = UiPenDrawingData.getPenData( m_oActivity, 2 );
			if ( data != null ) {
				m_nPenSize = data.penSize;
				m_nPenColor = data.penColor;
			} else {
				m_nPenSize = 24;
				m_nPenColor = Color.BLACK;
			}
			m_nPenMode = 2;
			
		} else if ( nId == R.id.drawing_ink_type ) { 
			
			UiPenDrawingData.PenData data = UiPenDrawingData.getPenData( m_oActivity, 1 );
			if ( data != null ) {
				m_nPenSize = data.penSize;
				m_nPenColor = data.penColor;
			} else {
				// Ink and highlighter default to 288 while pen and ruler default to 24, so ink
				// clicked with nothing stored yields size 288, black, mode 1.
				m_nPenSize = 288;
				m_nPenColor = Color.BLACK;
			}
			m_nPenMode = 1;
			
		} else if ( nId == R.id.drawing_highlighter_type ) { 
			
			UiPenDrawingData.PenData data = UiPenDrawingData.getPenData( m_oActivity, 5 );
			if ( data != null ) {
				m_nPenSize = data.penSize;
				m_nPenColor = data.penColor;
			} else {
				m_nPenSize = 288;
				m_nPenColor = Color.BLACK;
			}
			m_nPenMode = 5;
			
		} else if ( nId == R.id.drawing_ruler_type ) {
			
			UiPenDrawingData.PenData data = UiPenDrawingData.getPenData( m_oActivity, 8 );
			if ( data != null ) {
				m_nPenSize = data.penSize;
				m_nPenColor = data.penColor;
			} else {
				m_nPenSize = 24;
				m_nPenColor = Color.BLACK;
			}
			m_nPenMode = 8;
			
		} 
		
		m_oCoreInterface.setPenSize( m_nPenSize );
		m_oCoreInterface.setSlideShowPenColor( m_nPenColor );
		m_oCoreInterface.setSlideShowOpacity( 100 );
		
		return m_nPenMode;
	}
	
	private void showDrawingSetting( int a_nSelectedId ) {
		// A fresh dialog is built on each call from the current size, color and mode, with its
		// width taken from a dimension resource.
		m_oDrawingSettingDialog = new UiViewerDrawingSettingDialog( 
				m_oActivity, m_oSurfaceView, a_nSelectedId, 
				m_oActivity.getResources().getDimensionPixelSize( R.dimen.dialog_viewer_drawing_width ), 
				m_nPenSize,
	        	m_nPenColor, 
	        	m_nPenMode,
	        	new UiViewerDrawingSettingDialog.OnDismissDialogListener() {
					@Override
					public void onDismiss( int penMode, int PenSize, int PenColor ) {
						// The dialog's chosen values replace the toolbar's own. They are then
						// saved under the mode the dialog reports, so the next setPenMode call for
						// that mode reloads them.
						m_nPenSize = PenSize;
						m_nPenColor = PenColor;
						m_oBtnSettingButton.setSelected( false );
												
						UiPenDrawingData.setPenData( m_oActivity, penMode, m_nPenColor, m_nPenSize );
					}
				}
				, new UiViewerDrawingSettingDialog.OnPenStatusChangeListener() {
					@Override
					public void onChange(int PenMode, int PenColor) {
					}
				} );
		
		m_oDrawingSettingDialog.show();
	}
	
	/**
	 * Returns the lasso mode code without touching any state; onClick stores it and sets the view
	 * mode itself.
	 */
	private int setLassoMode(){
		
		return 9; 
	}
	
	/**
	 * Returns the eraser mode code only; unlike lasso, onClick does not change the engine's view
	 * mode for it.
	 */
	private int setEraser() {
		
		return 10;
	}
	
	private void setSelctedChanged(int nId) {
		m_oBtnPenButton.setSelected( nId == R.id.drawing_pen_type );
		m_oBtnInkButton.setSelected( nId == R.id.drawing_ink_type );
		m_oBtnHighlighterButton.setSelected( nId == R.id.drawing_highlighter_type );
		m_oBtnRulerButton.setSelected( nId == R.id.drawing_ruler_type );
		m_oBtnSettingButton.setSelected( nId == R.id.drawing_setting );
		m_oBtnLassoButton.setSelected( nId == R.id.drawing_lasso_type );
		m_oBtnEraserButton.setSelected( nId == R.id.drawing_eraser_type );
		m_oBtnPanningButton.setSelected( nId == R.id.drawing_panning );
	}		
	
	public int getPenSize() {
		return m_nPenSize;
	}
	
	public int getPenColor() {
		return m_nPenColor;
	}
	
	@Override
	public int getPenMode() {
		return m_nPenMode;
	}				
	
	/**
	 * Does nothing until a settings dialog has been opened at least once.
	 */
	public void onConfigurationChanged() {
		if ( m_oDrawingSettingDialog != null )
			m_oDrawingSettingDialog.onConfigurationChanged();
	}

	/**
	 * Example: show(true) on document type 5 passes 1 through, while an unlisted type such as 3
	 * gets 0, so the pen draw view stays off there.
	 */
	private void setDrawingMode( int penDwaingMode ) {
		int docType = m_oCoreInterface.getDocumentExtType();
		// pen drawing view mode is only applied for these document types
		switch (docType) {
	        case 1:
	        case 2:
	        case 5:
	        case 18:
	        case 19:
	        case 20:
	            m_oCoreInterface.setPenDrawViewMode( penDwaingMode );
	            break;
	        default:
	            m_oCoreInterface.setPenDrawViewMode( 0 );
	            break;
	    }
	}

	@Override
	public boolean onLongClick(View v) {
		// Each known id gets its own tooltip string; returning true consumes the long press, so
		// Android does not also deliver a click for it.
		int nId = v.getId();

		if (nId == R.id.drawing_pen_type) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_pen);
		} else if (nId == R.id.drawing_ink_type) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_ink);
		} else if (nId == R.id.drawing_setting) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_btn_setting);
		} else if (nId == R.id.drawing_highlighter_type) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_highlighter);
		} else if (nId == R.id.drawing_ruler_type) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_ruler);
		} else if (nId == R.id.drawing_lasso_type) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_pendraw_lasso);
		} else if (nId == R.id.drawing_eraser_type) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.string_free_drawing_eraser_mode);
		} else if (nId == R.id.drawing_panning) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.move);
		} else if (nId == R.id.drawing_shape) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_shape_draw);
		} else if (nId == R.id.drawing_table) {
			EditorUtil.showToolTip(m_oActivity, v, R.string.cm_action_bar_table_draw);
		}

		return true;
	}

	@Override
	public void onDummyViewShow() {
		// Skipped once the activity is finishing, since its views and the surface bitmap may
		// already be gone.
		if( m_oActivity == null || m_oActivity.isFinishing() ) {
			return;
		}

		ViewGroup oMainView = (ViewGroup)m_oActivity.findViewById( R.id.frame_activity_word_editor );
		int nLeft = 0;
		// The page image is drawn below the toolbar's height, and in the slide editor also to the
		// right of the vertical slide panel, so it lines up with where the surface sits on screen.
		int nTop = getToolbarHeight();

		if( m_oActivity instanceof UxSlideEditorActivity ) {
			nLeft = ((UxSlideEditorActivity)m_oActivity).getVerticalSlidePanelWidth();
		}

		// The cached bitmap is reused only when it matches the main view's current size. Otherwise
		// it is recycled and rebuilt, for example after a rotation changes width and height.
		if( m_oFullDummyBitmap != null &&
			( m_oFullDummyBitmap.getWidth() != oMainView.getWidth() ||
			m_oFullDummyBitmap.getHeight() != oMainView.getHeight() ) ) {

			if( !m_oFullDummyBitmap.isRecycled() ) {
				m_oFullDummyBitmap.recycle();
			}

			m_oFullDummyBitmap = null;
		}

		if( m_oFullDummyBitmap == null ) {
			// The main view must be laid out with a nonzero width and height here, because
			// Bitmap.createBitmap rejects a zero dimension.
			m_oFullDummyBitmap = Bitmap.createBitmap( oMainView.getWidth(), oMainView.getHeight(), Bitmap.Config.ARGB_8888 );
		}

		Canvas oCanvas = new Canvas( m_oFullDummyBitmap );
		Paint oPaint = new Paint();
		oPaint.setDither( true );
		oPaint.setFlags( Paint.ANTI_ALIAS_FLAG );

		// The dummy view is shown only when the surface has a live, unrecycled bitmap to copy;
		// otherwise the method draws nothing and leaves the dummy hidden.
		if( m_oSurfaceView != null && m_oSurfaceView.getCurrentBitmap() != null && !m_oSurfaceView.getCurrentBitmap().isRecycled() ) {
			oCanvas.drawBitmap( m_oSurfaceView.getCurrentBitmap() ,  nLeft, nTop , oPaint );

			if( m_oDummyScreenView == null ) {
				m_oDummyScreenView = (ImageView)m_oActivity.findViewById( R.id.full_screen_dummy );
			}

			m_oDummyScreenView.setImageBitmap( m_oFullDummyBitmap );
			m_oDummyScreenView.setVisibility( View.VISIBLE );
		}
	}

	@Override
	public void onDummyViewHide() {

		if( m_oDummyScreenView == null ) {
			m_oDummyScreenView = (ImageView)m_oActivity.findViewById( R.id.full_screen_dummy );
		}

		// The view is hidden at once on the calling thread; only the pixel clearing below runs in
		// the background.
		m_oDummyScreenView.setVisibility( View.INVISIBLE );

		// Background Thread
		new Thread( new Runnable() {

			@Override
			public void run() {
				if( m_oFullDummyBitmap != null && !m_oFullDummyBitmap.isRecycled() ) {
					Canvas oCanvas = new Canvas( m_oFullDummyBitmap );
					Paint clearPaint = new Paint();
					// CLEAR mode sets every drawn pixel to transparent, so drawing the bitmap onto
					// its own canvas wipes it before the next onDummyViewShow reuses it.
					Xfermode xmode = new PorterDuffXfermode( PorterDuff.Mode.CLEAR );
					clearPaint.setXfermode( xmode );
					// The save and restoreToCount pair returns the canvas to its state before the
					// clearing draw.
					final int iCnt = oCanvas.save();
					oCanvas.drawBitmap( m_oFullDummyBitmap, 0 , 0 , clearPaint );
					oCanvas.restoreToCount( iCnt );
				}
			}
		}).start();
	}

	@Override
	public void setPenColor(int color) {
		m_nPenColor = color;
		m_oDrawingSettingDialog.setColorPalette(color);
	}

	@Override
		public ShapeDrawingView getShapeDrawingView() {
			return null;
		}

}
