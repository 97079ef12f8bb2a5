package com.prilaria.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.prilaria.office.reader.team.R;
import com.privenex.office.common.UxSurfaceView;

/**
 * Pen settings under the drawing toolbar's setting button: tool (pen, highlighter, ruler), size
 * and color. The stroke preview shows the choice; closing the dialog reports it.
 */
public class UiViewerDrawingSettingDialog extends UiPenSettingDialog {

	public interface OnDismissDialogListener {
		void onDismiss(int penMode, int penSize, int penColor);
	}

	public interface OnPenStatusChangeListener {
		void onChange(int penMode, int penColor);
	}

	// Highlighter strokes are drawn half transparent.
	private static final int HIGHLIGHT_TRANSPARENCY = 50;

	// These are set from the base constructor (setPenMode, setSpinValue), so no initializers.
	private int m_nPenMode;
	private int m_nPenSize;
	private OnDismissDialogListener m_oDismissListener;
	private OnPenStatusChangeListener m_oStatusListener;

	/**
	 * @param a_nPenSize size in engine units (0 to CORE_PEN_SIZE_MAX)
	 */
	public UiViewerDrawingSettingDialog(Activity a_oActivity, UxSurfaceView a_oSurface, int a_nSelectId, int a_nWidth,
			int a_nPenSize, int a_nPenColor, int a_nPenMode, OnDismissDialogListener a_oDismissListener, OnPenStatusChangeListener a_oStatusListener) {
		super(a_oActivity, a_oSurface, a_nSelectId, a_nWidth, a_nPenSize, a_nPenColor, a_nPenMode);
		m_oDismissListener = a_oDismissListener;
		m_oStatusListener = a_oStatusListener;

		// These listeners replace any click listeners the base class set on the three buttons.
		View.OnClickListener typeListener = new View.OnClickListener() {
			public void onClick(View v) {
				if (v == mButtonPencil)
					setPenMode(PENCIL_MODE);
				else if (v == mButtonHighlight)
					setPenMode(HIGHLIGHT_MODE);
				else if (v == mButtonRuler)
					setPenMode(LINEAR_MODE);
			}
		};
		mButtonPencil.setOnClickListener(typeListener);
		mButtonHighlight.setOnClickListener(typeListener);
		mButtonRuler.setOnClickListener(typeListener);
	}

	@Override
	protected int getInitArrayColor() {
		return R.array.preset_pen_colors;
	}

	@Override
	protected void setPenMode(int nMode) {
		m_nPenMode = nMode;
		// Both fields are set: mPenMode for the base class and m_nPenMode for the reports of this
		// dialog.
		mPenMode = nMode;
		mButtonPencil.setSelected(nMode == PENCIL_MODE);
		mButtonHighlight.setSelected(nMode == HIGHLIGHT_MODE);
		mButtonRuler.setSelected(nMode == LINEAR_MODE);
		m_oStrokePreveiw.setPenMode(nMode);
		// Leaving highlight mode restores full opacity.
		setTransparency(nMode == HIGHLIGHT_MODE ? HIGHLIGHT_TRANSPARENCY : 100);
		// The status listener is still null when the base constructor calls setPenMode, before it
		// is assigned.
		if (m_oStatusListener != null)
			m_oStatusListener.onChange(nMode, m_oStrokePreveiw.getCurColor());
	}

	// Opacity in percent.
	@Override
	protected void setTransparency(int nTransparency) {
		m_oStrokePreveiw.setPenTransparency(nTransparency);
		m_oStrokePreveiw.setOpacity(nTransparency);
	}

	// Selects the color in the palette and the preview (the "more colors" picker calls this too).
	@Override
	public void setColorPalette(int nColor) {
		m_oColorPaletteView.setColorWithoutCallBack(nColor);
		m_oStrokePreveiw.setCurColor(nColor);
		if (m_oStatusListener != null)
			m_oStatusListener.onChange(m_nPenMode, nColor);
	}

	// value is the size control's step (1 to SPIN_CONTROL_MAX).
	@Override
	protected void setSpinValue(int value) {
		// The division is done first, in integers. With a maximum of 100 and 30 steps the factor
		// is 3, so step 10 gives 30, not 33.
		m_nPenSize = value * (CORE_PEN_SIZE_MAX / PEN_SIZE_MAX_PROGRESS_VALRUE);
		// The preview takes the step, not the engine size.
		m_oStrokePreveiw.setPenSize(value);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		// Reports the engine size and the preview's current color, which is the last color set by
		// the palette or the picker.
		if (m_oDismissListener != null)
			m_oDismissListener.onDismiss(m_nPenMode, m_nPenSize, m_oStrokePreveiw.getCurColor());
	}
}
