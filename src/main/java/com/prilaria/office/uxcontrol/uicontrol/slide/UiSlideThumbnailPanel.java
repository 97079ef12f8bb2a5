package com.prilaria.office.uxcontrol.uicontrol.slide;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.uiunit.UiCustomAdapter;
import com.prilaria.office.uxcontrol.uiunit.UiEnum;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_DndListControl;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_DndListControlBase;
import com.prilaria.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.slide.UxSlideEditorActivity;

import java.util.List;

/**
 * Slide thumbnails in a drawer on the left of the slide editor. A tap shows the slide; a long
 * press on the shown slide drags it to another place.
 */
public class UiSlideThumbnailPanel extends UiSlideThumbnailPanelBase {

	public UiSlideThumbnailPanel(UxSlideEditorActivity a_oActivity) {
		super(a_oActivity);
	}

	@Override
	public void createView() {
		super.createView();
		mThumbnailWidth = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_landscape_image_width);
		mThumbnailHeight = m_oActivity.getResources().getDimensionPixelSize(R.dimen.slide_thumbnail_landscape_image_sero_height);
		m_oListControl = new UiUnit_DndListControl(m_oActivity, 0, null);
		// The checked position marks the shown slide. The adapter reads it for the activated state
		// and to decide whether a long press drags.
		m_oListControl.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		m_oListControl.setDividerHeight(0);
		// With a transparent selector, the checked slide shows only through its thumbnail's
		// activated state.
		m_oListControl.setSelector(android.R.color.transparent);
		initListControl();

		m_oDrawer = new UiUnit_Drawer(m_oActivity, R.layout.frame_panel_slide_thumbnail);
		m_oDrawer.addComponent(R.id.holder_listcontrol_slide_thumbnail, m_oListControl);
		m_oDrawer.registerCommandListener(this);

		m_oHolderLayout = (LinearLayout) m_oActivity.findViewById(R.id.holder_panel_common_left);
		m_oHolderLayout.removeAllViews();
		m_oHolderLayout.addView(m_oDrawer.getNativeView(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		initHandle(this, R.id.stub_holder_button_thumbnailview_handle, R.id.holder_button_thumbnailview_handle, R.array.slide_thumbnail_panel_btn);
		// After the first inflate the stub is gone, and the handle holder inflated then is shown
		// again.
		ViewStub handleHolderStub = (ViewStub) m_oActivity.findViewById(R.id.stub_holder_button_thumbnailview_handle_holder);
		if (handleHolderStub != null)
			handleHolderStub.inflate();
		View handleHolder = m_oActivity.findViewById(R.id.holder_button_thumbnailview_handle_holder);
		if (handleHolder != null)
			handleHolder.setVisibility(View.VISIBLE);
	}

	// A new adapter over the items, for the list control of this panel.
	@Override
	public void initListControl() {
		if (m_oListControl == null)
			return;
		m_oAdapter = new ThumbnailAdapter(m_oActivity, R.layout.frame_listcontrol_slide_thumbnail_landscape_sero_listitem, m_oItems, m_oListControl);
		m_oListControl.setCustomAdapter(m_oAdapter);
		m_oListControl.setOnScrollListener(this);
		m_oListControl.setDropListener(this);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
	}

	/**
	 * The handle button in the activity opens and closes the drawer; the border views beside it
	 * follow the drawer.
	 */
	static void initHandle(final UiSlideThumbnailPanelBase a_oPanel, int a_nStubId, int a_nButtonId, int a_nBackgroundArrayId) {
		ViewStub stub = (ViewStub) a_oPanel.m_oActivity.findViewById(a_nStubId);
		if (stub != null)
			stub.inflate();
		a_oPanel.mThumbHolderButtonInActivity = (Button) a_oPanel.m_oActivity.findViewById(a_nButtonId);
		// The first resource of the array is the button's background. If the array is empty, 0 is
		// used and the background is cleared.
		TypedArray oTArray = a_oPanel.m_oActivity.getResources().obtainTypedArray(a_nBackgroundArrayId);
		int nButtonResId = oTArray.getResourceId(0, 0);
		oTArray.recycle();
		a_oPanel.mThumbHolderButtonInActivity.setBackgroundResource(nButtonResId);
		a_oPanel.mThumbHolderButtonInActivity.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The handle toggles between states based on whether the drawer is visible now.
				a_oPanel.setOpenOrClose(!a_oPanel.m_oDrawer.isVisible());
			}
		});
		a_oPanel.mThumbHolderBorderInActivity = new LinearLayout[] {
				(LinearLayout) a_oPanel.m_oActivity.findViewById(R.id.holder_layout_thumbnailview_border_upper),
				(LinearLayout) a_oPanel.m_oActivity.findViewById(R.id.holder_layout_thumbnailview_border_lower) };
	}

	@Override
	public void setOpenOrClose(boolean a_bOpen) {
		if (m_oDrawer == null)
			return;
		if (!a_bOpen && m_oDrawer.isVisible())
			m_oDrawer.onCommand(m_oDrawer, UiEnum.EUnitCommand.eUC_LeftPanelClose);
		else if (a_bOpen)
			m_oDrawer.onCommand(m_oDrawer, UiEnum.EUnitCommand.eUC_LeftPanelOpen);
	}

	// The panel as laid out in the activity.
	public View getNativeView() {
		return m_oHolderLayout;
	}

	/**
	 * A slide's thumbnail, number, hidden mark and selection; a tap shows the slide, a long press
	 * on the shown slide starts dragging it.
	 */
	static class ThumbnailAdapter extends UiCustomAdapter<PageItem> {

		private final UiUnit_DndListControlBase mOwner;
		private int mDownX, mDownY, mDownRawX, mDownRawY;

		ThumbnailAdapter(Context a_oContext, int a_nItemViewResourceId, List<PageItem> a_oItems, UiUnit_DndListControlBase a_oOwner) {
			super(a_oContext, a_nItemViewResourceId, a_oItems, a_oOwner);
			mOwner = a_oOwner;
			// Long press dragging is switched on for the owner list here, when the adapter is
			// built.
			mOwner.m_bIsActiveLongClickDrag = true;
			mOwner.setKeyboardEventAccepted(true);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			final PageItem item = getItem(position);

			ImageView thumbnail = (ImageView) view.findViewById(R.id.slide_thumbnail_dndicon);
			if (item.getThumbnailBitmap() != null) {
				thumbnail.setImageBitmap(item.getThumbnailBitmap());
				thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
			} else {
				thumbnail.setImageDrawable(null);
			}
			// Numbered from 1 by list position.
			thumbnail.setContentDescription("slide" + (position + 1));
			thumbnail.setActivated(position == mOwner.getCheckedItemPosition());

			((TextView) view.findViewById(R.id.index_depth_2)).setText(String.valueOf(item.m_nIndex + 1));
			View hidden = view.findViewById(R.id.hidden_slide);
			if (hidden != null)
				hidden.setVisibility(item.m_bIsHide ? View.VISIBLE : View.INVISIBLE);
			FrameLayout indicator = (FrameLayout) view.findViewById(R.id.thumbnail_indicator_frame_bar);
			if (indicator != null)
				indicator.setVisibility(item.m_bIndicatorSelected ? View.VISIBLE : View.GONE);

			thumbnail.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The click that follows a drag start is swallowed, and the flag is reset so
					// the next tap shows its slide.
					if (mOwner.m_bIsStartDrag) {
						mOwner.m_bIsStartDrag = false;
						return;
					}
					mOwner.setItemChecked(position);
					// The engine is given the slide's own index, not the list position.
					CoCoreFunctionInterface.getInstance().setDisplayPage(item.m_nIndex);
					notifyDataSetChanged();
				}
			});
			thumbnail.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					// The down point is kept, both in the thumbnail and on screen, so a later long
					// press can start the drag there. One set of values is shared by all rows, and
					// the last down wins.
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						mDownX = (int) event.getX();
						mDownY = (int) event.getY();
						mDownRawX = (int) event.getRawX();
						mDownRawY = (int) event.getRawY();
					}
					// Returning false lets the click and long press listeners still fire.
					return false;
				}
			});
			thumbnail.setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View v) {
					// Only the shown slide is dragged; another one is first shown.
					if (position != mOwner.getCheckedItemPosition()) {
						mOwner.setItemChecked(position);
						CoCoreFunctionInterface.getInstance().setDisplayPage(item.m_nIndex);
						notifyDataSetChanged();
						// true consumes the long press, so no click follows it.
						return true;
					}
					// A down is replayed at the kept point, so the owner list starts the drag
					// where the finger went down.
					mOwner.onFakeInterceptTouchEvent(MotionEvent.ACTION_DOWN, mDownX, mDownY, mDownRawX, mDownRawY, position);
					mOwner.m_bIsStartDrag = true;
					return true;
				}
			});
			return view;
		}
	}
}
