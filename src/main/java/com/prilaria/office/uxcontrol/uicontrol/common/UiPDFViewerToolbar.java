/*
 * Builds the PDF drawing toolbar and turns its button clicks into engine pen modes. The
 * constructor inflates the toolbar layout and wires seven image buttons to one shared click
 * listener. For most buttons the listener checks the usage limit first, then either sets a pen
 * mode directly or opens a menu dialog whose listener sets the mode. setPenMode is where
 * m_nPenMode is stored and passed to the core interface; it blocks premium-only modes for other
 * users. Button highlighting follows the clicked id, or follows the stored mode when a dialog is
 * cancelled. show() swaps the toolbar with the ribbon.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.prilaria.office.uxcontrol.uicontrol.UiPDFToolbarMenuDialog;
import com.prilaria.office.uxcontrol.uicontrol.UiPDFToolbarMenuDialogErase;
import com.prilaria.office.uxcontrol.uicontrol.UiPDFToolbarMenuDialogShape;
import com.prilaria.office.uxcontrol.uicontrol.UiPDFToolbarMenuDialogText;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.office.banner.BannerManager;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.util.DeviceUtil;

public class UiPDFViewerToolbar implements E.EV_PEN_MODE {

	public static final String TAG = "UiPDFViewerToolbar";

	protected UxSurfaceView		m_oSurfaceView				= null;
	protected UxPdfViewerActivity	m_oActivity					= null;
	/**
	 * Singleton fetched when the object is created; setPenMode and releasePenMode both send their
	 * changes through it.
	 */
	protected CoCoreFunctionInterface		m_oCoreInterface				= CoCoreFunctionInterface.getInstance();
	protected LinearLayout		m_oDrawingToolbar			= null;

	ImageButton					m_oBtnAnnotationTagMode		= null;
	ImageButton					m_oBtnTextMode				= null;
	ImageButton 				m_oBtnShapeMenu				= null;
	ImageButton					m_oBtnFreeDraw				= null;
	ImageButton					m_oBtnErase					= null;
	ImageButton					m_oBtnLassoMode				= null;
	ImageButton					m_oBtnPanningButton			= null;

	/**
	 * Last mode that setPenMode accepted (0 by default, which refreshSelctedView maps to the
	 * panning button); it is not read back from the engine.
	 */
	private int 				m_nPenMode;
	/**
	 * Replaced by each new dialog and kept so onConfigurationChanged can move the dialog that is
	 * currently open.
	 */
	private UiPDFToolbarMenuDialog m_oMenuDialog				= null;


	public UiPDFViewerToolbar(UxPdfViewerActivity a_oActivity) {
		m_oActivity = a_oActivity;
		m_oSurfaceView = m_oActivity.getSurfaceView();
		// Must run before setButtonListener, because every button is looked up inside the holder
		// that this call fills.
		inflateDrawingToolbar();
		setButtonListener();
	}

	/**
	 * The stub can inflate only once; after that findViewById returns null for it, so the null
	 * check skips it and only the holder lookup and frame inflation run.
	 */
	private void inflateDrawingToolbar() {
		ViewStub stub = (ViewStub) m_oActivity.findViewById(R.id.stub_drawing_toolbar);
		if (stub != null) {
			stub.inflate();
		}
		m_oDrawingToolbar = (LinearLayout) m_oActivity.findViewById(R.id.holder_toolbar_drawing);
		View.inflate(m_oActivity, R.layout.frame_toolbar_viewer_pdf, m_oDrawingToolbar);
	}

	/**
	 * Every button gets the same click listener, selection background and state-list icon, so
	 * setSelected alone controls how each button looks.
	 */
	private void setButtonListener() {
		// AnnotationTagMode
		m_oBtnAnnotationTagMode = (ImageButton)m_oDrawingToolbar.findViewById(R.id.drawing_pdf_stick_note);
		m_oBtnAnnotationTagMode.setOnClickListener(m_oDrawingToolbarBtnOnClickListener);
		setBackground(m_oBtnAnnotationTagMode, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		m_oBtnAnnotationTagMode.setImageDrawable(RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_rb_btn_pdfsticky));

		// create PDF_TextPen
		m_oBtnTextMode = (ImageButton)m_oDrawingToolbar.findViewById(R.id.drawing_pdf_text);
		m_oBtnTextMode.setOnClickListener(m_oDrawingToolbarBtnOnClickListener);
		setBackground(m_oBtnTextMode, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		m_oBtnTextMode.setImageDrawable(RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_rb_btn_pdftext));

		// create PDF_ShapePen
		m_oBtnShapeMenu = (ImageButton)m_oDrawingToolbar.findViewById(R.id.drawing_pdf_shape);
		m_oBtnShapeMenu.setOnClickListener(m_oDrawingToolbarBtnOnClickListener);
		setBackground(m_oBtnShapeMenu, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		m_oBtnShapeMenu.setImageDrawable(RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_rb_btn_pdfshape));

		// create PDF_LinePen
		m_oBtnFreeDraw = (ImageButton)m_oDrawingToolbar.findViewById(R.id.drawing_pdf_free_draw);
		m_oBtnFreeDraw.setOnClickListener(m_oDrawingToolbarBtnOnClickListener);
		setBackground(m_oBtnFreeDraw, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		m_oBtnFreeDraw.setImageDrawable(RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_rb_btn_pdffreedraw));

		// create Eraser
		m_oBtnErase = (ImageButton)m_oDrawingToolbar.findViewById(R.id.drawing_erase);
		m_oBtnErase.setOnClickListener(m_oDrawingToolbarBtnOnClickListener);
		setBackground(m_oBtnErase, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		m_oBtnErase.setImageDrawable(RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_rb_btn_peneraser));

		// create LassoMenu
		m_oBtnLassoMode = (ImageButton)m_oDrawingToolbar.findViewById(R.id.drawing_lasso);
		m_oBtnLassoMode.setOnClickListener(m_oDrawingToolbarBtnOnClickListener);
		setBackground(m_oBtnLassoMode, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		m_oBtnLassoMode.setImageDrawable(RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_rb_btn_trap));

		// create Panning
		m_oBtnPanningButton = (ImageButton)m_oDrawingToolbar.findViewById(R.id.drawing_panning);
		m_oBtnPanningButton.setOnClickListener(m_oDrawingToolbarBtnOnClickListener);
		setBackground(m_oBtnPanningButton, RibbonUtils.getCommonSelectColorBackground(m_oActivity));
		m_oBtnPanningButton.setImageDrawable(RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_rb_btn_move));
	}

	/**
	 * Highlights panning, then sets the stored mode to 0 and releases the pen in the engine;
	 * releaseSelect below changes only the highlight.
	 */
	public void releasePenmode() {
		// normal mode
		setSelectedChanged(R.id.drawing_panning);
		releasePenMode();
	}

	public void releaseSelect() {
		setSelectedChanged(R.id.drawing_panning);
	}

	public boolean isLassoMode() {
		// Reads the lasso state from the button's selected flag rather than from m_nPenMode.
		return m_oBtnLassoMode.isSelected();
	}

	/**
	 * Selects only the button whose id matches and clears the rest. For example, drawing_lasso
	 * selects the lasso button and deselects free draw, erase and panning. The three premium
	 * buttons are updated only for premium or LG-plan users; otherwise they keep their current
	 * state.
	 */
	private void setSelectedChanged(int a_nId) {
		if(m_oActivity.isPremiumUserOrLGplan()) {
			m_oBtnAnnotationTagMode.setSelected(a_nId == R.id.drawing_pdf_stick_note);
			m_oBtnTextMode.setSelected(a_nId == R.id.drawing_pdf_text);
			m_oBtnShapeMenu.setSelected(a_nId == R.id.drawing_pdf_shape);
		}

		m_oBtnFreeDraw.setSelected(a_nId == R.id.drawing_pdf_free_draw);
		m_oBtnErase.setSelected(a_nId == R.id.drawing_erase);
		m_oBtnLassoMode.setSelected(a_nId == R.id.drawing_lasso);
		m_oBtnPanningButton.setSelected(a_nId == R.id.drawing_panning);

	}
	

	private void showShapeDialog(int a_nToolbarBtnId) {
		// Each call creates a new dialog anchored to its toolbar button; the chosen entry comes
		// back through the listener, not through a return value.
		m_oMenuDialog = new UiPDFToolbarMenuDialogShape(m_oActivity, a_nToolbarBtnId, m_oBtnShapeMenu);
		m_oMenuDialog.setToolbarMenuListener(setShapeSelectedListener());
		m_oMenuDialog.show();
	}

	private void showTextDialog(int a_nToolbarBtnId) {
		m_oMenuDialog = new UiPDFToolbarMenuDialogText(m_oActivity, a_nToolbarBtnId, m_oBtnTextMode);
		m_oMenuDialog.setToolbarMenuListener(setTextSelectedListener());
		m_oMenuDialog.show();
	}

	private void showEraseDialog(int a_nToolbarBtnId) {
		m_oMenuDialog = new UiPDFToolbarMenuDialogErase(m_oActivity, a_nToolbarBtnId, m_oBtnErase);
		m_oMenuDialog.setToolbarMenuListener(setEraseSelectedListener());
		m_oMenuDialog.show();
	}

	protected View.OnClickListener m_oDrawingToolbarBtnOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// checkUsage returning false means the limit is exceeded; in that case no mode or
			// dialog is started for this click.
			int nToolbarBtnId = v.getId();
			boolean isExceedUsage = false;

			if (nToolbarBtnId == R.id.drawing_pdf_stick_note) {
				if(m_oActivity.isPremiumUserOrLGplan()) {
					boolean checkUsage = m_oActivity.checkUsage();
					isExceedUsage = checkUsage ? false : true;
					if (!isExceedUsage) {
						// Non-premium users skip the usage check, but setPenMode then sees mode 14
						// as premium-only and shows the premium dialog instead.
						setPenMode(14);
					}
				} else {
					setPenMode(14);
				}
			} else if (nToolbarBtnId == R.id.drawing_pdf_text) {
				if(m_oActivity.isPremiumUserOrLGplan()) {
					boolean checkUsage = m_oActivity.checkUsage();
					isExceedUsage = checkUsage ? false : true;
					if (!isExceedUsage) {
						showTextDialog(nToolbarBtnId);
					}
				} else {
					showTextDialog(nToolbarBtnId);
				}
			} else if (nToolbarBtnId == R.id.drawing_pdf_shape) {
				if(m_oActivity.isPremiumUserOrLGplan()) {
					boolean checkUsage = m_oActivity.checkUsage();
					isExceedUsage = checkUsage ? false : true;
					if (!isExceedUsage) {
						showShapeDialog(nToolbarBtnId);
					}
				} else {
					showShapeDialog(nToolbarBtnId);
				}
			} else if (nToolbarBtnId == R.id.drawing_pdf_free_draw) {
				// Free draw, erase and lasso check usage for every user, because the check is not
				// wrapped in the premium test.
				boolean checkUsage = m_oActivity.checkUsage();
				isExceedUsage = checkUsage ? false : true;
				if (!isExceedUsage) {
					setPenMode(1);
				}
			} else if (nToolbarBtnId == R.id.drawing_erase) {
				boolean checkUsage = m_oActivity.checkUsage();
				isExceedUsage = checkUsage ? false : true;
				if (!isExceedUsage) {
					showEraseDialog(nToolbarBtnId);
				}
			} else if (nToolbarBtnId == R.id.drawing_lasso) {
				boolean checkUsage = m_oActivity.checkUsage();
				isExceedUsage = checkUsage ? false : true;
				if (!isExceedUsage) {
					// reset to normal mode before entering lasso mode
					setPenMode(0);
					setPenMode(9);
				}
			} else if (nToolbarBtnId == R.id.drawing_panning) {
				// Panning needs no usage check and always resets the pen to mode 0.
				setPenMode(0);
			}

			// For the dialog buttons, the button is highlighted as soon as its dialog opens; if
			// the dialog is cancelled (position -1), refreshSelctedView restores the highlight
			// from the stored mode.
			if(isExceedUsage)
				m_oBtnPanningButton.setSelected(true);
			else
				setSelectedChanged(nToolbarBtnId);

			// Hides any open annotation note once the sticky-note button is no longer selected
			// after this click.
			if(!m_oBtnAnnotationTagMode.isSelected()) {
				m_oActivity.hideAnnotationNote();
			}
			// Passes the stored mode (just set to 0 by the panning branch) to a free-draw gesture
			// detector, so the surface stops drawing.
			if(nToolbarBtnId == R.id.drawing_panning){
				UxGestureDetector oGesture = m_oSurfaceView.getGestureDetector();
				if( oGesture != null &&  oGesture instanceof UxFreeDrawGestureDetector){
					((UxFreeDrawGestureDetector) oGesture).setPenMode(m_nPenMode);
				}
			}
		}
	};

	public UiPDFToolbarMenuDialog.ToolbarMenuListener setShapeSelectedListener() {
		return new UiPDFToolbarMenuDialog.ToolbarMenuListener() {

			@Override
			public void onToolbarMenuSelected(int a_position) {
				// Maps dialog positions 0, 1, 2, 3 to modes 17, 18, 15, 16; -1 means the dialog
				// closed with no choice, and any other position is ignored.
				switch (a_position) {
				case 0:
					setPenMode(17);
					break;
				case 1:
					setPenMode(18);
					break;
				case 2:
					setPenMode(15);
					break;
				case 3:
					setPenMode(16);
					break;
				case -1:
					refreshSelctedView();
					break;
				}
			}
		};
	}

	public UiPDFToolbarMenuDialog.ToolbarMenuListener setTextSelectedListener() {
		return new UiPDFToolbarMenuDialog.ToolbarMenuListener() {

			@Override
			public void onToolbarMenuSelected(int a_position) {
				// Maps positions 0, 1, 2 to text modes 11, 12, 13; -1 restores the highlight from
				// the current mode.
				switch (a_position) {
				case 0:
					setPenMode(11);
					break;
				case 1:
					setPenMode(12);
					break;
				case 2:
					setPenMode(13);
					break;
				case -1:
					refreshSelctedView();
					break;
				}
			}
		};
	}

	public UiPDFToolbarMenuDialog.ToolbarMenuListener setEraseSelectedListener() {
		return new UiPDFToolbarMenuDialog.ToolbarMenuListener() {

			@Override
			public void onToolbarMenuSelected(int a_position) {
				switch (a_position) {
				case 0:
					setPenMode(10);
					break;
				// Removes all annotations without changing the pen mode, then restores the
				// highlight to match the mode that is still active.
				case 1: // delete all
					if(m_oActivity != null && m_oActivity.getAnnotationManager() != null) {
						m_oActivity.getAnnotationManager().removeAllAnnotation();
					}
					refreshSelctedView();
					break;
				case -1:
					refreshSelctedView();
					break;
				}
			}
		};
	}


	/**
	 * Turns the stored pen mode back into its button id. Modes 11–13 all map to the text button
	 * and 15–18 and 22 to the shape button; an unlisted mode leaves the selection unchanged.
	 */
	private void refreshSelctedView(){
		switch (getPenMode()) {
			case 0:
				setSelectedChanged(R.id.drawing_panning);
				break;
			case 1:
				setSelectedChanged(R.id.drawing_pdf_free_draw);
				break;
			case 9:
				setSelectedChanged(R.id.drawing_lasso);
				break;
			case 10:
				setSelectedChanged(R.id.drawing_erase);
				break;
			case 11:
			case 12:
			case 13:
				setSelectedChanged(R.id.drawing_pdf_text);
				break;
			case 14:
				setSelectedChanged(R.id.drawing_pdf_stick_note);
				break;
			case 15:
			case 16:
			case 17:
			case 18:
			case 22:
				setSelectedChanged(R.id.drawing_pdf_shape);
				break;
		}
	}

	public void onConfigurationChanged() {
		// Moves only the most recent dialog; older dialogs are no longer referenced here.
		if (m_oMenuDialog != null) {
			m_oMenuDialog.setDialogPosition();
		}
	}

	public void show(boolean isShow) {
		if (isShow) {
			m_oDrawingToolbar.setVisibility(View.VISIBLE);
			// Highlights panning without changing the pen mode; the close listener is set again on
			// every show.
			setSelectedChanged(R.id.drawing_panning);

			ImageButton btnClose = (ImageButton)m_oDrawingToolbar.findViewById(R.id.drawing_close);
			setBackground(btnClose, RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_ed_btn_close));

			btnClose.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					show(false);
				}
			});

			m_oActivity.getRibbonProvider().showLayout(false);
			m_oActivity.showAnnotation(true);
		} else {
			// Hiding resets the pen to mode 0, brings the ribbon back and re-initializes the
			// annotation manager.
			m_oDrawingToolbar.setVisibility(View.GONE);
			if (m_oCoreInterface != null) {
				setPenMode(0);
			}
			m_oActivity.getRibbonProvider().showLayout(true);
			if(m_oActivity.getAnnotationManager() != null) {
				m_oActivity.getAnnotationManager().initialize();
			}
			if (DeviceUtil.isPhone(m_oActivity)) {
				m_oActivity.hideAnnotationNote();
				m_oActivity.getRibbonProvider().updateRibbonUnitState();

				// On phones the banner is restored 100 ms later on the calling thread's looper;
				// the zero-duration animation moves it straight back to translationY 0.
				new Handler().postDelayed(new Runnable() {
					public void run() {
						if (BannerManager.getInstance().isBannerActive()) {
							m_oActivity.showBanner();
							if (BannerManager.getInstance().getBannerView() != null)
								BannerManager.getInstance().getBannerView().animate().setDuration(0).translationY(0).start();
						}
					}
				}, 100);
			}
		}
	}

	public boolean isShowing() {
		boolean bShow = false;
		// Any other visibility, such as INVISIBLE, keeps the default false.
		switch (m_oDrawingToolbar.getVisibility()) {
		case View.VISIBLE:
			bShow = true;
			break;
		case View.GONE:
			bShow = false;
			break;
		}

		return bShow;
	}

	public int getHeight() {
		// Returns 0 while the toolbar is hidden, so callers can add the result to layout sizes
		// without checking visibility first.
		if (m_oDrawingToolbar == null || !isShowing())
			return 0;
		else
			return m_oDrawingToolbar.getHeight();
	}

	public View getView() {
		return m_oDrawingToolbar;
	}

	@SuppressWarnings("deprecation")
	private void setPenMode(int a_nMode) {
		boolean isPremiumUser = m_oActivity.isPremiumUserOrLGplan();
		UiPremiumFrameLayout.PremiumFrameLayoutMessageType type = null;
		switch (a_nMode) {
			case 1:
				type = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation_line;
				break;
			case 14:
				type = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation;
				break;
			case 11:
			case 12:
			case 13:
				type = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation_textMarking;
				break;
			case 15:
			case 16:
			case 17:
			case 18:
			case 22:
				type = UiPremiumFrameLayout.PremiumFrameLayoutMessageType.Annotation_Figure;
				break;
			default:
				break;
		}

		// free drawing stays available to non-premium users
		if(type != null && !isPremiumUser && a_nMode != 1) {
			// Example: a non-premium user picks shape mode 17, which maps to Annotation_Figure, so
			// the premium dialog appears. The simulated panning click then runs the click listener
			// again and sets mode 0; mode 17 is never stored.
			m_oActivity.showPremiumDialog(type);
			m_oBtnPanningButton.performClick();
		} else {
			// The mode is stored before the engine call, so getPenMode reports it even if the
			// engine does something else with it.
			m_nPenMode = a_nMode;
			m_oCoreInterface.setPenMode(a_nMode, true);
		}
	}

	private void releasePenMode() {
		m_nPenMode = 0;
		m_oCoreInterface.releasePenMode();
	}

	public int getPenMode() {
		return m_nPenMode;
	}


	/**
	 * 배경을 지정된것으로 변경합니다..
	 * @param drawable
	 */
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void setBackground(View view, Drawable drawable)
	{
		// View.setBackground exists only from API 16, so API 15 and below fall back to the
		// deprecated setBackgroundDrawable.
		if(Build.VERSION.SDK_INT <= 15)
			view.setBackgroundDrawable(drawable);
		else
			view.setBackground(drawable);
	}

}
