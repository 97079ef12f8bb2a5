/*
 * Shows a small popup at the parent view's screen position that offers the pointer and pen
 * slide-show modes. initailize must run first: it builds and shows the PopupWindow and wires up
 * both buttons, and setColor relies on the pointer button it finds. A click maps the button id to
 * a PenMode through MODE_ICON_MAP, hands that mode to the listener and closes the popup. Long
 * clicks show tooltips, and key-up events can also close the popup.
 */
package com.prilaria.office.uxcontrol.uicontrol.slide;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.prilaria.office.reader.team.R;
import com.privenex.office.slide.UxSlideShowActivity.PenMode;
import com.privenex.util.EditorUtil;

import java.util.HashMap;
import java.util.Map;

public class UiSlideShowModePopupWindow implements View.OnClickListener, View.OnKeyListener, View.OnLongClickListener {
    protected LinearLayout m_oLayout;
    protected PopupWindow m_oPopupWindow;
    Activity m_oActivity = null;
    View m_oParent = null;

    private ImageButton m_oPointerBtn;
    private ImageButton m_oPenBtn;

    protected int m_oDocType;
    private boolean mIsPoFormat;
    private int mPointColor;

    protected OnSlideModeSelectListener m_oListener;

    /**
     * Maps a button id to the mode a click selects; an id missing from the map yields null.
     */
    private static final Map<Integer, PenMode> MODE_ICON_MAP;
    /**
     * Maps a pointer color to the button drawable that shows it; setColor looks colors up here.
     */
    public static final Map<Integer, Integer> MODE_POINT_COLOR_MAP;

    static {
        MODE_ICON_MAP = new HashMap<Integer, PenMode>();
        MODE_ICON_MAP.put(R.id.slide_btn, PenMode.VIEW);
        MODE_ICON_MAP.put(R.id.pointer_btn, PenMode.POINTER);
        MODE_ICON_MAP.put(R.id.pen_btn, PenMode.MARKER);

        MODE_POINT_COLOR_MAP = new HashMap<Integer, Integer>();
        MODE_POINT_COLOR_MAP.put(0xffe60f0f, R.drawable.slide_btn_pointer_red_selector);
        MODE_POINT_COLOR_MAP.put(0xffffcc00, R.drawable.slide_btn_pointer_yellow_selector);
        MODE_POINT_COLOR_MAP.put(0xff44a000, R.drawable.slide_btn_pointer_green_selector);
        MODE_POINT_COLOR_MAP.put(0xff005dd1, R.drawable.slide_btn_pointer_blue_selector);
        MODE_POINT_COLOR_MAP.put(0xffa500db, R.drawable.slide_btn_pointer_violet_selector);
    }

    public UiSlideShowModePopupWindow(
            Activity a_oActivity,
            View a_oParent,
            int a_nDocType,
            boolean isPoFormat
            ) {
        m_oActivity = a_oActivity;
        m_oParent = a_oParent;
        m_oDocType = a_nDocType;
        mIsPoFormat = isPoFormat;
    }

    public void initailize()
    {
        createPopupWindow();
        setEventListener();
    }

    public void setOnSlideModeSelectListener(OnSlideModeSelectListener a_oListener)
    {
        m_oListener = a_oListener;
    }

    /**
     * Inflates a fresh layout on each call and dismisses any previous popup that is still showing
     * before replacing it. The window is not focusable and is placed with NO_GRAVITY at the
     * parent's top-left screen coordinates.
     */
    private void createPopupWindow()
    {
        m_oLayout = (LinearLayout) View.inflate(m_oActivity, R.layout.frame_slide_mode_select_popup_layout, null);

        if (m_oPopupWindow != null && m_oPopupWindow.isShowing()) {
            m_oPopupWindow.dismiss();
        }
        m_oPopupWindow = new PopupWindow(m_oLayout);
        m_oPopupWindow.setClippingEnabled(true);
        m_oPopupWindow.setOutsideTouchable(true);
        m_oPopupWindow.setFocusable(false);
        m_oPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        m_oPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        m_oPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        int[] nlocationPos = new int[2];
        m_oParent.getLocationOnScreen(nlocationPos);
        m_oPopupWindow.showAtLocation(m_oParent, Gravity.NO_GRAVITY,
                                        nlocationPos[0], nlocationPos[1]);
    }

    /**
     * Only the pointer and pen buttons get listeners, so onClick and onLongClick see only those
     * ids.
     */
    private void setEventListener() {
        if (m_oLayout != null) {
            m_oPointerBtn = (ImageButton) m_oLayout.findViewById(R.id.pointer_btn);
            m_oPenBtn = (ImageButton) m_oLayout.findViewById(R.id.pen_btn);

            // these document types hide the pen button
            if (m_oDocType == 39
                    || m_oDocType == 40
                    || mIsPoFormat) {
                m_oPenBtn.setVisibility(View.GONE);
            }

            m_oPointerBtn.setOnClickListener(this);
            m_oPenBtn.setOnClickListener(this);            
            
            m_oPointerBtn.setOnLongClickListener(this);
            m_oPenBtn.setOnLongClickListener(this);

            m_oPointerBtn.setOnKeyListener(this);
            m_oPenBtn.setOnKeyListener(this);
        }
    }

    @Override
    public void onClick(View arg0) {
        if (m_oListener != null) {
            // The listener receives POINTER or MARKER from MODE_ICON_MAP; the popup closes whether
            // or not a listener is set.
            m_oListener.OnSlideModeSelect(MODE_ICON_MAP.get(arg0.getId()));
        }
        m_oPopupWindow.dismiss();
    }

    /**
     * A color of 0 is only stored. Any other color must be a key of MODE_POINT_COLOR_MAP, because
     * a missing key returns null and unboxing that null throws. initailize must have run so that
     * the pointer button exists.
     */
    public void setColor(int oColor) {
        mPointColor = oColor;
        if(mPointColor != 0) {
            m_oPointerBtn.setImageResource(MODE_POINT_COLOR_MAP.get(mPointColor));
        }
    } 

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        // Only key-up events are handled: DPAD_UP is consumed without any action and ESCAPE closes
        // the popup. All other events return false so they propagate.
        switch (keyEvent.getAction()) {
            case KeyEvent.ACTION_UP:
                switch (keyCode) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        return true;
                    case KeyEvent.KEYCODE_ESCAPE:
                        m_oPopupWindow.dismiss();
                        return true;
                    default:
                        break;
                }
                break;
        }
        return false;
    }

    /**
     * Closes the popup only while the activity is not finishing and the popup is showing, so
     * calling this when the popup is already closed does nothing.
     */
    public void onDismiss() {
        if (false == m_oActivity.isFinishing()) {
            if ((m_oPopupWindow != null) && m_oPopupWindow.isShowing()) {
                m_oPopupWindow.dismiss();
            }
        }
    }

    public interface OnSlideModeSelectListener
    {
        public void OnSlideModeSelect(PenMode eMode);
    }	

	@Override
	public boolean onLongClick(View v) {
		int nTooltip = 0;
                
    	// Returns true only when a tooltip is shown, which leaves other long clicks unconsumed.
    	if(v.getId() == R.id.pointer_btn)
            nTooltip = R.string.slide_show_tooltip_Pointer;
    	else if(v.getId() == R.id.pen_btn)
    		nTooltip = R.string.slide_show_tooltip_Pen;

        if (nTooltip != 0) {
            EditorUtil.showToolTip(m_oActivity, v, nTooltip);
            return true;
        }
        else{
            return false;
        }


	}

}
