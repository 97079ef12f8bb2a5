package com.prilaria.office.uxcontrol;

import com.privenex.office.evengine.EV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches the engine bridge (EvCompInterfaceMsg) at the calls the panels make, as a test engine
 * holding a sheet with data would answer them. Every other call runs the real bridge.
 */
@Implements(className = "com.privenex.office.evengine.EvCompInterfaceMsg", isInAndroidSdk = false)
public class EngineCommandShadow {

	/** Commands received, in order: "name:arguments". */
	public static final List<String> sCommands = new ArrayList<String>();
	public static EV.SORTING_INFO sSort;
	public static EV.SHEET_FORMAT sFormat;
	public static EV.SHAPE_PROPERTY sShape;
	public static String sCellInput;
	/** What the engine reports: sort ranges of the selection and the key names of its columns. */
	public static int sSortRangeCount;
	public static String[] sSortKeys;
	/** The current sheet is protected. */
	public static boolean sSheetProtected;

	/**
	 * Static state outlives a test. Call this before each test so one test's commands and settings
	 * do not reach the next.
	 */
	public static void reset() {
		sCommands.clear();
		sSort = null;
		sFormat = null;
		sShape = null;
		sCellInput = null;
		sSortRangeCount = 0;
		sSortKeys = null;
		sSheetProtected = false;
	}

	@Implementation
	protected void IGetSheetInfo(EV.SHEET_INFO info, int sheetType) {
		// Only this field is filled in; the rest of the info keeps whatever the caller put there.
		info.bProtectSheet = sSheetProtected ? 1 : 0;
	}

	@Implementation
	protected int IGetSortRange(EV.RANGE range, int area) {
		// 0 unless a test sets it, so by default the panels see no sortable range.
		return sSortRangeCount;
	}

	@Implementation
	protected boolean ISheetGetSortKeyInfoExtend(EV.SORTING_INFO info) {
		// Null keys make the call report failure.
		if (sSortKeys == null)
			return false;
		// Copied, so a test changing sSortKeys afterwards does not change what the panel received.
		info.szKeyList = sSortKeys.clone();
		info.nKeyArray = new int[3];
		return true;
	}

	@Implementation
	protected void ISheetSortExtend(EV.SORTING_INFO info) {
		sCommands.add("ISheetSortExtend");
		// Keeps the info object itself, so the test sees exactly what the panel filled in.
		sSort = info;
	}

	@Implementation
	protected void ISheetFormat(EV.SHEET_FORMAT format) {
		sCommands.add("ISheetFormat");
		sFormat = format;
	}

	@Implementation
	protected void ISetShapeProperty(int selector, boolean undo, EV.SHAPE_PROPERTY shape) {
		sCommands.add("ISetShapeProperty:" + selector);
		sShape = shape;
	}

	@Implementation
	protected void IEditDocument(int type, int reserved, String text, short p4, boolean p5, boolean p6, short p7, int p8) {
		sCommands.add("IEditDocument:" + type + "," + reserved + "," + text);
	}

	@Implementation
	protected void IGetPageThumbnail(int type, int page, int width, int height, String path, boolean first) {
		sCommands.add("IGetPageThumbnail:" + page + "," + width + "x" + height);
	}

	/** The engine takes the cell's new content from the formula field, through the sheet listener. */
	@Implementation
	protected void ISheetInputField(int direction) {
		// Reads the text back through the app, so the recorded input is what the formula field
		// held at commit.
		sCellInput = callback("OnGetFormulaFieldText");
		sCommands.add("ISheetInputField:" + sCellInput);
	}

	/** Calls back into the app as the engine does (EvNative's private callbacks). */
	public static <T> T callback(String name, ReflectionHelpers.ClassParameter<?>... args) {
		try {
			// Reaches the listener through private fields; renaming mInterface or Native breaks
			// every test that uses this.
			Object bridge = ReflectionHelpers.getStaticField(Class.forName("com.privenex.office.evengine.EvInterface"), "mInterface");
			return ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(bridge, "Native"), name, args);
		} catch (ClassNotFoundException e) {
			// A missing bridge class fails the test instead of returning null.
			throw new AssertionError(e);
		}
	}
}
