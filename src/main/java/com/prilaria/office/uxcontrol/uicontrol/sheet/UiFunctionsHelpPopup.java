/*
 * Shows a small floating help window below the formula edit text of the sheet editor activity; it
 * holds function text with part of it in bold, plus a close button. drawPopup removes any previous
 * window, builds the content view and the WindowManager parameters, then adds the view as its own
 * window. deleteView removes that window, and isShowFunctionPopup reports whether one is attached.
 * In inline-cell mode the size and position are only known after the text is measured:
 * onSizeChanged fills in the parameters, and a global layout listener later applies them with
 * updateViewLayout.
 */
package com.prilaria.office.uxcontrol.uicontrol.sheet;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import com.prilaria.office.reader.team.R;
import com.privenex.akaribbon.util.RibbonUtils;
import com.privenex.office.sheet.UxSheetEditorActivity;

public class UiFunctionsHelpPopup
{
    /**
     * Modes for drawPopup. Default mode places the window once, when it is created. Inline-cell
     * mode recomputes size and position after the text view is measured.
     */
    public static final int DEFAULT_MODE       = 0;
    public static final int INLINE_CELL_MODE   = 1;

    View                    m_oView;
    private WindowManager   mWindowManager;
    private TextView        m_oTextView;
    private ImageButton     m_oImageBtn;
    
    private UxSheetEditorActivity        m_oActivity;
    int                     m_nDrawMode = DEFAULT_MODE;
    EditText                m_oInlineCellEdit;
    android.graphics.Rect   m_oSurfaceRect;
    private LayoutParams    mWindowParams;
    /**
     * Set when onSizeChanged has written new window parameters, and cleared once the global layout
     * listener applies them.
     */
    Boolean                 m_bAfterViewSizeChanged = false;
    /**
     * Number of global layout passes to wait for before new parameters are applied in inline-cell
     * mode.
     */
    int                     m_nNumberOfViews        = 2;
    int                      m_nCount                  = 0;
    /**
     * Caches the formula edit text, which every placement uses as its anchor, and records the
     * surface view's visible rectangle in screen coordinates.
     */
    public UiFunctionsHelpPopup( UxSheetEditorActivity a_oActivity)
    {
        m_oActivity = a_oActivity;
        
        m_oInlineCellEdit = m_oActivity.getFormulaEditText();
        m_oSurfaceRect = new android.graphics.Rect();
        m_oActivity.getSurfaceView().getGlobalVisibleRect(m_oSurfaceRect);
        
    }
    
    public void drawPopup( String a_strStringToDraw, int a_nStartPos, int a_nEndPos, int a_nMode )
    {
        // Removing the old window first means an instance has at most one popup attached;
        // otherwise the earlier view would stay on screen with no field left to remove it.
        deleteView();
        m_nDrawMode = a_nMode;

        m_oView = ((LayoutInflater) m_oActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_function_help, null);

        LinearLayout oHolderContent = (LinearLayout) m_oView.findViewById(R.id.holder_function_popup_content);

        // A subclass so the window can be sized from the measured text. Example in inline-cell
        // mode with a 48 x 48 button: text 200 x 40 gives a width of 200 + 48 + 25 = 273 and a
        // height of 48 + 5 = 53. Text 60 pixels tall gives a height of 60 + 4 = 64.
        m_oTextView = new TextView(m_oActivity) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh)
            {
                super.onSizeChanged(w, h, oldw, oldh);
                
                if ( m_nDrawMode == INLINE_CELL_MODE )
                {
                    Rect oRect = new Rect();
                    m_oInlineCellEdit.getGlobalVisibleRect(oRect);
                    
                    int nImageBtnWidth = m_oImageBtn.getMeasuredWidth();
                    int nImageBtnHeight = m_oImageBtn.getMeasuredHeight();
                    // The wrap-content size is only overridden once both the text and the button
                    // have a real width, so an early zero-size pass can't shrink the window.
                    if ( w > 0 && nImageBtnWidth > 0 )
                    {
                        mWindowParams.width = w + nImageBtnWidth+25;
                        mWindowParams.height = (h > nImageBtnHeight) ? h + 4 : nImageBtnHeight + 5;
                    }
                    
                    // Lines the window's content, not its left padding, up with the field's left
                    // edge, and puts the window's top on the field's bottom edge.
                    mWindowParams.x = oRect.left - m_oView.getPaddingLeft();
                    mWindowParams.y = oRect.bottom;
                    m_bAfterViewSizeChanged = true;
                }
            }
        };
        // An editable buffer is needed so that getEditableText can take the bold span below.
        m_oTextView.setText(a_strStringToDraw, BufferType.EDITABLE);
        m_oTextView.setTextColor(m_oActivity.getResources().getColor(R.color.common_list_item_text_color_selector));
        m_oTextView.setBackgroundResource(android.R.color.transparent);
        StyleSpan oStyle = new StyleSpan(Typeface.BOLD);
        // The end position is inclusive, hence the +1. Start 2 and end 5 make characters 2 through
        // 5 bold; a start after the end leaves all the text plain.
        if (a_nStartPos <= a_nEndPos )
        m_oTextView.getEditableText().setSpan(oStyle, a_nStartPos, a_nEndPos+1, 0);

        LinearLayout.LayoutParams oLinearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        oLinearLayout.gravity = Gravity.CENTER_VERTICAL;
        oLinearLayout.leftMargin = m_oActivity.getResources().getDimensionPixelOffset(R.dimen.popup_common_padding_left_right);
        oHolderContent.addView(m_oTextView, 0, oLinearLayout);

        m_oImageBtn = (ImageButton) m_oView.findViewById(R.id.btn_delete_popup);
        m_oImageBtn.setImageDrawable(RibbonUtils.getDrawableStateList(m_oActivity, R.drawable.p7_ed_btn_close));
        m_oImageBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v)
            {
                deleteView();
            }
        });

        mWindowParams = new LayoutParams();

        mWindowParams.height = LayoutParams.WRAP_CONTENT;
        mWindowParams.width = LayoutParams.WRAP_CONTENT;
        mWindowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // Default mode places the window now, from the edit text's current screen rectangle.
        // Inline-cell mode waits for onSizeChanged.
        if ( a_nMode == DEFAULT_MODE )
        {
            Rect oRect = new Rect();
            m_oInlineCellEdit.getGlobalVisibleRect(oRect);
            mWindowParams.x = oRect.left  - m_oView.getPaddingLeft();
            mWindowParams.y = oRect.bottom;
        }
        // Not focusable keeps the keyboard on the formula field. Not touch modal lets touches
        // outside the popup reach the windows behind it. Layout in screen makes x and y screen
        // coordinates, matching getGlobalVisibleRect.
        mWindowParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_KEEP_SCREEN_ON | LayoutParams.FLAG_LAYOUT_IN_SCREEN | LayoutParams.FLAG_NOT_TOUCH_MODAL;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.windowAnimations = 0; // animation
                                            // setting
                                            // 0
                                            // for
                                            // no
                                            // animation;

        mWindowManager = ((WindowManager) m_oActivity.getSystemService(Activity.WINDOW_SERVICE));

        // Each layout pass adds one to the counter. In inline-cell mode the parameters are applied
        // only after onSizeChanged has run and at least two passes have been seen; then the flag
        // and the counter both reset. An exception from the update is ignored, and the last
        // applied layout stays.
        m_oView.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            public void onGlobalLayout() {
            	m_nCount++;
                if ( m_nDrawMode == INLINE_CELL_MODE)
                {
                    try
                    {
                        if (m_bAfterViewSizeChanged == true && m_nCount >= m_nNumberOfViews)
                        {
                            mWindowManager.updateViewLayout(m_oView, mWindowParams);
                            m_bAfterViewSizeChanged = false;
                            m_nCount = 0;
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
        });

        // The counter restarts for each new window, so passes counted for an earlier popup don't
        // move it toward the threshold.
        m_nCount =0;
        mWindowManager.addView(m_oView, mWindowParams);
    }

    public void deleteView()
    {
        // The null check makes repeated calls harmless, for example the close button followed by
        // drawPopup.
        if (m_oView != null)
        {
            mWindowManager.removeView(m_oView);
            m_oView = null;
        }
    }

    public boolean isShowFunctionPopup()
    {
        boolean bRet = false;
        if (m_oView != null)
        {
            bRet = true;
        }

        return bRet;
    }
}
