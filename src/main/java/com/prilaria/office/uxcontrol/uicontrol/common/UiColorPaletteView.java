/*
 * A LinearLayout that inflates a palette with a preset color grid and a recent-color grid, reports
 * the chosen color to an OnColorChangedListener, and saves chosen colors in SharedPreferences, one
 * list per usage category. setPreferenceColors has to run before the selection methods. It fills
 * the preset adapter, looks up and fills the recent grid, and stores the category in the static
 * m_nPosition, which updateRecentColorsIfNeeded and RecentColorStrategy.refresh both read to pick
 * a preference key. A click or a setColor call stores m_nCurrentColor, appends it to the saved
 * recent list when neither grid holds it, and then checkColorsInGridView marks the matching cell.
 */
package com.prilaria.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.customwidget.CheckableFrameLayout;
import com.privenex.common.UDM;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;

import java.util.ArrayList;

public class UiColorPaletteView extends LinearLayout implements AdapterView.OnItemClickListener, ColorPickerListener {
	/**
	 * Name of the SharedPreferences file; each PREFERENCE_ key below holds one category's list as
	 * a run of "#aarrggbb;" entries, oldest first, and TABLE_FILL_COLORS and SHEET_CELL_FILL_COLOR
	 * share the table-fill key.
	 */
	private static final String PREFERENCES_RECENT_COLORS ="recentColors";
	private static final String PREFERENCE_FONT_COLORS = "fontColors";
	private static final String PREFERENCE_FONT_UNDER_COLORS = "fontUnderColors";
	private static final String PREFERENCE_FILL_COLORS = "fillColors";
	private static final String PREFERENCE_LINE_COLORS = "lineColors";
	private static final String PREFERENCE_SHAPE_LINE_COLORS = "shapeLineColors";
	private static final String PREFERENCE_TABLE_FILL_COLORS = "tableFillColors";
	private static final String PREFERENCE_TABLE_LINE_COLORS = "tableLineColors";
	private static final String PREFERENCE_IMAGE_SATURATION_COLORS = "imageSaturationColors";
	private static final String PREFERENCE_PAGE_COLORS = "pageLayoutColors";
	private static final String PREFERENCE_IMAGE_ADJUST_COLORS = "imageAdjustColors";
	private static final String PREFERENCE_SLIDE_BACKGROUND_COLORS = "slidebackgroundColors";
	private static final String PREFERENCE_SLIDE_ANIMATION_COLORS = "slideAnimationColors";
	private static final String PREFERENCE_PDF_ANNOT_FILL_COLORS = "anotFillColors";
	private static final String PREFERENCE_PDF_ANNOT_LINE_COLORS = "anotLineColors";
	private static final String PREFERENCE_INK_COLORS = "inkColors";
	private static final String PREFERENCE_FONT_HIGHLIGHT_COLORS = "fontHighlightColors";

	/**
	 * Static, so it is shared by every palette instance; it caps the number of saved recent
	 * entries and is overwritten by setColorColumnCount, so 8 holds only until that is called.
	 */
	private static int maxRecentColorCount = 8;
	public interface OnColorChangedListener{
		public void OnColorChanged(UiColorPaletteView a_view, int a_nColor);
	}

	/**
	 * Receives every color applied through setColor; stays null until setOnColorChangedListener,
	 * in which case nothing is notified.
	 */
	private OnColorChangedListener m_oListener = null;

	/**
	 * Null until setPreferenceColors looks it up, so the methods that dereference it without a
	 * check need that call first.
	 */
	private GridView m_oGridRecent = null;
	private GridView m_oGridPreset = null;
	/**
	 * Zero means no color for updateRecentColorsIfNeeded, which then saves nothing.
	 */
	private int m_nCurrentColor=0;
	private Context m_oContext = null;
	private View m_oView = null;
	private LinearLayout m_oPresetColorDivider;
	private SharedPreferences mPreferences=null;
	/**
	 * Static so the static RecentColorStrategy can read it; the last setPreferenceColors call on
	 * any instance decides the key used by all of them.
	 */
	private static UDM.preferenceColor m_nPosition;

	public UiColorPaletteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public UiColorPaletteView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	public GridView getGridRecent() {
		return m_oGridRecent;
	}

	public GridView getGridPreset() {
		return m_oGridPreset;
	}

	public UiColorPaletteView(Context context) {
		this(context, null, 0);
	}

	public UiColorPaletteView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The layout is inflated without attaching and then added with addView, so m_oView is its root
	 * LinearLayout; only the preset grid is found and wired here, and the recent grid waits for
	 * setPreferenceColors.
	 */
	private void init(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.ColorPalletteView);
		typedArray.getString(0);
		typedArray.recycle();
		m_oContext = context;
		m_oView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.custom_widget_color_palette, this, false);

		m_oGridPreset = (GridView)m_oView.findViewById(R.id.preset_color_grid);
		DeviceUtil.isPhone(m_oContext);
		m_oPresetColorDivider= (LinearLayout)m_oView.findViewById(R.id.preset_color_divider);
		m_oGridPreset.setOnItemClickListener(this);

		addView(m_oView);
	}


	/**
	 * Dims both grids to 30% and blocks their clicks; it dereferences m_oGridRecent directly, so
	 * setPreferenceColors must already have run.
	 */
	public void setPaletteEnabled(boolean bEnabled) {
		m_oGridRecent.setEnabled(bEnabled);
		m_oGridRecent.setFocusable(bEnabled);
		m_oGridRecent.setAlpha(bEnabled ? 1f : 0.3f);

		m_oGridPreset.setEnabled(bEnabled);
		m_oGridPreset.setFocusable(bEnabled);
		m_oGridPreset.setAlpha(bEnabled ? 1f : 0.3f);
	}

	/**
	 * Stores the color and marks it without calling the listener, though checkColorsInGridView may
	 * still add it to the saved recent list.
	 */
	public void setSelectIfPossible(int a_nColor)	{
		m_nCurrentColor = a_nColor;
		checkColorsInGridView();
	}

	public int getCurrentColor()	{
		return m_nCurrentColor;
	}

	/**
	 * Clears both grids, then checks the first preset cell equal to m_nCurrentColor; only when no
	 * preset matches does it search the recent grid, and only when that also fails does it try to
	 * save the color and, if a new entry was written, run once more so the new recent cell gets
	 * checked.
	 */
	private void checkColorsInGridView() {

		if (m_oGridRecent != null)	EditorUtil.clearChoice(m_oGridRecent);
		if (m_oGridPreset != null)	EditorUtil.clearChoice(m_oGridPreset);

		boolean bResult = false;


		for (int index = 0 ; index< m_oGridPreset.getCount() ; index++) {

			// Adapter items are boxed color ints, so the cast unboxes them for a plain int
			// comparison.
			int color = (int) m_oGridPreset.getItemAtPosition(index);
			if (color == m_nCurrentColor)	{
				m_oGridPreset.setItemChecked(index, true);
				bResult = true;

				// The recent row and its divider are shown only when the recent adapter has at
				// least one entry, so an empty recent list never leaves a blank row.
				if(m_oGridRecent.getCount()> 0)		{
					m_oPresetColorDivider.setVisibility(View.VISIBLE);
					m_oGridRecent.setVisibility(View.VISIBLE);
				}

				return;		// recent grid 에 같은 색상이 있을 경우, 살리지 않음.
			}
		}

		if (!bResult)	{
			
			boolean bExistColor = false;

			for (int index = 0 ; index< m_oGridRecent.getCount() ; index++) {

				int color = (int) m_oGridRecent.getItemAtPosition(index);
				if (color == m_nCurrentColor)	{
					bExistColor = true;
					m_oGridRecent.setItemChecked(index, true);
					m_oPresetColorDivider.setVisibility(View.VISIBLE);
					m_oGridRecent.setVisibility(View.VISIBLE);
					break;
				}
			}

			if (!bExistColor)	{
				// Recursion happens only when updateRecentColorsIfNeeded reports a new saved
				// entry; when it returns false the color stays unchecked in both grids.
				if(updateRecentColorsIfNeeded())
					checkColorsInGridView();
			}
		}
	}

	/**
	 * The grid is told apart by view id, and only the clicked grid's choice is cleared here,
	 * because setColor later runs checkColorsInGridView, which clears both and re-checks the
	 * match.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		int color = (int) parent.getItemAtPosition(position);

		if (parent.getId() == R.id.recent_color_grid) {
			EditorUtil.clearChoice(m_oGridRecent);
		} else if (parent.getId() == R.id.preset_color_grid) {
			EditorUtil.clearChoice(m_oGridPreset);
			// A preset click with an empty recent list hides the recent row and divider so no
			// empty space remains above the presets.
			if (m_oGridRecent != null && m_oGridRecent.getCount() == 0)	{	// recent grid 에서 색상을 살리지 않음.
				m_oPresetColorDivider.setVisibility(View.GONE);
				m_oGridRecent.setVisibility(View.GONE);
			}
		}

		if (color == 1) {	// 추가 색상
			showColorPickerDialog();
		}
		else	{
			setColor(color);
		}
	}

	public void showColorPickerDialog() {
	}

	/**
	 * Called by the color picker; the opacity argument is dropped and both grids are cleared
	 * before setColor, so the listener fires and the color is saved like a grid click.
	 */
	@Override
	public void onColorChanged(int a_nColor, int a_nOpacity) {

		EditorUtil.clearChoice(m_oGridRecent);
		EditorUtil.clearChoice(m_oGridPreset);

		setColor(a_nColor);
	}

	@Override
	public boolean isUseAlpha() {
		return false;
	}

	/**
	 * The listener is called before the recent list is saved and the grids are re-checked, so it
	 * sees the new color even if saving fails.
	 */
	private void setColor(int a_nColor)	{
		m_nCurrentColor = a_nColor;

		if (m_oListener != null)
			m_oListener.OnColorChanged(this, m_nCurrentColor);

		updateRecentColorsIfNeeded();
		checkColorsInGridView();
	}


	/**
	 * Same steps as setColor minus the listener call, for applying a color that came from outside
	 * the palette.
	 */
	public void setColorWithoutCallBack(int a_nColor)	{
		m_nCurrentColor = a_nColor;
		updateRecentColorsIfNeeded();
		checkColorsInGridView();
	}

	public void setOnColorChangedListener(OnColorChangedListener a_oListener) {
		m_oListener = a_oListener;
	}

	/**
	 * Every category uses the text-color presets except INK_COLORS and FONT_HIGHLIGHT_COLORS;
	 * m_nPosition is set first because the RecentColorStrategy built below reads it in its
	 * constructor.
	 */
	public void setPreferenceColors(UDM.preferenceColor a_nPosition, boolean a_bRecent){
		m_nPosition = a_nPosition;
		int nPrefArray = R.array.preset_text_colors;
		switch (a_nPosition) {
		case INK_COLORS:
			nPrefArray = R.array.preset_pen_colors;
			break;
		case FONT_HIGHLIGHT_COLORS:
			nPrefArray = R.array.preset_font_hilight_colors;
			break;
		default:
			break;
		}
		m_oGridPreset.setAdapter(new UiColorAdapterExt(m_oContext, new UiColorAdapter.PresetColorStrategy(m_oContext, nPrefArray)));

		m_oGridRecent = (GridView)m_oView.findViewById(R.id.recent_color_grid);

		// With a_bRecent false the recent grid is still assigned but gets no adapter from this
		// method and stays hidden along with its divider.
		if (a_bRecent) {
			m_oGridRecent.setAdapter(new UiColorAdapterExt(m_oContext, new RecentColorStrategy(m_oContext)));
			m_oGridRecent.setOnItemClickListener(this);

			if(m_oGridRecent.getCount() == 0)	{
				m_oPresetColorDivider.setVisibility(View.GONE);
				m_oGridRecent.setVisibility(View.GONE);
			}	else	{
				m_oPresetColorDivider.setVisibility(View.VISIBLE);
				m_oGridRecent.setVisibility(View.VISIBLE);
			}
		}
		else	{
			m_oPresetColorDivider.setVisibility(View.GONE);
			m_oGridRecent.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Returns true only when a new entry was written and the value read back equals what was
	 * built, which is how checkColorsInGridView knows to check again; it returns false early for a
	 * null recent grid, color 0, or a color already shown in either grid.
	 */
	private boolean updateRecentColorsIfNeeded() {	// check 를 위해

		boolean bResult = false;
		if (m_oGridRecent == null || m_nCurrentColor == 0)  return bResult;

		UiColorAdapterExt oAdapterRecent = (UiColorAdapterExt) m_oGridRecent.getAdapter();
		UiColorAdapterExt oAdapterPreset = (UiColorAdapterExt) m_oGridPreset.getAdapter();

		// Alpha is forced to 255 before comparing and saving, e.g. 0x80FF0000 becomes 0xFFFF0000,
		// so colors that differ only in opacity share one recent entry.
		int a = 255;
		int r = Color.red(m_nCurrentColor);
		int g = Color.green(m_nCurrentColor);
		int b = Color.blue(m_nCurrentColor);
		
		int nARGBColor = Color.argb(a, r, g, b);
		
		if (oAdapterRecent.hasColor(nARGBColor)) return bResult;	// 현재값이 이미 있는 경우
		if(oAdapterPreset.hasColor(nARGBColor))	return bResult;	// preset 에 있음.

		// The preferences file is opened lazily on first save, in mode 0 (private).
		if (mPreferences == null) mPreferences = getContext().getSharedPreferences(PREFERENCES_RECENT_COLORS, 0);

		String szColors = null;
		// A category absent from these cases, such as FONT_HIGHLIGHT_COLORS, leaves szColors null,
		// writes nothing below, reads back null and so returns false.
		switch (m_nPosition) {
		case INK_COLORS:
			szColors= mPreferences.getString(PREFERENCE_INK_COLORS, null);
			break;
		case FONT_COLORS:
			szColors= mPreferences.getString(PREFERENCE_FONT_COLORS, null);
			break;
		case FONT_UNDER_COLORS:
			szColors= mPreferences.getString(PREFERENCE_FONT_UNDER_COLORS, null);
			break;
		case FILL_COLORS:
			szColors= mPreferences.getString(PREFERENCE_FILL_COLORS, null);
			break;
		case LINE_COLORS:
			szColors= mPreferences.getString(PREFERENCE_LINE_COLORS, null);
			break;
		case SHAPE_LINE_COLORS:
			szColors= mPreferences.getString(PREFERENCE_SHAPE_LINE_COLORS, null);
			break;
		case TABLE_FILL_COLORS:
		case SHEET_CELL_FILL_COLOR:
			szColors= mPreferences.getString(PREFERENCE_TABLE_FILL_COLORS, null);
			break;
		case TABLE_LINE_COLORS:
			szColors= mPreferences.getString(PREFERENCE_TABLE_LINE_COLORS, null);
			break;
		case IMAGE_SATURATION_COLORS:
			szColors = mPreferences.getString(PREFERENCE_IMAGE_SATURATION_COLORS, null);
			break;
		case PAGE_LAYOUT_FILL_COLOR:
			szColors = mPreferences.getString(PREFERENCE_PAGE_COLORS, null);
			break;
		case IMAGE_ADJUST_COLOR:
			szColors = mPreferences.getString(PREFERENCE_IMAGE_ADJUST_COLORS, null);
			break;
		case SLIDE_BACKGROUND_COLORS:
			szColors = mPreferences.getString(PREFERENCE_SLIDE_BACKGROUND_COLORS, null);
			break;
		case SLIDE_ANIMATION_COLORS:
			szColors = mPreferences.getString(PREFERENCE_SLIDE_ANIMATION_COLORS, null);
			break;
		case ANNOTATION_FILL_COLOR:
			szColors = mPreferences.getString(PREFERENCE_PDF_ANNOT_FILL_COLORS, null);
			break;
		case ANNOTATION_LINE_COLOR:
			szColors = mPreferences.getString(PREFERENCE_PDF_ANNOT_LINE_COLORS, null);
			break;
		}

		// Because alpha is 255, toHexString gives eight lowercase digits, e.g. "ffff0000" for red;
		// the duplicate test is a substring search on the saved string.
		String szRGBA =Integer.toHexString(nARGBColor);
		if (szRGBA.equals("0")) 	szRGBA= "00000000";
		if (szColors != null && szColors.contains(szRGBA))
		{
		    return bResult;
		}

		String szFullColor = "";
		String szColorArray[] = null;
		// The first color saved makes "#ffff0000;". Later ones are appended while there are fewer
		// than maxRecentColorCount entries; at the cap the text up to the first ';' is dropped, so
		// with a cap of 8 the oldest goes and the count stays 8.
		if (szColors == null)	{
			szFullColor = "#" + szRGBA + ";";
		}
		else	{
			szColorArray = szColors.split(";");
			if( szColorArray.length < maxRecentColorCount)	{
				szFullColor = szColors + "#" + szRGBA + ";";
			}
			else	{
				szFullColor = szColors.substring(szColors.indexOf(";") + 1);
				szFullColor+= ("#" + szRGBA + ";");
			}
		}
		
		// apply updates the in-memory preferences at once and writes to disk later, so the
		// read-back below already sees the new string.
		SharedPreferences.Editor oEditor = mPreferences.edit();
		switch (m_nPosition) {
		case INK_COLORS:
			oEditor.putString(PREFERENCE_INK_COLORS, szFullColor);
			break;
		case FONT_COLORS:
			oEditor.putString(PREFERENCE_FONT_COLORS, szFullColor);
			break;
		case FONT_UNDER_COLORS:
			oEditor.putString(PREFERENCE_FONT_UNDER_COLORS, szFullColor);
			break;
		case FILL_COLORS:
			oEditor.putString(PREFERENCE_FILL_COLORS, szFullColor);
			break;
		case LINE_COLORS:
			oEditor.putString(PREFERENCE_LINE_COLORS, szFullColor);
			break;
		case SHAPE_LINE_COLORS:
			oEditor.putString(PREFERENCE_SHAPE_LINE_COLORS, szFullColor);
			break;
		case TABLE_FILL_COLORS:
		case SHEET_CELL_FILL_COLOR:
			oEditor.putString(PREFERENCE_TABLE_FILL_COLORS, szFullColor);
			break;
		case TABLE_LINE_COLORS:
			oEditor.putString(PREFERENCE_TABLE_LINE_COLORS, szFullColor);
			break;
		case IMAGE_SATURATION_COLORS:
			oEditor.putString(PREFERENCE_IMAGE_SATURATION_COLORS, szFullColor);
			break;
		case PAGE_LAYOUT_FILL_COLOR:
			oEditor.putString(PREFERENCE_PAGE_COLORS, szFullColor);
			break;
		case IMAGE_ADJUST_COLOR:
			oEditor.putString(PREFERENCE_IMAGE_ADJUST_COLORS, szFullColor);
			break;
		case SLIDE_BACKGROUND_COLORS:
			oEditor.putString(PREFERENCE_SLIDE_BACKGROUND_COLORS, szFullColor);
			break;
		case SLIDE_ANIMATION_COLORS:
			oEditor.putString(PREFERENCE_SLIDE_ANIMATION_COLORS, szFullColor);
			break;
		case ANNOTATION_FILL_COLOR:
			oEditor.putString(PREFERENCE_PDF_ANNOT_FILL_COLORS, szFullColor);
			break;
		case ANNOTATION_LINE_COLOR:
			oEditor.putString(PREFERENCE_PDF_ANNOT_LINE_COLORS, szFullColor);
			break;
		}
		oEditor.apply();
		
		switch (m_nPosition) {
		case INK_COLORS:
			szColors= mPreferences.getString(PREFERENCE_INK_COLORS, null);
			break;
		case FONT_COLORS:
			szColors= mPreferences.getString(PREFERENCE_FONT_COLORS, null);
			break;
		case FONT_UNDER_COLORS:
			szColors= mPreferences.getString(PREFERENCE_FONT_UNDER_COLORS, null);
			break;
		case FILL_COLORS:
			szColors= mPreferences.getString(PREFERENCE_FILL_COLORS, null);
			break;
		case LINE_COLORS:
			szColors= mPreferences.getString(PREFERENCE_LINE_COLORS, null);
			break;
		case SHAPE_LINE_COLORS:
			szColors= mPreferences.getString(PREFERENCE_SHAPE_LINE_COLORS, null);
			break;
		case TABLE_FILL_COLORS:
		case SHEET_CELL_FILL_COLOR:
			szColors = mPreferences.getString(PREFERENCE_TABLE_FILL_COLORS, null);
			break;
		case TABLE_LINE_COLORS:
			szColors = mPreferences.getString(PREFERENCE_TABLE_LINE_COLORS, null);
			break;
		case IMAGE_SATURATION_COLORS:
			szColors = mPreferences.getString(PREFERENCE_IMAGE_SATURATION_COLORS, null);
			break;
		case PAGE_LAYOUT_FILL_COLOR:
			szColors = mPreferences.getString(PREFERENCE_PAGE_COLORS, null);
			break;
		case IMAGE_ADJUST_COLOR:
			szColors = mPreferences.getString(PREFERENCE_IMAGE_ADJUST_COLORS, null);
			break;
		case SLIDE_BACKGROUND_COLORS:
			szColors = mPreferences.getString(PREFERENCE_SLIDE_BACKGROUND_COLORS, null);
			break;
		case SLIDE_ANIMATION_COLORS:
			szColors = mPreferences.getString(PREFERENCE_SLIDE_ANIMATION_COLORS, null);
			break;
		case ANNOTATION_FILL_COLOR:
			szColors = mPreferences.getString(PREFERENCE_PDF_ANNOT_FILL_COLORS, null);
			break;
		case ANNOTATION_LINE_COLOR:
			szColors = mPreferences.getString(PREFERENCE_PDF_ANNOT_LINE_COLORS, null);
			break;
		}

		// Equality shows this category's key really took the new list; only then is the recent
		// grid told its data changed.
		if (szFullColor.equals(szColors))
		{
			oAdapterRecent.notifyDataSetChanged();
			bResult = true;
		}

		return bResult;
	}
	
	public int getColorColumnCount() {
		return m_oGridPreset.getNumColumns();
	}

	/**
	 * Also resizes the preset grid to fit every row: with 20 presets and 8 columns, lineCount is
	 * ceil(20/8) = 3 and the height is 3 item heights plus 2 vertical spacings. The preset adapter
	 * must already be set.
	 */
	public void setColorColumnCount(int nCount) {
		maxRecentColorCount = nCount;

		if(m_oGridRecent != null)
			m_oGridRecent.setNumColumns(nCount);
		if(m_oGridPreset != null)
			m_oGridPreset.setNumColumns(nCount);

		int itemHeight = m_oContext.getResources().getDimensionPixelOffset(R.dimen.color_palette_item_height);
		int itemVerticalSpacing = m_oContext.getResources().getDimensionPixelOffset(R.dimen.color_palette_item_vertical_spacing);

		int lineCount = (int) Math.ceil((double) m_oGridPreset.getAdapter().getCount() / nCount);
		int totalHeight = (itemHeight * lineCount) + ((lineCount-1) * itemVerticalSpacing);

		ViewGroup.LayoutParams params = m_oGridPreset.getLayoutParams();
		params.height = totalHeight;
		m_oGridPreset.setLayoutParams(params);
	}

	/**
	 * Grid adapter whose cells follow the palette view's own enabled state (View.setEnabled),
	 * which setPaletteEnabled does not change since it only touches the grids.
	 */
	private class UiColorAdapterExt extends UiColorAdapter {
		public UiColorAdapterExt(Context context, UiColorAdapter.ColorStrategy colorStrategy) {
			super(context, colorStrategy);
		}

		@Override
		public boolean isEnabled(int position) {
			return UiColorPaletteView.this.isEnabled();
		}

		/**
		 * Recycled cell views are reused, but a new ColorDrawable is made for each bind, so the
		 * lowered alpha of a disabled cell stays on that drawable and does not carry to other
		 * colors.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = (CheckableFrameLayout) LayoutInflater.from(mContext).inflate(R.layout.custom_widget_gridview_color_item, parent, false);
			}

			ImageView oButton = (ImageView) convertView.findViewById(R.id.color);

			int nColor = mStrategy.getColor(position);
			Drawable colorDrawable = new ColorDrawable(nColor);
			oButton.setImageDrawable(colorDrawable);

			if (!UiColorPaletteView.this.isEnabled()) {
				Drawable bg = oButton.getDrawable();
				bg.setAlpha(77);	// 255 * 30%
				oButton.setImageDrawable(bg);

				View backgroundView = convertView.findViewById(R.id.color_outline);
				backgroundView.setAlpha(0.3f);
			}

			return convertView;		
		}
	}

	/**
	 * Needs a leading '#' and hex digits, parsed as a long so eight digits fit: "#ff0000" (length
	 * 7) gets alpha ff and gives 0xFFFF0000, and "#ffff0000" (length 9) keeps its bits and also
	 * gives 0xFFFF0000. All zeros returns 0, other lengths throw IllegalArgumentException, and
	 * non-hex text makes Long.parseLong throw.
	 */
	public static int parseColor(String colorString) {
		if (colorString.charAt(0) == '#') {

			long color = Long.parseLong(colorString.substring(1), 16);
			if (color == 0) {
				return 0;
			}

			if (colorString.length() == 7) {
				// Set the alpha value
				color |= 0x00000000ff000000;
			} else if (colorString.length() == 8) {
				color &= ~0L;
			} else if (colorString.length() != 9) {
				throw new IllegalArgumentException("Unknown color");
			}
			return (int)color;

		} else {
			throw new IllegalArgumentException("Unknown color");
		}
	}

	/**
	 * Same format rules as parseColor, but a six-digit "#rrggbb" gets no alpha, so "#ff0000" gives
	 * 0x00FF0000.
	 */
	public static int parseRealColor(String colorString) {
		if (colorString.charAt(0) == '#') {

			long color = Long.parseLong(colorString.substring(1), 16);
			if (color == 0) {
				return 0;
			}

			if (colorString.length() == 7) {
				color |= 0x0000000000000000l;
			} else if (colorString.length() == 8) {
				color &= 0x0fffffffl;
			} else if (colorString.length() != 9) {
				throw new IllegalArgumentException("Unknown color");
			}
			return (int)color;

		} else {
			throw new IllegalArgumentException("Unknown color");
		}
	}

	/**
	 * Recent-color source for a grid: it loads the saved list for the current m_nPosition once in
	 * its constructor, in reverse order so the newest saved entry comes first.
	 */
	private static class RecentColorStrategy implements UiColorAdapter.ColorStrategy {

		private ArrayList<Integer> mColors;
		private SharedPreferences mPreferences;

		public RecentColorStrategy(Context context) {
			mColors = new ArrayList<Integer>(maxRecentColorCount);
			mPreferences = context.getSharedPreferences(PREFERENCES_RECENT_COLORS, 0);
			this.refresh();
		}

		@Override
		public int getCount() {
			return mColors.size();
		}

		@Override
		public int getColor(int position) {
			return mColors.get(position);
		}

		@Override
		public boolean hasColor(int color) {
			// recentColor is unboxed because color is an int, so this compares values, not Integer
			// identities.
			for (Integer recentColor : mColors) {
				if (recentColor == color) {
					return true;
				}
			}
	
			return false;
		}

		@Override
		public void refresh() {
			String szColors = null;

			// Only the categories listed here are loaded; for others, such as
			// IMAGE_SATURATION_COLORS or SLIDE_BACKGROUND_COLORS, szColors stays null and mColors
			// is left unchanged.
			if ( m_nPosition == UDM.preferenceColor.FONT_COLORS) {
				szColors = mPreferences.getString(PREFERENCE_FONT_COLORS, null);
			} else if ( m_nPosition == UDM.preferenceColor.FONT_UNDER_COLORS) {
				szColors = mPreferences.getString(PREFERENCE_FONT_UNDER_COLORS, null);
			} else if ( m_nPosition == UDM.preferenceColor.FILL_COLORS) {
				szColors = mPreferences.getString(PREFERENCE_FILL_COLORS, null);
			} else if ( m_nPosition == UDM.preferenceColor.LINE_COLORS) {
				szColors = mPreferences.getString(PREFERENCE_LINE_COLORS, null);
			} else if (m_nPosition == UDM.preferenceColor.SHAPE_LINE_COLORS) {
				szColors = mPreferences.getString(PREFERENCE_SHAPE_LINE_COLORS, null);
			} else if (m_nPosition == UDM.preferenceColor.TABLE_FILL_COLORS ||
					m_nPosition == UDM.preferenceColor.SHEET_CELL_FILL_COLOR) {
				szColors = mPreferences.getString(PREFERENCE_TABLE_FILL_COLORS, null);
			} else if (m_nPosition == UDM.preferenceColor.TABLE_LINE_COLORS) {
				szColors = mPreferences.getString(PREFERENCE_TABLE_LINE_COLORS, null);
			} else if (m_nPosition == UDM.preferenceColor.ANNOTATION_FILL_COLOR) {
				szColors = mPreferences.getString(PREFERENCE_PDF_ANNOT_FILL_COLORS, null);
			} else if (m_nPosition == UDM.preferenceColor.ANNOTATION_LINE_COLOR) {
				szColors = mPreferences.getString(PREFERENCE_PDF_ANNOT_LINE_COLORS, null);
			} else if (m_nPosition == UDM.preferenceColor.INK_COLORS) {
				szColors = mPreferences.getString(PREFERENCE_INK_COLORS, null);
			}

			if (szColors != null) {

				String szColorArray[] = szColors.split(";");
				// cnt is the smaller of the stored count and maxRecentColorCount, so with 10
				// stored entries and a cap of 8 the loop reads indices 7 down to 0, the
				// earliest-stored eight.
				int cnt = szColorArray.length;
				if (maxRecentColorCount > cnt) {
					cnt = szColorArray.length;
				} else {
					cnt = maxRecentColorCount;
				}

				// Cleared before refilling so a repeated refresh replaces the list instead of
				// adding to it; each entry goes through parseColor, so it must be a "#" hex string
				// of a length that parseColor accepts.
				mColors.clear();
				for (int index = cnt - 1; index >= 0; index--) {
					mColors.add(parseColor(szColorArray[index]));
				}
			}
		}
	}
}
