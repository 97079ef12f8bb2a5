/*
 * Shows a two-choice popup just above an anchor view, centred on it horizontally. Each choice
 * sends a change-tracking code to the shared core engine instance, and the popup then closes. The
 * anchor stays selected while the popup is up and is cleared by the dismiss listener.
 */
package com.prilaria.office.uxcontrol.uicontrol;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public class UiTraceCancelPopupWindow implements View.OnClickListener {

	private CoCoreFunctionInterface m_oCoreinInterface;
    private PopupWindow m_oPopupWindow;
    private View m_oAnchorView;
    private View mView;
    
    public UiTraceCancelPopupWindow (View oAnchor) 
    {
        m_oAnchorView = oAnchor;
        m_oCoreinInterface = CoCoreFunctionInterface.getInstance();
        
        LayoutInflater layoutInflater = LayoutInflater.from(oAnchor.getContext());
        // The layout is attached to a fresh FrameLayout, and that FrameLayout is what inflate
        // returns as mView.
        mView = layoutInflater.inflate(R.layout.frame_trace_popupwindow_layout, new FrameLayout(oAnchor.getContext()));
        // PopupWindow Size : -2 -> WRAP_CONTENT
        m_oPopupWindow = new PopupWindow(mView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A background drawable together with focusable and outside-touchable makes an outside tap
        // close the popup.
        m_oPopupWindow.setFocusable(true);
        m_oPopupWindow.setOutsideTouchable(true);
        m_oPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        
        TextView oText1 = (TextView)mView.findViewById(R.id.text1);
        oText1.setOnClickListener(this);
        oText1.setText(R.string.string_trace_this_cancel);
        
        TextView oText2 = (TextView)mView.findViewById(R.id.text2);
        oText2.setOnClickListener(this);
        oText2.setText(R.string.string_trace_all_cancel);
    }
    
	public void show() {
		Rect oAnchorRect = new Rect();
		m_oAnchorView.getGlobalVisibleRect(oAnchorRect);
		m_oAnchorView.setSelected(true);
		m_oPopupWindow.showAtLocation(	m_oAnchorView, 
				Gravity.NO_GRAVITY, 
				getPopupPositionX(oAnchorRect),
				getPopupPositionY(oAnchorRect));
		
		// Registered after showAtLocation; it clears the anchor's selected state on every
		// dismissal.
		m_oPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()	{
			@Override
			public void onDismiss() {
				m_oAnchorView.setSelected(false);
			}
		});
	}

	/**
	 * Example: anchor 100..180 and content 200 wide give x = 180 - 100 - 40 = 40, centring the
	 * popup at x 140 over the anchor.
	 */
	private int getPopupPositionX(Rect oAnchorRect) {
		int nAnchorWidth = oAnchorRect.right - oAnchorRect.left;
		return oAnchorRect.right - getContentWidth() / 2 - nAnchorWidth / 2;
	}

	/**
	 * Subtracting the content height puts the popup directly above the anchor.
	 */
	private int getPopupPositionY(Rect oAnchorRect) {
		return oAnchorRect.top - getContentHeight();
	}

	private int getContentWidth() {
		// A width of 0 means no layout has happened yet, so an unspecified measure gives the
		// natural width.
		if (mView.getWidth() == 0) {
			mView.measure(0, 0);
			return mView.getMeasuredWidth();
		}
		return mView.getWidth();
	}

	private int getContentHeight() {
		// Height also keys off a zero width, as in getContentWidth.
		if (mView.getWidth() == 0) {
			mView.measure(0, 0);
			return mView.getMeasuredHeight();
		}
		return mView.getHeight();
	}
	
	@Override
	public void onClick(View v) {
		int nId = v.getId();
		
		// text1 sends 4 and text2 sends 5; any other id just closes the popup.
		if (nId == R.id.text1) {
            // "현재 변경 추적 상태 해제"
            m_oCoreinInterface.setWordTrackApplyChange(4);
            
        } else if (nId == R.id.text2) {
        	m_oCoreinInterface.setWordTrackApplyChange(5);
        }
		
		m_oPopupWindow.dismiss();
	}
}
