package com.prilaria.office.uxcontrol.inlinepopup.inlineFunction;

import android.content.Context;

import com.prilaria.office.reader.team.R;

/**
 * What the inline popups offer: the popup kinds (InlineType, by what is selected; the popups pass
 * their ordinals around, NONE being 0) and the functions (FunctionType, whose ordinal is the tag
 * of a popup button).
 */
public class UiInlineFunction {

	/**
	 * Ordinals are passed around as ints and turned back with values()[...]. Inserting or
	 * reordering changes every such int, so add new kinds at the end and keep NONE first, at 0.
	 */
	public enum InlineType {
		NONE,
		TEXT_CURSOR,
		TEXT_BLOCK,
		TEXT_FRAME,
		TABLE_CELL,
		SHEET_CELL,
		SHEET_HEADER_ROWCOLUMN,
		IMAGE,
		SHAPE,
		LINE,
		CHART,
		GROUP,
		GROUP_WITH_CHART,
		MULTI,
		SMARTART,
		SMARTART_CHILD,
		VIDEO,
		PEN_DRAW,
		VIEWER_OBJECT,
		VIEWER_TEXTMARK,
		VIEWER_TAP_FUNCTION,
		SUBMENU_DELETE,
	}

	/**
	 * Ordinals are button tags and are indexed with values()[...]. Inserting or reordering shifts
	 * every tag, so add at the end.
	 */
	public enum FunctionType {
		SELECT_ALL,
		COPY,
		CUT,
		PASTE,
		PASTE_VALUE,
		PASTE_FORMULA,
		DELETE,
		FORMAT_COPY,
		FORMAT_PASTE,
		RUN_HYPERLINK,
		EDIT_HYPERLINK,
		REMOVE_HYPERLINK,
		TRANSLATE,
	}

	/**
	 * One shared array is returned for several kinds. A caller that modifies it changes the
	 * functions of all of them.
	 */
	private static final FunctionType[] OBJECT_FUNCTIONS = { FunctionType.COPY, FunctionType.CUT, FunctionType.PASTE, FunctionType.DELETE };

	/**
	 * Functions of a popup kind, in button order (the first ones in the main popup, the rest under
	 * "more").
	 */
	public static FunctionType[] getFunctions(InlineType a_eType) {
		// Every other case returns a new array on each call.
		switch (a_eType) {
		case TEXT_CURSOR:
			// Order is button order: the first four go in the main row, and five fit it entirely.
			return new FunctionType[] { FunctionType.SELECT_ALL, FunctionType.PASTE, FunctionType.PASTE_VALUE, FunctionType.PASTE_FORMULA,
					FunctionType.FORMAT_PASTE, FunctionType.RUN_HYPERLINK, FunctionType.EDIT_HYPERLINK, FunctionType.REMOVE_HYPERLINK };
		case TEXT_BLOCK:
			return new FunctionType[] { FunctionType.COPY, FunctionType.CUT, FunctionType.PASTE, FunctionType.SELECT_ALL, FunctionType.FORMAT_COPY,
					FunctionType.FORMAT_PASTE, FunctionType.RUN_HYPERLINK, FunctionType.EDIT_HYPERLINK, FunctionType.REMOVE_HYPERLINK, FunctionType.TRANSLATE };
		case TEXT_FRAME:
			return new FunctionType[] { FunctionType.SELECT_ALL, FunctionType.PASTE, FunctionType.FORMAT_PASTE };
		case TABLE_CELL:
			return new FunctionType[] { FunctionType.COPY, FunctionType.CUT, FunctionType.PASTE, FunctionType.PASTE_VALUE, FunctionType.PASTE_FORMULA, FunctionType.DELETE };
		case SHEET_CELL:
			return new FunctionType[] { FunctionType.COPY, FunctionType.CUT, FunctionType.PASTE, FunctionType.PASTE_VALUE, FunctionType.PASTE_FORMULA,
					FunctionType.DELETE, FunctionType.FORMAT_COPY, FunctionType.FORMAT_PASTE, FunctionType.RUN_HYPERLINK, FunctionType.EDIT_HYPERLINK,
					FunctionType.REMOVE_HYPERLINK };
		case SHEET_HEADER_ROWCOLUMN:
			return OBJECT_FUNCTIONS;
		case VIEWER_OBJECT:
			return new FunctionType[] { FunctionType.COPY };
		case VIEWER_TEXTMARK:
			return new FunctionType[] { FunctionType.COPY, FunctionType.TRANSLATE, FunctionType.RUN_HYPERLINK };
		case VIEWER_TAP_FUNCTION:
			return new FunctionType[] { FunctionType.SELECT_ALL, FunctionType.RUN_HYPERLINK };
		case SUBMENU_DELETE:
			return new FunctionType[] { FunctionType.DELETE };
		// An empty list makes createMainPopup and createSubPopup return null.
		case NONE:
			return new FunctionType[0];
		// This also covers any InlineType added without its own case, which then gets the object
		// functions.
		default:	// the selected objects
			return OBJECT_FUNCTIONS;
		}
	}

	// Button text of a function.
	public static String getTitle(Context a_oContext, FunctionType a_eType) {
		switch (a_eType) {
		case SELECT_ALL:
			return a_oContext.getString(android.R.string.selectAll);
		case COPY:
			return a_oContext.getString(android.R.string.copy);
		case CUT:
			return a_oContext.getString(android.R.string.cut);
		case PASTE:
			return a_oContext.getString(android.R.string.paste);
		case PASTE_VALUE:
			return "Paste values";
		case PASTE_FORMULA:
			return "Paste formulas";
		case DELETE:
			return a_oContext.getString(R.string.delete);
		case FORMAT_COPY:
			return "Copy format";
		case FORMAT_PASTE:
			return "Paste format";
		case RUN_HYPERLINK:
			return a_oContext.getString(R.string.string_contextmenu_object_run_hyperlink);
		case EDIT_HYPERLINK:
			return "Edit hyperlink";
		case REMOVE_HYPERLINK:
			return "Remove hyperlink";
		case TRANSLATE:
			return "Translate";
		default:
			// A function with no case of its own is shown by its enum name.
			return a_eType.name();
		}
	}
}
