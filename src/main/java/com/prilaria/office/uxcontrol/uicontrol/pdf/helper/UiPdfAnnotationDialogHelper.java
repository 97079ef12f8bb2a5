/*
 * Hosts at most one annotation note popup in a frame layered over the PDF surface, places it
 * beside the annotation's on-screen rectangle, and lets the user long-press its title bar to drag
 * it elsewhere. addAnnotationPopup clears any earlier popup and adds a hidden one, and show then
 * makes it visible and positions it. The current popup reference, the holder's child count, and
 * the drag flag with its saved coordinates are shared by positioning, dropping and surface-change
 * handling. Dismissal reports the popup text through OnDismissPopup before the view is removed; it
 * happens on a touch outside the popup or on a callback from the annotation manager.
 */
package com.prilaria.office.uxcontrol.uicontrol.pdf.helper;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uicontrol.pdf.UiAnnotationDialogLayout;
import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.common.objects.Annotation;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.pdf.EvAnnotationManager;
import com.privenex.util.EditorUtil;

/**
 * PDF Annotation Popup Helper<br>
 * 
 * <p>
 * 
 * Related Class:
 * <ul>
 * <li>{@link UxPdfViewerActivity UxPdfViewerActivity}</li>
 * </ul>
 * 
 */
public class UiPdfAnnotationDialogHelper implements View.OnDragListener, View.OnTouchListener, UxSurfaceView.OnSurfaceChangedListener, EvAnnotationManager.OnAnnotationPopupListener
{
	private CoCoreFunctionInterface m_oCoreInterface;
	EvAnnotationManager m_oEvAnnotationManager;
	private static UiPdfAnnotationDialogHelper m_oHelper;
	private UxPdfViewerActivity m_oActivity;
	private UxSurfaceView m_oSurfaceView;
	private FrameLayout m_oHolder;
	private OnDismissPopup m_oOnDismissPopup;
	/**
	 * When true, setInitPopupPosition reuses the last dropped coordinates instead of the slot
	 * beside the annotation; only a user drop sets it.
	 */
	private boolean changeDialogLocation = false;

	private UiAnnotationDialogLayout m_oCurrentPopup;

	public UiPdfAnnotationDialogHelper(UxPdfViewerActivity activity, UxSurfaceView surfaceview, EvAnnotationManager a_oEvAnnotationManager, OnDismissPopup dismissListener)
	{
		m_oActivity = activity;
		m_oSurfaceView = surfaceview;
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		m_oEvAnnotationManager = a_oEvAnnotationManager;
		// The holder frame sits in a ViewStub that is inflated here; the frame is then looked up
		// by its own id, because the stub id no longer resolves once it is inflated.
		if( m_oHolder == null ) {
			final ViewStub stub = (ViewStub) m_oActivity.findViewById(R.id.stub_annotation_popup_holder_id);
			if(stub != null) {
				stub.inflate();
			}
			m_oHolder = (FrameLayout) activity.findViewById(R.id.annotation_popup_holder_id);
			// The holder receives drops of dragged popups and touches outside them.
			m_oHolder.setOnDragListener(this);
			m_oHolder.setOnTouchListener(this);
		}
		m_oSurfaceView.setOnSurfaceChangedListener(this);

		m_oOnDismissPopup = dismissListener;
	}

	public void addAnnotationPopup(Annotation annotation) {
		// Removing first keeps a single popup, and the previous popup's text is reported through
		// the dismiss listener.
		removeAllViews();
		UiAnnotationDialogLayout oUiAnnotationDialogLayout = (UiAnnotationDialogLayout) LayoutInflater.from(m_oActivity).inflate(R.layout.frame_fragment_pdf_annotation, null, false);
		oUiAnnotationDialogLayout.setContentsView(annotation);
		oUiAnnotationDialogLayout.findViewById(R.id.titlebar).setOnLongClickListener(m_oLongClickListener);
		// The popup stays GONE until show makes it visible and positions it.
		oUiAnnotationDialogLayout.setVisibility(View.GONE);
		m_oHolder.addView(oUiAnnotationDialogLayout);
		setCurrentPopup(oUiAnnotationDialogLayout);
	}

	View.OnLongClickListener m_oLongClickListener = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View v) {
			// This cast requires the title bar to be a direct child of the popup layout.
			final UiAnnotationDialogLayout oView = (UiAnnotationDialogLayout) v.getParent();
			setCurrentPopup(oView);
			oView.changedEditMode(false);
			// The popup itself travels as the drag's local state, so the drop case in onDrag can
			// move it.
			oView.startDrag(null, new PDFShadowBuilder(oView), oView, 0);
			return true;
		}
	};

	public void show(boolean a_bShow, final boolean bEditMode)
	{
		if (m_oHolder == null || m_oCurrentPopup == null)
			return;
		if (a_bShow)
		{
			// When the holder was hidden, positioning is posted so that it runs after the holder
			// is laid out, because setInitPopupPosition reads the holder's width and height.
			if (m_oHolder.getVisibility() != View.VISIBLE)
			{
				m_oHolder.setVisibility(View.VISIBLE);
				m_oHolder.post(new Runnable() {
					@Override
					public void run() {
						if (m_oCurrentPopup != null) {
							m_oCurrentPopup.setVisibility(View.VISIBLE);
							setInitPopupPosition(m_oCurrentPopup, getRealRect(m_oCurrentPopup.getAnnotation()));
							m_oCurrentPopup.changedEditMode(bEditMode);
						}
					}
				});
			}
			else if(m_oCurrentPopup.getVisibility() != View.VISIBLE)
			{
				m_oCurrentPopup.setVisibility(View.VISIBLE);
				setInitPopupPosition(m_oCurrentPopup, getRealRect(m_oCurrentPopup.getAnnotation()));
				m_oCurrentPopup.changedEditMode(bEditMode);
			}
			m_oEvAnnotationManager.setOnAnnotationPopupListener(this);
			m_oCurrentPopup.setOnLayoutChangedListener(new UiAnnotationDialogLayout.OnLayoutChangedListener() {
				@Override
				public void OnLayoutChanged() {
					m_oSurfaceView.invalidate();
				}
			});
		}
		else
		{
			// The layout listener is cleared before removal so the dropped popup no longer
			// triggers surface redraws.
			m_oCurrentPopup.setOnLayoutChangedListener(null);
			removeAllViews();
		}
	}

	public void setReadOnlyAnnotation(Annotation annotation)
	{
		if(m_oCurrentPopup != null) {
			m_oCurrentPopup.setReadOnlyAnnotation();
		}
	}

	private View updateAnnotation()
	{
		final UiAnnotationDialogLayout oView = getCurrentPopup();
		// Only a popup with non-null text is reported.
		if ((oView != null && oView.getAnnotationText() != null) && m_oOnDismissPopup != null)
			m_oOnDismissPopup.onDismissPopup(oView.getAnnotation(), oView.getAnnotationText());
		return oView;
	}

	public void setCurrentPopup(UiAnnotationDialogLayout oView)
	{
		m_oCurrentPopup = oView;
	}

	public UiAnnotationDialogLayout getCurrentPopup()
	{
		return m_oCurrentPopup;
	}

	/**
	 * Accepts drags and moves the dropped popup so that its top centre follows the drop point<br>
	 */
	@Override
	public boolean onDrag(View v, DragEvent event)
	{
		boolean bResult = false;
		int nAction = event.getAction();
		switch (nAction)
		{
		case DragEvent.ACTION_DRAG_STARTED:
			bResult = true;
			break;
		case DragEvent.ACTION_DRAG_ENTERED:
			bResult = true;
			break;
		case DragEvent.ACTION_DRAG_LOCATION:
			break;
		case DragEvent.ACTION_DRAG_EXITED:
			break;

		case DragEvent.ACTION_DROP:
			final UiAnnotationDialogLayout oLayout = (UiAnnotationDialogLayout) event.getLocalState();
			// The x value is shifted by half the popup width to match the shadow touch point. For
			// example, a drop at x=400 with a popup 300 wide gives a left edge of 250.
			onDrop(oLayout, event.getX()-(oLayout.getWidth()/2), event.getY(), true);
			break;
		case DragEvent.ACTION_DRAG_ENDED:
			break;
		}
		return bResult;
	}


	/**
	 * Drag shadow touched at the top centre of the popup<br>
	 */
	public class PDFShadowBuilder extends View.DragShadowBuilder
	{
		public PDFShadowBuilder(View view) {
			super(view);
		}

		@Override
		public void onProvideShadowMetrics(Point shadowSize, Point shadowTouchPoint) {
			super.onProvideShadowMetrics(shadowSize, shadowTouchPoint);
			// The touch point sits at the middle of the top edge, so the drop coordinates in
			// onDrag refer to that spot.
			shadowTouchPoint.set(this.getView().getWidth() / 2, 0);
		}
	}

	public boolean setInitPopupPosition(UiAnnotationDialogLayout layout, Rect a_oRect)
	{
		final int nPopupWidth = m_oActivity.getResources().getDimensionPixelSize(R.dimen.dialog_memo_width);
		final int nPopupHeight = m_oActivity.getResources().getDimensionPixelSize(R.dimen.dialog_memo_height);

		final int nMargin = 5;

		final int nVisibleWidth = m_oHolder.getWidth();
		final int nVisibleHeight = m_oHolder.getHeight();

		// If the popup is taller than the holder, nothing moves and false is returned.
		if( nPopupHeight > nVisibleHeight)
			return false;

		if(changeDialogLocation) {
			final int maxPosX = nVisibleWidth - nPopupWidth;
			final int maxPosY = nVisibleHeight - nPopupHeight;

			// Only the upper bounds are clamped here, because onDrop has already clamped the saved
			// position at zero.
			float nPosX = mUserChangePosX > maxPosX ? maxPosX : mUserChangePosX;
			float nPosY = mUserChangePosY > maxPosY ? maxPosY : mUserChangePosY;
			layout.setX(nPosX);
			layout.setY(nPosY);

		} else {
			// The popup sits flush right and is centred vertically on the annotation with a 5px
			// margin. For example, with a holder of 1000x800, a popup of 300x400 and an annotation
			// with top 100 and height 40, y is 120-200=-80, which becomes 5, and x is 700; with
			// top 700, y is 520, and 920>800 gives 395.
			int nPosX = nVisibleWidth - nPopupWidth;
			int nPosY = a_oRect.top + (a_oRect.height() / 2) - (nPopupHeight / 2);
			if (nPosY < nMargin) {
				nPosY = nMargin;
			}

			if ((nPosY + nPopupHeight) > nVisibleHeight) {
				nPosY = nVisibleHeight - nPopupHeight - nMargin;
			}

			layout.setX(nPosX, true);
			layout.setY(nPosY, true);
		}
		return true;
	}

	private Rect getRealRect(Annotation annotation) {
		Rect oRect = m_oCoreInterface.getAnnotationRect(annotation.getAnnotItem(),
				(int)annotation.getRect().left, (int)annotation.getRect().top,
				(int)annotation.getRect().right, (int)annotation.getRect().bottom,
				annotation.getType());
		// As a side effect, the computed rectangle is stored on the current popup's annotation, so
		// m_oCurrentPopup must be non-null.
		m_oCurrentPopup.getAnnotation().setRealRect(oRect.left, oRect.top, oRect.right, oRect.bottom);
		return oRect;
	}

	public boolean isShowing()
	{
		// This counts children, not visibility, so a popup still hidden after addAnnotationPopup
		// counts as showing.
		return (m_oHolder != null && m_oHolder.getChildCount() > 0);
	}

	private void onDrop(UiAnnotationDialogLayout a_oDialog, float x, float y, boolean a_bTempSave) {
		float nPosX = x;
		float nPosY = y;

		final int nVisibleWidth = m_oHolder.getWidth();
		final int nVisibleHeight = m_oHolder.getHeight();

		// The position is clamped so that the whole popup stays inside the holder. For example,
		// with a holder 1000 wide, a popup 300 wide and x=800, x becomes 700.
		if(nPosX < 0) {
			nPosX = 0;
		}else if( (nPosX + a_oDialog.getWidth() ) > nVisibleWidth){
			nPosX = nVisibleWidth - a_oDialog.getWidth();
		}

		if(nPosY < 0) {
			nPosY = 0;
		}else if( (nPosY + a_oDialog.getHeight()) > nVisibleHeight){
			nPosY = nVisibleHeight - a_oDialog.getHeight();
		}

		// After a drag, setInitPopupPosition reuses this user position instead of placing the popup
		// beside the annotation, until this helper is recreated.
		if (a_bTempSave) {
			changeDialogLocation = true;
		}
		// The coordinates are stored even when a_bTempSave is false, but they are read only once
		// changeDialogLocation is set.
		mUserChangePosX = nPosX;
		mUserChangePosY = nPosY;

		// The temp-save flag is forwarded to the popup along with the new position.
		a_oDialog.setX(nPosX, a_bTempSave);
		a_oDialog.setY(nPosY, a_bTempSave);
		m_oSurfaceView.invalidate();
	}

	private float mUserChangePosX;
	private float mUserChangePosY;
	@Override
	public void onSurfaceChanged(boolean a_bHorizontal, int a_nWidth, int a_nHeight)
	{
		// After a delay of 200 ms, the popup's temporary position is re-clamped to the holder
		// without setting the drag flag. The annotation-relative placement is then reapplied, and
		// it wins unless the user has dragged the popup.
		m_oHolder.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (m_oHolder != null && m_oHolder.getChildCount() > 0 && getCurrentPopup() != null) {
					onDrop(getCurrentPopup(), getCurrentPopup().getTempX(), getCurrentPopup().getTempY(), false);
					setInitPopupPosition(getCurrentPopup(), getRealRect(getCurrentPopup().getAnnotation()));
				}
			}
		}, 200);
	}

	@Override
	public void removeAnnotationPopup(Annotation a_oAnnotation)
	{
		// A popup is removed only if it belongs to the same annotation item, compared by
		// reference.
		if (isShowing() && a_oAnnotation.getAnnotItem() == getCurrentPopup().getAnnotation().getAnnotItem()) {
			removeAllViews();
		}
		m_oSurfaceView.invalidate();
	}

	@Override
	public void removeAllAnnotationPopup(){
		removeAllViews();
	}

	public boolean removeAllViews()
	{
		boolean bResult = false;
		if(isShowing()){
			// The text must be reported before the current popup is cleared, because
			// updateAnnotation reads m_oCurrentPopup.
			updateAnnotation();
			EditorUtil.hideIme(m_oActivity, m_oCurrentPopup.findViewById(R.id.edit_annotation).getWindowToken());
			m_oActivity.restoreBannerVisibility();
			m_oHolder.removeAllViews();
			setCurrentPopup(null);
			// Popup state is reset in the activity once the views are removed.
			m_oActivity.setStateSingleTapPopupInvisible(false);
			m_oSurfaceView.invalidate();
			bResult =  true;
		}
		return bResult;
	}

	public static void finish()
	{
		m_oHelper = null;
	}

	public static boolean isFinish()
	{
		return m_oHelper == null;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean bResult = false;
		final int nAction = event.getAction();
		// A press outside the popup's current bounds dismisses it; the touch is consumed only when
		// a popup was actually removed.
		if (nAction == MotionEvent.ACTION_DOWN) {
			if (isShowing()) {
				RectF oRectF = new RectF(m_oCurrentPopup.getX(), m_oCurrentPopup.getY(), m_oCurrentPopup.getX()+ m_oCurrentPopup.getWidth(), m_oCurrentPopup.getY()+ m_oCurrentPopup.getHeight());
				if (!oRectF.contains(event.getX(), event.getY())) {
					bResult = removeAllViews();
				}
			}
		}
		return bResult;
	}

	/**
	 * Listener for updating Annotation Interface<br>
	 */
	public interface OnDismissPopup
	{
		/**
		 * on Dismiss Popup to update annotation<br>
		 * 
		 * @param annotation
		 *            - the item which is updated
		 * @param text
		 *            - updated string
		 */
		void onDismissPopup(Annotation annotation, String text);
	}
}
