/*
 * Hosts UiSlideColorPaletteView in a plain, untitled Dialog placed beside the slide thumbnail
 * panel. onCreateDialog builds the palette, pre-selects the slide background color reported by
 * CoCoreFunctionInterface and sizes the window. onActivityCreated then calls onCalculatePosition,
 * which places the window using mParentRect and dimension resources for the current orientation.
 * Picking a color forwards it to the OnColorClickedListener and then dismisses the dialog.
 */
package com.prilaria.office.uxcontrol.uicontrol.slide;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.DeviceUtil;

public class UiSlideColorPalleteDialogFragment extends UiCommonBaseDialogFragment {

    public static final String TAG = "UiSlideColorPalleteDialogFragment";

    private UiSlideColorPaletteView m_oView = null;
    private Dialog m_oDialog;

    protected OnColorClickedListener mListener;
    protected Rect mParentRect = new Rect();

    /**
     * Stores nColor under "color" in the arguments and attaches the listener directly on the
     * instance rather than through the bundle.
     */
    public static UiSlideColorPalleteDialogFragment newInstance(int nColor, OnColorClickedListener listener ) {
        Bundle args = new Bundle();
        args.putInt("color", nColor);

        UiSlideColorPalleteDialogFragment fragment = new UiSlideColorPalleteDialogFragment();
        fragment.setArguments(args);
        fragment.setListener(listener);

        return fragment;
    }

    /**
     * A null rect is ignored, which keeps the previous rect or the all-zero default.
     */
    public void setParentRect(Rect rect) {
        if (rect != null) {
            mParentRect = rect;
        }
    }

    @Override
    protected String getTitleString(Context c) {
        return null;
    }

    /**
     * This value is handed to the base class; the window that is actually shown is sized in
     * onCreateDialog.
     */
    @Override
    protected int getDialogWidth() {
        return 360;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_widget_color_palette_slide_background;
    }

    @Override
    protected void initLayout(Dialog dialog) {
    }

    @Override
    protected void onOKButtonClick() {
    }

    @Override
    protected void onCancelButtonClick() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The pre-selection comes from the engine's current slide background color.
        int backgroundColor = CoCoreFunctionInterface.getInstance().getBackgroundColorSlide();

        m_oView = new UiSlideColorPaletteView(getActivity());
        m_oView.setOnColorSelectedListener(new UiSlideColorPaletteView.OnColorSelected() {

            @Override
            public void OnColorItemSelected(int color) {
                // The listener is notified before dismissal, so it receives the color while the
                // dialog is still showing.
                if( mListener != null) {
                    mListener.OnColorClicked(color);
                }
                if( m_oDialog != null ) {
                    m_oDialog.dismiss();
                }
            }
        });
        m_oView.setSelectIfPossible(backgroundColor);

        m_oDialog = new Dialog(getActivity());
        m_oDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        m_oDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        m_oDialog.setContentView(m_oView);

        int nDialogWidth;

        // Phones in portrait get a full-width window; phones in landscape and tablets use the
        // slide_thumbnail_bgcolor_width dimension.
        if (DeviceUtil.isPhone(m_oView.getContext())){  // 폰

            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                // MATCH_PARENT
                nDialogWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            else{
                nDialogWidth = getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_bgcolor_width);
            }
        }
        else{ // 테블릿
            nDialogWidth = getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_bgcolor_width);
        }

        // The white background set earlier stays on Lollipop and later; older versions swap in a
        // shadow drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            m_oDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        }
        else {
            m_oDialog.getWindow().setBackgroundDrawableResource(R.drawable.material_shadow_z1);
        }

        // Clearing FLAG_DIM_BEHIND leaves the slide behind the popup undimmed.
        m_oDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        m_oDialog.getWindow().setLayout(nDialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);

        return m_oDialog;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog, so m_oDialog exists when the position is computed.
        onCalculatePosition();
    }

    public void setListener(OnColorClickedListener a_oListener) {
        mListener = a_oListener;
    }

    /**
     * Works only once onCreateDialog has created m_oView. It fires the palette's listener, which
     * forwards the color and dismisses the dialog.
     */
    public void setSlideBackgroundColor(int nColor) {
        m_oView.setColor(nColor);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface OnColorClickedListener {
        void OnColorClicked(int color);
    }

    /**
     * Writes x and y into the window attributes, where they act as offsets from the edges chosen
     * by the gravity. It returns early if the dialog has not been built yet.
     */
    public void onCalculatePosition() {
        if( m_oDialog == null )
        {
            return;
        }
        // Portrait uses bottom-left gravity, with x taken from the parent rect's left edge clamped
        // at 0. y lifts the popup by the thumbnail strip height less the shadow margin, and phones
        // also add the navigation bar and top line heights.
        if( m_oDialog.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            int nDialogX = 0;
            int nDialogY = 0;

            // 픽셀 초과시 0처리
            if(mParentRect.left < 0) {
                nDialogX = 0;
            }
            else {
                nDialogX = mParentRect.left;
            }

            if(mParentRect.top < 0) {
                nDialogY = 0;
            }
            else {
                nDialogY = mParentRect.top;
            }

            int nThumbnailHeight = (int)getActivity().getResources().getDimension(R.dimen.slide_thumbnail_portrait_garo_panel_height);

            m_oDialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.LEFT);
            m_oDialog.getWindow().getAttributes().x = nDialogX;

            if (DeviceUtil.isPhone(getActivity())) {
                m_oDialog.getWindow().getAttributes().y =
                        nThumbnailHeight - (int)getActivity().getResources().getDimension(R.dimen.popup_popover_dropshadow_area_bottom) +
                        (int)getActivity().getResources().getDimension(R.dimen.panel_navigation_bar_height) +
                        (int)getActivity().getResources().getDimension(R.dimen.panel_top_line_height);
            }
            else {
                m_oDialog.getWindow().getAttributes().y =
                        nThumbnailHeight - (int)getActivity().getResources().getDimension(R.dimen.popup_popover_dropshadow_area_bottom);
            }

        }  else {
            // Landscape uses top-left gravity, with x just past the thumbnail panel width, pulled
            // back by text_editor_margin_top on tablets. y is the parent rect's top, clamped at 0,
            // less the move-indicator width and the shadow margin. For example, a top of 120 with
            // an indicator of 20 and a shadow of 8 gives y = 92.
            int nDialogX = 0;
            int nDialogY = 0;

            nDialogX = (int)getActivity().getResources().getDimension(R.dimen.slide_thumbnail_landscape_panel_width);

            if(mParentRect.top < 0)
                nDialogY = 0;
            else
                nDialogY = mParentRect.top;

            m_oDialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);

            if (DeviceUtil.isPhone(getActivity()) == false) {
                nDialogX = nDialogX - (int)getActivity().getResources().getDimension(R.dimen.text_editor_margin_top);
            }
            
            m_oDialog.getWindow().getAttributes().x = nDialogX;

            m_oDialog.getWindow().getAttributes().y = nDialogY - (int)getActivity().getResources().getDimension(R.dimen.slide_thumbnail_landscape_move_indicator_width) -
                    (int)getActivity().getResources().getDimension(R.dimen.popup_popover_dropshadow_area_bottom);
        }
    }

    /**
     * True only when the dialog has been built and is currently showing.
     */
    public boolean isShowingDialogFragment() {
        if( m_oDialog != null && m_oDialog.isShowing() == true )
            return true;
        return false;
    }
}
