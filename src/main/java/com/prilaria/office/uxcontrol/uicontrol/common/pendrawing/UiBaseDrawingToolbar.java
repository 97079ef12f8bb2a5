package com.prilaria.office.uxcontrol.uicontrol.common.pendrawing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.privenex.common.objects.ShapeDrawingView;
import com.privenex.office.evengine.CoCoreFunctionInterface;

/**
 * Base of the pen drawing toolbars shown over the document. The constructor puts the subclass's
 * contents view into the activity's drawing toolbar holder; show() shows or hides the holder,
 * covering the relayout with a snapshot of the document (onDummyViewShow / onDummyViewHide).
 */
public abstract class UiBaseDrawingToolbar {

	public interface OnDismissListenr {
		void onDismiss();
	}

	protected Activity m_oActivity;
	protected LinearLayout m_oDrawingToolbar;
	protected OnDismissListenr m_oDismissListener;
	// Snapshot of the document shown in the full screen dummy view during a relayout.
	protected Bitmap m_oFullDummyBitmap;
	protected ImageView m_oDummyScreenView;

	public UiBaseDrawingToolbar(Activity a_oActivity) {
		m_oActivity = a_oActivity;
		// After the first inflate the stub is gone from the layout and this lookup returns null;
		// the holder inflated then is used again.
		ViewStub stub = (ViewStub) a_oActivity.findViewById(R.id.stub_drawing_toolbar);
		if (stub != null)
			stub.inflate();
		m_oDrawingToolbar = (LinearLayout) a_oActivity.findViewById(R.id.holder_toolbar_drawing);
		// Clearing first lets a later toolbar replace the previous toolbar's contents instead of
		// stacking beside them.
		m_oDrawingToolbar.removeAllViews();
		// Subclasses look their buttons up in this view right after this constructor.
		m_oDrawingToolbar.addView(getContentsView());
		m_oDrawingToolbar.setVisibility(View.GONE);
	}

	// The toolbar's view, inflated against m_oDrawingToolbar without attaching it.
	public abstract View getContentsView();

	// Current tool: 2 pen, 1 ink, 5 highlighter, 8 ruler, 9 lasso, 10 eraser, 0 none.
	public abstract int getPenMode();

	public abstract void setPenColor(int a_nColor);

	public abstract ShapeDrawingView getShapeDrawingView();

	// Draws the document into the dummy view and shows it.
	public abstract void onDummyViewShow();

	// Hides the dummy view again.
	public abstract void onDummyViewHide();

	public boolean isShapeDrawingMode() {
		return false;
	}

	public boolean isTableDrawingMode() {
		return false;
	}

	public void setOnDismissListenr(OnDismissListenr a_oListener) {
		m_oDismissListener = a_oListener;
	}

	public void show(boolean a_bShow) {
		// An unchanged state returns before any snapshot is taken, so no hide is posted without a
		// relayout.
		if (m_oDrawingToolbar == null || isShowing() == a_bShow)
			return;
		// The snapshot goes up before the visibility change so the relayout happens behind it.
		onDummyViewShow();
		m_oDrawingToolbar.setVisibility(a_bShow ? View.VISIBLE : View.GONE);
		// The snapshot goes once the document has been laid out for the new toolbar height.
		m_oDrawingToolbar.post(new Runnable() {
			public void run() {
				onDummyViewHide();
			}
		});
	}

	public boolean isShowing() {
		return m_oDrawingToolbar != null && m_oDrawingToolbar.getVisibility() == View.VISIBLE;
	}

	// Height the toolbar takes over the document (0 when hidden).
	public int getToolbarHeight() {
		return isShowing() ? m_oDrawingToolbar.getHeight() : 0;
	}

	/**
	 * A press and release outside the pages, so that the engine drops what the last pen touch left
	 * selected.
	 */
	protected void sendEmptyPressEvent() {
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		// The press comes first and the release second. Both are at -1, -1, so no page is hit.
		core.sendCommonHIDEvent(0, -1, -1, 0, 0, 0);
		core.sendCommonHIDEvent(2, -1, -1, 0, 0, 0);
	}
}
