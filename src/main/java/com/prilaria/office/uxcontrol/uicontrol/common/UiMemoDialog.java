/*
 * Shows a read-only, non-focusable popup with memo text next to a rectangle given in document-view
 * coordinates. create builds the PopupWindow, stores the rectangle and calls show, which asks
 * getDialogPosition for a spot inside the document view and offsets it by that view's position on
 * screen. create must run before show, because show uses the popup made there.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public class UiMemoDialog {
	
	protected 	PopupWindow 	m_oPopupWindow;
	protected 	UxDocEditorBase m_oActivity;
	protected 	LinearLayout 	m_oLayout;
	protected 	CoCoreFunctionInterface 	m_oCoreInterface;
	
	private int m_nPopupLeft;
	private int m_nPopupTop;
	
	private int m_nLeft;
	private int m_nTop;
	private int m_nRight;
	private int m_nBottom;
	
	
	
	
	public UiMemoDialog(UxDocEditorBase a_oActivity) {
		
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		m_nPopupLeft 	 = 500;
		
		m_oActivity = a_oActivity;
		
	}
	
	public boolean create(String a_strMemoText, int nLeft, int nTop, int nRight, int nBottom ) {	
		
		m_oLayout = (LinearLayout) View.inflate(m_oActivity, R.layout.frame_dialog_memo, null);
		
		// An empty BitmapDrawable background together with outside-touchable lets a touch outside
		// the popup dismiss it.
		m_oPopupWindow = new PopupWindow( m_oLayout );
		
		m_oPopupWindow.setClippingEnabled( true );
		m_oPopupWindow.setFocusable( false );
		m_oPopupWindow.setOutsideTouchable( true );
		m_oPopupWindow.setBackgroundDrawable( new BitmapDrawable(m_oActivity.getResources()) );
		m_oPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

		
		// Null or empty text leaves the layout's default text in place.
		if(a_strMemoText!=null && a_strMemoText.length()>0) {
	        TextView oMemoTextView = (TextView)m_oLayout.findViewById(R.id.dialog_memo_text);
	        oMemoTextView.setText(a_strMemoText);
		} 
		
		// Of these, only m_nTop and m_nRight are read by getDialogPosition.
		m_nLeft = nLeft;
		m_nTop = nTop;
		m_nRight = nRight;
		m_nBottom = nBottom;
		return show();
	}
	
	
	
	public boolean show( ) {	
		
		Point oPos = getDialogPosition();

		LinearLayout 	oMainLayout = (LinearLayout) m_oActivity.findViewById( R.id.frame_activity_word_editor );
		int [] location = new int[2];
		
		// Offset the popup by the document view's position on screen
		RelativeLayout oSurfaceLayout = (RelativeLayout)m_oActivity.findViewById(R.id.holder_layout_word_document_view);
		oSurfaceLayout.getLocationOnScreen(location);
		
		m_oPopupWindow.setWidth((int)m_oActivity.getResources().getDimension(R.dimen.dialog_memo_width));
		m_oPopupWindow.setHeight((int)m_oActivity.getResources().getDimension(R.dimen.dialog_memo_height));
		
		// Anchored with NO_GRAVITY, so x and y are screen coordinates: the view-relative position
		// plus the document view's on-screen origin.
		m_oPopupWindow.showAtLocation( oMainLayout, Gravity.NO_GRAVITY,  oPos.x + location[0] , oPos.y + location[1] );  
		return true;
	}
	
	

	
	
	public Point getDialogPosition() {		

        Point oDialogPos = new Point();
        
        RelativeLayout oSurfaceLayout = (RelativeLayout)m_oActivity.findViewById(R.id.holder_layout_word_document_view);
        
        int nDialogWidth = (int)m_oActivity.getResources().getDimension(R.dimen.dialog_memo_width);
        int nDialogHeight = (int)m_oActivity.getResources().getDimension(R.dimen.dialog_memo_height);
        
         
        // Places the popup 18 px right of the rectangle. With a 200 px dialog in a 1000 px view,
        // m_nRight 900 gives 900+250=1150 > 1000, so x becomes 1000-250=750, while m_nRight 600
        // gives 618.
        oDialogPos.x = m_nRight+18;
        
        if ( (m_nRight + (nDialogWidth*5/4)) > oSurfaceLayout.getWidth()) {
        	oDialogPos.x = oSurfaceLayout.getWidth() - (nDialogWidth*5/4);
        }

        // Aligns with the rectangle's top, moved up so the popup fits; with a 300 px dialog in an
        // 800 px view, top 700 becomes 500.
        oDialogPos.y = m_nTop;
        
        if ((m_nTop + nDialogHeight) > oSurfaceLayout.getHeight()) {
        	oDialogPos.y = oSurfaceLayout.getHeight() - nDialogHeight;
        }
        
        // Keeps the popup at least 10 px from the view's left and top; this wins over the right
        // and bottom limits when the view is smaller than the dialog.
        if(oDialogPos.x < 10) oDialogPos.x = 10;
        if(oDialogPos.y < 10) oDialogPos.y = 10;
         
        return oDialogPos;
    }
}
