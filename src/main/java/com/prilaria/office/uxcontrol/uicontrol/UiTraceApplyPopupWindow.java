/*
 * Shows a small popup with two choices just above an anchor view, centred on it horizontally.
 * Picking a choice sends an accept-change code to the shared core engine instance and closes the
 * popup. The anchor is marked selected while the popup is open and unselected again on dismissal.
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

public class UiTraceApplyPopupWindow implements View.OnClickListener {

	private CoCoreFunctionInterface m_oCoreinInterface;
    private PopupWindow m_oPopupWindow;
    private View m_oAnchorView;
    private View mView;
    
    public UiTraceApplyPopupWindow (View oAnchor) 
    {
        m_oAnchorView = oAnchor;
        m_oCoreinInterface = CoCoreFunctionInterface.getInstance();
        
        LayoutInflater layoutInflater = LayoutInflater.from(m_oAnchorView.getContext());
        // Because a parent is passed, inflate attaches the layout to the new FrameLayout and
        // returns that FrameLayout, so mView is the wrapper.
        mView = layoutInflater.inflate(R.layout.frame_trace_popupwindow_layout, new FrameLayout(m_oAnchorView.getContext()));
        // PopupWindow Size : -2 -> WRAP_CONTENT
        m_oPopupWindow = new PopupWindow(mView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with a background drawable set, lets a touch outside
        // the popup dismiss it.
        m_oPopupWindow.setFocusable(true);
        m_oPopupWindow.setOutsideTouchable(true);
        m_oPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        
        TextView oText1 = (TextView)mView.findViewById(R.id.text1);
        oText1.setOnClickListener(this);
        oText1.setText(R.string.string_trace_this_apply);
        
        TextView oText2 = (TextView)mView.findViewById(R.id.text2);
        oText2.setOnClickListener(this);
        oText2.setText(R.string.string_trace_all_apply);
    }
    
	public void show() {
		Rect oAnchorRect = new Rect();
		m_oAnchorView.getGlobalVisibleRect(oAnchorRect);
		m_oAnchorView.setSelected(true);
		m_oPopupWindow.showAtLocation(	m_oAnchorView, 
				Gravity.NO_GRAVITY, 
				getPopupPositionX(oAnchorRect),
				getPopupPositionY(oAnchorRect));
		
		// The listener is attached after showing and undoes the anchor's selected state whenever
		// the popup closes, by a choice or by an outside touch.
		m_oPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()	{
			@Override
			public void onDismiss() {
				m_oAnchorView.setSelected(false);
			}
		});
	}

	/**
	 * Centres the popup on the anchor: left 100, right 180 (width 80), content width 200 gives 180
	 * - 100 - 40 = 40, so the popup spans 40..240 around centre 140.
	 */
	private int getPopupPositionX(Rect oAnchorRect) {
		int nAnchorWidth = oAnchorRect.right - oAnchorRect.left;
		return oAnchorRect.right - getContentWidth() / 2 - nAnchorWidth / 2;
	}

	/**
	 * Places the popup's bottom edge on the anchor's top edge.
	 */
	private int getPopupPositionY(Rect oAnchorRect) {
		return oAnchorRect.top - getContentHeight();
	}

	private int getContentWidth() {
		// Before the first layout the width is 0, so measure(0, 0) (UNSPECIFIED in both
		// directions) yields the content's natural size.
		if (mView.getWidth() == 0) {
			mView.measure(0, 0);
			return mView.getMeasuredWidth();
		}
		return mView.getWidth();
	}

	private int getContentHeight() {
		// The zero test checks width here too, so the height is measured only when the width is
		// still 0.
		if (mView.getWidth() == 0) {
			mView.measure(0, 0);
			return mView.getMeasuredHeight();
		}
		return mView.getHeight();
	}
	
	@Override
	public void onClick(View v) {
		
		int nID = v.getId();
		
		// text1 sends 1 and text2 sends 2; a click from any other id only dismisses.
		if (nID == R.id.text1) {
			m_oCoreinInterface.setWordTrackApplyChange(1);
            
        } else if (nID == R.id.text2) {
        	m_oCoreinInterface.setWordTrackApplyChange(2);
        }
		
		m_oPopupWindow.dismiss();
	}
}
