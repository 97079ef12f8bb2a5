/*
 * Builds and places a pair of popup windows around a target rectangle in an editor activity: a
 * horizontal strip of text buttons and an optional list popup of extra items. The Builder collects
 * resource-id lists, menu-id lists, the target rect, an alignment and a click listener, and the
 * private constructor copies them. create() must run before show(): it inflates the main layout
 * into a focusable PopupWindow, adds one button per resource id and builds the list popup. show()
 * measures both layouts, moves their rectangles with decidePopupLocation according to the
 * alignment, picks an animation from the resulting PopupStyle bits and shows both windows at
 * absolute coordinates. Clicks report the item index, the clicked view's tag and the matching
 * menu-id list to the listener.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Registered in create() as the main window's dismiss listener, so closing that window by any
 * route also closes the list popup.
 */
public class UiInlinePopupButton implements PopupWindow.OnDismissListener {
	private final Activity m_oActivity;

	/**
	 * Null until create() runs, which is why hide() and the button click handler check it before
	 * dismissing.
	 */
	private PopupWindow m_oPopupWindow;
	/** The list of string resource ids for toast menu buttons */
	private final ArrayList<Integer> m_listButtonIconResourceId;
	/**
	 * Walked in step with m_listButtonIconResourceId by constructPopupButtons, so it needs at
	 * least as many entries as that list.
	 */
	private final ArrayList<Integer> m_listButtonContentDescription;
	/**
	 * Handed unchanged to the listener on every main-strip click; this class never reads its
	 * entries.
	 */
	private final ArrayList<Integer> m_listMenuId;
	/** The list of string resource ids for more popup items */
	private final ArrayList<Integer> m_listMoreButtonIconResourceId;
	/**
	 * Drives the list popup: its size is the row count, and a null or empty list leaves
	 * m_oPopupMoreWindow null after create().
	 */
	private final ArrayList<Integer> m_listMoreMenuId;
	private final int m_nButtonLayoutResourceId;
	/**
	 * Stays -1 when Builder.index() is never called; passed as the first argument of every
	 * listener callback.
	 */
	private final int m_nItemIndex;
	/**
	 * Target region compared against a rectangle built from getLocationOnScreen, so it is treated
	 * as screen coordinates.
	 */
	private final Rect m_oFixedRect;
	/**
	 * Both click handlers call this directly, so a listener must be registered before any button
	 * or row is clicked.
	 */
	private final IUiInlinePopupButtonClickListener m_oButtonClickListener;

	private LinearLayout m_oLayout;
	private LinearLayout m_oMoreLayout;
	private PopupWindow m_oPopupMoreWindow;
	/**
	 * Created in create(), reset at the start of each placement and read by initBackgroundResource
	 * to choose the animation.
	 */
	private PopupStyle  m_oPopupStyle;
	private final View m_oParent;
	/**
	 * Chooses the placement routine; only HORIZONTAL, RIGHT, TOP and CENTER_MAINPOPUP move the
	 * rectangles, and any other value leaves both at their measured origin (0,0).
	 */
	private Align mAlign;
	/**
	 * Pixel sizes read once from dimension resources in the constructor; used by the HORIZONTAL
	 * placement as the gap from the target and as the margin kept from the content edges.
	 */
	int POPUP_VERTICAL_SPACING;
	int POPUP_HORIZONTAL_SPACING;

	/**
	 * Only the activity, button layout and parent view are required; every other setting keeps its
	 * default of -1 or null until its setter is called.
	 */
	public static class Builder {
		private final Activity m_oActivity;
		private final int m_nButtonLayoutResourceId;
		private final View m_oParent;
		private int m_nItemIndex = -1;
		private int m_nPositionX = -1;
		private int m_nPositionY = -1;
		private Rect m_oFixedRect = null;
		private ArrayList<Integer> m_listButtonContentDescription = null;
		private ArrayList<Integer> m_listButtonStringResourceId = null;
		private ArrayList<Integer> m_listMoreStringIconResourceId = null;
		private ArrayList<Integer> m_listMenuId = null;
		private ArrayList<Integer> m_listMoreMenuId = null;
		private IUiInlinePopupButtonClickListener m_oButtonClickListener = null;
		private Align mAlign;

		public Builder(Activity activity, int buttonLayoutResourceId, View parent) {
			m_oActivity = activity;
			m_nButtonLayoutResourceId = buttonLayoutResourceId;
			m_oParent = parent;
		}

		public Builder index(int index) {
			m_nItemIndex = index;
			return this;
		}

		public Builder position(int x, int y) {
			m_nPositionX = x;
			m_nPositionY = y;
			return this;
		}

		public Builder fixedRect(Rect rect) {
			m_oFixedRect = rect;
			return this;
		}

		public Builder setMenuIdList(ArrayList<Integer> menuIds) {
			m_listMenuId = menuIds;
			return this;
		}

		public Builder setMoreMenuIdList(ArrayList<Integer> menuIds) {
			m_listMoreMenuId = menuIds;
			return this;
		}

		/**
		 * String resource ids used as button text and, for some editors, as the click tag; stored
		 * as m_listButtonIconResourceId.
		 */
		public Builder button(ArrayList<Integer> buttonStringResourceId) {
			m_listButtonStringResourceId = buttonStringResourceId;
			return this;
		}
		
		public Builder setContentDescription(ArrayList<Integer> buttonContentDescription) {
			m_listButtonContentDescription = buttonContentDescription;
			return this;
		}

		/**
		 * String resource ids for the list rows, looked up by row position in MoreArrayAdapter.
		 */
		public Builder morebutton(ArrayList<Integer> moreButtonImageResourceId) {
			m_listMoreStringIconResourceId = moreButtonImageResourceId;
			return this;
		}

		public Builder align(final Align align) {
			mAlign = align;
			return this;
		}

		public Builder registerListener(
				IUiInlinePopupButtonClickListener listener) {
			m_oButtonClickListener = listener;
			return this;
		}

		/**
		 * Does no validation; the result still needs create() before show().
		 */
		public UiInlinePopupButton build() {
			return new UiInlinePopupButton(this);
		}
	}

	/**
	 * The lists are stored by reference, so later changes by the caller are seen here; the
	 * activity must be non-null because its resources are read for the spacing values.
	 */
	private UiInlinePopupButton(Builder builder) {
		m_oActivity = builder.m_oActivity;
		m_nButtonLayoutResourceId = builder.m_nButtonLayoutResourceId;
		m_oParent = builder.m_oParent;
		m_nItemIndex = builder.m_nItemIndex;
		m_oFixedRect = builder.m_oFixedRect;
		m_listButtonIconResourceId = builder.m_listButtonStringResourceId;
		m_listButtonContentDescription = builder.m_listButtonContentDescription;
		m_listMenuId = builder.m_listMenuId;
		m_listMoreButtonIconResourceId = builder.m_listMoreStringIconResourceId;
		m_listMoreMenuId = builder.m_listMoreMenuId;
		m_oButtonClickListener = builder.m_oButtonClickListener;
		mAlign = builder.mAlign;
		Resources res = m_oActivity.getResources();
		POPUP_VERTICAL_SPACING = res.getDimensionPixelSize(R.dimen.inline_popup_vertical_spacing);
		POPUP_HORIZONTAL_SPACING = res.getDimensionPixelSize(R.dimen.inline_popup_horizontal_spacing);
	}

	/**
	 * hide() runs before m_oPopupWindow is replaced, so windows left from an earlier create() are
	 * dismissed instead of staying on screen; on the first call both fields are null and it does
	 * nothing.
	 */
	public void create() {
		// main popup
		m_oLayout = (LinearLayout) View.inflate(m_oActivity, m_nButtonLayoutResourceId, null);
		hide();
		m_oPopupWindow = new PopupWindow(m_oLayout);
		// Clipping keeps the window inside the screen, and focus lets it take touches and the back
		// key ahead of the editor.
		m_oPopupWindow.setClippingEnabled(true);
		m_oPopupWindow.setFocusable(true);
		m_oPopupWindow.setOutsideTouchable(true);
		// An empty BitmapDrawable gives the window a background, which PopupWindow uses on older
		// platform versions to let outside touches and the back key dismiss it.
		m_oPopupWindow.setBackgroundDrawable(new BitmapDrawable(m_oActivity
				.getResources()));
		m_oPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);

		m_oPopupWindow.setOnDismissListener(this);

		// Event coordinates are relative to the popup, so a down press outside 0..width by
		// 0..height (for example x = -4 on a 300 px wide window) counts as outside and dismisses
		// it; returning false lets normal touch handling continue.
		m_oPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					if ((event.getX() < 0)
							|| (event.getY() < 0)
							|| (event.getX() > m_oPopupWindow.getWidth())
							|| (event.getY() > m_oPopupWindow.getHeight())) {
						// Touch outside the popup: release the focus and dismiss.
						m_oPopupWindow.setFocusable(false);
						m_oPopupWindow.setTouchable(true);
						m_oPopupWindow.setOutsideTouchable(true);
						m_oPopupWindow.dismiss();
					}
				}

				return false;
			}
		});

		// Create and add buttons.
		constructPopupButtons();
		// Create and add more popup
		m_oPopupStyle = new PopupStyle();
		// Must follow the creation of m_oPopupStyle and runs after the buttons exist; leaves
		// m_oPopupMoreWindow null when there are no extra menu ids.
		createMorePopupWindow();
	}
	
	/**
	 * Adds one inflated button layout per resource id to m_oLayout, choosing the layout by
	 * position so the first and last buttons differ: three ids give left, middle, right, and one
	 * id gives the single layout. Calling it again appends another full set. It returns true in
	 * every case.
	 */
	public boolean constructPopupButtons() {
		int buttonStringResource;
		int buttonIconDescription;
		LinearLayout buttonLayout;
		TextView buttonText;
		Iterator<Integer> oIterator = m_listButtonIconResourceId.iterator();
		Iterator<Integer> oDescriptionIterator = m_listButtonContentDescription.iterator();
		for (int nIndex = 0; nIndex < m_listButtonIconResourceId.size(); nIndex++) {
			buttonStringResource = oIterator.next().intValue();
			buttonIconDescription = oDescriptionIterator.next().intValue();
			// Single item...
			if(m_listButtonIconResourceId.size() == 1)
			{
				// Checked before the position tests, so a lone button uses the single layout and
				// never the left one.
				buttonLayout = (LinearLayout) View.inflate(m_oActivity, R.layout.toast_menu_single_button, null);
			}
			else
			{
			// Leftmost item...
			if(nIndex  == 0)
			{
				buttonLayout = (LinearLayout) View.inflate(m_oActivity, R.layout.toast_menu_left_buttons, null);
			}
			// Rightmost item...
			else if (nIndex == m_listButtonIconResourceId.size() - 1) {
				buttonLayout = (LinearLayout) View.inflate(m_oActivity, R.layout.toast_menu_right_buttons, null);
			} else { // Middle items...
				buttonLayout = (LinearLayout) View.inflate(m_oActivity, R.layout.toast_menu_buttons, null);
				}
			}
			// button text
			buttonText = (TextView) buttonLayout.findViewById(R.id.toast_menuitem_button);
			buttonText.setText(buttonStringResource);
			// The description id is resolved to a string here, while the text is set from the
			// resource id directly.
			buttonText.setContentDescription(m_oActivity.getResources().getString(buttonIconDescription));
			// When the activity is a UxDocEditorBase whose getDocType() returns 2, the tag holds
			// the string resource id; otherwise it holds the button's position, and the listener
			// receives this tag as its function id.
			if(m_oActivity instanceof UxDocEditorBase && 
					((UxDocEditorBase)(m_oActivity)).getDocType()==2) {
				buttonText.setTag(buttonStringResource);
			} else {
				buttonText.setTag(nIndex);
			}
			// Dismissing after the callback also fires onDismiss, which closes the list popup as
			// well.
			buttonText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View button) {					
					m_oButtonClickListener.onClick(m_nItemIndex, (Integer)button.getTag(), m_listMenuId);					
					if (m_oPopupWindow != null && m_oPopupWindow.isShowing()) {
						m_oPopupWindow.dismiss();
					}
				}
			});

			// Add the button layout to the popup.
			m_oLayout.addView(buttonLayout);
		}
		return true;
	}

	/**
	 * Inflates the list layout, hands it to the public overload to build the window, then asks the
	 * adapter for each row to count the enabled ones; returns true only if at least one row is
	 * enabled. With no menu ids no adapter is set, so the count is zero and it returns false.
	 */
	private boolean createMorePopupWindow() {
		// more popup
		m_oMoreLayout = (LinearLayout) View.inflate(m_oActivity, R.layout.toast_menu_popup_more, null);
		ListView moreListView = (ListView) m_oMoreLayout
				.findViewById(R.id.inline_more_popup_list);
		// With a zero divider, the divider term in constructMorePopupButtons adds no height.
		moreListView.setDividerHeight(0);
		
		// Replaces the window created inside the overload with its return value, which is null
		// when there are no menu ids.
		m_oPopupMoreWindow = createMorePopupWindow(m_oMoreLayout);
		moreListView.setItemsCanFocus(true);
		int nChildCount = moreListView.getCount();
		int nEnableChildCount = 0;
		for (int i = 0; i < nChildCount; i++) {
			View oChildView = moreListView.getAdapter().getView(i, null, moreListView);
			if (oChildView instanceof View) {
				if (oChildView.isEnabled()) {
					nEnableChildCount++;
				}
			}
		}
		if (nEnableChildCount == 0) {
			return false;
		}
		return true;
	}
	
	/**
	 * Configures the list window like the main one but not focusable, so focus stays with the main
	 * strip. A PopupWindow built from a view alone starts with zero width and height, so on
	 * success the window is sized to the layout's measured size before being returned; with no
	 * rows it returns null.
	 */
	public PopupWindow createMorePopupWindow(LinearLayout a_oMoreLayout)
	{
		m_oMoreLayout = a_oMoreLayout;
		m_oPopupMoreWindow = new PopupWindow(m_oMoreLayout);
		m_oPopupMoreWindow.setClippingEnabled(true);
		
		m_oPopupMoreWindow.setFocusable(false);
		m_oPopupMoreWindow.setOutsideTouchable(true);
		m_oPopupMoreWindow.setBackgroundDrawable(new BitmapDrawable(m_oActivity.getResources()));
		m_oPopupMoreWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		
		m_oPopupMoreWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				final int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					if ((event.getX() < 0)
							|| (event.getY() < 0)
							|| (event.getX() > m_oPopupMoreWindow.getWidth())
							|| (event.getY() > m_oPopupMoreWindow.getHeight())) {
						// Touch outside the popup: release the focus and dismiss.
						m_oPopupMoreWindow.setFocusable(false);
						m_oPopupMoreWindow.setTouchable(true);
						m_oPopupMoreWindow.setOutsideTouchable(true);
						m_oPopupMoreWindow.dismiss();
					}
				}

				return false;
			}
		});
		if (constructMorePopupButtons() == false) {
			return null;
		}
		else {
			// Execute a measure method for getting a width and height of popup window
			m_oMoreLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			int MeasuredWidth = m_oMoreLayout.getMeasuredWidth();
			int MeasuredHeight = m_oMoreLayout.getMeasuredHeight();
			m_oPopupMoreWindow.setWidth(MeasuredWidth);
			m_oPopupMoreWindow.setHeight(MeasuredHeight);
			return m_oPopupMoreWindow;
		}
	}
	
	/**
	 * Returns false when there are no extra menu ids; otherwise it sets an adapter over
	 * m_listMoreMenuId and sets the list height from at most five rows. With 7 rows of 48 px and a
	 * zero divider, five rows count, giving 240 px, and the remaining rows scroll. The width is
	 * taken from the outer layout's measured width.
	 */
	public boolean constructMorePopupButtons() {
		if((m_listMoreMenuId == null) || (m_listMoreMenuId.size() <= 0))
			return false;
		
		ListView moreListView = (ListView) m_oMoreLayout.findViewById(R.id.inline_more_popup_list);
		
		moreListView.setAdapter(new MoreArrayAdapter(m_oActivity, R.layout.toast_more_popup_item, m_listMoreMenuId));
		
		ListAdapter listAdapter = moreListView.getAdapter();

		moreListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScroll(AbsListView view, int first_Visible_Item,
					int visible_Item_Count, int total_Item_Count) {
			}

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}
		});

		int list_view_divider_height = 0;
		int totalHeight = 0;

		final int MAX_LIST_ITEM = 5;
		// Measures the item in the list up to a maximum of 5 and set up the height
		// of the list by their height.
		int numberOfVisibleItem = Math.min(MAX_LIST_ITEM, listAdapter.getCount());

		for (int index = 0; index < numberOfVisibleItem; index++) {
			View listItem = listAdapter.getView(index, null, moreListView);
			// A measure spec of 0 is UNSPECIFIED with no size, so each row reports its natural
			// height.
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		// One divider between each pair of counted rows plus one at each end, for example 5 rows
		// give 6 dividers.
		list_view_divider_height = moreListView.getDividerHeight() * (numberOfVisibleItem + 1);
		m_oMoreLayout.measure(0, 0);
		ViewGroup.LayoutParams params = moreListView.getLayoutParams();
		params.width = m_oMoreLayout.getMeasuredWidth();
		params.height = totalHeight + list_view_divider_height;
		moreListView.setLayoutParams(params);
		moreListView.requestLayout();

		return true;
	}
	
	/**
	 * Rows come from the given layout resource and reuse convertView when the list supplies one;
	 * the row position doubles as the tag sent to the listener.
	 */
	class MoreArrayAdapter extends ArrayAdapter<Integer> {

		private int mResID;

		public MoreArrayAdapter(Context context, int viewResourceId, ArrayList<Integer> oMoreFunctionList) {
			super(context, viewResourceId, oMoreFunctionList);
			mResID = viewResourceId;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				LayoutInflater inflator = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflator.inflate(mResID, null);
			}

			TextView functionView = (TextView) convertView.findViewById(R.id.toast_menuitem_text);

			// A row whose inflated view is disabled is hidden and gets no click handler, but its
			// text is still set.
			if (convertView.isEnabled() == false) {
				convertView.setVisibility(View.GONE);
			}

			else {
				convertView.setTag(position);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View button) {
						// Reports the extra menu-id list instead of the main one, then closes both
						// windows.
						m_oButtonClickListener.onClick(m_nItemIndex, (Integer) button.getTag(), m_listMoreMenuId);
						hide();
					}
				});
			}

			// Indexed by the same position as m_listMoreMenuId, so this label list needs at least
			// as many entries.
			String text = m_oActivity.getResources().getString(m_listMoreButtonIconResourceId.get(position));
			functionView.setText(text);

			return convertView;
		}
	}

	/**
	 * Measuring with UNSPECIFIED gives each layout its natural size as a rectangle at (0,0);
	 * decidePopupLocation then moves both rectangles into place. The activity must contain the
	 * frame_activity_word_editor view used as the anchor.
	 */
	public void show() {
		// Measure width and height of popup window first
		m_oLayout.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		Rect mainPopupArea = new Rect(0, 0, m_oLayout.getMeasuredWidth(),
				m_oLayout.getMeasuredHeight());

		m_oMoreLayout
				.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		Rect morePopupArea = new Rect(0, 0, m_oMoreLayout.getMeasuredWidth(), m_oMoreLayout.getMeasuredHeight());

		decidePopupLocation(mainPopupArea, morePopupArea);

		LinearLayout popUplayout = (LinearLayout) m_oActivity.findViewById(R.id.frame_activity_word_editor);
		
		// Show main popup window and more popup window.
		initBackgroundResource();
		// With NO_GRAVITY the rectangle's left and top are used as absolute window coordinates.
		m_oPopupWindow.showAtLocation(popUplayout, Gravity.NO_GRAVITY, mainPopupArea.left, mainPopupArea.top);
		// The list popup is shown only when it was built and its label list was supplied.
		if ((m_oPopupMoreWindow != null) && (m_listMoreButtonIconResourceId != null)) {
			m_oPopupMoreWindow.showAtLocation(popUplayout, Gravity.NO_GRAVITY, morePopupArea.left, morePopupArea.top);
		}
	}

	/**
	 * Safe to call before create(); dismissing the main window already closes the list popup
	 * through onDismiss, so the second check covers the list popup open on its own.
	 */
	public void hide() {
		if ((m_oPopupWindow != null) && (m_oPopupWindow.isShowing())) {
			m_oPopupWindow.dismiss();
		}
		if ((m_oPopupMoreWindow != null) && (m_oPopupMoreWindow.isShowing())) {
			m_oPopupMoreWindow.dismiss();
		}
	}
	
	/**
	 * Resets the style to TOP | HORIZONTAL_CENTER, copies the fixed rect so the caller's rectangle
	 * is never moved, and builds the content area in screen coordinates from the document holder
	 * view.
	 */
	private void decidePopupLocation(Rect mainPopupArea, Rect morePopupArea) {
		
		m_oPopupStyle.initSytle();

		Rect targetArea = new Rect(m_oFixedRect.left, m_oFixedRect.top, m_oFixedRect.right, m_oFixedRect.bottom);
		Rect contentArea;

		RelativeLayout contentView = (RelativeLayout) m_oActivity.findViewById(R.id.holder_layout_word_document_view);
		int[] nPoint = new int[2];
		contentView.getLocationOnScreen(nPoint);
		contentArea = new Rect(nPoint[0], nPoint[1], nPoint[0] + contentView.getWidth(), nPoint[1] + contentView.getHeight());

		switch (mAlign) {
			case HORIZONTAL:
				initHorizontalPopupLocation(targetArea, contentArea, mainPopupArea, morePopupArea);
				break;
			case RIGHT:
				initRightAlignedPopupLocation(targetArea, contentArea, mainPopupArea, morePopupArea);
				break;
			case TOP:
				initTopAlignedPopupLocation(targetArea, contentArea, mainPopupArea, morePopupArea);
				break;
			case CENTER_MAINPOPUP:
				// The bottom simplifies to the parent view's height: top 200, height 1000 and
				// parent height 900 give 1200 - (1200 - 900) = 900.
				contentArea = new Rect(nPoint[0],nPoint[1],nPoint[0] + contentView.getWidth(),nPoint[1] + contentView.getHeight() - ((nPoint[1] + contentView.getHeight()) - m_oParent.getHeight()));
				initCenterAlignedPopupLocation(targetArea, contentArea, mainPopupArea, morePopupArea);
				break;
		}
	}
	
	/**
	 * Centres the main popup 5 dp below the target; if that runs past the content bottom, it moves
	 * 5 dp above the target instead. For a target spanning x 100..300 and a 120 px popup, left =
	 * 200 - 60 = 140. The list rectangle and the style bits are not changed here.
	 */
	private void initCenterAlignedPopupLocation(
			Rect innerBoundaryRegion,
			Rect outterBoundaryRegion, 
			Rect mainPopupArea, 
			Rect morePopupArea) {
		/**
		 * Algorithm Summary.
		 * 0. 기본 정책.
		 *  1. Target 의 아래쪽에 남는 공간이 있다면 => 아래 쪽으로  display
		 *  2. 그렇지 않다면 => 위 쪽으로 display
		 *  3. Target의 중앙에 exact 하게 align.
		 */
		
		//mainPopupArea의 Location을 결정한다.
		mainPopupArea
				.offsetTo((innerBoundaryRegion.left + innerBoundaryRegion.right)
						/ 2 - mainPopupArea.width() / 2, 
						innerBoundaryRegion.bottom
								+ (int) EditorUtil.dipToPx(m_oActivity, 5));

		// - condition 2. 아래쪽 touch edge 가 화면 밖으로 나가 버릴 경우.
		if (mainPopupArea.bottom > outterBoundaryRegion.bottom) {

			// The flipped position is not checked against the content top.
			mainPopupArea.offsetTo((innerBoundaryRegion.left + innerBoundaryRegion.right)
					/ 2 - mainPopupArea.width() / 2,
					innerBoundaryRegion.top - mainPopupArea.height() - (int) EditorUtil.dipToPx(m_oActivity, 5));

			if (mainPopupArea.bottom > outterBoundaryRegion.bottom) {

			}
		}
	}
	
	/**
	 * Places the main popup 5 dp right of the target and the list 3 dp below it if the list fits
	 * above the content bottom, marking BOTTOM. Otherwise the main popup is bottom-aligned with
	 * the target and the list goes 3 dp above it, marking TOP. If that list top passes the content
	 * top, both go back to the target top with the list 5 dp to the right of the main popup,
	 * marking BOTTOM.
	 */
	private void initRightAlignedPopupLocation(
			Rect innerBoundaryRegion,
			Rect outterBoundaryRegion,
			Rect mainPopupArea, 
			Rect morePopupArea) {
		/**
		 * Algorithm Summary.
		 * 1. Popup Alignment 는 RIGHT align.
		 * 2. 남는 공간이 있는쪽으로 display 한다.
		 */

		mainPopupArea.offsetTo(innerBoundaryRegion.right+ (int) EditorUtil.dipToPx(m_oActivity, 5),
				innerBoundaryRegion.top);

		morePopupArea.offsetTo(mainPopupArea.left,
				mainPopupArea.bottom 
						+ (int) EditorUtil.dipToPx(m_oActivity, 3));
		// - condition 1. MorePopup 포함시키면서 아래쪽 touch edge 가 화면 안에 들어오는 경우.
		if (morePopupArea.bottom <= outterBoundaryRegion.bottom) {
			m_oPopupStyle.setVertical(PopupStyle.BOTTOM);

		} 
		// - condition 2. 그렇지 않다면 (1)
		else {
			
			//mainPopupArea의 Location을 다시 결정한다.
			mainPopupArea.offsetTo(
					innerBoundaryRegion.right
							+ (int) EditorUtil.dipToPx(m_oActivity, 5),
					innerBoundaryRegion.bottom
							- mainPopupArea.height());
			morePopupArea.offsetTo(
					mainPopupArea.left,
					mainPopupArea.top
							- (int) EditorUtil.dipToPx(m_oActivity, 3)
							- morePopupArea.height());
			
			// 3. more popup의 위쪽이 화면 밖으로 나가지 않을 경우.
			if ((morePopupArea.top >= outterBoundaryRegion.top)) {
				m_oPopupStyle.setVertical(PopupStyle.TOP);
			}

			// 4. 그렇지 않다면 (1,2,3)
			else {
				//mainPopupArea의 Location을 다시 결정한다.
				mainPopupArea.offsetTo(innerBoundaryRegion.right
						+ (int) EditorUtil.dipToPx(m_oActivity, 5),
						innerBoundaryRegion.top);

				morePopupArea.offsetTo(mainPopupArea.right
						+ (int) EditorUtil.dipToPx(m_oActivity, 5),
						innerBoundaryRegion.top);
				m_oPopupStyle.setVertical(PopupStyle.BOTTOM);
			}
		}	
	}
	
	/**
	 * Always marks TOP and starts with the main popup directly above the target at its left edge,
	 * with the list 3 dp above that. If the main popup reaches the content's right edge, its right
	 * side moves 5 dp inside the target's right. The left-edge check runs afterwards on the list
	 * rectangle and, when it hits, overrides that with target left plus 5 dp.
	 */
	private void initTopAlignedPopupLocation(
			Rect innerBoundaryRegion,
			Rect outterBoundaryRegion, 
			Rect mainPopupArea,
			Rect morePopupArea) {
		/**
		 * Algorithm Summary.
		 * 0. 기본 정책.
		 * 1. Popup 은 Target 의 위쪽으로 display 한다.
		 * 2. 좌우로 화면 밖으로 나가면 남는 공간이 있는쪽으로 옮긴다.
		 */ 

		m_oPopupStyle.setVertical(PopupStyle.TOP);
		
		//mainPopupArea의 Location을 결정한다.
		mainPopupArea.offsetTo(innerBoundaryRegion.left,
				innerBoundaryRegion.top
						- mainPopupArea.height());
		morePopupArea.offsetTo(mainPopupArea.left,
				mainPopupArea.top
						- (int) EditorUtil.dipToPx(m_oActivity, 3)
						- morePopupArea.height());
		// - condition 1. 오른쪽 touch edge 가 화면 밖으로 나가 버릴 경우. Target 의 오른쪽에 맞춘다.
		if (mainPopupArea.right >= outterBoundaryRegion.right) {
			mainPopupArea
					.offsetTo(
							innerBoundaryRegion.right 
									-mainPopupArea.width()
									- (int) EditorUtil.dipToPx(m_oActivity, 5),
							innerBoundaryRegion.top
									- mainPopupArea.height());
			morePopupArea
					.offsetTo(
							mainPopupArea.left,
							mainPopupArea.top
									- (int) EditorUtil.dipToPx(m_oActivity, 3)
									- morePopupArea.height());
		}

		// - condition 2. MorePopup 포함시키면서 왼쪽 touch edge 가 화면 밖으로 나가 버릴 경우. Target 의 왼쪽에 맞춘다.
		if (morePopupArea.left <= outterBoundaryRegion.left) {
			//mainPopupArea의 Location을 결정한다.
			mainPopupArea.offsetTo(
					innerBoundaryRegion.left
							+ (int) EditorUtil.dipToPx(m_oActivity, 5),
					innerBoundaryRegion.top
							- mainPopupArea.height());

			morePopupArea.offsetTo(
					mainPopupArea.left,
					mainPopupArea.top
							- (int) EditorUtil.dipToPx(m_oActivity, 3)
							- morePopupArea.height());
		}

		if ((mainPopupArea.right > outterBoundaryRegion.right)
				&& (morePopupArea.left >= outterBoundaryRegion.left)) {

		}
	}

	/**
	 * Opens on the side of the target with more room: a target centre at y 300 inside content
	 * centred at y 800 goes below. If the list would then pass the content edge, it flips to the
	 * other side and sets the matching vertical bit. Then the main popup is centred on the target
	 * and pulled back inside the content, and the list takes the main popup's left.
	 */
	private void initHorizontalPopupLocation(
			Rect innerBoundaryRegion,
			Rect outterBoundaryRegion,
			Rect mainPopupArea, 
			Rect morePopupArea) {
		/**
		 * Algorithm Summary.
		 * 0. 기본 정책.
		 *  1. Target 주변의 남는 공간이 많이 있는 쪽(위/아래)으로 align한다.
		 *  2. 그 후, 화면 밖으로 벗어나지 않는 한에서 Target의 중앙 align 을 시도한다.
		 */
		
		if (innerBoundaryRegion.centerY() < outterBoundaryRegion.centerY()) {
			// The x of 0 is temporary; the horizontal pass at the end replaces it.
			mainPopupArea.offsetTo(
					0,
					innerBoundaryRegion.bottom
							+ POPUP_VERTICAL_SPACING);
			morePopupArea.offsetTo(
					0,
					mainPopupArea.bottom
							+ (int) EditorUtil.dipToPx(m_oActivity, 3));
			// - condition 1. MorePopup 포함시키면서 아래쪽 touch edge 가 화면 밖으로 나가 버릴 경우.
			if (morePopupArea.bottom > outterBoundaryRegion.bottom) {
				
				mainPopupArea
						.offsetTo(
								0,
								innerBoundaryRegion.bottom
										- mainPopupArea.height()
										- POPUP_VERTICAL_SPACING);
				morePopupArea
						.offsetTo(
								0,
								mainPopupArea.top
										- morePopupArea
												.height()
										- (int) EditorUtil.dipToPx(m_oActivity, 3));
				m_oPopupStyle.setVertical(PopupStyle.TOP);
			} 
			// - condition 2. 그렇지 않다면 (1)
			else {
				m_oPopupStyle.setVertical(PopupStyle.BOTTOM);
			}
		}

		// - condition 3. 위쪽이 남는 공간이 많은 경우
		else {
			mainPopupArea
					.offsetTo(
							0,
							innerBoundaryRegion.top
									- mainPopupArea.height()
									- POPUP_VERTICAL_SPACING);
			morePopupArea
					.offsetTo(
							0,
							mainPopupArea.top
									- (int) EditorUtil.dipToPx(m_oActivity, 3)
									- morePopupArea.height());
			// - condition 4. 위쪽 touch edge 가 화면 밖으로 나가 버릴 경우.
			if (morePopupArea.top < outterBoundaryRegion.top) {
				mainPopupArea
						.offsetTo(
								0,
								innerBoundaryRegion.top
										+ POPUP_VERTICAL_SPACING);
				morePopupArea
						.offsetTo(
								0,
								mainPopupArea.bottom
										+ (int) EditorUtil.dipToPx(m_oActivity, 3));
				m_oPopupStyle.setVertical(PopupStyle.BOTTOM);
			} 
			// - condition 5. 그렇지 않다면 (3)
			else {
				m_oPopupStyle.setVertical(PopupStyle.TOP);
			}
		}

		// - condition 6. 오른쪽 또는 왼쪽이 화면 밖으로 나가는 경우 안쪽으로 옮긴다.
		int popupEndX = innerBoundaryRegion.centerX() + (mainPopupArea.width() >> 1) + POPUP_HORIZONTAL_SPACING;
		int diffrenceX = outterBoundaryRegion.right - popupEndX;
		
		mainPopupArea
				.offsetTo(
						innerBoundaryRegion.centerX()
								- (mainPopupArea
										.width() >> 1),
						mainPopupArea.top);

		if (diffrenceX < 0) {
			mainPopupArea
					.offsetTo(
							mainPopupArea.left
									+ diffrenceX,
							mainPopupArea.top);
			
		}
		
		// Computed from the centred position rather than the shifted one: content left 0, centre x
		// 100, width 300 and spacing 16 give a start of -66, so the left moves from -50 to 16.
		int popupStartX = innerBoundaryRegion.centerX() - (mainPopupArea.width() >> 1) - POPUP_HORIZONTAL_SPACING;
		diffrenceX = outterBoundaryRegion.left - popupStartX;
		if (diffrenceX > 0) {
			mainPopupArea
					.offsetTo(
							mainPopupArea.left
									+ diffrenceX, 
									mainPopupArea.top);
		}
		morePopupArea.offsetTo(mainPopupArea.left, morePopupArea.top);

	}
	
	/**
	 * Picks one of six animations from the two style parts; the placement methods set only the
	 * vertical bit, so the horizontal part keeps HORIZONTAL_CENTER from initSytle. It then sizes
	 * the main window to its measured layout, because the window was created without a size.
	 */
	private void initBackgroundResource() {
		
		final int nPopupHStyle = m_oPopupStyle.getHorizontalStyle();
		final int nPopupVStyle = m_oPopupStyle.getVerticalStyle();
		
		if (nPopupVStyle == PopupStyle.BOTTOM
				&& nPopupHStyle == PopupStyle.LEFT) {
			m_oPopupWindow.setAnimationStyle(R.style.toast_leftbottom_animation);
		} else if (nPopupVStyle == PopupStyle.BOTTOM
				&& nPopupHStyle == PopupStyle.HORIZONTAL_CENTER) {
			m_oPopupWindow.setAnimationStyle(R.style.toast_centerbottom_animation);
		} else if (nPopupVStyle == PopupStyle.BOTTOM
				&& nPopupHStyle == PopupStyle.RIGHT) {
			m_oPopupWindow.setAnimationStyle(R.style.toast_rightbottom_animation);
		} else if (nPopupVStyle == PopupStyle.TOP
				&& nPopupHStyle == PopupStyle.LEFT) {
			m_oPopupWindow.setAnimationStyle(R.style.toast_lefttop_animation);
		} else if (nPopupVStyle == PopupStyle.TOP
				&& nPopupHStyle == PopupStyle.HORIZONTAL_CENTER) {
			m_oPopupWindow.setAnimationStyle(R.style.toast_centertop_animation);
		} else if (nPopupVStyle == PopupStyle.TOP
				&& nPopupHStyle == PopupStyle.RIGHT) {
			m_oPopupWindow.setAnimationStyle(R.style.toast_righttop_animation);
		}

		// Execute a measure method for getting a width and height of popup window
		m_oLayout.measure(View.MeasureSpec.UNSPECIFIED,
				View.MeasureSpec.UNSPECIFIED);
		int MeasuredWidth = m_oLayout.getMeasuredWidth();
		int MeasuredHeight = m_oLayout.getMeasuredHeight();
		m_oPopupWindow.setWidth(MeasuredWidth);
		m_oPopupWindow.setHeight(MeasuredHeight);
	}

	/**
	 * True while either window is on screen, including the list popup left open on its own.
	 */
	public boolean isShowing() {
		return (((m_oPopupWindow != null) && m_oPopupWindow.isShowing()) || ((m_oPopupMoreWindow != null) && m_oPopupMoreWindow
				.isShowing()));
	}

	public static enum Align {
		LEFT, TOP, RIGHT, BOTTOM, HORIZONTAL, VERTICAL, CENTER_MAINPOPUP;
	}

	/**
	 * The function id is the clicked view's tag: a button position, a string resource id or a list
	 * row position. The boolean result is not read by this class.
	 */
	public static interface IUiInlinePopupButtonClickListener {
		public boolean onClick(int a_nItemIndex, int a_nFuncId, ArrayList<Integer> a_oMenuIdList);
	}

	/**
	 * Packs a horizontal part into bits 0x07 and a vertical part into bits 0x18: the default TOP |
	 * HORIZONTAL_CENTER is 0x14, which reads back as 0x04 horizontal and 0x10 vertical.
	 */
	public class PopupStyle {
		static final int LEFT = 0x01; // which means left-align
		static final int RIGHT = 0x02; // which means right-align
		static final int HORIZONTAL_CENTER = 0x04;
		static final int TOP = 0x10; // which means top-align
		static final int BOTTOM = 0x08; // which means bottom-align
		
		private int m_nPopupStyle;
		
		public PopupStyle() {
			initSytle();
		}
		
		public void initSytle() {
			m_nPopupStyle = TOP | HORIZONTAL_CENTER;
		}

		public void setHorizontal(int nStyle) {
			// Accepts only values up to HORIZONTAL_CENTER, clears the old horizontal bits by
			// keeping 0x18, then adds the new one.
			if(HORIZONTAL_CENTER >= nStyle) {
				m_nPopupStyle &= 0x18;
				m_nPopupStyle |= nStyle;	
			}
		}
			
		public void setVertical(int nStyle) {
			// Accepts only values from BOTTOM upward, clears the vertical bits by keeping 0x07,
			// then adds the new one.
			if(BOTTOM <= nStyle) {
				m_nPopupStyle &= 0x07;
				m_nPopupStyle |= nStyle;			
			}
		}
		
		public int getHorizontalStyle() {
			return m_nPopupStyle & 0x07;
		}
		
		public int getVerticalStyle() {
			return m_nPopupStyle & 0x18;
		}
	}

	/**
	 * Runs whenever the main window closes, including outside touches and button clicks, so the
	 * list popup never outlives it; the optional external listener is told afterwards.
	 */
	@Override
	public void onDismiss() {
		if ((m_oPopupMoreWindow != null) && m_oPopupMoreWindow.isShowing()) {
			m_oPopupMoreWindow.dismiss();
		}
		if (m_oDismissListener != null) {
			m_oDismissListener.onDismiss();
		}
	}
	
	/**
	 * Optional; stays null unless setOnDismissListener is called, in which case onDismiss skips
	 * it.
	 */
	PopupWindow.OnDismissListener m_oDismissListener;

	public void setOnDismissListener(PopupWindow.OnDismissListener a_oDismissListener) {
		m_oDismissListener = a_oDismissListener;
	}
}
