/*
 * Builds a borderless, undimmed dialog that drops down from a toolbar button, and takes its
 * content view from the subclass's onCreateView. Each constructor stores the activity, the anchor
 * view id and the size, then builds the dialog at once. As a result, onCreateView runs before the
 * subclass's own field initializers and constructor body. show() displays the dialog and then
 * places it below the toolbar, with its left edge set from the anchor button's on-screen position.
 * Dismissal events come back to this object as its OnDismissListener, so a concrete subclass
 * supplies onDismiss.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.solsanix.office.viewer.UxPdfViewerActivity;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.util.DeviceUtil;

public abstract class UiToolbarDropdown implements DialogInterface.OnDismissListener {

	protected Dialog mDialog;
	private int m_nSectedViewId;
	private int m_nDialogWidth;
	/**
	 * -1 means no explicit height, so setDialogPosition leaves the window height as it is.
	 */
	private int m_nDialogHeight = -1;
	protected Activity m_oActivity;

    /**
     * Captured in onCreateDialog and subtracted when positioning, so the visible content, not the
     * padding, lines up with the button and the toolbar.
     */
    private int mContentViewPaddingTop;
    private int mContentViewPaddingLeft;

    /**
     * Given in dp and converted to pixels with the display density each time a position is
     * computed.
     */
    private final int POPUP_POSITION_MARGIN_LEFT_TO_SELCTED_VIEW = 6;
    protected boolean isPrimium;

	public UiToolbarDropdown(Activity a_oActivity, int a_nSelectId, int a_nWidth) {
		m_oActivity = a_oActivity;
		m_nDialogWidth = a_nWidth;
		m_nSectedViewId = a_nSelectId;
		
		onCreateDialog();
	}
	
	public UiToolbarDropdown(Activity a_oActivity, int a_nSelectId, int a_nWidth, 
			int a_nHeight) {
		m_oActivity = a_oActivity;
		m_nDialogWidth = a_nWidth;
		m_nDialogHeight = a_nHeight;
		m_nSectedViewId = a_nSelectId;
		
		onCreateDialog();
	}
	
	/**
	 * Example: anchor left 300px, margin 6dp at density 2 (12px) and left padding 8px gives x =
	 * 280; a 400px dialog on a 600px-wide display overflows (680 > 600), so x is clamped to 200.
	 */
	public void setDialogPosition() {
		int nPosX = 0;
		int nPosY = 0;
		
		View oView = m_oActivity.findViewById(m_nSectedViewId);
		
		mDialog.getWindow().getAttributes().width = m_nDialogWidth;
		if (m_nDialogHeight != -1) {
            mDialog.getWindow().getAttributes().height = m_nDialogHeight;
        }
		
		Rect oSelectedToolbarBtnRect = new Rect();
		oView.getGlobalVisibleRect(oSelectedToolbarBtnRect);
		nPosX += oSelectedToolbarBtnRect.left
		          - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, POPUP_POSITION_MARGIN_LEFT_TO_SELCTED_VIEW,
				  m_oActivity.getResources().getDisplayMetrics())
		          - mContentViewPaddingLeft;
		// The display width is used only to pull the dialog back left when its right edge would
		// pass the screen edge.
		Display display = m_oActivity.getWindowManager().getDefaultDisplay(); 
        Point displaySize = new Point();
	    display.getSize(displaySize);
		
	    // Set Right Overlap
		if(m_nDialogWidth + nPosX > displaySize.x)
			nPosX = (displaySize.x - m_nDialogWidth);
		
		// The cast throws ClassCastException unless the activity is an AppCompatActivity.
		final AppCompatActivity activity = (AppCompatActivity)m_oActivity;
		ActionBar actionBar = activity.getSupportActionBar();
				
		// Set Top Position
		if(getActivity() instanceof UxDocEditorBase) {
		    // In the editor, y is measured from the top of the window: toolbar height, plus the
		    // action bar height when it is showing, minus the content's top padding.
		    int toolbarHeight = ((UxDocEditorBase)m_oActivity).getToolbarHeight();
		    nPosY += toolbarHeight + (actionBar.isShowing() ? actionBar.getHeight() : 0) - mContentViewPaddingTop;
		}
		
	    // Set PDF menu toolbars
        if(getActivity() instanceof UxPdfViewerActivity) {
            // The PDF viewer replaces y rather than adding to it, and also subtracts the status
            // bar height; any other activity keeps y at 0.
            nPosY = ((UxPdfViewerActivity)m_oActivity).getToolbarHeight() 
                        + (actionBar.isShowing() ? actionBar.getHeight() : 0) - mContentViewPaddingTop
                        - DeviceUtil.getStatusBarHeight(m_oActivity);
        }
        
		// With TOP|LEFT gravity, x and y are offsets from the window's top-left corner.
		WindowManager.LayoutParams lpParams = mDialog.getWindow().getAttributes(); 
		lpParams.x = nPosX ;
		lpParams.y = nPosY ;
		mDialog.getWindow().setAttributes( lpParams );
	}
	
	private void onCreateDialog() {
		mDialog = new Dialog(m_oActivity);
		mDialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
		// Window features have to be requested before setContentView, so this stays ahead of it.
		mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		View view = onCreateView();
		// Padding is read from the subclass view before it becomes the dialog content.
		mContentViewPaddingTop = view.getPaddingTop();
		mContentViewPaddingLeft =  view.getPaddingLeft();
		mDialog.setContentView(view);
		mDialog.setOnDismissListener(this);
	}
	
	protected abstract View onCreateView();
	
	protected Dialog getDialogView() {
		return mDialog;
	}
	
	public void show() {
		mDialog.show();
		// Position is applied after show, so the window attributes are set on a dialog that
		// already exists.
		setDialogPosition();
	}
	
	public void dismiss() { 
		mDialog.dismiss();
	}
	
	protected Activity getActivity() {
		return m_oActivity;
	}
}
