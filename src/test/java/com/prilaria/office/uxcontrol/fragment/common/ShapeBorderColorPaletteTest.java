package com.prilaria.office.uxcontrol.fragment.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.prilaria.office.reader.team.R;
import com.prilaria.office.uxcontrol.EngineCommandShadow;
import com.prilaria.office.uxcontrol.PanelTestSupport;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.word.UxWordEditorActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The shape outline colour palette, opened as its ribbon command does: a colour picked there is
 * applied to the selected shape's line through the engine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EngineCommandShadow.class)
public class ShapeBorderColorPaletteTest {

	/**
	 * JUnit creates a new instance per test, so the shadow state is reset before each one.
	 */
	private final PanelTestSupport mSupport = new PanelTestSupport();
	private UxWordEditorActivity mEditor;
	private UiShapeBorderColorPaletteFragment mPalette;

	@After
	public void tearDown() {
		mSupport.close();
	}

	private void openPalette() throws Exception {
		mEditor = mSupport.openWord();
		mPalette = new UiShapeBorderColorPaletteFragment();
		// Opens the palette the way its ribbon command does, not through a fragment transaction.
		mPalette.execute(RibbonCommandCategory.MENU, RibbonCommandEvent.NONE, null, null, 0, 0);
		PanelTestSupport.idle();
		assertTrue(mPalette.isVisible());
	}

	@Test
	public void pickedColourBecomesTheShapesLineColour() throws Exception {
		openPalette();
		GridView colours = (GridView) mPalette.getView().findViewById(R.id.preset_color_grid);
		// Position 3 has to exist for the click below.
		assertTrue(colours.getCount() > 3);
		int colour = (Integer) colours.getItemAtPosition(3);

		colours.performItemClick(colours.getChildAt(3), 3, 3);
		PanelTestSupport.idle();

		// The first engine command must be the shape property change with this exact selector, so
		// any earlier command fails here.
		assertEquals("ISetShapeProperty:4", EngineCommandShadow.sCommands.get(0));
		assertEquals(42, EngineCommandShadow.sShape.shapeLineColorInfo.nLineColorSelector);
		assertEquals(colour, EngineCommandShadow.sShape.shapeLineColorInfo.nSolidColor.nColor);
		assertFalse(mPalette.isVisible());
	}

	@Test
	public void noLineSetsTheTransparentLine() throws Exception {
		openPalette();
		ListView rows = (ListView) mPalette.getView().findViewById(R.id.color_palette_listview);
		int noLine = -1;
		for (int i = 0; i < rows.getChildCount(); i++)
			if (PanelTestSupport.findText(rows.getChildAt(i), mEditor.getString(R.string.common_color_no_line)) != null)
				noLine = i;
		// Greater than 0 means the no-line row was found and is not the first row.
		assertTrue(noLine > 0);

		// Clicks a laid-out child, so the row must be on screen, not only in the adapter.
		rows.performItemClick(rows.getChildAt(noLine), noLine, 0);
		PanelTestSupport.idle();

		// Only the colour is checked here, not the command list.
		assertEquals(0, EngineCommandShadow.sShape.shapeLineColorInfo.nSolidColor.nColor);
		assertFalse(mPalette.isVisible());
	}
}
