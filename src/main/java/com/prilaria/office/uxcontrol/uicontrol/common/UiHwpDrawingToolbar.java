/*
 * Runs a drawing toolbar for the document editor that switches between panning and pen drawing and
 * shows a still copy of the page while it is in use. Button clicks update the selected button, the
 * pen mode in m_nPenMode and, when one is present, the surface view's free-draw gesture detector.
 * show turns pen drawing on or off in the core engine through setDrawingMode, which passes a
 * nonzero mode only for certain document types. onDummyViewShow and onDummyViewHide share
 * m_oFullDummyBitmap, a full-window copy of the surface image placed in a placeholder ImageView.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.privenex.common.objects.ShapeDrawingView;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.util.EditorUtil;

public class UiHwpDrawingToolbar extends UiBaseDrawingToolbar implements View.OnClickListener, View.OnLongClickListener,
											 E.EV_DOCEXTENSION_TYPE,
											 E.EV_PEN_MODE {
	

	protected ShapeDrawingView		m_oShapeDrawingView;
	private CoCoreFunctionInterface m_oCoreInterface;
	private ImageButton m_oBtnPanningButton;
	private ImageButton m_oBtnDrawingTableButton;
	private ImageButton m_oBtnDrawingShapeButton;
	private UxSurfaceView m_oSurfaceView;
	/**
	 * Pen mode returned by getPenMode and handed to the free-draw gesture detector; onClick only
	 * ever sets it to 0 (panning), so the table and shape buttons pass on whatever value it
	 * already holds.
	 */
	private int 					m_nPenMode;
	
	private View 			m_oView;
	SharedPreferences 		oPreferences ;
	
	public UiHwpDrawingToolbar(Activity a_oActivity) {
		super(a_oActivity);
		init();
	}
	@Override
	public View getContentsView() {
		m_oView = LayoutInflater.from(m_oActivity).inflate(R.layout.frame_hwp_drawing_toolbar, m_oDrawingToolbar, false);

		return m_oView;
	}
	/**
	 * Needs m_oActivity to be a UxDocEditorBase and m_oView to be inflated by getContentsView
	 * already, because setButtonListener looks the buttons up inside that view.
	 */
	public void init() {

		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		m_oSurfaceView = ((UxDocEditorBase) m_oActivity).getSurfaceView();
		setButtonListener();
		oPreferences = PreferenceManager.getDefaultSharedPreferences(m_oActivity);
	}

	/**
	 * Only the panning button gets a long-click listener here; the close button's listeners are
	 * attached in show.
	 */
	private void setButtonListener() {
		m_oBtnPanningButton = (ImageButton) m_oView.findViewById(R.id.drawing_panning);
		m_oBtnPanningButton.setOnClickListener(this);
		m_oBtnPanningButton.setOnLongClickListener(this);
		
		m_oBtnDrawingTableButton = (ImageButton) m_oView.findViewById(R.id.drawing_table);
		m_oBtnDrawingTableButton.setOnClickListener(this);
		
		m_oBtnDrawingShapeButton = (ImageButton) m_oView.findViewById(R.id.drawing_shape);
		m_oBtnDrawingShapeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		int nId = v.getId();
		// Stays true for the table and shape buttons, so the detector gets the one-argument
		// setPenMode call; panning sets it to false and uses the two-argument form.
		boolean bPenDraw = true;

		
		if (nId == R.id.drawing_panning) {
			m_nPenMode = 0;
			// Panning also sets the core pen-draw view mode to 0 and the activity's gesture status
			// to Panning before the selection is updated.
			m_oCoreInterface.setPenDrawViewMode(0);
			bPenDraw = false; 
			
			((UxDocEditorBase)m_oActivity).setGestureDetector( UxDocViewerBase.GestureStatus.Panning );
		}

		setSelctedChanged(nId);

		// Only a UxFreeDrawGestureDetector receives the new mode; a null or different detector is
		// left unchanged.
		UxGestureDetector oGesture = m_oSurfaceView.getGestureDetector();
		if( oGesture != null && oGesture instanceof UxFreeDrawGestureDetector )
		{
			if(bPenDraw)
				((UxFreeDrawGestureDetector)oGesture).setPenMode(m_nPenMode);
			else
				((UxFreeDrawGestureDetector)oGesture).setPenMode(m_nPenMode , false);
		}
		
		
	}
	
	@Override
	public void show( boolean a_bShow ) {
		// The local steps run only once both the view and the core interface exist, but super.show
		// runs in every case.
		if (m_oView != null && m_oCoreInterface != null) {
			if (a_bShow) {
				m_oView.setVisibility(View.VISIBLE);
				// Turns pen drawing on for supported document types, then simulates a panning
				// click so the toolbar opens in panning mode with m_nPenMode at 0.
				setDrawingMode(1);
				if (m_oBtnPanningButton != null) {
					m_oBtnPanningButton.callOnClick();
				}
				
				// The close listeners are attached again each time the toolbar is shown; a tap
				// hides it through show(false), and a long press shows a tooltip.
				ImageButton closeBtn = (ImageButton) m_oView.findViewById(R.id.drawing_close);
				closeBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							show(false);
						}
					});
				
				closeBtn.setOnLongClickListener(new View.OnLongClickListener() {
						@Override
						public boolean onLongClick(View view) {
							EditorUtil.showToolTip(m_oActivity, view, R.string.string_doc_close_save_confirm_Title);
							return true;
						}
					});
			} else {		
				
				m_oView.setVisibility(View.GONE);
				// Hiding turns pen drawing off in the core, notifies the dismiss listener if one
				// is set, then sends an empty press event.
				setDrawingMode(0);
				if (m_oDismissListener != null) {
					m_oDismissListener.onDismiss();
				}
				sendEmptyPressEvent();
			}
		}
		super.show(a_bShow);
	}
	 
	/**
	 * When nId is one of the three button ids, exactly that button ends up selected; any other id
	 * clears all three.
	 */
	private void setSelctedChanged(int nId) {
		m_oBtnDrawingTableButton.setSelected(nId == R.id.drawing_table);
		m_oBtnDrawingShapeButton.setSelected(nId == R.id.drawing_shape);
		m_oBtnPanningButton.setSelected(nId == R.id.drawing_panning);
	}
	
	@Override
	public void 	setPenColor( int a_nColor ){
		// Intentionally empty
	}
	
	@Override
	public int getPenMode() {
		return m_nPenMode; 
	}
	private void setDrawingMode(int penDwaingMode) {
		
		// Pen drawing is only applied to HWP-family document types
		switch (m_oCoreInterface.getDocumentExtType()) {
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
	public boolean onLongClick(View arg0) {
		int nId = arg0.getId();
		if (nId == R.id.drawing_table) {
			EditorUtil.showToolTip(m_oActivity, arg0, R.string.cm_action_bar_table_draw);
		} else if (nId == R.id.drawing_shape) {
			EditorUtil.showToolTip(m_oActivity, arg0, R.string.cm_action_bar_shape_draw);
		} else if (nId == R.id.drawing_lasso_type) {
			EditorUtil.showToolTip(m_oActivity, arg0, R.string.cm_action_bar_pendraw_lasso);
		}
		return true;
	}
	
	@Override
	public void onDummyViewShow() {		
        // Skips the snapshot when the activity is gone or finishing.
        if ( m_oActivity == null || m_oActivity.isFinishing() )
            return;
        
        ViewGroup oMainView = (ViewGroup) m_oActivity.findViewById( R.id.frame_activity_word_editor );
        
		int nLeft = 0;
		// The surface image is drawn below the toolbar and, in the slide editor, also to the right
		// of the vertical slide panel.
		int nTop = getToolbarHeight();
		
		if (m_oActivity instanceof UxSlideEditorActivity) {
			nLeft = ((UxSlideEditorActivity) m_oActivity).getVerticalSlidePanelWidth();
		}
		
		// The cached bitmap is reused only when its size matches the main layout; otherwise it is
		// recycled and replaced by a new ARGB_8888 bitmap of the layout's size.
		if( m_oFullDummyBitmap != null ){
			if (	m_oFullDummyBitmap.getWidth() != oMainView.getWidth() 	 || 		
					m_oFullDummyBitmap.getHeight() != oMainView.getHeight() )
			{
			    
				if ( !m_oFullDummyBitmap.isRecycled() ) {
					m_oFullDummyBitmap.recycle();				    
				}
				m_oFullDummyBitmap = null;
			}		 
		}
		
		if( m_oFullDummyBitmap == null )
			m_oFullDummyBitmap = Bitmap.createBitmap( oMainView.getWidth(), oMainView.getHeight(), Bitmap.Config.ARGB_8888 );
        
        Canvas oCanvas = new Canvas( m_oFullDummyBitmap );          
        Paint oPaint = new Paint();
        oPaint.setDither(true);
        oPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        
		// The placeholder is shown only when the surface has an unrecycled current bitmap;
		// otherwise the cached bitmap is created but not displayed.
		if( m_oSurfaceView != null && m_oSurfaceView.getCurrentBitmap() != null && !m_oSurfaceView.getCurrentBitmap().isRecycled() ){
            oCanvas.drawBitmap( m_oSurfaceView.getCurrentBitmap(), nLeft, nTop, oPaint );
            
            if( m_oDummyScreenView == null )
                m_oDummyScreenView = (ImageView) m_oActivity.findViewById( R.id.full_screen_dummy );
            
            m_oDummyScreenView.setImageBitmap( m_oFullDummyBitmap );
            m_oDummyScreenView.setVisibility( View.VISIBLE );            
        }
    } 
	
	@Override
	public void onDummyViewHide(){
		if( m_oDummyScreenView == null )
			m_oDummyScreenView = (ImageView) m_oActivity.findViewById( R.id.full_screen_dummy );
		
		// The placeholder is hidden at once on the calling thread, and the bitmap is cleared
		// afterwards on a new thread.
		m_oDummyScreenView.setVisibility(View.INVISIBLE);
		
	    new Thread( new Runnable() {
	        @Override
	        public void run() {
	          
	            if( m_oFullDummyBitmap != null && !m_oFullDummyBitmap.isRecycled() )
	            {
	                Canvas oCanvas = new Canvas( m_oFullDummyBitmap );
	                
	                Paint clearPaint = new Paint();
	                // CLEAR mode makes drawing the bitmap onto its own canvas set every pixel to
	                // transparent, so the bitmap stays allocated for onDummyViewShow to reuse.
	                Xfermode xmode = new PorterDuffXfermode( PorterDuff.Mode.CLEAR );
	                clearPaint.setXfermode( xmode );
	                int iCnt = oCanvas.save();
	                oCanvas.drawBitmap( m_oFullDummyBitmap, 0, 0, clearPaint );
	                oCanvas.restoreToCount( iCnt );
	            }
	        }
	    } ).start();
	}
	
	@Override
	public ShapeDrawingView getShapeDrawingView() {
		return m_oShapeDrawingView;
	}
}
