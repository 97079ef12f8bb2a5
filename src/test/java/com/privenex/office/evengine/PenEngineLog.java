package com.privenex.office.evengine;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.util.ReflectionHelpers;

/**
 * Test-side engine bridge: passes every call on to the engine stand-in, as the app's own bridge does,
 * and writes down the pen drawing, touch, shape, zoom, page mode, key and undo commands, the engine closes and the
 * handle deletes the program sends.
 */
public class PenEngineLog extends EvCompInterfaceMsg {

	public final List<String> calls = new ArrayList<String>();

	private PenEngineLog(Context context) {
		super(context);
	}

	/** Makes this the bridge that CoCoreFunctionInterface hands every engine call to: call before the screen starts. */
	public static PenEngineLog install(Context context) {
		PenEngineLog log = new PenEngineLog(context);
		mInterface = log;
		ReflectionHelpers.setStaticField(CoCoreFunctionInterface.class, "mInstance", null);
		return log;
	}

	/** The recorded calls whose text starts with the prefix. */
	public List<String> named(String prefix) {
		List<String> found = new ArrayList<String>();
		for (String call : calls)
			if (call.startsWith(prefix))
				found.add(call);
		return found;
	}

	@Override void IHIDAction(int action, int x, int y, int modifier, int x2, int y2, boolean b) {
		calls.add("HID " + action + " " + x + "," + y);
		super.IHIDAction(action, x, y, modifier, x2, y2, b);
	}
	@Override void ISetInfraPenDrawMode(int mode) {
		calls.add("PenDrawMode " + mode);
		super.ISetInfraPenDrawMode(mode);
	}
	@Override void ISetZoom(int type, int scale, int sx, int sy, int ex, int ey, int key, int step, int center, int cx, int cy) {
		calls.add("Zoom " + scale);
		super.ISetZoom(type, scale, sx, sy, ex, ey, key, step, center, cx, cy);
	}
	@Override void ISetPageMode(int mode) {
		calls.add("PageMode " + mode);
		super.ISetPageMode(mode);
	}
	@Override void ICharInsert(int type, int key, int length, String text, int option) {
		calls.add("CharInsert " + type + "," + key);
		super.ICharInsert(type, key, length, text, option);
	}
	@Override void IRedoUndo(int cmd) {
		calls.add("RedoUndo " + cmd);
		super.IRedoUndo(cmd);
	}
	@Override void ISetPenMode(int mode, boolean force) {
		calls.add("PenMode " + mode);
		super.ISetPenMode(mode, force);
	}
	@Override void ISetPenSize(int size) {
		calls.add("PenSize " + size);
		super.ISetPenSize(size);
	}
	@Override void ISetPenColor(int color, int type, int autoMap) {
		calls.add("PenColor " + color);
		super.ISetPenColor(color, type, autoMap);
	}
	@Override void ISetInfraPenShow(int show, int undo) {
		calls.add("PenShow " + show);
		super.ISetInfraPenShow(show, undo);
	}
	@Override void IInsertShape(int shape) {
		calls.add("InsertShape " + shape);
		super.IInsertShape(shape);
	}
	@Override void IClose() {
		calls.add("Close");
		super.IClose();
	}
	@Override void deleteInterfaceHandle(long address) {
		calls.add("DeleteInterfaceHandle " + address);
		super.deleteInterfaceHandle(address);
	}
	@Override void IInsertShapeStyle(int shape, int style, String clipArt) {
		calls.add("InsertShape " + shape);
		super.IInsertShapeStyle(shape, style, clipArt);
	}
}
