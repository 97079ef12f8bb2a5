/*
 * Shows a color-choice panel as one ListView. Its rows are the upper items a subclass supplies,
 * then one row holding a color palette view, then the subclass's bottom items. onCreateView fills
 * both item lists through the abstract hooks before it attaches the adapter, so the adapter's
 * position arithmetic depends on those lists. Picks from the palette and from the "more color"
 * picker dialog go to the subclass's onColorChanged and also repaint every ribbon color-bar view
 * collected by sendData. needUpdatePaletteView marks that the list must be rebuilt, which happens
 * on resume or when a thickness or dash target fragment calls back.
 */
package com.prilaria.office.uxcontrol.fragment.common;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.prilaria.office.uxcontrol.fragment.UiNavigationController;
import com.prilaria.office.uxcontrol.uicontrol.UiColorPickerDialogFragment;
import com.prilaria.office.uxcontrol.uicontrol.common.ColorPickerListener;
import com.prilaria.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.akaribbon.util.Utils;
import com.privenex.common.UDM;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.util.ArrayList;

/**
 * Base for color panels: subclasses supply the rows, the engine color and the handling of a chosen
 * color, and this class lays them out around a shared palette row.
 */
public abstract class UiColorPaletteFragment extends UiCommonBaseFragment
		implements AdapterView.OnItemClickListener, RibbonDataAccessExtension,
		UiColorPaletteView.OnColorChangedListener {

	/**
	 * Rows shown above the palette, at list positions 0 to size-1; recreated in each onCreateView.
	 */
	protected ArrayList<ColorPaletteListItem> upperListViewItems;
	/**
	 * Rows shown below the palette; bottom index i sits at list position upper size + 1 + i.
	 */
	protected ArrayList<ColorPaletteListItem> bottomListViewItems;

	protected ListView colorPaletteListView;

	protected UiColorPaletteView colorPaletteView;

	/**
	 * Used to inflate rows and read resources; assigned only when getActivity() returns non-null
	 * at onCreateView.
	 */
	private FragmentActivity mFragmentActivity = null;

	protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface
			.getInstance();

	/**
	 * Set when a color or style changed elsewhere; updatePaletteView acts only while it is true
	 * and then clears it.
	 */
	private boolean needUpdatePaletteView = false;

	public enum ColorPaletteListItemType {
		NomalItem, TransparentColor, AutoColor, MoreColor
	}

	/**
	 * One non-palette row; a non-null targetFragment is shown on click and gets an arrow icon.
	 */
	public class ColorPaletteListItem {
		final public int stringId;
		final public int imageId;
		final public UiCommonBaseFragment targetFragment;
		final public ColorPaletteListItemType type;

		public ColorPaletteListItem(int id, int imageId,
				UiCommonBaseFragment targetFragment) {
			this(id, imageId, targetFragment, ColorPaletteListItemType.NomalItem);
		}

		public ColorPaletteListItem(int stringId, int imageId,
				UiCommonBaseFragment targetFragment,
				ColorPaletteListItemType type) {
			this.stringId = stringId;
			this.imageId = imageId;
			this.targetFragment = targetFragment;
			this.type = type;
		}
	}

	public abstract UDM.preferenceColor getPreferenceColor();

	protected abstract void onColorChanged(UiColorPaletteView view, int nSelColor, int opacity);

	protected abstract void setUpperListViewItems(ArrayList<ColorPaletteListItem> array);

	protected abstract void setBottomListViewItems(ArrayList<ColorPaletteListItem> array);

	protected abstract int getColorFromEngine();

	/**
	 * Compared with getColorFromEngine() to decide whether the current color counts as
	 * transparent; subclasses can override it.
	 */
	protected int getTransparentColorValue() {
		return 0x12abcdef;
	}

	protected boolean isCheckedTransparentColor() {
		return true;
	}

	protected boolean isCurrentColorAutoColor() {
		return false;
	}

	/**
	 * Returns the column count handed to the palette view; the name reads like a setter but it
	 * only returns a value.
	 */
	protected int setNumColumns() {
		return 8;
	}

	/**
	 * Called before any navigation to the item's target; position is the index in
	 * upperListViewItems.
	 */
	protected void onUpperListViewItemSelected(View view, int position) {

	}

	/**
	 * Called with the index in bottomListViewItems, not the list position.
	 */
	protected void onBottomListViewItemSelected(View view, int position) {

	}

	/**
	 * Initial opacity passed to the color picker dialog.
	 */
	protected int getOpacityFromEngine() {
		return 0;
	}

	public boolean doNotUseOpacityInColorPicker() {
		return false;
	}

	protected class ColorPaletteAdapter extends BaseAdapter {

		protected UiColorPaletteFragment colorPaletteFragment;

		public ColorPaletteAdapter(UiColorPaletteFragment fragment) {
			colorPaletteFragment = fragment;
		}

		// Upper items, then one palette row, then bottom items
		@Override
		public int getCount() {
			return upperListViewItems.size() + bottomListViewItems.size() + 1;
		}

		/**
		 * With 2 upper and 3 bottom items, positions 0-1 return upper items, position 2 returns
		 * null for the palette row, and positions 3-5 return bottom items 0-2.
		 */
		@Override
		public Object getItem(int position) {
			if (position < upperListViewItems.size()) {
				return upperListViewItems.get(position);
			} else if (position == upperListViewItems.size()) {
				return null;
			} else {
				return bottomListViewItems.get(position - upperListViewItems.size()
						- 1);
			}
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so click handling relies on position only.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled palette row has had its children removed, so it cannot serve as a normal
			// row and is inflated afresh; the cast requires every recycled view to carry a String
			// tag, which this method always sets.
			if (convertView == null
					|| ((String) convertView.getTag())
							.equalsIgnoreCase("palette")) {
				LayoutInflater oInflater = (LayoutInflater) mFragmentActivity
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = oInflater.inflate(
						R.layout.frame_listcontrol_commonfragment_listitem,
						parent, false);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
				// Marks an intact item row so it can be reused for a later item row.
				convertView.setTag("item");
				convertView.setPadding(0, 0, 0, 0);
			}

			// The palette row is rebuilt on every call: its children are cleared and a new palette
			// view is created, so the colorPaletteView field always refers to the most recently
			// built palette.
			if (position == upperListViewItems.size()) {
				LinearLayout layout = (LinearLayout) convertView;
				layout.removeAllViews();
				convertView.setTag("palette");
				int padding = Utils.dipToPixel(convertView.getContext(), 16);
				convertView.setPadding(padding, padding / 2, padding,
						padding / 2);
				colorPaletteView = new UiColorPaletteView(mFragmentActivity);
				colorPaletteView.setOnColorChangedListener(colorPaletteFragment);
				if(colorPaletteFragment.getPreferenceColor() == UDM.preferenceColor.SLIDE_ANIMATION_COLORS)
				{
					colorPaletteView.setPreferenceColors(colorPaletteFragment.getPreferenceColor(), false);
				}
				else
				{
					colorPaletteView.setPreferenceColors(colorPaletteFragment.getPreferenceColor(), true);
				}
				colorPaletteView.setColorColumnCount(setNumColumns());
				layout.addView(
						colorPaletteView,
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));

				// Clicks on this row reach onItemClick, which ignores the palette position anyway.
				convertView.setClickable(false);

				// The engine color is pushed into the palette unless it equals the transparent
				// value and the current color is the auto color; in that case no palette color is
				// preselected.
				if (getColorFromEngine() != getTransparentColorValue() || !isCurrentColorAutoColor()) {
					colorPaletteView.setColorWithoutCallBack(getColorFromEngine());
				}

				// The palette is the first row only when there are no upper items, so it takes the
				// top padding that a first item row would otherwise show.
				if (position == 0) {
					int topPadding = convertView.getContext().getResources().
							getDimensionPixelOffset(R.dimen.framgent_list_item_up_down_padding);
					colorPaletteView.setPadding(0, topPadding, 0, 0);
				}
			} else {
				RelativeLayout icon_layout = (RelativeLayout) convertView.findViewWithTag("icon_layout");
				if( icon_layout != null) {
					icon_layout.setVisibility(View.VISIBLE);
				}
				TextView oNameView = (TextView) convertView.findViewWithTag("name");
				ImageView oItemImageView = (ImageView) convertView.findViewWithTag("image");
				ImageView oOptionImageView = (ImageView) convertView.findViewWithTag("option");
				// item stays null only at the palette position, which this branch never receives.
				ColorPaletteListItem item = null;
				if (position < upperListViewItems.size())
					item = upperListViewItems.get(position);
				else if (position != upperListViewItems.size()) {
					item = bottomListViewItems.get(position - upperListViewItems.size() - 1);
				}

				if (item != null) {
					oNameView.setText(mFragmentActivity.getResources().getText(item.stringId));
					// The auto-color row ignores imageId and draws its own icon, overlaying a
					// check mark when the current color is the auto color.
					if (item.type == ColorPaletteListItemType.AutoColor) {
						if (isCurrentColorAutoColor()) {
							Resources resources = convertView.getContext().getResources();
							Drawable[] layers = new Drawable[2];
							layers[0] = resources.getDrawable(R.drawable.color_palette_auto_color);
							layers[1] = resources.getDrawable(R.drawable.p7_pop_ico_colorcheck);
							LayerDrawable layerDrawable = new LayerDrawable(layers);
							oItemImageView.setImageDrawable(layerDrawable);
						}else {
							oItemImageView.setImageResource(R.drawable.color_palette_auto_color);
						}
					} else {
						oItemImageView.setImageResource(item.imageId);
					}

					// An arrow marks rows that open something; the transparent row shows a done
					// mark only when the engine color equals the transparent value and the
					// subclass allows the check.
					if (item.targetFragment != null || item.type == ColorPaletteListItemType.MoreColor) {
						oOptionImageView.setVisibility(View.VISIBLE);
						oOptionImageView.setImageResource(R.drawable.p7_pop_ico_listarrow);
					} else if (item.type == ColorPaletteListItemType.TransparentColor
							&& getColorFromEngine() == getTransparentColorValue()
							&& isCheckedTransparentColor()) {
						oOptionImageView.setVisibility(View.VISIBLE);
						oOptionImageView.setImageResource(R.drawable.p7_ed_btn_done);
					} else {
						oOptionImageView.setVisibility(View.GONE);
					}

					View divider = convertView.findViewById(R.id.upperDivider);
					// A divider is drawn above the auto-color row unless it is the first upper
					// row, and above the first bottom row; indexOf matches by identity because
					// ColorPaletteListItem does not override equals.
					if (item.type == ColorPaletteListItemType.AutoColor
							&& upperListViewItems.indexOf(item) != 0) {
						divider.setVisibility(View.VISIBLE);
					} else if (bottomListViewItems.indexOf(item) == 0) {
						divider.setVisibility(View.VISIBLE);
					} else {
						divider.setVisibility(View.GONE);
					}

					View topPadding = convertView.findViewById(R.id.top_padding);
					View bottomPadding = convertView.findViewById(R.id.bottom_padding);
					if (position == 0) {
						topPadding.setVisibility(View.VISIBLE);
					} else {
						topPadding.setVisibility(View.GONE);
					}

					// True only for the last bottom row: with 2 upper and 3 bottom items, the last
					// position 5 gives 5 - 2 = 3, which equals the bottom size.
					if (bottomListViewItems.size() == position - upperListViewItems.size()) {
						bottomPadding.setVisibility(View.VISIBLE);
					} else {
						bottomPadding.setVisibility(View.GONE);
					}
				}
			}

			return convertView;
		}

	}

	@Override
	public boolean isEnable(RibbonCommandEvent ev) {
		// Each time the ribbon asks whether the command is enabled, the registered color bars are
		// repainted with the engine color.
		if (ribbonColorBarList != null && ribbonColorBarList.size() > 0) {
			int color = getColorFromEngine();
			for (View v : ribbonColorBarList) {
				v.setBackgroundColor(color);
			}
		}
		return super.isEnable(ev);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Fresh lists on each view creation keep the hooks from appending duplicate rows when the
		// view is recreated.
		upperListViewItems = new ArrayList<UiColorPaletteFragment.ColorPaletteListItem>();
		bottomListViewItems = new ArrayList<UiColorPaletteFragment.ColorPaletteListItem>();

		if (getActivity() != null) {
			mFragmentActivity = getActivity();
		}

		setUpperListViewItems(upperListViewItems);
		setBottomListViewItems(bottomListViewItems);

		View view = inflater.inflate(
				R.layout.frame_panel_color_palette_list,
				container, false);
		colorPaletteListView = (ListView) view
				.findViewById(R.id.color_palette_listview);
		// The adapter reads the two lists directly, so they must be filled before the ListView
		// asks for rows.
		colorPaletteListView.setAdapter(new ColorPaletteAdapter(this));
		colorPaletteListView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		if (position < upperListViewItems.size()) {
			onUpperListViewItemSelected(view, position);
			UiCommonBaseFragment target = upperListViewItems.get(position).targetFragment;
			if (target != null)
				UiNavigationController.getInstance().show(target);
		} else if (position == upperListViewItems.size()) {
			// do nothing
		} else {
			// Converts the list position into a bottom index; for example, with 2 upper items,
			// position 4 becomes index 1.
			position = position - upperListViewItems.size() - 1;
			onBottomListViewItemSelected(view, position);
			UiCommonBaseFragment target = bottomListViewItems.get(position).targetFragment;
			if (target != null) {

				// Line Style Panel을 위한 처리 : start
				if (target instanceof UiLineThicknessFragment) {
					UiLineThicknessFragment ft = (UiLineThicknessFragment) target;
					// The callback flags the palette as stale and refreshes it at once rather than
					// waiting for onResume.
					ft.setListener(new UiImageBorderColorPaletteFragment.OnDestroyListener() {
						@Override
						public void onForceUpdate() {
							needUpdatePaletteView = true;
							updatePaletteView();
						}
					});

				} else if (target instanceof UiLineDashFragment) {
					UiLineDashFragment ft = (UiLineDashFragment) target;
					ft.setListener(new UiImageBorderColorPaletteFragment.OnDestroyListener() {
						@Override
						public void onForceUpdate() {
							needUpdatePaletteView = true;
							updatePaletteView();
						}
					});
				}
				// Line Style Panel을 위한 처리 : end

				UiNavigationController.getInstance().show(target);
			}

			// Checked separately from navigation, so a MoreColor item that also has a target both
			// shows the target and opens the picker.
			if (bottomListViewItems.get(position).type == ColorPaletteListItemType.MoreColor) {
				UiColorPickerDialogFragment fragment = UiColorPickerDialogFragment.newInstance(getColorFromEngine(),
						getOpacityFromEngine());
				fragment.setOnColorChangeListener(new ColorPickerListener() {

					@Override
					public void onColorChanged(int nSelColor, int nOpacity) {

						// Reports the pick with its opacity, moves the palette to it without
						// firing the palette callback, and flags a refresh for the next
						// updatePaletteView.
						synchronized (UiColorPaletteFragment.class) {
							onColorChangedWithOpacity(nSelColor, nOpacity);
							colorPaletteView.setColorWithoutCallBack(nSelColor);
							needUpdatePaletteView = true;
						}
					}

					@Override
					public boolean isUseAlpha() {
						// Alpha is offered in the picker unless the subclass turns opacity off.
						return !doNotUseOpacityInColorPicker();
					}
				});
				fragment.show();
			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the rows if a change was flagged while another panel or the dialog was in
		// front.
		updatePaletteView();
	}

	private void updatePaletteView() {
		if (needUpdatePaletteView) {
			((ColorPaletteAdapter)colorPaletteListView.getAdapter()).notifyDataSetChanged();

			// If the list already has a layout pending, the request goes to the nearest ancestor
			// that has none.
			if (!colorPaletteListView.isLayoutRequested()) {
				colorPaletteListView.requestLayout();
			} else {
				ViewParent parent = colorPaletteListView.getParent();
				recursiveRequestLayout(parent);
			}
			needUpdatePaletteView = false;
		}
	}

	/**
	 * Walks up the parent chain and stops at the first ancestor without a pending layout, or at
	 * the top when parent becomes null.
	 */
	private void recursiveRequestLayout(ViewParent parent) {
		if (parent != null) {
			if (!parent.isLayoutRequested()) {
				parent.requestLayout();
			} else {
				recursiveRequestLayout(parent.getParent());
			}
		}
	}

	@Override
	public void OnColorChanged(UiColorPaletteView oView, int nSelColor) {
		// Palette picks pass the fixed opacity value -18, while picker dialog picks pass the
		// opacity chosen in the dialog.
		onColorChanged(oView, nSelColor, -18);

		if(ribbonColorBarList != null) {
			for (View v : ribbonColorBarList) {
				v.setBackgroundColor(nSelColor);
			}
		}
	}

	private void onColorChangedWithOpacity(int nSelColor, int nOpacity) {
		// The view argument is null here because the color comes from the picker dialog, not from
		// the palette.
		onColorChanged(null, nSelColor, nOpacity);
		if(ribbonColorBarList != null) {
			for (View v : ribbonColorBarList) {
				v.setBackgroundColor(nSelColor);
			}
		}
	}

	/**
	 * Color-bar views registered through sendData; they are never removed, and a view sent twice
	 * is stored twice.
	 */
	protected ArrayList<View> ribbonColorBarList;

	@Override
	public void sendData(RibbonCommandEvent ev, Object data) {

		// Data that is not a View is ignored.
		if(data instanceof View) {
			if(ribbonColorBarList == null) {
				ribbonColorBarList = new ArrayList<View>();
			}
			View v = (View)data;
			ribbonColorBarList.add(v);
		}
	}

	@Override
	public boolean doNotAddScrollView() {
		return true;
	}

	@Override
	public boolean needRemoveTopBottomPadding() {
		return true;
	}

	@Override
	public void onDocumentObjectChangedToSameType() {
		// colorPaletteView stays null until the palette row is first built; when it exists, it is
		// resynced to the new object's color without triggering OnColorChanged.
		if (colorPaletteView != null) {
			colorPaletteView.setColorWithoutCallBack(getColorFromEngine());
		}
	}
}
