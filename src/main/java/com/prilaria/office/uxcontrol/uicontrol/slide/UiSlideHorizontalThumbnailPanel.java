package com.prilaria.office.uxcontrol.uicontrol.slide;

import android.view.View;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_DndHorizontalListControl;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.privenex.office.slide.UxSlideEditorActivity;

/**
 * Slide thumbnails in a row at the bottom of the slide editor (portrait). Taps and drags work as
 * in UiSlideThumbnailPanel.
 */
public class UiSlideHorizontalThumbnailPanel extends UiSlideThumbnailPanelBase {

	public UiSlideHorizontalThumbnailPanel(UxSlideEditorActivity a_oActivity) {
		super(a_oActivity);
	}

	@Override
	public void createView() {
		super.createView();
		mThumbnailWidth = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_image_portrait_sero_width);
		mThumbnailHeight = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_image_portrait_sero_height);
		// The list control has to exist before initListControl, which returns early while it is
		// null.
		m_oListControl = new UiUnit_DndHorizontalListControl(m_oActivity, 0, null);
		m_oListControl.getNativeView().setFocusable(true);
		initListControl();

		m_oDrawer = new UiUnit_Drawer(m_oActivity, R.layout.frame_panel_slide_portrait_thumbnail);
		m_oDrawer.addComponent(R.id.holder_listcontrol_slide_portrait_thumbnail, m_oListControl);
		m_oDrawer.registerCommandListener(this);

		m_oHolderLayout = (LinearLayout) m_oActivity.findViewById(R.id.holder_panel_common_bottom);
		// The bottom holder is cleared so only this panel's drawer is in it.
		m_oHolderLayout.removeAllViews();
		m_oHolderLayout.addView(m_oDrawer.getNativeView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		// Handle setup is shared with the left panel, using the ids of the horizontal handle.
		UiSlideThumbnailPanel.initHandle(this, R.id.stub_holder_button_horizontal_thumbnailview_handle, R.id.holder_button_horizontal_thumbnailview_handle, R.array.slide_thumbnail_panel_horizontal_btn);
	}

	@Override
	public void initListControl() {
		if (m_oListControl == null)
			return;
		// Same adapter as the left panel, with the portrait item layout.
		m_oAdapter = new UiSlideThumbnailPanel.ThumbnailAdapter(m_oActivity, R.layout.frame_listcontrol_slide_thumbnail_portrait_sero_listitem, m_oItems, m_oListControl);
		m_oListControl.setCustomAdapter(m_oAdapter);
		m_oListControl.setOnScrollListener(this);
		m_oListControl.setDropListener(this);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
	}

	@Override
	public void setOpenOrClose(boolean a_bOpen) {
		if (m_oDrawer == null)
			return;
		// Close is sent only while the drawer is visible; open is sent every time.
		if (!a_bOpen && m_oDrawer.isVisible())
			m_oDrawer.onCommand(m_oDrawer, UiEnum.EUnitCommand.eUC_BottomPanelClose);
		else if (a_bOpen)
			m_oDrawer.onCommand(m_oDrawer, UiEnum.EUnitCommand.eUC_BottomPanelOpen);
	}
}
